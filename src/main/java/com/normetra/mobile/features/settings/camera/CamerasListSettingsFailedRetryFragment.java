/*
 * Shown after loading the camera list has failed. The retry button asks the shared camera-settings
 * view model to prepare the list again, passing the current network availability. The fragment
 * observes the view model's load state and navigates up once that state is Idle or Success,
 * returning to the previous screen. Every other state keeps the user on this screen. The save
 * action is hidden here, and back closes the whole activity.
 */
package com.normetra.mobile.features.settings.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.normetra.mobile.data.models.local.APICallState;
import com.normetra.mobile.databinding.FragmentCamerasListSettingsFailedRetryBinding;
import com.normetra.mobile.utils.Utility;

/**
 * Flow for retry after failed loading cameras
 */
public class CamerasListSettingsFailedRetryFragment extends CameraSettingsFragment {

    private FragmentCamerasListSettingsFailedRetryBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentCamerasListSettingsFailedRetryBinding.inflate(inflater, container, false);
        //noinspection ConstantConditions
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // Released with the view lifecycle so the view tree is not kept alive by the
                // fragment.
                mBinding = null;
            }
        });

        // Network availability is read on each click rather than once when the view is built, so
        // every retry reports the connection as it is at that moment.
        mBinding.cameraSettingsRetryButton.setOnClickListener(v ->
                mViewModel.prepareCamerasList(Utility.isNetworkAvailable(requireContext())));

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tied to the view lifecycle so no navigation is attempted once the view is gone. If the
        // state already holds Idle or Success when observing starts, the handler gets it at once
        // and the screen leaves immediately.
        mViewModel.getLoadCamerasListState().observe(getViewLifecycleOwner(), this::onFetchCamerasListStateChanged);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        saveAction.setVisible(false);
    }

    @Override
    protected boolean onBackPressClick() {
        // Back finishes the host activity instead of returning to an earlier settings screen.
        requireActivity().finish();
        return false;
    }

    private void onFetchCamerasListStateChanged(APICallState state) {
        // Only these two states leave the screen. Any other state, such as a new failure, keeps
        // the retry button in place.
        if (state instanceof APICallState.Idle || state instanceof APICallState.Success) {
            navController.navigateUp();
        }
    }
}
