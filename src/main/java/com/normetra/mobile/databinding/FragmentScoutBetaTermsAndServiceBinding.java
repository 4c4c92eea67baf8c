/*
 * Binds the fragment_scout_beta_terms_and_service layout: a PageTemplateLayout root that doubles
 * as contentView, plus an SsCheckBox and a MaterialButton found beneath it. inflate creates the
 * tree and hands it to bind. bind resolves the two children and returns a binding only if both
 * exist.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SsCheckBox;

public final class FragmentScoutBetaTermsAndServiceBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final SsCheckBox checkbox;

  @NonNull
  public final PageTemplateLayout contentView;

  @NonNull
  public final MaterialButton termsAgreementButton;

  private FragmentScoutBetaTermsAndServiceBinding(@NonNull PageTemplateLayout rootView,
      @NonNull SsCheckBox checkbox, @NonNull PageTemplateLayout contentView,
      @NonNull MaterialButton termsAgreementButton) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentView = contentView;
    this.termsAgreementButton = termsAgreementButton;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoutBetaTermsAndServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoutBetaTermsAndServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout parameters from parent but is attached only by the explicit addView
    // below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scout_beta_terms_and_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoutBetaTermsAndServiceBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so after a break it names the missing view. The checkbox
    // is checked before terms_agreement_button.
    int id;
    missingId: {
      id = R.id.checkbox;
      SsCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root is cast between the two lookups and needs no ID, so id still holds the checkbox
      // ID here. A root that is not a PageTemplateLayout throws ClassCastException before the
      // button is searched for.
      PageTemplateLayout contentView = (PageTemplateLayout) rootView;

      id = R.id.terms_agreement_button;
      MaterialButton termsAgreementButton = ViewBindings.findChildViewById(rootView, id);
      if (termsAgreementButton == null) {
        break missingId;
      }

      // rootView and contentView refer to the same object, cast once per use.
      return new FragmentScoutBetaTermsAndServiceBinding((PageTemplateLayout) rootView, checkbox,
          contentView, termsAgreementButton);
    }
    // Reached only through a break. For example, a missing button gives a message naming
    // terms_agreement_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
