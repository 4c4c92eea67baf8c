/*
 * Keeps one process-wide user repository that fetches a user through a UserManager and caches the
 * last user fetched successfully. Callers get it from either getInstance overload, call updateUser
 * to refresh it, and read the cached value with getUser.
 */
package com.normetra.mobile.models.repositories;

import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.network.manager.user.UserManager;
import com.normetra.mobile.network.manager.user.YodaUserManager;

public class SsUserRepository implements UserRepository {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SsUserRepository INSTANCE = null;

    private UserManager mUserManager;
    private SsUser mUser;

    // Private constructor for dependency injection
    private SsUserRepository(UserManager userManager) {
        this.mUserManager = userManager;
    }

    /**
     * The manager is used only by the call that creates the instance; once it exists, either
     * overload returns it and the argument is ignored.
     */
    public static SsUserRepository getInstance(UserManager userManager) {
        if (INSTANCE == null) {
            synchronized (SsUserRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SsUserRepository(userManager);
                }
            }
        }
        return INSTANCE;
    }

    public static SsUserRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (SsUserRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SsUserRepository(new YodaUserManager());
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void updateUser(String userId, final Listener listener) {
        mUserManager.getUser(userId, new UserManager.Listener() {
            @Override
            public void onGetUserSuccess(SsUser ssUser) {
                // Cached before the listener is told, so the listener can already read it through
                // getUser; a failure leaves the previous value in place.
                mUser = ssUser;
                listener.onUserAvailable(ssUser);
            }

            @Override
            public void onGetUserFailure() {
                listener.onUserUnavailable();
            }
        });
    }

    @Override
    public SsUser getUser() {
        // Null until the first successful update.
        return mUser;
    }
}
