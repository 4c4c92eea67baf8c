/*
 * Plays an FLV video stream on a texture view sized to a 16:9 box, with pinch and pan from the
 * parent class. Callers set the camera, uuid and time range with setPlayerData, then call
 * playVideo. playVideo stops any running FLVRenderingThread on a background task, then starts a
 * new one on the UI thread with the current surface, access token and handler. The surface is
 * created when the texture becomes available and released when it is destroyed, which also stops
 * rendering. Frame capture runs on its own thread, which waits for the surface and then reports
 * the view's bitmap through OnBitmapCallback.
 */
package com.normetra.mobile.views.video.flv_player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.video.common.InteractiveTextureView;

import trikita.log.Log;

/**
 * FLVPlayerView is a concrete implementation of FLV playback
 * FLVPlayerView extends InteractiveTextureView in order to obtain the interactions
 * provided in that class, like pinch/zoom and pan.
 */

public class FLVPlayerView extends InteractiveTextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "FLVPlayerView";
    /**
     * Height over width for 16:9 video, which is 0.5625. onMeasure compares the offered box
     * against it.
     */
    final double DESIRED_VIDEO_RATIO = 9D / 16D;           // 16:9 aspect ratio video
    private SsCamera camera;
    private String uuid;
    /**
     * -1 means no time is set. The three-argument setPlayerData passes -1 as the end, and that
     * value reaches the rendering thread unchanged.
     */
    private long timestamp = -1;
    private long endTimestamp = -1;
    private FLVRenderingThread renderingThread;
    /**
     * Non-null while a restart is pending. Further restart calls are ignored until onPostExecute
     * clears it.
     */
    private AsyncTask<Void, Void, Void> endRenderTask = null;
    private Handler mHandler;
    private int width;
    private int height;
    /**
     * Set when the texture becomes available and cleared on destroy. Both the rendering thread and
     * frame capture read it.
     */
    private Surface mSurface;

    public FLVPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setUIHandler(Handler handler) {
        mHandler = handler;
    }

    public void setPlayerData(SsCamera camera, String uuid, long timestamp) {
        setPlayerData(camera, uuid, timestamp, -1);
    }

    public void setPlayerData(SsCamera camera, String uuid, long timestamp, long endTimestamp) {
        this.camera = camera;
        this.uuid = uuid;
        this.timestamp = timestamp;
        this.endTimestamp = endTimestamp;
        if (camera != null) {
            // The camera's maximum digital zoom bounds how far the user can pinch-zoom.
            setMaxScale(camera.getCameraSettings().getMaxDigitalZoom());
        }
    }

    /**
     * Begin playing video for this player.
     */
    public void playVideo() {
        Log.d(TAG, "Resuming video playback");

        if (isAvailable()) {
            Log.i(TAG, "Surface is available before video playback");
        } else {
            Log.e(TAG, "Surface is not available before video playback");
        }

        if (getContext() != null) {
            // stop rendering if we are already doing it. This may be because we were just resumed.
            restartRenderThread();
        }
    }

    private void restartRenderThread() {
        if (endRenderTask == null) {
            endRenderTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // stop rendering if we are already doing it. This may be because we were just resumed.
                    if (renderingThread != null) {
                        // Joining on the background thread makes sure the old thread has ended
                        // before a new one is created, without blocking the UI thread.
                        try {
                            renderingThread.stopRendering();
                            renderingThread.join();
                            renderingThread = null;
                        } catch (InterruptedException e) {
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // onPostExecute runs on the UI thread and reads the surface and player data as
                    // they stand at that moment.
                    if (getContext() != null) {
                        String accessToken = Utility.getAccessToken();

                        renderingThread = new FLVRenderingThread(accessToken, mSurface, uuid, timestamp,
                                endTimestamp, mHandler);
                        renderingThread.start();
                    }
                    endRenderTask = null;
                }
            }.execute();
        }
    }

    public boolean isPlaying() {
        // True whenever a thread object is held, including one that pause has asked to stop but
        // that has not yet been replaced.
        return renderingThread != null;
    }

    public void captureVideoFrame(OnBitmapCallback callback) {
        new FrameCaptureThread(callback).start();
    }

    public void muteAudio() {
        // Copying the field to a local keeps the null check and the call on the same object if
        // another thread replaces renderingThread meanwhile.
        FLVRenderingThread thread = renderingThread;
        if (thread != null) {
            thread.mute();
        }
    }

    /**
     * A null or recycled bitmap becomes an error string, so onBitmapCreated receives only a
     * non-null bitmap that is not recycled.
     */
    private static void processCapturedImage(Bitmap bitmap, OnBitmapCallback callback) {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                Log.v(TAG, "capturing valid bitmap");
                callback.onBitmapCreated(bitmap);
            } else {
                callback.onBitmapError("FLVPlayerView bitmap is recycled");
            }
        } else {
            callback.onBitmapError("FLVPlayerView bitmap is null");
        }
    }

    public SsCamera getCamera() {
        return camera;
    }

    public interface OnBitmapCallback {
        void onBitmapCreated(Bitmap bitmap);

        void onBitmapError(String error);
    }

    /**
     * Stop receiving / rendering video
     */
    public void pause() {
        // Stops rendering but keeps the thread reference, so isPlaying stays true and a later
        // playVideo joins the thread before starting a new one.
        FLVRenderingThread thread = renderingThread;
        if (thread != null) {
            thread.stopRendering();
        }
        System.gc();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Example: a 1080x1920 box gives a ratio of 1.78, above 0.5625, so the width stays 1080
        // and the height becomes round(607.5) = 608. A 1920x1000 box gives 0.52, so the height
        // stays 1000 and the width becomes round(1777.8) = 1778.
        double ratio = (double) originalHeight / originalWidth;
        //Potrait is h > w
        if (ratio > DESIRED_VIDEO_RATIO) {
            width = originalWidth;
            int calculateH = (int) Math.round(width * DESIRED_VIDEO_RATIO);
            height = Math.min(originalHeight, calculateH);
        }
        //Landscape is h < w
        else {
            //Set height full
            height = originalHeight;
            int caculateW = (int) Math.round(height / DESIRED_VIDEO_RATIO);
            width = Math.min(originalWidth, caculateW);
        }
        setMeasuredDimension(width, height);
    }

    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Playback is not started here. The surface is picked up the next time playVideo restarts
        // the rendering thread.
        mSurface = new Surface(surface);
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "Surface Changed. New dimensions - W: " + width + " H: " + height + " RATIO: " + (double) width / (double) height);
    }

    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        FLVRenderingThread thread = renderingThread;
        if (thread != null) {
            thread.stopRendering();
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        // Returning true lets the view release the SurfaceTexture.
        return true;
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Not implemented.
    }

    private final class FrameCaptureThread extends Thread {

        /**
         * Number of 80 ms waits before giving up: 1000 x 80 ms is about 80 seconds.
         */
        final int TIMEOUT = 1000;
        private OnBitmapCallback callback;


        public FrameCaptureThread(OnBitmapCallback callback) {
            this.callback = callback;
        }


        @Override
        public void run() {
            int counter = 0;
            // Each wait lasts at most 80 ms before mSurface is checked again.
            while (mSurface == null) {
                if (counter < TIMEOUT) {
                    synchronized (this) {
                        try {
                            Log.v(TAG, "waiting for surface before screen capture");
                            wait(80);
                        } catch (InterruptedException e) {
                            // restore interrupted state
                            Log.e(TAG, "Interrupted");
                            // The catch cleared the interrupt flag. Setting it again makes the
                            // check below report an error instead of capturing.
                            interrupt();
                            break;
                        }
                        counter++;
                    }
                } else {
                    // Setting the interrupt flag on timeout makes the check below skip the
                    // capture and report an error instead.
                    interrupt();
                    break;
                }
            }
            if (!isInterrupted()) {
                FLVPlayerView.processCapturedImage(FLVPlayerView.this.getBitmap(), callback);
            } else {
                callback.onBitmapError("FLVPlayerView surface not available");
            }
        }
    }
}
