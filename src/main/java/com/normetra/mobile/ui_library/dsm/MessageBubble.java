/*
 * Tooltip-like bubble made of a text view and a tail view inside a constraint layout; the tail can
 * sit on any side and be shifted along it. The bubble starts GONE and transparent. show makes it
 * visible and posts a fade-in that schedules a fade-out, while hide posts the fade-out at once.
 * Both tail setters rebuild constraints from the current layout, so the order of tail calls
 * matters.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintSet;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.MessageBubbleBinding;

public class MessageBubble extends FrameLayout {
    private MessageBubbleBinding binding;
    /**
     * Milliseconds the bubble stays fully shown before the fade-out starts; show(int) replaces
     * this value for all later shows too.
     */
    private long showMillisecs = 3000;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the bubble must
     * be built on a thread that has one, normally the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Fades to alpha 0 over 500 ms but leaves visibility VISIBLE, so a hidden bubble still takes
     * layout space.
     */
    private Runnable hideRunnable = () -> animate().alpha(0).setDuration(500).start();
    // Fades the bubble in, then schedules it to fade out after showMillisecs
    private Runnable showRunnable = () -> {
        // Dropping a pending fade-out first makes a repeated show restart the timer. A show at 0
        // ms and another at 2000 ms start the fade-out at 5000 ms, not at 3000 ms.
        mHandler.removeCallbacks(hideRunnable);
        animate().alpha(1).setDuration(500).start();
        mHandler.postDelayed(hideRunnable, showMillisecs);
    };

    /**
     * Ids match the integer values of the tailPosition XML attribute; getById returns null for any
     * id outside 0..3.
     */
    public enum TailPosition {
        TOP(0),
        RIGHT(1),
        BOTTOM(2),
        LEFT(3);

        TailPosition(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        final int id;

        public static TailPosition getById(int id) {
            for (TailPosition e : values()) {
                if (e.getId() == id) return e;
            }
            return null;
        }
    }

    /**
     * Ids 1 and 2 match the tailMarginAlignment XML attribute; the absent value -1, or any other
     * id, maps to null.
     */
    public enum TailMarginAlignment {
        RIGHT(1),
        LEFT(2);

        TailMarginAlignment(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        final int id;

        public static TailMarginAlignment getById(int id) {
            for (TailMarginAlignment e : values()) {
                if (e.getId() == id) return e;
            }
            return null;
        }
    }

    public MessageBubble(Context context) {
        super(context);
        init(context, null);
    }

    public MessageBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MessageBubble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Programmatic shortcut: the tail is placed before the text is set, and the bubble still
     * starts hidden.
     */
    public MessageBubble(Context context, TailPosition position, CharSequence text) {
        super(context);
        init(context, null);
        setTailPosition(position);
        setText(text);
    }

    private void init(Context context, @Nullable AttributeSet attributeSet) {
        binding = MessageBubbleBinding.inflate(LayoutInflater.from(getContext()), this, true);
        if (attributeSet != null) {
            applyAttributes(context.obtainStyledAttributes(attributeSet, R.styleable.MessageBubble));
        }

        // These calls run after the attributes are applied, so the bubble is GONE with alpha 0
        // until show() is called, whatever the XML says.
        setVisibility(GONE);
        setAlpha(0);
    }

    /**
     * A null array is ignored. Otherwise the array is recycled in finally, even if a setter
     * throws.
     */
    public void applyAttributes(TypedArray a) {
        if (a != null) {
            try {
                String text = a.getString(R.styleable.MessageBubble_text);

                if (text != null) {
                    setText(text);
                }

                // -1 marks an absent attribute. An unknown id is ignored rather than passed on,
                // because switching on a null position would throw.
                int tailPositionId = a.getInt(R.styleable.MessageBubble_tailPosition, -1);

                if (tailPositionId != -1 && TailPosition.getById(tailPositionId) != null) {
                    setTailPosition(TailPosition.getById(tailPositionId));
                }

                // The tail position is applied before the alignment because setTailPosition clears
                // all tail constraints, which would wipe a margin set earlier.
                int tailMargin = a.getInt(R.styleable.MessageBubble_tailMargin, 0);
                int tailMarginAlignmentId = a.getInt(R.styleable.MessageBubble_tailMarginAlignment, -1);

                // Without a valid alignment the margin is ignored. A margin of 0 selects the
                // overload that uses padding_5, while an XML margin of 24 with alignment LEFT
                // calls setTailMarginAlignment(24, LEFT).
                if (TailMarginAlignment.getById(tailMarginAlignmentId) != null) {
                    if (tailMargin != 0) {
                        setTailMarginAlignment(tailMargin, TailMarginAlignment.getById(tailMarginAlignmentId));
                    } else {
                        setTailMarginAlignment(TailMarginAlignment.getById(tailMarginAlignmentId));
                    }
                }
            } finally {
                a.recycle();
            }
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        mHandler.post(showRunnable);
    }

    public void show(int millisecs) {
        // The new duration is kept, so after show(1000) a plain show() also stays visible for 1000
        // ms.
        this.showMillisecs = millisecs;
        setVisibility(VISIBLE);
        mHandler.post(showRunnable);
    }

    public void hide() {
        // Cancels the scheduled fade-out and posts it to run at once; visibility stays VISIBLE
        // with alpha 0.
        mHandler.removeCallbacks(hideRunnable);
        mHandler.post(hideRunnable);
    }

    public void setText(CharSequence text) {
        binding.textview.setText(text);
    }

    public void setText(@StringRes int textResId) {
        binding.textview.setText(textResId);
    }

    public void setTailMarginAlignment(int margin, TailMarginAlignment alignment) {
        // Cloning copies the current constraints, so only the tail's left and right links are
        // replaced and its vertical links survive.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintParent);

        set.clear(R.id.tail, ConstraintSet.RIGHT);
        set.clear(R.id.tail, ConstraintSet.LEFT);

        // Both sides are anchored to the parent, with the margin on one side only, so the tail
        // sits in the remaining span according to its bias. A null alignment throws on the switch.
        // Under a LEFT or RIGHT tail position, this step replaces the tail's link to the text
        // view.
        switch (alignment) {
            case RIGHT:
                set.connect(R.id.tail, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, 0);
                set.connect(R.id.tail, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, margin);
                set.applyTo(binding.constraintParent);
                break;

            case LEFT:
                set.connect(R.id.tail, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, margin);
                set.connect(R.id.tail, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, 0);
                set.applyTo(binding.constraintParent);
                break;
        }
    }

    public void setTailMarginAlignment(TailMarginAlignment alignment) {
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintParent);

        set.clear(R.id.tail, ConstraintSet.RIGHT);
        set.clear(R.id.tail, ConstraintSet.LEFT);

        int margin = (int) getContext().getResources().getDimension(R.dimen.padding_5);

        // Only one side is anchored here, so the tail is pinned to that parent edge at the
        // padding_5 offset, truncated to whole pixels.
        switch (alignment) {
            case RIGHT:
                set.connect(R.id.tail, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, margin);
                set.applyTo(binding.constraintParent);
                break;

            case LEFT:
                set.connect(R.id.tail, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, margin);
                set.applyTo(binding.constraintParent);
                break;
        }
    }

    public void setTailPosition(TailPosition position) {

        // Every constraint of both the tail and the text view is cleared first, so earlier
        // positions and any margin alignment are fully discarded.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintParent);
        set.clear(R.id.tail, ConstraintSet.TOP);
        set.clear(R.id.tail, ConstraintSet.RIGHT);
        set.clear(R.id.tail, ConstraintSet.BOTTOM);
        set.clear(R.id.tail, ConstraintSet.LEFT);
        set.clear(R.id.textview, ConstraintSet.TOP);
        set.clear(R.id.textview, ConstraintSet.RIGHT);
        set.clear(R.id.textview, ConstraintSet.BOTTOM);
        set.clear(R.id.textview, ConstraintSet.LEFT);

        switch (position) {

            // In each case the tail takes one edge of the parent and links to the text view, and
            // the text view fills the rest of the parent. A null position throws on the switch.
            case TOP:
                set.connect(R.id.tail, ConstraintSet.TOP, R.id.constraint_parent, ConstraintSet.TOP, 0);
                set.connect(R.id.tail, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, 0);
                set.connect(R.id.tail, ConstraintSet.BOTTOM, R.id.textview, ConstraintSet.TOP, 0);
                set.connect(R.id.tail, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, 0);

                set.connect(R.id.textview, ConstraintSet.TOP, R.id.tail, ConstraintSet.BOTTOM, 0);
                set.connect(R.id.textview, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, 0);
                set.connect(R.id.textview, ConstraintSet.BOTTOM, R.id.constraint_parent, ConstraintSet.BOTTOM, 0);
                set.connect(R.id.textview, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, 0);

                set.applyTo(binding.constraintParent);
                // Rotation steps of 90 degrees clockwise from TOP let one tail view serve all four
                // sides: TOP 0, RIGHT 90, BOTTOM 180, LEFT 270.
                binding.tail.setRotation(0);
                break;

            case RIGHT:
                set.connect(R.id.tail, ConstraintSet.TOP, R.id.constraint_parent, ConstraintSet.TOP, 0);
                set.connect(R.id.tail, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, 0);
                set.connect(R.id.tail, ConstraintSet.BOTTOM, R.id.constraint_parent, ConstraintSet.BOTTOM, 0);
                set.connect(R.id.tail, ConstraintSet.LEFT, R.id.textview, ConstraintSet.RIGHT, 0);

                set.connect(R.id.textview, ConstraintSet.TOP, R.id.constraint_parent, ConstraintSet.TOP, 0);
                set.connect(R.id.textview, ConstraintSet.RIGHT, R.id.tail, ConstraintSet.LEFT, 0);
                set.connect(R.id.textview, ConstraintSet.BOTTOM, R.id.constraint_parent, ConstraintSet.BOTTOM, 0);
                set.connect(R.id.textview, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, 0);

                set.applyTo(binding.constraintParent);
                binding.tail.setRotation(90);
                break;

            case BOTTOM:
                set.connect(R.id.tail, ConstraintSet.TOP, R.id.textview, ConstraintSet.BOTTOM, 0);
                set.connect(R.id.tail, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, 0);
                set.connect(R.id.tail, ConstraintSet.BOTTOM, R.id.constraint_parent, ConstraintSet.BOTTOM, 0);
                set.connect(R.id.tail, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, 0);

                set.connect(R.id.textview, ConstraintSet.TOP, R.id.constraint_parent, ConstraintSet.TOP, 0);
                set.connect(R.id.textview, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, 0);
                set.connect(R.id.textview, ConstraintSet.BOTTOM, R.id.tail, ConstraintSet.TOP, 0);
                set.connect(R.id.textview, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, 0);

                set.applyTo(binding.constraintParent);
                binding.tail.setRotation(180);
                break;
            case LEFT:
                set.connect(R.id.tail, ConstraintSet.TOP, R.id.constraint_parent, ConstraintSet.TOP, 0);
                set.connect(R.id.tail, ConstraintSet.RIGHT, R.id.textview, ConstraintSet.LEFT, 0);
                set.connect(R.id.tail, ConstraintSet.BOTTOM, R.id.constraint_parent, ConstraintSet.BOTTOM, 0);
                set.connect(R.id.tail, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, 0);

                set.connect(R.id.textview, ConstraintSet.TOP, R.id.constraint_parent, ConstraintSet.TOP, 0);
                set.connect(R.id.textview, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, 0);
                set.connect(R.id.textview, ConstraintSet.BOTTOM, R.id.constraint_parent, ConstraintSet.BOTTOM, 0);
                set.connect(R.id.textview, ConstraintSet.LEFT, R.id.tail, ConstraintSet.RIGHT, 0);

                set.applyTo(binding.constraintParent);
                binding.tail.setRotation(270);
                break;
        }
    }
}
