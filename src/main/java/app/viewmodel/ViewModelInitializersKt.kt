/*
 * addInitializer registers a creator under its reified view model class; buildInitializers applies
 * the block to a new builder and returns the factory it builds.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

internal inline fun <reified VM : ViewModel> ViewModelInitializerBuilder.addInitializer(
    noinline initializer: (CreationExtras) -> VM,
) {
    add(VM::class, initializer)
}

internal fun buildInitializers(
    init: ViewModelInitializerBuilder.() -> Unit,
): ViewModelProvider.Factory {
    val builder = ViewModelInitializerBuilder().apply(init)
    return builder.build()
}
