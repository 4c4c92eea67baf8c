/*
 * Shows an incoming MFA request from a push notification with Yes and No buttons and a countdown
 * of the seconds left to answer. The deadline is the notification's timestamp plus timeToRespond,
 * checked against the device clock in seconds. Yes sends an authenticated POST through
 * MFAConfirmTask. A 200 goes to the dashboard, a 401 refreshes the token and confirms again, a 400
 * shows the expired screen, and any other result shows an error and retries after 3 seconds. No
 * and expiry clear the saved pending MFA and open dashboard page 2. The shared Vars.inForeground
 * flag, set in onResume and onPause, decides whether the timers update the screen and whether a
 * redirect opens the dashboard.
 */
package com.normetra.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.auth.Auth0Manager;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.utils.AppLockPinUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import trikita.log.Log;

public class MfaConfirmation extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * This is how long the expired message stays up before timeExpired redirects: 4 seconds,
     * posted as 4000 ms.
     */
    private final int TIME_ON_EXPIRED_SCREEN_S = 4;
    public Context context;
    private TextView mfaTimeRemaining;
    private Button mfaConfirmYes;
    private Button mfaConfirmNo;
    private RelativeLayout mfaConfirmationOptions;
    private LinearLayout mfaErrorText;
    private ProgressBar mfaProgress;
    private TextView mfaConfirmInfo;
    private TextView mfaErrorTitle;
    private TextView mfaErrorInfo;
    private String bodyText;
    private long timestamp;
    private long notificationTimestamp;
    private int sid;
    private long timeToRespond;
    private long currentTs;
    private MFAConfirmTask mfaConfirmTask = null;
    /**
     * The connection is written by the background task and released in its finally block.
     */
    HttpURLConnection conn;
    private CountDownTimer countDownTimer;
    /**
     * There is one handler instance so that onDestroy can remove every pending retry posted by
     * retryRequest.
     */
    private final Handler retryHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets are locked to landscape and phones to portrait, chosen by a boolean resource.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_mfa_confirmation);
        Fabric.with(this, new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(false).build()).build());
        context = getBaseContext();
        // Seconds since the epoch. The timestamps from the extras are compared against this value,
        // so they are treated as seconds too.
        currentTs = System.currentTimeMillis() / 1000;
        // Get bundle of incoming notification body
        Bundle extras = getIntent().getExtras();
        // Without extras, all numeric fields stay 0. remainingSeconds is then negative and the
        // screen shows as expired at once.
        if (extras != null) {
            bodyText = extras.getString("body");
            timestamp = extras.getLong("timestamp");
            notificationTimestamp = extras.getLong("notificationTimestamp");
            timeToRespond = extras.getLong("timeToRespond");
            sid = extras.getInt("accountSid");
        }

        mfaConfirmationOptions = (RelativeLayout) findViewById(R.id.mfa_options);
        mfaErrorText = (LinearLayout) findViewById(R.id.mfa_error_text);
        mfaProgress = (ProgressBar) findViewById(R.id.mfa_progress);

        mfaConfirmYes = (Button) findViewById(R.id.mfa_confirmation_yes);
        mfaConfirmYes.setOnClickListener(this);

        mfaConfirmNo = (Button) findViewById(R.id.mfa_confirmation_no);
        mfaConfirmNo.setOnClickListener(this);

        mfaConfirmInfo = (TextView) findViewById(R.id.mfa_confirm_info);
        mfaConfirmInfo.setText(bodyText);

        mfaTimeRemaining = (TextView) findViewById(R.id.mfa_time_remaining);
        mfaErrorTitle = (TextView) findViewById(R.id.mfa_error_title);
        mfaErrorInfo = (TextView) findViewById(R.id.mfa_error_info);

        //Event_Push_Notification_Received
        Bundle pushDelayBundle = new Bundle();
        // This records the gap between the two timestamps in the notification, in whatever unit
        // they carry.
        pushDelayBundle.putString("Delay_Exact", String.valueOf(notificationTimestamp - timestamp));
        Analytics.logEvent(AnalyticsEvent.Push_Notification_Received, pushDelayBundle);

        //If remaining seconds is < 0 set expired
        long remainingSeconds = (timestamp + timeToRespond - currentTs);

        // Worked example: timestamp 1000, timeToRespond 60 and currentTs 1045 give 15 seconds
        // remaining and a delay of 45.
        Bundle mfaOpenedBundle = new Bundle();
        long delaySecs = currentTs - timestamp;
        //calculate "Bucket"
        String bucket = "";
        // Each bucket takes the first range that fits, inclusive. A delay of 45 s logs "<60s", and
        // a negative delay from clock skew lands in "<30s".
        if (delaySecs <= 30) {
            bucket = "<30s";
        } else if (delaySecs <= 60) {
            bucket = "<60s";
        } else if (delaySecs <= 90) {
            bucket = "<90s";
        } else if (delaySecs <= 120) {
            bucket = "<120s";
        } else if (delaySecs <= 150) {
            bucket = "<150s";
        } else if (delaySecs <= 180) {
            bucket = "<180s";
        } else if (delaySecs > 180) {
            // When this branch is reached its condition always holds, so the bucket is never left
            // empty.
            bucket = ">180s";
        }
        mfaOpenedBundle.putString("Delay_Exact", String.valueOf(delaySecs));
        mfaOpenedBundle.putString("Delay_Bucket", bucket);
        Analytics.logEvent(AnalyticsEvent.Mfa_Opened, mfaOpenedBundle);

        // A remainder of exactly 0 starts a zero-length timer, and CountDownTimer calls onFinish
        // right away.
        if (remainingSeconds < 0) {
            timeExpired();
        } else {
            // The timer ticks every 1000 ms. onTick shows whole seconds left, rounded down, so
            // 14900 ms displays as 14.
            countDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The countdown text is updated only while the activity is in the foreground.
                    if (Vars.inForeground) {
                        mfaTimeRemaining.setText("" + millisUntilFinished / 1000);
                    }
                }

                @Override
                public void onFinish() {
                    // Expiry is acted on here only in the foreground, the same flag
                    // redirectToDashboard checks before opening the dashboard.
                    if (Vars.inForeground) {
                        mfaTimeRemaining.setText("0");
                        timeExpired();
                    }
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This checks the app-lock PIN on every start, including a return from the background.
        AppLockPinUtility.checkIfAppLocked(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // inForeground is a static shared by activities. It is read by the timer callbacks and by
        // redirectToDashboard.
        Vars.inForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Vars.inForeground = false;
        AppLockPinUtility.leavingActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Removing the callbacks drops any pending 3-second retry, so confirmMfa does not run
        // after the activity is gone.
        retryHandler.removeCallbacksAndMessages(null);
        if (mfaConfirmTask != null) {
            // The confirm request itself still completes; only its result is dropped.
            mfaConfirmTask.cancel(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mfa_confirmation_no:
                // Page 2 is passed to the dashboard as an extra. The No response is logged after
                // the redirect starts.
                redirectToDashboard(2);
                Bundle mfaResponseNoBundle = new Bundle();
                mfaResponseNoBundle.putString("Response", "NO");
                Analytics.logEvent(AnalyticsEvent.Mfa_Response, mfaResponseNoBundle);
                break;
            case R.id.mfa_confirmation_yes:
                // The YES response is logged as soon as the request starts, whatever the server
                // later answers.
                confirmMfa();
                Bundle mfaResponseYesBundle = new Bundle();
                mfaResponseYesBundle.putString("Response", "YES");
                Analytics.logEvent(AnalyticsEvent.Mfa_Response, mfaResponseYesBundle);
                break;
        }
    }

    public void confirmMfa() {
        // check if we are connected
        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // When there is no connected network, no request is made. The error text is shown and the
        // check repeats after 3 seconds.
        if (networkInfo != null && networkInfo.isConnected()) {
            // An AsyncTask can run only once, so every attempt, including each retry, creates a
            // new task.
            mfaConfirmTask = new MFAConfirmTask();
            mfaConfirmTask.execute(String.valueOf(sid));
        } else {
            retryRequest();
        }

    }

    public void redirectToDashboard(int page) {
        // Outside the foreground, the dashboard is not opened and the pending MFA is kept, but the
        // activity still finishes.
        if (Vars.inForeground) {
            if (mfaConfirmTask != null) {
                // cancel(true) also interrupts the background thread if the request is in flight.
                mfaConfirmTask.cancel(true);
            }
            //Remove saved MFA info.
            Utility.removePendingMfa(this.getApplicationContext());

            Intent dashboard = new Intent(this, DashboardActivity.class);
            // CLEAR_TASK together with NEW_TASK removes the existing task's activities, so the
            // dashboard starts a fresh task.
            dashboard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            dashboard.putExtra(getString(R.string.EXTRA_DASHBOARD_PAGE), page);
            startActivity(dashboard);
        }
        finish();
    }

    /**
     * Logs the expiry, hides the progress bar and the buttons, shows the expired message, and
     * redirects to dashboard page 2 after TIME_ON_EXPIRED_SCREEN_S.
     */
    public void timeExpired() {
        Bundle mfaResultBundle = new Bundle();
        mfaResultBundle.putString("Result", "TIME_EXPIRED");
        Analytics.logEvent(AnalyticsEvent.Mfa_Confirmation_Result, mfaResultBundle);

        mfaProgress.setVisibility(View.GONE);
        mfaConfirmationOptions.setVisibility(View.GONE);
        mfaErrorTitle.setText(getResources().getString(R.string.mfa_error_time_expired_title));
        mfaErrorInfo.setText(getResources().getString(R.string.mfa_error_time_expired_info));
        mfaErrorText.setVisibility(View.VISIBLE);
        // This handler is created on the UI thread, so the redirect runs on it. It is not
        // retryHandler, so onDestroy does not remove it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                redirectToDashboard(2);
            }
        }, TIME_ON_EXPIRED_SCREEN_S * 1000);
    }

    /**
     * No attempt count is kept. Every failed confirm shows the error text and schedules another
     * attempt 3000 ms later through confirmMfa.
     */
    public void retryRequest() {
        //TODO: Handle some other way
        mfaErrorTitle.setText(getResources().getString(R.string.mfa_error_failed_title));
        mfaErrorInfo.setText(getResources().getString(R.string.mfa_error_failed_info));
        mfaErrorText.setVisibility(View.VISIBLE);
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MfaConfirmation.this.confirmMfa();
            }
        }, 3000);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and touch the outer activity's views.
     * Only doInBackground runs off it.
     */
    public class MFAConfirmTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The buttons stay hidden from here on, even if later attempts fail and retry.
            mfaConfirmationOptions.setVisibility(View.GONE);
            mfaProgress.setVisibility(View.VISIBLE);

        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                // params[0] is the account sid, passed as a string by confirmMfa.
                URL url = new URL(UrlUtils.Urls.API_BASE_URL + "/subscriptions/"+params[0]+"/notifications/confirmDisarm");

                // The connection is wrapped by Firebase Performance Monitoring so the request is
                // recorded.
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                // The current access token is sent as a bearer token. A 401 response leads
                // onPostExecute to refresh it.
                conn.setRequestProperty("Authorization", "Bearer " + Utility.getAccessToken());
                conn.setRequestProperty("User-Agent", Utility.getUserAgent());
                conn.setRequestMethod("POST");

                conn.connect();

                // getResponseCode sends the request if needed and waits for the status line. Any
                // IOException skips the return and ends in null.
                int statusCode = conn.getResponseCode();
                Log.i(TAG, "Returned with status code " + statusCode);
                return statusCode;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is disconnected on success as well, after the status code has
                // been read.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Null means a network or URL failure. onPostExecute shows the error and retries.
            return null;
        }

        @Override
        protected void onPostExecute(Integer resp)  {
            super.onPostExecute(resp);
            // Only 200, 401 and 400 get special handling. Every other code and a null result go to
            // retryRequest.
            if (resp != null) {
                if (resp == HttpURLConnection.HTTP_OK) {
                    Bundle mfaResultBundle = new Bundle();
                    mfaResultBundle.putString("Result", "SUCCESS");
                    Analytics.logEvent(AnalyticsEvent.Mfa_Confirmation_Result, mfaResultBundle);
                    redirectToDashboard(2);
                } else if (resp == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // On 401 the token is refreshed and the whole confirm is repeated, including
                    // the connectivity check.
                    // The refresh blocks until Auth0 answers, so it runs off the main thread.
                    new Thread(() -> Auth0Manager.getInstance().refreshToken(() -> confirmMfa(), MfaConfirmation.this)).start();
                } else if (resp == 400) { // Can't send, time expired
                    timeExpired();
                } else {
                    retryRequest();
                }
            } else {
                retryRequest();
            }
        }

    }

}
