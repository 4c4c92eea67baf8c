/*
 * Factory methods that build design-system views by inflating a layout, chosen from a style enum
 * or fixed for the radio buttons. Each method inflates against the given root without attaching to
 * it. The root's layout params therefore apply to the new view, but the caller must add the
 * returned view to a parent itself. The two radio button factories and the material button factory
 * also assign a freshly generated id. The text and card view factories leave whatever id the
 * layout sets.
 */
package com.normetra.mobile.ui_library.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsRadioButton;
import com.normetra.mobile.ui_library.dsm.SsRingRadioButton;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsCardViewStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;

public class ComponentUtility {

    public static SsRadioButton getNewRadioButton(@NonNull Context context, @NonNull ViewGroup root, String label, String description){

        // The cast throws ClassCastException if the layout's root view is not an SsRadioButton.
        SsRadioButton ssRadioButton = (SsRadioButton) LayoutInflater.from(context)
                .inflate(R.layout.ss_radio_button, root, false);

        ssRadioButton.setLabelAndDescription(label, description);
        // A generated id keeps several buttons inflated from the same layout from sharing one id.
        ssRadioButton.setId(View.generateViewId());

        return ssRadioButton;
    }

    public static SsRingRadioButton getNewRingRadioButton(@NonNull Context context, @NonNull ViewGroup root, String text){

        SsRingRadioButton ssRadioButton = (SsRingRadioButton) LayoutInflater.from(context)
                .inflate(R.layout.ss_ring_radio_button, root, false);

        ssRadioButton.setText(text);
        ssRadioButton.setId(View.generateViewId());

        return ssRadioButton;
    }

    /**
     * Only five styles have a layout of their own. WARNING, NEGATIVE, PRIMARY_CTA, AMBIENT_CTA and
     * both AMBIENT_DISMISSAL styles match no case and get the primary layout.
     */
    public static MaterialButton getNewMaterialButton(@NonNull Context context, @NonNull ViewGroup root, @NonNull SsButtonStyle ssButtonStyle){

        int buttonResId = R.layout.ss_button_primary; // Default button resource
        // As with any switch on an enum, a null style throws NullPointerException here.
        switch (ssButtonStyle) {
            case PRIMARY:
                // Use default primary button resource ID
                break;
            case SECONDARY:
                buttonResId = R.layout.ss_button_secondary;
                break;
            case TERTIARY:
                buttonResId = R.layout.ss_button_tertiary;
                break;
            case LINK:
                buttonResId = R.layout.ss_button_link;
                break;
            case PILL_SLATE_BASE_10_PERCENT:
                buttonResId = R.layout.ss_button_pill_slate_base_ten;
                break;
        }

        // With attachToRoot false, root only supplies layout params for the button's layout
        // attributes and does not receive the button.
        MaterialButton materialButton = (MaterialButton) LayoutInflater.from(context).inflate(buttonResId, root, false);
        materialButton.setId(View.generateViewId());
        return materialButton;
    }

    /**
     * Every SsTextStyle value has its own case, so the headline-one default is only kept for
     * HEADLINE_ONE itself.
     */
    public static TextView getNewTextView(@NonNull Context context, @NonNull ViewGroup root, @NonNull SsTextStyle ssTextStyle) {

        int textResId = R.layout.ss_text_style_headline_one; // Default text view resource

        switch (ssTextStyle) {
            case HEADLINE_ONE:
                // Use default headline one text view resource ID
                break;
            case HEADLINE_TWO:
                textResId = R.layout.ss_text_style_headline_two;
                break;
            case TITLE_ONE:
                textResId = R.layout.ss_text_style_title_one;
                break;
            case TITLE_TWO:
                textResId = R.layout.ss_text_style_title_two;
                break;
            case TITLE_THREE:
                textResId = R.layout.ss_text_style_title_three;
                break;
            case TITLE_FOUR:
                textResId = R.layout.ss_text_style_title_four;
                break;
            case BODY_ONE:
                textResId = R.layout.ss_text_style_body_one;
                break;
            case BODY_TWO:
                textResId = R.layout.ss_text_style_body_two;
                break;
            case BODY_THREE:
                textResId = R.layout.ss_text_style_body_three;
                break;
            case BODY_FOUR:
                textResId = R.layout.ss_text_style_body_four;
                break;
            case LABEL_ONE:
                textResId = R.layout.ss_text_style_label_one;
                break;
            case LABEL_TWO:
                textResId = R.layout.ss_text_style_label_two;
                break;
            case LABEL_THREE:
                textResId = R.layout.ss_text_style_label_three;
                break;
            case LABEL_FOUR:
                textResId = R.layout.ss_text_style_label_four;
                break;
            case MSG_ONE:
                textResId = R.layout.ss_text_style_msg_one;
                break;
            case MSG_TWO:
                textResId = R.layout.ss_text_style_msg_two;
                break;
            case HEADER:
                textResId = R.layout.ss_text_style_header;
                break;
            case HINT:
                textResId = R.layout.ss_text_style_hint;
                break;
            case STATUS_ONE:
                textResId = R.layout.ss_text_style_status_one;
                break;
            case BUTTON_ONE:
                textResId = R.layout.ss_text_style_button_one;
                break;
        }

        // No id is assigned here, unlike in the radio and button factories.
        return (TextView) LayoutInflater.from(context).inflate(textResId, root, false);
    }

    /**
     * Each of the four card styles selects its own layout; WHITE keeps the default.
     */
    public static CardView getNewCardView(@NonNull Context context, @NonNull ViewGroup root, @NonNull SsCardViewStyle ssCardViewStyle) {

        int cardViewResId = R.layout.ss_card_view_white; // Default card view resource

        switch (ssCardViewStyle) {
            case WHITE:
                // Use default white card view resource ID
                break;
            case COOL_GRAY:
                cardViewResId = R.layout.ss_card_view_cool_gray;
                break;
            case BLUE:
                cardViewResId = R.layout.ss_card_view_blue;
                break;
            case SLATE:
                cardViewResId = R.layout.ss_card_view_slate;
                break;
        }

        // Throws ClassCastException if the chosen layout's root is not a CardView.
        return (CardView) LayoutInflater.from(context).inflate(cardViewResId, root, false);
    }
}
