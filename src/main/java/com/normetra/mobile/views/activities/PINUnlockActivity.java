/*
 * Asks for the current location's PIN and returns RESULT_OK once it unlocks. onCreate hides the
 * toolbar action, wires the PIN view's success, failure and help callbacks, and shows entry for
 * the current sid and that location's account. A successful unlock refreshes the user first. Only
 * if the user is then available does the activity return its launching intent with the extras
 * added and finish; otherwise it stays open and shows a toast.
 */
package com.normetra.mobile.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.repositories.UserRepository;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.dashboard.PINUnlockView;

public class PINUnlockActivity extends SSSettingsBaseActivity {

    public static final int PIN_UNLOCK_REQUEST_CODE = 35262;

    @BindView(R.id.pinUnlockView)
    protected PINUnlockView pinUnlockView;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_pin_unlock);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_unlock);
        ButterKnife.bind(this);
        setToolbarActionButtonVisibility(false);
        pinUnlockView.setActions(new PINUnlockView.Actions() {
            @Override
            public void onPinUnlockSuccess() {
                pinUnlockCompleted();
            }

            @Override
            public void onPinUnlockFailure() {
                // A failure only shows the generic error toast, and the screen stays open for
                // another attempt.
                UiUtils.showErrorToasts(PINUnlockActivity.this);
            }

            @Override
            public void onClickHelp() {
                Intent intent = new Intent(PINUnlockActivity.this, PinUnlockHelpActivity.class);
                Intent extraIntent = PINUnlockActivity.this.putNormeTraExtras(intent);
                PINUnlockActivity.this.startActivity(extraIntent);
            }
        });
        pinUnlockView.show(getCurrentSid(), getSsUser().getLocationForSid(getCurrentSid()).getAccount(), false);
        pinUnlockView.focusOnPINEntry();
    }

    /**
     * dismissBlocker is called in both outcomes of the user refresh. The activity finishes only
     * once the refreshed user is available.
     */
    public void pinUnlockCompleted() {
        updateWrapUser(new UserRepository.Listener() {
            @Override
            public void onUserAvailable(@NonNull SsUser user) {
                pinUnlockView.dismissBlocker();
                // The result carries the intent this activity was started with, with the extras
                // added, so the caller receives them back.
                Intent intent = getIntent();
                intent = putNormeTraExtras(intent);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onUserUnavailable() {
                pinUnlockView.dismissBlocker();
                Toast.makeText(PINUnlockActivity.this, R.string.connect_and_customize_pin_unlock_failure, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
