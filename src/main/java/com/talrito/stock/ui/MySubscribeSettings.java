/*
 * Presents twelve subscription toggles, lets the user edit them locally, and submits them to the
 * stock service when the user leaves. onCreate paints each toggle from stored preference values.
 * An AsyncTask then fetches the server's settings and repaints the toggles from them. Clicks flip
 * a toggle through setState, but five toggles first require pm.hasPermission. Leaving through exit
 * compares state with oldstate; if they differ and a network exists, it asks for confirmation and
 * posts a hand-built JSON string on a worker thread, which reports the outcome to mHandler as
 * message codes.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.NeedPermissionInfo;
import com.talrito.stock.permission.NPermissionManager;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class MySubscribeSettings extends Activity implements View.OnClickListener {
	/**
	 * Index i in bt_, state and oldstate refers to the same toggle and to key[i] and tag[i], so
	 * the key resource array must not exceed 12 entries and tag must be at least as long as key.
	 */
	private Button[] bt_ =  new Button[12];
	private LinearLayout bt1,bt2,bt3,bt7,bt9;
	/**
	 * state holds the user's current choices, and oldstate holds the last loaded values; exit
	 * treats any difference between them as unsaved changes.
	 */
	private boolean[] state ={false,false,false,false,false,false,false,false,false,false,false,false};
	private boolean[] oldstate ={false,false,false,false,false,false,false,false,false,false,false,false};
	private NPermissionManager pm;
	public NSharedPreferences sp;
	private String[] key,tag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysubscribesettings);
		findView();
		pm = new NPermissionManager((new NeedPermissionInfo(true, true, true,false)));
		sp = NSharedPreferences.getInstance(this);
		key = getResources().getStringArray(R.array.news_subscribe_key);
		tag = getResources().getStringArray(R.array.news_subscribe_tag);
		// A missing preference defaults to "0", meaning off; any other stored value means on.
		int n = key.length 	;	
		for (int i = 0; i < n; i++) {
			if(sp.get(key[i], "0").equals("0")){
				bt_[i].setBackgroundResource(R.drawable.btn_off_2);
				state[i] = false;
				oldstate[i] = false;
			}else{
				bt_[i].setBackgroundResource(R.drawable.btn_on_2);		
				state[i] = true;
				oldstate[i] = true;
			}
		}	
		// The server values arrive after the local ones are painted and replace them; a null
		// result leaves the local values in place.
		new AsyncTask <Void, Void, String>(){

			@Override
			protected String doInBackground(Void... params) {
				 IStockService service = ServiceLocater.getService(IStockService.class);
				return service.getSubscribeSettings() ;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(result != null ){
					try {
						JSONObject subscrip  = new JSONObject(result).getJSONObject("subscription");
						for (int i = 0; i < key.length; i++) {
							// getString throws if a key is absent, and the catch below ends the
							// loop, so toggles before that key take server values while the rest
							// keep their local ones.
							if(subscrip.getString(key[i]).equals("0")){
								bt_[i].setBackgroundResource(R.drawable.btn_off_2);
								state[i] = false;
								oldstate[i] = false;
							}else{
								bt_[i].setBackgroundResource(R.drawable.btn_on_2);		
								state[i] = true;
								oldstate[i] = true;
							}
						}
					} catch (JSONException e) {
					}
				}
				
			}
			
		}.execute();
	}

	@Override
	protected void onResume() {
		// Rechecked on every resume, not only at creation, so the five gated title rows follow the
		// current permission.
		setVIPButton();
        super.onResume();
	}
	private void setVIPButton() {
		if(pm.hasPermission()){
			bt1.setBackgroundResource(R.drawable.change_button2);
			bt2.setBackgroundResource(R.drawable.change_button2);
			bt3.setBackgroundResource(R.drawable.change_button2);
			bt7.setBackgroundResource(R.drawable.change_button2);
			bt9.setBackgroundResource(R.drawable.change_button2);
		}else{
			bt1.setBackgroundResource(R.drawable.change_button1);
			bt2.setBackgroundResource(R.drawable.change_button1);
			bt3.setBackgroundResource(R.drawable.change_button1);
			bt7.setBackgroundResource(R.drawable.change_button1);
			bt9.setBackgroundResource(R.drawable.change_button1);
		}
		
	}	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_01:
			// Toggles 0, 1, 2, 6 and 8 change only with permission; without it the click calls
			// pm.getPermission and leaves state unchanged.
			if(pm.hasPermission())setState(0);
			else pm.getPermission(this);			
			break;
		case R.id.bt_02:
			if(pm.hasPermission())setState(1);
			else pm.getPermission(this);			
			break;
		case R.id.bt_03:
			if(pm.hasPermission())setState(2);
			else pm.getPermission(this);		
			break;
		case R.id.bt_04:
			setState(3);
			break;
		case R.id.bt_05:
			setState(4);
			break;
		case R.id.bt_06:
			setState(5);
			break; 
		case R.id.bt_07:
			if(pm.hasPermission())setState(6);
			else pm.getPermission(this);			
			break;
		case R.id.left:
			exit();
			break;
		case R.id.right:
			cancel();
			break;		
		case R.id.bt_08:
			setState(7);
			break;
		case R.id.bt_09:
			if(pm.hasPermission())setState(8);
			else pm.getPermission(this);	
			break;
		case R.id.bt_10:
			setState(9);
			break;
		case R.id.bt_11:
			setState(10);
			break;
		case R.id.bt_12:
			setState(11);
			break;

		default:
			break;
		}
	}
	private void exit() {
		boolean bianhua = false;
		for (int i = 0; i < 12; i++) {
			// Flipping a toggle twice restores equality with oldstate, so that toggle alone
			// triggers no save prompt.
			if(state[i]!=oldstate[i])bianhua=true;
		}
		if(bianhua){	
			// Without a network the edits are dropped and the screen closes without prompting.
			if(!Tools.hasNetwork(this)){
				Tools.showToast(this, "设置失败，没有网络，请检查网络后重新设置");
				finish();
			}else{
				new AlertDialog.Builder(this)
				.setTitle(R.string.title_prompt)
				.setMessage("是否保存更改后设置？")
				.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						new Thread(){
							public void run() {
								Message message = new Message();
								try {
									// -9 makes mHandler show the progress dialog before the
									// request starts; a new Message is built for the result
									// because this one has already been sent.
									message.what = -9;
									mHandler.sendMessage(message);
									try {
										message = new Message();
										// For keys a, b with tags 1, 2 and state true, false, the
										// loop yields {"subscription":{"a":1,"b":0}}, with tag
										// values inserted unquoted.
										String result = "{\"subscription\":{\"";
										for (int i = 0; i < key.length; i++) {
											if(state[i])result += key[i]+"\":"+tag[i];
											else result += key[i]+"\":0";
											if(i<key.length-1)result+=",\"";
										}
										result+="}}";
										IStockService service = ServiceLocater.getService(IStockService.class);
										// true from the service becomes code 0 and false becomes
										// 1; the finally block sends whichever code was set.
										if(service.setSubscribeSettings(result)){
											message.what = 0;
										}else{
											message.what = 1;
										}
									} catch (Exception e) {
										// mHandler reports -1 as a failed submit.
										message.what = -1;
									}
								}finally {
									mHandler.sendMessage(message);
								}
							};
						}.start();
					}
				})
				.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						// Declining closes the screen without saving.
						finish();
					}
				}).show();
			}
			
		}else{
			finish();
		}	
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret ;
		// Back is consumed and routed through exit, so unsaved changes get the same prompt as the
		// left button.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			exit();
			ret = true;
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
 	     return ret;
    }
	private void setState(int i) {
		if(state[i]){
			bt_[i].setBackgroundResource(R.drawable.btn_off_2);
			state[i] = false;
		}else{
			bt_[i].setBackgroundResource(R.drawable.btn_on_2);
			state[i] = true;
		}
	}
	private void cancel() {
		// Restores every toggle to its loaded value, after which exit finds no change and simply
		// finishes.
		for (int i = 0; i < 12; i++) {
			state[i]=oldstate[i];
			if(oldstate[i])bt_[i].setBackgroundResource(R.drawable.btn_on_2);
			else bt_[i].setBackgroundResource(R.drawable.btn_off_2);
		}		
	}
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message first cancels any open progress dialog, so the result code dismisses
			// the one shown for -9.
			if (pd != null)
				pd.cancel();
			switch (msg.what) {
			case -9:
				pd = new ProgressDialog(MySubscribeSettings.this);
				pd.setIndeterminate(true);
				pd.setMessage("设置提交中，请稍侯...");
				pd.show();
				break;
			case 0: 
				Tools.showToast(MySubscribeSettings.this, "设置成功");
				// Only success closes the screen; after a failure oldstate is unchanged, so
				// leaving again prompts again.
				finish();
				break;
			case -1:
			case 1:
				Tools.showToast(MySubscribeSettings.this, "提交失败");
				break;
			}
		}

	};
	private ProgressDialog pd;

	/**
	 * Binds the title, the left and right buttons, the five title rows shaded by setVIPButton, and
	 * the twelve toggles; onCreate calls it before anything else uses bt_.
	 */
	private void findView() {
		TextView text = (TextView) findViewById(R.id.title);
		text.setText("订阅设置");
		text = (TextView) findViewById(R.id.title);
		findViewById(R.id.left).setOnClickListener(this);
		Button btn = (Button) findViewById(R.id.right);
		btn.setOnClickListener(this);
		btn.setText("撤销操作");
		bt1 = (LinearLayout) findViewById(R.id.bt_title_01);
		bt2 = (LinearLayout) findViewById(R.id.bt_title_02);
		bt3 = (LinearLayout) findViewById(R.id.bt_title_03);
		bt7 = (LinearLayout) findViewById(R.id.bt_title_07);
		bt9 = (LinearLayout) findViewById(R.id.bt_title_09);
		bt_[0] = (Button) findViewById(R.id.bt_01);
		bt_[1] = (Button) findViewById(R.id.bt_02);
		bt_[2] = (Button) findViewById(R.id.bt_03);
		bt_[3] = (Button) findViewById(R.id.bt_04);
		bt_[4] = (Button) findViewById(R.id.bt_05);
		bt_[5] = (Button) findViewById(R.id.bt_06);
		bt_[6] = (Button) findViewById(R.id.bt_07);
		bt_[7] = (Button) findViewById(R.id.bt_08);
		bt_[8] = (Button) findViewById(R.id.bt_09);
		bt_[9] = (Button) findViewById(R.id.bt_10);
		bt_[10] = (Button) findViewById(R.id.bt_11);
		bt_[11] = (Button) findViewById(R.id.bt_12);
		for (int i = 0; i < 12; i++) {
			bt_[i].setOnClickListener(this);
		}
	}
	
	
}
