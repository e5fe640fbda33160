/*
 * Declares speech-session events: volume changes, begin, end, error codes and cancellation.
 */
package com.iflytek.inputmethod.smartengine;

public interface SpeechCallback {
  void onVolumeChanged(int volume);
  void onBegin();
  void onSpeechEnd();
  void onError(int error);
  void onCancel();
}
