/*
 * Paints one still frame onto a SurfaceHolder's surface: it fills the canvas black, then draws a
 * bitmap scaled into the rectangle from (0,0) to width by height, at reduced opacity. The three
 * constructors differ only in where the size and bitmap come from. The bitmap-only form takes the
 * size from the bitmap itself. run locks the canvas, draws while holding the holder's monitor, and
 * in the finally block unlocks and posts the canvas if one was obtained. Every exception is
 * printed and swallowed, so a failed draw never reaches the caller.
 */
package com.normetra.mobile;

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
    private Bitmap bitmap;
    private Context context;
    private SurfaceHolder holder;

    public InitPlayerImage(Context context, SurfaceHolder holder, int width, int height, Bitmap bitmap) {
        this.context = context;
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    public InitPlayerImage(Context context, SurfaceHolder holder, int width, int height) {
        this.context = context;
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.bitmap = null;
    }

    public InitPlayerImage(Context context, SurfaceHolder holder, Bitmap bitmap) {
        this.context = context;
        this.holder = holder;
        // The size comes from the bitmap, so the image is drawn at its own pixel size. This
        // constructor needs a non-null bitmap.
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Log.d(TAG, "Started rendering");
        // This lowers the priority of whichever thread runs this Runnable. Run it on a worker
        // thread, not the UI thread, or the UI thread gets demoted.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Canvas c = null;
        try {
            // lockCanvas returns null when the surface is not ready. The null check in finally
            // then skips the unlock, since there is nothing to post.
            c = holder.lockCanvas();
            synchronized (holder) {
                try {
                    Rect dest = new Rect(0, 0, width, height);
                    c.drawColor(Color.BLACK);
                    Paint paint = new Paint();
                    // An alpha of 178 out of 255 is about 70% opacity, so the image appears dimmed
                    // against the black fill.
                    paint.setAlpha(178);
                    // A null source rectangle selects the whole bitmap, which is then stretched to
                    // fit dest whatever its aspect ratio.
                    c.drawBitmap(bitmap, null, dest, paint);
                    Log.i(TAG, "initialized mjpview with image");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (c != null) {
                    // Unlocking posts the drawn frame to the screen. It sits in finally so the
                    // canvas is released even when drawing throws.
                    holder.unlockCanvasAndPost(c);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
