/*
 * Shows the video verification prompt as this fragment's whole view and handles its two buttons.
 * Enabling posts the opt-in through the activity-scoped VideoVerificationViewModel behind a
 * blocking progress dialog, and it moves on only if the save succeeds. Dismissing moves on
 * straight away. Moving on opens either the dashboard or the camera settings activity, as the view
 * model's exit destination decides. The toolbar back press is consumed, and the close action is
 * made visible.
 */
package com.normetra.mobile.views.camera_settings_screens.video_verification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.normetra.mobile.CameraSettingsActivity;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.views.dashboard.onboarding.VideoVerificationDialog;

public class VideoVerificationFragment extends NavComponentBaseFragment {
    private VideoVerificationDialog videoVerificationDialog;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The dialog is itself a View and is returned as the screen's content.
        videoVerificationDialog = new VideoVerificationDialog(requireContext());

        // Without this, onPrepareOptionsMenu would not run and the close action would stay hidden.
        setHasOptionsMenu(true);

        return videoVerificationDialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);

        UiUtils.hideKeyboard(requireContext());

        init();
    }

    private void init() {
        videoVerificationDialog.setVideoVerificationDialogListener(new VideoVerificationDialog.VideoVerificationDialogListener() {
            @Override
            public void onEnableVideoVerificationClicked() {
                enableVideoVerification();
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_VV_Enabled);
            }

            @Override
            public void onDismissOptionClicked() {
                navigateForward();
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_VV_Dismissed);
            }
        });
    }

    private void enableVideoVerification() {
        // Scoping to the activity gives the same instance other screens of this activity use, with
        // the subscription and camera uuid already set.
        VideoVerificationViewModel videoVerificationViewModel = new ViewModelProvider(requireActivity()).get(VideoVerificationViewModel.class);

        final ProgressDialog blockerDialog = UiUtils.createBlockerDialog (requireContext(),
                null,
                requireActivity().getString(R.string.video_verification_dialog_saving));
        // A touch outside cannot close the blocker, so the user waits for the save outcome.
        blockerDialog.setCanceledOnTouchOutside(false);
        blockerDialog.show();

        // The result has three states: null means the request never completed, false means the
        // server refused it, and true means it was saved.
        videoVerificationViewModel.enableVideoVerification().observe(requireActivity(), isSaved -> {
            blockerDialog.dismiss();
            if (isSaved == null) {
                UiUtils.showErrorToasts(requireContext());
            }
            else if (!isSaved) {
                Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(requireContext(), R.string.video_verification_saved, Toast.LENGTH_LONG).show();
                // Only a successful save leaves the screen; on either error the prompt stays up so
                // the user can try again or dismiss it.
                navigateForward();
            }
        });
    }

    private void navigateForward() {
        VideoVerificationViewModel videoVerificationViewModel = new ViewModelProvider(requireActivity()).get(VideoVerificationViewModel.class);
        SSSimpleBaseActivity activity = (SSSimpleBaseActivity) requireActivity();

        // Both destinations start a new activity rather than using navController.
        switch (videoVerificationViewModel.getExitDestination()) {
            case DASHBOARD:
                Intent dashboardIntent = new Intent(activity, DashboardActivity.class);
                dashboardIntent.putExtra(activity.getString(R.string.EXTRA_DASHBOARD_PAGE), 1);
                // With CLEAR_TOP, an existing dashboard in the task is brought forward and the
                // activities above it are finished.
                dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dashboardIntent);
                break;
            case CAMERA_SETTINGS:
                Intent cameraSettingsIntent =
                        CameraSettingsActivity.createWithCameraUuid(activity, videoVerificationViewModel.getSelectedCameraUuid(), false);
                // setFlags replaces any flags the factory set, leaving only CLEAR_TOP.
                cameraSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(cameraSettingsIntent);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // disable back button in toolbar
        return true;
    }
}
