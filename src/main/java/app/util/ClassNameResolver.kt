package app.util

/**
 * Gives the name a store class is cached under in a room's store map.
 */
object ClassNameResolver {
    @JvmStatic
    fun resolveName(storeMap: Any?, storeClass: Class<*>, description: String): String {
        return storeClass.name
    }
}
