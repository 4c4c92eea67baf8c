/*
 * Fills a dashboard card from an activation onboarding prompt view model: two headers, an action
 * shown as text or as an icon, a completion meter image, body text and a button. Every constructor
 * inflates the layout and binds the children before returning, so displayOnboardingPrompt can be
 * called right away and called again later to refill the same card.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.onboardingprompt.ActivationOnboardingPromptViewModel;

public class ActivationOnboardingCardView extends FrameLayout {

    /**
     * These are assigned by ButterKnife.bind in init, so they are null before binding and the
     * layout must contain every one of these ids.
     */
    @BindView(R.id.tv_header_1) protected TextView headerOneTextView;
    @BindView(R.id.tv_header_2) protected TextView headerTwoTextView;
    @BindView(R.id.tv_action) protected TextView actionTextView;
    @BindView(R.id.iv_action) protected ImageView actionImageView;
    @BindView(R.id.iv_blue_completion_meter) protected ImageView blueMeterImageView;
    @BindView(R.id.tv_body) protected TextView bodyTextView;
    @BindView(R.id.button_action) protected Button actionButton;

    public ActivationOnboardingCardView(@NonNull Context context) {
        super(context);
        init();
    }

    public ActivationOnboardingCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivationOnboardingCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come first, because it attaches the layout's children to this frame and
     * binding then looks the ids up among them.
     */
    private void init(){
        inflate(getContext(), R.layout.activation_onboarding_card_view, this);
        ButterKnife.bind(this);
    }

    public void displayOnboardingPrompt(@NonNull ActivationOnboardingPromptViewModel activationOnboardingPromptViewModel){
        headerOneTextView.setText(activationOnboardingPromptViewModel.getHeaderOneText());
        headerTwoTextView.setText(activationOnboardingPromptViewModel.getHeaderTwoText());
        String actionText = activationOnboardingPromptViewModel.getActionText();
        // Only null falls back to the icon; an empty string still takes the text branch and shows
        // a blank action.
        if(actionText != null){
            actionTextView.setText(actionText);
            actionTextView.setOnClickListener(activationOnboardingPromptViewModel.getActionOnClickListener());
            // Text action wins over the icon. The shown view is set back to VISIBLE, since an
            // earlier call may have hidden it when the card is reused.
            actionTextView.setVisibility(VISIBLE);
            actionImageView.setVisibility(GONE);
        }else{
            // The icon is not checked, so a null icon leaves the action slot visible but empty.
            Drawable actionIcon = activationOnboardingPromptViewModel.getActionIcon();
            actionImageView.setImageDrawable(actionIcon);
            actionImageView.setOnClickListener(activationOnboardingPromptViewModel.getActionOnClickListener());
            actionImageView.setVisibility(VISIBLE);
            actionTextView.setVisibility(GONE);
        }
        blueMeterImageView.setImageDrawable(activationOnboardingPromptViewModel.getBlueMeterImage());
        bodyTextView.setText(activationOnboardingPromptViewModel.getBodyText());
        actionButton.setText(activationOnboardingPromptViewModel.getButtonText());
        actionButton.setOnClickListener(activationOnboardingPromptViewModel.getButtonOnClickListener());
        // This is set last, so a card that its owner had hidden reappears only once it holds the
        // new prompt.
        setVisibility(VISIBLE);
    }
}
