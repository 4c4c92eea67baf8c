// Stand-in for the entry class of the Mopinion web feedback SDK (com.mopinion.mopinionsdkweb.Mopinion),
// which is not in the tree and cannot be had (JitPack only). A plain stand-in: it keeps the data set for the next
// event and forwards nothing (no feedback service is reachable).
package com.mopinion.mopinionsdkweb;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Mopinion {
    private final Context context;
    private final String deploymentId;
    private final Map<String, String> data = new LinkedHashMap<>();
    private String lastEvent;

    public Mopinion(Context context, String deploymentId) {
        this.context = context;
        this.deploymentId = deploymentId;
    }

    public void data(String key, String value) {
        data.put(key, value);
    }

    public void event(String eventName) {
        lastEvent = eventName;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    public String getLastEvent() {
        return lastEvent;
    }
}
