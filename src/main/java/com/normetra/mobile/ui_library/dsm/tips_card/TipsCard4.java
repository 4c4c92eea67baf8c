package com.normetra.mobile.ui_library.dsm.tips_card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.TipsCard4Binding;

/**
 * <p>Tips card with a title, body text and a call-to-action button
 * </p>
 *
 * <p>This card will only show the call-to-action button if you explicitly give
 * it a text value. The visibility of the button will be set to GONE if you give
 * <code>null</code> to this card or leave alone the <code>app:buttonText</code> in
 * the xml layout.
 * </p>
 **/
public class TipsCard4 extends CardView {

    private final TipsCard4Binding mBinding;

    public TipsCard4(Context context) {
        this(context, null);
    }

    public TipsCard4(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tipsCardStyle);
    }

    public TipsCard4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = TipsCard4Binding.inflate(inflater, this);

        // The numeric indexes are positions within R.styleable.TipsCard4 and must follow its
        // declaration order.
        @SuppressLint("Recycle") TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.TipsCard4, defStyleAttr, 0);

        try {
            setTitle(typedArray.getString(R.styleable.TipsCard4_tipsTitle));
            setBodyText(typedArray.getString(R.styleable.TipsCard4_tipsBodyText));
            setButtonText(typedArray.getString(R.styleable.TipsCard4_tipsButtonText));
        } finally {
            typedArray.recycle();
        }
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
     * Helper for setting the body text of the card
     */
    public void setBodyText(CharSequence text) {
        // Unlike TipsCard3, null is passed through, so a card without a body attribute shows empty
        // body text.
        mBinding.body.setText(text);
    }

    /**
     * {@link #setBodyText(CharSequence)}
     */
    public void setBodyText(@StringRes int resId) {
        // Id 0 is not filtered here. TextView resolves it as a resource, and id 0 throws
        // Resources.NotFoundException.
        mBinding.body.setText(resId);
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

        // Only null hides the button. An absent app:buttonText attribute arrives here as null.
        mBinding.button.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    /**
     * {@link #setButtonText(CharSequence)}
     */
    public void setButtonText(@StringRes int resId) {
        if (resId != 0) {
            mBinding.button.setText(resId);
        }

        // Id 0 hides the button and keeps its previous text.
        mBinding.button.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener is attached even while the button is GONE and takes effect once the button is
     * shown.
     */
    public void setButtonOnClickListener(OnClickListener listener) {
        mBinding.button.setOnClickListener(listener);
    }
}
