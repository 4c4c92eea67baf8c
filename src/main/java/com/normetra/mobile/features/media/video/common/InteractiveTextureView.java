/*
 * Shows a video surface that the user can pinch-zoom, pan and tap, and can save its current frame
 * to the file cache. The gestures work through one shared Matrix. The scale detector multiplies
 * it, the touch listener then clamps panning against the overflow in right and bottom, and the
 * result is applied with setTransform. saveScale tracks the zoom level inside [minScale,
 * maxScale]. The pan limits are recalculated only during a pinch. A double tap resets the matrix,
 * and a confirmed single tap is passed to an optional click listener.
 */
package com.normetra.mobile.features.media.video.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import com.normetra.mobile.R;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.network.common.responses.CameraSettings;

import java.io.File;

import timber.log.Timber;

public class InteractiveTextureView extends TextureView {
    /**
     * minScale and maxScale bound saveScale. saveScale mirrors the scale already applied to
     * matrix, so the two must change together.
     */
    private float minScale = 1f;
    private float maxScale = CameraSettings.DEFAULT_MAX_DIGITAL_ZOOM;
    private float saveScale = 1f;

    /**
     * mode records the current gesture. It is set by touch actions and by the start of a pinch,
     * and read when a finger moves to decide whether the move pans.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;

    private Context context;
    private Matrix matrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, filled in place before each read of the translation. It
     * is allocated in the listener constructor, not here.
     */
    private float[] matrixValues;
    /**
     * How far the scaled content overflows the view on each axis, and therefore the lowest allowed
     * translation. For example, with width 1000 and saveScale 2, right is 1000 and x must stay
     * within [-1000, 0]. Both start at 0 and are updated only in onScale.
     */
    private float right, bottom;

    /**
     * last holds the previous pointer position, which each pan delta is measured from. start is
     * set alongside it but not read in this class.
     */
    private PointF last = new PointF();
    private PointF start = new PointF();

    private View.OnClickListener singleTapListener;
    private final FileCache fileCache;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mTapDetector;

    /**
     * The range is checked against the current maxScale, so when both bounds change, raise
     * maxScale first.
     */
    public void setMinScale(float minScale) {
        if (minScale < 1f || minScale > maxScale) {
            throw new RuntimeException("minScale can't be lower than 1 or larger than maxScale(" + maxScale + ")");
        }
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        // An invalid value does not throw, unlike setMinScale. It falls back to the default
        // maximum.
        if (maxScale < 1f || maxScale < minScale) {
            this.maxScale = CameraSettings.DEFAULT_MAX_DIGITAL_ZOOM;
        } else {
            this.maxScale = maxScale;
        }
    }

    public InteractiveTextureView(Context context) {
        super(context);
        this.context = context;
        this.fileCache = new FileCache(context);
        initView(null);
    }

    public InteractiveTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.fileCache = new FileCache(context);
        initView(attrs);
    }

    public InteractiveTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.fileCache = new FileCache(context);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Values from the layout XML are stored directly, without the range checks that the
        // setters apply.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.InteractiveTextureView,
                0, 0);

        try {
            minScale = a.getFloat(R.styleable.InteractiveTextureView_minScale, minScale);
            maxScale = a.getFloat(R.styleable.InteractiveTextureView_maxScale, maxScale);
        } finally {
            a.recycle();
        }

        // Gestures are on by default. Each listener constructor replaces the shared detectors and
        // the scratch array.
        setOnTouchListener(new ZoomOnTouchListeners());
    }

    /**
     * Double tap calls this. It replaces the matrix rather than editing it, so any pan offset is
     * dropped. saveScale goes back to minScale so it matches the matrix.
     */
    public void resetScale() {
        // Translating by (0, 0) after a fresh Matrix leaves the offset at zero, so the content
        // snaps back to the top-left corner.
        matrix = new Matrix();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate(0f, 0f);
        saveScale = minScale;
        this.setTransform(matrix);
        this.invalidate();
    }

    public void setGestureEnabled(boolean enabled) {
        if (enabled) {
            // A new listener is built on each call, so enabling twice also recreates both gesture
            // detectors.
            setOnTouchListener(new ZoomOnTouchListeners());
        } else {
            setOnTouchListener(null);
        }
    }

    public void setSingleTapClickListener(final View.OnClickListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    private class ZoomOnTouchListeners implements OnTouchListener {

        /**
         * The detectors and matrixValues are written to outer-class fields, so the touch handler
         * of the most recent listener is the one that uses them.
         */
        public ZoomOnTouchListeners() {
            matrixValues = new float[9];
            mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            mTapDetector = new GestureDetector(context, new DoubleTapListener());
        }

        private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Entering ZOOM lets the following moves pan even while saveScale is still at
                // minScale.
                mode = ZOOM;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The raw factor is the change since the previous scale event. It is applied to
                // saveScale and then clamped. Example with maxScale 3: saveScale 2.8 times 1.2
                // gives 3.36, which is clamped to 3, and the factor becomes 3/2.8 ≈ 1.071. The
                // matrix then receives only the part of the change that stays in range.
                float mScaleFactor = detector.getScaleFactor();
                float origScale = saveScale;
                saveScale *= mScaleFactor;
                if (saveScale > maxScale) {
                    saveScale = maxScale;
                    mScaleFactor = maxScale / origScale;
                } else if (saveScale < minScale) {
                    saveScale = minScale;
                    mScaleFactor = minScale / origScale;
                }

                // The overflow is measured from the clamped scale, so the pan limits always match
                // the zoom just reached.
                right = getWidth() * saveScale - getWidth();
                bottom = getHeight() * saveScale - getHeight();

                // The scale is applied about the pinch focus, which moves the translation. When
                // zooming out, the translation is pulled back into [-overflow, 0] so no gap shows
                // at the edges.
                if (getWidth() < 0 && getHeight() < 0) {
                    matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
                    matrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];


                    if (mScaleFactor < 1f) {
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
                    // In this branch, shrinking corrects only one axis: the vertical axis when the
                    // width is positive, otherwise the horizontal axis.
                    matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
                    if (mScaleFactor < 1f) {
                        matrix.getValues(matrixValues);
                        float x = matrixValues[Matrix.MTRANS_X];
                        float y = matrixValues[Matrix.MTRANS_Y];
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

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detectors run first, so any scale or reset from this event is already in the
            // matrix when the translation is read for pan clamping.
            mScaleDetector.onTouchEvent(event);
            mTapDetector.onTouchEvent(event);

            matrix.getValues(matrixValues);

            float x = matrixValues[Matrix.MTRANS_X];
            float y = matrixValues[Matrix.MTRANS_Y];

            PointF curr = new PointF(event.getX(), event.getY());

            // Only the action is compared. getActionMasked strips the pointer index, so a second
            // finger going down matches ACTION_POINTER_DOWN.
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

                case MotionEvent.ACTION_MOVE:
                    // A one-finger drag pans only once zoomed in past minScale. During a pinch,
                    // moves of the primary pointer also pan.
                    if (mode == ZOOM || (mode == DRAG && saveScale > minScale)) {
                        float deltaX = curr.x - last.x;
                        float deltaY = curr.y - last.y;

                        // Each delta is trimmed so the translation stays within [-overflow, 0].
                        // Example: x = -900, deltaX = -200, right = 1000. The sum -1100 is below
                        // -1000, so deltaX becomes -100 and x lands exactly at -1000.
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

                        matrix.postTranslate(deltaX, deltaY);
                        last.set(curr.x, curr.y);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the gesture. The finger still down does not pan
                    // until a new touch starts.
                    mode = NONE;
                    break;
            }

            // Every event reapplies the matrix and returns true. Consuming the whole event stream
            // is what lets the tap and scale detectors see full gestures.
            setTransform(matrix);
            invalidate();
            return true;
        }
    }

    public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            Timber.d("double tap detected at position(%f, %f)", event.getX(), event.getY());
            resetScale();
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            Timber.d("single tap detected at position(%f, %f)", event.getX(), event.getY());
            if (singleTapListener != null) {
                // The listener receives the root view, not this view.
                singleTapListener.onClick(getRootView());
            }
            return super.onSingleTapConfirmed(event);
        }

    }

    @SuppressWarnings("unused")
    public File captureAndCacheSnapshot() {
        // getBitmap gives null when no surface texture is available, and that case returns null
        // without writing to the cache.
        Bitmap mSnapshot = this.getBitmap();
        if (mSnapshot != null) {
            // The file returned is the one that getFile resolves for the same fixed key used in
            // put.
            fileCache.put("camera_snapshot", mSnapshot);
            Timber.i("bitmap captured and cached, %s", "camera_snapshot");
            return fileCache.getFile("camera_snapshot");
        } else {
            Timber.e("bitmap not captured nor cached");
            return null;
        }
    }

}
