/*
 * Binds R.layout.activity_pin_unlock_help to five typed views under a LinearLayout root: a
 * toolbar, ss2ScrollView, an instruction TextView, a button and a FragmentContainerView. Inflation
 * always ends in bind, which resolves the IDs in declaration order. It stops at the first one that
 * is absent and throws a NullPointerException naming it. The constructor runs only after every
 * lookup succeeds, so each public field refers to a live view in this tree.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.normetra.mobile.R;

/**
 * Binds R.layout.activity_pin_unlock_help: its LinearLayout root and the views with IDs.
 */
public final class ActivityPinUnlockHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ScrollView ss2ScrollView;

  @NonNull
  public final TextView textViewPinUnlockInstructions;

  @NonNull
  public final Button callNormetraButton;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * Stores views that bind has already resolved; the argument order matches the lookup order in
   * bind.
   */
  private ActivityPinUnlockHelpBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ScrollView ss2ScrollView, @NonNull TextView textViewPinUnlockInstructions, @NonNull Button callNormetraButton, @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ss2ScrollView = ss2ScrollView;
    this.textViewPinUnlockInstructions = textViewPinUnlockInstructions;
    this.callNormetraButton = callNormetraButton;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinUnlockHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinUnlockHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent true would make LayoutInflater return the parent, so
    // attachment happens afterwards and bind still sees the inflated root.
    View root = inflater.inflate(R.layout.activity_pin_unlock_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinUnlockHelpBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // ss2ScrollView is used as named; the lookup accepts it only if the found view is a
      // ScrollView, otherwise the cast throws.
      id = R.id.ss2_scroll_view;
      ScrollView ss2ScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ss2ScrollView == null) {
        break missingId;
      }

      id = R.id.text_view_pin_unlock_instructions;
      TextView textViewPinUnlockInstructions = ViewBindings.findChildViewById(rootView, id);
      if (textViewPinUnlockInstructions == null) {
        break missingId;
      }

      id = R.id.call_normetra_button;
      Button callNormetraButton = ViewBindings.findChildViewById(rootView, id);
      if (callNormetraButton == null) {
        break missingId;
      }

      // This is the last check. For example, with the first four views present and this one
      // missing, the exception names fragment_container_view.
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      return new ActivityPinUnlockHelpBinding((LinearLayout) rootView, toolbar, ss2ScrollView, textViewPinUnlockInstructions, callNormetraButton, fragmentContainerView);
    }
    // getResourceName turns the int ID into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
