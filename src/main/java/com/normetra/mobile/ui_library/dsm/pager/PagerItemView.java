/*
 * A vertical page item for the pager that can show an image, a text label, or an extra child view.
 * The inflated binding supplies an image view and a text view. Each setItemView or setItemTextView
 * overload fills one of them and makes it visible. clone lets the adapter make copies of items
 * when it builds a looping list.
 */
package com.normetra.mobile.ui_library.dsm.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.databinding.PagerItemViewBinding;

public class PagerItemView extends LinearLayout implements Cloneable {
    private PagerItemViewBinding mBinding;

    public PagerItemView(Context context) {
        super(context);
        init();
    }

    public PagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBinding = PagerItemViewBinding.inflate(LayoutInflater.from(getContext()), this);
        setOrientation(VERTICAL);
    }

    public void setItemView(@DrawableRes int imageDrawableRes) {
        mBinding.imageView.setImageResource(imageDrawableRes);
        mBinding.imageView.setVisibility(VISIBLE);
    }

    /**
     * A view that already has a parent is ignored silently rather than moved, because a view may
     * only have one parent.
     */
    public void setItemView(View view) {
        if (view.getParent() == null) {
            addView(view);
        }
    }

    public void setItemView(String label) {
        mBinding.textView.setText(label);
        mBinding.textView.setVisibility(VISIBLE);
    }

    /**
     * The colour is a resource id, resolved through ContextCompat against this view's context.
     */
    public void setItemView(String label, @ColorRes int textColor) {
        mBinding.textView.setText(label);
        mBinding.textView.setTextColor(ContextCompat.getColor(getContext(), textColor));
        mBinding.textView.setVisibility(VISIBLE);
    }

    public void setItemTextView(@StringRes int stringRes) {
        mBinding.textView.setText(stringRes);
        mBinding.textView.setVisibility(VISIBLE);
    }

    public void setItemTextView(@StringRes int stringRes, @ColorRes int textColor) {
        mBinding.textView.setText(stringRes);
        mBinding.textView.setTextColor(ContextCompat.getColor(getContext(), textColor));
        mBinding.textView.setVisibility(VISIBLE);
    }

    /**
     * Object.clone copies fields shallowly, so the copy refers to the same binding object as the
     * original. The catch branch returns a new, empty item when cloning is refused.
     */
    @Override
    protected Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return new PagerItemView(getContext());
        }
    }
}
