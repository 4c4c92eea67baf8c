/*
 * Shows a card that switches between three content groups from one inflated layout: a main group
 * with image, title, body and two buttons, a last-call group with body text and one button, and a
 * loading group. Construction inflates the binding and then reads XML attributes to fill the text
 * and image slots through the public setters, so the binding must exist before applyAttributes
 * runs. Callers switch groups with displayMainCard, crossfadeToLastCall and
 * transitionToLoadingView, which change the visibility and alpha of the children, and dismissCard
 * fades the whole card out. Both last-call texts must be non-empty before crossfadeToLastCall is
 * called.
 */
package com.normetra.mobile.ui_library.custom.card_views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.OnboardingReminderCardViewBinding;

@Deprecated
public class OnboardingReminderCardView extends CardView {

    /**
     * Holds every child view; assigned once in init, which all constructors reach through the
     * three-argument one, and read by every setter and state method.
     */
    private OnboardingReminderCardViewBinding binding;


    public OnboardingReminderCardView(@NonNull Context context) {
        // Chains through to the three-argument constructor with a null attribute set and a zero
        // default style attribute.
        this(context, null);
    }

    public OnboardingReminderCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnboardingReminderCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run before applyAttributes, because the setters that applyAttributes calls
        // write into the binding's views.
        init();

        // Default style attribute and resource are both 0, so only values given in the XML or the
        // theme are read.
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.OnboardingReminderCardView, 0, 0);

        applyAttributes(typedArray);
    }


    // -------------------------------------------------------------------------------------------
    // Initialization
    // -------------------------------------------------------------------------------------------

    private void init() {
        // Passing this as the parent attaches the inflated views to the card itself.
        binding = OnboardingReminderCardViewBinding.inflate(LayoutInflater.from(getContext()), this);

        // Apply auto-animation to changes in layout visibility
        setLayoutTransition(new LayoutTransition());
    }

    // -------------------------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------------------------

    /**
     * Hides any alternate view states (i.e. last-call, loading) and displays the primary
     * view.
     */
    public void displayMainCard() {
        // Hide any previous views
        binding.lastCallOnboardingView.setVisibility(GONE);
        binding.loadingLayout.setVisibility(GONE);

        // Display the primary view & make sure we are visible
        binding.mainOnboardingLayout.setAlpha(1f);
        // The alpha reset just above is needed because crossfadeToLastCall leaves the main layout
        // at alpha 0 when it hides it; without the reset the main view would come back visible but
        // fully transparent.
        binding.mainOnboardingLayout.setVisibility(VISIBLE);
        // Makes the card itself visible too, undoing the GONE that dismissCard ends with.
        setVisibility(VISIBLE);
    }

    /**
     * If on the main onboarding view will crossfade this view to the last-call state.
     * <p>
     * For this to function correctly, the last-call text and button should have already been
     * set.
     *
     * @throws IllegalArgumentException if last-call text and button haven't been set.
     */
    public void crossfadeToLastCall() {
        // Checks the text the two last-call views currently show, so text set from XML attributes
        // or from setLastCallBodyText and setLastCallButtonText both count; an empty string fails
        // the check the same as no text.
        if(TextUtils.isEmpty(binding.cardLastCallBodyView.getText())
                || TextUtils.isEmpty(binding.cardLastCallPrimaryButton.getText())) {
            throw new IllegalArgumentException("Did you forget to initialize the last call state?");
        }

        // Each of the two fades lasts the platform's short animation time, so the whole switch
        // takes about twice that: the main layout first fades to 0, and only then does the
        // last-call view fade in.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Fade out the main view
        binding.mainOnboardingLayout.animate()
                .setDuration(shortAnimTime)
                .alpha(0f)
                .withEndAction(() -> {
                    // Runs only after the fade-out finishes; the main layout stays at alpha 0 once
                    // gone, which displayMainCard later resets.
                    binding.mainOnboardingLayout.setVisibility(GONE);

                    // Starting at alpha 0 before making it visible keeps the last-call view from
                    // flashing at full opacity, for example when it was shown at alpha 1 earlier.
                    binding.lastCallOnboardingView.setAlpha(0f);
                    binding.lastCallOnboardingView.setVisibility(VISIBLE);

                    // Fade in the last-call view
                    binding.lastCallOnboardingView.animate()
                            .setDuration(shortAnimTime)
                            .alpha(1f);
                });
    }

    /**
     * Hides the main and last-call views and displays the loading state.
     */
    public void transitionToLoadingView() {
        // Hide the views
        binding.mainOnboardingLayout.setVisibility(GONE);
        // Switches instantly with no crossfade; any animation of this change comes only from the
        // LayoutTransition set in init.
        binding.lastCallOnboardingView.setVisibility(GONE);

        // Display the loading state
        binding.loadingLayout.setVisibility(VISIBLE);
    }

    /**
     * A helper method to fade out and hide this card.
     */
    public void dismissCard() {
        // Uses the same short duration as crossfadeToLastCall.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        animate()
            .setDuration(shortAnimTime)
            .alpha(0f)
            .withEndAction(() -> {
                // GONE removes the card from layout after the fade, so surrounding views close the
                // gap.
                setVisibility(GONE);
                // Restores full opacity while hidden, so a later setVisibility(VISIBLE) or
                // displayMainCard shows the card opaque rather than at the faded alpha 0.
                setAlpha(1f);
            });

    }

    // -------------------------------------------------------------------------------------------
    // Attributes
    // -------------------------------------------------------------------------------------------

    private void applyAttributes(TypedArray typedArray) {
        // Every text slot is resolved the same way: a resource id wins, and a literal string is
        // used only when the attribute holds no resource reference. For example reminderTitleText
        // set to an @string reference gives a non-zero id and goes to setTitle(int), while a
        // literal Hello gives id 0 and a non-null string. An absent attribute gives 0 and null, so
        // that slot keeps the layout's content.
        try {
            int imageResourceId =
                    typedArray.getResourceId(R.styleable.OnboardingReminderCardView_reminderImage, 0);

            // Only set the image if a valid resource id is set
            if (imageResourceId != 0) {
                // The int id is boxed to Integer, so this reaches the Integer overload, which also
                // makes the image view visible; with no attribute the image visibility stays as
                // the layout defines it.
                setImage(imageResourceId);
            }

            int titleResourceId =
                    typedArray.getResourceId(R.styleable.OnboardingReminderCardView_reminderTitleText, 0);

            String titleString =
                    typedArray.getString(R.styleable.OnboardingReminderCardView_reminderTitleText);

            // If title resource id isn't valid then check for plain string text
            if(titleResourceId != 0) {
                setTitle(titleResourceId);
            } else if (titleString != null) {
                setTitle(titleString);
            }

            int bodyResourceId =
                    typedArray.getResourceId(R.styleable.OnboardingReminderCardView_reminderBodyText, 0);

            String bodyString =
                    typedArray.getString(R.styleable.OnboardingReminderCardView_reminderBodyText);

            if(bodyResourceId != 0) {
                setBody(bodyResourceId);
            } else if (bodyString != null) {
                setBody(bodyString);
            }

            int primaryTextResourceId =
                typedArray.getResourceId(R.styleable.OnboardingReminderCardView_reminderPrimaryButtonText, 0);

            String primaryButtonText =
                typedArray.getString(R.styleable.OnboardingReminderCardView_reminderPrimaryButtonText);

            if(primaryTextResourceId != 0) {
                setPrimaryButtonText(primaryTextResourceId);
            } else if (primaryButtonText != null) {
                setPrimaryButtonText(primaryButtonText);
            }

            int secondaryTextResourceId =
                typedArray.getResourceId(R.styleable.OnboardingReminderCardView_reminderSecondaryButtonText, 0);

            String secondaryButtonText =
                typedArray.getString(R.styleable.OnboardingReminderCardView_reminderSecondaryButtonText);

            if(secondaryTextResourceId != 0) {
                setSecondaryButtonText(secondaryTextResourceId);
            } else if(secondaryButtonText != null) {
                setSecondaryButtonText(secondaryButtonText);
            }


            int lastCallBodyResourceId =
                    typedArray.getResourceId(R.styleable.OnboardingReminderCardView_reminderLastCallBodyText, 0);

            String lastCallBodyTextString =
                    typedArray.getString(R.styleable.OnboardingReminderCardView_reminderLastCallBodyText);

            if(lastCallBodyResourceId != 0) {
                setLastCallBodyText(lastCallBodyResourceId);
            } else if (lastCallBodyTextString != null) {
                setLastCallBodyText(lastCallBodyTextString);
            }


            // The last-call button text is read from the reminderLastCallTitleText attribute.
            int lastCallButtonTextResourceId =
                    typedArray.getResourceId(R.styleable.OnboardingReminderCardView_reminderLastCallTitleText, 0);

            String lastCallButtonText =
                    typedArray.getString(R.styleable.OnboardingReminderCardView_reminderLastCallTitleText);

            if(lastCallButtonTextResourceId != 0) {
                setLastCallButtonText(lastCallButtonTextResourceId);
            } else if (lastCallButtonText != null) {
                setLastCallButtonText(lastCallButtonText);
            }

        } finally {
            // Recycling in finally returns the array even if a setter throws; the array must not
            // be read after this.
            typedArray.recycle();
        }
    }


    /**
     * A null id hides the image view and a non-null id shows it. A bare null literal matches both
     * setImage overloads and does not compile without a cast.
     */
    public void setImage(@Nullable  Integer resourceId) {
        if(resourceId != null) {
            binding.cardImageView.setImageResource(resourceId);
        }

        // If we haven't received an image resource id for the card then hide the ImageView
        boolean setVisible = resourceId != null;
        binding.cardImageView.setVisibility(setVisible ? VISIBLE : GONE);
    }

    public void setImage(@Nullable Drawable drawable) {
        if(drawable != null) {
            binding.cardImageView.setImageDrawable(drawable);
        }

        boolean setVisible = drawable != null;
        binding.cardImageView.setVisibility(setVisible ? VISIBLE : GONE);
    }

    public void setTitle(@StringRes int resourceId) {
        binding.cardTitleView.setText(resourceId);
    }

    public void setTitle(@NonNull CharSequence text) {
        binding.cardTitleView.setText(text);
    }

    /**
     * Unlike setTitle, the body hides when given null, so the card can be shown without a body
     * line; a bare null literal again needs a cast to pick an overload.
     */
    public void setBody(@Nullable Integer resourceId) {
        if(resourceId != null) {
            binding.cardBodyView.setText(resourceId);
        }

        boolean setVisible = resourceId != null;
        binding.cardBodyView.setVisibility(setVisible ? VISIBLE : GONE);
    }

    /**
     * Null clears the body text and hides the view, while an empty string leaves it visible but
     * blank.
     */
    public void setBody(@Nullable CharSequence text) {
        binding.cardBodyView.setText(text);

        boolean setVisible = text != null;
        binding.cardBodyView.setVisibility(setVisible ? VISIBLE : GONE);
    }

    public void setPrimaryButtonText(@StringRes int resourceId) {
        binding.cardPrimaryButton.setText(resourceId);
    }

    public void setPrimaryButtonText(@NonNull CharSequence text) {
        binding.cardPrimaryButton.setText(text);
    }

    /**
     * The secondary button is shown only when it has a text, so null removes it from the card;
     * setPrimaryButtonText never changes the primary button's visibility.
     */
    public void setSecondaryButtonText(@Nullable Integer resourceId) {
       if(resourceId != null) {
           binding.cardSecondaryButton.setText(resourceId);
       }

        boolean setVisible = resourceId != null;
        binding.cardSecondaryButton.setVisibility(setVisible ? VISIBLE : GONE);
    }

    public void setSecondaryButtonText(@Nullable CharSequence text) {
       binding.cardSecondaryButton.setText(text);

        boolean setVisible = text != null;
        binding.cardSecondaryButton.setVisibility(setVisible ? VISIBLE : GONE);
    }

    public void setPrimaryButtonClickListener(OnClickListener listener) {
        binding.cardPrimaryButton.setOnClickListener(listener);
    }

    public void setSecondaryButtonClickListener(OnClickListener listener) {
        binding.cardSecondaryButton.setOnClickListener(listener);
    }

    /**
     * Null is ignored and keeps the previous text. The last-call setters never change visibility;
     * they only supply the text that crossfadeToLastCall checks.
     */
    public void setLastCallBodyText(@Nullable Integer resourceId) {
        if(resourceId != null) {
            binding.cardLastCallBodyView.setText(resourceId);
        }
    }

    /**
     * Null or empty text here makes a later crossfadeToLastCall throw.
     */
    public void setLastCallBodyText(@Nullable CharSequence text) {
        binding.cardLastCallBodyView.setText(text);
    }

    public void setLastCallButtonText(@Nullable Integer resourceId) {
        if(resourceId != null) {
            binding.cardLastCallPrimaryButton.setText(resourceId);
        }
    }
    public void setLastCallButtonText(@Nullable CharSequence text) {
        binding.cardLastCallPrimaryButton.setText(text);
    }

    public void setLastCallButtonClickListener(OnClickListener listener) {
        binding.cardLastCallPrimaryButton.setOnClickListener(listener);
    }
}
