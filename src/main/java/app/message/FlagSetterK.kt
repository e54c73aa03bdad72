/*
 * Callback that writes each Boolean it receives into the shared flag reference.
 */
package app.message

import kotlin.jvm.internal.Ref

class FlagSetterK(private val flag: Ref.BooleanRef): (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        flag.element = value
    }
}
