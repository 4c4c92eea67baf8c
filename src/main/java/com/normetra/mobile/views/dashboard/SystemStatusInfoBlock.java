/*
 * Shows a dashboard status block with a title, a subtitle and an alert line that describe the
 * monitored system's state. Data arrives through three init overloads: subscription, event list
 * and sensor response. When the required inputs are present, the block fades out, recomputes its
 * text in update and fades back in. update picks one message in priority order (alarm, entry or
 * alarm count, recent alarm, then police dispatch, SS1, offline, power outage, sensor and camera
 * status, or a salutation) and connects clicks to the matching ClickAction callback. Two Handlers
 * drive timed text, and both are cleared on detach.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.EventType;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.AlarmState;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.enums.SsCameraStatus;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.utils.SettingsAccessUtility;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Vars;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SystemStatusInfoBlock extends LinearLayout {

    /* Views */
    @BindView(R.id.alert_text)
    protected TextView alertTextView;
    @BindView(R.id.title_text)
    protected TextView titleTextView;
    @BindView(R.id.subtitle_text)
    protected TextView subtitleTextView;

    /* Animation handlers */
    private Handler timeHandler = new Handler();
    /**
     * statusHandler runs the three-second refresh steps and the swap from salutation to date;
     * timeHandler runs the minute-by-minute alarm title updater. They are cleared separately, so
     * each sequence can be cancelled on its own.
     */
    private Handler statusHandler = new Handler();
    /**
     * Length in milliseconds of each fade half, read from resources in init; it stays 0 in edit
     * mode.
     */
    private int durationUpdate;

    /* Click */
    private ClickAction clickAction;

    /* Internal properties */
    private SsSubscription subscription = null;
    /**
     * Scanned from index 0 by getAlarmEvent and thereWasARecentAlarm, which act on the
     * earliest-indexed matches, so the list's order decides which event is shown.
     */
    private List<Event> events = null;
    /**
     * Optional input; if it is null when update reaches the no-alarm branches, the block falls
     * back to the salutation.
     */
    private SS3SensorsResponse ss3SensorsResponse = null;
    /**
     * Set by startRefreshingSequence. While it is true, checkIfAllRequiredInfoPresent also waits
     * for the sensor response. It is cleared at the end of the fade-out, just before update runs.
     */
    private boolean forceUpdate = false;

    /* Logic */
    private Runnable updateAlarmTitleRunnable;

    /* Lifecycle */

    public SystemStatusInfoBlock(Context context) {
        super(context);
        init();
    }

    public SystemStatusInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SystemStatusInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children directly under this
        // LinearLayout.
        inflate(getContext(), R.layout.system_status_block, this);

        // In the layout editor, binding and the resource lookup are skipped, so the view fields
        // stay null and durationUpdate stays 0.
        if(!isInEditMode()) {
            ButterKnife.bind(this);

            durationUpdate = getResources().getInteger(R.integer.event_card_update_transition_anim_duration);

            alertTextView.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing every queued callback stops the alarm title updater and any pending status
        // steps from touching views after the block leaves the window.
        timeHandler.removeCallbacksAndMessages(null);
        statusHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /** Reset UI */

    public void resetUI(boolean startRefresh) {
        // Dropping all three inputs means the next transition waits for fresh data; only
        // timeHandler is cleared here.
        subscription = null;
        events = null;
        ss3SensorsResponse = null;
        timeHandler.removeCallbacksAndMessages(null);
        // With startRefresh the block shows the connecting messages; otherwise it shows the
        // salutation.
        if(startRefresh)
            startRefreshingSequence(false);
        else
            displaySalutation();
    }

    /** Inject the data */

    public void init(SsSubscription newSubscription) {
        // The overloads can arrive in any order. Once the required set is complete, every later
        // call runs another full transition.
        subscription = newSubscription;
        checkIfAllRequiredInfoPresent();
    }

    public void init(List<Event> newEvents) {
        events = newEvents;
        checkIfAllRequiredInfoPresent();
    }

    public void init(SS3SensorsResponse responses) {
        ss3SensorsResponse = responses;
        checkIfAllRequiredInfoPresent();
    }

    /** Logic and update */

    public void startRefreshingSequence(boolean forceUpdate) {
        // With forceUpdate true, the next transition also waits for sensor data.
        this.forceUpdate = forceUpdate;
        // The alarm title timer would otherwise keep overwriting the date below.
        timeHandler.removeCallbacksAndMessages(null);

        // The subtitle shows "connecting" at once, "checking for errors" after 3 s and "testing
        // sensors" after 6 s, because the inner post is scheduled only when the outer one runs.
        final long smallDelay = TimeUnit.SECONDS.toMillis(3);

        alertTextView.setVisibility(GONE);
        titleTextView.setText(DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
        subtitleTextView.setText(R.string.connecting_to_base_station);
        subtitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); // clear arrow

        statusHandler.postDelayed(() -> {
            subtitleTextView.setText(R.string.checking_for_errors);
            statusHandler.postDelayed(() -> {
                subtitleTextView.setText(R.string.testing_sensors);
            }, smallDelay);
        }, smallDelay);

        // Clicks stay disabled until update attaches a listener for the new state.
        setOnClickListener(null);
    }

    private void checkIfAllRequiredInfoPresent() {
        // For example, with subscription and events set and forceUpdate false, a null sensor
        // response does not block the update; with forceUpdate true it does.
        if(subscription == null || events == null ||
                (forceUpdate && ss3SensorsResponse == null))
            return;

        updateWithTransition();
    }

    public void updateWithTransition() {
        // Clearing both handlers cancels pending refresh steps, the salutation swap and the old
        // alarm timer, so none of them can overwrite the new text during the fade.
        timeHandler.removeCallbacksAndMessages(null);
        statusHandler.removeCallbacksAndMessages(null);

        // The end action swaps the content while the block is fully transparent, then fades back
        // in over the same duration.
        animate()
                .alpha(0)
                // Hide visibility
                .setDuration(durationUpdate)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> {
                    // Update with new data
                    forceUpdate = false;
                    update();
                    // Again show visibility
                    animate().setDuration(durationUpdate)
                            .setInterpolator(new AccelerateInterpolator())
                            .alpha(1);
                });
    }

    private void update() {
        final Resources resources = getResources();
        // Without a subscription or a base station, no branch runs; the text views are only made
        // visible with the text they already hold.
        if(subscription != null && subscription.hasBaseStation()) {
            final AlarmState alarmState = subscription.getLocation().getSystem().getAlarmState();
            // For an active alarm, the alert line is shown and the title names the alarm event
            // with its elapsed time, refreshed every minute.
            if(alarmState == AlarmState.ALARM) {
                /* There's an alarm! */
                alertTextView.setVisibility(VISIBLE);

                // Update title
                final Event alarmEvent = getAlarmEvent();
                // If the list holds no alarm event, the title, the subtitle and any earlier click
                // listener are left as they were.
                if(alarmEvent != null) {
                    updateAlarmTitleAndStartTimeUpdater(alarmEvent);

                    // Update subtitle
                    subtitleTextView.setText(R.string.see_what_happened);
                    subtitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0); // add arrow

                    if(clickAction != null)
                        setOnClickListener(v -> clickAction.isAlarming(alarmEvent));
                }

            } else if(alarmState == AlarmState.ENTRY || alarmState == AlarmState.ALARM_COUNT) {
                /* The SS3 tells us that there has been a ALARM_COUNT recently - show it */
                alertTextView.setVisibility(GONE);

                // Update title
                titleTextView.setText(R.string.dashboard_status_alarm_count_title);

                // Update subtitle
                final Event alarmEvent = getAlarmEvent();
                // For ENTRY or ALARM_COUNT, the subtitle names the sensor and its type, or the
                // type and serial when the sensor name is an empty string.
                if(alarmEvent != null) {
                    // A null sensor name is not equal to "", so it takes the first format.
                    if(!"".equals(alarmEvent.getSensorName())) {
                        subtitleTextView.setText(resources.getString(R.string.dashboard_alarm_count_details, alarmEvent.getSensorName(), alarmEvent.getSensorTypeName()));
                    } else {
                        subtitleTextView.setText(resources.getString(R.string.dashboard_alarm_count_details, alarmEvent.getSensorTypeName(), alarmEvent.getSensorSerial()));
                    }

                    // Update subtitle
                    subtitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0); // add arrow
                }
                // Here the listener is attached even when alarmEvent is null, so isAlarming can
                // receive null.
                if(clickAction != null)
                    setOnClickListener(v -> clickAction.isAlarming(alarmEvent));
            } else if(thereWasARecentAlarm()) {
                // This branch is reached only when the state is neither alarm nor count and
                // thereWasARecentAlarm found a cancelled alarm from the last 12 hours.
                alertTextView.setVisibility(GONE);
                // Update title
                titleTextView.setText(R.string.dashboard_status_recent_alarm);

                final Event alarmEvent = getAlarmEvent();
                if(alarmEvent != null) {
                    subtitleTextView.setText(R.string.see_what_happened);
                    // Update subtitle
                    subtitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0); // add arrow

                    // Like the other branches, this one checks clickAction for null
                    // before the listener uses it.
                    if(clickAction != null)
                        setOnClickListener(v -> clickAction.isAlarming(alarmEvent));
                }
            } else {
                /* There's no alarm */
                final boolean isMissingPoliceDispatch = subscription.isMissingPoliceDispatch();
                // The checks below run in priority order and the first true one wins. For example,
                // a system that is both offline and on battery shows only the offline message.
                final boolean isSS1 = subscription.getLocation().getSystem().getVersion() == 1;
                final boolean isOffline = subscription.getLocation().getSystem().isOffline();
                final boolean isOnBattery = subscription.getLocation().getSystem().getPowerOutage();

                // Always hide the event card
                alertTextView.setVisibility(GONE);
                // The arrow is added up front; later code removes it only in the sensor branch
                // when no settings link is offered.
                subtitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0); // add arrow

                if(isMissingPoliceDispatch) {
                    // Error status card
                    titleTextView.setText(getContext().getString(R.string.no_police_dispatch_header));
                    subtitleTextView.setText(getContext().getString(R.string.no_police_dispatch_description));

                    if(clickAction != null)
                        setOnClickListener(v -> clickAction.missingPoliceDispatch());
                } else if(isSS1) {
                    // Error status card
                    titleTextView.setText(R.string.dashboard_upgrade_required_title);
                    // Html.fromHtml renders markup in the upgrade message after the support phone
                    // number is formatted into it.
                    subtitleTextView.setText(Html.fromHtml(resources.getString(R.string.dashboard_upgrade_ss1_message, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER)));

                    if(clickAction != null)
                        setOnClickListener(v -> clickAction.isSS1());
                } else if(isOffline) {
                    // Error status card
                    titleTextView.setText(R.string.dashboard_status_offline);
                    subtitleTextView.setText(R.string.troubleshoot);

                    if(clickAction != null)
                        setOnClickListener(v -> clickAction.troubleshootOffline());
                } else if(isOnBattery) {
                    // Error status card
                    titleTextView.setText(R.string.dashboard_status_power_outage);
                    subtitleTextView.setText(R.string.learn_more_text);

                    if(clickAction != null)
                        setOnClickListener(v -> clickAction.troubleshootPowerOutage());
                } else if(ss3SensorsResponse != null) {
                    /* Show status of devices */

                    // Offline sensors
                    final int countOfflineDevices = ss3SensorsResponse.getOfflineSensors().size();

                    // Entry sensors open
                    int countOpenEntrySensors;
                    final List<SS3Sensor> sensors = ss3SensorsResponse.getSensors(SensorType.ENTRY_SENSOR);
                    final List<SS3Sensor> sensorsOpen = new ArrayList<>();
                    for (SS3Sensor sensor : sensors)
                        if (sensor.getStatus().getTriggered())
                            sensorsOpen.add(sensor);
                    countOpenEntrySensors = sensorsOpen.size();

                    // Low battery sensors
                    final int countLowBatterySensors = ss3SensorsResponse.getLowBatterySensors().size();

                    // Offline cameras
                    int countOfflineCameras = 0;
                    final List<SsCamera> cameras = subscription.getLocation().getSystem().getCameras();
                    // A null camera list counts as zero offline cameras.
                    if (cameras != null)
                        for (SsCamera camera : cameras)
                            if (camera.getStatus().equals(SsCameraStatus.OFFLINE))
                                countOfflineCameras += 1;

                    boolean userHasAccessToSettings = SettingsAccessUtility.hasAccessToDeviceSettings(subscription);

                    // Offline sensors and cameras are summed into one plural title; for example, 2
                    // offline sensors and 1 offline camera give quantity 3. The order of priority
                    // is offline, then open entry sensors, then low battery, then everything OK.
                    if (countOfflineDevices > 0 || countOfflineCameras > 0) {
                        titleTextView.setText(resources.getQuantityString(R.plurals.numDevicesNotResponding,
                                countOfflineDevices + countOfflineCameras,
                                countOfflineDevices + countOfflineCameras));
                        subtitleTextView.setText(R.string.learn_more);
                        // Users without device-settings access get an empty subtitle, because no
                        // link is offered to them.
                        if (!userHasAccessToSettings) {
                            subtitleTextView.setText("");
                        }
                    } else if(countOpenEntrySensors > 0) {
                        titleTextView.setText(resources.getQuantityString(R.plurals.numEntrySensorsOpen, countOpenEntrySensors, countOpenEntrySensors));
                        subtitleTextView.setText(R.string.learn_more_text);
                        if (!userHasAccessToSettings) {
                            subtitleTextView.setText("");
                        }
                    } else if(countLowBatterySensors > 0){
                        titleTextView.setText(R.string.everything_ok);
                        // Low battery still uses the "everything ok" title. The count is passed
                        // only as the plural quantity, with no format argument.
                        subtitleTextView.setText(resources.getQuantityString(R.plurals.numDevicesLowBattery, countLowBatterySensors));
                    } else {
                        titleTextView.setText(R.string.everything_ok);
                        subtitleTextView.setText(R.string.learn_more_text);
                        if (!userHasAccessToSettings) {
                            subtitleTextView.setText("");
                        }
                    }

                    // The status screen opens only when a click action is set and the user has
                    // settings access; otherwise the arrow and the listener are removed.
                    if(clickAction != null && userHasAccessToSettings)
                        setOnClickListener(v -> clickAction.goToSystemStatusActivity());
                    else {
                        subtitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        setOnClickListener(null);
                    }

                } else if(!forceUpdate) {
                    // Without sensor data the block falls back to the salutation.
                    displaySalutation();
                }
            }
        }

        // Runs on every path, including when there is no subscription, so both lines end visible.
        titleTextView.setVisibility(VISIBLE);
        subtitleTextView.setVisibility(VISIBLE);
    }

    /**
     * Shows a time-of-day greeting with a pull hint, then after 3 s fades the title to today's
     * date. The swap is posted on statusHandler, so a transition or detach cancels it.
     */
    public void displaySalutation() {
        titleTextView.setText(TimeUtility.getCurrentTimeOfDaySalutation(getResources()));
        subtitleTextView.setText(R.string.pull_to_update_status);

        subtitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); // no arrow
        setOnClickListener(null);

        statusHandler.postDelayed(() ->
                titleTextView.animate()
                        .alpha(0)
                        // Hide salutation
                        .setDuration(durationUpdate)
                        .setInterpolator(new DecelerateInterpolator())
                        .withEndAction(() -> {
                            // Restore the date text
                            titleTextView.setText(DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
                            // Again show the date text
                            titleTextView.animate()
                                    .setDuration(durationUpdate)
                                    .setInterpolator(new AccelerateInterpolator())
                                    .alpha(1);
                        }), TimeUnit.SECONDS.toMillis(3));


    }

    private boolean thereWasARecentAlarm() {
        // Scans events from the start while the system is OFF. ALARM_CANCEL sets a flag, and the
        // first ACTIVITY with state OFF sets sawActivity. A second ACTIVITY, or one that is not
        // OFF, ends the scan with false. The first ALARM decides the result: it counts only if a
        // cancel or an OFF activity came before it and it is under 12 hours old. For example,
        // [ACTIVITY OFF, ALARM 2 h ago] gives true, and [ALARM 2 h ago] alone gives false.
        boolean alarmActivity = false;
        boolean sawActivity = false;
        boolean wasAlarmCanceled = false;

        // Any state other than OFF returns false at once; events must be non-null past this point.
        if (subscription == null || subscription.getLocation().getSystem().getAlarmState() != AlarmState.OFF) {
            return alarmActivity;
        }

        for (Event event : events) {
            EventType eventType = event.getEventType();

            if (eventType == EventType.ALARM_CANCEL) {
                wasAlarmCanceled = true;
            } else if (eventType == EventType.ALARM) {
                // Only alarms from the last 12 hours count as recent
                long toleranceWindow = System.currentTimeMillis() / 1000 - TimeUnit.HOURS.toSeconds(12);
                boolean isAlarmWithinToleranceForm = event.getTimestamp() > toleranceWindow;
                alarmActivity = (sawActivity || wasAlarmCanceled) && isAlarmWithinToleranceForm;
                break;
            } else if (eventType == EventType.ACTIVITY){
                if (!sawActivity && event.getActivityState() == AlarmState.OFF) {
                    sawActivity = true;
                } else {
                    break;
                }
            }
        }

        return alarmActivity;
    }

    /**
     * Returns the first ALARM event, or the first ACTIVITY_COUNT whose simplified state is ENTRY;
     * it returns null if neither exists and throws if events is null.
     */
    public Event getAlarmEvent() {
        for (Event event : events) {
            final EventType eventType = event.getEventType();
            if (eventType == EventType.ALARM || (eventType == EventType.ACTIVITY_COUNT && event.getActivityState().simplify() == AlarmState.ENTRY))
                return event;
        }
        return null;
    }

    private void updateAlarmTitleAndStartTimeUpdater(Event event) {
        // The runnable reposts itself every minute on timeHandler, so the elapsed time stays
        // current until timeHandler is cleared by a refresh, a reset, a transition or a detach.
        updateAlarmTitleRunnable = () -> {
            // The system is alarming
            // So show the latest alarm
            final Resources resources = getResources();
            String elapsedTime = TimeUtility.getElapsedTimeString(getContext(), true, event.getTimestamp()).toLowerCase();
            if(!"".equals(event.getSensorName())) {
                titleTextView.setText(resources.getString(R.string.dashboard_alarm_details, event.getSensorName(), event.getSensorTypeName(), elapsedTime));
            } else {
                titleTextView.setText(resources.getString(R.string.dashboard_alarm_details, event.getSensorTypeName(), event.getSensorSerial(), elapsedTime));
            }
            timeHandler.postDelayed(updateAlarmTitleRunnable, TimeUnit.MINUTES.toMillis(1)); // Update the title once every minute
        };
        timeHandler.post(updateAlarmTitleRunnable); // kick it off immediately
    }

    /* Click Action */

    public void setClickAction(ClickAction clickAction) {
        // Listeners read this field when clicked, so a later replacement is used by listeners
        // already attached. update attaches a listener only if the field was non-null when it ran.
        this.clickAction = clickAction;
    }

    /**
     * One callback per displayed state; update attaches the callback that matches the message it
     * shows.
     */
    public interface ClickAction {
        void isAlarming(Event event);
        void isSS1();
        void missingPoliceDispatch();
        void troubleshootOffline();
        void troubleshootPowerOutage();
        void goToSystemStatusActivity();
    }

}
