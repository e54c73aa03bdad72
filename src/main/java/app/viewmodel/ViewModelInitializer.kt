package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Initializer for a specific class.
 *
 * Holds the view model class together with the function that creates it from [CreationExtras];
 * used by [ViewModelInitializerFactory].
 */
internal class ViewModelInitializer<T : ViewModel>(
    internal val clazz: Class<T>,
    internal val initializer: (CreationExtras) -> T,
)
