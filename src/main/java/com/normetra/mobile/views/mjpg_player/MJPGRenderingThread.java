/*
 * Downloads an MJPG stream over HTTP on its own thread and draws the decoded frames onto a
 * SurfaceHolder. run opens the connection through downloadMJPGStream and reads frames one by one
 * with MJPGReader. When playingRecorded is set, each frame is stored in imagesFromStream under a
 * computed timestamp. A second BitmapRenderer thread then draws whichever stored frame matches the
 * shared Vars.playheadTS. Progress, errors and completion go to the UI Handler as Messages built
 * by getMessage. stopRendering clears the two volatile flags that the download loop and the render
 * loop poll.
 */
package com.normetra.mobile.views.mjpg_player;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.R;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.mjpg.MJPGReader;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.UiUtils;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import trikita.log.Log;

public class MJPGRenderingThread extends Thread {

    public static final String DOWNLOAD_PROGRESS_TIMESTAMP = "downloadProgressTimestamp";
    /**
     * Threshold passed with clipStartTS to TimeUtility.isTimeElapsed; once it has elapsed, missing
     * frames show the unavailable placeholder instead of the processing placeholder.
     */
    private final long FIVE_MINUTES = 300;
    private final float SEMI_TRANSPARENT_ALPHA = 0.5f;
    private String uuid;
    private HttpURLConnection conn = null;
    /**
     * keepGoing controls the download loop and keepRendering controls the BitmapRenderer loop;
     * both are volatile because stopRendering clears them from another thread.
     */
    private volatile boolean keepGoing = false;
    private volatile boolean keepRendering = false;
    private boolean playingRecorded = false;
    private Context context;
    private SurfaceHolder holder;
    private String url;
    private long clipStartTS;
    private long clipEndTS;
    private int width;
    private int height;
    private Handler uiHandler;
    /**
     * Written by the download thread and read at the same time by BitmapRenderer, hence a
     * concurrent map; keys must equal playhead values exactly, since lookups are by exact key.
     */
    private ConcurrentHashMap<Long, Bitmap> imagesFromStream;
    private final int playerIndex;
    private final long timeBetweenFrames;
    /**
     * Key of the last frame drawn; 0 means nothing has been drawn yet, and in that case the
     * placeholder is not rebuilt over a previous frame.
     */
    private volatile long lastGoodTimestamp = 0;
    private final boolean videoShouldLoop;
    private final int playbackSpeedX;
    private Bitmap placeholderBitmap;
    /**
     * Set from the X-frame-start header (or clipStartTS); stays 0 if the request fails first,
     * which the SocketTimeoutException handler relies on.
     */
    private long xFrameStart;
    /**
     * Created lazily on the first recorded frame and joined in run's finally block.
     */
    private Thread renderThread;
    private final String TAG;

    public MJPGRenderingThread(Context context, SurfaceHolder holder, String url, long clipStartTS, long clipEndTS, int width, int height, Handler uiHandler, int playerIndex, long timeBetweenFrames, boolean videoShouldLoop, int playbackSpeedX) {
        this.context = context;
        this.holder = holder;
        this.url = url;
        this.uuid = Utility.parseUuidFromUrl(this.url);
        this.clipStartTS = clipStartTS;
        this.clipEndTS = clipEndTS;
        this.width = width;
        this.height = height;
        this.uiHandler = uiHandler;
        this.playerIndex = playerIndex;
        this.timeBetweenFrames = timeBetweenFrames;
        this.videoShouldLoop = videoShouldLoop;
        this.playbackSpeedX = playbackSpeedX;
        TAG = "MJPEGRenderingThread" + "_" + playerIndex;
        // Built up front so the renderer has a placeholder to draw before any frame for the
        // playhead exists.
        placeholderBitmap = UiUtils.createBitmapFromLayout(context, R.layout.mjpg_preview_no_frame_placeholder, width, height);
    }

    @Override
    public void run() {
        Log.d(TAG, "Thread started");
        setName("MJPGRenderingThread");
        setPriority(Thread.MAX_PRIORITY);
        InputStream stream = null;
        Bitmap mostRecentFrame = null;
        keepGoing = true;
        keepRendering = true;
        // A fresh map for each run, so frames from an earlier run are not reused.
        imagesFromStream = new ConcurrentHashMap<>();
        try {
            int image_index = 0;
            stream = downloadMJPGStream();
            Log.i(TAG, "Configuring mjpg reader with input stream");
            MJPGReader reader = new MJPGReader(stream);
            // Ends when stopRendering clears keepGoing or when the reader returns null because no
            // more images can be read.
            while (keepGoing && (mostRecentFrame = reader.getNextImageBitmap()) != null) {
                // Frames are assumed evenly spaced: with xFrameStart 1000 and timeBetweenFrames
                // 40, frame index 3 gets key 1120.
                long timestamp = this.xFrameStart + (image_index * timeBetweenFrames);
                if (!playingRecorded) {
                    // it seems to be live footage, render to surface
                    renderBitmapToView(mostRecentFrame);
                    // Live branch: each frame is drawn immediately and also cached under the uuid
                    // parsed from the URL.
                    new FileCache(context).put(uuid, mostRecentFrame);
                } else {
                    // playing recorded footage
                    if (image_index == 0) {
                        // always render the first frame
                        lastGoodTimestamp = timestamp;
                        // Drawing the first frame here means the surface shows something before
                        // the renderer thread has matched the playhead.
                        renderBitmapToView(mostRecentFrame);
                    }
                    imagesFromStream.put(timestamp, mostRecentFrame);
                    Message msg = getMessage(MJPGHandlerMessage.DOWNLOAD_UPDATE);
                    msg.getData().putLong(DOWNLOAD_PROGRESS_TIMESTAMP, timestamp);
                    // The DOWNLOAD_UPDATE message carries the newest stored timestamp so the UI
                    // can show how far the download has reached.
                    uiHandler.sendMessage(msg);
                    //start the bitmapRendering thread, if necessary
                    if (renderThread == null) {
                        // The null check keeps this to a single renderer thread per run.
                        renderThread = new Thread(new BitmapRenderer());
                        renderThread.start();
                    }
                }

                image_index++;
            }
            
            // if bitmap is null, and player should still be running, the connection has probably dropped unexpectedly
            if (mostRecentFrame == null && keepGoing) {
                // Reaching here with a null frame and keepGoing still true means the stream ran
                // out of data, not that stopRendering was called. For the live branch this becomes
                // END_OF_FILE through the EOFException handler; a recorded stream ends quietly and
                // the renderer keeps playing the frames already stored.
                if (!playingRecorded) {
                    throw new EOFException("Lost connection to stream.");
                } else {
                    // the recorded stream ended unexpectedly
                    keepGoing = false;
                }
            }
        } catch (EOFException e) {
            Log.e(TAG, "Exception: " + e);
            uiHandler.sendMessage(getMessage(MJPGHandlerMessage.END_OF_FILE));
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Exception: " + e);
            uiHandler.sendMessage(getMessage(MJPGHandlerMessage.VIDEO_NOT_FOUND));
        } catch (NetworkErrorException e) {
            Log.e(TAG, "Exception: " + e);
            uiHandler.sendMessage(getMessage(MJPGHandlerMessage.UNABLE_TO_CONNECT_TO_SERVER));
        } catch (SocketTimeoutException e) {
            Log.e(TAG, "Exception: " + e);
            // A timeout is reported only if xFrameStart was never set; after that, a timeout sends
            // no error, only the DOWNLOAD_COMPLETED message from finally.
            if (this.xFrameStart <= 0) {
                // the xFrameStart was never set - FileNotFound
                uiHandler.sendMessage(getMessage(MJPGHandlerMessage.VIDEO_NOT_FOUND));
            }
        } catch (Exception e) {
            // Catches everything else, including the generic status exception from
            // downloadMJPGStream and a NumberFormatException from parsing the header.
            Log.e(TAG, "Exception: " + e);
            uiHandler.sendMessage(getMessage(MJPGHandlerMessage.UNABLE_TO_CONNECT_TO_SERVER));
        } finally {
            // free resources
            if (stream != null) {
                try {
                    Log.d(TAG, "Input Stream closed");
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // keepRendering is left as it is, so the renderer keeps playing stored frames and the
            // join below waits until it finishes or stopRendering is called.
            keepGoing = false;
            Message downloadComplete = getMessage(MJPGHandlerMessage.DOWNLOAD_COMPLETED);
            // Always reports clipEndTS as the progress, whether or not the download reached it.
            downloadComplete.getData().putLong(DOWNLOAD_PROGRESS_TIMESTAMP, clipEndTS);
            uiHandler.sendMessage(downloadComplete);
            try {
                Log.d(TAG, "Bitmap Render thread is joining");
                if (renderThread != null) {
                    // Blocks this thread until the renderer loop exits; only then is the
                    // connection disconnected.
                    renderThread.join();
                }
                renderThread = null;
                Log.d(TAG, "Bitmap Render thread is now null");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private InputStream downloadMJPGStream() throws Exception {
        InputStream stream = null;
        URL url = new URL(this.url);
        Log.i(TAG, "Requesting mjpg from url  " + this.url);
        // Kept in a field so run's finally block can disconnect it.
        conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        conn.setDoInput(true);
        conn.setRequestProperty("Authorization", "Bearer " + Utility.getAccessToken());
        conn.setRequestProperty("User-Agent", Utility.getUserAgent());
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestMethod("GET");
        conn.setReadTimeout(5000); // milliseconds
        conn.setConnectTimeout(5000); // milliseconds
        conn.connect();
        // DOWNLOAD_STARTED is sent after connecting but before the status code is known.
        uiHandler.sendMessage(getMessage(MJPGHandlerMessage.DOWNLOAD_STARTED));
        final int status = conn.getResponseCode();

        Log.i(TAG, this.url + " returned with status " + status);
        if (status == HttpURLConnection.HTTP_OK) {
            String xFrameStartHeader = conn.getHeaderField("X-frame-start");
            Log.i(TAG, "X-frame-start: " + xFrameStartHeader);
            // A missing or empty header falls back to the clip start.
            if (TextUtils.isEmpty(xFrameStartHeader)) {
                xFrameStartHeader = String.valueOf(this.clipStartTS);
            }
            playingRecorded = true;
            xFrameStart = Long.parseLong(xFrameStartHeader);
            if (xFrameStart < clipEndTS) {
                // Offset of the first available frame from the clip start, sent in arg2; for
                // example, clipStartTS 1000 and a header of 1012 give 12.
                int x_bound = (int) (xFrameStart - clipStartTS);
                Message recordingAvailable = getMessage(MJPGHandlerMessage.RECORDING_AVAILABLE);
                recordingAvailable.arg2 = x_bound;
                uiHandler.sendMessage(recordingAvailable);
            } else {
                // A start at or after clipEndTS is treated like a missing video and becomes
                // VIDEO_NOT_FOUND in run.
                throw new FileNotFoundException("X-frame-start out of range");
            }
            stream = conn.getInputStream();
        } else if (status == HttpURLConnection.HTTP_NOT_FOUND) {
            // Status mapping: 404 becomes VIDEO_NOT_FOUND, 500 and above become
            // UNABLE_TO_CONNECT_TO_SERVER through NetworkErrorException, and any other non-200
            // code also ends as UNABLE_TO_CONNECT_TO_SERVER through the generic handler.
            throw new FileNotFoundException("404 Not Found");
        } else if (status >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
            throw new NetworkErrorException("Internal Server Error");
        } else {
            throw new Exception("GET " + this.url + " failed with status code " + status);
        }
        return stream;
    }

    /**
     * Polls the shared playhead and draws the stored frame for it, or a placeholder. The loop
     * never runs unless width and height are both positive.
     */
    private class BitmapRenderer implements Runnable {
        @Override
        public void run() {
            boolean videoDone;
            Log.d(TAG, "Bitmap renderer started");
            if (width > 0 && height > 0) {
                while (keepRendering) {
                    // try to grab the correct frame from the images we've downloaded from the network
                    final long currentPlayheadTS = Vars.playheadTS.get();
                    // The lookup is by exact key, so a playhead that falls between frame
                    // timestamps misses and takes the placeholder path.
                    final Bitmap mostRecentImage = imagesFromStream.get(currentPlayheadTS);
                    if (mostRecentImage != null) {
                        renderBitmapToView(mostRecentImage);
                        lastGoodTimestamp = currentPlayheadTS;
                    } else {
                        // well, show some sort of placeholder
                        if (lastGoodTimestamp != 0) {
                            // Fetches the last drawn frame so the placeholder can be composed over
                            // it at half alpha.
                            Bitmap lastGoodImage = imagesFromStream.get(lastGoodTimestamp);
                            if (TimeUtility.isTimeElapsed(clipStartTS, FIVE_MINUTES)) {
                                // video is unavailable
                                placeholderBitmap = UiUtils.createBitmapFromLayout(context, R.layout.mjpg_preview_no_frame_placeholder, lastGoodImage, width, height, SEMI_TRANSPARENT_ALPHA);
                            } else {
                                // video is still processing from camera
                                placeholderBitmap = UiUtils.createBitmapFromLayout(context, R.layout.mjpg_preview_video_processing_placeholder, lastGoodImage, width, height, SEMI_TRANSPARENT_ALPHA);
                            }
                        }
                        // The placeholder is drawn only when looping; otherwise the surface keeps
                        // its previous frame.
                        if (videoShouldLoop) {
                            // looping the video
                            renderBitmapToView(placeholderBitmap);
                        }
                        Log.d(TAG, "no image for timestamp, " + currentPlayheadTS);
                    }

                    // pause for a brief moment so that Video Playback can catch up
                    try {
                        // The delay scales with speed: 1x sleeps 950 ms, 2x sleeps 450 ms and 4x
                        // sleeps 200 ms.
                        Thread.sleep(((1000 / playbackSpeedX) - 50));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // shouldn't check if playhead is done for live footage
                    if (!videoShouldLoop) {
                        // For non-looping playback an empty map counts as done, which ends the
                        // renderer.
                        if (imagesFromStream.size() == 0) {
                            videoDone = true;
                        } else {
                            long maxKey = Collections.max(imagesFromStream.keySet());
                            // Done once the playhead is more than 2 past the newest frame: with
                            // maxKey 1050, a playhead of 1053 stops, while 1052 does not.
                            videoDone = Vars.playheadTS.get() - maxKey > 2;
                        }

                        if (videoDone) {
                            keepRendering = false;
                            Log.d(TAG, "trying to quit bitmap renderer");
                            // The END_OF_FILE message lets the UI react, and exiting this loop
                            // lets the join in run return.
                            uiHandler.sendMessage(getMessage(MJPGHandlerMessage.END_OF_FILE));
                        }
                    }
                }
            }
        }
    }

    /**
     * Only clears the flags and does not wait: the download loop notices between frames, and the
     * renderer notices after its sleep.
     */
    public void stopRendering() {
        keepGoing = false;
        keepRendering = false;
    }

    private void renderBitmapToView(Bitmap bitmap) {
        Canvas canvas = null;
        try {
            // lockCanvas can return null; drawing is then skipped, and unlock is called only for a
            // non-null canvas.
            canvas = holder.lockCanvas();
            // Synchronising on the holder keeps the download thread and the renderer thread from
            // drawing at the same time.
            synchronized (holder) {
                try {
                    Rect destRect = holder.getSurfaceFrame();
                    Paint p = new Paint();
                    if (canvas != null) {
                        // The black fill shows through transparent parts of the bitmap, such as
                        // the semi-transparent placeholders; a null source rectangle scales the
                        // whole bitmap to the surface frame.
                        canvas.drawColor(Color.BLACK);
                        canvas.drawBitmap(bitmap, null, destRect, p);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Uses a pooled Message whose what is the enum ordinal and whose arg1 is playerIndex, so a
     * handler shared by several players can tell which player sent it.
     */
    private Message getMessage(MJPGHandlerMessage msgType) {
        Message m = Message.obtain();
        m.what = msgType.ordinal();
        m.arg1 = playerIndex;
        return m;
    }

}
