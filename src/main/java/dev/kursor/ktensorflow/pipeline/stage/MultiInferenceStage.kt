/*
 * Runs one inference over all the input tensors. Each output is allocated from its data type and
 * shape, filled by the model output of its index, and given back in the order listed.
 */
package dev.kursor.ktensorflow.pipeline.stage

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi
import dev.kursor.ktensorflow.Interpreter
import dev.kursor.ktensorflow.tensor.Tensor
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.tensorflow.lite.DataType

@ExperimentalKTensorFlowApi
public class InferenceOutputData(
    public val index: Int,
    public val dataType: DataType,
    public val shape: IntArray
)

@ExperimentalKTensorFlowApi
public class MultiInferenceStage(
    private val interpreter: Interpreter,
    private val outputs: List<InferenceOutputData>
) : Stage<List<Tensor<*>>, List<Tensor<*>>> {

    override fun run(input: List<Tensor<*>>): List<Tensor<*>> {
        val tensors = outputs.map { output ->
            val size = output.shape.fold(output.dataType.byteSize(), Int::times)
            Tensor(ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder()), output.dataType, output.shape)
        }
        interpreter.interpreterApi.runForMultipleInputsOutputs(
            input.map { it.value }.toTypedArray(),
            outputs.zip(tensors) { output, tensor -> output.index to tensor.value }.toMap()
        )
        // Filling a buffer leaves its position at the end; output stages read from the start.
        tensors.forEach { it.value.rewind() }
        return tensors
    }
}
