/*
 * Loads a model into TensorFlow Lite, through the runtime that the app ships.
 */
package dev.kursor.ktensorflow

import org.tensorflow.lite.InterpreterApi

public class Interpreter(modelDesc: ModelDesc) {

    internal val interpreterApi: InterpreterApi = when (modelDesc) {
        is ModelDesc.ByteBuffer -> InterpreterApi.create(modelDesc.buffer, InterpreterApi.Options())
    }
}
