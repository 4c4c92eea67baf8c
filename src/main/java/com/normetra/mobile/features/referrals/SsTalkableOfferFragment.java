/*
 * Extends the Talkable offer fragment so that it shows a success toast when the offer closes, and
 * fits its root view between the system bars by using margins taken from the window insets.
 */
package com.normetra.mobile.features.referrals;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.talkable.sdk.TalkableOfferFragment;

public class SsTalkableOfferFragment extends TalkableOfferFragment {
    @Override
    public void offerClose() {
        Toast.makeText(this.getActivity(), "Offer shared successfully!", Toast.LENGTH_LONG).show();
        super.offerClose();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The top and bottom margins track the system window insets each time insets are applied.
        // The insets are returned unchanged, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view, (view2, windowInsets) -> {
            ((ViewGroup.MarginLayoutParams) view2.getLayoutParams()).topMargin = windowInsets.getSystemWindowInsetTop();
            ((ViewGroup.MarginLayoutParams) view2.getLayoutParams()).bottomMargin = windowInsets.getSystemWindowInsetBottom();

            return windowInsets;
        });
        super.onViewCreated(view, savedInstanceState);
    }
}
