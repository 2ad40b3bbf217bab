/*
 * A settings screen that binds or unbinds the user's account through WeiboManager, with one button
 * whose label shows the current state; the static instance field exposes the running activity to
 * other code.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talrito.stock.R;
import com.talrito.stock.util.WeiboManager;

public class BindWeiboActivity extends Activity{

	public static BindWeiboActivity instance = null; 
	
	private Button bind;
	private WeiboManager wm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindweibo);
		
		instance = BindWeiboActivity.this;
		
		wm = new WeiboManager(this);
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BindWeiboActivity.this.finish();
			}
		});
		
		bind = (Button) findViewById(R.id.bind);
		bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unbinding refreshes the label at once, but binding only starts the flow and
				// leaves the label unchanged; setState is public so it can be called later.
				if(wm.isBind()){
					wm.removeBind();
					setState();
				}else{
					wm.bind();
				}
			}
		});
		
		setState();
	}
	
	public void setState(){
		if(wm.isBind()){
			bind.setText("解除绑定");
		}else{
			bind.setText("绑定");
		}
	}
	
}
