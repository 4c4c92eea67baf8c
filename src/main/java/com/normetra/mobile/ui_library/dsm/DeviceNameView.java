/*
 * Shows a device's name, icon and battery state, and lets the user rename the device through a
 * dialog opened by tapping the name. An empty name is shown as a gray placeholder string, and
 * getDeviceName turns that placeholder back into an empty string, so the dialog, the save check
 * and callers all see "" instead of the placeholder. The length limit, suggestion list and
 * empty-name rule are plain fields read only when the dialog opens, so they can change at any time
 * before a tap. A changed name is stored on the view first and then reported to the listener.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.AutocompleteInputDialogViewBinding;
import com.normetra.mobile.databinding.SsDeviceNameBinding;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.DialogUtils;

public class DeviceNameView extends ConstraintLayout {

    private SsDeviceNameBinding binding;

    // Validation fields
    private int deviceNameLength;
    /**
     * When null the dialog offers no autocomplete suggestions.
     */
    private CharSequence[] suggestedNames;
    /**
     * When false, saving an empty name shows an error and keeps the dialog open.
     */
    private boolean isEmptyAllowed;
    /**
     * May be null; a rename is then saved on the view without any notification.
     */
    private OnDeviceNameChangedListener listener;

    // A listener we'll call to notify of when the device name has changed (after a user dialog).
    public interface OnDeviceNameChangedListener {
        void onDeviceNameChanged(String newDeviceName);
    }

    public DeviceNameView(Context context) {
        super(context);

        init();
    }

    public DeviceNameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.DeviceNameView, 0, 0);

        applyAttributes(typedArray);
    }

    private void applyAttributes(@NonNull TypedArray a) {
        try {
            // Absent attributes give a length of 0 and disallow empty names.
            setDeviceNameLength(a.getInt(R.styleable.DeviceNameView_deviceNameLength, 0));

            setAllowEmptyName(a.getBoolean(R.styleable.DeviceNameView_allowEmptyName, false));

            String deviceNameText = a.getString(R.styleable.DeviceNameView_deviceName);

            int deviceIconDrawable = a.getResourceId(R.styleable.DeviceNameView_deviceNameIcon, 0);

            CharSequence[] suggestedItems =
                    a.getTextArray(R.styleable.DeviceNameView_suggestedNames);

            // An empty or missing name attribute leaves the layout's initial text untouched
            // instead of showing the placeholder.
            if (!TextUtils.isEmpty(deviceNameText)) {
                setDeviceName(deviceNameText);
            }

            if (deviceIconDrawable != 0) {
                setDeviceIcon(deviceIconDrawable);
            }

            if (suggestedItems != null) {
                setSuggestedNames(suggestedItems);
            }

        } finally {
            a.recycle();
        }
    }


    private void init() {
        binding = SsDeviceNameBinding.inflate(LayoutInflater.from(getContext()), this);

        setEditIcon();

        // Every tap on the name opens a new rename dialog.
        binding.deviceName.setOnClickListener(v -> onDeviceNameClicked());
    }


    public void setDeviceName(CharSequence text) {
        // Example: setDeviceName("") shows the name_your_device string in light gray and
        // getDeviceName then returns ""; a real name is shown in the primary button color.
        if (!TextUtils.isEmpty(text)) {
            binding.deviceName.setText(text);
            binding.deviceName.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_primary_button));
        } else {
            binding.deviceName.setText(getContext().getString(R.string.name_your_device));
            binding.deviceName.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_gray_light));
        }

    }

    public CharSequence getDeviceName() {
        // Compares the shown text with the placeholder, so a real name equal to the placeholder
        // string also reads back as empty.
        return !TextUtils.equals(binding.deviceName.getText(),
                getContext().getString(R.string.name_your_device)) ?
                binding.deviceName.getText() : "";
    }

    public void setDeviceName(@StringRes int resTextId) {
        // Sets text only and keeps the current color, bypassing the placeholder styling of the
        // CharSequence overload.
        binding.deviceName.setText(resTextId);
    }

    public void setDeviceIcon(@DrawableRes int iconRes) {
        binding.deviceIcon.setImageResource(iconRes);
    }

    public void setBatteryValue(@DrawableRes int batteryIconRes) {

        // An id of 0 clears the battery icon instead of looking up a drawable.
        Drawable batteryIcon = batteryIconRes != 0 ?
                ContextCompat.getDrawable(getContext(), batteryIconRes) :
                null;

        binding.batteryIcon.setImageDrawable(batteryIcon);
    }

    public void setBatteryPercentage(String batteryPercentage) {
        // An empty value leaves the previous text and visibility as they were; nothing here hides
        // the label again.
        if(!TextUtils.isEmpty(batteryPercentage)) {
            binding.debugBatteryLevelText.setText(
                    getContext().getString(R.string.num_percent_rounded, batteryPercentage)
            );

            binding.debugBatteryLevelText.setVisibility(VISIBLE);
        }
    }

    /**
     * Keeps the top and bottom compound drawables, clears the left one and puts the edit pen on
     * the right.
     */
    private void setEditIcon() {

        // Get the current compound drawables
        Drawable[] drawables = binding.deviceName.getCompoundDrawables();

        // Set the right compound drawable while keeping the top and bottom drawables
        binding.deviceName.setCompoundDrawablesWithIntrinsicBounds(null,
                drawables[1],
                ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_edit_pen_dark),
                drawables[3]
        );
    }

    /**
     * Displays a dialog to the user for entry of an alternate device name.
     */
    protected void onDeviceNameClicked() {
        final Context context = getContext();

        LayoutInflater dialogLayoutInflater = DialogUtils.getDialogLayoutInflater(context);

        final AutocompleteInputDialogViewBinding dialogViewBinding =
                AutocompleteInputDialogViewBinding.inflate(dialogLayoutInflater);

        final AlertDialog dialog = DialogUtils.getEditDialog(context,
                R.string.device_name_text,
                0,
                dialogViewBinding.getRoot());


        // The dialog is shown before its positive button is fetched below, because AlertDialog
        // creates its buttons only once it is shown or created.
        dialog.show();

        // Pre-fills with getDeviceName, so the placeholder never appears as editable text.
        dialogViewBinding.dialogAutocompleteEdittext.setText(getDeviceName());

        if (suggestedNames != null) {
            //Makes it so suggestions are all available any time
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_dropdown_item_1line,
                    suggestedNames);
            dialogViewBinding.dialogAutocompleteEdittext.setAdapter(adapter);
            dialogViewBinding.dialogAutocompleteEdittext.setThreshold(0);
        }

        dialogViewBinding.dialogAutocompleteEdittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        dialogViewBinding.dialogAutocompleteEdittext.setMaxCharacters(deviceNameLength);

        // setFilters replaces any filters the field had. The length filter drops characters past
        // deviceNameLength, so with 20 a pasted 25-character name keeps its first 20; the second
        // filter comes from ValidationUtils.
        dialogViewBinding.dialogAutocompleteEdittext.setFilters(
                new InputFilter[] {
                        new InputFilter.LengthFilter(deviceNameLength),
                        ValidationUtils.getNameInputFilter()
                });

        dialogViewBinding.dialogAutocompleteEdittext.requestFocus();
        dialogViewBinding.dialogAutocompleteEdittext.showDropDownWhenReady();
        // The keyboard action runs the same validation as tapping Save by clicking the positive
        // button in code.
        dialogViewBinding.dialogAutocompleteEdittext.setOnEditorActionListener((v, actionId, event) -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick());

        //We override the positive button to check for errors before advancing
        Button saveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        // Replacing the button's listener stops AlertDialog from dismissing on its own, so the
        // dialog closes only through the dismiss call below.
        saveButton.setOnClickListener(v -> {
            Editable newNameEdittable = dialogViewBinding.dialogAutocompleteEdittext.getText();

            if (newNameEdittable != null) {
                // Example: current name Kitchen and entry Kitchen skip both the update and the
                // callback but still close the dialog; with the placeholder shown, an allowed
                // empty entry equals "" and is skipped the same way.
                final String newName = newNameEdittable.toString();
                // With empty names disallowed, an empty entry shows an error and returns, leaving
                // the dialog open for correction.
                if (!isEmptyAllowed && TextUtils.isEmpty(newName)) {
                    dialogViewBinding.dialogAutocompleteEdittext.setError(context.getString(R.string.sensor_name_input_error_text));
                    return;
                }

                // Don't send the save response if it hasn't changed
                if(!newName.equals(getDeviceName().toString())) {
                    // Save the new Name on the view
                    setDeviceName(newName);

                    if(listener != null) {
                        // The view is updated before the listener runs, so a listener that reads
                        // getDeviceName sees the new name.
                        listener.onDeviceNameChanged(newName);
                    }
                }

                dialog.dismiss();
            }
        });

    }

    public void setDeviceNameLength(int deviceNameLength) {
        this.deviceNameLength = deviceNameLength;
    }

    public void setSuggestedNames(CharSequence[] suggestedNames) {
        this.suggestedNames = suggestedNames;
    }

    public void setAllowEmptyName(boolean allowEmptyName) {
        this.isEmptyAllowed = allowEmptyName;
    }

    public void setOnDeviceNameChangedListener(OnDeviceNameChangedListener listener) {
        this.listener = listener;
    }

}
