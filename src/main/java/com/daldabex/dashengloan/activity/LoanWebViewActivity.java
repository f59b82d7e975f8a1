/*
 * Hosts a WebView that shows either a URL or URL-encoded HTML passed in the launching intent, and
 * reports back how it was closed. inputExtras reads the extras before initLayout configures the
 * WebView, sets a login cookie for the page's host and starts loading. Load errors travel from the
 * WebViewClient through mHandler to the blank error view, whose refresh button reloads the URL.
 * For a news article the header's right button toggles its saved collection state, keeping
 * mNewsPos in step with the stored list. Leaving by back or the header returns RESULT_BACK under
 * "key_public", while the page can call the injected "Android" object to return RESULT_FINISH.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.daldabex.common.http.HttpUtils;
import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.entity.PNewsItemEntity;
import com.daldabex.dashengloan.file.ShareCollectionList;
import com.daldabex.dashengloan.util.MyLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class LoanWebViewActivity extends BaseActivity{
	
	/**
	 * Values put under the "key_public" result extra: RESULT_FINISH when the page signals
	 * completion through the JS bridge, RESULT_BACK when the user leaves.
	 */
	public static final int RESULT_FINISH = 1;
	public static final int RESULT_BACK = 2;
	
	private DaShengHeaderView mHeader;
	private ProgressBar progressBar;
	private WebView        mWebView;
	private long           newsId;
	private String         mUrl;
	private String         mTitle;
	private String         mContents;
	private String         mPicUrl;
	private BlankEmptyView mEmptyView;

	private String mWebContent;
	
	private boolean isShare;
	
	/**
	 * Message.what used by onReceivedError to route a load error to initEmptyView through the
	 * handler.
	 */
	private final int FLAG_EMPYTVIEW = 10;
	private boolean needJsInject = false;

	/** News page only: the article, its position in the reversed collection list, and whether it is collected. */
	private PNewsItemEntity mNews;
	private int mNewsPos;
	private boolean isCollected;

	/**
	 * Runs on the thread that created the activity, so the error view is changed there rather than
	 * inside the WebViewClient callback.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(msg.what == FLAG_EMPYTVIEW){
				int code = msg.arg1;
				String codeStr = (String)msg.obj;
				initEmptyView(code, codeStr);
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loansdk_webview_activity);
		inputExtras();
		initLayout();
	}

	private void initLayout() {
		this.mHeader = (DaShengHeaderView) findViewById(R.id.webview_header);
		this.mHeader.setBtnClickListener(mBtnListener);

		String titleStr = "";
		if(!TextUtils.isEmpty(mTitle)){
			titleStr = mTitle;
		}
		this.mHeader.setTitle(titleStr);
		// Only news pages get the collect button, and its label reflects isCollected as worked out
		// in inputExtras.
		if (mNews != null) {
			this.mHeader.updateType(9);
			updateCollectText();
		}

		this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
		this.mWebView = (WebView) findViewById(R.id.webview);

		this.mWebView.setWebViewClient(webViewClient);
		this.mWebView.setWebChromeClient(chromeClient);
		//设置可以支持缩放
		this.mWebView.getSettings().setBuiltInZoomControls(true);
		//扩大内容，支持页面双击
		this.mWebView.getSettings().setUseWideViewPort(true);
		//设置出现缩放工具
		this.mWebView.getSettings().setSupportZoom(true);

		try{
			this.mWebView.getSettings().setJavaScriptEnabled(true);

			this.mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		}catch(Exception e){
			MyLog.error(TAG,e);
		}

		//是否允许在APP的沙盒内操作文件系统
		this.mWebView.getSettings().setAllowFileAccess(true);
		//启示是否把数据缓存到app沙盒中
		this.mWebView.getSettings().setAppCacheEnabled(true);
		//启用数据库
		this.mWebView.getSettings().setDatabaseEnabled(true);
		//设置文本编码
		this.mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

		WebSettings settings = this.mWebView.getSettings();
		//设置WebView的加载方式
		this.mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		//扩大webview可视区域_并全屏
		this.mWebView.getSettings().setUseWideViewPort(true);
		//支持多窗口
		this.mWebView.getSettings().setSupportMultipleWindows(true);
		//以概览模式加载页面
		settings.setLoadWithOverviewMode(true);
		//启用应用缓存
		settings.setAppCacheEnabled(true);
		//启用数据库
		settings.setDatabaseEnabled(true);
		//启用Dom标签，不然无法播放视频
		settings.setDomStorageEnabled(true);
		//设置是否支持js获取地址位置信息
		settings.setGeolocationEnabled(true);
		//设置应用缓存大小
		settings.setAppCacheMaxSize(Long.MAX_VALUE);
		//启用或禁止WebView的浏览器插件
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		//提升web渲染级别
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		//webview的缓存模式
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Appends, with no separator, "andr_" plus the SDK level, then the app version name and
		// channel id, to the WebView's default agent string.
		String user_agent = this.mWebView.getSettings().getUserAgentString() + "andr_" + DeviceUtil.getAndroidSDKVersion() + " kezhan/" + DeviceUtil.getVersionName() + "_" + Global.CHANNEL_ID;
		this.mWebView.getSettings().setUserAgentString(user_agent);

		this.mEmptyView = (BlankEmptyView) findViewById(R.id.blank_empty);

		int sdkVersion = DeviceUtil.getAndroidSDKVersion();
		// Both the DeviceUtil value and Build.VERSION must agree, so the built-in bridge object is
		// removed only on API levels 11 to 18.
		if (sdkVersion >= 11 && sdkVersion <= 18 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		if (!TextUtils.isEmpty(this.mUrl)) {
			// The cookie is set before loadUrl so the first request already carries the login
			// state.
			this.setSynCookies(this.mUrl);
			this.mWebView.loadUrl(this.mUrl);

		}

		if (!TextUtils.isEmpty(this.mWebContent)) {

			try {
				// The content arrives URL-encoded; it is decoded and loaded as HTML with no base
				// URL, so relative links in it don't resolve against any host.
				String content = URLDecoder.decode(mWebContent,"UTF-8");
				this.mWebView.loadDataWithBaseURL(null, content,"text/html","utf-8",null);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		// The "Android" bridge is added only when the launcher asked for it with key_js_inject.
		if(needJsInject){
			injectJs();
		}
	}
	
	private void injectJs(){
		mWebView.addJavascriptInterface(new JSInterface(), "Android");
	}
	
	private void inputExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			this.mUrl = intent.getStringExtra("key_weburl");
			mTitle = intent.getStringExtra("key_title");
			needJsInject = intent.getBooleanExtra("key_js_inject", false);
			mNews = intent.getParcelableExtra("key_news");
			mNewsPos = intent.getIntExtra("key_pos", 0);
			isCollected = intent.getBooleanExtra("key_collected", false);
			// Opened from the news list: an article already collected shows as collected.
			ArrayList<PNewsItemEntity> list = mNews == null ? null : ShareCollectionList.newInstance().loadCollectionList();
			// The loop stops at the first matching url, and is skipped when the intent already
			// said collected or there is no article. The stored list is newest last while the UI
			// shows it reversed, so with 5 entries a match at i = 1 gives mNewsPos = 5 - 1 - 1 =
			// 3.
			for (int i = 0; !isCollected && list != null && i < list.size(); i++) {
				if (TextUtils.equals(list.get(i).url, mNews.url)) {
					isCollected = true;
					mNewsPos = list.size() - 1 - i;
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the page history; only when there is none does it leave through the
		// same path as the header's back button.
		if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
			if (this.mWebView != null && this.mWebView.canGoBack()) {
				this.mWebView.goBack();
				return true;
			}
			
			if(mBtnListener != null){
				mBtnListener.btnLeftClick();
			}else{
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initEmptyView(int errorCode,String errorStr) {
		this.mEmptyView.setVisibility(View.VISIBLE);
		this.mWebView.setVisibility(View.GONE);
		// Example: an error code of -2 shows the tips text followed by "[-2]"; the description
		// passed in is not displayed.
		String err = this.getResources().getString(R.string.msgitem_bottom_error_tips)+"["+errorCode+"]";
		this.mEmptyView.setErrorTips(err);
		this.mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
			@Override
			public void btnRefresh() {
				mEmptyView.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
				showLoading();
				// Only the URL is reloaded, so content loaded from HTML is not restored by
				// refresh.
				if (mWebView != null) {
					if(!TextUtils.isEmpty(mUrl)){
						mWebView.loadUrl(mUrl);
					}
				}
			}
		});
	}

	private DaShengHeaderView.BtnClickListener mBtnListener = new DaShengHeaderView.BtnClickListener() {
		@Override
		public void btnLeftClick() {
			// Returns RESULT_OK with RESULT_BACK so the caller can tell a manual exit from a
			// finished flow.
			Intent retIntent = new Intent();
			retIntent.putExtra("key_public",RESULT_BACK);
			setResult(RESULT_OK, retIntent);
			finish();
		}

		@Override
		public void btnRightClick() {
			// The collection is shown newest first, so a new article is at position 0.
			if (isCollected) {
				// Removes the entry at mNewsPos; flipping isCollected afterwards keeps the button
				// label in step.
				ShareCollectionList.newInstance().removeCollection(mNewsPos, true, false);
			} else {
				ShareCollectionList.newInstance().saveCollection(mNews);
				mNewsPos = 0;
			}
			isCollected = !isCollected;
			updateCollectText();
		}
	};

	private void updateCollectText() {
		mHeader.setRightText(getString(isCollected ? R.string.news_uncollect : R.string.news_collect));
	}

	/**
	 * Shows the loading dialog when a page starts and hides it when it finishes; errors are handed
	 * to mHandler as FLAG_EMPYTVIEW messages carrying the code and description.
	 */
	private WebViewClient webViewClient = new WebViewClient(){
		@Override
		public void onPageStarted(WebView view,String url,Bitmap favicon){
			showLoading("");
		}

		@Override
		public void onPageFinished(WebView view,String url){
			hideLoadingDialog();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view,String url){
			// Every link is loaded in this same WebView, with the cookie refreshed for the host of
			// mUrl first; returning true stops the WebView from handling the navigation itself.
			if(mWebView != null) {
				setSynCookies(mUrl);
				mWebView.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view,int errorCode,String description,String failingUrl){
			Message msg = Message.obtain();
			msg.what = FLAG_EMPYTVIEW;
			msg.arg1 = errorCode;
			msg.obj = description;
			mHandler.sendMessage(msg);
		}
	};

	private WebChromeClient chromeClient = new WebChromeClient(){
		@Override
		public void onProgressChanged(WebView view,int newProgress){
			if(progressBar != null)
				progressBar.setProgress(newProgress);
			// At 100 the bar hides, above 0 it shows, and at exactly 0 its visibility is left as
			// it was.
			if(newProgress >= 100)
				progressBar.setVisibility(View.GONE);
			else if(newProgress > 0)
				progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedTitle(WebView view,String title){
			// The page's own title replaces the title taken from the intent.
			if(mHeader != null)
				mHeader.setTitle(title);
		}
	};
	
	/**
	 * Builds one cookie string from the stored login status and the host of url. For example, a
	 * status "a=b;" and host h give "a=b;Max-Age=3600;Domain=h;Path = /", which is valid for an
	 * hour. Session cookies are cleared first, and sync pushes the change to storage for the
	 * WebView. An empty url does nothing.
	 */
	private void setSynCookies(String url) {
		if (!TextUtils.isEmpty(url)){
			CookieSyncManager.createInstance(getApplicationContext());
			CookieManager cookieManager = CookieManager.getInstance();

			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			// A missing status becomes empty, so the cookie then starts with the attributes.
			String strParam = HttpUtils.getLoginStatus();
			if(TextUtils.isEmpty(strParam)) {
				strParam = "";
			}
			strParam+="Max-Age=3600;";

			// The page's own host: the contract page is served by the API server, whose address is configurable.
			String URLHOST = Uri.parse(url).getHost();
			strParam+="Domain=" + URLHOST + ";";
			strParam+="Path = /";

			cookieManager.setCookie(url, strParam);
			CookieSyncManager.getInstance().sync();
			if(MyLog.isDebugable()) {
				MyLog.debug(TAG, "[setSynCookies] cookie set for:" + URLHOST);
			}
		}
	}

	/**
	 * 功能: 定义供Js调用的回调函数
	 */
	private final class JSInterface {
		/**
		 * Called from page script as Android.getCallRecordsFinish(); it closes this screen with
		 * RESULT_OK and RESULT_FINISH.
		 */
		@JavascriptInterface
		public void getCallRecordsFinish() {
			if (MyLog.isDebugable()) {
				showToast("getCallRecordsFinish function callBack");
			}

			Intent retIntent = new Intent();
			retIntent.putExtra("key_public",RESULT_FINISH);
			setResult(RESULT_OK, retIntent);
			finish();
		}
	}
}
