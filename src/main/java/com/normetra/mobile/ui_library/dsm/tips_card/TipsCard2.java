package com.normetra.mobile.ui_library.dsm.tips_card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.TipsCard2Binding;
import com.normetra.mobile.databinding.TipsCard2ContentItemBinding;

/**
 * <p>Tips card with multiple bodies of content
 * </p>
 *
 * <p>If you don't want a decorative chip from this card then just pass a null or pass
 * nothing at all into <code>app:cardChipLabel</code> inside the xml layout. The chip
 * will only be visible if you have explicitly assigned a text value to it.
 * </p>
 **/
public class TipsCard2 extends CardView {

    private final TipsCard2Binding mBinding;

    public TipsCard2(Context context) {
        this(context, null);
    }

    public TipsCard2(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tipsCardStyle);
    }

    public TipsCard2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = TipsCard2Binding.inflate(inflater, this);

        @SuppressLint("Recycle") TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.TipsCard2, defStyleAttr, 0);

        try {
            // The chip is the only attribute read here. Body content is added only through
            // addContent.
            setChipLabel(typedArray.getString(R.styleable.TipsCard2_tipsChipLabel));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Helper for setting the decorative chip label. If you pass null into this then the
     * chip visibility will be set to GONE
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
     * <p>Helper for adding 1 content item to the body of the card by inflating a
     * layout. Each new item is added to the card after the previously
     * added contents.
     * </p>
     *
     * <p>If you don't want an image on the left of the body content, just pass null.
     * If you don't want a title for the content, just pass null
     * </p>
     */
    public void addContent(Drawable icon, String title, String body) {

        // Attaching to contentContainer appends each item after the earlier ones. Nothing removes
        // items, so every call adds another row.
        TipsCard2ContentItemBinding binding = TipsCard2ContentItemBinding.inflate(
                LayoutInflater.from(getContext()),
                mBinding.contentContainer,
                true
        );

        // A null icon clears the image, but unlike the title the icon view stays visible.
        binding.icon.setImageDrawable(icon);
        binding.title.setText(title);
        binding.title.setVisibility(title != null ? VISIBLE : GONE);
        // The body is always shown. A null body gives empty text.
        binding.body.setText(body);
    }

    /**
     * {@link #addContent(Drawable, String, String)}
     */
    public void addContent(@DrawableRes int resIcon, @StringRes int resTitle, @StringRes int resBody) {
        Resources resources = getResources();
        // Id 0 becomes null, so the icon is cleared and the title is hidden. resBody is not
        // checked, and an id of 0 makes getString throw Resources.NotFoundException.
        Drawable icon = resIcon != 0 ? ContextCompat.getDrawable(getContext(), resIcon) : null;
        String title = resTitle != 0 ? resources.getString(resTitle) : null;
        String body = resources.getString(resBody);
        addContent(icon, title, body);
    }
}
