/*
 * Pairs each creation lambda with its view-model's Java class and hands the list, in insertion
 * order, to one factory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Collects [ViewModelInitializer]s, in the order they are added, for a
 * [ViewModelInitializerFactory].
 */
internal class ViewModelInitializerBuilder {
    private val initializers = mutableListOf<ViewModelInitializer<*>>()

    fun <T : ViewModel> add(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    /**
     * toTypedArray copies the list, so initializers added after build do not reach the returned
     * factory.
     */
    fun build(): ViewModelProvider.Factory = ViewModelInitializerFactory(*initializers.toTypedArray())
}
