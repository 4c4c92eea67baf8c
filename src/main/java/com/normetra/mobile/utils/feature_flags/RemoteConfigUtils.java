/*
 * Exposes remote-config flags and values through static methods backed by one shared
 * RemoteConfigRepository. Every getter goes through repository(), so setRepository must run before
 * the first read. Until it does, each call throws a NullPointerException with the message
 * "RemoteConfigUtils not initialized". Methods that take an SsCountry first convert it with
 * toCommon before asking the repository.
 */
package com.normetra.mobile.utils.feature_flags;

import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.config.model.AlarmAlertsDialogRemoteValue;
import com.normetra.mobile.config.model.AserPollingTimeoutValues;
import com.normetra.mobile.config.model.IgnoredLockFirmwareVersions;
import com.normetra.mobile.data.models.extensions.SsCountryExtKt;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;

import java.time.Duration;
import java.util.Objects;

/**
 * @deprecated Use an injected RemoteConfigRepository instead.
 */
@Deprecated
public class RemoteConfigUtils {
    /**
     * This is process-wide state. Calling setRepository again replaces it, and later reads then go
     * to the new repository.
     */
    private static RemoteConfigRepository sRepository;

    private RemoteConfigUtils(){
        // Prevent instantiation as this class only contains static methods.
    }

    public static void setRepository(RemoteConfigRepository repository) {
        sRepository = repository;
    }

    /**
     * Fails fast with a named message instead of a bare null dereference deeper inside a getter.
     */
    private static RemoteConfigRepository repository() {
        return Objects.requireNonNull(sRepository, "RemoteConfigUtils not initialized");
    }

    /**
     * The country is converted to the repository's common country type before the lookup.
     */
    public static boolean isOrangeEnabled(SsCountry country) {
        return repository().isOrangeEnabled(SsCountryExtKt.toCommon(country));
    }

    public static AserPollingTimeoutValues getBleWifiAserTimeoutValues() {
        return repository().getBleWifiAserTimeoutValues();
    }

    /**
     * Despite the "is" prefix, this returns the whole remote value object rather than a boolean.
     */
    public static AlarmAlertsDialogRemoteValue isAlarmAlertsDialogEnabled() {
        return repository().isAlarmAlertsDialogEnabled();
    }

    public static boolean isAlarmAlertsEnabled() {
        return repository().isAlarmAlertsEnabled();
    }

    /** The interactive alarm screen is open to everyone (its general-access flag). */
    public static boolean isInteractiveAlarmScreenEnabled() {
        return repository().isAlarmScreenGeneralAccessEnabled();
    }

    public static boolean isBrazeEnabled() {
        return repository().isBrazeEnabled();
    }

    public static boolean isLivePlayerPipEnabled() {
        return repository().isLivePlayerPipEnabled();
    }

    public static boolean areStunServersEnabled() {
        return repository().areStunServersEnabled();
    }

    public static boolean isRelaysTraversalEnforced() {
        return repository().isRelaysTraversalEnforced();
    }

    public static boolean isLoginLastAccessVisible() {
        return repository().isLoginLastAccessVisible();
    }

    public static boolean isUiEventLoggingEnabled() {
        return repository().isUiEventLoggingEnabled();
    }

    public static boolean isArmingConverterToScheduledEnable() {
        return repository().isArmingConverterToScheduledEnable();
    }

    public static boolean areTCPCandidatesEnabled() {
        return repository().areTCPCandidatesEnabled();
    }

    public static boolean isShieldMountAvailable() {
        return repository().isShieldMountAvailable();
    }

    public static IgnoredLockFirmwareVersions getIgnoredLockVersions() {
        return repository().getIgnoredLockVersions();
    }

    public static boolean isInvalidExtSerialBleSetupAllowed() {
        return repository().isInvalidExtSerialBleSetupAllowed();
    }

    /**
     * The Duration comes from a helper that receives the repository, so the same initialization
     * rule applies here.
     */
    public static Duration getBaseStationBLEScanDuration() {
        return RemoteConfigUtilsHelperKt.javaBaseStationBLEScanDuration(repository());
    }

    /**
     * Works the same way as the scan duration: the report delay is read through the helper from
     * the shared repository.
     */
    public static Duration getBaseStationBLEScanReportDelayDuration() {
        return RemoteConfigUtilsHelperKt.javaBaseStationBLEScanReportDelayDuration(repository());
    }

    /**
     * Like isOrangeEnabled, this converts the country before asking the repository.
     */
    public static boolean isDeviceSetupContentfulEnabled(SsCountry country) {
        return repository().isDeviceSetupContentfulEnabled(SsCountryExtKt.toCommon(country));
    }
}
