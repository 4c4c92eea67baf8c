/*
 * Places the two action buttons side by side: the secondary at index 0 on the start side and the
 * primary at index 1, each taking an equal share of the width. Styles default to SECONDARY and
 * PRIMARY. Changing either button's visibility recomputes the margins, so a single visible button
 * has no inner gap.
 */
package com.normetra.mobile.ui_library.dsm.action_buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class HorizontalActionButtons extends ActionButtons {

    public HorizontalActionButtons(Context context) {
        this(context, null);
    }

    public HorizontalActionButtons(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalActionButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // The layout preview leaves LinearLayout's default orientation, which is also horizontal.
        if(!isInEditMode()){
            setOrientation(HORIZONTAL);
        }
    }

    @Override
    protected void applyAttributes(TypedArray attrs) {

        try{
            // The secondary button is styled first so it fills index 0 before the primary is
            // inserted at index 1.
            SsButtonStyle secondaryStyle = SsButtonStyle.getById(
                    attrs.getInt(R.styleable.ActionButtons_secondaryButtonStyle, SsButtonStyle.SECONDARY.getId()));

            setSecondaryButtonStyle(secondaryStyle);

            SsButtonStyle primaryStyle = SsButtonStyle.getById(
                    attrs.getInt(R.styleable.ActionButtons_primaryButtonStyle, SsButtonStyle.PRIMARY.getId()));

            setPrimaryButtonStyle(primaryStyle);

            CharSequence primaryButtonText = attrs.getText(R.styleable.ActionButtons_primaryButtonText);
            primaryButton.setText(primaryButtonText);

            CharSequence secondaryButtonText = attrs.getText(R.styleable.ActionButtons_secondaryButtonText);
            secondaryButton.setText(secondaryButtonText);

            setPrimaryButtonIcon(attrs.getDrawable(R.styleable.ActionButtons_primaryButtonIcon));
            setSecondaryButtonIcon(attrs.getDrawable(R.styleable.ActionButtons_secondaryButtonIcon));
        }finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            attrs.recycle();
        }
    }

    @Override
    public void setPrimaryButtonVisibility(int visibility) {
        super.setPrimaryButtonVisibility(visibility);
        updateButtonMargins();
    }

    @Override
    public void setSecondaryButtonVisibility(int visibility) {
        super.setSecondaryButtonVisibility(visibility);
        updateButtonMargins();
    }

    /**
     * With both buttons visible, the primary's start margin and the secondary's end margin are
     * each spacing_xs, so the gap is twice that. If either button is GONE, both margins become 0.
     * The float dimension is truncated to whole pixels.
     */
    private void updateButtonMargins() {
        LinearLayout.LayoutParams primaryParams = (LayoutParams) primaryButton.getLayoutParams();
        LayoutParams secondaryParams = (LayoutParams) secondaryButton.getLayoutParams();

        int startMargin = primaryButton.getVisibility() == View.GONE || secondaryButton.getVisibility() == View.GONE ? 0 :
                (int) getContext().getResources().getDimension(com.normetra.mobile.compose_ui.R.dimen.spacing_xs);

        primaryParams.setMarginStart(startMargin);
        secondaryParams.setMarginEnd(startMargin);

        primaryButton.setLayoutParams(primaryParams);
        secondaryButton.setLayoutParams(secondaryParams);
    }

    @Override
    protected void addSecondaryButtonToLayout() {
        // Restyling replaces the button already in slot 0 instead of adding a second one.
        if(getChildAt(0) != null){
            removeViewAt(0);
        }

        // Zero width with weight 1 on both buttons splits the row equally.
        LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

        params.setMarginEnd((int) getContext().getResources().getDimension(com.normetra.mobile.compose_ui.R.dimen.spacing_xs));
        secondaryButton.setLayoutParams(params);
        addView(secondaryButton, 0);
    }

    @Override
    protected void addPrimaryButtonToLayout() {
        // Removes the primary button being replaced from slot 1.
        if(getChildAt(1) != null){
            removeViewAt(1);
        }

        LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        params.setMarginStart((int) getContext().getResources().getDimension(com.normetra.mobile.compose_ui.R.dimen.spacing_xs));
        primaryButton.setLayoutParams(params);
        addView(primaryButton, 1);
    }
}
