// Stand-in for koinNavGraphViewModel of Koin's navigation module (io.insert-koin:koin-androidx-navigation:
// 4.x is not served; 3.2.0, which is, calls Koin 3 internals). Built on Koin 4.1's own
// Fragment.viewModel: the view model is owned by the back-stack entry of the navigation graph
// navGraphId, so the fragments of that graph share it.
package org.koin.androidx.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

inline fun <reified VM : ViewModel> Fragment.koinNavGraphViewModel(
    @IdRes navGraphId: Int,
    qualifier: Qualifier? = null,
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline parameters: ParametersDefinition? = null,
): Lazy<VM> = viewModel<VM>(
    qualifier = qualifier,
    ownerProducer = { findNavController().getBackStackEntry(navGraphId) },
    extrasProducer = extrasProducer,
    parameters = parameters,
)
