/*
 * A card that shows a title, a body and an icon, hiding each part that is not given. Values come
 * from the titleText, bodyText and icon XML attributes in the two-argument constructor, or later
 * from either initView overload. A zero resource id or a null string makes that part GONE, and a
 * later call with a real value makes it visible again. Every display step writes through the
 * binding, so inflate must run before any of them.
 */
package com.normetra.mobile.ui_library.custom.card_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.ActionCardViewBinding;

public class ActionCardView extends FrameLayout {
    /**
     * Created by inflate in each constructor; every display method reads it.
     */
    private ActionCardViewBinding binding;

    public ActionCardView(@NonNull Context context) {
        super(context);
        inflate();
    }

    public ActionCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.ActionCardView, 0, 0));
    }

    public void initView(
            @StringRes int title,
            @StringRes int body,
            @DrawableRes int icon) {
        // Any id may be 0 to hide that part.
        initialize(title, body, icon);
    }

    public void initView(
            String title,
            String body,
            @DrawableRes int icon) {
        // A null string hides its part; String arguments select the CharSequence overloads.
        displayTitle(title);
        displayBody(body);
        displayIcon(icon);
    }

    /**
     * Colors the inner card, not this FrameLayout.
     */
    public void setCardBackgroundColor(@ColorInt int color){
        binding.actionCardViewCard.setCardBackgroundColor(color);
    }

    private void inflate() {
        // The inflated layout is attached to this FrameLayout as its parent.
        binding = ActionCardViewBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    private void applyAttributes(TypedArray typedArray) {
        try {
            // Absent attributes read as 0, so the matching part is hidden.
            @StringRes int title = typedArray.getResourceId(R.styleable.ActionCardView_titleText, 0);
            @StringRes int body = typedArray.getResourceId(R.styleable.ActionCardView_bodyText, 0);
            @DrawableRes int icon = typedArray.getResourceId(R.styleable.ActionCardView_icon, 0);

            initialize(title, body, icon);
        } finally {
            // Recycled in finally, so the array is released even if a read throws.
            typedArray.recycle();
        }
    }

    private void initialize(
            @StringRes int title,
            @StringRes int body,
            @DrawableRes int icon) {
        displayTitle(title);
        displayBody(body);
        displayIcon(icon);
    }

    private void displayTitle(@StringRes int title) {
        if (title != 0) {
            binding.actionCardViewTitle.setText(title);
            binding.actionCardViewTitle.setVisibility(VISIBLE);
        } else {
            // Hidden when no title is given; a later call with a real value shows it again.
            binding.actionCardViewTitle.setVisibility(GONE);
        }
    }

    private void displayTitle(CharSequence title) {
        if (title != null) {
            binding.actionCardViewTitle.setText(title);
            binding.actionCardViewTitle.setVisibility(VISIBLE);
        } else {
            binding.actionCardViewTitle.setVisibility(GONE);
        }
    }

    private void displayBody(@StringRes int body) {
        if (body != 0) {
            binding.actionCardViewBody.setText(body);
            binding.actionCardViewBody.setVisibility(VISIBLE);
        } else {
            binding.actionCardViewBody.setVisibility(GONE);
        }
    }

    private void displayBody(CharSequence body) {
        if (body != null) {
            binding.actionCardViewBody.setText(body);
            binding.actionCardViewBody.setVisibility(VISIBLE);
        } else {
            binding.actionCardViewBody.setVisibility(GONE);
        }
    }

    private void displayIcon(@DrawableRes int icon) {
        if (icon != 0) {
            binding.actionCardViewIcon.setImageResource(icon);
            binding.actionCardViewIcon.setVisibility(VISIBLE);
        } else {
            binding.actionCardViewIcon.setVisibility(GONE);
        }
    }
}
