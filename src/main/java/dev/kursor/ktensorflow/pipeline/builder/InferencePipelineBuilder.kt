/*
 * Holds the stage that turns an Input tuple into a tensor list, together with the Interpreter used
 * for inference.
 */
package dev.kursor.ktensorflow.pipeline.builder

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi
import dev.kursor.ktensorflow.Interpreter
import dev.kursor.ktensorflow.pipeline.Tuple
import dev.kursor.ktensorflow.pipeline.stage.Stage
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
