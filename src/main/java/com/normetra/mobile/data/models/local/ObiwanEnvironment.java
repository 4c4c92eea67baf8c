/*
 * Holds an env value per environment and derives two backend host names from it: PRODUCTION
 * returns two fixed, distinct hosts, while every other constant appends one shared domain suffix
 * to env, so its A and B hosts are identical.
 */
package com.normetra.mobile.data.models.local;

/**
 * A simple enum that holds host names for different environments.
 */
public enum ObiwanEnvironment {
    PRODUCTION(""),
    QA(""),
    STAGE("");

    private final String env;

    ObiwanEnvironment(String env) {
        this.env = env;
    }

    public String getEnv() {
        return env;
    }

    public String getObiwanA() {
        return this == ObiwanEnvironment.PRODUCTION ? "bb1.backend.example" : env + ".backend.example";
    }

    public String getObiwanB() {
        return this == ObiwanEnvironment.PRODUCTION ? "bb2.backend.example" : env + ".backend.example";
    }
}
