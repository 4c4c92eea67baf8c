package com.normetra.mobile.network.manager.user;

import com.normetra.mobile.data.model.SsUser;

/**
 * Fetches one user by id and reports success or failure asynchronously.
 */
public interface UserManager {

    void getUser(String userId, Listener listener);

    interface Listener {

        void onGetUserSuccess(SsUser ssUser);

        void onGetUserFailure();
    }
}
