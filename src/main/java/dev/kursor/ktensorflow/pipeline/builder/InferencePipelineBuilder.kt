/*
 * Holds the stage that turns an Input tuple into a tensor list, together with the Interpreter used
 * for inference.
 */
package dev.kursor.ktensorflow.pipeline.builder

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi
import dev.kursor.ktensorflow.Interpreter
import dev.kursor.ktensorflow.pipeline.Tuple
import dev.kursor.ktensorflow.pipeline.stage.Stage
import dev.kursor.ktensorflow.pipeline.stage.then
import dev.kursor.ktensorflow.tensor.Tensor

@ExperimentalKTensorFlowApi
public class InferencePipelineBuilder<Input : Tuple>(
    inputStage: Stage<in Input, out List<Tensor<*>>>,
    internal val interpreter: Interpreter
) {

    /**
     * Type arguments are erased, so this cast only sets the static type and adds no runtime check.
     */
    internal val inputStage: Stage<Input, List<Tensor<*>>> = inputStage as Stage<Input, List<Tensor<*>>>
}

/*
 * Converts an input builder into an inference builder. The built input stage is chained with a
 * step that flattens its output tuple into a tensor list, and the result is paired with the
 * interpreter. toTensorList performs that flattening for every tuple arity.
 */

@ExperimentalKTensorFlowApi
public fun <Input : Tuple, Output : Tuple> InputPipelineBuilder<Input, Output>.inference(
    interpreter: Interpreter
): InferencePipelineBuilder<Input> {
    // build() merges the input stages, and then appends the flattening step, so an Output of
    // Tuple.Two(a, b) reaches the interpreter side as [a, b].
    val inputStage = build() then { it.toTensorList() }
    return InferencePipelineBuilder(inputStage, interpreter)
}

/**
 * Elements keep tuple order, and Tuple.Zero yields an empty list. The when is an expression with
 * no else branch, so it must cover every Tuple subtype, and any new subtype needs a branch here.
 */
@ExperimentalKTensorFlowApi
public fun Tuple.toTensorList(): List<Tensor<*>> {
    // Tuple elements are taken as tensors; only the resulting list is cast.
    return when (this) {
        is Tuple.Zero -> emptyList<Any?>()
        is Tuple.One<*> -> listOf(first)
        is Tuple.Two<*, *> -> listOf(first, second)
        is Tuple.Three<*, *, *> -> listOf(first, second, third)
        is Tuple.Four<*, *, *, *> -> listOf(first, second, third, fourth)
        is Tuple.Five<*, *, *, *, *> -> listOf(first, second, third, fourth, fifth)
        is Tuple.Six<*, *, *, *, *, *> -> listOf(first, second, third, fourth, fifth, sixth)
        is Tuple.Seven<*, *, *, *, *, *, *> -> listOf(first, second, third, fourth, fifth, sixth, seventh)
        is Tuple.Eight<*, *, *, *, *, *, *, *> -> listOf(first, second, third, fourth, fifth, sixth, seventh, eighth)
        is Tuple.Nine<*, *, *, *, *, *, *, *, *> -> listOf(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth)
        is Tuple.Ten<*, *, *, *, *, *, *, *, *, *> -> listOf(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth)
    } as List<Tensor<*>>
}

/**
 * The inverse of toTensorList: the elements, in order, as the tuple of their count.
 */
@ExperimentalKTensorFlowApi
public fun List<Tensor<*>>.toTuple(): Tuple {
    return when (size) {
        0 -> Tuple.Zero
        1 -> Tuple.One(this[0])
        2 -> Tuple.Two(this[0], this[1])
        3 -> Tuple.Three(this[0], this[1], this[2])
        4 -> Tuple.Four(this[0], this[1], this[2], this[3])
        5 -> Tuple.Five(this[0], this[1], this[2], this[3], this[4])
        6 -> Tuple.Six(this[0], this[1], this[2], this[3], this[4], this[5])
        7 -> Tuple.Seven(this[0], this[1], this[2], this[3], this[4], this[5], this[6])
        8 -> Tuple.Eight(this[0], this[1], this[2], this[3], this[4], this[5], this[6], this[7])
        9 -> Tuple.Nine(this[0], this[1], this[2], this[3], this[4], this[5], this[6], this[7], this[8])
        10 -> Tuple.Ten(this[0], this[1], this[2], this[3], this[4], this[5], this[6], this[7], this[8], this[9])
        else -> throw IllegalArgumentException("A tuple holds at most ten values, not $size")
    }
}
