/*
 * Entry screen of the shield mounting instructions, which branches on the wall surface. Wood or
 * vinyl goes straight to attach-to-wall, while stone, brick or stucco goes to masonry mounting
 * first, and that step then rejoins attach-to-wall. Each card's click listener is installed in
 * onViewCreated. The binding is released in onDestroyView, so the fragment holds no view while it
 * is off screen.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.shield;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentShieldSurfaceSelectionBinding;

public class SurfaceSelectionFragment extends NavComponentBaseFragment {
    @SuppressWarnings("NullableProblems")
    private FragmentShieldSurfaceSelectionBinding mBinding;

    //****************//
    //**  Lifecycle  **//
    //****************//

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentShieldSurfaceSelectionBinding.inflate(inflater, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both branches end at the attach-to-wall screen; the masonry path only adds one step
        // before it.
        mBinding.woodenOrVinylSurfaceCard.setOnClickListener(v -> navigateToAttachToWall());
        mBinding.stoneBrickOrStuccoSurfaceCard.setOnClickListener(v -> navigateToMasonryWallMounting());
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

    private void navigateToAttachToWall() {
        navController.navigate(R.id.action_surfaceSelectionFragment_to_attachToWallFragment);
    }
    private void navigateToMasonryWallMounting() {
        // Each action id must be declared on this fragment's destination in the nav graph, or
        // navigate throws at click time.
        navController.navigate(R.id.action_surfaceSelectionFragment_to_masonryWallMountingFragment);
    }
}
