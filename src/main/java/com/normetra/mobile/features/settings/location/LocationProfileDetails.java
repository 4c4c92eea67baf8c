/*
 * Shows and edits one subscription's location profile as a scrolling view of sections built from
 * RowComponent rows. Construction inflates the layout and finds the hosting
 * LocationSettingsActivity. initPageWithData then stores the subscription and fills the sections,
 * and how many sections get rows depends on whether the subscription has a base station and is
 * active and monitoring. Edit dialogs write straight into the SsLocation returned by getLocation,
 * update the row's shown value, then report through haveSettingsChanged. Address and contact rows
 * hand off to the activity instead, and checkIfCanAddNewContacts re-syncs the add-contact buttons
 * with the location's free contact slots.
 */
package com.normetra.mobile.features.settings.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.validation.METValidator;
import com.normetra.mobile.R;
import com.normetra.mobile.databinding.LocationProfileDetailsViewBinding;
import com.normetra.mobile.databinding.TextInputDialogViewBinding;
import com.normetra.mobile.features.settings.pins.PinsSettingsActivity;
import com.normetra.mobile.network.yodaservice.common.SsContact;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.enums.DispatchTypes;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility;
import com.normetra.mobile.utils.ui.DialogUtils;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class LocationProfileDetails extends ScrollView {

    /**
     * Set only when the context is a LocationSettingsActivity and stays null otherwise; the dialog
     * save handlers check it for null before calling haveSettingsChanged.
     */
    private LocationSettingsActivity parentActivity;
    private LocationProfileDetailsViewBinding binding;

    /**
     * Assigned by initPageWithData; getLocation and hasPoliceDispatch read through it, so rows
     * that show location data can only be built after it is set.
     */
    private SsSubscription mSubscription;

    public LocationProfileDetails(Context context) {
        super(context);
        init();
    }

    public LocationProfileDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationProfileDetails(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors: inflates the layout with attachToRoot true so the binding
     * root becomes this ScrollView's child, wires both add-contact buttons, and labels them by
     * inserting the primary or secondary contact label into the button_add_item format string.
     */
    private void init() {
        binding = LocationProfileDetailsViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.buttonAddPrimaryContact.setOnClickListener(v -> addSecondPrimaryContact());

        binding.buttonAddSecondaryContact.setOnClickListener(v -> addSecondaryContact());

        // The context is cast to Activity, which throws ClassCastException for a non-activity
        // context; parentActivity is kept only for a LocationSettingsActivity host.
        Activity activity = (Activity) getContext();
        if (activity instanceof LocationSettingsActivity) {
            parentActivity = (LocationSettingsActivity) activity;
        }

        Resources res = parentActivity.getResources();
        String secondaryContactString = res.getString(R.string.secondary_contact);
        String primaryContactString = res.getString(R.string.primary_contact);

        binding.buttonAddPrimaryContact.setText(res.getString(R.string.button_add_item, primaryContactString));
        binding.buttonAddSecondaryContact.setText(res.getString(R.string.button_add_item, secondaryContactString));
        binding.secondaryContactsSection.setTitle(res.getString(R.string.secondary_contacts));
    }

    /**
     * Must run before any interaction, because the row builders and click handlers read
     * mSubscription through getLocation. With a base station and active monitoring it fills the
     * subscription, address, both contact sections and the safe word row; otherwise only the
     * account id and property name rows are added, both to the subscription information section.
     */
    public void initPageWithData(SsSubscription subscription) {
        mSubscription = subscription;

        if (mSubscription.hasBaseStation() && mSubscription.isActiveAndMonitoring()) {
            addRowsToSection(binding.subscriptionInformationSection,
                    getAccountIdRow());

            addRowsToSection(binding.monitoredAddressSection,
                    getLocationHelperBlock(),
                    getPropertyNameRow(),
                    getAddressRow(),
                    getAdultsAtLocationRow(),
                    getChildrenAtLocationRow(),
                    getAdditionalInformationRow());

            initPrimaryContactsSection();
            initSecondaryContactSection();

            binding.systemSecuritySection.addSectionRow(getSafeWordRow());
        } else {
            addRowsToSection(binding.subscriptionInformationSection,
                    getAccountIdRow(),
                    getPropertyNameRow());
        }

        // Runs in both branches, so when allowed the pins row follows the safe word row in the
        // monitored case and is the only row this method adds to the security section otherwise.
        if (SettingsAccessUtility.hasAccessToPins(mSubscription)) {
            binding.systemSecuritySection.addSectionRow(getPinsRow());
        }

        // The view is made visible only after its sections are populated.
        setVisibility(VISIBLE);
    }

    /**
     * Appends rows in argument order, which is the order they appear in the section.
     */
    private void addRowsToSection(SectionViewGroup sectionViewGroup, RowComponent... rowComponents) {
        for (RowComponent rowComponent : rowComponents) {
            sectionViewGroup.addSectionRow(rowComponent);
        }
    }

    // Build Rows

    private RowComponent getAccountIdRow() {
        // Read-only row with the account id and no click handler.
        RowComponent accountIdRow = new RowComponent(getContext());
        accountIdRow.initTitleTextView(R.string.account_id);
        accountIdRow.initValueTextView(getLocation().getAccount());
        return accountIdRow;
    }

    private RowComponent getLocationHelperBlock() {
        // Detail-text-only row carrying the location helper text; it has no title, action icon or
        // click handler.
        RowComponent locationInfoBlock = new RowComponent(getContext());
        locationInfoBlock.initDetailTextView(getContext().getString(R.string.location_information_helper_text));
        return locationInfoBlock;
    }

    private RowComponent getPropertyNameRow() {
        RowComponent propertyNameRow = new RowComponent(getContext());
        propertyNameRow.initActionImage(RowComponent.ActionIcon.EDIT);
        propertyNameRow.initTitleTextView(R.string.location_information_property_name);
        propertyNameRow.initValueTextView(getLocation().getLocationName());

        // Opens a one-line text dialog prefilled with the current name; saving writes the text
        // both to the location and to this row's value.
        propertyNameRow.setOnClickListener(v -> {
            Context context = getContext();

            TextInputDialogViewBinding dialogBinding = TextInputDialogViewBinding.inflate(DialogUtils.getDialogLayoutInflater(context));

            AlertDialog dialog = DialogUtils.getEditDialog(
                    context,
                    R.string.location_information_property_name,
                    0,
                    dialogBinding.getRoot()
            );

            DialogUtils.showKeyboard(dialog, dialogBinding.dialogEdittext);
            // The dialog is shown before its buttons are touched because AlertDialog creates them
            // during show, and getButton returns null before that.
            dialog.show();
            dialogBinding.dialogEdittext.setHint(R.string.location_name_hint);
            dialogBinding.dialogEdittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            dialogBinding.dialogEdittext.setMaxCharacters(32);
            // The second filter rejects a whole insertion by returning the empty string if any
            // inserted char is a surrogate, as used for characters outside the Basic Multilingual
            // Plane such as most emoji, or has type OTHER_SYMBOL; returning null keeps the
            // insertion. For example, pasting a word followed by an emoji inserts nothing at all
            // rather than just the word.
            InputFilter[] inputFilters = {
                    new InputFilter.LengthFilter(32),
                    (charSequence, i, i1, spanned, i2, i3) -> {
                        for (int c = i; c < i1; c++) {
                            if (Character.getType(charSequence.charAt(c)) == Character.SURROGATE
                                    || Character.getType(charSequence.charAt(c)) == Character.OTHER_SYMBOL)
                                return "";
                        }
                        return null;
                    }
            };
            dialogBinding.dialogEdittext.setFilters(inputFilters);

            // setText passes through the filters set above, so a stored name longer than 32 chars
            // loads cut to 32, and one containing a rejected char loads as empty.
            dialogBinding.dialogEdittext.setText(getLocation().getLocationName());

            dialogBinding.dialogEdittext.requestFocus();
            // The keyboard's action key runs the same save path as the positive button.
            dialogBinding.dialogEdittext.setOnEditorActionListener((v1, actionId, event) -> dialog
                    .getButton(AlertDialog.BUTTON_POSITIVE)
                    .callOnClick());

            // Replacing the positive button's listener after show keeps the dialog open until
            // dismiss is called here. The name is saved as typed, an empty string included.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(d -> {
                String propertyName = Objects.requireNonNull(dialogBinding.dialogEdittext.getText()).toString();
                propertyNameRow.initValueTextView(propertyName);
                getLocation().setLocationName(propertyName);

                dialog.dismiss();

                if (parentActivity != null) {
                    parentActivity.haveSettingsChanged();
                }
            });
        });

        return propertyNameRow;
    }

    private RowComponent getAddressRow() {
        RowComponent addressRow = new RowComponent(getContext());
        addressRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        addressRow.initTitleTextView(R.string.address_label);
        // The preview text is built by RegionUtility from the whole location; clicking passes the
        // location and this row to goToEditAddress, which does the editing.
        addressRow.initValueTextView(RegionUtility.getAddressPreviewText(getLocation(), getResources()));

        addressRow.setOnClickListener(v -> parentActivity.goToEditAddress(getLocation(), addressRow));

        return addressRow;
    }

    private RowComponent getAdultsAtLocationRow() {
        RowComponent adultsAtLocationRow = new RowComponent(getContext());
        adultsAtLocationRow.initTitleTextView(R.string.adults_label);
        // Negative stored counts display as 0; for example, a stored -1 shows "0".
        int adultsAtLocation = Math.max(getLocation().getNumAdults(), 0);
        adultsAtLocationRow.initValueTextView(String.valueOf(adultsAtLocation));

        adultsAtLocationRow.setOnClickListener(v -> {
            AlertDialog dialog = DialogUtils.getEditDialog(
                    getContext(),
                    R.string.adults_label,
                    0,
                    R.layout.number_picker_dialog_view
            );
            dialog.show();

            // The picker comes from the number_picker_dialog_view layout, which is only inflated
            // once the dialog is shown; requireNonNull throws at once if the view is missing.
            NumberPicker numberPicker = Objects.requireNonNull(dialog.findViewById(R.id.dialog_number_picker));
            // Range 0 to 10 without wrapping; with wrap off NumberPicker clamps setValue into the
            // range, so a stored 12 starts the picker at 10.
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(10);
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setValue(Math.max(getLocation().getNumAdults(), 0));

            // Saves the picked count to the location and the row, then reports the change.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(d -> {
                int numAdults = numberPicker.getValue();
                adultsAtLocationRow.initValueTextView(String.valueOf(numAdults));
                getLocation().setNumAdults(numAdults);

                dialog.dismiss();

                if (parentActivity != null) {
                    parentActivity.haveSettingsChanged();
                }
            });
        });

        return adultsAtLocationRow;
    }

    private RowComponent getChildrenAtLocationRow() {
        RowComponent childrenAtLocationRow = new RowComponent(getContext());
        childrenAtLocationRow.initTitleTextView(R.string.children_label);
        // Same clamping and picker flow as the adults row, writing through setNumChildren instead.
        int childrenAtLocation = Math.max(getLocation().getNumChildren(), 0);
        childrenAtLocationRow.initValueTextView(String.valueOf(childrenAtLocation));

        childrenAtLocationRow.setOnClickListener(v -> {
            AlertDialog dialog = DialogUtils.getEditDialog(
                    getContext(),
                    R.string.children_label,
                    0,
                    R.layout.number_picker_dialog_view
            );
            dialog.show();

            NumberPicker numberPicker = Objects.requireNonNull(dialog.findViewById(R.id.dialog_number_picker));
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(10);
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setValue(Math.max(getLocation().getNumChildren(), 0));

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(d -> {
                int numChildren = numberPicker.getValue();
                childrenAtLocationRow.initValueTextView(String.valueOf(numChildren));
                getLocation().setNumChildren(numChildren);

                dialog.dismiss();

                if (parentActivity != null) {
                    parentActivity.haveSettingsChanged();
                }
            });
        });

        return childrenAtLocationRow;
    }

    private RowComponent getAdditionalInformationRow() {
        RowComponent additionalInformationRow = new RowComponent(getContext());
        additionalInformationRow.initTitleTextView(R.string.additional_info);
        // Notes go into the detail text view, and the save handler later updates that same view.
        additionalInformationRow.initDetailTextView(getLocation().getNotes());

        additionalInformationRow.setOnClickListener(v -> {
            TextInputDialogViewBinding dialogBinding = TextInputDialogViewBinding.inflate(DialogUtils.getDialogLayoutInflater(getContext()));

            AlertDialog dialog = DialogUtils.getEditDialog(
                    getContext(),
                    R.string.additional_info,
                    R.string.additional_info_helper_text,
                    dialogBinding.getRoot()
            );

            DialogUtils.showKeyboard(dialog, dialogBinding.dialogEdittext);
            dialog.show();
            dialogBinding.dialogEdittext.setHint(R.string.dispatch_notes);
            // Multi-line input capitalized by sentence; turning off horizontal scrolling lets
            // lines wrap, and the box spans 3 to at most 20 lines.
            dialogBinding.dialogEdittext.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            dialogBinding.dialogEdittext.setHorizontallyScrolling(false);
            dialogBinding.dialogEdittext.setMinLines(3);
            dialogBinding.dialogEdittext.setMaxLines(20);
            dialogBinding.dialogEdittext.setMaxCharacters(260);
            // Same 260-char limit as setMaxCharacters, with the same whole-insertion rejection of
            // surrogate and OTHER_SYMBOL chars as the property name dialog.
            InputFilter[] inputFilters = {
                    new InputFilter.LengthFilter(260),
                    (charSequence, i, i1, spanned, i2, i3) -> {
                        for (int c = i; c < i1; c++) {
                            if (Character.getType(charSequence.charAt(c)) == Character.SURROGATE
                                    || Character.getType(charSequence.charAt(c)) == Character.OTHER_SYMBOL)
                                return "";
                        }
                        return null;
                    }
            };
            dialogBinding.dialogEdittext.setFilters(inputFilters);

            // Applied after setFilters, so stored notes longer than 260 chars load truncated.
            dialogBinding.dialogEdittext.setText(getLocation().getNotes());

            dialogBinding.dialogEdittext.requestFocus();
            dialogBinding.dialogEdittext.setOnEditorActionListener((v1, actionId, event) -> dialog
                    .getButton(AlertDialog.BUTTON_POSITIVE)
                    .callOnClick());

            // Saves without validation, so empty notes are accepted.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(d -> {
                String additionalInformation = Objects.requireNonNull(dialogBinding.dialogEdittext.getText()).toString();
                additionalInformationRow.initDetailTextView(additionalInformation);
                getLocation().setNotes(additionalInformation);

                dialog.dismiss();

                if (parentActivity != null) {
                    parentActivity.haveSettingsChanged();
                }
            });
        });

        return additionalInformationRow;
    }

    /**
     * Adds the region-specific helper text first, then one row per qualifying primary contact,
     * then shows the add button only while the location has a free primary slot.
     */
    private void initPrimaryContactsSection() {
        RowComponent contactHelperBlurbRow = new RowComponent(getContext());
        contactHelperBlurbRow.initDetailTextView(getContext().getString(
                RegionUtility.getRegionSpecificPrimaryContactsBlurb(
                parentActivity.getSsUser().getCountry(),
                hasPoliceDispatch())));

        binding.primaryContactsSection.addSectionRow(contactHelperBlurbRow);

        List<SsContact> primaryContacts = getLocation().getPrimaryContacts();

        // A contact not reported empty needs both name and phone to get a row: the one indexOf
        // finds at index 0 gets a row with both flags false, later ones both true. A contact
        // reported empty that has a phone but no name still gets a row with both flags true.
        for (SsContact contact : primaryContacts) {
            if (!contact.isEmpty()) {
                if (!contact.getName().isEmpty() && !contact.getPhone().isEmpty()) {
                    if (primaryContacts.indexOf(contact) == 0) {
                        binding.primaryContactsSection.addSectionRow(getContactRow(contact, R.string.primary_contact,
                                binding.primaryContactsSection, false, false));
                    } else {
                        binding.primaryContactsSection.addSectionRow(getContactRow(contact, R.string.primary_contact,
                                binding.primaryContactsSection, true, true));
                    }
                }
            } else {
                if (contact.getName().isEmpty() && !contact.getPhone().isEmpty()) {
                    binding.primaryContactsSection.addSectionRow(getContactRow(contact, R.string.primary_contact,
                            binding.primaryContactsSection, true, true));
                }
            }
        }

        // getEmptyPrimaryContact returning null means there is no free slot, which hides the
        // button.
        binding.buttonAddPrimaryContact.setVisibility(getLocation().getEmptyPrimaryContact() == null ? GONE : VISIBLE);
    }

    /**
     * Takes the location's free primary slot as the new contact, hides the add button, and opens
     * contact details with a fresh row for it, built with both flags true, plus the primary
     * section. Logs a warning and returns when no free slot exists.
     */
    public void addSecondPrimaryContact() {
        SsContact newPrimaryContact = mSubscription.getLocation().getEmptyPrimaryContact();

        if (newPrimaryContact == null) {
            Timber.w("Second primary contact already exists");
            return;
        }

        binding.buttonAddPrimaryContact.setVisibility(GONE);

        parentActivity.goToContactDetails(newPrimaryContact,
                getContactRow(newPrimaryContact, R.string.primary_contact,
                        binding.primaryContactsSection, true, true),
                binding.primaryContactsSection, true, true);
    }

    /**
     * Like the primary section, but every contact not reported empty gets a row, always with
     * canRemoveContact true and canEditType false, with no name or phone check.
     */
    private void initSecondaryContactSection() {
        RowComponent contactHelperBlurbRow = new RowComponent(getContext());
        contactHelperBlurbRow.initDetailTextView(getContext().getString(
                RegionUtility.getRegionSpecificSecondaryContactsBlurb(
                parentActivity.getSsUser().getCountry(),
                hasPoliceDispatch())));

        binding.secondaryContactsSection.addSectionRow(contactHelperBlurbRow);

        List<SsContact> contacts = getLocation().getSecondaryContacts();
        for (SsContact contact : contacts) {
            if (!contact.isEmpty()) {
                binding.secondaryContactsSection.addSectionRow(getContactRow(contact, R.string.secondary_contact,
                        binding.secondaryContactsSection, true, false));
            }
        }
        binding.buttonAddSecondaryContact.setVisibility(getLocation().getEmptySecondaryContact() == null ? GONE : VISIBLE);
    }

    /**
     * Opens contact details for the location's free secondary slot with a new row bound to the
     * secondary section; init and checkIfCanAddNewContacts keep the add button visible only while
     * getEmptySecondaryContact returns non-null.
     */
    protected void addSecondaryContact() {
        SsContact newSecondaryContact = mSubscription.getLocation().getEmptySecondaryContact();

        parentActivity.goToContactDetails(newSecondaryContact,
                getContactRow(newSecondaryContact, R.string.secondary_contact,
                        binding.secondaryContactsSection, true, false),
                binding.secondaryContactsSection, true, false);
    }

    /**
     * The value row calls secureValueText(true). Unlike the other text dialogs, this one saves
     * only when validation passes, so an invalid entry leaves it open with the error shown.
     */
    private RowComponent getSafeWordRow() {
        RowComponent safeWordRow = new RowComponent(getContext());
        safeWordRow.initTitleTextView(R.string.safe_word);
        safeWordRow.initValueTextView(getLocation().getSafeWord());
        safeWordRow.secureValueText(true);

        safeWordRow.setOnClickListener(v -> {
            TextInputDialogViewBinding dialogBinding = TextInputDialogViewBinding.inflate(DialogUtils.getDialogLayoutInflater(getContext()));

            AlertDialog dialog = DialogUtils.getEditDialog(
                    getContext(),
                    R.string.safe_word,
                    R.string.safe_word_helper_text,
                    dialogBinding.getRoot()
            );

            DialogUtils.showKeyboard(dialog, dialogBinding.dialogEdittext);
            dialog.show();
            dialogBinding.dialogEdittext.setHint(R.string.safe_word_hint);
            dialogBinding.dialogEdittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            dialogBinding.dialogEdittext.setMaxCharacters(32);
            InputFilter[] inputFilters = {
                    new InputFilter.LengthFilter(32),
                    (charSequence, i, i1, spanned, i2, i3) -> {
                        for (int c = i; c < i1; c++) {
                            if (Character.getType(charSequence.charAt(c)) == Character.SURROGATE
                                    || Character.getType(charSequence.charAt(c)) == Character.OTHER_SYMBOL)
                                return "";
                        }
                        return null;
                    }
            };
            dialogBinding.dialogEdittext.setFilters(inputFilters);
            // The validator ignores its text argument and reads the edit text directly.
            // Whitespace-only input such as three spaces fails before the regex; any other text
            // must match SAFE_WORD_REGEX in full, untrimmed.
            dialogBinding.dialogEdittext.addValidator(new METValidator(getContext().getString(R.string.invalid_safeword)) {
                @Override
                public boolean isValid(CharSequence text, boolean isEmpty) {
                    String newText = Objects.requireNonNull(dialogBinding.dialogEdittext.getText()).toString();
                    return (newText.trim().length() == 0 ? false : ValidationUtils.SAFE_WORD_REGEX.matcher(newText).matches());
                }
            });

            dialogBinding.dialogEdittext.setText(getLocation().getSafeWord());
            dialogBinding.dialogEdittext.requestFocus();
            dialogBinding.dialogEdittext.setOnEditorActionListener((v1, actionId, event) -> dialog
                    .getButton(AlertDialog.BUTTON_POSITIVE)
                    .callOnClick());

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(d -> {
                // validate runs the added validator and, on failure, shows the invalid_safeword
                // message on the field.
                if (dialogBinding.dialogEdittext.validate()) {
                    String safeWord = Objects.requireNonNull(dialogBinding.dialogEdittext.getText()).toString();
                    safeWordRow.initValueTextView(safeWord);
                    getLocation().setSafeWord(safeWord);

                    dialog.dismiss();

                    if (parentActivity != null) {
                        parentActivity.haveSettingsChanged();
                    }
                }
            });
        });

        return safeWordRow;
    }

    /**
     * Recomputes both add buttons from the location's free slots; call it after contacts are added
     * or removed so the buttons match the location.
     */
    public void checkIfCanAddNewContacts() {
        SsLocation location = getLocation();

        binding.buttonAddSecondaryContact.setVisibility(location.getEmptySecondaryContact() == null ? GONE : VISIBLE);
        binding.buttonAddPrimaryContact.setVisibility(location.getEmptyPrimaryContact() == null ? GONE : VISIBLE);
    }

    private RowComponent getPinsRow() {
        RowComponent pinsRow = new RowComponent(getContext());
        pinsRow.initTitleTextView(R.string.pins_title);
        pinsRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);

        pinsRow.setOnClickListener(v -> {
            // Plain intent with no extras, so nothing about this subscription is passed to
            // PinsSettingsActivity from here.
            Intent intent = new Intent(getContext(), PinsSettingsActivity.class);
            getContext().startActivity(intent);
        });

        return pinsRow;
    }

    /**
     * Builds a contact row whose value is the contact name plus the phone formatted for the user's
     * country. Clicking it calls goToContactDetails with the same contact, this row, the given
     * section and the two flags the row was built with.
     */
    private RowComponent getContactRow(SsContact contact, final int titleString,
                                       final SectionViewGroup parent,
                                       final boolean canRemoveContact,
                                       final boolean canEditType) {
        final RowComponent contactRow = new RowComponent(getContext());
        contactRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        contactRow.initTitleTextView(titleString);
        contactRow.initValueTextView(getResources().getString(R.string.contact_row_preview_format,
                contact.getName(),
                RegionUtility.getLocallyFormattedPhoneNumber(
                contact.getPhone(),
                parentActivity.getSsUser().getCountry())));

        contactRow.setOnClickListener(v -> parentActivity.goToContactDetails(contact, contactRow, parent, canRemoveContact, canEditType));

        return contactRow;
    }

    // Helpers

    public SsLocation getLocation() {
        // Reads through mSubscription on each call, so it throws NullPointerException if
        // initPageWithData has not run.
        return mSubscription.getLocation();
    }

    /**
     * True when the subscription's dispatch types contain POLICE; together with the user's country
     * it picks which region blurb each contact section shows.
     */
    private boolean hasPoliceDispatch() {
        return mSubscription.getSubscriptionFeatures().getDispatchTypes().contains(DispatchTypes.POLICE);
    }

    public SectionViewGroup getPrimaryContactsSection() {
        // Returns the bound section view itself, so callers can add or change its rows.
        return binding.primaryContactsSection;
    }

    public SectionViewGroup getSystemSecuritySection() {
        // Returns the bound security section view itself, the same one initPageWithData adds the
        // safe word and pins rows to.
        return binding.systemSecuritySection;
    }
}
