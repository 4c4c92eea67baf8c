package com.normetra.mobile.models;

/**
 * Maps each backend environment to a short code and builds two host names from it.
 */
public enum ObiwanEnvironment {
    PRODUCTION("prd"),
    QA("qa"),
    STAGE("stg");

    private final String env;

    ObiwanEnvironment(String env) {
        this.env = env;
    }

    public String getEnv() {
        return env;
    }

    public String getObiwanA() {
        // Production uses the bare host name, while other environments put their code after the
        // first label, so QA inserts "qa".
        if (this == PRODUCTION) {
            return "bb1.alarmhub.example";
        } else {
            return "bb1." + env + ".alarmhub.example";
        }
    }

    public String getObiwanB() {
        if (this == PRODUCTION) {
            return "bb2.alarmhub.example";
        } else {
            return "bb2." + env + ".alarmhub.example";
        }
    }
}
