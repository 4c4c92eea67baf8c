/*
 * Binds a PIN configuration screen: a page template, a PIN entry field and a toolbar under a
 * LinearLayout root. The inflate overloads create the layout, attach it to a parent only on
 * request, and pass the root to bind. bind resolves the three ids in a fixed order; the first one
 * not found stops the lookup and raises a NullPointerException with that id's resource name.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;

public final class ActivityAppLockConfiugrePinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageTemplateLayout pageTemplate;

  @NonNull
  public final SsPinEntryEditText pinEntry;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAppLockConfiugrePinBinding(@NonNull LinearLayout rootView,
      @NonNull PageTemplateLayout pageTemplate, @NonNull SsPinEntryEditText pinEntry,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.pageTemplate = pageTemplate;
    this.pinEntry = pinEntry;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLockConfiugrePinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching; the caller is responsible for placing the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLockConfiugrePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below so that a parent can still supply layout parameters; a
    // null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.activity_app_lock_confiugre_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLockConfiugrePinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_template;
      PageTemplateLayout pageTemplate = ViewBindings.findChildViewById(rootView, id);
      if (pageTemplate == null) {
        break missingId;
      }

      id = R.id.pin_entry;
      SsPinEntryEditText pinEntry = ViewBindings.findChildViewById(rootView, id);
      if (pinEntry == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityAppLockConfiugrePinBinding((LinearLayout) rootView, pageTemplate, pinEntry,
          toolbar);
    }
    // If the page template and PIN entry are found but the toolbar is not, id is R.id.toolbar and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
