/*
 * Holds constant punctuation tables mixing Chinese and ASCII marks. punctuationChars also contains
 * a space, and commaMarks includes periods as well as commas.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * Define the list of Punctuations
 * 
 */

public final class PunctuationSymbols 
{
	public static final String [] punctuations = {"，","。","？","！",",",".","?","!"};
	
	public static final char[] punctuationChars = {'，', '。', '？', '！', ',', '.', '?', '!',' '};
	
	public static final String [] sentenceEnds = {"。", "！", ".", "!"};
	
	public static final String [] commaMarks = {"。", "，", ".", ","};
}
