/*
 * Shows a numbered list item: a number label beside body text, with an optional image and image
 * description. All constructors funnel into the three-argument one, which inflates the layout and
 * then fills the number and body from XML attributes; the other setters change text, image and
 * visibility at runtime.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.NumberedTextViewBinding;

public class NumberedTextView extends ConstraintLayout {

    private NumberedTextViewBinding binding;

    public NumberedTextView(@NonNull Context context) {
        // Both shorter constructors chain here, so inflation and attribute reading happen exactly
        // once per instance.
        this(context, null, 0);
    }

    public NumberedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // init has to precede applyAttributes because the setters write into the binding.
        init();
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.NumberedTextView, 0, 0);
        applyAttributes(typedArray);
    }

    // Instantiate the view binding
    private void init() {
        binding = NumberedTextViewBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    // Set the text attributes if applicable
    private void applyAttributes(TypedArray typedArray) {
        // A null array is skipped entirely, so recycle is never called on it.
        if (typedArray != null) {
            try {
                int bodyTextRes = typedArray.getResourceId(R.styleable.NumberedTextView_numberedBodyText, 0);
                String bodyText = typedArray.getString(R.styleable.NumberedTextView_numberedBodyText);

                // A resource reference wins over literal text, and an absent attribute leaves the
                // layout's text.
                if (bodyTextRes != 0) {
                    setBodyText(bodyTextRes);
                } else if (bodyText != null) {
                    setBodyText(bodyText);
                }

                int numberTextRes = typedArray.getResourceId(R.styleable.NumberedTextView_numberedNumberText, 0);
                String numberText = typedArray.getString(R.styleable.NumberedTextView_numberedNumberText);

                // Example: numberedNumberText="3" has no resource id, so the literal string "3" is
                // shown, while an @string reference goes through the resource overload.
                if (numberTextRes != 0) {
                    setNumberText(numberTextRes);
                } else if (numberText != null) {
                    setNumberText(numberText);
                }
            } finally {
                typedArray.recycle();
            }
        }
    }

    public CharSequence getNumberText() {
        // Returns the label's current text, whichever setter or attribute put it there.
        return binding.bulletNumber.getText();
    }

    public void setNumberText(@StringRes int textResource) {
        binding.bulletNumber.setText(textResource);
    }

    public void setNumberText(CharSequence text) {
        binding.bulletNumber.setText(text);
    }

    public CharSequence getBodyText() {
        return binding.bulletText.getText();
    }


    public void setBodyText(@StringRes int textResource) {
        binding.bulletText.setText(textResource);
    }

    public void setBodyText(CharSequence text) {
        binding.bulletText.setText(text);
    }

    public void setBodyImage(@DrawableRes int imageResource) {
        binding.bulletImage.setImageResource(imageResource);
    }

    public void setBodyImageDescription(@StringRes int descriptionText) {
        binding.bulletImageDescription.setText(descriptionText);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it only to
     * the image, not to its description.
     */
    public void setBodyImageVisibility(int visibility) {
        binding.bulletImage.setVisibility(visibility);
    }

    public void setBodyImageDescriptionVisibility(int visibility) {
        binding.bulletImageDescription.setVisibility(visibility);
    }

    public void setBulletNumberVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden number frees its space in the layout.
        if (visible) {
            binding.bulletNumber.setVisibility(VISIBLE);
        } else {
            binding.bulletNumber.setVisibility(GONE);
        }
    }
}
