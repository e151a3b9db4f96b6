/*
 * Carries screen requests from a view model to its screen: startActivity, finish and onBackPressed
 * each set a value on one of the SingleLiveData events held in UIChangeLiveData, which the screen
 * reaches through getUiChangeLiveData and observes. The screen hands in its LifecycleProvider with
 * injectLifecycleProvider; subclasses can read it but not replace it.
 */
package com.jaldevan.dhkx.base

import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import com.trello.rxlifecycle3.LifecycleProvider

/**
 * ViewModel基类：通过UIChangeLiveData通知界面跳转、关闭、返回
 */
open class BaseViewModel<M> : ViewModel(), LifecycleObserver {
    private val uc = UIChangeLiveData()
    protected var lifecycle: LifecycleProvider<*>? = null
        private set

    fun injectLifecycleProvider(lifecycle: LifecycleProvider<*>) {
        this.lifecycle = lifecycle
    }

    fun getUiChangeLiveData() = uc

    fun startActivity(clz: Class<*>, bundle: Bundle = Bundle()) {
        // Keys come from BaseActivity.ExtraKeys; an omitted bundle becomes an empty Bundle, never
        // null.
        uc.getStartActivityEvent().value = mapOf(
            BaseActivity.ExtraKeys.getClassKey() to clz,
            BaseActivity.ExtraKeys.getBundleKey() to bundle
        )
    }

    fun finish() {
        uc.getFinishEvent().value = null
    }

    fun onBackPressed() {
        uc.getOnBackPressedEvent().value = null
    }

    class UIChangeLiveData {
        private val startActivityEvent = SingleLiveData<Map<String, Any?>>()
        private val startContainerActivityEvent = SingleLiveData<Map<String, Any?>>()
        private val finishEvent = SingleLiveData<Void>()
        private val onBackPressedEvent = SingleLiveData<Void>()

        fun getStartActivityEvent() = startActivityEvent
        fun getStartContainerActivityEvent() = startContainerActivityEvent
        fun getFinishEvent() = finishEvent
        fun getOnBackPressedEvent() = onBackPressedEvent
    }
}
