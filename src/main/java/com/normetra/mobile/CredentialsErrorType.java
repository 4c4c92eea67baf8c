package com.normetra.mobile;

/**
 * Error kinds for login and signup credential checks. The first group belongs to the newer flow
 * and the second to the older one.
 */
public enum CredentialsErrorType {

    //new credentials errors

    // username string vaild, but wrong format
    INVALID_CREDENTIALS_USERNAME,
    // password string vaild, but wrong format
    INVALID_CREDENTIALS_PASSWORD,
    //both username and password string valid but user doesnt exist.
    INVALID_CREDENTIALS,
    //client side water fall. shouldnot be used.
    LOGIN_FAILED,
    // any network related not server side issues
    NETWORK_ERROR,
    //server responded user is blocked.
    USER_BLOCK_ERROR,

    //old credentials error

    //email view to show wrong format.
    INVALID_EMAIL,
    //password view to show wrong format.
    INVALID_PASSWORD,
    //both email and password views to show invalid format.
    INVALID_ALL,
    //empty email view to show wrong format.
    EMPTY_EMAIL,
    //empty password view to show wrong format.
    EMPTY_PASSWORD,
    //empty email and empty password both view to show wrong format.
    EMPTY_ALL,
    //when signup request is made with an existing user/email
    ALREADY_EXISTS,
    //custom error for failed to parse json error/.
    ERROR_BODY_EXCEPTION,
}
