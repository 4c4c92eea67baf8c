/*
 * Paints one still frame onto a SurfaceHolder and exits. It locks the canvas, fills it black,
 * scales the bitmap into the rectangle from the origin to width by height at partial opacity, and
 * posts the canvas back. MJPGPlayerSurface runs it on a fresh thread to show a cached frame or
 * placeholder. Errors are printed and swallowed, and the canvas is unlocked whenever the lock
 * succeeded.
 */
package com.normetra.mobile.views.mjpg_player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import trikita.log.Log;

public class InitPlayerImage implements Runnable {

    public final String TAG = getClass().getSimpleName();

    private int width;
    private int height;
    private SurfaceHolder holder;
    private Bitmap bitmap;
    private Context context;


    public InitPlayerImage(final Context context, final SurfaceHolder holder, final int width, final int height) {

        super();
        this.context = context;
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.bitmap = null;

    }

    public InitPlayerImage(final Context context, final SurfaceHolder holder, final int width, final int height, final Bitmap bitmap) {

        super();
        this.context = context;
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;

    }

    /**
     * The size comes from the bitmap itself, so the image is drawn at its own pixel size, and the
     * bitmap must not be null here.
     */
    public InitPlayerImage(final Context context, final SurfaceHolder holder, final Bitmap bitmap) {

        this.context = context;
        this.holder = holder;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.bitmap = bitmap;

    }

    public void run() {

        Canvas canvas;
        int bgColor = Color.BLACK;
        Log.d(TAG, "Started rendering");
        android.os.Process.setThreadPriority(10);
        canvas = null;
        try {
            // lockCanvas can return null when the surface is not ready. The drawing then fails
            // inside the inner catch, and finally skips the unlock.
            canvas = holder.lockCanvas();
        synchronized (holder) {
            try {
                Rect destRect = new Rect(0, 0, width, height);
                canvas.drawColor(bgColor);
                Paint paint = new Paint();
                // Alpha 178 of 255 lets the black fill show through, which dims the frame.
                paint.setAlpha(178);
                canvas.drawBitmap(bitmap, null, destRect, paint);
                Log.i(TAG, "initialized mjpview with image");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (canvas != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
