/*
 * Holds the content of a page template as an immutable set of optional values, which
 * TemplateLayoutUtils reads to fill or remove each section of a PageTemplateLayout. Values are set
 * on TemplateResourcesBuilder and copied into final fields by the protected constructor when build
 * runs, so later builder calls do not change an instance that is already built. The builder is
 * generic over its own type so that subclass builders keep their type through chained setters. A
 * null value means the section is left out.
 */
package com.normetra.mobile.ui_library.dsm.template;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class TemplateResources {
    private final CharSequence mLabelText;
    private final DisplayLevel mLabelPoiLevel;
    private final CharSequence mHeadlineText;
    private final CharSequence mBodyText;
    private final CharSequence mTopActionButtonText;
    /**
     * This is an Integer so it can be left null, and it is passed to initTopActionButton as it is.
     */
    private final Integer mTopActionButtonIcon;
    private final View.OnClickListener mTopActionButtonListener;
    private final Drawable mMainIcon;
    private final CharSequence mPrimaryButtonText;
    /**
     * Filled only by the resource-id overloads of setPrimaryButton; TemplateLayoutUtils uses it
     * when no primary text is set.
     */
    private final Integer mPrimaryButtonRes;
    private final SsButtonStyle mPrimaryButtonStyle;
    private final View.OnClickListener mPrimaryClickListener;
    private final CharSequence mSecondaryButtonText;
    private final SsButtonStyle mSecondaryButtonStyle;
    private final View.OnClickListener mSecondaryClickListener;
    /**
     * Defaults to false when setActionButtonsAnchored is never called, and it applies to both
     * action buttons.
     */
    private final boolean mAreActionButtonsAnchored;

    /**
     * The constructor is protected and takes any builder, so a subclass can add its own fields and
     * builder while reusing this copy step.
     */
    protected TemplateResources(TemplateResourcesBuilder<?> builder) {
        mLabelText = builder.mLabelText;
        mLabelPoiLevel = builder.mLabelPoiLevel;
        mHeadlineText = builder.mHeadlineText;
        mBodyText = builder.mBodyText;
        mTopActionButtonText = builder.mTopActionButtonText;
        mTopActionButtonIcon = builder.mTopActionButtonIcon;
        mTopActionButtonListener = builder.mTopActionButtonListener;
        mMainIcon = builder.mMainIcon;
        mPrimaryButtonText = builder.mPrimaryButtonText;
        mPrimaryButtonRes = builder.mPrimaryButtonRes;
        mPrimaryButtonStyle = builder.mPrimaryButtonStyle;
        mPrimaryClickListener = builder.mPrimaryClickListener;
        mSecondaryButtonText = builder.mSecondaryButtonText;
        mSecondaryButtonStyle = builder.mSecondaryButtonStyle;
        mSecondaryClickListener = builder.mSecondaryClickListener;
        mAreActionButtonsAnchored = builder.mAreActionButtonsAnchored;
    }

    public CharSequence getLabelText() {
        return mLabelText;
    }

    public DisplayLevel getLabelPoiLevel() {
        return mLabelPoiLevel;
    }

    public CharSequence getHeadlineText() {
        return mHeadlineText;
    }

    public CharSequence getBodyText() {
        return mBodyText;
    }

    public CharSequence getTopActionButtonText() {
        return mTopActionButtonText;
    }

    public Integer getTopActionButtonIcon() {
        return mTopActionButtonIcon;
    }

    public View.OnClickListener getTopActionButtonListener() {
        return mTopActionButtonListener;
    }

    public Drawable getMainIcon() {
        return mMainIcon;
    }

    public CharSequence getPrimaryButtonText() {
        return mPrimaryButtonText;
    }

    public Integer getPrimaryButtonRes() {
        return mPrimaryButtonRes;
    }

    public SsButtonStyle getPrimaryButtonStyle() {
        return mPrimaryButtonStyle;
    }

    public View.OnClickListener getPrimaryClickListener() {
        return mPrimaryClickListener;
    }

    public CharSequence getSecondaryButtonText() {
        return mSecondaryButtonText;
    }

    public SsButtonStyle getSecondaryButtonStyle() {
        return mSecondaryButtonStyle;
    }

    public View.OnClickListener getSecondaryClickListener() {
        return mSecondaryClickListener;
    }

    public boolean areActionButtonsAnchored() {
        return mAreActionButtonsAnchored;
    }

    /**
     * T is meant to be the concrete builder class itself, as in class B extends
     * TemplateResourcesBuilder<B>, because the setters cast this to T. Subclass builders still get
     * a plain TemplateResources from build unless they add their own build method.
     */
    public static class TemplateResourcesBuilder<T extends TemplateResourcesBuilder<T>> {
        private CharSequence mLabelText;
        private DisplayLevel mLabelPoiLevel;
        private CharSequence mHeadlineText;
        private CharSequence mBodyText;
        private CharSequence mTopActionButtonText;
        private Integer mTopActionButtonIcon;
        private View.OnClickListener mTopActionButtonListener;
        private Drawable mMainIcon;
        private CharSequence mPrimaryButtonText;
        private Integer mPrimaryButtonRes;
        private SsButtonStyle mPrimaryButtonStyle;
        private View.OnClickListener mPrimaryClickListener;
        private CharSequence mSecondaryButtonText;
        private SsButtonStyle mSecondaryButtonStyle;
        private View.OnClickListener mSecondaryClickListener;
        private boolean mAreActionButtonsAnchored;

        public T setLabelText(CharSequence labelText) {
            mLabelText = labelText;
            return (T) this;
        }

        public T setLabelPoiLevel(DisplayLevel labelPoiLevel) {
            mLabelPoiLevel = labelPoiLevel;
            return (T) this;
        }

        public T setHeadlineText(CharSequence headlineText) {
            mHeadlineText = headlineText;
            return (T) this;
        }

        public T setBodyText(CharSequence bodyText) {
            mBodyText = bodyText;
            return (T) this;
        }

        /**
         * All three values are replaced together, so calling this again with a null icon or
         * listener clears an earlier one.
         */
        public T setTopActionButton(CharSequence topActionButtonText,
                                           Integer topActionButtonIcon,
                                           View.OnClickListener topActionButtonListener) {
            mTopActionButtonText = topActionButtonText;
            mTopActionButtonIcon = topActionButtonIcon;
            mTopActionButtonListener = topActionButtonListener;
            return (T) this;
        }

        public T setMainIcon(Drawable mainIcon) {
            mMainIcon = mainIcon;
            return (T) this;
        }

        /**
         * The text form and the resource-id form write separate fields but share the style and
         * listener. After setPrimaryButton(R.string.ok) then setPrimaryButton("Go", s, l), both
         * the text and the id are kept, the style is s and the listener is l, and the text is what
         * gets shown.
         */
        public T setPrimaryButton(CharSequence primaryButtonText,
                                         SsButtonStyle primaryButtonStyle,
                                         View.OnClickListener primaryClickListener) {
            mPrimaryButtonText = primaryButtonText;
            mPrimaryButtonStyle = primaryButtonStyle;
            mPrimaryClickListener = primaryClickListener;
            return (T) this;
        }

        public T setPrimaryButton(Integer primaryButtonRes) {
            // Defaults to the PRIMARY style and no click listener, replacing any style and
            // listener set earlier.
            return setPrimaryButton(primaryButtonRes, SsButtonStyle.PRIMARY, null);
        }

        /**
         * A literal null as the first argument of either three-argument overload matches both and
         * does not compile, so it has to be cast to CharSequence or Integer.
         */
        public T setPrimaryButton(Integer primaryButtonRes,
                                  SsButtonStyle primaryButtonStyle,
                                  View.OnClickListener primaryClickListener) {
            mPrimaryButtonRes = primaryButtonRes;
            mPrimaryButtonStyle = primaryButtonStyle;
            mPrimaryClickListener = primaryClickListener;
            return (T) this;
        }

        public T setSecondaryButton(CharSequence secondaryButtonText,
                                           SsButtonStyle secondaryButtonStyle,
                                           View.OnClickListener secondaryClickListener) {
            // There is no resource-id form here, so a string resource has to be resolved to text
            // before this call.
            mSecondaryButtonText = secondaryButtonText;
            mSecondaryButtonStyle = secondaryButtonStyle;
            mSecondaryClickListener = secondaryClickListener;
            return (T) this;
        }

        public T setActionButtonsAnchored(boolean areActionButtonsAnchored) {
            this.mAreActionButtonsAnchored = areActionButtonsAnchored;
            return (T) this;
        }

        /**
         * Each call makes a new snapshot, so one builder can build several instances. The
         * CharSequence, Drawable and listener objects are shared by reference, not copied.
         */
        public TemplateResources build() {
            return new TemplateResources(this);
        }
    }
}
