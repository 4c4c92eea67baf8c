/*
 * Gson-mapped subscription record for a location, with getters that substitute defaults for absent
 * values: USD currency, US country, a 0.00 price, UNKNOWN bill interval, and zero for upgrade
 * status and bill date. Activity checks delegate to the Sstatus field, pre-activation checks read
 * the auto-activation block through getAutoActivationStatus, and isMissingPoliceDispatch combines
 * both with the location's L status. Both constructors give the object a location, which
 * getBaseStationSerial and isMissingPoliceDispatch call into directly. equals and hashCode cover
 * the same sixteen values, most of them read through the defaulting getters.
 */
package com.normetra.mobile.network.yodaservice.common;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.responses.MetaData;
import com.normetra.mobile.network.yodaservice.enums.BillInterval;
import com.normetra.mobile.network.yodaservice.enums.Monitoring;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.enums.SsCurrency;
import com.normetra.mobile.network.yodaservice.responses.SsAutoActivation;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * This data class represents the SS3Subscription object that is returned from the SsLocation object in Yoda.
 */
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
     * Boxed; equals and hashCode use this raw field, so a null and a 0 differ there even though
     * getBillDate reports both as 0.
     */
    @Expose
    @SerializedName("billDate")
    private Long mBillDate;

    /**
     * Accepts either "unlockedBy" or "punUnlockedBy" when reading; Gson writes the primary name
     * "unlockedBy".
     */
    @SerializedName(value = "unlockedBy", alternate = {"punUnlockedBy"})
    private UnlockMethod unlockedBy;

    @Expose
    @SerializedName("country")
    private SsCountry country;

    @SerializedName("price")
    private BigDecimal price;

    @Expose
    @SerializedName("location")
    private SsLocation location;

    @Expose
    @SerializedName("dispatcher")
    private SsSubscriptionDispatcher dispatcher;

    @Expose
    @SerializedName("billInterval")
    private BillInterval billInterval;

    @SerializedName("autoActivation")
    private SsAutoActivation autoActivation;

    public Long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    /**
     * This will return SsCurrency of the feature or USD in case is null.
     *
     * @return currency.
     */
    public SsCurrency getCurrency() {
        return currency == null ? SsCurrency.USD : currency;
    }

    public String getPlanSku() {
        return planSku;
    }

    public void setPlanSku(String planSku) {
        this.planSku = planSku;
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
        return (upgradeStatus == null) ? 0 : upgradeStatus;
    }

    public void setUpgradeStatus(Integer upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    /**
     * Reports false when the JSON lacked "pinUnlocked". The copy constructor, equals and hashCode
     * all call this getter.
     */
    public boolean isPinUnlocked() {
        return Boolean.TRUE.equals(pinUnlocked);
    }

    public void setPinUnlocked(boolean pinUnlocked) {
        this.pinUnlocked = pinUnlocked;
    }

    /**
     * A missing price reads as a new 0.00 with scale 2. BigDecimal.equals compares scale, so in
     * equals a parsed price of 0 does not match one reported as 0.00, though compareTo would treat
     * them as equal.
     */
    public BigDecimal getPrice() {
        return price == null ? new BigDecimal("0.00") : price;
    }

    public SsLocation getLocation() {
        return location;
    }

    public void setLocation(SsLocation location) {
        this.location = location;
    }

    /**
     * This will return SSCountry of the feature or US in case is null.
     *
     * @return country.
     */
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

    /**
     * Reports 0 when billDate was absent.
     */
    public long getBillDate() {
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


    /**
     * Null both when auto-activation is absent and when it carries no status; callers test
     * getAutoActivation separately to tell these cases apart.
     */
    private SsAutoActivation.Status getAutoActivationStatus(){
        return getAutoActivation()!=null ? getAutoActivation().getStatus() : null;
    }

    /**
     * Example: an auto-activation with a null status counts as pending, just like PENDING and
     * MISSING_INFO, while no auto-activation at all gives false.
     */
    public boolean isPendingPreActivation() {
            SsAutoActivation.Status autoActivationStatus = getAutoActivationStatus();
            return  getAutoActivation()!=null &&
                    (autoActivationStatus == null ||
                    autoActivationStatus == SsAutoActivation.Status.PENDING ||
                    autoActivationStatus == SsAutoActivation.Status.MISSING_INFO);
    }

    public boolean hasAllPreactivationInfo(){
        return getAutoActivation()!=null && getAutoActivation().locationCacheCanActivate();
    }

    // True only for the INVALID_ACCOUNT, INVALID_SERVICE or FAILURE status
    public boolean hasPreActivationFailed(){
        SsAutoActivation.Status autoActivationStatus = getAutoActivationStatus();
        return getAutoActivation()!=null &&
                (autoActivationStatus == SsAutoActivation.Status.INVALID_ACCOUNT ||
                autoActivationStatus == SsAutoActivation.Status.INVALID_SERVICE ||
                autoActivationStatus == SsAutoActivation.Status.FAILURE );
    }

    public void setAutoActivation(SsAutoActivation autoActivation) {
        this.autoActivation = autoActivation;
    }

    /**
     * Only tests that the auto-activation block exists, whatever its status, so a FAILURE entry
     * still counts as preactivated.
     */
    public boolean isPreactivated() {
        return this.autoActivation != null;
    }

    /**
     * Gson's enum handling turns an unlisted string into null rather than NONE, so getUnlockedBy
     * can return null.
     */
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
     * Wire values are the quoted strings. The dispatcher is copied and printed by toString but
     * takes no part in equals or hashCode.
     */
    public enum SsSubscriptionDispatcher {
        @SerializedName("rrms-wholesale") RAPID_RESPONSE_WHOLESALE,
        @SerializedName("rrms-internal") INTERNAL_MONITORING,
        @SerializedName("cops") COPS,
        @SerializedName("securitas") SECURITAS
    }

    /**
     * Prints raw fields, so null shows where getters would give defaults. Currency, activated,
     * planSku, price, billInterval, subscriptionFeatures and autoActivation are not included.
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
                ", dispatcher=" + dispatcher +
                '}';
    }

    public static SsSubscription fromJson(String json) {
        return (SsSubscription) MetaData.fromJson(json, SsSubscription.class);
    }

    /**
     * Gson invokes this no-arg constructor before filling fields, so a parsed subscription keeps
     * this empty location unless the JSON supplies a location value; an explicit null also
     * replaces it.
     */
    public SsSubscription() {
        this.location = new SsLocation(); // guarantee non null location
    }

    // Copy constructor; the location is copied, other members are shared
    public SsSubscription(SsSubscription subscription) {
        this.uid = subscription.uid;
        this.sid = subscription.sid;
        this.currency = subscription.currency;
        this.activated = subscription.activated;
        this.status = subscription.getStatus();
        this.upgradeStatus = subscription.upgradeStatus;
        // Read through the getter, so a null source value becomes false in the copy.
        this.pinUnlocked = subscription.isPinUnlocked();
        this.location = new SsLocation(subscription.location);
        this.features = subscription.features;
        this.subscriptionFeatures = subscription.subscriptionFeatures;
        this.planName = subscription.planName;
        this.planSku = subscription.planSku;
        this.creditCard = subscription.creditCard;
        this.mBillDate = subscription.mBillDate;
        this.unlockedBy = subscription.unlockedBy;
        this.country = subscription.country;
        this.price = subscription.price;
        this.dispatcher = subscription.dispatcher;
        this.billInterval = subscription.billInterval;
        this.autoActivation = subscription.autoActivation;
    }

    /**
     * Precondition: status is non-null, as it is dereferenced directly; the same holds for
     * isActive and isActiveAndMonitoring.
     */
    public boolean hasBaseStation() {
        return status.hasBaseStation();
    }

    /**
     * TODO: remove this duplicate method isActive
     * @return a boolean flag to indicate if the subscription is in a monitored state
     */
    public boolean isActive() {
        return status.isActive();
    }

    /**
     * An active status alone is not enough; its monitoring level must also be something other than
     * NONE.
     */
    public boolean isActiveAndMonitoring() {
        return status.isActive() && status.getMonitoring() != Monitoring.NONE;
    }

    /**
     * Prefers the location's account when it is non-null and non-empty, and otherwise falls back
     * to the auto-activation's fulfilled base station, which may itself be null. Example: an empty
     * account with auto-activation present returns the fulfilled serial; with no auto-activation,
     * the result is null.
     */
    public String getBaseStationSerial() {
        if (!TextUtils.isEmpty(getLocation().getAccount())) {
            return getLocation().getAccount();
        } else if (getAutoActivation() != null) {
            return getAutoActivation().getFulfilledBaseStation();
        } else {
            return null;
        }

    }

    /**
     * True when auto-activation is present but not SUCCESS, the subscription is active and
     * monitored, and the location's L status is negative or not uploaded (0).
     */
    public boolean isMissingPoliceDispatch() {
        // A null auto-activation status also passes the first check, since null differs from
        // SUCCESS.
        return this.autoActivation != null &&
                this.autoActivation.getStatus() !=
                        SsAutoActivation.Status.SUCCESS &&
                this.isActiveAndMonitoring() &&
                this.location.getLStatus() <= 0;
    }

    public SsSubscriptionDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * Most fields are compared through getters, so defaults count here: a null currency equals USD
     * and a null country equals US. Features, subscriptionFeatures, dispatcher and billInterval
     * take no part, and mBillDate is compared raw.
     */
    @Override
    public boolean equals(Object o) {

        boolean retVal = false;
        if (this == o) retVal = true;
        else if (!(o instanceof SsSubscription)) retVal = false;
        else {
            SsSubscription that = (SsSubscription) o;
            retVal = this.getActivated() == that.getActivated()
                    && Objects.equals(getUid(), that.getUid())
                    && Objects.equals(getSid(), that.getSid())
                    && getCurrency() == that.getCurrency()
                    && Objects.equals(status, that.status)
                    && Objects.equals(getUpgradeStatus(), that.getUpgradeStatus())
                    && Objects.equals(isPinUnlocked(), that.isPinUnlocked())
                    && Objects.equals(getLocation(), that.getLocation())
                    && Objects.equals(getPlanName(), that.getPlanName())
                    && Objects.equals(getPlanSku(), that.getPlanSku())
                    && Objects.equals(getCreditCard(), that.getCreditCard())
                    && Objects.equals(mBillDate, that.mBillDate)
                    && getUnlockedBy() == that.getUnlockedBy()
                    && getCountry() == that.getCountry()
                    && Objects.equals(getPrice(), that.getPrice())
                    && Objects.equals(getAutoActivation(), that.getAutoActivation());
        }
        return retVal;
    }

    @Override
    public int hashCode() {
        // Hashes the same sixteen values that equals compares, through the same getters, so equal
        // objects hash alike.
        return Objects.hash(getUid(), getSid(), getCurrency(), getActivated(), getStatus(), getUpgradeStatus(), isPinUnlocked(), getLocation(), getPlanName(), getPlanSku(), getCreditCard(), mBillDate, getUnlockedBy(), getCountry(), getPrice(), getAutoActivation());
    }
}
