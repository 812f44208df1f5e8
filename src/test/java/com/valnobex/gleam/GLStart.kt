/*
 * Starts the local API server, launches the app and keeps following each newly started screen
 * until GLPhone.follow gives null. It then prints the last screen's class and visible texts and
 * saves a picture of it.
 */
package com.valnobex.gleam

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.GLApiServer
import java.io.File

/**
 * The app's start (README): the API stand-in, then the launcher activity, following each screen
 * the app opens; reports the screen it reached and draws it into target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GLStart {

    @Test
    fun start() {
        GLApiServer.start()
        var screen: Activity = GLPhone.launch()
        // The loop ends on the first null from follow, so screen keeps the last activity reached.
        while (true) {
            screen = GLPhone.follow(5) ?: break
        }
        println("Screen: " + screen.javaClass.name)
        println("Texts: " + GLPhone.texts(screen.window.decorView).joinToString(" | "))
        GLPhone.picture(screen, File("target/start-screen.png"))
        println("Picture: target/start-screen.png")
    }
}
