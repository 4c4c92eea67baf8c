/*
 * Binds the activity_save_monitoring_contact layout: a LinearLayout root holding a toolbar, a
 * scroll view, three text views (title, description and monitoring center number) and a
 * VerticalActionButtons group. inflate produces the tree, attaches it only when asked, and passes
 * the root to bind. bind finds the six views in a set order and returns an instance whose fields
 * never change. If a view is missing, bind throws with that view's resource name instead.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;

public final class ActivitySaveMonitoringContactBinding implements ViewBinding {
  /**
   * The root object passed to bind, returned by getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalActionButtons actionButtons;

  @NonNull
  public final TextView monitoringCenterNumber;

  @NonNull
  public final TextView saveContactDescription;

  @NonNull
  public final TextView saveContactTitle;

  @NonNull
  public final ScrollView scrollViewSaveMonitoringContactContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that only bind, having confirmed all six views are present, can create instances.
   */
  private ActivitySaveMonitoringContactBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalActionButtons actionButtons, @NonNull TextView monitoringCenterNumber,
      @NonNull TextView saveContactDescription, @NonNull TextView saveContactTitle,
      @NonNull ScrollView scrollViewSaveMonitoringContactContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.monitoringCenterNumber = monitoringCenterNumber;
    this.saveContactDescription = saveContactDescription;
    this.saveContactTitle = saveContactTitle;
    this.scrollViewSaveMonitoringContactContainer = scrollViewSaveMonitoringContactContainer;
    this.toolbar = toolbar;
  }

  /**
   * Always returns the same root instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveMonitoringContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root has no parent layout parameters
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveMonitoringContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach, because then it would return the parent; the
    // inflated root is needed for bind, and attaching happens just below.
    View root = inflater.inflate(R.layout.activity_save_monitoring_contact, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveMonitoringContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block ends either in the return inside it or, after a break for a missing view,
    // in the throw that follows it.
    missingId: {
      id = R.id.action_buttons;
      // The value is assigned to VerticalActionButtons, so a view of another class under
      // action_buttons fails with ClassCastException here.
      VerticalActionButtons actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.monitoring_center_number;
      TextView monitoringCenterNumber = ViewBindings.findChildViewById(rootView, id);
      if (monitoringCenterNumber == null) {
        break missingId;
      }

      id = R.id.save_contact_description;
      TextView saveContactDescription = ViewBindings.findChildViewById(rootView, id);
      if (saveContactDescription == null) {
        break missingId;
      }

      id = R.id.save_contact_title;
      TextView saveContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (saveContactTitle == null) {
        break missingId;
      }

      id = R.id.scrollView_save_monitoring_contact_container;
      // The scroll view is looked up under rootView like the others; the text views before it are
      // not searched for inside it specifically.
      ScrollView scrollViewSaveMonitoringContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewSaveMonitoringContactContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only once all six lookups have succeeded; casting rootView to LinearLayout is the
      // last check.
      return new ActivitySaveMonitoringContactBinding((LinearLayout) rootView, actionButtons,
          monitoringCenterNumber, saveContactDescription, saveContactTitle,
          scrollViewSaveMonitoringContactContainer, toolbar);
    }
    // id holds the value assigned just before the failed lookup, so a missing title is reported
    // with a name ending in id/save_contact_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind throws here, a returned binding never carries a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
