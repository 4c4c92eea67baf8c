/*
 * Builds a vertical page from an inflated template of fixed sections and moves every child added
 * to it into one of those sections. XML children choose a section and a position through the
 * LayoutParams that generateLayoutParams produces. onViewAdded removes each new child and re-adds
 * it to the matching section, so only the template's scroll view and anchored bottom section stay
 * direct children. Attributes on the layout itself build a label, headline, body, top button, main
 * icon and action buttons during construction, each kept in a field by a public init method.
 * Section adders show a section when it gains a child, and removers hide it once it is empty.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.IllustrationLoadingSpinnerView;
import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.databinding.PageTemplateLayoutBinding;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons.ActionButtonsOrientation;
import com.normetra.mobile.ui_library.dsm.action_buttons.HorizontalActionButtons;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * Orientation is forced to vertical in init. The binding must be inflated before any init or adder
 * method runs, because each of them reaches its section through it.
 */
public class PageTemplateLayout extends LinearLayout {
    /**
     * Sections a child can name. The ids are the integers read from the insertToSection attribute,
     * so each must match that attribute's value for the section.
     */
    public enum Section {
        TOP(0), CENTER(1), ILLUSTRATION(2), BOTTOM(3), BOTTOM_ANCHORED(4);

        final int mId;

        Section(int mId) {
            this.mId = mId;
        }

        public int getId() {
            return mId;
        }

        /**
         * Linear scan over values(). An id with no match returns null, which onViewAdded treats as
         * CENTER.
         */
        public static Section getById(int id)
        {
            for (Section section : values()) {
                if (section.getId() == id) {
                    return section;
                }
            }
            return null;
        }
    }

    /**
     * Adds a target section and an insert position to the usual linear params. Only the XML
     * constructor sets them. Every other constructor leaves mSection null and mInsertIndex at -1,
     * so such a child is appended to the center section.
     */
    public static class LayoutParams extends android.widget.LinearLayout.LayoutParams {
        private Section mSection;
        /**
         * -1 means append. onViewAdded uses the index only when it is zero or more.
         */
        private int mInsertIndex = -1;

        /**
         * Creates a new set of layout parameters with the specified width
         * and height.
         *
         * @param width the width, either {@code #MATCH_PARENT},
         *        {@code #WRAP_CONTENT} or a fixed size in pixels
         * @param height the height, either {@code #MATCH_PARENT},
         *        {@code #WRAP_CONTENT} or a fixed size in pixels
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * super reads the standard linear attributes, then the section attributes are read from
         * the same set. applyLayoutAttributes recycles the array.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PageTemplateLayout_Layout, 0, 0);
            applyLayoutAttributes(a);
        }

        /**
         * Copies only what the superclass copies. Section and index stay unset, so a view whose
         * params are converted here is routed to the center section.
         */
        public LayoutParams(ViewGroup.LayoutParams params) {
            super(params);
        }

        /**
         * Full width and wrapped height, returned by generateDefaultLayoutParams.
         */
        public LayoutParams() {
            this(MATCH_PARENT, WRAP_CONTENT);
        }

        /**
         * A missing insertToSection defaults to CENTER's id, and an unknown value yields a null
         * section. recycle in finally runs even if a read throws, and the array must not be
         * touched afterwards.
         */
        private void applyLayoutAttributes(TypedArray a) {
            try {
                mSection = Section.getById(
                    a.getInt(R.styleable.PageTemplateLayout_Layout_insertToSection, Section.CENTER.getId()));
                mInsertIndex = a.getInt(R.styleable.PageTemplateLayout_Layout_insertIndex, -1);
            } finally {
                a.recycle();
            }
        }

        public Section getSection() {
            return mSection;
        }

        public int getInsertIndex() {
            return mInsertIndex;
        }
    }

    /**
     * WRAP_CONTENT, used for both main icon dimensions when no width or height is given.
     */
    private static final int MAIN_ICON_DEFAULT_DIMENSION = LayoutParams.WRAP_CONTENT;
    /**
     * False by default, so the ImageView does not resize its bounds to the drawable's aspect
     * ratio.
     */
    private static final boolean MAIN_ICON_DEFAULT_ADJUST_VIEW_BOUNDS = false;

    private static final int SPINNER_VIEW_DOT_COUNT = 25;
    private static final int SPINNER_VIEW_ANIMATION_DURATION = 3000;

    // Template XML stuff
    protected PageTemplateLayoutBinding binding;

    // Local text views
    private TextView labelView;
    /**
     * These fields, like labelView, hold the views created by the init methods so that a later
     * init or remove call can take the old view out of the top section. Each is null until created
     * and again after removal.
     */
    private TextView headlineView;
    private TextView bodyView;
    private MaterialButton topActionButton;

    // Main content / illustration stuff
    private ImageView mainIcon;
    /**
     * Set only while the main icon drawable is an AnimationDrawable, otherwise null. Nothing here
     * starts it; a caller uses the getter to run it.
     */
    private AnimationDrawable mainIconAnimationDrawable;
    /**
     * Created once by initProcessingAnimation and null until then.
     */
    private IllustrationLoadingSpinnerView processingAnimation;

    // Action buttons
    private ActionButtons actionButtons;

    public PageTemplateLayout(@NonNull Context context) {
        this(context, null);
    }

    public PageTemplateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run first, because applyAttributes builds views through the binding. defStyleAttr
     * reaches only the superclass; the custom attributes are read with no default style.
     */
    public PageTemplateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PageTemplateLayout, 0, 0);
        applyAttributes(a);
    }

    /**
     * Inflating with this as parent adds the template's top-level views to this layout, so each
     * one passes through onViewAdded. The id check there keeps the scroll view and anchored bottom
     * section as direct children.
     */
    private void init() {
        binding = PageTemplateLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Called after every addView on this layout, whether it comes from XML inflation or from code.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // The template's own sections stay where they are
        if (child.getId() == R.id.scrollview
            || child.getId() == R.id.bottom_section_anchored) {
            return;
        }

        // Ensure children are always added to our specific sections of the
        // PageTemplateLayout via layout params in the XML.
        removeView(child);

        // Child View's section comes from their layout params
        if (child.getLayoutParams() instanceof PageTemplateLayout.LayoutParams) {
            // removeView above cleared the child's parent, which every section adder requires.
            // Without it the adders would skip the child and it would drop off the page.
            final LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // A null section, from an unknown insertToSection value or from params not read from
            // XML, falls back to CENTER.
            final Section targetSection = layoutParams.getSection() != null ? layoutParams.getSection() : Section.CENTER;
            // Example: insertToSection TOP with insertIndex 0 puts the child first in the top
            // section, ahead of any label built from attributes, while -1 appends it. An index
            // above the section's child count makes addView throw.
            final int insertIndex = layoutParams.getInsertIndex();

            switch (targetSection) {
                case TOP: {
                    if (insertIndex >= 0) {
                        addViewToTopSection(child, insertIndex);
                    } else {
                        addViewToTopSection(child);
                    }
                    break;
                }
                case CENTER: {
                    if (insertIndex >= 0) {
                        addViewToCenterSection(child, insertIndex);
                    } else {
                        addViewToCenterSection(child);
                    }
                    break;
                }
                case ILLUSTRATION: {
                    if (insertIndex >= 0) {
                        addViewToIllustrationFrame(child, insertIndex);
                    } else {
                        addViewToIllustrationFrame(child);
                    }
                    break;
                }
                case BOTTOM: {
                    if (insertIndex >= 0) {
                        addViewToBottomSection(child, insertIndex);
                    } else {
                        addViewToBottomSection(child);
                    }
                    break;
                }
                case BOTTOM_ANCHORED: {
                    if (insertIndex >= 0) {
                        addViewToAnchoredBottomSection(child, insertIndex);
                    } else {
                        addViewToAnchoredBottomSection(child);
                    }
                    break;
                }
                default: {
                    // Only reached if Section gains a value that has no case here.
                    throw new IllegalStateException("Unhandled section type: " + targetSection);
                }
            }
        } else {
            // Add all other views to center portion by default
            addViewToCenterSection(child);
        }
    }

    /**
     * The order of the steps fixes the order in the top section: label, headline, body, then top
     * button, since each init appends. For each text, a resource id wins over a literal string.
     * getResourceId returns 0 for a literal, so the string branch then runs, and with neither
     * attribute nothing is built.
     */
    private void applyAttributes(TypedArray a) {
        try {
            // Label
            final int labelResId = a.getResourceId(R.styleable.PageTemplateLayout_labelText, 0);
            final String labelStr = a.getString(R.styleable.PageTemplateLayout_labelText);
            final int labelStyleId = a.getInt(R.styleable.PageTemplateLayout_labelTextStyle, SsTextStyle.LABEL_TWO.getId());
            final int labelGravity = a.getInt(R.styleable.PageTemplateLayout_labelGravity, Gravity.START);
            final int labelPOIStateId = a.getInt(R.styleable.PageTemplateLayout_labelPOIState, DisplayLevel.INFO.getId());

            if (labelResId != 0) initLabelView(labelResId, SsTextStyle.getById(labelStyleId), labelGravity,
                    DisplayLevel.getById(labelPOIStateId));
            else if (labelStr != null) initLabelView(labelStr, SsTextStyle.getById(labelStyleId), labelGravity,
                    DisplayLevel.getById(labelPOIStateId));

            // Headline
            final int headlineResId = a.getResourceId(R.styleable.PageTemplateLayout_headlineText, 0);
            final String headlineStr = a.getString(R.styleable.PageTemplateLayout_headlineText);
            final int headlineStyleId = a.getInt(R.styleable.PageTemplateLayout_headlineStyle, SsTextStyle.HEADLINE_ONE.getId());
            final int headlineGravity = a.getInt(R.styleable.PageTemplateLayout_headlineGravity, Gravity.START);
            // 0 means no drawable above the headline.
            // setCompoundDrawablesRelativeWithIntrinsicBounds treats 0 as none.
            final int headlineDrawableTopId = a.getResourceId(R.styleable.PageTemplateLayout_headlineDrawableTop, 0);

            if (headlineResId != 0) initHeadlineView(headlineResId, SsTextStyle.getById(headlineStyleId), headlineGravity,
                    headlineDrawableTopId);
            else if (headlineStr != null) initHeadlineView(headlineStr, SsTextStyle.getById(headlineStyleId),
                    headlineGravity, headlineDrawableTopId);

            // Body
            final int bodyResId = a.getResourceId(R.styleable.PageTemplateLayout_bodyText, 0);
            final String bodyStr = a.getString(R.styleable.PageTemplateLayout_bodyText);
            final int bodyStyleId = a.getInt(R.styleable.PageTemplateLayout_bodyStyle, SsTextStyle.BODY_ONE.getId());
            final int bodyGravity = a.getInt(R.styleable.PageTemplateLayout_bodyGravity, Gravity.START);

            if (bodyResId != 0) initBodyView(bodyResId, SsTextStyle.getById(bodyStyleId), bodyGravity);
            else if (bodyStr != null) initBodyView(bodyStr, SsTextStyle.getById(bodyStyleId), bodyGravity);

            // Top action button
            final int topActionButtonResId = a.getResourceId(R.styleable.PageTemplateLayout_topActionButtonText, 0);
            // getText keeps any styling spans of the text, unlike the getString calls used for the
            // other texts.
            final CharSequence topActionButtonText = a.getText(R.styleable.PageTemplateLayout_topActionButtonText);
            // Boxed so that 0, meaning no icon attribute, can be passed on as null, and
            // initTopActionButton then skips setIconResource.
            final Integer topActionButtonIconRes = a.getResourceId(R.styleable.PageTemplateLayout_topActionButtonIcon, 0);

            if (topActionButtonResId != 0) initTopActionButton(topActionButtonResId, topActionButtonIconRes != 0 ? topActionButtonIconRes : null);
            else if (topActionButtonText != null) {
                initTopActionButton(topActionButtonText,
                    topActionButtonIconRes != 0 ? topActionButtonIconRes : null);
            }

            // Main icon
            final Drawable mainIconDrawable = a.getDrawable(R.styleable.PageTemplateLayout_mainIcon);
            if (mainIconDrawable != null) {
                // getLayoutDimension accepts match_parent, wrap_content or a dimension, and falls
                // back to WRAP_CONTENT.
                initMainIcon(mainIconDrawable,
                    a.getLayoutDimension(R.styleable.PageTemplateLayout_mainIconWidth, MAIN_ICON_DEFAULT_DIMENSION),
                    a.getLayoutDimension(R.styleable.PageTemplateLayout_mainIconHeight, MAIN_ICON_DEFAULT_DIMENSION),
                    a.getBoolean(R.styleable.PageTemplateLayout_mainIconAdjustViewBounds, MAIN_ICON_DEFAULT_ADJUST_VIEW_BOUNDS));
            }

            // Action buttons
            final int primaryButtonResId = a.getResourceId(R.styleable.PageTemplateLayout_primaryButtonText, 0);
            final String primaryButtonStr = a.getString(R.styleable.PageTemplateLayout_primaryButtonText);
            final int primaryButtonStyleId = a.getInt(R.styleable.PageTemplateLayout_primaryButtonStyle, SsButtonStyle.PRIMARY.getId());
            final int primaryButtonIconId = a.getResourceId(R.styleable.PageTemplateLayout_primaryButtonIcon, 0);
            final int secondaryButtonResId = a.getResourceId(R.styleable.PageTemplateLayout_secondaryButtonText, 0);
            final String secondaryButtonStr = a.getString(R.styleable.PageTemplateLayout_secondaryButtonText);
            // The secondary attribute defaults to TERTIARY, while the short forms of
            // initSecondaryActionButton use SECONDARY.
            final int secondaryButtonStyleId = a.getInt(R.styleable.PageTemplateLayout_secondaryButtonStyle, SsButtonStyle.TERTIARY.getId());
            final int secondaryButtonIconId = a.getResourceId(R.styleable.PageTemplateLayout_secondaryButtonIcon, 0);
            // One anchored flag and one orientation serve both buttons. Only the first init call
            // creates the container, so a single ActionButtons holds both buttons.
            final boolean areActionButtonsAnchored =
                a.getBoolean(R.styleable.PageTemplateLayout_actionButtonsAnchored, false);
            final int orientationId = a.getInt(R.styleable.PageTemplateLayout_actionButtonsOrientation, ActionButtonsOrientation.VERTICAL.getId());

            // Primary is set up before secondary, so when both are given, the primary call creates
            // the container.
            if (primaryButtonResId != 0) {
                initPrimaryActionButton(primaryButtonResId, SsButtonStyle.getById(primaryButtonStyleId),
                        primaryButtonIconId, areActionButtonsAnchored, ActionButtonsOrientation.getById(orientationId));
            } else if (primaryButtonStr != null) {
                initPrimaryActionButton(primaryButtonStr, SsButtonStyle.getById(primaryButtonStyleId),
                        primaryButtonIconId, areActionButtonsAnchored, ActionButtonsOrientation.getById(orientationId));
            }
            if (secondaryButtonResId != 0) {
                initSecondaryActionButton(secondaryButtonResId, SsButtonStyle.getById(secondaryButtonStyleId),
                        secondaryButtonIconId, areActionButtonsAnchored, ActionButtonsOrientation.getById(orientationId));
            } else if (secondaryButtonStr != null) {
                initSecondaryActionButton(secondaryButtonStr, SsButtonStyle.getById(secondaryButtonStyleId),
                        secondaryButtonIconId, areActionButtonsAnchored, ActionButtonsOrientation.getById(orientationId));
            }

            // center section margin top
            int xmlPadding = (int) getContext().getResources().getDimension(R.dimen.padding_40);
            int centerSectionMarginTop = (int) a.getDimension(R.styleable.PageTemplateLayout_centerSection_marginTop, xmlPadding);
            // The cast requires centerSection's parent in the template to be a ConstraintLayout;
            // any other parent type throws ClassCastException here. The margin is written into the
            // existing params object before the first layout pass.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.centerSection.getLayoutParams();
            layoutParams.topMargin = centerSectionMarginTop;

        }  finally {
            a.recycle();
        }
    }

    /**
     * These getters return null for a view that was never created or has been removed.
     */
    public TextView getLabelView() {
        return labelView;
    }

    public TextView getHeadlineView() {
        return headlineView;
    }

    public TextView getBodyView() {
        return bodyView;
    }

    public ImageView getMainIcon() {
        return mainIcon;
    }

    /**
     * Null unless the current main icon drawable is an AnimationDrawable.
     */
    public AnimationDrawable getMainIconAnimationDrawable() {
        return mainIconAnimationDrawable;
    }

    public ActionButtons getActionButtons() {
        return actionButtons;
    }

    /**
     * Section getters return the template containers themselves. A view added straight to one of
     * them bypasses onViewAdded routing, and the section's visibility is not updated.
     */
    public LinearLayout getTopSection() {
        return binding.topSection;
    }

    public LinearLayout getCenterSection() {
        return binding.centerSection;
    }

    public LinearLayout getBottomSection() {
        return binding.bottomSection;
    }

    public LinearLayout getBottomSectionAnchored() {
        return binding.bottomSectionAnchored;
    }

    public ScrollView getScrollView() {
        return binding.scrollview;
    }


    // Label
    public void initLabelView(@StringRes int resId, @NonNull SsTextStyle style, int gravity, @NonNull DisplayLevel poiStateType) {
        removeLabelView();

        labelView = ComponentUtility.getNewTextView(getContext(), binding.topSection, style);
        labelView.setText(resId);
        labelView.setGravity(gravity);
        labelView.setId(R.id.template_layout_label);
        // Only the bottom padding changes, and getDimension's float is truncated to an int.
        labelView.setPadding(labelView.getPaddingStart(), labelView.getPaddingTop(), labelView.getPaddingEnd(), (int) getContext().getResources().getDimension(R.dimen.padding_5));
        // Runs after labelView is assigned, because it colors that field.
        setLabelPOILevel(poiStateType);
        addViewToTopSection(labelView);
    }

    /**
     * Short forms default to LABEL_TWO, START gravity and INFO level, the same defaults that
     * applyAttributes uses.
     */
    public void initLabelView(@StringRes int resId) {
        initLabelView(resId, SsTextStyle.LABEL_TWO, Gravity.START, DisplayLevel.INFO);
    }

    public void initLabelView(@StringRes int resId, @NonNull SsTextStyle style) {
        initLabelView(resId, style, Gravity.START, DisplayLevel.INFO);
    }

    public void initLabelView(@StringRes int resId, @NonNull DisplayLevel levelPOI) {
        initLabelView(resId, SsTextStyle.LABEL_TWO, Gravity.START, levelPOI);
    }

    public void initLabelView(@StringRes int resId, @NonNull SsTextStyle style, @NonNull DisplayLevel levelPOI) {
        initLabelView(resId, style, Gravity.START, levelPOI);
    }

    /**
     * Same steps as the resource form, but the text is given directly.
     */
    public void initLabelView(@NonNull CharSequence str, @NonNull SsTextStyle style, int gravity, @NonNull DisplayLevel poiStateType) {
        removeLabelView();

        labelView = ComponentUtility.getNewTextView(getContext(), binding.topSection, style);
        labelView.setText(str);
        labelView.setGravity(gravity);
        labelView.setId(R.id.template_layout_label);
        labelView.setPadding(labelView.getPaddingStart(), labelView.getPaddingTop(), labelView.getPaddingEnd(), (int) getContext().getResources().getDimension(R.dimen.padding_5));
        setLabelPOILevel(poiStateType);
        addViewToTopSection(labelView);
    }

    public void initLabelView(@NonNull CharSequence str) {
        initLabelView(str, SsTextStyle.LABEL_TWO, Gravity.START, DisplayLevel.INFO);
    }

    public void initLabelView(@NonNull CharSequence str, @NonNull SsTextStyle style) {
        initLabelView(str, style, Gravity.START, DisplayLevel.INFO);
    }

    public void initLabelView(@NonNull CharSequence str, @NonNull DisplayLevel levelPOI) {
        initLabelView(str, SsTextStyle.LABEL_TWO, Gravity.START, levelPOI);
    }

    public void initLabelView(@NonNull CharSequence str, @NonNull SsTextStyle style, @NonNull DisplayLevel levelPOI) {
        initLabelView(str, style, Gravity.START, levelPOI);
    }

    /**
     * With no label, removeViewFromTopSection receives null and only refreshes the top section's
     * visibility, hiding it if it is empty.
     */
    public void removeLabelView() {
        removeViewFromTopSection(labelView);
        labelView = null;
    }

    /**
     * Maps each listed level to a notification or primary text color. A level not listed leaves
     * the color as it was.
     */
    private void setLabelPOILevel(DisplayLevel levelPOI) {
        switch (levelPOI) {
            case INFO:
                labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_notification_info));
                break;
            case WARNING:
                labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_notification_warning));
                break;
            case ALERT:
                labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_notification_error));
                break;
            case NONE:
                labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_text_color_primary));
                break;
        }
    }

    // Headline
    public void initHeadlineView(@StringRes int resId, @NonNull SsTextStyle style, int gravity, @DrawableRes int drawableTopId) {
        removeHeadlineView();

        headlineView = ComponentUtility.getNewTextView(getContext(), binding.topSection, style);
        headlineView.setText(resId);
        headlineView.setGravity(gravity);
        headlineView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableTopId, 0, 0);
        headlineView.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.padding_12));

        addViewToTopSection(headlineView);
    }

    /**
     * Short forms use HEADLINE_ONE, START gravity and no top drawable.
     */
    public void initHeadlineView(@StringRes int resId) {
        initHeadlineView(resId, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
    }

    public void initHeadlineView(@StringRes int resId, @NonNull SsTextStyle style) {
        initHeadlineView(resId, style, Gravity.START, 0);
    }

    public void initHeadlineView(@NonNull CharSequence str, @NonNull SsTextStyle style, int gravity, @DrawableRes int drawableTopId) {
        removeHeadlineView();

        headlineView = ComponentUtility.getNewTextView(getContext(), binding.topSection, style);
        headlineView.setText(str);
        headlineView.setGravity(gravity);
        headlineView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableTopId, 0, 0);
        headlineView.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.padding_12));
        addViewToTopSection(headlineView);
    }

    public void initHeadlineView(@NonNull CharSequence str) {
        initHeadlineView(str, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
    }

    public void initHeadlineView(@NonNull CharSequence str, @NonNull SsTextStyle style) {
        initHeadlineView(str, style, Gravity.START, 0);
    }

    /**
     * Also hides the top section when this leaves it empty.
     */
    public void removeHeadlineView() {
        removeViewFromTopSection(headlineView);
        headlineView = null;
    }

    // Body
    public void initBodyView(@StringRes int resId, @NonNull SsTextStyle style, int gravity) {
        removeBodyView();

        bodyView = ComponentUtility.getNewTextView(getContext(), binding.topSection, style);
        bodyView.setText(resId);
        bodyView.setGravity(gravity);
        bodyView.setId(R.id.template_layout_body);
        bodyView.setPadding(bodyView.getPaddingStart(), (int) getContext().getResources().getDimension(R.dimen.padding_5), bodyView.getPaddingEnd(), bodyView.getPaddingBottom());
        addViewToTopSection(bodyView);
    }

    /**
     * Short forms use BODY_ONE and START gravity.
     */
    public void initBodyView(@StringRes int resId) {
        initBodyView(resId, SsTextStyle.BODY_ONE, Gravity.START);
    }

    public void initBodyView(@StringRes int resId, @NonNull SsTextStyle style) {
        initBodyView(resId, style, Gravity.START);
    }

    public void initBodyView(@NonNull CharSequence str, @NonNull SsTextStyle style, int gravity) {
        removeBodyView();

        bodyView = ComponentUtility.getNewTextView(getContext(), binding.topSection, style);
        bodyView.setText(str);
        bodyView.setGravity(gravity);
        bodyView.setId(R.id.template_layout_body);
        bodyView.setPadding(bodyView.getPaddingStart(), (int) getContext().getResources().getDimension(R.dimen.padding_5), bodyView.getPaddingEnd(), bodyView.getPaddingBottom());
        addViewToTopSection(bodyView);
    }

    public void initBodyView(@NonNull CharSequence str) {
        initBodyView(str, SsTextStyle.BODY_ONE, Gravity.START);
    }

    public void initBodyView(@NonNull CharSequence str, @NonNull SsTextStyle style) {
        initBodyView(str, style, Gravity.START);
    }

    public void removeBodyView() {
        removeViewFromTopSection(bodyView);
        bodyView = null;
    }

    // Top action button
    public void initTopActionButton(@StringRes int textResId, Integer icon) {
        initTopActionButton(getContext().getText(textResId), icon);
    }

    public void initTopActionButton(CharSequence text, Integer icon) {
        initTopActionButton(text, icon, SsButtonStyle.TERTIARY);
    }

    public void initTopActionButton(@StringRes int textResId, Integer icon,
            @NonNull SsButtonStyle style) {
        initTopActionButton(getContext().getText(textResId), icon, style);
    }

    /**
     * Replaces any existing top button and appends the new one to the top section.
     * getDimensionPixelSize rounds both paddings to whole pixels.
     */
    public void initTopActionButton(CharSequence text, Integer icon,
            @NonNull SsButtonStyle style) {
        removeTopActionButton();

        topActionButton = ComponentUtility.getNewMaterialButton(getContext(), getTopSection(), style);
        topActionButton.setText(text);
        // LayoutParams here is this class's own, so the button has no section. It is added to the
        // top section directly and never passes through onViewAdded.
        topActionButton.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (icon != null) {
            topActionButton.setIconResource(icon);
        }
        // A null tint leaves the icon drawn in its own colors instead of the button's tint.
        topActionButton.setIconTint(null);
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.padding_20);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.padding_10);
        topActionButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        addViewToTopSection(topActionButton);
    }

    /**
     * Needs a prior initTopActionButton. topActionButton is null before that and after removal,
     * and it is dereferenced here without a check.
     */
    public void setTopActionButtonClickListener(@Nullable View.OnClickListener listener) {
        topActionButton.setOnClickListener(listener);
    }

    public void removeTopActionButton() {
        removeViewFromTopSection(topActionButton);
        topActionButton = null;
    }

    // Main Icon
    public void initMainIcon(@NonNull Drawable drawable) {
        initMainIcon(drawable, MAIN_ICON_DEFAULT_DIMENSION, MAIN_ICON_DEFAULT_DIMENSION,
            MAIN_ICON_DEFAULT_ADJUST_VIEW_BOUNDS);
    }

    /**
     * The ImageView and its params are created only on the first call. Later calls only swap the
     * drawable and ignore width, height and adjustBounds, so removeMainIcon must run first to
     * change the size.
     */
    public void initMainIcon(@NonNull Drawable drawable, int width, int height,
        boolean adjustBounds) {
        if (mainIcon == null) {
            mainIcon = new ImageView(getContext());

            // Add the icon view to the center of the illustration frame
            final FrameLayout.LayoutParams iconLP = new FrameLayout.LayoutParams(width, height);
            iconLP.gravity = Gravity.CENTER;
            mainIcon.setLayoutParams(iconLP);
            mainIcon.setAdjustViewBounds(adjustBounds);
            addViewToIllustrationFrame(mainIcon);
        }

        mainIcon.setImageDrawable(drawable);
        // Refreshed on every call, so a non-animated drawable clears an earlier AnimationDrawable
        // reference.
        mainIconAnimationDrawable = (drawable instanceof AnimationDrawable) ?
            (AnimationDrawable) drawable : null;
    }

    public void initMainIcon(@DrawableRes int drawableResId) {
        initMainIcon(drawableResId, MAIN_ICON_DEFAULT_DIMENSION, MAIN_ICON_DEFAULT_DIMENSION,
            MAIN_ICON_DEFAULT_ADJUST_VIEW_BOUNDS);
    }

    /**
     * Resolves the resource with UiUtils.getCompatVectorDrawable, then follows the Drawable path.
     */
    public void initMainIcon(@DrawableRes int drawableResId, int width, int height,
        boolean adjustBounds) {
        Drawable iconDrawable = UiUtils.getCompatVectorDrawable(getContext(), drawableResId);
        initMainIcon(iconDrawable, width, height, adjustBounds);
    }

    /**
     * Does nothing when no icon exists. Otherwise it also drops the animation reference and hides
     * the illustration section if that section is now empty.
     */
    public void removeMainIcon() {
        if (mainIcon != null) {
            removeViewFromIllustrationFrame(mainIcon);
            mainIcon = null;
            mainIconAnimationDrawable = null;
        }
    }

    // Processing animation
    public void initProcessingAnimation(@DrawableRes int spinnerBaseResId) {
        // Add the processing animation to the center of the illustration frame
        final int defaultSizePx = getContext().getResources().getDimensionPixelSize(R.dimen.page_template_spinner_size);
        // Uses the page_template_spinner_size dimension for both sides, so the spinner is square.
        initProcessingAnimation(spinnerBaseResId, defaultSizePx, defaultSizePx);
    }

    /**
     * Creates the spinner once and adds it centered to the illustration section. Later calls do
     * nothing, even with a different resource or size. The spinner is not started here;
     * enableProcessingAnimation starts and shows it.
     */
    public void initProcessingAnimation(@DrawableRes int spinnerBaseResId, int width, int height) {
        if (processingAnimation == null) {
            processingAnimation = new IllustrationLoadingSpinnerView(getContext());
            // 0 means no base image, so the spinner is initialized with null instead of an image
            // composable.
            if (spinnerBaseResId == 0) {
                processingAnimation.init(true, null);
            } else {
                processingAnimation.init(true, processingAnimation.createImageComposable(spinnerBaseResId));
            }

            final FrameLayout.LayoutParams processingAnimationLP =
                new FrameLayout.LayoutParams(width, height);
            processingAnimationLP.gravity = Gravity.CENTER;
            processingAnimation.setLayoutParams(processingAnimationLP);

            addViewToIllustrationFrame(processingAnimation);
        }
    }

    /**
     * Starts and shows the spinner, or stops it and sets it GONE so it gives up its space. Without
     * a spinner this does nothing.
     */
    public void enableProcessingAnimation(boolean enabled) {
        if (processingAnimation != null) {
            if (enabled) {
                processingAnimation.start();
            } else {
                processingAnimation.stop();
            }
            processingAnimation.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    /**
     * Stops or restarts the spinner without changing its visibility. Unlike
     * enableProcessingAnimation it has no null check, so initProcessingAnimation must have run
     * first.
     */
    public void setProcessingComplete(boolean complete) {
        if (complete) {
            processingAnimation.stop();
        } else {
            processingAnimation.start();
        }
    }

    // Adders and removers
    // Top section
    public void addViewToTopSection(@NonNull View child) {
        // Enforce not changing parents on re-init
        if (child.getParent() == null) {
            // A child that already has any parent, including this section, is skipped without
            // error, so calling an init twice cannot move or duplicate a view. The section is
            // shown again because a remover may have hidden it.
            binding.topSection.addView(child);
            binding.topSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * index follows ViewGroup.addView: -1 appends, and a value above the current child count
     * throws IndexOutOfBoundsException.
     */
    public void addViewToTopSection(@NonNull View child, int index) {
        // Enforce not changing parents on re-init
        if (child.getParent() == null) {
            binding.topSection.addView(child, index);
            binding.topSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the child only when this section is its direct parent. Visibility is then set from
     * the remaining child count whether or not anything was removed. For example, removing the
     * only child leaves a count of 0 and the section turns GONE.
     */
    public void removeViewFromTopSection(@Nullable View child) {
        if (child != null && child.getParent() == binding.topSection) {
            binding.topSection.removeView(child);
        }

        if (binding.topSection.getChildCount() > 0) {
            binding.topSection.setVisibility(View.VISIBLE);
        } else {
            binding.topSection.setVisibility(View.GONE);
        }
    }

    // Center section
    public void addViewToCenterSection(@NonNull View child) {
        // Enforce not changing parents on re-init
        if (child.getParent() == null) {
            // Same rule as the top section: only parentless children are added, and the section
            // becomes visible.
            binding.centerSection.addView(child);
            binding.centerSection.setVisibility(View.VISIBLE);
        }
    }

    public void addViewToCenterSection(@NonNull View child, int index) {
        // Enforce not changing parents on re-init
        if (child.getParent() == null) {
            binding.centerSection.addView(child, index);
            binding.centerSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The given params are passed to addView and replace any params the child held.
     */
    public void addViewToCenterSection(@NonNull View child,
        @NonNull ViewGroup.MarginLayoutParams layoutParams) {
        // Enforce not changing parents on re-init
        if (child.getParent() == null) {
            binding.centerSection.addView(child, layoutParams);
            binding.centerSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same removal and visibility rule as the top section.
     */
    public void removeViewFromCenterSection(@Nullable View child) {
        if (child != null && child.getParent() == binding.centerSection) {
            binding.centerSection.removeView(child);
        }

        if (binding.centerSection.getChildCount() > 0) {
            binding.centerSection.setVisibility(View.VISIBLE);
        } else {
            binding.centerSection.setVisibility(View.GONE);
        }
    }

    // Illustration section
    public void addViewToIllustrationFrame(@NonNull View child) {
        // Enforce not changing parents on re-init
        if (child.getParent() == null) {
            // Used by onViewAdded, initMainIcon and initProcessingAnimation. The illustration
            // section is shown whenever a child arrives.
            binding.illustrationSection.addView(child);
            binding.illustrationSection.setVisibility(View.VISIBLE);
            // Ensure center section is visible so that we can see the illustration
            binding.centerSection.setVisibility(View.VISIBLE);
        }
    }

    public void addViewToIllustrationFrame(@NonNull View child, int index) {
        // Enforce not changing parents on re-init
        if (child.getParent() == null) {
            binding.illustrationSection.addView(child, index);
            binding.illustrationSection.setVisibility(View.VISIBLE);
            // Ensure center section is visible so that we can see the illustration
            binding.centerSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only the illustration section when it empties. The center section keeps whatever
     * visibility it has.
     */
    public void removeViewFromIllustrationFrame(@Nullable View child) {
        if (child != null && child.getParent() == binding.illustrationSection) {
            binding.illustrationSection.removeView(child);
        }

        if (binding.illustrationSection.getChildCount() > 0) {
            binding.illustrationSection.setVisibility(View.VISIBLE);
        } else {
            binding.illustrationSection.setVisibility(View.GONE);
        }
    }

    // Bottom section
    public void addViewToBottomSection(@NonNull View child) {
        // Enforce not changing parents on re-init
        if (child.getParent() == null) {
            // initActionButtons places the button container here unless it is anchored.
            binding.bottomSection.addView(child);
            binding.bottomSection.setVisibility(View.VISIBLE);
        }
    }

    public void addViewToBottomSection(@NonNull View child, int index) {
        // Enforce not changing parents on re-init
        if (child.getParent() == null) {
            binding.bottomSection.addView(child, index);
            binding.bottomSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same removal and visibility rule as the other sections.
     */
    public void removeViewFromBottomSection(@Nullable View child) {
        if (child != null && child.getParent() == binding.bottomSection) {
            binding.bottomSection.removeView(child);
        }

        if (binding.bottomSection.getChildCount() > 0) {
            binding.bottomSection.setVisibility(View.VISIBLE);
        } else {
            binding.bottomSection.setVisibility(View.GONE);
        }
    }

    // Anchored bottom section
    public void addViewToAnchoredBottomSection(@NonNull View child) {
        // Enforce not changing parents on re-init
        if (child.getParent() == null) {
            // This container is a direct child of this layout beside the scroll view, as
            // onViewAdded's id check shows, so views here are not part of the scrolled content.
            binding.bottomSectionAnchored.addView(child);
            binding.bottomSectionAnchored.setVisibility(View.VISIBLE);
        }
    }

    public void addViewToAnchoredBottomSection(@NonNull View child, int index) {
        // Enforce not changing parents on re-init
        if (child.getParent() == null) {
            binding.bottomSectionAnchored.addView(child, index);
            binding.bottomSectionAnchored.setVisibility(View.VISIBLE);
        }
    }

    public void removeViewFromAnchoredBottomSection(@Nullable View child) {
        if (child != null && child.getParent() == binding.bottomSectionAnchored) {
            binding.bottomSectionAnchored.removeView(child);
        }

        if (binding.bottomSectionAnchored.getChildCount() > 0) {
            binding.bottomSectionAnchored.setVisibility(View.VISIBLE);
        } else {
            binding.bottomSectionAnchored.setVisibility(View.GONE);
        }
    }

    // Action buttons
    private void initActionButtons(boolean areActionButtonsAnchored, @NonNull ActionButtonsOrientation orientation) {
        // Creates the container only once, picking the horizontal or vertical kind. Both buttons
        // start hidden so that only those initialized later appear. The container goes to the
        // anchored or the regular bottom section, and later calls have no effect on either choice.
        if (actionButtons == null) {
            if (orientation == ActionButtonsOrientation.HORIZONTAL) {
                actionButtons = new HorizontalActionButtons(getContext());
            } else {
                actionButtons = new VerticalActionButtons(getContext());
            }
            actionButtons.setPrimaryButtonVisibility(GONE);
            actionButtons.setSecondaryButtonVisibility(GONE);

            if (areActionButtonsAnchored) {
                addViewToAnchoredBottomSection(actionButtons);
            } else {
                addViewToBottomSection(actionButtons);
            }
        }
    }

    // Primary action buttons
    public void initPrimaryActionButton(@NonNull CharSequence text, @NonNull SsButtonStyle style,
        @DrawableRes int icon, boolean areActionButtonsAnchored,
        @NonNull ActionButtonsOrientation orientation) {
        // Builds the container on first use, then sets the primary text, style and icon. It makes
        // both the primary button and the container visible, which undoes an earlier
        // setActionButtonVisibility call that hid them.
        if (actionButtons == null) {
            initActionButtons(areActionButtonsAnchored, orientation);
        }
        actionButtons.setPrimaryButtonText(text);
        actionButtons.setPrimaryButtonStyle(style);
        actionButtons.setPrimaryButtonIcon(UiUtils.getCompatVectorDrawable(getContext(), icon));
        actionButtons.setPrimaryButtonVisibility(VISIBLE);
        actionButtons.setVisibility(VISIBLE);
    }

    /**
     * Short forms use PRIMARY style, no icon, the regular bottom section and vertical orientation.
     * The last two count only if the container does not exist yet.
     */
    public void initPrimaryActionButton(@NonNull CharSequence text) {
        initPrimaryActionButton(text, SsButtonStyle.PRIMARY,
                0, false, ActionButtonsOrientation.VERTICAL);
    }

    public void initPrimaryActionButton(@NonNull CharSequence text, @NonNull SsButtonStyle style) {
        initPrimaryActionButton(text, style,
                0, false, ActionButtonsOrientation.VERTICAL);
    }

    public void initPrimaryActionButton(@NonNull CharSequence text, boolean areActionButtonsAnchored) {
        initPrimaryActionButton(text, SsButtonStyle.PRIMARY,
                0, areActionButtonsAnchored, ActionButtonsOrientation.VERTICAL);
    }

    public void initPrimaryActionButton(@NonNull CharSequence text, @NonNull SsButtonStyle style,
            boolean areActionButtonsAnchored) {
        initPrimaryActionButton(text, style,
                0, areActionButtonsAnchored, ActionButtonsOrientation.VERTICAL);
    }

    /**
     * Same steps as the text form, with the text taken from a resource.
     */
    public void initPrimaryActionButton(@StringRes int resId, @NonNull SsButtonStyle style, @DrawableRes int icon,
        boolean areActionButtonsAnchored, @NonNull ActionButtonsOrientation orientation) {
        if (actionButtons == null) {
            initActionButtons(areActionButtonsAnchored, orientation);
        }
        actionButtons.setPrimaryButtonText(resId);
        actionButtons.setPrimaryButtonStyle(style);
        actionButtons.setPrimaryButtonIcon(UiUtils.getCompatVectorDrawable(getContext(), icon));
        actionButtons.setPrimaryButtonVisibility(VISIBLE);
        actionButtons.setVisibility(VISIBLE);
    }

    public void initPrimaryActionButton(@StringRes int resId) {
        initPrimaryActionButton(resId, SsButtonStyle.PRIMARY,
                0, false, ActionButtonsOrientation.VERTICAL);
    }

    public void initPrimaryActionButton(@StringRes int resId, @NonNull SsButtonStyle style) {
        initPrimaryActionButton(resId, style,
                0, false, ActionButtonsOrientation.VERTICAL);
    }

    public void initPrimaryActionButton(@StringRes int resId, boolean areActionButtonsAnchored) {
        initPrimaryActionButton(resId, SsButtonStyle.PRIMARY,
                0, areActionButtonsAnchored, ActionButtonsOrientation.VERTICAL);
    }

    public void initPrimaryActionButton(@StringRes int resId, @NonNull SsButtonStyle style,
            boolean areActionButtonsAnchored) {
        initPrimaryActionButton(resId, style,
                0, areActionButtonsAnchored, ActionButtonsOrientation.VERTICAL);
    }

    /**
     * Does nothing before any action button is initialized.
     */
    public void enablePrimaryActionButton(boolean enablePrimaryActionButton) {
        if (actionButtons != null) {
            actionButtons.setPrimaryEnabled(enablePrimaryActionButton);
        }
    }

    // Secondary action button
    public void initSecondaryActionButton(@NonNull CharSequence text,
            @NonNull SsButtonStyle style, @DrawableRes int icon, boolean areActionButtonsAnchored,
            @NonNull ActionButtonsOrientation orientation) {
        // Mirrors the primary form, except that style is applied before text here.
        if (actionButtons == null) {
            initActionButtons(areActionButtonsAnchored, orientation);
        }
        actionButtons.setSecondaryButtonStyle(style);
        actionButtons.setSecondaryButtonText(text);
        actionButtons.setSecondaryButtonIcon(UiUtils.getCompatVectorDrawable(getContext(), icon));
        actionButtons.setSecondaryButtonVisibility(VISIBLE);
        actionButtons.setVisibility(VISIBLE);
    }

    /**
     * Short forms use SECONDARY style, no icon, the regular bottom section and vertical
     * orientation.
     */
    public void initSecondaryActionButton(@NonNull CharSequence text) {
        initSecondaryActionButton(text, SsButtonStyle.SECONDARY,
                0, false, ActionButtonsOrientation.VERTICAL);
    }

    public void initSecondaryActionButton(@NonNull CharSequence text,
            @NonNull SsButtonStyle style) {
        initSecondaryActionButton(text, style,
                0, false, ActionButtonsOrientation.VERTICAL);
    }

    public void initSecondaryActionButton(@NonNull CharSequence text,
            boolean areActionButtonsAnchored) {
        initSecondaryActionButton(text, SsButtonStyle.SECONDARY,
                0, areActionButtonsAnchored, ActionButtonsOrientation.VERTICAL);
    }

    public void initSecondaryActionButton(@NonNull CharSequence text,
            @NonNull SsButtonStyle style, boolean areActionButtonsAnchored) {
        initSecondaryActionButton(text, style,
                0, areActionButtonsAnchored, ActionButtonsOrientation.VERTICAL);
    }

    /**
     * Resource-text version of the secondary form above.
     */
    public void initSecondaryActionButton(@StringRes int resId, @NonNull SsButtonStyle style, @DrawableRes int icon,
        boolean areActionButtonsAnchored, @NonNull ActionButtonsOrientation orientation) {
        if (actionButtons == null) {
            initActionButtons(areActionButtonsAnchored, orientation);
        }
        actionButtons.setSecondaryButtonStyle(style);
        actionButtons.setSecondaryButtonText(resId);
        actionButtons.setSecondaryButtonIcon(UiUtils.getCompatVectorDrawable(getContext(), icon));
        actionButtons.setSecondaryButtonVisibility(VISIBLE);
        actionButtons.setVisibility(VISIBLE);
    }

    public void initSecondaryActionButton(@StringRes int resId) {
        initSecondaryActionButton(resId, SsButtonStyle.SECONDARY,
                0, false, ActionButtonsOrientation.VERTICAL);
    }

    public void initSecondaryActionButton(@StringRes int resId, @NonNull SsButtonStyle style) {
        initSecondaryActionButton(resId, style,
                0, false, ActionButtonsOrientation.VERTICAL);
    }

    public void initSecondaryActionButton(@StringRes int resId, boolean areActionButtonsAnchored) {
        initSecondaryActionButton(resId, SsButtonStyle.SECONDARY,
                0, areActionButtonsAnchored, ActionButtonsOrientation.VERTICAL);
    }

    public void initSecondaryActionButton(@StringRes int resId, @NonNull SsButtonStyle style,
            boolean areActionButtonsAnchored) {
        initSecondaryActionButton(resId, style,
                0, areActionButtonsAnchored, ActionButtonsOrientation.VERTICAL);
    }

    public void enableSecondaryActionButton(boolean enableSecondaryActionButton) {
        if (actionButtons != null) {
            actionButtons.setSecondaryEnabled(enableSecondaryActionButton);
        }
    }

    /**
     * The container stays VISIBLE unless both values are GONE. For example, INVISIBLE and GONE
     * keep it shown, with the primary button's space reserved but empty. Does nothing without a
     * container.
     */
    public void setActionButtonVisibility(int primaryButtonVisibility, int secondaryButtonVisibility) {
        if (actionButtons != null) {
            actionButtons.setPrimaryButtonVisibility(primaryButtonVisibility);
            actionButtons.setSecondaryButtonVisibility(secondaryButtonVisibility);
            actionButtons.setVisibility((primaryButtonVisibility == GONE
                    && secondaryButtonVisibility == GONE) ? GONE : VISIBLE);
        }
    }

    /**
     * Both listeners are replaced together, and null clears one. Does nothing before any action
     * button exists, so a listener set too early is not kept.
     */
    public void setActionButtonClickListeners(@Nullable View.OnClickListener primaryButtonListener,
            @Nullable View.OnClickListener secondaryButtonListener) {
        if (actionButtons != null) {
            actionButtons.setPrimaryButtonOnClickListener(primaryButtonListener);
            actionButtons.setSecondaryButtonOnClickListener(secondaryButtonListener);
        }
    }

    /**
     * Delegates to LinearLayout, which accepts any LinearLayout.LayoutParams, including this
     * class's subtype.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return super.checkLayoutParams(p);
    }

    /**
     * Views added without params get full width, wrapped height and no section, so they go to the
     * center section.
     */
    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    /**
     * Used when children are inflated from XML inside this layout. This is the only path that
     * reads insertToSection and insertIndex.
     */
    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Used for params that fail checkLayoutParams. The copy has no section, so the view goes to
     * the center section.
     */
    @Override
    protected LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
