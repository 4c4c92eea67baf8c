/*
 * Edits one pin at a time: setCustomPin or setMasterDuressPins rebuilds a name row and a value
 * row, and tapping an editable row opens a text dialog. Each dialog keeps its OK button disabled
 * until a text watcher finds the input valid. Pressing OK stores the text in newCustomPinName or
 * newPinValue, shows it in the row and passes the current state to the shared SsPinsPresenter
 * through readyToSavePins. initializePresenter must run first, because validation, name length,
 * helper text and saving all go through the presenter.
 */
package com.normetra.mobile.features.settings.pins;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import kotlin.Pair;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.enums.SsPinType;
import com.normetra.mobile.databinding.EditPinViewBinding;
import com.normetra.mobile.databinding.TextInputDialogViewBinding;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.ui.DialogUtils;

public class EditPinView extends ScrollView {

    /**
     * onSetName picks the name length limit from the base station version: 16 characters for
     * version 3 and 22 for any other version.
     */
    private static final int SS2_MAX_CUSTOM_PIN_NAME_LENGTH = 22;
    private static final int SS3_MAX_CUSTOM_PIN_NAME_LENGTH = 16;
    /**
     * This only caps what can be typed in onSetValue; whether a shorter pin is accepted is decided
     * by the presenter's isPinValidLength.
     */
    private static final int PIN_LENGTH = 4;

    protected SsPinsPresenter pinsPresenter;

    /**
     * Holds -1 after a reset. setCustomPin sets it, and editCustomPin and deleteCustomPin receive
     * it unchanged.
     */
    private int customPinIndex;
    /**
     * readyToSavePins and getInputDialogTitleID branch on this to pick the presenter call and the
     * dialog title; it is null after a reset.
     */
    private SsPinType pinType;

    /**
     * Both stay null until the matching dialog is confirmed, and readyToSavePins passes them as
     * they are. A field not edited since the last reset therefore goes to the presenter as null.
     */
    protected String newCustomPinName;
    protected String newPinValue;

    private EditPinViewBinding binding;
    private RowComponent pinNameRow;
    private RowComponent pinValueRow;

    public EditPinView(Context context) {
        super(context);
        init();
    }

    public EditPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditPinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, so binding is set once construction ends; attachToRoot true
     * makes the inflated layout a child of this ScrollView.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = EditPinViewBinding.inflate(inflater, this, true);
    }

    public void initializePresenter(SsPinsPresenter pinsPresenter) {
        this.pinsPresenter = pinsPresenter;
    }

    /**
     * customPin holds the name first and the value second; a null pair or a null or empty part
     * shows as empty text. The delete button shows when either part is non-empty: ("", "4821")
     * shows it, while null or ("", "") hides it.
     */
    public void setCustomPin(
        @Nullable Pair<String, String> customPin,
        int customPinIndex
    ) {
        // The reset clears the section first, so calling this again replaces the rows rather than
        // stacking new ones under the old.
        resetMemberVariables();

        pinType = SsPinType.CUSTOM_PIN;

        pinNameRow = new RowComponent(getContext());
        pinNameRow.initActionImage(RowComponent.ActionIcon.EDIT);
        pinNameRow.initTitleTextView(R.string.edit_pin_name_label);
        String name = customPin != null && customPin.getFirst() != null && !customPin.getFirst().isEmpty() ? customPin.getFirst() : "";
        pinNameRow.initValueTextView(name);
        pinNameRow.getValueTextView().setContentDescription(getContext().getString(R.string.content_description_edit_pin_name));
        binding.sectionEditPins.addSectionRow(pinNameRow);
        // The listener reads the row's text at tap time, so after a confirmed edit the dialog
        // reopens with the new name.
        pinNameRow.setOnClickListener(view -> onSetName(pinNameRow.getValueTextView().getText()));

        pinValueRow = new RowComponent(getContext());
        pinValueRow.initActionImage(RowComponent.ActionIcon.EDIT);
        pinValueRow.initTitleTextView(R.string.edit_pin_value_label);
        String value = customPin != null && customPin.getSecond() != null && !customPin.getSecond().isEmpty() ? customPin.getSecond() : "";
        pinValueRow.initValueTextView(value);
        pinValueRow.getValueTextView().setContentDescription(getContext().getString(R.string.content_description_edit_pin_value));
        binding.sectionEditPins.addSectionRow(pinValueRow);
        binding.pinsHelperText.setText(R.string.custom_pin_instructions);
        pinValueRow.setOnClickListener(view -> onSetValue(pinValueRow.getValueTextView().getText()));

        this.customPinIndex=customPinIndex;
        boolean showDeleteButton = customPin != null
                && ((customPin.getFirst() != null && !customPin.getFirst().isEmpty())
                    || (customPin.getSecond() != null && !customPin.getSecond().isEmpty()));
        if(showDeleteButton) {
            binding.buttonRemoveCustomPin.setVisibility(VISIBLE);
            binding.buttonRemoveCustomPin.setText(R.string.delete_pin);
        }else{
            binding.buttonRemoveCustomPin.setVisibility(GONE);
        }
    }

    /**
     * Here the name row has no action image and no click listener, so only the value can be
     * edited. The remove button appears only for a duress pin with a non-empty value; for a master
     * pin it stays hidden from the reset.
     */
    public void setMasterDuressPins(
        SsPinType pinType,
        @Nullable String pinValue
    ) {
        resetMemberVariables();

        this.pinType = pinType;

        pinNameRow = new RowComponent(getContext());
        pinNameRow.initTitleTextView(R.string.edit_pin_name_label);
        binding.sectionEditPins.addSectionRow(pinNameRow);

        pinValueRow = new RowComponent(getContext());
        pinValueRow.initActionImage(RowComponent.ActionIcon.EDIT);
        pinValueRow.initTitleTextView(R.string.edit_pin_value_label);
        pinValueRow.initValueTextView(pinValue);
        pinValueRow.getValueTextView().setContentDescription(getContext().getString(R.string.content_description_edit_pin_value));
        binding.sectionEditPins.addSectionRow(pinValueRow);
        pinValueRow.setOnClickListener(view -> onSetValue(pinValueRow.getValueTextView().getText()));

        if (pinType.equals(SsPinType.MASTER_PIN)) {
            pinNameRow.initValueTextView(R.string.master_pin_row_label, SsTextStyle.BODY_ONE);
            pinNameRow.getValueTextView().setContentDescription(getContext().getString(R.string.content_description_edit_pin_name));
            binding.pinsHelperText.setText(R.string.master_pin_instructions);
        }else if (pinType.equals(SsPinType.DURESS_PIN)) {
            pinNameRow.initValueTextView(R.string.duress_pin_row_label, SsTextStyle.BODY_ONE);
            // The duress helper text comes from the presenter, so initializePresenter must have
            // run before a duress pin is shown.
            binding.pinsHelperText.setText(pinsPresenter.getDuressPinHelperText());
            if(pinValue!= null && !pinValue.isEmpty()) { //if duress pin is set; display the remove button
                binding.buttonRemoveCustomPin.setVisibility(VISIBLE);
                binding.buttonRemoveCustomPin.setText(R.string.duress_pin_remove);
            }
        }
    }

    /**
     * Clearing the remove button's listener here means a caller must call setRemovePinListener
     * after setCustomPin or setMasterDuressPins, never before, or the listener is lost.
     */
    public void resetMemberVariables() {

        customPinIndex = -1;
        newCustomPinName = null;
        newPinValue = null;
        pinType = null;

        binding.sectionEditPins.clearSection();
        binding.buttonRemoveCustomPin.setOnClickListener(null);
        binding.buttonRemoveCustomPin.setVisibility(GONE);

        if (pinNameRow != null && pinNameRow.hasOnClickListeners()) {
            pinNameRow.setOnClickListener(null);
        }
    }

    /**
     * Builds a name dialog prefilled with the row's current text, limits its length by base
     * station version, and attaches the OK handler and validating watcher.
     */
    private void onSetName(CharSequence currentName) {
        Context context = getContext();
        TextInputDialogViewBinding dialogBinding = TextInputDialogViewBinding.inflate(DialogUtils.getDialogLayoutInflater(context));

        AlertDialog dialog = DialogUtils.getEditDialog(
            context,
            R.string.custom_pin_name_label,
            0,
            dialogBinding.getRoot()
        );

        DialogUtils.showKeyboard(dialog, dialogBinding.dialogEdittext);

        // The dialog is shown before getButton is called because AlertDialog buttons exist only
        // once the dialog is shown.
        dialog.show();
        // setText runs below, before the watcher is added, so the prefilled name never enables OK;
        // the user must change the text first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        // For example, version 3 gives 16, and version 2 or any other value gives 22.
        int maxCharacters = pinsPresenter.getBaseStationVersion() == 3 ? SS3_MAX_CUSTOM_PIN_NAME_LENGTH : SS2_MAX_CUSTOM_PIN_NAME_LENGTH;
        dialogBinding.dialogEdittext.setText(currentName);
        dialogBinding.dialogEdittext.setHint(R.string.edit_pin_name_label);
        dialogBinding.dialogEdittext.setInputType(InputType.TYPE_CLASS_TEXT);
        dialogBinding.dialogEdittext.setMaxCharacters(maxCharacters);
        // The LengthFilter is what blocks characters past the limit; setMaxCharacters only sets
        // the field's own maximum.
        dialogBinding.dialogEdittext.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxCharacters) });
        dialogBinding.dialogEdittext.requestFocus();

        setPositiveOnClickListenerForName(dialog);
        addTextWatcherForName(dialog);
    }

    /**
     * Works the same way as onSetName but for the pin value, with the dialog title chosen from
     * pinType by getInputDialogTitleID.
     */
    private void onSetValue(CharSequence currentValue) {
        Context context = getContext();
        TextInputDialogViewBinding dialogBinding = TextInputDialogViewBinding.inflate(DialogUtils.getDialogLayoutInflater(context));

        AlertDialog dialog = DialogUtils.getEditDialog(
            context,
            getInputDialogTitleID(),
            0,
            dialogBinding.getRoot()
        );

        DialogUtils.showKeyboard(dialog, dialogBinding.dialogEdittext);

        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
              .setContentDescription(getContext().getString(R.string.content_description_pin_value_done_editing));

        dialogBinding.dialogEdittext.setText(currentValue);
        dialogBinding.dialogEdittext.setHint(R.string.edit_pin_value_label);
        // This requests a numeric keyboard only; which characters are allowed is decided by the
        // presenter's isPinCharValid.
        dialogBinding.dialogEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialogBinding.dialogEdittext.setMaxCharacters(PIN_LENGTH);
        dialogBinding.dialogEdittext.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(PIN_LENGTH) });
        dialogBinding.dialogEdittext.requestFocus();

        setPositiveOnClickListenerForPin(dialog);
        // The starting value is passed on so the uniqueness check can accept the pin being edited.
        addTextWatcherForValue(currentValue.toString(), dialog);
    }

    /**
     * Name validity comes entirely from validatePinName. The isEmpty flag is ignored, so an empty
     * name passes only if the presenter accepts it.
     */
    private void addTextWatcherForName(AlertDialog dialog) {
        MaterialEditText editText = dialog.findViewById(R.id.dialog_edittext);

        METValidator nameValidator = new METValidator(getContext().getString(R.string.invalid_name)) {

            @Override public boolean isValid(
                @NonNull CharSequence text,
                boolean isEmpty
            ) {
                return pinsPresenter.validatePinName(text.toString());
            }
        };

        editText.addTextChangedListener(new TextWatcher() {

            @Override public void afterTextChanged(Editable editable) {
                // validateWith shows the validator's message on the field, and the button state is
                // decided by calling isValid again.
                editText.validateWith(nameValidator);
                if (nameValidator.isValid(editable.toString(), editable.length() == 0)) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    // The name is read from the field when the button is pressed, and the button
                    // is enabled only while the name is valid.
                }else{
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });
    }

    /**
     * This replaces the dialog's default OK handling, so the dialog closes only after the row and
     * presenter are updated. The name is read from the field at press time.
     */
    private void setPositiveOnClickListenerForName(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            MaterialEditText editText = dialog.findViewById(R.id.dialog_edittext);
            newCustomPinName = String.valueOf(editText.getText());
            pinNameRow.initValueTextView(newCustomPinName);
            readyToSavePins();
            dialog.dismiss();

        });
    }

    /**
     * Adds four validators that each reject empty input and together drive the OK button, covering
     * allowed characters, a forbidden pin, uniqueness and length.
     */
    private void addTextWatcherForValue(
        String pinToEdit,
        AlertDialog dialog
    ) {
        MaterialEditText editText = dialog.findViewById(R.id.dialog_edittext);

        METValidator charValidator = new METValidator(getContext().getString(R.string.invalid_pin)) {

            @Override public boolean isValid(
                @NonNull CharSequence text,
                boolean isEmpty
            ) {
                String pinValue = text.toString();
                return !isEmpty && pinsPresenter.isPinCharValid(pinValue);
            }
        };

        METValidator forbiddenValidator = new METValidator(getContext().getString(R.string.forbidden_pin_1234)) {

            @Override public boolean isValid(
                @NonNull CharSequence text,
                boolean isEmpty
            ) {
                String pinValue = text.toString();
                return !isEmpty && !pinsPresenter.isPinForbidden(pinValue);
            }
        };

        METValidator uniqueValidator = new METValidator(getContext().getString(R.string.pin_must_be_unique)) {

            @Override public boolean isValid(
                @NonNull CharSequence text,
                boolean isEmpty
            ) {
                String pinValue = text.toString();
                // For example, when editing "5678", typing "5678" again passes even if isPinUnique
                // would reject it, because it is the pin being edited.
                return !isEmpty && (pinToEdit.equals(pinValue) || pinsPresenter.isPinUnique(pinValue));
            }
        };

        METValidator lengthValidator = new METValidator(getContext().getString(R.string.invalid_pin_length)) {

            @Override public boolean isValid(
                @NonNull CharSequence text,
                boolean isEmpty
            ) {
                String pinValue = text.toString();
                return !isEmpty
                       && pinsPresenter.isPinValidLength(pinValue);
            }
        };

        editText.addTextChangedListener(new TextWatcher() {

            @Override public void afterTextChanged(Editable editable) {
                // All four checks run on every change, so the field shows messages for each
                // failing rule.
                editText.validateWith(charValidator);
                editText.validateWith(forbiddenValidator);
                editText.validateWith(uniqueValidator);
                editText.validateWith(lengthValidator);
                // The button is enabled only when all four checks pass, and newPinValue is read
                // from the field when it is pressed.
                if (charValidator.isValid(editable.toString(), editable.length() == 0)
                    && forbiddenValidator.isValid(editable.toString(), editable.length() == 0)
                    && uniqueValidator.isValid(editable.toString(), editable.length() == 0)
                    && lengthValidator.isValid(editable.toString(), editable.length() == 0)) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }else{
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });
    }

    /**
     * Mirrors the name handler: it stores the typed pin in newPinValue, updates the value row,
     * saves through the presenter and closes.
     */
    private void setPositiveOnClickListenerForPin(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            MaterialEditText editText = dialog.findViewById(R.id.dialog_edittext);
            newPinValue = String.valueOf(editText.getText());
            pinValueRow.initValueTextView(newPinValue);
            readyToSavePins();
            dialog.dismiss();
        });
    }

    /**
     * Master and duress pins send only the value. A custom pin sends the name, the value and
     * customPinIndex, and any other type makes no call.
     */
    private void readyToSavePins() {
        if (pinType.equals(SsPinType.MASTER_PIN) || pinType.equals(SsPinType.DURESS_PIN)) {
            pinsPresenter.editMasterDuressPin(pinType, newPinValue);
        }else if (pinType.equals(SsPinType.CUSTOM_PIN)) {
            pinsPresenter.editCustomPin(newCustomPinName, newPinValue, customPinIndex);
        }

    }

    /**
     * Must follow setCustomPin or setMasterDuressPins, since their reset removes any earlier
     * listener.
     */
    public void setRemovePinListener(View.OnClickListener listener) {
        binding.buttonRemoveCustomPin.setOnClickListener(listener);
    }

    /**
     * Deletes, returns to the list, then clears this view. The order matters because
     * backFromEditPins reads the presenter's pin group, which must already reflect the deletion.
     */
    public void removeCustomPin() {
        pinsPresenter.deleteCustomPin(customPinIndex);
        pinsPresenter.backFromEditPins();
        resetMemberVariables();
    }

    public void removeDuressPin() {
        pinsPresenter.deleteDuressPin();
        pinsPresenter.backFromEditPins();
        resetMemberVariables();
    }

    /**
     * Returns 0 when pinType matches none of the three types, and that value is passed as the
     * dialog title id.
     */
    private int getInputDialogTitleID() {
        int pinTypeID = 0;
        if (pinType.equals(SsPinType.MASTER_PIN)) {
            pinTypeID = R.string.master_pin_label;
        }else if (pinType.equals(SsPinType.DURESS_PIN)) {
            pinTypeID = R.string.duress_pin_label;
        }else if (pinType.equals(SsPinType.CUSTOM_PIN)) {
            pinTypeID = R.string.custom_pin_label;
        }
        return pinTypeID;
    }
}
