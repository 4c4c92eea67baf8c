/*
 * Entry step of this mounting flow. Three surface options each navigate by their own action, to
 * the flat, stone or vinyl steps, and the stone and vinyl steps both lead on into the flat-surface
 * step. Unlike the same-named class in the other package, it logs no analytics and wires its
 * listeners in onCreateView on the fresh binding. The toolbar's close action is shown.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.sentry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentSentrySurfaceSelectionBinding;

public class SurfaceSelectionFragment extends NavComponentBaseFragment {
    public SurfaceSelectionFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentSentrySurfaceSelectionBinding binding =
                FragmentSentrySurfaceSelectionBinding.inflate(inflater, container, false);

        binding.flatSurface.setOnClickListener(v -> navController.navigate(
                R.id.action_surfaceSelection_to_FlatSurface));
        binding.stoneSurface.setOnClickListener(v -> navController.navigate(
                R.id.action_surfaceSelection_to_StoneSurface));
        // The siding option goes to the vinyl step; the binding field name and the action name
        // differ.
        binding.sidingSurface.setOnClickListener(v -> navController.navigate(
                R.id.action_surfaceSelection_to_VinylSurface));

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem closeActionCopy = closeAction;

        closeActionCopy.setVisible(true);
    }
}
