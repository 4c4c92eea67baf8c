/*
 * A card that lists rows with a divider line between each pair, showing only its first child while
 * collapsed and every child while expanded, with a more/less button that toggles between the two.
 * addSectionRow puts a divider before every row after the first, so the children alternate row,
 * divider, row; setExpanded hides or shows every child after index 0, dividers included.
 * rowsInSection tracks only the added rows, apart from the divider children. Styled attributes
 * supply a category name for the "show more" label and the starting expanded state.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableCardView extends FrameLayout {
    private boolean expanded;
    /**
     * Only the rows passed to addSectionRow; the divider views are children of sectionContent but
     * never appear here.
     */
    private List<View> rowsInSection = new ArrayList<>();
    private String categoryName;
    // Views
    @BindView(R.id.content_view) protected LinearLayout sectionContent;
    @BindView(R.id.more_less_divider) protected View moreLessDivider;
    @BindView(R.id.more_less_button) protected Button moreLessButton;

    public ExpandableCardView(@NonNull Context context) {
        super(context);
        init();
    }

    public ExpandableCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        // Only the constructors that take attributes read the styled values; the one-argument
        // constructor starts collapsed with no category name.
        applyAttributes(context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.ExpandableCardView, 0, 0));
    }

    public ExpandableCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.ExpandableCardView, defStyleAttr, 0));
    }

    private void init() {
        inflate(getContext(), R.layout.expandable_card_view, this);
        // In the layout editor binding is skipped, so the bound view fields stay null there.
        if (!this.isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    private void applyAttributes(TypedArray a) {
        try {
            // index 0: category name, index 1: expanded
            CharSequence categoryName = a.getText(0);
            if (categoryName != null) setCategoryName(categoryName.toString());

            // A missing attribute means collapsed.
            expanded = a.getBoolean(1, false);
            setExpanded(expanded);

        } finally {
            a.recycle();
        }
    }

    /**
     * The new name appears on the button only at the next setExpanded call.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @OnClick(R.id.more_less_button)
    protected void toggleMoreLess() {
        setExpanded(!expanded);
    }

    /**
     * Example: with rows A and B the children are A, a divider and B; collapsing hides the divider
     * and B and leaves A.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        Resources resources = getResources();

        // Set the card's more/less button
        if (this.expanded) {
            moreLessButton.setText(R.string.show_less);
        } else {
            if (categoryName == null) {
                moreLessButton.setText(R.string.show_more);
            } else {
                moreLessButton.setText(resources.getString(R.string.show_more_category, categoryName));
            }
        }

        // Set the content view
        if (sectionContent.getChildCount() > 1) { // if more than the default 1 row
            for (int i = 1; i < sectionContent.getChildCount(); i++) {
                sectionContent.getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }

    /**
     * A divider goes in only when content already exists, so the first row has none above it.
     */
    public void addSectionRow(View sectionRow) {
        rowsInSection.add(sectionRow);
        if (sectionContent.getChildCount() > 0) {
            inflate(getContext(), R.layout.horizontal_line_light_gray, sectionContent);
        }
        sectionContent.addView(sectionRow);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        if (sectionContent.getChildCount() > 1) {
            // re-apply the expanded state so collapsed rows stay hidden
            setExpanded(expanded);
            // The divider and the more/less button appear only once there are two or more
            // children.
            moreLessDivider.setVisibility(VISIBLE);
            moreLessButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Removes the divider next to the row. Example with children A, d1, B, d2, C: removing B,
     * which is not last, drops d2 and then B, leaving A, d1, C; removing C drops d2; removing A
     * drops d1, and B becomes first and is shown.
     */
    public void removeSectionRow(View sectionRow) {
        rowsInSection.remove(sectionRow);
        int viewIndex = sectionContent.indexOfChild(sectionRow);
        int totalContent = sectionContent.getChildCount();
        // if the row is at last, delete the divider above it
        if (viewIndex == totalContent - 1) {
            if (totalContent > 1) sectionContent.removeViewAt(viewIndex - 1);
            sectionContent.removeView(sectionRow);
        } else {
            sectionContent.removeViewAt(viewIndex + 1);
            sectionContent.removeView(sectionRow);
            // The row now first must show even while collapsed.
            if (sectionContent.getChildCount() > 0) sectionContent.getChildAt(0).setVisibility(VISIBLE);
        }

        // With one child or none there is nothing to toggle, so the button and its divider are
        // hidden.
        if (sectionContent.getChildCount() <= 1) {
            moreLessDivider.setVisibility(GONE);
            moreLessButton.setVisibility(GONE);
        }

        if (sectionContent.getChildCount() == 0) setVisibility(GONE);
    }

    public boolean containsInSection(View item) {
        return rowsInSection.contains(item);
    }

    public void clearSection() {
        setVisibility(GONE);
        // Collapsing before the views are removed means rows added later start hidden beyond the
        // first.
        setExpanded(false);
        sectionContent.removeAllViews();
        rowsInSection.clear();
        moreLessDivider.setVisibility(GONE);
        moreLessButton.setVisibility(GONE);
    }

    /**
     * Returns the live list, so changes made by the caller affect containsInSection.
     */
    public List<View> getRowsInSection() {
        return rowsInSection;
    }
}
