/*
 * Lets the user view and edit a monitored location's settings across three in-activity pages: a
 * details page, an edit-address page and a contact-details page, moved between with
 * goForwardToScreen and the base class's back handling. The details page edits a local copy of the
 * subscription while a remote copy holds the last saved state, and haveSettingsChanged compares
 * the two after each navigation to enable or disable the toolbar action button. Saving sends
 * either the whole location or only its name, depending on base-station and monitoring status, and
 * on success rebuilds the remote copy and stores it on the user. Address and zone lists load
 * asynchronously into the edit-address page at creation, and intent extras can start the
 * add-second-primary-contact flow or scroll to a section.
 */
package com.normetra.mobile.features.settings.location;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.ActivityLocationSettingsBinding;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.common.PaymentAddress;
import com.normetra.mobile.network.yodaservice.common.SsContact;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.Zone;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.requests.MonitoredLocationRequest;
import com.normetra.mobile.network.yodaservice.requests.MonitoredLocationRequestBody;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2;
import com.normetra.mobile.network.yodaservice.responses.SubscriptionResponse;
import com.normetra.mobile.ui_library.custom.ToolbarActionButton;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LocationSettingsActivity extends SSSettingsBaseActivity {

    private final String TAG = getClass().getSimpleName();

    //view binding
    private ActivityLocationSettingsBinding binding;

    //other members
    private NormeTraRestService restClient;
    /**
     * remoteSubscription is the last state known to be saved; localSubscription is the working
     * copy handed to the details page, so equals between them is the dirty check.
     */
    private SsSubscription remoteSubscription, localSubscription;
    /**
     * Built on first use by showBlocker and reused for every later save.
     */
    private AlertDialog blocker;

    /**
     * addNewContactIntent is read once from the intent; addContactNameOptional is also overwritten
     * on every goToContactDetails call from its allowUndefinedName argument.
     */
    private boolean addNewContactIntent = false, //screen was opened to add a second primary contact
            addContactNameOptional = false;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_location_settings);
    }

    /**
     * Opens this screen so that the user adds a second primary contact
     */
    public static Intent addNewPrimaryContact(SSSimpleBaseActivity activity) {
        Intent i = new Intent(activity, LocationSettingsActivity.class);
        // Unlike createAndGotoSection, this copies the caller's NormeTra extras into the intent.
        activity.putNormeTraExtras(i);
        i.putExtra(activity.getString(R.string.EXTRA_ADD_SECOND_PRIMARY_CONTACT), true);
        return i;
    }

    /**
     * Opens this screen and scrolls to the given section
     */
    public static Intent createAndGotoSection(Context activity, String sectionKey) {
        // No NormeTra extras are added here, unlike addNewPrimaryContact.
        Intent i = new Intent(activity, LocationSettingsActivity.class);
        // The key is later matched by autoScrollToSection against "primary-contacts-section" and
        // "safeword-section"; any other value only gets logged.
        i.putExtra(activity.getString(R.string.EXTRA_LOCATION_PROFILE_PAGE), sectionKey);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a user there is no subscription to edit, so the screen redirects to the
        // dashboard and returns before the binding is inflated.
        if (getSsUser() == null) {
            Timber.e("No User Data Found");
            startActivity(DashboardActivity.createNew(this));
            finish();
            return;
        }

        binding = ActivityLocationSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The binding must exist before the requests below are queued, because their callbacks
        // write into its pages.
        restClient = KoinScopeUtilsKt.getYodaRestService();

        //get Subscription we will keep local and remote copies for easy dirty checking
        remoteSubscription = getSsUser().getSubscriptionForSid(getCurrentSid());
        // The details page gets the local copy, so its edits never touch the remote copy until a
        // save succeeds.
        localSubscription = new SsSubscription(this.remoteSubscription);

        binding.locationProfileDetailsPage.initPageWithData(localSubscription);
        // Both requests run asynchronously and fill the edit-address page when they return; a
        // failure is only logged, and the page keeps whatever it had.
        getAddresses(getLoggedUserID());
        getZones(getLoggedUserID(), getSsUser().getCountry());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //if user comes here to add a new contact, go to the newly added contact once
            addNewContactIntent = extras.getBoolean(getString(R.string.EXTRA_ADD_SECOND_PRIMARY_CONTACT));

            //autoscroll extra
            if (extras.get(getString(R.string.EXTRA_LOCATION_PROFILE_PAGE)) != null)
                autoScrollToSection(extras.getString(getString(R.string.EXTRA_LOCATION_PROFILE_PAGE)));

            // The two extras are removed from the intent after reading, so the add-contact flag and
            // scroll target act once and are not applied again from the same intent.
            getIntent().removeExtra(getString(R.string.EXTRA_ADD_SECOND_PRIMARY_CONTACT));
            getIntent().removeExtra(getString(R.string.EXTRA_LOCATION_PROFILE_PAGE));
        }

        setCurrentScreen(binding.locationProfileDetailsPage);
        // The details page starts with SAVE shown, and haveSettingsChanged then disables it
        // because the two fresh copies have nothing between them yet.
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE, false);
        haveSettingsChanged();

        //jump to add new contact dialog
        if (addNewContactIntent) {
            // Setting this flag routes a later onClickSave on the contact page through
            // saveContactNameOptional.
            addContactNameOptional = true; //second primary can be with name undefined
            binding.locationProfileDetailsPage.addSecondPrimaryContact();
            // This overrides the disabled state set just above, so the new contact can be saved
            // without any other change being made first.
            setToolbarActionButtonEnabled(true);
        }
    }

    private void autoScrollToSection(String key) {
        switch (key) {
            case "primary-contacts-section":
                // Both sections use the same one-second value, passed as 1000 milliseconds.
                UiUtils.scrollTo(binding.locationProfileDetailsPage,
                        binding.locationProfileDetailsPage.getPrimaryContactsSection(),
                        TimeUnit.SECONDS.toMillis(1));
                break;
            case "safeword-section":
                UiUtils.scrollTo(binding.locationProfileDetailsPage,
                        binding.locationProfileDetailsPage.getSystemSecuritySection(),
                        TimeUnit.SECONDS.toMillis(1));
                break;
            default:
                // An unknown key does no scrolling and is only recorded in the crash log.
                FirebaseCrashlytics.getInstance().log("Invalid LocationProfile section passed from intent extra");
                break;
        }
    }

    //UI flow navigation functions
    //--------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed() {

        hideKeyboard();

        // Each sub-page asks before discarding edits; with none, it goes straight back through its
        // back helper.
        if (getCurrentScreen() == binding.locationProfileEditAddressPage) {
            if (binding.locationProfileEditAddressPage.isEdited()) {
                DialogInterface.OnClickListener leaveListener = (dialog, id) -> backFromEditAddress();
                showUnsavedChangesDialog(leaveListener);
            } else
                backFromEditAddress();
        } else if (getCurrentScreen() == binding.locationProfileContactDetailsPage) {
            if (binding.locationProfileContactDetailsPage.isEdited()) {
                DialogInterface.OnClickListener leaveListener = (dialog, id) -> backFromContactDetails();
                showUnsavedChangesDialog(leaveListener);
            } else
                backFromContactDetails();
        } else if (getCurrentScreen() == binding.locationProfileDetailsPage) {
            if (haveSettingsChanged()) {
                // Calling the superclass directly skips this override, so leaving does not bring
                // up the unsaved-changes dialog again.
                DialogInterface.OnClickListener leaveListener = (dialog, id) -> LocationSettingsActivity.super.onBackPressed();
                showUnsavedChangesDialog(leaveListener);
            } else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    private void showUnsavedChangesDialog(DialogInterface.OnClickListener exitListener) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        // The negative button has no listener, so choosing to stay only closes the dialog.
        AlertDialog alert = builder.setMessage(R.string.settings_unsaved_exit_attempt)
                .setPositiveButton(R.string.leave_button_text, exitListener)
                .setNegativeButton(R.string.stay_button_text, null)
                .create();
        alert.show();
    }

    @Override
    protected void onClickSave() {

        if (getCurrentScreen() == binding.locationProfileDetailsPage) {
            // A location with a base station that is active and monitoring gets the full location
            // sent; any other location only has its name posted.
            if (this.remoteSubscription.hasBaseStation() && remoteSubscription.isActiveAndMonitoring())
                saveLocationSettings(getLoggedUserID(), getCurrentSid(), binding.locationProfileDetailsPage.getLocation());
            else
                updateLocationName(getCurrentSid(), binding.locationProfileDetailsPage.getLocation());
        } else if (this.addContactNameOptional) {
            if (binding.locationProfileContactDetailsPage.saveContactNameOptional())
                saveLocationSettings(getLoggedUserID(), getCurrentSid(), binding.locationProfileDetailsPage.getLocation());
            else
                Toast.makeText(getApplicationContext(), R.string.some_fields_missing, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onClickDone() {

        // DONE only commits a sub-page's fields into the local copy and goes back; nothing is sent
        // until SAVE is pressed on the details page.
        if (getCurrentScreen() == binding.locationProfileEditAddressPage) {
            if (binding.locationProfileEditAddressPage.validateAddress()) {
                binding.locationProfileEditAddressPage.saveAddressFields();
                backFromEditAddress();
            } else
                Toast.makeText(getApplicationContext(), R.string.some_fields_missing, Toast.LENGTH_SHORT).show();
        } else if (getCurrentScreen() == binding.locationProfileContactDetailsPage) {
            // Picks the strict or the name-optional validation from the flag goToContactDetails
            // last set. Both paths refresh the add-contact button after returning.
            if (!this.addContactNameOptional) {
                if (binding.locationProfileContactDetailsPage.saveContact()) {
                    backFromContactDetails();
                    binding.locationProfileDetailsPage.checkIfCanAddNewContacts();
                } else
                    Toast.makeText(getApplicationContext(), R.string.some_fields_missing, Toast.LENGTH_SHORT).show();
            } else {
                if (binding.locationProfileContactDetailsPage.saveContactNameOptional()) {
                    backFromContactDetails();
                    binding.locationProfileDetailsPage.checkIfCanAddNewContacts();
                } else
                    Toast.makeText(getApplicationContext(), R.string.some_fields_missing, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //NormeTraRestService network async calls
    //--------------------------------------------------------------------------------------------------------------------------------------------
    private void getAddresses(String userId) {

        restClient.getAddressesCall(userId).enqueue(new Callback<List<PaymentAddress>>() {
            @Override
            public void onResponse(Call<List<PaymentAddress>> call, Response<List<PaymentAddress>> response) {

                if (response.isSuccessful()) {
                    List<PaymentAddress> addresses = response.body();
                    binding.locationProfileEditAddressPage.initAddresses(addresses);
                } else
                    FirebaseCrashlytics.getInstance().log(response.toString());
            }

            @Override
            public void onFailure(Call<List<PaymentAddress>> call, Throwable t) {
                FirebaseCrashlytics.getInstance().log("Failed to get addresses for user " + userId);
            }
        });

    }

    private void getZones(String userId, SsCountry country) {

        // The user id is used only in the failure log; zones are requested by the user's country
        // alone.
        restClient.getZonesCall(country.toString()).enqueue(new Callback<List<Zone>>() {
            @Override
            public void onResponse(Call<List<Zone>> call, Response<List<Zone>> response) {

                if (response.isSuccessful()) {
                    List<Zone> zones = response.body();
                    binding.locationProfileEditAddressPage.initZones(zones);
                } else
                    FirebaseCrashlytics.getInstance().log(response.toString());
            }

            @Override
            public void onFailure(Call<List<Zone>> call, Throwable t) {
                FirebaseCrashlytics.getInstance().log("Failed to get zones for user " + userId);
            }
        });

    }

    private void saveLocationSettings(String userId, String sId, SsLocation location) {

        showBlocker();

        // The user's country is converted for the post call, and the location is wrapped in
        // request and body objects.
        final String country = RegionUtility.getPostCountry(getSsUser().getCountry());
        final MonitoredLocationRequestBody mlrBody = new MonitoredLocationRequestBody(new MonitoredLocationRequest(location));

        restClient.activateLocationCall(userId, sId, country, mlrBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                // The blocker is dismissed first in every callback path, so a failed or rejected
                // request never leaves the UI blocked.
                hideBlocker();

                if (response.isSuccessful()) {
                    // The remote copy is rebuilt from the local one, so the next dirty check finds
                    // them equal, and the user's stored subscription is replaced to match.
                    remoteSubscription = new SsSubscription(LocationSettingsActivity.this.localSubscription); //update copy
                    getSsUser().setSubscriptionForSid(remoteSubscription.getSid(), remoteSubscription);
                    haveSettingsChanged(); //this disables Save button
                    setResult(Activity.RESULT_OK);
                    Toast.makeText(LocationSettingsActivity.this, getString(R.string.settings_saved), Toast.LENGTH_SHORT).show();

                    //redirect after adding the second primary contact
                    if (addNewContactIntent) {
                        // The flag is cleared before redirecting, so a later save from this screen
                        // does not open the dashboard again. The activity is not finished here.
                        addNewContactIntent = false;
                        Intent intent = DashboardActivity.createNew(getBaseContext());
                        startActivity(intent);
                    }
                } else {
                    BackendErrorSS2 bErr = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);

                    // Only invalid-parameter errors show the backend message; other error types
                    // are only logged.
                    if (bErr.getErrorType() == BackendErrorSS2.ErrorType.INVALID_PARAMETER)
                        Toast.makeText(LocationSettingsActivity.this, bErr.getMessage(), Toast.LENGTH_SHORT).show();

                    FirebaseCrashlytics.getInstance().log("saveLocationSettings request not successful");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

                hideBlocker();
                // Transport failures get the generic error toast instead of a backend message.
                UiUtils.showErrorToasts(getBaseContext());
                FirebaseCrashlytics.getInstance().log("saveLocationSettings request failed");
            }
        });

    }

    private void updateLocationName(String sId, SsLocation location) {

        showBlocker();

        // The posted subscription is new and carries only the location name, so no other edited
        // field is sent in this path.
        SsSubscription subscriptionToBePosted = new SsSubscription();
        subscriptionToBePosted.getLocation().setLocationName(location.getLocationName());

        restClient.postSubscriptionCall(sId, subscriptionToBePosted, null).enqueue(new Callback<SubscriptionResponse>() {
            @Override
            public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {

                hideBlocker();

                // Success here also needs a non-null body; an empty successful response goes down
                // the error branch.
                if (response.isSuccessful() && response.body() != null) {
                    // Only the posted location name is applied to a copy of the remote
                    // subscription; other local edits stay unsaved.
                    remoteSubscription = new SsSubscription(remoteSubscription); //update copy
                    // The remote copy takes only the new name. If other fields were edited
                    // locally, the two copies still differ, and haveSettingsChanged keeps SAVE
                    // enabled.
                    remoteSubscription.getLocation().setLocationName(location.getLocationName());
                    getSsUser().setSubscriptionForSid(remoteSubscription.getSid(), remoteSubscription);
                    haveSettingsChanged(); //this disables save button
                    setResult(Activity.RESULT_OK);
                    Toast.makeText(LocationSettingsActivity.this, getString(R.string.settings_saved), Toast.LENGTH_SHORT).show();

                } else {

                    BackendErrorSS2 bErr = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);

                    if (bErr.getErrorType() == BackendErrorSS2.ErrorType.INVALID_PARAMETER)
                        Toast.makeText(LocationSettingsActivity.this, bErr.getMessage(), Toast.LENGTH_SHORT).show();

                    // The log text is the same as in saveLocationSettings, so entries from the two
                    // requests look alike in the crash log.
                    FirebaseCrashlytics.getInstance().log("saveLocationSettings request not successful");
                }
            }

            @Override
            public void onFailure(Call<SubscriptionResponse> call, Throwable t) {

                hideBlocker();
                UiUtils.showErrorToasts(getBaseContext());
                FirebaseCrashlytics.getInstance().log("updateLocationName request failed");
            }
        });

    }

    //blocking UI progress indicator
    //--------------------------------------------------------------------------------------------------------------------------------------------
    private void showBlocker() {
        // Created lazily once and reused, so repeated saves show the same dialog.
        if (blocker == null)
            blocker = DialogUtils.createBlockerDialog(this, getString(R.string.camera_settings_saving_text), getString(R.string.long_request_warning));
        blocker.show();
    }

    private void hideBlocker() {
        // The null check makes hiding a no-op when no save has shown the blocker yet.
        if (blocker != null)
            blocker.dismiss();
    }

    //forward navigation public functions
    //--------------------------------------------------------------------------------------------------------------------------------------------
    public void goToEditAddress(SsLocation l, RowComponent rci) {
        setToolbarTitle(getString(R.string.toolbar_title_edit_home_address));
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.DONE, false);
        // The page is given the location and the row it came from before navigating, so its fields
        // are filled when it appears.
        binding.locationProfileEditAddressPage.setAddressAndShow(l, rci);
        goForwardToScreen(binding.locationProfileEditAddressPage);
        // With DONE displayed, haveSettingsChanged always enables the button, whatever the two
        // copies hold.
        haveSettingsChanged(); //updates the enabled state of the Done action button
    }

    public void backFromEditAddress() {
        hideKeyboard();

        setToolbarTitle(getString(R.string.toolbar_title_location_settings));
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE, false);

        // This calls the base class's back handling, not this class's override, so no
        // unsaved-changes dialog appears. The form is then scrolled back to the top for its next
        // use.
        super.onBackPressed();
        binding.locationProfileEditAddressPage.scrollTo(0, 0);

        //detect any changes made to the local copy of the subscription
        //out of the recently edited address form
        haveSettingsChanged();
    }

    /**
     * Reached from the details page; the same contact page serves both primary and secondary
     * contacts.
     */
    public void goToContactDetails(SsContact c, RowComponent rci, SectionViewGroup svg, boolean isEditable, boolean allowUndefinedName) {
        boolean primaryContact = false,
                isUs = false;

        if (rci != null) {
            // Whether the contact is primary is decided by comparing the row's title text with the
            // primary_contact string. With a null row it stays false and the toolbar title is left
            // unchanged.
            primaryContact = rci.getTitleTextView().getText().toString().equals(getString(R.string.primary_contact));
            setToolbarTitle(getString(primaryContact ? R.string.primary_contacts : R.string.secondary_contacts));
        }

        // isUs is true only for a primary contact when the user's region is the US; it is passed
        // on to the contact page.
        if (primaryContact && RegionUtility.getUserCountry() == SsCountry.US)
            isUs = true;

        // In the add-second-primary-contact flow SAVE stays displayed, so that onClickSave can
        // save the contact directly.
        if (!addNewContactIntent)
            displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.DONE, false);

        this.addContactNameOptional = allowUndefinedName;
        binding.locationProfileContactDetailsPage.setContactInfoAndShow(c, rci, svg, isEditable, isUs);
        // The listener is set anew on each visit, so it always holds the current contact, row and
        // section.
        binding.locationProfileContactDetailsPage.setRemoveContactListener(v -> {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(LocationSettingsActivity.this);
            AlertDialog alert = builder
                    .setTitle(R.string.remove_contact)
                    .setMessage(R.string.remove_contact_confirmation_message)
                    .setPositiveButton(R.string.text_yes, (dialogInterface, i) -> {
                        // Confirming removes the row from its section and deletes the contact,
                        // then refreshes the add-contact button before going back, where the dirty
                        // check picks up the removal.
                        svg.removeSectionRow(rci);
                        c.delete();
                        binding.locationProfileDetailsPage.checkIfCanAddNewContacts();
                        backFromContactDetails();
                    })
                    .setNegativeButton(R.string.text_no, null)
                    .create();
            alert.show();
        });
        goForwardToScreen(binding.locationProfileContactDetailsPage);
        haveSettingsChanged();
    }

    /**
     * Shared by DONE, back and contact removal; restores the details-page title and SAVE action.
     */
    public void backFromContactDetails() {
        hideKeyboard();

        setToolbarTitle(getString(R.string.toolbar_title_location_settings));
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE, false);

        // As in backFromEditAddress, this uses the base class's back handling to pop the sub-page
        // without any prompt.
        super.onBackPressed();

        //keep add secondary primary contact button state updated
        binding.locationProfileDetailsPage.checkIfCanAddNewContacts();

        //this is where we detect any changes between the local and remote subscription copy after the user tries to change contact info
        //the dirty check is needed to enable the disabled Save button
        haveSettingsChanged();
    }

    /**
     * Compares the local and remote subscription and updates the toolbar action button state
     *
     * @return true if the local subscription differs from the remote one
     */
    public boolean haveSettingsChanged() {
        boolean changesDetected = !localSubscription.equals(remoteSubscription);
        // The button is enabled whenever the displayed item is not SAVE, as with DONE on
        // sub-pages. With SAVE it is enabled only when the copies differ: after a successful full
        // save they are equal, so the button is disabled.
        setToolbarActionButtonEnabled(getDisplayedActionItem() != ToolbarActionButton.ToolbarActionItem.SAVE || changesDetected);
        return changesDetected;
    }

}
