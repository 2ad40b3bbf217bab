/*
 * Shows one trading day's stock list with each stock's buying seats, star rating, total buy and
 * price change. Rows are fetched from XuanGuServiceImpl as JSON and parsed into LonghuXuanGu rows
 * holding XuanGuDept seats. mlist holds the rows for the current date and sort. A date change or a
 * sort-header click replaces mlist with a new empty list, and scrolling to the bottom appends the
 * next 20 rows through fillData. The first page for a date is read by updateInBackground into
 * updateList and appended by updateFinished; the adapter then draws each row from a fixed half and
 * a movable half.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.app.web.service.XuanGuServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.bean.LonghuXuanGu;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.StockInfo;
import com.talrito.stock.bean.XuanGuDept;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.framwork.LonghuDateWheelActivity;
import com.talrito.stock.ui.widget.MyWheelView;
import com.talrito.stock.ui.widget.ScrollListView_LongHu;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 龙虎选股
 */
public class LonghuChangeActivity extends LonghuDateWheelActivity  {

	/**
	 * Taken from the superclass field in onCreate; the present button shows it through
	 * setMyVisible.
	 */
	private MyWheelView dateWheel;
	/** 当前日期  */
	String date;
	
	/**
	 * Used by the adapter to look up stock names by code and to fill in the name of the Stock
	 * passed to the quote screen.
	 */
	public DAO<StockInfo> dao;
	ProgressBar pb_wait;
	TextView empty_tv;
	ScrollListView_LongHu sl_longhu;
	LinearLayout test2;
	Button present;
	ScrollListViewAdapter stockAdapter;
	/**
	 * Static, so the width from the most recent onCreate is shared by every instance of this
	 * class.
	 */
	public static int screenWidth;
	/**
	 * Movable halves of the row views, added in getView once each and handed to
	 * sl_longhu.setMovabaleView in updateFinished.
	 */
	public ArrayList<View> mArrayListMovable = new ArrayList<View>();
	/**
	 * Replaced rather than cleared on a sort or date change, so a fillData task that captured the
	 * old list can tell its response is stale.
	 */
	ArrayList<LonghuXuanGu> mlist;
	/** Rows read by updateInBackground, added to mlist in updateFinished */
	ArrayList<LonghuXuanGu> updateList;
	/**
	 * Set before a scroll-triggered page load and cleared in fillData's onPostExecute, so reaching
	 * the bottom again while a page loads does not start a second request.
	 */
	public boolean locked = false;
	// 排序字段编号，0、1、2 分别对应三个可排序的表头列
	int orderby = 0;
	/** 排序顺序 ,asc 升序 , desc 降序*/
	String orderType = "desc";
	/**
	 * A header's status is 1 after it was last sorted descending, and a click flips it. Each click
	 * resets the other two statuses to 0, so their next first click sorts descending.
	 */
	int image_status2 = 1;  // 1 降序， 0 升序
	int image_status4 = 0;  // 1 降序， 0 升序
	int image_status5 = 0;  // 1 降序， 0 升序
	int num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth=metric.widthPixels;
		dao =StockDAO.getInstance(this);
		// The screen opens on the day before today, shifted with Tools.getdatebynumber.
		date = Tools.getToday();
		date =Tools.getdatebynumber(date, -1);
		
		present = (Button)findViewById(R.id.present);
		present.setText(date);
		dateWheel = super.dateWheel;
		
		pb_wait =(ProgressBar)findViewById(R.id.pb_wait);
		empty_tv=(TextView)findViewById(R.id.tvnull_longhu);
		sl_longhu=(ScrollListView_LongHu) findViewById(R.id.sc_longhuchange_sclist);
		sl_longhu.setScreenWidth(screenWidth);
		sl_longhu.setDensityValue(metric.density);
		sl_longhu.createBody();
		
		// The arrow on column 2 starts pointing down to match the initial orderby 0 and desc
		// order.
		sl_longhu.star_image2.setBackgroundResource(R.drawable.paixu_down);
		
		mlist = new ArrayList<LonghuXuanGu>();
		stockAdapter = new ScrollListViewAdapter();
		sl_longhu.setScrollListViewAdapter(stockAdapter);
		sl_longhu.rl_wenhao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LonghuChangeActivity.this, DataLongHuShuomingActivity.class);
				startActivity(intent);
				
			}
		});
		startUpdate();
		sl_longhu.listViewMovable.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The row's seat list is handed over through the ApplicationManager field alist;
				// code, trade date and change travel as extras.
				ApplicationManager am =(ApplicationManager)getApplication();
				am.alist=mlist.get(position).getAlist();
				intent.putExtra("stockcode", mlist.get(position).code);
				intent.putExtra("tradedate",mlist.get(position).tradedate);
				intent.putExtra("zdf", mlist.get(position).increase);
				intent.setClass(LonghuChangeActivity.this, RuXuanHangQingActivity.class);
				startActivity(intent);
				
			}
		});
		sl_longhu.listViewMovable.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						// 滚动到底部时加载下一页
						int positon=view.getLastVisiblePosition();
						if(stockAdapter!=null){
							int totalcount=stockAdapter.getCount();
							if(positon==totalcount-1){
								if(Tools.hasNetwork(LonghuChangeActivity.this))
									if(!locked){
										locked=true;
										fillData(mlist.size(), 20, orderby, orderType);
										}
								}
							}
						break;
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		setListener();
		
	}
	
	/**
	 * Each of the three sortable headers toggles its column number (0, 1, 2) between descending
	 * and ascending. Every click reloads from row 0, shows that header's arrow and clears the
	 * other two arrows.
	 */
	private void setListener(){
		sl_longhu.head_item2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(image_status2 == 0){ // 升序
					sl_longhu.star_image2.setVisibility(View.VISIBLE);
					sl_longhu.star_image2.setBackgroundResource(R.drawable.paixu_down);
					// The new order differs from the current one, so fillData replaces mlist
					// before fetching instead of appending.
					fillData(0, 20, 0, "desc");
					sl_longhu.star_image4.setBackgroundDrawable(null);
					sl_longhu.star_image5.setBackgroundDrawable(null);
					image_status2 = 1;
					image_status4 = 0;
					image_status5 = 0;
				}else if(image_status2 == 1){  // 降序
					sl_longhu.star_image2.setVisibility(View.VISIBLE);
					sl_longhu.star_image2.setBackgroundResource(R.drawable.paixu_up);
					fillData(0, 20, 0, "asc");
					sl_longhu.star_image4.setBackgroundDrawable(null);
					sl_longhu.star_image5.setBackgroundDrawable(null);
					image_status2 = 0;
					image_status4 = 0;
					image_status5 = 0;
				}
			
			}
		});
		
		sl_longhu.head_item4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(image_status4 == 0){ // 升序
					sl_longhu.star_image4.setVisibility(View.VISIBLE);
					sl_longhu.star_image4.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20, 1, "desc");
					sl_longhu.star_image2.setBackgroundDrawable(null);
					sl_longhu.star_image5.setBackgroundDrawable(null);
					image_status4 = 1;
					image_status2 = 0;
					image_status5 = 0;
				}else if(image_status4 == 1){  // 降序
					sl_longhu.star_image4.setVisibility(View.VISIBLE);
					sl_longhu.star_image4.setBackgroundResource(R.drawable.paixu_up);
					fillData(0, 20, 1, "asc");
					sl_longhu.star_image2.setBackgroundDrawable(null);
					sl_longhu.star_image5.setBackgroundDrawable(null);
					image_status4 = 0;
					image_status2 = 0;
					image_status5 = 0;
				}
			}
		});
		
		sl_longhu.head_item5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(image_status5 == 0){ // 升序
					sl_longhu.star_image5.setVisibility(View.VISIBLE);
					sl_longhu.star_image5.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20, 2, "desc");
					sl_longhu.star_image2.setBackgroundDrawable(null);
					sl_longhu.star_image4.setBackgroundDrawable(null);
					image_status5 = 1;
					image_status2 = 0;
					image_status4 = 0;
				}else if(image_status5 == 1){  // 降序
					sl_longhu.star_image5.setVisibility(View.VISIBLE);
					sl_longhu.star_image5.setBackgroundResource(R.drawable.paixu_up);
					fillData(0, 20, 2, "asc");
					sl_longhu.star_image2.setBackgroundDrawable(null);
					sl_longhu.star_image4.setBackgroundDrawable(null);
					image_status2 = 0;
					image_status4 = 0;
					image_status5 = 0;
				}
			}
		});
	}
	
	
	/**
	 * The previous and next buttons shift date by one day and reload through onDateChanged.
	 * present opens the date wheel, left closes the screen and right opens the data explanation
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.previous:
			date = Tools.getdatebynumber(date, -1);
			present.setText(date);
			onDateChanged(date);
			break;
		case R.id.present:
			 dateWheel.setMyVisible();
			 break;
		case R.id.next:
			String nextdate=Tools.getdatebynumber(date, 1);
			// Moving forward is refused with a toast when the next day would be after today, and
			// date stays unchanged.
			boolean exceedToday = this.isExceedToday(nextdate);
			if(exceedToday){
				Tools.showToast(LonghuChangeActivity.this,"日期不能大于当前日期");
			}else{
				date =nextdate;
				present.setText(date);
				onDateChanged(date);
			}
			break;
		case R.id.left:
			finish();
			break;
		case R.id.right:
			Intent intent=new Intent();
			intent.setClass(LonghuChangeActivity.this, DataLongHuShuomingActivity.class);
			startActivity(intent);
			break;
		default:
		break;
		}
	}
	
	
	/**
	 * @param start 查询起始记录
	 * @param limit 查询数量
	 * @param orderby 排序字段编号
	 * @param orderType 排序顺序
	 */
	public void fillData(int start, int limit,int orderby, String orderType) {
		// A new sort column or order gets a new empty list. The same sort keeps mlist, so the
		// requested page is appended, as the scroll load needs.
		if(this.orderby != orderby || !this.orderType.equals(orderType)){
			mlist = null;
			mlist = new ArrayList<LonghuXuanGu>();
			stockAdapter.notifyDataSetChanged();
		}
		this.orderby = orderby;
		this.orderType = orderType;
		// The list this request belongs to; if mlist is replaced before the response arrives,
		// onPostExecute drops the result.
		final ArrayList<LonghuXuanGu> target = mlist;
        new AsyncTask<Void, Void, String>() {

        	@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pb_wait.setVisibility(View.VISIBLE);
			
			}

			@Override
            protected String doInBackground(Void... arg0) {
				String content = XuanGuServiceImpl.getInstance().getLongHuXuanGu(date, start, limit , orderby, orderType);
				// An empty response becomes null so onPostExecute skips parsing. Testing
				// "".equals(content) first also copes with a null content.
				if("".equals(content)||content==null){
					content=null;
				}
				return content;
			}

			@Override
            protected void onPostExecute(String result) {
				super.onPostExecute(result);
				pb_wait.setVisibility(View.GONE);
				// Cleared before the staleness check, so a dropped response still lets the next
				// scroll load run.
				locked = false;
				if(target != mlist) return;
				if(result != null){
					try{
						
						// Rows gather in a separate list and are appended only after the whole
						// array parses, so any parse error leaves mlist untouched.
						ArrayList<LonghuXuanGu> addlist=new  ArrayList<LonghuXuanGu>();
						JSONArray jsonArray = new JSONArray(result);
						for(int i=0;i<jsonArray.length();i++){
							LonghuXuanGu xuangu_bean= new LonghuXuanGu();
							JSONObject js=(JSONObject) jsonArray.get(i);
							JSONObject jsonObject= js.getJSONObject("LhStockPoolSummary");
							String stockCode=jsonObject.getString("stockCode");
							String date=jsonObject.getString("tradedate");
							double rate=jsonObject.getDouble("starrate");
							double ttbuy=jsonObject.getDouble("totalBuy");
							int live=jsonObject.getInt("live");
							// A row without an increase field gets 1002, which getView shows as
							// "--" on a grey background.
							if(jsonObject.has("increase")){
								xuangu_bean.increase=jsonObject.getDouble("increase");
								
							}else{
								xuangu_bean.increase=1002;
							}
							
							xuangu_bean.live=live;
							xuangu_bean.starrate=rate;
							xuangu_bean.totalbuy=ttbuy;
							xuangu_bean.code=stockCode;
							xuangu_bean.tradedate=date;
							
							try {
								// deptseat is read as an array of seats when it is one. Otherwise
								// the catch reads it as a single object, and the row gets one
								// seat.
								JSONArray jarry=jsonObject.getJSONArray("deptseat");
								for (int j=0;j<jarry.length();j++){

									XuanGuDept xx = new XuanGuDept();
									JSONObject job=(JSONObject) jarry.get(j);
									xx.buy=job.getDouble("buy");
									xx.rating = job.getDouble("starrate");
									xx.department = job.getString("deptseatname");
									xuangu_bean.alist.add(xx);
								}
							} catch (Exception e) {
								e.printStackTrace();
								JSONObject jccob = jsonObject.getJSONObject("deptseat");
								XuanGuDept xx = new XuanGuDept();
								xx.buy=jccob.getDouble("buy");
								xx.rating = jccob.getDouble("starrate");
								xx.department = jccob.getString("deptseatname");
								xuangu_bean.alist.add(xx);
							}
							addlist.add(xuangu_bean);
						}
						
						mlist.addAll(addlist);
						stockAdapter.notifyDataSetChanged();
						// Installs the same row click behaviour as onCreate again after each page
						// that parses.
						sl_longhu.listViewMovable.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent();
								ApplicationManager am =(ApplicationManager)getApplication();
								am.alist=mlist.get(position).getAlist();
								intent.putExtra("stockcode", mlist.get(position).code);
								intent.putExtra("tradedate",mlist.get(position).tradedate);
								intent.putExtra("zdf", mlist.get(position).increase);
								intent.setClass(LonghuChangeActivity.this, RuXuanHangQingActivity.class);
								startActivity(intent);
								
							}
						});
						}catch(Exception ex){
							ex.printStackTrace();
					}
				}
			
			}
		}.execute();
	}
	

	/**
	 * 更新方法
	 */
	@Override
	public void updateInBackground() {
		// Always asks for the first 20 rows in the current sort, which matches the header state.
		ArrayList<LonghuXuanGu> loaded = new ArrayList<LonghuXuanGu>();
		String content = XuanGuServiceImpl.getInstance().getLongHuXuanGu(date, 0, 20 , orderby, orderType);
		// An empty or null response leaves loaded empty. updateFinished then appends nothing and
		// shows the empty text if mlist has no rows.
		if(!"".equals(content)&&content!=null){
			try{
				// Unlike fillData, rows parsed before an error stay in loaded and are still handed
				// on, so a bad entry cuts the page short instead of discarding it.
				JSONArray jsonArray = new JSONArray(content);
				for(int i=0; i < jsonArray.length() ; i++){
					LonghuXuanGu xuangu_bean= new LonghuXuanGu();
					JSONObject js=(JSONObject) jsonArray.get(i);
					JSONObject jsonObject= js.getJSONObject("LhStockPoolSummary");
					String stockCode=jsonObject.getString("stockCode");
					String date=jsonObject.getString("tradedate");
					double rate=jsonObject.getDouble("starrate");
					double ttbuy=jsonObject.getDouble("totalBuy");
					int live=jsonObject.getInt("live");
					if(jsonObject.has("increase")){
						xuangu_bean.increase=jsonObject.getDouble("increase");
					}else{
						xuangu_bean.increase=1002;
					}
					xuangu_bean.live=live;
					xuangu_bean.starrate=rate;
					xuangu_bean.totalbuy=ttbuy;
					xuangu_bean.code=stockCode;
					xuangu_bean.tradedate=date;
					
					try {
						JSONArray jarry=jsonObject.getJSONArray("deptseat");
						for (int j=0;j<jarry.length();j++){

							XuanGuDept xx = new XuanGuDept();
							JSONObject job=(JSONObject) jarry.get(j);
							xx.buy=job.getDouble("buy");
							xx.rating = job.getDouble("starrate");
							xx.department = job.getString("deptseatname");
							xuangu_bean.alist.add(xx);
						}
					} catch (Exception e) {
						e.printStackTrace();
						JSONObject jccob = jsonObject.getJSONObject("deptseat");
						XuanGuDept xx = new XuanGuDept();
						xx.buy=jccob.getDouble("buy");
						xx.rating = jccob.getDouble("starrate");
						xx.department = jccob.getString("deptseatname");
						xuangu_bean.alist.add(xx);
					}
					loaded.add(xuangu_bean);
				}
				}catch(Exception ex){
					ex.printStackTrace();
			}
		}
		// Handed on only once filled, so a run that overlaps it cannot take a half-filled list.
		updateList = loaded;
	}

	@Override
	public void updateFinished() {

		// Appending and then nulling updateList means a later call with no new read adds nothing
		// twice. The empty text shows only when mlist still has no rows after the append.
		if (updateList != null) {
			mlist.addAll(updateList);
			updateList = null;
		}
		stockAdapter.notifyDataSetChanged();
		sl_longhu.setMovabaleView(mArrayListMovable);
		if (mlist.size() == 0) {
			empty_tv.setVisibility(View.VISIBLE);
		} else {
			empty_tv.setVisibility(View.GONE);
		}
	}
	

	@Override
	public void onDateChanged(String date) {
		this.date=date;
		// A new empty list replaces the old one first so rows for the new date are not appended
		// after the old date's rows.
		mlist = new ArrayList<LonghuXuanGu>();
		stockAdapter.notifyDataSetChanged();
		this.startUpdate();
	}

	//滚动刷新list
	class ScrollListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mlist == null ? 0 : mlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row; the listeners read rows from mlist by
			// position instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Each row is a horizontal LinearLayout (orientation 0) with the fixed half from
		 * longhufix_item1 as child 0 and the movable half from longhufix_item2 as child 1. A
		 * recycled convertView is reused as it is, and only its child views are looked up again.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View viewFix;
			View viewMovable;
			String dao_code;
			
			LinearLayout view = new LinearLayout(getApplicationContext());
			view.setOrientation(0);

			RelativeLayout head_click; // 头部
			RelativeLayout star_zdf_background1;
			TextView name; // 头部 股票名称
			TextView code; // 头部 股票码
			
			TextView test1;
			TextView test3;
			TextView test4;
			
			if (convertView == null) {
				viewFix = getLayoutInflater().inflate(R.layout.longhufix_item1, parent, false);
				viewMovable = getLayoutInflater().inflate(R.layout.longhufix_item2, parent, false);
				view.addView(viewFix);
				view.addView(viewMovable);
				// test2 is a field, so after this lookup it points at the star container of the
				// row being bound.
				test2 =(LinearLayout) view.findViewById(R.id.item3);
				head_click = (RelativeLayout) view.findViewById(R.id.head_click);
				star_zdf_background1 = (RelativeLayout) view.findViewById(R.id.longhu_background);
				name = (TextView) view.findViewById(R.id.name);
				code = (TextView) view.findViewById(R.id.code);
				
				test1 =(TextView) view.findViewById(R.id.item2);
				test3 =(TextView) view.findViewById(R.id.item4);
				test4 =(TextView) view.findViewById(R.id.item5);
			} else {
				view = (LinearLayout) convertView;

				test2 =(LinearLayout) view.findViewById(R.id.item3);
				head_click = (RelativeLayout) view.findViewById(R.id.head_click);
				star_zdf_background1 = (RelativeLayout) view.findViewById(R.id.longhu_background);
				name = (TextView) view.findViewById(R.id.name);
				code = (TextView) view.findViewById(R.id.code);
				
				test1 =(TextView) view.findViewById(R.id.item2);
				test3 =(TextView) view.findViewById(R.id.item4);
				test4 =(TextView) view.findViewById(R.id.item5);
			}
			
			dao_code = mlist.get(position).code;
			code.setText("(" + mlist.get(position).code + ")");
			// Names come from the local stock table by code; a code with no name shows a blank
			// name.
			String s_name = dao.queryStockName(mlist.get(position).code);
			if (s_name != null) {
				name.setText(s_name);
			}else{
				name.setText("");
			}

			// dao_code captures this row's code, so the click opens the quote screen for the row
			// it was bound to, with its name filled in by dao.setName.
			head_click.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(LonghuChangeActivity.this, StockChangeQuotaionActivity.class);
					Stock ss = new Stock();
					ss.code=dao_code;
					dao.setName(ss);
					intent.putExtra("stock", ss);
					startActivity(intent);
					
				}
			});
			// 1002 表示没有涨跌幅数据
			double n = mlist.get(position).increase;
			// Exact double comparisons decide the colour: 1002 and 0 are grey, a positive change
			// is red with a plus sign and a negative one is green. For example, 2.5 is shown as
			// "+" then the formatted value then "%".
			if (n == 1002){
				star_zdf_background1.setBackgroundResource(R.drawable.change_gray8);
				test4.setText("--");
			} else if (n == 0){
				star_zdf_background1.setBackgroundResource(R.drawable.change_gray8);
				test4.setText(Tools.formatDouble(n)+"%");
			} else if (n > 0) {
				star_zdf_background1.setBackgroundResource(R.drawable.change_red8);
				test4.setText("+"+Tools.formatDouble(n)+"%");
			}  else {
				star_zdf_background1.setBackgroundResource(R.drawable.change_green8);	
				test4.setText(Tools.formatDouble(n)+"%");
				}
			test1.setText(mlist.get(position).alist.size()+"家");
			double rating = mlist.get(position).starrate;
			int count ;
			// Maps starrate to filled stars in bands of 20. For example, 45 is above 39 and at
			// most 59, so it gets 3 filled stars and then 5 - 3 = 2 black ones. Any non-zero value
			// up to 19 gets one star.
			if (rating ==0){
				count=0;
			} else if (rating <= 19){
				 count =1;
			}else if (rating <= 39){
				count =2;
			}else if (rating <= 59){
				count =3;
			}else if (rating <= 79){
				count =4;
			}else {
				count =5;	
			}
			
			// Cleared first because a recycled row keeps the stars from its previous binding;
			// every row ends with exactly five stars.
			test2.removeAllViews();
			for (int i = 0; i < count; i++) {
				ImageView star = new ImageView(LonghuChangeActivity.this);
				star.setBackgroundResource(R.drawable.star2);
			      ViewGroup.LayoutParams params;
			      // Each star is 22 by 22 pixels, since LayoutParams take raw pixel sizes.
			      params = new ViewGroup.LayoutParams(22,22);
			      star.setLayoutParams(params);
			      test2.addView(star);
			}
			for (int i = 0; i < 5-count; i++) {
				ImageView star = new ImageView(LonghuChangeActivity.this);
				star.setBackgroundResource(R.drawable.star_black);
			      ViewGroup.LayoutParams params;
			      params = new ViewGroup.LayoutParams(22,22);
			      star.setLayoutParams(params);
			      test2.addView(star);
			}
			
			test3.setText(Tools.formatNum(mlist.get(position).totalbuy));
			// The movable half (child 1, from longhufix_item2) is added once per row view;
			// recycled rows are already in the list.
			if (!mArrayListMovable.contains(view.getChildAt(1)))
				mArrayListMovable.add(view.getChildAt(1));
			// rl_shishi belongs to the list, not the row, so its visibility follows the live flag
			// of whichever row was bound last.
			if (mlist.get(position).live==1){
				sl_longhu.rl_shishi.setVisibility(View.VISIBLE);
			}else {
				sl_longhu.rl_shishi.setVisibility(View.GONE);
			}
			

			return view;
		}
	}

	@Override
	public void setTitile(TextView t) {
		t.setText("龙虎选股");
	}

	@Override
	public void setRightButton(Button b) {
		b.setText("数据说明");		
	}

	/**
	 * Left empty; onClick handles the id right by opening the data explanation screen.
	 */
	@Override
	public void setOnRightButtonClick(View b) {
	}
	
	
	/**
	 * 判断日期是否超过系统当前日期
	 * @param date
	 * @return true:超出，false:不超出
	 */
	private boolean isExceedToday(String date){
		// Compares the year, then the month, then the day of a string split on "-" against the
		// device clock. Calendar months start at 0, hence the + 1.
		Calendar today = Calendar.getInstance();
		int todayYear = today.get(Calendar.YEAR);
		int todayMonth = today.get(Calendar.MONTH) + 1;
		int todayDay = today.get(Calendar.DAY_OF_MONTH);
		
		String[] currs = date.split("-");
		boolean todaySuccess = false;
		if(currs!=null && currs.length>1){
			try{
				int curr_year = Integer.valueOf(currs[0]);
				int curr_month = Integer.valueOf(currs[1]);
				int curr_day = Integer.valueOf(currs[2]);
				// The same year and month with a larger day gives true. A smaller month in the
				// same year gives false without looking at the day.
				if(curr_year > todayYear){
					todaySuccess = true;
				}else if(curr_year == todayYear){
					if(curr_month > todayMonth){
						todaySuccess = true;
					}else if(curr_month == todayMonth){
						if(curr_day > todayDay){
							todaySuccess = true;
						}
					}
				}
			}catch(NumberFormatException error){
				// A part that does not parse as a number ends here, and the date counts as not
				// after today.
				error.printStackTrace();
			}
		}
		return todaySuccess;
	}
	
	/**
	 * Receives the wheel's selection with commas between its parts and turns them into dashes to
	 * match the date format used elsewhere. It then applies the date like the next button: a date
	 * after today is refused with a toast, and any other date is shown and reloaded through
	 * onDateChanged.
	 */
	private class UpdateTime implements MyWheelView.OnWheelViewDataChanger {

		@Override
		public void updataByChanger(String data) {
			String s=data.replace(",", "-");
			boolean exceedToday =isExceedToday(s);
			if(exceedToday){
				Tools.showToast(LonghuChangeActivity.this,"日期不能大于当前日期");
			}else{
				date =s.replace(",", "-");
				present.setText(date);
				onDateChanged(date);
			}
		}

	}

}
