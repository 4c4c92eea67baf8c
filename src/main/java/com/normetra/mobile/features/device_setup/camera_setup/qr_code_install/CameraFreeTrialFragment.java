/*
 * Shows a free-trial notice for the cameras held by the activity-scoped
 * CameraInstallQRScanViewModel and decides where the flow goes next. When the view is created, the
 * camera list is read from the view model and setupPage fills in four parts of the page: the
 * header, the storage-days explanation, the expiration line and the help link. Each part is
 * derived from the whole list: the shortest storage period, a date shared by all cameras, and a
 * check that every trial runs well past a year from now. The OK button then asks the same view
 * model which page follows and either navigates or calls finish(RESULT_OK) on it.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.CameraFreeTrialPageBinding;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.utils.TimeUtility;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CameraFreeTrialFragment extends NavComponentBaseFragment {
    /**
     * View binding for the page; it is set in onCreateView and cleared in onDestroyView, so it
     * must not be touched outside that window.
     */
    private CameraFreeTrialPageBinding binding;
    private CameraInstallQRScanViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CameraFreeTrialPageBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping the provider to the activity returns the same view model instance that other
        // fragments of this activity get, which is how the camera list reaches this page.
        mViewModel = new ViewModelProvider(requireActivity()).get(CameraInstallQRScanViewModel.class);
        setupPage(mViewModel.getFreeTrialCameras());
    }

    private void setupPage(List<SsCamera> sslCameras) {
        // Every helper below reads sslCameras.get(0), so an empty list is rejected here before any
        // of them run.
        if(sslCameras.size() < 1) {
            throw new IllegalArgumentException("Camera list must contain at least one camera");
        }
        setupHeaderText(sslCameras);
        setupExplanationText(sslCameras);
        setupExpirationExplanationText(sslCameras);
        setupActionText();
        binding.pageOkayButton.setOnClickListener((v) ->  {
            // The checks run in this order, so when both follow-up pages apply, the web
            // subscription page wins.
            CameraInstallQRScanViewModel vm = new ViewModelProvider(requireActivity()).get(CameraInstallQRScanViewModel.class);
            if(vm.shouldLaunchWebCameraSubscriptionPage()) {
                navigateToWebCameraSubscriptionFragment();
            } else if(vm.shouldLaunchVideoVerificationPage()) {
                navigateToVideoVerificationFragment();
            }
            else {
                // Reached only when neither follow-up page is needed.
                mViewModel.finish(Activity.RESULT_OK);
            }
        });
    }

    private void navigateToVideoVerificationFragment() {
        navController.navigate(R.id.action_cameraInstallFreeTrialFragment_to_cameraInstallVideoVerificationFragment);
    }

    private void navigateToWebCameraSubscriptionFragment() {
        navController.navigate(R.id.action_cameraInstallFreeTrialFragment_to_cameraInstallWebCameraSubscriptionFragment);
    }


    private void setupHeaderText(List<SsCamera> sslCameras) {
        // Picks one of the two header parameter strings; the chosen text is then inserted into
        // either the plural or the singular header.
        boolean trialDaysLeftIsCoveredByParams = isTrialExpirationMoreThanYearAway(sslCameras);
        String paramsStr = getContext().getString(trialDaysLeftIsCoveredByParams ?
                R.string.camera_free_trial_header_one_year_param :
                R.string.camera_free_trial_header_less_than_one_year_param);
        if (sslCameras.size() > 1) {
            // Multiple cameras: use the plural string and pass in only the number of cameras.
            binding.pageHeader.setText(getContext().getString(R.string.camera_free_trial_header_plural,
                    sslCameras.size(), paramsStr));
        } else {
            SsCamera sslCamera = sslCameras.get(0);
            // The model decides only the noun: a doorbell reads as the doorbell word and any other
            // model as the singular camera word, lowercased in the default locale before
            // insertion.
            boolean isDoorbell = sslCamera.getModel() == SsCameraModel.DOORBELL;
            String cameraOrDoorbell = getContext().getString((isDoorbell ? R.string.doorbell
                    : R.string.camera_singular));
            binding.pageHeader.setText(getContext().getString(R.string.camera_free_trial_header_singular,
                    sslCamera.getCameraSettings().getCameraName(),
                    cameraOrDoorbell.toLowerCase(Locale.getDefault()), paramsStr));
        }
    }

    private boolean isTrialExpirationMoreThanYearAway(List<SsCamera> cameras) {
        // Expiration values are compared as seconds since the epoch, matching the seconds-based
        // now computed here.
        long nowInSeconds = System.currentTimeMillis() / 1000;
        // The threshold is 360 days ahead, 31,104,000 seconds past now; a trial ending 200 days
        // out falls below it and makes the result false.
        long oneYearInSeconds = nowInSeconds + TimeUnit.DAYS.toSeconds(360);
        boolean moreThanYearAway = true;
        for(SsCamera camera : cameras) {
            // One camera under the threshold makes the whole list count as less than a year, so
            // the loop stops at the first one.
            if(camera.getCameraSubscription().getFreeTrialExpires() < oneYearInSeconds) {
                moreThanYearAway = false;
                break;
            }
        }
        return moreThanYearAway;
    }

    private void setupExplanationText(List<SsCamera> sslCameras) {
        // The plural resource gets the day count both as the quantity that selects the form and as
        // the formatted argument.
        int daysLimit = getStorageDaysLimit(sslCameras);
        binding.pageDescription1.setText(getContext().getResources().getQuantityString(
                R.plurals.camera_free_trial_main_explanation,
                daysLimit,
                daysLimit));
    }

    private int getStorageDaysLimit(List<SsCamera> sslCameras) {
        // Keeps the smallest storage period across all cameras; for example, 7 and 30 give 7.
        int daysLimit = sslCameras.get(0).getCameraSubscription().getStorageDays();
        if (sslCameras.size() > 1) {
            for (int i = 1; i < sslCameras.size(); i++) {
                int camDaysLimit = sslCameras.get(i).getCameraSubscription().getStorageDays();
                if (daysLimit > camDaysLimit) daysLimit = camDaysLimit;
            }
        }
        //If the daysLimit is still not positive after checking the cameras, set it to the default of 30
        if (daysLimit <= 0) {
            // A minimum of zero or below is replaced, so storage days of 0 and 30 reach here as 0
            // and become 30.
            daysLimit = 30;
        }
        return daysLimit;
    }

    private void setupExpirationExplanationText(List<SsCamera> sslCameras) {
        String expirationDateString = getExpirationDateString(sslCameras);
        if (expirationDateString != null) {
            binding.pageDescription2.setText(getContext().getString(
                    R.string.camera_free_trial_expiration_description,
                    expirationDateString));
        } else {
            // Without a shared date, the second description is removed from the layout instead of
            // being left blank.
            binding.pageDescription2.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the camera0's expiration date as a string,
     * or null if not all cameras in the list have the same expiration date
     */
    private String getExpirationDateString(List<SsCamera> sslCameras) {
        // Converts seconds to milliseconds for the date formatter.
        long expirationMillis = sslCameras.get(0).getCameraSubscription().getFreeTrialExpires() * 1000;
        String expirationString = TimeUtility.getFullDateString(getContext(), expirationMillis);
        if (sslCameras.size() > 1) {
            for (int i = 1; i < sslCameras.size(); i++) {
                long camExpirationMillis = sslCameras.get(i).getCameraSubscription().getFreeTrialExpires() * 1000;
                String camExpirationString = TimeUtility.getFullDateString(getContext(), camExpirationMillis);
                // The comparison is on formatted strings, so cameras that expire at different
                // times but format to the same full date still match; the first mismatch returns
                // null.
                if (!expirationString.equals(camExpirationString)) {
                    return null;
                }
            }
        }
        return expirationString;
    }

    private void setupActionText() {
        binding.pageActionText.setText(R.string.camera_free_trial_action_text);
        binding.pageActionText.setOnClickListener((v) -> {
            launchHelpCenterPage();
        });
    }

    private void launchHelpCenterPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the help article in whichever app handles ACTION_VIEW for this URI.
        intent.setData(Uri.parse("https://support.example/hc/en-us/articles/360029488032"));
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view hierarchy while the fragment itself may
        // live on.
        binding = null;
    }

    @Override
    protected boolean onBackPressClick() {
        return true;
    }

}
