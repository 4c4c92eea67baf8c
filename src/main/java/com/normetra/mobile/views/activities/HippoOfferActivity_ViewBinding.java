/*
 * Links HippoOfferActivity's web view and progress bar to views in its layout by id. Without a
 * source view, the search runs over the window's decor view. A missing id or a wrong view type
 * fails with the field's name. unbind clears the target before nulling the fields, so a second
 * unbind call throws IllegalStateException.
 */
package com.normetra.mobile.views.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class HippoOfferActivity_ViewBinding implements Unbinder {
    private HippoOfferActivity target;

    public HippoOfferActivity_ViewBinding(HippoOfferActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HippoOfferActivity_ViewBinding(HippoOfferActivity target, View source) {
        this.target = target;

        target.hippoOfferWebView = Utils.findRequiredViewAsType(source,
                R.id.hippo_offer_webview, "field 'hippoOfferWebView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source,
                R.id.hippo_offer_pb, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        HippoOfferActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.hippoOfferWebView = null;
        target.progressBar = null;
    }
}
