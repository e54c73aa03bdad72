package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Factory class for view models.
 *
 * Initializers are put into it with [ViewModelInitializerBuilder]. They should have class matching to each
 * model to store in this factory. When several initializers match, the last one wins.
 */
internal class ViewModelInitializerFactory(vararg val initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null
        // Scans every initializer without stopping, so the last exact class match wins; a subclass
        // or superclass never matches.
        initializers.forEach {
            if (it.clazz == modelClass) {
                viewModel = it.initializer(extras) as? ViewModel
            }
        }
        @Suppress("UNCHECKED_CAST")
        return (viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")) as T
    }
}
