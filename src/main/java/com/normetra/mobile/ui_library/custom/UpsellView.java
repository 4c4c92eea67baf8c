package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.UpsellViewBinding;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;

import java.util.Arrays;

/**
 * Represents a view with bulleted points and a CTA button.
 * <br>
 * Example usage in XML:
 *
 * <pre>
 * {@code
 * <com.normetra.mobile.ui_library.custom.UpsellView
 *     android:id="@+id/upsellViewID"
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content"
 *     app:titleText="Title of the view"
 *     app:bullets="@array/bullets"
 *     app:bulletIcon="@drawable/ic_pin_drop_black_24dp"
 *     app:ctaText="CTA"
 *     />
 * }
 * </pre>
 */
public class UpsellView extends LinearLayout {

    /**
     * Used when no bullet icon is given or the given id does not resolve to a drawable.
     */
    private static final int DEFAULT_ICON = R.drawable.ic_check_blue_18dp;

    private UpsellViewBinding binding;

    public UpsellView(Context context) {
        super(context);
        init();
    }

    /**
     * XML attributes are applied after init, because they write into the inflated child views.
     */
    public UpsellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.UpsellView, 0, 0)
        );
    }

    public UpsellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.UpsellView, defStyleAttr, 0)
        );
    }

    private void init() {
        UpsellViewBinding upsellViewBinding = UpsellViewBinding.inflate(LayoutInflater.from(getContext()), this);
        binding = upsellViewBinding;

        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Each attribute is optional; a missing one leaves that part unchanged. The TypedArray is
     * recycled in finally, so it is released even if applying fails.
     */
    private void applyAttributes(TypedArray typedArray) {
        try {
            String titleText = typedArray.getString(R.styleable.UpsellView_titleText);
            if (titleText != null) {
                initTitleText(titleText);
            }

            CharSequence[] bullets = typedArray.getTextArray(R.styleable.UpsellView_bullets);
            if (bullets != null) {
                // 0 means no icon attribute; generateIconArrayFromSingleResource then uses
                // DEFAULT_ICON.
                int singleIcon = typedArray.getResourceId(R.styleable.UpsellView_bulletIcon, 0);
                int[] iconArray = generateIconArrayFromSingleResource(singleIcon, bullets.length);
                initBullets(bullets, iconArray);
            }

            String ctaText = typedArray.getString(R.styleable.UpsellView_ctaText);
            if (ctaText != null) {
                initCtaText(ctaText);
            }
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Sets the title text of the upsell
     *
     * @param titleText the title text
     */
    public void initTitleText(CharSequence titleText) {
        binding.titleView.setText(titleText);
    }

    /**
     * Sets the title text of the upsell
     *
     * @param titleText the title text
     */
    public void initTitleText(@StringRes int titleText) {
        binding.titleView.setText(titleText);
    }

    /**
     * Sets the bullets of the upsell
     *
     * @param bullets  the bullet points
     * @param iconList the corresponding icons for the bullet points. The size of this list should be the same as the
     *                 size of the bullet points
     */
    public void initBullets(CharSequence[] bullets, int[] iconList) {
        LinearLayout bulletsLayout = binding.bullets;
        bulletsLayout.removeAllViews();

        for (int i = 0; i < bullets.length; i++) {
            CharSequence bullet = bullets[i];
            int icon = iconList[i];

            TextView textView = ComponentUtility.getNewTextView(getContext(), this, SsTextStyle.BODY_FOUR);
            int padding = getResources().getDimensionPixelSize(R.dimen.padding_5);
            textView.setPadding(0, padding, 0, padding);
            textView.setText(bullet);
            // Places the icon at the start (left) of the text; an icon id of 0 shows no icon.
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

            bulletsLayout.addView(textView);
        }
    }

    /**
     * Sets the bullets of the upsell
     *
     * @param bullets  the bullet points
     * @param iconList the corresponding icons for the bullet points. The size of this list should be the same as the
     *                 size of the bullet points
     */
    public void initBullets(@StringRes int[] bullets, @DrawableRes int[] iconList) {
        LinearLayout bulletsLayout = binding.bullets;
        bulletsLayout.removeAllViews();

        for (int i = 0; i < bullets.length; i++) {
            int bullet = bullets[i];
            int icon = iconList[i];

            TextView textView = ComponentUtility.getNewTextView(getContext(), this, SsTextStyle.BODY_FOUR);
            int padding = getResources().getDimensionPixelSize(R.dimen.padding_5);
            textView.setPadding(0, padding, 0, padding);
            textView.setText(bullet);
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

            bulletsLayout.addView(textView);
        }
    }

    /**
     * Sets the CTA text of the upsell
     *
     * @param ctaText the CTA text
     */
    public void initCtaText(CharSequence ctaText) {
        binding.ctaButton.setText(ctaText);
    }

    /**
     * Sets the CTA text of the upsell
     *
     * @param ctaText the CTA text
     */
    public void initCtaText(@StringRes int ctaText) {
        binding.ctaButton.setText(ctaText);
    }

    /**
     * Sets the CTA action
     *
     * @param onClickListener the CTA action
     */
    public void setCtaAction(OnClickListener onClickListener) {
        binding.ctaButton.setOnClickListener(onClickListener);
    }

    /**
     * Sets the view with all the necessary data in one call.
     *
     * @param titleText       the title text
     * @param bullets         the bullet points
     * @param bulletIcon      the icon for the bullet point
     * @param ctaText         the CTA text
     * @param ctaOnClickAction the CTA action
     */
    public void initView(
            CharSequence titleText,
            CharSequence[] bullets,
            @DrawableRes int bulletIcon,
            CharSequence ctaText,
            OnClickListener ctaOnClickAction
    ) {
        int[] iconArray = generateIconArrayFromSingleResource(bulletIcon, bullets.length);
        initView(titleText, bullets, iconArray, ctaText, ctaOnClickAction);
    }

    /**
     * Sets the view with all the necessary data in one call.
     *
     * @param titleText        the title text
     * @param bullets          the bullet points
     * @param bulletIconList   the corresponding icons for the bullet points. The size of this list should be the same
     *                         as the size of the bullet points
     * @param ctaText          the CTA text
     * @param ctaOnClickAction the CTA action
     */
    public void initView(
            CharSequence titleText,
            CharSequence[] bullets,
            @DrawableRes int[] bulletIconList,
            CharSequence ctaText,
            OnClickListener ctaOnClickAction
    ) {
        initTitleText(titleText);
        initBullets(bullets, bulletIconList);
        initCtaText(ctaText);
        setCtaAction(ctaOnClickAction);
    }

    /**
     * Sets the view with all the necessary data in one call.
     *
     * @param titleText       the title text
     * @param bullets         the bullet points
     * @param bulletIcon      the icon for the bullet point
     * @param ctaText         the CTA text
     * @param ctaOnClickAction the CTA action
     */
    public void initView(
            @StringRes int titleText,
            @StringRes int[] bullets,
            @DrawableRes int bulletIcon,
            @StringRes int ctaText,
            OnClickListener ctaOnClickAction
    ) {
        int[] iconArray = generateIconArrayFromSingleResource(bulletIcon, bullets.length);
        initView(titleText, bullets, iconArray, ctaText, ctaOnClickAction);
    }

    /**
     * Sets the view with all the necessary data in one call.
     *
     * @param titleText        the title text
     * @param bullets          the bullet points
     * @param bulletIconList   the corresponding icons for the bullet points. The size of this list should be the same
     *                         as the size of the bullet points
     * @param ctaText          the CTA text
     * @param ctaOnClickAction the CTA action
     */
    public void initView(
            @StringRes int titleText,
            @StringRes int[] bullets,
            @DrawableRes int[] bulletIconList,
            @StringRes int ctaText,
            OnClickListener ctaOnClickAction
    ) {
        initTitleText(titleText);
        initBullets(bullets, bulletIconList);
        initCtaText(ctaText);
        setCtaAction(ctaOnClickAction);
    }

    /**
     * Checks to see if the resource is a drawable, if so, generates an int array of the same resource. Otherwise
     * uses a default drawable.
     *
     * @param singleIconResource a resource id that may refer to a drawable
     * @param size               the size of the generated array
     * @return a int array of the same resource or the default.
     */
    private int[] generateIconArrayFromSingleResource(int singleIconResource, int size) {
        int[] iconArray = new int[size];

        if (singleIconResource == 0 || ContextCompat.getDrawable(getContext(), singleIconResource) == null) {
            Arrays.fill(iconArray, DEFAULT_ICON);
        } else {
            Arrays.fill(iconArray, singleIconResource);
        }

        return iconArray;
    }
}
