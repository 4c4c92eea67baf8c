package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.databinding.ToggleImageViewBinding;
import com.normetra.mobile.utils.DataConversionUtils;

import java.util.List;

/**
 * Shows one drawable at a time and cycles to the next on each click when more than one is set.
 */
public class ToggleImageView extends FrameLayout {

    public interface ToggleListener {
        void onImageToggled(int imageIndex);
    }

    private List<Drawable> drawablesList;
    private int imageIndex = 0;
    private ToggleImageViewBinding mBinding;
    private ToggleListener mToggleListener;

    public ToggleImageView(@NonNull Context context) {
        super(context);
        init();
    }

    public ToggleImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToggleImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBinding = ToggleImageViewBinding.inflate(LayoutInflater.from(getContext()), this);
        setUpClickListener();
    }

    /**
     * Convert a list of drawable res ids to a list of drawables and display them
     * @param scenesResourceIds List of drawable res ids to be used in the switch between views
     */
    public void setDrawablesResIDs(List<Integer> scenesResourceIds) throws IllegalArgumentException {
        // Null or empty lists are rejected because displayDrawablesList reads index 0
        // unconditionally.
        if(scenesResourceIds == null || scenesResourceIds.isEmpty()) { throw new IllegalArgumentException("List of ImageResources cannot be null or empty"); }
        List<Drawable> drawables = DataConversionUtils.drawableResIDsToDrawablesList(getContext(), scenesResourceIds);
        displayDrawablesList(drawables);
    }

    /**
     * Set the list of drawables to be used in the switch between views
     * @param drawables List of drawables to be used in the switch between views
     */
    public void setDrawables(List<Drawable> drawables) throws IllegalArgumentException {
        if(drawables == null || drawables.isEmpty()) { throw new IllegalArgumentException("List of Drawables cannot be null or empty"); }
        displayDrawablesList(drawables);
    }

    /**
     * Set the icon located at the lower-right corner of the layout,
     * displayed only if multiple images are set and exist
     * @param resourceInt the resource integer of the icon
     */
    public void setToggleIcon(@DrawableRes int resourceInt) {
        try {
            // A missing resource is caught and printed, leaving the previous icon in place.
            mBinding.toggleImageViewIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), resourceInt));
        } catch (Resources.NotFoundException e) {
            // Need proper catch to be defined
            e.printStackTrace();
        }

    }

    /**
     * Set the icon located at the lower-right corner of the layout,
     * displayed only if multiple images are set and exist
     * @param drawable the drawable of the icon (ex: use VectorDrawableCompat.create for use with a vector XML resource)
     */
    public void setToggleIcon(@Nullable Drawable drawable) {
        mBinding.toggleImageViewIcon.setImageDrawable(drawable);
    }

    /**
     * Set the listener for the toggle events. Will trigger when the image is toggled / changed
     * @param toggleListener the listener to be activated
     */
    public void setToggleListener(ToggleListener toggleListener) {
        mToggleListener = toggleListener;
    }

    private void setUpClickListener(){
        this.setOnClickListener(view -> {
            // Toggle displayed image when more than 1 image
            if(drawablesList != null && drawablesList.size() > 1) {
                if (mToggleListener != null) {
                    // The listener receives the index before the advance, i.e. the image being
                    // left, not the one now shown.
                    mToggleListener.onImageToggled(imageIndex % drawablesList.size());
                }
                // imageIndex grows without bound and is reduced by modulo only when reading; it
                // would overflow only after about two billion clicks.
                mBinding.toggleImageViewScene.setImageDrawable(drawablesList.get(++imageIndex % drawablesList.size()));
            }
        });
    }

    private void displayDrawablesList(List<Drawable> drawables){
        // Set drawables list
        drawablesList = drawables;
        // Set displayed image to first image
        imageIndex = 0;
        mBinding.toggleImageViewScene.setImageDrawable(drawables.get(imageIndex));

        // Display the icon only if list contains more than 1 item
        if(drawables.size() > 1) {
            mBinding.toggleImageViewIcon.setVisibility(View.VISIBLE);
        } else {
            mBinding.toggleImageViewIcon.setVisibility(View.GONE);
        }
    }
}
