/*
 * Sends an HTTP DELETE to the API's token endpoint on a background thread, authenticated with the
 * bearer token passed as the first execute argument. The response status is only logged, and no
 * result reaches the caller.
 */
package com.normetra.mobile.network;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;

import java.net.HttpURLConnection;
import java.net.URL;

import trikita.log.Log;

public class DeleteToken extends AsyncTask<String, Void, Void> {

	private Context context;
	private String TAG = "DeleteToken";

	public DeleteToken(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(String... token) {
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(UrlUtils.Urls.API_BASE_URL + "/api/token");
			urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			// Only the first argument is read; calling execute with no arguments throws here and
			// ends in the catch block below.
			urlConnection.setRequestProperty("Authorization", "Bearer " + token[0]);

			urlConnection.setRequestProperty("User-Agent", Utility.getUserAgent());

			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setRequestMethod("DELETE");

			urlConnection.connect();

			int httpStatus = urlConnection.getResponseCode();
			Log.d(TAG, "returned with status " + httpStatus);

			if (httpStatus == 200) {
				Log.d(TAG, "access token deleted");
			}

		} catch (Exception e) {
			// Any exception, including network errors, is logged and swallowed, so the task
			// finishes normally either way.
			e.printStackTrace();
			Log.d(TAG, "failed");
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

	}
}
