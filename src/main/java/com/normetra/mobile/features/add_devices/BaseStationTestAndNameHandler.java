/*
 * Listens, as a process-wide singleton, to every socket-link event from EventsRepository and turns
 * those for the registered station into add-device callbacks. Pairing events for settable sensor
 * types become SS3Sensor entries in a first-in, first-out queue. The setup screens read the queue
 * from its head and pop each device when done. Activity events tell the listener the mode has
 * ended. setData must be called first, since the sid filter and listener come from it, and reset
 * detaches the observer and drops the singleton.
 */
package com.normetra.mobile.features.add_devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.normetra.mobile.data.models.local.enums.EventType;
import com.normetra.mobile.data.repositories.EventsRepository;
import com.normetra.mobile.data.repositories.UserRepository;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.services.socketlink.SocketLinkEvent;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

import org.koin.java.KoinJavaComponent;

public class BaseStationTestAndNameHandler {

    // Sensors that are currently waiting to be set up in the app via test and name
    private final LinkedList<SS3Sensor> sensorDeque = new LinkedList<>();

    // Sensor types whose serials are tracked so a re-paired sensor is only queued once
    private final Set<SensorType> hackSensorTypeSet = SetsKt.setOf(SensorType.SIREN, SensorType.LOCK);
    /**
     * Serials of SIREN and LOCK sensors already queued. Unlike the queue, this set survives
     * clearCurrentDevice and is emptied only by clearSensorPairedData.
     */
    private final Set<String> hackPairedSensorSerialSet = new HashSet<>();

    // All sensor types that are capable of being paired via test and name, this list is filtered by country and subscription type before it is returned
    private static final Set<SensorType> SENSORS_CAN_BE_SETUP_IN_APP =
            SetsKt.setOf(
                    SensorType.ENTRY_SENSOR,
                    SensorType.MOTION_SENSOR,
                    SensorType.BALTO_MOTION_SENSOR,
                    SensorType.GLASSBREAK_SENSOR,
                    SensorType.WATER_SENSOR,
                    SensorType.FREEZE_SENSOR,
                    SensorType.SMOKE_DETECTOR,
                    SensorType.CO_DETECTOR,
                    SensorType.SMOKE_CO_DETECTOR,
                    SensorType.PANIC_BUTTON,
                    SensorType.SIREN,
                    SensorType.KEYCHAIN_REMOTE,
                    SensorType.KEYPAD,
                    SensorType.SHIELD_BATTERY_OUTDOOR_CAMERA,
                    SensorType.SENTRY_BATTERY_DOORBELL,
                    SensorType.SCOUT_INDOOR_BATTERY_CAMERA,
                    SensorType.BELL_BOX);

    private TestAndNameServiceListener mListener;
    private String mSid;

    private final LiveData<LiveEvent<SocketLinkEvent>> mSocketLinkEvents;
    private static BaseStationTestAndNameHandler instance;
    private final UserRepository mUserRepository;

    public static BaseStationTestAndNameHandler getInstance() {
        // Dependencies come from Koin on first use. The inner check stops two threads that pass
        // the outer check together from building two handlers.
        if (instance == null) {
            synchronized (BaseStationTestAndNameHandler.class) {
                if (instance == null) {
                    EventsRepository eventsRepository = KoinJavaComponent.get(EventsRepository.class);
                    UserRepository userRepository = KoinJavaComponent.get(UserRepository.class);
                    instance = new BaseStationTestAndNameHandler(eventsRepository, userRepository);
                }
            }
        }
        return instance;
    }

    private BaseStationTestAndNameHandler(EventsRepository eventsRepository, UserRepository userRepository) {
        this.mSocketLinkEvents = eventsRepository.getSocketLinkLiveData();
        // observeForever keeps this observer registered with no lifecycle owner until reset
        // removes it.
        this.mSocketLinkEvents.observeForever(mSocketLinkEventsObserver);
        this.mUserRepository = userRepository;
    }

    private final Observer<LiveEvent<SocketLinkEvent>> mSocketLinkEventsObserver = event -> {
        SocketLinkEvent content = event.getContent();
        // Standard and Hidden events are handled alike; any other kind of content is ignored.
        if (content instanceof SocketLinkEvent.Standard) {
            SocketLinkEvent.Standard standard = (SocketLinkEvent.Standard) content;
            handleEvent(standard.getEvent());
        } else if (content instanceof SocketLinkEvent.Hidden) {
            SocketLinkEvent.Hidden hidden = (SocketLinkEvent.Hidden) content;
            handleEvent(hidden.getEvent());
        }
    };

    public void setData(TestAndNameServiceListener listener, String sid) {
        mSid = sid;
        mListener = listener;
    }

    public void reset() {
        mSocketLinkEvents.removeObserver(mSocketLinkEventsObserver);
        // Clearing instance makes the next getInstance build a new handler. Callers still holding
        // this object keep its queue, but it no longer receives events.
        instance = null;
    }

    private void handleEvent(Event event) {
        // Drops events with a negative id, no sid, or a sid other than the one from setData.
        // Before setData runs mSid is null, so every event is dropped.
        if (event.getEventId() < 0 || event.getSid() == null || !event.getSid().equals(mSid)) {
            return;
        }

        EventType eventType = event.getEventType();
        // The allowed types are recomputed for each event from the current user and country.
        Set<SensorType> allSensorTypes = new HashSet<>(getSensorTypesThatCanBeSetupInApp());
        SensorType sensorType = SensorType.findById(event.getSensorType());
        if (eventType == EventType.PAIRING) {
            // LOCK is accepted even though it isn't in SENSORS_CAN_BE_SETUP_IN_APP, so it skips
            // the country, subscription and debug filters.
            if (allSensorTypes.contains(sensorType) || sensorType.equals(SensorType.LOCK)) {
                String serialNumber = event.getSensorSerial();
                // A missing name becomes an empty string; the serial is passed on as given.
                String sensorName = (event.getSensorName() != null) ? event.getSensorName() : "";
                onNewDevicePaired(new SS3Sensor(sensorType, serialNumber, sensorName));
            }
        } else if (eventType == EventType.ACTIVITY) {
            // Any ACTIVITY event for this station counts as leaving the mode. The listener can be
            // null before setData.
            if (mListener != null) {
                mListener.onModeExit();
            }
        }
    }

    public void clearCurrentDevice() {
        sensorDeque.pop();
    }

    public void clearSensorPairedData() {
        sensorDeque.clear();
        hackPairedSensorSerialSet.clear();
    }

    public void onNewDevicePaired(@NonNull SS3Sensor sensor) {
        // Example: a SIREN paired twice with the same serial is queued on the first event. The
        // second event returns early, even if the first sensor was already popped by
        // clearCurrentDevice. Other types are skipped only while an equal SS3Sensor is still in
        // the queue.
        if (hackSensorTypeSet.contains(sensor.getType())) {
            // make sure we don't prompt for re-paired sensor
            if (hackPairedSensorSerialSet.contains(sensor.getSerial())) {
                return;
            } else {
                hackPairedSensorSerialSet.add(sensor.getSerial());
            }
        }

        if (!sensorDeque.contains(sensor)) {
            sensorDeque.add(sensor);
            // Notifies only for newly queued sensors. mListener has no null check here, so setData
            // must have run.
            mListener.onNewDevicePaired();
        }
    }

    @Nullable
    public SS3Sensor getNextDevicePendingSetup() {
        // Oldest queued sensor, or null when the queue is empty.
        return sensorDeque.peek();
    }

    @Nullable
    public SS3Sensor getLatestDevicePendingSetup() {
        // Most recently queued sensor, or null when the queue is empty.
        return sensorDeque.peekLast();
    }

    public List<SensorType> getSensorTypesThatCanBeSetupInApp() {
        SsUser user = mUserRepository.getUser();
        SsSubscription subscription = user != null ? user.getSubscriptionForSid(mSid) : null;
        // Filters by RegionUtility.getUserCountry, not the country passed to the view model,
        // together with the subscription for mSid.
        return DebugFlagUtils.filterSensorTypesByDebugFlag(RegionUtility.filterDevicesByCountry(SENSORS_CAN_BE_SETUP_IN_APP, RegionUtility.getUserCountry(), subscription));
    }

    public List<SensorType> getAllSensorTypes() {
        // A fresh, unfiltered list of every settable type that ignores country, subscription and
        // debug flags. Callers may change it without affecting the set.
        return new ArrayList<>(SENSORS_CAN_BE_SETUP_IN_APP);
    }

    public void removeSensorFromQueue(SensorType type) {
        // Removes every queued sensor of that type, while their serials stay in the paired-serial
        // set.
        sensorDeque.removeIf(sensor -> sensor.getType() == type);
    }

    public interface TestAndNameServiceListener {
        void onNewDevicePaired();
        void onModeExit();
    }
}
