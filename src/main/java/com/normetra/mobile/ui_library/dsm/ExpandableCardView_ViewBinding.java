/*
 * Binds the content section, divider and more/less button of an ExpandableCardView and sends
 * button clicks to its toggleMoreLess method. unbind clears the fields, removes the click listener
 * and can run once.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ExpandableCardView_ViewBinding implements Unbinder {
    private ExpandableCardView target;

    private View moreLessClickView;

    public ExpandableCardView_ViewBinding(ExpandableCardView target) {
        this(target, target);
    }

    public ExpandableCardView_ViewBinding(final ExpandableCardView target, View source) {
        this.target = target;

        View view;
        target.sectionContent = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'sectionContent'", LinearLayout.class);
        // The divider is kept as a plain View, so any view class with this id is accepted.
        target.moreLessDivider = Utils.findRequiredView(source, R.id.more_less_divider, "field 'moreLessDivider'");
        // Found once as a View and then cast to Button for the field, and the same instance is
        // kept in moreLessClickView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.more_less_button, "field 'moreLessButton' and method 'toggleMoreLess'");
        target.moreLessButton = Utils.castView(view, R.id.more_less_button, "field 'moreLessButton'", Button.class);
        moreLessClickView = view;
        // Repeat taps while one is pending are ignored, so a fast double tap toggles once rather
        // than expanding and collapsing again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleMoreLess();
            }
        });
    }

    @Override
    public void unbind() {
        ExpandableCardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sectionContent = null;
        target.moreLessDivider = null;
        target.moreLessButton = null;

        moreLessClickView.setOnClickListener(null);
        moreLessClickView = null;
    }
}
