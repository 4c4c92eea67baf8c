// Stand-in for Auth0 Android 1.x's VoidCallback (com.auth0.android:auth0 1.x is not served; the built code uses 2.x,
// which has no such type): the callback of a request that answers nothing, as utils/TokensManagement (an older copy
// that stays out of the build) implements it for the logout of WebAuthProvider.
package com.auth0.android.provider;

import com.auth0.android.Auth0Exception;

public interface VoidCallback {
    void onSuccess(Void payload);

    void onFailure(Auth0Exception error);
}
