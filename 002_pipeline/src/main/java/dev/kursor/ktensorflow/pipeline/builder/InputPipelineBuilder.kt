/*
 * Collects per-input stages, each mapping a value to a tensor, and merges them into one stage from
 * an Input tuple to an Output tuple.
 */
package dev.kursor.ktensorflow.pipeline.builder

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi
import dev.kursor.ktensorflow.pipeline.Tuple
import dev.kursor.ktensorflow.pipeline.stage.CombinedStage
import dev.kursor.ktensorflow.pipeline.stage.Stage
import dev.kursor.ktensorflow.tensor.Tensor

@ExperimentalKTensorFlowApi
public class InputPipelineBuilder<Input : Tuple, Output : Tuple>(
    internal val inputStages: List<Stage<Any, Tensor<*>>> = emptyList()
) {

    /**
     * Each call creates a new CombinedStage over the same ordered list. The cast only sets the
     * static types.
     */
    internal fun build(): Stage<Input, Output> {
        return CombinedStage(inputStages) as Stage<Input, Output>
    }
}
