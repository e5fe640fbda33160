/*
 * Decides whether a crash may be uploaded, and later reports buffered bugs to the BugListener from
 * UserStrategy. canUpload builds a BugEntity, buffers it in tempBugs and raises a persisted
 * per-bug counter; upload is allowed while that counter stays within the strategy's maximum.
 * solveBugs then drains tempBugs through handleSuspendingBug. That method sends type 2 bugs to
 * onAnr, and sends other bugs to onBug once needRepair reports a per-process count of at least 3.
 * release nulls the context and the buffer, and solveBugs treats a null buffer as empty.
 */
package com.iflytek.crashcollect.bug;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.crashcollect.CrashCollector;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.storage2.CrashSpSettings;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.inputmethod.smartengine.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class BugManager {


	private final String tag = "crashcollector_BugManager";

	private Context context;
	
	/**
	 * Filled by canUpload and emptied by solveBugs; release sets it to null.
	 */
	private List<BugEntity> tempBugs = new ArrayList<BugEntity>();
	
	public BugManager(Context context) {
		this.context = context;
	}

	public boolean canUpload(CrashInfo crashMap) {
		if (crashMap != null) {
			BugEntity bug = BugHelper.createBug(crashMap);
			if (bug != null) {
				//添加bug 到临时列表
				if (tempBugs.size() <= 100) {
					if (bug.type != 4) {	
						tempBugs.add(bug);
					}
				}
				if (DebugLog.isEnabled()) {
					DebugLog.logDebug(tag, "canUpload | tempBugs size is" + tempBugs.size());
				}
				
				int maxOptimizeUploadBugCount = UserStrategy.getMaxOptimizeUploadBugCount();
				
				//当前bugid下的bug数
				int countBug = CrashSpSettings.getBugCount(context, bug, 0);
				// The count includes this crash. With a stored 2 and a maximum of 3, the count
				// becomes 3 and upload is allowed; the next occurrence makes 4 and is refused.
				countBug = countBug + 1;
				//更新条数
				CrashSpSettings.setBugCount(context, bug, countBug);
				if (DebugLog.isEnabled()) {
					DebugLog.logDebug(tag, "canUpload | maxCount =  " + maxOptimizeUploadBugCount + ",count = " + countBug);
				}
				
				if (countBug > maxOptimizeUploadBugCount) {
					if (DebugLog.isEnabled()) {
						DebugLog.logDebug(tag, "canUpload | return false");
					}
					return false;
				} else {
					if (DebugLog.isEnabled()) {
						DebugLog.logDebug(tag, "canUpload | return true");
					}
					return true;
				}
			}
		}
		
		// A null crash, or a bug that could not be built, is not limited, so upload is allowed.
		return true;
	}
	
	/**
	 * 处理临时列表中的bug，处理完后清空列表
	 */
	public void solveBugs() {
		if (DebugLog.isEnabled()) {
			DebugLog.logDebug(tag, "solvedBug");
		}
		
		if (tempBugs == null || tempBugs.size() == 0) {
			return;
		}
		
		for (BugEntity item : tempBugs) {
			try {
				// Each failure is logged and the loop continues, so one bad bug does not stop the
				// rest. The list is cleared afterwards, so each buffered bug is handled once.
				handleSuspendingBug(item);
			} catch (Exception e) {
				if (DebugLog.isEnabled()) {
					DebugLog.logErrorWithException(tag, "solvedBug error", e);
				}
			}
		}
		tempBugs.clear();
	}
	
	 /**
     * 显示可疑bug (需要user实现接口)
     *  @param bug 可疑bug
     * 
     * @return bug为空时返回 -1，否则返回 0
     */
    public int handleSuspendingBug(final BugEntity bug) {
        if (bug == null) {
            return -1;
        }
        
        // Type 4 bugs skip the listener and still return 0.
        if (bug.type != 4) {
	        if (DebugLog.isEnabled()) {
	            DebugLog.logDebug("RecoveryManager", "handleSuspendingBug | bug(" + bug.bugid + ") is suspending, bugtype = " + bug.type);
	        }
	        BugListener bugListener = UserStrategy.getBugListener();
	        if (bugListener != null) {
	            // Catching Throwable keeps listener failures, Errors included, from escaping into
	            // solveBugs.
	            try {
	                if (bug.type == 2) {
	                    if (DebugLog.isEnabled()) {
	                        DebugLog.logDebug("RecoveryManager", "bugListener.onAnr bugEntity("+bug.bugid+"|"+bug.extra+")");
	                    }
	                    bugListener.onAnr(bug);
	                } else {
	                    // needRepair returns -1 for non-startup bugs or on error, and 0 below
	                    // three occurrences; in both cases onBug is not called.
	                    int needRepair = needRepair(bug);
	                    if (needRepair > 0) {
	                        if (DebugLog.isEnabled()) {
	                            DebugLog.logInfo("RecoveryManager", "bugListener.onBug count = " + needRepair);
	                        }
	                        bugListener.onBug(bug, needRepair);
	                    }
	                }
	            } catch (Throwable e) {
	                if (DebugLog.isEnabled()) {
	                    DebugLog.logErrorWithException("RecoveryManager", "handleSuspendingBug error", e);
	                }
	            }
	        }
        }
        return 0;
    }  
    
    
    
    /**
     * 是否需要数据修复
     * @param bug 
     * @return 需要修复时返回该进程的累计次数；不需要时返回 0；不是启动崩溃或出错时返回 -1
     */
    private static int needRepair(BugEntity bug) {
        //小于三次 不需要修复
    	if (!TextUtils.equals(bug.extra, "1")) {
    		if (DebugLog.isEnabled()) {
    			DebugLog.logDebug("RecoveryManager", "time is too long,don't needRepair");
    		}
    		return -1;
    	}
        int countP = 0;
        try {
            // The per-process counter is keyed by progressname and written back before the
            // comparison. Every call that gets this far therefore raises it by one, even when no
            // repair follows.
            countP = CrashSpSettings.getSetting(CrashCollector.getContext(), bug.progressname, 0);
            countP += 1;
            CrashSpSettings.setSetting(CrashCollector.getContext(), bug.progressname, countP);
            // Returns 0 on the first and second occurrence, and the count itself from the third on
            // (3, then 4); this method never lowers it.
            if (countP < 3) {
            	
            	if (DebugLog.isEnabled()) {
        			DebugLog.logDebug("RecoveryManager", "don't needRepair count = " + countP);
        		}
                return 0;
            } else {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("RecoveryManager", "needRepair count = " + countP);
                }
                return countP;
            }
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logErrorWithException("RecoveryManager", "needRepair error", e);
            }
        }
        
        return -1;
    }        

	public void release() {
		context = null;
		this.tempBugs = null;
	}

}
