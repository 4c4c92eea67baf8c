/*
 * A collapsible card of section rows with a show more/show less button. addSectionRow puts a
 * divider before each row after the first. While collapsed only the first row is visible, and
 * setExpanded shows or hides every later child, dividers included. The button and its divider
 * appear once there are two rows, and the card is GONE while it has none. Three point-of-interest
 * flags pick one icon, which shows on the button only while collapsed.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.databinding.ExpandableCardViewBinding;
import com.normetra.mobile.interfaces.PointOfInterestInterface;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpandableCardView extends FrameLayout implements PointOfInterestInterface {

    private ExpandableCardViewBinding binding;
    private boolean expanded;
    private String showMoreCategoryText;
    /**
     * Rows added and not yet removed, without dividers, kept in step with the content view.
     */
    private List<View> rowsInSection = new ArrayList<>();
    /**
     * Set through the PointOfInterestInterface setters and cleared by clearSection.
     */
    boolean hasInfoPOI = false;
    boolean hasWarningPOI = false;
    boolean hasAlertPOI = false;


    protected void toggleMoreLess() {
        setExpanded(!expanded);
    }


    public ExpandableCardView(@NonNull Context context) {
        super(context);
        init();
    }

    public ExpandableCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandableCardView, 0, 0));
    }

    public ExpandableCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandableCardView, defStyleAttr, 0));
    }

    private void init() {
        binding = ExpandableCardViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Hidden until the first row arrives.
        setVisibility(GONE);
        binding.moreLessButton.setOnClickListener(v -> toggleMoreLess());
    }

    private void applyAttributes(@Nullable TypedArray typedArray) {
        try {
            CharSequence text = typedArray.getText(R.styleable.ExpandableCardView_showMoreCategoryText);
            if (text != null) {
                setShowMoreCategoryText(text.toString());
            }

            // Applied before any row exists, so here it only sets the button's text and icon.
            expanded = typedArray.getBoolean(R.styleable.ExpandableCardView_expanded, false);
            setExpanded(expanded);
        } finally {
            typedArray.recycle();
        }
    }

    public void setShowMoreCategoryText(String showMoreCategoryText) {
        this.showMoreCategoryText = showMoreCategoryText;
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        Resources resources = getResources();

        if (expanded) {
            binding.moreLessButton.setText(R.string.show_less);
            // While expanded, the button shows no point-of-interest icon.
            binding.moreLessButton.setCompoundDrawables(null, null, null, null);
        } else {
            // Text set from XML or through setShowMoreCategoryText replaces the default label.
            if (showMoreCategoryText == null) {
                binding.moreLessButton.setText(R.string.show_more);
            } else {
                binding.moreLessButton.setText(showMoreCategoryText);
            }

            showPointOfInterestIcon(getPointOfInterestDisplayLevel());
        }

        if (binding.contentView.getChildCount() > 1) {
            // Child 0 is the first row and is left as it is; rows and dividers from index 1 on
            // follow the state. Example: for row, divider, row, indices 1 and 2 are hidden when
            // collapsed.
            for (int i = 1; i < binding.contentView.getChildCount(); i++) {
                binding.contentView.getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Adds the provided view to the end of the {@link ExpandableCardView}
     *
     * @param view The view to be added
     */
    public void addSectionRow(View view) {
        rowsInSection.add(view);

        // Any existing child means a row is already there.
        boolean hasHeader = binding.contentView.getChildCount() > 0;

        if (hasHeader) {
            // Divider between the previous row and the new one
            inflate(getContext(), R.layout.horizontal_line_light_gray, binding.contentView);
        }

        binding.contentView.addView(view);

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        // Re-applying the state hides the new divider and row while collapsed. One row gives a
        // single child and no button; adding a second makes three children.
        if (binding.contentView.getChildCount() > 1) {   // Only the first child stays visible when collapsed
            setExpanded(expanded);
            binding.moreLessDivider.getRoot().setVisibility(VISIBLE);
            binding.moreLessButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Removes the provided view from the {@link ExpandableCardView}
     *
     * @param view The view to be removed
     */
    public void removeSectionRow(View view) {
        // Expects a row that was added here earlier; the index arithmetic below relies on it being
        // a child.
        rowsInSection.remove(view);

        int index = binding.contentView.indexOfChild(view);
        int lastChildIndex = binding.contentView.getChildCount() - 1;

        // Example: for row, divider, row, removing the last row at index 2 also removes the
        // divider at index 1 before it.
        if (index == lastChildIndex) {
            if (binding.contentView.getChildCount() > 1) {
                // When the only child is removed there is no divider to drop.
                binding.contentView.removeViewAt(index - 1);
            }

            binding.contentView.removeView(view);
        } else {
            // Removes the following divider
            binding.contentView.removeViewAt(index + 1);
            // Example: for row, divider, row, removing the first row has already dropped the
            // divider at index 1; removing the row now leaves the former second row at index 0.
            binding.contentView.removeView(view);

            // The row now first must show even while collapsed.
            if (binding.contentView.getChildCount() > 0) {
                binding.contentView.getChildAt(0).setVisibility(VISIBLE);
            }
        }

        // With one row left there is nothing to expand, so the button and its divider are hidden.
        if (binding.contentView.getChildCount() <= 1) {
            binding.moreLessDivider.getRoot().setVisibility(GONE);
            binding.moreLessButton.setVisibility(GONE);
        }

        if (binding.contentView.getChildCount() == 0) {
            setVisibility(GONE);
        }
    }

    public boolean containsInSection(View view) {
        return rowsInSection.contains(view);
    }

    public void clearSection() {
        setVisibility(GONE);
        // Collapses before the rows are removed, which resets the button text.
        setExpanded(false);

        binding.contentView.removeAllViews();
        rowsInSection.clear();

        binding.moreLessDivider.getRoot().setVisibility(GONE);
        binding.moreLessButton.setVisibility(GONE);

        hasInfoPOI = false;
        hasWarningPOI = false;
        hasAlertPOI = false;
    }

    private DisplayLevel getPointOfInterestDisplayLevel() {
        // The highest severity wins: with warning and info both set, the result is WARNING.
        if (hasAlertPOI) {
            return DisplayLevel.ALERT;
        } else if (hasWarningPOI) {
            return DisplayLevel.WARNING;
        } else if (hasInfoPOI) {
            return DisplayLevel.INFO;
        }

        return DisplayLevel.NONE;
    }

    private void showPointOfInterestIcon(DisplayLevel displayLevel) {
        Drawable drawable;
        switch (displayLevel) {
            case NONE:
                drawable = null;
                break;
            case INFO:
                drawable = UiUtils.getCompatVectorDrawable(
                        getContext(),
                        R.drawable.ic_poi_icon_info_18dp
                );
                break;
            case WARNING:
                drawable = UiUtils.getCompatVectorDrawable(
                        getContext(),
                        R.drawable.ic_poi_icon_warning_18dp
                );
                break;
            case ALERT:
                drawable = UiUtils.getCompatVectorDrawable(
                        getContext(),
                        R.drawable.ic_poi_icon_alert_18dp
                );
                break;
            default:
                // Reached only by an enum value other than the four handled above.
                throw new IllegalStateException("Unexpected value: " + displayLevel);
        }

        // The intrinsic-bounds variant sizes the drawable itself; a null drawable removes the
        // icon.
        binding.moreLessButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public List<View> getRowsInSection() {
        // Returns the live list, not a copy, so changes made by callers change what
        // containsInSection reports.
        return rowsInSection;
    }

    @Override
    public void setHasInfoPOI(boolean hasInfoPOI) {
        this.hasInfoPOI = hasInfoPOI;
        // While expanded the button shows no icon; collapsing later redraws it from the flags.
        if (!expanded) showPointOfInterestIcon(getPointOfInterestDisplayLevel());
    }

    @Override
    public void setHasWarningPOI(boolean hasWarningPOI) {
        this.hasWarningPOI = hasWarningPOI;
        if (!expanded) showPointOfInterestIcon(getPointOfInterestDisplayLevel());
    }

    @Override
    public void setHasAlertPOI(boolean hasAlertPOI) {
        this.hasAlertPOI = hasAlertPOI;
        if (!expanded) showPointOfInterestIcon(getPointOfInterestDisplayLevel());
    }
}
