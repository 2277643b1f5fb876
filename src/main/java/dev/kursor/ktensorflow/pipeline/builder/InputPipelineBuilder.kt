/*
 * Collects per-input stages, each mapping a value to a tensor, and merges them into one stage from
 * an Input tuple to an Output tuple.
 */
package dev.kursor.ktensorflow.pipeline.builder

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi
import dev.kursor.ktensorflow.pipeline.Pipeline
import dev.kursor.ktensorflow.pipeline.Tuple
import dev.kursor.ktensorflow.pipeline.stage.CombinedStage
import dev.kursor.ktensorflow.pipeline.stage.Stage
import dev.kursor.ktensorflow.tensor.Tensor

@ExperimentalKTensorFlowApi
public class InputPipelineBuilder<Input : Tuple, Output : Tuple>(
    internal val inputStages: List<Stage<Any?, Tensor<*>>> = emptyList()
) {

    /**
     * Each call creates a new CombinedStage over the same ordered list. The cast only sets the
     * static types.
     */
    internal fun build(): Stage<Input, Output> {
        return CombinedStage(inputStages) as Stage<Input, Output>
    }
}

/*
 * Grows a typed list of preprocessing stages one input at a time, up to ten inputs. Each input
 * call appends its stage to the receiver's inputStages and returns a new InputPipelineBuilder. In
 * that builder, the first type argument gains the raw input type SI in the last tuple slot and the
 * second gains one more Tensor<*> slot. The stage list is stored with erased types, so the tuple
 * type arguments are the only record of what each position accepts, and list index i holds the
 * stage for tuple slot i. Calls must start from Pipeline.input and chain in order, since each
 * overload accepts only a builder of the preceding arity.
 */

/**
 * Creates builder of pipelines that accept one input and transform it.
 */
@ExperimentalKTensorFlowApi
public fun <SI> Pipeline.Companion.input(
    preprocessing: Stage<in SI, out Tensor<*>>
): InputPipelineBuilder<Tuple.One<SI>, Tuple.One<Tensor<*>>> = InputPipelineBuilder(listOf(preprocessing) as List<Stage<Any?, Tensor<*>>>)

/**
 * Turns a one-input builder into a two-input one. Because List plus returns a new list, the
 * receiver keeps its single stage and can still be extended separately: after input(a).input(b)
 * the new builder holds [a, b]. The JvmName is required because every overload has an
 * InputPipelineBuilder receiver and a Stage parameter, so without distinct names their erased JVM
 * signatures would clash.
 */
@ExperimentalKTensorFlowApi
@JvmName("input2")
public fun <SI, T1> InputPipelineBuilder<Tuple.One<T1>, Tuple.One<Tensor<*>>>.input(
    preprocessing: Stage<in SI, out Tensor<*>>
): InputPipelineBuilder<Tuple.Two<T1, SI>, Tuple.Two<Tensor<*>, Tensor<*>>> = InputPipelineBuilder((inputStages + preprocessing) as List<Stage<Any?, Tensor<*>>>)

/**
 * Three inputs: the earlier type arguments I1 and I2 carry over unchanged and SI is placed third,
 * matching the stage's position at index 2 of inputStages.
 */
@ExperimentalKTensorFlowApi
@JvmName("input3")
public fun <SI, I1, I2> InputPipelineBuilder<Tuple.Two<I1, I2>, Tuple.Two<Tensor<*>, Tensor<*>>>.input(
    preprocessing: Stage<in SI, out Tensor<*>>
): InputPipelineBuilder<Tuple.Three<I1, I2, SI>, Tuple.Three<Tensor<*>, Tensor<*>, Tensor<*>>> = InputPipelineBuilder((inputStages + preprocessing) as List<Stage<Any?, Tensor<*>>>)

@ExperimentalKTensorFlowApi
@JvmName("input4")
public fun <SI, I1, I2, I3> InputPipelineBuilder<Tuple.Three<I1, I2, I3>, Tuple.Three<Tensor<*>, Tensor<*>, Tensor<*>>>.input(
    preprocessing: Stage<in SI, out Tensor<*>>
): InputPipelineBuilder<Tuple.Four<I1, I2, I3, SI>, Tuple.Four<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>> = InputPipelineBuilder((inputStages + preprocessing) as List<Stage<Any?, Tensor<*>>>)

@ExperimentalKTensorFlowApi
@JvmName("input5")
public fun <SI, I1, I2, I3, I4> InputPipelineBuilder<Tuple.Four<I1, I2, I3, I4>, Tuple.Four<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>>.input(
    preprocessing: Stage<in SI, out Tensor<*>>
): InputPipelineBuilder<Tuple.Five<I1, I2, I3, I4, SI>, Tuple.Five<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>> = InputPipelineBuilder((inputStages + preprocessing) as List<Stage<Any?, Tensor<*>>>)

/**
 * The cast to List<Stage<Any?, Tensor<*>>> is unchecked, so correctness depends on each tuple
 * slot's type matching the stage at the same index.
 */
@ExperimentalKTensorFlowApi
@JvmName("input6")
public fun <SI, I1, I2, I3, I4, I5> InputPipelineBuilder<Tuple.Five<I1, I2, I3, I4, I5>, Tuple.Five<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>>.input(
    preprocessing: Stage<in SI, out Tensor<*>>
): InputPipelineBuilder<Tuple.Six<I1, I2, I3, I4, I5, SI>, Tuple.Six<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>> = InputPipelineBuilder((inputStages + preprocessing) as List<Stage<Any?, Tensor<*>>>)

@ExperimentalKTensorFlowApi
@JvmName("input7")
public fun <SI, I1, I2, I3, I4, I5, I6> InputPipelineBuilder<Tuple.Six<I1, I2, I3, I4, I5, I6>, Tuple.Six<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>>.input(
    preprocessing: Stage<in SI, out Tensor<*>>
): InputPipelineBuilder<Tuple.Seven<I1, I2, I3, I4, I5, I6, SI>, Tuple.Seven<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>> = InputPipelineBuilder((inputStages + preprocessing) as List<Stage<Any?, Tensor<*>>>)

@ExperimentalKTensorFlowApi
@JvmName("input8")
public fun <SI, I1, I2, I3, I4, I5, I6, I7> InputPipelineBuilder<Tuple.Seven<I1, I2, I3, I4, I5, I6, I7>, Tuple.Seven<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>>.input(
    preprocessing: Stage<in SI, out Tensor<*>>
): InputPipelineBuilder<Tuple.Eight<I1, I2, I3, I4, I5, I6, I7, SI>, Tuple.Eight<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>> = InputPipelineBuilder((inputStages + preprocessing) as List<Stage<Any?, Tensor<*>>>)

@ExperimentalKTensorFlowApi
@JvmName("input9")
public fun <SI, I1, I2, I3, I4, I5, I6, I7, I8> InputPipelineBuilder<Tuple.Eight<I1, I2, I3, I4, I5, I6, I7, I8>, Tuple.Eight<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>>.input(
    preprocessing: Stage<in SI, out Tensor<*>>
): InputPipelineBuilder<Tuple.Nine<I1, I2, I3, I4, I5, I6, I7, I8, SI>, Tuple.Nine<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>> = InputPipelineBuilder((inputStages + preprocessing) as List<Stage<Any?, Tensor<*>>>)

/**
 * Ten is the last arity: no overload takes a ten-input builder, so the chain of input calls ends
 * here.
 */
@ExperimentalKTensorFlowApi
@JvmName("input10")
public fun <SI, I1, I2, I3, I4, I5, I6, I7, I8, I9> InputPipelineBuilder<Tuple.Nine<I1, I2, I3, I4, I5, I6, I7, I8, I9>, Tuple.Nine<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>>.input(
    preprocessing: Stage<in SI, out Tensor<*>>
): InputPipelineBuilder<Tuple.Ten<I1, I2, I3, I4, I5, I6, I7, I8, I9, SI>, Tuple.Ten<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>> = InputPipelineBuilder((inputStages + preprocessing) as List<Stage<Any?, Tensor<*>>>)
