package com.normetra.mobile.features.media.video.mjpg_player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.normetra.mobile.R;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.features.media.video.common.RepositoryHelperKt;
import com.normetra.mobile.features.media.video.mjpg_player.data.MJPGReader;
import com.normetra.mobile.network.mediastream.MediaStreamRepository;
import com.normetra.mobile.network.networkclient.MediaStreamResponse;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.UiUtils;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class MJPGRenderingThread extends Thread {

    private final int playerIndex;
    private final long timeBetweenFrames;
    private final boolean videoShouldLoop;
    private final int playbackSpeedX;
    private final String TAG;
    private final long FIVE_MINUTES = 5 * 60;
    private final float SEMI_TRANSPARENT_ALPHA = 0.5f;
    private final MediaStreamRepository mRepository;
    private volatile boolean keepGoing = false;
    private volatile boolean keepRendering = false;
    private boolean playingRecorded = false;
    private volatile long lastGoodTimestamp = 0;
    private long clipStartTS, clipEndTS;
    private long xFrameStart;
    private Context context;
    private Bitmap placeholderBitmap;
    private SurfaceHolder holder;
    private String url;
    private String uuid;
    private int width;
    private int height;
    private ConcurrentHashMap<Long, Bitmap> imagesFromStream;
    private Handler uiHandler;
    public static final String DOWNLOAD_PROGRESS_TIMESTAMP = "downloadProgressTimestamp";
    private Thread renderThread;


    /**
     * This class is responsible for actually streaming the mjpg data from the server and converting
     * it into a bitmap. the bitmap is then sent to a view which updates the UI.
     *
     * @param context          In case we need to display an image from the resources folder
     * @param url              The actual media stream we're streaming
     * @param clipStartTS      The timestamp where the mjpg stream is supposed to start
     * @param clipEndTS        The timestamp where the mjpg stream is supposed to end
     * @param width            the width of the view we'll be displaying the output on
     * @param height           the height of the view we'll be displaying the output on
     * @param uiHandler        the handler attached to the RenderingView (used to give information back to the RenderingView)
     * @param playerIndex      Use for debugging so we know which video stream is causing the problem,
     *                         or if there's a conflict between two streams
     * @param timeBetweenFrames time between each frame returned from the server.
     *                         Used to calculate what timestamp each frame is most likely associated with
     * @param videoShouldLoop  Is the video supposed to loop (only applies to recordings).
     * @param playbackSpeedX   How fast the video should be played. For example, 1 being regular playback speed, 2 would mean 2 times playback etc.
     */
    public MJPGRenderingThread(Context context, SurfaceHolder holder, String url, long clipStartTS, long clipEndTS,
                               int width, int height, Handler uiHandler, int playerIndex,
                               long timeBetweenFrames, boolean videoShouldLoop, int playbackSpeedX) {
        this.context = context;
        this.holder = holder;
        this.url = url;
        this.uuid = Utility.parseUuidFromUrl(url);
        this.clipStartTS = clipStartTS;
        this.clipEndTS = clipEndTS;
        this.width = width;
        this.height = height;
        this.uiHandler = uiHandler;
        this.playerIndex = playerIndex;
        this.timeBetweenFrames = timeBetweenFrames;
        this.videoShouldLoop = videoShouldLoop;
        this.playbackSpeedX = playbackSpeedX;
        TAG = "MJPEGRenderingThread_" + playerIndex;
        placeholderBitmap = UiUtils.createBitmapFromLayout(context, R.layout.mjpg_preview_no_frame_placeholder, width, height);
        mRepository = KoinJavaComponent.get(MediaStreamRepository.class);
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        Timber.tag(TAG).d("Thread started");

        setName("MJPGRenderingThread");
        setPriority(Thread.MAX_PRIORITY);
        keepGoing = true;
        keepRendering = true;

        // A new map per run, so frames from an earlier run never match the current playhead.
        imagesFromStream = new ConcurrentHashMap<Long, Bitmap>();

        try {

            inputStream = new BufferedInputStream(downloadMJPGStream());
            Timber.tag(TAG).i("Configuring mjpg reader with input stream");
            MJPGReader mjpgReader = new MJPGReader(inputStream);
            Bitmap bitmap = null;
            int bitmapCount = 0;

            while (keepGoing) {
                if ((bitmap = mjpgReader.getNextImageBitmapBlocking()) == null) {
                    break;
                }

                // Frame timestamps are inferred rather than read from the stream: with xFrameStart
                // 1000 and timeBetweenFrames 1, the fourth frame (count 3) is keyed 1003.
                long nextTimestamp = xFrameStart + (bitmapCount * timeBetweenFrames);


                if (!playingRecorded) { // Live Stream
                    renderBitmapToView(bitmap);
                    FileCache cache = new FileCache(context);
                    // Each live frame is cached under the stream uuid, so the latest frame is
                    // available even after the stream stops.
                    cache.put(uuid, bitmap);

                } else { // Recorded video
                    // Keep the last good timestamp in sync with the first bitmap timestamp
                    if (bitmapCount == 0) {
                        // The first frame is drawn right away and becomes the fallback preview, so
                        // the view is never blank while the playhead has no matching frame.
                        lastGoodTimestamp = nextTimestamp;
                        renderBitmapToView(bitmap);
                    }

                    imagesFromStream.put(nextTimestamp, bitmap);

                    Message msg = getMessage(MJPGHandlerMessage.DOWNLOAD_UPDATE);
                    Bundle msgData = msg.getData();
                    msgData.putLong(DOWNLOAD_PROGRESS_TIMESTAMP, nextTimestamp);
                    uiHandler.sendMessage(msg);

                    // Start the bitmap rendering thread as soon as we get the first bitmap
                    if (renderThread == null) {
                        renderThread = new Thread(new BitmapRenderer());
                        renderThread.start();
                    }
                }
                bitmapCount += 1;
            }
            // Reached the end of the stream while still supposed to be reading
            if (bitmap == null && keepGoing) {
                // A live stream ending while still wanted is treated as a lost connection; a
                // recording ending is a normal finish.
                if(!playingRecorded) {
                    // Throw EOF Exception if failed to render live stream
                    throw new EOFException("Lost connection to stream.");
                } else {
                    this.keepGoing = false;
                }
            }


        } catch (EOFException e) {
            Timber.tag(TAG).e(e);
            uiHandler.sendMessage(getMessage(MJPGHandlerMessage.END_OF_FILE));
        } catch (FileNotFoundException e) {
            // Thrown if X-Frame-Start is not before the clip end timestamp
            Timber.tag(TAG).e(e);
            uiHandler.sendMessage(getMessage(MJPGHandlerMessage.VIDEO_NOT_FOUND));
        } catch (SocketTimeoutException e) {
            Timber.tag(TAG).e(e);

            // A timeout before the frame start header was read counts as a missing video; a
            // timeout after that sends no error message, only the DOWNLOAD_COMPLETED from the
            // finally block.
            if(xFrameStart <= 0) { // x-frame-start was not returned by server
                uiHandler.sendMessage(getMessage(MJPGHandlerMessage.VIDEO_NOT_FOUND));
            }

        } catch (Exception e) {
            Timber.tag(TAG).e(e);
            uiHandler.sendMessage(getMessage(MJPGHandlerMessage.UNABLE_TO_CONNECT_TO_SERVER));
        } finally {
            if (null != inputStream) {
                try {
                    Timber.tag(TAG).d("Input Stream closed");
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The finally block always reports DOWNLOAD_COMPLETED with the clip end timestamp,
            // whichever way the download ended, so the progress display fills up even on error.
            keepGoing = false;
            Message msg = getMessage(MJPGHandlerMessage.DOWNLOAD_COMPLETED);
            Bundle msgData = msg.getData();
            msgData.putLong(DOWNLOAD_PROGRESS_TIMESTAMP, clipEndTS);
            uiHandler.sendMessage(msg);

            // Wait for render thread to join before setting to null
            try {
                Timber.tag(TAG).d("Bitmap Render thread is joining");
                if(renderThread != null) {
                    // Joining waits for the renderer to stop, which happens only when
                    // keepRendering goes false through stopRendering or end of file; for looping
                    // video this thread blocks here until stopRendering is called.
                    renderThread.join();
                }
                renderThread = null;
                Timber.tag(TAG).d("Bitmap Render thread is now null");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a blocking request to download an mjpg stream.
     *
     * @return InputStream (MJPG stream)
     */
    private InputStream downloadMJPGStream() throws Exception {
        InputStream stream = null;

        MediaStreamResponse.Success response = RepositoryHelperKt.downloadStreamBlocking(mRepository, url, clipStartTS);

        uiHandler.sendMessage(getMessage(MJPGHandlerMessage.DOWNLOAD_STARTED));
        // Set once the download succeeds, so every frame of this stream is handled as a recording;
        // the live-stream branch only applies when this stays false.
        playingRecorded = true;

        // Grab stream payload
        xFrameStart = response.getFrameStart();

        // A frame start at or past the clip end means nothing in the clip can be shown, so the
        // stream is closed and VIDEO_NOT_FOUND is reported through the FileNotFoundException
        // branch.
        if (xFrameStart < clipEndTS) {
            Message msg = getMessage(MJPGHandlerMessage.RECORDING_AVAILABLE);
            // The offset of the first available frame from the requested start is passed in arg2,
            // since arg1 already carries the player index.
            msg.arg2 = (int) (xFrameStart - clipStartTS);


            uiHandler.sendMessage(msg);
            stream = response.getInputStream();

            return stream;
        }

        try {
            response.getInputStream().close();
        } catch (IOException ignored) {
        }

        throw new FileNotFoundException("X-frame-start out of range");
    }


    /**
     * Call this externally to terminate the rendering thread after completion.
     */
    public void stopRendering() {
        // Both flags are cleared, so the download loop and the renderer both leave at their next
        // check.
        keepGoing = false;
        keepRendering = false;
    }


    /**
     * paints a bitmap to the associated RenderingView's SurfaceHolder
     *
     * @param bitmap the bitmap to draw.
     * @throws IllegalStateException if the associated RenderingView's SurfaceHolder is deallocated
     */
    private void renderBitmapToView(Bitmap bitmap) throws IllegalStateException {
        Canvas canvas = null;

        try {
            // The canvas is unlocked in finally, so the surface is always released even if drawing
            // throws.
            canvas = holder.lockCanvas();
            synchronized (holder) {
                try {
                    Rect rect = holder.getSurfaceFrame();
                    Paint paint = new Paint();
                    if (canvas != null) {
                        canvas.drawColor(Color.BLACK);
                        canvas.drawBitmap(bitmap, null, rect, paint);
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
     * Renders the downloaded frame matching the current playhead timestamp,
     * polling roughly once per second of playback time (minus 50 milliseconds).
     */
    private class BitmapRenderer implements Runnable {

        @Override
        public void run() {
            Timber.tag(TAG).d("Bitmap renderer started");

            // Nothing to render into without a valid size
            if (width <= 0 || height <= 0)  {
               return;
            }

            while(keepRendering) {
                Bitmap bitmap;
                long playheadTS = Vars.playheadTS.get();

                // Only exact timestamp matches are drawn; a playhead between frame keys falls
                // through to the placeholder.
                if(null != (bitmap = imagesFromStream.get(playheadTS))) {
                    try {
                        renderBitmapToView(bitmap);
                    } catch(IllegalStateException e) {
                        // we repurpose this exception to signal that the recording should end.
                        stopRendering();
                    }
                    lastGoodTimestamp = playheadTS;

                } else {

                    // Display preview image for this current time
                    if(lastGoodTimestamp != 0) {

                        Bitmap previewBitmap = imagesFromStream.get(lastGoodTimestamp);

                        // Clips started more than five minutes ago show the no-frame overlay,
                        // newer ones show the processing overlay, since their frames may still be
                        // arriving.
                        if(TimeUtility.isTimeElapsed(clipStartTS, FIVE_MINUTES)) {
                            placeholderBitmap = UiUtils.createBitmapFromLayout(context, R.layout.mjpg_preview_no_frame_placeholder, previewBitmap, width, height, SEMI_TRANSPARENT_ALPHA);
                        } else {
                            placeholderBitmap = UiUtils.createBitmapFromLayout(context, R.layout.mjpg_preview_video_processing_placeholder, previewBitmap, width, height, SEMI_TRANSPARENT_ALPHA);
                        }
                    }

                    // Show the placeholder while no frame matches the playhead
                    if (videoShouldLoop) {
                        try {
                            renderBitmapToView(placeholderBitmap);
                        } catch(IllegalStateException e) {
                            // we repurpose this exception to signal that the recording should end.
                            stopRendering();
                        }
                    }
                    Timber.tag(TAG).d("no image for timestamp, %d", playheadTS);
                }

                // Wait about one second of playback time, scaled by the playback speed.
                long sleepTime = 1000 / playbackSpeedX;

                // subtract 50 milliseconds to account for bitmap rendering time.
                sleepTime -= 50;

                try {
                    Thread.sleep(Math.max(0, sleepTime));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // End of file: no frames yet, or the playhead is more than 2 past the last downloaded frame
                Map<Long, Bitmap> map = imagesFromStream;
                // Collections.max would throw on an empty key set, so the size check must stay
                // first; with the last frame at 1003, a playhead of 1006 counts as end of file but
                // 1005 does not.
                boolean endOfFile = (map.size() == 0 || (Vars.playheadTS.get() - Collections.max(map.keySet())) > 2);

                // Quit only if video shouldn't loop and we've reached the end of the file
                if (!videoShouldLoop && endOfFile) {
                    keepRendering = false;
                    Timber.tag(TAG).d("trying to quit bitmap renderer");
                    uiHandler.sendMessage(getMessage(MJPGHandlerMessage.END_OF_FILE));
                }
            }
        }
    }

    private Message getMessage(MJPGHandlerMessage messageKey) {
        Message msg = Message.obtain();
        msg.what = messageKey.ordinal();
        msg.arg1 = playerIndex;
        return msg;
    }
}
