/*
 * Provides an abstract single-row card that inflates its layout, binds the body text, action text
 * and action icon views, and exposes setters for them. The action shows as either text or an icon,
 * never both. Each setter makes its own view visible and hides the other, so the last call wins.
 * Subclasses supply the onboarding prompt behaviour.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

/**
 * An onboarding card made of a single row with body text, an optional icon and an action shown as text or icon.
 */
public abstract class SingleRowOnboardingCardView extends FrameLayout implements OnboardingPromptView.OnboardingPrompt {

    @BindView(R.id.tv_body)
    protected TextView bodyTextView;

    @BindView(R.id.tv_action)
    protected TextView actionTextView;

    @BindView(R.id.iv_action)
    protected ImageView actionImageView;

    public SingleRowOnboardingCardView(Context context) {
        super(context);
        init();
    }

    public SingleRowOnboardingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleRowOnboardingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating into this view before binding puts the bound ids in its own tree; unlike the
        // other views here, there is no edit-mode check.
        inflate(getContext(), R.layout.single_row_onboarding_card_view, this);
        ButterKnife.bind(this);
    }

    public void setBodyText(String text) {
        bodyTextView.setText(text);
    }

    public void setActionText(String actionText) {
        actionTextView.setText(actionText);
        actionTextView.setVisibility(View.VISIBLE);

        actionImageView.setVisibility(View.GONE);
    }

    public void setActionIcon(int iconResId) {
        actionImageView.setImageResource(iconResId);

        actionImageView.setVisibility(View.VISIBLE);

        actionTextView.setVisibility(View.GONE);
    }

    /**
     * The drawable goes at the left edge of the body text at its own size; passing null removes
     * it.
     */
    public void setIconImage(Drawable drawable) {
        bodyTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

}
