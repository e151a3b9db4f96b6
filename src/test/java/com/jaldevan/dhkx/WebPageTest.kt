package com.jaldevan.dhkx

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.TextView
import com.jaldevan.dhkx.activity.CommonWebActivity
import com.jaldevan.dhkx.activity.MainActivity
import com.jaldevan.dhkx.base.BaseWebView
import com.jaldevan.dhkx.web.JsBridge
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.concurrent.thread

class WebPageTest : AppTest() {
    private val link = "https://m.mall.example/item/1"

    private fun installApp(uri: String, category: String = Intent.CATEGORY_BROWSABLE) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(category)
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "Viewer" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, info)
    }

    @Test
    fun linkOnAFinishedPageOpensASubPageWithTheReferer() {
        val home = open(MainActivity::class.java).get()
        val webView = web(home).getmWebView()
        val client = shadowOf(webView).webViewClient
        val cookies = CookieManager.getInstance()
        cookies.setCookie(HOME, "session=signed-in")
        assertFalse(client.shouldOverrideUrlLoading(webView, HOME))
        assertFalse(client.shouldOverrideUrlLoading(webView, link))
        client.onPageFinished(webView, HOME)
        assertTrue(client.shouldOverrideUrlLoading(webView, link))
        assertTrue(cookies.getCookie(HOME).contains("session=signed-in"))
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, intent.component!!.className)
        val sub = open(CommonWebActivity::class.java, intent).get()
        val page = shadowOf(web(sub).getmWebView())
        assertEquals(link, page.lastLoadedUrl)
        assertEquals(HOME, page.lastAdditionalHttpHeaders["Referer"])

        val outside = "https://shop.other.example/"
        assertTrue(client.shouldOverrideUrlLoading(webView, outside))
        val away = open(CommonWebActivity::class.java, shadowOf(home).nextStartedActivity).get()
        assertEquals(outside, shadowOf(web(away).getmWebView()).lastLoadedUrl)
        assertNull(shadowOf(web(away).getmWebView()).lastAdditionalHttpHeaders["X-Device-Name"])
        assertNull(cookies.getCookie(outside))
    }

    @Test
    fun otherSchemesGoToTheirAppOrShowAToast() {
        val home = open(MainActivity::class.java).get()
        val webView = web(home).getmWebView()
        val client = shadowOf(webView).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView, "nosuchapp://open"))
        assertEquals("您没有安装这个应用", ShadowToast.getTextOfLatestToast())
        installApp("mallapp://")
        assertTrue(client.shouldOverrideUrlLoading(webView, "mallapp://goods/1"))
        assertEquals("mallapp://goods/1", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun bridgeCallsFromThePageCloseTheSubPage() {
        val home = open(MainActivity::class.java).get()
        val homePage = web(home).getmWebView()
        homePage.loadUrl("https://m.mall.example/cart")
        val sub = subPage(link)
        val bridge = shadowOf(web(sub).getmWebView()).getJavascriptInterface("jaldevan") as JsBridge
        thread { bridge.refreshHome() }.join()
        idle()
        assertTrue(sub.isFinishing)
        assertEquals("https://m.mall.example/cart", shadowOf(homePage).lastLoadedUrl)
        assertEquals("ANDROID", shadowOf(homePage).lastAdditionalHttpHeaders["X-App-Platform"])

        val other = subPage(link)
        val otherBridge = shadowOf(web(other).getmWebView()).getJavascriptInterface("jaldevan") as JsBridge
        thread { otherBridge.goBack() }.join()
        assertFalse(other.isFinishing)
        idle()
        assertTrue(other.isFinishing)
        assertFalse(home.isFinishing)
    }

    @Test
    fun loadErrorOr404ShowsTheRetryViewThatReloads() {
        val base = web(open(MainActivity::class.java).get())
        val webView = base.getmWebView()
        val retry = base.findViewById<TextView>(R.id.exceptionView)!!
        val client = shadowOf(webView).webViewClient
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        client.onReceivedError(webView, request(false), error)
        assertEquals(View.VISIBLE, webView.visibility)
        client.onReceivedError(webView, request(true), error)
        assertEquals(View.GONE, webView.visibility)
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals(app.getString(R.string.load_failed_retry), retry.text.toString())
        retry.performClick()
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.GONE, retry.visibility)
        assertEquals(1, shadowOf(webView).reloadInvocations)
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "404 Not Found")
        assertEquals(View.VISIBLE, retry.visibility)
    }

    private fun request(mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(HOME)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun downloadLinksOpenInABrowserChooserOrShowAToast() {
        val home = open(MainActivity::class.java).get()
        val downloads = shadowOf(web(home).getmWebView()).downloadListener
        val apk = "https://m.mall.example/app.apk"
        downloads.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1)
        assertEquals("链接错误或无浏览器", ShadowToast.getTextOfLatestToast())
        installApp(apk)
        downloads.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1)
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(apk, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
    }

    @Test
    fun filePickedWithPermissionReachesThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val sub = subPage(link)
        val base = web(sub)
        var picked: Array<Uri>? = null
        shadowOf(base.getmWebView()).webChromeClient.onShowFileChooser(base.getmWebView(), { picked = it }, null)
        val chooser = shadowOf(sub).nextStartedActivityForResult
        assertEquals(BaseWebView.FILECHOOSER_RESULTCODE, chooser.requestCode)
        assertEquals("image/*", chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        val image = Uri.parse("content://media/external/images/1")
        shadowOf(sub).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(image))
        assertArrayEquals(arrayOf(image), picked)
        assertNull(base.getmFilePathCallback())

        val home = web(open(MainActivity::class.java).get())
        var none: Array<Uri>? = arrayOf()
        shadowOf(home.getmWebView()).webChromeClient.onShowFileChooser(home.getmWebView(), { none = it }, null)
        assertNull(none)
    }

    @Test
    fun refusedPermissionOffersTheAppSettings() {
        val sub = subPage(link)
        val webView = web(sub).getmWebView()
        var picked: Array<Uri>? = arrayOf()
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { picked = it }, null)
        val asked = shadowOf(sub).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), asked.requestedPermissions)
        shadowOf(sub).nextStartedActivity // the system's permission dialog
        sub.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertNull(picked)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val settings = shadowOf(sub).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.jaldevan.dhkx", settings.dataString)
    }

    @Test
    fun longPressFiresAfterOneSecondUnlessMovedOrLifted() {
        val base = web(open(MainActivity::class.java).get())
        var pressed = 0
        base.setMyOnLongClickListener { pressed++ }
        fun touch(action: Int, x: Float = 10f) =
            base.getmWebView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
        fun wait(ms: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        touch(MotionEvent.ACTION_DOWN)
        wait(999)
        assertEquals(0, pressed)
        wait(1)
        assertEquals(1, pressed)
        touch(MotionEvent.ACTION_UP)
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_MOVE, 25f)
        wait(1000)
        touch(MotionEvent.ACTION_UP)
        touch(MotionEvent.ACTION_DOWN)
        wait(500)
        touch(MotionEvent.ACTION_UP)
        wait(1000)
        assertEquals(1, pressed)
    }
}
