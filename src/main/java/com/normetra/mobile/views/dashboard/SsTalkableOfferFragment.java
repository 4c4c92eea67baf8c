/*
 * Extends the library's offer fragment in two ways. It shows a long toast when the offer closes,
 * then lets the superclass close it. It also sets the root view's top and bottom margins to the
 * system window insets so the content sits clear of the system bars.
 */
package com.normetra.mobile.views.dashboard;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.talkable.sdk.TalkableOfferFragment;

public class SsTalkableOfferFragment extends TalkableOfferFragment {

    @Override
    public void offerClose() {
        Toast.makeText(getActivity(),"Offer shared successfully!", Toast.LENGTH_LONG).show();
        super.offerClose();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The listener casts the layout params to MarginLayoutParams, so the parent must give this
        // view margin-capable params. It returns the same insets it received.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin = insets.getSystemWindowInsetTop();
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).bottomMargin = insets.getSystemWindowInsetBottom();
            return insets;
        });
        super.onViewCreated(view, savedInstanceState);
    }
}
