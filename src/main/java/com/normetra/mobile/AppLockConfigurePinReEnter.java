/*
 * Runs the second step of PIN setup. It takes the first PIN from an intent extra and asks the user
 * to type it again in a PinEntryView. Once the fourth character is typed, submitPIN compares the
 * two entries. On a match, it hashes the PIN with PasswordHash.createHash, stores the hash through
 * AppLockPinUtility and returns to Dashboard. On a mismatch, it shows an error toast and goes back
 * to the previous screen. onStart and onPause report to AppLockPinUtility, so the lock check runs
 * each time the screen appears and each exit is recorded.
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
import com.normetra.mobile.tools.PasswordHash;
import com.normetra.mobile.utils.Utility;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import me.philio.pinentry.PinEntryView;

import trikita.log.Log;

public class AppLockConfigurePinReEnter extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    private Button buttonLeft;
    private Button buttonRight;

    //String to hold the first pin that was entered by the user on the configure widget
    private String firstPin;
    private TextView title;
    private String loggedUserID;

    /**
     * The watcher added in onCreate submits the PIN from this field; nothing else reads the typed
     * text.
     */
    private PinEntryView pinReEntryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check if the device is a tablet - if so, force it to be landscape
        if(getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.applock_configure_pin);

        loggedUserID= Utility.getUserId(getApplicationContext());

        //Get the pin stored after the first entry
        firstPin = getIntent().getStringExtra(getString(R.string.EXTRA_PIN));

        //Set up the title
        title = (TextView)findViewById(R.id.applock_configure_title);
        title.setText(getResources().getString(R.string.applock_reenter_new_pin_title));


        pinReEntryView = ((PinEntryView) findViewById(R.id.applock_configure_pin_entry));
        pinReEntryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "start=" + start + " before=" + before + " count=" + count);
                // Submits only when the fourth character is inserted at index 3. For example,
                // typing 1, 2, 3, 4 gives start=3 and length 4 on the last key, so the PIN is
                // sent. Deleting that fourth digit also reports start=3, but the length is 3, so
                // nothing is sent.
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
        //Get handle to the buttons on the setup pin activity
        buttonLeft = (Button)findViewById(R.id.applock_configure_button_left);
        buttonRight = (Button)findViewById(R.id.applock_configure_button_right);

        buttonLeft.setText(getResources().getString(R.string.applock_button_cancel));
        buttonRight.setText(getResources().getString(R.string.applock_button_back));

        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the lock utility this screen is being left, which pairs with the lock check in
        // onStart.
        AppLockPinUtility.leavingActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs the app-lock check whenever the screen becomes visible, including on return from
        // the background.
        AppLockPinUtility.checkIfAppLocked(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.applock_configure_button_left:
                // The left button is labelled Cancel. It leaves setup for Dashboard without
                // storing anything.
                exitPINConfigureWidget();
                break;
            case R.id.applock_configure_button_right:
                // The right button is labelled Back. It returns to the previous screen so the
                // first PIN can be entered again.
                onBackPressed();
                break;
        }
    }


    public void submitPIN(String pin){
        //Store the PIN if the first and the second are the same
        Log.i(TAG, "trying to match pin");
        // If the first-PIN extra was absent, firstPin is null and equals returns false, so that
        // case takes the mismatch path.
        if (pin.equals(firstPin)) {
            String mPINDigestSaltHex;
            try {
                // Only the string returned by createHash is stored, not the PIN itself.
                mPINDigestSaltHex = PasswordHash.createHash(pin);
                AppLockPinUtility.storePin(getApplicationContext(),mPINDigestSaltHex);

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.applock_configured_confirmation), Toast.LENGTH_SHORT).show();
            } catch (NoSuchAlgorithmException e) {
                // If hashing fails, only the stack trace is printed. No PIN is stored and no
                // confirmation is shown, but the screen still exits to Dashboard below.
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
            exitPINConfigureWidget();
        }
        else {
            //Entered PIN do not match
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.applock_reenter_pin_error), Toast.LENGTH_SHORT).show();
            // Returns to the previous screen after the error toast so the user can start the two
            // entries again.
            onBackPressed();
        }
    }

    public void exitPINConfigureWidget(){
        // The soft keyboard is hidden using the focused view's window token. With no focused view
        // there is no token, so this step is skipped.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm!= null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        Intent i = new Intent(getApplicationContext(), Dashboard.class);
        // CLEAR_TOP removes the activities above an existing Dashboard in the task, including this
        // screen. SINGLE_TOP lets that Dashboard instance receive the intent instead of being
        // recreated.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

}
