/*
 * Empty base class; SettingConfig extends it but inherits nothing from it.
 */
package com.iflytek.inputmethod.smartengine;

public class SettingConfigBase {
}
