package com.iflytek.inputmethod.smartengine;

/**
 * 输入数据封装&&代理
 *
 */
public interface ResultHolder extends ResultProvider {
    //保存CandidateList，并将eventCode传递给面板
    void setResult(int eventCode, CandidateList result);
}
