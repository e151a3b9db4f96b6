package com.jaldevan.dhkx

import android.content.DialogInterface
import com.jaldevan.dhkx.activity.MainActivity
import com.jaldevan.dhkx.base.BaseWebView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/**
 * The start: Robolectric is the app's host here. Builds MainActivity as Android would (the manifest's
 * MyApplication first), lets the main looper run, and prints what the user sees: the home page and,
 * when the server offers a newer version, the update dialog; its confirm downloads the APK.
 * Run by scripts/start.sh, with the stub version server of stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = activity.findViewById<BaseWebView>(R.id.web_view)!!.getmWebView()
        println("home page: " + shadowOf(web).lastLoadedUrl)
        println("headers: " + shadowOf(web).lastAdditionalHttpHeaders)
        println("user agent: " + web.settings.userAgentString)
        val dialog = idleUntil { ShadowAlertDialog.getLatestAlertDialog() }
        if (dialog == null) {
            println("no update offered")
            return
        }
        println("update dialog: " + shadowOf(dialog).title + " / " + shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val install = idleUntil { shadowOf(activity).nextStartedActivity }
        val apk = File(activity.getExternalFilesDir(null), "dhkx.apk")
        println("downloaded: $apk (${apk.length()} bytes); installer: $install")
    }
}
