/*
 * Shows and edits one contact's first name, last name and phone number inside a scroll view.
 * setContactInfoAndShow loads an SsContact into three working fields and their rows. Tapping a row
 * opens a text dialog that filters and validates input, writes the field back, and sets isEdited
 * when the value changed. saveContact or saveContactNameOptional then copies the fields into the
 * same SsContact and puts the summary row into its parent section. The view reads the user's
 * country and current location from the hosting SSSimpleBaseActivity, and setContactInfoAndShow
 * must run before any row is tapped or a save is called.
 */
package com.normetra.mobile.features.settings.location;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.validation.METValidator;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.ContactDetailsViewBinding;
import com.normetra.mobile.databinding.TextInputDialogViewBinding;
import com.normetra.mobile.network.yodaservice.common.SsContact;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.tools.PhoneTextWatcher;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

public class ContactDetailsView extends ScrollView {

    /**
     * Working copies of the contact's fields, set by setContactInfoAndShow and changed only by the
     * edit dialogs until a save writes them into mContact; phoneNumber is kept unformatted and is
     * formatted only for display.
     */
    private String firstName;
    private String lastName;
    private String phoneNumber;

    /**
     * True once a dialog accepts a value that differs from the loaded one; reset by each
     * setContactInfoAndShow, and it makes saveContact refuse an incomplete contact.
     */
    private boolean isEdited = false;

    private ContactDetailsViewBinding binding;

    /**
     * Summary row for this contact in mParentSection; saves write the preview text into it and add
     * it to the section if it is absent.
     */
    private RowComponent mContactRow;
    private SectionViewGroup mParentSection;
    private SSSimpleBaseActivity parentActivity;

    /**
     * Contact object that saves write into in place; the phone duplicate check also compares
     * against its saved number.
     */
    private SsContact mContact;

    public ContactDetailsView(Context context) {
        super(context);
        init();
    }

    public ContactDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContactDetailsView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Builds a fresh dialog on each tap. The dialog is shown before its positive button is used
     * because AlertDialog creates its buttons only when shown. Replacing that button's listener
     * lets an invalid entry keep the dialog open instead of dismissing it.
     */
    protected void clickFirstNameRow(){
        TextInputDialogViewBinding dialogBinding = TextInputDialogViewBinding.inflate(DialogUtils.getDialogLayoutInflater(getContext()));

        final AlertDialog editNameDialog =
                DialogUtils.getEditDialog(getContext(), R.string.first_name_title, 0, dialogBinding.getRoot());

        DialogUtils.showKeyboard(editNameDialog, dialogBinding.dialogEdittext);

        editNameDialog.show();

        dialogBinding.dialogEdittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // Rejects the whole inserted chunk if any character in it is a surrogate or OTHER_SYMBOL,
        // so pasting "Ann" followed by an emoji inserts nothing rather than "Ann".
        InputFilter letterFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));

                if (type == Character.SURROGATE || // emoji surrogate halves
                        type == Character.OTHER_SYMBOL      // other symbols
                        ) { // such characters cannot be used
                    return "";
                }
            }

            // Return null if the input is okay. The framework has its own hard coded functionality
            // to handle all cursor moves and allows combining characters to show up correctly.
            return null;
        };

        // full name is limited to 32 characters including the separating space
        InputFilter lengthFilter = new InputFilter.LengthFilter(
                32 - lastName.length() - 1);

        // Gives the first name whatever room the last name and a space leave: with lastName
        // "Smith" the limit is 32 - 5 - 1 = 26. Filters run in array order, length first.
        dialogBinding.dialogEdittext.setFilters(new InputFilter[]{lengthFilter, letterFilter});

        dialogBinding.dialogEdittext.setText(firstName);
        dialogBinding.dialogEdittext.requestFocus();

        // The keyboard action runs the positive button's handler, so Enter validates and saves
        // just like a tap, and the event is reported as handled.
        dialogBinding.dialogEdittext.setOnEditorActionListener((v, actionId, event) -> editNameDialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());

        // Rejects empty or whitespace-only names; on failure, validate() shows the invalid_name
        // message.
        dialogBinding.dialogEdittext.addValidator(new METValidator(getResources().getString(R.string.invalid_name)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                return text.toString().trim().length() > 0;
            }
        });

        editNameDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (dialogBinding.dialogEdittext.validate()) {
                String newFirstName = dialogBinding.dialogEdittext.getText().toString();
                // Only a real change sets isEdited, so reopening the dialog and confirming the
                // same name leaves the view unedited.
                if (!newFirstName.equals(firstName)) {
                    isEdited = true;
                    firstName = newFirstName;
                    binding.firstNameRow.initValueTextView(firstName);
                }
                editNameDialog.dismiss();
            }
        });
    }

    /**
     * Same flow as clickFirstNameRow, for the last name. Its length limit comes from the current
     * first name, e.g. "Mary" leaves 32 - 4 - 1 = 27 characters.
     */
    protected void clickLastNameRow(){
        TextInputDialogViewBinding dialogBinding = TextInputDialogViewBinding.inflate(DialogUtils.getDialogLayoutInflater(getContext()));


        final AlertDialog editNameDialog =
                DialogUtils.getEditDialog(getContext(), R.string.last_name_title, 0, dialogBinding.getRoot());

        DialogUtils.showKeyboard(editNameDialog, dialogBinding.dialogEdittext);

        editNameDialog.show();

        dialogBinding.dialogEdittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        InputFilter letterFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));

                if (type == Character.SURROGATE || // emoji surrogate halves
                        type == Character.OTHER_SYMBOL      // other symbols
                        ) { // such characters cannot be used
                    return "";
                }
            }

            // Return null if the input is okay. The framework has its own hard coded functionality
            // to handle all cursor moves and allows combining characters to show up correctly.
            return null;
        };

        // full name is limited to 32 characters including the separating space
        InputFilter lengthFilter = new InputFilter.LengthFilter(
                32 - firstName.length() - 1);

        dialogBinding.dialogEdittext.setFilters(new InputFilter[]{lengthFilter, letterFilter});

        dialogBinding.dialogEdittext.setText(lastName);
        dialogBinding.dialogEdittext.requestFocus();

        dialogBinding.dialogEdittext.setOnEditorActionListener((v, actionId, event) -> editNameDialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());

        dialogBinding.dialogEdittext.addValidator(new METValidator(getResources().getString(R.string.invalid_name)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                return text.toString().trim().length() > 0;
            }
        });

        editNameDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (dialogBinding.dialogEdittext.validate()) {
                String newLastName = dialogBinding.dialogEdittext.getText().toString();
                if (!newLastName.equals(lastName)) {
                    isEdited = true;
                    lastName =  newLastName;
                    binding.lastNameRow.initValueTextView(lastName);
                }
                editNameDialog.dismiss();
            }
        });

    }

    /**
     * Phone version of the name dialogs: phone-class input capped at 12 characters, formatted
     * while typing for the user's country, and checked both for regional validity and against the
     * location's other contacts.
     */
    protected void clickPhoneNumberRow(){
        TextInputDialogViewBinding dialogBinding = TextInputDialogViewBinding.inflate(DialogUtils.getDialogLayoutInflater(getContext()));

        final AlertDialog editNumberDialog = DialogUtils.getEditDialog(getContext(), R.string.phone_number_title, 0, dialogBinding.getRoot());

        DialogUtils.showKeyboard(editNumberDialog, dialogBinding.dialogEdittext);

        editNumberDialog.show();

        dialogBinding.dialogEdittext.setInputType(InputType.TYPE_CLASS_PHONE);

        InputFilter letterFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));

                if (type == Character.SURROGATE || // emoji surrogate halves
                        type == Character.OTHER_SYMBOL      // other symbols

                       ) { // such characters cannot be used
                    return "";
                }
            }

            // Return null if the input is okay. The framework has its own hard coded functionality
            // to handle all cursor moves and allows combining characters to show up correctly.
            return null;
        };

        InputFilter lengthFilter = new InputFilter.LengthFilter(12); // 10 digits + 2 hyphens

        dialogBinding.dialogEdittext.setFilters(new InputFilter[]{lengthFilter, letterFilter});

        // The stored number is shown in local format. The PhoneTextWatcher is attached after this
        // setText, so only the user's later edits pass through it.
        dialogBinding.dialogEdittext.setText(RegionUtility.getLocallyFormattedPhoneNumber(phoneNumber, parentActivity.getSsUser().getCountry()));
        dialogBinding.dialogEdittext.requestFocus();

        dialogBinding.dialogEdittext.setOnEditorActionListener((v, actionId, event) -> editNumberDialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());

        dialogBinding.dialogEdittext.addTextChangedListener(new PhoneTextWatcher(parentActivity.getSsUser().getCountry()));

        dialogBinding.dialogEdittext.addValidator(new METValidator(getResources().getString(R.string.alerts_phone_error_message)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                // Validity is judged for the user's country on the text after
                // RegionUtility.formatDigitsOnly, not on the formatted text as shown.
                return RegionUtility.isRegionSpecificPhoneNumberValid(RegionUtility.formatDigitsOnly(text.toString()),
                        parentActivity.getSsUser().getCountry());
            }
        });

        // Both validators run on validate(). A number already used by any primary or secondary
        // contact of the current location is refused, except this contact's own saved number.
        dialogBinding.dialogEdittext.addValidator(new METValidator(getResources().getString(R.string.alerts_phone_duplicate_message)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                return RegionUtility.formatDigitsOnly(text.toString()).equals(mContact.getPhone())
                        || !isContactNumberDuplicate(text.toString());
            }
        });

        editNumberDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (dialogBinding.dialogEdittext.validate()) {
                // Stores digits only: "555-123-4567" becomes "5551234567", and the row then shows
                // it reformatted for the user's country.
                String newPhoneNumber =  dialogBinding.dialogEdittext.getText().toString().replaceAll("\\D+", "");
                if (!newPhoneNumber.equals(phoneNumber)) {
                    isEdited = true;
                    phoneNumber = newPhoneNumber;
                    binding.phoneNumberRow.initValueTextView(RegionUtility.getLocallyFormattedPhoneNumber(phoneNumber,
                            parentActivity.getSsUser().getCountry()));
                }
                editNumberDialog.dismiss();
            }
        });
    }


    /**
     * Removal is handled by the caller; this view only forwards the button's click to the given
     * listener.
     */
    public void setRemoveContactListener(View.OnClickListener onClickListener) {
        binding.buttonRemoveContact.setOnClickListener(onClickListener);
    }

    /**
     * Called by every constructor. The context is cast to SSSimpleBaseActivity, so a view built
     * with any other context fails here with ClassCastException.
     */
    private void init(){
        parentActivity = (SSSimpleBaseActivity) getContext();

        binding = ContactDetailsViewBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.firstNameRow.setOnClickListener(v -> clickFirstNameRow());

        binding.lastNameRow.setOnClickListener(v -> clickLastNameRow());

        binding.phoneNumberRow.setOnClickListener(v -> clickPhoneNumberRow());

        // The linked part of the disclaimer opens the region's terms of service through
        // launchTermsOfServicePage.
        SpannableStringBuilder disclaimerText = new SpannableStringBuilder(getContext(),R.string.contact_disclaimer)
                .addLinkedText(binding.disclaimerText, R.string.contact_disclaimer_link, url -> launchTermsOfServicePage());
        binding.disclaimerText.setText(disclaimerText.build());
    }

    /**
     * Loads a contact for editing and shows the view. It must be called before any row click or
     * save, since those read the fields and references set here.
     */
    public void setContactInfoAndShow(SsContact contact, RowComponent contactRow,
                                      SectionViewGroup parentSection, boolean canRemove, boolean contactDisclaimerVisible){
        mParentSection = parentSection;
        mContactRow = contactRow;
        mContact = contact;

        if(contact.getName().isEmpty()) {
            firstName = "";
            lastName = "";
        }else{
            // Splits at the first space only: "Mary Ann Smith" gives first name "Mary" and last
            // name "Ann Smith"; a one-word name leaves the last name empty.
            String[] name = contact.getName().split(" ", 2); // split first word, the rest

            firstName = name[0];
            lastName = name.length > 1 ? name[1] : "";
        }

        if(contact.getPhone().isEmpty()){
            phoneNumber = "";
        }else{
            phoneNumber = contact.getPhone();
        }

        binding.firstNameRow.initValueTextView(firstName);
        binding.lastNameRow.initValueTextView(lastName);
        binding.phoneNumberRow.initValueTextView(
                RegionUtility.getLocallyFormattedPhoneNumber(phoneNumber, parentActivity.getSsUser().getCountry()));

        binding.buttonRemoveContact.setVisibility(
                (contact.isEmpty() && contact.isPhoneEmpty()) || !canRemove ? View.GONE : View.VISIBLE);

        binding.disclaimerText.setVisibility(contactDisclaimerVisible ? View.VISIBLE : View.GONE);

        // Values loaded above never count as edits, because each load starts unedited.
        isEdited = false;

        setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when mContact ends up non-empty, after writing its name-and-phone preview into
     * the summary row and adding that row to the section if needed. Returns false for an empty
     * contact or a refused incomplete edit.
     */
    public boolean saveContact(){

        // The contact is overwritten only when all three fields are non-empty. Otherwise it keeps
        // its previous values, which are still shown in the row if it was not empty; edits made
        // here that cannot be saved that way (e.g. a new phone for a contact loaded with a one-word
        // name) are refused rather than reported as saved.
        if (!firstName.isEmpty() && !lastName.isEmpty() && !phoneNumber.isEmpty()) {
            mContact.setName(firstName + " " + lastName);
            mContact.setPhone(phoneNumber);
        } else if (isEdited) {
            return false;
        }

        if(!mContact.isEmpty()){
            // save the name and number to the edit row, make it visible
            mContactRow.initValueTextView(getResources().getString(R.string.contact_row_preview_format,
                    mContact.getName(), RegionUtility.getLocallyFormattedPhoneNumber(mContact.getPhone(), parentActivity.getSsUser().getCountry())));

            // This check stops repeated saves from adding the same row to the section twice.
            if(!mParentSection.containsInSection(mContactRow)){
                mParentSection.addSectionRow(mContactRow);
            }

            return true;
        }

        return false;
    }

    /**
     * Allows a phone to be saved without a name. If all fields are set, it defers to saveContact.
     * If both names are empty but a phone is set, it keeps the contact's stored name, stores the
     * phone, titles the row as primary contact and adds the row. Any other mix returns false
     * without changes.
     */
    public boolean saveContactNameOptional(){
        boolean isSaved;

        //make row visible if edited & not empty
        if(!firstName.isEmpty() && !lastName.isEmpty() && !phoneNumber.isEmpty()) {
            isSaved = saveContact();
        }else if(firstName.isEmpty() && lastName.isEmpty() && !phoneNumber.isEmpty()){

            mContact.setName(mContact.getName());
            mContact.setPhone(phoneNumber);

            mContactRow.initTitleTextView(R.string.primary_contact);
            // apart from name, do the same thing
            mContactRow.initValueTextView(getResources().getString(R.string.contact_row_preview_format,
                    mContact.getName(), RegionUtility.getLocallyFormattedPhoneNumber(mContact.getPhone(), parentActivity.getSsUser().getCountry())));

            if(!mParentSection.containsInSection(mContactRow)){
                mParentSection.addSectionRow(mContactRow);
            }
            isSaved = true;
        }else{
            isSaved = false;
        }

        return isSaved;

    }

    public boolean isEdited(){
        return isEdited;
    }

    /**
     * Scans the current subscription's location, primary contacts first and then secondary, for a
     * stored phone equal to the number after RegionUtility.formatDigitsOnly. Stored empty phones
     * are skipped, so an empty entry never matches, and the scan stops at the first match.
     */
    boolean isContactNumberDuplicate(String number){

        boolean isDuplicate = false;

        String currentSid = parentActivity.getCurrentSid();

        SsLocation location = parentActivity.getSsUser().getSubscriptionForSid(currentSid).getLocation();

        for(SsContact primaryContact : location.getPrimaryContacts()){
            if(primaryContact.getPhone().length() != 0 && primaryContact.getPhone().equals(RegionUtility.formatDigitsOnly(number))){
                isDuplicate = true;
                break;
            }
        }

        if(!isDuplicate) {
            for (SsContact secondaryContact : location.getSecondaryContacts()) {
                if (secondaryContact.getPhone().length() != 0 && secondaryContact.getPhone().equals(RegionUtility.formatDigitsOnly(number))) {
                    isDuplicate = true;
                    break;
                }
            }
        }

        return isDuplicate;
    }

    /**
     * Opens the terms of service for the user's country in a browser.
     */
    private void launchTermsOfServicePage() {
        Utility.openUrlInBrowser(RegionUtility.getTermsOfService(parentActivity.getSsUser().getCountry()), getContext());
    }
}
