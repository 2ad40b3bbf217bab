/*
 * Shows the about screen: the version read from preferences, a fixed introduction, and a build
 * label built from the buildnumber.properties asset. The left button closes the screen and the
 * right one opens the feedback form. The tv field is reused for each text view in turn.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.util.NSharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 关于我们
 */
public class AboutActivity extends Activity{
	private ProgressDialog pd;
	private TextView tv;
	private Button bt;
	private NSharedPreferences sp;
	/**
	 * Stays empty when the asset can't be read, so the label then shows only the prefix.
	 */
	public String buildNumber = "";//编译号
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		sp = NSharedPreferences.getInstance(this);
		tv = (TextView) findViewById(R.id.title);
		tv.setText("关于我们");
		// Reassigns tv to the version view; it is reassigned again below for the build label.
		processLogic();//初始化数据
		InputStream is = null;
		try {
			is = getAssets().open("buildnumber.properties");
			java.util.Properties mProps = new Properties();
			mProps.load(is);
			String buildtime = mProps.getProperty("buildtime").trim();
			String target = mProps.getProperty("target").trim();
			// Target, an underscore, then the first ten characters of buildtime, so buildtime must
			// hold at least ten characters. For example, target "release" and a 14-character
			// buildtime give "release_" followed by that buildtime's first ten characters.
			buildNumber = target + "_" + buildtime.substring(0, 10);
		} catch (IOException ee) {
		} finally{
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException eee) {}
		}
		tv = (TextView)findViewById(R.id.buildnumber);
		tv.setText("Build：" + buildNumber);
		
		findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt = (Button) findViewById(R.id.right);
		bt.setText("意见反馈");
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutActivity.this,AboutFeedbackActivity.class));
			}
		});
	}
	private void processLogic() {
		// An empty default is used when no version has been stored.
		String version_number = sp.get("version_number", "");
		tv = (TextView)findViewById(R.id.version);
		tv.setText("版本号："+version_number);	
		TextView tv_introduce = (TextView) findViewById(R.id.introduce);
		tv_introduce.setText("      “新锐财经客户端”革命性地开创了价格提醒、公告提醒、特殊交易提醒，以及分类信息订阅等贴心而实用的全新功能。\n"+
	                         "      跨入移动互联网的新时代，“新锐财经客户端”将成为您不可或缺的金融资讯助手！");
	}
}
