/*
 * Draws a rounded, elevated button that shows a number above a label, with a ripple foreground and
 * a white or blue fill. The count exists only as the text of countLabel, so getCount and
 * incrementCount parse it back from that text. setDefaultState and setActivatedState swap the fill
 * and text colours, recolouring the background drawable after mutating it. Margins are reset each
 * time the view is attached to a window.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.RoundFloatingButtonBinding;

public class RoundFloatingButton extends LinearLayout {

    private RoundFloatingButtonBinding mBinding;
    /**
     * Resolved once in initView and reused by both state setters.
     */
    private int whiteColor;
    private int blueColor;

    public RoundFloatingButton(Context context) {
        super(context);
        initView();
    }

    public RoundFloatingButton(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        initView();
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundFloatingButton, 0, 0);
        applyAttributes(attributes);
    }

    public RoundFloatingButton(Context context,
                               final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @SuppressWarnings("ResourceType")
    private void applyAttributes(TypedArray attributes) {
        try {
            // An unset count attribute gives 0, so a button inflated with attributes starts with a
            // parsable number. An unset label gives null, which TextView shows as empty text.
            setCount(attributes.getInt(R.styleable.RoundFloatingButton_count, 0));
            setButtonLabel(attributes.getText(R.styleable.RoundFloatingButton_buttonLabel));
        } finally {
            attributes.recycle();
        }
    }

    private void initView() {
        // Inflates the layout into this view. The binding must exist before setDefaultState runs
        // at the end of initView.
        mBinding = RoundFloatingButtonBinding.inflate(LayoutInflater.from(getContext()), this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        final int padding = getResources().getDimensionPixelOffset(R.dimen.padding_20);
        final int verticalPadding = getResources().getDimensionPixelOffset(com.normetra.mobile.compose_ui.R.dimen.spacing_xs);
        setPadding(padding, verticalPadding, padding, verticalPadding);
        // This drawable must be a GradientDrawable, because setButtonBackgroundColor casts
        // getBackground to that type.
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_corners_blue_border));
        whiteColor = ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_white);
        blueColor = ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_blue_base);
        setElevation(getResources().getDimension(com.normetra.mobile.compose_ui.R.dimen.spacing_xs));
        setForeground(ContextCompat.getDrawable(getContext(), R.drawable.round_floating_button_ripple_effect));

        // setDefaultState reads whiteColor and blueColor, so it must run after they are resolved
        // above.
        setDefaultState();
    }

    public void setDefaultState() {
        setButtonBackgroundColor(whiteColor);
        mBinding.countLabel.setTextColor(blueColor);
        mBinding.buttonLabel.setTextColor(blueColor);
    }

    public void setActivatedState() {
        setButtonBackgroundColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_blue_base));
        mBinding.countLabel.setTextColor(whiteColor);
        mBinding.buttonLabel.setTextColor(whiteColor);
    }

    private void setButtonBackgroundColor(int color) {
        final GradientDrawable background = (GradientDrawable) getBackground();
        // mutate gives this view its own drawable state, so changing the colour does not recolour
        // other views that loaded the same drawable resource.
        background.mutate();
        background.setColor(color);
    }

    public void setButtonLabel(CharSequence label) {
        mBinding.buttonLabel.setText(label);
    }

    public void setButtonLabel(@StringRes int labelRes) {
        mBinding.buttonLabel.setText(labelRes);
    }

    public void setCount(int count) {
        mBinding.countLabel.setText(String.valueOf(count));
    }

    public void incrementCount() {
        // The label must hold an integer. Text that does not parse throws NumberFormatException,
        // and Integer.MAX_VALUE plus 1 wraps to Integer.MIN_VALUE.
        final int newCount =
                Integer.parseInt(mBinding.countLabel.getText().toString()) + 1;
        setCount(newCount);
    }

    public int getCount() {
        return Integer.parseInt(mBinding.countLabel.getText().toString());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so any margins given in XML or by the caller are replaced with
        // padding_10 on all four sides.
        setMargins();
    }

    private void setMargins() {
        final int margins = getResources().getDimensionPixelOffset(R.dimen.padding_10);
        // The cast needs the parent to supply MarginLayoutParams; other layout params throw
        // ClassCastException.
        final ViewGroup.MarginLayoutParams layoutParams =
                (MarginLayoutParams) getLayoutParams();
        layoutParams.setMargins(margins, margins, margins, margins);
        setLayoutParams(layoutParams);
    }

    /**
     * Returns the live TextView. Text set on it directly becomes the value that getCount and
     * incrementCount parse.
     */
    public TextView getCountLabelView() {
        return mBinding.countLabel;
    }
}
