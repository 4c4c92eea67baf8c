/*
 * A scrolling form that edits one SS2Sensor in place and then hands it to the host activity to be
 * added. setContentAndShow stores the sensor and either shows siren instructions or rebuilds rows
 * for name, serial and type-specific options. Each row's dialog or switch writes straight into
 * that same sensor object and sets changesMade. onClickAddDevice accepts only a five-character
 * serial and then builds the sensor to add from the settings response. That response must be
 * supplied through setSettingsResponse before the add button is pressed. Most paths also need the
 * host context to be SS2DeviceSettingsActivity.
 */
package com.normetra.mobile.features.settings.devices.ss2_add_device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.normetra.mobile.R;
import com.normetra.mobile.data.models.extensions.AlarmSettingsExtKt;
import com.normetra.mobile.data.models.extensions.SensorTypeExtKt;
import com.normetra.mobile.databinding.AutocompleteInputDialogViewBinding;
import com.normetra.mobile.databinding.ConfigureDeviceViewBinding;
import com.normetra.mobile.features.settings.devices.SS2DeviceSettingsActivity;
import com.normetra.mobile.network.yodaservice.enums.AlarmSettings;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.responses.SS2Sensor;
import com.normetra.mobile.network.yodaservice.responses.SettingsResponse;
import com.normetra.mobile.ui_library.dsm.SsRadioButton;
import com.normetra.mobile.ui_library.dsm.SwitchWithLabel;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.ui.DialogUtils;

import kotlin.Unit;

public class ConfigureDevice extends ScrollView {

    /**
     * The sensor being edited, stored by reference in setContentAndShow, so every handler below
     * changes the caller's object directly; it is unset until that method runs.
     */
    private SS2Sensor sensor;
    /**
     * Kept as a field so the invalid-serial alert in onClickAddDevice can reopen the serial dialog
     * for the current row; it is replaced each time the rows are rebuilt.
     */
    private RowComponent serialRow;
    /**
     * Source of the empty sensor slot used when adding; it is read only in onClickAddDevice.
     */
    private SettingsResponse mSettingsResponse;

    //Binding
    private @NonNull ConfigureDeviceViewBinding binding;

    /**
     * Stays null when the host is another kind of Activity; row creation, the dialogs and the add
     * path all call through it.
     */
    private @Nullable
    SS2DeviceSettingsActivity parentActivity;
    /**
     * Reset by setContentAndShow and set by every committed edit, so it reports changes since the
     * last sensor was loaded.
     */
    private boolean changesMade = false;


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

    /**
     * Only the serial's length is checked here: for example "A12B3" passes, while "A12" shows an
     * alert whose OK button reopens the serial dialog. A valid sensor is passed to replace on the
     * settings' empty sensor, and the result is handed to the activity.
     */
    protected void onClickAddDevice() {
        if (sensor.getSerial().length() == 5) {
            SS2Sensor realSensor = mSettingsResponse.getSettings().getEmptySensor().replace(sensor);
            parentActivity.addSensorToListAndShow(realSensor);
        } else {
            new MaterialAlertDialogBuilder(parentActivity)
                    .setTitle(R.string.settings_add_attempt_invalid_serial_error_title)
                    .setMessage(R.string.settings_add_attempt_invalid_serial_error_message)
                    .setIcon(R.drawable.ic_alert_triangle_red)
                    .setPositiveButton(R.string.ok, (dialog, which) -> showSerialEntryDialog(serialRow))
                    .create().show();
        }
    }

    private void init() {
        // Inflates with this view as parent and attaches the result, so the bound layout becomes
        // the ScrollView's child.
        binding = ConfigureDeviceViewBinding.inflate(LayoutInflater.from(this.getContext()), this, true);

        binding.buttonAddDevice.setOnClickListener(ignore -> onClickAddDevice());

        // Html.fromHtml turns the markup in the instruction string into styled text.
        binding.sirenStep2Instructions.setText(Html.fromHtml(getResources().getString(R.string.add_siren_instruction_2)));

        // Starts hidden; only setContentAndShow makes it visible.
        setVisibility(GONE);

        // getContext is cast to Activity first, so the view's context must be an Activity itself.
        // The instanceof test then leaves parentActivity null for any other Activity.
        Context context = (Context) (Activity) getContext();
        if (context instanceof SS2DeviceSettingsActivity) {
            parentActivity = (SS2DeviceSettingsActivity) context;
        }
    }

    @SuppressLint("SetTextI18n")
    public void setContentAndShow(SS2Sensor sensorToEdit) {
        // Cleared before anything else so edits made to a previously shown sensor are not reported
        // for this one.
        changesMade = false;
        sensor = sensorToEdit;
        // An empty sensor is stored, but nothing is built or shown, so the view keeps whatever
        // state it had.
        if (!sensor.isEmpty()) {
            SensorType sensorType = sensor.getType();
            // Sirens get instructions only, with no editable rows and no add button.
            if (sensorType == SensorType.SIREN) {
                binding.sensorConfigureSection.setVisibility(GONE);
                binding.buttonAddDevice.setVisibility(GONE);
                binding.sirenInstructions.setVisibility(VISIBLE);
            } else {
                binding.sirenInstructions.setVisibility(GONE);

                setSS2SensorContent();

                binding.sensorConfigureSection.setVisibility(VISIBLE);
                binding.buttonAddDevice.setVisibility(VISIBLE);
            }
            setVisibility(VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setSS2SensorContent() {
        // Cleared first so repeated calls replace the rows rather than stacking a second set.
        binding.sensorConfigureSection.clearSection();

        SensorType sensorType = sensor.getType();
        //Name
        RowComponent nameRow = new RowComponent(parentActivity);
        nameRow.initActionImage(RowComponent.ActionIcon.EDIT);
        nameRow.initTitleTextView(R.string.name_text);

        nameRow.initValueTextView(sensor.getName());
        nameRow.setOnClickListener(ignore -> {
            final Context context = getContext();

            AutocompleteInputDialogViewBinding dialogViewBinding = AutocompleteInputDialogViewBinding.inflate(DialogUtils.getDialogLayoutInflater(context));
            AlertDialog dialog = DialogUtils.getEditDialog(context, R.string.name_text, 0, dialogViewBinding.getRoot());
            // Shown before getButton is used, because an AlertDialog has no buttons until it has
            // been shown.
            dialog.show();

            //Setup auto-complete
            ArrayAdapter<String> adapter = new ArrayAdapter<>(parentActivity,
                    android.R.layout.simple_dropdown_item_1line, SensorTypeExtKt.getSuggestedNamesArray(sensorType, parentActivity));
            // A threshold of 0 makes suggestions appear even while the field is empty.
            dialogViewBinding.dialogAutocompleteEdittext.setThreshold(0);
            dialogViewBinding.dialogAutocompleteEdittext.setAdapter(adapter);

            dialogViewBinding.dialogTextLayout.setCounterEnabled(true);
            // The counter limit matches the 22-character LengthFilter below.
            dialogViewBinding.dialogTextLayout.setCounterMaxLength(22);
            dialogViewBinding.dialogAutocompleteEdittext.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_CAP_WORDS);

            InputFilter[] filterArray = new InputFilter[2];
            filterArray[0] = new InputFilter.LengthFilter(22);
            // If any character of the inserted text is a surrogate (half of an emoji pair) or an
            // "other symbol", the whole insertion is dropped; pasting "Door ☂" adds nothing.
            // Returning null keeps the input unchanged.
            filterArray[1] = (source, start, end, dest, dstart, dend) -> {
                for (int i = start; i < end; i++) {
                    final int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            };
            dialogViewBinding.dialogAutocompleteEdittext.setFilters(filterArray);
            // setText runs through the filters, so a stored name is also cut to 22 characters
            // here.
            dialogViewBinding.dialogAutocompleteEdittext.setText(sensor.getName());
            dialogViewBinding.dialogAutocompleteEdittext.requestFocus();
            dialogViewBinding.dialogAutocompleteEdittext.showDropDownWhenReady();

            // The IME action runs the same commit as the positive button; returning false leaves
            // default editor handling in place.
            dialogViewBinding.dialogAutocompleteEdittext.setOnEditorActionListener((v, actionId, event) -> {
                dialog.getButton(Dialog.BUTTON_POSITIVE).callOnClick();
                return false;
            });
            // Replacing the button's listener stops automatic dismissal, so the dialog closes only
            // through the explicit dismiss. Any text is accepted, including an empty name.
            dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(ignore1 -> {
                String value = dialogViewBinding.dialogAutocompleteEdittext.getText().toString();
                nameRow.initValueTextView(value);
                sensor.setName(value);
                changesMade = true;
                dialog.dismiss();
            });
        });
        binding.sensorConfigureSection.addSectionRow(nameRow);

        //Serial
        serialRow = new RowComponent(parentActivity);
        serialRow.initActionImage(RowComponent.ActionIcon.EDIT);
        serialRow.initTitleTextView(R.string.serial_text);

        serialRow.initValueTextView(sensor.getSerial());
        serialRow.setOnClickListener(ignore -> showSerialEntryDialog(serialRow));

        binding.sensorConfigureSection.addSectionRow(serialRow);

        // Only entry, motion and glass-break sensors get the instant-trigger switch.
        if (sensorType == SensorType.ENTRY_SENSOR || sensorType == SensorType.MOTION_SENSOR || sensorType == SensorType.GLASSBREAK_SENSOR) {
            //Instant Trigger
            RowComponent instantTriggerRow = new RowComponent(parentActivity);
            instantTriggerRow.initTitleTextView(R.string.instant_trigger_text);
            instantTriggerRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, sensor.getInstant(), isChecked -> {
                sensor.setInstant(isChecked);
                changesMade = true;
            });
            // Tapping anywhere on the row flips its switch.
            instantTriggerRow.setOnClickListener(ignore -> instantTriggerRow.setSwitchChecked(!instantTriggerRow.isSwitchChecked()));

            binding.sensorConfigureSection.addSectionRow(instantTriggerRow);
        }

        // Setting values: 1 = panic enabled, 2 = panic disabled, 0 = remote disabled
        if (sensorType == SensorType.KEYPAD || sensorType == SensorType.KEYCHAIN_REMOTE) {
            //Panic Button
            RowComponent panicRow = new RowComponent(parentActivity);
            panicRow.initTitleTextView(R.string.panic_text);
            panicRow.initSwitch(SwitchWithLabel.SwitchType.ENABLED_DISABLED, sensor.getPanicEnabled(), isChecked -> {
                // Panic on stores setting 1 and off stores 2, overwriting whatever setting was
                // there.
                sensor.setSetting(isChecked ? 1 : 2);
                changesMade = true;
            });
            panicRow.setOnClickListener(ignore -> panicRow.setSwitchChecked(!panicRow.isSwitchChecked()));

            //KeyChain Remote button disabled switch
            if (sensorType == SensorType.KEYCHAIN_REMOTE) {
                RowComponent remoteEnabledRow = new RowComponent(parentActivity);
                remoteEnabledRow.initTitleTextView(R.string.state_text);
                remoteEnabledRow.initSwitch(SwitchWithLabel.SwitchType.ENABLED_DISABLED, sensor.getKeyChainEnabled(), isChecked -> {
                    panicRow.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    // When the remote is turned off, the setting becomes 0 and the panic row is
                    // hidden. Turning it back on restores 1 or 2 from the panic switch's current
                    // state: for example, panic on, then remote off gives 0, then remote on gives
                    // 1.
                    sensor.setSetting(isChecked ? (panicRow.isSwitchChecked() ? 1 : 2) : 0);
                    changesMade = true;
                });
                // The panic row starts hidden for a disabled remote, matching the state switch's
                // initial value.
                panicRow.setVisibility(sensor.getKeyChainEnabled() ? View.VISIBLE : View.GONE);
                remoteEnabledRow.setOnClickListener(ignore -> remoteEnabledRow.setSwitchChecked(!remoteEnabledRow.isSwitchChecked()));
                // Add the state switch
                binding.sensorConfigureSection.addSectionRow(remoteEnabledRow);

            }
            // Add the panic switch
            binding.sensorConfigureSection.addSectionRow(panicRow);

        }

        if (sensorType == SensorType.MOTION_SENSOR || sensorType == SensorType.ENTRY_SENSOR || sensorType == SensorType.GLASSBREAK_SENSOR || sensorType == SensorType.FREEZE_SENSOR || sensorType == SensorType.PANIC_BUTTON) {
            //Alarm
            final AlarmSettings[] alarmSettings = new AlarmSettings[]{AlarmSettings.findBySettingAndEnotify(sensor.getSetting(), sensor.getEnotify(), sensorType)};

            RowComponent alarmRow = new RowComponent(parentActivity);
            alarmRow.initTitleTextView(R.string.alarm_text);

            alarmRow.initValueTextView(AlarmSettingsExtKt.getTextShort(alarmSettings[0], parentActivity));
            alarmRow.setOnClickListener(ignore -> {
                // Freeze sensors get their own prompt text; the other types share one.
                int titleId = sensorType == SensorType.FREEZE_SENSOR ? R.string.settings_freeze_alarm_choose_dialog_message : R.string.settings_alarm_choose_dialog_message;
                AlertDialog dialog = parentActivity.getEditDialog(R.string.alarm_text, titleId, R.layout.radio_group_dialog_view);
                DialogUtils.show(dialog);
                // The selection is re-derived from the sensor on every opening, so a choice left
                // uncommitted in an earlier dialog is not carried over.
                alarmSettings[0] = AlarmSettings.findBySettingAndEnotify(sensor.getSetting(), sensor.getEnotify(), sensorType);
                RadioGroup group = dialog.findViewById(R.id.dialog_options_radiogroup);
                if (group != null) {
                    int selectedButtonId = -1;
                    // Buttons are created only for settings whose containsType matches this sensor
                    // type. If none of them equals the current setting, selectedButtonId stays -1,
                    // and check(-1) leaves the group with nothing selected.
                    for (AlarmSettings setting : AlarmSettings.values()) {
                        if (setting.containsType(sensorType)) {
                            SsRadioButton radioButton = ComponentUtility.getNewRadioButton(parentActivity, group, AlarmSettingsExtKt.getTextFull(setting, parentActivity), null);
                            if (alarmSettings[0] == setting) {
                                selectedButtonId = radioButton.getId();
                            }

                            radioButton.addSsOnCheckedChangeListener((button, isChecked) -> {
                                if (isChecked) {
                                    alarmSettings[0] = setting;
                                }
                            });
                            group.addView(radioButton);
                        }
                    }
                    group.check(selectedButtonId);
                }

                dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(ignore1 -> {
                    // With no setting chosen, pressing the button does nothing and the dialog
                    // stays open.
                    if (alarmSettings[0] != null) {
                        alarmRow.initValueTextView(AlarmSettingsExtKt.getTextShort(alarmSettings[0], parentActivity));
                        // Both the numeric setting and the e-notify flag come from the chosen
                        // AlarmSettings, so the pair always matches one enum value.
                        sensor.setSetting(alarmSettings[0].getSetting());
                        sensor.setEnotify(alarmSettings[0].isEnotify());
                        changesMade = true;
                        dialog.dismiss();
                    }
                });
            });

            binding.sensorConfigureSection.addSectionRow(alarmRow);
        }

        // These types show a fixed ALWAYS_ON row with no click handler, so nothing is ever written
        // to the sensor from here.
        if (sensorType == SensorType.CO_DETECTOR || sensorType == SensorType.SMOKE_DETECTOR || sensorType == SensorType.WATER_SENSOR) {
            //Always On
            RowComponent alwaysOnRow = new RowComponent(parentActivity);
            alwaysOnRow.initTitleTextView(R.string.alarm_text);
            alwaysOnRow.initValueTextView(AlarmSettingsExtKt.getTextShort(AlarmSettings.ALWAYS_ON, parentActivity));

            binding.sensorConfigureSection.addSectionRow(alwaysOnRow);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showSerialEntryDialog(RowComponent serialRow) {
        InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        Resources resources = getResources();
        AlertDialog dialog = parentActivity.getEditDialog(R.string.serial_text, R.string.serial_input_message_text, R.layout.text_input_dialog_view);
        // The soft keyboard is requested once the dialog is actually on screen, since the field
        // cannot take input focus before then.
        dialog.setOnShowListener(ignored ->
                imm.showSoftInput((EditText) dialog.findViewById(R.id.dialog_edittext), InputMethodManager.SHOW_IMPLICIT)
        );
        dialog.show();
        TextInputLayout textLayout = dialog.requireViewById(R.id.dialog_text_layout);

        EditText editText = dialog.requireViewById(R.id.dialog_edittext);
        editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The filters run in order: the length is capped at 5, letters are uppercased, then any
        // insertion containing a character outside 1-9 or A-Z is dropped whole. For example,
        // typing "0" or "-" adds nothing, while deletions, whose source is empty, pass through.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(5),
                new InputFilter.AllCaps(),
                (source, start, end, dest, dstart, dend) -> {
                    if (source.equals("") || source.toString().matches("[1-9A-Z]+")) {
                        return source;
                    }
                    return "";
                }
        });


        // The current serial is loaded through these filters too, so it is cut to 5 characters and
        // stripped of any insertion with disallowed characters.
        editText.setText(sensor.getSerial());
        // Any edit clears the error left by a rejected commit.
        TextViewKt.doAfterTextChanged(editText, ignore -> {
            textLayout.setError(null);
            return Unit.INSTANCE;
        });

        editText.requestFocus();
        //Do the positive click action then dismiss on IME Done
        editText.setOnEditorActionListener((v, actionId, event) ->
                dialog.getButton(Dialog.BUTTON_POSITIVE).callOnClick());

        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(ignore -> {
            Editable editTextValue = editText.getText();
            // Exactly five characters are required; shorter input shows an error and leaves the
            // dialog open for correction.
            if (editTextValue != null && editTextValue.length() == 5) {
                String value = editTextValue.toString();
                serialRow.initValueTextView(value);
                sensor.setSerial(value);
                changesMade = true;
                dialog.dismiss();
            } else {
                textLayout.setError(resources.getString(R.string.serial_input_error_text));
            }
        });
    }

    /**
     * True once any name, serial, switch or alarm edit has been committed since the last
     * setContentAndShow.
     */
    public boolean isChangesMade() {
        return changesMade;
    }

    /**
     * Needed before onClickAddDevice accepts a serial, because the empty sensor slot is taken from
     * this response.
     */
    public void setSettingsResponse(SettingsResponse settingsResponse) {
        this.mSettingsResponse = settingsResponse;
    }
}
