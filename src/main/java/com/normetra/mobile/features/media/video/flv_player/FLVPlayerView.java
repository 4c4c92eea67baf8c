/*
 * Plays an FLV stream into a TextureView by handing the view's Surface to an FLVRenderingThread.
 * setPlayerData must come first, since it stores the camera, the stream URL and the start and end
 * timestamps that each new thread receives. The SurfaceTextureListener callbacks create and
 * release the Surface, and a single AsyncTask replaces the render thread. Frame capture polls for
 * the Surface, and onMeasure fits the view to a 9/16 height-to-width ratio.
 */
package com.normetra.mobile.features.media.video.flv_player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.normetra.mobile.features.media.video.common.InteractiveTextureView;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.utils.ApiEnvironment;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeoutException;

import okhttp3.HttpUrl;

import timber.log.Timber;

public class FLVPlayerView
extends InteractiveTextureView
implements TextureView.SurfaceTextureListener {
    private FLVRenderingThread renderingThread;
    private Handler mHandler;
    private Surface mSurface;
    private int width;
    private int height;
    private SsCamera camera;
    private HttpUrl baseUrl;
    private long timestamp;
    private long endTimestamp;
    /**
     * Height over width, 9/16, the same value onMeasure uses as a literal.
     */
    final double DESIRED_VIDEO_RATIO = 0.5625;
    /**
     * Non-null only while a restart is in flight, so restartRenderThread drops calls that overlap
     * it.
     */
    private AsyncTask<Void, Void, Void> endRenderTask;
    /**
     * Kept here so that a thread created later starts with the current mute state.
     */
    private boolean mIsMuted;

    public FLVPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.timestamp = -1L;
        this.endTimestamp = -1L;
        this.endRenderTask = null;
        this.mIsMuted = false;
        this.setSurfaceTextureListener(this);
    }

    public void setUIHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Passes -1 as the end timestamp, the same value the constructor sets.
     */
    public void setPlayerData(ApiEnvironment apiEnvironment, SsCamera camera, String sessionId, long timestamp) {
        this.setPlayerData(apiEnvironment, camera, sessionId, timestamp, -1);
    }

    /**
     * The stream URL is the environment's base URL with v1, the session id and flv appended as
     * path segments. A null camera leaves the maximum zoom unchanged.
     */
    public void setPlayerData(ApiEnvironment apiEnvironment, SsCamera camera, String sessionId, long timestamp, long endTimestamp) {
        this.camera = camera;
        this.baseUrl = apiEnvironment.getTep().newBuilder().addPathSegment("v1").addPathSegment(sessionId).addPathSegment("flv").build();
        this.timestamp = timestamp;
        this.endTimestamp = endTimestamp;
        if (this.camera != null) {
            this.setMaxScale(this.camera.getCameraSettings().getMaxDigitalZoom());
        }
    }

    /**
     * Surface availability is only logged. The thread is still built with whatever mSurface holds
     * when the restart finishes.
     */
    public void playVideo() {
        Timber.d("Resuming video playback", new Object[0]);
        if (this.isAvailable()) {
            Timber.i("Surface is available before video playback", new Object[0]);
        } else {
            Timber.e("Surface is not available before video playback", new Object[0]);
        }
        if (this.getContext() != null) {
            this.restartRenderThread();
        }
    }

    /**
     * The old thread is stopped and joined in doInBackground, so the main thread never blocks on
     * join. The new thread is created in onPostExecute on the main thread, and its arguments are
     * read there, so data set between playVideo and that point is what it gets.
     */
    private void restartRenderThread() {
        if (this.endRenderTask == null) {
            this.endRenderTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void ... params) {
                    if (FLVPlayerView.this.renderingThread != null) {
                        try {
                            FLVPlayerView.this.renderingThread.stopRendering();
                            FLVPlayerView.this.renderingThread.join();
                            FLVPlayerView.this.renderingThread = null;
                        }
                        catch (InterruptedException e) {
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void unused) {
                    if (FLVPlayerView.this.getContext() != null) {
                        FLVPlayerView.this.renderingThread = new FLVRenderingThread(FLVPlayerView.this.mSurface, FLVPlayerView.this.baseUrl, FLVPlayerView.this.timestamp, FLVPlayerView.this.endTimestamp, FLVPlayerView.this.mHandler, FLVPlayerView.this.mIsMuted);
                        FLVPlayerView.this.renderingThread.start();
                    }
                    // Cleared last so a later restart can run. It is cleared even when no thread
                    // was made.
                    FLVPlayerView.this.endRenderTask = null;
                }
            }.execute(new Void[0]);
        }
    }

    public boolean isPlaying() {
        // Copied first because the background task can set the field to null between the check and
        // the call.
        FLVRenderingThread thread = this.renderingThread;
        return thread != null && thread.isPlaying();
    }

    public void muteAudio(boolean isMuted) {
        this.mIsMuted = isMuted;
        FLVRenderingThread thread = this.renderingThread;
        if (thread != null) {
            thread.mute(this.mIsMuted);
        }
    }

    /**
     * With a Surface present, the chain runs at once on the calling thread. Otherwise the bitmap
     * is read on the main thread once the Surface appears. If none appears within one second, the
     * returned future completes exceptionally and the bitmap step is skipped. A null or recycled
     * bitmap gives a null result, not a failure.
     */
    public CompletableFuture<Bitmap> captureVideoFrame() {
        return (this.mSurface != null ? CompletableFuture.completedFuture(null) : this.waitForSurface(Duration.ofSeconds(1L))).thenApply(res -> {
            Bitmap bitmap = this.getBitmap();
            if (bitmap == null) {
                Timber.v("FLVPlayerView bitmap is null", new Object[0]);
                return null;
            }
            if (bitmap.isRecycled()) {
                Timber.v("FLVPlayerView bitmap is recycled", new Object[0]);
                return null;
            }
            Timber.v("capturing valid bitmap", new Object[0]);
            return bitmap;
        });
    }

    private CompletableFuture<Void> waitForSurface(Duration timeout) {
        Instant end = Instant.now().plus(timeout);
        CompletableFuture<Void> retFuture = new CompletableFuture<Void>();
        Handler handler = new Handler(Looper.getMainLooper());
        // Polls ten times per timeout. One second gives a check every 100 ms, the first coming
        // after 100 ms rather than at once.
        final long wait = timeout.toMillis() / 10L;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (retFuture.isCancelled()) {
                    return;
                }
                if (FLVPlayerView.this.mSurface != null) {
                    retFuture.complete(null);
                } else {
                    // The deadline is checked only after a null Surface, so a Surface found on the
                    // last poll still completes the future.
                    if (Instant.now().isAfter(end)) {
                        retFuture.completeExceptionally(new TimeoutException());
                        return;
                    }
                    handler.postDelayed(this, wait);
                }
            }
        }, wait);
        return retFuture;
    }

    public SsCamera getCamera() {
        return this.camera;
    }

    /**
     * Only signals the thread to stop and keeps the reference, so a later playVideo joins it
     * before starting another.
     */
    public void pause() {
        FLVRenderingThread thread = this.renderingThread;
        if (thread != null) {
            thread.stopRendering();
        }
        System.gc();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // With 1080 by 1920 the ratio is 1.78, so the width stays 1080 and the height becomes
        // round(607.5) = 608. With 2000 by 900 the ratio is 0.45, so the height stays 900 and the
        // width becomes 1600. A zero width gives an infinite or NaN ratio, and both branches end
        // at 0 by 0.
        if ((double)height / (double)width > 0.5625) {
            this.width = width;
            this.height = Math.min(height, (int)Math.round((double)width * 0.5625));
        } else {
            this.height = height;
            this.width = Math.min(width, (int)Math.round((double)height / 0.5625));
        }
        this.setMeasuredDimension(this.width, this.height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // This Surface is what each new render thread receives and what captureVideoFrame waits
        // for.
        this.mSurface = new Surface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Timber.d("Surface Changed. New dimensions - W: %d H: %d RATIO: %f", width, height, (double)width / (double)height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The thread is told to stop before its Surface is released. The null left behind makes
        // captureVideoFrame wait again.
        FLVRenderingThread thread = this.renderingThread;
        if (thread != null) {
            thread.stopRendering();
        }
        if (this.mSurface != null) {
            this.mSurface.release();
            this.mSurface = null;
        }
        // Returning true lets the view release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

}
