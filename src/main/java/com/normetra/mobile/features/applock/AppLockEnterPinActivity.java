package com.normetra.mobile.features.applock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.databinding.ApplockEnterPinBinding;
import com.normetra.mobile.tools.PasswordHash;
import com.normetra.mobile.utils.DeviceMenuIntentUtilityKt;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.Executor;

import timber.log.Timber;

/**
 * Lock screen that unlocks the app with a 4-digit PIN or, when enabled in preferences, with
 * biometrics, and logs the user out after too many wrong PINs.
 */
public class AppLockEnterPinActivity extends AppCompatActivity {

    private ApplockEnterPinBinding binding;
    private BiometricPrompt biometricPrompt;

    /**
     * Number of PIN attempts the user gets.
     * On the last attempt the user is logged out instead of the PIN being checked.
     */
    private final int TIMES_ALLOWED_TO_FAIL = 5;

    /**
     * Number of digits in a pin
     */
    private final int NUMDIGITS = 4;
    /**
     * Number of failed PIN attempts on this screen
     */
    private int failedAttempts;

    private static final String KEY_FAILED_ATTEMPTS = "failedAttempts";

    /**
     * The button tag carries the digit, so each digit button must have its digit set as its tag.
     */
    protected void clickedButton(MaterialButton btn) {
        pinEntered(btn.getTag().toString());
    }

    /**
     * Removes the last digit, if any, then rechecks length; on an empty entry nothing changes.
     */
    protected void backspacePin() {
        if (binding.applockEnterPinPinEntry.getText().length() > 0) {
            binding.applockEnterPinPinEntry.setText(
                binding
                    .applockEnterPinPinEntry
                    .getText()
                    .subSequence(
                        0,
                        binding.applockEnterPinPinEntry.getText().length() - 1
                    )
            );
        }
        // Backspace only shortens the entry, so this never reaches four digits by itself unless
        // the entry was already full.
        checkToSubmit();
    }

    /**
     * Despite its name, isBiometricEnrolled() is true when no biometrics are enrolled, so that
     * case shows the setup dialog instead of prompting.
     */
    protected void biometricBtnClick() {
        if (isBiometricEnrolled()) {
            showSetupBiometricsDialog();
        } else {
            // Relies on biometricPrompt having been built in onCreate, which only happens when
            // biometrics are enabled in preferences; otherwise the button is hidden.
            biometricPrompt.authenticate(
                UiUtils.buildBiometricPrompt(
                    AppLockEnterPinActivity.this,
                    R.string.biometric_prompt_negative_btn_text
                )
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets are locked to landscape and phones to portrait, which keeps the activity from
        // being recreated by rotation and resetting failedAttempts.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            );
        } else {
            setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            );
        }

        binding = ApplockEnterPinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // PIN entry uses the on-screen digit buttons only, so the soft keyboard is kept hidden.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                );

        // Must run after the binding is set, since it may hide the biometric button or start the
        // prompt immediately.
        checkBiometricAvailability();

        // The attempt count is restored from saved state when this screen is recreated.
        failedAttempts = savedInstanceState != null
                ? savedInstanceState.getInt(KEY_FAILED_ATTEMPTS, 0)
                : 0;
        binding.applockButtonX.setOnClickListener(view -> backspacePin());

        binding.biometricIdButton.setOnClickListener(view -> biometricBtnClick());

        binding.applockButton0.setOnClickListener(view -> clickedButton(binding.applockButton0));
        binding.applockButton1.setOnClickListener(view -> clickedButton(binding.applockButton1));
        binding.applockButton2.setOnClickListener(view -> clickedButton(binding.applockButton2));
        binding.applockButton3.setOnClickListener(view -> clickedButton(binding.applockButton3));
        binding.applockButton4.setOnClickListener(view -> clickedButton(binding.applockButton4));
        binding.applockButton5.setOnClickListener(view -> clickedButton(binding.applockButton5));
        binding.applockButton6.setOnClickListener(view -> clickedButton(binding.applockButton6));
        binding.applockButton7.setOnClickListener(view -> clickedButton(binding.applockButton7));
        binding.applockButton8.setOnClickListener(view -> clickedButton(binding.applockButton8));
        binding.applockButton9.setOnClickListener(view -> clickedButton(binding.applockButton9));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_FAILED_ATTEMPTS, failedAttempts);
    }

    private void pinEntered(String num) {
        // Extra digits beyond four are dropped rather than appended.
        if (binding.applockEnterPinPinEntry.getText().length() < NUMDIGITS) {
            binding.applockEnterPinPinEntry.setText(
                binding.applockEnterPinPinEntry.getText() + num
            );
        }
        // Submits as soon as the entry holds exactly four digits.
        checkToSubmit();
    }

    private void checkToSubmit() {
        if (binding.applockEnterPinPinEntry.getText().length() == NUMDIGITS) {
            submitPIN();
        }
    }

    private void submitPIN() {
        Timber.i("trying pin");

        String inputToCheck = binding.applockEnterPinPinEntry.getText().toString();

        // With the default limit of 5, five wrong PINs are checked and counted; the next
        // submission logs out without checking the entered digits.
        if (failedAttempts < TIMES_ALLOWED_TO_FAIL) {
            // getPin may return null when no PIN is stored for the current user.
            String pinFromStorage = AppLockPinUtility.getPin(
                getApplicationContext()
            );
            try {
                // The stored value is a hash from PasswordHash.createHash, so the input is checked
                // against it rather than compared as text.
                if (PasswordHash.validatePassword(inputToCheck, pinFromStorage)) {
                    pinMatched();
                } else {
                    pinFailed();
                }
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                // On a hash error the attempt is neither accepted nor counted, and the entered
                // digits stay in the field.
                e.printStackTrace();
            }
        } else {
            // The activity finishes only after the logout future completes.
            Utility
                .logoutFuture(this, false, true)
                .thenRun(this::finish);
        }
    }

    private void pinMatched() {
        Timber.i("Correct pin entered");
        // Marks the shared lock state unlocked before closing so the next checkIfAppLocked call
        // lets the user through.
        AppLockPinUtility.setUnlocked();
        finish();
    }

    private void pinFailed() {
        Timber.i("Incorrect pin entered");
        failedAttempts++;
        // Clears the field so the next four digits start a new attempt.
        binding.applockEnterPinPinEntry.clearText();

        binding.applockEnterPinPinEntry.showError(true);
    }

    /**
     * Back sends the user to the home screen instead of closing this screen, so the lock cannot be
     * skipped with the back key.
     */
    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    /**
     * A utility method to handle the biometric authentication.
     */
    private void biometricAuthenticateHandler() {
        // Callbacks run on the main thread, so they can touch views and show toasts directly.
        Executor executor = ContextCompat.getMainExecutor(this);
        // This call initialize the android system's biometric service.
        this.biometricPrompt =
                new BiometricPrompt(
                        AppLockEnterPinActivity.this,
                        executor,
                        new BiometricPrompt.AuthenticationCallback() {
                            /**
                             * Invoked when an unrecoverable error has been encountered and authentication
                             * has stopped.
                             *
                             * @param errorCode   An integer ID associated with the error.
                             * @param errString   A human-readable error string that can be shown in UI
                             */
                            @Override
                            public void onAuthenticationError(
                                    int errorCode,
                                    @NonNull CharSequence errString
                            ) {
                                super.onAuthenticationError(errorCode, errString);

                                // When nothing is enrolled, the setup dialog is offered instead of
                                // an error toast.
                                if (isBiometricEnrolled()) {
                                    showSetupBiometricsDialog();
                                } else if (
                                        errorCode != BiometricPrompt.ERROR_USER_CANCELED
                                ) {
                                    Toast
                                            .makeText(
                                                    getApplicationContext(),
                                                    "Authentication error: " +
                                                            errString,
                                                    Toast.LENGTH_SHORT
                                            )
                                            .show();
                                }
                            }

                            /**
                             * Invoked when a biometric has been successfully authenticated.
                             *
                             * @param result The result of the authentication.
                             */
                            @Override
                            public void onAuthenticationSucceeded(
                                    @NonNull BiometricPrompt.AuthenticationResult result
                            ) {
                                super.onAuthenticationSucceeded(result);
                                // Biometric success takes the same path as a correct PIN.
                                pinMatched();
                            }

                            /**
                             * Invoked when a biometric is presented but not recognized.
                             */
                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                // A rejected biometric only shows a toast and does not count
                                // toward failedAttempts.
                                Toast
                                        .makeText(
                                                getApplicationContext(),
                                                "Authentication failed",
                                                Toast.LENGTH_SHORT
                                        )
                                        .show();
                            }
                        }
                );
        // Calling the `authenticate()` method will make the system display
        // the biometrics prompt on the device.
        this.biometricPrompt.authenticate(UiUtils.buildBiometricPrompt(this, R.string.biometric_prompt_negative_btn_text));
    }

    /**
     * Checks whether the user has enabled biometrics for App Lock and if so starts
     * the biometric authentication.
     * Otherwise the biometrics button is hidden.
     */
    private void checkBiometricAvailability() {
        // Check to see if we have biometrics enabled
        // if so use the available biometric authentication mechanism
        if (SharedPrefUtils.isAppLockBiometricEnabled(this)) {
            biometricAuthenticateHandler();
        } else {
            binding.biometricIdButton.setVisibility(View.GONE);
        }
    }

    /**
     * Displays to the user an Alert dialog with instructions to set up their biometrics credentials
     * on their device's security settings menu.
     */
    private void showSetupBiometricsDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.set_up_biometrics_title))
                .setMessage(getString(R.string.set_up_biometric_message))
                .setCancelable(false)
                .setPositiveButton(
                        getString(R.string.set_up_biometrics),
                        (dialog, which) -> {
                            Intent passwordSettingsIntent =
                                    DeviceMenuIntentUtilityKt.getBiometricsSetupIntent();
                            startActivity(passwordSettingsIntent);
                        }
                )
                .setNegativeButton(
                        getString(R.string.not_now),
                        (dialog, which) -> {
                            // update user preference
                            SharedPrefUtils.saveAppLockBiometricIsEnabled(
                                    this,
                                    false
                            );
                        }
                )
                .create()
                .show();
        hideKeyboard();
    }

    /**
     * This method acts as an helper method, in order to check if the user enrolled their device's
     * biometrics on their device's security settings menu.
     *
     * @return true if no biometrics are enrolled on the device, false otherwise
     */
    private boolean isBiometricEnrolled() {
        // Returns true for the "none enrolled" result only; other failures such as no hardware
        // give false.
        return BiometricManager.from(this)
                .canAuthenticate() ==
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    protected void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            IBinder token = view.getWindowToken();
            if (token != null && imm != null) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }
}
