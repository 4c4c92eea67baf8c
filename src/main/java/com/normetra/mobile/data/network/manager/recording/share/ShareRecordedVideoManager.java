/*
 * Shares a recorded event clip. It finds or downloads the clip as an MP4 in the app cache and
 * opens the system share chooser. Then, only when the current location's country is the US, it
 * asks the user to tag the video and accept terms before the share is saved on the server.
 * shareVideo starts the flow; when no cached file exists, checkWifiAndPrepareToDownload and
 * prepareSharingStart download it behind a cancellable progress dialog. onShareCompleted is the
 * public next step after the chooser; it leads through the tag dialog, launchShareWithUs and the
 * terms panel to shareVideoViewable, the only place the ShareCompletionListener is called.
 * sharedFileUri, selectedTags, shareComments and shareSuccessful carry state between these steps.
 */
package com.normetra.mobile.data.network.manager.recording.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.compose_ui.blueprint.controls.CheckboxItemView;
import com.normetra.mobile.core.extensions.DiaglogExtensionsKt;
import com.normetra.mobile.data.repositories.CustomerAcknowledgmentRepository;
import com.normetra.mobile.data.repositories.EnvironmentRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.network.networkclient.NetworkClient;
import com.normetra.mobile.network.yodaservice.enums.RecordingType;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.enums.VideoSharingTags;
import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class ShareRecordedVideoManager {
    /**
     * Request code passed with the chooser to startActivityForResult, so the host activity can
     * match the result it gets back.
     */
    public static final int SHARE_REQUEST = 1;
    private static final String VIDEO_DATA_TYPE = "video/*";
    private static final String CHOOSER_PANEL_TITLE = "Share Video";
    private static final String SHARED_EXTRA_TEXT = "#HomeGuard";

    /**
     * Used both to download the clip and, at the end of the flow, to save the shared video with
     * its tags and comments.
     */
    private final NetworkClient networkClient;
    private final ShareCompletionListener listener;
    private final Activity parentActivity;
    /**
     * Holds the tag strings, from VideoSharingTags toString, that are checked in the tag dialog;
     * cleared each time that dialog is built.
     */
    private final ArrayList<String> selectedTags = new ArrayList<>();
    /**
     * Set from the tag dialog's text input when Next is pressed; read later by shareVideoViewable.
     */
    private String shareComments;
    /**
     * Share URL of the clip being shared; set on both the cached and the download path, and
     * rewritten by shareVideoViewable before use.
     */
    private String sharedFileUri = null;
    private AlertDialog sharingServiceProgressDialog;
    private AlertDialog cancelSharingProgressDialog;
    /**
     * Starts true and is reset to true at the start of every shareVideo and at the end of every
     * onShareCompleted, so a cancel only suppresses the tagging flow for the share it happened in.
     */
    private AtomicBoolean shareSuccessful = new AtomicBoolean(true);

    /**
     * Both repositories are resolved from Koin when the object is built, not passed in, so tests
     * need a Koin setup that provides them.
     */
    private final LocationDetailsRepository locationDetailsRepository = KoinJavaComponent.get(LocationDetailsRepository.class);
    private final CustomerAcknowledgmentRepository customerAcknowledgmentRepository = KoinJavaComponent.get(CustomerAcknowledgmentRepository.class);

    public interface ShareCompletionListener {
        void onShareCompleted();
    }

    /**
     * Only stores its arguments; no dialog or download starts until shareVideo is called.
     */
    public ShareRecordedVideoManager(Activity parentActivity, NetworkClient networkClient, ShareCompletionListener listener) {
        this.parentActivity = parentActivity;
        this.networkClient = networkClient;
        this.listener = listener;
    }

    // When user presses share video
    public void shareVideo(Event event, String clipUuid) {
        // Resets the cancel flag so a cancel from an earlier share does not block this share's tag
        // dialog.
        shareSuccessful.set(true);
        Clip clip = event.getVideo().getClipByUuid(clipUuid);
        // The file name holds today's date, so a cached file from an earlier day does not match
        // and the clip is downloaded again.
        String fileOutputName = getFileOutputName(clip);
        String videoShareDirectory = getSharedVideoRootDirectory(parentActivity);
        // Creates the cache folder if needed; the result is not checked, as an existing folder
        // also returns false.
        new File(videoShareDirectory).mkdirs();
        String mp4desPath = videoShareDirectory + fileOutputName;

        File mp4Des = new File(mp4desPath);
        // A cached hit goes straight to the chooser; sharedFileUri is set first so a later
        // shareVideoViewable uses this clip's share URL.
        if (mp4Des.exists()) {
            this.sharedFileUri = clip.getRecordingLinks().getShareUrl();
            extractExistingFileStreamAndShare(mp4Des);
        } else {
            // Not cached: the download URL and the share URL are both worked out now, and the
            // share URL is stored only once the download really starts.
            String downloadUrl = getDownloadUrl(clip, event);
            String sharedFileUri = clip.getRecordingLinks().getShareUrl();
            checkWifiAndPrepareToDownload(downloadUrl, sharedFileUri, fileOutputName);
        }
    }

    public static String getSharedVideoRootDirectory(Context context) {
        // Always ends with a slash, so callers can append a file name directly, as shareVideo
        // does.
        return context.getCacheDir().getAbsolutePath() + "/shared-video/";
    }

    private String getDownloadUrl(Clip clip, Event event) {
        String retVal;

        // KVS clips already carry a ready MP4 URL; any other type builds a URL from the clip's
        // time window.
        if (clip.getRecordingType() == RecordingType.KVS) {
            String kvsMp4Url = clip.getRecordingLinks().getMp4DownloadUrl();
            retVal = kvsMp4Url;
        } else {
            EnvironmentRepository environmentRepository = KoinJavaComponent.get(EnvironmentRepository.class);
            // The window runs from preRoll before the event to postRoll after it, each truncated
            // to long. For timestamp 1000, preRoll 5 and postRoll 10: start 995, end 1010,
            // duration 15.
            long startTime = (long) (event.getTimestamp() - clip.getPreRoll());
            long endTime = (long) (event.getTimestamp() + clip.getPostRoll());
            long duration = endTime - startTime;
            retVal = UrlUtils.getRecordedVideoDownloadUrl(environmentRepository.getApiEnvironment(), clip.getUuid(), startTime, duration).toString();
        }

        return retVal;
    }

    private void checkWifiAndPrepareToDownload(String mp4Url, String sharedFileUri, String fileOutputName) {
        // On Wi-Fi the download starts at once; otherwise the user must confirm a warning dialog
        // first.
        if (Utility.isWifiOnAndConnected(parentActivity)) {
            prepareSharingStart(mp4Url, sharedFileUri, fileOutputName);
            return;
        }

        // Only the positive action continues the flow; the other action is given null, so no
        // download starts and sharedFileUri keeps its previous value.
        AlertDialog currentDialog = DialogUtils.createDownloadWifiNotConnectedWarningDialog(parentActivity, (dialog, which) ->
            prepareSharingStart(mp4Url, sharedFileUri, fileOutputName), null);

        currentDialog.show();
    }

    private void prepareSharingStart(String mp4Url, String sharedFileUri, String fileOutputName) {
        // The share URL is stored only here, when a download really begins, and not when the user
        // declines the Wi-Fi warning.
        this.sharedFileUri = sharedFileUri;
        File mp4Destination = new File(getSharedVideoRootDirectory(parentActivity), fileOutputName);
        // The progress dialog is created before the callback below is registered, so a future
        // that completes early still finds this share's dialog to dismiss.
        CompletableFuture<?> future = networkClient.downloadVideoForSharingFuture(mp4Url, mp4Destination);
        createAndShowSharingServiceProgressDialog(future);
        
        future.whenComplete(
                (v, ex) -> {
                    // Dialogs are dismissed only while the activity is still alive; the result
                    // handling below runs either way.
                    if (!parentActivity.isFinishing()) {
                        handleSharingProgressDialogsVisibility();
                    }
                    // On success the chooser opens with the new file. A cancel from the confirm
                    // dialog ends quietly; any other failure is only logged, and no chooser is
                    // shown.
                    if (ex == null) {
                        androidSharingService(mp4Destination);
                    } else if (!(ex instanceof CancellationException)) {
                        Timber.e(ex, "Failed downloading or writing file");
                    }
                });
    }

    private String getFileOutputName(Clip clip) {
        // The date uses the device locale and clock, so the same clip gets the same name all day.
        String currentTimeStamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        return clip.getClipId() + "-" + currentTimeStamp + ".mp4";
    }

    private void extractExistingFileStreamAndShare(File mp4Des) {
        // Passes a new File built from the same path to the shared chooser step used after a
        // download.
        androidSharingService(new File(mp4Des.getPath()));
    }

    @VisibleForTesting
    protected void androidSharingService(File mp4Des) {
        // The authority is the package name plus ".provider", which has to match a FileProvider
        // entry in the manifest, or getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(parentActivity, parentActivity
                .getApplicationContext()
                .getPackageName() + ".provider", mp4Des);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(VIDEO_DATA_TYPE);
        shareIntent.putExtra(Intent.EXTRA_TEXT, SHARED_EXTRA_TEXT);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // ClipData is set along with EXTRA_STREAM, so the read-permission flag below also reaches
        // the app the user picks.
        shareIntent.setClipData(ClipData.newRawUri("", contentUri));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser result comes back to the activity under SHARE_REQUEST.
        parentActivity.startActivityForResult(Intent.createChooser(shareIntent, CHOOSER_PANEL_TITLE), SHARE_REQUEST);
    }

    private void handleSharingProgressDialogsVisibility() {
        // Either dialog may never have been created, for example when the download finishes before
        // any cancel, hence the null checks.
        if (sharingServiceProgressDialog != null) {
            sharingServiceProgressDialog.dismiss();
        }
        if (cancelSharingProgressDialog != null) {
            // dismiss() is used for both dialogs because a new one is built each time.
            cancelSharingProgressDialog.dismiss();
        }
    }

    private void createAndShowSharingServiceProgressDialog(Future<?> future) {
        sharingServiceProgressDialog = DialogUtils.createBlockerDialog(parentActivity, null, parentActivity
                .getString(R.string.share_progress_text));
        // Touching outside, like back, cancels the blocker. That does not stop the download; it
        // only opens the confirm dialog below.
        sharingServiceProgressDialog.setCanceledOnTouchOutside(true);
        sharingServiceProgressDialog.setOnCancelListener(dialog -> {
            createAndShowCancelSharingProgressDialog(future);
        });
        sharingServiceProgressDialog.show();
    }

    private void createAndShowCancelSharingProgressDialog(Future<?> future) {
        // Only the negative button cancels the download. OK closes this dialog while the download
        // goes on without a progress dialog, and the chooser still opens when it finishes.
        cancelSharingProgressDialog = new MaterialAlertDialogBuilder(parentActivity)
                .setTitle(parentActivity.getResources().getString(R.string.share_cancel_title))
                .setMessage(parentActivity.getResources().getString(R.string.share_cancel_text))
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.share_cancel_button, (dialog, which) -> {
                    // Cancelling the future makes the whenComplete callback see a
                    // CancellationException, so the error is not logged and no chooser opens.
                    future.cancel(true);
                    // Clearing the flag stops onShareCompleted from showing the tag dialog for
                    // this share.
                    shareSuccessful.set(false);
                }).create();

        cancelSharingProgressDialog.show();
    }

    public void onShareCompleted() {
        // The confirm dialog can still be open if the user never answered it before the share
        // ended.
        if (cancelSharingProgressDialog != null) {
            cancelSharingProgressDialog.dismiss();
        }

        // The tag flow runs only if the share was not cancelled and the device location is in the
        // US; otherwise nothing is shown and the flag is just reset.
        if (shareSuccessful.get() && canShareWithUs()) {
            // Clearing first means tags from an earlier share are not sent with this one.
            selectedTags.clear();

            LayoutInflater inflater = parentActivity.getLayoutInflater();
            View sharingTagsLayout = inflater.inflate(R.layout.sharing_tags_dialog, null);
            AlertDialog tagsDialog = new MaterialAlertDialogBuilder(parentActivity).setView(sharingTagsLayout).create();
            // View tree owners are set before show so the Compose-based views in the layout can
            // find their lifecycle.
            DiaglogExtensionsKt.setViewTreeOwners(tagsDialog);
            tagsDialog.show();
            DiaglogExtensionsKt.setSoftInputMode(tagsDialog);

            Button nextButton = sharingTagsLayout.findViewById(R.id.btn_next);
            TextInputView textInputView = sharingTagsLayout.findViewById(R.id.user_notes);
            textInputView.setPlaceHolder(parentActivity.getString(R.string.sharing_tags_comments_hint));
            textInputView.setInputType(InputType.TYPE_CLASS_TEXT);
            textInputView.setImeAction(EditorInfo.IME_ACTION_DONE);

            CheckboxItemView tag1View = sharingTagsLayout.findViewById(R.id.checkbox_sharing_tag_1);
            // Each checkbox reports its new state through registerCheckChangeListener, which also
            // updates whether Next is enabled.
            tag1View.init(parentActivity.getString(R.string.sharing_tag_1),
              null, null, null,
              checked -> {
                  registerCheckChangeListener(tag1View, checked, nextButton);
                  return Unit.INSTANCE;
              });

            CheckboxItemView tag2View = sharingTagsLayout.findViewById(R.id.checkbox_sharing_tag_2);
            tag2View.init(parentActivity.getString(R.string.sharing_tag_2),
              null, null, null,
              checked -> {
                  registerCheckChangeListener(tag2View, checked, nextButton);
                  return Unit.INSTANCE;
              });

            CheckboxItemView tag3View = sharingTagsLayout.findViewById(R.id.checkbox_sharing_tag_3);
            tag3View.init(parentActivity.getString(R.string.sharing_tag_3),
              null, null, null,
              checked -> {
                  registerCheckChangeListener(tag3View, checked, nextButton);
                  return Unit.INSTANCE;
              });

            CheckboxItemView tag4View = sharingTagsLayout.findViewById(R.id.checkbox_sharing_tag_4);
            tag4View.init(parentActivity.getString(R.string.sharing_tag_4),
              null, null, null,
              isChecked -> {
                  registerCheckChangeListener(tag4View, isChecked, nextButton);
                  return Unit.INSTANCE;
              });

            // Order on Next: dismiss the dialog, start the acknowledgment call, log the chosen
            // tags, then store the comment text. shareComments is read only later, when the terms
            // panel's primary button runs.
            nextButton.setOnClickListener(view -> {
                tagsDialog.dismiss();
                launchShareWithUs();
                Bundle params = new Bundle();
                params.putSerializable("Params", getSelectedTagsBundleForAnalytics(selectedTags));
                Analytics.logEvent(AnalyticsEvent.Video_Share_Category, params);
                shareComments = textInputView.getText();
            });
        }
        // Always reset, whether or not the tag dialog was shown, so the next share starts from a
        // success state.
        shareSuccessful.set(true); // reset shareSuccessful
    }

    private boolean canShareWithUs() {
        boolean retVal = false;
        try {
            // Any null along the chain, such as no current location or no address, throws
            // NullPointerException, which is caught and gives false.
            retVal = locationDetailsRepository.getCurrentLocation().getLocation().getAddress().getCountry() == SsCountry.US;
        } catch (NullPointerException npe) {
            // retVal is false
        }

        return retVal;
    }

    private void launchShareWithUs() {
        // The terms panel opens only after the acknowledgment call succeeds. On failure only a log
        // entry is written, so the listener is never called for this share.
        customerAcknowledgmentRepository.shareVideoAcknowledgmentFuture().whenComplete(((unit, ex) -> {
            if (ex != null) {
                Timber.e(ex, "Error: unable to share acknowledgment");
            } else {
                // The CRIME tag picks the crime wording and terms links in the panel.
                boolean isCrime = selectedTags.contains(VideoSharingTags.CRIME.toString());
                showShareWithUsPanel(isCrime);
            }
        }));
    }

    private Serializable getSelectedTagsBundleForAnalytics(ArrayList<String> selectedTags) {

        HashMap<String, Boolean> selectedTagsMap = new HashMap<String, Boolean>();

        // Every tag value gets an entry, true if selected and false if not. With only CRIME
        // selected, CRIME maps to true and all other tags to false.
        for (VideoSharingTags item : VideoSharingTags.values()) {
            final String itemStr = item.toString();
            if (selectedTags.contains(itemStr)) {
                selectedTagsMap.put(itemStr, true);
            } else {
               selectedTagsMap.put(itemStr, false);
            }
        }

        return selectedTagsMap;
    }

    private void shareVideoViewable(Dialog dialog) {
        // Agreeing is logged before the save is attempted, so it is logged even when the save
        // fails or the URL is null.
        Analytics.logEvent(AnalyticsEvent.Video_Share_Terms_Agree);
        if (sharedFileUri != null) {
            // Replaces every "mp4" in the URL with "share". A second run changes nothing, as no
            // "mp4" is left.
            sharedFileUri = sharedFileUri.replace("mp4", "share");
        }
        Timber.v("Shared URL: %s", sharedFileUri);
        if (sharedFileUri != null) {
            networkClient.saveSharedVideoFuture(sharedFileUri, selectedTags, shareComments)
                    .whenComplete((unitResult, exception) -> {
                        if (exception != null) {
                            Timber.e(exception, "Failed saving shared video");
                        }
                        // The listener is called after the save finishes, whether it succeeded or
                        // failed.
                        listener.onShareCompleted();
                    });
        } else {
            Timber.e("Share URL is null");
            // With no URL, nothing is saved, but the listener is still called so the caller's flow
            // ends.
            listener.onShareCompleted();
        }

        // The panel closes at once, without waiting for the save to finish.
        dialog.dismiss();
    }

    private void registerCheckChangeListener(CheckboxItemView tagView, Boolean isChecked, Button nextButton) {
        // The tag is chosen by the checkbox's view id: tag 1 is CRIME, 2 FUNNY, 3 ANIMAL, 4 OTHER.
        // A view with another id changes no tags.
        if (tagView.getId() == R.id.checkbox_sharing_tag_1) {
            if (isChecked) {
                selectedTags.add(VideoSharingTags.CRIME.toString());
            } else {
                selectedTags.remove(VideoSharingTags.CRIME.toString());
            }
        } else if (tagView.getId() == R.id.checkbox_sharing_tag_2) {
            if (isChecked) {
                selectedTags.add(VideoSharingTags.FUNNY.toString());
            } else {
                selectedTags.remove(VideoSharingTags.FUNNY.toString());
            }
        } else if (tagView.getId() == R.id.checkbox_sharing_tag_3) {
            if (isChecked) {
                selectedTags.add(VideoSharingTags.ANIMAL.toString());
            } else {
                selectedTags.remove(VideoSharingTags.ANIMAL.toString());
            }
        } else if (tagView.getId() == R.id.checkbox_sharing_tag_4) {
            if (isChecked) {
                selectedTags.add(VideoSharingTags.OTHER.toString());
            } else {
                selectedTags.remove(VideoSharingTags.OTHER.toString());
            }
        }

        // Next is enabled while at least one tag is checked. Checking then unchecking CRIME adds
        // and then removes it, leaving the list empty, so Next turns off.
        nextButton.setEnabled(selectedTags.size() > 0);
    }

    // Visible for unit testing
    @VisibleForTesting
    void updateSelectedTags(int viewId, boolean isChecked, Button nextButton) {
        // Applies the same id-to-tag mapping as registerCheckChangeListener, but takes a raw view
        // id so tests need no CheckboxItemView.
        if (viewId == R.id.checkbox_sharing_tag_1) {
            if (isChecked) {
                selectedTags.add(VideoSharingTags.CRIME.toString());
            } else {
                selectedTags.remove(VideoSharingTags.CRIME.toString());
            }
        } else if (viewId == R.id.checkbox_sharing_tag_2) {
            if (isChecked) {
                selectedTags.add(VideoSharingTags.FUNNY.toString());
            } else {
                selectedTags.remove(VideoSharingTags.FUNNY.toString());
            }
        } else if (viewId == R.id.checkbox_sharing_tag_3) {
            if (isChecked) {
                selectedTags.add(VideoSharingTags.ANIMAL.toString());
            } else {
                selectedTags.remove(VideoSharingTags.ANIMAL.toString());
            }
        } else if (viewId == R.id.checkbox_sharing_tag_4) {
            if (isChecked) {
                selectedTags.add(VideoSharingTags.OTHER.toString());
            } else {
                selectedTags.remove(VideoSharingTags.OTHER.toString());
            }
        }

        // Same rule as for the dialog: Next is enabled only when the tag list is not empty.
        nextButton.setEnabled(selectedTags.size() > 0);
    }

    private void showShareWithUsPanel(boolean isCrimeType) {
        Context context = parentActivity.getBaseContext();
        BottomPanelContentView bottomPanelContentView = new BottomPanelContentView(parentActivity.getBaseContext());
        LayoutInflater inflater = LayoutInflater.from(context);
        View createCustomDialogLayout = inflater.inflate(R.layout.share_video_with_us_dialog, bottomPanelContentView, false);

        ImageButton closeButton = createCustomDialogLayout.findViewById(R.id.share_video_panel_close_button);
        PageTemplateLayout pageTemplateLayout = createCustomDialogLayout.findViewById(R.id.page_template_layout_id);
        pageTemplateLayout.initHeadlineView(R.string.share_your_video_with_normetra);

        int descResId;
        // Crime and non-crime shares show different body text; the same choice picks the terms
        // link in createSpannableBodyText.
        if (isCrimeType) {
            descResId = R.string.share_video_with_normetra_crime_desc;
        } else {
            descResId = R.string.share_video_with_normetra_non_crime_desc;
        }

        pageTemplateLayout.initBodyView(descResId);

        TextView bodyView = pageTemplateLayout.getBodyView();
        // The body text is replaced with a spannable copy of the same string resource, so the
        // terms and privacy phrases become links.
        SpannableString spannableBodyText = createSpannableBodyText(bodyView, descResId, isCrimeType);
        bodyView.setText(spannableBodyText);

        pageTemplateLayout.initPrimaryActionButton(R.string.sharing_with_us);
        pageTemplateLayout.initSecondaryActionButton(R.string.close, SsButtonStyle.TERTIARY);

        bottomPanelContentView.addView(createCustomDialogLayout);

        Dialog currentDialog = DialogUtils.createBottomPanelDialog(parentActivity, bottomPanelContentView);
        // Not cancelable: back and outside taps do not close the panel; only the close, secondary
        // or primary buttons do.
        currentDialog.setCancelable(false);

        // Only the primary button continues to shareVideoViewable. Secondary and close just
        // dismiss, so the listener is not called and nothing is saved.
        pageTemplateLayout.setActionButtonClickListeners(
            (view) -> shareVideoViewable(currentDialog),
            (view) -> currentDialog.dismiss());

        closeButton.setOnClickListener(view -> currentDialog.dismiss());

        currentDialog.show();
    }

    private SpannableString createSpannableBodyText(TextView bodyView, int resId, boolean isCrimeType) {
        SpannableStringBuilder b = new SpannableStringBuilder(parentActivity.getBaseContext(), resId)
                .addLinkedText(bodyView, R.string.ai_video_terms, view -> {
                    String url = "http://homeguard.example/ai-addendum";
                    launchWebPage(url);
                });

        int termsText;
        if (isCrimeType) {
            termsText = R.string.crime_terms;
        } else {
            termsText = R.string.non_crime_terms;
        }

        b.addLinkedText(bodyView, termsText, view -> {
            String url = "";
            // Picks the page that matches the text chosen for the crime flag, so the link and the
            // wording agree.
            if (isCrimeType) {
                url = "https://homeguard.example/legal/video_sharing/crime_suspected";
            } else {
                url = "https://homeguard.example/legal/video_sharing/non_crime";
            }
            launchWebPage(url);
        });

        b.addLinkedText(bodyView, R.string.privacy_policy, view -> {
            // The privacy policy URL depends on the region and comes from RegionUtility, not from
            // a fixed string.
            String url =  RegionUtility.getPrivacyPolicy();
            launchWebPage(url);
        }).addLinkedText(bodyView, R.string.privacy_supplement, view -> {
            String url =  "https://homeguard.example/privacy-supplement";
            launchWebPage(url);
        });

        return b.build();
    }

    private void launchWebPage(String url) {
        Bundle params = new Bundle();
        // Each opened link is logged with its URL before the browser is launched.
        params.putString("video_views_terms_url", url);
        Analytics.logEvent(AnalyticsEvent.Video_Views_Terms, params);
        Utility.openUrlInBrowser(url, parentActivity.getBaseContext());
    }
}
