/*
 * Describes a model for an Interpreter to load. ComposeUri, in the compose package, makes one from
 * an asset of the app's package.
 */
package dev.kursor.ktensorflow

public sealed interface ModelDesc {

    /**
     * The model's flatbuffer bytes, as TensorFlow Lite reads them.
     */
    public class ByteBuffer(public val buffer: java.nio.ByteBuffer) : ModelDesc

    public companion object
}
