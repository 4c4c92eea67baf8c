// Stand-in for Talkable's offer-load failure (com.talkable.sdk, not served).
package com.talkable.sdk.utils;

public class TalkableOfferLoadException extends Exception {
    public TalkableOfferLoadException(String message) {
        super(message);
    }
}
