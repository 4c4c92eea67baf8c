/*
 * Binds the views of the new_clip_panel layout to typed fields, so callers can reach them without
 * repeated findViewById calls. Callers use one of two entry points: inflate builds the layout and
 * passes its root to bind, or bind wraps a hierarchy that already exists. bind checks every
 * required view before the constructor runs, so a finished binding never holds a null field. The
 * root must be a ScrollView, because bind casts it to that type.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class NewClipPanelBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ScrollView because bind casts the view
   * it receives to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View centerSectionDivider;

  @NonNull
  public final TextView clipSavedTag;

  @NonNull
  public final ImageView clipThumbnail;

  @NonNull
  public final CardView clipThumbnailHolder;

  @NonNull
  public final TextView clipTimeAndDuration;

  @NonNull
  public final TextView clipTimeline;

  @NonNull
  public final TextView clipTitle;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView detailsTxt;

  @NonNull
  public final TextView newClipPanelTitle;

  @NonNull
  public final RowComponent saveToGalleryRowBtn;

  @NonNull
  public final RowComponent shareVideoRowBtn;

  @NonNull
  public final Space space;

  @NonNull
  public final View titleSectionDivider;

  /**
   * Called only from bind, after all fifteen lookups have returned non-null views, so every public
   * field points into the tree under rootView.
   */
  private NewClipPanelBinding(@NonNull ScrollView rootView, @NonNull View centerSectionDivider,
      @NonNull TextView clipSavedTag, @NonNull ImageView clipThumbnail,
      @NonNull CardView clipThumbnailHolder, @NonNull TextView clipTimeAndDuration,
      @NonNull TextView clipTimeline, @NonNull TextView clipTitle, @NonNull ImageButton closeBtn,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView detailsTxt,
      @NonNull TextView newClipPanelTitle, @NonNull RowComponent saveToGalleryRowBtn,
      @NonNull RowComponent shareVideoRowBtn, @NonNull Space space,
      @NonNull View titleSectionDivider) {
    this.rootView = rootView;
    this.centerSectionDivider = centerSectionDivider;
    this.clipSavedTag = clipSavedTag;
    this.clipThumbnail = clipThumbnail;
    this.clipThumbnailHolder = clipThumbnailHolder;
    this.clipTimeAndDuration = clipTimeAndDuration;
    this.clipTimeline = clipTimeline;
    this.clipTitle = clipTitle;
    this.closeBtn = closeBtn;
    this.constraintLayout = constraintLayout;
    this.detailsTxt = detailsTxt;
    this.newClipPanelTitle = newClipPanelTitle;
    this.saveToGalleryRowBtn = saveToGalleryRowBtn;
    this.shareVideoRowBtn = shareVideoRowBtn;
    this.space = space;
    this.titleSectionDivider = titleSectionDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the inflated root gets no layout params from a parent and stays
   * detached. The caller must then add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static NewClipPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClipPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. When parent is given, it only supplies the layout params.
    View root = inflater.inflate(R.layout.new_clip_panel, parent, false);
    // Attaching by hand keeps root as the view passed to bind. A true flag needs a non-null
    // parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClipPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found, so the code after the block can name it. The lookups run in a fixed order, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.center_section_divider;
      View centerSectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerSectionDivider == null) {
        break missingId;
      }

      id = R.id.clip_saved_tag;
      TextView clipSavedTag = ViewBindings.findChildViewById(rootView, id);
      if (clipSavedTag == null) {
        break missingId;
      }

      id = R.id.clip_thumbnail;
      ImageView clipThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (clipThumbnail == null) {
        break missingId;
      }

      id = R.id.clip_thumbnail_holder;
      CardView clipThumbnailHolder = ViewBindings.findChildViewById(rootView, id);
      if (clipThumbnailHolder == null) {
        break missingId;
      }

      id = R.id.clip_time_and_duration;
      TextView clipTimeAndDuration = ViewBindings.findChildViewById(rootView, id);
      if (clipTimeAndDuration == null) {
        break missingId;
      }

      id = R.id.clip_timeline;
      TextView clipTimeline = ViewBindings.findChildViewById(rootView, id);
      if (clipTimeline == null) {
        break missingId;
      }

      id = R.id.clip_title;
      TextView clipTitle = ViewBindings.findChildViewById(rootView, id);
      if (clipTitle == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.details_txt;
      TextView detailsTxt = ViewBindings.findChildViewById(rootView, id);
      if (detailsTxt == null) {
        break missingId;
      }

      id = R.id.new_clip_panel_title;
      TextView newClipPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (newClipPanelTitle == null) {
        break missingId;
      }

      id = R.id.save_to_gallery_row_btn;
      RowComponent saveToGalleryRowBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveToGalleryRowBtn == null) {
        break missingId;
      }

      id = R.id.share_video_row_btn;
      RowComponent shareVideoRowBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoRowBtn == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title_section_divider;
      View titleSectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleSectionDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if bind was
      // handed a root that is not a ScrollView.
      return new NewClipPanelBinding((ScrollView) rootView, centerSectionDivider, clipSavedTag,
          clipThumbnail, clipThumbnailHolder, clipTimeAndDuration, clipTimeline, clipTitle, closeBtn,
          constraintLayout, detailsTxt, newClipPanelTitle, saveToGalleryRowBtn, shareVideoRowBtn,
          space, titleSectionDivider);
    }
    // getResourceName turns the integer id into its full package:type/entry name, for example an
    // entry ending in id/close_btn when the close button lookup failed. This way the message names
    // the resource instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view always ends here, never in a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
