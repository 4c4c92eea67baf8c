/*
 * Second step in setting the app-lock PIN. It reads the first PIN from the intent and waits for a
 * fourth typed digit, as the first screen does, then compares the two PINs. On a match it hashes
 * the PIN with PasswordHash and stores the hash through AppLockPinUtility. It then asks
 * BiometricManager what the device supports and either offers to enable biometrics, offers to set
 * them up in system settings, or goes straight to the dashboard. On a mismatch it shows an error
 * and finishes, which returns to the first screen; that screen clears its field on resume.
 */
package com.normetra.mobile.views.applock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;
import com.normetra.mobile.utils.AppLockPinUtility;
import com.normetra.mobile.tools.PasswordHash;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.features.dashboard.DashboardActivity;

import java.security.GeneralSecurityException;

import trikita.log.Log;

public class AppLockConfigurePinReEnterActivity extends AppCompatActivity implements View.OnClickListener {
	private final String TAG = this.getClass().getSimpleName();

	private SsPinEntryEditText pinReEntryView;
	private Button buttonLeft;
	private Button buttonRight;
	private TextView title;
	private String firstPin;
	private String loggedUserID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.applock_configure_pin); // same layout as the first PIN entry
		loggedUserID = Utility.getUserId(getApplicationContext());
		// If the extra is missing this is null, and equals in submitPIN then returns false, so
		// every attempt takes the mismatch path.
		firstPin = getIntent().getStringExtra(getString(R.string.EXTRA_PIN));	
		
		//Setup UI components
        title = (TextView) findViewById(R.id.applock_configure_title);
		title.setText(getResources().getString(R.string.applock_reenter_new_pin_title));
		pinReEntryView = (SsPinEntryEditText) findViewById(R.id.applock_configure_pin_entry);
		
		pinReEntryView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.i(TAG, "start=" + start + " before=" + before + " count="
						+ count);

				// Same fourth-digit rule as the first screen: start 3 with a total length of 4.
				if (start == 3 && s.length() == 4) {
					submitPIN(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
				
		buttonLeft = (Button) findViewById(R.id.applock_configure_button_left);
		buttonRight = (Button) findViewById(R.id.applock_configure_button_right);
		buttonLeft.setText(getResources().getString(R.string.applock_button_cancel));
		buttonRight.setText(getResources().getString(R.string.applock_button_back));
		buttonLeft.setOnClickListener(this);
		buttonRight.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppLockPinUtility.leavingActivity();
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
		AppLockPinUtility.checkIfAppLocked(this, true);
	}	
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.applock_configure_button_left:
			exitPINConfigureWidget();
			break;
		case R.id.applock_configure_button_right:
			// The right button is labelled back here and returns to the first PIN screen.
			onBackPressed();
			break;			
		default:
			break;
		}		
	}
		
	public void submitPIN(String newPin) {
		Log.i(TAG, "trying to match pin");
		// An exact string match is required; "1234" against "1243" goes to the retry branch.
		if (newPin.equals(firstPin)) {
			try {
				// Only the hash is handed to storePin; the raw PIN is not passed on.
				String hash = PasswordHash.createHash(newPin);
				AppLockPinUtility.storePin(getApplicationContext(), hash);
				
				BiometricManager biometricManager = BiometricManager.from(this);
				// The result decides the next step: the enable dialog, the set-up dialog, or a
				// direct exit.
				switch (biometricManager.canAuthenticate()) {
					//biometrics are set up on the device and available
					case BiometricManager.BIOMETRIC_SUCCESS:
						showEnableBiometricsDialog(); //show alert for enabling biometrics
						break;
					//device supports biometrics but none are enrolled
					case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
						showSetupBiometricsDialog();
						break;
					// Any other result, such as no biometric hardware, goes to the dashboard
					// without the confirmation toast and without writing the biometric flag.
					default: //use default case for all other use cases
						exitPINConfigureWidget();
						break;
				} //switch canAuthenticate
				
			} catch (GeneralSecurityException e) {			
				Log.e(TAG, "submitPIN: ", e);
			}
			
			
		} else { //first PIN and second PIN no match, must retry
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.applock_reenter_pin_error), Toast.LENGTH_SHORT).show();	
			// After the error is shown, onBackPressed finishes this activity and the first screen
			// resumes with an empty field.
			pinReEntryView.showError(true);  //show error and go back to retry the PIN
			onBackPressed();
		}
    } 
	
	public void exitPINConfigureWidget() {	
		View view = this.getCurrentFocus();
		if (view != null) {  
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}	
		
		Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings back a dashboard already in the task, clearing the
		// activities above it and delivering the intent to it instead of creating a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);	
		
		finish();
	}

	// Show alert for enabling or disabling biometrics
	private void showEnableBiometricsDialog() {
		hideKeyboard();
		// Not cancelable, so one of the two buttons must be chosen; both save the biometric flag
		// and exit to the dashboard.
		AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.ssDialogTheme)
				.setTitle(getString(R.string.biometric_alert_dialog_title))
				.setCancelable(false)
				.setMessage(getString(R.string.biometric_alert_dialog_message))
				.setPositiveButton(getString(R.string.enable), (dialog, which) -> {
					//handle click to 'enable'
					handlePositiveBtnClick(dialog);

				}).setNegativeButton(getString(R.string.no_thanks), (dialog, which) -> {
					//Handle click to 'no thanks'
					handleNegativeBtnClick(dialog);
				}).create();

		alertDialog.show();
	}

	private void showSetupBiometricsDialog() {
		hideKeyboard();
		// Shown when the device supports biometrics but none are enrolled; the positive path saves
		// the flag as enabled and then opens security settings.
		AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.ssDialogTheme)
				.setTitle(getString(R.string.set_up_biometrics_title))
				.setMessage(getString(R.string.set_up_biometric_message))
				.setCancelable(false)
				//set up button (Positive)
				.setPositiveButton(getString(R.string.set_up_biometrics), (dialog, which) -> {
					//handle click on 'Set Up'
					handlePositiveBtnClick(dialog);

					//navigate user to bring them to settings page
					Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS );
					// Started after handlePositiveBtnClick has already launched the dashboard and
					// called finish, so security settings is the last activity started.
					startActivity(intent);
				})
				.setNegativeButton(getString(R.string.not_now), (dialog, which) -> {
					//handle click to 'not now'
					handleNegativeBtnClick(dialog);
				}).create();
		//show alert dialog
		alertDialog.show();
	}

	//handle click events for positive button
	private void handlePositiveBtnClick(DialogInterface dialogInterface) {
		// The dialog is dismissed before exitPINConfigureWidget finishes the activity.
		dialogInterface.dismiss();
		SharedPrefUtils.saveAppLockBiometricIsEnabled(this, true);
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.applock_configured_confirmation), Toast.LENGTH_SHORT).show();
		exitPINConfigureWidget();
	}

	//handle click events for negative button
	private void handleNegativeBtnClick(DialogInterface dialogInterface) {
		dialogInterface.dismiss();
		SharedPrefUtils.saveAppLockBiometricIsEnabled(this, false);
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.applock_configured_confirmation), Toast.LENGTH_SHORT).show();
		exitPINConfigureWidget();
	}

	/**
	 * Returns quietly when no view has focus or no window token is available.
	 */
	protected void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		if (v == null) {
			return;
		}

		IBinder binder = v.getWindowToken();
		if (binder != null && inputManager != null) {
			inputManager.hideSoftInputFromWindow(binder, 0);
		}
	}
}
