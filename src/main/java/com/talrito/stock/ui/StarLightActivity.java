/*
 * Shows the star stocks named in the class comment as a paged list that can be sorted by column.
 * fillData fetches a JSON page from XuanGuServiceImpl on an AsyncTask, turns each entry's
 * StarStock object into a StarLightBean and appends it to sl_list. ScrollListViewAdapter draws
 * sl_list as two-part rows inside ScrollListView_starstar. The sort column and direction live in
 * orderby and orderType; changing either replaces sl_list, and a reply meant for the old list is
 * dropped by an identity check. Scrolling to the last row while the list is idle loads the next
 * page with the same sort, with locked allowing one such request at a time.
 */
package com.talrito.stock.ui;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.app.web.service.XuanGuServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.bean.StarLightBean;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.StockInfo;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.ui.widget.ScrollListView_starstar;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星股
 */
public class StarLightActivity extends Activity{
	Button back;
	ScrollListView_starstar sl_star;
	ProgressBar pb_wait;
	Button data_shuoming;
	/**
	 * Sort state per header cell. For head_item3 to head_item7, 0 means the next click sorts
	 * descending and 1 means ascending. image_status2 starts at 0, is set to 1 when another header
	 * is chosen, and is set to 3 after its own click, so head_item2 responds only after another
	 * header has been used.
	 */
	int image_status2,image_status3,image_status4,image_status5,image_status6,image_status7;
	/**
	 * Sort column passed to the service: 10 for head_item2 and the first load, 0 to 4 for
	 * head_item3 to head_item7.
	 */
	int orderby;
	/**
	 * "desc" or "asc"; null until the first fillData call.
	 */
	String orderType;
	public DAO<StockInfo> dao; 
	/**
	 * 屏幕宽度
	 */
	public static int screenWidth;
	/**
	 * Rows shown by the adapter. A sort change replaces this list with a new instance instead of
	 * clearing it, because running tasks compare their captured list to it by identity.
	 */
	public ArrayList<StarLightBean> sl_list;
	ScrollListViewAdapter stockAdapter;
	/**
	 * Movable halves of the row views built so far. The same list is passed to sl_star in
	 * onCreate, so rows added here are seen there.
	 */
	public ArrayList<View> mArrayListMovable = new ArrayList<View>();
	/**
	 * 防止多次重复加载的锁
	 */
	public boolean locked = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_light);
		// The pixel width and density are given to sl_star before createBody, and the header
		// fields such as star_image2 are used only after it.
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		dao = StockDAO.getInstance(this);
		back = (Button)findViewById(R.id.bt_back);
		data_shuoming = (Button)findViewById(R.id.star_right);
		pb_wait = (ProgressBar)findViewById(R.id.pb_wait);
		sl_star = (ScrollListView_starstar)findViewById(R.id.sc_star_sclist);
		sl_star.setScreenWidth(screenWidth);
		sl_star.setDensityValue(metric.density);
		sl_star.createBody();
		// Marks head_item2's column as the active descending sort, matching the first fillData
		// call below.
		sl_star.star_image2.setBackgroundResource(R.drawable.paixu_down); // 默认降序
		sl_list = new ArrayList<StarLightBean>();
		stockAdapter = new ScrollListViewAdapter();
		sl_star.setScrollListViewAdapter(stockAdapter);
		sl_star.setMovabaleView(mArrayListMovable);
		findView();
		// First page: offset 0, 20 rows, column 10, descending. orderby is still 0 here, so the
		// comparison in fillData is true at once and the null orderType is never dereferenced.
		fillData(0, 20,10,"desc");
		setListener();
	}
	public void findView() {
	}
	/**
	 * 填充数据
	 * @param start
	 * @param limit
	 */
	public void fillData(final int start,final int limit,final int orderby,final String orderType){
		// this.orderType is null before the first call, so the first call must pass an orderby
		// other than 0 for the || to skip the equals call.
		if(this.orderby != orderby || !this.orderType.equals(orderType)){
			// Any running task keeps the old list, so its late reply fails the target check in
			// onPostExecute. Notifying the adapter right away removes the old rows while the new
			// page loads.
			sl_list = null;
			sl_list = new ArrayList<StarLightBean>();
			stockAdapter.notifyDataSetChanged();
		}
		this.orderby = orderby;
		this.orderType = orderType;
		// The task's target field is set when this instance is created, after the possible
		// replacement above, so it holds the list this request belongs to.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				pb_wait.setVisibility(View.VISIBLE);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Cleared before the result is checked, so a dropped or empty reply still lets the
				// next scroll to the bottom request a page.
				locked = false;
				pb_wait.setVisibility(View.GONE);
				if (result != null && target == sl_list) {
					JSONArray jsonArray = null;
					try {
						// A malformed reply leaves jsonArray null, and the loop condition then
						// adds nothing.
						jsonArray = new JSONArray(result);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					alist = new ArrayList<StarLightBean>();
					for(int i=0;jsonArray != null && i<jsonArray.length();i++){
						StarLightBean ss = new StarLightBean();
						try {
							// Each element must wrap its fields in a "StarStock" object. An
							// element without it, or with a field of the wrong type, throws and is
							// skipped by the catch below, so a page can add fewer rows than limit.
							JSONObject job = ((JSONObject)jsonArray.get(i)).getJSONObject("StarStock");
							if(job.has("dayChange")){
								ss.dayChange = job.getDouble("dayChange");
							}else{
								// 1002 marks a missing value; getView shows "--" on gray for it
								// instead of a percentage.
								ss.dayChange=1002;
							}
							if(job.has("dayHighs")){
								ss.dayHighs = job.getDouble("dayHighs");
							}else{
								ss.dayHighs = 1002;
							}
							if(job.has("twentyDaysChange")){
								ss.twentyDaysChange = job.getDouble("twentyDaysChange");
							}else{
								ss.twentyDaysChange = 1002;
							}
							// Fields that are not present keep the values StarLightBean starts
							// with.
							if(job.has("achieveDays")){
								ss.achieveDays = job.getString("achieveDays");
							}
							if(job.has("live")){
								ss.live = job.getInt("live");
							}
							if(job.has("stars")){
								ss.stars = job.getInt("stars");
							}
							if(job.has("stockCode")){
								ss.stockCode = job.getString("stockCode");
							}
							if(job.has("tradedate")){
								ss.tradedate = job.getString("tradedate");
							}
							alist.add(ss);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Added only after the whole page is parsed, so the adapter never sees a
					// partly built page.
					sl_list.addAll(alist);
					stockAdapter.notifyDataSetChanged();
					// Set again after every used page, each time replacing the last listener. It
					// reads sl_list at click time, so it always follows the current list.
					sl_star.listViewMovable.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						Intent intent = new Intent();
						intent.setClass(StarLightActivity.this, StockChangeQuotaionActivity.class);
						Stock ss = new Stock();
						// Adapter positions are sl_list indices, because getCount returns
						// sl_list.size().
						ss.code = sl_list.get(position).stockCode;
						dao.setName(ss);
						intent.putExtra("stock",ss);
						startActivity(intent);
					}
				});
				}
			}

			ArrayList<StarLightBean> alist ;
			// The list this task was started for. A result arriving after the list was replaced
			// is not appended.
			final ArrayList<StarLightBean> target = sl_list;
			protected String doInBackground(Void... params) {
				String content = XuanGuServiceImpl.getInstance()
						.getXingXingContent(start,limit,orderby,orderType);
				// "".equals is false for null, so both null and empty replies end up as null and
				// nothing is appended.
				if ("".equals(content) || content == null) {
					content = null;
				}
				return content;
			}
		}.execute();
	}
	
	/**
	 * Runs last in onCreate, after sl_star is set up, because it reads sl_star's list and header
	 * fields.
	 */
	private void setListener(){
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				StarLightActivity.this.finish();
			}
		});
		data_shuoming.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(StarLightActivity.this,DataShuomingActivity.class);
				startActivity(intent1);
			}
		});
		sl_star.listViewMovable.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {  

				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:  
					//判断是否滚动到底部  
					int positon = view.getLastVisiblePosition();  

					if (stockAdapter != null) {  
						int totalcount = stockAdapter.getCount();  

						// Pages only at the bottom. Example: with 20 rows, last visible position
						// 19 equals getCount() - 1, so fillData(20, 20, ...) asks for the next
						// page. The sort is unchanged, so sl_list is kept and extended.
						if (positon == totalcount - 1 && Tools.hasNetwork(StarLightActivity.this) && !locked) {
							// Set before fillData so further idle events wait for onPostExecute to
							// clear it.
							locked=true;
							fillData(sl_list.size(), 20, orderby, orderType);
						}  
					}  
					break;  
				}  
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			}
		});
		sl_star.head_item2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Restores the first sort (column 10, descending). It has no ascending state:
				// after one click image_status2 is 3, so later clicks do nothing until another
				// header sets it back to 1.
				if(image_status2==1){
					sl_star.star_image2.setVisibility(View.VISIBLE);
					sl_star.star_image2.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20,10,"desc");
					// Clears the other arrows and resets their states to 0, so the next click on
					// any of them starts with descending.
					sl_star.star_image3.setBackgroundDrawable(null);
					sl_star.star_image4.setBackgroundDrawable(null);
					sl_star.star_image5.setBackgroundDrawable(null);
					sl_star.star_image6.setBackgroundDrawable(null);
					sl_star.star_image7.setBackgroundDrawable(null);
					image_status3 = 0;
	    			image_status4 = 0;
	    			image_status5 = 0;
	    			image_status6 = 0;
	    			image_status7 = 0;
	    			image_status2 = 3;
				}else if(image_status2==3){
					
				}
			}
		});
		sl_star.head_item3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggle for column 0: state 0 requests descending and moves to 1, state 1
				// requests ascending and moves back to 0, so clicks give desc, asc, desc. Each
				// click changes orderType, so fillData replaces the list.
				if(image_status3==0){
					sl_star.star_image3.setVisibility(View.VISIBLE);
					sl_star.star_image3.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20,0,"desc");
					sl_star.star_image2.setBackgroundDrawable(null);
					sl_star.star_image4.setBackgroundDrawable(null);
					sl_star.star_image5.setBackgroundDrawable(null);
					sl_star.star_image6.setBackgroundDrawable(null);
					sl_star.star_image7.setBackgroundDrawable(null);
	    			// Setting image_status2 to 1 is what makes head_item2 respond again.
	    			image_status2 = 1;
	    			image_status3 = 1;
	    			image_status4 = 0;
	    			image_status5 = 0;
	    			image_status6 = 0;
	    			image_status7 = 0;
				}else if(image_status3==1){
					sl_star.star_image3.setVisibility(View.VISIBLE);
					sl_star.star_image3.setBackgroundResource(R.drawable.paixu_up);
					fillData(0, 20,0,"asc");
					sl_star.star_image2.setBackgroundDrawable(null);
					sl_star.star_image4.setBackgroundDrawable(null);
					sl_star.star_image5.setBackgroundDrawable(null);
					sl_star.star_image6.setBackgroundDrawable(null);
					sl_star.star_image7.setBackgroundDrawable(null);
	    			image_status2 = 1;
					image_status3=0;
					image_status4 = 0;
	    			image_status5 = 0;
	    			image_status6 = 0;
	    			image_status7 = 0;
				}
			}
		});
		sl_star.head_item4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same toggle as head_item3, for sort column 1.
				if(image_status4==0){
					sl_star.star_image4.setVisibility(View.VISIBLE);
					sl_star.star_image4.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20,1,"desc");
					sl_star.star_image2.setBackgroundDrawable(null);
					sl_star.star_image3.setBackgroundDrawable(null);
					sl_star.star_image5.setBackgroundDrawable(null);
					sl_star.star_image6.setBackgroundDrawable(null);
					sl_star.star_image7.setBackgroundDrawable(null);
	    			image_status2 = 1;
	    			image_status3 = 0;
	    			image_status4 = 1;
	    			image_status5 = 0;
	    			image_status6 = 0;
	    			image_status7 = 0;
				}else if(image_status4==1){
					sl_star.star_image4.setVisibility(View.VISIBLE);
					sl_star.star_image4.setBackgroundResource(R.drawable.paixu_up);
					fillData(0, 20,1,"asc");
					sl_star.star_image2.setBackgroundDrawable(null);
					sl_star.star_image3.setBackgroundDrawable(null);
					sl_star.star_image5.setBackgroundDrawable(null);
					sl_star.star_image6.setBackgroundDrawable(null);
					sl_star.star_image7.setBackgroundDrawable(null);
	    			image_status2 = 1;
					image_status3=0;
					image_status4 = 0;
	    			image_status5 = 0;
	    			image_status6 = 0;
	    			image_status7 = 0;
				}
			}
		});
		sl_star.head_item5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same toggle as head_item3, for sort column 2.
				if(image_status5==0){
					sl_star.star_image5.setVisibility(View.VISIBLE);
					sl_star.star_image5.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20,2,"desc");
					sl_star.star_image2.setBackgroundDrawable(null);
					sl_star.star_image3.setBackgroundDrawable(null);
					sl_star.star_image4.setBackgroundDrawable(null);
					sl_star.star_image6.setBackgroundDrawable(null);
					sl_star.star_image7.setBackgroundDrawable(null);
	    			image_status2 = 1;
	    			image_status3 = 0;
	    			image_status4 = 0;
	    			image_status5 = 1;
	    			image_status6 = 0;
	    			image_status7 = 0;
				}else if(image_status5==1){
					sl_star.star_image5.setVisibility(View.VISIBLE);
					sl_star.star_image5.setBackgroundResource(R.drawable.paixu_up);
					fillData(0, 20,2,"asc");
					sl_star.star_image2.setBackgroundDrawable(null);
					sl_star.star_image3.setBackgroundDrawable(null);
					sl_star.star_image4.setBackgroundDrawable(null);
					sl_star.star_image6.setBackgroundDrawable(null);
					sl_star.star_image7.setBackgroundDrawable(null);
	    			image_status2 = 1;
					image_status3=0;
					image_status4 = 0;
	    			image_status5 = 0;
	    			image_status6 = 0;
	    			image_status7 = 0;
				}
			}
		});
		sl_star.head_item6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same toggle as head_item3, for sort column 3.
				if(image_status6==0){
					sl_star.star_image6.setVisibility(View.VISIBLE);
					sl_star.star_image6.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20,3,"desc");
					sl_star.star_image2.setBackgroundDrawable(null);
					sl_star.star_image3.setBackgroundDrawable(null);
					sl_star.star_image4.setBackgroundDrawable(null);
					sl_star.star_image5.setBackgroundDrawable(null);
					sl_star.star_image7.setBackgroundDrawable(null);
	    			image_status2 = 1;
	    			image_status3 = 0;
	    			image_status4 = 0;
	    			image_status5 = 0;
	    			image_status6 = 1;
	    			image_status7 = 0;
				}else if(image_status6==1){
					sl_star.star_image6.setVisibility(View.VISIBLE);
					sl_star.star_image6.setBackgroundResource(R.drawable.paixu_up);
					fillData(0, 20,3,"asc");
					sl_star.star_image2.setBackgroundDrawable(null);
					sl_star.star_image3.setBackgroundDrawable(null);
					sl_star.star_image4.setBackgroundDrawable(null);
					sl_star.star_image5.setBackgroundDrawable(null);
					sl_star.star_image7.setBackgroundDrawable(null);
	    			image_status2 = 1;
					image_status3=0;
					image_status4 = 0;
	    			image_status5 = 0;
	    			image_status6 = 0;
	    			image_status7 = 0;
				}
			}
		});
		sl_star.head_item7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same toggle as head_item3, for sort column 4.
				if(image_status7==0){
					sl_star.star_image7.setVisibility(View.VISIBLE);
					sl_star.star_image7.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20,4,"desc");
					sl_star.star_image2.setBackgroundDrawable(null);
					sl_star.star_image3.setBackgroundDrawable(null);
					sl_star.star_image4.setBackgroundDrawable(null);
					sl_star.star_image5.setBackgroundDrawable(null);
					sl_star.star_image6.setBackgroundDrawable(null);
	    			image_status2 = 1;
	    			image_status3 = 0;
	    			image_status4 = 0;
	    			image_status5 = 0;
	    			image_status6 = 0;
	    			image_status7 = 1;
				}else if(image_status7==1){
					sl_star.star_image7.setVisibility(View.VISIBLE);
					sl_star.star_image7.setBackgroundResource(R.drawable.paixu_up);
					fillData(0, 20,4,"asc");
					sl_star.star_image2.setBackgroundDrawable(null);
					sl_star.star_image3.setBackgroundDrawable(null);
					sl_star.star_image4.setBackgroundDrawable(null);
					sl_star.star_image5.setBackgroundDrawable(null);
					sl_star.star_image6.setBackgroundDrawable(null);
	    			image_status2 = 1;
					image_status3=0;
					image_status4 = 0;
	    			image_status5 = 0;
	    			image_status6 = 0;
	    			image_status7 = 0;
				}
			}
		});
	}
	
	/**
	 * Each row is a horizontal LinearLayout holding a fixed part (starfix_item1) and a movable
	 * part (starfix_item2). The view fields below are reassigned on every getView call and refer
	 * only to the last row bound.
	 */
	class ScrollListViewAdapter extends BaseAdapter {
		
		TextView name;
		TextView code;
		TextView test1;
		TextView test2;
		TextView test3;
		TextView test4;
		TextView test5;
		TextView test6;
		RelativeLayout star_zdf_background1;
		RelativeLayout star_zdf_background2;
		RelativeLayout star_zdf_background3;

		@Override
		public int getCount() {
			// sl_list is null only for a moment inside fillData, between its two assignments.
			return sl_list == null ? 0 : sl_list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the bean; row clicks read sl_list directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new LinearLayout is made on every call but dropped when a recycled convertView is
			// given. Only new rows get the two inflated parts.
			LinearLayout view = new LinearLayout(getApplicationContext());
			view.setOrientation(LinearLayout.HORIZONTAL);
			if (convertView == null) {
				View viewFix = getLayoutInflater().inflate(R.layout.starfix_item1, parent, false);
				View viewMovable = getLayoutInflater().inflate(R.layout.starfix_item2,parent, false);
				view.addView(viewFix);
				view.addView(viewMovable);
			} else {
				// Recycled views are cast to LinearLayout and searched for the same ids, so they
				// must be rows built by this method.
				view = (LinearLayout) convertView;
			}
			
			star_zdf_background1 = (RelativeLayout) view.findViewById(R.id.star_background1);
			star_zdf_background2 = (RelativeLayout) view.findViewById(R.id.star_background2);
			star_zdf_background3 = (RelativeLayout) view.findViewById(R.id.star_background3);
			
			RelativeLayout rl_shishi_one = (RelativeLayout) view.findViewById(R.id.rl_shishi_one);
			RelativeLayout rl_shishi_two = (RelativeLayout) view.findViewById(R.id.rl_shishi_two);
			
			name = (TextView) view.findViewById(R.id.name);
			code = (TextView) view.findViewById(R.id.code);
			
			test1 = (TextView) view.findViewById(R.id.item2);
			test2 = (TextView) view.findViewById(R.id.item3);
			test3 = (TextView) view.findViewById(R.id.item4);
			test4 = (TextView) view.findViewById(R.id.item5);
			test5 = (TextView) view.findViewById(R.id.item6);
			test6 = (TextView) view.findViewById(R.id.item7);
			code.setText("("+sl_list.get(position).stockCode+")");
			String s_name = dao.queryStockName(sl_list.get(position).stockCode);
			// The name view shows the DAO's name for the code, or is cleared when none is found.
			if(s_name != null){
				name.setText(s_name);
			}else{
				name.setText("");
			}
			// A live value of exactly 1 shows both rl_shishi views; any other value hides them.
			if(sl_list.get(position).live == 1){
				rl_shishi_one.setVisibility(View.VISIBLE);
				rl_shishi_two.setVisibility(View.VISIBLE);
			}else{
				rl_shishi_one.setVisibility(View.GONE);
				rl_shishi_two.setVisibility(View.GONE);
			}
			test1.setText(sl_list.get(position).tradedate);
			test2.setText(""+sl_list.get(position).stars);
			// The percent columns share one rule: 1002 gives gray and "--", 0 gives gray, a
			// positive value gives red with a leading "+", and a negative value gives green.
			// Example: dayHighs 3.2 shows "+", then formatDouble(3.2), then "%" on change_red8.
			double dayHighs = sl_list.get(position).dayHighs;
			if(dayHighs==1002){
				star_zdf_background1.setBackgroundResource(R.drawable.change_gray8);
				test3.setText("--");
			}else{
				if(dayHighs==0){
					star_zdf_background1.setBackgroundResource(R.drawable.change_gray8);
					test3.setText(Tools.formatDouble(dayHighs)+"%");
				}else if(dayHighs>0){
					star_zdf_background1.setBackgroundResource(R.drawable.change_red8);
					test3.setText("+"+Tools.formatDouble(dayHighs)+"%");
				}else{
					star_zdf_background1.setBackgroundResource(R.drawable.change_green8);
					test3.setText(Tools.formatDouble(dayHighs)+"%");
				}
			}
			// Same rule as dayHighs, drawn on the second background.
			double dayChange = sl_list.get(position).dayChange;
			if(dayChange==1002){
				star_zdf_background2.setBackgroundResource(R.drawable.change_gray8);
				test4.setText("--");
			}else{
				if(dayChange==0){
					star_zdf_background2.setBackgroundResource(R.drawable.change_gray8);
					test4.setText(Tools.formatDouble(dayChange)+"%");
				}else if(dayChange>0){
					star_zdf_background2.setBackgroundResource(R.drawable.change_red8);
					test4.setText("+"+Tools.formatDouble(dayChange)+"%");
				}else{
					star_zdf_background2.setBackgroundResource(R.drawable.change_green8);
					test4.setText(Tools.formatDouble(dayChange)+"%");
				}
			}
			// Same rule as dayHighs, drawn on the third background.
			double twentyDaysChange = sl_list.get(position).twentyDaysChange;
			if(twentyDaysChange==1002){
				star_zdf_background3.setBackgroundResource(R.drawable.change_gray8);
				test5.setText("--");
			}else{
				if(twentyDaysChange==0){
					star_zdf_background3.setBackgroundResource(R.drawable.change_gray8);
					test5.setText(Tools.formatDouble(twentyDaysChange)+"%");
				}else if(twentyDaysChange>0){
					star_zdf_background3.setBackgroundResource(R.drawable.change_red8);
					test5.setText("+"+Tools.formatDouble(twentyDaysChange)+"%");
				}else{
					star_zdf_background3.setBackgroundResource(R.drawable.change_green8);
					test5.setText(Tools.formatDouble(twentyDaysChange)+"%");
				}
			}
			// achieveDays is a string and is shown with the "个" suffix appended.
			test6.setText(sl_list.get(position).achieveDays+"个");
			// Registers a newly built row's movable half with the list passed to sl_star.setMovabaleView.
			if (convertView == null) {
				mArrayListMovable.add(view.getChildAt(1));
			}
			return view;
		}
	}
		
}
