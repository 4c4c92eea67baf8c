/*
 * Assigns SingleRowOnboardingCardView's body text, action text and action icon fields from views
 * found by id, and nulls them again on unbind. Each lookup throws if its view is missing. unbind
 * throws if called a second time, because target has already been cleared.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SingleRowOnboardingCardView_ViewBinding implements Unbinder {
    private SingleRowOnboardingCardView target;

    public SingleRowOnboardingCardView_ViewBinding(SingleRowOnboardingCardView target) {
        // With the card itself as the source, the ids are searched in the card's own inflated
        // tree.
        this(target, target);
    }

    public SingleRowOnboardingCardView_ViewBinding(SingleRowOnboardingCardView target, View source) {
        this.target = target;
        target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'bodyTextView'", TextView.class);
        target.actionTextView = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'actionTextView'", TextView.class);
        target.actionImageView = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'actionImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SingleRowOnboardingCardView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.bodyTextView = null;
        target.actionTextView = null;
        target.actionImageView = null;
    }
}
