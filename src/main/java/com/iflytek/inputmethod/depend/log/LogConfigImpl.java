/*
 * Fills the ILogConfiguration passed to initConfig: first app identity and the debug flag, then a
 * table of log types with their LogStructure, then per-key LogOptions in a base group and an
 * individual group, then a validity period for file logs and the event type that needs a UID.
 * Every setting goes through the configuration object, and the class keeps no state of its own.
 * Several option keys repeat a name registered as a log type, such as x-input, chatmsg, x-ee,
 * x-vee, x-spread, x-input-keyword, imethemesearchlog and loclog. Others, such as oplog, statlog
 * and errorlog, get options without a type registered here.
 */
package com.iflytek.inputmethod.depend.log;

import android.content.Context;
import android.util.Pair;

import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.DeviceInfo;
import com.iflytek.inputmethod.smartengine.DeviceInfo2;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.entity.options.LogStructure;
import com.iflytek.statssdk.interfaces.ILogConfig;
import com.iflytek.statssdk.interfaces.ILogConfiguration;

public class LogConfigImpl implements ILogConfig {

    private static final int CRASH_TIME_STRATEGY = 1;

    @Override
    public void initConfig(Context context, ILogConfiguration configuration) {
        // Version name from DeviceInfo, channel from DeviceInfo2. The debug flag is read once, at the
        // moment initConfig runs.
        configuration.setVersionName(DeviceInfo.getInstance(context).versionName);
        configuration.setAppId("YOUR_APP_ID");
        configuration.setChannelId(DeviceInfo2.getInstance(context).getChannel());
        configuration.setDebugMode(DebugLog.isEnabled());

        // Types are registered before any options, and the base group is added before the
        // individual group. No key appears twice across or within the groups, so this order
        // decides no value.
        initBinLogTypes(configuration);
        // 初始化基本控制场景
        initBaseControlScene(configuration);
        // 初始化个性化控制场景
        initIndividualControlScene(configuration);

        // 文件日志的保存天数
        configuration.setLogValidityDays(5);

        // 需要UID的日志类型
        configuration.addNeedUidEventType("oplog");

    }

    /**
     * Each LogStructure repeats its map key as its first argument, so renaming a type means
     * changing both strings.
     */
    private void initBinLogTypes(ILogConfiguration configuration) {
        // brlog, procmlog and adbacklog pass null as the last argument, while every other type
        // passes a Pair of a boolean and an int.
        configuration.addLogType("brlog", new LogStructure("brlog",
                1, true, 0, null));
        configuration.addLogType("procmlog", new LogStructure("procmlog",
                1, true, 0, null));
        // x-input, chatmsg, x-ee, x-vee and x-input-keyword share the leading arguments 4, true, 1
        // and differ only in the Pair.
        configuration.addLogType("x-input", new LogStructure("x-input", 4,
                true, 1, Pair.create(true, 2)));
        configuration.addLogType("chatmsg", new LogStructure("chatmsg",
                4, true, 1, Pair.create(true, 1)));
        configuration.addLogType("x-ee", new LogStructure("x-ee", 4, true,
                1, Pair.create(false, 1)));
        configuration.addLogType("x-vee", new LogStructure("x-vee", 4,
                true, 1, Pair.create(false, 2)));
        configuration.addLogType("x-spread", new LogStructure("x-spread",
                2, false, 1, Pair.create(true, 1)));
        configuration.addLogType("x-input-keyword", new LogStructure(
                "x-input-keyword", 4, true, 1, Pair.create(true, 1)));
        configuration.addLogType("imethemesearchlog", new LogStructure(
                "imethemesearchlog", 1, true, 0, Pair.create(true, 1)));
        configuration.addLogType("adbacklog", new LogStructure("adbacklog", 1,
                false, 0, null));
        configuration.addLogType("loclog", new LogStructure("loclog", 1,
                false, 0, Pair.create(true, 1)));
        configuration.addLogType("lifelog", new LogStructure("lifelog", 1,
                false, 0, Pair.create(true, 1)));
        configuration.addLogType("labelreglog", new LogStructure(
                "labelreglog", 1, false, 0, Pair.create(true, 1)));
    }

    // 初始化基本控制场景
    private void initBaseControlScene(ILogConfiguration configuration) {
        // A builder with no setters keeps the LogOptions.Builder defaults, as here and for
        // asrerrorlog and x-spread.
        configuration.addLogOptions("oplog", new LogOptions.Builder().build());
        configuration.addLogOptions("oplog_rt", new LogOptions.Builder().setTimelyStrategy(1)
                .build());
        // statlog gets log switch 0. oplog_expression and both statlog_ sub-keys below use the
        // same value, while x-ee_fangyan, oplog_bundletime and oplog_bundleanalyze use 1.
        configuration.addLogOptions("statlog", new LogOptions.Builder().setLogSwitch(0).build());
        configuration.addLogOptions("monitorlog", new LogOptions.Builder()
                .setImportanceStrategy(3).setTimelyStrategy(1).build());
        configuration.addLogOptions("newuserlog", new LogOptions.Builder().setTimelyStrategy(1)
                .build());
        // x-input, chatmsg, x-ee, x-ee_fangyan, x-vee and imethemesearchlog all use timely
        // strategy 3.
        configuration.addLogOptions("x-input", new LogOptions.Builder().setTimelyStrategy(3)
                .build());
        configuration.addLogOptions("chatmsg", new LogOptions.Builder().setTimelyStrategy(3)
                .build());
        configuration.addLogOptions("x-ee", new LogOptions.Builder().setTimelyStrategy(3).build());
        configuration.addLogOptions("x-ee_fangyan", new LogOptions.Builder().setLogSwitch(1)
                .setTimelyStrategy(3).build());
        configuration.addLogOptions("x-vee", new LogOptions.Builder().setTimelyStrategy(3)
                .build());
        configuration.addLogOptions("asrerrorlog", new LogOptions.Builder().build());
        // errorlog is the only key with timely strategy 4.
        configuration.addLogOptions("errorlog", new LogOptions.Builder()
                .setImportanceStrategy(2).setTimelyStrategy(4).build());
        configuration.addLogOptions("x-spread", new LogOptions.Builder().build());
        configuration.addLogOptions("apmlog", new LogOptions.Builder().setTimelyStrategy(2)
                .setImportanceStrategy(3).build());
        configuration.addLogOptions("x-input-keyword", new LogOptions.Builder()
                .setTimelyStrategy(2).build());
        configuration.addLogOptions("imethemesearchlog", new LogOptions.Builder()
                .setTimelyStrategy(3).build());
        configuration.addLogOptions("loclog", new LogOptions.Builder().setTimelyStrategy(2)
                .setImportanceStrategy(1).build());
    }

    // 初始化个性化控制场景
    private void initIndividualControlScene(ILogConfiguration configuration) {
        // Sub-keys are named as a base key plus a suffix, such as statlog_dianhua and
        // oplog_bundletime, and each gets its own options entry separate from its base key.
        configuration.addLogOptions("statlog_dianhua",
                new LogOptions.Builder().setLogSwitch(0).build());
        configuration.addLogOptions("statlog_enginrestime",
                new LogOptions.Builder().setLogSwitch(0).build());
        configuration.addLogOptions("oplog_bundletime", new LogOptions.Builder().setLogSwitch(1)
                .build());
        configuration.addLogOptions("oplog_bundleanalyze", new LogOptions.Builder()
                .setLogSwitch(1).build());
        configuration.addLogOptions("oplog_expression", new LogOptions.Builder().setLogSwitch(0)
                .build());// 表情日志开关
        configuration.addLogOptions("oplog_notice_rt",
                new LogOptions.Builder().setTimelyStrategy(1).setImportanceStrategy(1).build());
        configuration.addLogOptions("oplog_settle",
                new LogOptions.Builder().setTimelyStrategy(1).setImportanceStrategy(1).build());
        configuration.addLogOptions("oplog_impt", new LogOptions.Builder()
                .setImportanceStrategy(1).build());
        configuration.addLogOptions("oplog_rt_sec_impt", new LogOptions.Builder()
                .setTimelyStrategy(1).build());
        configuration.addLogOptions("monitorlog_speech", new LogOptions.Builder()
                .setImportanceStrategy(2).setTimelyStrategy(2).build());
        configuration.addLogOptions("monitorlog_speech_e", new LogOptions.Builder()
                .setImportanceStrategy(2).setTimelyStrategy(1).build());
        // crashlognew, oplog_recovery and monitorlog_speech_e share importance 2 with timely 1;
        // monitorlog_speech differs only in using timely 2.
        configuration.addLogOptions("crashlognew", new LogOptions.Builder()
                .setImportanceStrategy(2).setTimelyStrategy(1).build());
        configuration.addLogOptions("oplog_speechdoutu",
                new LogOptions.Builder().build());

        configuration.addLogOptions("oplog_recovery", new LogOptions.Builder()
                .setImportanceStrategy(2).setTimelyStrategy(1).build());
    }
}
