package dev.kursor.ktensorflow

/**
 * Marks the pipeline API, which may still change; callers opt in with
 * @OptIn(ExperimentalKTensorFlowApi::class).
 */
@RequiresOptIn(message = "The pipeline API is experimental and may change.")
@Retention(AnnotationRetention.BINARY)
public annotation class ExperimentalKTensorFlowApi
