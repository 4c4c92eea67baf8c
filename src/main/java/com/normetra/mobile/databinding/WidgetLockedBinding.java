/*
 * Binds the widget_locked layout to typed view references. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up thirty-six child views by id and
 * passes them, with the root cast to LinearLayout, to the private constructor. Every field is
 * final and set once, so a binding is a fixed set of references into one tree; it sets no text,
 * images or listeners. Lookup stops at the first id it cannot find and fails with that id's
 * resource name, so no binding is ever built with a view missing.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

/**
 * A view-binding class for the {@code widget_locked} layout XML file.
 */
public final class WidgetLockedBinding implements ViewBinding {
    /**
     * Top of the bound tree and the value getRoot returns. It is never looked up by id, because
     * bind receives it directly and searches only beneath it for the other views. bind casts it to
     * LinearLayout, so a tree whose root is another view type cannot be bound.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The biometrics Button and each digit Button from One to Zero is paired with a FrameLayout
     * field ending in Box. bind finds each Box by its own id, so the box and the Button inside or
     * beside it are two separate views, and changing one does not touch the other.
     */
    @NonNull
    public final Button widgetLockedButtonBiometrics;

    @NonNull
    public final FrameLayout widgetLockedButtonBiometricsBox;

    /**
     * Delete is the only Button here without a matching Box field, so the layout holds twelve
     * Buttons but only eleven Box FrameLayouts.
     */
    @NonNull
    public final Button widgetLockedButtonDelete;

    @NonNull
    public final Button widgetLockedButtonEight;

    @NonNull
    public final FrameLayout widgetLockedButtonEightBox;

    @NonNull
    public final Button widgetLockedButtonFive;

    @NonNull
    public final FrameLayout widgetLockedButtonFiveBox;

    @NonNull
    public final Button widgetLockedButtonFour;

    @NonNull
    public final FrameLayout widgetLockedButtonFourBox;

    @NonNull
    public final Button widgetLockedButtonNine;

    @NonNull
    public final FrameLayout widgetLockedButtonNineBox;

    @NonNull
    public final Button widgetLockedButtonOne;

    @NonNull
    public final FrameLayout widgetLockedButtonOneBox;

    @NonNull
    public final Button widgetLockedButtonSeven;

    @NonNull
    public final FrameLayout widgetLockedButtonSevenBox;

    @NonNull
    public final Button widgetLockedButtonSix;

    @NonNull
    public final FrameLayout widgetLockedButtonSixBox;

    @NonNull
    public final Button widgetLockedButtonThree;

    @NonNull
    public final FrameLayout widgetLockedButtonThreeBox;

    @NonNull
    public final Button widgetLockedButtonTwo;

    @NonNull
    public final FrameLayout widgetLockedButtonTwoBox;

    @NonNull
    public final Button widgetLockedButtonZero;

    @NonNull
    public final FrameLayout widgetLockedButtonZeroBox;

    /**
     * Four RelativeLayouts, named ColOne to ColFour, are held as plain containers. Nothing in this
     * class ties them to the buttons, so code that moves or hides a column must not assume the
     * buttons follow unless the layout nests them there.
     */
    @NonNull
    public final RelativeLayout widgetLockedControlsColFour;

    @NonNull
    public final RelativeLayout widgetLockedControlsColOne;

    @NonNull
    public final RelativeLayout widgetLockedControlsColThree;

    @NonNull
    public final RelativeLayout widgetLockedControlsColTwo;

    @NonNull
    public final TextView widgetLockedDescription;

    @NonNull
    public final ImageView widgetLockedLogo;

    /**
     * PinCodeFirst to PinCodeFourth are four separate ImageViews. They appear in alphabetical
     * rather than positional order (First, Fourth, Group, Second, Third), so code that walks them
     * by position must name each field and not rely on declaration or parameter order.
     */
    @NonNull
    public final ImageView widgetLockedPinCodeFirst;

    @NonNull
    public final ImageView widgetLockedPinCodeFourth;

    /**
     * PinCodeGroup and PinDisplaySection are LinearLayout containers bound alongside the views
     * they may hold. bind finds each inner view by its own id rather than through these
     * containers, so all of them are direct references.
     */
    @NonNull
    public final LinearLayout widgetLockedPinCodeGroup;

    @NonNull
    public final ImageView widgetLockedPinCodeSecond;

    @NonNull
    public final ImageView widgetLockedPinCodeThird;

    @NonNull
    public final LinearLayout widgetLockedPinDisplaySection;

    @NonNull
    public final ProgressBar widgetLockedProgressBar;

    /**
     * Private, so only bind can create a binding, and only after every lookup has returned a
     * non-null view. The parameter order must match the argument order in bind exactly. Many
     * parameters share a type, so two swapped Buttons or FrameLayouts would still compile but
     * would bind each field to the wrong view.
     */
    private WidgetLockedBinding(@NonNull LinearLayout rootView,
            @NonNull Button widgetLockedButtonBiometrics,
            @NonNull FrameLayout widgetLockedButtonBiometricsBox,
            @NonNull Button widgetLockedButtonDelete, @NonNull Button widgetLockedButtonEight,
            @NonNull FrameLayout widgetLockedButtonEightBox,
            @NonNull Button widgetLockedButtonFive,
            @NonNull FrameLayout widgetLockedButtonFiveBox,
            @NonNull Button widgetLockedButtonFour,
            @NonNull FrameLayout widgetLockedButtonFourBox,
            @NonNull Button widgetLockedButtonNine,
            @NonNull FrameLayout widgetLockedButtonNineBox, @NonNull Button widgetLockedButtonOne,
            @NonNull FrameLayout widgetLockedButtonOneBox,
            @NonNull Button widgetLockedButtonSeven,
            @NonNull FrameLayout widgetLockedButtonSevenBox, @NonNull Button widgetLockedButtonSix,
            @NonNull FrameLayout widgetLockedButtonSixBox,
            @NonNull Button widgetLockedButtonThree,
            @NonNull FrameLayout widgetLockedButtonThreeBox, @NonNull Button widgetLockedButtonTwo,
            @NonNull FrameLayout widgetLockedButtonTwoBox, @NonNull Button widgetLockedButtonZero,
            @NonNull FrameLayout widgetLockedButtonZeroBox,
            @NonNull RelativeLayout widgetLockedControlsColFour,
            @NonNull RelativeLayout widgetLockedControlsColOne,
            @NonNull RelativeLayout widgetLockedControlsColThree,
            @NonNull RelativeLayout widgetLockedControlsColTwo,
            @NonNull TextView widgetLockedDescription, @NonNull ImageView widgetLockedLogo,
            @NonNull ImageView widgetLockedPinCodeFirst,
            @NonNull ImageView widgetLockedPinCodeFourth,
            @NonNull LinearLayout widgetLockedPinCodeGroup,
            @NonNull ImageView widgetLockedPinCodeSecond,
            @NonNull ImageView widgetLockedPinCodeThird,
            @NonNull LinearLayout widgetLockedPinDisplaySection,
            @NonNull ProgressBar widgetLockedProgressBar) {
        this.rootView = rootView;
        this.widgetLockedButtonBiometrics = widgetLockedButtonBiometrics;
        this.widgetLockedButtonBiometricsBox = widgetLockedButtonBiometricsBox;
        this.widgetLockedButtonDelete = widgetLockedButtonDelete;
        this.widgetLockedButtonEight = widgetLockedButtonEight;
        this.widgetLockedButtonEightBox = widgetLockedButtonEightBox;
        this.widgetLockedButtonFive = widgetLockedButtonFive;
        this.widgetLockedButtonFiveBox = widgetLockedButtonFiveBox;
        this.widgetLockedButtonFour = widgetLockedButtonFour;
        this.widgetLockedButtonFourBox = widgetLockedButtonFourBox;
        this.widgetLockedButtonNine = widgetLockedButtonNine;
        this.widgetLockedButtonNineBox = widgetLockedButtonNineBox;
        this.widgetLockedButtonOne = widgetLockedButtonOne;
        this.widgetLockedButtonOneBox = widgetLockedButtonOneBox;
        this.widgetLockedButtonSeven = widgetLockedButtonSeven;
        this.widgetLockedButtonSevenBox = widgetLockedButtonSevenBox;
        this.widgetLockedButtonSix = widgetLockedButtonSix;
        this.widgetLockedButtonSixBox = widgetLockedButtonSixBox;
        this.widgetLockedButtonThree = widgetLockedButtonThree;
        this.widgetLockedButtonThreeBox = widgetLockedButtonThreeBox;
        this.widgetLockedButtonTwo = widgetLockedButtonTwo;
        this.widgetLockedButtonTwoBox = widgetLockedButtonTwoBox;
        this.widgetLockedButtonZero = widgetLockedButtonZero;
        this.widgetLockedButtonZeroBox = widgetLockedButtonZeroBox;
        this.widgetLockedControlsColFour = widgetLockedControlsColFour;
        this.widgetLockedControlsColOne = widgetLockedControlsColOne;
        this.widgetLockedControlsColThree = widgetLockedControlsColThree;
        this.widgetLockedControlsColTwo = widgetLockedControlsColTwo;
        this.widgetLockedDescription = widgetLockedDescription;
        this.widgetLockedLogo = widgetLockedLogo;
        this.widgetLockedPinCodeFirst = widgetLockedPinCodeFirst;
        this.widgetLockedPinCodeFourth = widgetLockedPinCodeFourth;
        this.widgetLockedPinCodeGroup = widgetLockedPinCodeGroup;
        this.widgetLockedPinCodeSecond = widgetLockedPinCodeSecond;
        this.widgetLockedPinCodeThird = widgetLockedPinCodeThird;
        this.widgetLockedPinDisplaySection = widgetLockedPinDisplaySection;
        this.widgetLockedProgressBar = widgetLockedProgressBar;
    }

    /**
     * The return type is narrowed from View to LinearLayout, which lets callers use the root as a
     * LinearLayout without a cast. This holds because bind already enforced that type.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. Without a parent the inflater has no container to
     * build layout params from, so the root's own layout_ width and height attributes are not
     * turned into params until a caller adds it somewhere.
     */
    @NonNull
    public static WidgetLockedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetLockedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so layout params can be made for it, but always passes false for
        // attachment. With attachToRoot false, inflate returns the layout's own root rather than
        // parent, and bind needs that root to search its children and to cast it to LinearLayout.
        View root = inflater.inflate(R.layout.widget_locked, parent, false);
        // Attaching is done here instead of inside inflate. A true attachToParent therefore
        // requires a non-null parent, even though the parameter is marked nullable for the false
        // case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree, not only one made by inflate, as long as its root is a LinearLayout
     * and all thirty-six ids exist beneath it. It builds a new binding object on each call, so
     * binding the same tree twice gives two objects that share the same views.
     */
    @NonNull
    public static WidgetLockedBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // id is assigned before each lookup. When a lookup returns null and breaks out of this
        // labeled block, id still holds that view's id for the error below. The checks run in
        // alphabetical id order. For example, if both widget_locked_button_delete and
        // widget_locked_progress_bar are absent, only delete is reported, because it is checked
        // first.
        missingId: {
            id = R.id.widget_locked_button_biometrics;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null rather than throwing when the id is absent. That null is what each following
            // check tests.
            Button widgetLockedButtonBiometrics = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonBiometrics == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_biometrics_box;
            FrameLayout widgetLockedButtonBiometricsBox = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonBiometricsBox == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_delete;
            Button widgetLockedButtonDelete = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonDelete == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_eight;
            Button widgetLockedButtonEight = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonEight == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_eight_box;
            FrameLayout widgetLockedButtonEightBox = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonEightBox == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_five;
            Button widgetLockedButtonFive = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonFive == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_five_box;
            FrameLayout widgetLockedButtonFiveBox = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonFiveBox == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_four;
            Button widgetLockedButtonFour = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonFour == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_four_box;
            FrameLayout widgetLockedButtonFourBox = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonFourBox == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_nine;
            Button widgetLockedButtonNine = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonNine == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_nine_box;
            FrameLayout widgetLockedButtonNineBox = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonNineBox == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_one;
            Button widgetLockedButtonOne = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonOne == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_one_box;
            FrameLayout widgetLockedButtonOneBox = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonOneBox == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_seven;
            Button widgetLockedButtonSeven = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonSeven == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_seven_box;
            FrameLayout widgetLockedButtonSevenBox = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonSevenBox == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_six;
            Button widgetLockedButtonSix = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonSix == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_six_box;
            FrameLayout widgetLockedButtonSixBox = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonSixBox == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_three;
            Button widgetLockedButtonThree = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonThree == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_three_box;
            FrameLayout widgetLockedButtonThreeBox = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonThreeBox == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_two;
            Button widgetLockedButtonTwo = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonTwo == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_two_box;
            FrameLayout widgetLockedButtonTwoBox = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonTwoBox == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_zero;
            Button widgetLockedButtonZero = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonZero == null) {
                break missingId;
            }

            id = R.id.widget_locked_button_zero_box;
            FrameLayout widgetLockedButtonZeroBox = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedButtonZeroBox == null) {
                break missingId;
            }

            // Column containers are checked after all buttons and boxes, so a missing button id is
            // reported before a missing column, even when the column would hold that button.
            id = R.id.widget_locked_controls_col_four;
            RelativeLayout widgetLockedControlsColFour = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedControlsColFour == null) {
                break missingId;
            }

            id = R.id.widget_locked_controls_col_one;
            RelativeLayout widgetLockedControlsColOne = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedControlsColOne == null) {
                break missingId;
            }

            id = R.id.widget_locked_controls_col_three;
            RelativeLayout widgetLockedControlsColThree = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedControlsColThree == null) {
                break missingId;
            }

            id = R.id.widget_locked_controls_col_two;
            RelativeLayout widgetLockedControlsColTwo = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedControlsColTwo == null) {
                break missingId;
            }

            id = R.id.widget_locked_description;
            TextView widgetLockedDescription = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedDescription == null) {
                break missingId;
            }

            id = R.id.widget_locked_logo;
            ImageView widgetLockedLogo = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedLogo == null) {
                break missingId;
            }

            // Because checks follow alphabetical order, pin_code_fourth is checked before
            // pin_code_group and pin_code_second.
            id = R.id.widget_locked_pin_code_first;
            ImageView widgetLockedPinCodeFirst = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedPinCodeFirst == null) {
                break missingId;
            }

            id = R.id.widget_locked_pin_code_fourth;
            ImageView widgetLockedPinCodeFourth = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedPinCodeFourth == null) {
                break missingId;
            }

            id = R.id.widget_locked_pin_code_group;
            LinearLayout widgetLockedPinCodeGroup = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedPinCodeGroup == null) {
                break missingId;
            }

            id = R.id.widget_locked_pin_code_second;
            ImageView widgetLockedPinCodeSecond = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedPinCodeSecond == null) {
                break missingId;
            }

            id = R.id.widget_locked_pin_code_third;
            ImageView widgetLockedPinCodeThird = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedPinCodeThird == null) {
                break missingId;
            }

            id = R.id.widget_locked_pin_display_section;
            LinearLayout widgetLockedPinDisplaySection = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedPinDisplaySection == null) {
                break missingId;
            }

            id = R.id.widget_locked_progress_bar;
            ProgressBar widgetLockedProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (widgetLockedProgressBar == null) {
                break missingId;
            }

            // Reached only when every check above has passed. The cast is the one failure in bind
            // that is not reported by id: a root that is not a LinearLayout throws
            // ClassCastException here, after all the lookups have already succeeded.
            return new WidgetLockedBinding((LinearLayout) rootView, widgetLockedButtonBiometrics,
                    widgetLockedButtonBiometricsBox, widgetLockedButtonDelete,
                    widgetLockedButtonEight, widgetLockedButtonEightBox, widgetLockedButtonFive,
                    widgetLockedButtonFiveBox, widgetLockedButtonFour, widgetLockedButtonFourBox,
                    widgetLockedButtonNine, widgetLockedButtonNineBox, widgetLockedButtonOne,
                    widgetLockedButtonOneBox, widgetLockedButtonSeven, widgetLockedButtonSevenBox,
                    widgetLockedButtonSix, widgetLockedButtonSixBox, widgetLockedButtonThree,
                    widgetLockedButtonThreeBox, widgetLockedButtonTwo, widgetLockedButtonTwoBox,
                    widgetLockedButtonZero, widgetLockedButtonZeroBox, widgetLockedControlsColFour,
                    widgetLockedControlsColOne, widgetLockedControlsColThree,
                    widgetLockedControlsColTwo, widgetLockedDescription, widgetLockedLogo,
                    widgetLockedPinCodeFirst, widgetLockedPinCodeFourth, widgetLockedPinCodeGroup,
                    widgetLockedPinCodeSecond, widgetLockedPinCodeThird, widgetLockedPinDisplaySection,
                    widgetLockedProgressBar);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/name form, so the message names the view readably, for example ending in
        // id/widget_locked_logo, instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails with an exception rather than returning a binding with a null field, so every
        // public field of a returned binding can be used without a null check.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
