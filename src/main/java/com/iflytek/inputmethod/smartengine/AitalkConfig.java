/*
 * Holds a process-wide resource path, replaced under the class lock, and a fixed 32-entry int
 * table. RecognizerWrapper.setParameter reads that table, which makes this class initialize.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 语音识别引擎配置参数
 * 
 */
public final class AitalkConfig
{
	/** 资源文件路径 */
	private static String resourcePath = null;
	
	/** 码表 */
	public static final int[] codeTable = { '\\', '\t', 'X', '\n', '_', '\f', 'V', '\r', '\016', '\r', 'Z', '[', 'X',
	'\t', '^', '\013', '\f', '\\', '\t', 'Z', '\f', 'W', '_', ']', 'W', '\r', '_', '\013', 'X', '\\', '_', '[' };
	

	/**
	 * 设置资源文件路径。
	 */
	public static synchronized void setResourcePath(String path)
	{
		resourcePath = path;
	}
	
	
}
