/*
 * Wraps a single stage and forwards every run call to it unchanged, exposing the
 * variance-projected stage as an exact Stage<Input, Output>.
 */
package dev.kursor.ktensorflow.pipeline

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi
import dev.kursor.ktensorflow.pipeline.stage.Stage

@ExperimentalKTensorFlowApi
public class Pipeline<Input, Output>(
    stage: Stage<in Input, out Output>
) : Stage<Input, Output> {

    internal val stage: Stage<Input, Output> = stage as Stage<Input, Output>

    override fun run(input: Input): Output {
        return stage.run(input)
    }

    public companion object
}

/**
 * Adds Pipeline.linear(), returning a fresh Stage<T, T> from the no-argument Stage() call.
 */
@ExperimentalKTensorFlowApi
public fun <T> Pipeline.Companion.linear(): Stage<T, T> {
    return Stage()
}
