/*
 * Decides whether a recognized phrase is a local voice command and packs it for LocalCmdHelper.
 * matchPatterns are tried in order, and the first regex that matches the whole string wins.
 * rewritePattern then switches the broad replace pattern to the add or send pattern by keyword,
 * and matchGroups collects the non-empty groups. buildCommandBundle stores the final pattern
 * string under "lckey" and the groups under "lcvalue"; LocalCmdHelper dispatches on that exact
 * string, so both files must spell each pattern identically.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class LocalCmdMatcher {

	public SymbolDictionary candidateSource;
	public String[] commandPatterns;
	private String[] matchPatterns;
	public static final String TAG = LocalCmdMatcher.class.getSimpleName();

	public LocalCmdMatcher(SymbolDictionary cand) {
		this.candidateSource = cand;
		this.matchPatterns = new String[] {
				// 把(xx)的(xx)。
				"^(.{2,7})的(.{1,4})(。)?$",
				// 改成(xx)
				"^(改成|改为)?(.{1,10})(。)?$",
				// 加上(xx)
				"^(,|，)?(添加|加上)?(.{1,10})(。)?$", "^(发送)(。)?$" };
		this.commandPatterns = new String[] {
				"^(小星小星|星语星语).{1,20}?$",
				"^在.{1,10}(前面|后面|前|后|左边|右边)加上.{1,10}(。)?$",
				"^把.{1,10}(改成|改为).{1,10}(。)?$",
				"^(删除|删掉).{1,10}(。)?$",
				"^把.{1,10}(删除|删掉)(。)?$" };
	}

	/**
	 * Returns true on the first matching pattern unless a check below rejects it; the replace and
	 * add patterns pass only if the dictionary has a symbol for the last group with either true or
	 * false as the second argument.
	 */
	public final boolean canHandleLocally(String compstring) {
		if (this.matchPatterns == null || TextUtils.isEmpty(compstring)) {
			return false;
		}

		boolean matches = false;
		for (String pattern : this.matchPatterns) {
			matches = Pattern.matches(pattern, compstring);
			if (matches) {
				// The "的" pattern passes only when the second group lies inside the first: "苹果的果"
				// gives ["苹果", "果"] and passes, while "苹果的梨" fails.
				if ("^(.{2,7})的(.{1,4})(。)?$".equals(pattern)) {
					ArrayList<String> matchWords = matchGroups(pattern,
							compstring);
					if (matchWords == null || matchWords.size() < 2) {
						return false;
					}
					String beforeW = matchWords.get(0);
					String afterW = matchWords.get(1);
					if (!beforeW.contains(afterW)) {
						return false;
					}
				}
				boolean decodeable = true;
				// Only the exact string "发送" skips the dictionary check; it first matches the
				// broad replace pattern, because that pattern's prefix is optional.
				if ("发送".equals(compstring)) {
					decodeable = false;
				}
				if (decodeable) {
					if ("^(改成|改为)?(.{1,10})(。)?$".equals(pattern)
							|| "^(,|，)?(添加|加上)?(.{1,10})(。)?$"
									.equals(pattern)) {
						String symbolName = "";
						// e.g. "添加X" first matches the replace pattern as a single group;
						// rewriting to the add pattern splits it into ["添加", "X"], so the last
						// group gives the symbol name "X".
						pattern = rewritePattern(pattern, compstring);
						ArrayList<String> matchWords = matchGroups(pattern,
								compstring);
						if (matchWords == null) {
							symbolName = "";
						} else if (matchWords.size() > 0) {
							symbolName = matchWords.get(matchWords.size() - 1);
							if (TextUtils.isEmpty(symbolName)) {
								symbolName = "";
							}
						}
						String symbol = this.candidateSource
								.getSymbol(symbolName, true);
						if (!TextUtils.isEmpty(symbol))
							return true;
						symbol = this.candidateSource.getSymbol(symbolName,
								false);
						if (!TextUtils.isEmpty(symbol))
							return true;
						else
							return false;
					}
				}
				if (DebugLog.isEnabled()) {
					DebugLog.logDebug(TAG, "use local ablity " + pattern);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Keyword order matters: a string containing both an add word and a replace word gets the add
	 * pattern, and with no keyword the pattern is kept.
	 */
	private static String rewritePattern(String pattern, String compstring) {
		if (compstring.equals("发送")) {
			pattern = "^(发送)(。)?$";
		} else if (compstring.contains("添加") || compstring.contains("加上")) {
			pattern = "^(,|，)?(添加|加上)?(.{1,10})(。)?$";
		} else if (compstring.contains("改成") || compstring.contains("改为")) {
			pattern = "^(改成|改为)?(.{1,10})(。)?$";
		}
		return pattern;
	}

	/**
	 * Returns null when no pattern matches, when a pattern fails to compile, or when no group is
	 * non-empty.
	 */
	public final Bundle buildCommandBundle(String compstring) {
		if (this.matchPatterns == null || TextUtils.isEmpty(compstring)) {
			return null;
		}
		for (String pattern : this.matchPatterns) {
			if (Pattern.matches(pattern, compstring)) {
				if ("^(改成|改为)?(.{1,10})(。)?$".equals(pattern)
						|| "^(,|，)?(添加|加上)?(.{1,10})(。)?$".equals(pattern)) {
					pattern = rewritePattern(pattern, compstring);
				}
				ArrayList<String> matchWords = matchGroups(pattern, compstring);
				if (matchWords == null) {
					return null;
				} else if (matchWords.size() > 0) {
					Bundle cmdBundle = new Bundle();
					cmdBundle.putString("lckey", pattern);
					cmdBundle.putStringArrayList("lcvalue",
							matchWords);
					return cmdBundle;
				}
			}
		}
		return null;
	}

	/**
	 * Collects every non-empty group of every match, in order; the shown patterns are anchored, so
	 * there is at most one match. Returns an empty list when nothing matches and null on
	 * PatternSyntaxException.
	 */
	private static ArrayList<String> matchGroups(String pattern, String content) {
		ArrayList<String> ret = new ArrayList<String>();
		try {
			Pattern Pattern = java.util.regex.Pattern.compile(pattern);
			Matcher matcher = Pattern.matcher(content);

			while (matcher.find()) {
				for (int i = 1; i <= matcher.groupCount(); i++) {
					if (!TextUtils.isEmpty(matcher.group(i))) {
						ret.add(matcher.group(i));
					}
				}
			}
		} catch (PatternSyntaxException ex) {
			ret = null;
		}
		return ret;
	}

}
