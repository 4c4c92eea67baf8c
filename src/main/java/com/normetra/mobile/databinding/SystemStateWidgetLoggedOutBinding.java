/*
 * Binds the system_state_widget_logged_out layout, holding its LinearLayout root, a login Button,
 * a header logo, a header section and an explanation text. It follows the same steps as the
 * default loading binding but adds the Button, so bind requires four views instead of three, and a
 * layout without the button cannot be bound here.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class SystemStateWidgetLoggedOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only Button in this binding, and the first view bind checks.
   */
  @NonNull
  public final Button widgetHeaderLogin;

  @NonNull
  public final ImageView widgetHeaderLogo;

  @NonNull
  public final RelativeLayout widgetHeaderSection;

  @NonNull
  public final TextView widgetLoginExplanation;

  private SystemStateWidgetLoggedOutBinding(@NonNull LinearLayout rootView,
      @NonNull Button widgetHeaderLogin, @NonNull ImageView widgetHeaderLogo,
      @NonNull RelativeLayout widgetHeaderSection, @NonNull TextView widgetLoginExplanation) {
    this.rootView = rootView;
    this.widgetHeaderLogin = widgetHeaderLogin;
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
  public static SystemStateWidgetLoggedOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which leaves the root unattached and without
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemStateWidgetLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, the next lines add root
    // to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.system_state_widget_logged_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemStateWidgetLoggedOutBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The lookup order is login, logo, section, explanation. login sorts before logo because 'i'
    // comes before 'o', so when both are missing the exception names widget_header_login.
    missingId: {
      id = R.id.widget_header_login;
      Button widgetHeaderLogin = rootView.findViewById(id);
      if (widgetHeaderLogin == null) {
        break missingId;
      }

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

      // Reached only when all four lookups succeeded; the cast needs the root to be a
      // LinearLayout.
      return new SystemStateWidgetLoggedOutBinding((LinearLayout) rootView, widgetHeaderLogin,
          widgetHeaderLogo, widgetHeaderSection, widgetLoginExplanation);
    }
    // Resolves the missing id to a name such as "com.normetra.mobile:id/widget_header_login" for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
