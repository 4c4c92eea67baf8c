/*
 * Drives the screen shown while the base station joins the chosen Wi-Fi network, then swaps in a
 * success or error page on the same layout. On view creation it gets the activity-scoped
 * WifiNetworksSetupViewModel, shows the pulsing connecting state, and observes the LiveData
 * returned by connectBsToNetwork. Each result goes to handleConnectBsToNetworkResponse, which
 * hides the connecting views and fills the page template for that outcome. Every page reports its
 * BSWifiSetupScreens value to the view model. Error pages offer either a retry, which repeats the
 * show-then-request order, or a return to network search; onStop detaches the observer and cancels
 * the request.
 */
package com.normetra.mobile.views.general_settings.wifi_networks_setup;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class BaseStationConnectingToNetworkFragment extends NavComponentBaseFragment {

    @BindView(R.id.content)
    protected PageTemplateLayout screenContent;

    @BindView(R.id.dark_gray_circle)
    protected ImageView grayPulse;

    @BindView(R.id.ss_blue_circle)
    protected ImageView blueCircle;

    @BindView(R.id.base_station_image)
    protected ImageView bsImage;

    @BindView(R.id.wifi_bubble_icon)
    protected ImageView wifiBubbleIcon;

    /**
     * Loaded once per view creation and started on the gray pulse; hideBSConnectingViews clears it
     * again.
     */
    private Animation animation;
    private WifiNetworksSetupViewModel wifiNetworksSetupViewModel;
    /**
     * Keeps the LiveData from the latest request so onStop can detach the observer from it; it is
     * reassigned on every retry.
     */
    private LiveData<ConnectToNetworkResult> wifiStatusLiveData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bs_connecting_to_network, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animation = AnimationUtils.loadAnimation(requireContext(), R.anim.bs_waiting_animation);

        // Scoped to the activity, so the network name stored by EnterNetworkNameFragment is the
        // one read here.
        wifiNetworksSetupViewModel = new ViewModelProvider(requireActivity()).get(WifiNetworksSetupViewModel.class);
        // The layout must come after the animation is loaded, because it starts that animation,
        // and before the request, so the connecting state is on screen when results arrive.
        showBSConnectingToNetworkLayout();
        startConnectBStoNetworkRequest();
        setToolbarTitle("");
    }

    /**
     * Every branch except a suppressed ONLINE hides the pulse, base station and bubble views
     * first, so the result page replaces the connecting state instead of stacking over it.
     */
    private void handleConnectBsToNetworkResponse(ConnectToNetworkResult result) {
        switch (result) {
            case ONLINE:
                // If this check is false, an ONLINE result changes nothing here and the connecting
                // views stay on screen.
                if (wifiNetworksSetupViewModel.isDisplayingDefaultSuccessView()) {
                    hideBSConnectingViews();
                    showBsSuccessfullyConnectedToWifiLayout();
                }
                break;

            case WIFI_CONNECT_FAIL:
                hideBSConnectingViews();
                showWifiFailsToConnectLayout();
                break;

            case WIFI_AP_NOT_FOUND:
                hideBSConnectingViews();
                showNetworkNotFoundLayout();
                break;

            case WIFI_ERROR:
                hideBSConnectingViews();
                showWifiNotConnectedToInternetLayout();
                break;

            // UNKNOWN_ERROR, and any value not matched above, ends up on the generic error page.
            default:
                hideBSConnectingViews();
                showUnknownErrorLayout();
                break;
        }
    }

    /**
     * Also resets the page on retry: it re-shows the views hidden by hideBSConnectingViews,
     * restarts the pulse, and hides the main icon and both action buttons that an error page left
     * visible.
     */
    private void showBSConnectingToNetworkLayout() {
        grayPulse.setVisibility(View.VISIBLE);
        bsImage.setVisibility(View.VISIBLE);
        wifiBubbleIcon.setVisibility(View.VISIBLE);
        grayPulse.startAnimation(animation);

        CharSequence labelText = wifiNetworksSetupViewModel.getLabelText();
        // The label is only set when the view model has one; otherwise the template keeps whatever
        // it already shows.
        if (labelText != null) {
            screenContent.initLabelView(labelText);
        }

        // Html.fromHtml lets markup in the string resource style the inserted network name.
        screenContent.initHeadlineView(Html.fromHtml(getString(R.string.connecting_to_wifi, wifiNetworksSetupViewModel.getSelectedWifiName())));
        screenContent.initBodyView(R.string.this_may_take_a_minute);
        if (screenContent.getMainIcon() != null) {
            screenContent.getMainIcon().setVisibility(View.GONE);
        }
        screenContent.setActionButtonVisibility(View.GONE, View.GONE);
        setScreenName(BSWifiSetupScreens.CONNECTING);
    }

    /**
     * Used for WIFI_CONNECT_FAIL; unlike the other error pages, its primary button goes to
     * password entry instead of retrying in place.
     */
    private void showWifiFailsToConnectLayout() {
        screenContent.initHeadlineView(Html.fromHtml(getString(R.string.bs_cant_connect_to_wifi, wifiNetworksSetupViewModel.getSelectedWifiName())));
        screenContent.initBodyView(R.string.wrong_password_entered);
        screenContent.initMainIcon(R.drawable.no_wifi_bubble);
        screenContent.initPrimaryActionButton(R.string.re_enter_password);
        screenContent.initSecondaryActionButton(R.string.choose_different_network, SsButtonStyle.TERTIARY);
        screenContent.setActionButtonClickListeners(
                view -> {
                    navController.navigate(R.id.action_baseStationConnectingToNetworkFragment_to_enterWifiPasswordFragment);
                    wifiNetworksSetupViewModel.logActionButtonsClickAnalyticsEvent(AnalyticsEvent.Wifi_Setup_Error_Retry);
                },
                view -> {
                    navController.navigate(R.id.action_baseStationConnectingToNetworkFragment_to_searchWifiNetworksFragment);
                    wifiNetworksSetupViewModel.logActionButtonsClickAnalyticsEvent(AnalyticsEvent.Wifi_Setup_Error_Other);
                }
        );
        // Logged when the page is built, so it is recorded once per failed attempt, separately
        // from any button click.
        wifiNetworksSetupViewModel.logAnalyticsForFailure(AnalyticsEvent.Wifi_Setup_Error);
        setScreenName(BSWifiSetupScreens.WIFI_CONNECT_FAIL);
    }

    private void showWifiNotConnectedToInternetLayout() {
        screenContent.initHeadlineView(Html.fromHtml(getString(R.string.wifi_not_connected_to_internet, wifiNetworksSetupViewModel.getSelectedWifiName())));
        screenContent.initBodyView(R.string.contact_internet_provider);
        errorPageLayout();
        wifiNetworksSetupViewModel.logAnalyticsForFailure(AnalyticsEvent.Wifi_Setup_Error);
        setScreenName(BSWifiSetupScreens.WIFI_ERROR);
    }

    private void showNetworkNotFoundLayout() {
        screenContent.initHeadlineView(Html.fromHtml(getString(R.string.bs_cant_connect_to_wifi, wifiNetworksSetupViewModel.getSelectedWifiName())));
        screenContent.initBodyView(R.string.move_bs_closer_to_wifi_router);
        errorPageLayout();
        wifiNetworksSetupViewModel.logAnalyticsForFailure(AnalyticsEvent.Wifi_Setup_Error);
        setScreenName(BSWifiSetupScreens.WIFI_AP_NOT_FOUND);
    }

    /**
     * Reuses the base station and bubble views that the handler just hid: it swaps the bubble to
     * the success drawable and reveals the blue circle.
     */
    private void showBsSuccessfullyConnectedToWifiLayout() {
        if (screenContent.getMainIcon() != null) {
            screenContent.getMainIcon().setVisibility(View.GONE);
        }

        wifiBubbleIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.wifi_bubble_success));
        bsImage.setVisibility(View.VISIBLE);
        wifiBubbleIcon.setVisibility(View.VISIBLE);

        screenContent.initHeadlineView(Html.fromHtml(getString(R.string.bs_is_connected_to_wifi, wifiNetworksSetupViewModel.getSelectedWifiName())));
        screenContent.initBodyView("");
        screenContent.initPrimaryActionButton(R.string.button_text_done);
        // Only the Done button is shown, which is why the second click listener below is null.
        screenContent.setActionButtonVisibility(View.VISIBLE, View.GONE);
        screenContent.setActionButtonClickListeners(v -> {
            // Done finishes the host activity and logs Wifi_Setup_Done only when the fragment is
            // still attached.
            if (getActivity() != null) {
                getActivity().finish();
                Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Done);
            }
        }, null);
        blueCircle.setVisibility(View.VISIBLE);
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Success);
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Duration, getDurationAnalyticsBundle());
        setScreenName(BSWifiSetupScreens.SUCCESS);
    }

    private Bundle getDurationAnalyticsBundle() {
        Bundle bundle = new Bundle();
        // Seconds elapsed since the connect button was clicked
        bundle.putLong("Time_Spent", (System.currentTimeMillis() - wifiNetworksSetupViewModel.getConnectClickStartTime()) / 1000);
        return bundle;
    }

    /**
     * Returns true without calling the base method, so this screen skips the base back handling
     * that EnterNetworkNameFragment delegates to.
     */
    @Override
    protected boolean onBackPressClick() {
        return true;
    }

    private void showUnknownErrorLayout() {
        screenContent.initHeadlineView(R.string.something_went_wrong);
        screenContent.initBodyView(R.string.generic_backend_error_try_again);
        errorPageLayout();
        wifiNetworksSetupViewModel.logAnalyticsForFailure(AnalyticsEvent.Wifi_Setup_Error);
        setScreenName(BSWifiSetupScreens.WIFI_CONNECTION_UNKNOWN_ERROR);
    }

    /**
     * Shared by the not-found, no-internet and unknown-error pages; the main icon is made visible
     * again because the connecting layout had hidden it.
     */
    private void errorPageLayout() {
        screenContent.initMainIcon(R.drawable.no_wifi_bubble);
        screenContent.initPrimaryActionButton(R.string.retry);
        screenContent.initSecondaryActionButton(R.string.choose_different_network, SsButtonStyle.TERTIARY);
        if (screenContent.getMainIcon() != null) {
            screenContent.getMainIcon().setVisibility(View.VISIBLE);
        }

        screenContent.setActionButtonClickListeners(
                view -> {
                    // Retry repeats the same two steps as onViewCreated, in the same order,
                    // without leaving this screen.
                    showBSConnectingToNetworkLayout();
                    startConnectBStoNetworkRequest();
                    wifiNetworksSetupViewModel.logActionButtonsClickAnalyticsEvent(AnalyticsEvent.Wifi_Setup_Error_Retry);
                },
                view -> {
                    navController.navigate(R.id.action_baseStationConnectingToNetworkFragment_to_searchWifiNetworksFragment);
                    wifiNetworksSetupViewModel.logActionButtonsClickAnalyticsEvent(AnalyticsEvent.Wifi_Setup_Error_Other);
                }
        );
    }

    /**
     * The animation is cleared before the view is hidden so the pulse stops running; the blue
     * circle is left unchanged.
     */
    private void hideBSConnectingViews() {
        grayPulse.clearAnimation();
        grayPulse.setVisibility(View.GONE);
        bsImage.setVisibility(View.GONE);
        wifiBubbleIcon.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void startConnectBStoNetworkRequest() {
        wifiStatusLiveData = wifiNetworksSetupViewModel.connectBsToNetwork();
        // The activity is the lifecycle owner, so the observer would keep getting results after
        // this fragment stops; onStop removes it for that reason.
        wifiStatusLiveData.observe(requireActivity(), connectBsToNetworkRequestObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removal must use the same observer instance that was passed to observe, so the field
        // below is used in both places.
        wifiStatusLiveData.removeObserver(connectBsToNetworkRequestObserver);
        wifiNetworksSetupViewModel.cancelConnectBStoWifiRequest();
    }

    /**
     * A single final instance rather than a new lambda at each call site, because removeObserver
     * only removes the exact instance that was registered.
     */
    private final Observer<ConnectToNetworkResult> connectBsToNetworkRequestObserver = result -> handleConnectBsToNetworkResponse(result);

    private void setScreenName(BSWifiSetupScreens screen) {
        wifiNetworksSetupViewModel.setCurrentScreen(screen);
    }
}
