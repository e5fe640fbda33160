/*
 * Declares callbacks for a session's start, progress, result, update, cancel, pause, resume,
 * delete and detail events, each passing the integer codes, counts or text named in its
 * parameters.
 */
package com.iflytek.inputmethod.smartengine;

public interface SessionListener
{
    public abstract void onSessionStart();
    
    public abstract void onSessionProgress(int count);
    
    public abstract void onSessionResult(int type, String text, int repeat);
    
    public abstract void onSessionUpdate(int result_type, int code);
    
    public abstract void onSessionCancel(int error_code);
    
    public abstract void onSessionPause(int handle_type);
    
    public abstract void onSessionResume(int handle_type);

    public abstract void onSessionDelete(int labelCount,int recoverInfo,int smartResultEnbale);

    public abstract void onSessionDetail(int start, int end, String text, String extra,
            boolean isInvalidChunking);
}
