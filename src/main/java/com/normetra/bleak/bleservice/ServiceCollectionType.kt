/*
 * Two tags, FIRST and ALL, used to label a ServiceCollection.
 */
package com.normetra.bleak.bleservice

enum class ServiceCollectionType {
    FIRST,
    ALL,
}
