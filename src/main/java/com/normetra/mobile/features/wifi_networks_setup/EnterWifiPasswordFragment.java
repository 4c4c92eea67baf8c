/*
 * Wi-Fi password entry step of a network setup flow. A view model shared with the other setup
 * fragments supplies the screen's resources, checks passwords and holds the selected network. This
 * fragment gives the view model an action listener for the connect and choose-other-network
 * buttons. It validates input as the user types and keeps the primary button in step with the
 * result. It watches the view model's passwordEntered event: true saves the password for the
 * selected network and moves on to the connecting screen, false shows the password error. A
 * password saved earlier for the same network is filled in when the view opens.
 */
package com.normetra.mobile.features.wifi_networks_setup;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.databinding.FragmentWifiSetupEnterWifiPasswordBinding;
import com.normetra.mobile.features.wifi_networks_setup.enter_password.EnterPasswordResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enter_password.EnterPasswordResources;
import com.normetra.mobile.features.wifi_networks_setup.enums.BSWifiSetupScreens;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.template.TemplateLayoutUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import kotlin.Unit;

import org.koin.android.compat.SharedViewModelCompat;

public class EnterWifiPasswordFragment extends NavComponentBaseFragment {
    private FragmentWifiSetupEnterWifiPasswordBinding binding;
    private WifiNetworksSetupViewModel wifiNetworksSetupViewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The binding holds the views only from here until onDestroyView sets it back to null.
        binding = FragmentWifiSetupEnterWifiPasswordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Koin's getSharedViewModel returns the instance scoped to the host activity, so the
        // network chosen on earlier screens is visible here.
        wifiNetworksSetupViewModel = SharedViewModelCompat.getSharedViewModel(this, WifiNetworksSetupViewModel.class);
        // The listener reads binding and navController when clicked, so it depends on this
        // fragment's view still being alive.
        wifiNetworksSetupViewModel.setEnterPasswordActionListener(getActionListener());

        initView(wifiNetworksSetupViewModel.getEnterPasswordResources());

        wifiNetworksSetupViewModel.getPasswordEntered().observe(
                getViewLifecycleOwner(),
                event -> {
                    Boolean enteredValue = event.getContent();
                    // A null content is ignored, so neither navigation nor an error is shown.
                    if (enteredValue != null) {
                        if (enteredValue) {
                            // Navigation saves the typed password before the error is cleared, so
                            // returning to this screen prefills it.
                            navigateToConnectToNetwork();
                            binding.passwordInput.setError(null);
                        } else {
                            binding.passwordInput.setError(wifiNetworksSetupViewModel.getWifiPasswordError().toString());
                        }
                    }
                }
        );
    }

    private EnterPasswordResourceFactory.ActionListener getActionListener() {
        return new EnterPasswordResourceFactory.ActionListener() {
            @Override
            public void onConnectClicked() {
                // The view model checks the password and answers through the passwordEntered event
                // observed above.
                wifiNetworksSetupViewModel.onConnectToNetworkClicked(binding.passwordInput.getText().toString());
            }

            @Override
            public void onChooseDifferentNetworkClicked() {
                navController.navigate(R.id.action_enterWifiPasswordFragment_to_searchWifiNetworksFragment);
            }
        };
    }

    private void initView(EnterPasswordResources resources) {
        TemplateLayoutUtils.initTemplateWithResources(binding.content, resources);

        // Combining the text class with the password variation hides the typed characters.
        binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.passwordInput.setImeAction(EditorInfo.IME_ACTION_NEXT);
        binding.passwordInput.updateFieldInputType(true);
        // The keyboard's Next action clicks the primary button only when that button exists, so it
        // behaves like a tap on it.
        binding.passwordInput.setOnKeyboardActionClicked(() -> {
            if (binding.content.getActionButtons() != null && binding.content.getActionButtons().getPrimaryButton() != null) {
                binding.content.getActionButtons().getPrimaryButton().callOnClick();
            }
            return Unit.INSTANCE;
        });

        // The saved password is keyed by the selected network name. Null means nothing was saved,
        // and the button starts disabled.
        String enteredPassword = Utility.getEnteredWiFiPassword(wifiNetworksSetupViewModel.getSelectedWifiName());
        binding.passwordInput.setText(enteredPassword);

        if (enteredPassword != null) {
            binding.content.enablePrimaryActionButton(wifiNetworksSetupViewModel.isValidWifiPassword(enteredPassword));
        } else {
            binding.content.enablePrimaryActionButton(false);
        }
        binding.passwordInput.setOnValueChange(password -> {
            binding.passwordInput.setText(password);
            // Every change is checked again, so the button is enabled only while the current text
            // passes isValidWifiPassword.
            if (wifiNetworksSetupViewModel.isValidWifiPassword(password)) {
                binding.passwordInput.setError(null);
                binding.content.enablePrimaryActionButton(true);
            } else {
                binding.passwordInput.setError(wifiNetworksSetupViewModel.getWifiPasswordError().toString());
                binding.content.enablePrimaryActionButton(false);
            }
            return Unit.INSTANCE;
        });

        // When the flow was launched for manual SSID entry, the choose-different-network button is
        // hidden and gets no text or listener.
        if (wifiNetworksSetupViewModel.wasLaunchedToManualSssidEntry()) {
            binding.chooseDifferentNetworkButton.setVisibility(View.GONE);
        } else {
            binding.chooseDifferentNetworkButton.setText(resources.getChooseDifferentNetworkButtonText());
            binding.chooseDifferentNetworkButton.setOnClickListener(resources.getChooseDifferentNetworkListener());
        }


    }

    private void navigateToConnectToNetwork() {
        String wifiPassword = binding.passwordInput.getText();
        // Saving under the selected network name is what lets initView prefill the field if the
        // user comes back to this screen.
        Utility.setEnteredWiFiPassword(wifiNetworksSetupViewModel.getSelectedWifiName(), wifiPassword);
        navController.navigate(R.id.action_enterWifiPasswordFragment_to_connectingToNetworkFragment);
        // The connect timestamp is recorded right after navigating to the connecting screen.
        wifiNetworksSetupViewModel.setConnectClickStartTime(System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the field waits until the view is attached, so the keyboard and focus apply
        // to a laid-out field.
        binding.passwordInput.post(() -> {
            UiUtils.showKeyboard(requireContext());
            binding.passwordInput.requestFocus();
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The close action inherited from the base fragment is shown on this screen.
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // The back event is tagged with the ENTER_PW screen name before the base class handles the
        // press.
        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Back, getAnalyticsBundle());
        return super.onBackPressClick();
    }

    protected Bundle getAnalyticsBundle() {
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("Screen", BSWifiSetupScreens.ENTER_PW.name());
        return analyticsBundle;
    }

    @Override
    protected void onCloseClick() {
        // Only camera onboarding logs the close tap; the type parameter is added only when a
        // camera model is known.
        if (wifiNetworksSetupViewModel.isCameraOnboardWiFiSetup()) {
            Bundle eventParams = new Bundle();

            SsCameraModel cameraModel = wifiNetworksSetupViewModel.getCameraModel();
            if (cameraModel != null) {
                eventParams.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(cameraModel));
            }

            eventParams.putString("Screen", "WiFi_Password");
            eventParams.putString("serial", wifiNetworksSetupViewModel.getCameraSerial());
            Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, eventParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding stops it holding the destroyed views; onCreateView inflates a new
        // one.
        binding = null;
    }
}
