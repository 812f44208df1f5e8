package com.valnobex.gleam

import com.facebook.soloader.SoLoader

/**
 * The application Robolectric starts in place of GLApplication: Fresco's native loader runs in its
 * test mode here, the rest is the app's own start.
 */
class TestGLApplication : GLApplication() {
    override fun onCreate() {
        SoLoader.setInTestMode()
        super.onCreate()
    }
}
