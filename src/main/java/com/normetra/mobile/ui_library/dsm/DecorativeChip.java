package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.DecorativeChipViewBinding;

/**
 * A class to display a colored container and text to be used as decoration
 * in a view. These chips are different than the material design chips in that they
 * have no functionality besides visual.
 */
public class DecorativeChip extends FrameLayout {

    private DecorativeChipViewBinding binding;

    // -------------------------------------------------------------------------------------------
    // Initialization
    // -------------------------------------------------------------------------------------------

    public DecorativeChip(@NonNull Context context) {
        super(context);
        init();
    }

    public DecorativeChip(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DecorativeChip, 0, 0);
        applyAttributes(a);
    }


    private void applyAttributes(TypedArray a) {
        try {

            // A missing text attribute passes null, which sets empty text.
            setText(
                a.getString(R.styleable.DecorativeChip_decorativeChipText)
            );

            setTextColor(
                    a.getColor(R.styleable.DecorativeChip_decorativeChipTextColor,
                        ContextCompat.getColor(getContext(),R.color.ss_white))
            );

            // The background color is applied last; it relies on the background that init
            // installed.
            setChipBackgroundColor(
                    a.getColor(R.styleable.DecorativeChip_decorativeChipBgColor,
                            ContextCompat.getColor(getContext(),R.color.ss_blue_base))
            );
        } finally {
            a.recycle();
        }
    }

    /**
     * Must run before applyAttributes; setChipBackgroundColor casts the background set here.
     */
    private void init() {
        // Inflate Layout
        binding = DecorativeChipViewBinding.inflate(LayoutInflater.from(getContext()), this);

        // Clear the built in layout background (we set the coloring/shape with just one drawable)
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_corners_shape_transparent));
    }



    // -------------------------------------------------------------------------------------------
    // Getters/Setters
    // -------------------------------------------------------------------------------------------

    public void setText(String text) {
        binding.chipText.setText(text);
    }

    public void setText(@StringRes int textRes) {
        binding.chipText.setText(textRes);
    }

    public void setTextColor(int textColor) {
        binding.chipText.setTextColor(textColor);
    }

    public void setChipBackgroundColor(int color) {
        // Coloring of the container is handled by the rounded rectangle drawable's gradient. We can
        // change this at runtime. Make sure to mutate the drawable first so we don't impact any
        // other drawables that may be using the exact same resource.
        GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
        // mutate stops the color change from reaching other users of the same drawable resource.
        gradientDrawable.mutate();
        gradientDrawable.setColor(color);
    }

}
