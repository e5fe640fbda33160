/*
 * Holds only compile-time constants: six-digit string codes that name configuration items, and
 * small int values used as defaults, bounds or option choices. Nothing here reads or stores data,
 * and the Chinese Javadoc on most codes is the only description given. The string codes fall into
 * three prefix groups, "01", "11" and "30". Because every field is static final with a primitive
 * or string value, Java inlines the values into calling classes, so a changed value takes effect
 * only after every user is recompiled.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * No constructor is declared, so the class can be instantiated, but it carries no instance state.
 */
public class ConfigKeys {

    /**
     * 账户积分入口
     */
    public static final String C_ACCOUNT_INTEGRAL_ENTRANCE = "010153";
    /**
     * 应用推荐下载
     */
    public static final String C_APPRECOMMEND_DOWNLOAD = "110050";

    /**
     * 应用tab项点击事件
     */
    public static final String C_APP_TAB_ITEM_CLICK_ACTION = "110124";

    /**
     * App-position option values 1, 2 and 3; these are plain ints, separate from the string key
     * codes.
     */
    public static final int C_APP_POS_IN_HOT_WORD_TOP = 1;
    public static final int C_APP_POS_IN_HOT_WORD_FLOW = 2;
    public static final int C_APP_POS_IN_HOT_WORD_TOP_FLOW = 3;

    /**
     * Info-flow modes: 0 is the closed state and plans run 1 to 3; the extra spacing only aligns
     * the values.
     */
    public static final int C_INFO_FLOW_CLOSE    = 0;
    public static final int C_INFO_FLOW_PLAN1    = 1;
    public static final int C_INFO_FLOW_PLAN2    = 2;
    public static final int C_INFO_FLOW_PLAN3    = 3;

    /**
     * 应用推荐展示
     */
    public static final String C_APP_RECOMMEND_SHOW = "110026";

    /**
     * 运营首页展示配置
     */
    public static final String C_SHOW_OPERATION_HOME_PAGE_CONFIG = "110092";

    public static final String P_TOOL_TAB_SHOW = "010059";

    /**
     * 运营页面
     */
    public static final String C_YUNYING_PAGE = "110027";
    /**
     * 菜单游戏展示
     */
    public static final String C_MENU_GAME_SHOW = "110054";
    /**
     * 菜单应用游戏高亮
     */
    public static final String C_MENU_APP_GAME_HIGHLIGHT = "110055";
    /**
     * 菜单推荐展示
     */
    public static final String C_MENU_RECOMMEND_SHOW = "110064";
    /**
     * 所有广告展示配置
     */
    public static final String C_SHOW_ALL_ADVERTISEMENT_CONFIG = "110087";

    /**
     * 新运营位展示
     */
    public static final String C_SHOW_NEW_OPERATION = "110068";
    /**
     * 皮肤详情banner广告
     */
    public static final String C_SHOW_BANNER_ADVERTISEMENT_THEME_DETAIL = "110069";

    /**
     * 皮肤详情第三方广告
     */
    public static final String C_SHOW_THIRD_ADVERTISEMENT_THEME_DETAIL = "110070";

    /**
     * 手机管家工具
     */
    public static final String C_PHONE_MGR_TOOL = "110071";

    /**
     * 搜索sug
     */
    public static final String C_SEARCH_SUG = "110078";

    /**
     * 搜索sug触发
     */
    public static final String C_SEARCH_SUG_TRIGGER = "110079";

    /**
     * 启动页面请求
     */
    public static final String C_SPLASH_REQUEST = "110040";


    /**
     * 启动页展示
     */
    public static final String C_SPLASH_SHOW = "110043";

    /**
     * 默认开屏间隔
     */
    public static final int C_DEFAULT_SPLASH_SCREEN_INTERVAL = 1;

    /**
     * 热点新闻
     */
    public static final String C_HOT_NEWS = "010151";

    /*
    开屏间隔
     */
    public static final String C_SHOW_SPLASH_SCREEN_INTERVAL_CONFIG =  "110090";

    /*
    开屏wap类型配置
     */
    public static final String C_SHOW_SPLASH_SCREEN_WAP_TYPE_CONFIG =  "110091";

    // 开屏广告来源
    public static final int C_IFLY_CLOUD_SPLASH = 0;
    /**
     * These continue the splash-source sequence that starts at 0 on the line above, so the three
     * sources are 0, 1 and 2.
     */
    public static final int C_BAIDU_SPLASH = 1;
    public static final int C_VISTA_SPALSH = 2;

    /**
     * 开屏展示配置
     */
    public static final String C_SHOW_SPLASH_SCREEN_CONFIG = "110089";

    /**
     * One of three codes in the class with the "30" prefix, together with 300028 below and 300025
     * further down.
     */
    public static final String C_BAIDU_APPID_SID = "300030";

    public static final String C_FFSTORE_SHORTCUT_INFO = "300028";


    /**
     * 锁屏信息流展示策略
     */
    public static final String C_LOCK_SCREEN_INFO_FLOW_SHOW_STRATEGY = "110204";
    /**
     * Pop-up counterpart of the strategy key above; the two codes are consecutive, 110204 and
     * 110205.
     */
    public static final String C_LOCK_SCREEN_INFO_FLOW_POP_SHOW_STRATEGY = "110205";

    /**
     * 锁屏信息流地址
     */
    public static final String C_LOCK_SCREEN_INFO_FLOW_URL = "300025";

    /**
     * 流量查询通知展示
     */
    public static final String C_SHOW_FLOW_QUERY_NOTIFICATION = "110100";

    public static final String C_SHOW_HOTWORD_EXP_APP = "110105";


    /**
     * Default int with no matching key in this class; no unit is given for the 8.
     */
    public static final int C_LIEBAO_WAKEUP_TIME_INTERVAL_DEFAULT = 8;

    /**
     * Key for the splash delay; its default, 0, is declared two lines below.
     */
    public static final String C_SPLASH_DELAY_TIME = "110148";

    public static final int C_SPLASH_DELAY_TIME_INTERVAL_DEFAULT = 0;

    /**
     * 搜索悬窗关闭之后触发间隔时间
     */
    public static final String C_TOP_WINDOW_SUGGESTION_INTERVAL_WHEN_CLOSE = "110129";

    /**
     * 搜索悬窗关键词关闭之后触发间隔时间
     */
    public static final String C_TOP_WINDOW_SUGGESTION_KEYWORD_INTERVAL_WHEN_CLOSE = "110130";

    /**
     * 搜索悬窗关键词点击之后触发间隔时间
     */
    public static final String C_TOP_WINDOW_SUGGESTION_KEYWORD_INTERVAL_WHEN_CLICK = "110131";


    /**
     * 获取搜索sug配置的时间间隔
     */
    public static final String C_GET_SEARCH_SUG_CONFIG_TIME_INTERVAL = "110149";

    /**
     * Default paired with key 110149 just above.
     */
    public static final int C_GET_SEARCH_SUG_CONFIG_TIME_INTERVAL_DEFAULT = 1440;

    /**
     * sug每天最多触发次数
     */
    public static final String C_SEARCH_SUG_TRIGGER_MAX_TIMES_ONE_DAY = "110138";

    /**
     * Default of 3 paired with the daily-limit key 110138 above.
     */
    public static final int C_SEARCH_SUG_TRIGGER_MAX_TIMES_ONE_DAY_DEFAULT = 3;

    /**
     * Wake-up key 110141 has default 3 and bounds MIN 1 and MAX 5 below; the default sits inside
     * the range, so clamping it to 1..5 leaves it at 3.
     */
    public static final String C_SEARCH_SUG_WAKEUP_TIME = "110141";

    public static final int C_SEARCH_SUG_WAKEUP_TIME_DEFAULT = 3;

    /**
     * When changing any of DEFAULT, MAX or MIN, keep MIN <= DEFAULT <= MAX so that the default
     * stays valid.
     */
    public static final int C_SEARCH_SUG_WAKEUP_TIME_MAX = 5;

    public static final int C_SEARCH_SUG_WAKEUP_TIME_MIN = 1;

    /**
     * 启动页是否显示关闭广告对话框
     */
    public static final String C_SPLASH_SCREEN_SHOW_CLOSE_AD_DIALOG = "110115";


    /**
     * 搜索sug应用下载窗口关闭次数
     */
    public static final String C_SEARCH_SUG_APP_DWNLOAD_WINDOW_CLOSE_TIMES = "110152";


    /**
     * 复制淘宝口令检测开关
     */
    public static final String C_COPY_PARSER_TAO_BAO_COMMAND = "010178";


    /**
     * Undocumented key in the "01" prefix group.
     */
    public static final String C_LOCK_SCREEN_INFO_FLOW = "010175";

    /**
     * key广告动画开关
     */
    public static final String C_KEY_AD_ANIM = "110166";

    /**
     * 开屏广告来源
     */
    public static final String C_SPLASH_AD_SOURCE = "110170";

    /**
     * Switch value 1 for search sug; a second switch value, 2, is declared further down.
     */
    public static final int C_ENABLE_MI_SEARCH_SUG = 1;

    /**
     * Key 110156, which sits next to the value constant above.
     */
    public static final String C_MI_SEARCH_SUG = "110156";

    /*
      搜索sug彩蛋展示时长
     */
    public static final String C_SEARCH_SUG_CAIDAN_SHOW_DURATION = "110154";


    /**
     * Operation-page config key; the close-ad-dialog key for the same page is 110125, just below.
     */
    public static final String C_OPERATION_PAGE_CONFIG = "110062";

    /**
     * 运营页面是否显示关闭广告对话框
     */
    public static final String C_OPERATION_PAGE_SHOW_CLOSE_AD_DIALOG = "110125";

    /**
     * 小程序配置
     */
    public static final String C_MINI_PROGRAM_CONFIG = "010170";

    public static final String C_SEARCH_SUG_NEW_STRUCT = "010197";

    /**
     * 设置信息流开关
     * */
    public static final String C_SETTING_INFO_FLOW = "110193";

    /**
     * 设置信息流广告来源
     * */
    public static final String C_SETTING_INFO_FLOW_AD_SRC = "110203";

    /**
     * 淘宝入口
     */
    public static final String C_TAOMAO_ENTRY = "010140";

    /**
     * 皮肤试用广告展示开关
     */
    public static final String C_SKIN_TRY_AD_SHOW = "010182";

    /**
     * 智能搜索sug
     */
    public static final String C_SMART_SEARCH_SUG = "010185";

    /**
     * Second search-sug switch value, 2, alongside the value 1 declared earlier.
     */
    public static final int C_ENABLE_IFLYTEK_SEARCH_SUG = 2;

    // 搜索来源类型
    public static final String C_SEARCH_SOURCE_TYPE = "110211";

    /**
     * Search-source values for key 110211 above; the digit in each name is one higher than its
     * value, so C_SEARCH_1 is 0 and C_SEARCH_3 is 2.
     */
    public static final int C_SEARCH_1 = 0;
    public static final int C_SEARCH_2 = 1;
    public static final int C_SEARCH_3 = 2;
}
