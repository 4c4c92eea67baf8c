/*
 * Declares how to enter and leave test and name mode for an account, with results delivered
 * through listeners. Entry reports either success or a backend error; exit reports only that a
 * reply arrived.
 */
package com.normetra.mobile.data.network.manager.add_device;

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;

public interface TestAndNameManager {
  void initiateTestAndNameMode(String accountSid, TestAndNameManager.InitiateListener listener);

  void exitTestAndNameMode(String accountSid, ExitListener listener);

  interface InitiateListener {
    void onTestAndNameModeInitiated();

    void onTestAndNameModeFail(BackendErrorSS3 backendErrorSS3);
  }

  interface ExitListener {
    void onExitResponseReceived();
  }
}
