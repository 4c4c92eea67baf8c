/*
 * Binds the why_connect_to_wifi_dialog layout, whose root is a PageTemplateLayout, to typed fields
 * for three title-and-body bullet text views. Callers either call inflate, which builds the view
 * tree and passes it to bind, or call bind on a tree that already exists. bind resolves all six
 * child ids before it constructs anything, so an instance exists only once every bullet view has
 * been found. The fields hold the views themselves, so setting text through them changes the
 * visible layout.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class WhyConnectToWifiDialogBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final TextView bullet1Body;

  @NonNull
  public final TextView bullet1Title;

  @NonNull
  public final TextView bullet2Body;

  @NonNull
  public final TextView bullet2Title;

  @NonNull
  public final TextView bullet3Body;

  @NonNull
  public final TextView bullet3Title;

  /**
   * Private, so instances come only from bind, after each of the six lookups has returned a
   * non-null view.
   */
  private WhyConnectToWifiDialogBinding(@NonNull PageTemplateLayout rootView,
      @NonNull TextView bullet1Body, @NonNull TextView bullet1Title,
      @NonNull TextView bullet2Body, @NonNull TextView bullet2Title,
      @NonNull TextView bullet3Body, @NonNull TextView bullet3Title) {
    this.rootView = rootView;
    this.bullet1Body = bullet1Body;
    this.bullet1Title = bullet1Title;
    this.bullet2Body = bullet2Body;
    this.bullet2Title = bullet2Title;
    this.bullet3Body = bullet3Body;
    this.bullet3Title = bullet3Title;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhyConnectToWifiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhyConnectToWifiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, so it returns the
    // layout root rather than the parent; parent still supplies layout params, and the next lines
    // add the root by hand.
    View root = inflater.inflate(R.layout.why_connect_to_wifi_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhyConnectToWifiDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out of this labeled block with id still naming that view,
    // which skips the remaining lookups and the constructor. For example, if bullet1_body is found
    // but bullet1_title is not, id holds R.id.bullet1_title when control reaches the throw.
    missingId: {
      id = R.id.bullet1_body;
      TextView bullet1Body = ViewBindings.findChildViewById(rootView, id);
      if (bullet1Body == null) {
        break missingId;
      }

      id = R.id.bullet1_title;
      TextView bullet1Title = ViewBindings.findChildViewById(rootView, id);
      if (bullet1Title == null) {
        break missingId;
      }

      id = R.id.bullet2_body;
      TextView bullet2Body = ViewBindings.findChildViewById(rootView, id);
      if (bullet2Body == null) {
        break missingId;
      }

      id = R.id.bullet2_title;
      TextView bullet2Title = ViewBindings.findChildViewById(rootView, id);
      if (bullet2Title == null) {
        break missingId;
      }

      id = R.id.bullet3_body;
      TextView bullet3Body = ViewBindings.findChildViewById(rootView, id);
      if (bullet3Body == null) {
        break missingId;
      }

      id = R.id.bullet3_title;
      TextView bullet3Title = ViewBindings.findChildViewById(rootView, id);
      if (bullet3Title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the
      // tree's root is not a PageTemplateLayout.
      return new WhyConnectToWifiDialogBinding((PageTemplateLayout) rootView, bullet1Body,
          bullet1Title, bullet2Body, bullet2Title, bullet3Body, bullet3Title);
    }
    // Turns the recorded id into its full resource name (package:type/entry) for the message; a
    // missing view is reported by throwing a NullPointerException, never by returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
