/*
 * Settings screen that takes all of its behaviour from LauncherSettingsActivity and adds nothing.
 */
package com.iflytek.inputmethod.wear;

public class SettingsActivity extends LauncherSettingsActivity {
}
