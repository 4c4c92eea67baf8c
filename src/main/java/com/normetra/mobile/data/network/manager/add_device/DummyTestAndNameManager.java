package com.normetra.mobile.data.network.manager.add_device;

import android.os.Handler;
import android.os.Looper;

/**
 * Implements TestAndNameManager without any network call. Each request reports success by posting
 * the listener callback to the main looper, so the callback runs after the calling method has
 * returned.
 */
public class DummyTestAndNameManager implements TestAndNameManager {

  private final Handler mHandler;

  public DummyTestAndNameManager() {
    mHandler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void initiateTestAndNameMode(String accountSid, InitiateListener listener) {
    // The failure callback is never called, so callers only ever see test and name mode as
    // started.
    mHandler.post(listener::onTestAndNameModeInitiated);
  }

  public void exitTestAndNameMode(String accountSid, ExitListener listener) {
    mHandler.post(listener::onExitResponseReceived);
  }
}
