/*
 * A static store for runtime input-method state, backed by an AsyncSharedPreferences file named
 * "runconfig". init must run before any store access: it loads the layout types, parses the
 * layout-mode maps and the two input-method modes into static fields, and from then on every store
 * read or write checks the initialized flag and throws if it is unset. Setters for the cached maps
 * update the in-memory copy first, then write the whole map back as a string, and only when the
 * value has changed. The remaining methods read and write single keys such as the punctuation
 * counter, privacy authorization and stored tokens.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

public final class RunConfig extends SmartConstants {

    private static volatile boolean initialized;
    private static volatile AsyncSharedPreferences runConfigStore;
    private static int currentLayoutType;
    private static int currentLayoutTypeFloatLand;
    /**
     * Maps from input type to layout mode for portrait, landscape and floating landscape; the
     * getters return -1 for a type with no entry.
     */
    private static SparseIntArray layoutModes;
    private static SparseIntArray landscapeLayoutModes;
    private static SparseIntArray floatLandscapeLayoutModes;

    private static SparseIntArray urlLayoutModes;
    private static SparseIntArray landscapeUrlLayoutModes;
    private static int[] inputMethodModes;

    public static synchronized void init(Context context) {

        // Repeat calls return at once, so any context passed after the first call is ignored.
        if (initialized) {
            return;
        }
        initialized = true;
        runConfigStore = new AsyncSharedPreferences(context, "runconfig");

        // The defaults 0 and 6 apply when these keys have never been written.
        currentLayoutType = getInt("current_layout_type", 0);
        currentLayoutTypeFloatLand = getInt("current_layout_type_float_land", 6);

        /**
         * 横屏键盘下的布局模式
         */
        String layoutData = getString("new_input_mode_layout_landcape", null);
        landscapeLayoutModes = StringUtil.parseSparseIntArray(layoutData);
        /**
         * 竖屏键盘下的布局模式
         */
        layoutData = getString("new_input_mode_layout", null);
        layoutModes = StringUtil.parseSparseIntArray(layoutData);

        /**
         * 悬浮横屏下的键盘布局类型
         */
        String floatLandLayoutData = getString("new_input_mode_layout_float_landscape", null);
        // With no stored floating-landscape data, defaults are built instead: key 0 copies the
        // portrait mode for type 0, and keys 2, 1 and 3 map to 7, 1 and 5.
        if (TextUtils.isEmpty(floatLandLayoutData)) {
            floatLandscapeLayoutModes = new SparseIntArray();
            // This depends on layoutModes being parsed above. If the portrait mode is missing (-1)
            // or 0, 6 is used; for example, a portrait mode of 4 gives a floating mode of 4.
            int defaultFloatLayout = layoutModes.get(0, -1);
            if (defaultFloatLayout == -1 || defaultFloatLayout == 0) {
                defaultFloatLayout = 6;
            }
            floatLandscapeLayoutModes.put(0, defaultFloatLayout);
            floatLandscapeLayoutModes.put(2, 7);
            floatLandscapeLayoutModes.put(1, 1);
            floatLandscapeLayoutModes.put(3, 5);

        } else {
            floatLandscapeLayoutModes = StringUtil.parseSparseIntArray(floatLandLayoutData);
        }

        /**
         * 横屏链接的布局类型
         */
        layoutData = getString("new_input_mode_url_layout_landcape", null);
        landscapeUrlLayoutModes = StringUtil.parseSparseIntArray(layoutData);

        /**
         * 竖屏链接的布局类型
         */
        layoutData = getString("new_input_mode_url_layout", null);
        urlLayoutModes = StringUtil.parseSparseIntArray(layoutData);

        String modesString = getString("new_input_mode_method", null);
        // Whenever the parsed array has fewer than two entries, both modes fall back to 7.
        inputMethodModes = StringUtil.splitEscaped(modesString);
        if (inputMethodModes.length < 2) {
            inputMethodModes = new int[2];
            inputMethodModes[0] = 7;
            inputMethodModes[1] = 7;
        }
    }

    /**
     * Throws RuntimeException("not init.") if init has not run.
     */
    private static void checkInit() {
        if (!initialized)
            throw new RuntimeException("not init.");
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        checkInit();
        return runConfigStore.getBoolean(key, defaultValue);
    }

    private static String getString(String key, String defaultValue) {
        checkInit();
        return runConfigStore.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        checkInit();
        return runConfigStore.getInt(key, defaultValue);
    }

    public static long getLong(String key) {
        checkInit();
        return runConfigStore.getLong(key, 0L);
    }

    public static void putBoolean(String key, boolean value) {
        checkInit();
        // The change is staged on the shared editor and handed to scheduleWrite; when the data
        // reaches disk is decided by AsyncSharedPreferences.
        runConfigStore.editor.putBoolean(key, value).scheduleWrite();
    }

    private static void putString(String key, String value) {
        checkInit();
        runConfigStore.editor.putString(key, value).scheduleWrite();
    }

    public static void putInt(String key, int value) {
        checkInit();
        runConfigStore.editor.putInt(key, value).scheduleWrite();
    }

    public static void putLong(String key, long value) {
        checkInit();
        runConfigStore.editor.putLong(key, value).scheduleWrite();
    }

    public static void remove(String key) {
        checkInit();
        runConfigStore.editor.remove(key).scheduleWrite();
    }

    /**
     * 设置链接布局类型
     */
    public static void setUrlLayoutMode(int url, int mode, boolean isLand) {
        if (isLand) {
            // -1 stands for an absent entry, so setting mode -1 on a missing type writes nothing;
            // otherwise the full landscape map is serialized and stored.
            if (landscapeUrlLayoutModes.get(url, -1) != mode) {
                landscapeUrlLayoutModes.put(url, mode);
                putString("new_input_mode_url_layout_landcape", StringUtil.toSparseString(landscapeUrlLayoutModes));
            }
        } else {
            if (urlLayoutModes.get(url, -1) != mode) {
                urlLayoutModes.put(url, mode);
                putString("new_input_mode_url_layout", StringUtil.toSparseString(urlLayoutModes));
            }
        }
    }

    /**
     * 是否是中文输入法模式。
     *
     * @return true ：表示中文模式，false：表示英文模式
     */
    public static boolean isChineseMethodMode() {
        return getBoolean("new_is_chinese_method_mode", true);
    }

    /**
     * @param isChineseMode true ：表示中文模式，false：表示英文模式
     */
    public static void setChineseMethodMode(boolean isChineseMode) {
        putBoolean("new_is_chinese_method_mode", isChineseMode);
    }

    public static int[] getInputMethodModes() {
        return inputMethodModes;
    }

    /**
     * 保存两个输入法模式，以逗号分隔存储
     */
    public static void setInputMethodMode(int m1, int m2) {
        // A null array is created before writing, and when the existing array already holds both
        // values, nothing is stored.
        if (inputMethodModes == null) {
            inputMethodModes = new int[2];
        } else if (inputMethodModes[0] == m1 && inputMethodModes[1] == m2) {
            return;
        }

        // Changes the array returned by getInputMethodModes in place, so callers holding that
        // array see the new values.
        inputMethodModes[0] = m1;
        inputMethodModes[1] = m2;
        int size = 2;
        StringBuilder builder = new StringBuilder();

        // Builds "m1,m2"; for example, modes 7 and 3 give "7,3", which is the string that init
        // reads back.
        for (int i = 0; i < size; ++i) {
            if (i > 0)
                builder.append(',');
            builder.append(inputMethodModes[i]);
        }
        putString("new_input_mode_method", builder.toString());

    }

    public static void setLayoutMode(int inputType, int layoutMode, boolean isLand) {
        if (isLand) {
            // Same rule as setUrlLayoutMode: nothing is written unless the stored mode differs,
            // with -1 counting as absent.
            if (landscapeLayoutModes.get(inputType, -1) != layoutMode) {
                landscapeLayoutModes.put(inputType, layoutMode);
                putString("new_input_mode_layout_landcape", StringUtil.toSparseString(landscapeLayoutModes));
            }
        } else {
            if (layoutModes.get(inputType, -1) != layoutMode) {
                layoutModes.put(inputType, layoutMode);
                putString("new_input_mode_layout", StringUtil.toSparseString(layoutModes));
            }
        }
    }

    /**
     * 保存当前的布局类型
     */
    public static void setCurrentLayoutType(int currentLayoutType) {
        // The field is updated before the write, and only a changed value is stored.
        if (RunConfig.currentLayoutType != currentLayoutType) {
            RunConfig.currentLayoutType = currentLayoutType;
            putInt("current_layout_type", RunConfig.currentLayoutType);
        }
    }

    /**
     * 获取键盘的布局类型
     */
    public static int getLayoutMode(int type, boolean isLand) {
        if (isLand) {
            // Returns -1 when no mode is stored for the type.
            return landscapeLayoutModes.get(type, -1);
        } else {
            return layoutModes.get(type, -1);
        }
    }

    /**
     * 获取链接键盘布局类型
     */
    public static int getUrlLayoutMode(int type, boolean isLand) {
        if (isLand) {
            return landscapeUrlLayoutModes.get(type, -1);
        } else {
            return urlLayoutModes.get(type, -1);
        }
    }

    /**
     * 说完一句话以后添标点监测
     */
    public static void adjustPunctAfterSpeech(int inc) {
        int taskId = getInt("add_punct_after_speech_result", 0);
        // With steps of +1 or -1 the counter stays between 0 and 3: increments apply only below 3
        // and decrements only above 0. For example, at 2 adjust(1) gives 3, and a further
        // adjust(1) is ignored.
        if (inc > 0 && taskId < 3 || inc < 0 && taskId > 0) {
            taskId += inc;
            putInt("add_punct_after_speech_result", taskId);
        }
    }

    /**
     * 说完一句话以后是否应该添加标点
     */
    public static boolean shouldAddPunct() {
        int taskId = getInt("add_punct_after_speech_result", 0);
        // True while the counter is 0 or 1; from 2 upward, no punctuation is added.
        return taskId < 2;
    }

    public static int getPunctAfterSpeechMode() {
        return getInt("add_punct_after_speech_result", 0);
    }

    /**
     * 是否已授权隐私政策
     */
    public static boolean isPrivacyAuthorized() {
        // Defaults to false, so until this is set, DeviceInfo2 returns empty identifiers.
        return getBoolean("privacy_policy_authorized", false);
    }

    /**
     * 设置隐私政策授权标记
     */
    public static void setPrivacyAuthorized(boolean authorized) {
        putBoolean("privacy_policy_authorized", authorized);
    }

    /**
     * 终端唯一标识
     * */
    public static String getTerminalUuid() {
        return getString("terminal_uuid", "");
    }

    public static void setTerminalUuid(String uuid) {
        putString("terminal_uuid", uuid);
    }
    /**
     * 用户唯一标识
     * */
    public static String getTerminalUid() {
        // The key string is local to each method, so the getter and setter must keep the same
        // literal.
        final String UID_KEY = "terminal_uid";
        return getString(UID_KEY, "");
    }

    public static void setTerminalUid(String uid) {
        final String UID_KEY = "terminal_uid";
        putString(UID_KEY, uid);
    }


    /**
     * 保留接口，始终返回空字符串
     */
    public static String getReservedValue()
    {
        return "";
    }

    /**
     * 保留接口，始终返回空字符串
     */
    public static String getReservedExtraValue()
    {
        return "";
    }

    /**
     * 后台运行标识
     */
    public static boolean isBlcBackground() {
        final String BLC_BACK_KEY = "blc_background";
        // Defaults to true, so enableBlcBackground changes something only if the key was stored as
        // false.
        return getBoolean(BLC_BACK_KEY, true);
    }

    /**
     * 后台运行标识
     */
    public static void enableBlcBackground() {
        final String BLC_BACK_KEY = "blc_background";
        putBoolean(BLC_BACK_KEY, true);
    }

    /**
     * 用户用iflyosToken
     */
    public static String getUserIflyosToken() {
        final String UER_IFLYOS_KEY = "user_iflyos_token";
        return getString(UER_IFLYOS_KEY, "");
    }

    public static void setUserIflyosToken(String token) {
        final String UER_IFLYOS_KEY = "user_iflyos_token";
        putString(UER_IFLYOS_KEY, token);
    }

    public static boolean isOemDialogShown() {
        final String SHOW_OEM_DIALOG = "show_oem_dialog_from";
        return getBoolean(SHOW_OEM_DIALOG, false);
    }

    public static void setOemDialogShown(boolean flag) {
        final String SHOW_OEM_DIALOG = "show_oem_dialog_from";
        // Reads first and writes only on a change, which avoids scheduling a write when the flag
        // is unchanged.
        boolean old = getBoolean(SHOW_OEM_DIALOG, false);
        if (old != flag) {
            putBoolean(SHOW_OEM_DIALOG, flag);
        }
    }
}
