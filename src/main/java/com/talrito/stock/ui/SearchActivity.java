/*
 * Stock lookup screen. Characters typed on an in-app KeyboardView go into the search field, and
 * each text change re-queries the DAO with a like-match. The resulting Cursor is kept in a shared
 * field and feeds the list adapter. Picking a row either returns the Stock to the caller or opens
 * a quotation screen, depending on whether the launching intent carried a "from" extra. Each row's
 * add button registers the stock through the remote stock service and then inserts a local
 * "mystock" row when logged in, and otherwise stores it through MyStockDAO alone.
 */
package com.talrito.stock.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.DAOFactory;
import com.talrito.stock.db.DB;
import com.talrito.stock.db.MyStockDAO;
import com.talrito.stock.framwork.NBaseActivity;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import java.util.List;

public class SearchActivity extends NBaseActivity implements TextWatcher, View.OnTouchListener {
	private EditText editText;
	private ListView listView;
	private KeyboardView search_keyboard_view;
	private Keyboard num;
	private Keyboard eng;
	private StockNameAdapte mAdapter;
	private StringBuffer sBuff;
	private boolean flag;
	private NSharedPreferences sp;
	private TextView title;
	/**
	 * Current matches. It is null when the field is empty, is closed and replaced on each text
	 * change, and is read by the adapter, the item handlers and the search key through getStock.
	 */
	public Cursor cursor;
	private DAO dao;
	//true， 数字键盘   false, 字母键盘
	private boolean isEng;
	/**
	 * Tracks whether the letter keys of eng currently show upper case; changeKey flips it together
	 * with the key labels and codes.
	 */
	private boolean isupper;
	
	/**
	 * Set while a logged-in add is in progress; every outcome branch of that add clears it, and a
	 * button click seen while it is set does nothing.
	 */
	public boolean lock=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);
		
		// This window flag, together with TYPE_NULL on the edit text, keeps the system soft
		// keyboard from taking input, so typing goes through the custom keyboard view.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		sp = NSharedPreferences.getInstance(getApplicationContext());
		screenDpi();
		findView();
		dao = DAOFactory.getDAO(getApplicationContext(),2);
		mAdapter = new StockNameAdapte(this);
		listView.setAdapter(mAdapter);
		// A "from" extra means the caller expects a result: the chosen Stock is handed back under
		// result code 2 and the screen closes. Without the extra, the row opens a quotation screen
		// instead.
		if(getIntent().hasExtra("from")){
			title.setText("股票查询");
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Stock stock = getStock(cursor,position);
					setResult(2,new Intent().putExtra("stock", stock));
					finish();
				}
				
			});
		}else {
			title.setText("行情查询");
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Stock stock = getStock(cursor,position);
					Intent i = new Intent();
					// Type "0" rows go to the index screen and all others to the stock screen.
					// Before starting, page_style is set to 1 in preferences, and CLEAR_TOP reuses
					// an existing instance lower in the back stack.
					if(stock.type.equals("0")){		//指数
						i.setClass(SearchActivity.this,IndexQuotationActivity_My.class);
					}else{
						i.setClass(SearchActivity.this,StockChangeQuotaionActivity.class);
					}
					i.putExtra("stock", stock);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					sp.update("page_style", 1);
					startActivity(i);
					finish();
				}
				
			});
		}
		processLogic();
	}
	
	private void screenDpi(){
		// Only reads the display size and prints it; nothing uses the values afterwards.
		Display mDisplay = this.getWindowManager().getDefaultDisplay(); 
		int w = mDisplay.getWidth();  
		int h = mDisplay.getHeight();  
		System.out.println("width:"+w+"\theight:"+h);  
	}

	private void processLogic() {
		listView.setOnTouchListener(this);
		editText.setOnTouchListener(this);
		
		//初始监听器，默认数字键盘
		isEng = true;
		isupper = false;
		search_keyboard_view.setKeyboard(num);
		search_keyboard_view.setOnKeyboardActionListener(new MyOnKeyboardActionListener());
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.bt_delete:
			editText.setText(null);
			break;
		default:
			break;
		}
	}

	private void findView() {
		title = (TextView) findViewById(R.id.title);
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.right).setVisibility(View.GONE);
		findViewById(R.id.bt_delete).setOnClickListener(this);
		editText = (EditText)findViewById(R.id.et_body);
		editText.setInputType(InputType.TYPE_NULL);
		editText.addTextChangedListener(this);
		listView = (ListView)findViewById(R.id.lv_body);
		
		search_keyboard_view = (KeyboardView)findViewById(R.id.search_keyboard_view);
		eng = new Keyboard(this, R.xml.eng);
		num = new Keyboard(this, R.xml.search_num);
		sBuff = new StringBuffer();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		if(!str.equals("")){
			// Input over 6 characters is cleared. That re-enters this method with "", which
			// empties the listed matches.
			if(str.length()>6){
				editText.setText(null);
				Tools.showToastLong(getApplicationContext(), "最大输入6位!");
			}else {
				// The previous cursor is closed before being replaced, so only the latest query
				// stays open; notifyDataSetChanged then makes the list re-read counts and rows
				// from the new cursor. Example: typing "6" then "60" runs querylike("6") and then
				// querylike("60"), closing the first cursor.
				if(cursor!=null){
					cursor.close();
				}
				cursor = (Cursor) dao.querylike(str);
				mAdapter.notifyDataSetChanged();
			}
		}else {
			if(cursor!=null){
				cursor.close();
				cursor = null;
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		if(cursor!=null){
			cursor.close();
			cursor = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Moves the cursor to position and copies the four stock columns into a new Stock. Callers
	 * must pass a non-null cursor with more rows than position. The adapter uses it for each row,
	 * and the click and search handlers use it for the chosen row.
	 */
	private Stock getStock(Cursor cursor,int position){
		cursor.moveToPosition(position);
		Stock stock = new Stock();
		stock.name = cursor.getString(cursor.getColumnIndex("stockname"));
		stock.code = cursor.getString(cursor.getColumnIndex("stockcode"));
		stock.market = cursor.getString(cursor.getColumnIndex("stockmarket"));
		stock.type = cursor.getString(cursor.getColumnIndex("stocktype"));
		return stock;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching the list hides the keyboard and touching the field shows it. Returning false
		// lets the view still handle the touch itself, such as scrolling or placing the cursor.
		switch (v.getId()) {
		case R.id.lv_body:
			search_keyboard_view.setVisibility(View.GONE);
			break;
		case R.id.et_body:
			search_keyboard_view.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		return false;
	}
	
	private class StockNameAdapte extends BaseAdapter{
		private LayoutInflater inflater;
		private MyStockDAO mdao;
		/**
		 * Opens the shared DB here so the success branch of the add button can insert into
		 * "mystock" directly.
		 */
		public StockNameAdapte(Context context){
			inflater = LayoutInflater.from(context);
			mdao = (MyStockDAO) MyStockDAO.getInstance(context);
			db = DB.getInstance(context);
			db.open();
		}
		@Override
		public int getCount() {
			// With no cursor the list shows no rows.
			return cursor!=null?cursor.getCount():0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; rows are read from the cursor through getStock rather
			// than from this value.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = inflater.inflate(R.layout.search_item, null);
			}
			final Stock stock = getStock(cursor,position);
			tv = (TextView) convertView.findViewById(R.id.tv_name);
			tv.setText(stock.name);
			tv = (TextView) convertView.findViewById(R.id.tv_code);
			tv.setText("("+stock.code+")");
			// state and tv are adapter fields reused across getView calls; only the current call
			// reads them.
			state = (ImageView) convertView.findViewById(R.id.state);
			
			// A stock already stored shows as added with its button disabled. Otherwise the button
			// gets a listener bound to the Stock captured when this row was built.
			if(mdao.isExist(stock)){
				state.setBackgroundResource(R.drawable.btn_added);
				state.setEnabled(false);
			}else {
				state.setBackgroundResource(R.drawable.btn_add_selector);
				state.setEnabled(true);
				state.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(lock){
							return;
						}
						// Logged-in branch: lock is set first, then existence and the isFull limit
						// are checked again at click time, because the row may have been built
						// before another add.
						if(Connector.getInstance().islogin()){
							lock = true;
							if(mdao.isExist(stock)){
								lock = false;
								Tools.showToast(SearchActivity.this, "该股已存在");
							}else{
								if(mdao.isFull()){
									lock = false;
									Tools.showToast(SearchActivity.this, "添加失败，您最多只能添加50支自选！");
								}else{
									// The service call runs off the UI thread, and onPostExecute
									// runs back on it and clears lock on every branch. A null
									// result is reported as a network failure, resultType 1 counts
									// as success, and any other type shows the server's
									// resultInfo.
									new AsyncTask<Object, Integer, ResultRO>(){

										@Override
										protected ResultRO doInBackground(
												Object... params) {
											IStockService service = ServiceLocater.getService(IStockService.class);
											return service.insertMyStock(stock);
										}

										@Override
										protected void onPostExecute(ResultRO result) {
											if(result == null){
												lock = false;
												Tools.showToast(SearchActivity.this, "添加失败，请查看网络！");
											}else{
												if(result.resultType==1){
													lock = false;
													// On success the stock is stored locally with its
													// four identity columns and zero in every quote
													// column. The list is then refreshed so this row
													// shows as added.
													ContentValues cv = new ContentValues();
													try {
														cv.put("stockname", stock.name);
														cv.put("stockcode", stock.code);
														cv.put("stockmarket", stock.market);
														cv.put("stocktype", stock.type);
														cv.put("newprice", 0);
														cv.put("close", 0);
														cv.put("secuamount", 0);
														cv.put("lb", 0);
														cv.put("handrate", 0);
														cv.put("profitrate", 0);
														cv.put("marketvalue", 0);
														cv.put("datetime", 0);
													} catch (Exception e) {
														e.printStackTrace();
													}
													db.insert("mystock", null, cv);
													Tools.showToast(SearchActivity.this, "添加成功");
													mAdapter.notifyDataSetChanged();
												}else {
													lock = false;
													Tools.showToast(SearchActivity.this, result.resultInfo);
												}
												super.onPostExecute(result);
											}
										}
										
									}.execute("");
								}
							}
						}else{
							// Not logged in: the stock is stored only through MyStockDAO, with no
							// server call and no lock.
							mdao.insert2(stock);
							Tools.showToast(SearchActivity.this, "添加成功");
							notifyDataSetChanged();
						}

					}
				});
			}
			return convertView;
		}	
		private ImageView state;
		private TextView tv;
		private DB db;
	}
	
	private class MyOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener{

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// Edits happen at the field's selection start. Each change passes through
			// afterTextChanged, so the match list and the length limit follow every key.
			Editable editable = editText.getText();
			int start = editText.getSelectionStart();
			
			switch (primaryCode) {
			// Removes one character before the cursor; at position 0 or on empty text nothing
			// happens.
			case Keyboard.KEYCODE_DELETE://回退
				if (editable != null && editable.length() > 0) {
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
				break;
			// Flips the letter case on eng and displays eng.
			case Keyboard.KEYCODE_SHIFT://大小写切换
				changeKey();
				search_keyboard_view.setKeyboard(eng);
				break;
			case Keyboard.KEYCODE_CANCEL://取消
				if(search_keyboard_view.getVisibility()==View.VISIBLE){
					search_keyboard_view.setVisibility(View.GONE);
				}
				
				break;
			case Keyboard.KEYCODE_MODE_CHANGE:		//abc键盘
				if(isEng){
					search_keyboard_view.setKeyboard(eng);
					isEng = false;
				} else {
					search_keyboard_view.setKeyboard(num);
					isEng = true;
				}
				break;
			// These custom codes clear the field or insert fixed digit strings at the cursor.
			case 55555:		//清空
				editable.clear();
				break;
			case 54002:		//002开头
				editable.insert(start, "002");
				break;
			case 54300:		//300开头
				editable.insert(start, "300");
				break;
			case 54600:		//600开头
				editable.insert(start, "600");
				break;
			case 5400:	//00
				editable.insert(start, "00");
				break;
			case 54000:	//搜索
				// Opens the stock quotation screen only when exactly one match is listed;
				// REORDER_TO_FRONT brings an existing instance forward instead of creating
				// another. Otherwise a toast is shown.
				if(cursor!=null&&cursor.getCount() == 1){
					Stock stock = getStock(cursor,0);
					Intent i = new Intent();
					i.setClass(SearchActivity.this,StockChangeQuotaionActivity.class);
					i.putExtra("stock", stock);
					i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(i);
					finish();
				}else {
					Tools.showToast(SearchActivity.this, "可搜索，只有一条数据的情况");
				}
				break;
			default:
				// Any other code is treated as a character code and inserted at the cursor; after
				// changeKey, letter keys produce the current case.
				editable.insert(start, String.valueOf((char) primaryCode));
				break;
			}

		}

		/**
		 * Rewrites every letter key of eng in place: labels change case and the first code moves
		 * by 32, the gap between ASCII lower and upper letters. Example: 'a' with code 97 becomes
		 * 'A' with code 65 when switching to upper, and returns to 97 on the next shift.
		 */
		private void changeKey() {
			List<Keyboard.Key> keylist = eng.getKeys();
			if(isupper){//大写切换小写
				isupper = false;
				for(Keyboard.Key key : keylist){
					if(key.label!=null && isword(key.label.toString())){
						key.label = key.label.toString().toLowerCase();
						key.codes[0] = key.codes[0]+32;
					}
				}
			}else{//小写切换大写
				isupper = true;
				for(Keyboard.Key key : keylist){
					if(key.label!=null && isword(key.label.toString())){
						key.label = key.label.toString().toUpperCase();
						key.codes[0] = key.codes[0]-32;
					}
				}
			}
		}

		/**
		 * True when the lowercased label occurs in the alphabet string, so single letters of
		 * either case qualify and labels such as "123" do not.
		 */
		private boolean isword(String string) {
			String wordstr = "abcdefghijklmnopqrstuvwxyz";
			if(wordstr.indexOf(string.toLowerCase())>-1){
				return true;
			}
			return false;
		}

		/**
		 * The remaining listener callbacks do nothing; only onKey acts on key input.
		 */
		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeUp() {
		}
		
	}
	
}
