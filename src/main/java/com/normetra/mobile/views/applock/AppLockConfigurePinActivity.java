/*
 * First step in setting an app-lock PIN. It locks the orientation according to screen type and
 * watches the PIN field. Once the fourth digit is typed, it passes the PIN in an intent extra to
 * AppLockConfigurePinReEnterActivity, which confirms it. The left button cancels. The right button
 * disables the app-lock PIN, turns off the biometric flag and closes the screen. onPause and
 * onStart report to AppLockPinUtility, which leaves lock handling to that utility.
 */
package com.normetra.mobile.views.applock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;
import com.normetra.mobile.utils.AppLockPinUtility;
import com.normetra.mobile.utils.SharedPrefUtils;

import trikita.log.Log;

public class AppLockConfigurePinActivity extends AppCompatActivity implements View.OnClickListener {
	private final String TAG = this.getClass().getSimpleName();

	private SsPinEntryEditText pinEntryView;
	private Button buttonLeft;
	private Button buttonRight;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Grab the screen type using a resource boolean
		boolean isTablet = getResources().getBoolean(R.bool.isTablet);
		// A resource boolean picks the orientation: landscape on tablets, portrait on phones.
		if (isTablet) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
        
        setContentView(R.layout.applock_configure_pin);
            
        //Setup UI components
        title = (TextView) findViewById(R.id.applock_configure_title);
		title.setText(getResources().getString(R.string.applock_enter_new_pin_title));
		pinEntryView = (SsPinEntryEditText) findViewById(R.id.applock_configure_pin_entry);
		pinEntryView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires only when the edit lands at index 3 and leaves four characters, which is
				// typing the fourth digit. For example, "123" plus "4" gives start 3 and length 4.
				// Pasting "1234" into an empty field gives start 0, so it does not submit.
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
		buttonRight.setText(getResources().getString(R.string.applock_button_disable));
		buttonLeft.setOnClickListener(this);
		buttonRight.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the field each time the screen comes back, for example after a mismatch on the
		// re-entry screen returns here.
		pinEntryView.clearText();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports to AppLockPinUtility that this activity is being left; onStart pairs with this
		// by checking the lock state.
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
			exitPinConfigureWidget();
			break;
		case R.id.applock_configure_button_right:	
			// Disabling goes through AppLockPinUtility with the application context, before the
			// confirmation toast and the biometric flag change.
			AppLockPinUtility.disablePin(getApplicationContext());	
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.applock_disabled_confirmation), Toast.LENGTH_SHORT).show();
			SharedPrefUtils.saveAppLockBiometricIsEnabled(this, false);	//when app lock is disabled biometric is disabled.
			exitPinConfigureWidget();
			break;			
		default:
			break;
		}		
	}
		
	public void submitPIN(String newPin) {
		Log.i(TAG, "submitting pin");

		Intent intent = new Intent(getApplicationContext(), AppLockConfigurePinReEnterActivity.class);
		// The key is the EXTRA_PIN string resource, which the re-entry activity reads back with
		// the same key.
		intent.putExtra(getString(R.string.EXTRA_PIN), newPin);		
		startActivity(intent);
		
	} 
	
	public void exitPinConfigureWidget() {	
		// The keyboard is hidden only when some view has focus; otherwise there is no window token
		// to pass.
		View view = this.getCurrentFocus();
		if (view != null) {  
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}					
		this.finish();
	}
}
