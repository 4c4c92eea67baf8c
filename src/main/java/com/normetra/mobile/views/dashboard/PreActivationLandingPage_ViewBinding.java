/*
 * Connects a PreActivationLandingPage to its layout with ButterKnife. The constructor looks up
 * each required view by id, stores it in the page's fields and wires the shop button to
 * onClickShop, and unbind reverses that once. The button view is kept in a field so that unbind
 * can remove its listener.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class PreActivationLandingPage_ViewBinding implements Unbinder {
    private PreActivationLandingPage target;

    private View shopNormeTraButtonView;

    public PreActivationLandingPage_ViewBinding(PreActivationLandingPage target) {
        // With the page itself as the source, the ids are searched inside the page's own view
        // tree.
        this(target, target);
    }

    public PreActivationLandingPage_ViewBinding(final PreActivationLandingPage target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the exception
        // message names the field.
        target.pageBodyView = Utils.findRequiredViewAsType(source, R.id.page_body, "field 'pageBodyView'", TextView.class);
        target.setupSystemCardView = Utils.findRequiredViewAsType(source, R.id.setup_new_system_card_view, "field 'setupSystemCardView'", CardView.class);
        target.setupSystemView = Utils.findRequiredViewAsType(source, R.id.setup_new_system, "field 'setupSystemView'", RowComponent.class);
        target.completeProfileView = Utils.findRequiredViewAsType(source, R.id.launch_collect_monitoring_view, "field 'completeProfileView'", OnboardingReminderCardView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.shop_normetra_button, "method 'onClickShop'");
        shopNormeTraButtonView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not fire onClickShop twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickShop();
            }
        });
    }

    @Override
    public void unbind() {
        PreActivationLandingPage target = this.target;
        // A second unbind call throws, since the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pageBodyView = null;
        target.setupSystemCardView = null;
        target.setupSystemView = null;
        target.completeProfileView = null;

        // Removing the listener drops the anonymous listener's reference to the page.
        shopNormeTraButtonView.setOnClickListener(null);
        shopNormeTraButtonView = null;
    }
}
