/*
 * Edits one PIN at a time inside a scrolling form. setMasterDuressPins or setCustomPin clears the
 * section, builds a name row and a value row, and sets the helper text and the remove button for
 * the PIN type. Tapping an editable row opens an edit dialog whose text watcher runs the
 * presenter's checks on each change and enables the positive button only while the text passes.
 * Confirming writes the text back to the row and calls readyToSavePins, which sends the pending
 * name and value to the presenter according to the PIN type kept from setup. newCustomPinName,
 * newPinValue, customPinIndex and pinType are the state shared by setup, the dialogs and saving,
 * and resetMemberVariables clears them before each setup and after a removal.
 */
package com.normetra.mobile.views.pins;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsPinType;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.ui.UiUtils;

public class EditPinView extends ScrollView implements SsCustomPinsListener
{
  /**
   * Last valid name typed in the name dialog; null until the user enters one, because every setup
   * clears it.
   */
  protected String newCustomPinName;
  /**
   * Last valid value typed in the value dialog; null until the user enters one in this setup.
   */
  protected String newPinValue;
  /**
   * Name length limit used when the presenter reports any base station version other than 3.
   */
  private final int SS2_MAX_CUSTOM_PIN_NAME_LENGTH = 22;
  private final int SS3_MAX_CUSTOM_PIN_NAME_LENGTH = 16;
  /**
   * Number of digits allowed in the value dialog; both the character counter and the length filter
   * use it.
   */
  private final int PIN_LENGTH = 4;
  /**
   * Set by initializePresenter; every validator, save and delete goes through it, so it must be
   * set before any row is tapped.
   */
  protected SsPinsPresenter pinsPresenter;

  @BindView(R.id.section_edit_pins)
  protected SectionViewGroup editPinsSection;

  @BindView(R.id.pins_helper_text)
  protected TextView helperText;

  @BindView(R.id.button_remove_custom_pin)
  protected Button removePinButton;


  /**
   * Rebuilt on every setup call; the confirm handlers write the accepted text back into these
   * rows.
   */
  private RowComponent pinNameRow;
  private RowComponent pinValueRow;
  /**
   * Position of the custom PIN being edited, passed to the presenter on save and delete; -1 after
   * a reset.
   */
  private int customPinIndex;
  /**
   * Chooses the dialog title and the save path; null after a reset until the next setup.
   */
  private SsPinType pinType;

  public EditPinView(Context context)
  {
    super(context);
    init();
  }

  public EditPinView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public EditPinView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Every constructor ends here, so the layout is inflated into this view before the bound fields
   * are looked up. Binding is skipped in the layout editor preview, where isInEditMode is true.
   */
  private void init()
  {
    inflate(getContext(), R.layout.edit_pin_view, this);
    if (!isInEditMode())
    {
      ButterKnife.bind(this);
    }
  }

  public void initializePresenter(SsPinsPresenter pinsPresenter)
  {
    this.pinsPresenter = pinsPresenter;
  }


  /**
   * Only the value row gets a click handler here, so the name row is a fixed label. The remove
   * button is shown only for a duress PIN that already has a value; for a master PIN it stays
   * hidden from the reset.
   */
  @Override
  public void setMasterDuressPins(SsPinType pinType, String pinsToEdit)
  {
    resetMemberVariables();
    this.pinType = pinType;
    pinNameRow = new RowComponent(getContext());
    pinNameRow.initTitleTextView(R.string.edit_pin_name_label);
    editPinsSection.addSectionRow(pinNameRow);

    pinValueRow = new RowComponent(getContext());
    pinValueRow.initActionImage(RowComponent.ActionIcon.EDIT);
    pinValueRow.initTitleTextView(R.string.edit_pin_value_label);
    pinValueRow.initValueTextView(pinsToEdit);
    pinValueRow.getValueTextView().setContentDescription(getContext().getString(R.string.content_description_edit_pin_value));
    editPinsSection.addSectionRow(pinValueRow);
    // The handler reads the row's current text, so reopening the dialog starts from the last
    // confirmed value.
    pinValueRow.setOnClickListener(view -> onSetValue(pinValueRow.getValueTextView().getText()));

    if (pinType.equals(SsPinType.MASTER_PIN))
    {
      pinNameRow.initValueTextView(R.string.master_pin_row_label, SsTextStyle.BODY_ONE);
      pinNameRow.getValueTextView().setContentDescription(getContext().getString(R.string.content_description_edit_pin_name));
      helperText.setText(R.string.master_pin_instructions);
    }
    else if (pinType.equals(SsPinType.DURESS_PIN))
    {
      pinNameRow.initValueTextView(R.string.duress_pin_row_label, SsTextStyle.BODY_ONE);
      helperText.setText(R.string.duress_pin_instructions);
      if (pinsToEdit != null && !pinsToEdit.isEmpty())
      {
        removePinButton.setVisibility(VISIBLE);
        removePinButton.setText(R.string.duress_pin_remove);
      }
    }
  }

  /**
   * Both rows are editable for a custom PIN. A null pair, or null or empty parts, show as empty
   * rows. For example, a pair of (null, "") hides the remove button, while ("Door", null) shows it
   * with the delete label.
   */
  @Override
  public void setCustomPin(Pair<String,String> pinsToEdit, int pinIndex)
  {
    resetMemberVariables();
    pinType = SsPinType.CUSTOM_PIN;
    pinNameRow = new RowComponent(getContext());
    pinNameRow.initActionImage(RowComponent.ActionIcon.EDIT);
    pinNameRow.initTitleTextView(R.string.edit_pin_name_label);
    pinNameRow.initValueTextView(pinsToEdit != null && pinsToEdit.first != null && !pinsToEdit.first.isEmpty() ? pinsToEdit.first : "");
    pinNameRow.getValueTextView().setContentDescription(getContext().getString(R.string.content_description_edit_pin_name));
    editPinsSection.addSectionRow(pinNameRow);
    pinNameRow.setOnClickListener(view -> onSetName(pinNameRow.getValueTextView().getText()));

    pinValueRow = new RowComponent(getContext());
    pinValueRow.initActionImage(RowComponent.ActionIcon.EDIT);
    pinValueRow.initTitleTextView(R.string.edit_pin_value_label);
    pinValueRow.initValueTextView(pinsToEdit != null && pinsToEdit.second != null && !pinsToEdit.second.isEmpty() ? pinsToEdit.second : "");
    pinValueRow.getValueTextView().setContentDescription(getContext().getString(R.string.content_description_edit_pin_value));
    editPinsSection.addSectionRow(pinValueRow);
    helperText.setText(R.string.custom_pin_instructions);
    pinValueRow.setOnClickListener(view -> onSetValue(pinValueRow.getValueTextView().getText()));

    this.customPinIndex = pinIndex;
    // The remove button is hidden only when neither part has text; null and empty are treated the
    // same.
    if (pinsToEdit == null || (pinsToEdit.first == null && pinsToEdit.second == null) ||
            ((pinsToEdit.first == null || pinsToEdit.first.isEmpty()) && (pinsToEdit.second == null || pinsToEdit.second.isEmpty())))
    {
      removePinButton.setVisibility(GONE);
    }
    else
    {
      removePinButton.setVisibility(VISIBLE);
      removePinButton.setText(R.string.delete_pin);
    }
  }

  /**
   * Also drops the remove button's listener. Each setup call runs this, so setRemovePinListener
   * has to be called again after every setup.
   */
  public void resetMemberVariables()
  {
    customPinIndex = -1;
    newCustomPinName = null;
    newPinValue = null;
    pinType = null;
    editPinsSection.clearSection();
    removePinButton.setOnClickListener(null);
    removePinButton.setVisibility(GONE);
    // The old rows are already removed from the section; new row objects are created on the next
    // setup.
    if (pinNameRow != null && pinNameRow.hasOnClickListeners())
    {
      pinNameRow.setOnClickListener(null);
    }
  }




  /**
   * Opens the name dialog prefilled with the row's text, limited to 16 characters for version 3
   * base stations and 22 otherwise.
   */
  private void onSetName(CharSequence pin)
  {
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    int maxPinCharacters;
    // Version 3 base stations allow shorter custom pin names
    if (pinsPresenter.getBaseStationVersion() == 3)
    {
      maxPinCharacters = SS3_MAX_CUSTOM_PIN_NAME_LENGTH;
    }
    else
    {
      maxPinCharacters = SS2_MAX_CUSTOM_PIN_NAME_LENGTH;
    }
    AlertDialog changePinDialog = UiUtils.getEditDialog(getContext(),
        R.string.custom_pin_name_label, 0, R.layout.text_input_dialog_view);

    changePinDialog.setOnShowListener(dialogInterface -> imm.showSoftInput(changePinDialog.findViewById(R.id.dialog_edittext),
        InputMethodManager.SHOW_IMPLICIT));
    // AlertDialog creates its buttons during show, so getButton is used only after it. The
    // positive button starts disabled, and only the text watcher enables it.
    changePinDialog.show();
    changePinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    MaterialEditText pinValue = (MaterialEditText) changePinDialog.findViewById(R.id.dialog_edittext);

    // The text is set before the watcher is attached, so the prefilled name is not validated and
    // the button stays disabled until the user edits it.
    pinValue.setText(pin);
    pinValue.setHint(R.string.edit_pin_name_label);
    pinValue.setInputType(InputType.TYPE_CLASS_TEXT);
    pinValue.setMaxCharacters(maxPinCharacters);
    InputFilter[] ssCharacterInputFilters = new InputFilter[1];
    ssCharacterInputFilters[0] = new InputFilter.LengthFilter(maxPinCharacters);
    // The length filter blocks typing beyond the limit, while setMaxCharacters sets the limit for
    // the field's character counter.
    pinValue.setFilters(ssCharacterInputFilters);

    setPositiveOnClickListenerForName(changePinDialog);
    addTextWatcherForName(changePinDialog);
  }

  /**
   * After each edit, checks the name with the presenter's validatePinName, shows the invalid-name
   * error on the field, and turns the positive button on or off. newCustomPinName changes only
   * when the text is valid, so it holds the last accepted name.
   */
  private void addTextWatcherForName(AlertDialog changePinDialog)
  {
    MaterialEditText pinValue = (MaterialEditText) changePinDialog.findViewById(R.id.dialog_edittext);

    METValidator isValidName = new METValidator(getContext().getString(R.string.invalid_name))
    {
      @Override
      public boolean isValid(CharSequence text, boolean isEmpty)
      {
        return pinsPresenter.validatePinName(text.toString());
      }
    };

    pinValue.addTextChangedListener(new TextWatcher()
    {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {

      }

      @Override
      public void afterTextChanged(Editable s)
      {
        pinValue.validateWith(isValidName);

        if (isValidName.isValid(s.toString(), s.length() == 0))
        {
          changePinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
          newCustomPinName = s.toString();
        }
        else
        {
          changePinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
      }
    });
  }

  /**
   * Replaces the default positive handler, so the dialog closes only from this lambda, after it
   * writes the name to the row and saves. The button is enabled only on valid text, so
   * newCustomPinName is set when this runs.
   */
  private void setPositiveOnClickListenerForName(AlertDialog changePinDialog)
  {
    changePinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view ->
    {
      pinNameRow.initValueTextView(newCustomPinName);
      readyToSavePins();
      changePinDialog.dismiss();
    });
  }


  /**
   * Opens the numeric value dialog, titled for the current PIN type, prefilled with the row's text
   * and capped at PIN_LENGTH digits.
   */
  private void onSetValue(CharSequence pin)
  {
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    int title = getInputDialogTitleID();
    AlertDialog changePinDialog = UiUtils.getEditDialog(getContext(),
        title, 0, R.layout.text_input_dialog_view);

    changePinDialog.setOnShowListener(dialogInterface -> imm.showSoftInput(changePinDialog.findViewById(R.id.dialog_edittext),
        InputMethodManager.SHOW_IMPLICIT));
    changePinDialog.show();
    changePinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    changePinDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        .setContentDescription(getContext().getString(R.string.content_description_pin_value_done_editing));
    MaterialEditText pinValue = (MaterialEditText) changePinDialog.findViewById(R.id.dialog_edittext);

    pinValue.setText(pin);
    pinValue.setHint(R.string.edit_pin_value_label);
    pinValue.setInputType(InputType.TYPE_CLASS_NUMBER);
    pinValue.setMaxCharacters(PIN_LENGTH);
    InputFilter[] ssCharacterInputFilters = new InputFilter[1];
    ssCharacterInputFilters[0] = new InputFilter.LengthFilter(PIN_LENGTH);
    pinValue.setFilters(ssCharacterInputFilters);

    setPositiveOnClickListenerForPin(changePinDialog);
    addTextWatcherForValue(changePinDialog);
  }

  /**
   * Checks the value after each edit against four presenter rules: allowed characters, not
   * forbidden, unique and valid length. Each rule fails on empty text, so clearing the field
   * disables the positive button.
   */
  private void addTextWatcherForValue(AlertDialog changePinDialog)
  {
    MaterialEditText pinValue = (MaterialEditText) changePinDialog.findViewById(R.id.dialog_edittext);

    METValidator isValidPinChar = new METValidator(getContext().getString(R.string.invalid_pin))
    {
      @Override
      public boolean isValid(CharSequence text, boolean isEmpty)
      {
        return !isEmpty && pinsPresenter.isPinCharValid(text.toString());
      }
    };

    METValidator isForbiddenPin = new METValidator(getContext().getString(R.string.forbidden_pin_1234))
    {
      @Override
      public boolean isValid(CharSequence text, boolean isEmpty)
      {
        return !isEmpty && !pinsPresenter.isPinForbidden(text.toString());
      }
    };

    METValidator isUniquePin = new METValidator(getContext().getString(R.string.pin_must_be_unique))
    {
      @Override
      public boolean isValid(CharSequence text, boolean isEmpty)
      {
        return !isEmpty &&  pinsPresenter.isPinUnique(text.toString());
      }
    };

    METValidator isValidPinLength = new METValidator(getContext().getString(R.string.invalid_pin_length))
    {
      @Override
      public boolean isValid(CharSequence text, boolean isEmpty)
      {
        return !isEmpty && pinsPresenter.isPinValidLength(text.toString());
      }
    };


    pinValue.addTextChangedListener(new TextWatcher()
    {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {

      }

      @Override
      public void afterTextChanged(Editable s)
      {
        // These calls show error messages on the field; the button state is decided below by
        // calling each validator directly.
        pinValue.validateWith(isValidPinChar);
        pinValue.validateWith(isForbiddenPin);
        pinValue.validateWith(isUniquePin);
        pinValue.validateWith(isValidPinLength);

        // All four rules must pass. For example, if isPinValidLength rejects "12", the button
        // stays disabled and newPinValue keeps its earlier value.
        if (isValidPinChar.isValid(s.toString(), s.length() == 0) && isForbiddenPin.isValid(s.toString(), s.length() == 0) && isUniquePin.isValid(s.toString(), s.length() == 0) && isValidPinLength.isValid(s.toString(), s.length() == 0))
        {
          changePinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
          newPinValue = s.toString();
        }
        else
        {
          changePinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
      }
    });
  }

  /**
   * Works like the name handler: writes the accepted digits to the value row, saves, then closes
   * the dialog.
   */
  private void setPositiveOnClickListenerForPin(AlertDialog changePinDialog)
  {
    changePinDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view ->
    {
      pinValueRow.initValueTextView(newPinValue);
      readyToSavePins();
      changePinDialog.dismiss();
    });
  }

  /**
   * Sends the pending values to the presenter according to the type set at setup. Master and
   * duress PINs pass only the value; a custom PIN passes name, value and index. A field the user
   * has not edited since setup is still null when sent.
   */
  @Override
  public void readyToSavePins()
  {
    if (pinType.equals(SsPinType.MASTER_PIN) || pinType.equals(SsPinType.DURESS_PIN))
    {
      pinsPresenter.editMasterDuressPin(pinType, newPinValue);
    }
    else if (pinType.equals(SsPinType.CUSTOM_PIN))
    {
      pinsPresenter.editCustomPin(newCustomPinName, newPinValue, customPinIndex);
    }
  }

  /**
   * resetMemberVariables clears this listener, so callers set it after setMasterDuressPins or
   * setCustomPin.
   */
  public void setRemovePinListener(View.OnClickListener listener)
  {
    removePinButton.setOnClickListener(listener);
  }

  /**
   * Deletes the custom PIN at the stored index and leaves the edit page, then clears the form. The
   * index is read before the reset sets it to -1.
   */
  @Override
  public void removeCustomPin()
  {
    pinsPresenter.deleteCustomPin(customPinIndex);
    pinsPresenter.backFromEditPins();
    resetMemberVariables();
  }

  /**
   * Same order as removeCustomPin, applied to the single duress PIN.
   */
  @Override
  public void removeDuressPin()
  {
    pinsPresenter.deleteDuressPin();
    pinsPresenter.backFromEditPins();
    resetMemberVariables();
  }

  /**
   * Maps the PIN type to the dialog title; returns 0 when the type matches none of the three.
   */
  private @StringRes int getInputDialogTitleID()
  {
    int title = 0;
    if (pinType.equals(SsPinType.MASTER_PIN))
    {
      title = R.string.master_pin_label;
    }
    else if (pinType.equals(SsPinType.DURESS_PIN))
    {
      title = R.string.duress_pin_label;
    }
    else if (pinType.equals(SsPinType.CUSTOM_PIN))
    {
      title = R.string.custom_pin_label;
    }
    return title;
  }

}
