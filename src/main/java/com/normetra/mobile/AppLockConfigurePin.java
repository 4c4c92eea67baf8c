/*
 * Screen where the user enters a new four-digit app-lock PIN. As soon as the fourth digit is
 * typed, the PIN is passed in an intent extra to AppLockConfigurePinReEnter for confirmation. The
 * left button cancels. The right button disables the PIN through AppLockPinUtility, shows a
 * confirmation toast and closes the screen. The lifecycle hooks call into AppLockPinUtility,
 * checking the lock in onStart and reporting that the screen is being left in onPause.
 */
package com.normetra.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.normetra.mobile.utils.AppLockPinUtility;

import me.philio.pinentry.PinEntryView;

import trikita.log.Log;

public class AppLockConfigurePin extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    private PinEntryView pinEntryView;
    private TextView title;
    private Button buttonLeft;
    private Button buttonRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The orientation is locked from a resource flag before the layout is inflated: landscape
        // on tablets and portrait everywhere else.
        if (getResources().getBoolean(R.bool.isTablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.applock_configure_pin);

        title = (TextView) findViewById(R.id.applock_configure_title);
        title.setText(getResources().getString(R.string.applock_enter_new_pin_title));

        pinEntryView = (PinEntryView) findViewById(R.id.applock_configure_pin_entry);
        pinEntryView.addTextChangedListener(new TextWatcher() {

            // While digits are typed one at a time, start takes the values 0, 1, 2 and 3. Only the
            // fourth keystroke meets both tests, so submitPIN runs once per complete entry. A
            // four-character change that starts at 0 would not submit.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit once the fourth digit has been entered
                if (start == 3 && s.length() == 4) {
                    AppLockConfigurePin.this.submitPIN(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        buttonLeft = (Button) findViewById(R.id.applock_configure_button_left);
        buttonRight = (Button) findViewById(R.id.applock_configure_button_right);

        buttonLeft.setText(getResources().getString(R.string.applock_button_cancel));
        buttonRight.setText(getResources().getString(R.string.applock_button_disable));

        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // submitPIN does not finish this activity, so returning from the re-entry screen lands
        // here again. Clearing the field makes the user start over with an empty PIN.
        pinEntryView.clearText();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLockPinUtility.leavingActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLockPinUtility.checkIfAppLocked(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.applock_configure_button_left:
                exitPinConfigureWidget();
                break;
            case R.id.applock_configure_button_right:
                // The PIN is disabled before the toast and the exit, so the lock is already off
                // when the screen closes.
                AppLockPinUtility.disablePin(getApplicationContext());
                Toast.makeText(getApplicationContext(), getResources()
                    .getString(R.string.applock_disabled_confirmation), Toast.LENGTH_SHORT).show();
                exitPinConfigureWidget();
                break;
            default:
                break;
        }
    }

    public void submitPIN(String pin) {
        Log.i(TAG, "submitting pin");
        Intent intent = new Intent(getApplicationContext(), AppLockConfigurePinReEnter.class);

        // The extra key is read from a string resource, and the re-entry screen must use the same
        // key to compare the two entries.
        intent.putExtra(this.getString(R.string.EXTRA_PIN), pin);

        startActivity(intent);
    }

    public void exitPinConfigureWidget() {
        // Remove keyboard if still shown
        View view = getCurrentFocus();
        // A window token is needed to hide the keyboard. When nothing has focus there is none, and
        // the screen simply finishes.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        finish();
    }
}
