/*
 * Shows the lock screen that asks for the stored PIN. It uses on-screen digit buttons and keeps
 * the soft keyboard hidden. Each button press adds a digit (up to four) or removes the last one.
 * When four digits are present, submitPIN checks them against the stored hash with
 * PasswordHash.validatePassword. A match marks the app unlocked and closes the screen. A miss adds
 * to a per-instance failure count, clears the entry and shows an error. After enough misses the
 * user is logged out instead. Back sends the user to the home screen rather than closing the lock.
 */
package com.normetra.mobile;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.normetra.mobile.utils.AppLockPinUtility;
import com.normetra.mobile.tools.PasswordHash;
import com.normetra.mobile.utils.Utility;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import trikita.log.Log;

public class AppLockEnterPin extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    private Button button0;
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;
    private Button button6;
    private Button button7;
    private Button button8;
    private Button button9;
    private Button buttonX;
    private PinNoKeyboard pinEntryView;
    private LinearLayout pinEntryError;
    /**
     * Held only in this activity instance and reset to zero in onCreate. A recreated lock screen
     * starts counting again.
     */
    private int failedAttempts;
    /**
     * The PIN length: it caps how many digits are appended and triggers submission when reached.
     */
    private final int NUMDIGITS = 4;
    /**
     * Compared as less than this value minus one. With 5, checks run while the count is 0 to 3, so
     * after four wrong PINs the fifth complete entry logs the user out instead of being checked.
     */
    private final int TIMES_ALLOWED_TO_FAIL = 5;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the device is a tablet, force landscape, otherwise force portrait
        if(getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.applock_enter_pin);

        //Set the pin entry view and entry view error
        pinEntryView = ((PinNoKeyboard)findViewById(R.id.applock_enter_pin_pin_entry));
        pinEntryError = (LinearLayout)findViewById(R.id.applock_enter_pin_error);

        //Get handle to the buttons on the enter pin activity
        button0 = (Button)findViewById(R.id.applock_button_0);
        button1 = (Button)findViewById(R.id.applock_button_1);
        button2 = (Button)findViewById(R.id.applock_button_2);
        button3 = (Button)findViewById(R.id.applock_button_3);
        button4 = (Button)findViewById(R.id.applock_button_4);
        button5 = (Button)findViewById(R.id.applock_button_5);
        button6 = (Button)findViewById(R.id.applock_button_6);
        button7 = (Button)findViewById(R.id.applock_button_7);
        button8 = (Button)findViewById(R.id.applock_button_8);
        button9 = (Button)findViewById(R.id.applock_button_9);
        buttonX = (Button)findViewById(R.id.applock_button_x);

        // Set up on click listeners
        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        buttonX.setOnClickListener(this);

        // Digits come only from the on-screen buttons, so the system keyboard is kept hidden.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //No failed attempts
        failedAttempts = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.applock_button_0:
                // At four digits, further presses append nothing. The same guard appears in each
                // digit case below.
                if (pinEntryView.getText().length() < NUMDIGITS)
                    pinEntryView.setText(pinEntryView.getText() + "0");
                break;
            case R.id.applock_button_1:
                if(pinEntryView.getText().length() < NUMDIGITS)
                    pinEntryView.setText(pinEntryView.getText() + "1");
                break;
            case R.id.applock_button_2:
                if(pinEntryView.getText().length() < NUMDIGITS)
                    pinEntryView.setText(pinEntryView.getText() + "2");
                break;
            case R.id.applock_button_3:
                if(pinEntryView.getText().length() < NUMDIGITS)
                    pinEntryView.setText(pinEntryView.getText() + "3");
                break;
            case R.id.applock_button_4:
                if(pinEntryView.getText().length() < NUMDIGITS)
                    pinEntryView.setText(pinEntryView.getText() + "4");
                break;
            case R.id.applock_button_5:
                if(pinEntryView.getText().length() < NUMDIGITS)
                    pinEntryView.setText(pinEntryView.getText() + "5");
                break;
            case R.id.applock_button_6:
                if(pinEntryView.getText().length() < NUMDIGITS)
                    pinEntryView.setText(pinEntryView.getText() + "6");
                break;
            case R.id.applock_button_7:
                if(pinEntryView.getText().length() < NUMDIGITS)
                    pinEntryView.setText(pinEntryView.getText() + "7");
                break;
            case R.id.applock_button_8:
                if(pinEntryView.getText().length() < NUMDIGITS)
                    pinEntryView.setText(pinEntryView.getText() + "8");
                break;
            case R.id.applock_button_9:
                if(pinEntryView.getText().length() < NUMDIGITS)
                    pinEntryView.setText(pinEntryView.getText() + "9");
                break;
            case R.id.applock_button_x:
                // Removes the last digit. An empty entry is left unchanged.
                if(pinEntryView.getText().length() > 0)
                    pinEntryView.setText(pinEntryView.getText().subSequence(0, pinEntryView.getText().length() - 1));
                break;
        }

        //Make error message invisible
        pinEntryError.setVisibility(View.INVISIBLE);

        //If entered pin is four digits long try to submit entered pin
        if(pinEntryView.getText().length() == NUMDIGITS) {
            // Any press that leaves four digits submits. If a check threw an exception and left
            // four digits, a further digit press submits the same PIN again. The error is hidden
            // on every press, but pinFailed re-shows it after a miss, so it stays up until the
            // next press.
            submitPIN();
        }
    }

    private void submitPIN(){
        Log.i(TAG, "trying pin");
        String enteredPin = pinEntryView.getText().toString();

        // Count trace: misses take the count from 0 through 3 to 4. The fifth full entry then has
        // 4 < 4 false and takes the logout branch.
        if (failedAttempts < TIMES_ALLOWED_TO_FAIL - 1) {
            //Get stored pin
            String retrievedPin = AppLockPinUtility.getPin(getApplicationContext());
            try {
                //If entered pin matches stored one
                if (PasswordHash.validatePassword(enteredPin, retrievedPin)) {
                    // A hashing exception below calls neither pinMatched nor pinFailed, so the
                    // count does not change and the digits stay in the field.
                    pinMatched();
                } else {
                    //If entered pin does not match
                    pinFailed();
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }
        else {
            //TOO MANY UNSUCCESSFUL ATTEMPTS - LOG OUT USER
            Utility.logoutWithActivity(this);
            // Closes the lock screen after logoutWithActivity has been started with this activity.
            finish();
        }
    }

    private void pinMatched() { // go to main app
        Log.i(TAG, "Correct pin entered");

        // Marks the app unlocked before closing, so the screen underneath is shown without another
        // lock check.
        AppLockPinUtility.setUnlocked();
        finish();
    }

    private void pinFailed(){
        Log.i(TAG, "Incorrect pin entered");

        // Each miss raises the count used by submitPIN. Clearing the field lets the user type four
        // new digits.
        failedAttempts++;
        pinEntryView.clearText();
        pinEntryError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Does not call the default back behaviour, so this activity is never finished by Back.
        // The home screen is brought forward and the lock stays on top of the app's task.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

}
