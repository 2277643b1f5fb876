/*
 * Robolectric tests that start androidx.startup's InitializationProvider before each test, then
 * check that appContext is the Application and that ModelDesc.ComposeUri reads an asset's exact
 * bytes for two URI forms and throws IOException for a missing one.
 */
package dev.kursor.ktensorflow.compose

import android.app.Application
import androidx.startup.InitializationProvider
import dev.kursor.ktensorflow.ModelDesc
import java.io.File
import java.io.IOException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComposeTest {

    /** Starts androidx.startup's provider from the library's manifest, as the platform does. */
    @Before
    fun startProvider() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    @Test
    fun providerCapturesTheApplicationContext() {
        assertTrue(appContext is Application)
        // An Application's applicationContext is itself, so this rules out a wrapping context.
        assertSame(appContext.applicationContext, appContext)
    }

    @Test
    fun composeUriLoadsExactlyTheAssetBytes() {
        val expected = File("src/test/assets/model.tflite").readBytes()
        for (uri in listOf("file:///android_asset/model.tflite", "model.tflite")) {
            val buffer = (ModelDesc.ComposeUri(uri) as ModelDesc.ByteBuffer).buffer
            // remaining() spans position to limit, so matching the whole file also checks that the
            // buffer starts at the first byte.
            assertArrayEquals(expected, ByteArray(buffer.remaining()).also { buffer.get(it) })
        }
        assertThrows(IOException::class.java) { ModelDesc.ComposeUri("missing.tflite") }
    }
}
