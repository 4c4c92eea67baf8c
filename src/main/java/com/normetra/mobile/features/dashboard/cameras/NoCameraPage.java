/*
 * A scrolling page built from the dashboard's no-cameras layout, offering setup, shop and
 * troubleshooting actions whose click listeners the caller supplies. Every constructor runs the
 * same init, so the page starts hidden until show is called.
 */
package com.normetra.mobile.features.dashboard.cameras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.normetra.mobile.compose_ui.R;
import com.normetra.mobile.core.utils.ExcludeFromCoverage;
import com.normetra.mobile.databinding.DashboardNoCamerasBinding;

@ExcludeFromCoverage
public class NoCameraPage extends NestedScrollView {

    private DashboardNoCamerasBinding binding;

    public NoCameraPage(final Context context) {
        super(context);
        init();
    }

    public NoCameraPage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoCameraPage(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as parent places the layout's views inside the scroll view.
        binding = DashboardNoCamerasBinding.inflate(LayoutInflater.from(getContext()), this);
        // Fill viewport stretches the content to the page's height when it is shorter than the
        // visible area.
        setFillViewport(true);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_gray_cool));
        binding.setupCameraItem.initTitleImage(com.normetra.mobile.R.drawable.ic_add_dark_gray_24dp);
        hide();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden page takes no layout space.
        setVisibility(GONE);
    }

    public void setOnClickSetupCamera(final View.OnClickListener listener) {
        binding.setupCameraItem.setOnClickListener(listener);
    }

    public void setOnClickShopNormetra(final View.OnClickListener listener) {
        binding.shopNormetraButton.setOnClickListener(listener);
    }

    public void setOnClickTroubleshooting(final View.OnClickListener listener) {
        binding.troubleshootingButton.setOnClickListener(listener);
    }
}
