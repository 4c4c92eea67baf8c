/*
 * Exchanges the stored refresh token for new tokens by POSTing JSON to the API's token endpoint on
 * a background thread, and stores the response body when the server answers 200. doInBackground
 * returns the body, the retry marker or null, and records the HTTP status in a field.
 * onPostExecute uses the result and that status to notify the listener, log the user out, or show
 * an error toast.
 */
package com.normetra.mobile.network;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.core.App;
import com.normetra.mobile.data.retrofit.TLSSocketFactory;
import com.normetra.mobile.data.retrofit.TokenAuthenticator;
import com.normetra.mobile.interfaces.OnOperationCompletedListener;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import trikita.log.Log;

public class RefreshToken extends AsyncTask<String, Void, String> {

    private static final String TAG = "RefreshToken";
    private static final String RETRY = "retry"; //Result returned when the token host could not be resolved
    private OnOperationCompletedListener listener;
    /**
     * Written on the background thread and read in onPostExecute on the main thread; it stays 0
     * when no response code was received.
     */
    private volatile int httpStatus;

    public RefreshToken(OnOperationCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Holding the shared lock from TokenAuthenticator keeps this refresh from running at the
        // same time as other code that synchronizes on that lock.
        synchronized (TokenAuthenticator.acquireLock()) {
            Log.i(TAG, "Refreshing token");

            String credentials = Utility.getCredentials(true);
            String refresh_token = Utility.getRefreshToken();

            JSONObject jsonParam = new JSONObject();
            HttpURLConnection urlConnection = null;

            try {
                URL url = new URL(UrlUtils.Urls.API_BASE_URL + "/api/token");
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                ((HttpsURLConnection) urlConnection).setSSLSocketFactory(new TLSSocketFactory());
                urlConnection.setRequestProperty("Authorization", "Basic: " + credentials);
                urlConnection.setRequestProperty("User-Agent", Utility.getUserAgent());
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestMethod("POST");

                urlConnection.connect();

                jsonParam.put("grant_type", "refresh_token");
                jsonParam.put("refresh_token", refresh_token);

                OutputStream os = urlConnection.getOutputStream();
                os.write(jsonParam.toString().getBytes());
                os.close();

                httpStatus = urlConnection.getResponseCode();
                Log.i(TAG, "returned with status " + httpStatus);

                if (httpStatus == 200) {
                    InputStream is = urlConnection.getInputStream();

                    String result = Utility.getStringFromInputStream(is);

                    Context mContext = App.getContext();
                    //Guard against a null context before storing the tokens
                    if (mContext != null) {
                        // A body equal to the retry marker is returned without being stored; with
                        // a null context the tokens are not stored, but the body is still
                        // returned, so the listener still completes.
                        if (!result.equals(RETRY)) {
                            Utility.storeTokens(mContext, result);
                        }
                    }
                    return result;
                }
            } catch (UnknownHostException e) {
                // this is ok here - let the next requests fail, as we will not refresh the session in this case so as to not log the user out unnecessarily
                Log.i(TAG, "UnknownHostException not logging out!");
                // The marker is non-null, so onPostExecute reports completion rather than logging
                // out.
                return RETRY;
            } catch (Exception e) {
                Log.e(TAG, android.util.Log.getStackTraceString(e));
                return null;
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            // Reached for any status other than 200, leaving httpStatus for onPostExecute to
            // inspect.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (result != null) {
            listener.onCompleted();
        } else {
            // 401 and 403 mean the refresh itself was rejected and force a logout; any other
            // status, including 0 after an exception before a response, only shows an error toast.
            if (httpStatus == HttpURLConnection.HTTP_UNAUTHORIZED || httpStatus == HttpURLConnection.HTTP_FORBIDDEN) {
                Log.i(TAG, "RefreshToken via async returned status " + httpStatus + ". LOGGING OUT");
                Utility.logoutWithActivity(App.getContext(), null);
                Analytics.logForcedLogout("Async", "unknown");
            } else {
                Log.e(TAG, "RefreshToken via async returned status " + httpStatus);
                UiUtils.showErrorToasts(App.getContext());
            }
        }
    }
}
