/*
 * Builds a titled card whose rows sit in a content container, with a divider between each pair of
 * rows. Views added to this layout, from XML or through addView, are moved into the card by
 * addSectionRow, except for the four base views of the inflated layout. rowsInSection records the
 * rows in order, which lets removeSectionRow tell rows from dividers when it removes a row
 * together with its neighbouring divider. Adding a row shows the section, and emptying it or
 * calling clearSection hides it. Title, supporting text, error banner, card colour, elevation and
 * layout animation are set through attributes or setters.
 */
package com.normetra.mobile.ui_library.dsm;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.dsm.BannerType;
import com.normetra.mobile.databinding.SensorSettingsSectionBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Take advantage of this component whenever you need a Card with rows added programatically
 */

public class SectionViewGroup extends LinearLayout {

    /**
     * Rows in insertion order; replaceSectionRow keeps a row's slot. The list holds rows only,
     * never dividers, which is how removeSectionRow tells the two apart.
     */
    private List<View> rowsInSection = new ArrayList<>();
    /**
     * Read each time a row is added, so changing it affects only later rows and leaves existing
     * dividers in place.
     */
    private boolean displayDividers = true;
    private SensorSettingsSectionBinding binding;

    public SectionViewGroup(final Context context) {
        super(context);
        init();
    }

    public SectionViewGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
        final TypedArray attributes =
                context
                        .getTheme()
                        .obtainStyledAttributes(attrs, R.styleable.SensorSettingsSection, 0, 0);

        applyAttributes(attributes);
    }

    public SectionViewGroup(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
        final TypedArray attributes =
                context
                        .getTheme()
                        .obtainStyledAttributes(attrs, R.styleable.SensorSettingsSection, defStyle, 0);

        applyAttributes(attributes);
    }

    private void applyAttributes(TypedArray attributes) {
        try {
            setTitle(attributes.getText(R.styleable.SensorSettingsSection_sectionTitle));
            // Falls back to the bgSurface colour when no color attribute is given.
            setCardViewBackgroundColor(attributes.getColor(R.styleable.SensorSettingsSection_color, getResources().getColor(com.normetra.mobile.compose_ui.R.color.bgSurface)));
            boolean enableElevation = attributes.getBoolean(R.styleable.SensorSettingsSection_enableElevation, true);
            if (!enableElevation) {
                // Elevation is on by default, so the card keeps its own elevation unless
                // enableElevation is set to false.
                disableElevation();
            }
            if (attributes.getBoolean(R.styleable.SensorSettingsSection_animateLayoutChanges, false)) {
                // A LayoutTransition on the content container animates rows and dividers as they
                // are added and removed.
                binding.sectionContent.setLayoutTransition(new LayoutTransition());
            }
        } finally {
            attributes.recycle();
        }
    }

    public void disableElevation() {
        binding.sectionCard.setCardElevation(0);
    }

    private void setCardViewBackgroundColor(int backgroundColor) {
        binding.sectionCard.setCardBackgroundColor(backgroundColor);
    }

    public void setTitle(final CharSequence title) {
        // A null title hides the view but keeps its old text.
        if (title != null) {
            binding.sectionTitle.setText(title);
            binding.sectionTitle.setVisibility(VISIBLE);
        } else {
            binding.sectionTitle.setVisibility(GONE);
        }
    }

    public void setSupportingText(final CharSequence supportingText) {
        setSupportingText(supportingText, 0);
    }

    public void setSupportingText(final CharSequence supportingText, @DrawableRes int drawableStart) {
        if (supportingText != null) {
            binding.sectionSupportingText.setText(supportingText);

            // With 0, any compound drawable set earlier is left in place, not cleared.
            if (drawableStart != 0) {
                binding.sectionSupportingText.setCompoundDrawablesWithIntrinsicBounds(drawableStart, 0, 0, 0);
            }

            binding.sectionSupportingText.setVisibility(VISIBLE);
        } else {
            binding.sectionSupportingText.setVisibility(GONE);
        }
    }

    public void setDisplayDividers(boolean displayDividers) {
        this.displayDividers = displayDividers;
    }

    public boolean isSectionTitleSet() {
        // Checks the text length only, not visibility, so a title hidden by setTitle(null) after
        // being set still counts.
        return binding.sectionTitle.length() > 0;
    }

    public void initBanner(final BannerType bannerType,
                           final CharSequence errorTitle,
                           final CharSequence errorMessage,
                           OnClickListener onClickListener) {
        binding.sectionError.init(bannerType, errorTitle, errorMessage, onClickListener);
    }

    public void initBanner(final BannerType bannerType,
                           @StringRes final int errorTitle,
                           @StringRes final Integer errorMessage,
                           OnClickListener onClickListener) {
        binding.sectionError.init(bannerType, errorTitle, errorMessage, onClickListener);
    }

    public void displayError(boolean show) {
        binding.sectionError.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void init() {
        // The base views inflated here are also added to this layout and pass through onViewAdded,
        // where their ids keep them in place.
        binding = SensorSettingsSectionBinding.inflate(LayoutInflater.from(getContext()), this);
        setOrientation(LinearLayout.VERTICAL);
    }

    @CallSuper
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // The base layout contains the title, card, error banner and supporting text,
        // so every other added view is moved into the section as a "row"
        if (child.getId() != R.id.section_title
                && child.getId() != R.id.section_card
                && child.getId() != R.id.section_error
                && child.getId() != R.id.section_supporting_text) {
            // The child is detached from this layout before addSectionRow adds it to the content
            // container. Adding it there does not call this method again, because onViewAdded
            // fires only for direct children of this layout.
            removeView(child);
            addSectionRow(child);
        }
    }

    public void addSectionRow(@NonNull View sectionRow) {
        rowsInSection.add(sectionRow);
        // A divider goes before every row except the first, giving a row, divider, row order, so
        // three rows make five children.
        if (displayDividers && binding.sectionContent.getChildCount() > 0) {
            inflate(
                    getContext(),
                    R.layout.settings_list_item_divider,
                    binding.sectionContent
            );
        }

        binding.sectionContent.addView(sectionRow);

        // A section hidden by clearSection or by losing its last row becomes visible again when
        // its next row is added.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * This relies on the row, divider, row layout: a last row drops the divider before it, any
     * other row drops the divider after it. A neighbour that is itself a row is kept. A view not
     * in the section gives index -1; the first child is then removed only if it is not a row.
     */
    public void removeSectionRow(@NonNull View sectionRow) {
        // The row is removed from the list first, so the neighbour checks below see only the
        // remaining rows.
        rowsInSection.remove(sectionRow);

        // Example with children [A, d1, B, d2, C]: removing C at index 4 removes d2 and then C,
        // giving [A, d1, B]. Removing A at index 0 removes d1 and then A, giving [B, d2, C].
        final int indexOfView = binding.sectionContent.indexOfChild(sectionRow);
        final int childCount = binding.sectionContent.getChildCount();

        // If removed view is last in the section
        if (indexOfView == childCount - 1) {
            // Remove the divider before the view
            if (childCount > 1
                    && !rowsInSection.contains(binding.sectionContent.getChildAt(indexOfView - 1))) {
                // The childCount > 1 check keeps index -1 from being used when the row is the only
                // child.
                binding.sectionContent.removeViewAt(indexOfView - 1);
            }

            // Remove the view
            binding.sectionContent.removeView(sectionRow);

            // If view is not last in the section
        } else {
            // Remove the divider after the view
            if (!rowsInSection.contains(binding.sectionContent.getChildAt(indexOfView + 1))) {
                binding.sectionContent.removeViewAt(indexOfView + 1);
            }
            // Remove the view
            binding.sectionContent.removeView(sectionRow);
        }

        // Hide the section if no views are left, so we aren't
        // just left with a blank card
        if (binding.sectionContent.getChildCount() == 0) {
            setVisibility(GONE);
        }
    }

    public void replaceSectionRow(@Nullable View currentSectionRow, @NonNull View newSectionRow) {

        // A null or unknown current row falls back to appending the new row, which adds a divider
        // when one is needed.
        if (containsInSection(currentSectionRow)) {
            rowsInSection.set(rowsInSection.indexOf(currentSectionRow), newSectionRow);

            final int indexOfView = binding.sectionContent.indexOfChild(currentSectionRow);

            // The new row takes the old row's exact child index, so the dividers around it stay as
            // they are.
            binding.sectionContent.removeViewAt(indexOfView);
            binding.sectionContent.addView(newSectionRow, indexOfView);
        } else {
            addSectionRow(newSectionRow);
        }
    }

    public View getSectionRowAt(final int position) {
        // Positions count rows only, not dividers. A position outside the row list throws
        // IndexOutOfBoundsException.
        return rowsInSection.get(position);
    }

    public boolean containsInSection(View sectionRow) {
        return rowsInSection.contains(sectionRow);
    }


    public void clearSection() {
        // The section is hidden before it is emptied, and the next addSectionRow shows it again.
        setVisibility(GONE);
        binding.sectionContent.removeAllViews();
        rowsInSection.clear();
    }

    public List<View> getRowsInSection() {
        // Returns the tracked list itself, so callers that modify it change what removeSectionRow
        // and replaceSectionRow rely on.
        return rowsInSection;
    }
}
