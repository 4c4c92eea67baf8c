/*
 * Turns section documents, article documents, icon assets and location-supported features into a
 * learning-center catalog flow. Section and article lists are shared eagerly in the external scope
 * and combined. Each pair of lists becomes a bundle holding an icon-id to URL map fetched from
 * Contentful, and the bundle starts empty until the first pair arrives. Each bundle, together with
 * the latest supported features, is parsed into a Catalog: only displayable sections are kept,
 * articles go under their parent sections, subsections are nested, and top-level sections are
 * sorted by index.
 */
package com.normetra.mobile.features.learning_center

import com.normetra.mobile.contentful.ContentfulService
import com.normetra.mobile.core.repositories.BuildFlavorRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

class LearningCenterRepositoryImpl(
    private val contentfulService: ContentfulService,
    private val learningCenterDocumentRepository: LearningCenterDocumentRepository,
    supportedFeatureRepository: SupportedFeatureRepository,
    private val buildFlavorRepository: BuildFlavorRepository,
    private val externalScope: CoroutineScope
) : LearningCenterRepository {

    private val sectionsCollection: SharedFlow<List<RemoteDocument>>
        get() = learningCenterDocumentRepository.sectionsCollection().shareIn(externalScope, SharingStarted.Eagerly)

    private val articlesCollection: SharedFlow<List<RemoteDocument>>
        get() = learningCenterDocumentRepository.articlesCollection().shareIn(externalScope, SharingStarted.Eagerly)

    private val docsAssetsBundle: Flow<DocAssetBundle> = sectionsCollection.combine(articlesCollection) { sectionDocs, articleDocs ->
        buildDocsAssetsBundle(sectionDocs, articleDocs)
    }.stateIn(externalScope, started = SharingStarted.Eagerly, DocAssetBundle())

    override fun getCatalog(): Flow<Catalog> = catalog

    private val catalog: Flow<Catalog> = docsAssetsBundle.combine(supportedFeatureRepository.getLocationSupportedFeatures()) { bundle, supportedFeatures ->
        parseTutorialCatalog(
            sectionDocs = bundle.sectionDocs,
            articleDocs = bundle.articleDocs,
            assets = bundle.assets,
            locationSupportedFeatures = supportedFeatures
        )
    }

    private suspend fun buildDocsAssetsBundle(sectionDocs: List<RemoteDocument>, articleDocs: List<RemoteDocument>): DocAssetBundle {
        // Collects icon ids from both lists, skipping documents with no data or with a non-string
        // iconId; the same id can appear more than once.
        val ids = sectionDocs.mapNotNull { it.data?.get("iconId") as? String } + articleDocs.mapNotNull { it.data?.get("iconId") as? String }
        val assets = try {
            contentfulService.getAssetsById(ids).associate { it.id to "${it.url}" }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        return DocAssetBundle(sectionDocs, articleDocs, assets)
    }

    /**
     * A debug-only item passes only in a debug build, so in a release build isDebugOnly = true
     * gives false whatever the location check returns.
     */
    private fun isDisplayable(
        locationSupportedFeatures: LocationSupportedFeatures,
        countries: List<SupportedCountry>,
        features: List<SupportedFeature>,
        isDebugOnly: Boolean
    ) = (!isDebugOnly || buildFlavorRepository.isDebugBuild) && locationSupportedFeatures.check(countries, features)

    @Suppress("NestedBlockDepth")
    private fun parseTutorialCatalog(
        sectionDocs: List<RemoteDocument>,
        articleDocs: List<RemoteDocument>,
        assets: Map<String, String>?,
        locationSupportedFeatures: LocationSupportedFeatures
    ): Catalog {
        // Groups section documents by path, keeping their input order, so one path can hold
        // several candidate documents.
        val sectionDocsByPath = buildMap<String, MutableList<RemoteDocument>> {
            sectionDocs.forEach { doc ->
                getOrPut(doc.path) { mutableListOf() }.add(doc)
            }
        }
        // For each path, the first document that converts and is displayable wins; a path with no
        // such document maps to null.
        val sectionsByPath = sectionDocsByPath.mapValues { (path, docs) ->
            docs.firstNotNullOfOrNull { d ->
                d.toSection(path, assets)?.takeIf {
                    isDisplayable(locationSupportedFeatures, it.countries, it.features, it.isDebugOnly)
                }
            }
        }.toMutableMap()
        // Articles whose parentPath has no displayable section are dropped, and the parent's list
        // is re-sorted by index after each add.
        articleDocs.forEach { doc ->
            val section = doc.parentPath?.let { sectionsByPath[it] }
            doc.toArticle(assets)?.takeIf {
                isDisplayable(locationSupportedFeatures, it.countries, it.features, it.isDebugOnly)
            }?.let {
                section?.articles?.add(it)
                section?.articles?.sortBy { article -> article.index }
            }
        }
        val subsectionPaths = mutableSetOf<String>()
        sectionDocs.forEach { doc ->
            val subsection = sectionsByPath[doc.path]
            val section = doc.parentSectionPath?.let { sectionsByPath[it] }
            // subsectionPaths.add returns false for a repeated path, so a subsection is nested
            // only once even when several documents share its path.
            if (subsection != null && section != null && subsectionPaths.add(doc.path)) {
                section.subsections.add(subsection)
                section.subsections.sortBy { it.index }
            }
        }

        // Built before subsections are removed, so this lookup keeps every displayable section,
        // nested ones included.
        val deepCopySectionsByPath = sectionsByPath.values.filterNotNull().associateBy { it.path }

        // Subsections are only listed under their parent section, not at the top level
        subsectionPaths.forEach { sectionsByPath.remove(it) }
        // Null entries and sections whose isEmpty() is true are left out of the top-level list.
        val sectionsToList = sectionsByPath.values.filter { it == null || !it.isEmpty() }.filterNotNull().sortedBy { it.index }

        return Catalog(sectionsToList, deepCopySectionsByPath)
    }
}
