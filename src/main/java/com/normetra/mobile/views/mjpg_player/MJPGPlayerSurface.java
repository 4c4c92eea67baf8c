/*
 * A SurfaceView that plays an MJPG stream for one camera or clip. setData builds the stream URL
 * and, when asked, paints a cached frame or placeholder through InitPlayerImage on a new thread.
 * resume then starts an MJPGRenderingThread with the stored URL, size, timing and handler, and
 * pause stops it. The SurfaceHolder callbacks repaint the cached frame when the surface appears,
 * or changes while nothing is rendering, and pause when it is destroyed. width and height are
 * shared by onMeasure, setData and both drawers, so whichever wrote last decides the drawn size.
 */
package com.normetra.mobile.views.mjpg_player;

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
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.models.enums.RecordingType;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;

import trikita.log.Log;

/*********************************************************************
 * MJPG Player
 * class to open a URL with MJPG stream
 */
public class MJPGPlayerSurface extends SurfaceView {

    private static final String TAG = "MJPGPlayerView";
    private String url;
    private SurfaceHolder holder;
    private MJPGRenderingThread renderingThread;
    private long timeBetweenFrames;
    /**
     * Receives MJPGHandlerMessage codes with playerIndex in arg1, so one handler can serve several
     * players. It must be set before resume.
     */
    private Handler mHandler;
    private int playerIndex;
    private Long clipStartTS;
    private boolean initWithCache;
    private Long clipEndTS;
    private boolean isLooping;
    private Context context;
    private int playbackSpeed = 1;
    private Clip clip;

    public MJPGPlayerSurface(final Context context) {
        super(context);
        holder = getHolder();
        holder.addCallback(new SurfaceListener());
        this.context = context;
    }

    public MJPGPlayerSurface(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(new SurfaceListener());
        this.context = context;
    }

    public void setUIHandler(final Handler handler) {
        this.mHandler = handler;
    }

    public void setPlayerIndex(final int index) {
        this.playerIndex = index;
    }

    public void setIsLooping(final boolean isLooping) {
        this.isLooping = isLooping;
    }

    public void setVideoPlaybackSpeed(final int playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    // keep an aspect ratio of 9:16
    private int width;
    private int height;
    final double DESIRED_VIDEO_RATIO = 9d/16d;
    @Override
    protected void onMeasure(final int widthMeasure, final int heightMeasure) {
        // Height is kept equal to width times 9/16 within the given bounds. For 1080 by 1920 the
        // ratio 1.78 exceeds 0.5625, giving width 1080 and height round(607.5) = 608. For 1080 by
        // 400 the else branch gives height 400 and width round(711.1) = 711.
        int heightSize = MeasureSpec.getSize(heightMeasure);
        int widthSize = MeasureSpec.getSize(widthMeasure);
        // calculate the width and height, first try based on width
        if ((double) heightSize / widthSize > DESIRED_VIDEO_RATIO) {
            width = widthSize;
            height = (int) Math.round(widthSize * DESIRED_VIDEO_RATIO);
            // shrink the height if too large
            height = Math.min(heightSize, height);
        } else {
            height = heightSize;
            width = (int) Math.round(heightSize / DESIRED_VIDEO_RATIO);
            // shrink the width if too large
            width = Math.min(widthSize, width);
        }
        setMeasuredDimension(width, height);
    }


    private String uuid;

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setData(final String uuid, final int width, final int preferredFrameTime, final long startTS, final long endTS, final boolean initWithCache, final Clip clip) {
        this.clip = clip;
        this.uuid = uuid;
    	this.timeBetweenFrames = preferredFrameTime;
    	// The next onMeasure overwrites this width and also supplies the height used below. Before
    	// any measure pass, height is still 0.
    	this.width = width;
    	this.clipStartTS = startTS;
    	this.clipEndTS = endTS;

        // -1 marks an unset timestamp. The end is sent as the span from start plus 2, so start
        // 1000 and end 1010 give 12, and with no start no end is sent.
        Long calculatedClipStartTS = (startTS != -1) ? startTS : null;
        Long calculatedClipEndTS = null;

        if(calculatedClipStartTS != null && endTS != -1) {
            calculatedClipEndTS = endTS - startTS + 2;
        }

        if(clip != null && clip.getRecordingType() == RecordingType.KVS) {
            url = UrlUtils.getFormattedKVSMjpgPreviewUrl(clip, 1, 320);
        } else {
            url = Utility.generateTepMjgpUrlString(uuid, preferredFrameTime, width, calculatedClipStartTS, calculatedClipEndTS);
        }
    	this.initWithCache = initWithCache;
    	if(initWithCache) {
            Bitmap bitmap;

            if(startTS != -1) {
                // clips are not cached, so show the placeholder
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mjpeg_placeholder);
            } else {
                bitmap = new FileCache(context).get(uuid);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mjpeg_placeholder);
                }
            }

    		new Thread(new InitPlayerImage(context, holder, this.width, height, bitmap)).start();
    	}
    }




    /**
     * Resume rendering of mjpeg stream
     */
    public void resume() {
        // Without a preview link no thread is started, and the handler is told with VIDEO_REMOVED
        // and this player's index.
        if (clip == null || clip.getRecordingLinks() == null || clip.getRecordingLinks().getMjpgPreviewUrl() == null) {
            Message message = Message.obtain();
            message.what = MJPGHandlerMessage.VIDEO_REMOVED.ordinal();
            message.arg1 = playerIndex;
            mHandler.sendMessage(message);
            return;
        }
        Log.d(TAG, "Resuming video playback");
        // renderingThread keeps only the newest thread, which is the one pause stops.
        renderingThread = new MJPGRenderingThread(context, holder, url, clipStartTS, clipEndTS, width, height, mHandler, playerIndex, timeBetweenFrames, isLooping, playbackSpeed);
    	renderingThread.start();
    }

    /**
     * Stop rendering of mjpeg stream
     */
    public void pause() {
        if(renderingThread!=null) {
            Log.d(TAG, "Pausing mjpeg video playback for " + url);
            renderingThread.stopRendering();
            // Clearing the reference lets surfaceChanged repaint the still frame again.
            renderingThread = null;
            System.gc();
        }
    }

    private class SurfaceListener implements SurfaceHolder.Callback {

		public void surfaceCreated(SurfaceHolder holder) {
			Log.d(TAG, "mjpg surface created for camera with uuid "+uuid);
	    	// The cache is used whenever a uuid is set, with the placeholder when nothing is
	    	// cached.
	    	if(uuid!=null && initWithCache) {
	    		Bitmap bitmap = new FileCache(context).get(uuid);

                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mjpeg_placeholder);
                }

	    		new Thread(new InitPlayerImage(context, holder, width, height, bitmap)).start();
	    	}

        }

        @Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d(TAG, "surface changed");
            // This is skipped while a rendering thread is held, leaving the surface to that
            // thread. It uses the new surface size from the callback rather than the measured one.
            if(renderingThread==null && uuid!=null && initWithCache) {
                Bitmap bitmap = new FileCache(context).get(uuid);

                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mjpeg_placeholder);
                }

                new Thread(new InitPlayerImage(context, holder, width, height, bitmap)).start();
            }
        }

        @Override
		public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "surface destroyed");
            // The surface can no longer be drawn on, so the rendering thread is stopped.
            pause();
        }
    }
	 
    public String getUuid() {
    	return uuid;
    }

}
