package com.iflytek.inputmethod.smartengine;

/**
 * 描述：解析接口.</p>
 */
public interface ResultParser<T>
{
	/**
	 * 解析结果.
	 *
	 * @param resolveResult 作为数据解析时的引用入参，方便解析时的信息使用
	 * @param data          网络请求返回的实体
	 * @return 解析结果后的对象
	 */
	T parse(ResolveResult resolveResult, byte[] data);
}
