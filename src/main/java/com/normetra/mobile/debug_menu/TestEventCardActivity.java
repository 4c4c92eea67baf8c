/*
 * Shows two event cards, one stepping through sample events that have no video clips and one
 * through events that do. onCreate parses two arrays of hard-coded JSON strings into Event
 * objects, one list per card, and then shows the first event of each. Each next-button click takes
 * the head of its list, puts it back at the tail and passes it to its card with a transition. A
 * label above each card names the event type. The cards' view-live and see-history actions only
 * pop a toast here.
 */
package com.normetra.mobile.debug_menu;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.data.models.local.enums.EventType;
import com.normetra.mobile.features.dashboard.overview.recent_events.EventCardView;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class TestEventCardActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    /**
     * These four views are assigned by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.event_type_no_video)
    protected TextView eventTypeNoVideo;
    @BindView(R.id.event_type_with_video)
    protected TextView eventTypeWithVideo;
    @BindView(R.id.event_card_with_no_video)
    protected EventCardView eventCardWithNoVideo;
    @BindView(R.id.event_card_with_video)
    protected EventCardView eventCardWithVideo;

    /**
     * Five sample events, each with an empty "video" object; the // labels name the kind of each.
     * onCreate parses them in array order into noVideoEvents, so the disarm event is shown first.
     */
    private String[] jsonStringNoVideoEvents = {
            //disarm
            "{\"eventId\": 1300864097, \"eventTimestamp\": 1553620130, \"eventCid\": 1407, \"zoneCid\": \"0\", \"sensorType\": 0, \"sensorSerial\": \"\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"System Disarmed by Remote\", \"pinName\": \"\", \"sensorName\": \"\", \"messageSubject\": \"NormeTra System Disarmed\", \"messageBody\": \"System Disarmed: Your NormeTra security system was disarmed by Remote at 12 Sample Street on 3-26-19 at 1:08 pm\", \"eventType\": \"activity\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\",\"video\": {}}",
            //arm home
            "{\"eventId\": 1300864213, \"eventTimestamp\": 1554928214, \"eventCid\": 3441, \"zoneCid\": \"3\", \"sensorType\": 0, \"sensorSerial\": \"\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"System Armed (Home) by Remote Management\", \"pinName\": \"\", \"sensorName\": \"\", \"messageSubject\": \"NormeTra System Armed (home mode)\", \"messageBody\": \"System Armed (home mode): Your NormeTra System was armed (home) at 12 Sample Street on 3-26-19 at 1:26 pm\", \"eventType\": \"activity\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\",\"video\": {}}",
            //alarm
            "{\"eventId\": 1300864217, \"eventTimestamp\": 1553621341, \"eventCid\": 1134, \"zoneCid\": \"0\", \"sensorType\": 5, \"sensorSerial\": \"0000f7a2\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"Alarm: Entry Sensor Drawer\", \"pinName\": \"\", \"sensorName\": \"Drawer\", \"messageSubject\": \"Alarm Alert! Your NormeTra Security System was triggered\", \"messageBody\": \"Alarm alert: Entry Sensor Drawer triggered at 12 Sample Street on 3-26-19 at 1:29 pm\", \"eventType\": \"alarm\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\", \"video\": {}}",
            //secret alert
            "{\"eventId\": 1300864259, \"eventTimestamp\": 1553621708, \"eventCid\": 1409, \"zoneCid\": \"0\", \"sensorType\": 5, \"sensorSerial\": \"000002c8\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"Secret Alert: Entry Sensor Liquor Opened\", \"pinName\": \"\", \"sensorName\": \"Liquor\", \"messageSubject\": \"NormeTra Secret Alert\", \"messageBody\": \"Secret Alert: Just a heads-up that Entry Sensor Liquor was opened at 12 Sample Street on 3-26-19 at 1:35 pm\", \"eventType\": \"activityEnotify\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\", \"video\": {}}",
            //arm away
            "{\"eventId\": 1300864279, \"eventTimestamp\": 1553622164, \"eventCid\": 3401, \"zoneCid\": \"1\", \"sensorType\": 1, \"sensorSerial\": \"0001f57e\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"System Armed (Away) by Keypad Blackie\", \"pinName\": \"\", \"sensorName\": \"Blackie\", \"messageSubject\": \"NormeTra System Armed (away mode)\", \"messageBody\": \"System Armed (away mode): Your NormeTra System was armed (away) at 12 Sample Street on 3-26-19 at 1:42 pm\", \"eventType\": \"activity\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\", \"video\": {}}",
    };

    /**
     * Eleven sample events, each with a non-empty "video" object whose entries hold clipId,
     * preroll, postroll and cameraName; four of them carry two entries. The three activityCam
     * entries set videoStartedBy to the key of their only video entry. The arm-home and arm-away
     * entries share an eventId with entries in the no-video array, so the same event appears with
     * and without clips.
     */
    private String[] jsonStringVideoEvents = {
            //disarm
            "{\"eventId\": 1555512949, \"eventTimestamp\": 1555513040, \"eventCid\": 1400, \"zoneCid\": \"1\", \"sensorType\": 1, \"sensorSerial\": \"0001f57e\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"System Disarmed by Master PIN\", \"pinName\": \"Master PIN\", \"sensorName\": \"Blackie\", \"messageSubject\": \"NormeTra System Disarmed\", \"messageBody\": \"System Disarmed: Your NormeTra security system was disarmed by Keypad Master PIN at 12 Sample Street on 4-3-19 at 2:58 pm\", \"eventType\": \"activity\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\", \"video\": {\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2160625, \"preroll\": 5, \"postroll\": 20, \"cameraName\": \"Living Room\"}}}",
            //activity
            "{\"eventId\": 1300864213, \"eventTimestamp\": 1553621161, \"eventCid\": 3441, \"zoneCid\": \"3\", \"sensorType\": 0, \"sensorSerial\": \"\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"System Armed (Home) by Remote Management\", \"pinName\": \"\", \"sensorName\": \"\", \"messageSubject\": \"NormeTra System Armed (home mode)\", \"messageBody\": \"System Armed (home mode): Your NormeTra System was armed (home) at 12 Sample Street on 3-26-19 at 1:26 pm\", \"eventType\": \"activity\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\",\"video\": {\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2154029, \"preroll\": 0, \"postroll\": 20, \"cameraName\": \"Living Room\"}}}",
            //activity
            "{\"eventId\": 1300874477,\"eventTimestamp\": 1554925126,\"eventCid\": 3441,\"zoneCid\": \"1\",\"sensorType\": 1,\"sensorSerial\": \"0001f57e\",\"account\": \"00000045\",\"userId\": 256521,\"sid\": 1620072,\"info\": \"System Armed (Home) by Keypad Blackie\",\"pinName\": \"\",\"sensorName\": \"Blackie\",\"messageSubject\": \"NormeTra System Armed (home mode)\",\"messageBody\": \"System Armed (home mode): Your NormeTra System was armed (home) at 12 Sample Street on 4-10-19 at 3:38 pm\",\"eventType\": \"activity\",\"timezone\": 0,\"locationOffset\": -240,\"videoStartedBy\": \"\",\"video\": {\"174d76681fb45bd070fc84572007f26b\": {\"clipId\": 2162905,\"preroll\": 0,\"postroll\": 20,\"cameraName\": \"Hallway\"},\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2162907,\"preroll\": 0,\"postroll\": 20,\"cameraName\": \"Living Room\"}}}",
            //alarm
            "{\"eventId\": 1300871521, \"eventTimestamp\": 1554398269, \"eventCid\": 1134, \"zoneCid\": \"0\", \"sensorType\": 5, \"sensorSerial\": \"0000f7a2\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"Alarm: Entry Sensor Drawer\", \"pinName\": \"\", \"sensorName\": \"Drawer\", \"messageSubject\": \"Alarm Alert! Your NormeTra Security System was triggered\", \"messageBody\": \"Alarm alert: Entry Sensor Drawer triggered at 12 Sample Street on 4-4-19 at 1:17 pm\", \"eventType\": \"alarm\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\", \"video\": {\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2161029, \"preroll\": 5, \"postroll\": 300, \"cameraName\": \"Living Room\"}}}",
            //alarm
            "{\"eventId\": 1300873857,\"eventTimestamp\": 1554838193,\"eventCid\": 1134,\"zoneCid\": \"0\",\"sensorType\": 5,\"sensorSerial\": \"0000f7a2\",\"account\": \"00000045\",\"userId\": 256521,\"sid\": 1620072,\"info\": \"Alarm: Entry Sensor Drawer\",\"pinName\": \"\",\"sensorName\": \"Drawer\",\"messageSubject\": \"Alarm Alert! Your NormeTra Security System was triggered\",\"messageBody\": \"Alarm alert: Entry Sensor Drawer triggered at 12 Sample Street on 4-9-19 at 3:29 pm\",\"eventType\": \"alarm\",\"timezone\": 0,\"locationOffset\": -240,\"videoStartedBy\": \"\",\"video\": {\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2162415,\"preroll\": 5,\"postroll\": 300,\"cameraName\": \"Living Room\"},\"174d76681fb45bd070fc84572007f26b\": {\"clipId\": 2162417,\"preroll\": 5,\"postroll\": 300,\"cameraName\": \"Hallway\"}}}",
            //activity + camera
            "{\"eventId\": 1300873863,\"eventTimestamp\": 1554838448,\"eventCid\": 1409,\"zoneCid\": \"0\",\"sensorType\": 5,\"sensorSerial\": \"000002c8\",\"account\": \"00000045\",\"userId\": 256521,\"sid\": 1620072,\"info\": \"Secret Alert: Entry Sensor Liquor Opened\",\"pinName\": \"\",\"sensorName\": \"Liquor\",\"messageSubject\": \"NormeTra Secret Alert\",\"messageBody\": \"Secret Alert: Just a heads-up that Entry Sensor Liquor was opened at 12 Sample Street on 4-9-19 at 3:34 pm\",\"eventType\": \"activityEnotify\",\"timezone\": 0,\"locationOffset\": -240,\"videoStartedBy\": \"\",\"video\": {\"174d76681fb45bd070fc84572007f26b\": {\"clipId\": 2162425,\"preroll\": 5,\"postroll\": 20,\"cameraName\": \"Hallway\"},\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2162427,\"preroll\": 5,\"postroll\": 20,\"cameraName\": \"Living Room\"}}}",
            //arm away
            "{\"eventId\": 1300864279, \"eventTimestamp\": 1553622164, \"eventCid\": 3401, \"zoneCid\": \"1\", \"sensorType\": 1, \"sensorSerial\": \"0001f57e\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"System Armed (Away) by Keypad Blackie\", \"pinName\": \"\", \"sensorName\": \"Blackie\", \"messageSubject\": \"NormeTra System Armed (away mode)\", \"messageBody\": \"System Armed (away mode): Your NormeTra System was armed (away) at 12 Sample Street on 3-26-19 at 1:42 pm\", \"eventType\": \"activity\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\", \"video\": {\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2154053, \"preroll\": 0, \"postroll\": 75, \"cameraName\": \"Living Room\"}}}",
            //activity
            "{\"eventId\": 1300871653,\"eventTimestamp\": 1554410196,\"eventCid\": 3407,\"zoneCid\": \"0\",\"sensorType\": 0,\"sensorSerial\": \"\",\"account\": \"00000045\",\"userId\": 256521,\"sid\": 1620072,\"info\": \"System Armed (Away) by Remote Management\",\"pinName\": \"\",\"sensorName\": \"\",\"messageSubject\": \"NormeTra System Armed (away mode)\",\"messageBody\": \"System Armed (away mode): Your NormeTra System was armed (away) at 12 Sample Street on 4-4-19 at 4:36 pm\",\"eventType\": \"activity\",\"timezone\": 0,\"locationOffset\": -240,\"videoStartedBy\": \"\",\"video\": {\"174d76681fb45bd070fc84572007f26b\": {\"clipId\": 2161071,\"preroll\": 0,\"postroll\": 75,\"cameraName\": \"Hallway\"},\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2161073,\"preroll\": 0,\"postroll\": 75,\"cameraName\": \"Living Room\"}}}",
            //activityCam
            "{\"eventId\": 1300871585, \"eventTimestamp\": 1554401670, \"eventCid\": 1170, \"zoneCid\": \"0\", \"sensorType\": 12, \"sensorSerial\": \"\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"Camera Detected Motion\", \"pinName\": \"\", \"sensorName\": \"Living Room\", \"messageSubject\": \"Camera Detected Motion\", \"messageBody\": \"Camera Detected Motion on 4-4-19 at 2:14pm\", \"eventType\": \"activityCam\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"ca12a2da819b226b04bf76e2c0001049\", \"video\": {\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2161049, \"preroll\": 5, \"postroll\":110, \"cameraName\": \"Living Room\"}}}",
            //activityCam
            "{\"eventId\": 1300873859,\"eventTimestamp\": 1554838232,\"eventCid\": 1170,\"zoneCid\": \"0\",\"sensorType\": 12,\"sensorSerial\": \"\",\"account\": \"00000045\",\"userId\": 256521,\"sid\": 1620072,\"info\": \"Camera Detected Motion\",\"pinName\": \"\",\"sensorName\": \"Living Room\",\"messageSubject\": \"Camera Detected Motion\",\"messageBody\": \"Camera Detected Motion on 4-9-19 at 3:30 pm\",\"eventType\": \"activityCam\",\"timezone\": 0,\"locationOffset\": -240,\"videoStartedBy\": \"ca12a2da819b226b04bf76e2c0001049\",\"video\": {\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2162419,\"preroll\": 5,\"postroll\": 60,\"cameraName\": \"Living Room\"}}}",
            //activityCam (doorbell)
            "{\"eventId\": 1300864381, \"eventTimestamp\": 1553628812, \"eventCid\": 1458, \"zoneCid\": \"0\", \"sensorType\": 12, \"sensorSerial\": \"\", \"account\": \"1923D8\", \"userId\": 256521, \"sid\": 397764, \"info\": \"Someone is at your Back Door\", \"pinName\": \"\", \"sensorName\": \"Back Door\", \"messageSubject\": \"Ding dong\", \"messageBody\": \"Someone is at your Back Door on 3-26-19 at 3:33 pm\", \"eventType\": \"activityCam\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"ede95d0e6ac63f3aead305de10053dca\", \"video\": {\"ede95d0e6ac63f3aead305de10053dca\": {\"clipId\": 2154117, \"preroll\": 5, \"postroll\": 60, \"cameraName\": \"Back Door\"}}}"

    };

    /**
     * These lists act as rotating queues. Both stay empty until onCreate fills them, and the head
     * is the next event to show. Their size never changes after that, because every poll is
     * followed by an add.
     */
    private LinkedList<Event> videoEvents = new LinkedList<>();
    private LinkedList<Event> noVideoEvents = new LinkedList<>();

    /**
     * Runs from the no-video next button and from onCreate; each call shows the next event in turn
     * and wraps around. Example: with all five samples parsed, onCreate shows disarm, and the
     * following clicks show arm home, alarm, secret alert, arm away, then disarm again.
     */
    @OnClick(R.id.next_no_video_event)
    protected void nextNoVideoEvent() {
        // poll removes the head and add puts the same object back at the tail, so the list cycles
        // instead of draining.
        Event event = noVideoEvents.poll();
        noVideoEvents.add(event);
        EventType eventType = event.getEventType();
        // The label is the enum name, with the activity state's name in parentheses added only for
        // ACTIVITY events; any other type shows its name alone.
        eventTypeNoVideo.setText(eventType.name() + (eventType == EventType.ACTIVITY ? "(" + event.getActivityState().name() + ")" : ""));
        // The card gets the event together with a ClickAction. Both callbacks here only show a
        // short toast and ignore the serial id or event they receive.
        eventCardWithNoVideo.updateEventWithTransition(event, new EventCardView.ClickAction() {
            @Override
            public void viewLive(String serialId) {
                Toast.makeText(getBaseContext(), "view live", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void seeHistory(Event event) {
                Toast.makeText(getBaseContext(), "see history", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the same rotation as nextNoVideoEvent, over the eleven video samples. With all of them
     * parsed, the eleventh click after the call made in onCreate shows the first disarm sample
     * again.
     */
    @OnClick(R.id.next_video_event)
    protected void nextVideoEvent() {
        Event event = videoEvents.poll();
        videoEvents.add(event);
        EventType eventType = event.getEventType();
        // Adds " with N clips" to the same label that nextNoVideoEvent builds, where N is whatever
        // getSize() returns for the event's video.
        eventTypeWithVideo.setText(eventType.name() + (eventType == EventType.ACTIVITY ? "(" + event.getActivityState().name() + ")" : "") + " with " + event.getVideo().getSize() + " clips");
        // The card's actions are answered with toasts only, the same as on the no-video card.
        eventCardWithVideo.updateEventWithTransition(event, new EventCardView.ClickAction() {
            @Override
            public void viewLive(String serialId) {
                Toast.makeText(getBaseContext(), "view live", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void seeHistory(Event event) {
                Toast.makeText(getBaseContext(), "see history", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Order matters here. The layout must be set before binding so the views can be found. Binding
     * must finish before the first next call writes to the label and card. Both lists must be
     * filled before that call polls them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_event_card);
        ButterKnife.bind(this);

        // One try covers both loops. A JSONException on any string abandons every later string,
        // including the whole video list if it happens in the no-video list. The error is only
        // printed, and the activity goes on with whatever was added.
        try {
            for (String json : jsonStringNoVideoEvents) {
                // Each string becomes a JSONObject and then an Event, appended at the tail so list
                // order matches array order.
                noVideoEvents.add(new Event(new JSONObject(json)));
            }
            for (String json : jsonStringVideoEvents) {
                videoEvents.add(new Event(new JSONObject(json)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shows the first event of each list at once and rotates it to the back, so both cards
        // have content before any click.
        nextNoVideoEvent();
        nextVideoEvent();
    }
}
