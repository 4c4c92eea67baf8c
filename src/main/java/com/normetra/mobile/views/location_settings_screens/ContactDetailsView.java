/*
 * Shows one contact's first name, last name and phone number as tappable rows, and edits each one
 * in a dialog that filters, validates and writes back into the view's own copies of the values.
 * setContactInfoAndShow must run first: it fills those copies from an SsContact and records the
 * preview row and section that later saves update. A dialog sets isEdited only when the confirmed
 * value differs. saveContact or saveContactNameOptional then copy the values into the contact,
 * refresh the preview row and add it to the section once. The phone dialog also checks the number
 * against the primary and secondary contacts of the current location.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.yodaservice.common.SsContact;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.PhoneTextWatcher;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class ContactDetailsView extends ScrollView {

    @BindView(R.id.first_name_row)
    protected RowComponent firstNameRow;
    @BindView(R.id.last_name_row)
    protected RowComponent lastNameRow;
    @BindView(R.id.phone_number_row)
    protected RowComponent phoneNumberRow;
    @BindView(R.id.button_remove_contact)
    protected Button removeContactButton;

    /**
     * Contact being edited; only the save methods write to it, the dialogs never do.
     */
    private SsContact mContact;
    /**
     * Preview row in the parent list; the save methods set its text and add it to mParentSection
     * if it is not there yet.
     */
    private RowComponent mContactRow;
    private SectionViewGroup mParentSection;
    private SSSimpleBaseActivity parentActivity;
    /**
     * True once any dialog confirms a value different from the current one; setContactInfoAndShow
     * resets it to false.
     */
    private boolean isEdited = false;
    /**
     * Working copies of the contact's fields; phoneNumber holds digits only, and the row shows it
     * formatted for the user's country.
     */
    private String firstName;
    private String lastName;
    private String phoneNumber;

    public ContactDetailsView(Context context) {
        super(context);
        init();
    }

    public ContactDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContactDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @OnClick(R.id.first_name_row)
    protected void clickFirstNameRow() {

        // The dialog is shown before its edit text and positive button are looked up, because an
        // AlertDialog creates its content and buttons when shown; the keyboard is requested from
        // the show listener once the field is on screen.
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        AlertDialog dialog = UiUtils.getEditDialog(getContext(), R.string.first_name_title, 0, R.layout.text_input_dialog_view);
        dialog.setOnShowListener(dialog1 -> imm.showSoftInput(((MaterialEditText) dialog.findViewById(R.id.dialog_edittext)), 1));
        dialog.show();

        MaterialEditText editText = dialog.findViewById(R.id.dialog_edittext);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The length cap keeps first name, the joining space and last name within 32 characters,
        // matching the name saveContact builds: with last name "Smith" (5) the first name may have
        // 32 - 5 - 1 = 26 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32 - lastName.length() - 1), new InputFilter() {

            @Override
            public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {

                // If any character in the inserted range is a surrogate (half of a pair such as an
                // emoji) or an "other symbol", returning "" drops the whole insertion; returning
                // null keeps the input as typed, so pasting "Ann😀" inserts nothing.
                for (int i = start; i < end; i++) {

                    final int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL)
                        return "";
                }

                return null;
            }
        }});

        editText.setText(firstName);
        editText.requestFocus();
        // The keyboard action is routed through the positive button, so it gets the same
        // validation and save as tapping it.
        editText.setOnEditorActionListener((textView, actionId, event) -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());
        editText.addValidator(new METValidator(getResources().getString(R.string.invalid_name)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                // The trimmed length must be positive, so blank or spaces-only names are refused.
                return text.toString().trim().length() > 0;
            }
        });

        // Replacing the button's click listener keeps the dialog open when validation fails; it is
        // dismissed only after a valid value is taken.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!editText.validate())
                return;

            String newText = editText.getText().toString();

            // An unchanged value leaves isEdited as it was, so opening and confirming without
            // edits does not mark the view edited.
            if (!newText.equals(firstName)) {
                isEdited = true;
                firstName = newText;
                firstNameRow.initValueTextView(firstName);
            }
            dialog.dismiss();
        });
    }

    @OnClick(R.id.last_name_row)
    protected void clickLastNameRow() {

        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        AlertDialog dialog = UiUtils.getEditDialog(getContext(), R.string.last_name_title, 0, R.layout.text_input_dialog_view);
        dialog.setOnShowListener(dialog1 -> imm.showSoftInput(((MaterialEditText) dialog.findViewById(R.id.dialog_edittext)), 1));
        dialog.show();

        MaterialEditText editText = dialog.findViewById(R.id.dialog_edittext);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // Same cap as the first-name dialog, counted against the current first name.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32 - firstName.length() - 1), new InputFilter() {

            @Override
            public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {

                for (int i = start; i < end; i++) {

                    final int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL)
                        return "";
                }

                return null;
            }
        }});

        editText.setText(lastName);
        editText.requestFocus();
        editText.setOnEditorActionListener((textView, actionId, event) -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());
        editText.addValidator(new METValidator(getResources().getString(R.string.invalid_name)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                return text.toString().trim().length() > 0;
            }
        });

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!editText.validate())
                return;

            String newText = editText.getText().toString();

            if (!newText.equals(lastName)) {
                isEdited = true;
                lastName = newText;
                lastNameRow.initValueTextView(lastName);
            }
            dialog.dismiss();
        });
    }

    @OnClick(R.id.phone_number_row)
    protected void clickPhoneNumberRow() {

        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        AlertDialog dialog = UiUtils.getEditDialog(getContext(), R.string.phone_number_title, 0, R.layout.text_input_dialog_view);
        dialog.setOnShowListener(dialog1 -> imm.showSoftInput(((MaterialEditText) dialog.findViewById(R.id.dialog_edittext)), 1));
        dialog.show();

        MaterialEditText editText = dialog.findViewById(R.id.dialog_edittext);

        // The 12-character cap counts every character in the field, so any formatting characters
        // added by getLocallyFormattedPhoneNumber or PhoneTextWatcher use part of it.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), new InputFilter() {

            @Override
            public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {

                for (int i = start; i < end; i++) {

                    final int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL)
                        return "";
                }

                return null;
            }
        }});

        // The field starts with the stored digits formatted for the user's country; the validators
        // and the save step reduce it back to digits.
        editText.setText(RegionUtility.getLocallyFormattedPhoneNumber(phoneNumber, parentActivity.getSsUser().getCountry()));
        editText.requestFocus();
        editText.setOnEditorActionListener((textView, actionId, event) -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());
        editText.addTextChangedListener(new PhoneTextWatcher(parentActivity.getSsUser().getCountry()));
        editText.addValidator(new METValidator(getResources().getString(R.string.alerts_phone_error_message)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                // Validity is judged on the digits alone, using the user's country.
                return RegionUtility.isRegionSpecificPhoneNumberValid(RegionUtility.formatDigitsOnly(text.toString()),
                        parentActivity.getSsUser().getCountry());
            }
        });
        // Both validators must pass; a number already used by any other primary or secondary
        // contact at this location is refused.
        editText.addValidator(new METValidator(getResources().getString(R.string.alerts_phone_duplicate_message)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                // The contact's own stored number passes, so confirming an unchanged number is not
                // reported as a duplicate of itself.
                return RegionUtility.formatDigitsOnly(text.toString()).equals(mContact.getPhone())
                        || !isContactNumberDuplicate(text.toString());
            }
        });

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!editText.validate())
                return;

            // "\\D+" strips every non-digit, so "(555) 123-4567" is stored and compared as
            // "5551234567".
            String newText = editText.getText().toString().replaceAll("\\D+", "");

            if (!newText.equals(phoneNumber)) {
                isEdited = true;
                phoneNumber = newText;
                phoneNumberRow.initValueTextView(RegionUtility.getLocallyFormattedPhoneNumber(phoneNumber, parentActivity.getSsUser().getCountry()));
            }
            dialog.dismiss();
        });
    }

    /**
     * removeContactButton is already bound by the constructor, so this can be called on any
     * constructed view.
     */
    public void setRemoveContactListener(View.OnClickListener listener) {
        removeContactButton.setOnClickListener(listener);
    }

    /**
     * The context must be an SSSimpleBaseActivity; the layout is inflated into this view before
     * binding so the bound ids exist, and binding is skipped in the layout editor.
     */
    private void init() {
        parentActivity = (SSSimpleBaseActivity) getContext();
        inflate(getContext(), R.layout.contact_details_view, this);

        if (isInEditMode()) {return;}

        ButterKnife.bind(this);
    }

    /**
     * Loads a contact and shows the view; call this before any dialog or save, since those read
     * the fields set here.
     */
    public void setContactInfoAndShow(SsContact contact, RowComponent contactRow, SectionViewGroup parentSection, boolean isPrimaryContact) {
        mParentSection = parentSection;
        mContactRow = contactRow;
        mContact = contact;

        if (contact.getName().isEmpty()) {
            firstName = "";
            lastName = "";
        } else {
            // Splits at the first space only: "Ana Maria Lopez" gives first "Ana" and last "Maria
            // Lopez", while "Ana" gives last "".
            String[] nameParts = contact.getName().split(" ", 2);
            firstName = nameParts[0];
            lastName = nameParts.length > 1 ? nameParts[1] : "";
        }

        if (contact.getPhone().isEmpty()) {
            phoneNumber = "";
        } else {
            phoneNumber = contact.getPhone();
        }

        firstNameRow.initValueTextView(firstName);
        lastNameRow.initValueTextView(lastName);
        phoneNumberRow.initValueTextView(RegionUtility.getLocallyFormattedPhoneNumber(phoneNumber, parentActivity.getSsUser().getCountry()));
        // The remove button is hidden when the contact's isEmpty() and isPhoneEmpty() are both
        // true, or whenever the contact is not primary.
        removeContactButton.setVisibility(contact.isEmpty() && contact.isPhoneEmpty() || !isPrimaryContact ? View.GONE : View.VISIBLE);

        // Reset after the rows are filled, so loading a contact never counts as an edit.
        isEdited = false;

        setVisibility(VISIBLE);
    }

    /**
     * Returns true when the contact is non-empty after the save and its row is shown; if any field
     * is empty, the contact's current name and phone are left as they were.
     */
    public boolean saveContact() {
        // only save if all the fields are filled in
        if (!firstName.isEmpty() && !lastName.isEmpty() && !phoneNumber.isEmpty()) {
            mContact.setName(firstName + " " + lastName);
            mContact.setPhone(phoneNumber);
        }

        if (!mContact.isEmpty()) {
            mContactRow.initValueTextView(getResources().getString(R.string.contact_row_preview_format,
                    mContact.getName(), RegionUtility.getLocallyFormattedPhoneNumber(mContact.getPhone(), parentActivity.getSsUser().getCountry())));
            // containsInSection keeps repeated saves from adding the same row twice.
            if (!mParentSection.containsInSection(mContactRow))
                mParentSection.addSectionRow(mContactRow);
            return true;
        } else {
            // empty contact, its row is not shown
            return false;
        }
    }

    /**
     * Accepts either all three fields, handled by saveContact, or a phone with both names empty;
     * any other mix returns false without touching the contact. First "Ana" with no last name
     * fails, while empty names with phone "5551234567" save only the phone and retitle the row.
     */
    public boolean saveContactNameOptional() {
        boolean wasSaved = false;
        if (firstName.isEmpty() || lastName.isEmpty() || phoneNumber.isEmpty()) {
            // Reached when at least one field is empty; the save goes ahead only when both names
            // are empty and the phone is not.
            if (!firstName.isEmpty() || !lastName.isEmpty() || phoneNumber.isEmpty()) {
                return false;
            } else {
                // save case of name being empty
                mContact.setPhone(phoneNumber);
                mContactRow.initTitleTextView(R.string.primary_contact);
                mContactRow.initValueTextView(getResources().getString(R.string.contact_row_preview_format,
                        mContact.getName(), RegionUtility.getLocallyFormattedPhoneNumber(mContact.getPhone(), parentActivity.getSsUser().getCountry())));
                if (!mParentSection.containsInSection(mContactRow))
                    mParentSection.addSectionRow(mContactRow);
                wasSaved = true;
            }
        } else {
            wasSaved = saveContact();
        }

        return wasSaved;
    }

    public boolean isEdited() {
        return isEdited;
    }

     /**
      * Looks up the current location through the activity's current sid, then compares the
      * digits-only input with the stored phone of each primary and then each secondary contact.
      * Contacts with no stored phone are skipped, so an empty input never matches them, and the
      * first match returns true.
      */
     boolean isContactNumberDuplicate(String phoneNumber) {
        String currentSid = parentActivity.getCurrentSid();
        SsLocation currentLocation = parentActivity.getSsUser()
                .getSubscriptionForSid(currentSid)
                .getLocation();

        for (SsContact contact : currentLocation.getPrimaryContacts()){
            if(contact.getPhone().length() == 0) { continue; }
            if(contact.getPhone().equals(RegionUtility.formatDigitsOnly(phoneNumber))) {
                return true;
            }
        }
        for (SsContact contact : currentLocation.getSecondaryContacts()){
            if(contact.getPhone().length() == 0) { continue; }
            if(contact.getPhone().equals(RegionUtility.formatDigitsOnly(phoneNumber))) {
                return true;
            }
        }


        return false;
     }
}
