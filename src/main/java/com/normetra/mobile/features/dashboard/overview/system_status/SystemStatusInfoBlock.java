/*
 * Dashboard status card that picks one title and subtitle from a subscription, recent events, an
 * SS3 sensor response and a boolean flag, and decides what a tap on the card does through a
 * ClickAction. Each init overload stores one input and calls checkIfAllRequiredInfoPresent. Once
 * every required input is present, it runs updateWithTransition, which fades out, lets update
 * choose a message in priority order, and fades back in. resetUI clears all inputs and shows
 * either the loading text or a greeting. Two Handlers drive the delayed subtitle and title changes
 * and the per-minute alarm title refresh, and both are cleared on detach.
 */
package com.normetra.mobile.features.dashboard.overview.system_status;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.data.models.extensions.EventExtKt;
import com.normetra.mobile.data.models.local.enums.EventType;
import com.normetra.mobile.data.repositories.SsDevicesRepository;
import com.normetra.mobile.databinding.SystemStatusBlockBinding;
import com.normetra.mobile.network.common.enums.SsCameraStatus;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorsResponse;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.DevicesUtility;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.SettingsAccessUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Logic:
 * 1.  If NTLD -- Something is wrong!
 * 2.  If the system is in alarm -- Something is really wrong!
 * 3.  If the system was in alarm less than 12 hours ago -- Things <i>were</i> wrong recently.
 * 4.  If there are offline devices -- Entire system may yet have a problem but the server is cool
 * 5.  If we can't load the list of bad devices, then we should wait.
 *
 * If we have some info but it is lacking in relevance / completeness,
 * (ex: no bad sensors but still loading incomplete list of offline devices)
 * We shall prioritize expressing that there are currently bad devices
 */
public class SystemStatusInfoBlock extends LinearLayout {

    private SystemStatusBlockBinding binding;
    /**
     * Milliseconds from a resource, used for both the fade-out and the fade-in halves of each
     * transition.
     */
    private int durationUpdate;

    /**
     * timeHandler carries only the repeating alarm-title runnable; statusHandler carries the
     * loading-subtitle and salutation delays. The no-argument Handler binds to the Looper of the
     * thread that builds the view.
     */
    private Handler timeHandler = new Handler();
    private Handler statusHandler = new Handler();
    /**
     * Kept in a field so the runnable can post itself again every minute.
     */
    private Runnable updateAlarmTitleRunnable;

    private SsSubscription subscription = null;
    private final List<Event> events = new ArrayList<>();
    private SS3SensorsResponse ss3SensorsResponse = null;
    /**
     * A Boolean rather than a boolean, so null can mean the value has not arrived yet, which is
     * distinct from false.
     */
    private Boolean shouldRemoveSystemState = null;
    private ClickAction clickAction;
    /**
     * When true, the sensor response becomes a required input before any update runs.
     */
    private boolean forceUpdate = false;

    /**
     * The branch chosen in update decides which callback a tap on the card triggers. The two NLTD
     * callbacks are wired to the separate call and learn-more buttons instead.
     */
    public interface ClickAction {
        void isSS1();
        void isAlarming(final Event alarmEvent);
        void troubleshootOffline();
        void troubleshootPowerOutage();
        void missingPoliceDispatch();
        void goToSystemStatusActivity();
        void launchNTLDLearnMoreArticle();
        void callNLTDCustomerService();
    }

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
        binding = SystemStatusBlockBinding.inflate(LayoutInflater.from(getContext()), this, true);
        durationUpdate = getResources().getInteger(R.integer.event_card_update_transition_anim_duration);

        // The alert text starts hidden; only the ALARM branch of update shows it.
        binding.alertText.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling both queues stops the alarm-title timer from reposting itself and keeps
        // delayed runnables from writing to a view that is no longer attached.
        timeHandler.removeCallbacksAndMessages(null);
        statusHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Clearing the inputs means all required init calls must arrive again before update runs. Only
     * the alarm-title timer is cancelled here, so statusHandler callbacks that are already queued
     * still run. The buttons are hidden because only the NLTD branch shows them and update never
     * hides them.
     */
    public void resetUI(boolean isLoading) {
        subscription = null;
        events.clear();
        ss3SensorsResponse = null;
        shouldRemoveSystemState = null;
        timeHandler.removeCallbacksAndMessages(null);

        binding.callUsButton.setVisibility(GONE);
        binding.learnMoreButton.setVisibility(GONE);

        if (isLoading)
            startRefreshingSequence(false);
        else
            displaySalutation();
    }

    /**
     * Every init overload stores its input and rechecks. Inputs may arrive in any order: the call
     * that completes the set triggers the update, and later calls trigger it again.
     */
    public void init(SsSubscription subscription) {
        this.subscription = subscription;
        checkIfAllRequiredInfoPresent();
    }

    public void init(List<Event> events) {
        // The list is copied, so later changes to the caller's list do not reach the card.
        this.events.clear();
        this.events.addAll(events);
        checkIfAllRequiredInfoPresent();
    }

    public void init(SS3SensorsResponse ss3SensorsResponse) {
        this.ss3SensorsResponse = ss3SensorsResponse;
        checkIfAllRequiredInfoPresent();
    }

    public void init(boolean shouldRemoveSystemState) {
        this.shouldRemoveSystemState = shouldRemoveSystemState;
        checkIfAllRequiredInfoPresent();
    }

    /**
     * Shows today's date with a "connecting" subtitle. The subtitle changes to "checking" after 3
     * s and to "testing" 3 s after that, for 6 s in total, unless updateWithTransition cancels the
     * queue first. Clearing the listener and drawable makes the card untappable while it loads.
     */
    public void startRefreshingSequence(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        long runSubtitle = TimeUnit.SECONDS.toMillis(3L);

        binding.alertText.setVisibility(GONE);
        binding.titleText.setText(DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
        binding.subtitleText.setText(R.string.connecting_to_base_station);
        binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        statusHandler.postDelayed(() -> {
            binding.subtitleText.setText(R.string.checking_for_errors);
            statusHandler.postDelayed(() -> binding.subtitleText.setText(R.string.testing_sensors), runSubtitle);
        }, runSubtitle);
        setOnClickListener(null);
    }

    private void checkIfAllRequiredInfoPresent() {
        // For example, with forceUpdate false a missing sensor response does not block the update,
        // but an empty event list or a null flag does.
        if (subscription != null && !events.isEmpty() && (!forceUpdate || ss3SensorsResponse != null) && shouldRemoveSystemState != null) {
            updateWithTransition();
        }
    }

    public void updateWithTransition() {
        // Cancelling pending loading or salutation callbacks stops them from overwriting the new
        // content after the fade.
        timeHandler.removeCallbacksAndMessages(null);
        statusHandler.removeCallbacksAndMessages(null);
        animate().alpha(0)
            .setDuration(durationUpdate)
            .setInterpolator(new DecelerateInterpolator())
            .withEndAction(() -> {
                // Because forceUpdate is cleared before update runs, update's last fallback shows
                // the salutation whenever the sensor response is missing.
                forceUpdate = false;
                update();
                animate()
                    .setDuration(durationUpdate)
                    .setInterpolator(new AccelerateInterpolator())
                    .alpha(1);
            });
    }

    private void update() {
        Resources r = getResources();

        // Without a subscription that has a base station, no branch runs and the previous texts
        // stay; lines after the if still make them visible.
        if (subscription != null && subscription.hasBaseStation()) {
            final AlarmState alarmState = subscription.getLocation().getSystem().getAlarmState();

            // The flag is checked before the alarm state, so it wins even during an alarm.
            if (shouldRemoveSystemState != null && shouldRemoveSystemState) {
                binding.titleText.setText(R.string.nltd_title_text);
                binding.subtitleText.setText(R.string.nltd_description_text);
                binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                initNLTDButtons();
            } else if (alarmState == AlarmState.ALARM) {
                binding.alertText.setVisibility(VISIBLE);
                final Event alarmEvent = getAlarmEvent();
                if (alarmEvent != null) {
                    updateAlarmTitleAndStartTimeUpdater(alarmEvent);
                    binding.subtitleText.setText(R.string.see_what_happened);
                    binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_gray, 0);
                    if (clickAction != null) setOnClickListener(v -> clickAction.isAlarming(alarmEvent));
                }
            } else if(alarmState == AlarmState.ALARM_COUNT || alarmState == AlarmState.ENTRY) {
                binding.alertText.setVisibility(GONE);
                binding.titleText.setText(R.string.dashboard_status_alarm_count_title);
                final Event alarmEvent = getAlarmEvent();
                if (alarmEvent != null) {
                    // When the sensor name is empty, the type name and the serial fill the two
                    // format slots instead of the name and the type name.
                    if (!"".equals(alarmEvent.getSensorName()))
                        binding.subtitleText.setText(r.getString(R.string.dashboard_alarm_count_details, alarmEvent.getSensorName(), alarmEvent.getSensorTypeName()));
                    else
                        binding.subtitleText.setText(r.getString(R.string.dashboard_alarm_count_details, alarmEvent.getSensorTypeName(), alarmEvent.getSensorSerial()));
                    binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_gray, 0);
                }
                if (clickAction != null) setOnClickListener(v -> clickAction.isAlarming(alarmEvent));
            } else {
                // This block is reached for any other alarm state, but thereWasARecentAlarm can
                // only return true for OFF.
                if (thereWasARecentAlarm()) {
                    binding.alertText.setVisibility(GONE);
                    binding.titleText.setText(R.string.dashboard_status_recent_alarm);
                    final Event alarmEvent = getAlarmEvent();
                    if (alarmEvent != null) {
                        binding.subtitleText.setText(R.string.see_what_happened);
                        binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_gray, 0);
                        if (clickAction != null) setOnClickListener(v -> clickAction.isAlarming(alarmEvent));
                    }
                } else {
                    // These are checked in order, and the first true one decides the message; for
                    // example, a system that is both offline and in a power outage shows the
                    // offline text.
                    final boolean shouldDisplayNoPoliceDispatch = subscription.isMissingPoliceDispatch();
                    final boolean isSS1 = subscription.getLocation().getSystem().getVersion() == 1;
                    final boolean isOffline = subscription.getLocation().getSystem().isOffline();
                    final boolean isPowerOutage = subscription.getLocation().getSystem().getPowerOutage();

                    binding.alertText.setVisibility(GONE);
                    // Every sub-branch below starts with the arrow; the sensor branch removes it
                    // when the tap leads nowhere.
                    binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_gray, 0);

                    if (shouldDisplayNoPoliceDispatch) {
                        binding.titleText.setText(getContext().getString(R.string.no_police_dispatch_header));
                        binding.subtitleText.setText(getContext().getString(R.string.no_police_dispatch_description));
                        if (clickAction != null)
                            setOnClickListener(v -> clickAction.missingPoliceDispatch());

                    } else if (isSS1) {
                        binding.titleText.setText(R.string.dashboard_upgrade_required_title);
                        // The phone number is substituted into the resource string, and
                        // Html.fromHtml renders any markup in it.
                        binding.subtitleText.setText(Html.fromHtml(r.getString(R.string.dashboard_upgrade_ss1_message, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER)));
                        if (clickAction != null)
                            setOnClickListener(v -> clickAction.isSS1());

                    } else if (isOffline) {
                        binding.titleText.setText(R.string.dashboard_status_offline);
                        binding.subtitleText.setText(R.string.troubleshoot);
                        if (clickAction != null)
                            setOnClickListener(v -> clickAction.troubleshootOffline());

                    } else if (isPowerOutage) {
                        binding.titleText.setText(R.string.dashboard_status_power_outage);
                        binding.subtitleText.setText(R.string.learn_more_text);
                        if (clickAction != null)
                            setOnClickListener(v -> clickAction.troubleshootPowerOutage());
                    } else {
                        if (ss3SensorsResponse != null) {
                            // Offline sensors come from the response, while offline cameras are
                            // counted from the repository singleton. A null camera list counts as
                            // zero cameras.
                            int numOfflineDevices = ss3SensorsResponse.getOfflineSensors().size();
                            List<SS3Sensor> sensorArrayList = new ArrayList<>();
                            // The list holds every entry sensor; only the triggered ones are
                            // counted as open.
                            List<SS3Sensor> openEntrySensors = DevicesUtility.filterSensorsByType(ss3SensorsResponse.getSensors(), SensorType.ENTRY_SENSOR);
                            for (SS3Sensor sensor : openEntrySensors) {
                                if (sensor.getStatus().getTriggered())
                                    sensorArrayList.add(sensor);
                            }
                            int numOpenEntrySensors = sensorArrayList.size();
                            int lowBatteryDevices = ss3SensorsResponse.getLowBatterySensors().size();
                            List<SsCamera> cameras = SsDevicesRepository.getInstance().getCameras();
                            int numOfflineCameras = 0;
                            if (cameras != null) {
                                for (SsCamera ssCam : cameras) {
                                    if (ssCam.getStatus().equals(SsCameraStatus.OFFLINE)) {
                                        numOfflineCameras += 1;
                                    }
                                }
                            }
                            boolean accessToDeviceSettings = SettingsAccessUtility.hasAccessToDeviceSettings(subscription);
                            // Priority: unresponsive devices, then open entry sensors, then low
                            // battery, then all clear. Offline sensors and cameras are summed: for
                            // example, 2 sensors and 1 camera give the quantity 3. Without
                            // device-settings access, the subtitle is blanked in every case except
                            // low battery.
                            if (numOfflineDevices > 0 || numOfflineCameras > 0) {
                                binding.titleText.setText(r.getQuantityString(R.plurals.numDevicesNotResponding, numOfflineDevices+numOfflineCameras, numOfflineDevices+numOfflineCameras));
                                binding.subtitleText.setText(R.string.learn_more);
                                if (!accessToDeviceSettings)
                                    binding.subtitleText.setText("");
                            } else if (numOpenEntrySensors > 0) {
                                binding.titleText.setText(r.getQuantityString(R.plurals.numEntrySensorsOpen, numOpenEntrySensors, numOpenEntrySensors));
                                binding.subtitleText.setText(R.string.learn_more_text);
                                if (!accessToDeviceSettings)
                                    binding.subtitleText.setText("");
                            } else if (lowBatteryDevices > 0) {
                                binding.titleText.setText(R.string.everything_ok);
                                // The title stays "everything ok" here; only the subtitle mentions
                                // low battery, with the count used as the plural quantity.
                                binding.subtitleText.setText(r.getQuantityString(R.plurals.numDevicesLowBattery, lowBatteryDevices));
                            } else {
                                binding.titleText.setText(R.string.everything_ok);
                                binding.subtitleText.setText(R.string.learn_more_text);
                                if (!accessToDeviceSettings)
                                    binding.subtitleText.setText("");
                            }
                            // The arrow and the listener stay only when the click leads somewhere.
                            if (clickAction != null && accessToDeviceSettings) {
                                setOnClickListener(v -> clickAction.goToSystemStatusActivity());
                            } else {
                                //No right arrow
                                binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                setOnClickListener(null);
                            }
                        } else if (!forceUpdate) {
                            displaySalutation();
                        }
                    }
                }
            }
        }

        // Runs after any branch, including the case where no branch ran.
        binding.titleText.setVisibility(VISIBLE);
        binding.subtitleText.setVisibility(VISIBLE);
    }

    /**
     * Shows the time-of-day greeting at once. After 3 s, the title fades out, changes to today's
     * date and fades back in. The delay sits on statusHandler, so updateWithTransition and
     * detaching cancel it.
     */
    public void displaySalutation() {
        binding.titleText.setText(TimeUtility.getCurrentTimeOfDaySalutation(getResources()));
        binding.subtitleText.setText(R.string.pull_to_update_status);
        binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setOnClickListener(null);
        statusHandler.postDelayed(() -> binding.titleText.animate().alpha(0)
                .setDuration(durationUpdate)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> {
                    binding.titleText.setText(DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));

                    binding.titleText.animate()
                            .setDuration(durationUpdate)
                            .setInterpolator(new AccelerateInterpolator())
                            .alpha(1);
                }), TimeUnit.SECONDS.toMillis(3));
    }

    /**
     * The buttons are shown even without a ClickAction, but they only get listeners when one is
     * set. The card's own click listener is left as it was.
     */
    private void initNLTDButtons() {
        final MaterialButton callUsButton = binding.callUsButton;
        final MaterialButton learnMoreButton = binding.learnMoreButton;

        if(clickAction != null) {
            callUsButton.setOnClickListener(v -> clickAction.callNLTDCustomerService());
            learnMoreButton.setOnClickListener(v -> clickAction.launchNTLDLearnMoreArticle());
        }

        callUsButton.setVisibility(VISIBLE);
        learnMoreButton.setVisibility(VISIBLE);
    }

    /**
     * Only counts when the alarm state is OFF. Events are read from index 0 onward: an
     * ALARM_CANCEL sets a flag, and so does a first ACTIVITY whose state is OFF. Any other
     * ACTIVITY, or a second ACTIVITY after that, ends the check with false. The first ALARM
     * returns true only if a flag is set and its timestamp, in seconds, lies within 12 hours of
     * now. For example, now = 100000 s and an alarm at 60000 gives 60000 + 43200 = 103200 >
     * 100000, so the result is true. Other event types are skipped.
     */
    private boolean thereWasARecentAlarm() {
        if (subscription != null && subscription.getLocation().getSystem().getAlarmState() == AlarmState.OFF) {
            boolean alarmCancelFound = false;
            boolean activityOffFound = false;
            for (Event event : events) {
                EventType eventType = event.getEventType();
                if (eventType == EventType.ALARM_CANCEL) {
                    alarmCancelFound = true;
                } else if (eventType == EventType.ALARM) {
                    return (activityOffFound || alarmCancelFound) && (System.currentTimeMillis() / 1000 < event.getTimestamp() + TimeUnit.HOURS.toSeconds(12L));
                } else if (eventType == EventType.ACTIVITY) {
                    if (activityOffFound) return false;
                    if (event.getActivityState() == AlarmState.OFF) {
                        activityOffFound = true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first event in list order that counts as an alarm event, or null for an empty
     * list or no match.
     */
    public Event getAlarmEvent() {
        for (final Event event : events) {
            if (EventExtKt.isAlarmEvent(event)) {
                return event;
            }
        }
        return null;
    }

    /**
     * The runnable writes the elapsed time, lowercased, into the title and then reposts itself
     * every minute. Only removeCallbacksAndMessages in resetUI, updateWithTransition or
     * onDetachedFromWindow stops the chain, and updateWithTransition clears it before update can
     * start a new one.
     */
    private void updateAlarmTitleAndStartTimeUpdater(Event alarmEvent) {
        updateAlarmTitleRunnable = () -> {
            Resources r = getResources();
            String elapsedTime = TimeUtility.getElapsedTimeString(getContext(), true, alarmEvent.getTimestamp()).toLowerCase(Locale.getDefault());
            String details;
            if (!"".equals(alarmEvent.getSensorName()))
                details = r.getString(R.string.dashboard_alarm_details, alarmEvent.getSensorName(), alarmEvent.getSensorTypeName(), elapsedTime);
            else
                details = r.getString(R.string.dashboard_alarm_details, alarmEvent.getSensorTypeName(), alarmEvent.getSensorSerial(), elapsedTime);
            binding.titleText.setText(details);
            timeHandler.postDelayed(updateAlarmTitleRunnable, TimeUnit.MINUTES.toMillis(1L));
        };
        timeHandler.post(updateAlarmTitleRunnable);
    }

    /**
     * The action must be set before update runs for the card and buttons to get listeners; the
     * listeners read this field when they are tapped.
     */
    public void setClickAction(ClickAction action) {
        clickAction = action;
    }

    /**
     * Prepends without rechecking, so the card does not change until the next update.
     * getAlarmEvent and thereWasARecentAlarm will see this event first.
     */
    public void addEvent(Event event) {
        events.add(0, event);
    }
}
