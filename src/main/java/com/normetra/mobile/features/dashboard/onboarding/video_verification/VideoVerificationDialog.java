/*
 * Builds a page-template view that asks the user to turn on video verification. It shows a
 * headline, a first paragraph with one phrase underlined, an illustration, and a second paragraph
 * whose tappable phrase opens a support page in the browser. Two buttons follow. Both buttons, and
 * an outside cancel through onCancel, only forward to the registered listener, so the host decides
 * what enabling or dismissing means. Until setVideoVerificationDialogListener is called, taps are
 * ignored.
 */
package com.normetra.mobile.features.dashboard.onboarding.video_verification;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

public class VideoVerificationDialog extends PageTemplateLayout {

    private VideoVerificationDialogListener videoVerificationDialogListener;

    public VideoVerificationDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoVerificationDialog(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors run this, so the content is built once per instance. The listener is still
     * null at this point and is attached later by the host.
     */
    private void init() {
        initHeadlineView(R.string.video_verification_dialog_header);
        initBodyView(R.string.video_verification_dialog_body_1);
        initFirstParagraph();
        initMainIcon(R.drawable.il_photo_video_verification, -1, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initSecondParagraph();

        initPrimaryActionButton(R.string.video_verification_dialog_positive_action);
        initSecondaryActionButton(R.string.video_verification_dialog_negative_action,
                SsButtonStyle.TERTIARY);
        // Enable is wired first and dismiss second, in the same order the two buttons are created
        // just above.
        setActionButtonClickListeners(
                v -> enableVideoVerification(),
                v -> dismissDialog());
    }

    /**
     * The null check turns a tap that comes before a listener is set into a no-op instead of a
     * crash.
     */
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
     * Underlines only the first occurrence of the only-text phrase inside body_1, which indexOf
     * finds. The span covers the range from start up to start plus the phrase length, and it does
     * not grow over text inserted at either edge. For example, a phrase that begins at index 10
     * and is 4 characters long underlines characters 10 to 13.
     */
    private void initFirstParagraph() {
        String paragraph = getContext().getString(R.string.video_verification_dialog_body_1);
        String onlyText = getContext().getString(R.string.video_verification_only_text);
        int startPosition = paragraph.indexOf(onlyText);
        Spannable spannable = new SpannableString(paragraph);
        spannable.setSpan(new UnderlineSpan(), startPosition,
                startPosition + onlyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        initBodyView(spannable);
    }

    /**
     * Creates a new BODY_ONE text view for the center section and makes the link phrase a tap
     * target that opens the support page. It swaps the top padding for the padding_20 dimension
     * and keeps the other three paddings. It then appends the view, which places it after the icon
     * because init calls this last among the content steps.
     */
    private void initSecondParagraph() {
        String paragraph = getContext().getString(R.string.video_verification_dialog_body_2);
        String clickableText = getContext().getString(R.string.video_verification_dialog_link);

        TextView bodyText2 = ComponentUtility.getNewTextView(getContext(), getCenterSection(),
                SsTextStyle.BODY_ONE);
        bodyText2.setText(
                new SpannableStringBuilder(getContext(), paragraph)
                        .addLinkedText(bodyText2, clickableText,
                                v -> launchVideoVerificationSupportPage())
                        .build());
        bodyText2.setPadding(bodyText2.getPaddingStart(),
                (int) getResources().getDimension(R.dimen.padding_20),
                bodyText2.getPaddingEnd(), bodyText2.getPaddingBottom());
        addViewToCenterSection(bodyText2);
    }

    /**
     * Tags the support article with a campaign label through UrlUtils before handing it to the
     * browser.
     */
    private void launchVideoVerificationSupportPage() {
        String url = UrlUtils.getFormattedCampaignUrl(
                "https://support.home-alarm.example/hc/en-us/articles/360029810291-Visual-Verification",
                "vv-dashboard-card");
        Utility.openUrlInBrowser(url, getContext());
    }

    /**
     * Replaces any earlier listener. Passing null makes both actions no-ops.
     */
    public void setVideoVerificationDialogListener(
            VideoVerificationDialogListener videoVerificationDialogListener) {
        this.videoVerificationDialogListener = videoVerificationDialogListener;
    }

    /**
     * Lets the host send a cancel of the surrounding dialog to the same dismiss callback that the
     * secondary button uses.
     */
    public void onCancel() {
        dismissDialog();
    }

    public interface VideoVerificationDialogListener {
        void onEnableVideoVerificationClicked();

        void onDismissOptionClicked();
    }
}
