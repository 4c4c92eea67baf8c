/*
 * A horizontal row whose text is held by a bullet-text child from the inflated layout; getText and
 * setText pass straight through to that child. The android:text attribute is applied at
 * construction, and both shorter constructors delegate to the three-argument one.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.BulletedTextViewBinding;

public class BulletedTextView extends LinearLayout {

    private BulletedTextViewBinding binding;

    public BulletedTextView(Context context) {
        this(context, null, 0);
    }

    public BulletedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.BulletedTextView, 0, 0));
    }

    private void init() {
        // Children are added to this LinearLayout, and the horizontal orientation lays them side
        // by side.
        binding = BulletedTextViewBinding.inflate(LayoutInflater.from(getContext()), this);

        setOrientation(HORIZONTAL);
    }

    private void applyAttributes(@Nullable TypedArray typedArray) {
        if (typedArray != null) {
            try {
                // A reference to a string resource yields a nonzero id; a literal string yields 0
                // and is read by getString on the next line.
                @StringRes int textResource = typedArray.getResourceId(R.styleable.BulletedTextView_android_text, 0);
                String text = typedArray.getString(R.styleable.BulletedTextView_android_text);

                // The resource form is preferred; with neither, the text stays as the layout sets
                // it.
                if (textResource != 0) {
                    setText(textResource);
                } else if (text != null) {
                    setText(text);
                }
            } finally {
                typedArray.recycle();
            }
        }
    }

    public CharSequence getText() {
        return binding.bulletText.getText();
    }

    public void setText(@StringRes int text) {
        binding.bulletText.setText(text);
    }

    public void setText(CharSequence text) {
        binding.bulletText.setText(text);
    }
}
