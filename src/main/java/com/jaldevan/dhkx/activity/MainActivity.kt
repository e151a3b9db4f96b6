/*
 * Home screen that loads the mall page in a web view, choosing the host from
 * AppConfig.environment. It registers on EventBus so that a RefreshHomeEvent posted from other
 * screens reloads the page. The back key needs two presses within two seconds to exit the app. On
 * start it runs an update check unless one was already recorded for today, downloading a newer APK
 * when the server reports one.
 */
package com.jaldevan.dhkx.activity

import android.os.Bundle
import android.view.KeyEvent
import com.azhon.appupdate.manager.DownloadManager
import com.gyf.immersionbar.ImmersionBar
import com.jaldevan.dhkx.R
import com.jaldevan.dhkx.base.BaseActivity
import com.jaldevan.dhkx.base.BaseViewModel
import com.jaldevan.dhkx.common.AppConfig
import com.jaldevan.dhkx.common.VersionRepository
import com.jaldevan.dhkx.databinding.MainBinding
import com.jaldevan.dhkx.event.RefreshHomeEvent
import com.jaldevan.dhkx.manager.AppManager
import com.jaldevan.dhkx.manager.PrefsStore
import com.jaldevan.dhkx.util.AppUtils
import com.jaldevan.dhkx.util.KeyboardListener
import com.jaldevan.dhkx.util.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<MainBinding, BaseViewModel<*>>() {
    /**
     * Starts at 0, so the first back press always falls outside the window and shows the toast.
     */
    private var exitTime = 0L
    private var keyBoardListener: KeyboardListener? = null

    override fun loadViewLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        super.initView()
        ImmersionBar.with(this)
                .statusBarColor(R.color.mdbg)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init()
        binding?.let {
            // Paired with unregister in onDestroy; the subscriber method below is only reached
            // while registered.
            EventBus.getDefault().register(this)
            keyBoardListener = KeyboardListener.attach(this)
            keyBoardListener?.start()
            val env = AppConfig.environment
            // An environment value of 3 selects the first host; any other value selects the
            // second.
            val url = if (env == 3) {
                "https://m.mall.example/"
            } else {
                "http://mtest.mall.example/"
            }
            it.webView.loadUrl(url)
            val date = PrefsStore.get().getLastCheckDate()
            val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
            // Compares formatted yyyy-MM-dd strings; a missing or different saved date triggers
            // the check.
            if (date != today) {
                checkVersion()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.let {
            EventBus.getDefault().unregister(this)
            it.webView.getmWebView().destroy()
            keyBoardListener?.let { k -> k.stop() }
            it.unbind()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Worked example: first press at 10000 ms sets exitTime; a second at 11500 ms (gap
            // 1500) exits, while one at 12500 ms (gap 2500) shows the toast again and restarts the
            // window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.show(this, "再按一次退出程序!")
                exitTime = System.currentTimeMillis()
            } else {
                AppManager.get().exit()
            }
            // Consuming the back key stops the default behaviour from finishing this activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Delivered on the main thread because it touches the web view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(refreshHome: RefreshHomeEvent): Unit {
        binding?.webView?.reload()
    }

    private fun checkVersion() {
        VersionRepository.checkVersion { bean ->
            if (bean == null) return@checkVersion
            // Returning early here, like a null result, leaves the saved date unchanged, so the
            // check runs again on the next launch.
            if (!AppUtils.isNewerVersion(bean.version, AppUtils.currentVersion())) return@checkVersion
            val builder = DownloadManager.Builder(this@MainActivity)
                .apkName(resources.getString(R.string.app_name))
                .apkVersionName(bean.version)
                .apkUrl(bean.url)
                .smallIcon(R.drawable.log_icon)
                .forcedUpgrade(bean.force)
                .apkName("dhkx.apk")
                .apkDescription(bean.description)
            // Starts the APK download with the version, URL, description and forced flag taken
            // from the server result.
            builder.build().download()
            // A forced update is never recorded as checked, so it is offered again on every launch
            // until installed.
            if (!bean.force) {
                PrefsStore.get().setLastCheckDate(SimpleDateFormat("yyyy-MM-dd").format(Date()))
            }
        }
    }
}
