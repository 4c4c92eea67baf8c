/*
 * Shows a PIN entry view for the current location and, after a successful unlock, refreshes the
 * user's data behind a blocking dialog before returning RESULT_OK to the caller. The view's
 * success callback goes to the view model, and the view model's result LiveData triggers
 * pinUnlockCompleted. A failed PIN only shows error toasts and leaves the screen open.
 */
package com.normetra.mobile.features.pin_unlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase;
import com.normetra.mobile.databinding.ActivityPinUnlockBinding;
import com.normetra.mobile.features.dashboard.overview.pin_unlock.PinUnlockViewModel;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.dashboard.PINUnlockView;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

public class PINUnlockActivity extends SSSettingsBaseActivity {

    private PinUnlockViewModel pinUnlockViewModel;

    private ActivityPinUnlockBinding binding;
    private AlertDialog refreshDataDialog;

    /**
     * Resolved from Koin when the activity object is constructed, so it is available before
     * onCreate runs.
     */
    private final RefreshUserDataUseCase mRefreshUserDataUseCase = KoinJavaComponent.get(RefreshUserDataUseCase.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPinUnlockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarActionButtonVisibility(false);

        pinUnlockViewModel = ViewModelCompat.getViewModel(this, PinUnlockViewModel.class);

        // The emitted value is ignored, and any emission starts the data refresh. LiveData only
        // delivers once the activity is started, so the dialog created later in onCreate already
        // exists when this fires.
        pinUnlockViewModel.getPinUnlockResult().observe(this, pinUnlocked -> pinUnlockCompleted());

        // The view posts the unlock of the current location; its success is the view model's result.
        binding.pinUnlockView.setActions(new PINUnlockView.Actions() {
            @Override
            public void onPinUnlockSuccess() {
                pinUnlockViewModel.onPinUnlockResult();
            }

            @Override
            public void onPinUnlockFailure() {
                UiUtils.showErrorToasts(PINUnlockActivity.this);
            }

            @Override
            public void onClickHelp() {
                startActivity(putNormeTraExtras(new Intent(PINUnlockActivity.this, PinUnlockHelpActivity.class)));
            }
        });
        binding.pinUnlockView.show(getCurrentSid(), null, true);
        binding.pinUnlockView.focusOnPINEntry();

        // Built once here and reused by pinUnlockCompleted, which shows it before the refresh and
        // dismisses it when the refresh completes.
        refreshDataDialog = DialogUtils.createBlockerDialog(this);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_pin_unlock);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the activity does not keep a reference to the destroyed view hierarchy.
        binding = null;
    }

    public void pinUnlockCompleted() {
        refreshDataDialog.show();
        // Both outcomes dismiss the dialog first. A null result, which is also what whenComplete
        // passes when the future failed with a throwable, counts as failure. On failure the
        // activity stays open with no result set and shows a toast.
        mRefreshUserDataUseCase.invokeFuture()
                .whenComplete((refreshedUserData, throwable) -> {
                    refreshDataDialog.dismiss();
                    if (refreshedUserData != null) {
                        // The result carries the launching intent's extras back through
                        // putNormeTraExtras, so the caller sees the same extras it sent.
                        setResult(Activity.RESULT_OK, putNormeTraExtras(getIntent()));
                        finish();
                    } else {
                        Toast.makeText(this, R.string.connect_and_customize_pin_unlock_failure, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
