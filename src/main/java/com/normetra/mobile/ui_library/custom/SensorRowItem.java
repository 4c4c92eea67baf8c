/*
 * Renders one sensor as a settings row and tracks pending changes to it: added, edited, locally
 * edited and marked for removal. Every flag setter stores its value and redraws the row through
 * initViewWithSensorData, which draws nothing until a sensor is set. Marking a row edited or for
 * removal also tells the host DeviceSettingsBaseActivity to enable its save button. The undo
 * control clears the removal mark and asks the activity to recheck the save button. remove
 * detaches the row from the section given to the constructor that takes a SectionViewGroup.
 */
package com.normetra.mobile.ui_library.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.normetra.mobile.compose_ui.R;
import com.normetra.mobile.databinding.SensorRowItemBinding;
import com.normetra.mobile.features.settings.devices.DeviceSettingsBaseActivity;
import com.normetra.mobile.network.yodaservice.responses.SS2Sensor;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * Overriding class for LinearLayout to display Sensor information,
 */
@Deprecated
public class SensorRowItem extends LinearLayout {


    private SensorRowItemBinding binding;

    /**
     * Field initializers run after the LinearLayout constructor, so getContext is already
     * available when these colors are resolved.
     */
    private final int TEXT_SECONDARY_COLOR = ContextCompat.getColor(getContext(), R.color.textSecondary);
    private final int TEXT_PRIMARY_COLOR = ContextCompat.getColor(getContext(), R.color.textPrimary);
    private final int COLOR_TEXT_ERROR = ContextCompat.getColor(getContext(), R.color.textError);

    // Sensor being displayed
    private SS2Sensor ss2Sensor;

    /**
     * A flag to state when device was added successfully for SS2 Sensors
     */
    private boolean added = false;

    /**
     * A flag to identify whether sensor is pending to be edited for SS2 Sensors
     */
    private boolean edited = false;

    /**
     * A flag to identify whether sensor is pending to be removed for SS2 Sensors
     */
    private boolean toDelete = false;

    /**
     * The redraw never reads this flag, so a locally edited row shows no edited label unless
     * edited is also set.
     */
    private boolean isLocallyEdited = false;
    // Parent activity
    private DeviceSettingsBaseActivity parentActivity;

    /**
     * Only the constructor that takes a SectionViewGroup assigns this field, and remove relies on
     * it.
     */
    private SectionViewGroup sensorSection;

    public SensorRowItem(Context context) {
        super(context);
        init();
    }

    public SensorRowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SensorRowItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * init runs before setSensor because the redraw writes into the binding.
     */
    public SensorRowItem(Context context, SectionViewGroup parentSection, SS2Sensor sensor) {
        super(context);
        init();
        this.sensorSection = parentSection;
        this.setSensor(sensor);
    }

    /**
     * setToDelete(false) first enables the save button. checkToDisableSaveButton then runs so the
     * activity can re-evaluate that button.
     */
    protected void onClickUndo(){
        this.setToDelete(false);
        parentActivity.checkToDisableSaveButton();
    }

    private void init(){

        binding = SensorRowItemBinding.inflate(LayoutInflater.from(getContext()), this);
        int padding =  (int) getResources().getDimension(com.normetra.mobile.R.dimen.settings_card_padding);
        setPadding(padding, padding, padding, padding);
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
        setOrientation(HORIZONTAL);
        // The host is kept only when it is a DeviceSettingsBaseActivity. The undo, removal and
        // edited setters call it, so they expect that host.
        Activity parentActivity = (Activity) getContext();
        if (parentActivity instanceof DeviceSettingsBaseActivity) {
            this.parentActivity = (DeviceSettingsBaseActivity) parentActivity;
        }
        binding.undoDelete.setOnClickListener(v -> onClickUndo());
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgSurface));
    }

    public void setName(CharSequence name){
        binding.sensorName.setText(name);
    }

    public CharSequence getName(){
        return binding.sensorName.getText();
    }

    public void remove() {
        this.sensorSection.removeSectionRow(this);
    }

    public SS2Sensor getSS2Sensor() {
        return ss2Sensor;
    }


    public void setSensor(SS2Sensor ss2Sensor) {
        this.ss2Sensor = ss2Sensor;
        this.initViewWithSensorData();
    }

    /**
     * Added rows hide the status icon and show the added label.
     */
    public void setAdded(boolean added) {
        this.added = added;
        this.initViewWithSensorData();

    }

    public boolean isAdded(){
        return this.added;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
        this.handleEditedSensorUI(edited);
    }

    /**
     * Redraws for either value but calls enableSaveButton only when the flag is true, so clearing
     * a flag leaves the save button as it is.
     */
    private void handleEditedSensorUI(boolean edited){
        this.initViewWithSensorData();
        if (edited){
            parentActivity.enableSaveButton();
        }
    }


    public boolean isEdited(){
        return this.edited;
    }

    /**
     * Unlike setEdited, this enables the save button for both true and false.
     */
    public void setToDelete(boolean toDelete) {

        this.toDelete = toDelete;
        this.initViewWithSensorData();
        parentActivity.enableSaveButton();
    }

    public boolean isToDelete() {
        return this.toDelete;
    }

    private void initViewWithSensorData(){

        // With no sensor yet, the flag setters only store their values, and the row is drawn once
        // setSensor supplies one.
        if (ss2Sensor != null) {
            this.initViewWithSS2SensorData();

        }

    }

    private void initViewWithSS2SensorData() {
        if (ss2Sensor != null) {
            // Handling the sensor state indicator: error | lowBattery, checked (status is ok)

            // hide dot if sensor was just added
            binding.sensorStatusImage.setVisibility((added ? View.INVISIBLE : View.VISIBLE));

            // Status icon priority: a pending removal comes before an error or low battery, which
            // comes before the check mark.
            if (toDelete) {
                binding.sensorStatusImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_close_circle));
            } else if (ss2Sensor.inError() || ss2Sensor.inLowBattery()) {
                binding.sensorStatusImage.setBackground(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_error));
            } else {
                binding.sensorStatusImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_dot_check));
            }

            // set sensor name label

            String sensorName = ss2Sensor.getIdentifyingName();
            // A row marked for removal shows its name inside the to_delete_sensor_title format
            // string, in the secondary color.
            if(toDelete){
                binding.sensorName.setText(getResources().getString(com.normetra.mobile.R.string.to_delete_sensor_title, sensorName));
            }
            else {
                binding.sensorName.setText(sensorName);
            }

            binding.sensorName.setTextColor(toDelete ? TEXT_SECONDARY_COLOR : TEXT_PRIMARY_COLOR);

            // Setup status texts

            if (added) {
                // State text priority runs added, then edited, then error, then low battery, then
                // the sensor-type value. For example, a sensor that is both added and in error
                // shows the added text, and its status icon stays hidden because added rows hide
                // it.
                binding.sensorStateText.setText(com.normetra.mobile.R.string.added_text);
                binding.sensorStateText.setTextColor(TEXT_PRIMARY_COLOR);
                binding.sensorStateText.setTypeface(null, Typeface.BOLD);

            } else if (edited) {

                binding.sensorStateText.setText(com.normetra.mobile.R.string.edited_text);
                binding.sensorStateText.setTextColor(TEXT_PRIMARY_COLOR);
                binding.sensorStateText.setTypeface(null, Typeface.BOLD);

            } else if (ss2Sensor.inError()) {

                binding.sensorStateText.setText(com.normetra.mobile.R.string.error_text);
                binding.sensorStateText.setTextColor(COLOR_TEXT_ERROR);
                binding.sensorStateText.setTypeface(null, Typeface.BOLD);

            } else if(ss2Sensor.inLowBattery()) {

                binding.sensorStateText.setText(com.normetra.mobile.R.string.low_battery_text);
                binding.sensorStateText.setTextColor(COLOR_TEXT_ERROR);
                binding.sensorStateText.setTypeface(null, Typeface.BOLD);

            } else {
                // Reached only when no flag or fault applies. The defaults here are plain
                // secondary text, which the type cases may override.
                binding.sensorStateText.setTextColor(TEXT_SECONDARY_COLOR);
                binding.sensorStateText.setTypeface(null, Typeface.NORMAL);
                switch (ss2Sensor.getType()) {
                    case ENTRY_SENSOR:
                        String entryStatus = ss2Sensor.getEntryStatus();
                        // The entry status is bold only when it equals the localized open string;
                        // any other status stays normal weight.
                        binding.sensorStateText.setTypeface(null, getResources().getString(com.normetra.mobile.R.string.setting_open).equals(entryStatus) ? Typeface.BOLD : Typeface.NORMAL);
                        binding.sensorStateText.setText(entryStatus);
                        break;
                    case FREEZE_SENSOR:
                        // With no temperature reading the text is empty, which hides the state
                        // line below.
                        binding.sensorStateText.setText(ss2Sensor.getTemperature() != null ?  getResources().getString(com.normetra.mobile.R.string.temperature_value, ss2Sensor.getTemperature()) : "");
                        break;
                    default:
                        binding.sensorStateText.setText("");
                        break;
                }
            }

            // The state line shows only when the row is not marked for removal and its text is
            // non-empty. A FREEZE_SENSOR without a temperature, or an unlisted type, therefore
            // shows no state line.
            boolean stateVisible = !toDelete && binding.sensorStateText.getText() != null && binding.sensorStateText.getText().length() > 0;
            binding.sensorStateText.setVisibility(stateVisible ? View.VISIBLE : View.GONE);

            // hide or show arrow and undo
            binding.arrow.setVisibility(toDelete ? View.GONE : View.VISIBLE);
            // Marked rows swap the arrow for the undo control and become non-clickable.
            binding.undoDelete.setVisibility(toDelete ? View.VISIBLE : View.GONE);

            setClickable(!toDelete);
        }
    }

    /**
     * Uses the same redraw and save-button step as setEdited but leaves the edited flag unchanged.
     */
    public void setLocallyEdited(boolean isLocallyEdited) {
        this.isLocallyEdited = isLocallyEdited;
        this.handleEditedSensorUI(isLocallyEdited);
    }

    public boolean isLocallyEdited(){
        return this.isLocallyEdited;
    }
}
