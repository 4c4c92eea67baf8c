/*
 * A card that shows a troubleshooting light's label and icon, set from XML attributes or from the
 * theme's cameraTroubleshootLightCardStyle. Each constructor leads into init, which inflates the
 * card's layout, finds the icon and text views, then applies the text, icon and light option read
 * from styled attributes. The light option is only stored and read back through getOption, and
 * callers reach the animated icon through getIconView.
 */
package com.normetra.mobile.features.camera_troubleshoot;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.core.utils.ExcludeFromCoverage;
import com.normetra.mobile.ui_library.custom.OnOffAnimatorImage;

@ExcludeFromCoverage
public class CameraTroubleshootLightCard extends CardView {

    @Nullable
    private Drawable mIconDrawable;

    @Nullable
    private OnOffAnimatorImage mIconView;

    @Nullable
    private TextView mTextView;

    @NonNull
    private TroubleshootOption mTroubleshootOption = TroubleshootOption.NO_LIGHT;

    private int mDefStyleAttr;

    public CameraTroubleshootLightCard(Context context) {
        this(context, null);
    }

    public CameraTroubleshootLightCard(Context context, AttributeSet attrs) {
        // Passing the theme attribute as defStyleAttr lets a theme-wide card style supply the
        // text, icon and light when the XML leaves them out.
        this(context, attrs, R.attr.cameraTroubleshootLightCardStyle);
    }

    public CameraTroubleshootLightCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept in a field because init passes it to obtainStyledAttributes as the default style.
        mDefStyleAttr = defStyleAttr;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setBackgroundColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.bgSurfaceLow));
        // Inflating with this card as the attached parent is what lets the next two lookups find
        // the icon and text views that the setters below use.
        LayoutInflater.from(context).inflate(R.layout.camera_troubleshoot_light_card, this, true);
        mIconView = findViewById(R.id.icon);
        mTextView = findViewById(R.id.text_view);

        // Attributes absent from both XML and the theme style are left unset, so text and icon
        // keep whatever the layout gives them.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CameraTroubleshootLightCard, mDefStyleAttr, 0);

        try {
            CharSequence text = typedArray.getString(R.styleable.CameraTroubleshootLightCard_text);
            if (text != null) {
                setText(text);
            }

            Drawable iconDrawable = typedArray.getDrawable(R.styleable.CameraTroubleshootLightCard_icon);
            if (iconDrawable != null) {
                setIcon(iconDrawable);
            }

            // A missing light attribute reads as 0, which optionFromAttr turns into NO_LIGHT, so
            // an option is set on every construction.
            setOption(optionFromAttr(typedArray.getInt(R.styleable.CameraTroubleshootLightCard_light, 0)));
        } finally {
            // Recycled in finally so the TypedArray is released even if a setter throws.
            typedArray.recycle();
        }
    }

    /**
     * Maps the integer light attribute to an option: for example 4 gives FLASHING_YELLOW and 13
     * gives PULSING_AMBER, while any value without a case gives NO_LIGHT.
     */
    private static TroubleshootOption optionFromAttr(int attr) {
        switch(attr) {
            case 1: return TroubleshootOption.STEADY_RED;
            case 2: return TroubleshootOption.FLASHING_RED;
            case 3: return TroubleshootOption.STEADY_YELLOW;
            case 4: return TroubleshootOption.FLASHING_YELLOW;
            case 5: return TroubleshootOption.STEADY_WHITE;
            case 6: return TroubleshootOption.QUICK_BLINK_WHITE;
            case 7: return TroubleshootOption.STEADY_BLUE;
            case 8: return TroubleshootOption.FLASHING_BLUE;
            case 9: return TroubleshootOption.SMALL_RED;
            case 10: return TroubleshootOption.QUICK_BLINK_RED;
            case 12: return TroubleshootOption.QUICK_BLINK_AMBER;
            case 13: return TroubleshootOption.PULSING_AMBER;
        }

        return TroubleshootOption.NO_LIGHT;
    }

    @Nullable
    public OnOffAnimatorImage getIconView() {
        return mIconView;
    }

    public void setText(CharSequence text) {

        mTextView.setText(text);
    }

    public void setIcon(Drawable icon) {
        // The drawable is also kept in this field because getIcon reads it from here, not from the
        // view, where it is set as the off-state image.
        mIconDrawable = icon;
        mIconView.setOffDrawable(icon);
    }

    @Nullable
    public Drawable getIcon() {
        return mIconDrawable;
    }

    public void setOption(TroubleshootOption option) {
        mTroubleshootOption = option;
    }

    @NonNull
    public TroubleshootOption getOption() {
        return mTroubleshootOption;
    }

}
