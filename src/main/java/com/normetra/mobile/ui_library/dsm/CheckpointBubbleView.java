/*
 * A checkpoint bubble with a title, a body, an optional icon and a check mark. Content comes from
 * the titleText, bodyText, icon and activated attributes, or from either initView overload at run
 * time. setActivated is overridden so the activated state spreads to the title, body and icon and
 * decides whether the check mark shows.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.CheckpointBubbleViewBinding;

public class CheckpointBubbleView extends ConstraintLayout {

    private CheckpointBubbleViewBinding binding;

    public CheckpointBubbleView(Context context) {
        super(context);
        init();
    }

    public CheckpointBubbleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.CheckpointBubbleView, 0, 0));
    }

    private void init() {
        binding = CheckpointBubbleViewBinding.inflate(LayoutInflater.from(getContext()), this);
        // The background is set before the padding, because assigning a background can replace the
        // view's padding with the drawable's own.
        setBackgroundResource(R.drawable.checkpoint_bubble_bg);
        int epa = getContext().getResources().getDimensionPixelSize(R.dimen.padding_20);   // Exterior Padding Amount
        // Only a left inset; the top, right and bottom padding are set to zero.
        setPadding(epa, 0, 0, 0);
    }

    private void applyAttributes(@Nullable TypedArray typedArray) {
        try {
            // Nonzero only when the attribute refers to a string resource; a literal string is
            // read on the next line.
            @StringRes int title = typedArray.getResourceId(R.styleable.CheckpointBubbleView_titleText, 0);
            String titleString = typedArray.getString(R.styleable.CheckpointBubbleView_titleText);

            if (title != 0) {
                binding.titleView.setText(title);
            } else if (titleString != null) {
                binding.titleView.setText(titleString);
            }

            @StringRes int body = typedArray.getResourceId(R.styleable.CheckpointBubbleView_bodyText, 0);
            String bodyString = typedArray.getString(R.styleable.CheckpointBubbleView_bodyText);

            if (body != 0) {
                binding.bodyView.setText(body);
            } else if (bodyString != null) {
                binding.bodyView.setText(bodyString);
            }

            Drawable icon = typedArray.getDrawable(R.styleable.CheckpointBubbleView_icon);

            // Without the attribute, the icon keeps the visibility the layout gives it.
            if (icon != null) {
                binding.iconView.setImageDrawable(icon);
                binding.iconView.setVisibility(VISIBLE);
            }

            // Defaults to false, so the check mark starts hidden.
            boolean isActive = typedArray.getBoolean(R.styleable.CheckpointBubbleView_activated, false);
            setActivated(isActive);
        } finally {
            typedArray.recycle();
        }
    }

    public void initView(
            @StringRes Integer titleTextResId,
            @StringRes Integer bodyTextResId,
            @DrawableRes Integer iconResId
    ) {
        // Both text ids are unboxed here, so they must not be null; only the icon id may be null,
        // which hides the icon.
        binding.titleView.setText(titleTextResId);
        binding.bodyView.setText(bodyTextResId);

        if (iconResId != null) {
            binding.iconView.setImageResource(iconResId);
        }

        binding.iconView.setVisibility(iconResId != null ? VISIBLE : GONE);
    }

    /**
     * For use when the text string needs additional formatting (i.e. span html)
     */
    public void initView(
            @Nullable CharSequence titleText,
            @Nullable CharSequence bodyText,
            @DrawableRes Integer iconResId
    ) {
        // Unlike the resource overload, null text is allowed here and leaves that view empty.
        binding.titleView.setText(titleText);
        binding.bodyView.setText(bodyText);

        if (iconResId != null) {
            binding.iconView.setImageResource(iconResId);
        }

        binding.iconView.setVisibility(iconResId != null ? VISIBLE : GONE);
    }

    @Override
    public void setActivated(boolean isActive) {
        super.setActivated(isActive);
        initViewsForActivatedState(isActive);
    }

    private void initViewsForActivatedState(boolean isActive) {
        binding.titleView.setActivated(isActive);
        binding.bodyView.setActivated(isActive);
        binding.iconView.setActivated(isActive);

        // INVISIBLE rather than GONE keeps the check mark's space, so the layout does not shift
        // when the state changes.
        binding.checkView.setVisibility(isActive ? VISIBLE : INVISIBLE);
    }
}
