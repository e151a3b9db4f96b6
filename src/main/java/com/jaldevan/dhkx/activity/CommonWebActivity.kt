/*
 * Hosts a single web page whose URL and referer come from intent extras, exposing a JsBridge to
 * page script under the name "jaldevan". Page-driven actions come back through the
 * WebActionListener methods: goBack finishes this screen, and refreshHome posts a RefreshHomeEvent
 * so the home screen reloads. File-chooser results are handed back to the web view's pending
 * callback. The keyboard listener and web view are created in initView and torn down in onDestroy.
 */
package com.jaldevan.dhkx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.jaldevan.dhkx.R
import com.jaldevan.dhkx.base.BaseActivity
import com.jaldevan.dhkx.base.BaseViewModel
import com.jaldevan.dhkx.base.BaseWebView
import com.jaldevan.dhkx.databinding.CommonWebBinding
import com.jaldevan.dhkx.event.RefreshHomeEvent
import com.jaldevan.dhkx.util.KeyboardListener
import com.jaldevan.dhkx.web.JsBridge
import com.jaldevan.dhkx.web.WebActionListener
import com.jaldevan.dhkx.web.WebNavigator
import org.greenrobot.eventbus.EventBus

class CommonWebActivity : BaseActivity<CommonWebBinding, BaseViewModel<*>>(), BaseWebView.TitleCallback, WebActionListener {
    /**
     * Read lazily on first use in initView; null if the extra was not supplied.
     */
    private val webUrl by lazy { intent.getStringExtra(COMMON_WEB_URL) }
    private val referer by lazy { intent.getStringExtra(COMMON_WEB_REFERER) }

    private var keyBoardListener: KeyboardListener? = null

    override fun loadViewLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_common_web
    }

    override fun initEvent() {
        super.initEvent()
        binding?.apply {
        }
    }

    override fun initView() {
        binding?.let {
            // Registered before the URL is loaded, because WebView injects JavaScript interfaces
            // only into pages loaded after the call.
            it.webView.getmWebView().addJavascriptInterface(JsBridge(this), "jaldevan")
            it.webView.setActivity(this)
            ImmersionBar.with(this)
                .statusBarColor(R.color.mdbg)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init()
            // Started here and stopped in onDestroy, so the listener lives exactly as long as the
            // view.
            keyBoardListener = KeyboardListener.attach(this)
            keyBoardListener?.start()
            it.webView.setTitleCallBack(this)
            it.webView.loadUrlWithReferer(webUrl, referer)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.apply {
            // Destroying the WebView frees its native resources once the activity is gone.
            webView.getmWebView().destroy()
            keyBoardListener?.let { keyBoardListener!!.stop() }
            unbind()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BaseWebView.FILECHOOSER_RESULTCODE) {
            binding?.webView?.let {
                // Null unless the user confirmed and a URI came back, so a cancel or empty result
                // still answers the chooser.
                val picked = data?.data?.takeIf { resultCode == Activity.RESULT_OK }
                // A null array tells the web content the selection was cancelled.
                it.getmFilePathCallback()?.onReceiveValue(picked?.let { uri -> arrayOf(uri) })
                // Cleared so the next chooser request starts with a fresh callback.
                it.setmFilePathCallback(null)
            }
        }
    }

    override fun showTitle(s: String?) {
    }

    override fun goBack(){
        WebNavigator.back(this)
        finish()
    }

    override fun refreshHome() {
        WebNavigator.refresh(this)
        // MainActivity subscribes to this event and reloads its web view.
        EventBus.getDefault().post(RefreshHomeEvent())
    }

    companion object {
        /**
         * Extra keys that callers must use when building the intent for this activity.
         */
        const val COMMON_WEB_URL = "CommonWebActivity_WEBURL"
        const val COMMON_WEB_REFERER = "CommonWebActivity_referer"
    }

}
