/*
 * Shows one agreement page in a WebView under a matching toolbar title. initData reads the
 * agreement type from the intent's "flag" extra, sets the title on the view model, then calls
 * initWebView, which reads the same type to pick the page, so the type must be stored before the
 * WebView is built. A WebChromeClient drives the layout's progress bar while the page loads, and
 * onDestroy tears the WebView down.
 */
package com.ys.freecine.ui.mine;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.databinding.ActivityAgreementBinding;

import core.common.lib.app.ServiceLocator;
import com.ys.freecine.data.DataRepository;

import support.ui.bar.util.StatusBarUtils;

public class AgreementActivity extends BaseActivity<ActivityAgreementBinding, AreementViewModle> {
    public WebView webView;
    /**
     * Defaults to 0 when the extra is absent; only 1 and 2 choose a title and a page.
     */
    public int agreementType;
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_agreement;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        agreementType = getIntent().getIntExtra("flag", 0);
        // Type 2 is the user agreement, as its callers send it, and type 1 the privacy policy,
        // whose title comes from a string resource; other values keep the default title.
        if (agreementType == 2) {
            viewModel.titleText.set("用户协议");
        } else if (agreementType == 1) {
            viewModel.titleText.set(ServiceLocator.getContext().getResources().getString(R.string.privacy_title));
        }
        initWebView();
    }


    public void initWebView() {
        webView = findViewById(R.id.web_webview);
        WebSettings websettings= webView.getSettings();
        //设置Javascript是否可用
        websettings.setJavaScriptEnabled(true);
        //设置文本的编码 默认UTF-8
        websettings.setDefaultTextEncodingName("GBK");
        //设置滚动条,是否显示在内容里还是旁边
        webView.setVerticalScrollbarOverlay(true);
        // Wide viewport together with overview mode loads pages zoomed out to fit the screen
        // width.
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        // Built-in zoom lets the user pinch-zoom, while the display-zoom setting below keeps the
        // on-screen buttons hidden.
        websettings.setBuiltInZoomControls(true);
        websettings.setSupportZoom(true);
        //隐藏原声缩放控件
        websettings.setDisplayZoomControls(false);
        // Single-column layout reflows text to the view width, which suits long agreement text
        // when zoomed.
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        websettings.setDomStorageEnabled(true);
        //设置Web视图
        webView.setWebViewClient(new WebViewClient());
        // setMixedContentMode only exists from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 21) {
            websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 服务协议链接地址
        String url = "";
        // The user agreement comes from a page bundled in the app's assets, the privacy policy
        // from a remote page; any other type leaves url as initialised.
        if (agreementType == 2) {
            url = "file:///android_asset/dadi_user_policy.html";

        } else if (agreementType == 1) {
            url = "https://doc.videoapp.example/doc/privacy_policy.html";

        }
        Log.i("zhangsan", "链接为：" + url);
        webView.loadUrl(url);//读取页面
        // 添加一个带进度的WebChrome.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is hidden, and nothing here shows it again, so a later load in
                // the same view only updates a hidden bar.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    binding.progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBar( this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the clients and disables JavaScript before destroying the view, so callbacks
        // no longer reach this activity.
        if(webView!=null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
            // Clearing the field makes the null check skip teardown if onDestroy runs again.
            webView = null;
        }
    }
    @Override
    public AreementViewModle initViewModel() {
        return new AreementViewModle(BaseApplication.getInstance(), DataRepository.provideRepository());
    }
}
