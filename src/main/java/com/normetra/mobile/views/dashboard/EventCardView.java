/*
 * Shows one dashboard event as a card, with a description whose relative time refreshes every
 * minute and, when the event has video, a cross-fading slideshow with one snapshot per clip.
 * updateEventWithTransition fades the card out, calls updateEvent, then fades it back in.
 * updateEvent starts downloads at once, or waits until a fixed delay after the event timestamp has
 * passed. Each clip gets a DownloadSnapShot task, and each result, a frame or a placeholder, goes
 * into the shared snapshots queue; when its size matches the video size, the slideshow starts or a
 * near-live batch is retried. cleanUp runs before each update and on detach, so stale callbacks
 * and tasks stop before the card shows another event.
 */
package com.normetra.mobile.views.dashboard;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.R;
import com.normetra.mobile.data_structure.LoopingQueue;
import com.normetra.mobile.mjpg.MJPGReader;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.EventType;
import com.normetra.mobile.models.enums.RecordingType;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.video.common.VideoLoadingView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import trikita.log.Log;

public class EventCardView extends FrameLayout {

  final String TAG = getClass().getSimpleName();

  @BindView(R.id.main_text)
  protected TextView mainText;

  @BindView(R.id.action_description)
  protected TextView actionDescription;

  @BindView(R.id.video_frame)
  protected View videoFrame;

  @BindView(R.id.video_loading_view)
  protected VideoLoadingView videoLoadingView;

  @BindView(R.id.play_icon)
  protected ImageView playIcon;

  @BindView(R.id.snapshot_current_view)
  protected ImageView snapshotCurrentView;

  @BindView(R.id.snapshot_next_view)
  protected ImageView snapshotNextView;

  private Event event;

  private Runnable updateEventTimeRunnable;

  private Handler timeHandler;

  private Handler videoDelayHandler;

  /**
   * Filled on the main thread by each finished DownloadSnapShot, in the order the tasks finish
   * rather than clip order, and emptied by cleanUp.
   */
  private LoopingQueue<Bitmap> snapshots = new LoopingQueue<>();
  /**
   * Set only by the delayed download path in updateEvent, so only downloads started that way can
   * ask for a retry.
   */
  private boolean nearLiveSnapshot = false;
  /**
   * Raised by any failed frame while nearLiveSnapshot is set, and read only once every clip has
   * reported.
   */
  private boolean needToRetrySnapshot = false;
  /**
   * Kept so cleanUp can cancel the previous event's downloads; each layout-triggered download
   * round replaces the list.
   */
  private List<AsyncTask<String, Void, Bitmap>> snapshotTasks;

  /**
   * Animation and slideshow durations in milliseconds, read from integer resources in init.
   */
  private int durationUpdate;
  private int durationCrossFade;
  private int durationHold;

  /**
   * Reposts itself after each cross-fade, so the slideshow keeps cycling until slideshowHandler is
   * cleared.
   */
  private Runnable swapSnapshotsRunnable;
  private Handler slideshowHandler;

  public EventCardView(Context context) {
    super(context);
    init();
  }

  public EventCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public EventCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @Override
  protected void onDetachedFromWindow() {
    cleanUp();
    super.onDetachedFromWindow();
  }

  private void init() {
    inflate(getContext(), R.layout.event_card_view, this);

    // The layout preview only inflates; binding, handlers and durations are skipped there, so
    // nothing that uses them may run in edit mode.
    if (!isInEditMode()) {
      ButterKnife.bind(this);
      timeHandler = new Handler();
      videoDelayHandler = new Handler();

      Resources resources = getResources();
      durationUpdate = resources.getInteger(R.integer.event_card_update_transition_anim_duration);
      durationCrossFade = resources.getInteger(R.integer.event_card_video_slideshow_cross_fade_duration);
      durationHold = resources.getInteger(R.integer.event_card_video_slideshow_hold_duration);

      slideshowHandler = new Handler();

      // The next view starts transparent and hidden; each cross-fade brings it to full alpha and
      // then resets it to this state.
      snapshotNextView.setAlpha(0f);
      snapshotNextView.setVisibility(View.INVISIBLE);

      actionDescription.setVisibility(View.GONE);
      playIcon.setVisibility(View.GONE);
    }
  }

  public Event getEvent() {
    return event;
  }

  public void updateEventWithTransition(Event event, @Nullable ClickAction clickAction) {
    // A null event, or one without a type, hides the card and stops all pending work; it is still
    // stored so getEvent returns it.
    if (event == null || event.getEventType() == null) {
      this.event = event;
      animate().cancel();
      cleanUp();
      setVisibility(View.GONE);
      return;
    }

    if (this.event != null && this.event.equals(event)) {
      // same event, no need to update
      return;
    }

    // Stopping the old event's work before the fade-out keeps its callbacks from firing during the
    // animation.
    cleanUp();

    animate()
      .alpha(0f)
      .setDuration(durationUpdate)
      .setInterpolator(new DecelerateInterpolator())
      .withEndAction(() -> {
        // Content swaps only at full transparency; the fade back in is a new animation started
        // from the end action.
        updateEvent(event, clickAction);
        animate()
          .setDuration(durationUpdate)
          .setInterpolator(new AccelerateInterpolator())
          .alpha(1f);
      });
  }

  private void updateEvent(Event event, @Nullable ClickAction clickAction) {
    this.event = event;
    setVisibility(View.VISIBLE);

    updateEventTextAndStartTimeUpdater(event, clickAction);

    if (event.hasVideo()) {
      actionDescription.setVisibility(View.VISIBLE);
      videoFrame.setVisibility(View.VISIBLE);
      showLoading();

      // The timestamp is in seconds; e.g. timestamp 1000 gives 1,022,000 ms, and with the clock at
      // 1,010,000 ms the wait is 12,000 ms, while zero or less downloads at once.
      long millis = (event.getTimestamp() + 2 * 11) * 1000;
      millis = millis - System.currentTimeMillis();
      Log.d(TAG, "Milliseconds to possible video availability = " + millis);

      if (millis > 0) {
        videoDelayHandler.postDelayed(() -> {
          // The only place the near-live flag is set.
          nearLiveSnapshot = true;
          downloadSnapshots(event);
          // downloadSnapshots waits for the next global layout, so a layout pass is requested to
          // make sure one happens.
          videoFrame.requestLayout();
        }, millis);
      } else {
        downloadSnapshots(event);
      }
    } else {
      actionDescription.setVisibility(View.GONE);
      videoFrame.setVisibility(View.GONE);
      hideLoading();
    }
  }

  private void updateEventTextAndStartTimeUpdater(Event event, @Nullable ClickAction clickAction) {
    if (updateEventTimeRunnable != null) {
      // Drops the previous event's pending minute tick before a new runnable replaces it.
      timeHandler.removeCallbacksAndMessages(null);
    }

    updateEventTimeRunnable = () -> {
      if (event != null) {
        String elapsedTime = TimeUtility.getElapsedTimeString(getContext(), true, event.getTimestamp()).toLowerCase();
        EventType eventType = event.getEventType();
        Resources resources = getResources();

        // Live view is offered only for doorbell and PIR events with video whose elapsed text
        // still matches just_now; since this reruns every minute, the action switches to history
        // once the text changes.
        if (event.hasVideo()
          && (eventType == EventType.DOORBELL_PRESS || eventType == EventType.PIR)
          && elapsedTime.equals(resources.getString(R.string.just_now).toLowerCase())) {

          actionDescription.setText(resources.getString(R.string.view_live).toLowerCase());
          setOnClickListener((view) -> {
            if (clickAction != null) {
              // Needs the video to have at least one clip.
              clickAction.viewLive(event.getVideo().getClips().get(0).getUuid());
            }
          });
        } else {

          actionDescription.setText(resources.getString(R.string.see_history).toLowerCase());
          setOnClickListener((view) -> {
            if (clickAction != null) {
              clickAction.seeHistory(event);
            }
          });
        }

        String spanned = getResources().getString(
          R.string.dashboard_event_card_description_format,
          event.getDashboardCardDescription(),
          elapsedTime);
        mainText.setText(Html.fromHtml(spanned));
        // Schedules the next refresh a minute later; the loop ends only when timeHandler is
        // cleared.
        timeHandler.postDelayed(updateEventTimeRunnable, TimeUnit.MINUTES.toMillis(1));
      } else {
        timeHandler.removeCallbacksAndMessages(null);
      }
    };
    // The first refresh runs on the next pass of the handler's queue rather than after a minute.
    timeHandler.post(updateEventTimeRunnable);
  }

  private void showLoading() {
    // Stops any running slideshow; cleanUp does not touch slideshowHandler, so this is where it is
    // cleared.
    slideshowHandler.removeCallbacksAndMessages(null);
    playIcon.setVisibility(View.GONE);
    snapshotCurrentView.setVisibility(View.INVISIBLE);
    snapshotNextView.setVisibility(View.INVISIBLE);
    videoLoadingView.setVisibility(View.VISIBLE);
  }

  private void hideLoading() {
    videoLoadingView.setVisibility(View.GONE);
  }

  private void downloadSnapshots(Event event) {
    // Waits for a layout so videoFrame has a real width, which sets the requested frame size; the
    // listener removes itself so each call starts one round of downloads.
    videoFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        videoFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = videoFrame.getWidth();

        snapshotTasks = new ArrayList<>();

        // Async Task
        for (Clip clip : event.getVideo().getClips()) {
          // E.g. timestamp 1000 with preRoll 10 and postRoll 20 gives endTime 1020 and
          // downloadTimestamp 995.
          long endTime = event.getTimestamp() + clip.getPostRoll();
          long downloadTimestamp = event.getTimestamp() - clip.getPreRoll() + 5;

          // Started with no parameters; doInBackground takes its URL from the constructor instead.
          AsyncTask<String, Void, Bitmap> downloadSnapshot = new DownloadSnapShot(clip, downloadTimestamp, endTime, width).execute();
          snapshotTasks.add(downloadSnapshot);
        }
      }
    });
  }

  public void cleanUp() {
    cancelPendingSnapshotDownloads();
    timeHandler.removeCallbacksAndMessages(null);
    videoDelayHandler.removeCallbacksAndMessages(null);
    snapshots.clear();
    nearLiveSnapshot = false;
    needToRetrySnapshot = false;
  }

  private void cancelPendingSnapshotDownloads() {
    if (snapshotTasks != null) {
      for (AsyncTask<String, Void, Bitmap> snapshotTask : snapshotTasks) {
        snapshotTask.cancel(true);
      }
    }
  }

  private void snapshotsAreReady(Event event) {
    // cleanUp clears snapshots and the retry flag and removes the minute tick, so the text updater
    // is reposted; the retry runs without nearLiveSnapshot, so a second failure gives placeholders
    // instead of another retry.
    if (needToRetrySnapshot) {
      cleanUp();
      timeHandler.post(updateEventTimeRunnable);
      Log.d(TAG, "Retry Download Snapshots in five seconds");
      videoDelayHandler.postDelayed(() -> {
        downloadSnapshots(event);
        videoFrame.requestLayout();
      }, TimeUnit.SECONDS.toMillis(5));
    } else {

      hideLoading();
      playIcon.setVisibility(View.VISIBLE);
      // The first bitmap the queue supplies is shown as a still, and the play icon appears.
      Bitmap bitmap = snapshots.next();
      snapshotCurrentView.setImageBitmap(bitmap);
      snapshotCurrentView.setVisibility(View.VISIBLE);
      // With a single snapshot the still stays and no slideshow starts.
      if (snapshots.size() > 1) {
        startSnapshotSlideShow();
      }
    }
  }

  private void startSnapshotSlideShow() {

    swapSnapshotsRunnable = () -> {
      // Stops the cycle if cleanUp emptied the queue between posts.
      if (snapshots.size() <= 1) {
        return;
      }

      Bitmap bitmap = snapshots.next();

      snapshotNextView
        .animate()
        .alpha(1)
        .setDuration(durationCrossFade)
        .setInterpolator(new LinearInterpolator())
        .withStartAction(() -> {
          // The new bitmap is set just before the fade begins.
          snapshotNextView.setImageBitmap(bitmap);
          snapshotNextView.setVisibility(View.VISIBLE);
        }).withEndAction(() -> {
        // The current view takes the same bitmap and the overlay resets, so the next swap starts
        // from the same state; the hold delay then starts again.
        snapshotCurrentView.setImageBitmap(bitmap);
        snapshotNextView.setAlpha(0f);
        snapshotNextView.setVisibility(View.INVISIBLE);
        slideshowHandler.postDelayed(swapSnapshotsRunnable, durationHold);
      });
    };

    // The first swap waits one hold period, so the first snapshot stays visible for the same time
    // as the others.
    slideshowHandler.postDelayed(swapSnapshotsRunnable, durationHold);
  }

  /**
   * Fetches one still frame for a clip off the main thread, then adds it, or a placeholder on
   * failure, to the card's snapshot queue.
   */
  private class DownloadSnapShot extends AsyncTask<String, Void, Bitmap> {

    final String TAG = getClass().getSimpleName();
    private String url;
    private String uuid;

    private long requestTimestamp;
    private long endTimestamp;

    DownloadSnapShot(Clip clip, long requestTimestamp, long endTimestamp, int desiredWidthInPx) {
      uuid = clip.getUuid();

      // KVS clips use their own preview URL builder; other clips pass requestTimestamp and 15 to
      // the general MJPG URL builder.
      if (clip.getRecordingType() == RecordingType.KVS) {
        url = UrlUtils.getFormattedKVSMjpgPreviewUrl(clip, 1, desiredWidthInPx);
      } else {
        url = Utility.generateTepMjgpUrlString(uuid, 1, desiredWidthInPx, requestTimestamp, 15);
      }

      this.requestTimestamp = requestTimestamp;
      this.endTimestamp = endTimestamp;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
      InputStream inputStream = null;
      try {
        // Any exception, including the range and status errors from downloadMjpgStream, is printed
        // and becomes a null result, which onPostExecute treats as a failed frame.
        inputStream = downloadMjpgStream(url);
        if (inputStream != null) {
          MJPGReader mjpgReader = new MJPGReader(inputStream);
          Bitmap bitmap;
          // Only the first frame of the stream is read before the stream is closed.
          if ((bitmap = mjpgReader.getNextImageBitmap()) != null) {
            return bitmap;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
      // Results from tasks that cleanUp cancelled are dropped.
      if (isCancelled()) {
        return;
      }

      if (bitmap == null) {
        if (nearLiveSnapshot) {
          // When gotten partial data, might need to retry all
          needToRetrySnapshot = true;
        }
        // createBitmap rejects zero sizes, so before the frame's first layout the placeholder
        // waits for one.
        if (videoFrame.getWidth() > 0 && videoFrame.getHeight() > 0) {
          addPlaceholderBitmap();
        } else {
          videoFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              videoFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              addPlaceholderBitmap();
            }
          });
        }
      } else {
        Log.d(TAG, "Got snapshot for " + uuid + ", snapshots size = " + snapshots.size());
        addBitmapAndCheckIfSnapshotsAreReady(bitmap);
      }
    }

    private void addPlaceholderBitmap() {
      // Create a placeholder for missing snapshots so that there's still the slideshow effect
      Bitmap blankBitmap = Bitmap.createBitmap(
        videoFrame.getWidth(),
        videoFrame.getHeight(),
        Bitmap.Config.ARGB_8888
      );
      blankBitmap.eraseColor(ContextCompat.getColor(getContext(), R.color.ss_snapshot_placeholder));
      Log.d(TAG, "Creating blank snapshot for " + uuid + ", snapshots size = " + snapshots.size());
      addBitmapAndCheckIfSnapshotsAreReady(blankBitmap);
    }

    private void addBitmapAndCheckIfSnapshotsAreReady(Bitmap bitmap) {
      snapshots.add(bitmap);
      // Readiness is a count against the video size, so failures still count through their
      // placeholders; a null event means the card was cleared.
      if (event != null &&
        snapshots.size() == event.getVideo().getSize()) {
        snapshotsAreReady(event);
      }
    }

    private InputStream downloadMjpgStream(String url) throws Exception {
      URL urlObject = new URL(url);
      Log.i(TAG, "Requesting mjpg from url  " + url + " with valid image until " + endTimestamp);
      HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlObject.openConnection());
      urlConnection.setDoInput(true);
      urlConnection.setRequestProperty("Authorization", "Bearer " + Utility.getAccessToken());
      urlConnection.setRequestProperty("User-Agent", Utility.getUserAgent());
      urlConnection.setRequestProperty("Content-Type", "application/json");
      urlConnection.setRequestMethod("GET");
      urlConnection.setReadTimeout(5000);
      urlConnection.setConnectTimeout(5000);
      urlConnection.connect();
      int responseCode = urlConnection.getResponseCode();
      Log.i(TAG, url + " returned with status " + responseCode);
      switch (responseCode) {
        case 200:
          // A missing header counts as the requested timestamp, which passes whenever the request
          // lies before endTimestamp.
          String xFrameStartHeader = urlConnection.getHeaderField("X-frame-start");
          Log.i(TAG, "X-frame-start: " + xFrameStartHeader);

          if (TextUtils.isEmpty(xFrameStartHeader)) {
            xFrameStartHeader = String.valueOf(requestTimestamp);
          }
          long xFrameStart = Long.parseLong(xFrameStartHeader);
          Log.d(TAG, "Clip found starting " + (xFrameStart - requestTimestamp) + " seconds from requested timestamp");
          // E.g. request 995 and end 1020: a header of 1000 is accepted, while 1020 or 1025 is
          // rejected as out of range.
          if (xFrameStart >= endTimestamp) {
            urlConnection.disconnect();
            throw new FileNotFoundException("X-frame-start out of range");
          } else {
            Log.d(TAG, "xFrameStart is within video clip bounds.");
          }
          return urlConnection.getInputStream();
        case 404:
          urlConnection.disconnect();
          throw new FileNotFoundException("404 Not Found");
        default:
          urlConnection.disconnect();
          // 5xx gives NetworkErrorException and other codes such as 403 a generic Exception;
          // doInBackground catches both.
          if (responseCode >= 500) {
            throw new NetworkErrorException("Internal Server Error");
          } else {
            throw new Exception("GET " + url + " failed with status code " + responseCode);
          }
      }
    }
  }

  /**
   * Called from the card's click listener; when the card was given a null ClickAction, clicks do
   * nothing.
   */
  public interface ClickAction {
    void viewLive(String uuid);

    void seeHistory(Event event);
  }
}
