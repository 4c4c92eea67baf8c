/*
 * Defines the Koin qualifier for the image loader used with Contentful content.
 */
package com.normetra.mobile.contentful

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

val CONTENTFUL_IMAGE_LOADER: Qualifier = named("contentful-image-loader")
