/*
 * Shows recorded camera events as RecyclerView rows, kept in sorted order by a SortedList whose
 * callback turns each insert, remove, move or change into the matching RecyclerView notification.
 * When a row is bound, a clip still within its post-roll shows a recording state and is rebound by
 * the handler once that time has passed. A finished clip gets a now-playing marker, click handlers
 * and a thumbnail. The thumbnail comes from the encrypted disk cache, or from an AsyncTask that
 * fetches one MJPEG frame and caches it. Selection is shared state held in clipId and
 * playPosition, which clicks, recordedEventSelected and removeClip update. initAdapter must run
 * before any row is bound, because binding uses the activity, handler and cache it sets.
 */
package com.normetra.mobile.views.video.recorded_history;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.R;
import com.normetra.mobile.cache.DiskLruImageCache;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.interfaces.RecordedEventListClickedlistener;
import com.normetra.mobile.mjpg.MJPGReader;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.enums.ParentActivityType;
import com.normetra.mobile.models.enums.RecordingType;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.keystore.CryptoUtil;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.activities.CameraRecordedClipViewerFullscreenActivity;
import com.normetra.mobile.views.viewholders.RecordedCameraEventViewHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import trikita.log.Log;

public class RecordedCameraEventListAdapter extends RecyclerView.Adapter<RecordedCameraEventViewHolder> {
    /**
     * Ordered by RecordedEventListItem.compareTo, so an item's position can shift whenever another
     * item is added or removed.
     */
    private final SortedList<RecordedEventListItem> recordedEvents;
    protected SSSimpleBaseActivity pActivity;
    protected ParentActivityType activitytype;
    private RecordedEventListClickedlistener listClickedlistener;
    /**
     * Shared by all rows: it holds the background of whichever row setRowData bound last, and
     * setCachedBitmapImage stops whatever drawable is stored here at that moment.
     */
    private AnimationDrawable loadingAnimationDrawable;
    /**
     * Id of the selected clip; removeClip sets it to null and recordedEventSelected sets it to 0
     * when no item is given.
     */
    private Long clipId;

    private Handler eventHandler;
    private DiskLruImageCache diskLruImageCache;
    /**
     * Each started download is appended here and none is removed, so destroyAsyncTask can cancel
     * every one of them.
     */
    private List<AsyncTask<String, Void, Bitmap>> snapshotTasks = new ArrayList<>();
    /**
     * Fallback thumbnail size, used when the image view has not been laid out yet and reports a
     * width or height of 0.
     */
    private final int SNAPSHOTWIDTH = 560;
    private final int SNAPSHOTHEIGHT = 315;
    /**
     * Position of the row marked as now playing; -1 marks no row.
     */
    private int playPosition = -1;
    /**
     * Holds only the most recently started download; earlier ones are reachable only through
     * snapshotTasks.
     */
    protected AsyncTask<String, Void, Bitmap> task;

    /**
     * Alias handed to CryptoUtil, which the disk cache uses to encrypt stored thumbnails.
     */
    private final String KEY_STORE_ALIAS = "thumbnails_encryption";


    public RecordedCameraEventListAdapter() {
        recordedEvents = new SortedList<>(RecordedEventListItem.class, new RecordedCameraEventListAdapter.SortedListCallback());
    }

    /**
     * Passed on to the fullscreen viewer when a row is opened from the live screen.
     */
    private boolean usingFilteredList = false;

    /**
     * Returning the position makes every position its own view type, so a recycled holder is only
     * reused at the same position; onCreateViewHolder ignores the type and inflates the same
     * layout each time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Clearing the list first fires the sorted list's onRemoved callback, so the RecyclerView
     * drops the old rows before the new context and cache are set up.
     */
    public void initAdapter(SSSimpleBaseActivity pActivity, ParentActivityType activitytype, Handler mhandler, long currentlyPlayingClipID) {
        this.recordedEvents.clear();
        this.pActivity = pActivity;
        this.activitytype = activitytype;
        this.clipId = currentlyPlayingClipID;
        this.eventHandler = mhandler;
        this.diskLruImageCache = new DiskLruImageCache(pActivity.getBaseContext(),
            new CryptoUtil(pActivity.getBaseContext(), KEY_STORE_ALIAS));
    }

    @NonNull
    @Override
    public RecordedCameraEventViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.live_camera_recorded_event, parent, false);
        return new RecordedCameraEventViewHolder(view);
    }


    public void setItemClickListener(final RecordedEventListClickedlistener listClickedlistener) {
        this.listClickedlistener = listClickedlistener;
    }

    @Override
    public void onBindViewHolder(final RecordedCameraEventViewHolder holder, final int position) {
        final RecordedEventListItem recordedItem = recordedEvents.get(position);
        long currentTime = System.currentTimeMillis();

        // Timestamp and post-roll are in seconds and the clock is in milliseconds. For example,
        // timestamp 1000 and post-roll 30 give 1,030,000 ms; at a clock of 1,020,000 this leaves
        // 10,000 ms, so the row still counts as recording.
        long recordingInProgressTime = (recordedItem.getTimestamp() + recordedItem.getClipPostRoll()) * 1000 - currentTime;
        holder.initData(recordedItem);

        if (recordingInProgressTime <= 0) {
            setRowData(recordedItem, holder, position);
            holder.recordingLabel.setVisibility(View.GONE);
            holder.kebabMenu.setVisibility(View.VISIBLE);
            holder.setLoadingAnimation();
        } else {
            // The delayed notifyItemChanged binds this position again, and by then the remaining
            // time is zero or less, so the completed branch runs.
            eventHandler.postDelayed(() -> notifyItemChanged(position), recordingInProgressTime);
            holder.recordingLabel.setVisibility(View.VISIBLE);
            holder.nowPlaying.setVisibility(View.GONE);
            holder.kebabMenu.setVisibility(View.GONE);
            holder.setRecordingInProgressImage();
        }

    }

    private void setRowData(final RecordedEventListItem recordedItem, final RecordedCameraEventViewHolder holder, final int currentPosition) {
        // Example: an unmeasured view with width 0 requests a 560 by 315 frame; once laid out, its
        // real size is used.
        int imageWidth = holder.clipImage.getWidth() == 0 ? SNAPSHOTWIDTH : holder.clipImage.getWidth();
        int imageHeight = holder.clipImage.getHeight() == 0 ? SNAPSHOTHEIGHT : holder.clipImage.getHeight();
        // The row's background must be an AnimationDrawable, otherwise this cast throws.
        loadingAnimationDrawable = (AnimationDrawable) holder.clipImage.getBackground();
        loadingAnimationDrawable.setEnterFadeDuration(1000);
        loadingAnimationDrawable.setExitFadeDuration(1000);
        // Thumbnails are cached under the clip id as a string, so rows for the same clip share one
        // cache entry.
        final String cachedKey = String.valueOf(recordedItem.getClipId());
        recordedItem.setCachedKey(cachedKey);
        final String finalClipUuid = recordedItem.getClipUuid();

        // On the recorded screen the playing row is looked up again on every bind, so the marker
        // follows the clip when sorted inserts shift it. getPosition returns 0 when the clip is
        // absent.
        if (clipId != null && activitytype == ParentActivityType.RECORDED_ACTIVITY) {
            this.playPosition = getPosition(clipId);
        }
        if (playPosition == currentPosition) {
            holder.nowPlaying.setVisibility(View.VISIBLE);
        } else {
            holder.nowPlaying.setVisibility(View.GONE);
        }
        setOnClick(pActivity, activitytype, holder, finalClipUuid, recordedItem);
        // A cache hit is decoded on a worker thread; a miss starts a network download.
        if (diskLruImageCache.containsKey(recordedItem.getCachedKey())) {
            retrieveAndSetCachedImage(holder, recordedItem.getCachedKey());
        } else {
            downloadImageProcess(holder, recordedItem, cachedKey, imageWidth, imageHeight, finalClipUuid);
        }

        holder.kebabMenu.setOnClickListener(v -> onKebabMenuClicked(recordedItem, finalClipUuid));
    }

    private void downloadImageProcess(RecordedCameraEventViewHolder holder, RecordedEventListItem recordedItem, String cachedKey, int imageWidth, int imageHeight, String finalClipUuid) {
        // Starts the loading animation on this row's background, which setRowData just stored in
        // the shared field.
        loadingAnimationDrawable.start();
        // DownloadImageView reads the clip's recording type in its constructor, so the uuid has to
        // match a clip in the event's video.
        Clip clip = recordedItem.getEvent().getVideo().getClipByUuid(finalClipUuid);
        // execute() with no arguments uses AsyncTask's default executor, which runs these
        // downloads one at a time.
        task = new RecordedCameraEventListAdapter.DownloadImageView(finalClipUuid, recordedItem.getRequestTimestamp(), recordedItem.getClipEndTime(), imageWidth, imageHeight, holder, cachedKey, clip).execute();
        snapshotTasks.add(task);
    }

    private void setOnClick(SSSimpleBaseActivity pActivity, ParentActivityType activitytype, RecordedCameraEventViewHolder holder, String finalClipUuid, RecordedEventListItem recordedItem) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the live screen a click needs a signed-in user and opens the fullscreen
                // viewer at the clip's position. On the recorded screen it selects the clip in
                // place, and any other screen type ignores the click.
                if ((activitytype == ParentActivityType.LIVE_ACTIVITY) && (pActivity != null && pActivity.getSsUser() != null)) {
                    clipId = recordedItem.getClipId();
                    playPosition = getPosition(clipId);
                    Intent intent = CameraRecordedClipViewerFullscreenActivity.createWithEvent(pActivity, recordedItem.getEvent(), finalClipUuid, usingFilteredList, ParentActivityType.LIVE_ACTIVITY, playPosition);
                    ContextCompat.startActivity(v.getContext(), intent, Bundle.EMPTY);

                } else if (activitytype == ParentActivityType.RECORDED_ACTIVITY) {
                    recordedEventSelected(recordedItem);
                }
            }
        });
    }

    /**
     * Moves the now-playing marker and starts the clip. For example, with playPosition 3 and the
     * item at 5, the listener is asked to clear row 3 and row 3 is rebound itself if it declines.
     * playPosition then becomes 5, row 5 is rebound, the list scrolls to 5 and onPlayClip runs. A
     * null item clears clipId and targets position 0. Without a listener, playPosition stays
     * unchanged.
     */
    public void recordedEventSelected(RecordedEventListItem recordedEventListItem) {

        int newPosition = 0;
        if (recordedEventListItem != null) {
            clipId = recordedEventListItem.getClipId();
        } else {
            clipId = 0L;
        }
        if (clipId != 0L) {
            newPosition = getPosition(clipId);
        }

        if (newPosition != playPosition) {
            if (listClickedlistener != null) {
                boolean removedNow = listClickedlistener.removeNowPlaying(playPosition);

                if (!removedNow) {
                    notifyItemChanged(playPosition);
                }

                playPosition = newPosition;
                notifyItemChanged(newPosition);
            }

            if (listClickedlistener != null) {
                listClickedlistener.setScroll(newPosition);
            }
        }
        if (recordedEventListItem != null && listClickedlistener != null) {
            listClickedlistener.onPlayClip(recordedEventListItem.getEvent(), recordedEventListItem.getClipUuid());
        }
    }

    private void onKebabMenuClicked(RecordedEventListItem recordedEventListItem, String clipUuid) {
        if (listClickedlistener != null) {
            listClickedlistener.onKebabMenuClicked(recordedEventListItem.getEvent(), clipUuid);
        }
    }

    /**
     * Linear scan using Long.equals. It returns 0 when no clip matches, which cannot be told apart
     * from a match in the first row.
     */
    protected int getPosition(Long curr) {
        int position = 0;
        for (int i = 0; i < recordedEvents.size(); i++) {
            RecordedEventListItem item = recordedEvents.get(i);
            if (item.getClipId().equals(curr)) {
                position = recordedEvents.indexOf(item);
                break;
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return recordedEvents.size();
    }

    /**
     * Ids equal positions, so an item's id changes whenever sorting shifts it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The sorted list places the new item by compare, not by the given index. The clip is chosen
     * from the event's video by the camera's uuid.
     */
    public void addItem(Event event, SsCamera ssCamera, int index) {
        Clip clip = event.getVideo().getClipByUuid(ssCamera.getUuid());
        RecordedEventListItem item = new RecordedEventListItem(clip, event);
        recordedEvents.add(item);
    }

    /**
     * Unlike getPosition, this returns -1 when the clip is absent, which the callers below test
     * before touching the list.
     */
    public int getIndexByClipId(long id) {
        for (int i = 0; i < recordedEvents.size(); i++) {
            if (recordedEvents.get(i).getClipId() == id) {
                return i;
            }
        }
        return -1;
    }

    public void addAll(final List<RecordedEventListItem> ssEventListItems) {
        recordedEvents.addAll(ssEventListItems);
    }

    /**
     * Flags the row as being removed and rebinds it; a clip not in the list is ignored.
     */
    public void removingClip(Clip clip, boolean removing) {
        int index = getIndexByClipId(clip.getClipId());
        if (index >= 0) {
            recordedEvents.get(index).setNowRemoving(removing);
            notifyItemChanged(index);
        }
    }

    /**
     * If the removed clip is the selected one, a neighbour is picked before removal and the
     * selection is cleared. The neighbour is returned so the caller can play it; otherwise null is
     * returned.
     */
    public RecordedEventListItem removeClip(Clip clip) {
        int index = getIndexByClipId(clip.getClipId());
        RecordedEventListItem item = null;
        if (index >= 0) {
            if (clipId != null && clipId == clip.getClipId()) {
                item = selectNextClip();
                playPosition = -1;
                clipId = null;
            }
            // The sorted list's onRemoved callback announces the removal to RecyclerView.
            recordedEvents.removeItemAt(index);
        }
        return item;
    }

    /**
     * Prefers the next row only when currentIndex < size - 2, otherwise the previous one. With 5
     * rows, indexes 0 to 2 take the next row and 3 or 4 take the previous. With 2 rows and index
     * 0, neither condition holds and null is returned.
     */
    private RecordedEventListItem selectNextClip() {
        RecordedEventListItem item = null;
        int currentIndex = getIndexByClipId(clipId);

        if (currentIndex >= 0 && currentIndex < recordedEvents.size() - 2) {
            item = recordedEvents.get(currentIndex + 1);
        }

        if (item == null && currentIndex > 0) {
            item = recordedEvents.get(currentIndex - 1);
        }
        return item;
    }

    public void setUsingFilteredList(boolean usingFilteredList) {
        this.usingFilteredList = usingFilteredList;
    }

    public boolean isUsingFilteredList() {
        return usingFilteredList;
    }

    /**
     * cancel(true) interrupts downloads that are running, and onPostExecute then skips setting
     * their bitmaps; the list itself is kept.
     */
    public void destroyAsyncTask() {
        if (snapshotTasks != null) {
            for (AsyncTask<String, Void, Bitmap> task : snapshotTasks) {
                task.cancel(true);
            }
        }
    }

    protected void retrieveAndSetCachedImage(RecordedCameraEventViewHolder holder, String cachedKey) {
        // Each call creates a new single-thread executor so the disk read and decrypt stay off the
        // main thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            Bitmap bitmap = diskLruImageCache.getBitmap(cachedKey);
            setCachedBitmapImage(holder, bitmap);
        });
    }

    private void setCachedBitmapImage(RecordedCameraEventViewHolder holder, Bitmap bitmap) {
        // Posting to the view moves the update back onto its UI thread, which is required because
        // both callers run on worker threads.
        holder.clipImage.post(() -> {
            if (loadingAnimationDrawable != null && loadingAnimationDrawable.isRunning()) {
                loadingAnimationDrawable.stop();
            }
            holder.clipImage.setImageBitmap(bitmap);
        });
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull RecordedCameraEventViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Identity and contents both use equals, so an equal item is treated as the same, unchanged
     * row.
     */
    private class SortedListCallback extends SortedList.Callback<RecordedEventListItem> {
        @Override
        public int compare(RecordedEventListItem o1, RecordedEventListItem o2) {
            return o1.compareTo(o2);
        }

        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public boolean areContentsTheSame(RecordedEventListItem oldItem, RecordedEventListItem newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(RecordedEventListItem item1, RecordedEventListItem item2) {
            return item1.equals(item2);
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    public void setPlayPositionToNone() {
        this.playPosition = -1;
    }

    /**
     * Fetches a single frame of a clip as an MJPEG stream, decodes the first image and caches it,
     * falling back to a placeholder when no frame can be obtained.
     */
    private class DownloadImageView extends AsyncTask<String, Void, Bitmap> {
        final String TAG = this.getClass().getSimpleName();

        private String uuid;
        private long requestTimestamp;
        private long endTimestamp;
        private int imageWidth;
        private int imageHeight;
        private String cachedKey;
        private String url;
        protected RecordedCameraEventViewHolder holder;

        DownloadImageView(String uuid, long requestTimestamp, long endTimestamp, int imageWidth, int imageHeight, RecordedCameraEventViewHolder recordedCameraEventViewHolder, String cachedKey, Clip clip) {
            this.uuid = uuid;
            this.requestTimestamp = requestTimestamp;
            this.endTimestamp = endTimestamp;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.cachedKey = cachedKey;
            this.holder = recordedCameraEventViewHolder;

            // KVS recordings use their own preview URL builder; every other type builds a URL from
            // the uuid, width and request timestamp.
            if (clip.getRecordingType() == RecordingType.KVS) {
                url = UrlUtils.getFormattedKVSMjpgPreviewUrl(clip, 1, imageWidth);
            } else {
                url = Utility.generateTepMjgpUrlString(this.uuid, 1, imageWidth, this.requestTimestamp, 15L);
            }
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap mbackgroundImage = null;
            InputStream stream = null;
            try {
                // Each download checks itself, not the shared task field: that field holds the most
                // recently started download and may not be assigned yet when this runs.
                if (getStatus() == Status.FINISHED) {
                    cancel(true);
                }
                if (!isCancelled()) {
                    stream = downloadMjpgStream(url);

                    // A null stream leaves the image null, so the placeholder added later is
                    // returned but not cached.
                    if (stream != null) {
                        MJPGReader mjpgReader = new MJPGReader(stream);
                        mbackgroundImage = mjpgReader.getNextImageBitmap();
                        if (mbackgroundImage != null) {
                            cacheBitmap(cachedKey, mbackgroundImage);

                        } else {
                            // A stream that decodes to no image still caches the placeholder, so
                            // this clip is not fetched again.
                            mbackgroundImage = createPlaceholderBitmap();
                            cacheBitmap(cachedKey, mbackgroundImage);
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                // No frame available for the clip: fall back to the placeholder image
                e.printStackTrace();
                mbackgroundImage = createPlaceholderBitmap();
                // If the request fails while the clip is live, do not cache the bitmap as clip may still be available
                boolean isClipAvailable = System.currentTimeMillis() > (endTimestamp * 1000);
                if (isClipAvailable) {
                    cacheBitmap(cachedKey, mbackgroundImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (mbackgroundImage == null) {
                mbackgroundImage = createPlaceholderBitmap();
            }

            return mbackgroundImage;
        }

        private Bitmap createPlaceholderBitmap() {
            // The placeholder is drawn from a vector drawable at the requested size, so it fills
            // the same space as a real frame.
            return UiUtils.createBitmapFromSVGDrawable(imageWidth,
                imageHeight, holder.itemView.getResources().getDrawable(R.drawable.ic_no_video_preview, null));

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Skipped when this task was cancelled, such as by destroyAsyncTask.
            if (!isCancelled() && bitmap != null) {
                setCachedBitmapImage(holder, bitmap);
            }
        }

        /**
         * Runs on the background thread, so a frame is stored before onPostExecute shows it.
         */
        private void cacheBitmap(String cachedKey, Bitmap bitmap) {
            diskLruImageCache.put(cachedKey, bitmap);
        }

        /**
         * Sends the bearer token and user agent with 5-second connect and read timeouts. A 200
         * returns the body only when the frame starts before the clip end. A 404 or an
         * out-of-range frame throws FileNotFoundException, so the placeholder can be cached; 5xx
         * and any other status throw exceptions that leave it uncached.
         */
        private InputStream downloadMjpgStream(String fetchUrl) throws Exception {
            URL url = new URL(fetchUrl);
            Log.i(TAG, "Requesting mjpg from url  " + fetchUrl + " with valid image until " + endTimestamp);
            HttpURLConnection conn = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setDoInput(true);
            conn.setRequestProperty("Authorization", "Bearer " + Utility.getAccessToken());
            conn.setRequestProperty("User-Agent", Utility.getUserAgent());
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod("GET");
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.connect();

            int responseCode = conn.getResponseCode();
            Log.i(TAG, fetchUrl + " returned with status " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Check that the X-frame-start timestamp is within the returned clip
                String xFrameTimestampString = conn.getHeaderField("X-frame-start");
                Log.i(TAG, "X-frame-start: " + xFrameTimestampString);

                // A missing header counts as the requested time, and a non-numeric one throws
                // NumberFormatException. For example, request 1000 with header 1012 is 12 seconds
                // in, and with end 1030 it is accepted.
                long xFrameStart = Long.parseLong(TextUtils.isEmpty(xFrameTimestampString) ? String.valueOf(requestTimestamp) : xFrameTimestampString);
                Log.d(TAG, "Clip found starting " + (xFrameStart - requestTimestamp) + " seconds from requested timestamp");

                // A header of 1030 or later with end 1030 means the frame starts at or after the
                // clip ends, so the image would belong to another clip.
                if (xFrameStart >= endTimestamp) {
                    conn.disconnect();
                    throw new FileNotFoundException("X-frame-start out of range");
                }

                Log.d(TAG, "xFrameStart is within video clip bounds.");
                return conn.getInputStream();
            } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                conn.disconnect();
                throw new FileNotFoundException("404 Not Found");
            } else if (responseCode >= 500) {
                conn.disconnect();
                throw new NetworkErrorException("Internal Server Error");
            }
            conn.disconnect();
            throw new Exception("GET " + fetchUrl + " failed with status code " + responseCode);
        }
    }

}
