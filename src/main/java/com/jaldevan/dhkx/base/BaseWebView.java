/*
 * Wraps a nested-scroll WebView and an error view in one FrameLayout, configures the WebView and
 * decides where each navigation goes. loadUrl shows the WebView, adds app headers and cookies only
 * for hosts on the configured domain, then loads the page. The WebViewClient keeps pageLoading in
 * step with start, progress, finish and error events, and that flag decides whether a link loads
 * in place or opens a new CommonWebActivity. Non-HTTP schemes go to external apps and downloads go
 * to an external browser. Hosts must call setActivity before the file chooser or external-scheme
 * handling can use an Activity, and must deliver the chooser result themselves through
 * getmFilePathCallback.
 */
package com.jaldevan.dhkx.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.jaldevan.dhkx.R;
import com.jaldevan.dhkx.activity.CommonWebActivity;
import com.jaldevan.dhkx.common.AppConfig;
import com.jaldevan.dhkx.manager.AppManager;
import com.jaldevan.dhkx.util.ActivityNavigator;
import com.jaldevan.dhkx.util.AppUtils;
import com.jaldevan.dhkx.util.LongPressHelper;
import com.jaldevan.dhkx.util.Logger;
import com.jaldevan.dhkx.util.ToastUtil;
import com.jaldevan.dhkx.util.permission.PermissionCallback;
import com.jaldevan.dhkx.util.permission.PermissionManager;
import com.jaldevan.dhkx.util.permission.PermissionSettings;
import com.jaldevan.dhkx.widget.ExceptionView;
import com.jaldevan.dhkx.widget.NestedScrollWebView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BaseWebView extends FrameLayout implements View.OnClickListener {

    /**
     * onPageStart and onPageLoading are called from the client's page start and finish callbacks;
     * onRetry is called when the error view is tapped, before the WebView reloads.
     */
    public interface WebViewListener {
        void onPageStart();

        void onPageLoading(boolean isLoading);

        void onRetry();
    }

    private   Context         context;
    private   WebViewListener webViewListener = null;
    private ExceptionView exceptionView;

    /**
     * Request code the host activity receives in onActivityResult for the image chooser started by
     * openFileChooser.
     */
    public final static int FILECHOOSER_RESULTCODE   = 1;
    public final static int SELECT_IMAGES_RESULTCODE = 10001;
    private Activity                   activity;
    public LongClickListener           longClickListener;
    private ValueCallback<Uri>         uploadMessage;
    /**
     * Set by onShowFileChooser and cleared by cancelFileChooser; the WebView waits for one
     * onReceiveValue call on it per chooser request.
     */
    private ValueCallback<Uri[]>       filePathCallback;

    private TitleCallback titleCallback;
    private NestedScrollWebView webView;
    private WebSettings         setting;
    /**
     * Armed on ACTION_DOWN and fires longClickListener after 1000 ms unless an up, cancel or large
     * move cancels it first.
     */
    private LongPressHelper     gestureHelper  = new LongPressHelper();
    /**
     * Starts true, so until the first page finishes, links load in place and the touch listener
     * consumes every touch.
     */
    private boolean pageLoading   = true;
    /**
     * When true, shouldOverrideUrlLoading blocks every navigation.
     */
    private boolean refreshing    = false;
    /**
     * 是否在新页面中打开链接
     */
    private boolean openInNewActivity = true;

    public BaseWebView(Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Writes five name=value cookies scoped to the URL and flushes them to storage so the next
     * request carries them. Hosts outside the configured domain get nothing, and any exception is
     * only printed.
     */
    private void setCookies(String url) {
        if (!isMallUrl(url)) {
            return;
        }
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            cookieManager.setCookie(url, "X-Download-Channel" + "=" + AppUtils.getDownloadChannel());
            cookieManager.setCookie(url, "X-App-Platform" + "=" + "ANDROID");
            cookieManager.setCookie(url, "X-Device-Name" + "=" + AppUtils.getDeviceName());
            cookieManager.setCookie(url, "X-Device-ID" + "=" + AppUtils.getDeviceId());
            cookieManager.setCookie(url, "User-Agent" + "=" + AppUtils.getUserAgent());

            CookieManager.getInstance().flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否商城自己的页面：应用的 Cookie 与设备请求头只给它们
     */
    private static boolean isMallUrl(String url) {
        // Matches the domain itself or any subdomain. With domain D, host "shop." + D matches,
        // while "x" + D does not, because the suffix check needs the leading dot. A null or empty
        // URL yields false.
        String domain = AppConfig.INSTANCE.getDomain();
        String host = StringUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return host != null && (host.equals(domain) || host.endsWith("." + domain));
    }

    public interface CanShareListener {
    }

    /**
     * 获取当前点击事件
     */
    public WebView.HitTestResult getHitTestResult() {
        return webView.getHitTestResult();
    }

    /**
     * onProgressChanged2 receives the chrome client's 0 to 100 progress; onPageFinished2 runs
     * after onPageFinished has updated the loading state.
     */
    public interface PageLoadListener {
        void onProgressChanged2(int newProgress);

        void onPageFinished2();
    }

    private PageLoadListener loadFinishListener;


    public void setOnLoadFinishListener(PageLoadListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    /**
     * @return true 表示已交由外部应用处理，false 表示由webview加载
     */
    public static Boolean handleUrlScheme(Context context, String url) {
        if (url.startsWith("http") || url.startsWith("https")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        boolean installed = isAppInstalled(context, uri.getScheme());
        if (!installed) {
            ToastUtil.show(MyApplication.getAppContext(), "您没有安装这个应用");
            return true;
        }
        try {
            if ("sinaweibo".equals(uri.getScheme()) || "bilibili".equals(uri.getScheme())) {
                PackageManager packageManager = context.getPackageManager();
                // These two schemes start the target package's launcher instead of passing the
                // deep link.
                Intent         intent         = "sinaweibo".equals(uri.getScheme()) ? packageManager.getLaunchIntentForPackage("com.sina.weibo") : packageManager.getLaunchIntentForPackage("tv.danmaku.bili");
                context.startActivity(intent);
                return true;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setData(uri);
            // Needed because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(MyApplication.getAppContext(), "未找到应用");
        }

        return true;
    }

    /**
     * 文件选择
     */
    private void openFileChooser() {

        // A missing read permission is requested through the current Activity. On denial, the
        // pending page callback gets null before the settings dialog appears; on a grant, the same
        // image chooser as the already-granted branch starts.
        boolean hasPermission = PermissionManager.getInstance().hasPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!hasPermission) {
            PermissionManager.getInstance().requestPermissions(AppManager.getInstance().getCurrentActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onDenied(String permission) {
                    cancelFileChooser();
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                    builder.setTitle("温馨提示");
                    builder.setMessage("打开相册需要您提供设备读取权限");
                    builder.setPositiveButton("立即前往", (dialog, which) -> PermissionSettings.openSettings(getContext()));
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.create().show();

                }

                @Override
                public void onGranted() {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    if (activity != null)
                        activity.startActivityForResult(Intent.createChooser(i, "选择图片"), FILECHOOSER_RESULTCODE);
                    else
                        cancelFileChooser();
                }
            });
        } else {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            if (activity != null)
                activity.startActivityForResult(Intent.createChooser(i, "选择图片"), FILECHOOSER_RESULTCODE);
            else
                cancelFileChooser();
        }

    }

    /**
     * 选择器未能打开时，以空结果结束页面的本次文件选择
     */
    private void cancelFileChooser() {
        // Completing with null tells the page nothing was chosen and lets a later file input open
        // the chooser again.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    private String getSandboxPath() {
        // Returns an empty string when the directory cannot be created; otherwise the absolute
        // path ends with a separator.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/hst/";
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            return "";
        }
        return file.getAbsolutePath() + File.separator;
    }

    public NestedScrollWebView getmWebView() {
        return webView;
    }

    private static boolean isAppInstalled(Context context, String protocol) {
        PackageManager pm     = context.getPackageManager();
        Intent         intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(protocol + "://"));
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    /**
     * 设置缓存模式：不使用缓存
     */
    private void configureCache() {
        // Called after setupWebSetting, so this is the final cache mode and every load goes to the
        // network.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void enableMixedContent(WebSettings settings) {
        // Blocks HTTP subresources on HTTPS pages; the version check leaves older platforms
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * 配置webview通用设置
     */
    static void setupWebSetting(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        try {
            enableMixedContent(webSettings);
        } catch (Exception ignored) {
        }
        // Remote debugging is on only when the app is built with the debuggable flag.
        WebView.setWebContentsDebuggingEnabled((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.getSettings().setDomStorageEnabled(true);
        String cacheDirPath = MyApplication.getInstance().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Extends the platform's default user agent rather than replacing it.
        webSettings.setUserAgentString(AppUtils.buildUserAgent(webSettings.getUserAgentString()));
        webSettings.setJavaScriptEnabled(true);  //启用js
        webSettings.setUseWideViewPort(true);  //是否使用wideViewport
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webSettings.setSupportZoom(true);          //设置是否支持缩放
        webSettings.setBuiltInZoomControls(true);  //设置内置的缩放控件。
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setAllowFileAccess(true);  //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setBlockNetworkImage(false);
    }

    /**
     * webview初始化
     *
     */
    public void init(Context context) {
        // Inflating must come first, because the findViewById calls below need the inflated
        // children.
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_base_web, this);
        webView = findViewById(R.id.webView);
        exceptionView = findViewById(R.id.exceptionView);
        exceptionView.setOnClickListener(this);
        initWebView();

        this.context = context;
        webView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTransparent));
    }

    @Override
    public void onClick(View v) {
        // Only the error view triggers a retry, which shows the WebView again and re-requests the
        // current page.
        if (v.getId() == R.id.exceptionView) {
            setWebViewVisible(true);
            if (webViewListener != null) {
                webViewListener.onRetry();
            }
            webView.reload();
        }

    }

    /**
     * 按返回键时，网页可后退则后退并返回true
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化webview
     * 设置webViewClient、webChromeClient的覆写方法以处理各种回调
     */
    public void initWebView() {
        setting = webView.getSettings();
        setupWebSetting(webView);
        configureCache();

        //设置默认webviewClient
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                Logger.log("webView onPageFinished");
                pageLoading = false;
                if (webViewListener != null) {
                    webViewListener.onPageLoading(pageLoading);
                }
                view.setMinimumHeight(view.getContentHeight());
                if (loadFinishListener != null) {
                    loadFinishListener.onPageFinished2();
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.log("webView onPageStarted");

                super.onPageStarted(view, url, favicon);
                pageLoading = true;
                if (webViewListener != null) {
                    webViewListener.onPageLoading(pageLoading);
                    webViewListener.onPageStart();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String
                    failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and later the request-based overload below handles errors, and its
                // super call forwards main-frame errors here, so returning avoids handling them
                // twice.
                if (Build.VERSION.SDK_INT >= 23) {
                    return;
                }
                setWebViewVisible(false);
                pageLoading = false;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError
                    error) {
                super.onReceivedError(view, request, error);
                // Subresource errors keep the page visible, but they still clear pageLoading.
                if (request.isForMainFrame()) {//只处理主frame的错误
                    setWebViewVisible(false);
                }
                pageLoading = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (refreshing) {
                    return true;
                }
                //与当前页相同的url不拦截
                if (Objects.equals(view.getUrl(), url)) {
                    return false;
                }
                if (StringUtils.isEmpty(url)) {
                    return false;
                }
                // Cookies are set before any branch below loads the URL, whether it loads here or
                // in a new activity.
                setCookies(url);

                // A non-HTTP link also finishes the host activity after the app is launched.
                if (BaseWebView.handleUrlScheme(context, url)) {
                    if (activity != null) {
                        activity.finish();
                    }
                    return true;
                }
                // While a page is loading, redirects and links load in place instead of opening
                // new screens.
                if (pageLoading) {
                    return false;
                }
                if (openInNewActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString(CommonWebActivity.COMMON_WEB_URL, url);
                    bundle.putString(CommonWebActivity.COMMON_WEB_REFERER, view.getUrl());
                    ActivityNavigator.start(context, CommonWebActivity.class, false, bundle);

                    return true;
                } else {
                    return false;
                }
            }
        };
        webView.setWebViewClient(webViewClient);
        // Downloads are never handled in the WebView and always go to the browser chooser.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            openInBrowser(url);
        });
        //设置默认webChromeClient
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (BaseWebView.this.loadFinishListener != null) {
                    loadFinishListener.onProgressChanged2(newProgress);
                }
                // Clears pageLoading as soon as progress reaches 100, even before onPageFinished
                // arrives.
                if (newProgress == 100) {
                    pageLoading = false;
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //判断404
                if (!StringUtils.isEmpty(title) && title.contains("404")) {
                    setWebViewVisible(false);
                }
                if (!TextUtils.isEmpty(title)) {
                    if (null != titleCallback) {
                        titleCallback.showTitle(title);
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
                    filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true commits this view to invoking the stored callback, either through
                // cancelFileChooser or through the host's result handling.
                BaseWebView.this.filePathCallback = filePathCallback;
                BaseWebView.this.openFileChooser();
                return true;
            }
        };
        webView.setWebChromeClient(webChromeClient);
        // An array, so the touch lambda can update the down position it captured.
        final float[] eventXY = {0, 0};

        webView.setOnTouchListener((v, event) -> {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only arms when idle, so repeated downs do not start overlapping timers.
                    if (gestureHelper.isIdle()) {
                        eventXY[0] = x;
                        eventXY[1] = y;
                        gestureHelper.start(1000, value -> {
                            if (longClickListener != null) {
                                longClickListener.onLongClick(v);
                            }

                        });
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (!gestureHelper.isIdle()) {
                        gestureHelper.cancel();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!gestureHelper.isIdle()) {
                        // Moving more than 10 px on either axis cancels the long press: from a
                        // down at (100,100), a move to (111,100) cancels, while a move to
                        // (110,100) does not.
                        if (Math.abs(eventXY[0] - event.getX()) > 10 || Math.abs(eventXY[1] - event
                                .getY()) > 10) {
                            gestureHelper.cancel();
                        }
                    }

                    float deltaX = x - eventXY[0];
                    Logger.log("deltaX=" + deltaX);
                    break;
            }
            // Returning true while loading consumes the touch, so the page gets no taps or scrolls
            // until it has loaded.
            return pageLoading;
        });
    }

    /**
     * Used by the file chooser to start the picker and by external-scheme handling to finish the
     * screen; without it, the chooser request is cancelled.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCanShareListener(CanShareListener canShareListener) {
    }

    /*长按监听*/
    public interface LongClickListener {

        void onLongClick(View view);
    }


    public interface TitleCallback {
        void showTitle(String title);
    }

    public TitleCallback getTitleCallBack() {
        return titleCallback;
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return uploadMessage;
    }

    public void setTitleCallBack(TitleCallback titleCallback) {
        this.titleCallback = titleCallback;
    }

    public void setMyOnLongClickListener(LongClickListener mLongClickListener) {
        this.longClickListener = mLongClickListener;
    }

    public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.uploadMessage = mUploadMessage;
    }

    public void setmFilePathCallback(ValueCallback<Uri[]> mFilePathCallback) {
        this.filePathCallback = mFilePathCallback;
    }

    public ValueCallback<Uri[]> getmFilePathCallback() {
        return filePathCallback;
    }

    /**
     * @param isRefresh 为true时拦截所有页面跳转
     */
    public void setmIsRefresh(boolean isRefresh) {
        this.refreshing = isRefresh;
    }

    /**
     * 加载url
     */
    public void loadUrl(String url) {
        // Hides any error view left by a previous failure before loading.
        setWebViewVisible(true);
        loadUrlWithReferer(url, null);
    }


    /**
     * 加载url
     */
    public void loadUrlWithReferer(String url, String referer) {
        // The app headers go only to the configured domain, while a non-empty referer is added for
        // any host. A foreign host with a referer gets only the Referer header.
        Map<String, String> header = new HashMap<>();
        if (isMallUrl(url)) {
            header.put("X-App-Platform", "ANDROID");
            header.put("X-App-Channel", AppUtils.getChannel());
            header.put("X-Device-Name", AppUtils.getDeviceName());
            header.put("X-Device-ID", "");
        }
        if (!StringUtils.isEmpty(referer)) {
            header.put("Referer", referer);
        }
        setCookies(url);
        webView.loadUrl(url, header);
    }

    public void setShouldOpenInNewActivity(boolean openInNewActivity) {
        this.openInNewActivity = openInNewActivity;
    }

    /**
     * 在外部浏览器中打开网址
     *
     * @param uri uri
     */
    public void openInBrowser(String uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(uri));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());

            final Intent chooserIntent = Intent.createChooser(intent, "请选择浏览器");
            context.startActivity(chooserIntent);
        } else {
            ToastUtil.show(context, "链接错误或无浏览器");
        }
    }

    /**
     * 重新加载
     */
    public void reload() {
        // Goes through loadUrl, so headers and cookies are applied again, unlike the error view's
        // retry, which calls WebView.reload directly.
        setCookies(webView.getUrl());
        loadUrl(webView.getUrl());
    }

    /**
     * 设置webview及异常提示页是否可见
     *
     * @param webViewVisible webview是否可见
     */
    public void setWebViewVisible(boolean webViewVisible) {
        // Keeps exactly one of the WebView and the error view visible.
        if (webViewVisible) {
            webView.setVisibility(VISIBLE);
            exceptionView.setVisibility(GONE);
        } else {
            webView.setVisibility(GONE);
            exceptionView.setVisibility(VISIBLE);
        }
    }

    /**
     * 页面加载事件监听
     *
     * @param webViewListener 监听接口
     */
    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

}
