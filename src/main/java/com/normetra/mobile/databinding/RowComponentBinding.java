/*
 * Binds the row_component layout by inflating it into a required parent, which becomes the
 * binding's root. bind locates seven children: the content ConstraintLayout, a Barrier, and the
 * title, title icon, title end, constrained detail and full detail sections. Lookups run in
 * alphabetical order of ID and stop at the first absent one. That ID's resource name goes into the
 * NullPointerException.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class RowComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A constraintlayout Barrier is a helper that positions itself at the edge of the views it
   * references. It is bound like any other view and must be present for bind to succeed.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout constrainedDetailSection;

  @NonNull
  public final LinearLayout fullDetailSection;

  /**
   * Unlike the other ViewBindings here, this ConstraintLayout is a found child, not the root,
   * because the root is the caller's parent.
   */
  @NonNull
  public final ConstraintLayout rowContent;

  @NonNull
  public final LinearLayout titleEndSection;

  @NonNull
  public final FrameLayout titleIconSection;

  @NonNull
  public final LinearLayout titleSection;

  private RowComponentBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull LinearLayout constrainedDetailSection, @NonNull LinearLayout fullDetailSection,
      @NonNull ConstraintLayout rowContent, @NonNull LinearLayout titleEndSection,
      @NonNull FrameLayout titleIconSection, @NonNull LinearLayout titleSection) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.constrainedDetailSection = constrainedDetailSection;
    this.fullDetailSection = fullDetailSection;
    this.rowContent = rowContent;
    this.titleEndSection = titleEndSection;
    this.titleIconSection = titleIconSection;
    this.titleSection = titleSection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because the two-argument inflate attaches the layout's views to parent, and that
    // parent becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // bind then searches parent itself, so views already in parent with one of these IDs could be
    // returned instead of the new ones.
    inflater.inflate(R.layout.row_component, parent);
    return bind(parent);
  }

  @NonNull
  public static RowComponentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is recorded before each lookup. If only title_section is missing, six lookups succeed
    // first and the message names title_section.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.constrained_detail_section;
      LinearLayout constrainedDetailSection = ViewBindings.findChildViewById(rootView, id);
      if (constrainedDetailSection == null) {
        break missingId;
      }

      id = R.id.full_detail_section;
      LinearLayout fullDetailSection = ViewBindings.findChildViewById(rootView, id);
      if (fullDetailSection == null) {
        break missingId;
      }

      id = R.id.row_content;
      ConstraintLayout rowContent = ViewBindings.findChildViewById(rootView, id);
      if (rowContent == null) {
        break missingId;
      }

      id = R.id.title_end_section;
      LinearLayout titleEndSection = ViewBindings.findChildViewById(rootView, id);
      if (titleEndSection == null) {
        break missingId;
      }

      id = R.id.title_icon_section;
      FrameLayout titleIconSection = ViewBindings.findChildViewById(rootView, id);
      if (titleIconSection == null) {
        break missingId;
      }

      id = R.id.title_section;
      LinearLayout titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      // rootView is stored uncast as a plain View, so the binding places no type demand on the
      // parent.
      return new RowComponentBinding(rootView, barrier, constrainedDetailSection,
          fullDetailSection, rowContent, titleEndSection, titleIconSection, titleSection);
    }
    // Runs only after a break. getResourceName turns the last id tried into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
