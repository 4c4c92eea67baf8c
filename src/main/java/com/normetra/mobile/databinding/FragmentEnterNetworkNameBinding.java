/*
 * Binds the enter network name layout, which exposes its root PageTemplateLayout both through
 * getRoot and as content, plus a TextInputView found below it. Both inflate overloads end in bind.
 * bind throws NullPointerException naming the id when the input is absent, so a returned binding
 * holds all three references.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;

public final class FragmentEnterNetworkNameBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout content;

  @NonNull
  public final TextInputView networkNameInput;

  private FragmentEnterNetworkNameBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout content, @NonNull TextInputView networkNameInput) {
    this.rootView = rootView;
    this.content = content;
    this.networkNameInput = networkNameInput;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterNetworkNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterNetworkNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; addView attaches when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_enter_network_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before any lookup, so a wrong root type fails with ClassCastException before
   * the input is searched for; content and the stored root are the same object.
   */
  @NonNull
  public static FragmentEnterNetworkNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    PageTemplateLayout content = (PageTemplateLayout) rootView;

    int id;
    // With a single lookup, id can only hold network_name_input when the break is taken.
    missingId: {
      id = R.id.network_name_input;
      TextInputView networkNameInput = ViewBindings.findChildViewById(rootView, id);
      if (networkNameInput == null) {
        break missingId;
      }

      return new FragmentEnterNetworkNameBinding((PageTemplateLayout) rootView, content,
          networkNameInput);
    }
    // The message ends with the package:id/network_name_input resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
