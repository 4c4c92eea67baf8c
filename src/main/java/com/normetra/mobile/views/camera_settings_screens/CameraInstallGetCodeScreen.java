/*
 * Tells the user how to get a camera's QR code, with body text and image chosen per camera model.
 * Each constructor inflates the layout into this FrameLayout and, outside the layout editor, binds
 * the body, button and image fields. Callers then use initViewsWithData to choose the doorbell or
 * default content, and setOnClickGetCode to handle the button. Becoming visible also hides the
 * keyboard.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.utils.UiUtils;

/**
 * Screen that describes how to add a new device by scanning the nearby QR code.
 */

public class CameraInstallGetCodeScreen extends FrameLayout {

    @BindView(R.id.page_body)
    protected TextView pageBody;

    @BindView(R.id.camera_install_get_qr_code_button)
    protected Button getQrCodeButton;

    @BindView(R.id.page_image)
    protected ImageView qrScanImage;

    public CameraInstallGetCodeScreen(Context context) {
        super(context);
        init();
    }

    public CameraInstallGetCodeScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallGetCodeScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root adds the layout's views as children, and they must exist
        // before binding looks them up by id.
        LayoutInflater.from(getContext()).inflate(R.layout.camera_install_get_code, this);
        // In the layout editor binding is skipped, so the fields stay null and initViewsWithData
        // or setOnClickGetCode would throw there.
        if( !isInEditMode() ) {
            ButterKnife.bind(this);
        }
    }

    /**
     * Hides the keyboard whenever this screen becomes visible.
     * @param visibility int
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if ( visibility == VISIBLE ) {
            UiUtils.hideKeyboard(getContext());
        }
    }

    public void initViewsWithData( SsCameraModel cameraModel ) {
        // Only DOORBELL gets the doorbell text and image; every other model, null included, gets
        // the simplicam ones.
        if ( cameraModel == SsCameraModel.DOORBELL ) {
            this.pageBody.setText(R.string.camera_install_doorbell_get_code_body);
            this.qrScanImage.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_qr_scan_doorbell));
        } else {
            this.pageBody.setText(R.string.camera_install_simplicam_get_code_body);
            this.qrScanImage.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_qr_scan_simplicam));
        }
    }

    public void setOnClickGetCode( OnClickListener listener ) {
        this.getQrCodeButton.setOnClickListener(listener);
    }
}
