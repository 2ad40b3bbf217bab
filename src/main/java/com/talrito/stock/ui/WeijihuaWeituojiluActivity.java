/*
 * Shows one order record handed in by the caller and lets the user cancel it while it is unfilled.
 * onCreate wires the back and cancel buttons, then reads the TradeInfo and fills the labels.
 * setData uses state_trade to choose between fill details and placeholders, and to decide whether
 * the cancel button shows. A tap on cancel runs the service call on a background thread; on
 * success the screen returns result code 3 to the caller and closes.
 */
package com.talrito.stock.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrito.app.web.service.IWeijihuaService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.TradeInfo;
import com.talrito.stock.bean.VPlanTradeResult;
import com.talrito.stock.framwork.NBaseActivity;
import com.talrito.stock.util.Tools;

public class WeijihuaWeituojiluActivity extends NBaseActivity {

	private TradeInfo trade;
	private Button cancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weijihua_trade_weituojilu_detail);
		findView();
		// The key here is "weituo". findView must run before this, because setData uses the cancel
		// field that findView assigns.
		trade = (TradeInfo)getIntent().getSerializableExtra("weituo");
		setData(trade);
		
	}

	private void setData(TradeInfo trade) {
		TextView tv = (TextView)findViewById(R.id.item1);
		tv.setText(trade.number+"");
		
		tv = (TextView)findViewById(R.id.item2);
		tv.setText(trade.wtDatetime);
		
		tv = (TextView)findViewById(R.id.item3);
		tv.setText(trade.name+"("+trade.code+")");
		
		tv = (TextView)findViewById(R.id.item4);
		
		if(trade.state_buysell == 0)
		tv.setText("买入");
		else
			tv.setText("卖出");
		
		
		tv = (TextView)findViewById(R.id.item5);
		tv.setText(Tools.formatDouble(trade.wtjg));
		
		tv = (TextView)findViewById(R.id.item6);
		tv.setText(Tools.formatDouble(trade.wtsl));
		
		// Only a state_trade of "1" shows the fill time, price, volume and amount. Any other
		// value, null included, shows "未成交" and dashes.
		if ("1".equals(trade.state_trade)) {
			
			

			String dealTime = trade.cjDatetime;
			tv = (TextView)findViewById(R.id.item7);
			// An empty or null fill time shows the filled label "已成交" instead of a blank.
			if ("".equals(dealTime) || dealTime == null) {
				tv.setText("已成交");
			} else {
				tv.setText(dealTime);
			}
			tv = (TextView)findViewById(R.id.item8);
			tv.setText(Tools.formatDouble(trade.price));
			
			tv = (TextView)findViewById(R.id.item9);
			tv.setText(trade.secuvolume+"");
			
			tv = (TextView)findViewById(R.id.item10);
			tv.setText(Tools.formatDouble(trade.secuamount));
		} else {
			tv = (TextView)findViewById(R.id.item7);
			tv.setText("未成交");
			tv = (TextView)findViewById(R.id.item8);
			tv.setText("--");
			
			tv = (TextView)findViewById(R.id.item9);
			tv.setText("--");
			
			tv = (TextView)findViewById(R.id.item10);
			tv.setText("--");
		}
		
		// This is the same test as above: a filled order hides the cancel button, and every other
		// state shows it.
		if ("1".equals(trade.state_trade)) {
			cancel.setVisibility(View.GONE);
		} else {
			cancel.setVisibility(View.VISIBLE);
		}
		
		
	}

	private void findView() {
		findViewById(R.id.left).setOnClickListener(this);
		cancel = (Button)findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.cancel:
			// The service call runs off the main thread. onPreExecute and onPostExecute run on the
			// main thread, so showProgress and dismissProgress bracket the request.
			new AsyncTask<Void, Void, VPlanTradeResult> (){

				@Override
				protected VPlanTradeResult doInBackground(Void... params) {
					IWeijihuaService service = ServiceLocater.getService(IWeijihuaService.class);
					
					return service.cancel(trade.vplan_type, trade.vplan_id, trade.tradeId);
				}

				@Override
				protected void onPostExecute(VPlanTradeResult result) {
					dismissProgress();
					// A null result only clears the progress. A non-null result always shows
					// resulrInfo as a toast, and a resultType of 1 also sets result code 3 and
					// finishes.
					if(result != null) {
						if (result.resultType == 1) {
							setResult(3);
							finish();
						}
						Tools.showToast(WeijihuaWeituojiluActivity.this, result.resulrInfo);
					}
					super.onPostExecute(result);
				}

				@Override
				protected void onPreExecute() {
					showProgress();
					super.onPreExecute();
				}
				
				
			}.execute();
			
			break;

		default:

			break;
		}

	}
}
