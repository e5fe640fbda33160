/*
 * Drives the wear keyboard's settings screens under Robolectric in native graphics mode, opening
 * each one through the click or intent that leads to it. Each test checks what the screen writes
 * to RunConfig or SettingConfig and which activity it starts next, and several save a PNG through
 * SettingsScreenshot. keyboard() fakes the system's enabled input methods and default input
 * method, and the launcher and wizard choose their route from that state. nextStarted() removes
 * one entry from the application's queue of started activities, so its calls must follow the order
 * in which the screens start them. The about test runs an UpdateServer, which the @After hook
 * stops.
 */
package com.iflytek.inputmethod.wear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.inputmethod.smartengine.RunConfig;
import com.iflytek.inputmethod.smartengine.SettingConfig;
import com.iflytek.inputmethod.smartengine.UpdateChecker;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import standin.update.UpdateServer;

/**
 * The settings screens, each reached the way the program reaches it, doing its job; each saves a
 * PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreensTest {

    /**
     * Robolectric's application, used by the helpers for system services, strings, settings and
     * the started-activity queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the about test assigns this, so the field stays null in every other test.
     */
    private UpdateServer server;

    /**
     * Runs after every test, so the update server does not stay up into the next one. The null
     * check skips the tests that never started it.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Enables this keyboard in the system, and makes it the current one when asked. */
    private void keyboard(boolean enabled, boolean current) {
        // The other IME is in the enabled list in both cases and becomes the default whenever own
        // isn't current. The screens therefore always see some foreign keyboard, never an empty
        // list.
        InputMethodInfo other = new InputMethodInfo("com.other.ime", "com.other.ime.Ime", "Other", null);
        // own's id, built from the app package and the FlyIME service, is the value written as the
        // default when current is true.
        InputMethodInfo own = new InputMethodInfo(app.getPackageName(), "com.iflytek.inputmethod.wear.FlyIME", "Own", null);
        InputMethodManager manager = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When enabled is false, only the other IME is listed, so this keyboard looks installed
        // but switched off.
        shadowOf(manager).setEnabledInputMethodInfoList(enabled ? Arrays.asList(other, own) : Arrays.asList(other));
        // The secure DEFAULT_INPUT_METHOD setting holds the id of the current IME. Writing it here
        // is what makes this keyboard current or not current for the code under test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                current ? own.getId() : other.getId());
    }

    /**
     * Takes the next recorded activity start and checks its class. If nothing was started, the
     * intent is null and the assert line throws a NullPointerException.
     */
    private Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theLauncherLeadsThroughTheWizardToTheSettingsOnceTheKeyboardIsCurrent() throws Exception {
        // With the keyboard neither enabled nor current, the launcher finishes at once (94) and
        // hands off to the wizard.
        keyboard(false, false);
        LauncherSettingsActivity launcher = Robolectric.buildActivity(LauncherSettingsActivity.class).create().get();
        assertTrue(launcher.isFinishing());

        // The wizard is built from the intent the launcher actually sent, so any extras it set
        // reach the wizard.
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, nextStarted(WizardActivity.class)).setup().get();
        // On start, the wizard toasts the prompt to enable the input method.
        assertEquals(app.getString(R.string.enable_inputmethod_content), ShadowToast.getTextOfLatestToast());
        SettingsScreenshot.save(wizard, "wizard");

        // The keyboard is enabled but not yet current, so the wizard must not finish yet.
        keyboard(true, false);
        wizard.findViewById(R.id.btn_set).performClick();
        // 900 ms of main-looper time pass with the keyboard still not current, and the wizard
        // stays open. Enabling alone does not end it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(wizard.isFinishing());
        keyboard(true, true);
        // Once the keyboard is current, another 300 ms, for 1200 ms in all, is enough for the
        // wizard to finish and start SettingsActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(wizard.isFinishing());
        nextStarted(SettingsActivity.class);
    }

    @Test
    public void aSettingsRowSavesTheKeyboardModeTheRunningImeThenOpensAndTheRowsShowIt() throws Exception {
        // Enabled and current, so the launcher shows its rows instead of finishing (115).
        keyboard(true, true);
        // An IME is running on a text field before the setting changes, so the saved mode can be
        // seen when that field is focused again.
        ImeHost host = ImeHost.startOn(0, InputType.TYPE_CLASS_TEXT);
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        assertFalse(settings.isFinishing());
        // The symbol row saves {8, 8} as the input method modes and closes the settings screen.
        settings.findViewById(R.id.rl_sym).performClick();
        assertArrayEquals(new int[] {8, 8}, RunConfig.getInputMethodModes());
        assertTrue(settings.isFinishing());

        // The new mode shows only after the IME is focused again, when the rv_sym view is on
        // screen.
        host.focusAgain();
        assertTrue(host.view(R.id.rv_sym).isShown());

        // A fresh settings screen reads the saved mode back: the symbol tick is visible, the
        // speech tick is gone and rl_lan is hidden.
        settings = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_symbol_selected).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.iv_speech_selected).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_lan).getVisibility());
        SettingsScreenshot.save(settings, "settings");

        // Unlike the mode rows, more settings starts DetailSettingsActivity and leaves this screen
        // open.
        settings.findViewById(R.id.rl_more_settings).performClick();
        nextStarted(DetailSettingsActivity.class);
        assertFalse(settings.isFinishing());

        // The rl_en row switches the mode again, and the running IME shows btn_shift after the
        // next focus.
        settings.findViewById(R.id.rl_en).performClick();
        host.focusAgain();
        assertTrue(host.view(R.id.btn_shift).isShown());
    }

    @Test
    public void moreSettingsSavesTraditionalChineseAndOpensTheLanguageAndAboutScreens() throws Exception {
        DetailSettingsActivity detail = Robolectric.buildActivity(DetailSettingsActivity.class).setup().get();
        // The test asserts relative to the stored value, so it holds whichever way the preference
        // starts.
        boolean before = SettingConfig.isTraditionalChinese();
        detail.findViewById(R.id.traditional_ch_mode).performClick();
        assertEquals(!before, SettingConfig.isTraditionalChinese());
        assertEquals(!before, ((CheckBox) detail.findViewById(R.id.traditional_ch_checkbox)).isChecked());
        SettingsScreenshot.save(detail, "detail_settings");
        // Checks that the row's first two children (the checkbox row's text and box, or a title
        // row's back key and title) stay apart after layout.
        assertApart(detail.findViewById(R.id.traditional_ch_mode));

        // Each row starts exactly one activity, and the starts are consumed in click order.
        detail.findViewById(R.id.rl_recog_mode).performClick();
        nextStarted(RecogSettingsActivity.class);
        detail.findViewById(R.id.about).performClick();
        nextStarted(AboutActivity.class);

        // Without the prompt flag, feedback only shows a dialog and starts nothing (155).
        detail.findViewById(R.id.feedback).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // With oem_is_not_show_prompt set to true, the dialog is skipped and FeedBackActivity
        // starts directly.
        RunConfig.putBoolean("oem_is_not_show_prompt", true);
        detail.findViewById(R.id.feedback).performClick();
        nextStarted(FeedBackActivity.class);
    }

    @Test
    public void onAnXtcWatchFeedbackAndAboutAreHiddenAndOnlyTheWatchLanguagesAreOffered() throws Exception {
        // The manufacturer is set before the screens are created, because they read it while
        // building their rows.
        ShadowBuild.setManufacturer("XTC");
        DetailSettingsActivity detail = Robolectric.buildActivity(DetailSettingsActivity.class).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.feedback).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.about).getVisibility());

        RecogSettingsActivity recog = Robolectric.buildActivity(RecogSettingsActivity.class).setup().get();
        RecyclerView list = recog.findViewById(R.id.recycle_view_language_settings);
        // The XTC language list has exactly as many rows as the XTC values array has entries.
        assertEquals(app.getResources().getIntArray(R.array.setting_speech_language_entry_xtc_values).length,
                list.getAdapter().getItemCount());
    }

    @Test
    public void aLanguageRowSavesTheSpeechLanguageAndMovesTheCheck() throws Exception {
        RecogSettingsActivity recog = Robolectric.buildActivity(RecogSettingsActivity.class).setup().get();
        RecyclerView list = recog.findViewById(R.id.recycle_view_language_settings);
        // Row 1 is confirmed to be Cantonese before the click, so a reordered list fails here
        // rather than at the saved value.
        View cantonese = list.getChildAt(1);
        assertEquals(app.getString(R.string.lan_cantonese),
                ((TextView) cantonese.findViewById(R.id.text_language_settings)).getText().toString());
        cantonese.performClick();
        // Idling runs the adapter updates the click posted.
        shadowOf(Looper.getMainLooper()).idle();

        // Position 1 is saved both through the getter and under the raw key speech_language_key.
        assertEquals(1, SettingConfig.getSpeechLanguage());
        assertEquals(1, SettingConfig.getInt("speech_language_key", -1));
        // The check moves from row 0 to row 1, so only one row is checked.
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.check_box_language_settings)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.check_box_language_settings)).isChecked());
        SettingsScreenshot.save(recog, "recog_settings");

        DetailSettingsActivity detail = Robolectric.buildActivity(DetailSettingsActivity.class).setup().get();
        // The detail screen's summary reads the saved language back.
        assertEquals(app.getString(R.string.lan_cantonese), text(detail, R.id.recog_summary));
        ImeHost host = ImeHost.startOn(7, InputType.TYPE_CLASS_TEXT);
        // The keyboard itself also shows the saved speech language.
        assertEquals(app.getString(R.string.lan_cantonese), ((TextView) host.view(R.id.tv_speech_lan)).getText().toString());
    }

    /** The first two views of a row (back key and title, text and checkbox) don't overlap. */
    private static void assertApart(ViewGroup row) {
        // getHitRect gives each child's bounds in the row's coordinates.
        Rect first = new Rect();
        Rect second = new Rect();
        row.getChildAt(0).getHitRect(first);
        row.getChildAt(1).getHitRect(second);
        // Rect.intersects uses strict comparisons, so rects that only touch pass. For example,
        // (0,0,50,20) and (50,0,100,20) share the edge x=50 and count as apart. The message prints
        // both rects when the check fails.
        assertFalse(first + " " + second, Rect.intersects(first, second));
    }

    /** 16sp text at the 160 dp design width, on this screen. */
    private float designTextSize() {
        // Scales 16 by widthPixels/160. For example, a 320 px wide screen gives 16*320/160 = 32
        // px.
        return 16 * app.getResources().getDisplayMetrics().widthPixels / 160f;
    }

    @Test
    public void theScreensShowAtTheDesignWidthBeforeAndAfterAToastAndTheLanguageRowsShareOneTextSize() throws Exception {
        DetailSettingsActivity detail = Robolectric.buildActivity(DetailSettingsActivity.class).setup().get();
        // Text sizes are compared to within 0.01 px.
        assertEquals(designTextSize(), ((TextView) detail.findViewById(R.id.feedback)).getTextSize(), 0.01f);
        RecogSettingsActivity recog = Robolectric.buildActivity(RecogSettingsActivity.class).setup().get();
        RecyclerView list = recog.findViewById(R.id.recycle_view_language_settings);
        // A row is clicked first, so the sizes are also checked after the list rebinds.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling to the last item brings the later rows into view. The loop checks only the
        // children attached after this scroll.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.text_language_settings);
            assertEquals(designTextSize(), row.getTextSize(), 0.01f);
            assertApart((ViewGroup) list.getChildAt(i));
        }

        keyboard(false, false);
        // A wizard with the keyboard disabled shows its toast.
        Robolectric.buildActivity(WizardActivity.class).setup();
        assertEquals(app.getString(R.string.enable_inputmethod_content), ShadowToast.getTextOfLatestToast());
        // A detail screen built after the toast must still have the design text size.
        detail = Robolectric.buildActivity(DetailSettingsActivity.class).setup().get();
        assertEquals(designTextSize(), ((TextView) detail.findViewById(R.id.feedback)).getTextSize(), 0.01f);
    }

    @Test
    public void theKeyboardsSettingsEntryOpensSpeechSettingsWhichSavesTheAitalkSetting() throws Exception {
        String entry = null;
        XmlResourceParser parser = app.getResources().getXml(R.xml.method);
        // The loop walks the XML events until one has android:settingsActivity. getAttributeValue
        // returns null for events without that attribute, so the first element that declares it
        // ends the loop.
        while (entry == null && parser.next() != XmlResourceParser.END_DOCUMENT) {
            entry = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "settingsActivity");
        }
        // The intent carries the class name that the input method's XML declares as its settings
        // entry.
        Intent intent = new Intent().setClassName(app, entry);
        SpeechSettingsActivity speech = (SpeechSettingsActivity) Robolectric.buildActivity(SpeechSettingsActivity.class, intent).setup().get();

        // The default false is used only for the first read.
        boolean before = SettingConfig.getBoolean("setting_aitalk_token", false);
        speech.findViewById(R.id.layout_ai_talk_token).performClick();
        // Reading with before as the default means a missing write reads back as before and fails.
        assertEquals(!before, SettingConfig.getBoolean("setting_aitalk_token", before));
        assertEquals(!before, ((CheckBox) speech.findViewById(R.id.check_box_ai_talk_token)).isChecked());
        SettingsScreenshot.save(speech, "speech_settings");
        // Both the title row and the token row must keep their two children apart.
        assertApart(speech.findViewById(R.id.layout_speech_settings_title_round_wear));
        assertApart(speech.findViewById(R.id.layout_ai_talk_token));

        // Recognition mode starts RecogSettingsActivity, and the back icon finishes the screen.
        speech.findViewById(R.id.layout_recognition_mode_settings).performClick();
        nextStarted(RecogSettingsActivity.class);
        speech.findViewById(R.id.speech_settings_back_ic_round_wear).performClick();
        assertTrue(speech.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndInstallsTheNewerReleaseTheServerOffers() throws Exception {
        byte[] apk = "a newer release".getBytes("UTF-8");
        // The server offers version 9.0 while the installed version is 1.0 (266), so the release
        // is newer.
        server = new UpdateServer("9.0", apk);
        server.start();
        File target = new File(UpdateChecker.APK_PATH);
        // The target is deleted first, so the byte comparison at 272 proves that this run
        // downloaded the file.
        target.delete();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(String.format(app.getString(R.string.app_version_update), "1.0"), text(about, R.id.app_version_text));
        SettingsScreenshot.save(about, "about");

        // The check and download run in the background. The test waits until the about screen
        // starts an activity for a result, and fails if the wait gives up.
        assertTrue(ImeHost.await(() -> shadowOf(about).peekNextStartedActivityForResult() != null));
        Intent permission = shadowOf(about).getNextStartedActivityForResult().intent;
        // Without install permission, the screen first asks for MANAGE_UNKNOWN_APP_SOURCES. By
        // then the file already holds the served bytes.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission.getAction());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Once the permission is granted and RESULT_OK is delivered, the screen starts an
        // ACTION_VIEW install of the APK.
        shadowOf(about).receiveResult(permission, Activity.RESULT_OK, null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is passed through a content URI whose authority is the package name plus
        // ".update", and whose path ends with the file name.
        assertEquals(app.getPackageName() + ".update", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith(target.getName()));

        // Twenty taps on the icon followed by one on the name leave the icon INVISIBLE.
        for (int i = 0; i < 20; i++) {
            about.findViewById(R.id.app_icon).performClick();
        }
        about.findViewById(R.id.app_name_text).performClick();
        assertEquals(View.INVISIBLE, about.findViewById(R.id.app_icon).getVisibility());
    }

    @Test
    public void theWebPageLoadsItsAssetAndResetsTheShownPrivacyPrompt() throws Exception {
        // The prompt flag and last-used time are set first, so their reset at 300–301 can be
        // observed.
        RunConfig.setOemDialogShown(true);
        RunConfig.putLong("oem_last_used_time", 1234L);
        String url = "file:///android_asset/about/Privacy_Statement.html";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", url)).setup().get();

        // The WebView is the first child of fl_content.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.fl_content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Opening the asset throws if the file is missing, so the URL is checked against a real
        // asset and not only as a string.
        app.getAssets().open("about/Privacy_Statement.html").close();
        assertFalse(RunConfig.isOemDialogShown());
        assertEquals(0L, RunConfig.getLong("oem_last_used_time"));
        SettingsScreenshot.save(page, "web_view");
    }
}
