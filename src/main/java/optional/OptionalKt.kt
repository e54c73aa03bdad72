package optional

import java.util.Optional

/**
 * Returns a [Sequence] containing the value of this [Optional] if present.
 *
 * Sample usage:
 *
 * ```
 * val x = Optional.of(42).asSequence // sequenceOf(42)
 * val y = Optional.empty<Int>().asSequence // emptySequence<Int>()
 * ```
 *
 * @see Optional.stream
 */
@SinceKotlin("1.8")
public val <T : Any> Optional<out T>.asSequence: Sequence<T>
    /**
     * Java callers see this getter as asSequence(), not getAsSequence(), so renaming the JvmName
     * breaks them. The value is taken once, when the property is read, not when the sequence is
     * iterated.
     */
    @JvmName("asSequence")
    public get() = if (isPresent) sequenceOf(get()) else emptySequence()

/**
 * Returns the value of this [Optional] if present, or [default] otherwise.
 *
 * Sample usage:
 *
 * ```
 * val x = Optional.of(1).getOrElse(2) // 1
 * val y = Optional.empty<Int>().getOrElse(2) // 2
 * ```
 *
 * @see Optional.orElse
 */
@SinceKotlin("1.8")
public infix fun <T : Any> Optional<out T>.getOrElse(default: T): T =
  if (isPresent) get() else default

/**
 * Returns the value of this [Optional] if present, or computes and returns [defaultValue] otherwise.
 *
 * Sample usage:
 *
 * ```
 * val x = Optional.of(1).getOrElseGet { 2 } // 1
 * val y = Optional.empty<Int>().getOrElseGet { 2 } // 2
 * ```
 *
 * @see Optional.orElseGet
 */
@SinceKotlin("1.8")
public infix fun <T : Any> Optional<out T>.getOrElseGet(defaultValue: () -> T): T =
  if (isPresent) get() else defaultValue()

/**
 * Returns the value of this [Optional] if present, or `null` otherwise.
 *
 * ```
 * val x = Optional.of(42).orNull // 42
 * val y = Optional.empty<Int>().orNull // null
 * ```
 *
 * @see Optional.orElse
 */
@SinceKotlin("1.8")
public val <T : Any> Optional<T>.orNull: T?
    @JvmName("getOrNull")
    public get() = orElse(null)

/**
 * Appends the value of this [Optional], if present, to the provided [destination] [MutableCollection]
 * and returns [destination].
 *
 * Sample usage:
 *
 * ```
 * val x: MutableCollection<String> = Optional.of("foo").toCollection(mutableListOf())
 * val y: MutableCollection<String> = Optional.empty<String>().toCollection(mutableListOf())
 * ```
 */
@SinceKotlin("1.8")
public infix fun <T : Any, C> Optional<T>.toCollection(destination: C): C where C : MutableCollection<in T> =
  if (isPresent) destination.apply { add(get()) }
  else destination

/**
 * Returns this [Optional] as a [List] of 1 element, or returns an empty list.
 *
 * Sample usage:
 *
 * ```
 * listOf(42) == Optional.of(42).asList
 * listOf<Int>() == Optional.empty<Int>().asList
 * ```
 */
@SinceKotlin("1.8")
public val <T : Any> Optional<out T>.asList: List<T>
    /**
     * Java callers see this getter as toList(), not getAsList(). The result holds at most one
     * element, and an empty Optional gives an empty list, never null.
     */
    @JvmName("toList")
    public get() = if (isPresent) listOf(get()) else emptyList()

/**
 * Returns this [Optional] as a [Set] of 1 element, or returns an empty set.
 *
 * Sample usage:
 *
 * ```
 * setOf(42) == Optional.of(42).asSet
 * setOf<Int>() == Optional.empty<Int>().asSet
 * ```
 */
@SinceKotlin("1.8")
public val <T : Any> Optional<out T>.asSet: Set<T>
    /**
     * Java callers see this getter as toSet(), not getAsSet(). The result holds at most one
     * element, and an empty Optional gives an empty set, never null.
     */
    @JvmName("toSet")
    public get() = if (isPresent) setOf(get()) else emptySet()
