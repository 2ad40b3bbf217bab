/*
 * Shows one news article in a WebView and lets the user bookmark it through a DAO, share it, or
 * open related stocks, search or home from a popup menu. The article arrives as a serialized News
 * extra. Loading starts by posting message 0 to mHandler, which calls loadUrl on the UI thread.
 * onPageStarted arms a one-shot Timer that posts message -1 if the page is still below 100% after
 * the timeout. A ProgressDialog is created for each load and closed when progress reaches 100, and
 * onDestroy releases the timer, queued handler messages and the popup.
 */
package com.talrito.stock.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weibo.net.WeiboException;
import com.talrito.stock.R;
import com.talrito.stock.bean.News;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.DAOFactory;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.Tools;
import com.talrito.stock.util.WeiboManager;

import java.util.Timer;
import java.util.TimerTask;

public class ArticleActivity extends MenuActivity {
	
	public WebView webview;
	public News news; 
	
	private TextView tv_title;
	private Button bt_share;
	private Button bt_collect;
	private EditText et_content;
	private DAO<News> dao;
	private ProgressDialog pd;
	private Timer timer;
	/**
	 * Milliseconds from page start until the timeout check runs; 5000 gives five seconds.
	 */
	private long timeout = 5000l;
	//弹出框
	private PopupWindow pop;
	private LinearLayout ll_refresh;
	private LinearLayout ll_home;
	private LinearLayout ll_search;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article);
        findView();
        processLogic();
        
        // The collect state, the share text and the article URL all read this extra.
        news = (News) getIntent().getSerializableExtra("news");
        
        dao = DAOFactory.getDAO(this, 3);
		
        // The collect button's drawable mirrors whether this article is already stored, and
        // onClick keeps it in step after each toggle.
        if(dao.isExist(news)){
			bt_collect.setBackgroundResource(R.drawable.btn_collect_select);
		}else{
			bt_collect.setBackgroundResource(R.drawable.btn_collect);
		}
        
        WebSettings webSettings = webview.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        
        // The load itself is deferred: the worker thread only posts message 0, and mHandler runs
        // on the main thread, which cannot handle it until onCreate returns, so the clients below
        // are registered before the page starts loading.
        loadWebView();
        webview.clearCache(true);
        
        webview.setWebViewClient(new WebViewClient(){
        	@Override
        	public void onReceivedError(WebView view, int errorCode,
        			String description, String failingUrl) {
            	super.onReceivedError(view, errorCode, description, failingUrl);
        	}
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {  
                super.onPageStarted(view, url, favicon);  
                
                // 超时检测：超过 timeout 仍未加载完成则提示超时
                if(timer!=null){
                	timer.cancel();
                }
                timer = new Timer();
                // The task captures its own timer so it cancels that one, even if the field has
                // since been replaced by a newer load.
                final Timer t = timer;
                TimerTask tt = new TimerTask() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = -1;
						mHandler.sendMessage(msg);
						t.cancel();
						t.purge();
					}
                };

                // The first run comes after timeout ms; the 1 ms period is not repeated, because
                // the task cancels its timer during its first run.
                timer.schedule(tt, timeout, 1);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
            	super.onPageFinished(view, url);
            	// A finished page disarms the pending timeout check.
            	timer.cancel();
           	 	timer.purge();
            }
        });
        webview.setWebChromeClient(new WebChromeClient(){
        	@Override
        	public void onProgressChanged(WebView view, int newProgress) {
        		super.onProgressChanged(view, newProgress);
        		// Only full progress closes the dialog, which is the one created by the most
        		// recent loadWebView call.
        		if(newProgress==100){
        			pd.cancel();
        		}
        	}
        });
    }

	/**
	 * Builds the popup menu from menu_other via getMenu and routes its refresh, home and search
	 * rows to this activity's onClick.
	 */
	private void processLogic() {
		View view = getLayoutInflater().inflate(R.layout.menu_other, null);
		pop = getMenu(this, view);
		
		ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		
		ll_refresh.setOnClickListener(this);
		ll_home.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer!=null){
			timer.cancel();
		}
		// Drops a timeout message that may already be queued, so the handler does not touch the
		// WebView after destruction.
		mHandler.removeMessages(-1);
		if(pop.isShowing()){
			pop.dismiss();
		}
	}

	/**
	 * Binds the views and sends the header buttons, collect and share to onClick; et_content holds
	 * the user's text for sharing.
	 */
	private void findView() {
		
		webview = (WebView) findViewById(R.id.webview);
		
		findViewById(R.id.left).setOnClickListener(this);
		Button b = (Button) findViewById(R.id.right);
		b.setOnClickListener(this);
		b.setText("相关股票");
		
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("文章正文");
		
		bt_collect = (Button) findViewById(R.id.bt_collect);
		bt_collect.setOnClickListener(this);
		
		bt_share = (Button) findViewById(R.id.bt_share);
		bt_share.setOnClickListener(this);
		
		et_content = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			startActivity(new Intent(ArticleActivity.this, ArticleAboutStockActivity.class).putExtra("news", news));
			break;
		case R.id.left:
			ArticleActivity.this.finish();
			break;
		case R.id.bt_collect:
			// Toggles the bookmark: a stored article is deleted, otherwise it is inserted, and the
			// button drawable is switched to match.
			if(dao.isExist(news)){
				dao.delete(news);
				Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
				bt_collect.setBackgroundResource(R.drawable.btn_collect);
			}else{
				dao.insert(news);
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
				bt_collect.setBackgroundResource(R.drawable.btn_collect_select);
			}
			break;
		case R.id.bt_share:
			WeiboManager wm = new WeiboManager(ArticleActivity.this);
			// When bound, posts the typed text followed by the article title and a link, and a
			// WeiboException is only printed; when not bound, starts binding instead and nothing
			// is shared.
			if(wm.isBind()){
				try {
					wm.share2weibo(et_content.getText().toString()+"【新锐财经："+"《"+news.title+"》http://m.app.example/】", null);
				} catch (WeiboException e) {
					e.printStackTrace();
				} 
			}else{
				wm.bind();
			}
			break;
		case R.id.ll_refresh:
			loadWebView();
			pop.dismiss();
			break;
		case R.id.ll_home:
			startActivity(new Intent(getApplicationContext(), MainActivityGroup.class));
			MainActivityGroup.instence.gotoHomeView();//模拟按HOME键
			pop.dismiss();
			break;
		case R.id.ll_search:
			startActivity(new Intent(getApplicationContext(), SearchActivity.class));
			pop.dismiss();
			break;
		}
	}
	
	/**
	 * Each call creates and shows a new indeterminate dialog and hands the actual load to mHandler
	 * through message 0 from a short worker thread; the popup's refresh reuses this path.
	 */
	private void loadWebView() {
		pd = new ProgressDialog(this);
		pd.setIndeterminate(true);
		pd.setMessage("加载中，请稍后...");
        pd.show();

		new Thread() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 0;
				mHandler.sendMessage(message);
			}
		}.start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				// Timeout check: a page below 100% is reported with a toast and stopped, while one
				// that completed in the meantime is left alone.
				if(webview.getProgress()<100){
					Tools.showToast(ArticleActivity.this, "载入超时");
					webview.stopLoading();
				}
				break;

			case 0:
				// The article URL is the configured base followed by the news item's articleUrl.
				webview.loadUrl(Config.MAGNOLIA_URL+news.articleUrl);
				break;
			}
		}
	};

}
