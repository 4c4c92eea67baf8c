/*
 * Connects the activity's support page field to the view with that id under a root view, by
 * default the window's decor view. The lookup fails if the view is missing or has another type.
 * Unbind clears the field and may run only once.
 */
package com.normetra.mobile.views.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.SupportPage;

public class SupportPageActivity_ViewBinding implements Unbinder {
    private SupportPageActivity target;

    public SupportPageActivity_ViewBinding(SupportPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SupportPageActivity_ViewBinding(SupportPageActivity target, View source) {
        this.target = target;

        target.supportPage = Utils.findRequiredViewAsType(source, R.id.support_page, "field 'supportPage'", SupportPage.class);
    }

    @Override
    public void unbind() {
        SupportPageActivity target = this.target;
        // A second unbind throws because the target reference is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.supportPage = null;
    }
}
