/*
 * Fills a compact dashboard card from a general onboarding prompt view model: body text, an
 * optional body icon, and an action shown as text or as an icon. The constructors inflate and bind
 * the layout, and displayOnboardingPrompt can be called repeatedly on the same card. Unlike the
 * activation card, clicks go to one listener on the whole card and not to the action views.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.onboardingprompt.GeneralOnboardingPromptViewModel;

public class GeneralOnboardingCardView extends FrameLayout {

    @BindView(R.id.tv_body) protected TextView bodyTextView;
    @BindView(R.id.iv_icon) protected ImageView bodyImageView;
    @BindView(R.id.tv_action) protected TextView actionTextView;
    @BindView(R.id.iv_action) protected ImageView actionImageView;

    public GeneralOnboardingCardView(@NonNull Context context) {
        super(context);
        init();
    }

    public GeneralOnboardingCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GeneralOnboardingCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.general_onboarding_card_view, this);
        ButterKnife.bind(this);
    }

    public void displayOnboardingPrompt(@NonNull GeneralOnboardingPromptViewModel generalOnboardingPromptViewModel){
        bodyTextView.setText(generalOnboardingPromptViewModel.getBodyText());
        Drawable bodyIcon = generalOnboardingPromptViewModel.getBodyIcon();
        // Only the body icon gets a null check with a fallback, while the body text above is set
        // whatever its value.
        if(bodyIcon != null){
            bodyImageView.setImageDrawable(bodyIcon);
            bodyImageView.setVisibility(VISIBLE);
        }else{
            // A missing body icon hides its view entirely instead of leaving an empty slot. As
            // with the action views, the view is shown again for a later prompt that has one.
            bodyImageView.setVisibility(GONE);
        }
        String actionText = generalOnboardingPromptViewModel.getActionText();
        // A null action text picks the icon, but an empty string still shows the text view, left
        // blank.
        if(actionText != null){
            actionTextView.setText(actionText);
            actionTextView.setVisibility(VISIBLE);
            actionImageView.setVisibility(GONE);
        }else{
            Drawable actionIcon = generalOnboardingPromptViewModel.getActionIcon();
            actionImageView.setImageDrawable(actionIcon);
            actionImageView.setVisibility(VISIBLE);
            actionTextView.setVisibility(GONE);
        }
        // The model's listener is set on the frame itself, so a tap anywhere on the card, the
        // action views included, reaches it unless a child consumes the tap.
        setOnClickListener(generalOnboardingPromptViewModel.getOnClickListener());
        setVisibility(VISIBLE);
    }
}
