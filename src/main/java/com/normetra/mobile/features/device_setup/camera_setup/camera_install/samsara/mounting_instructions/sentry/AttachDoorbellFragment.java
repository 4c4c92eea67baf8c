/*
 * Shows an animated instruction step whose single button moves on through
 * action_AttachDoorbell_to_SecureDoorbell. The main icon's animation drawable is wrapped in a
 * LifecycledAnimationDrawable and registered as an observer of the view lifecycle. This ties it to
 * this view's lifetime rather than the fragment's, which can outlive its view on the back stack.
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
import com.normetra.mobile.databinding.FragmentSentryAttachDoorbellBinding;
import com.normetra.mobile.features.camera_troubleshoot.LifecycledAnimationDrawable;

public class AttachDoorbellFragment extends NavComponentBaseFragment {
    public AttachDoorbellFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSentryAttachDoorbellBinding binding = FragmentSentryAttachDoorbellBinding.inflate(inflater, container, false);

        // A new view lifecycle exists for each created view, so every recreated view registers its
        // own observer for its own drawable.
        getViewLifecycleOwner().getLifecycle().addObserver(
                new LifecycledAnimationDrawable(binding.getRoot().getMainIconAnimationDrawable()));

        binding.getRoot().setActionButtonClickListeners(
                v -> navController.navigate(R.id.action_AttachDoorbell_to_SecureDoorbell), null);

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem closeActionCopy = closeAction;

        closeActionCopy.setVisible(true);
    }
}
