/*
 * Shows the details of one completed trade handed in by the caller, with a back button that closes
 * the screen. onCreate inflates the layout, wires the back button through findView, reads the
 * TradeInfo from the intent and passes it to setData, which fills eleven TextViews from its
 * fields.
 */
package com.talrito.stock.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.TradeInfo;
import com.talrito.stock.framwork.NBaseActivity;
import com.talrito.stock.util.Tools;

public class WeijihuaChengjiaojiluActivity extends NBaseActivity {

	private TradeInfo trade;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weijihua_trade_chengjiaojilu_detail);
		findView();
		// The launching intent must carry a serializable TradeInfo under the key "chengjiao",
		// because setData reads its fields directly.
		trade = (TradeInfo)getIntent().getSerializableExtra("chengjiao");
		setData(trade);
		
	}

	private void setData(TradeInfo trade) {
		TextView tv = (TextView)findViewById(R.id.item1);
		// Appending an empty string turns the number into text, so the CharSequence overload of
		// setText is called instead of the overload that takes a resource id.
		tv.setText(trade.number+"");
		
		tv = (TextView)findViewById(R.id.item2);
		tv.setText(trade.cjDatetime);
		
		tv = (TextView)findViewById(R.id.item3);
		tv.setText(trade.name+"("+trade.code+")");
		
		tv = (TextView)findViewById(R.id.item4);
		
		// A value of 0 shows buy ("买入"); any other value shows sell.
		if(trade.state_buysell == 0)
		tv.setText("买入");
		else
			tv.setText("卖出");
		
		
		tv = (TextView)findViewById(R.id.item5);
		tv.setText(Tools.formatDouble(trade.price));
		
		tv = (TextView)findViewById(R.id.item6);
		tv.setText(trade.secuvolume+"");
		
		tv = (TextView)findViewById(R.id.item7);
		tv.setText(Tools.formatDouble(trade.secuamount));
		
		
		tv = (TextView)findViewById(R.id.item8);
		tv.setText(trade.OPENPROFIT);
		
		tv = (TextView)findViewById(R.id.item9);
		tv.setText(Tools.formatDouble(trade.yinhuashui));
		
		tv = (TextView)findViewById(R.id.item10);
		tv.setText(Tools.formatDouble(trade.shouxufei));
		
		tv = (TextView)findViewById(R.id.item11);
		tv.setText(Tools.formatDouble(trade.guohufei));
		

		
	}

	private void findView() {
		findViewById(R.id.left).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;

		default:

			break;
		}

	}
}
