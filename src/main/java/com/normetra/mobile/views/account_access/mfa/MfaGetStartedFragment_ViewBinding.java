/*
 * Binds and releases the single PageTemplateLayout of MfaGetStartedFragment, looked up by id in
 * the fragment's inflated view.
 */
package com.normetra.mobile.views.account_access.mfa;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class MfaGetStartedFragment_ViewBinding implements Unbinder {

    private MfaGetStartedFragment target;

    public MfaGetStartedFragment_ViewBinding(MfaGetStartedFragment target, View source) {
        this.target = target;
        
        target.screenContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'screenContent'", PageTemplateLayout.class);
    }

    @Override
    public void unbind() {
        MfaGetStartedFragment target = this.target;
        // A second unbind throws, because the target reference is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.screenContent = null;
    }
}
