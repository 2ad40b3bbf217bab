/*
 * Lets the user pick a coin top-up amount and starts a payment for it. The amount comes from a
 * two-column wheel: NumDataChanger writes it into et_count and result_dialog, and the pay button
 * validates it into money_count. A background request then returns a payment URL, which opens in
 * AddMoneyActivity3, and a token, which is kept in count_token. When the screen resumes with a
 * token, it queries that order. If the shared "chongzhi_status" preference then reads "2", it
 * shows a success dialog and closes on confirm.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import kankan.wheel.widget.MyWheelCon;
import kankan.wheel.widget.MyWheelView_CZ;

import org.json.JSONObject;

/**
 * 
 * 项目名称：com.talrito.stock.ui
 * 
 * @Description:充币应用
 * 
 *                                    类的描述：充值方式选择项界面
 */
public class AddMoneyActivity2 extends Activity {
	Button back, bt_pay;// 返回按钮,和确认支付按钮
	TextView et_count,tv_suc1,tv_suc2;// 其他金额时的textiew
	Spinner spinner;// 红包类型选择
	int intdex;// 红包类型选择时 的下标
	RadioButton radioButton1, radioButton2, radioButton3, radioButton4, radioButton5;// 充币方式选择项
	String money_count;// 记录用户选择的充值金额（RadioButton选择快速选择）
	private String mUnits = "枚";// 雪球币单位
	private MyWheelCon myWheelCon;// 其他数额弹框
	LayoutInflater inflater;// 控制导入界面
	String pendingText;
	NSharedPreferences sp;
	Dialog dialog;
	String count_token;// 订单号
	/**
	 * Holds the last amount accepted from the wheel; the success dialog shows this value, not
	 * money_count.
	 */
	String result_dialog;
	String result;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount_add_money2);
		// Starting with no token keeps onResume from querying an order until a payment request has
		// returned one.
		count_token = null;
		inflater = LayoutInflater.from(this);
		sp = NSharedPreferences.getInstance(getApplicationContext());
		sp.get("chongzhi_status", "1");// 充值状态 “1”为未充值 ，2为充值成功
		// Resetting to "1" on every create means the success dialog appears only if the status
		// becomes "2" after this screen was created.
		sp.update("chongzhi_status", "1");// 创建时为“1”未充值

		init();
		back = (Button) findViewById(R.id.bt_back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		
		bt_pay = (Button) findViewById(R.id.bt_zhifu);

		money_count = "100";// 默认为100

		// 红包选择器
		spinner = (Spinner) findViewById(R.id.spinner);
		// 其他金额控件
		et_count = (TextView) findViewById(R.id.et_button_count);
		et_count.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This only reveals the wheel; the chosen value reaches et_count through
				// NumDataChanger.
				myWheelCon.mNum.setVisibility(View.VISIBLE);

			}
		});
		// 确认支付按钮，将选择的支付金额进行记录
	bt_pay.setOnClickListener(new View.OnClickListener() {

	@Override
	public void onClick(View arg0) {
		String count = et_count.getText().toString();
		// Empty text stops here with a toast, and no request is sent.
		if("".equals(count)||count == null){	
			et_count.setText(null);	
			Tools.showToast(getApplicationContext(), "雪球币数不能为空");				
		}else{
			int amount=0;
			try{
				amount = Integer.parseInt(count);
			}catch (NumberFormatException nfe) {	
				et_count.setText(null);
			}	
			// A zero amount, which is also what unparseable text leaves, skips the range checks,
			// so the request below uses the previous money_count (initially "100").
			if(amount!=0){
			if(amount<100){
				et_count.setText(null);
				Tools.showToast(getApplicationContext(), "充值金额必须为100-5000内100的倍数");
				return;
			}else{
				if(amount%100!=0){
					et_count.setText(null);
					Tools.showToast(getApplicationContext(), "充值金额必须为100-5000内100的倍数");
					return;
				}else{
					// amount is already a multiple of 100 here, so this rejects anything over
					// 5000: 5100/100 = 51 > 50 fails, and 5000/100 = 50 passes.
					if(amount/100>50){
						et_count.setText(null);
						Tools.showToast(getApplicationContext(), "充值金额必须为100-5000内100的倍数");
						return;
					}else{
					money_count = String.valueOf(amount);
					}
				}
			}
				
			}
					

		// The network call runs in doInBackground, and its result is handled on the UI thread in
		// onPostExecute.
		new AsyncTask<Void, Void, String>(){
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(String result) {
				try {

					JSONObject object = new JSONObject(result)
							.getJSONObject("PayInfo");
					String nurl = object.getString("init_url");
					// Stored so that onResume can query this order when the user comes back from
					// the payment page.
					count_token = object.getString("token");
					//为确保能跳转到支付页面
					if("".equals(nurl)||nurl==null){//url为空则使用默认地址
						nurl = "http:///";
					}
					Intent intent = new Intent(AddMoneyActivity2.this,
							AddMoneyActivity3.class);
					intent.putExtra("web_url", nurl);
					startActivity(intent);
				} catch (Exception e) {	
					e.printStackTrace();
					Tools.showToast(getApplicationContext(), "支付异常,请检查网络……");
		
					// Any failure above ends here, including a null reply or a reply missing
					// PayInfo keys. The stock browser is tried on the fallback address, and the
					// resolveActivity check means nothing is launched when that browser is not
					// present.
					Intent in = new Intent();
					in.setAction("android.intent.action.VIEW");
					String nurl = "http:///";
					Uri url_content = Uri.parse(nurl);
					in.setData(url_content);
					in.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");

					if (in.resolveActivity(getPackageManager()) != null) {
						startActivity(in);
					}
					
				}

			}
			@Override
			protected String doInBackground(Void... params) {
				String content=null;
				// An empty amount skips the request and returns null, which onPostExecute fails to
				// parse and handles in its catch branch.
				if("".equals(money_count)||money_count == null){
					
				}else{
				 content =CommunityServiceImpl.getInstance()
							.getRequestInfo(money_count,"apcaipay://pay1");
					if ("".equals(content) || content == null) {
						content = null;
					}
				}
				
				return content;
			}
			
		}.execute();
		
		
		}
		
	}
	});
	setSpinnerByResource();//加载红包控件	

	}
	

     /**
      * Turns the wheel's "first,second" text into first*1000 + second; for example, "2,300" gives
      * 2300. Zero clears the field, and over 5000 clears it with a toast. Any other value becomes
      * both result_dialog and the et_count text. Text without exactly two parts is ignored.
      */
     class NumDataChanger implements MyWheelView_CZ.OnWheelViewDataChanger {
		@Override
		public void updataByChanger(String data) {
			String[] datas = data.split(",");
			if (datas.length == 2) {
				int first = Integer.valueOf(datas[0]);
				int second = Integer.valueOf(datas[1]);
				String result = String.valueOf(first*1000 + second);
				if("0".equals(result)){
					et_count.setText(null);
				}else{
				if(Integer.parseInt(result)>5000){
					et_count.setText(null);	
					Tools.showToast(getApplicationContext(), "充值金额必须为100-5000内100的倍数");				
				}else{
					result_dialog = result;//其他金额
					et_count.setText(result);
					}
				}
			}
		}
	}

	/**
	 * Builds the wheel with the head1 and head2 string arrays as its two columns, each using the
	 * coin unit. It then attaches NumDataChanger so that wheel changes update the amount.
	 */
	private void init() {
		Resources resource = getResources();
		String[] cm10 = resource.getStringArray(R.array.head1);
		String[] cm = resource.getStringArray(R.array.head2);		
		
		String[][] data = new String[][] { cm10, cm };
		String[] dataUnit = { mUnits, mUnits };
		myWheelCon = new MyWheelCon(findViewById(R.id.sna_main_date), data, dataUnit);
		myWheelCon.mNum.setOnWheelViewDataChanger(new NumDataChanger());
	}
	
	/**
	 * Each time the screen returns to the foreground with a token, that order is queried in the
	 * background before the status is checked.
	 */
	protected void onResume() {
//当支付成功时，可用雪球币增多，就其充值情况更新，若还在原界面不充值，可用雪球币不变化
		if(!"".equals(count_token)&&count_token != null){
			new AsyncTask<Void, Void, String>(){
				protected void onPreExecute() {
					super.onPreExecute();
				}
				@Override
				protected void onPostExecute(String result) {
					try{
						// The query reply is not read; the decision rests only on the stored
						// status, which defaults to "1" if unset.
						String status = sp.get("chongzhi_status", "1");
							
							if("2".equals(status)){//充值成功
								AlertDialog.Builder builder = new AlertDialog.Builder(AddMoneyActivity2.this);		
								View dialogview = inflater.inflate(
										R.layout.myaccount_add_money3, null);
								tv_suc1 = (TextView) dialogview.findViewById(R.id.tv_xx1);
								tv_suc2 = (TextView) dialogview.findViewById(R.id.tv_xx2);
								// Both lines show result_dialog, so coins and yuan display the
								// same number.
								tv_suc1.setText(result_dialog+"枚雪球币");
								tv_suc2.setText(result_dialog+"元");
								builder.setView(dialogview);
								Button bsure = (Button)dialogview.findViewById(R.id.bt_add3_sure);
								bsure.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										finish();
									}
								});			
								
								dialog = builder.create();
								dialog.show();
							}
					}catch (Exception e) {
						e.printStackTrace();			
					}

				}

				@Override
				protected String doInBackground(Void... params) {
					String content =CommunityServiceImpl.getInstance()
								.getqueryPayInfo(count_token);
						if ("".equals(content) || content == null) {
							content = null;
						}
					return content;
				}
				
			}.execute();
		}
		super.onResume();
	}
	/**
	 * 界面充值方式选择框控件
	 */
    private void setSpinnerByResource() {       
          
        ArrayAdapter<CharSequence> adapterNameList =ArrayAdapter.createFromResource(this, R.array.items, android.R.layout.simple_spinner_item);        
        adapterNameList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);      
        spinner.setAdapter(adapterNameList);
	    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
	            CharSequence selected = (CharSequence) spinner.getItemAtPosition(position);  
	        }
	        @Override
	        public void onNothingSelected(AdapterView<?> parent) {
	        }
	    });
    }   
}
