package com.iflytek.crashcollect.bug;

/**
 * A crash reduced to its bug identity, as the bug limiter and BugListener see it.
 */
public class BugEntity {
    public String bugid;
    public String uid;
    public String version;
    public String channel;
    public String crashstack;
    public String exname;
    public String feature;
    public String crashtime;
    /** yyyy-MM-dd */
    public String crashday;
    public String progressname;
    public String threadname;
    public String extra;
    public int type;
    public int state;
    public long createtime;
    public long millissincestart;
}
