/*
 * Debug screen whose buttons each open a test or demo activity, show a demo dialog, reset stored
 * flags or send diagnostic requests; ButterKnife @OnClick annotations wire the buttons. Most
 * launchers pass the session on with putNormeTraExtras. Several first build a picker dialog from
 * the logged-in user's subscriptions or from an enum, so the tapped index maps straight back to a
 * camera, sensor type or enum value. The only per-instance state is the logged user id, which
 * create() puts in the intent, onCreate reads back, and the MJPG launcher forwards. The speed test
 * launcher chains up to five list dialogs from one reused builder. The SMS carrier button sends
 * Retrofit calls alongside a raw HttpURLConnection task, and that task starts a token refresh when
 * it gets a 401.
 */
package com.normetra.mobile.debug_menu;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.normetra.mobile.R;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.enums.CameraConnectionStrength;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.network.RefreshToken;
import com.normetra.mobile.network.manager.camera_speed_test.WifiSpeedTestResponseError;
import com.normetra.mobile.features.activation.system.SaveMonitoringContactActivity;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.CameraFeatureUtility;
import com.normetra.mobile.utils.ClipboardUtils;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.OutdoorCameraInstallGuideActivity;
import com.normetra.mobile.features.mfa.MfaSetupActivity;
import com.normetra.mobile.features.media.video.live_player.CameraLiveViewerFullscreenActivity;
import com.normetra.mobile.views.activities.DebugForceOnboardingCardActivity;
import com.normetra.mobile.features.activation.camera.WebCameraSubscriptionActivity;
import com.normetra.mobile.views.activities.WebUpgradeActivity;
import com.normetra.mobile.features.free_app_control_setup.AppControlSetupActivity;
import com.normetra.mobile.views.base_station_setup.manual.ManualBSSetupActivity;
import com.normetra.mobile.views.basestationwifi.BaseStationWiFiActivity;
import com.normetra.mobile.features.add_devices.AddDeviceActivity;
import com.normetra.mobile.features.add_devices.AddDeviceViewModel;
import com.normetra.mobile.views.device_settings_screens.device_install.DeviceInstallActivity;
import com.normetra.mobile.features.settings.arming_reminder.RemindersActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class DebugActivity extends NavComponentBaseActivity
{
    
    
    private static final String TAG = "DebugActivity";
    
    /**
     * Set only in onCreate from the KEY_LOGGED_USER_ID extra. It stays null when the launching
     * intent has no extras, and it is forwarded unchanged to the MJPG test screen.
     */
    private String mLoggedUserId;
    
    public static final String KEY_LOGGED_USER_ID = "loggedUserId";
    /**
     * Extra key under which the MJPG launcher stores the current subscription as a JSON string,
     * not as a parcel.
     */
    public static final String KEY_SUBSCRIPTION = "subscription";
    
    
    /**
     * Builds the launch intent. It carries the caller's NormeTra extras and logged user id, so
     * screens opened from here see the same session.
     */
    public static Intent create(SSSimpleBaseActivity ssSimpleBaseActivity)
    {
        Intent intent = new Intent(ssSimpleBaseActivity, DebugActivity.class);
        // putNormeTraExtras returns the intent to use. The result is reassigned rather than
        // assuming it edits the argument in place.
        intent = ssSimpleBaseActivity.putNormeTraExtras(intent);
        // onCreate reads this value back under the same key into mLoggedUserId, so the two places
        // must keep using KEY_LOGGED_USER_ID.
        intent.putExtra(KEY_LOGGED_USER_ID, ssSimpleBaseActivity.getLoggedUserID());
        return intent;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        Bundle extras = getIntent().getExtras();
        // Without extras the user id is simply left null; nothing else in onCreate depends on it.
        if (extras != null)
        {
            mLoggedUserId = extras.getString(KEY_LOGGED_USER_ID);
        }
        // Binding has to come after setContentView so ButterKnife can find every view named in the
        // @OnClick annotations below; without this call none of the buttons would react.
        ButterKnife.bind(this);
    }
    
    
    @Override
    protected String getToolbarTitle()
    {
        return null;
    }
    
    
    @OnClick(R.id.debug_save_contacts)
    protected void onClickSaveContacts()
    {
        startActivity(SaveMonitoringContactActivity.create(this));
    }
    
    
    @OnClick(R.id.web_upgrade_camera_sub)
    protected void onClickCameraSubscriptionUpgrade()
    {
        // Carries this screen's NormeTra extras into the web subscription screen, the same way the
        // interactive upgrade launcher below does.
        Intent intent = new Intent(this, WebCameraSubscriptionActivity.class);
        intent = this.putNormeTraExtras(intent);
        startActivity(intent);
    }
    
    
    @OnClick(R.id.web_upgrade_interactive)
    protected void onClickUpgradeInteractive()
    {
        Intent intent = new Intent(this, WebUpgradeActivity.class);
        intent = this.putNormeTraExtras(intent);
        startActivity(intent);
    }
    
    
    @OnClick(R.id.mjpg_test_launcher_button)
    protected void onClickMjpgTestLauncherButton()
    {
        // Checks the user, the current sid and the subscription for that sid, because the
        // subscription is serialized to JSON below. getSubscriptionForSid is called twice: once in
        // this check and once to serialize.
        if ((getSsUser() != null) && getCurrentSid() != null && getSsUser().getSubscriptionForSid(getCurrentSid()) != null)
        {
            Intent intent = new Intent(this, TestMjpgPlayerViewsActivity.class);
            // Forwards the id this activity received, which may be null if it was started without
            // extras.
            intent.putExtra(KEY_LOGGED_USER_ID, mLoggedUserId);
            intent.putExtra(KEY_SUBSCRIPTION, getSsUser().getSubscriptionForSid(getCurrentSid()).toJson());
            startActivity(intent);
        }
        else
        {
            // Shown when any of the three checks fails, whether the user, the sid or the
            // subscription is missing.
            Toast.makeText(this, "Need a subscription to launch this", Toast.LENGTH_SHORT).show();
        }
    }
    
    
    @OnClick(R.id.get_carriers)
    public void getSMSCarriers()
    {
        NormeTraRestService service = NormeTraRestClient.getService();
        // A single callback instance serves every enqueued call. It only logs the status code, or
        // prints the stack trace on failure, so the carrier map itself is never used.
        Callback<Map<String, String>> cb = new Callback<Map<String, String>>()
        {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response)
            {
                Log.d(TAG, "Final SMS response = " + response.code());
            }
            
            
            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t)
            {
                t.printStackTrace();
            }
        };
        
        // Each pass sends one request through Retrofit and one through the SMSCarriers task. A
        // single click therefore issues 50 requests, 25 of each kind, and they run concurrently
        // rather than one after another.
        for (int i = 0; i < 25; i++)
        {
            // The user's country goes through RegionUtility.getPostCountry before it is sent. It
            // is re-read from the user on every pass.
            Call<Map<String, String>> smsCarriers1 = service.getSmsCarriers(RegionUtility.getPostCountry(getSsUser().getCountry()));
            smsCarriers1.enqueue(cb);
    
            // A new task object is created on every pass because an AsyncTask instance can only be
            // executed once.
            new SMSCarriers().execute();
        }
    }
    
    
    @OnClick(R.id.launch_live_viewer_activity_with_new_cam_picker)
    protected void launchLiveCameraSelector()
    {
        // cameras and cameraNames are filled in step, so the index the dialog reports for a tapped
        // name is also the position of that camera in cameras.
        final List<SsCamera> cameras = new ArrayList<>();
        List<String> cameraNames = new ArrayList<>();
        for (SsSubscription subscription : getSsUser().getSubscriptions())
        {
            String locationNickName = subscription.getLocation().getLocationNameOrStreet1();
            for (SsCamera camera : subscription.getLocation().getSystem().getCameras())
            {
                cameras.add(camera);
                // Each label combines the camera name with the location's nickname or first street
                // line, using the camera_list_format string resource.
                cameraNames.add(getString(R.string.camera_list_format, camera.getCameraSettings().getCameraName(), locationNickName));
            }
        }
        // When the user has no cameras the array is empty, and the dialog shows only its title and
        // icon.
        final String[] items = cameraNames.toArray(new String[] {});
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ssDialogTheme);
        builder.setTitle("Pick a camera to LIVE stream")
               .setIcon(R.drawable.ic_simplicam_dark)
               .setItems(items, (dialog, which) ->
               {
                   // which is the tapped row's position and indexes into the parallel cameras
                   // list.
                   SsCamera camera = cameras.get(which);
                   String sid = String.valueOf(camera.getSid());
                   // The chosen camera's sid becomes the current sid before
                   // launchLiveViewerActivity builds its intent and looks up cameras for that sid.
                   setCurrentSid(sid);
                   launchLiveViewerActivity(sid, camera.getUuid());
               });
        
        builder.create().show();
    }
    
    
    /**
     * Passes the viewer an index into the sid's camera list, not the uuid. uuid must be non-null
     * because equals is called on it.
     */
    private void launchLiveViewerActivity(String sid, String uuid)
    {
        Intent intent = new Intent(this, CameraLiveViewerFullscreenActivity.class);
        intent = this.putNormeTraExtras(intent);
    
        List<SsCamera> cams = getSsUser().getCamerasForSid(sid);
        
        int index = 0;
        // Linear search for the camera with this uuid. For cams [A, B, C] and C's uuid the index
        // is 2. If no camera matches, the index stays 0 and the first camera is shown.
        for(int i = 0; i < cams.size(); i++)
        {
            if (uuid.equals(cams.get(i).getUuid()))
            {
                index = i;
                break;
            }
        }
        // The extra's key comes from a string resource, so the viewer has to read it with the same
        // resource.
        intent.putExtra(getString(R.string.EXTRA_CAMERA_INDEX), index);
        startActivity(intent);
    }
    
    
    @OnClick(R.id.debug_clear_cache)
    protected void clearCache()
    {
        // The cache is built on the application context, and clear() empties whatever that cache
        // object manages.
        FileCache cache = new FileCache(getApplicationContext());
        cache.clear();
    }
    
    
    @OnClick(R.id.launch_system_state_button_component)
    protected void launchStateButtonPlayground()
    {
        startActivity(new Intent(this, TestSystemStateButtonActivity.class));
    }
    
    
    @OnClick(R.id.launch_manual_bs_setup_flow)
    protected void launchManualBSSetupFlow()
    {
        startActivity(ManualBSSetupActivity.create(this));
    }
    
    
    @OnClick(R.id.launch_system_state_controls_component)
    protected void launchSystemStateControlsPlayground()
    {
        startActivity(new Intent(this, TestSystemStateControlsActivity.class));
    }
    
    
    @OnClick(R.id.launch_alarm_state_controls_component)
    protected void launchAlarmStateControlsPlayground()
    {
        startActivity(new Intent(this, TestAlarmStateControlsActivity.class));
    }
    
    
    @OnClick(R.id.launch_system_state_component)
    protected void launchSystemStateViewPlayground()
    {
        startActivity(new Intent(this, TestSystemStateViewActivity.class));
    }
    
    
    @OnClick(R.id.launch_system_status_info_component)
    protected void launchSystemStatusInfoPlayground()
    {
        Intent intent = new Intent(this, TestSystemStatusInfoBlockActivity.class);
        // putNormeTraExtras returns the intent that gets started, so its result is passed directly
        // to startActivity.
        startActivity(this.putNormeTraExtras(intent));
    }
    
    
    @OnClick(R.id.launch_event_card_component)
    protected void launchEventCardPlayground()
    {
        Intent intent = new Intent(this, TestEventCardActivity.class);
        startActivity(this.putNormeTraExtras(intent));
    }
    
    
    @OnClick(R.id.launch_od_setup_activity)
    protected void launchODConfigureActivity()
    {
        // Builds the same parallel camera and label lists as the live viewer picker. Unlike that
        // picker, the choice here leaves the current sid unchanged and only hands the camera uuid
        // to ODConfigureDebugActivity.
        final List<SsCamera> cameras = new ArrayList<>();
        List<String> cameraNames = new ArrayList<>();
        for (SsSubscription subscription : getSsUser().getSubscriptions())
        {
            String locationNickName = subscription.getLocation().getLocationNameOrStreet1();
            for (SsCamera camera : subscription.getLocation().getSystem().getCameras())
            {
                cameras.add(camera);
                cameraNames.add(getString(R.string.camera_list_format, camera.getCameraSettings().getCameraName(), locationNickName));
            }
        }
        final String[] items = cameraNames.toArray(new String[] {});
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ssDialogTheme);
        builder.setTitle("Pick a camera to LIVE stream")
               .setIcon(R.drawable.ic_simplicam_dark)
               .setItems(items, (dialog, which) ->
               {
                   SsCamera camera = cameras.get(which);
                   String uuid = camera.getUuid();
                   Intent intent = new Intent(this, ODConfigureDebugActivity.class);
                   intent = this.putNormeTraExtras(intent);
                   // The uuid travels under the EXTRA_CAMERA_UUID string-resource key, not as an
                   // index.
                   intent.putExtra(getString(R.string.EXTRA_CAMERA_UUID), uuid);
                   startActivity(intent);
               });
        
        builder.create().show();
    }
    
    
    @OnClick(R.id.reset_onboarding_flags)
    protected void resetOnboardingFlags()
    {
        // The sid is read once because one of the flags below is stored per system.
        String sid = getCurrentSid();
        // Each call clears one stored flag or counter by its key, so the matching prompt can
        // appear again. Flags are set to false, while counters are reset through their own reset
        // methods.
        SharedPrefUtils.storeUserTookSurvey(this, "new_dashboard_survey", false);
        SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(this, "alarm_notification_disabled", false);
        SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(this, "referral_onboarding", false);
        SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(this, "connect_to_wifi", false);
        SharedPrefUtils.resetOnboardingPromptSessionsDisplayedCount(this, "connect_to_wifi");
        SharedPrefUtils.resetOnboardingPromptSessionsDisplayedCount(this, "second_contact_card_seen");
        if (sid != null)
        {
            // The key is the prefix plus the sid; for sid "42" it becomes
            // "second_contact_dialog_dimissed42". Only the current system's flag is reset, and
            // without a current sid this step is skipped.
            SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(this, "second_contact_dialog_dimissed" + sid, false);
        }
        SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(this, "system_state_widget", false);
        SharedPrefUtils.resetOnboardingPromptDismissedCount(this, "visual_verification_onboarding");
        SharedPrefUtils.resetOnboardingPromptDismissedCount(this, "arming_reminder");
        Toast.makeText(this, "Onboarding Prompt Flags Reset", Toast.LENGTH_SHORT).show();
    }
    
    
    @OnClick(R.id.debug_force_onboarding_cards)
    protected void launchForceOnboardingFlagDebugPage()
    {
        startActivity(new Intent(this, DebugForceOnboardingCardActivity.class));
    }
    
    
    @OnClick(R.id.pre_activation_landing_aud_aa_flow_without_delivery)
    protected void launchAALandingWithPendingDelivery()
    {
        // The two pre-activation launchers build identical intents and differ only in the integer
        // stored under the "test-aa-landing-activity-extra" key.
        Intent intent = this.putNormeTraExtras(new Intent(this, TestPreActivationLandingActivity.class));
        intent.putExtra("test-aa-landing-activity-extra", 1337);
        startActivity(intent);
    }
    
    
    @OnClick(R.id.pre_activation_landing_aud_aa_flow_delivered)
    protected void launchAALandingDelivered()
    {
        Intent intent = this.putNormeTraExtras(new Intent(this, TestPreActivationLandingActivity.class));
        // Uses the same extra key as the launcher above, with a different value.
        intent.putExtra("test-aa-landing-activity-extra", 8675309);
        startActivity(intent);
    }
    
    
    @OnClick(R.id.launch_camera_activity_zones)
    protected void launchActivityZonesActivity()
    {
        // Same parallel-list picker as above, but limited to doorbell models through
        // getCamerasByModel, so the list is empty when the user has no doorbells.
        final List<SsCamera> cameras = new ArrayList<>();
        List<String> cameraNames = new ArrayList<>();
        for (SsSubscription subscription : getSsUser().getSubscriptions())
        {
            String locationNickName = subscription.getLocation().getLocationNameOrStreet1();
            for (SsCamera camera : subscription.getLocation().getSystem().getCamerasByModel(SsCameraModel.DOORBELL))
            {
                cameras.add(camera);
                cameraNames.add(getString(R.string.camera_list_format, camera.getCameraSettings().getCameraName(), locationNickName));
            }
        }
        final String[] items = cameraNames.toArray(new String[] {});
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ssDialogTheme);
        builder.setTitle("Pick a Doorbell Cam to test exclusion zones")
               .setIcon(R.drawable.ic_doorbell_outline)
               .setItems(items, (dialog, which) ->
               {
                   SsCamera camera = cameras.get(which);
                   String uuid = camera.getUuid();
                   Intent intent = new Intent(this, TestCameraActivityZoneActivity.class);
                   intent = this.putNormeTraExtras(intent);
                   // The test screen receives the uuid of the chosen doorbell under the
                   // EXTRA_CAMERA_UUID key.
                   intent.putExtra(getString(R.string.EXTRA_CAMERA_UUID), uuid);
                   startActivity(intent);
               });
        
        builder.create().show();
    }
    
    
    @OnClick(R.id.launch_lock_line_item)
    protected void launchLockViewPlayground()
    {
        Intent intent = new Intent(this, TestLockCustomViews.class);
        intent = this.putNormeTraExtras(intent);
        startActivity(intent);
    }
    
    
    @OnClick(R.id.launch_icon_loading_views)
    protected void launchIconLoadingPlayground()
    {
        Intent intent = new Intent(this, TestIconLoadingViews.class);
        intent = this.putNormeTraExtras(intent);
        startActivity(intent);
    }
    
    
    @OnClick(R.id.copy_firebase_token)
    protected void copyFirebaseTokenId()
    {
        // The token arrives asynchronously and the listener runs once the task completes. When the
        // task fails, nothing is copied and no toast appears.
        FirebaseMessaging.getInstance().getToken()
                         .addOnCompleteListener(task ->
                         {
                             if (task.isSuccessful())
                             {
                                 String token = task.getResult();
                                 // DebugActivity.this is spelled out because the code runs inside
                                 // the completion listener; it names the activity explicitly as
                                 // the context.
                                 ClipboardUtils.copy(DebugActivity.this, getString(R.string.clipboard_firebase_label), token);
                                 Toast.makeText(DebugActivity.this, R.string.toast_clipboard_hint, Toast.LENGTH_SHORT).show();
                             }
                         });
    }
    
    
    @OnClick(R.id.copy_firebase_installation_id)
    protected void copyFirebaseInstallationId()
    {
        // Only a success listener is attached, so a failed lookup gives no feedback.
        FirebaseInstallations.getInstance().getId()
                             .addOnSuccessListener(firebaseInstallationId ->
                             {
                                 // Besides copying the id to the clipboard, the handler shows it
                                 // in a dialog so it can also be read directly on screen.
                                 ClipboardUtils.copy(DebugActivity.this, getString(R.string.clipboard_firebase_installation_label), firebaseInstallationId);
                                 
                                 Dialog dialog = UiUtils.getDialogBuilder(DebugActivity.this)
                                                        .setTitle(getString(R.string.clipboard_firebase_installation_label))
                                                        .setMessage(firebaseInstallationId)
                                                        .setPositiveButton(R.string.ok, null)
                                                        .create();
                                 dialog.show();
                                 
                                 Toast.makeText(DebugActivity.this, R.string.toast_clipboard_hint, Toast.LENGTH_SHORT).show();
                             });
    }
    
    
    @OnClick(R.id.qr_scanner_activity)
    protected void launchQRScanner()
    {
        Intent intent = new Intent(this, TestQRScannerActivity.class);
        startActivity(intent);
    }
    
    
    @OnClick(R.id.launch_ui_components_activity)
    protected void launchUIComponentPlayground()
    {
        Intent intent = new Intent(this, UIComponentActivity.class);
        
        startActivity(intent);
    }
    
    
    @OnClick(R.id.launch_tool_tip_component_activity)
    protected void launchToolTipComponentDemo()
    {
        Intent intent = new Intent(this, ToolTipComponentActivity.class);
        
        startActivity(intent);
    }
    
    
    @OnClick(R.id.launch_text_style_activity)
    protected void launchDSMTextStylesDemo()
    {
        Intent intent = new Intent(this, TextStyleComponentActivity.class);
        
        startActivity(intent);
    }
    
    
    @OnClick(R.id.launch_color_palette_activity)
    protected void launchDSMColorPaletteDemo()
    {
        Intent intent = new Intent(this, ColorPaletteActivity.class);
        
        startActivity(intent);
    }
    
    
    @OnClick(R.id.launch_card_component_activity)
    protected void launchDSMCardsDemo()
    {
        Intent intent = new Intent(this, CardComponentActivity.class);
        
        startActivity(intent);
    }
    
    
    @OnClick(R.id.launch_button_component_activity)
    protected void launchDSMButtonsDemo()
    {
        Intent intent = new Intent(this, ButtonComponentActivity.class);
        
        startActivity(intent);
    }
    
    
    @OnClick(R.id.launch_bs_setup_ble)
    protected void launchBaseStationWiFi()
    {
        // The dialog is shown before the lookups below, because an AlertDialog's content views and
        // buttons exist only after show() and would otherwise be null.
        AlertDialog dialog = UiUtils.getEditDialog(this, "Base Station BLE", "Enter Base Station Serial", R.layout.text_input_dialog_view);
        dialog.show();
        MaterialEditText baseStationSerial = dialog.findViewById(R.id.dialog_edittext);
        // When the layout has no such field, no custom handler is attached and the dialog stays as
        // UiUtils built it.
        if (baseStationSerial != null)
        {
            // Declares an 8-character maximum on the serial field and moves focus there so typing
            // can start at once.
            baseStationSerial.setMaxCharacters(8);
            baseStationSerial.requestFocus();
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // The listener is set on the button itself after show, so the dialog closes only
            // through the explicit dismiss below. An empty serial therefore leaves the dialog open
            // for another try.
            button.setOnClickListener(v ->
                                      {
                                          // The text is used exactly as typed, with no trimming;
                                          // an entry such as "1234ABCD" is passed on as the sid.
                                          String sid = baseStationSerial.getText().toString();
                                          if (sid.isEmpty())
                                          {
                                              return;
                                          }
                                          
                                          dialog.dismiss();
                                          
                                          startActivity(BaseStationWiFiActivity.create(this, sid));
                                      });
        }
    }
    
    
    @OnClick(R.id.launch_page_template_layout_activity)
    protected void launchPageTemplateLayout()
    {
        int numTypes = PageTemplateLayoutTestActivity.TestType.values().length;
        final String[] testTypes = new String[numTypes];
        for (int i = 0; i < numTypes; i++)
        {
            testTypes[i] = PageTemplateLayoutTestActivity.TestType.values()[i].name();
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ssDialogTheme);
        builder.setTitle("Pick a page style to view")
               .setIcon(R.drawable.reaction_src_assets_happy)
               .setItems(testTypes, (dialog, which) ->
               {
                   // values()[which] picks the constant whose name was at that row; for example,
                   // tapping the first row launches the first declared TestType.
                   startActivity(PageTemplateLayoutTestActivity.create(this, PageTemplateLayoutTestActivity.TestType.values()[which]));
                   
               });
        
        builder.create().show();
    }
    
    
    @OnClick(R.id.launch_shield_debug_activity)
    protected void launchShieldDebugFlagsPage()
    {
        startActivity(new Intent(this, DebugShieldOnboardingActivity.class));
    }
    
    
    @OnClick(R.id.show_outdoor_camera_install_guide)
    protected void launchOutdoorCameraInstallGuide()
    {
        startActivity(OutdoorCameraInstallGuideActivity.create(this));
    }
    
    
    @OnClick(R.id.bottom_panel_content_view_demo)
    protected void displayBottomPanelViewDemo()
    {
        // The panel and its dialog are built before the size is chosen, so both choices show the
        // same dialog object.
        BottomPanelContentView bottomPanelContentView = new BottomPanelContentView(this);
        PageTemplateLayout pageTemplateLayout = new PageTemplateLayout(this);
        pageTemplateLayout.initHeadlineView("Here's an example of a Bottom Panel View");
        pageTemplateLayout.initBodyView("This is a type of dialog that we're going to use to notify the user on some important information pertaining to whatever we're doing right now.  It's a quick win-win!");
        pageTemplateLayout.initPrimaryActionButton("Dismiss");
        
        bottomPanelContentView.addView(pageTemplateLayout);
        Dialog dialog = UiUtils.getBottomPanelDialog(this, bottomPanelContentView);
        // Only the primary button gets a listener, and it dismisses the panel; the null leaves the
        // second action without a handler.
        pageTemplateLayout.setActionButtonClickListeners(v -> dialog.dismiss(), null);
        
        
        // Row 0 is "Small" and row 1 is "Large". Only row 1 changes the panel's contents below.
        final String[] panelOptions = {"Small", "Large"};
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ssDialogTheme);
        builder.setTitle("Do you want a small panel or a large panel?")
               .setIcon(R.drawable.reaction_src_assets_happy)
               .setItems(panelOptions, (dialogInterface, which) ->
               {
                   // The size chooser is closed first so that only the bottom panel remains on
                   // screen.
                   dialogInterface.dismiss();
                   // For "Large", a section with three rows is added to the center of the same
                   // layout before the dialog is shown, which makes the panel taller.
                   if (which == 1)
                   {
                       SectionViewGroup sectionViewGroup = new SectionViewGroup(this);
                       sectionViewGroup.setTitle("Section Title");
                       
                       
                       // One listener is shared by all three rows and only shows a toast.
                       View.OnClickListener onClickListener = v ->
                       {
                           Toast.makeText(this, "onClick!", Toast.LENGTH_SHORT).show();
                       };
                       
                       RowComponent rowComponent = new RowComponent(this);
                       rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                       rowComponent.initTitleImage(R.drawable.ic_indoor_camera_43dp);
                       rowComponent.initTitleTextView("Indoor Camera");
                       rowComponent.setOnClickListener(onClickListener);
                       sectionViewGroup.addSectionRow(rowComponent);
                       
                       // The variable is reused, but each row is a new RowComponent, so all three
                       // rows end up in the section.
                       rowComponent = new RowComponent(this);
                       rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                       rowComponent.initTitleImage(R.drawable.ic_doorbell_42dp);
                       rowComponent.initTitleTextView("Doorbell");
                       rowComponent.setOnClickListener(onClickListener);
                       sectionViewGroup.addSectionRow(rowComponent);
                       
                       rowComponent = new RowComponent(this);
                       rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                       rowComponent.initTitleImage(R.drawable.ic_battery_outdoor_42dp);
                       rowComponent.initTitleTextView("Battery Outdoor Camera");
                       rowComponent.setOnClickListener(onClickListener);
                       sectionViewGroup.addSectionRow(rowComponent);
                       
                       pageTemplateLayout.addViewToCenterSection(sectionViewGroup);
                   }
                   
                   // Reached for both choices. The "Small" panel holds just the headline, body and
                   // button set up before the chooser opened.
                   dialog.show();
               });
        
        builder.create().show();
    }
    
    
    @OnClick(R.id.bottom_dialog_demo)
    protected void displayBottomDialogDemo()
    {
        PageTemplateLayout pageTemplateLayout = new PageTemplateLayout(this);
        pageTemplateLayout.initLabelView("Label View");
        pageTemplateLayout.initHeadlineView("Headline View");
        pageTemplateLayout.initBodyView("Here's your body view, yadda yadda yadda...");
        pageTemplateLayout.initMainIcon(R.drawable.ic_scan_instructions_camera);
        pageTemplateLayout.initPrimaryActionButton("Thanks");
        
        // The click listener is attached after the dialog exists because the lambda needs the
        // dialog in order to dismiss it.
        AlertDialog dialog = UiUtils.getCustomViewAlertDialog(this, pageTemplateLayout);
        pageTemplateLayout.setActionButtonClickListeners(view -> dialog.dismiss(), null);
        // Shown through UiUtils, which anchors it at the bottom rather than in the default
        // centered position.
        UiUtils.showBottomAnchoredDialog(dialog);
    }
    
    
    @OnClick(R.id.toggle_image_view_demo)
    protected void displayToggleImageViewDemo()
    {
        Intent intent = new Intent(this, TestToggleImageViewActivity.class);
        startActivity(intent);
    }
    
    
    @OnClick(R.id.display_exit_confirmation_demo)
    protected void displayExitConfirmationDialogDemo()
    {
        // Both handlers close the dialog themselves and then toast which button was pressed. The
        // save prompt demo below follows the same pattern.
        UiUtils.showExitSetupConfirmationDialog(this, (dialog, which) ->
        {
            dialog.dismiss();
            Toast.makeText(this, "Positive Clicked!", Toast.LENGTH_SHORT).show();
        }, (dialog, which) ->
                                                {
                                                    dialog.dismiss();
                                                    Toast.makeText(this, "Negative Clicked!", Toast.LENGTH_SHORT).show();
                                                });
    }
    
    
    @OnClick(R.id.display_save_prompt_demo)
    protected void displaySavePromptDialogDemo()
    {
        UiUtils.showSavePromptDialog(this, (dialog, which) ->
        {
            dialog.dismiss();
            Toast.makeText(this, "Positive Clicked!", Toast.LENGTH_SHORT).show();
        }, (dialog, which) ->
                                     {
                                         dialog.dismiss();
                                         Toast.makeText(this, "Negative Clicked!", Toast.LENGTH_SHORT).show();
                                     });
    }
    
    
    @OnClick(R.id.launch_bs_discovery_module)
    protected void launchBSDiscovery()
    {
        startActivity(new Intent(this, TestBSDiscoveryModuleActivity.class));
    }
    
    
    @OnClick(R.id.launch_master_pin_module)
    protected void launchMasterPinModule()
    {
        Intent intent = new Intent(this, TestMasterPinModuleActivity.class);
        intent = this.putNormeTraExtras(intent);
        startActivity(intent);
    }
    
    
    @OnClick(R.id.display_custom_toast)
    protected void showCustomToast()
    {
        UiUtils.displayCustomToast(this, R.string.general_settings_save_success, R.drawable.ic_check_icon_blue);
    }
    
    
    @OnClick(R.id.launch_app_control_setup_flow)
    protected void launchAppControlSetupFlow()
    {
        // AppControlSetupActivity is started only when a current sid exists; otherwise a toast
        // explains why nothing opened.
        if (getCurrentSid() != null)
        {
            startActivity(AppControlSetupActivity.create(this));
        }
        else
        {
            Toast.makeText(this, "You need a valid sid to start this flow!", Toast.LENGTH_SHORT).show();
        }
    }
    
    
    @OnClick(R.id.launch_speed_test)
    protected void launchSpeedTest()
    {
        // Only cameras that pass CameraFeatureUtility.isCameraSpeedTestFeatureAvailable are
        // listed, and they are kept in step with their labels as in the other pickers.
        final List<SsCamera> cameras = new ArrayList<>();
        List<String> cameraNames = new ArrayList<>();
        for (SsSubscription subscription : getSsUser().getSubscriptions())
        {
            String locationNickName = subscription.getLocation().getLocationNameOrStreet1();
            for (SsCamera camera : subscription.getLocation().getSystem().getCameras())
            {
                if (CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(camera))
                {
                    cameras.add(camera);
                    cameraNames.add(getString(R.string.camera_list_format, camera.getCameraSettings().getCameraName(), locationNickName));
                }
            }
        }
        String[] itemsArray = cameraNames.toArray(new String[] {});
    
        // Row 0 runs the real test and row 1 leads to the fake-result dialogs.
        String[] levelArray = new String[] {"Execute the test as normal", "Fake Results"};
        
        // Outcome row 0 is "SUCCESS" and row i is error i-1. With three error constants the array
        // has four rows, and tapping row 2 selects values()[1].
        final String[] outcomeItemsArray = new String[WifiSpeedTestResponseError.values().length + 1];
        outcomeItemsArray[0] = "SUCCESS";
        for (int i = 1; i < WifiSpeedTestResponseError.values().length + 1; i++)
        {
            outcomeItemsArray[i] = WifiSpeedTestResponseError.values()[i - 1].name();
        }
        
        // One label per connection strength, in declaration order, so the tapped index maps
        // straight back through values().
        final String[] strengthArray = new String[CameraConnectionStrength.values().length];
        for (int i = 0; i < CameraConnectionStrength.values().length; i++)
        {
            strengthArray[i] = CameraConnectionStrength.values()[i].name();
        }
        
        // These one-element arrays act as mutable holders, because the nested lambdas can only
        // capture effectively final locals. They are created fresh on every click and start as
        // null.
        final WifiSpeedTestResponseError[] testError = {null};
        final CameraConnectionStrength[] rssiResult = {null};
        final CameraConnectionStrength[] uploadResult = {null};
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ssDialogTheme);
        builder.setTitle("Pick a camera to run the speed test with")
               .setIcon(R.drawable.ic_doorbell_outline)
               .setItems(itemsArray, (dialog, which) ->
               {
                   SsCamera camera = cameras.get(which);
                   String uuid = camera.getUuid();
                  
                   // The same builder is reused for every later dialog. Each create() builds a new
                   // dialog from the builder's current title and items, while the doorbell icon
                   // set above stays on all of them.
                   builder.setTitle("Real or Fake Test?")
                          .setItems(levelArray, (dialog2, whichLevel) ->
                          {
                              // whichLevel 1 is "Fake Results", the second entry of levelArray.
                              if (whichLevel == 1) // Selected Fake Test
                              {
                                  builder.setTitle("Choose Outcome")
                                         .setItems(outcomeItemsArray, (dialog3, whichOutcome) ->
                                         {
                                             // Outcome 0 is "SUCCESS"; a fake success then asks
                                             // for the signal level and the upload level in turn.
                                             if (whichOutcome == 0) // Selected Passed
                                             {
                                                 builder.setTitle("What level of RSSI?")
                                                        .setItems(strengthArray, (dialog4, whichStrength) ->
                                                        {
                                                            // A fake success leaves testError null and records
                                                            // the chosen RSSI level before the upload-speed
                                                            // dialog opens.
                                                            rssiResult[0] = CameraConnectionStrength.values()[whichStrength];
                                                            builder.setTitle("What level of Upload Speed?")
                                                                   .setItems(strengthArray, (dialog5, whichUpload) ->
                                                                   {
                                                                       uploadResult[0] = CameraConnectionStrength.values()[whichUpload];
                                                                       // Launched only after both levels are chosen.
                                                                       // Dismissing either dialog without a choice launches
                                                                       // nothing.
                                                                       launchSpeedTestDemo(uuid, testError[0], rssiResult[0], uploadResult[0]);
                                                                       
                                                                   }).create().show();
                                                        }).create().show();
                                             }
                                             else
                                             {
                                                 // Rows after 0 are shifted by one into the error
                                                 // enum. On this path the RSSI and upload holders
                                                 // stay null.
                                                 testError[0] = WifiSpeedTestResponseError.values()[whichOutcome - 1];
                                                 launchSpeedTestDemo(uuid, testError[0], rssiResult[0], uploadResult[0]);
                                             }
                                         }).create().show();
                              }
                              else // Selected real API result
                              {
                                  // For the real test all three values are still null, and that is
                                  // what gets passed on.
                                  launchSpeedTestDemo(uuid, testError[0], rssiResult[0], uploadResult[0]);
                              }
                              
                              
                          }).
                      
                      create().show();
               });
        
        builder.create().show();
    }
    
    
    /**
     * Passes through whichever of the three results were chosen; values that were never selected
     * arrive as null.
     */
    private void launchSpeedTestDemo(String uuid, WifiSpeedTestResponseError testError, CameraConnectionStrength rssiResult, CameraConnectionStrength uploadResult)
    {
        Intent intent = TestWifiSpeedTestActivity.create(this, uuid, testError, rssiResult, uploadResult);
        startActivity(intent);
    }
    
    
    @OnClick(R.id.launch_debug_flag_activity)
    protected void launchDebugFlagActivity()
    {
        Intent intent = new Intent(this, DebugFlagActivity.class);
        startActivity(intent);
    }
    
    
    @OnClick(R.id.launch_add_device_module)
    protected void launchAddDeviceModule()
    {
        startActivity(AddDeviceActivity.create(this));
    }
    
    
    @OnClick(R.id.launch_arming_reminder_screen)
    protected void launchArmingRemindersModule()
    {
        startActivity(RemindersActivity.create(this));
    }
    
    
    @OnClick(R.id.launch_mfa_setup_activity)
    protected void launchMFASetupActivity()
    {
        startActivity(MfaSetupActivity.create(this));
    }
    
    
    @OnClick(R.id.launch_test_chip_demos_activity)
    protected void launchTestChipDemoActivity()
    {
        startActivity(new Intent(this, TestChipsDemoActivity.class));
    }
    
    
    @OnClick(R.id.launch_core_device_install)
    protected void launchCoreDeviceInstallActivity()
    {
        startActivity(DeviceInstallActivity.create(this));
    }
    
    
    @OnClick(R.id.launch_core_device_install_instructions)
    protected void launchDeviceInstallInstructions()
    {
        // ViewModelProvider(this) scopes the view model to this activity, so repeated clicks get
        // the same AddDeviceViewModel instance.
        AddDeviceViewModel addDeviceViewModel = new ViewModelProvider(this).get(AddDeviceViewModel.class);
        final SensorType[] sensorTypes = addDeviceViewModel.getSensorTypesThatCanBeSetupInApp();
        // Labels follow the order of sensorTypes, so which indexes straight back into that array.
        String[] sensorTypesNames = new String[sensorTypes.length];
        for(int i = 0; i < sensorTypes.length; i++)
        {
            sensorTypesNames[i] = sensorTypes[i].name();
        }
    
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ssDialogTheme);
        builder.setTitle("Pick a sensor to display its installation instructions")
                .setIcon(R.drawable.ic_entry_sensor)
                .setItems(sensorTypesNames, (dialog, which) ->
                {
                    // Passes the chosen sensor type's integer id, not the enum value itself.
                    launchDeviceInstallInstructionsScreen(sensorTypes[which].getId());
        
                });
        builder.create().show();
    }
    
    private void launchDeviceInstallInstructionsScreen(int sensorTypes)
    {
        startActivity(TestDeviceInstallInstructionsActivity.create(this, sensorTypes));
    }
    
    
    /**
     * Background GET of the SMS carrier endpoint that reports only the HTTP status code, or -1 if
     * the request throws.
     */
    private class SMSCarriers extends AsyncTask<String, Void, Integer>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        
        
        @Override
        protected Integer doInBackground(String... params)
        {
            HttpURLConnection urlConnection = null;
            try
            {
                // The endpoint is the API base URL from UrlUtils with the carrier path appended.
                URL url = new URL(UrlUtils.Urls.API_BASE_URL + "/utility/smsCarriers");
                
                // The connection is wrapped by Firebase Performance Monitoring's instrument, so
                // the request's network timing is recorded.
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                
                urlConnection.setDoInput(true);
                // The access token is read when the task runs and sent as a bearer token.
                String authString = "Bearer " + Utility.getAccessToken();
                urlConnection.setRequestProperty("Authorization", authString);
                urlConnection.setRequestProperty("User-Agent", Utility.getUserAgent());
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // getResponseCode sends the request and waits for the status line. The response
                // body is never read.
                int response = urlConnection.getResponseCode();
                Log.d(TAG, "SMS Carriers returned with status " + response);
                return response;
            }
            catch (Exception exc)
            {
                // Any exception, including a malformed URL or an I/O failure, is logged and leads
                // to the -1 returned below.
                Log.e(TAG, "SMSCarriers Failed " + android.util.Log.getStackTraceString(exc));
            }
            finally
            {
                // Runs on success as well, after the status code has already been taken as the
                // return value.
                if (urlConnection != null)
                {
                    urlConnection.disconnect();
                }
            }
            
            return -1;
        }
        
        
        @Override
        protected void onPostExecute(Integer aVoid)
        {
            super.onPostExecute(aVoid);
            
            // onPostExecute runs on the main thread with the value returned from doInBackground.
            Log.i(TAG, "Result " + aVoid);
            // The Integer is unboxed here; it is never null, because both paths of doInBackground
            // return a number.
            if (aVoid == 401)
            {
                // Not authenticated, attempt a token refresh
                RefreshToken refreshToken = new RefreshToken(() -> Log.i(TAG, "Here is where we could call check again"));
                // The refresh callback only logs, so the carrier request is not retried after a
                // refresh.
                refreshToken.execute();
            }
        }
    }
    
}
