/*
 * Shows a four-digit lock screen that unlocks the app when a typed PIN validates against the
 * stored value or when biometric authentication succeeds. Digit and backspace clicks edit the
 * PinNoKeyboard text, and every edit goes through checkToSubmit, which calls submitPIN once four
 * digits are present. A match and a biometric success both end in pinMatched, which marks the app
 * unlocked and finishes. A mismatch clears the entry and counts a failure, and once the count
 * reaches its limit the next complete entry logs the user out. Biometric prompting is set up in
 * onCreate only when the stored preference allows it, and a device with no enrolled biometric gets
 * a non-cancelable dialog offering security settings or turning the option off.
 */
package com.normetra.mobile.views.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.PinNoKeyboard;
import com.normetra.mobile.utils.AppLockPinUtility;
import com.normetra.mobile.tools.PasswordHash;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.Executor;

import trikita.log.Log;

public class AppLockEnterPinActivity extends AppCompatActivity {

  /**
   * Holds the digits typed so far; pinEntered never grows its text past NUMDIGITS, and its length
   * decides when a submit happens.
   */
  @BindView(R.id.applock_enter_pin_pin_entry)
  protected PinNoKeyboard pinEntryView;

  /**
   * Hidden in onCreate when the biometric preference is off, so biometricBtnClick is only
   * reachable after biometricPrompt has been built.
   */
  @BindView(R.id.biometric_id_button)
  protected Button biometricIdButton;

  private BiometricPrompt biometricPrompt;

  private final String TAG = getClass().getSimpleName();
  /**
   * PIN length: the entry stops taking digits and is submitted when its text reaches this many
   * characters.
   */
  private final int NUMDIGITS = 4;
  /**
   * Counts wrong PINs for this activity instance only; onCreate sets it to zero and pinFailed is
   * the only place it grows.
   */
  private int failedAttempts;
  private final int TIMES_ALLOWED_TO_FAIL = 5;

  @OnClick(
      {R.id.applock_button_0, R.id.applock_button_1, R.id.applock_button_2,
          R.id.applock_button_3, R.id.applock_button_4, R.id.applock_button_5, R.id.applock_button_6, R.id.applock_button_7, R.id.applock_button_8, R.id.applock_button_9})
  protected void clickedButton(MaterialButton button) {
    // Each digit button carries its digit as its tag, so the tag text is what gets appended, e.g.
    // tag "7" on an entry of "12" gives "127".
    pinEntered(button.getTag().toString());
  }

  @OnClick(R.id.applock_button_x)
  protected void backspacePin() {
    if (pinEntryView.getText().length() > 0) {
      pinEntryView.setText(pinEntryView.getText().subSequence(0, pinEntryView.getText().length() - 1));
    }
    checkToSubmit();
  }

  @OnClick(R.id.biometric_id_button)
  protected void biometricBtnClick() {
    // isBiometricEnrolled is true only when no biometric is enrolled, so this branch offers the
    // setup dialog instead of prompting.
    if(isBiometricEnrolled()){
      showSetupBiometricsDialog();
    } else {
      biometricPrompt.authenticate(UiUtils.buildBiometricPrompt(this, R.string.biometric_prompt_negative_btn_text));
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Tablets are held in landscape and phones in portrait, chosen by a boolean resource that can
    // differ per device configuration.
    if(getResources().getBoolean(R.bool.isTablet)){
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }else{
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    setContentView(R.layout.applock_enter_pin);

    // Binding must follow setContentView so the views exist, and must come before
    // checkBiometricAvailability, which touches biometricIdButton.
    ButterKnife.bind(this);

    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    checkBiometricAvailability();

    failedAttempts = 0;
  }

  private void pinEntered(final String digit) {
    // Digits beyond the fourth are dropped, but checkToSubmit still runs afterwards, so a key
    // press on a full entry submits it again.
    if (pinEntryView.getText().length() < NUMDIGITS) {
      pinEntryView.setText(pinEntryView.getText() + digit);
    }
    checkToSubmit();
  }

  private void checkToSubmit() {
    if (pinEntryView.getText().length() == NUMDIGITS) {
      submitPIN();
    }
  }

  private void submitPIN() {
    Log.i(TAG, "trying pin");

    String testPin = pinEntryView.getText().toString();

    // Up to TIMES_ALLOWED_TO_FAIL wrong PINs are checked: after that many failures, the
    // next complete entry logs out without comparing it to the stored PIN.
    if (failedAttempts < TIMES_ALLOWED_TO_FAIL) {
      // Check if it's correct here
      String storedPin = AppLockPinUtility.getPin(getApplicationContext());
      try {
        if (PasswordHash.validatePassword(testPin, storedPin)) {
          pinMatched();
        } else {
          pinFailed();
        }
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      } catch (InvalidKeySpecException e) {
        e.printStackTrace();
      }
    } else {
      // Logout, too many tries
      Utility.logoutWithActivity(this, this::finish);
    }
  }

  private void pinMatched() {
    Log.i(TAG, "Correct pin entered");
    // Shared by the PIN and biometric success paths; the unlock flag is set before the screen
    // closes.
    AppLockPinUtility.setUnlocked();
    finish();
  }

  private void pinFailed() {
    Log.i(TAG, "Incorrect pin entered");
    failedAttempts++;
    // Clearing the text lets the next four digits form a fresh attempt, and showError marks the
    // miss on the entry view.
    pinEntryView.clearText();
    pinEntryView.showError(true);
  }

  @Override
  public void onBackPressed() {
    // Go to the home screen instead of the prior screen
    Intent startMain = new Intent(Intent.ACTION_MAIN);
    startMain.addCategory(Intent.CATEGORY_HOME);
    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // super is not called, so back never closes this lock screen; it only brings the home screen
    // to the front.
    startActivity(startMain);
  }

  private void biometricAuthenticateHandler() {
    // Callbacks run on the main thread, so they can show toasts and dialogs and finish the
    // activity directly.
    Executor executor = ContextCompat.getMainExecutor(this);

    biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
      @Override
      public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // An error on a device with no enrolled biometric leads to the setup dialog instead of a
        // toast.
        if(isBiometricEnrolled()) {
          showSetupBiometricsDialog();
        } else {
          Toast.makeText(getApplicationContext(), "Authentication error: " + errString, Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // A biometric success unlocks through the same path as a correct PIN.
        pinMatched();
      }

      @Override
      public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // A rejected biometric is not added to failedAttempts; only a toast is shown.
        Toast.makeText(getApplicationContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
      }
    });

    // The prompt opens as soon as the screen is created, without waiting for the button.
    biometricPrompt.authenticate(UiUtils.buildBiometricPrompt(this, R.string.biometric_prompt_negative_btn_text));
  }

  private void checkBiometricAvailability() {
    boolean isBiometricBtnEnabled = SharedPrefUtils.isAppLockBiometricEnabled(this);
    if(isBiometricBtnEnabled) {
      biometricAuthenticateHandler();
    } else {
      biometricIdButton.setVisibility(View.GONE);
    }
  }

  private void showSetupBiometricsDialog() {
    AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.ssDialogTheme)
        .setTitle(getString(R.string.set_up_biometrics_title))
        .setMessage(getString(R.string.set_up_biometric_message))
        .setCancelable(false)
        .setPositiveButton(getString(R.string.set_up_biometrics), (di, i) -> {
          di.dismiss();
          Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
          startActivity(intent);
        })
        .setNegativeButton(getString(R.string.not_now), (di, i) -> {
          di.dismiss();
          // With the preference off, the next onCreate hides the biometric button and skips the
          // prompt.
          SharedPrefUtils.saveAppLockBiometricIsEnabled(this, false);
        })
        .create();

    alertDialog.show();
    hideKeyboard();
  }

  private boolean isBiometricEnrolled() {
    // True when the device supports biometrics but none are enrolled yet
    BiometricManager biometricManager = BiometricManager.from(this);
    // Only BIOMETRIC_ERROR_NONE_ENROLLED returns true; success, missing hardware and every other
    // status return false.
    switch (biometricManager.canAuthenticate()) {
      case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
        return true;
      default: 
        return false;
    }

  }

  protected void hideKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
    View v = getCurrentFocus();
    // With nothing focused there is no window token to hide the keyboard from.
    if (v == null) return;

    IBinder windowToken = v.getWindowToken();
    if (windowToken != null && inputMethodManager != null) {
      inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }
  }

}
