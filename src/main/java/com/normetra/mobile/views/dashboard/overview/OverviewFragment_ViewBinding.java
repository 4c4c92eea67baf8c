/*
 * Binds eleven views of the fragment's layout into fields of an OverviewFragment when it is
 * constructed, and sets those fields back to null in unbind. Each view is looked up by id under
 * the given root view and cast to its field's type. Butterknife's findRequiredViewAsType throws an
 * IllegalStateException that quotes the field description if the id is absent or the view has the
 * wrong type. Construction must come before unbind, and unbind may run only once.
 */
package com.normetra.mobile.views.dashboard.overview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.UpsellView;
import com.normetra.mobile.ui_library.dsm.ExpandableCardView;
import com.normetra.mobile.views.dashboard.EventCardView;
import com.normetra.mobile.views.dashboard.OnboardingPromptView;
import com.normetra.mobile.views.dashboard.PINUnlockView;
import com.normetra.mobile.views.dashboard.PreActivationLandingPage;
import com.normetra.mobile.views.dashboard.SystemStateView;
import com.normetra.mobile.views.dashboard.SystemStatusInfoBlock;
import com.normetra.mobile.views.components.WaitingForActivationView;
import com.normetra.mobile.views.marketing.NoSystemPage;

public class OverviewFragment_ViewBinding implements Unbinder {

  /**
   * The fragment whose fields were filled; it stays non-null until unbind, and null afterwards
   * marks the bindings as cleared.
   */
  private OverviewFragment target;

  /**
   * The source must be the inflated root that contains every id below, because all eleven lookups
   * are required and any missing one aborts construction.
   */
  public OverviewFragment_ViewBinding(OverviewFragment target, View source) {
    this.target = target;

    target.systemInfoBlock = Utils.findRequiredViewAsType(source, R.id.system_info_block, "field 'systemInfoBlock'", SystemStatusInfoBlock.class);
    target.systemStateView = Utils.findRequiredViewAsType(source, R.id.system_status_view, "field 'systemStateView'", SystemStateView.class);
    target.onboardingPromptView = Utils.findRequiredViewAsType(source, R.id.onboarding_prompt_view, "field 'onboardingPromptView'", OnboardingPromptView.class);
    target.eventCardView = Utils.findRequiredViewAsType(source, R.id.event_card_view, "field 'eventCardView'", EventCardView.class);
    // The temperatures and locks cards share the ExpandableCardView type and are told apart only
    // by their ids.
    target.temperaturesCardView = Utils.findRequiredViewAsType(source, R.id.temperatures_card_view, "field 'temperaturesCardView'", ExpandableCardView.class);
    target.locksCardView = Utils.findRequiredViewAsType(source, R.id.doorlock_card_view, "field 'locksCardView'", ExpandableCardView.class);
    target.upsellView = Utils.findRequiredViewAsType(source, R.id.upsell_view, "field 'upsellView'", UpsellView.class);
    target.noSystemPage = Utils.findRequiredViewAsType(source, R.id.no_system_page, "field 'noSystemPage'", NoSystemPage.class);
    target.mPreActivationLandingPage = Utils.findRequiredViewAsType(source, R.id.auto_activation_landing_page, "field 'mPreActivationLandingPage'", PreActivationLandingPage.class);
    target.pinUnlockView = Utils.findRequiredViewAsType(source, R.id.pinUnlockView_dashboard, "field 'pinUnlockView'", PINUnlockView.class);
    target.waitingForActivationView = Utils.findRequiredViewAsType(source, R.id.waiting_for_activation_container, "field 'waitingForActivationView'", WaitingForActivationView.class);
  }

  @Override
  public void unbind() {
    OverviewFragment target = this.target;
    // A second unbind reaches this line with a null target and throws, so each binding can be
    // unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped before the fields are cleared, so the fragment is no
    // longer reachable from this object.
    this.target = null;

    // Each field is nulled so the fragment keeps no references to views of the hierarchy it was
    // bound to.
    target.systemInfoBlock = null;
    target.systemStateView = null;
    target.onboardingPromptView = null;
    target.eventCardView = null;
    target.temperaturesCardView = null;
    target.locksCardView = null;
    target.upsellView = null;
    target.noSystemPage = null;
    target.mPreActivationLandingPage = null;
    target.pinUnlockView = null;
    target.waitingForActivationView = null;
  }
}
