/*
 * Screen where the user types a Wi-Fi network name by hand. The Next button stays disabled until
 * the input holds non-blank text; the keyboard's Next action clicks that button only while it is
 * enabled. On Next, the name is stored in the activity-scoped view model and navigation moves to
 * password entry. Back presses log an analytics event naming this screen before the base handling
 * runs.
 */
package com.normetra.mobile.views.general_settings.wifi_networks_setup;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.utils.ui.UiUtils;

public class EnterNetworkNameFragment extends NavComponentBaseFragment{

    @BindView(R.id.content)
    protected PageTemplateLayout screen;

    @BindView(R.id.network_name_input)
    protected SsTextInputViewGroup networkNameInput;

    private WifiNetworksSetupViewModel wifiNetworksSetupViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_network_name, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the name stored here is the one the later connecting screen
        // reads.
        wifiNetworksSetupViewModel = new ViewModelProvider(requireActivity()).get(WifiNetworksSetupViewModel.class);
        initView();
        wifiNetworksSetupViewModel.setCurrentScreen(BSWifiSetupScreens.ENTER_SSID);
        setToolbarTitle("");
    }

    private void initView() {
        CharSequence labelText = wifiNetworksSetupViewModel.getLabelText();
        if (labelText != null) {
            screen.initLabelView(labelText);
        }
        screen.initHeadlineView(R.string.enter_your_network_name);
        screen.initBodyView(R.string.network_2_4ghz_wifi_instruction);
        // The primary button starts disabled; the text watcher below is the only place that
        // enables it.
        screen.setActionButtonClickListeners(v -> onNextClicked(), null);
        screen.enablePrimaryActionButton(false);

        // Plain text with suggestions turned off, so the keyboard does not offer replacements for
        // a network name.
        networkNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        networkNameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The no-argument toLowerCase uses the device's default locale.
        networkNameInput.setHintText(getString(R.string.network_name).toLowerCase());

        networkNameInput.setOnEditorActionListener((v, actionId, event) -> {
            // Checking isEnabled stops the keyboard action from getting past the blank-name rule;
            // returning false lets the default editor handling run.
            if(actionId == EditorInfo.IME_ACTION_NEXT && screen.getActionButtons() != null && screen.getActionButtons().getPrimaryButton() != null
                    && screen.getActionButtons().getPrimaryButton().isEnabled()) {
                screen.getActionButtons().getPrimaryButton().callOnClick();
                return true;
            }
            return false;
        });

        networkNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input of only spaces keeps the button disabled, while " Home "
                // enables it.
                screen.enablePrimaryActionButton(s.toString().trim().length() > 0);
            }
        });
    }

    private void onNextClicked(){
        // The stored name is the raw text, so surrounding spaces are kept.
        wifiNetworksSetupViewModel.setSelectedWifiName(networkNameInput.getText().toString());
        navController.navigate(R.id.action_enterNetworkNameFragment_to_enterWifiPasswordFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen focuses the input and opens the
        // keyboard again.
        networkNameInput.requestFocus();
        UiUtils.showKeyboard(requireContext());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Back, getAnalyticsBundle());
        return super.onBackPressClick();
    }

    /**
     * The Screen value is the enum constant name, "ENTER_SSID".
     */
    protected Bundle getAnalyticsBundle(){
        Bundle bundle = new Bundle();
        bundle.putString("Screen", BSWifiSetupScreens.ENTER_SSID.name());
        return bundle;
    }
}
