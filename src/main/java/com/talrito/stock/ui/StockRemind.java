/*
 * Runs a screen that edits the reminder settings of one stock, which arrives as a serialized
 * extra, and saves them through IStockService. Settings come first from the launching intent and
 * then from a background service fetch. Each time they are cloned into a working copy, which the
 * checkboxes, preset buttons and submit edit. The committed copy changes only after the service
 * accepts a submit. A StockController keeps the quotation header and newprice current between
 * onResume and onPause. Two number fields are typed through an in-layout keypad whose text is
 * mirrored in two StringBuffers, checked by setCheckData and afterTextChanged, and sent by submit.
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

public class StockRemind extends MenuActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,TextWatcher {
	private LinearLayout ll_zdtx,ll_djtx,ll_refresh,ll_home,ll_search;
	private FrameLayout fl_et_01,fl_et_02;
	private Button bt_01,bt_02,bt_03,bt_04,bt_05;
	private Stock stock;
	private CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5;
	private EditText editText1,editText2;
	private  PopupWindow pop; 
	/**
	 * Default text for the first field when its box gets checked; setInitData puts it back to "5"
	 * after a checkbox change, unless the first box is checked and the second is not.
	 */
	private String zhangdie="5";
	/**
	 * Default text for the second field; empty until stored settings or the first quotation update
	 * fill it, later recomputed from newprice by setInitData.
	 */
	private String daojia="";
	private Button btn_r1,btn_r2,btn_r3,btn_r4,btn_r5,btn_r6,btn_r7,btn_r8,btn_r9,btn_r0,btn_ok,btn_point,btn_rclean;
	private ImageButton btn_rdel,btn_rhide;
	/**
	 * Mirrors each field's text: keypad input goes into the buffer first and the field is
	 * rewritten from it, so the field's cursor index must also be valid in the buffer.
	 */
	private StringBuffer sBuff1;
	private StringBuffer sBuff2;
	/**
	 * 0 sends keypad input to editText1 and sBuff1, any other value to editText2 and sBuff2; set
	 * by the field touch listeners.
	 */
	private int whichEdit; 
	private String strEdit1,strEdit2;
	private RelativeLayout rl_rkeyboard;
	private StockController sc;
	/**
	 * Working copy changed by setButton and submit; remindSettings keeps the last fetched or
	 * committed settings, which is what leaving the screen returns.
	 */
	private RemindSettingsStock remindSettings_temp;
	private RemindSettingsStock remindSettings;
	/**
	 * Latest price, or the close when the quotation has no new price (0); it feeds the default
	 * second value and the sign of the price sent.
	 */
	public double newprice;
	/**
	 * Lets only the first completed update set daojia and dismiss the progress shown in onCreate.
	 */
	public boolean isfirst = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stockremind);
		findView();
		((TextView) findViewById(R.id.tv_title)).setText("提醒设置");
		stock = (Stock)getIntent().getSerializableExtra("stock");
		TopQuotationAdapter.getView(this, stock);
		// An intent copy is cloned so edits never touch the caller's object; setRemindState then
		// checks the matching boxes.
		if(getIntent().hasExtra("RemindSettings")){
			remindSettings = (RemindSettingsStock)getIntent().getSerializableExtra("RemindSettings");
			if(remindSettings != null){
				remindSettings_temp = (RemindSettingsStock)remindSettings.clone();
				setRemindState(remindSettings_temp);
			}else{
				remindSettings_temp = new RemindSettingsStock();
			}
		}else{
			remindSettings_temp = new RemindSettingsStock();
		}
		sc = new StockController(this, stock);
		sc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onCompleted(int tag, Object obj) {
				TopQuotationAdapter.getView(StockRemind.this, stock);
				// A zero newprice falls back to close: newprice 0 and close 8.00 give 8.00, so the
				// first update sets daojia to formatDouble3 of 8.8.
				if(stock.newprice != 0){
					newprice = stock.newprice;
				}else{
					newprice = stock.close;
				}
				if(isfirst){
					daojia = Tools.formatDouble3(newprice*1.1);
					isfirst = false;
					dismissProgress();
				}
			}
		});
		showProgress();
		// The fetch replaces remindSettings only when the service returns non-null; onPostExecute
		// runs on the UI thread, clones it again and reapplies it over whatever the intent copy
		// set.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				IStockService service= ServiceLocater.getService(IStockService.class);
				RemindSettingsStock fetched = service.getRemindSettings(stock.code, stock.market, stock.type);
				if(fetched != null)
					remindSettings = fetched;
				return null;
			}
			
			@Override
			protected void onPostExecute(String result) {
				if(remindSettings != null){
					remindSettings_temp = (RemindSettingsStock)remindSettings.clone();
					setRemindState(remindSettings_temp);
				}
				super.onPostExecute(result);
			}
		}.execute();
		// Listeners are attached here, before the fetch result is applied, since onPostExecute
		// cannot run on the UI thread until onCreate returns.
		processLogic();
	}
	
	private void processLogic(){
		ll_zdtx.setOnClickListener(this);
		fl_et_01.setOnClickListener(this);
		ll_djtx.setOnClickListener(this);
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
		
		// TYPE_NULL keeps the system keyboard from opening, so the in-layout keypad is the only
		// input.
		editText1.setInputType(InputType.TYPE_NULL);
		editText2.setInputType(InputType.TYPE_NULL);
		
		// Seeds the buffers from any text setRemindState already put into the fields.
		getEditData();
		// A touch shows the keypad, routes it to this field and validates the checked fields;
		// returning false lets the EditText still handle the touch itself.
		editText1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				rl_rkeyboard.setVisibility(View.VISIBLE);
				whichEdit = 0;
				setCheckData();
				return false;
			}
		});
		
		editText2.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				rl_rkeyboard.setVisibility(View.VISIBLE);
				whichEdit = 1;
				setCheckData();
				return false;
			}
		});
		
		// The overflow menu view is inflated once and its three rows share onClick.
		View view = getLayoutInflater().inflate(R.layout.menu_other, null);
		
		pop = getMenu(this, view);
	
		ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		
		ll_refresh.setOnClickListener(this);
		ll_home.setOnClickListener(this);
		ll_search.setOnClickListener(this);

	}
	
	/**
	 * Only turns boxes on, never off, for each nonzero value. zhangdie and daojia are set before
	 * their box is checked because the check listener copies them into the field; setChecked fires
	 * that listener only when the state really changes.
	 */
	public void setRemindState(RemindSettingsStock remindSettings){
		if(remindSettings.change != 0){
			zhangdie = NMath.formatDouble(remindSettings.change,2);
			checkBox1.setChecked(true);
		}
		if(remindSettings.price != 0){
			daojia = String.valueOf(remindSettings.price);
			checkBox2.setChecked(true);
		}
		if(remindSettings.transaction != 0){
			checkBox3.setChecked(true);
		}
		if(remindSettings.business != 0){
			checkBox4.setChecked(true);
		}
		if(remindSettings.news != 0){
			checkBox5.setChecked(true);
		}
	}
	@Override
	protected void onResume() {
		// Quotation updates run only while the screen is in the foreground and are stopped again
		// in onPause.
		sc.startUpdate();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		sc.stopUpdate();
		super.onPause();
	}
	
	private void findView() {
		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.bt_query).setVisibility(View.GONE);
		findViewById(R.id.bt_submit).setOnClickListener(this);
		findViewById(R.id.bt_about).setOnClickListener(this);
		
		// Five preset buttons; their look and enabled state are set by setButton from
		// onCheckedChanged.
		bt_01=(Button) findViewById(R.id.bt_01);
		bt_02=(Button) findViewById(R.id.bt_02);
		bt_03=(Button) findViewById(R.id.bt_03);
		bt_04=(Button) findViewById(R.id.bt_04);
		bt_05=(Button) findViewById(R.id.bt_05);
		
		bt_01.setOnClickListener(this);
		bt_02.setOnClickListener(this);
		bt_03.setOnClickListener(this);
		bt_04.setOnClickListener(this);
		bt_05.setOnClickListener(this);

		checkBox1=(CheckBox) findViewById(R.id.checkBox1);
		checkBox2=(CheckBox) findViewById(R.id.checkBox2);
		checkBox3=(CheckBox) findViewById(R.id.checkBox3);
		checkBox4=(CheckBox) findViewById(R.id.checkBox4);
		checkBox5=(CheckBox) findViewById(R.id.checkBox5);
		
		checkBox1.setOnCheckedChangeListener(this);
		checkBox2.setOnCheckedChangeListener(this);
		checkBox3.setOnCheckedChangeListener(this);
		checkBox4.setOnCheckedChangeListener(this);
		checkBox5.setOnCheckedChangeListener(this);
		
		editText1=(EditText) findViewById(R.id.et_01);
		editText2=(EditText) findViewById(R.id.et_02);
		
		editText1.addTextChangedListener(this);
		editText2.addTextChangedListener(this);
		ll_zdtx=(LinearLayout) findViewById(R.id.ll_zdtx);
		fl_et_01 = (FrameLayout) findViewById(R.id.fl_et_01);
		ll_djtx=(LinearLayout) findViewById(R.id.ll_djtx);
		fl_et_02 = (FrameLayout) findViewById(R.id.fl_et_02);
		//自定义键盘
		btn_r1 = (Button)findViewById(R.id.input_btn_r1_1);
		btn_r2 = (Button)findViewById(R.id.input_btn_r1_2);
		btn_r3 = (Button)findViewById(R.id.input_btn_r1_3);
		btn_rdel = (ImageButton)findViewById(R.id.input_btn_r1_4);
		btn_r4 = (Button)findViewById(R.id.input_btn_r2_1);
		btn_r5 = (Button)findViewById(R.id.input_btn_r2_2);
		btn_r6 = (Button)findViewById(R.id.input_btn_r2_3);
		btn_rclean = (Button)findViewById(R.id.input_btn_r2_4);
		btn_r7 = (Button)findViewById(R.id.input_btn_r3_1);
		btn_r8 = (Button)findViewById(R.id.input_btn_r3_2);
		btn_r9 = (Button)findViewById(R.id.input_btn_r3_3);
		btn_rhide = (ImageButton)findViewById(R.id.input_btn_r3_4);
		btn_point = (Button)findViewById(R.id.input_btn_r4_1);
		btn_r0 = (Button)findViewById(R.id.input_btn_r4_2);
		btn_ok = (Button)findViewById(R.id.input_btn_r4_3);
		//存储num的缓冲区
		sBuff1 = new StringBuffer();
		sBuff2 = new StringBuffer();
		//键盘背景
		rl_rkeyboard = (RelativeLayout)findViewById(R.id.rl_soft_keyboard_remind);
	}

	/**
	 * Marks preset id as selected (change_button1, disabled so it cannot be tapped again) and the
	 * others as selectable, and stores the preset in remindSettings_temp.state; id 5 is stored as
	 * 0, so state holds 0 to 4.
	 */
	private void setButton(int id) {
		if(id==1){
			remindSettings_temp.state = 1;
			bt_01.setBackgroundResource(R.drawable.change_button1);
			bt_01.setEnabled(false);
		}else{
			bt_01.setBackgroundResource(R.drawable.change_button2);
			bt_01.setEnabled(true);
		}
		if(id==2){
			remindSettings_temp.state = 2;
			bt_02.setBackgroundResource(R.drawable.change_button1);
			bt_02.setEnabled(false);
		}else{
			bt_02.setBackgroundResource(R.drawable.change_button2);
			bt_02.setEnabled(true);
		}
		if(id==3){
			remindSettings_temp.state = 3;
			bt_03.setBackgroundResource(R.drawable.change_button1);
			bt_03.setEnabled(false);
		}else{
			bt_03.setBackgroundResource(R.drawable.change_button2);
			bt_03.setEnabled(true);
		}
		if(id==4){
			remindSettings_temp.state = 4;
			bt_04.setBackgroundResource(R.drawable.change_button1);
			bt_04.setEnabled(false);
		}else{
			bt_04.setBackgroundResource(R.drawable.change_button2);
			bt_04.setEnabled(true);
		}
		if(id==5){
			remindSettings_temp.state = 0;
			bt_05.setBackgroundResource(R.drawable.change_button1);
			bt_05.setEnabled(false);
		}else{
			bt_05.setBackgroundResource(R.drawable.change_button2);
			bt_05.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		// Returns the committed settings, not the working copy, so edits that were never submitted
		// are dropped.
		case R.id.bt_back:
			Intent i = new Intent(this,IndexRemind.class);
			i.putExtra("RemindSettings", remindSettings);
			setResult(2, i);
			finish();
			break;
		// Hides the keypad, validates each checked field, then needs a network and the permission
		// before submit runs; without the permission only getPermission is called.
		case R.id.bt_submit:
			rl_rkeyboard.setVisibility(View.GONE);
			// setCheckData checks every checked field on each call, so with both boxes checked
			// both fields are validated twice; any failure stops the submit.
			if (checkBox1.isChecked()) {
				whichEdit = 1;
				if(!setCheckData())
					return;
			}
			if (checkBox2.isChecked()) {
				whichEdit = 0;
				if(!setCheckData())
					return;
			}
			if (Tools.hasNetwork(this)) {
				NPermissionManager pm = new NPermissionManager(new NeedPermissionInfo(true, false, false, false));
				if (pm.hasPermission()) {
					submit();
				} else {
					pm.getPermission(this);
				}
			}else{
				Tools.showToast(this, "请检查网络");
			}
			break;
		// Each setChecked that changes a box runs onCheckedChanged, which then picks the matching
		// preset highlight.
		case R.id.bt_01:
			checkBox1.setChecked(true);
			checkBox2.setChecked(true);
			checkBox3.setChecked(true);
			checkBox4.setChecked(true);
			checkBox5.setChecked(true);
			break;
		case R.id.bt_02:
			checkBox1.setChecked(true);
			checkBox2.setChecked(true);
			checkBox3.setChecked(false);
			checkBox4.setChecked(false);
			checkBox5.setChecked(false);
			break;
		case R.id.bt_03:
			checkBox1.setChecked(false);
			checkBox2.setChecked(false);
			checkBox3.setChecked(true);
			checkBox4.setChecked(true);
			checkBox5.setChecked(true);
			break;
		case R.id.bt_05:
			checkBox1.setChecked(false);
			checkBox2.setChecked(false);
			checkBox3.setChecked(false);
			checkBox4.setChecked(false);
			checkBox5.setChecked(false);
			break;
		case R.id.ll_zdtx:
			// Unchecks when the field is enabled or the box is checked, otherwise checks it.
			if(editText1.isEnabled()||checkBox1.isChecked()){
				checkBox1.setChecked(false);
			}else{
				checkBox1.setChecked(true);
			}
			break;
		case R.id.ll_djtx:
			if(editText2.isEnabled()||checkBox2.isChecked()){
				checkBox2.setChecked(false);
			}else{
				checkBox2.setChecked(true);
			}
			break;
		// fl_et_01 is visible only while checkBox1 is unchecked (see onCheckedChanged), so a tap
		// on it checks the box.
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
		case R.id.bt_about:
			Intent intent1 = new Intent();
			intent1.setClass(this, StockRemindExplanation.class);
			startActivity(intent1);
			break;
		case R.id.ll_refresh:
			sc.refresh();
			pop.dismiss();
			break;
		case R.id.ll_search:
			startActivity(new Intent(getApplicationContext(),SearchActivity.class));
			pop.dismiss();
			break;
		case R.id.ll_home:
			startActivity(new Intent(getApplicationContext(),MainActivityGroup.class));
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		// Digit and point keys pass their label text; the del, clean, hide and ok keys pass their
		// view tag, which setSoftKeyBoard matches by those words.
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

	/**
	 * Applies one key press to the field picked by whichEdit and its buffer. Example: buffer "12",
	 * cursor at 1, key "5" gives "152" with the cursor moved to the end.
	 */
	private void setSoftKeyBoard(String tag) {
		int editSize = 0;
		int start = 0;
		int sBuffSize1 = 0;
		int sBuffSize2 = 0;
		Editable editable;
		//判断所选是第几个文本输入框，0与1分别表示涨跌提醒与到价提醒
		if(whichEdit < 1){
			editable = editText1.getText();
			start = editText1.getSelectionStart();
			sBuffSize1 = sBuff1.length();
		}else{
			editable = editText2.getText();
			start = editText2.getSelectionStart();
			sBuffSize2 = sBuff2.length();
		}
		//获取editText的字符串长度
		editSize = editable.length();
		//区分点击了哪个键盘以及如何处理
		if("del".equals(tag)){
			// Removes the character before the cursor from both field and buffer; with empty text
			// or the cursor at 0 it only shows a toast.
			if(editable!=null && editSize>0 && start!=0){
				editable.delete(start-1, start);
				if(whichEdit < 1)
					sBuff1.delete(start-1, start);
				else
					sBuff2.delete(start-1, start);
			}else{
				Tools.showToast(this, "当前已经为第一行");
			}
		}else if("clean".equals(tag)){
			// sBuffSize1 or sBuffSize2 holds the full buffer length here, so the whole buffer is
			// cleared along with the field.
			editable.clear();
			if(whichEdit < 1)
				sBuff1.delete(0, sBuffSize1);
			else
				sBuff2.delete(0, sBuffSize2);
		}else if("hide".equals(tag)){
			// hide and ok both just close the keypad; neither validates the text.
			rl_rkeyboard.setVisibility(View.GONE);
		}else if("ok".equals(tag)){
			rl_rkeyboard.setVisibility(View.GONE);
		}else{
			// Any other tag is inserted at the cursor and the field is rewritten from the buffer,
			// which works only while both hold the same text.
			if(whichEdit < 1){
				sBuff1.insert(start, tag);
				editText1.setText(sBuff1);
				editText1.setSelection(sBuff1.length());
			}else{
				sBuff2.insert(start, tag);
				editText2.setText(sBuff2);
				editText2.setSelection(sBuff2.length());
			}
		}
	}
	
	/**
	 * Checks each checked field's buffer and returns false if any check fails; the second check
	 * runs even after the first fails, so two toasts can appear. Malformed text such as "1.2."
	 * fails Double.parseDouble and lands in the catch.
	 */
	private boolean setCheckData(){
		boolean bFlag=true;
		try {
			if (checkBox1.isChecked()) {
				String t = sBuff1.toString();
				if(TextUtils.isEmpty(t) || "0".equals(t) || "0.".equals(t)){
					Tools.showToast(this, "涨跌提醒，不能为空");
					bFlag = false;
				}else{
					double e1 = Double.parseDouble(t.trim());
					// The allowed range is 0.5 to 10 inclusive; a value such as 12 clears both
					// buffer and field.
					if(e1 > 10 || e1 < 0.5){
						Tools.showToast(this, "涨跌提醒，超出范围,只能输入0.5%-10%内的值");
						sBuff1.delete(0, sBuff1.length());
						editText1.setText(sBuff1);
						bFlag = false;
					}else if(t.contains(".") && t.length()-t.indexOf(".")>3){
						Tools.showToast(this, "涨跌提醒，超出范围,只能输入小数后2位");
						
						int end = sBuff1.length();
						// Cuts from the third decimal digit to the end of the text, so the whole
						// surplus tail is removed: "1.2345" becomes "1.23".
						sBuff1.delete(t.indexOf(".")+3,end);
						editText1.setText(sBuff1);
						editText1.setSelection(sBuff1.length());
						bFlag = false;
					}else{
						// A valid value is written back with the cursor at the end.
						editText1.setText(sBuff1);
						editText1.setSelection(sBuff1.length());
					}
				}
			}
			if (checkBox2.isChecked()) {
				String t = sBuff2.toString();
				if(TextUtils.isEmpty(t) || "0".equals(t) || "0.".equals(t)){
					Tools.showToast(this, "到价提醒，不能为空");
					bFlag = false;
				}else if(t.contains(".") && t.length()-t.indexOf(".")>4){
					Tools.showToast(this, "到价提醒，超出范围,只能输入小数后3位");
					int end = sBuff2.length();
					sBuff2.delete(t.indexOf(".")+4,end);
					editText2.setText(sBuff2);
					editText2.setSelection(sBuff2.length());
					bFlag = false;
				}else{
					// The parsed value is not kept; the call only sends malformed text to the
					// catch.
					Double.parseDouble(t.trim());
					editText2.setText(sBuff2);
					editText2.setSelection(sBuff2.length());
				}
			}
		} catch (Exception e) {
			Tools.showToast(this, "输入格式不正确");
			bFlag = false;
		}
		return bFlag;
	}

	/**
	 * Checks the field text again, then refuses a stock the DAO does not hold yet when MyStockDAO
	 * reports full. The service call runs in the background and the working copy is committed only
	 * on success.
	 */
	private void submit() {
		if (checkBox1.isChecked()) {
			if (editText1.getText().toString().trim().length() < 1) {
				Tools.showToast(this, "涨跌提醒不能为空");
				return;
			}
			if (Double.parseDouble(editText1.getText().toString().trim()) == 0.0) {
				Tools.showToast(this, "涨跌提醒不能为0");
				return;
			}
		}
		if (checkBox2.isChecked()) {
			if (editText2.getText().toString().trim().length() < 1) {
				Tools.showToast(this, "到价提醒不能为空");
				return;
			}
			if (Double.parseDouble(editText2.getText().toString().trim()) == 0.0) {
				Tools.showToast(this, "到价提醒不能为0");
				return;
			}
		}
		// The DAO for 1 is cast to MyStockDAO here and in onPostExecute, so getDAO must return
		// that type.
		DAO mdao = DAOFactory.getDAO(getApplicationContext(),1);
		if (!mdao.isExist(stock) && ((MyStockDAO)mdao).isFull()) {
			Tools.showToast(this, "自选股已达50只上限，请整理。");
			return;
		}
		showProgress();
		new AsyncTask<Void, Void, ResultRO>(){

			@Override
			protected ResultRO doInBackground(Void... params) {
				int s1=0;
				int s3=0;
				int s4=0;
				int s5=0;
				// price stays "0" when the second box is unchecked.
				String price = "0";
			if (checkBox1.isChecked()) {
				// The change is sent in hundredths, rounded to the nearest one: 1.5
				// becomes 150.
				s1 = (int) Math.round(Double.parseDouble(editText1.getText().toString().trim())*100);
				remindSettings_temp.change = s1;
			} else {
				remindSettings_temp.change = 0;
			}
			if (checkBox2.isChecked()) {
				// The price is sent in thousandths with a sign against newprice: newprice 10.00
				// and entry 11 give s2 11000, and 11000 >= 10000 gives "+11000"; entry 9.5 gives
				// "-9500".
				int s2 = (int) Math.round(Double.parseDouble(editText2.getText().toString().trim())*1000);
				if(s2 >= newprice*1000){
					price = "+" + s2;
				}else
					price = "-" + s2;
				remindSettings_temp.price = s2;
			} else {
				remindSettings_temp.price = 0;
			}
			// The last three boxes are sent as on/off flags, 1 or 0.
			if (checkBox3.isChecked()) {
				s3=1;
			}
			if (checkBox4.isChecked()) {
				s4=1;
			}
			if (checkBox5.isChecked()) {
				s5=1;
			}
			IStockService service= ServiceLocater.getService(IStockService.class);
			return service.setRemind(stock.code, stock.market, stock.type,
					s1, 
					price,
					s3, 
					s4, 
					s5 );
			
			
			}
			@Override
			protected void onPostExecute(ResultRO result) {
				super.onPostExecute(result);
				dismissProgress();
				// A null result means failure; resultType 1 means success; any other type shows
				// the service's resultInfo.
				if(result == null){
					Tools.showToast(StockRemind.this, "设置失败");
				}else if (result.resultType == 1) {
					DAO<Stock> mdao = DAOFactory.getDAO(getApplicationContext(),1);
					// On success the stock is stored if it is not there yet.
					if(!mdao.isExist(stock)){
						((MyStockDAO)mdao).insert2(stock);
					}
					// Commit the working copy only on resultType 1. remindSettings keeps its own
					// copy.
					remindSettings = (RemindSettingsStock)remindSettings_temp.clone();
					Tools.showToast(StockRemind.this, "设置成功");
				} else {
					Tools.showToast(StockRemind.this, result.resultInfo);
				}
			}
		}.execute();
	}
	/**
	 * Checking a box fills its field with its default and hides the overlay; unchecking clears the
	 * field, shows the overlay and hides the keypad.
	 */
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
		// The preset follows all five boxes: all on gives 1, only the first two gives 2, only the
		// last three gives 3, none gives 5, anything else gives 4.
		if (checkBox1.isChecked() && checkBox2.isChecked() && checkBox3.isChecked() && checkBox4.isChecked() && checkBox5.isChecked()) {
			setButton(1);
		} else if (checkBox1.isChecked() && checkBox2.isChecked() && !checkBox3.isChecked() && !checkBox4.isChecked() && !checkBox5.isChecked()) {
			setButton(2);
		} else if (!checkBox1.isChecked() && !checkBox2.isChecked() && checkBox3.isChecked() && checkBox4.isChecked() && checkBox5.isChecked()) {
			setButton(3);
		} else if (!checkBox1.isChecked() && !checkBox2.isChecked() && !checkBox3.isChecked() && !checkBox4.isChecked() && !checkBox5.isChecked()) {
			setButton(5);
		} else {
			setButton(4);
		}
		// The buffers take the new field text before setInitData resets the defaults for the next
		// check.
		getEditData();
		setInitData();
	}
	//获取编辑框的内容
	private void getEditData(){
		//获取输入框的内容
		strEdit1 = editText1.getText().toString();
		strEdit2 = editText2.getText().toString();

		//将获取的内容添加到缓冲区
		if(!TextUtils.isEmpty(strEdit1) && strEdit1.length()>0){
			// An empty field leaves its buffer unchanged, so unchecking a box, which clears its
			// field, does not clear the buffer.
			sBuff1.delete(0,sBuff1.length());
			sBuff1.append(strEdit1);
		}
		if(!TextUtils.isEmpty(strEdit2) && strEdit2.length()>0){
			sBuff2.delete(0,sBuff2.length());
			sBuff2.append(strEdit2);
		}
	}
	
	/**
	 * Resets the defaults for the next check: only the second box checked resets zhangdie, only
	 * the first resets daojia, and otherwise both. Example: newprice 10 gives formatDouble3 of
	 * 11.0.
	 */
	private void setInitData(){
		if(!checkBox1.isChecked() && checkBox2.isChecked()){
			zhangdie = null;
			zhangdie="5";
		}else if(checkBox1.isChecked() && !checkBox2.isChecked()){
			daojia = null;
			daojia=Tools.formatDouble3(newprice*1.1);
		}else{
			zhangdie = null;
			zhangdie="5";
			daojia = null;
			daojia=Tools.formatDouble3(newprice*1.1);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only shows warnings and changes no text; it runs after edits to either field but checks
		// both, stopping at the first warning. Parse errors are ignored here and reported by
		// setCheckData.
		try {
			String t = editText1.getText().toString();
			if(!TextUtils.isEmpty(t) && checkBox1.isChecked() && !"0".equals(t) && !"0.".equals(t)){
				double e1 = Double.parseDouble(editText1.getText().toString().trim());
				if(e1 > 10 || e1 < 0.5){
					Tools.showToast(this, "涨跌提醒，超出范围,只能输入0.5%-10%内的值");
					return;
				}
				if(t.contains(".") && t.length()-t.indexOf(".")>3){
					Tools.showToast(this, "涨跌提醒，超出范围,只能输入小数后2位");
					return;
				}
			}
			t = editText2.getText().toString();
			if(!TextUtils.isEmpty(t) && checkBox2.isChecked() && !"0".equals(t) && !"0.".equals(t)){
				if(t.contains(".") && t.length()-t.indexOf(".")>4){
					Tools.showToast(this, "到价提醒，超出范围,只能输入小数后3位");
					return;
				}
			}
		} catch (Exception e) {}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}
	
	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back returns the committed settings with result code 2, as bt_back does; the key event
		// still goes to super after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra("RemindSettings", remindSettings);
			setResult(2, i);
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}
}
