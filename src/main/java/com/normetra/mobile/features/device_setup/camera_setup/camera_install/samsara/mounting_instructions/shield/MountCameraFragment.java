/*
 * Final step of the shield mounting instructions. It offers three actions: finishing the flow, a
 * take-down instructions dialog, and, when remote config allows it, a button that opens a store
 * page for the mount in the browser. The view model is fetched with the activity as owner, so it
 * is the same instance that other fragments of that activity get. Finishing works by setting its
 * exit signal rather than by navigating. Button visibility is decided each time onViewCreated
 * runs.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.shield;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentShieldMountCameraBinding;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.OutdoorCameraTakeDownDialog;
import com.normetra.mobile.utils.Utility;

public class MountCameraFragment extends NavComponentBaseFragment {
    @SuppressWarnings("NullableProblems")
    private FragmentShieldMountCameraBinding mBinding;
    @SuppressWarnings("NullableProblems")
    private ShieldMountingInstructionsViewModel mViewModel;

    //****************//
    //**  Lifecycle  **//
    //****************//

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentShieldMountCameraBinding.inflate(inflater, container, false);
        // Scoped to the activity, not to this fragment, so the exit signal set here can be seen
        // outside this fragment and survives this view being destroyed.
        mViewModel = new ViewModelProvider(requireActivity()).get(ShieldMountingInstructionsViewModel.class);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Places the secondary button's icon at the start of its text rather than at the button's
        // edge.
        mBinding.contentView.getActionButtons().getSecondaryButton().setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        mBinding.contentView.setTopActionButtonClickListener(v -> takeDownInstructions());
        mBinding.contentView.setActionButtonClickListeners(v -> onFinishClicked(), v -> shopMount());

        // The flag is read on every onViewCreated, so a changed remote value takes effect the next
        // time the view is built. GONE also removes the secondary button's space from the layout,
        // not just its drawing.
        if (mViewModel.isShieldMountAvailable()) {
            mBinding.contentView.setActionButtonVisibility(View.VISIBLE, View.VISIBLE);
        } else {
            mBinding.contentView.setActionButtonVisibility(View.VISIBLE, View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mBinding = null;
    }

    //*********************************//
    //**  Action Bar / Toolbar Stuff **//
    //*********************************//

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    //*********************//
    //**  Navigation     **//
    //*********************//

    private void onFinishClicked() {
        mViewModel.setExitSignal(true);
    }

    //********************************//
    //**  Take-down Instructions    **//
    //********************************//

    private void takeDownInstructions() {
        OutdoorCameraTakeDownDialog dialog = new OutdoorCameraTakeDownDialog();
        dialog.show(getParentFragmentManager(), "take-down-dialog");
    }
    private void shopMount() {
        Utility.openUrlInBrowser("https://store.example/outdoor-camera-mount", requireContext());
    }
}
