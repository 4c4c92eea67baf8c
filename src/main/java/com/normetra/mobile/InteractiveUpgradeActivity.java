/*
 * Shows an upgrade screen whose button asks for confirmation before requesting a subscription
 * upgrade. Pressing the button opens a styled dialog: confirming puts the button into its
 * processing state and calls upgradeSubscription, while cancelling just dismisses the dialog. A
 * successful response sets RESULT_OK and closes the activity; an error response or a failure
 * returns the button to enabled and shows error toasts. The close menu item finishes without
 * setting a result.
 */
package com.normetra.mobile;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;

import retrofit2.Call;
import retrofit2.Response;

public class InteractiveUpgradeActivity extends SSSimpleBaseActivity {

    @BindView(R.id.interactive_upgrade_button)
    protected ButtonWithLoading upgradeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive_upgrade);
        ButterKnife.bind(this);
        upgradeButton.setText(R.string.interactive_upgrade_button_text);
        upgradeButton.setTextSize(getResources().getDimension(R.dimen.interactive_upgrade_text_size_small));
        upgradeButton.setOnClickListener(v -> {
            // The button is put in its enabled state before the dialog opens, so it shows
            // processing only after the user confirms.
            upgradeButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);

            //build confirmation dialog and ask user to confirm upgrade
            AlertDialog upgradeConfirmationDialog = new AlertDialog.Builder(this, R.style.ssDialogTheme)
                    .setTitle(R.string.interactive_upgrade_confirmation_title)
                    .setMessage(R.string.interactive_upgrade_confirmation_text)
                    .setPositiveButton(getString(R.string.button_text_upgrade),
                            (dialogInterface, which) -> {
                                //display processing state for button
                                upgradeButton.setButtonState(ButtonWithLoading.ButtonState.PROCESSING);

                                // The processing state set just before this call stays until a
                                // response callback restores it or the activity closes.
                                upgradeSubscription();
                            })
                    .setNegativeButton(getString(R.string.button_text_cancel), null)
                    .create();
            // AlertDialog.getButton returns null until the dialog's content has been created, so
            // the styling calls must stay after showPaddedDialog.
            UiUtils.showPaddedDialog(upgradeConfirmationDialog);
            UiUtils.styleButton(upgradeConfirmationDialog
                    .getButton(AlertDialog.BUTTON_POSITIVE), R.color.ss_white, R.drawable.rectangle_green_rounded_corners, false);
            UiUtils.styleButton(upgradeConfirmationDialog
                    .getButton(AlertDialog.BUTTON_NEGATIVE), R.color.ss_white, R.drawable.rectangle_gray_rounded_corners, false);
        });
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_upgrade);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_only_x, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closing from the menu finishes with no result set, so a caller waiting for a result gets
        // the default canceled one.
        if (item.getItemId() == R.id.action_close) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void upgradeSubscription() {
        // The request is asynchronous, and the button stays in its processing state until one of
        // the callbacks below runs.
        NormeTraRestClient.getService().upgradeSubscription(getCurrentSid()).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only a 2xx response counts as success. setResult has to come before finishThis
                // so that the caller receives RESULT_OK.
                if (response.isSuccessful()) {
                    //we should add RESULT_OK to represent positive outcome of upgrade
                    setResult(RESULT_OK);

                    //close this activity
                    finishThis();
                }
                else {
                    // An error status and a transport failure are handled the same way: the button
                    // is re-enabled so the user can try again.
                    upgradeButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                    UiUtils.showErrorToasts(getBaseContext());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                upgradeButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                UiUtils.showErrorToasts(getBaseContext());
            }
        });
    }
}
