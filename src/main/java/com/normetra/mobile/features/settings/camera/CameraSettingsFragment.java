/*
 * Base class for the camera settings screens. It gets the activity-shared CameraSettingsViewModel,
 * shows a save action that is enabled only while the view model reports changes, and creates a
 * blocker dialog that is dismissed when the view is destroyed. Subclasses opt in to an
 * unsaved-changes prompt on back press by overriding needToShowUnsavedSettingsDialog. If the user
 * chooses to leave, the edits are reverted.
 */
package com.normetra.mobile.features.settings.camera;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.utils.DeviceMenuIntentUtilityKt;
import com.normetra.mobile.utils.ui.DialogUtils;

import org.jetbrains.annotations.NotNull;
import org.koin.android.compat.SharedViewModelCompat;

public abstract class CameraSettingsFragment extends NavComponentBaseFragment {

    /**
     * Assigned in onViewCreated and null before it, so subclasses must call super before using it.
     */
    protected CameraSettingsViewModel mViewModel;
    protected AlertDialog blockerDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shared with the other settings fragments in the same activity, so edits made on one
        // screen are still there after navigating to another.
        mViewModel = SharedViewModelCompat.getSharedViewModel(this, CameraSettingsViewModel.class);
        blockerDialog = DialogUtils.createBlockerDialog(requireContext());

        // Dismiss the blocker dialog when the view is destroyed so it does not leak
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                blockerDialog.dismiss();
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NotNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // saveAction is always visible, and its enabled state follows the changed flag observed
        // below.
        saveAction.setVisible(true);
        // The title is set here so that subclasses can change it after calling super.
        setToolbarTitle(getString(mViewModel.getSettingsToolbarTitleRes()));

        // The observer is tied to the view lifecycle, so updates stop once the view is destroyed.
        mViewModel.getHaveSettingsChanged().observe(getViewLifecycleOwner(), this::onSettingsChanged);
    }

    @Override
    protected boolean onBackPressClick() {
        // Returning true consumes the back press; the screen is left only through the dialog's
        // leave button.
        if (needToShowUnsavedSettingsDialog()) {
            showUnsavedSettingsDialog();
            return true;
        }

        return super.onBackPressClick();
    }

    protected void navigateToSettingsAction(@IdRes int actionId, String camUuid) {
        Bundle bundle = new Bundle();
        // The key is read from a string resource so the destination can look up the camera UUID
        // under the same key.
        bundle.putString(getString(R.string.EXTRA_CAMERA_UUID), camUuid);
        navController.navigate(actionId, bundle);
    }

    protected void launchApplicationNotificationManager() {
        startActivity(DeviceMenuIntentUtilityKt.getNotificationManagerIntent(requireContext()));
    }

    protected void onSettingsChanged(Boolean haveSettingsChanged) {
        // Subclasses can override this to react to changes, but they must still call super to keep
        // the save button in step.
        setToolbarActionButtonEnabled(haveSettingsChanged);
    }

    protected SSSimpleBaseActivity getSsActivity() {
        return (SSSimpleBaseActivity) requireActivity();
    }

    protected void showNetworkErrorDialog(DialogInterface.OnClickListener retryListener) {
        DialogUtils.createTryAgainDialogWithTitle(requireContext(),
                com.normetra.mobile.core.common.R.string.network_request_error_message_1,
                com.normetra.mobile.core.common.R.string.network_request_error_message_2,
                retryListener, null).show();
    }

    private void setToolbarActionButtonEnabled(boolean isEnabled) {
        saveAction.setEnabled(isEnabled);
    }

    protected void showUnsavedSettingsDialog() {
        showUnsavedSettingsDialog((dialog, which) -> {
            // Leaving discards unsaved edits and then calls the base back handling directly, which
            // skips the check above so the dialog is not shown again.
            mViewModel.revertSelectedCamSettings();
            super.onBackPressClick();
        });
    }

    protected void showUnsavedSettingsDialog(DialogInterface.OnClickListener confirmAction) {
        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.settings_unsaved_exit_attempt)
                .setPositiveButton(R.string.leave_button_text, confirmAction)
                .setNegativeButton(R.string.stay_button_text, null)
                .create().show();
    }

    protected boolean needToShowUnsavedSettingsDialog() {
        // Returns false by default, so back never prompts unless a subclass overrides it.
        return false;
    }
}
