// Stand-in for SuperSLiM's linear section layout manager (com.tonicartos:superslim, not served):
// the id that marks a section as a plain vertical list in LayoutManager.LayoutParams.
package com.tonicartos.superslim;

public final class LinearSLM {
    public static final String ID = "linear";

    private LinearSLM() {
    }
}
