/*
 * Session handle for one semantic request. It keeps the socket and its callback wrapper, reports
 * the wrapper's completed flag from isActive, and closes the socket on cancel.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 语义解析请求的会话
 */
public final class SemanticTask implements EngineSession {

	public WebSocket call;
    private CallbackWrapper state;

	public SemanticTask(WebSocket call, CallbackWrapper state){
		this.call = call;
		this.state = state;
	}

	@Override
	public final boolean isActive() {
		return state.completed;
	}


	/**
	 * 取消语义处理请求
	 */
	@Override
	public final void cancel() {
		if(call != null){
			call.close();
		}
	}
}
