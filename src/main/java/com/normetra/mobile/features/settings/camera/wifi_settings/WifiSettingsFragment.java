/*
 * Builds the Wi-Fi status page from the activity-scoped WifiSettingViewModel. With a Wi-Fi name,
 * the page shows a headline naming the network, the connected icon in the bottom section and a
 * change-network button. Without one, it hides the blue circle background, shows a not-connected
 * headline, puts the disconnected icon in the center section and offers a choose-a-network button.
 * Either primary button opens the Wi-Fi networks setup activity for this camera and forwards its
 * result. The close action finishes the host activity.
 */
package com.normetra.mobile.features.settings.camera.wifi_settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.FragmentWifiSettingsBinding;
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupActivity;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class WifiSettingsFragment extends NavComponentBaseFragment {

    private FragmentWifiSettingsBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentWifiSettingsBinding.inflate(inflater, container, false);
        //noinspection ConstantConditions
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // Released with the view lifecycle so the fragment does not hold the destroyed
                // views.
                mBinding = null;
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same activity-scoped instance that WifiSettingActivity filled in initViewModels.
        WifiSettingViewModel viewModel = new ViewModelProvider(requireActivity()).get(WifiSettingViewModel.class);

        PageTemplateLayout template = mBinding.content;
        ImageView blueCircleBg = mBinding.ssBlueCircle;
        // The status icon is created in code and added to one template section, chosen by the
        // connection state.
        ImageView imgSelected = new ImageView(requireContext());

        template.initLabelView(R.string.camera_wifi);
        // TextUtils.isEmpty covers both null and zero-length names, so a missing extra also leads
        // to the not-connected layout.
        if (!TextUtils.isEmpty(viewModel.getWifiName())) {
            // show connected network name
            Spanned spannedHeadline = Html.fromHtml(getString(R.string.camera_connected_to_wifi, viewModel.getWifiName()));
            template.initHeadlineView(spannedHeadline);

            imgSelected.setImageResource(R.drawable.ic_wifi_bubble_connected);
            template.addViewToBottomSection(imgSelected);

            template.initPrimaryActionButton(R.string.change_network_text, SsButtonStyle.PRIMARY, false);
        } else {
            // show no network connected
            blueCircleBg.setVisibility(View.GONE);
            template.initHeadlineView(getString(R.string.camera_not_connected_to_wifi));

            imgSelected.setImageResource(R.drawable.ic_wifi_bubble_disconnected);
            template.addViewToCenterSection(imgSelected);

            template.initPrimaryActionButton(R.string.choose_a_network, SsButtonStyle.PRIMARY, false);
        }

        // Model and UUID are read from the view model when the button is clicked. Null is passed
        // as the second listener.
        template.setActionButtonClickListeners(v -> goToConnectNetwork(viewModel.getCameraModel(), viewModel.getCameraUuid()),
                null);
    }

    private void goToConnectNetwork(SsCameraModel model, String uuid) {
        // The cast requires the host activity to be an SSSimpleBaseActivity; any other host type
        // throws ClassCastException.
        Intent intent = WifiNetworksSetupActivity.createWithCamera((SSSimpleBaseActivity) getContext(), model, uuid, false);
        // With FLAG_ACTIVITY_FORWARD_RESULT, a result set by the setup activity goes to whoever
        // started this activity for a result, not back here.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
    }

    @Override
    protected void onCloseClick() {
        requireActivity().finish();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Makes the base fragment's close action visible on this screen.
        closeAction.setVisible(true);
    }
}
