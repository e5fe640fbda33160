/*
 * Wraps the native smart input engine. initEngine loads the native library, the symbol table,
 * three core dictionaries and the user, association, hotword, personal and blacklist data,
 * retrying the whole sequence up to three times and recording progress in initStatus and
 * dictLoadStep. After init, setInputMode, inputChar and inputKey drive the engine, and results
 * come back through bufferPool char buffers holding length-prefixed fields that the read and fetch
 * methods decode. User-word and association edits go to the engine at once and are also appended
 * to journal files, which init replays and the commit methods clear after saving the full
 * dictionary to a .tmp file and moving it into place. Storage paths and personalDicts are only
 * assigned inside initEngine, so the dictionary and journal methods depend on it having run.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.inputmethod.smartengine.engine.listener.EngineListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

public final class LocalKeystokeInput {
    /**
     * Static, so once the native library loads in this process, every later init attempt in any
     * instance skips loading it.
     */
    private static boolean engineLoaded; // 标识系统引擎动态库是否加载成功
    public boolean rnnLoaded; // 标识rnn是否已加载
    public int rnnHandle;
    public int[] keystrokeParams; // keystroke similarity parameters, slot 0 holds the mode
    public boolean keystrokeParamsApplied;
    public byte[] sequenceModel; // sequence-correction model, none is loaded
    public boolean sequenceStrict;
    public boolean sequenceLoaded;
    public String engineInfo; // engine version, read once
    /**
     * Starts at -1 so the first setInputMode call differs from it. The low byte of -1 is 0xff, so
     * a mapping resource is loaded unless the requested mode also has 0xff in its low byte.
     */
    public int inputMode = -1; // 标识设置输入模式
    public boolean ready;
    public int[] candidateIndexes;
    public boolean updated;
    public String dataDirPath;
    public String userDictPath; // 用户词典路径
    /**
     * Opened lazily in append mode by addAssocWord, and closed and nulled by resetAssocDict.
     */
    public DataOutputStream assocDictWriter; // 新增联想用户词典的输出流

    // 与预测输入法引擎交互所用对象
    public CharBufferPool bufferPool = new CharBufferPool();
    public SmartNodePool listItemFactory; // 分配候选单元内存的工厂
    public EngineProcessor entryFactory; // 分配条目内存的工厂
    public HashMap<String, DictInfo> personalDicts; // 个性化词典列表

    /**
     * Set by ClassDictStreamCallback when the final chunk arrives, and read by loadClassDict right
     * after the stream has been consumed.
     */
    DictInfo lastLoadedDict; // 最近加载的资源词典
    public EngineConfig resourceProvider; // 智能引擎资源发放管理器
    public Context appContext; // 应用上下文
    public String newUserAssocDictPath = null; // 用户学习的新联想用户词典路径
    /**
     * Only the pinyin mapping is stored here, as its list of chunk buffers with their offsets. A
     * later switch back to pinyin replays this list instead of reopening the stream.
     */
    HashMap<EngineConfig.Resource, ArrayList<Pair<byte[], Long>>> mappingCache; // 缓存拼音映射资源首次读取的内容
    private EngineListener engineListener;

    boolean fuzzyEnabled; // 模糊音开关
    int correctionMode; // 模糊音规则
    int dictMode; // 当前词典模式
    char[] inputBuffer; // 双拼码表
    int inputFlags; // 双拼类型
    boolean symbolsLoadOk; // 表示特殊符加载是否ok
    boolean mappingLoadOk; // 表示笔画拼音切换的资源加载是否OK
    int mappingType; // 笔画拼音切换资源加载类型

    private int assocWriteCount; // 内存写入新联想用户词典的记录块的数目统计

    // 用户词典处理
    private String tempUserDictPath = null; // 临时存储用户词典变更的词典路径
    private DataOutputStream tempDictWriter; // 记录硬盘上中间用户词典的输出流
    private int tempDictWriteCount; // 写入临时用户词典的记录块数目统计
    private boolean emojiLoaded; // emoji是否加载过
    private boolean enabled = true;

    private String hotwordPath; // 热词路径
    private String personalDictPath; // 个性化词典路径
    private String personalDictName; // 加载返回的名字

    private String userAssociateDictPath; // 联想用户词典路径
    private String associateDirPath; // 旧联想用户词典路径
    private String tempDictDirPath;

    private String blackListPath; // 表示黑名单文件路径

    /**
     * Only stores the factories and the listener; no native call happens until initEngine.
     */
    public LocalKeystokeInput(SmartNodePool candidateFactory,
                         EngineProcessor processor, EngineListener listener) {
        listItemFactory = candidateFactory;
        entryFactory = processor;
        mappingCache = new HashMap<EngineConfig.Resource, ArrayList<Pair<byte[], Long>>>();
        this.engineListener=listener;
    }

    /**
     * Bit mask of the init steps reached in the current attempt: bit 0 library loaded, bit 1 log
     * file set, bit 2 engine initialized, bit 3 symbols loaded, bit 4 core dictionaries loaded. It
     * is reset to 0 at the start of every attempt.
     */
    int initStatus = -1; // 标识KeystokeInput初始化结果

    /**
     * Thrown by reportInitStatus(false). Its message is built on demand from the current
     * initStatus, dictLoadStep, engineInitResult and the storage and memory figures.
     */
    final class InitFailedException extends RuntimeException {
      private InitFailedException() { }

      @Override
      public String getMessage() {
        String md5 = "";
        long apkLength = -1L;
        // INIT_SUCCESS is 15, so the APK checksum and size are added only when bits 0 to 3 are set
        // and bit 4 is not, that is, when init stopped while loading the core dictionaries. Once
        // those load, initStatus becomes 31 and no longer matches.
        if (initStatus == INIT_SUCCESS) {
          ApplicationInfo apkInfo = appContext.getApplicationInfo();
          String apkPath = null;
          if (apkInfo != null) {
            apkPath = apkInfo.sourceDir;
          }
          if (apkPath != null) {
            md5 = Md5Utils.getFileMd5(new File(apkPath));
            File apk = new File(apkPath);
            if(apk.exists()){
                apkLength = apk.length();
          }
        }
      }
        // In every other state md5 stays the empty string and apkLength stays -1, so the message
        // ends with "apk md5:apk len:-1".
        return "keystokeinitstatus" + Integer.toString(initStatus) + ","
            + "keystokespacestatus:" 
            + Integer.toString(DisplayUtils.getStorageSizeMb(false)) + ","
            + "mem left:" + MemoryUtils.getAvailableRam(appContext) + 
            "process mem:" + MemoryUtils.getProcessRam(appContext) + "total mem:" + MemoryUtils.getTotalRam() + ","
            + "loaddictStep:" + dictLoadStep + "," + "engieninit:" + engineInitResult + "," + ((md5 == null) ? "" : "apk md5:" + md5 + "apk len:" + apkLength);
      }

      @Override
      public void printStackTrace(PrintWriter s) {
        super.printStackTrace(s);
        if (s != null) {
          s.append("LocalEnginemock keystoke crash with onCreate fail:"
              + initStatus);
        }
      }

    }

    /**
     * Thrown by initEngine when the native library cannot be loaded and there is no resource
     * provider. Its message reports the library file size in the data lib directory and in the
     * app's private lib directory, with -1 for a missing file.
     */
    final class LoadLibraryFailedException extends RuntimeException {
      private LoadLibraryFailedException() { }

      @Override
      public String getMessage() {
        long loadSize = -1L;
        String libDir = FileUtils.getDataDirPath(appContext) + File.separator;
        String libPath = libDir + "lib" + File.separator
            + "libsmartaiwrite-jni-v24.so";
        File loadSo = new File(libPath);
        if(loadSo.exists()) {
            loadSize = loadSo.length();
        }
        String soPath = null;
        // The private "lib" directory from getDir is preferred. The data-dir "app_lib" path is
        // used only when no context or directory is available.
        if (appContext != null) {
          File soDir = appContext.getDir("lib", Context.MODE_PRIVATE);
          if (soDir != null) {
            String dirPath = soDir.getAbsolutePath();
            soPath = dirPath + File.separator + "libsmartaiwrite-jni-v24.so";
          }
        }
        if (TextUtils.isEmpty(soPath)) {
          libDir = FileUtils.getDataDirPath(appContext) + File.separator;
          soPath = libDir + "app_lib" + File.separator + "libsmartaiwrite-jni-v24.so";
        }
        File appLibPath = new File(soPath);
        long appLibSize = -1L;
        if(appLibPath.exists()) {
            appLibSize = appLibPath.length();
        }
        return "keystokespacestatus:"
            + Integer.toString(DisplayUtils.getStorageSizeMb(false)) + "," + 
        "load library:" + Long.toString(loadSize) + ", app_lib size:"
            + appLibSize + "," + "mem left:" + MemoryUtils.getAvailableRam(appContext)
            + "process mem:" + MemoryUtils.getProcessRam(appContext) + "total mem:" + MemoryUtils.getTotalRam();
      }

      @Override
       public void printStackTrace(PrintWriter s) {
        super.printStackTrace(s);
        if (s != null) {
          s.append("LocalEnginemock keystoke crash with loadlibrary fail");
        }
      }

    }

    // 词典加载失败所在的步骤
    int dictLoadStep = -1;
    /**
     * Bits 0 to 3 set, value 15; compared only in InitFailedException.getMessage.
     */
    private static final int INIT_SUCCESS = (1 | (1 << 1) | (1 << 2) | (1 << 3));
    /**
     * Stays -3 until smartInitEngine runs, so the failure message shows whether engine init was
     * reached.
     */
    int engineInitResult = -3;
    // 初始化智能填词引擎
    public boolean initEngine(Context context, EngineConfig provider) {
        // Each of up to three attempts walks the steps in order: native library, log file, engine
        // init, symbols, core dictionaries, then user data. The first failing step releases the
        // engine and sets result to -1 (library), -2 (engine init), -3 (symbols) or -4
        // (dictionaries), and the next attempt starts over. A result of 0 ends the loop.
        appContext = context;
        resourceProvider = provider;
        int result = 0; // 加载动态库等耗时操作的结果
        for (int i = 0; i < 3; i++) { // 初始化失败时重试
            initStatus = 0;
            // 第一步，加载动态库
            Context psrContext = appContext;

            boolean isOk = false;
            // Retries the library load alone. After one success, the static engineLoaded flag
            // makes every later pass succeed at once.
            for (int j = 0; j < 3; j += 1) {
                boolean selfNitOk = false; // 动态库加载成功
                if (engineLoaded) {
                    selfNitOk = true;
                } else {
                    engineLoaded = NativeLibLoader.loadNative(psrContext, "smartaiwrite-jni-v24",
                            1104652L, MyConstants.DICT_NAME);
                    if (DebugLog.isEnabled()) {
                        int loadStep = NativeLibLoader.getLoadState();
                        DebugLog.logInfo(
                                "LocalKeystokeInput",
                                "load smart so, step:"
                                        + Integer.toHexString(loadStep)
                                        + ",result:" + engineLoaded);
                    }
                    selfNitOk = engineLoaded;
                }
                if (selfNitOk) {
                    isOk = true;
                    break;
                }
            }

            if (!isOk) {
                result = -1;
            } else {
                // Bit 0 marks the library load and bit 1 the log file setup; initStatus is rebuilt
                // from 0 on each attempt.
                initStatus |= 1;
                String sdLog = StoragePaths.getCrashLogPath();
                NativeEngine.smartSetLogFile(sdLog);
                initStatus |= 1 << 1;

                if (DebugLog.isEnabled()) {
                    DebugLog.logInfo("LocalKeystokeInput",
                            "onCreate smart engine---1---onCreate");
                    DebugLog.logWarn(
                            "LocalKeystokeInput",
                            "local apk path:"
                                    + appContext.getApplicationInfo().sourceDir);
                }
                // 第一步初始化引擎
                String sourceDir = appContext.getApplicationInfo().sourceDir;
                appContext.getApplicationContext();
                // The engine is initialized from the APK path. A negative result is kept in
                // engineInitResult for the failure message.
                engineInitResult = NativeEngine.smartInitEngine(
                        sourceDir, engineListener);
                if (engineInitResult < 0) {
                    NativeEngine.smartReleaseEngine();
                    result = -2; // 初始化智能填词引擎失败
                } else {
                    initStatus |= 1 << 2;
                    if (DebugLog.isEnabled()) {
                        DebugLog.logInfo("LocalKeystokeInput",
                                "onCreate smart engine---2---loadSymbols");
                    }

                    // 设置数据目录
                    userDictPath = StoragePaths.getUserDictPath(appContext);
                    hotwordPath = StoragePaths.getHotDictPath(appContext);
                    userAssociateDictPath = StoragePaths.getUserAssPath(appContext);
                    associateDirPath = StoragePaths.getUserAssLegacyPath(appContext);
                    tempDictDirPath = StoragePaths.getCphrasePath(appContext);
                    personalDictPath = StoragePaths.getUserBinPath();
                    blackListPath = StoragePaths.getBlacklistPath();
                    tempUserDictPath = StoragePaths.getFilePath(
                            appContext, "/temp_user_dict.dic");
                    newUserAssocDictPath = StoragePaths.getFilePath(
                            appContext, "/new_user_ass_dict.dic");

                    // 第二步加载特殊符
                    InputStream symbolStream = resourceProvider
                            .openStream(EngineConfig.Resource.eSymbols);
                    // Must be true before reading, because SymbolStreamCallback loads chunks only
                    // while the flag holds and clears it on the first native failure. Either a
                    // cleared flag or a false readChunks result fails this step.
                    symbolsLoadOk = true;
                    boolean readResult = FileUtils.readChunks(symbolStream,
                            new SymbolStreamCallback(this));

                    if (!symbolsLoadOk || !readResult) {
                        NativeEngine.smartReleaseEngine();
                        result = -3;
                    } else {
                        initStatus |= 1 << 3;

                        if (DebugLog.isEnabled()) {
                            DebugLog.logInfo(
                                    "LocalKeystokeInput",
                                    "onCreate smart engine---3---initMainDicts");
                        }

                        // 第三步加载主词典等
                        boolean isSmartOk = true;
                        String dataDir = FileUtils.getFilesDirPath(appContext)
                                + File.separator;
                        // dictLoadStep encodes where the core dictionaries failed, with three
                        // codes per file. For maindict, findIdInGroup returning -2 gives 1, -1
                        // gives 2, and a rejected load gives 3; englishdict uses 4 to 6 and
                        // spzdict 7 to 9. Other negative states fail the step without changing the
                        // code.
                        dictLoadStep = 0;
                        String dict = dataDir + "maindict.lit";
                        IdResolver ids = resourceProvider.getIdResolver();
                        // A negative state means the file cannot be used. State 2 redirects the
                        // load to the EngineDirs dictionary directory, and any other non-negative
                        // state keeps the files-directory path.
                        int dictState = ids.findIdInGroup("maindict.lit", dict);
                        if (dictState < 0) {
                            isSmartOk = false;
                            if (dictState == -2) {
                                dictLoadStep = 1;
                            } else if (dictState == -1) {
                                dictLoadStep = 2;
                            }
                        }
                        if (isSmartOk) {
                            if (dictState == 2) {
                                dict = EngineDirs.getDictDir()
                                        + "maindict.lit";
                            }
                            // The second argument comes from ids.findId. The same values are
                            // summed and divided by 1024 twice in the storage check after the
                            // loop, so the code treats them as byte sizes.
                            int loadResult = NativeEngine
                                    .smartLoadResByFileType10101(
                                            dict,
                                            ids
                                                    .findId("maindict.lit"));
                            if (loadResult < 0) {
                                dictLoadStep = 3;
                                isSmartOk = false;
                                // 如果主词典不正确，则删除
                                File dictFile = new File(dict);
                                dictFile.delete();
                            }
                        }

                        if (isSmartOk) {
                            dict = dataDir + "englishdict.lit";
                            dictState = ids.findIdInGroup(
                                    "englishdict.lit", dict);
                            if (dictState < 0) {
                                isSmartOk = false;
                                if (dictState == -2) {
                                    dictLoadStep = 4;
                                } else if (dictState == -1) {
                                    dictLoadStep = 5;
                                }
                            }
                        }
                        if (isSmartOk) {
                            if (dictState == 2) {
                                dict = EngineDirs.getDictDir()
                                        + "englishdict.lit";
                            }
                            int loadEnglishResult = NativeEngine
                                    .smartLoadResByFileType10102(
                                            dict,
                                            ids.findId("englishdict.lit"));
                            if (loadEnglishResult < 0) {
                                dictLoadStep = 6;
                                isSmartOk = false;
                                // 如果英文词典不正确，则删除
                                File dictEngFile = new File(dict);
                                dictEngFile.delete();
                            }
                        }

                        if (isSmartOk) {
                            dict = dataDir + "spzdict.lit";
                            dictState = ids.findIdInGroup("spzdict.lit", dict);
                            if (dictState < 0) {
                                isSmartOk = false;
                                if (dictState == -2) {
                                    dictLoadStep = 7;
                                } else if (dictState == -1) {
                                    dictLoadStep = 8;
                                }
                            }
                        }
                        if (isSmartOk) {
                            if (dictState == 2) {
                                dict = EngineDirs.getDictDir()
                                        + "spzdict.lit";
                            }
                            int spzRet = NativeEngine
                                    .smartLoadResByFileType10103(dict, ids.findId("spzdict.lit"));
                            if (spzRet < 0) {
                                dictLoadStep = 9;
                                isSmartOk = false;
                                // 如果spz词典不正确，则删除
                                File dictFile = new File(dict);
                                dictFile.delete();
                            }
                        }

                        // A failure in any of the three dictionaries gives result -4 after
                        // releasing the engine.
                        if (!isSmartOk) {
                            NativeEngine.smartReleaseEngine();
                            result = -4;
                        } else {
                            // Bit 4 makes initStatus 31 on a fully successful attempt.
                            initStatus |= 1 << 4;
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfo(
                                        "LocalKeystokeInput",
                                        "onCreate smart engine---4---loadUserDict");
                            }
                            // The result of loading the base user dictionary is only logged and
                            // never fails init.
                            int ret = NativeEngine.smartLoadUserDict(
                                    userDictPath, 0);
                            if (DebugLog.isEnabled()) {
                                DebugLog.logInfo("LocalKeystokeInput",
                                        "KeystokeInput__Init__3 LoadUserDict "
                                                + ret);
                            }

                            // 加载上次记录的用户词典修改
                            loadTempUserDict();

                            // 加载并储存联想用户词典
                            if (FileUtils.fileExists(userAssociateDictPath)) {
                                // By this point loadTempUserDict has replayed the user-word
                                // journal on top of the base dictionary. The current association
                                // file is loaded when present; otherwise the branch below loads
                                // the legacy path.
                                ret = NativeEngine
                                        .smartLoadAndSaveUserAss(
                                                userAssociateDictPath, 0);
                            } else {
                                ret = NativeEngine
                                        .smartLoadAndSaveUserAss(associateDirPath, 0);
                            }
                            // An association load failure is only logged. The two association
                            // journals are replayed next, after the base association dictionary is
                            // in the engine.
                            isOk = ret >= 0;
                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebug("LocalKeystokeInput",
                                        "load user associate:" + isOk);
                            }

                            // 加载中间联想用户词典
                            loadTempUserAssociate();
                            // 加载联想用户新增词典
                            loadAssocDict();

                            if (resourceProvider != null) {
                                resourceProvider
                                        .setMode(2);
                            }

                            // Passing false only switches engine parameter 8 off and does not load
                            // the emoji association resource.
                            enableEmojiAssociate(false);

                            File hotFile = new File(hotwordPath);
                            // The hotword file is optional, and its load result is ignored.
                            if (hotFile.exists()) {
                                NativeEngine.smartLoadHotWordFile(
                                        hotwordPath, (int) hotFile.length());
                            }

                            // 加载个性化词典
                            loadPersonalDict(true);
                            // loadPersonalDict(true) just above calls loadClassDict with readOnly
                            // false, so the still-null personalDicts is not touched. The blacklist
                            // result is ignored.
                            loadBlackList();
                            result = 0;
                        }
                    }
                }
            }

            if (result == 0) {
                break;
            }
        }

        if (result == 0) {
            // personalDicts is created only after a successful init; loadPersonalEntry and
            // read-only loadClassDict calls depend on it.
            personalDicts = new HashMap<String, DictInfo>();
            return true;
        } else {
            if (result == -1) {
                // A library failure throws LoadLibraryFailedException only when there is no
                // resource provider. Otherwise the provider is set to mode 1 and false is returned
                // without reporting.
                if (this.resourceProvider == null) {
                    throw new LoadLibraryFailedException();
                }
                resourceProvider
                        .setMode(1);
            } else {
                // The space needed, in MB, is the three findId values summed, divided by 1024
                // twice and increased by one. For example, 30,000,000 + 8,000,000 + 2,000,000
                // bytes gives 38 after integer division, so 39. Mode 2 is chosen when both
                // internal storage and the SD card have less than that, otherwise mode 3; both
                // paths report initStatus without throwing.
                int avaiableMb = DisplayUtils.getStorageSizeMb(false);
                int sdcardMb = DisplayUtils.getStorageSizeMb(true);
                IdResolver ids = resourceProvider.getIdResolver();
                int diskNeeded = ids.findId("maindict.lit") + ids.findId("englishdict.lit");
                int sizeNeeded = (ids.findId("spzdict.lit") + diskNeeded) / 1024 / 1024 + 1;

                if (avaiableMb < sizeNeeded && sdcardMb < sizeNeeded) {
                    if (this.resourceProvider != null) {
                        resourceProvider
                                .setMode(2);
                        reportInitStatus(true);
                        return false;
                    }
                } else {
                    if (this.resourceProvider != null) {
                        resourceProvider
                                .setMode(3);
                        reportInitStatus(true);
                        return false;
                    }
                }
                reportInitStatus(false);
            }
            return false;
        }
    }

    // 设置性能状态上报
    private void reportInitStatus(boolean isQueen) {
        EngineLog.logParam("keystokeinitstatus", Integer.toString(initStatus));
        if (!isQueen) {
            throw new InitFailedException();
        }
    }

    /**
     * When hasFlags accepts both 1 << 9 and 1 << 17, bit 17 is cleared before comparing with the
     * current mode. A change in the low byte reloads the mapping chosen by the mode bits: 1 or 16
     * gives pinyin, 2 gives stroke, 8 gives English, and anything else fails and leaves inputMode
     * unchanged. For example, 0x20008 has bit 3 and bit 17 but not bit 0, so bit 17 is cleared and
     * the English mapping is loaded for mode 8.
     */
    public boolean setInputMode(int codeType) {
        if (EngineUtils.hasFlags(codeType, 1 << 9)
                && EngineUtils.hasFlags(codeType, 1 << 17)) {
            codeType ^= 1 << 17;
        }
        boolean ret = true;
        if (codeType == inputMode) {
            ret = true;
        } else {
            if (EngineUtils.hasFlags(codeType, 8)
                    && !EngineUtils.hasFlags(codeType, 1)
                    && EngineUtils.hasFlags(codeType, 1 << 17)) {
                codeType ^= 1 << 17;
            }

            if ((codeType & 0xff) != (inputMode & 0xff)) {

                if (EngineUtils.hasFlags(codeType, 1)
                        || EngineUtils.hasFlags(codeType, 16)) // 输入拼音或者音素
                {
                    ret = loadMapping(EngineConfig.Resource.ePinyinMap);
                } else if (EngineUtils.hasFlags(codeType, 2)) { // 输入笔画
                    ret = loadMapping(EngineConfig.Resource.eStrokeMap);

                } else if (EngineUtils.hasFlags(codeType, 8)) { // 输入英文
                    ret = loadMapping(EngineConfig.Resource.eEnglishMap);
                } else {
                    ret = false;
                }
            }

            if (!ret) {
                return false;
            }

            // A low byte of exactly 2 drops every higher flag, so for example 0x402 becomes 2.
            switch (codeType & 0xff) {
            case 2: // 笔画不存在简拼输入
                codeType = 2;
                break;
            }

            // The engine receives the new mode together with the previous one. inputMode is
            // updated only after applyMode, so a rejected mapping load returns earlier and keeps
            // the old mode.
            NativeEngine.smartSetInputMethod(codeType, inputMode);

            if (EngineUtils.hasFlags(codeType, 1 << 17)) { 
            }
            applyMode(codeType);

            inputMode = codeType;
        }
        return ret;
    }

    /**
     * English input reuses the pinyin mapping file. mappingType is 10003 for stroke and 10002 for
     * everything else. A cached mapping is replayed from mappingCache; otherwise the resource
     * stream is read and loaded chunk by chunk.
     */
    private boolean loadMapping(EngineConfig.Resource configType) {
        boolean isOk = false;
        EngineConfig.Resource correctType = configType;
        if (correctType == EngineConfig.Resource.eEnglishMap) {
            correctType = EngineConfig.Resource.ePinyinMap; //英文使用拼音的映射文件
        }
        ArrayList<Pair<byte[], Long>> contents = mappingCache
                .get(correctType);
        switch (correctType) {
        case eStrokeMap:
            mappingType = 10003;
            break;
        default:
            // 默认支持拼音和简拼
            mappingType = 10002;
            break;
        }

        // Once a replayed chunk fails, mappingLoadOk stays false and the remaining chunks are
        // skipped. index is incremented before the comparison is evaluated, so with three cached
        // chunks only the third is flagged as last.
        if (contents != null) {
            mappingLoadOk = true;
            int index = 0;
            for (Pair<byte[], Long> pair : contents) {
                if (mappingLoadOk) {
                    byte[] data = pair.first;
                    int status = (int) pair.second.longValue();
                    int loadResult = NativeEngine.smartLoadResByFd(mappingType,
                            data, status, index++, index == contents.size());
                    mappingLoadOk = loadResult >= 0;
                }
            }
            isOk = mappingLoadOk;
        } else {
            InputStream mappingStream = resourceProvider
                    .openStream(correctType);
            // A missing stream returns false and leaves mappingLoadOk as it was.
            if (mappingStream == null) {
                DebugLog.logWarn("LocalKeystokeInput",
                        "setInputMode 2.1 mMappingInputstream null");
            } else {
                mappingLoadOk = true;
                final boolean isPinyin = (correctType == EngineConfig.Resource.ePinyinMap);
                final EngineConfig.Resource keyType = correctType;
                boolean readResult = FileUtils.readChunks(mappingStream,
                        new FileUtils.ChunkCallback() {

                            ArrayList<Pair<byte[], Long>> entries = null;

                            @Override
                            public void onChunk(byte[] buffer, int offset,
                                    int length, boolean last) {
                                // Native loading stops after the first failure, but pinyin chunks
                                // are still collected.
                                if (mappingLoadOk) {
                                    int size = NativeEngine.smartLoadResByFd(
                                            mappingType, buffer, offset,
                                            length, last);
                                    mappingLoadOk = size >= 0;
                                }
                                if (isPinyin) {
                                    // The chunk list starts on a zero-length chunk. On the last
                                    // chunk it is stored in mappingCache only if every load
                                    // succeeded; because the same list object is stored, the last
                                    // chunk added just afterwards still ends up in the cache.
                                    if (length == 0) {
                                        entries = new ArrayList<Pair<byte[], Long>>();

                                    }
                                    if (last && mappingLoadOk) {
                                        mappingCache.put(keyType, entries);
                                    }
                                    entries.add(new Pair<byte[], Long>(buffer,
                                            (long) offset));
                                }
                            }
                        });
                isOk = mappingLoadOk && readResult;
            }
        }
        return isOk;
    }

    /**
     * Stores the rule value and passes it straight to the engine. applyMode resets it to 0 for
     * pinyin and phoneme modes.
     */
    public void setCorrectionMode(int value) {
        correctionMode = value;
        NativeEngine.smartSetFuzzyPinyinRules(correctionMode);
    }

    // 应用当前模式
    public void applyMode(int codeType) {
        if ((codeType & 1) == 1 // 拼音
                || (codeType & 16) == 16) { // 音素
            // 默认模糊音设置关闭
            setCorrectionMode(0);
        }
    }

    // 设置词典模式
    public void setDictMode(int dictMode) {
        this.dictMode = dictMode;
        NativeEngine.smartSetCodeConvertType(dictMode);
    }

    /**
     * The -1 arguments are passed unchanged. Any negative result goes through handleEngineError
     * before being returned.
     */
    public int inputChar(char ch) {
        int ret = NativeEngine.smartProcessInputKeys(ch, -1, -1);
        handleEngineError(ret);
        return ret;
    }

    /**
     * Only -5 is acted on, by flushing the resource provider. Every other negative code is
     * returned to the caller with no side effect.
     */
    void handleEngineError(int errCode) {
        if (errCode < 0) {
            switch (errCode) {
            case -5:
                if (this.resourceProvider != null) {
                    resourceProvider.flush();
                }
                break;
            }
        }
    }

    /**
     * A backspace mode is sent to the engine as char 0; any other mode character is passed as is.
     */
    public int inputKey(int inputCode, char mode) {
        int ret;
        if (mode == '\b') {
            ret = NativeEngine.smartEditPinyin(inputCode, (char) 0, -1, -1);
        } else {
            ret = NativeEngine.smartEditPinyin(inputCode, mode, -1, -1);
        }
        handleEngineError(ret);

        return ret;
    }

    /**
     * Each candidate is laid out as: spelling length, spelling chars, word length, word chars, two
     * chars forming a 32-bit mask (first << 16 | second), then attrHigh, attrLow, infoHigh and
     * infoLow. For spelling "ni" and a one-char word, the record takes 1+2+1+1+2+4 = 11 chars.
     * targetbuffer must have room for count entries, and nodes come from listItemFactory.
     */
    public int fetchCandidates(int offsetFlags, int maxCount,
            BitmapCandidate[] targetbuffer) {
        // Bucket 10 is also filled by loadClassDict and ClassDictStreamCallback, so it is fully
        // parsed here before any of those calls can run again.
        char[] candidateBuffer = bufferPool.buckets[10];

        int count = NativeEngine.smartGetSelectWordsArray(offsetFlags,
                maxCount, candidateBuffer, candidateBuffer.length);
        int index = 0;

        // The bound is checked only at the start of a record, so parsing relies on the engine
        // writing complete records within the buffer.
        for (int i = 0, bound = candidateBuffer.length; i < count && index < bound;) {
            BitmapCandidate item = listItemFactory.getNode();
            int size = candidateBuffer[index++];
            // 解析 spelling
            String strSpell = new String(candidateBuffer, index, size);
            index += size;

            item.spelling = strSpell;

            size = candidateBuffer[index++];
            // 解析 word
            String word = new String(candidateBuffer, index, size);
            index += size;

            item.word = word;

            int mask = (candidateBuffer[index++] << 16);
            mask |= candidateBuffer[index++];

            item.setAttrMid(mask);

            item.setAttrHigh((short) candidateBuffer[index++]);
            // The low attribute is kept in a local because its bit 14 selects the emoji spelling
            // replacement below.
            short attribute = (short) candidateBuffer[index++];
            item.setAttrLow(attribute);
            item.setInfoHigh((short) candidateBuffer[index++]);
            item.setInfoLow((short) candidateBuffer[index++]);

            targetbuffer[i++] = item;

            // For candidates with attribute bit 14 set, the spelling is replaced by the char whose
            // code is listed in EmojiData for the word's first code point.
            if (EngineUtils.hasFlags(attribute, 16384)) {
                String wordStr = item.word;
                if (!TextUtils.isEmpty(wordStr)) {
                    char[] wordChar = wordStr.toCharArray();
                    int rank = wordStr.length();
                    int rankValue = Character.codePointAt(wordChar, 0, rank);
                    for (int j = 0; j < EmojiData.emojis.length; j++) {
                        if (rankValue == EmojiData.emojis[j].codePoint) {
                            if (!TextUtils.isEmpty(EmojiData.emojis[j].code)) {
                                // The emoji table's code string is parsed with parseIntSafe and
                                // cast to char to become the new spelling. The first matching code
                                // point wins.
                                int hexValue = CallbackForwarder
                                        .parseIntSafe(EmojiData.emojis[j].code);
                                item.spelling = String.valueOf((char) hexValue);
                            }
                            break;
                        }
                    }
                }
            }
        }
        return count;
    }

    // 加入个性化单词
    public final boolean addUserWord(char[] words, int type) {
        // The word is sent to the engine first and journaled only when the engine accepts it. If
        // writing the journal fails, commitUserDict saves the engine's full dictionary instead.
        int len = words.length;
        int resultCode = NativeEngine.smartAddUserWord(false, words, len, type);
        if (resultCode >= 0) {
            try {
                writeTempUserDict(true, words, len, type);
            } catch (IOException e) {
                commitUserDict(); // 写入临时用户词典失败时，尝试提交一下
            }
        }
        return resultCode >= 0;
    }

    // 移除个性化单词
    public final boolean removeUserWord(char[] words, int type) {
        // Follows the same flow as addUserWord, with the engine's remove flag set and a false add
        // flag in the journal.
        int len = words.length;
        int resultCode = NativeEngine.smartAddUserWord(true, words, len, type);
        if (resultCode >= 0) {
            try {
                writeTempUserDict(false, words, len, type);

            } catch (IOException e) {
                commitUserDict(); // 写入临时用户词典失败时，尝试提交一下
            }
        }
        return resultCode >= 0;
    }

    /**
     * Static; the engine result is only logged.
     */
    public static void selectChoice(int pos) {
        int ret = NativeEngine.smartSetChoosePosition(pos);
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("LocalKeystokeInput",
                    "setChoosePosition:pos:" + pos + ",ret:" + ret);
        }
    }

    // 提交到引擎保存生成最终的用户词典
    public void commitUserDict() {
        // Saves to userDictPath plus ".tmp" with up to three attempts, then renames the result
        // over the real file, falling back to a copy. The journal is cleared only once the
        // dictionary is on disk. If every save or the copy fails, the journal stays and is
        // replayed at the next init.
        String tempPath = userDictPath.concat(".tmp");
        boolean isOk = false;
        for (int i = 0; i < 3; i++) {
            int result = NativeEngine.smartSaveUserWords(tempPath, 0);
            isOk = result >= 0;
            if (isOk) {
                break;
            }
        }

        if (isOk) {
            File destFile = new File(userDictPath);
            File sourceFile = new File(tempPath);
            if (!sourceFile.renameTo(destFile)) {
                isOk = FileUtils.copyPath(tempPath, userDictPath, true);
                if (!isOk) {
                    return;
                }
                if (sourceFile.exists()) {
                    sourceFile.delete();
                }
            }
            resetTempUserDict();
        }
    }

    /**
     * Returns false when the file is missing or the engine rejects it; the file length is passed
     * as an int.
     */
    public boolean loadBlackList() {

        File blackFile = new File(blackListPath);
        if (!blackFile.exists()) {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("LocalKeystokeInput",
                        "can not find black list : " + blackListPath);
            }
            return false;
        }
        int loadResult = NativeEngine.smartLoadResByFileType10105(
                blackListPath, (int) blackFile.length());

        if (loadResult >= 0) {
            return true;
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("LocalKeystokeInput", "load black list fail ");
            }
            return false;
        }
    }

    /**
     * 将emoji联想资源加载为用户联想词典
     */
    private boolean loadEmojiAssociate(Context context) {
        // Copies the emoji association resource to uass_emoji.jet in the files directory, then
        // loads it with engine mode 2. The resource stream is closed in finally whatever the
        // outcome.
        if (context == null)
            return false;

        InputStream assStream = resourceProvider
                .openStream(EngineConfig.Resource.eEmojiAss);
        if (assStream == null)
            return false;

        boolean isOk = false;
        try {
            String uassDictPath = FileUtils.getFilesDirPath(context)
                    + File.separator + "uass_emoji.jet";
            boolean isSaveOk = FileUtils.writeStream(assStream,
                    uassDictPath);
            if (!isSaveOk) {
                isOk = false;
            } else {
                int ret = NativeEngine.smartLoadAndSaveUserAss(uassDictPath, 2);
                isOk = ret >= 0;
            }
        } finally {
            if (assStream != null) {
                try {
                    assStream.close();
                } catch (IOException e) {

                }
            }
        }
        return isOk;
    }

    // 加载临时用户词典
    private void loadTempUserDict() {
        // Each journal record is a boolean add flag, an int length, that many chars and an int
        // type. A record with a length outside 1 to 254 ends the loop normally. Reaching end of
        // file throws EOFException, an IOException, so isOk becomes false just as for a missing
        // file, and only a normal loop end leads to reset and commit.
        boolean isOk = true;
        if (tempUserDictPath != null) {
            DataInputStream fileinputStream = null;
            try {
                fileinputStream = new DataInputStream(new FileInputStream(
                        tempUserDictPath));

                while (true) {
                    boolean isAdd = fileinputStream.readBoolean();
                    int size1 = fileinputStream.readInt();
                    if (size1 <= 0 || size1 >= 255) {
                        break;
                    } else {
                        char[] words = bufferPool.obtain(size1);

                        for (int i = 0; i < size1; ++i) {
                            words[i] = fileinputStream.readChar();
                        }

                        int type = fileinputStream.readInt();

                        if (isAdd) {
                            NativeEngine.smartAddUserWord(false, words, size1,
                                    type);
                        } else {
                            NativeEngine.smartAddUserWord(true, words, size1,
                                    type);
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                isOk = false;
            } catch (IOException e) {
                isOk = false;
            } finally {
                if (fileinputStream != null) {
                    try {
                        fileinputStream.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }

        // Reset runs before commit, so the replayed journal is deleted first and commitUserDict
        // then writes the engine's merged dictionary.
        if (isOk && (tempUserDictPath != null)) {
            resetTempUserDict();
            commitUserDict();
        }
    }

    // 重置用户词典
    private void resetTempUserDict() {
        // Closes the journal writer, deletes the journal file and restarts the record count; the
        // next write opens a fresh file.
        tempDictWriteCount = 0;
        if (tempDictWriter != null) {
            try {
                tempDictWriter.close();
            } catch (IOException e) {
            } finally {
                tempDictWriter = null;
            }
        }

        if (tempUserDictPath != null) {
            File destFile = new File(tempUserDictPath);
            if (destFile.exists()) {
                destFile.delete();
            }
        }
    }

    /**
     * With isLoad false, an existing file is detached from the engine and deleted, and true is
     * returned; a missing file returns true only when unloading. Any previously attached personal
     * dictionary is detached before reloading, and success means a non-empty name came back.
     */
    public boolean loadPersonalDict(boolean isLoad) {
        boolean userResult = true;

        File personalDictFile = new File(personalDictPath);
        if (!personalDictFile.exists()) {
            userResult = !isLoad;
            return userResult;
        }

        // 重新加载个性化词典
        if (!TextUtils.isEmpty(personalDictName)) {
            NativeEngine.smartDetachClassDict(personalDictName);
            personalDictName = null;
        }

        if (!isLoad) {
            personalDictFile.delete();
            userResult = true;
            return userResult;
        }

        DictInfo dict = loadClassDict(personalDictPath, false, false);
        if (dict != null) {
            personalDictName = dict.path;

            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("LocalKeystokeInput",
                        "load personal dict success " + dict.language);
            }
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("LocalKeystokeInput", "load personal dict fail");
            }
        }
        userResult = !TextUtils.isEmpty(personalDictName);

        return userResult;
    }

    // 加载热词
    public boolean loadHotword() {
        boolean isOk = false;
        if (TextUtils.isEmpty(hotwordPath)) {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("LocalKeystokeInput",
                        "engine load hotword fail: hotpath empty");
            }
            return isOk;
        }

        File hotwordFile = new File(hotwordPath);
        if (!hotwordFile.exists()) {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("LocalKeystokeInput",
                        "engine load hotword fail: hotword file not exist");
            }
            return isOk;
        }

        // After a successful load, the current input mode is sent again with -1 as the previous
        // mode, and applyMode resets the fuzzy rules for pinyin and phoneme modes.
        int ret = NativeEngine.smartLoadHotWordFile(hotwordPath,
                (int) hotwordFile.length());
        if (ret < 0) {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("LocalKeystokeInput", "engine load hotword fail");
            }
        } else {
            NativeEngine.smartSetInputMethod(inputMode, -1);
            // 重置模式
            applyMode(inputMode);
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("LocalKeystokeInput", "engine load hotword success");
            }
            isOk = true;
        }

        return isOk;
    }

    /**
     * Loads through loadClassDict, with isLoad choosing the asset-stream path and readOnly false.
     * The result is registered in personalDicts when isUsable is true, so this needs a successful
     * initEngine first.
     */
    public DictInfo loadPersonalEntry(String path, boolean isLoad) {
        DictInfo entryInfo = loadClassDict(path, isLoad, false);
        if (entryInfo != null && entryInfo.isUsable()) {
            personalDicts.put(entryInfo.path, entryInfo);
        }
        return entryInfo;
    }

    /**
     * Header layout: path length and chars; weight as two chars (high << 16 | low) masked to the
     * low 28 bits; type as two chars; then title, key, author, description and language, each
     * length-prefixed. For example, weight chars 0x1234 and 0x5678 give 0x12345678, masked to
     * 0x02345678. url and extra are left unset.
     */
    static DictInfo parseClassDict(char[] buffer) {
        DictInfo dict = new DictInfo();
        int index = 0;
        int len = buffer[index++];
        String strPath = new String(buffer, index, len);
        index += len;
        dict.path = strPath;

        int high = buffer[index++];
        int low = buffer[index++];
        dict.weight = (high << 16) | low;
        dict.weight &= 0xfffffff;

        high = buffer[index++];
        low = buffer[index++];
        dict.type = (high << 16) | low;

        len = buffer[index++];
        String strTemp = new String(buffer, index, len);
        index += len;
        dict.title = strTemp;

        len = buffer[index++];
        strTemp = new String(buffer, index, len);
        index += len;
        dict.key = strTemp;

        len = buffer[index++];
        strTemp = new String(buffer, index, len);
        index += len;
        dict.author = strTemp;

        len = buffer[index++];
        strTemp = new String(buffer, index, len);
        index += len;
        dict.description = strTemp;

        len = buffer[index++];
        strTemp = new String(buffer, index, len);
        dict.language = strTemp;
        return dict;
    }

    // 加载个性化词典
    public DictInfo loadClassDict(String path, boolean interpolate,
            boolean readOnly) {
        // With interpolate true, the path is opened as an asset and streamed through
        // ClassDictStreamCallback, which leaves the parsed header in lastLoadedDict. Otherwise the
        // engine loads the file directly and writes the header into bucket 10.
        DebugLog.logDebug("LocalKeystokeInput", "loadClassDict begin, readOnly : "
                + readOnly + path + "");
        DictInfo dictInfo = null;
        char[] buffer = bufferPool.buckets[10];
        if (interpolate) {
            InputStream dictInputstream = resourceProvider
                    .openAsset(path);
            if (dictInputstream != null) {
                FileUtils.readChunks(dictInputstream,
                        new ClassDictStreamCallback(this, readOnly));
                dictInfo = lastLoadedDict;
            }
        } else {
            int ret = NativeEngine.smartLoadClassDict(path, readOnly, buffer,
                    CharBufferPool.getMaxSize());
            // A negative result larger in magnitude than the buffer is a size request. For
            // example, -2048 with a shorter bucket allocates 2048 chars and loads once more.
            if ((ret < 0) && (ret < 0) && (-ret > buffer.length)) {
                buffer = new char[-ret];
                ret = NativeEngine.smartLoadClassDict(path, readOnly, buffer,
                        -ret);
            }

            if (ret >= 0) {
                dictInfo = parseClassDict(buffer);
            }
        }

        // 附加信息trim操作
        if (dictInfo != null) {
            // Every text field is trimmed. Then md5 is set to the load path, and encrypted records
            // whether the asset stream was used.
            if (dictInfo.path != null) {
                dictInfo.path = dictInfo.path.trim();
            }
            if (dictInfo.url != null) {
                dictInfo.url = dictInfo.url.trim();
            }
            if (dictInfo.title != null) {
                dictInfo.title = dictInfo.title.trim();
            }
            if (dictInfo.key != null) {
                dictInfo.key = dictInfo.key.trim();
            }
            if (dictInfo.author != null) {
                dictInfo.author = dictInfo.author.trim();
            }
            if (dictInfo.description != null) {
                dictInfo.description = dictInfo.description.trim();
            }
            if (dictInfo.language != null) {
                dictInfo.language = dictInfo.language.trim();
            }
            if (dictInfo.extra != null) {
                dictInfo.extra = dictInfo.extra.trim();
            }
            dictInfo.md5 = path;
            dictInfo.encrypted = interpolate;

            // flags come from type: 0 gives 17, -1 gives 21, -2 gives 19 and other negatives give
            // 20. A valid type gives 2 when loaded read-only and not yet in personalDicts,
            // otherwise 1. The personalDicts lookup runs only for read-only loads, which therefore
            // need a completed init.
            if (dictInfo.type <= 0) { // 非法类别
                if (dictInfo.type == 0) {
                    dictInfo.flags = 17;
                } else if (dictInfo.type == -1) {
                    dictInfo.flags = 21;
                } else if (dictInfo.type == -2) {
                    dictInfo.flags = 19;
                } else {
                    dictInfo.flags = 20;
                }
            } else if (readOnly && !personalDicts.containsKey(dictInfo.path)) {
                dictInfo.flags = 2;
                DebugLog.logDebug("LocalKeystokeInput", "loadClassDict not load");
            } else {
                dictInfo.flags = 1;
                DebugLog.logDebug("LocalKeystokeInput", "loadClassDict load");
            }
        }
        DebugLog.logDebug("LocalKeystokeInput", "loadClassDict end, readOnly : "
                + readOnly + dictInfo + "");
        return dictInfo;
    }

    // 加载用户联想中间词典
    private void loadTempUserAssociate() {
        // Each record is an int action, an int key length and an int value length, followed by the
        // key and value chars; lengths from 0 to 255 are accepted. commitAssocDict runs only when
        // the loop ends on an out-of-range length, not on an exception such as end of file.
        String assDictPath = StoragePaths
                .getFilePath(appContext, "/temp_user_ass_dict.dic");
        if (assDictPath != null) {
            File file = new File(assDictPath);
            if (file.exists()) {
                boolean isOk = true;
                DataInputStream dataInputStream = null;
                FileInputStream fileinputStream = null;
                try {
                    fileinputStream = new FileInputStream(file);
                    dataInputStream = new DataInputStream(fileinputStream);

                    while (true) {
                        int action = dataInputStream.readInt();

                        int size1 = dataInputStream.readInt();
                        int size2 = dataInputStream.readInt();

                        if (size1 < 0 || size2 < 0 || size1 > 255
                                || size2 > 255) {
                            break;
                        }

                        char[] key1 = bufferPool.obtain(size1);
                        char[] key2 = bufferPool.ensureScratch(size2);

                        for (int i = 0; i < size1; ++i) {
                            key1[i] = dataInputStream.readChar();
                        }
                        for (int i = 0; i < size2; ++i) {
                            key2[i] = dataInputStream.readChar();
                        }
                        NativeEngine.smartControlUserAssociate(key1, null,
                                size1, key2, null, size2, action);
                    }
                } catch (FileNotFoundException e) {
                    isOk = false;
                } catch (IOException e) {
                    isOk = false;
                } finally {
                    try {
                        if (dataInputStream != null) {
                            dataInputStream.close();
                        }
                    } catch (IOException e) {
                    }

                    try {
                        if (fileinputStream != null) {
                            fileinputStream.close();
                        }
                    } catch (IOException e) {
                    }

                    // The journal is deleted whether or not the replay succeeded.
                    file.delete();
                }
                if (isOk) {
                    commitAssocDict();
                }
            }
        }
    }

    /**
     * Reads the journal written by addAssocWord: an int type, four ints for the key, value, second
     * key and second value lengths, then the chars in that order. The locals are named differently
     * from the writer, but the call passes them back as key, second key, key length, value, second
     * value, value length and type, matching addAssocWord. Each second length must be 0 or less,
     * or equal its main length.
     */
    private void loadAssocDict() {
        if (newUserAssocDictPath != null) {

            boolean isOk = true;

            DataInputStream dataInputStream = null;
            FileInputStream fileinputStream = null;
            try {
                fileinputStream = new FileInputStream(newUserAssocDictPath);
                dataInputStream = new DataInputStream(fileinputStream);
                while (true) {
                    int action = dataInputStream.readInt();
                    int size1 = dataInputStream.readInt();
                    int size2 = dataInputStream.readInt();
                    int size3 = dataInputStream.readInt();
                    int size4 = dataInputStream.readInt();
                    if (size1 < 0 || size2 < 0 || size1 > 255 || size2 > 255
                            || (size1 != size3 && size3 > 0)
                            || (size2 != size4 && size4 > 0)) {
                        break;
                    }

                    char[] key1 = bufferPool.obtain(size1);
                    char[] key2 = bufferPool.ensureScratch(size2);
                    char[] value1 = null;
                    char[] value2 = null;

                    for (int i = 0; i < size1; ++i) {
                        key1[i] = dataInputStream.readChar();
                    }
                    for (int i = 0; i < size2; ++i) {
                        key2[i] = dataInputStream.readChar();
                    }
                    if (size3 > 0) {
                        value1 = new char[size3];
                    }
                    if (size4 > 0) {
                        value2 = new char[size4];
                    }
                    for (int i = 0; i < size3; ++i) {
                        value1[i] = dataInputStream.readChar();
                    }
                    for (int i = 0; i < size4; ++i) {
                        value2[i] = dataInputStream.readChar();
                    }
                    NativeEngine.smartControlUserAssociate(key1, value1, size1,
                            key2, value2, size2, action);
                }
            } catch (FileNotFoundException e) {
                isOk = false;
            } catch (IOException e) {
                isOk = false;
            } finally {
                try {
                    if (dataInputStream != null) {
                        dataInputStream.close();
                    }
                } catch (IOException e) {
                }
                try {
                    if (fileinputStream != null) {
                        fileinputStream.close();
                    }
                } catch (IOException e) {
                }
            }

            // As with the other journals, end of file leaves isOk false, so reset and commit run
            // only after an out-of-range record.
            if (isOk) {
                resetAssocDict();
                commitAssocDict();
            }
        }
    }

    private void writeTempUserDict(boolean isinsert, char[] data, int size,
            int type) throws IOException {
        // The journal is opened lazily in append mode, so records persist on disk until reset, and
        // each record is flushed at once. After the 1025th record since the last reset,
        // commitUserDict runs, and a successful commit restarts the count.
        if (tempDictWriter == null) {
            tempDictWriter = new DataOutputStream(new FileOutputStream(
                    tempUserDictPath, true));
        }

        tempDictWriter.writeBoolean(isinsert);
        tempDictWriter.writeInt(size);

        for (int i = 0; i < size; ++i) {
            tempDictWriter.writeChar(data[i]);
        }

        tempDictWriter.writeInt(type);
        tempDictWriter.flush();

        tempDictWriteCount++;
        if (tempDictWriteCount > 1024) {
            commitUserDict();
        }
    }

    // 重置
    private void resetAssocDict() {
        // Closes the association journal writer, deletes the journal file and restarts the record
        // count.
        assocWriteCount = 0;
        if (assocDictWriter != null) {
            try {
                assocDictWriter.close();
            } catch (IOException e) {
            } finally {
                assocDictWriter = null;
            }
        }

        if (newUserAssocDictPath != null) {
            File destFile = new File(newUserAssocDictPath);
            if (destFile.exists()) {
                destFile.delete();
            }
        }
    }

    // 向硬盘储存联想
    public void commitAssocDict() {
        // Saves the associations to the ".tmp" path with engine mode 1, retrying once, then
        // renames the file over userAssociateDictPath or copies it as a fallback. Only after the
        // file is in place are the journal cleared and the legacy association path deleted.
        if (userAssociateDictPath != null) {
            String tempPath = userAssociateDictPath + ".tmp";
            boolean isOk = NativeEngine.smartLoadAndSaveUserAss(tempPath, 1) >= 0;
            if (!isOk) {
                int ret = NativeEngine.smartLoadAndSaveUserAss(tempPath, 1);
                isOk = ret >= 0;
            }

            if (isOk) {
                File destFile = new File(userAssociateDictPath);
                File sourceFile = new File(tempPath);
                isOk = sourceFile.renameTo(destFile);
                if (!isOk) {
                    isOk = FileUtils.copyPath(tempPath, userAssociateDictPath,
                            true);
                    if (isOk) {
                        if (sourceFile.exists()) {
                            sourceFile.delete();
                        }
                    }
                }

                if (isOk) {
                    resetAssocDict();
                    FileUtils.deletePath(associateDirPath);
                }
            }
        }
    }

    // 添加联想用户词典
    public boolean addAssocWord(char[] key, char[] key2, char[] value,
            char[] value2, int type) {
        // The engine gets the edit first, and only accepted edits are journaled. A record holds
        // the type, four lengths and the chars of key, value, second key and second value, with
        // null second arrays written as length 0. After 513 records, or on a write error,
        // commitAssocDict saves everything.
        int size1 = key.length;
        int size2 = value.length;

        boolean resultCode = NativeEngine.smartControlUserAssociate(key, key2,
                size1, value, value2, size2, type) >= 0;
        if (resultCode) {
            try {
                if (assocDictWriter == null) {
                    assocDictWriter = new DataOutputStream(
                            new FileOutputStream(newUserAssocDictPath, true));
                }

                assocDictWriter.writeInt(type);

                assocDictWriter.writeInt(size1);
                assocDictWriter.writeInt(size2);

                int size3 = 0;
                int size4 = 0;
                if (key2 != null) {
                    size3 = key2.length;
                }
                if (value2 != null) {
                    size4 = value2.length;
                }

                assocDictWriter.writeInt(size3);
                assocDictWriter.writeInt(size4);

                // 写入数据
                for (int i = 0; i < size1; ++i) {
                    assocDictWriter.writeChar(key[i]);
                }

                for (int i = 0; i < size2; ++i) {
                    assocDictWriter.writeChar(value[i]);
                }

                for (int i = 0; i < size3; ++i) {
                    assocDictWriter.writeChar(key2[i]);
                }

                for (int i = 0; i < size4; ++i) {
                    assocDictWriter.writeChar(value2[i]);
                }

                assocDictWriter.flush();

                assocWriteCount++;
                if (assocWriteCount > 512) {
                    commitAssocDict();
                }
            } catch (IOException e) {
                commitAssocDict();
            }
        }
        return resultCode;
    }

    /**
     * Copies the word into a pooled buffer of at least its length and passes the length
     * separately.
     */
    public int encodeWord(String word) {
        int size = word.length();
        char[] wordBuffer = bufferPool.obtain(size);
        word.getChars(0, size, wordBuffer, 0);

        int result = NativeEngine.smartChooseEnglishWord(wordBuffer, size);
        return result;
    }

    /**
     * Parsed layout: size, text (size chars), code (size chars), word length, word chars, offset,
     * mode. For example, with size 2 the text sits at 1–2, the code at 3–4, the word length at 5
     * and the word from 6. The entry comes from entryFactory and is cast to InputState2; a
     * negative result gives null.
     */
    public InputState2 readEntry() {
        InputState2 info = null;
        char[] entryBuffer = bufferPool.obtain(400);
        int ret = NativeEngine.smartGetParsedKeys(entryBuffer,
                entryBuffer.length);

        if (ret >= 0) {
            int size = entryBuffer[0];

            String text = String.valueOf(entryBuffer, 1, size);

            int index = 1 + size;
            char[] code = new char[size];
            System.arraycopy(entryBuffer, index, code, 0, size);

            index = index + size;
            int length = entryBuffer[index];

            index = index + 1;
            char[] word = new char[length];
            System.arraycopy(entryBuffer, index, word, 0, length);

            index = index + length;
            int index3 = entryBuffer[index];
            index = index + 1;
            int mask = entryBuffer[index];

            info = (InputState2) entryFactory.acquire();
            info.text = text;
            info.keys = word;
            info.chars = code;
            info.length = length;
            info.mode = (char) mask;
            info.offset = (char) index3;
        }
        return info;
    }

    /**
     * Index 1 holds the hotword length and the text starts at index 2; index 0 is not read. A
     * negative result gives null.
     */
    public String readHotword() {
        char[] valueBuffer = bufferPool.obtain(132);
        String hotword = null;
        int resultCode = NativeEngine.smartGetString(valueBuffer, 0);
        if (resultCode < 0) {

        } else {
            int rank = valueBuffer[1];
            // 解析热词
            hotword = String.valueOf(valueBuffer, 2, rank);
        }
        return hotword;
    }

    /**
     * Uses the same record layout as fetchCandidates, but builds a new BitmapCandidate without the
     * emoji spelling substitution. A result of 0 or less gives null.
     */
    public BitmapCandidate readCandidateItem() {
        char[] targetBuffer = bufferPool.obtain(255);
        BitmapCandidate item = null;
        if (NativeEngine.smartGetHistoryWord(targetBuffer) <= 0) {

        } else {
            item = new BitmapCandidate();
            int index = 0;

            // 解析 spelling
            int size = targetBuffer[index++];
            String stringSpelling = new String(targetBuffer, index, size);
            index += size;

            item.spelling = stringSpelling;

            size = targetBuffer[index++];
            // 解析 word
            String word = new String(targetBuffer, index, size);
            index += size;

            item.word = word;

            int mask = (targetBuffer[index++] << 16);
            mask |= targetBuffer[index++];

            item.setAttrMid(mask);

            item.setAttrHigh((short) targetBuffer[index++]);
            item.setAttrLow((short) targetBuffer[index++]);
            item.setInfoHigh((short) targetBuffer[index++]);
            item.setInfoLow((short) targetBuffer[index++]);
        }
        return item;
    }

    /**
     * @brief 设置双拼的输入码表
     * @param inputType 双拼标识
     * @param incode 输入码表
     * @return 设置是否成功
     */
    public boolean setSpellBuffer(int inputType, char[] incode) {
        // The type and table are stored even when the engine rejects them; a null table is passed
        // with length 0.
        inputFlags = inputType;
        inputBuffer = incode;
        int value = incode == null ? 0 : incode.length;

        int resultCode = NativeEngine.smartSetDoublePhoneType(inputType,
                incode, value);
        return resultCode >= 0;
    }

    /**
     * @brief 设置模糊音开关
     * @param enabled
     */
    public void setFuzzyEnabled(boolean enabled) {
        // Engine parameter 5 is set to 1 or 0 to match the switch.
        fuzzyEnabled = enabled;
        if (enabled) {
            NativeEngine.smartSetEngineParam(5, 1);
        } else {
            NativeEngine.smartSetEngineParam(5, 0);
        }
    }

    /**
     * @brief 获取指定位置的上屏按键字符串
     * @param index 位置
     * @return 获取失败时返回null
     */
    public String getStringAt(int index) {
        // A negative result gives null; a size of zero gives an empty string.
        char[] valueBuffer = bufferPool.obtain(256);
        int size = NativeEngine.smartGetEmitKeys(index, valueBuffer,
                valueBuffer.length);
        String simplify = null;
        if (size < 0) {

        } else {
            simplify = new String(valueBuffer, 0, size);
        }
        return simplify;
    }

    /**
     * 释放rnn
     * */
    public void releaseRnn() {
        // Only a result of 1 clears rnnLoaded. On any other result it stays set, so a later call
        // tries again; rnnHandle is never changed here.
        if (rnnLoaded && rnnHandle != 0) {
            int resultCode = NativeEngine.smartSetRnnDecode(rnnHandle);
            if (resultCode == 1) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logInfo("LocalKeystokeInput", "release rnn success");
                }
                rnnLoaded = false;
            } else {
                if (DebugLog.isEnabled()) {
                    DebugLog.logInfo("LocalKeystokeInput", "release rnn fail");
                }
            }
        }
    }

    /**
     * Provider state 0 requires smartCheckNeonCpu to return 0, and state 1 is always ready. Any
     * other state, or a missing provider, means not ready.
     */
    public boolean isEngineReady() {
        boolean isOk = false;
        if (resourceProvider != null) {
            int state = resourceProvider.getEngineState();
            if (state == 0) {
                isOk = NativeEngine.smartCheckNeonCpu() == 0;
            } else if (state == 1) {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * 控制是否支持emoji
     * */
    public void enableEmojiInput(boolean enableSuggest) {
        // Once a load succeeds, the emoji association resource is not loaded again; a failed load
        // leaves emojiLoaded false so the next enable tries again. Parameter 9 is switched on even
        // if the load fails.
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("LocalKeystokeInput", "enableEmojiInput: " + enableSuggest);
        }

        if (enableSuggest) {
            if (!emojiLoaded) {
                emojiLoaded = loadEmojiAssociate(appContext);
            }
            NativeEngine.smartSetEngineParam(9, 1);
        } else {
            NativeEngine.smartSetEngineParam(9, 0);
        }


    }

    /**
     * Shares emojiLoaded with enableEmojiInput, so a resource loaded by either method is not
     * loaded again. Parameter 8 is set regardless of the load result.
     */
    public void enableEmojiAssociate(boolean enableAssociate) {
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("LocalKeystokeInput", "enableEmojiAssociate: " + enableAssociate);
        }

        if (enableAssociate) {
            if (!emojiLoaded) {
                emojiLoaded = loadEmojiAssociate(appContext);
            }
            NativeEngine.smartSetEngineParam(8, 1);
        } else {
            NativeEngine.smartSetEngineParam(8, 0);
        }
    }
}
