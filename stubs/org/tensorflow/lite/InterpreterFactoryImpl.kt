/*
 * Stand-in for TensorFlow Lite's runtime, for the tests and the example only. The real runtime is
 * native code built for Android and cannot load on this JVM; tensorflow-lite-api finds its runtime
 * by this class name. Its interpreter copies each input's bytes into the output of the same index;
 * every other member throws UnsupportedOperationException.
 */
package org.tensorflow.lite

import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import org.tensorflow.lite.nnapi.NnApiDelegate

class InterpreterFactoryImpl : InterpreterFactoryApi {

    override fun create(byteBuffer: ByteBuffer, options: InterpreterApi.Options): InterpreterApi =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(InterpreterApi::class.java)) { _, method, args ->
            if (method.name != "runForMultipleInputsOutputs") throw UnsupportedOperationException(method.name)
            val inputs = args[0] as Array<*>
            (args[1] as Map<*, *>).forEach { (index, output) ->
                (output as ByteBuffer).put((inputs[index as Int] as ByteBuffer).duplicate().rewind())
            }
            null
        } as InterpreterApi

    override fun create(file: File, options: InterpreterApi.Options): InterpreterApi = throw UnsupportedOperationException()

    override fun runtimeVersion(): String = throw UnsupportedOperationException()

    override fun schemaVersion(): String = throw UnsupportedOperationException()

    override fun createNnApiDelegateImpl(options: NnApiDelegate.Options): NnApiDelegate.PrivateInterface =
        throw UnsupportedOperationException()
}
