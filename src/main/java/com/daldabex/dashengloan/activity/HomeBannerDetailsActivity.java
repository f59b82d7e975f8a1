/*
 * Shows the web page of one home banner, passed in as the serializable bannerEntity extra, inside
 * a WebView. The header's back control closes the screen, and its image control opens a dialog
 * whose actions refresh by relaunching, copy the banner URL, open it in an external browser, or
 * close the dialog. The entity stays in a field so the dialog actions can read its URL.
 */
package com.daldabex.dashengloan.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.HomeBannerDetailsHeaderView;
import com.daldabex.dashengloan.dialog.DialogIntroduction;
import com.daldabex.dashengloan.entity.HomeBannerEntity;
import com.daldabex.dashengloan.listener.HomeBannerDetailsHeaderVIewContract;
import com.daldabex.dashengloan.util.IntentUtils;

public class HomeBannerDetailsActivity extends BaseActivity {

    private HomeBannerDetailsHeaderView toolbar;
    private WebView webView;
    private HomeBannerEntity bannerEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_banner_details);
        initView();
        initExtras();
    }

    private void initExtras() {
        // Callers must put the bannerEntity extra; its url is read without a null check on the
        // entity.
        bannerEntity = (HomeBannerEntity) getIntent().getSerializableExtra("bannerEntity");
        // An empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(bannerEntity.url)) {
            webView.loadUrl(bannerEntity.url);
        }
    }

    private void initView() {
        toolbar = (HomeBannerDetailsHeaderView) findViewById(R.id.home_banner_item_toolbar);
        webView = (WebView) findViewById(R.id.home_banner_item_webview);

        toolbar.setTitle("下载引导页");

        toolbar.setSearchBackOnClicklistener(new HomeBannerDetailsHeaderVIewContract.OrderSearchHead() {
            @Override
            public void searchBackOnClick() {
                HomeBannerDetailsActivity.this.finish();
            }
        });

        toolbar.setSearchImgOnClicklistener(new HomeBannerDetailsHeaderVIewContract.OrderHead() {

            // Kept so the cancel action can dismiss the dialog; each tap makes a new dialog.
            private DialogIntroduction dialogIntroduction;

            @Override
            public void searchImgOnClick() {
                //在当前Activity中弹出Dialog
                dialogIntroduction = new DialogIntroduction(HomeBannerDetailsActivity.this, R.style.MyDialogBg);
                dialogIntroduction.show();
                dialogIntroduction.setOnClickListener(new DialogIntroduction.OnIntrodutionClickListener() {
                    @Override
                    public void reFresh() {
                        // Refresh starts a new copy of this screen with the same entity and
                        // finishes this one, instead of reloading the WebView.
                        IntentUtils.startHomeBannerDetailsActivity(HomeBannerDetailsActivity.this, bannerEntity);
                        HomeBannerDetailsActivity.this.finish();
                        showToast("刷新成功");
                    }

                    @Override
                    public void copyUrl() {
                        if (!TextUtils.isEmpty(bannerEntity.url)) {
                            // The URL goes to the clipboard as a raw Uri clip with a fixed label.
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newRawUri("Label", Uri.parse(bannerEntity.url));
                            clipboardManager.setPrimaryClip(clipData);
                            showToast("复制成功");
                        } else {
                            showToast("没有可复制的内容");
                        }
                    }

                    @Override
                    public void openBrowser() {
                        // Opens the URL with ACTION_VIEW, so the system picks an app to handle it.
                        if (!TextUtils.isEmpty(bannerEntity.url)) {
                            Uri uri = Uri.parse(bannerEntity.url);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            showToast("暂无链接可打开");
                        }
                    }

                    @Override
                    public void cancel() {
                        dialogIntroduction.dismiss();
                    }
                });

            }

        });

    }


}
