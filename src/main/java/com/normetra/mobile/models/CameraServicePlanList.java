/*
 * Wraps a list of camera plans with lookup by SKU. The constructor stores the caller's list
 * itself, not a copy, so addAll changes that same list and fails if the list cannot be modified.
 */
package com.normetra.mobile.models;

import java.util.ArrayList;
import java.util.List;

public class CameraServicePlanList {

    private List<CameraServicePlan> cameraServicePlans = new ArrayList<>();

    public CameraServicePlanList(List<CameraServicePlan> cameraServicePlans) {
        this.cameraServicePlans = cameraServicePlans;
    }

    public int getSize() {
        return cameraServicePlans.size();
    }

    public void addAll(List<CameraServicePlan> cameraServicePlans) {
        this.cameraServicePlans.addAll(cameraServicePlans);
    }

    /**
     * Linear scan that returns the first plan whose SKU matches, or null if none does. A plan with
     * a null SKU throws NullPointerException when it is reached.
     */
    public CameraServicePlan getPlanBySku(String sku) {
        for (CameraServicePlan p : cameraServicePlans){
            if (p.getPlanSku().equals(sku)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // One line per plan, each ending in a newline; an empty list yields an empty string.
        String values = "";

        for (CameraServicePlan cameraServicePlan : cameraServicePlans) {
            values += cameraServicePlan.toString() + "\n";
        }

        return values;
    }
}
