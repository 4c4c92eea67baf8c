/*
 * Groups setting rows under an optional title in a vertical list and inserts a divider view
 * between consecutive rows. rowsInSection tracks only the added rows, while sectionContent's
 * children also include the dividers; adding, removing and clearing update both. The section shows
 * itself when a row is added and hides when its content becomes empty. SensorRowItem calls
 * removeSectionRow on its parent section to remove itself.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class SensorSettingsSection extends LinearLayout {

    private List<View> rowsInSection = new ArrayList<>();

    @BindView(R.id.section_title)
    protected TextView sectionTitle;

    @BindView(R.id.section_content)
    protected LinearLayout sectionContent;

    public SensorSettingsSection(Context context) {
        super(context);
        init();
    }

    public SensorSettingsSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

        // Reads the title from the SensorSettingsSection XML attributes; init must run first so
        // sectionTitle is bound before setTitle uses it.
        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SensorSettingsSection,
                0, 0);

        applyAttributes(styledAttrs);
    }

    public SensorSettingsSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SensorSettingsSection,
                defStyleAttr, 0);

        applyAttributes(styledAttrs);
    }

    /**
     * Index 0 is the first attribute of the SensorSettingsSection styleable. A missing attribute
     * gives null, which hides the title, and the finally block recycles the TypedArray even if
     * setTitle throws.
     */
    private void applyAttributes(TypedArray attributes) {
        try {
            CharSequence text = attributes.getText(0);
            setTitle(text);
        } finally {
            attributes.recycle();
        }
    }

    public void setTitle(CharSequence title) {
        if (title != null) {
            sectionTitle.setText(title);
            sectionTitle.setVisibility(View.VISIBLE);
        } else {
            sectionTitle.setVisibility(View.GONE);
        }
    }

    private void init() {
        inflate(getContext(), R.layout.sensor_settings_section, this);

        if (!isInEditMode()) {
            ButterKnife.bind(this);
            setOrientation(VERTICAL);
        }
    }

    /**
     * A divider is inflated straight into sectionContent before every row except the first, so the
     * children alternate row, divider, row.
     */
    public void addSectionRow(View row) {
        rowsInSection.add(row);

        if(sectionContent.getChildCount() > 0){
            inflate(getContext(), R.layout.settings_list_item_divider, sectionContent);
        }

        sectionContent.addView(row);

        if(getVisibility() != View.VISIBLE){
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * The row must be a child of sectionContent. Example: with children [r0, d, r1], removing r1
     * (index 2, the last) first drops the divider at index 1, and removing r0 (index 0) drops the
     * divider after it; either way one row and no divider remain.
     */
    public void removeSectionRow(View row) {

        rowsInSection.remove(row);
        int foundIndex = sectionContent.indexOfChild(row);
        int count = sectionContent.getChildCount();
        // Remove the divider next to the row along with the row itself
        if (foundIndex == count - 1) {
            if (count > 1) {
                sectionContent.removeViewAt(foundIndex-1);
            }
            sectionContent.removeView(row);
        } else {
            sectionContent.removeViewAt(foundIndex+1);
            sectionContent.removeView(row);
        }

        if (sectionContent.getChildCount() == 0){
            setVisibility(View.GONE);
        }
    }

    public boolean containsInSection(View row) {
        return rowsInSection.contains(row);
    }

    /**
     * Hides the section and drops every row and divider at once, keeping the view list and the
     * tracking list in step.
     */
    public void clearSection(){
        setVisibility(View.GONE);
        sectionContent.removeAllViews();
        rowsInSection.clear();
    }

    /**
     * Returns the internal list itself, so changes made through it skip the divider and visibility
     * handling.
     */
    public List<View> getRowsInSection() {
        return rowsInSection;
    }

    /**
     * Builds a new list of the tracked rows that are SensorRowItem instances, in the order they
     * were added.
     */
    public List<SensorRowItem> getSensorRowItems(){
        List<SensorRowItem> sensorRowItems = new ArrayList<>();
        for(View row : rowsInSection){
            if(row instanceof SensorRowItem){
                sensorRowItems.add(((SensorRowItem) row));
            }
        }
        return sensorRowItems;
    }
}
