/*
 * Declares the native entry points of an input engine as static methods; the class holds no state
 * and has no Java logic. Methods prefixed nativeHcr take stroke data as px/py int array pairs and
 * cover recognizer setup, stroke processing, recognition and exit. Methods prefixed nativeSmart
 * cover dictionary loading and saving, key processing, candidate and pinyin selection, custom
 * phrases, user words and associations. Most of them return an int and exchange text through
 * caller-owned char arrays passed with an explicit length.
 */
package com.iflytek.inputmethod.service.smart.engine;

import java.io.FileDescriptor;

public class LocalEngine
{
	//hcr 初始化
	public static native int nativeHcrInit(String resPath, short searchMode, int flag);
	/**
	 * This overload reads its resources from a file descriptor region given by offset and length,
	 * instead of a path, and takes no flag argument.
	 */
	public static native int nativeHcrInit(FileDescriptor inputFd, long offset, long length, short searchMode);
	/**
	 * Takes the same px/py array pair as nativeHcrProcessPoints and nativeHcrRecognize, plus a
	 * short library id.
	 */
	public static native int nativeHcrStmLearnChar(int[] px, int[] py, short libID);
	public static native int nativeHcrInitHCRAdapt(String sourceFile, int nCode);
	public static native int nativeHcrSaveHCRUDict(String userPath);
	
	public static native int nativeHcrProcessPoints(int[] px, int[] py);
    public static native int nativeHcrGetStrokeBound(int[] row);
    public static native int nativeHcrStmUpdate(int nCharIdx);
    public static native int nativeHcrUpdateRecogResult(int idx);
    /**
     * Shares the short[] rcdBuf parameter type with nativeHcrGetRecogResult.
     */
    public static native int nativeHcrRecognize(int[] px, int[] py, short[] rcdBuf);
    public static native int nativeHcrGetRecogResult(short[] rcdBuf);
    /**
     * The area is passed as four separate int edges, in left, top, right, bottom order.
     */
    public static native int nativeHcrSetWritingArea(int left, int top, int right, int bottom);
    /**
     * Pairs with nativeHcrGetParam, which reads a value back by the same int index.
     */
    public static native int nativeHcrSetParam(int indexID, int value);
    public static native int nativeHcrGetParam(int indexID);
    public static native int nativeHcrInitRealTimeRecog();
    /**
     * Takes an int argument, unlike nativeHcrInitRealTimeRecog, which takes none.
     */
    public static native int nativeHcrExitRealTimeRecog(int proc);
    public static native int nativeHcrExit();
    
    /** so库的版本信息 */
    public static native String nativeSmartGetSvnVersion();
    /** 检查CPU是否支持NEON */
    public static native int nativeSmartCheckNeonCpu();
    /** 在载入词库前必须至少设置一次，不然无法使用 */ 
    public static native void nativeSmartSetInputMethod(int type, int keyboard);
    public static native int nativeSmartSetLogFile(String file);
    /** rnn版本信息 */
    public static native int nativeGetRnnVersion();
    /** rnn功能开启，周期，线程信息*/
    public static native int nativeSmartSetRnnDecode(int enable, int cycle);
    public static native int nativeComputerRnnHistory(int mode);

    /**
     * Takes no arguments and returns nothing.
     */
    public static native void nativeSmartBeginKeyProcessingSession();
    
    /** 删除词库中的某个词*/
    public static native int nativeSmartDeleteUserWord(char[] word, int wordLen, boolean delDict);
    public static native int nativeSmartDeleteUserWords(int type); //0-自定义，1-用户，2-用户和自定义都删除
    public static native int nativeSmartGetCustomPhrase(int index, char[] code, int codeLen);//获取对应的编码长度
    public static native int nativeSmartGetCustomPhraseCnt();
    /**
     * needSave is passed as an int, while similar switches elsewhere in this class are booleans.
     */
    public static native int nativeSmartAddCustomPhrase(char[] word, char[] code, int needSave);
    public static native int nativeSmartDelCustomPhrase(char[] word, char[] code);
    public static native int nativeSmartSetCustomPhrasesPos(int nPos);
    /**
     * Saves to a path plus an int offset, the same argument shape used by nativeSmartLoadUserDict
     * and nativeSmartSaveUserWords.
     */
    public static native int nativeSmartSaveCustomPhrases(String sPath, int nOffset);
    
    /** 切换键盘分到词库同时已经加载了键盘词库的情况下*/
    public static native int nativeSmartSetDoublePhoneType(int type, char[] cDoublePhone, int nLen);
    /** 加载词典 **/
    public static native int nativeSmartLoadResByFile(String filename, int nOffset, int nLen);
    /** 加载词典*/
    public static native int nativeSmartLoadResByFd(int fd, byte[] data, long nOffset, long nLen, boolean forcePinyinOnly);
    /** 加载用户词库 **/
    public static native int nativeSmartLoadUserDict(String strPath, int nOffset);
    /** 分库加载*/
    public static native int nativeSmartLoadClassDict(String filename, boolean keepLoad, char[] results, int nCount);
    /** 卸载分库*/
    public static native int nativeSmartDetachClassDict(String addition);
    public static native int nativeSmartLoadCustomDict(String strPath, int keyboardType, boolean bIsSync);

    /**
     * Loads from an in-memory byte array with long offset and length, unlike
     * nativeSmartLoadClassDict, which takes a file name; it also takes the same result buffer and
     * count.
     */
    public static native int nativeSmartLoadInternalClsDict(byte[] data, long offset, long len, boolean keepLoad, boolean preferAdd, char[] results,int characterCount);
    
    /**
     * The in-memory counterpart of nativeSmartLoadCustomDict; it adds offset, length, preferAdd
     * and isErase but has no sync flag.
     */
    public static native int nativeSmartLoadInternalCustomDict(byte[] data, long offset, long len, boolean preferAdd, int keyboardType, boolean isErase);
    
    /** 转化字符串 */
    public static native int nativeSmartUtilChineseConvert( char[] from, int fromLen, char[] dst, int dstLen, int ccType);
    /** 可视码与内文码互转:小文本转为可视大文本，可视文本转为内文小文本*/
    public static native void nativeSmartSetCodeConvertType(int nType);
    public static native int nativeSmartToVisibleString(char[] from, int fromLen, char[] dst, int dstLen);
        
    /**该函数用于设置模糊音规则，包括自定义模糊音和预设模糊音。 
     * 	SMART_FZ_SETTING_DEFAULT			1	取消模糊音设置
		SMART_FZ_SETTING_EXPAND				2	扩展模糊音
		SMART_FZ_SETTING_DELETE				4	锁定模糊音
		SMART_FZ_SETTING_CANCEL				8	取消模糊音
		SMART_FZ_SETTING_NGRAMPROC			16 	把模糊音参数写入到cml*/
    public static native void nativeSmartSetFuzzyPinyinRules(int flag);
    public static native int nativeSmartChoosePinyin(char[] pvsIndexes, int nCur);
    public static native int nativeSmartChooseEnglishWord(char[] word, int len);
    public static native int nativeSmartChooseWord(int nIndex);
    public static native int nativeSmartGetSelectWordsArray(int type, int nCount, char[] indexes, int nBufLen);
    public static native int nativeSmartProcessInputKeys(char newKey, int nKBtype, int nKeypos);
    /**
     * The context is typed as Object at this boundary; the native side is not restricted to one
     * Java class here.
     */
    public static native int nativeSmartInitEngine(String sDir, Object context);

    /**
     * Takes no arguments and returns nothing.
     */
    public static native void nativeSmartReleaseEngine();
    /**记录最近一段时间的输入历史 传参indexes长度必须大于SMART_HISOTRY_LEN，即可返回记录的输入历史*/
    public static native int nativeSmartGetHistoryWord(char[] data, int len);
    /**计算剩下的选词个数*/
    public static native int nativeSmartGetSelectWordCount();
    public static native int nativeSmartEditPinyin(int nIndex, char key, int nKBType, int nKeypos);  //nKBType 为键盘类型

    /**更新添加的用户个性化词*/
    public static native int nativeSmartSaveUserWords(String sPath, int nOffset);
    
    public static native int nativeSmartRefreshResults();
    /** 输入法的参数控制*/
    public static native int nativeSmartSetEngineParam(int nKey, int nVal);
    /**获取当前选中词/拼音的匹配情况,传入的是选词或者选拼音的串*/
    public static native int nativeSmartIsWordFullMatch(int nCur);
    public static native int nativeSmartGetParsedKeys(char[] data, int len);
    /**获取候选词对应的键面，长度是候选词的长度*/
    public static native int nativeSmartGetEmitKeys(int nCur, char[] data, int len);
    public static native int nativeSmartGetCombinationKeys(char[] data, int len);
    public static native int nativeSmartGetCombinationKeysCount();
    /**获取用户个性化词的数目*/
    public static native int nativeSmartGetUserWordsCount(int nType);
    /**
     * Besides the word and its length, it takes an async switch and a frequency.
     */
    public static native int nativeSmartAddUserWord(boolean isAsync, char[] word,int len, int freq);
    public static native int nativeSmartGetUnCommonWordCount();
    /**查询联想词*/
    public static native int nativeSmartGetWordAssociation(char[] code, int codeLen, boolean onlyAutoSelect,int maxNum);
    /**加载和保存用户联想词库*/
    public static native int nativeSmartLoadAndSaveUserAss(String sPath, int enable);
    /**
     * One entry point serves several operations, selected by op; code, word, result and key are
     * caller buffers sharing the lengths passed.
     */
    public static native int nativeSmartControlUserAssociate(char[] code, char[] word, int len, char[] result, char[] key, int retlen, int op);
    
    /**取出当前引擎中首选项候选词内容*/
    public static native int nativeSmartGetString(char[] data, int type, int len);
    /**在有拼音的情况，传入的是拼音索引, 如果没有拼音的情况，就输入length=0，传入已经选定的候选词索引*/ 
    public static native int nativeSmartQueryWordInfo(char[] code, int len, boolean bReDecode, boolean bTry);
    
    /**通过笔画追踪对应的操作跟现有触屏手写接口设置提交结果的函数有关系*/
    public static native int nativeSmartProcessTrail(int[] pX, int[] pY, int nMaxCount);
    /**设置键盘布局*/
    public static native int nativeSmartSetKeyboardLayout(int[] keyPostion);
    /**设置键盘布局，传入每个键的坐标，按照行，列，和列像素的顺序。只适用于函数传入计算的行/列 */
    public static native int nativeSmartSetKeyboardLayout(int[] paramArray, int typeIndex);
    /**笔画过滤，0为不过滤，1~5的对应的过滤*/
    public static native int nativeSmartStrokeFilter(int second);

    public static native int nativeSmartSetReservedStates(int useState); //0取消统计，1添加统计

    /**
     * Takes source and output char buffers, each with its own length.
     */
    public static native int nativeSmartUnicodeToPinyin(char[] code, int codeLen, char[] rawCode, int rawCodeLen);
}
