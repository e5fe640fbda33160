package com.iflytek.inputmethod.smartengine;

/**
 * 域名分析器
 * 
 */
public interface HostResolver2 {
	
	/**
	 * 域名解析接口
	 */
	public ResolvedHost resolve(String host);
	
	/**
	 * 预解析接口
	 * 
	 */
	public void preResolve();

}
