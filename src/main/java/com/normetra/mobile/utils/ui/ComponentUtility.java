/*
 * Builds design-system widgets by inflating fixed layout resources, one factory per widget kind.
 * Each factory inflates against the given parent without attaching, so the view gets layout params
 * suited to that parent, but the caller must still add it. The radio-button, checkbox and button
 * factories also give the view a fresh runtime id. The three style-driven factories map an enum
 * value onto one layout each and fall back to a default layout. No state is kept between calls.
 */
package com.normetra.mobile.utils.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsCheckBox;
import com.normetra.mobile.ui_library.dsm.SsRadioButton;
import com.normetra.mobile.ui_library.dsm.SsRingRadioButton;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsCardViewStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;

public class ComponentUtility {

    /**
     * Inflates the radio-button layout, sets its label and secondary description, and gives it a
     * new id. Because the root is cast to SsRadioButton, the layout's root element must be that
     * type or the cast throws ClassCastException.
     */
    public static SsRadioButton getNewRadioButton(Context context, ViewGroup parent, String text, String description) {
        // Passing the parent with attachToRoot false lets the parent's LayoutParams type apply to
        // the layout attributes without adding the view; adding it is the caller's job.
        SsRadioButton ssRadioButton = (SsRadioButton) LayoutInflater.from(context).inflate(R.layout.ss_radio_button, parent, false);
        ssRadioButton.setLabelAndDescription(text, description);
        // A generated id keeps many buttons built from the same layout distinct, which id-based
        // grouping such as a RadioGroup tracking its checked child depends on; generateViewId
        // values do not collide with resource ids.
        ssRadioButton.setId(View.generateViewId());
        return ssRadioButton;
    }

    /**
     * Same pattern as getNewRadioButton, but it sets a single text and no description.
     */
    public static SsRingRadioButton getNewRingRadioButton(Context context, ViewGroup parent, String text) {
        SsRingRadioButton ssRingRadioButton = (SsRingRadioButton) LayoutInflater.from(context).inflate(R.layout.ss_ring_radio_button, parent, false);
        ssRingRadioButton.setText(text);
        ssRingRadioButton.setId(View.generateViewId());
        return ssRingRadioButton;
    }

    /**
     * Same pattern for the checkbox layout, with label and description.
     */
    public static SsCheckBox getNewCheckBox(Context context, ViewGroup parent, String text, String description) {
        SsCheckBox ssCheckBox = (SsCheckBox) LayoutInflater.from(context).inflate(R.layout.ss_checkbox, parent, false);
        ssCheckBox.setLabelAndDescription(text, description);
        ssCheckBox.setId(View.generateViewId());
        return ssCheckBox;
    }

    /**
     * Picks a button layout from the style, inflates it and assigns a new id; the look comes from
     * the layout itself, not from code. For example, SECONDARY selects ss_button_secondary.
     */
    public static MaterialButton getNewMaterialButton(Context context, ViewGroup parent, SsButtonStyle btnStyle) {
        int layoutId;

        // Switching on a null style throws NullPointerException before any case runs.
        switch(btnStyle) {
            case PRIMARY: {
                layoutId = R.layout.ss_button_primary;
                break;
            }

            case SECONDARY: {
                layoutId = R.layout.ss_button_secondary;
                break;
            }

            case TERTIARY: {
                layoutId = R.layout.ss_button_tertiary;
                break;
            }

            case WARNING: {
                layoutId = R.layout.ss_button_warning;
                break;
            }

            case NEGATIVE: {
                layoutId = R.layout.ss_button_negative;
                break;
            }

            case PRIMARY_CTA: {
                layoutId = R.layout.ss_button_primary_cta;
                break;
            }

            case AMBIENT_CTA: {
                layoutId = R.layout.ss_button_ambient_cta;
                break;
            }

            case AMBIENT_DISMISSAL_GRAY: {
                layoutId = R.layout.ss_button_ambient_dismissal_gray;
                break;
            }

            case AMBIENT_DISMISSAL_WHITE: {
                layoutId = R.layout.ss_button_ambient_dismissal_white;
                break;
            }

            case PILL_SLATE_BASE_10_PERCENT: {
                layoutId = R.layout.ss_button_pill_slate_base_ten;
                break;
            }

            case LINK: {
                layoutId = R.layout.ss_button_link;
                break;
            }

            // Reached only by an enum constant with no case above; such a style silently gets the
            // primary look.
            default: {
                layoutId = R.layout.ss_button_primary;
            }
        }

        MaterialButton materialButton = (MaterialButton) LayoutInflater.from(context).inflate(layoutId, parent, false);
        materialButton.setId(View.generateViewId());
        return materialButton;
    }

    /**
     * Picks a text layout from the style and inflates it, so LABEL_TWO gives
     * ss_text_style_label_two. Unlike the button factory it assigns no id, so callers that look
     * the view up by id must set one.
     */
    public static TextView getNewTextView(Context context, ViewGroup parent, SsTextStyle ssTextStyle) {
        int layoutId;

        switch (ssTextStyle) {
            case HEADLINE_ONE: {
                layoutId = R.layout.ss_text_style_headline_one;
                break;
            }

            case HEADLINE_TWO: {
                layoutId = R.layout.ss_text_style_headline_two;
                break;
            }

            case TITLE_ONE: {
                layoutId = R.layout.ss_text_style_title_one;
                break;
            }

            case TITLE_TWO: {
                layoutId = R.layout.ss_text_style_title_two;
                break;
            }

            case TITLE_THREE: {
                layoutId = R.layout.ss_text_style_title_three;
                break;
            }

            case TITLE_FOUR: {
                layoutId = R.layout.ss_text_style_title_four;
                break;
            }

            case BODY_ONE: {
                layoutId = R.layout.ss_text_style_body_one;
                break;
            }

            case BODY_TWO: {
                layoutId = R.layout.ss_text_style_body_two;
                break;
            }

            case BODY_THREE: {
                layoutId = R.layout.ss_text_style_body_three;
                break;
            }

            case BODY_FOUR: {
                layoutId = R.layout.ss_text_style_body_four;
                break;
            }

            case LABEL_ONE: {
                layoutId = R.layout.ss_text_style_label_one;
                break;
            }

            case LABEL_TWO: {
                layoutId = R.layout.ss_text_style_label_two;
                break;
            }

            case LABEL_THREE: {
                layoutId = R.layout.ss_text_style_label_three;
                break;
            }

            case LABEL_FOUR: {
                layoutId = R.layout.ss_text_style_label_four;
                break;
            }

            case MSG_ONE: {
                layoutId = R.layout.ss_text_style_msg_one;
                break;
            }

            case MSG_TWO: {
                layoutId = R.layout.ss_text_style_msg_two;
                break;
            }

            case HEADER: {
                layoutId = R.layout.ss_text_style_header;
                break;
            }

            case HINT: {
                layoutId = R.layout.ss_text_style_hint;
                break;
            }

            case STATUS_ONE: {
                layoutId = R.layout.ss_text_style_status_one;
                break;
            }

            case BUTTON_ONE: {
                layoutId = R.layout.ss_text_style_button_one;
                break;
            }

            // Styles with no case fall back to the first headline layout.
            default: {
                layoutId = R.layout.ss_text_style_headline_one;
            }
        }

        // The layout's root must be a TextView or a subclass, or the cast fails.
        return (TextView) LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /**
     * Picks a card layout from the background style; no id is assigned.
     */
    public static CardView getNewCardView(Context context, ViewGroup parent, SsCardViewStyle ssCardViewStyle) {
        int layoutId;

        switch(ssCardViewStyle) {
            case WHITE: {
                layoutId = R.layout.ss_card_view_white;
                break;
            }

            case COOL_GRAY: {
                layoutId = R.layout.ss_card_view_cool_gray;
                break;
            }

            case BLUE: {
                layoutId = R.layout.ss_card_view_blue;
                break;
            }

            case SLATE: {
                layoutId = R.layout.ss_card_view_slate;
                break;
            }

            // Styles with no case fall back to the white card.
            default: {
                layoutId = R.layout.ss_card_view_white;
            }
        }

        return (CardView) LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
