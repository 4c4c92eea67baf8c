package com.normetra.mobile.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>{@link SnappedIntervalSeekbar} displays a {@link SeekBar} that snaps to fixed steps, with between 3-5
 * labels located under certain portions of the {@link SeekBar}'s thumb travel range.
 */
public class SnappedIntervalSeekbar extends ConstraintLayout {

    /**
     * Implement this interface to update listeners when the snapped seekbar progress changes.
     */
    public interface SeekbarProgressChangeListener {
        /**
         * Callback called when the snapped seekbar progress changes.
         * @param displayIndex The integer value that matches the index of the String label list given in {@link #setupSnappedIntervalSeekbar(String[], int)} for the snapped progress value.
         */
        void onProgressChanged(int displayIndex);
    }

    /**
     * The current snapped-to value index for the seekbar.
     */
    private int currentProgress;

    /**
     * The list of {@link TextView}s that are the labels for each snap value of the seekbar.
     */
    private List<TextView> textViewLabels = new ArrayList<TextView>();

    /**
     * The list of listeners subscribed to seekbar snapped progress.
     */
    private List<SeekbarProgressChangeListener> listeners = new ArrayList<>();

    @BindView(R.id.snapping_seekbar)
    protected SeekBar seekbar;

    public SnappedIntervalSeekbar(Context context) {
        super(context);
        init();
    }

    public SnappedIntervalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.snapped_interval_seekbar, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    /**
     * Initialize the snapped seekbar by giving it a minimum of 3 labels and a maximum of 5
     * @param displayLabels a String[] containing strings that serve as labels to be displayed under the seekbar and their order in the index of the array from 0 to N-1 corresponds to each seekbar snap location
     * @param initialProgressValue A data value that matches the index of the String label list to be shown as the initial seekbar step value
     */
    public void setupSnappedIntervalSeekbar(String[] displayLabels, int initialProgressValue) {
        // Only 3 to 5 labels are accepted; the layout below spaces one label per snap step.
        if(displayLabels.length < 3 || displayLabels.length > 5) {
            throw new IllegalArgumentException("SteppedIntervalSeekbar label list size must be between 3 and 5.  Current size -> " + displayLabels.length);
        }
        // The initial index must name a real label, since label styling indexes textViewLabels
        // with it.
        if(initialProgressValue < 0 || initialProgressValue >= displayLabels.length) {
            throw new IndexOutOfBoundsException("SteppedIntervalSeekbar initialProgressValue out of bounds.  Value -> " + initialProgressValue + "; Permitted range for provided list -> 0 to " + (displayLabels.length - 1));
        }
        currentProgress = initialProgressValue;

        // Setup seekbar and remove all old labels
        initializeSeekbar(displayLabels.length - 1);
        // Labels from an earlier setup are removed first so repeated setup calls do not stack old
        // label views.
        removeExistingTextViewLabels();
        initializeTextViewLabels(displayLabels);

        // Wait until the view is "laid out" to make sure the getWidth() call on
        // the seekbar will work for getting its actual size in the view hierarchy
        if(seekbar.getWidth() > 0 && seekbar.getHeight() > 0) {
            initializeTextViewLabelConstraints();
        } else {
            // Before layout the seekbar width is 0 and the guideline offsets would all collapse,
            // so placement waits for the first pass with a real width.
            seekbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(seekbar.getWidth() > 0) {
                        // Removed at once so labels are positioned only once, not on every later
                        // layout pass.
                        seekbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        initializeTextViewLabelConstraints();
                    }
                }
            });
        }
    }

    private void initializeSeekbar(int maxNumberOfSteps) {
        // Detached while max and progress are reset, so the old listener does not fire against
        // labels that are about to be replaced.
        seekbar.setOnSeekBarChangeListener(null);
        seekbar.setMax(maxNumberOfSteps);
        seekbar.incrementProgressBy(1);
        seekbar.setProgress(currentProgress);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // currentProgress still holds the previous step here, so this un-bolds the old
                // label before the new one is bolded.
                textViewLabels.get(currentProgress).setTypeface(null, Typeface.NORMAL);
                currentProgress = progress;
                textViewLabels.get(currentProgress).setTypeface(null, Typeface.BOLD);

                // Listeners hear every change, including setProgress() calls and label taps, not
                // only drags.
                for(SeekbarProgressChangeListener listener : listeners) {
                    listener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void removeExistingTextViewLabels() {
        for(TextView label : textViewLabels) {
            this.removeView(label);
        }

        textViewLabels.clear();
    }

    private void initializeTextViewLabels(String[] displayLabels) {
        String label;
        // Now loop through the list that was passed in to build the label views
        for(int i = 0; i < displayLabels.length; i++) {
            label = displayLabels[i];
            // Themed wrapper applies the body text style; default style attr 0 keeps other
            // defaults out.
            TextView textViewLabel = new TextView(new ContextThemeWrapper(getContext(), R.style.ssFlowTemplateBodyTextStyle), null, 0);

            LayoutParams textLabelLayoutParams =
                    new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewLabel.setLayoutParams(textLabelLayoutParams);
            textViewLabel.setPadding(0,0,0,0);
            textViewLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // A generated id is needed because ConstraintSet addresses views by id.
            textViewLabel.setId(generateViewId());
            textViewLabel.setText(label);
            textViewLabel.setTypeface(null, (currentProgress == i) ? Typeface.BOLD : Typeface.NORMAL);

            final int labelIndex = i;
            // Tapping a label moves the thumb, which in turn runs the seekbar listener to restyle
            // labels and notify.
            textViewLabel.setOnClickListener(v -> seekbar.setProgress(labelIndex));

            textViewLabels.add(textViewLabel);
            this.addView(textViewLabel);
        }
    }

    private void initializeTextViewLabelConstraints() {
        ConstraintSet set = new ConstraintSet();
        set.clone(this);

        // Track width excludes seekbar padding, where the thumb cannot travel.
        int seekbarTrackWidth = seekbar.getWidth() - seekbar.getPaddingLeft() - seekbar.getPaddingRight();
        // Space to the left of the seekbar inside this layout, used as the base for every
        // guideline.
        int seekbarLeadingPositionOffset = getWidth() - seekbar.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        // Integer division; e.g. a 300px track with 4 labels gives steps 100px apart, with any
        // remainder lost at the right end.
        int incrementOffset = seekbarTrackWidth / (textViewLabels.size() - 1);

        for(int i = 0; i < textViewLabels.size(); i++) {
            TextView textViewLabel = textViewLabels.get(i);

            Guideline guideline = new Guideline(getContext());
            guideline.setId(generateViewId());
            set.create(guideline.getId(), ConstraintSet.VERTICAL_GUIDELINE);
            set.setGuidelineBegin(guideline.getId(), seekbarLeadingPositionOffset + (incrementOffset * i) + seekbar.getPaddingLeft());

            // The first label starts at its guideline and the last ends at its guideline so
            // neither hangs past the track ends; middle labels are centred on theirs.
            if(i == 0) {
                set.connect(textViewLabel.getId(), ConstraintSet.LEFT, guideline.getId(), ConstraintSet.RIGHT, 0);
            } else if (i == textViewLabels.size() - 1) {
                set.connect(textViewLabel.getId(), ConstraintSet.RIGHT, guideline.getId(), ConstraintSet.LEFT, 0);
            } else {
                set.connect(textViewLabel.getId(), ConstraintSet.LEFT, guideline.getId(), ConstraintSet.LEFT, 0);
                set.connect(textViewLabel.getId(), ConstraintSet.RIGHT, guideline.getId(), ConstraintSet.RIGHT, 0);
            }

            set.connect(textViewLabel.getId(), ConstraintSet.TOP, this.getId(), ConstraintSet.TOP, 0);
            // Labels sit above the seekbar with a 20px gap.
            set.connect(textViewLabel.getId(), ConstraintSet.BOTTOM, seekbar.getId(), ConstraintSet.TOP, 20);
        }
        set.applyTo(this);
    }

    public int getSeekbarPaddingLeft() {
        return seekbar.getPaddingLeft();
    }

    public int getSeekbarPaddingRight() {
        return seekbar.getPaddingRight();
    }

    /**
     * Set the content description of the seekbar for accessibility
     * @param seekbarDescription The user-facing string value of the seekbar to be used by accessibility services to describe the seekbar
     */
    public void setSeekbarContentDescription(CharSequence seekbarDescription) {
        seekbar.setContentDescription(seekbarDescription);
    }

    /**
     * Adds a listener for seekbar progress change so class consumers can respond to changes
     * @param listener the listener
     */
    public void addSeekbarProgressChangeListener(@NonNull SeekbarProgressChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Use this to set the current progress of the seekbar and updates any applicable listeners
     * @param progress the integer index of the String[] label displayed on the seekbar that shows the point where its thumb should be positioned
     */
    public void setProgress(int progress) {
        this.seekbar.setProgress(progress);
    }
}
