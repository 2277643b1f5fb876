/*
 * Loads the model file named on the command line into an Interpreter, builds a two-input,
 * two-output pipeline and prints its result tuple for the two numbers that follow.
 */
@file:OptIn(ExperimentalKTensorFlowApi::class)

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi
import dev.kursor.ktensorflow.Interpreter
import dev.kursor.ktensorflow.ModelDesc
import dev.kursor.ktensorflow.pipeline.Pipeline
import dev.kursor.ktensorflow.pipeline.builder.inference
import dev.kursor.ktensorflow.pipeline.builder.input
import dev.kursor.ktensorflow.pipeline.builder.output
import dev.kursor.ktensorflow.pipeline.stage.Stage
import dev.kursor.ktensorflow.pipeline.tuple
import dev.kursor.ktensorflow.tensor.Tensor
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import org.tensorflow.lite.DataType

/**
 * args[0] is the model file path; args[1] and args[2] are the two numbers.
 */
fun main(args: Array<String>) {
    // The read-only mapping stays valid after use closes the channel.
    val model = RandomAccessFile(args[0], "r").channel.use { it.map(FileChannel.MapMode.READ_ONLY, 0, it.size()) }
    // Shared by both inputs: turns a Float into a one-element FLOAT32 tensor in a four-byte
    // native-order direct buffer.
    val number = Stage<Float, Tensor<*>> {
        Tensor(ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).putFloat(it), DataType.FLOAT32, intArrayOf(1))
    }
    val pipeline = Pipeline.input(number).input(number)
        .inference(Interpreter(ModelDesc.ByteBuffer(model)))
        .output(0, DataType.FLOAT32, intArrayOf(1)) { (it.value as ByteBuffer).float }
        .output(1, DataType.FLOAT32, intArrayOf(1)) { (it.value as ByteBuffer).float * 2 }
        .build()
    // The printed tuple holds output 0's float first, then output 1's float doubled, in the order
    // of the output calls.
    println(pipeline.run(tuple(args[1].toFloat(), args[2].toFloat())))
}
