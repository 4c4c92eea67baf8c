/*
 * Shows device mounting tips, and the primary action navigates to the choose-device screen. Close
 * finishes the whole activity, and the binding is dropped along with the view.
 */
package com.normetra.mobile.views.device_settings_screens.device_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentMountDevicesTipsBinding;

public class MountDevicesTipsFragment extends NavComponentBaseFragment {

    private FragmentMountDevicesTipsBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentMountDevicesTipsBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the primary action has a listener; the secondary gets null.
        mBinding.content.setActionButtonClickListeners(v -> navigateToChooseDeviceToSetupScreen(), null);
    }

    private void navigateToChooseDeviceToSetupScreen() {
        navController.navigate(R.id.action_mountDevicesTipsFragment_to_chooseDeviceToSetupFragment);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This screen makes the inherited close action visible.
        closeAction.setVisible(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    protected void onCloseClick() {
        // Ends the install activity directly; unlike the choose-device screen, it requests no
        // test-and-name exit first.
        requireActivity().finish();
    }
}
