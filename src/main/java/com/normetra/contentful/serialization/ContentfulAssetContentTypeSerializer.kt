/*
 * Configures EnumStringSerializer for ContentfulAsset.ContentType with all its entries and Unknown
 * as the default value.
 */
package com.normetra.contentful.serialization

import com.normetra.bleak.bleservice.mockingbird.EnumStringSerializer
import com.normetra.contentful.ContentfulAsset

internal class ContentfulAssetContentTypeSerializer : EnumStringSerializer<ContentfulAsset.ContentType>(
    entries = ContentfulAsset.ContentType.entries,
    defaultValue = ContentfulAsset.ContentType.Unknown,
)
