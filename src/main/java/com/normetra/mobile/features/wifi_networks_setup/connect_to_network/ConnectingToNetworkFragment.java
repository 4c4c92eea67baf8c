/*
 * Runs the screen shown while a Wi-Fi connection attempt is in progress. It reacts to each connect
 * result published by the setup view model and logs analytics for every stage. On view creation it
 * gets the shared view model and gives it a listener for the result screens' buttons. It then
 * observes the connect result and starts an attempt. Each result re-renders the template and logs
 * success or failure. Button callbacks retry, navigate back to the password or network list
 * screens, or finish the activity. Destroying the view cancels pending Wi-Fi work and drops the
 * binding.
 */
package com.normetra.mobile.features.wifi_networks_setup.connect_to_network;

import static com.normetra.mobile.analytics.AnalyticsEvent.Samsara_Camera_Setup_Connected_Wifi;
import static com.normetra.mobile.analytics.AnalyticsEvent.Samsara_Camera_Setup_Connecting_Wifi;
import static com.normetra.mobile.analytics.AnalyticsEvent.Samsara_Camera_Setup_X_Tapped;
import static com.normetra.mobile.analytics.AnalyticsEvent.WiFi_Setup_Connection_Attempt;
import static com.normetra.mobile.analytics.AnalyticsEvent.Wifi_Setup_Duration;
import static com.normetra.mobile.analytics.AnalyticsEvent.Wifi_Setup_Error;
import static com.normetra.mobile.analytics.AnalyticsEvent.Wifi_Setup_Error_Other;
import static com.normetra.mobile.analytics.AnalyticsEvent.Wifi_Setup_Error_Retry;
import static com.normetra.mobile.analytics.AnalyticsEvent.Wifi_Setup_Success;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.databinding.FragmentBsConnectingToNetworkBinding;
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupViewModel;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.template.TemplateLayoutUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class ConnectingToNetworkFragment extends NavComponentBaseFragment {

    /**
     * View binding, valid only between onCreateView and onDestroyView and set to null afterwards.
     */
    private FragmentBsConnectingToNetworkBinding binding;
    /**
     * Setup state shared with the other setup screens: chosen network, setup type, camera model
     * and serial, and the latest connect result.
     */
    private WifiNetworksSetupViewModel wifiNetworksSetupViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBsConnectingToNetworkBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A shared view model, so values entered on earlier setup screens are visible here.
        wifiNetworksSetupViewModel = SharedViewModelCompat.getSharedViewModel(this, WifiNetworksSetupViewModel.class);

        // Registered before the attempt starts, so that result screens built by the view model
        // call back into this fragment's handlers.
        wifiNetworksSetupViewModel.setConnectToNetworkActionListener(getActionListener());

        if(wifiNetworksSetupViewModel.isCameraOnboardWiFiSetup()){
            logCameraOnboardAnalytics(Samsara_Camera_Setup_Connecting_Wifi);
        }

        // Tied to the view lifecycle owner, so updates stop once the view is destroyed.
        observeLiveData();
        // Runs on every view creation, so returning to this screen starts a new attempt.
        connectToNetwork();
    }

    /**
     * Each failure-path callback first logs an event carrying the current result's failure
     * details, then acts on the tap.
     */
    private ConnectToNetworkResourceFactory.ActionListener getActionListener() {
        return new ConnectToNetworkResourceFactory.ActionListener() {
            @Override
            public void onDoneClicked() {
                Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Done);
                // Done closes the whole setup activity rather than going back one screen.
                requireActivity().finish();
            }

            @Override
            public void onDifferentPasswordClicked() {
                // Both password retry and connect retry log the same Retry event; only choosing
                // another network logs Other.
                logConnectToWifiAnalytics(Wifi_Setup_Error_Retry);
                navController.navigate(R.id.action_connectToNetworkFragment_to_enterWifiPasswordFragment);
            }

            @Override
            public void onConnectRetryClicked() {
                logConnectToWifiAnalytics(Wifi_Setup_Error_Retry);
                // Retries in place without navigating, so another attempt event is logged.
                connectToNetwork();
            }

            @Override
            public void onChooseDifferentNetworkClicked() {
                logConnectToWifiAnalytics(Wifi_Setup_Error_Other);
                navController.navigate(R.id.action_connectToNetworkFragment_to_searchWifiNetworksFragment);
            }
        };
    }

    /**
     * Used for the first attempt and for every retry; each call logs one attempt event.
     */
    private void connectToNetwork() {
        wifiNetworksSetupViewModel.connectToNetwork();
        logAttemptToConnectAnalytics();
    }

    private void logAttemptToConnectAnalytics() {
        logWifiSetupAnalytics(WiFi_Setup_Connection_Attempt);
    }

    /**
     * The bundle always carries the setup type, and adds the camera "type" only for camera setup
     * with a known model.
     */
    private void logWifiSetupAnalytics(AnalyticsEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("wifi_setup_type", wifiNetworksSetupViewModel.getWifiSetupType());

        if (wifiNetworksSetupViewModel.isCameraSetup()) {
            SsCameraModel cameraModel = wifiNetworksSetupViewModel.getCameraModel();
            if (cameraModel != null) {
                bundle.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(cameraModel));
            }
        }

        Analytics.logEvent(event, bundle);
    }

    private void observeLiveData() {
        wifiNetworksSetupViewModel.getConnectToWifi().observe(getViewLifecycleOwner(), this::handleConnectToWifiResponse);
    }

    /**
     * Reads the latest published result. A Retry event also sends a marker to the view model's
     * span, with the failure reason text, or null when no result exists yet.
     */
    private void logConnectToWifiAnalytics(AnalyticsEvent retry) {
        ConnectToNetworkResult connectToNetworkResult = wifiNetworksSetupViewModel.getConnectToWifi().getValue();

        Analytics.logEvent(retry, getFailedReasonAnalyticsBundle(connectToNetworkResult));

        if (retry == Wifi_Setup_Error_Retry) {
            wifiNetworksSetupViewModel.sendEventToSpan("wifi_setup_error_retry", connectToNetworkResult != null ? connectToNetworkResult.getFailureReason().toString() : null);
        }
    }

    private Bundle getFailedReasonAnalyticsBundle(ConnectToNetworkResult connectToNetworkResult) {
        Bundle bundle = new Bundle();
        bundle.putString("wifi_setup_type", wifiNetworksSetupViewModel.getWifiSetupType());
        // Falls back to an empty string when there is no result yet or the result has no failure
        // reason.
        bundle.putString("failure_reason", connectToNetworkResult != null && connectToNetworkResult.getFailureReason() != null ?
                connectToNetworkResult.getFailureReason().toString() :
                "");

        if (wifiNetworksSetupViewModel.isCameraSetup()) {
            SsCameraModel cameraModel = wifiNetworksSetupViewModel.getCameraModel();
            if (cameraModel != null) {
                bundle.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(cameraModel));
            }
        }

        // Only UnknownError results carry the extra unknown_error_reason field.
        if (connectToNetworkResult instanceof ConnectToNetworkResult.UnknownError) {
            bundle.putString("unknown_error_reason", ((ConnectToNetworkResult.UnknownError) connectToNetworkResult).getUnknownReason().toString());
        }

        return bundle;
    }

    private void logCameraOnboardAnalytics(AnalyticsEvent event) {
        Analytics.logEvent(event, getCameraModelAnalyticsBundle());
    }

    /**
     * Adds type and serial only when a camera model is known; otherwise the bundle is empty.
     */
    private Bundle getCameraModelAnalyticsBundle() {
        Bundle bundle = new Bundle();
        SsCameraModel cameraModel = wifiNetworksSetupViewModel.getCameraModel();
        if(cameraModel!=null) {
            bundle.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(cameraModel));
            bundle.putString("serial", wifiNetworksSetupViewModel.getCameraSerial());
        }
        return bundle;
    }


    /**
     * Runs for each published result. Resources are applied first, so the screen updates before
     * any analytics are sent. A Success result logs success, duration and, during camera
     * onboarding, a connected event. Any result with a failure reason logs Wifi_Setup_Error.
     */
    private void handleConnectToWifiResponse(ConnectToNetworkResult connectToNetworkResult) {
        if (connectToNetworkResult.getConnectToNetworkResources() != null) {
            updateWithResources(connectToNetworkResult.getConnectToNetworkResources());
        }

        if (connectToNetworkResult instanceof ConnectToNetworkResult.Success) {
            logWifiSetupAnalytics(Wifi_Setup_Success);
            Analytics.logEvent(Wifi_Setup_Duration, getDurationAnalyticsBundle());
            if(wifiNetworksSetupViewModel.isCameraOnboardWiFiSetup()) {
                logCameraOnboardAnalytics(Samsara_Camera_Setup_Connected_Wifi);
            }
        }

        if (connectToNetworkResult.getFailureReason() != null) {
            logConnectToWifiAnalytics(Wifi_Setup_Error);
        }
    }

    private void updateWithResources(ConnectToNetworkResources resources) {
        TemplateLayoutUtils.initTemplateWithResources(binding.content, resources);

        // A processing illustration of 0 means there is none, so the animation is switched off.
        if (resources.getProcessingIllustration() != 0) {
            binding.content.initProcessingAnimation(resources.getProcessingIllustration());
            binding.content.enableProcessingAnimation(true);
            // Marks the animation as finished when the resources ask for the success animation.
            binding.content.setProcessingComplete(resources.isShowSuccessAnimation());
        } else {
            binding.content.enableProcessingAnimation(false);
        }
    }

    private Bundle getDurationAnalyticsBundle() {
        Bundle bundle = new Bundle();
        // Whole seconds since the connect click, truncated by integer division; for example,
        // 12,900 ms elapsed gives 12.
        bundle.putLong("Time_Spent", (System.currentTimeMillis() - wifiNetworksSetupViewModel.getConnectClickStartTime()) / 1000);
        return bundle;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Makes the close action visible on this screen.
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        return true;
    }

    @Override
    protected void onCloseClick(){
        // An X tap is logged only during camera onboarding. It uses a screen name mapped from the
        // current result type, and other result types such as Success log nothing.
        if(wifiNetworksSetupViewModel.isCameraOnboardWiFiSetup()){
            String screen = null;
            ConnectToNetworkResult connectToNetworkResult = wifiNetworksSetupViewModel.getConnectToWifi().getValue();
            if(connectToNetworkResult!=null) {
                if (connectToNetworkResult instanceof ConnectToNetworkResult.ConnectFail) {
                    screen = "Wrong_SSID";
                } else if (connectToNetworkResult instanceof ConnectToNetworkResult.WiFiNoInternet) {
                    screen = "No_Internet";
                } else if (connectToNetworkResult instanceof ConnectToNetworkResult.NetworkNotFound) {
                    screen = "Network_Not_Found";
                } else if (connectToNetworkResult instanceof ConnectToNetworkResult.UnknownError) {
                    screen = "Error_Connection";
                } else if (connectToNetworkResult instanceof ConnectToNetworkResult.Connecting) {
                    screen = "Connecting_to_Wifi";
                }

                if (screen != null) {
                    Bundle bundle = getCameraModelAnalyticsBundle();
                    bundle.putString("Screen", screen);
                    // Serial is put here even when the camera model is unknown, unlike in
                    // getCameraModelAnalyticsBundle.
                    bundle.putString("serial", wifiNetworksSetupViewModel.getCameraSerial());

                    Analytics.logEvent(Samsara_Camera_Setup_X_Tapped, bundle);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels in-flight Wi-Fi work whenever the view goes away, including when navigating to
        // another setup screen.
        wifiNetworksSetupViewModel.cancelWifiOperations();
        binding = null;
    }
}
