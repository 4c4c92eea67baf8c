/*
 * Final step of the flow. It plays the main icon animation tied to the view lifecycle. When the
 * primary button is pressed, it raises the exit signal on the activity-scoped
 * SentryMountingInstructionsViewModel instead of navigating to another destination. Leaving the
 * module is then handled wherever that signal is observed. The toolbar's close action is shown.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.sentry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentSentrySecureDoorbellBinding;
import com.normetra.mobile.features.camera_troubleshoot.LifecycledAnimationDrawable;

public class SecureDoorbellFragment extends NavComponentBaseFragment {
    public SecureDoorbellFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentSentrySecureDoorbellBinding binding =
                FragmentSentrySecureDoorbellBinding.inflate(inflater, container, false);

        // Registered on the view lifecycle, so the animation wrapper is bound to this view
        // instance and not to the longer-lived fragment.
        getViewLifecycleOwner().getLifecycle().addObserver(
                new LifecycledAnimationDrawable(
                        binding.getRoot().getMainIconAnimationDrawable()));

        binding.getRoot().setActionButtonClickListeners(
                v -> onNextClicked(), null);

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem closeActionCopy = closeAction;

        closeActionCopy.setVisible(true);
    }

    private void onNextClicked() {
        // Scoped to the activity, so this is the same instance that the activity and other
        // fragments get. A fragment-scoped provider would instead create a new instance owned only
        // by this fragment.
        new ViewModelProvider(requireActivity())
                .get(SentryMountingInstructionsViewModel.class)
                .onNavigateOutOfModule();
    }
}
