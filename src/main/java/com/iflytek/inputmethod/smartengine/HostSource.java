package com.iflytek.inputmethod.smartengine;

/**
 * 数据源定义, 数据源由使用者自己定义.
 */
public interface HostSource
{
	/**
	 * 获取远程解析的主机列表.
	 *
	 * @return 返回远程解析的主机列表
	 */
	String[] getHostUrls();
}
