/*
 * Shows a permission card whose title text, title icon tint and button visibility follow the
 * view's activated state. Content comes from initView, either through XML attributes in the
 * two-argument constructor or by a direct call; the stored title ids are read again on every
 * setActivated call, which redraws the tint, the title and the button.
 */
package com.normetra.mobile.ui_library.custom.card_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.PermissionCardViewBinding;

public class PermissionCardView extends CardView {

    private PermissionCardViewBinding binding;
    /**
     * Title resource ids for the two states; 0 means unset, and setCardTitle leaves the title
     * untouched unless both are non-zero.
     */
    private int titleActivated;
    private int titleNotActivated;

    /**
     * Reads no attributes, so initView must be called to supply content.
     */
    public PermissionCardView(Context context) {
        super(context);

        init();
    }

    public PermissionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.PermissionCardView, 0, 0);
        applyAttributes(typedArray);
    }

    private void init() {
        binding = PermissionCardViewBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    private void applyAttributes(@NonNull TypedArray a) {
        try {
            initView(
                    a.getResourceId(R.styleable.PermissionCardView_permissionCardTitleActivated, 0),
                    a.getResourceId(R.styleable.PermissionCardView_permissionCardTitleNotActivated, 0),
                    a.getResourceId(R.styleable.PermissionCardView_permissionCardIcon, 0),
                    a.getResourceId(R.styleable.PermissionCardView_permissionCardBody, 0),
                    a.getResourceId(R.styleable.PermissionCardView_permissionCardPrimaryButton, 0)
            );
        } finally {
            a.recycle();
        }
    }

    public void initView(
            @StringRes int titleActivated,
            @StringRes int titleNotActivated,
            @DrawableRes int iconRes,
            @StringRes int bodyText,
            @StringRes int buttonText
    ) {
        this.titleActivated = titleActivated;
        this.titleNotActivated = titleNotActivated;
        // Places the icon above the title text; an iconRes of 0 removes any top drawable.
        binding.cardTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconRes, 0, 0);

        if (bodyText != 0) {
            binding.cardBodyView.setText(bodyText);
        }

        if (buttonText != 0) {
            binding.cardButton.setText(buttonText);
        }

        // Reapplies the current state so the title, tint and button reflect the ids just stored.
        setActivated(isActivated());
    }

    public void setButtonListener(OnClickListener listener) {
        binding.cardButton.setOnClickListener(listener);
    }

    private void setCardTitle() {
        // With both ids set and the card activated, titleActivated is shown; if either id is 0 the
        // title keeps whatever text it had.
        if (titleActivated != 0 && titleNotActivated != 0) {
            binding.cardTitleView.setText(isActivated() ? titleActivated: titleNotActivated);
        }
    }

    private void setButtonVisibility() {
        // Once activated the button is hidden, leaving only the title and body.
        binding.cardButton.setVisibility(isActivated() ? View.GONE : VISIBLE);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // Passes the state to the title view so its state-dependent resources can follow.
        binding.cardTitleView.setActivated(activated);

        // The tint is one flat color, blue when activated and light gray otherwise, chosen from
        // isActivated() after super has stored the new value.
        TextViewCompat.setCompoundDrawableTintList(
                binding.cardTitleView,
                ColorStateList.valueOf(ContextCompat.getColor(
                        getContext(), 
                        isActivated() ? R.color.ss_blue_base : R.color.ss_gray_light
                ))
        );
        
        // Title and button update last so they read the state stored just above.
        setCardTitle();
        setButtonVisibility();
    }
}
