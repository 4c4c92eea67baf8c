/*
 * Instruction tips, each pairing a string resource for its name with a drawable for its icon.
 */
package com.normetra.mobile.models.enums;

import com.normetra.mobile.R;

public enum InstructionTip {
    CAT(R.string.cat, R.drawable.ic_cat),
    DOG(R.string.dog, R.drawable.ic_dog);

    private final int nameRes;

    private final int iconRes;

    InstructionTip(int nameRes, int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Both constants return an empty string; the null below is reached only by a constant without
     * a case.
     */
    public String getAnalyticsTypeParamValue() {
        switch (this) {
            case CAT:
                return "";
            case DOG:
                return "";
        }
        return null;
    }

}
