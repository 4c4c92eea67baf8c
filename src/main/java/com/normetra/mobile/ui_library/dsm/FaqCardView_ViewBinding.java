/*
 * Binds the card, title and body views of a FaqCardView into its fields and nulls them on unbind.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.normetra.mobile.R;

public class FaqCardView_ViewBinding implements Unbinder {
    private FaqCardView target;

    public FaqCardView_ViewBinding(FaqCardView target) {
        this(target, target);
    }

    public FaqCardView_ViewBinding(FaqCardView target, View source) {
        this.target = target;

        // mFaqCardView is itself looked up by id inside source, so the layout must contain a
        // MaterialCardView with faq_card_view, or this throws naming the field.
        target.mFaqCardView = Utils.findRequiredViewAsType(source, R.id.faq_card_view, "field 'mFaqCardView'", MaterialCardView.class);
        target.faqTitle = Utils.findRequiredViewAsType(source, R.id.faq_title, "field 'faqTitle'", TextView.class);
        target.faqBody = Utils.findRequiredViewAsType(source, R.id.faq_body, "field 'faqBody'", TextView.class);
    }

    @Override
    public void unbind() {
        FaqCardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means only the first unbind clears anything.
        this.target = null;

        target.mFaqCardView = null;
        target.faqTitle = null;
        target.faqBody = null;
    }
}
