/*
 * Keeps the application context in a global property, set when AndroidX Startup runs this
 * initializer.
 */
package dev.kursor.ktensorflow.compose

import android.content.Context
import androidx.startup.Initializer

/**
 * Reading this before create runs throws UninitializedPropertyAccessException.
 */
lateinit var appContext: Context

internal class ContextInitializer : Initializer<Context> {
    override fun create(context: Context): Context = context.applicationContext.also {
        appContext = it
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
