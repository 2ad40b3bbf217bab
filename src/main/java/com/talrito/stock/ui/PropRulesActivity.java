/*
 * Shows the usage rules of a Prop passed in the "prop" extra, with its toolname in the title and
 * its description as the body; confirm closes the screen, and buy hands the same prop on to
 * BuyPropActivity and closes this one.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talrito.app.web.service.ICommunityService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.Prop;

public class PropRulesActivity extends Activity {

	public ICommunityService mservice = ServiceLocater.getService(ICommunityService.class);
	private TextView title;
	private TextView content;
	private Prop prop;
	private Button btnconfirm, btnbuy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.proprules);
		// The extra is required: prop is dereferenced on the following lines with no null check.
		prop = (Prop) getIntent().getSerializableExtra("prop");

		title = (TextView) findViewById(R.id.tv_title);
		content = (TextView) findViewById(R.id.disclaimer_content);

		title.setText(prop.toolname + "使用规则");
		content.setText(prop.description);

		btnconfirm = (Button) findViewById(R.id.btn_confirm);
		btnbuy = (Button) findViewById(R.id.btn_buy);
		init();
	}

	private void init() {
		btnconfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btnbuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.putExtra("prop", prop);
				i.setClass(PropRulesActivity.this, BuyPropActivity.class);
				startActivity(i);
				// Finishing after starting the purchase screen means back from there does not
				// return to these rules.
				finish();
			}
		});
	}

}
