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
import com.normetra.mobile.databinding.TipsCard3Binding;

/**
 * <p>Tips card with an image, body text and a call-to-action button
 * </p>
 *
 * <p>If you don't want a decorative chip from this card then just pass a null or pass
 * nothing at all into <code>app:cardChipLabel</code> inside the xml layout. The chip
 * will only be visible if you have explicitly assigned a text value to it.
 * </p>
 *
 * <p>This card will also only show the call-to-action button if you explicitly give
 * it a text value. The visibility of the button will be set to GONE if you give
 * <code>null</code> to this card or leave alone the <code>app:buttonText</code> in
 * the xml layout.
 * </p>
 **/
public class TipsCard3 extends CardView {

    private final TipsCard3Binding mBinding;

    public TipsCard3(Context context) {
        this(context, null);
    }

    public TipsCard3(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tipsCardStyle);
    }

    public TipsCard3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = TipsCard3Binding.inflate(inflater, this);

        // The numeric indexes are positions within R.styleable.TipsCard3 and must follow its
        // declaration order.
        @SuppressLint("Recycle") TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.TipsCard3, defStyleAttr, 0);

        try {
            setImage(typedArray.getDrawable(R.styleable.TipsCard3_tipsImage));
            setTitle(typedArray.getString(R.styleable.TipsCard3_tipsTitle));
            setChipLabel(typedArray.getString(R.styleable.TipsCard3_tipsChipLabel));
            // An absent body attribute leaves whatever text the inflated layout already holds.
            setBodyText(typedArray.getString(R.styleable.TipsCard3_tipsBodyText));
            setButtonText(typedArray.getString(R.styleable.TipsCard3_tipsButtonText));
        } finally {
            typedArray.recycle();
        }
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
     * Helper for setting the decorative chip label. If you pass null into this then the
     * chip visibility will be set to GONE.
     */
    public void setChipLabel(String chipLabel) {
        if (chipLabel != null) {
            mBinding.decorativeChip.setText(chipLabel);
        }

        mBinding.decorativeChip.setVisibility(chipLabel != null ? VISIBLE : GONE);
    }

    /**
     * {@link #setChipLabel(String)}
     */
    public void setChipLabel(int chipLabelResId) {
        if (chipLabelResId != 0) {
            mBinding.decorativeChip.setText(chipLabelResId);
        }

        mBinding.decorativeChip.setVisibility(chipLabelResId != 0 ? VISIBLE : GONE);
    }

    /**
     * Helper for setting the body text of the card. A null value leaves the
     * current text unchanged.
     */
    public void setBodyText(CharSequence text) {
        // Unlike the chip and the button, the body is never hidden. Null simply keeps the current
        // text.
        if (text != null) {
            mBinding.body.setText(text);
        }
    }

    /**
     * {@link #setBodyText(CharSequence)}
     */
    public void setBodyText(@StringRes int resId) {
        // Id 0 is ignored and leaves the current text unchanged.
        if (resId != 0) {
            mBinding.body.setText(resId);
        }
    }

    /**
     * Helper for setting the call-to-action button text. If you leave this
     * method unused or the <code>app:buttonText</code> unused in the xml
     * layout, then the call-to-action button view will automatically set
     * its visibility to GONE.
     */
    public void setButtonText(CharSequence text) {
        if (text != null) {
            mBinding.button.setText(text);
        }

        // Null hides the button. Any non-null text, even an empty one, shows it.
        mBinding.button.setVisibility(text != null ? VISIBLE : GONE);
    }

    /**
     * {@link #setButtonText(CharSequence)}
     */
    public void setButtonText(@StringRes int resId) {
        if (resId != 0) {
            mBinding.button.setText(resId);
        }

        // Id 0 hides the button and keeps its previous text.
        mBinding.button.setVisibility(resId != 0 ? VISIBLE : GONE);
    }

    /**
     * The listener is attached even while the button is GONE. It responds once button text makes
     * the button visible.
     */
    public void setButtonOnClickListener(View.OnClickListener listener) {
        mBinding.button.setOnClickListener(listener);
    }
}
