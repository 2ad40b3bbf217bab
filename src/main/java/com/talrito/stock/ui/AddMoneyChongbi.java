/*
 * Converts cash in the user's account into coins. Each time the screen resumes, it fetches the
 * account and shows the available cash. Typing an amount updates a note on how much cash will be
 * deducted. The confirm button validates the amount into money_count and sends a coin-supplement
 * request. A non-empty "id" in the reply counts as success and triggers a second account fetch, so
 * the shown cash reflects the deduction.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.util.Tools;

import org.json.JSONObject;

public class AddMoneyChongbi extends Activity{
	Button back, bt_chongbi;
	TextView tv_available_count,tv_after;
	EditText et_chongbi_count;
	String xianjin;//可用金额（元）
	/**
	 * Set only after validation passes; the background request reads it from doInBackground.
	 */
	String money_count;//充币数量
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount_chongbi);
		xianjin = getIntent().getStringExtra("available_money");
		findView();
		setListener();
	}
	/**
	 * 设置监听器
	 */
	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_chongbi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String count = et_chongbi_count.getText().toString();
				// Empty input stops here with a toast, and no request is sent.
				if("".equals(count)||count == null){	
					et_chongbi_count.setText(null);	
					Tools.showToast(getApplicationContext(), "雪球币数不能为空");				
				}else{
					int amount=0;
					try{
						// Non-numeric text, or a number outside int range, fails here and aborts
						// with the range toast, so only parsed amounts reach the checks below.
						amount = Integer.parseInt(count);
					}catch (NumberFormatException nfe) {	
						et_chongbi_count.setText(null);
						Tools.showToast(getApplicationContext(), "充币金额必须为100-5000内100的倍数");
						return;
					}	
					// Same rule as the top-up screen: 100 to 5000 in steps of 100. Zero is
					// rejected like any other amount below 100.
					{
					if(amount<100){
						et_chongbi_count.setText(null);
						Tools.showToast(getApplicationContext(), "充币金额必须为100-5000内100的倍数");
						return;
					}else{
						if(amount%100!=0){
							et_chongbi_count.setText(null);
							Tools.showToast(getApplicationContext(), "充币金额必须为100-5000内100的倍数");
							return;
						}else{
							// Because amount is a multiple of 100 here, 5100/100 = 51 is rejected
							// and 5000/100 = 50 passes.
							if(amount/100>50){
								et_chongbi_count.setText(null);
								Tools.showToast(getApplicationContext(), "充币金额必须为100-5000内100的倍数");
								return;
							}else{
							money_count = String.valueOf(amount);
							}
						}
					}
					}
					new AsyncTask<Void, Void, String>(){
						protected void onPreExecute() {
							super.onPreExecute();
						}
						@Override
						protected void onPostExecute(String result) {
							try {
								JSONObject obj = new JSONObject(result);
								JSONObject jsonobj = obj.getJSONObject("VCurrency");
								// A null reply, or one missing "VCurrency" or "id", throws here
								// and is reported as a failure by the catch below.
								String result_type = jsonobj.getString("id");
								if("".equals(result_type)){									
									Tools.showToast(getApplicationContext(), "充币失败");
								}else{									
									Tools.showToast(getApplicationContext(), "充币成功");
								
									// Refetches the account after a successful supplement so the
									// available cash shown reflects the deducted amount.
									new AsyncTask<Void, Void, String>(){
										protected void onPreExecute() {
											super.onPreExecute();
										}
										@Override
										protected void onPostExecute(String result) {
											try {
												
												JSONObject obj = new JSONObject(result);
												
												JSONObject jsonobj = obj
														.getJSONObject("account");
												
												String acash = jsonobj.getString("cash");
												tv_available_count.setText(acash+"元");
												
												
											} catch (Exception e) {
												e.printStackTrace();
											}
					
										}

										@Override
										protected String doInBackground(
												Void... params) {
											String content = CommunityServiceImpl.getInstance()
													.getUserAccount();
											if ("".equals(content) || content == null) {
												content = null;
											}
											return content;
										}
										
									}.execute();
								}
							} catch (Exception e) {
								Tools.showToast(getApplicationContext(), "充币失败");
								e.printStackTrace();
							}
						
						}

						@Override
						protected String doInBackground(Void... params) {
							String content = CommunityServiceImpl.getInstance()
									.getSupplementVCurrency(money_count);
							// Empty replies become null, which onPostExecute fails to parse and
							// reports as a failure.
							if ("".equals(content) || content == null) {
								content = null;
							}
							return content;
						}
						
					}.execute();
					
				}
				
				
			}
		});

		
	}
	
	/**
	 * Runs on every return to the screen, so the available cash is refreshed even after the user
	 * leaves and comes back.
	 */
	protected void onResume() {
		new AsyncTask<Void, Void, String>(){
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject obj = new JSONObject(result);				
					JSONObject jsonobj = obj
							.getJSONObject("account");
					
					String acash = jsonobj.getString("cash");
					// Keeps the previous text when cash is empty or is the literal text "null".
					if("".equals(acash)||acash == null||"null".equals(acash)){
						
					}else{
					tv_available_count.setText(acash+"元");
					}
	
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			protected String doInBackground(Void... params) {
				String content =CommunityServiceImpl.getInstance()
							.getUserAccount();
					if ("".equals(content) || content == null) {
						content = null;
					}
				return content;			
			}			
			}.execute();		
		super.onResume();
	}
	/**
	 * 初始化控件
	 */
	private void findView() {
		tv_available_count = (TextView) findViewById(R.id.tv_available_count);
		et_chongbi_count = (EditText) findViewById(R.id.et_chongbi);
		bt_chongbi = (Button)findViewById(R.id.bt_sure_chongbi);
		back = (Button)findViewById(R.id.bt_back);
		tv_after = (TextView) findViewById(R.id.tv_after);
		// Keeps the deduction note in step with the typed amount, which the note states in yuan;
		// empty input shows "--".
		et_chongbi_count.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String m = s.toString();			
				if("".equals(m)||m == null){
					m = "--";				
				}				
				tv_after.setText("注: 将从您的现金账户中扣除"+m+"元用于本次购买雪球币。");
			}
		});
	}

}
