/*
 * Shows a contest screen with five tabs; each tab inflates its own layout into lmain and loads
 * paged server data. Each load runs through an AsyncTask: the JSON is fetched from
 * CommunityServiceImpl in doInBackground, and adapters are bound on the UI thread in
 * onPostExecute. A tab click or refresh nulls every adapter and head reference, resets that tab's
 * page counter and loading flag, and then calls that tab's fill method. The fill method builds its
 * adapter from the first non-empty page and appends each later page. Scrolling a list to its last
 * row while idle raises the page number and fetches again, and an empty page rolls the number
 * back. category records the current tab so refresh can rebuild the same one.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.bean.BigGame;
import com.talrito.stock.bean.CommunityNews;
import com.talrito.stock.bean.GameSeason;
import com.talrito.stock.bean.GameSegment;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.SeasonList;
import com.talrito.stock.bean.SegmentList;
import com.talrito.stock.framwork.NBaseCommunityActivity;
import com.talrito.stock.ui.widget.CommunityBigGameAdapter;
import com.talrito.stock.ui.widget.CommunityBigGamePeriodAdapter;
import com.talrito.stock.ui.widget.CommunityBigGameSeasonAdapter;
import com.talrito.stock.ui.widget.CommunityBigGameSegmentAdapter;
import com.talrito.stock.ui.widget.CommunityBigGameSegmentPeriodAdapter;
import com.talrito.stock.ui.widget.CommunityFirstGalleryAdapter;
import com.talrito.stock.ui.widget.MYGallery;
import com.talrito.stock.ui.widget.MyGalleryAdapter;
import com.talrito.stock.util.CommunityParser;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Click handlers and onPostExecute methods read and write the fields on the main thread. The page
 * counters are also read, and seasonTotal and segmentTotal are written, from doInBackground on a
 * worker thread.
 */
public class CommunityBigGameActivity extends NBaseCommunityActivity {
	/**
	 * Image gallery of the first tab; rl1 and refresh replace it with the one from a freshly
	 * inflated layout before fillData binds articles to it.
	 */
	MYGallery gallery;
	Button back;// 返回按钮
	/**
	 * rl6 does not switch tabs; its handler opens PersonalPrimaryPage instead.
	 */
	Button rl1,rl2,rl3,rl4,rl5,rl6;//rl1大赛
									//rl2赛季
									//rl3赛期排行
									//rl4赛段
									//rl5赛段排行
	private LinearLayout ll_refresh;// 刷新
	private LinearLayout ll_home;// 返回首页
	private LinearLayout ll_search;// 搜索功能
	/**
	 * Drop-down menu built in processLogic; its rows call back into onClick, which dismisses it
	 * after each action, and onDestroy dismisses it if it is still open.
	 */
	private PopupWindow pop;// 菜单下拉框
	/**
	 * Container for the current tab; every tab switch calls removeAllViews on it before adding the
	 * newly inflated layout.
	 */
	LinearLayout lmain;
	/**
	 * The three head layouts are null whenever their tab is not showing. The fill methods test
	 * them to decide whether a finished request still has a screen to update.
	 */
	LinearLayout bigSeasonHead;//赛季股神头部
	LinearLayout bigGameHead;
	LinearLayout segmentHead;
	LayoutInflater inflater;
	/**
	 * A null adapter means the next non-empty page creates a new adapter and sets it on the list;
	 * a non-null one means the page is appended. Tab switches null them all so a new list never
	 * receives rows meant for an old one.
	 */
	CommunityBigGameAdapter adapter;
	CommunityBigGamePeriodAdapter seasonPeriodadapter;
	CommunityBigGameSegmentAdapter segmentAdapter;
	CommunityBigGameSegmentPeriodAdapter segmentPeriodAdapter;
	TextView tv_awardtime;
	TextView tv_awardtime_segment;
	ImageView season_imageView;//赛季排行
	ImageView segmentPeriod_imageView1;//赛段排行
	ImageView segmentPeriod_imageView2;
	ImageView segmentPeriod_imageView3;
	Button tv_manage_myweijihua;
	Button tv_create_game;
	TextView tv_saiqi1;//赛季排行
	TextView tv_saiqi2;//赛段总排行
	TextView tv_saiqi3;//赛段排行
	LinearLayout ll_saiqi_title;//赛季排行
	LinearLayout ll_saiqi_bangdan1;//赛段总排行
	LinearLayout ll_saiqi_bangdan2;
	LinearLayout ll_saiqi_bangdan3;
	TextView seasonPtv_title1,seasonPtv_title2,seasonPtv_title3;//赛季标题
	/**
	 * lv_list5 carries a header view added in the rl5 handler, which shifts its row positions by
	 * one relative to its adapter.
	 */
	ListView lv_list1,lv_list5;//列表
	ListView lv_listGameSeason,lv_listSegment;//列表
	/**
	 * Loading overlay of the current tab's layout. showLoading dereferences it without a check, so
	 * every path must assign it from the new layout before calling a fill method.
	 */
	RelativeLayout mRelativeLoading;
	TextView tv_segmentPeriod1,tv1_segmentPeriod,tv2_segmentPeriod,tv3_segmentPeriod;
	TextView tv_segmentPeriod2,tv_segmentPeriod3;
	TextView tv4_segmentPeriod,tv5_segmentPeriod,tv6_segmentPeriod;
	TextView tv7_segmentPeriod,tv8_segmentPeriod,tv9_segmentPeriod;
	CommunityFirstGalleryAdapter firstGalleryAdapter;
	ArrayList<CommunityNews> galleryList;
	ArrayList<News> newsList;
	/**
	 * Same list object the adapter holds, taken from getList after each bind, so item clicks can
	 * look up the BigGame at the clicked position.
	 */
	ArrayList<BigGame> mBigGames;
	int startindex;
	int seasonStartIndex;
	int segmentStartIndex;
	int seasonPeriodStartIndex;
	int segmentPeriodStartIndex;
	/**
	 * count is the 1-based page number sent to getVCompetition; it starts at 1 in onCreate and on
	 * every rebuild of the first tab.
	 */
	int count;//大赛计数
	/**
	 * seasonCount_count is the page number and seasonCount the page size, 20, for
	 * getVCompetitionStatistics.
	 */
	int seasonCount_count;//赛季计数
	int seasonCount;//赛季显示条数
	/**
	 * Page size for getVPlanStageList, set to 20 in the rl5 handler and in refresh.
	 */
	int segmentPeriodCount;//赛段条数
	int segmentPeriodCount_count;//赛段计数
	int segmentCount;//赛段显示条数
	int segmentCount_count;
	/**
	 * Page size for getVCompetitionList, set to 21 when the third tab opens: one row for the
	 * champion header plus twenty for the grid.
	 */
	int seasonPeriodCount;//赛季条数
	/**
	 * Each cc field records the adapter's row count at the last idle scroll of its list; the
	 * scroll listeners overwrite it each time.
	 */
	int cc;//代表适配器data.size()的值
	int ccSeasonCount;//代表适配器季赛数据的值
	int ccSegmentCount;//代表适配器赛段数据的值
	int ccSeasonPeriodCount;//代表适配器季赛期赛数据的值
	int ccSegmentPeriodCount;//代表赛段排行适配器数据的值
	int max;
	int max5;
	/**
	 * Each flag is set in onPreExecute and cleared at the end of onPostExecute; the scroll
	 * listeners check it so a second page request cannot start while one is in flight.
	 */
	boolean isloading=false;
	boolean seasonLoading=false;
	boolean seasonPeriodLoading=false;
	boolean segmentLoading=false;
	boolean segmentPeriodLoading=false;
	TextView tv_gameName,tv_schedule;//赛季信息公告
	TextView tv_gameName_segment,tv_schedule_segment;//赛段信息公告
	TextView tv_gamePersonCount,tv_gamePersonCount_segment;
	CommunityBigGameSeasonAdapter seasonAdapter;
	int seasonPeriodCount_count;//赛季期赛计数
	GridView seasonPeriodList;//赛季期赛
	GridView segmentPeriodList;
	String seasonTotal;
	String segmentTotal;
	/**
	 * Bitmap caches handed to the adapters: iconCache to the season period grid, iconCache2 to
	 * both the gallery and the segment period list. SoftReference values let the VM reclaim the
	 * bitmaps under memory pressure.
	 */
	Map<String, SoftReference<Bitmap>> iconCache;
	Map<String, SoftReference<Bitmap>> iconCache2;
	int sum_saiqi=0;
	int sum=0;
	 /**
	  * Current tab, 1 to 5, matching rl1 to rl5; refresh branches on it to rebuild the same tab.
	  */
	 int category=0;
	 /**
	  * Mirrors of the adapters' lists, refreshed after each bind or append, used by item clicks to
	  * map a grid or list position to a user id.
	  */
	 ArrayList<SeasonList> mSeasonList;
	 ArrayList<SegmentList> mSegmentList;
	/**
	 * Starts on the first tab. Counters and caches are set before findView, and the views are
	 * bound before processLogic, fillData and setListener, because each of those dereferences
	 * views or counters found here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_big_game);
		// category 1 makes refresh rebuild the first tab until another tab is chosen.
		category=1;
		// Assigned before fillData runs, because its first task calls showLoading in onPreExecute.
		mRelativeLoading=(RelativeLayout)findViewById(R.id.loading);
		tv_manage_myweijihua = (Button) findViewById(R.id.tv_bottom_left);
		tv_create_game = (Button) findViewById(R.id.tv_bottom_right_cansai);
		iconCache = new HashMap<String, SoftReference<Bitmap>>();
		iconCache2 = new HashMap<String, SoftReference<Bitmap>>();
		max=150;
		max5=80;
		// Page numbers start at 1. A page size of 20 applies to the season and segment tabs; the
		// other tabs set their own sizes when opened.
		count = 1;
		seasonCount_count=1;
		segmentCount_count=1;
		seasonCount=20;
		segmentPeriodCount_count=1;
		segmentCount=20;
		findView();
		processLogic();
		fillData();
		setListener();
		// The button of the showing tab is disabled so a second click cannot rebuild it; the tab
		// handlers move this disabled state along.
		rl1.setEnabled(false);
		rl2.setEnabled(true);
		rl3.setEnabled(true);
		rl4.setEnabled(true);
		
	}
	 /**
	  * 彈出菜單
	  */
	private void processLogic() {
		View view = getLayoutInflater().inflate(R.layout.menu_other, null);
		// view is the inflated menu layout; its rows are looked up in it, not in the activity
		// layout.
		pop = getMenu(this, view);
		ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		// The three rows all use the activity as listener, and onClick tells them apart by view
		// id.
		ll_refresh.setOnClickListener(this);
		ll_home.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}
	/**
	 * Dismisses the menu popup if it is still showing, so the window is not left attached after
	 * the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}
	
	/**
	 * Binds views of the activity layout for the first tab. rl1 and refresh later rebind gallery,
	 * lv_list1, bigGameHead and mRelativeLoading to a newly inflated copy.
	 */
	private void findView(){
		bigGameHead=(LinearLayout)findViewById(R.id.ll_biggamehead);
		rl1=(Button)findViewById(R.id.rl1game);
		rl2=(Button)findViewById(R.id.rl2game);
		rl3=(Button)findViewById(R.id.rl3game);
		rl4=(Button)findViewById(R.id.rl4game);
		rl5=(Button)findViewById(R.id.rl5game);
		rl6=(Button)findViewById(R.id.rl6game);
		// The first tab starts highlighted, matching category 1 set in onCreate.
		rl1.setBackgroundResource(R.drawable.top_change_buttonpress);
		lmain=(LinearLayout)findViewById(R.id.ll_big_game1);
		inflater=LayoutInflater.from(this);
		back=(Button)findViewById(R.id.bt_manage);
		gallery=(MYGallery)findViewById(R.id.iv_c_gallery);
		lv_list1=(ListView)findViewById(R.id.lv_c_game);
		
	}
	/**
	 * Wires every button and the first tab's list. It is called again after the first tab's layout
	 * is rebuilt, so the new lv_list1 gets its listeners; setOn...Listener keeps one listener per
	 * view, so repeated calls replace rather than stack.
	 */
	private void setListener(){
		tv_manage_myweijihua.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommunityBigGameActivity.this, MyWeijihua.class);
				// Passes category 1 to MyWeijihua as an int extra.
				intent.putExtra("category", 1);
				startActivity(intent);
			}
		});
		tv_create_game.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommunityBigGameActivity.this, CreateCxwjhActivity.class);
					startActivity(intent);
			}
		});
	
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// lv_list1 has no header, so position indexes mBigGames directly; mBigGames is set in
		// fillData when the first page binds.
		lv_list1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(CommunityBigGameActivity.this,CommunityBigGameDetailActivity.class);
				BigGame big=mBigGames.get(position);
		         // The detail screen receives the plan number and creation date of the clicked
		         // row.
		         intent.putExtra("number", big.planno);
		         intent.putExtra("time", big.createddate);
				startActivity(intent);
			}
		});
		lv_list1.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				// Only the idle state triggers loading, so a fling past the end fetches once when
				// it stops, not on every frame.
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					
					// Example: with 20 rows loaded the last index is 19, so coming to rest with
					// row 19 visible and no request running asks for page count+1.
					int positon=view.getLastVisiblePosition();
					// adapter is null until the first non-empty page arrives, so an empty list
					// never pages.
					if(adapter!=null)
					{
						int totalcount=adapter.getCount();
						cc=0;
						cc=totalcount;
						if(positon==totalcount-1&&(isloading==false))
						{
							// count is raised before fillData because doInBackground reads it;
							// fillData lowers it again if the page comes back empty.
							count=count+1;
							fillData();
						}
					}
					
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {


			}

		});
		// Rebuilds the first tab from scratch: clears every adapter so fillData creates new ones,
		// resets the page number and loading flag, and inflates a new layout.
		rl1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				category=1;
				// mRelativeLoading is nulled with the other references and reassigned from the new
				// layout before fillData, which needs it for showLoading.
				mRelativeLoading=null;
				bigSeasonHead=null;
				segmentHead=null;
				seasonAdapter=null;
				seasonPeriodadapter=null;
				segmentAdapter=null;
				segmentPeriodAdapter=null;
				adapter=null;
				// firstGalleryAdapter must be null so the gallery task binds articles to the new
				// gallery instead of skipping it.
				firstGalleryAdapter=null;
				rl1.setEnabled(false);
				rl2.setEnabled(true);
				rl3.setEnabled(true);
				rl4.setEnabled(true);
				rl1.setBackgroundResource(R.drawable.top_change_buttonpress);
				rl2.setBackgroundResource(R.drawable.top_change_button);
				rl3.setBackgroundResource(R.drawable.top_change_button);
				rl4.setBackgroundResource(R.drawable.top_change_button);
				rl5.setBackgroundResource(R.drawable.top_change_button);
				startindex=0;
				count=1;
				cc=0;
				isloading=false;
				// The old views are dropped first. The new layout is bound and wired, and its data
				// requested, before it is added to lmain.
				lmain.removeAllViews();
				View view = inflater.inflate(R.layout.community_big_game_bbb, null);
				mRelativeLoading=(RelativeLayout)view.findViewById(R.id.loading);
				bigGameHead=(LinearLayout)view.findViewById(R.id.ll_biggamehead);
				gallery=(MYGallery)view.findViewById(R.id.iv_c_gallery);
				lv_list1=(ListView)view.findViewById(R.id.lv_c_game);
				// Re-running setListener attaches the item and scroll listeners to the new
				// lv_list1; the other buttons just receive replacement listeners.
				setListener();
				fillData();
				lmain.addView(view);
			}
		});
		rl2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Season tab: a header task fills the notice views while fillDataGameSeason loads
				// the first page of the list.
				category=2;
				mRelativeLoading=null;
				bigGameHead=null;
				segmentHead=null;
				adapter=null;
				seasonPeriodadapter=null;
				segmentAdapter=null;
				segmentPeriodAdapter=null;
				seasonAdapter=null;
				// Only the page number is reset here; seasonLoading keeps its value from any
				// earlier season request.
				seasonCount_count=1;
				rl1.setBackgroundResource(R.drawable.top_change_button);
				rl2.setBackgroundResource(R.drawable.top_change_buttonpress);
				rl3.setBackgroundResource(R.drawable.top_change_button);
				rl4.setBackgroundResource(R.drawable.top_change_button);
				rl5.setBackgroundResource(R.drawable.top_change_button);
				rl1.setEnabled(true);
				rl2.setEnabled(false);
				rl3.setEnabled(true);
				rl4.setEnabled(true);
				lmain.removeAllViews();
				View view = inflater.inflate(R.layout.community_biggame_season_bbb, null);
				mRelativeLoading=(RelativeLayout)view.findViewById(R.id.loading);
				tv_gameName=(TextView)view.findViewById(R.id.tv_rl_12);
				tv_schedule=(TextView)view.findViewById(R.id.tv_rl_22);
				tv_awardtime=(TextView)view.findViewById(R.id.tv_rl_32);
				// Loads the notice shown above the season list. The request is independent of the
				// list paging and writes the three text views bound just above it.
				new AsyncTask<Void, Void, String>() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}

					@Override
					protected void onPostExecute(String result) {
						try {
							// The award time, start and end fields are millisecond timestamps in
							// strings, turned into Dates with Long.parseLong. Anything thrown by
							// the parse or format is caught and printed, leaving the views as
							// inflated.
							JSONObject object = new JSONObject(result)
							.getJSONObject("DuringGameMsg");
							String gameTime=object.getString("awardstime");
							String gameDesc=object.getString("description");
							// Month-day-hour pattern for the award time; start and end below use
							// month and day only, joined with a hyphen.
							SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH时");  
							String time = format.format(new Date(Long.parseLong(gameTime)));
							tv_awardtime.setText(time);
							tv_gameName.setText(gameDesc+"期");
							String t_start=object.getString("start");
							SimpleDateFormat format_yue = new SimpleDateFormat("MM月dd日");
							String time_yue = format_yue.format(new Date(Long.parseLong(t_start)));
							String t_end=object.getString("end");
							SimpleDateFormat format_ri = new SimpleDateFormat("MM月dd日");
						    String time_ri = format_ri.format(new Date(Long.parseLong(t_end)));
							tv_schedule.setText(time_yue+"-"+time_ri);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected String doInBackground(Void... arg0) {
						String content = CommunityServiceImpl.getInstance()
						.getDuringGameMsgVO();
						// An empty string is turned into null so onPostExecute has one failure
						// value, which then fails inside the try block.
						if ("".equals(content) || (content == null)) {
							content = null;
						}
						return content;
					}
                }.execute();
				
				
				// The head is assigned before fillDataGameSeason, whose onPostExecute returns
				// early while it is null.
				bigSeasonHead=(LinearLayout)view.findViewById(R.id.ll_biggame_season_head);
				lv_listGameSeason=(ListView)view.findViewById(R.id.lv_c_game_season);
				fillDataGameSeason();
				lmain.addView(view);
				// The listener is set after the list is added. Its idle-at-last-row rule matches
				// the first tab: with 20 rows the last index 19 requests the next page.
				lv_listGameSeason.setOnScrollListener(new OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						
						switch (scrollState) {
						case OnScrollListener.SCROLL_STATE_IDLE:
							
							int positon=view.getLastVisiblePosition();
							if(seasonAdapter!=null)
							{
								int totalcount=seasonAdapter.getCount();
								ccSeasonCount=0;
								ccSeasonCount=totalcount;
								if(positon==totalcount-1&&(seasonLoading==false))
								{
									seasonCount_count=seasonCount_count+1;
									fillDataGameSeason();
								}
							}
							
							break;
						case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

							break;
						case OnScrollListener.SCROLL_STATE_FLING:
							
							break;
						}

					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {


					}

				});
			}
		});
		rl3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Period tab: the first row of the first page becomes the champion header and the
				// rest fill a grid, with 21 rows requested per page.
				category=3;
				mRelativeLoading=null;
				bigSeasonHead=null;
				bigGameHead=null;
				segmentHead=null;
				seasonAdapter=null;
				segmentAdapter=null;
				segmentPeriodAdapter=null;
				seasonPeriodadapter=null;
			    adapter=null;
				// Resets this tab's counters and clears seasonPeriodLoading, so a request still in
				// flight for an older copy of the tab cannot block the new one.
				seasonPeriodStartIndex=0;
				seasonPeriodCount=21;
				sum_saiqi=0;
				ccSeasonPeriodCount=0;
				seasonPeriodCount_count=1;
				seasonPeriodLoading=false;
				rl3.setBackgroundResource(R.drawable.top_change_buttonpress);
				rl1.setBackgroundResource(R.drawable.top_change_button);
				rl2.setBackgroundResource(R.drawable.top_change_button);
				rl4.setBackgroundResource(R.drawable.top_change_button);
				rl5.setBackgroundResource(R.drawable.top_change_button);
				rl1.setEnabled(true);
				rl2.setEnabled(true);
				rl3.setEnabled(false);
				rl4.setEnabled(true);
				lmain.removeAllViews();
				View view = inflater.inflate(R.layout.community_big_game_period_bbb, null);
				mRelativeLoading=(RelativeLayout)view.findViewById(R.id.loading);
				ll_saiqi_title=(LinearLayout)view.findViewById(R.id.ll_guanjun_saiqi);
				tv_saiqi1=(TextView)view.findViewById(R.id.tv_saiqi1);
				season_imageView=(ImageView)view.findViewById(R.id.iv_niu_img1);
				seasonPtv_title1=(TextView)view.findViewById(R.id.tv_niu1gamep);
				seasonPtv_title2=(TextView)view.findViewById(R.id.tv_niu2gamep);
				seasonPtv_title3=(TextView)view.findViewById(R.id.tv_niu3gamep);
				seasonPeriodList=(GridView)view.findViewById(R.id.gv_game_period);
				// fillSeasonPeriod needs ll_saiqi_title, tv_saiqi1, season_imageView, the title
				// views and seasonPeriodList bound first, since its first page writes to all of
				// them.
				fillSeasonPeriod();
				lmain.addView(view);
			}
		});
		
		rl4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Segment tab: like the season tab, but the notice comes from getSectorMsgVO under
				// key "SectorMsg", and the list from fillDataSegment.
				category=4;
				mRelativeLoading=null;
				bigSeasonHead=null;
				bigGameHead=null;
				seasonAdapter=null;
				adapter=null;
				seasonPeriodadapter=null;
				segmentPeriodAdapter=null;
				segmentAdapter=null;
				// Resets page number, page size and loading flag so the new list starts at page 1
				// with 20 rows.
				segmentStartIndex=0;
				segmentCount=20;
				segmentCount_count=1;
				ccSegmentCount=0;
				segmentLoading=false;
				rl1.setBackgroundResource(R.drawable.top_change_button);
				rl2.setBackgroundResource(R.drawable.top_change_button);
				rl3.setBackgroundResource(R.drawable.top_change_button);
				rl4.setBackgroundResource(R.drawable.top_change_buttonpress);
				rl5.setBackgroundResource(R.drawable.top_change_button);
				rl1.setEnabled(true);
				rl2.setEnabled(true);
				rl3.setEnabled(true);
				rl4.setEnabled(false);
				lmain.removeAllViews();
				View view = inflater.inflate(R.layout.community_big_game_segment_bbb, null);
				tv_gameName_segment=(TextView)view.findViewById(R.id.tv_rl_12segment);
				tv_schedule_segment=(TextView)view.findViewById(R.id.tv_rl_22segment);
				tv_awardtime_segment=(TextView)view.findViewById(R.id.tv_rl_32segment);
				// Fills the segment notice views; it reads "period" rather than "description" for
				// the issue label and formats the same three timestamps.
				new AsyncTask<Void, Void, String>() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}

					@Override
					protected void onPostExecute(String result) {
						try {
							JSONObject object = new JSONObject(result)
							.getJSONObject("SectorMsg");
							String gameTime=object.getString("awardstime");
							String gameDesc=object.getString("period");
							SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH时");  
							String time = format.format(new Date(Long.parseLong(gameTime)));
							tv_awardtime_segment.setText(time);
							tv_gameName_segment.setText(gameDesc+"期");
							String t_start=object.getString("start");
							SimpleDateFormat format_yue = new SimpleDateFormat("MM月dd日");
							String time_yue = format_yue.format(new Date(Long.parseLong(t_start)));
							String t_end=object.getString("end");
							SimpleDateFormat format_ri = new SimpleDateFormat("MM月dd日");
						    String time_ri = format_ri.format(new Date(Long.parseLong(t_end)));
							tv_schedule_segment.setText(time_yue+"-"+time_ri);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected String doInBackground(Void... arg0) {
						String content = CommunityServiceImpl.getInstance().getSectorMsgVO
						();
						if ("".equals(content) || (content == null)) {
							content = null;
						}
						return content;
					}
               }.execute();
				// The overlay is assigned here, after the notice task starts but before
				// fillDataSegment, which calls showLoading in its onPreExecute.
				mRelativeLoading=(RelativeLayout)view.findViewById(R.id.loading);
				segmentHead=(LinearLayout)view.findViewById(R.id.ll_biggame_segment_head);
				lv_listSegment=(ListView)view.findViewById(R.id.lv_c_game_segment);
				fillDataSegment();
				lmain.addView(view);
				lv_listSegment.setOnScrollListener(new OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						
						switch (scrollState) {
						case OnScrollListener.SCROLL_STATE_IDLE:
							
							int positon=view.getLastVisiblePosition();
							if(segmentAdapter!=null)
							{
								int totalcount=segmentAdapter.getCount();
								ccSegmentCount=0;
								ccSegmentCount=totalcount;
								// Example: 20 rows make the last index 19, which requests page
								// segmentCount_count+1 if no segment request is running.
								if(positon==totalcount-1&&(segmentLoading==false))
								{
									segmentCount_count=segmentCount_count+1;
									fillDataSegment();
								}
							}
							
							break;
						case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

							break;
						case OnScrollListener.SCROLL_STATE_FLING:
							
							break;
						}
						
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {


					}

				});
			}
		});
		
		rl5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Segment ranking tab: a header view in the list shows the top three of the first
				// page, and the list shows the rest.
				category=5;
				mRelativeLoading=null;
				bigSeasonHead=null;
				bigGameHead=null;
				segmentHead=null;
				seasonAdapter=null;
				adapter=null;
				seasonPeriodadapter=null;
				segmentAdapter=null;
				segmentPeriodAdapter=null;
				// Resets paging to page 1 with 20 rows and clears segmentPeriodLoading, so the new
				// list can page right away.
				segmentPeriodStartIndex=0;
				segmentPeriodCount=20;
				sum=0;
				segmentPeriodCount_count=1;
				ccSegmentPeriodCount=0;
				segmentPeriodLoading=false;
				rl1.setBackgroundResource(R.drawable.top_change_button);
				rl2.setBackgroundResource(R.drawable.top_change_button);
				rl3.setBackgroundResource(R.drawable.top_change_button);
				rl4.setBackgroundResource(R.drawable.top_change_button);
				rl5.setBackgroundResource(R.drawable.top_change_buttonpress);
				lmain.removeAllViews();
				View view = inflater.inflate(R.layout.community_biggame_segment_period_bbb, null);
				mRelativeLoading=(RelativeLayout)view.findViewById(R.id.loading);
				lv_list5=(ListView)view.findViewById(R.id.gv_game_period_segment);
				// The header is added before any adapter is set on lv_list5, and its views are
				// bound for fillDataSegmentPeriod's first page to fill.
				View viewHead=inflater.inflate(R.layout.community_saiduan_head, null);
				lv_list5.addHeaderView(viewHead);

				tv1_segmentPeriod=(TextView)viewHead.findViewById(R.id.tv_segment11);
				tv2_segmentPeriod=(TextView)viewHead.findViewById(R.id.tv_segment12);
				tv4_segmentPeriod=(TextView)viewHead.findViewById(R.id.tv_segment21);
				tv5_segmentPeriod=(TextView)viewHead.findViewById(R.id.tv_segment22);
				tv7_segmentPeriod=(TextView)viewHead.findViewById(R.id.tv_segment31);
				tv8_segmentPeriod=(TextView)viewHead.findViewById(R.id.tv_segment32);
				ll_saiqi_bangdan1=(LinearLayout)viewHead.findViewById(R.id.ll_saiqi_bangdan1);
				ll_saiqi_bangdan2=(LinearLayout)viewHead.findViewById(R.id.ll_saiqi_bangdan2);
				ll_saiqi_bangdan3=(LinearLayout)viewHead.findViewById(R.id.ll_saiqi_bangdan3);
				segmentPeriod_imageView1=(ImageView)viewHead.findViewById(R.id.iv_segment_period_image1);
				segmentPeriod_imageView2=(ImageView)viewHead.findViewById(R.id.iv_segment_period_image2);
				segmentPeriod_imageView3=(ImageView)viewHead.findViewById(R.id.iv_segment_period_image3);
				// tv_segmentPeriod1 is in the tab layout, not the header, so it is found in view.
				tv_segmentPeriod1=(TextView)view.findViewById(R.id.tv_saiqi1segment);
				fillDataSegmentPeriod();
				lmain.addView(view);
				//显示期号
				new AsyncTask<Void, Void, String>() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}

					@Override
					protected void onPostExecute(String result) {
						try {
							JSONObject object = new JSONObject(result)
							.getJSONObject("SectorMsg");
							String gameDesc=object.getString("period");
							tv_segmentPeriod1.setText(gameDesc+"期");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected String doInBackground(Void... arg0) {
						String content = CommunityServiceImpl.getInstance().getSectorMsgVO
						();
						if ("".equals(content) || (content == null)) {
							content = null;
						}
						return content;
					}
           }.execute();
				lv_list5.setOnScrollListener(new OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						
						switch (scrollState) {
						case OnScrollListener.SCROLL_STATE_IDLE:
							int positon=view.getLastVisiblePosition();
							if(segmentPeriodAdapter!=null)
							{
								int totalcount=segmentPeriodAdapter.getCount();
								ccSegmentPeriodCount=0;
								ccSegmentPeriodCount=totalcount;
								// The header takes list position 0, so the last adapter row sits
								// at position totalcount. Example: 17 rows after the podium end at
								// position 17, and stopping there requests the next page.
								if(positon==totalcount&&(segmentPeriodLoading==false))
								{
									segmentPeriodCount_count=segmentPeriodCount_count+1;
									fillDataSegmentPeriod();
								}
							}
							
							break;
						case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

							break;
						case OnScrollListener.SCROLL_STATE_FLING:
							
							break;
						}
						
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {


					}

				});
				
			}
		});
		
		// Opens PersonalPrimaryPage with a long user_id of 0 instead of a ranked user's id.
		rl6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommunityBigGameActivity.this,
						PersonalPrimaryPage.class);
				intent.putExtra("user_id", 0l);
				startActivity(intent);
			}
		});
	}
	/**
	 * Starts two independent requests for the first tab: one page of contests for lv_list1,
	 * numbered by count, and the article list for the gallery. Neither waits for the other.
	 */
	public void fillData() {
		 
		 new AsyncTask<Void,Void,List<BigGame>>(){
			// The game-tab head that was current when this request started.
			final LinearLayout taskHead = bigGameHead;

			@Override
			protected void onPreExecute() {
				// Sets the overlay and isloading before the worker starts, so a scroll during the
				// request sees isloading and does not page again.
				showLoading();
				isloading=true;
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(List<BigGame> result) {
				// The game tab was rebuilt after this request started; the newer request owns
				// the list, the page number and isloading.
				if(bigGameHead != null && bigGameHead != taskHead)
					return ;
				hideLoading();
				super.onPostExecute(result);
				// A non-empty page either creates the adapter or is appended. Anything else,
				// including a failed request that yields null, shows a toast and rolls count back.
				if(result!=null&&result.size()>0)
				{
					// A null bigGameHead means another tab has replaced the first one; the page is
					// dropped before it can touch lv_list1.
					if(bigGameHead==null)
					{
						return;
					}else{
						bigGameHead.setVisibility(View.VISIBLE);
					}
					if(adapter==null)
					{
						adapter=new CommunityBigGameAdapter(CommunityBigGameActivity.this, result);
						lv_list1.setAdapter(adapter);
						// The adapter's list object is kept as mBigGames for item clicks; the cast
						// relies on getList returning an ArrayList.
						mBigGames=(ArrayList<BigGame>) adapter.getList();
					}
					else{
						adapter.addMoreBigGame(result);
						adapter.notifyDataSetChanged();
						mBigGames=(ArrayList<BigGame>) adapter.getList();
					}
				}
				else {
					// Example: count went from 2 to 3 on scroll and page 3 is empty, so count
					// returns to 2 and the next scroll to the end asks for page 3 again.
					showToast("无记录数据");
					count=count-1;
				}
				isloading=false;
			}

			@Override
			protected List<BigGame> doInBackground(Void... arg0) {
				// count is read on the worker thread, so its value is the one current when the
				// task starts running.
				String content = CommunityServiceImpl.getInstance().getVCompetition(count);
						
				List<BigGame> list = null;
				if ("".equals(content) || (content == null)) {
					content = null;
				} else {
					// Only the array under "VCompetition" is mapped to BigGame objects.
					list = CommunityParser.parserJSON(content, "VCompetition", BigGame.class);
				}

				return list;
			}
			 
		 }.execute();
		 // Runs on every fillData call, including each page of the first tab, but binds only while
		 // firstGalleryAdapter is null, so later results are ignored.
		 new AsyncTask<Void, Void, List<CommunityNews>>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(List<CommunityNews> result) {
					super.onPostExecute(result);
					if (result != null && result.size() > 0) {
						if (firstGalleryAdapter == null) {
							firstGalleryAdapter = new CommunityFirstGalleryAdapter(
									CommunityBigGameActivity.this,
									result,iconCache2);
							gallery.setAdapter(firstGalleryAdapter);
							// Gallery clicks index newsList, which is built below in the same
							// order as the adapter's list, so a position maps to its article.
							gallery.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent,
										View view, int position,
										long id) {
									Intent intent = new Intent();
									intent.setClass(
											CommunityBigGameActivity.this,
											ArticleActivity.class);
									intent.putExtra("news",
											newsList.get(position));
									startActivity(intent);
								}
							});

							galleryList = (ArrayList<CommunityNews>) firstGalleryAdapter
									.getList();
							// Each CommunityNews is copied into a News with the fields
							// ArticleActivity receives through the "news" extra.
							newsList = new ArrayList<News>();
							for (CommunityNews b : galleryList) {
								News mnews = new News();
								mnews.setStock(b.stock);
								mnews.setTitle(b.title);
								mnews.setDatetime(b.articleCreateDate);
								mnews.setSource(b.source);
								mnews.setArticleUrl(b.articleUrl);
								mnews.setAbstracts(b.abstracts);
								newsList.add(mnews);
							}

						}
					} else if (firstGalleryAdapter == null) {
						// With no articles and no gallery built yet, the gallery shows a single
						// loading placeholder. firstGalleryAdapter stays null, so a later fillData
						// can still install the real adapter.
						List<Integer> list = new ArrayList<Integer>();
						list.add(R.drawable.pic_loading);
						MyGalleryAdapter adapter = new MyGalleryAdapter(
								CommunityBigGameActivity.this, list);
						gallery.setAdapter(adapter);
					}
				}

				@Override
				protected List<CommunityNews> doInBackground(Void... params) {
					String content = CommunityServiceImpl.getInstance()
							.getCommunityArticle(0, 1, 8);
					List<CommunityNews> list = null;
					if ("".equals(content) || (content == null)) {
						content = null;
					} else {
						list = CommunityParser.parserJSON(content,
								"ArticlesVo", CommunityNews.class);
					}

					return list;

				}

			}.execute();
	}
	
	/**
	 * Loads one page of season statistics into lv_listGameSeason, using seasonCount_count as page
	 * and seasonCount as size, with the same create-or-append and roll-back-on-empty rules as
	 * fillData.
	 */
	public void fillDataGameSeason() {
		 
		 new AsyncTask<Void,Void,List<GameSeason>>(){

			@Override
			protected void onPreExecute() {
				showLoading();
				seasonLoading=true;
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(List<GameSeason> result) {
				hideLoading();
				super.onPostExecute(result);
				if(result!=null&&result.size()>0)
				{
					// A null bigSeasonHead means the season tab is not showing; the page is
					// discarded and the flag reset below is not reached.
					if(bigSeasonHead==null)
					{
						return;
					}
					else{
						bigSeasonHead.setVisibility(View.VISIBLE);
					}
					if(seasonAdapter==null)
					{
						seasonAdapter=new CommunityBigGameSeasonAdapter(CommunityBigGameActivity.this, result);
						lv_listGameSeason.setAdapter(seasonAdapter);
					}
					else{
						// Later pages are appended to the existing adapter's data, and
						// notifyDataSetChanged redraws the list.
						seasonAdapter.addMoreGameSeasons(result);
						seasonAdapter.notifyDataSetChanged();
					}
				}
				 
				else {
					showToast("无记录数据");
					// An empty or failed page lowers the page number so the next scroll to the end
					// retries the same page.
					seasonCount_count=seasonCount_count-1;
				}
				seasonLoading=false;  
			}

			@Override
			protected List<GameSeason> doInBackground(Void... arg0) {
				List<GameSeason> list=null;
				// Both the page number and the page size are read on the worker thread.
				String content = CommunityServiceImpl.getInstance().getVCompetitionStatistics(seasonCount_count, seasonCount);
				if ("".equals(content) || (content == null)) {
				} else {
					try {
						// The reply wraps the rows: "total" is stored in seasonTotal and the "vs"
						// array is parsed with fastjson. Any JSON error is printed and leaves list
						// null, which counts as an empty page.
						JSONObject object=new JSONObject(content).getJSONObject("TotalCountVCompetitionStatistics");
						String totalCount=object.getString("total");
						seasonTotal=totalCount;
						JSONArray jsonArray=object.getJSONArray("vs");
						String sss=jsonArray.toString();
						list=JSON.parseArray(sss, GameSeason.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				return list;
			}
			 
		 }.execute();
		 
		
	}
	/**
	 * Loads one page of the period ranking. The first page puts row 0 in the champion header and
	 * the rest in the grid; later pages are appended whole.
	 */
	public void fillSeasonPeriod() {
		 
		 new AsyncTask<Void,Void,List<SeasonList>>(){

			@Override
			protected void onPreExecute() {
				showLoading();
				seasonPeriodLoading=true;
				
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(List<SeasonList> result) {
				 hideLoading();
				super.onPostExecute(result);
				if(result!=null&&result.size()>0)
				{
					if(seasonPeriodadapter==null)
					{
						// seasonList is final so the header click listener and the text below can
						// use the champion row after it leaves result.
						final SeasonList seasonList=result.get(0);
						ll_saiqi_title.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(CommunityBigGameActivity.this,PersonalPrimaryPage.class);
								// userid is passed as the user_id extra, the same key the grid's
								// item clicks use.
								intent.putExtra("user_id", seasonList.userid);
								startActivity(intent);
							}
						});
					    
						tv_saiqi1.setText(seasonList.season+"期");
						String path11 = seasonList.getUserurl();
						// Downloads the champion avatar on a worker thread. A null bitmap from a
						// failed download or decode shows the user_icons drawable instead.
						new AsyncTask<Void, Void, Bitmap>() {


							@Override
							protected void onPreExecute() {
								super.onPreExecute();
							}

							@Override
							protected void onPostExecute(Bitmap result) {
								try {
									if (result != null) {

										season_imageView
												.setImageBitmap(result);
									}
									else
										season_imageView
										.setImageResource(R.drawable.user_icons);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							protected Bitmap doInBackground(Void... arg0) {
								Bitmap bitmap;
								URL url;
								try {
									// path11 comes from getUserurl; a malformed or null address
									// throws here and the catch turns it into a null bitmap.
									url = new URL(path11);
									HttpURLConnection conn = (HttpURLConnection) url
											.openConnection();
									InputStream is = conn.getInputStream();
									// The stream and connection are closed in finally, so they are
									// released even if decodeStream throws.
									try {
										bitmap = BitmapFactory.decodeStream(is);
									} finally {
										is.close();
										conn.disconnect();
									}
								} catch (Exception e) {
									e.printStackTrace();
									bitmap = null;
								}

								return bitmap;
							}
						}.execute();

						seasonPtv_title1.setText(seasonList.user);
						seasonPtv_title2.setText("获得"+seasonList.itemvalue+"元");
						// Removing the champion keeps it out of the grid. Example: a first page of
						// 21 rows leaves 20 grid cells after the champion goes to the header.
						result.remove(0);
						seasonPeriodadapter=new CommunityBigGamePeriodAdapter(CommunityBigGameActivity.this, result,iconCache);
						seasonPeriodList.setAdapter(seasonPeriodadapter);
						mSeasonList=(ArrayList<SeasonList>) seasonPeriodadapter.getList();
						// Grid positions index mSeasonList, which excludes the champion because it
						// was removed before the adapter was built.
						seasonPeriodList.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent(CommunityBigGameActivity.this,PersonalPrimaryPage.class);
								intent.putExtra("user_id", mSeasonList.get(position).userid);
								startActivity(intent);
							}
						});
					
					}
					else{
						// Later pages are appended in full with no header row removed, and
						// mSeasonList is refreshed so clicks keep mapping correctly.
						seasonPeriodadapter.addMoreSeasonList(result);
						seasonPeriodadapter.notifyDataSetChanged();
						mSeasonList=(ArrayList<SeasonList>) seasonPeriodadapter.getList();
					}
				}
				 
				else {
					showToast("无记录数据");
					// An empty or failed page rolls seasonPeriodCount_count back so the same page
					// is asked for again.
					seasonPeriodCount_count=seasonPeriodCount_count-1;
				}
				seasonPeriodLoading=false;  
			}

			@Override
			protected List<SeasonList> doInBackground(Void... arg0) {
				// Requests page seasonPeriodCount_count with seasonPeriodCount rows, 21 when the
				// tab opens; rows come from the "VCompetitionList" key.
				String content = CommunityServiceImpl.getInstance().getVCompetitionList(seasonPeriodCount_count, seasonPeriodCount);
						
				List<SeasonList> list = null;
				if ("".equals(content) || (content == null)) {
					content = null;
				} else {
					list = CommunityParser.parserJSON(content, "VCompetitionList", SeasonList.class);
				}

				return list;
			}
			 
		 }.execute();
		 
		
	}
	/**
	 * Loads one page of segment statistics into lv_listSegment, paging on segmentCount_count with
	 * segmentCount rows per page.
	 */
	public void fillDataSegment() {
		 
		 new AsyncTask<Void,Void,List<GameSegment>>(){

			@Override
			protected void onPreExecute() {
				showLoading();
				segmentLoading=true;
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(List<GameSegment> result) {
				hideLoading();
				super.onPostExecute(result);
				if(result!=null&&result.size()>0)
				{
					// A null segmentHead means the segment tab is gone, so the page is dropped
					// before it can touch lv_listSegment.
					if(segmentHead==null)
					{
						return;
					}else{
						segmentHead.setVisibility(View.VISIBLE);
					}
						if(segmentAdapter==null)
						{
							segmentAdapter=new CommunityBigGameSegmentAdapter(CommunityBigGameActivity.this, result);
							lv_listSegment.setAdapter(segmentAdapter);
						}
						else{
							segmentAdapter.addMoreGameSegment(result);
							segmentAdapter.notifyDataSetChanged();
						}
				}
				 
				else {
					showToast("无记录数据");
					// Rolls the page number back on an empty or failed page, as the other tabs do.
					segmentCount_count=segmentCount_count-1;
				}
				segmentLoading=false;
			}

			@Override
			protected List<GameSegment> doInBackground(Void... arg0) {
				List<GameSegment> list=null;
				String content = CommunityServiceImpl.getInstance().getVCompetitionStageStatistical(segmentCount_count, segmentCount);
				if ("".equals(content) || (content == null)) {
				} else {
					try {
						// Same wrapper shape as the season statistics: "total" goes into
						// segmentTotal and the "vs" array is parsed into GameSegment objects, with
						// parse errors leaving list null.
						JSONObject object=new JSONObject(content).getJSONObject("TotalCountVCompetitionStageStatistical");
						String totalCount=object.getString("total");
						segmentTotal=totalCount;
						JSONArray jsonArray=object.getJSONArray("vs");
						String sss=jsonArray.toString();
						list=JSON.parseArray(sss, GameSegment.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return list;
			}
			 
		 }.execute();
	}
	
	/**
	 * Loads one page of segment rankings. The first page fills the three-place header in lv_list5
	 * and the remainder goes to the list; later pages are appended.
	 */
	public void fillDataSegmentPeriod() {
		 
		 new AsyncTask<Void,Void,List<SegmentList>>(){

			@Override
			protected void onPreExecute() {
				showLoading();
				segmentPeriodLoading=true;
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(List<SegmentList> result) {
				hideLoading();
				super.onPostExecute(result);
			
				
				if(result!=null&&result.size()>0)
				{
					if(segmentPeriodAdapter==null)
					{
						// Only the first page fills the podium. It reads indexes 0 to 2, so a
						// first page of one or two, as early in a period, is filled up with empty
						// places. Later pages are appended whole through addMoreSegmentList.
						while(result.size()<3)
							result.add(new SegmentList());
						// The three leaders are final so the podium click listeners can use them;
						// padded entries give their blank fields to the text and avatar tasks.
						final SegmentList segmentList1=result.get(0);
						final SegmentList segmentList2=result.get(1);
						final SegmentList segmentList3=result.get(2);
						// Each place shows a user name and an amount followed by the currency
						// suffix.
						tv1_segmentPeriod.setText(segmentList1.user);
					    tv2_segmentPeriod.setText(segmentList1.itemvalue+"元");
					    tv4_segmentPeriod.setText(segmentList2.user);
					    tv5_segmentPeriod.setText(segmentList2.itemvalue+"元");
					    tv7_segmentPeriod.setText(segmentList3.user);
					    tv8_segmentPeriod.setText(segmentList3.itemvalue+"元");
					    //用户点击事件
					    ll_saiqi_bangdan1.setOnClickListener(new View.OnClickListener() {
					    	@Override
					    	public void onClick(View v) {
					    		Intent intent = new Intent(CommunityBigGameActivity.this,PersonalPrimaryPage.class);
								intent.putExtra("user_id",segmentList1.userid);
								startActivity(intent);
					    	}
						});
					    ll_saiqi_bangdan2.setOnClickListener(new View.OnClickListener() {
					    	@Override
					    	public void onClick(View v) {
					    		Intent intent = new Intent(CommunityBigGameActivity.this,PersonalPrimaryPage.class);
								intent.putExtra("user_id",segmentList2.userid);
								startActivity(intent);
					    	}
					    });
					    ll_saiqi_bangdan3.setOnClickListener(new View.OnClickListener() {
					    	@Override
					    	public void onClick(View v) {
					    		Intent intent = new Intent(CommunityBigGameActivity.this,PersonalPrimaryPage.class);
								intent.putExtra("user_id",segmentList3.userid);
								startActivity(intent);
					    	}
					    });
					    // The three avatar addresses are read before the rows leave result; each
					    // address is downloaded by its own task.
					    String pathSeg1 = segmentList1.getUserurl();
					    String pathSeg2 = segmentList2.getUserurl();
					    String pathSeg3 = segmentList3.getUserurl();
						// Avatar for first place. A failed or unreadable image shows user_icons,
						// as for the other two places.
						new AsyncTask<Void, Void, Bitmap>() {

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
							}

							@Override
							protected void onPostExecute(Bitmap result) {
								try {
									if (result != null) {
										segmentPeriod_imageView1
												.setImageBitmap(result);
									}
									else {
										segmentPeriod_imageView1
												.setImageResource(R.drawable.user_icons);
									}
				
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							protected Bitmap doInBackground(Void... arg0) {
								Bitmap bitmap;
								URL url;
								try {
									// A null or malformed pathSeg1, possible for a padded row,
									// throws here and is caught into a null bitmap.
									url = new URL(pathSeg1);
									HttpURLConnection conn = (HttpURLConnection) url
											.openConnection();
									InputStream is = conn.getInputStream();
									try {
										bitmap = BitmapFactory.decodeStream(is);
									} finally {
										is.close();
										conn.disconnect();
									}
								} catch (Exception e) {
									e.printStackTrace();
									bitmap = null;
								}

								return bitmap;
							}
						}.execute();
						//第二个头像
						new AsyncTask<Void, Void, Bitmap>() {

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
							}

							@Override
							protected void onPostExecute(Bitmap result) {
								try {
									if (result != null) {

										segmentPeriod_imageView2
												.setImageBitmap(result);
										
									}
									else 
										segmentPeriod_imageView2
										.setImageResource(R.drawable.user_icons);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							protected Bitmap doInBackground(Void... arg0) {
								Bitmap bitmap;
								URL url;
								try {
									url = new URL(pathSeg2);
									HttpURLConnection conn = (HttpURLConnection) url
											.openConnection();
									InputStream is = conn.getInputStream();
									try {
										bitmap = BitmapFactory.decodeStream(is);
									} finally {
										is.close();
										conn.disconnect();
									}
								} catch (Exception e) {
									e.printStackTrace();
									bitmap = null;
								}

								return bitmap;
							}
						}.execute();
						//第三个头像
						new AsyncTask<Void, Void, Bitmap>() {

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
							}

							@Override
							protected void onPostExecute(Bitmap result) {
								try {
									if (result != null) {

										segmentPeriod_imageView3
												.setImageBitmap(result);
									}
									else {
										segmentPeriod_imageView3
										.setImageResource(R.drawable.user_icons);
										}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							protected Bitmap doInBackground(Void... arg0) {
								Bitmap bitmap;
								URL url;
								try {
									url = new URL(pathSeg3);
									HttpURLConnection conn = (HttpURLConnection) url
											.openConnection();
									InputStream is = conn.getInputStream();
									try {
										bitmap = BitmapFactory.decodeStream(is);
									} finally {
										is.close();
										conn.disconnect();
									}
								} catch (Exception e) {
									e.printStackTrace();
									bitmap = null;
								}

								return bitmap;
							}
						}.execute();
							// Drops the three podium rows from the front. Example: a first page of
							// 20 leaves 17 list rows; a page of 2 padded to 3 leaves none.
							result.remove(0);
							result.remove(0);
							result.remove(0);
						// Shares iconCache2 with the gallery adapter, so avatars cached by either
						// adapter can be reused by the other.
						segmentPeriodAdapter=new CommunityBigGameSegmentPeriodAdapter(CommunityBigGameActivity.this, result,iconCache2);
						lv_list5.setAdapter(segmentPeriodAdapter);
						mSegmentList=(ArrayList<SegmentList>) segmentPeriodAdapter.getList();
					}
					else{
						// Later pages are appended whole, and mSegmentList is refreshed after the
						// append.
						segmentPeriodAdapter.addMoreSegmentList(result);
						segmentPeriodAdapter.notifyDataSetChanged();
						mSegmentList=(ArrayList<SegmentList>) segmentPeriodAdapter.getList();
					}
				}
				 
				else {
					showToast("无记录数据");
					// An empty or failed page lowers segmentPeriodCount_count so the next scroll
					// to the end retries it.
					segmentPeriodCount_count=segmentPeriodCount_count-1;
				}
				segmentPeriodLoading=false;  
			}

			@Override
			protected List<SegmentList> doInBackground(Void... arg0) {
				// Requests page segmentPeriodCount_count of segmentPeriodCount rows; rows come
				// from the "VPlanStageList" key.
				String content = CommunityServiceImpl.getInstance().getVPlanStageList(segmentPeriodCount_count, segmentPeriodCount);
						
				List<SegmentList> list = null;
				if ("".equals(content) || (content == null)) {
					content = null;
				} else {
					list = CommunityParser.parserJSON(content, "VPlanStageList", SegmentList.class);
				}

				return list;
			}
			 
		 }.execute();
		 
		
	}
	

	/**
	 * Shows the overlay of the current tab, growing it from zero size and full transparency to
	 * normal over one second. It requires mRelativeLoading to be non-null.
	 */
	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
		sa.setDuration(1000);
		// AnimationSet(false) lets the scale and the alpha each keep their own interpolator while
		// running together.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);

	}

	/**
	 * Unlike showLoading it tolerates null, because a result can arrive after a tab switch has
	 * nulled the overlay and before the new one is assigned.
	 */
	public void hideLoading() {
		if (mRelativeLoading != null) {
			mRelativeLoading.setVisibility(View.GONE);

		}
	}
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Handles the three menu rows set up in processLogic; each closes the popup after acting.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_refresh:
			refresh();
			pop.dismiss();
			break;
		case R.id.ll_search:
			Intent intent = new Intent(getApplicationContext(),
					SearchActivity.class);
			startActivity(intent);
			pop.dismiss();
			break;
		case R.id.ll_home:
			Intent intentHome = new Intent(getApplicationContext(),
					MainActivityGroup.class);
			startActivity(intentHome);
			// After starting MainActivityGroup, the static instence is told to show its home view.
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the tab named by category exactly as that tab's button handler would, including
	 * resets, new layout, header tasks and first page, but leaves the buttons' enabled states
	 * unchanged.
	 */
	@Override
	public void refresh() {
		if(category==1)
			{
				category=1;
				mRelativeLoading=null;
				bigSeasonHead=null;
				segmentHead=null;
				seasonAdapter=null;
				seasonPeriodadapter=null;
				segmentAdapter=null;
				segmentPeriodAdapter=null;
				adapter=null;
				firstGalleryAdapter=null;
				rl1.setBackgroundResource(R.drawable.top_change_buttonpress);
				rl2.setBackgroundResource(R.drawable.top_change_button);
				rl3.setBackgroundResource(R.drawable.top_change_button);
				rl4.setBackgroundResource(R.drawable.top_change_button);
				rl5.setBackgroundResource(R.drawable.top_change_button);
				startindex=0;
				count=1;
				cc=0;
				isloading=false;
				lmain.removeAllViews();
				// Same rebuild as the rl1 handler: setListener wires the new lv_list1 and fillData
				// fetches page 1 plus the gallery.
				View view = inflater.inflate(R.layout.community_big_game_bbb, null);
				mRelativeLoading=(RelativeLayout)view.findViewById(R.id.loading);
				bigGameHead=(LinearLayout)view.findViewById(R.id.ll_biggamehead);
				gallery=(MYGallery)view.findViewById(R.id.iv_c_gallery);
				lv_list1=(ListView)view.findViewById(R.id.lv_c_game);
				setListener();
				fillData();
				lmain.addView(view);
			}
			else if(category==2)
			{
				category=2;
				mRelativeLoading=null;
				bigGameHead=null;
				segmentHead=null;
				adapter=null;
				seasonPeriodadapter=null;
				segmentAdapter=null;
				segmentPeriodAdapter=null;
				seasonAdapter=null;
				seasonCount_count=1;
				rl1.setBackgroundResource(R.drawable.top_change_button);
				rl2.setBackgroundResource(R.drawable.top_change_buttonpress);
				rl3.setBackgroundResource(R.drawable.top_change_button);
				rl4.setBackgroundResource(R.drawable.top_change_button);
				rl5.setBackgroundResource(R.drawable.top_change_button);
				lmain.removeAllViews();
				// Rebuilds the season tab; the notice request and the first list page run in
				// parallel.
				View view = inflater.inflate(R.layout.community_biggame_season_bbb, null);
				mRelativeLoading=(RelativeLayout)view.findViewById(R.id.loading);
				tv_gameName=(TextView)view.findViewById(R.id.tv_rl_12);
				tv_schedule=(TextView)view.findViewById(R.id.tv_rl_22);
				tv_awardtime=(TextView)view.findViewById(R.id.tv_rl_32);
				new AsyncTask<Void, Void, String>() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}

					@Override
					protected void onPostExecute(String result) {
						try {
							JSONObject object = new JSONObject(result)
							.getJSONObject("DuringGameMsg");
							String gameTime=object.getString("awardstime");
							String gameDesc=object.getString("description");
							SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH时");  
							String time = format.format(new Date(Long.parseLong(gameTime)));
							tv_awardtime.setText(time);
							tv_gameName.setText(gameDesc+"期");
							String t_start=object.getString("start");
							SimpleDateFormat format_yue = new SimpleDateFormat("MM月dd日");
							String time_yue = format_yue.format(new Date(Long.parseLong(t_start)));
							String t_end=object.getString("end");
							SimpleDateFormat format_ri = new SimpleDateFormat("MM月dd日");
						    String time_ri = format_ri.format(new Date(Long.parseLong(t_end)));
							tv_schedule.setText(time_yue+"-"+time_ri);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected String doInBackground(Void... arg0) {
						String content = CommunityServiceImpl.getInstance()
						.getDuringGameMsgVO();
						if ("".equals(content) || (content == null)) {
							content = null;
						}
						return content;
					}
               }.execute();
				
				
				// bigSeasonHead is assigned before fillDataGameSeason so its first page is not
				// dropped.
				bigSeasonHead=(LinearLayout)view.findViewById(R.id.ll_biggame_season_head);
				lv_listGameSeason=(ListView)view.findViewById(R.id.lv_c_game_season);
				fillDataGameSeason();
				lmain.addView(view);
				lv_listGameSeason.setOnScrollListener(new OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						
						switch (scrollState) {
						case OnScrollListener.SCROLL_STATE_IDLE:
							
							int positon=view.getLastVisiblePosition();
							if(seasonAdapter!=null)
							{
								int totalcount=seasonAdapter.getCount();
								ccSeasonCount=0;
								ccSeasonCount=totalcount;
								if(positon==totalcount-1&&(seasonLoading==false))
								{
									seasonCount_count=seasonCount_count+1;
									fillDataGameSeason();
								}
							}
							
							break;
						case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

							break;
						case OnScrollListener.SCROLL_STATE_FLING:
							
							break;
						}

					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {


					}

				});
			}else if(category==3)
			{
				category=3;
				mRelativeLoading=null;
				bigSeasonHead=null;
				bigGameHead=null;
				segmentHead=null;
				seasonAdapter=null;
				segmentAdapter=null;
				segmentPeriodAdapter=null;
				seasonPeriodadapter=null;
			    adapter=null;
				seasonPeriodStartIndex=0;
				// Restores the 21-row page size, one champion row plus twenty grid rows.
				seasonPeriodCount=21;
				sum_saiqi=0;
				ccSeasonPeriodCount=0;
				seasonPeriodCount_count=1;
				seasonPeriodLoading=false;
				rl3.setBackgroundResource(R.drawable.top_change_buttonpress);
				rl1.setBackgroundResource(R.drawable.top_change_button);
				rl2.setBackgroundResource(R.drawable.top_change_button);
				rl4.setBackgroundResource(R.drawable.top_change_button);
				rl5.setBackgroundResource(R.drawable.top_change_button);
				lmain.removeAllViews();
				View view = inflater.inflate(R.layout.community_big_game_period_bbb, null);
				mRelativeLoading=(RelativeLayout)view.findViewById(R.id.loading);
				ll_saiqi_title=(LinearLayout)view.findViewById(R.id.ll_guanjun_saiqi);
				tv_saiqi1=(TextView)view.findViewById(R.id.tv_saiqi1);
				season_imageView=(ImageView)view.findViewById(R.id.iv_niu_img1);
				seasonPtv_title1=(TextView)view.findViewById(R.id.tv_niu1gamep);
				seasonPtv_title2=(TextView)view.findViewById(R.id.tv_niu2gamep);
				seasonPtv_title3=(TextView)view.findViewById(R.id.tv_niu3gamep);
				seasonPeriodList=(GridView)view.findViewById(R.id.gv_game_period);
				fillSeasonPeriod();
				lmain.addView(view);
			}else if(category==4){
				category=4;
				mRelativeLoading=null;
				bigSeasonHead=null;
				bigGameHead=null;
				seasonAdapter=null;
				adapter=null;
				seasonPeriodadapter=null;
				segmentPeriodAdapter=null;
				segmentAdapter=null;
				segmentStartIndex=0;
				segmentCount=20;
				segmentCount_count=1;
				ccSegmentCount=0;
				segmentLoading=false;
				rl1.setBackgroundResource(R.drawable.top_change_button);
				rl2.setBackgroundResource(R.drawable.top_change_button);
				rl3.setBackgroundResource(R.drawable.top_change_button);
				rl4.setBackgroundResource(R.drawable.top_change_buttonpress);
				rl5.setBackgroundResource(R.drawable.top_change_button);
				lmain.removeAllViews();
				// Rebuilds the segment tab; as in the rl4 handler, the overlay is assigned after
				// the notice task starts and before fillDataSegment.
				View view = inflater.inflate(R.layout.community_big_game_segment_bbb, null);
				tv_gameName_segment=(TextView)view.findViewById(R.id.tv_rl_12segment);
				tv_schedule_segment=(TextView)view.findViewById(R.id.tv_rl_22segment);
				tv_awardtime_segment=(TextView)view.findViewById(R.id.tv_rl_32segment);
				new AsyncTask<Void, Void, String>() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}

					@Override
					protected void onPostExecute(String result) {
						try {
							JSONObject object = new JSONObject(result)
							.getJSONObject("SectorMsg");
							String gameTime=object.getString("awardstime");
							String gameDesc=object.getString("period");
							SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH时");  
							String time = format.format(new Date(Long.parseLong(gameTime)));
							tv_awardtime_segment.setText(time);
							tv_gameName_segment.setText(gameDesc+"期");
							String t_start=object.getString("start");
							SimpleDateFormat format_yue = new SimpleDateFormat("MM月dd日");
							String time_yue = format_yue.format(new Date(Long.parseLong(t_start)));
							String t_end=object.getString("end");
							SimpleDateFormat format_ri = new SimpleDateFormat("MM月dd日");
						    String time_ri = format_ri.format(new Date(Long.parseLong(t_end)));
							tv_schedule_segment.setText(time_yue+"-"+time_ri);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected String doInBackground(Void... arg0) {
						String content = CommunityServiceImpl.getInstance().getSectorMsgVO
						();
						if ("".equals(content) || (content == null)) {
							content = null;
						}
						return content;
					}
           }.execute();
				mRelativeLoading=(RelativeLayout)view.findViewById(R.id.loading);
				segmentHead=(LinearLayout)view.findViewById(R.id.ll_biggame_segment_head);
				lv_listSegment=(ListView)view.findViewById(R.id.lv_c_game_segment);
				fillDataSegment();
				lmain.addView(view);
				lv_listSegment.setOnScrollListener(new OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						
						switch (scrollState) {
						case OnScrollListener.SCROLL_STATE_IDLE:
							
							int positon=view.getLastVisiblePosition();
							if(segmentAdapter!=null)
							{
								int totalcount=segmentAdapter.getCount();
								ccSegmentCount=0;
								ccSegmentCount=totalcount;
								// Example: with 20 rows, stopping with row 19 visible requests the
								// next page unless a segment request is running.
								if(positon==totalcount-1&&(segmentLoading==false))
								{
									segmentCount_count=segmentCount_count+1;
									fillDataSegment();
								}
							}
							
							break;
						case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

							break;
						case OnScrollListener.SCROLL_STATE_FLING:
							
							break;
						}
						
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {


					}

				});
			}
		
			else if(category==5)
				{
					category=5;
					mRelativeLoading=null;
					bigSeasonHead=null;
					bigGameHead=null;
					segmentHead=null;
					seasonAdapter=null;
					adapter=null;
					seasonPeriodadapter=null;
					segmentAdapter=null;
					segmentPeriodAdapter=null;
					segmentPeriodStartIndex=0;
					segmentPeriodCount=20;
					sum=0;
					segmentPeriodCount_count=1;
					ccSegmentPeriodCount=0;
					segmentPeriodLoading=false;
					rl1.setBackgroundResource(R.drawable.top_change_button);
					rl2.setBackgroundResource(R.drawable.top_change_button);
					rl3.setBackgroundResource(R.drawable.top_change_button);
					rl4.setBackgroundResource(R.drawable.top_change_button);
					rl5.setBackgroundResource(R.drawable.top_change_buttonpress);
					lmain.removeAllViews();
					// Rebuilds the segment ranking tab with a new header view, so the first page
					// fills a new podium.
					View view = inflater.inflate(R.layout.community_biggame_segment_period_bbb, null);
					mRelativeLoading=(RelativeLayout)view.findViewById(R.id.loading);
					lv_list5=(ListView)view.findViewById(R.id.gv_game_period_segment);
					View viewHead=inflater.inflate(R.layout.community_saiduan_head, null);
					lv_list5.addHeaderView(viewHead);

					tv1_segmentPeriod=(TextView)viewHead.findViewById(R.id.tv_segment11);
					tv2_segmentPeriod=(TextView)viewHead.findViewById(R.id.tv_segment12);
					tv4_segmentPeriod=(TextView)viewHead.findViewById(R.id.tv_segment21);
					tv5_segmentPeriod=(TextView)viewHead.findViewById(R.id.tv_segment22);
					tv7_segmentPeriod=(TextView)viewHead.findViewById(R.id.tv_segment31);
					tv8_segmentPeriod=(TextView)viewHead.findViewById(R.id.tv_segment32);
					ll_saiqi_bangdan1=(LinearLayout)viewHead.findViewById(R.id.ll_saiqi_bangdan1);
					ll_saiqi_bangdan2=(LinearLayout)viewHead.findViewById(R.id.ll_saiqi_bangdan2);
					ll_saiqi_bangdan3=(LinearLayout)viewHead.findViewById(R.id.ll_saiqi_bangdan3);
					segmentPeriod_imageView1=(ImageView)viewHead.findViewById(R.id.iv_segment_period_image1);
					segmentPeriod_imageView2=(ImageView)viewHead.findViewById(R.id.iv_segment_period_image2);
					segmentPeriod_imageView3=(ImageView)viewHead.findViewById(R.id.iv_segment_period_image3);
					// tv_segmentPeriod1 is looked up in the tab layout, not the header, and is
					// filled by the period task below.
					tv_segmentPeriod1=(TextView)view.findViewById(R.id.tv_saiqi1segment);
					fillDataSegmentPeriod();
					lmain.addView(view);
					//显示期号
					new AsyncTask<Void, Void, String>() {

						@Override
						protected void onPreExecute() {
							super.onPreExecute();
						}

						@Override
						protected void onPostExecute(String result) {
							try {
								JSONObject object = new JSONObject(result)
								.getJSONObject("SectorMsg");
								String gameDesc=object.getString("period");
								tv_segmentPeriod1.setText(gameDesc+"期");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						protected String doInBackground(Void... arg0) {
							String content = CommunityServiceImpl.getInstance().getSectorMsgVO
							();
							if ("".equals(content) || (content == null)) {
								content = null;
							}
							return content;
						}
               }.execute();
					lv_list5.setOnScrollListener(new OnScrollListener() {
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							switch (scrollState) {
							case OnScrollListener.SCROLL_STATE_IDLE:
								int positon=view.getLastVisiblePosition();
								if(segmentPeriodAdapter!=null)
								{
									int totalcount=segmentPeriodAdapter.getCount();
									ccSegmentPeriodCount=0;
									ccSegmentPeriodCount=totalcount;
									// Compared with totalcount, not totalcount-1, because the
									// header occupies list position 0: 17 adapter rows end at
									// position 17.
									if(positon==totalcount&&(segmentPeriodLoading==false))
									{
										segmentPeriodCount_count=segmentPeriodCount_count+1;
										fillDataSegmentPeriod();
									}
								}
								
								break;
							case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

								break;
							case OnScrollListener.SCROLL_STATE_FLING:
								
								break;
							}
							
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {


						}

					});
					
				}
		
		}
	
	
}
