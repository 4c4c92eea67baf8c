/*
 * Lets a user ask for a password reset email for an address they type in, and shows success or
 * failure in a message line. The reset button checks for a connected network and, if one is found,
 * runs an AsyncTask that POSTs the address as a query parameter. The task turns HTTP 200 into 1
 * and any other status or exception into 0. It shows a progress dialog before the request and
 * dismisses it afterwards, touching the dialog and views only while inForeground holds. The back
 * button simply performs the system back action.
 */
package com.normetra.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.utils.Utility;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import trikita.log.Log;

public class ResetPassword extends AppCompatActivity implements android.view.View.OnClickListener {

    private EditText reset_email;
    private TextView reset_message;
    private ImageView ssLogo;
    private final String TAG = getClass().getSimpleName();
    private ProgressDialog progressBox;
    /**
     * Set in onCreate and cleared in onDestroy, so the task leaves the views alone once the
     * activity is gone.
     */
    private boolean inForeground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same orientation rule as the login screen: landscape on tablets, portrait otherwise.
        if (getResources().getBoolean(R.bool.isTablet)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_reset_password);
        inForeground = true;

        reset_email = (EditText) findViewById(R.id.reset_email);
        Button resetButton = (Button) findViewById(R.id.button_reset_password);
        Button arrowBackButton = (Button) findViewById(R.id.back_to_login);

        reset_message = (TextView) findViewById(R.id.reset_message);
        ssLogo = (ImageView) findViewById(R.id.ss_logo);

        // Tint the email field's background according to its focus state
        reset_email.setOnFocusChangeListener((view, hasFocus) -> {
            // SRC_ATOP paints the tint over the background drawable's own pixels: green while the
            // field has focus, the placeholder color otherwise.
            if (hasFocus) {
                reset_email.getBackground().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.ss_green), PorterDuff.Mode.SRC_ATOP);
            } else {
                reset_email.getBackground().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.ss_placeholder_text), PorterDuff.Mode.SRC_ATOP);
            }
        });

        // Either button may be missing from the layout, so each is null-checked before the
        // activity is set as its listener; onClick then tells them apart by id.
        if (resetButton != null) {
            resetButton.setOnClickListener(this);
        }

        if (arrowBackButton != null) {
            arrowBackButton.setOnClickListener(this);
        }

        // A single dialog is created for each activity and reused for every request. Because it is
        // cancelable, the user can close it while the request keeps running.
        progressBox = new ProgressDialog(this);
        progressBox.setMessage("Please wait...");
        progressBox.setCancelable(true);
    }

    @Override
    protected void onDestroy() {
        inForeground = false;
        // Dismissed here so the dialog is not left attached to a window that is being destroyed.
        if (progressBox != null && progressBox.isShowing()) {
            progressBox.dismiss();
        }
        super.onDestroy();
    }


    private boolean openChangeApi(View view) {
      Context context = view.getContext();
      if (context != null) {
        startActivity(new Intent(context, ChangeApiActivity.class));
      }
      return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reset_password, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view other than these two buttons are ignored.
        switch (view.getId()) {
            case R.id.button_reset_password:
                // The text is passed on unchanged, so an empty field still leads to a request.
                String email = reset_email.getText().toString();
                emailPassword(email);
                break;

            case R.id.back_to_login:
                this.onBackPressed();
                break;
        }
    }

    private void setResetSuccessMessage() {
        reset_message.setText(R.string.reset_success);
        reset_message.setTextColor(ContextCompat.getColor(this, R.color.ss_medium_gray));
    }

    private void setResetErrorMessage() {
        reset_message.setText(R.string.reset_error);
        reset_message.setTextColor(ContextCompat.getColor(this, R.color.ss_red));
    }


    private void emailPassword(String username) {

        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // With no connected network, no task starts and the error message shows at once.
        if (networkInfo != null && networkInfo.isConnected()) {
            new SendPasswordResetRequest().execute(username);
        } else {
            Log.d(TAG, "Internet Not Available");
            setResetErrorMessage();
        }
    }

    private class SendPasswordResetRequest extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (inForeground)
                progressBox.show();

        }

        @Override
        protected Integer doInBackground(String... params) {

            // Declared outside the try so that finally can disconnect whatever connection was
            // opened, whether the request succeeded or failed.
            HttpURLConnection urlConnection = null;
            try {
                // Create URL
                String urlString = Vars.API_BASE_URL + "/users/passwordReset?email=" + URLEncoder.encode(params[0], "UTF-8");
                URL url = new URL(urlString);
                // Firebase Performance wraps the opened connection so the request is measured, and
                // the result is cast back to HttpURLConnection.
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.setDoInput(true);

                // Set the header values
                urlConnection.setRequestProperty("Authorization", "Bearer " + Utility.getAccessToken());
                urlConnection.setRequestProperty("User-Agent", Utility.getUserAgent());
                urlConnection.setRequestProperty("Content-Type", "application/json");
                // The method is POST, but no body is written; the address travels only in the
                // query string.
                urlConnection.setRequestMethod("POST");
                urlConnection.connect();


                int responseCode = urlConnection.getResponseCode();

                Log.d(TAG, "SendPasswordReset returned with status " + responseCode);

                // Only 200 counts as success; a 201 or 204 would also map to 0 and show the error
                // message.
                return (responseCode == HttpURLConnection.HTTP_OK) ? 1 : 0;

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "SendPasswordReset Failed");
                return 0;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(null);

            // If the activity has already been destroyed, the result is dropped without touching
            // the dialog or the message view.
            if (!inForeground)
                return;
            progressBox.dismiss();

            // The Integer unboxes here; doInBackground only ever returns 1 or 0, so null never
            // arrives.
            if (result == 1) {
                setResetSuccessMessage();
            } else {
                setResetErrorMessage();
            }
        }
    }
}
