package com.belsaria.classmanager

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import licensing.LicensingStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the program (README's start command, not part of the test suite): MainActivity under
 * Robolectric, its host here, on a fresh app data folder, with the licensing stand-in answering
 * LicenseManager. It draws the first screen into a PNG and prints the file's path.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartProgram {
    @Test
    fun start() {
        val standIn = LicensingStandIn().start()
        System.setProperty(LicensingStandIn.URL_PROPERTY, standIn.baseUrl)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Gives posted work and other threads time to finish. Each of 40 rounds runs 100 ms of
            // main-looper time and then sleeps 25 ms of real time, so the total is 4 s of looper
            // time and 1 s of wall clock.
            repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The classmanager.png system property overrides the path. A relative path resolves
            // against the working directory.
            val png = File(System.getProperty("classmanager.png", "target/first-screen.png")).absoluteFile
            png.parentFile?.mkdirs()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Class Manager's first screen: $png")
        } finally {
            standIn.stop()
        }
    }
}
