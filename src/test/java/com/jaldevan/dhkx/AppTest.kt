package com.jaldevan.dhkx

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.jaldevan.dhkx.activity.CommonWebActivity
import com.jaldevan.dhkx.base.BaseWebView
import com.jaldevan.dhkx.manager.PrefsStore
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Runs the app as Android would under Robolectric; the day's update check is taken as done, so that
 * only UpdateTest reaches a server. Activities opened here are destroyed after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val controllers = mutableListOf<ActivityController<*>>()
    protected val app get() = RuntimeEnvironment.getApplication()
    protected val today: String get() = SimpleDateFormat("yyyy-MM-dd").format(Date())

    @Before
    fun checkedToday() = PrefsStore.get().setLastCheckDate(today)

    @After
    fun closeActivities() = controllers.asReversed().filter { !it.get().isDestroyed }.forEach { it.destroy() }

    protected fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { controllers += it }

    protected fun subPage(url: String, referer: String = HOME) = open(
        CommonWebActivity::class.java, Intent(app, CommonWebActivity::class.java)
            .putExtra(CommonWebActivity.COMMON_WEB_URL, url)
            .putExtra(CommonWebActivity.COMMON_WEB_REFERER, referer)
    ).get()

    protected fun web(activity: Activity): BaseWebView = activity.findViewById(R.id.web_view)!!

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        const val HOME = "https://m.mall.example/"
    }
}

/** Lets the main looper run until get() gives a value, or gives null after tries * 50 ms. */
fun <T> idleUntil(tries: Int = 100, get: () -> T?): T? {
    repeat(tries) {
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { return it }
        Thread.sleep(50)
    }
    return null
}
