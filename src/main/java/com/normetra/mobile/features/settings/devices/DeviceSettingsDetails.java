/*
 * Shows and edits the settings of one sensor, taken from a SensorRowItem chosen in the device
 * list. setContentAndShow stores the row item and calls setSensorContent, which rebuilds the rows
 * of a single section. The name and serial rows are shown for every type; the instant, panic/state
 * and alarm rows are added only for certain types. Each edit dialog writes the new value into the
 * row item's SS2Sensor and marks the row item as edited. The remove button deletes a newly added
 * sensor right away, or else flags it for deletion, and then returns to the list through the
 * hosting DeviceSettingsBaseActivity.
 */
package com.normetra.mobile.features.settings.devices;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewKt;

import com.normetra.mobile.R;
import com.normetra.mobile.views.device_settings_screens.DeviceTroubleshoot;
import com.normetra.mobile.data.models.extensions.AlarmSettingsExtKt;
import com.normetra.mobile.data.models.extensions.SensorTypeExtKt;
import com.normetra.mobile.databinding.AutocompleteInputDialogViewBinding;
import com.normetra.mobile.databinding.DeviceSettingsDetailsViewBinding;
import com.normetra.mobile.databinding.TextInputDialogViewBinding;
import com.normetra.mobile.network.yodaservice.enums.AlarmSettings;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.responses.SS2Sensor;
import com.normetra.mobile.ui_library.custom.SensorRowItem;
import com.normetra.mobile.ui_library.dsm.SsRadioButton;
import com.normetra.mobile.ui_library.dsm.SwitchWithLabel;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.LocalSettingsUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.ui.DialogUtils;

import kotlin.Unit;

import org.apache.commons.lang.WordUtils;

public class DeviceSettingsDetails extends ScrollView {

    /**
     * Manage local device settings
     */
    private final LocalSettingsUtility mLocalSettingsUtility = new LocalSettingsUtility(getContext());
    private DeviceSettingsDetailsViewBinding binding;
    private SensorRowItem sensorRowItem;
    /**
     * Stays null when the hosting Activity is not a DeviceSettingsBaseActivity, yet most handlers
     * below call it without a null check.
     */
    private DeviceSettingsBaseActivity parentActivity;

    /**
     * Removes the shown sensor: a newly added sensor is removed and deleted right away, any other
     * sensor is marked to be deleted on save. Then the device list is shown and the save button
     * state is rechecked.
     */
    protected void setToDelete() {
        final boolean wasAddedRemoteSensor = sensorRowItem.isAdded();
        //sensor item was newly added
        if (wasAddedRemoteSensor) {
            //remove the row and delete the sensor
            sensorRowItem.remove();
            sensorRowItem.getSS2Sensor().delete();
        } else {
            //item was not added, just mark it to be deleted on save
            sensorRowItem.setToDelete(true);
        }
        // The list is shown first, and then the save button check runs over the state that the
        // removal or the flag above leaves behind.
        parentActivity.showDeviceList();
        parentActivity.checkToDisableSaveButton();
    }

    private void init() {
        // The layout is attached to this view, which stays GONE until setContentAndShow gets a row
        // item whose sensor is non-null.
        binding = DeviceSettingsDetailsViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.buttonRemoveDevice.setOnClickListener(view -> setToDelete());
        setVisibility(View.GONE);
        // The context must be an Activity, or this cast throws ClassCastException; the instanceof
        // test below only narrows it further.
        Activity context = (Activity) getContext();
        if (context instanceof DeviceSettingsBaseActivity) {
            parentActivity = (DeviceSettingsBaseActivity) context;
        }
    }

    public DeviceSettingsDetails(Context context) {
        super(context);
        init();
    }

    public DeviceSettingsDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeviceSettingsDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SensorRowItem getSensorRowItem() {
        return sensorRowItem;
    }

    /**
     * The row item is stored even when its sensor is null, and in that case the content and
     * visibility stay as they were before.
     */
    public void setContentAndShow(SensorRowItem sensorItem) {
        sensorRowItem = sensorItem;
        SS2Sensor settingsSensor = sensorItem.getSS2Sensor();
        if (settingsSensor != null) {
            setSensorContent(settingsSensor);
            setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void setSensorContent(SS2Sensor sensor) {
        // Captured here for later use, including inside the serial dialog's error branch.
        Resources resources = getResources();

        // Error is tested before low battery, so a sensor in both states shows only the error
        // flag, and tapping it opens DEVICE_ERROR troubleshooting.
        if (sensor.inError()) {
            //This sensor is in error, show the device error flag
            binding.deviceErrorAlert.setTitleText(R.string.device_error_text);
            binding.deviceErrorAlert.setOnClickListener(view -> parentActivity.showTroubleshoot(DeviceTroubleshoot.TroubleshootType.DEVICE_ERROR));
            binding.deviceErrorAlert.setVisibility(View.VISIBLE);
        } else if (sensor.inLowBattery()) {
            //This sensor is in low battery, show the low battery flag
            binding.deviceErrorAlert.setTitleText(WordUtils.capitalizeFully(resources.getString(R.string.low_battery_text)));
            binding.deviceErrorAlert.setOnClickListener(view -> parentActivity.showTroubleshoot(DeviceTroubleshoot.TroubleshootType.LOW_BATTERY));
            binding.deviceErrorAlert.setVisibility(View.VISIBLE);
        } else {
            //The sensor is not in error and has plenty of power. hide the error flag.
            binding.deviceErrorAlert.setVisibility(View.GONE);
        }

        // Clearing first keeps repeated setContentAndShow calls from stacking a second sensor's
        // rows onto the rows of the first.
        binding.sensorDetailsSection.clearSection();
        // add section rows
        SensorType type = sensor.getType();
        RowComponent nameRowItem = new RowComponent(parentActivity);
        nameRowItem.initActionImage(RowComponent.ActionIcon.EDIT);
        nameRowItem.initTitleTextView(R.string.name_text);
        nameRowItem.initValueTextView(sensor.getName());
        // Opens an autocomplete dialog that offers names suggested for this sensor type.
        nameRowItem.setOnClickListener(view -> {
            Context dialogContext = getContext();
            AutocompleteInputDialogViewBinding dialogBinding = AutocompleteInputDialogViewBinding.inflate(DialogUtils.getDialogLayoutInflater(dialogContext));

            AlertDialog dialog = DialogUtils.getEditDialog(dialogContext, R.string.name_text, 0, dialogBinding.getRoot());
            dialog.show();

            ArrayAdapter<String> nameadapter = new ArrayAdapter<>(parentActivity, android.R.layout.simple_dropdown_item_1line, SensorTypeExtKt.getSuggestedNamesArray(type, parentActivity));
            dialogBinding.dialogAutocompleteEdittext.setThreshold(0);
            dialogBinding.dialogAutocompleteEdittext.setAdapter(nameadapter);
            // The counter maximum matches LengthFilter(22) below, so the counter can never show
            // more than its limit.
            dialogBinding.dialogTextLayout.setCounterEnabled(true);
            dialogBinding.dialogTextLayout.setCounterMaxLength(22);
            dialogBinding.dialogAutocompleteEdittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            InputFilter[] filters = new InputFilter[2];
            filters[0] = new InputFilter.LengthFilter(22);

            // If any character in the inserted range is a symbol or a surrogate, the whole
            // insertion is dropped by returning an empty string; returning null keeps the input
            // unchanged. For example, pasting four letters followed by an emoji inserts nothing at
            // all, not just the four letters.
            filters[1] = (source, start, end, dest, dstart, dend) -> {
                for (int i = start; i < end; i++) {
                    // reject symbol characters and surrogates (e.g. emoji)
                    int charType = Character.getType(source.charAt(i));
                    if (charType == Character.OTHER_SYMBOL || charType == Character.SURROGATE) {
                        return "";
                    }
                }
                return null;
            };
            dialogBinding.dialogAutocompleteEdittext.setFilters(filters);
            // The text is set after the filters are installed, so they also apply to the stored
            // name; a stored name longer than 22 characters is cut to 22 in the field.
            dialogBinding.dialogAutocompleteEdittext.setText(sensor.getName());
            dialogBinding.dialogAutocompleteEdittext.requestFocus();
            dialogBinding.dialogAutocompleteEdittext.showDropDownWhenReady();
            // The keyboard action runs the same handler as OK; returning false leaves the action
            // to the default handling as well.
            dialogBinding.dialogAutocompleteEdittext.setOnEditorActionListener((v, actionId, event) -> {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick();
                return false;
            });

            // getButton returns a button only after show(), so the listener is replaced here; with
            // the default listener gone, the dialog closes only through the explicit dismiss.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                // No check is made, so an empty name is accepted as well.
                String newName = dialogBinding.dialogAutocompleteEdittext.getText().toString();
                nameRowItem.initValueTextView(newName);
                sensor.setName(newName);
                // The list row shows getIdentifyingName() rather than the raw name, and the edited
                // flag marks the row for saving.
                sensorRowItem.setName(sensor.getIdentifyingName());
                sensorRowItem.setEdited(true);
                dialog.dismiss();
            });
        });
        binding.sensorDetailsSection.addSectionRow(nameRowItem);

        RowComponent serialRowItem = new RowComponent(parentActivity);
        serialRowItem.initActionImage(RowComponent.ActionIcon.EDIT);
        serialRowItem.initTitleTextView(R.string.serial_text);
        serialRowItem.initValueTextView(sensor.getSerial());
        serialRowItem.setOnClickListener(view -> {
            Context dialogContext = getContext();
            TextInputDialogViewBinding dialogBinding = TextInputDialogViewBinding.inflate(DialogUtils.getDialogLayoutInflater(dialogContext));
            AlertDialog dialog = DialogUtils.getEditDialog(dialogContext, R.string.serial_text, R.string.serial_input_message_text, dialogBinding.getRoot());
            DialogUtils.showKeyboard(dialog, dialogBinding.dialogEdittext);
            dialog.show();
            dialogBinding.dialogEdittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            // Filters run in order, and each one receives the output of the one before it: the
            // length limit, then upper-casing, then the character check.
            InputFilter[] filters = new InputFilter[3];
            filters[0] = new InputFilter.LengthFilter(5);
            filters[1] = new InputFilter.AllCaps();
            // A typed "a" becomes "A" after AllCaps and passes. A typed "0" fails [1-9A-Z] and is
            // dropped. A paste such as "AB-1" is rejected as a whole because of the hyphen.
            filters[2] = (source, start, end, dest, dstart, dend) -> {
                if (source.equals("") || source.toString().matches("[1-9A-Z]+")) {
                    return source;
                }
                return "";
            };
            dialogBinding.dialogEdittext.setFilters(filters);
            dialogBinding.dialogEdittext.setText(sensor.getSerial());
            // Any change to the text clears the error left by an earlier failed OK.
            TextViewKt.doAfterTextChanged(dialogBinding.dialogEdittext, editable -> {
                dialogBinding.dialogTextLayout.setError(null);
                return Unit.INSTANCE;
            });
            dialogBinding.dialogEdittext.requestFocus();
            // Unlike the name dialog, this returns the result of callOnClick, so the action counts
            // as handled.
            dialogBinding.dialogEdittext.setOnEditorActionListener((v, actionId, event) -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                Editable text = dialogBinding.dialogEdittext.getText();
                // Only exactly five characters are accepted. For example, "AB12" shows the error
                // and leaves the dialog open.
                if (text != null && text.length() == 5) {
                    String newSerial = text.toString();
                    serialRowItem.initValueTextView(newSerial);
                    sensor.setSerial(newSerial);
                    sensorRowItem.setName(sensor.getIdentifyingName());
                    sensorRowItem.setEdited(true);
                    dialog.dismiss();
                } else {
                    dialogBinding.dialogTextLayout.setError(resources.getString(R.string.serial_input_error_text));
                }
            });
        });
        binding.sensorDetailsSection.addSectionRow(serialRowItem);

        // The instant trigger row is added only for these four types.
        if (type == SensorType.ENTRY_SENSOR || type == SensorType.MOTION_SENSOR || type == SensorType.BALTO_MOTION_SENSOR || type == SensorType.GLASSBREAK_SENSOR) {
            RowComponent instantRowItem = new RowComponent(parentActivity);
            instantRowItem.initTitleTextView(R.string.instant_trigger_text);
            instantRowItem.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, sensor.getInstant(), isOn -> {
                sensor.setInstant(isOn);
                sensorRowItem.setEdited(true);
            });
            // Tapping anywhere on the row flips the switch's checked state.
            instantRowItem.setOnClickListener(view -> instantRowItem.setSwitchChecked(!instantRowItem.isSwitchChecked()));
            binding.sensorDetailsSection.addSectionRow(instantRowItem);
        }

        if (type == SensorType.KEYPAD || type == SensorType.KEYCHAIN_REMOTE) {
            RowComponent panicRowItem = new RowComponent(parentActivity);
            panicRowItem.initTitleTextView(R.string.panic_text);
            // Panic switched on stores setting 1, and switched off stores 2.
            panicRowItem.initSwitch(SwitchWithLabel.SwitchType.ENABLED_DISABLED, sensor.getPanicEnabled(), isOn -> {
                sensor.setSetting(isOn ? 1 : 2);
                sensorRowItem.setEdited(true);
            });
            panicRowItem.setOnClickListener(view -> panicRowItem.setSwitchChecked(!panicRowItem.isSwitchChecked()));

            // The state row is added before the panic row, so for a keychain remote it appears
            // above the panic row.
            if (type == SensorType.KEYCHAIN_REMOTE) {
                RowComponent remoteSwitchRowItem = new RowComponent(parentActivity);
                remoteSwitchRowItem.initTitleTextView(R.string.state_text);
                remoteSwitchRowItem.initSwitch(SwitchWithLabel.SwitchType.ENABLED_DISABLED, sensor.getKeyChainEnabled(), isOn -> {
                    // Both switches are read back from the rows themselves. Disabled hides panic
                    // and stores 0; enabled stores 1 with panic on and 2 with panic off. For
                    // example, enabling a keychain whose panic switch is off stores 2.
                    panicRowItem.setVisibility(remoteSwitchRowItem.isSwitchChecked() ? VISIBLE : GONE);
                    sensor.setSetting(remoteSwitchRowItem.isSwitchChecked() ? (panicRowItem.isSwitchChecked() ? 1 : 2) : 0);
                    sensorRowItem.setEdited(true);
                });
                remoteSwitchRowItem.setOnClickListener(view -> remoteSwitchRowItem.setSwitchChecked(!remoteSwitchRowItem.isSwitchChecked()));
                // Starting visibility follows the stored enabled state, so the panic row of a
                // disabled keychain starts hidden.
                panicRowItem.setVisibility(sensor.getKeyChainEnabled() ? VISIBLE : GONE);
                binding.sensorDetailsSection.addSectionRow(remoteSwitchRowItem);
            }
            binding.sensorDetailsSection.addSectionRow(panicRowItem);
        }

        if (type == SensorType.MOTION_SENSOR || type == SensorType.BALTO_MOTION_SENSOR || type == SensorType.ENTRY_SENSOR || type == SensorType.GLASSBREAK_SENSOR
                || type == SensorType.FREEZE_SENSOR || type == SensorType.PANIC_BUTTON) {
            // A one-element array lets the lambdas below reassign the choice. It holds null when
            // no AlarmSettings matches the sensor's setting and enotify values, and the row then
            // shows the undefined text.
            final AlarmSettings[] selectedSetting = {AlarmSettings.findBySettingAndEnotify(sensor.getSetting(), sensor.getEnotify(), type)};
            RowComponent alarmRowItem = new RowComponent(parentActivity);
            alarmRowItem.initTitleTextView(R.string.alarm_text);
            String valueString = selectedSetting[0] != null ? AlarmSettingsExtKt.getTextShort(selectedSetting[0], parentActivity) : resources.getString(R.string.undefined_text);
            alarmRowItem.initValueTextView(valueString);
            alarmRowItem.setOnClickListener(view -> {
                AlertDialog dialog = parentActivity.getEditDialog(R.string.alarm_text, type == SensorType.FREEZE_SENSOR ? R.string.settings_freeze_alarm_choose_dialog_message : R.string.settings_alarm_choose_dialog_message, R.layout.radio_group_dialog_view);
                DialogUtils.show(dialog);
                // The choice is recomputed from the sensor each time the dialog opens, so a choice
                // left in a dialog closed without OK does not carry over.
                selectedSetting[0] = AlarmSettings.findBySettingAndEnotify(sensor.getSetting(), sensor.getEnotify(), type);
                RadioGroup policyChoicesRG = dialog.findViewById(R.id.dialog_options_radiogroup);
                if (policyChoicesRG != null) {
                    int checkedButtonId = -1;
                    // Buttons are created only for settings whose containsType accepts this type,
                    // in the order of AlarmSettings.values().
                    for (AlarmSettings alarmSettings : AlarmSettings.values()) {
                        if (alarmSettings.containsType(type)) {
                            SsRadioButton chooseAlarmRadioButton = ComponentUtility.getNewRadioButton(parentActivity, policyChoicesRG, AlarmSettingsExtKt.getTextFull(alarmSettings, parentActivity), null);
                            if (selectedSetting[0] == alarmSettings) {
                                checkedButtonId = chooseAlarmRadioButton.getId();
                            }
                            chooseAlarmRadioButton.addSsOnCheckedChangeListener((compoundButton, b) -> {
                                if (b) {
                                    selectedSetting[0] = alarmSettings;
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                }
                            });
                            policyChoicesRG.addView(chooseAlarmRadioButton);
                        }
                    }
                    // When nothing matched, checkedButtonId stays -1, which clears the selection,
                    // and OK stays disabled until a checked radio button enables it.
                    policyChoicesRG.check(checkedButtonId);
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(checkedButtonId != -1);
                }

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    if (selectedSetting[0] != null) {
                        alarmRowItem.initValueTextView(AlarmSettingsExtKt.getTextShort(selectedSetting[0], parentActivity));
                        // Both the setting and the enotify flag are copied from the chosen
                        // AlarmSettings.
                        sensor.setSetting(selectedSetting[0].getSetting());
                        sensor.setEnotify(selectedSetting[0].isEnotify());
                        sensorRowItem.setEdited(true);
                        dialog.dismiss();
                    }
                });
            });
            binding.sensorDetailsSection.addSectionRow(alarmRowItem);
        }

        // A read-only row with no click listener, which always shows ALWAYS_ON for these three
        // types.
        if (type == SensorType.CO_DETECTOR || type == SensorType.SMOKE_DETECTOR || type == SensorType.WATER_SENSOR) {
            RowComponent coAlwaysOnRowItem = new RowComponent(parentActivity);
            coAlwaysOnRowItem.initTitleTextView(R.string.alarm_text);
            coAlwaysOnRowItem.initValueTextView(AlarmSettingsExtKt.getTextShort(AlarmSettings.ALWAYS_ON, parentActivity));
            binding.sensorDetailsSection.addSectionRow(coAlwaysOnRowItem);
        }
    }

    /**
     * Saves the local settings first, and then clears the edited flags on the sensors of the given
     * list.
     */
    public void saveDeviceLocalSettings(DeviceSettingsList deviceSettingsList) {
        mLocalSettingsUtility.saveDeviceLocalSettings();
        mLocalSettingsUtility.clearSensorsSettingEditedFlag(deviceSettingsList);
    }

    /**
     * Returns true when the favorite lock serial held by the utility differs from the one stored
     * in shared preferences.
     */
    public boolean hasLocalSettingsChanged() {
        String newFavoriteLockSerialNumber = mLocalSettingsUtility.getFavoriteLockSerialNumber();
        String currentFavoriteLockSerialNumber = SharedPrefUtils.getFavoriteLock(getContext());
        return !newFavoriteLockSerialNumber.equals(currentFavoriteLockSerialNumber);
    }
}
