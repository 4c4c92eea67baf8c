/*
 * Ties the activity_plan_and_billing layout to typed fields under its LinearLayout root: a
 * FrameLayout, a progress bar, a toolbar and five of the app's own views (an interactive
 * explanation view, a moving view, a credit card action view, a default card selection view and a
 * details view). inflate creates the tree without letting the inflater attach it, attaches it by
 * hand when asked, and passes the root to bind. bind resolves the eight ids one at a time. It
 * returns a fully populated binding whose fields never change, or throws with the name of the
 * first id it cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.views.CreditCardActionView;
import com.normetra.mobile.features.settings.plan_billing.DefaultCardSelectionView;
import com.normetra.mobile.features.settings.plan_billing.InteractiveExplanationView;
import com.normetra.mobile.features.settings.plan_billing.PlanAndBillingDetails;
import com.normetra.mobile.features.settings.plan_billing.moving_view.MovingView;

public final class ActivityPlanAndBillingBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is the same object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLay;

  @NonNull
  public final InteractiveExplanationView interactiveExplanationPage;

  @NonNull
  public final MovingView movingPage;

  @NonNull
  public final CreditCardActionView planBillingCreditCardActionView;

  @NonNull
  public final DefaultCardSelectionView planBillingDefaultCardPage;

  @NonNull
  public final PlanAndBillingDetails planBillingDetailsPage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reachable only through bind, which calls it after all eight lookups have returned non-null
   * views; it only copies the references.
   */
  private ActivityPlanAndBillingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLay,
      @NonNull InteractiveExplanationView interactiveExplanationPage,
      @NonNull MovingView movingPage,
      @NonNull CreditCardActionView planBillingCreditCardActionView,
      @NonNull DefaultCardSelectionView planBillingDefaultCardPage,
      @NonNull PlanAndBillingDetails planBillingDetailsPage, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.frameLay = frameLay;
    this.interactiveExplanationPage = interactiveExplanationPage;
    this.movingPage = movingPage;
    this.planBillingCreditCardActionView = planBillingCreditCardActionView;
    this.planBillingDefaultCardPage = planBillingDefaultCardPage;
    this.planBillingDetailsPage = planBillingDetailsPage;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  /**
   * Each call returns the same root instance, so it can be passed to setContentView or added to a
   * container once.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no parent-derived layout parameters and no attaching; the caller decides where
   * the root goes.
   */
  @NonNull
  public static ActivityPlanAndBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanAndBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because the inflater would otherwise return the parent, and bind
    // would then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_plan_and_billing, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanAndBillingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block holds every lookup; a break skips to the lines after it, which build the
    // error, while full success returns from inside.
    missingId: {
      // Lookups follow this order, so with several ids missing only the earliest is reported; a
      // layout lacking both frameLay and toolbar is reported as missing frameLay.
      id = R.id.frameLay;
      FrameLayout frameLay = ViewBindings.findChildViewById(rootView, id);
      if (frameLay == null) {
        break missingId;
      }

      id = R.id.interactive_explanation_page;
      // The result is assigned to the app's InteractiveExplanationView type, so a view of another
      // class under this id fails with ClassCastException at this line, not with a null.
      InteractiveExplanationView interactiveExplanationPage = ViewBindings.findChildViewById(rootView, id);
      if (interactiveExplanationPage == null) {
        break missingId;
      }

      id = R.id.moving_page;
      MovingView movingPage = ViewBindings.findChildViewById(rootView, id);
      if (movingPage == null) {
        break missingId;
      }

      id = R.id.plan_billing_credit_card_action_view;
      CreditCardActionView planBillingCreditCardActionView = ViewBindings.findChildViewById(rootView, id);
      if (planBillingCreditCardActionView == null) {
        break missingId;
      }

      id = R.id.plan_billing_default_card_page;
      DefaultCardSelectionView planBillingDefaultCardPage = ViewBindings.findChildViewById(rootView, id);
      if (planBillingDefaultCardPage == null) {
        break missingId;
      }

      id = R.id.plan_billing_details_page;
      PlanAndBillingDetails planBillingDetailsPage = ViewBindings.findChildViewById(rootView, id);
      if (planBillingDetailsPage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only when all eight views exist; the root cast here is the last check, so a root of
      // another type fails after all the lookups.
      return new ActivityPlanAndBillingBinding((LinearLayout) rootView, frameLay,
          interactiveExplanationPage, movingPage, planBillingCreditCardActionView,
          planBillingDefaultCardPage, planBillingDetailsPage, progressBar, toolbar);
    }
    // getResourceName maps the saved id to its package:type/entry name, for example a name ending
    // in id/moving_page when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning keeps all eight public fields non-null in any binding that is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
