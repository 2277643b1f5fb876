/*
 * A value that TensorFlow Lite reads as a model input or fills as a model output, such as a
 * ByteBuffer, with its data type and shape.
 */
package dev.kursor.ktensorflow.tensor

import org.tensorflow.lite.DataType

public class Tensor<T : Any>(
    public val value: T,
    public val dataType: DataType,
    public val shape: IntArray
)
