/*
 * Lets the user type a Wi-Fi network name by hand during setup, stores it in a shared view model,
 * and moves on to the password screen. The view model supplies the template resources that
 * initView applies, plus an event that triggers onNextClicked. Both observers are tied to the view
 * lifecycle owner, so they run only while the binding exists; the binding is released in
 * onDestroyView. The primary button stays enabled only while the typed text is not blank. Back and
 * close taps log analytics events, and the close event is logged only during camera onboarding.
 */
package com.normetra.mobile.features.wifi_networks_setup.enter_ssid;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.databinding.FragmentEnterNetworkNameBinding;
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupViewModel;
import com.normetra.mobile.features.wifi_networks_setup.enums.BSWifiSetupScreens;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.template.TemplateLayoutUtils;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Locale;

import kotlin.Unit;

import org.koin.android.compat.SharedViewModelCompat;

public class EnterNetworkNameFragment extends NavComponentBaseFragment {
    private FragmentEnterNetworkNameBinding binding;

    private WifiNetworksSetupViewModel wifiNetworksSetupViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentEnterNetworkNameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken through Koin's shared-view-model helper, so the name stored here is visible to
        // anything else that obtains the same shared instance.
        wifiNetworksSetupViewModel =
                SharedViewModelCompat.getSharedViewModel(this, WifiNetworksSetupViewModel.class);

        observeLiveData();
    }

    private void observeLiveData() {
        wifiNetworksSetupViewModel.getEnterNetworkNameResources()
                .observe(getViewLifecycleOwner(), this::initView);
        wifiNetworksSetupViewModel.getNetworkNameEntered()
                .observe(getViewLifecycleOwner(), event -> {
                    // Only an event that still carries content advances the flow; one whose
                    // content is null is ignored.
                    if (event.getContent() != null) {
                        onNextClicked();
                    }
                });
    }

    private void initView(TemplateResources resources) {
        TemplateLayoutUtils.initTemplateWithResources(binding.content, resources);
        // Sets the button state from text already in the input, so it is correct before any edit
        // happens.
        enablePrimaryActionButton(binding.networkNameInput.getText());

        binding.networkNameInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        binding.networkNameInput.setImeAction(EditorInfo.IME_ACTION_NEXT);
        binding.networkNameInput.setPlaceHolder(
                getString(R.string.network_name).toLowerCase(Locale.getDefault())
        );
        // The character limit comes from the view model rather than being fixed on this screen.
        binding.networkNameInput.setMaxCharacterCount(wifiNetworksSetupViewModel.getSsidMaxLength());
        binding.networkNameInput.setOnKeyboardActionClicked(() -> {
            // The keyboard's Next key acts like tapping the primary button, but only if that
            // button exists and is enabled, so a blank name cannot be submitted from the keyboard
            // either.
            if (binding.content.getActionButtons() != null &&
                    binding.content.getActionButtons().getPrimaryButton() != null &&
                    binding.content.getActionButtons().getPrimaryButton().isEnabled()) {
                binding.content.getActionButtons().getPrimaryButton().callOnClick();
            }
            return Unit.INSTANCE;
        });
        binding.networkNameInput.setOnValueChange(s -> {
            // Writes the value back into the input so that getText, read later in onNextClicked,
            // returns what was typed.
            binding.networkNameInput.setText(s);
            enablePrimaryActionButton(s);
            return Unit.INSTANCE;
        });
    }

    private void enablePrimaryActionButton(String s) {
        // Null, empty or whitespace-only text disables the button; for example "  " trims to ""
        // and gives false, while " Home " gives true.
        boolean enablePrimaryActionButton = !(s == null || s.trim().isEmpty());
        binding.content.enablePrimaryActionButton(enablePrimaryActionButton);
    }

    private void onNextClicked() {
        // The raw text is stored untrimmed, so leading or trailing spaces stay in the selected
        // name.
        wifiNetworksSetupViewModel.setSelectedWifiName(binding.networkNameInput.getText().toString());
        navController.navigate(R.id.action_enterNetworkNameFragment_to_enterWifiPasswordFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deferred to the view's message queue so the keyboard and focus request run once the view
        // is attached.
        binding.networkNameInput.post(() -> {
            UiUtils.showKeyboard(requireContext());
            binding.networkNameInput.requestFocus();
        });
    }

    /**
     * Controls which menu items are active/hidden
     *
     * @param menu - Menu
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The close item is made visible on this screen; its tap is handled in onCloseClick.
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // The event is logged before delegating, so it is recorded whatever the base class does
        // with the back press.
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Back, getAnalyticsBundle());
        return super.onBackPressClick();
    }

    protected Bundle getAnalyticsBundle() {
        // The screen is reported by the enum constant's name, so ENTER_SSID is the logged value.
        Bundle bundle = new Bundle();
        bundle.putString(
                "Screen",
                BSWifiSetupScreens.ENTER_SSID.name()
        );
        return bundle;
    }

    @Override
    protected void onCloseClick() {
        // Outside camera onboarding, a close tap logs nothing here.
        if (wifiNetworksSetupViewModel.isCameraOnboardWiFiSetup()) {
            Bundle bundle = new Bundle();
            SsCameraModel cameraModel = wifiNetworksSetupViewModel.getCameraModel();

            // The "type" parameter is added only when the view model knows the camera model;
            // "Screen" and "serial" are always added.
            if (cameraModel != null) {
                bundle.putString(
                        "type",
                        SsCameraModelExtKt.getAnalyticsTypeParamValue(cameraModel)
                );
            }
            bundle.putString("Screen", "WiFi_Name");
            bundle.putString(
                    "serial",
                    wifiNetworksSetupViewModel.getCameraSerial()
            );
            Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the reference to the destroyed view hierarchy is
        // dropped here.
        binding = null;
    }
}
