package app.regex

import kotlin.text.MatchGroup
import kotlin.text.MatchGroupCollection
import kotlin.text.MatchNamedGroupCollection

/** Returns the group with the specified [name]; throws [UnsupportedOperationException] when this collection does not support named groups. */
@SinceKotlin("1.2")
public fun MatchGroupCollection.findGroupByName(name: String): MatchGroup? {
    // Only collections that also implement MatchNamedGroupCollection can look up names; any other
    // collection throws instead of returning null.
    val groupsByName = this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")

    return groupsByName[name]
}
