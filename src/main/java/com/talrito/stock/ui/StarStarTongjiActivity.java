/*
 * Shows two sets of star-pick statistics fetched from XuanGuServiceImpl, with two tabs the user
 * switches between. onCreate reads the screen metrics, builds the three row lists and attaches one
 * adapter to each list view, then fillData starts two background requests. The first request fills
 * the next-day figures, two proportional up/down bars and the first two stock lists. The second
 * fills the 20-day figure and the third list. Tapping a row in any list opens
 * StockChangeQuotaionActivity for that row's stock code.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrito.app.web.service.XuanGuServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.bean.LongHuTongjiBean;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.StockInfo;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.ui.widget.MyChangeStockListView;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StarStarTongjiActivity extends Activity implements View.OnClickListener{
	RelativeLayout rl1,rl2;
	Button back;
	ScrollView tab1;
	LinearLayout tab2;
	/**
	 * am_list1 is filled from the JSON array "redStarsHighs" and drawn by lv_star1, am_list2 from
	 * "redStarsChange" for lv_star2, and am_list3 from the second request's "stock" array for
	 * list3. All three start empty, so the lists render zero rows until a request succeeds.
	 */
	ArrayList<LongHuTongjiBean> am_list1;
	ArrayList<LongHuTongjiBean> am_list2;
	ArrayList<LongHuTongjiBean> am_list3;
	XuanGuTongji adapter;
	XuanGuTongji2 adapter2;
	XuanGuTongji3 adapter3;
	/**
	 * Used both to resolve a name for every rendered row and to fill the Stock passed on a row
	 * tap, so it must be set before any list is drawn.
	 */
	public DAO<StockInfo> dao;
	MyChangeStockListView lv_star1,lv_star2;
	ListView list3;
	TextView tv_ciri_pingjunzd,tv_ciri_pingjunhl,tv_gengxinshijian,tv_20max;
	float midu;// 像素密度
	/**
	 * Whole-number percentages from the first response: lengthpro1 and twolengthpro1 are read from
	 * JSON, and their partners are 100 minus them, so each pair sums to 100.
	 */
	int lengthpro1,lengthpro2,twolengthpro1,twolengthpro2;
	/**
	 * Scratch widths in pixels for the unclamped bars; both pairs of bars reuse these fields in
	 * turn.
	 */
	int pro_with1,pro_with2;
	/**
	 * Static, so every instance shares it and each onCreate overwrites it with the current screen
	 * width in pixels.
	 */
	public static int screenWidth;
	LinearLayout ll_jingdu,ll_jingdu2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xingxingdiandeng_model_tongji);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		midu = metric.density;
		screenWidth = metric.widthPixels;
		// The DAO is obtained before findView attaches the adapters, because getView queries it
		// for every row.
		dao = StockDAO.getInstance(this);
		// The lists must exist before the adapters are attached and before any async callback
		// appends to them.
		am_list1 = new ArrayList<LongHuTongjiBean>();
		am_list2 = new ArrayList<LongHuTongjiBean>();
		am_list3 = new ArrayList<LongHuTongjiBean>();
		// The views must be found before fillData, because the async callbacks write into them and
		// into their containers.
		findView();
		setListener();
		fillData();
	}
	
	public void findView(){
		rl1 = (RelativeLayout)findViewById(R.id.rl1_change_remind_xuangu);
		rl2 = (RelativeLayout)findViewById(R.id.rl2_change_remind_xuangu);
		back = (Button) findViewById(R.id.bt_back);
		tv_ciri_pingjunzd = (TextView)findViewById(R.id.tv_ciripingjunzd);
		tv_ciri_pingjunhl = (TextView)findViewById(R.id.tv_ciripingjunhl);
		tv_gengxinshijian = (TextView)findViewById(R.id.tv_gengxinshijian);
		tv_20max = (TextView)findViewById(R.id.tv_20max);
		list3 = (ListView)findViewById(R.id.lv_star3);
		// Each list view gets a transparent cache hint, no divider and no fading edge; lv_star1
		// and lv_star2 get the same settings below.
		list3.setCacheColorHint(0);
		list3.setDivider(null);
		list3.setFadingEdgeLength(0);
		adapter3 = new XuanGuTongji3();
		list3.setAdapter(adapter3);
		tab1 = (ScrollView) findViewById(R.id.sv_scroll1);
		tab2 = (LinearLayout)findViewById(R.id.ll_star_tab2);
		ll_jingdu = (LinearLayout)findViewById(R.id.ll_jindu);
		lv_star1 = (MyChangeStockListView) findViewById(R.id.lv_startongji);
		lv_star1.setCacheColorHint(0);
		lv_star1.setDivider(null);
		lv_star1.setFadingEdgeLength(0);
		adapter = new XuanGuTongji();
		lv_star1.setAdapter(adapter);
		ll_jingdu2 = (LinearLayout)findViewById(R.id.ll_jindu2);
		lv_star2 = (MyChangeStockListView) findViewById(R.id.lv_startongji2);
		lv_star2.setCacheColorHint(0);
		lv_star2.setDivider(null);
		lv_star2.setFadingEdgeLength(0);
		adapter2 = new XuanGuTongji2();
		lv_star2.setAdapter(adapter2);
	}
	public void setListener(){
		rl1.setOnClickListener(this);
		rl2.setOnClickListener(this);
		back.setOnClickListener(this);
		// The three handlers differ only in the list they read. Each builds a Stock holding the
		// tapped row's code, passes it to dao.setName, then sends it under the extra key "stock".
		lv_star1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 Intent intent = new Intent();
		            intent.setClass(StarStarTongjiActivity.this, StockChangeQuotaionActivity.class);
		            Stock ss = new Stock();
		            // The click position indexes am_list1 directly, matching the adapter, whose
		            // rows map one-to-one onto that list.
		            ss.code = am_list1.get(position).stockCode;
		            dao.setName(ss);
		            intent.putExtra("stock", ss);
		            startActivity(intent);
				
			}
        	
        });
		lv_star2.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
	            intent.setClass(StarStarTongjiActivity.this, StockChangeQuotaionActivity.class);
	            Stock ss = new Stock();
	            ss.code = am_list2.get(position).stockCode;
	            dao.setName(ss);
	            intent.putExtra("stock", ss);
	            startActivity(intent);
				
			}
        	
        });
		list3.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 Intent intent = new Intent();
		            intent.setClass(StarStarTongjiActivity.this, StockChangeQuotaionActivity.class);
		            Stock ss = new Stock();
		            ss.code = am_list3.get(position).stockCode;
		            dao.setName(ss);
		            intent.putExtra("stock", ss);
		            startActivity(intent);
				
			}
        	
        });
	}
	public void fillData(){ 
		// First request: next-day statistics. The network call runs in doInBackground, and all
		// parsing and view updates run in onPostExecute on the UI thread.
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
			}

			@Override
			protected String doInBackground(Void... params) {
				String content = XuanGuServiceImpl.getInstance().getXingXingCiRiTongji();
				
				// An empty response is turned into null, so onPostExecute's single null check
				// skips both a failed call and an empty body.
				if("".equals(content) || content == null){
					content = null;
				}
				return content;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null){
					try {
						JSONObject js = new JSONObject(result);
						JSONObject jsbody2 = js.getJSONObject("StarStatistics");
						String gengxinshijian = jsbody2.getString("lastUpdate");
						
						tv_gengxinshijian.setText(gengxinshijian + "更新");
						// morrowAvgChange goes to the hl view and morrowAvgHighs to the zd view,
						// each shown with a "%" appended to the raw double.
						double pj_huoli = jsbody2.getDouble("morrowAvgChange");
						double pj_zhangdie = jsbody2.getDouble("morrowAvgHighs");
						tv_ciri_pingjunhl.setText(pj_huoli + "%");
						tv_ciri_pingjunzd.setText(pj_zhangdie + "%");
						// The two integer counts are treated as percentages of 100. For example,
						// morrowHighs 62 gives lengthpro1 62 and lengthpro2 38.
						int zhangdie = jsbody2.getInt("morrowHighs");
						int huoli = jsbody2.getInt("morrowChange");
						int num = 100;
						lengthpro1 = zhangdie;
						lengthpro2 = num - lengthpro1;
						twolengthpro1 = huoli;
						twolengthpro2 = num - twolengthpro1;
						
						
						// "redStarsChange" fills am_list2 (the second list), while "redStarsHighs"
						// below fills am_list1.
						JSONArray jarry = jsbody2.getJSONArray("redStarsChange");
						for(int i = 0;i<jarry.length();i++){
							LongHuTongjiBean lb = new LongHuTongjiBean();
							JSONObject obj = (JSONObject) jarry.get(i);
							if(obj.has("achieveDays")){
								lb.achieveDays= obj.getString("achieveDays");
							}
							if(obj.has("stockCode")){
								lb.stockCode = obj.getString("stockCode");
							}
							if(obj.has("tradeDate")){
								lb.tradeDate = obj.getString("tradeDate");
							}
							// A missing "highs" is stored as 1002, the value the adapters test for
							// to show "--" on a gray background.
							if(obj.has("highs")){
								lb.highs = obj.getDouble("highs");
							}else{
								lb.highs = 1002;
							}	
							am_list2.add(lb);
						}
						JSONArray jarry2 = jsbody2.getJSONArray("redStarsHighs");
						for(int i = 0;i<jarry2.length();i++){
							LongHuTongjiBean lb = new LongHuTongjiBean();
							JSONObject obj = (JSONObject) jarry2.get(i);
							if(obj.has("achieveDays")){
								lb.achieveDays= obj.getString("achieveDays");
							}
							if(obj.has("stockCode")){
								lb.stockCode = obj.getString("stockCode");
							}
							if(obj.has("tradeDate")){
								lb.tradeDate = obj.getString("tradeDate");
							}
							if(obj.has("highs")){
								lb.highs = obj.getDouble("highs");
							}else{
								lb.highs = 1002;
							}	
							am_list1.add(lb);
						}
						
						// The lists change only inside this callback, and these notifications make
						// the first two list views re-query getCount and redraw.
						adapter.notifyDataSetChanged();
						adapter2.notifyDataSetChanged();
						
						// 上涨/下跌比例进度条，宽度限定在30%~70%之间
						TextView tv1 = new TextView(StarStarTongjiActivity.this);
						TextView tv2 = new TextView(StarStarTongjiActivity.this);
						// The bar height is 34 density-independent pixels turned into real pixels;
						// at density 3.0 that is 102 px.
						int hhh = (int) (34*midu);
						// Each bar is its percentage of 70% of the screen width. With a width of
						// 1080 and a split of 45/55, the widths are 340 and 415 px after
						// truncation.
						pro_with1 = (int) (screenWidth*lengthpro1*7/1000.0);
						pro_with2 = (int) (screenWidth*lengthpro2*7/1000.0);
						int kuandu1 = pro_with1;
						int kuandu2 = pro_with2;
						// Outside 30–70 the widths are pinned to a 30/70 split. With lengthpro1 20
						// on a 1080 px screen, the bars become 226 and 529 px, although their
						// labels still read 20% and 80%.
						if(lengthpro1<30){
							kuandu1 = (int) (screenWidth*30*7/1000.0);
							kuandu2 = (int) (screenWidth*70*7/1000.0);
						}
						if(lengthpro1>70){
							kuandu1 = (int) (screenWidth*70*7/1000.0);
							kuandu2 = (int) (screenWidth*30*7/1000.0);
						}
							tv1.setLayoutParams(new ViewGroup.LayoutParams(kuandu1,hhh));
							tv1.setBackgroundResource(R.drawable.xuangu_pro1);
							tv1.setGravity(Gravity.CENTER);
							tv1.setTextSize(15f);
							tv1.setTextColor(Color.parseColor("#ffffff"));
							tv1.setText("上涨"+lengthpro1+"%");
							tv2.setLayoutParams(new ViewGroup.LayoutParams(kuandu2,hhh));
							tv2.setBackgroundResource(R.drawable.xuangu_pro2);
							tv2.setGravity(Gravity.CENTER);
							tv2.setTextSize(15f);
							tv2.setTextColor(Color.parseColor("#ffffff"));
							tv2.setText("下跌"+lengthpro2+"%");
						
						// addView appends, so the bars sit side by side only if ll_jingdu starts
						// empty; fillData is called once, from onCreate.
						ll_jingdu.addView(tv1);
						ll_jingdu.addView(tv2);
						
						// 上涨/下跌比例进度条，宽度限定在30%~70%之间
						TextView tv3 = new TextView(StarStarTongjiActivity.this);
						TextView tv4 = new TextView(StarStarTongjiActivity.this);
						int hhh2 = (int) (34*midu);
						// The second bar pair repeats the same width and clamp arithmetic, using
						// the "morrowChange" percentage instead of "morrowHighs".
						pro_with1 = (int) (screenWidth*twolengthpro1*7/1000.0);
						pro_with2 = (int) (screenWidth*twolengthpro2*7/1000.0);
						int kuandu3 = pro_with1;
						int kuandu4 = pro_with2;
						if(twolengthpro1<30){
							kuandu3 = (int) (screenWidth*30*7/1000.0);
							kuandu4 = (int) (screenWidth*70*7/1000.0);
						}
						if(twolengthpro1>70){
							kuandu3 = (int) (screenWidth*70*7/1000.0);
							kuandu4 = (int) (screenWidth*30*7/1000.0);
						}
							tv3.setLayoutParams(new ViewGroup.LayoutParams(kuandu3,hhh2));
							tv3.setBackgroundResource(R.drawable.xuangu_pro1);
							tv3.setGravity(Gravity.CENTER);
							tv3.setTextSize(15f);
							tv3.setTextColor(Color.parseColor("#ffffff"));
							tv3.setText("上涨" + twolengthpro1 + "%");
							tv4.setLayoutParams(new ViewGroup.LayoutParams(kuandu4,hhh2));
							tv4.setBackgroundResource(R.drawable.xuangu_pro2);
							tv4.setGravity(Gravity.CENTER);
							tv4.setTextSize(15f);
							tv4.setTextColor(Color.parseColor("#ffffff"));
							tv4.setText("下跌" + twolengthpro2 + "%");
						
						ll_jingdu2.addView(tv3);
						ll_jingdu2.addView(tv4);
						
						// After the content grows, the scroll view is brought back to its top.
						tab1.smoothScrollTo(0, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
			}
			
		};
		// Both tasks are started one after the other. They write to separate lists, adapters and
		// views, so their results can arrive in any order.
		asyncTask.execute();
		// Second request: 20-day statistics, with the same empty-to-null handling as the first.
		AsyncTask<Void, Void, String> asyncTask2 = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
			}

			@Override
			protected String doInBackground(Void... params) {
				String content = XuanGuServiceImpl.getInstance().getXingXing20Tongji();
				
				if("".equals(content) || content == null){
					content = null;
				}
				return content;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null){
					try {
						JSONObject js = new JSONObject(result);
						JSONObject jsbody2 = js.getJSONObject("StarStatisticsTw");
						double maxd = jsbody2.getDouble("maxAvgChange");;
						// The double is concatenated as it is, so it appears with Java's default
						// double formatting, for example 12.5.
						tv_20max.setText("入选后20日内平均最大获利:" + maxd + "%");
						// The rows here are parsed the same way as the first request's rows,
						// including the 1002 default for a missing "highs", and go into am_list3.
						JSONArray jarry = jsbody2.getJSONArray("stock");
						for(int i = 0;i<jarry.length();i++){
							LongHuTongjiBean lb = new LongHuTongjiBean();
							JSONObject obj = (JSONObject) jarry.get(i);
							if(obj.has("achieveDays")){
								lb.achieveDays= obj.getString("achieveDays");
							}
							if(obj.has("stockCode")){
								lb.stockCode = obj.getString("stockCode");
							}
							if(obj.has("tradeDate")){
								lb.tradeDate = obj.getString("tradeDate");
							}
							if(obj.has("highs")){
								lb.highs = obj.getDouble("highs");
							}else{
								lb.highs = 1002;
							}
							am_list3.add(lb);
						}
						
						// Only list3's adapter is notified, because this callback changes only
						// am_list3.
						adapter3.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
			}
			
		};
		asyncTask2.execute();
	
	}

	@Override
	public void onClick(View v) {
		// The two header layouts act as tabs: the tapped one gets the underline background and its
		// content becomes visible, while the other loses its background and its content is removed
		// from layout with GONE.
		switch (v.getId()){
		case R.id.rl1_change_remind_xuangu:
			rl1.setBackgroundResource(R.drawable.stock_changebottom);
			rl2.setBackgroundDrawable(null);
			
			tab1.setVisibility(View.VISIBLE);
			tab2.setVisibility(View.GONE);
			break;
		case R.id.rl2_change_remind_xuangu:
			rl2.setBackgroundResource(R.drawable.stock_changebottom);
			rl1.setBackgroundDrawable(null);
			
			tab2.setVisibility(View.VISIBLE);
			tab1.setVisibility(View.GONE);
			break;
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Row holders cache the row's subviews so that recycled rows skip findViewById.
	 * ViewHolder_index3 adds the trading-day count view used only by the third adapter.
	 */
	class ViewHolder_index {
		TextView number, code, name,ruxuan_time,cirizoushi;
		RelativeLayout ciri_background;

	}
	class ViewHolder_index3 {
		TextView number, code, name,ruxuan_time,cirizoushi,tv_jiaoyiri;
		RelativeLayout ciri_background;

	}
	class ViewHolder_index2 {
		TextView number, code, name,ruxuan_time,cirizoushi;
		RelativeLayout ciri_background;

	}
	/**
	 * Adapter for lv_star1 over am_list1. It inflates xuangu_tongji_item and reuses the recycled
	 * row when one is passed in.
	 */
	class XuanGuTongji extends BaseAdapter{
		int num = 0;
		@Override
		public int getCount() {
			return am_list1==null?0:am_list1.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself and getItemId always returns 0, so click
			// handlers index the backing list rather than relying on these.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder_index holder = null;
			View view = null;
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.xuangu_tongji_item,
						parent, false);
			} else {
				view = convertView;

			}
			// The holder is stored as the row's tag on first inflation, so a recycled row carries
			// one and the lookups are done only once per row view.
			holder = (ViewHolder_index) view.getTag();

			if (holder == null) {
				holder = new ViewHolder_index();
				holder.ciri_background = (RelativeLayout) view
						.findViewById(R.id.ciri_background);
				holder.number = (TextView) view.findViewById(R.id.stockiddd);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.code = (TextView) view.findViewById(R.id.code);
				holder.ruxuan_time = (TextView)view.findViewById(R.id.tv_ruxuanshijian);
				holder.cirizoushi = (TextView)view.findViewById(R.id.tv_cirizoushi);
				view.setTag(holder);
			}
			// The displayed rank is 1-based: position 0 shows "1".
			num = position + 1;
				holder.number.setText(num+"");
		// 设置股票代码
			holder.code.setText("(" + am_list1.get(position).stockCode + ")");
			// 通过股票code获取股票名称
			String s_name = dao.queryStockName(am_list1.get(position).stockCode);
			// When no name is found, the name view is cleared.
			if (s_name != null) {
				holder.name.setText(s_name);
			} else {
				holder.name.setText("");
			}
			holder.ruxuan_time.setText(am_list1.get(position).tradeDate);
			
			// The row colour follows the sign of highs. 1002 shows "--" on gray, 0 shows gray, a
			// positive value such as 3.2 shows "+" and red, and a negative value such as -1.5
			// shows green with its own minus sign.
			double n = am_list1.get(position).highs;
			if(n==1002.0){
				holder.ciri_background.setBackgroundResource(R.drawable.change_gray8);
				holder.cirizoushi.setText("--");
			}else if(n==0){
				holder.ciri_background.setBackgroundResource(R.drawable.change_gray8);
				holder.cirizoushi.setText(Tools.formatDouble(n) + "%");
			}else if(n>0){
				holder.ciri_background.setBackgroundResource(R.drawable.change_red8);
				holder.cirizoushi.setText("+"+Tools.formatDouble(n) + "%");
			}else{
				holder.ciri_background.setBackgroundResource(R.drawable.change_green8);
				holder.cirizoushi.setText(Tools.formatDouble(n) + "%");
			}
			return view;
		}
		
	}
	
/**
 * Same binding as the first adapter, but over am_list2 and for lv_star2, using the same row layout
 * and the same rules for colour and the missing-value case.
 */
class XuanGuTongji2 extends BaseAdapter{
	int num = 0;
		@Override
		public int getCount() {
			return am_list2==null?0:am_list2.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder_index2 holder = null;
			View view = null;
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.xuangu_tongji_item,
						parent, false);
			} else {
				view = convertView;

			}
			holder = (ViewHolder_index2) view.getTag();

			if (holder == null) {
				holder = new ViewHolder_index2();
				
				holder.ciri_background = (RelativeLayout) view
						.findViewById(R.id.ciri_background);
				holder.number = (TextView) view.findViewById(R.id.stockiddd);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.code = (TextView) view.findViewById(R.id.code);
				holder.ruxuan_time = (TextView)view.findViewById(R.id.tv_ruxuanshijian);
				holder.cirizoushi = (TextView)view.findViewById(R.id.tv_cirizoushi);
				view.setTag(holder);
				
			}
			num = position + 1;
			holder.number.setText(num+"");
			// 设置股票代码
			holder.code.setText("(" + am_list2.get(position).stockCode + ")");
			// 通过股票code获取股票名称
			String s_name = dao.queryStockName(am_list2.get(position).stockCode);
			if (s_name != null) {
				holder.name.setText(s_name);
			} else {
				holder.name.setText("");
			}
			holder.ruxuan_time.setText(am_list2.get(position).tradeDate);
			
			double n = am_list2.get(position).highs;
			if(n==1002.0){
				holder.ciri_background.setBackgroundResource(R.drawable.change_gray8);
				holder.cirizoushi.setText("--");
			}else if(n==0){
				holder.ciri_background.setBackgroundResource(R.drawable.change_gray8);
				holder.cirizoushi.setText(Tools.formatDouble(n) + "%");
			}else if(n>0){
				holder.ciri_background.setBackgroundResource(R.drawable.change_red8);
				holder.cirizoushi.setText("+"+Tools.formatDouble(n) + "%");
			}else{
				holder.ciri_background.setBackgroundResource(R.drawable.change_green8);
				holder.cirizoushi.setText(Tools.formatDouble(n) + "%");
			}
			return view;
		}
		
	}

	/**
	 * Adapter for list3 over am_list3. It uses the xuangu_tongji_item_startongji row layout, which
	 * also has a view for the trading-day count.
	 */
	class XuanGuTongji3 extends BaseAdapter{
		int num = 0;
		@Override
		public int getCount() {
			return am_list3==null?0:am_list3.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder_index3 holder = null;
			View view = null;
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.xuangu_tongji_item_startongji,
						parent, false);
			} else {
				view = convertView;

			}
			holder = (ViewHolder_index3) view.getTag();

			if (holder == null) {
				holder = new ViewHolder_index3();
				
				holder.ciri_background = (RelativeLayout) view
						.findViewById(R.id.ciri_background);
				holder.number = (TextView) view.findViewById(R.id.stockiddd);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.code = (TextView) view.findViewById(R.id.code);
				holder.ruxuan_time = (TextView)view.findViewById(R.id.tv_ruxuanshijian);
				holder.cirizoushi = (TextView)view.findViewById(R.id.tv_cirizoushi);
				holder.tv_jiaoyiri = (TextView)view.findViewById(R.id.tv_duoshaojiaoyiri);
				view.setTag(holder);
				
			}
			num = position + 1;
			holder.number.setText(num+"");
			// 设置股票代码
			holder.code.setText("(" + am_list3.get(position).stockCode + ")");
			// 通过股票code获取股票名称
			String s_name = dao.queryStockName(am_list3.get(position).stockCode);
			if (s_name != null) {
				holder.name.setText(s_name);
			} else {
				holder.name.setText("");
			}
			holder.ruxuan_time.setText(am_list3.get(position).tradeDate);
			// achieveDays is stored as a string, and a row whose JSON lacked it prints whatever
			// the bean field held, followed by the "个交易日" suffix.
			holder.tv_jiaoyiri.setText(am_list3.get(position).achieveDays + "个交易日");
			double n = am_list3.get(position).highs;
			if(n==1002.0){
				holder.ciri_background.setBackgroundResource(R.drawable.change_gray8);
				holder.cirizoushi.setText("--");
			}else if(n==0){
				holder.ciri_background.setBackgroundResource(R.drawable.change_gray8);
				holder.cirizoushi.setText(Tools.formatDouble(n) + "%");
			}else if(n>0){
				holder.ciri_background.setBackgroundResource(R.drawable.change_red8);
				holder.cirizoushi.setText("+"+Tools.formatDouble(n) + "%");
			}else{
				holder.ciri_background.setBackgroundResource(R.drawable.change_green8);
				holder.cirizoushi.setText(Tools.formatDouble(n) + "%");
			}
			return view;
		}
		
	}

}
