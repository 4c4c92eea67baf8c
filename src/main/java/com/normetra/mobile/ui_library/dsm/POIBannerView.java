/*
 * A banner strip that shows a label and an underlined action link, with a background colour picked
 * from a DisplayLevel. Each constructor inflates the bound layout into this view, so the binding
 * exists before either initBanner overload can use it. Both overloads fill the label and action
 * text only when their argument is non-null, then always recolour the banner. One overload takes
 * CharSequences and the other takes string resource ids; the id overload resolves the action text
 * to a String first so both share the same underlining helper.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.DisplayLevel;
import com.normetra.mobile.databinding.PoiBannerViewBinding;

public class POIBannerView extends LinearLayout {
    private PoiBannerViewBinding binding;

    public POIBannerView(Context context) {
        super(context);
        init();
    }

    public POIBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public POIBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = PoiBannerViewBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    /**
     * A null label leaves whatever text the label view already had.
     */
    public void initBanner(DisplayLevel displayLevel, @Nullable CharSequence label,
                           @Nullable CharSequence actionButtonText,
                           OnClickListener onClickListener) {

        if (label != null) {
            binding.bannerLabel.setText(label);
        }
        // The click listener is only attached when action text is given, so passing null text also
        // leaves any earlier listener in place.
        if (actionButtonText != null) {
            setBannerActionButtonText(actionButtonText.toString());
            binding.bannerAction.setOnClickListener(onClickListener);
        }

        updateViewForDisplayLevel(displayLevel);
    }

    /**
     * Boxed Integer parameters let null mean "leave unchanged", which a primitive int resource id
     * could not express.
     */
    public void initBanner(DisplayLevel displayLevel, @StringRes @Nullable Integer labelRes,
                           @StringRes @Nullable Integer actionButtonTextRes,
                           OnClickListener onClickListener) {
        if (labelRes != null) {
            binding.bannerLabel.setText(labelRes);
        }
        if (actionButtonTextRes != null) {
            setBannerActionButtonText(getResources().getString(actionButtonTextRes));
            binding.bannerAction.setOnClickListener(onClickListener);
        }

        updateViewForDisplayLevel(displayLevel);
    }

    /**
     * Only INFO, WARNING and ALERT change the colour; a null displayLevel makes the switch throw
     * NullPointerException.
     */
    private void updateViewForDisplayLevel(DisplayLevel displayLevel) {
        switch (displayLevel) {
            case INFO:
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_notification_info));
                break;
            case WARNING:
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_notification_warning));
                break;
            case ALERT:
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_notification_error));
                break;
        }
    }

    private void setBannerActionButtonText(String label) {
        SpannableString button = new SpannableString(label);
        // The span runs from 0 to the full length, so every character is underlined; flags 0
        // applies no special span behaviour.
        button.setSpan(new UnderlineSpan(), 0, button.length(), 0);
        binding.bannerAction.setText(button);
    }
}
