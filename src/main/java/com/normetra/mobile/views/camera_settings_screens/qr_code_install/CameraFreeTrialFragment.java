/*
 * Shows the free-trial notice at the end of a camera install. It reads the trial cameras and a
 * finish intent from the activity-scoped CameraInstallQRScanViewModel, then fills four text views
 * from those cameras. The header wording depends on the camera count, the model, and whether every
 * trial ends at least 360 days from now. The explanation uses the smallest storage-day figure, and
 * the expiry line appears only when every camera's expiry formats to the same date. The okay
 * button checks the view model flags in a fixed order: web subscription first, then video
 * verification, and otherwise it starts the finish intent.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CameraFreeTrialFragment extends NavComponentBaseFragment {

    /**
     * Each bound view is assigned when ButterKnife.bind runs in onCreateView, so all five are null
     * before that call and are written by setupPage only afterwards.
     */
    @BindView(R.id.page_header)
    protected TextView pageHeader;
    @BindView(R.id.page_description_1)
    protected TextView pageExplanation;
    @BindView(R.id.page_description_2)
    protected TextView pageExpirationExplanation;
    @BindView(R.id.page_action_text)
    protected TextView pageActionText;
    @BindView(R.id.page_okay_button)
    protected Button pageOkayButton;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_free_trial_page, container, false);
        setHasOptionsMenu(true);
        // Binding must happen here, before onViewCreated runs setupPage, because every setup
        // helper writes straight into the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base-class navController is stored here; both navigate helpers use it later from
        // click handlers.
        navController = Navigation.findNavController(view);
        UiUtils.hideKeyboard(requireContext());

        // The view model is scoped to the activity, so this page sees the same cameras and flags
        // that the earlier install pages left in it.
        final CameraInstallQRScanViewModel viewModel =
                new ViewModelProvider(requireActivity())
                        .get(CameraInstallQRScanViewModel.class);
        SSSimpleBaseActivity simpleBaseActivity = (SSSimpleBaseActivity) requireActivity();
        // The finish intent is built once here and captured by the okay button listener; it is
        // started only when neither follow-up page is due.
        setupPage(viewModel.getFreeTrialCameras(), viewModel.getFinishIntent(simpleBaseActivity));
    }

    /**
     * The empty list is rejected before any view is touched, because the header, storage-days and
     * expiry helpers all read cameras.get(0) unconditionally.
     */
    private void setupPage(List<SsCamera> cameras, Intent finishIntent) {
        // An IllegalArgumentException is thrown if there are no cameras to manage.
        if (cameras.size() < 1) {
            throw new IllegalArgumentException("Camera list must contain at least one camera");
        }

        setupHeaderText(cameras);
        setupExplanationText(cameras);
        setupExpirationExplanationText(cameras);
        setupActionText();

        // The view model is looked up again at click time, so the flags are read when the user
        // taps rather than when the page was built.
        pageOkayButton.setOnClickListener(v -> {
            CameraInstallQRScanViewModel viewModel = new ViewModelProvider(requireActivity())
                    .get(CameraInstallQRScanViewModel.class);
            if (viewModel.shouldLaunchWebCameraSubscriptionPage()) {
                navigateToWebCameraSubscriptionFragment();
            } else if (viewModel.shouldLaunchVideoVerificationPage()) {
                navigateToVideoVerificationFragment();
            } else {
                startActivity(finishIntent);
            }
        });
    }

    private void navigateToVideoVerificationFragment() {
        navController.navigate(
                R.id.action_cameraInstallFreeTrialFragment_to_cameraInstallVideoVerificationFragment);
    }

    private void navigateToWebCameraSubscriptionFragment() {
        navController.navigate(
                R.id.action_cameraInstallFreeTrialFragment_to_cameraInstallWebCameraSubscriptionFragment);
    }

    /**
     * With two or more cameras, the plural header takes the count and the interval. With exactly
     * one camera, the singular header takes its name, a lowercased doorbell or camera word, and
     * the interval.
     */
    private void setupHeaderText(List<SsCamera> cameras) {
        // Example: three cameras where one trial ends in 200 days give false, so the
        // less-than-one-year interval string is formatted into the plural header with count 3.
        boolean intervalGreaterThanYear = isTrialExpirationMoreThanYearAway(cameras);
        String timeInterval =
                getContext()
                        .getString(
                                intervalGreaterThanYear
                                        ? R.string.camera_free_trial_header_one_year_param
                                        : R.string.camera_free_trial_header_less_than_one_year_param);

        if (cameras.size() > 1) {
            pageHeader.setText(
                    getContext()
                            .getString(
                                    R.string.camera_free_trial_header_plural, cameras.size(), timeInterval));
            return;
        }

        SsCamera camera = cameras.get(0);
        boolean isDoorbell = camera.getModel() == SsCameraModel.DOORBELL;
        String cameraString =
                getContext()
                        .getString(isDoorbell ? R.string.doorbell : R.string.camera_singular)
                        .toLowerCase();
        pageHeader.setText(
                getContext()
                        .getString(
                                R.string.camera_free_trial_header_singular,
                                camera.getCameraSettings().getCameraName(),
                                cameraString,
                                timeInterval));
    }

    /**
     * Compares expiries in epoch seconds against now plus 360 days. It returns false at the first
     * camera that expires before that point, and true when none does, which includes an empty
     * list.
     */
    private boolean isTrialExpirationMoreThanYearAway(List<SsCamera> cameras) {
        long now = System.currentTimeMillis() / 1000;
        long YearFromNow = now + TimeUnit.DAYS.toSeconds(360);
        for (SsCamera camera : cameras) {
            if (camera.getCameraSubscription().getFreeTrialExpires() < YearFromNow) {
                return false;
            }
        }
        return true;
    }

    private void setupExplanationText(@NonNull List<SsCamera> cameras) {
        // The minimum storage days across all cameras is formatted into the main explanation
        // string.
        int numDays = getStorageDaysLimit(cameras);
        pageExplanation.setText(
                getContext().getString(R.string.camera_free_trial_main_explanation, numDays));
    }

    /**
     * Keeps the smallest getStorageDays value across the list; for example, 7, 30 and 14 give 7.
     * If that minimum is 0 or below, as with 7 and -1, it becomes 30. The list must be non-empty.
     */
    private int getStorageDaysLimit(@NonNull List<SsCamera> cameras) {
        int minStorageDays = cameras.get(0).getCameraSubscription().getStorageDays();

        if (cameras.size() > 1) {
            for (int i = 1; i < cameras.size(); i++) {
                if (minStorageDays > cameras.get(i).getCameraSubscription().getStorageDays()) {
                    minStorageDays = cameras.get(i).getCameraSubscription().getStorageDays();
                }
            }
        }
        // Fall back to a default number of days when the storage days are not positive.
        minStorageDays = minStorageDays <= 0 ? 30 : minStorageDays;
        return minStorageDays;
    }

    private void setupExpirationExplanationText(@NonNull List<SsCamera> cameras) {
        // A null result means the cameras disagree on the expiry date, so the line is hidden
        // instead of showing one camera's date for all of them.
        String expDate = getExpirationDateString(cameras);
        if (expDate != null) {
            pageExpirationExplanation.setText(
                    getContext().getString(R.string.camera_free_trial_expiration_description, expDate));
            return;
        }

        pageExpirationExplanation.setVisibility(View.GONE);
    }

    /**
     * Dates are compared as formatted strings rather than raw timestamps, so two expiries that
     * format to the same string count as equal even if their seconds differ.
     */
    private String getExpirationDateString(@NonNull List<SsCamera> cameras) {
        // Convert EPOCH time to Milliseconds for display
        long expDateMillis = cameras.get(0).getCameraSubscription().getFreeTrialExpires() * 1000;
        String expirationDateString = TimeUtility.getFullDateString(getContext(), expDateMillis);

        if (cameras.size() > 1) {
            // If any two dates are not the same, return null to signal that the whole list is
            // invalid.
            for (int i = 1; i < cameras.size(); i++) {
                long _expDateMillis = cameras.get(i).getCameraSubscription().getFreeTrialExpires() * 1000;
                String _expirationDateString = TimeUtility.getFullDateString(getContext(), _expDateMillis);
                // The first camera whose formatted date differs ends the scan with null; the
                // remaining cameras are not formatted.
                if (!expirationDateString.equals(_expirationDateString)) {
                    return null;
                }
            }
        }

        return expirationDateString;
    }

    private void setupActionText() {
        pageActionText.setText(R.string.camera_free_trial_action_text);
        // Tapping the action text opens the help center article through an ACTION_VIEW intent,
        // handled by whatever app the system picks for that address.
        pageActionText.setOnClickListener(v -> launchHelpCenterPage());
    }

    private void launchHelpCenterPage() {
        Intent displayURL = new Intent(Intent.ACTION_VIEW);
        displayURL.setData(Uri.parse("https://support.example/hc/en-us/articles/360029488032"));
        startActivity(displayURL);
    }

    /**
     * Returning true marks the back press as consumed, so this page leaves only through the okay
     * button paths or the system.
     */
    @Override
    protected boolean onBackPressClick() {
        return true;
    }
}
