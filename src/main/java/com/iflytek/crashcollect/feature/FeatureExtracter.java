/*
 * Reduces a crash to one feature line, choosing the extractor by crash type. The choices are a
 * headline from the crash stack, a Java-then-native line, or an ANR line from the main thread's
 * stack. Each extractor turns the "!@#" and "\tat " separators into newlines, then takes the first
 * line accepted by CrashUtils.containsIflytekPackage, or by NativeLineMatcher for native stacks.
 * Where allowed, it falls back to a first line. extractFeatures pairs the result with the
 * exception name in a two-element array whose nulls become empty strings, and throws on an
 * unsupported type.
 */
package com.iflytek.crashcollect.feature;

import android.text.TextUtils;

import com.iflytek.crashcollect.base.NativeLineMatcher;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.storage2.CrashUtils;
import com.iflytek.inputmethod.smartengine.CollectionUtil;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.ThreadInfo;

import java.util.List;

/**
 * 崩溃特征提取器
 */
public class FeatureExtracter {
	
	/**
	 * 提取特征行
	 * @throws StackException 
	 */
	public static String extractHeadLine(String stack) throws StackException {
		if (TextUtils.isEmpty(stack)) {
			throw new StackException("crashstack is null");
		}
		
		String headline = null;
		
		// After normalizing, the only line breaks are the separators. A stack made only of
		// newlines becomes "" and is returned as that single empty line.
		stack = normalizeStack(stack);
		String[] lines = stack.split("\n");

		if (lines == null || lines.length == 0) {
			throw new StackException("crashstack is null");
		} else if (lines.length == 1) {
			// A single line is returned as is, untrimmed.
			return lines[0];
		} else {
			// lines[0] is skipped both as the fallback and in the search below. With two or more
			// lines the fallback always exists, so a headline is always returned.
			String firstValidLine = lines.length >= 2? lines[1] : null;
			String validLine = null;
			for (int i = 1; i < lines.length; i++) {
				String line = lines[i];
				// Suppressed and Caused by lines are skipped, so those header lines never become
				// the headline.
				if (line.contains("Suppressed ") 
						|| line.contains("Caused by ")
						|| !CrashUtils.containsIflytekPackage(line)) {
					continue;
				} else {
					validLine = line;
					break;
				}
			}
			
			if (validLine == null) {
				validLine = firstValidLine;
			}
			
			if (validLine != null) {
				headline = validLine.trim();
			}
		}
		
		return headline;
	}
	
	//!@# 替换回车
	public static String normalizeStack(String stack) {
		// Existing newlines are removed first, so only "!@#" and "\tat " mark line breaks:
		// "a\nb!@#c" becomes "ab\nc".
		if (stack.contains("\n")) {
			stack = stack.replace("\n", "");
		}
		String ret = stack.replace("!@#", "\n").replace("\tat ", "\n");
		return ret == null ? null : ret.trim();
	}

	/**
	 * 
	 * 从 java 崩溃堆栈中获取出现异常问题的地方,即第一个符合特征的行
	 * @param stack
	 * @param hasGotFirstLine 没有找到特征行时是否取第一行
	 * @return java堆栈特征
	 * @throws JavaStackException
	 */
	public static String extractJavaLine(String stack, boolean hasGotFirstLine) throws JavaStackException {
		
		if (TextUtils.isEmpty(stack)) {
			throw new JavaStackException("crashstack is null");
		}
		final String ENTER = "\n";
		//将 \tat 和 !@# 分隔的转换为换行分割的
		stack = stack.replaceAll("\tat [0-9]+ ", ENTER);
		stack = stack.replace("!@#", ENTER);
		stack = stack.replace("\tat ", ENTER);
		String[] lines = stack.split(ENTER);
		if (lines == null || lines.length == 0) {
			throw new JavaStackException("crashstack is null");
		}
		
		// Unlike extractHeadLine, the search includes lines[0]. Without hasGotFirstLine, a stack
		// with no matching line yields null.
		String firstLine = hasGotFirstLine ? lines[0] : null;
		String validLine = null;
        for (String line : lines) {
            if (CrashUtils.containsIflytekPackage(line)) {
            	validLine = line;
            	break;
            }
        }
        
        if (validLine == null) {
        	validLine = firstLine;
        }
        
        if (validLine != null) {
        	return validLine.trim();
        }
        
        return null;
	}	
	/**
	 * 
	 * 从 native 崩溃堆栈中获取出现异常问题的地方
	 * 
	 * @param stack
	 * @param hasGotFirstLine 如且没有找到特征的行，是否直接取第一行
	 * @return native崩溃特征
	 * @throws StackException
	 */
	public static String extractNativeLine(String stack, boolean hasGotFirstLine) throws StackException {
		if (TextUtils.isEmpty(stack)) {
			throw new StackException("nativestack is null");
		}
		//将 \tat 分隔的转换为换行分割的
		stack = stack.replaceAll("\tat [0-9]+ ", "\n");
		String[] lines = stack.split("\n");
		// With no separators, the whole stack is returned untrimmed and NativeLineMatcher is not
		// consulted.
		if (lines == null || lines.length == 0) {
			return stack;
		} else if (lines.length == 1) {
			return stack;
		} else {
			String validLine = null;
			String firstLine = null;
			// The fallback is the first non-empty line, because a leading separator leaves an
			// empty first element.
			if (hasGotFirstLine) {
				for (String line : lines) {
					if (!TextUtils.isEmpty(line)) {
						firstLine = line;
						break;
					}
				}
			}
			
			for (String line : lines) {
				if (NativeLineMatcher.matches(line)) {
					validLine = line;
					break;
				}
			}
			
			if (validLine == null) {
				validLine = firstLine;
			}
			
			if (validLine != null) {
				return validLine.trim();
			}
		}
		
		return null;
	}
	
	/**
	 * 
	 * 获取anr出现的位置
	 * @param mainThread 主线程堆栈
	 * @param threadsInfos 多线程堆栈
	 * @return anr的一行崩溃堆栈
	 * @throws JavaStackException 
	 */
	public static String extractAnrLine(String mainThread, List<ThreadInfo> threadsInfos) throws JavaStackException, StackException {
		
		if (TextUtils.isEmpty(mainThread) && CollectionUtil.isListEmpty(threadsInfos)) {
			throw new StackException("mainThread and threadsinfos is null");
		}
		
		// The first-line fallback is used only when there are no thread infos. With threads
		// present, an unmatched main stack yields null and the thread search below takes over.
		boolean useFirstLine = CollectionUtil.isListEmpty(threadsInfos) ? true : false;
		String stackLine = null;
		
		try {
			if (!TextUtils.isEmpty(mainThread)) {
				stackLine = extractJavaLine(mainThread, useFirstLine);
			}
		} catch (Exception e) {
			if (DebugLog.isEnabled()) {
				DebugLog.logErrorWithException("ContentValues", "extractAnr error", e);
			}
		}
		
		//说明解析失败,对于多线程类型，直接获取main线程的特征
		if (stackLine == null) {
			// Only the first thread named exactly "main" is used, and unlike the attempt above,
			// its exceptions propagate.
			String mainThreadName = "main";
			for (ThreadInfo ti : threadsInfos) {
				if (mainThreadName.equals(ti.threadName)) {
					stackLine = extractJavaLine(ti.threadStack, true);
					break;
				}
			}
		}
		
		return stackLine;
	}
	
	/**
	 * 
	 * 对不同类型的crash提取需要的特征
	 * 
	 * @param crashMap 传入的崩溃信息
	 * @return 返回 string[2], [0] 为exname; [1]为特征行; 为空时是空串
	 * @throws JavaStackException
	 */
	public static String[] extractFeatures(CrashInfo crashMap) throws JavaStackException, StackException {
		if (crashMap == null) {
			throw new JavaStackException("crashmap is null");
		}
		String crashstack = crashMap.crashStack;
		String  feature = null;
		String exname = crashMap.exname;
		
		if (CrashUtils.isTypeZeroThreeOrFour(crashMap)) {
			feature = FeatureExtracter.extractHeadLine(crashstack);
		} else if (CrashUtils.isTypeOne(crashMap)) {
			String javastack = crashMap.javaStack;
			feature = FeatureExtracter.extractStackFeature(crashstack, javastack);
			if (!TextUtils.isEmpty(exname)) {
				// Strips a trailing address: "X at 0x7f" becomes "X".
				exname = exname.trim().replaceAll(" at 0x[0-9a-z]*$", "");
			}
		} else if (CrashUtils.isTypeTwo(crashMap)) {
			//提取anr出现bug的位置
			String mainThread = crashMap.anrthread;
			List<ThreadInfo> threadsInfos = crashMap.threadsInfos;
			feature = FeatureExtracter.extractAnrLine(mainThread, threadsInfos);
		} else {
			// Other types throw here, and BugHelper.createBug turns that into a null bug.
			throw new JavaStackException("unsupport type!");
		}
		
		//此处返回特征和异常信息
		String[] f = new String[2];
		f[0] = exname == null ? "" : exname.trim();
		f[1] = feature == null ? "" : feature.trim();
		
		return f;
	}
	
	public static String extractStackFeature(String nativestack, String javastack) throws JavaStackException, StackException {
		if (TextUtils.isEmpty(nativestack) && TextUtils.isEmpty(javastack)) {
			throw new JavaStackException("nativestack and javastack is null");
		}
		
		String stack = null;
		
		try {
			if (!TextUtils.isEmpty(javastack)) {
				//单行堆栈按 ) 拆分为多行
				String newstack = javastack;
				// A single-line stack with no separators is split after each ")", so
				// "a.B.c(B.java:1)d.E.f(E.java:2)" becomes two frames and one frame can be
				// matched.
				if (!newstack.contains("\n") && !newstack.contains("\tat ") && newstack.contains(")")) {
					newstack = javastack.replace(")", ")\n");
				}
				// There is no first-line fallback here, so a Java stack without a matching line
				// falls through to the native stack.
				stack = FeatureExtracter.extractJavaLine(newstack, false);
			}
		} catch (Exception e) {
		}
		
		if (stack == null) {
			// Any Java failure, swallowed by the empty catch, also ends up here. An empty native
			// stack then throws StackException, even when a Java stack was given.
			stack = FeatureExtracter.extractNativeLine(nativestack, true);
		}
		
		return stack;
	}
}
