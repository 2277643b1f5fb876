/*
 * Runs stage i on slot i of its input tuple and gives the tuple of the results, in order.
 */
package dev.kursor.ktensorflow.pipeline.stage

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi
import dev.kursor.ktensorflow.pipeline.Tuple
import dev.kursor.ktensorflow.pipeline.builder.toTensorList
import dev.kursor.ktensorflow.pipeline.builder.toTuple
import dev.kursor.ktensorflow.tensor.Tensor

@ExperimentalKTensorFlowApi
public class CombinedStage(stages: List<Stage<*, *>>) : Stage<Tuple, Tuple> {

    /**
     * The tuple's type arguments record what each slot holds, so the stages are run unchecked.
     */
    private val stages = stages as List<Stage<Any?, Any?>>

    override fun run(input: Tuple): Tuple {
        // Slots hold raw inputs or results as well as tensors, so they are read as plain values.
        val values: List<Any?> = input.toTensorList()
        val results = values.zip(stages) { value, stage -> stage.run(value) }
        return (results as List<Tensor<*>>).toTuple()
    }
}
