/*
 * Adds Pipeline.linear(), returning a fresh Stage<T, T> from the no-argument Stage() call.
 */
@file:JvmName("PipelineKt")

package dev.kursor.ktensorflow.pipeline

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi
import dev.kursor.ktensorflow.pipeline.stage.Stage

@ExperimentalKTensorFlowApi
public fun <T> Pipeline.Companion.linear(): Stage<T, T> {
    return Stage()
}
