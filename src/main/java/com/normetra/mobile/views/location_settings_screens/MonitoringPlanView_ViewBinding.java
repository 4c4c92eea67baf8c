/*
 * Binds MonitoringPlanView's annotated fields to the views in its inflated layout and routes
 * clicks on the add-card button to addCreditCard through a debounced listener. The one-argument
 * constructor uses the view itself as the search source, which works because the view inflates its
 * layout into itself. unbind nulls every bound field, removes the click listener and throws on a
 * second call.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.components.SensorSettingsSection;
import com.normetra.mobile.views.components.SettingsInfoRowItem;

public class MonitoringPlanView_ViewBinding implements Unbinder {
  private MonitoringPlanView target;

  /**
   * The button is kept separately so unbind can still clear its listener after buttonAddCreditCard
   * on the view has been nulled.
   */
  private View addCreditCardView;

  @UiThread
  public MonitoringPlanView_ViewBinding(MonitoringPlanView target) {
    this(target, target);
  }

  @UiThread
  public MonitoringPlanView_ViewBinding(final MonitoringPlanView target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so each id here must be present in the inflated layout, or
    // construction fails with the quoted field name in the message.
    view = Utils.findRequiredView(source, R.id.plan_row, "field 'planRow'");
    target.planRow = Utils.castView(view, R.id.plan_row, "field 'planRow'", SettingsInfoRowItem.class);
    view = Utils.findRequiredView(source, R.id.default_card_row, "field 'defaultCardRow'");
    target.defaultCardRow = Utils.castView(view, R.id.default_card_row, "field 'defaultCardRow'", SettingsInfoRowItem.class);
    view = Utils.findRequiredView(source, R.id.helper_text_subscription_information, "field 'subscriptionHelperText'");
    target.subscriptionHelperText = Utils.castView(view, R.id.helper_text_subscription_information, "field 'subscriptionHelperText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interactive_upgrade_description, "field 'interactiveUpgradeDesc'");
    target.interactiveUpgradeDesc = Utils.castView(view, R.id.interactive_upgrade_description, "field 'interactiveUpgradeDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interactive_upgrade_button, "field 'interactiveUpgradeButton'");
    target.interactiveUpgradeButton = Utils.castView(view, R.id.interactive_upgrade_button, "field 'interactiveUpgradeButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.manage_cards_section, "field 'manageCardsSection'");
    target.manageCardsSection = Utils.castView(view, R.id.manage_cards_section, "field 'manageCardsSection'", SensorSettingsSection.class);
    // One view serves both the buttonAddCreditCard field and the addCreditCard click handler,
    // which is why the description names both.
    view = Utils.findRequiredView(source, R.id.button_add_credit_card, "field 'buttonAddCreditCard' and method 'addCreditCard'");
    target.buttonAddCreditCard = Utils.castView(view, R.id.button_add_credit_card, "field 'buttonAddCreditCard'", Button.class);
    addCreditCardView = view;
    // The debounced listener ignores rapid repeat taps, so the add-card view is requested once per
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addCreditCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitoringPlanView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind fails at the check above.
    this.target = null;

    target.planRow = null;
    target.defaultCardRow = null;
    target.subscriptionHelperText = null;
    target.interactiveUpgradeDesc = null;
    target.interactiveUpgradeButton = null;
    target.manageCardsSection = null;
    target.buttonAddCreditCard = null;

    addCreditCardView.setOnClickListener(null);
    addCreditCardView = null;
  }
}
