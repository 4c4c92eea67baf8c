/*
 * Lets the user edit one location's settings on three pages inside one activity: profile details,
 * an address editor and a contact editor. The base class switches between the pages and owns the
 * toolbar action button. onCreate pairs the subscription stored on the user for the current sid
 * with a second SsSubscription built from it. The pages edit the second one, and
 * haveSettingsChanged compares the two to decide whether Save is enabled. Saving sends either the
 * whole location or just its name, and success replaces the stored subscription.
 */
package com.normetra.mobile.views.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.yodaservice.common.SsContact;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.common.PaymentAddress;
import com.normetra.mobile.models.SubscriptionResponse;
import com.normetra.mobile.models.Zone;
import com.normetra.mobile.models.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.requests.MonitoredLocationRequest;
import com.normetra.mobile.models.network.requests.MonitoredLocationRequestBody;
import com.normetra.mobile.models.network.responses.BackendErrorSS2;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.ToolbarActionButton;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.views.location_settings_screens.ContactDetailsView;
import com.normetra.mobile.views.location_settings_screens.EditAddressView;
import com.normetra.mobile.features.settings.location.LocationProfileDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationSettingsActivity extends SSSettingsBaseActivity {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.location_profile_details_page)
    protected LocationProfileDetails mProfileDetails;
    @BindView(R.id.location_profile_edit_address_page)
    protected EditAddressView mEditAddressView;
    @BindView(R.id.location_profile_contact_details_page)
    protected ContactDetailsView mContactDetailsView;

    /**
     * Single progress dialog, created on the first save and reused for every later request. It is
     * shown while a request is in flight and dismissed in both the response and the failure
     * callbacks.
     */
    private ProgressDialog blocker;
    private NormeTraRestService restClient;

    /**
     * Working subscription handed to the details page for editing. After a successful full save,
     * remoteSubscription is rebuilt from it.
     */
    private SsSubscription localSubscription;
    /**
     * Last state known to be saved for this sid. haveSettingsChanged compares localSubscription
     * against it with equals, so Save is enabled on the details page only while the two differ.
     */
    private SsSubscription remoteSubscription;

    /**
     * Set from the launch extra that addNewPrimaryContact writes. While true, the contact editor
     * keeps the SAVE item instead of DONE. A successful full save then clears it and returns to
     * the dashboard.
     */
    private boolean addNewContactIntent = false;
    /**
     * Selects the contact check: when true, onClickDone and onClickSave call
     * saveContactNameOptional instead of saveContact. onCreate sets it for the add-contact launch,
     * and each goToContactDetails call overwrites it with its argument.
     */
    private boolean addContactNameOptional = false;

    /**
     * Launch intent for the add-a-primary-contact flow. The caller adds its own extras through
     * putNormeTraExtras, and the boolean extra makes onCreate open a second primary contact
     * straight away.
     */
    public static Intent addNewPrimaryContact(SSSimpleBaseActivity activity) {
        Intent intent = new Intent(activity, LocationSettingsActivity.class);
        activity.putNormeTraExtras(intent);
        intent.putExtra(activity.getString(R.string.EXTRA_ADD_SECOND_PRIMARY_CONTACT), true);

        return intent;
    }

    /**
     * Launch intent naming a page section. onCreate acts only on the value
     * "primary-contacts-section", scrolling the details page to the primary contacts; any other
     * string is ignored.
     */
    public static Intent createAndGotoSection(Context context, String section) {
        Intent intent = new Intent(context, LocationSettingsActivity.class);
        intent.putExtra(context.getString(R.string.EXTRA_LOCATION_PROFILE_PAGE), section);
        return intent;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_location_settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_settings);
        ButterKnife.bind(this);

        restClient = NormeTraRestClient.getService();

        // The stored subscription becomes the saved reference, and a second SsSubscription built
        // from it is what the details page edits.
        remoteSubscription = getSsUser().getSubscriptionForSid(getCurrentSid());
        localSubscription = new SsSubscription(remoteSubscription);
        mProfileDetails.initPageWithData(localSubscription);

        // Both requests are asynchronous and only feed the address editor. If either one fails, it
        // is logged and the editor is left without that list.
        getAddresses(getLoggedUserID());
        getZones(getLoggedUserID(), getSsUser().getCountry());

        // Check for an intent to add a new contact
        final Bundle extras = getIntent().getExtras();
        // A missing add-contact flag reads as false through getBoolean's default, and a missing
        // page extra skips the scroll.
        if (extras != null) {
            addNewContactIntent = extras.getBoolean(getString(R.string.EXTRA_ADD_SECOND_PRIMARY_CONTACT));
            if (extras.get(getString(R.string.EXTRA_LOCATION_PROFILE_PAGE)) != null
                    && extras.get(getString(R.string.EXTRA_LOCATION_PROFILE_PAGE)).equals("primary-contacts-section")) {
                mProfileDetails.scrollTo(mProfileDetails.primaryContactsSection);
            }
            extras.clear();
        }

        setCurrentScreen(mProfileDetails);

        // Initial configuration of the toolbar buttons here
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE, false);
        // Sets the enabled state of the SAVE item from the comparison of the two subscriptions;
        // the return value is not needed here.
        haveSettingsChanged();

        // In the add-contact flow the new contact row opens at once, and Save is forced on
        // whatever haveSettingsChanged decided just above.
        if (addNewContactIntent) {
            addContactNameOptional = true;
            mProfileDetails.addSecondPrimaryContact();
            setToolbarActionButtonEnabled(true);
        }
    }

    /**
     * Each sub screen asks before discarding its own edits and otherwise returns to the details
     * page. The details page asks only when the subscriptions differ, and in every other case the
     * base class back step runs.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        // On a sub screen with edits, warn the user about losing unsaved changes
        if (getCurrentScreen() == mEditAddressView) {
            if (mEditAddressView.isEdited()) {
                showUnsavedChangesDialog((dialog, which) -> backFromEditAddress());
            } else {
                backFromEditAddress();
            }
        } else if (getCurrentScreen() == mContactDetailsView) {
            if (mContactDetailsView.isEdited()) {
                showUnsavedChangesDialog((dialog, which) -> backFromContactDetails());
            } else {
                backFromContactDetails();
            }
        } else if (getCurrentScreen() == mProfileDetails && haveSettingsChanged()) {
            // LocationSettingsActivity.super is needed inside the lambda so the base back step
            // runs rather than this override, which would show the dialog again.
            showUnsavedChangesDialog((dialog, which) -> LocationSettingsActivity.super.onBackPressed());
        } else {
            // Just go back
            super.onBackPressed();
        }
    }

    /**
     * Displays the unsaved changes dialog with the supplied OnClickListener for the "Leave" button
     *
     * @param positiveListener
     */
    private void showUnsavedChangesDialog(DialogInterface.OnClickListener positiveListener) {
        // Stay has no listener, so choosing it only closes the dialog and leaves the current
        // screen as it was.
        UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(this)
                .setMessage(R.string.settings_unsaved_exit_attempt)
                .setPositiveButton(R.string.leave_button_text, positiveListener)
                .setNegativeButton(R.string.stay_button_text, null).create());
    }

    /**
     * Save acts only on the details page or, when addContactNameOptional is set, on another page.
     * In that second case the name-optional contact check must pass before a full save is sent. In
     * any other case the click does nothing.
     */
    @Override
    protected void onClickSave() {
        if (getCurrentScreen() == mProfileDetails) {
            // If the location has a base and we are saving on the profile details screen, send the save request with the info on the location object
            if (locationHasBaseStation()) {
                saveLocationSettings(getLoggedUserID(), getCurrentSid(), mProfileDetails.getLocation());
                // If no base station, just update the location name
            } else {
                updateLocationName(getCurrentSid(), mProfileDetails.getLocation());
            }
        } else if (addContactNameOptional) {
            if (mContactDetailsView.saveContactNameOptional()) {
                saveLocationSettings(getLoggedUserID(), getCurrentSid(), mProfileDetails.getLocation());
            } else {
                Toast.makeText(getApplicationContext(), R.string.some_fields_missing, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Done confirms a sub screen: the address or contact is written back only when it validates,
     * and then the app returns to the details page. A failed check shows a toast and stays put.
     * After a contact is saved, the details page rechecks whether more contacts may be added.
     */
    @Override
    protected void onClickDone() {
        if (getCurrentScreen() == mEditAddressView) {
            if (mEditAddressView.validateAddress()) {
                mEditAddressView.saveAddressFields();
                backFromEditAddress();
            } else {
                Toast.makeText(getApplicationContext(), R.string.some_fields_missing, Toast.LENGTH_SHORT).show();
            }
        } else if (getCurrentScreen() == mContactDetailsView) {
            if (!addContactNameOptional) {
                if (mContactDetailsView.saveContact()) {
                    backFromContactDetails();
                    mProfileDetails.checkIfCanAddNewContacts();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.some_fields_missing, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (mContactDetailsView.saveContactNameOptional()) {
                    backFromContactDetails();
                    mProfileDetails.checkIfCanAddNewContacts();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.some_fields_missing, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    // -----------------------------------------------------------------------------------------------------------------------
    // Backend logic goes here
    private void getAddresses(@NonNull final String acct) {
        // Fetches the account's payment addresses into the address editor. A non-success HTTP
        // response logs the response, and a transport failure logs the account id; the user sees
        // no error in either case.
        restClient.getAddresses(acct)
                .enqueue(new Callback<List<PaymentAddress>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<PaymentAddress>> call, @NonNull Response<List<PaymentAddress>> response) {
                        if (response.isSuccessful()) {
                            List<PaymentAddress> paymentAddresses = response.body();
                            mEditAddressView.initAddresses(paymentAddresses);
                        } else {
                            FirebaseCrashlytics.getInstance().log(response.toString());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<PaymentAddress>> call, @NonNull Throwable t) {
                        FirebaseCrashlytics.getInstance().log("Failed to get addresses for user " + acct);
                    }
                });
    }

    private void getZones(@NonNull final String acct, @NonNull final SsCountry country) {
        // Zones are requested with the user's country as text, and acct is used only in the
        // failure log message. Errors are logged and never shown.
        restClient.getZones(country.toString())
                .enqueue(new Callback<List<Zone>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<Zone>> call, @NonNull Response<List<Zone>> response) {
                        if (response.isSuccessful()) {
                            List<Zone> paymentZones = response.body();
                            mEditAddressView.initZones(paymentZones);
                        } else {
                            FirebaseCrashlytics.getInstance().log(response.toString());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<Zone>> call, @NonNull Throwable t) {
                        FirebaseCrashlytics.getInstance().log("Failed to get zones for user " + acct);
                    }
                });
    }

    /**
     * Sends the whole location for activation, with a country value derived from the user's
     * country, behind a non-cancellable blocker that both callbacks dismiss first. On success the
     * edited subscription becomes the saved reference and is stored on the user. Save is then
     * re-evaluated, and RESULT_OK is set for the caller.
     */
    private void saveLocationSettings(@NonNull String acct, @NonNull String sid, @NonNull SsLocation ssLocation) {
        showBlocker(R.string.camera_settings_saving_text, R.string.long_request_warning);
        final String postCountry = RegionUtility.getPostCountry(getSsUser().getCountry());
        restClient.activateLocation(acct, sid, postCountry, new MonitoredLocationRequestBody(new MonitoredLocationRequest(ssLocation)))
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                        hideBlocker();
                        if (response.isSuccessful()) {
                            // Store the saved subscription on the user too
                            remoteSubscription = new SsSubscription(localSubscription);
                            getSsUser().setSubscriptionForSid(remoteSubscription.getSid(), remoteSubscription);
                            haveSettingsChanged();

                            setResult(Activity.RESULT_OK);
                            Toast.makeText(LocationSettingsActivity.this, getString(R.string.settings_saved), Toast.LENGTH_SHORT).show();

                            // If we are adding a new contact, go back to dashboard after settings save (and remove flag so we don't end up in a loop)
                            if (addNewContactIntent) {
                                addNewContactIntent = false;
                                Intent intent = DashboardActivity.createNew(getBaseContext());
                                startActivity(intent);
                            }
                        } else {
                            // Only an INVALID_PARAMETER error shows the backend message to the
                            // user; any other error type is only logged. updateLocationName
                            // handles errors the same way.
                            final BackendErrorSS2 errorObj = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);
                            if (errorObj.getErrorType() == BackendErrorSS2.ErrorType.INVALID_PARAMETER) {
                                Toast.makeText(LocationSettingsActivity.this, errorObj.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            FirebaseCrashlytics.getInstance().log("saveLocationSettings request not successful");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                        hideBlocker();
                        // A transport failure, unlike an HTTP error response, always shows the
                        // generic error toast.
                        UiUtils.showErrorToasts(getBaseContext());
                        FirebaseCrashlytics.getInstance().log("saveLocationSettings request failed");
                    }
                });
    }

    /**
     * Used when the location has no base station. It posts a new SsSubscription on which only the
     * location name is set here. Success needs a non-null body as well as a 2xx status.
     */
    private void updateLocationName(@NonNull final String sid, @NonNull SsLocation ssLocation) {
        showBlocker(R.string.camera_settings_saving_text, R.string.long_request_warning);

        SsSubscription dummy = new SsSubscription();
        dummy.getLocation().setLocationName(ssLocation.getLocationName());
        restClient.postSubscription(sid, dummy, null)
                .enqueue(new Callback<SubscriptionResponse>() {

                    @Override
                    public void onResponse(@NonNull Call<SubscriptionResponse> call, @NonNull Response<SubscriptionResponse> response) {
                        hideBlocker();
                        if (response.isSuccessful() && response.body() != null) {
                            // Only the posted name is applied to a copy of the remote state. The
                            // local copy stays the object the profile page edits, so later edits
                            // are still seen and Save turns off again.
                            remoteSubscription = new SsSubscription(remoteSubscription);
                            remoteSubscription.getLocation().setLocationName(ssLocation.getLocationName());
                            getSsUser().setSubscriptionForSid(remoteSubscription.getSid(), remoteSubscription);
                            haveSettingsChanged();

                            setResult(Activity.RESULT_OK);

                            Toast.makeText(LocationSettingsActivity.this, getString(R.string.settings_saved), Toast.LENGTH_SHORT).show();
                        } else {
                            final BackendErrorSS2 errorObj = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);
                            if (errorObj.getErrorType() == BackendErrorSS2.ErrorType.INVALID_PARAMETER) {
                                Toast.makeText(LocationSettingsActivity.this, errorObj.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            FirebaseCrashlytics.getInstance().log("saveLocationSettings request not successful");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SubscriptionResponse> call, @NonNull Throwable t) {
                        hideBlocker();
                        UiUtils.showErrorToasts(getBaseContext());
                        FirebaseCrashlytics.getInstance().log("updateLocationName request failed");
                    }

                });
    }

    /**
     * Title and message are set on every call, so each request can show different texts. The
     * dialog cannot be cancelled, so the user waits until a callback hides it.
     */
    private void showBlocker(int messageResId, int warningMessageResId) {
        if (blocker == null) {
            blocker = new ProgressDialog(this, R.style.ssDialogTheme);
            blocker.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            blocker.setIndeterminate(true);
            blocker.setCancelable(false);
        }
        blocker.setTitle(messageResId);
        blocker.setMessage(getString(warningMessageResId));
        blocker.show();
    }

    private void hideBlocker() {
        // Does nothing when showBlocker has never run.
        if (blocker != null) {
            blocker.dismiss();
        }
    }

    //----------------------------------------------------------------------------------------------------------------------
    // Page to page navigation methods
    public void goToEditAddress(SsLocation location, RowComponent rowComponent) {
        // The toolbar switches to DONE before the editor is shown. haveSettingsChanged then
        // enables the button, because the displayed item is no longer SAVE.
        setToolbarTitle(getString(R.string.toolbar_title_edit_home_address));
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.DONE, false);
        mEditAddressView.setAddressAndShow(location, rowComponent);
        goForwardToScreen(mEditAddressView);
        haveSettingsChanged();
    }

    /**
     * Restores the details page's title and SAVE item before the base class back step. It resets
     * the editor's scroll to the top for its next opening and re-evaluates Save, since a Done may
     * have changed what is compared.
     */
    public void backFromEditAddress() {
        hideKeyboard();
        setToolbarTitle(getString(R.string.toolbar_title_location_settings));
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE, false);
        super.onBackPressed();
        mEditAddressView.scrollTo(0, 0);
        haveSettingsChanged();
    }

    public void goToContactDetails(final SsContact contact, RowComponent rowComponent, SectionViewGroup section, boolean addEnabled, boolean addContactNameOptional) {
        // The title comes from comparing the row's title text with the primary contact string; any
        // other text gives the secondary title. With no row, the previous title stays.
        if (rowComponent != null) {
            boolean isPrimary = rowComponent.getTitleTextView().getText().toString().equals(getString(R.string.primary_contact));
            setToolbarTitle(getString(isPrimary ? R.string.primary_contacts : R.string.secondary_contacts));
        }
        // In the add-contact flow the toolbar keeps SAVE, so the click goes through onClickSave
        // instead of onClickDone.
        if (!addNewContactIntent) {
            displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.DONE, false);
        }
        this.addContactNameOptional = addContactNameOptional;
        mContactDetailsView.setContactInfoAndShow(contact, rowComponent, section, addEnabled);
        // Remove asks for confirmation first. On yes, the row leaves the section and the contact
        // is deleted before the add-contact check runs and the app returns to the details page.
        mContactDetailsView.setRemoveContactListener((view) -> {
            UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(LocationSettingsActivity.this)
                    .setTitle(R.string.remove_contact)
                    .setMessage(R.string.remove_contact_confirmation_message)
                    .setPositiveButton(R.string.text_yes, (dialog, which) -> {
                        section.removeSectionRow(rowComponent);
                        contact.delete();
                        mProfileDetails.checkIfCanAddNewContacts();
                        backFromContactDetails();
                    })
                    .setNegativeButton(R.string.text_no, null)
                    .create());
        });
        goForwardToScreen(mContactDetailsView);
        haveSettingsChanged();
    }

    /**
     * Same steps as backFromEditAddress for the contact editor, with a recheck of whether contacts
     * can be added after the base back step.
     */
    public void backFromContactDetails() {
        hideKeyboard();
        setToolbarTitle(getString(R.string.toolbar_title_location_settings));
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE, false);
        super.onBackPressed();
        mProfileDetails.checkIfCanAddNewContacts();
        haveSettingsChanged();
    }

    /**
     * Returns whether the edited subscription differs from the saved one by equals. The button is
     * enabled whenever the toolbar shows anything other than SAVE, or shows SAVE with changes. For
     * example, the address editor with DONE is enabled with no changes, while the details page
     * with equal subscriptions is disabled.
     */
    public boolean haveSettingsChanged() {
        boolean canSave = !localSubscription.equals(remoteSubscription);
        setToolbarActionButtonEnabled(getDisplayedActionItem() != ToolbarActionButton.ToolbarActionItem.SAVE || canSave);
        return canSave;
    }
}
