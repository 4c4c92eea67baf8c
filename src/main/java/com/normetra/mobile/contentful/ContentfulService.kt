/*
 * Declares the suspending contract for loading a screen's content model by screen id and turning
 * asset ids into assets, listing for each method the exceptions callers must handle.
 */
package com.normetra.mobile.contentful

import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulMissingDataException
import com.normetra.mobile.contentful.model.ContentfulModel
import com.normetra.mobile.network.common.exceptions.ParseException
import java.io.IOException

interface ContentfulService {
    @Throws(IOException::class, ParseException::class, ContentfulMissingDataException::class)
    suspend fun loadModel(screenId: String): ContentfulModel?

    @Throws(IOException::class, ParseException::class)
    suspend fun getAssetsById(assetIds: List<String>): List<ContentfulAsset>
}
