/*
 * A fixed-size group of values of their own types, from Zero to Ten. Built by the tuple functions.
 */
package dev.kursor.ktensorflow.pipeline

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi

@ExperimentalKTensorFlowApi
public sealed interface Tuple {

    public data object Zero : Tuple

    public data class One<T1>(public val first: T1) : Tuple

    public data class Two<T1, T2>(public val first: T1, public val second: T2) : Tuple

    public data class Three<T1, T2, T3>(public val first: T1, public val second: T2, public val third: T3) : Tuple

    public data class Four<T1, T2, T3, T4>(public val first: T1, public val second: T2, public val third: T3, public val fourth: T4) : Tuple

    public data class Five<T1, T2, T3, T4, T5>(public val first: T1, public val second: T2, public val third: T3, public val fourth: T4, public val fifth: T5) : Tuple

    public data class Six<T1, T2, T3, T4, T5, T6>(public val first: T1, public val second: T2, public val third: T3, public val fourth: T4, public val fifth: T5, public val sixth: T6) : Tuple

    public data class Seven<T1, T2, T3, T4, T5, T6, T7>(public val first: T1, public val second: T2, public val third: T3, public val fourth: T4, public val fifth: T5, public val sixth: T6, public val seventh: T7) : Tuple

    public data class Eight<T1, T2, T3, T4, T5, T6, T7, T8>(public val first: T1, public val second: T2, public val third: T3, public val fourth: T4, public val fifth: T5, public val sixth: T6, public val seventh: T7, public val eighth: T8) : Tuple

    public data class Nine<T1, T2, T3, T4, T5, T6, T7, T8, T9>(public val first: T1, public val second: T2, public val third: T3, public val fourth: T4, public val fifth: T5, public val sixth: T6, public val seventh: T7, public val eighth: T8, public val ninth: T9) : Tuple

    public data class Ten<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10>(public val first: T1, public val second: T2, public val third: T3, public val fourth: T4, public val fifth: T5, public val sixth: T6, public val seventh: T7, public val eighth: T8, public val ninth: T9, public val tenth: T10) : Tuple
}

/*
 * Factory functions build tuples of zero to ten values, each wrapping its arguments in the Tuple
 * subtype of matching arity. Arguments keep their positions. Overload resolution picks the
 * function by argument count, so callers never name a Tuple subtype. Type parameters are inferred
 * per argument, so mixed element types stay distinct. The zero-argument form returns the shared
 * Tuple.Zero object instead of creating a new value.
 */

/**
 * Tuple.Zero is referenced as a value, not constructed, so every call returns the same instance.
 */
@ExperimentalKTensorFlowApi
public fun tuple(): Tuple.Zero = Tuple.Zero

/**
 * Types are inferred from the argument, e.g. tuple("a") gives Tuple.One<String>.
 */
@ExperimentalKTensorFlowApi
public fun <T1> tuple(first: T1): Tuple.One<T1> = Tuple.One(first)

/**
 * Positions are preserved: tuple(a, b).first is a and .second is b.
 */
@ExperimentalKTensorFlowApi
public fun <T1, T2> tuple(first: T1, second: T2): Tuple.Two<T1, T2> = Tuple.Two(first, second)

@ExperimentalKTensorFlowApi
public fun <T1, T2, T3> tuple(
    first: T1,
    second: T2,
    third: T3
): Tuple.Three<T1, T2, T3> = Tuple.Three(first, second, third)

@ExperimentalKTensorFlowApi
public fun <T1, T2, T3, T4> tuple(
    first: T1,
    second: T2,
    third: T3,
    fourth: T4
): Tuple.Four<T1, T2, T3, T4> = Tuple.Four(first, second, third, fourth)

/**
 * Argument order maps directly to properties; in tuple(a, b, c, d, e), fifth is e.
 */
@ExperimentalKTensorFlowApi
public fun <T1, T2, T3, T4, T5> tuple(
    first: T1,
    second: T2,
    third: T3,
    fourth: T4,
    fifth: T5
): Tuple.Five<T1, T2, T3, T4, T5> = Tuple.Five(first, second, third, fourth, fifth)

@ExperimentalKTensorFlowApi
public fun <T1, T2, T3, T4, T5, T6> tuple(
    first: T1,
    second: T2,
    third: T3,
    fourth: T4,
    fifth: T5,
    sixth: T6
): Tuple.Six<T1, T2, T3, T4, T5, T6> = Tuple.Six(first, second, third, fourth, fifth, sixth)

@ExperimentalKTensorFlowApi
public fun <T1, T2, T3, T4, T5, T6, T7> tuple(
    first: T1,
    second: T2,
    third: T3,
    fourth: T4,
    fifth: T5,
    sixth: T6,
    seventh: T7
): Tuple.Seven<T1, T2, T3, T4, T5, T6, T7> = Tuple.Seven(first, second, third, fourth, fifth, sixth, seventh)

@ExperimentalKTensorFlowApi
public fun <T1, T2, T3, T4, T5, T6, T7, T8> tuple(
    first: T1,
    second: T2,
    third: T3,
    fourth: T4,
    fifth: T5,
    sixth: T6,
    seventh: T7,
    eighth: T8
): Tuple.Eight<T1, T2, T3, T4, T5, T6, T7, T8> = Tuple.Eight(first, second, third, fourth, fifth, sixth, seventh, eighth)

@ExperimentalKTensorFlowApi
public fun <T1, T2, T3, T4, T5, T6, T7, T8, T9> tuple(
    first: T1,
    second: T2,
    third: T3,
    fourth: T4,
    fifth: T5,
    sixth: T6,
    seventh: T7,
    eighth: T8,
    ninth: T9
): Tuple.Nine<T1, T2, T3, T4, T5, T6, T7, T8, T9> = Tuple.Nine(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth)

/**
 * Ten is the largest arity among these overloads. toTensorList has one branch per subtype from
 * Zero to Ten, so a larger arity needs a new Tuple subtype and a matching branch there.
 */
@ExperimentalKTensorFlowApi
public fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> tuple(
    first: T1,
    second: T2,
    third: T3,
    fourth: T4,
    fifth: T5,
    sixth: T6,
    seventh: T7,
    eighth: T8,
    ninth: T9,
    tenth: T10
): Tuple.Ten<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> = Tuple.Ten(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth)
