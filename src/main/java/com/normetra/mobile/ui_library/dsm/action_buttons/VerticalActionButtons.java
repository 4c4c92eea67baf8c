/*
 * Stacks the action buttons: the primary on top at index 0 and the secondary below at index 1,
 * separated by a spacing_xs top margin. Styles default to PRIMARY and TERTIARY. A button whose
 * text attribute is absent is set to GONE.
 */
package com.normetra.mobile.ui_library.dsm.action_buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class VerticalActionButtons extends ActionButtons {

    public VerticalActionButtons(Context context) {
        this(context, null);
    }

    public VerticalActionButtons(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalActionButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // In the layout preview, orientation stays at LinearLayout's default, horizontal.
        if(!isInEditMode()){
            setOrientation(VERTICAL);
        }
    }

    @Override
    protected void applyAttributes(TypedArray attrs) {

        try{

            // The primary button is built first so it fills index 0 before the secondary is
            // inserted at index 1.
            SsButtonStyle primaryStyle = SsButtonStyle.getById(
                    attrs.getInt(R.styleable.ActionButtons_primaryButtonStyle, SsButtonStyle.PRIMARY.getId()));

            CharSequence primaryButtonText = attrs.getText(R.styleable.ActionButtons_primaryButtonText);

            Drawable primaryButtonIcon = attrs.getDrawable(R.styleable.ActionButtons_primaryButtonIcon);

            initPrimaryButton(primaryStyle, primaryButtonText, primaryButtonIcon);

            SsButtonStyle secondaryStyle = SsButtonStyle.getById(
                    attrs.getInt(R.styleable.ActionButtons_secondaryButtonStyle, SsButtonStyle.TERTIARY.getId()));

            CharSequence secondaryButtonText = attrs.getText(R.styleable.ActionButtons_secondaryButtonText);

            Drawable secondaryButtonIcon = attrs.getDrawable(R.styleable.ActionButtons_secondaryButtonIcon);

            initSecondaryButton(secondaryStyle, secondaryButtonText, secondaryButtonIcon);
        }finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            attrs.recycle();
        }
    }

    private void initPrimaryButton(SsButtonStyle primaryStyle, CharSequence primaryButtonText, Drawable primaryButtonIcon) {
        setPrimaryButtonStyle(primaryStyle);
        setPrimaryButtonText(primaryButtonText);
        setPrimaryButtonIcon(primaryButtonIcon);
        // With no text attribute, getText returns null and the button is hidden.
        setPrimaryButtonVisibility(primaryButtonText != null ? VISIBLE : GONE);
    }

    private void initSecondaryButton(SsButtonStyle secondaryStyle, CharSequence secondaryButtonText, Drawable secondaryButtonIcon) {
        setSecondaryButtonStyle(secondaryStyle);
        setSecondaryButtonText(secondaryButtonText);
        setSecondaryButtonIcon(secondaryButtonIcon);
        setSecondaryButtonVisibility(secondaryButtonText != null ? VISIBLE : GONE);
    }

    @Override
    protected void addPrimaryButtonToLayout() {
        if(getChildAt(0) != null){
            removeViewAt(0);
        }

        // No layout params are passed, so LinearLayout generates its defaults for the child.
        addView(primaryButton, 0);
    }

    @Override
    protected void addSecondaryButtonToLayout() {
        if(getChildAt(1) != null){
            removeViewAt(1);
        }

        // The secondary button spans the full width, with spacing_xs above it to separate it from
        // the primary.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) getContext().getResources().getDimension(com.normetra.mobile.compose_ui.R.dimen.spacing_xs), 0, 0);
        secondaryButton.setLayoutParams(params);
        addView(secondaryButton, 1);
    }
}
