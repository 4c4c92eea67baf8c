/*
 * Hosts one child view and draws it scaled about a focus point and shifted by a pan offset. The
 * scale is kept in scaleMatrix and the offset in translateMatrix, applied in that order both in
 * dispatchDraw and when the child's bounds are mapped to the screen. While the layout is idle at
 * minScale, touches go to the child and the outer detectors only watch for taps and the start of a
 * pinch. Once interception starts, the inner detectors drive pinch zoom, one-finger pan and the
 * double-tap toggle. ZoomAnimationRunnable then snaps the result back into range, and two counting
 * dispatchers report begin and end to the listeners.
 */
package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.normetra.mobile.network.common.responses.CameraSettings;

import timber.log.Timber;

/**
 * This class allows to scale (zoom in/zoom out) its child view and pan it.
 * This class expects to accept only one child view.
 */
public class SsZoomLayout extends FrameLayout {
    /**
     * Length in milliseconds of the snap-back and programmatic zoom animations;
     * getNextInterpolation divides the elapsed time by it.
     */
    private static final int ANIMATION_DURATION = 200;
    /**
     * Tolerance used by valuesEqual, so a scale or translation change smaller than this counts as
     * no change and triggers no redraw or animation.
     */
    private static final float EQUALS_PRECISION = 0.001f;

    /**
     * The inner listener and detectors are fed only while this layout intercepts touches; the
     * outer ones are fed otherwise.
     */
    private GestureListener gestureListener;
    private OuterGestureListener outerGestureListener;
    private ScaleGestureDetector scaleDetector;
    private ScaleGestureDetector outerScaleDetector;
    private GestureDetector gestureDetector;
    private GestureDetector outerGestureDetector;

    /**
     * Scale about (focusX, focusY); its MSCALE_X is the current scale, and its translation part
     * adds to translateMatrix's when content is placed on screen.
     */
    private final Matrix scaleMatrix = new Matrix();
    /**
     * Holds the negated pan offset: getCurrentXTranslation returns -MTRANS_X, so a positive
     * translation moves the content left or up.
     */
    private final Matrix translateMatrix = new Matrix();
    /**
     * Scratch buffer reused by getMatrixValue; every call overwrites it, so a value must be read
     * before the next call.
     */
    private final float[] matrixValues = new float[9];

    /**
     * Pivot of scaleMatrix in the child's unscaled coordinates; fixFocusPoint moves it without
     * moving the content on screen.
     */
    private float focusX;
    private float focusY;

    /**
     * On-screen bounds of the child after scale and pan, and this layout's own bounds at the
     * origin; updateParentAndChildContentRects refreshes them after each matrix change, and the
     * bounds and snap-back calculations read them.
     */
    private RectF childViewRect = new RectF();
    private RectF parentViewRect = new RectF();

    /**
     * Set during a one-finger pan and during a pinch; either one keeps interception on even at
     * minimum scale.
     */
    private boolean isPanning = false;
    private boolean isZooming = false;

    private final ZoomAnimationRunnable zoomAnimationRunnable = new ZoomAnimationRunnable();

    /**
     * Allowed scale range: pinch and non-animated setScale clamp to it, and validateScale animates
     * back into it.
     */
    private float minScale = 1;
    private float maxScale = CameraSettings.DEFAULT_MAX_DIGITAL_ZOOM;
    private boolean zoomEnabled = true;

    private final ZoomDispatcher zoomDispatcher = new ZoomDispatcher();
    private final PanDispatcher panDispatcher = new PanDispatcher();

    /**
     * Each slot holds a single listener, so the add methods replace the previous one rather than
     * adding to it.
     */
    private OnZoomListener onZoomListener;
    private OnPanListener onPanListener;
    private OnSingleTapListener onSingleTapListener;
    private OnDoubleTapListener onDoubleTapListener;

    public SsZoomLayout(Context context) {
        super(context);
        init();
    }

    public SsZoomLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        gestureListener = new GestureListener();
        outerGestureListener = new OuterGestureListener();

        // Outer detectors handle gestures while touches are not intercepted
        outerScaleDetector = new ScaleGestureDetector(this.getContext(), outerGestureListener);
        outerGestureDetector = new GestureDetector(this.getContext(), outerGestureListener);
        scaleDetector = new ScaleGestureDetector(this.getContext(), gestureListener);
        gestureDetector = new GestureDetector(this.getContext(), gestureListener);
    }

    /**
     * Applies the pan and then the scale about the focus to the canvas before the children draw,
     * which matches mapScaledPointsToScreenPoints. canvas.restore runs in finally, so the
     * save/restore pair stays balanced even when child drawing throws.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(-getCurrentXTranslation(), -getCurrentYTranslation());

        final float sx = getScale();
        canvas.scale(sx, sx, focusX, focusY);
        try {
            super.dispatchDraw(canvas);
        } catch (Exception ignored) {
            // Drawing errors of the child are swallowed
        } finally {
            canvas.restore();
        }
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Returning true takes the gesture from the child, so the rest of its events reach
     * onTouchEvent and the inner detectors.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return shouldInterceptTouchEvent();
    }

    /**
     * Intercepts only with zoom enabled, and only while a pan or pinch is running or the content
     * is zoomed past minScale; at minScale and idle, the child keeps its touches.
     */
    private boolean shouldInterceptTouchEvent() {
        return zoomEnabled && (isPanning || isZooming || getScale() > getMinScale());
    }

    public void setZoomEnabled(boolean mode) {
        zoomEnabled = mode;
    }

    /**
     * Replaces the scale matrix outright, then recomputes the child rect so the bounds checks see
     * the new size before layout and redraw are requested.
     */
    private void executeZoomChange(float scale, float focusX, float focusY) {
        this.focusX = focusX;
        this.focusY = focusY;
        scaleMatrix.setScale(scale, scale, focusX, focusY);

        updateParentAndChildContentRects();
        requestLayout();
        invalidate();
    }

    /**
     * Adds (dx, dy) to the pan offset and returns whether the offset changed by more than
     * EQUALS_PRECISION. With withinBounds set, the deltas are first clamped to
     * getMaxTranslateBounds. The begin/end pair keeps PanDispatcher's count balanced, so inside an
     * ongoing pan only onPan reaches the listener.
     */
    private boolean executeTranslateBy(float dx, float dy, boolean withinBounds) {
        panDispatcher.onPanBegin();
        if (withinBounds) {
            RectF maxBounds = getMaxTranslateBounds();
            dx = clamp(maxBounds.left, dx, maxBounds.right);
            dy = clamp(maxBounds.top, dy, maxBounds.bottom);
        }

        // The target translation grows with dx, and translateMatrix stores its negation, so a
        // positive dx moves the content left.
        float targetX = dx + getCurrentXTranslation();
        float targetY = dy + getCurrentYTranslation();

        boolean isTranslating;
        if (valuesEqual(targetX, getCurrentXTranslation()) && valuesEqual(targetY, getCurrentYTranslation())) {
            isTranslating = false;
        } else {
            isTranslating = true;
        }

        if (isTranslating) {
            translateMatrix.setTranslate(-targetX, -targetY);
            updateParentAndChildContentRects();
            invalidate();
            panDispatcher.onPan();
        }
        panDispatcher.onPanEnd();

        return isTranslating;
    }

    private float clamp(float min, float value, float max) {
        return Math.max(min, Math.min(value, max));
    }

    private boolean valuesEqual(float value1, float value2) {
        return Math.abs(value1 - value2) <= EQUALS_PRECISION;
    }

    /**
     * Maps child-space points to the screen: scale about the focus first, then the pan, the same
     * order as dispatchDraw.
     */
    private void mapScaledPointsToScreenPoints(float[] points) {
        scaleMatrix.mapPoints(points);
        translateMatrix.mapPoints(points);
    }

    /**
     * Inverse of mapScaledPointsToScreenPoints: undoes the pan before the scale and allocates two
     * matrices on each call.
     */
    private void mapScreenPointsToScaledPoints(float[] points) {
        Matrix invertTranslateMatrix = new Matrix();
        translateMatrix.invert(invertTranslateMatrix);
        invertTranslateMatrix.mapPoints(points);

        Matrix invertScaleMatrix = new Matrix();
        scaleMatrix.invert(invertScaleMatrix);
        invertScaleMatrix.mapPoints(points);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While intercepting, events drive the inner detectors and are consumed. On ACTION_UP an
        // active pan is ended, which balances the onPanBegin from onScroll. Unless an animation is
        // still running, validateScale then snaps scale and position back into range. Otherwise
        // events only feed the outer detectors, the scale one only with zoom enabled, and are not
        // consumed.
        if (shouldInterceptTouchEvent()) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);

            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (isPanning) {
                    panDispatcher.onPanEnd();
                    isPanning = false;
                }
                if (zoomAnimationRunnable.isFinished()) {
                    zoomAnimationRunnable.validateScale();
                }
            }
            return true;
        } else {
            if (zoomEnabled) {
                outerScaleDetector.onTouchEvent(event);
            }
            outerGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Moves the scale pivot to a screen point without moving the content. The point is mapped into
     * child space and becomes the new focus, and the change in scaleMatrix's translation is added
     * to the pan offset, so the sum of both translations stays the same. Example at scale 2:
     * moving the focus from x=0 to x=100 changes MTRANS_X from 0 to -100, and the pan delta of
     * -100 raises translateMatrix's MTRANS_X by 100.
     */
    private void fixFocusPoint(float x, float y) {
        float points[] = {x, y};
        mapScreenPointsToScaledPoints(points);

        final float tx = getMatrixValue(scaleMatrix, Matrix.MTRANS_X);
        final float ty = getMatrixValue(scaleMatrix, Matrix.MTRANS_Y);

        executeZoomChange(getScale(), points[0], points[1]);
        executeTranslateBy(getMatrixValue(scaleMatrix, Matrix.MTRANS_X) - tx, getMatrixValue(scaleMatrix, Matrix.MTRANS_Y) - ty, false);
    }

    /**
     * The scale is uniform, so MSCALE_X stands for both axes.
     */
    public float getScale() {
        return getMatrixValue(scaleMatrix, Matrix.MSCALE_X);
    }

    /**
     * Double tap toggles: at or below minScale it animates to maxScale around the tap point, and
     * otherwise it animates back to minScale.
     */
    private void adjustScaleOnDoubleClick(float rawX, float rawY) {
        if (getScale() <= getMinScale()) {
            setScale(getMaxScale(), rawX, rawY, true);
        } else {
            setScale(getMinScale(), rawX, rawY, true);
        }
    }

    /**
     * Animated reset zoom operation
     */
    public void resetScale() {
        setScale(getMinScale(), true);
    }

    /**
     * Zoom operation.
     *
     * @param scale scale to go
     * @param fX focus rawX point where scale will be done
     * @param fY focus rawY point where scale will be done
     * @param animate should animation be used
     */
    public void setScale(float scale, float fX, float fY, boolean animate) {
        // Does nothing while zoom is disabled. The focus is fixed first, so both paths scale about
        // (fX, fY). The direct path clamps to the range and reports a full begin/zoom/end
        // sequence.
        if (!zoomEnabled) return;

        this.fixFocusPoint(fX, fY);
        if (animate) {
            zoomAnimationRunnable.prepareScaleAndTranslationAndAnimate(getScale(), scale);
        } else {
            float newScale = clamp(minScale, scale, maxScale);
            zoomDispatcher.onZoomBegin();
            executeZoomChange(newScale, focusX, focusY);
            zoomDispatcher.onZoom();
            zoomDispatcher.onZoomEnd();
        }
    }

    /**
     * Zoom operation focused on (getRight() / 2, getBottom() / 2)
     *
     * @param scale scale to go
     * @param animate should animation be used
     */
    public void setScale(float scale, boolean animate) {
        setScale(scale,getRight() / 2, getBottom() / 2, animate);
    }

    /**
     * Returns the allowed range of pan deltas per axis, not absolute offsets, using
     * executeTranslateBy's sign, where a positive delta moves content left or up. A child larger
     * than the view may move until one of its edges meets the view's edge. A smaller child may
     * only move toward the centered position.
     */
    private RectF getMaxTranslateBounds() {
        RectF rectF = new RectF();

        final float centerY;
        // Here centerY holds the left position that would center a narrower child. Example: view
        // 1000 wide, child 600 wide at left 100: centerY is 200, so the range is [-100, 0], and
        // dx=-100 moves the child right to left 200.
        float dx = childViewRect.width() - parentViewRect.width();

        if (dx < 0) {
            centerY = Math.round((parentViewRect.width() - childViewRect.width()) / 2);
            if (centerY > childViewRect.left) {
                rectF.left = childViewRect.left - centerY;
                rectF.right = 0;
            } else {
                rectF.left = 0;
                rectF.right = childViewRect.left - centerY;
            }
        } else {
            // Child at least as wide as the view: with view 1000 and child 2000 at left -300, the
            // range is [-300, 700]. -300 brings the left edge to 0, and 700 brings the right edge
            // from 1700 to 1000.
            rectF.left = childViewRect.left - parentViewRect.left;
            rectF.right = rectF.left + dx;
        }

        final float centerX;
        // Vertical axis, same rules; centerX holds the top position that would center a shorter
        // child.
        float dy = childViewRect.height() - parentViewRect.height();
        if (dy < 0) {
            centerX = Math.round((parentViewRect.height() - childViewRect.height()) / 2);
            if (centerX > childViewRect.top) {
                rectF.top = childViewRect.top - centerX;
                rectF.bottom = 0;
            } else {
                rectF.top = 0;
                rectF.bottom = childViewRect.top - centerX;
            }
        } else {
            rectF.top = childViewRect.top - parentViewRect.top;
            rectF.bottom = rectF.top + dy;
        }

        return rectF;
    }

    private void updateParentAndChildContentRects() {
        // Only the first child is measured, with its layout bounds mapped through both matrices;
        // with no child, childViewRect keeps its previous value.
        parentViewRect.set(0, 0, getWidth(), getHeight());

        View child = getChildAt(0);
        if (child != null) {
            float[] points = new float[] {child.getLeft(), child.getTop(), child.getRight(), child.getBottom()};
            mapScaledPointsToScreenPoints(points);
            childViewRect.set(points[0], points[1], points[2], points[3]);
        }
    }

    /**
     * Gets current rawX translation of the internal child view
     *
     * @return value in px
     */
    public float getCurrentXTranslation() {
        return -getMatrixValue(translateMatrix, Matrix.MTRANS_X);
    }

    /**
     * Gets current rawY translation of the internal child view
     *
     * @return value in px
     */
    public float getCurrentYTranslation() {
        return -getMatrixValue(translateMatrix, Matrix.MTRANS_Y);
    }

    private float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    /**
     * Register listener OnSingleTapListener
     *
     * @param listener listener to register
     */
    public void addOnSingleTapListener(OnSingleTapListener listener) {
        onSingleTapListener = listener;
    }

    private void onSingleTapEventHandled(MotionEvent event) {
        if (onSingleTapListener != null) onSingleTapListener.onSingleTapHandled(event);
    }

    /**
     * Register listener OnDoubleTapListener
     *
     * @param listener listener to register
     */
    public void addOnDoubleTapListener(OnDoubleTapListener listener) {
        onDoubleTapListener = listener;
    }

    private void onDoubleTapEventHandled(MotionEvent event) {
        if (onDoubleTapListener != null) onDoubleTapListener.onDoubleTapHandled(event);
    }

    /**
     * Register listener OnZoomListener
     *
     * @param listener listener to register
     */
    public void addOnZoomListener(OnZoomListener listener) {
        onZoomListener = listener;
    }

    /**
     * Register listener OnPanListener
     *
     * @param listener listener to register
     */
    public void addOnPanListener(OnPanListener listener) {
        onPanListener = listener;
    }

    /**
     * Active only while touches are intercepted; drives pinch zoom, one-finger pan, the double-tap
     * toggle and single-tap reporting.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onSingleTapEventHandled(e);
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            // Acts on the ACTION_UP of the second tap, so the toggle runs once per double tap
            // rather than on its down or moves.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                adjustScaleOnDoubleClick(event.getRawX(), event.getRawY());
                onDoubleTapEventHandled(event);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Pan is not done when scaling is in progress or when more than one pointer is out there
            if (e2.getPointerCount() != 1 || scaleDetector.isInProgress()) return false;

            if (!isPanning) {
                panDispatcher.onPanBegin();
                isPanning = true;

            }
            boolean executed = executeTranslateBy(distanceX, distanceY, true);
            return executed;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Asks ancestors not to intercept this gesture. It also cancels any running animation,
            // which fires that animation's pending end callbacks, so the new gesture starts from
            // the values already applied.
            SsZoomLayout.this.requestDisallowInterceptTouchEvent(true);
            zoomAnimationRunnable.cancel();
            return false;
        }

        //ScaleDetector Listener
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Moves the pivot to the pinch focus so the pinch scales around the fingers; the zoom
            // begin here is matched in onScaleEnd.
            isZooming = true;
            zoomDispatcher.onZoomBegin();
            fixFocusPoint(detector.getFocusX(), detector.getFocusY());
            Timber.d("onScaleBegin fX=%f; fY=%f", detector.getFocusX(), detector.getFocusY());
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Timber.d("onScale fX=%f; fY=%f", detector.getFocusX(), detector.getFocusY());
            // The factor is relative to the previous event, so it multiplies the current scale.
            // Example: scale 2 with factor 1.1 gives 2.2, which is then clamped to the range. NaN
            // or infinite factors are dropped.
            float value = detector.getScaleFactor();
            if (Float.isNaN(value) || Float.isInfinite(value)) {
                return false;
            }

            float scale = clamp(minScale, getScale() * value, maxScale);
            executeZoomChange(scale, focusX, focusY);
            zoomDispatcher.onZoom();

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // validateScale runs before onZoomEnd. If its animation changes the scale,
            // ZoomDispatcher's count goes 1→2→1 instead of reaching 0, so listeners get onZoomEnd
            // only when the animation finishes.
            isZooming = false;
            Timber.d("onScaleEnd fX=%f; fY=%f", detector.getFocusX(), detector.getFocusY());
            zoomAnimationRunnable.validateScale();
            zoomDispatcher.onZoomEnd();
        }
    }

    /**
     * GestureListener that listens on the outer (parent) level.
     * Its purpose is to handle onDoubleTapEvent and onSingleTapConfirmed when the interception hasn't happen.
     */
    private class OuterGestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        //ScaleDetector Listener
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Only flags a zoom so that the next onInterceptTouchEvent returns true and the inner
            // detectors take over. Returning false makes this detector ignore the rest of the
            // pinch.
            isZooming = true;
            return false;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Reports taps that reach this layout while it is not intercepting.
            onSingleTapEventHandled(event);
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            // Same toggle as the inner listener, so a double tap on unzoomed content zooms in.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                adjustScaleOnDoubleClick(event.getRawX(), event.getRawY());
                onDoubleTapEventHandled(event);
            }
            return super.onDoubleTapEvent(event);
        }
    }

    /**
     * Reference counter over overlapping zoom operations: onZoomBegin reaches the listener only
     * when the count goes from 0 to 1, and onZoomEnd only when it returns to 0. Begin and end
     * calls must stay paired, or the end is never reported.
     */
    private class ZoomDispatcher {
        int count = 0;

        void onZoomBegin() {
            if (count++ == 0 && onZoomListener != null) onZoomListener.onZoomBegin();
        }

        void onZoom() {
            if (onZoomListener != null) onZoomListener.onZoom();
        }

        void onZoomEnd() {
            if (--count == 0 && onZoomListener != null) onZoomListener.onZoomEnd();
        }
    }

    /**
     * Same counting for panning: a drag, executeTranslateBy's own pair and an animated translation
     * all share one count.
     */
    private class PanDispatcher {
        int count = 0;

        void onPanBegin() {
            if (count++ == 0 && onPanListener != null) onPanListener.onPanBegin();
        }

        void onPan() {
            if (onPanListener != null) onPanListener.onPan();
        }

        void onPanEnd() {
            if (--count == 0 && onPanListener != null) onPanListener.onPanEnd();
        }
    }

    /**
     * Interface for single tap
     *
     * It will be called when a single tap is confirmed
     */
    public interface OnSingleTapListener {
        void onSingleTapHandled(MotionEvent event);
    }

    /**
     * Interface for double tap
     *
     * It will be called when a double tap is handled
     */
    public interface OnDoubleTapListener {
        void onDoubleTapHandled(MotionEvent event);
    }

    /**
     * Interface definition for callback used to be notified when pan operation begin.
     */
    public interface OnPanListener {
        void onPanBegin();

        void onPan();

        void onPanEnd();
    }

    /**
     * Called through ZoomDispatcher: a single onZoomBegin and onZoomEnd around overlapping pinches
     * and animations, and onZoom on every scale step.
     */
    public interface OnZoomListener {
        void onZoomBegin();

        void onZoom();

        void onZoomEnd();
    }

    /**
     * Interpolates the scale from zoomStart to zoomEnd about the current focus, and the pan offset
     * from its start value to a valid target. It re-posts itself each frame until the interpolated
     * value reaches 1 or it is cancelled, then closes the dispatcher begins it opened.
     */
    private class ZoomAnimationRunnable implements Runnable {
        private float zoomStart, zoomEnd;
        private float startX, startY, targetX, targetY;
        private long startTime;
        private boolean isFinished, isCancelled;
        private boolean executeScale, executeTranslate;
        private Interpolator interpolator = new DecelerateInterpolator();

        void validateScale() {
            // Animates back into [minScale, maxScale] and to a valid position; when the scale is
            // already in range, only the translation can animate.
            float currentScale = getScale();
            float validScale = clamp(minScale, currentScale, maxScale);
            prepareScaleAndTranslationAndAnimate(currentScale, validScale);
        }

        void prepareScaleAndTranslationAndAnimate(float scaleStart, float scaleEnd) {
            startTime = System.currentTimeMillis();
            isFinished = false;
            isCancelled = false;
            zoomStart = scaleStart;
            zoomEnd = scaleEnd;
            // The target translation depends on the child's size at the end scale, so the matrix
            // is set to scaleEnd just long enough for getValidTranslationPoint, then restored to
            // scaleStart. Dispatcher begins are opened only for the parts that change, matching
            // finish. Nothing is posted when neither part changes.
            executeScale = !valuesEqual(scaleStart, scaleEnd);

            startX = getCurrentXTranslation();
            startY = getCurrentYTranslation();

            if (executeScale) {
                zoomDispatcher.onZoomBegin();
                scaleMatrix.setScale(zoomEnd, zoomEnd, focusX, focusY);
                updateParentAndChildContentRects();
            }

            PointF endTranslationPoint = getValidTranslationPoint();
            targetX = endTranslationPoint.x;
            targetY = endTranslationPoint.y;
            executeTranslate = !valuesEqual(startX, targetX) || !valuesEqual(startY, targetY);

            if (executeScale) {
                scaleMatrix.setScale(zoomStart, zoomStart, focusX, focusY);
                updateParentAndChildContentRects();
            }

            if (executeTranslate) panDispatcher.onPanBegin();

            if (executeScale || executeTranslate) {
                SsZoomLayout.this.postOnAnimation(this);
            }
        }

        private PointF getValidTranslationPoint() {
            // Returns the absolute pan offset that centers a narrower child and leaves no gap at
            // either edge of a wider one. Example: view 0..1000, child -500..900: the right gap of
            // 100 lowers x by 100, moving the content right until its right edge reaches 1000.
            PointF point = new PointF(getCurrentXTranslation(), getCurrentYTranslation());

            if (childViewRect.width() < parentViewRect.width()) {
                point.x += childViewRect.centerX() - parentViewRect.centerX();
            } else {
                if (childViewRect.right < parentViewRect.right) {
                    point.x += childViewRect.right - parentViewRect.right;
                } else if (childViewRect.left > parentViewRect.left) {
                    point.x += childViewRect.left - parentViewRect.left;
                }
            }

            if (childViewRect.height() < parentViewRect.height()) {
                point.y += childViewRect.centerY() - parentViewRect.centerY();
            } else {
                if (childViewRect.bottom < parentViewRect.bottom) {
                    point.y += childViewRect.bottom - parentViewRect.bottom;
                } else if (childViewRect.top > parentViewRect.top) {
                    point.y += childViewRect.top - parentViewRect.top;
                }
            }

            return point;
        }

        void cancel() {
            // Stops further frames and closes the opened begins; the scale and offset already
            // applied stay as they are.
            isCancelled = true;
            finish();
        }

        private void finish() {
            // The isFinished guard means each animation closes its dispatcher begins once, even
            // when cancel follows a natural finish.
            if (!isFinished) {
                if (executeScale) zoomDispatcher.onZoomEnd();
                if (executeTranslate) panDispatcher.onPanEnd();
            }
            isFinished = true;
        }

        boolean isFinished() {
            return isFinished;
        }

        @Override
        public void run() {
            if (isCancelled || (!executeScale && !executeTranslate)) return;

            float t = getNextInterpolation();
            if (executeScale) {
                float deltaScale = (zoomEnd - zoomStart);
                float newScale = zoomStart + t * deltaScale;

                executeZoomChange(newScale, focusX, focusY);
                zoomDispatcher.onZoom();
            }

            if (executeTranslate) {
                float cX = startX + t * (targetX - startX);
                float cY = startY + t * (targetY - startY);
                // Moves by the difference to the interpolated absolute position, without bounds,
                // so each frame lands exactly on start + t·(target − start).
                executeTranslateBy(cX - getCurrentXTranslation(), cY - getCurrentYTranslation(), false);
            }

            // DecelerateInterpolator returns 1 only when the time fraction is 1, so frames
            // continue until the full duration has passed.
            if (t < 1f) {
                SsZoomLayout.this.postOnAnimation(this);
            } else {
                finish();
            }
        }

        private float getNextInterpolation() {
            // Example: 100 ms after the start the fraction is 100/200 = 0.5, and
            // DecelerateInterpolator gives 1 − (1 − 0.5)² = 0.75; from 200 ms on the value is 1.
            final long endTime = System.currentTimeMillis();
            final float totalAnimTime = endTime - startTime;
            float t = totalAnimTime / ANIMATION_DURATION;
            t = Math.min(1f, t);
            return interpolator.getInterpolation(t);
        }
    }
}
