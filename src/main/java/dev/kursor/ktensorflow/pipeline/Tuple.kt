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
