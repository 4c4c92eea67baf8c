/*
 * Builds one settings row from a single inflated layout holding a title, details text, value text,
 * an arrow or check image, a switch and an action button. It shows or restyles a subset of them
 * according to a Type chosen through the Type constructor, the infoRowType XML attribute or
 * initViewsForType. The chosen type is kept in viewType, and later calls consult it: setValueText
 * truncates SECRET values, setOnClickListener shows the arrow only for navigation types,
 * setCheckedState acts only for CHECKED_BLOCK, and the switch setters throw for any type but
 * SWITCH_VALUE. The type therefore has to be set before those calls.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.views.SwitchWithLabel;

public class SettingsInfoRowItem extends LinearLayout {

    /**
     * Row layouts. Each id is the integer the infoRowType XML attribute carries, and
     * applyAttributes maps it back through getById.
     */
    public enum Type {
        EDITABLE_TEXT(0),
        SWITCH_VALUE(1),
        OPTIONS_VALUE(2),
        NAVIGATION(3),
        NAVIGATION_WITH_PREVIEW(4),
        SECRET(5),
        DETAIL_BLOCK(6),
        TEXT_ONLY_BLOCK(7),
        TEXT_WITH_ACTION_BUTTON(8),
        CHECKED_BLOCK(9);

        final int id;

        Type(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Scans every constant in turn and returns null when no id matches, for example
         * getById(10) or getById(-1), so callers must check for null before using the result.
         */
        public static Type getById(int id) {
            for (Type t : Type.values()) {
                if (t.getId() == id) return t;
            }
            return null;
        }
    }

    /**
     * Null until initViewsForType runs, which happens only through the Type constructor or a valid
     * infoRowType attribute. While it is null, every type check below takes its non-matching
     * branch.
     */
    private Type viewType;

    @BindView(R.id.info_title_text)
    protected TextView titleView;

    @BindView(R.id.info_details_text)
    protected TextView detailsView;

    @BindView(R.id.info_action_button)
    protected Button actionButtonView;

    @BindView(R.id.info_value_text)
    protected TextView valueView;

    @BindView(R.id.info_arrow)
    protected ImageView arrowView;

    @BindView(R.id.info_switch)
    protected SwitchWithLabel switchView;

    /**
     * init binds the views before initViewsForType touches them, so this order must stay. viewType
     * must be non-null because initViewsForType switches on it.
     */
    public SettingsInfoRowItem(Context context, Type viewType) {
        super(context);
        init();
        initViewsForType(viewType);
    }

    public SettingsInfoRowItem(Context context) {
        super(context);
        init();
    }

    public SettingsInfoRowItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsInfoRowItem, 0, 0));
    }

    public SettingsInfoRowItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsInfoRowItem, defStyleAttr, 0));
    }

    /**
     * Title and value are overwritten only when their attribute is present; otherwise the layout's
     * text stays. The type attribute defaults to -1, meaning absent, and an id with no matching
     * Type is ignored, which leaves viewType null. The TypedArray is recycled in finally so it
     * goes back even if a setter throws, and it must not be used after this method.
     */
    private void applyAttributes(TypedArray attributes) {
        try {
            CharSequence title = attributes.getText(R.styleable.SettingsInfoRowItem_infoRowTitle);
            if (title != null) titleView.setText(title);

            CharSequence value = attributes.getText(R.styleable.SettingsInfoRowItem_infoRowValue);
            if (value != null) valueView.setText(value);

            int typeId = attributes.getInt(R.styleable.SettingsInfoRowItem_infoRowType, -1);
            if (typeId != -1 && Type.getById(typeId) != null) {
                initViewsForType(Type.getById(typeId));
            }
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Inflates the layout as children of this view, then binds and styles only outside the layout
     * editor (isInEditMode), so the bound fields stay null in the editor. Padding is
     * settings_card_padding on all four sides; TEXT_ONLY_BLOCK and TEXT_WITH_ACTION_BUTTON later
     * replace the vertical part. The background resolves the theme's selectableItemBackground
     * attribute to a resource id for touch feedback.
     */
    private void init() {
        inflate(getContext(), R.layout.settings_info_row_item, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);

            int padding = (int) getResources().getDimension(R.dimen.settings_card_padding);
            setPadding(padding, padding, padding, padding);

            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            setBackgroundResource(outValue.resourceId);

            setOrientation(HORIZONTAL);
        }
    }

    public void setTitleText(@StringRes int stringRes) {
        titleView.setText(stringRes);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Puts the drawable at the left of the title, with a gap equal to the card padding between the
     * icon and the text.
     */
    public void setTitleImage(@DrawableRes int imageRes) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(), imageRes), null, null, null);
        titleView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.settings_card_padding));
    }

    /**
     * Sets the value text's left drawable and clears the other three sides, replacing the edit pen
     * that EDITABLE_TEXT puts on the left.
     */
    public void setValueImage(@DrawableRes int imageRes) {
        valueView.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(), imageRes), null, null, null);
    }

    /**
     * subtitle must be non-null. An empty subtitle changes nothing, so it does not hide details
     * that are already shown. A non-empty one shows the details in medium gray and gives the title
     * and the details the same horizontal drawable padding.
     */
    public void setSubtitleText(CharSequence subtitle) {
        if (subtitle.length() > 0) {
            int padding = getResources().getDimensionPixelSize(R.dimen.settings_drawable_padding);

            detailsView.setText(subtitle);
            detailsView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            detailsView.setTextColor(ContextCompat.getColor(getContext(),R.color.ss_medium_gray));
            titleView.setPadding(padding, 0, padding, 0);
            detailsView.setPadding(padding, 0, padding, 0);
            detailsView.setVisibility(VISIBLE);
        }
    }

    /**
     * For SECRET rows only the first 15 characters are shown, so a 20-character value displays
     * characters 0 to 14. Other types, and rows with no type, show the value whole. value must be
     * non-null. getValueText returns the displayed text, so a long secret comes back truncated.
     */
    public void setValueText(CharSequence value) {
        if (viewType == Type.SECRET && value.length() > 15) {
            valueView.setText(value.subSequence(0, 15));
        }
        else {
            valueView.setText(value);
        }
    }

    public CharSequence getValueText() {
        return valueView.getText();
    }
    public void setDetailsText(CharSequence value) {
        detailsView.setText(value);
    }

    public void setActionButtonText(CharSequence text) {
        actionButtonView.setText(text);
    }

    /**
     * Records the type and adjusts the views for it. Each case only shows, styles or pads views
     * and never hides what an earlier call showed, so two calls with different types leave a mix.
     * Views a case does not touch keep the visibility they already had. type must be non-null.
     */
    public void initViewsForType(Type type) {
        int largePadding = (int) getResources().getDimension(R.dimen.settings_drawable_padding_large);
        int cardPadding = (int) getResources().getDimension(R.dimen.settings_card_padding);

        this.viewType = type;

        switch (type) {
            case EDITABLE_TEXT:
                titleView.setVisibility(VISIBLE);
                // The edit pen sits left of the value; OPTIONS_VALUE clears every compound
                // drawable of the value instead.
                valueView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.edit_pen, 0, 0, 0);
                valueView.setVisibility(VISIBLE);
                arrowView.setVisibility(GONE);
                break;

            case SWITCH_VALUE:
                titleView.setVisibility(VISIBLE);
                switchView.setVisibility(VISIBLE);
                arrowView.setVisibility(GONE);
                break;

            case OPTIONS_VALUE:
                titleView.setVisibility(VISIBLE);
                valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                valueView.setVisibility(VISIBLE);
                arrowView.setVisibility(GONE);
                break;

            case NAVIGATION:
                titleView.setVisibility(VISIBLE);
                valueView.setVisibility(GONE);
                break;

            case NAVIGATION_WITH_PREVIEW:
                titleView.setVisibility(VISIBLE);
                valueView.setVisibility(VISIBLE);
                // Caps the preview text at two lines.
                valueView.setMaxLines(2);
                break;

            case SECRET:
                titleView.setVisibility(VISIBLE);
                valueView.setVisibility(VISIBLE);
                // Marks the value as password text, in addition to the 15-character cut that
                // setValueText applies for this type.
                valueView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                break;

            case DETAIL_BLOCK:
                titleView.setVisibility(VISIBLE);
                detailsView.setVisibility(VISIBLE);
                break;

            case TEXT_ONLY_BLOCK:
                detailsView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                detailsView.setTextColor(ContextCompat.getColor(getContext(),R.color.ss_dark_gray));
                detailsView.setVisibility(VISIBLE);
                // Vertical padding grows to the large drawable padding while horizontal padding
                // stays at the card padding, replacing the uniform padding set in init.
                setPadding(cardPadding, largePadding, cardPadding, largePadding);
                break;

            case TEXT_WITH_ACTION_BUTTON:
                detailsView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                detailsView.setTextColor(ContextCompat.getColor(getContext(),R.color.ss_dark_gray));
                detailsView.setVisibility(VISIBLE);
                setPadding(cardPadding, largePadding, cardPadding, largePadding);
                actionButtonView.setVisibility(VISIBLE);
                break;
            case CHECKED_BLOCK:
                titleView.setVisibility(VISIBLE);
                // The arrow image view doubles as a check mark, and setCheckedState then drives
                // its visibility.
                arrowView.setImageDrawable(getResources().getDrawable(R.drawable.check_green));
                break;
        }
    }

    /**
     * Any non-null listener turns the value text blue, and null turns it light gray. The arrow
     * shows only for a non-null listener on NAVIGATION or NAVIGATION_WITH_PREVIEW, and every other
     * case hides it, CHECKED_BLOCK included. A check mark shown by setCheckedState therefore
     * disappears if a listener is set afterwards, so call setCheckedState after this.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        setPreviewActive(l != null);

        if (l != null && (viewType == Type.NAVIGATION || viewType == Type.NAVIGATION_WITH_PREVIEW)) {
            arrowView.setVisibility(VISIBLE);
        }
        else {
            arrowView.setVisibility(GONE);
        }

        super.setOnClickListener(l);
    }

    public void setPreviewActive(boolean active) {
        valueView.setTextColor(ContextCompat.getColor(getContext(), active ? R.color.ss_blue : R.color.ss_light_gray));
    }

    /**
     * Has no effect unless the type is CHECKED_BLOCK.
     */
    public void setCheckedState(boolean isChecked) {
        if (viewType == Type.CHECKED_BLOCK) {
            arrowView.setVisibility(isChecked ? VISIBLE : GONE);
        }
    }

    /**
     * The three switch setters throw IllegalArgumentException unless the row is SWITCH_VALUE, so
     * initViewsForType must run first. isSwitchChecked has no such check and reads the switch
     * whatever the type.
     */
    public void setSwitchType(SwitchWithLabel.SwitchType switchType) {
        if (viewType == Type.SWITCH_VALUE) {
            switchView.setSwitchType(switchType);
        }
        else {
            throw new IllegalArgumentException("Trying to set switch type to non switch view");
        }
    }

    public void setSwitchChecked(boolean isChecked) {
        if (viewType == Type.SWITCH_VALUE) {
            switchView.setChecked(isChecked);
        }
        else {
            throw new IllegalArgumentException("Trying to set switch checked to non switch view");
        }
    }

    public boolean isSwitchChecked() {
        return switchView.isChecked();
    }

    public void setOnSwitchCheckedChangeListener(SwitchWithLabel.OnCheckedChangeAction switchListener) {
        if (viewType == Type.SWITCH_VALUE) {
            switchView.setOnCheckedChangeAction(switchListener);
        }
        else {
            throw new IllegalArgumentException("Trying to set switch checked change listener to non switch view");
        }
    }

    /**
     * Only sets the listener. initViewsForType makes the button visible only in its
     * TEXT_WITH_ACTION_BUTTON case.
     */
    public void setActionButtonClickListener(OnClickListener actionButtonClickListener) {
        actionButtonView.setOnClickListener(actionButtonClickListener);
    }
}
