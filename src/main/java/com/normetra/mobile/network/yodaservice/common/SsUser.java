/*
 * Gson-mapped user account holding a uid, an email, a country and a list of subscriptions.
 * Subscription accessors filter that raw list into new lists. Per-sid lookups scan it linearly,
 * and helpers walk subscription, location and system, returning defaults when a link is missing.
 * fromJson parses with one shared Gson and returns null for empty input or malformed JSON.
 */
package com.normetra.mobile.network.yodaservice.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.responses.MetaData;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import timber.log.Timber;

public class SsUser extends MetaData {
    private static final Gson gson = new Gson();

    @Expose
    @SerializedName("subscriptions")
    private List<SsSubscription> subscriptions = new ArrayList<>();

    @Expose
    @SerializedName("uid")
    private long uid;

    @Expose
    @SerializedName("email")
    private String email;

    @SerializedName("country")
    private SsCountry country;

    public SsUser() {
    }

    /**
     * The subscription list is copied shallowly, so elements stay shared. A null list in the
     * source throws.
     */
    public SsUser(SsUser user) {
        super(user);
        this.uid = user.uid;
        this.email = user.email;
        this.country = user.country;
        this.subscriptions = new ArrayList<>(user.subscriptions);
    }

    public SsCountry getCountry() {
        return this.country == null ? SsCountry.US : this.country;
    }

    public void setCountry(SsCountry country) {
        this.country = country;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    // Keeps active subscriptions and those with a pending auto-activation
    public List<SsSubscription> getSubscriptions() {
        List<SsSubscription> list = new ArrayList<>();
        if (subscriptions != null) {
            for (SsSubscription subscription : subscriptions) {
                // A subscription is dropped only when it is both inactive and has no
                // auto-activation.
                if (!subscription.isActive() && subscription.getAutoActivation() == null) {
                    continue;
                }
                list.add(subscription);
            }
        }
        return list;
    }

    public List<SsSubscription> getUnlockedMonitoringSubscriptions() {
        List<SsSubscription> list = new ArrayList<>();
        if (subscriptions != null) {
            for (SsSubscription subscription : subscriptions) {
                if (subscription.hasBaseStation() && subscription.isPinUnlocked()) {
                    list.add(subscription);
                }
            }
        }
        return list;
    }

    public List<SsSubscription> getSubscriptionsWithCameras() {
        List<SsSubscription> list = new ArrayList<>();
        for (SsSubscription subscription : getSubscriptions()) {
            // Starts from the filtered list and assumes each subscription has a location with a
            // system whose cameras list is non-null.
            if (subscription.getLocation().getSystem().getCamerasCount() > 0) {
                list.add(subscription);
            }
        }
        return list;
    }

    public List<SsSubscription> getAllSubscriptions() {
        // Returns the live unfiltered list. Edits to it change this user.
        return subscriptions;
    }

    public void setSubscriptions(List<SsSubscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public SsLocation getLocationForSid(String sid) {
        // Looks the sid up twice; both scans return the same first match.
        if (subscriptions != null && getSubscriptionForSid(sid) != null) {
            return getSubscriptionForSid(sid).getLocation();
        }
        return null;
    }

    /**
     * A linear scan where the first subscription with an equal sid wins, so duplicate sids hide
     * later entries. A null sid or null list gives null.
     */
    public SsSubscription getSubscriptionForSid(String sid) {
        if (sid != null && subscriptions != null) {
            for (SsSubscription subscription : subscriptions) {
                if (sid.equals(subscription.getSid())) {
                    return subscription;
                }
            }
        }
        return null;
    }

    public void setSubscriptionForSid(String sid, SsSubscription model) {
        // An unknown sid yields null and indexOf gives -1, so nothing is replaced and model is not
        // added. Requires subscriptions to be non-null.
        int i = subscriptions.indexOf(getSubscriptionForSid(sid));
        if (i >= 0) {
            subscriptions.set(i, model);
        }
    }

    public String getLocationNameOrStreet1ForSid(String sid) {
        SsLocation location = getLocationForSid(sid);
        return (location != null) ? location.getLocationNameOrStreet1() : "";
    }

    public String getBlankOrStreet2ForSid(String sid) {
        SsLocation location = getLocationForSid(sid);
        return (location != null) ? location.getBlankOrStreet2() : "";
    }

    public boolean hasBaseStation(String sid) {
        return sid != null && getSubscriptionForSid(sid) != null && getSubscriptionForSid(sid).hasBaseStation();
    }

    /**
     * Returns 0 when the subscription, base station, location, system or version is missing.
     * Otherwise it returns the system's version, such as 3.
     */
    public int getBaseStationVersion(String sid) {
        SsSubscription subscription = getSubscriptionForSid(sid);
        if (subscription != null &&
                subscription.hasBaseStation() &&
                subscription.getLocation() != null &&
                subscription.getLocation().getSystem() != null &&
                subscription.getLocation().getSystem().getVersion() != null) {
            return subscription.getLocation().getSystem().getVersion();
        }
        return 0;
    }

    public boolean hasMessages(String sid) {
        SsSubscription subscription = getSubscriptionForSid(sid);
        return subscription != null &&
                subscription.getLocation() != null &&
                subscription.getLocation().getSystem() != null &&
                subscription.getLocation().getSystem().getMessages() != null &&
                subscription.getLocation().getSystem().getMessages().size() > 0;
    }

    public String getPlansListString() {
        // Only active subscriptions count here, unlike getSubscriptions, which also keeps pending
        // auto-activations. For example, active SKUs B, A, B give "A,B". Requires a non-null list.
        return subscriptions.stream()
                .filter(SsSubscription::isActive)
                .map(SsSubscription::getPlanSku)
                .distinct()
                .sorted()
                .collect(Collectors.joining(","));
    }

    public static SsUser fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }

        try {
            return gson.fromJson(json, SsUser.class);
        } catch (JsonSyntaxException jse) {
            // Malformed JSON is logged and turned into a null result instead of an exception.
            Timber.e(jse, "Json Syntax Exception");
        }
        return null;
    }
}
