/*
 * Main dashboard screen of the app. It turns launch intents, push notification extras,
 * install-referrer data and live socket events into navigation and reloads. Data moves in one
 * loop: getUser asks DashboardViewModel to load the user, and the view model answers through UI
 * state and one-shot UI events that this activity observes. Those answers then start camera,
 * sensor and alarm-state requests whose callbacks call back into the overview fragment. The four
 * getting* flags, the shared exponential back-off and the network-error Handler tie these requests
 * together, so the busy spinner and the buttons are released only once every pending request has
 * finished. Fragment swaps (splash, no connection, no system, main content) all go through
 * DashboardFragmentManager into binding.fragmentContainer.
 */
package com.normetra.mobile.features.dashboard;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleKt;
import androidx.core.os.HandlerCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.WindowCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.CriticalAlertAnalyticsKt;
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource;
import com.normetra.mobile.analytics.WidgetCountAnalyticsLogger;
import com.normetra.mobile.analytics.qualtrics.QualtricsArmingStateChangeMonitor;
import com.normetra.mobile.analytics.qualtrics.QualtricsArmingStateChangeMonitorKt;
import com.normetra.mobile.core.AlarmEventHandler;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.core.TheActivityContract;
import com.normetra.mobile.core.TheActivityStartDestination;
import com.normetra.mobile.core.extensions.CharSequenceHolderExtKt;
import com.normetra.mobile.core.navigation.Navigator;
import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.data.models.local.enums.EventType;
import com.normetra.mobile.data.models.notifications.DataPushNotificationObject;
import com.normetra.mobile.data.models.notifications.PushNotificationData;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.EventsRepository;
import com.normetra.mobile.data.repositories.PushNotificationsRepository;
import com.normetra.mobile.data.repositories.SsDevicesRepository;
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.databinding.ActivityDashboardBinding;
import com.normetra.mobile.features.applock.AppLockCheckerImpl;
import com.normetra.mobile.features.arming_converter.fragments.ArmingReminderConverterToScheduleFragment;
import com.normetra.mobile.features.automations.enums.AutomationType;
import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences;
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsLaunchedFrom;
import com.normetra.mobile.features.automations.views.UpdateAutomationEntryPoint;
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity;
import com.normetra.mobile.features.dashboard.loading.LoadingViewModel;
import com.normetra.mobile.features.dashboard.no_connection.ErrorType;
import com.normetra.mobile.features.dashboard.overview.OverviewFragment;
import com.normetra.mobile.features.dashboard.overview.OverviewViewModel;
import com.normetra.mobile.features.dashboard.overview.pin_unlock.PinUnlockViewModel;
import com.normetra.mobile.features.dashboard.overview2.OverviewRepository;
import com.normetra.mobile.features.device_setup.camera_setup.CameraInstallErrorActivity;
import com.normetra.mobile.features.media.video.live_player.CameraLiveViewerFullscreenActivity;
import com.normetra.mobile.features.media.video.live_player.CameraLiveViewerRoute;
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedEventRoute;
import com.normetra.mobile.features.media.video.recorded_player.RecordedClipLaunchSource;
import com.normetra.mobile.interfaces.CompletionHandler;
import com.normetra.mobile.network.AuthTokenProvider;
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception;
import com.normetra.mobile.network.common.responses.MetaData;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.common.responses.WrapCameras;
import com.normetra.mobile.network.data.PbSensorV3;
import com.normetra.mobile.network.yodaservice.common.Sstatus;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;
import com.normetra.mobile.network.yodaservice.enums.EventCid;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.network.yodaservice.responses.LocationSystem;
import com.normetra.mobile.network.yodaservice.responses.SS2Sensor;
import com.normetra.mobile.services.PictureInPictureHackService;
import com.normetra.mobile.services.socketlink.CameraEvent;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.services.socketlink.SocketLinkEvent;
import com.normetra.mobile.tools.ExponentialBackOff;
import com.normetra.mobile.tools.deeplink.ExternalLinkHandler;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.utils.ReminderPushNotificationUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.WidgetUtility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.widgets.camera.CameraWidgetProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;

import org.apache.commons.lang.ObjectUtils;
import org.koin.android.compat.ViewModelCompat;
import org.koin.android.scope.AndroidScopeComponent;
import org.koin.core.scope.Scope;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Besides being the screen, the class is its own install-referrer listener (see
 * onInstallReferrerSetupFinished), an AlarmEventHandler, and a Koin AndroidScopeComponent whose
 * scope is the mScope field created at construction time.
 */
@SuppressWarnings({
        "checkstyle:MethodLength",
        "checkstyle:ClassFanOutComplexity",
        "checkstyle:AnonInnerLength",
        "checkstyle:JavadocVariable"
})
public class DashboardActivity extends SSSimpleBaseActivity
        implements
        InstallReferrerStateListener, AlarmEventHandler, AndroidScopeComponent {
    // Every busy and refresh call this activity makes to DashboardRepository carries this one tag:
    // in-progress, completed, enable and disable.
    private static final String REFRESH_TAG = DashboardActivity.class.getSimpleName();
    // unwrapIntent compares this value and the next one against EXTRA_DASHBOARD_PAGE_INFO when the
    // Timeline tab is requested. Any other value, or none, opens the timeline with no event
    // selected.
    public static final String DASHBOARD_PAGE_INFO_RECENT_ALARM = "recent-alarm";
    public static final String DASHBOARD_PAGE_INFO_RECENT_RECORDING = "recent-recording";
    // Java runs field initializers in the order they are written, so this scope exists before
    // qualtricsArmingStateChangeMonitor below reads it. Moving this field under that one would
    // hand a null scope to that lookup. getScope returns this same instance.
    private final Scope mScope = DashboardActivityExtKt.createScope(this);


    private DashboardViewModel mDashboardViewModel;
    private OverviewViewModel mViewModel;
    private ActivityDashboardBinding binding;

    // Arming-reminder data push taken from the latest intent. unwrapIntent first sets it to null
    // and then sets it again when the reminder extras are present. onUiStateMainContent acts on it
    // once main content is ready, and takeDataPushNotificationAction clears it, so each push is
    // acted on only once.
    private DataPushNotificationObject mDataPushNotificationData;

    private String pushRegisteredUserId = "";
    // Read from stored preferences in onCreate and read again at the start of each getUser.
    // isUserLoggedIn needs it to be non-null unless demo mode is on.
    private String loggedUserID;
    // Stays true until the first appIsUsable call. It decides whether that call logs the
    // cold-launch or the returning-launch metric, and whether initEventsDataForAccount may switch
    // to the Cameras tab.
    private boolean firstLaunch = true;
    private DashboardFragmentManager mDashboardFragmentManager;
    // A countdown event starts the overview countdown only when its timestamp minus the fragment's
    // state-updated time is strictly greater than this. For example, a difference of 3 starts it
    // and a difference of 2 does not.
    private final int COUNTDOWN_EVENT_TIMEDIFF_THRESHOLD = 2;

    // Used for logging time to get user and events.
    private long getUserStartTime;

    // Set in onResume and startSplash; stopSplash subtracts it from the current time to log how
    // long the splash was shown.
    private long splashStartTime;
    private long onResumeStartTime;
    private long onCreateStartTime;
    // These two flags mark that a start time was taken in this session segment. appIsUsable logs a
    // duration only while the matching flag is true and then clears both flags, so each segment
    // reports at most once.
    private boolean onCreateTimeSetInAppSession;
    private boolean onResumeTimeSetInAppSession;

    // States used by the loading spinner.
    private volatile boolean gettingUser = false;
    // A request sets its flag to true when it starts and back to false in its completion callback.
    // checkIfRefreshingShouldBeDismissed releases the busy state only when isGettingData finds all
    // four flags false. The fields are volatile so that a write made on one thread is visible to
    // reads on another.
    private volatile boolean gettingSensors = false;
    private volatile boolean gettingState = false;
    private volatile boolean gettingCameras = false;

    // Shared across retries. showNetworkError waits getNextWaitTime before calling getUser again.
    // A non-zero attempt count lets the no-connection fragment appear and makes getUser ask the
    // view model to swallow errors. hideNetworkError resets it after a successful load.
    private final ExponentialBackOff exponentialBackOff = new ExponentialBackOff();
    // Delay in milliseconds before onSocketDisconnect shows a network error, which gives
    // connectivity time to return.
    private final int NETWORK_ERROR_DELAY = 3000;
    // The no-argument Handler binds to the looper of the thread that builds the activity. It runs
    // the delayed getUser retries and the delayed socket-disconnect error, and onDestroy removes
    // everything still queued on it.
    private final Handler networkErrorHandler = new Handler();
    // The delayed socket-disconnect error is posted with this token. onSocketReconnect can then
    // cancel only that message and leave any retry posted by showNetworkError in place.
    private final Object mNetworkErrorToken = new Object();

    // Built and connected in onCreate, but only after the user check passes, so it stays null when
    // onCreate returns early.
    private InstallReferrerClient mReferrerClient;
    private CrashlyticsRepository mCrashlyticsRepository;
    private PushNotificationsRepository mPushNotificationsRepository;
    private WidgetCountAnalyticsLogger widgetCountAnalyticsLogger;
    private final EventsRepository eventsRepository = KoinJavaComponent.get(EventsRepository.class);
    private final GeofenceReminderPreferences geofenceReminderPreferences = KoinJavaComponent.get(GeofenceReminderPreferences.class);
    private final DevicesRepository mDevicesRepository = SsDevicesRepository.getInstance();
    private final QualtricsArmingStateChangeMonitor qualtricsArmingStateChangeMonitor
            = QualtricsArmingStateChangeMonitorKt.get(mScope);
    // registerForActivityResult must be called before the activity reaches STARTED, and
    // registering it as a field initializer meets that rule. It launches the content flow
    // requested by the LaunchContentfulFlow UI event.
    private final ActivityResultLauncher<TheActivityStartDestination> theActivityLauncher =
            registerForActivityResult(
                    new TheActivityContract(),
                    result -> {
                        // The result is not used.
                    }
            );

    // Pending external link. onStart and onResume both re-read it from ExternalLinkHandler. It is
    // consumed (set to null) either in onUiStateChanged, when the link needs no location, or in
    // initEventsDataForAccount once location details are known.
    private String mExternalLinkAction;
    // True from the moment a pull-to-refresh or timeline refresh starts until initOverviewFragment
    // logs the refresh duration. onResume also resets it to false.
    private boolean pullToRefreshInitiated = false;
    private long pullToRefreshStartTime;
    // Lazy Koin view model. Its connecting flag is set by showNetworkError and cleared by
    // stopSplash.
    private final Lazy<LoadingViewModel> splashScreenViewModel = ViewModelCompat.viewModel(this, LoadingViewModel.class);
    private final DashboardRepository dashboardRepository = KoinJavaComponent.get(DashboardRepository.class);
    // Persists across activity recreation. Its intentHandled flag makes onCreate skip unwrapIntent
    // when the launch intent was already processed, so extras are not handled twice after a
    // configuration change or process restore.
    private final DashboardSavedState mSavedState = new DashboardSavedState();

    private Navigator navigator;
    // Holds camera launches that come from widgets and notifications. While it reports a launch in
    // progress, onResume skips its usual refresh.
    private CameraLaunchHandler cameraLaunchHandler;

    private PinUnlockViewModel pinUnlockViewModel;

    /*******************************************************************************************\
    |* CREATION METHODS
    \*******************************************************************************************/

    /**
     * Launch a new Dashboard Activity on the Overview Tab.
     */
    public static Intent createNew(Context context) {
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK. With
        // both set, any existing task for this activity is cleared and the dashboard becomes its
        // new root. setFlags replaces all earlier flags before the two addFlags calls.
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Launch a new Dashboard Activity and specify which tab to view on creation.
     */
    public static Intent createAndGoToPage(Context context, DashboardTabType tab) {
        // Stores the tab's integer index, not the enum. unwrapIntent reads it back with getInt and
        // maps it with DashboardTabType.Companion.byIndex, except for Timeline, which takes its
        // own path.
        Intent intent = DashboardActivity.createNew(context);
        intent.putExtra(context.getString(R.string.EXTRA_DASHBOARD_PAGE), tab.getIndex());
        return intent;
    }

    /**
     * Launch a new Dashboard Activity after login.
     */
    public static Intent createNewAfterLogin(Context context) {
        // isLaunchedFromLogin reads this flag and removes it, so only the first getUser after
        // login passes loginRefresh as true.
        Intent intent = DashboardActivity.createNew(context);
        intent.putExtra(context.getString(R.string.EXTRA_LAUNCH_AFTER_LOGIN), true);
        return intent;
    }

    /**
     * Launch a new Dashboard Activity with the Sid of the location we want to go to.
     */
    public static Intent createNewWithLocation(Context context, String sid) {
        // unwrapIntent applies the SID extra before the page extra, so the location switch happens
        // before navigating to Overview.
        Intent intent = DashboardActivity.createAndGoToPage(context, DashboardTabType.Overview);
        intent.putExtra(context.getString(R.string.EXTRA_SID), sid);
        return intent;
    }

    /*******************************************************************************************\
    |* LIFECYCLE METHODS
    \*******************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // installSplashScreen has to be called before super.onCreate for the AndroidX splash
        // screen to take over the launch theme.
        splashScreenSetup();
        super.onCreate(savedInstanceState);

        // Used below for the stored user id and the widget refresh.
        Context context = getBaseContext();

        // Check if user reached us by redirecting from web app for setup.
        if (redirectingToAppFromOutsideSource()) {
            // Returns before any view, view model or observer is set up, so a redirected launch
            // creates nothing beyond the base class state.
            finish();
            return;
        }

        // The navigator has to exist before unwrapIntent runs further down, because page and
        // timeline extras navigate through it.
        navigator = DashboardActivityExtKt.initializeNavigator(this);

        WindowCompat.enableEdgeToEdge(getWindow());
        binding = ActivityDashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Every later fragment swap goes through this wrapper and targets
        // binding.fragmentContainer, which is why the binding is inflated just above.
        mDashboardFragmentManager = new DashboardFragmentManager(getSupportFragmentManager());
        widgetCountAnalyticsLogger = KoinJavaComponent.get(WidgetCountAnalyticsLogger.class);

        // Both method references name launchLiveViewerActivity. For each parameter, Java picks the
        // overload whose argument type fits that parameter's functional interface.
        cameraLaunchHandler = new CameraLaunchHandler(
                new AppLockCheckerImpl(this),
                this::launchLiveViewerActivity,
                this::launchLiveViewerActivity
        );

        // Separately hack to collect appUsableColdLaunch stats.
        onCreateStartTime = System.currentTimeMillis();
        // Together with onCreateStartTime, this lets the first appIsUsable call log the
        // AppUsableColdLaunch duration measured from this point.
        onCreateTimeSetInAppSession = true;
        Timber.tag("BUILD").i("release");

        // The view models must exist before the observers below and before unwrapIntent, which
        // calls into mDashboardViewModel.
        mDashboardViewModel = ViewModelCompat.getViewModel(this, DashboardViewModel.class);
        mViewModel = ViewModelCompat.getViewModel(this, OverviewViewModel.class);
        pinUnlockViewModel = ViewModelCompat.getViewModel(this, PinUnlockViewModel.class);

        logAccessibilityAnalytics();

        // Tablets are locked to landscape and phones to portrait, both based on the isTablet
        // boolean resource.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mPushNotificationsRepository = KoinJavaComponent.get(PushNotificationsRepository.class);
        mCrashlyticsRepository = KoinJavaComponent.get(CrashlyticsRepository.class);

        // UI state drives which fragment is shown (onUiStateChanged). The event list drives
        // one-shot actions (handleUiEvents).
        mDashboardViewModel.getUiStateLiveData().observe(this, this::onUiStateChanged);
        mDashboardViewModel.getEventsLiveData().observe(this, this::handleUiEvents);

        // need to get id first from prefs
        loggedUserID = Utility.getUserId(context);

        // restore persisted state on top of the one you just initialized
        mSavedState.register(this);

        // The user check comes after this point, so intent extras are recorded (push data, SID,
        // analytics) even when onNoUser is about to log out.
        if (!mSavedState.getIntentHandled()) {
            unwrapIntent(getIntent());
        }

        // Without a user, onNoUser finishes the activity and everything below is skipped,
        // including the referrer lookup, widget update, socket observing and geofence setup.
        if (!isUserLoggedIn()) {
            onNoUser();
            return;
        }

        // Grab the user id registered for push notifications from the local store (if present).
        pushRegisteredUserId = mPushNotificationsRepository.getRegisteredUid();

        // startConnection reports back to this activity through onInstallReferrerSetupFinished and
        // onInstallReferrerServiceDisconnected.
        mReferrerClient = InstallReferrerClient.newBuilder(this).build();
        mReferrerClient.startConnection(this);

        // one last time, update the widget so it's in sync with the updated user id
        WidgetUtility.updateAllWidgets(context);
        qualtricsArmingStateChangeMonitor.start();

        // Observe socket events.  These include both standard push notification events
        // and socket specific ones.
        eventsRepository.getSocketLinkLiveData().observe(this, this::onSocketLinkEvent);
        // Any PIN unlock result reloads the user without forcing an update.
        pinUnlockViewModel.getPinUnlockResult().observe(this, result -> getUser(false));
        DashboardActivityExtKt.monitorDoRefresh(this, dashboardRepository);
        mDashboardViewModel.onStartViewTracing();

        getLifecycle().addObserver(new DashboardLifecycleCrashlyticsObserver(mCrashlyticsRepository));

        mDashboardViewModel.reinitializeGeofencesOnAppLaunch();
    }

    // Logs the given token at info level through Timber.
    private static void logFirebaseInstanceToken(String token) {
        Timber.i("Firebase Instance Token: %s", token);
    }

    // Called with true from onResume and with false from onPause, so each bind is paired with an
    // unbind. On API 33 and above both calls do nothing.
    private void updateHackServiceBinding(boolean isInForeground) {

        // Do nothing on API 33+.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (isInForeground) {
                Intent intent = new Intent(this, PictureInPictureHackService.class);
                bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            } else {
                unbindService(mServiceConnection);
            }
        }
    }

    // Both callbacks only log. The binding's effect is only that the service is created and bound
    // while the activity is in the foreground.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            Timber.d("onServiceConnected");
        }

        public void onServiceDisconnected(ComponentName className) {
            Timber.d("onServiceDisconnected");
        }
    };

    // When the system splash exits, its view fades to zero alpha over the platform's short
    // animation time and is then removed.
    private void splashScreenSetup() {
        var splashScreen = SplashScreen.installSplashScreen(this);
        splashScreen.setOnExitAnimationListener(splashScreenView -> {
            splashScreenView.getView().animate()
                            .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                            .alpha(0f)
                            .withEndAction(splashScreenView::remove);
        });
    }

    // True only when all four checks hold: an intent exists, it carries
    // FLAG_ACTIVITY_BROUGHT_TO_FRONT, it has a data Uri, and that Uri's host equals the
    // host_webapp_redirect_to_native string. A matching intent without that flag returns false.
    private boolean redirectingToAppFromOutsideSource() {
        return getIntent() != null
               && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
               && getIntent().getData() != null
               && TextUtils.equals(
                getIntent().getData().getHost(),
                getString(R.string.host_webapp_redirect_to_native)
        );
    }

    // Runs after onCreate. It marks the screen busy and disables the buttons, then shows the
    // splash fragment until onUiStateChanged gets a non-splash state.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        resetUI(false);
        startSplash();
    }

    // Opens base station setup with the deep-link analytics source. This is the path taken for a
    // setup referrer in onInstallReferrerSetupFinished.
    protected void launchBaseStationSetupActivity() {
        final var analyticsSource = OTAInstallAnalyticsSource.DeepLink.INSTANCE;
        startActivity(BaseStationSetupActivity.create(this, analyticsSource));
    }

    // The splash is shown before the new intent is handled. onNewIntent does not replace
    // getIntent() (there is no setIntent call), so isLaunchedFromLogin and the redirect check
    // still read the intent that created the activity.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startSplash();
        unwrapIntent(intent);
    }

    // A null title leaves the toolbar title to the base activity.
    @Override
    protected String getToolbarTitle() {
        return null;
    }

    // Each extra is checked on its own, so one intent can trigger several actions, for example a
    // SID switch and a page change. Navigation calls go through navigator and mDashboardViewModel,
    // which onCreate has already set up.
    private void unwrapIntent(Intent intent) {
        Bundle bundle = intent.getExtras();

        String action = intent.getAction();
        // ObjectUtils.toString turns a null Uri into an empty string, so data holds either the
        // Uri's text or "".
        String data = ObjectUtils.toString(intent.getData());
        // Hand external links over to the link handler.
        if (action != null
            && data != null
            && Intent.ACTION_VIEW.equals(action)
            && (data.contains("https://mobileapp.homesecure.example/")
                || data.contains("https://mobileapp.example/")
                || data.contains("https://homesecure.example/sn/"))) {
            // External links are handed over for VIEW intents whose data contains one of the
            // listed prefixes. Processing then continues, so the other extras are still read.
            ExternalLinkHandler.processExternalLinkAction(this, intent);
        }

        // Reset here so that a data push from an earlier intent cannot be acted on after a newer
        // intent without one.
        mDataPushNotificationData = null;
        if (bundle != null) {
            // Every extra is logged at debug level before it is handled.
            for (String key : bundle.keySet()) {
                Timber.d("(EXTRA) %s : %s", key, bundle.get(key));
            }

            // An event-id extra marks a launch from a push notification. The parsed data is timed
            // for analytics and stored through PushNotificationUtility, where onResume and
            // initEventsDataForAccount read it back. The view model may then route it straight to
            // the live player.
            if (bundle.get(getString(R.string.EXTRA_EVENT_ID)) != null) {
                PushNotificationData pushNotificationData = PushNotificationData.parse(this, intent);
                timeToTapPushNotificationAnalytic(pushNotificationData);

                PushNotificationUtility.savePushNotificationData(getBaseContext(), pushNotificationData);
                mDashboardViewModel.checkPushNotificationForDirectLaunchToLivePlayer(pushNotificationData);
            }

            // Logs the widget login tap when the intent carries that flag.
            if (intent.getBooleanExtra(getString(R.string.EXTRA_CAMERA_WIDGET_LOGIN), false)) {
                Analytics.logEvent(AnalyticsEvent.Camera_Widget_Login_Clicked);
            }

            // The widget passes its camera as JSON. If parsing yields null, nothing happens;
            // otherwise analytics are logged and cameraLaunchHandler decides how to open the live
            // view.
            if (intent.hasExtra(getString(R.string.EXTRA_CAMERA_WIDGET_DATA))) {
                SsCamera selectedCamera = (SsCamera) MetaData.fromJson(
                        intent.getStringExtra(getString(R.string.EXTRA_CAMERA_WIDGET_DATA)),
                        SsCamera.class
                );

                if (selectedCamera != null) {
                    logWidgetCameraLaunchedAnalytics(selectedCamera);
                    cameraLaunchHandler.onCameraWidgetIntent(selectedCamera);
                }

            }

            if (bundle.get(getString(R.string.EXTRA_DESIRED_STATE)) != null
                || bundle.get(getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID)) != null) {
                // A desired-state or reminder-id extra means an arming reminder push, which is
                // kept for onUiStateMainContent. The location-reminder and expanded-action flags
                // below count only when their extra equals the string "true".
                mDataPushNotificationData = new DataPushNotificationObject(getBaseContext(), intent);

                //Fire analytics for location reminder launch via tapping from notification
                boolean isLocationReminder = Objects.equals(
                        bundle.get(getString(R.string.EXTRA_IS_LOCATION_REMINDER)),
                        Boolean.toString(true)
                );

                boolean isExpandedPushActionTapped = Objects.equals(
                        bundle.get(getString(R.string.EXTRA_IS_EXPANDED_INTERACTION)),
                        Boolean.toString(true)
                );

                if (isLocationReminder) {
                    // Maps the reminder's desired state to an analytics action name, for example
                    // "away" becomes "arm_away". Any value other than off, away or home is passed
                    // through unchanged.
                    String reminderAction =
                            switch (mDataPushNotificationData.getDesiredState()) {
                                case "off" -> "disarm_off";
                                case "away" -> "arm_away";
                                case "home" -> "arm_home";
                                default -> mDataPushNotificationData.getDesiredState();
                            };

                    Bundle params = BundleKt.bundleOf(new Pair<>("action", reminderAction));

                    //Update preferences/local state
                    geofenceReminderPreferences.markGeofenceRemindersNotificationInteracted();

                    // Logs an action-button tap from the expanded notification as a different
                    // event from a plain tap on the notification. Both carry the mapped action.
                    Analytics.logEvent(isExpandedPushActionTapped
                                               ? AnalyticsEvent.Location_Arming_Reminder_Actions_Tapped
                                               : AnalyticsEvent.Location_Arming_Reminder_Tapped, params);
                }
                // Dismiss the reminder notification that was tapped.
                if (bundle.get(getString(R.string.EXTRA_NOTIFICATION_ID)) != null) {
                    // The reminder notification is dismissed only when its id extra is present.
                    // getInt reads it as an int.
                    ReminderPushNotificationUtility.dismissNotification(
                            this,
                            bundle.getInt(getString(R.string.EXTRA_NOTIFICATION_ID))
                    );
                }
            }

            // The SID is switched before the page extra below is handled, so any navigation lands
            // on the new location.
            if (bundle.containsKey(getString(R.string.EXTRA_SID))) {
                String id = bundle.getString(getString(R.string.EXTRA_SID));
                setCurrentSid(id);
            }

            String criticalAlertExtra = getString(R.string.EXTRA_NOTIFICATION_IS_CRITICAL);
            // Logs the critical-alert tap only when the extra is present and true, together with
            // whether notification policy access is granted.
            if (bundle.containsKey(criticalAlertExtra)) {
                if (bundle.getBoolean(criticalAlertExtra)) {
                    CriticalAlertAnalyticsKt.logAlarmAlertStatus(
                            AnalyticsEvent.Alarm_Critical_Alert_Tapped,
                            Utility.isNotificationPolicyAccessGranted(this)
                    );
                }
            }

            String cidExtraName = this.getString(R.string.EXTRA_EVENT_CID);
            // A wireless-interference event CID sends the user into the content flow for that
            // case, which reaches the screen through a LaunchContentfulFlow UI event.
            if (bundle.containsKey(cidExtraName)) {
                int eventCidRaw = bundle.getInt(cidExtraName);
                EventCid cid = EventCid.fromInt(eventCidRaw);
                boolean eventCidIsRfInterference = cid == EventCid.WIRELESS_INTERFERENCE;
                if (eventCidIsRfInterference) {
                    mDashboardViewModel.navigateToRfInterferenceContentfulFlow();
                }
            }

            String pageExtraName = this.getString(R.string.EXTRA_DASHBOARD_PAGE);
            // The Timeline tab is handled separately because its page-info extra can select the
            // most recent alarm or recording. Every other index goes through setCurrentPage.
            if (bundle.containsKey(pageExtraName)) {
                int pageIndex = bundle.getInt(pageExtraName);
                if (pageIndex == DashboardTabType.Timeline.getIndex()) {
                    String pageInfo = bundle.getString(this.getString(R.string.EXTRA_DASHBOARD_PAGE_INFO));
                    if (DASHBOARD_PAGE_INFO_RECENT_ALARM.equals(pageInfo)) {
                        viewTimelineRecentAlarmEvent();
                    } else if (DASHBOARD_PAGE_INFO_RECENT_RECORDING.equals(pageInfo)) {
                        viewTimelineRecentRecording();
                    } else {
                        viewTimelineEvent(null);
                    }
                } else {
                    setCurrentPage(DashboardTabType.Companion.byIndex(pageIndex));
                }
            }

        }

        // Set even when the intent had no extras, so that recreation does not replay this intent.
        mSavedState.setIntentHandled(true);
    }

    // The count is the number of camera widget instances currently placed, read from
    // AppWidgetManager. It is logged together with the selected camera's model name.
    private void logWidgetCameraLaunchedAnalytics(SsCamera selectedCamera) {
        ComponentName componentName = new ComponentName(this, CameraWidgetProvider.class);
        int currentCameraWidgetCount = AppWidgetManager.getInstance(this)
                .getAppWidgetIds(componentName).length;
        Bundle params = new Bundle();
        params.putInt("Camera_Widget_Count", currentCameraWidgetCount);
        params.putString("type", selectedCamera.getModel().name());
        Analytics.logEvent(AnalyticsEvent.Camera_Widget_Camera_Launched, params);
    }

    // Both times are whole seconds before the difference is turned into milliseconds, so the
    // result moves in steps of 1000. For example, at now = 1000.9 s and timestamp = 995 s, the
    // logged value is (1000 − 995) × 1000 = 5000 ms.
    private void timeToTapPushNotificationAnalytic(PushNotificationData pushNotificationData) {
        final long currentTimeSeconds = System.currentTimeMillis() / 1000L;
        final long timestampSeconds = pushNotificationData.getTimestamp();
        final long timeToTapMs = (currentTimeSeconds - timestampSeconds) * 1000L;
        Bundle params = new Bundle();
        params.putLong("Time_In_MS", timeToTapMs);
        params.putLong("Event_Cid", pushNotificationData.getEventCid());
        Analytics.logEvent(AnalyticsEvent.Launched_App_From_Push, params);
    }


    /*******************************************************************************************\
    |* KOIN AndroidScopeComponent
    \*******************************************************************************************/

    @Override
    public Scope getScope() {
        // Returns the scope built at construction time. The Koin extensions and the monitor field
        // both resolve from it.
        return mScope;
    }

    @Override
    public void onCloseScope() {
    }

    // Picks up a link stored while the activity was not visible, before onResume reads it again.
    @Override
    protected void onStart() {
        super.onStart();
        mExternalLinkAction = ExternalLinkHandler.getExternalLink(getBaseContext());
    }

    // Unbinding here pairs with the bind in onResume.
    @Override
    protected void onPause() {
        showKeyboard(false);
        updateHackServiceBinding(false);
        super.onPause();
    }

    // Clears all pending retries and the delayed socket error, so no getUser runs or error
    // fragment appears after destroy.
    @Override
    protected void onDestroy() {
        networkErrorHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Every return to the foreground restarts the timing, checks for stored push data and reloads
    // the user, unless a camera launch is in progress.
    @Override
    protected void onResume() {
        super.onResume();
        updateHackServiceBinding(true);

        // Skip the refresh while a camera is being launched.
        if (cameraLaunchHandler.isLaunchingCamera()) {
            // Returning here also skips the launch timing, the push check and getUser, so the
            // dashboard is not reloaded underneath the camera that is opening.
            return;
        }

        splashStartTime = System.currentTimeMillis();

        // Used to collect appUsableReturningLaunch stats.
        onResumeStartTime = System.currentTimeMillis();
        // appIsUsable uses this only once firstLaunch is false, to log AppUsableReturningLaunch.
        onResumeTimeSetInAppSession = true;

        pullToRefreshInitiated = false;

        PushNotificationData pushData = PushNotificationUtility.getPushNotificationData(this);
        // If the view model decides the stored push belongs to this user, the dashboard switches
        // to the push's account SID before getUser runs.
        if (mDashboardViewModel.shouldHandlePushNotification(loggedUserID, pushData)) {
            setCurrentSid(pushData.getAccountSid());
        }

        mExternalLinkAction = ExternalLinkHandler.getExternalLink(getBaseContext());
        // getUser re-checks login, so an expired session found here logs out through onNoUser.
        getUser(false);
        showKeyboard(false);

        Utility.updateLastLaunchedTime(this);
        widgetCountAnalyticsLogger.logDashboardWidgetCounts();
    }

    /**
     * Called to indicate that the connection setup is complete and InstallReferrerClient is ready to use.
     * The implementation of this method should always verify that the return code is
     * InstallReferrerClient.InstallReferrerResponse.OK and handle other cases according to your needs.
     *
     * @param responseCode InstallReferrerResponse: Response code of the connection setup process.
     *                     Connection may fail due to multiple reasons such as network error, Play Store app not available, or incompatible version, etc.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // On OK, a referrer starting with "sn_" that was not handled before starts base station
        // setup once and is then marked as handled. For example, a new "sn_…" value opens setup,
        // and the same value on a later launch does nothing. The connection is ended only on the
        // path without exceptions; remote and null-pointer failures are only logged to the crash
        // repository.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established.
                try {
                    ReferrerDetails response = mReferrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();
                    Timber.d("Got %s from install referrer.", referrerUrl);
                    if (referrerUrl.startsWith("sn_") &&
                            !mDashboardViewModel.isInstallReferrerHandled(referrerUrl)) {
                        Analytics.logEvent(AnalyticsEvent.QR_BS_Scan_Setup_Launched);
                        launchBaseStationSetupActivity();
                        mDashboardViewModel.setInstallReferrerHandled(referrerUrl);
                    }
                    // End connection to avoid memory leak.
                    mReferrerClient.endConnection();
                } catch (RemoteException e) {
                    mCrashlyticsRepository.log(e);
                } catch (NullPointerException e) {
                    mCrashlyticsRepository.log(e);
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // API not available on the current Play Store app.
                Timber.w("Google Play InstallReferrer not supported on this device.");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                // Connection couldn't be established.
                Timber.w("Google Play InstallReferrer service is unavailable.");
                break;
            default:
                Timber.w("responseCode not found.");
                break;
        }
    }

    /**
     * Google Play will return InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED
     * in case that the connection to Google Play is lost. It will ask for restarting it
     * so the next call to the client comes back with a proper response and not with this status.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
        // Only logs. No reconnect is attempted, so no referrer is read after a disconnect.
        Timber.tag("InstallReferrer").w("Service disconnected.");
    }

    // A null event opens the timeline with no event selected. Otherwise the event id is passed as
    // a Long inside the Timeline route.
    public void viewTimelineEvent(Event event) {
        DashboardRoutePage.Timeline payload = event == null
                ? new DashboardRoutePage.Timeline(null, null, null)
                : new DashboardRoutePage.Timeline(Long.valueOf(event.getEventId()), null, null);
        navigator.navigateTo(new DashboardRoute(payload));
    }

    // If no alarm event exists, the miss is logged and the timeline still opens with no event
    // selected.
    public void viewTimelineRecentAlarmEvent() {
        Event event;
        event = getRecentEvent(e -> e.getEventType() == EventType.ALARM);

        if (event == null) {
            Analytics.logEvent(AnalyticsEvent.DeepLink_Recent_Alarm_Event_Not_Found);
        }
        viewTimelineEvent(event);
    }

    // Opens the first latest event that has video, or the plain timeline when there is none.
    public void viewTimelineRecentRecording() {
        Event recentRecording = getRecentEvent(Event::hasVideo);
        viewTimelineEvent(recentRecording);
    }

    // Returns the first event, in repository order, that matches the condition, or null when none
    // match or the list is empty.
    private Event getRecentEvent(Predicate<Event> condition) {
        return eventsRepository.getAllLatestEvents().stream().filter(condition).findFirst().orElse(null);
    }

    // Reports busy state to the shared DashboardRepository, which the pull-to-refresh UI reads.
    // true means in progress, false means completed.
    private void onBusyChanged(boolean isBusy) {
        DashboardRepository dashboardRepository = this.dashboardRepository;

        if (isBusy) {
            dashboardRepository.notifyRefreshInProgress(REFRESH_TAG);
        } else {
            dashboardRepository.notifyRefreshCompleted(REFRESH_TAG);
        }
    }

    // Enables or disables pull-to-refresh through the repository. onUiStateMainContent enables it
    // only for active locations.
    private void setRefreshEnabled(boolean toValue) {
        DashboardRepository dashboardRepository = this.dashboardRepository;

        if (toValue) {
            dashboardRepository.enableRefresh(REFRESH_TAG);
        } else {
            dashboardRepository.disableRefresh(REFRESH_TAG);
        }
    }

    // Reads the current tab from the navigator's state, not from a field on this class.
    public DashboardTabType getCurrentPage() {
        return DashboardActivityExtKt.getCurrentDashboardPage(this, navigator);
    }

    // Same as the two-argument form with forceUpdate set to false.
    public void setCurrentPage(DashboardTabType tabType) {
        setCurrentPage(tabType, false);
    }

    /**
     * Navigate to the dashboard page of the specified tab.
     *
     * @param tabType - the tab to show
     */
    public void setCurrentPage(DashboardTabType tabType, boolean forceUpdate) {
        // Only the Overview route carries forceUpdate. Cameras and MySystem use singleton routes,
        // and Timeline opens with no event. The default branch throws for any tab type not handled
        // here.
        DashboardRoutePage payload;
        switch (tabType) {
            case Overview:
                payload = new DashboardRoutePage.Overview(forceUpdate, null);
                break;
            case Cameras:
                payload = DashboardRoutePage.Cameras.INSTANCE;
                break;
            case Timeline:
                payload = new DashboardRoutePage.Timeline(null, null, null);
                break;
            case MySystem:
                payload = DashboardRoutePage.MySystem.INSTANCE;
                break;
            default:
                throw new IllegalStateException();
        }
        navigator.navigateTo(new DashboardRoute(payload));
    }

    // Runs on the UI thread. Removing all callbacks first leaves a single pending retry and drops
    // any delayed socket error. The no-connection fragment appears only when it is not already
    // visible and at least one back-off attempt has been made, so the first failure only schedules
    // a silent retry. Each call schedules getUser after the next back-off wait.
    public void showNetworkError(String source) {

        this.runOnUiThread(() -> {
            networkErrorHandler.removeCallbacksAndMessages(null);

            onBusyChanged(false);

            ErrorType errorType = Utility.isNetworkAvailable(this)
                    ? ErrorType.SERVER
                    : ErrorType.INTERNET;
            splashScreenViewModel.getValue().setConnecting(true);
            if (!mDashboardFragmentManager.isNoConnectionFragmentVisible() && exponentialBackOff.getNumberOfAttempts() > 0) {
                logNoConnectionAnalytics(errorType, source);
                stopSplash();
                mDashboardFragmentManager.displayNoConnectionFragment(binding.fragmentContainer.getId(), errorType);
            }

            networkErrorHandler.postDelayed(
                    () -> getUser(false),
                    exponentialBackOff.getNextWaitTime()
            );
        });
    }

    // Called on each successful UI state. Resetting the back-off makes the next failure start
    // again at the first wait time, and removing the callbacks cancels any retry still pending.
    public void hideNetworkError() {
        this.runOnUiThread(() -> {
            Timber.d("hide network error");

            exponentialBackOff.reset();
            networkErrorHandler.removeCallbacksAndMessages(null);

            if (mDashboardFragmentManager.isNoConnectionFragmentVisible()) {
                mDashboardFragmentManager.hideNoConnectionFragment();
            }

        });
    }

    /*******************************************************************************************\
    |* STRATEGIC REFRESH METHODS
    \*******************************************************************************************/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes 0 to 3 go to Utility.handlePermissionsResult. Any other code goes to the
        // base class.
        switch (requestCode) {
            case 0:
            case 1:
            case 2:
            case 3:
                Utility.handlePermissionsResult(this, requestCode, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // For a location with a base station and an unlocked PIN where isSS3 is false, the refresh
    // waits for the user to confirm a warning, and Cancel clears the busy state. The confirmed
    // path resets the UI and forces a user reload, but unlike the direct path it neither starts
    // the timeline refresh nor the view tracing.
    public void initiateHardRefresh() {
        LocationDetails currentLocationDetails = mDashboardViewModel.getCurrentLocationDetails();

        final LocationSystem system = currentLocationDetails.getSystem();
        final Sstatus status = currentLocationDetails.getLocation().getStatus();

        boolean displayRefreshPinWarning = (status != null
                                            && status.hasBaseStation()
                                            && system != null
                                            && system.getPinUnlocked()
                                            && !LocationDetailsExtKt.isSS3(currentLocationDetails)
        );

        // only show alert on SS2 panels with unlocked pins.
        if (displayRefreshPinWarning) {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.warning)
                    .setIcon(com.normetra.mobile.compose_ui.R.drawable.ic_alert)
                    .setMessage(getString(R.string.dashboard_pull_refresh_confirmation_body_ss2))
                    .setPositiveButton(
                            R.string.continue_button_text,
                            (dialogInterface, i) -> {
                                pullToRefreshStartTime = System.currentTimeMillis();
                                pullToRefreshInitiated = true;
                                resetUI(true);
                                getUser(true);
                            }
                    )
                    .setNegativeButton(
                            R.string.button_text_cancel,
                            (dialogInterface, i) -> onBusyChanged(false)
                    )
                    .create()
                    .show();
        } else {
            pullToRefreshStartTime = System.currentTimeMillis();
            pullToRefreshInitiated = true;
            resetUI(true);
            getUser(true);
            initiateTimelineRefresh();
            mDashboardViewModel.onStartViewTracingRefresh();
        }
    }

    /**
     * Fetches the camera list again (the cameras tab's reload after an error).
     */
    public void initiateCamerasRefresh() {
        // Marks the screen busy, then reloads cameras for the current location. The camera
        // completion callback clears the busy state.
        onBusyChanged(true);
        getCameras(mDashboardViewModel.getCurrentLocationDetails());
    }

    // Only disables the buttons, sets the refresh flag and marks the screen busy. No data is
    // fetched here; the busy state clears when checkIfRefreshingShouldBeDismissed next finds no
    // request pending.
    public void initiateTimelineRefresh() {
        setButtonsAvailability(false);

        pullToRefreshInitiated = true;

        onBusyChanged(true);
    }

    // Marks the screen busy, disables the buttons and clears the overview fragment's components,
    // if that fragment exists.
    private void resetUI(boolean forceUpdate) {

        onBusyChanged(true);
        setButtonsAvailability(false);

        OverviewFragment fragment = getOverviewFragment();
        if (fragment != null) {
            fragment.resetComponents();
        }
    }

    // Re-reads the user id on every call, so a logout elsewhere is caught here. Busy state is set
    // even if a user request is already running, but only one initUser runs at a time. gettingUser
    // is cleared when the RefreshUserDataCompleted event arrives. After at least one back-off
    // attempt, errors are asked to be swallowed.
    public void getUser(boolean forceUpdate) {
        loggedUserID = Utility.getUserId(this);
        if (!isUserLoggedIn()) {
            onNoUser();
            return;
        }

        this.getUserStartTime = System.currentTimeMillis();
        onBusyChanged(true);
        setButtonsAvailability(false);
        if (!gettingUser) {
            gettingUser = true;
            boolean loginRefresh = isLaunchedFromLogin();
            boolean shouldSwallowErrorAfterRetries = exponentialBackOff.getNumberOfAttempts() > 0;
            mDashboardViewModel.initUser(forceUpdate, loginRefresh, shouldSwallowErrorAfterRetries);
        }
    }

    // Chooses the camera loader according to the view model's isSs3 check. Both loaders are called
    // without a sensor list.
    private void getCameras(@NonNull LocationDetails details) {

        if (mDashboardViewModel.isSs3(details)) {
            getCamerasAndInitSS3Sensors(null);
        } else {
            getCamerasAndInitSS2Sensors(null);
        }
    }

    // Calls appIsUsable first, so the first camera load counts as the app becoming usable. Success
    // and failure share onCompleted: widgets are refreshed, then the given sensors are applied.
    // With no list, SS3 sensors are fetched unless a sensor request is already running, and an
    // empty result is not applied. gettingCameras is cleared last, before the busy check.
    private void getCamerasAndInitSS3Sensors(@Nullable List<PbSensorV3> sensors) {

        appIsUsable();

        gettingCameras = true;

        mDevicesRepository.getCameras(new DevicesRepository.CamerasAvailabilityListener() {
            @Override
            public void onCamerasListAvailable(WrapCameras wrapCameras) {
                onCompleted();
            }

            @Override
            public void onCamerasListUnAvailable(BackendErrorSS3 backendError) {
                onCompleted();
            }

            private void onCompleted() {
                mDashboardViewModel.onCamerasRefreshed();
                CameraWidgetProvider.updateAllWidgets(DashboardActivity.this);

                if (sensors != null) {
                    initSensorsForOverview(sensors);
                } else {
                    if (!gettingSensors) {
                        mDashboardViewModel.getSs3Sensors()
                                .thenAccept(ss3Sensors -> {
                                    if (!ss3Sensors.isEmpty()) {
                                        initSensorsForOverview(ss3Sensors);
                                    }
                                });
                    }
                }

                gettingCameras = false;
                checkIfRefreshingShouldBeDismissed();
            }

        });
    }

    // Like the SS3 variant, success and failure share one completion. With a null list nothing is
    // fetched for sensors; only widgets and the busy state are updated.
    private void getCamerasAndInitSS2Sensors(@Nullable List<? extends SS2Sensor> sensors) {

        appIsUsable();

        mDevicesRepository.getCameras(new DevicesRepository.CamerasAvailabilityListener() {
            @Override
            public void onCamerasListAvailable(WrapCameras wrapCameras) {
                onCompleted();
            }

            @Override
            public void onCamerasListUnAvailable(BackendErrorSS3 backendError) {
                onCompleted();
            }

            private void onCompleted() {
                mDashboardViewModel.onCamerasRefreshed();
                CameraWidgetProvider.updateAllWidgets(DashboardActivity.this);

                if (sensors != null) {
                    initSensors(sensors);
                }

                gettingCameras = false;
                checkIfRefreshingShouldBeDismissed();
            }
        });
    }

    // Does nothing unless the location has a base station and an unlocked PIN. A forced update
    // reloads sensors and then, only on success, the alarm state. A normal update reloads sensors
    // from cache without a state request. A failure in the forced path adds nothing beyond what
    // getSensors itself shows.
    private void getSystemInfo(@NonNull LocationDetails locationDetails, boolean forceUpdate) {
        if (LocationDetailsExtKt.hasBaseStation(locationDetails) && LocationDetailsExtKt.isPinUnlocked(locationDetails)) {
            if (forceUpdate) {
                getSensors(locationDetails.getLocation().getLocationId(), true, new CompletionHandler() {
                    @Override
                    public void onSuccess() {
                        getState(locationDetails);
                    }

                    @Override
                    public void onFail() {
                    }
                });
            } else {
                getSensors(locationDetails.getLocation().getLocationId(), false, null);
            }
        }
    }

    // Fills the overview when it exists. A pull-to-refresh duration is logged only on the first
    // call after the refresh started, because the flag is cleared right after.
    private void initOverviewFragment(@NonNull LocationDetails locationDetails) {
        OverviewFragment overviewFragment = this.getOverviewFragment();
        if (overviewFragment != null) {
            overviewFragment.initializeComponents(locationDetails, this);
        }

        if (pullToRefreshInitiated) {
            long duration = System.currentTimeMillis() - pullToRefreshStartTime;
            Analytics.logPerformanceEvent(AnalyticsEvent.PullToRefreshTime, duration);
        }

        pullToRefreshInitiated = false;
    }

    // Logs at most one usable-time metric per session segment. The first call after onCreate logs
    // the cold launch. A later call after onResume logs the returning launch, and further calls
    // log nothing until the next onResume. Clearing both flags stops the first onResume of a cold
    // start from also being logged as a returning launch.
    private void appIsUsable() {
        if (firstLaunch) {
            if (onCreateTimeSetInAppSession) {
                long duration = System.currentTimeMillis() - onCreateStartTime;
                Analytics.logPerformanceEvent(AnalyticsEvent.AppUsableColdLaunch, duration);
            }
        } else {
            if (onResumeTimeSetInAppSession) {
                long duration = System.currentTimeMillis() - onResumeStartTime;
                Analytics.logPerformanceEvent(AnalyticsEvent.AppUsableReturningLaunch, duration);
            }

        }

        onCreateTimeSetInAppSession = false;
        onResumeTimeSetInAppSession = false;
        firstLaunch = false;
    }
    /*******************************************************************************************\
    |* ON EVENT METHODS
    \*******************************************************************************************/
    private void onUiStateChanged(DashboardUiState updatedUiState) {
        // A SPLASH state leaves the splash in place. Any other state hides it. An error shows the
        // network error and returns early, so a pending link is not acted on until a later state
        // succeeds. Links that need no location are acted on once the content has been shown.
        if (updatedUiState.getLoadingState() == DashboardLoadingState.SPLASH) {
            return;
        }

        stopSplash();

        DashboardContent content = updatedUiState.getContent();

        if (content instanceof DashboardContent.OnGetUserDataError) {
            String errorType = ((DashboardContent.OnGetUserDataError) content).getErrorType();
            showNetworkError(errorType);
            return;
        }

        hideNetworkError();

        if (content == DashboardContent.NoSystem.INSTANCE) {
            onUiStateNoSystem();
        } else if (content == DashboardContent.NoActiveLocations.INSTANCE) {
            onUiStateNoActiveLocations();
        } else if (content instanceof DashboardContent.MainContent) {
            onUiStateMainContent(updatedUiState.getLoadingState(), (DashboardContent.MainContent) content);
        }

        if (mExternalLinkAction != null && ExternalLinkHandler.isLinkValidWithoutLocation(mExternalLinkAction)) {
            ExternalLinkHandler.takeExternalLinkAction(
                    this,
                    mExternalLinkAction,
                    null
            );
            mExternalLinkAction = null;
        }
    }

    // Logs both welcome events and shows the no-system fragment in the shared container.
    private void onUiStateNoSystem() {
        Analytics.logEvent(AnalyticsEvent.New_Customer_Welcome);
        Analytics.logEvent(AnalyticsEvent.No_System_Welcome_Shown);

        mDashboardFragmentManager.displayNoSystemFragment(binding.fragmentContainer.getId());
    }

    // Shows the no-active-locations fragment in the shared container.
    private void onUiStateNoActiveLocations() {
        mDashboardFragmentManager.displayNoActiveLocationsFragment(binding.fragmentContainer.getId());
    }

    // Starts base station setup with the setup analytics source. It is triggered by the
    // WelcomeNewUser event, not by a UI state.
    private void onUiStateWelcomeNewUser() {
        Analytics.logEvent(AnalyticsEvent.New_Customer_Welcome);
        startActivity(BaseStationSetupActivity.create(this, OTAInstallAnalyticsSource.Setup.INSTANCE));
    }

    // The main content fragment is added only if missing, and the work waits until the repository
    // reports it ready. Cached content only fills the overview and counts as usable, skipping
    // events, system data and push actions. Otherwise the overview is filled unless a forced
    // update is pending, and cameras and system data load only when loadMoreData is set. A pending
    // reminder push gets forceUpdate = !loadMoreData, for example true for content that asks for
    // no more data.
    private void onUiStateMainContent(DashboardLoadingState state, DashboardContent.MainContent content) {
        DashboardMainContentFragment mainContentFragment = mDashboardFragmentManager.getMainContentFragment();
        if (mainContentFragment == null) {
            mDashboardFragmentManager.displayMainContentFragment(binding.fragmentContainer.getId());
        }

        DashboardActivityExtKt.waitForMainContent(this, dashboardRepository).thenAccept(x -> {
                LocationDetails locationDetails = content.getLocationDetails();

                onBusyChanged(state == DashboardLoadingState.SPINNER);

                if (content.isCached()) {
                    initOverviewFragment(locationDetails);
                    appIsUsable();

                    return;
                }

                if (!content.getForceUpdate()) {
                    initOverviewFragment(locationDetails);
                    if (content.getLoadMoreData()) {
                        getCameras(locationDetails);
                    }
                }

                if (LocationDetailsExtKt.isActive(locationDetails)) {
                    initEventsDataForAccount(locationDetails);

                    if (content.getLoadMoreData()) {
                        getSystemInfo(locationDetails, content.getForceUpdate());
                    }

                    setRefreshEnabled(true);
                } else {
                    setRefreshEnabled(false);
                }

                if (mDataPushNotificationData != null) {
                    boolean forceUpdate = !content.getLoadMoreData();
                    takeDataPushNotificationAction(mDataPushNotificationData, forceUpdate);
                }
            }
        );
    }
    /*******************************************************************************************\
    |* ON SUCCESS METHODS
    \*******************************************************************************************/

    private void handleUiEvents(List<DashboardUiEvent> eventUIEventsList) {

        // Only the first event of the list is handled per call. Whatever its type, including
        // unknown types, it is passed to handleEvent at the end.
        if (eventUIEventsList.isEmpty()) {
            return;
        }

        DashboardUiEvent event = eventUIEventsList.get(0);

        if (event == DashboardUiEvent.RefreshUserDataCompleted.INSTANCE) {
            // The user request has finished, so the busy state may now clear if the other requests
            // are idle too.
            gettingUser = false;
            checkIfRefreshingShouldBeDismissed();
        } else if (event == DashboardUiEvent.LocationChanged.INSTANCE) {
            handleUiEventLocationChanged();
        } else if (event == DashboardUiEvent.LocationNoLongerActive.INSTANCE) {
            showLocationNoLongerActiveDialog();
        } else if (event instanceof DashboardUiEvent.HandleSocketEvent) {
            handleSocketEvent((DashboardUiEvent.HandleSocketEvent) event);
        } else if (event instanceof DashboardUiEvent.WelcomeNewUser) {
            onUiStateWelcomeNewUser();
        } else if (event instanceof DashboardUiEvent.SetCurrentPage) {
            DashboardUiEvent.SetCurrentPage pageEvent = (DashboardUiEvent.SetCurrentPage) event;
            setCurrentPage(pageEvent.getPage());
        } else if (event instanceof DashboardUiEvent.ViewTimelineEvent) {
            DashboardUiEvent.ViewTimelineEvent timelineEvent = (DashboardUiEvent.ViewTimelineEvent) event;
            viewTimelineEvent(timelineEvent.getEvent());
        } else if (event instanceof DashboardUiEvent.ViewCameraRecording) {
            DashboardUiEvent.ViewCameraRecording recordingEvent = (DashboardUiEvent.ViewCameraRecording) event;

            CameraRecordedEventRoute payload = new CameraRecordedEventRoute(
                    recordingEvent.getClipUUID(),
                    recordingEvent.getEvent().getEventId(),
                    RecordedClipLaunchSource.NOTIFICATION,
                    recordingEvent.isUsingFilteredList(),
                    null
            );

            navigator.navigateTo(payload);
        } else if (event instanceof DashboardUiEvent.ViewCameraLiveView) {
            DashboardUiEvent.ViewCameraLiveView cameraLiveViewEvent = (DashboardUiEvent.ViewCameraLiveView) event;
            launchLiveViewerActivity(cameraLiveViewEvent.getCameraUuid());
        } else if (event instanceof DashboardUiEvent.ViewCameraLiveViewWithPushData) {
            DashboardUiEvent.ViewCameraLiveViewWithPushData cameraLiveViewEvent = (DashboardUiEvent.ViewCameraLiveViewWithPushData) event;
            cameraLaunchHandler.onCameraNotificationIntent(cameraLiveViewEvent.getPushData());
        } else if (event instanceof DashboardUiEvent.PushNotificationHandled) {
            onPushNotificationHandled();
        } else if (event instanceof DashboardUiEvent.DemoEvent) {
            DashboardUiEvent.DemoEvent demoEvent = (DashboardUiEvent.DemoEvent) event;
            Toast.makeText(this, CharSequenceHolderExtKt.fromContext(demoEvent.getMessage(), this), Toast.LENGTH_SHORT).show();
        } else if (event instanceof DashboardUiEvent.LaunchContentfulFlow) {
            TheActivityStartDestination.Contentful destination =
                    new TheActivityStartDestination.Contentful(
                            ((DashboardUiEvent.LaunchContentfulFlow) event).getScreenId(),
                            null
                    );
            theActivityLauncher.launch(destination);
        } else if (event instanceof DashboardUiEvent.LoadFailureBackendErrorV2) {
            DashboardUiEvent.LoadFailureBackendErrorV2 cameLoadFailureBackendError = (DashboardUiEvent.LoadFailureBackendErrorV2) event;

            // Kotlin callbacks return Unit, which is why each lambda returns Unit.INSTANCE. Retry
            // reloads through the event's retry value, and the other choice shows the overview
            // with the current location details. The V3 and generic dialogs below follow the same
            // pattern.
            DashboardDialogsKt.
                    createLoadFailureBackendErrorV2Dialog(
                            this,
                            cameLoadFailureBackendError.getError(),
                            () -> {
                                mDashboardViewModel.retryRefresh(cameLoadFailureBackendError.getRetry());
                                return Unit.INSTANCE;
                            },
                            () -> {
                                initOverviewFragment(mDashboardViewModel.getCurrentLocationDetails());
                                return Unit.INSTANCE;
                            }
                    )
                    .show();
        } else if (event instanceof DashboardUiEvent.LoadFailureBackendErrorV3) {
            DashboardUiEvent.LoadFailureBackendErrorV3 cameLoadFailureBackendError = (DashboardUiEvent.LoadFailureBackendErrorV3) event;

            DashboardDialogsKt.
                    createLoadFailureBackendErrorV3Dialog(
                            this,
                            cameLoadFailureBackendError.getError(),
                            () -> {
                                mDashboardViewModel.retryRefresh(cameLoadFailureBackendError.getRetry());
                                return Unit.INSTANCE;
                            },
                            () -> {
                                initOverviewFragment(mDashboardViewModel.getCurrentLocationDetails());
                                return Unit.INSTANCE;
                            }
                    )
                    .show();
        } else if (event instanceof DashboardUiEvent.LoadFailureNoNetwork) {
            DashboardDialogsKt
                    .createLoadFailureNoNetworkDialog(
                            this,
                            () -> {
                                initOverviewFragment(mDashboardViewModel.getCurrentLocationDetails());
                                return Unit.INSTANCE;
                            }
                    )
                    .show();
        } else if (event instanceof DashboardUiEvent.LoadFailureGeneric) {
            DashboardUiEvent.LoadFailureGeneric cameLoadFailureGeneric = (DashboardUiEvent.LoadFailureGeneric) event;

            DashboardDialogsKt
                    .createLoadFailureGenericDialog(
                            this,
                            () -> {
                                mDashboardViewModel.retryRefresh(cameLoadFailureGeneric.getRetry());
                                return Unit.INSTANCE;
                            },
                            () -> {
                                initOverviewFragment(mDashboardViewModel.getCurrentLocationDetails());
                                return Unit.INSTANCE;
                            }
                    )
                    .show();
        } else {
            Timber.w("Unknown DashboardUiEvent %s", event);
        }

        mDashboardViewModel.handleEvent(event);
    }

    // A location change shows the splash and clears the UI before the user reload, so data from
    // the old location is not left on screen.
    private void handleUiEventLocationChanged() {
        startSplash();
        resetUI(false);
        getUser(false);
    }

    // Returns true only on the first call after an intent built by createNewAfterLogin.
    private boolean isLaunchedFromLogin() {
        Intent intent = getIntent();
        boolean hasLoggedInExtra = false;
        if (intent != null) {
            hasLoggedInExtra = intent.getBooleanExtra(getString(R.string.EXTRA_LAUNCH_AFTER_LOGIN), false);
            // consume the extra so it is only reported once
            intent.removeExtra(getString(R.string.EXTRA_LAUNCH_AFTER_LOGIN));
        }
        return hasLoggedInExtra;
    }

    // Logs the time since the latest getUser started. On the first launch, a location without a
    // base station opens on the Cameras tab. Stored push data and a pending link that needs
    // location are acted on here, and the link is cleared so it runs once.
    private void initEventsDataForAccount(LocationDetails locationDetails) {
        long userTime = System.currentTimeMillis() - getUserStartTime;
        Analytics.logPerformanceEvent(AnalyticsEvent.TimeToGetUserAndEvents, userTime);

        if (firstLaunch && !LocationDetailsExtKt.hasBaseStation(locationDetails)) {
            setCurrentPage(DashboardTabType.Cameras);
        }

        PushNotificationData pushData = PushNotificationUtility.getPushNotificationData(this);
        if (pushData != null) {
            mDashboardViewModel.takePushNotificationActionAfterEventDataLoad(pushData);
        }

        if (mExternalLinkAction != null) {
            ExternalLinkHandler.takeExternalLinkAction(
                    this,
                    mExternalLinkAction,
                    locationDetails
            );
            mExternalLinkAction = null;
        }
    }

    // Removes the stored push so that onResume and later loads do not act on it again.
    private void onPushNotificationHandled() {
        PushNotificationUtility.removePushNotificationData(getBaseContext());
    }

    /*******************************************************************************************\
    |* GETTING SENSORS
    \*******************************************************************************************/
    public void getSensors(final String sid, final boolean keepItFast, @Nullable final CompletionHandler completionHandler) {
        // Does nothing when no current details exist or the location lacks a base station or an
        // unlocked PIN. The sid is passed only to the SS2 path. keepItFast = true becomes
        // forceLoad = true for SS3 and keepItCache = false for SS2.
        LocationDetails currentLocationDetails = mDashboardViewModel.getCurrentLocationDetails();

        if (currentLocationDetails != null && LocationDetailsExtKt.hasBaseStation(currentLocationDetails) && LocationDetailsExtKt.isPinUnlocked(currentLocationDetails)) {
            final boolean keepItCache = !keepItFast;
            final boolean isSs3 = mDashboardViewModel.isSs3(currentLocationDetails);

            if (isSs3) {
                // SS3 takes the flag as is, SS2 takes it inverted.
                final boolean forceLoad = keepItFast;
                getSS3Sensors(forceLoad, completionHandler);
            } else {
                getSS2Sensors(sid, keepItCache, completionHandler);
            }

        }
    }

    // Captures the location details at call time for the dialog callbacks, so dismissing or
    // cancelling an error dialog redraws that location. On success without cache, cameras reload
    // first and then the sensors are applied; with cache, the sensors are applied directly. Retry
    // calls this method again with the same arguments. A null backend error chooses between retry
    // and no-network dialogs based on connectivity.
    private void getSS2Sensors(final String sid, final boolean keepItCache, final @Nullable CompletionHandler completionHandler) {
        onBusyChanged(true);

        gettingSensors = true;

        LocationDetails currentLocationDetails = mDashboardViewModel.getCurrentLocationDetails();

        DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> initOverviewFragment(currentLocationDetails);
        DialogInterface.OnCancelListener onCancelListener = dialog -> initOverviewFragment(currentLocationDetails);

        mDevicesRepository.getSs2Sensors(sid, keepItCache, new DevicesRepository.Ss2SensorAvailabilityListener() {
            @Override
            public void onSS2SensorListAvailable(List<? extends SS2Sensor> sensorList) {
                gettingSensors = false;

                if (!keepItCache) {
                    getCamerasAndInitSS2Sensors(sensorList);
                } else {
                    initSensors(sensorList);
                }

                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }

                checkIfRefreshingShouldBeDismissed();
            }

            @Override
            public void onSensorListUnAvailable(BackendErrorSS2 backendError) {
                gettingSensors = false;
                checkIfRefreshingShouldBeDismissed();

                if (isFinishing()) {
                    return;
                }

                AlertDialog dialog;
                if (backendError == null) {
                    if (Utility.isNetworkAvailable(getBaseContext())) {
                        dialog = DialogUtils.createRetryDialog(
                                DashboardActivity.this,
                                R.string.base_station_get_failure,
                                (unused, which) -> getSS2Sensors(sid, keepItCache, completionHandler),
                                onClickListener,
                                onCancelListener
                        );
                    } else {
                        dialog = DialogUtils.createNoNetworkConnectionDialog(DashboardActivity.this, onClickListener, onCancelListener);
                    }
                } else {
                    dialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(DashboardActivity.this, backendError, onClickListener, onCancelListener);
                    if (dialog == null) {
                        dialog = DialogUtils.createRetryDialog(
                                DashboardActivity.this,
                                R.string.base_station_get_failure,
                                (unused, which) -> getSS2Sensors(sid, keepItCache, completionHandler),
                                onClickListener,
                                onCancelListener
                        );
                    }
                }
                dialog.show();
            }
        });
    }

    // Error dialog listeners exist only for a forced load; otherwise the dialog's buttons do
    // nothing extra. On success, a forced load reloads cameras first. A normal load applies the
    // sensors only when no camera request is running, because the camera completion applies them
    // itself. onFail is called only for BackendErrorSS3Exception. handle must return a value,
    // hence the null.
    private void getSS3Sensors(final boolean forceLoad, final @Nullable CompletionHandler completionHandler) {
        onBusyChanged(true);

        gettingSensors = true;

        LocationDetails currentLocationDetails = mDashboardViewModel.getCurrentLocationDetails();

        final DialogInterface.OnClickListener onClickListener;
        final DialogInterface.OnCancelListener onCancelListener;
        if (forceLoad) {
            onClickListener = (dialogInterface, i) -> initOverviewFragment(currentLocationDetails);
            onCancelListener = dialog -> initOverviewFragment(currentLocationDetails);
        } else {
            onClickListener = null;
            onCancelListener = null;
        }

        mDashboardViewModel.refreshSs3Sensors(forceLoad).handle((List<PbSensorV3> sensorList, Throwable throwable) -> {

            gettingSensors = false;

            if (sensorList != null) {

                if (forceLoad) {
                    getCamerasAndInitSS3Sensors(sensorList);
                } else if (!gettingCameras) {
                    initSensorsForOverview(sensorList);
                }

                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }

                checkIfRefreshingShouldBeDismissed();

            } else if (throwable != null) {
                checkIfRefreshingShouldBeDismissed();

                if (isFinishing()) {
                    return null;
                }

                AlertDialog dialog;
                if (throwable instanceof BackendErrorSS3Exception) {
                    BackendErrorSS3Exception exception = (BackendErrorSS3Exception) throwable;
                    if (completionHandler != null) {
                        completionHandler.onFail();
                    }

                    dialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(DashboardActivity.this, exception.getError(), onClickListener, onCancelListener);

                    if (dialog == null) {
                        dialog = DialogUtils.createRetryDialog(
                                DashboardActivity.this,
                                R.string.base_station_get_failure,
                                (unused, which) -> {
                                    setButtonsAvailability(false);
                                    getSS3Sensors(forceLoad, completionHandler);
                                },
                                onClickListener,
                                onCancelListener
                        );
                    }
                } else if (Utility.isNetworkAvailable(getBaseContext())) {

                    dialog = DialogUtils.createRetryDialog(
                            DashboardActivity.this,
                            R.string.base_station_get_failure,
                            (dialogInterface, which) -> {
                                setButtonsAvailability(false);
                                getSS3Sensors(forceLoad, completionHandler);
                            },
                            onClickListener,
                            onCancelListener
                    );

                } else {
                    dialog = DialogUtils.createNoNetworkConnectionDialog(DashboardActivity.this, onClickListener, onCancelListener);
                }

                dialog.show();
            }

            return null;
        });

    }

    // Sets analytics properties for the SS2 sensors, then makes the overview fragment (if shown)
    // re-initialise its components.
    private void initSensors(List<? extends SS2Sensor> sensors) {
        Analytics.setEnvironmentalSensorsV2Properties(sensors);
        OverviewFragment fragment = getOverviewFragment();
        if (fragment != null) {
            fragment.initializeComponents();
        }
    }

    // Same as initSensors, but for the SS3 sensor list.
    private void initSensorsForOverview(List<PbSensorV3> sensors) {
        Analytics.setSensorsProperties(sensors);
        OverviewFragment fragment = getOverviewFragment();
        if (fragment != null) {
            fragment.initializeComponents();
        }
    }

    /*******************************************************************************************\
    |* GETTING STATE
    \*******************************************************************************************/

    private void getState(@NonNull LocationDetails details) {
        // The same base-station and PIN check as getSensors. On completion, success or failure,
        // the state flag is cleared before the busy check, and the overview is redrawn only when
        // updated details arrived.
        if (!(LocationDetailsExtKt.hasBaseStation(details) && LocationDetailsExtKt.isPinUnlocked(details))) {
            return;
        }

        gettingState = true;

        onBusyChanged(true);

        mDashboardViewModel.refreshAlarmState(details)
                .whenComplete((updatedDetails, throwable) -> {
                    gettingState = false;
                    checkIfRefreshingShouldBeDismissed();
                    if (updatedDetails != null) {
                        initOverviewFragment(updatedDetails);
                    }
                }
        );
    }

    /**
     * Navigate to the live viewer of the given camera.
     *
     * @param cameraId the id of the camera to launch.
     */
    public void launchLiveViewerActivity(String cameraId) {
        // Routes through the navigator, unlike the private overloads below, which start the
        // fullscreen viewer activity directly.
        navigator.navigateTo(new CameraLiveViewerRoute(cameraId, null, null));
    }

    // Opens the fullscreen viewer from push notification data.
    private void launchLiveViewerActivity(PushNotificationData data) {
        Intent intent = CameraLiveViewerFullscreenActivity.createWithPNData(this, data);
        this.startActivity(intent);
    }

    // Opens the fullscreen viewer for a camera chosen from a widget.
    private void launchLiveViewerActivity(SsCamera camera) {
        Intent intent = CameraLiveViewerFullscreenActivity.createWithCamera(this, camera);
        this.startActivity(intent);
    }

    // Marks the clip as opened from the recent event card.
    public void launchRecordedPlayer(String cameraId, Event event, Boolean usingFilteredList) {
        CameraRecordedEventRoute payload = new CameraRecordedEventRoute(
                cameraId,
                event.getEventId(),
                RecordedClipLaunchSource.RECENT_EVENT_CARD,
                usingFilteredList,
                null
        );
        navigator.navigateTo(payload);
    }

    /*******************************************************************************************\
    |* ON SOCKET EVENT METHODS
    \*******************************************************************************************/


    private void onSocketLinkEvent(LiveEvent<SocketLinkEvent> socketUpdate) {
        // Sends each socket update by its type. Update types not listed here are ignored.
        SocketLinkEvent eventHack = socketUpdate.getContent();

        if (eventHack instanceof SocketLinkEvent.Standard) {
            onEvent(((SocketLinkEvent.Standard) eventHack).getEvent());
        } else if (eventHack instanceof SocketLinkEvent.Hidden) {
            onHiddenEvent(((SocketLinkEvent.Hidden) eventHack).getEvent());
        } else if (eventHack instanceof SocketLinkEvent.Camera) {
            onCameraEvent(((SocketLinkEvent.Camera) eventHack).getCameraEvent());
        } else if (eventHack instanceof SocketLinkEvent.Disconnect) {
            onSocketDisconnect();
        } else if (eventHack instanceof SocketLinkEvent.Reconnect) {
            onSocketReconnect();
        }
    }

    // Events for a SID other than the current one are only logged. The comparison runs on the UI
    // thread.
    private void onEvent(final Event event) {
        this.runOnUiThread(() -> {
            String sid = event.getSid();
            final String currentSid = getCurrentSid();
            Timber.tag("socket").d("formatted event: %s", event.toString());
            if (sid.equals(currentSid)) {
                mDashboardViewModel.onSocketEvent(event);
            }
        });

    }

    // Overview handling is skipped when the event is eligible for an interactive alarm and either
    // is such an event or no overview fragment is shown. For example, an eligible, non-interactive
    // event with the overview present is handled.
    private void handleSocketEvent(DashboardUiEvent.HandleSocketEvent handle) {
        boolean cannotInteract = handle.isEligibleForInteractiveAlarm()
                                 && (handle.isInteractiveAlarmEvent()
                                     || getOverviewFragment() == null);

        if (!cannotInteract) {
            handleOverViewEvents(handle.getEvent());
        }
    }

    // Needs a shown overview and an event state. A countdown event starts the countdown, using the
    // exit delay for both arguments, once past the time threshold. Any other event sets the system
    // state, with the flag true when it differs from the current alarm state.
    private void handleOverViewEvents(Event event) {
        AlarmState alarmState = getAlarmState();
        AlarmState eventState = event.getActivityState();
        EventType eventType = event.getEventType();

        OverviewFragment overviewFragment = getOverviewFragment();
        if (overviewFragment == null || eventState == null) {
            return;
        }

        if (eventType == EventType.ACTIVITY_COUNT) {
            final int exitDelay = event.getExitDelay();
            long timestampDiff = event.getTimestamp() - overviewFragment.getStateUpdatedTime();

            if (timestampDiff > COUNTDOWN_EVENT_TIMEDIFF_THRESHOLD) {
                overviewFragment.startCountdown(eventState, exitDelay, exitDelay);
            }
        } else {
            overviewFragment.setSystemState(eventState, alarmState != eventState);
        }
    }

    // Acts only for the current SID with the overview shown and the PIN unlocked, and only on
    // countdown events. Other hidden events are ignored. The countdown start is posted to the UI
    // thread.
    private void onHiddenEvent(final Event event) {
        final String socketSid = event.getSid();
        final String currentSid = getCurrentSid();
        final LocationDetails locationDetails = mDashboardViewModel.getCurrentLocationDetails();

        final OverviewFragment overviewFragment = getOverviewFragment();
        if (overviewFragment != null
            && socketSid.equals(currentSid)
            && locationDetails != null
            && LocationDetailsExtKt.isPinUnlocked(locationDetails)
        ) {
            final AlarmState eventState = event.getActivityState();
            final EventType eventType = event.getEventType();
            if (eventType == EventType.ACTIVITY_COUNT) {
                final int exitDelay = event.getExitDelay();
                long timestampDiff = event.getTimestamp() - overviewFragment.getStateUpdatedTime();
                if (timestampDiff > COUNTDOWN_EVENT_TIMEDIFF_THRESHOLD) {
                    DashboardActivity.this.runOnUiThread(() -> overviewFragment
                            .startCountdown(
                                    eventState,
                                    exitDelay,
                                    exitDelay)
                    );
                }
            }
        }
    }

    // A setup event is always logged, but the confirmation dialog appears only when its SID
    // matches the current location. An already-registered camera opens the error screen whatever
    // the SID.
    private void onCameraEvent(CameraEvent cameraEvent) {

        switch (cameraEvent.getEventType()) {
            case CAMERA_SETUP:

                Bundle params = new Bundle();
                params.putString("Screen", getCurrentScreenName());
                if (cameraEvent.getUuid() != null) {
                    params.putString("Camera_UUID", cameraEvent.getUuid());
                }
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Event_Received, params);

                final String cameraName = cameraEvent.getName();
                final String sid = cameraEvent.getSid();

                DashboardActivity.this.runOnUiThread(() -> {
                    if (sid != null && sid.equals(getCurrentSid())) {
                        showCameraSetupConfirmation(sid, cameraName); //if the SID is the same as the current one we show the dialog
                    }
                });
                break;
            case ALREADY_REGISTERED:
                startActivity(CameraInstallErrorActivity.create(this, cameraEvent.getName())); // camera already exists
                break;
            default:
                // do nothing
                break;
        }
    }

    private void onSocketDisconnect() {
        // Give connectivity a moment to come back before showing the network error.
        if (!Utility.isNetworkAvailable(this)) {

            // The error is only scheduled when the network is already down at disconnect time. It
            // is posted with the token, so onSocketReconnect can cancel it if the socket returns
            // within the delay.
            Runnable delayedNetworkError = () -> showNetworkError("Socket Disconnected");
            HandlerCompat.postDelayed(
                    networkErrorHandler,
                    delayedNetworkError,
                    mNetworkErrorToken,
                    NETWORK_ERROR_DELAY
            );
        }
    }

    // Cancels the pending disconnect error, clears the UI if the no-connection fragment is shown,
    // and always reloads the user on the UI thread.
    private void onSocketReconnect() {
        networkErrorHandler.removeCallbacksAndMessages(mNetworkErrorToken);

        if (mDashboardFragmentManager.isNoConnectionFragmentVisible()) {
            DashboardActivity.this.runOnUiThread(() -> resetUI(false));
        }

        DashboardActivity.this.runOnUiThread(() -> getUser(false));
    }

    // Maps the current tab to the screen name used in analytics. With no current tab it returns
    // null.
    private String getCurrentScreenName() {
        DashboardTabType currentPage = getCurrentPage();
        if (currentPage == null) {
            return null;
        }
        return switch (currentPage) {
            case Overview -> "DashboardActivity";
            case Timeline -> "TimelineFragment";
            case Cameras -> "CamerasFragment";
            case MySystem -> "MySystemFragment";
        };
    }

    // A null camera name falls back to the "your" string. Refresh switches to the camera's
    // location, reloads the user and, after a 200 ms delay on a new Handler, opens the Cameras
    // tab.
    private void showCameraSetupConfirmation(final String sid, final String cameraName) {
        Timber.d("i just showed the confirmation with sid(%s) and name(%s)", sid, cameraName);
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.camera_setup_confirmation_title))
                .setMessage(getString(R.string.camera_setup_confirmation_message, (cameraName == null ? getString(R.string.your) : cameraName)))
                .setPositiveButton(getString(R.string.refresh_text), (dialogInterface, i) -> {
                    // Switch to the location the camera was set up at and refresh.
                    setCurrentSid(sid);
                    getUser(false);
                    new Handler().postDelayed(() -> setCurrentPage(DashboardTabType.Cameras), 200);
                })
                .create()
                .show();
    }

    // For the current location, the Overview tab is forced to update in place. Otherwise it opens
    // without forcing, then the location switches and the user reloads.
    public void investigateAlarm(String alarmSid) {
        boolean currentSidMatch = alarmSid.equals(getCurrentSid());
        setCurrentPage(DashboardTabType.Overview, currentSidMatch);

        if (!currentSidMatch) {
            setCurrentSid(alarmSid);
            getUser(false);
        }
    }

    // A single dismiss button with no action.
    private void showLocationNoLongerActiveDialog() {
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.location_no_longer_active_title)
                .setPositiveButton(R.string.continue_button_text, null)
                .create()
                .show();
    }

    // Returns null whenever the main content fragment is absent, for example while the splash or
    // an error fragment is shown.
    @Nullable
    public OverviewFragment getOverviewFragment() {
        DashboardMainContentFragment mainContentFragment = mDashboardFragmentManager.getMainContentFragment();
        if (mainContentFragment != null) {
            return mainContentFragment.getOverviewFragment();
        } else {
            return null;
        }
    }

    /**
     * Handles an arming reminder data push: changes the alarm state or opens the reminder for editing.
     */
    public void takeDataPushNotificationAction(
            DataPushNotificationObject dataPushNotificationObject,
            boolean forceUpdate
    ) {
        // With a desired state and forceUpdate, the change is carried inside the Overview route.
        // Without forceUpdate, it is posted on the existing overview, and nothing happens when
        // none is shown. A reminder with a crontab may then offer conversion. With no desired
        // state, a reminder id opens that reminder for editing. The pending push is cleared in
        // every case.
        String desiredState = dataPushNotificationObject.getDesiredState();
        String reminderId = dataPushNotificationObject.getReminderId();

        if (!TextUtils.isEmpty(desiredState)) {
            String crontab = dataPushNotificationObject.getCrontab();

            if (forceUpdate) {
                navigator.navigateTo(new DashboardRoute(new DashboardRoutePage.Overview(
                        false,
                        new OverviewAlarmStateChangeRequest(
                                AlarmState.findByName(desiredState),
                                OverviewRepository.SystemStateChangeSource.ArmingReminder,
                                reminderId,
                                crontab
                        )
                )));
            } else {
                OverviewFragment overviewFragment = getOverviewFragment();
                if (overviewFragment != null) {
                    overviewFragment.postState(
                            AlarmState.findByName(desiredState),
                            AnalyticsEvent.StateChangedByArmingReminder
                    );
                }
            }

            if (!TextUtils.isEmpty(reminderId) && !TextUtils.isEmpty(crontab)) {
                showConvertArmingPrompt(reminderId, desiredState, crontab);
            }
        } else if (!TextUtils.isEmpty(reminderId)) {
            navigator.navigateTo(
                    new UpdateAutomationEntryPoint(
                            AutomationType.ArmingReminder,
                            reminderId,
                            UpdateAutomationsLaunchedFrom.Onboarding,
                            null,
                            null,
                            null,
                            null
                    )
            );
        }

        mDataPushNotificationData = null;
    }

    // The converter is shown only when shouldShowArmingConverter allows it for this reminder.
    private void showConvertArmingPrompt(String reminderId, String desiredState, String crontab) {
        if (DashboardActivityExtKt.shouldShowArmingConverter(this, reminderId)) {
            showArmingReminderConverterToScheduleFragment(reminderId, desiredState, crontab);
        }
    }

    // requireNonNull throws if no main content fragment exists, so the dialog is shown through the
    // main content fragment's parent manager with an empty tag.
    private void showArmingReminderConverterToScheduleFragment(String reminderId, String desiredState, String crontab) {
        ArmingReminderConverterToScheduleFragment fragment =
                ArmingReminderConverterToScheduleFragment.newInstance(reminderId, desiredState, crontab);
        fragment.show(Objects.requireNonNull(mDashboardFragmentManager.getMainContentFragment()).getParentFragmentManager(), "");
    }

    /*******************************************************************************************\
    |* SPLASH SCREEN METHODS
    \*******************************************************************************************/
    public void startSplash() {
        // Resets the splash start time on every call, so the splash duration is measured from the
        // latest call.
        splashStartTime = System.currentTimeMillis();
        Timber.tag("SPLASH").d("STARTED");
        showKeyboard(false);
        mDashboardFragmentManager.displaySplashScreenFragment(binding.fragmentContainer.getId());
    }

    // A duration is logged only when the splash fragment is visible, but hiding and clearing the
    // connecting flag always happen.
    public void stopSplash() {
        if (mDashboardFragmentManager.isSplashScreenFragmentVisible()) {
            long duration = System.currentTimeMillis() - splashStartTime;
            Analytics.logPerformanceEvent(AnalyticsEvent.TimeInSplashScreen, duration);
        }

        Timber.tag("SPLASH").d("FINISHED");
        mDashboardFragmentManager.hideSplashScreenFragment();
        splashScreenViewModel.getValue().setConnecting(false);
    }

    /*******************************************************************************************\
    |* OTHER METHODS
    \*******************************************************************************************/

    private void logAccessibilityAnalytics() {
        // The magnification flag is left out of the event if that secure setting does not exist.
        // The event is logged only when both the configuration and the accessibility service are
        // available.
        Configuration config = getResources().getConfiguration();
        AccessibilityManager accMgr = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);

        if (config != null && accMgr != null) {
            Bundle params = new Bundle();
            params.putBoolean("accessibility_enabled", accMgr.isEnabled());
            params.putBoolean("touch_exploration_enabled", accMgr.isTouchExplorationEnabled());
            params.putFloat("font_scale", config.fontScale);
            params.putFloat("screen_density_dpi", (float) config.densityDpi);
            List<String> enabledServices = new ArrayList<>();
            for (AccessibilityServiceInfo info : accMgr.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
                enabledServices.add(info.getId());
            }
            params.putStringArrayList("enabled_services", (ArrayList<String>) enabledServices);
            try {
                params.putBoolean("magnification_enabled", Settings.Secure.getInt(getContentResolver(), "accessibility_display_magnification_enabled") != 0);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            Analytics.logEvent(AnalyticsEvent.Device_Accessibility_Stats, params);
        }
    }

    // "Socket Disconnected" is the source that onSocketDisconnect passes in, and it is logged as a
    // separate banner event. Every other source is logged as No_Connection_Shown.
    private void logNoConnectionAnalytics(ErrorType errorType, String source) {
        Bundle params = new Bundle();
        params.putString("Reason", errorType.name());
        params.putString("Source", source);

        if (source.equals("Socket Disconnected")) {
            Analytics.logEvent(AnalyticsEvent.Socket_Disconnect_Banner_Shown, params);
        } else {
            Analytics.logEvent(AnalyticsEvent.No_Connection_Shown, params);
        }
    }

    /**
     * Clears the busy state and re-enables the buttons once no data request is pending.
     */
    private void checkIfRefreshingShouldBeDismissed() {
        if (!isGettingData()) {
            onBusyChanged(false);
            setButtonsAvailability(true);
        }
    }

    // True while any of the user, sensor, state or camera requests is still pending.
    private boolean isGettingData() {
        return gettingUser || gettingSensors || gettingState || gettingCameras;
    }

    // Button state is kept in OverviewViewModel, not on views held here.
    private void setButtonsAvailability(boolean anvailability) {
        mViewModel.setButtonAvailability(anvailability);
    }

    // Demo mode counts as logged in even with no stored id or credentials.
    private boolean isUserLoggedIn() {
        AuthTokenProvider authTokenProvider = KoinScopeUtilsKt.getAuthTokenProvider();
        return (loggedUserID != null && authTokenProvider.hasValidCredentials())
                || mDashboardViewModel.demoMode();
    }

    // The widget-count null check covers calls made before onCreate has assigned the logger. The
    // splash hides the dashboard while the logout starts, and the fade-out replaces the default
    // exit transition.
    private void onNoUser() {
        Timber.d("Logging out because userId not found in storage..");
        if (widgetCountAnalyticsLogger != null) {
            widgetCountAnalyticsLogger.clearWidgetsCountProperties();
        }
        startSplash();
        Utility.logoutFuture(this, false, false);
        finish();
        // fade out instead of using the default transition
        overridePendingTransition(0, R.anim.fade_out);
    }
}
