/*
 * Runs the launch-time update check against a local MockWebServer: each test queues one or more
 * version responses, opens the home page, and checks the dialog shown and whether today's check
 * date was stored.
 */
package com.jaldevan.dhkx

import android.app.AlertDialog
import com.jaldevan.dhkx.activity.MainActivity
import com.jaldevan.dhkx.manager.PrefsStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.TimeUnit

class UpdateTest : AppTest() {
    private val server = MockWebServer()

    @Before
    fun serveVersions() {
        // Clearing the date undoes AppTest's mark, so the home page checks again.
        PrefsStore.get().setLastCheckDate("")
        server.start()
        // AppConfig.baseUrl reads this property first, so requests go to the mock server.
        System.setProperty("dhkx.server", server.url("/").toString())
    }

    @After
    fun stopServer() {
        // Cleared so later tests fall back to AppConfig's own address.
        System.clearProperty("dhkx.server")
        server.shutdown()
    }

    private fun offer(version: String, force: Boolean = false) = server.enqueue(MockResponse().setBody(
        """{"success":true,"code":0,"msg":"","data":{"version":"$version","url":"${server.url("/dhkx.apk")}",""" +
            """"force":$force,"title":"dhkx $version","description":"修复已知问题"}}"""
    ))

    /** Opens the home page, which checks the version, and gives the update dialog if one shows. */
    private fun startHome(): AlertDialog? {
        open(MainActivity::class.java)
        assertEquals("/app/version", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        // Polls for up to 20 rounds of idle plus 50 ms for a dialog; null means none showed.
        return idleUntil(20) { ShadowAlertDialog.getLatestAlertDialog() }
    }

    @Test
    fun newerVersionIsOfferedAndTheDayIsStored() {
        // 1.10.0 is newer than the installed 1.0.0 at the second segment.
        offer("1.10.0")
        val dialog = startHome()!!
        assertEquals("发现新版本 v1.10.0", shadowOf(dialog).title)
        assertEquals("修复已知问题", shadowOf(dialog).message)
        assertTrue(shadowOf(dialog).isCancelable)
        assertEquals(today, PrefsStore.get().getLastCheckDate())
    }

    @Test
    fun forcedUpdateCannotBeDismissedAndStoresNoDay() {
        offer("2.0.0", force = true)
        val dialog = startHome()!!
        assertFalse(shadowOf(dialog).isCancelable)
        // A forced update leaves the date empty, so the next launch checks again.
        assertEquals("", PrefsStore.get().getLastCheckDate())
    }

    @Test
    fun sameVersionOrServerErrorOffersNothing() {
        offer("1.0.0")
        // Each startHome opens a fresh home page, which checks again because no date was stored.
        assertNull(startHome())
        server.enqueue(MockResponse().setBody("""{"success":false,"code":1,"msg":"维护中"}"""))
        assertNull(startHome())
        server.enqueue(MockResponse().setResponseCode(500))
        assertNull(startHome())
        assertEquals("", PrefsStore.get().getLastCheckDate())
    }
}
