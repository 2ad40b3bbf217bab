/*
 * Lets the user choose between two quotation refresh options, shown as a pair of checkbox rows
 * that act like radio buttons. The choice is stored in NSharedPreferences under "fresh_status":
 * "1" for the first row, "2" for the second. onCreate reads the stored value before findView,
 * because findView uses it to pre-check one box. Each row's click handler updates both boxes and
 * writes its value straight away, so there is no save step.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.talrito.stock.R;
import com.talrito.stock.util.NSharedPreferences;

public class QuotationFreshSetting extends Activity {
	RelativeLayout rl1, rl2;
	
	NSharedPreferences sp;
	String  quotation_status;
	CheckBox cb1,cb2;
	Button back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quotation_fresh_setting);
		sp = NSharedPreferences.getInstance(getApplicationContext());
		// Defaults to "1" when nothing is stored yet, so the first option starts selected.
		quotation_status = sp.get("fresh_status","1");
		
		findView();	
		setListener();
		
		
	}
	private void findView() {
		rl1 = (RelativeLayout)findViewById(R.id.rl_account_middle1);
		rl2 = (RelativeLayout)findViewById(R.id.rl_account_middle2);
		
		cb1 = (CheckBox)findViewById(R.id.cb_check1);
		cb2 = (CheckBox)findViewById(R.id.cb_check2);
		// Any stored value other than "1" checks the second box.
		if("1".equals(quotation_status)){
			cb1.setChecked(true);
		}else{
			cb2.setChecked(true);
		}
		back = (Button)findViewById(R.id.bt_back);
	}
	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		rl1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cb1.isChecked()){
					cb2.setChecked(false);
				}else{
					cb1.setChecked(true);
					cb2.setChecked(false);
					
				}
				// The value is written on every click, even when this row was already selected.
				sp.update("fresh_status", "1");
				
			}
		});
		rl2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cb2.isChecked()){
					cb1.setChecked(false);
				}else{
					cb2.setChecked(true);
					cb1.setChecked(false);
				}
				sp.update("fresh_status", "2");
			}
		});
	}

}
