/*
 * Shows the first step of a mounting flow: three surface cards, each of which logs the chosen
 * surface to analytics and then navigates to that surface's instructions using the navigation
 * controller from the base class. The layout is inflated in onCreateView and wired in
 * onViewCreated by binding to the already inflated view, so the listeners are attached only once
 * the view exists. The toolbar's close action is shown on this screen.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.scout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentScoutSurfaceSelectionBinding;

public class SurfaceSelectionFragment extends NavComponentBaseFragment {
    public SurfaceSelectionFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation only; the binding is made later from this view in onViewCreated, so no binding
        // field is kept.
        return inflater.inflate(R.layout.fragment_scout_surface_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentScoutSurfaceSelectionBinding binding = FragmentScoutSurfaceSelectionBinding.bind(view);

        // Each card logs first and then navigates. The drywall card follows the action named
        // action_scoutSurfaceSelectionFragment_to_chooseLocation rather than a mounting step of
        // its own.
        binding.drywallSurfaceCard.setOnClickListener(v -> navigateToDrywallMounting());
        binding.stoneBrickOrStuccoSurfaceCard.setOnClickListener(v -> navigateToMasonryWallMounting());
        binding.flatSurfaceCard.setOnClickListener(v -> navigateToFlatSurfaceMounting());
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem closeActionCopy = closeAction;

        closeActionCopy.setVisible(true);
    }

    private void navigateToDrywallMounting() {
        sendAnalytics("drywall");
        navController.navigate(R.id.action_scoutSurfaceSelectionFragment_to_chooseLocation);
    }

    private void navigateToMasonryWallMounting() {
        sendAnalytics("masonry");
        navController.navigate(R.id.action_scoutSurfaceSelectionFragment_to_MasonaryWallMounting);
    }

    private void navigateToFlatSurfaceMounting() {
        // The flat surface card is reported as "shelf", not "flat", so analytics queries for it
        // must use that value.
        sendAnalytics("shelf");
        navController.navigate(R.id.action_scoutSurfaceSelectionFragment_to_flatSurface);
    }

    /**
     * Every event uses the same event constant and the same type value. Only surface_type varies:
     * drywall, masonry or shelf, one value from each of the three callers here.
     */
    private void sendAnalytics(String SurfaceType) {
        Analytics.logEvent(
                AnalyticsEvent.Camera_Mounting_Surface,
                "type", "scout",
                "surface_type", SurfaceType);
    }
}
