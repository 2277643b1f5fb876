/*
 * JVM unit tests of tuples, stage chaining and the input, inference and output pipeline, run
 * against an interpreter that copies each input's bytes into the output of the same index, so
 * expected outputs follow from the inputs alone. Input tensors hold one native-order float, and
 * output stages read one float back.
 */
@file:OptIn(ExperimentalKTensorFlowApi::class)

package dev.kursor.ktensorflow.pipeline

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi
import dev.kursor.ktensorflow.Interpreter
import dev.kursor.ktensorflow.ModelDesc
import dev.kursor.ktensorflow.pipeline.builder.inference
import dev.kursor.ktensorflow.pipeline.builder.input
import dev.kursor.ktensorflow.pipeline.builder.output
import dev.kursor.ktensorflow.pipeline.builder.toTensorList
import dev.kursor.ktensorflow.pipeline.builder.toTuple
import dev.kursor.ktensorflow.pipeline.stage.Stage
import dev.kursor.ktensorflow.pipeline.stage.then
import dev.kursor.ktensorflow.tensor.Tensor
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.tensorflow.lite.DataType

class PipelineTest {

    private val interpreter =
        Interpreter(ModelDesc.ByteBuffer(ByteBuffer.wrap(File("src/test/assets/model.tflite").readBytes())))

    private fun tensor(value: Float) =
        Tensor(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putFloat(value), DataType.FLOAT32, intArrayOf(1))

    private val read = Stage<Tensor<*>, Float> { (it.value as ByteBuffer).float }

    @Test
    fun tuplesKeepPositions() {
        assertSame(Tuple.Zero, tuple())
        val ten = tuple(1, "2", 3, 4, 5, 6, 7, 8, 9, 10L)
        assertEquals(
            listOf(1, "2", 3, 4, 5, 6, 7, 8, 9, 10L),
            with(ten) { listOf(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth) }
        )
    }

    @Test
    fun stagesRunInOrder() {
        // (2 + 1) * 10 = 30, while the reverse order would give 21.
        val pipeline = Pipeline(Pipeline.linear<Int>() then { it + 1 } then Stage<Int, Int> { it * 10 })
        assertEquals(30, pipeline.run(2))
    }

    @Test
    fun inputStagesRunOnTheirOwnSlotsAndFlattenInOrder() {
        val one = Pipeline.input(Stage<Float, Tensor<*>> { tensor(it) })
        val two = one.input(Stage<Int, Tensor<*>> { tensor(it * 2f) })
        val tensors = two.inference(interpreter).inputStage.run(tuple(1f, 3))
        // Absolute getFloat(0) is used because putFloat leaves each buffer's position at its end;
        // slot one holds 1, and slot two holds 3 * 2 = 6.
        assertEquals(listOf(1f, 6f), tensors.map { (it.value as ByteBuffer).getFloat(0) })
        assertEquals(1, one.inference(interpreter).inputStage.run(tuple(1f)).size)
    }

    @Test
    fun pipelineRunsInputsThenOneInferenceThenEachOutput() {
        val pipeline = Pipeline.input(Stage<Float, Tensor<*>> { tensor(it) })
            .input(Stage<Float, Tensor<*>> { tensor(it + 1) })
            .inference(interpreter)
            .output(1, DataType.FLOAT32, intArrayOf(1), read then { it * 10 })
            .output(0, DataType.FLOAT32, intArrayOf(1), read)
            .build()
        // Input tensors hold 2 and 7 + 1 = 8; output 1 copies 8 and becomes 80, output 0 copies 2,
        // and results follow the order of the output calls, not the indices.
        assertEquals(tuple(80f, 2f), pipeline.run(tuple(2f, 7f)))
        // Same path: -1 and 5 give 50 and -1.
        assertEquals(tuple(50f, -1f), pipeline.run(tuple(-1f, 4f)))
    }

    @Test
    fun toTupleInvertsToTensorListUpToTenElements() {
        for (size in 0..10) {
            val tensors = List(size) { tensor(it.toFloat()) }
            // Tensor defines no equals, so this checks that the round trip returns the same
            // instances in order.
            assertEquals(tensors, tensors.toTuple().toTensorList())
        }
        // Eleven elements are more than the largest Tuple arity, Ten.
        assertThrows(IllegalArgumentException::class.java) { List(11) { tensor(0f) }.toTuple() }
    }
}
