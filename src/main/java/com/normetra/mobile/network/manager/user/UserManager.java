/*
 * Fetches a user by ID asynchronously and reports the SsUser or a failure through Listener.
 */
package com.normetra.mobile.network.manager.user;

import com.normetra.mobile.network.yodaservice.common.SsUser;

public interface UserManager {

    void getUser(String userId, Listener listener);

    interface Listener {

        void onGetUserSuccess(SsUser ssUser);

        void onGetUserFailure();
    }
}
