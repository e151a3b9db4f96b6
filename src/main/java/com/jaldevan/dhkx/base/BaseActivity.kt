/*
 * Base for data-binding activities, fixing the order of setup in onCreate. That order is: inflate
 * the layout into the binding, obtain a ViewModel, bind it to the layout and lifecycle, and wire
 * its UI events. Then come super.onCreate, registration with AppManager, and initView, initEvent
 * and initData. Subclasses supply the layout and may override the variable id, the ViewModel or
 * the hooks. RxJava subscriptions collected through addDisposable are disposed in onDestroy, after
 * the activity leaves AppManager.
 */
package com.jaldevan.dhkx.base

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.jaldevan.dhkx.manager.AppManager
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<V : ViewDataBinding, VM : BaseViewModel<*>> : RxAppCompatActivity() {

    //当前Activity绑定的视图,继承于ViewDataBinding
    protected var binding: V? = null

    //android.R.id.content 对应的根布局
    var rootView: ViewGroup? = null

    /**
     * Created lazily by addDisposable and disposed together in onDestroy.
     */
    private var compositeDisposable: CompositeDisposable? = null

    //当前Acitivity绑定的Viewmodel
    protected var viewModel: VM? = null

    //ViewModel的id
    private var viewModelId: Int = 0

    //加载界面
    protected abstract fun loadViewLayout(savedInstanceState: Bundle?): Int

    /**
     * Map keys used to read class, canonical name and bundle from the ViewModel's start-page
     * events.
     */
    object ExtraKeys {
        private var classKey: String = "CLASS"
        private var canonicalNameKey: String = "CANONICAL_NAME"
        private var bundleKey: String = "BUNDLE"

        fun getClassKey(): String  = classKey
        fun getCanonicalNameKey(): String  = canonicalNameKey
        fun getBundleKey(): String  = bundleKey
    }


    companion object {
        protected const val WRITE_EXTERNAL_STORAGE = 101
        protected const val READ_EXTERNAL_STORAGE = 100

        //清除Activity的屏幕方向设置
        private fun clearActivityOrientation(activity: Activity) {
            try {
                // Reflection on a platform field; any failure is swallowed and the orientation is
                // left as it was.
                val declaredField = Activity::class.java.getDeclaredField("mActivityInfo")
                declaredField.isAccessible = true
                (declaredField.get(activity) as ActivityInfo).screenOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } catch (unused: Exception) {
            }
        }
    }


    //绑定view
    private fun bindView() {
        rootView = this.findViewById(android.R.id.content)
        // Called in this order, so initEvent and initData can rely on views set up by initView.
        initView()
        initEvent()
        initData()
    }

    //释放所有订阅
    open fun dispose() {
        // Once disposed, a CompositeDisposable disposes anything added later instead of keeping
        // it.
        compositeDisposable?.dispose()
    }

    //初始化数据
    open fun initData() {

    }

    //初始化View控件
    open fun initView() {

    }

    //初始化事件
    open fun initEvent() {

    }

    /**
     * ViewDataBinding——将xml中的控件和viewmodel桥接关联,在onCreate函数中被初始化
     * 为binding和viewmodel赋值，将viewmodel与binding绑定
     */
    fun <T : ViewModel> initViewDataBinding(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, loadViewLayout(savedInstanceState))
        // Defaults to 0 unless a subclass overrides initVariableId.
        viewModelId = initVariableId()
        this.viewModel = initViewModel()
        if (this.viewModel == null) {
            var modelClass: Class<VM>
            val type = javaClass.genericSuperclass //获取该类的泛型父类
            // The second generic argument is used only when it is a plain class; for
            // BaseActivity<CommonWebBinding, BaseViewModel<*>> it is parameterized, so the
            // fallback BaseViewModel class is used.
            if (type is ParameterizedType && type.actualTypeArguments[1] is Class<*>) {
                modelClass =
                    type.actualTypeArguments[1] as Class<VM>  //获取泛型父类中的第二个泛型类型
            } else {
                modelClass = BaseViewModel::class.java as Class<VM>
            }
            //创建ViewModel
            this.viewModel =
                createViewModel<T>(this@BaseActivity, modelClass as Class<T>) as VM
        }
        //关联ViewModel
        binding?.setVariable(viewModelId, viewModel)
        //让ViewModel拥有View的生命周期感应
        viewModel?.let {
            // Observing the lifecycle lets the ViewModel react to this activity's lifecycle
            // events.
            this.lifecycle.addObserver(it)
            it.injectLifecycleProvider(this)
        }

    }

    open fun initVariableId(): Int {
        return 0
    }

    private fun isTranslucentOrFloating(): Boolean {
        var result = false
        try {
            // Reads the internal Window styleable and calls the hidden isTranslucentOrFloating
            // method; any reflection failure returns false.
            val findClass = Class.forName("com.android.internal.R\$styleable")
            val styleableRes = findClass.getField("Window")[null] as IntArray
            val typedArray = this.obtainStyledAttributes(styleableRes)
            val method = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            method.isAccessible = true
            result = method.invoke(null as Any?, typedArray) as Boolean
            typedArray.recycle()
            method.isAccessible = false
            return result
        } catch (e: Exception) {
            return result
        }
    }

    /**
     * 创建ViewModel
     */
    open fun <T : ViewModel> createViewModel(activity: FragmentActivity, cls: Class<T>): T {
        return ViewModelProviders.of(activity).get(cls)
    }

    open fun initViewModel(): VM? {
        return null
    }

    open fun addDisposable(d: Disposable?) {
        // The container is created on the first add; a null d throws a NullPointerException.
        if (this.compositeDisposable == null) {
            this.compositeDisposable = CompositeDisposable()
        }
        compositeDisposable!!.add(d!!)
    }


    //注册ViewModel与View的契约UI回调事件
    protected open fun registorUIChangeLiveDataCallBack() {
        // Every observer uses this activity as lifecycle owner, so it is removed automatically
        // when the activity is destroyed.
        viewModel?.let { vm ->
            //跳入新页面
            vm.getUiChangeLiveData().getStartActivityEvent().observe(
                this
            ) { params ->
                val clz = params[ExtraKeys.getClassKey()] as Class<*>?
                val bundle = params[ExtraKeys.getBundleKey()] as Bundle?
                startActivity(clz, bundle)
            }
            vm.getUiChangeLiveData().getStartContainerActivityEvent().observe(
                this
            ) { params ->
                val canonicalName = params[ExtraKeys.getCanonicalNameKey()] as String?
                val bundle = params[ExtraKeys.getBundleKey()] as Bundle?
            }
            //关闭界面
            vm.getUiChangeLiveData().getFinishEvent().observe(
                this
            ) {
                // Goes through the open close(), so subclasses can change what a finish request
                // does.
                this@BaseActivity.close()
            }
            //关闭上一层
            vm.getUiChangeLiveData().getOnBackPressedEvent().observe(
                this
            ) {
                this@BaseActivity.onBackPressed()
            }
        }
    }

    open fun close() {
        this.finish()
    }

    open fun startActivity(clz: Class<*>?) {
        val intent = Intent()
        // A null class throws here.
        intent.setClass(this@BaseActivity, clz!!)
        startActivity(intent)

    }

    open fun startActivity(clz: Class<*>?, bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(this@BaseActivity, clz!!)
        // The bundle must be non-null; a null one throws before any activity starts.
        intent.putExtras(bundle!!)
        startActivity(intent)
    }

    open fun startActivityForResult(
        clz: Class<*>?,
        bundle: Bundle?,
        requestCode: Int
    ) {
        val intent = Intent()
        intent.setClass(this@BaseActivity, clz!!)
        intent.putExtras(bundle!!)
        // Result arrives in onActivityResult with the given requestCode.
        this.startActivityForResult(intent, requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the content view and ViewModel exist before the framework
        // restores state.
        initViewDataBinding<ViewModel>(savedInstanceState)
        registorUIChangeLiveDataCallBack()
        // On API 26, a translucent or floating activity with a fixed orientation is rejected by
        // the platform, so the orientation is cleared before super.onCreate.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            clearActivityOrientation(this)
        }
        super.onCreate(savedInstanceState)
        // Registered so AppManager can finish every activity on exit; removed again in onDestroy.
        AppManager.get().addActivity(this)
        //初始化view
        bindView()

    }


    override fun onDestroy() {
        super.onDestroy()
        AppManager.get().removeActivity(this)
        // Subscriptions are disposed only after the superclass has finished its own teardown.
        dispose()
    }

}
