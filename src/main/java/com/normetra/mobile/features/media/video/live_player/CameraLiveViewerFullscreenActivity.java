/*
 * Runs a fullscreen live viewer for one or more cameras. A camera list is built from the launch
 * intent or from the devices repository and shown in a ViewPager, and the selected page is handed
 * to a live player component, which is either a demo player or the real one. Player callbacks
 * drive the status label, speak button, zoom and an agent-takeover sliding bar, and the view
 * model's LiveData drives upsell, audio-sending animation and recording search. Manual recordings
 * start and stop through REST calls, and triggered recordings come from recent events, push data
 * or socket events. Both kinds are tracked per camera index in lists aligned with cameraList and
 * in per-index timers held by userRecordingUtils.
 */
package com.normetra.mobile.features.media.video.live_player;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.SsOTel;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.data.models.extensions.AspectRatioExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.data.models.local.CameraViewPagerItem;
import com.normetra.mobile.data.models.local.enums.EventType;
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction;
import com.normetra.mobile.data.models.local.enums.ParentActivityType;
import com.normetra.mobile.data.models.notifications.PushNotificationData;
import com.normetra.mobile.data.network.manager.recording.share.ShareRecordedVideoManager;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.EventsRepository;
import com.normetra.mobile.data.repositories.SsDevicesRepository;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.databinding.ActivityCameraLiveViewerFullscreenBinding;
import com.normetra.mobile.demo.DemoMode;
import com.normetra.mobile.features.activation.camera.WebCameraSubscriptionActivity;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.features.dashboard.DashboardTabType;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments;
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedClipViewerActivity;
import com.normetra.mobile.features.media.video.recorded_player.RecordedClipLaunchSource;
import com.normetra.mobile.features.media.video.webrtc.player.AgentTakeoverListener;
import com.normetra.mobile.features.media.video.webrtc.player.WebRtcSsOtel;
import com.normetra.mobile.features.settings.camera.wifi_settings.WifiSettingActivity;
import com.normetra.mobile.features.settings_speed_test.CameraSettingsSpeedTestActivity;
import com.normetra.mobile.features.speed_test.SpeedTestSource;
import com.normetra.mobile.network.apphubservice.responses.SsUpsell;
import com.normetra.mobile.network.common.responses.MetaData;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;
import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.network.yodaservice.responses.ManualRecordStartResponse;
import com.normetra.mobile.network.yodaservice.responses.RecordEventStopResponse;
import com.normetra.mobile.network.yodaservice.responses.RecordingLinks;
import com.normetra.mobile.network.yodaservice.responses.RemoteEvent;
import com.normetra.mobile.network.yodaservice.responses.Video;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.ui_library.custom.CameraLivePlayerControls.SsSpeakButton;
import com.normetra.mobile.ui_library.custom.SsZoomLayout;
import com.normetra.mobile.ui_library.custom.ToolbarActionButton;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.BatteryLevelUtils;
import com.normetra.mobile.utils.CameraUserRecordingUtils;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility;
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils;
import com.normetra.mobile.utils.ui.BatteryChargingInstructionsDialogUtils;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import io.opentelemetry.api.common.Attributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Relies on inherited members such as toolbar, getCurrentSid, the toolbar action helpers and the
 * onClickClose hook, which it overrides to stop recordings before leaving.
 */
public class CameraLiveViewerFullscreenActivity extends SSSettingsBaseActivity {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * the two sides only need to agree.
     */
    private static final int AUDIO_PERMISSION_REQUEST_CODE = 8543;

    /**
     * Pixels added past the speak button's right edge to get the intermediate translationX the
     * sliding bar stops at before its final slide.
     */
    private static final int ANIMATION_OFFSET = 8;
    /**
     * Duration in milliseconds of each slide and each fade step of the agent bar; a full fadeText
     * pair therefore takes 600 ms.
     */
    private static final int ANIMATION_TRANSITION = 300;
    /**
     * Pause in milliseconds between the end of the text fade and the final slide that covers the
     * speak button.
     */
    private static final int ANIMATION_DELAY_SHORT = 50;
    /**
     * 2300 ms during which the bar rests beside the speak button showing the joining text before
     * the fade to the next text starts.
     */
    private static final int ANIMATION_DELAY_LONG = 100 + 2200;

    private ActivityCameraLiveViewerFullscreenBinding binding;
    private CameraLiveViewerFullscreenViewModel mViewModel;

    /**
     * Set by unwrapIntent when both event extras are present. It is cleared in onNewIntent and on
     * the first onPlaybackStarted, so later playbacks follow the camera's mic setting and launch
     * action and span name stop reporting a push launch.
     */
    private boolean isPushNotification = false;
    /**
     * Read from EXTRA_EVENT_CID with a default of 0; only compared against two specific values in
     * unwrapIntent.
     */
    private int pushNotificationEventCid;
    /**
     * Read from EXTRA_TIMESTAMP with a default of 0; it must be positive for the push-driven
     * triggered recording to be built.
     */
    private long pushNotificationEventTimestamp;
    /**
     * True when the camera extra arrived without either event extra; makes close call
     * finishAffinity and tags the span and launch action as a widget launch.
     */
    private boolean isWidgetLaunch = false;

    /**
     * Source of the pager pages; its size and order define the index used by recordStartResponses,
     * triggeredRecordingEvents and userRecordingUtils.
     */
    private final List<SsCamera> cameraList = new ArrayList<>();
    /**
     * Currently displayed camera; null until the first initViewWithData, which is why the layout
     * and orientation paths check it before use.
     */
    private SsCamera mCamera;

    /**
     * Selected pager position, used as the key into every per-camera list and timer; set by
     * onCameraSelected or read from the intent.
     */
    private int cameraIndex;
    /**
     * One slot per camera; non-null only while a manual recording started from this screen is
     * running, and holds the event id the stop call needs.
     */
    private final List<ManualRecordStartResponse> recordStartResponses= new ArrayList<>();
    /**
     * One slot per camera holding the event behind a running triggered recording, used to refill
     * the detected-event bubble when returning to that camera.
     */
    private final List<Event> triggeredRecordingEvents = new ArrayList<>();

    private final DevicesRepository mDevicesRepository = SsDevicesRepository.getInstance();
    private final EventsRepository eventsRepo = KoinJavaComponent.get(EventsRepository.class);
    /**
     * Replaced on every unwrapIntent with pages for the new cameraList.
     */
    private CameraViewPagerAdapter pagerAdapter;

    private NormeTraRestService restClient;
    /**
     * Mirrors the player's mute state through onPlaybackMuted; the mute button asks the player for
     * the opposite of this value.
     */
    private boolean mIsMuted = false;

    /**
     * Copied from each UI state; gates whether the meatball menu button is shown and enabled.
     */
    private boolean manageRecordingsAvailable;
    /**
     * Taken from EXTRA_PARENT_ACTIVITY; it becomes null when extras exist without that key, which
     * all uses tolerate because they compare with ==.
     */
    private ParentActivityType activitytype = ParentActivityType.NONE;
    /**
     * Rebuilt together with meatballMenuView and recordRowButton by initMeatballMenu on every
     * orientation setup, so click handlers must be attached again afterwards.
     */
    private Dialog meatballMenuDialog = null;
    private View meatballMenuView = null;
    private RowComponent recordRowButton = null;

    /**
     * Keeps per-index recording timers; onFinishRecording is passed to it as its finish callback,
     * taking the camera index and the recording state that ended.
     */
    private final CameraUserRecordingUtils userRecordingUtils = new CameraUserRecordingUtils(this, this::onFinishRecording);
    /**
     * Chosen once in onCreate; every playback, audio and PiP action goes through this interface.
     */
    private CameraLivePlayerComponent livePlayer;

    /**
     * Built lazily once by createCameraBatteryLowDialog and reused on later playback starts.
     */
    private AlertDialog lowBatteryDialog;

    /**
     * Loaded in onCreate and run on speakIndicator while audio is being sent.
     */
    @Nullable
    private Animation speakingAnimation;

    /**
     * Created with a callback that restarts the player after 100 ms; dismissed on every
     * orientation setup and told which camera is displayed on each selection.
     */
    private RecordedClipDialog recordedClipDialog;

    /**
     * Feeds each touch to the zoom layout and the player view. It is attached to the pager always
     * and to fullscreenContent only in landscape, and it consumes the event only when the view is
     * fullscreenContent, so the pager still gets its swipes.
     */
    @Nullable
    private View.OnTouchListener screenOnTouchListener;

    /**
     * Single builder reused across updates; each initPictureInPictureParamsForCamera overwrites
     * aspect ratio and source rect, and onUserLeaveHint builds from whatever was last set.
     */
    private final PictureInPictureParams.Builder mPipParamsBuilder = new PictureInPictureParams.Builder();

    /**
     * Non-null only while a recording-search blocker dialog created here may be showing; reset to
     * null when dismissed.
     */
    @Nullable
    private AlertDialog recordingsLoadingDialog;

    /**
     * Name of the telemetry span opened in onStart; onStop ends the span under this same name.
     */
    private String spanName = "";

    // enable vector drawables loaded from resources
    static {
        // Runs once when the class loads, before any instance inflates vector drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Delegates with no parent activity type, so livePlayerLaunchAction falls back to APP_SCREEN
     * unless other flags apply.
     */
    public static Intent createWithIndex(Context context, String sid, int index) {
        return createWithIndex(context, sid, index, null);
    }

    /**
     * Without EXTRA_CAMERA, unwrapIntent loads every camera from the repository and uses the index
     * to pick the page. The sid and parent type are only added when non-null, so a missing parent
     * type reaches unwrapIntent as null.
     */
    public static Intent createWithIndex(Context context, String sid, int index, ParentActivityType activityType) {
        Intent intent = new Intent(context, CameraLiveViewerFullscreenActivity.class);

        intent.putExtra(context.getString(R.string.EXTRA_CAMERA_INDEX), index);
        if (sid != null) {
            intent.putExtra(context.getString(R.string.EXTRA_SID), sid);
        }
        if (activityType != null) {
            intent.putExtra(context.getString(R.string.EXTRA_PARENT_ACTIVITY), activityType);
        }
        return intent;
    }

    /**
     * Converts the push payload to a camera and adds the event cid, narrowed to int, and the
     * timestamp. Having both extras is what makes unwrapIntent treat the launch as a push
     * notification.
     */
    public static Intent createWithPNData(SSSimpleBaseActivity activity, PushNotificationData pushNotificationData) {
        SsCamera camera = PushNotificationUtility.toCamera(pushNotificationData);
        Intent intent = createWithCamera(activity, camera);
        intent.putExtra(activity.getString(R.string.EXTRA_EVENT_CID), (int) pushNotificationData.getEventCid());
        intent.putExtra(activity.getString(R.string.EXTRA_TIMESTAMP), pushNotificationData.getTimestamp());
        return intent;
    }

    /**
     * Serializes the camera to JSON. With no event extras added, unwrapIntent treats this intent
     * as a widget launch.
     */
    public static Intent createWithCamera(Context context, SsCamera camera) {
        Intent intent = new Intent(context, CameraLiveViewerFullscreenActivity.class);
        intent.putExtra(context.getString(R.string.EXTRA_CAMERA), camera.toJson());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the light case is forced; in system dark mode the delegate is left alone.
        // isDarkModeOn is read again later to decide whether selecting a camera starts video at
        // once.
        boolean isDarkModeOSLevel = isDarkModeOn();
        if (!isDarkModeOSLevel) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // The view model is needed before anything observes it or before RecordedClipDialog is
        // built below.
        mViewModel = ViewModelCompat.getViewModel(this, CameraLiveViewerFullscreenViewModel.class);

        binding = ActivityCameraLiveViewerFullscreenBinding.inflate(LayoutInflater.from(this));
        super.setContentView(binding.getRoot());

        // Demo mode swaps in a player fed by an ExoPlayer from Koin; both variants expose the same
        // component interface.
        if (DemoMode.getEnabled()) {
            DemoCameraLivePlayer demoLivePlayer = new DemoCameraLivePlayer(this);
            demoLivePlayer.initPlayer(this, KoinJavaComponent.get(ExoPlayer.class));
            livePlayer = demoLivePlayer;
        } else {
            livePlayer = new CameraLivePlayerComponentImpl(this);
        }

        // The player's view must be in the hierarchy before setupViewForOrientation configures it
        // and before the layout listener below reads its bounds.
        binding.cameraViewerContainer.addView(livePlayer.getView());

        // Lets the system rotate freely; rotation is then handled through onConfigurationChanged
        // and setupViewForOrientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        setupToolbar();

        restClient = KoinScopeUtilsKt.getYodaRestService();
        // Must exist before setupViewForOrientation, which dismisses it, and before
        // onCameraSelected, which sets its displayed camera.
        recordedClipDialog = new RecordedClipDialog(this, mViewModel, KoinScopeUtilsKt.getNetworkClient(), () -> livePlayer.startVideoWithDelay(100));
        // Mute and menu buttons stay disabled and dimmed until onPlaybackStarted enables them.
        setButtonGroupEnabledState(false);

        // Records the viewer as seen only when the microphone permission is already granted.
        if (hasMicPermissionEnabled()) {
            SharedPrefUtils.registerLivePlayerViewed(getBaseContext());
        }

        screenOnTouchListener = (v, event) -> {
            binding.zoomLayout.onTouchEvent(event);
            livePlayer.getView().dispatchTouchEvent(event);
            // Returning true only for fullscreenContent consumes the touch there; for the pager it
            // returns false so page swipes still work.
            return v == binding.fullscreenContent;
        };
        binding.fullscreenContent.setOnClickListener(this::onScreenTapped);

        setSpeakButtonListener();
        // Applies the constraints for the starting orientation and builds the meatball menu and
        // record button before any camera is chosen; mCamera is still null, so the controls toggle
        // at its end is skipped.
        setupViewForOrientation(getResources().getConfiguration().orientation);

        binding.cameraViewPager.setOnTouchListener(screenOnTouchListener);
        binding.cameraViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Every page change stops the old stream and initializes the newly selected
                // camera.
                onCameraSelected(position);

                if (livePlayer.isWEBRTCPlayer()) {
                    // WebRTC sessions refresh the shared span attributes so telemetry reflects the
                    // newly selected camera.
                    setOpenTlSpanAttributes();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        livePlayer.setPlayerActionListener(new CameraLivePlayerComponent.PlayerActionListener() {

            @Override
            public void onPlaybackStarted() {
                // Zoom is only enabled while video plays and is turned off again in
                // onPlaybackStopped.
                binding.zoomLayout.setZoomEnabled(true);
                boolean isRecording = userRecordingUtils.isRecording(cameraIndex);
                setCameraState(isRecording ? CameraPlayStateTextView.State.RECORDING : CameraPlayStateTextView.State.LIVE);
                // The speak button is enabled when the camera's mic is on or on the first playback
                // after a push launch; the flag is cleared here so that exception applies once.
                if (mCamera.getCameraSettings().isMicEnable() || isPushNotification) {
                    binding.actionButtonSpeak.setEnabled(true);
                    isPushNotification = false;
                } else {
                    binding.actionButtonSpeak.setEnabled(false);
                }

                // The speak hint appears only when all three hold: permission granted, speak
                // button visible, and camera mic enabled.
                if (hasMicPermissionEnabled() &&
                    binding.actionButtonSpeak.getVisibility() == View.VISIBLE &&
                    mCamera.getCameraSettings().isMicEnable()) {
                    showSpeakHint();
                }

                setButtonGroupEnabledState(true);
                // The battery check runs on every playback start, so a low-battery dialog can
                // appear each time the stream begins.
                handleDisplayCameraBatteryLevel();
            }

            @Override
            public void onPlaybackStartCalled() {
                // Before every start the microphone is forced off and speak is disabled;
                // onPlaybackStarted decides whether to enable it again.
                binding.actionButtonSpeak.forceStopMicrophone();
                binding.actionButtonSpeak.setEnabled(false);
            }

            @Override
            public void onPlaybackStopped() {
                // The label stays RECORDING when this camera still has a running timer; otherwise
                // it shows PAUSED.
                setCameraState(userRecordingUtils.isRecording(cameraIndex) ? CameraPlayStateTextView.State.RECORDING : CameraPlayStateTextView.State.PAUSED);
                binding.actionButtonSpeak.forceStopMicrophone();
                binding.actionButtonSpeak.setEnabled(false);
                // Stopping resets zoom, disables zoom and the button group, and hides any agent
                // bar immediately.
                resetScale();
                binding.zoomLayout.setZoomEnabled(false);
                setButtonGroupEnabledState(false);
                dismissSlidingBar();
            }

            @Override
            public void onPlaybackMuted(boolean isMuted) {
                mIsMuted = isMuted;
                binding.toggleMuteButton.setImageResource(isMuted ? R.drawable.ic_camera_player_muted : R.drawable.ic_camera_player_unmuted);
            }

            @Override
            public void launchConnectionCheck(String sid) {

                // An outdoor camera opened from the cameras tab returns RESULT_OK to the caller
                // instead of opening the connection test; all other cases open the speed test
                // tagged as a live-view source.
                if (SsCameraExtKt.isOutdoorCamera(mCamera) && livePlayerLaunchAction() == LivePlayerLaunchAction.CAMERA_TAB) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Intent connectionCheck = CameraSettingsSpeedTestActivity.create(CameraLiveViewerFullscreenActivity.this, sid, SpeedTestSource.LIVE_VIEW);
                    startActivity(connectionCheck);
                }
            }

            @Override
            public void callSupport() {
                Utility.callServiceNumber(CameraLiveViewerFullscreenActivity.this, Utility.PhoneNumber.CUSTOMER_SUPPORT);
            }

            @Override
            public void updateWiFiConnection(CameraInstallArguments args) {
                startActivity(WifiSettingActivity.create(CameraLiveViewerFullscreenActivity.this, args));
            }

            @Override
            public void launchCameraDisconnectedFlow() {
                // Only the outdoor-camera-from-cameras-tab case reacts; other cameras ignore the
                // disconnected callback here.
                if (SsCameraExtKt.isOutdoorCamera(mCamera) && livePlayerLaunchAction() == LivePlayerLaunchAction.CAMERA_TAB) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            // region Agent Takeover

            @Override
            public void onAgentJoined(boolean agentViewingOnly, boolean userWasSpeaking) {
                // If the user was speaking, the speak button keeps its enabled state so the user
                // can still stop talking; otherwise it is disabled while the agent is present.
                if (!userWasSpeaking) binding.actionButtonSpeak.setEnabled(false);
                // A viewing-only agent gets a static bar with no animation; otherwise the animated
                // slide-in runs.
                if (agentViewingOnly) {
                    showBar(R.string.agent_viewing);
                } else {
                    slideInBar(userWasSpeaking);
                }
            }

            @Override
            public void onAgentLeft() {
                // The bar fades to the left text and slides away, then the speak button is shown
                // and enabled again regardless of its earlier state.
                slideBarOutAndDisappear();

                binding.actionButtonSpeak.setVisibility(View.VISIBLE);
                binding.actionButtonSpeak.setEnabled(true);
            }

            @Override
            public void onAgentStartedSpeaking() {
                // fadeText returns an unstarted set, so callers start it themselves.
                fadeText(R.string.agent_talking).start();
            }

            @Override
            public void onAgentUnmuted() {
                // Bar already shown: only swap its text; otherwise show the bar
                if (binding.slidingBar.getVisibility() == View.VISIBLE) {
                    fadeText(R.string.agent_talking).start();
                } else {
                    showBar(R.string.agent_talking);
                }
            }

            @Override
            public void onAgentMuted() {
                fadeText(R.string.agent_viewing).start();
            }

            // Chains three steps. First the bar slides from the right screen edge to just right of
            // the speak button over 300 ms. It rests for 2300 ms with the joining text, and its
            // text then fades to the next text. After 50 ms it slides the rest of the way to
            // translationX 0. Example: button x 40 and width 120 give a start position of 168, so
            // translationX runs from screen width to 168, then 168 to 0.
            private void slideInBar(boolean userWasSpeaking) {
                float startPosition = binding.actionButtonSpeak.getX() + binding.actionButtonSpeak.getWidth() + ANIMATION_OFFSET;
                float barHeight = binding.actionButtonSpeak.getHeight();

                int screenWidth = getResources().getDisplayMetrics().widthPixels;

                ObjectAnimator slideIn = ObjectAnimator.ofFloat(binding.slidingBar, "translationX", screenWidth, startPosition);
                slideIn.setDuration(ANIMATION_TRANSITION);

                ObjectAnimator finishSlideIn = ObjectAnimator.ofFloat(binding.slidingBar, "translationX", startPosition, 0);
                finishSlideIn.setDuration(ANIMATION_TRANSITION);

                AnimatorSet animatorSet = fadeText(userWasSpeaking ? R.string.agent_taking_action : R.string.agent_viewing);

                // When the user was speaking, the bar is attached below the speak button so the
                // button stays reachable; otherwise it is aligned to the button's top and bottom
                // and overlaps it.
                if (userWasSpeaking) {
                    ConstraintLayout layout = findViewById(R.id.fullscreen_content);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(layout);

                    constraintSet.connect(binding.slidingBar.getId(), ConstraintSet.TOP, R.id.action_button_speak, ConstraintSet.BOTTOM);
                    constraintSet.clear(binding.slidingBar.getId(), ConstraintSet.BOTTOM);

                    constraintSet.applyTo(layout);
                } else {
                    ConstraintLayout layout = findViewById(R.id.fullscreen_content);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(layout);

                    constraintSet.connect(binding.slidingBar.getId(), ConstraintSet.TOP, R.id.action_button_speak, ConstraintSet.TOP);
                    constraintSet.connect(binding.slidingBar.getId(), ConstraintSet.BOTTOM, R.id.action_button_speak, ConstraintSet.BOTTOM);

                    constraintSet.applyTo(layout);
                }

                // The bar takes the speak button's height and becomes visible with the joining
                // text before any animator starts.
                binding.slidingBar.getLayoutParams().height = (int) barHeight;
                binding.slidingBar.setVisibility(View.VISIBLE);
                binding.slidingBarText.setText(R.string.agent_joining);

                slideIn.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The rest is posted on the bar's handler, so the pause counts from the
                        // end of the first slide.
                        binding.slidingBar.postDelayed(animatorSet::start, ANIMATION_DELAY_LONG);
                    }
                });

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.slidingBar.postDelayed(finishSlideIn::start, ANIMATION_DELAY_SHORT);

                        // Only when the user was not speaking is the speak button hidden and
                        // disabled, once the bar text has changed.
                        if (!userWasSpeaking) {
                            binding.actionButtonSpeak.setVisibility(View.INVISIBLE);
                            binding.actionButtonSpeak.setEnabled(false);
                        }
                    }
                });

                finishSlideIn.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The text switches to wrap content as the final slide begins;
                        // slideBarOutAndDisappear and dismissSlidingBar set it back to
                        // MATCH_PARENT.
                        ViewGroup.LayoutParams layoutParams = binding.slidingBarText.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        binding.slidingBarText.setLayoutParams(layoutParams);
                    }
                });

                slideIn.start();
            }

            // Fades the text to the left text first, then slides the bar off to the right and only
            // then marks it GONE. The bar is left translated off-screen, which is why showBar
            // resets translationX.
            private void slideBarOutAndDisappear() {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;

                AnimatorSet animatorSet = fadeText(R.string.agent_left);

                ObjectAnimator slideOut = ObjectAnimator.ofFloat(binding.slidingBar, "translationX", 0, screenWidth);
                slideOut.setDuration(ANIMATION_TRANSITION);

                slideOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewGroup.LayoutParams layoutParams = binding.slidingBarText.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        binding.slidingBarText.setLayoutParams(layoutParams);
                        binding.slidingBar.setVisibility(View.GONE);
                    }
                });

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        slideOut.start();
                    }
                });

                animatorSet.start();
            }

            // Shows the bar instantly with the given text in place of the speak button.
            // Translation is reset to 0 because an earlier slide-out leaves the bar off-screen.
            private void showBar(int text) {
                float barHeight = binding.actionButtonSpeak.getHeight();

                binding.slidingBar.setTranslationX(0);
                binding.slidingBar.getLayoutParams().height = (int) barHeight;
                binding.slidingBar.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams layoutParams = binding.slidingBarText.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.slidingBarText.setLayoutParams(layoutParams);

                binding.slidingBarText.setText(text);

                binding.actionButtonSpeak.setVisibility(View.INVISIBLE);
                binding.actionButtonSpeak.setEnabled(false);
            }

            // Fades the text out, swaps it at the moment it is invisible, then fades it in, 300 ms
            // each. The set is returned unstarted so callers can attach listeners before starting
            // it.
            private AnimatorSet fadeText(int text) {
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(binding.slidingBarText, "alpha", 1, 0);
                fadeOut.setDuration(ANIMATION_TRANSITION);

                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(binding.slidingBarText, "alpha", 0, 1);
                fadeIn.setDuration(ANIMATION_TRANSITION);

                fadeOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.slidingBarText.setText(text);
                    }
                });

                AnimatorSet animationSet = new AnimatorSet();
                animationSet.playSequentially(fadeOut, fadeIn);

                return animationSet;
            }

            // Immediate hide with no animation, used when playback stops; translation is not
            // touched.
            private void dismissSlidingBar() {
                ViewGroup.LayoutParams layoutParams = binding.slidingBarText.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                binding.slidingBarText.setLayoutParams(layoutParams);

                binding.slidingBar.setVisibility(View.GONE);
            }

            // endregion
        });

        speakingAnimation = AnimationUtils.loadAnimation(this, R.anim.mic_record_animation);

        // Timers write both to the camera name label and to the detected-event bubble's timer
        // view.
        userRecordingUtils.setTimerTextView(binding.cameraNameView.getLabelTextView(), binding.recordingEventDetectedBubble.getEventTimerView());

        binding.zoomLayout.addOnZoomListener(new SsZoomLayout.OnZoomListener() {
            @Override
            public void onZoom() { }

            @Override
            public void onZoomBegin() {
                toggleControlsVisibility(View.INVISIBLE);
            }

            @Override
            public void onZoomEnd() {
                // Controls return only when the zoom ended at or below the minimum scale; zooming
                // in keeps them hidden.
                if (binding.zoomLayout.getScale() <= binding.zoomLayout.getMinScale()) {
                    toggleControlsVisibility(View.VISIBLE);
                }
            }
        });

        binding.zoomLayout.addOnPanListener(new SsZoomLayout.OnPanListener() {
            @Override
            public void onPanBegin() {
                // Panning hides controls and onPanEnd does not restore them; a tap or a zoom back
                // to minimum is needed.
                toggleControlsVisibility(View.INVISIBLE);
            }

            @Override
            public void onPan() { }

            @Override
            public void onPanEnd() {

            }
        });

        // Single taps inside the zoom layout toggle controls the same way as taps on
        // fullscreenContent.
        binding.zoomLayout.addOnSingleTapListener(motionEvent -> onScreenTapped(binding.zoomLayout));

        binding.meatballMenuBtn.setOnClickListener(buttonView -> onMeatballMenuClicked());
        binding.cameraHistoryButton.setOnClickListener(buttonView -> onCameraHistoryClick());
        binding.toggleMuteButton.setOnClickListener(buttonView -> onToggleMuteButtonClick());

        // refresh the PiP params whenever the player's layout bounds change
        livePlayer.getView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Any change of player bounds refreshes the PiP source rect, but only once a camera
            // exists to supply the aspect ratio.
            boolean layoutChanged = left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom;
            if (layoutChanged && mCamera != null) {
                initPictureInPictureParamsForCamera(mCamera);
            }
        });

        mViewModel.getUiState().observe(this, this::onUiStateUpdated);
        mViewModel.getSocketLinkEventsLiveData().observe(this, this::onSocketLinkEvent);

        // Recording search results open the clip viewer or show a toast; see
        // handleRecordingResultsLiveData.
        handleRecordingResultsLiveData();

        // Runs last because it selects a camera, which needs the player, dialog, listeners and
        // menu set up above.
        unwrapIntent(getIntent());
    }

    /**
     * A Found result opens the recorded clip viewer for that camera and event and then finishes
     * this screen; a NotFound result shows a long toast naming the camera. Null content is
     * ignored.
     */
    private void handleRecordingResultsLiveData() {
        mViewModel.getRecordingResultsLiveData().observe(this, event -> {
            RecordingSearchResult result = event.getContent();
            if (result == null) {
                return;
            }

            if (result instanceof RecordingSearchResult.Found) {
                RecordingSearchResult.Found found = (RecordingSearchResult.Found) result;
                startActivity(CameraRecordedClipViewerActivity.create(
                        this,
                        found.getCameraUuid(),
                        found.getEvent().getEventId(),
                        RecordedClipLaunchSource.LIVE_STREAM,
                        false
                        )
                );
                finish();
            } else if (result instanceof RecordingSearchResult.NotFound) {
                RecordingSearchResult.NotFound notFound = (RecordingSearchResult.NotFound) result;
                Toast.makeText(this, getString(R.string.no_recordings, notFound.getCameraName()), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flags are reset first because unwrapIntent only ever sets them to true; without the
        // reset a previous push or widget launch would leak into the new one.
        isPushNotification = false;
        isWidgetLaunch = false;

        unwrapIntent(intent);
    }

    private void unwrapIntent(@NonNull Intent intent) {
        // cameraList, recordStartResponses and triggeredRecordingEvents are cleared together, so
        // after onNewIntent the index-aligned slots match the new cameras.
        cameraList.clear();
        recordStartResponses.clear();
        triggeredRecordingEvents.clear();

        // Decides the launch kind. Camera plus both cid and timestamp means push; camera with
        // neither means widget; camera with exactly one of them sets neither flag. Without a
        // camera extra, all repository cameras are used; if those are empty too, the screen
        // reports an error, records it to Crashlytics and finishes.
        if (intent.hasExtra(getString(R.string.EXTRA_CAMERA))) {
            if (intent.hasExtra(getString(R.string.EXTRA_EVENT_CID)) && intent.hasExtra(getString(R.string.EXTRA_TIMESTAMP))) {
                isPushNotification = true;
                pushNotificationEventCid = intent.getIntExtra(getString(R.string.EXTRA_EVENT_CID), 0);
                pushNotificationEventTimestamp = intent.getLongExtra(getString(R.string.EXTRA_TIMESTAMP), 0);
            } else if (!intent.hasExtra(getString(R.string.EXTRA_EVENT_CID)) && !intent.hasExtra(getString(R.string.EXTRA_TIMESTAMP))) {
                isWidgetLaunch = true;
            }
            // The camera from the intent becomes the only page, so index 0 is the only valid index
            // in this mode.
            final SsCamera camera = (SsCamera) MetaData.fromJson(intent.getStringExtra(getString(R.string.EXTRA_CAMERA)), SsCamera.class);
            Timber.d("Camera Uuid received: %s", camera.getUuid());
            cameraList.add(camera);
        } else if (!mDevicesRepository.getCameras().isEmpty()) {
            cameraList.addAll(mDevicesRepository.getCameras());
        } else {
            Toast.makeText(this, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
            Throwable fatalError = new Throwable("Camera live viewer launched with empty camera list");
            FirebaseCrashlytics.getInstance().recordException(fatalError);
            finish();
            return;
        }

        // Each camera gets a null slot in both recording lists, so later set(i, …) calls never run
        // past the end.
        List<CameraViewPagerItem> cameraViewPagerItems = new ArrayList<>();
        for (SsCamera camera : cameraList) {
            cameraViewPagerItems.add(new CameraViewPagerItem(camera));
            recordStartResponses.add(null);
            triggeredRecordingEvents.add(null);
        }
        pagerAdapter = new CameraViewPagerAdapter(this, cameraViewPagerItems, false);
        binding.cameraViewPager.setAdapter(pagerAdapter);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing index extra defaults to 0. The parent type is reread on every intent, so
            // onNewIntent can change the launch action.
            cameraIndex = intent.getIntExtra(getString(R.string.EXTRA_CAMERA_INDEX), 0);
            activitytype = (ParentActivityType) extras.getSerializable(getString(R.string.EXTRA_PARENT_ACTIVITY));

            // Index 0 calls onCameraSelected directly because a fresh pager already sits at page 0
            // and ViewPager only reports onPageSelected when the item changes. A positive index
            // goes through setCurrentItem, whose listener selects the camera. A negative index
            // shows the camera-removed dialog, which finishes the screen.
            if (cameraIndex == 0) {
                onCameraSelected(cameraIndex);
            } else if (cameraIndex > 0) {
                binding.cameraViewPager.setCurrentItem(cameraIndex);
            } else {
                showCameraRemovedDialog();
            }
        }

        // A push with one of these two cid values, a positive timestamp and recording allowed on
        // the first camera gets a triggered recording built locally. Any other launch scans recent
        // events from the repository instead.
        if (isPushNotification &&
                (pushNotificationEventCid == 1458 || pushNotificationEventCid == 1170) &&
                pushNotificationEventTimestamp > 0 &&
                CameraFeatureUtility.isRecordingAllowed(cameraList.get(0))) {

            SsCamera camera = cameraList.get(0);
            // The event and its single clip carry the first camera's uuid, model, name and aspect
            // ratio plus the push timestamp and cid. Fields with no source here are filled with
            // -1, 0, empty strings or null, and handleTriggeredRecordingEvent takes the same path
            // as for server events.
            final Clip clip = new Clip(
                    camera.getUuid(),
                    -1L,
                    5,
                    60,
                    camera.getCameraSettings().getCameraName(),
                    camera.getModel(),
                    "",
                    "",
                    camera.getSupportedFeatures().getAspectRatio(),
                    SsCameraModelExtKt.getRecordingType(camera.getModel()),
                    new RecordingLinks(),
                    null
            );
            final Video video = new Video(Collections.singletonList(clip));
            final RemoteEvent event = new RemoteEvent(
                    -1L,
                    "",
                    "",
                    -1,
                    "",
                    "",
                    pushNotificationEventTimestamp,
                    "",
                    "",
                    pushNotificationEventCid,
                    "",
                    camera.getUuid(),
                    false,
                    0,
                    video,
                    null);
            handleTriggeredRecordingEvent(new Event(this, event));
        } else {
            checkRecentEventsForTriggeredRecordings();
        }

        // Swipe indicators are set after cameraIndex is final; onCameraSelected hides them again
        // when a page is chosen.
        handleCameraSwipeIndicators();
        hideKeyboard();
    }

    private void onUiStateUpdated(CameraLiveViewerFullscreenUiState uiState) {
        // The blocking dialog follows the view model's search flag; dismissing it also fires its
        // dismiss listener, which cancels the search.
        if (uiState.isSearchingRecordings()) {
            showRecordingsLoadingDialog();
        } else {
            dismissRecordingsLoadingDialog();
        }

        manageRecordingsAvailable = uiState.getManageRecordingsAvailable();
        // The menu button is only hidden here; it becomes visible again through
        // toggleControlsVisibility when the flag is true.
        if (!manageRecordingsAvailable) {
            binding.meatballMenuBtn.setVisibility(View.GONE);
        }

        SsUpsell upsellBanner = uiState.getUpsellBanner();
        boolean isSendingAudio = uiState.isSendingAudio();

        // The indicator animation follows the view model's sending flag, which press-and-hold
        // speaking sets through startSendingAudio.
        if (isSendingAudio) {
            startSpeakingAnimation();
        } else {
            stopSpeakingAnimation();
        }

        // The upsell card is set up each time a banner is present, with the view model as its
        // listener; a dismissed banner hides the card.
        if (upsellBanner != null) {
            binding.upsellCard.setSid(getCurrentSid());
            binding.upsellCard.setListener(mViewModel);
            binding.upsellCard.setIcon(R.drawable.ic_recording_box);
            binding.upsellCard.updateUpsell(upsellBanner);
        }

        if (uiState.getUpsellBannerDismissed()) {
            binding.upsellCard.setVisibility(View.GONE);
        }
    }

    private void setCameraState(@NonNull CameraPlayStateTextView.State status) {
        binding.cameraNameView.setState(status);
    }

    private void handleDisplayCameraBatteryLevel() {
        // Cameras without the battery feature skip both the indicator and the analytics.
        if (!CameraFeatureUtility.isBatteryFeatureAvailable(mCamera)) {
            return;
        }

        Float cameraBatteryPercentage = mCamera.getCameraStatus() != null ? mCamera.getCameraStatus().getBatteryPercentage() : null;
        boolean isCharging = mCamera.getCameraCurrentState() != null && mCamera.getCameraCurrentState().getBatteryCharging();
        // With no percentage and no charging there is nothing to show; analytics logs a null value
        // only when a status object exists.
        if (cameraBatteryPercentage == null && !isCharging) {
            if (mCamera.getCameraStatus() != null) {
                Analytics.logBatteryCameraPercentage(null, mCamera);
            }
            return;
        }

        // A low or empty reading sets the level on the name view, builds the dialog once and shows
        // it bottom-anchored unless it is already showing.
        if (BatteryLevelUtils.isBatteryIndicatorLow(cameraBatteryPercentage, isCharging) ||
                BatteryLevelUtils.isBatteryIndicatorEmpty(cameraBatteryPercentage, isCharging)) {
            binding.cameraNameView.setBatteryLevel(cameraBatteryPercentage);
            createCameraBatteryLowDialog();
            if (!lowBatteryDialog.isShowing()) {
                DialogUtils.showBottomAnchoredDialog(lowBatteryDialog);
            }
        }

        // When the camera is charging without a percentage, String.valueOf logs the text null.
        Analytics.logBatteryCameraPercentage(String.valueOf(cameraBatteryPercentage), mCamera);
    }

    private void showSpeakHint() {
        // The hint wording depends on whether the camera supports full-duplex or half-duplex
        // audio.
        if (CameraFeatureUtility.isFullDuplexAudioFeatureAvailable(mCamera)) {
            binding.twoWayAudioHint.setText(R.string.full_duplex_audio_instructions_text);
        } else {
            binding.twoWayAudioHint.setText(R.string.half_duplex_audio_instructions_text);
        }

        binding.twoWayAudioHint.show();
    }

    private void checkRecentEventsForTriggeredRecordings() {
        if (cameraList != null) {
            for (SsCamera camera : cameraList) {
                final Event eventWithRecording = eventsRepo.getLatestEventWithRecording(camera.getUuid());
                // Manual recordings are skipped; only events from other sources start triggered
                // timers here, one check per camera.
                if (eventWithRecording != null && eventWithRecording.getEventType() != EventType.MANUAL_RECORDING) {
                    handleTriggeredRecordingEvent(eventWithRecording);
                }
            }
        }
    }

    private void onCameraSelected(int position) {
        // The old stream stops and its frame is saved before the index changes, so the stop
        // applies to the previous camera.
        livePlayer.stopVideoAndSaveImage();
        setCameraState(CameraPlayStateTextView.State.PAUSED);
        setRecordingEventDetectedBubbleVisibility(View.GONE);
        // cameraIndex must be updated before initViewForIndex, which reads it to find recording
        // state and timers for the new camera.
        cameraIndex = position;
        initViewForIndex(position);
        // Video is restarted after 100 ms here only when night mode is on.
        if (isDarkModeOn()) {
            livePlayer.startVideoWithDelay(100);
        }
        hideCameraSwipeIndicators();
        // Keeps the clip dialog informed of the camera now on screen.
        recordedClipDialog.setCurrentDisplayedCameraUuid(cameraList.get(cameraIndex).getUuid());
    }

    private void resetScale() {
        binding.zoomLayout.resetScale();
    }

    private void initRecordButton() {
        // The listener must be attached again after every initMeatballMenu, since that creates a
        // new recordRowButton.
        recordRowButton.setOnClickListener(v -> {

            // Without recording rights an upsell dialog opens and the menu stays open; otherwise
            // the button starts or stops this camera's manual recording and closes the menu.
            if (!CameraFeatureUtility.isRecordingAllowed(mCamera)) {
                createCameraUpsellDialog();
                return;
            }

            if (!userRecordingUtils.isRecording(cameraIndex)) {
                startRecording();
            } else {
                stopRecording();
            }

            meatballMenuDialog.dismiss();
        });
    }

    private void hideCameraSwipeIndicators() {
        binding.switchCamerasIndicatorRight.hide();
        binding.switchCamerasIndicatorLeft.hide();
    }

    private void handleCameraSwipeIndicators() {
        // Only lists with more than one camera get indicators. With three cameras, index 0 shows
        // only right, index 1 shows both, and index 2 shows only left.
        if (cameraList.size() > 1) {
            if (cameraIndex == 0) {
                binding.switchCamerasIndicatorRight.show();
                binding.switchCamerasIndicatorLeft.hide();
            } else if (cameraIndex >= 1 && (cameraIndex != cameraList.size() - 1)) {
                binding.switchCamerasIndicatorRight.show();
                binding.switchCamerasIndicatorLeft.show();
            } else if (cameraIndex == cameraList.size() - 1) {
                binding.switchCamerasIndicatorRight.hide();
                binding.switchCamerasIndicatorLeft.show();
            }
        }
    }

    @Override
    protected String getToolbarTitle() {
        // No title text; the toolbar only carries the close action set up below.
        return null;
    }

    private void setupToolbar() {
        setToolbarBackEnabled(false);
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.CLOSE, true);
        setToolbarActionButtonEnabled(true);
    }

    @Override
    protected void onClickClose() {
        // Stop calls go out for every running manual recording before leaving.
        stopAllRecordings();
        // Coming from the recorded clip screen, the dashboard's cameras tab is opened first so
        // closing lands there.
        if (activitytype == ParentActivityType.RECORDED_ACTIVITY) {
            Intent intent = DashboardActivity.createAndGoToPage(this, DashboardTabType.Cameras);
            startActivity(intent);
        }
        // A widget launch closes the whole task with finishAffinity; other launches go through
        // handleClose.
        if (isWidgetLaunch) {
            isWidgetLaunch = false;
            finishAffinity();
        } else {
            handleClose();
        }
    }

    private void onMeatballMenuClicked() {
        // The dialog is shown first so its window exists. Outside portrait it is then narrowed to
        // 40 percent of screen width, for example 2400 px wide gives 960 px.
        meatballMenuDialog.show();
        int orientation = getResources().getConfiguration().orientation;

        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(meatballMenuDialog.getWindow().getAttributes());

            // outside portrait, limit the dialog to 40% of the screen width
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.4);
            meatballMenuDialog.getWindow().setAttributes(params);
        }

        // The record row reflects this camera's current recording state each time the menu opens.
        CameraUserRecordingUtils.RecordingState recordingState = userRecordingUtils.getRecordingState(cameraIndex);

        setRecordRowButtonState(recordingState);
    }

    /**
     * Builds a new menu for the current orientation: a bottom panel in portrait, or a dialog
     * anchored to the bottom end corner otherwise. A showing dialog is dismissed first; in every
     * case the old dialog reference is replaced.
     */
    private void initMeatballMenu() {
        if (meatballMenuDialog != null && meatballMenuDialog.isShowing()) {
            meatballMenuDialog.dismiss();
            meatballMenuDialog = null;
        }
        meatballMenuView =  getLayoutInflater().inflate(R.layout.live_player_menu, null);

        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            BottomPanelContentView contentView = new BottomPanelContentView(this);
            contentView.addView(meatballMenuView);
            meatballMenuDialog = DialogUtils.createBottomPanelDialog(this, contentView);
        } else {
            meatballMenuDialog = new MaterialAlertDialogBuilder(this).setView(meatballMenuView).create();
            meatballMenuDialog.getWindow().setGravity(Gravity.END | Gravity.BOTTOM);
        }

        // recordRowButton now points at the new view, so initRecordButton must follow;
        // setupViewForOrientation calls them in that order.
        recordRowButton = meatballMenuView.findViewById(R.id.record_btn);
    }

    private void onCameraHistoryClick() {
        // With recording rights the view model starts a search, whose progress and result arrive
        // through the UI state and recordingResultsLiveData; otherwise the upsell dialog opens.
        if (CameraFeatureUtility.isRecordingAllowed(mCamera)) {
            mViewModel.onHistoryClick(mCamera);
        } else {
            createCameraUpsellDialog();
        }
    }

    private void onToggleMuteButtonClick() {
        // The button icon is updated later through onPlaybackMuted, not here.
        livePlayer.muteAudio(!mIsMuted);
    }

    private boolean isDarkModeOn() {
        // Checks the night bit of the current configuration's uiMode, which the light-mode
        // override in onCreate can affect.
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.d("LivePlayer started");
        // Only WebRTC sessions get telemetry. Attributes are refreshed, and the span name is
        // chosen from the launch flags before the span opens.
        if (livePlayer.isWEBRTCPlayer()) {
            setOpenTlSpanAttributes();
            spanName = getLivePlayerSpanName();
            SsOTel.Companion.addSpan(spanName, "Live-View-Session", getSpanAttributes());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player's cache is saved and the microphone stopped whenever the screen loses focus.
        livePlayer.saveCache();
        binding.actionButtonSpeak.forceStopMicrophone();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Video stops and the label shows PAUSED whenever the screen is no longer visible; the
        // span opened in onStart is closed under the same name.
        stopVideo();
        if (livePlayer.isWEBRTCPlayer()) {
            SsOTel.Companion.endSpan(spanName);
        }
        Timber.d("LivePlayer destroyed");
    }

    private void stopVideo() {
        livePlayer.stopVideo();
        setCameraState(CameraPlayStateTextView.State.PAUSED);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation rebuilds constraints, the meatball menu and the record button through
        // setupViewForOrientation.
        setupViewForOrientation(newConfig.orientation);
    }

    private void showCameraRemovedDialog() {
        // Shown for a negative camera index; its only button finishes the screen.
        Dialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.camera_not_available_title)
                .setMessage(R.string.camera_not_available_body)
                .setPositiveButton(R.string.ok, (dialog1, which) -> finish())
                .create();
        dialog.show();
    }

    /**
     * Runs on start and on each rotation. It reconfigures player and subviews, rebuilds the menu
     * and record button, dismisses the clip dialog and resets zoom, then applies
     * orientation-specific constraints. Orientations other than portrait and landscape skip the
     * constraint changes.
     */
    private void setupViewForOrientation(int orientation) {
        int padding20 = getResources().getDimensionPixelSize(R.dimen.padding_20);
        int padding60 = getResources().getDimensionPixelSize(R.dimen.padding_60);

        livePlayer.setLayoutConfiguration(orientation, false);
        binding.cameraNameView.setLayoutConfiguration(orientation);
        binding.recordingEventDetectedBubble.setLayoutConfiguration(orientation);
        initMeatballMenu();
        initRecordButton();
        recordedClipDialog.dismiss();
        resetScale();

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait places the name at the left edge, mute and menu in one row after the
            // history button, speak above the speaking indicator, and the event bubble full width
            // under the toolbar.
            binding.recordingEventDetectedBubble.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // portrait constraints
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(binding.fullscreenContent);
            constraintSet.clear(R.id.camera_name_view, ConstraintSet.RIGHT);
            constraintSet.connect(R.id.camera_name_view, ConstraintSet.LEFT, R.id.fullscreen_content, ConstraintSet.LEFT, padding20);

            constraintSet.clear(R.id.toggle_mute_button, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.toggle_mute_button, ConstraintSet.BOTTOM, R.id.camera_history_button, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.toggle_mute_button, ConstraintSet.TOP, R.id.camera_history_button, ConstraintSet.TOP);
            constraintSet.connect(R.id.toggle_mute_button, ConstraintSet.START, R.id.camera_history_button, ConstraintSet.END);

            constraintSet.clear(R.id.meatball_menu_btn, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.meatball_menu_btn, ConstraintSet.BOTTOM, R.id.camera_history_button, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.meatball_menu_btn, ConstraintSet.TOP, R.id.camera_history_button, ConstraintSet.TOP);
            constraintSet.connect(R.id.meatball_menu_btn, ConstraintSet.START, R.id.toggle_mute_button, ConstraintSet.END);

            constraintSet.clear(R.id.action_button_speak, ConstraintSet.TOP);
            constraintSet.clear(R.id.action_button_speak, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.action_button_speak, ConstraintSet.BOTTOM, R.id.full_duplex_speaking_indicator, ConstraintSet.TOP, padding20);

            constraintSet.connect(R.id.full_duplex_speaking_indicator, ConstraintSet.BOTTOM, R.id.camera_history_button, ConstraintSet.TOP);
            constraintSet.clear(R.id.full_duplex_speaking_indicator, ConstraintSet.TOP);

            constraintSet.connect(R.id.recording_event_detected_bubble, ConstraintSet.TOP, R.id.toolbar, ConstraintSet.BOTTOM, padding20);
            constraintSet.connect(R.id.recording_event_detected_bubble, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, padding20);
            constraintSet.connect(R.id.recording_event_detected_bubble, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, padding20);

            constraintSet.applyTo(binding.fullscreenContent);

            // Portrait removes the full-screen touch listener, so taps there only reach the click
            // listener; history and upsell are shown.
            binding.fullscreenContent.setOnTouchListener(null);

            binding.cameraHistoryButton.setVisibility(View.VISIBLE);
            binding.upsellCard.setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape moves the name to the top right, speak 60 dp-based padding above the
            // bottom, the indicator to the top, menu at the bottom with mute to its left, and the
            // bubble to the top end.
            binding.recordingEventDetectedBubble.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // landscape constraints
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(binding.fullscreenContent);
            constraintSet.connect(R.id.camera_name_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.camera_name_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

            constraintSet.clear(R.id.action_button_speak, ConstraintSet.TOP);
            constraintSet.clear(R.id.action_button_speak, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.action_button_speak, ConstraintSet.BOTTOM, R.id.fullscreen_content, ConstraintSet.BOTTOM, padding60);

            constraintSet.connect(R.id.full_duplex_speaking_indicator, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, padding20);
            constraintSet.clear(R.id.full_duplex_speaking_indicator, ConstraintSet.BOTTOM);

            constraintSet.clear(R.id.meatball_menu_btn, ConstraintSet.START);
            constraintSet.clear(R.id.meatball_menu_btn, ConstraintSet.TOP);
            constraintSet.connect(R.id.meatball_menu_btn, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, padding20);

            constraintSet.clear(R.id.toggle_mute_button, ConstraintSet.START);
            constraintSet.clear(R.id.toggle_mute_button, ConstraintSet.TOP);
            constraintSet.connect(R.id.toggle_mute_button, ConstraintSet.BOTTOM, R.id.meatball_menu_btn, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.toggle_mute_button, ConstraintSet.TOP, R.id.meatball_menu_btn, ConstraintSet.TOP);
            constraintSet.connect(R.id.toggle_mute_button, ConstraintSet.END, R.id.meatball_menu_btn, ConstraintSet.START);

            constraintSet.connect(R.id.recording_event_detected_bubble, ConstraintSet.TOP, R.id.toolbar, ConstraintSet.TOP);
            constraintSet.clear(R.id.recording_event_detected_bubble, ConstraintSet.START);
            constraintSet.connect(R.id.recording_event_detected_bubble, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, padding60);

            constraintSet.applyTo(binding.fullscreenContent);

            // Landscape sends full-screen touches through screenOnTouchListener and hides history
            // and the upsell card.
            binding.fullscreenContent.setOnTouchListener(screenOnTouchListener);

            binding.cameraHistoryButton.setVisibility(View.GONE);
            binding.upsellCard.setVisibility(View.GONE);
        }

        // Controls are only shown once a camera is selected, since toggleControlsVisibility reads
        // mCamera.
        if (mCamera != null) {
            toggleControlsVisibility(View.VISIBLE);
        }
    }

    private void initViewForIndex(int index) {
        // The pager fades out after a 200 ms delay over 200 ms and then switches the adapter's
        // active page and restores full alpha. The camera data below is applied immediately, not
        // after the fade.
        binding.cameraViewPager.animate()
                .alpha(0f)
                .setStartDelay(200)
                .setDuration(200)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> {
                    pagerAdapter.updateActivePosition(index);
                    binding.cameraViewPager.setAlpha(1f);
                });

        initViewWithData(cameraList.get(index));
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initViewWithData(@NonNull SsCamera camera) {
        // The view model and mCamera are updated first because the player setup, speak button and
        // PiP calls below read them.
        mViewModel.setSelectedCamera(camera);
        mCamera = camera;
        toggleControlsVisibility(View.VISIBLE);
        // Buttons stay disabled until this camera's playback starts.
        setButtonGroupEnabledState(false);
        livePlayer.initializeWithCamera(camera, livePlayerLaunchAction(), onAgentTakeover());

        binding.zoomLayout.setMinScale(1f);
        // Zoom is limited between 1x and the camera's own maximum digital zoom.
        binding.zoomLayout.setMaxScale(camera.getCameraSettings().getMaxDigitalZoom());

        binding.cameraNameView.setName(camera.getCameraSettings().getCameraName());

        initRecordButton();

        // The timer list exists only after some recording started; if it does, this camera's timer
        // is shown.
        if (userRecordingUtils.countDownTimerListInitiated()) {
            userRecordingUtils.displayTimer(cameraIndex);
        }

        if (userRecordingUtils.isRecording(cameraIndex)) {

            setCameraState(CameraPlayStateTextView.State.RECORDING);

            // The bubble is restored only when a triggered recording is running for this index and
            // its event was kept; otherwise it is hidden.
            if (userRecordingUtils.isTriggeredRecordingRunning(cameraIndex) &&
                    triggeredRecordingEvents.get(cameraIndex) != null) {
                binding.recordingEventDetectedBubble.initWithEvent(triggeredRecordingEvents.get(cameraIndex), getResources().getConfiguration().orientation);
                setRecordingEventDetectedBubbleVisibility(View.VISIBLE);
            } else {
                setRecordingEventDetectedBubbleVisibility(View.GONE);
            }
        } else {
            setRecordingEventDetectedBubbleVisibility(View.GONE);
        }

        initSpeakButton();
        // With the mic off and no push launch, speak is disabled; the hint about it is shown once
        // per sid and remembered in shared preferences.
        if (!mCamera.getCameraSettings().isMicEnable() && !isPushNotification) {
            binding.actionButtonSpeak.setEnabled(false);
            if (!SharedPrefUtils.isDisabledMicHintShown(this, getCurrentSid())) {
                binding.micDisabledHint.show();
                SharedPrefUtils.storeMicDisabledHintShown(this, getCurrentSid());
            }
        }

        initPictureInPictureParamsForCamera(mCamera);
    }

    private AgentTakeoverListener onAgentTakeover() {
        // When an agent takes over, the screen simply finishes.
        return () -> {
            finish();
        };
    }

    private void initPictureInPictureParamsForCamera(SsCamera camera) {
        // The source rect is the player view's visible area in window coordinates. It is refreshed
        // by the layout listener in onCreate whenever the player moves or resizes.
        Rect sourceRectHint = new Rect();
        livePlayer.getView().getGlobalVisibleRect(sourceRectHint);

        Rational aspectRatio = AspectRatioExtKt.toLocalAspectRatioRational(camera.getSupportedFeatures().getAspectRatio());

        mPipParamsBuilder.setAspectRatio(aspectRatio).setSourceRectHint(sourceRectHint);
        // From Android 12 on, automatic PiP entry is turned off, so entry happens only through
        // onUserLeaveHint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPipParamsBuilder.setAutoEnterEnabled(false).setSeamlessResizeEnabled(true);
        }
        setPictureInPictureParams(mPipParamsBuilder.build());
    }

    private void setSpeakButtonListener() {
        binding.actionButtonSpeak.setListener(new SsSpeakButton.Listener() {
            @Override
            public boolean checkMicrophonePermission(boolean requestPermission) {
                // When asked to request, checkAudioPermission may show a rationale or request
                // dialog and still returns the state at call time; otherwise the permission is
                // only checked.
                return requestPermission ? checkAudioPermission() : hasMicPermissionEnabled();
            }

            @Override
            public void startMicrophone(SsSpeakButton.TouchType touchType) {
                Bundle bundle = new Bundle();

                SsCameraExtKt.addCameraBaseAnalyticsParams(mCamera, bundle);

                LocationDetails locationDetails = mViewModel.getCurrentLocationDetails();

                // is_alarming is set only when location details exist: true when the system is
                // alarming or its state is ALARM, false otherwise.
                if (locationDetails != null) {
                    if (locationDetails.getSystem() != null &&
                            (locationDetails.getSystem().isAlarming() ||
                            locationDetails.getSystem().getAlarmState() == AlarmState.ALARM)) {
                        bundle.putBoolean("is_alarming", true);
                    } else {
                        bundle.putBoolean("is_alarming", false);
                    }
                }

                // Single tap is the full-duplex mode: animation and the player's audio output
                // start here. Press and hold is half duplex: the view model sends audio, and its
                // UI state drives the animation.
                if (touchType == SsSpeakButton.TouchType.SINGLE_TAP) {
                    startSpeakingAnimation();
                    livePlayer.enableAudioOutputStream(true);

                    bundle.putBoolean("is_full_duplex_audio", true);

                    toggleControlsVisibility(View.VISIBLE);

                } else {
                    bundle.putBoolean("is_full_duplex_audio", false);

                    mViewModel.startSendingAudio();
                }

                Analytics.logEvent(AnalyticsEvent.Camera_Two_Way_Audio_Enabled, bundle);
            }

            @Override
            public void stopMicrophone(SsSpeakButton.TouchType touchType) {
                // Mirrors startMicrophone: full duplex stops the animation and output locally,
                // half duplex tells the view model to stop sending.
                if (touchType == SsSpeakButton.TouchType.SINGLE_TAP) {
                    stopSpeakingAnimation();
                    livePlayer.enableAudioOutputStream(false);
                    toggleControlsVisibility(View.VISIBLE);
                } else {
                    mViewModel.stopSendingAudio();
                }
            }

            @Override
            public void onPressDurationTooShort() {
                // A press shorter than the button accepts shows the hint again.
                showSpeakHint();
            }
        });
    }

    private void initSpeakButton() {
        // The touch type follows the audio feature. Full duplex uses single tap, half duplex uses
        // press and hold and hides the duplex indicator, and with neither the button is made
        // invisible. An invisible button still occupies the layout space the sliding bar is
        // constrained to.
        if (CameraFeatureUtility.isFullDuplexAudioFeatureAvailable(mCamera)) {
            binding.actionButtonSpeak.setTouchType(SsSpeakButton.TouchType.SINGLE_TAP);
            binding.actionButtonSpeak.setVisibility(View.VISIBLE);
        } else if (CameraFeatureUtility.isHalfDuplexAudioFeatureAvailable(mCamera)) {
            binding.actionButtonSpeak.setTouchType(SsSpeakButton.TouchType.PRESS_AND_HOLD);
            binding.fullDuplexSpeakingIndicator.setVisibility(View.INVISIBLE);
            binding.actionButtonSpeak.setVisibility(View.VISIBLE);
        } else {
            binding.actionButtonSpeak.setVisibility(View.INVISIBLE);
        }
    }

    private void stopSpeakingAnimation() {
        binding.speakIndicator.clearAnimation();
        binding.speakIndicator.setVisibility(View.GONE);
    }

    private void startSpeakingAnimation() {
        binding.speakIndicator.setVisibility(View.VISIBLE);
        binding.speakIndicator.startAnimation(speakingAnimation);
    }

    private void startRecording() {
        // The index is captured so a response arriving after a swipe still updates the camera that
        // started recording.
        final int recordingIndex = cameraIndex;
        restClient.manualRecordStart(getCurrentSid(), mCamera.getUuid()).enqueue(new Callback<ManualRecordStartResponse>() {
            @Override
            public void onResponse(@NonNull Call<ManualRecordStartResponse> call, @NonNull Response<ManualRecordStartResponse> response) {
                if (response.isSuccessful() && response.body() != null) {

                    ManualRecordStartResponse responseBody = response.body();
                    // Storing the response enables stopRecording and stopAllRecordings for this
                    // index.
                    recordStartResponses.set(recordingIndex, responseBody);

                    setCameraState(CameraPlayStateTextView.State.RECORDING);

                    // The timer list is sized to cameraList on first use only, matching the
                    // per-index lists.
                    if (!userRecordingUtils.countDownTimerListInitiated()) {
                        userRecordingUtils.initCountDownTimerList(cameraList.size());
                    }

                    // Timer length is pre-roll plus post-roll, for example 10 plus 20 gives a 30
                    // second timer starting from 0.
                    int recordingDuration = responseBody.getPreRoll() + responseBody.getPostRoll();

                    userRecordingUtils.startTimer(recordingDuration, 0L, recordingIndex, CameraUserRecordingUtils.RecordingState.MANUAL);
                    userRecordingUtils.displayTimer(recordingIndex);
                } else {
                    UiUtils.showErrorToasts(getBaseContext());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ManualRecordStartResponse> call, @NonNull Throwable t) {
                UiUtils.showErrorToasts(getBaseContext());
            }
        });
    }

    private void stopRecording() {
        // Index and uuid are captured before the asynchronous call so later swipes do not change
        // which recording is finished.
        final int recordingIndex = cameraIndex;
        final String recordingCameraUuid = mCamera.getUuid();

        ManualRecordStartResponse manualRecordStartResponse = recordStartResponses.get(recordingIndex);
        // Nothing is sent when this screen has no start response for the index.
        if (manualRecordStartResponse != null) {
            final long eventId = manualRecordStartResponse.getEventId();
            restClient.manualRecordStop(getCurrentSid(), eventId).enqueue(new Callback<RecordEventStopResponse>() {
                @Override
                public void onResponse(@NonNull Call<RecordEventStopResponse> call, @NonNull Response<RecordEventStopResponse> response) {
                    // On success the repository is told the event ended with the server's
                    // post-roll. Both success and an HTTP error finish the recording locally,
                    // while a network failure leaves slot and timer unchanged.
                    if (response.isSuccessful()) {
                        RecordEventStopResponse recordEventStopResponse = response.body();
                        eventsRepo.onManualRecordingStopped(eventId, recordingCameraUuid, recordEventStopResponse.getPostRoll());
                    } else {
                        FirebaseCrashlytics.getInstance().log("Stop Recording failed with response code " + response.code());
                    }
                    onFinishRecording(recordingIndex, CameraUserRecordingUtils.RecordingState.MANUAL);
                }

                @Override
                public void onFailure(@NonNull Call<RecordEventStopResponse> call, @NonNull Throwable t) {
                    UiUtils.showErrorToasts(getBaseContext());
                    Timber.e("Stop Recording failed");
                }
            });
        }
    }

    /**
     * Sends a stop for every camera with a stored start response. Slots and timers are left as
     * they are, and results are only logged, because the callers finish the screen right after.
     */
    private void stopAllRecordings() {
        for (int index = 0; index < recordStartResponses.size(); index++) {
            if (recordStartResponses.get(index) != null) {
                ManualRecordStartResponse manualRecordStartResponse = recordStartResponses.get(index);
                restClient.manualRecordStop(getCurrentSid(), manualRecordStartResponse.getEventId()).enqueue(new Callback<RecordEventStopResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<RecordEventStopResponse> call, @NonNull Response<RecordEventStopResponse> response) {
                        if (response.isSuccessful()) {
                            RecordEventStopResponse recordEventStopResponse = response.body();
                        } else {
                            FirebaseCrashlytics.getInstance().log("Stop Recording failed with response code " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RecordEventStopResponse> call, @NonNull Throwable t) {
                        UiUtils.showErrorToasts(getBaseContext());
                        Timber.e("Stop Recording failed");
                    }
                });
            }
        }
    }

    private void onFinishRecording(int recordingIndex, CameraUserRecordingUtils.RecordingState recordingFinishedState) {
        // Elapsed time is read before stopTimer and passed to the clip dialog.
        int elapsedTime = userRecordingUtils.getElapsedTime(recordingIndex, CameraUserRecordingUtils.RecordingState.MANUAL);
        userRecordingUtils.stopTimer(recordingIndex, recordingFinishedState);

        // Only the list matching the finished kind is cleared, so a manual and a triggered
        // recording on one camera are tracked independently.
        if (recordingFinishedState == CameraUserRecordingUtils.RecordingState.MANUAL) {
            recordStartResponses.set(recordingIndex, null);
        } else if (recordingFinishedState == CameraUserRecordingUtils.RecordingState.TRIGGERED) {
            triggeredRecordingEvents.set(recordingIndex, null);
        }

        // UI updates apply only when the finished recording belongs to the camera on screen. The
        // label shows LIVE or RECORDING while playing and PAUSED otherwise, and a finished manual
        // recording opens the clip dialog.
        if (recordingIndex == cameraIndex) {
            if (livePlayer.isPlaying()) {
                setCameraState(userRecordingUtils.isRecording(recordingIndex) ? CameraPlayStateTextView.State.RECORDING : CameraPlayStateTextView.State.LIVE);
            } else {
                setCameraState(CameraPlayStateTextView.State.PAUSED);
            }

            if (recordingFinishedState == CameraUserRecordingUtils.RecordingState.TRIGGERED) {
                setRecordingEventDetectedBubbleVisibility(View.GONE);
            }

            setRecordRowButtonState(recordingFinishedState);

            if (recordingFinishedState == CameraUserRecordingUtils.RecordingState.MANUAL) {
                showRecordedClipDialog(recordingIndex, elapsedTime);
            }
        }
    }

    private void showRecordedClipDialog(int dialogIndex, int elapsedTime) {
        // Skipped in picture-in-picture mode, where the dialog would not fit.
        if (!isInPictureInPictureMode()) {
            recordedClipDialog.createAndShowDialog(this, elapsedTime, mCamera.getUuid(), cameraList.get(dialogIndex).getCameraSettings().getCameraName());
        }
    }

    // region Microphone permissions

    private boolean checkAudioPermission() {
        // A grant arrives later through onRequestPermissionsResult, so the first tap without
        // permission returns false and does not start speaking.
        boolean hasMicPermissionEnabled = hasMicPermissionEnabled();
        if (!hasMicPermissionEnabled) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                showMicPermissionExplanationDialog();
            } else {
                // No explanation needed; request the permission
                requestMicPermission();
            }
        }
        return hasMicPermissionEnabled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case AUDIO_PERMISSION_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant a WebRTC stream is stopped; the check below then restarts it
                    // after 100 ms, as it does for any player not already playing.
                    if (livePlayer.isWEBRTCPlayer()) {
                        livePlayer.stopVideoAndSaveImage();
                    }
                } else {
                    micPermissionDenied();
                }

                if (!livePlayer.isPlaying()) {
                    livePlayer.startVideoWithDelay(100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the share started from the recorded clip dialog
        if (requestCode == ShareRecordedVideoManager.SHARE_REQUEST) {
            recordedClipDialog.onShareCompleted();
        }
    }

    private void showMicPermissionExplanationDialog() {
        // Allow requests the permission; Deny only logs the denial.
        Dialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.request_permission_dialog_record_audio_permission_title)
                .setMessage(R.string.request_permission_dialog_record_audio_permission_body)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setPositiveButton(R.string.button_text_allow, (dialog1, which) ->
                    requestMicPermission()
                )
                .setNegativeButton(R.string.button_text_deny, (dialog1, which) ->
                    micPermissionDenied()
                ).create();
        dialog.show();
    }

    private void requestMicPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.RECORD_AUDIO},
                AUDIO_PERMISSION_REQUEST_CODE);
    }

    private void micPermissionDenied() {
        Analytics.logEvent(AnalyticsEvent.Mic_Permission_Denied);
    }

    private boolean hasMicPermissionEnabled() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    // endregion Microphone permissions

    @Override
    public void onBackPressed() {
        // Pending manual recordings get stop calls and the launcher task is brought forward after
        // the default back handling.
        super.onBackPressed();
        stopAllRecordings();
        handleClose();
    }

    private void handleClose() {
        // Brings the first app task whose base intent has the launcher category to the front, then
        // finishes. If no such task exists, it just finishes.
        ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                Set<String> categories = task.getTaskInfo().baseIntent.getCategories();
                if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                    task.moveToFront();
                    break;
                }
            }
        }
        finish();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Entering PiP on leaving uses the last parameters built by
        // initPictureInPictureParamsForCamera.
        if (canEnterPictureInPictureMode()) {
            Timber.d("Requesting enterPictureInPictureMode");
            enterPictureInPictureMode(mPipParamsBuilder.build());
        }
    }

    private boolean canEnterPictureInPictureMode() {
        boolean isPipFlagEnabled = RemoteConfigUtils.isLivePlayerPipEnabled();

        Timber.d("isLivePlayerPipEnabled=%s", isPipFlagEnabled);

        // All three must hold: the remote flag, active playback and the user's PiP setting.
        return isPipFlagEnabled && livePlayer.isPlaying() && SharedPrefUtils.isPictureInPictureSettingsEnabled(this);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, @NonNull Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        Timber.d("onPictureInPictureModeChanged: isEnabled=%s", isInPictureInPictureMode);
        // Layout transitions are disabled while in PiP and a fresh one is installed on exit.
        // Controls are hidden in PiP and shown again on exit.
        binding.fullscreenContent.setLayoutTransition(isInPictureInPictureMode ? null : new LayoutTransition());
        livePlayer.onPictureInPictureModeChanged(isInPictureInPictureMode);
        toggleControlsVisibility(isInPictureInPictureMode ? View.INVISIBLE : View.VISIBLE);
        logPictureInPictureAnalytics(isInPictureInPictureMode);
    }

    private void logPictureInPictureAnalytics(boolean enabled) {
        Bundle bundle = new Bundle();
        SsCameraExtKt.addCameraBaseAnalyticsParams(mCamera, bundle);
        // Includes the player's stream id along with the camera's base parameters.
        bundle.putString("livestream_id", livePlayer.getLiveStreamId());
        Analytics.logEvent(enabled ? AnalyticsEvent.Camera_Live_Pip_Entered : AnalyticsEvent.Camera_Live_Pip_Exited, bundle);
    }

    private void setRecordRowButtonState(CameraUserRecordingUtils.RecordingState recordingState) {
        // TRIGGERED shows Record but disabled, MANUAL and SIMULTANEOUS_RECORDING show an enabled
        // stop action, and NONE shows an enabled Record.
        switch (recordingState) {
            case TRIGGERED:
                this.recordRowButton.initTitleImage(R.drawable.ic_record_button);
                this.recordRowButton.initTitleTextView(R.string.record);
                this.recordRowButton.setEnabled(false);
                break;
            case MANUAL:
            case SIMULTANEOUS_RECORDING:
                this.recordRowButton.initTitleImage(R.drawable.ic_stop_recording);
                this.recordRowButton.initTitleTextView(R.string.stop_recording);
                this.recordRowButton.setEnabled(true);
                break;
            case NONE:
                this.recordRowButton.initTitleImage(R.drawable.ic_record_button);
                this.recordRowButton.initTitleTextView(R.string.record);
                this.recordRowButton.setEnabled(true);
                break;
        }
    }

    public void onScreenTapped(View view) {
        // The toolbar's visibility is taken as the current controls state and inverted.
        boolean isVisible = toolbar.getVisibility() == View.VISIBLE;
        toggleControlsVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
    }

    private void toggleControlsVisibility(int visibility) {
        // In PiP every control is forced invisible whatever the caller asked.
        if (isInPictureInPictureMode()) {
            visibility = View.INVISIBLE;
        }

        Timber.d("toggleControlsVisibility, isVisible=%s", (visibility == View.VISIBLE));

        int orientation = getResources().getConfiguration().orientation;

        toolbar.setVisibility(visibility);
        binding.controlsBg.setVisibility(visibility);

        // While speak is active, the speaking indicator and its animation follow the requested
        // visibility, and in landscape the camera name stays hidden.
        if (binding.actionButtonSpeak.isChecked()) {
            binding.fullDuplexSpeakingIndicator.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                startSpeakingAnimation();
            } else {
                stopSpeakingAnimation();
            }

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.cameraNameView.setVisibility(View.INVISIBLE);
            } else {
                binding.cameraNameView.setVisibility(visibility);
            }
        } else {
            binding.fullDuplexSpeakingIndicator.setVisibility(View.INVISIBLE);
            binding.cameraNameView.setVisibility(visibility);
        }

        binding.cameraNameView.setVisibility(binding.actionButtonSpeak.isChecked() &&
                orientation == Configuration.ORIENTATION_LANDSCAPE ?
                View.INVISIBLE : visibility);

        // The menu button is only touched when managing recordings is available; otherwise it
        // keeps the GONE set by onUiStateUpdated.
        if (manageRecordingsAvailable) {
            binding.meatballMenuBtn.setVisibility(visibility);
        }
        binding.toggleMuteButton.setVisibility(visibility);

        // Speak is shown only when controls are visible and the camera allows speaking; history
        // only when visible in portrait.
        if (visibility == View.VISIBLE && CameraFeatureUtility.isSpeakButtonAllowed(mCamera)) {
            binding.actionButtonSpeak.setVisibility(View.VISIBLE);
        } else {
            binding.actionButtonSpeak.setVisibility(View.INVISIBLE);
        }

        if (visibility == View.VISIBLE && orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.cameraHistoryButton.setVisibility(View.VISIBLE);
        } else {
            binding.cameraHistoryButton.setVisibility(View.INVISIBLE);
        }

        // The event bubble follows the controls only while a triggered recording runs for the
        // displayed camera.
        if (userRecordingUtils.isTriggeredRecordingRunning(cameraIndex)) {
            setRecordingEventDetectedBubbleVisibility(visibility);
        }
    }

    protected void createCameraUpsellDialog() {
        PageTemplateLayout layout = new PageTemplateLayout(this);
        layout.initHeadlineView(R.string.unlock_recorded_footage);
        layout.initBodyView(R.string.unlock_recorded_footage_body_text);
        layout.initPrimaryActionButton(R.string.learn_more, SsButtonStyle.PRIMARY);
        layout.initSecondaryActionButton(R.string.maybe_later, SsButtonStyle.TERTIARY);
        // Not cancelable, so the user must pick an action. Learn more opens the subscription
        // screen, and each path, plus the showing itself, logs its own analytics event.
        AlertDialog upsellDialog = new MaterialAlertDialogBuilder(this)
                .setView(layout)
                .create();
        layout.setActionButtonClickListeners(v -> {
            startActivity(WebCameraSubscriptionActivity.create(this));
            upsellDialog.dismiss();
            Analytics.logEvent(AnalyticsEvent.Upsell_Dialog_Recordings_Learn_More);
        }, v -> {
            upsellDialog.dismiss();
            Analytics.logEvent(AnalyticsEvent.Upsell_Dialog_Recordings_Dismissed);
        });
        upsellDialog.setCancelable(false);
        DialogUtils.showBottomAnchoredDialog(upsellDialog);
        Analytics.logEvent(AnalyticsEvent.Upsell_Dialog_Recordings_Viewed);
    }

    public void setButtonGroupEnabledState(boolean isEnabled) {
        List<View> views = new ArrayList<>();
        views.add(binding.toggleMuteButton);
        // The mute button is always in the group; the menu button joins only when managing
        // recordings is available.
        if (manageRecordingsAvailable) {
            views.add(binding.meatballMenuBtn);
        }
        for (View view : views) {
            view.setEnabled(isEnabled);
            if (view instanceof ImageButton) {
                ((ImageButton) view).setImageAlpha(isEnabled ? 255 : 77);
            }
        }
    }

    private void onSocketLinkEvent(LiveEvent<Event> eventLiveEvent) {
        Event event = eventLiveEvent.getContent();
        if (event != null) {
            // A manual-recording event is matched to a camera by its first clip's uuid. The clip
            // dialog receives it only if a manual timer runs for that camera, and the local index
            // shadows the field without changing it.
            if (event.getEventType() == EventType.MANUAL_RECORDING) {
                if (event.getVideo().getClips().get(0) != null && cameraList != null) {
                    String cameraUuid = event.getVideo().getClips().get(0).getUuid();
                    int cameraIndex = getCameraIndexBasedOnCameraUuid(cameraList, cameraUuid);
                    if (cameraIndex > -1) {
                        if (userRecordingUtils.isManualRecordingRunning(cameraIndex)) {
                            recordedClipDialog.setRecordedClipEvent(cameraUuid, event);
                        }
                    }
                }
            } else if (event.getSid().equals(getCurrentSid()) && cameraList != null && !cameraList.isEmpty()) {
                // Other event types are handled as triggered recordings only when they belong to
                // the current sid and there are cameras.
                handleTriggeredRecordingEvent(event);
            }
        }
    }

    private void createCameraBatteryLowDialog() {
        // Built once and reused. Okay just dismisses, and the secondary button opens charging
        // instructions for the current camera's model before dismissing.
        if (lowBatteryDialog == null) {
            PageTemplateLayout layout = new PageTemplateLayout(this);
            layout.initLabelView(R.string.alert, DisplayLevel.ALERT);
            layout.initHeadlineView(R.string.camera_battery_low);
            layout.initBodyView(R.string.recharge_your_battery);
            layout.initPrimaryActionButton(R.string.okay);
            layout.initSecondaryActionButton(R.string.how_do_recharge_battery, SsButtonStyle.TERTIARY);
            lowBatteryDialog = new MaterialAlertDialogBuilder(this)
                    .setView(layout)
                    .create();
            layout.setActionButtonClickListeners(v -> lowBatteryDialog.dismiss(), v -> {
                BatteryChargingInstructionsDialogUtils.displayHowToChargeBatteryDialog(this, mCamera.getModel());
                lowBatteryDialog.dismiss();
            });
        }
    }

    /**
     * Returns the first position whose uuid matches, or -1 when none does.
     */
    private int getCameraIndexBasedOnCameraUuid(List<SsCamera> cameraList, String uuid) {
        for (int i = 0; i < cameraList.size(); i++) {
            if (cameraList.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks every camera for a clip in the event's video. A camera counts only while TimeUtility
     * reports that the post-roll since the event timestamp has not elapsed. The event is stored
     * and the timer list created on first use; on later events any timer still running for that
     * index is stopped as TRIGGERED first.
     */
    private void handleTriggeredRecordingEvent(final Event event) {
        final Video video = event.getVideo();
        for (int i = 0; i < cameraList.size(); i++) {
            Clip clip = video.getClipByUuid(cameraList.get(i).getUuid());
            if (clip != null) {
                if (!TimeUtility.isTimeElapsed(event.getTimestamp(), clip.getPostRoll())) {
                    triggeredRecordingEvents.set(i, event);
                    if (!userRecordingUtils.countDownTimerListInitiated()) {
                        userRecordingUtils.initCountDownTimerList(cameraList.size());
                    } else {
                        if (userRecordingUtils.isRecording(i)) {
                            userRecordingUtils.stopTimer(i, CameraUserRecordingUtils.RecordingState.TRIGGERED);
                        }
                    }

                    // Elapsed seconds are now minus event timestamp minus pre-roll, clamped at 0.
                    // For example now 1000, timestamp 990 and pre-roll 5 give 5; a pre-roll of 15
                    // gives -5, which becomes 0.
                    long elapsedTime = System.currentTimeMillis() / 1000 - event.getTimestamp() - clip.getPreRoll();
                    userRecordingUtils.startTimer((int) clip.getDuration().getSeconds(), elapsedTime < 0 ? 0L : elapsedTime, i, CameraUserRecordingUtils.RecordingState.TRIGGERED);

                    // Label, timer and bubble change only when the event's camera is the one on
                    // screen.
                    if (cameraIndex == i) {
                        userRecordingUtils.displayTimer(i);
                        setCameraState(CameraPlayStateTextView.State.RECORDING);

                        binding.recordingEventDetectedBubble.initWithEvent(event, getResources().getConfiguration().orientation);
                        setRecordingEventDetectedBubbleVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void setRecordingEventDetectedBubbleVisibility(int visibility) {
        // In PiP the bubble is always GONE.
        binding.recordingEventDetectedBubble.setVisibility(isInPictureInPictureMode() ? View.GONE : visibility);
    }

    private LivePlayerLaunchAction livePlayerLaunchAction() {
        // Priority order is push notification, then widget, then cameras tab parent, then any
        // other screen.
        if (isPushNotification) {
            return LivePlayerLaunchAction.PUSH_NOTIFICATION;
        } else if (isWidgetLaunch) {
            return LivePlayerLaunchAction.WIDGET;
        } else if (activitytype == ParentActivityType.DASHBOARD_CAMERA_ACTIVITY) {
            return LivePlayerLaunchAction.CAMERA_TAB;
        } else {
            return LivePlayerLaunchAction.APP_SCREEN;
        }
    }

    private Attributes getSpanAttributes() {
        // Returns the attributes last stored by setOpenTlSpanAttributes.
        return WebRtcSsOtel.Companion.getSpanAttrs();
    }

    private void setOpenTlSpanAttributes() {
        // Rebuilds the shared span attributes from the current camera, sid and user id.
        WebRtcSsOtel.Companion.setSpanAttrs(WebRtcSsOtel.Companion.buildSpanAttributes(mCamera, getCurrentSid(), Utility.getUserId(this)));
    }

    private String getLivePlayerSpanName() {
        // Chooses the span name from the launch flags, with push taking priority over widget.
        if (isPushNotification) {
            return "Push Notification";
        } else if (isWidgetLaunch) {
            return "Widget";
        } else {
            return "Live Player Screen";
        }
    }

    private void showRecordingsLoadingDialog() {
        // A new blocker is created only when none is showing, so repeated UI states do not stack
        // dialogs. Cancel and dismiss both cancel the search.
        if (recordingsLoadingDialog == null || !recordingsLoadingDialog.isShowing()) {
            recordingsLoadingDialog = DialogUtils.createBlockerDialog(this);
            recordingsLoadingDialog.setCancelable(true);
            recordingsLoadingDialog.setCanceledOnTouchOutside(true);
            recordingsLoadingDialog.setOnCancelListener(dialogInterface -> mViewModel.cancelRecordingSearch());
            recordingsLoadingDialog.setOnDismissListener(dialogInterface -> mViewModel.cancelRecordingSearch());

            recordingsLoadingDialog.show();
        }
    }

    private void dismissRecordingsLoadingDialog() {
        if (recordingsLoadingDialog != null) {
            // Dismissing here also fires the dismiss listener and its cancelRecordingSearch call;
            // the reference is cleared so the next search builds a new dialog.
            recordingsLoadingDialog.dismiss();
            recordingsLoadingDialog = null;
        }
    }
}
