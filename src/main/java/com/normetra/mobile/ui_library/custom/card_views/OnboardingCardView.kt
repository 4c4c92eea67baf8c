/*
 * Builds a card that switches between three inflated layouts (the main onboarding content, a "last
 * call" layout and a loading layout) and fills their texts, image and colored bar from XML
 * attributes or from setters. The init block reads the styleable attributes once and passes them
 * through applyAttributes to the same public setters that code uses, so XML and code follow the
 * same show and hide rules. The display and fade methods share visibility and alpha state on the
 * child layouts and on the card itself. crossFadeToLastCall leaves the main layout at alpha 0 and
 * dismissCard hides the whole card, so displayMainCard restores both alpha and visibility before
 * the card is shown again.
 */
package com.normetra.mobile.ui_library.custom.card_views

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.content.res.TypedArray
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import com.normetra.mobile.R
import com.normetra.mobile.databinding.OnboardingCardViewBinding

/**
 * A card view with a primary onboarding layout, a "last call" layout and a
 * loading layout, whose texts, image and bar color can be set from XML or code.
 */
open class OnboardingCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Order matters here. setBarColor(BarColor?) forwards the ordinal, and the integer from the
     * barColor XML attribute goes through the same 0 to 3 mapping, so reordering or inserting
     * constants changes which color each one shows.
     */
    enum class BarColor {
        ALERT_ERROR,
        WARNING,
        INFO,
        DISARMED
    }

    /**
     * Inflated with this card as the parent, so the layout's views sit inside the card. Every
     * method reaches the children only through this binding.
     */
    private val binding = OnboardingCardViewBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * When the view is built from code, attrs is null and no default style is given, so every
     * attribute falls to its default value; the bar, for example, ends up transparent.
     */
    init {
        // add animation to when the card size is changed
        layoutTransition = LayoutTransition()

        // Load attributes
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.OnboardingCardView,
            0,
            0
        )
        // applyAttributes recycles the array, so it must not be read after this call.
        applyAttributes(typedArray)
    }

    /**
     * Shows the primary card layout and makes the entire view visible
     */
    fun displayMainCard() {
        // Alpha is reset because crossFadeToLastCall leaves the main layout faded to 0; without
        // this it would be VISIBLE yet unseen. The card's own visibility is set last so that a
        // card hidden by dismissCard appears again.
        binding.lastCallOnboardingView.visibility = View.GONE
        binding.loadingLayout.visibility = View.GONE
        binding.mainOnboardingLayout.alpha = 1f
        binding.mainOnboardingLayout.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    /**
     * Starts loading view and hides all others. Note, you should still call
     * setVisibility(Visible) so that the lowest container does not stick
     * around if it was previously set GONE.
     */
    fun displayLoadingView() {
        // Only the child layouts change. The card's own visibility is left alone, so after
        // dismissCard the card stays GONE until the caller makes it visible.
        binding.loadingLayout.visibility = View.VISIBLE
        binding.lastCallOnboardingView.visibility = View.GONE
        binding.mainOnboardingLayout.visibility = View.GONE
    }

    /**
     * Cross fade to the last call onboarding card view. Must have a non-empty body and primary
     * button text, otherwise this call throws an [IllegalArgumentException].
     */
    fun crossFadeToLastCall() {
        // Both texts are checked as they are now. Passing null to a CharSequence setter for either
        // one empties it, so this throws until real text is set again.
        require(
            binding.cardLastCallBodyView.text.isNotEmpty() &&
                binding.cardLastCallPrimaryButton.text.isNotEmpty()
        ) {
            "Did you forget to initialize the last call state?"
        }
        // get the built in animation length
        val shortAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)

        // set fade out animation
        binding.mainOnboardingLayout.animate()
            .setDuration(shortAnimationDuration.toLong())
            .alpha(0f)
            .withEndAction {
                // Runs only after the fade-out ends, so the two layouts are never shown together.
                // The fade-in starts from alpha 0 so it does not flash at full opacity. The whole
                // switch therefore takes two short animation durations, back to back.
                binding.mainOnboardingLayout.visibility = View.GONE
                // set fade in animation
                binding.lastCallOnboardingView.alpha = 0f
                binding.lastCallOnboardingView.visibility = View.VISIBLE
                binding.lastCallOnboardingView.animate()
                    .setDuration(shortAnimationDuration.toLong())
                    .alpha(1f)
            }
    }

    /**
     * Crossfades the CardView out using the built in animation time for a smooth transition.
     */
    fun dismissCard() {
        // get the built in animation length
        val shortAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
        // set the animation and duration
        this.animate()
            .setDuration(shortAnimationDuration.toLong())
            .alpha(0f)
            .withEndAction {
                // The card is set to GONE rather than left at alpha 0, so it also frees its space
                // in the parent; displayMainCard is what makes it visible again.
                this.visibility = View.GONE
                // reset alpha to 1 for the next time we use the view so its visible
                this.alpha = 1f
            }
    }

    private fun applyAttributes(typedArray: TypedArray) {
        // The finally clause recycles the array even when a setter throws, for example on a
        // resource id that cannot be resolved.
        try {
            // Sets primary card
            setPrimaryCardAttributes(typedArray)

            // Sets last call card
            setLastCallCardAttributes(typedArray)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Sets the attributes for the primary card view.
     */
    private fun setPrimaryCardAttributes(typedArray: TypedArray) {
        // getInt returns -1 when the attribute is absent, and setBarColor maps -1 to transparent;
        // 0 to 3 select the BarColor colors.
        setBarColor(typedArray.getInt(R.styleable.OnboardingCardView_barColor, -1))

        // Zero means no drawable was given. The setter is then skipped, so the image keeps the
        // visibility set in the layout instead of being hidden.
        val imageID = typedArray.getResourceId(R.styleable.OnboardingCardView_cardIcon, 0)
        if (imageID != 0) setImage(imageID)

        // getResourceId returns 0 when the attribute holds a literal string instead of a
        // reference, so the literal is then read with getString. If neither is present, no setter
        // runs and the layout's own text stays. Example: titleText set to a string resource goes
        // to setTitle(Int), while plain text goes to setTitle(CharSequence).
        val titleID = typedArray.getResourceId(R.styleable.OnboardingCardView_titleText, 0)
        val titleString = typedArray.getString(R.styleable.OnboardingCardView_titleText)
        if (titleID != 0) setTitle(titleID) else if (titleString != null) setTitle(titleString)

        val bodyID = typedArray.getResourceId(R.styleable.OnboardingCardView_bodyText, 0)
        val bodyString = typedArray.getString(R.styleable.OnboardingCardView_bodyText)
        if (bodyID != 0) setBody(bodyID) else if (bodyString != null) setBody(bodyString)

        val primaryButtonID = typedArray.getResourceId(R.styleable.OnboardingCardView_primaryButtonText, 0)
        val primaryButtonString = typedArray.getString(R.styleable.OnboardingCardView_primaryButtonText)
        if (primaryButtonID != 0) setPrimaryButtonText(primaryButtonID)
        else if (primaryButtonString != null) setPrimaryButtonText(primaryButtonString)

        // The secondary button is shown or hidden only when one of its values is present; with
        // neither, its visibility comes from the layout.
        val secondaryButtonID = typedArray.getResourceId(R.styleable.OnboardingCardView_secondaryButtonText, 0)
        val secondaryButtonString = typedArray.getString(R.styleable.OnboardingCardView_secondaryButtonText)
        if (secondaryButtonID != 0) setSecondaryButtonText(secondaryButtonID)
        else if (secondaryButtonString != null) setSecondaryButtonText(secondaryButtonString)
    }

    /**
     * Sets the attributes for the last call card view.
     */
    private fun setLastCallCardAttributes(typedArray: TypedArray) {
        // Uses the same order as the primary card: reference first, then literal.
        // crossFadeToLastCall checks the body and primary button texts, so if they are not set
        // here they must come from the layout or from setter calls before that fade.
        val titleID = typedArray.getResourceId(R.styleable.OnboardingCardView_lastCallTitleText, 0)
        val title = typedArray.getString(R.styleable.OnboardingCardView_lastCallTitleText)
        if (titleID != 0) setLastCallTitleText(titleID) else if (title != null) setLastCallTitleText(title)

        val bodyID = typedArray.getResourceId(R.styleable.OnboardingCardView_lastCallBodyText, 0)
        val bodyString = typedArray.getString(R.styleable.OnboardingCardView_lastCallBodyText)
        if (bodyID != 0) setLastCallBodyText(bodyID) else if (bodyString != null) setLastCallBodyText(bodyString)

        val primaryButtonID = typedArray.getResourceId(R.styleable.OnboardingCardView_lastCallPrimaryButtonText, 0)
        val primaryButtonString = typedArray.getString(R.styleable.OnboardingCardView_lastCallPrimaryButtonText)
        if (primaryButtonID != 0) setLastCallPrimaryButtonText(primaryButtonID)
        else if (primaryButtonString != null) setLastCallPrimaryButtonText(primaryButtonString)

        val secondaryButtonID = typedArray.getResourceId(R.styleable.OnboardingCardView_lastCallSecondaryButtonText, 0)
        val secondaryButtonString = typedArray.getString(R.styleable.OnboardingCardView_lastCallSecondaryButtonText)
        if (secondaryButtonID != 0) setLastCallSecondaryButtonText(secondaryButtonID)
        else if (secondaryButtonString != null) setLastCallSecondaryButtonText(secondaryButtonString)
    }

    // Maps the ordinal of a BarColor to its color; anything else is transparent
    private fun setBarColor(barColor: Int?) {
        // Example: setBarColor(BarColor.INFO) passes ordinal 2 and gets borderFocus. Null, or -1
        // from XML, falls to the else branch.
        when (barColor) {
            0 -> binding.barColor.setBackgroundColor(context.getColor(com.normetra.mobile.compose_ui.R.color.borderError))
            1 -> binding.barColor.setBackgroundColor(context.getColor(com.normetra.mobile.compose_ui.R.color.borderWarning))
            2 -> binding.barColor.setBackgroundColor(context.getColor(com.normetra.mobile.compose_ui.R.color.borderFocus))
            3 -> binding.barColor.setBackgroundColor(context.getColor(com.normetra.mobile.compose_ui.R.color.borderHigh))
            else -> binding.barColor.setBackgroundColor(context.getColor(com.normetra.mobile.compose_ui.R.color.ss_transparent))
        }
    }

    /**
     * A null BarColor is forwarded as a null ordinal, which clears the bar to transparent.
     */
    fun setBarColor(barColor: BarColor?) {
        setBarColor(barColor?.ordinal)
    }

    /**
     * Null skips loading and hides the view, so any earlier image stays set on the hidden view.
     */
    fun setImage(@DrawableRes cardImage: Int?) {
        if (cardImage != null) binding.cardImageView.setImageResource(cardImage)
        binding.cardImageView.visibility = if (cardImage != null) View.VISIBLE else View.GONE
    }

    fun setImage(cardImage: Drawable?) {
        if (cardImage != null) binding.cardImageView.setImageDrawable(cardImage)
        binding.cardImageView.visibility = if (cardImage != null) View.VISIBLE else View.GONE
    }

    /**
     * The title setters never change visibility and take only non-null values.
     */
    fun setTitle(@StringRes cardTitle: Int) {
        binding.cardTitleView.setText(cardTitle)
    }

    fun setTitle(cardTitle: CharSequence) {
        binding.cardTitleView.text = cardTitle
    }

    /**
     * Null hides the body but keeps its previous text; a later non-null call replaces the text and
     * shows the body again.
     */
    fun setBody(@StringRes cardBody: Int?) {
        if (cardBody != null) binding.cardBodyView.setText(cardBody)
        binding.cardBodyView.visibility = if (cardBody != null) View.VISIBLE else View.GONE
    }

    /**
     * Only null hides the body; an empty CharSequence keeps it VISIBLE with no text.
     */
    fun setBody(cardBody: CharSequence?) {
        binding.cardBodyView.text = cardBody
        binding.cardBodyView.visibility = if (cardBody != null) View.VISIBLE else View.GONE
    }

    /**
     * The primary button setters take only non-null values and leave visibility to the layout,
     * unlike the secondary button setters.
     */
    fun setPrimaryButtonText(@StringRes primaryButtonText: Int) {
        binding.cardPrimaryButton.setText(primaryButtonText)
    }

    fun setPrimaryButtonText(primaryButtonText: CharSequence) {
        binding.cardPrimaryButton.text = primaryButtonText
    }

    /**
     * Null hides the secondary button and keeps its old text.
     */
    fun setSecondaryButtonText(@StringRes secondaryButtonText: Int?) {
        if (secondaryButtonText != null) binding.cardSecondaryButton.setText(secondaryButtonText)
        binding.cardSecondaryButton.visibility = if (secondaryButtonText != null) View.VISIBLE else View.GONE
    }

    fun setSecondaryButtonText(secondaryButtonText: CharSequence?) {
        binding.cardSecondaryButton.text = secondaryButtonText
        binding.cardSecondaryButton.visibility = if (secondaryButtonText != null) View.VISIBLE else View.GONE
    }

    fun setPrimaryButtonClickListener(primaryButtonListener: OnClickListener) {
        binding.cardPrimaryButton.setOnClickListener(primaryButtonListener)
    }

    fun setSecondaryButtonClickListener(secondaryButtonListener: OnClickListener) {
        binding.cardSecondaryButton.setOnClickListener(secondaryButtonListener)
    }

    /**
     * The last-call title, body and primary button setters never change visibility. With an Int,
     * null leaves the current text, while the CharSequence overloads clear it.
     */
    fun setLastCallTitleText(@StringRes lastCallBodyText: Int?) {
        if (lastCallBodyText != null) binding.cardLastCallTitle.setText(lastCallBodyText)
    }

    fun setLastCallTitleText(lastCallBodyText: CharSequence?) {
        binding.cardLastCallTitle.text = lastCallBodyText
    }

    fun setLastCallBodyText(@StringRes lastCallBodyText: Int?) {
        if (lastCallBodyText != null) binding.cardLastCallBodyView.setText(lastCallBodyText)
    }

    /**
     * Null empties the body, and crossFadeToLastCall then throws.
     */
    fun setLastCallBodyText(lastCallBodyText: CharSequence?) {
        binding.cardLastCallBodyView.text = lastCallBodyText
    }

    fun setLastCallPrimaryButtonText(@StringRes lastCallPrimaryButtonText: Int?) {
        if (lastCallPrimaryButtonText != null) binding.cardLastCallPrimaryButton.setText(lastCallPrimaryButtonText)
    }

    fun setLastCallPrimaryButtonText(lastCallButtonText: CharSequence?) {
        binding.cardLastCallPrimaryButton.text = lastCallButtonText
    }

    /**
     * Null hides the last-call secondary button, the same way the main card's secondary button is
     * hidden.
     */
    fun setLastCallSecondaryButtonText(@StringRes lastCallSecondaryButtonText: Int?) {
        if (lastCallSecondaryButtonText != null) binding.cardLastCallSecondaryButton.setText(lastCallSecondaryButtonText)
        binding.cardLastCallSecondaryButton.visibility =
            if (lastCallSecondaryButtonText != null) View.VISIBLE else View.GONE
    }

    fun setLastCallSecondaryButtonText(lastCallSecondaryButtonText: CharSequence?) {
        binding.cardLastCallSecondaryButton.text = lastCallSecondaryButtonText
        binding.cardLastCallSecondaryButton.visibility =
            if (lastCallSecondaryButtonText != null) View.VISIBLE else View.GONE
    }

    /**
     * Unlike the other listener setters, this one accepts null, which removes the current
     * listener.
     */
    fun setLastCallPrimaryButtonClickListener(listener: OnClickListener?) {
        binding.cardLastCallPrimaryButton.setOnClickListener(listener)
    }

    fun setLastCallSecondaryButtonClickListener(secondaryButtonListener: OnClickListener) {
        binding.cardLastCallSecondaryButton.setOnClickListener(secondaryButtonListener)
    }
}
