/*
 * Builds an FAQ card by inflating a bound layout into this frame. It then fills the title, body,
 * optional image and card styling, either from XML attributes at construction or from the public
 * setters afterwards. Attribute parsing and every initView overload end in applyStyle, which owns
 * the card's background, stroke and elevation. The text setters write straight to the bound views,
 * so later calls overwrite earlier ones.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.compose_ui.R;
import com.normetra.mobile.databinding.FaqCardViewBinding;
import com.normetra.mobile.ui_library.enums.FaqCardViewStyle;

public class FaqCardView extends FrameLayout {
    /**
     * Field initializers run after the superclass constructor returns, so getContext() is already
     * set here. This transparent color is the fallback background, and outlined cards are always
     * forced to it.
     */
    private final int defaultBackground = ContextCompat.getColor(getContext(), R.color.ss_transparent);
    private FaqCardViewBinding binding;

    public FaqCardView(Context context) {
        // Passing null attrs means every styled attribute reads its default: no text is set, the
        // style is STANDARD and the background is transparent.
        this(context, null);
    }

    public FaqCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first, because applyAttributes writes into the bound views.
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, com.normetra.mobile.R.styleable.FaqCardView, 0, 0));
    }

    private void init() {
        binding = FaqCardViewBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    /**
     * A null or empty title or text is skipped, so the view keeps whatever it already shows; the
     * style is applied in every case.
     */
    public void initView(CharSequence title, CharSequence text, @ColorInt int cardBackgroundColor, FaqCardViewStyle cardViewType) {
        if (!TextUtils.isEmpty(title)) {
            initTitleTextView(title);
        }
        if (!TextUtils.isEmpty(text)) {
            initBodyTextView(text);
        }
        applyStyle(cardBackgroundColor, cardViewType);
    }

    /**
     * Works like the four-argument overload but uses the transparent default background.
     */
    public void initView(CharSequence title, CharSequence text, FaqCardViewStyle cardViewType) {

        if (!TextUtils.isEmpty(title)) {
            initTitleTextView(title);
        }
        if (!TextUtils.isEmpty(text)) {
            initBodyTextView(text);

        }
        applyStyle(defaultBackground, cardViewType);
    }

    /**
     * Unlike the CharSequence overloads, resource ids are set without any emptiness check.
     */
    public void initView(@StringRes int title, @StringRes int text, @ColorInt int cardBackgroundColor, FaqCardViewStyle cardViewType) {
        initTitleTextView(title);
        initBodyTextView(text);
        applyStyle(cardBackgroundColor, cardViewType);
    }

    private void applyAttributes(TypedArray a) {
        try {
            int titleId = a.getResourceId(com.normetra.mobile.R.styleable.FaqCardView_titleText, 0);
            CharSequence title = a.getText(com.normetra.mobile.R.styleable.FaqCardView_titleText);
            int bodyId = a.getResourceId(com.normetra.mobile.R.styleable.FaqCardView_bodyText, 0);
            CharSequence body = a.getText(com.normetra.mobile.R.styleable.FaqCardView_bodyText);
            int imageRes = a.getResourceId(com.normetra.mobile.R.styleable.FaqCardView_image, 0);

            // A string resource reference wins and is set by id. The literal text from getText is
            // used only when no resource id was found, and null means the attribute is absent.
            if (titleId != 0)
                initTitleTextView(titleId);
            else if (title != null)
                initTitleTextView(title);

            if (bodyId != 0)
                initBodyTextView(bodyId);
            else if (body != null)
                initBodyTextView(body);

            if (imageRes != 0)
                initImage(imageRes);

            // An absent cardViewType falls back to the STANDARD id before it is mapped back to a
            // style.
            int cardViewType = a.getInt(com.normetra.mobile.R.styleable.FaqCardView_cardViewType, FaqCardViewStyle.STANDARD.getId());

            applyStyle(a.getColor(com.normetra.mobile.R.styleable.FaqCardView_backgroundColor, defaultBackground), FaqCardViewStyle.getById(cardViewType));

        } finally {
            // Recycling in finally returns the TypedArray even if a setter throws.
            a.recycle();
        }
    }

    public void initBodyTextView(CharSequence text) {
        binding.faqBody.setText(text);
    }

    public void initBodyTextView(@StringRes int text) {
        binding.faqBody.setText(text);
    }

    public void initTitleTextView(CharSequence text) {
        binding.faqTitle.setText(text);
    }

    public void initTitleTextView(@StringRes int text) {
        binding.faqTitle.setText(text);
    }

    public void initImage(@DrawableRes int drawableId) {
        binding.faqImage.setImageResource(drawableId);
        // Id 0 hides the image instead of leaving an empty slot.
        binding.faqImage.setVisibility(drawableId != 0 ? VISIBLE : GONE);
    }

    public void initImage(Drawable drawable) {
        binding.faqImage.setImageDrawable(drawable);
        binding.faqImage.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    public void applyStyle(@ColorInt int cardBackgroundColor, FaqCardViewStyle style) {
        binding.faqCardView.setCardBackgroundColor(cardBackgroundColor);

        // Any style other than OUTLINED or ELEVATED, including null, takes the flat elevation of
        // the last branch.
        if (style == FaqCardViewStyle.OUTLINED) {
            binding.faqCardView.setStrokeColor(ContextCompat.getColor(getContext(), R.color.borderMedium));
            binding.faqCardView.setStrokeWidth(getResources().getDimensionPixelSize(com.normetra.mobile.R.dimen.stroke_width_1));
            binding.faqCardView.setCardElevation(getResources().getDimensionPixelSize(com.normetra.mobile.R.dimen.card_elevation_0));
            // This line overrides the color set above, so an outlined card always ends with the
            // transparent default background, whatever color was passed.
            binding.faqCardView.setCardBackgroundColor(defaultBackground);
        } else if (style == FaqCardViewStyle.ELEVATED)
            binding.faqCardView.setCardElevation(getResources().getDimensionPixelSize(com.normetra.mobile.R.dimen.card_elevation_1));
        else
            binding.faqCardView.setCardElevation(getResources().getDimensionPixelSize(com.normetra.mobile.R.dimen.card_elevation_0));
    }

    /**
     * Exposes the body view itself, for changes the setters do not cover.
     */
    public TextView getFaqBodyTextView() {
        return binding.faqBody;
    }
}
