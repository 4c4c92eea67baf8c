/*
 * Binds the widget_default_loading layout, rooted at a LinearLayout, to typed fields for a main
 * section, a header section with its logo image, and an explanation text view. inflate creates the
 * tree from the layout resource and delegates to bind. bind checks the four ids in order and
 * builds the binding only when every one resolves. The first missing id ends the search and is
 * reported by name in a NullPointerException.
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
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class WidgetDefaultLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout mainSection;

  @NonNull
  public final ImageView widgetHeaderLogo;

  @NonNull
  public final RelativeLayout widgetHeaderSection;

  @NonNull
  public final TextView widgetLoginExplanation;

  /**
   * Private, so a binding is created only through bind, once all four views are known to be
   * present.
   */
  private WidgetDefaultLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout mainSection, @NonNull ImageView widgetHeaderLogo,
      @NonNull RelativeLayout widgetHeaderSection, @NonNull TextView widgetLoginExplanation) {
    this.rootView = rootView;
    this.mainSection = mainSection;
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
  public static WidgetDefaultLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDefaultLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root;
    // when attachToParent is true, the root is added to parent on the next line.
    View root = inflater.inflate(R.layout.widget_default_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDefaultLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out here with id set to the view just searched. If
    // widget_header_section is missing, main_section and widget_header_logo have matched, and
    // widget_login_explanation is not looked up.
    missingId: {
      id = R.id.main_section;
      RelativeLayout mainSection = ViewBindings.findChildViewById(rootView, id);
      if (mainSection == null) {
        break missingId;
      }

      id = R.id.widget_header_logo;
      ImageView widgetHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeaderLogo == null) {
        break missingId;
      }

      id = R.id.widget_header_section;
      RelativeLayout widgetHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeaderSection == null) {
        break missingId;
      }

      id = R.id.widget_login_explanation;
      TextView widgetLoginExplanation = ViewBindings.findChildViewById(rootView, id);
      if (widgetLoginExplanation == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // children were found.
      return new WidgetDefaultLoadingBinding((LinearLayout) rootView, mainSection, widgetHeaderLogo,
          widgetHeaderSection, widgetLoginExplanation);
    }
    // The resource name makes the exception message identify the layout entry that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
