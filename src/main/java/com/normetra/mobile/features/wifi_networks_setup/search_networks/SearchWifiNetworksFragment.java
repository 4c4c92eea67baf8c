/*
 * Runs the Wi-Fi network search step of a setup flow. It renders each state that the shared
 * WifiNetworksSetupViewModel publishes, and it turns user choices into view-model calls,
 * navigation and analytics events. onViewCreated gets the view model and registers observers.
 * These redraw the template, the illustration or animation and the network rows on every
 * FetchSsidListState, and open dialogs or navigate on one-off events. onStart reports the screen
 * as viewed and onStop cancels the view model's Wi-Fi operations, so work runs only while the
 * screen is visible. Picking a row validates the SSID, stores it in the view model and moves to
 * the password step.
 */
package com.normetra.mobile.features.wifi_networks_setup.search_networks;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.databinding.FragmentSearchWifiNetworkBinding;
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupViewModel;
import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.dsm.template.TemplateLayoutUtils;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;

import org.koin.android.compat.SharedViewModelCompat;

public class SearchWifiNetworksFragment extends NavComponentBaseFragment {
    /**
     * Valid only between onCreateView and onDestroyView, which sets it back to null;
     * view-lifecycle observers keep callbacks inside that window.
     */
    private FragmentSearchWifiNetworkBinding binding;
    /**
     * Set in onViewCreated, so onStart, onStop and every click handler rely on that having run
     * first.
     */
    private WifiNetworksSetupViewModel wifiNetworksSetupViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchWifiNetworkBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Koin's shared lookup scopes the instance to the host activity, so values such as the
        // selected SSID outlive this fragment's view.
        wifiNetworksSetupViewModel = SharedViewModelCompat.getSharedViewModel(
                this,
                WifiNetworksSetupViewModel.class);

        Analytics.logEvent(AnalyticsEvent.Searching_Wifi_Networks_Viewed);

        initOtherNetworkButton();
        observeLiveData();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction comes from the base fragment and is made visible every time the options menu
        // is prepared.
        closeAction.setVisible(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from a later step, so the view model hears about
        // each time the screen is shown.
        wifiNetworksSetupViewModel.onSearchNetworksViewed();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping, for example on navigating to the password screen, cancels work that the view
        // model started; onStart signals again on return.
        wifiNetworksSetupViewModel.cancelWifiOperations();
    }

    @Override
    protected boolean onBackPressClick() {
        // Without a previous back stack entry the back press is consumed here
        if (navController == null || navController.getPreviousBackStackEntry() == null) return true;
        // When a previous entry exists, the base fragment's handling applies.
        return super.onBackPressClick();
    }

    @Override
    protected void onCloseClick() {
        // The override only logs the close tap, and only during camera onboarding.
        if (wifiNetworksSetupViewModel.isCameraOnboardWiFiSetup()) {
            logCameraOnboardCloseClick();
        }
    }

    private void observeLiveData() {
        // Observers use the view lifecycle owner, so they detach at onDestroyView and a recreated
        // view gets fresh ones.
        wifiNetworksSetupViewModel.getFetchSsidListState().observe(getViewLifecycleOwner(), this::handleFetchSsidListStateChange);
        wifiNetworksSetupViewModel.getNotNowClickedLiveData().observe(getViewLifecycleOwner(), booleanEvent -> {
            // Events whose content is null are ignored; only a non-null payload opens the dialog
            // or navigates.
            if (booleanEvent.getContent() != null) {
                onNotNowClicked();
            }
        });
        wifiNetworksSetupViewModel.getEnterSsidManuallyLiveData().observe(getViewLifecycleOwner(), templateResourcesEvent -> {
            if (templateResourcesEvent.getContent() != null) {
                navController.navigate(R.id.action_searchWifiNetworksFragment_to_enterNetworkNameFragment);
            }
        });
        wifiNetworksSetupViewModel.getPreviousWiFiInfoLiveData().observe(getViewLifecycleOwner(), stringEvent -> {
            final String ssid = stringEvent.getContent();
            if (ssid != null) {
                showPreviousWifiInfoFoundDialog(ssid);
            }
        });
        wifiNetworksSetupViewModel.getNotSeeingNetworkLiveData().observe(getViewLifecycleOwner(), resourcesEvent -> {
            final TemplateResources resources = resourcesEvent.getContent();
            if (resources != null) {
                displayNotSeeingNetworkDialog(resources);
            }
        });
    }

    /**
     * LiveData re-delivers its latest value to a new observer, so a recreated view redraws and
     * logs the current state again.
     */
    private void handleFetchSsidListStateChange(FetchSsidListState state) {
        initWithResources(state.getViewResources());
        logAnalytics(state);
    }

    private void initWithResources(SearchNetworkResources resources) {
        // The shared template helper fills the common fields; the body link below then replaces
        // the body text with linked text.
        TemplateLayoutUtils.initTemplateWithResources(binding.content, resources);

        // Without link text, the plain body set by the template stays as it is.
        if (resources.getBodyLinkText() != null) {
            initBodyLinkText(binding.content.getBodyView(), resources.getBodyText(), resources.getBodyLinkText(), resources.getBodyLinkListener());
        }

        // An illustration is shown as a static image in the same view used for the pulsing
        // animation.
        if (resources.getBottomIllustration() != null) {
            binding.pulsingAnimationView.setImageDrawable(resources.getBottomIllustration());
            binding.pulsingAnimationView.setVisibility(View.VISIBLE);
        } else {
            binding.pulsingAnimationView.setVisibility(View.GONE);
        }

        // The animation check runs after the illustration check. With no animation, the view is
        // hidden unless an illustration was set above.
        if (resources.getAnimation() != null) {
            binding.pulsingAnimationView.start(resources.getAnimation());
        } else {
            binding.pulsingAnimationView.stop();
            if (resources.getBottomIllustration() == null) {
                binding.pulsingAnimationView.setVisibility(View.GONE);
            }
        }

        // The list can be null, which hides the list section and the other-network button.
        initNetworkList(resources.getSsidList());
    }

    private void initBodyLinkText(TextView textView, CharSequence bodyText, @Nullable CharSequence linkText, @Nullable View.OnClickListener listener) {
        CharSequence charSequence = new SpannableStringBuilder(requireContext(), bodyText)
                .addLinkedText(textView, linkText, listener)
                .build();

        textView.setText(charSequence);
    }

    /**
     * Null and empty differ: an empty list shows an empty section with the other-network button,
     * while null hides both.
     */
    private void initNetworkList(@Nullable List<WifiSsidInfo> ssidList) {
        if (ssidList != null) {
            // Clearing first means each new state replaces the rows; with three networks, exactly
            // three rows remain after any number of redraws.
            binding.wifiNetworksSection.clearSection();
            for (WifiSsidInfo networkInfo : ssidList) {
                // Copied into a final local so that the click lambda captures this row's SSID.
                final String ssid = networkInfo.getSsid();
                final Integer signalStrength = networkInfo.getRssi();

                RowComponent rowComponent = new RowComponent(requireContext());
                rowComponent.initTitleTextView(ssid);
                // The signal icon comes from the rssi value and is added only when the view model
                // enables strength display.
                if (wifiNetworksSetupViewModel.showNetworkStrength()) {
                    rowComponent.initValueIndicator(UiUtils.getWifiSignalDrawable(signalStrength));
                }
                rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                rowComponent.setOnClickListener(v -> {
                    onSsidSelected(ssid);
                    Analytics.logEvent(AnalyticsEvent.Wifi_Setup_List_Item_Selected);
                });

                binding.wifiNetworksSection.addSectionRow(rowComponent);
            }
            binding.wifiNetworksSection.setVisibility(View.VISIBLE);
            binding.otherNetworkBtn.setVisibility(View.VISIBLE);
        } else {
            binding.wifiNetworksSection.setVisibility(View.GONE);
            binding.otherNetworkBtn.setVisibility(View.GONE);
        }
    }

    /**
     * States other than these four, such as FetchingNetworks, log nothing here.
     */
    private void logAnalytics(FetchSsidListState state) {
        if (state instanceof FetchSsidListState.Success) {
            Analytics.logEvent(wifiNetworksSetupViewModel.getAnalyticsEventForDisplayingNetworks());
        } else if (state instanceof FetchSsidListState.NoNetworksFound) {
            Analytics.logEvent(AnalyticsEvent.Wifi_Setup_No_Networks);
        } else if (state instanceof FetchSsidListState.Pending) {
            Analytics.logEvent(AnalyticsEvent.Wifi_Search_Taking_Longer);
        } else if (state instanceof FetchSsidListState.Failure) {
            Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Something_Went_Wrong);
        }
    }

    private void logCameraOnboardCloseClick() {
        // Reads the current value instead of observing it; a null value fails every instanceof
        // check and returns without logging.
        FetchSsidListState state = wifiNetworksSetupViewModel.getFetchSsidListState().getValue();

        String screenName;

        if (state instanceof FetchSsidListState.FetchingNetworks) {
            screenName = "Searching_Networks";
        } else if (state instanceof FetchSsidListState.NoNetworksFound) {
            screenName = "No_Networks_Detected";
        } else if (state instanceof FetchSsidListState.Failure) {
            screenName = "Network_Error";
        } else if (state instanceof FetchSsidListState.Success) {
            screenName = "Wifi_Network_List";
        } else {
            return;
        }

        Bundle bundle = new Bundle();
        // The event carries the camera type, the screen shown when close was tapped and the camera
        // serial.
        bundle.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(wifiNetworksSetupViewModel.getCameraModel()));
        bundle.putString("Screen", screenName);
        bundle.putString("serial", wifiNetworksSetupViewModel.getCameraSerial());

        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, bundle);
    }

    private void onNotNowClicked() {
        // Inflated with a null root because the dialog becomes its parent through setView.
        PageTemplateLayout content = (PageTemplateLayout) getLayoutInflater().inflate(R.layout.why_connect_to_wifi_dialog, null);
        content.initSecondaryActionButton(R.string.i_dont_have_wifi, SsButtonStyle.TERTIARY);
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setView(content)
                .create();
        // The first listener only dismisses and logs acceptance; the second also tells the view
        // model that setup was skipped.
        content.setActionButtonClickListeners(v -> {
            dialog.dismiss();
            Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Benefits_Accept);
        }, v -> {
            dialog.dismiss();
            wifiNetworksSetupViewModel.onSetupSkipped();
            Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Benefits_Reject);
        });
        DialogUtils.showBottomAnchoredDialog(dialog);

        // Logged when the dialog is shown, before either button is tapped.
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Not_Now_Clicked);
    }

    private void onSsidSelected(String ssid) {
        // A null result means the SSID is accepted; otherwise it is the string resource for the
        // explanation.
        Integer unsupportedMessageRes = wifiNetworksSetupViewModel.validateSsid(ssid);

        if (unsupportedMessageRes == null) {
            navigateToEnterWifiPwdFragment(ssid);
        } else {
            // The OK button has no listener, so it only closes the dialog and the user stays on
            // the list.
            new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.unsupported_wifi_ssid)
                    .setMessage(unsupportedMessageRes)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
        }
    }

    private void navigateToEnterWifiPwdFragment(String ssid) {
        // The SSID is stored in the shared view model before navigating, so it is already set when
        // the password destination opens.
        wifiNetworksSetupViewModel.setSelectedWifiName(ssid);
        navController.navigate(R.id.action_searchWifiNetworksFragment_to_enterWifiPasswordFragment);
    }

    private void displayNotSeeingNetworkDialog(TemplateResources resources) {
        BottomPanelContentView containerView = new BottomPanelContentView(requireContext());
        // With attachToRoot true, inflate returns containerView itself, so the findViewById below
        // searches the panel including the inflated layout.
        View dialogContent = getLayoutInflater().inflate(R.layout.not_seen_network_panel, containerView, true);
        PageTemplateLayout content = dialogContent.findViewById(R.id.content);
        TemplateLayoutUtils.initTemplateWithResources(content, resources);
        Dialog dialog = DialogUtils.createBottomPanelDialog(requireContext(), containerView);
        content.setActionButtonClickListeners(v -> {
            // The rescan is requested before dismissing; the new results arrive through the fetch
            // state observer.
            wifiNetworksSetupViewModel.onReScanNetworks();
            dialog.dismiss();
        }, v -> {
            dialog.dismiss();
            viewTroubleshooting();
        });

        dialog.show();

        // The bundle tags the event with the Wi-Fi setup type from getAnalyticsBundle.
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Not_Seeing_Network, getAnalyticsBundle());
    }

    private void initOtherNetworkButton() {
        binding.otherNetworkBtn.setOnClickListener(v -> {
            // Goes to the same destination as the enter-SSID-manually event from the view model.
            navController.navigate(R.id.action_searchWifiNetworksFragment_to_enterNetworkNameFragment);
            Analytics.logEvent(AnalyticsEvent.Wifi_Setup_List_Other_Selected);
        });
    }

    private void showPreviousWifiInfoFoundDialog(String ssid) {
        BottomPanelContentView containerView = new BottomPanelContentView(requireContext());
        // Inflated without attaching, then added to containerView just before the dialog is shown.
        View dialogContent = getLayoutInflater().inflate(R.layout.connected_network_dialog, containerView, false);
        PageTemplateLayout content = dialogContent.findViewById(R.id.content);
        // The SSID is put into the formatted string, and fromHtml with flag 0 renders that
        // string's markup in the headline.
        content.initHeadlineView(Html.fromHtml(getString(R.string.connect_your_base_station_to_wifi, ssid), 0));
        content.initBodyView(R.string.connect_wifi_prompt);
        content.initPrimaryActionButton(R.string.yes_connect);
        content.initSecondaryActionButton(R.string.no_choose_other_networks, SsButtonStyle.TERTIARY);

        Dialog dialog = DialogUtils.createBottomPanelDialog(requireContext(), containerView);
        content.setActionButtonClickListeners(v -> {
            // Stores the remembered SSID and goes straight to the password step, without the
            // validateSsid check used for list rows.
            navigateToEnterWifiPwdFragment(ssid);
            dialog.dismiss();
            Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Connected_Yes);
        }, v -> {
            // Declining only closes the dialog, leaving the network list usable.
            dialog.dismiss();
            Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Connected_No);
        });

        // Must happen before show so the panel has its content when displayed.
        containerView.addView(dialogContent);
        dialog.show();

        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Connected_Network_Prompt);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not hold views after they are destroyed while it sits on
        // the back stack.
        binding = null;
    }

    private void viewTroubleshooting() {
        // Picks the camera or base-station troubleshooting article depending on isCameraSetup.
        String url = wifiNetworksSetupViewModel.isCameraSetup() ?
                "https://support.vendor.example/articles/cameras/cant-connect-camera-to-wifi-during-setup" :
                "https://support.vendor.example/articles/base-station/cant-connect-base-station-to-wifi-during-setup";

        Utility.openUrlInBrowser(url, requireContext());
        // Logged after the browser is asked to open the page, with the same setup-type bundle as
        // the dialog event.
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Not_Seeing_Network_Help, getAnalyticsBundle());
    }

    /**
     * Builds a fresh bundle on each call, so the two events using it never share a mutable
     * instance.
     */
    protected Bundle getAnalyticsBundle() {
        String deviceType = wifiNetworksSetupViewModel.getWifiSetupType();
        Bundle bundle = new Bundle();
        bundle.putString("wifi_setup_type", deviceType);
        return bundle;
    }
}
