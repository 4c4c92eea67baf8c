/*
 * Binds the save popup layout: a save button, three LinearLayout containers named for the save
 * option, saving and saved states, and three text views. inflate places the layout's views into a
 * required parent and binds that parent. bind resolves seven ids in order and either returns a
 * fully populated binding or throws naming the first missing id. Nothing here sets visibility, so
 * choosing which container shows is left to callers.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

import java.util.Objects;

public final class SavePopupBinding implements ViewBinding {
  /**
   * Equals the parent given to inflate, so it is shared with whatever else that parent already
   * contains.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final LinearLayout saveOptionView;

  @NonNull
  public final LinearLayout savedView;

  @NonNull
  public final LinearLayout savingView;

  @NonNull
  public final TextView textViewSaveOption;

  @NonNull
  public final TextView textViewSaved;

  @NonNull
  public final TextView textViewSaving;

  private SavePopupBinding(@NonNull View rootView, @NonNull MaterialButton saveButton,
      @NonNull LinearLayout saveOptionView, @NonNull LinearLayout savedView,
      @NonNull LinearLayout savingView, @NonNull TextView textViewSaveOption,
      @NonNull TextView textViewSaved, @NonNull TextView textViewSaving) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.saveOptionView = saveOptionView;
    this.savedView = savedView;
    this.savingView = savingView;
    this.textViewSaveOption = textViewSaveOption;
    this.textViewSaved = textViewSaved;
    this.textViewSaving = textViewSaving;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SavePopupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before the layout is inflated.
    Objects.requireNonNull(parent, "parent");
    // Because a root is supplied, the inflated views are attached to parent, which then holds the
    // popup's views and is passed to bind.
    inflater.inflate(R.layout.save_popup, parent);
    return bind(parent);
  }

  @NonNull
  public static SavePopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookup order decides only which id is reported: if both saved_view and saving_view are
    // absent, the message names saved_view because it is checked first.
    missingId: {
      id = R.id.save_button;
      MaterialButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_option_view;
      LinearLayout saveOptionView = rootView.findViewById(id);
      if (saveOptionView == null) {
        break missingId;
      }

      id = R.id.saved_view;
      LinearLayout savedView = rootView.findViewById(id);
      if (savedView == null) {
        break missingId;
      }

      id = R.id.saving_view;
      LinearLayout savingView = rootView.findViewById(id);
      if (savingView == null) {
        break missingId;
      }

      // Each of these ids must match the layout exactly, mixed spelling included, or the lookup
      // returns null and this method throws.
      id = R.id.textView_save_option;
      TextView textViewSaveOption = rootView.findViewById(id);
      if (textViewSaveOption == null) {
        break missingId;
      }

      id = R.id.text_view_saved;
      TextView textViewSaved = rootView.findViewById(id);
      if (textViewSaved == null) {
        break missingId;
      }

      id = R.id.textView_saving;
      TextView textViewSaving = rootView.findViewById(id);
      if (textViewSaving == null) {
        break missingId;
      }

      return new SavePopupBinding(rootView, saveButton, saveOptionView, savedView, savingView,
          textViewSaveOption, textViewSaved, textViewSaving);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
