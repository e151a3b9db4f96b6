/*
 * Checks the home screen under Robolectric: app start-up, process naming, the headers, cookies and
 * user agent of the first load, double back to exit, page tracking, keyboard resizing and
 * view-model events, opening real activities through AppTest's open and subPage.
 */
package com.jaldevan.dhkx

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.jaldevan.dhkx.activity.CommonWebActivity
import com.jaldevan.dhkx.activity.MainActivity
import com.jaldevan.dhkx.base.BaseViewModel
import com.jaldevan.dhkx.base.MyApplication
import com.jaldevan.dhkx.manager.AppManager
import com.jaldevan.dhkx.util.ProcessUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.cookie.CookieJarImpl
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDisplay

class HomeTest : AppTest() {

    @Test
    fun appStartSetsUpTheMainProcess() {
        // Start-up alone must have set the singleton and OkGo's client: 10 s read and connect
        // timeouts and OkGo's CookieJarImpl.
        assertSame(app, MyApplication.getInstance())
        val client = OkGo.getInstance().okHttpClient
        assertEquals(10000, client.readTimeoutMillis())
        assertEquals(10000, client.connectTimeoutMillis())
        assertTrue(client.cookieJar() is CookieJarImpl)
    }

    @Test
    fun processNameIsReadFromTheSystem() {
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Robolectric reports the package as the only process at first; after the list is swapped
        // for a :web entry with the same pid, the name follows it.
        assertEquals("com.jaldevan.dhkx", ProcessUtil.getProcessName(app))
        val web = ActivityManager.RunningAppProcessInfo("com.jaldevan.dhkx:web", Process.myPid(), null)
        shadowOf(manager).setProcesses(listOf(web))
        assertEquals("com.jaldevan.dhkx:web", ProcessUtil.getProcessName(app))
    }

    @Test
    fun homePageLoadsWithTheAppsHeadersCookiesAndUserAgent() {
        // Set before the activity opens, since the page's headers and cookies carry ANDROID_ID.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val webView = web(open(MainActivity::class.java).get()).getmWebView()
        val shadow = shadowOf(webView)
        assertEquals(HOME, shadow.lastLoadedUrl)
        val headers = shadow.lastAdditionalHttpHeaders
        assertEquals("ANDROID", headers["X-App-Platform"])
        assertEquals("official", headers["X-App-Channel"])
        assertEquals(Build.MODEL, headers["X-Device-Name"])
        assertTrue(headers.containsKey("X-Device-ID"))
        val cookies = CookieManager.getInstance().getCookie(HOME)
        // The home URL, a subdomain of AppConfig.domain, must carry the app's cookies; User-Agent=
        // only checks that the key exists.
        listOf("X-Download-Channel=official", "X-App-Platform=ANDROID", "X-Device-ID=device-1", "User-Agent=")
            .forEach { assertTrue(cookies, cookies.contains(it)) }
        // 1.0.0 is the installed versionName that buildUserAgent appends.
        assertTrue(webView.settings.userAgentString.endsWith(" dhkx/1.0.0"))
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
    }

    @Test
    fun backTwiceWithinTwoSecondsFinishesEveryPage() {
        val home = open(MainActivity::class.java).get()
        val sub = subPage("https://m.mall.example/item/1")
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back is consumed and only shows the exit toast.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals("再按一次退出程序!", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        // A second back within two seconds ends every tracked page, the sub page too.
        assertTrue(home.isFinishing && sub.isFinishing)
    }

    @Test
    fun appManagerKeepsTheOpenPagesInOrder() {
        val home = open(MainActivity::class.java).get()
        val sub = open(CommonWebActivity::class.java)
        // The last opened page is current; destroying it makes the home page current again.
        assertSame(sub.get(), AppManager.get().getCurrentActivity())
        sub.destroy()
        assertSame(home, AppManager.getInstance().getCurrentActivity())
    }

    @Test
    fun keyboardShrinksThePageToTheVisibleFrame() {
        val home = open(MainActivity::class.java).get()
        val content = home.findViewById<ViewGroup>(android.R.id.content)!!
        val page = content.getChildAt(0)
        val full = content.rootView.height
        val display = shadowOf(ShadowDisplay.getDefaultDisplay())
        // Halving the display hides half the root height, above the quarter threshold, so the page
        // shrinks to full / 2; the layout callback is dispatched by hand.
        display.setHeight(full / 2)
        content.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(full / 2, page.layoutParams.height)
        display.setHeight(full)
        content.viewTreeObserver.dispatchOnGlobalLayout()
        // Back at full height nothing is hidden, so MATCH_PARENT returns.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.layoutParams.height)
    }

    @Test
    fun viewModelEventsStartOrFinishTheScreenOnce() {
        val home = open(MainActivity::class.java)
        // Takes the BaseViewModel from the activity's ViewModelStore; the events below must reach
        // the open screen.
        val viewModel = ViewModelProvider(home.get()).get(BaseViewModel::class.java)
        viewModel.startActivity(CommonWebActivity::class.java, Bundle().apply { putString(CommonWebActivity.COMMON_WEB_URL, HOME) })
        val started = shadowOf(home.get()).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, started.component!!.className)
        assertEquals(HOME, started.getStringExtra(CommonWebActivity.COMMON_WEB_URL))
        val subscription = Disposables.empty()
        home.get().addDisposable(subscription)
        // Recreating destroys the old instance, which must dispose subscriptions added with
        // addDisposable, and must not replay the start event to the new one.
        home.recreate()
        assertTrue(subscription.isDisposed)
        assertNull(shadowOf(home.get()).nextStartedActivity)
        // finish still acts on the recreated activity.
        viewModel.finish()
        assertTrue(home.get().isFinishing)
    }
}
