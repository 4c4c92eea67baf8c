/*
 * Draws a spinner as a ring of dots whose opacity grows around the circle, or as one stroked ring
 * once processing is marked complete. onSizeChanged sets the square side that onDraw centres the
 * ring in. The dots are always drawn at the same angles, so any spinning has to come from an
 * animation on the whole view.
 */
package com.normetra.mobile.ui_library.dsm.spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

class SpinnerDots extends View {

    private int mStep = 20;
    private int mDimension;
    private int mDotRadius = 10;
    private boolean mIsComplete = false;

    private final Paint mDotPaint = new Paint();

    public SpinnerDots(Context context) {
        super(context);

        mDotPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mDotPaint.setColor(color);
    }

    public void setRadius(int radius) {
        mDotRadius = radius;
    }

    public void setNumberOfDots(int numDots) {
        // Dots are drawn at each multiple of this step below 360 degrees. For example, 10 dots
        // give a step of 36 and dots at 0, 36, ..., 324. A count of 0 throws ArithmeticException.
        mStep = 360 / numDots;
    }

    public void setProcessingComplete(boolean complete) {
        mIsComplete = complete;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ring is drawn in a square whose side is the shorter edge, centred in the view.
        // This stays 0 until the first layout.
        mDimension = Math.min(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float center = mDimension / 2.0f;
        canvas.translate((getWidth() - mDimension) / 2.0f, (getHeight() - mDimension) / 2.0f);
        // Insets the ring by one dot radius so the dots stay inside the square. For example, a 200
        // px side and a radius of 20 put dot centres 80 px from the centre.
        float radius = (mDimension / 2.0f) - mDotRadius;

        if (mIsComplete) {
            mDotPaint.setStyle(Paint.Style.STROKE);
            mDotPaint.setAlpha(255);
            mDotPaint.setStrokeWidth(mDotRadius);

            canvas.drawCircle(center, center, radius, mDotPaint);
        } else {
            // The complete branch leaves the shared paint on STROKE, so FILL is set again here.
            mDotPaint.setStyle(Paint.Style.FILL);
            mDotPaint.setAlpha(0);
            canvas.translate(center, center);

            for (int i = 0; i < 360; i += mStep) {
                double angle = ((i * Math.PI) / 180);
                float x = (float) (radius * Math.cos(angle));
                float y = (float) (radius * Math.sin(angle));
                // With 10 dots, alpha rises 0, 25, ..., 229, which gives the fading tail.
                int alpha = (i * 255) / 360;
                mDotPaint.setAlpha(alpha);
                canvas.drawCircle(x, y, mDotRadius, mDotPaint);
            }
        }
    }
}
