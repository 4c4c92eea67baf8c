/*
 * Builds the video verification prompt on the page template. It sets the headline and body, then
 * an underlined first paragraph, an image, and a second paragraph with a link to a support page.
 * Finally it adds a primary button and a tertiary-styled secondary button. The buttons and
 * onCancel report to an optional listener. Unlike the other onboarding dialogs, this one logs no
 * analytics.
 */
package com.normetra.mobile.views.dashboard.onboarding;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class VideoVerificationDialog extends PageTemplateLayout {

    /**
     * Remains null until the setter is called; while it is null, both buttons and onCancel do
     * nothing.
     */
    private VideoVerificationDialogListener videoVerificationDialogListener;

    public VideoVerificationDialog(Context context) {
        super(context);
        init();
    }

    public VideoVerificationDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public interface VideoVerificationDialogListener {
        void onEnableVideoVerificationClicked();

        void onDismissOptionClicked();
    }

    private void init() {
        initHeadlineView(R.string.video_verification_dialog_header);
        initBodyView(R.string.video_verification_dialog_body_1);
        initFirstParagraph();
        initMainIcon(R.drawable.video_verification_dialog_image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initSecondParagraph();
        initPrimaryActionButton(R.string.video_verification_dialog_positive_action);
        initSecondaryActionButton(R.string.video_verification_dialog_negative_action, SsButtonStyle.TERTIARY);

        // The first lambda belongs to the primary button and the second to the secondary button,
        // matching the order they were set up above.
        setActionButtonClickListeners(view -> enableVideoVerification(), view -> dismissDialog());
    }

    private void enableVideoVerification() {
        if (videoVerificationDialogListener != null) {
            videoVerificationDialogListener.onEnableVideoVerificationClicked();
        }
    }

    private void dismissDialog() {
        if (videoVerificationDialogListener != null) {
            videoVerificationDialogListener.onDismissOptionClicked();
        }
    }


    /**
     * Underlines the first occurrence of the sub text inside the body. For example, a body of
     * "Record only alarms" with sub text "only" gives index 7 and a span of 7 to 11. The sub text
     * must occur in the body: indexOf would return -1, and setSpan rejects a negative start.
     */
    private void initFirstParagraph() {
        String bodyText = getContext().getString(R.string.video_verification_dialog_body_1);
        String subText = getContext().getString(R.string.video_verification_only_text);
        int subTextIndex = bodyText.indexOf(subText);

        Spannable spannable = new SpannableString(bodyText);
        // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the range does not take
        // the underline.
        spannable.setSpan(
                new UnderlineSpan(),
                subTextIndex,
                subTextIndex + subText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        initBodyView(spannable);
    }

    /**
     * Creates a body-style text view in the center section whose link text opens the support page,
     * then appends it after the image.
     */
    private void initSecondParagraph() {
        String bodyText = getContext().getString(R.string.video_verification_dialog_body_2);
        String linkText = getContext().getString(R.string.video_verification_dialog_link);

        TextView bodyTextView = ComponentUtility.getNewTextView(getContext(), getCenterSection(), SsTextStyle.BODY_ONE);
        bodyTextView.setText(UiUtils.addLinkedText(getContext(), bodyTextView, bodyText, linkText, view -> launchVideoVerificationSupportPage()));
        // Only the top padding changes, to separate this paragraph from the image above; the cast
        // to int drops any fraction of the dimension.
        bodyTextView.setPadding(
                bodyTextView.getPaddingStart(),
                (int) getResources().getDimension(R.dimen.padding_20),
                bodyTextView.getPaddingEnd(),
                bodyTextView.getPaddingBottom());

        addViewToCenterSection(bodyTextView);
    }

    private void launchVideoVerificationSupportPage() {
        // The support address is tagged with a campaign value before being opened in the browser.
        Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl("https://support.example/hc/en-us/articles/360029810291-Visual-Verification", "vv-dashboard-card"), getContext());
    }


    public void setVideoVerificationDialogListener(VideoVerificationDialogListener videoVerificationDialogListener) {
        this.videoVerificationDialogListener = videoVerificationDialogListener;
    }

    /**
     * Treats cancelling the same as choosing the dismiss option, so the listener hears
     * onDismissOptionClicked in both cases.
     */
    public void onCancel() {
        dismissDialog();
    }
}
