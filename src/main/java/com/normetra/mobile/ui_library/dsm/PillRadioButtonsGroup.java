/*
 * Shows a horizontally scrolling row of chips that act as single-choice pills, built from string
 * entries given in XML, as an array, as a list or as an array resource. Every entry path goes
 * through createPillRadioButtonsGroup, which rebuilds the chips with setChipEntries and attaches
 * the inner ChipGroup once. Clicking a chip or calling setCheckedItem walks every chip, styling
 * the matching one as checked and the rest as unchecked. The checked chip's position is reported
 * to the optional listener by looking up its text in the stored entry list.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.normetra.mobile.R;
import com.normetra.mobile.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PillRadioButtonsGroup extends HorizontalScrollView {

    /**
     * The container for all chips. It is created in each constructor before initView, and it
     * becomes a child of this scroll view only when entries are first loaded.
     */
    @NonNull
    private final ChipGroup chipGroup;
    /**
     * Holds the list last passed to setChipEntries. The listener index is derived from it, so it
     * must match the chips' texts.
     */
    private List<String> mChipEntries;
    @Nullable
    private OnPillRadioButtonCheckedListener onPillRadioButtonCheckedListener;

    public PillRadioButtonsGroup(Context context) {
        super(context);

        chipGroup = new ChipGroup(getContext());
        initView();
    }

    public PillRadioButtonsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        chipGroup = new ChipGroup(getContext());
        initView();

        // initView runs first so the padding is already set before applyAttributes may build chips
        // from buttonEntries.
        final TypedArray attributes =
                context
                        .getTheme()
                        .obtainStyledAttributes(attrs, R.styleable.PillRadioButtonsGroup, 0, 0);

        applyAttributes(attributes);
    }

    private void applyAttributes(TypedArray attributes) {
        try {

            final CharSequence[] entries =
                    attributes.getTextArray(R.styleable.PillRadioButtonsGroup_buttonEntries);

            // Without buttonEntries the view stays empty, and the ChipGroup is not attached until
            // an initChipItems call.
            if (entries != null) {
                initChipItems(entries);
            }
        } finally {
            attributes.recycle();
        }
    }

    private void initView() {
        // The padding is horizontal only, and the fading edge hints that more chips lie past the
        // visible area.
        final int padding = getContext().getResources().getDimensionPixelSize(R.dimen.padding_20);
        setPadding(padding, 0, padding, 0);
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(true);
    }

    /**
     * Adds chip items for the given entries
     */
    private void initChipItems(CharSequence[] mChipEntries) {
        // The entries are converted to Strings and copied into a resizable ArrayList, which
        // becomes the stored entry list.
        createPillRadioButtonsGroup(new ArrayList<>(Arrays.asList(Utility.convertToStringArray(mChipEntries))));
    }

    /**
     * Adds chip items for the given entries
     */
    public void initChipItems(String[] mChipEntries) {
        createPillRadioButtonsGroup(new ArrayList<>(Arrays.asList(mChipEntries)));
    }

    /**
     * This overload passes the caller's list on unchanged, so later edits to that list change what
     * the listener index lookup sees.
     */
    public void initChipItems(List<String> mChipEntries) {
        createPillRadioButtonsGroup(mChipEntries);
    }

    /**
     * Adds chip items for the given entries
     */
    public void initChipItems(@ArrayRes int mChipEntries) {
        createPillRadioButtonsGroup(new ArrayList<>(Arrays.asList(getContext().getResources().getStringArray(mChipEntries))));
    }


    /**
     * Sets the entries and adds the chipGroup as a child only if it has no parent yet, so later
     * calls replace the entries without adding the chipGroup again.
     */
    private void createPillRadioButtonsGroup(List<String> mChipEntry) {

        setChipEntries(mChipEntry);

        if (chipGroup.getParent() == null) {
            addView(chipGroup);
        }
    }

    private void createChipView(String mChipEntry) {

        // The style attribute is passed as defStyleAttr, so each chip takes its look from the
        // theme's pillRadioButtonStyle.
        Chip chip = new Chip(getContext(), null, R.attr.pillRadioButtonStyle);

        // A click reruns the selection over all chips, and that pass is also what fires the
        // listener.
        chip.setOnClickListener((v) -> setCheckedItem((Chip) v));
        chip.setText(mChipEntry);
        chipGroup.addView(chip);
    }

    /**
     * Set the list of items for the FilterChips
     */
    public void setChipEntries(List<String> mChipEntry) {
        // Old chips are removed before new ones are added, so repeated calls replace the chips
        // rather than append to them. An empty list leaves no chips.
        chipGroup.removeAllViews();
        mChipEntries = mChipEntry;

        for (String chipItem : mChipEntry) {
            createChipView(chipItem);
        }
    }

    /**
     * Set a specific FilterChip as checked
     */
    public void setCheckedItem(Chip chip) {

        for (int i = 0; i < chipGroup.getChildCount(); i++) {

            Chip chipItem = (Chip) chipGroup.getChildAt(i);

            // Matching is by identity, so a chip that is not in this group leaves every chip
            // unchecked and fires no listener.
            if (chipGroup.getChildAt(i) == chip) {
                setChipCheckedUI(chipItem);
            } else {
                setChipUncheckedUI(chipItem);
            }
        }
    }

    /**
     * Set a specific FilterChip as checked with the index
     */
    public void setCheckedItem(int index) {

        // getChildAt gives null for an index outside 0 to childCount - 1, so such an index is
        // ignored without error.
        Chip chip = (Chip) chipGroup.getChildAt(index);

        if (chip != null) {
            setCheckedItem(chip);
        }
    }

    private void setChipUncheckedUI(Chip chip) {

        chip.setTypeface(Typeface.DEFAULT);
        chip.setChipStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.stroke_width_1));
        chip.setChecked(false);
    }

    private void setChipCheckedUI(Chip chip) {

        chip.setChecked(true);
        chip.setTypeface(Typeface.DEFAULT_BOLD);
        chip.setChipStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.stroke_width_2));

        if (onPillRadioButtonCheckedListener != null) {
            // indexOf returns the first entry with the same text. With entries ["A", "B", "A"],
            // checking the third chip reports 0, and a text missing from the list would report -1.
            onPillRadioButtonCheckedListener.onPillRadioButtonChecked(mChipEntries.indexOf(chip.getText().toString()));
        }
    }

    public void setOnPillRadioButtonCheckedListener(OnPillRadioButtonCheckedListener onPillRadioButtonCheckedListener) {
        this.onPillRadioButtonCheckedListener = onPillRadioButtonCheckedListener;
    }

    /**
     * Receives the position of the checked chip's text in the stored entry list.
     */
    public interface OnPillRadioButtonCheckedListener {
        void onPillRadioButtonChecked(int pillRadioButtonIndex);
    }
}
