/*
 * Shows a settings screen for a paid data feature, whose on/off button image follows the
 * permission state held by an NPermissionManager. onCreate wires the views and the popup menu,
 * then creates the manager, and onResume repaints the button each time the screen returns. Tapping
 * the button either requests permission or opens a confirm dialog. That dialog calls the
 * permission service's openFeature or closeFeature on a background AsyncTask. On success the
 * manager is resynchronized and the button image flipped. The popup menu offers refresh, search
 * and home, and a separate info dialog explains the stock-pick function.
 */
package com.talrito.stock.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrito.app.web.service.IPermissionService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.NeedPermissionInfo;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.permission.NPermissionManager;
import com.talrito.stock.util.Tools;

/**
 * 特色数据
 */
public class FeatureSettingsActivity extends MenuActivity {
	/**
	 * Created last in onCreate; onResume and onClick read it, which works because Android always
	 * runs onCreate before the first onResume.
	 */
	private NPermissionManager pm;
	private Button fearurebutton;
	/**
	 * Popup menu built in processLogic from menu_other; each menu action and onDestroy dismiss it.
	 */
	private PopupWindow pop;
    
    /** 刷新、首页按钮 */
    private LinearLayout ll_refresh,ll_home,ll_search;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.featuresettings);
		
		findView();
	    processLogic();
	    
		pm = new NPermissionManager(new NeedPermissionInfo(true, true, false, true));
	}
	
	@Override
	protected void onResume() {
		// Runs on every return to the screen and also when the refresh menu item calls it
		// directly, so the button shows the manager's current answer.
		if(pm.hasPermission()){
			fearurebutton.setBackgroundResource(R.drawable.btn_on_2);
		}else{
			fearurebutton.setBackgroundResource(R.drawable.btn_off_2);
		}
		super.onResume();
	}
	
	private void findView(){
		findViewById(R.id.left).setOnClickListener(this);
		Button right = (Button)findViewById(R.id.right);
		// The top-up button is wired to open AddMoneyActivity2 but hidden here, so its listener
		// can only fire if something makes it visible again.
		right.setVisibility(View.GONE);
		right.setText("充值");
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FeatureSettingsActivity.this, AddMoneyActivity2.class);
				startActivity(intent);
			}
		});
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("特色数据");
		fearurebutton = (Button)findViewById(R.id.vipbutton);
		fearurebutton.setOnClickListener(this);
		findViewById(R.id.lhsj).setOnClickListener(this);
	}
	
	private void processLogic(){
		//设置弹出菜单
        View menuView = getLayoutInflater().inflate(R.layout.menu_other, null);
        pop = getMenu(this, menuView);
        
        ll_refresh=(LinearLayout)menuView.findViewById(R.id.ll_refresh);
        ll_home=(LinearLayout)menuView.findViewById(R.id.ll_home); 
        ll_search = (LinearLayout)menuView.findViewById(R.id.ll_search);
        ll_refresh.setOnClickListener(this);
        ll_home.setOnClickListener(this);
        ll_search.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
        // Dismissing a popup that is still showing before the window goes away keeps Android from
        // reporting a leaked window.
        if(pop.isShowing()){
            pop.dismiss();
        }
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left:
			this.finish();
			break;
		case R.id.vipbutton:
			// Code 2 gates the whole action: without it the manager is asked to obtain permission
			// and no dialog appears. With it, code 4 picks the direction, so a user holding 4 is
			// offered cancellation and anyone else is offered subscription.
			if(!pm.hasPermission(2)){
				pm.getPermission(this);
			}else{
				if(pm.hasPermission(4)){
					closeFeature();
				}else{
					openFeature();
				}
			}
			break;
		case R.id.lhsj:
			new AlertDialog.Builder(this)
		    .setTitle(R.string.title_prompt)
		    .setMessage(
		    "　　根据营业部介入后股票后势走势以及资金动用量多寡等诸多因素，龙虎选股算法对营业部进行统一的实力评级，星级越高代表其介入的股票后市表现越好，只有同时被高星级的知名营业部追捧并发生异常波动的个股才会被选入龙虎选股池。\n" +
		    "　　开通龙虎选股功能，您将能够查看每个交易日的上榜股票池，助你及时紧盯市场上最具实力游资的一举一动。")
		    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
		    })
		    .show();
			break;
        case R.id.ll_refresh:
            // Calls onResume directly to repaint the button from the manager, then closes the
            // menu.
            onResume();
            pop.dismiss();
            break;
        case R.id.ll_search:
            startActivity(new Intent(getApplicationContext(),SearchActivity.class));
            pop.dismiss();
            break;
        case R.id.ll_home:
            startActivity(new Intent(getApplicationContext(),MainActivityGroup.class));
            // Starts the group activity first and then tells its static instance to show its home
            // view, so that instance field must already be set.
            MainActivityGroup.instence.gotoHomeView();
            pop.dismiss();
            break;
		default:
			break;
		}
	}
	
	private void openFeature(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("欢迎开通特色数据服务").setMessage("服务资费：25枚雪球币/月").setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The progress indicator is shown on the UI thread before the request and
				// dismissed in onPostExecute for every outcome, including a null result.
				showProgress();
				new AsyncTask<Void,Void,ResultRO>(){
					@Override
					protected ResultRO doInBackground(Void... params) {
						// The service call runs off the UI thread; its ResultRO is handed back to
						// onPostExecute on the UI thread.
						IPermissionService service = ServiceLocater.getService(IPermissionService.class);
						return service.openFeature();
					}
					@Override
					protected void onPostExecute(ResultRO result) {
						super.onPostExecute(result);
						dismissProgress();
						if(result == null){
			        		Tools.showToast(FeatureSettingsActivity.this,"开通失败");
			        		return;
			        	}else if(result.resultType == 1){
							Tools.showToast(FeatureSettingsActivity.this,result.resultInfo);
							pm.synchronizePermission();
							fearurebutton.setBackgroundResource(R.drawable.btn_on_2);
			        	}else if(result.resultType == -1){
			        		Tools.showToast(FeatureSettingsActivity.this,result.resultInfo);
			        	}else if(result.resultType == -2){//余额不足提示
			        		yuebuzu();
			        	}
					}
				}.execute();
				
			}
		}).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}	
		});
		builder.show();
	}
	
	/**
	 * Builds a white, size-20 TextView with web-link detection so the address in the text becomes
	 * tappable, and uses it as the dialog body instead of a plain message.
	 */
	private void yuebuzu(){
		TextView tv = new TextView(this);
		tv.setAutoLinkMask(Linkify.WEB_URLS);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(20);
		tv.setText(	"服务资费：25枚雪球币/月，目前您余额不足，请使用您绑定的手机号登录微操盘网站 www.trade-site.example 进行充值操作。");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder = builder.setTitle(R.string.title_prompt).setView(tv).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.show();
	}
	
	private void closeFeature(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示：").setMessage("特色数据服务本月已经扣费，您确定要取消吗?").setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showProgress();
				new AsyncTask<Void, Void, ResultRO>() {
					@Override
					protected ResultRO doInBackground(Void... params) {
						IPermissionService service = ServiceLocater
								.getService(IPermissionService.class);
						return service.closeFeature();
					}

					@Override
					protected void onPostExecute(ResultRO result) {
						super.onPostExecute(result);
						dismissProgress();
						if (result == null) {
							Tools.showToast(FeatureSettingsActivity.this, "退订失败");
							return;
						}
						// Unlike opening, every non-success code just shows the server's message;
						// only code 1 resynchronizes the manager and switches the button to the
						// off image.
						if (result.resultType == 1) {
							Tools.showToast(FeatureSettingsActivity.this, result.resultInfo);
							pm.synchronizePermission();
							fearurebutton.setBackgroundResource(R.drawable.btn_off_2);
						} else {
							Tools.showToast(FeatureSettingsActivity.this, result.resultInfo);
						}
					}
				}.execute();
			}
		}).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}

		});
		builder.show();
	}
}
