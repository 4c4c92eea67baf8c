/*
 * Models one subscription as read from JSON: account ids, status, plan, billing, location with its
 * system, and auto-activation state. Several getters turn a missing value into a default (USD, US,
 * 0, 0.00, BillInterval.UNKNOWN, false). equals and hashCode compare through those getters, so for
 * currency, upgradeStatus, pinUnlocked, country and price a missing value counts as equal to its
 * default. hasBaseStation, isActive and isActiveAndMonitoring ask status, while the deprecated
 * camera helpers walk the camera list of location's system. The copy constructor passes location
 * through SsLocation's own copy constructor and shares every other reference.
 */
package com.normetra.mobile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.SsAutoActivation;
import com.normetra.mobile.models.enums.BillInterval;
import com.normetra.mobile.models.enums.Monitoring;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.enums.SsCountry;
import com.normetra.mobile.models.enums.SsCurrency;
import com.normetra.mobile.utils.Utility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SsSubscription extends MetaData {
    @Expose
    @SerializedName("uid")
    private Long uid;

    @Expose
    @SerializedName("sid")
    private String sid;

    @Expose
    @SerializedName("currency")
    private SsCurrency currency;

    @Expose
    @SerializedName("activated")
    private long activated;

    @Expose
    @SerializedName("status")
    private Sstatus status;

    private Integer upgradeStatus;

    @Expose
    @SerializedName("pinUnlocked")
    private Boolean pinUnlocked;

    @Expose
    @SerializedName("location")
    private SsLocation location;

    @Expose
    @SerializedName("country")
    private SsCountry country;

    @Expose
    @SerializedName("features")
    private SsFeatures features;

    @Expose
    @SerializedName("subscriptionFeatures")
    private SubscriptionFeatures subscriptionFeatures;

    @Expose
    @SerializedName("planName")
    private String planName;

    @Expose
    @SerializedName("planSku")
    private String planSku;

    @Expose
    @SerializedName("creditCard")
    private SsCreditCard creditCard;

    /**
     * Boxed so that an absent billDate stays null. getBillDate then reports 0, but equals compares
     * this raw field, so null and 0 are not equal there.
     */
    @Expose
    @SerializedName("billDate")
    private Long mBillDate;

    @Expose
    @SerializedName("billInterval")
    private BillInterval billInterval;
    
    @SerializedName(alternate = {"punUnlockedBy"}, value = "unlockedBy")
    private UnlockMethod unlockedBy;

    @SerializedName("price")
    private BigDecimal price;

    @SerializedName("autoActivation")
    private SsAutoActivation autoActivation;

    public Long getUid() {
        return uid;
    }

    public void setUid(long uid){
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    public SsCurrency getCurrency() {
        return currency == null ? SsCurrency.USD : currency;
    }

    public String getPlanSku() {
        return planSku;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getActivated() {
        return activated;
    }

    public void setActivated(long activated) {
        this.activated = activated;
    }

    public Sstatus getStatus() {
        return status;
    }

    public void setStatus(Sstatus status) {
        this.status = status;
    }

    public Integer getUpgradeStatus() {
        return upgradeStatus == null ? 0 : upgradeStatus;
    }

    public void setUpgradeStatus(Integer upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public boolean isPinUnlocked() {
        // Reports false when "pinUnlocked" was absent.
        return Boolean.TRUE.equals(pinUnlocked);
    }

    public void setPinUnlocked(boolean pinUnlocked) {
        this.pinUnlocked = pinUnlocked;
    }

    public BigDecimal getPrice() {
        // Returns a fresh 0.00 for a missing price. BigDecimal.equals also compares scale, so in
        // equals a missing price matches a stored 0.00 but not a stored 0 or 0.0.
        return price == null ? new BigDecimal("0.00") : price;
    }

    public SsLocation getLocation() {
        return location;
    }

    public void setLocation(SsLocation location) {
        this.location = location;
    }

    public SsCountry getCountry() {
        return country == null ? SsCountry.US : country;
    }

    public void setCountry(SsCountry country) {
        this.country = country;
    }

    @Deprecated
    public SsFeatures getFeatures() {
        return features;
    }
    
    @Deprecated
    public void setFeatures(SsFeatures features) {
        this.features = features;
    }

    public SubscriptionFeatures getSubscriptionFeatures() {
        return subscriptionFeatures;
    }

    public void setSubscriptionFeatures(SubscriptionFeatures subscriptionFeatures) {
        this.subscriptionFeatures = subscriptionFeatures;
    }
                
    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public SsCreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(SsCreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public long getBillDate() {
        // Reports 0 when "billDate" was absent.
        return mBillDate == null ? 0L : mBillDate;
    }

    public void setBillDate(long billDate) {
        this.mBillDate = billDate;
    }

    public BillInterval getBillInterval() {
        return billInterval == null ? BillInterval.UNKNOWN : billInterval;
    }

    public UnlockMethod getUnlockedBy() {
        return unlockedBy;
    }

    public void setUnlockedBy(UnlockMethod unlockedBy) {
        this.unlockedBy = unlockedBy;
    }

    public SsAutoActivation getAutoActivation() {
        return autoActivation;
    }

    public void setAutoActivation(SsAutoActivation autoActivation) {
        this.autoActivation = autoActivation;
    }

    /**
     * True whenever an autoActivation object is present, whatever its status.
     * isMissingPoliceDispatch narrows this to a status other than SUCCESS.
     */
    public boolean isPreactivated() {
        return autoActivation != null;
    }

    public enum UnlockMethod {
        @SerializedName("")
        NONE,
        @SerializedName("bluetooth")
        BLUETOOTH,
        @SerializedName("pin")
        PIN,
        @SerializedName("both")
        BOTH
    }

    /**
     * Prints raw fields, so a missing value shows as null rather than its getter default.
     * currency, activated, planSku, billInterval, price, subscriptionFeatures and autoActivation
     * are left out.
     */
    @Override
    public String toString() {
        return "SsSubscription{" +
                "uid=" + uid +
                ", sid='" + sid + '\'' +
                ", Status=" + status +
                ", upgradeStatus=" + upgradeStatus +
                ", pinUnlocked=" + pinUnlocked +
                ", location=" + location +
                ", country=" + country +
                ", features=" + features +
                ", planName='" + planName + '\'' +
                ", creditCard=" + creditCard +
                ", mBillDate=" + mBillDate +
                ", unlockedBy=" + unlockedBy +
                '}';
    }

    /**
     * Delegates parsing to MetaData.fromJson with this class and casts the result back.
     */
    public static SsSubscription fromJson(String json) {
        return (SsSubscription) MetaData.fromJson(json, SsSubscription.class);
    }

    @Deprecated
    public List<String> getCameraUuidList() {
        // Returns a new empty list when location, its system or its camera list is null, so
        // callers can iterate without checks. Otherwise it returns one uuid per camera in list
        // order, with duplicates kept.
        List<String> cams = new ArrayList<String>();
        if (location == null || location.getSystem() == null || location.getSystem().getCameras() == null) {
            return cams;
        }

        for (SsCamera cam : this.location.getSystem().getCameras()) {
            cams.add(cam.getUuid());
        }

        return cams;
    }

    @Deprecated
    public int getCameraIndex(String uuid) {
        List<String> uuids = this.getCameraUuidList();
        // indexOf gives -1 both when the uuid is not in the list and when the list is empty
        // because location data is missing.
        int index = uuids.indexOf(uuid);
        return index;
    }

    @Deprecated
    public SsCamera getCameraByUuid(String uuid) {
        // Unlike getCameraUuidList, this walks the cameras with no null checks, so location,
        // system, the camera list and each camera's uuid must all be present. It returns the first
        // match, or null when none matches.
        for (SsCamera cam : this.location.getSystem().getCameras()) {
            if ( cam.getUuid().equals(uuid)) {
                return cam;
            }
        }

        return null;
    }

    @Deprecated
    public List<SsCamera> getCamerasByModel(SsCameraModel model) {
        if ( location == null || location.getSystem() == null) {
            return new ArrayList<SsCamera>();
        }
        return this.location.getSystem().getCamerasByModel(model);
    }

    public SsSubscription() {
        // Starts with a new SsLocation, so location is non-null on objects built here.
        this.location = new SsLocation();
    }

    public SsSubscription(SsSubscription other) {
        this.uid = other.uid;
        this.sid = other.sid;
        this.currency = other.currency;
        this.activated = other.activated;
        this.status = other.status;
        this.upgradeStatus = other.upgradeStatus;
        this.pinUnlocked = other.pinUnlocked;
        // Only location goes through a copy constructor. features, creditCard, autoActivation and
        // the other object fields are shared with other, so changes made inside them show in both
        // objects.
        this.location = new SsLocation(other.location);
        this.features = other.features;
        this.subscriptionFeatures = other.subscriptionFeatures;
        this.planName = other.planName;
        this.planSku = other.planSku;
        this.creditCard = other.creditCard;
        this.mBillDate = other.mBillDate;
        this.billInterval = other.billInterval;
        this.unlockedBy = other.unlockedBy;
        this.country = other.country;
        this.price = other.price;
        this.autoActivation = other.autoActivation;
    }

    /**
     * hasBaseStation, isActive and isActiveAndMonitoring call status directly, so status must be
     * set before any of them runs.
     */
    public boolean hasBaseStation() {
        return status.hasBaseStation();
    }

    public boolean isActive() {
        return status.isActive();
    }

    public boolean isActiveAndMonitoring() {
        return status.isActive() && status.getMonitoring() != Monitoring.NONE;
    }

    /**
     * True when the police dispatch setup of an active, monitored subscription isn't complete
     */
    public boolean isMissingPoliceDispatch() {
        // A null autoActivation makes this false, so a subscription without auto activation never
        // reports missing dispatch. Example: a failed activation with an active, monitored status
        // and lStatus 0 gives true, while lStatus 1 gives false.
        boolean autoActivationNotSuccessful =  autoActivation != null &&
                autoActivation.getStatus() != SsAutoActivation.Status.SUCCESS;
        // Evaluation stops early: isActiveAndMonitoring and location are only read once auto
        // activation is known to have failed. A negative or not-uploaded (0) status counts.
        return autoActivationNotSuccessful && isActiveAndMonitoring() && location.getLStatus() <= 0;
    }

    /**
     * True when the system contains a cam whose camera subscription is not enabled
     */
    @Deprecated
    public boolean hasNonSubscribedCameras() {
        // Uses the same null chain as getCameraUuidList but answers false when no camera data
        // exists. Each camera must return a non-null camera subscription.
        if (getLocation() == null || getLocation().getSystem() == null || getLocation().getSystem().getCameras() == null) {
            return false;
        }

        for (SsCamera cam : getLocation().getSystem().getCameras()) {
            if (!cam.getCameraSubscription().isEnabled()) {
                return true;
            }
        }

        return false;
    }

    public boolean isPendingBSAppSetup() {
        // Compares the plan SKU with the literal NEWUSER. hasBaseStation runs first, so status
        // must be non-null even when the SKU differs.
        return hasBaseStation() && Utility.equals(getPlanSku(), "NEWUSER");
    }

    @Deprecated
    public boolean hasBatteryPoweredCam() {
        // Walks the camera list with no null guards, so location, system, cameras and each
        // camera's model must be present. It returns true at the first BATTERY_OUTDOOR camera.
        for (SsCamera cam : getLocation().getSystem().getCameras()) {
            if (cam.getModel().equals(SsCameraModel.BATTERY_OUTDOOR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares most fields through their getters, so defaults count: a null currency equals USD, a
     * null pinUnlocked equals false, and a null country equals US. features, subscriptionFeatures
     * and billInterval play no part in the comparison.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than a class check, so an instance of a subclass can equal an
        // SsSubscription.
        if (!(o instanceof SsSubscription)) {
            return false;
        }
        final SsSubscription that = (SsSubscription) o;
        return getActivated() == that.getActivated() && Objects.equals(getUid(), that.getUid())
                && Objects.equals(getSid(), that.getSid()) && getCurrency() == that.getCurrency()
                && Objects.equals(status, that.status) && Objects.equals(getUpgradeStatus(), that.getUpgradeStatus())
                && Objects.equals(isPinUnlocked(), that.isPinUnlocked()) && Objects
                .equals(getLocation(), that.getLocation()) && Objects.equals(getPlanName(), that.getPlanName())
                && Objects.equals(getPlanSku(), that.getPlanSku()) && Objects
                .equals(getCreditCard(), that.getCreditCard()) && Objects.equals(mBillDate, that.mBillDate)
                && getUnlockedBy() == that.getUnlockedBy() && getCountry() == that.getCountry() && Objects
                .equals(getPrice(), that.getPrice()) && Objects.equals(getAutoActivation(), that.getAutoActivation());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields and defaults as equals so equal objects get equal hashes;
        // isPinUnlocked reports false here when pinUnlocked is null.
        return Objects
                .hash(getUid(), getSid(), getCurrency(), getActivated(), getStatus(), getUpgradeStatus(), isPinUnlocked(),
                        getLocation(), getPlanName(), getPlanSku(), getCreditCard(), mBillDate, getUnlockedBy(),
                        getCountry(), getPrice(), getAutoActivation());
    }
}
