/*
 * Drives two event cards from fixed sample data. onCreate parses two arrays of JSON strings into
 * Event objects: one list holds samples with an empty "video" object, the other holds samples with
 * one or two clip entries. Each list works as a ring. A button click removes the head, appends it
 * to the tail and shows it in its card with a transition, while a label above the card names the
 * event type. The card's click callbacks only pop toasts, so the screen exercises card rendering
 * without leaving the activity.
 */
package com.normetra.mobile.views.test_activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.EventType;
import com.normetra.mobile.views.dashboard.EventCardView;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class TestEventCardActivity extends AppCompatActivity {

    /**
     * These four fields stay null until ButterKnife.bind runs in onCreate, and the binding's
     * unbind resets them to null. They must not be private, because the binding class in the same
     * package assigns them directly.
     */
    @BindView(R.id.event_type_no_video)
    protected TextView eventTypeNoVideo;
    @BindView(R.id.event_type_with_video)
    protected TextView eventTypeWithVideo;
    @BindView(R.id.event_card_with_no_video)
    protected EventCardView eventCardWithNoVideo;
    @BindView(R.id.event_card_with_video)
    protected EventCardView eventCardWithVideo;

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Five sample events, each ending with an empty "video" object, so none reaches the card with
     * clip entries. They use three eventType strings, "activity", "alarm" and "activityEnotify",
     * and some have an empty sensorSerial and sensorName while others fill them.
     */
    private String[] jsonStringNoVideoEvents = {
            "{\"eventId\": 1300864097, \"eventTimestamp\": 1553620130, \"eventCid\": 1407, \"zoneCid\": \"0\", " +
                "\"sensorType\": 0, \"sensorSerial\": \"\", \"account\": \"00000045\", \"userId\": 256521, " +
                "\"sid\": 1620072, \"info\": \"System Disarmed by Remote\", \"pinName\": \"\", \"sensorName\": \"\", " +
                "\"messageSubject\": \"NormeTra System Disarmed\", " +
                "\"messageBody\": \"System Disarmed: Your NormeTra security system was disarmed by Remote " +
                "at 12 Sample Way on 3-26-19 at 1:08 pm\", \"eventType\": \"activity\", \"timezone\": 0, " +
                "\"locationOffset\": -240, \"videoStartedBy\": \"\"," +
                "\"video\": {}}",

            "{\"eventId\": 1300864213, \"eventTimestamp\": 1554928214, \"eventCid\": 3441, \"zoneCid\": \"3\", " +
                "\"sensorType\": 0, \"sensorSerial\": \"\", \"account\": \"00000045\", \"userId\": 256521, " +
                "\"sid\": 1620072, \"info\": \"System Armed (Home) by Remote Management\", \"pinName\": \"\", " +
                "\"sensorName\": \"\", \"messageSubject\": \"NormeTra System Armed (home mode)\", " +
                "\"messageBody\": \"System Armed (home mode): Your NormeTra System was armed (home) at 12 Sample Way " +
                "on 3-26-19 at 1:26 pm\", \"eventType\": \"activity\", \"timezone\": 0, " +
                "\"locationOffset\": -240, \"videoStartedBy\": \"\"," +
                "\"video\": {}}",

            "{\"eventId\": 1300864217, \"eventTimestamp\": 1553621341, \"eventCid\": 1134, \"zoneCid\": \"0\", " +
                "\"sensorType\": 5, \"sensorSerial\": \"0000f7a2\", \"account\": \"00000045\", \"userId\": 256521, " +
                "\"sid\": 1620072, \"info\": \"Alarm: Entry Sensor Drawer\", \"pinName\": \"\", " +
                "\"sensorName\": \"Drawer\", \"messageSubject\": \"Alarm Alert! Your NormeTra Security " +
                    "System was triggered\", \"messageBody\": \"Alarm alert: Entry Sensor Drawer triggered " +
                "at 12 Sample Way on 3-26-19 at 1:29 pm\", \"eventType\": \"alarm\", \"timezone\": 0, " +
                "\"locationOffset\": -240, \"videoStartedBy\": \"\", " +
                "\"video\": {}}",

            "{\"eventId\": 1300864259, \"eventTimestamp\": 1553621708, \"eventCid\": 1409, \"zoneCid\": \"0\", " +
                "\"sensorType\": 5, \"sensorSerial\": \"000002c8\", \"account\": \"00000045\", \"userId\": 256521, " +
                "\"sid\": 1620072, \"info\": \"Secret Alert: Entry Sensor Liquor Opened\", \"pinName\": \"\", " +
                "\"sensorName\": \"Liquor\", \"messageSubject\": \"NormeTra Secret Alert\", " +
                "\"messageBody\": \"Secret Alert: Just a heads-up that Entry Sensor Liquor was opened at 12 Sample Way " +
                "on 3-26-19 at 1:35 pm\", \"eventType\": \"activityEnotify\", \"timezone\": 0, " +
                "\"locationOffset\": -240, \"videoStartedBy\": \"\", " +
                "\"video\": {}}",

            "{\"eventId\": 1300864279, \"eventTimestamp\": 1553622164, \"eventCid\": 3401, \"zoneCid\": \"1\", " +
                "\"sensorType\": 1, \"sensorSerial\": \"0001f57e\", \"account\": \"00000045\", \"userId\": 256521, " +
                "\"sid\": 1620072, \"info\": \"System Armed (Away) by Keypad Blackie\", \"pinName\": \"\", " +
                "\"sensorName\": \"Blackie\", \"messageSubject\": \"NormeTra System Armed (away mode)\", " +
                "\"messageBody\": \"System Armed (away mode): Your NormeTra System was armed (away) " +
                "at 12 Sample Way on 3-26-19 at 1:42 pm\", \"eventType\": \"activity\", \"timezone\": 0, " +
                "\"locationOffset\": -240, \"videoStartedBy\": \"\", " +
                "\"video\": {}}",
    };

    /**
     * Eleven sample events, each with a non-empty "video" object whose keys are hex strings and
     * whose values hold clipId, preroll, postroll and cameraName. The third, fifth, sixth and
     * eighth have two entries; the rest have one. The last three use "activityCam" and set
     * videoStartedBy to the key of their single video entry, while the others leave it empty. Some
     * eventId values, such as 1300864213, also appear in the no-video array, there with a
     * different timestamp, and each copy becomes its own Event object.
     */
    private String[] jsonStringVideoEvents = {
            "{\"eventId\": 1555512949, \"eventTimestamp\": 1555513040, \"eventCid\": 1400, \"zoneCid\": \"1\", " +
                "\"sensorType\": 1, \"sensorSerial\": \"0001f57e\", \"account\": \"00000045\", \"userId\": 256521, " +
                "\"sid\": 1620072, \"info\": \"System Disarmed by Master PIN\", \"pinName\": \"Master PIN\", " +
                "\"sensorName\": \"Blackie\", \"messageSubject\": \"NormeTra System Disarmed\", " +
                "\"messageBody\": \"System Disarmed: Your NormeTra security system was disarmed by Keypad " +
                "Master PIN at 12 Sample Way on 4-3-19 at 2:58 pm\", \"eventType\": \"activity\", \"timezone\": 0, " +
                "\"locationOffset\": -240, \"videoStartedBy\": \"\", " +
                "\"video\": {\"ca12a2da819b226b04bf76e2c0001049\": " +
                    "{\"clipId\": 2160625, \"preroll\": 5, \"postroll\": 20, \"cameraName\": \"Living Room\"}" +
                "}}",

            "{\"eventId\": 1300864213, \"eventTimestamp\": 1553621161, \"eventCid\": 3441, \"zoneCid\": \"3\", " +
                "\"sensorType\": 0, \"sensorSerial\": \"\", \"account\": \"00000045\", \"userId\": 256521, " +
                "\"sid\": 1620072, \"info\": \"System Armed (Home) by Remote Management\", \"pinName\": \"\", " +
                "\"sensorName\": \"\", \"messageSubject\": \"NormeTra System Armed (home mode)\", " +
                "\"messageBody\": \"System Armed (home mode): Your NormeTra System was armed (home) at 12 Sample Way " +
                "on 3-26-19 at 1:26 pm\", \"eventType\": \"activity\", \"timezone\": 0, " +
                "\"locationOffset\": -240, \"videoStartedBy\": \"\"," +
                "\"video\": {\"ca12a2da819b226b04bf76e2c0001049\": " +
                    "{\"clipId\": 2154029, \"preroll\": 0, \"postroll\": 20, \"cameraName\": \"Living Room\"}" +
                "}}",

            "{\"eventId\": 1300874477," +
                "\"eventTimestamp\": 1554925126," +
                "\"eventCid\": 3441," +
                "\"zoneCid\": \"1\"," +
                "\"sensorType\": 1," +
                "\"sensorSerial\": \"0001f57e\"," +
                "\"account\": \"00000045\"," +
                "\"userId\": 256521," +
                "\"sid\": 1620072," +
                "\"info\": \"System Armed (Home) by Keypad Blackie\"," +
                "\"pinName\": \"\"," +
                "\"sensorName\": \"Blackie\"," +
                "\"messageSubject\": \"NormeTra System Armed (home mode)\"," +
                "\"messageBody\": \"System Armed (home mode): Your NormeTra System was armed (home) at 12 Sample Way on 4-10-19 at 3:38 pm\"," +
                "\"eventType\": \"activity\"," +
                "\"timezone\": 0," +
                "\"locationOffset\": -240," +
                "\"videoStartedBy\": \"\"," +
                "\"video\": {" +
                    "\"174d76681fb45bd070fc84572007f26b\": {" +
                        "\"clipId\": 2162905," +
                        "\"preroll\": 0," +
                        "\"postroll\": 20," +
                        "\"cameraName\": \"Hallway\"" +
                    "}," +
                    "\"ca12a2da819b226b04bf76e2c0001049\": {" +
                        "\"clipId\": 2162907," +
                        "\"preroll\": 0," +
                        "\"postroll\": 20," +
                        "\"cameraName\": \"Living Room\"" +
                    "}" +
                    "}" +
            "}",

            "{\"eventId\": 1300871521," +
                    " \"eventTimestamp\": 1554398269," +
                    " \"eventCid\": 1134," +
                    " \"zoneCid\": \"0\"," +
                    " \"sensorType\": 5," +
                    " \"sensorSerial\": \"0000f7a2\"," +
                    " \"account\": \"00000045\"," +
                    " \"userId\": 256521," +
                    " \"sid\": 1620072," +
                    " \"info\": \"Alarm: Entry Sensor Drawer\"," +
                    " \"pinName\": \"\"," +
                    " \"sensorName\": \"Drawer\"," +
                    " \"messageSubject\": \"Alarm Alert! Your NormeTra Security System was triggered\"," +
                    " \"messageBody\": \"Alarm alert: Entry Sensor Drawer triggered at 12 Sample Way on 4-4-19 at 1:17 pm\"," +
                    " \"eventType\": \"alarm\"," +
                    " \"timezone\": 0," +
                    " \"locationOffset\": -240," +
                    " \"videoStartedBy\": \"\"," +
                    " \"video\": {\"ca12a2da819b226b04bf76e2c0001049\": " +
                                                "{\"clipId\": 2161029," +
                                                 " \"preroll\": 5," +
                                                 " \"postroll\": 300," +
                                                 " \"cameraName\": \"Living Room\"" +
                                                 "}" +
                                    "}" +
            "}",

            "{\"eventId\": 1300873857," +
                "\"eventTimestamp\": 1554838193," +
                "\"eventCid\": 1134," +
                "\"zoneCid\": \"0\"," +
                "\"sensorType\": 5," +
                "\"sensorSerial\": \"0000f7a2\"," +
                "\"account\": \"00000045\"," +
                "\"userId\": 256521," +
                "\"sid\": 1620072," +
                "\"info\": \"Alarm: Entry Sensor Drawer\"," +
                "\"pinName\": \"\"," +
                "\"sensorName\": \"Drawer\"," +
                "\"messageSubject\": \"Alarm Alert! Your NormeTra Security System was triggered\"," +
                "\"messageBody\": \"Alarm alert: Entry Sensor Drawer triggered at 12 Sample Way on 4-9-19 at 3:29 pm\"," +
                "\"eventType\": \"alarm\"," +
                "\"timezone\": 0," +
                "\"locationOffset\": -240," +
                "\"videoStartedBy\": \"\"," +
                "\"video\": {" +
                    "\"ca12a2da819b226b04bf76e2c0001049\": {" +
                        "\"clipId\": 2162415," +
                        "\"preroll\": 5," +
                        "\"postroll\": 300," +
                        "\"cameraName\": \"Living Room\"" +
                    "}," +
                    "\"174d76681fb45bd070fc84572007f26b\": {" +
                        "\"clipId\": 2162417," +
                        "\"preroll\": 5," +
                        "\"postroll\": 300," +
                        "\"cameraName\": \"Hallway\"" +
                    "}" +
                    "}" +
            "}",

            "{\"eventId\": 1300873863," +
                    "\"eventTimestamp\": 1554838448," +
                    "\"eventCid\": 1409," +
                    "\"zoneCid\": \"0\"," +
                    "\"sensorType\": 5," +
                    "\"sensorSerial\": \"000002c8\"," +
                    "\"account\": \"00000045\"," +
                    "\"userId\": 256521," +
                    "\"sid\": 1620072," +
                    "\"info\": \"Secret Alert: Entry Sensor Liquor Opened\"," +
                    "\"pinName\": \"\"," +
                    "\"sensorName\": \"Liquor\"," +
                    "\"messageSubject\": \"NormeTra Secret Alert\"," +
                    "\"messageBody\": \"Secret Alert: Just a heads-up that Entry Sensor Liquor was opened at 12 Sample Way on 4-9-19 at 3:34 pm\"," +
                    "\"eventType\": \"activityEnotify\"," +
                    "\"timezone\": 0," +
                    "\"locationOffset\": -240," +
                    "\"videoStartedBy\": \"\"," +
                    "\"video\": {" +
                                    "\"174d76681fb45bd070fc84572007f26b\": {" +
                                                                                 "\"clipId\": 2162425," +
                                                                                 "\"preroll\": 5," +
                                                                                 "\"postroll\": 20," +
                                                                                 "\"cameraName\": \"Hallway\"" +
                                                                                "}," +
                                    "\"ca12a2da819b226b04bf76e2c0001049\": {" +
                                                                                "\"clipId\": 2162427," +
                                                                                "\"preroll\": 5," +
                                                                                "\"postroll\": 20," +
                                                                                "\"cameraName\": \"Living Room\"" +
                                                                            "}" +
                                                                        "}" +
            "}",

            "{\"eventId\": 1300864279," +
                " \"eventTimestamp\": 1553622164," +
                " \"eventCid\": 3401," +
                " \"zoneCid\": \"1\"," +
                " \"sensorType\": 1," +
                " \"sensorSerial\": \"0001f57e\"," +
                " \"account\": \"00000045\"," +
                " \"userId\": 256521," +
                " \"sid\": 1620072," +
                " \"info\": \"System Armed (Away) by Keypad Blackie\"," +
                " \"pinName\": \"\"," +
                " \"sensorName\": \"Blackie\"," +
                " \"messageSubject\": \"NormeTra System Armed (away mode)\"," +
                " \"messageBody\": \"System Armed (away mode): Your NormeTra System was armed (away) at 12 Sample Way on 3-26-19 at 1:42 pm\"," +
                " \"eventType\": \"activity\"," +
                " \"timezone\": 0," +
                " \"locationOffset\": -240," +
                " \"videoStartedBy\": \"\"," +
                " \"video\": {" +
                                "\"ca12a2da819b226b04bf76e2c0001049\": {" +
                                                                             "\"clipId\": 2154053," +
                                                                             " \"preroll\": 0," +
                                                                             " \"postroll\": 75," +
                                                                             " \"cameraName\": \"Living Room\"" +
                                                                            "}" +
            "}}",

            "{\"eventId\": 1300871653," +
                    "\"eventTimestamp\": 1554410196," +
                    "\"eventCid\": 3407," +
                    "\"zoneCid\": \"0\"," +
                    "\"sensorType\": 0," +
                    "\"sensorSerial\": \"\"," +
                    "\"account\": \"00000045\"," +
                    "\"userId\": 256521," +
                    "\"sid\": 1620072," +
                    "\"info\": \"System Armed (Away) by Remote Management\"," +
                    "\"pinName\": \"\"," +
                    "\"sensorName\": \"\"," +
                    "\"messageSubject\": \"NormeTra System Armed (away mode)\"," +
                    "\"messageBody\": \"System Armed (away mode): Your NormeTra System was armed (away) at 12 Sample Way on 4-4-19 at 4:36 pm\"," +
                    "\"eventType\": \"activity\"," +
                    "\"timezone\": 0," +
                    "\"locationOffset\": -240," +
                    "\"videoStartedBy\": \"\"," +
                    "\"video\": {" +
                                    "\"174d76681fb45bd070fc84572007f26b\": {" +
                                                                                 "\"clipId\": 2161071," +
                                                                                 "\"preroll\": 0," +
                                                                                 "\"postroll\": 75," +
                                                                                 "\"cameraName\": \"Hallway\"" +
                                                                                "}," +
                                    "\"ca12a2da819b226b04bf76e2c0001049\": {" +
                                                                                "\"clipId\": 2161073," +
                                                                                "\"preroll\": 0," +
                                                                                "\"postroll\": 75," +
                                                                                "\"cameraName\": \"Living Room\"" +
                                                                             "}" +
                                                                         "}" +
            "}",

            "{\"eventId\": 1300871585," +
                    " \"eventTimestamp\": 1554401670," +
                    " \"eventCid\": 1170," +
                    " \"zoneCid\": \"0\"," +
                    " \"sensorType\": 12," +
                    " \"sensorSerial\": \"\"," +
                    " \"account\": \"00000045\"," +
                    " \"userId\": 256521," +
                    " \"sid\": 1620072," +
                    " \"info\": \"Camera Detected Motion\"," +
                    " \"pinName\": \"\"," +
                    " \"sensorName\": \"Living Room\"," +
                    " \"messageSubject\": \"Camera Detected Motion\"," +
                    " \"messageBody\": \"Camera Detected Motion on 4-4-19 at 2:14pm\"," +
                    " \"eventType\": \"activityCam\"," +
                    " \"timezone\": 0," +
                    " \"locationOffset\": -240," +
                    " \"videoStartedBy\": \"ca12a2da819b226b04bf76e2c0001049\"," +
                    " \"video\": {" +
                                    "\"ca12a2da819b226b04bf76e2c0001049\": {" +
                                                                                "\"clipId\": 2161049," +
                                                                                " \"preroll\": 5," +
                                                                                " \"postroll\":110," +
                                                                                " \"cameraName\": \"Living Room\"" +
                                                                            "}" +
                                    "}" +
            "}",

            "{\"eventId\": 1300873859," +
                "\"eventTimestamp\": 1554838232," +
                "\"eventCid\": 1170," +
                "\"zoneCid\": \"0\"," +
                "\"sensorType\": 12," +
                "\"sensorSerial\": \"\"," +
                "\"account\": \"00000045\"," +
                "\"userId\": 256521," +
                "\"sid\": 1620072," +
                "\"info\": \"Camera Detected Motion\"," +
                "\"pinName\": \"\"," +
                "\"sensorName\": \"Living Room\"," +
                "\"messageSubject\": \"Camera Detected Motion\"," +
                "\"messageBody\": \"Camera Detected Motion on 4-9-19 at 3:30 pm\"," +
                "\"eventType\": \"activityCam\"," +
                "\"timezone\": 0," +
                "\"locationOffset\": -240," +
                "\"videoStartedBy\": \"ca12a2da819b226b04bf76e2c0001049\"," +
                "\"video\": {" +
                    "\"ca12a2da819b226b04bf76e2c0001049\": {" +
                        "\"clipId\": 2162419," +
                        "\"preroll\": 5," +
                        "\"postroll\": 60," +
                        "\"cameraName\": \"Living Room\"" +
                    "}}" +
            "}",

            "{\"eventId\": 1300864381," +
                    " \"eventTimestamp\": 1553628812," +
                    " \"eventCid\": 1458," +
                    " \"zoneCid\": \"0\"," +
                    " \"sensorType\": 12," +
                    " \"sensorSerial\": \"\"," +
                    " \"account\": \"1923D8\"," +
                    " \"userId\": 256521," +
                    " \"sid\": 397764," +
                    " \"info\": \"Someone is at your Back Door\"," +
                    " \"pinName\": \"\"," +
                    " \"sensorName\": \"Back Door\"," +
                    " \"messageSubject\": \"Ding dong\"," +
                    " \"messageBody\": \"Someone is at your Back Door on 3-26-19 at 3:33 pm\"," +
                    " \"eventType\": \"activityCam\"," +
                    " \"timezone\": 0," +
                    " \"locationOffset\": -240," +
                    " \"videoStartedBy\": \"ede95d0e6ac63f3aead305de10053dca\"," +
                    " \"video\": {" +
                                 "\"ede95d0e6ac63f3aead305de10053dca\": {" +
                                                                             "\"clipId\": 2154117," +
                                                                             " \"preroll\": 5," +
                                                                             " \"postroll\": 60," +
                                                                             " \"cameraName\": \"Back Door\"" +
                                                                        "}" +
                                    "}" +
            "}",
    };

    /**
     * Rings of parsed events, filled once in onCreate in source-array order. After each next call,
     * the head is the event that the following click will show.
     */
    private LinkedList<Event> videoEvents = new LinkedList<>();
    /**
     * Filled only up to the first string that fails to parse, because one try block in onCreate
     * covers both loading loops.
     */
    private LinkedList<Event> noVideoEvents = new LinkedList<>();

    /**
     * SetTextI18n is suppressed because the label is built by concatenation rather than from a
     * string resource. The binding class calls this on each click of next_no_video_event, and
     * onCreate calls it once directly. The list must be non-empty: poll returns null on an empty
     * LinkedList, and the event is dereferenced straight after.
     */
    @SuppressLint("SetTextI18n")
    @OnClick(R.id.next_no_video_event)
    protected void nextNoVideoEvent() {
        // Cycle through the events: take the head and put it back at the end
        Event event = noVideoEvents.poll();
        // Re-appending the polled event keeps the list size constant, so clicks cycle without end.
        // Example with [A, B, C]: poll yields A and leaves [B, C], add gives [B, C, A], and the
        // next click shows B. After five calls the five no-video events are back in their first
        // order.
        noVideoEvents.add(event);
        EventType eventType = event.getEventType();
        // The label is the type name alone, or for ACTIVITY the name followed by the activity
        // state's name in parentheses, as in "ACTIVITY(S)" for a state named S. getActivityState
        // is called only on the ACTIVITY branch, so other types never reach it.
        eventTypeNoVideo.setText(eventType.name() +
                ((eventType == EventType.ACTIVITY) ? "(" +event.getActivityState().name() +")" : ""));
        // Passes the event to the card together with a new ClickAction built on every call.
        // Whenever the card invokes viewLive or seeHistory, the only effect is a short toast,
        // which confirms the callback wiring without opening another screen.
        eventCardWithNoVideo.updateEventWithTransition(event, new EventCardView.ClickAction() {
            @Override
            public void viewLive(String cameraId) {
                // getBaseContext supplies the context for the toast; LENGTH_SHORT keeps it on
                // screen briefly.
                Toast.makeText(getBaseContext(), "view live", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void seeHistory(Event event) {
                Toast.makeText(getBaseContext(), "see history", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the same ring rotation as nextNoVideoEvent over videoEvents, and the label also gets a
     * clip count. It carries the same precondition of a non-empty list.
     */
    @SuppressLint("SetTextI18n")
    @OnClick(R.id.next_video_event)
    protected void nextVideoEvent() {
        // Cycle through the events: take the head and put it back at the end
        Event event = videoEvents.poll();
        // With eleven entries, onCreate's call shows the first string, ten clicks then reach the
        // eleventh, and the eleventh click wraps back to the first.
        videoEvents.add(event);
        EventType eventType = event.getEventType();
        // getVideo() is dereferenced unconditionally, so it must be non-null for every event in
        // this list. Example: for a non-ACTIVITY type named T whose video reports getSize() of 2,
        // the label reads "T with 2 clips". For ACTIVITY, the state suffix comes before " with ".
        eventTypeWithVideo.setText(eventType.name() +
                ((eventType == EventType.ACTIVITY) ? "(" +event.getActivityState().name() +")" : "") +
                " with " + event.getVideo().getSize() + " clips");
        // These are the same toast-only callbacks as on the no-video card, created anew on each
        // click.
        eventCardWithVideo.updateEventWithTransition(event, new EventCardView.ClickAction() {
            @Override
            public void viewLive(String cameraId) {
                Toast.makeText(getBaseContext(), "view live", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void seeHistory(Event event) {
                Toast.makeText(getBaseContext(), "see history", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Order matters here. setContentView must come before bind, because the binding searches the
     * window's decor view for the layout's ids. bind must come before the two next calls, because
     * they write to the bound label and card fields. The lists must be filled before those calls
     * poll them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_event_card);
        ButterKnife.bind(this);

        // A JSONException on any string stops all remaining parsing, so a bad no-video string also
        // leaves videoEvents empty. The exception is only printed, and onCreate goes on to the
        // next calls regardless.
        try {
            // Each string goes through org.json's JSONObject, which throws JSONException on
            // malformed text, and is then wrapped in a new Event, so list order matches array
            // order.
            for (String jsonString: jsonStringNoVideoEvents) { noVideoEvents.add(new Event(new JSONObject(jsonString))); }
            for (String jsonString: jsonStringVideoEvents) { videoEvents.add(new Event(new JSONObject(jsonString))); }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shows the first event of each list at once, so both cards have content before any click.
        // Each call also rotates its list, leaving the second event at the head.
        nextNoVideoEvent();
        nextVideoEvent();
    }
}
