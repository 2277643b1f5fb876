package dev.kursor.ktensorflow.compose

import android.content.res.AssetFileDescriptor
import dev.kursor.ktensorflow.ModelDesc
import java.io.FileInputStream
import java.nio.channels.FileChannel

/**
 * Without implicit permissions, external storage model uri is not supported. Use this function to load model from your package assets 'uri' arg example: "file:///android_asset/mnist.tflite" 
 * 
 * @param uri asset path, with or without the "file:///android_asset/" prefix
 */
public fun ModelDesc.Companion.ComposeUri(uri: String): ModelDesc {
    // openFd needs a path relative to the assets folder, so the URL prefix is stripped.
    val assetFileDescriptor: AssetFileDescriptor = appContext.assets.openFd(uri.removePrefix("file:///android_asset/"))
    val inputStream = FileInputStream(assetFileDescriptor.fileDescriptor)
    val channel = inputStream.channel
    // The descriptor spans the whole package file, so only this asset's slice is mapped.
    val buffer = channel.map(
        FileChannel.MapMode.READ_ONLY,
        assetFileDescriptor.startOffset,
        assetFileDescriptor.declaredLength
    )
    // The mapping stays valid once the stream, its channel and the descriptor are closed.
    inputStream.close()
    assetFileDescriptor.close()
    return ModelDesc.ByteBuffer(buffer)
}
