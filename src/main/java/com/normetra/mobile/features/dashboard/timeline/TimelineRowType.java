/*
 * Row kinds. Rows with equal times sort HEADER, CONTENT, PLACEHOLDER, not in declaration order.
 */
package com.normetra.mobile.features.dashboard.timeline;

public enum TimelineRowType {
    HEADER,
    PLACEHOLDER,
    CONTENT,
}
