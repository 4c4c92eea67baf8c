/*
 * Runs a camera setup wizard inside one activity, where each step is a view bound from the layout
 * and handlers on each view choose the next step. Static factory methods build launch intents
 * whose extras can prefill the camera model, camera name, Wi-Fi credentials, camera UUID and
 * whether a location must be picked. unpackIntent copies those extras into fields and clears the
 * matching show flags, which determineFlowStart and the handlers read to skip steps. The values
 * gathered along the way (model, location sid, Wi-Fi name and password, camera name) build up in
 * fields and are finally handed to the QR code activity. Before each forward move, the handler
 * logs how long the user spent on the screen being left.
 */
package com.normetra.mobile.views.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.Analytics;
import com.normetra.mobile.Dashboard;
import com.normetra.mobile.R;
import com.normetra.mobile.SSFlowTemplateBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.WifiItem;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.utils.FeedbackUtility;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallChooseLocationScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallChooseModelScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallChooseNameScreen;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallConfirmLocationScreen;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallCustomWiFiNameScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallGetCodeScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallNewLocationScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallResetInstructionsScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallSelectWifiScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallSetNameScreen;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallWifiPasswordScreen;

/**
 * Each wizard step is a bound view field, and the data fields below collect the user's choices as
 * the handlers wired in initScreens move between those views.
 */
public class CameraInstallActivity extends SSFlowTemplateBaseActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Request code compared in onActivityResult; a result that arrives with it rebuilds the Wi-Fi
     * scan screen on newer devices.
     */
    public static final int REQUEST_LOCATION_SERVICES = 3124;

    // Views
    @BindView(R.id.camera_install_choose_model_screen)
    protected CameraInstallChooseModelScreen screenChooseModel;
    @BindView(R.id.camera_install_default_location_screen)
    protected CameraInstallConfirmLocationScreen screenConfirmLocation;
    @BindView(R.id.camera_install_new_location_screen)
    protected CameraInstallNewLocationScreen screenNewLocation;
    @BindView(R.id.camera_install_select_wifi_screen)
    protected CameraInstallSelectWifiScreen screenSelectWifi;
    @BindView(R.id.camera_install_choose_location_screen)
    protected CameraInstallChooseLocationScreen screenChooseLocation;
    @BindView(R.id.camera_install_custom_wifi_name_screen)
    protected CameraInstallCustomWiFiNameScreen screenCustomWifiName;
    @BindView(R.id.camera_install_wifi_password_screen)
    protected CameraInstallWifiPasswordScreen screenWifiPassword;
    @BindView(R.id.camera_install_choose_name_screen)
    protected CameraInstallChooseNameScreen screenChooseName;
    @BindView(R.id.camera_install_set_name_screen)
    protected CameraInstallSetNameScreen screenSetName;
    @BindView(R.id.camera_install_reset_instructions_screen)
    protected CameraInstallResetInstructionsScreen screenResetInstructions;
    @BindView(R.id.camera_install_get_qr_code_screen)
    protected CameraInstallGetCodeScreen screenGetCode;

    // Data
    private SsCameraModel mCameraModel;
    private String wifiName; // Used for QR Code generation
    private String wifiPassword; // Used for QR Code generation
    private String name; // Used for QR Code generation
    /**
     * Set only from the camera UUID extra, which reconfigureWifi is the only factory here to add;
     * otherwise it stays null when handed to the QR code activity.
     */
    private String selectedCameraUuid;
    /**
     * The three show flags start true and are only ever cleared, by unpackIntent, when the intent
     * already supplies what the skipped screens would collect.
     */
    private boolean showLocationScreens = true;
    private boolean showWifiScreens = true;
    private boolean showNameScreen = true;
    /**
     * Number of the user's subscriptions, counted once in unpackIntent. Zero sends the flow to the
     * new-location screen, and more than one lets "other" on the confirm screen open the location
     * list.
     */
    private int numberOfLocations;

    /**
     * Create an intent that launches camera install with default parameters
     */
    public static Intent create(SSSimpleBaseActivity activity, boolean isLinkedToSubscription) {
        Intent cameraInstallIntent = new Intent(activity, CameraInstallActivity.class);
        // The user is serialized to JSON so the new activity receives it; every other factory here
        // starts from this intent.
        cameraInstallIntent.putExtra(activity.getString(R.string.EXTRA_USER_JSON), activity.getSsUser().toJson());
        // The boolean argument is stored as the need-to-select-location extra, which unpackIntent
        // copies into showLocationScreens; true means the location screens follow model selection.
        cameraInstallIntent.putExtra(activity.getString(R.string.EXTRA_CAMERA_INSTALL_NEED_TO_SELECT_LOCATION), isLinkedToSubscription);
        return cameraInstallIntent;
    }

    /**
     * Create an intent that relaunches camera install with a given cameraName and cameraModel
     */
    public static Intent retryWifi(SSSimpleBaseActivity activity, String cameraName, String wifiNameEntered, SsCameraModel cameraModel){
        // Starts with location selection off, so a relaunch that carries a model goes straight to
        // the Wi-Fi list after unpacking.
        Intent intent = CameraInstallActivity.create(activity, false);
        // Clear the wifi password currently stored for this wifi
        Utility.setEnteredWiFiPassword(wifiNameEntered, "");
        // With the name extra present, unpackIntent hides the naming screens, so after the
        // password step this flow jumps straight to the reset instructions.
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_NAME), cameraName);
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_MODEL), cameraModel);
        return intent;
    }

    /**
     * Supplies the Wi-Fi name and password, so unpackIntent sets showWifiScreens false. No model
     * is passed, so the flow opens on model choice, and the model handler then skips the location
     * and Wi-Fi steps and goes to naming.
     */
    public static Intent addAnotherCamera(SSSimpleBaseActivity activity, String wifiNameEntered, String wifiPasswordEntered){
        Intent intent = CameraInstallActivity.create(activity, false);
        intent.putExtra(activity.getString(R.string.EXTRA_WIFI_NAME), wifiNameEntered);
        intent.putExtra(activity.getString(R.string.EXTRA_WIFI_PW), wifiPasswordEntered);
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_INSTALL_NEED_TO_SELECT_LOCATION), false);
        return intent;
    }

    /**
     * Create an intent that launches camera install to reconfigure a camera's wifi
     */
    public static Intent reconfigureWifi(SSSimpleBaseActivity activity, SsCamera spiderCam) {
        // Location selection is off and no Wi-Fi extras are added, so with the model present the
        // flow starts at the Wi-Fi list; the name extra then skips the naming steps.
        Intent cameraInstallIntent = CameraInstallActivity.create(activity, false);
        cameraInstallIntent.putExtra(activity.getString(R.string.EXTRA_CAMERA_NAME), spiderCam.getCameraSettings().getCameraName());
        cameraInstallIntent.putExtra(activity.getString(R.string.EXTRA_CAMERA_MODEL), spiderCam.getModel());
        // The UUID reaches the QR code activity through selectedCameraUuid; the other factories
        // leave it null there.
        cameraInstallIntent.putExtra(activity.getString(R.string.EXTRA_CAMERA_UUID), spiderCam.getUuid());
        cameraInstallIntent.putExtra(activity.getString(R.string.EXTRA_CAMERA_INSTALL_NEED_TO_SELECT_LOCATION), false);
        return cameraInstallIntent;
    }

    /*
    ***********************************************************************************************
        Lifecycle
     ***********************************************************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_install);
        // Views must be bound before unpackIntent, because setCameraModel and setSelectedWifi,
        // which it may call, write into the screen views.
        ButterKnife.bind(this);
        unpackIntent(getIntent());
        // Handlers are attached before determineFlowStart picks the first screen, so whichever
        // screen starts the flow can already advance it.
        initScreens();
        determineFlowStart();
    }

    @Override
    protected void onClickX() {
        final CameraInstallActivity activity = this;
        // Asks for confirmation first. Only Yes leaves the flow; the No button has a null listener
        // and simply closes the dialog.
        UiUtils.showAndStyleDialog(
                UiUtils.getDialogBuilder(this).setMessage(getString(R.string.camera_install_exit_confirmation_message))
                        .setPositiveButton(R.string.button_text_yes, (dialog, which) -> {
                            Intent backToHomeIntent = new Intent(activity.getApplicationContext(), Dashboard.class);
                            // reset behavior
                            backToHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if the dashboard is already in the
                            // task, the activities above it, this wizard included, are finished
                            // instead of a new dashboard being stacked on top.
                            activity.startActivity(backToHomeIntent);
                            // Abandonment is reported both to analytics and to the feedback
                            // utility, under the same event name.
                            Analytics.logEvent(Analytics.AnalyticsEvent.Camera_Setup_Abandoned, getSsUser(), getCurrentSid());
                            FeedbackUtility.sendEvent(activity, Analytics.AnalyticsEvent.Camera_Setup_Abandoned.name());
                        })
                        .setNegativeButton(R.string.button_text_no, null)
                        .create()
        );
    }

    private void unpackIntent(Intent data) {
        // Each extra is read only when present, so fields keep their defaults (null, or true for
        // the flags) when a factory did not set that value.
        if(data.hasExtra(getString(R.string.EXTRA_CAMERA_NAME))){
            name = getIntent().getStringExtra(getString(R.string.EXTRA_CAMERA_NAME));
            showNameScreen = false;
        }
        if(data.hasExtra(getString(R.string.EXTRA_CAMERA_MODEL))){
            mCameraModel = (SsCameraModel) data.getSerializableExtra(getString(R.string.EXTRA_CAMERA_MODEL));
            setCameraModel(mCameraModel);
        }
        if(data.hasExtra(getString(R.string.EXTRA_WIFI_NAME))){
            wifiName =  data.getStringExtra(getString(R.string.EXTRA_WIFI_NAME));
            // Placeholder wifi item built from the given name only
            setSelectedWifi(new WifiItem(wifiName, wifiName, -1, 0));
        }
        if(data.hasExtra(getString(R.string.EXTRA_WIFI_PW))){
            wifiPassword =  data.getStringExtra(getString(R.string.EXTRA_WIFI_PW));
        }
        // The Wi-Fi screens are skipped only when both name and password arrived; a name alone
        // still shows them, with that network already selected.
        if(wifiName != null && wifiPassword != null){
            showWifiScreens = false;
        }
        if(data.hasExtra(getString(R.string.EXTRA_CAMERA_INSTALL_NEED_TO_SELECT_LOCATION))){
            // The hasExtra guard means the default of true passed here never applies; without the
            // extra, the field simply keeps its initial true.
            showLocationScreens =  data.getBooleanExtra(getString(R.string.EXTRA_CAMERA_INSTALL_NEED_TO_SELECT_LOCATION), true);
        }
        if(data.hasExtra(getString(R.string.EXTRA_CAMERA_UUID))){
            selectedCameraUuid = data.getStringExtra(getString(R.string.EXTRA_CAMERA_UUID));
        }
        // Taken from the user object at launch and assigned nowhere else, so a location created
        // during this flow does not change the count.
        numberOfLocations = getSsUser().getSubscriptions().size();
    }

    /**
     * First screen of user flow will change based on unpacking intent
     */
    private void determineFlowStart() {
        // The checks run in a fixed order: model, then location, then Wi-Fi, then name. The first
        // piece that is missing picks the starting screen, and if none is missing the flow opens
        // directly on the get-code screen.
        if(mCameraModel == null){
            // No model given. Choose camera model to continue
            setCurrentScreen(screenChooseModel);
        }else if(showLocationScreens){
            if(numberOfLocations > 0) {
                // Worked example: if the subscription for the current sid holds 3 camera UUIDs,
                // the confirm screen offers that location. With 10 or more, the user must pick
                // from the location list instead.
                if (getSsUser().getSubscriptionForSid(getCurrentSid()).getCameraUuidList().size() < 10) {
                    setCurrentScreen(screenConfirmLocation);
                } else {
                    setCurrentScreen(screenChooseLocation);
                }
            }else{
                setCurrentScreen(screenNewLocation);
            }
        }else if(showWifiScreens){
            setCurrentScreen(screenSelectWifi);
        }else if(showNameScreen){
            setCurrentScreen(screenChooseName);
        }else{
            setCurrentScreen(screenGetCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // When a permission request with code 124 returns, the Wi-Fi list screen is rebuilt
        // whether or not the permission was granted.
        if (requestCode == 124) {
            //Refresh the scan view after the location permission request
            screenSelectWifi.initScreens();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on REQUEST_LOCATION_SERVICES and only on API 23 and later; other request codes
        // and older devices leave the screen as it was.
        if(requestCode == REQUEST_LOCATION_SERVICES) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Refresh the scan view after returning from location services
                screenSelectWifi.initScreens();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Wi-Fi receiver is unregistered only when the Wi-Fi list is the screen current at
        // destruction.
        if (getCurrentScreen() == screenSelectWifi) {
            screenSelectWifi.unregisterWifiReceiver();
        }
    }

    /**
     * Initialize all the child views within each section. Tell each section its button handlers, and transition to the next screen.
     * Log time spent on each screen for analytics
     */
    private void initScreens() {
        hideKeyboard();
        final CameraInstallActivity activity = this;

        // Runs after a model is picked. It stores the model, which re-initializes every screen for
        // it, then applies the same location-then-Wi-Fi order as determineFlowStart, falling
        // through to the name choice screen.
        screenChooseModel.initSection(getBaseContext(), cameraModel -> {
            activity.setCameraModel(cameraModel);
            activity.logScreenDurationEvent(screenChooseModel, "Moved to next step");
            if (showLocationScreens) {
                if (numberOfLocations > 0) {
                    if (getSsUser().getSubscriptionForSid(getCurrentSid()).getCameraUuidList().size() < 10) {
                        activity.goForwardToScreen(screenConfirmLocation);
                    } else {
                        activity.goForwardToScreen(screenChooseLocation);
                    }
                } else {
                    activity.goForwardToScreen(screenNewLocation);
                }
            } else if (showWifiScreens) {
                activity.goForwardToScreen(screenSelectWifi);
            } else {
                activity.goForwardToScreen(screenChooseName);
            }
        });

        screenConfirmLocation.setClickActions(new CameraInstallConfirmLocationScreen.ClickAction() {
            @Override
            public void onConfirm(String sid) {
                // The confirmed sid becomes the current sid, which the later analytics calls and
                // subscription lookups read.
                setCurrentSid(sid);
                logScreenDurationEvent(screenConfirmLocation, "Moved to next step");
                goForwardToScreen(screenSelectWifi);
            }
            @Override
            public void onClickOther() {
                logScreenDurationEvent(screenConfirmLocation, "Moved to next step");
                // With more than one subscription there are others to pick, so the list is shown.
                // With exactly one, the only alternative is creating a new location.
                if (numberOfLocations > 1) {
                    goForwardToScreen(screenChooseLocation);
                } else {
                    goForwardToScreen(screenNewLocation);
                }
            }
        });

        screenChooseLocation.setClickAction(new CameraInstallChooseLocationScreen.ClickAction() {
            @Override
            public void onClickLocationRow(String sid) {
                // The tapped row's sid becomes the current sid before the flow moves on to Wi-Fi
                // selection.
                setCurrentSid(sid);
                goForwardToScreen(screenSelectWifi);
                logScreenDurationEvent(screenChooseLocation, "Moved to next step");
            }
            @Override
            public void onClickNewLocation() {
                logScreenDurationEvent(screenChooseLocation, "Moved to next step");
                goForwardToScreen(screenNewLocation);
            }
        });

        screenNewLocation.setActions((sid) -> {
            activity.setCurrentSid(sid);
            activity.logScreenDurationEvent(screenNewLocation, "Moved to next step");
            activity.goForwardToScreen(screenSelectWifi);
        });
        screenNewLocation.setParentActivity(this);

        screenSelectWifi.setClickAction(new CameraInstallSelectWifiScreen.ClickAction() {
            @Override
            public void onClickOther() {
                logScreenDurationEvent(screenSelectWifi, "Moved to next step");
                goForwardToScreen(screenCustomWifiName);
            }

            @Override
            public void onClickWifiItem(int position) {
                // The tapped position is looked up in the list the Wi-Fi screen currently holds,
                // and the chosen item feeds both setSelectedWifi and the password screen.
                WifiItem item = screenSelectWifi.getWifiList().get(position);
                setSelectedWifi(item);
                screenWifiPassword.setWifiItem(item);
                logScreenDurationEvent(screenSelectWifi, "Moved to next step");
                goForwardToScreen(screenWifiPassword);
            }
        });

        screenCustomWifiName.setOnClickNextListener(view -> {
            String customWifiName = screenCustomWifiName.getWiFiNameEntered();
            // Placeholder wifi item built from the entered name only
            activity.setSelectedWifi(new WifiItem(customWifiName, customWifiName, -1, 0));
            activity.logScreenDurationEvent(screenCustomWifiName, "Moved to next step");
            activity.goForwardToScreen(screenWifiPassword);
        });

        screenWifiPassword.setOnNextClickListener(view -> {
            // The password is saved under wifiName, which setSelectedWifi set when the network was
            // picked or typed, so a network must be chosen before this step.
            wifiPassword = screenWifiPassword.getPasswordText();
            Utility.setEnteredWiFiPassword(wifiName, wifiPassword);
            activity.logScreenDurationEvent(screenWifiPassword, "Moved to next step");
            // When the name came prefilled in the intent, naming is skipped and the flow goes
            // straight to the reset instructions.
            if (showNameScreen) {
                goForwardToScreen(screenChooseName);
            } else {
                goForwardToScreen(screenResetInstructions);
            }
        });

        screenChooseName.setClickAction(new CameraInstallChooseNameScreen.ClickAction() {
            @Override
            public void onClickDifferentWifi() {
                // Choosing a different network returns to the Wi-Fi list without logging a
                // duration for this screen.
                goForwardToScreen(screenSelectWifi);
            }

            @Override
            public void onClickSuggestedNameRow(String name) {
                // Stores the suggested name in the activity field, not the parameter, so
                // launchQRCode later sends it.
                activity.name = name;
                logScreenDurationEvent(screenChooseName, "Moved to next step");
                goForwardToScreen(screenResetInstructions);
            }

            @Override
            public void onClickOtherRow() {
                // The input is cleared each time before the custom-name screen is entered, so text
                // typed on an earlier visit does not carry over.
                screenSetName.setNameInputText("");
                logScreenDurationEvent(screenChooseName, "Moved to next step");
                goForwardToScreen(screenSetName);
            }
        });

        screenSetName.setClickAction(new CameraInstallSetNameScreen.ClickAction() {
            @Override
            public void onClickNext() {
                // The typed name is read when Next is pressed, replacing any earlier suggestion or
                // intent-supplied name.
                name = screenSetName.getName();
                logScreenDurationEvent(screenSetName, "Moved to next step");
                goForwardToScreen(screenResetInstructions);
            }

            @Override
            public void onClickDifferentWifi() {
                goForwardToScreen(screenSelectWifi);
            }
        });

        screenResetInstructions.setClickAction(new CameraInstallResetInstructionsScreen.ClickAction() {
            @Override
            public void onConfirm() {
                activity.logScreenDurationEvent(screenResetInstructions, "Moved to next step");
                activity.goForwardToScreen(screenGetCode);
            }

            @Override
            public void onCallSupport() {
                // Starts the support call without leaving the flow or logging a duration.
                Utility.callServiceNumber(activity, Utility.PhoneNumber.CUSTOMER_SUPPORT);
            }
        });

        screenGetCode.setOnClickGetCode(view -> {
            // Last step: the duration is logged, then the QR code activity starts with everything
            // collected so far.
            activity.logScreenDurationEvent(screenGetCode, "Moved to next step");
            activity.launchQRCode();
        });
    }

    private void setCameraModel(SsCameraModel cameraModel) {
        // Pushes the model into every screen that shows model-specific content. It runs either
        // from unpackIntent or from the model handler, and the confirm-location screen receives
        // the subscription for whichever sid is current at that moment.
        mCameraModel = cameraModel;

        screenConfirmLocation.initViewWithData(mCameraModel, getSsUser().getSubscriptionForSid(getCurrentSid()));
        screenChooseLocation.initViewsWithData(getBaseContext(), mCameraModel, getSsUser());
        screenNewLocation.initViewWithData(mCameraModel);
        screenSelectWifi.initForModel(getBaseContext(), mCameraModel);
        screenChooseName.initViewForModel(getBaseContext(), mCameraModel);
        screenSetName.initViewForModel(mCameraModel);
        screenResetInstructions.initViewForModel(mCameraModel);
        screenGetCode.initViewsWithData(mCameraModel);
    }

    private void setSelectedWifi(WifiItem item) {
        // Both the list tap and the custom-name entry go through here, so the password step later
        // stores its value under this same name, and both naming screens show it.
        wifiName = item.getName();
        screenWifiPassword.setWifiItem(item);
        screenChooseName.setSelectedWifi(wifiName);
        screenSetName.setSelectedWifi(wifiName);
    }

    /*
    ***********************************************************************************************
        Analytics
    ***********************************************************************************************
    */

    @Override
    protected void logScreenViewedEvent(View screen){
        // Matches the screen by identity against each step view. A screen with no branch, such as
        // the reset instructions, logs no viewed event.
        if (screen == screenChooseModel) {
            Analytics.logEvent(Analytics.AnalyticsEvent.Camera_Setup_Choose_Model_Viewed, getSsUser(), getCurrentSid());
        }else if (screen == screenConfirmLocation) {
            Analytics.logEvent(Analytics.AnalyticsEvent.Camera_Setup_Confirm_Location_Viewed, getSsUser(), getCurrentSid());
        }else if (screen == screenChooseLocation) {
            Analytics.logEvent(Analytics.AnalyticsEvent.Camera_Setup_Choose_Location_Viewed, getSsUser(), getCurrentSid());
        }else if (screen == screenNewLocation) {
            Analytics.logEvent(Analytics.AnalyticsEvent.Camera_Setup_New_Location_Viewed, getSsUser(), getCurrentSid());
        }else if (screen == screenCustomWifiName) {
            Analytics.logEvent(Analytics.AnalyticsEvent.Camera_Setup_Wifi_Custom_Name_Screen_Viewed, getSsUser(), getCurrentSid());
        }else if (screen == screenSelectWifi) {
            Analytics.logEvent(Analytics.AnalyticsEvent.Camera_Setup_Wifi_List_Screen_Viewed, getSsUser(), getCurrentSid());
        }else if (screen == screenWifiPassword) {
            Analytics.logEvent(Analytics.AnalyticsEvent.Camera_Setup_Wifi_Password_Screen_Viewed, getSsUser(), getCurrentSid());
        }else if (screen == screenChooseName) {
            Analytics.logEvent(Analytics.AnalyticsEvent.Camera_Setup_Choose_Name_Screen_Viewed, getSsUser(), getCurrentSid());
        }else if (screen == screenSetName) {
            Analytics.logEvent(Analytics.AnalyticsEvent.Camera_Setup_Custom_Name_Screen_Viewed, getSsUser(), getCurrentSid());
        }else if (screen == screenGetCode) {
            Analytics.logEvent(Analytics.AnalyticsEvent.Camera_Setup_Get_QR_Screen_Viewed, getSsUser(), getCurrentSid());
        }
    }

    @Override
    protected void logScreenDurationEvent(View screen, String message) {
        // Stays null for a screen with no branch, such as the reset instructions, in which case no
        // duration is sent.
        Analytics.AnalyticsEvent analyticsEvent = null;
        if (screen == screenChooseModel) {
            analyticsEvent = Analytics.AnalyticsEvent.Camera_Setup_Duration_Choose_Model;
        }else if (screen == screenConfirmLocation) {
            analyticsEvent = Analytics.AnalyticsEvent.Camera_Setup_Duration_Confirm_Location;
        }else if (screen == screenChooseLocation) {
            analyticsEvent = Analytics.AnalyticsEvent.Camera_Setup_Duration_Choose_Location;
        }else if (screen == screenNewLocation) {
            analyticsEvent = Analytics.AnalyticsEvent.Camera_Setup_Duration_New_Location;
        }else if (screen == screenCustomWifiName) {
            analyticsEvent = Analytics.AnalyticsEvent.Camera_Setup_Duration_Custom_Wifi_Name;
        }else if (screen == screenSelectWifi) {
            analyticsEvent = Analytics.AnalyticsEvent.Camera_Setup_Duration_Choose_Wifi;
        }else if (screen == screenWifiPassword) {
            analyticsEvent = Analytics.AnalyticsEvent.Camera_Setup_Duration_Wifi_PW;
        }else if (screen == screenChooseName) {
            analyticsEvent = Analytics.AnalyticsEvent.Camera_Setup_Duration_Choose_Name;
        }else if (screen == screenSetName) {
            analyticsEvent = Analytics.AnalyticsEvent.Camera_Setup_Duration_Custom_Name;
        }else if (screen == screenGetCode) {
            analyticsEvent = Analytics.AnalyticsEvent.Camera_Setup_Duration_Get_QR;
        }
        if(analyticsEvent != null) {
            // Elapsed milliseconds since the screen's view start time, cut to whole seconds by
            // integer division: 12,700 ms gives 12, and anything under 1,000 ms gives 0.
            long timeOnCurrentSection = (System.currentTimeMillis() - getScreenViewStartTime()) / 1000;
            Analytics.logCameraSetupDuration(analyticsEvent, timeOnCurrentSection, message, getSsUser(), getCurrentSid());
        }
    }

    /**
     * Show the UI needed to render the QR code
     */
    public void launchQRCode(){
        // Passes whatever the flow collected; a value never gathered, such as the UUID outside a
        // reconfiguration, is passed as null.
        startActivity(QRCodeFullscreenActivity.create(this, selectedCameraUuid, name, wifiName, wifiPassword, mCameraModel));
    }

}
