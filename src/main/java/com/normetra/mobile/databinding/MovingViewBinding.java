/*
 * Binds the moving page layout, whose root is a PageTemplateLayout, and exposes its three FAQ
 * cards as typed fields. Inflation always ends in bind, which looks up the cards in step order 1,
 * 2, 3. It stops at the first absent card and throws a NullPointerException naming that id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.FaqCardView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class MovingViewBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final FaqCardView movingStep1Faq;

  @NonNull
  public final FaqCardView movingStep2Faq;

  @NonNull
  public final FaqCardView movingStep3Faq;

  private MovingViewBinding(@NonNull PageTemplateLayout rootView,
      @NonNull FaqCardView movingStep1Faq, @NonNull FaqCardView movingStep2Faq,
      @NonNull FaqCardView movingStep3Faq) {
    this.rootView = rootView;
    this.movingStep1Faq = movingStep1Faq;
    this.movingStep2Faq = movingStep2Faq;
    this.movingStep3Faq = movingStep3Faq;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches below only on request; parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.moving_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovingViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if the step 2 and step 3 cards are both missing, the
      // error names moving_step2_faq only.
      id = R.id.moving_step1_faq;
      FaqCardView movingStep1Faq = ViewBindings.findChildViewById(rootView, id);
      if (movingStep1Faq == null) {
        break missingId;
      }

      id = R.id.moving_step2_faq;
      FaqCardView movingStep2Faq = ViewBindings.findChildViewById(rootView, id);
      if (movingStep2Faq == null) {
        break missingId;
      }

      id = R.id.moving_step3_faq;
      FaqCardView movingStep3Faq = ViewBindings.findChildViewById(rootView, id);
      if (movingStep3Faq == null) {
        break missingId;
      }

      // The root must be a PageTemplateLayout; otherwise the cast throws ClassCastException before
      // any binding is returned.
      return new MovingViewBinding((PageTemplateLayout) rootView, movingStep1Faq, movingStep2Faq,
          movingStep3Faq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
