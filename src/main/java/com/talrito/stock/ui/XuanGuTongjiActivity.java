/*
 * Shows two stock statistics panels, one for 5 days and one for 20 days, and lets the user switch
 * between them. fillData starts two AsyncTasks that call XuanGuServiceImpl with the day count off
 * the UI thread. Each task then parses the JSON on the UI thread into am_list1 or am_list2, sets
 * an average-percent text, and appends a two-segment bar to ll_jingdu or ll_jingdu2. The adapters
 * XuanGuTongji and XuanGuTongji2 render those lists and look up stock names through the DAO, and
 * tapping a row opens StockChangeQuotaionActivity for that row's stock code.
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
import android.widget.TextView;

import com.talrito.app.web.service.XuanGuServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.bean.LongHuTongjiBean;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.StockInfo;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XuanGuTongjiActivity extends Activity implements View.OnClickListener {
	RelativeLayout rl1,rl2;
	TextView tv_xuangu_shijian;//上次更新时间
	TextView tv_pingjunzd1,tv_pingjunzd2;
	LinearLayout xuan1,xuan2;//div xuangu_five,div xuangu_twenty
	LinearLayout ll_jingdu,ll_jingdu2;
	ListView lv_xuangu,lv_xuangu2;
	XuanGuTongji adapter;//5天的数据
	XuanGuTongji2 adapter2;//20天的数据
	Button back;
	/**
	 * Scratch widths for the bar segments; both tasks overwrite them, so after both finish they
	 * hold the values from whichever result arrived last.
	 */
	int pro_with1=0;
	int pro_with2=0;
	/**
	 * lengthpro1 takes morrowHighs from the 5-day result and lengthpro2 is its complement to 100;
	 * the twolengthpro pair plays the same role for the 20-day result.
	 */
	int lengthpro1=0;
	int lengthpro2=0;
	int twolengthpro1=0;//20天的数据的进度条
	int twolengthpro2=0;//20天的数据的进度条
	public DAO<StockInfo> dao;
	/**
	 * Written in every onCreate from the display metrics and read when the bar segment widths are
	 * computed.
	 */
	public static int screenWidth;//屏幕宽度
	float midu;//屏幕的密度
	/**
	 * Filled only in onPostExecute, which runs on the UI thread; the adapters and item click
	 * listeners index them by the same list position.
	 */
	ArrayList<LongHuTongjiBean> am_list1,am_list2;//连续5天和20天的数据
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xuangu_model_tongji);
		// The density and width must be read before fillData, because the task callbacks size the
		// bar from midu and screenWidth.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		midu=metric.density;
		screenWidth = metric.widthPixels;
		// dao and both lists are created before findView attaches the adapters and before
		// fillData, since getView, the click listeners and the callbacks all use them.
		dao=StockDAO.getInstance(this);
		am_list1=new ArrayList<LongHuTongjiBean>();
		am_list2=new ArrayList<LongHuTongjiBean>();
		findView();
		setListener();
		fillData();
		
	}
	
	public void findView()
	{
		rl1=(RelativeLayout)findViewById(R.id.rl1_change_remind_xuangu);
		rl2=(RelativeLayout)findViewById(R.id.rl2_change_remind_xuangu);
		back=(Button)findViewById(R.id.bt_back);
		tv_xuangu_shijian=(TextView)findViewById(R.id.tv_xuangu_gengxint);
		tv_pingjunzd1=(TextView)findViewById(R.id.tv_pingjunzhangdie1);
		tv_pingjunzd2=(TextView)findViewById(R.id.tv_pingjunzhangdie2);

		xuan1=(LinearLayout)findViewById(R.id.ll_xuangu_five);
		xuan2=(LinearLayout)findViewById(R.id.ll_xuangu_twenty);
		ll_jingdu=(LinearLayout)findViewById(R.id.ll_jindu);
		lv_xuangu=(ListView)findViewById(R.id.lv_xuangutongji);
		// Both lists get a transparent cache hint, no divider and no fading edge.
		lv_xuangu.setCacheColorHint(0);
		lv_xuangu.setDivider(null); 
		lv_xuangu.setFadingEdgeLength(0);
		
		ll_jingdu2=(LinearLayout)findViewById(R.id.ll_jindu2);
		lv_xuangu2=(ListView)findViewById(R.id.lv_xuangutongji2);
		lv_xuangu2.setCacheColorHint(0);
		lv_xuangu2.setDivider(null); 
		lv_xuangu2.setFadingEdgeLength(0);
		
		// The adapters start out over empty lists, so getCount returns 0 until a task adds rows
		// and calls notifyDataSetChanged.
		adapter=new XuanGuTongji();
		lv_xuangu.setAdapter(adapter);
		
		adapter2=new XuanGuTongji2();
		lv_xuangu2.setAdapter(adapter2);
	}
	
	public void setListener(){
		rl1.setOnClickListener(this);
		rl2.setOnClickListener(this);
		back.setOnClickListener(this);
		
		// Builds a Stock that holds only the row's code and calls dao.setName on it before passing
		// it as the "stock" extra; position maps straight to am_list1 because the adapter renders
		// that list in order.
		lv_xuangu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(XuanGuTongjiActivity.this, StockChangeQuotaionActivity.class);
				Stock ss=new Stock();
				ss.code=am_list1.get(position).stockCode;
				dao.setName(ss);
				intent.putExtra("stock", ss);
				startActivity(intent);
			}
		});
		// Same as above, but for the 20-day list and am_list2.
		lv_xuangu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(XuanGuTongjiActivity.this, StockChangeQuotaionActivity.class);
				Stock ss=new Stock();
				ss.code=am_list2.get(position).stockCode;
				dao.setName(ss);
				intent.putExtra("stock", ss);
				startActivity(intent);
			}
		});
	}
	
	public void fillData(){

		 // Task for the 5-day statistics; its result fills am_list1, tv_pingjunzd1,
		 // tv_xuangu_shijian and ll_jingdu.
		 new AsyncTask<Void, Void, String>() {
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(String result) {				
					// A null result (the service returned nothing or an empty string) leaves the
					// whole 5-day panel blank.
					if(result!=null){
						
				        JSONObject js = null;
						try {
							js = new JSONObject(result);
							// The response must hold an "LhStatistics" object with int
							// morrowHighs, double morrowAvgHighs, a "stock" array and optionally
							// lastUpdate. A missing required key throws a JSONException that the
							// outer catch swallows, leaving the panel partly filled.
							JSONObject jsbody2=js.getJSONObject("LhStatistics");
							int morrowHighs=jsbody2.getInt("morrowHighs");
							double morrowAvgHighs=jsbody2.getDouble("morrowAvgHighs");

							if(jsbody2.has("lastUpdate"))
							{
								String riqi=jsbody2.getString("lastUpdate");
								tv_xuangu_shijian.setText(riqi+"更新");
							}
							
							lengthpro1=morrowHighs;
							// Example: morrowHighs 62 gives lengthpro2 38, so the labels read
							// 上涨62% and 下跌38%.
							lengthpro2= 100-lengthpro1;
							tv_pingjunzd1.setText(morrowAvgHighs+"%");
							
							
							// The "stock" value is read as a string and parsed again by the
							// JSONArray constructor.
							String m_content=jsbody2.getString("stock");	
					        JSONArray	jsonArray=null;
							try {
								jsonArray = new JSONArray(m_content);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							
							// Each entry has its own try, so one bad entry is skipped while the
							// rest are still added. A missing "highs" stores 1002, which getView
							// shows as "--", and other missing fields keep the bean's defaults.
							for (int i = 0; i < jsonArray.length(); i++) {
								LongHuTongjiBean ss=new LongHuTongjiBean();
								try {
									JSONObject job = (JSONObject) jsonArray.get(i);
									if(job.has("highs"))
										ss.highs=job.getDouble("highs");
									else
										ss.highs=1002;
									if(job.has("achieveDays"))
										ss.achieveDays=job.getString("achieveDays");
									if(job.has("stockCode"))
										ss.stockCode=job.getString("stockCode");
									if(job.has("tradeDate"))
										ss.tradeDate=job.getString("tradeDate");
									am_list1.add(ss);
								}catch(Exception e){
									e.printStackTrace();
								}
							}
							// Notifies once after the loop, so the list redraws a single time for
							// all added rows.
							adapter.notifyDataSetChanged();
							
							
							TextView tv1 = new TextView(XuanGuTongjiActivity.this);
							TextView tv2 = new TextView(XuanGuTongjiActivity.this);
							// The bar height is 34 density-independent pixels converted to pixels;
							// with a density of 2.0 that is 68 px.
							int hhh=(int) (34*midu);
							
							// Each width is the percentage applied to 70% of the screen width. For
							// screenWidth 1080 and 62/38 this gives 1080*62*7/1000 = 468 and
							// 1080*38*7/1000 = 287, about 756 px in total.
							pro_with1=(int)(screenWidth*lengthpro1*7/1000);
							pro_with2=(int)(screenWidth*lengthpro2*7/1000);

							int kuandu1=pro_with1;
							int kuandu2=pro_with2;
							// Clamps the split to 30/70 or 70/30 so the smaller segment keeps room
							// for its label, while the text still shows the real percentages. For
							// example, lengthpro1 10 on a 1080 px screen gives widths of 226 and
							// 529.
							if(lengthpro1<30)
							{
								kuandu1=(int)(screenWidth*30*7/1000);
								kuandu2=(int)(screenWidth*70*7/1000);
							}
							if(lengthpro1>70)
							{
								kuandu1=(int)(screenWidth*70*7/1000);
								kuandu2=(int)(screenWidth*30*7/1000);
							}
							
							tv1.setLayoutParams(new ViewGroup.LayoutParams(kuandu1, hhh));// 控件大小
							tv1.setBackgroundResource(R.drawable.xuangu_pro1);
							tv1.setGravity(Gravity.CENTER);
							tv1.setTextSize(15);
							tv1.setTextColor(Color.parseColor("#ffffff"));
							tv1.setText("上涨"+lengthpro1+"%");

							tv2.setLayoutParams(new ViewGroup.LayoutParams(kuandu2, hhh));// 控件大小
							tv2.setBackgroundResource(R.drawable.xuangu_pro2);
							tv2.setGravity(Gravity.CENTER);
							tv2.setTextSize(15);
							tv2.setTextColor(Color.parseColor("#ffffff"));
							tv2.setText("下跌"+lengthpro2+"%");


							// The segments are appended to the container each time this callback
							// runs; nothing here removes earlier children.
							ll_jingdu.addView(tv1);
							ll_jingdu.addView(tv2);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				protected String doInBackground(Void... params) {
					// Runs off the UI thread. An empty or null reply becomes null so that
					// onPostExecute needs only one check.
					String	content=XuanGuServiceImpl.getInstance().getXuanGuTongji(5);
					if(("").equals(content)||content==null){
						content=null;
					}					
					return content;
				}
			}.execute();

		// 后台请求20天的统计数据
		 new AsyncTask<Void, Void, String>() {
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(String result) {				
					// Mirrors the 5-day callback, but it tests for an empty string itself, wraps
					// all parsing in one try, and never reads lastUpdate, so the update time comes
					// only from the 5-day result.
					try {
						if(("").equals(result)||result==null){
							
						}else{
					        JSONObject js = null;
							
							js = new JSONObject(result);
						

							JSONObject jsbody2=js.getJSONObject("LhStatistics");
							int morrowHighs=jsbody2.getInt("morrowHighs");
							double morrowAvgHighs=jsbody2.getDouble("morrowAvgHighs");
							
							// Example: morrowHighs 45 gives twolengthpro2 55, and neither clamp
							// below applies because 45 lies between 30 and 70.
							twolengthpro1=morrowHighs;
							twolengthpro2= 100-twolengthpro1;
							tv_pingjunzd2.setText(morrowAvgHighs+"%");
							
							
							String m_content=jsbody2.getString("stock");	
					         JSONArray	jsonArray=null;
							try {
								jsonArray = new JSONArray(m_content);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							
							for (int i = 0; i < jsonArray.length(); i++) {
								LongHuTongjiBean ss=new LongHuTongjiBean();
								try {
									JSONObject job = (JSONObject) jsonArray.get(i);
									if(job.has("highs"))
										ss.highs=job.getDouble("highs");
									else
										ss.highs=1002;
									if(job.has("achieveDays"))
										ss.achieveDays=job.getString("achieveDays");
									if(job.has("stockCode"))
										ss.stockCode=job.getString("stockCode");
									if(job.has("tradeDate"))
										ss.tradeDate=job.getString("tradeDate");
									am_list2.add(ss);
								}catch(Exception e){
									e.printStackTrace();
								}
							}
							adapter2.notifyDataSetChanged();
							

							TextView tv3 = new TextView(XuanGuTongjiActivity.this);
							TextView tv4 = new TextView(XuanGuTongjiActivity.this);
							int hhh2=(int) (34*midu);
							
							// Reuses the shared pro_with fields with the same 70%-of-width formula
							// as the 5-day bar.
							pro_with1=(int)(screenWidth*twolengthpro1*7/1000);
							pro_with2=(int)(screenWidth*twolengthpro2*7/1000);

							int kuandu1=pro_with1;
							int kuandu2=pro_with2;
							if(twolengthpro1<30)
							{
								kuandu1=(int)(screenWidth*30*7/1000);
								kuandu2=(int)(screenWidth*70*7/1000);
							}
							if(twolengthpro1>70)
							{
								kuandu1=(int)(screenWidth*70*7/1000);
								kuandu2=(int)(screenWidth*30*7/1000);
							}
							
							tv3.setLayoutParams(new ViewGroup.LayoutParams(kuandu1, hhh2));// 控件大小
							tv3.setBackgroundResource(R.drawable.xuangu_pro1);
							tv3.setGravity(Gravity.CENTER);
							tv3.setTextSize(15);
							tv3.setTextColor(Color.parseColor("#ffffff"));
							tv3.setText("上涨"+twolengthpro1+"%");

							tv4.setLayoutParams(new ViewGroup.LayoutParams(kuandu2, hhh2));// 控件大小
							tv4.setBackgroundResource(R.drawable.xuangu_pro2);
							tv4.setGravity(Gravity.CENTER);
							tv4.setTextSize(15);
							tv4.setTextColor(Color.parseColor("#ffffff"));
							tv4.setText("下跌"+twolengthpro2+"%");


							ll_jingdu2.addView(tv3);
							ll_jingdu2.addView(tv4);
						}
					}catch(JSONException e){
						e.printStackTrace();
					}
					
				}

				@Override
				protected String doInBackground(Void... params) {					
					// Requests the 20-day statistics off the UI thread; empty replies are
					// normalised to null as in the 5-day task.
					String	content=XuanGuServiceImpl.getInstance().getXuanGuTongji(20);
					if(("").equals(content)||content==null){
						content=null;
					}				
					return content;
				}
			}.execute();
		
	}
	
	/**
	 * Renders am_list1. getItem returns the position itself and getItemId is always 0, so callers
	 * index the list directly rather than through the adapter.
	 */
	class XuanGuTongji extends BaseAdapter{
		/**
		 * Holds only the 1-based row number being bound; it carries no state between calls.
		 */
		int num = 0;//用来记录序号
		@Override
		public int getCount() {
			return am_list1==null ? 0 : am_list1.size();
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
			View view;
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.xuangu_tongji_item, parent, false);
			} else {
				view = convertView;
			}
			// The holder is cached in the view's tag. A freshly inflated row gets one on its first
			// bind, and a recycled row reuses the one already there.
			ViewHolder_index holder = (ViewHolder_index) view.getTag();
			if (holder == null) {
				holder = new ViewHolder_index();
				holder.ciri_background=(RelativeLayout)view.findViewById(R.id.ciri_background);
				holder.number = (TextView) view.findViewById(R.id.stockiddd);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.code=(TextView) view.findViewById(R.id.code);
				holder.ruxuan_time=(TextView) view.findViewById(R.id.tv_ruxuanshijian);
				holder.cirizoushi=(TextView) view.findViewById(R.id.tv_cirizoushi);
				view.setTag(holder);
			}
			num = position + 1;
			holder.number.setText("" + num);  
			holder.code.setText("("+am_list1.get(position).stockCode+")");
			// The name is queried from the DAO on every bind on the UI thread. A null name sets
			// empty text so a recycled row does not keep the previous stock's name.
			String s_name=dao.queryStockName(am_list1.get(position).stockCode);
			if(s_name!=null){
				holder.name.setText(s_name);
			}else{
				holder.name.setText("");
			}
			holder.ruxuan_time.setText(am_list1.get(position).tradeDate);
			// Picks the colour and text: 1002 (no "highs" in the data) shows gray with "--", 0
			// shows gray, a positive value shows red with a leading "+", and a negative value
			// shows green. For example, 3.5 shows as "+" followed by Tools.formatDouble(3.5) and
			// "%".
			double n=am_list1.get(position).highs;
			
			if(n==1002){
				holder.ciri_background.setBackgroundResource(R.drawable.change_gray8);
				holder.cirizoushi.setText("--");
			}else{
				if(n==0){
					holder.ciri_background.setBackgroundResource(R.drawable.change_gray8);
					holder.cirizoushi.setText(Tools.formatDouble(n)+"%");
				}else{
					
					if(n>0){
						holder.ciri_background.setBackgroundResource(R.drawable.change_red8);
						holder.cirizoushi.setText("+"+Tools.formatDouble(n)+"%");
					}else{
						holder.ciri_background.setBackgroundResource(R.drawable.change_green8);
						holder.cirizoushi.setText(Tools.formatDouble(n)+"%");
					}
				}
			}

			return view;
		}
		
	}

	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder_index {
		TextView number, name, code, cirizoushi,ruxuan_time;
		RelativeLayout ciri_background;
		
	}
	
	/**
	 * Same rendering as XuanGuTongji, but over am_list2 and with its own holder class.
	 */
	class XuanGuTongji2 extends BaseAdapter{
		int num = 0;//用来记录序号
		@Override
		public int getCount() {
			return am_list2==null ? 0 : am_list2.size();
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
			View view;
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.xuangu_tongji_item, parent, false);
			} else {
				view = convertView;
			}
			// Each list recycles only its own rows, so the tag on a reused view is always this
			// holder type.
			ViewHolder_index2 holder = (ViewHolder_index2) view.getTag();
			if (holder == null) {
				holder = new ViewHolder_index2();
				holder.ciri_background=(RelativeLayout)view.findViewById(R.id.ciri_background);
				holder.number = (TextView) view.findViewById(R.id.stockiddd);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.code=(TextView) view.findViewById(R.id.code);
				holder.ruxuan_time=(TextView) view.findViewById(R.id.tv_ruxuanshijian);
				holder.cirizoushi=(TextView) view.findViewById(R.id.tv_cirizoushi);
				view.setTag(holder);
			}
			num = position + 1;
			holder.number.setText("" + num); 
			holder.code.setText("("+am_list2.get(position).stockCode+")");
			String s_name=dao.queryStockName(am_list2.get(position).stockCode);
			if(s_name!=null){
				holder.name.setText(s_name);
			}else{
				holder.name.setText("");
			}
			holder.ruxuan_time.setText(am_list2.get(position).tradeDate);
			double n=am_list2.get(position).highs;
			if(n==1002){
				holder.ciri_background.setBackgroundResource(R.drawable.change_gray8);
				holder.cirizoushi.setText("--");
			}else{
				if(n==0){
					holder.ciri_background.setBackgroundResource(R.drawable.change_gray8);
					holder.cirizoushi.setText(Tools.formatDouble(n)+"%");
				}else{
					if(n>0){
						holder.ciri_background.setBackgroundResource(R.drawable.change_red8);
						holder.cirizoushi.setText("+"+Tools.formatDouble(n)+"%");
					}else{
						holder.ciri_background.setBackgroundResource(R.drawable.change_green8);
						holder.cirizoushi.setText(Tools.formatDouble(n)+"%");
					}
				}
			}

			return view;
		}
		
	}
	
	class ViewHolder_index2 {
		TextView number, name, code, cirizoushi,ruxuan_time;
		RelativeLayout ciri_background;
		
	}
	
	
	/**
	 * Switches tabs: the clicked header gets the stock_changebottom background and the other loses
	 * its background, and the matching panel is shown while the other is set to GONE. The back
	 * button finishes the activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.rl1_change_remind_xuangu:
			rl1.setBackgroundResource(R.drawable.stock_changebottom);
			rl2.setBackgroundDrawable(null);
			xuan1.setVisibility(View.VISIBLE);
			xuan2.setVisibility(View.GONE);
			
			break;
		case R.id.rl2_change_remind_xuangu:
			rl2.setBackgroundResource(R.drawable.stock_changebottom);
			rl1.setBackgroundDrawable(null);
			xuan2.setVisibility(View.VISIBLE);
			xuan1.setVisibility(View.GONE);

			break;
		case R.id.bt_back:
			finish();
			break;
		}
		
	}

}
