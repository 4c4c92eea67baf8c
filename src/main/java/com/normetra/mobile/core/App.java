/*
 * Bootstraps the process when Android creates the Application. It stores the instance for static
 * context lookups and plants a file-backed Timber tree. It watches the current user id, so that
 * each time the id changes the Koin graph is rebuilt and, for a signed-in user, user-bound
 * services are started. It then registers the app's notification channels in one batch, starts
 * Talkable on a background thread, and attaches process lifecycle, activity lifecycle and
 * theme-change listeners. As Coil's singleton factory it hands out the ImageLoader held in Koin,
 * so image loading depends on the graph that the uid observer builds.
 */
package com.normetra.mobile.core;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import coil3.ImageLoader;
import coil3.SingletonImageLoader;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.androiddfulibrary.dfu.DfuServiceInitiator;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.core.utils.ExcludeFromCoverage;
import com.normetra.mobile.data.repositories.ProductResourceRepository;
import com.normetra.mobile.data.repositories.sid.SidRepository;
import com.normetra.mobile.data.repositories.sid.SidRepositoryImpl;
import com.normetra.mobile.demo.DemoMode;
import com.normetra.mobile.di.KoinConfiguratorKt;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils;
import com.normetra.mobile.utils.logging.TimberFileLogger;
import com.normetra.mobile.widgets.utils.ThemeChangeReceiver;
import com.talkable.sdk.Talkable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

@ExcludeFromCoverage
public class App extends Application implements SingletonImageLoader.Factory {

    /**
     * Held in a field so the LiveData passed to observeForever in onCreate stays referenced for as
     * long as the Application lives.
     */
    private LiveData<String> mUidLiveData;
    /**
     * Assigned at the start of onCreate; until then getContext returns null.
     */
    private static App sInstance;

    /** The application context, for code that has no Context of its own. */
    public static Context getContext() {
        // Returns null if called before onCreate has run, for example from a static initializer
        // that runs too early.
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup so that code started by the steps below can already call
        // getContext.
        sInstance = this;

        // Planted before the first log call so that the startup line below is already written by
        // the file logger.
        Timber.plant(new TimberFileLogger(this));
        Timber.i("Starting App version %s (%d)",
                "7.73.0", 21081);

        // A system property read by kotlinx.coroutines, set here during startup so the debug
        // setting is in place before this onCreate launches any coroutine work.
        System.setProperty("kotlinx.coroutines.debug", "on");

        // The same LiveData is handed to DemoMode and observed here, so both follow one source for
        // the signed-in user id.
        mUidLiveData = SharedPrefUtils.monitorCurrentUserId(this);
        DemoMode.setUid(mUidLiveData);
        // observeForever is used because an Application has no lifecycle owner. The callback runs
        // on the main thread for the current value, if one is set, and again for each later
        // change, including a change to null on sign-out.
        mUidLiveData.observeForever(uid -> {
            Timber.d("(Re)Starting Koin");

            // Koin is reloaded on every emission, before anything below reads from it, so the
            // KoinJavaComponent.get calls resolve against the graph built for the current user.
            KoinConfiguratorKt.reloadKoin(this);

            // User-bound services are only started once a user is signed in
            if (uid != null) {
                // The remote config repository is set on RemoteConfigUtils before the
                // isBrazeEnabled query further down in this same branch.
                RemoteConfigUtils.setRepository((RemoteConfigRepository) KoinJavaComponent.get(RemoteConfigRepository.class));
                AppAnalyticsExtKt.userPropertiesAnalytics(this);
                // Crashlytics receives the uid only in this branch, so it is never set up with a
                // null user.
                AppCrashlyticsExtKt.initializeCrashlytics(this, uid);
                AppFeedbackExtKt.initQualtrics(this);
                AppRegionExtKt.monitorRegionVariables(this);
                AlarmEventMonitorKt.monitorAlarmEvents(this);
                ((ProductResourceRepository) KoinJavaComponent.get(ProductResourceRepository.class)).load();
                // The location scope follows the current location's sid from here on.
                ((SidRepositoryImpl) KoinJavaComponent.get(SidRepository.class)).load(KoinJavaComponent.getKoin());
                // Braze starts only for a signed-in user and only when this remote flag is on; the
                // check runs again on each later uid change.
                if (RemoteConfigUtils.isBrazeEnabled()) {
                    AppBrazeExtKt.initBraze(this);
                }
            }

            // These two steps run on every emission, signed in or not, after the user-bound block.
            AppCleanupExtKt.cleanMediaFiles(this);
            AppPrefsExtKt.monitorAppPrefs(this);
        });

        // Runs once per process, after the observer is registered, and does not wait for a uid.
        Analytics.init(this);

        // All channels are collected here and created together by one createNotificationChannels
        // call below. Creating an id that already exists updates its name and description rather
        // than adding a second channel, so the same list can be sent on every start.
        List<NotificationChannel> appNotificationChannels = new ArrayList<>();

        /* download */
        NotificationChannel downloadNotificationChannel = new NotificationChannel(
                getString(R.string.notification_channel_download_id),
                getString(R.string.notification_channel_download_name),
                NotificationManager.IMPORTANCE_LOW);
        downloadNotificationChannel
                .setDescription(getString(R.string.notification_channel_download_description));
        appNotificationChannels.add(downloadNotificationChannel);


        /* alarm channel */
        NotificationChannel alarmNotificationChannel = new NotificationChannel(
                getString(R.string.notification_channel_alarm_id),
                getString(R.string.notification_channel_alarm_name),
                NotificationManager.IMPORTANCE_HIGH);
        // Alarms use high importance and vibration so that they can appear as heads-up
        // notifications.
        alarmNotificationChannel.setDescription(getString(R.string.notification_channel_alarm_description));
        alarmNotificationChannel.enableVibration(true);
        appNotificationChannels.add(alarmNotificationChannel);


        /* event channel */
        NotificationChannel eventNotificationChannel = new NotificationChannel(
                getString(R.string.notification_channel_event_id),
                getString(R.string.notification_channel_event_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        eventNotificationChannel.setDescription(getString(R.string.notification_channel_event_description));
        appNotificationChannels.add(eventNotificationChannel);

        /* error channel */
        NotificationChannel errorNotificationChannel = new NotificationChannel(
                getString(R.string.notification_channel_error_id),
                getString(R.string.notification_channel_error_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        errorNotificationChannel.setDescription(getString(R.string.notification_channel_error_description));
        appNotificationChannels.add(errorNotificationChannel);

        /* activity channel */
        NotificationChannel activityNotificationChannel = new NotificationChannel(
                getString(R.string.notification_channel_activity_id),
                getString(R.string.notification_channel_activity_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        activityNotificationChannel.setDescription(getString(R.string.notification_channel_activity_description));
        appNotificationChannels.add(activityNotificationChannel);

        // The DFU library creates its own channel directly, outside the list that is batched
        // below.
        DfuServiceInitiator.createDfuNotificationChannel(this);

        NotificationChannel doorbellRingNotificationChannel = new NotificationChannel(
                getString(R.string.notification_channel_doorbell_ring_id),
                getString(R.string.notification_channel_doorbell_ring_name),
                NotificationManager.IMPORTANCE_HIGH);
        doorbellRingNotificationChannel.setDescription(getString(R.string.notification_channel_doorbell_ring_description));
        // The chime is tagged as a notification event that uses the ring stream as its legacy
        // stream type.
        AudioAttributes atts = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .setLegacyStreamType(AudioManager.STREAM_RING)
                .build();
        doorbellRingNotificationChannel.setSound(Uri.parse("android.resource://" + getPackageName() +
                "/raw/ss_ding_dong"), atts);
        doorbellRingNotificationChannel.enableVibration(true);
        appNotificationChannels.add(doorbellRingNotificationChannel);

        NotificationChannel widgetNotificationChannel = new NotificationChannel(
                getString(R.string.notification_channel_widget_id),
                getString(R.string.notification_channel_widget_name),
                NotificationManager.IMPORTANCE_LOW);
        // Widget notifications are low importance and explicitly silent of vibration.
        widgetNotificationChannel.enableVibration(false);
        appNotificationChannels.add(widgetNotificationChannel);


        /* Platform Features channels */
        setRemindersNotificationChannel(appNotificationChannels);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // If NOTIFICATION_SERVICE yields null, no channel is created at all and the user only sees
        // a short toast.
        if (notificationManager != null) {
            notificationManager.createNotificationChannels(appNotificationChannels);
        } else {
            Toast.makeText(this, R.string.notification_manager_error, Toast.LENGTH_SHORT).show();
        }


        // Started after the channel setup; the work runs on a separate thread so it does not block
        // onCreate.
        initOnBackground();

        // Observing ProcessLifecycleOwner reports the whole app moving between foreground and
        // background, not the state of single activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());

        // Pin
        registerActivityLifecycleCallbacks(new AppPinLifecycleCallbacks());

        // Register light/dark theme change
        ContextCompat.registerReceiver(
                this,
                new ThemeChangeReceiver(this),
                new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED
        );
    }

    /**
     * Each call creates a new single-thread executor for Talkable.initialize. Any Exception it
     * throws is logged as a warning and recorded in Crashlytics rather than crashing the process.
     */
    private void initOnBackground() {
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                Talkable.initialize(this);
            } catch (Exception e) {
                Timber.w(e, "Could not initialize Talkable");
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }

    /* platform features channels */

    private void setRemindersNotificationChannel(List<NotificationChannel> appNotificationChannels) {
        // Reminders use high importance with vibration. The channel is only added to the caller's
        // list here; it is created later, when that list is passed to createNotificationChannels.
        NotificationChannel eventNotificationChannel = new NotificationChannel(
                getString(R.string.notification_channel_reminder_id),
                getString(R.string.notification_channel_reminder_name),
                NotificationManager.IMPORTANCE_HIGH);
        eventNotificationChannel.setDescription(getString(R.string.notification_channel_reminder_description));
        eventNotificationChannel.enableVibration(true);
        appNotificationChannels.add(eventNotificationChannel);
    }

    @NonNull
    @Override
    public ImageLoader newImageLoader(@NonNull Context context) {
        // The loader comes from Koin, so the first image request must come after reloadKoin has
        // run in the uid observer. The context argument is not used.
        return (ImageLoader) KoinJavaComponent.get(ImageLoader.class);
    }
}
