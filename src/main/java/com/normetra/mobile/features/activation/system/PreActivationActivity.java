/*
 * Hosts the pre-activation web flow in a PreActivationWebView and turns its JavaScript actions
 * into app navigation. The launch intent carries a skip-connection-check flag, an optional
 * pre-activation id and an optional entry point. getUrl turns these into the fragment of the Janus
 * app URL, and the view loads that URL after preparing token cookies. Choosing a product starts
 * camera install through an activity result launcher, continuing opens the dashboard, and exiting
 * finishes the activity. Back walks web history before finishing; the close item finishes at once.
 */
package com.normetra.mobile.features.activation.system;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.repositories.EnvironmentRepository;
import com.normetra.mobile.databinding.ActivityPreActivationBinding;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallResultCallback;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller;
import com.normetra.mobile.features.webview.CookieType;

import java.util.Collection;
import java.util.Collections;

import okhttp3.HttpUrl;

import org.koin.java.KoinJavaComponent;

public class PreActivationActivity extends SSSimpleBaseActivity {

  /**
   * Parameter names that getUrl writes into the URL fragment.
   */
  private static final String SKIP_CHECK_CONNECTION_PARAM =
  "skipCheckConnection";
  private static final String PRE_ACTIVATION_ID_PARAM = "preactivationId";
  private static final String PRE_ACTIVATION_ENTRY_POINT_PARAM = "entryPoint";

  private final EnvironmentRepository environmentRepository = KoinJavaComponent.get(
  EnvironmentRepository.class
  );
  private ActivityPreActivationBinding binding;

  /**
   * Registered in a field initializer so it exists before the activity starts, as the Activity
   * Result API requires; install results go to CameraInstallResultCallback.
   */
  private final ActivityResultLauncher<CameraInstallArguments> mCameraInstallLauncher = registerForActivityResult(
  new CameraInstaller(),
  new CameraInstallResultCallback(this)
  );

  @NonNull
  public static Intent create(Context context, boolean skipCheckConnection) {
    Intent intent = new Intent(context, PreActivationActivity.class);
    intent.putExtra(
    context.getString(R.string.EXTRA_SHOULD_SKIP_CHECK_CONNECTION),
    skipCheckConnection
    );
    return intent;
  }

  @NonNull
  public static Intent create(
  Context context,
  boolean skipCheckConnection,
  String preactivationId
  ) {
    return create(context, skipCheckConnection, preactivationId, null);
  }

  @NonNull
  public static Intent create(
  Context context,
  boolean skipCheckConnection,
  String preactivationId,
  @Nullable PreActivationEntryPoint entryPoint
  ) {
    // Builds on the two-argument create so the skip flag is always present; the entry point extra
    // is added only when non-null, which getUrl detects with hasExtra.
    Intent intent = create(context, skipCheckConnection);
    intent.putExtra(
    context.getString(R.string.EXTRA_PREACTIVATION_ID),
    preactivationId
    );
    if (entryPoint != null) {
      intent.putExtra(
      context.getString(R.string.EXTRA_PREACTIVATION_ENTRY_POINT),
      entryPoint
      );
    }
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityPreActivationBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    binding.toolbar.setBackgroundColor(
    ContextCompat.getColor(
    this,
    com.normetra.mobile.compose_ui.R.color.ss_transparent
    )
    );
    binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_left_dark_gray_32dp);
    setSupportActionBar(binding.toolbar);
    binding.toolbar.setNavigationOnClickListener(v ->
    PreActivationActivity.this.onBackPressed()
    );

    binding.preActivationWebView.setActionInterface(
    new PreActivationWebView.ActionInterface() {
      @Override
      public void onSetupProductSelected() {
        // The web view calls these from its JavaScript bridge thread, so each action is moved onto
        // the UI thread before starting activities or finishing.
        runOnUiThread(PreActivationActivity.this::launchCameraInstallActivity);
      }

      @Override
      public void onContinueToDashboardSelected() {
        runOnUiThread(PreActivationActivity.this::exitToDashboard);
      }

      @Override
      public void onExitFlow() {
        runOnUiThread(PreActivationActivity.this::finish);
      }
    }
    );
    binding.preActivationWebView.initializeWebView(
    getUrl(),
    getCookieTypes()
    );
  }

  @Override
  public void onBackPressed() {
    // Web history is walked back first; only when the page has nothing to go back to does back
    // close the activity.
    if (binding.preActivationWebView.canGoBack()) {
      binding.preActivationWebView.goBack();
    } else {
      finish();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_only_x_dark_gray, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_close) {
      finish();
    }

    // Returns true for every item, including ones other than close.
    return true;
  }

  @Override
  protected String getToolbarTitle() {
    return ""; // hide title
  }

  private void launchCameraInstallActivity() {
    mCameraInstallLauncher.launch(new CameraInstallArguments(true));
  }

  private void exitToDashboard() {
    startActivity(DashboardActivity.createNew(getBaseContext()));
  }

  private HttpUrl getUrl() {
    Intent intent = getIntent();
    // The EXTRA_SHOULD_SKIP_CHECK_CONNECTION value, false when absent, is sent unchanged as the
    // skipCheckConnection parameter.
    boolean shouldCheckConnection = intent.getBooleanExtra(
    getString(R.string.EXTRA_SHOULD_SKIP_CHECK_CONNECTION),
    false
    );
    String preActivationId = intent.getStringExtra(
    getString(R.string.EXTRA_PREACTIVATION_ID)
    );
    // On Android 13 and later the typed getSerializableExtra is used; older versions use the
    // untyped call with a cast. A missing extra yields null, so no entryPoint parameter is added.
    PreActivationEntryPoint entryPoint = intent.hasExtra(
    getString(R.string.EXTRA_PREACTIVATION_ENTRY_POINT)
    ) ?
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
    intent.getSerializableExtra(getString(R.string.EXTRA_PREACTIVATION_ENTRY_POINT), PreActivationEntryPoint.class) :
    (PreActivationEntryPoint) intent.getSerializableExtra(
    getString(R.string.EXTRA_PREACTIVATION_ENTRY_POINT)
    ) :
    null;

    // For example, skip true, id 42 and no entry point give
    // /collect-monitoring?app=android&skipCheckConnection=true&preactivationId=42; an empty or
    // null id is left out.
    StringBuilder args = new StringBuilder("/collect-monitoring?app=android");
    args.append(
    String.format("&%s=%s", SKIP_CHECK_CONNECTION_PARAM, shouldCheckConnection)
    );
    if (!TextUtils.isEmpty(preActivationId)) {
      args.append(
      String.format("&%s=%s", PRE_ACTIVATION_ID_PARAM, preActivationId)
      );
    }
    if (entryPoint != null) {
      args.append(
      String.format("&%s=%s", PRE_ACTIVATION_ENTRY_POINT_PARAM, entryPoint.getValue())
      );
    }
    // The arguments go into the fragment of the Janus app base URL, so they are read by the page
    // in the browser and not sent to the server with the request.
    return environmentRepository
    .getApiEnvironment()
    .getJanusApp()
    .newBuilder()
    .fragment(args.toString())
    .build();
  }

  /**
   * A single token cookie type spanning the web app and Janus app URLs, built the same way as in
   * WebCameraSubscriptionViewModel.
   */
  private @NonNull Collection<CookieType> getCookieTypes() {
    return Collections.singletonList(
    new CookieType.Token(
    environmentRepository.getApiEnvironment().getWebApp(),
    environmentRepository.getApiEnvironment().getJanusApp()
    )
    );
  }
}
