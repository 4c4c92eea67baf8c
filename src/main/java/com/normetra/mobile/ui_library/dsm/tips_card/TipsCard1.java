package com.normetra.mobile.ui_library.dsm.tips_card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.TipsCard1Binding;

/**
 * <p>Tips card without buttons
 * </p>
 *
 * <p>If you don't want a decorative chip from this card then just pass a null or pass
 * nothing at all into <code>app:cardChipLabel</code> inside the xml layout. The chip
 * will only be visible if you have explicitly assigned a text value to it.
 * </p>
 *
 * <p>Notes:
 * <ol>
 *     <li>This card assumes your images are already square. It doesn't force it to be square.</li>
 * </ol>
 * </p>
 */
public class TipsCard1 extends CardView {

    private final TipsCard1Binding mBinding;

    public TipsCard1(Context context) {
        this(context, null);
    }

    public TipsCard1(Context context, AttributeSet attrs) {
        // tipsCardStyle is the default style attribute, so a theme can style every tips card from
        // one place.
        this(context, attrs, R.attr.tipsCardStyle);
    }

    public TipsCard1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // This must run before the attribute setters below, since they all write into the inflated
        // views.
        mBinding = TipsCard1Binding.inflate(inflater, this);

        // The numeric indexes are positions within R.styleable.TipsCard1 and must follow its
        // declaration order.
        @SuppressLint("Recycle") TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.TipsCard1, defStyleAttr, 0);

        try {
            // Attributes go through the public setters, so an absent attribute hides the chip and
            // the body group the same way null does at runtime.
            setChipLabel(typedArray.getString(R.styleable.TipsCard1_tipsChipLabel));
            setTitle(typedArray.getString(R.styleable.TipsCard1_tipsTitle));
            setImage(typedArray.getDrawable(R.styleable.TipsCard1_tipsImage));
            setBodyIcon(typedArray.getDrawable(R.styleable.TipsCard1_tipsBodyIcon));
            setBodyText(typedArray.getString(R.styleable.TipsCard1_tipsBodyText));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Helper for setting the decorative chip label. If you pass null into this then the
     * chip visibility will be set to GONE.
     */
    public void setChipLabel(String chipLabel) {
        // On null the previous text is left in place and only the visibility changes.
        if (chipLabel != null) {
            mBinding.decorativeChip.setText(chipLabel);
        }

        mBinding.decorativeChip.setVisibility(chipLabel != null ? VISIBLE : GONE);
    }

    /**
     * {@link #setChipLabel(String)}
     */
    public void setChipLabel(int chipLabelResId) {
        // Resource id 0 means "no label", which matches what an absent resource resolves to.
        if (chipLabelResId != 0) {
            mBinding.decorativeChip.setText(chipLabelResId);
        }

        mBinding.decorativeChip.setVisibility(chipLabelResId != 0 ? VISIBLE : GONE);
    }

    /**
     * Helper for setting the title of the card
     */
    public void setTitle(CharSequence text) {
        mBinding.title.setText(text);
    }

    /**
     * {@link #setTitle(CharSequence)}
     */
    public void setTitle(@StringRes int resId) {
        mBinding.title.setText(resId);
    }

    /**
     * Helper for setting the image of the card
     */
    public void setImage(Bitmap bitmap) {
        mBinding.image.setImageBitmap(bitmap);
    }

    /**
     * {@link #setImage(Bitmap)}
     */
    public void setImage(Drawable drawable) {
        mBinding.image.setImageDrawable(drawable);
    }

    /**
     * {@link #setImage(Bitmap)}
     */
    public void setImage(@DrawableRes int resId) {
        mBinding.image.setImageResource(resId);
    }

    /**
     * Helper for setting the body text of the card. If you pass null into this method
     * then the body group it belongs to will be set to GONE.
     */
    public void setBodyText(CharSequence text) {
        if (text != null) {
            mBinding.bodyText.setText(text);
        }

        // Only null hides the group. An empty string keeps it visible with blank text.
        mBinding.bodyGroup.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    /**
     * {@link #setBodyText(CharSequence)}
     */
    public void setBodyText(@StringRes int resId) {
        if (resId != 0) {
            mBinding.bodyText.setText(resId);
        }

        // Id 0 hides the group without touching the existing text.
        mBinding.bodyGroup.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Helper for setting the body icon.
     */
    public void setBodyIcon(Drawable drawable) {
        mBinding.bodyIcon.setImageDrawable(drawable);
    }

    /**
     * {@link #setBodyIcon(Drawable)}
     */
    public void setBodyIcon(Bitmap bitmap) {
        mBinding.bodyIcon.setImageBitmap(bitmap);
    }

    /**
     * {@link #setBodyIcon(Drawable)}
     */
    public void setBodyIcon(@DrawableRes int resId) {
        mBinding.bodyIcon.setImageResource(resId);
    }
}
