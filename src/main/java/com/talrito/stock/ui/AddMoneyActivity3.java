package com.talrito.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrito.stock.R;
import com.talrito.stock.util.NSharedPreferences;

/**
 * 充值支付页面. Shows the pay page AddMoneyActivity2 got from /rest/pay/requestPayInfo, passed as
 * "web_url". When the pay page returns to the callback address sent with that request, the
 * payment is done: chongzhi_status becomes "2" and this screen closes, so AddMoneyActivity2
 * queries the payment and shows its success dialog.
 */
public class AddMoneyActivity3 extends Activity {

	/** callback_url that AddMoneyActivity2 sends with the pay request */
	private static final String CALLBACK_URL = "apcaipay://pay1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount_addmoney_webview);
		findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(CALLBACK_URL)) {
					NSharedPreferences.getInstance(getApplicationContext()).update("chongzhi_status", "2");
					finish();
					return true;
				}
				return false;
			}
		});
		webview.loadUrl(getIntent().getStringExtra("web_url"));
	}
}
