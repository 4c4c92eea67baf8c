/*
 * Binds the views of the activity_change_api layout to typed fields so callers can reach them
 * without their own lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up each required child by id and throws a NullPointerException naming the first
 * absent one; if all are found, it builds the binding from them. Callers own the returned object
 * and read its public final fields and getRoot; the class keeps no other state.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

/**
 * Holds one reference per view of the layout. The constructor is private and called only from
 * bind, so every field is non-null on any instance.
 */
public final class ActivityChangeApiBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed through getRoot, which returns it typed as a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout apiChangeScreen;

  @NonNull
  public final EditText apphubIpText;

  @NonNull
  public final MaterialButton buttonProd;

  @NonNull
  public final MaterialButton buttonQa;

  @NonNull
  public final MaterialButton buttonStage;

  @NonNull
  public final MaterialButton changeApi;

  @NonNull
  public final EditText frontIpText;

  @NonNull
  public final EditText mediatorIpText;

  @NonNull
  public final EditText mfaBaseIp;

  @NonNull
  public final EditText serverPrefixText;

  @NonNull
  public final EditText socketlinkIpText;

  @NonNull
  public final TextView socketlinkText;

  @NonNull
  public final EditText tepIpText;

  @NonNull
  public final EditText webappIpText;

  @NonNull
  public final EditText yodaIpText;

  /**
   * Stores the views bind already found and does no checks itself, so the non-null guarantee rests
   * on bind.
   */
  private ActivityChangeApiBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout apiChangeScreen, @NonNull EditText apphubIpText,
      @NonNull MaterialButton buttonProd, @NonNull MaterialButton buttonQa,
      @NonNull MaterialButton buttonStage, @NonNull MaterialButton changeApi,
      @NonNull EditText frontIpText, @NonNull EditText mediatorIpText, @NonNull EditText mfaBaseIp,
      @NonNull EditText serverPrefixText, @NonNull EditText socketlinkIpText,
      @NonNull TextView socketlinkText, @NonNull EditText tepIpText, @NonNull EditText webappIpText,
      @NonNull EditText yodaIpText) {
    this.rootView = rootView;
    this.apiChangeScreen = apiChangeScreen;
    this.apphubIpText = apphubIpText;
    this.buttonProd = buttonProd;
    this.buttonQa = buttonQa;
    this.buttonStage = buttonStage;
    this.changeApi = changeApi;
    this.frontIpText = frontIpText;
    this.mediatorIpText = mediatorIpText;
    this.mfaBaseIp = mfaBaseIp;
    this.serverPrefixText = serverPrefixText;
    this.socketlinkIpText = socketlinkIpText;
    this.socketlinkText = socketlinkText;
    this.tepIpText = tepIpText;
    this.webappIpText = webappIpText;
    this.yodaIpText = yodaIpText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has nothing to resolve the root's layout_ attributes against,
   * so they are dropped; use the three-argument form when the container is known.
   */
  @NonNull
  public static ActivityChangeApiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets matching layout params, and any
   * attaching is done here by hand. A true attachToParent needs a non-null parent, since addView
   * is called on it.
   */
  @NonNull
  public static ActivityChangeApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned View is the layout root
    // itself rather than the parent, which is the tree bind expects to search.
    View root = inflater.inflate(R.layout.activity_change_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order inside the labeled block; any null breaks out to the throw
   * below, so the error names only the first missing id. For example, if both button_qa and
   * change_api are absent, the lookups stop at button_qa and the message reports that name.
   */
  @NonNull
  public static ActivityChangeApiBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its resource id for the error below.
    int id;
    missingId: {
      id = R.id.api_change_screen;
      LinearLayout apiChangeScreen = rootView.findViewById(id);
      if (apiChangeScreen == null) {
        break missingId;
      }

      id = R.id.apphub_ip_text;
      EditText apphubIpText = rootView.findViewById(id);
      if (apphubIpText == null) {
        break missingId;
      }

      id = R.id.button_prod;
      MaterialButton buttonProd = rootView.findViewById(id);
      if (buttonProd == null) {
        break missingId;
      }

      id = R.id.button_qa;
      MaterialButton buttonQa = rootView.findViewById(id);
      if (buttonQa == null) {
        break missingId;
      }

      id = R.id.button_stage;
      MaterialButton buttonStage = rootView.findViewById(id);
      if (buttonStage == null) {
        break missingId;
      }

      id = R.id.change_api;
      MaterialButton changeApi = rootView.findViewById(id);
      if (changeApi == null) {
        break missingId;
      }

      id = R.id.front_ip_text;
      EditText frontIpText = rootView.findViewById(id);
      if (frontIpText == null) {
        break missingId;
      }

      id = R.id.mediator_ip_text;
      EditText mediatorIpText = rootView.findViewById(id);
      if (mediatorIpText == null) {
        break missingId;
      }

      id = R.id.mfa_base_ip;
      EditText mfaBaseIp = rootView.findViewById(id);
      if (mfaBaseIp == null) {
        break missingId;
      }

      id = R.id.server_prefix_text;
      EditText serverPrefixText = rootView.findViewById(id);
      if (serverPrefixText == null) {
        break missingId;
      }

      id = R.id.socketlink_ip_text;
      EditText socketlinkIpText = rootView.findViewById(id);
      if (socketlinkIpText == null) {
        break missingId;
      }

      id = R.id.socketlink_text;
      TextView socketlinkText = rootView.findViewById(id);
      if (socketlinkText == null) {
        break missingId;
      }

      id = R.id.tep_ip_text;
      EditText tepIpText = rootView.findViewById(id);
      if (tepIpText == null) {
        break missingId;
      }

      id = R.id.webapp_ip_text;
      EditText webappIpText = rootView.findViewById(id);
      if (webappIpText == null) {
        break missingId;
      }

      id = R.id.yoda_ip_text;
      EditText yodaIpText = rootView.findViewById(id);
      if (yodaIpText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast throws ClassCastException
      // if the layout root is not a ScrollView.
      return new ActivityChangeApiBinding((ScrollView) rootView, apiChangeScreen, apphubIpText,
          buttonProd, buttonQa, buttonStage, changeApi, frontIpText, mediatorIpText, mfaBaseIp,
          serverPrefixText, socketlinkIpText, socketlinkText, tepIpText, webappIpText, yodaIpText);
    }
    // getResourceName gives the full name in package:type/entry form, so the message identifies
    // the id in the layout rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
