/*
 * Full-height placeholder page for when there are no cameras, with setup, shop and troubleshooting
 * actions whose click handling comes from the caller through the three setters. It starts hidden
 * and is toggled with show and hide.
 */
package com.normetra.mobile.views.marketing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class NoCameraPage extends NestedScrollView {

    @BindView(R.id.shop_normetra_button)
    protected MaterialButton shopNormetraButton;

    @BindView(R.id.setup_camera_item)
    protected RowComponent setupCameraItem;

    @BindView(R.id.troubleshooting_button)
    protected MaterialButton troubleshootingButton;

    public NoCameraPage(Context context) {
        super(context);
        init();
    }

    public NoCameraPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoCameraPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        inflate(getContext(), R.layout.dashboard_no_cameras, this);

        // In the layout preview the binding and styling are skipped, so the bound fields stay null
        // there.
        if (!isInEditMode()){
            ButterKnife.bind(this);

            // Fill viewport stretches the content to the scroll view's height when the content is
            // shorter.
            setFillViewport(true);

            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_cool_gray));

            setupCameraItem.initTitleImage(R.drawable.ic_add_dark_gray_24dp);

            // Starts gone, so callers must call show to make it visible.
            hide();

        }
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    public void hide(){
        setVisibility(GONE);
    }

    /**
     * Each setter replaces the listener on its bound view, so it works only after init has bound
     * the views.
     */
    public void setOnClickSetupCamera(View.OnClickListener onClickSetupCamera) {
        this.setupCameraItem.setOnClickListener(onClickSetupCamera);
    }

    public void setOnClickShopNormetra(View.OnClickListener onClickShopNormetra) {
        this.shopNormetraButton.setOnClickListener(onClickShopNormetra);
    }

    public void setOnClickTroubleshooting(View.OnClickListener onClickTroubleshooting) {
        this.troubleshootingButton.setOnClickListener(onClickTroubleshooting);
    }
}
