/*
 * A reusable settings-style row, built on a ConstraintLayout whose inflated layout exposes a title
 * icon section, a title section, a title-end section, a constrained detail section and a full
 * detail section. Callers fill these lazily through init methods. Each one creates its child view
 * on first call, adds it to a chosen section, makes that section visible, and on later calls only
 * updates text, listeners or state. The XML constructors read styled attributes and route them
 * through the same init methods. The value text view carries two compound drawables, a start
 * indicator and an end action icon, which updateValueImages redraws together from stored fields.
 * onLayout rebalances the title and title-end sections when their combined width overflows the
 * row.
 */
package com.normetra.mobile.ui_library.dsm.row_item;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.blueprint.pill.PillView;
import com.normetra.mobile.compose_ui.blueprint.pill.Use;
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus;
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatusView;
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus;
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatusText;
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatusView;
import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.core.utils.BatteryLevel;
import com.normetra.mobile.databinding.RowComponentBinding;
import com.normetra.mobile.ui_library.dsm.OnCheckedChangeAction;
import com.normetra.mobile.ui_library.dsm.SeekbarRowView;
import com.normetra.mobile.ui_library.dsm.SnappedIntervalSeekBar;
import com.normetra.mobile.ui_library.dsm.SsRadioButton;
import com.normetra.mobile.ui_library.dsm.SteppingTimeValueView;
import com.normetra.mobile.ui_library.dsm.SwitchWithLabel;
import com.normetra.mobile.ui_library.dsm.action_buttons.HorizontalActionButtons;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;

public class RowComponent extends ConstraintLayout {
    /**
     * Assigned in init, which every constructor runs first, so it is non-null in all other
     * methods; rowContent and its section containers are the targets of every add.
     */
    private RowComponentBinding binding;

    /**
     * Reused by onLayout, which re-clones it from rowContent on each overflow pass, so constraints
     * from an earlier pass do not carry into the next.
     */
    private final ConstraintSet constraintSet = new ConstraintSet();

    /**
     * These child views stay null until their init method runs. The getters return null before
     * that, and methods that touch a view directly, such as displayMessage, setSwitchChecked or
     * setActionButtonEnabled, need the matching init call first.
     */
    private ImageView titleImageView;
    private TextView titleTextView;
    private TextView detailTextView;
    private TextView valueTextView;
    private PillView valuePillView;
    private RadioGroup radioGroup;
    private TextView messageTextView;
    private ImageView helperImageView;
    private MaterialButton actionButton;
    private TextView poiTextView;
    private HorizontalActionButtons horizontalActionButtons;
    private SwitchWithLabel switchView;
    private SteppingTimeValueView steppingTimeValueView;
    private SeekbarRowView seekbarRowView;

    /**
     * actionIcon and actionIconCustom are kept mutually exclusive: setting one resets the other,
     * so updateValueImages uses the custom drawable id only when actionIcon is NONE.
     */
    private ActionIcon actionIcon = ActionIcon.NONE;
    private int actionIconCustom;
    /**
     * Same pairing as the action icon: a built-in indicator clears the custom id, and a custom id
     * resets the indicator to NONE.
     */
    private ValueIndicator valueStartIndicator = ValueIndicator.NONE;
    private int valueStartIndicatorCustom;
    /**
     * Created together with valueTextView, hidden, and added just before it in the same section.
     */
    private TextView secondaryValueTextView;
    /**
     * Remembered so that a value view created after setOnClickListener or setPreviewActive still
     * gets the activated state.
     */
    private boolean mIsValuePreviewActive = false;

    /**
     * Code-only constructor: it inflates the layout but reads no attributes, so every section
     * stays as inflated until init calls fill it.
     */
    public RowComponent(Context context) {
        super(context);
        init();
    }

    /**
     * Inflation comes before reading attributes because applyAttributes adds views into the
     * binding's sections.
     */
    public RowComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        Resources.Theme theme = context.getTheme();
        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attrs, R.styleable.RowComponent, 0, 0);
        applyAttributes(obtainStyledAttributes);
    }

    /**
     * defStyleAttr goes to the superclass, but the RowComponent attributes are read with a default
     * style attribute and resource of 0, so no default style feeds them.
     */
    public RowComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        Resources.Theme theme = context.getTheme();
        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attrs, R.styleable.RowComponent, 0, 0);
        applyAttributes(obtainStyledAttributes);
    }

    // Inflation

    protected void init() {
        // Protected so a subclass can replace or extend inflation; it runs inside every
        // constructor before any attribute is applied.
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the parent attaches the row's layout directly under this view.
        binding = RowComponentBinding.inflate(inflater, this);
    }

    // Attributes

    private void applyAttributes(TypedArray obtainStyledAttributes) {
        // recycle sits in finally so the TypedArray is returned even if one of the init calls
        // throws.
        try {
            // Title
            final int titleStringId = obtainStyledAttributes.getResourceId(R.styleable.RowComponent_rowTitleText, 0);
            final CharSequence inputTitleText =  obtainStyledAttributes.getText(R.styleable.RowComponent_rowTitleText);
            if (titleStringId != 0) {
                initTitleTextView(titleStringId);
            } else if (inputTitleText != null) {
                initTitleTextView(inputTitleText);
            }

            // Title Icon
            final int iconSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.RowComponent_rowTitleImageSize, ViewGroup.LayoutParams.WRAP_CONTENT);
            final int titleIcon = obtainStyledAttributes.getResourceId(R.styleable.RowComponent_rowTitleImage, 0);
            if (titleIcon != 0) {
                initTitleImage(titleIcon, iconSize, iconSize);
            }

            // Value
            final int valueStringId = obtainStyledAttributes.getResourceId(R.styleable.RowComponent_rowValueText, 0);
            final CharSequence inputValueText =  obtainStyledAttributes.getText(R.styleable.RowComponent_rowValueText);
            if (valueStringId != 0) {
                initValueTextView(valueStringId);
            } else if (inputValueText != null) {
                initValueTextView(inputValueText);
            }

            // Action Image
            int actionImg = obtainStyledAttributes.getInt(R.styleable.RowComponent_rowActionIcon, ActionIcon.NONE.getId());
            initActionImage(ActionIcon.getById(actionImg));

            // Value Indicator Image
            final int indicatorImg = obtainStyledAttributes.getInt(R.styleable.RowComponent_rowValueIndicator, ValueIndicator.NONE.getId());
            initValueIndicator(ValueIndicator.getById(indicatorImg));

            // Detail
            final int detailStringId = obtainStyledAttributes.getResourceId(R.styleable.RowComponent_rowDetailsText, 0);
            final CharSequence inputDetailText =  obtainStyledAttributes.getText(R.styleable.RowComponent_rowDetailsText);
            final Section detailSection = Section.getById(obtainStyledAttributes.getInt(R.styleable.RowComponent_rowDetailsSection, Section.FULL_DETAIL.getId()));
            if (detailStringId != 0) {
                initDetailTextView(detailStringId, detailSection);
            } else if (inputDetailText != null) {
                initDetailTextView(inputDetailText, detailSection);
            }

            // Helper Image
            final int helperImg = obtainStyledAttributes.getResourceId(R.styleable.RowComponent_rowHelperImage, 0);
            final boolean adjustViewBounds = obtainStyledAttributes.getBoolean(R.styleable.RowComponent_rowHelperImageAdjustViewBounds, true);
            if (helperImg != 0) {
                initHelperImage(helperImg, adjustViewBounds);
            }

            // POI Text
            final int poiStringId = obtainStyledAttributes.getResourceId(R.styleable.RowComponent_rowPOIText, 0);
            final CharSequence inputPOIText =  obtainStyledAttributes.getText(R.styleable.RowComponent_rowPOIText);
            final Section poiTextSection = Section.getById(obtainStyledAttributes.getInt(R.styleable.RowComponent_rowPOISection, Section.FULL_DETAIL.getId()));
            final DisplayLevel poiTextState = DisplayLevel.getById(obtainStyledAttributes.getInt(R.styleable.RowComponent_rowPOIState, DisplayLevel.NONE.getId()));
            if (poiStringId != 0) {
                initPOITextView(poiStringId, poiTextSection, poiTextState);
            } else if (inputPOIText != null) {
                initPOITextView(inputPOIText, poiTextSection, poiTextState);
            }

            // Message Text
            final int messageStringId = obtainStyledAttributes.getResourceId(R.styleable.RowComponent_rowMessageText, 0);
            final CharSequence inputMessageText =  obtainStyledAttributes.getText(R.styleable.RowComponent_rowMessageText);
            final Section messageTextSection = Section.getById(obtainStyledAttributes.getInt(R.styleable.RowComponent_rowMessageSection, Section.FULL_DETAIL.getId()));
            final DisplayLevel messageTextState = DisplayLevel.getById(obtainStyledAttributes.getInt(R.styleable.RowComponent_rowMessageState, DisplayLevel.NONE.getId()));
            if (messageStringId != 0) {
                initMessageTextView(messageStringId, messageTextSection, messageTextState);
            } else if (inputMessageText != null) {
                initMessageTextView(inputMessageText, messageTextSection, messageTextState);
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * After the normal pass, checks whether the title and title-end sections fit side by side
     * within rowContent minus its horizontal padding and the title icon width. If not, the
     * narrower one keeps its natural width and the other is made to fill. Example: rowContent is
     * 400px with 16px padding on each side and a 48px icon, giving a limit of 320. A title of 200
     * plus an end of 150 is 350, so halfMax is 160; the title is not under 160 but the end is, so
     * the title shrinks to fill and the end stays wrap-content.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Measured widths from the layout pass just completed by super.onLayout.
        int titleIconWidth = binding.titleIconSection.getMeasuredWidth();
        int rowContentMaxWidth = binding.rowContent.getMeasuredWidth() -
                binding.rowContent.getPaddingStart() -
                binding.rowContent.getPaddingEnd() -
                titleIconWidth;
        int titleWidth = binding.titleSection.getMeasuredWidth();
        int titleEndWidth = binding.titleEndSection.getMeasuredWidth();

        if (titleWidth + titleEndWidth <= rowContentMaxWidth) {
            // No adjustment needed.
            return;
        }

        // Integer division, so an odd limit such as 321 gives 160.
        int halfMax = rowContentMaxWidth / 2;

        // Adjust the widths of the layouts to share half of the width.
        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) binding.titleSection.getLayoutParams();
        ConstraintLayout.LayoutParams titleEndParams = (ConstraintLayout.LayoutParams) binding.titleEndSection.getLayoutParams();

        // Width 0 is ConstraintLayout's match-constraint, so that section takes whatever space the
        // chain leaves. Both sections cannot be under half here, since their sum would then have
        // fit and returned early, so at most one of the first two branches can match.
        if (titleWidth < halfMax) {
            titleEndParams.width = 0;
            titleParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        }else if (titleEndWidth < halfMax) {
            titleParams.width = 0;
            titleEndParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        }
        else {
            titleParams.width = 0;
            titleEndParams.width = 0;
        }
        // Setting the params again is what makes the new widths take effect.
        binding.titleSection.setLayoutParams(titleParams);
        binding.titleEndSection.setLayoutParams(titleEndParams);
        // Now create the constraints so title_end_section starts at the end of title_section
        constraintSet.clone(binding.rowContent);
        constraintSet.connect(R.id.title_section, ConstraintSet.END, R.id.title_end_section, ConstraintSet.START);
        constraintSet.connect(R.id.title_end_section, ConstraintSet.START, R.id.title_section, ConstraintSet.END);
        constraintSet.applyTo(binding.rowContent);
    }

    /*
    ----------------------------------------------------------------------------------------------
         Getters
    ----------------------------------------------------------------------------------------------
    */
    public ImageView getTitleImageView() {
        return titleImageView;
    }

    /**
     * Returns null until one of the initTitleTextView overloads has run.
     */
    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getDetailTextView() { return detailTextView; }

    public TextView getValueTextView() {
        return valueTextView;
    }

    /**
     * Null until initRadioGroup runs.
     */
    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    /*
    ----------------------------------------------------------------------------------------------
         Title
    ----------------------------------------------------------------------------------------------
    */
    public void initTitleTextView(@StringRes int stringId) {
        initTitleTextView(stringId, Section.TITLE, SsTextStyle.TITLE_TWO);
    }

    public void initTitleTextView(@StringRes int stringId, Section section) {
        initTitleTextView(stringId, section, SsTextStyle.TITLE_TWO);
    }

    public void initTitleTextView(@StringRes int stringId, SsTextStyle style) {
        initTitleTextView(stringId, Section.TITLE, style);
    }

    /**
     * The resource id is resolved with getString, so only plain text reaches the view.
     */
    public void initTitleTextView(@StringRes int stringId, Section section, SsTextStyle style) {
        initTitleTextView(getContext().getString(stringId), section, style);
    }

    public void initTitleTextView(CharSequence titleString) {
        initTitleTextView(titleString, Section.TITLE, SsTextStyle.TITLE_TWO);
    }

    public void initTitleTextView(CharSequence titleString, Section section) {
        initTitleTextView(titleString, section, SsTextStyle.TITLE_TWO);
    }

    public void initTitleTextView(CharSequence titleString, SsTextStyle style) {
        initTitleTextView(titleString, Section.TITLE, style);
    }

    /**
     * Section and style take effect only on the first call, when the view is created. Later calls
     * only replace the text and reapply the color, so a different section or style passed then is
     * ignored.
     */
    public void initTitleTextView(CharSequence titleString, Section section, SsTextStyle style) {
        final boolean alreadyInit = titleTextView != null;

        // Initialize the view
        if (titleTextView == null) {
            // The view is added through addViewToSection, so it gets extra top padding when the
            // section already holds children.
            final ViewGroup parentView = (ViewGroup) getViewGroupByValue(section);
            titleTextView = ComponentUtility.getNewTextView(getContext(), parentView, style);
            // Padding is zeroed so that spacing between views in a section comes only from
            // addTopPadding.
            titleTextView.setPadding(0, 0, 0, 0);
            addViewToSection(titleTextView, parentView, true);
        }

        titleTextView.setText(titleString);
        titleTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.row_component_text_color));
        // Only an existing view is asked to re-layout; a newly created one is laid out when it is
        // added.
        if (alreadyInit) {
            titleTextView.requestLayout();
        }
    }

    /*
    ----------------------------------------------------------------------------------------------
         Details
    ----------------------------------------------------------------------------------------------
    */
    public void initDetailTextView(@StringRes int stringId) {
        initDetailTextView(stringId, Section.FULL_DETAIL, SsTextStyle.BODY_FOUR);
    }

    public void initDetailTextView(@StringRes int stringId, Section section) {
        initDetailTextView(stringId, section, SsTextStyle.BODY_FOUR);
    }

    public void initDetailTextView(@StringRes int stringId, SsTextStyle style) {
        initDetailTextView(stringId, Section.FULL_DETAIL, style);
    }

    public void initDetailTextView(@StringRes int stringId, Section section, SsTextStyle style) {
        initDetailTextView(getContext().getString(stringId), section, style);
    }

    public void initDetailTextView(CharSequence detailString) {
        initDetailTextView(detailString, Section.FULL_DETAIL, SsTextStyle.BODY_FOUR);
    }

    public void initDetailTextView(CharSequence detailString, Section section) {
        initDetailTextView(detailString, section, SsTextStyle.BODY_FOUR);
    }

    public void initDetailTextView(CharSequence detailString, SsTextStyle style) {
        initDetailTextView(detailString, Section.FULL_DETAIL, style);
    }

    /**
     * Same lifecycle as the title: section and style apply only when the view is created, and
     * later calls only update the text and color.
     */
    public void initDetailTextView(CharSequence detailString, Section section, SsTextStyle style) {
        boolean alreadyInit = detailTextView != null;

        // Initialize the view
        if (detailTextView == null) {
            final ViewGroup parentView = (ViewGroup) getViewGroupByValue(section);
            detailTextView = ComponentUtility.getNewTextView(getContext(), parentView, style);
            detailTextView.setPadding(0, 0, 0, 0);
            addViewToSection(detailTextView, parentView, true);
        }

        detailTextView.setText(detailString);
        detailTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.row_component_text_color));
        if (alreadyInit) {
            detailTextView.requestLayout();
        }
    }

    /**
     * Requires a prior initDetailTextView; takes VISIBLE, INVISIBLE or GONE.
     */
    public void setDetailTextVisiblity(int visibility) {
        detailTextView.setVisibility(visibility);
    }

    /*
    ----------------------------------------------------------------------------------------------
         Value
    ----------------------------------------------------------------------------------------------
    */
    public void initValueTextView(@StringRes int stringId) {
        initValueTextView(stringId, Section.FULL_DETAIL, SsTextStyle.BODY_ONE);
    }

    public void initValueTextView(@StringRes int stringId, Section section) {
        initValueTextView(stringId, section, SsTextStyle.BODY_ONE);
    }

    public void initValueTextView(@StringRes int stringId, SsTextStyle style) {
        initValueTextView(stringId, Section.TITLE_END, style);
    }

    /**
     * Uses getText rather than getString, so spans in the string resource are kept.
     */
    public void initValueTextView(@StringRes int stringId, Section section, SsTextStyle style) {
        final CharSequence valueText = getResources().getText(stringId);
        initValueTextView(valueText, section, style);
    }

    public void initValueTextView(CharSequence valueString) {
        initValueTextView(valueString, Section.TITLE_END, SsTextStyle.BODY_ONE);
    }

    public void initValueTextView(CharSequence valueString, Section section) {
        initValueTextView(valueString, section, SsTextStyle.BODY_ONE);
    }

    public void initValueTextView(CharSequence valueString, SsTextStyle style) {
        initValueTextView(valueString, Section.TITLE_END, style);
    }

    /**
     * On first call this creates the value view end-aligned, single-line and ellipsized at the
     * end, plus a hidden secondary view in the same section; later calls only replace the text.
     * updateValueImages calls it with an empty string just to obtain a view for its drawables.
     */
    public void initValueTextView(CharSequence valueString, Section section,
                                  SsTextStyle style)
    {
        boolean alreadyInit = valueTextView != null;

        // Initialize the view
        if (valueTextView == null) {
            final ViewGroup parentView = (ViewGroup) getViewGroupByValue(section);
            valueTextView = ComponentUtility.getNewTextView(getContext(), parentView, style);
            valueTextView.setPadding(0, 0, 0, 0);
            valueTextView.setGravity(Gravity.END);
            valueTextView.setSingleLine();
            valueTextView.setEllipsize(TextUtils.TruncateAt.END);
            valueTextView.setTextColor(
                    ContextCompat.getColorStateList(getContext(), R.color.row_component_value_color)
            );
            // Applies any preview state recorded before this view existed; valueTextView is
            // already assigned at this point, so the activation reaches it.
            setPreviewActive(mIsValuePreviewActive);
            // The secondary view is added first, so it sits before the value. Both adds use the
            // top-padding check, so the value view always gets padding_5 on top: by the time it is
            // added, the section holds at least the secondary view.
            initSecondaryValue(parentView, style);

            addViewToSection(secondaryValueTextView, parentView, true);
            addViewToSection(valueTextView, parentView, true);
        }

        valueTextView.setText(valueString);
        if (alreadyInit) {
            valueTextView.requestLayout();
        }
    }

    /**
     * The public entry always places the pill in TITLE_END.
     */
    public void initValuePill(@NonNull String value, Use use) {
        initValuePill(value, Section.TITLE_END, use);
    }

    /**
     * The pill is created once; later calls re-init the same PillView with the new text and use.
     * The method returns without effect if the section has no container.
     */
    private void initValuePill(@NonNull String value, Section section, Use use) {
        final ViewGroup parentView = (ViewGroup) getViewGroupByValue(section);

        if (parentView == null) {
            return;
        }

        if (valuePillView == null) {
            valuePillView = new PillView(getContext());
            addViewToSection(valuePillView, parentView, true);
        }

        valuePillView.init(value, use);
    }

    /**
     * End padding of spacing_s keeps it apart from the value text added after it. It starts GONE.
     */
    private void initSecondaryValue(ViewGroup parentView, SsTextStyle style) {
        secondaryValueTextView = ComponentUtility.getNewTextView(getContext(), parentView, style);
        secondaryValueTextView.setPadding(
                0,
                0,
                (int) getContext().getResources().getDimension(
                        com.normetra.mobile.compose_ui.R.dimen.spacing_s
                ),
                0
        );
        secondaryValueTextView.setSingleLine();
        secondaryValueTextView.setEllipsize(TextUtils.TruncateAt.END);
        secondaryValueTextView.setTextColor(
                ContextCompat.getColorStateList(getContext(), R.color.row_component_value_color)
        );
        secondaryValueTextView.setVisibility(GONE);
    }

    /**
     * The password variation makes the TextView show the value masked, and false restores plain
     * text. The value view must already exist.
     */
    public void secureValueText(boolean secure) {
        final int type = secure
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT;
        setValueViewInputType(type);
    }

    /**
     * Replaces the value view's input type outright; it requires the value view to exist.
     */
    public void setValueViewInputType(int type) {
        valueTextView.setInputType(type);
    }

    /*
    ----------------------------------------------------------------------------------------------
         Message
    ----------------------------------------------------------------------------------------------
    */
    public void initMessageTextView(@StringRes int stringId, DisplayLevel state) {
        initMessageTextView(stringId, Section.FULL_DETAIL, SsTextStyle.MSG_TWO, state);
    }

    public void initMessageTextView(@StringRes int stringId, Section section, DisplayLevel state) {
        initMessageTextView(stringId, section, SsTextStyle.MSG_TWO, state);
    }

    public void initMessageTextView(@StringRes int stringId, SsTextStyle style, DisplayLevel state) {
        initMessageTextView(stringId, Section.FULL_DETAIL, style, state);
    }

    public void initMessageTextView(@StringRes int stringId, Section section, SsTextStyle style, DisplayLevel state) {
        initMessageTextView(getContext().getString(stringId), section, style, state);
    }

    public void initMessageTextView(CharSequence messageString, DisplayLevel state) {
        initMessageTextView(messageString, Section.FULL_DETAIL, SsTextStyle.MSG_TWO, state);
    }

    public void initMessageTextView(CharSequence messageString, Section section, DisplayLevel state) {
        initMessageTextView(messageString, section, SsTextStyle.MSG_TWO, state);
    }

    public void initMessageTextView(CharSequence messageString, SsTextStyle style, DisplayLevel state) {
        initMessageTextView(messageString, Section.FULL_DETAIL, style, state);
    }

    /**
     * Every call, including an update to an existing message, leaves the message hidden, so
     * displayMessage(true) has to follow whenever it should be seen.
     */
    public void initMessageTextView(CharSequence messageString, Section section, SsTextStyle style, DisplayLevel state) {
        boolean alreadyInit = messageTextView != null;

        // Initialize the view
        if (messageTextView == null) {
            final ViewGroup parentView = (ViewGroup) getViewGroupByValue(section);
            messageTextView = ComponentUtility.getNewTextView(getContext(), parentView, style);
            messageTextView.setPadding(0, 0, 0, 0);
            addViewToSection(messageTextView, parentView, true);
        }

        messageTextView.setText(messageString);
        // The color is set as a single int, replacing any color state list, in contrast to the
        // title and detail views.
        setMessageState(state);
        displayMessage(false); // Start hidden
        if (alreadyInit) {
            messageTextView.requestLayout();
        }
    }

    /**
     * Requires initMessageTextView first. GONE rather than INVISIBLE means the hidden message
     * takes no space.
     */
    public void displayMessage(boolean display) {
        messageTextView.setVisibility(display ? VISIBLE : GONE);
    }

    /**
     * Changes the constraints of the given section, attaching its end to the end of its parent layout.
     *
     * @param section The layout section you wish to fill the width horizontally.
     */
    public void setFullWidthMessage(Section section) {
        // A fresh ConstraintSet is cloned here instead of reusing the field, so onLayout's set is
        // left alone. Only the section's end is re-pinned, and nothing is applied when the section
        // has no container.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.rowContent);

        final ViewGroup parentView = (ViewGroup) getViewGroupByValue(section);
        if (parentView != null) {
            set.connect(parentView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.applyTo(binding.rowContent);
        }
    }

    /**
     * Update the color of the text according to the indicated DisplayLevel.
     * @param state NONE, INFO, WARNING, or ALERT
     */
    private void setMessageState(DisplayLevel state) {
        // Each listed DisplayLevel sets one color; a level with no case leaves the current color
        // unchanged.
        switch (state) {
            case NONE:
                messageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.row_component_text_color));
                break;
            case INFO:
                messageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_notification_info));
                break;
            case WARNING:
                messageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_notification_warning));
                break;
            case ALERT:
                messageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_notification_error));
                break;
        }
    }

    /*
    ----------------------------------------------------------------------------------------------
         POI Textview
    ----------------------------------------------------------------------------------------------
    */
    public void initPOITextView(@StringRes int stringId, DisplayLevel state) {
        initPOITextView(stringId, Section.FULL_DETAIL, SsTextStyle.MSG_ONE, state);
    }

    public void initPOITextView(@StringRes int stringId, Section section, DisplayLevel state) {
        initPOITextView(stringId, section, SsTextStyle.MSG_ONE, state);
    }

    public void initPOITextView(@StringRes int stringId, SsTextStyle ssTextStyle, DisplayLevel state) {
        initPOITextView(stringId, Section.FULL_DETAIL, ssTextStyle, state);
    }

    public void initPOITextView(@StringRes int stringId, Section section, SsTextStyle style, DisplayLevel state) {
        initPOITextView(getContext().getString(stringId), section, style, state);
    }

    public void initPOITextView(CharSequence poiString, DisplayLevel state) {
        initPOITextView(poiString, Section.FULL_DETAIL, SsTextStyle.MSG_ONE, state);
    }

    public void initPOITextView(CharSequence poiString, Section section, DisplayLevel state) {
        initPOITextView(poiString, section, SsTextStyle.MSG_ONE, state);
    }

    public void initPOITextView(CharSequence poiString, SsTextStyle ssTextStyle, DisplayLevel state) {
        initPOITextView(poiString, Section.FULL_DETAIL, ssTextStyle, state);
    }

    /**
     * The text color is reset first, then setPOIState sets the start drawable. In contrast to the
     * message, POI text is not hidden by this call.
     */
    public void initPOITextView(CharSequence poiString, Section section, SsTextStyle ssTextStyle, DisplayLevel state) {
        boolean alreadyInit = poiTextView != null;

        // Initialize the view
        if (poiTextView == null) {
            final ViewGroup parentView = (ViewGroup) getViewGroupByValue(section);
            poiTextView = ComponentUtility.getNewTextView(getContext(), parentView, ssTextStyle);
            poiTextView.setPadding(0, 0, 0, 0);
            addViewToSection(poiTextView, parentView, true);
        }

        poiTextView.setText(poiString);
        poiTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.row_component_text_color));
        setPOIState(state);
        if (alreadyInit) {
            poiTextView.requestLayout();
        }
    }

    public TextView getPoiTextView(){
        return poiTextView;
    }

    /**
     * Null-safe: a no-op before initPOITextView, where displayMessage has no such check.
     */
    public void displayPOIText(boolean display) {
        if (poiTextView != null) {
            poiTextView.setVisibility(display ? VISIBLE : GONE);
        }
    }

    /**
     * Update the drawable start compound relative to the indicated DisplayLevel.
     * @param state NONE, INFO, WARNING, or ALERT
     */
    private void setPOIState(DisplayLevel state) {
        // Each case replaces all four compound drawables, so only a start icon can remain, and
        // NONE clears them all.
        switch (state) {
            case NONE:
                poiTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case INFO:
                poiTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        com.normetra.mobile.compose_ui.R.drawable.ic_poi_icon_info_12dp,
                        0,
                        0,
                        0
                );
                break;
            case WARNING:
                poiTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        com.normetra.mobile.compose_ui.R.drawable.ic_poi_icon_warning_12dp,
                        0,
                        0,
                        0
                );
                break;
            case ALERT:
                poiTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        com.normetra.mobile.compose_ui.R.drawable.ic_poi_icon_alert_12dp,
                        0,
                        0,
                        0
                );
                break;
        }
    }

    /*
    ----------------------------------------------------------------------------------------------
         Title Image
    ----------------------------------------------------------------------------------------------
    */
    public void initTitleImage(@DrawableRes int drawableResId) {
        initTitleImage(drawableResId, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void initTitleImage(@DrawableRes int drawableResId, int width, int height) {
        initTitleImage(UiUtils.getCompatVectorDrawable(getContext(), drawableResId), width, height);
    }

    public void initTitleImage(Drawable drawable) {
        initTitleImage(drawable, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Size and scale type are fixed when the ImageView is first created, and later calls only swap
     * the drawable. FIT_CENTER is set only when both dimensions are explicit, e.g. 24x24px;
     * WRAP_CONTENT on either side keeps the default scale type.
     */
    public void initTitleImage(Drawable drawable, int width, int height) {
        if(titleImageView == null) {
            titleImageView = new ImageView(getContext());
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            // Added straight to titleIconSection, bypassing addViewToSection, so there is no top
            // padding and the section is made visible here instead.
            binding.titleIconSection.addView(titleImageView, layoutParams);
            binding.titleIconSection.setVisibility(View.VISIBLE);
            if (width != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                titleImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
        titleImageView.setImageDrawable(drawable);
    }

    /*
    ----------------------------------------------------------------------------------------------
         Helper Image
    ----------------------------------------------------------------------------------------------
    */
    public void initHelperImage(@DrawableRes int drawableResId, boolean adjustViewBounds){
        initHelperImage(UiUtils.getCompatVectorDrawable(getContext(), drawableResId), adjustViewBounds);
    }

    /**
     * Created once, always in the full detail section after any existing content, with a
     * padding_20 top margin; later calls change only the drawable and adjustViewBounds.
     */
    public void initHelperImage(Drawable drawable, boolean adjustViewBounds){
        if(helperImageView == null){
            helperImageView = new ImageView(getContext());
            // The params are set before adding, so the parent uses them rather than generating
            // defaults.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            layoutParams.setMargins(0, (int) getContext().getResources().getDimension(R.dimen.padding_20), 0, 0);
            helperImageView.setLayoutParams(layoutParams);
            // The top-padding check is off because the helper image takes its spacing from the
            // margin.
            addViewToSection(helperImageView, binding.fullDetailSection, false);
        }

        helperImageView.setAdjustViewBounds(adjustViewBounds);
        helperImageView.setImageDrawable(drawable);
    }

    public ImageView getHelperImageView(){
        return helperImageView;
    }

    /*
    ----------------------------------------------------------------------------------------------
         Action Image (for end of value - chevron, edit, remove, check, drop down, etc.)
    ----------------------------------------------------------------------------------------------
    */
    public void initActionImage(ActionIcon action){
        actionIcon = action;
        actionIconCustom = 0;
        updateValueImages();
    }

    /**
     * imgId is a drawable resource id, where 0 means no end drawable; the built-in icon is reset
     * to NONE so updateValueImages picks the custom id.
     */
    public void initActionImage(int imgId){
        actionIconCustom = imgId;
        actionIcon = ActionIcon.NONE;
        updateValueImages();
    }

    /**
     * Clears both fields, leaving no end drawable on the value view while the start indicator is
     * kept.
     */
    public void resetActionImage(){
        actionIconCustom = 0;
        actionIcon = ActionIcon.NONE;
        updateValueImages();
    }

    /**
     * The ids are the integer values read from the rowActionIcon attribute; NONE is 5.
     */
    public enum ActionIcon {
        NAVIGATION(0),
        EDIT(1),
        REMOVE(2),
        CHECK(3),
        DROP_DOWN(4),
        NONE(5);

        final int id;
        ActionIcon(int id){
            this.id = id;
        }
        public int getId() {
            return id;
        }

        /**
         * Linear scan over the constants; it returns null when no constant has the id.
         */
        public static ActionIcon getById(int id) {
            for(ActionIcon a : ActionIcon.values()) {
                if(a.getId() == id) return a;
            }
            return null;
        }
    }

    /*
    ----------------------------------------------------------------------------------------------
         Value Indicator Image (for start of value - POI info, warning, alert, etc.)
    ----------------------------------------------------------------------------------------------
    */
    public void initValueIndicator(ValueIndicator valueIndicator)
    {
        valueStartIndicator = valueIndicator;
        valueStartIndicatorCustom = 0;
        updateValueImages();
    }

    /**
     * imgId is a drawable resource id, where 0 means no start drawable; the indicator is reset to
     * NONE so the custom id is used.
     */
    public void initValueIndicator(int imgId)
    {
        valueStartIndicatorCustom = imgId;
        valueStartIndicator = ValueIndicator.NONE;
        updateValueImages();
    }

    /**
     * The ids are the integer values read from the rowValueIndicator attribute; here NONE is 0.
     */
    public enum ValueIndicator {
        NONE(0),
        POI_INFO(1),
        POI_WARNING(2),
        POI_ALERT(3),
        BATTERY_EMPTY(4),
        BATTERY_LOW(5),
        BATTERY_MEDIUM(6),
        BATTERY_HIGH(7),
        BATTERY_FULL(8),
        BATTERY_CHARGING(9);

        final int id;

        ValueIndicator(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear scan, returning null when no constant has the id.
         */
        public static ValueIndicator getById(int id) {
            for(ValueIndicator a : ValueIndicator.values()) {
                if(a.getId() == id) return a;
            }
            return null;
        }
    }

    /**
     * Builds fresh status views on each call and appends them to title end without top padding.
     * Priority: an empty battery shows only the power view with description text; otherwise an
     * OFFLINE connection shows only the connectivity view with its status text; otherwise each
     * non-null status is shown, power first. Example: a battery that BatteryLevel maps to EMPTY
     * hides the connectivity status even when it is offline.
     */
    public void initStatus(PowerStatus powerStatus, ConnectivityStatus connectivityStatus) {
        final PowerStatusView powerStatusView = new PowerStatusView(getContext());
        final ConnectivityStatusView connectivityStatusView = new ConnectivityStatusView(getContext());

        // Only a Battery power status is checked for emptiness; other PowerStatus kinds fall
        // through to the offline check.
        if (powerStatus instanceof PowerStatus.Battery) {
            PowerStatus.Battery battery = (PowerStatus.Battery) powerStatus;
            if (BatteryLevel.Companion.from(battery.getBatteryValue(), battery.isCharging()) == BatteryLevel.EMPTY) {
                powerStatusView.setPowerStatus(powerStatus);
                powerStatusView.setTextType(PowerStatusText.DESCRIPTION);
                addViewToSection(powerStatusView, binding.titleEndSection, false);
                return;
            }
        }
        // Reached with a non-empty battery, a non-battery power status or null; an offline
        // connection takes precedence over all of these.
        if (connectivityStatus == ConnectivityStatus.OFFLINE) {
            connectivityStatusView.setShowStatusText(true);
            connectivityStatusView.setStatus(connectivityStatus);
            addViewToSection(connectivityStatusView, binding.titleEndSection, false);
            return;
        }
        if (powerStatus != null) {
            powerStatusView.setPowerStatus(powerStatus);
            addViewToSection(powerStatusView, binding.titleEndSection, false);
        }
        if (connectivityStatus != null) {
            connectivityStatusView.setStatus(connectivityStatus);
            addViewToSection(connectivityStatusView, binding.titleEndSection,false);
        }
    }

    /**
     * Depending on the state of [valueStartIndicator] and [actionIcon] will set the appropriate
     * drawables to be used
     */
    private void updateValueImages() {
        // Recomputes both ends from the stored fields each time, so changing one side redraws the
        // other unchanged. Example: after initValueIndicator(POI_WARNING) and
        // initActionImage(EDIT), the start holds the warning icon and the end the edit pen; a
        // later resetActionImage keeps the warning and clears the end.
        int imageStartResourceId;

        // Ensures a value view exists by creating an empty one in TITLE_END with BODY_ONE, so the
        // drawables always have a target.
        if (valueTextView == null) {
            initValueTextView("");
        }

        // otherwise all of our image references will be null pointers

        switch(valueStartIndicator) {
            case POI_INFO:
                imageStartResourceId = com.normetra.mobile.compose_ui.R.drawable.ic_poi_icon_info_12dp;
                break;
            case POI_ALERT:
                imageStartResourceId = com.normetra.mobile.compose_ui.R.drawable.ic_poi_icon_alert_12dp;
                break;
            case POI_WARNING:
                imageStartResourceId = com.normetra.mobile.compose_ui.R.drawable.ic_poi_icon_warning_12dp;
                break;
            case BATTERY_EMPTY: imageStartResourceId = R.drawable.ic_battery_indicator_empty; break;
            case BATTERY_LOW: imageStartResourceId = R.drawable.ic_battery_indicator_low; break;
            case BATTERY_MEDIUM: imageStartResourceId = R.drawable.ic_battery_indicator_medium; break;
            case BATTERY_HIGH: imageStartResourceId = R.drawable.ic_battery_indicator_high; break;
            case BATTERY_FULL: imageStartResourceId = R.drawable.ic_battery_indicator_full; break;
            case BATTERY_CHARGING: imageStartResourceId = R.drawable.ic_battery_indicator_charging; break;
            // NONE lands here and uses the custom id; 0 means no start drawable.
            default:
                imageStartResourceId = valueStartIndicatorCustom;
                break;
        }

        int imageEndResource;

        switch(actionIcon) {
            case NAVIGATION:
                imageEndResource = getNavigationIcon();
                break;
            case EDIT:
                imageEndResource = com.normetra.mobile.compose_ui.R.drawable.ic_edit_pen_gray;
                break;
            case REMOVE:
                imageEndResource = R.drawable.ic_close_red;
                break;
            case CHECK:
                imageEndResource = R.drawable.ic_check_mark_green;
                break;
            case DROP_DOWN:
                imageEndResource = com.normetra.mobile.compose_ui.R.drawable.ic_dropdown_arrow_light_gray_13dp;
                break;
            // NONE lands here; actionIconCustom is 0 unless initActionImage(int) set it.
            default:
                imageEndResource = actionIconCustom;
        }

        // Top and bottom are passed 0, so any top or bottom drawable on the value view is cleared
        // as well.
        valueTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                imageStartResourceId,
                0,
                imageEndResource,
                0
        );
    }

    /**
     * Protected so a subclass can supply a different navigation arrow.
     */
    protected int getNavigationIcon(){
        return R.drawable.ic_arrow_right_15dp;
    }

    /*
    ----------------------------------------------------------------------------------------------
         Switch
    ----------------------------------------------------------------------------------------------
    */
    public void initSwitch(boolean isOn, OnCheckedChangeAction action) {
        initSwitch(Section.TITLE_END, null, isOn, action);
    }

    public void initSwitch(Section section, boolean isOn, OnCheckedChangeAction action) {
        initSwitch(section, null, isOn, action);
    }

    public void initSwitch(SwitchWithLabel.SwitchType switchType, boolean isOn, OnCheckedChangeAction action){
        initSwitch(Section.TITLE_END, switchType, isOn, action);
    }

    /**
     * The switch is created once, in the section given on the first call and without top padding.
     * Later calls update the type, text visibility, checked state and action.
     */
    public void initSwitch(Section section, SwitchWithLabel.SwitchType switchType, boolean isOn, OnCheckedChangeAction action) {
        if (switchView == null) {
            final ViewGroup parentView = (ViewGroup) getViewGroupByValue(section);
            switchView = new SwitchWithLabel(getContext());
            addViewToSection(switchView, parentView, false);
        }

        // A null type keeps any type set earlier but still hides the switch text.
        if (switchType != null) {
            switchView.setSwitchType(switchType);
        }
        // you might not need to pass SwitchType - if so by default text not shown
        switchView.showSwitchText(switchType != null);

        // setChecked runs while the previously set action, if any, is still attached; the new
        // action is set afterwards.
        switchView.setChecked(isOn);
        switchView.setOnCheckedChangeAction(action);
    }

    /**
     * Requires initSwitch first.
     */
    public void setSwitchChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isSwitchChecked() {
        return switchView.isChecked();
    }

    /*
    ----------------------------------------------------------------------------------------------
         Button
    ----------------------------------------------------------------------------------------------
    */
    public void initActionButton(@StringRes int textLabelId, OnClickListener onClickListener) {
        initActionButton(textLabelId, Section.FULL_DETAIL, SsButtonStyle.TERTIARY, onClickListener);
    }

    public void initActionButton(@StringRes int textLabelId, Section section, OnClickListener onClickListener) {
        initActionButton(textLabelId, section, SsButtonStyle.TERTIARY, onClickListener);
    }

    public void initActionButton(@StringRes int textLabelId, SsButtonStyle style, OnClickListener
            onClickListener)
    {
        initActionButton(textLabelId, Section.FULL_DETAIL, style, onClickListener);
    }

    /**
     * The shared actionButton is built only by whichever initActionButton or initWideActionButton
     * call comes first. Its section, style and layout are fixed then, and later calls of either
     * kind only set the text and listener.
     */
    public void initActionButton(@StringRes int textLabelId, Section section, SsButtonStyle style,
                                 OnClickListener onClickListener)
    {
        if (actionButton == null) {
            final ViewGroup parentView = (ViewGroup) getViewGroupByValue(section);
            actionButton = ComponentUtility.getNewMaterialButton(getContext(), parentView, style);
            // Wrap-content LinearLayout params and zero padding; it is added with the top-padding
            // check so it is spaced from content already in the section.
            actionButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ));
            actionButton.setPadding(0, 0, 0, 0);
            addViewToSection(actionButton, parentView, true);
        }

        actionButton.setText(textLabelId);
        actionButton.setOnClickListener(onClickListener);
    }
    
    public void initActionButton(CharSequence text,  OnClickListener onClickListener) {
        initActionButton(text, Section.FULL_DETAIL, SsButtonStyle.TERTIARY, onClickListener);
    }

    public void initActionButton(CharSequence text, Section section, OnClickListener onClickListener) {
        initActionButton(text, section, SsButtonStyle.TERTIARY, onClickListener);
    }

    public void initActionButton(CharSequence text, SsButtonStyle style, OnClickListener
            onClickListener)
    {
        initActionButton(text, Section.FULL_DETAIL, style, onClickListener);
    }

    /**
     * Same create-once behavior as the resource-id variant, but takes the text directly.
     */
    public void initActionButton(CharSequence text, Section section, SsButtonStyle style,
                                 OnClickListener onClickListener)
    {
        if (actionButton == null) {
            final ViewGroup parentView = (ViewGroup) getViewGroupByValue(section);
            actionButton = ComponentUtility.getNewMaterialButton(getContext(), parentView, style);
            actionButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ));
            actionButton.setPadding(0, 0, 0, 0);
            addViewToSection(actionButton, parentView, true);
        }

        actionButton.setText(text);
        actionButton.setOnClickListener(onClickListener);
    }
    
    /**
     * Requires the button to exist.
     */
    public void setActionButtonVisibility(int visibility){
        actionButton.setVisibility(visibility);
    }

    /*
    ----------------------------------------------------------------------------------------------
        Horizontal Action Buttons
    ----------------------------------------------------------------------------------------------
    */

    public void initHorizontalActionButtons(@StringRes int primaryTextResId, OnClickListener primaryOnClickListener,
                                            @StringRes int secondaryTextResId, OnClickListener secondaryOnClickListener) {
        initHorizontalActionButtons(primaryTextResId, SsButtonStyle.PRIMARY, null, primaryOnClickListener,
                secondaryTextResId, SsButtonStyle.SECONDARY, null, secondaryOnClickListener);
    }

    public void initHorizontalActionButtons(@StringRes int primaryTextResId, @DrawableRes Integer primaryIconResId, OnClickListener primaryOnClickListener,
                                            @StringRes int secondaryTextResId, @DrawableRes Integer secondaryIconResId, OnClickListener secondaryOnClickListener) {
        initHorizontalActionButtons(primaryTextResId, SsButtonStyle.PRIMARY, primaryIconResId, primaryOnClickListener,
                secondaryTextResId, SsButtonStyle.SECONDARY, secondaryIconResId, secondaryOnClickListener);
    }

    public void initHorizontalActionButtons(@StringRes int primaryTextResId,
                                            SsButtonStyle primaryStyle,
                                            OnClickListener primaryOnClickListener,
                                            @StringRes int secondaryTextResId,
                                            SsButtonStyle secondaryStyle,
                                            OnClickListener secondaryOnClickListener) {
        initHorizontalActionButtons(primaryTextResId, primaryStyle, null, primaryOnClickListener,
                secondaryTextResId, secondaryStyle, null, secondaryOnClickListener);
    }

    /**
     * Created once in the full detail section. The styles apply only at creation, while texts and
     * listeners are replaced on every call. An icon is set only when its id is non-null, so
     * passing null leaves an earlier icon in place.
     */
    public void initHorizontalActionButtons(@StringRes int primaryTextResId,
                                            SsButtonStyle primaryStyle,
                                            @DrawableRes Integer primaryIconResId,
                                            OnClickListener primaryOnClickListener,
                                            @StringRes int secondaryTextResId,
                                            SsButtonStyle secondaryStyle,
                                            @DrawableRes Integer secondaryIconResId,
                                            OnClickListener secondaryOnClickListener) {
        if (horizontalActionButtons == null) {
            horizontalActionButtons = new HorizontalActionButtons(getContext());
            horizontalActionButtons.setPrimaryButtonStyle(primaryStyle);
            horizontalActionButtons.setSecondaryButtonStyle(secondaryStyle);
            // The top padding is replaced by padding_20, while the other sides keep their current
            // values.
            horizontalActionButtons.setPadding(
                    horizontalActionButtons.getPaddingStart(),
                    (int) getContext().getResources().getDimension(R.dimen.padding_20),
                    horizontalActionButtons.getPaddingEnd(),
                    horizontalActionButtons.getPaddingBottom()
            );
            addViewToSection(horizontalActionButtons, binding.fullDetailSection, false);
        }

        horizontalActionButtons.setPrimaryButtonText(primaryTextResId);
        if (primaryIconResId != null) {
            horizontalActionButtons.setPrimaryButtonIcon(UiUtils.getCompatVectorDrawable(getContext(), primaryIconResId));
        }
        horizontalActionButtons.setPrimaryButtonOnClickListener(primaryOnClickListener);
        horizontalActionButtons.setSecondaryButtonText(secondaryTextResId);
        if (secondaryIconResId != null) {
            horizontalActionButtons.setSecondaryButtonIcon(UiUtils.getCompatVectorDrawable(getContext(), secondaryIconResId));
        }
        horizontalActionButtons.setSecondaryButtonOnClickListener(secondaryOnClickListener);
    }
    
    public void initHorizontalActionButtons(CharSequence primaryText, OnClickListener primaryOnClickListener,
                                            CharSequence secondaryText, OnClickListener secondaryOnClickListener) {
        initHorizontalActionButtons(primaryText, SsButtonStyle.PRIMARY, null, primaryOnClickListener,
                secondaryText, SsButtonStyle.SECONDARY, null, secondaryOnClickListener);
    }

    public void initHorizontalActionButtons(CharSequence primaryText, @DrawableRes Integer primaryIconResId, OnClickListener primaryOnClickListener,
                                            CharSequence secondaryText, @DrawableRes Integer secondaryIconResId, OnClickListener secondaryOnClickListener) {
        initHorizontalActionButtons(primaryText, SsButtonStyle.PRIMARY, primaryIconResId, primaryOnClickListener,
                secondaryText, SsButtonStyle.SECONDARY, secondaryIconResId, secondaryOnClickListener);
    }

    public void initHorizontalActionButtons(CharSequence primaryText,
                                            SsButtonStyle primaryStyle,
                                            OnClickListener primaryOnClickListener,
                                            CharSequence secondaryText,
                                            SsButtonStyle secondaryStyle,
                                            OnClickListener secondaryOnClickListener) {
        initHorizontalActionButtons(primaryText, primaryStyle, null, primaryOnClickListener,
                secondaryText, secondaryStyle, null, secondaryOnClickListener);
    }

    /**
     * CharSequence twin of the resource-id variant, with the same create-once and icon rules.
     */
    public void initHorizontalActionButtons(CharSequence primaryText,
                                            SsButtonStyle primaryStyle,
                                            @DrawableRes Integer primaryIconResId,
                                            OnClickListener primaryOnClickListener,
                                            CharSequence secondaryText,
                                            SsButtonStyle secondaryStyle,
                                            @DrawableRes Integer secondaryIconResId,
                                            OnClickListener secondaryOnClickListener) {
        if (horizontalActionButtons == null) {
            horizontalActionButtons = new HorizontalActionButtons(getContext());
            horizontalActionButtons.setPrimaryButtonStyle(primaryStyle);
            horizontalActionButtons.setSecondaryButtonStyle(secondaryStyle);
            horizontalActionButtons.setPadding(
                    horizontalActionButtons.getPaddingStart(),
                    (int) getContext().getResources().getDimension(R.dimen.padding_20),
                    horizontalActionButtons.getPaddingEnd(),
                    horizontalActionButtons.getPaddingBottom()
            );
            addViewToSection(horizontalActionButtons, binding.fullDetailSection, false);
        }

        horizontalActionButtons.setPrimaryButtonText(primaryText);
        if (primaryIconResId != null) {
            horizontalActionButtons.setPrimaryButtonIcon(UiUtils.getCompatVectorDrawable(getContext(), primaryIconResId));
        }
        horizontalActionButtons.setPrimaryButtonOnClickListener(primaryOnClickListener);
        horizontalActionButtons.setSecondaryButtonText(secondaryText);
        if (secondaryIconResId != null) {
            horizontalActionButtons.setSecondaryButtonIcon(UiUtils.getCompatVectorDrawable(getContext(), secondaryIconResId));
        }
        horizontalActionButtons.setSecondaryButtonOnClickListener(secondaryOnClickListener);
    }

    /*
    ----------------------------------------------------------------------------------------------
         Wide Button
    ----------------------------------------------------------------------------------------------
    */
    public void initWideActionButton(@StringRes int textLabelId, OnClickListener onClickListener) {
        initWideActionButton(getResources().getText(textLabelId),
                SsButtonStyle.PRIMARY,
                onClickListener,
                null);
    }

    public void initWideActionButton(CharSequence text, OnClickListener onClickListener) {
        initWideActionButton(text,
                SsButtonStyle.PRIMARY,
                onClickListener,
                null);
    }

    public void initWideActionButton(@StringRes int textLabelId,
                                     SsButtonStyle style,
                                     OnClickListener onClickListener)
    {
        initWideActionButton(getResources().getText(textLabelId), style, onClickListener, null);
    }
    
    public void initWideActionButton(@StringRes int textLabelId,
                                     SsButtonStyle style,
                                     OnClickListener onClickListener,
                                     Drawable drawable)
    {
        initWideActionButton(getResources().getText(textLabelId), style, onClickListener, drawable);
    }

    /**
     * Shares actionButton with initActionButton. If a compact button already exists, this only
     * updates its text and listener; the style, drawable and full-width layout are not applied.
     */
    public void initWideActionButton(CharSequence text,
                                     SsButtonStyle style,
                                     OnClickListener onClickListener,
                                     Drawable drawable)
    {
        if (actionButton == null) {
            final ViewGroup parentView = (ViewGroup) getViewGroupByValue(Section.FULL_DETAIL);
            actionButton = ComponentUtility.getNewMaterialButton(getContext(), parentView, style);
            // A drawable is applied only at creation and placed at the start of the text.
            if (drawable != null) {
                actionButton.setIcon(drawable);
                actionButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
            }
            // Full width, with a padding_20 top margin and padding_20 top and bottom padding;
            // horizontal padding is zero.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(0, (int) getContext().getResources().getDimension(R.dimen.padding_20), 0, 0);
            actionButton.setLayoutParams(layoutParams);
            actionButton.setPadding(
                    0,
                    (int) getContext().getResources().getDimension(R.dimen.padding_20),
                    0,
                    (int) getContext().getResources().getDimension(R.dimen.padding_20));
            // The top-padding check is off because the margin already spaces the button from
            // earlier content.
            addViewToSection(actionButton, parentView, false);
        }

        actionButton.setText(text);
        actionButton.setOnClickListener(onClickListener);
    }

    /**
     * Requires the button to exist.
     */
    public void setActionButtonEnabled(boolean enabled){
        actionButton.setEnabled(enabled);
    }

    /*
    ----------------------------------------------------------------------------------------------
        Panel for stepping-enum-based-time
        There should be only one steppingTimeView on a single screen, and subsequently here, only one initSteppingTimeValueView() call
    ----------------------------------------------------------------------------------------------
    */
    
    public void initSteppingTimeValueView(int innerStartInt, 
                                          int innerEndInt, 
                                          int defaultSelectionOldInt,
                                          int innerStepIncrementInt, 
                                          SteppingTimeValueView.StepCallback callback) {
        // Created once in the full detail section, centered, with padding_20 on top. Every call
        // re-initializes the range with the given values and replaces the listener.
        if (steppingTimeValueView == null) {
            steppingTimeValueView = new SteppingTimeValueView(getContext());
            steppingTimeValueView.setGravity(Gravity.CENTER);
            steppingTimeValueView.setPadding(
                    steppingTimeValueView.getPaddingStart(),
                    (int) getContext().getResources().getDimension(R.dimen.padding_20),
                    steppingTimeValueView.getPaddingEnd(),
                    steppingTimeValueView.getPaddingBottom()
            );
            addViewToSection(steppingTimeValueView, binding.fullDetailSection, false);
        }

        steppingTimeValueView.initializeWithRange(
                innerStartInt, 
                innerEndInt, 
                defaultSelectionOldInt,
                innerStepIncrementInt);
        steppingTimeValueView.setListener(callback);
    }
    
    /*
    ----------------------------------------------------------------------------------------------
        Panel for labeled seekbar
        There should be only one SnappedIntervalSeekBar on a single screen, and subsequently here, only one initLabeledSeekbar() call
    ----------------------------------------------------------------------------------------------
    */
    
    public void initLabeledSeekbar(
            @Nullable String[] accessibilityStringArray,
            int dynamicMaxValue,
            @NonNull SpannableString[] labelStrings,
            @NonNull int[] labelValues,
            @NonNull String contentDescription,
            @Nullable SnappedIntervalSeekBar.SeekBarProgressChangeListener listener)
    {
        // Labeled and unlabeled seekbar methods share one SeekbarRowView, created by whichever
        // runs first in the full detail section with padding_20 on top. Each call then
        // re-initializes it in its own mode and registers the listener.
        if(seekbarRowView == null){
            seekbarRowView = new SeekbarRowView(getContext());
            seekbarRowView.setPadding(
                    seekbarRowView.getPaddingStart(),
                    (int) getContext().getResources().getDimension(R.dimen.padding_20),
                    seekbarRowView.getPaddingEnd(),
                    seekbarRowView.getPaddingBottom()
            );
            addViewToSection(seekbarRowView, binding.fullDetailSection, false);
        }
        seekbarRowView.initLabeledSeekbarRowView(accessibilityStringArray, dynamicMaxValue, labelStrings, labelValues, contentDescription);
        seekbarRowView.addSeekbarProgressChangeListener(listener);
    }


    public void initUnlabeledSeekbarUI(
            int initialProgress,
            int totalRange,
            String increaseProgressDescription,
            @DrawableRes Integer iconResource,
            String decreaseProgressDescription,
            @Nullable SeekBar.OnSeekBarChangeListener listener)
    {
        // Same shared view; initialProgress and totalRange are passed straight to SeekbarRowView.
        if(seekbarRowView == null){
            seekbarRowView = new SeekbarRowView(getContext());
            seekbarRowView.setPadding(
                    seekbarRowView.getPaddingStart(),
                    (int) getContext().getResources().getDimension(R.dimen.padding_20),
                    seekbarRowView.getPaddingEnd(),
                    seekbarRowView.getPaddingBottom()
            );
            addViewToSection(seekbarRowView, binding.fullDetailSection, false);
        }
        seekbarRowView.initUnlabeledSeekbarRowView(
                initialProgress,
                totalRange,
                increaseProgressDescription,
                iconResource,
                decreaseProgressDescription
        );
        seekbarRowView.addSeekbarProgressChangeListener(listener);
    }

    /**
     * Requires one of the seekbar init methods first.
     */
    public void setSeekbarProgress(int progress){
        seekbarRowView.setSeekbarProgress(progress);
    }
    
    /*
    ----------------------------------------------------------------------------------------------
         Radio Group
    ----------------------------------------------------------------------------------------------
    */
    public void initRadioGroup(List<SsRadioButton> radioButtons) {
        // Replaces the group's buttons and leaves any listener untouched.
        addRadioButtons(radioButtons);
    }

    /**
     * A null listener leaves any earlier listener on the group.
     */
    public void initRadioGroup(List<SsRadioButton> radioButtons,RadioGroup.OnCheckedChangeListener listener){
        addRadioButtons(radioButtons);
        if(listener != null){
            radioGroup.setOnCheckedChangeListener(listener);
        }
    }

    private void addRadioButtons(List<SsRadioButton> radioButtons) {
        // The first call creates the group. Later calls remove all current buttons first, so the
        // list given is the complete new set, and an empty list leaves an empty group.
        if (radioGroup == null) {
            createRadioGroup();
        } else {
            radioGroup.removeAllViews();
        }

        // The buttons are added in list order.
        for (RadioButton button : radioButtons) {
            radioGroup.addView(button);
        }
    }

    /**
     * The group is added first so the parent supplies layout params. These are then cast to
     * LinearLayout params and given spacing_s margins on left, top and right; for example, a
     * spacing_s of 8px gives 8, 8, 8, 0.
     */
    private void createRadioGroup() {
        final Context context = getContext();
        radioGroup = new RadioGroup(context);
        addViewToSection(radioGroup, binding.fullDetailSection, false);

        // The params object is edited in place, so the next layout pass picks up the margins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioGroup.getLayoutParams();
        int rightSpace = getResources().getDimensionPixelSize(com.normetra.mobile.compose_ui.R.dimen.spacing_s);
        layoutParams.setMargins(
            /* left   = */ rightSpace,
            /* top    = */ rightSpace,
            /* right  = */ rightSpace,
            /* bottom = */ 0
        );
        radioGroup.setPadding(0,0,0,0);
    }

    /*
    ----------------------------------------------------------------------------------------------
         View overrides
    ----------------------------------------------------------------------------------------------
    */
    @Override
    public void setEnabled(boolean enabled) {
        // Applies to every descendant of rowContent, not only direct children, so views added by
        // the init methods follow the row's enabled state.
        super.setEnabled(enabled);
        setChildrenState(binding.rowContent, enabled);
    }

    /**
     * Depth-first walk: each child is enabled or disabled, and each ViewGroup is descended into.
     * For example, a switch inside titleEndSection is reached one level below rowContent's direct
     * children.
     */
    private void setChildrenState(ViewGroup viewGroup, boolean enabled) {
        for(int i = 0; i < viewGroup.getChildCount(); i++){
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);
            if(child instanceof ViewGroup) {
                setChildrenState((ViewGroup) child, enabled);
            }
        }
    }

    /**
     * Attaching a listener activates the value view's preview state, and passing null deactivates
     * it.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);

        // The value text view should only be the preview view when the row component
        // is actionable.
        setPreviewActive(l != null);
    }

    /**
     * The flag is stored first so a value view created later gets it; it is applied now if the
     * view already exists.
     */
    public void setPreviewActive(boolean isPreviewActive) {
        mIsValuePreviewActive = isPreviewActive;
        if (valueTextView != null) {
            valueTextView.setActivated(isPreviewActive);
        }
    }

    /**
     * No-op before the title exists. It replaces all compound drawables on the title with just an
     * end drawable, so it and initTitleBottomPill overwrite each other.
     */
    public void initTitlePill(@DrawableRes int pillDrawableId){
        if(titleTextView != null){
            titleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, pillDrawableId, 0);
        }
    }
    /**
     * Same as initTitlePill, but the drawable goes below the text, clearing any end pill.
     */
    public void initTitleBottomPill(@DrawableRes int pillDrawableId){
        if(titleTextView != null){
            titleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, pillDrawableId);
        }
    }
    /*
    ----------------------------------------------------------------------------------------------
         Helpers
    ----------------------------------------------------------------------------------------------
    */
    public enum Section {
        /**
         * The ids are the integer values of the section attributes; getById returns null for an id
         * with no constant. TOP_ICON maps to the title icon section.
         */
        TITLE(0),
        CONSTRAINED_DETAIL(1),
        FULL_DETAIL(2),
        TOP_ICON(3),
        TITLE_END(4);

        final int id;
        Section(int id){
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public static Section getById(int id) {
            for(Section a : Section.values()) {
                if(a.getId() == id) return a;
            }
            return null;
        }
    }

    /**
     * Maps each constant to its container in the binding; the default branch returns null.
     */
    private ViewGroup getViewGroupByValue(Section section){
        switch (section){
            case TITLE:
                return binding.titleSection;
            case CONSTRAINED_DETAIL:
                return binding.constrainedDetailSection;
            case FULL_DETAIL:
                return binding.fullDetailSection;
            case TOP_ICON:
                return binding.titleIconSection;
            case TITLE_END:
                return binding.titleEndSection;
            default:
                return null;
        }
    }

    /**
     * The top-padding check runs before the add, so the count covers only existing children. The
     * first view in a section gets none, and each later one checked this way gets padding_5 more.
     * Adding always makes the section visible.
     */
    private void addViewToSection(View view, ViewGroup parent, boolean checkForTopPadding) {
        if (checkForTopPadding && parent.getChildCount() > 0) {
            addTopPadding(view);
        }
        parent.addView(view);
        parent.setVisibility(VISIBLE);
    }

    /**
     * Adds to whatever top padding the view already has: with 0 existing and a padding_5 of 4px,
     * the top becomes 4px.
     */
    private void addTopPadding(View view) {
        int padding = (int) getContext().getResources().getDimension(R.dimen.padding_5);
        int topPadding = padding + view.getPaddingTop();
        view.setPadding(
                view.getPaddingStart(),
                topPadding,
                view.getPaddingEnd(),
                view.getPaddingBottom()
        );
    }

    /**
     * Colors rowContent rather than this view itself, and takes a packed color int, not a resource
     * id.
     */
    public void setRowBackgroundColor(@ColorInt int color) {
        binding.rowContent.setBackgroundColor(color);
    }
}
