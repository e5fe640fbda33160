/*
 * Static helpers for int flags, bracket stripping and list matching. The flag helpers mask bits of
 * an int. The matchers compare a string against a fixed table, case-insensitively for md5 values
 * and exactly for app ids.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

public final class EngineUtils
{
    private static final String TAG = EngineUtils.class.getSimpleName();

    public static int boolToInt(boolean flag)
    {
        return flag ? 1 : 0;
    }

    public static boolean isOne(int value)
    {
        return value == 1;
    }

    public static boolean isFlagEnabled(int option)
    {
        // Bit 0 set and bit 5 clear.
        return (option & 1) != 0 && (option & 32) == 0;
    }

    /**
     * 1048576 is 1 << 20, so this tests bit 20 alone.
     */
    public static boolean isFlagBit20Set(int value)
    {
        return 1048576 == (value & 1048576);
    }

    /**
     * text must not be null. Depth works as a switch, not a counter: "a(b(c)d)e" gives "ade",
     * because the first ')' turns copying back on. The brackets themselves are never copied, a
     * lone ')' is simply dropped, and everything after an unclosed '(' is lost.
     */
    public static String stripParentheses(String text)
    {
        StringBuilder sb = new StringBuilder();
        int depth = 0;
        int len = text.length();
        char c;
        for (int i = 0; i < len; i++)
        {
            c = text.charAt(i);
            if (c == '(')
            {
                depth = 1;
            }
            else if (c == ')')
            {
                depth = 0;
            }
            else if (depth == 0)
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * True only when every bit in flags is set. A flags value of 0 always gives true.
     */
    public static boolean hasFlags(int value, int flags)
    {
        return (value & flags) == flags;
    }

    public static final String[] validMd5s = {
            "5E4CF455DF32479AA1A8B142349D4241",
            "6D34BC4581795824F2E1822729057B13",
            "97B966BB1E967569AE3C55E85D84964C",
            "6C9E0217ADC48959AE9551AAE99A9D0A",
            "78AB95E052A4E09718B344A070D84F25",
            "AB92123F05C599A192F3D10DFEC5BCB5"
    };
    
    /**
     * A null or empty md5, or a null or empty table, gives false. The loop stops at the first
     * case-insensitive match, and the outcome is logged when DebugLog is on.
     */
    public static boolean isValidMd5(String md5, String[] validMd5s)
    {
        if(TextUtils.isEmpty(md5) || validMd5s == null || validMd5s.length == 0)
        {
            return false;
        }
        boolean result = false;
        for(String valid_md5 : validMd5s)
        {
            if(md5.equalsIgnoreCase(valid_md5))
            {
                result = true;
                if(DebugLog.isEnabled()) DebugLog.logDebug(TAG, " valid md5: " + md5);
                break;
            }
        }
        if(!result)
        {
            if(DebugLog.isEnabled()) DebugLog.logDebug(TAG, " invalid md5: " + md5);
        }
        return result;
    }
    
    
    /**
     * Exact, case-sensitive match against PunctuationSymbols.punctuations; appid must not be null.
     */
    public static boolean isKnownAppId(String appid)
    {
        boolean result = false;
        
        String[] knownAppIds = PunctuationSymbols.punctuations;
        for(String knownAppId : knownAppIds)
        {
            if(appid.equals(knownAppId))
            {
                result = true;
                break;
            }
        }
        return result;
    }
    
}
