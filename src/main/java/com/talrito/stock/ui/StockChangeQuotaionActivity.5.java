package com.talrito.stock.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.talrito.stock.R;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.ReportBean;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.TradeDetail;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.ChangeStockGeGuXinWenController;
import com.talrito.stock.controller.ChangeStockGongGaoController;
import com.talrito.stock.controller.ChangeStockPanKouController;
import com.talrito.stock.controller.ChangeStockReportController;
import com.talrito.stock.controller.StockController;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.MyChangeStockListView;
import com.talrito.stock.ui.widget.NewsAndBulletinAdapter;
import com.talrito.stock.ui.widget.ReportAdapter;
import com.talrito.stock.ui.widget.SQDetailAdapter;
import com.talrito.stock.ui.widget.XialaScrollView;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;
import java.io.Serializable;
import java.util.ArrayList;

// Builds the quotation tabs: the trading-detail view, the report list, the news list and
// the announcement list, with their refresh and load-state handling.
public class StockChangeQuotaionActivity extends MenuActivity {
	LayoutInflater inflater;
	ChangeStockPanKouController cspk;
	private StockController sc;
	LinearLayout ll_fenshichengjiaomingxi;
	RelativeLayout pro3;
	private TextView close;
	private Stock stock;
	private TextView tv;
	ChangeStockReportController cs_report;
	ChangeStockGeGuXinWenController cs_geguxinwen;
	ChangeStockGongGaoController cs_gonggao;
	boolean isXiala=false;
	boolean arefresh=false;
	MyChangeStockListView sq_detailList;
	String quotation_status;
	RelativeLayout cl_title;
	private NSharedPreferences sp;
	private RelativeLayout rl_progress_report;
	private  TextView tv_click_news;
	private LinearLayout ll_click_news;
	XialaScrollView sview_scrollview;
	/**
	 * Builds the trading-detail tab and starts loading its data. The list starts empty and is
	 * filled only when cspk reports completion.
	 */
	public View getChangeFirstView(){
		View first_view = inflater.inflate(R.layout.change_stock_primarypage, null);
		pro3 = (RelativeLayout) first_view.findViewById(R.id.layout_progress3);	
		final LinearLayout ll_fenshi_title=(LinearLayout) first_view.findViewById(R.id.ll_fenshichengjiao_title);
	    ll_fenshichengjiaomingxi = (LinearLayout) first_view.findViewById(R.id.ll_fenshichengjiaomingxi);
	    TextView tv_click = (TextView) first_view.findViewById(R.id.tv_click_chengjiaodetail);
	    cl_title = (RelativeLayout) first_view.findViewById(R.id.chengjiao_title);
		sq_detailList = (MyChangeStockListView) first_view.findViewById(R.id.change_sqdetail_listview);
		// When Tools.isNT() holds, the whole detail section stays hidden, though the quotation
		// update still starts below.
		if (Tools.isNT()) {
			ll_fenshichengjiaomingxi.setVisibility(View.GONE);
			tv_click.setVisibility(View.GONE);
			cl_title.setVisibility(View.GONE);
			sq_detailList.setVisibility(View.GONE);
		}

		// The preference defaults to "1", so continuous updating is on unless "fresh_status" holds
		// another value.
		quotation_status = sp.get("fresh_status", "1");
		// Continuous updates start only when Tools.isTime() holds and the status is "1". Every
		// other case gets a single refresh.
		if (Tools.isTime()) {
			if ("1".equals(quotation_status)) {
				sc.startUpdate();
			} else {
				sc.refresh();
			}
		}else {
			
			sc.refresh();
		}
		   
		   ArrayList<TradeDetail> t=new  ArrayList<TradeDetail>();
		  // stock.close is passed again with every new data set, so the adapter always formats
		  // rows against the current close.
		  final   SQDetailAdapter adapter  =new  SQDetailAdapter(this, t, stock.close);
		   sq_detailList.setAdapter(adapter);
		   
		   
		   tv_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the container after asking for a refresh removes any error view left by
				// a failed load.
				cspk.refresh();
				ll_fenshichengjiaomingxi.removeAllViews();
			}
		});
	
	cspk.setOnUpdateListener(new AbstractController.OnUpdateListener(){

		@Override
		public void onCompleted(int tag, Object obj) {
			// A null result counts as a failed load. The error view offers a retry and the list
			// keeps its last rows.
			if(obj!=null){
			ll_fenshichengjiaomingxi.setVisibility(View.GONE);
			pro3.setVisibility(View.GONE);
			adapter.setData((ArrayList<TradeDetail>) obj, stock.close);
			adapter.notifyDataSetChanged();
			ll_fenshi_title.setVisibility(View.VISIBLE);
			// Either a pull-down or arefresh scrolls back to the top once, and both flags are
			// cleared so later loads keep the position.
			if(isXiala||arefresh){
				sview_scrollview.smoothScrollTo(0, 0);
				isXiala=false;
				arefresh=false;
			}
			}else{
				pro3.setVisibility(View.GONE);
				ll_fenshichengjiaomingxi.setVisibility(View.VISIBLE);
			View view=inflater.inflate(R.layout.changestock_load_error2, null);
			TextView tv=(TextView) view.findViewById(R.id.tv_load_stock_error);
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cspk.refresh();
					// Each failure adds a fresh error view, so the retry empties the container to
					// keep these views from stacking.
					ll_fenshichengjiaomingxi.removeAllViews();
				}
			});
			ll_fenshichengjiaomingxi.addView(view);
			// On failure only a pending pull-down scrolls to the top. arefresh stays set until a
			// later successful load.
			if(isXiala){
				sview_scrollview.smoothScrollTo(0, 0);
				isXiala=false;
			}
			}
		}

		@Override
		public void onStart() {
			pro3.setVisibility(View.VISIBLE);
		}
	});
		return first_view;
	}
	
	private LinearLayout ll_report_empty;

	private ReportAdapter reportAdapter = null;
	private ArrayList<ReportBean> reportList = null;
	/**
	 * Builds the report tab. Each call resets paging to the first 20 rows and drops the old
	 * adapter, so the first result binds a new adapter to this tab's list.
	 */
	public View getReport() {
		cs_report.start = 0;
		cs_report.limit = 20;
		// initFirst is shared by the report, news and announcement tabs: 0 means nothing shown
		// yet, 1 means the first page was just bound, 2 means the one scroll-to-top is done.
		initFirst = 0;
		if (reportAdapter != null) {
			reportAdapter = null;
		}
		reportList = new ArrayList<ReportBean>();
		View view = View.inflate(this, R.layout.change_report, null);
		ll_report_empty = (LinearLayout) view
				.findViewById(R.id.ll_report_empty);
		rl_progress_report = (RelativeLayout) view
				.findViewById(R.id.rl_progress_report);
		final LinearLayout ll_click_report = (LinearLayout) view
				.findViewById(R.id.ll_click_report);
		final MyChangeStockListView lv = (MyChangeStockListView) view
				.findViewById(R.id.lv_report);
		TextView tv_click_report = (TextView) view
				.findViewById(R.id.tv_click_report);

		tv_click_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "Load more" does nothing until a first page has built the adapter. It passes the
				// shown row count and a page size of 20, so with 20 rows shown it asks with 20 and
				// 20.
				if (reportAdapter != null) {
					cs_report.setLimit(reportAdapter.getCount(), 20);
					cs_report.refresh();
				}
			}
		});
		
		cs_report.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			
			@Override
			public void onStart() {
				// The more-button is hidden while a request runs, so it cannot start a second one.
				ll_click_report.setVisibility(View.GONE);
				rl_progress_report.setVisibility(View.VISIBLE);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onCompleted(int tag, Object object) {
				ArrayList<ReportBean> result = (ArrayList<ReportBean>) object;
				rl_progress_report.setVisibility(View.GONE);
				// A null result and an empty list are handled the same way.
				if (object != null && result.size() > 0) {
					ll_click_report.setVisibility(View.VISIBLE);
					ll_report_empty.setVisibility(View.GONE);
					// Only the first non-empty result creates the adapter and sets initFirst to 1.
					// Later results go through setNewList.
					if (reportAdapter == null) {
						initFirst=1;
						reportList.clear();
						reportAdapter = new ReportAdapter(StockChangeQuotaionActivity.this,reportList);
						lv.setAdapter(reportAdapter);
						reportAdapter.setData(result);
					} else {
						reportAdapter.setNewList(result);
					}
					reportAdapter.notifyDataSetChanged();
					// A pending pull-down gets a toast chosen by network state and ends the
					// refresh indicator. Both must happen so the scroll view does not stay in
					// refreshing mode.
					if(isXiala){
						if(Tools.hasNetwork(StockChangeQuotaionActivity.this)){
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新成功");
						}else{
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
						}
						sview_scrollview.onRefreshComplete();
						isXiala=false;
					}
				} else {
					// With nothing ever shown, the empty area gets the error layout. Once rows
					// exist, an empty result only hides the more-button, so it marks the end of
					// the list.
					if(initFirst<1){
					ll_report_empty.setVisibility(View.VISIBLE);
					View view_empty = View.inflate(StockChangeQuotaionActivity.this, R.layout.changestock_load_error3, null);
					ll_report_empty.removeAllViews();
					ll_report_empty.addView(view_empty);
					}else {
						ll_click_report.setVisibility(View.GONE);
					}
					
					if(isXiala){
						if(Tools.hasNetwork(StockChangeQuotaionActivity.this)){
						Tools.showToast(StockChangeQuotaionActivity.this, "刷新结束");}else{
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
						}
						sview_scrollview.onRefreshComplete();
						isXiala=false;
					}
				}
				// Scrolls to the top just once after the first page, then moves initFirst to 2 so
				// paging does not jump back.
				if(initFirst==1){
					sview_scrollview.smoothScrollTo(0, 0);
					initFirst=2;
				}
				
			}
		});
			cs_report.refresh();
		return view;
	}

	private ArrayList<News> news=new ArrayList<News>();
	 private NewsAndBulletinAdapter newsAdapter=null;

	private int initFirst;
	/**
	 * Builds the news tab with the same paging, empty and pull-down rules as the report tab.
	 */
	public View getCommonNews() {
		initFirst = 0;
		cs_geguxinwen.start = 0;
		cs_geguxinwen.limit = 20;
		// newsAdapter and the news list are shared with the announcement tab, so whichever tab was
		// built last owns them.
		if (newsAdapter != null) {
			newsAdapter = null;
		}
		View view = View.inflate(this, R.layout.change_news, null);
		final MyChangeStockListView lv_stock_news = (MyChangeStockListView) view
				.findViewById(R.id.lv_stock_news);
		 ll_click_news = (LinearLayout) view.findViewById(R.id.ll_click_news);
		 tv_click_news = (TextView) view
				.findViewById(R.id.tv_click_news);
		final	RelativeLayout rl_progress_news = (RelativeLayout) view
				.findViewById(R.id.rl_progress_news);
		final	LinearLayout ll_news_empty = (LinearLayout) view
				.findViewById(R.id.ll_news_empty);
		
		tv_click_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(newsAdapter!=null){
					cs_geguxinwen.setLimit(newsAdapter.getCount(), 20);
					cs_geguxinwen.refresh();
					
				}
				
				
			}
			
		});
		
		cs_geguxinwen.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			
			@Override
			public void onStart() {
				ll_click_news.setVisibility(View.GONE);
				rl_progress_news.setVisibility(View.VISIBLE);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onCompleted(int tag, Object obj) {
				rl_progress_news.setVisibility(View.GONE);
				ArrayList<News> result = (ArrayList<News>) obj;
				if (obj != null && result.size() > 0) {
					ll_click_news.setVisibility(View.VISIBLE);
					ll_news_empty.setVisibility(View.GONE);
					if (newsAdapter == null) {
						initFirst=1;
						news.clear();
						newsAdapter = new NewsAndBulletinAdapter(
								StockChangeQuotaionActivity.this, news);
						lv_stock_news.setAdapter(newsAdapter);
						newsAdapter.setData(result);
					} else {
						newsAdapter.setNewList(result);
					}
					newsAdapter.notifyDataSetChanged();
					// The click listener is set again after each load. The position indexes the
					// adapter's current list.
					lv_stock_news
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(final AdapterView<?> parent,
										final View view, final int position,
										final long id) {
									Intent intent = new Intent();
									intent.setClass(
											StockChangeQuotaionActivity.this,
											ArticleActivity.class);
									intent.putExtra("news", (Serializable) newsAdapter.getNews().get(position));
									startActivity(intent);
								}
							});
					if(isXiala){
						if(Tools.hasNetwork(StockChangeQuotaionActivity.this)){
						Tools.showToast(StockChangeQuotaionActivity.this, "刷新成功");}else{
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
						}
						sview_scrollview.onRefreshComplete();
						isXiala=false;
					}
				} else {
					if(initFirst<1){
						View view = inflater.inflate(R.layout.changestock_load_error3, null);
						ll_news_empty.setVisibility(View.VISIBLE);
						ll_news_empty.removeAllViews();
						ll_news_empty.addView(view);
					}else {
						ll_click_news.setVisibility(View.GONE);
					}
					
					if(isXiala){
						if(Tools.hasNetwork(StockChangeQuotaionActivity.this)){
						Tools.showToast(StockChangeQuotaionActivity.this, "刷新结束");}else{
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
						}
						sview_scrollview.onRefreshComplete();
						isXiala=false;
					}
					
				}
				if(initFirst==1){
					sview_scrollview.smoothScrollTo(0, 0);
					initFirst=2;
				}
				
			}
		});
		cs_geguxinwen.refresh();
		return view;
	}
	
 /**
  * Builds the announcement tab. It reuses newsAdapter and the news list, so building it detaches
  * them from the news tab.
  */
 protected View getCommonReport() {
	 initFirst = 0;
	 cs_gonggao.start = 0;
	 cs_gonggao.limit = 20;
	 if (newsAdapter != null) {
		 newsAdapter = null;
	 }
	 View view = View.inflate(this, R.layout.change_gonggao, null);
	 final MyChangeStockListView lv_stock_gonggao=(MyChangeStockListView) view.findViewById(R.id.lv_stock_gonggao);
	 final LinearLayout ll_gonggao_empty=(LinearLayout) view.findViewById(R.id.ll_gonggao_empty);
	 TextView tv_click_gonggao=(TextView) view.findViewById(R.id.tv_click_gonggao);
	 final LinearLayout ll_click_gonggao=(LinearLayout) view.findViewById(R.id.ll_click_gonggao);
	 final RelativeLayout rl_progress_gonggao=(RelativeLayout) view.findViewById(R.id.rl_progress_gonggao);
	 tv_click_gonggao.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				if(newsAdapter!=null){
					cs_gonggao.setLimit(newsAdapter.getCount(), 20);
					cs_gonggao.refresh();
					
				}
			}
		});
		
		cs_gonggao.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			
			@Override
			public void onStart() {
				ll_click_gonggao.setVisibility(View.GONE);
				rl_progress_gonggao.setVisibility(View.VISIBLE);
			}

			
			@SuppressWarnings("unchecked")
			@Override
			public void onCompleted(int tag, Object object) {
			ArrayList<News> result = (ArrayList<News>) object;
			rl_progress_gonggao.setVisibility(View.GONE);
			if (object != null && result.size() > 0) {
				ll_click_gonggao.setVisibility(View.VISIBLE);
				ll_gonggao_empty.setVisibility(View.GONE);
				if (newsAdapter == null) {
					initFirst=1;
					news.clear();
					newsAdapter = new NewsAndBulletinAdapter(
							StockChangeQuotaionActivity.this,news);
					lv_stock_gonggao.setAdapter(newsAdapter);
					newsAdapter.setData(result);
				} else {
					newsAdapter.setNewList(result);
				}
				newsAdapter.notifyDataSetChanged();
				lv_stock_gonggao
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(final AdapterView<?> parent,
									final View view, final int position,
									final long id) {
								Intent intent = new Intent();
								intent.setClass(
										StockChangeQuotaionActivity.this,
										ArticleActivity.class);
								intent.putExtra("news", (Serializable) newsAdapter.getNews().get(position));
								startActivity(intent);
							}
						});
				if(isXiala){
					if(Tools.hasNetwork(StockChangeQuotaionActivity.this)){
					Tools.showToast(StockChangeQuotaionActivity.this, "刷新成功");}else{
						Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
					}
					sview_scrollview.onRefreshComplete();
					isXiala=false;
				}
			} else {
				if(initFirst<1){
					View view = inflater.inflate(R.layout.changestock_load_error3, null);
					ll_gonggao_empty.setVisibility(View.VISIBLE);
					ll_gonggao_empty.removeAllViews();
					ll_gonggao_empty.addView(view);
				}else {
					ll_click_gonggao.setVisibility(View.GONE);
				}
				
				if(isXiala){
					if(Tools.hasNetwork(StockChangeQuotaionActivity.this)){
					Tools.showToast(StockChangeQuotaionActivity.this, "刷新结束");}else{
						Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
					}
					sview_scrollview.onRefreshComplete();
					isXiala=false;
				}
				
			}
			if(initFirst==1){
				sview_scrollview.smoothScrollTo(0, 0);
				initFirst=2;
			}
			
			}
		});
		cs_gonggao.refresh();
		return view;	
	}

}
