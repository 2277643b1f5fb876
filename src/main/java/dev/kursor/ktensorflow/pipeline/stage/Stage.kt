/*
 * A step of a pipeline, from an Input to an Output. then chains two steps into one that runs the
 * left one first and hands its result to the right one.
 */
package dev.kursor.ktensorflow.pipeline.stage

import dev.kursor.ktensorflow.ExperimentalKTensorFlowApi

@ExperimentalKTensorFlowApi
public fun interface Stage<Input, Output> {
    public fun run(input: Input): Output
}

/**
 * A new stage that gives back its input unchanged, as the start of a chain.
 */
@ExperimentalKTensorFlowApi
public fun <T> Stage(): Stage<T, T> = Stage { it }

@ExperimentalKTensorFlowApi
public infix fun <Input, Middle, Output> Stage<Input, Middle>.then(
    next: Stage<in Middle, out Output>
): Stage<Input, Output> = Stage { next.run(run(it)) }

@ExperimentalKTensorFlowApi
public infix fun <Input, Middle, Output> Stage<Input, Middle>.then(
    next: (Middle) -> Output
): Stage<Input, Output> = then(Stage(next))
