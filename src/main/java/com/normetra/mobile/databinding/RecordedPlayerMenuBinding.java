/*
 * Binds the recorded_player_menu layout, a LinearLayout holding delete, download and share rows of
 * the RowComponent type. inflate builds the view tree and hands it to bind. bind resolves the
 * three rows by ID in that order and throws NullPointerException naming the first ID it cannot
 * find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class RecordedPlayerMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three rows share the RowComponent class, so a swapped ID still passes the type check and
   * binds the wrong row. Only the ID tells them apart.
   */
  @NonNull
  public final RowComponent deleteRow;

  @NonNull
  public final RowComponent downloadRow;

  @NonNull
  public final RowComponent shareRow;

  private RecordedPlayerMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RowComponent deleteRow, @NonNull RowComponent downloadRow,
      @NonNull RowComponent shareRow) {
    this.rootView = rootView;
    this.deleteRow = deleteRow;
    this.downloadRow = downloadRow;
    this.shareRow = shareRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordedPlayerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordedPlayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent can supply layout params. addView then attaches
    // it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recorded_player_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordedPlayerMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its id, so the code after the block can name which of the three
    // rows was missing.
    missingId: {
      id = R.id.delete_row;
      RowComponent deleteRow = ViewBindings.findChildViewById(rootView, id);
      if (deleteRow == null) {
        break missingId;
      }

      id = R.id.download_row;
      RowComponent downloadRow = ViewBindings.findChildViewById(rootView, id);
      if (downloadRow == null) {
        break missingId;
      }

      id = R.id.share_row;
      RowComponent shareRow = ViewBindings.findChildViewById(rootView, id);
      if (shareRow == null) {
        break missingId;
      }

      // This throws ClassCastException if the root of the inflated or passed view is not a
      // LinearLayout.
      return new RecordedPlayerMenuBinding((LinearLayout) rootView, deleteRow, downloadRow,
          shareRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
