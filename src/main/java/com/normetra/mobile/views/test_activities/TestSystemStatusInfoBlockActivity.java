/*
 * Provides a manual test screen for the SystemStatusInfoBlock view. onCreate binds the layout,
 * routes the block's click callbacks to toasts or help dialogs, and loads the current
 * subscription, whose base-station flags four switches then edit in place. initWithData gives the
 * block that subscription and a new event list. Each press of the send button turns the spinner's
 * choice into an Event parsed from one of the built-in JSON samples, puts it at the front of that
 * list and asks the block to animate an update. onCreate saves the original values the switches
 * change, and onDestroy writes them back.
 */
package com.normetra.mobile.views.test_activities;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.ui_library.custom.HelpDialogView;
import com.normetra.mobile.features.dashboard.overview.system_status.SystemStatusInfoBlock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TestSystemStatusInfoBlockActivity extends SSSimpleBaseActivity {
    /**
     * Sample event payloads in JSON, one per Events choice, parsed fresh on every send. Their
     * eventTimestamp values are replaced at send time, so only the other fields affect what the
     * block shows.
     */
    private static final String ALARM_EVENT = "{\"eventId\": 1300871521, \"eventTimestamp\": 1554398269, \"eventCid\": 1134, \"zoneCid\": \"0\", \"sensorType\": 5, \"sensorSerial\": \"0000f7a2\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"Alarm: Entry Sensor Drawer\", \"pinName\": \"\", \"sensorName\": \"Drawer\", \"messageSubject\": \"Alarm Alert! Your NormeTra Security System was triggered\", \"messageBody\": \"Alarm alert: Entry Sensor Drawer triggered at 12 Example Road on 4-4-19 at 1:17 pm\", \"eventType\": \"alarm\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\", \"video\": {\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2161029, \"preroll\": 5, \"postroll\": 300, \"cameraName\": \"Living Room\"}}}";
    private static final String AWAY_EVENT = "{\"eventId\": 1300864279, \"eventTimestamp\": 1553622164, \"eventCid\": 3401, \"zoneCid\": \"1\", \"sensorType\": 1, \"sensorSerial\": \"0001f57e\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"System Armed (Away) by Keypad Blackie\", \"pinName\": \"\", \"sensorName\": \"Blackie\", \"messageSubject\": \"NormeTra System Armed (away mode)\", \"messageBody\": \"System Armed (away mode): Your NormeTra System was armed (away) at 12 Example Road on 3-26-19 at 1:42 pm\", \"eventType\": \"activity\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\", \"video\": {\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2154053, \"preroll\": 0, \"postroll\": 75, \"cameraName\": \"Living Room\"}}}";
    private static final String DISARM_EVENT = "{\"eventId\": 1555512949, \"eventTimestamp\": 1555513040, \"eventCid\": 1400, \"zoneCid\": \"1\", \"sensorType\": 1, \"sensorSerial\": \"0001f57e\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"System Disarmed by Master PIN\", \"pinName\": \"Master PIN\", \"sensorName\": \"Blackie\", \"messageSubject\": \"NormeTra System Disarmed\", \"messageBody\": \"System Disarmed: Your NormeTra security system was disarmed by Keypad Master PIN at 12 Example Road on 4-3-19 at 2:58 pm\", \"eventType\": \"activity\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\", \"video\": {\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2160625, \"preroll\": 5, \"postroll\": 20, \"cameraName\": \"Living Room\"}}}";
    private static final String DOORBELL_EVENT = "{\"eventId\": 1300864381, \"eventTimestamp\": 1553628812, \"eventCid\": 1458, \"zoneCid\": \"0\", \"sensorType\": 12, \"sensorSerial\": \"\", \"account\": \"1923D8\", \"userId\": 256521, \"sid\": 397764, \"info\": \"Someone is at your Back Door\", \"pinName\": \"\", \"sensorName\": \"Back Door\", \"messageSubject\": \"Ding dong\", \"messageBody\": \"Someone is at your Back Door on 3-26-19 at 3:33 pm\", \"eventType\": \"activityCam\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"ede95d0e6ac63f3aead305de10053dca\", \"video\": {\"ede95d0e6ac63f3aead305de10053dca\": {\"clipId\": 2154117, \"preroll\": 5, \"postroll\": 60, \"cameraName\": \"Back Door\"}}}";
    private static final String HOME_EVENT = "{\"eventId\": 1300864213, \"eventTimestamp\": 1553621161, \"eventCid\": 3441, \"zoneCid\": \"3\", \"sensorType\": 0, \"sensorSerial\": \"\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"System Armed (Home) by Remote Management\", \"pinName\": \"\", \"sensorName\": \"\", \"messageSubject\": \"NormeTra System Armed (home mode)\", \"messageBody\": \"System Armed (home mode): Your NormeTra System was armed (home) at 12 Example Road on 3-26-19 at 1:26 pm\", \"eventType\": \"activity\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\",\"video\": {\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2154029, \"preroll\": 0, \"postroll\": 20, \"cameraName\": \"Living Room\"}}}";
    private static final String MOTION_EVENT = "{\"eventId\": 1300871585, \"eventTimestamp\": 1554401670, \"eventCid\": 1170, \"zoneCid\": \"0\", \"sensorType\": 12, \"sensorSerial\": \"\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"Camera Detected Motion\", \"pinName\": \"\", \"sensorName\": \"Living Room\", \"messageSubject\": \"Camera Detected Motion\", \"messageBody\": \"Camera Detected Motion on 4-4-19 at 2:14pm\", \"eventType\": \"activityCam\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"ca12a2da819b226b04bf76e2c0001049\", \"video\": {\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2161049, \"preroll\": 5, \"postroll\":110, \"cameraName\": \"Living Room\"}}}";
    /**
     * This sample carries two entries under "video", and TEST_EVENT carries an empty "video"
     * object, so together they cover multi-clip and no-clip events.
     */
    private static final String SECRET_EVENT = "{\"eventId\": 1300873863,\"eventTimestamp\": 1554838448,\"eventCid\": 1409,\"zoneCid\": \"0\",\"sensorType\": 5,\"sensorSerial\": \"000002c8\",\"account\": \"00000045\",\"userId\": 256521,\"sid\": 1620072,\"info\": \"Secret Alert: Entry Sensor Liquor Opened\",\"pinName\": \"\",\"sensorName\": \"Liquor\",\"messageSubject\": \"NormeTra Secret Alert\",\"messageBody\": \"Secret Alert: Just a heads-up that Entry Sensor Liquor was opened at 12 Example Road on 4-9-19 at 3:34 pm\",\"eventType\": \"activityEnotify\",\"timezone\": 0,\"locationOffset\": -240,\"videoStartedBy\": \"\",\"video\": {\"174d76681fb45bd070fc84572007f26b\": {\"clipId\": 2162425,\"preroll\": 5,\"postroll\": 20,\"cameraName\": \"Hallway\"},\"ca12a2da819b226b04bf76e2c0001049\": {\"clipId\": 2162427,\"preroll\": 5,\"postroll\": 20,\"cameraName\": \"Living Room\"}}}";
    private static final String TEST_EVENT = "{\"eventId\": 1300909471, \"eventTimestamp\": 1558039242, \"eventCid\": 1602, \"zoneCid\": \"0\", \"sensorType\": 0, \"sensorSerial\": \"\", \"account\": \"00000045\", \"userId\": 256521, \"sid\": 1620072, \"info\": \"Automatic Test\", \"pinName\": \"\", \"sensorName\": \"\", \"messageSubject\": \"\", \"messageBody\": \"\", \"eventType\": \"auto\", \"timezone\": 0, \"locationOffset\": -240, \"videoStartedBy\": \"\", \"video\": {}}";

    /**
     * Filled in by ButterKnife.bind in onCreate; none of these views may be used before that call.
     */
    @BindView(R.id.system_status_info_block)
    protected SystemStatusInfoBlock systemStatusInfoBlock;
    @BindView(R.id.controls_alarm_state_spinner)
    protected Spinner stateSpinner;
    @BindView(R.id.is_ss1_switch)
    protected Switch isSS1Switch;
    @BindView(R.id.interactive_switch)
    protected Switch interactiveSwitch;
    @BindView(R.id.offline_switch)
    protected Switch offlineSwitch;
    @BindView(R.id.power_outage_switch)
    protected Switch powerOutageSwitch;

    /**
     * Live subscription for the current sid. The switches, sendEvent and onDestroy all change it
     * directly rather than a copy made here.
     */
    private SsSubscription subscription;
    /**
     * Newest-first event list. sendEvent adds to this same list object that initWithData handed to
     * the info block.
     */
    private List<Event> events;
    /**
     * Kept as a field so each dialog's button lambdas can dismiss it. The lambdas read the field
     * at click time, after create() has assigned it.
     */
    AlertDialog helpDialog;
    /**
     * Original values captured in onCreate. The switch listeners and onDestroy use them to restore
     * the subscription.
     */
    private int systemVersion;
    private boolean isOnline;
    private boolean isOffline;
    private boolean powerOutage;

    @OnClick(R.id.last_event_init)
    protected void initWithData() {
        // The subscription is given first, then a new empty list replaces any events sent before,
        // so pressing this button resets the block's history.
        systemStatusInfoBlock.init(subscription);
        events = new ArrayList<>();
        systemStatusInfoBlock.init(events);
    }

    /**
     * Choices shown in the spinner, in this declared order; index 0 (OFF) is the default selection
     * set in onCreate.
     */
    private enum Events {
        OFF,
        HOME,
        ALARM,
        SECRET_ALERT,
        AWAY,
        MOTION,
        DOORBELL,
        TEST
    }

    @OnClick(R.id.send_event)
    protected void sendEvent() {
        Event event = null;
        // The cast holds because the spinner's adapter is built from Events.values() in onCreate.
        Events selectedEvent = (Events)stateSpinner.getSelectedItem();

        try {
            // Each choice parses its own sample. OFF uses the disarm payload, and every choice
            // builds a new JSONObject and Event, so repeated sends never share an instance.
            switch (selectedEvent) {
                case OFF:
                    event = new Event(new JSONObject(DISARM_EVENT));
                    break;

                case HOME:
                    event = new Event(new JSONObject(HOME_EVENT));
                    break;

                case ALARM:
                    event = new Event(new JSONObject(ALARM_EVENT));
                    break;

                case SECRET_ALERT:
                    event = new Event(new JSONObject(SECRET_EVENT));
                    break;

                case AWAY:
                    event = new Event(new JSONObject(AWAY_EVENT));
                    break;

                case MOTION:
                    event = new Event(new JSONObject(MOTION_EVENT));
                    break;

                case DOORBELL:
                    event = new Event(new JSONObject(DOORBELL_EVENT));
                    break;

                case TEST:
                    event = new Event(new JSONObject(TEST_EVENT));
                    break;

                default:
                    break;
            }
            // Converts milliseconds to seconds to match the sample payloads' format, e.g.
            // 1554398269000 ms becomes 1554398269, so the sent event looks current.
            event.setTimestamp(System.currentTimeMillis() / 1000L);

            // Only events that report an activity state change the system's alarm state. This
            // mirrors how arm, disarm or alarm events would move the state the block reads from
            // the subscription.
            if (event.getActivityState() != null) {
                subscription.getLocation().getSystem().setAlarmState(event.getActivityState());
            }

            // Index 0 keeps the list newest first; each send pushes earlier events one place back.
            events.add(0, event);
        } catch (
                JSONException e) {
            // A parse failure is only logged. The block is still asked to update below, showing
            // the list as it was before.
            e.printStackTrace();
        }
        // Runs after the list and alarm state are both updated, so the transition animates to the
        // new state.
        systemStatusInfoBlock.updateWithTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_system_status_info_block);
        // Must follow setContentView, since binding looks up the views in the inflated layout.
        ButterKnife.bind(this);
        // Every callback the block can fire is answered locally with a toast or a dialog, so
        // tapping the block never leaves this screen.
        systemStatusInfoBlock.setClickAction(new SystemStatusInfoBlock.ClickAction() {
            @Override
            public void isSS1() {
                Toast.makeText(TestSystemStatusInfoBlockActivity.this, "Launch call", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void notInteractive() {
                Toast.makeText(TestSystemStatusInfoBlockActivity.this, "Launch upgrade subscription", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void isAlarming(Event event) {
                Toast.makeText(TestSystemStatusInfoBlockActivity.this, "Go to timeline", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void troubleshootOffline() {
                // The dialog gets two buttons: one shows a "Refresh" toast and one closes the
                // dialog through the helpDialog field.
                AlertDialog.Builder builder = UiUtils.getDialogBuilder(TestSystemStatusInfoBlockActivity.this);
                Pair<String, View.OnClickListener> buttonPair1 = new Pair<>(getString(R.string.refresh_text),
                        view -> Toast.makeText(TestSystemStatusInfoBlockActivity.this, "Refresh", Toast.LENGTH_SHORT).show());
                Pair<String, View.OnClickListener> buttonPair2 = new Pair<>(getString(R.string.got_it),
                        view -> helpDialog.dismiss());
                builder.setView(new HelpDialogView(TestSystemStatusInfoBlockActivity.this,
                        getString(R.string.dashboard_status_offline),
                        getString(R.string.dashboard_status_offline_help),
                        buttonPair1, buttonPair2));
                // Assigning the field before show() lets the "got it" lambda dismiss this dialog;
                // a later dialog overwrites the field.
                helpDialog = builder.create();
                helpDialog.show();            }

            @Override
            public void troubleshootPowerOutage() {
                // Same pattern as the offline dialog, but with a single button that only closes
                // it.
                AlertDialog.Builder builder = UiUtils.getDialogBuilder(TestSystemStatusInfoBlockActivity.this);
                Pair<String, View.OnClickListener> buttonPair1 = new Pair<>(getString(R.string.ok),
                        view -> helpDialog.dismiss());
                builder.setView(new HelpDialogView(TestSystemStatusInfoBlockActivity.this,
                        getString(R.string.dashboard_status_power_outage),
                        getString(R.string.dashboard_status_power_outage_help),
                        buttonPair1));
                helpDialog = builder.create();
                helpDialog.show();
            }

            @Override
            public void goToDeviceSettings() {
                Toast.makeText(TestSystemStatusInfoBlockActivity.this, "Go to device settings", Toast.LENGTH_SHORT).show();
            }
        });
        // The adapter holds the enum constants themselves, so the spinner's labels are the
        // constant names and getSelectedItem returns an Events value.
        final ArrayAdapter<Events> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Events.values());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(adapter);
        stateSpinner.setSelection(0);

        // Depends on the base activity's current user and sid. Every later step reads from this
        // object.
        subscription = getSsUser().getSubscriptionForSid(getCurrentSid());
        // The switches all reach into the location's system, so they are only set up when a base
        // station exists.
        if (subscription.hasBaseStation()) {
            systemVersion = subscription.getLocation().getSystem().getVersion();
            // The switch starts checked only if the saved version is 1.
            isSS1Switch.setChecked(systemVersion == 1);
            // Checked forces version 1; unchecked restores the saved value. For example, with a
            // saved version of 2, checking sets 1 and unchecking sets 2. With a saved version of
            // 1, both states give 1.
            isSS1Switch.setOnCheckedChangeListener((buttonView, isChecked) -> subscription.getLocation()
                    .getSystem()
                    .setVersion(isChecked ? 1 : systemVersion));

            // The "interactive" switch reads and writes the features' online flag; the saved value
            // lets onDestroy undo any change.
            isOnline = subscription.getFeatures().isOnline();
            interactiveSwitch.setChecked(isOnline);
            interactiveSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> subscription.getFeatures()
                    .setOnline(isChecked));

            // Saved before the listener is attached, so setChecked here does not alter the
            // subscription.
            isOffline = subscription.getLocation().getSystem().isOffline();
            offlineSwitch.setChecked(isOffline);
            offlineSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> subscription.getLocation()
                    .getSystem()
                    .setOffline(isChecked));

            // Same capture-then-listen order as the offline switch, using the power-outage flag.
            powerOutage = subscription.getLocation().getSystem().getPowerOutage();
            powerOutageSwitch.setChecked(powerOutage);
            powerOutageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> subscription.getLocation()
                    .getSystem()
                    .setPowerOutage(isChecked));
        } else {
            // Without a base station there is nothing for the block to show, so the screen closes
            // right after a short toast.
            Toast.makeText(this, "Required subscription with base station", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Gives the block its starting data once the switches reflect the subscription.
        initWithData();
    }

    @Override
    protected void onDestroy() {
        // Restore the subscription values the test switches may have changed
        if (subscription.hasBaseStation()) {
            // These four writes put back the values saved in onCreate, whatever the switches were
            // left at.
            subscription.getLocation().getSystem().setVersion(systemVersion);
            subscription.getFeatures().setOnline(isOnline);
            subscription.getLocation().getSystem().setOffline(isOffline);
            subscription.getLocation().getSystem().setPowerOutage(powerOutage);
        }
        // Called after the restore, so the base activity tears down only once the subscription is
        // back to its saved values.
        super.onDestroy();
    }

    @Override
    protected String getToolbarTitle() {
        // Supplies null as the title for the base activity's toolbar.
        return null;
    }
}
