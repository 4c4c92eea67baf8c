/*
 * Swaps the shared reference to a new scope on the catalog's IO dispatcher after cancelling any
 * previous scope.
 */
package com.normetra.mobile.contentful.strings

import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

private fun CountryScopeReset(
    scope: Ref.ObjectRef<CoroutineScope>,
    impl: ContentfulStringCatalogImpl,
    country: SsCountry
) {
    scope.element?.cancel()
    // With SupervisorJob, a failing child does not cancel its sibling jobs.
    scope.element = CoroutineScope(impl.ioDispatcher + SupervisorJob())
}
