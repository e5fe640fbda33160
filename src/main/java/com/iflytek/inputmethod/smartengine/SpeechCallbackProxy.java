/*
 * Forwards speech-session events to the panel that InputViewManager currently shows when that
 * panel is a CandidateBarView, and ignores them otherwise. The panel is looked up again for each
 * event, so a panel switch takes effect on the next event; between events the panel is held only
 * through a WeakReference.
 */
package com.iflytek.inputmethod.smartengine;

import java.lang.ref.WeakReference;

public final class SpeechCallbackProxy implements SpeechCallback {
  
  private final InputViewManager provider;
  private WeakReference<CandidateBarView> speechRef;
  
  public SpeechCallbackProxy(InputViewManager provider) {
    this.provider = provider;
  }

  @Override
  public final void onVolumeChanged(int volume) {
    if (refreshSpeechRef()) {
      speechRef.get().setCandidateBarPosition(volume);
    }
  }
  @Override
  public final void onBegin() {
    if (refreshSpeechRef()) {
      speechRef.get().hideCandidateBar();
    }
  }
  @Override
  public final void onSpeechEnd() {
    if (refreshSpeechRef()) {
      speechRef.get().showCandidateBar();
    }
  }
  @Override
  public final void onCancel() {
    if (refreshSpeechRef()) {
      speechRef.get().clearCandidates();
    }
  }
  @Override
  public final void onError(int error) {
    if (refreshSpeechRef()) {
      speechRef.get().handleKeyEvent(error);
    }
  }
  
  /**
   * Replaces speechRef on each call; if the lookup throws, the exception is swallowed and the
   * reference from the previous call is kept and reported as found.
   */
  private boolean refreshSpeechRef() {
    BasePanel panel = null;
    try {
      if (provider != null) {
        panel = provider.getCurrentPanel();
      }
      if (panel instanceof CandidateBarView) {
        speechRef = new WeakReference<CandidateBarView>((CandidateBarView) panel);
      } else {
        speechRef = null;
      }
    } catch (Exception e) {
      // 静默失败
    }
    if (DebugLog.isEnabled()) {
      DebugLog.logDebug("CommonSpeechProcessor", "getSpeech " + (speechRef != null));
    }
    return speechRef != null;
  }
}
