/*
 * Error panel with a title, a description and a reload button. Each text can come from XML
 * attributes at construction or from setters later. The host wires the reload action and toggles
 * the panel's visibility through show and hide.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.LoadDataErrorViewBinding;

public class LoadDataErrorView extends ConstraintLayout {

    private LoadDataErrorViewBinding mBinding;

    public LoadDataErrorView(Context context) {
        super(context);
        // No attributes are read on this path, so the texts stay as the inflated layout defines
        // them.
        init();
    }

    public LoadDataErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadDataErrorView, 0, 0));
    }

    public LoadDataErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadDataErrorView, defStyleAttr, 0));
    }

    private void init() {
        // Inflates with this view as the parent, so the bound views end up as children of this
        // layout.
        mBinding = LoadDataErrorViewBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    private void applyAttributes(TypedArray a) {
        try {

            // Each of the three texts is read the same way. A string resource reference wins and
            // is set by id, literal text is the fallback, and when both are absent the layout's
            // own text stays.
            int titleId = a.getResourceId(R.styleable.LoadDataErrorView_title, 0);
            String title = a.getString(R.styleable.LoadDataErrorView_title);

            if (titleId != 0)
                setTitle(titleId);
            else if (title != null)
                setTitle(title);


            int descriptionId = a.getResourceId(R.styleable.LoadDataErrorView_description, 0);
            String description = a.getString(R.styleable.LoadDataErrorView_description);

            if (descriptionId != 0)
                setDescription(descriptionId);
            else if (description != null)
                setDescription(description);


            int buttonLabelId = a.getResourceId(R.styleable.LoadDataErrorView_buttonLabel, 0);
            String buttonLabel = a.getString(R.styleable.LoadDataErrorView_buttonLabel);

            // The buttonLabel attribute feeds setButtonDescription, which writes the reload
            // button's text.
            if (buttonLabelId != 0)
                setButtonDescription(buttonLabelId);
            else if (buttonLabel != null)
                setButtonDescription(buttonLabel);

        } finally {
            a.recycle();
        }
    }

    public void setTitle(String title) {
        mBinding.errorTitle.setText(title);
    }

    public void setTitle(@StringRes int titleId) {
        // Resolves the string before setting it. The description and button overloads pass the id
        // straight to setText, with the same visible result.
        mBinding.errorTitle.setText(getContext().getString(titleId));
    }

    public void setDescription(String description) {
        mBinding.errorDescription.setText(description);
    }

    public void setDescription(@StringRes int descriptionId) {
        mBinding.errorDescription.setText(descriptionId);
    }

    public void setButtonDescription(String buttonDescription) {
        mBinding.reloadButton.setText(buttonDescription);
    }

    public void setButtonDescription(@StringRes int buttonDescriptionId) {
        mBinding.reloadButton.setText(buttonDescriptionId);
    }

    public void setOnReloadClickListener(@Nullable View.OnClickListener l) {
        // Passing null removes the current reload listener.
        mBinding.reloadButton.setOnClickListener(l);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE also frees the panel's layout space, unlike INVISIBLE.
        setVisibility(GONE);
    }
}
