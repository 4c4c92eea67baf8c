// Stand-in for the Talkable referral SDK (com.talkable.sdk:talkable-sdk, not served). A plain
// stand-in with no network: it can be initialized, but no offer can be loaded, so loadOffer
// answers an error.
package com.talkable.sdk;

import android.app.Activity;
import android.content.Context;

import com.talkable.sdk.interfaces.TalkableCallback;
import com.talkable.sdk.models.AffiliateMember;
import com.talkable.sdk.utils.TalkableOfferLoadException;

public final class Talkable {
    private static volatile boolean initialized;

    private Talkable() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void trackAppOpen(Activity activity) {
    }

    public static void loadOffer(AffiliateMember member, TalkableCallback<String, TalkableOfferLoadException> callback) {
        callback.onError(new TalkableOfferLoadException(
                "No referral offer for campaign " + member.getCampaignTag() + ": the Talkable service is not available"));
    }
}
