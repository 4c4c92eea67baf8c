/*
 * Base activity that fixes screen orientation by device class, copies a location sid from the
 * launching intent into shared preferences, and sets up the toolbar whenever content is set. Both
 * setContentView overloads run configureToolbar before handing the view to the framework, so a
 * subclass override of configureToolbar runs before the content is attached. The current sid is
 * read from and written to shared preferences each time, never cached in a field. The class also
 * offers keyboard helpers, an alarm state read from the current location, activity launching that
 * carries the sid, and handling of phone-permission results.
 */
package com.normetra.mobile.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.normetra.mobile.R;
import com.normetra.mobile.data.repositories.UserRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.network.yodaservice.responses.LocationSystem;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;

import org.koin.java.KoinJavaComponent;

public abstract class SSSimpleBaseActivity extends AppCompatActivity {
	/**
	 * Records the last state requested through showKeyboard, not the real keyboard state; it only
	 * stops a second show request from toggling the keyboard closed.
	 */
	private boolean isKeyboardIsShown = false;
	protected Toolbar toolbar;

	private LocationDetailsRepository mLocationDetailsRepository;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The isTablet boolean resource picks landscape; any other device is held in portrait.
		if (getResources().getBoolean(R.bool.isTablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Resolved here from Koin, so getAlarmState must not be called before onCreate has run.
		mLocationDetailsRepository = KoinJavaComponent.get(LocationDetailsRepository.class);

		// The stored sid is replaced only when the intent carries a non-null EXTRA_SID; otherwise
		// the sid already in shared preferences stays current.
		getDataFromIntent(getIntent());
	}

	protected abstract String getToolbarTitle();

	private void getDataFromIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null && extras.get(getString(R.string.EXTRA_SID)) != null) {
			setCurrentSid(intent.getStringExtra(getString(R.string.EXTRA_SID)));
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is inflated first so configureToolbar can find the toolbar inside it before
		// the view becomes the content.
		View container = getLayoutInflater().inflate(layoutResID, null);
		configureToolbar(container);
		super.setContentView(container);
	}

	// Configures the toolbar before the view is set as content.
	@Override
	public void setContentView(View container) {
		configureToolbar(container);
		super.setContentView(container);
	}

	@Override
	protected void onDestroy() {
		// Goes through showKeyboard(false) so the keyboard is hidden and the shown flag is reset.
		showKeyboard(false);
		super.onDestroy();
	}

	public String getLoggedUserID() {
		return Utility.getUserId(this);
	}

	public SsUser getSsUser() {
		return KoinJavaComponent.<UserRepository>get(UserRepository.class).getUser();
	}

	public String getCurrentSid() {
		return SharedPrefUtils.getCurrentLocationSid(this);
	}

	public void setCurrentSid(String sid) {
		SharedPrefUtils.storeCurrentLocationSid(this, sid);
	}

	@kotlin.Deprecated(message =  "Use LocationDetailsExt getAlarmState() instead")
	public AlarmState getAlarmState() {
		// An alarming system always reports ALARM whatever its own state says; no current location
		// or no system gives UNKNOWN.
		LocationDetails locationDetails = mLocationDetailsRepository.getCurrentLocation();
		if (locationDetails != null) {
			LocationSystem locationSystem = locationDetails.getSystem();
			if (locationSystem !=null){
				if (locationSystem.isAlarming()) {
					return AlarmState.ALARM;
				} else {
					return locationSystem.getAlarmState();
				}
			}
		}

		return AlarmState.UNKNOWN;
	}

	/**
	 * Show/Hide keyboard.
	 */
	public void showKeyboard(boolean show) {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			if (show) {
				// toggleSoftInput flips the keyboard, so calling it while already shown would hide
				// it; the flag prevents that.
				if (!isKeyboardIsShown)
					inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			} else {
				// Check if no view has focus:
				View view = getCurrentFocus();
				if (view != null) {
					IBinder binder = view.getWindowToken();
					if (binder != null) {
						inputManager.hideSoftInputFromWindow(binder, 0);
					}
				}
			}
		}
		// Set even when there is no input manager or no focused view, so it reflects the request,
		// not what happened.
		isKeyboardIsShown = show;
	}

	protected void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Check if no view has focus:
		View view = this.getCurrentFocus();
		if (view != null) {
			IBinder binder = view.getWindowToken();
			if (binder != null && inputManager != null) {
				inputManager.hideSoftInputFromWindow(binder , 0);
			}
		}
	}


	/**
	 * If the layout has no R.id.toolbar view the field stays null; setToolbarBackEnabled and
	 * setToolbarTitle assume it was found.
	 */
	protected void configureToolbar(View container) {
		toolbar = container.findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			setToolbarBackEnabled(true);
		}

		// The title comes from the subclass's getToolbarTitle and is set whenever an action bar
		// exists, even one not set up from this layout.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(getToolbarTitle());
		}
	}

	public void setToolbarBackEnabled(boolean enabled) {
		if (enabled) {
			toolbar.setNavigationIcon(R.drawable.ic_arrow_left_light_gray_32dp);
			toolbar.setNavigationOnClickListener(view -> onBackPressed());
		} else {
			toolbar.setNavigationIcon(null);
			toolbar.setNavigationOnClickListener(null);
		}
	}

	public void setToolbarTitle(String title) {
		toolbar.setTitle(title);
	}

	protected void finishThis() {
		this.finish();
	}

	/**
	 * The launched activity reads this EXTRA_SID back in getDataFromIntent if it extends this
	 * class.
	 */
	public Intent putNormeTraExtras(Intent intent) {
		intent.putExtra(getString(R.string.EXTRA_SID), getCurrentSid());
		return intent;
	}

	public void launchActivityWithSSExtras(Class<? extends Activity> classReference) {
		Intent intent = new Intent(this, classReference);
		startActivity(putNormeTraExtras(intent));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Each request code maps to one support number; any other code gets only the superclass
		// handling.
		switch (requestCode) {
			case 125: {
				callServiceNumber(grantResults, Utility.PhoneNumber.CUSTOMER_SUPPORT);
				break;
			}
			case 126: {
				callServiceNumber(grantResults, Utility.PhoneNumber.COPS_MONITORING);
				break;
			}
			case 132: {
				callServiceNumber(grantResults, Utility.PhoneNumber.ONBOARDING_SUPPORT);
				break;
			}
			case 135: {
				callServiceNumber(grantResults, Utility.PhoneNumber.DELETE_ACCOUNT);
				break;
			}
		}
	}

	private void callServiceNumber(@NonNull int[] grantResults, Utility.PhoneNumber customerSupport) {
		// An empty result array, as after a cancelled request, counts as a denial and shows the
		// toast.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			Utility.callServiceNumber(this, customerSupport);
		} else {
			Toast.makeText(this, R.string.phone_permissions_required, Toast.LENGTH_SHORT).show();
		}
	}
}
