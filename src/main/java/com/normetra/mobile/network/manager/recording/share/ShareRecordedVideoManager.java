/*
 * Shares a recorded clip through the Android share sheet, then asks for tags and comments about
 * the share. shareVideo reuses today's cached copy in the app cache directory if one exists.
 * Otherwise it runs location and Wi-Fi checks and starts ShareVideoService, whose ResultReceiver
 * drives the progress dialogs and opens the chooser with the file URI it returns. onShareCompleted
 * closes leftover dialogs and, unless preparation was cancelled, shows the tag dialog. That leads
 * to a crime or non-crime terms dialog and ends either by starting SaveSharedVideoService or by
 * notifying ShareCompletionListener directly. stopSharing and shareSuccessful are reset at the
 * start of each share and changed only by the cancel confirmation.
 */
package com.normetra.mobile.network.manager.recording.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.enums.RecordingType;
import com.normetra.mobile.models.enums.VideoSharingTags;
import com.normetra.mobile.services.SaveSharedVideoService;
import com.normetra.mobile.services.ShareVideoService;
import com.normetra.mobile.ui_library.dsm.SsCheckBox;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import trikita.log.Log;

public class ShareRecordedVideoManager {
    /**
     * Request code for the chooser started with startActivityForResult; the activity receives it
     * in its result callback.
     */
    public static final int SHARE_REQUEST = 1;
    private static final String TAG = ShareRecordedVideoManager.class.getSimpleName();
    private static final String CHOOSER_PANEL_TITLE = "Share Video";
    private static final String VIDEO_DATA_TYPE = "video/*";
    private static final String SHARED_EXTRA_TEXT = "#HomeGuard";
    private final Activity parentActivity;
    private final ShareCompletionListener listener;
    /**
     * Tags picked in the tag dialog, stored as VideoSharingTags strings and sent to
     * SaveSharedVideoService.
     */
    private final ArrayList<String> selectedTags;
    private Intent prepareFileSharingServiceIntent;
    private Intent saveShareVideoServiceIntent;
    private AlertDialog cancelSharingProgressDialog;
    private ProgressDialog sharingServiceProgressDialog;
    private String shareComments;
    /**
     * Holds the clip's remote download URL, not a local path; shareVideoViewable rewrites it
     * before sending it to the save service.
     */
    private String sharedFileUri;

    //stopSharing is always false except when the cancel button is pressed during sharing process.
    //by default shareSuccessful is always true until file sharing is cancelled
    private AtomicBoolean stopSharing;
    private AtomicBoolean shareSuccessful;

    public ShareRecordedVideoManager(Activity parentActivity, ShareCompletionListener listener) {
        this.parentActivity = parentActivity;
        this.listener = listener;
        this.selectedTags = new ArrayList<>();
        this.sharedFileUri = null;
        this.stopSharing = new AtomicBoolean(false);
        this.shareSuccessful = new AtomicBoolean(true);
    }

    // public helper method to provide Sharing Directory path to store and share files.
    public static String getSharedVideoRootDirectory(Context context) {
        // Cache location used for prepared share files; shareVideo creates it with mkdirs before
        // looking for a cached copy.
        return context.getCacheDir().getAbsolutePath() + "/shared-video/";
    }

    public void shareVideo(Event event, String clipUuid) {
        // Reset so that a cancel from an earlier share neither blocks this chooser nor skips this
        // tag dialog.
        stopSharing.set(false);
        shareSuccessful.set(true);
        Clip clip = event.getVideo().getClipByUuid(clipUuid);

        //creating shared directory if it doesn't exist yet
        String fileOutputName = getFileOutputName(clip);
        String sharedVideoRootDirectory = getSharedVideoRootDirectory(parentActivity);
        File sharedVideoRootFile = new File(sharedVideoRootDirectory);
        sharedVideoRootFile.mkdirs();

        // The file name is the clip id, a dash, today's date in yyyy-MM-dd and ".mp4", so a copy
        // cached on an earlier day is not found and is prepared again.
        final String filePath = sharedVideoRootDirectory + fileOutputName;
        File existingOutputFile = new File(filePath);
        // A cached copy skips the network checks and the service; sharedFileUri is still set
        // because the later save step needs the download URL.
        if (existingOutputFile.exists()) {
            //true if file exists
            this.sharedFileUri = getDownloadUrl(clip, event);
            extractExistingFileStreamAndShare(existingOutputFile);
        } else {
            //if the file doesn't exist, download it from the clip url.
            checkPermissions(getDownloadUrl(clip, event), fileOutputName);
        }
    }

    /**
     * Same rule as the download manager: a KVS MP4 link, or a URL whose duration is pre-roll plus
     * post-roll.
     */
    private String getDownloadUrl(Clip clip, Event event) {
        if (clip.getRecordingType() == RecordingType.KVS) {
            return clip.getRecordingLinks().getMp4DownloadUrl();
        }

        long startTime = event.getTimestamp() - clip.getPreRoll();
        long duration = (event.getTimestamp() + clip.getPostRoll()) - startTime;
        return UrlUtils.getRecordedVideoDownloadUrl(clip.getUuid(), startTime, duration);
    }

    private void checkPermissions(String sharedFile, String fileShareName) {
        // Same gating as a download, but declining a dialog passes no handler, so no cancel toast
        // appears. On Q and later with location off, the reminder's confirm skips the Wi-Fi check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Utility.isLocationPermissionAndServiceAllEnabled(parentActivity)) {
                checkWifiAndPrepareToDownload(sharedFile, fileShareName);
            } else {
                DialogUtils.showDownloadWifiReminderDialog(parentActivity, (dialog, which) -> {
                    prepareSharingServiceIntent(sharedFile, fileShareName);
                }, null);
            }
        } else {
            checkWifiAndPrepareToDownload(sharedFile, fileShareName);
        }
    }

    private void checkWifiAndPrepareToDownload(String sharedFile, String fileShareName) {
        if (Utility.isWifiOnAndConnected(parentActivity)) {
            prepareSharingServiceIntent(sharedFile, fileShareName);
        } else {
            DialogUtils.showDownloadWifiNotConnectedWarningDialog(parentActivity,
                    (dialog, which) -> prepareSharingServiceIntent(sharedFile, fileShareName),
                    null);
        }
    }

    private void prepareSharingServiceIntent(String sharedFile, String fileShareName) {
        // Stored here so the tag and save steps after the chooser know which clip was shared.
        this.sharedFileUri = sharedFile;
        prepareFileSharingServiceIntent = new Intent(parentActivity, ShareVideoService.class);
        // The receiver is passed under the EXTRA_CALLBACK key; the service's codes 0, 1 and 2 are
        // handled in getShareServiceResult.
        prepareFileSharingServiceIntent.putExtra(parentActivity.getString(R.string.EXTRA_CALLBACK), getShareServiceResult());
        prepareFileSharingServiceIntent.putExtra(parentActivity.getString(R.string.EXTRA_CLIP_URL), sharedFile);
        prepareFileSharingServiceIntent.putExtra(parentActivity.getString(R.string.EXTRA_SHARE_FILENAME), fileShareName);
        parentActivity.startService(prepareFileSharingServiceIntent);
        Analytics.logEvent(AnalyticsEvent.VideoShareOpen);
    }

    private String getFileOutputName(Clip clip) {
        // Uses the device's default locale and the current day, matching the cache check in
        // shareVideo.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = simpleDateFormat.format(new Date());
        return clip.getClipId() + "-" + date + ".mp4";
    }


    private void extractExistingFileStreamAndShare(File outputFile) {
        File file = new File(outputFile.getPath());
        Uri uri = Build.VERSION.SDK_INT < 24
                ? Uri.fromFile(file)
                : FileProvider.getUriForFile(parentActivity, parentActivity.getApplicationContext().getPackageName() + ".provider", file);

        androidSharingService(uri);
    }

    protected void androidSharingService(Uri uri) {
        Intent shareServiceIntent = new Intent(Intent.ACTION_SEND);
        shareServiceIntent.setType(VIDEO_DATA_TYPE);
        shareServiceIntent.putExtra(Intent.EXTRA_TEXT, SHARED_EXTRA_TEXT);
        shareServiceIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Setting ClipData along with FLAG_GRANT_READ_URI_PERMISSION lets the read grant reach the
        // app chosen in the chooser.
        shareServiceIntent.setClipData(ClipData.newRawUri("", uri));
        shareServiceIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        parentActivity.startActivityForResult(Intent.createChooser(shareServiceIntent, CHOOSER_PANEL_TITLE), SHARE_REQUEST);
    }

    private ResultReceiver getShareServiceResult() {
        return new ResultReceiver(new Handler()) {
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                switch (resultCode) {
                    case 1:
                        // Code 1 closes both the progress and the cancel-confirmation dialogs,
                        // unless the activity is finishing.
                        if (!parentActivity.isFinishing()) handleSharingProgressDialogsVisibility();
                        break;

                    case 0:
                        // Code 0 shows the progress blocker only while the activity is alive,
                        // since a dialog cannot be shown on a finishing activity's window.
                        if (parentActivity.isFinishing()) return;
                        createAndShowSharingServiceProgressDialog();
                        break;

                    case 2:
                        if ((!parentActivity.isFinishing()) && cancelSharingProgressDialog != null) {
                            cancelSharingProgressDialog.dismiss();
                        }
                        // Code 2 carries the prepared file under "fileUri"; if the user confirmed
                        // cancel, stopSharing is true and the chooser is not opened.
                        Uri uri = resultData.getParcelable("fileUri");
                        if (!stopSharing.get()) {
                            androidSharingService(uri);
                            stopSharing.set(false);
                        }
                        break;
                }
            }
        };
    }

    private void handleSharingProgressDialogsVisibility() {
        // Either dialog may never have been created, so each is null-checked.
        if (sharingServiceProgressDialog != null) sharingServiceProgressDialog.dismiss();

        if (cancelSharingProgressDialog != null) cancelSharingProgressDialog.dismiss();
    }

    private void createAndShowSharingServiceProgressDialog() {
        sharingServiceProgressDialog = UiUtils.createBlockerDialog(parentActivity, null,
                parentActivity.getString(R.string.share_progress_text));
        // Touching outside or pressing back cancels the blocker, which opens the cancel
        // confirmation; preparation continues unless that dialog's cancel button is pressed.
        sharingServiceProgressDialog.setCanceledOnTouchOutside(true);

        sharingServiceProgressDialog.setOnCancelListener(dialogInterface ->
                createAndShowCancelSharingProgressDialog());

        sharingServiceProgressDialog.show();
    }

    private void createAndShowCancelSharingProgressDialog() {
        AlertDialog.Builder cancelProgressDialog = UiUtils.getDialogBuilder(parentActivity);
        cancelProgressDialog.setTitle(parentActivity.getResources().getString(R.string.share_cancel_title));
        cancelProgressDialog.setMessage(parentActivity.getResources().getString(R.string.share_cancel_text));

        // Handling cancel confirmation dialog buttons
        cancelProgressDialog.setPositiveButton(R.string.ok, null);
        cancelProgressDialog.setNegativeButton(R.string.share_cancel_button, (dialog, which) -> {
            // Stops the service and sets both flags: stopSharing keeps a later code 2 from opening
            // the chooser, and shareSuccessful false makes onShareCompleted skip the tag dialog.
            parentActivity.stopService(prepareFileSharingServiceIntent);
            stopSharing.set(true);
            shareSuccessful.set(false);
        });

        cancelSharingProgressDialog = cancelProgressDialog.create();
        UiUtils.showAndStyleDialog(cancelSharingProgressDialog);
    }

    /**
     * Closes the cancel dialog and stops the preparation service if one was started, then runs the
     * tagging flow only when the share wasn't cancelled.
     */
    public void onShareCompleted() {
        if (cancelSharingProgressDialog != null) {
            cancelSharingProgressDialog.dismiss();
        }
        if (prepareFileSharingServiceIntent != null) {
            parentActivity.stopService(prepareFileSharingServiceIntent);
        }

        if (shareSuccessful.get()) {
            // Drops tags left from an earlier share, since the list is reused across shares.
            selectedTags.clear();

            View root = parentActivity.getLayoutInflater().inflate(R.layout.sharing_tags_dialog, null);
            AlertDialog builder = UiUtils.getCustomViewAlertDialog(parentActivity, root);
            builder.show();

            SsCheckBox sharedVideoTagCheckBox1 = root.findViewById(R.id.checkbox_sharing_tag_1);
            sharedVideoTagCheckBox1.setLabelAndDescription(parentActivity.getString(R.string.sharing_tag_1), null);

            SsCheckBox sharedVideoTagCheckBox2 = root.findViewById(R.id.checkbox_sharing_tag_2);
            sharedVideoTagCheckBox2.setLabelAndDescription(parentActivity.getString(R.string.sharing_tag_2), null);

            SsCheckBox sharedVideoTagCheckBox3 = root.findViewById(R.id.checkbox_sharing_tag_3);
            sharedVideoTagCheckBox3.setLabelAndDescription(parentActivity.getString(R.string.sharing_tag_3), null);

            SsCheckBox sharedVideoTagCheckBox4 = root.findViewById(R.id.checkbox_sharing_tag_4);
            sharedVideoTagCheckBox4.setLabelAndDescription(parentActivity.getString(R.string.sharing_tag_4), null);

            EditText sharingUserComments = root.findViewById(R.id.user_notes);

            Button next = root.findViewById(R.id.btn_next);

            // Each checkbox updates selectedTags and re-enables or disables next according to
            // whether any tag is selected.
            registerCheckChangeListener(sharedVideoTagCheckBox1, next);
            registerCheckChangeListener(sharedVideoTagCheckBox2, next);
            registerCheckChangeListener(sharedVideoTagCheckBox3, next);
            registerCheckChangeListener(sharedVideoTagCheckBox4, next);

            next.setOnClickListener(view -> {
                builder.dismiss();
                // CRIME takes precedence: if it is among several ticked tags, the crime terms
                // dialog is shown.
                if (selectedTags.contains(VideoSharingTags.CRIME.toString())) {
                    displayDialog(R.layout.sharing_crime_tag_dialog);
                } else {
                    displayDialog(R.layout.sharing_others_tags_dialog);
                }
                // Comments are read when next is pressed, after the dialog is dismissed, and are
                // sent later by shareVideoViewable.
                shareComments = sharingUserComments.getText().toString();
            });
        }
        // Reset so the next call shows tags unless a new cancel happens.
        shareSuccessful.set(true);
    }

    private void shareVideoViewable(AlertDialog builder) {
        // String.replace changes every "mp4" in the URL, not only the extension; e.g.
        // ".../clip.mp4" becomes ".../clip.share".
        sharedFileUri = sharedFileUri.replace("mp4", "share");
        Log.v(TAG, "Shared URL: " + sharedFileUri);
        //start the service that saves the shared video info
        saveShareVideoServiceIntent = new Intent(parentActivity, SaveSharedVideoService.class);
        saveShareVideoServiceIntent.putExtra(parentActivity.getString(R.string.EXTRA_CALLBACK), getSavedSharedServiceResult());
        saveShareVideoServiceIntent.putExtra(parentActivity.getString(R.string.EXTRA_SHARE_CLIP_URL), sharedFileUri);
        saveShareVideoServiceIntent.putStringArrayListExtra(parentActivity.getString(R.string.EXTRA_SHARE_FILE_TAGS), selectedTags);
        saveShareVideoServiceIntent.putExtra(parentActivity.getString(R.string.EXTRA_SHARE_COMMENTS), shareComments);
        parentActivity.startService(saveShareVideoServiceIntent);

        builder.dismiss();
    }

    private ResultReceiver getSavedSharedServiceResult() {
        return new ResultReceiver(new Handler()) {
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                switch (resultCode) {
                    // Only code 0 notifies the listener; any other code leaves it uncalled.
                    case 0:
                        listener.onShareCompleted();
                        break;
                }
            }
        };
    }

    /**
     * When the video is not made viewable, nothing is saved and the listener is notified at once.
     */
    private void shareVideoNotViewable(AlertDialog builder) {
        builder.dismiss();
        listener.onShareCompleted();
    }

    private void displayDialog(int layout) {
        View root = parentActivity.getLayoutInflater().inflate(layout, null);
        AlertDialog builder = UiUtils.getCustomViewAlertDialog(parentActivity, root);
        builder.show();

        VerticalActionButtons buttons = root.findViewById(R.id.action_buttons);
        if (buttons != null) {
            buttons.setPrimaryButtonOnClickListener(view -> {
                shareVideoViewable(builder);
            });
            buttons.setSecondaryButtonOnClickListener(view -> {
                shareVideoNotViewable(builder);
            });
            // The primary action stays disabled until the terms checkbox is ticked, and is
            // disabled again if it is unticked.
            buttons.setPrimaryEnabled(false);
        }

        CheckBox checkBox = root.findViewById(R.id.check_box);
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (buttons != null) {
                buttons.setPrimaryEnabled(isChecked);
            }
        });


        // Only the link present in the inflated layout gets a handler; each opens its own terms
        // page in a browser.
        if (root.findViewById(R.id.tc_link_crime) != null) {
            root.findViewById(R.id.tc_link_crime).setOnClickListener(view ->
                    showSharingTermsConditions("https://www.vendor.example/legal/video_sharing/crime_suspected"));
        }
        if (root.findViewById(R.id.tc_link_others) != null) {
            root.findViewById(R.id.tc_link_others).setOnClickListener(view ->
                    showSharingTermsConditions("https://www.vendor.example/legal/video_sharing/non_crime"));
        }
    }

    private void showSharingTermsConditions(String url) {
        Intent sharingTermsConditionsIntent = new Intent(Intent.ACTION_VIEW);
        // With no app able to view the URL, startActivity throws ActivityNotFoundException, and an
        // error toast is shown instead.
        try {
            sharingTermsConditionsIntent.setData(Uri.parse(url));
            parentActivity.startActivity(sharingTermsConditionsIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(parentActivity, parentActivity.getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show();
        }
    }

    private void registerCheckChangeListener(CheckBox checkBox, Button next) {
        checkBox.setOnCheckedChangeListener((v, isChecked) -> updateSelectedTags(v.getId(), isChecked, next));
    }

    /**
     * Maps each checkbox id to one tag, adding it on check and removing one occurrence on uncheck;
     * an unknown id changes no tag but still updates next.
     */
    void updateSelectedTags(int id, boolean isChecked, Button next) {
        switch (id) {
            case R.id.checkbox_sharing_tag_1: {
                if (isChecked) {
                    selectedTags.add(VideoSharingTags.CRIME.toString());
                } else {
                    selectedTags.remove(VideoSharingTags.CRIME.toString());
                }

                break;
            }
            case R.id.checkbox_sharing_tag_2: {
                if (isChecked) {
                    selectedTags.add(VideoSharingTags.FUNNY.toString());
                } else {
                    selectedTags.remove(VideoSharingTags.FUNNY.toString());
                }

                break;
            }
            case R.id.checkbox_sharing_tag_3: {
                if (isChecked) {
                    selectedTags.add(VideoSharingTags.ANIMAL.toString());
                } else {
                    selectedTags.remove(VideoSharingTags.ANIMAL.toString());
                }

                break;
            }
            case R.id.checkbox_sharing_tag_4: {
                if (isChecked) {
                    selectedTags.add(VideoSharingTags.OTHER.toString());
                } else {
                    selectedTags.remove(VideoSharingTags.OTHER.toString());
                }

                break;
            }
        }
        // Next is enabled only while at least one tag is selected.
        next.setEnabled(selectedTags.size() > 0);
    }

    public interface ShareCompletionListener {
        void onShareCompleted();
    }
}
