/*
 * Contract for refreshing a user by id, with a callback for success or failure, and for reading
 * the last cached user.
 */
package com.normetra.mobile.models.repositories;

import com.normetra.mobile.network.yodaservice.common.SsUser;

public interface UserRepository {

    interface Listener {

        void onUserAvailable(SsUser ssUser);

        void onUserUnavailable();
    }

    void updateUser(String userId, Listener listener);

    SsUser getUser();
}
