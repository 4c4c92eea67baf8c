/*
 * Holds the state of the base station Wi-Fi setup flow and runs its network steps, reporting
 * outcomes through LiveData. setData must be called first, because every request uses the
 * managers, sid and uid it stores. Connecting posts the selected SSID and password as normal
 * settings. The SSID must then appear in the response, or in a force-refreshed read of the
 * settings. After that the system's Wi-Fi state is checked by sid, and finally the user is
 * refreshed. Each outcome of a connect attempt lands in the one mWifiStatusMessage LiveData, and
 * full success also sets setupCompletedLiveData.
 */
package com.normetra.mobile.views.general_settings.wifi_networks_setup;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.SS3NormalSettings;
import com.normetra.mobile.models.SS3SystemSettings;
import com.normetra.mobile.models.enums.SettingsType;
import com.normetra.mobile.models.network.responses.SS3SettingsResponse;
import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;
import com.normetra.mobile.models.repositories.UserRepository;
import com.normetra.mobile.network.manager.ss3_settings.SS3SettingsInterface;
import com.normetra.mobile.network.manager.system_wifi_check.SystemWifiCheckFailReason;
import com.normetra.mobile.network.manager.system_wifi_check.SystemWifiCheckManager;
import com.normetra.mobile.network.manager.wifi_networks_setup.WifiNetworksSetupInterface;
import com.normetra.mobile.utils.UserRepositoryUtils;
import com.normetra.mobile.utils.Utility;

import java.util.List;

public class WifiNetworksSetupViewModel extends ViewModel {

  private CharSequence labelText;
  /**
   * Empty rather than null by default, so a request built before anything is selected sends empty
   * values.
   */
  private String selectedWifiPwd = "";
  private String selectedWifiName = "";
  private boolean isDisplayingNotNowButton;
  private boolean isDisplayingDefaultSuccessView;
  /**
   * Only stored here; callers set and read it to time the connect action.
   */
  private long connectClickStartTime;

  private final MutableLiveData<Boolean> setupCompletedLiveData = new MutableLiveData<>();
  private final MutableLiveData<Boolean> setupSkippedLiveData = new MutableLiveData<>();

  /**
   * Created lazily by getBaseStationWifiSsids. It is reset to null after a failed search so that
   * the next call starts a new fetch.
   */
  private MutableLiveData<List<WifiSsidInfo>> bsWifiSsidListLiveData;
  private WifiNetworksSetupInterface mWifiNetworksSetupManager;
  private SS3SettingsInterface mSS3SettingsManager;
  private SystemWifiCheckManager mSystemWifiCheckManager;
  private UserRepository mUserRepository;
  private String sid;
  private String uid;

  private BSWifiSetupScreens currentScreen;

  /**
   * A single instance is reused for every connect attempt, so observers see the latest result. The
   * analytics methods also read its current value.
   */
  final MutableLiveData<ConnectToNetworkResult> mWifiStatusMessage = new MutableLiveData<>();

  /**
   * Must run before any other method that touches the managers or sid. sid goes into every
   * settings, search and Wi-Fi check request, and uid into the user refresh.
   */
  public void setData(String sid,
                      String uid,
                      WifiNetworksSetupInterface wifiNetworksSetupManager,
                      SS3SettingsInterface ss3SettingsManager,
                      SystemWifiCheckManager systemWifiCheckManager,
                      UserRepository userRepository) {
    mWifiNetworksSetupManager = wifiNetworksSetupManager;
    mSS3SettingsManager = ss3SettingsManager;
    mSystemWifiCheckManager = systemWifiCheckManager;
    mUserRepository = userRepository;
    this.sid = sid;
    this.uid = uid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public LiveData<Boolean> getSetupCompletedLiveData() {
    return setupCompletedLiveData;
  }

  private void onSetupCompleted() {
    setupCompletedLiveData.setValue(true);
  }

  public LiveData<Boolean> getSetupSkippedLiveData() {
    return setupSkippedLiveData;
  }

  public void onSetupSkipped() {
    setupSkippedLiveData.setValue(true);
  }

  public boolean isDisplayingNotNowButton() {
    return isDisplayingNotNowButton;
  }

  public void setDisplayingNotNowButton(boolean displayingNotNowButton) {
    isDisplayingNotNowButton = displayingNotNowButton;
  }

  public boolean isDisplayingDefaultSuccessView() {
    return isDisplayingDefaultSuccessView;
  }

  public void setDisplayingDefaultSuccessView(boolean displayingDefaultSuccessView) {
    isDisplayingDefaultSuccessView = displayingDefaultSuccessView;
  }

  public void setLabelText(CharSequence labelText) {
    this.labelText = labelText;
  }

  public CharSequence getLabelText() {
    return labelText;
  }

  public BSWifiSetupScreens getCurrentScreen() {
    return currentScreen;
  }

  public void setCurrentScreen(BSWifiSetupScreens currentScreen) {
    this.currentScreen = currentScreen;
  }

  /**
   * The first call creates the LiveData and starts the search. Later calls return the same object
   * without searching again, until a failure clears the field.
   */
  public LiveData<List<WifiSsidInfo>> getBaseStationWifiSsids() {
    if (bsWifiSsidListLiveData == null) {
      bsWifiSsidListLiveData = new MutableLiveData<>();
      getBaseStationWifiSsidsCall();
    }
    return bsWifiSsidListLiveData;
  }

  public void getBaseStationWifiSsidsCall() {
    mWifiNetworksSetupManager.getBSWifiSsidsList(sid, new WifiNetworksSetupInterface.Listener() {
      @Override
      public void onSearchWifiNetworksCompleted(List<WifiSsidInfo> bsInfo) {
        // setValue must be called on the main thread, so this relies on the manager calling its
        // listener there.
        bsWifiSsidListLiveData.setValue(bsInfo);
      }

      @Override
      public void onSearchWifiNetworksFailed() {
        // Observers first receive null as the failure signal; then the field is dropped so a later
        // getBaseStationWifiSsids call creates a fresh LiveData and retries.
        bsWifiSsidListLiveData.setValue(null);
        bsWifiSsidListLiveData = null;
      }
    });
  }

  /**
   * Cancel requests for getting base station wifi list
   */
  public void cancelSearchForWifiOperation() {
    mWifiNetworksSetupManager.cancelSearchForWifiOperation();
  }

  /**
   * Stops both the system Wi-Fi polling and any settings request, covering whichever stage of a
   * connect attempt is running.
   */
  public void cancelConnectBStoWifiRequest() {
    mSystemWifiCheckManager.stopCheck();
    mSS3SettingsManager.cancel();
  }

  /**
   * This public method should be called to connect base station to wifi network.
   * It posts to get ss3settings request sending wifiSsid and wifiPwd. If response matches the request then it checks
   * base station status.
   *
   * @return a live data object with different set of values based on success/failure.
   */
  public LiveData<ConnectToNetworkResult> connectBsToNetwork() {
    // Returns the shared LiveData right away; the result arrives asynchronously, and a repeated
    // call posts again.
    postWifiInfoToBS();
    return mWifiStatusMessage;
  }

  /**
   * Posts to get ss3settings request sending wifiSsid and wifiPwd. If response matches the request then it checks
   * base station status. If this fails, then we try to force refresh ss3settings endpoint and then check for the response again.
   */
  private void postWifiInfoToBS() {
    SS3NormalSettings ss3NormalSettings = new SS3NormalSettings();
    ss3NormalSettings.setWifiSSID(getSelectedWifiName());
    ss3NormalSettings.setWifiPassword(getSelectedWifiPwd());

    mSS3SettingsManager.postSS3Settings(sid,
                                        SettingsType.NORMAL,
                                        constructSS3RequestBody(ss3NormalSettings),
                                        new SS3SettingsInterface.PostSS3SettingsListener() {
                                          @Override
                                          public void onPostSS3SettingsSuccess(SS3SettingsResponse settingsResponse) {

                                            // If the post response already echoes the selected
                                            // SSID, the status check starts directly. Otherwise
                                            // the settings are read again with the refresh flag
                                            // set to true before deciding.
                                            if (responseBodyContainsWifiSsid(settingsResponse)) {
                                              checkWifiStatusAndWifiStatusMessage(settingsResponse);
                                            } else {
                                              forceRefreshSS3Settings();
                                            }
                                          }

                                          @Override
                                          public void onPostSS3SettingsFailure() {
                                            mWifiStatusMessage.setValue(ConnectToNetworkResult.UNKNOWN_ERROR);
                                          }
                                        });
  }

  /**
   * Force refresh ss3 settings and check the response.
   */
  private void forceRefreshSS3Settings() {
    mSS3SettingsManager.getSS3Settings(sid,
                                       SettingsType.NORMAL,
                                       true,
                                       new SS3SettingsInterface.GetSS3SettingsListener() {
                                         @Override
                                         public void onGetSS3SettingsSuccess(SS3SettingsResponse settingsResponse) {
                                           checkWifiStatusAndWifiStatusMessage(settingsResponse);
                                         }

                                         @Override
                                         public void onGetSS3SettingsFailure() {
                                           mWifiStatusMessage.setValue(ConnectToNetworkResult.UNKNOWN_ERROR);
                                         }

                                       });
  }

  private void checkWifiStatusAndWifiStatusMessage(SS3SettingsResponse settingsResponse) {
    // Checked again because the force-refresh path arrives here with a response that has not yet
    // been checked. For example, if the selected name is "Home" and the refreshed response has no
    // normal settings, the result is WIFI_CONNECT_FAIL and no status check runs.
    if (responseBodyContainsWifiSsid(settingsResponse)) {
      mSystemWifiCheckManager.checkSystemWifiBySid(sid, new SystemWifiCheckManager.Listener() {
        @Override
        public void onSystemConnectedToWifi() {
          updateSSUserAndWifiStatusMessage();
        }

        @Override
        public void onSystemFailedToConnect(SystemWifiCheckFailReason reason) {
          mWifiStatusMessage.setValue(getResultForFailReason(reason));
        }
      });
    } else {
      mWifiStatusMessage.setValue(ConnectToNetworkResult.WIFI_CONNECT_FAIL);
    }
  }

  private boolean responseBodyContainsWifiSsid(SS3SettingsResponse settingsResponse) {
    // Both the settings object and its normal section must be present before the SSID is compared
    // with the selected name.
    return settingsResponse.getSettings() != null &&
      settingsResponse.getSettings().getNormal() != null &&
      Utility.equals(getSelectedWifiName(), settingsResponse.getSettings().getNormal().getWifiSSID());
  }

  private ConnectToNetworkResult getResultForFailReason(SystemWifiCheckFailReason reason) {
    // The three known fail reasons map to results of the same name; any other reason becomes
    // UNKNOWN_ERROR.
    switch (reason) {
      case WIFI_ERROR:
        return ConnectToNetworkResult.WIFI_ERROR;
      case WIFI_AP_NOT_FOUND:
        return ConnectToNetworkResult.WIFI_AP_NOT_FOUND;
      case WIFI_CONNECT_FAIL:
        return ConnectToNetworkResult.WIFI_CONNECT_FAIL;
      default:
        return ConnectToNetworkResult.UNKNOWN_ERROR;
    }
  }

  private void updateSSUserAndWifiStatusMessage() {
    // ONLINE is reported only after the user refresh succeeds. If the refresh fails, the result is
    // UNKNOWN_ERROR even though the system did connect.
    mUserRepository.updateUser(uid, new UserRepository.Listener() {
      @Override
      public void onUserAvailable(SsUser user) {
        // The status result is set before the completion flag, so an observer of completion can
        // already read ONLINE.
        mWifiStatusMessage.setValue(ConnectToNetworkResult.ONLINE);
        onSetupCompleted();
      }

      @Override
      public void onUserUnavailable() {
        mWifiStatusMessage.setValue(ConnectToNetworkResult.UNKNOWN_ERROR);
      }
    });
  }

  private SS3SystemSettings constructSS3RequestBody(SS3NormalSettings ss3NormalSettings) {
    // Only the normal section is filled; the other two sections are passed as null.
    return new SS3SystemSettings(null, ss3NormalSettings, null);
  }

  public String getSelectedWifiPwd() {
    return selectedWifiPwd;
  }

  public void setSelectedWifiPwd(String selectedWifiPwd) {
    this.selectedWifiPwd = selectedWifiPwd;
  }

  public String getSelectedWifiName() {
    return selectedWifiName;
  }

  public void setSelectedWifiName(String selectedWifiName) {
    this.selectedWifiName = selectedWifiName;
  }

  public long getConnectClickStartTime() {
    return connectClickStartTime;
  }

  public void setConnectClickStartTime(long connectClickStartTime) {
    this.connectClickStartTime = connectClickStartTime;
  }

  public boolean isSubscriptionPreactivated() {
    // Delegates to the utility with the repository and the current sid.
    return UserRepositoryUtils.isSubscriptionPreactivated(mUserRepository, sid);
  }

  public void logActionButtonsClickAnalyticsEvent(AnalyticsEvent event) {
    // Records the string form of the latest connect result as "failure_reason".
    Analytics.logEvent(event,
                       getFailedReasonAnalyticsBundle(mWifiStatusMessage.getValue().toString()));
  }

  public void logAnalyticsForFailure(AnalyticsEvent event) {
    // Builds the same bundle as logActionButtonsClickAnalyticsEvent, only under a different event.
    Analytics.logEvent(event,
                       getFailedReasonAnalyticsBundle(mWifiStatusMessage.getValue().toString()));
  }

  /**
   * Wraps the reason under the "failure_reason" key shared by both failure analytics methods.
   */
  private Bundle getFailedReasonAnalyticsBundle(String failedReason) {
    Bundle bundle = new Bundle();
    bundle.putString("failure_reason", failedReason);
    return bundle;
  }
}
