/*
 * Sends a share request for a clip: builds a JSON body from the intent's category tags and
 * optional notes, POSTs it with bearer authorization to the URL in the intent, and then signals an
 * optional callback. Per-request fields are reset at the start of each handled intent, since the
 * same instance processes queued intents one after another.
 */
package com.normetra.mobile.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.ResultReceiver;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.R;
import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trikita.log.Log;

public class SaveSharedVideoService extends IntentService{
    public static final String TAG = SaveSharedVideoService.class.getSimpleName();

    private String urlToShare = null;
    private HttpURLConnection connection;
    private ArrayList<String> selectedTags = new ArrayList<>();
    private JSONObject shareInfo = new JSONObject();
    /**
     * -1 stands for no HTTP status received, e.g. when the request threw before getResponseCode.
     */
    private int responseCode = -1;
    private String shareComments;
    private URL shareUrl = null;
    private ResultReceiver resultCallBack = null;

    /**
     * The only code ever sent to the callback, whatever the request's outcome.
     */
    public static final int RESULT_START_VIDEO = 0;

    public SaveSharedVideoService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Extra keys are string resources, so sender and service must use the same resource
        // strings.
        if (intent.hasExtra(getString(R.string.EXTRA_SHARE_CLIP_URL))){
            urlToShare = intent.getStringExtra(getString(R.string.EXTRA_SHARE_CLIP_URL));
            // Clearing these stops tags, notes or a callback from an earlier intent leaking into
            // this request.
            selectedTags = new ArrayList<>();
            shareComments = null;
            resultCallBack = null;
            shareInfo = new JSONObject();
            responseCode = -1;
            if (intent.hasExtra(getString(R.string.EXTRA_SHARE_FILE_TAGS))){
                selectedTags = intent.getStringArrayListExtra(getString(R.string.EXTRA_SHARE_FILE_TAGS));
            }
            if (intent.hasExtra(getString(R.string.EXTRA_SHARE_COMMENTS))){
                shareComments = intent.getStringExtra(getString(R.string.EXTRA_SHARE_COMMENTS));
            }
            if (intent.hasExtra(getString(R.string.EXTRA_CALLBACK))){
                resultCallBack = intent.getParcelableExtra(getString(R.string.EXTRA_CALLBACK));
            }

            try {
                // The body looks like {"categories":["a","b"],"usernotes":"text"}; usernotes is
                // left out when the notes are null or empty.
                JSONArray tagsJSON = new JSONArray(selectedTags);
                shareInfo.put("categories", tagsJSON);
                if(shareComments != null && !shareComments.isEmpty()){
                    shareInfo.put("usernotes", shareComments);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                shareUrl = new URL(urlToShare);
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(shareUrl.openConnection());
                connection.setDoInput(true);
                connection.setRequestProperty("Authorization", "Bearer " + Utility.getAccessToken());
                connection.setRequestProperty ("User-Agent", Utility.getUserAgent());
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestMethod("POST");

                // getOutputStream opens the connection and the body is sent from here, so the
                // later connect() call has nothing left to do.
                OutputStream os = connection.getOutputStream();
                OutputStreamWriter writer = new OutputStreamWriter(os, StandardCharsets.UTF_8);
                writer.write(String.valueOf(shareInfo));
                writer.flush();
                writer.close();

                connection.connect();
                // getResponseCode waits for the server to answer the POST.
                responseCode = connection.getResponseCode();
                Log.i(TAG, urlToShare + " returned with status " + responseCode);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only a 200 status is logged as success; any other status is not reported differently
            // to the callback.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Log.i(TAG, "POST SUCCESSFUL");
            }

            connection.disconnect();
            // The callback receives RESULT_START_VIDEO with no extras, so the caller cannot tell
            // whether the POST succeeded.
            if (resultCallBack != null) {
                resultCallBack.send(RESULT_START_VIDEO, null);
            }

        }
        else{
            Log.e(TAG, "No download URL provided");
        }
    }
}
