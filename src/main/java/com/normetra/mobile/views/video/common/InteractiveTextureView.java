package com.normetra.mobile.views.video.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import com.normetra.mobile.R;
import com.normetra.mobile.models.CameraSettings;

/**
 * TextureView supporting double tap to reset scale and single tap clicks
 */
public class InteractiveTextureView extends TextureView {
    /**
     * Handles pinch zoom and drag panning through the view's transform matrix, keeping pans inside
     * the scaled content.
     */
    private final String TAG = getClass().getSimpleName();

    // These matrices will be used to scale points of the image
    private Matrix matrix = new Matrix();
    private Context context;

    //The minimum and max scale the user can go to. limits applied.
    private float minScale = 1f;
    private float maxScale = CameraSettings.DEFAULT_MAX_DIGITAL_ZOOM;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mTapDetector;

    // Current zoom, right, bottom values
    private float saveScale = 1f;

    // used to help touch events
    private float right, bottom;

    // We can be in one of these 3 states
    private final static int NONE = 0;
    private final static int DRAG = 1;
    private final static int ZOOM = 2;
    private int mode = NONE;

    // Remember some things for pooling
    private PointF last = new PointF();
    private PointF start = new PointF();
    private float[] m;

    private OnClickListener singleTapListener;

    public InteractiveTextureView(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public InteractiveTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    public InteractiveTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    /**
     * Rejects a minimum below 1 or above the current maximum. An invalid maximum, by contrast,
     * silently falls back to the default.
     */
    public void setMinScale(float min) {
        if (min < 1 || min > maxScale) {
            throw new RuntimeException(
                    "minScale can't be lower than 1 or larger than maxScale(" + maxScale + ")");
        }
        minScale = min;
    }

    public void setMaxScale(float max) {
        if (max < 1 || max < minScale) {
            maxScale = CameraSettings.DEFAULT_MAX_DIGITAL_ZOOM;
        } else {
            maxScale = max;
        }
    }

    /**
     * fetches the style parameters
     *
     * @param attrs
     */
    private void initView(AttributeSet attrs) {
        // Styleable index 1 is read as the minimum scale and index 0 as the maximum. The defaults
        // are kept when the attributes are absent.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InteractiveTextureView, 0, 0);
        try {
            minScale = a.getFloat(1, minScale);
            maxScale = a.getFloat(0, maxScale);
        } finally {
            a.recycle();
        }

        // this listener handles onTouch events
        setOnTouchListener(new ZoomOnTouchListeners());
    }

    /**
     * resets the video matrix so that it is scaled like it was just recreated
     */
    public void resetScale() {
        // Rebuilds the matrix at the minimum scale with no translation. saveScale goes back to
        // minScale so it matches the matrix.
        matrix = new Matrix();
        // adjust transform to adjust for TextureView properties
        matrix.postScale(minScale, minScale);
        matrix.postTranslate(0, 0);
        // reset distances
        saveScale = minScale;
        setTransform(matrix);
        invalidate();
    }

    /**
     * handles double tap detection to reset zoom state
     */
    public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.d(TAG, "double tap detected at position(" + e.getX() + ", " + e.getY() + ")");
            resetScale();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.d(TAG, "single tap detected at position(" + e.getX() + ", " + e.getY() + ")");
            if (singleTapListener != null) {
                singleTapListener.onClick(getRootView());
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Disabling removes the touch listener, so taps stop working as well.
     */
    public void setGestureEnabled(boolean enabled) {
        if (enabled) {
            setOnTouchListener(new ZoomOnTouchListeners());
        } else {
            setOnTouchListener(null);
        }
    }

    /**
     * handles zoom detection for scaling the live view
     *
     */
    private class ZoomOnTouchListeners implements OnTouchListener {
        /**
         * Each new listener replaces the shared scale and tap detectors and the values buffer.
         */
        public ZoomOnTouchListeners() {
            m = new float[9];
            mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            mTapDetector = new GestureDetector(context, new DoubleTapListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // pass events to scale and tap detectors
            mScaleDetector.onTouchEvent(event);
            mTapDetector.onTouchEvent(event);

            // get the current transformations applied
            matrix.getValues(m);
            // Current pan offsets. They are 0 or negative while the content stays inside the
            // scaled bounds.
            float x = m[Matrix.MTRANS_X];
            float y = m[Matrix.MTRANS_Y];
            PointF curr = new PointF(event.getX(), event.getY());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    last.set(event.getX(), event.getY());
                    start.set(last);
                    mode = DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    last.set(event.getX(), event.getY());
                    start.set(last);
                    mode = ZOOM;
                    break;
                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging only pans once zoomed past the minimum. Two-finger moves always
                    // pan.
                    if (mode == ZOOM || (mode == DRAG && saveScale > minScale)) {

                        // off by in the same amount as we moved our finger
                        float deltaX = curr.x - last.x;
                        float deltaY = curr.y - last.y;

                        // adjust the delta X and Y so that we don't end up out of bounds on the canvas
                        if (y + deltaY > 0) {
                            deltaY = -y;
                        } else if (y + deltaY < -bottom) {
                            deltaY = -(y + bottom);
                        }
                        if (x + deltaX > 0) {
                            deltaX = -x;
                        } else if (x + deltaX < -right) {
                            deltaX = -(x + right);
                        }

                        //adjust the matrix
                        matrix.postTranslate(deltaX, deltaY);
                        last.set(curr.x, curr.y);
                    }
                    break;
            }

            // set the transformation on the view
            setTransform(matrix);

            // tell the system to redraw the canvas
            invalidate();
            return true;
        }

        /**
         * handles scaling gesture applied to the matrix
         *
         */
        private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mode = ZOOM;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Get the current scale factor
                float prevSaveScale = saveScale;
                float mScaleFactor = detector.getScaleFactor();
                // Clamps the accumulated scale to [minScale, maxScale] and recomputes the factor
                // actually applied. For example, with prev 3, max 4 and factor 2, the factor
                // applied becomes 4/3.
                saveScale *= mScaleFactor;
                if (saveScale > maxScale) {
                    saveScale = maxScale;
                    mScaleFactor = maxScale / prevSaveScale;
                } else if (saveScale < minScale) {
                    saveScale = minScale;
                    mScaleFactor = minScale / prevSaveScale;
                }

                // get right sizing adjustments
                right = getWidth() * saveScale - getWidth();
                bottom = getHeight() * saveScale - getHeight();

                // adjust the matrix
                if (getWidth() < 0 && getHeight() < 0) {
                    matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
                    matrix.getValues(m);
                    float x = m[Matrix.MTRANS_X];
                    float y = m[Matrix.MTRANS_Y];
                    // Only zooming out can expose empty space, so the offsets are pulled back into
                    // range only then.
                    if (mScaleFactor < 1) {
                        if (x < -right) {
                            matrix.postTranslate(-(x + right), 0);
                        } else if (x > 0) {
                            matrix.postTranslate(-x, 0);
                        }
                        if (y < -bottom) {
                            matrix.postTranslate(0, -(y + bottom));
                        } else if (y > 0) {
                            matrix.postTranslate(0, -y);
                        }
                    }
                } else {
                    matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
                    if (mScaleFactor < 1) {
                        matrix.getValues(m);
                        float x = m[Matrix.MTRANS_X];
                        float y = m[Matrix.MTRANS_Y];
                        if (mScaleFactor < 1) {
                            if (getWidth() > 0) {
                                if (y < -bottom) {
                                    matrix.postTranslate(0, -(y + bottom));
                                } else if (y > 0) {
                                    matrix.postTranslate(0, -y);
                                }
                            } else {
                                if (x < -right) {
                                    matrix.postTranslate(-(x + right), 0);
                                } else if (x > 0) {
                                    matrix.postTranslate(-x, 0);
                                }
                            }
                        }
                    }
                }
                return true;
            }
        }
    }

    public void setSingleTapClickListener(OnClickListener l) {
        singleTapListener = l;
    }

}
