package com.normetra.mobile.data.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import trikita.log.Log;

/**
 * Wraps the subscriptions list and looks up locations, cameras and base station data by sid.
 */
public class WrapSubscription extends MetaData {

  private static String TAG = "WrapSubscription";

  @SerializedName("subscriptions")
  @Expose
  private List<SsSubscription> subscriptions = new ArrayList<>();

  public List<SsSubscription> getSubscriptions() {
    return subscriptions;
  }
  /**
   * Keeps only subscriptions whose status is exactly 7; returns an empty list when there are none.
   */
  public List<SsSubscription> getCameraOnlySubscriptions() {
    List<SsSubscription> ssList = new ArrayList<>();
    if (subscriptions != null) {
      for (SsSubscription sub : subscriptions) {
        // status 7 marks a camera-only subscription
        if (sub.getSStatus() == 7L) {
          ssList.add(sub);
        }
      }
    }

    return ssList;
  }

  @NonNull
  public List<SsLocation> getLocations() {
    List<SsLocation> locationList = new ArrayList<>();
    if (subscriptions != null) {
      for (SsSubscription subscription : subscriptions) {
        // Adds each location as it is, so the list can contain nulls if a subscription has no
        // location.
        locationList.add(subscription.getLocation());
      }
    }

    return locationList;
  }

  /**
   * Returns null when the sid matches no subscription.
   */
  public SsLocation getLocationForSid(@NonNull String sid) {
    if (subscriptions != null && getSubscriptionForSid(sid) != null) {
      return getSubscriptionForSid(sid).getLocation();
    }

    return null;
  }

  public List<SsCamera> getCamerasForSid(String sid) {
    List<SsCamera> cameraList = new ArrayList<>();
    if (sid != null) {
      SsLocation location = getLocationForSid(sid);
      if (location != null && location.getSystem() != null && location.getSystem().getCameras() != null) {
        // Uses the location's own camera list rather than a copy, when the location has
        // a system with a camera list.
        cameraList = location.getSystem().getCameras();
      }
    }
    return cameraList;
  }

  /**
   * Returns the first subscription whose sid matches, so later duplicates are never found.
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

  /**
   * Replaces an existing entry only; if the sid is unknown, indexOf(null) gives -1 and nothing is
   * added.
   */
  public void setSubscriptionForSid(@NonNull String sid, SsSubscription subscription) {
    int index = subscriptions.indexOf(getSubscriptionForSid(sid));
    if (index >= 0) {
      subscriptions.set(index, subscription);
    }
  }

  public String getLocationNameOrStreet1ForSid(String sid) {
    SsLocation location = getLocationForSid(sid);
    if (location != null) {
      return location.getLocationNameOrStreet1();
    } else {
      return "";
    }
  }

  public String getBlankOrStreet2ForSid(String sid) {
    SsLocation location = getLocationForSid(sid);
    if (location != null) {
      return location.getBlankOrStreet2();
    } else {
      return "";
    }
  }

  /**
   * @param locationSid
   * @return Returns true if sid is found in subscriptions list AND it is associated with
   * a base station. Else false.
   */
  public boolean hasBaseStation(String locationSid) {
    if (locationSid == null) return false;

    if (getSubscriptionForSid(locationSid) == null) return false;

    return getSubscriptionForSid(locationSid).hasBaseStation();
  }

  /**
   * Returns 0 when the location, its system or its version is missing.
   */
  public int getBaseStationVersion(String locationSid) {
    SsLocation location = getLocationForSid(locationSid);
    if (location != null) {
      if (location.getSystem() != null && location.getSystem().getVersion() != null) {
        return location.getSystem().getVersion();
      }
    }

    //defaults to 0 when no version is known.
    return 0;
  }

  /**
   * True if at least one camera for the sid has an enabled subscription; an unknown sid gives an
   * empty list and so false.
   */
  public boolean hasCameraSubscription(String sid) {
    List<SsCamera> cameras = getCamerasForSid(sid);
    for (SsCamera camera : cameras) {
      if (camera.getCameraSubscription() != null && camera.getCameraSubscription().isEnabled()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Determine whether this subscription object contains any cameras that is not subscribed
   * to a camera subscription yet.
   * @param locationSid The location sid string.
   * @return true if there are cameras that are not enabled. false in all other cases.
   */
  public boolean hasNonSubscribedCameras(String locationSid) {
    // An unknown or null sid gives no cameras, so the result is false.
    List<SsCamera> sscameras = getCamerasForSid(locationSid);
    for (SsCamera camera : sscameras) {
      if (camera.getCameraSubscription() == null || !camera.getCameraSubscription().isEnabled()) return true;
    }

    return false;
  }

  @Nullable
  public static WrapSubscription fromJson(@Nullable String json) {
    // Null or empty input returns null without a parse attempt; only syntax errors are caught,
    // other Gson failures go to the caller.
    if (json == null || json.isEmpty()) return null;
    Gson gson = new Gson();
    try {
      WrapSubscription wrapSubscription = gson.fromJson(json, WrapSubscription.class);
      return wrapSubscription;
    } catch (JsonSyntaxException e) {
      Log.e(TAG, "Json Syntax Exception", e);
      return null;
    }
  }
}
