/*
 * Read and update view of an engine endpoint: its address parts, readiness, priority, limits, last
 * result or error, path filter and token.
 */
package com.iflytek.inputmethod.smartengine;

public interface EngineState {
    public String getPath();

    public boolean isReady();

    public String getHost();

    public String getUrl();

    public String getName();

    public String describe(boolean pretty);

    public String getAppName();

    public String getLanguage();


    public int[] getRanges();

    public int getPriority();


    /**
     * Setters record the outcome of a task on this state.
     */
    public void setResult(TaskStatsRecord statsRecord);

    public void setError(Throwable e);

    public int getErrorCode();

    public int getLimit();

    public int getRetryCount();

    public PathFilter getFilter();

    public void setToken(String token);
}
