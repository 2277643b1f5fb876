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
import org.tensorflow.lite.DataType

/**
 * Every output call returns a new builder instead of changing this one, so an intermediate builder
 * can still be built or extended. No member reads OutputInput. It only records how many raw
 * tensors the outputs give, and together with Output it lets the compiler pick the output overload
 * for the current count. The interpreter and input stage pass unchanged from each builder to the
 * next.
 */
@ExperimentalKTensorFlowApi
public class OutputPipelineBuilder<Input : Tuple, OutputInput : Tuple, Output : Tuple>(
    inputStage: Stage<in Input, out List<Tensor<*>>>,
    internal val interpreter: Interpreter,
    internal val outputData: List<PipelineOutputData<Any, *>> = listOf(),
) {
    /**
     * Narrows the projected constructor parameter to an invariant type so it can be chained with
     * then; the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    internal val inputStage: Stage<Input, List<Tensor<*>>> = inputStage as Stage<Input, List<Tensor<*>>>

    /**
     * Each call builds fresh stage objects from the current outputData. Every pipeline built from
     * this builder or its successors shares the same interpreter and input stage.
     */
    public fun build(): Pipeline<Input, Output> {
        // Only index, data type and shape go into each descriptor, while the post-processing
        // stages go to outputStage. For outputs listed as index 2 and then index 0, the
        // descriptors keep that order, 2 then 0, so they line up with the stages below.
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

        // The lambda turns the inference result into a Tuple for outputStage. The cast to
        // Stage<Tuple, Output> cannot check its type arguments at runtime. It lines up because
        // each output overload adds one PipelineOutputData and one Output slot together, so with
        // three outputs Output is a Tuple.Three whose slot types are the three stage results in
        // listing order.
        return Pipeline(
            inputStage
                then inferenceStage
                then { input -> input.toTuple() }
                then outputStage as Stage<Tuple, Output>
        )
    }
}

/*
 * Names the model's outputs one at a time, up to ten. The first output call turns an
 * InferencePipelineBuilder into an OutputPipelineBuilder, and each further one returns a new
 * builder with one more PipelineOutputData, one more Tensor<*> slot in OutputInput, and the
 * post-processing stage's result type SO in the last slot of Output. Tuple slot i is the output
 * listed at i, whatever its index among the model's outputs.
 */

@ExperimentalKTensorFlowApi
public fun <SO, Input : Tuple> InferencePipelineBuilder<Input>.output(
    index: Int,
    dataType: DataType,
    shape: IntArray,
    postprocessing: Stage<in Tensor<*>, out SO>
): OutputPipelineBuilder<Input, Tuple.One<Tensor<*>>, Tuple.One<SO>> = OutputPipelineBuilder(inputStage, interpreter, listOf(PipelineOutputData(index, dataType, shape, postprocessing)) as List<PipelineOutputData<Any, *>>)

/**
 * JvmName gives each overload its own JVM name, since after erasure they all share the name output
 * and the receiver type OutputPipelineBuilder and would otherwise clash. This one goes from one
 * output to two. The plus builds a new list, so the receiver's outputData stays as it was.
 */
@ExperimentalKTensorFlowApi
@JvmName("output2")
public fun <SO, Input : Tuple, O1> OutputPipelineBuilder<Input, Tuple.One<Tensor<*>>, Tuple.One<O1>>.output(
    index: Int,
    dataType: DataType,
    shape: IntArray,
    postprocessing: Stage<in Tensor<*>, out SO>
): OutputPipelineBuilder<Input, Tuple.Two<Tensor<*>, Tensor<*>>, Tuple.Two<O1, SO>> = OutputPipelineBuilder(inputStage, interpreter, (outputData + PipelineOutputData(index, dataType, shape, postprocessing)) as List<PipelineOutputData<Any, *>>)

/**
 * Goes from two outputs to three. The cast to List<PipelineOutputData<Any, *>> drops SO from the
 * new entry, so stages with different result types can share one list. SO survives only as the
 * third slot of Output.
 */
@ExperimentalKTensorFlowApi
@JvmName("output3")
public fun <SO, Input : Tuple, O1, O2> OutputPipelineBuilder<Input, Tuple.Two<Tensor<*>, Tensor<*>>, Tuple.Two<O1, O2>>.output(
    index: Int,
    dataType: DataType,
    shape: IntArray,
    postprocessing: Stage<in Tensor<*>, out SO>
): OutputPipelineBuilder<Input, Tuple.Three<Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Three<O1, O2, SO>> = OutputPipelineBuilder(inputStage, interpreter, (outputData + PipelineOutputData(index, dataType, shape, postprocessing)) as List<PipelineOutputData<Any, *>>)

/**
 * Goes from three outputs to four. The earlier entries keep their order and the new descriptor
 * goes last, becoming slot four.
 */
@ExperimentalKTensorFlowApi
@JvmName("output4")
public fun <SO, Input : Tuple, O1, O2, O3> OutputPipelineBuilder<Input, Tuple.Three<Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Three<O1, O2, O3>>.output(
    index: Int,
    dataType: DataType,
    shape: IntArray,
    postprocessing: Stage<in Tensor<*>, out SO>
): OutputPipelineBuilder<Input, Tuple.Four<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Four<O1, O2, O3, SO>> = OutputPipelineBuilder(inputStage, interpreter, (outputData + PipelineOutputData(index, dataType, shape, postprocessing)) as List<PipelineOutputData<Any, *>>)

/**
 * Goes from four outputs to five. The index is not checked against earlier entries here.
 */
@ExperimentalKTensorFlowApi
@JvmName("output5")
public fun <SO, Input : Tuple, O1, O2, O3, O4> OutputPipelineBuilder<Input, Tuple.Four<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Four<O1, O2, O3, O4>>.output(
    index: Int,
    dataType: DataType,
    shape: IntArray,
    postprocessing: Stage<in Tensor<*>, out SO>
): OutputPipelineBuilder<Input, Tuple.Five<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Five<O1, O2, O3, O4, SO>> = OutputPipelineBuilder(inputStage, interpreter, (outputData + PipelineOutputData(index, dataType, shape, postprocessing)) as List<PipelineOutputData<Any, *>>)

/**
 * Goes from five outputs to six. The receiver's O1 to O5 carry into the result unchanged.
 */
@ExperimentalKTensorFlowApi
@JvmName("output6")
public fun <SO, Input : Tuple, O1, O2, O3, O4, O5> OutputPipelineBuilder<Input, Tuple.Five<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Five<O1, O2, O3, O4, O5>>.output(
    index: Int,
    dataType: DataType,
    shape: IntArray,
    postprocessing: Stage<in Tensor<*>, out SO>
): OutputPipelineBuilder<Input, Tuple.Six<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Six<O1, O2, O3, O4, O5, SO>> = OutputPipelineBuilder(inputStage, interpreter, (outputData + PipelineOutputData(index, dataType, shape, postprocessing)) as List<PipelineOutputData<Any, *>>)

/**
 * Goes from six outputs to seven. The new builder is given the receiver's already narrowed
 * inputStage property, and its constructor casts it again.
 */
@ExperimentalKTensorFlowApi
@JvmName("output7")
public fun <SO, Input : Tuple, O1, O2, O3, O4, O5, O6> OutputPipelineBuilder<Input, Tuple.Six<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Six<O1, O2, O3, O4, O5, O6>>.output(
    index: Int,
    dataType: DataType,
    shape: IntArray,
    postprocessing: Stage<in Tensor<*>, out SO>
): OutputPipelineBuilder<Input, Tuple.Seven<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Seven<O1, O2, O3, O4, O5, O6, SO>> = OutputPipelineBuilder(inputStage, interpreter, (outputData + PipelineOutputData(index, dataType, shape, postprocessing)) as List<PipelineOutputData<Any, *>>)

/**
 * Goes from seven outputs to eight. The post-processing stage is stored as given, and nothing here
 * runs it.
 */
@ExperimentalKTensorFlowApi
@JvmName("output8")
public fun <SO, Input : Tuple, O1, O2, O3, O4, O5, O6, O7> OutputPipelineBuilder<Input, Tuple.Seven<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Seven<O1, O2, O3, O4, O5, O6, O7>>.output(
    index: Int,
    dataType: DataType,
    shape: IntArray,
    postprocessing: Stage<in Tensor<*>, out SO>
): OutputPipelineBuilder<Input, Tuple.Eight<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Eight<O1, O2, O3, O4, O5, O6, O7, SO>> = OutputPipelineBuilder(inputStage, interpreter, (outputData + PipelineOutputData(index, dataType, shape, postprocessing)) as List<PipelineOutputData<Any, *>>)

/**
 * Goes from eight outputs to nine, by the same append-and-cast pattern.
 */
@ExperimentalKTensorFlowApi
@JvmName("output9")
public fun <SO, Input : Tuple, O1, O2, O3, O4, O5, O6, O7, O8> OutputPipelineBuilder<Input, Tuple.Eight<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Eight<O1, O2, O3, O4, O5, O6, O7, O8>>.output(
    index: Int,
    dataType: DataType,
    shape: IntArray,
    postprocessing: Stage<in Tensor<*>, out SO>
): OutputPipelineBuilder<Input, Tuple.Nine<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Nine<O1, O2, O3, O4, O5, O6, O7, O8, SO>> = OutputPipelineBuilder(inputStage, interpreter, (outputData + PipelineOutputData(index, dataType, shape, postprocessing)) as List<PipelineOutputData<Any, *>>)

/**
 * Goes from nine outputs to ten. No output overload takes a builder whose OutputInput is
 * Tuple.Ten, so the builder returned here can only be built.
 */
@ExperimentalKTensorFlowApi
@JvmName("output10")
public fun <SO, Input : Tuple, O1, O2, O3, O4, O5, O6, O7, O8, O9> OutputPipelineBuilder<Input, Tuple.Nine<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Nine<O1, O2, O3, O4, O5, O6, O7, O8, O9>>.output(
    index: Int,
    dataType: DataType,
    shape: IntArray,
    postprocessing: Stage<in Tensor<*>, out SO>
): OutputPipelineBuilder<Input, Tuple.Ten<Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>, Tensor<*>>, Tuple.Ten<O1, O2, O3, O4, O5, O6, O7, O8, O9, SO>> = OutputPipelineBuilder(inputStage, interpreter, (outputData + PipelineOutputData(index, dataType, shape, postprocessing)) as List<PipelineOutputData<Any, *>>)
