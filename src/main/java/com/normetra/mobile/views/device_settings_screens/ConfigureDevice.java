/*
 * Builds an editable settings panel for one SS2Sensor inside a scroll view and writes each
 * confirmed edit straight into that sensor object. setContentAndShow either shows the siren
 * instructions or builds rows whose kinds depend on the sensor type. Tapping a row opens a dialog
 * from the parent settings activity; the dialog's positive button updates the row text and the
 * sensor, and sets changesMade. The add button checks the serial length and hands a filled-in
 * sensor back to the parent activity, so setSettingsResponse must be called first. The view needs
 * to live inside SS2DeviceSettingsActivity, because its rows and dialogs are built from that
 * activity.
 */
package com.normetra.mobile.views.device_settings_screens;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Html;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.AlarmSettings;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.network.responses.SS2Sensor;
import com.normetra.mobile.models.network.responses.SettingsResponse;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.dsm.text_input.InstantMaterialAutoCompleteTextView;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.SwitchWithLabel;
import com.normetra.mobile.features.settings.devices.SS2DeviceSettingsActivity;

public class ConfigureDevice extends ScrollView {

    @BindView(R.id.sensor_configure_section)
    protected SectionViewGroup sensorConfigureSection;

    @BindView(R.id.button_add_device)
    protected Button addDevice;

    @BindView(R.id.siren_instructions)
    protected LinearLayout sirenInstructions;


    /**
     * Set only when the hosting activity is an SS2DeviceSettingsActivity; all rows, dialogs and
     * the add callback go through it.
     */
    private SS2DeviceSettingsActivity parentActivity;
    /**
     * Reset to false by each setContentAndShow and set true by any confirmed edit; callers read it
     * through isChangesMade.
     */
    private boolean changesMade = false;
    /**
     * The sensor being edited. Dialogs call its setters directly, so edits land on the same object
     * passed to setContentAndShow.
     */
    private SS2Sensor sensor;
    /**
     * Kept in a field so the invalid-serial dialog in onClickAddDevice can reopen serial entry
     * against the same row.
     */
    private RowComponent serialRow;
    /**
     * Holds the template used when adding a sensor; stays null until setSettingsResponse is
     * called.
     */
    private SettingsResponse mSettingsResponse;


    public ConfigureDevice(Context context) {
        super(context);
        init();
    }

    public ConfigureDevice(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConfigureDevice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // The layout is inflated before binding because the bound ids live in that layout.
        inflate(getContext(), R.layout.configure_device_view, this);
        // In the layout editor preview there is no real activity, so binding, the HTML text and
        // the activity lookup are skipped.
        if(!isInEditMode()){
            ButterKnife.bind(this);

            TextView step2Instructions = findViewById(R.id.siren_step_2_instructions);
            // Html.fromHtml turns the markup in the string resource into styled text.
            step2Instructions.setText(Html.fromHtml(getResources().getString(R.string.add_siren_instruction_2)));
            // Starts hidden; setContentAndShow makes it visible once a non-empty sensor is given.
            setVisibility(GONE);

            // The view's context must be an Activity, or this cast fails.
            Activity c = (Activity) getContext();

            if(c instanceof SS2DeviceSettingsActivity){
                parentActivity = (SS2DeviceSettingsActivity) c;
            }

        }

    }

    /**
     * For an empty sensor only the change flag and the sensor field are updated; the visibility
     * and the rows stay as they were.
     */
    public void setContentAndShow(SS2Sensor s){
        changesMade = false;
        sensor = s;

        if(!sensor.isEmpty()) {
            // Sirens get only the instruction block: no rows are built and the add button is
            // hidden.
            if (sensor.getType() == SensorType.SIREN) {
                //hide all content not siren
                sensorConfigureSection.setVisibility(GONE);
                addDevice.setVisibility(GONE);
                sirenInstructions.setVisibility(VISIBLE);

            } else {
                sirenInstructions.setVisibility(GONE);
                // Rows are rebuilt before the section is shown, so it never appears with the
                // previous sensor's rows.
                setSS2SensorContent();

                sensorConfigureSection.setVisibility(VISIBLE);
                addDevice.setVisibility(VISIBLE);
            }

            setVisibility(VISIBLE);
        }
    }

    /**
     * Adds the sensor only when its serial has exactly 5 characters. For example, "AB12C" passes
     * and the result of getEmptySensor().replace(sensor) goes to the activity. "AB12" instead
     * opens an error dialog whose OK reopens the serial dialog on serialRow.
     */
    @OnClick(R.id.button_add_device)
    protected void onClickAddDevice(){
        if(sensor.getSerial().length()== 5) {
            SS2Sensor newSensor = mSettingsResponse.getSettings().getEmptySensor()
                                    .replace(sensor);
            parentActivity.addSensorToListAndShow(newSensor);
        }
        else {
            UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(parentActivity)
                    .setTitle(R.string.settings_add_attempt_invalid_serial_error_title)
                    .setMessage(R.string.settings_add_attempt_invalid_serial_error_message)
                    .setIcon(R.drawable.error_triangle_red_medium)
                    .setPositiveButton(R.string.ok,
                            (dialogInterface, i) -> showSerialEntryDialog(serialRow))
                    .create());
        }
    }

    /**
     * Clears the section and rebuilds it for the current type. Name and serial rows come first for
     * every type, followed by instant trigger, state/panic, a selectable alarm mode or a fixed
     * always-on alarm, depending on the type. Rows appear in the order of the addSectionRow calls.
     */
    private void setSS2SensorContent(){

        // Looked up once here and captured by the name dialog's show listener to raise the
        // keyboard.
        InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        getResources();

        sensorConfigureSection.clearSection();

        final SensorType type = sensor.getType();

        RowComponent nameRow = new RowComponent(parentActivity);
        nameRow.initActionImage(RowComponent.ActionIcon.EDIT);
        nameRow.initTitleTextView(R.string.name_text);
        nameRow.initValueTextView(sensor.getName());

        nameRow.setOnClickListener(view -> {

            AlertDialog dialog = parentActivity.getEditDialog(R.string.name_text, R.layout.autocomplete_input_dialog_view);
            // The show listener is attached before show() so it fires for this showing and
            // requests the soft keyboard for the name field.
            dialog.setOnShowListener(dialogInterface -> imm.showSoftInput(dialog.findViewById(R.id.dialog_autocomplete_edittext), InputMethodManager.SHOW_IMPLICIT));
            // The dialog is shown before getButton and findViewById are used, because an
            // AlertDialog's views exist only once it has been shown.
            dialog.show();

            InstantMaterialAutoCompleteTextView autoCompleteTextView = dialog.findViewById(R.id.dialog_autocomplete_edittext);

            // Drop-down suggestions come from the sensor type's list of names.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(parentActivity, android.R.layout.simple_dropdown_item_1line, type.getSuggestedNamesArray());
            autoCompleteTextView.setThreshold(0);
            autoCompleteTextView.setAdapter(adapter);
            autoCompleteTextView.setMaxCharacters(22);
            autoCompleteTextView.setInputType(8193);
            // Names are capped at 22 characters. The second filter drops a whole insertion if any
            // character in it is a surrogate or an "other symbol": it returns "" to drop the text
            // and null to keep it unchanged. For example, pasting "Door ✓" inserts nothing,
            // because ✓ is OTHER_SYMBOL.
            autoCompleteTextView.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(22),
                    (source, start, end, dest, dstart, dend) -> {
                        int i;
                        for (i = start; i < end; i++) {
                            int type1 = Character.getType(source.charAt(i));
                            if (type1 == Character.SURROGATE || type1 == Character.OTHER_SYMBOL) {
                                return "";
                            }
                        }
                        return null;
                    }
            });
            // setText goes through the filters as well, so a stored name longer than 22 characters
            // is cut.
            autoCompleteTextView.setText(sensor.getName());

            autoCompleteTextView.requestFocus();

            // The keyboard's action key presses the positive button; returning false lets the
            // default action handling continue.
            autoCompleteTextView.setOnEditorActionListener((v, actionId, event) -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick();
                return false;
            });

            // A listener set on the button after show() replaces the dialog's own auto-dismiss, so
            // this handler closes the dialog itself. The text is stored as typed, with no trimming
            // or empty check.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view1 -> {
                String newName = autoCompleteTextView.getText().toString();
                nameRow.initValueTextView(newName);

                sensor.setName(newName);
                changesMade = true;

                dialog.dismiss();

            });

        });

        sensorConfigureSection.addSectionRow(nameRow);

        serialRow = new RowComponent(parentActivity);
        serialRow.initActionImage(RowComponent.ActionIcon.EDIT);
        serialRow.initTitleTextView(R.string.serial_text);
        serialRow.initValueTextView(sensor.getSerial());
        serialRow.setOnClickListener(view -> {
            showSerialEntryDialog(serialRow);
        });

        sensorConfigureSection.addSectionRow(serialRow);

        // The instant trigger row appears only for entry, motion and glass-break sensors. The
        // switch starts from getInstant(), and each change is written back and marks changes.
        if (type == SensorType.ENTRY_SENSOR || type == SensorType.MOTION_SENSOR || type == SensorType.GLASSBREAK_SENSOR) {
            RowComponent instantRow = new RowComponent(parentActivity);
            instantRow.initTitleTextView(R.string.instant_trigger_text);
            instantRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, sensor.getInstant(), () -> {
                sensor.setInstant(instantRow.isSwitchChecked());
                changesMade = true;

            });

            // Tapping anywhere on the row flips the switch.
            instantRow.setOnClickListener(view -> instantRow.setSwitchChecked(!instantRow.isSwitchChecked()));
            sensorConfigureSection.addSectionRow(instantRow);
        }

        if (type == SensorType.KEYPAD || type == SensorType.KEYCHAIN_REMOTE) {
            //panic setting: 1 = enabled, 2 = disabled
            RowComponent panicRow = new RowComponent(parentActivity);
            panicRow.initTitleTextView(R.string.panic_text);
            panicRow.initSwitch(SwitchWithLabel.SwitchType.ENABLED_DISABLED, sensor.getPanicEnabled(), () -> {
                sensor.setSetting(panicRow.isSwitchChecked() ? 1 : 2);
                changesMade = true;
            });

            panicRow.setOnClickListener(view -> panicRow.setSwitchChecked(!panicRow.isSwitchChecked()));

            // For keychain remotes a state switch decides whether panic applies. Disabled stores
            // setting 0 and hides the panic row; enabled stores 1 or 2 from the panic switch. For
            // example, turning the state on with panic off stores 2.
            if (type == SensorType.KEYCHAIN_REMOTE) {
                RowComponent stateRow = new RowComponent(parentActivity);
                stateRow.initTitleTextView(R.string.state_text);
                stateRow.initSwitch(SwitchWithLabel.SwitchType.ENABLED_DISABLED, sensor.getKeyChainEnabled(), () -> {

                    panicRow.setVisibility(stateRow.isSwitchChecked() ? VISIBLE : GONE);
                    int setting = 0;
                    if (stateRow.isSwitchChecked())
                        setting = panicRow.isSwitchChecked() ? 1 : 2;

                    sensor.setSetting(setting);
                    changesMade = true;

                });

                stateRow.setOnClickListener(view -> stateRow.setSwitchChecked(!stateRow.isSwitchChecked()));
                // The initial panic visibility mirrors the stored keychain state, matching what
                // the state callback does later.
                panicRow.setVisibility(sensor.getKeyChainEnabled() ? VISIBLE : GONE);

                // The state row is added before the panic row, so it appears above it.
                sensorConfigureSection.addSectionRow(stateRow);
            }

            sensorConfigureSection.addSectionRow(panicRow);
        }

        if (type == SensorType.MOTION_SENSOR
                || type == SensorType.ENTRY_SENSOR
                || type == SensorType.GLASSBREAK_SENSOR
                || type == SensorType.FREEZE_SENSOR
                || type == SensorType.PANIC_BUTTON) {

            //set these dummy objects for lambda
            AlarmSettings[] newAlarmSetting = {AlarmSettings.findBySettingAndEnotify(sensor.getSetting(), sensor.getEnotify(), type)};

            RowComponent alarmRow = (RowComponent) new RowComponent(parentActivity);
            alarmRow.initTitleTextView(R.string.alarm_text);
            alarmRow.initValueTextView(newAlarmSetting[0].getTextShort());

            // The dialog lists only the AlarmSettings that apply to this type, and freeze sensors
            // get a different message.
            alarmRow.setOnClickListener(view -> {

                AlertDialog dialog = parentActivity.getEditDialog(R.string.alarm_text,
                        (type == SensorType.FREEZE_SENSOR? R.string.settings_freeze_alarm_choose_dialog_message : R.string.settings_alarm_choose_dialog_message)
                        , R.layout.radio_group_dialog_view);
                dialog.show();


                // Re-read from the sensor on each opening, so a radio choice left unconfirmed in
                // an earlier dialog does not carry over.
                newAlarmSetting[0] = AlarmSettings.findBySettingAndEnotify(sensor.getSetting(), sensor.getEnotify(), type);

                RadioGroup group = dialog.findViewById(R.id.dialog_options_radiogroup);

                if (group != null) {
                    // Stays -1 when no option matches the stored one, and group.check(-1) then
                    // leaves nothing selected.
                    int checked = -1;

                    for (AlarmSettings setting : AlarmSettings.values()) {
                        if (setting.containsType(type)) {

                            RadioButton radioButton = ComponentUtility.getNewRadioButton(parentActivity, group, setting.getTextFull(), null);
                            if (newAlarmSetting[0] == setting)
                                checked = radioButton.getId();

                            // Selecting a button only updates the pending choice; the sensor
                            // changes only on the positive button.
                            radioButton.setOnCheckedChangeListener((compoundButton, b) -> {
                                if (b) newAlarmSetting[0] = setting;
                            });
                            group.addView(radioButton);
                        }
                    }
                    group.check(checked);
                }


                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view1 -> {
                    // With nothing chosen, the press does nothing and the dialog stays open.
                    if (newAlarmSetting[0] != null) {
                        alarmRow.initValueTextView(newAlarmSetting[0].getTextShort());

                        // One choice is stored as two sensor fields, setting and enotify.
                        sensor.setSetting(newAlarmSetting[0].getSetting());
                        sensor.setEnotify(newAlarmSetting[0].isEnotify());

                        changesMade = true;


                        dialog.dismiss();
                    }

                });

            });

            sensorConfigureSection.addSectionRow(alarmRow);
        }

        // CO, smoke and water sensors show a fixed always-on alarm; this row has no click
        // listener, so it cannot be changed here.
        if (type == SensorType.CO_DETECTOR || type == SensorType.SMOKE_DETECTOR || type == SensorType.WATER_SENSOR) {
            //diplay alarm always on
            RowComponent alarmRow = (RowComponent) new RowComponent(parentActivity);
            alarmRow.initTitleTextView(R.string.alarm_text);
            alarmRow.initValueTextView(AlarmSettings.ALWAYS_ON.getTextShort());
            sensorConfigureSection.addSectionRow(alarmRow);
        }



    }

    /**
     * Opens the serial dialog and writes a confirmed value to both serialRow and the sensor. It is
     * used by the serial row and by the error dialog in onClickAddDevice.
     */
    private void showSerialEntryDialog(RowComponent serialRow){

        InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        Resources res = getResources();

        AlertDialog dialog = parentActivity.getEditDialog(R.string.serial_text, R.string.serial_input_message_text, R.layout.text_input_dialog_view);
        dialog.setOnShowListener(dialogInterface -> imm.showSoftInput(dialog.findViewById(R.id.dialog_edittext), InputMethodManager.SHOW_IMPLICIT));
        dialog.show();

        MaterialEditText serialInput = dialog.findViewById(R.id.dialog_edittext);
        serialInput.setInputType(528385);
        // Filters run in order: cap at 5 characters, upper-case, then accept only insertions made
        // entirely of 1-9 and A-Z. An empty source (a deletion) passes, and any other text with a
        // disallowed character is dropped whole. For example, typed "a" becomes "A" and is kept,
        // while "0" or "-" is rejected.
        serialInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(5),
                new InputFilter.AllCaps(),
                (source, start, end, dest, dstart, dend) -> {
                    if (source.equals("")) {
                        return source;
                    }

                    if (source.toString().matches("[1-9A-Z]+")) {
                        return source;
                    }

                    return "";
                }
        });

        // The stored serial passes through the same filters when it is set.
        serialInput.setText(sensor.getSerial());

        serialInput.requestFocus();

        // The validator ignores its arguments and checks the field's current length, so only
        // exactly 5 characters pass; otherwise the error text is shown.
        serialInput.addValidator(new METValidator(res.getString(R.string.serial_input_error_text)) {
            @Override
            public boolean isValid(CharSequence text, boolean isEmpty) {
                return serialInput.length() == 5;
            }
        });

        // The action key presses the positive button, and the lambda returns the result of
        // callOnClick.
        serialInput.setOnEditorActionListener((v, actionId, event) -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());

        // Only a valid serial updates the row and the sensor; an invalid one leaves the dialog
        // open with the error shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            if (serialInput.validate()) {
                String newValue = serialInput.getText().toString();
                serialRow.initValueTextView(newValue);
                sensor.setSerial(newValue);

                changesMade = true;
                dialog.dismiss();
            }
        });
    }

    public boolean isChangesMade() {
        return changesMade;
    }
    /**
     * Must be called before the add button is used with a 5-character serial, since
     * onClickAddDevice reads the empty-sensor template from it.
     */
    public void setSettingsResponse(SettingsResponse newSettings) {
        mSettingsResponse = newSettings;
    }
}
