/*
 * Shows one sensor as a settings row: a status icon, its name, a one-line state text, a navigation
 * arrow and an undo button for a pending deletion. A row holds an SS2Sensor or an SS3Sensor model
 * plus three pending-change flags (added, edited, toDelete). Every setter of a sensor or a flag
 * re-runs initViewWithSensorData, which repaints the whole row from that state. Changing edited or
 * toDelete also asks the hosting DeviceSettingsBaseActivity to show its save bar, and the undo
 * button clears toDelete and asks that activity to recheck the bar.
 */
package com.normetra.mobile.views.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.SS3SensorsFlags;
import com.normetra.mobile.models.SsDoorLockStatus;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.network.responses.SS2Sensor;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.views.activities.DeviceSettingsBaseActivity;

import java.util.Locale;

public class SensorRowItem extends LinearLayout {

    @BindView(R.id.sensor_status_image)
    protected ImageView sensorStatusImage;

    @BindView(R.id.arrow)
    protected ImageView arrow;

    @BindView(R.id.sensor_name)
    protected TextView sensorName;

    @BindView(R.id.sensor_state_text)
    protected TextView sensorState;

    @BindView(R.id.undo_delete)
    protected Button undoDelete;

    /**
     * Colors are resolved once per row in field initializers, which run after super(context) has
     * returned, so getContext() is already set; both repaint paths reuse these three values.
     */
    private final int COLOR_SS_MEDIUM_GRAY = ContextCompat.getColor(getContext(), R.color.ss_medium_gray);
    private final int COLOR_SS_DARK_GRAY = ContextCompat.getColor(getContext(), R.color.ss_dark_gray);
    private final int COLOR_SS_YELLOW_DARK = ContextCompat.getColor(getContext(), R.color.ss_yellow_dark);

    private SS2Sensor ss2Sensor;
    private SS3Sensor ss3Sensor;

    /**
     * Pending-change flags that drive the display and the host's save bar; only the SS2 path reads
     * added, while edited and toDelete affect both paths.
     */
    private boolean added = false;
    private boolean edited = false;
    private boolean toDelete = false;

    private SensorSettingsSection sensorSection;

    private DeviceSettingsBaseActivity parentActivity;

    public SensorRowItem(Context context) {
        super(context);
        init();
    }

    public SensorRowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SensorRowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only the SS2 constructor records a parent section, so remove() needs a row built with that
     * constructor.
     */
    public SensorRowItem(Context context, SS3Sensor mSensor) {
        super(context);
        init();
        setSensor(mSensor);
    }

    public SensorRowItem(Context context, SensorSettingsSection parentSection, SS2Sensor mSensor) {
        super(context);
        init();
        this.sensorSection = parentSection;
        setSensor(mSensor);
    }

    /**
     * Inflates sensor_row_item into this row and then binds the views; inflation has to come first
     * because ButterKnife.bind looks the ids up inside this view. In the layout editor
     * (isInEditMode) binding, padding, press background and the activity lookup are all skipped,
     * so the bound fields stay null there.
     */
    private void init() {
        inflate(getContext(), R.layout.sensor_row_item, this);

        if (!isInEditMode()) {
            ButterKnife.bind(this);
            int layoutPadding = (int) getResources().getDimension(R.dimen.settings_card_padding);
            this.setPadding(layoutPadding, layoutPadding, layoutPadding, layoutPadding);

            // Resolves the theme's selectableItemBackground attribute to a drawable id so the row
            // shows the theme's standard press feedback.
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            setBackgroundResource(outValue.resourceId);
            setOrientation(HORIZONTAL);

            // The context must be an Activity for this cast; parentActivity is set only when it is
            // a DeviceSettingsBaseActivity, and the undo click and the edited and toDelete setters
            // call it.
            Activity activity = (Activity)getContext();
            if (activity instanceof DeviceSettingsBaseActivity) {
                parentActivity = (DeviceSettingsBaseActivity)activity;
            }
        }
    }

    public void setName(CharSequence name) {
        sensorName.setText(name);
    }

    /**
     * setToDelete(false) repaints the row and shows the save bar, and the activity then decides
     * whether the bar can be hidden again; this order lets that check see toDelete already false.
     */
    @OnClick(R.id.undo_delete)
    protected void onClickUndo() {
        setToDelete(false);
        parentActivity.checkToHideSaveBar();
    }

    /**
     * Uses the section given to the SS2 constructor, which removes this row together with its
     * neighbouring divider.
     */
    public void remove() {
        this.sensorSection.removeSectionRow(this);
    }

    public SS2Sensor getSS2Sensor() {
        return ss2Sensor;
    }

    /**
     * Setting either model repaints the row. If both models are set, both repaint paths run with
     * SS3 last, so its values end up in the views they share.
     */
    public void setSensor(SS2Sensor ss2Sensor) {
        this.ss2Sensor = ss2Sensor;
        initViewWithSensorData();
    }

    public SS3Sensor getSS3Sensor() {
        return ss3Sensor;
    }

    public void setSensor(SS3Sensor ss3Sensor) {
        this.ss3Sensor = ss3Sensor;
        initViewWithSensorData();
    }

    public void setAdded(boolean added) {
        this.added = added;
        initViewWithSensorData();
    }

    public boolean isAdded() {
        return added;
    }

    /**
     * The save bar is shown only when the flag becomes true; setting it to false repaints but
     * leaves the bar as it is.
     */
    public void setEdited(boolean edited) {
        this.edited = edited;
        initViewWithSensorData();

        if(edited) {
            parentActivity.showSaveBar();
        }
    }

    public boolean isEdited() {
        return edited;
    }

    /**
     * Unlike setEdited, this shows the save bar for both true and false; onClickUndo follows with
     * checkToHideSaveBar so the activity can hide it again.
     */
    public void setToDelete(boolean toDelete) {
        this.toDelete = toDelete;
        initViewWithSensorData();
        parentActivity.showSaveBar();
    }

    public boolean isToDelete() {
        return toDelete;
    }

    /**
     * Each sub-method does nothing when its model is null, so calling this before a sensor is set
     * changes no views.
     */
    private void initViewWithSensorData(){

        initViewWithSS2SensorData();
        initViewWithSS3SensorData();



    }
    /**
     * Repaints from the SS2 model. Icon priority is pending delete (gray X), then error or low
     * battery (yellow circle), then a green check. Added rows hide the icon but keep its space,
     * because INVISIBLE still takes up layout room.
     */
    private void initViewWithSS2SensorData() {

        if (ss2Sensor != null) {
            sensorStatusImage.setVisibility(added ? View.INVISIBLE : View.VISIBLE);

            if (toDelete) {
                sensorStatusImage.setBackground(getResources().getDrawable(R.drawable.x_gray));
            } else if (ss2Sensor.inError() || ss2Sensor.inLowBattery()) {
                sensorStatusImage.setBackground(getResources().getDrawable(R.drawable.error_circle_yellow));
            } else {
                sensorStatusImage.setBackground(getResources().getDrawable(R.drawable.check_green));
            }

            // A pending deletion wraps the name in the to_delete_sensor_title format string and
            // shows it in medium gray.
            String name = ss2Sensor.getIdentifyingName();
            if (toDelete) {
                sensorName.setText(getResources().getString(R.string.to_delete_sensor_title, name));
            } else {
                sensorName.setText(name);
            }
            sensorName.setTextColor(toDelete ? COLOR_SS_MEDIUM_GRAY : COLOR_SS_DARK_GRAY);

            // The state text follows a fixed priority: added, then edited, then error, then low
            // battery, then live status. Typeface and color are set in every branch.
            if (added) {
                sensorState.setText(R.string.added_text);
                sensorState.setTextColor(COLOR_SS_DARK_GRAY);
                sensorState.setTypeface(null, Typeface.BOLD);
            } else if (edited) {
                sensorState.setText(R.string.edited_text);
                sensorState.setTextColor(COLOR_SS_DARK_GRAY);
                sensorState.setTypeface(null, Typeface.BOLD);
            }
          else if (ss2Sensor.inError()) {
                sensorState.setText(R.string.error_text);
                sensorState.setTextColor(COLOR_SS_YELLOW_DARK);
                sensorState.setTypeface(null, Typeface.BOLD);
            } else if (ss2Sensor.inLowBattery()) {
                sensorState.setText(R.string.low_battery_text);
                sensorState.setTextColor(COLOR_SS_YELLOW_DARK);
                sensorState.setTypeface(null, Typeface.BOLD);
            } else {
                sensorState.setTextColor(COLOR_SS_MEDIUM_GRAY);
                sensorState.setTypeface(null, Typeface.NORMAL);
                // Live status: an entry sensor shows its status string, bold only when it equals
                // the setting_open string; a freeze sensor shows the temperature_value text, or
                // nothing when the temperature is null; other types show nothing.
                switch (ss2Sensor.getType()) {
                    case ENTRY_SENSOR:
                        String entryStatus = ss2Sensor.getEntryStatus();
                        boolean isOpen = getResources().getString(R.string.setting_open).equals(entryStatus);
                        sensorState.setTypeface(null, isOpen ? Typeface.BOLD : Typeface.NORMAL);
                        sensorState.setText(entryStatus);
                        break;
                    case FREEZE_SENSOR:
                        sensorState.setText(ss2Sensor.getTemperature() != null ? getResources().getString(R.string.temperature_value, ss2Sensor.getTemperature()) : "");
                        break;
                    default:
                        sensorState.setText("");
                        break;
                }


            }

            // An empty state text collapses the line (GONE). A pending deletion also hides the
            // state text and arrow, shows the undo button and stops the row itself from taking
            // clicks.
            boolean showInfo = !toDelete && sensorState.getText() != null && sensorState.getText().length() > 0;
            sensorState.setVisibility(showInfo ? View.VISIBLE : View.GONE);
            arrow.setVisibility(toDelete ? View.GONE : View.VISIBLE);
            undoDelete.setVisibility(toDelete ? View.VISIBLE : View.GONE);
            setClickable(!toDelete);
        }


    }

    /**
     * Repaints from the SS3 model; missing flags count as neither offline nor low battery. Icon
     * priority is pending delete, offline (gray circle), error or low battery (yellow circle),
     * then a green check. This path does not read added and does not change the icon's visibility.
     */
    private void initViewWithSS3SensorData() {

        if (ss3Sensor != null) {

            boolean offline = ss3Sensor.getFlags() != null && ss3Sensor.getFlags().getOffline();
            boolean lowBattery = ss3Sensor.getFlags() != null && ss3Sensor.getFlags().getLowBattery();
            boolean inError = ss3Sensor.inError();

            if (toDelete) {
                sensorStatusImage.setBackground(getResources().getDrawable(R.drawable.x_gray));
            } else if (offline) {
                sensorStatusImage.setBackground(getResources().getDrawable(R.drawable.error_circle_gray));
            } else if (inError || lowBattery) {
                sensorStatusImage.setBackground(getResources().getDrawable(R.drawable.error_circle_yellow));
            } else {
                sensorStatusImage.setBackground(getResources().getDrawable(R.drawable.check_green));
            }

            String name = ss3Sensor.getIdentifyingName();
            if (toDelete) {
                sensorName.setText(getResources().getString(R.string.to_delete_sensor_title, name));
            } else {
                sensorName.setText(name);
            }
            sensorName.setTextColor(toDelete ? COLOR_SS_MEDIUM_GRAY : COLOR_SS_DARK_GRAY);

            String state = "";
            Resources resources = getResources();
            // The typeface is reset to normal first because only some branches below set bold, and
            // the view may still be bold from an earlier repaint.
            sensorState.setTypeface(null, Typeface.NORMAL);

            // State priority is edited, then offline; otherwise the text is built from parts
            // joined with comma_separator.
            if (edited) {
                sensorState.setText(R.string.edited_text);
                sensorState.setTextColor(COLOR_SS_DARK_GRAY);
                sensorState.setTypeface(null, Typeface.BOLD);
            }
            else if(offline){
                sensorState.setText(R.string.offline_text);
                sensorState.setTextColor(COLOR_SS_DARK_GRAY);
                sensorState.setTypeface(null, Typeface.BOLD);
            }
            else {

                // At most one of error or low battery is added, error first, and the type's status
                // part follows. Example: a freeze sensor with low battery and no error gives the
                // low battery text, the separator, then the temperature_value text holding the
                // localized temperature.
                if(inError){
                    state += resources.getString(R.string.error_text);
                }
                else if(lowBattery) {
                    state += state.length() > 0 ? resources.getString(R.string.comma_separator) : "";
                    state += resources.getString(R.string.low_battery_text);
                }

                if(ss3Sensor.getStatus() != null) {
                    if (ss3Sensor.getType() == SensorType.ENTRY_SENSOR) {
                        state += state.length() > 0 ? resources.getString(R.string.comma_separator) : "";
                        state += Boolean.TRUE.equals(ss3Sensor.getStatus().getTriggered()) ? resources.getString(R.string.setting_open) : resources.getString(R.string.setting_closed);
                    }

                    if (ss3Sensor.getType() == SensorType.LOCK) {
                        state += state.length() > 0 ? resources.getString(R.string.comma_separator) : "";
                        // Any lock state other than the LOCKED and UNLOCKED values shows
                        // unknown_value.
                        if (ss3Sensor.getStatus().getLockState() == SsDoorLockStatus.LockStateValues.LOCKED.getValue()) {
                            state += resources.getString(R.string.locked_doorlock);
                        } else if (ss3Sensor.getStatus().getLockState() == SsDoorLockStatus.LockStateValues.UNLOCKED.getValue()) {
                            state += resources.getString(R.string.unlocked_doorlock);
                        } else {
                            state += resources.getString(R.string.unknown_value);
                        }
                    }

                    if (ss3Sensor.getType() == SensorType.FREEZE_SENSOR) {
                        state += state.length() > 0 ? resources.getString(R.string.comma_separator) : "";
                        state += resources.getString(R.string.temperature_value, RegionUtility.getLocalizedTemperature(ss3Sensor.getStatus().getTemperature(), Locale.getDefault()));
                    }
                }
                sensorState.setText(state);
                // Error or low battery turns the text yellow, an open (triggered) entry sensor
                // turns it dark gray, and anything else is medium gray. Example: a triggered entry
                // sensor with no flags shows the setting_open text in dark gray and bold.
                if (inError || lowBattery) {
                    sensorState.setTextColor(COLOR_SS_YELLOW_DARK);
                }
                else{
                    if(ss3Sensor.getType() == SensorType.ENTRY_SENSOR && ss3Sensor.getStatus() != null && Boolean.TRUE.equals(ss3Sensor.getStatus().getTriggered())) {
                        sensorState.setTextColor(COLOR_SS_DARK_GRAY);
                    }
                    else{
                        sensorState.setTextColor(COLOR_SS_MEDIUM_GRAY);
                    }
                }
                // Here, as in the color check above, getTriggered is null-checked before
                // unboxing.
                if((ss3Sensor.getType() == SensorType.ENTRY_SENSOR && ss3Sensor.getStatus() != null && ss3Sensor.getStatus().getTriggered() != null && ss3Sensor.getStatus().getTriggered())
                        || lowBattery || inError){
                    sensorState.setTypeface(null, Typeface.BOLD);
                }
            }

            // The same visibility and clickability rules apply as on the SS2 path, so an empty
            // built state collapses the line.
            boolean showInfo = !toDelete && sensorState.getText() != null && sensorState.getText().length() > 0;
            sensorState.setVisibility(showInfo ? View.VISIBLE : View.GONE);
            arrow.setVisibility(toDelete ? View.GONE : View.VISIBLE);
            undoDelete.setVisibility(toDelete ? View.VISIBLE : View.GONE);
            setClickable(!toDelete);
        }
    }

}
