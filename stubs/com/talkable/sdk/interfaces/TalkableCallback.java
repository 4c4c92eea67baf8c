// Stand-in for Talkable's callback type (com.talkable.sdk, not served).
package com.talkable.sdk.interfaces;

public interface TalkableCallback<T, E extends Exception> {
    void onSuccess(T result);

    void onError(E error);
}
