/*
 * Assigns the bullet image and bullet text views of a BulletedTextView from its layout, and
 * releases both references on unbind.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class BulletedTextView_ViewBinding implements Unbinder {
    private BulletedTextView target;

    /**
     * Searches the view itself for the ids.
     */
    public BulletedTextView_ViewBinding(BulletedTextView target) {
        this(target, target);
    }

    public BulletedTextView_ViewBinding(BulletedTextView target, View source) {
        this.target = target;

        // Throws on a missing id or wrong view type, naming the field.
        target.bulletImage = Utils.findRequiredViewAsType(source, R.id.bullet_image, "field 'bulletImage'", ImageView.class);
        target.bulletText = Utils.findRequiredViewAsType(source, R.id.bullet_text, "field 'bulletText'", TextView.class);
    }

    @Override
    public void unbind() {
        BulletedTextView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this line a second unbind throws at the null check.
        this.target = null;

        target.bulletImage = null;
        target.bulletText = null;
    }
}
