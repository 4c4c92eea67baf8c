/*
 * Asks a base station, through the shared WifiNetworksSetupViewModel, for the Wi-Fi networks it
 * sees and turns the answer into one of three screens. onStart starts a search: it shows the
 * animated waiting view, observes the view model's LiveData and posts a one-minute "taking longer"
 * message. The observer hides the waiting views, cancels that message and shows a network list, a
 * no-networks screen or an error screen with retry. Picking a network stores its name in the view
 * model and navigates to password entry. onStop removes the observer, cancels the search and
 * clears pending messages, and every state change is recorded through setScreenName.
 */
package com.normetra.mobile.views.general_settings.wifi_networks_setup;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;
import com.normetra.mobile.models.repositories.SsUserRepository;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SearchWifiNetworksFragment extends NavComponentBaseFragment {

    /**
     * Bound fields stay non-private so the view binder in this package can assign them.
     */
    @BindView(R.id.dark_gray_circle)
    protected ImageView waitingView;

    @BindView(R.id.content)
    protected PageTemplateLayout screenContent;

    @BindView(R.id.wifi_networks_section)
    protected SectionViewGroup wifiNetworksSection;

    @BindView(R.id.base_station_image)
    protected ImageView bsImage;

    @BindView(R.id.other_network_btn)
    protected MaterialButton otherNetworkButton;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; it only carries the timeout message, so
     * removeCallbacksAndMessages(null) clears it completely.
     */
    private final Handler handler = new Handler();
    private WifiNetworksSetupViewModel wifiNetworksSetupViewModel;

    /**
     * Kept so the next search, or onStop, removes the observer from the same LiveData it was added
     * to.
     */
    private LiveData<List<WifiSsidInfo>> baseStationWifiSsidsLiveData;

    private Animation animation;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_wifi_network, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded before displaySearchForWifiView, which starts it on the waiting view.
        animation = AnimationUtils.loadAnimation(requireContext(), R.anim.bs_waiting_animation);
        wifiNetworksSetupViewModel = new ViewModelProvider(requireActivity()).get(WifiNetworksSetupViewModel.class);
        // Shows the waiting state at once; onStart shows it again and starts the actual request.
        displaySearchForWifiView();
        setToolbarTitle("");
        Analytics.logEvent(AnalyticsEvent.Searching_Wifi_Networks_Viewed);
    }

    private void displaySearchForWifiView() {
        // Both views are set visible explicitly because hideSearchWifiNetworksView sets them GONE,
        // and a retry comes back through here.
        bsImage.setVisibility(View.VISIBLE);
        waitingView.setVisibility(View.VISIBLE);

        CharSequence labelText = wifiNetworksSetupViewModel.getLabelText();
        if (labelText != null) {
            screenContent.initLabelView(labelText);
        }
        screenContent.initHeadlineView(R.string.searching_wifi_networks);
        screenContent.initBodyView(R.string.searching_wifi_networks_description);
        screenContent.initMainIcon(R.drawable.wifi_bubble_shadow);

        waitingView.startAnimation(animation);

        setScreenName(BSWifiSetupScreens.SEARCHING_SSIDS);
    }

    /**
     * A non-empty list shows the rows, an empty list shows "no networks found", and null shows the
     * error screen; for example, two networks give two rows, and [] gives the no-networks page.
     */
    private void handleWifiNetworksApiResponse(List<WifiSsidInfo> baseStationWifiSsids) {
        // Hide the waiting views before showing the result
        hideSearchWifiNetworksView();
        // Drops the pending one-minute callback so it cannot later overwrite the result's body
        // text with the "taking longer" message.
        handler.removeCallbacksAndMessages(null);
        if (baseStationWifiSsids != null) {
            if (!baseStationWifiSsids.isEmpty()) {
                displayAvailableWifiNetworks(baseStationWifiSsids);
            } else {
                // no network found by base station
                displayNoWifiNetworksView(false);
            }
        } else {
            // Something went wrong when contacting the BS
            displayNoWifiNetworksView(true);
        }
    }

    private void displayAvailableWifiNetworks(List<WifiSsidInfo> baseStationWifiSsids) {
        screenContent.initHeadlineView(R.string.select_a_network);
        screenContent.initBodyView(R.string.select_network_description);
        // Adds the "not seen your network" link to the body view that was just initialised.
        handleSelectNetworkDescClick(screenContent.getBodyView(), getString(R.string.select_network_description));
        // Clearing first keeps a retry or a restarted search from stacking duplicate rows.
        wifiNetworksSection.clearSection();
        for (WifiSsidInfo wifiSsidInfo : baseStationWifiSsids) {
            // Each row's click lambda captures its own ssid local.
            String ssid = wifiSsidInfo.getSsid();
            Integer rssi = wifiSsidInfo.getRssi();
            RowComponent ssidRowItem = new RowComponent(requireContext());
            ssidRowItem.initTitleTextView(ssid);
            ssidRowItem.initValueIndicator(UiUtils.getWifiSignalDrawable(rssi));
            ssidRowItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            ssidRowItem.setOnClickListener(view -> {
                navigateToEnterWifiPwdFragment(ssid);
                Analytics.logEvent(AnalyticsEvent.Wifi_Setup_List_Item_Selected);
            });
            wifiNetworksSection.addSectionRow(ssidRowItem);
        }

        // Runs after the rows exist, so the prompt about a known network appears over the filled
        // list.
        checkForPreviouslyUsedWifiSsid(baseStationWifiSsids);

        initOtherNetworkButton();

        // The Not now button appears only when the view model asks for it.
        if (wifiNetworksSetupViewModel.isDisplayingNotNowButton()) {
            // Setup not_now button for skipping process if needed
            screenContent.initPrimaryActionButton(R.string.not_now, SsButtonStyle.TERTIARY);
            screenContent.setActionButtonClickListeners(view -> onNotNowClicked(), null);
        }
        setScreenName(BSWifiSetupScreens.SSID_LIST);
    }

    private void onNotNowClicked() {
        final PageTemplateLayout screen = (PageTemplateLayout) getLayoutInflater().inflate(R.layout.why_connect_to_wifi_dialog, null);

        // The skip button's label depends on whether the subscription is preactivated.
        screen.initSecondaryActionButton(
                wifiNetworksSetupViewModel.isSubscriptionPreactivated() ? R.string.not_now : R.string.i_dont_have_wifi,
                SsButtonStyle.TERTIARY);

        AlertDialog whyConnectToWifiDialog = UiUtils.getCustomViewAlertDialog(requireContext(), screen);

        // The first listener belongs to the primary button and keeps the user on the list; the
        // second belongs to the secondary button and skips the setup through the view model.
        screen.setActionButtonClickListeners(view -> {
                    //dismiss dialog and stay on the network list
                    whyConnectToWifiDialog.dismiss();
                    Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Benefits_Accept);
                },
                view -> {
                    //dismiss dialog and skip the setup
                    whyConnectToWifiDialog.dismiss();
                    wifiNetworksSetupViewModel.onSetupSkipped();
                    Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Benefits_Reject);
                });
        UiUtils.showBottomAnchoredDialog(whyConnectToWifiDialog);
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Not_Now_Clicked);
    }

    private void navigateToEnterWifiPwdFragment(String ssid) {
        // The name must be stored before navigating, because EnterWifiPasswordFragment reads it
        // for its headline and password pre-fill.
        wifiNetworksSetupViewModel.setSelectedWifiName(ssid);
        navController.navigate(R.id.action_searchWifiNetworksFragment_to_enterWifiPasswordFragment);
    }

    /**
     * Stops at the first network, in the base station's order, whose SSID a camera uses, so at
     * most one dialog opens; with networks [A, B] and camera SSIDs {B, A}, the dialog names A.
     */
    private void checkForPreviouslyUsedWifiSsid(List<WifiSsidInfo> baseStationWifiSsids) {
        final Set<String> wifiCamerasSsids = getCamerasSsids();
        if (wifiCamerasSsids.isEmpty()) {
            return;
        }
        for (WifiSsidInfo wifiSsidInfo : baseStationWifiSsids) {
            String ssid = wifiSsidInfo.getSsid();
            if (wifiCamerasSsids.contains(ssid)) {
                showPreviousWifiInfoFoundDialog(ssid);
                break;
            }
        }
    }

    /**
     * Collects the Wi-Fi SSID of each camera for the current sid into a HashSet, so cameras
     * sharing a network count once; with no cameras the set is empty.
     */
    private Set<String> getCamerasSsids() {
        final List<SsCamera> cameras = SsUserRepository.getInstance().getUser().getCamerasForSid(getCurrentSid());
        final Set<String> wifiSsids = new HashSet<>();
        for (SsCamera camera : cameras) {
            wifiSsids.add(camera.getCameraSettings().getWifiSsid());
        }
        return wifiSsids;
    }

    private void handleSelectNetworkDescClick(TextView bodyView, String selectNetwork) {
        UiUtils.addLinkedText(
                getContext(),
                bodyView,
                selectNetwork,
                getString(R.string.not_seen_your_network),
                view -> {
                    BottomPanelContentView mainView = new BottomPanelContentView(requireContext());
                    LayoutInflater inflater = getLayoutInflater();
                    // Inflated without a parent, then placed inside the bottom-panel container
                    // that the dialog shows.
                    View notYetFoundView = inflater.inflate(R.layout.not_seen_network_panel, null);
                    mainView.addView(notYetFoundView);
                    PageTemplateLayout screen = (PageTemplateLayout) notYetFoundView.findViewById(R.id.content);
                    Dialog notFoundNetworkDialog = UiUtils.getBottomPanelDialog(requireContext(), mainView);
                    // Only the primary button gets a listener, and it just dismisses the panel.
                    screen.setActionButtonClickListeners(closeClickedView -> notFoundNetworkDialog.dismiss(), null);
                    notFoundNetworkDialog.show();
                    Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Not_Seeing_Network);
                }
        );
    }

    private void initOtherNetworkButton() {
        // The other-network button stays hidden until a list of networks is shown.
        otherNetworkButton.setVisibility(View.VISIBLE);
        otherNetworkButton.setOnClickListener(view -> {
            navController.navigate(R.id.action_searchWifiNetworksFragment_to_enterNetworkNameFragment);
            Analytics.logEvent(AnalyticsEvent.Wifi_Setup_List_Other_Selected);
        });
    }

    private void displayNoWifiNetworksView(boolean isSomethingWentWrong) {
        // Stretches the page to fill its parent in both directions for the no-networks layout.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        screenContent.setLayoutParams(params);

        // True means the base-station call returned null; false means it returned an empty list.
        if (isSomethingWentWrong) {
            screenContent.initHeadlineView(R.string.something_went_wrong);
            screenContent.initBodyView(R.string.manually_input_your_network_name);
            screenContent.initSecondaryActionButton(R.string.manually_input_network, SsButtonStyle.TERTIARY);
            Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Something_Went_Wrong);
            setScreenName(BSWifiSetupScreens.NO_SSIDS_SOMETHING_WENT_WRONG);
        } else {
            screenContent.initHeadlineView(R.string.no_wifi_network_found_title);
            screenContent.initBodyView(R.string.no_wifi_network_found_description);
            handleSelectNetworkDescClick(screenContent.getBodyView(), getString(R.string.no_wifi_network_found_description));
            screenContent.initSecondaryActionButton(R.string.input_network_name, SsButtonStyle.TERTIARY);
            Analytics.logEvent(AnalyticsEvent.Wifi_Setup_No_Networks);
            setScreenName(BSWifiSetupScreens.NO_SSIDS);
        }

        screenContent.initMainIcon(R.drawable.no_wifi_bubble);
        screenContent.getMainIcon().setVisibility(View.VISIBLE);
        // Retry is the primary button and manual entry the secondary; both are made visible below.
        screenContent.initPrimaryActionButton(R.string.retry);
        screenContent.setActionButtonVisibility(View.VISIBLE, View.VISIBLE);
        screenContent.setActionButtonClickListeners(
                view -> {
                    //retry clicked
                    screenContent.setActionButtonVisibility(View.GONE, View.GONE);
                    startSearchingForWifi();
                },
                view -> {
                    //input network clicked
                    navController.navigate(R.id.action_searchWifiNetworksFragment_to_enterNetworkNameFragment);
                });
    }

    private void hideSearchWifiNetworksView() {
        // The main icon may be null here, so it is checked before it is hidden.
        if (screenContent.getMainIcon() != null) {
            screenContent.getMainIcon().setVisibility(View.GONE);
        }
        bsImage.setVisibility(View.GONE);
        waitingView.setVisibility(View.GONE);
        waitingView.clearAnimation();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start runs a fresh search, so returning to this screen from a later step searches
        // again.
        startSearchingForWifi();
    }

    private void startSearchingForWifi() {
        displaySearchForWifiView();
        // Detaches the observer from the previous LiveData before replacing it, so an older
        // request cannot deliver a second result.
        if (baseStationWifiSsidsLiveData != null) {
            baseStationWifiSsidsLiveData.removeObserver(getBaseStationWifiSsidsObserver);
        }
        baseStationWifiSsidsLiveData = wifiNetworksSetupViewModel.getBaseStationWifiSsids();
        // The activity is the lifecycle owner, so the observer is not removed when this fragment
        // stops; onStop removes it explicitly.
        baseStationWifiSsidsLiveData.observe(requireActivity(), getBaseStationWifiSsidsObserver);
        // if the request is taking too long show the taking longer than usual message.
        handler.postDelayed(() -> {
            screenContent.initBodyView(R.string.taking_longer_than_usual);
            Analytics.logEvent(AnalyticsEvent.Wifi_Search_Taking_Longer);
            setScreenName(BSWifiSetupScreens.WIFI_SEARCH_TAKING_LONGER);
        }, TimeUnit.MINUTES.toMillis(1));
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart always runs before onStop and assigns the LiveData, so it is not null here.
        baseStationWifiSsidsLiveData.removeObserver(getBaseStationWifiSsidsObserver);
        wifiNetworksSetupViewModel.cancelSearchForWifiOperation();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Held in a field because each evaluation of a method reference makes a new object, and
     * removeObserver needs the exact instance that observe registered.
     */
    private final Observer<List<WifiSsidInfo>> getBaseStationWifiSsidsObserver =
            this::handleWifiNetworksApiResponse;

    private void showPreviousWifiInfoFoundDialog(String foundWifiName) {
        final BottomPanelContentView bottomPanelContentView = new BottomPanelContentView(requireContext());
        final View connectedNetworkDialogContent = getLayoutInflater().inflate(R.layout.connected_network_dialog, null);
        final PageTemplateLayout screen = connectedNetworkDialogContent.findViewById(R.id.content);

        screen.initHeadlineView(Html.fromHtml(getString(R.string.connect_your_base_station_to_wifi, foundWifiName)));
        screen.initBodyView(R.string.connect_wifi_prompt);
        screen.initPrimaryActionButton(R.string.yes_connect);
        screen.initSecondaryActionButton(R.string.no_choose_other_networks, SsButtonStyle.TERTIARY);

        // The dialog is created before the listeners are set so they can dismiss it; its content
        // is added afterwards, still before show.
        Dialog previousWifiDialog = UiUtils.getBottomPanelDialog(requireContext(), bottomPanelContentView);
        screen.setActionButtonClickListeners(
                view -> {
                    // Stores the name and navigates before the dialog is dismissed.
                    navigateToEnterWifiPwdFragment(foundWifiName);
                    previousWifiDialog.dismiss();
                    Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Connected_Yes);
                },
                view -> {
                    previousWifiDialog.dismiss();
                    Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Connected_No);
                });

        bottomPanelContentView.addView(connectedNetworkDialogContent);

        previousWifiDialog.show();
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Connected_Network_Prompt);
    }

    private void setScreenName(BSWifiSetupScreens screenName) {
        this.wifiNetworksSetupViewModel.setCurrentScreen(screenName);
    }

    @Override
    protected boolean onBackPressClick() {
        // Returns true without the base-class back handling or the back-press logging that
        // EnterWifiPasswordFragment uses.
        return true;
    }
}
