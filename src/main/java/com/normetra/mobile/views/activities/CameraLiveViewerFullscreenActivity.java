/*
 * Shows a full-screen live video feed for one camera at a time. The camera list comes either from
 * the signed-in user's cameras for the current site or from a single camera rebuilt from
 * push-notification extras, and a swipe on the pager (visible only in portrait) changes the active
 * index. Per-camera recording state is kept in two lists that run parallel to the camera list, one
 * for manual-recording start responses and one for triggered events, while
 * CameraUserRecordingUtils owns the countdown timers and calls back into onFinishRecording.
 * Two-way audio either toggles the player's output stream (full duplex) or streams microphone
 * audio over a WebSocket while the speak button is held (half duplex). Rotation rebuilds the
 * constraints, the overflow menu and the touch routing, and incoming socket events can start a
 * triggered-recording countdown or attach a clip to the recorded-clip dialog.
 */
package com.normetra.mobile.views.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.audio.AudioRecordRunnable;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.common.responses.SsCameraProviders;
import com.normetra.mobile.network.common.responses.SsCameraSubscription;
import com.normetra.mobile.data.model.SsCameraSupportedFeatures;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.CameraSettings;
import com.normetra.mobile.models.CameraSettingsAdmin;
import com.normetra.mobile.data.models.local.CameraViewPagerItem;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.EventType;
import com.normetra.mobile.models.ManualRecordStartResponse;
import com.normetra.mobile.models.PushNotificationData;
import com.normetra.mobile.models.RecordEventStop;
import com.normetra.mobile.models.Video;
import com.normetra.mobile.models.enums.BatteryIndicators;
import com.normetra.mobile.models.enums.ParentActivityType;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.repositories.SsEventsRepository;
import com.normetra.mobile.ui_library.custom.CameraLivePlayerControls.SsSpeakButton;
import com.normetra.mobile.ui_library.custom.RecordingEventDetectedBubble;
import com.normetra.mobile.ui_library.custom.SwipeIndicatorView;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.MessageBubble;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.BatteryLevelUIUtils;
import com.normetra.mobile.utils.CameraFeatureUtility;
import com.normetra.mobile.utils.CameraUserRecordingUtils;
import com.normetra.mobile.utils.FeedbackUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.PIRSettingsGroup;
import com.normetra.mobile.ui_library.custom.SsZoomLayout;
import com.normetra.mobile.views.ToolbarActionButton;
import com.normetra.mobile.views.adapters.CameraViewPagerAdapter;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.views.video.live_player.CameraLivePlayerComponent;
import com.normetra.mobile.views.video.live_player.CameraPlayStateTextView;
import com.normetra.mobile.views.video.live_player.LiveCameraNameView;
import com.normetra.mobile.views.video.live_player.RecordedClipDialog;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class CameraLiveViewerFullscreenActivity extends SSSettingsBaseActivity
{
    /**
     * Runs once, when the class is loaded and before any instance inflates its layout, so
     * AppCompat's vector-from-resources support is already on when the views below are created.
     */
    static
    {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Carries only the camera index, so onCreate loads the user's cameras for the current site and
     * selects that position; with no parent-type extra, getSerializable yields null and closing
     * does not route to the dashboard.
     */
    public static Intent createWithIndex(SSSimpleBaseActivity activity, int cameraIndex)
    {
        Intent intent = activity.putNormeTraExtras(new Intent(activity, CameraLiveViewerFullscreenActivity.class));
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_INDEX), cameraIndex);
        return intent;
    }

    /**
     * Same as the index-only factory, but the parent type is read back in onCreate;
     * RECORDED_ACTIVITY makes the close button open dashboard page 1 before finishing.
     */
    public static Intent createWithIndex(SSSimpleBaseActivity activity, int cameraIndex, ParentActivityType activitytype)
    {
        Intent intent = activity.putNormeTraExtras(new Intent(activity, CameraLiveViewerFullscreenActivity.class));
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_INDEX), cameraIndex);
        intent.putExtra(activity.getString(R.string.EXTRA_PARENT_ACTIVITY), activitytype);
        return intent;
    }

    /**
     * Packs everything needed to rebuild an SsCamera without the user's camera list; the presence
     * of EXTRA_CAMERA_UUID is the signal onCreate uses to take the push path. No index extra is
     * written, so onCreate reads the default 0 and selects the only camera.
     */
    public static Intent createWithUuid(SSSimpleBaseActivity activity, PushNotificationData data)
    {
        Intent intent = activity.putNormeTraExtras(new Intent(activity, CameraLiveViewerFullscreenActivity.class));
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_UUID), data.getInitiatedByCamera());
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_NAME), data.getCameraName());
        intent.putExtra(activity.getString(R.string.EXTRA_CAM_FIRM_VER), data.getCameraFirmwareVersion());
        intent.putExtra(activity.getString(R.string.EXTRA_CAM_SUBSCRIBED), data.getCameraSubscribed());
        intent.putExtra(activity.getString(R.string.EXTRA_MAX_DIGITAL_ZOOM), data.getMaxDigitalZoom());
        intent.putExtra(activity.getString(R.string.EXTRA_MIC_ENABLE), data.isMicEnable());
        // Cast to int because onCreate reads this extra with getIntExtra, which returns the
        // default 0 when the stored type does not match.
        intent.putExtra(activity.getString(R.string.EXTRA_EVENT_CID), (int) data.getEventCid());
        intent.putExtra(activity.getString(R.string.EXTRA_TIMESTAMP), data.getTimestamp());
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_SUPPORTED_FEATURES), data.getCameraSupportedFeatures());
        return intent;
    }

    /**
     * Milliseconds of the haptic pulse given when speaking starts or stops, including when
     * toggleControlsVisibility restarts or stops the animation.
     */
    private static final int VIBRATION_DURATION = 10;
    /**
     * Connect timeout in milliseconds handed to the WebSocketClient constructor.
     */
    private static final int SOCKET_TIMEOUT_LENGTH = 3000;
    /**
     * Matched in onRequestPermissionsResult to tell the microphone request apart from the other
     * request code handled there.
     */
    private static final int AUDIO_PERMISSION_REQUEST_CODE = 8543;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * At most one socket is referenced at a time; openAudioWebSocket closes and replaces it, and
     * stopSendingAudio closes it but keeps the reference, so a later startSendingAudio sees it
     * closed and reopens.
     */
    private WebSocketClient mAudioSocket;
    /**
     * Non-null while a background thread is recording and sending audio over mAudioSocket; set and
     * cleared only inside the synchronized audio methods.
     */
    private AudioRecordRunnable mAudioRunnable;

    @BindView(R.id.recording_event_detected_bubble)
    protected RecordingEventDetectedBubble recordingEventDetectedBubble;

    @BindView(R.id.camera_view_pager)
    protected LoopingViewPager cameraViewPager;

    @BindView(R.id.switch_cameras_indicator_left)
    protected SwipeIndicatorView leftSwitchCamerasIndicator;

    @BindView(R.id.switch_cameras_indicator_right)
    protected SwipeIndicatorView rightSwitchCamerasIndicator;

    @BindView(R.id.camera_viewer_view)
    protected CameraLivePlayerComponent livePlayerComponent;

    @BindView(R.id.camera_name_view)
    protected LiveCameraNameView cameraNameView;

    @BindView(R.id.action_button_speak)
    protected SsSpeakButton speakButton;

    @BindView(R.id.two_way_audio_hint)
    protected MessageBubble speakHint;

    @BindView(R.id.mic_disabled_hint)
    protected MessageBubble micDisableHint;

    @BindView(R.id.full_duplex_speaking_indicator)
    protected TextView fullDuplexSpeakingIndicator;

    @BindView(R.id.speak_indicator)
    protected ImageView speakIndicator;

    @BindView(R.id.pir_settings_group)
    protected PIRSettingsGroup pirSettingsGroup;

    @BindView(R.id.meatball_menu_btn)
    protected ImageButton meatballMenuBtn;

    @BindView(R.id.zoom_layout)
    protected SsZoomLayout mZoomLayout;

    @BindView(R.id.controls_bg)
    protected View controlsBg;

    @BindView(R.id.fullscreen_content)
    protected ConstraintLayout mContentView;

    @BindView(R.id.camera_history_button)
    protected ImageButton cameraHistoryBtn;

    private NormeTraRestService restClient;

    private CameraViewPagerAdapter pagerAdapter;

    /**
     * One listener shared between two views: attached to the pager in portrait and to the content
     * view in landscape by setupViewForOrientation.
     */
    private View.OnTouchListener screenOnTouchListener;

    /**
     * Position into cameraList and into both parallel lists below; the three must stay the same
     * length for get and set by this index to work.
     */
    private int cameraIndex;

    private Vibrator vibratorService;

    private Animation speakingAnimation;

    /**
     * Camera currently on screen; null until initViewWithData first runs, which is why
     * setupViewForOrientation checks it before touching controls.
     */
    private SsCamera mCamera;

    /**
     * Forces the speak button on for the first playback of a push-opened camera even when its mic
     * flag is off; onPlaybackStarted clears it after one use.
     */
    private boolean isPushNotification = false;
    private int pushNotificationEventCid;
    private long pushNotificationEventTimestamp;

    /**
     * Replaced wholesale in onCreate by either the single push camera or the site's camera list.
     */
    private List<SsCamera> cameraList = new ArrayList<>();

    /**
     * One slot per camera; a non-null slot means this screen started a manual recording for that
     * camera and holds the event id needed to stop it.
     */
    private final List<ManualRecordStartResponse> recordStartResponses = new ArrayList<>();

    /**
     * One slot per camera holding the event whose triggered recording is counting down, used to
     * refill the event bubble when the user swipes back to that camera.
     */
    private final List<Event> triggeredRecordingEvents = new ArrayList<>();

    private final SsEventsRepository eventsRepo = SsEventsRepository.getInstance();

    private ParentActivityType activitytype = ParentActivityType.NONE;

    /**
     * Rebuilt on every orientation change because portrait uses a bottom panel and landscape a
     * corner-anchored alert; recordRowButton always points into the current one.
     */
    private Dialog meatballMenuDialog = null;
    private View meatballMenuView = null;
    private RowComponent recordRowButton = null;
    private AlertDialog lowBatteryDialog;

    /**
     * The helper calls back into onFinishRecording with the camera index and recording kind, the
     * same entry point used after a manual stop request returns.
     */
    private final CameraUserRecordingUtils userRecordingUtils = new CameraUserRecordingUtils(this, this::onFinishRecording);

    /**
     * When the clip dialog hands control back, live video is restarted after 100 ms.
     */
    private final RecordedClipDialog recordedClipDialog = new RecordedClipDialog(this, () -> livePlayerComponent.startVideoWithDelay(100));

    @Override
    protected void onClickClose()
    {
        // Stop requests are sent before finishing so manual recordings started here are not left
        // running on the server; the analytics call also needs mCamera and the player still in
        // place.
        stopAllRecordings();
        logCameraViewEndedEvent();

        if (activitytype == ParentActivityType.RECORDED_ACTIVITY)
        {
            startActivity(DashboardActivity.createAndGoToPage(this, 1));
        }

        finish();
    }

    @Override
    protected String getToolbarTitle()
    {
        return null;
    }

    @OnClick(R.id.meatball_menu_btn)
    protected void onMeatballMenuClicked()
    {
        // The dialog is shown before its window is resized, and the record row is refreshed below
        // because recording state may have changed since the menu was built.
        meatballMenuDialog.show();
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
        {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(meatballMenuDialog.getWindow().getAttributes());
            // In landscape the dialog takes 40% of the screen width, for example 2400 px wide
            // gives a 960 px dialog.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * .4);
            meatballMenuDialog.getWindow().setAttributes(lp);
        }


        // check whether the selected camera is being recorded and update the record row button.
        setRecordRowButtonState(userRecordingUtils.getRecordingState(cameraIndex));
    }

    /**
     * Builds a fresh menu dialog for the current orientation and repoints recordRowButton into it,
     * so initRecordButton must run afterwards to attach the click handler to the new row.
     */
    private void initMeatballMenu()
    {
        if(meatballMenuDialog != null && meatballMenuDialog.isShowing())
        {
            // dialog is showing.. so dismiss the dialog and clear the object.
            // That way when meatball btn is clicked, the right dialog appears.
            meatballMenuDialog.dismiss();
            meatballMenuDialog = null;
        }

        // Inflated without a parent because the view is placed into a dialog container just below.
        meatballMenuView = getLayoutInflater().inflate(R.layout.live_player_menu, null);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            BottomPanelContentView contentView = new BottomPanelContentView(this);
            contentView.addView(meatballMenuView);
            meatballMenuDialog = UiUtils.getBottomPanelDialog(this, contentView);
        }
        else
        {
            meatballMenuDialog = UiUtils.getCustomViewAlertDialog(this, meatballMenuView);
            meatballMenuDialog.getWindow().setGravity(Gravity.END | Gravity.BOTTOM);
        }

        recordRowButton = meatballMenuView.findViewById(R.id.record_btn);

    }

    /**
     * With recording allowed, opens the recorded-clip viewer on the first item the repository
     * returns for this camera and finishes this screen; with none, shows a toast naming the
     * camera; without recording access, offers the upsell dialog.
     */
    @OnClick(R.id.camera_history_button)
    protected void onCameraHistoryClick()
    {

        if (CameraFeatureUtility.isRecordingAllowed(mCamera))
        {
            List<Event> recordedEvents = eventsRepo.getRecordedItems(mCamera.getUuid(), false);

            if(!recordedEvents.isEmpty())
            {
                startActivity(CameraRecordedClipViewerFullscreenActivity.createWithEvent(this, recordedEvents.get(0), mCamera.getUuid(), false));

                finish();
            }
            else
            {
                Toast.makeText(this, getString(R.string.no_recordings, mCamera.getCameraSettings().getCameraName()), Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            createCameraUpsellDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Setup order matters: views are bound first, then the camera list is built, the parallel
        // lists are padded, listeners attached, and only then is a camera selected.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_live_viewer_fullscreen);
        // Rotation is left to the device; layout changes are applied by onConfigurationChanged
        // through setupViewForOrientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        ButterKnife.bind(this);

        setupToolbar();

        restClient = NormeTraRestClient.getService();

        // The menu starts disabled and is enabled only once playback starts, then disabled again
        // when it stops.
        disableMeatballMenuBtn();

        if (hasMicPermissionEnabled())
        {
            // Recorded only when microphone permission is already granted.
            SharedPrefUtils.registerLivePlayerViewed(getBaseContext());
        }

        List<CameraViewPagerItem> cameraViewPagerItemList = new ArrayList<>();

        // Push path: the camera is assembled from extras, with subscribed and mic-enabled
        // defaulting to true when those extras are absent.
        if (getIntent().hasExtra(getString(R.string.EXTRA_CAMERA_UUID)))
        {
            isPushNotification = true;

            SsCameraSupportedFeatures cameraSupportedFeatures = ((SsCameraSupportedFeatures) getIntent().getSerializableExtra(getString(R.string.EXTRA_CAMERA_SUPPORTED_FEATURES)));
            String cameraUuid = getIntent().getStringExtra(getString(R.string.EXTRA_CAMERA_UUID));
            String cameraName = getIntent().getStringExtra(getString(R.string.EXTRA_CAMERA_NAME));
            boolean cameraSubscribed = getIntent().getBooleanExtra(getString(R.string.EXTRA_CAM_SUBSCRIBED), true);
            String firmwareVersion = getIntent().getStringExtra(getString(R.string.EXTRA_CAM_FIRM_VER));
            Float maxDigitalZoom = getIntent().getFloatExtra(getString(R.string.EXTRA_MAX_DIGITAL_ZOOM), CameraSettings.DEFAULT_MAX_DIGITAL_ZOOM);
            boolean micEnabled = getIntent().getBooleanExtra(getString(R.string.EXTRA_MIC_ENABLE), true);
            pushNotificationEventCid = getIntent().getIntExtra(getString(R.string.EXTRA_EVENT_CID), 0);
            pushNotificationEventTimestamp = getIntent().getLongExtra(getString(R.string.EXTRA_TIMESTAMP), 0);
            Log.d(cameraUuid, "Camera Uuid received");

            SsCameraSubscription subscription = new SsCameraSubscription(cameraSubscribed);

            CameraSettingsAdmin cameraSettingsAdmin = new CameraSettingsAdmin(firmwareVersion);

            CameraSettings cameraSettings = new CameraSettings(cameraSettingsAdmin, cameraName, maxDigitalZoom);
            cameraSettings.setMicEnable(micEnabled);

            SsCamera camera = new SsCamera(cameraUuid, cameraSettings, subscription);

            // Without supported-features data all three providers fall back to UNKNOWN so feature
            // checks still have an object to read.
            if (cameraSupportedFeatures != null)
            {
                camera.setSupportedFeatures(cameraSupportedFeatures);
            }
            else
            {
                camera.setSupportedFeatures(new SsCameraSupportedFeatures(new SsCameraProviders(
                        SsCameraProviders.CameraProvider.UNKNOWN,
                        SsCameraProviders.CameraProvider.UNKNOWN,
                        SsCameraProviders.CameraProvider.UNKNOWN)));
            }

            cameraList.add(camera);
        }
        else
        {
            // With no user or no cameras for the current site there is nothing to show, so the
            // case is reported to Crashlytics and the activity finishes; the return skips setup
            // that would index into an empty list.
            if ((getSsUser() == null) || (getSsUser().getCamerasForSid(getCurrentSid()).isEmpty()) || getIntent().hasExtra(getString(R.string.EXTRA_CAMERA_UUID)))
            {
                Toast.makeText(this, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new Throwable("Camera live viewer launched with empty camera list"));
                finish();
                return;
            }
            else
            {
                cameraList = getSsUser().getCamerasForSid(getCurrentSid());
            }
        }

        // Each camera gets a pager item and a null slot in both per-camera lists, so later
        // set(index, …) calls stay in range.
        for (SsCamera camera : cameraList)
        {
            cameraViewPagerItemList.add(new CameraViewPagerItem(camera));
            recordStartResponses.add(null);
            triggeredRecordingEvents.add(null);
        }

        pagerAdapter = new CameraViewPagerAdapter(this, cameraViewPagerItemList, false);
        cameraViewPager.setAdapter(pagerAdapter);

        // The touch is forwarded to both the zoom layout and the player; it returns true only for
        // the content view, so in portrait the pager still receives the event and swipes keep
        // working.
        screenOnTouchListener = (view, event) ->
        {
            mZoomLayout.onTouchEvent(event);
            livePlayerComponent.dispatchTouchEvent(event);

            return view == mContentView;
        };

        setSpeakButtonListener();

        // Runs before any camera is selected, so mCamera is null and the final control wake-up
        // inside is skipped.
        setupViewForOrientation(getResources().getConfiguration().orientation);

        cameraViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Every page change, whether from a swipe or setCurrentItem below, goes through
                // onCameraSelected.
                onCameraSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        livePlayerComponent.setPlayerActionListener(new CameraLivePlayerComponent.PlayerActionListener()
        {
            @Override
            public void onPlaybackStarted()
            {
                // Zoom is enabled only while video plays; onPlaybackStopped turns it off again and
                // resets the scale.
                mZoomLayout.setZoomEnabled(true);

                if (userRecordingUtils.isRecording(cameraIndex))
                {
                    setCameraState(CameraPlayStateTextView.State.RECORDING);
                }
                else
                {
                    setCameraState(CameraPlayStateTextView.State.LIVE);
                }

                // The push flag is consumed here, so a later restart of the same camera falls back
                // to the mic setting.
                if (mCamera.getCameraSettings().isMicEnable() || isPushNotification)
                {
                    speakButton.setEnabled(true);
                    isPushNotification = false;
                }
                else
                {
                    speakButton.setEnabled(false);
                }
                // The speak hint appears only with permission already granted, a visible speak
                // button and the camera's mic enabled.
                if (hasMicPermissionEnabled())
                {
                    if ((speakButton.getVisibility() == View.VISIBLE) && (mCamera.getCameraSettings().isMicEnable()))
                    {
                        showSpeakHint();
                    }
                }

                // Start playback stuff
                enableMeatballMenuBtn();
                handleDisplayCameraBatteryLevel();

            }

            @Override
            public void onPlaybackStartCalled()
            {
                // The speak button stays disabled between the start request and actual playback.
                speakButton.setEnabled(false);
            }

            @Override
            public void onPlaybackStopped()
            {
                // stop playback stuff
                setCameraState(userRecordingUtils.isRecording(cameraIndex) ? CameraPlayStateTextView.State.RECORDING : CameraPlayStateTextView.State.PAUSED);

                stopSpeakingAnimation();

                speakButton.setEnabled(false);
                stopSendingAudio();
                resetScale();

                mZoomLayout.setZoomEnabled(false);

                disableMeatballMenuBtn();
            }
        });

        vibratorService = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        speakingAnimation = AnimationUtils.loadAnimation(this, R.anim.mic_record_animation);

        Bundle b = this.getIntent().getExtras();
        if (b != null)
        {
            // Index 0 is already the current page, so the page listener would not fire and
            // onCameraSelected is called directly; a positive index goes through setCurrentItem
            // and the listener; a negative index shows the unavailable dialog, which finishes on
            // OK.
            cameraIndex = this.getIntent().getIntExtra(getString(R.string.EXTRA_CAMERA_INDEX), 0);
            this.activitytype = (ParentActivityType) b.getSerializable(getString(R.string.EXTRA_PARENT_ACTIVITY));
            if (cameraIndex == 0)
            {
                onCameraSelected(cameraIndex);
            }
            else if (cameraIndex > 0)
            {
                cameraViewPager.setCurrentItem(cameraIndex);
            }
            else
            {
                showCameraRemovedDialog();
            }
        }

        // For a push with one of the two listed event codes, a positive timestamp and recording
        // allowed, an Event is rebuilt from the extras and handled as a triggered recording; every
        // other launch scans the repository for recent recordings instead.
        if (isPushNotification && (pushNotificationEventCid == 1458 ||
                pushNotificationEventCid == 1170) && pushNotificationEventTimestamp > 0 &&
                CameraFeatureUtility.isRecordingAllowed(cameraList.get(0)))
        {
            SsCamera initiatedCamera = cameraList.get(0);
            Event event = new Event(this,
                    pushNotificationEventCid,
                    pushNotificationEventTimestamp,
                    initiatedCamera.getUuid(),
                    initiatedCamera.getCameraSettings().getCameraName());
            handleTriggeredRecordingEvent(event);

        }
        else
        {
            checkRecentEventsForTriggeredRecordings();
        }

        // The helper writes countdown text into both the name view's label and the event bubble's
        // timer.
        userRecordingUtils.setTimerTextView(cameraNameView.getLabelTextView(), recordingEventDetectedBubble.getEventTimerView());

        handleCameraSwipeIndicators();

        hideKeyboard();

        // Controls hide as soon as a zoom begins and return only once the scale is back at or
        // below the minimum.
        mZoomLayout.addOnZoomListener(new SsZoomLayout.OnZoomListener()
        {
            @Override public void onZoomBegin()
            {
                toggleControlsVisibility(View.INVISIBLE);
            }

            @Override public void onZoom()
            {

            }

            @Override public void onZoomEnd()
            {
                // hide the controls when zooming in, show them when zooming out
                if (mZoomLayout.getScale() <= mZoomLayout.getMinScale())
                {
                    toggleControlsVisibility(View.VISIBLE);
                }
            }
        });

        mZoomLayout.addOnPanListener(new SsZoomLayout.OnPanListener()
        {
            @Override
            public void onPanBegin()
            {
                // hide the controls when panning
                toggleControlsVisibility(View.INVISIBLE);
            }

            @Override
            public void onPan()
            {

            }

            @Override
            public void onPanEnd()
            {

            }
        });

        // A single tap inside the zoom layout toggles the controls.
        mZoomLayout.addOnSingleTapListener(new SsZoomLayout.OnSingleTapListener()
        {
            @Override
            public void onSingleTapHandled(MotionEvent event)
            {
                onScreenTapped(mZoomLayout);
            }
        });
    }

    /**
     * Battery is checked only for LIVE and RECORDING, so a paused camera does not raise the
     * low-battery dialog.
     */
    private void setCameraState(CameraPlayStateTextView.State state)
    {
        cameraNameView.setState(state);

        if (state == CameraPlayStateTextView.State.LIVE || state == CameraPlayStateTextView.State.RECORDING)
        {
            handleDisplayCameraBatteryLevel();
        }
    }

    /**
     * Only the low level is acted on; the dialog is created once and reused, and the isShowing
     * check stops it from being shown twice when this runs from both setCameraState and
     * onPlaybackStarted.
     */
    private void handleDisplayCameraBatteryLevel()
    {
        if (mCamera.getCameraStatus() != null && CameraFeatureUtility.isBatteryFeatureAvailable(mCamera))
        {
            BatteryIndicators batteryLevel = BatteryLevelUIUtils.getBatteryLevelIndicator(mCamera.getCameraStatus().getBatteryPercentage());
            if (batteryLevel == BatteryIndicators.BATTERY_LOW)
            {
                cameraNameView.setBatteryLevel(batteryLevel);
                createCameraBatteryLowDialog();
                if (!lowBatteryDialog.isShowing())
                {
                    UiUtils.showBottomAnchoredDialog(lowBatteryDialog);
                }
            }
        }
    }

    /**
     * The hint text depends on the duplex mode: full duplex is a tap toggle, half duplex is press
     * and hold.
     */
    private void showSpeakHint()
    {
        if (CameraFeatureUtility.isFullDuplexAudioFeatureAvailable(mCamera))
        {
            speakHint.setText(R.string.full_duplex_audio_instructions_text);
        }
        else
        {
            speakHint.setText(R.string.half_duplex_audio_instructions_text);
        }
        speakHint.show();
    }

    /**
     * For each camera, the latest event with a recording is handed on unless it was a manual
     * recording; the handler itself matches clips to cameras by UUID.
     */
    private void checkRecentEventsForTriggeredRecordings()
    {
        if (null != cameraList)
        {
            for (SsCamera camera : cameraList)
            {
                Event event = eventsRepo.getLatestEventWithRecording(camera.getUuid());
                if(event != null && event.getEventType() != EventType.MANUAL_RECORDING )
                {
                    handleTriggeredRecordingEvent(event);
                }
            }
        }
    }

    /**
     * The old stream is stopped and its last frame saved before the index changes, then the new
     * camera's view is built and its video started 100 ms later.
     */
    private void onCameraSelected(int index)
    {
        livePlayerComponent.stopVideoAndSaveImage();
        setCameraState(CameraPlayStateTextView.State.PAUSED);

        recordingEventDetectedBubble.setVisibility(View.GONE);

        cameraIndex = index;

        initViewForIndex(cameraIndex);
        livePlayerComponent.startVideoWithDelay(100);

        hideCameraSwipeIndicators();

        // The clip dialog is told the displayed camera so it can compare it with the camera a
        // finished recording belongs to.
        recordedClipDialog.setCurrentDisplayedCameraUuid(cameraList.get(cameraIndex).getUuid());
    }

    private void resetScale()
    {
        mZoomLayout.resetScale();
    }

    /**
     * The handler reads cameraIndex and mCamera when clicked, not when attached, so it acts on
     * whichever camera is shown; the menu is dismissed only when recording is allowed, since the
     * other branch opens the upsell dialog instead.
     */
    private void initRecordButton()
    {
        recordRowButton.setOnClickListener(recordBtnView ->
        {
            if (CameraFeatureUtility.isRecordingAllowed(mCamera))
            {
                if (!userRecordingUtils.isRecording(cameraIndex))
                {
                    startRecording();
                }
                else
                {
                    stopRecording();
                }

                meatballMenuDialog.dismiss();
            }

            else
            {
                createCameraUpsellDialog();
            }
        });
    }

    private void hideCameraSwipeIndicators()
    {
        rightSwitchCamerasIndicator.hide();
        leftSwitchCamerasIndicator.hide();
    }

    /**
     * Shown only in portrait with two or more cameras; with three cameras, index 0 shows only the
     * right arrow, index 1 both, index 2 only the left. With two cameras, index 1 fails the middle
     * test and falls to the last branch.
     */
    private void handleCameraSwipeIndicators()
    {
        if (cameraList.size() > 1 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            if (cameraIndex == 0)
            {
                rightSwitchCamerasIndicator.show();
                leftSwitchCamerasIndicator.hide();
            }
            else if (cameraIndex >= 1 && cameraIndex != (cameraList.size() - 1))
            {
                rightSwitchCamerasIndicator.show();
                leftSwitchCamerasIndicator.show();
            }
            else if (cameraIndex == (cameraList.size() - 1))
            {
                rightSwitchCamerasIndicator.hide();
                leftSwitchCamerasIndicator.show();
            }
        }
    }

    private void setupToolbar()
    {
        // The toolbar offers a close action instead of back, which routes through onClickClose.
        setToolbarBackEnabled(false);
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.CLOSE, true);
        setToolbarActionButtonEnabled(true);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Video stops and the label shows paused while the activity is in the background.
        livePlayerComponent.stopVideo(false);
        setCameraState(CameraPlayStateTextView.State.PAUSED);

        // Only an active audio runnable means speaking is in progress, so the haptic stop and
        // socket teardown run just in that case.
        if (mAudioRunnable != null)
        {
            stopSpeakingAnimation();

            stopSendingAudio();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        setupViewForOrientation(newConfig.orientation);
    }

    /**
     * The dialog's only action finishes the activity, since there is no camera to show.
     */
    private void showCameraRemovedDialog()
    {
        UiUtils.showPaddedDialog(UiUtils.getDialogBuilder(CameraLiveViewerFullscreenActivity.this)
                .setTitle(R.string.camera_not_available_title)
                .setMessage(R.string.camera_not_available_body)
                .setPositiveButton(R.string.ok, (dialog1, which) -> finish())
                .create());
    }

    /**
     * Re-lays out the screen for one orientation; the menu is rebuilt before the record button is
     * wired, any clip dialog is dismissed, and zoom is reset so the new layout starts unscaled.
     */
    private void setupViewForOrientation(int orientation)
    {
        int padding20 = getResources().getDimensionPixelSize(R.dimen.padding_20);
        int padding60 = getResources().getDimensionPixelSize(R.dimen.padding_60);

        livePlayerComponent.setLayoutConfiguration(orientation, false);
        cameraNameView.setLayoutConfiguration(orientation);
        recordingEventDetectedBubble.setLayoutConfiguration(orientation);
        initMeatballMenu();
        initRecordButton();
        recordedClipDialog.dismiss();

        resetScale();

        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // Portrait: the name sits at the left, the menu button beside the history button, the
            // speak button above the duplex indicator, and the event bubble spans the width under
            // the toolbar.
            recordingEventDetectedBubble.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            ConstraintSet set = new ConstraintSet();
            set.clone(mContentView);

            set.clear(R.id.camera_name_view, ConstraintSet.RIGHT);
            set.connect(R.id.camera_name_view, ConstraintSet.LEFT, R.id.fullscreen_content, ConstraintSet.LEFT, padding20);

            set.clear(R.id.meatball_menu_btn, ConstraintSet.BOTTOM);
            set.connect(R.id.meatball_menu_btn, ConstraintSet.BOTTOM, R.id.camera_history_button, ConstraintSet.BOTTOM);
            set.connect(R.id.meatball_menu_btn, ConstraintSet.TOP, R.id.camera_history_button, ConstraintSet.TOP);
            set.connect(R.id.meatball_menu_btn, ConstraintSet.START, R.id.camera_history_button, ConstraintSet.END);

            set.clear(R.id.action_button_speak, ConstraintSet.TOP);
            set.clear(R.id.action_button_speak, ConstraintSet.BOTTOM);
            set.connect(R.id.action_button_speak, ConstraintSet.BOTTOM, R.id.full_duplex_speaking_indicator, ConstraintSet.TOP, padding20);

            set.connect(R.id.full_duplex_speaking_indicator, ConstraintSet.BOTTOM, R.id.camera_history_button, ConstraintSet.TOP);
            set.clear(R.id.full_duplex_speaking_indicator, ConstraintSet.TOP);

            set.connect(R.id.recording_event_detected_bubble, ConstraintSet.TOP, R.id.toolbar, ConstraintSet.BOTTOM, padding20);
            set.connect(R.id.recording_event_detected_bubble, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, padding20);
            set.connect(R.id.recording_event_detected_bubble, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, padding20);

            set.applyTo(mContentView);
            cameraViewPager.setVisibility(View.VISIBLE);
            // Touches go to the pager so swipes still change cameras, and the content view's
            // listener is removed so events are not handled twice.
            cameraViewPager.setOnTouchListener(screenOnTouchListener);
            mContentView.setOnTouchListener(null);

            cameraHistoryBtn.setVisibility(View.VISIBLE);
        }
        else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Landscape: the name is pinned top-right, the speak button 60 px-density above the
            // bottom, the menu button at the bottom edge and the bubble at the top end.
            recordingEventDetectedBubble.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ConstraintSet set = new ConstraintSet();
            set.clone(mContentView);

            set.connect(R.id.camera_name_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.camera_name_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

            set.clear(R.id.action_button_speak, ConstraintSet.TOP);
            set.clear(R.id.action_button_speak, ConstraintSet.BOTTOM);
            set.connect(R.id.action_button_speak, ConstraintSet.BOTTOM, R.id.fullscreen_content, ConstraintSet.BOTTOM, padding60);

            set.connect(R.id.full_duplex_speaking_indicator, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, padding20);
            set.clear(R.id.full_duplex_speaking_indicator, ConstraintSet.BOTTOM);

            set.clear(R.id.meatball_menu_btn, ConstraintSet.START);
            set.clear(R.id.meatball_menu_btn, ConstraintSet.TOP);
            set.connect(R.id.meatball_menu_btn, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, padding20);

            set.connect(R.id.recording_event_detected_bubble, ConstraintSet.TOP, R.id.toolbar, ConstraintSet.TOP);
            set.clear(R.id.recording_event_detected_bubble, ConstraintSet.START);
            set.connect(R.id.recording_event_detected_bubble, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, padding60);

            set.applyTo(mContentView);
            // The pager is hidden in landscape, so touches are routed through the content view
            // instead and camera switching is unavailable.
            cameraViewPager.setVisibility(View.GONE);
            cameraViewPager.setOnTouchListener(null);
            mContentView.setOnTouchListener(screenOnTouchListener);
            cameraHistoryBtn.setVisibility(View.GONE);
        }

        // wake up the UI
        if (mCamera != null)
        {
            toggleControlsVisibility(View.VISIBLE);
        }
    }

    /**
     * The pager fades out after a 200 ms delay over 200 ms, and only then is the active page
     * updated and alpha restored; the camera data below is applied immediately.
     */
    private void initViewForIndex(final int position)
    {
        cameraViewPager.animate().alpha(0f).setStartDelay(200).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(() ->
        {
            pagerAdapter.updateActivePosition(position);
            cameraViewPager.setAlpha(1.0f);
        });

        initViewWithData(cameraList.get(position));
    }

    /**
     * Points every view at the given camera; mCamera must be set first because the recording,
     * speak and mic checks below read it.
     */
    private void initViewWithData(SsCamera camera)
    {
        mCamera = camera;

        toggleControlsVisibility(View.VISIBLE);

        disableMeatballMenuBtn();

        livePlayerComponent.initializeWithCamera(camera);
        // Zoom runs from 1.0 up to the camera's own maximum digital zoom.
        mZoomLayout.setMinScale(1.0f);
        mZoomLayout.setMaxScale(camera.getCameraSettings().getMaxDigitalZoom());
        cameraNameView.setName(camera.getCameraSettings().getCameraName());

        initRecordButton();

        // The timer can only be shown once the helper's timer list exists, which happens on the
        // first recording started or detected.
        if (userRecordingUtils.countDownTimerListInitiated())
        {
            userRecordingUtils.displayTimer(cameraIndex);
        }

        if (userRecordingUtils.isRecording(cameraIndex))
        {
            setCameraState(CameraPlayStateTextView.State.RECORDING);
            // The event bubble is restored only for a triggered recording with a stored event;
            // manual recordings show no bubble.
            if (userRecordingUtils.getRecordingState(cameraIndex) == CameraUserRecordingUtils.RecordingState.TRIGGERED &&
                    triggeredRecordingEvents.get(cameraIndex) != null)
            {
                recordingEventDetectedBubble.initWithEvent(triggeredRecordingEvents.get(cameraIndex), getResources().getConfiguration().orientation);
                recordingEventDetectedBubble.setVisibility(View.VISIBLE);
            }
            else
            {
                recordingEventDetectedBubble.setVisibility(View.GONE);
            }
        }
        else
        {
            recordingEventDetectedBubble.setVisibility(View.GONE);
        }

        initSpeakButton();

        // The push flag also enables the button here, matching onPlaybackStarted.
        if (mCamera.getCameraSettings().isMicEnable() || isPushNotification)
        {
            speakButton.setEnabled(true);
        }
        else
        {
            speakButton.setEnabled(false);

            // show the disabled microphone hint only once
            if (!SharedPrefUtils.isDisabledMicHintShown(this, getCurrentSid()))
            {
                micDisableHint.show();
                SharedPrefUtils.storeMicDisabledHintShown(this, getCurrentSid());
            }
        }
    }

    /**
     * Returns false so showing the PIR settings does not consume the touch.
     */
    private boolean showPirSettingsOnTouch(@SuppressWarnings("unused") View v)
    {
        pirSettingsGroup.show();
        return false;
    }

    private void setSpeakButtonListener()
    {
        speakButton.setListener(new SsSpeakButton.Listener()
        {
            @Override public boolean checkMicrophonePermission(boolean askForPermission)
            {
                // With askForPermission true this may open a prompt, but it still returns the
                // state before that prompt is answered.
                return askForPermission ? checkAudioPermission() : hasMicPermissionEnabled();
            }

            @Override public void startMicrophone(SsSpeakButton.TouchType touchType)
            {
                startSpeakingAnimation();

                // Single tap means full duplex and only toggles the player's audio output; press
                // and hold opens the audio socket, and sending starts later from onOpen.
                if (touchType == SsSpeakButton.TouchType.SINGLE_TAP)
                {
                    livePlayerComponent.enableAudioOutputStream(true);

                    toggleControlsVisibility(View.VISIBLE);
                }
                else
                {
                    openAudioWebSocket(mCamera.getUuid());
                }
            }

            @Override public void stopMicrophone(SsSpeakButton.TouchType touchType)
            {
                stopSpeakingAnimation();

                // Mirrors startMicrophone: full duplex mutes the player output, half duplex stops
                // the runnable and closes the socket.
                if (touchType == SsSpeakButton.TouchType.SINGLE_TAP)
                {
                    livePlayerComponent.enableAudioOutputStream(false);

                    toggleControlsVisibility(View.VISIBLE);
                }
                else
                {
                    stopSendingAudio();
                }
            }

            @Override public void onPressDurationTooShort()
            {
                showSpeakHint();
            }
        });
    }

    /**
     * Full duplex is preferred when available; half duplex hides the full-duplex indicator; with
     * neither the button is made invisible.
     */
    private void initSpeakButton()
    {
        if (CameraFeatureUtility.isFullDuplexAudioFeatureAvailable(mCamera))
        {
            speakButton.setTouchType(SsSpeakButton.TouchType.SINGLE_TAP);
            speakButton.setVisibility(View.VISIBLE);

        }
        else if (CameraFeatureUtility.isHalfDuplexAudioFeatureAvailable(mCamera))
        {
            speakButton.setTouchType(SsSpeakButton.TouchType.PRESS_AND_HOLD);
            fullDuplexSpeakingIndicator.setVisibility(View.INVISIBLE);
            speakButton.setVisibility(View.VISIBLE);

        }
        else
        {
            speakButton.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressWarnings("deprecation")
    private void stopSpeakingAnimation()
    {

        // VibrationEffect exists from API 26, so older devices use the duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            vibratorService.vibrate(VibrationEffect.createOneShot(VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
        }
        else
        {
            //deprecated in API 26
            vibratorService.vibrate(VIBRATION_DURATION);
        }

        speakIndicator.clearAnimation();
        speakIndicator.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    private void startSpeakingAnimation()
    {
        // Same haptic pulse as stopSpeakingAnimation, so both press and release give feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            vibratorService.vibrate(VibrationEffect.createOneShot(VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
        }
        else
        {
            //deprecated in API 26
            vibratorService.vibrate(VIBRATION_DURATION);
        }

        speakIndicator.setVisibility(View.VISIBLE);
        speakIndicator.startAnimation(speakingAnimation);
    }

    private void startRecording()
    {
        // The index is captured now so a swipe before the response arrives does not file the
        // result under another camera.
        final int index = cameraIndex;
        restClient.manualRecordStart(getCurrentSid(), mCamera.getUuid()).enqueue(new Callback<ManualRecordStartResponse>()
        {
            @Override
            public void onResponse(Call<ManualRecordStartResponse> call, Response<ManualRecordStartResponse> response)
            {
                if (response.isSuccessful())
                {
                    ManualRecordStartResponse recordStartInfo = response.body();
                    recordStartResponses.set(index, recordStartInfo);
                    setCameraState(CameraPlayStateTextView.State.RECORDING);

                    // The timer list is created lazily, sized to the camera count, on the first
                    // recording of either kind.
                    if (!userRecordingUtils.countDownTimerListInitiated())
                    {
                        userRecordingUtils.initCountDownTimerList(cameraList.size(), recordStartInfo.getPostRoll());
                        userRecordingUtils.displayTimer(index);
                    }
                    // A manual timer counts the response's post-roll from zero elapsed time.
                    userRecordingUtils.startTimer(recordStartInfo.getPostRoll(), 0, index, CameraUserRecordingUtils.RecordingState.MANUAL);
                }
                else
                {
                    UiUtils.showErrorToasts(getBaseContext());
                }
            }

            @Override
            public void onFailure(Call<ManualRecordStartResponse> call, Throwable t)
            {
                UiUtils.showErrorToasts(getBaseContext());
            }
        });
    }

    private void stopRecording()
    {
        final int index = cameraIndex;
        // Nothing is sent without a stored start response, so a camera that is only recording from
        // a trigger cannot be stopped here.
        ManualRecordStartResponse recordStartInfo = recordStartResponses.get(index);
        if (recordStartInfo != null)
        {
            restClient.manualRecordStop(getCurrentSid(), recordStartInfo.getEventId()).enqueue(new Callback<RecordEventStop>()
            {
                @Override
                public void onResponse(Call<RecordEventStop> call, Response<RecordEventStop> response)
                {
                    if (response.isSuccessful())
                    {
                        RecordEventStop stopRecordingInfo = response.body();
                    }
                    else
                    {
                        FirebaseCrashlytics.getInstance().log("Stop Recording failed with response code " + response.code());
                    }

                    // After any HTTP response, successful or not, the local state is cleared and
                    // the timer stopped; a network failure leaves both unchanged and only shows a
                    // toast.
                    onFinishRecording(index, CameraUserRecordingUtils.RecordingState.MANUAL);
                    userRecordingUtils.stopTimer(index);

                }

                @Override
                public void onFailure(Call<RecordEventStop> call, Throwable t)
                {
                    UiUtils.showErrorToasts(getBaseContext());
                    Log.e(TAG, "Stop Recording failed");
                }
            });
        }
    }

    /**
     * Sends a stop request for every slot holding a start response; the callbacks only log or
     * toast and leave the lists and timers as they are, since both callers finish the activity
     * right after.
     */
    private void stopAllRecordings()
    {
        for (int i = 0; i < recordStartResponses.size(); i++)
        {
            if (recordStartResponses.get(i) != null)
            {
                ManualRecordStartResponse recordStartInfo = recordStartResponses.get(i);
                restClient.manualRecordStop(getCurrentSid(), recordStartInfo.getEventId()).enqueue(new Callback<RecordEventStop>()
                {
                    @Override
                    public void onResponse(Call<RecordEventStop> call, Response<RecordEventStop> response)
                    {
                        if (response.isSuccessful())
                        {
                            RecordEventStop stopRecordingInfo = response.body();
                        }
                        else
                        {
                            FirebaseCrashlytics.getInstance().log("Stop Recording failed with response code " + response.code());
                        }

                    }

                    @Override
                    public void onFailure(Call<RecordEventStop> call, Throwable t)
                    {
                        UiUtils.showErrorToasts(getBaseContext());
                        Log.e(TAG, "Stop Recording failed");
                    }
                });
            }
        }
    }

    /**
     * Both per-camera slots are cleared for any camera, but the label, bubble and record row
     * change only when the finished camera is the one on screen; only a manual recording offers
     * the clip dialog.
     */
    private void onFinishRecording(int index, CameraUserRecordingUtils.RecordingState recordingState)
    {
        recordStartResponses.set(index, null);
        triggeredRecordingEvents.set(index, null);
        if (index == cameraIndex)
        {
            // Falls back to LIVE or PAUSED depending on whether the player is still running.
            setCameraState(livePlayerComponent.isPlaying() ? CameraPlayStateTextView.State.LIVE : CameraPlayStateTextView.State.PAUSED);
            recordingEventDetectedBubble.setVisibility(View.GONE);
            setRecordRowButtonState(recordingState);

            if (recordingState == CameraUserRecordingUtils.RecordingState.MANUAL)
            {
                showRecordedClipDialog(index);
            }
        }

    }

    private void showRecordedClipDialog(int index)
    {
        // The elapsed time comes from the helper's timer for that index; onFinishRecording calls
        // this only when index equals cameraIndex, so mCamera and cameraList.get(index) are the
        // same camera.
        int recordedDuration = userRecordingUtils.getElapsedTime(index);
        recordedClipDialog.createAndShowDialog(this, recordedDuration, mCamera.getUuid(), cameraList.get(index).getCameraSettings().getCameraName());
    }

    private void openAudioWebSocket(String uuid)
    {
        Log.d(TAG, "opening socket");
        try
        {
            URL domanURL = new URL(UrlUtils.Urls.MEDIA_BASE_URL);
            URI uri = new URI("wss://" + domanURL.getHost() + "/v1/" + uuid + "/audio");
            Log.d(TAG, "URI: " + uri.toASCIIString());

            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + Utility.getAccessToken());

            if (mAudioSocket != null)
            {
                mAudioSocket.close();
            }

            mAudioSocket = new WebSocketClient(uri, new Draft_6455(), headers, SOCKET_TIMEOUT_LENGTH)
            {
                @Override
                public void onOpen(ServerHandshake handshakedata)
                {
                    Log.i("WebSocket", "Opened");

                    // In case the Speak button was released before the WebSocket was opened.
                    synchronized (CameraLiveViewerFullscreenActivity.this)
                    {
                        if (speakButton.isSpeakButtonIsPressedDown())
                        {
                            startSendingAudio();
                        }
                        else
                        {
                            stopSendingAudio();
                        }
                    }
                }

                @Override
                public void onMessage(String message)
                {
                    Log.i("WebSocket", "Message came in: " + message);
                }

                @Override
                public void onClose(int code, String reason, boolean remote)
                {
                    Log.i("WebSocket", "Closed " + reason);
                }

                @Override
                public void onError(Exception ex)
                {
                    Log.i("WebSocket", "Error " + ex.getMessage());
                    ex.printStackTrace();
                }
            };

            // URI or URL errors are only printed, so no socket is opened and a later
            // startSendingAudio with a null socket shows an error toast.
            mAudioSocket.connect();
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles three cases: an open socket with a live runnable is restarted by stopping the
     * runnable and re-entering on the main thread while the button is still held; an open socket
     * with no runnable starts a new recording thread; a closed socket is dropped and reopened, and
     * onOpen calls back here.
     */
    private synchronized void startSendingAudio()
    {
        Log.d(TAG, "start sending audio");

        if (mAudioSocket != null)
        {
            if (mAudioSocket.isOpen())
            {
                if (mAudioRunnable != null)
                {
                    // if we already have a runnable, we literally have to completely stop recording before resending the data
                    mAudioRunnable.stopRecordingAndClose();
                    mAudioRunnable = null;

                    // The retry is posted to the main looper so the old runnable is fully closed
                    // before a new one starts.
                    new Handler(Looper.getMainLooper()).post(() ->
                    {
                        // Re-checks the button on the main thread so a release during the restart
                        // does not start a new recording.
                        if (speakButton.isSpeakButtonIsPressedDown())
                        {
                            startSendingAudio();
                        }
                    });
                }
                else
                {
                    // otherwise, we can start recording
                    mAudioRunnable = new AudioRecordRunnable(mAudioSocket);
                    new Thread(mAudioRunnable).start();
                }
            }
            else
            {
                mAudioSocket = null;
                mAudioRunnable = null;
                openAudioWebSocket(mCamera.getUuid());
            }
        }
        else
        {
            // No socket exists, for example after URI errors in openAudioWebSocket, so only an
            // error is shown.
            UiUtils.showErrorToasts(this);
        }
    }

    private synchronized void stopSendingAudio()
    {
        Log.d(TAG, "stopping audio");

        // The runnable is stopped before the socket closes so it does not keep writing to a
        // closing socket.
        if (mAudioRunnable != null)
        {
            mAudioRunnable.stopRecordingAndClose();
            mAudioRunnable = null;
        }

        if (mAudioSocket != null)
        {
            mAudioSocket.close();
        }
    }

    /**
     * Returns only whether permission is already granted; any prompt or explanation dialog runs
     * asynchronously, so the first press without permission returns false and the answer arrives
     * in onRequestPermissionsResult.
     */
    private boolean checkAudioPermission()
    {
        boolean isPermissionAlreadyGranted = hasMicPermissionEnabled();

        if (!isPermissionAlreadyGranted)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO))
            {
                showMicPermissionExplanationDialog();
            }
            else
            {
                requestMicPermission();
            }
        }

        return isPermissionAlreadyGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // Request code 3188 saves the recorded clip when granted; the audio code first ensures
        // video is running, then restarts it after a grant or logs a denial.
        switch (requestCode)
        {
            // storage permission for saving the recorded clip
            case 3188:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Permission was granted, yay!
                    recordedClipDialog.saveVideoToGallery();
                }
                break;
            }
            case AUDIO_PERMISSION_REQUEST_CODE:
            {
                if (!livePlayerComponent.isPlaying())
                {
                    livePlayerComponent.startVideo();
                }

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    newMicPermissionGranted();
                }
                else
                {
                    micPermissionDenied();
                }

                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // share flow finished, whatever its result
        if (requestCode == 1)
        {
            recordedClipDialog.onShareCompleted();
        }
    }

    /**
     * Allow re-runs the system request; Deny goes straight to the denial analytics without asking
     * the system again.
     */
    private void showMicPermissionExplanationDialog()
    {
        UiUtils.getDialogBuilder(this).setTitle(R.string.request_permission_dialog_record_audio_permission_title)
                .setMessage(R.string.request_permission_dialog_record_audio_permission_body).setIcon(android.R.drawable.ic_dialog_info)
                .setIconAttribute(android.R.attr.alertDialogIcon).setPositiveButton(R.string.button_text_allow, (dialog, which) -> requestMicPermission())
                .setNegativeButton(R.string.button_text_deny, (dialog, which) -> micPermissionDenied()).create().show();

    }

    private void requestMicPermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, AUDIO_PERMISSION_REQUEST_CODE);
    }

    private void newMicPermissionGranted()
    {
        // Playback is restarted 100 ms later, which re-runs onPlaybackStarted and its
        // permission-dependent hint.
        livePlayerComponent.startVideoWithDelay(100);
    }

    private void micPermissionDenied()
    {
        Analytics.logEvent(AnalyticsEvent.Mic_Permission_Denied);
    }

    private boolean hasMicPermissionEnabled()
    {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed runs first; the stop requests and analytics that follow still use
        // mCamera and the player while the activity is finishing.
        super.onBackPressed();

        stopAllRecordings();

        logCameraViewEndedEvent();
    }

    /**
     * Logs the live-view-ended event only when a camera with a known model was shown and the
     * player is still playing; doorbells and all other models use separate event names.
     */
    private void logCameraViewEndedEvent()
    {
        if (mCamera == null || mCamera.getModel() == null)
        {
            Log.e(TAG, "Error: Either Camera or CameraModel is null, can't log the camera event");
            return;
        }
        if (livePlayerComponent != null && !livePlayerComponent.isPlaying())
        {
            Log.e(TAG, "Error: Live Camera View did not start, can't log the camera event");
            return;
        }

        AnalyticsEvent cameraLiveViewAnalyticsEvent;
        String remoteConfigFieldName;
        if (mCamera.getModel() == SsCameraModel.DOORBELL)
        {
            cameraLiveViewAnalyticsEvent = AnalyticsEvent.Doorbell_Live_View_Ended;
            remoteConfigFieldName = "doorbell_live_view_ended";
        }
        else
        {
            cameraLiveViewAnalyticsEvent = AnalyticsEvent.Indoor_Camera_Live_View_Ended;
            remoteConfigFieldName = "indoor_camera_live_view_ended";
        }

        Analytics.logEvent(cameraLiveViewAnalyticsEvent);

        // The remote config flag named after the event decides whether a feedback event is also
        // sent.
        if (FirebaseRemoteConfig.getInstance().getBoolean(remoteConfigFieldName))
        {
            FeedbackUtility.sendEvent(this, cameraLiveViewAnalyticsEvent.name(), getSsUser(), getCurrentSid());
        }
    }


    /**
     * MANUAL turns the row into an enabled stop button; TRIGGERED shows record but disabled; NONE
     * shows an enabled record button; there is no default branch.
     */
    private void setRecordRowButtonState(CameraUserRecordingUtils.RecordingState recordingState)
    {
        switch (recordingState)
        {
            case MANUAL:
                recordRowButton.initTitleImage(R.drawable.ic_stop_recording);
                recordRowButton.initTitleTextView(R.string.stop_recording);
                recordRowButton.setEnabled(true);
                break;
            case TRIGGERED:
                recordRowButton.initTitleImage(R.drawable.ic_record_button);
                recordRowButton.initTitleTextView(R.string.record);
                recordRowButton.setEnabled(false);
                break;
            case NONE:
                recordRowButton.initTitleImage(R.drawable.ic_record_button);
                recordRowButton.initTitleTextView(R.string.record);
                recordRowButton.setEnabled(true);
        }
    }

    public void onScreenTapped(@SuppressWarnings("unused") View view)
    {
        // The toolbar's current visibility is the toggle state, so a tap flips every control
        // together.
        toggleControlsVisibility(toolbar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Shows or hides the on-screen controls as a group; the speak button's checked state decides
     * whether the speaking indicator and animation follow, and in landscape the name view stays
     * hidden while speaking.
     */
    private void toggleControlsVisibility(int visibility)
    {
        int orientation = getResources().getConfiguration().orientation;

        toolbar.setVisibility(visibility);
        controlsBg.setVisibility(visibility);

        if (speakButton.isChecked())
        {
            fullDuplexSpeakingIndicator.setVisibility(visibility);

            // if we are toggling on.. start the animation, otherwise stop it.
            if(visibility == View.VISIBLE)
                startSpeakingAnimation();
            else
                stopSpeakingAnimation();

            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                cameraNameView.setVisibility(View.INVISIBLE);
            }
            else
            {
                cameraNameView.setVisibility(visibility);
            }
        }
        else
        {
            fullDuplexSpeakingIndicator.setVisibility(View.INVISIBLE);
            cameraNameView.setVisibility(visibility);
        }

        //Check for landscape issue fix
        cameraNameView.setVisibility((speakButton.isChecked() && orientation == Configuration.ORIENTATION_LANDSCAPE) ? View.INVISIBLE : visibility);
        meatballMenuBtn.setVisibility(visibility);

        // The speak button comes back only with the controls and only when the camera allows
        // speaking.
        if (visibility == View.VISIBLE && CameraFeatureUtility.isSpeakButtonAllowed(mCamera))
        {
            speakButton.setVisibility(View.VISIBLE);
        }
        else
        {
            speakButton.setVisibility(View.INVISIBLE);
        }

        if (visibility == View.VISIBLE && orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            cameraHistoryBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            cameraHistoryBtn.setVisibility(View.INVISIBLE);
        }

        // The event bubble follows the controls only during a triggered recording, so it is not
        // shown for a manual one.
        if (userRecordingUtils.getRecordingState(cameraIndex) == CameraUserRecordingUtils.RecordingState.TRIGGERED)
        {
            recordingEventDetectedBubble.setVisibility(visibility);
        }
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it; showing it, Learn more and
     * Maybe later each log their own analytics event.
     */
    protected void createCameraUpsellDialog()
    {
        final PageTemplateLayout layout = new PageTemplateLayout(this);
        layout.initHeadlineView(R.string.unlock_recorded_footage);
        layout.initBodyView(R.string.unlock_recorded_footage_body_text);
        layout.initPrimaryActionButton(R.string.learn_more, SsButtonStyle.PRIMARY_CTA);
        layout.initSecondaryActionButton(R.string.maybe_later, SsButtonStyle.TERTIARY);
        final AlertDialog cameraUpsellDialog = UiUtils.getCustomViewAlertDialog(CameraLiveViewerFullscreenActivity.this, layout);

        layout.setActionButtonClickListeners(v ->
        {
            CameraLiveViewerFullscreenActivity.this.startActivity(WebCameraSubscriptionActivity.create(CameraLiveViewerFullscreenActivity.this));
            cameraUpsellDialog.dismiss();
            Analytics.logEvent(AnalyticsEvent.Upsell_Dialog_Recordings_Learn_More);
        }, v ->
        {
            cameraUpsellDialog.dismiss();
            Analytics.logEvent(AnalyticsEvent.Upsell_Dialog_Recordings_Dismissed);
        });
        cameraUpsellDialog.setCancelable(false);
        UiUtils.showBottomAnchoredDialog(cameraUpsellDialog);
        Analytics.logEvent(AnalyticsEvent.Upsell_Dialog_Recordings_Viewed);
    }

    public void enableMeatballMenuBtn()
    {
        meatballMenuBtn.setEnabled(true);
        // Full alpha of 255 pairs with the 77 used when disabled, which is about 30% of 255.
        meatballMenuBtn.setImageAlpha(255);
    }

    public void disableMeatballMenuBtn()
    {
        meatballMenuBtn.setEnabled(false);
        meatballMenuBtn.setImageAlpha(77);
    }

    @Override
    public void handleEvent(final Event event)
    {
        // The work is posted to the UI thread because it changes views, timers and the repository
        // shared with the UI.
        runOnUiThread(() ->
        {
            super.handleEvent(event);

            eventsRepo.appendEvent(event);

            // For manual recordings the first clip's UUID is compared with camera UUIDs; the clip
            // dialog gets the event only when this screen is manually recording that camera.
            if (event.hasVideo() && event.getEventType() == EventType.MANUAL_RECORDING)
            {
                if (event.getVideo().getClips().get(0) != null && cameraList != null)
                {
                    String uuid = event.getVideo().getClips().get(0).getUuid();

                    int indexOfVideoCamera = getCameraIndexBasedOnCameraUuid(cameraList, uuid);

                    if(indexOfVideoCamera > -1 && userRecordingUtils.getRecordingState(indexOfVideoCamera) ==
                            CameraUserRecordingUtils.RecordingState.MANUAL)
                    {
                        // the manual recording event came in for a camera we are manually recording.
                        recordedClipDialog.setRecordedClipEvent(uuid, event);

                    }
                }
            }
            else if (event.hasVideo() && event.getSid().equals(getCurrentSid()) && cameraList != null && !cameraList.isEmpty())
            {
                handleTriggeredRecordingEvent(event);
            }
        });
    }

    /**
     * Built once and reused by handleDisplayCameraBatteryLevel; the primary button dismisses it,
     * and the secondary opens a recharge help article in the browser and then dismisses it.
     */
    private void createCameraBatteryLowDialog()
    {
        if (lowBatteryDialog == null)
        {
            final PageTemplateLayout layout = new PageTemplateLayout(this);
            layout.initLabelView(R.string.alert, DisplayLevel.ALERT);
            layout.initHeadlineView(R.string.camera_battery_low);
            layout.initBodyView(R.string.recharge_your_battery);
            layout.initPrimaryActionButton(R.string.okay);
            layout.initSecondaryActionButton(R.string.how_do_recharge_battery, SsButtonStyle.LINK);


            lowBatteryDialog = UiUtils.getCustomViewAlertDialog(CameraLiveViewerFullscreenActivity.this, layout);

            layout.setActionButtonClickListeners(v ->
            {
                lowBatteryDialog.dismiss();
            }, v ->
            {
                Utility.openUrlInBrowser("https://support.example/hc/en-us/articles/360058905632", this);
                lowBatteryDialog.dismiss();
            });
        }
    }

    /**
     * Linear search that returns the first camera with a matching UUID, or -1 when none matches.
     */
    private int getCameraIndexBasedOnCameraUuid(List<SsCamera> cameras, String uuid)
    {
        for (int i = 0; i < cameras.size(); i++)
        {
            SsCamera camera = cameras.get(i);

            if (camera.getUuid().equals(uuid))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Checks every camera against the event's clips by UUID; a clip whose post-roll window has not
     * yet run out starts or takes over that camera's countdown, even when the camera is not on
     * screen.
     */
    private void handleTriggeredRecordingEvent(Event event)
    {
        Video eventVideo = event.getVideo();
        for (int i = 0; i < cameraList.size(); i++)
        {
            SsCamera camera = cameraList.get(i);

            Clip eventClip = eventVideo.getClipByUuid(camera.getUuid());
            if (eventClip != null && !TimeUtility.isTimeElapsed(event.getTimestamp(), eventClip.getPostRoll()))
            {
                triggeredRecordingEvents.set(i, event);

                // A timer list that is not yet built is created; if it already exists and the
                // camera has a manual timer running, that timer is stopped so the triggered
                // countdown replaces it.
                if (!userRecordingUtils.countDownTimerListInitiated())
                {
                    userRecordingUtils.initCountDownTimerList(cameraList.size(), eventClip.getPostRoll());
                    userRecordingUtils.displayTimer(i);
                }
                // user recording timer is already started.. in this case we need to stop it so the triggered
                // recording timer takes over the recording timer info display
                else if (userRecordingUtils.isRecording(i))
                {
                    userRecordingUtils.stopTimer(i);
                }

                // System.currentTimeMillis / 1000 represents current time in seconds.. event.getTimeStamp() gets
                // timestamp in seconds.. preRoll is in seconds
                long timeElapsed = ((System.currentTimeMillis() / 1000) - event.getTimestamp()) - eventClip.getPreRoll();
                userRecordingUtils.startTimer(eventClip.getPostRoll(), (timeElapsed >= 0 ? timeElapsed : 0), i, CameraUserRecordingUtils.RecordingState.TRIGGERED);
                // The label and event bubble are updated only for the camera on screen; other
                // cameras get their bubble back through initViewWithData when shown.
                if (cameraIndex == i)
                {
                    setCameraState(CameraPlayStateTextView.State.RECORDING);
                    recordingEventDetectedBubble.initWithEvent(event, getResources().getConfiguration().orientation);
                    recordingEventDetectedBubble.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
