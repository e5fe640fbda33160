/*
 * Holds the settings for one speech recognition session: the recognition parameter string, the
 * sample rate, a new-user flag, a modify-result string and, optionally, a command, the user's
 * current text, a scene, a speech-assist flag and cursor information. The four-argument
 * constructor leaves cmd, userText, scene and cursorInfo null and speechAssistMode false. Both
 * timeouts stay 0 until their setters run. scene and speechAssistMode can only be set through the
 * constructor, while cmd, userText and cursorInfo can also be replaced afterwards.
 */
package com.iflytek.msc.impl;

/**
 * 封装MSC配置项参数
 */
public class MscParam {
  /**
   * asr参数
   */
  private String asrParam;
  /**
   * 采样率
   */
  private int sampleRate;
  /**
   * 是否新用户
   */
  private boolean newUser;
  private String modifyResult;
  /**
   * 命令
   */
  private String cmd;
  /**
   * 用户当前文本
   */
  private String userText;
  /**
   * 光标信息
   */
  private int[] cursorInfo;
  /**
   * 场景描述
   */
  private String scene;
  /**
   * 辅助交互模式
   */
  private boolean speechAssistMode;
  /**
   * 过门限
   */
  private int laftTimeout;

  /**
   * session端点
   */
  private int sessTimeout;
  
  /**
   * Short form: only the four basic values are set, and every other field keeps its Java default.
   */
  public MscParam(String asrParam, int sampleRate, boolean newUser, String modifyResult) {
    this.asrParam = asrParam;
    this.sampleRate = sampleRate;
    this.newUser = newUser;
    this.modifyResult = modifyResult;
  }
  
  public MscParam(String asrParam, int sampleRate, boolean newUser, String modifyResult, String cmd, String userText, String scene, boolean speechAssistMode, int[] cursorInfo) {
    this.asrParam = asrParam;
    this.sampleRate = sampleRate;
    this.newUser = newUser;
    this.modifyResult = modifyResult;
    
    this.cmd = cmd;
    this.userText = userText;
    this.scene = scene;
    this.speechAssistMode = speechAssistMode;
    // The array reference is stored as passed, so later changes the caller makes to it show
    // through getCursorInfo.
    this.cursorInfo = cursorInfo;
  }
  
  public void setCursorInfo(int[] cursorInfo) {
    this.cursorInfo = cursorInfo;
  }
  
  public int[] getCursorInfo() {
    return cursorInfo;
  }
  
  public String getAsrParam() {
    return asrParam;
  }
  
  public int getSampleRate() {
    return sampleRate;
  }

  /**
   * 设置session 超时时间
   * @param sessTimeout
   */
  public void setSessTimeout(int sessTimeout) {
    // No range check, so any int is kept, including 0 and negatives.
    this.sessTimeout = sessTimeout;
  }

  public int getSessTimeout() {
    return this.sessTimeout;
  }

  /**
   * 设置过门限超时时间
   * @param timeout
   */
  public void setLaftTimeout(int timeout) {
    // Like sessTimeout, this is stored unchecked and reads as 0 if never set.
    this.laftTimeout = timeout;
  }

  public int getLaftTimeout() {
    return this.laftTimeout;
  }

  public boolean isNewUser() {
    return newUser;
  }

  public String getModifyResult() {
    return modifyResult;
  }

  public String getCmd() {
    return cmd;
  }
  
  public boolean isSpeechAssistMode() {
	  return speechAssistMode;
  }

  public void setCmd(String cmd) {
    this.cmd = cmd;
  }

  public String getUserText() {
    return userText;
  }

  public void setUserText(String userText) {
    this.userText = userText;
  }

  public String getScene() {
    return scene;
  }
}
