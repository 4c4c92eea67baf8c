/*
 * Exercises a RecentEventBlock by hand: onCreate parses two Event objects from fixed JSON strings
 * and shows the first, and each press of the update button swaps the block to the other one. The
 * field current records which event is on screen, so the toggle and onResume can reuse it. onPause
 * stops the block with cancel and onResume starts it again with init, so on first launch init runs
 * in onCreate and again in onResume.
 */
package com.normetra.mobile;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.views.RecentEventBlock;

import org.json.JSONException;
import org.json.JSONObject;

public class TestRecentEventBlockActivity extends AppCompatActivity {

    Event current;
    Event event1;
    Event event2;

    /**
     * Parsed into event1; its video object is empty.
     */
    String eventString1 = "" +
            "{\"eventId\":831496074,\"account\":\"1B70DE\",\"sid\":348151,\"eventType\":\"\"," +
            "\"eventTimestamp\":1476295776,\"eventInfo\":\"\",\"sensorType\":0," +
            "\"sensorTypeString\":\"Base Station\",\"sensorSerial\":\"\",\"pinName\":\"\"," +
            "\"sensorName\":\"\",\"eventCid\":\"3441\",\"zoneCid\":\"0\",\"video\":{}," +
            "\"info\":\"System Armed (Home)\",\"type\":\"activity\"}";

    /**
     * Parsed into event2; its video object holds two clip entries, each with a clip id and preroll
     * and postroll values.
     */
    String eventString2 = "" +
            "{\"eventId\":684286242,\"account\":\"1923D8\",\"sid\":397764,\"eventType\":\"\"," +
            "\"eventTimestamp\":1476284215,\"eventInfo\":\"\",\"sensorType\":0," +
            "\"sensorTypeString\":\"Base Station\",\"sensorSerial\":\"\",\"pinName\":\"\"," +
            "\"sensorName\":\"\",\"eventCid\":\"1400\",\"zoneCid\":\"6\",\"video\":{" +
            "\"c865b3565a9a04867de189eef0001021\":{\"clipId\":6096,\"preroll\":20,\"postroll\":20}," +
            "\"7b7459fd2439c44af0b6280d60001032\":{\"clipId\":6097,\"preroll\":20,\"postroll\":20}},\"info\":\"System Disarmed\"," +
            "\"type\":\"activity\"}";

    @BindView(R.id.test_recent_event) RecentEventBlock recentEventBlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_recent_event_block);
        ButterKnife.bind(this);

        // On a JSONException the stack trace is printed and the event that failed to parse stays
        // null.
        try {
            event1 = new Event(new JSONObject(eventString1));
            event2 = new Event(new JSONObject(eventString2));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        current = event1;
        recentEventBlock.init(current);
        recentEventBlock.setOnClickCallback(() -> Toast.makeText(this, "Click received.", Toast.LENGTH_SHORT).show());
    }

    @OnClick(R.id.update_recent_event) protected void onClickButton() {
        Event next;

        // Compares references, not contents, so the toggle relies on current always holding one of
        // the two parsed instances.
        if (current == event1) {
            next = event2;
        } else {
            next = event1;
        }

        recentEventBlock.updateEvent(next);
        current = next;
    }

    @Override
    protected void onPause() {
        super.onPause();
        recentEventBlock.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        recentEventBlock.init(current);
    }
}
