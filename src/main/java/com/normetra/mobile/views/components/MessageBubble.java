/*
 * Shows a short text in a bubble with a tail image that can sit on any of its four sides, fading
 * in and out on a timer. Construction inflates the layout, binds the parent layout, text and tail
 * views, and applies any XML attributes, then leaves the view GONE and fully transparent.
 * setTailPosition and setTailMarginAlignment rebuild ConstraintLayout rules on the bound parent,
 * so they depend on the bindings made in init. show posts showRunnable, which fades the bubble in
 * and schedules hideRunnable on the same Handler, and hide replaces any pending fade-out with an
 * immediate one.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

public class MessageBubble extends FrameLayout {
    /**
     * Delay in milliseconds between the fade-in starting and the fade-out being posted; show(int)
     * overwrites it, so the new value also applies to later calls of show().
     */
    private long             showMillisecs = 3000;
    /**
     * Both runnables go through this one Handler, which lets removeCallbacks cancel a pending
     * fade-out before another is queued; with no arguments it uses the looper of the thread that
     * builds the view.
     */
    private Handler          mHandler      = new Handler();

    @BindView(R.id.constraint_parent)
    protected ConstraintLayout parent;

    @BindView(R.id.textview)
    protected TextView         bodyText;
    @BindView(R.id.tail)
    protected ImageView        tail;

    /**
     * Side of the bubble the tail sits on; the ids are the integer values read from the XML
     * tailPosition attribute.
     */
    public enum TailPosition {
        TOP(0),
        RIGHT(1),
        BOTTOM(2),
        LEFT(3);

        final int id;

        TailPosition(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear search over the four constants that returns null for any id not listed, e.g. 7,
         * so callers check the result before passing it to setTailPosition.
         */
        public static TailPosition getById(int id) {
            for (TailPosition tailPosition : values()) {
                if(tailPosition.getId() == id)
                    return tailPosition;
            }
            return null;
        }
    }

    /**
     * Which edge of the parent is kept free of the tail margin in setTailMarginAlignment; the ids
     * match the tailMarginAlignment XML attribute.
     */
    public enum TailMarginAlignment {
        RIGHT(1),
        LEFT(2);

        final int id;

        TailMarginAlignment(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Returns null for an unknown id, including the -1 default that applyAttributes uses when
         * the attribute is absent.
         */
        public static TailMarginAlignment getById(int id) {
            for (TailMarginAlignment tailMarginAlignment : values()) {
                if(tailMarginAlignment.getId() == id)
                    return tailMarginAlignment;
            }
            return null;
        }
    }

    /*
    Java Constructors
     */

    public MessageBubble(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public MessageBubble(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MessageBubble(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /*
    Custom Java Constructors
     */

    public MessageBubble(@NonNull Context context, TailPosition tailPosition, CharSequence message) {
        // The fields are bound in init, so the tail and text can only be set after it runs.
        super(context);
        init(context, null);
        setTailPosition(tailPosition);
        setText(message);
    }


    /**
     * Inflates the layout into this view and binds the three fields; in the layout editor binding
     * is skipped and the fields stay null.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.message_bubble, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }

        if (attrs != null) {
            // Load the styled attributes set in XML.
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MessageBubble);
            applyAttributes(arr);
        }

        // Starting GONE at alpha 0 means the first show() fades in from fully transparent.
        setVisibility(GONE);
        setAlpha(0.0f);
    }

    /**
     * Applies each setting only when it is present and valid: text only if not null, the tail
     * position only for ids 0 to 3, and the margin only when it is non-zero and the alignment id
     * is 1 or 2. For example, tailMargin 24 with alignment 2 calls setTailMarginAlignment(24,
     * LEFT), while tailMargin 24 with no alignment is ignored. The margin is applied after the
     * position because setTailPosition clears the tail's side constraints. The array is recycled
     * in finally, so the caller must not use it afterwards.
     */
    public void applyAttributes(TypedArray arr) {
        if (arr != null) {
            try {
                //Set Message Bubble Text
                String text = arr.getString(R.styleable.MessageBubble_text);
                if (text != null) {
                    setText(text);
                }

                //Set Message Bubble Tail Position
                int tailPosId = arr.getInt(R.styleable.MessageBubble_tailPosition, -1);
                if (tailPosId != -1 && TailPosition.getById(tailPosId) != null) {
                    setTailPosition(TailPosition.getById(tailPosId));
                }

                //Set Message Bubble Tail Margin
                int marginVal = arr.getInt(R.styleable.MessageBubble_tailMargin, 0);

                //Set Message Bubble Tail Margin Alignment
                int marginAlignId = arr.getInt(R.styleable.MessageBubble_tailMarginAlignment, -1);


                if (marginVal != 0 && TailMarginAlignment.getById(marginAlignId) != null) {
                    setTailMarginAlignment(marginVal, TailMarginAlignment.getById(marginAlignId));
                }
            } finally {
                arr.recycle();
            }
        }
    }

    //show current messageBubble
    public void show() {
        // Visibility changes at once, but the fade-in only starts when the Handler runs
        // showRunnable.
        setVisibility(VISIBLE);
        mHandler.post(showRunnable);

    }

    //show current messageBubble for the given time
    public void show(int displayTime) {
        // The int is widened into the long field and stays in effect for later show() calls.
        showMillisecs = displayTime;
        setVisibility(VISIBLE);
        mHandler.post(showRunnable);

    }

    //hides current messageBubble
    public void hide() {
        // Removing the scheduled fade-out before posting a new one keeps only one hide queued.
        mHandler.removeCallbacks(hideRunnable);
        mHandler.post(hideRunnable);
    }


    public void setText(CharSequence text) {
        bodyText.setText(text);
    }

    /**
     * Re-anchors the tail's left and right to both edges of the parent, with marginValue in pixels
     * on the edge opposite the named side and 0 on the named side, then applies the result. The
     * tail's vertical constraints and all text constraints are kept from the cloned set. A null
     * alignment throws NullPointerException at the switch.
     */
    public void setTailMarginAlignment(int marginValue, TailMarginAlignment tailPosition) {
        ConstraintSet set = new ConstraintSet();
        set.clone(parent);
        switch (tailPosition) {
            case RIGHT:
                set.clear(R.id.tail, ConstraintSet.RIGHT);
                set.clear(R.id.tail, ConstraintSet.LEFT);
                set.connect(R.id.tail, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, 0);
                set.connect(R.id.tail, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, marginValue);
                set.applyTo(parent);
                break;
            case LEFT:
                set.clear(R.id.tail, ConstraintSet.RIGHT);
                set.clear(R.id.tail, ConstraintSet.LEFT);
                set.connect(R.id.tail, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, marginValue);
                set.connect(R.id.tail, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, 0);
                set.applyTo(parent);
                break;
        }
    }


    /**
     * Clears every side of both the tail and the text, then chains the two on the chosen side (TOP
     * puts the tail's bottom against the text's top) and pins every other side to the parent. The
     * tail is rotated 0, 90, 180 or 270 degrees clockwise for TOP, RIGHT, BOTTOM and LEFT, so one
     * image serves all four sides. Because the tail's left and right are cleared, any earlier tail
     * margin is lost. tailPosition must not be null.
     */
    public void setTailPosition(TailPosition tailPosition) {
        ConstraintSet set = new ConstraintSet();
        set.clone(parent);
        // Reset the tail position.
        set.clear(R.id.tail, ConstraintSet.TOP);
        set.clear(R.id.tail, ConstraintSet.RIGHT);
        set.clear(R.id.tail, ConstraintSet.BOTTOM);
        set.clear(R.id.tail, ConstraintSet.LEFT);
        set.clear(R.id.textview, ConstraintSet.TOP);
        set.clear(R.id.textview, ConstraintSet.RIGHT);
        set.clear(R.id.textview, ConstraintSet.BOTTOM);
        set.clear(R.id.textview, ConstraintSet.LEFT);

        switch (tailPosition) {
            case TOP:
                set.connect(R.id.tail, ConstraintSet.TOP, R.id.constraint_parent, ConstraintSet.TOP, 0);
                set.connect(R.id.tail, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, 0);
                set.connect(R.id.tail, ConstraintSet.BOTTOM, R.id.textview, ConstraintSet.TOP, 0);
                set.connect(R.id.tail, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, 0);
                set.connect(R.id.textview, ConstraintSet.TOP, R.id.tail, ConstraintSet.BOTTOM, 0);
                set.connect(R.id.textview, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, 0);
                set.connect(R.id.textview, ConstraintSet.BOTTOM, R.id.constraint_parent, ConstraintSet.BOTTOM, 0);
                set.connect(R.id.textview, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, 0);
                set.applyTo(parent);
                tail.setRotation(0);
                break;
            case RIGHT:
                set.connect(R.id.tail, ConstraintSet.TOP, R.id.constraint_parent, ConstraintSet.TOP, 0);
                set.connect(R.id.tail, ConstraintSet.RIGHT, R.id.constraint_parent, ConstraintSet.RIGHT, 0);
                set.connect(R.id.tail, ConstraintSet.LEFT, R.id.textview, ConstraintSet.RIGHT, 0);
                set.connect(R.id.tail, ConstraintSet.BOTTOM, R.id.constraint_parent, ConstraintSet.BOTTOM, 0);
                set.connect(R.id.textview, ConstraintSet.TOP, R.id.constraint_parent, ConstraintSet.TOP, 0);
                set.connect(R.id.textview, ConstraintSet.RIGHT, R.id.tail, ConstraintSet.LEFT, 0);
                set.connect(R.id.textview, ConstraintSet.BOTTOM, R.id.constraint_parent, ConstraintSet.BOTTOM, 0);
                set.connect(R.id.textview, ConstraintSet.LEFT, R.id.constraint_parent, ConstraintSet.LEFT, 0);
                set.applyTo(parent);
                tail.setRotation(90);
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
                set.applyTo(parent);
                tail.setRotation(180);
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
                set.applyTo(parent);
                tail.setRotation(270);
                break;
        }
    }


    /**
     * Fades to transparent over 500 ms and leaves visibility unchanged, so a hidden bubble stays
     * VISIBLE at alpha 0.
     */
    private Runnable hideRunnable = () -> {
        animate().alpha(0.0f).setDuration(500).start();
    };

    /**
     * For example, show() at 0 ms and again at 2000 ms with the default 3000 ms moves the fade-out
     * from 3000 ms to 5000 ms, and the delay counts from the start of the 500 ms fade-in.
     */
    private Runnable showRunnable = () -> {
        // If it is showing we should reset the visibility delay.
        mHandler.removeCallbacks(hideRunnable);
        animate().alpha(1.0f).setDuration(500).start();
        mHandler.postDelayed(hideRunnable, showMillisecs);
    };
}
