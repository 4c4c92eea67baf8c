/*
 * Builds a settings row that shows either a snapped, labelled seekbar or a plain system SeekBar,
 * with an optional image, description and image label around it. Callers pick the mode by calling
 * one of the two init methods; each one validates its input, shows one bar and hides the other,
 * and then fills or hides the optional views. In labelled mode, the image and description arrays
 * are indexed by snap position, and a progress listener swaps them as the position changes.
 * setSeekbarProgress later uses whichever bar is visible to decide where the value goes.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normetra.mobile.databinding.SeekbarRowViewBinding;
import com.normetra.mobile.utils.ui.UiUtils;

public class SeekbarRowView extends ConstraintLayout {

    /**
     * Inflated once in init and merged into this layout, so the row's views are children of this
     * ConstraintLayout.
     */
    private SeekbarRowViewBinding binding;

    /**
     * Per-position descriptions for labelled mode, indexed like the label list; null means the
     * description is hidden and the listener skips it.
     */
    private Spannable[] seekbarDescriptions;
    /**
     * Per-position drawable ids for labelled mode, indexed like the label list; null means the
     * image is hidden and the listener skips it.
     */
    private int[] seekbarImageResArray;

    public SeekbarRowView(Context context) {
        super(context);
        init();
    }

    public SeekbarRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = SeekbarRowViewBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    public void initLabeledSeekbarRowView(String[] seekbarLabelList, int currentSeekbarPosition, SpannableString[] seekbarDescriptions, int[] imageResourceIdArray, String seekbarImageLabel) {

        // Each non-null array must have the same length as the label list and be long enough to
        // index the start position; for example, 4 labels with 4 images accept positions 0 to 3,
        // and position 4 throws. When both arrays are null, the upper bound is checked only later
        // by setupSnappedIntervalSeekBar, which also enforces 3 to 5 labels. A null label list
        // fails here with a NullPointerException.
        if(currentSeekbarPosition < 0 || (imageResourceIdArray != null && (currentSeekbarPosition >= imageResourceIdArray.length || imageResourceIdArray.length != seekbarLabelList.length)) || (seekbarDescriptions != null && (currentSeekbarPosition >= seekbarDescriptions.length || seekbarDescriptions.length != seekbarLabelList.length))) {
            throw new IllegalArgumentException("Invalid Seekbar Row View values.  Label, description and image lists must all be the same length when not null, and initial value must be between 0 and " + seekbarLabelList.length);
        }

        // Kept in fields so the progress listener added below always reads the arrays from the
        // latest call.
        this.seekbarDescriptions = seekbarDescriptions;
        this.seekbarImageResArray = imageResourceIdArray;

        displayLabeledSeekbar();

        // image
        if(imageResourceIdArray != null) {
            binding.seekbarImage.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), imageResourceIdArray[currentSeekbarPosition]));
            binding.seekbarImage.setVisibility(View.VISIBLE);
        } else {
            binding.seekbarImage.setVisibility(GONE);
        }

        // description
        if(seekbarDescriptions != null) {
            binding.seekbarDescription.setText(seekbarDescriptions[currentSeekbarPosition]);
            binding.seekbarDescription.setVisibility(View.VISIBLE);
            // Pads the description by the snapped bar's own left and right padding so the text
            // lines up with the ends of the track, while its top and bottom padding stay the same.
            binding.seekbarDescription.setPadding(binding.snappedIntervalSeekbar.getSeekBarPaddingLeft(), binding.seekbarDescription.getPaddingTop(), binding.snappedIntervalSeekbar.getSeekBarPaddingRight(), binding.seekbarDescription.getPaddingBottom());
        } else {
            binding.seekbarDescription.setVisibility(GONE);
        }

        // image label
        if(seekbarImageLabel != null) {
            binding.seekbarImageLabel.setText(seekbarImageLabel);
            binding.seekbarImageLabel.setVisibility(View.VISIBLE);
        } else {
            binding.seekbarImageLabel.setVisibility(GONE);
        }

        // seekbar
        binding.snappedIntervalSeekbar.setupSnappedIntervalSeekBar(seekbarLabelList, currentSeekbarPosition);
        // Each call adds one more listener to the snapped bar; all of them read the fields rather
        // than the arguments, so they follow the latest arrays, and the index they receive is a
        // snap position.
        binding.snappedIntervalSeekbar.addSeekBarProgressChangeListener(i -> {
            if(this.seekbarImageResArray != null) {
                binding.seekbarImage.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), this.seekbarImageResArray[i]));
            }
            if(this.seekbarDescriptions != null) {
                binding.seekbarDescription.setText(this.seekbarDescriptions[i]);
            }
        });
    }

    public void initUnlabeledSeekbarRowView(int initialProgressValue, int maxValue, String seekbarDescription, Integer imageResourceId, String seekbarImageLabel) {

        // Accepts 0 through maxValue inclusive; for example, max 10 allows 0 to 10, and 11 or -1
        // throws.
        if(initialProgressValue < 0 || initialProgressValue > maxValue) {
            throw new IllegalArgumentException(String.format(
                    "Invalid Seekbar Row View values.  initialProgressValue = %1$d; maxValue = %2$d",
                    initialProgressValue, maxValue));
        }

        displayUnlabeledSeekbar();

        // image
        if(imageResourceId != null) {
            binding.seekbarImage.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), imageResourceId));
            binding.seekbarImage.setVisibility(View.VISIBLE);
        } else {
            binding.seekbarImage.setVisibility(GONE);
        }

        // description
        if(seekbarDescription != null) {
            binding.seekbarDescription.setText(seekbarDescription);
            binding.seekbarDescription.setVisibility(View.VISIBLE);
            // The padding is taken from the snapped bar even though that bar is hidden in this
            // mode.
            binding.seekbarDescription.setPadding(binding.snappedIntervalSeekbar.getSeekBarPaddingLeft(), binding.seekbarDescription.getPaddingTop(), binding.snappedIntervalSeekbar.getSeekBarPaddingRight(), binding.seekbarDescription.getPaddingBottom());
        } else {
            binding.seekbarDescription.setVisibility(GONE);
        }

        // image label
        if(seekbarImageLabel != null) {
            binding.seekbarImageLabel.setText(seekbarImageLabel);
            binding.seekbarImageLabel.setVisibility(View.VISIBLE);
        } else {
            binding.seekbarImageLabel.setVisibility(GONE);
        }

        // seekbar
        binding.unlabeledSeekbar.setMax(maxValue);
        // setMax runs first because SeekBar clamps progress to its current max, so reversing the
        // order could cut the initial value short.
        binding.unlabeledSeekbar.setProgress(initialProgressValue);
    }

    private void displayLabeledSeekbar() {
        binding.snappedIntervalSeekbar.setVisibility(View.VISIBLE);
        binding.unlabeledSeekbar.setVisibility(View.GONE);
    }

    private void displayUnlabeledSeekbar() {
        binding.snappedIntervalSeekbar.setVisibility(View.GONE);
        binding.unlabeledSeekbar.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the target bar by its visibility, so the call goes to whichever bar the last init
     * method showed; on the snapped bar, the value is a label index.
     */
    public void setSeekbarProgress(int progress) {
        if(binding.snappedIntervalSeekbar.getVisibility() == VISIBLE) {
            binding.snappedIntervalSeekbar.setProgress(progress);
        } else {
            binding.unlabeledSeekbar.setProgress(progress);
        }
    }

    public void addSeekbarProgressChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        // Sets, and so replaces, the single listener of the plain bar; only the unlabelled mode
        // reports through it.
        binding.unlabeledSeekbar.setOnSeekBarChangeListener(listener);
    }

    public void addSeekbarProgressChangeListener(SnappedIntervalSeekBar.SeekBarProgressChangeListener listener) {
        // Adds to the snapped bar's listener list, so it works alongside the listener that swaps
        // images and descriptions.
        binding.snappedIntervalSeekbar.addSeekBarProgressChangeListener(listener);
    }

    public void setSeekbarContentDescription(CharSequence description) {
        // Applies only to the snapped bar, so it has no effect on the plain bar in unlabelled
        // mode.
        binding.snappedIntervalSeekbar.setSeekBarContentDescription(description);
    }
}
