/*
 * Shows the password step of a Wi-Fi setup flow for the network picked earlier, sharing an
 * activity-scoped WifiNetworksSetupViewModel with the other setup screens. onViewCreated gets that
 * view model before initView, which builds the headline from the selected network name, adds a
 * password field pre-filled with any stored password for it, and adds a button back to the network
 * search. Pressing Connect, or the keyboard's Next action, stores the typed password in the view
 * model and navigates to the connecting screen, then records the click time and logs an analytics
 * event. onResume focuses the field and opens the keyboard.
 */
package com.normetra.mobile.views.general_settings.wifi_networks_setup;

import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class EnterWifiPasswordFragment extends NavComponentBaseFragment {

    /**
     * Left non-private so the view binder in this package can assign it during onCreateView.
     */
    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    /**
     * Fetched from the activity, so it is the same instance the search screen wrote the selected
     * network name into.
     */
    private WifiNetworksSetupViewModel wifiNetworksSetupViewModel;

    /**
     * Built in code rather than from the layout; it is null until initView runs in onViewCreated,
     * which the lifecycle runs before onResume uses it.
     */
    private SsTextInputViewGroup networkPasswordInput;

    private MaterialButton differentNetworkButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Binding happens before the view is returned, so screen is set by the time onViewCreated
        // calls initView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wifiNetworksSetupViewModel = new ViewModelProvider(requireActivity()).get(WifiNetworksSetupViewModel.class);
        initView();
        // The current screen is recorded only after the page is built.
        wifiNetworksSetupViewModel.setCurrentScreen(BSWifiSetupScreens.ENTER_PW);
    }

    private void initView() {
        // The label is optional; a null label leaves the label view uninitialised.
        CharSequence labelText = wifiNetworksSetupViewModel.getLabelText();
        if (labelText != null) {
            screen.initLabelView(labelText);
        }
        // The selected name is passed as a format argument, and Html.fromHtml then turns any
        // markup in the formatted string into styled text.
        Spanned networkNameText = Html.fromHtml(getString(R.string.enter_password_for, wifiNetworksSetupViewModel.getSelectedWifiName()));
        screen.initHeadlineView(networkNameText);

        screen.initPrimaryActionButton(R.string.connect, true);
        // Only the primary button gets a listener; the null leaves the secondary button without
        // one.
        screen.setActionButtonClickListeners(view -> navigateToBSConnectToNetwork(), null);

        // getDimension returns float pixels and the cast truncates, so a value such as 52.5
        // becomes 52.
        int horizontalPadding = (int) getResources().getDimension(R.dimen.padding_20);

        /* create and add network password input */
        networkPasswordInput = new SsTextInputViewGroup(requireContext());
        // Only left and right padding are replaced; the view's own top and bottom padding are
        // kept.
        networkPasswordInput.setPadding(
                horizontalPadding, networkPasswordInput.getPaddingTop(),
                horizontalPadding, networkPasswordInput.getPaddingBottom());

        networkPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        networkPasswordInput.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        networkPasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Pressing Next on the keyboard clicks the primary button, so it takes the same path as
        // tapping Connect; if the buttons are missing, false leaves the action to default
        // handling.
        networkPasswordInput.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT && screen.getActionButtons() != null && screen.getActionButtons().getPrimaryButton() != null) {
                screen.getActionButtons().getPrimaryButton().callOnClick();
                return true;
            }
            return false;
        });

        // Pre-fills whatever password Utility has stored for this network name.
        networkPasswordInput.setText(Utility.getEnteredWiFiPassword(wifiNetworksSetupViewModel.getSelectedWifiName()));

        screen.addViewToCenterSection(networkPasswordInput);

        /* create and add different network button */
        differentNetworkButton = ComponentUtility.getNewMaterialButton(
                requireContext(),
                screen.getCenterSection(),
                SsButtonStyle.TERTIARY);

        differentNetworkButton.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        differentNetworkButton.setText(R.string.choose_different_network);

        // Top padding is forced to 0 while the bottom padding is kept.
        differentNetworkButton.setPadding(
                horizontalPadding, 0,
                horizontalPadding, differentNetworkButton.getPaddingBottom());

        differentNetworkButton.setOnClickListener(
                view -> navController.navigate(
                        R.id.action_enterWifiPasswordFragment_to_searchWifiNetworksFragment));

        screen.addViewToCenterSection(differentNetworkButton);
    }

    private void navigateToBSConnectToNetwork() {
        // The password is read at click time and stored before navigating so the connecting screen
        // can read it from the shared view model.
        wifiNetworksSetupViewModel.setSelectedWifiPwd(networkPasswordInput.getText().toString());
        navController.navigate(R.id.action_enterWifiPasswordFragment_to_baseStationConnectingToNetworkFragment);
        // The start time in epoch milliseconds is set after the navigate call.
        wifiNetworksSetupViewModel.setConnectClickStartTime(System.currentTimeMillis());
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Connect);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested before the keyboard is shown so the typed input goes into the
        // password field.
        networkPasswordInput.requestFocus();
        UiUtils.showKeyboard(requireContext());
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // The back event carries the screen name; the result of the base back handling is returned
        // unchanged.
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Back, getAnalyticsBundle());
        return super.onBackPressClick();
    }

    protected Bundle getAnalyticsBundle() {
        Bundle bundle = new Bundle();
        // The key "Screen" maps to "ENTER_PW", the enum constant's name.
        bundle.putString("Screen", BSWifiSetupScreens.ENTER_PW.name());
        return bundle;
    }
}
