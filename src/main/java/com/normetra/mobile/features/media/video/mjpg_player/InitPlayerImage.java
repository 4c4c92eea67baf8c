/*
 * Draws a single still image onto a SurfaceHolder's canvas on whatever thread runs it, so a cached
 * or placeholder frame can show before live playback. The constructors fix the bitmap and the size
 * of the target rectangle. run locks the canvas, fills it black, draws the bitmap scaled into the
 * rectangle at reduced opacity and posts it. Exceptions are printed rather than thrown, so a
 * failed draw never propagates out of the thread.
 */
package com.normetra.mobile.features.media.video.mjpg_player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import timber.log.Timber;

public class InitPlayerImage implements Runnable {

    private Context context;
    private SurfaceHolder holder;
    private int width;
    private int height;
    private Bitmap bitmap;

    public InitPlayerImage(Context context, SurfaceHolder holder, int width, int height){
        this.context = context;
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.bitmap = null;

    }

    public InitPlayerImage(Context context, SurfaceHolder holder, int width, int height, Bitmap bit){
        this.context = context;
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.bitmap = bit;
    }

    public InitPlayerImage(Context context, SurfaceHolder holder, Bitmap bit){
        this.context = context;
        this.holder = holder;
        // Uses the bitmap's own pixel size as the target rectangle, so it is drawn unscaled from
        // the top-left corner.
        this.width = bit.getWidth();
        this.height = bit.getHeight();
        this.bitmap = bit;
    }

    @Override
    public void run() {

        Timber.d("Started rendering");
        // Background priority keeps this one-shot draw from competing with UI-priority work.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Canvas c = null;

        try {
            try {
                // lockCanvas can return null when the surface is not ready; the draw below then
                // throws inside the inner try, and the finally skips posting.
                c = holder.lockCanvas();
                // Synchronizing on the holder serializes this draw with any other code that locks
                // on the same holder object.
                synchronized (holder) {
                    try {
                        // Passing a null source rectangle to drawBitmap scales the whole bitmap
                        // into this width-by-height area, stretching it if the aspect ratios
                        // differ.
                        Rect destRect = new Rect(0, 0, width, height);
                        c.drawColor(Color.BLACK);
                        Paint p = new Paint();
                        // 0xB2 is 178 of 255, about 70 percent opacity, so the bitmap appears
                        // dimmed over the black fill.
                        p.setAlpha(0xB2);
                        c.drawBitmap(bitmap, null, destRect, p);
                        Timber.i("initialized mjpview with image");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                if (c != null) {
                    // Posting in the finally block releases a locked canvas even when drawing
                    // failed.
                    holder.unlockCanvasAndPost(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
