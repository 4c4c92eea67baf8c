/*
 * Shows the doorbell chime volume setting as a four-step labelled seekbar. The seekbar starts at
 * the shared view model's current level and writes each new level back to it. The binding exists
 * only for the lifetime of the view, and the toolbar title replaces the one set by the base class.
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

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.FragmentCameraSettingsChimeVolumeBinding;

import org.jetbrains.annotations.NotNull;

public class CameraSettingsChimeVolumeFragment extends CameraSettingsFragment {

    private FragmentCameraSettingsChimeVolumeBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = FragmentCameraSettingsChimeVolumeBinding.inflate(inflater, container, false);

        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // Clearing the binding when the view is destroyed stops the fragment from holding
                // on to views after they are gone.
                mBinding = null;
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super must run first because it assigns mViewModel, which the next line reads.
        super.onViewCreated(view, savedInstanceState);
        initDoorbellChimeVolumeRow(mViewModel.getSelectedCamChimeVolumeLevel());
    }

    @Override
    public void onPrepareOptionsMenu(@NotNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs after super so this title overwrites the generic one the base class sets.
        setToolbarTitle(getString(R.string.camera_settings_base_station_chime));
    }

    private void initDoorbellChimeVolumeRow(int volume) {
        String[] labels = getResources().getStringArray(R.array.off_low_medium_high_labels);
        // Matched to labels by position, from off to high, so index 0 is off and 3 is high.
        int[] icons = {
                R.drawable.ic_volume_off_20dp,
                R.drawable.ic_volume_low_20dp,
                R.drawable.ic_volume_med_20dp,
                R.drawable.ic_volume_high_20dp
        };

        // Each level the user picks goes straight to the view model, which tracks whether settings
        // changed and so whether saving is allowed.
        mBinding.doorbellVolumeRow.initLabeledSeekbar(labels, volume, null, icons, null,
                level -> mViewModel.onSelectedCamChimeVolumeLevelSelected(level));
    }
}
