/*
 * Binds the share_video_with_us_dialog layout, whose root is a LinearLayout holding a
 * PageTemplateLayout and a close ImageButton. inflate builds the view without attaching it and
 * adds it to parent only on request. bind then finds both children by id before casting the root
 * and constructing the holder. Any absent child ends in a NullPointerException that carries its
 * resource name.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class ShareVideoWithUsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageTemplateLayout pageTemplateLayoutId;

  @NonNull
  public final ImageButton shareVideoPanelCloseButton;

  private ShareVideoWithUsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PageTemplateLayout pageTemplateLayoutId,
      @NonNull ImageButton shareVideoPanelCloseButton) {
    this.rootView = rootView;
    this.pageTemplateLayoutId = pageTemplateLayoutId;
    this.shareVideoPanelCloseButton = shareVideoPanelCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareVideoWithUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareVideoWithUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout parameters here; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.share_video_with_us_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareVideoWithUsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The two lookups run in this order, so if both children are absent, page_template_layout_id
      // is the one reported.
      id = R.id.page_template_layout_id;
      PageTemplateLayout pageTemplateLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (pageTemplateLayoutId == null) {
        break missingId;
      }

      id = R.id.share_video_panel_close_button;
      ImageButton shareVideoPanelCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoPanelCloseButton == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of the wrong type with all
      // children present throws ClassCastException instead of the missing-id message.
      return new ShareVideoWithUsDialogBinding((LinearLayout) rootView, pageTemplateLayoutId,
          shareVideoPanelCloseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
