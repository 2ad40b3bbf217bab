/*
 * A screen for buying a quantity of one prop, passed in as a serialized Prop extra. The user sets
 * a count with minus and plus buttons or by typing. Buying runs MyAsync, whose background call to
 * the community service returns an int that onPostExecute forwards as a message code to mHandler.
 * Code 0 shows the insufficient-balance dialog, code 1 closes the screen with a summary toast, and
 * any other code does nothing.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.app.web.service.ICommunityService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.Prop;

/**
 * 购买道具界面
 **/
public class BuyPropActivity extends Activity implements View.OnClickListener {
	// 道具属性定义
	private TextView tv_title;
	private TextView tv_propname;
	private TextView tv_period;
	private TextView tv_property;
	private TextView tv_prise;

	// 购买数量
	private Integer num;
	private EditText et_num;

	// 服务
	public ICommunityService mservice = ServiceLocater
			.getService(ICommunityService.class);

	private AlertDialog.Builder builder;
	private Prop prop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.buy_prop);
		/* 弹出框 */
		builder = new AlertDialog.Builder(this);
		// Built once and shown only for result 0; the positive button closes this screen, and the
		// negative one just dismisses the dialog.
		builder.setTitle("提醒").setMessage("雪球币余额不足")
				.setPositiveButton("充值", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						BuyPropActivity.this.finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		// 找控件
		findMyView();
		// 获取道具内容
		prop = (Prop) getIntent().getSerializableExtra("prop");
		// 赋值
		init();
	}

	private void init() {
		tv_title.setText("购买" + prop.toolname);
		tv_propname.setText("道具名：" + prop.toolname);
		tv_period.setText("有效期：" + prop.period + "天");
		tv_property.setText("属性：" + prop.property);
		tv_prise.setText("道具价格：" + prop.currency + "雪球币");
		// The count always starts at zero, so buying needs at least one press of plus or a typed
		// number.
		et_num.setText("0");
		num = Integer.parseInt(et_num.getText().toString());
	}

	private void findMyView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_prise = (TextView) findViewById(R.id.tv_prise);
		tv_propname = (TextView) findViewById(R.id.tv_propname);
		tv_period = (TextView) findViewById(R.id.tv_period);
		tv_property = (TextView) findViewById(R.id.tv_property);

		et_num = (EditText) findViewById(R.id.et_num);

		findViewById(R.id.btn_reduce).setOnClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);
		findViewById(R.id.btn_buy).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		try {
			// The count is re-read from the text box on every click so typed edits take effect;
			// empty, non-numeric or out-of-int-range text becomes 0.
			num = Integer.valueOf(et_num.getText().toString());
		} catch (NumberFormatException e) {
			num = 0;
		}
		switch (v.getId()) {
		case R.id.btn_reduce:
			// Minus stops at zero, so the buttons never make the count negative.
			if (num>0) {
				num--;
				et_num.setText(String.valueOf(num));
			}
			break;
		case R.id.btn_add:
			num++;
			et_num.setText(String.valueOf(num));
			break;
		case R.id.btn_buy:
			try {
				num = Integer.valueOf(et_num.getText().toString());
			} catch (NumberFormatException e) {
				num = 0;
			}
			// Only positive counts reach the server; for example, a typed -2 or 0 only shows a
			// prompt to enter a quantity.
			if (num>0) {
				new MyAsync().execute();
			}else{
				Toast.makeText(this, "请输入购买数量", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Written by doInBackground and read in onPostExecute, which AsyncTask runs on the main thread
	 * after the background step finishes.
	 */
	private int myresult;

	// 异步加载
	public class MyAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			// The server receives the count and the prop id narrowed to int, and its return value
			// is the result code.
			myresult = mservice.getBuyToolParticulars(num, (int) prop.id);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The result code becomes the message's what field, which selects the branch in
			// mHandler.
			mHandler.obtainMessage(myresult).sendToTarget();
			super.onPostExecute(result);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 雪球币余额不足
			case 0:
				builder.show();
				break;
			case 1:
				BuyPropActivity.this.finish();
				// The screen is finished before the toast, which still shows; the total cost is
				// price times count, so for example 3 props at 20 each report 60.
				Toast.makeText(
						BuyPropActivity.this,
						"您已成功购买了" + String.valueOf(num) + "个"+ prop.toolname + "，花费了" + prop.currency*num
								+ "雪球币", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}
	};
}
