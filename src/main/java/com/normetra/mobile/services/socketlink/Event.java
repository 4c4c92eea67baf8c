package com.normetra.mobile.services.socketlink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.App;
import com.normetra.mobile.data.models.extensions.SensorTypeExtKt;
import com.normetra.mobile.data.models.local.DisplayLevel;
import com.normetra.mobile.data.models.local.enums.EventType;
import com.normetra.mobile.features.outdoor_monitoring.data.ext.PcsMetadataExtKt;
import com.normetra.mobile.network.yodaservice.YodaRestClientKt;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;
import com.normetra.mobile.network.yodaservice.enums.EventCid;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.network.yodaservice.responses.PcsMetadata;
import com.normetra.mobile.network.yodaservice.responses.RemoteEvent;
import com.normetra.mobile.network.yodaservice.responses.Video;

import java.util.Objects;

import kotlinx.serialization.SerializationException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event of a location, as the socket link pushes it and the events endpoint lists it: the
 * {@link RemoteEvent} as received, with the event type and the alarm state that its CID stands for.
 */
public class Event implements Comparable<Event> {

    /**
     * The video of an event with one clip.
     */
    public static class ClipEventData {
        public final Clip clip;

        public ClipEventData(@NonNull Clip clip) {
            this.clip = clip;
        }

        public Clip getClip() {
            return clip;
        }
    }

    /**
     * The video of an event with several clips (one per camera).
     */
    public static class ClipGroupEventData {
        public final Video clipGroup;

        public ClipGroupEventData(@NonNull Video clipGroup) {
            this.clipGroup = clipGroup;
        }

        public Video getClipGroup() {
            return clipGroup;
        }
    }

    private final RemoteEvent remoteEvent;
    private final EventCid eventCid;
    private final EventType eventType;
    @Nullable
    private final AlarmState activityState;
    @Nullable
    private final String sensorTypeName;

    public Event(@NonNull Context context, @NonNull RemoteEvent remoteEvent) {
        this.remoteEvent = remoteEvent;
        this.eventCid = cidOf(remoteEvent.getCid());
        this.eventType = eventTypeOf(eventCid);
        this.activityState = activityStateOf(eventCid);
        SensorType type = SensorType.findById(remoteEvent.getSensorType());
        this.sensorTypeName = type == SensorType.UNKNOWN ? null : SensorTypeExtKt.getSS3FullName(type, context, false);
    }

    /**
     * An event from its socket-link JSON (as the test screens give theirs), decoded as the backend's
     * replies are; JSON that is no event throws JSONException. The sensor type's name is read with
     * the app's context.
     */
    public Event(@NonNull JSONObject json) throws JSONException {
        this(App.getContext(), decodeRemoteEvent(json));
    }

    private static RemoteEvent decodeRemoteEvent(@NonNull JSONObject json) throws JSONException {
        try {
            return YodaRestClientKt.yodaJson().decodeFromString(RemoteEvent.Companion.serializer(), json.toString());
        } catch (SerializationException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public RemoteEvent getRemoteEvent() {
        return remoteEvent;
    }

    public long getEventId() {
        return remoteEvent.getEventId();
    }

    public String getAccount() {
        return remoteEvent.getAccount();
    }

    public String getSid() {
        return remoteEvent.getSid();
    }

    public int getSensorType() {
        return remoteEvent.getSensorType();
    }

    public String getSensorName() {
        return remoteEvent.getSensorName();
    }

    public String getSensorSerial() {
        return remoteEvent.getSensorSerial();
    }

    /** The sensor type's full (singular) name, or null for a type the app does not know. */
    @Nullable
    public String getSensorTypeName() {
        return sensorTypeName;
    }

    /**
     * Seconds since the epoch.
     */
    public long getTimestamp() {
        return remoteEvent.getTimestamp();
    }

    public String getLongDescription() {
        return remoteEvent.getMessageBody();
    }

    /** The event's one-line text for the player and the recorded clip lists: the message the backend sent. */
    public String getShortDescription() {
        return remoteEvent.getMessageBody();
    }

    /** The player's information bar icon: the agent's for a monitored event, else the timeline's. */
    public int getPlayerIconResId() {
        return isMonitored() ? R.drawable.ic_monitoring_agent_event : getTimelineIconResId();
    }

    /** How the timeline marks the event: alarms as alerts, faults and warnings as warnings, the rest as info. */
    public DisplayLevel getDisplayLevel() {
        switch (eventType) {
            case ALARM:
            case SECRET_ALERT:
                return DisplayLevel.ALERT;
            case WARNING:
            case SENSOR_ERROR:
            case POWER_OUTAGE:
            case BACKUP_BATTERY_LOW:
            case INTERFERENCE_DETECTED:
            case WIFI_DISCONNECTED:
            case WIFI_UPDATE_FAILED:
                return DisplayLevel.WARNING;
            default:
                return DisplayLevel.INFO;
        }
    }

    /** The event's text as the timeline and the event bubbles show it: the message the backend sent. */
    public String getTimelineInfo() {
        return remoteEvent.getMessageBody();
    }

    /** The event's text on the dashboard's recent event card: the message the backend sent. */
    public String getDashboardCardDescription() {
        return remoteEvent.getMessageBody();
    }

    /** The line under the event's title: the sensor's name, or null when the event names none. */
    @Nullable
    public String getCaptionText() {
        String name = remoteEvent.getSensorName();
        return name == null || name.isEmpty() ? null : name;
    }

    /** The PCS disposition's reason of a monitored event, or null. */
    @Nullable
    public String getPcsEventInfo() {
        PcsMetadata metadata = getPcsMetadata();
        if (!isMonitored() || metadata == null || metadata.getDisposition() == null) return null;
        return metadata.getDisposition().getReason();
    }

    /** The timeline's icon for the event: by the alarm state it leaves, else by its type; never 0. */
    public int getTimelineIconResId() {
        if (activityState != null) {
            switch (activityState.simplify()) {
                case OFF: return eventType == EventType.ALARM_CANCEL ? R.drawable.ic_shield_off_red : R.drawable.ic_shield_off_gray;
                case HOME:
                case AWAY: return R.drawable.ic_shield_home_blue;
                case ALARM:
                case ENTRY: return R.drawable.ic_entry_red;
                default: break;
            }
        }
        if (eventType == EventType.ALARM) return R.drawable.ic_entry_red;
        if (eventType == EventType.PIR || eventType == EventType.ACTIVITY) return R.drawable.ic_motion_gray;
        if (hasVideo()) return R.drawable.ic_recording_box;
        return R.drawable.ic_check_circle_gray;
    }

    public String getPinName() {
        return remoteEvent.getPinName();
    }

    public String getZoneId() {
        return remoteEvent.getZoneId();
    }

    public String getVideoStartedBy() {
        return remoteEvent.getVideoStartedBy();
    }

    public boolean getMfaRequired() {
        return remoteEvent.getMfaRequired();
    }

    public int getExitDelay() {
        return remoteEvent.getExitDelay();
    }

    public Video getVideo() {
        return remoteEvent.getVideo();
    }

    public boolean hasVideo() {
        return remoteEvent.getVideo().getSize() > 0;
    }

    @Nullable
    /** Whether the event's camera footage was monitored by an agent (its PCS metadata says so). */
    public boolean isMonitored() {
        return PcsMetadataExtKt.isMonitored(getPcsMetadata());
    }

    public PcsMetadata getPcsMetadata() {
        return remoteEvent.getPcsMetadata();
    }

    public EventCid getEventCid() {
        return eventCid;
    }

    public EventType getEventType() {
        return eventType;
    }

    /**
     * The alarm state that the event leaves the system in, or null for an event that changes none.
     */
    @Nullable
    public AlarmState getActivityState() {
        return activityState;
    }

    /**
     * True when this event is the one that {@code eventMap} names: same CID and same zone.
     */
    public boolean isEvent(@NonNull EventMap eventMap) {
        return remoteEvent.getCid() == eventMap.getCid() && eventMap.getZoneId().equals(remoteEvent.getZoneId());
    }

    /**
     * The event's video: a {@link ClipEventData} for one clip, a {@link ClipGroupEventData} for
     * several, null without video.
     */
    @Nullable
    public Object getEventData() {
        Video video = remoteEvent.getVideo();
        if (video.getSize() == 1) {
            return new ClipEventData(video.getClips().get(0));
        } else if (video.getSize() > 1) {
            return new ClipGroupEventData(video);
        }
        return null;
    }

    private static EventCid cidOf(int cid) {
        for (EventCid eventCid : EventCid.values()) {
            if (eventCid.getValue() == cid) {
                return eventCid;
            }
        }
        return EventCid.UNKNOWN;
    }

    private static EventType eventTypeOf(EventCid cid) {
        switch (cid) {
            case SYSTEM_HOME_COUNTDOWN:
            case SYSTEM_AWAY_COUNTDOWN:
            case SYSTEM_AWAY_COUNTDOWN_APP:
            case SYSTEM_HOME2_COUNTDOWN:
            case SYSTEM_AWAY2_COUNTDOWN:
            case SYSTEM_AWAY2_COUNTDOWN_APP:
            case ENTRY_DELAY:
                return EventType.ACTIVITY_COUNT;
            case SYSTEM_INSTALL_SETUP:
            case SYSTEM_HOME:
            case SYSTEM_AWAY:
            case SYSTEM_AWAY_APP:
            case SYSTEM_HOME2:
            case SYSTEM_AWAY2:
            case SYSTEM_AWAY2_APP:
            case SYSTEM_DISARMED:
            case SYSTEM_DISARMED_APP:
            case SYSTEM_DISARM_REQUESTED:
            case UNAUTHORIZED_DISARM:
            case PRACTICE_MODE:
            case MFA_CONFIRMED:
                return EventType.ACTIVITY;
            case AGENT_VIEWED_LIVESTREAM:
            case AGENT_INTERACTION:
                return EventType.ACTIVITY_AGENT;
            case ALARM_MEDICAL:
            case PANIC_ALARM:
            case ALARM:
            case ALARM_OTHER:
            case ALARM_MOTION_GLASSBREAK:
            case ALARM_ENTRY:
            case ALARM_WATER:
            case ALARM_FREEZE_HIGH_TEMPERATURE:
            case ALARM_FREEZE:
            case ALARM_CO:
            case ALARM_SMASH_SAFE:
            case ODMON_EMERGENCY:
            case PRE_ALARM:
                return EventType.ALARM;
            case ALARM_CANCELLED:
                return EventType.ALARM_CANCEL;
            case ALARM_STOPPED:
            case ALARM_WATER_STOPPED:
            case ALARM_FREEZE_HIGH_TEMPERATURE_STOPPED:
            case ALARM_FREEZE_STOPPED:
            case ALARM_CO_STOPPED:
                return EventType.ALARM_STOP;
            case TEST_SIGNAL:
            case TEST_SIGNAL_USER_INITIATED:
            case TEST_SIGNAL_RECEIVED:
                return EventType.TEST_SIGNAL;
            case SECRET_ALERT:
                return EventType.SECRET_ALERT;
            case SENSOR_ERROR:
                return EventType.SENSOR_ERROR;
            case SENSOR_RESTORED:
                return EventType.SENSOR_ERROR_STOP;
            case ENTRY_SENSOR_OPEN:
                return EventType.ENTRY_SENSOR_OPEN;
            case POWER_OUTAGE:
                return EventType.POWER_OUTAGE;
            case POWER_RESTORED:
                return EventType.POWER_RESTORED;
            case BATTERY_LOW:
                return EventType.BACKUP_BATTERY_LOW;
            case BATTERY_RESTORED:
                return EventType.BACKUP_BATTERY_RESTORED;
            case WIRELESS_INTERFERENCE:
                return EventType.INTERFERENCE_DETECTED;
            case WIRELESS_INTERFERENCE_RESOLVED:
                return EventType.INTERFERENCE_RESOLVED;
            case WIFI_DISCONNECTED:
                return EventType.WIFI_DISCONNECTED;
            case WIFI_RESTORED:
            case WIFI_CONNECTED:
                return EventType.WIFI_RESTORED;
            case WIFI_CONNECTION_FAILED:
                return EventType.WIFI_UPDATE_FAILED;
            case CAMERA_MOTION_DETECTED:
                return EventType.PIR;
            case MANUAL_RECORDING:
                return EventType.MANUAL_RECORDING;
            case DOORBELL_PRESS:
                return EventType.DOORBELL_PRESS;
            case SENSOR_NAMED_OR_ADDED:
            case SENSOR_NAMED:
                return EventType.PAIRING;
            case LOCK_SENSOR_SYNC:
                return EventType.SENSOR_SYNCED;
            case LOCK_SENSOR_UNSYNC:
                return EventType.SENSOR_UNSYNCED;
            case OTA_DOWNLOADED:
                return EventType.OTA_UPGRADE;
            case LOCK_UNLOCKED:
                return EventType.LOCK_UNLOCKED;
            case LOCK_LOCKED:
                return EventType.LOCK_LOCKED;
            case LOCK_ERROR:
                return EventType.WARNING;
            case PIN_PAD_LOCKOUT:
                return EventType.LOCK_PINPAD_LOCKOUT;
            case SCHEDULED_EVENT:
                return EventType.SCHEDULE_CHANGED;
            case SCHEDULED_EVENT_FAIL:
                return EventType.SCHEDULE_ARM_FAILED;
            case VACATION_MODE:
                return EventType.VACATION_MODE_ON;
            default:
                return EventType.UNDEFINED;
        }
    }

    @Nullable
    private static AlarmState activityStateOf(EventCid cid) {
        switch (cid) {
            case SYSTEM_HOME_COUNTDOWN:
                return AlarmState.HOME_COUNT;
            case SYSTEM_HOME:
                return AlarmState.HOME;
            case SYSTEM_AWAY_COUNTDOWN:
            case SYSTEM_AWAY_COUNTDOWN_APP:
                return AlarmState.AWAY_COUNT;
            case SYSTEM_AWAY:
            case SYSTEM_AWAY_APP:
                return AlarmState.AWAY;
            case SYSTEM_HOME2_COUNTDOWN:
                return AlarmState.HOME2_COUNT;
            case SYSTEM_HOME2:
                return AlarmState.HOME2;
            case SYSTEM_AWAY2_COUNTDOWN:
            case SYSTEM_AWAY2_COUNTDOWN_APP:
                return AlarmState.AWAY2_COUNT;
            case SYSTEM_AWAY2:
            case SYSTEM_AWAY2_APP:
                return AlarmState.AWAY2;
            case SYSTEM_DISARMED:
            case SYSTEM_DISARMED_APP:
            case ALARM_CANCELLED:
                return AlarmState.OFF;
            case ENTRY_DELAY:
                return AlarmState.ALARM_COUNT;
            default:
                return EventType.ALARM == eventTypeOf(cid) ? AlarmState.ALARM : null;
        }
    }

    /**
     * Natural order of event lists: newest first (latest timestamp, then highest id).
     */
    @Override
    public int compareTo(@NonNull Event other) {
        int byTime = Long.compare(other.getTimestamp(), getTimestamp());
        return byTime != 0 ? byTime : Long.compare(other.getEventId(), getEventId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Event)) return false;
        return remoteEvent.equals(((Event) o).remoteEvent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(remoteEvent);
    }

    @NonNull
    @Override
    public String toString() {
        return "Event(type=" + eventType + ", state=" + activityState + ", " + remoteEvent + ")";
    }
}
