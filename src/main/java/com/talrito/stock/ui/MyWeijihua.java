/*
 * Shows a user's plans in three tabs chosen by category: 1 for cansai, 2 for touzhu and 3 for
 * celue. Each tab has collapsible in-progress and finished sections, and cansai also has rank
 * headers and a paged history list. Every load is an AsyncTask that fetches a string from
 * CommunityServiceImpl in the background and parses it with CommunityParser. On the UI thread it
 * then builds an adapter from the first non-empty result or appends to the existing adapter.
 * onResume, the menu refresh row and configuration changes all go through refresh(), which resets
 * the current tab's adapters and page counters and reloads it.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.BettingDoingMyweijihua;
import com.talrito.stock.bean.BettingPlanList;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.StrategyDoingMyweijihua;
import com.talrito.stock.bean.VCompetitionHistory;
import com.talrito.stock.bean.VCompetitionLegType;
import com.talrito.stock.bean.VCompetitionSeasonType;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.CommunityBigGameHistoryAdapter;
import com.talrito.stock.ui.widget.CommunityWodeweijihuaCanSaiDoingAdapter;
import com.talrito.stock.ui.widget.CommunityWodeweijihuaCanSaiFinishAdapter;
import com.talrito.stock.ui.widget.CommunityWodeweijihuaStrategyDoingAdapter;
import com.talrito.stock.ui.widget.CommunityWodeweijihuaStrategyFinishAdapter;
import com.talrito.stock.ui.widget.CommunityWodeweijihuaTouZhuDoingAdapter;
import com.talrito.stock.ui.widget.CommunityWodeweijihuaTouZhuFinishAdapter;
import com.talrito.stock.ui.widget.HorizontalPager;
import com.talrito.stock.util.CommunityParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的微计划
 * 
 */
public class MyWeijihua extends MenuActivity implements OnClickListener {
	HorizontalPager pager;
	/**
	 * Each of these holds whatever the matching adapter's getList() returned after its last
	 * non-empty load. The item-click listeners index into them by row position, so each stays null
	 * until its list has loaded at least once.
	 */
	ArrayList<BettingDoingMyweijihua> csDoingList;
	ArrayList<BettingDoingMyweijihua> csFinishList;
	ArrayList<BettingDoingMyweijihua> tzDoingList;
	ArrayList<BettingPlanList> tsFinishList;
	ArrayList<StrategyDoingMyweijihua> celueDoingList;
	ArrayList<BettingDoingMyweijihua> celueFinishList;
	// 切换按钮及loading
	RelativeLayout cansai, touzhu, celue, mRelativeLoading, historyRelativeLoading;
	RelativeLayout CanSaiFinishRelativeLoading, StrategyFinishRelativeLoading,touzhuRelativeLoading,touzhuRelativeLoading_doing;
	RelativeLayout CanSaiRelativeLoading_doing,CanSaiRelativeLoading;
	RelativeLayout StrategyRelativeLoading_doing;
	/**
	 * The loading flags are set in onPreExecute and cleared at the end of onPostExecute of the
	 * matching paged loader. While a flag is true, that list's scroll listener requests no further
	 * page, so one bottom-of-list stop cannot start two requests for the same page.
	 */
	boolean touzhufinishLoading = false;
	boolean historyLoading = false,canSaifinishLoading=false,strategyfinishLoading=false;
	/**
	 * These are 1-based page numbers sent with the finished-list requests. A scroll listener
	 * increments one before loading, and an empty or null result decrements it again, so the same
	 * page is asked for next time. Example: at page 3 a bottom scroll sets 4; if nothing comes
	 * back, the counter returns to 3.
	 */
	int touzhufinishCount,dasaifinishCount,strategyfinishCount;
	/**
	 * Each holds the adapter's row count as read at the last idle-scroll check of its list. Only
	 * ccHistoryCount is compared against max.
	 */
	int ccHistoryCount,cctouzhufinishCount,ccdasaifinishCount,ccstrategyfinishCount;
	/**
	 * Set to 150 in onCreate. History paging is refused only once the history adapter holds more
	 * than this many rows.
	 */
	int max;
	int historyCount;
	/** 列表 */
	ListView historyList, TouzhuFinishList, 
			TouzhuDoingList;
	ListView StrategyDoingList,StrategyFinishList,
				CansaiDoingList, CansaiFinishList;

	CommunityWodeweijihuaTouZhuDoingAdapter TouZhuDoingAdapter;
	CommunityWodeweijihuaTouZhuFinishAdapter mTouZhuFinishAdapter;
	CommunityWodeweijihuaStrategyDoingAdapter mStrategyDoingAdapter;
	CommunityWodeweijihuaStrategyFinishAdapter mStrategyFinishAdapter;
	CommunityWodeweijihuaCanSaiDoingAdapter mCanSaiDoingAdapter;
	CommunityWodeweijihuaCanSaiFinishAdapter mCanSaiFinishAdapter;

	/** 赛季、赛段 排名等 */
	TextView tv_Saiqi1, tv_Saiqi2, tv_Saiqi3, tv_Middle_Saiqi1,
			tv_Middle_Saiqi2, tv_SaiDuan1, tv_SaiDuan2, tv_SaiDuan3;
	TextView shouyi1,shouyi2,leiji1,leiji2;
	/**头部可用，冻结，总投注赛币*/
	TextView tv_Touzhu_total,tv_Touzhu_freezing,tv_Touzhu_available;
	/**头部3个layout*/
	LinearLayout s1,s2,s3;
	/** 返回及创建按钮 */
	Button bt_back, bt_create_touzhu, bt_create_game,bt_create_celue;
	/** 比赛历史Adapter */
	CommunityBigGameHistoryAdapter bigGameHistoryAdapter;
	/**菜单栏*/
	private PopupWindow pop;
	private LinearLayout ll_refresh, ll_home, ll_search;
	/**帮助按钮*/
	Button rule;
	/** 我的微计划三个分类，按选中的分类加载数据，默认参赛；以及各折叠栏的展开状态 */
	int category = 1,pager_biggame=2,button_biggame=2,doing_biggame=2,finish_biggame=2,lishi_biggame=2,touzhu_doing=2,touzhu_finish=2,celue_doing=2,celue_finish=2;
	LinearLayout ll_doing_weijihua,ll_finish_weijihua,ll_my_lishisaiji_weijihua,ll_my_weidasai_paiming;
	LinearLayout ll_doing_weijihua_tttt,ll_finish_weijihua_tttt,ll_lishi_ttt;
	LinearLayout ll_doing_touzhu, ll_finish_touzhu, ll_doing_strategy,ll_finish_strategy;
	LinearLayout ll_doing_touzhu_ttt, ll_finish_touzhu_ttt, ll_doing_strategy_ttt,ll_finish_strategy_ttt;
	LinearLayout ll_myHistory;
	int refresh = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No list data is fetched here. onResume follows onCreate and calls refresh(), which does
		// the first load for the chosen category.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myweijihua);
		// A missing "category" extra falls back to 1, the cansai tab.
		category = getIntent().getIntExtra("category", 1);
		max =150;
		historyCount = 1;
		touzhufinishCount = 1;
		dasaifinishCount = 1;
		strategyfinishCount = 1;
		// findView must run before processLogic and setListener, because both attach listeners to
		// views that findView stores in fields.
		findView();
		processLogic();
		setListener();
	}

	/** 填充参赛微计划的数据 */
	public void fillData() {
		// Loads the latest season rank. Only the first parsed element is used, and a null or empty
		// result leaves the header texts as they were.
		new AsyncTask<Void, Void, List<VCompetitionSeasonType>>() {
			protected void onPreExecute() {
				super.onPreExecute();
			}

			/** 后台执行操作 */
			protected List<VCompetitionSeasonType> doInBackground(
					Void... params) {
				String content = CommunityServiceImpl.getInstance().getRecentGameRank();
				// A null or empty response yields null, and onPostExecute treats that the same as
				// an empty list.
				if (content != null && !"".equals(content)) {
					List<VCompetitionSeasonType> list = CommunityParser.parserJSON(content,
							"VCompetitionSeasonType",
							VCompetitionSeasonType.class);
					return list;
				}
				return null;
			}

			/** 处理返回 */
			protected void onPostExecute(
					List<VCompetitionSeasonType> result) {
				super.onPostExecute(result);
				if (result != null && result.size() > 0) {
					VCompetitionSeasonType gameRank = result.get(0);
					tv_Saiqi1.setText("当前赛期 ("+gameRank.name+"期)");
					String totalrank = gameRank.level;
					// Each equals call has the literal as its receiver, so these checks cannot
					// throw on a null level. An empty string and the texts "false" and "null" all
					// count as no rank and show 未排名.
					if(!"".equals(totalrank)&&totalrank!=null&&!"false".equals(totalrank)&&!"null".equals(totalrank)){
						tv_Saiqi2.setText(gameRank.level + "名");
					}
					else{
						tv_Saiqi2.setText("未排名");
					}
					
					//正收益微计划
					String shouyi11 = gameRank.gainProfit;
					// When gainProfit fails the same four checks, shouyi1 is left untouched and
					// keeps its layout default or the text from an earlier load.
					if(!"".equals(shouyi11)&&shouyi11!=null&&!"false".equals(shouyi11)&&!"null".equals(shouyi11)){
						shouyi1.setText("正收益微计划: "+gameRank.gainProfit);
					}
					
					//正收益累计
					String leiji11 = gameRank.sumGainProfit;
					if(!"".equals(leiji11)&&leiji11!=null&&!"false".equals(leiji11)&&!"null".equals(leiji11)){
						leiji1.setText("正收益累计: "+gameRank.sumGainProfit);
					}
				}
			}
		}.execute();
		
		// Loads the current leg rank. It runs separately from the season task above, and neither
		// waits for the other.
		new AsyncTask<Void, Void, List<VCompetitionLegType>>() {
			protected void onPreExecute() {
				super.onPreExecute();
			}

			/** 后台执行操作 */
			protected List<VCompetitionLegType> doInBackground(
					Void... params) {
				String content = CommunityServiceImpl.getInstance().getRecentActivityRank();
				if (content != null && !"".equals(content)) {
					List<VCompetitionLegType> list = CommunityParser.parserJSON(content,
							"VCompetitionLegType",
							VCompetitionLegType.class);
					return list;
				}
				return null;
			}

			/** 处理返回 */
			protected void onPostExecute(List<VCompetitionLegType> result) {
				super.onPostExecute(result);
				if (result != null && result.size() > 0) {
					VCompetitionLegType gamePeroidRank = result.get(0);
					// 赛段一
					tv_SaiDuan1.setText("当前赛段 ("+gamePeroidRank.name+"期)");
					// The leg rank label is set to 未排名 whatever the result contains; the element's
					// level is not read here.
					tv_SaiDuan2.setText("未排名");
					
					//正收益微计划
					String shouyi22 = gamePeroidRank.gainProfit;
					if(!"".equals(shouyi22)&&shouyi22!=null&&!"false".equals(shouyi22)&&!"null".equals(shouyi22)){
						shouyi2.setText("正收益微计划: "+gamePeroidRank.gainProfit);
					}
					
					//正收益累计
					String leiji22 = gamePeroidRank.sumGainProfit;
					if(!"".equals(leiji22)&&leiji22!=null&&!"false".equals(leiji22)&&!"null".equals(leiji22)){
						leiji2.setText("正收益累计: "+gamePeroidRank.sumGainProfit);
					}
				}
			}

		}.execute();
		
		// The history and finished requests read historyCount and dasaifinishCount when they run.
		// Callers reset both counters to 1 before calling fillData, so page 1 is fetched.
		fillHistoryData();
		fillCanSaiDoingData();
		fillCanSaiFinishData();
		// These visibility changes take effect at once, before any result arrives. The doing
		// section opens and the finished and history sections close.
		pager.setVisibility(View.VISIBLE);
		bt_create_game.setVisibility(View.VISIBLE);
		ll_doing_weijihua_tttt.setVisibility(View.VISIBLE);
		ll_finish_weijihua_tttt.setVisibility(View.GONE);
		ll_lishi_ttt.setVisibility(View.GONE);
		
	}

	/** 查找控件 */
	private void findView() {
		// Every view reference is looked up again here. onConfigurationChanged calls
		// setContentView and then this method, so the fields point into the new view hierarchy
		// rather than the discarded one.
		historyRelativeLoading = (RelativeLayout) findViewById(R.id.loadingHistory);
		touzhuRelativeLoading = (RelativeLayout) findViewById(R.id.loading_touzhu);
		touzhuRelativeLoading_doing = (RelativeLayout) findViewById(R.id.loading_touzhu_doing);
		StrategyRelativeLoading_doing = (RelativeLayout) findViewById(R.id.loading_celue_doing);
		CanSaiRelativeLoading_doing = (RelativeLayout) findViewById(R.id.loadingCanSai);
		StrategyFinishRelativeLoading = (RelativeLayout)findViewById(R.id.loading_celue_finish) ;
		CanSaiFinishRelativeLoading = (RelativeLayout) findViewById(R.id.loading_dasai_finish);
		bt_create_touzhu = (Button) findViewById(R.id.bt_myweijihua_create_touzhu);
		bt_create_game = (Button) findViewById(R.id.bt_myweijihua_create_cansai);
		bt_create_celue = (Button) findViewById(R.id.bt_myweijihua_create_celue);
		pager = (HorizontalPager)findViewById(R.id.pager);
		ll_doing_weijihua = (LinearLayout)findViewById(R.id.ll_doing_cansai_wsh);
		ll_doing_weijihua_tttt = (LinearLayout)findViewById(R.id.ll_doing_cansai_wsh_tttt);
		ll_finish_weijihua = (LinearLayout)findViewById(R.id.ll_finish_cansai_wsh);
		ll_finish_weijihua_tttt = (LinearLayout)findViewById(R.id.ll_finish_cansai_wsh_tttt);
		ll_my_lishisaiji_weijihua = (LinearLayout)findViewById(R.id.ll_my_lishisaiji);
		ll_lishi_ttt = (LinearLayout)findViewById(R.id.ll_his_lishi);
		ll_my_weidasai_paiming = (LinearLayout)findViewById(R.id.ll_weidasai_paiming);
		ll_doing_touzhu = (LinearLayout)findViewById(R.id.ll_myweijihua_doing_touzhu_ti);
		ll_doing_touzhu_ttt = (LinearLayout)findViewById(R.id.ll_myweijihua_doing_touzhu_ti_ttt);
		ll_finish_touzhu = (LinearLayout)findViewById(R.id.ll_myweijihua_finish_touzhu_ti);
		ll_finish_touzhu_ttt = (LinearLayout)findViewById(R.id.ll_myweijihua_finish_touzhu_ti_ttt);
		ll_doing_strategy = (LinearLayout)findViewById(R.id.ll_myweijihua_doing_celue_mm);
		ll_doing_strategy_ttt = (LinearLayout)findViewById(R.id.ll_myweijihua_doing_celue_mm_ttt);
		ll_finish_strategy = (LinearLayout)findViewById(R.id.ll_myweijihua_finish_celue_mm);
		ll_finish_strategy_ttt = (LinearLayout)findViewById(R.id.ll_myweijihua_finish_celue_mm_ttt);
		rule =(Button)findViewById(R.id.right);
		shouyi1 = (TextView)findViewById(R.id.tv_me_game_weijihua1);
		leiji1 =(TextView)findViewById(R.id.tv_me_game_leiji1);
		shouyi2 =(TextView)findViewById(R.id.tv_me_game_saiduan1_weijihua_shouyi22);
		leiji2 = (TextView)findViewById(R.id.tv_me_game_saiduan1_leiji22);
		
		bt_back = (Button) findViewById(R.id.back);
		cansai = (RelativeLayout) findViewById(R.id.cansai);
		touzhu = (RelativeLayout) findViewById(R.id.touzhu);
		celue = (RelativeLayout) findViewById(R.id.celue);
		tv_Touzhu_total = (TextView) findViewById(R.id.tv_touzhu_weijihua_t1);
		tv_Touzhu_freezing = (TextView) findViewById(R.id.tv_touzhu_weijihua_t2);
		tv_Touzhu_available = (TextView) findViewById(R.id.tv_touzhu_weijihua_t3);
		s1 = (LinearLayout) findViewById(R.id.s1);
		s2 = (LinearLayout) findViewById(R.id.s2);
		s3 = (LinearLayout) findViewById(R.id.s3);
		// The cansai tab starts drawn as selected whatever the category. refresh() restyles the
		// tabs once onResume runs.
		cansai.setBackgroundResource(R.drawable.wdwjh_selected_01);
		// The three tab views are routed to this activity's onClick(View). The other buttons get
		// their own listeners in setListener.
		cansai.setOnClickListener(this);
		touzhu.setOnClickListener(this);
		celue.setOnClickListener(this);
		ll_myHistory = (LinearLayout) findViewById(R.id.ll_my_history);
		historyList = (ListView) findViewById(R.id.lv_game_history);
		TouzhuFinishList = (ListView) findViewById(R.id.lv_wodeweijihua_touzhu2);// 投注已完成
		TouzhuDoingList = (ListView) findViewById(R.id.lv_wodeweijihua_touzhu_doing);// 投注进行中
		StrategyDoingList = (ListView) findViewById(R.id.lv_wodeweijihua_celue_doing);// 策略正在进行中
		StrategyFinishList = (ListView) findViewById(R.id.lv_wodeweijihua_celue_finish);// 策略已完成
		CansaiDoingList = (ListView) findViewById(R.id.lv_myweijihua_dasai_doing);// 参赛正在进行中
		CansaiFinishList = (ListView) findViewById(R.id.lv_myweijihua_dasai_finish);// 参赛已完成
		tv_Saiqi1 = (TextView) findViewById(R.id.tv_me_game_saiqi1);
		tv_Saiqi2 = (TextView) findViewById(R.id.tv_me_game_paiming1);
		tv_SaiDuan1 = (TextView) findViewById(R.id.tv_me_game_saiduan1);
		tv_SaiDuan2 = (TextView) findViewById(R.id.tv_me_game_saiduan1_paiming);
	}

	private void processLogic() {
		// 右上角菜单栏
		View view = getLayoutInflater().inflate(R.layout.menu_other, null);
		// The inflated menu_other view is handed to getMenu, and the refresh, home and search rows
		// inside it are looked up on that view rather than on the activity layout.
		pop = this.getMenu(this, view);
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
		// pop is assigned in processLogic during onCreate, so it is non-null by the time the
		// activity is destroyed.
		if (pop.isShowing()) pop.dismiss();
	}

	public void setListener() {
		// setListener runs again on every refresh and tab switch. Each set...Listener call
		// replaces the view's previous listener, so repeated calls do not stack handlers.
		rule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fetches news with fixed arguments and opens the first item in ArticleActivity.
				// Progress is shown before the request and hidden after it. A null or empty result
				// only hides the progress.
				AsyncTask<Void,Void,ArrayList<News>> task = new AsyncTask<Void,Void,ArrayList<News>>(){
					@Override
					protected ArrayList<News> doInBackground(Void... params) {
						return ServiceLocater.getService(IStockService.class).getNews(11 ,0,20);
					}
					@Override
					protected void onPostExecute(ArrayList<News> result) {
						dismissProgress();
						if( result != null && result.size() >0 ){
							Intent i= new Intent();
							i.setClass(MyWeijihua.this, ArticleActivity.class);
							i.putExtra("news", result.get(0));
							startActivity(i);
						}
						super.onPostExecute(result);
					}
					@Override
					protected void onPreExecute() {
						showProgress();
						super.onPreExecute();
					}
				};
				task.execute();
			}
		});
		/**---------------------------正在进行中-----------------------------*/
		//参赛微计划
		ll_doing_weijihua.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the in-progress cansai header closes the finished and history sections
				// and resets their flags to 2, so the three cansai sections act as an accordion
				// with at most one of them open.
				pager.setVisibility(View.VISIBLE);
				bt_create_game.setVisibility(View.VISIBLE);
				ll_finish_weijihua_tttt.setVisibility(View.GONE);
				ll_lishi_ttt.setVisibility(View.GONE);
				pager_biggame = 2;
				button_biggame = 2;
				finish_biggame = 2;
				lishi_biggame = 2;
				// Trace: the flag starts at 2, so the first tap shows the section and sets the
				// flag to 1. The second tap hides it and sets the flag back to 2.
				if(doing_biggame==1){
					ll_doing_weijihua_tttt.setVisibility(View.GONE);
				}
				if(doing_biggame ==2){
					ll_doing_weijihua_tttt.setVisibility(View.VISIBLE);
				}
				if(doing_biggame==1){
					doing_biggame = 2;
				}else{
					doing_biggame = 1;
				}
			}
		});
		//投注微计划
		ll_doing_touzhu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The touzhu in-progress header toggles only against the touzhu finished section,
				// which it closes and resets to 2 so that section's next tap opens it.
				ll_finish_touzhu_ttt.setVisibility(View.GONE);
				touzhu_finish = 2;
				if(touzhu_doing==1){
					ll_doing_touzhu_ttt.setVisibility(View.GONE);
				}
				if(touzhu_doing ==2){
					ll_doing_touzhu_ttt.setVisibility(View.VISIBLE);
				}
				if(touzhu_doing==1){
					touzhu_doing = 2;
				}else{
					touzhu_doing = 1;
				}
			}
		});
		//策略微计划
		ll_doing_strategy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This works like the touzhu toggle above, but for the celue in-progress and
				// finished pair.
				ll_finish_strategy_ttt.setVisibility(View.GONE);
				celue_finish = 2;
				if(celue_doing==1){
					ll_doing_strategy_ttt.setVisibility(View.GONE);
				}
				if(celue_doing ==2){
					ll_doing_strategy_ttt.setVisibility(View.VISIBLE);
				}
				if(celue_doing==1){
					celue_doing = 2;
				}else{
					celue_doing = 1;
				}
			}
		});
		
		/**---------------------------已完成-----------------------------*/
		//参赛微计划
		ll_finish_weijihua.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The finished cansai header closes the in-progress and history sections and then
				// toggles itself, using the same 1/2 scheme.
				pager.setVisibility(View.VISIBLE);
				bt_create_game.setVisibility(View.VISIBLE);
				ll_doing_weijihua_tttt.setVisibility(View.GONE);
				ll_lishi_ttt.setVisibility(View.GONE);
				pager_biggame = 2;
				button_biggame = 2;
				doing_biggame = 2;
				lishi_biggame = 2;
				if(finish_biggame==1){
					ll_finish_weijihua_tttt.setVisibility(View.GONE);
				}
				if(finish_biggame ==2){
					ll_finish_weijihua_tttt.setVisibility(View.VISIBLE);
				}
				if(finish_biggame==1){
					finish_biggame = 2;
				}else{
					finish_biggame = 1;
				}
			}
		});
		//投注微计划
		ll_finish_touzhu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_doing_touzhu_ttt.setVisibility(View.GONE);
				touzhu_doing = 2;
				if(touzhu_finish==1){
					ll_finish_touzhu_ttt.setVisibility(View.GONE);
				}
				if(touzhu_finish ==2){
					ll_finish_touzhu_ttt.setVisibility(View.VISIBLE);
				}
				if(touzhu_finish==1){
					touzhu_finish = 2;
				}else{
					touzhu_finish = 1;
				}
			}
		});
		//策略微计划
		ll_finish_strategy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_doing_strategy_ttt.setVisibility(View.GONE);
				celue_doing = 2;
				if(celue_finish==1){
					ll_finish_strategy_ttt.setVisibility(View.GONE);
				}
				if(celue_finish ==2){
					ll_finish_strategy_ttt.setVisibility(View.VISIBLE);
				}
				if(celue_finish==1){
					celue_finish = 2;
				}else{
					celue_finish = 1;
				}
			}
		});
		//历史赛季微计划
		ll_my_lishisaiji_weijihua.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The history header closes both other cansai sections before toggling its own.
				pager.setVisibility(View.VISIBLE);
				bt_create_game.setVisibility(View.VISIBLE);
				ll_doing_weijihua_tttt.setVisibility(View.GONE);
				ll_finish_weijihua_tttt.setVisibility(View.GONE);
				pager_biggame = 2;
				button_biggame = 2;
				doing_biggame = 2;
				finish_biggame = 2;
				if(lishi_biggame==1){
					ll_lishi_ttt.setVisibility(View.GONE);
				}
				if(lishi_biggame ==2){
					ll_lishi_ttt.setVisibility(View.VISIBLE);
				}
				if(lishi_biggame==1){
					lishi_biggame = 2;
				}else{
					lishi_biggame = 1;
				}
			}
		});
		
		CansaiDoingList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyWeijihua.this,
						WeijihuaTradeActivity.class);
				// csDoingList is the list taken from mCanSaiDoingAdapter after its last load, so
				// the row position selects the plan whose vplan_no is passed on with type "13".
				intent.putExtra("vplan_id", csDoingList.get(position).vplan_no);
				intent.putExtra("vplan_type", "13");
				startActivity(intent);

			}

		});
		CansaiFinishList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyWeijihua.this,
						CommunityBigGameDetailActivity.class);
				BettingDoingMyweijihua big = csFinishList.get(position);
				String vplanno = big.vplan_no;
				// substring(4) drops the first four characters of vplan_no, so "XXXX0012" becomes
				// "0012". A vplan_no shorter than four characters throws
				// StringIndexOutOfBoundsException here.
				String number = vplanno.substring(4);
				intent.putExtra("number", number);
				intent.putExtra("time", big.create_time);
				startActivity(intent);
			}
		});
		// 投注微计划
		TouzhuDoingList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyWeijihua.this,
						WeijihuaTradeActivity.class);
				// Touzhu in-progress rows open the same trade screen with type "13", reading
				// vplan_no from tzDoingList.
				intent.putExtra("vplan_id",
						tzDoingList.get(position).vplan_no);
				intent.putExtra("vplan_type", "13");
				startActivity(intent);
			}

		});
		TouzhuFinishList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyWeijihua.this,
						CommunityBettingDetailActivity.class);
				BettingPlanList big = tsFinishList.get(position);
				String vplanno = big.vplan_no;
				// This trims the first four characters in the same way as the finished cansai
				// rows, but opens CommunityBettingDetailActivity.
				String number = vplanno.substring(4);
				intent.putExtra("number", number);
				intent.putExtra("time", big.create_time);
				startActivity(intent);
			}
		});
		// 策略
		StrategyDoingList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyWeijihua.this,
						WeijihuaTradeActivity.class);
				// Strategy rows carry the plan number in planno rather than vplan_no and are
				// opened with type "15".
				intent.putExtra("vplan_id", celueDoingList
						.get(position).planno);
				intent.putExtra("vplan_type", "15");
				startActivity(intent);

			}

		});
		StrategyFinishList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyWeijihua.this,
						CommunityStrategyDetailActivity.class);
				BettingDoingMyweijihua s = celueFinishList.get(position);
				String vplanno = s.vplan_no;
				String number = vplanno.substring(4);
				intent.putExtra("number", number);
				intent.putExtra("time", s.create_time);
				// Unlike the other finished lists, this one also passes the plan's description
				// under "reason".
				intent.putExtra("reason", s.description);
				startActivity(intent);
			}
		});
		/**--------------------------底部创建按钮--------------------*/
		bt_create_touzhu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three create buttons each start their own creation screen. When the user
				// returns, onResume calls refresh() and the current tab reloads from page 1.
				Intent in = new Intent(MyWeijihua.this,
						CreateTzwjhActivity.class);
				startActivity(in);
			}
		});
		bt_create_game.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyWeijihua.this,
						CreateCxwjhActivity.class));
			}
		});
		bt_create_celue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyWeijihua.this,
						CreateClwjhActivity.class));
			}
		});
		/**
		 * 返回
		 */
		bt_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 列表滑到底部时自动加载下一页数据
		 */

		// 比赛历史
		historyList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE: // 当屏幕停止滚动时
					// The check runs only once scrolling stops. If the last visible index equals
					// count - 1, the final row is on screen. Example: with 20 rows and last
					// visible index 19, page historyCount + 1 is requested.
					int positon = view.getLastVisiblePosition();
					// A null adapter means no history page has arrived since the last reset. In
					// that state scrolling never asks for more.
					if(bigGameHistoryAdapter!=null){
						int totalcount = bigGameHistoryAdapter.getCount();
						ccHistoryCount = 0;
						ccHistoryCount = totalcount;
						if (positon == totalcount - 1) {//滑到最低部
							// The comparison is strict. At exactly 150 rows another page still
							// loads, and from 151 rows on only the toast appears.
							if(ccHistoryCount>max){//数据已经加载到最大条目
								showToast("数据已经加载到最大条目");
							}else{
								// The page counter is incremented only when no history request is
								// in flight, and fillHistoryData sets historyLoading before its
								// request starts.
								if(!historyLoading){//当前没有加载数据的时候才可以接着加载
									historyCount = historyCount + 1;
									fillHistoryData();						
								}			
							}
						}
					}
					
					break;
				case OnScrollListener.SCROLL_STATE_FLING: // 当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 由于用户的操作，屏幕产生滚动状态
					break;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		// 参赛已完成
		CansaiFinishList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE: // 当屏幕停止滚动时
					int positon = view.getLastVisiblePosition();
					if(mCanSaiFinishAdapter!=null){
						int totalcount = mCanSaiFinishAdapter.getCount();
						ccdasaifinishCount = 0;
						ccdasaifinishCount = totalcount;
						// Unlike history, finished cansai paging has no row cap. It stops only
						// when the loading flag is set or the adapter is null.
						if (positon == totalcount - 1&& !canSaifinishLoading) {//滑到最低部，并且当前参赛已完成没有加载数据
								dasaifinishCount = dasaifinishCount + 1;
								fillCanSaiFinishData();
						}
					}
					break;
				case OnScrollListener.SCROLL_STATE_FLING: // 当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 由于用户的操作，屏幕产生滚动状态
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		StrategyFinishList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE: // 当屏幕停止滚动时
					int positon = view.getLastVisiblePosition();
					if(mStrategyFinishAdapter!=null){
						int totalcount = mStrategyFinishAdapter.getCount();
						ccstrategyfinishCount = 0;
						ccstrategyfinishCount = totalcount;
						// Finished celue paging follows the same rule: the last row must be
						// visible, no request may be in flight and there is no row cap.
						if (positon == totalcount - 1&& !strategyfinishLoading) {//滑到最低部，并且当前策略完成没有加载数据
								strategyfinishCount = strategyfinishCount + 1;
								fillStrategyFinishData();
						}
					}
					break;
				case OnScrollListener.SCROLL_STATE_FLING: // 当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 由于用户的操作，屏幕产生滚动状态
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		TouzhuFinishList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE: // 当屏幕停止滚动时
					int positon = view.getLastVisiblePosition();
					if(mTouZhuFinishAdapter!=null){
						int totalcount = mTouZhuFinishAdapter.getCount();
						cctouzhufinishCount = 0;
						cctouzhufinishCount = totalcount;
						// Finished touzhu paging works the same way, advancing touzhufinishCount
						// before fillTouzhuFinishData reads it in the background.
						if (positon == totalcount - 1&& !touzhufinishLoading) {//滑到最低部，并且当前投注已完成没有加载数据
								touzhufinishCount = touzhufinishCount + 1;
								fillTouzhuFinishData();
						}
					}					
					break;
				case OnScrollListener.SCROLL_STATE_FLING: // 当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 由于用户的操作，屏幕产生滚动状态
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_refresh:
			// Reloads whichever tab category currently selects, then closes the popup menu.
			refresh();
			pop.dismiss();
			break;
		case R.id.ll_search:
			Intent i = new Intent(getApplicationContext(),SearchActivity.class);
			startActivity(i);
			pop.dismiss();
			break;
		case R.id.ll_home:
			startActivity(new Intent(getApplicationContext(), MainActivityGroup.class));
			// This relies on MainActivityGroup.instence already being set when the home row is
			// tapped.
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		case R.id.cansai:
			s1.setVisibility(View.VISIBLE);
			ll_myHistory.setVisibility(View.VISIBLE);
			// Nulling every adapter makes the next non-empty result build a fresh adapter and
			// replace the list contents instead of appending to rows from the previous category.
			// bigGameHistoryAdapter is cleared as well, so the page-1 history result replaces
			// the rows already shown.
			mCanSaiDoingAdapter = null;
			mCanSaiFinishAdapter = null;
			mTouZhuFinishAdapter = null;
			TouZhuDoingAdapter = null;
			mStrategyDoingAdapter = null;
			mStrategyFinishAdapter = null;
			bigGameHistoryAdapter = null;
			historyCount = 1;
			touzhufinishCount = 1;
			dasaifinishCount = 1;
			strategyfinishCount = 1;
			category = 1;
			// fillData starts its requests at once, using the page counters just reset above.
			fillData();
			setListener();
			s2.setVisibility(View.GONE);
			s3.setVisibility(View.GONE);
			// The touzhu header s2 is hidden on this tab, so its currency texts are blanked to
			// "--". A later switch back then shows placeholders until fillTouZhuData returns.
			tv_Touzhu_total.setText("--");
			tv_Touzhu_freezing
					.setText("--");
			tv_Touzhu_available.setText("--");
			
			cansai.setBackgroundResource(R.drawable.wdwjh_selected_01);
			touzhu.setBackgroundResource(R.drawable.wdwjh_up_02);
			// Disabling the selected tab means a second tap cannot reload the same category. The
			// celue view is never disabled here, so it stays tappable from the cansai tab.
			cansai.setEnabled(false);
			touzhu.setEnabled(true);
			pager.setVisibility(View.VISIBLE);
			bt_create_game.setVisibility(View.VISIBLE);
			ll_doing_weijihua_tttt.setVisibility(View.VISIBLE);
			ll_finish_weijihua_tttt.setVisibility(View.GONE);
			ll_lishi_ttt.setVisibility(View.GONE);
			break;
		case R.id.touzhu:
			ll_myHistory.setVisibility(View.GONE);
			s1.setVisibility(View.GONE);
			s2.setVisibility(View.VISIBLE);
			s3.setVisibility(View.GONE);
			mCanSaiDoingAdapter = null;
			mCanSaiFinishAdapter = null;
			mTouZhuFinishAdapter = null;
			TouZhuDoingAdapter = null;
			mStrategyDoingAdapter = null;
			mStrategyFinishAdapter = null;
			historyCount = 1;
			touzhufinishCount = 1;
			dasaifinishCount = 1;
			strategyfinishCount = 1;
			category = 2;
			// The three header TextViews are looked up again before fillTouZhuData writes to them,
			// so the fields are valid even if they were null.
			tv_Touzhu_total = (TextView) findViewById(R.id.tv_touzhu_weijihua_t1);
			tv_Touzhu_freezing = (TextView) findViewById(R.id.tv_touzhu_weijihua_t2);
			tv_Touzhu_available = (TextView) findViewById(R.id.tv_touzhu_weijihua_t3);
			// This tab loads the currency header, the in-progress list and page 1 of the finished
			// list, all as independent tasks.
			fillTouZhuData();
			fillTouzhuDoingData();
			fillTouzhuFinishData();
			setListener();
			
			cansai.setBackgroundResource(R.drawable.wdwjh_up_01);
			touzhu.setBackgroundResource(R.drawable.wdwjh_selected_02);
			ll_doing_touzhu_ttt.setVisibility(View.VISIBLE);
			ll_finish_touzhu_ttt.setVisibility(View.GONE);
			cansai.setEnabled(true);
			touzhu.setEnabled(false);
			break;
		case R.id.celue:
			ll_myHistory.setVisibility(View.GONE);
			s1.setVisibility(View.GONE);
			s2.setVisibility(View.GONE);
			s3.setVisibility(View.VISIBLE);
			mCanSaiDoingAdapter = null;
			mCanSaiFinishAdapter = null;
			mTouZhuFinishAdapter = null;
			TouZhuDoingAdapter = null;
			mStrategyDoingAdapter = null;
			mStrategyFinishAdapter = null;
			bigGameHistoryAdapter = null;
			historyCount = 1;
			touzhufinishCount = 1;
			dasaifinishCount = 1;
			strategyfinishCount = 1;
			// category is updated before the loads start, so a refresh() triggered later reloads
			// the celue tab.
			category = 3;
			tv_Touzhu_total = (TextView) findViewById(R.id.tv_touzhu_weijihua_t1);
			tv_Touzhu_freezing = (TextView) findViewById(R.id.tv_touzhu_weijihua_t2);
			tv_Touzhu_available = (TextView) findViewById(R.id.tv_touzhu_weijihua_t3);
			
			tv_Touzhu_total.setText("--");
			tv_Touzhu_freezing
					.setText("--");
			tv_Touzhu_available.setText("--");
			
			cansai.setBackgroundResource(R.drawable.wdwjh_up_01);
			touzhu.setBackgroundResource(R.drawable.wdwjh_up_02);
			fillStrategyDoingData();
			fillStrategyFinishData();
			ll_doing_strategy_ttt.setVisibility(View.VISIBLE);
			ll_finish_strategy_ttt.setVisibility(View.GONE);
			cansai.setEnabled(true);
			// cansai and touzhu are both re-enabled. The celue view's enabled state is never
			// changed anywhere in this class.
			touzhu.setEnabled(true);
			break;
		default:
			break;
		}
	}

	// 自动根据状态来判断加载本Activity的资源文件
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// setContentView replaces the whole view hierarchy. Every field set by findView and every
		// listener must therefore be bound again, which both orientation branches do in the same
		// order.
		setContentView(R.layout.myweijihua);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			findView();
			// The current category is reloaded from page 1 into the new lists.
			refresh();
			setListener();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			findView();
			refresh();
			setListener();
		}
	}
	
	//显示loading
	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
		// Fades from transparent and scales from zero to full size together over 1000 ms.
		// AnimationSet(false) lets each child keep its own interpolator.
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0f, 1.0f, 0f, 1.0f);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
	}

	public void hideLoading() {
		// The null guard lets callers hide this view even when the reference was never assigned.
		if (mRelativeLoading != null) {
			mRelativeLoading.setVisibility(View.GONE);
		}
	}
	//显示历史赛季的loading
	public void showHistoryLoading() {
		// This is the same grow-and-fade animation, applied to the history list's loading view.
		historyRelativeLoading.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0f, 1.0f, 0f, 1.0f);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		historyRelativeLoading.setAnimation(set);
		historyRelativeLoading.startAnimation(set);
	}

	public void hideHistoryLoading() {
		if (historyRelativeLoading != null) {
			historyRelativeLoading.setVisibility(View.GONE);
		}
	}
	
	/**已完成参赛微计划的loading*/
	public void showBigGameFinishLoading() {
		// Shown while a finished cansai page is loading. fillCanSaiFinishData hides it again in
		// onPostExecute, whatever the result.
		CanSaiFinishRelativeLoading.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0f, 1.0f, 0f, 1.0f);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		CanSaiFinishRelativeLoading.setAnimation(set);
		CanSaiFinishRelativeLoading.startAnimation(set);
	}

	public void hideBigGameFinishLoading() {
		if (CanSaiFinishRelativeLoading != null) {
			CanSaiFinishRelativeLoading.setVisibility(View.GONE);
		}
	}
	
	/**投注微计划已经完成的loading*/
	public void showTouzhuLoading() {
		// Shown while a finished touzhu page is loading, and hidden by fillTouzhuFinishData when
		// the request finishes.
		touzhuRelativeLoading.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0f, 1.0f, 0f, 1.0f);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);

		set.addAnimation(sa);
		set.addAnimation(aa);
		touzhuRelativeLoading.setAnimation(set);
		touzhuRelativeLoading.startAnimation(set);
	}

	public void hideTouzhuLoading() {
		if (touzhuRelativeLoading != null) {
			touzhuRelativeLoading.setVisibility(View.GONE);
		}
	}
	
	/**参赛微计划正在进行的loading*/
	public void showCanSaiLoading_Doing() {
		// Shown while the in-progress cansai list loads. This list has no loading flag, so only
		// this view signals the request.
		CanSaiRelativeLoading_doing.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0f, 1.0f, 0f, 1.0f);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		CanSaiRelativeLoading_doing.setAnimation(set);
		CanSaiRelativeLoading_doing.startAnimation(set);
	}

	public void hideCanSaiLoading_Doing() {
		if (CanSaiRelativeLoading_doing != null) {
			CanSaiRelativeLoading_doing.setVisibility(View.GONE);
		}
	}
	
	/**投注微计划正在进行的loading*/
	public void showTouzhuLoading_Doing() {
		// Shown while the in-progress touzhu list loads, and hidden in that task's onPostExecute.
		touzhuRelativeLoading_doing.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0f, 1.0f, 0f, 1.0f);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		touzhuRelativeLoading_doing.setAnimation(set);
		touzhuRelativeLoading_doing.startAnimation(set);
	}

	public void hideTouzhuLoading_Doing() {
		if (touzhuRelativeLoading_doing != null) {
			touzhuRelativeLoading_doing.setVisibility(View.GONE);
		}
	}
	
	/**策略微计划正在进行的loading*/
	public void showStrategyLoading_Doing() {
		// Shown while the in-progress celue list loads, and hidden in that task's onPostExecute.
		StrategyRelativeLoading_doing.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0f, 1.0f, 0f, 1.0f);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		StrategyRelativeLoading_doing.setAnimation(set);
		StrategyRelativeLoading_doing.startAnimation(set);
	}

	public void hideStrategyLoading_Doing() {
		if (StrategyRelativeLoading_doing != null) {
			StrategyRelativeLoading_doing.setVisibility(View.GONE);
		}
	}
	
	/**策略微计划已完成的loading*/
	public void showStrategyFinishLoading() {
		// Shown while a finished celue page loads, and hidden before the result is examined.
		StrategyFinishRelativeLoading.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0f, 1.0f, 0f, 1.0f);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		StrategyFinishRelativeLoading.setAnimation(set);
		StrategyFinishRelativeLoading.startAnimation(set);
	}

	public void hideStrategyFinishLoading() {
		if (StrategyFinishRelativeLoading != null) {
			StrategyFinishRelativeLoading.setVisibility(View.GONE);
		}
	}
	
	public void showToast(String text){
		// Used by the history scroll listener when the history list has passed max rows.
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	//请求大赛历史数据
	public void fillHistoryData() {
		// Requests history page historyCount. The first non-empty result builds the adapter, and
		// later pages are appended to it.
		new AsyncTask<Void, Void, List<VCompetitionHistory>>() {
			@Override
			protected void onPreExecute() {
				showHistoryLoading();
				// Set on the UI thread before the background request starts, so a scroll stop that
				// comes during the request sees it at once.
				historyLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<VCompetitionHistory> result) {
				hideHistoryLoading();
				super.onPostExecute(result);
				if (result != null && result.size() > 0) {
					if(bigGameHistoryAdapter ==null){
						bigGameHistoryAdapter = new CommunityBigGameHistoryAdapter(MyWeijihua.this, result);
						historyList.setAdapter(bigGameHistoryAdapter);
					}
					else{
						bigGameHistoryAdapter.addMoreGameHistorys(result);
						bigGameHistoryAdapter.notifyDataSetChanged();
					}	
				}else{
					// An empty or null page undoes the scroll listener's increment. If page 1
					// itself is empty, the counter drops to 0, but with no adapter no scroll
					// request follows until a reset sets it back to 1.
					historyCount = historyCount-1;
				}
				historyLoading = false;
			}

			@Override
			protected List<VCompetitionHistory> doInBackground(Void... params) {
				// historyCount is read on the background thread when the task runs, so it uses the
				// value the caller set just before execute().
				String content = CommunityServiceImpl.getInstance().getVCompetitionHistory(historyCount);
				if (content != null && !"".equals(content)) {
					List<VCompetitionHistory> list = CommunityParser.parserJSON(content,
							"VCompetitionHistory", VCompetitionHistory.class);
					return list;
				}
				return null;
			}
		}.execute();
	}
	
	/**填充参赛微计划正在进行中的数据*/
	public void fillCanSaiDoingData() {
		// The in-progress cansai list is not paged and has no loading flag. Each call fetches the
		// full list, which is appended if an adapter already exists.
		new AsyncTask<Void, Void, List<BettingDoingMyweijihua>>() {
			@Override
			protected void onPreExecute() {
				showCanSaiLoading_Doing();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<BettingDoingMyweijihua> result) {
				hideCanSaiLoading_Doing();
				super.onPostExecute(result);
				if (result != null && result.size() > 0) {
					if(mCanSaiDoingAdapter ==null){
						mCanSaiDoingAdapter = new CommunityWodeweijihuaCanSaiDoingAdapter(MyWeijihua.this, result);
						CansaiDoingList.setAdapter(mCanSaiDoingAdapter);
						// csDoingList is reassigned after every change so that item clicks index
						// the list the adapter currently reports.
						csDoingList = (ArrayList<BettingDoingMyweijihua>)mCanSaiDoingAdapter.getList();
					}
					else{
						mCanSaiDoingAdapter.addMoreBettingCanSaiDoing(result);
						mCanSaiDoingAdapter.notifyDataSetChanged();
						csDoingList = (ArrayList<BettingDoingMyweijihua>)mCanSaiDoingAdapter.getList();
					}	
				}
			}

			@Override
			protected List<BettingDoingMyweijihua> doInBackground(
					Void... params) {
				String content = CommunityServiceImpl.getInstance().getJXZDCanSaiWeiJiHuaList(null);
				if (content != null && !"".equals(content)) {
					List<BettingDoingMyweijihua> list = CommunityParser.parserJSON(
							content, "JXZDCanSaiWeiJiHuaVo",
							BettingDoingMyweijihua.class);
					return list;
				}
				return null;
			}
		}.execute();
	}
	
	/**填充参赛微计划已经完成的数据*/
	public void fillCanSaiFinishData(){
		new AsyncTask<Void, Void, List<BettingDoingMyweijihua>>() {
			@Override
			protected void onPreExecute() {
				showBigGameFinishLoading();
				canSaifinishLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<BettingDoingMyweijihua> result) {
				hideBigGameFinishLoading();
				super.onPostExecute(result);
				// A non-empty page either creates the adapter or is appended to it. An empty one
				// rolls dasaifinishCount back by one.
				if (result != null && result.size() > 0) {
					if(mCanSaiFinishAdapter ==null){
						mCanSaiFinishAdapter = new CommunityWodeweijihuaCanSaiFinishAdapter(MyWeijihua.this, result);
						CansaiFinishList.setAdapter(mCanSaiFinishAdapter);
						csFinishList = (ArrayList<BettingDoingMyweijihua>)mCanSaiFinishAdapter.getList();
					}
					else{
						mCanSaiFinishAdapter.addMoreBettingCanSaiFinish(result);
						mCanSaiFinishAdapter.notifyDataSetChanged();
						csFinishList = (ArrayList<BettingDoingMyweijihua>)mCanSaiFinishAdapter.getList();
					}	
				}else{
					dasaifinishCount = dasaifinishCount-1;
				}
				canSaifinishLoading= false;
			}

			@Override
			protected List<BettingDoingMyweijihua> doInBackground(
					Void... params) {
				// The finished cansai list is fetched by page number and parsed under the
				// "BettingPlanList" key.
				String content = CommunityServiceImpl.getInstance().getYJSDCanSaiWeiJiHuaList(null,dasaifinishCount);
				if (content != null && !"".equals(content)) {
					List<BettingDoingMyweijihua> list = CommunityParser.parserJSON(
							content, "BettingPlanList",
							BettingDoingMyweijihua.class);
					return list;
				}
				return null;
			}
		}.execute();
	}
	
	/**填充投注已经完成的数据*/
	public void fillTouzhuFinishData(){
		new AsyncTask<Void, Void, List<BettingPlanList>>() {

			@Override
			protected void onPreExecute() {
				showTouzhuLoading();
				touzhufinishLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<BettingPlanList> result) {
				hideTouzhuLoading();
				super.onPostExecute(result);
				// Only this list stores BettingPlanList elements, which matches the type of
				// tsFinishList used by its item clicks.
				if (result != null && result.size() > 0) {
					if(mTouZhuFinishAdapter ==null){
						mTouZhuFinishAdapter = new CommunityWodeweijihuaTouZhuFinishAdapter(MyWeijihua.this, result);
						TouzhuFinishList.setAdapter(mTouZhuFinishAdapter);
						tsFinishList = (ArrayList<BettingPlanList>)mTouZhuFinishAdapter.getList();
					}
					else{
						mTouZhuFinishAdapter.addMoreBettingWFinish(result);
						mTouZhuFinishAdapter.notifyDataSetChanged();
						tsFinishList = (ArrayList<BettingPlanList>)mTouZhuFinishAdapter.getList();
					}	
				}else{
					// An empty page undoes the increment from TouzhuFinishList's scroll listener,
					// so the next bottom scroll asks for the same page again.
					touzhufinishCount = touzhufinishCount-1;
				}
				touzhufinishLoading= false;
			}

			@Override
			protected List<BettingPlanList> doInBackground(Void... params) {					
				String content = CommunityServiceImpl.getInstance().getfinishBettingPlanList(null, touzhufinishCount);
				if (content != null && !"".equals(content)) {
					List<BettingPlanList> list = CommunityParser.parserJSON(
							content, "BettingPlanList", BettingPlanList.class);
					return list;
				}
				return null;
			}
		}.execute();
	}
	
	/**填充投注微计划正在进行的数据*/
	public void fillTouzhuDoingData(){
		// The in-progress touzhu list is fetched unpaged and parsed under "BettingPlanList" into
		// BettingDoingMyweijihua elements.
		new AsyncTask<Void, Void, List<BettingDoingMyweijihua>>() {
			@Override
			protected void onPreExecute() {
				showTouzhuLoading_Doing();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<BettingDoingMyweijihua> result) {
				hideTouzhuLoading_Doing();
				super.onPostExecute(result);
				if (result != null && result.size() > 0) {
					if(TouZhuDoingAdapter ==null){
						TouZhuDoingAdapter = new CommunityWodeweijihuaTouZhuDoingAdapter(MyWeijihua.this, result);
						TouzhuDoingList.setAdapter(TouZhuDoingAdapter);
						tzDoingList = (ArrayList<BettingDoingMyweijihua>)TouZhuDoingAdapter.getList();
					}
					else{
						TouZhuDoingAdapter.addMoreBettingWDoing(result);
						TouZhuDoingAdapter.notifyDataSetChanged();
						tzDoingList = (ArrayList<BettingDoingMyweijihua>)TouZhuDoingAdapter.getList();
					}	
				}
			}

			@Override
			protected List<BettingDoingMyweijihua> doInBackground(
					Void... params) {
				String content = CommunityServiceImpl.getInstance().getdoingBettingPlanList(null);
				if (content != null && !"".equals(content)) {
					List<BettingDoingMyweijihua> list = CommunityParser.parserJSON(
							content, "BettingPlanList",
							BettingDoingMyweijihua.class);
					return list;
				}
				return null;
			}
		}.execute();
	}
	
	/**填充策略微计划正在进行的数据*/
	public void fillStrategyDoingData(){
		// The in-progress celue list is parsed under "VStrategyPlan" into StrategyDoingMyweijihua.
		// Its planno field feeds the item-click intent.
		new AsyncTask<Void, Void, List<StrategyDoingMyweijihua>>() {
			@Override
			protected void onPreExecute() {
				showStrategyLoading_Doing();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<StrategyDoingMyweijihua> result) {
				hideStrategyLoading_Doing();
				super.onPostExecute(result);
				if (result != null && result.size() > 0) {
					if(mStrategyDoingAdapter ==null){
						mStrategyDoingAdapter = new CommunityWodeweijihuaStrategyDoingAdapter(MyWeijihua.this, result);
						StrategyDoingList.setAdapter(mStrategyDoingAdapter);
						celueDoingList = (ArrayList<StrategyDoingMyweijihua>)mStrategyDoingAdapter.getList();
					}
					else{
						mStrategyDoingAdapter.addMoreWDoingStrategy(result);
						mStrategyDoingAdapter.notifyDataSetChanged();
						celueDoingList = (ArrayList<StrategyDoingMyweijihua>)mStrategyDoingAdapter.getList();
					}	
				}
			}

			@Override
			protected List<StrategyDoingMyweijihua> doInBackground(
					Void... params) {
				String content = CommunityServiceImpl.getInstance().getdoingStatusVStrategyPlan(null);
				if (content != null && !"".equals(content)) {
					List<StrategyDoingMyweijihua> list = CommunityParser.parserJSON(
							content, "VStrategyPlan",
							StrategyDoingMyweijihua.class);
					return list;
				}
				return null;
			}
		}.execute();
	}
	
	/**填充策略微计划已完成的数据*/
	public void fillStrategyFinishData(){
		// Paged like the other finished lists, with strategyfinishLoading guarding
		// StrategyFinishList's scroll listener.
		new AsyncTask<Void, Void, List<BettingDoingMyweijihua>>() {
			@Override
			protected void onPreExecute() {
				showStrategyFinishLoading();
				strategyfinishLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<BettingDoingMyweijihua> result) {
				hideStrategyFinishLoading();
				super.onPostExecute(result);
				if (result != null && result.size() > 0) {
					if(mStrategyFinishAdapter ==null){
						mStrategyFinishAdapter = new CommunityWodeweijihuaStrategyFinishAdapter(MyWeijihua.this, result);
						StrategyFinishList.setAdapter(mStrategyFinishAdapter);
						celueFinishList = (ArrayList<BettingDoingMyweijihua>)mStrategyFinishAdapter.getList();
					}
					else{
						mStrategyFinishAdapter.addMoreStrategyFinish(result);
						mStrategyFinishAdapter.notifyDataSetChanged();
						celueFinishList = (ArrayList<BettingDoingMyweijihua>)mStrategyFinishAdapter.getList();
					}	
				}else{
					// As with the other paged lists, an empty result rolls the page number back,
					// so page 1 empty leaves the counter at 0.
					strategyfinishCount = strategyfinishCount-1;
				}
				strategyfinishLoading = false;
			}

			@Override
			protected List<BettingDoingMyweijihua> doInBackground(Void... params) {
				String content = CommunityServiceImpl.getInstance().getfinishStatusVStrategyPlan(null,strategyfinishCount);
				if (content != null && !"".equals(content)) {
					List<BettingDoingMyweijihua> list = CommunityParser.parserJSON(
							content, "BettingPlanList",BettingDoingMyweijihua.class);
					return list;
				}
				return null;
			}
		}.execute();
	}
	
	/**填充投注微计划头部数据*/
	public void fillTouZhuData() {
		// Fills the touzhu header from the "MyVCurrency" object, adding the 枚 suffix to each
		// value.
		new AsyncTask<Void, Void, String>() {
			protected void onPreExecute() {
				super.onPreExecute();
			}		
			protected String doInBackground(Void... params) {
				String content = CommunityServiceImpl.getInstance().getMyVCurrency();
				// A null or empty response becomes null, and onPostExecute then skips parsing and
				// leaves the header as it was.
				if (content == null || "".equals(content)) {
					content = null;
				}
				return content;
			}
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null && !"".equals(result)) {
					JSONObject json2;
					try {
						json2 = new JSONObject(result);
						JSONObject mset = json2.getJSONObject("MyVCurrency");
						// All three getString calls run before any setText. If one key is missing,
						// JSONException is thrown and caught, and none of the three texts changes.
						String sVail = mset.getString("availability");//可用投注币	
						String sFreeing = mset.getString("freezing");//冻结投注币
						String sTotal = mset.getString("VCurrencytotal");//总共投注币	
						tv_Touzhu_total.setText(sTotal+"枚");
						tv_Touzhu_freezing.setText(sFreeing+"枚");
						tv_Touzhu_available.setText(sVail+"枚");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();
	}
	
	@Override
	protected void onResume() {
		// refresh runs before super.onResume. It runs after onCreate and again each time the user
		// returns from a trade, detail or create screen, so the current tab reloads from page 1
		// every time.
		refresh();
		super.onResume();
	}
	
	private void refresh(){
		// Branch 1 repeats the cansai tab switch: it nulls all adapters, resets counters, calls
		// fillData and blanks the touzhu header.
		if(category==1){
			category = 1;
			s1.setVisibility(View.VISIBLE);
			ll_myHistory.setVisibility(View.VISIBLE);
			mCanSaiDoingAdapter = null;
			mCanSaiFinishAdapter = null;
			mTouZhuFinishAdapter = null;
			TouZhuDoingAdapter = null;
			mStrategyDoingAdapter = null;
			mStrategyFinishAdapter = null;
			bigGameHistoryAdapter = null;
			historyCount = 1;
			touzhufinishCount = 1;
			dasaifinishCount = 1;
			strategyfinishCount = 1;
			category = 1;
			fillData();
			setListener();
			s2.setVisibility(View.GONE);
			s3.setVisibility(View.GONE);
			// The header TextViews may not be bound yet. If any is null, all three are looked up
			// before being blanked, so setText never runs on a null field.
			if(tv_Touzhu_total!=null&&tv_Touzhu_freezing!=null&&tv_Touzhu_available!=null){
				tv_Touzhu_total.setText("--");
				tv_Touzhu_freezing
						.setText("--");
				tv_Touzhu_available.setText("--");
			}else{
				tv_Touzhu_total = (TextView) findViewById(R.id.tv_touzhu_weijihua_t1);
				tv_Touzhu_freezing = (TextView) findViewById(R.id.tv_touzhu_weijihua_t2);
				tv_Touzhu_available = (TextView) findViewById(R.id.tv_touzhu_weijihua_t3);
				tv_Touzhu_total.setText("--");
				tv_Touzhu_freezing
						.setText("--");
				tv_Touzhu_available.setText("--");
			}
			cansai.setBackgroundResource(R.drawable.wdwjh_selected_01);
			touzhu.setBackgroundResource(R.drawable.wdwjh_up_02);
			cansai.setEnabled(false);
			touzhu.setEnabled(true);
			pager.setVisibility(View.VISIBLE);
			bt_create_game.setVisibility(View.VISIBLE);
			ll_doing_weijihua_tttt.setVisibility(View.VISIBLE);
			ll_finish_weijihua_tttt.setVisibility(View.GONE);
			ll_lishi_ttt.setVisibility(View.GONE);
		}
		else if(category==2){
			// Branch 2 looks up the header views first because fillTouZhuData writes to them when
			// its result arrives.
			category = 2;
			tv_Touzhu_total = (TextView) findViewById(R.id.tv_touzhu_weijihua_t1);
			tv_Touzhu_freezing = (TextView) findViewById(R.id.tv_touzhu_weijihua_t2);
			tv_Touzhu_available = (TextView) findViewById(R.id.tv_touzhu_weijihua_t3);
			ll_myHistory.setVisibility(View.GONE);
			s1.setVisibility(View.GONE);
			s2.setVisibility(View.VISIBLE);
			s3.setVisibility(View.GONE);
			mCanSaiDoingAdapter = null;
			mCanSaiFinishAdapter = null;
			mTouZhuFinishAdapter = null;
			TouZhuDoingAdapter = null;
			mStrategyDoingAdapter = null;
			mStrategyFinishAdapter = null;
			// Nulling bigGameHistoryAdapter here means that returning to cansai later rebuilds
			// history from page 1 instead of appending to it.
			bigGameHistoryAdapter = null;
			historyCount = 1;
			touzhufinishCount = 1;
			dasaifinishCount = 1;
			strategyfinishCount = 1;
			fillTouZhuData();
			fillTouzhuDoingData();
			fillTouzhuFinishData();
			setListener();			
			cansai.setBackgroundResource(R.drawable.wdwjh_up_01);
			touzhu.setBackgroundResource(R.drawable.wdwjh_selected_02);
			ll_doing_touzhu_ttt.setVisibility(View.VISIBLE);
			ll_finish_touzhu_ttt.setVisibility(View.GONE);
			cansai.setEnabled(true);
			touzhu.setEnabled(false);
		}else{
			// Any category other than 1 or 2 is normalised to 3 here, so later refreshes stay on
			// the celue tab.
			category = 3;
			ll_myHistory.setVisibility(View.GONE);
			s1.setVisibility(View.GONE);
			s2.setVisibility(View.GONE);
			s3.setVisibility(View.VISIBLE);
			mCanSaiDoingAdapter = null;
			mCanSaiFinishAdapter = null;
			mTouZhuFinishAdapter = null;
			TouZhuDoingAdapter = null;
			mStrategyDoingAdapter = null;
			mStrategyFinishAdapter = null;
			bigGameHistoryAdapter = null;
			historyCount = 1;
			touzhufinishCount = 1;
			dasaifinishCount = 1;
			strategyfinishCount = 1;
			tv_Touzhu_total = (TextView) findViewById(R.id.tv_touzhu_weijihua_t1);
			tv_Touzhu_freezing = (TextView) findViewById(R.id.tv_touzhu_weijihua_t2);
			tv_Touzhu_available = (TextView) findViewById(R.id.tv_touzhu_weijihua_t3);
			
			tv_Touzhu_total.setText("--");
			tv_Touzhu_freezing
					.setText("--");
			tv_Touzhu_available.setText("--");
			cansai.setBackgroundResource(R.drawable.wdwjh_up_01);
			touzhu.setBackgroundResource(R.drawable.wdwjh_up_02);
			// Only the celue lists are requested; the touzhu header stays at "--" and no history
			// is fetched.
			fillStrategyDoingData();
			fillStrategyFinishData();
			ll_doing_strategy_ttt.setVisibility(View.VISIBLE);
			ll_finish_strategy_ttt.setVisibility(View.GONE);
			cansai.setEnabled(true);
			touzhu.setEnabled(true);
		}
	}
}
