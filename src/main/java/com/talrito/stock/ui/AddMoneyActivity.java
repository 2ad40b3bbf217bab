/*
 * A top-up screen. The user picks one of four preset amounts or enters a custom amount after
 * choosing the fifth radio button. The pay button validates the amount, requests payment info in
 * the background, stores the returned token and opens the returned URL in a browser. When the
 * activity resumes holding a token, it queries the payment status, and a resulttype of "0" shows a
 * confirmation dialog whose button closes the screen. money_count is shared by the radio listener,
 * the pay handler and the request task.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.util.Tools;

import org.json.JSONObject;

public class AddMoneyActivity extends Activity{
    Button back,bt_pay;
    EditText et_count;
    int intdex;
    Spinner spinner;
    Dialog dialog;
    String result;
    /**
     * c holds the chosen preset label and money_count the amount to send. count_token is the token
     * from the last payment reply and is null until one arrives.
     */
    String c,money_count,count_token;
    RadioButton b1,b2,b3,b4,b5;
    LayoutInflater inflater;
            
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount_add_money);
		// With no token, the onResume that follows creation sends no status query.
		count_token = null;
		inflater = LayoutInflater.from(this);
		b1=(RadioButton) this.findViewById(R.id.button1);
		b2=(RadioButton) this.findViewById(R.id.button2);
		b3=(RadioButton) this.findViewById(R.id.button3);
		b4=(RadioButton) this.findViewById(R.id.button4);
		b5=(RadioButton) this.findViewById(R.id.button5);
		back=(Button) this.findViewById(R.id.bt_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddMoneyActivity.this.finish();
			}
		});
		
		bt_pay=(Button) this.findViewById(R.id.bt_zhifu);
		// Stays "100" until a preset is picked or a custom value passes validation.
		money_count="100";//初始值
		bt_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A disabled field means a preset is active and money_count is already set, so
				// only custom entries are validated.
				if(et_count.isEnabled()){
					String count = et_count.getText().toString();
					if("".equals(count)||count==null){
						et_count.setText(null);
						Tools.showToast(getApplicationContext(), "雪球币数不能为空");
						return;
					}else{
						// Unparsable input or a p of 0 clears the field, shows a message and
						// sends no request.
						int p=0;
						try {p = Integer.parseInt(count);} 
						catch (NumberFormatException e1) {
							et_count.setText(null);
							Tools.showToast(getApplicationContext(), "雪球币数为100的整数倍");
							return;
						}
						// Accepted values are multiples of 100 from 100 to 5000. money_count gets
						// the value as typed, like the presets' counts: 300 gives "300"; 5000
						// passes, while 5100 is rejected.
						if(p!=0){
							if(p<100){
								et_count.setText(null);
								Tools.showToast(getApplicationContext(), "雪球币数为100的整数倍");
								return;
							}else if(p%100!=0){
								Tools.showToast(getApplicationContext(), "雪球币数为100的整数倍");
								return;
							}else if((p/100)>50){
								Tools.showToast(getApplicationContext(), "雪球币数最大为5000");
								return;
							}else{
								money_count=String.valueOf(p);
							}
						}else{
							et_count.setText(null);
							Tools.showToast(getApplicationContext(), "雪球币数为100的整数倍");
							return;
						}
					}
				}
				// Starts only after any custom amount passed validation, or at once when a preset
				// is active.
				new AsyncTask<Void, Void, String>(){

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}

					@Override
					protected void onPostExecute(String result) {
	                        try {
	                        	// The reply must hold PayInfo with init_url and token. The token
	                        	// is stored before the browser opens, so onResume can query the
	                        	// status on return. A null or malformed reply shows a message and
	                        	// nothing opens.
	                        	JSONObject object=new JSONObject(result).getJSONObject("PayInfo");
	                        	String nurl=object.getString("init_url");
	                        	count_token = object.getString("token");
	                        	if(!"".equals(nurl)&&nurl!=null){
	                        		Intent in=new Intent();
	        						in.setAction(Intent.ACTION_VIEW);
	        						Uri url_content=Uri.parse(nurl);
	        						in.setData(url_content);
	        						// Naming the class explicitly targets that browser activity.
	        						// If it is absent, the intent is sent to any app that can
	        						// view the URL.
	        						in.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
	        						try {
	        							startActivity(in);
	        						} catch (ActivityNotFoundException e1) {
	        							in.setComponent(null);
	        							startActivity(in);
	        						}
	                        	}
							} catch (Exception e) {
								e.printStackTrace();
								Tools.showToast(getApplicationContext(), "获取支付信息失败");
							}
					}
					
					@Override
					protected String doInBackground(Void... params) {
						String content;
						// An empty or null amount makes the result null; the reply handler then
						// fails to parse it and shows the failure message.
						if(!"".equals(money_count)&&money_count!=null){
							content=CommunityServiceImpl.getInstance().getRequestInfo(money_count, "apcaipay://pay1");
							// An empty reply is turned into null so the handler takes the same
							// failure path.
							if("".equals(content)||content==null){content=null;}
						}else{content=null;}
						return content;
					}
				}.execute();
			}
		});
		
		spinner=(Spinner) this.findViewById(R.id.spinner);
		et_count=(EditText) this.findViewById(R.id.et_button_count);
		// Starting disabled makes preset mode the default, matching the initial "100".
		et_count.setEnabled(false);
		RadioGroup gr=(RadioGroup) this.findViewById(R.id.group1_addmoney);
		gr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				int radioButtonId = arg0.getCheckedRadioButtonId();
				switch (radioButtonId) {
				// Each preset takes its label up to and including the last "0". For example, a
				// label such as "300 coins" gives "300". A label with no "0" gives an empty
				// amount, which sends no request.
				case R.id.button1:
					et_count.setText(null);
					et_count.setEnabled(false);
					c=b1.getText().toString();
					intdex=c.lastIndexOf("0");
					money_count=c.substring(0, intdex+1);
					break;
				case R.id.button2:
					et_count.setText(null);
					et_count.setEnabled(false);
					c=b2.getText().toString();
					intdex=c.lastIndexOf("0");
					money_count=c.substring(0, intdex+1);
					break;
				case R.id.button3:
					et_count.setText(null);
					et_count.setEnabled(false);
					c=b3.getText().toString();
					intdex=c.lastIndexOf("0");
					money_count=c.substring(0, intdex+1);
					break;
				case R.id.button4:
					et_count.setText(null);
					et_count.setEnabled(false);
					c=b4.getText().toString();
					intdex=c.lastIndexOf("0");
					money_count=c.substring(0, intdex+1);
					break;
				// Enabling the field keeps the previous money_count until pay validates the typed
				// value.
				case R.id.button5:
					et_count.setEnabled(true);
					break;
				default:
					break;
				}
			}
		});
		setSpinnerByResource();
	 }
	
	@Override
	protected void onResume() {
		// Runs only while a token is held. The token is cleared only in onCreate, so every later
		// resume queries the status again.
		if(!"".equals(count_token)&&count_token!=null){
			new AsyncTask<Void, Void, String>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}
				@Override
				protected void onPostExecute(String result) {
					try {
						JSONObject object=new JSONObject(result).getJSONObject("PayInfo");
						String result_type = object.getString("resulttype");
						// Any other result type shows nothing and leaves the screen open.
						if("0".equals(result_type)){
							AlertDialog.Builder builder=new AlertDialog.Builder(AddMoneyActivity.this);
							View dialogview = inflater.inflate(R.layout.myaccount_add_money3, null);
							builder.setView(dialogview);
							Button bsure=(Button) dialogview.findViewById(R.id.bt_add3_sure);
							bsure.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								      // Dismisses the dialog kept in the field, then closes the
								      // screen.
								      dialog.dismiss();
								      AddMoneyActivity.this.finish();
								}
							});
							dialog = builder.create();
							dialog.show();
						}
					} catch (Exception e) {e.printStackTrace();}
				}
				@Override
				protected String doInBackground(Void... params) {
					String content = CommunityServiceImpl.getInstance().getqueryPayInfo(count_token);
					if("".equals(content)||content==null){content = null;}
					return content;
				}
			}.execute();
		}
		// The status query runs on its own while resuming goes on.
		super.onResume();
	}

	/**
	 * Fills the spinner from the items array with the platform's standard item and drop-down
	 * layouts. The selection listener reads the chosen item but keeps nothing.
	 */
	private void setSpinnerByResource() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.items,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource
				(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
				CharSequence itemAtPosition = (CharSequence) spinner.getItemAtPosition(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
}
