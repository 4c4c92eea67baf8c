/*
 * Binds the system_state_widget_default_loading layout, holding its LinearLayout root plus a
 * header logo, a header section and an explanation text. inflate creates the tree without letting
 * the inflater attach it and adds it to parent only on request. bind then looks up each required
 * id and either builds the object or throws.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class SystemStateWidgetDefaultLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView widgetHeaderLogo;

  @NonNull
  public final RelativeLayout widgetHeaderSection;

  @NonNull
  public final TextView widgetLoginExplanation;

  private SystemStateWidgetDefaultLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView widgetHeaderLogo, @NonNull RelativeLayout widgetHeaderSection,
      @NonNull TextView widgetLoginExplanation) {
    this.rootView = rootView;
    this.widgetHeaderLogo = widgetHeaderLogo;
    this.widgetHeaderSection = widgetHeaderSection;
    this.widgetLoginExplanation = widgetLoginExplanation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemStateWidgetDefaultLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so root-level layout attributes that depend on a container's LayoutParams
    // are dropped, and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemStateWidgetDefaultLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.system_state_widget_default_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemStateWidgetDefaultLoadingBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The three lookups run in alphabetical id order, and a null from any of them leaves id on
    // that view and skips to the throw below. For example, with widget_header_section missing, id
    // ends as R.id.widget_header_section even if widget_login_explanation is also absent.
    missingId: {
      id = R.id.widget_header_logo;
      ImageView widgetHeaderLogo = rootView.findViewById(id);
      if (widgetHeaderLogo == null) {
        break missingId;
      }

      id = R.id.widget_header_section;
      RelativeLayout widgetHeaderSection = rootView.findViewById(id);
      if (widgetHeaderSection == null) {
        break missingId;
      }

      id = R.id.widget_login_explanation;
      TextView widgetLoginExplanation = rootView.findViewById(id);
      if (widgetLoginExplanation == null) {
        break missingId;
      }

      return new SystemStateWidgetDefaultLoadingBinding((LinearLayout) rootView, widgetHeaderLogo,
          widgetHeaderSection, widgetLoginExplanation);
    }
    // Reached only after a break, so id always names a view the layout lacks, and the message ends
    // with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
