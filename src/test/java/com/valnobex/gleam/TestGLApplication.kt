/*
 * Test application that puts Fresco's SoLoader into test mode before the app's own start and, on
 * terminate, waits for HTTP calls still in flight.
 */
package com.valnobex.gleam

import com.facebook.soloader.SoLoader
import com.valnobex.gleam.network.GLHttpClient

/**
 * The application Robolectric starts in place of GLApplication: Fresco's native loader runs in its
 * test mode here, the rest is the app's own start.
 */
class TestGLApplication : GLApplication() {
    override fun onCreate() {
        SoLoader.setInTestMode()
        super.onCreate()
    }

    /** Robolectric ends each test here: replies still on their way land before the next test starts. */
    override fun onTerminate() {
        val end = System.currentTimeMillis() + 5000
        // Polls every 10 ms until the OkHttp dispatcher has no running calls or five seconds have
        // passed; past that deadline it terminates anyway.
        while (GLHttpClient.client.dispatcher.runningCallCount > 0 && System.currentTimeMillis() < end) Thread.sleep(10)
        super.onTerminate()
    }
}
