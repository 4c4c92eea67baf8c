/*
 * A SurfaceView that holds the settings for one MJPEG clip or stream and starts or stops the
 * MJPGRenderingThread that draws it. Callers first set the handler, index, looping and speed, then
 * call setData. setData stores the size and timestamps, builds the URL from the clip when one is
 * given, and may paint a cached or placeholder still through InitPlayerImage. resume creates a
 * fresh rendering thread from the stored fields, or sends VIDEO_REMOVED to the UI handler when
 * there is nothing to play. pause stops that thread, and destroying the surface calls pause.
 */
package com.normetra.mobile.features.media.video.mjpg_player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.normetra.mobile.R;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.data.models.extensions.ClipExtKt;
import com.normetra.mobile.data.repositories.EnvironmentRepository;
import com.normetra.mobile.network.yodaservice.responses.Clip;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * This class is a SurfaceView that plays an mjpeg stream. It also handles the Init/Start and
 * Stopping/Pause of the rendering thread.
 */
public class MJPGPlayerSurface extends SurfaceView{
    /**
     * Default handed to the rendering thread as the playback speed when setVideoPlaybackSpeed is
     * never called.
     */
    public static final int DEFAULT_VIDEO_PLAYBACK_SPEED = 1;
    private SurfaceHolder holder;
    private String url;
    private MJPGRenderingThread renderingThread;
    private Context context;
    private Clip clip;
    private Handler mHandler;
    private int playerIndex;
    /**
     * Frame interval from setData, passed unchanged to the rendering thread.
     */
    private long timeBetweenFrames;
    private int width;
    private int height;
    /**
     * Clip bounds from setData; -1 means the bound is absent.
     */
    private Long clipStartTS;
    private Long clipEndTS;
    private boolean isLooping;
    private int playbackSpeed = DEFAULT_VIDEO_PLAYBACK_SPEED;
    private String uuid;
    /**
     * When true, the surface callbacks repaint a cached or placeholder still for this uuid.
     */
    private boolean initWithCache = false;

    public MJPGPlayerSurface(Context context) {
        super(context);
        this.holder = getHolder();
        // The listener repaints the still as the surface appears or changes, and pauses playback
        // when it is destroyed.
        this.holder.addCallback(new SurfaceListener());
        this.context = context;
    }


    public MJPGPlayerSurface(Context context, AttributeSet settings){
        super(context,settings);
        this.holder = getHolder();
        this.holder.addCallback(new SurfaceListener());
        this.context = context;
    }

    public void setUIHandler(Handler handler){
        this.mHandler = handler;
    }
    public void setPlayerIndex(int index){
        this.playerIndex = index;
    }

    /**
     * Set whether or not this player will loop back to the beginning of the clip,
     * after it reaches the end
     * @param isLooping True to loop back to the beginning, false to stop at the end
     */
    public void setIsLooping(boolean isLooping) { this.isLooping = isLooping; }

    /**
     * Takes effect only at the next resume, where the value is copied into a new rendering thread.
     */
    public void setVideoPlaybackSpeed(int playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * resume and the surface callbacks read only the fields stored here, so setData must come
     * before resume.
     */
    public void setData(String uuid, int width, int height, int timeBetweenFrames, long clipStartTS, long clipEndTS, boolean fromCache, Clip clip) {
        this.clip = clip;
        this.uuid = uuid;

        this.timeBetweenFrames = timeBetweenFrames;
        this.width = width;
        this.height = height;
        this.clipStartTS =clipStartTS;
        this.clipEndTS = clipEndTS;

        if (clip != null) {
            // A start of -1 means no start offset; start and end are both null then.
            Long start = clipStartTS == -1 ? null : clipStartTS;
            // clip duration, padded by 2 seconds
            Long end = start == null || clipEndTS == -1? null : clipEndTS - clipStartTS+2;
            EnvironmentRepository environmentRepository = KoinJavaComponent.get(EnvironmentRepository.class);
            // When a clip is given, this URL replaces any value set through setUrl.
            this.url = ClipExtKt.getMjpegPreviewUrl(clip, environmentRepository.getApiEnvironment(), width, start, end);
        }

        this.initWithCache = fromCache;
        if(fromCache){
            Bitmap bit;

            // With a start offset, the placeholder is shown and no cached frame is used; otherwise
            // the cached image for the uuid is tried first.
            if (clipStartTS != -1){
                bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.il_placeholder_mjpeg_player);
            }else {
                bit = new FileCache(context).get(uuid);
                if (bit == null)
                    bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.il_placeholder_mjpeg_player);
            }

            // Drawn on a separate thread at the size stored above.
            new Thread(new InitPlayerImage(context, holder, this.width, this.height,bit)).start();
        }
    }

    public void resume(){
        // Without a clip, only the url is checked; with a clip, its recording links and their
        // preview URL must both exist. Otherwise the handler gets VIDEO_REMOVED, with this
        // player's index in arg1.
        if (clip == null ? url == null : clip.getRecordingLinks() == null || clip.getRecordingLinks().getMjpgPreviewUrl() == null) {
            Message msg = Message.obtain();
            msg.what = MJPGHandlerMessage.VIDEO_REMOVED.ordinal();
            msg.arg1 = playerIndex;
            mHandler.sendMessage(msg);
        } else {
            Timber.d("Resuming video playback");
            // Each resume builds a new thread from the current field values, so changes made
            // through the setters apply from here on.
            renderingThread = new MJPGRenderingThread(context, holder, url, clipStartTS, clipEndTS, width, height, mHandler, playerIndex, timeBetweenFrames, isLooping, playbackSpeed);
            renderingThread.start();
        }
    }

    public void pause(){
        if (renderingThread != null) {
            Timber.d("Pausing mjpeg video playback for %s", url);
            renderingThread.stopRendering();
            // Clearing the reference lets surfaceChanged repaint the still, and a second pause
            // does nothing.
            renderingThread = null;
            System.gc();
        }
    }

    public String getUuid() {
        return uuid;
    }

    private class SurfaceListener implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Timber.d("mjpg surface created for camera with uuid %s", uuid);
            // Runs each time the surface is created, using the width and height stored by setData.
            if (uuid != null && initWithCache){
                Bitmap bit = new FileCache(context).get(uuid);
                if (bit == null)
                    bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.il_placeholder_mjpeg_player);
                new Thread(new InitPlayerImage(context, holder, width, height,bit)).start();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Timber.d("surface changed");
            // Skipped while a rendering thread exists; unlike surfaceCreated, it uses the width
            // and height passed to this callback, which shadow the fields.
            if (renderingThread == null && uuid != null && initWithCache) {
                Bitmap bit = new FileCache(context).get(uuid);
                if (bit == null)
                    bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.il_placeholder_mjpeg_player);
                new Thread(new InitPlayerImage(context, holder, width, height,bit)).start();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Timber.d("surface destroyed");
            // Stops any rendering thread once its surface is gone; a later resume starts a new
            // one.
            pause();
        }
    }

}
