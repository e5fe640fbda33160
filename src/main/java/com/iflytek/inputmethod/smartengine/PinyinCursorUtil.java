package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

public class PinyinCursorUtil {
    public static final String TAG = PinyinCursorUtil.class.getSimpleName();
    private static StringBuilder sharedBuilder = new StringBuilder();

    private static char toLowerCase(char ch) {
        return (ch < 'A' || ch > 'Z') ? ch : (char) (ch + 32);
    }

    public static void adjustPinyinInfo(SessionState inputInfo) {
        if (inputInfo != null) {
            if (WordFlags.isWordType(inputInfo.mode)) {
                InputState2 userState = inputInfo.userState;
                InputState2 tail = inputInfo.tail;
                if (userState != null && tail != null) {
                    String text = userState.text;
                    if (!TextUtils.isEmpty(text)) {
                        sharedBuilder.delete(0, sharedBuilder.length());
                        int length = text.length();
                        int i = 0;
                        int lengthShift = 0;
                        int modeShift = 0;
                        int offsetShift = 0;
                        int chosenShift = 0;
                        char previous = '\u0000';
                        while (i < length) {
                            char charAt = text.charAt(i);
                            char current = toLowerCase(charAt);
                            // an upper-case letter starts a new syllable, separated by a quote
                            if (current != charAt) {
                                if (!(previous == '\u0000' || previous == '\'')) {
                                    sharedBuilder.append('\'');
                                    if (i < inputInfo.chosenIndex) {
                                        chosenShift++;
                                    }
                                    if (i < userState.offset) {
                                        offsetShift++;
                                    }
                                    if (i < userState.mode) {
                                        modeShift++;
                                    }
                                    if (i < userState.length) {
                                        lengthShift++;
                                    }
                                }
                                sharedBuilder.append(current);
                            } else {
                                sharedBuilder.append(current);
                            }
                            i++;
                            previous = charAt;
                        }
                        inputInfo.chosenIndex = chosenShift + inputInfo.chosenIndex;
                        tail.offset = userState.offset + offsetShift;
                        tail.length = userState.length + lengthShift;
                        tail.mode = userState.mode + modeShift;
                        tail.text = sharedBuilder.toString();
                        if (sharedBuilder.length() > 0) {
                            char[] tailChars = new char[sharedBuilder.length()];
                            String tailText = inputInfo.tail.text;
                            String userText = inputInfo.userState.text;
                            if (!(TextUtils.isEmpty(tailText) || TextUtils.isEmpty(userText))) {
                                int userLength = userText.length();
                                char[] userChars = inputInfo.userState.chars;
                                int tailLength = tailText.length();
                                int userIndex = 0;
                                for (int tailIndex = 0; tailIndex < tailLength; tailIndex++) {
                                    if (tailText.charAt(tailIndex) == '\''
                                            && (userIndex >= userLength || userText.charAt(userIndex) != '\'')) {
                                        tailChars[tailIndex] = '\u0000';
                                    } else {
                                        tailChars[tailIndex] = userChars[userIndex];
                                        userIndex++;
                                    }
                                }
                            }
                            tail.chars = tailChars;
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfo(TAG, "from: " + text + " to: "
                                        + sharedBuilder.toString());
                            }
                        }
                        if (inputInfo != null && inputInfo.anchor > 0) {
                            inputInfo.lastIndex = getShowCursorPos(inputInfo, inputInfo.anchor);
                            adjustCursorAfterQuote(inputInfo);
                        }
                    }
                }
            } else {
                InputState2 userState = inputInfo.userState;
                InputState2 tail = inputInfo.tail;
                if (!(userState == null || tail == null)) {
                    userState.copyTo(tail);
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.logInfo(TAG, "adjustPinyinInfo not pinyin type");
                }
            }
        }
    }

    private static int getShowCursorPos(SessionState inputInfo, int pos) {
        int index = 0;
        if (inputInfo != null) {
            if (pos <= 0 || !WordFlags.isWordType(inputInfo.mode)) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logInfo(TAG, "getShowCursorPos not pinyin type or pos: " + pos);
                }
                return pos;
            }
            if (inputInfo.userState != null && inputInfo.tail != null) {
                String showText = inputInfo.tail.text;
                String realText = inputInfo.userState.text;
                if (!TextUtils.isEmpty(showText) && !TextUtils.isEmpty(realText)) {
                    int charsBeforeCursor = realText.length() - inputInfo.anchor;
                    if (charsBeforeCursor < 0) {
                        charsBeforeCursor = 0;
                    }
                    int showLength = showText.length();
                    int realLength = realText.length();
                    int matched = 0;
                    while (index < showLength) {
                        if (showText.charAt(index) == toLowerCase(realText.charAt(matched))) {
                            matched++;
                        }
                        if (matched > charsBeforeCursor) {
                            break;
                        }
                        if (matched >= realLength) {
                            index = showLength;
                            break;
                        }
                        index++;
                    }
                    index = showLength - index;
                    if (DebugLog.isEnabled()) {
                        DebugLog.logInfo(TAG, "getShowCursorPos from: " + pos + " to: " + index);
                    }
                    return index;
                }
            }
        }
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo(TAG, "getShowCursorPos pos: " + pos);
        }
        return pos;
    }

    public static boolean adjustCursorAfterQuote(SessionState inputInfo) {
        if (inputInfo != null && inputInfo.lastIndex > 0 && inputInfo.anchor > 0
                && inputInfo.userState != null && inputInfo.tail != null) {
            String showText = inputInfo.tail.text;
            String realText = inputInfo.userState.text;
            if (TextUtils.isEmpty(showText) || TextUtils.isEmpty(realText)) {
                return false;
            }
            int length = realText.length() - inputInfo.anchor;
            if (length <= 0) {
                return false;
            }
            int length2 = showText.length() - inputInfo.lastIndex;
            if (length2 <= 0) {
                return false;
            }
            length2--;
            if (showText.charAt(length2) != '\'' || realText.charAt(length - 1) == '\'') {
                return false;
            }
            inputInfo.lastIndex++;
            return true;
        }
        return false;
    }

    public static void getRealCursorPos(SessionState inputInfo) {
        if (inputInfo != null) {
            inputInfo.anchor = getHideCursorPos(inputInfo);
        }
    }

    private static int getHideCursorPos(SessionState sessionState) {
        int i = 0;
        if (sessionState == null) {
            return -1;
        }
        if (sessionState.lastIndex <= 0 || !WordFlags.isWordType(sessionState.mode)) {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo(TAG, "getRealCursorPos not pinyin type or pos: " + sessionState.lastIndex);
            }
            return sessionState.lastIndex;
        } else if (sessionState.userState == null || sessionState.tail == null) {
            return -1;
        } else {
            String showText = sessionState.tail.text;
            String realText = sessionState.userState.text;
            if (TextUtils.isEmpty(showText) || TextUtils.isEmpty(realText)) {
                return -1;
            }
            int charsBeforeCursor = showText.length() - sessionState.lastIndex;
            if (charsBeforeCursor < 0) {
                charsBeforeCursor = 0;
            }
            int showLength = showText.length();
            int realLength = realText.length();
            int matched = 0;
            while (i < showLength && i < charsBeforeCursor) {
                if (showText.charAt(i) == toLowerCase(realText.charAt(matched))) {
                    matched++;
                }
                if (matched >= realLength) {
                    break;
                }
                i++;
            }
            int realCursor = realLength - matched;
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo(TAG, "getRealCursorPos from: " + sessionState.lastIndex + " to: "
                        + realCursor);
            }
            return realCursor;
        }
    }

    public static String charsToString(char[] chars, int pos, int len, int mode) {
        if (chars == null || pos < 0 || len <= 0 || pos + len > chars.length) {
            return null;
        }
        if (!WordFlags.isWordType(mode)) {
            return new String(chars, pos, len);
        }
        sharedBuilder.delete(0, sharedBuilder.length());
        int i = pos;
        while (i < pos + len) {
            sharedBuilder.append(toLowerCase(chars[i]));
            i++;
        }
        return sharedBuilder.toString();
    }
}
