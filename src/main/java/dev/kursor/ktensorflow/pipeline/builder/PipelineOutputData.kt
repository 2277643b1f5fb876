/*
 * Describes one model output: its index among the model's outputs, its data type and shape, and the
 * stage that post-processes its tensor.
 */
package dev.kursor.ktensorflow.pipeline.builder

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi
import dev.kursor.ktensorflow.pipeline.stage.Stage
import org.tensorflow.lite.DataType

@ExperimentalKTensorFlowApi
public class PipelineOutputData<Input, Output>(
    public val index: Int,
    public val dataType: DataType,
    public val shape: IntArray,
    public val stage: Stage<in Input, out Output>
)
