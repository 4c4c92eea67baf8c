/*
 * Holds the offered service plans and finds one of them by plan type.
 */
package com.normetra.mobile.models.network.responses;

import com.normetra.mobile.models.ServicePlan;

import java.util.List;

public class PlanOptionsResponse {

    List<ServicePlan> servicePlans;

    public List<ServicePlan> getPlans() {
        return servicePlans;
    }

    /**
     * Scans the list in order and returns the first plan whose getPlan is the same reference as
     * planType, or null when none matches.
     */
    public ServicePlan getServicePlanByType(ServicePlan.ServicePlanType planType) {
        for (ServicePlan plan : servicePlans) {
            if (plan.getPlan() == planType) {
                return plan;
            }
        }
        return null;
    }

}
