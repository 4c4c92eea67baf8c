package com.normetra.mobile.data.retrofit;

import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.mediatorservice.MediatorRestService;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.java.KoinJavaComponent;

/**
 * Static access to the REST services for the older Java screens and managers. The services are
 * the ones that the network layer builds in its Koin scope "network-scope-id" (NetworkModule), so
 * the scope must be open (signed in) before the first call; Koin throws otherwise.
 */
public final class NormeTraRestClient {

    private static final String NETWORK_SCOPE_ID = "network-scope-id";

    private NormeTraRestClient() {
    }

    public static NormeTraRestService getService() {
        return fromNetworkScope(NormeTraRestService.class);
    }

    public static SsAppHubRestService getAppHubRestService() {
        return fromNetworkScope(SsAppHubRestService.class);
    }

    public static MediatorRestService getMediatorRestService() {
        return fromNetworkScope(MediatorRestService.class);
    }

    private static <T> T fromNetworkScope(Class<T> type) {
        return KoinJavaComponent.getKoin()
                .getScope(NETWORK_SCOPE_ID)
                .get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }
}
