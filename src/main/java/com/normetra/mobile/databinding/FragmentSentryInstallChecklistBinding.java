/*
 * Binds the fragment_sentry_install_checklist layout, which holds six BulletedTextView items, an
 * ImageView and a TextView under a PageTemplateLayout root. inflate builds the view tree and hands
 * it to bind. bind looks up each child in a fixed order and builds the binding only when all eight
 * are found, so its public fields are never null.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.BulletedTextView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentSentryInstallChecklistBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final BulletedTextView bp1;

  @NonNull
  public final BulletedTextView bp2;

  @NonNull
  public final BulletedTextView bp3;

  @NonNull
  public final BulletedTextView bp4;

  @NonNull
  public final BulletedTextView bp5;

  @NonNull
  public final BulletedTextView bp6;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView whatsInBox;

  private FragmentSentryInstallChecklistBinding(@NonNull PageTemplateLayout rootView,
      @NonNull BulletedTextView bp1, @NonNull BulletedTextView bp2, @NonNull BulletedTextView bp3,
      @NonNull BulletedTextView bp4, @NonNull BulletedTextView bp5, @NonNull BulletedTextView bp6,
      @NonNull ImageView imageView2, @NonNull TextView whatsInBox) {
    this.rootView = rootView;
    this.bp1 = bp1;
    this.bp2 = bp2;
    this.bp3 = bp3;
    this.bp4 = bp4;
    this.bp5 = bp5;
    this.bp6 = bp6;
    this.imageView2 = imageView2;
    this.whatsInBox = whatsInBox;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSentryInstallChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentryInstallChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout params for the root. The view is added to parent
    // just below, only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sentry_install_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentryInstallChecklistBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the error path after it can still read the ID of the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.bp_1;
      // The lookup is generic, so its result is cast to the variable's type. A view with this ID
      // but another class would throw ClassCastException here rather than yield null.
      BulletedTextView bp1 = ViewBindings.findChildViewById(rootView, id);
      // Any null result breaks out at once, and later IDs are not looked up. For example, if bp_3
      // is absent, id is left as R.id.bp_3, and bp_4 through whats_in_box are never searched.
      if (bp1 == null) {
        break missingId;
      }

      id = R.id.bp_2;
      BulletedTextView bp2 = ViewBindings.findChildViewById(rootView, id);
      if (bp2 == null) {
        break missingId;
      }

      id = R.id.bp_3;
      BulletedTextView bp3 = ViewBindings.findChildViewById(rootView, id);
      if (bp3 == null) {
        break missingId;
      }

      id = R.id.bp_4;
      BulletedTextView bp4 = ViewBindings.findChildViewById(rootView, id);
      if (bp4 == null) {
        break missingId;
      }

      id = R.id.bp_5;
      BulletedTextView bp5 = ViewBindings.findChildViewById(rootView, id);
      if (bp5 == null) {
        break missingId;
      }

      id = R.id.bp_6;
      BulletedTextView bp6 = ViewBindings.findChildViewById(rootView, id);
      if (bp6 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.whats_in_box;
      TextView whatsInBox = ViewBindings.findChildViewById(rootView, id);
      if (whatsInBox == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed. A root that is not a
      // PageTemplateLayout throws ClassCastException here.
      return new FragmentSentryInstallChecklistBinding((PageTemplateLayout) rootView, bp1, bp2, bp3,
          bp4, bp5, bp6, imageView2, whatsInBox);
    }
    // Reached only through a break. getResourceName turns the failed id, such as R.id.bp_3 in the
    // example above, into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
