/*
 * Assembles a complete pipeline from three parts: a stage that turns an input tuple into tensors,
 * an interpreter, and one descriptor per output. build composes the input stage, a single
 * inference over all outputs, a conversion to a tuple, and one stage per output, in that order.
 */
package dev.kursor.ktensorflow.pipeline.builder

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi
import dev.kursor.ktensorflow.Interpreter
import dev.kursor.ktensorflow.pipeline.Pipeline
import dev.kursor.ktensorflow.pipeline.Tuple
import dev.kursor.ktensorflow.pipeline.stage.then
import dev.kursor.ktensorflow.pipeline.stage.CombinedStage
import dev.kursor.ktensorflow.pipeline.stage.InferenceOutputData
import dev.kursor.ktensorflow.pipeline.stage.MultiInferenceStage
import dev.kursor.ktensorflow.pipeline.stage.Stage
import dev.kursor.ktensorflow.tensor.Tensor

@ExperimentalKTensorFlowApi
public class OutputPipelineBuilder<Input : Tuple, OutputInput : Tuple, Output : Tuple>(
    @Suppress("UNCHECKED_CAST")
    inputStage: Stage<in Input, out List<Tensor<*>>>,
    internal val interpreter: Interpreter,
    @Suppress("UNCHECKED_CAST")
    internal val outputData: List<PipelineOutputData<Any, *>> = listOf(),
) {
    /**
     * Narrows the projected constructor parameter to an invariant type so it can be chained with
     * then; the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    internal val inputStage: Stage<Input, List<Tensor<*>>> = inputStage as Stage<Input, List<Tensor<*>>>

    public fun build(): Pipeline<Input, Output> {
        val inferenceStage = MultiInferenceStage(
            interpreter,
            outputData.map { data ->
                InferenceOutputData(
                    data.index,
                    data.dataType,
                    data.shape
                )
            }
        )

        // This list and the inference descriptors above are built from the same outputData, in the
        // same order.
        val outputStage = CombinedStage(outputData.map { it.stage })

        return Pipeline(
            inputStage
                then inferenceStage
                then { input -> input.toTuple() }
                then outputStage as Stage<Tuple, Output>
        )
    }
}
