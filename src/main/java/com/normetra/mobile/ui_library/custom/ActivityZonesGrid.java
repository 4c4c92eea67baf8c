/*
 * Custom view that draws a grid of zones, each checked or unchecked, and lets the user toggle a
 * zone by tapping it. initPaint supplies the colors, and initGrid supplies the dimensions plus a
 * flat row-major mask of initial states; both must run before the grid can draw. Cell size comes
 * from the view size and is recomputed on every size change. onDraw fills each cell by its status,
 * hatches checked cells and then draws separators. A press moves a cell into a temporary touched
 * status, and release either commits or reverts it, notifying the listener only on commit.
 */
package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class ActivityZonesGrid extends View {

    /**
     * The two TOUCHED states mark a cell that is pressed but not yet released. They remember which
     * state to return to if the press is cancelled.
     */
    public enum ActivityZoneStatus { CHECKED, UNCHECKED, TOUCHED_WHILE_CHECKED, TOUCHED_WHILE_UNCHECKED }
    public interface ActivityZoneGridListener {
        void onZoneClicked(int row, int col, ActivityZoneStatus status);
    }

    private int numRows;
    private int numColumns;
    /**
     * Flat row-major initial states, read only by initGrid. Later clicks change
     * activityZonesGridUIStatus but never this array.
     */
    private boolean[] zoningMask;

    /**
     * Cell chosen on ACTION_DOWN, kept so that ACTION_UP and ACTION_CANCEL act on that same cell.
     */
    private int touchedRow;
    private int touchedColumn;
    private ActivityZoneStatus[][] activityZonesGridUIStatus;

    private int zoneItemWidth;
    private int zoneItemHeight;

    private Paint gridLinePaint;
    private Paint checkedPaint;
    private Paint touchedPaint;
    private Paint uncheckedPaint;
    private Paint hashPaint;

    private ActivityZoneGridListener activityZoneGridListener;

    public ActivityZonesGrid(Context context) {
        this(context, null);
    }

    public ActivityZonesGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each argument is a color resource id resolved through the view's context, not a color value.
     * onDraw uses all five paints, so this must run before an initialized grid is first drawn.
     */
    public void initPaint(int gridLine, int checkedColor, int touchedColor, int uncheckedColor, int hashLine) {
        gridLinePaint = new Paint();
        gridLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gridLinePaint.setColor(ContextCompat.getColor(getContext(), gridLine));

        checkedPaint = new Paint();
        checkedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        checkedPaint.setColor(ContextCompat.getColor(getContext(), checkedColor));

        touchedPaint = new Paint();
        touchedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        touchedPaint.setColor(ContextCompat.getColor(getContext(), touchedColor));

        uncheckedPaint = new Paint();
        uncheckedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        uncheckedPaint.setColor(ContextCompat.getColor(getContext(), uncheckedColor));

        hashPaint = new Paint();
        hashPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        hashPaint.setColor(ContextCompat.getColor(getContext(), hashLine));
    }

    /**
     * zoningMask needs at least numRows * numColumns entries, read row by row; with 2 rows and 3
     * columns, index 4 is row 1, column 1. Calling initGrid again discards any touched or toggled
     * states.
     */
    public void initGrid(int numRows, int numColumns, boolean[] zoningMask) {
        this.numRows = numRows;
        this.numColumns = numColumns;
        this.zoningMask = zoningMask;
        calculateItemSize();
        initActivityZonesGridStatus();
        invalidate();
    }

    /**
     * Uses integer division, so leftover pixels at the right and bottom edges get no cell; a 305
     * px wide view with 3 columns gives 101 px cells covering 303 px. Before layout, getWidth() is
     * 0, so cells are 0-sized until onSizeChanged runs.
     */
    private void calculateItemSize() {
        if (numColumns > 0 && numRows > 0) {
            zoneItemWidth = getWidth()/numColumns;
            zoneItemHeight = getHeight()/numRows;
        }
    }

    private void initActivityZonesGridStatus() {
        activityZonesGridUIStatus = new ActivityZoneStatus[numRows][numColumns];
        int aux = 0;
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numColumns; j++) {
                activityZonesGridUIStatus[i][j] = zoningMask[aux++] ? ActivityZoneStatus.CHECKED : ActivityZoneStatus.UNCHECKED;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the cell size in step with the view while leaving the status array as it is.
        calculateItemSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (numRows != 0 && numColumns != 0) {
            int width = getWidth();
            int height = getHeight();
            // Draw grid items
            for (int i = 0; i < numRows; i++) {
                for (int j = 0; j < numColumns; j++) {
                    switch (activityZonesGridUIStatus[i][j]) {
                        case CHECKED:
                            int left = j * zoneItemWidth;
                            int top = i * zoneItemHeight;
                            int right = (j + 1) * zoneItemWidth;
                            int bottom = (i + 1) * zoneItemHeight;
                            canvas.drawRect(left, top, right, bottom, checkedPaint);

                            float lStart = zoneItemWidth * j;
                            float tStart = zoneItemHeight * i;
                            float rEnd = zoneItemWidth * (j + 1);
                            float bEnd = zoneItemHeight * (i + 1);
                            // Hatching uses 20 px spacing, and the generator is chosen by the
                            // cell's shape: landscape when the cell is wider than tall.
                            float[] hashPoints = zoneItemWidth > zoneItemHeight
                                    ? generateHashLineCoordsOnLandscapeZone(lStart, tStart, rEnd, bEnd, 20)
                                    : generateHashLineCoordsOnPortraitZone(lStart, tStart, rEnd, bEnd, 20);
                            canvas.drawLines(hashPoints, hashPaint);
                            break;
                        case UNCHECKED:
                            canvas.drawRect(j * zoneItemWidth, i * zoneItemHeight, (j + 1) * zoneItemWidth, (i + 1) * zoneItemHeight, uncheckedPaint);
                            break;
                        case TOUCHED_WHILE_CHECKED:
                        case TOUCHED_WHILE_UNCHECKED:
                            canvas.drawRect(j * zoneItemWidth, i * zoneItemHeight, (j + 1) * zoneItemWidth, (i + 1) * zoneItemHeight, touchedPaint);
                            break;
                    }
                }
            }

            // Draw grid lines
            for (int j = 1; j < numColumns; j++) {
                // Separators are 4 px bands starting at each inner cell boundary. They are drawn
                // after the cells so they lie on top, and the outer edges get none.
                canvas.drawRect(j * zoneItemWidth, 0, j * zoneItemWidth + 4, height, gridLinePaint);
            }
            for (int i = 1; i < numRows; i++) {
                canvas.drawRect( 0, i * zoneItemHeight, width, i * zoneItemHeight + 4, gridLinePaint);
            }
        }
    }

    /**
     * Returns 45-degree segments as x0, y0, x1, y1 groups for Canvas.drawLines, walking along the
     * left edge, then the bottom, then the right. For a 100 x 50 cell at the origin with spacing
     * 20, the left step gives (0,20)-(20,0) and (0,40)-(40,0). The overshoot of 10 moves the start
     * to x=10, so the bottom step gives (10,50)-(60,0) and (30,50)-(80,0). The right step adds
     * (50,50)-(100,0), (70,50)-(100,20) and (90,50)-(100,40).
     */
    private float[] generateHashLineCoordsOnLandscapeZone(float left, float top, float right, float bottom, float spacing) {
        List<Float> result = new ArrayList<>();
        float mLeft = left;
        float mTop = top;
        float mRight = left + spacing;
        float mBottom = top + spacing;
        //Left step
        while (mBottom < bottom) {
            result.add(left);
            result.add(mBottom);
            result.add(mRight);
            result.add(top);
            mRight += spacing;
            mBottom += spacing;
        }
        // Carries the distance by which mBottom overshot the bottom edge into the x start, so the
        // following diagonals keep the same spacing.
        mLeft += mBottom - bottom;
        //Bottom step
        while (mRight < right) {
            result.add(mLeft);
            result.add(bottom);
            result.add(mRight);
            result.add(mTop);
            mLeft += spacing;
            mRight += spacing;
        }
        // Same carry for the right edge: the x overshoot becomes the y start of the final lines.
        mTop += mRight - right;
        //Right step
        while (mLeft < right && mTop < bottom) {
            result.add(mLeft);
            result.add(bottom);
            result.add(right);
            result.add(mTop);
            mLeft += spacing;
            mTop += spacing;
        }

        float[] finalResult = new float[result.size()];
        for (int i = 0; i < result.size(); i++) finalResult[i] = result.get(i);
        return finalResult;
    }

    /**
     * Same diagonal pattern for cells at least as tall as wide. Lines run from the left edge to
     * the top edge, then from the left edge to the right edge, then from the bottom edge to the
     * right edge. Each overshoot is carried into the next step's start.
     */
    private float[] generateHashLineCoordsOnPortraitZone(float left, float top, float right, float bottom, float spacing) {
        List<Float> result = new ArrayList<>();
        float mLeft = left;
        float mTop = top;
        float mRight = left + spacing;
        float mBottom = top + spacing;
        //Top step
        while (mRight < right) {
            result.add(left);
            result.add(mBottom);
            result.add(mRight);
            result.add(top);
            mBottom += spacing;
            mRight += spacing;
        }
        mTop += mRight - right;
        //Right step
        while (mBottom < bottom) {
            result.add(left);
            result.add(mBottom);
            result.add(right);
            result.add(mTop);
            mBottom += spacing;
            mTop += spacing;
        }
        mLeft += mBottom - bottom;
        //Bottom step
        while (mLeft < right && mTop < bottom) {
            result.add(mLeft);
            result.add(bottom);
            result.add(right);
            result.add(mTop);
            mLeft += spacing;
            mTop += spacing;
        }

        float[] finalResult = new float[result.size()];
        for (int i = 0; i < result.size(); i++) finalResult[i] = result.get(i);
        return finalResult;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clamped so that a touch in the leftover pixels past the last full cell still
                // maps to the last row or column.
                touchedColumn = Math.min((int) (event.getX() / zoneItemWidth), numColumns - 1);
                touchedRow = Math.min((int) (event.getY() / zoneItemHeight), numRows - 1);
                performTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                performCancelledTouch();
                break;
            case MotionEvent.ACTION_UP:
                int x = (int) (event.getX() / zoneItemWidth);
                int y = (int) (event.getY() / zoneItemHeight);
                // Commits only when released over the pressed cell; sliding off reverts it.
                if (x == touchedColumn && y == touchedRow) {
                    performClick();
                } else {
                    performCancelledTouch();
                }
                break;
        }

        // Redraws after every event, moves included, and always returns true so the view receives
        // the whole gesture.
        invalidate();

        return true;
    }

    private void performTouch() {
        activityZonesGridUIStatus[touchedRow][touchedColumn] = activityZonesGridUIStatus[touchedRow][touchedColumn] == ActivityZoneStatus.CHECKED
                ? ActivityZoneStatus.TOUCHED_WHILE_CHECKED
                : ActivityZoneStatus.TOUCHED_WHILE_UNCHECKED;
    }

    private void performCancelledTouch() {
        activityZonesGridUIStatus[touchedRow][touchedColumn] = activityZonesGridUIStatus[touchedRow][touchedColumn] == ActivityZoneStatus.TOUCHED_WHILE_CHECKED
                ? ActivityZoneStatus.CHECKED
                : ActivityZoneStatus.UNCHECKED;
    }

    @Override
    public boolean performClick() {
        // Flips the pressed cell: TOUCHED_WHILE_CHECKED becomes UNCHECKED and any other status
        // becomes CHECKED. The listener then receives that new status.
        activityZonesGridUIStatus[touchedRow][touchedColumn] = activityZonesGridUIStatus[touchedRow][touchedColumn] == ActivityZoneStatus.TOUCHED_WHILE_CHECKED
                ? ActivityZoneStatus.UNCHECKED
                : ActivityZoneStatus.CHECKED;
        if (activityZoneGridListener != null) activityZoneGridListener.onZoneClicked(touchedRow, touchedColumn, activityZonesGridUIStatus[touchedRow][touchedColumn]);

        return super.performClick();
    }

    public void setActivityZoneGridListener(ActivityZoneGridListener activityZoneGridListener) {
        this.activityZoneGridListener = activityZoneGridListener;
    }
}
