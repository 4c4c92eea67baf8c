/*
 * Builds a typed holder for the phone-number verification layout. inflate turns the layout
 * resource into a view tree and passes its root to bind. bind looks up twelve required child views
 * by id and hands them to the private constructor. Since bind is the one path that creates
 * instances, every public field is set once and is never null after construction. A missing child
 * stops bind with a NullPointerException naming that child's resource, and a root that is not a
 * ScrollView fails the cast in bind.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

/**
 * Each public field is a final reference into one inflated view tree, so a binding stays tied to
 * that tree; inflating again gives a new binding over new views.
 */
public final class FragmentPhoneNumberVerificationBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot and typed as ScrollView because bind casts it to that
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout codeEditLayout;

  @NonNull
  public final TextInputEditText codeEditText;

  @NonNull
  public final LinearLayout codeVerificationLayout;

  @NonNull
  public final ConstraintLayout codeVerifiedLayout;

  @NonNull
  public final ImageView phoneNumberVerifiedIc;

  @NonNull
  public final TextView phoneNumberVerifiedSubtitle;

  @NonNull
  public final TextView phoneNumberVerifiedTitle;

  @NonNull
  public final SectionViewGroup profileSection;

  @NonNull
  public final MaterialButton resendCodeBtn;

  @NonNull
  public final LinearLayout resendCodeLayout;

  @NonNull
  public final TextView verificationPageSubtitle;

  @NonNull
  public final MaterialButton verifyBtn;

  /**
   * Stores the views without checking them; the non-null guarantee rests on bind, which calls this
   * only after all twelve lookups succeed.
   */
  private FragmentPhoneNumberVerificationBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout codeEditLayout, @NonNull TextInputEditText codeEditText,
      @NonNull LinearLayout codeVerificationLayout,
      @NonNull ConstraintLayout codeVerifiedLayout, @NonNull ImageView phoneNumberVerifiedIc,
      @NonNull TextView phoneNumberVerifiedSubtitle, @NonNull TextView phoneNumberVerifiedTitle,
      @NonNull SectionViewGroup profileSection, @NonNull MaterialButton resendCodeBtn,
      @NonNull LinearLayout resendCodeLayout, @NonNull TextView verificationPageSubtitle,
      @NonNull MaterialButton verifyBtn) {
    this.rootView = rootView;
    this.codeEditLayout = codeEditLayout;
    this.codeEditText = codeEditText;
    this.codeVerificationLayout = codeVerificationLayout;
    this.codeVerifiedLayout = codeVerifiedLayout;
    this.phoneNumberVerifiedIc = phoneNumberVerifiedIc;
    this.phoneNumberVerifiedSubtitle = phoneNumberVerifiedSubtitle;
    this.phoneNumberVerifiedTitle = phoneNumberVerifiedTitle;
    this.profileSection = profileSection;
    this.resendCodeBtn = resendCodeBtn;
    this.resendCodeLayout = resendCodeLayout;
    this.verificationPageSubtitle = verificationPageSubtitle;
    this.verifyBtn = verifyBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneNumberVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attachment yields a detached root; with no parent, LayoutInflater has
    // nothing to build layout params from, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNumberVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never handed to the inflater, so the parent only supplies layout params and
    // the view returned is the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_phone_number_verification, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNumberVerificationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Each failed lookup breaks to the code after this block and skips the return, so reaching the
    // return means every view was found.
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the id that was just
      // missing. The order of lookups decides which name is reported: with both code_edit_layout
      // and verify_btn absent, only code_edit_layout is named.
      id = R.id.code_edit_layout;
      TextInputLayout codeEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeEditLayout == null) {
        break missingId;
      }

      id = R.id.code_edit_text;
      TextInputEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.code_verification_layout;
      LinearLayout codeVerificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeVerificationLayout == null) {
        break missingId;
      }

      id = R.id.code_verified_layout;
      ConstraintLayout codeVerifiedLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeVerifiedLayout == null) {
        break missingId;
      }

      id = R.id.phone_number_verified_ic;
      ImageView phoneNumberVerifiedIc = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberVerifiedIc == null) {
        break missingId;
      }

      id = R.id.phone_number_verified_subtitle;
      TextView phoneNumberVerifiedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberVerifiedSubtitle == null) {
        break missingId;
      }

      id = R.id.phone_number_verified_title;
      TextView phoneNumberVerifiedTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberVerifiedTitle == null) {
        break missingId;
      }

      id = R.id.profile_section;
      SectionViewGroup profileSection = ViewBindings.findChildViewById(rootView, id);
      if (profileSection == null) {
        break missingId;
      }

      id = R.id.resend_code_btn;
      MaterialButton resendCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeBtn == null) {
        break missingId;
      }

      id = R.id.resend_code_layout;
      LinearLayout resendCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeLayout == null) {
        break missingId;
      }

      id = R.id.verification_page_subtitle;
      TextView verificationPageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationPageSubtitle == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      MaterialButton verifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtn == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a ScrollView throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentPhoneNumberVerificationBinding((ScrollView) rootView, codeEditLayout,
          codeEditText, codeVerificationLayout, codeVerifiedLayout, phoneNumberVerifiedIc,
          phoneNumberVerifiedSubtitle, phoneNumberVerifiedTitle, profileSection, resendCodeBtn,
          resendCodeLayout, verificationPageSubtitle, verifyBtn);
    }
    // getResourceName returns the package:type/entry form, so a missing verify_btn puts
    // com.normetra.mobile:id/verify_btn into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
