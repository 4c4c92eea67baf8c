/*
 * Connects the fragment's annotated fields and click handlers to views in the inflated layout, and
 * detaches them on unbind. The constructor looks up each required view by id and casts it to the
 * field's type. It wires the verify and resend buttons to listeners that call verifyCode and
 * resendCode. The two button views are kept so unbind can clear their listeners after nulling the
 * fragment's fields.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class PhoneNumberVerificationFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private PhoneNumberVerificationFragment target;

    private View verifyBtnView;
    private View resendCodeBtnView;

    public PhoneNumberVerificationFragment_ViewBinding(PhoneNumberVerificationFragment target, View source) {
        this.target = target;

        target.codeVerificationInputLayout = Utils.findRequiredViewAsType(source, R.id.code_verification_layout, "field 'codeVerificationInputLayout'", LinearLayout.class);
        target.resendCodeLayout = Utils.findRequiredViewAsType(source, R.id.resend_code_layout, "field 'resendCodeLayout'", LinearLayout.class);
        target.codeVerifiedLayout = Utils.findRequiredViewAsType(source, R.id.code_verified_layout, "field 'codeVerifiedLayout'", ConstraintLayout.class);
        target.profileSection = Utils.findRequiredViewAsType(source, R.id.profile_section, "field 'profileSection'", SectionViewGroup.class);
        // One lookup serves both the verifyBtn field and the verifyCode click; the description
        // names both for the error raised when the view is missing.
        View view = Utils.findRequiredView(source, R.id.verify_btn, "field 'verifyBtn' and method 'verifyCode'");
        target.verifyBtn = Utils.castView(view, R.id.verify_btn, "field 'verifyBtn'", MaterialButton.class);
        verifyBtnView = view;
        // The debouncing listener suppresses rapid repeat taps, so a quick double tap runs
        // verifyCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verifyCode();
            }
        });
        target.codeInputField = Utils.findRequiredViewAsType(source, R.id.code_edit_text, "field 'codeInputField'", MaterialEditText.class);
        target.verificationPageSubtitle = Utils.findRequiredViewAsType(source, R.id.verification_page_subtitle, "field 'verificationPageSubtitle'", TextView.class);
        target.phoneNumberVerifiedSubtitle = Utils.findRequiredViewAsType(source, R.id.phone_number_verified_subtitle, "field 'phoneNumberVerifiedSubtitle'", TextView.class);
        // The resend button has no field, so only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.resend_code_btn, "method 'resendCode'");
        resendCodeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resendCode();
            }
        });
    }

    @Override
    public void unbind() {
        PhoneNumberVerificationFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.codeVerificationInputLayout = null;
        target.resendCodeLayout = null;
        target.codeVerifiedLayout = null;
        target.profileSection = null;
        target.verifyBtn = null;
        target.codeInputField = null;
        target.verificationPageSubtitle = null;
        target.phoneNumberVerifiedSubtitle = null;

        // Clearing the listeners drops their references to the fragment.
        verifyBtnView.setOnClickListener(null);
        verifyBtnView = null;
        resendCodeBtnView.setOnClickListener(null);
        resendCodeBtnView = null;
    }
}
