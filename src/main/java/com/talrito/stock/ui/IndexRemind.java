/*
 * Edits the price alerts for one stock: a change-percent alert and a target-price alert, each
 * switched on by a checkbox and typed on an in-page keypad that writes into two EditTexts through
 * StringBuffer mirrors. onCreate reads the Stock and any caller settings from the intent, starts a
 * StockController whose updates redraw the quote header and set newprice, and fetches the stored
 * settings from IStockService in the background. Edits go into remindSettings_temp; submit
 * validates the input, checks the local watchlist limit and sends setRemind off the UI thread.
 * Only on success is temp copied into remindSettings, which the back paths return with result code
 * 2.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.NeedPermissionInfo;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.StockController;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.DAOFactory;
import com.talrito.stock.db.MyStockDAO;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.permission.NPermissionManager;
import com.talrito.stock.ui.widget.TopQuotationAdapter;
import com.talrito.stock.util.NMath;
import com.talrito.stock.util.Tools;

public class IndexRemind extends MenuActivity 
implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnTouchListener {
	/**
	 * Mode buttons. bt_01 checks both alerts and bt_03 clears both; setButton highlights and
	 * disables the one matching the current checkbox combination.
	 */
	private Button bt_01;
	private Button bt_02;
	private Button bt_03;

	private EditText editText1;
	private EditText editText2;
	private CheckBox checkBox1;
	private CheckBox checkBox2;

	private LinearLayout ll_zdtx;
	private LinearLayout ll_djtx;

	/**
	 * Text put into editText1 whenever checkBox1 becomes checked; starts at "2", comes from the
	 * saved change in setRemindState, and setInitData resets it to "2".
	 */
	private String zhangdie = "2";
	/**
	 * Text put into editText2 whenever checkBox2 becomes checked; empty until the first quote
	 * update sets it from 1.05 × newprice, or filled from a saved price.
	 */
	private String daojia = "";

	private StockController sc;

	/**
	 * Confirmed settings returned to the caller; remindSettings_temp is a clone edited by
	 * setButton and submit, so cancelled edits never reach the confirmed copy.
	 */
	private RemindSettingsStock remindSettings;
	private RemindSettingsStock remindSettings_temp;

	private Stock index;

	private LinearLayout ll_refresh;
	private LinearLayout ll_search;
	private LinearLayout ll_home;
	private PopupWindow pop;

	/**
	 * Latest price, taken from index.newprice, or from index.close when newprice is 0; it seeds
	 * the default target price and decides the +/- sign in submit.
	 */
	public double newprice;
	/**
	 * Lets only the first completed quote update set the default target price and close the
	 * progress dialog opened in onCreate.
	 */
	public boolean isfirst = true;

	//输入框遮罩
	private FrameLayout fl_et_01;
	private FrameLayout fl_et_02;
	
	//自定义键盘
	private Button btn_ok;
	private Button btn_r1;
	private Button btn_r2;
	private Button btn_r3;
	private ImageButton btn_rdel;
 	private Button btn_r4;
	private Button btn_r5;
	private Button btn_r6;
	private Button btn_rclean;
	private Button btn_r7;
	private Button btn_r8;
	private Button btn_r9;
	private ImageButton btn_rhide;
	private Button btn_point;
	private Button btn_r0;
	private RelativeLayout rl_rkeyboard;
  
	/**
	 * Keypad target: 0 (or below) sends keys to editText1, anything else to editText2; onTouch
	 * sets it.
	 */
	private int whichEdit;
	
	/**
	 * Mirrors of the two EditTexts; keypad keys edit the buffer and then copy it into the field,
	 * and getEditData reloads a buffer from its field.
	 */
	private StringBuffer sBuff1;
	private StringBuffer sBuff2;
	private String strEdit1;
	private String strEdit2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indexremind);
		findView();
		((TextView)findViewById(R.id.tv_title)).setText("提醒设置");
		// The "stock" extra is required: the header, the controller and both service calls read
		// its code, market and type.
		index = (Stock) getIntent().getSerializableExtra("stock");
		TopQuotationAdapter.getView(this, index);
		// Caller settings are cloned and applied right away; findView has already registered the
		// checkbox listener, so setRemindState's setChecked calls fill the fields through
		// onCheckedChanged.
		if (getIntent().hasExtra("RemindSettings")) {
			remindSettings = (RemindSettingsStock) getIntent().getSerializableExtra("RemindSettings");
			if (remindSettings != null) {
				remindSettings_temp = (RemindSettingsStock) remindSettings.clone();
				setRemindState(remindSettings_temp);
			} else {
				remindSettings_temp = new RemindSettingsStock();
			}
		} else {
			remindSettings_temp = new RemindSettingsStock();
		}
		sc = new StockController(this,index);
		// Runs on every controller update, redrawing the header with the fresh quote before
		// choosing the price.
		sc.setOnUpdateListener(new AbstractController.OnUpdateListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onCompleted(int tag, Object object) {
				TopQuotationAdapter.getView(IndexRemind.this,index);

				if(index.newprice!=0){
					newprice = index.newprice;
				}else{
					newprice = index.close;
				}
				// The progress dialog opened below is closed here, by the first quote, not by the
				// settings fetch.
				if(isfirst){
					daojia = Tools.formatDouble3(newprice*1.05);
					isfirst=false;
					dismissProgress();
				}
			}
		});
		showProgress();
		// Background fetch of the server's stored settings; a non-null result replaces both the
		// confirmed and the working copy, overriding anything passed in the intent.
		new AsyncTask<Void, Void, String>() {
			private RemindSettingsStock fetched;
			@Override
			protected String doInBackground(Void... params) {
				IStockService service = ServiceLocater.getService(IStockService.class);
				fetched = service.getRemindSettings(index.code, index.market, index.type);
				return null;
			}
			@Override
			protected void onPostExecute(String result) {
				if (fetched != null) {
					remindSettings = fetched;
					remindSettings_temp = (RemindSettingsStock) remindSettings.clone();
					setRemindState(remindSettings_temp);
				}
				super.onPostExecute(result);
			}
		}.execute();
		// processLogic runs before the fetch finishes, so getEditData sees only what the intent
		// settings put into the fields.
		processLogic();
	}

	private void processLogic() {
		ll_zdtx.setOnClickListener(this);
		ll_djtx.setOnClickListener(this);
		
		fl_et_01.setOnClickListener(this);
		fl_et_02.setOnClickListener(this);
		
		btn_r1.setOnClickListener(this);
		btn_r2.setOnClickListener(this);
		btn_r3.setOnClickListener(this);
		btn_rdel.setOnClickListener(this);
		
		btn_r4.setOnClickListener(this);
		btn_r5.setOnClickListener(this);
		btn_r6.setOnClickListener(this);
		btn_rclean.setOnClickListener(this);
		
		btn_r7.setOnClickListener(this);
		btn_r8.setOnClickListener(this);
		btn_r9.setOnClickListener(this);
		btn_rhide.setOnClickListener(this);
		
		btn_point.setOnClickListener(this);
		btn_r0.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		
		// TYPE_NULL keeps the system keyboard from opening, so the keypad that onTouch shows is
		// the only way to type.
		editText1.setInputType(InputType.TYPE_NULL);
		editText2.setInputType(InputType.TYPE_NULL);
		
		editText1.setOnTouchListener(this);
		editText2.setOnTouchListener(this);
		// Copies any text already placed in the fields into the buffers, so keypad edits continue
		// from it.
		getEditData();
		// Overflow menu popup offering refresh, home and search, handled in onClick.
		View view = this.getLayoutInflater().inflate(R.layout.menu_other, null);
		pop = this.getMenu(IndexRemind.this, view);
		ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		ll_refresh.setOnClickListener(this);
		ll_home.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the popup window does not outlive the activity.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	public void setRemindState(RemindSettingsStock remindSettings) {
		// A zero change or price means that alert is off and leaves its box untouched; a nonzero
		// one sets the text first, then checks the box so onCheckedChanged copies that text into
		// the field.
		if (remindSettings.change != 0) {
			zhangdie = NMath.formatDouble(remindSettings.change, 2);
			checkBox1.setChecked(true);
		}
		if (remindSettings.price != 0) {
			// The stored price is turned into text as-is, without rescaling.
			daojia = remindSettings.price + "";
			checkBox2.setChecked(true);
		}
	}


	@Override
	protected void onResume() {
		// Quote polling runs only while the page is in the foreground.
		sc.startUpdate();
		super.onResume();
	}

	@Override
	protected void onPause() {
		sc.stopUpdate();
		super.onPause();
	}

	private void findView() {
		this.findViewById(R.id.bt_back).setOnClickListener(this);
		this.findViewById(R.id.bt_query).setVisibility(View.GONE);
		this.findViewById(R.id.bt_submit).setOnClickListener(this);
		this.findViewById(R.id.bt_about).setOnClickListener(this);

		bt_01 = (Button) this.findViewById(R.id.bt_01);
		bt_02 = (Button) this.findViewById(R.id.bt_02);
		bt_03 = (Button) this.findViewById(R.id.bt_03);
		bt_01.setOnClickListener(this);
		bt_02.setOnClickListener(this);
		bt_03.setOnClickListener(this);

		checkBox1 = (CheckBox) this.findViewById(R.id.checkBox1);
		checkBox2 = (CheckBox) this.findViewById(R.id.checkBox2);
		checkBox1.setOnCheckedChangeListener(this);
		checkBox2.setOnCheckedChangeListener(this);

		editText1 = (EditText) this.findViewById(R.id.et_01);
		editText2 = (EditText) this.findViewById(R.id.et_02);
		editText1.addTextChangedListener(this);
		editText2.addTextChangedListener(this);

		this.ll_zdtx = (LinearLayout) this.findViewById(R.id.ll_zdtx);
		this.ll_djtx = (LinearLayout) this.findViewById(R.id.ll_djtx);
		
		fl_et_01 = (FrameLayout)this.findViewById(R.id.fl_et_01);
		fl_et_02 = (FrameLayout)this.findViewById(R.id.fl_et_02);
		
		this.btn_r1 = (Button) this.findViewById(R.id.input_btn_r1_1);
		this.btn_r2 = (Button) this.findViewById(R.id.input_btn_r1_2);
		this.btn_r3 = (Button) this.findViewById(R.id.input_btn_r1_3);
		this.btn_rdel = (ImageButton) this.findViewById(R.id.input_btn_r1_4);
		this.btn_r4 = (Button) this.findViewById(R.id.input_btn_r2_1);
		this.btn_r5 = (Button) this.findViewById(R.id.input_btn_r2_2);
		this.btn_r6 = (Button) this.findViewById(R.id.input_btn_r2_3);
		this.btn_rclean = (Button) this.findViewById(R.id.input_btn_r2_4);
		this.btn_r7 = (Button) this.findViewById(R.id.input_btn_r3_1);
		this.btn_r8 = (Button) this.findViewById(R.id.input_btn_r3_2);
		this.btn_r9 = (Button) this.findViewById(R.id.input_btn_r3_3);
		this.btn_rhide = (ImageButton) this.findViewById(R.id.input_btn_r3_4);
		this.btn_point = (Button) this.findViewById(R.id.input_btn_r4_1);
		this.btn_r0 = (Button) this.findViewById(R.id.input_btn_r4_2);
		this.btn_ok = (Button) this.findViewById(R.id.input_btn_r4_3);

		sBuff1 = new StringBuffer();
		sBuff2 = new StringBuffer();
		
		this.rl_rkeyboard = (RelativeLayout) this.findViewById(R.id.rl_soft_keyboard_remind);
	}

	private void setButton(int id) {
		// Exactly one of the three buttons ends up highlighted and disabled; state becomes 1 for
		// both alerts, 4 for one, 0 for none.
		if (id == 1) {
			remindSettings_temp.state = 1;
			bt_01.setBackgroundResource(R.drawable.change_button1);
			bt_01.setEnabled(false);
		} else {
			bt_01.setBackgroundResource(R.drawable.change_button2);
			bt_01.setEnabled(true);
		}
		if (id == 2) {
			remindSettings_temp.state = 4;
			bt_02.setBackgroundResource(R.drawable.change_button1);
			bt_02.setEnabled(false);
		} else {
			bt_02.setBackgroundResource(R.drawable.change_button2);
			bt_02.setEnabled(true);
		}
		if (id == 3) {
			remindSettings_temp.state = 0;
			bt_03.setBackgroundResource(R.drawable.change_button1);
			bt_03.setEnabled(false);
		} else {
			bt_03.setBackgroundResource(R.drawable.change_button2);
			bt_03.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns the confirmed settings, not the working copy, so unsubmitted edits are dropped.
		case R.id.bt_back:
			Intent i = new Intent(IndexRemind.this, IndexRemind.class);
			i.putExtra("RemindSettings", remindSettings);
			setResult(2, i);
			this.finish();
			break;
		// Validation order: keypad hidden, setCheckData on the buffers (it shows its own toast and
		// may trim input), network check, then permission; without permission it is requested and
		// submit is not called on this click.
		case R.id.bt_submit:
			//先隐藏自定义键盘
			rl_rkeyboard.setVisibility(View.GONE);
			//数据较验
			if(checkBox1.isChecked()){
				if(!setCheckData()){
					return;
				}
			}
			if (checkBox2.isChecked()){
				if(!setCheckData()){
					return;
				}
			}
			if(!Tools.hasNetwork(this)){
				Tools.showToast(this, "请检查网络！");
				return;
			}
			NPermissionManager pm = new NPermissionManager(new NeedPermissionInfo(true,false,false,false));
			if(pm.hasPermission()) {
				submit();
			}else {
				pm.getPermission(this);
			}
			break;
		// Checking or unchecking both boxes fires onCheckedChanged, which refreshes the fields and
		// mode buttons.
		case R.id.bt_01:
			checkBox1.setChecked(true);
			checkBox2.setChecked(true);
			break;
		case R.id.bt_03:
			checkBox1.setChecked(false);
			checkBox2.setChecked(false);
			break;
		// Row tap toggles the alert; since editText1's enabled state follows checkBox1, the test
		// amounts to "box is off".
		case R.id.ll_zdtx:
			if(!editText1.isEnabled()&&!checkBox1.isChecked()){
				checkBox1.setChecked(true);
				break;
			}
			checkBox1.setChecked(false);
			break;
		case R.id.ll_djtx:
			if (!editText2.isEnabled()&&!checkBox2.isChecked()) {
				checkBox2.setChecked(true);
				break;
			}
			checkBox2.setChecked(false);
			break;
		//点击未启用的输入框时勾选对应的提醒
		case R.id.fl_et_01:
			if(!editText1.isEnabled()&&!checkBox1.isChecked()){
				checkBox1.setChecked(true);
			}
			break;
		case R.id.fl_et_02:
			if(!editText2.isEnabled()&&!checkBox2.isChecked()){
				checkBox2.setChecked(true);
			}
			break;
			
		// 关于
		case R.id.bt_about:
			startActivity(new Intent(IndexRemind.this,
					IndexRemindExplanation.class));
			break;
			
		//menu，-刷新，首页，查询
		case R.id.ll_refresh:
			sc.refresh();
			pop.dismiss();
			break;
		case R.id.ll_search:
			startActivity(new Intent(getApplicationContext(),
					SearchActivity.class));
			pop.dismiss();
			break;
		case R.id.ll_home:
			startActivity(new Intent(getApplicationContext(),
					MainActivityGroup.class));
			// Uses MainActivityGroup's static instance to switch it to its home view.
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
			
		//自定义键盘事件
		case R.id.input_btn_r1_1:
	        setSoftKeyBoard(btn_r1.getText().toString());
			break;
		case R.id.input_btn_r1_2:
	        setSoftKeyBoard(btn_r2.getText().toString());
			break;
		case R.id.input_btn_r1_3:
	        setSoftKeyBoard(btn_r3.getText().toString());
			break;
		case R.id.input_btn_r1_4:
	        setSoftKeyBoard(btn_rdel.getTag().toString());
			break;
		case R.id.input_btn_r2_1:
	        setSoftKeyBoard(btn_r4.getText().toString());
			break;
		case R.id.input_btn_r2_2:
	        setSoftKeyBoard(btn_r5.getText().toString());
			break;
		case R.id.input_btn_r2_3:
	        setSoftKeyBoard(btn_r6.getText().toString());
			break;
		case R.id.input_btn_r2_4:
	        setSoftKeyBoard(btn_rclean.getTag().toString());
			break;
		case R.id.input_btn_r3_1:
	        setSoftKeyBoard(btn_r7.getText().toString());
			break;
		case R.id.input_btn_r3_2:
	        setSoftKeyBoard(btn_r8.getText().toString());
			break;
		case R.id.input_btn_r3_3:
	        setSoftKeyBoard(btn_r9.getText().toString());
			break;
		case R.id.input_btn_r3_4:
	        setSoftKeyBoard(btn_rhide.getTag().toString());
			break;
		case R.id.input_btn_r4_1:
	        setSoftKeyBoard(btn_point.getText().toString());
			break;
		case R.id.input_btn_r4_2:
	        setSoftKeyBoard(btn_r0.getText().toString());
			break;
		case R.id.input_btn_r4_3:
	        setSoftKeyBoard(btn_ok.getTag().toString());
			break;

		default:
			break;
		}
	}

	private void submit() {
		// Second check on the field text itself: an empty or zero value is rejected with a toast
		// before anything is sent.
		if (checkBox1.isChecked()) {
			if (editText1.getText().toString().trim().length() < 1) {
				Tools.showToast(this,"涨跌提醒不能为空");
				return;
			}
			if (Double.parseDouble(editText1.getText().toString().trim()) == 0.0){
				Tools.showToast(this,"涨跌提醒不能为0");
				return;
			}
		}
		if (checkBox2.isChecked()) {
			if (editText2.getText().toString().trim().length() < 1){
				Tools.showToast(this,"到价提醒不能为空");
				return;
			}
			double p2;
			try {
				p2 = Double.parseDouble(editText2.getText().toString().trim());
			} catch (NumberFormatException e) {
				Tools.showToast(this,"到价提醒格式不正确");
				return;
			}
			if (p2 == 0.0){
				Tools.showToast(this,"到价提醒不能为0");
				return;
			}
		}
		
		// Watchlist DAO 1: a stock not yet in the list is refused when the list is full, since a
		// successful submit adds it.
		DAO mdao = DAOFactory.getDAO(
				getApplicationContext(), 1);
		if (!mdao.isExist(index)&&((MyStockDAO)mdao).isFull()) {
			Tools.showToast(this,"自选股已达50只上限，请整理。");
			return;
		}
		showProgress();
		new AsyncTask<Object, Integer, ResultRO>() {
			@Override
			protected ResultRO doInBackground(Object... params) {
				// Unchecked alerts are sent as change 0 and price "0"; the working copy is cleared
				// to match.
				int s1 = 0;
				String price = "0";
				if (checkBox1.isChecked()) {
					// Change is sent in hundredths, e.g. "2.5" → 250.
					s1 = (int) Math.round(Double.parseDouble(editText1.getText().toString().trim()) * 100);
					remindSettings_temp.change = s1;
				} else {
					remindSettings_temp.change = 0;
				}
				if (checkBox2.isChecked()) {
					// Price is sent in thousandths with a direction sign, e.g. 12.345 → 12345;
					// with newprice 12 (12000) it is "+12345", with newprice 13 it is "-12345".
					int s2 = (int) Math.round(Double.parseDouble(editText2.getText().toString().trim()) * 1000);
					if (s2 >= (newprice*1000)) {
						price = "+" + s2;
					} else {
						price = "-" + s2;
					}
					remindSettings_temp.price = s2;// 设置价格
				} else {
					remindSettings_temp.price = 0;
				}
				IStockService service = ServiceLocater.getService(IStockService.class);
				return service.setRemind(index.code, index.market,
						index.type, s1, price, 0, 0, 0);
			}

			@Override
			protected void onPostExecute(ResultRO result) {
				super.onPostExecute(result);
				dismissProgress();
				// null means the call produced no result; resultType 1 is success, anything else
				// shows the server's resultInfo.
				if(result == null){
					Tools.showToast(IndexRemind.this,"设置失败");
				}else if (result.resultType == 1){
					DAO<Stock> mdao = DAOFactory.getDAO(
							getApplicationContext(), 1);
					// On success the stock joins the watchlist if absent, and the working copy
					// becomes the confirmed settings through a clone so later edits stay separate.
					if(!mdao.isExist(index)){
						((MyStockDAO)mdao).insert2(index);
					}
					remindSettings = (RemindSettingsStock) remindSettings_temp.clone();
					Tools.showToast(IndexRemind.this,"设置成功");
				}else {
					Tools.showToast(IndexRemind.this,result.resultInfo);
				}
			}
		}.execute(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.checkBox1:
			editText1.setEnabled(isChecked); 
			if (isChecked) {
				editText1.setBackgroundResource(R.drawable.shurukuang);
				editText1.setText(zhangdie);
				fl_et_01.setVisibility(View.GONE);
			} else {
				editText1.setBackgroundResource(R.drawable.shurukuang_gray);
				editText1.setText("");
				fl_et_01.setVisibility(View.VISIBLE);
				rl_rkeyboard.setVisibility(View.GONE);
			}
			break;
		case R.id.checkBox2:
			editText2.setEnabled(isChecked);
			if (isChecked) {
				editText2.setBackgroundResource(R.drawable.shurukuang);
				editText2.setText(daojia);
				fl_et_02.setVisibility(View.GONE);
			} else {
				editText2.setBackgroundResource(R.drawable.shurukuang_gray);
				editText2.setText("");
				fl_et_02.setVisibility(View.VISIBLE);
				rl_rkeyboard.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		// Picks the mode button for the new combination: both on → 1, both off → 3, one on → 2.
		if (checkBox1.isChecked() && checkBox2.isChecked()) {
			setButton(1);
		} else if (!checkBox1.isChecked() && !checkBox2.isChecked()) {
			setButton(3);
		} else {
			setButton(2);
		}
		//自定义键盘变量控制
		getEditData();
		setInitData();
	}
	
	//数据检查
	@Override
	public void afterTextChanged(Editable arg0) {
		try {
			String t = editText1.getText().toString();
			if(!t.equals("")&&!t.equals("0")&&!t.equals("0.")){
				double e1 = Double.parseDouble(editText1.getText().toString().trim());
				if(e1>10||e1<0.5){
					Tools.showToast(this,"涨跌提醒，超出范围,只能输入0.5%-10%内的值");
					return;
				}
				if(t.contains(".")){
					// Counts the dot plus the digits after it, e.g. "3.456" → 5 − 1 = 4, which
					// exceeds 3 and so has more than 2 decimals.
					int l = t.length()-t.indexOf(".");
					if(l>3){
						Tools.showToast(this,"涨跌提醒，超出范围,只能输入小数后2位");
						return;
					}
				}
			}
			
			String t1 = editText2.getText().toString();
			if(!t1.equals("")){
				if(t1.contains(".")){
					int l = t1.length()-t1.indexOf(".");
					if(l>4){
						Tools.showToast(this,"到价提醒，超出范围,只能输入小数后3位");
						return;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	//重写返回键事件，返回当前提醒设置
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back mirrors bt_back: it returns the confirmed settings with result code 2.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra("RemindSettings", remindSettings);
			setResult(2, i);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//自定义键盘按键事件
	private void setSoftKeyBoard(String keyTag) {
		Editable editable = null;
		int start=0;
		int editSize =0;
		int sBuffSize1=0;
		int sBuffSize2=0;
	
		// Picks the target field and buffer; start is the cursor position, where inserts and
		// deletes happen.
		if(whichEdit<1){
			editable = editText1.getText();
			start = editText1.getSelectionStart();
			sBuffSize1 = sBuff1.length();
		}else{
			editable = editText2.getText();
			start = editText2.getSelectionStart();
			sBuffSize2 = sBuff2.length();
		}
		       	   
		editSize = editable.length();
            if ("del".equals(keyTag)) {
        	   // Deletes the character before the cursor from both field and buffer; at position 0
        	   // or in an empty field it only shows a toast.
        	   if(editable!=null && editSize>0 && start!=0){
                   editable.delete(start - 1, start);
                   if(whichEdit<1){
                	   sBuff1.delete(start - 1, start);
                   }else{
                	   sBuff2.delete(start - 1, start); 
                   }
        	   }else{
        		   Tools.showToast(this,"当前已经为第一行");	
        	   }
            }else if ("clean".equals(keyTag)) {
                 editable.clear();
                if(whichEdit<1){
                	sBuff1.delete(0, sBuffSize1);
                }else{
                	sBuff2.delete(0, sBuffSize2);
                }
            }  else if ("hide".equals(keyTag)) {
                rl_rkeyboard.setVisibility(View.GONE);
           }else if ("ok".equals(keyTag)) {
        	   rl_rkeyboard.setVisibility(View.GONE);
           }else {
        	   // Inserts at the cursor, copies the whole buffer into the field and moves the
        	   // cursor to the end, e.g. buffer "12", cursor 1, key "5" → "152", cursor 3.
        	   if(whichEdit<1){
        		   sBuff1.insert(start, keyTag);
                   editText1.setText(sBuff1);
                   editText1.setSelection(sBuff1.length()); 
        	   }else{
        		   sBuff2.insert(start, keyTag);
                   editText2.setText(sBuff2);
                   editText2.setSelection(sBuff2.length()); 
        	   }             
           }
	}
	
	private void getEditData() {
		// Only non-empty text is copied; an empty field leaves its buffer's previous contents in
		// place.
		strEdit1 = editText1.getText().toString();
		strEdit2 = editText2.getText().toString();
		if (!TextUtils.isEmpty(strEdit1)
				&& strEdit1.length() > 0) {
			 sBuff1.delete(0, sBuff1.length());
			 sBuff1.append(strEdit1);
		}
		if (!TextUtils.isEmpty(strEdit2)
				&& strEdit2.length() > 0) {
			 sBuff2.delete(0, sBuff2.length());
			 sBuff2.append(strEdit2);
		}
	}
	
	
	private void setInitData() {
		// Resets the defaults by checkbox combination: only box2 on → change back to "2"; only
		// box1 on → target from 1.05 × newprice (newprice 10 → 10.5); both or neither → both
		// reset.
		if (checkBox1.isChecked()==false && checkBox2.isChecked()==true) {					
			  zhangdie = null ;
		      zhangdie = "2";
		    } else if (checkBox1.isChecked()==true && checkBox2.isChecked()==false) {
		      daojia = null;
		      daojia = Tools.formatDouble3(newprice*1.05);		
		    } else {
		      zhangdie = null ;
              zhangdie = "2";
              daojia = null ;
              daojia = Tools.formatDouble3(newprice*1.05);
		    }
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		// Touching a field shows the keypad, aims it at that field and runs setCheckData so the
		// field shows its buffer; returning false lets the EditText still handle the touch.
		case R.id.et_01:
			System.out.println("onTouch");
			rl_rkeyboard.setVisibility(View.VISIBLE);
			whichEdit = 0;
			setCheckData();
			break;
		case R.id.et_02:
			rl_rkeyboard.setVisibility(View.VISIBLE);
			whichEdit = 1;
			setCheckData();
			break;
		default:
			break;
		}
		return false;
	}
	
	
	/**
	 * Checks the buffers of the checked alerts and rewrites each field from its buffer with the
	 * cursor at the end. It returns false after a toast when a value is empty, out of range (the
	 * change buffer is then cleared) or over-precise (then truncated); any exception, e.g. parsing
	 * "." or "1.2.3", shows a format toast and returns false.
	 */
	private boolean setCheckData(){
		boolean result = false;
		try {	
			boolean bFlag = true;
			String t ;
			if (checkBox1.isChecked()) {
				t = sBuff1.toString();
				if(TextUtils.isEmpty(t)||"0".equals(t)||"0.".equals(t)){
					Tools.showToast(this,"涨跌提醒，不能为空");
					bFlag = false;
				}else {
					double e1 = Double.parseDouble(t.trim());
					if(e1>10||e1<0.5){
						Tools.showToast(this,"涨跌提醒，超出范围,只能输入0.5%-10%内的值");
						sBuff1.delete(0,sBuff1.length());
						editText1.setText(sBuff1);
						bFlag = false;
					}else{
						if(t.contains(".")){
							int l = t.length()-t.indexOf(".");
							if(l>3){
								Tools.showToast(this,"涨跌提醒，超出范围,只能输入小数后2位");
								int end = sBuff1.length();
								// Keeps the dot plus two digits, e.g. "1.234": dot at 1, delete
								// from 4 → "1.23".
								sBuff1.delete((t.indexOf(".")+3),end);
								editText1.setText(sBuff1);
							    editText1.setSelection(sBuff1.length());
							    bFlag = false;
							}else{
								editText1.setText(sBuff1);
							    editText1.setSelection(sBuff1.length());
							}
						}else{
							editText1.setText(sBuff1);
						    editText1.setSelection(sBuff1.length());
						}
					}
				}
			}
			
			if (checkBox2.isChecked()) {
				t = sBuff2.toString();
				if(TextUtils.isEmpty(t)||"0".equals(t)||"0.".equals(t)){
					Tools.showToast(this,"到价提醒，不能为空");
					bFlag = false;
				}else {
					if(t.contains(".")){
						int l = t.length()-t.indexOf(".");
						if(l>4){
							Tools.showToast(this,"到价提醒，超出范围,只能输入小数后3位");
							int end = sBuff2.length();
							// Keeps the dot plus three digits, e.g. "9.87654": dot at 1, delete
							// from 5 → "9.876".
							sBuff2.delete((t.indexOf(".")+4),end);
							editText2.setText(sBuff2);
						    editText2.setSelection(sBuff2.length());
						    bFlag = false;
						}else{
							editText2.setText(sBuff2);
						    editText2.setSelection(sBuff2.length());
						}
					}else{
						editText2.setText(sBuff2);
					    editText2.setSelection(sBuff2.length());
					}
				}
			}
			result = bFlag;
		} catch (Exception e) {
			Tools.showToast(this,"输入格式不正确");
		}
		return result;
	}
	
	
	
}
