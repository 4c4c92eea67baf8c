/*
 * Builds and shows the editable settings panel for one device chosen from the device list, and
 * writes every edit back into that device's model object. setContentAndShow stores the selected
 * SensorRowItem and passes its SS2Sensor or SS3Sensor to the matching setSensorContent overload.
 * That builder clears the panel, fills its sections with RowComponents, and attaches dialogs and
 * switches that mutate the sensor or its SS3SensorSetting in place and mark the row item edited.
 * The favorite-lock switch is the exception: it writes to mLocalSettingsUtility and marks the item
 * locally edited, and hasLocalSettingsChanged and saveDeviceLocalSettings later compare and
 * persist that value. The hosting context must be an Activity, and the code calls through
 * parentActivity throughout, which is set only when that Activity is a DeviceSettingsBaseActivity.
 */
package com.normetra.mobile.views.device_settings_screens;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.normetra.mobile.R;
import com.normetra.mobile.data.model.SubscriptionFeatures;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.SS3SensorSetting;
import com.normetra.mobile.models.enums.AlarmMode;
import com.normetra.mobile.models.enums.AlarmSettings;
import com.normetra.mobile.models.enums.MonitoredPanicCondition;
import com.normetra.mobile.models.enums.SS3SensorAlarmSetting;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.enums.SsDoorLockAutoSetting;
import com.normetra.mobile.models.network.responses.SS2Sensor;
import com.normetra.mobile.ui_library.custom.SensorRowItem;
import com.normetra.mobile.ui_library.custom.VolumeControlRadioButton;
import com.normetra.mobile.ui_library.dsm.InlineAlertBox;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.dsm.text_input.InstantMaterialAutoCompleteTextView;
import com.normetra.mobile.utils.LocalSettingsUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.views.SwitchWithLabel;
import com.normetra.mobile.views.activities.DeviceSettingsBaseActivity;
import com.normetra.mobile.views.device_settings_screens.sync_devices.LockSyncedDevicesSettings;

import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

import static com.normetra.mobile.utils.RegionUtility.getFahrenheitTemperature;
import static com.normetra.mobile.utils.RegionUtility.getLocalizedTemperature;

public class DeviceSettingsDetails extends ScrollView {

    private final String TAG = getClass().getSimpleName();
    /**
     * Holds the in-progress favorite lock serial for this screen. The favorite switch writes it,
     * hasLocalSettingsChanged compares it with the value in shared preferences, and
     * saveDeviceLocalSettings persists it. Every constructor creates it before init runs, so it
     * exists before any content is set.
     */
    private final LocalSettingsUtility mLocalSettingsUtility;

    /**
     * Status banner at the top of the panel. It is reused for every device shown, so each builder
     * sets its title, click handler or background, and visibility rather than relying on what an
     * earlier device left behind.
     */
    @BindView(R.id.device_error_alert)
    protected InlineAlertBox alertButton;

    /**
     * Main list of rows (name, serial, switches, alarm choice). Both builders clear it before
     * adding rows so that rows from the previously shown device do not pile up.
     */
    @BindView(R.id.sensor_details_section)
    protected SectionViewGroup detailsSection;

    /**
     * Container for the four volume radio groups, shown only for SS3 sirens. Each group's children
     * are cast to VolumeControlRadioButton, so the layout must put only that type inside them.
     */
    @BindView(R.id.volume_setting_section)
    protected LinearLayout volumeSettingSection;

    @BindView(R.id.radio_group_alarm_volume_buttons)
    protected RadioGroup alarmVolumeGroup;

    @BindView(R.id.radio_group_entry_countdown_volume_buttons)
    protected RadioGroup entryCountdownGroup;

    @BindView(R.id.radio_group_exit_countdown_volume_buttons)
    protected RadioGroup exitCountdownGroup;

    @BindView(R.id.radio_group_door_chime_volume_buttons)
    protected RadioGroup doorChimeGroup;

    /**
     * Holds the Off, Home and Away alarm-mode rows for SS3 entry, motion and glassbreak sensors.
     * The SS3 builder clears it on every call and fills it only for those types.
     */
    @BindView(R.id.alarm_mode_section)
    protected SectionViewGroup alarmModeSection;

    /**
     * The heat section receives the "alarm above" row and the freeze section the "alarm below"
     * row, both only for SS3 freeze sensors.
     */
    @BindView(R.id.heat_settings_section)
    protected SectionViewGroup heatSettingSection;

    @BindView(R.id.freeze_settings_section)
    protected SectionViewGroup freezeSettingSection;

    /**
     * Receives the auto-lock, home, away and off rows that the SS3 builder adds for LOCK devices.
     */
    @BindView(R.id.auto_lock)
    protected SectionViewGroup autoLockingSection;

    /**
     * Passed into LockSyncedDevicesSettings, which fills it for locks. The SS3 builder clears it
     * before each build.
     */
    @BindView(R.id.lock_synced_devices)
    protected SectionViewGroup lockSyncedDevicesSection;

    /**
     * Holds the single favorite-lock switch, added only when the account has more than one lock.
     */
    @BindView(R.id.favorite_lock)
    protected SectionViewGroup favoriteLock;

    /**
     * Helper captions sit beside their sections. The SS3 builder hides all of them first and shows
     * only those that apply to the current device type.
     */
    @BindView(R.id.helper_text_heat)
    protected TextView helperHeat;

    @BindView(R.id.helper_text_freeze)
    protected TextView helperFreeze;

    @BindView(R.id.helper_text_alarm_mode)
    protected TextView helperAlarmMode;

    @BindView(R.id.helper_text_arm_disarm)
    protected TextView helperArmDisarm;

    @BindView(R.id.helper_text_instant_trigger)
    protected TextView helperInstantTrigger;

    @BindView(R.id.helper_text_favorite_lock)
    protected TextView helperFavoriteLock;

    /**
     * The list row whose device is currently shown. The listeners created by the builders read
     * this field when they fire, not when they are created, so they mark whichever item is current
     * at that moment.
     */
    private SensorRowItem sensorRowItem;
    /**
     * Set in init only when the hosting Activity is a DeviceSettingsBaseActivity. Delete, dialogs,
     * row creation and the sensor-list lookups all call through it.
     */
    private DeviceSettingsBaseActivity parentActivity;

    /**
     * All three View constructors do the same two steps: they create the local settings helper and
     * then run init. This lets the view be inflated from XML or built in code.
     */
    public DeviceSettingsDetails(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLocalSettingsUtility = new LocalSettingsUtility(getContext());
        init();
    }

    public DeviceSettingsDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLocalSettingsUtility = new LocalSettingsUtility(getContext());
        init();
    }

    public DeviceSettingsDetails(Context context) {
        super(context);
        mLocalSettingsUtility = new LocalSettingsUtility(getContext());
        init();
    }

    /**
     * Bound to the delete button. A row added during this session is removed from the list and its
     * SS2 model deleted at once. A row that already existed is only flagged for deletion, so the
     * removal is applied later. In both cases the screen returns to the device list and the save
     * button state is re-checked.
     */
    @OnClick(R.id.delete)
    protected void setToDelete() {
        if (sensorRowItem.isAdded()) {
            sensorRowItem.remove();
            sensorRowItem.getSS2Sensor().delete();
        } else {
            sensorRowItem.setToDelete(true);
        }
        parentActivity.showDeviceList();
        parentActivity.checkToDisableSaveButton();
    }

    /**
     * Inflates the panel layout into this ScrollView, binds the views with ButterKnife and starts
     * hidden. The isInEditMode guard lets the layout editor render the inflated layout without
     * binding or casting the context. Outside edit mode, a context that is not an Activity fails
     * with ClassCastException at the cast.
     */
    private void init() {
        inflate(getContext(), R.layout.device_settings_details_view, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            // Stays hidden until setContentAndShow finds a sensor to display.
            setVisibility(GONE);
            Activity parent = (Activity) getContext();
            if (parent instanceof DeviceSettingsBaseActivity) {
                parentActivity = (DeviceSettingsBaseActivity) parent;
            }
        }
    }

    /**
     * Exposes the row item currently being edited so callers can tell which device the panel
     * shows.
     */
    public SensorRowItem getSensorRowItem() {
        return sensorRowItem;
    }

    /**
     * The item is stored before building, because the listeners created by the builders mark this
     * field as edited. An SS2 sensor takes priority when both models are present. When neither is
     * present the method returns before changing visibility, but the stored item has already been
     * replaced.
     */
    public void setContentAndShow(SensorRowItem sensorRowItem) {
        this.sensorRowItem = sensorRowItem;
        SS2Sensor ss2Sensor = sensorRowItem.getSS2Sensor();
        SS3Sensor ss3Sensor = sensorRowItem.getSS3Sensor();
        if (ss2Sensor != null) {
            setSensorContent(ss2Sensor);
        } else if (ss3Sensor != null) {
            setSensorContent(ss3Sensor);
        } else {
            return;
        }
        setVisibility(VISIBLE);
    }

    /**
     * Builds the panel for an SS2 device. It sets the alert and adds name and serial rows, then
     * the rows for the device type: instant trigger, panic or keychain state, a selectable alarm
     * setting, or a fixed always-on alarm. It clears and fills only detailsSection and the alert;
     * the other sections are not touched here.
     */
    private void setSensorContent(final SS2Sensor sensor) {
        // Cache these for use in inner classes
        final InputMethodManager inputMethodManager = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Resources are read once here and captured by the lambdas and anonymous validators below.
        final Resources resources = getResources();

        // Check for status and show alert if a problem is detected
        if (sensor.inError()) {

            // An error takes precedence over low battery. Each branch installs its own click
            // listener so that the troubleshoot screen opens with the matching type.
            alertButton.setTitleText(R.string.device_error_text);
            alertButton.setOnClickListener(view -> parentActivity.showTroubleshoot(DeviceTroubleshoot.TroubleshootType.DEVICE_ERROR));
            alertButton.setVisibility(VISIBLE);
        } else if (sensor.inLowBattery()) {

            // capitalizeFully lowercases the string and then capitalizes each word. For example,
            // "LOW BATTERY" becomes "Low Battery".
            alertButton.setTitleText(WordUtils.capitalizeFully(resources.getString(R.string.low_battery_text)));
            alertButton.setOnClickListener(view -> parentActivity.showTroubleshoot(DeviceTroubleshoot.TroubleshootType.LOW_BATTERY));
            alertButton.setVisibility(VISIBLE);
        } else {
            // Hidden explicitly because the banner may still be visible from the previously shown
            // device.
            alertButton.setVisibility(GONE);
        }
        // Clear existing list
        detailsSection.clearSection();

        // Get sensor type
        final SensorType type = sensor.getType();

        // Name
        final RowComponent nameRow = new RowComponent(parentActivity);
        // The edit icon marks the row as tappable. Tapping opens a dialog rather than editing the
        // row in place.
        nameRow.initActionImage(RowComponent.ActionIcon.EDIT);
        nameRow.initTitleTextView(R.string.name_text);
        nameRow.initValueTextView(sensor.getName());
        nameRow.setOnClickListener(view -> {
            // A fresh dialog is built on every tap. The dialog's views and buttons exist only once
            // it has been shown, which is why every findViewById and getButton call comes after
            // show().
            final AlertDialog color = parentActivity.getEditDialog(R.string.name_text, R.layout.autocomplete_input_dialog_view);
            // The show listener raises the soft keyboard only once the input view is on screen.
            color.setOnShowListener(dialogInterface ->
                    inputMethodManager.showSoftInput(color.findViewById(R.id.dialog_autocomplete_edittext), InputMethodManager.SHOW_IMPLICIT));
            color.show();
            final InstantMaterialAutoCompleteTextView nameView
                    = (InstantMaterialAutoCompleteTextView) color.findViewById(R.id.dialog_autocomplete_edittext);
            // Name suggestions come from the sensor type, so each device type offers its own list
            // of typical names.
            ArrayAdapter<String> nameAdapter = new ArrayAdapter<>(parentActivity, android.R.layout.simple_dropdown_item_1line, type.getSuggestedNamesArray());
            nameView.setThreshold(0);
            nameView.setAdapter(nameAdapter);
            // The LengthFilter below enforces the 22-character cap on input. This call passes the
            // same limit to the view itself.
            nameView.setMaxCharacters(22);
            nameView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            nameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22),
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // Rejects the whole inserted chunk if any character is an OTHER_SYMBOL
                            // (such as ©) or a SURROGATE half (used for characters outside the
                            // Basic Multilingual Plane, which includes most emoji). For example,
                            // pasting "Door ☺" is dropped entirely because ☺ is an OTHER_SYMBOL.
                            // Returning null keeps the input unchanged.
                            for (int i = start; i < end; i++) {
                                int type = Character.getType(source.charAt(i));
                                if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
                                    return "";
                                }
                            }
                            return null;
                        }
                    }});
            nameView.setText(sensor.getName());
            nameView.requestFocus();
            // The keyboard action key goes through the same positive-button logic as a tap.
            // Returning false leaves the default editor-action handling in place.
            nameView.setOnEditorActionListener((v, actionId, event) -> {
                color.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick();
                return false;
            });
            // Override click listener on buttons to prevent dismiss by default

            final View.OnClickListener listener = view1 -> {
                final String value = nameView.getText().toString();

                // Update value in UI
                nameRow.initValueTextView(value);

                // Keep track of changes
                sensor.setName(value);
                // The list row shows the model's identifying name rather than the raw name. The
                // serial dialog refreshes it the same way.
                sensorRowItem.setName(sensor.getIdentifyingName());
                sensorRowItem.setEdited(true);

                // Dismiss dialog
                color.dismiss();
            };
            // The listener replaces the button's default handler after show(), so the dialog
            // closes only when this code calls dismiss.
            color.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);


        });
        detailsSection.addSectionRow(nameRow);

        // Serial
        final RowComponent serialRow = new RowComponent(parentActivity);
        // The serial is editable for SS2 devices. SS3 devices show it only in the section title.
        serialRow.initActionImage(RowComponent.ActionIcon.EDIT);
        serialRow.initTitleTextView(R.string.serial_text);
        serialRow.initValueTextView(sensor.getSerial());
        serialRow.setOnClickListener(view -> {

            // Show dialog
            final AlertDialog color = parentActivity.getEditDialog(R.string.serial_text,
                    R.string.serial_input_message_text, R.layout.text_input_dialog_view);
            color.setOnShowListener(dialogInterface ->
                    inputMethodManager.showSoftInput(color.findViewById(R.id.dialog_edittext), InputMethodManager.SHOW_IMPLICIT));
            color.show();
            final MaterialEditText serialView = (MaterialEditText) color.findViewById(R.id.dialog_edittext);
            serialView.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            // Filters run in array order, and each one receives the previous one's output.
            // LengthFilter caps the input at 5 characters, AllCaps turns "a" into "A", and the
            // last filter keeps only chunks made entirely of 1-9 and A-Z. So "0", "-" or a pasted
            // "AB-12" is rejected as a whole. An empty source is a deletion and is let through.
            serialView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5),
                    new InputFilter.AllCaps(),
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // return in case of backspace
                            if (source.equals("")) {
                                return source;
                            }
                            // use letters and 1-9 as input filters
                            if (source.toString().matches("[1-9A-Z]+")) {
                                return source;
                            } else {
                                // return blank string
                                return "";
                            }
                        }
                    }});
            serialView.setText(sensor.getSerial());
            serialView.requestFocus();

            // Add validators
            serialView.addValidator(new METValidator(resources.getString(R.string.serial_input_error_text)) {

                @Override
                public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {

                    // The check reads the view's current length instead of the text argument and
                    // requires exactly 5 characters. For example, "AB12" fails and shows the
                    // serial error.
                    return serialView.length() == 5;
                }
            });

            // The keyboard action key triggers the positive button, and that button's validation
            // decides whether the dialog closes.
            serialView.setOnEditorActionListener((v, actionId, event) ->
                    color.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());

            // Override click listener on buttons to prevent dismiss by default
            View.OnClickListener listener = view1 -> {
                String value = serialView.getText().toString();

                // Validate all validators
                if (serialView.validate()) {

                    // Update value in UI
                    serialRow.initValueTextView(value);

                    // Update value in sensor and mark as edited
                    sensor.setSerial(value);
                    // The identifying name is refreshed here too, because the list row label is
                    // refreshed after a serial change as well as after a rename.
                    sensorRowItem.setName(sensor.getIdentifyingName());
                    sensorRowItem.setEdited(true);

                    // Dismiss dialog
                    color.dismiss();
                }
            };
            color.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
        });
        detailsSection.addSectionRow(serialRow);

        // SS2 entry, motion and glassbreak sensors get an instant-trigger switch. These types also
        // receive an alarm row from the branch below.
        if (type == SensorType.ENTRY_SENSOR || type == SensorType.MOTION_SENSOR || type == SensorType.GLASSBREAK_SENSOR) {

            // Instant Trigger
            final RowComponent instantTriggerRow = new RowComponent(parentActivity);
            instantTriggerRow.initTitleTextView(R.string.instant_trigger_text);
            // The row's click listener only flips the switch. The model is written in the callback
            // passed to initSwitch.
            instantTriggerRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, sensor.getInstant(),
                    () -> {
                        sensor.setInstant(instantTriggerRow.isSwitchChecked());
                        sensorRowItem.setEdited(true);
                    });
            instantTriggerRow.setOnClickListener(view -> instantTriggerRow.setSwitchChecked(!instantTriggerRow.isSwitchChecked()));
            detailsSection.addSectionRow(instantTriggerRow);
        }

        // SS2 keypads and keychain remotes store panic and keychain state together in the single
        // setting value, instead of the alarm choice used by other types.
        if (type == SensorType.KEYPAD || type == SensorType.KEYCHAIN_REMOTE) {

            // Panic
            final RowComponent panicRow = new RowComponent(parentActivity);
            panicRow.initTitleTextView(R.string.panic_text);
            panicRow.initSwitch(SwitchWithLabel.SwitchType.ENABLED_DISABLED, sensor.getPanicEnabled(),
                    () -> {
                        // Setting values: 1 = panic enabled, 2 = panic disabled
                        sensor.setSetting(panicRow.isSwitchChecked() ? 1 : 2);
                        sensorRowItem.setEdited(true);
                    });
            panicRow.setOnClickListener(view -> panicRow.setSwitchChecked(!panicRow.isSwitchChecked()));

            // Keychain remotes also get a state row. It is added before the panic row, so the
            // state appears above panic.
            if (type == SensorType.KEYCHAIN_REMOTE) {

                // State
                final RowComponent stateRow = new RowComponent(parentActivity);
                stateRow.initTitleTextView(R.string.state_text);
                // Panic visibility starts from the stored keychain state and follows this switch
                // when it changes.
                panicRow.setVisibility(sensor.getKeyChainEnabled() ? View.VISIBLE : View.GONE);
                stateRow.initSwitch(SwitchWithLabel.SwitchType.ENABLED_DISABLED, sensor.getKeyChainEnabled(),
                        () -> {
                            // Panic is only shown while the keychain is enabled
                            panicRow.setVisibility(stateRow.isSwitchChecked() ? View.VISIBLE : View.GONE);
                            // Setting value 0 = keychain disabled
                            sensor.setSetting(stateRow.isSwitchChecked() ? panicRow.isSwitchChecked() ? 1 : 2 : 0);
                            sensorRowItem.setEdited(true);
                        });
                stateRow.setOnClickListener(view -> stateRow.setSwitchChecked(!stateRow.isSwitchChecked()));
                detailsSection.addSectionRow(stateRow);
            }

            // Added last so that, for keychains, the panic row sits under the state row that
            // controls its visibility.
            detailsSection.addSectionRow(panicRow);

        } else if (type == SensorType.MOTION_SENSOR || type == SensorType.ENTRY_SENSOR
                || type == SensorType.GLASSBREAK_SENSOR || type == SensorType.FREEZE_SENSOR || type == SensorType.PANIC_BUTTON) {

            // Initial value
            final AlarmSettings[] option = {AlarmSettings.findBySettingAndEnotify(sensor.getSetting(), sensor.getEnotify(), type)};

            // Alarm
            final RowComponent alarmRow = new RowComponent(parentActivity);
            alarmRow.initTitleTextView(R.string.alarm_text);
            // findBySettingAndEnotify maps the stored setting and enotify pair to one
            // AlarmSettings value and returns null when no value matches, which shows the
            // undefined text. The one-element array lets the lambdas below replace the current
            // choice while still capturing a final variable.
            alarmRow.initValueTextView(option[0] != null ? option[0].getTextShort() : resources.getString(R.string.undefined_text));
            // Freeze sensors get their own dialog message. All listed types then share the same
            // radio-list dialog.
            alarmRow.setOnClickListener(view -> {

                // Show dialog
                final AlertDialog choose = parentActivity.getEditDialog(R.string.alarm_text, type == SensorType.FREEZE_SENSOR ?
                        R.string.settings_freeze_alarm_choose_dialog_message : R.string.settings_alarm_choose_dialog_message,
                        R.layout.radio_group_dialog_view);
                choose.show();

                // Initial value
                option[0] = AlarmSettings.findBySettingAndEnotify(sensor.getSetting(), sensor.getEnotify(), type);

                // Add options
                final RadioGroup group = (RadioGroup) choose.findViewById(R.id.dialog_options_radiogroup);
                // option[0] has just been re-read from the sensor, so a choice picked in an
                // earlier dialog that was then cancelled does not carry over.
                if (group != null) {
                    // -1 is the "nothing selected" id. RadioGroup.check(-1) clears the selection,
                    // and the positive button then stays disabled until a radio is picked.
                    int selectedId = -1;
                    for (final AlarmSettings alarmSetting : AlarmSettings.values()) {
                        // Only settings that declare support for this sensor type are offered.
                        if (alarmSetting.containsType(type)) {
                            RadioButton radio = ComponentUtility.getNewRadioButton(parentActivity, group, alarmSetting.getTextFull(), null);
                            if (option[0] == alarmSetting) {
                                selectedId = radio.getId();
                            }
                            // Picking any radio records the choice and enables the positive
                            // button. Nothing is written to the sensor until the user confirms.
                            radio.setOnCheckedChangeListener((compoundButton, b) -> {
                                if (b) {
                                    option[0] = alarmSetting;
                                    choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                                }
                            });
                            group.addView(radio);
                        }
                    }
                    // check() also fires the preselected radio's listener, which stores the same
                    // setting again and enables the button.
                    group.check(selectedId);
                    // The button starts enabled only if the stored setting was among the offered
                    // options.
                    choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(selectedId != -1);
                }

                // Override click listener on buttons to prevent dismiss by default
                View.OnClickListener listener = view1 -> {
                    // Nothing is written while no option is chosen, for example when the stored
                    // combination had no matching AlarmSettings and the user has not picked one.
                    if (option[0] != null) {

                        // Update value in UI
                        alarmRow.initValueTextView(option[0].getTextShort());

                        // Keep track of changes
                        sensor.setSetting(option[0].getSetting());
                        // The chosen option supplies both fields, so setting and enotify are
                        // always written as a matching pair.
                        sensor.setEnotify(option[0].isEnotify());
                        sensorRowItem.setEdited(true);

                        // Dismiss dialog
                        choose.dismiss();
                    }
                };
                choose.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
            });
            // CO, smoke and water sensors below get a read-only row with no click listener,
            // because their alarm is always on.
            detailsSection.addSectionRow(alarmRow);

        } else if (type == SensorType.CO_DETECTOR || type == SensorType.SMOKE_DETECTOR || type == SensorType.WATER_SENSOR) {

            // Alarm
            RowComponent alarmRow = new RowComponent(parentActivity);
            alarmRow.initTitleTextView(R.string.alarm_text);
            alarmRow.initValueTextView(AlarmSettings.ALWAYS_ON.getTextShort());
            detailsSection.addSectionRow(alarmRow);
        }
    }

    /**
     * Builds the panel for an SS3 device. It sets the alert, resets every section, helper and
     * volume listener, and adds the name row. It then appends type-specific blocks in a fixed
     * order: always-on alarm, instant trigger, lock settings, panic or alarm choice, temperature
     * thresholds, arm/disarm, alarm modes and volume. The blocks are separate ifs, so one type can
     * receive several; a freeze sensor, for instance, gets both the always-on row and the
     * temperature rows. Every editor mutates the same SS3SensorSetting object in place.
     */
    private void setSensorContent(final SS3Sensor sensor) {
        // Cache these for use in inner classes
        final InputMethodManager inputMethodManager = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        final Resources resources = getResources();

        // The helper is created for every device type, but it is asked to fill its section only in
        // the LOCK branch.
        final LockSyncedDevicesSettings lockSyncedDevicesSettings = new LockSyncedDevicesSettings(
                parentActivity,
                lockSyncedDevicesSection,
                sensorRowItem
        );

        // Check for status and show alert if a problem is detected
        if (sensor.getFlags() != null && sensor.getFlags().getOffline()) {

            // Change color to gray
            alertButton.setTitleText(StringUtils.capitalize(resources.getString(R.string.offline_text)));
            // Offline takes precedence over the errors list. The body text is cleared because the
            // banner may still hold errors from the previous device.
            alertButton.setBodyText(null);
            alertButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_medium_gray));
            alertButton.setVisibility(VISIBLE);
        } else {
            // An empty string means there are no errors. The length call requires getErrorsList to
            // return a non-null string.
            String errors = sensor.getErrorsList();
            if (errors.length() > 0) {

                // Change color to yellow
                alertButton.setTitleText(WordUtils.capitalize(resources.getString(R.string.error_text)));
                alertButton.setBodyText(errors);
                alertButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_yellow_base));
                alertButton.setVisibility(VISIBLE);
            } else {
                alertButton.setVisibility(GONE);
            }
        }

        // Clear existing list
        detailsSection.clearSection();
        // Every SS3 section is cleared and every helper hidden before building. This way no rows
        // or captions from the previously shown device remain, and each type block below re-shows
        // only what it uses.
        alarmModeSection.clearSection();
        lockSyncedDevicesSection.clearSection();
        favoriteLock.clearSection();
        helperFavoriteLock.setVisibility(GONE);
        helperAlarmMode.setVisibility(GONE);
        helperArmDisarm.setVisibility(GONE);
        helperInstantTrigger.setVisibility(GONE);
        freezeSettingSection.clearSection();
        helperFreeze.setVisibility(GONE);

        autoLockingSection.clearSection();

        heatSettingSection.clearSection();
        helperHeat.setVisibility(GONE);

        volumeSettingSection.setVisibility(GONE);
        // Listeners from the last siren are detached first. The check() calls in the siren block
        // would otherwise fire them, writing into that siren's setting object and marking the
        // current item edited.
        alarmVolumeGroup.setOnCheckedChangeListener(null);
        entryCountdownGroup.setOnCheckedChangeListener(null);
        exitCountdownGroup.setOnCheckedChangeListener(null);
        doorChimeGroup.setOnCheckedChangeListener(null);

        // Get sensor type and setting
        final SensorType type = sensor.getType();
        // This is the object every editor below writes into. The sensor's changes are carried in
        // it until they are saved.
        final SS3SensorSetting setting = sensor.getSetting();

        // Name
        detailsSection.setTitle(resources.getString(R.string.ss3_serial_format, sensor.getSerial()));
        final RowComponent nameRow = new RowComponent(parentActivity);
        nameRow.initActionImage(RowComponent.ActionIcon.EDIT);
        nameRow.initTitleTextView(R.string.name_text);
        nameRow.initValueTextView(sensor.getName());
        nameRow.setOnClickListener(view -> {
            final AlertDialog color = parentActivity.getEditDialog(R.string.name_text, R.layout.autocomplete_input_dialog_view);
            color.setOnShowListener(dialogInterface ->
                    inputMethodManager.showSoftInput(color.findViewById(R.id.dialog_autocomplete_edittext), InputMethodManager.SHOW_IMPLICIT));
            color.show();
            final InstantMaterialAutoCompleteTextView nameView = (InstantMaterialAutoCompleteTextView)
                    color.findViewById(R.id.dialog_autocomplete_edittext);
            ArrayAdapter<String> nameAdapter = new ArrayAdapter<>(parentActivity, android.R.layout.simple_dropdown_item_1line, type.getSuggestedNamesArray());
            nameView.setAdapter(nameAdapter);
            nameView.setThreshold(0);
            // SS3 names are capped at 13 characters, enforced by the LengthFilter below, against
            // 22 for SS2.
            nameView.setMaxCharacters(13);
            nameView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            nameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            for (int i = start; i < end; i++) {
                                int type = Character.getType(source.charAt(i));
                                if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
                                    return "";
                                }
                            }
                            return null;
                        }
                    }});
            nameView.setText(sensor.getName());
            nameView.requestFocus();

            // Add validators
            nameView.addValidator(new METValidator(resources.getString(R.string.sensor_name_input_error_text)) {

                @Override
                public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                    // The check trims the text, so a name of only spaces counts as empty and keeps
                    // the dialog open with the error message.
                    return !nameView.getText().toString().trim().isEmpty();
                }
            });

            nameView.setOnEditorActionListener((v, actionId, event) -> {

                color.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick();
                return false;
            });

            // Override click listener on buttons to prevent dismiss by default
            View.OnClickListener listener = view1 -> {
                // Validate all validators
                if (nameView.validate()) {

                    String value = nameView.getText().toString();

                    // Update value in UI
                    nameRow.initValueTextView(value);

                    // Update value in sensor and mark as edited
                    sensor.setName(value);
                    // Unlike the SS2 path, the list row shows the plain name here.
                    sensorRowItem.setName(sensor.getName());
                    sensorRowItem.setEdited(true);

                    // Dismiss dialog
                    color.dismiss();
                }
            };
            color.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
        });
        detailsSection.addSectionRow(nameRow);

        // Unlike the SS2 builder, freeze sensors are listed here as always-on. They also receive
        // the temperature rows later.
        if (type == SensorType.CO_DETECTOR || type == SensorType.SMOKE_DETECTOR
                || type == SensorType.WATER_SENSOR || type == SensorType.FREEZE_SENSOR) {

            // Alarm
            RowComponent alarmRow = new RowComponent(parentActivity);
            alarmRow.initTitleTextView(R.string.alarm_text);
            alarmRow.initValueTextView(AlarmSettings.ALWAYS_ON.getTextShort());
            detailsSection.addSectionRow(alarmRow);
        }

        // The instant-trigger switch writes into the setting object, not the sensor. Its helper
        // caption is shown only for these three types.
        if (type == SensorType.ENTRY_SENSOR || type == SensorType.MOTION_SENSOR || type == SensorType.GLASSBREAK_SENSOR) {

            // Instant Trigger
            final RowComponent instantTriggerRow = new RowComponent(parentActivity);
            instantTriggerRow.initTitleTextView(R.string.instant_trigger_text);
            instantTriggerRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, setting.getInstantTrigger(),
                    () -> {
                        setting.setInstantTrigger(instantTriggerRow.isSwitchChecked());
                        sensorRowItem.setEdited(true);
                    });
            instantTriggerRow.setOnClickListener(view -> instantTriggerRow.setSwitchChecked(!instantTriggerRow.isSwitchChecked()));
            detailsSection.addSectionRow(instantTriggerRow);
            helperInstantTrigger.setVisibility(VISIBLE);
        }

        // Locks get four auto-lock rows in their own section, the synced-devices section, and
        // possibly the favorite switch.
        if (type == SensorType.LOCK) {

            // Initial value
            final SsDoorLockAutoSetting.AutoLock[] option1 =
                    {SsDoorLockAutoSetting.AutoLock.findByValue(setting.getAutoLock())};

            // Auto Lock
            final RowComponent autoLockRow = new RowComponent(parentActivity);
            autoLockRow.initTitleTextView(R.string.doorlock_autoLock);
            // findByValue maps the stored auto-lock value to an AutoLock option and falls back to
            // the undefined text when there is no match.
            autoLockRow.initValueTextView(option1[0] != null ? option1[0].getTextShort() : resources.getString(R.string.undefined_text));
            // option1 is shared by every opening of this dialog and by the confirm handler. The
            // row text changes only when the user confirms.
            autoLockRow.setOnClickListener(view -> {
                // Show dialog
                final String chooseDialogTitle = resources.getString(R.string.doorlock_autoLock_setting);
                final String chooseDialogMessage = resources.getString(R.string.doorlock_autoLock_setting_msg);
                final AlertDialog choose = parentActivity.getEditDialog(chooseDialogTitle, chooseDialogMessage,
                        R.layout.radio_group_dialog_view);
                choose.show();

                // Add options
                final RadioGroup group = (RadioGroup) choose.findViewById(R.id.dialog_options_radiogroup);
                if (group != null) {
                    int selectedId = -1;
                    // Every AutoLock value is offered. The dialog lists the long descriptions,
                    // while the row shows the short text.
                    for (final SsDoorLockAutoSetting.AutoLock option : SsDoorLockAutoSetting.AutoLock.values()) {
                        RadioButton radio = ComponentUtility.getNewRadioButton(parentActivity, group, option.getTextDesc(), null);
                        if (option1[0] == option) {
                            selectedId = radio.getId();
                        }
                        radio.setOnCheckedChangeListener((compoundButton, b) -> {
                            if (b) {
                                option1[0] = option;
                                choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                            }
                        });
                        group.addView(radio);
                    }
                    // Preselects the current option. If the stored value matched nothing, the
                    // selection is cleared and confirmation stays disabled until a pick is made.
                    group.check(selectedId);
                    choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(selectedId != -1);
                }

                // Override click listener on positive button to prevent dismiss by default
                choose.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view1 -> {
                    if (option1[0] != null) {

                        // Update value in UI
                        autoLockRow.initValueTextView(option1[0].getTextShort());

                        // Keep track of changes
                        setting.setAutoLock(option1[0].getValue());
                        // The raw value of the chosen option is stored, which is the same value
                        // findByValue maps back when the panel is next built.
                        sensorRowItem.setEdited(true);

                        // Dismiss dialog
                        choose.dismiss();
                    }
                });

            });

            autoLockingSection.addSectionRow(autoLockRow);

            // While On Home
            final SsDoorLockAutoSetting.AnyMode[] option2 =
                    {SsDoorLockAutoSetting.AnyMode.findByValue(setting.getHome())};

            // Home mode
            final RowComponent homeModeRow = new RowComponent(parentActivity);
            // The Home and Away rows both offer every AnyMode value and store the chosen value
            // into setHome or setAway respectively.
            homeModeRow.initTitleTextView(R.string.doorlock_home_mode);
            homeModeRow.initValueTextView(option2[0].getTextShort());
            homeModeRow.setOnClickListener(view -> {

                // Show dialog
                final String chooseDialogTitle = resources.getString(R.string.doorlock_autoLock_home_setting);
                final String chooseDialogMessage = resources.getString(R.string.doorlock_autoLock_home_setting_msg);
                final AlertDialog choose = parentActivity.getEditDialog(chooseDialogTitle, chooseDialogMessage,
                        R.layout.radio_group_dialog_view);
                choose.show();

                // Add options
                final RadioGroup group = (RadioGroup) choose.findViewById(R.id.dialog_options_radiogroup);
                if (group != null) {
                    int selectedId = -1;
                    for (final SsDoorLockAutoSetting.AnyMode option : SsDoorLockAutoSetting.AnyMode.values()) {
                        RadioButton radio = ComponentUtility.getNewRadioButton(parentActivity, group, option.getTextDesc(), null);
                        if (option2[0] == option) {
                            selectedId = radio.getId();
                        }
                        radio.setOnCheckedChangeListener((compoundButton, b) -> {
                            if (b) {
                                option2[0] = option;
                                choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                            }
                        });
                        group.addView(radio);
                    }
                    // Same preselection rule as the auto-lock dialog: a matching option is
                    // checked, otherwise confirmation starts disabled.
                    group.check(selectedId);
                    choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(selectedId != -1);
                }

                // Override click listener on positive button to prevent dismiss by default
                choose.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view12 -> {
                    if (option2[0] != null) {

                        // Update value in UI
                        homeModeRow.initValueTextView(option2[0].getTextShort());

                        // Keep track of changes
                        setting.setHome(option2[0].getValue());

                        // Dismiss dialog
                        choose.dismiss();
                        // The setting is already written before the item is flagged, so the save
                        // path sees the new home value.
                        sensorRowItem.setEdited(true);
                    }
                });
            });
            autoLockingSection.addSectionRow(homeModeRow);

            // While Away
            final SsDoorLockAutoSetting.AnyMode[] option3 =
                    {SsDoorLockAutoSetting.AnyMode.findByValue(setting.getAway())};

            // Away Mode
            final RowComponent awayModeRow = new RowComponent(parentActivity);
            // Mirrors the Home row, but reads and writes the away value.
            awayModeRow.initTitleTextView(R.string.doorlock_away_mode);
            awayModeRow.initValueTextView(option3[0].getTextShort());
            awayModeRow.setOnClickListener(view -> {

                // Show dialog
                final String chooseDialogTitle = resources.getString(R.string.doorlock_autoLock_away_setting);
                final String chooseDialogMessage = resources.getString(R.string.doorlock_autoLock_away_setting_msg);
                final AlertDialog choose = parentActivity.getEditDialog(chooseDialogTitle, chooseDialogMessage,
                        R.layout.radio_group_dialog_view);
                choose.show();

                // Add options
                final RadioGroup group = (RadioGroup) choose.findViewById(R.id.dialog_options_radiogroup);
                if (group != null) {
                    int selectedId = -1;
                    for (final SsDoorLockAutoSetting.AnyMode option : SsDoorLockAutoSetting.AnyMode.values()) {
                        RadioButton radio = ComponentUtility.getNewRadioButton(parentActivity, group, option.getTextDesc(), null);
                        if (option3[0] == option) {
                            selectedId = radio.getId();
                        }
                        radio.setOnCheckedChangeListener((compoundButton, b) -> {
                            if (b) {
                                option3[0] = option;
                                choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                            }
                        });
                        group.addView(radio);
                    }
                    // Same preselection rule as the other lock dialogs: a matching option is
                    // checked, otherwise confirmation starts disabled.
                    group.check(selectedId);
                    choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(selectedId != -1);
                }

                // Override click listener on positive button to prevent dismiss by default
                choose.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view12 -> {
                    if (option3[0] != null) {

                        // Update value in UI
                        awayModeRow.initValueTextView(option3[0].getTextShort());

                        // Keep track of changes
                        setting.setAway(option3[0].getValue());

                        // Dismiss dialog
                        choose.dismiss();
                        sensorRowItem.setEdited(true);
                    }
                });
            });
            autoLockingSection.addSectionRow(awayModeRow);

            // While Off
            final SsDoorLockAutoSetting.OffMode[] option4 =
                    {SsDoorLockAutoSetting.OffMode.findByValue(setting.getAwayToOff(), setting.getHomeToOff())};

            // Off Mode
            final RowComponent offModeRow = new RowComponent(parentActivity);
            // The Off row is the only lock choice built from two stored values: findByValue
            // combines the away-to-off and home-to-off values into one OffMode.
            offModeRow.initTitleTextView(R.string.doorlock_off_mode);
            offModeRow.initValueTextView(option4[0].getTextShort());
            offModeRow.setOnClickListener(view -> {

                // Show dialog
                final String chooseDialogTitle = resources.getString(R.string.doorlock_autoLock_off_setting);
                final String chooseDialogMessage = resources.getString(R.string.doorlock_autoLock_off_setting_msg);
                final AlertDialog choose = parentActivity.getEditDialog(chooseDialogTitle, chooseDialogMessage,
                        R.layout.radio_group_dialog_view);
                choose.show();

                // Add options
                final RadioGroup group = (RadioGroup) choose.findViewById(R.id.dialog_options_radiogroup);
                if (group != null) {
                    int selectedId = -1;
                    for (final SsDoorLockAutoSetting.OffMode option : SsDoorLockAutoSetting.OffMode.values()) {
                        // The Off dialog labels its radios with the short text, while the other
                        // lock dialogs use descriptions.
                        RadioButton radio = ComponentUtility.getNewRadioButton(parentActivity, group, option.getTextShort(), null);
                        if (option4[0] == option) {
                            selectedId = radio.getId();
                        }
                        radio.setOnCheckedChangeListener((compoundButton, b) -> {
                            if (b) {
                                option4[0] = option;
                                choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                            }
                        });
                        group.addView(radio);
                    }
                    group.check(selectedId);
                    choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(selectedId != -1);
                }

                // Override click listener on positive button to prevent dismiss by default
                choose.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view12 -> {
                    if (option4[0] != null) {

                        // Update value in UI
                        offModeRow.initValueTextView(option4[0].getTextShort());

                        // Keep track of changes
                        setting.setAwayToOff(option4[0].getValueAwayToOff());
                        // One confirmed choice writes both stored values, keeping the pair
                        // consistent with what findByValue reads back.
                        setting.setHomeToOff(option4[0].getValueHomeToOff());

                        // Dismiss dialog
                        choose.dismiss();
                        sensorRowItem.setEdited(true);
                    }
                });
            });
            autoLockingSection.addSectionRow(offModeRow);

            // Fills the synced-devices section that was cleared at the start of the build.
            lockSyncedDevicesSettings.handleLockSyncedDevices(sensor);

            // The count includes the lock being shown, so the favorite switch appears only when at
            // least one other lock exists to choose between.
            if (getLocksCount() > 1) {
                // Favorite Lock
                RowComponent favoriteLockRow = new RowComponent(parentActivity);
                favoriteLockRow.initTitleTextView(R.string.set_as_favorite);
                // The switch starts on when this lock's serial equals the favorite serial held in
                // the local settings helper.
                favoriteLockRow.initSwitch(sensor.getSerial().equals(mLocalSettingsUtility.getFavoriteLockSerialNumber()), () -> {
                    if (favoriteLockRow.isSwitchChecked()) {
                        mLocalSettingsUtility.setFavoriteLockSerialNumber(sensor.getSerial());
                    } else {
                        // An empty serial stands for no favorite lock at all.
                        mLocalSettingsUtility.setFavoriteLockSerialNumber("");
                    }
                    // Marked locally edited rather than edited, because the favorite is kept in
                    // the local settings helper and not in the device's setting object.
                    sensorRowItem.setLocallyEdited(true);
                });
                favoriteLock.addSectionRow(favoriteLockRow);
                helperFavoriteLock.setVisibility(VISIBLE);
            }
        }

        // Keypads, keychain remotes and panic buttons get one alarm or panic choice, restricted to
        // the panic conditions the current location's subscription monitors.
        if (type == SensorType.KEYPAD || type == SensorType.KEYCHAIN_REMOTE || type == SensorType.PANIC_BUTTON) {

            // Monitored Panic Values
            final SubscriptionFeatures subscriptionFeatures =
                    parentActivity.getSsUser().getSubscriptionForSid(SharedPrefUtils.getCurrentLocationSid(getContext()))
                            .getSubscriptionFeatures();
            final Set<MonitoredPanicCondition> monitoredConditions = subscriptionFeatures.getMonitoredPanicConditions();

            // Initial value
            final SS3SensorAlarmSetting[] option =
                    {SS3SensorAlarmSetting.findByValueAndType(setting.getAlarm(), type)};

            // Panic or Alarm
            RowComponent alarmRow = new RowComponent(parentActivity);
            // Keypads and keychains title the row and dialog "panic", and panic buttons title them
            // "alarm".
            alarmRow.initTitleTextView(type == SensorType.KEYPAD || type == SensorType.KEYCHAIN_REMOTE ? R.string.panic_text : R.string.alarm_text);
            // The undefined text is shown both when the stored value maps to nothing and when it
            // maps to a condition the subscription does not monitor.
            alarmRow.initValueTextView(option[0] != null && isMonitoredPanicCondition(monitoredConditions, option[0]) ?
                    option[0].getTextShort() : resources.getString(R.string.undefined_text));
            // The listener is built by onAlarmOptionClick and shares the option array, so a
            // confirmed choice is visible here too.
            alarmRow.setOnClickListener(onAlarmOptionClick(resources, type, sensor, option, setting, monitoredConditions, alarmRow));
            detailsSection.addSectionRow(alarmRow);
        }

        // Heat / Freeze
        if (type == SensorType.FREEZE_SENSOR) {

            // The default locale decides the displayed temperature scale. Every value is converted
            // for display and converted back before it is stored.
            final Locale locale = Locale.getDefault();
            final int tripMinTemp = getLocalizedTemperature(0, locale);
            // 0 and 127 are on the same stored scale as the setting's low and high temperatures,
            // and are converted here to the bounds shown and enforced in the dialogs.
            final int tripMaxTemp = getLocalizedTemperature(127, locale);

            // Set text for heat
            helperHeat.setText(resources.getString(R.string.heat_temp_setting_instruction, tripMinTemp, tripMaxTemp));

            // Set text for freeze
            helperFreeze.setText(resources.getString(R.string.freeze_temp_setting_instruction, tripMinTemp, tripMaxTemp));

            // Below
            final RowComponent lowTempRow = new RowComponent(parentActivity);
            lowTempRow.initActionImage(RowComponent.ActionIcon.EDIT);
            lowTempRow.initTitleTextView(R.string.alarm_below_text);
            // The rows show the thresholds converted into the display scale.
            lowTempRow.initValueTextView(resources.getString(R.string.temperature_value,
                    getLocalizedTemperature(setting.getLowTemp(), locale)));

            // Above
            final RowComponent highTempRow = new RowComponent(parentActivity);
            highTempRow.initActionImage(RowComponent.ActionIcon.EDIT);
            highTempRow.initTitleTextView(R.string.alarm_above_text);
            highTempRow.initValueTextView(resources.getString(R.string.temperature_value,
                    getLocalizedTemperature(setting.getHighTemp(), locale)));

            // Edits the low threshold. The value must lie between the overall minimum and one
            // below the current high threshold.
            lowTempRow.setOnClickListener(view -> {

                // Show dialog
                final String chooseDialogTitle = resources.getString(R.string.alarm_below_text);
                // The dialog message names the sensor, or uses a placeholder when the name is null
                // or blank.
                final String chooseDialogMessage = resources.getString(R.string.ss3_settings_alarm_below_dialog_message,
                        sensor.getName() == null || sensor.getName().trim().isEmpty() ?
                                resources.getString(R.string.ss3_settings_device_no_name_arg) : sensor.getName()
                );
                final AlertDialog choose = parentActivity.getEditDialog(chooseDialogTitle, chooseDialogMessage,
                        R.layout.text_input_dialog_view);
                choose.setOnShowListener(dialogInterface ->
                        inputMethodManager.showSoftInput(choose.findViewById(R.id.dialog_edittext), InputMethodManager.SHOW_IMPLICIT));
                choose.show();
                final MaterialEditText validateAlertInput = (MaterialEditText) choose.findViewById(R.id.dialog_edittext);
                // Signed numbers are allowed, and the length cap of 3 counts the minus sign, so
                // "-40" can be typed but "-100" cannot.
                validateAlertInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                validateAlertInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                // The field is prefilled with the current low threshold in display units.
                int val = getLocalizedTemperature(setting.getLowTemp(), locale);
                validateAlertInput.setText(String.valueOf(val));
                validateAlertInput.setOnEditorActionListener((v, actionId, event) ->
                        choose.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());
                validateAlertInput.requestFocus();

                // Override click listener on positive button to prevent dismiss by default
                choose.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view12 -> {

                    // Add validators
                    METValidator emptyValidator = new METValidator(resources.getString(
                            R.string.ss3_freeze_alarm_setting_empty_error_text,
                            validateAlertInput.getText().toString(),
                            tripMinTemp,
                            getLocalizedTemperature(setting.getHighTemp(), locale) - 1
                    )) {
                        @Override
                        public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                            return !isEmpty;
                        }
                    };
                    // The validators are created on each confirm so that their messages include
                    // the typed text and the current high bound. The accepted range is tripMinTemp
                    // up to, but not including, the localized high. For example, with a minimum of
                    // 0 and a high of 50, the value 49 passes and 50 is rejected; the message
                    // shows 49 as the upper limit.
                    METValidator rangeValidator = new METValidator(resources.getString(
                            R.string.ss3_freeze_alarm_setting_error_text,
                            validateAlertInput.getText().toString(),
                            tripMinTemp,
                            getLocalizedTemperature(setting.getHighTemp(), locale) - 1
                    )) {
                        @Override
                        public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                            if (!isEmpty) {
                                try {
                                    Integer value = Integer.valueOf(text.toString());
                                    // The high threshold is re-read and converted at validation
                                    // time, so the check always uses the stored value.
                                    return value >= tripMinTemp && value < getLocalizedTemperature(setting.getHighTemp(), locale);
                                } catch (NumberFormatException e) {
                                    // Not a number, e.g. a lone minus sign
                                    return false;
                                }
                            }
                            return false;
                        }
                    };

                    // Validate text input
                    if (validateAlertInput.validateWith(emptyValidator)
                            && validateAlertInput.validateWith(rangeValidator)) {

                        // Update value in UI
                        int value = Integer.valueOf(validateAlertInput.getText().toString());
                        // Parsing again cannot fail here because the range validator has already
                        // parsed the same text. The row shows the display value, while the setting
                        // receives it converted back to the stored scale.
                        lowTempRow.initValueTextView(resources.getString(R.string.temperature_value, value));

                        // Keep track of changes
                        setting.setLowTemp(getFahrenheitTemperature(value, locale));
                        sensorRowItem.setEdited(true);

                        // Dismiss dialog
                        choose.dismiss();
                    }
                });
            });
            // The low threshold row goes in the freeze section, and its helper caption is shown
            // alongside it.
            freezeSettingSection.addSectionRow(lowTempRow);
            helperFreeze.setVisibility(VISIBLE);

            // Edits the high threshold. The value must be above the current low threshold and at
            // most the overall maximum.
            highTempRow.setOnClickListener(view -> {

                // Show dialog
                final String chooseDialogTitle = resources.getString(R.string.alarm_above_text);
                final String chooseDialogMessage = resources.getString(R.string.ss3_settings_alarm_above_dialog_message,
                        sensor.getName() == null || sensor.getName().trim().isEmpty() ?
                                resources.getString(R.string.ss3_settings_device_no_name_arg) : sensor.getName()
                );
                final AlertDialog choose = parentActivity.getEditDialog(chooseDialogTitle, chooseDialogMessage,
                        R.layout.text_input_dialog_view);
                choose.setOnShowListener(dialogInterface ->
                        inputMethodManager.showSoftInput(choose.findViewById(R.id.dialog_edittext), InputMethodManager.SHOW_IMPLICIT));
                choose.show();
                final MaterialEditText validateAlertInput = (MaterialEditText) choose.findViewById(R.id.dialog_edittext);
                validateAlertInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                validateAlertInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                int val = getLocalizedTemperature(setting.getHighTemp(), locale);
                validateAlertInput.setText(String.valueOf(val));
                validateAlertInput.setOnEditorActionListener((v, actionId, event) ->
                        choose.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());
                validateAlertInput.requestFocus();

                // Override click listener on positive button to prevent dismiss by default
                choose.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view13 -> {

                    // Add validators
                    METValidator emptyValidator = new METValidator(resources.getString(
                            R.string.ss3_freeze_alarm_setting_empty_error_text,
                            validateAlertInput.getText().toString(),
                            getLocalizedTemperature(setting.getLowTemp(), locale) + 1,
                            tripMaxTemp)
                    ) {
                        @Override
                        public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                            return !isEmpty;
                        }
                    };
                    // The accepted range runs from one above the localized low up to tripMaxTemp.
                    // For example, with a low of 40 and a maximum of 127 in display units, 41 and
                    // 127 pass while 40 and 128 fail; the message shows 41 as the lower limit.
                    METValidator rangeValidator = new METValidator(resources.getString(
                            R.string.ss3_freeze_alarm_setting_error_text,
                            validateAlertInput.getText().toString(),
                            getLocalizedTemperature(setting.getLowTemp(), locale) + 1,
                            tripMaxTemp
                    )) {
                        @Override
                        public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                            if (!isEmpty) {
                                try {
                                    Integer value = Integer.valueOf(text.toString());
                                    return value <= tripMaxTemp &&
                                            value > getLocalizedTemperature(setting.getLowTemp(), locale);
                                } catch (NumberFormatException e) {
                                    // Not a number, e.g. a lone minus sign
                                    return false;
                                }
                            }
                            return false;
                        }
                    };

                    // Validate text input
                    if (validateAlertInput.validateWith(emptyValidator)
                            && validateAlertInput.validateWith(rangeValidator)) {

                        // Update value in UI
                        int value = Integer.valueOf(validateAlertInput.getText().toString());
                        // As with the low threshold, the row shows the display value and the
                        // setting stores it converted back.
                        highTempRow.initValueTextView(resources.getString(R.string.temperature_value, value));

                        // Keep track of changes
                        setting.setHighTemp(getFahrenheitTemperature(value, locale));
                        sensorRowItem.setEdited(true);

                        // Dismiss dialog
                        choose.dismiss();
                    }
                });
            });
            // The high threshold row goes in the heat section, and its helper caption is shown
            // alongside it.
            heatSettingSection.addSectionRow(highTempRow);
            helperHeat.setVisibility(VISIBLE);
        }

        // Arm/Disarm
        if (type == SensorType.KEYCHAIN_REMOTE) {

            // Alarm state buttons
            final RowComponent armDisarmRow = new RowComponent(parentActivity);
            // Keychain remotes get a switch that writes the disarm-enabled flag into the setting
            // object.
            armDisarmRow.initTitleTextView(R.string.alarm_state_buttons);
            armDisarmRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, setting.getDisarmEnabled(),
                    () -> {
                        setting.setDisarmEnabled(armDisarmRow.isSwitchChecked());
                        sensorRowItem.setEdited(true);
                    });
            armDisarmRow.setOnClickListener(view -> armDisarmRow.setSwitchChecked(!armDisarmRow.isSwitchChecked()));
            detailsSection.addSectionRow(armDisarmRow);
            helperArmDisarm.setVisibility(VISIBLE);
        }

        // Alarm Modes
        if (type == SensorType.ENTRY_SENSOR || type == SensorType.MOTION_SENSOR || type == SensorType.GLASSBREAK_SENSOR) {

            // Subscription Alarm Modes
            final SubscriptionFeatures subscriptionFeatures = parentActivity
                    .getSsUser().getSubscriptionForSid((parentActivity.getCurrentSid())).getSubscriptionFeatures();

            // Initial values
            final SS3SensorAlarmSetting[] options = {
                    SS3SensorAlarmSetting.findByValueAndType(setting.getOff(), type),
                    SS3SensorAlarmSetting.findByValueAndType(setting.getHome(), type),
                    SS3SensorAlarmSetting.findByValueAndType(setting.getAway(), type)
            };
            // Index 0 is Off, 1 is Home and 2 is Away. This order must match the options array
            // here and the switch statements in onAlarmModeClick.
            final int[] keyTitle = {R.string.off_text, R.string.home_text, R.string.away_text};
            for (int i = 0; i < 3; i++) {
                RowComponent alarmModeRow = new RowComponent(parentActivity);
                alarmModeRow.initTitleTextView(keyTitle[i]);
                // && binds tighter than ||, so the undefined text is shown when the option is
                // null, or when it is the Off row and the stored value is ALARM, because alarm is
                // never offered for Off.
                alarmModeRow.initValueTextView(options[i] == null || i == 0 && options[i] == SS3SensorAlarmSetting.ALARM ?
                        resources.getString(R.string.undefined_text) : options[i].getTextShort());
                // Each row gets its own listener carrying its index, and all three share the
                // options array.
                alarmModeRow.setOnClickListener(onAlarmModeClick(resources, keyTitle, i, sensor, setting, options, type, subscriptionFeatures, alarmModeRow));
                alarmModeSection.addSectionRow(alarmModeRow);
            }
            // The section and its helper are shown only for these types. Every other type leaves
            // them hidden after the reset above.
            alarmModeSection.setVisibility(VISIBLE);
            helperAlarmMode.setVisibility(VISIBLE);
        }

        // Volume Control
        if (type == SensorType.SIREN) {
            // The four groups are preselected from the setting before any listener is attached, so
            // the preselection itself does not mark the item edited.
            volumeSettingSection.setVisibility(VISIBLE);

            // Alarm
            for (int i = 0; i < alarmVolumeGroup.getChildCount(); i++) {
                // The first child whose volume setting equals the stored alarm volume is checked,
                // and the loop stops there.
                VolumeControlRadioButton volumeRadioButton = (VolumeControlRadioButton) alarmVolumeGroup.getChildAt(i);
                if (volumeRadioButton.getVolumeSetting() == setting.getAlarmVolume()) {
                    alarmVolumeGroup.check(volumeRadioButton.getId());
                    break;
                }
            }

            // Countdown for entry
            for (int i = 0; i < entryCountdownGroup.getChildCount(); i++) {
                VolumeControlRadioButton volumeRadioButton = (VolumeControlRadioButton) entryCountdownGroup.getChildAt(i);
                // The same matching is done for the entry countdown beeps.
                if (volumeRadioButton.getVolumeSetting() == setting.getEntryBeeps()) {
                    entryCountdownGroup.check(volumeRadioButton.getId());
                    break;
                }
            }
            // Countdown for exit
            for (int i = 0; i < exitCountdownGroup.getChildCount(); i++) {
                VolumeControlRadioButton volumeRadioButton = (VolumeControlRadioButton) exitCountdownGroup.getChildAt(i);
                // The same matching is done for the exit countdown beeps.
                if (volumeRadioButton.getVolumeSetting() == setting.getExitBeeps()) {
                    exitCountdownGroup.check(volumeRadioButton.getId());
                    break;
                }
            }

            // Door chime
            for (int i = 0; i < doorChimeGroup.getChildCount(); i++) {
                VolumeControlRadioButton volumeRadioButton = (VolumeControlRadioButton) doorChimeGroup.getChildAt(i);
                // The same matching is done for the door chime.
                if (volumeRadioButton.getVolumeSetting() == setting.getDoorChime()) {
                    doorChimeGroup.check(volumeRadioButton.getId());
                    break;
                }
            }

            // Store any changes in the setting and mark the sensor row item as edited
            alarmVolumeGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                VolumeControlRadioButton radioButton = (VolumeControlRadioButton) radioGroup.findViewById(i);
                // findViewById returns null for the -1 id that a cleared group reports, and the
                // isChecked test ignores a button being unchecked. Only a real new selection is
                // written.
                if (radioButton != null && radioButton.isChecked()) {
                    setting.setAlarmVolume(radioButton.getVolumeSetting());
                    sensorRowItem.setEdited(true);
                }
            });
            entryCountdownGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                VolumeControlRadioButton radioButton = (VolumeControlRadioButton) radioGroup.findViewById(i);
                if (radioButton != null && radioButton.isChecked()) {
                    // Entry countdown changes write the entry beeps value.
                    setting.setEntryBeeps(radioButton.getVolumeSetting());
                    sensorRowItem.setEdited(true);
                }
            });
            exitCountdownGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                VolumeControlRadioButton radioButton = (VolumeControlRadioButton) radioGroup.findViewById(i);
                if (radioButton != null && radioButton.isChecked()) {
                    // Exit countdown changes write the exit beeps value.
                    setting.setExitBeeps(radioButton.getVolumeSetting());
                    sensorRowItem.setEdited(true);
                }
            });
            doorChimeGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                VolumeControlRadioButton radioButton = (VolumeControlRadioButton) radioGroup.findViewById(i);
                if (radioButton != null && radioButton.isChecked()) {
                    // Door chime changes write the door chime value.
                    setting.setDoorChime(radioButton.getVolumeSetting());
                    sensorRowItem.setEdited(true);
                }
            });
        }
    }

    /**
     * Returns the click listener for the SS3 panic or alarm row. Each tap re-reads the stored
     * alarm value, lists only the settings that both support the type and pass
     * isMonitoredPanicCondition, and on confirm writes the chosen value to setAlarm and updates
     * the row passed in.
     */
    private View.OnClickListener onAlarmOptionClick(final Resources resources, final SensorType type,
                                                    final SS3Sensor sensor, final SS3SensorAlarmSetting option[], final SS3SensorSetting setting,
                                                    final Set<MonitoredPanicCondition> monitoredConditions, final RowComponent row) {
        return view -> {

            // Show dialog
            final String chooseDialogTitle = resources.getString(
                    type == SensorType.KEYPAD || type == SensorType.KEYCHAIN_REMOTE ? R.string.panic_text : R.string.alarm_text
            );
            // Blank or null names are replaced by a placeholder, so the message always names
            // something.
            final String sensorName = sensor.getName() == null || sensor.getName().trim().isEmpty() ?
                    resources.getString(R.string.ss3_settings_device_no_name_arg) : sensor.getName();
            final String chooseDialogMessage =
                    resources.getString(type == SensorType.WATER_SENSOR || type == SensorType.FREEZE_SENSOR ?
                            R.string.ss3_settings_alarm_choose_dialog_message : R.string.ss3_settings_panic_choose_dialog_message,
                            sensorName);
            // The dialog is created with a null message. The text is then put directly into its
            // message view and made visible after show().
            final AlertDialog choose = parentActivity.getEditDialog(chooseDialogTitle, null,
                    R.layout.radio_group_dialog_view);
            choose.show();
            TextView message = (TextView) choose.findViewById(R.id.dialog_message);
            message.setText(chooseDialogMessage);
            message.setVisibility(VISIBLE);

            // Re-reading the stored value drops any choice that was made in a cancelled dialog.
            option[0] = SS3SensorAlarmSetting.findByValueAndType(setting.getAlarm(), type);

            // Add options
            final RadioGroup group = (RadioGroup) choose.findViewById(R.id.dialog_options_radiogroup);
            if (group != null) {
                int selectedId = -1;
                for (final SS3SensorAlarmSetting sensorAlarmSetting : SS3SensorAlarmSetting.values()) {
                    if (sensorAlarmSetting.containsType(type) && isMonitoredPanicCondition(monitoredConditions, sensorAlarmSetting)) {
                        RadioButton radio;
                        // Water and freeze sensors list only the full text, while the other types
                        // add a description line under each option.
                        if (type == SensorType.WATER_SENSOR || type == SensorType.FREEZE_SENSOR) {
                            radio = ComponentUtility.getNewRadioButton(parentActivity, group, sensorAlarmSetting.getTextFull(), null);
                        } else {
                            radio = ComponentUtility.getNewRadioButton(parentActivity, group,
                                    sensorAlarmSetting.getTextFull(), sensorAlarmSetting.getTextDesc());
                        }
                        if (option[0] == sensorAlarmSetting) {
                            selectedId = radio.getId();
                        }
                        radio.setOnCheckedChangeListener((compoundButton, b) -> {
                            if (b) {
                                option[0] = sensorAlarmSetting;
                                choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                            }
                        });
                        group.addView(radio);
                    }
                }
                // If the stored value is not among the allowed options, nothing is checked and the
                // button stays disabled until a pick.
                group.check(selectedId);
                choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(selectedId != -1);
            }

            // Override click listener on buttons to prevent dismiss by default
            choose.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view1 -> {
                if (option[0] != null) {

                    // Update value in UI
                    row.initValueTextView(option[0].getTextShort());

                    // Keep track of changes
                    setting.setAlarm(option[0].getValue());
                    sensorRowItem.setEdited(true);

                    // Dismiss dialog
                    choose.dismiss();
                }
            });
        };
    }

    /**
     * Returns the listener for one alarm-mode row, where i selects Off (0), Home (1) or Away (2).
     * It re-reads that mode's stored value, offers the settings allowed for the type and
     * subscription (never ALARM for Off), and writes the confirmed value back to the same mode.
     */
    private View.OnClickListener onAlarmModeClick(final Resources resources, final int[] keyTitle, final int i,
                                                  final SS3Sensor sensor, final SS3SensorSetting setting, final SS3SensorAlarmSetting options[],
                                                  final SensorType type, final SubscriptionFeatures subscriptionFeatures, final RowComponent row) {
        return view -> {

            // Show dialog
            final String chooseDialogTitle = resources.getString(R.string.alarm_mode_text)
                    + " " + resources.getString(keyTitle[i]);

            final String sensorName = sensor.getName() == null || sensor.getName().trim().isEmpty() ?
                    resources.getString(R.string.ss3_settings_device_no_name_arg) : sensor.getName();
            final String chooseDialogMessage = resources.getString(R.string.ss3_settings_alarm_choose_dialog_message, sensorName);
            final AlertDialog choose = parentActivity.getEditDialog(chooseDialogTitle, chooseDialogMessage,
                    R.layout.radio_group_dialog_view);
            choose.show();

            // The default of 0 applies only to an index outside 0..2, and the caller passes only
            // 0, 1 and 2.
            Integer settingValue = 0;
            switch (i) {
                case 0:
                    settingValue = setting.getOff();
                    break;
                case 1:
                    settingValue = setting.getHome();
                    break;
                case 2:
                    settingValue = setting.getAway();
                    break;
            }
            options[i] = SS3SensorAlarmSetting.findByValueAndType(settingValue, type);

            // Add options
            final RadioGroup group = (RadioGroup) choose.findViewById(R.id.dialog_options_radiogroup);
            int selectedId = -1;
            // An option is offered when it is not ALARM on the Off row, supports the type, and is
            // allowed by the subscription. The group null check sits inside this test, so a
            // missing group adds no radios.
            for (final SS3SensorAlarmSetting sensorAlarmSetting : SS3SensorAlarmSetting.values()) {
                // Disallow alarm for off setting
                if ((sensorAlarmSetting != SS3SensorAlarmSetting.ALARM || i != 0) && sensorAlarmSetting.containsType(type)
                        && isSubscriptionAlarmModes(subscriptionFeatures, sensorAlarmSetting) && group != null) {
                    RadioButton radio = ComponentUtility.getNewRadioButton(parentActivity, group, sensorAlarmSetting.getTextFull(),
                            sensorAlarmSetting.getTextDesc());
                    if (options[i] == sensorAlarmSetting) {
                        selectedId = radio.getId();
                    }
                    radio.setOnCheckedChangeListener((compoundButton, b) -> {
                        if (b) {
                            options[i] = sensorAlarmSetting;
                            choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        }
                    });
                    group.addView(radio);
                }
            }
            // Same preselection rule as the other dialogs: a matching option is checked, otherwise
            // confirmation starts disabled.
            group.check(selectedId);
            choose.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(selectedId != -1);

            // Override click listener on buttons to prevent dismiss by default
            choose.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view1 -> {
                if (options[i] != null) {

                    // Update value in UI
                    row.initValueTextView(options[i].getTextShort());

                    // Keep track of changes
                    switch (i) {
                        case 0:
                            setting.setOff(options[i].getValue());
                            break;
                        case 1:
                            setting.setHome(options[i].getValue());
                            break;
                        case 2:
                            setting.setAway(options[i].getValue());
                            break;
                    }
                    // The item is flagged after whichever of the three mode values was written.
                    sensorRowItem.setEdited(true);
                    // Dismiss dialog
                    choose.dismiss();
                }
            });
        };
    }

    /**
     * Maps each subscription alarm mode to the matching sensor setting. && binds before ||, so a
     * setting passes only if its own mode is in the subscription, and any setting other than these
     * three returns false. For example, with modes ALARM and DISABLED, SECRET_ALERT returns false
     * while ALARM returns true.
     */
    private boolean isSubscriptionAlarmModes(SubscriptionFeatures subscriptionFeatures, SS3SensorAlarmSetting sensorAlarmSetting) {
        return subscriptionFeatures.getAlarmModes().contains(AlarmMode.SECRET_ALERT)
                && sensorAlarmSetting == SS3SensorAlarmSetting.SECRET_ALERT
                || subscriptionFeatures.getAlarmModes().contains(AlarmMode.ALARM)
                && sensorAlarmSetting == SS3SensorAlarmSetting.ALARM
                || subscriptionFeatures.getAlarmModes().contains(AlarmMode.DISABLED)
                && sensorAlarmSetting == SS3SensorAlarmSetting.DISABLED;
    }

    /**
     * Audible panic and disabled panic are always allowed. Silent panic needs DURESS, FIRE needs
     * FIRE, and MEDICAL needs MEDICAL. Any other setting returns false. For example, with only
     * FIRE monitored, the allowed options are PANIC_AUDIBLE, PANIC_DISABLED and FIRE.
     */
    private boolean isMonitoredPanicCondition(Set<MonitoredPanicCondition> monitoredConditions, SS3SensorAlarmSetting sensorAlarmSetting) {
        return monitoredConditions.contains(MonitoredPanicCondition.DURESS)
                && sensorAlarmSetting == SS3SensorAlarmSetting.PANIC_SILENT ||
                monitoredConditions.contains(MonitoredPanicCondition.FIRE) && sensorAlarmSetting == SS3SensorAlarmSetting.FIRE ||
                monitoredConditions.contains(MonitoredPanicCondition.MEDICAL) && sensorAlarmSetting == SS3SensorAlarmSetting.MEDICAL ||
                sensorAlarmSetting == SS3SensorAlarmSetting.PANIC_AUDIBLE ||
                sensorAlarmSetting == SS3SensorAlarmSetting.PANIC_DISABLED;
    }

    /**
     * Counts LOCK devices in the activity's sensor list, including the one currently shown.
     */
    private int getLocksCount() {
        int locksCount = 0;
        for (SS3Sensor sensor : parentActivity.getSensorsList()) {
            if (sensor.getType() == SensorType.LOCK) {
                locksCount++;
            }
        }
        return locksCount;
    }

    /**
     * Persists the local settings first, then clears the local edit flags on the list's sensors so
     * that they no longer count as changed.
     */
    public void saveDeviceLocalSettings(DeviceSettingsList deviceSettingsList) {
        mLocalSettingsUtility.saveDeviceLocalSettings();
        mLocalSettingsUtility.clearSensorsSettingEditedFlag(deviceSettingsList);
    }

    /**
     * Compares the in-progress favorite serial with the one stored in shared preferences. For
     * example, a stored "" and the switch turned on for a lock gives true, and turning it back off
     * restores "" and gives false. The equals call runs on the helper's value, so that value must
     * be non-null.
     */
    public boolean hasLocalSettingsChanged() {
        return !mLocalSettingsUtility.getFavoriteLockSerialNumber().equals(SharedPrefUtils.getFavoriteLock(getContext()));
    }
}
