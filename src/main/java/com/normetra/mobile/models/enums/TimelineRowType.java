package com.normetra.mobile.models.enums;

/**
 * The type of a timeline row
 */
public enum TimelineRowType {
    /**
     * Title row
     */
    HEADER,
    /**
     * Placeholder row
     */
    PLACEHOLDER,
    /**
     * Content row
     */
    CONTENT
}
