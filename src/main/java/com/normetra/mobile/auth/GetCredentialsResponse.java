/*
 * Holds the result of a single credentials lookup: an access token on success, or an empty token
 * and the credentials manager's exception on failure.
 */
package com.normetra.mobile.auth;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.authentication.storage.CredentialsManagerException;

import javax.annotation.Nullable;

public class GetCredentialsResponse {
    private final String mAccessToken;
    private final CredentialsManagerException mCredentialsManagerException;

    public GetCredentialsResponse(@Nullable String accessToken, @Nullable CredentialsManagerException exception) {
        mAccessToken = accessToken;
        mCredentialsManagerException = exception;
    }

    public String getAccessToken() {
        // A null token comes back as an empty string, so callers can test emptiness without a null
        // check.
        return mAccessToken != null ? mAccessToken : "";
    }

    public CredentialsManagerException getCredentialsManagerException() {
        return mCredentialsManagerException;
    }

    /**
     * True only when the exception's cause is an AuthenticationException that reports a network
     * error. A null exception, a null cause or any other cause gives false.
     */
    public boolean isNetworkError() {
        return mCredentialsManagerException != null
                && mCredentialsManagerException.getCause() != null
                && mCredentialsManagerException.getCause() instanceof AuthenticationException
                && ((AuthenticationException) mCredentialsManagerException.getCause()).isNetworkError();
    }
}
