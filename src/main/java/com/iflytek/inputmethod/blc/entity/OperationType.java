/*
 * Integer operation codes, one constant per kind of request, collected in an interface so any
 * class can reference or implement it. Codes climb from 0 with a few gaps and end with three
 * negative codes, and nothing here checks that values are unique. They are compile-time constants,
 * so the values are inlined into classes that use them and a changed value takes effect only once
 * those classes are recompiled.
 */
package com.iflytek.inputmethod.blc.entity;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers change
 * nothing.
 */
public interface OperationType {

    /**
     * Zero is also Java's default for an unassigned int field, so such a field reads as this code.
     */
    public static final int UNDEFINE = 0; // 未定义

    public static final int GET_CONFIG = 1; // 获取配置

    public static final int LOGIN = 2; // 登录

    public static final int REGISTER = 3; // 注册

    public static final int CHECK_VERSION = 4; // 检查新版本

    public static final int FEED_BACK = 5; // 用户反馈

    public static final int GET_FEE_INFO = 6; // 获取收费信息

    public static final int FORWARD_FRIENDS = 7; // 推荐给朋友

    public static final int GET_USER_DICT = 8; // 获取用户词条信息

    public static final int UPLOAD_USER_DICT = 9; // 上传用户词条信息

    public static final int UPLOAD_USER_LOG = 10; // 上传用户日志信息

    public static final int UPLOAD_ERROR_LOG = 11; // 上传错误日志信息

    public static final int UPLOAD_STATISTICS_LOG = 12; // 上传统计信息

    public static final int GET_RECOMMEND_INFO = 13; // 获取推荐信息

    public static final int GET_CUSTOMIZE_INFO = 14; // 获取定制信息

    public static final int GET_ABOUT_INFO = 15; // 获取关于信息

    public static final int GET_STROKE_URL = 16; // 获取笔顺URL信息

    /**
     * The value 17 is skipped; 16 is followed directly by 18.
     */
    public static final int GET_MORE_SKIN = 18; // 获取更多皮肤

    public static final int GET_HOT_WORD = 19; // 获取热词

    public static final int GET_NOTICE = 20; // 获取通告

    public static final int UPLOAD_PERSONALIZED_VOICE_DATA_CONTACT = 21; // 上传本地通信录信息

    public static final int UPLOAD_PERSONALIZED_VOICE_DATA_USER_WORD = 22; // 上传用户自定义命令

    public static final int LOGOUT = 23; // 注销

    public static final int APPLY_PERSONALIZED_VOICE = 24; // 云合成

    public static final int GET_MORE_CLASSDICT = 25; // 分类下的词库

    public static final int GET_DOWN_RES = 26; // 下载资源

    public static final int GET_SETTING = 27; // 获取设置

    public static final int UPLOAD_SETTING = 28; // 上传设置

    public static final int GET_MORE_CLASS_THEME = 29; // 获取更多类别皮肤

    public static final int GET_MORE_THEME = 30; // 获取更多皮肤

    public static final int GET_LAYOUT_CLASS = 31; // 获取键盘类别

    public static final int GET_LAYOUT = 32; // 获取键盘

    /**
     * The value 33 is skipped between GET_LAYOUT and this code.
     */
    public static final int GET_RECOMMEND_THEME = 34; // 获取推荐皮肤

    public static final int GET_SMS = 35; // 获取短信

    public static final int GET_CLIENT_CONFIG = 36; // 获取客户端版本信息

    public static final int GET_AITALK_SO = 37; // 获取aitalk so 文件

    public static final int GET_PLUGIN = 38; // 获取插件列表

    public static final int GET_SMS_CATEGORY = 39; // 获取短信分类

    public static final int GET_RECOMMEND_CLASS_INFO = 40; // 获取推荐分类信息

    public static final int GET_RECOMMEND_BANNER_INFO = 41; // 获取推荐大图信息

    public static final int GET_HOT_WORD_DETAILS = 42; // 获取热词详细信息

    public static final int GET_LX_MSG = 43; // 获取联想消息

    public static final int GET_EXPRESSION = 44; // 获取表情

    public static final int GET_TOAST = 45; // 获取吐司

    public static final int GET_OPERATION = 46; // 获取操作信息

    public static final int UPLOAD_CLIENT_INFO = 47; // 上传数据统计

    /**
     * Deprecation makes uses of this constant compile with warnings, and its value 48 stays taken,
     * so reusing it would collide with code still on this constant.
     */
    @Deprecated
    public static final int GET_LOG_CTRL = 48; // 获取日志控制

    /**
     * Values 49 and 50 are skipped here.
     */
    public static final int GET_AD = 51; // 获取广告信息

    /**
     * Described the same way as GET_RECOMMEND_INFO but a separate code, 52 against 13, so the two
     * are not interchangeable.
     */
    public static final int GET_NEW_RECOMMEND_INFO = 52; // 获取推荐信息

    public static final int GET_GAME_ADAPTER = 53; // 获取游戏适配信息

    /**
     * The value 54 is skipped here.
     */
    public static final int SEARCH_SUGGESTION = 55; // 搜索联想

    public static final int CARD_LAYOUT = 56; // 卡片布局获取

    public static final int CARD_DOWNLOAD_REQ = 57; // 卡片下载

    public static final int GET_CALLER = 58; // 获取归属地信息

    public static final int UPLOAD_ASSOCIATE = 59; // 上传以词联想数

    public static final int GET_SUG_CONFIG = 60; // 热词信息更新控制

    public static final int GET_QUERY_SUG = 61; // 联想词获取

    /**
     * The value 62 is skipped here.
     */
    public static final int GET_MORE_EXPRESSION_THEME = 63; // 获取更多表情主题

    public static final int GET_FLOW_DATA = 64; // 获取流量数据

    /**
     * The value 65 is skipped here.
     */
    public static final int GET_RES_SEARCH = 66; // 资源下载--获取下载anchor

    public static final int GET_APP_AD = 67; // 应用下载

    public static final int GET_HCI = 68;// 获取HCI配置

    public static final int GET_RNN_ENGINE = 69; // 获取动态Rnn引擎

    public static final int GET_TAGS = 70;// 获取自定义词库的标签

    public static final int GET_TAG_RES = 71;// 按标签获取标签ID

    public static final int UPLOAD_CUSTOM_EMOTICON = 72; // 上传自定义表情符号

    public static final int GET_CUSTOM_EMOTICON = 73; // 获取自定义表情符号

    public static final int GET_RES_FILE = 74; // 自定义模块获取资源文件

    public static final int GET_BACKUP_INFO = 75; // 获取参数备份信息

    public static final int GET_DOU_TU_BACKUP_INFO = 76; // 获取斗图备份信息

    public static final int UPLOAD_USER_PHRASE = 77; // 上传用户关联词库

    public static final int GET_USER_PHRASE = 78; // 获取用户关联词库

    public static final int UPLOAD_SPEECH_DICT = 79; // 上传语音词库

    public static final int GET_SPEECH_DICT = 80; // 获取语音词库

    public static final int UPLOAD_DOU_TU = 81; // 上传斗图

    public static final int GET_DOU_TU = 82; // 获取斗图

    public static final int UPLOAD_EXPRESSION_PACKAGE = 83; // 上传表情包

    public static final int GET_EXPRESSION_PACKAGE = 84; // 获取表情包

    public static final int UPLOAD_PHRASE = 85; // 上传通用短语

    public static final int GET_PHRASE = 86; // 获取通用短语

    public static final int GET_PERMISSION_APP = 87; // 权限，获取应用列表

    public static final int GET_PERMISSION_CONFIG = 88; // 权限，获取更新的权限策略

    public static final int UPLOAD_AUDIO = 89; // 上传音频

    public static final int UPLOAD_SCREEN_SHOT = 90; // 上传屏幕截图

    public static final int GET_RECOMMEND_THEME_HTTPDNS = 91; // 获取推荐皮肤（HTTPDNS）

    public static final int GET_FONT = 92; // 获取字体列表

    public static final int GET_ACCOUNT_FONT = 93; // 获取账号关联字体

    public static final int BUNDLE_UPDATE = 94; // 更新资源

    public static final int GET_APP_UPDATE_INFO = 95; // 获取所有版本更新数据的接口

    public static final int UPLOAD_CUSTOM_PHRASE = 96; // 上传自定义短语

    public static final int GET_CUSTOM_PHRASE = 97; // 获取自定义短语

    public static final int GET_TRANSLATED_TEXT = 98; // 获取翻译文本

    public static final int UPLOAD_AMR = 99; // 上传amr数据

    public static final int GET_AI_ENGINE = 100; // 获取aiEngine

    public static final int GET_THEME_SUBSCRIBE_CATEGORY = 101; // 获取自定义皮肤运营类别名

    public static final int SUBSCRIBE_THEME = 102; // 自定义皮肤订阅

    public static final int GET_SUBSCRIBE_THEME_UPDATE_NOTICE = 103; // 订阅皮肤是否更新通知

    public static final int INTEGRAL_SIGN_IN = 104; // 积分签到

    public static final int INTEGRAL_CENTER = 105; // 积分概述数据

    public static final int INTEGRAL_MALL = 106; // 积分商城

    public static final int GET_THESAURUS_PKG = 107; // 获取细胞词库更新包

    public static final int UPLOAD_SKIN_IMAGE = 108; // 上传皮肤图片

    public static final int GET_FEEDBACK_FETCH = 109; // 获取反馈数据

    public static final int GET_SKIN_HOT_SEARCH = 110; // 获取皮肤热词

    public static final int UPLOAD_SHOP_SKIN = 111; // 上传店铺皮肤

    public static final int UPLOAD_USER_DEF_SKIN = 112; // 上传用户自定义皮肤

    public static final int UPLOAD_CLIPBOARD = 113; // 上传剪切版数据

    public static final int GET_SHOP_SKIN = 114; // 获取店铺皮肤列表

    public static final int GET_USER_DEF_SKIN = 115; // 获取用户自定义皮肤

    public static final int GET_CLIPBOARD = 116; // 获取用户剪切板列表

    public static final int ACCOUNT_CLEAR_BACKUP = 117; // 清除账号备份

    public static final int GET_VARIBLESS_CATEGORY = 118; // 获取无禁分类

    public static final int GET_VARIBLESS_DETAIL = 119; // 获取无禁明细

    public static final int GET_HOTNEWS = 120; // 获取热点新闻

    public static final int GET_USER_VERIFY = 121; // 获取用户认证信息

    public static final int GET_NEWS_CHANNELS = 122; // 获取新闻频道

    public static final int GET_NEWS_INFOS = 123; // 获取新闻信息

    public static final int GET_INFO_FLOW = 124; // 信息流

    public static final int GET_SKIN_CATEGORY = 125; // 获取皮肤类别

    public static final int GET_SKIN_DETAIL = 126; // 获取皮肤详细信息

    public static final int GET_SKIN_AUTHOR = 127; // 获取皮肤作者信息

    public static final int UPLOAD_CUSTOMCAND_EMOJI_SYMBOL_HISTORY = 128; // 上传自定义符号面板，emoji面板，联想history

    public static final int GET_CUSTOMCAND_EMOJI_SYMBOL_HISTORY = 129; // 获取自定义符号面板，emoji面板，联想history

    public static final int GET_USER_CREDITS_GRADE = 130; // 获取用户积分等级

    public static final int UPLOAD_GAME_PHRASE = 131; // 上传用户游戏短语

    public static final int GET_GAME_PHRASE = 132; // 获取游戏短语

    public static final int GET_GAME_LIST = 133; // 获取游戏列表

    public static final int GET_TAOBAO_COUPON = 134; // 获取淘宝联盟优惠券

    public static final int GET_ACCOUNT_SKIN = 135; // 获取用户皮肤

    public static final int PREDICT_PROFILE = 136; // 获取预测云端配置信息

    /**
     * 137 is the highest positive code, so a new code takes 138 unless it reuses one of the
     * skipped values.
     */
    public static final int GET_LABEL_RULE = 137; // 获取标签规则

    /**
     * The negative codes are distinct from 46, 47 and 48, and only the sign tells them apart, so
     * these codes cannot serve as array indices.
     */
    public static final int UPLOAD_CLIENT_INFO_JSON = -46; // 上传数据统计（JSON）

    public static final int UPLOAD_CLIENT_INFO_APP = -47; // 按应用上传统计

    public static final int UPLOAD_CLIENT_INFO_APP_STAT = -48; // 按应用上传stat统计数据

}
