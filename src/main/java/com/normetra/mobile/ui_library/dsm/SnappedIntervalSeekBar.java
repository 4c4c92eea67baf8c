/*
 * Wraps a system SeekBar so its thumb moves in whole steps, one for each label, and places a
 * clickable text label above each step. setupSnappedIntervalSeekBar sets the step count, rebuilds
 * the labels, and positions them once the bar has a measured width. The inner change listener
 * keeps currentProgress and the bold label in step, then forwards the position to every registered
 * SeekBarProgressChangeListener. A click on a label sets the bar's progress, so clicks take the
 * same path as drags.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.SnappedIntervalSeekbarBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom seekbar implementation that allows for the seekbar head to move in discrete intervals
 * instead of smoothly like system seekbars, with a text label above each interval.
 */
public class SnappedIntervalSeekBar extends ConstraintLayout {

    private SnappedIntervalSeekbarBinding binding;

    /**
     * Index of the bold label; it always matches the bar's progress once setup has run.
     */
    private int currentProgress;
    /**
     * Label views in step order; index i belongs to progress i.
     */
    private List<TextView> textViewLabels = new ArrayList<>();
    /**
     * External listeners in registration order; setup never clears them, so they stay registered
     * across repeated setup calls.
     */
    private List<SeekBarProgressChangeListener> listeners = new ArrayList<>();

    public SnappedIntervalSeekBar(@NonNull Context context) {
        super(context);
        init();
    }

    public SnappedIntervalSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = SnappedIntervalSeekbarBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    /**
     * Initializes the snapping seekbar.  This replaces the seekbar's change listener and existing
     * labels under the seekbar.  The seekbar will configure its labels based on the provided
     * list of strings and the provided initial progress value.  Permitted list string length is
     * between 3 and 5.  Additionally, initialProgressValue must be between 0 and size of list - 1.
     */
    public void setupSnappedIntervalSeekBar(String[] labelList, int initialProgressValue) {
        if(labelList.length < 3 || labelList.length > 5) {
            throw new IllegalArgumentException("SteppedIntervalSeekBar label list size must be between 3 and 5.  Current size -> " + labelList.length);
        }
        if(initialProgressValue < 0 || initialProgressValue >= labelList.length) {
            throw new IndexOutOfBoundsException("SteppedIntervalSeekBar initialProgressValue out of bounds.  Value -> " + initialProgressValue + "; Permitted range for provided list -> 0 to " + (labelList.length - 1));
        }

        // Set before initializeSeekBar because that method moves the bar to this value.
        currentProgress = initialProgressValue;

        initializeSeekBar(labelList.length - 1);

        // Removes the labels from any earlier setup so that repeated calls do not stack labels on
        // top of each other.
        removeExistingTextViewLabels();

        initializeTextViewLabels(labelList);

        // Label positions are computed from measured widths, so they are laid out now only if the
        // bar has already been measured.
        if(binding.snappingSeekBar.getWidth() > 0 && binding.snappingSeekBar.getHeight() > 0) {
            initializeTextViewLabelConstraints();
        } else {
            binding.snappingSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(binding.snappingSeekBar.getWidth() > 0) {
                        // Removed as soon as the first layout with a non-zero width is seen, so
                        // the constraints are built once per setup call and are not rebuilt on
                        // later layouts.
                        binding.snappingSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        initializeTextViewLabelConstraints();
                    }
                }
            });
        }
    }

    private void initializeSeekBar(int labelListSizeMinusOne) {
        // The old listener is detached while max and progress change; otherwise those calls could
        // fire it with an index into the old label list, or into an empty one on the first setup,
        // and throw.
        binding.snappingSeekBar.setOnSeekBarChangeListener(null);
        // Max is the label count minus one, so 5 labels give positions 0 to 4 and the bar has no
        // positions between labels.
        binding.snappingSeekBar.setMax(labelListSizeMinusOne);
        binding.snappingSeekBar.incrementProgressBy(1);
        binding.snappingSeekBar.setProgress(currentProgress);
        binding.snappingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for programmatic setProgress alike, because fromUser is
                // not checked; the previous label is reset before currentProgress moves on.
                textViewLabels.get(currentProgress).setTypeface(null, Typeface.NORMAL);
                SnappedIntervalSeekBar.this.currentProgress = progress;
                textViewLabels.get(currentProgress).setTypeface(null, Typeface.BOLD);

                for(SeekBarProgressChangeListener listener : listeners) {
                    listener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // do nothing
            }
        });
    }

    /**
     * Only the generated labels are removed, so the inflated seekbar stays in place.
     */
    private void removeExistingTextViewLabels() {
        for(TextView textViewLabel : textViewLabels) {
            removeView(textViewLabel);
        }
        textViewLabels.clear();
    }

    private void initializeTextViewLabels(String[] labelList) {
        for(int i = 0; i < labelList.length; i++) {
            String labelText = labelList[i];

            // Each label is styled through a themed context wrapper, so the text style comes from
            // the style resource rather than from this layout's theme.
            TextView textView = new TextView(new ContextThemeWrapper(getContext(), R.style.ssFlowTemplateBodyTextStyle), null, 0);
            textView.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            textView.setPadding(0,0,0,0);
            textView.setGravity(Gravity.CENTER);
            // A generated id is needed because the ConstraintSet refers to each label by its id.
            textView.setId(View.generateViewId());
            textView.setText(labelText);
            textView.setTypeface(null, currentProgress == i ? Typeface.BOLD : Typeface.NORMAL);

            // Copied into its own variable so that each click lambda captures that label's index.
            int labelProgress = i;
            textView.setOnClickListener(view -> binding.snappingSeekBar.setProgress(labelProgress));

            textViewLabels.add(textView);

            addView(textView);
        }
    }

    private void initializeTextViewLabelConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(SnappedIntervalSeekBar.this);
        // Width of the track without the bar's padding; for example, a 440 px bar with 20 px
        // padding on each side gives 400.
        int seekBarWidthAdjusted = binding.snappingSeekBar.getWidth() - binding.snappingSeekBar.getPaddingLeft() - binding.snappingSeekBar.getPaddingRight();
        // Space in this layout that the bar and this layout's padding do not take up; for example,
        // a 480 px layout with no padding around a 440 px bar gives 40.
        int horizontalBias = getWidth() - binding.snappingSeekBar.getWidth() - getPaddingLeft() - getPaddingRight();
        // Distance between neighbouring steps, rounded down by integer division; for example, 400
        // px over 5 labels is 400 / 4 = 100.
        int widthTickOffset = seekBarWidthAdjusted / (textViewLabels.size() - 1);

        for(int i = 0; i < textViewLabels.size(); i++) {
            TextView textViewLabel = textViewLabels.get(i);

            Guideline guideline = new Guideline(getContext());
            guideline.setId(View.generateViewId());
            constraintSet.create(guideline.getId(), ConstraintLayout.LayoutParams.VERTICAL);
            // With the example numbers, the guidelines start at 0 + 20 + 40 = 60 and step by 100
            // up to 460.
            constraintSet.setGuidelineBegin(guideline.getId(), i * widthTickOffset + binding.snappingSeekBar.getPaddingLeft() + horizontalBias);

            // The first label starts at its guideline and extends right, and the last label ends
            // at its guideline; middle labels are tied on both sides and so are centred on it,
            // which keeps the end labels inside the bar.
            if(i == 0) {
                // left side
                constraintSet.connect(
                        textViewLabel.getId(),  // current view label id
                        ConstraintSet.LEFT, // left anchor
                        guideline.getId(),   // anchored to guideline
                        ConstraintSet.RIGHT,    // right anchor
                        0);  // margin
            } else if(i == textViewLabels.size() - 1) {
                // right side
                constraintSet.connect(
                        textViewLabel.getId(),  // current view label id
                        ConstraintSet.RIGHT, // right anchor
                        guideline.getId(),   // anchored to guideline
                        ConstraintSet.LEFT,    // left anchor
                        0);  // margin
            } else {
                // middle
                constraintSet.connect(
                        textViewLabel.getId(),  // current view label id
                        ConstraintSet.LEFT, // left anchor
                        guideline.getId(),   // anchored to guideline
                        ConstraintSet.LEFT,    // left anchor
                        0);  // margin
                constraintSet.connect(
                        textViewLabel.getId(),  // current view label id
                        ConstraintSet.RIGHT, // right anchor
                        guideline.getId(),   // anchored to guideline
                        ConstraintSet.RIGHT,    // right anchor
                        0);  // margin
            }

            constraintSet.connect(
                    textViewLabel.getId(), // current view label id
                    ConstraintSet.TOP, // top anchor
                    getId(),  // anchored to parent constraint layout
                    ConstraintSet.TOP, // top anchor
                    0); // margin

            // Keeps each label 20 px above the top of the seekbar.
            constraintSet.connect(
                    textViewLabel.getId(),  // current view label id
                    ConstraintSet.BOTTOM,  // bottom anchor
                    binding.snappingSeekBar.getId(),  // anchored to seekbar
                    ConstraintSet.TOP,    // top anchor
                    20);  // bottom margin
        }

        // Applies all the connections at once to the layout's current children.
        constraintSet.applyTo(SnappedIntervalSeekBar.this);
    }

    /**
     * Exposed so that SeekbarRowView can align its description with the ends of the track.
     */
    public int getSeekBarPaddingLeft() {
        return binding.snappingSeekBar.getPaddingLeft();
    }

    public int getSeekBarPaddingRight() {
        return binding.snappingSeekBar.getPaddingRight();
    }

    public void setSeekBarContentDescription(CharSequence description) {
        binding.snappingSeekBar.setContentDescription(description);
    }

    public void addSeekBarProgressChangeListener(SeekBarProgressChangeListener listener) {
        listeners.add(listener);
    }

    public void setProgress(int progress) {
        // Triggers the inner change listener, so the labels and external listeners update just as
        // they do after a drag.
        binding.snappingSeekBar.setProgress(progress);
    }

    public interface SeekBarProgressChangeListener {
        /**
         * @param progress position
         */
        void onProgressChanged(int progress);
    }
}
