/*
 * Binding class that ButterKnife's bind call on InteractiveExplanationView finds and runs. The
 * constructor looks up five children of source by id and assigns them to the view's protected
 * fields. findRequiredViewAsType fails if an id is missing or a view has a different type, so the
 * layout must contain all five. unbind nulls those fields and the target reference. It can run
 * only once; a second call throws IllegalStateException.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class InteractiveExplanationView_ViewBinding implements Unbinder {
    private InteractiveExplanationView target;

    /**
     * The one-argument form uses the view as both the target and the root that is searched for
     * children.
     */
    public InteractiveExplanationView_ViewBinding(InteractiveExplanationView target) {
        this(target, target);
    }

    public InteractiveExplanationView_ViewBinding(InteractiveExplanationView target, View source) {
        this.target = target;

        target.monExplanationTitle = Utils.findRequiredViewAsType(source, R.id.textview_monitoring_title, "field 'monExplanationTitle'", TextView.class);
        target.monExplanation = Utils.findRequiredViewAsType(source, R.id.textview_monitoring_explanation, "field 'monExplanation'", TextView.class);
        target.featureList = Utils.findRequiredViewAsType(source, R.id.monitoring_feature_bullet_list, "field 'featureList'", LinearLayout.class);
        target.planPrice = Utils.findRequiredViewAsType(source, R.id.textView_plan_price, "field 'planPrice'", TextView.class);
        target.contact_vip_button = Utils.findRequiredViewAsType(source, R.id.contact_vip_button, "field 'contact_vip_button'", Button.class);
    }

    @Override
    public void unbind() {
        InteractiveExplanationView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.monExplanationTitle = null;
        target.monExplanation = null;
        target.featureList = null;
        target.planPrice = null;
        target.contact_vip_button = null;
    }
}
