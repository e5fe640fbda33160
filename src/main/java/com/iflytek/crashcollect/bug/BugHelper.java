/*
 * Turns one CrashInfo into a BugEntity. FeatureExtracter supplies the exception name and the
 * one-line feature, and CrashUtils.buildBugId combines them with the crash into the bug id. The
 * remaining fields are copied from the crash or derived from it. A null crash, or any exception
 * from feature extraction, yields null.
 */
package com.iflytek.crashcollect.bug;

import com.iflytek.crashcollect.feature.FeatureExtracter;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.storage2.CrashUtils;
import com.iflytek.inputmethod.smartengine.DebugLog;

public class BugHelper {
    public static BugEntity createBug(CrashInfo crashMap) {
        BugEntity bug = null;
        if (crashMap != null) {
            String[] exNameAndFeature = null;//f[0] is exname, f[1] is feature
            try {
                exNameAndFeature = FeatureExtracter.extractFeatures(crashMap);
            } catch (Exception e2) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException("crashcollector_BugHelper", "genBug | FeatureExtracter.extract error", e2);
                }
                // bug is still null at this point, so a failed extraction returns null rather than
                // a half-filled entity.
                return bug;
            }
            String bugid = CrashUtils.buildBugId(crashMap, exNameAndFeature);
            bug = new BugEntity();
            bug.bugid = bugid;
            bug.uid = crashMap.uid;
            bug.version = crashMap.appVersion;
            bug.channel = crashMap.channel;
            bug.type = crashMap.type;
            bug.crashstack = crashMap.crashStack;
            bug.exname = exNameAndFeature[0];
            bug.feature = exNameAndFeature[1];
            bug.state = 0;
            String crashTime = crashMap.crashTime;
            bug.crashtime = crashTime;
            // The first 10 characters become the day only when the time is longer than 10, so a
            // time of exactly 10 characters leaves crashday unset.
            if (crashTime != null && crashTime.length() > 10) {
                bug.crashday = crashTime.substring(0, 10);
            }
            bug.createtime = System.currentTimeMillis();
            String crashThreadName = crashMap.crashThreadName;
            if (!(crashThreadName == null || crashThreadName.length() <= 0)) {
                // The name is split at the first '#': "a#b#c" gives progressname "a" and
                // threadname "b#c". A name without '#' leaves both fields unset.
                int li = crashThreadName.indexOf('#');
                if (li != -1) {
                    String pname = crashThreadName.substring(0, li);
                    String tname = crashThreadName.substring(li + 1);
                    bug.progressname = pname;
                    bug.threadname = tname;
                }
            }
            bug.millissincestart = crashMap.millisSinceStart;
            // Type 2 stores plgpkg. Any other type stores "1" for a startup crash and "2"
            // otherwise, and BugManager.needRepair acts only on "1".
            bug.extra = crashMap.type == 2 ? crashMap.plgpkg : crashMap.isStartupCrash ? "1" : "2";
        }
        return bug;
    }
}
