/*
 * Shows one detail tab for a single stock, chosen by the "tab_title" string and the Stock object
 * passed in the launching Intent. onCreate builds one controller per data source for that stock,
 * then fillData inflates only the matching tab layout into the content container. The paged list
 * tabs set an update listener on their controller and call refresh(); the listener switches
 * progress, empty-state and load-more views and feeds the rows to an adapter, with first-load
 * state kept in initFirst. The research and F10 tabs instead start background threads that call
 * IStockService and post results to a Handler on the main thread, which writes them into text
 * views and a drawing view.
 */
package com.talrito.stock.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.F10Info;
import com.talrito.stock.bean.LongHuDepartment;
import com.talrito.stock.bean.LongHuJiLu;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.ReportBean;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.YiZhiYuQiByZuotian;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.ChangeStockGeGuShequController;
import com.talrito.stock.controller.ChangeStockGeGuXinWenController;
import com.talrito.stock.controller.ChangeStockGeGuYiZhiYuQiController;
import com.talrito.stock.controller.ChangeStockGongGaoController;
import com.talrito.stock.controller.ChangeStockLongHu1Controller;
import com.talrito.stock.controller.ChangeStockLongHu2Controller;
import com.talrito.stock.controller.ChangeStockReportController;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.ui.widget.LongHuDepartmentAdapter;
import com.talrito.stock.ui.widget.LongHuJiLuAdapter;
import com.talrito.stock.ui.widget.MyChangeStockListView;
import com.talrito.stock.ui.widget.NewsAndBulletinAdapter;
import com.talrito.stock.ui.widget.ReportAdapter;
import com.talrito.stock.ui.widget.YiZhiYuQiAdapter;
import com.talrito.stock.util.F10InfoPullParser;
import com.talrito.stock.util.Tools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one inflated tab per instance inside llremoveView. Many fields are filled only by the tab
 * builder that uses them, and fillData calls a single builder, so views that belong to the other
 * builders are never looked up here and stay null.
 */
public class GeGuSecondUIActivity extends Activity {

	/**
	 * Content container from gegu_second_ui; fillData adds the chosen tab's root view into it, so
	 * findView must have set it before fillData runs.
	 */
	LinearLayout llremoveView;
	RelativeLayout pro1;
	RelativeLayout pro2;
	RelativeLayout pro3;
	TextView ui_title;
	Button back;
	/**
	 * Created in onCreate and used by the news, announcement, research and dragon-tiger builders
	 * to inflate layouts and error views; getChangeLongHuView assigns it again from the same
	 * context.
	 */
	LayoutInflater inflater;
	//新闻
	LinearLayout ll_xinwen_gonggao;
	RelativeLayout pro_xinwen_gonggao;
	ChangeStockGeGuXinWenController cs_geguxinwen;
	ChangeStockGongGaoController cs_gonggao;
	ChangeStockGeGuShequController cs_gegushequ;
	ChangeStockGeGuYiZhiYuQiController cs_gegu_yizhiyuqi;
	ChangeStockLongHu1Controller cs_longhu1;
	ChangeStockLongHu2Controller cs_longhu2;
	
	ChangeStockReportController  cs_report ;
	/**
	 * First-load state shared by the three paged list tabs: 0 before any rows arrive, 1 while the
	 * first non-empty batch is being handled, 2 after that. Each onCompleted moves 1 to 2 before
	 * it returns, so between callbacks the value is 0 or 2. It decides whether an empty result
	 * shows the error layout (0) or only hides the load-more row (2).
	 */
	private int initFirst = 0;
	// 报告
	private RelativeLayout rl_progress_report;
	private LinearLayout ll_report_empty;
	/**
	 * Backing list handed to ReportAdapter on the first batch; getReport makes a new one on each
	 * call and onCompleted clears it before the adapter is built over it.
	 */
	private ArrayList<ReportBean> reportList;
	private ReportAdapter reportAdapter = null;

	/**
	 * Backing list for NewsAndBulletinAdapter, shared by getCommonNews and getCommonReport; it is
	 * cleared each time a new adapter is built on a first batch.
	 */
	private ArrayList<News> news = new ArrayList<News>();
	private PopupWindow pop;
	private LinearLayout ll_search, ll_click_news, ll_home, ll_refresh;
	
	private TextView tv_click_news;
	private ArrayList<ReportBean> informationList;
	/**
	 * Adapter for whichever of the news and announcement lists fillData built; null until that
	 * list's first non-empty batch, and while it is null the load-more click does nothing.
	 */
	private NewsAndBulletinAdapter newsAdapter = null;
	RelativeLayout pro_gegu_shequ;
	RelativeLayout cl_title;
	/**
	 * Stock taken from the Intent extra "stock"; every controller is built with it, the research
	 * and F10 threads send its code, and the research calls also send its market.
	 */
	Stock stock;
	/**
	 * Title from the Intent extra "tab_title"; shown in the title bar and compared by exact string
	 * in fillData to pick the tab.
	 */
	String tab_title;
	LinearLayout ll_tab_juanshangyanbao;//卷商研报展示层
	LinearLayout ll_fenshichengjiaomingxi;
	LinearLayout ll_change_gegu2_pankou;
	LinearLayout ll_change_gegu_wudang_first;
	LinearLayout ll_tab_shequ;
	
	MyChangeStockListView yizhilistview;
	/**
	 * Set to 1 when the research tab shows its forecast panel and to 2 when it shows the article
	 * list.
	 */
	int yizhiyuqi_status;
	
	RelativeLayout pro_gegu_yizhiyuqi;
	
	LinearLayout ll_longhu1;
	LinearLayout ll_longhu2;
	RelativeLayout pro_longhu1;
	RelativeLayout pro_longhu2;
	
	/**
	 * Set to 1 or 2 to match which dragon-tiger sub-list was last selected; the builder starts it
	 * at 1.
	 */
	int longhu_status;
	LinearLayout ll_prim_zuoshou;
	
	
	
	/**
	 * Reads the two extras, builds the seven controllers for this stock, then calls findView,
	 * fillData and setListener in that order. fillData adds into llremoveView, which findView
	 * sets, and each tab builder reads stock and, for most tabs, a controller, so both must be in
	 * place before fillData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gegu_second_ui);
		inflater=LayoutInflater.from(this);
		Intent in=getIntent();
		// getStringExtra gives null when the extra is absent; fillData then matches no tab and the
		// content stays empty.
		tab_title=in.getStringExtra("tab_title");
		// A missing extra yields null here, and every controller below is then constructed with
		// null.
		stock=(Stock) in.getSerializableExtra("stock");
		cs_geguxinwen=new ChangeStockGeGuXinWenController(stock);
		cs_gonggao=new ChangeStockGongGaoController(stock);
		cs_gegushequ=new ChangeStockGeGuShequController(stock);
		cs_gegu_yizhiyuqi=new ChangeStockGeGuYiZhiYuQiController(stock);
		cs_longhu1=new ChangeStockLongHu1Controller(stock);
		cs_longhu2=new ChangeStockLongHu2Controller(stock);
		cs_report=new ChangeStockReportController(stock);
		findView();
		fillData();
		setListener();
	}

	/**
	 * Binds the back button, the content container and the title view, then shows tab_title in the
	 * title bar.
	 */
	private void findView() {
		back=(Button) findViewById(R.id.bt_back);
		llremoveView=(LinearLayout) findViewById(R.id.ll_ui_content);
		ui_title=(TextView) findViewById(R.id.tv_ui_title);
		ui_title.setText(tab_title);
	}
	
	
	/**
	 * Compares tab_title with six fixed titles and adds the single matching view to llremoveView:
	 * "简报" uses getReport(), "新闻" getCommonNews(), "公告" getCommonReport(), "研究"
	 * getChangeYiZhiYuQiView(), "龙虎" getChangeLongHuView() and "F10" getChangeF10View(). Any other
	 * title, null included, adds nothing, because each equals call is made on the literal.
	 */
	private void fillData() {
		if("简报".equals(tab_title)){
			llremoveView.addView(getReport());
		}else if("新闻".equals(tab_title)){
			llremoveView.addView(getCommonNews());
		}else if("公告".equals(tab_title)){
			llremoveView.addView(getCommonReport());
		}else if("研究".equals(tab_title)){
			llremoveView.addView(getChangeYiZhiYuQiView());
		}else if("龙虎".equals(tab_title)){
			llremoveView.addView(getChangeLongHuView());
		}else if("F10".equals(tab_title)){
			llremoveView.addView(getChangeF10View());
		}
	}
	
	/**
	 * Only the back button gets a listener here; each tab builder wires its own clicks while it
	 * builds its view.
	 */
	private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Builds the paged report list. It resets the controller to start 0 and limit 20, drops any
	 * old adapter and first-load state, inflates change_report, wires the load-more click and the
	 * update listener, then calls refresh() for the first page. The view is returned at once and
	 * filled later through the listener.
	 */
	public View getReport() {
		
		cs_report.start=0;
		cs_report.limit=20;
		initFirst = 0;
		// Dropping the previous adapter sends the next non-empty result down the first-batch path,
		// which builds a fresh adapter over reportList.
		if (reportAdapter != null) {
			reportAdapter = null;
		}
		// A new list on each call, so rows from an earlier build are not carried into the new
		// adapter.
		reportList = new ArrayList<ReportBean>();
		View view = View.inflate(this, R.layout.change_report, null);
		this.ll_report_empty = (LinearLayout) view.findViewById(R.id.ll_report_empty);
		this.rl_progress_report = (RelativeLayout) view.findViewById(R.id.rl_progress_report);
		// Load-more row: hidden while a request runs and after a page comes back empty, shown
		// again after every non-empty page.
		final LinearLayout ll_click_report = (LinearLayout) view.findViewById(R.id.ll_click_report);
		
		final MyChangeStockListView lv = (MyChangeStockListView) view.findViewById(R.id.lv_report);

		final TextView tv_click_report = (TextView) view.findViewById(R.id.tv_click_report);
		// Load-more click: does nothing until the first batch has built reportAdapter, so a click
		// before any rows arrive sends no request.
		tv_click_report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(reportAdapter != null){
					// Passes the number of rows already in the adapter and a page size of 20, e.g.
					// setLimit(20, 20) after the first page or setLimit(40, 20) after two, then
					// asks the controller for the next page.
					cs_report.setLimit(reportAdapter.getCount(),20);
					cs_report.refresh();
				}
			}
		});
		// onStart hides load-more and shows the progress view; onCompleted hides progress and
		// picks one of three paths, first batch, later batch or no rows, from reportAdapter and
		// initFirst.
		cs_report.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			@Override
			public void onStart() {
				ll_click_report.setVisibility(View.GONE);
				rl_progress_report.setVisibility(View.VISIBLE);
			}
			@SuppressWarnings("unchecked")
			@Override
			public void onCompleted(int tag, Object object) {
				// A null object casts without error, so a null result passes this line and is
				// rejected by the object != null test below.
				ArrayList<ReportBean> result = (ArrayList<ReportBean>) object;
				rl_progress_report.setVisibility(View.GONE);
				if (object != null && result.size() > 0) {
					// Rows arrived: show load-more again for the next page and hide any earlier
					// error layout.
					ll_click_report.setVisibility(View.VISIBLE);
					ll_report_empty.setVisibility(View.GONE);
					// First non-empty batch: mark initFirst 1, build the adapter over the cleared
					// reportList, attach it to the list and give it the rows through setData.
					if (reportAdapter == null) {
						initFirst = 1;
						reportList.clear();
						reportAdapter = new ReportAdapter(GeGuSecondUIActivity.this,reportList);
						lv.setAdapter(reportAdapter);
						reportAdapter.setData(result);
					} else {
						// Later batches go to the existing adapter through setNewList.
						reportAdapter.setNewList(result);
					}
					// Runs on both paths so the list redraws with the new rows.
					reportAdapter.notifyDataSetChanged();
				} else {
					// No rows: before any data (initFirst 0) the error layout goes into
					// ll_report_empty; once data has shown (2) only load-more is hidden, so a page
					// that comes back empty ends paging and keeps the rows already listed.
					if (initFirst < 1) {
						ll_report_empty.setVisibility(View.VISIBLE);
						View view = View.inflate(GeGuSecondUIActivity.this, R.layout.changestock_load_error3, null);
						// Emptying the holder first keeps repeated failures from stacking one
						// error layout on another.
						ll_report_empty.removeAllViews();
						ll_report_empty.addView(view);
					} else {
						ll_click_report.setVisibility(View.GONE);
					}
				}
				// Closes the first-batch state, so the next empty result takes the hide-load-more
				// path rather than the error path.
				if (initFirst == 1) {
					initFirst = 2;
				}
			}
		});
		// Requests the first page with the start 0 and limit 20 set at the top of this method.
		cs_report.refresh();
		return view;
	}
	

	/**
	 * Same paging flow as getReport, driven by cs_geguxinwen and using the shared news list and
	 * newsAdapter; a tapped row opens ArticleActivity with that item.
	 */
	public View getCommonNews() {
	    initFirst = 0;
	    cs_geguxinwen.start=0;
	    cs_geguxinwen.limit=20;
	    // Clearing the adapter sends the next non-empty result down the first-batch path.
	    if (newsAdapter != null) {
			newsAdapter = null;
		}
	    View view = View.inflate(this, R.layout.change_news, null);
		final MyChangeStockListView lv_stock_news = (MyChangeStockListView)view.findViewById(R.id.lv_stock_news);
		// These two views go into fields rather than locals; the listener callbacks below read
		// them.
		ll_click_news = (LinearLayout) view.findViewById(R.id.ll_click_news);
		tv_click_news = (TextView) view.findViewById(R.id.tv_click_news);
		
		final RelativeLayout rl_progress_news = (RelativeLayout) view.findViewById(R.id.rl_progress_news);
		// Holder for the error layout shown when the first request returns nothing.
		final LinearLayout ll_news_empty = (LinearLayout) view.findViewById(R.id.ll_news_empty);
		tv_click_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(newsAdapter != null){
					// With 40 rows shown this calls setLimit(40, 20) before the refresh.
					cs_geguxinwen.setLimit(newsAdapter.getCount(),20);
					cs_geguxinwen.refresh();
				}
			}
		});
		cs_geguxinwen.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			@Override
			public void onStart() {
				// Load-more is hidden while a request runs, so it cannot be clicked again until
				// the result is handled.
				ll_click_news.setVisibility(View.GONE);
				rl_progress_news.setVisibility(View.VISIBLE);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onCompleted(int tag, Object obj) {
				rl_progress_news.setVisibility(View.GONE);
				final ArrayList<News> result = (ArrayList<News>) obj;
				
				// The null test comes first, so a null result never reaches size().
				if (result != null && result.size() > 0) {
					ll_click_news.setVisibility(View.VISIBLE);
					ll_news_empty.setVisibility(View.GONE);
					// First batch: clear the shared news list, build the adapter on it, attach it,
					// then load the rows with setData.
					if (newsAdapter == null) {
						initFirst = 1;
						news.clear();
						newsAdapter = new NewsAndBulletinAdapter(GeGuSecondUIActivity.this, news);
						lv_stock_news.setAdapter(newsAdapter);
						newsAdapter.setData(result);
					} else {
						// Later pages go to the same adapter through setNewList.
						newsAdapter.setNewList(result);
					}
					newsAdapter.notifyDataSetChanged();
					// Attached again after every non-empty batch. The tapped position is used as
					// an index into newsAdapter.getNews(), and that News is sent to
					// ArticleActivity as the "news" extra.
					lv_stock_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							Intent intent = new Intent();
							intent.setClass(GeGuSecondUIActivity.this,ArticleActivity.class);
							intent.putExtra("news", newsAdapter.getNews().get(position));
							startActivity(intent);
						}
					});
				} else if (initFirst < 1) {
					// No rows before any data: inflate the error layout with the activity's
					// inflater and make it the only child of ll_news_empty.
					View view = inflater.inflate(R.layout.changestock_load_error3, null);
					ll_news_empty.setVisibility(View.VISIBLE);
					ll_news_empty.removeAllViews();
					ll_news_empty.addView(view);
				} else {
					// No rows after data has shown: only load-more is hidden and the listed rows
					// stay.
					ll_click_news.setVisibility(View.GONE);
				}
				 // Same 1-to-2 step as in getReport, so state 1 never outlives this callback.
				 if (initFirst == 1) {
						initFirst = 2;
					}
			}
		});
		cs_geguxinwen.refresh();
		return view;
	}
	

	/**
	 * Paged list for the "公告" title, driven by cs_gonggao but sharing newsAdapter, the news list
	 * and initFirst with getCommonNews. fillData calls one of the two builders, so within an
	 * instance they do not run side by side.
	 */
	protected View getCommonReport() {
		initFirst = 0;
		cs_gonggao.start=0;
		cs_gonggao.limit=20;
		// As in getCommonNews, a null adapter makes the next non-empty result build a new one.
		if (newsAdapter != null) {
			newsAdapter = null;
		}
		View view = View.inflate(this, R.layout.change_gonggao, null);
		final MyChangeStockListView lv_stock_gonggao = (MyChangeStockListView) view.findViewById(R.id.lv_stock_gonggao);

		final LinearLayout ll_gonggao_empty = (LinearLayout) view.findViewById(R.id.ll_gonggao_empty);
		final TextView tv_click_gonggao = (TextView) view.findViewById(R.id.tv_click_gonggao);
		final LinearLayout ll_click_gonggao = (LinearLayout) view.findViewById(R.id.ll_click_gonggao);
		final RelativeLayout rl_progress_gonggao = (RelativeLayout) view.findViewById(R.id.rl_progress_gonggao);

		tv_click_gonggao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pages only after the first batch has built newsAdapter; the next request is set
				// up with the current row count and a page size of 20.
				if(newsAdapter != null){
					cs_gonggao.setLimit(newsAdapter.getCount(),20);
					cs_gonggao.refresh();
				}
			}
		});
		
		cs_gonggao.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			@Override
			public void onStart() {
				// Hides load-more and shows progress while a request runs.
				ll_click_gonggao.setVisibility(View.GONE);
				rl_progress_gonggao.setVisibility(View.VISIBLE);
				
			}
			@SuppressWarnings("unchecked")
			  @Override
			   public  void onCompleted(int tag, Object object) {
				// The cast comes before the null test; a null object casts without error and is
				// then rejected by object != null.
				final ArrayList<News> result = (ArrayList<News>) object;
				rl_progress_gonggao.setVisibility(View.GONE);
				if(object != null && result.size()>0){
					ll_click_gonggao.setVisibility(View.VISIBLE);
					ll_gonggao_empty.setVisibility(View.GONE);
					// First batch: clear the shared list, build and attach the adapter, then give
					// it the rows.
					if(newsAdapter == null){
						initFirst = 1;
						news.clear();
						newsAdapter = new NewsAndBulletinAdapter(GeGuSecondUIActivity.this, news);
						lv_stock_gonggao.setAdapter(newsAdapter);
						newsAdapter.setData(result);
					}else{
						// Later pages are passed to setNewList.
						newsAdapter.setNewList(result);
					}
					newsAdapter.notifyDataSetChanged();
					// Tapping a row sends newsAdapter.getNews() at that position to
					// ArticleActivity as "news".
					lv_stock_gonggao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent();
							intent.setClass(GeGuSecondUIActivity.this, ArticleActivity.class);
							intent.putExtra("news", newsAdapter.getNews().get(position));
							startActivity(intent);
						}
					});
				}else if(initFirst<1) {
					// Nothing loaded yet: the error layout becomes the only child of
					// ll_gonggao_empty.
					View view = inflater.inflate(R.layout.changestock_load_error3, null);
					ll_gonggao_empty.setVisibility(View.VISIBLE);
					ll_gonggao_empty.removeAllViews();
					ll_gonggao_empty.addView(view);
				}else{
					// After data has shown, an empty page only hides load-more.
					ll_click_gonggao.setVisibility(View.GONE);
				}
				 if (initFirst == 1) {
						initFirst = 2;
					}
			}
		});
		cs_gonggao.refresh();
		return view;
	}

    /**
     * Builds the research tab. Panel 1 (tv_01) shows the drawing view aview and a three-column
     * forecast table; panel 2 (tv_02) shows an article list loaded through cs_gegu_yizhiyuqi.
     * Panel 1's data is fetched right away by two background threads that post to mHandler2, while
     * the list loads only when tv_02 is clicked.
     */
    public View getChangeYiZhiYuQiView() {
    	// Starts on panel 1; no views are switched until a tab is clicked.
    	yizhiyuqi_status=1;
		View v = inflater.inflate(R.layout.change_stock_yizhiyuqi, null);
		pro_gegu_yizhiyuqi = (RelativeLayout) v.findViewById(R.id.layout_progress_yizhiyuqi);
		// Used as the holder for the list's error layout; both tab clicks empty it.
		ll_tab_juanshangyanbao = (LinearLayout) v.findViewById(R.id.ll_tab_yizhiyuqicc);
		TextView tv3=(TextView) v.findViewById(R.id.tv_03);
		LinearLayout yizhiyuqi=(LinearLayout) v.findViewById(R.id.yizhiyuqi);
		LinearLayout ll_yizhi=(LinearLayout) v.findViewById(R.id.ll_yizhi);
		LinearLayout ll_content=(LinearLayout) v.findViewById(R.id.ll_content);
		// Stored in a field; the listener below attaches a new adapter to it on each start.
		yizhilistview=(MyChangeStockListView) v.findViewById(R.id.lv_body);
		TextView year1=(TextView) v.findViewById(R.id.year1);
		TextView year2=(TextView) v.findViewById(R.id.year2);
		TextView year3=(TextView) v.findViewById(R.id.year3);
		TextView value1=(TextView) v.findViewById(R.id.value1);
		TextView value2=(TextView) v.findViewById(R.id.value2);
		TextView value3=(TextView) v.findViewById(R.id.value3);
		TextView tb1=(TextView) v.findViewById(R.id.tb1);
		TextView tb2=(TextView) v.findViewById(R.id.tb2);
		TextView tb3=(TextView) v.findViewById(R.id.tb3);
		TextView pe1=(TextView) v.findViewById(R.id.pe1);
		TextView pe2=(TextView) v.findViewById(R.id.pe2);
		TextView pe3=(TextView) v.findViewById(R.id.pe3);
			final TextView tv11=(TextView) v.findViewById(R.id.tv_01);
			final TextView tv22=(TextView) v.findViewById(R.id.tv_02);
			// Back to panel 1: empty and hide the error holder, swap the two tab backgrounds, show
			// the forecast blocks and hide the list. Nothing is fetched again; the table keeps
			// what mHandler2 wrote.
			v.findViewById(R.id.tv_01).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ll_tab_juanshangyanbao.removeAllViews();
					ll_tab_juanshangyanbao.setVisibility(View.GONE);
					yizhiyuqi_status=1;
					tv11.setBackgroundResource(R.drawable.scbutton2);
					tv22.setBackgroundResource(R.drawable.scbutton1);
					ll_yizhi.setVisibility(View.VISIBLE);
					yizhilistview.setVisibility(View.GONE);
					ll_content.setVisibility(View.VISIBLE);
					tv3.setVisibility(View.VISIBLE);
				}
			});
			
			// Panel 2: empties the error holder, hides the forecast blocks, shows the list and
			// calls refresh(), so every click on tv_02 reloads the list.
			v.findViewById(R.id.tv_02).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ll_tab_juanshangyanbao.removeAllViews();
					yizhiyuqi_status=2;
					yizhilistview.setVisibility(View.VISIBLE);
					tv11.setBackgroundResource(R.drawable.scbutton1);
					tv22.setBackgroundResource(R.drawable.scbutton2);
					ll_yizhi.setVisibility(View.GONE);
					ll_content.setVisibility(View.GONE);
					tv3.setVisibility(View.GONE);
					cs_gegu_yizhiyuqi.refresh();
				}
			});
			// newsList and adapter live in the listener object and are shared by its callbacks;
			// adapter is assigned only in onStart, so onCompleted and the item click need onStart
			// to have run first.
			cs_gegu_yizhiyuqi.setOnUpdateListener(new AbstractController.OnUpdateListener() {
				ArrayList<News> newsList;
				YiZhiYuQiAdapter adapter;
			   @Override
				public void onStart() {
					// Progress is shown here and hidden on both branches of onCompleted.
					pro_gegu_yizhiyuqi.setVisibility(View.VISIBLE);
					newsList=null;
					// A fresh adapter over a null list is attached at each start, so the list
					// shows no rows until the result arrives.
					adapter=new YiZhiYuQiAdapter(GeGuSecondUIActivity.this, newsList);
					yizhilistview.setAdapter(adapter);
					yizhilistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent();
							intent.setClass(GeGuSecondUIActivity.this,ArticleActivity.class);
							// The row from adapter.getData() at the tapped position is cast to
							// Serializable and sent as the "news" extra.
							intent.putExtra("news", (Serializable) adapter.getData().get(position));
							startActivity(intent);
							
						}
					});
				}
				@SuppressWarnings("unchecked")
				@Override
				public void onCompleted(int tag, Object obj) {
	               newsList = (ArrayList<News>) obj;
					// Rows arrived: hide the error holder and progress, then give the rows to the
					// adapter and redraw.
					if(obj!=null && newsList.size()>0){
						
						ll_tab_juanshangyanbao.setVisibility(View.GONE);
						pro_gegu_yizhiyuqi.setVisibility(View.GONE);
						adapter.setData((ArrayList<News>) obj);
						adapter.notifyDataSetChanged();
					}else{
						// Empty or null result: hide progress and make the error layout the only
						// child of ll_tab_juanshangyanbao, which is then made visible.
						pro_gegu_yizhiyuqi.setVisibility(View.GONE);
						View view = inflater.inflate(R.layout.changestock_load_error3, null);
						ll_tab_juanshangyanbao.setVisibility(View.VISIBLE);
						ll_tab_juanshangyanbao.removeAllViews();
						ll_tab_juanshangyanbao.addView(view);
					}
		
				}
			});	
			
			
			// The drawing view is made once, replaces any children of the yizhiyuqi container, and
			// is the view that case 1 of mHandler2 updates.
			final SQYiZhiYuQiView aview=new SQYiZhiYuQiView(this,null,yizhiyuqi);
			yizhiyuqi.removeAllViews();
			yizhiyuqi.addView(aview);
			// 1: yearly forecast chart data, 2: per-year forecast table data
			@SuppressLint("HandlerLeak") final Handler mHandler2 = new Handler() {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				@Override
				public void handleMessage(Message msg) {
					// The Handler is created on the main thread without a looper argument, so
					// handleMessage runs there and may touch views. A failed request sends what =
					// -1, which falls to default and leaves the views as inflated.
					switch (msg.what) {
					case 1:
						// Hands the list over through a raw ArrayList cast; invalidate() then asks
						// aview to redraw with it.
						aview.setData((ArrayList)msg.obj);
						aview.invalidate();
						break;
					case 2:
						// Row 0 is the base row: its value is the earlier figure for column 1's
						// growth, and its close is divided by each column's value for the pe
						// cells. Rows 1 to 3 fill columns 1 to 3.
						ArrayList<YiZhiYuQiByZuotian> zuotian=(ArrayList<YiZhiYuQiByZuotian>)msg.obj;
						// A null list changes nothing, and a list of size 1 holds only the base
						// row, so nothing is written either.
						if(zuotian!=null){
						// Column 1 needs rows 0 and 1. Its label is row 1's year with "E"
						// appended. A zero value writes "--" to all three cells, so no division by
						// it happens below.
						if(zuotian.size()>=2){
							year1.setText(zuotian.get(1).year+"E");
							if(zuotian.get(1).value==0){
								value1.setText("--");
								tb1.setText("--");
								pe1.setText("--");
							}else{
								value1.setText(Tools.formatDouble4(zuotian.get(1).value));
								// Growth over the base row is (v1 - v0) / v0, e.g. v0 = 0.50 and
								// v1 = 0.60 give 0.10 / 0.50 = 0.2 for formatToPercent; v0 = 0
								// writes "--" instead of dividing.
								if(zuotian.get(0).value==0){
									tb1.setText("--");
								}else{
									tb1.setText(Tools.formatToPercent((zuotian.get(1).value-zuotian.get(0).value)/(zuotian.get(0).value)));
								}
								// The pe cell divides the base close by this column's value, e.g.
								// close 12.0 and value 0.60 give 20.0 for formatDouble; a close of
								// 0 writes "--".
								if(zuotian.get(0).close==0){
									pe1.setText("--");
								}else{
									pe1.setText(Tools.formatDouble(zuotian.get(0).close/zuotian.get(1).value));
								}
								
							}
						}
						// Column 2 repeats the steps with row 2: growth is measured against row 1,
						// while the pe cell still divides row 0's close.
						if(zuotian.size()>=3){
							year2.setText(zuotian.get(2).year+"E");
							
							if(zuotian.get(2).value==0){
								value2.setText("--");
								tb2.setText("--");
								pe2.setText("--");
							}else{
								value2.setText(Tools.formatDouble4(zuotian.get(2).value));
								// A zero value in row 1 blanks this growth cell even when row 2 is
								// non-zero.
								if(zuotian.get(1).value==0){
									tb2.setText("--");
								}else{
									tb2.setText(Tools.formatToPercent((zuotian.get(2).value-zuotian.get(1).value)/(zuotian.get(1).value)));
								}
								if(zuotian.get(0).close==0){
									pe2.setText("--");
								}else{
									pe2.setText(Tools.formatDouble((zuotian.get(0).close)/(zuotian.get(2).value)));
								}
							}
						}
						// Column 3 uses row 3, growth against row 2 and the pe cell from row 0's
						// close; rows after index 3 are ignored.
						if(zuotian.size()>=4){
							year3.setText(zuotian.get(3).year+"E");
							if(zuotian.get(3).value==0){
								value3.setText("--");
								tb3.setText("--");
								pe3.setText("--");
							}else{
								value3.setText(Tools.formatDouble4(zuotian.get(3).value));
								if(zuotian.get(2).value==0){
									tb3.setText("--");
								}else{
									tb3.setText(Tools.formatToPercent((zuotian.get(3).value-zuotian.get(2).value)/(zuotian.get(2).value)));
								}
								if(zuotian.get(0).close==0){
									pe3.setText("--");
								}else{
									pe3.setText(Tools.formatDouble(zuotian.get(0).close/zuotian.get(3).value));
								}
							}
						}
						}
						
						break;
					default:
						break;
					}

				}
			};
			// Fetches the data for case 1 off the main thread. The message is sent in finally, so
			// the handler gets one message whether the call returns (what 1) or throws (what -1).
			new Thread() {
				public void run() {
					Message message = new Message();
					try {
						// The service is looked up inside the try, so a lookup failure also ends
						// as what = -1.
						IStockService service=ServiceLocater.getService(IStockService.class);
						message.obj = service.getYiZhiYuQiByNiannei(stock.code,stock.market);
						message.what = 1;
					} catch (Exception e) {
						message.what = -1;
					}finally{
						mHandler2.sendMessage(message);
					}
					super.run();
				}
			}.start();
			
			// Second request for the table data (what 2), run at the same time as the first; the
			// two messages can arrive in either order, and each case writes only its own views.
			new Thread() {
				public void run() {
					Message message = new Message();
					try {
						IStockService service=ServiceLocater.getService(IStockService.class);
						message.obj = service.getYiZhiYuQiByZuotian(stock.code,stock.market);
						message.what = 2;
					} catch (Exception e) {
						message.what = -1;
					}finally{
						mHandler2.sendMessage(message);
					}
					super.run();
				}
			}.start();
		return v;
	}
		
    /**
     * Builds the dragon-tiger tab with two sub-lists: tv_01 selects list 1 (cs_longhu1,
     * LongHuDepartmentAdapter) and tv_02 list 2 (cs_longhu2, LongHuJiLuAdapter). Each tab click
     * empties both error holders, swaps the visible parts and refreshes its controller; list 1 is
     * refreshed once when the view is built.
     */
    public View getChangeLongHuView() {
    	longhu_status=1;
		inflater=LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.change_stock_sqlonghu, null);
		// ll_longhu1 and ll_longhu2 hold only the error layouts of the two lists.
		ll_longhu1=(LinearLayout) v.findViewById(R.id.ll_linear_longhu1);
		ll_longhu2=(LinearLayout) v.findViewById(R.id.ll_linear_longhu2);
		pro_longhu1=(RelativeLayout) v.findViewById(R.id.layout_progress_longhu1);
		pro_longhu2=(RelativeLayout) v.findViewById(R.id.layout_progress_longhu2);
		LinearLayout ll_shangBangTitle=(LinearLayout) v.findViewById(R.id.ll_shangbang_title);
		LinearLayout ll_2=(LinearLayout) v.findViewById(R.id.ll_2);
		final MyChangeStockListView lv1=(MyChangeStockListView) v.findViewById(R.id.lv_body);
		final MyChangeStockListView lv2=(MyChangeStockListView) v.findViewById(R.id.lv_body2);
		final TextView tv11=(TextView) v.findViewById(R.id.tv_01);
		final TextView tv22=(TextView) v.findViewById(R.id.tv_02);
		// Switching to list 1 always reloads it; both holders are emptied first, so no error
		// layout from either list stays behind.
		v.findViewById(R.id.tv_01).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				longhu_status=1;
				ll_longhu1.removeAllViews();
				ll_longhu1.setVisibility(View.VISIBLE);
				ll_longhu2.removeAllViews();
				ll_longhu2.setVisibility(View.GONE);
				tv11.setBackgroundResource(R.drawable.scbutton2);
				tv22.setBackgroundResource(R.drawable.scbutton1);
				ll_shangBangTitle.setVisibility(View.VISIBLE);
				lv1.setVisibility(View.VISIBLE);
				ll_2.setVisibility(View.GONE);
				cs_longhu1.refresh();
			}
		});
		// Mirror of the tv_01 handler for list 2: the shangbang title and lv1 are hidden, ll_2 is
		// shown and cs_longhu2 refreshed.
		v.findViewById(R.id.tv_02).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				longhu_status=2;
				ll_longhu1.removeAllViews();
				ll_longhu1.setVisibility(View.GONE);
				ll_longhu2.removeAllViews();
				ll_longhu2.setVisibility(View.VISIBLE);
				tv11.setBackgroundResource(R.drawable.scbutton1);
				tv22.setBackgroundResource(R.drawable.scbutton2);
				ll_shangBangTitle.setVisibility(View.GONE);
				lv1.setVisibility(View.GONE);
				ll_2.setVisibility(View.VISIBLE);
				cs_longhu2.refresh();
			}
		});
		
		// As in the research list, adapter is set in onStart and used in onCompleted and the item
		// click, so each refresh starts from an empty adapter over a null list.
		cs_longhu1.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			ArrayList<LongHuDepartment> longhuList;
			LongHuDepartmentAdapter adapter;
			@Override
			public void onStart() {
				// The error holder is hidden while loading and progress is shown until
				// onCompleted.
				ll_longhu1.setVisibility(View.GONE);
				pro_longhu1.setVisibility(View.VISIBLE);
				longhuList=null;
				adapter=new LongHuDepartmentAdapter(GeGuSecondUIActivity.this,longhuList);
		        lv1.setAdapter(adapter);
				lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
						Intent i =new Intent(GeGuSecondUIActivity.this,YouZiShiLiActivity.class);
						// Opens YouZiShiLiActivity with the tapped row's department and rating as
						// extras.
						i.putExtra("department",adapter.getData().get(position).department);
						i.putExtra("rating",adapter.getData().get(position).rating);
						startActivity(i);
					}
				});
				
			}
		    @SuppressWarnings("unchecked")
			@Override
			public void onCompleted(int tag, Object obj) {
				longhuList=(ArrayList<LongHuDepartment>) obj;
				// Rows arrived: hide the error holder and progress and give the rows to the
				// adapter.
				if(obj!=null && longhuList.size()>0){
					ll_longhu1.setVisibility(View.GONE);
					pro_longhu1.setVisibility(View.GONE);
					adapter.setData((ArrayList<LongHuDepartment>) obj);
					adapter.notifyDataSetChanged();
				}else{
					// No rows: hide progress and show the error layout as the only child of
					// ll_longhu1.
					pro_longhu1.setVisibility(View.GONE);
					View view = inflater.inflate(R.layout.changestock_load_error3, null);
					ll_longhu1.setVisibility(View.VISIBLE);
					ll_longhu1.removeAllViews();
					ll_longhu1.addView(view);
				}
			}
		});
	    
		
		// Same pattern for list 2, with LongHuJiLu rows and ll_longhu2 as the error holder.
		cs_longhu2.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			ArrayList<LongHuJiLu> longhuList2;
			LongHuJiLuAdapter adapter;
			@Override
			public void onStart() {
				ll_longhu2.setVisibility(View.GONE);
				pro_longhu2.setVisibility(View.VISIBLE);
				longhuList2=null;
				adapter=new LongHuJiLuAdapter(GeGuSecondUIActivity.this,longhuList2);
		        lv2.setAdapter(adapter);
				lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
						Intent i =new Intent(GeGuSecondUIActivity.this,ShangBangXingQingActivity.class);
						// Works on the object returned by clone(), sets its code to the current
						// stock's code and runs it through StockDAO.setName before sending it as
						// the "youzishili" extra.
						LongHuJiLu l=(LongHuJiLu) adapter.getData().get(position).clone();
						l.code=(stock.code);
						StockDAO stockDao = (StockDAO) StockDAO.getInstance(GeGuSecondUIActivity.this);
					    stockDao.setName(l);
					    i.putExtra("youzishili",l);
					    startActivity(i);
					}
				});
			}
		    @SuppressWarnings("unchecked")
			@Override
			public void onCompleted(int tag, Object obj) {
				// Same success and empty handling as list 1, applied to list 2's progress and
				// holder.
				longhuList2=(ArrayList<LongHuJiLu>) obj;
				if(obj!=null && longhuList2.size()>0){
					ll_longhu2.setVisibility(View.GONE);
					pro_longhu2.setVisibility(View.GONE);
					adapter.setData((ArrayList<LongHuJiLu>) obj);
					adapter.notifyDataSetChanged();
				}else{
					pro_longhu2.setVisibility(View.GONE);
					View view = inflater.inflate(R.layout.changestock_load_error3, null);
					ll_longhu2.setVisibility(View.VISIBLE);
					ll_longhu2.removeAllViews();
					ll_longhu2.addView(view);
				}
			}
		});
		 // Loads list 1 to match the starting longhu_status of 1.
		 cs_longhu1.refresh();
		return v;
	}
    
    /**
     * Builds the F10 sheet: inflates change_sqf10, starts a thread that fetches and parses the
     * stock's F10 bytes, and fills the view through setF10Data once the parsed F10Info arrives.
     * The view is returned at once and keeps its layout text until then, or for good if the
     * request fails.
     */
    public View getChangeF10View() {
		final View v = LayoutInflater.from(this).inflate(R.layout.change_sqf10, null);
		// mHandler is created on the main thread, so handleMessage and setF10Data run there. Only
		// what 0 is acted on; the -1 message from a failure is ignored.
		@SuppressLint("HandlerLeak") 
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					 setF10Data(v,(F10Info) msg.obj);
					break;
				default:
					break;
				}
			}
		};
		// The thread sends one message in finally, carrying either the parsed F10Info (what 0) or
		// no object (what -1) when any step throws.
		new Thread(){
			public void run() {
				Message message = new Message();
				try {
					IStockService service=ServiceLocater.getService(IStockService.class);
					// The response bytes for stock.code are wrapped in a stream for the reader
					// below.
					ByteArrayInputStream bf=new ByteArrayInputStream(service.getf10(stock.code));
					// The bytes are decoded as GBK text and parsed by
					// F10InfoPullParser.getNewsData; a charset or parse error lands in the catch.
					message.obj=F10InfoPullParser.getNewsData(new BufferedReader(new InputStreamReader(bf, "GBK")));
					message.what = 0;
				}catch (Exception e) {
					message.what = -1;
				}finally{
					mHandler.sendMessage(message);
				}
			};
		}.start();
		return v;
	}

	@SuppressWarnings("unused")
	private void setF10View(View v) {
		LinearLayout layout= (LinearLayout) v.findViewById(R.id.ll_01);
		LinearLayout layout1= (LinearLayout) v.findViewById(R.id.ll_02);
		LinearLayout layout2= (LinearLayout) v.findViewById(R.id.ll_03);
		LinearLayout layout3= (LinearLayout) v.findViewById(R.id.ll_04);
		LinearLayout layout4= (LinearLayout) v.findViewById(R.id.ll_05);
		LinearLayout layout5= (LinearLayout) v.findViewById(R.id.ll_06);
		LinearLayout layout6= (LinearLayout) v.findViewById(R.id.ll_07);
	}
	
	/**
	 * Writes a parsed F10Info into fixed text views of the inflated sheet. Capitals, stockholders,
	 * forenotices, finances and bonuss each show at most two rows and shareholders at most ten; a
	 * row is written only when its list is long enough and extra rows are ignored. Cells of rows
	 * that are not written keep their layout text.
	 */
	private void setF10Data(View v,F10Info f10Info) {
		// A stock code whose first character is "2" or "9" relabels tv_ab as "B股东总户数"; other codes
		// keep the layout's label.
		if(stock.code.substring(0, 1).equals("2") || stock.code.substring(0, 1).equals("9")){
			 TextView ab=(TextView) v.findViewById(R.id.tv_ab);
			 ab.setText("B股东总户数");
		}
	
		// The plate text is written without any check.
		TextView tv = (TextView) v.findViewById(R.id.tv_01_01);
		tv.setText(f10Info.getPlate());

		// Capital rows: row 0 fills tv_02_01 to 04 and row 1 fills tv_02_05 to 08, each with date,
		// limite, outastanding and total in that order.
		if(f10Info.getCapitals().size()>=1){
			TextView tv1 = (TextView) v.findViewById(R.id.tv_02_01);
			tv1.setText(f10Info.getCapitals().get(0).getDate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_02_02);
			tv2.setText(f10Info.getCapitals().get(0).getLimite());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_02_03);
			tv3.setText(f10Info.getCapitals().get(0).getOutastanding());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_02_04);
			tv4.setText(f10Info.getCapitals().get(0).getTotal());
		}
		if(f10Info.getCapitals().size()>=2){
			TextView tv1 = (TextView) v.findViewById(R.id.tv_02_05);
			tv1.setText(f10Info.getCapitals().get(1).getDate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_02_06);
			tv2.setText(f10Info.getCapitals().get(1).getLimite());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_02_07);
			tv3.setText(f10Info.getCapitals().get(1).getOutastanding());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_02_08);
			tv4.setText(f10Info.getCapitals().get(1).getTotal());
		}
		// Stockholder rows: date, atotal, changepercent and average, with row 0 in tv_03_01 to 04
		// and row 1 in tv_03_05 to 08.
		if(f10Info.getStockholders().size()>=1){
			TextView tv1 = (TextView) v.findViewById(R.id.tv_03_01);
			tv1.setText(f10Info.getStockholders().get(0).getDate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_03_02);
			tv2.setText(f10Info.getStockholders().get(0).getAtotal());
			TextView tv3 = (TextView)v. findViewById(R.id.tv_03_03);
			tv3.setText(f10Info.getStockholders().get(0).getChangepercent());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_03_04);
			tv4.setText(f10Info.getStockholders().get(0).getAverage());
		}
		if(f10Info.getStockholders().size()>=2){
			TextView tv1 = (TextView) v.findViewById(R.id.tv_03_05);
			tv1.setText(f10Info.getStockholders().get(1).getDate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_03_06);
			tv2.setText(f10Info.getStockholders().get(1).getAtotal());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_03_07);
			tv3.setText(f10Info.getStockholders().get(1).getChangepercent());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_03_08);
			tv4.setText(f10Info.getStockholders().get(1).getAverage());
		}
		// Forenotice rows: report date, notice date, notice type and summary, with row 0 in
		// tv_04_01 to 04 and row 1 in tv_04_05 to 08.
		if(f10Info.getForenotices().size()>=1){
			TextView tv1 = (TextView) v.findViewById(R.id.tv_04_01);
			tv1.setText(f10Info.getForenotices().get(0).getReportdate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_04_02);
			tv2.setText(f10Info.getForenotices().get(0).getNoticedate());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_04_03);
			tv3.setText(f10Info.getForenotices().get(0).getNoticetype());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_04_04);
			tv4.setText(f10Info.getForenotices().get(0).getSummary());
		}
		if(f10Info.getForenotices().size()>=2){
			TextView tv1 = (TextView) v.findViewById(R.id.tv_04_05);
			tv1.setText(f10Info.getForenotices().get(1).getReportdate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_04_06);
			tv2.setText(f10Info.getForenotices().get(1).getNoticedate());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_04_07);
			tv3.setText(f10Info.getForenotices().get(1).getNoticetype());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_04_08);
			tv4.setText(f10Info.getForenotices().get(1).getSummary());
		}
		// Finance rows take six fields each (report date, eps, pb, percash, net assets income
		// rate, debt to assets): row 0 fills tv_05_01 to 06 and row 1 tv_05_07 to 12.
		if(f10Info.getFinances().size()>=1){
			TextView tv1 = (TextView) v.findViewById(R.id.tv_05_01);
			tv1.setText(f10Info.getFinances().get(0).getReportdate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_05_02);
			tv2.setText(f10Info.getFinances().get(0).getEps());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_05_03);
			tv3.setText(f10Info.getFinances().get(0).getPb());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_05_04);
			tv4.setText(f10Info.getFinances().get(0).getPercash());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_05_05);
			tv5.setText(f10Info.getFinances().get(0).getNetassetsincomerate());
			TextView tv6 = (TextView) v.findViewById(R.id.tv_05_06);
			tv6.setText(f10Info.getFinances().get(0).getDebttoassets());
		}
		if(f10Info.getFinances().size()>=2){
			TextView tv1 = (TextView) v.findViewById(R.id.tv_05_07);
			tv1.setText(f10Info.getFinances().get(1).getReportdate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_05_08);
			tv2.setText(f10Info.getFinances().get(1).getEps());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_05_09);
			tv3.setText(f10Info.getFinances().get(1).getPb());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_05_10);
			tv4.setText(f10Info.getFinances().get(1).getPercash());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_05_11);
			tv5.setText(f10Info.getFinances().get(1).getNetassetsincomerate());
			TextView tv6 = (TextView) v.findViewById(R.id.tv_05_12);
			tv6.setText(f10Info.getFinances().get(1).getDebttoassets());
		}
		// Bonus rows take five fields each (notice, bonus, check-in and ex-rights dates plus
		// scheme): row 0 fills tv_06_01 to 05 and row 1 tv_06_06 to 10.
		if(f10Info.getBonuss().size()>=1){
			TextView tv1 = (TextView) v.findViewById(R.id.tv_06_01);
			tv1.setText(f10Info.getBonuss().get(0).getNoticedate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_06_02);
			tv2.setText(f10Info.getBonuss().get(0).getBonusdate());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_06_03);
			tv3.setText(f10Info.getBonuss().get(0).getScheme());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_06_04);
			tv4.setText(f10Info.getBonuss().get(0).getCheckindate());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_06_05);
			tv5.setText(f10Info.getBonuss().get(0).getExrightsdate());
		}
		if(f10Info.getBonuss().size()>=2){
			TextView tv1 = (TextView) v.findViewById(R.id.tv_06_06);
			tv1.setText(f10Info.getBonuss().get(1).getNoticedate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_06_07);
			tv2.setText(f10Info.getBonuss().get(1).getBonusdate());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_06_08);
			tv3.setText(f10Info.getBonuss().get(1).getScheme());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_06_09);
			tv4.setText(f10Info.getBonuss().get(1).getCheckindate());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_06_10);
			tv5.setText(f10Info.getBonuss().get(1).getExrightsdate());
		}
		// Shareholder rows: the else-if chain takes the first branch whose bound the size meets,
		// from 10 down to 1, and that branch writes rows 0 to bound - 1. Size 4 takes the >= 4
		// branch and fills rows 0 to 3; size 12 takes the >= 10 branch and shows the first ten;
		// size 0 takes no branch.
		if(f10Info.getShareholders().size()>=10){
			// The section date comes from row 0 alone.
			TextView tv1 = (TextView) v.findViewById(R.id.tv_07_date);
			tv1.setText(f10Info.getShareholders().get(0).getReportdate());
			
			// Row 0 fills tv_07_01 to 05 with holder name, percent, holder type, number and change
			// info.
			TextView tv2 = (TextView) v.findViewById(R.id.tv_07_01);
			tv2.setText(f10Info.getShareholders().get(0).getHoldername());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_07_02);
			tv3.setText(f10Info.getShareholders().get(0).getPercent());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_07_03);
			tv4.setText(f10Info.getShareholders().get(0).getHoldertype());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_07_04);
			tv5.setText(f10Info.getShareholders().get(0).getNumber());
			TextView tv6 = (TextView) v.findViewById(R.id.tv_07_05);
			tv6.setText(f10Info.getShareholders().get(0).getChangeinfo());
			
			// Rows 1 to 8 use tv_07_21..25 up to tv_07_91..95, with the tens digit one more than
			// the row index.
			TextView tv7 = (TextView) v.findViewById(R.id.tv_07_21);
			tv7.setText(f10Info.getShareholders().get(1).getHoldername());
			TextView tv8 = (TextView) v.findViewById(R.id.tv_07_22);
			tv8.setText(f10Info.getShareholders().get(1).getPercent());
			TextView tv9 = (TextView) v.findViewById(R.id.tv_07_23);
			tv9.setText(f10Info.getShareholders().get(1).getHoldertype());
			TextView tv10 = (TextView) v.findViewById(R.id.tv_07_24);
			tv10.setText(f10Info.getShareholders().get(1).getNumber());
			TextView tv11 = (TextView) v.findViewById(R.id.tv_07_25);
			tv11.setText(f10Info.getShareholders().get(1).getChangeinfo());
			
			TextView tv12 = (TextView) v.findViewById(R.id.tv_07_31);
			tv12.setText(f10Info.getShareholders().get(2).getHoldername());
			TextView tv13 = (TextView) v.findViewById(R.id.tv_07_32);
			tv13.setText(f10Info.getShareholders().get(2).getPercent());
			TextView tv14 = (TextView) v.findViewById(R.id.tv_07_33);
			tv14.setText(f10Info.getShareholders().get(2).getHoldertype());
			TextView tv15 = (TextView) v.findViewById(R.id.tv_07_34);
			tv15.setText(f10Info.getShareholders().get(2).getNumber());
			TextView tv16 = (TextView) v.findViewById(R.id.tv_07_35);
			tv16.setText(f10Info.getShareholders().get(2).getChangeinfo());
			
			TextView tv17 = (TextView) v.findViewById(R.id.tv_07_41);
			tv17.setText(f10Info.getShareholders().get(3).getHoldername());
			TextView tv18 = (TextView) v.findViewById(R.id.tv_07_42);
			tv18.setText(f10Info.getShareholders().get(3).getPercent());
			TextView tv19 = (TextView) v.findViewById(R.id.tv_07_43);
			tv19.setText(f10Info.getShareholders().get(3).getHoldertype());
			TextView tv20 = (TextView) v.findViewById(R.id.tv_07_44);
			tv20.setText(f10Info.getShareholders().get(3).getNumber());
			TextView tv21 = (TextView) v.findViewById(R.id.tv_07_45);
			tv21.setText(f10Info.getShareholders().get(3).getChangeinfo());
			
			TextView tv22 = (TextView) v.findViewById(R.id.tv_07_51);
			tv22.setText(f10Info.getShareholders().get(4).getHoldername());
			TextView tv23 = (TextView) v.findViewById(R.id.tv_07_52);
			tv23.setText(f10Info.getShareholders().get(4).getPercent());
			TextView tv24 = (TextView) v.findViewById(R.id.tv_07_53);
			tv24.setText(f10Info.getShareholders().get(4).getHoldertype());
			TextView tv25 = (TextView) v.findViewById(R.id.tv_07_54);
			tv25.setText(f10Info.getShareholders().get(4).getNumber());
			TextView tv26 = (TextView) v.findViewById(R.id.tv_07_55);
			tv26.setText(f10Info.getShareholders().get(4).getChangeinfo());
			
			TextView tv27 = (TextView) v.findViewById(R.id.tv_07_61);
			tv27.setText(f10Info.getShareholders().get(5).getHoldername());
			TextView tv28 = (TextView) v.findViewById(R.id.tv_07_62);
			tv28.setText(f10Info.getShareholders().get(5).getPercent());
			TextView tv29 = (TextView) v.findViewById(R.id.tv_07_63);
			tv29.setText(f10Info.getShareholders().get(5).getHoldertype());
			TextView tv30 = (TextView) v.findViewById(R.id.tv_07_64);
			tv30.setText(f10Info.getShareholders().get(5).getNumber());
			TextView tv31 = (TextView) v.findViewById(R.id.tv_07_65);
			tv31.setText(f10Info.getShareholders().get(5).getChangeinfo());
			
			TextView tv32 = (TextView) v.findViewById(R.id.tv_07_71);
			tv32.setText(f10Info.getShareholders().get(6).getHoldername());
			TextView tv33 = (TextView) v.findViewById(R.id.tv_07_72);
			tv33.setText(f10Info.getShareholders().get(6).getPercent());
			TextView tv34 = (TextView) v.findViewById(R.id.tv_07_73);
			tv34.setText(f10Info.getShareholders().get(6).getHoldertype());
			TextView tv35 = (TextView) v.findViewById(R.id.tv_07_74);
			tv35.setText(f10Info.getShareholders().get(6).getNumber());
			TextView tv36 = (TextView) v.findViewById(R.id.tv_07_75);
			tv36.setText(f10Info.getShareholders().get(6).getChangeinfo());
			
			TextView tv37 = (TextView) v.findViewById(R.id.tv_07_81);
			tv37.setText(f10Info.getShareholders().get(7).getHoldername());
			TextView tv38 = (TextView) v.findViewById(R.id.tv_07_82);
			tv38.setText(f10Info.getShareholders().get(7).getPercent());
			TextView tv39 = (TextView) v.findViewById(R.id.tv_07_83);
			tv39.setText(f10Info.getShareholders().get(7).getHoldertype());
			TextView tv40 = (TextView) v.findViewById(R.id.tv_07_84);
			tv40.setText(f10Info.getShareholders().get(7).getNumber());
			TextView tv41 = (TextView) v.findViewById(R.id.tv_07_85);
			tv41.setText(f10Info.getShareholders().get(7).getChangeinfo());
			
			TextView tv42 = (TextView) v.findViewById(R.id.tv_07_91);
			tv42.setText(f10Info.getShareholders().get(8).getHoldername());
			TextView tv43 = (TextView) v.findViewById(R.id.tv_07_92);
			tv43.setText(f10Info.getShareholders().get(8).getPercent());
			TextView tv44 = (TextView) v.findViewById(R.id.tv_07_93);
			tv44.setText(f10Info.getShareholders().get(8).getHoldertype());
			TextView tv45 = (TextView) v.findViewById(R.id.tv_07_94);
			tv45.setText(f10Info.getShareholders().get(8).getNumber());
			TextView tv46 = (TextView) v.findViewById(R.id.tv_07_95);
			tv46.setText(f10Info.getShareholders().get(8).getChangeinfo());
			
			// Row 9 uses tv_07_11 to 15, outside the row-plus-one digit pattern of rows 1 to 8.
			TextView tv47 = (TextView) v.findViewById(R.id.tv_07_11);
			tv47.setText(f10Info.getShareholders().get(9).getHoldername());
			TextView tv48 = (TextView) v.findViewById(R.id.tv_07_12);
			tv48.setText(f10Info.getShareholders().get(9).getPercent());
			TextView tv49 = (TextView) v.findViewById(R.id.tv_07_13);
			tv49.setText(f10Info.getShareholders().get(9).getHoldertype());
			TextView tv50 = (TextView) v.findViewById(R.id.tv_07_14);
			tv50.setText(f10Info.getShareholders().get(9).getNumber());
			TextView tv51 = (TextView) v.findViewById(R.id.tv_07_15);
			tv51.setText(f10Info.getShareholders().get(9).getChangeinfo());
			
		}else if(f10Info.getShareholders().size()>=9){
			// Nine rows: the same writes as the ten-row branch without row 9, so tv_07_11 to 15
			// keep their layout text.
			TextView tv1 = (TextView) v.findViewById(R.id.tv_07_date);
			tv1.setText(f10Info.getShareholders().get(0).getReportdate());
			
			TextView tv2 = (TextView) v.findViewById(R.id.tv_07_01);
			tv2.setText(f10Info.getShareholders().get(0).getHoldername());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_07_02);
			tv3.setText(f10Info.getShareholders().get(0).getPercent());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_07_03);
			tv4.setText(f10Info.getShareholders().get(0).getHoldertype());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_07_04);
			tv5.setText(f10Info.getShareholders().get(0).getNumber());
			TextView tv6 = (TextView) v.findViewById(R.id.tv_07_05);
			tv6.setText(f10Info.getShareholders().get(0).getChangeinfo());
			
			TextView tv7 = (TextView) v.findViewById(R.id.tv_07_21);
			tv7.setText(f10Info.getShareholders().get(1).getHoldername());
			TextView tv8 = (TextView) v.findViewById(R.id.tv_07_22);
			tv8.setText(f10Info.getShareholders().get(1).getPercent());
			TextView tv9 = (TextView) v.findViewById(R.id.tv_07_23);
			tv9.setText(f10Info.getShareholders().get(1).getHoldertype());
			TextView tv10 = (TextView) v.findViewById(R.id.tv_07_24);
			tv10.setText(f10Info.getShareholders().get(1).getNumber());
			TextView tv11 = (TextView) v.findViewById(R.id.tv_07_25);
			tv11.setText(f10Info.getShareholders().get(1).getChangeinfo());
			
			TextView tv12 = (TextView) v.findViewById(R.id.tv_07_31);
			tv12.setText(f10Info.getShareholders().get(2).getHoldername());
			TextView tv13 = (TextView) v.findViewById(R.id.tv_07_32);
			tv13.setText(f10Info.getShareholders().get(2).getPercent());
			TextView tv14 = (TextView) v.findViewById(R.id.tv_07_33);
			tv14.setText(f10Info.getShareholders().get(2).getHoldertype());
			TextView tv15 = (TextView) v.findViewById(R.id.tv_07_34);
			tv15.setText(f10Info.getShareholders().get(2).getNumber());
			TextView tv16 = (TextView) v.findViewById(R.id.tv_07_35);
			tv16.setText(f10Info.getShareholders().get(2).getChangeinfo());
			
			TextView tv17 = (TextView) v.findViewById(R.id.tv_07_41);
			tv17.setText(f10Info.getShareholders().get(3).getHoldername());
			TextView tv18 = (TextView) v.findViewById(R.id.tv_07_42);
			tv18.setText(f10Info.getShareholders().get(3).getPercent());
			TextView tv19 = (TextView) v.findViewById(R.id.tv_07_43);
			tv19.setText(f10Info.getShareholders().get(3).getHoldertype());
			TextView tv20 = (TextView) v.findViewById(R.id.tv_07_44);
			tv20.setText(f10Info.getShareholders().get(3).getNumber());
			TextView tv21 = (TextView) v.findViewById(R.id.tv_07_45);
			tv21.setText(f10Info.getShareholders().get(3).getChangeinfo());
			
			TextView tv22 = (TextView) v.findViewById(R.id.tv_07_51);
			tv22.setText(f10Info.getShareholders().get(4).getHoldername());
			TextView tv23 = (TextView) v.findViewById(R.id.tv_07_52);
			tv23.setText(f10Info.getShareholders().get(4).getPercent());
			TextView tv24 = (TextView) v.findViewById(R.id.tv_07_53);
			tv24.setText(f10Info.getShareholders().get(4).getHoldertype());
			TextView tv25 = (TextView) v.findViewById(R.id.tv_07_54);
			tv25.setText(f10Info.getShareholders().get(4).getNumber());
			TextView tv26 = (TextView) v.findViewById(R.id.tv_07_55);
			tv26.setText(f10Info.getShareholders().get(4).getChangeinfo());
			
			TextView tv27 = (TextView) v.findViewById(R.id.tv_07_61);
			tv27.setText(f10Info.getShareholders().get(5).getHoldername());
			TextView tv28 = (TextView) v.findViewById(R.id.tv_07_62);
			tv28.setText(f10Info.getShareholders().get(5).getPercent());
			TextView tv29 = (TextView) v.findViewById(R.id.tv_07_63);
			tv29.setText(f10Info.getShareholders().get(5).getHoldertype());
			TextView tv30 = (TextView) v.findViewById(R.id.tv_07_64);
			tv30.setText(f10Info.getShareholders().get(5).getNumber());
			TextView tv31 = (TextView) v.findViewById(R.id.tv_07_65);
			tv31.setText(f10Info.getShareholders().get(5).getChangeinfo());
			
			TextView tv32 = (TextView) v.findViewById(R.id.tv_07_71);
			tv32.setText(f10Info.getShareholders().get(6).getHoldername());
			TextView tv33 = (TextView) v.findViewById(R.id.tv_07_72);
			tv33.setText(f10Info.getShareholders().get(6).getPercent());
			TextView tv34 = (TextView) v.findViewById(R.id.tv_07_73);
			tv34.setText(f10Info.getShareholders().get(6).getHoldertype());
			TextView tv35 = (TextView) v.findViewById(R.id.tv_07_74);
			tv35.setText(f10Info.getShareholders().get(6).getNumber());
			TextView tv36 = (TextView) v.findViewById(R.id.tv_07_75);
			tv36.setText(f10Info.getShareholders().get(6).getChangeinfo());
			
			TextView tv37 = (TextView) v.findViewById(R.id.tv_07_81);
			tv37.setText(f10Info.getShareholders().get(7).getHoldername());
			TextView tv38 = (TextView) v.findViewById(R.id.tv_07_82);
			tv38.setText(f10Info.getShareholders().get(7).getPercent());
			TextView tv39 = (TextView) v.findViewById(R.id.tv_07_83);
			tv39.setText(f10Info.getShareholders().get(7).getHoldertype());
			TextView tv40 = (TextView) v.findViewById(R.id.tv_07_84);
			tv40.setText(f10Info.getShareholders().get(7).getNumber());
			TextView tv41 = (TextView) v.findViewById(R.id.tv_07_85);
			tv41.setText(f10Info.getShareholders().get(7).getChangeinfo());
			
			TextView tv42 = (TextView) v.findViewById(R.id.tv_07_91);
			tv42.setText(f10Info.getShareholders().get(8).getHoldername());
			TextView tv43 = (TextView) v.findViewById(R.id.tv_07_92);
			tv43.setText(f10Info.getShareholders().get(8).getPercent());
			TextView tv44 = (TextView) v.findViewById(R.id.tv_07_93);
			tv44.setText(f10Info.getShareholders().get(8).getHoldertype());
			TextView tv45 = (TextView) v.findViewById(R.id.tv_07_94);
			tv45.setText(f10Info.getShareholders().get(8).getNumber());
			TextView tv46 = (TextView) v.findViewById(R.id.tv_07_95);
			tv46.setText(f10Info.getShareholders().get(8).getChangeinfo());
			
			
		}else if(f10Info.getShareholders().size()>=8){
			// Eight rows, 0 to 7; the cells for rows 8 and 9 are left untouched.
			TextView tv1 = (TextView) v.findViewById(R.id.tv_07_date);
			tv1.setText(f10Info.getShareholders().get(0).getReportdate());
			
			TextView tv2 = (TextView) v.findViewById(R.id.tv_07_01);
			tv2.setText(f10Info.getShareholders().get(0).getHoldername());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_07_02);
			tv3.setText(f10Info.getShareholders().get(0).getPercent());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_07_03);
			tv4.setText(f10Info.getShareholders().get(0).getHoldertype());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_07_04);
			tv5.setText(f10Info.getShareholders().get(0).getNumber());
			TextView tv6 = (TextView) v.findViewById(R.id.tv_07_05);
			tv6.setText(f10Info.getShareholders().get(0).getChangeinfo());
			
			TextView tv7 = (TextView) v.findViewById(R.id.tv_07_21);
			tv7.setText(f10Info.getShareholders().get(1).getHoldername());
			TextView tv8 = (TextView) v.findViewById(R.id.tv_07_22);
			tv8.setText(f10Info.getShareholders().get(1).getPercent());
			TextView tv9 = (TextView) v.findViewById(R.id.tv_07_23);
			tv9.setText(f10Info.getShareholders().get(1).getHoldertype());
			TextView tv10 = (TextView) v.findViewById(R.id.tv_07_24);
			tv10.setText(f10Info.getShareholders().get(1).getNumber());
			TextView tv11 = (TextView) v.findViewById(R.id.tv_07_25);
			tv11.setText(f10Info.getShareholders().get(1).getChangeinfo());
			
			TextView tv12 = (TextView) v.findViewById(R.id.tv_07_31);
			tv12.setText(f10Info.getShareholders().get(2).getHoldername());
			TextView tv13 = (TextView) v.findViewById(R.id.tv_07_32);
			tv13.setText(f10Info.getShareholders().get(2).getPercent());
			TextView tv14 = (TextView) v.findViewById(R.id.tv_07_33);
			tv14.setText(f10Info.getShareholders().get(2).getHoldertype());
			TextView tv15 = (TextView) v.findViewById(R.id.tv_07_34);
			tv15.setText(f10Info.getShareholders().get(2).getNumber());
			TextView tv16 = (TextView) v.findViewById(R.id.tv_07_35);
			tv16.setText(f10Info.getShareholders().get(2).getChangeinfo());
			
			TextView tv17 = (TextView) v.findViewById(R.id.tv_07_41);
			tv17.setText(f10Info.getShareholders().get(3).getHoldername());
			TextView tv18 = (TextView) v.findViewById(R.id.tv_07_42);
			tv18.setText(f10Info.getShareholders().get(3).getPercent());
			TextView tv19 = (TextView) v.findViewById(R.id.tv_07_43);
			tv19.setText(f10Info.getShareholders().get(3).getHoldertype());
			TextView tv20 = (TextView) v.findViewById(R.id.tv_07_44);
			tv20.setText(f10Info.getShareholders().get(3).getNumber());
			TextView tv21 = (TextView) v.findViewById(R.id.tv_07_45);
			tv21.setText(f10Info.getShareholders().get(3).getChangeinfo());
			
			TextView tv22 = (TextView) v.findViewById(R.id.tv_07_51);
			tv22.setText(f10Info.getShareholders().get(4).getHoldername());
			TextView tv23 = (TextView) v.findViewById(R.id.tv_07_52);
			tv23.setText(f10Info.getShareholders().get(4).getPercent());
			TextView tv24 = (TextView) v.findViewById(R.id.tv_07_53);
			tv24.setText(f10Info.getShareholders().get(4).getHoldertype());
			TextView tv25 = (TextView) v.findViewById(R.id.tv_07_54);
			tv25.setText(f10Info.getShareholders().get(4).getNumber());
			TextView tv26 = (TextView) v.findViewById(R.id.tv_07_55);
			tv26.setText(f10Info.getShareholders().get(4).getChangeinfo());
			
			TextView tv27 = (TextView) v.findViewById(R.id.tv_07_61);
			tv27.setText(f10Info.getShareholders().get(5).getHoldername());
			TextView tv28 = (TextView) v.findViewById(R.id.tv_07_62);
			tv28.setText(f10Info.getShareholders().get(5).getPercent());
			TextView tv29 = (TextView) v.findViewById(R.id.tv_07_63);
			tv29.setText(f10Info.getShareholders().get(5).getHoldertype());
			TextView tv30 = (TextView) v.findViewById(R.id.tv_07_64);
			tv30.setText(f10Info.getShareholders().get(5).getNumber());
			TextView tv31 = (TextView) v.findViewById(R.id.tv_07_65);
			tv31.setText(f10Info.getShareholders().get(5).getChangeinfo());
			
			TextView tv32 = (TextView) v.findViewById(R.id.tv_07_71);
			tv32.setText(f10Info.getShareholders().get(6).getHoldername());
			TextView tv33 = (TextView) v.findViewById(R.id.tv_07_72);
			tv33.setText(f10Info.getShareholders().get(6).getPercent());
			TextView tv34 = (TextView) v.findViewById(R.id.tv_07_73);
			tv34.setText(f10Info.getShareholders().get(6).getHoldertype());
			TextView tv35 = (TextView) v.findViewById(R.id.tv_07_74);
			tv35.setText(f10Info.getShareholders().get(6).getNumber());
			TextView tv36 = (TextView) v.findViewById(R.id.tv_07_75);
			tv36.setText(f10Info.getShareholders().get(6).getChangeinfo());
			
			TextView tv37 = (TextView) v.findViewById(R.id.tv_07_81);
			tv37.setText(f10Info.getShareholders().get(7).getHoldername());
			TextView tv38 = (TextView) v.findViewById(R.id.tv_07_82);
			tv38.setText(f10Info.getShareholders().get(7).getPercent());
			TextView tv39 = (TextView) v.findViewById(R.id.tv_07_83);
			tv39.setText(f10Info.getShareholders().get(7).getHoldertype());
			TextView tv40 = (TextView) v.findViewById(R.id.tv_07_84);
			tv40.setText(f10Info.getShareholders().get(7).getNumber());
			TextView tv41 = (TextView) v.findViewById(R.id.tv_07_85);
			tv41.setText(f10Info.getShareholders().get(7).getChangeinfo());
			
		}else if(f10Info.getShareholders().size()>=7){
			// Seven rows, 0 to 6, with the same ids as the longer branches.
			TextView tv1 = (TextView) v.findViewById(R.id.tv_07_date);
			tv1.setText(f10Info.getShareholders().get(0).getReportdate());
			
			TextView tv2 = (TextView) v.findViewById(R.id.tv_07_01);
			tv2.setText(f10Info.getShareholders().get(0).getHoldername());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_07_02);
			tv3.setText(f10Info.getShareholders().get(0).getPercent());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_07_03);
			tv4.setText(f10Info.getShareholders().get(0).getHoldertype());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_07_04);
			tv5.setText(f10Info.getShareholders().get(0).getNumber());
			TextView tv6 = (TextView) v.findViewById(R.id.tv_07_05);
			tv6.setText(f10Info.getShareholders().get(0).getChangeinfo());
			
			TextView tv7 = (TextView) v.findViewById(R.id.tv_07_21);
			tv7.setText(f10Info.getShareholders().get(1).getHoldername());
			TextView tv8 = (TextView) v.findViewById(R.id.tv_07_22);
			tv8.setText(f10Info.getShareholders().get(1).getPercent());
			TextView tv9 = (TextView) v.findViewById(R.id.tv_07_23);
			tv9.setText(f10Info.getShareholders().get(1).getHoldertype());
			TextView tv10 = (TextView) v.findViewById(R.id.tv_07_24);
			tv10.setText(f10Info.getShareholders().get(1).getNumber());
			TextView tv11 = (TextView) v.findViewById(R.id.tv_07_25);
			tv11.setText(f10Info.getShareholders().get(1).getChangeinfo());
			
			TextView tv12 = (TextView) v.findViewById(R.id.tv_07_31);
			tv12.setText(f10Info.getShareholders().get(2).getHoldername());
			TextView tv13 = (TextView) v.findViewById(R.id.tv_07_32);
			tv13.setText(f10Info.getShareholders().get(2).getPercent());
			TextView tv14 = (TextView) v.findViewById(R.id.tv_07_33);
			tv14.setText(f10Info.getShareholders().get(2).getHoldertype());
			TextView tv15 = (TextView) v.findViewById(R.id.tv_07_34);
			tv15.setText(f10Info.getShareholders().get(2).getNumber());
			TextView tv16 = (TextView) v.findViewById(R.id.tv_07_35);
			tv16.setText(f10Info.getShareholders().get(2).getChangeinfo());
			
			TextView tv17 = (TextView) v.findViewById(R.id.tv_07_41);
			tv17.setText(f10Info.getShareholders().get(3).getHoldername());
			TextView tv18 = (TextView) v.findViewById(R.id.tv_07_42);
			tv18.setText(f10Info.getShareholders().get(3).getPercent());
			TextView tv19 = (TextView) v.findViewById(R.id.tv_07_43);
			tv19.setText(f10Info.getShareholders().get(3).getHoldertype());
			TextView tv20 = (TextView) v.findViewById(R.id.tv_07_44);
			tv20.setText(f10Info.getShareholders().get(3).getNumber());
			TextView tv21 = (TextView) v.findViewById(R.id.tv_07_45);
			tv21.setText(f10Info.getShareholders().get(3).getChangeinfo());
			
			TextView tv22 = (TextView) v.findViewById(R.id.tv_07_51);
			tv22.setText(f10Info.getShareholders().get(4).getHoldername());
			TextView tv23 = (TextView) v.findViewById(R.id.tv_07_52);
			tv23.setText(f10Info.getShareholders().get(4).getPercent());
			TextView tv24 = (TextView) v.findViewById(R.id.tv_07_53);
			tv24.setText(f10Info.getShareholders().get(4).getHoldertype());
			TextView tv25 = (TextView) v.findViewById(R.id.tv_07_54);
			tv25.setText(f10Info.getShareholders().get(4).getNumber());
			TextView tv26 = (TextView) v.findViewById(R.id.tv_07_55);
			tv26.setText(f10Info.getShareholders().get(4).getChangeinfo());
			
			TextView tv27 = (TextView) v.findViewById(R.id.tv_07_61);
			tv27.setText(f10Info.getShareholders().get(5).getHoldername());
			TextView tv28 = (TextView) v.findViewById(R.id.tv_07_62);
			tv28.setText(f10Info.getShareholders().get(5).getPercent());
			TextView tv29 = (TextView) v.findViewById(R.id.tv_07_63);
			tv29.setText(f10Info.getShareholders().get(5).getHoldertype());
			TextView tv30 = (TextView) v.findViewById(R.id.tv_07_64);
			tv30.setText(f10Info.getShareholders().get(5).getNumber());
			TextView tv31 = (TextView) v.findViewById(R.id.tv_07_65);
			tv31.setText(f10Info.getShareholders().get(5).getChangeinfo());
			
			TextView tv32 = (TextView) v.findViewById(R.id.tv_07_71);
			tv32.setText(f10Info.getShareholders().get(6).getHoldername());
			TextView tv33 = (TextView) v.findViewById(R.id.tv_07_72);
			tv33.setText(f10Info.getShareholders().get(6).getPercent());
			TextView tv34 = (TextView) v.findViewById(R.id.tv_07_73);
			tv34.setText(f10Info.getShareholders().get(6).getHoldertype());
			TextView tv35 = (TextView) v.findViewById(R.id.tv_07_74);
			tv35.setText(f10Info.getShareholders().get(6).getNumber());
			TextView tv36 = (TextView) v.findViewById(R.id.tv_07_75);
			tv36.setText(f10Info.getShareholders().get(6).getChangeinfo());
			
		}else if(f10Info.getShareholders().size()>=6){
			// Six rows, 0 to 5.
			TextView tv1 = (TextView) v.findViewById(R.id.tv_07_date);
			tv1.setText(f10Info.getShareholders().get(0).getReportdate());
			
			TextView tv2 = (TextView) v.findViewById(R.id.tv_07_01);
			tv2.setText(f10Info.getShareholders().get(0).getHoldername());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_07_02);
			tv3.setText(f10Info.getShareholders().get(0).getPercent());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_07_03);
			tv4.setText(f10Info.getShareholders().get(0).getHoldertype());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_07_04);
			tv5.setText(f10Info.getShareholders().get(0).getNumber());
			TextView tv6 = (TextView) v.findViewById(R.id.tv_07_05);
			tv6.setText(f10Info.getShareholders().get(0).getChangeinfo());
			
			TextView tv7 = (TextView) v.findViewById(R.id.tv_07_21);
			tv7.setText(f10Info.getShareholders().get(1).getHoldername());
			TextView tv8 = (TextView) v.findViewById(R.id.tv_07_22);
			tv8.setText(f10Info.getShareholders().get(1).getPercent());
			TextView tv9 = (TextView) v.findViewById(R.id.tv_07_23);
			tv9.setText(f10Info.getShareholders().get(1).getHoldertype());
			TextView tv10 = (TextView) v.findViewById(R.id.tv_07_24);
			tv10.setText(f10Info.getShareholders().get(1).getNumber());
			TextView tv11 = (TextView) v.findViewById(R.id.tv_07_25);
			tv11.setText(f10Info.getShareholders().get(1).getChangeinfo());
			
			TextView tv12 = (TextView) v.findViewById(R.id.tv_07_31);
			tv12.setText(f10Info.getShareholders().get(2).getHoldername());
			TextView tv13 = (TextView) v.findViewById(R.id.tv_07_32);
			tv13.setText(f10Info.getShareholders().get(2).getPercent());
			TextView tv14 = (TextView) v.findViewById(R.id.tv_07_33);
			tv14.setText(f10Info.getShareholders().get(2).getHoldertype());
			TextView tv15 = (TextView) v.findViewById(R.id.tv_07_34);
			tv15.setText(f10Info.getShareholders().get(2).getNumber());
			TextView tv16 = (TextView) v.findViewById(R.id.tv_07_35);
			tv16.setText(f10Info.getShareholders().get(2).getChangeinfo());
			
			TextView tv17 = (TextView) v.findViewById(R.id.tv_07_41);
			tv17.setText(f10Info.getShareholders().get(3).getHoldername());
			TextView tv18 = (TextView) v.findViewById(R.id.tv_07_42);
			tv18.setText(f10Info.getShareholders().get(3).getPercent());
			TextView tv19 = (TextView) v.findViewById(R.id.tv_07_43);
			tv19.setText(f10Info.getShareholders().get(3).getHoldertype());
			TextView tv20 = (TextView) v.findViewById(R.id.tv_07_44);
			tv20.setText(f10Info.getShareholders().get(3).getNumber());
			TextView tv21 = (TextView) v.findViewById(R.id.tv_07_45);
			tv21.setText(f10Info.getShareholders().get(3).getChangeinfo());
			
			TextView tv22 = (TextView) v.findViewById(R.id.tv_07_51);
			tv22.setText(f10Info.getShareholders().get(4).getHoldername());
			TextView tv23 = (TextView) v.findViewById(R.id.tv_07_52);
			tv23.setText(f10Info.getShareholders().get(4).getPercent());
			TextView tv24 = (TextView) v.findViewById(R.id.tv_07_53);
			tv24.setText(f10Info.getShareholders().get(4).getHoldertype());
			TextView tv25 = (TextView) v.findViewById(R.id.tv_07_54);
			tv25.setText(f10Info.getShareholders().get(4).getNumber());
			TextView tv26 = (TextView) v.findViewById(R.id.tv_07_55);
			tv26.setText(f10Info.getShareholders().get(4).getChangeinfo());
			
			TextView tv27 = (TextView) v.findViewById(R.id.tv_07_61);
			tv27.setText(f10Info.getShareholders().get(5).getHoldername());
			TextView tv28 = (TextView) v.findViewById(R.id.tv_07_62);
			tv28.setText(f10Info.getShareholders().get(5).getPercent());
			TextView tv29 = (TextView) v.findViewById(R.id.tv_07_63);
			tv29.setText(f10Info.getShareholders().get(5).getHoldertype());
			TextView tv30 = (TextView) v.findViewById(R.id.tv_07_64);
			tv30.setText(f10Info.getShareholders().get(5).getNumber());
			TextView tv31 = (TextView) v.findViewById(R.id.tv_07_65);
			tv31.setText(f10Info.getShareholders().get(5).getChangeinfo());
			
		}else if(f10Info.getShareholders().size()>=5){
			// Five rows, 0 to 4.
			TextView tv1 = (TextView) v.findViewById(R.id.tv_07_date);
			tv1.setText(f10Info.getShareholders().get(0).getReportdate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_07_01);
			tv2.setText(f10Info.getShareholders().get(0).getHoldername());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_07_02);
			tv3.setText(f10Info.getShareholders().get(0).getPercent());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_07_03);
			tv4.setText(f10Info.getShareholders().get(0).getHoldertype());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_07_04);
			tv5.setText(f10Info.getShareholders().get(0).getNumber());
			TextView tv6 = (TextView) v.findViewById(R.id.tv_07_05);
			tv6.setText(f10Info.getShareholders().get(0).getChangeinfo());
			
			TextView tv7 = (TextView) v.findViewById(R.id.tv_07_21);
			tv7.setText(f10Info.getShareholders().get(1).getHoldername());
			TextView tv8 = (TextView) v.findViewById(R.id.tv_07_22);
			tv8.setText(f10Info.getShareholders().get(1).getPercent());
			TextView tv9 = (TextView) v.findViewById(R.id.tv_07_23);
			tv9.setText(f10Info.getShareholders().get(1).getHoldertype());
			TextView tv10 = (TextView) v.findViewById(R.id.tv_07_24);
			tv10.setText(f10Info.getShareholders().get(1).getNumber());
			TextView tv11 = (TextView) v.findViewById(R.id.tv_07_25);
			tv11.setText(f10Info.getShareholders().get(1).getChangeinfo());
			
			TextView tv12 = (TextView) v.findViewById(R.id.tv_07_31);
			tv12.setText(f10Info.getShareholders().get(2).getHoldername());
			TextView tv13 = (TextView) v.findViewById(R.id.tv_07_32);
			tv13.setText(f10Info.getShareholders().get(2).getPercent());
			TextView tv14 = (TextView) v.findViewById(R.id.tv_07_33);
			tv14.setText(f10Info.getShareholders().get(2).getHoldertype());
			TextView tv15 = (TextView) v.findViewById(R.id.tv_07_34);
			tv15.setText(f10Info.getShareholders().get(2).getNumber());
			TextView tv16 = (TextView) v.findViewById(R.id.tv_07_35);
			tv16.setText(f10Info.getShareholders().get(2).getChangeinfo());
			
			TextView tv17 = (TextView) v.findViewById(R.id.tv_07_41);
			tv17.setText(f10Info.getShareholders().get(3).getHoldername());
			TextView tv18 = (TextView) v.findViewById(R.id.tv_07_42);
			tv18.setText(f10Info.getShareholders().get(3).getPercent());
			TextView tv19 = (TextView) v.findViewById(R.id.tv_07_43);
			tv19.setText(f10Info.getShareholders().get(3).getHoldertype());
			TextView tv20 = (TextView) v.findViewById(R.id.tv_07_44);
			tv20.setText(f10Info.getShareholders().get(3).getNumber());
			TextView tv21 = (TextView) v.findViewById(R.id.tv_07_45);
			tv21.setText(f10Info.getShareholders().get(3).getChangeinfo());
			
			TextView tv22 = (TextView) v.findViewById(R.id.tv_07_51);
			tv22.setText(f10Info.getShareholders().get(4).getHoldername());
			TextView tv23 = (TextView) v.findViewById(R.id.tv_07_52);
			tv23.setText(f10Info.getShareholders().get(4).getPercent());
			TextView tv24 = (TextView) v.findViewById(R.id.tv_07_53);
			tv24.setText(f10Info.getShareholders().get(4).getHoldertype());
			TextView tv25 = (TextView) v.findViewById(R.id.tv_07_54);
			tv25.setText(f10Info.getShareholders().get(4).getNumber());
			TextView tv26 = (TextView) v.findViewById(R.id.tv_07_55);
			tv26.setText(f10Info.getShareholders().get(4).getChangeinfo());
		}else if(f10Info.getShareholders().size()>=4){
			// Four rows, 0 to 3.
			TextView tv1 = (TextView) v.findViewById(R.id.tv_07_date);
			tv1.setText(f10Info.getShareholders().get(0).getReportdate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_07_01);
			tv2.setText(f10Info.getShareholders().get(0).getHoldername());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_07_02);
			tv3.setText(f10Info.getShareholders().get(0).getPercent());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_07_03);
			tv4.setText(f10Info.getShareholders().get(0).getHoldertype());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_07_04);
			tv5.setText(f10Info.getShareholders().get(0).getNumber());
			TextView tv6 = (TextView) v.findViewById(R.id.tv_07_05);
			tv6.setText(f10Info.getShareholders().get(0).getChangeinfo());
			TextView tv7 = (TextView) v.findViewById(R.id.tv_07_21);
			tv7.setText(f10Info.getShareholders().get(1).getHoldername());
			TextView tv8 = (TextView) v.findViewById(R.id.tv_07_22);
			tv8.setText(f10Info.getShareholders().get(1).getPercent());
			TextView tv9 = (TextView) v.findViewById(R.id.tv_07_23);
			tv9.setText(f10Info.getShareholders().get(1).getHoldertype());
			TextView tv10 = (TextView) v.findViewById(R.id.tv_07_24);
			tv10.setText(f10Info.getShareholders().get(1).getNumber());
			TextView tv11 = (TextView) v.findViewById(R.id.tv_07_25);
			tv11.setText(f10Info.getShareholders().get(1).getChangeinfo());
			
			TextView tv12 = (TextView) v.findViewById(R.id.tv_07_31);
			tv12.setText(f10Info.getShareholders().get(2).getHoldername());
			TextView tv13 = (TextView) v.findViewById(R.id.tv_07_32);
			tv13.setText(f10Info.getShareholders().get(2).getPercent());
			TextView tv14 = (TextView) v.findViewById(R.id.tv_07_33);
			tv14.setText(f10Info.getShareholders().get(2).getHoldertype());
			TextView tv15 = (TextView) v.findViewById(R.id.tv_07_34);
			tv15.setText(f10Info.getShareholders().get(2).getNumber());
			TextView tv16 = (TextView) v.findViewById(R.id.tv_07_35);
			tv16.setText(f10Info.getShareholders().get(2).getChangeinfo());
			
			TextView tv17 = (TextView) v.findViewById(R.id.tv_07_41);
			tv17.setText(f10Info.getShareholders().get(3).getHoldername());
			TextView tv18 = (TextView) v.findViewById(R.id.tv_07_42);
			tv18.setText(f10Info.getShareholders().get(3).getPercent());
			TextView tv19 = (TextView) v.findViewById(R.id.tv_07_43);
			tv19.setText(f10Info.getShareholders().get(3).getHoldertype());
			TextView tv20 = (TextView) v.findViewById(R.id.tv_07_44);
			tv20.setText(f10Info.getShareholders().get(3).getNumber());
			TextView tv21 = (TextView) v.findViewById(R.id.tv_07_45);
			tv21.setText(f10Info.getShareholders().get(3).getChangeinfo());
		}else if(f10Info.getShareholders().size()>=3){
			// Three rows, 0 to 2.
			TextView tv1 = (TextView) v.findViewById(R.id.tv_07_date);
			tv1.setText(f10Info.getShareholders().get(0).getReportdate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_07_01);
			tv2.setText(f10Info.getShareholders().get(0).getHoldername());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_07_02);
			tv3.setText(f10Info.getShareholders().get(0).getPercent());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_07_03);
			tv4.setText(f10Info.getShareholders().get(0).getHoldertype());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_07_04);
			tv5.setText(f10Info.getShareholders().get(0).getNumber());
			TextView tv6 = (TextView) v.findViewById(R.id.tv_07_05);
			tv6.setText(f10Info.getShareholders().get(0).getChangeinfo());
			TextView tv7 = (TextView) v.findViewById(R.id.tv_07_21);
			tv7.setText(f10Info.getShareholders().get(1).getHoldername());
			TextView tv8 = (TextView) v.findViewById(R.id.tv_07_22);
			tv8.setText(f10Info.getShareholders().get(1).getPercent());
			TextView tv9 = (TextView) v.findViewById(R.id.tv_07_23);
			tv9.setText(f10Info.getShareholders().get(1).getHoldertype());
			TextView tv10 = (TextView) v.findViewById(R.id.tv_07_24);
			tv10.setText(f10Info.getShareholders().get(1).getNumber());
			TextView tv11 = (TextView) v.findViewById(R.id.tv_07_25);
			tv11.setText(f10Info.getShareholders().get(1).getChangeinfo());
			
			TextView tv12 = (TextView) v.findViewById(R.id.tv_07_31);
			tv12.setText(f10Info.getShareholders().get(2).getHoldername());
			TextView tv13 = (TextView) v.findViewById(R.id.tv_07_32);
			tv13.setText(f10Info.getShareholders().get(2).getPercent());
			TextView tv14 = (TextView) v.findViewById(R.id.tv_07_33);
			tv14.setText(f10Info.getShareholders().get(2).getHoldertype());
			TextView tv15 = (TextView) v.findViewById(R.id.tv_07_34);
			tv15.setText(f10Info.getShareholders().get(2).getNumber());
			TextView tv16 = (TextView) v.findViewById(R.id.tv_07_35);
			tv16.setText(f10Info.getShareholders().get(2).getChangeinfo());
		}else if(f10Info.getShareholders().size()>=2){
			// Two rows, 0 and 1.
			TextView tv1 = (TextView) v.findViewById(R.id.tv_07_date);
			tv1.setText(f10Info.getShareholders().get(0).getReportdate());
			TextView tv2 = (TextView) v.findViewById(R.id.tv_07_01);
			tv2.setText(f10Info.getShareholders().get(0).getHoldername());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_07_02);
			tv3.setText(f10Info.getShareholders().get(0).getPercent());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_07_03);
			tv4.setText(f10Info.getShareholders().get(0).getHoldertype());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_07_04);
			tv5.setText(f10Info.getShareholders().get(0).getNumber());
			TextView tv6 = (TextView) v.findViewById(R.id.tv_07_05);
			tv6.setText(f10Info.getShareholders().get(0).getChangeinfo());
			TextView tv7 = (TextView) v.findViewById(R.id.tv_07_21);
			tv7.setText(f10Info.getShareholders().get(1).getHoldername());
			TextView tv8 = (TextView) v.findViewById(R.id.tv_07_22);
			tv8.setText(f10Info.getShareholders().get(1).getPercent());
			TextView tv9 = (TextView) v.findViewById(R.id.tv_07_23);
			tv9.setText(f10Info.getShareholders().get(1).getHoldertype());
			TextView tv10 = (TextView) v.findViewById(R.id.tv_07_24);
			tv10.setText(f10Info.getShareholders().get(1).getNumber());
			TextView tv11 = (TextView) v.findViewById(R.id.tv_07_25);
			tv11.setText(f10Info.getShareholders().get(1).getChangeinfo());
		}else if(f10Info.getShareholders().size()>=1){
			// One row: the section date and row 0's five fields.
			TextView tv1 = (TextView) v.findViewById(R.id.tv_07_date);
			tv1.setText(f10Info.getShareholders().get(0).getReportdate());
			
			TextView tv2 = (TextView) v.findViewById(R.id.tv_07_01);
			tv2.setText(f10Info.getShareholders().get(0).getHoldername());
			TextView tv3 = (TextView) v.findViewById(R.id.tv_07_02);
			tv3.setText(f10Info.getShareholders().get(0).getPercent());
			TextView tv4 = (TextView) v.findViewById(R.id.tv_07_03);
			tv4.setText(f10Info.getShareholders().get(0).getHoldertype());
			TextView tv5 = (TextView) v.findViewById(R.id.tv_07_04);
			tv5.setText(f10Info.getShareholders().get(0).getNumber());
			TextView tv6 = (TextView) v.findViewById(R.id.tv_07_05);
			tv6.setText(f10Info.getShareholders().get(0).getChangeinfo());
		}
	}
	
}
