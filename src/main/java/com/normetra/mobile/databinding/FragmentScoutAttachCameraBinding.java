/*
 * Wraps the fragment_scout_attach_camera layout, whose only referenced view is the
 * PageTemplateLayout root itself. inflate creates the tree and bind casts its root, so contentView
 * and getRoot give back one and the same object.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentScoutAttachCameraBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout contentView;

  private FragmentScoutAttachCameraBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoutAttachCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoutAttachCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout parameters keeps the root detached unless attachToParent asks
    // for addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scout_attach_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoutAttachCameraBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with the message rootView, because the annotation alone does
    // not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same cast object is stored twice. A root of any other type throws ClassCastException
    // here.
    PageTemplateLayout contentView = (PageTemplateLayout) rootView;

    return new FragmentScoutAttachCameraBinding((PageTemplateLayout) rootView, contentView);
  }
}
