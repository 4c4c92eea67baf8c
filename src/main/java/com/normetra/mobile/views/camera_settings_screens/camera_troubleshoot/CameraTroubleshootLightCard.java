/*
 * A card view that inflates its own layout around a text view and reads its text, icon and
 * troubleshooting option from XML attributes. It draws the icon above the text and keeps both the
 * icon and the option so the fragment can read them. When no option attribute is given, the option
 * is NO_LIGHT.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.normetra.mobile.R;

public class CameraTroubleshootLightCard extends CardView {

    @Nullable
    private Drawable mIconDrawable;
    /**
     * This default is replaced in init, but an absent attribute still yields NO_LIGHT, so the
     * result is the same.
     */
    private TroubleshootOption mTroubleshootOption = TroubleshootOption.NO_LIGHT;

    private TextView mTextView;

    public CameraTroubleshootLightCard(@NonNull Context context) {
        this(context, null);
    }

    public CameraTroubleshootLightCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Uses the theme attribute cameraTroubleshootLightCardStyle as the default style, so a
        // theme can style every card.
        this(context, attrs, R.attr.cameraTroubleshootLightCardStyle);
    }

    public CameraTroubleshootLightCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflated straight into the card, so text_view must exist in that layout before the
        // lookup on the next line.
        LayoutInflater.from(context).inflate(R.layout.camera_troubleshoot_light_card, this, true);
        mTextView = findViewById(R.id.text_view);

        // Styleable indices: 0 = icon, 1 = option, 2 = text
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CameraTroubleshootLightCard, 0, 0);
        // The finally block recycles the TypedArray even if one of the setters throws.
        try {
            // Text and icon are applied only when their attributes are present; otherwise the
            // inflated layout's defaults stay.
            String text = a.getString(2);
            if (text != null) {
                setText(text);
            }
            Drawable icon = a.getDrawable(0);
            if (icon != null) {
                setIcon(icon);
            }
            // getInt returns 0 when the option attribute is absent, and optionFromAttr maps 0 to
            // NO_LIGHT.
            setOption(optionFromAttr(a.getInt(1, 0)));
        } finally {
            a.recycle();
        }
    }

    /**
     * The numbers match TroubleshootOption's declaration order (1 is STEADY_RED, 10 is
     * QUICK_BLINK_RED), but the mapping is written out, so reordering the enum does not change it.
     * Any value outside 1 to 10 gives NO_LIGHT.
     */
    private static TroubleshootOption optionFromAttr(int index) {
        switch (index) {
            case 1:
                return TroubleshootOption.STEADY_RED;
            case 2:
                return TroubleshootOption.FLASHING_RED;
            case 3:
                return TroubleshootOption.STEADY_YELLOW;
            case 4:
                return TroubleshootOption.FLASHING_YELLOW;
            case 5:
                return TroubleshootOption.STEADY_WHITE;
            case 6:
                return TroubleshootOption.FLASHING_WHITE;
            case 7:
                return TroubleshootOption.STEADY_BLUE;
            case 8:
                return TroubleshootOption.FLASHING_BLUE;
            case 9:
                return TroubleshootOption.SMALL_RED;
            case 10:
                return TroubleshootOption.QUICK_BLINK_RED;
            default:
                return TroubleshootOption.NO_LIGHT;
        }
    }

    public void setText(@NonNull CharSequence charSequence) {
        mTextView.setText(charSequence);
    }

    public void setIcon(@NonNull Drawable drawable) {
        // Kept separately so getIcon can return this same drawable to the fragment, which starts
        // it if it is an AnimationDrawable.
        mIconDrawable = drawable;
        // Puts the icon above the text, sized to its intrinsic bounds.
        mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
    }

    @Nullable
    public Drawable getIcon() {
        return mIconDrawable;
    }

    public void setOption(@NonNull TroubleshootOption option) {
        mTroubleshootOption = option;
    }

    @NonNull
    public TroubleshootOption getOption() {
        return mTroubleshootOption;
    }
}
