/*
 * Hosts the general settings screen for the current location. onCreate inflates the layout, shows
 * the Save toolbar action disabled, and looks up the current location through Koin, closing with
 * an error toast when there is none. With a location, init builds the presenter around the
 * settings page, hands it to the page, and scrolls to a section named in the launch intent. The
 * presenter calls back through enableSaveButton and displayUnsavedChangesDialog. Save, Back and
 * activity results for the two request codes are all routed to the presenter.
 */
package com.normetra.mobile.features.settings.general;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.databinding.ActivityGeneralSettingsBinding;
import com.normetra.mobile.features.settings.general.ss2.SS2GeneralSettingsContract;
import com.normetra.mobile.features.settings.general.ss2.SS2GeneralSettingsPresenter;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.ui_library.custom.ToolbarActionButton;
import com.normetra.mobile.utils.braze.BrazeExtKt;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.concurrent.TimeUnit;

import org.koin.java.KoinJavaComponent;

public class GeneralSettingsActivity
        extends SSSettingsBaseActivity
        implements SS2GeneralSettingsContract.Activity {

    /**
     * Request codes checked in onActivityResult; a RESULT_OK reply to either one makes the
     * presenter reload settings with a forced refresh.
     */
    public static final int SETUP_WIFI_REQUEST_CODE = 6464;
    public static final int BS_OTA_INSTALL_REQUEST_CODE = 6465;

    /**
     * Assigned only in init, so it stays null when onCreate finishes early for lack of a location.
     */
    private SS2GeneralSettingsPresenter presenter;

    private ActivityGeneralSettingsBinding mBinding;
    private LocationDetailsRepository mLocationDetailsRepository;

    /**
     * Builds the plain launch intent and lets the calling activity add its NormeTra extras; this
     * method sets no section extra itself.
     */
    public static Intent create(SSSimpleBaseActivity activity) {
        Intent intent = new Intent(activity, GeneralSettingsActivity.class);
        activity.putNormeTraExtras(intent);
        return intent;
    }

    /**
     * Unlike create, this adds no NormeTra extras; the section string is read once in init and
     * then the extras are cleared.
     */
    public static Intent createAndGotoSection(Context context, String section) {
        Intent intent = new Intent(context, GeneralSettingsActivity.class);
        intent.putExtra(context.getString(R.string.EXTRA_VIEW_SECTION), section);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent(AnalyticsEvent.General_Settings_Viewed);

        mBinding = ActivityGeneralSettingsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // The Save action starts out disabled and is switched on through enableSaveButton once the
        // presenter sees edits.
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE, false);
        setToolbarActionButtonEnabled(false);

        mLocationDetailsRepository = KoinJavaComponent.get(LocationDetailsRepository.class);

        LocationDetails details = mLocationDetailsRepository.getCurrentLocation();
        // Without a current location there is nothing to configure, so the screen shows an error
        // and closes without building the presenter.
        if (details != null) {
            init(details);
        } else {
            UiUtils.showErrorToasts(this);
            finish();
        }

        BrazeExtKt.initBraze(this, "onBSSettings");
    }

    private void init(LocationDetails locationDetails) {
        mBinding.ss2GeneralSettingsPage.setVisibility(View.VISIBLE);

        presenter = new SS2GeneralSettingsPresenter(
                this, mBinding.ss2GeneralSettingsPage, this, locationDetails
        );
        mBinding.ss2GeneralSettingsPage.setPresenter(presenter);

        // The section extra is used once: it triggers a scroll and is then removed, so later reads
        // of this intent no longer see it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String section = extras.getString(getString(R.string.EXTRA_VIEW_SECTION));
            if (section != null) {
                scrollToSection(section);
            }
            getIntent().removeExtra(getString(R.string.EXTRA_VIEW_SECTION));
        }
    }

    /**
     * Only the two known section keys scroll, and any other string is ignored. The target view is
     * captured now, but its getBottom is read only when the delayed runnable runs, after the page
     * has had time to lay out. The replace button section waits 2 seconds (2000 ms) and the away
     * section waits 1 second.
     */
    private void scrollToSection(String section) {

        if (section.equals("replace-base-station-section")) {
            View replaceBaseStationButton =
                    mBinding.ss2GeneralSettingsPage.getReplaceBaseStationButtonView();
            mBinding.containerScrollView.postDelayed(
                    () -> mBinding.containerScrollView.smoothScrollTo(
                            0, replaceBaseStationButton.getBottom()
                    ),
                    TimeUnit.SECONDS.toMillis(2)
            );
        }

        if (section.equals("exit-delay-section")) {
            View awaySetting =
                    mBinding.ss2GeneralSettingsPage.getGeneralSettinsAwaySection();
            mBinding.containerScrollView.postDelayed(
                    () -> mBinding.containerScrollView.smoothScrollTo(
                            0, awaySetting.getBottom()
                    ),
                    TimeUnit.SECONDS.toMillis(1)
            );
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_base_station_settings);
    }

    @Override
    protected void onClickSave() {
        // Saving needs confirmation: only the positive button sends the edits through the
        // presenter, while continue editing just closes the dialog and keeps the local changes.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.settings_summary_confirmation_title)
                .setMessage(getString(R.string.settings_save_warning_message, ""))
                .setPositiveButton(
                        R.string.send_text, (dialog, which) -> presenter.saveGeneralSettings()
                )
                .setNegativeButton(R.string.continue_editing_text, null)
                .setOnCancelListener(null)
                .create()
                .show();
    }

    @Override
    public void enableSaveButton(boolean enable) {
        setToolbarActionButtonEnabled(enable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful return from either flow reloads settings with forceRefresh true; other
        // result codes and request codes change nothing here.
        if (requestCode == SETUP_WIFI_REQUEST_CODE
                || requestCode == BS_OTA_INSTALL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                presenter.getCurrentSettings(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves at once when nothing has been edited; otherwise the user must confirm
        // leaving, which drops the local edits.
        if (presenter.haveSettingsChanged()) {
            displayUnsavedChangesDialog();
        } else {
            finish();
        }
    }

    @Override
    public void displayUnsavedChangesDialog() {
        // Leave finishes the activity; Stay only dismisses the dialog.
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.settings_unsaved_exit_attempt)
                .setPositiveButton(R.string.leave_button_text, (dialog, which) -> finish())
                .setNegativeButton(R.string.stay_button_text, null)
                .create()
                .show();
    }
}
