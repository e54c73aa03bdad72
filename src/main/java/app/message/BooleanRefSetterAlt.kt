/*
 * Writes each received boolean into the shared Ref.BooleanRef, so the last call wins.
 */
package app.message

import kotlin.jvm.internal.Ref

private class BooleanRefSetterAlt(private val flag: Ref.BooleanRef) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        flag.element = value
    }
}
