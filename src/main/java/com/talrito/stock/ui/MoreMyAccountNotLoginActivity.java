/*
 * Shows the account screen for a user who is not logged in and sends each entry on it to another
 * screen, plus a popup menu obtained from getMenu. onCreate sets the layout, then findView binds
 * the views, processLogic builds the menu and routes its three rows to this activity's onClick,
 * and setListener attaches a handler to each bound view. findView must run before setListener,
 * because the handlers are attached to the fields it fills. Both login entries start Login for a
 * result, and a result code of 200 replaces this screen with MoreMyAccountActivity.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.stock.R;
import com.talrito.stock.bean.NeedPermissionInfo;
import com.talrito.stock.framwork.MenuActivity;

public class MoreMyAccountNotLoginActivity extends MenuActivity {

	private LinearLayout ll_refresh,ll_home,ll_search;
	/**
	 * Assigned in processLogic during onCreate; onDestroy and the menu rows in onClick read it, so
	 * they depend on that assignment having run.
	 */
	private PopupWindow pop;
	
	Button bt_login;
	TextView tv_login;
	Button back;
	Button not_log;
	

	RelativeLayout rl_vip;
	RelativeLayout rl_tese;
	LinearLayout notLogin_re;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_my_account_not_login);
		findView();
		processLogic();
		setListener();
	}
	private void findView() {
		this.bt_login = (Button) this.findViewById(R.id.bt_child3_account_update_login);
		this.back = (Button) this.findViewById(R.id.bt_back);
		this.tv_login=(TextView) this.findViewById(R.id.tv_account_not_login);
		
		this.not_log=(Button) findViewById(R.id.bt_not_login);
		this.rl_vip=(RelativeLayout) this.findViewById(R.id.rl_notlogin_vip);
		this.rl_tese=(RelativeLayout) this.findViewById(R.id.rl_notlogin_tese);
		this.notLogin_re = (LinearLayout) this.findViewById(R.id.ll_notlogin_remind);
		

	}
	private void processLogic(){
		View view = getLayoutInflater().inflate(R.layout.menu_other, null);
		pop = this.getMenu(this, view);
		ll_refresh = (LinearLayout)view.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout)view.findViewById(R.id.ll_home);
		ll_search = (LinearLayout)view.findViewById(R.id.ll_search);
		
		 // Passing this sends all three menu rows to the onClick override below, which tells them
		 // apart by view id.
		 ll_refresh.setOnClickListener(this);
	      ll_home.setOnClickListener(this);
	      ll_search.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the popup if it is still showing when the activity is destroyed.
		if(pop.isShowing()){
			pop.dismiss();
		}
	 
	}
	private void setListener() {
		this.back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.bt_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MoreMyAccountNotLoginActivity.this,Login.class);
				// Request code 200 is not checked in onActivityResult; only the result code
				// decides what happens.
				startActivityForResult(intent , 200);
			}
		});
		this.tv_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MoreMyAccountNotLoginActivity.this,Login.class);
				startActivityForResult(intent, 200);
			}
		});
		this.rl_vip.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses a two-argument startActivity that also takes a NeedPermissionInfo;
				// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing VipSettingsActivity in the
				// task to the front instead of creating another.
				startActivity(new Intent(MoreMyAccountNotLoginActivity.this, VipSettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),new NeedPermissionInfo(true, false, false, false));
				
			}
		});
		this.not_log.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				startActivity(new Intent(MoreMyAccountNotLoginActivity.this, AddMoneyActivity2.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),new NeedPermissionInfo(true, false, false, false));
			}
		});
		this.rl_tese.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MoreMyAccountNotLoginActivity.this, FeatureSettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),new NeedPermissionInfo(true, false, false, false));

			}
		});
		this.notLogin_re.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A duration of 0 is the value of Toast.LENGTH_SHORT.
				Toast.makeText(getApplicationContext(), "请登陆……", 0).show();
			}
		});
	}
	
	@Override
	protected void onActivityResult (int requestCode , int resultCode , Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is tested, so any activity started for a result that returns 200
		// triggers this. This screen finishes first, and then the logged-in account screen is
		// started.
		if(resultCode == 200) {
			 this.finish();
			 Intent intent=new Intent(this,MoreMyAccountActivity.class);
			 startActivity(intent);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_refresh:
 			// Refresh calls setListener again, which sets new click handlers on the same views;
 			// nothing else on the screen is reloaded.
 			setListener();
 			pop.dismiss();
			break;
		case R.id.ll_search:
   			startActivity(new Intent(getApplicationContext(),SearchActivity.class));
   			pop.dismiss();
			break;
		case R.id.ll_home:
			startActivity(new Intent(getApplicationContext(),MainActivityGroup.class));
			// Starts MainActivityGroup, then switches it to its home view through the static
			// instence reference.
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		default:
      
			break;
		
		}
	 
	}
}
