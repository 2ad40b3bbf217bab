/*
 * Shows one stock's detail screen in two layouts. In portrait, a pull-to-refresh scroll view holds
 * a quote header, an intraday chart and a lower area whose content the tabs swap. In landscape, a
 * chart with period buttons sits beside a quote panel and a five-level order panel. onCreate binds
 * views with findView, builds the menu popup and then calls init, which reads the "stock" extra
 * and creates the data controllers; each controller reports through an OnUpdateListener callback
 * that fills the views. The lower page is named by the "page_style" preference, which onResume,
 * onActivityResult, the tab clicks and refreshStockChange all read or write, so their page numbers
 * must agree. A pull refresh sets isXiala, and whichever callback finishes the reload shows a
 * toast, closes the refresh header and clears the flag, while reminder settings are fetched on a
 * worker thread and applied through mHandler.
 */
package com.talrito.stock.ui;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.Community;
import com.talrito.stock.bean.F10Info;
import com.talrito.stock.bean.KLine;
import com.talrito.stock.bean.LongHuDepartment;
import com.talrito.stock.bean.LongHuJiLu;
import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.ReportBean;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.TradeDetail;
import com.talrito.stock.bean.YiZhiYuQiByZuotian;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.ChangeStockGeGuShequController;
import com.talrito.stock.controller.ChangeStockGeGuXinWenController;
import com.talrito.stock.controller.ChangeStockGeGuYiZhiYuQiController;
import com.talrito.stock.controller.ChangeStockGongGaoController;
import com.talrito.stock.controller.ChangeStockLongHu1Controller;
import com.talrito.stock.controller.ChangeStockLongHu2Controller;
import com.talrito.stock.controller.ChangeStockPanKouController;
import com.talrito.stock.controller.ChangeStockReportController;
import com.talrito.stock.controller.IndexlineController;
import com.talrito.stock.controller.StockController;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.CommunityAdapter;
import com.talrito.stock.ui.widget.FiveDayLineState;
import com.talrito.stock.ui.widget.IndexlineView;
import com.talrito.stock.ui.widget.KLineState;
import com.talrito.stock.ui.widget.LongHuDepartmentAdapter;
import com.talrito.stock.ui.widget.LongHuJiLuAdapter;
import com.talrito.stock.ui.widget.MyChangeStockListView;
import com.talrito.stock.ui.widget.NewsAndBulletinAdapter;
import com.talrito.stock.ui.widget.ReportAdapter;
import com.talrito.stock.ui.widget.SQDetailAdapter;
import com.talrito.stock.ui.widget.TopQuotationAdapter;
import com.talrito.stock.ui.widget.XialaScrollView;
import com.talrito.stock.ui.widget.YiZhiYuQiAdapter;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.F10InfoPullParser;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 个股信息界面
 * <p>
 * Stock detail screen built on MenuActivity. It keeps one controller per tab page, and
 * refreshStockChange reloads only the page selected by the "page_style" preference.
 * <p>
 * Second-level page for one stock. A single onClick dispatches the top tabs, the 更多 popup, the
 * chart period buttons, 盘口/逐笔, reminders and the menu popup.
 */
public class StockChangeQuotaionActivity extends MenuActivity {
	// 行情
	private TextView open_name, high_name, low_name, averageprice_name;
	/**
	 * Landscape quote fields. Only the landscape branch of findView binds them, so update and
	 * updateLand, which write them, must run only after a landscape findView.
	 */
	private TextView open, high, low, averageprice, profitrate, secuamount, secuvolume, marketvalue, capital,
			handrate, close;
	/**
	 * Landscape chart. init builds one from minuteLine, and both rotation to landscape and the
	 * landscape path of lc's minute-chart callback replace it. Chart periods 2 to 5 only swap its
	 * state object and ask it to redraw.
	 */
	private IndexlineView lineView;
	/**
	 * Chart controller for the shown stock. init recreates it for each stock, and onResume,
	 * onPause, rotation and the period buttons start, stop or refresh it.
	 */
	private IndexlineController lc;
	/**
	 * Landscape chart container (ll_body2); it is emptied before each new lineView is added, so it
	 * holds at most the current chart.
	 */
	private LinearLayout ll_land;

	/**
	 * The stock being shown, read from the "stock" extra in init. Every controller is built from
	 * it and most methods dereference it, so nothing that reads it may run before init.
	 */
	private Stock stock;
	/**
	 * Orientation flag set in onCreate and by onConfigurationChanged, and also set false on the
	 * landscape path of lc's callback. Several methods ask Tools.isPortrait directly instead of
	 * reading this flag.
	 */
	private boolean isPortrait = true;
	/**
	 * Quote controller. Its callback refills the portrait header or the landscape panel;
	 * getChangeFirstView starts it, and onPause stops it when live updating is on.
	 */
	private StockController sc;
	/**
	 * Cached chart series. init sets all four to null when a stock is opened, and lc's callback
	 * fills the one matching its tag, so a period not loaded yet reaches its chart state as null.
	 */
	private ArrayList<MinuteLine> mLines;
	private ArrayList<KLine> kLines;
	private ArrayList<KLine> weekLines;
	private ArrayList<KLine> monthLines;
	/**
	 * Minute-line holder that init creates with the stock's code, market and type. Tag-1 results
	 * copy perminutes, close and datetime into this same object instead of replacing it.
	 */
	private MinuteLine minuteLine;
	/**
	 * Reminder label shown in tv_remind_state. setRemindState replaces it, and it starts as the
	 * 'off' text.
	 */
	public String state = "提醒(关闭)";
	/**
	 * init sets this true whenever the intent carries any "from" extra, whatever its value, and
	 * false otherwise.
	 */
	private boolean isFromRemind = false;

	/**
	 * Starts at 1, meaning the first chart period is selected.
	 * <p>
	 * Chart choice 1 to 5 matches the lc tags: minute, five-day, day, week, month. It starts at 1.
	 */
	// 哪条分时线被点中
	public int whichLines = 1;// 表示选中了哪周期
	/**
	 * Load phase shared by the report, news and announcement pages. It is 0 before any rows have
	 * arrived, 1 right after the first rows built the adapter, and 2 once that first load has
	 * scrolled the page to the top. Each of those page builders resets it to 0.
	 */
	private int initFirst;

	/**
	 * Preference store. It must be set before findView, which reads the "gegu_shezhi" tab order
	 * from it.
	 */
	private NSharedPreferences sp;
	/**
	 * Reminder settings for this stock. setRemind's worker thread and onActivityResult for request
	 * 2 write it, and the reminder button sends it to StockRemind. It stays null until one of
	 * those writes it.
	 */
	public RemindSettingsStock remindSettings;

	RelativeLayout top;
	LinearLayout ll_prim_zuoshou;
	// 切换按钮
	/** 标题控件和分时, k线 控件 */
	// Change 个股二级页 大盘
	Button bottom_btn1, bottom_btn2, bottom_btn3, bottom_btn5, bottom_select_more;// 竖屏时显示
	// 下拉刷新
	XialaScrollView sview_scrollview;
	// view
	LinearLayout ll_tab_shequ;
	/**
	 * Root view of the community page. Its callback looks the list view up again from this root.
	 */
	View viewCommu;
	MyChangeStockListView lv_Commu, sq_detailList;
	LinearLayout ll_shequ_20;
	private LinearLayout gundong;
	// 用于存放股吧的数据
	ArrayList<Community> community = null;
	/**
	 * Community adapter. Null means the next successful load builds a new adapter instead of
	 * appending to the old one.
	 */
	CommunityAdapter adapter_commu;
	// 这个用来区分页面风格用的
	int contentStyle = 1;
	// 用于更新行情描述的线程
	Thread t_last;
	// 用于更新图表描述行情的flag
	boolean thread_flag = true;
	/**
	 * True while a pull-to-refresh is waiting for its result. Every load path that finishes a
	 * refresh resets it to false.
	 * <p>
	 * True while a pull is pending on page 9 with yizhiyuqi_status 1. refreshStockChange clears it
	 * after showing the toast.
	 */
	boolean isXiala = false;
	// 当前是否为重新刷新
	boolean arefresh = false;
	// 股吧吧友刷新
	int shequ_first_time = 1;

	// 页面风格第一种
	LinearLayout ll_xinwen_gonggao, ll_tab_juanshangyanbao, ll_change_gegu_wudang_first;

	// 刷新状态
	String quotation_status;

	/**
	 * List on the research page's article tab. Its adapter is replaced at the start of every load.
	 */
	MyChangeStockListView yizhilistview;
	/**
	 * Controller for the research page's article list. The page builder attaches the listener, and
	 * the article tab and refreshStockChange trigger its loads.
	 */
	ChangeStockGeGuYiZhiYuQiController cs_gegu_yizhiyuqi;
	ChangeStockDrawViews csdv;
	/**
	 * Research page tab: 1 for the forecast table and chart, 2 for the article list.
	 * refreshStockChange reloads data only when it is 2.
	 */
	int yizhiyuqi_status;
	/**
	 * 1 or 2 selects which of ll_longhu1 and ll_longhu2 page 6 reloads. Any other value makes page
	 * 6's refresh do nothing.
	 */
	// 个股页
	int longhu_status;
	/**
	 * The first is the order-panel area in main_view, which the content tabs hide and the first
	 * tab shows again. The second is the trade-detail box on the first page, where a load error
	 * view is placed.
	 */
	LinearLayout ll_change_gegu2_pankou, ll_fenshichengjiaomingxi;

	// 新闻公告
	ChangeStockGeGuXinWenController cs_geguxinwen;

	ChangeStockGeGuShequController cs_gegushequ;

	ChangeStockLongHu1Controller cs_longhu1;
	ChangeStockLongHu2Controller cs_longhu2;
	ChangeStockReportController cs_report;
	ChangeStockGongGaoController cs_gonggao;
	/**
	 * Trade-detail controller for the first page. getChangeFirstView sets its listener each time
	 * it builds that page.
	 */
	ChangeStockPanKouController cspk;
	/**
	 * Portrait reminder label in main_view. setRemindState writes it, so findView must have bound
	 * it before any reminder result arrives.
	 */
	TextView tv_remind_state;
	/**
	 * Reminder button in main_view, bound in setPortrait only. A click opens StockRemind with
	 * request code 2.
	 */
	private Button bt_remind;
	/**
	 * Loading overlays for each page. A controller's onStart shows its overlay, and the result
	 * callback hides it again, whether data arrived or not.
	 */
	RelativeLayout pro_xinwen_gonggao;
	RelativeLayout pro_gegu_shequ;
	RelativeLayout pro_gegu_yizhiyuqi;
	RelativeLayout pro_longhu1;
	RelativeLayout pro_longhu2;
	// 龙虎榜
	LinearLayout ll_longhu1, ll_longhu2;
	/**
	 * Community page count. It starts at 1 when the page is built, and each 'more' tap adds one
	 * before reloading, so successive taps ask for counts 2, 3, and so on.
	 */
	private int gegu_shequ_count;
	/**
	 * Of these, only pro3 is bound: it is the first page's trade-detail loading overlay, shown in
	 * cspk's onStart.
	 */
	RelativeLayout pro1, pro2, pro3;
	/**
	 * Portrait container for the swappable lower page. Every page change empties it before adding
	 * the new page view.
	 */
	LinearLayout llremoveView;
	/**
	 * Portrait chart container inside main_view. The chart callback replaces its child on each
	 * result or error.
	 */
	private LinearLayout ll;
	// 存放切换的第二第三页的视图，来源于首选项，及先后顺序
	/**
	 * 股票个股界面底部按钮的自定义顺序
	 */
	List<String> gegu_sequence;		// 个股二级页菜单序列

	/**
	 * Landscape field that update fills from stock.lb, with "--" when the open is 0.
	 */
	private TextView lb;
	/**
	 * Scratch reference reused for one-off TextView lookups, so after a call it points at
	 * whichever view was looked up last.
	 */
	private TextView tv;
	/**
	 * Menu popup with refresh, home and search. processLogic builds it once; each of its items
	 * dismisses it after acting, and onDestroy dismisses it if it is still showing.
	 */
	private PopupWindow pop;
	// --- 分时
	// --- 行情
	private Button bt01, bt02, bt03, bt04, bt05, bt06, bt07;
	/**
	 * Display metrics read once in onCreate. The 更多 popup uses their density to size its buttons.
	 */
	DisplayMetrics metric;
	/**
	 * Inflater created in onCreate. getChangeLongHuView creates it again before inflating its
	 * page.
	 */
	LayoutInflater inflater;

	private TextView tv_click_news;
	// 新闻悬窗
	private LinearLayout ll_click_news;

	/**
	 * Vertical container for the 更多 popup's buttons, rebuilt each time the popup opens.
	 */
	LinearLayout popLinearLayout;

	/**
	 * The 更多 popup. Both dismissPopupWindow and the 更多 toggle set it back to null after dismissing
	 * it, so non-null means this code opened it and has not closed it.
	 */
	PopupWindow popupWindow;
	// 行情
	private LinearLayout ll_home;
	// 搜索
	private LinearLayout ll_search;
	// 刷新
	private LinearLayout ll_refresh;

	/**
	 * Loading overlay on the report page, shown in the report controller's onStart.
	 */
	private RelativeLayout rl_progress_report;
	// report empty view
	private LinearLayout ll_report_empty;
	// 横屏时的第一个布局栏
	RelativeLayout rl;
	// 买卖盘口竖屏view
	View main_view;
	/**
	 * Anchor view in the activity layout; the 更多 popup is placed from its window position.
	 */
	LinearLayout ppp_lay;

	// 新闻公告的点击事件
	RelativeLayout cl_title;
	// 加载动画
	public ProgressBar pb_wait_portrait;
	/**
	 * Landscape loading spinner, bound in the landscape branch of findView.
	 */
	public ProgressBar pb_wait;
	// 添加股吧等条目的宽度
	int item_with = 0;
	// 屏幕的宽度
	int screenWidth = 0;

	// 新闻与公告的监听器标志
	private int information = 1;

	/**
	 * Date and time formats for the pull-refresh time label, used from the chart callbacks.
	 */
	SimpleDateFormat format_yue = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat format_yue2 = new SimpleDateFormat("HH:mm:ss");

	/**
	 * Message 0 applies the state of remindSettings, so remindSettings must be set before that
	 * message is sent.
	 * <p>
	 * This handler is created during construction, so it runs on the thread that built the
	 * activity. remindSettings is written on the worker thread and read here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Messages 1 (no settings stored) and -1 (service error) fall through to plain breaks,
			// so the label keeps its previous text.
			case 0:		// 数据获取成功

				setRemindState(remindSettings.state);
				break;

			case 1:
				break;
			case -1:

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// listview
	private ReportAdapter reportAdapter = null;
	/**
	 * Backing list handed to a new ReportAdapter. getReport replaces it each time the page is
	 * built.
	 */
	private ArrayList<ReportBean> reportList = null;
	/**
	 * Shared by the news and announcement pages. Each of their builders, and refreshStockChange,
	 * set it to null so the next non-empty result builds a fresh adapter rather than adding to
	 * rows from the other page.
	 */
	private NewsAndBulletinAdapter newsAdapter = null;
	/**
	 * Backing list for the news and announcement adapter. It is cleared before a new adapter is
	 * built on it.
	 */
	private ArrayList<News> news = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_stock);

		// The preference store comes first, because findView reads the tab order from it.
		sp = NSharedPreferences.getInstance(getApplicationContext());
		Log.e("--oncreate--", "onCreate");
		inflater = LayoutInflater.from(this);
		isPortrait = Tools.isPortrait(this);
		metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// 为了解决动态加载股吧View的宽度问题
		if (Tools.isPortrait(this)) {
			// Popup buttons get one fifth of the width in portrait or one fifth of the height in
			// landscape. Example: a 1080-pixel-wide portrait screen gives 216-pixel buttons.
			item_with = (int) (metric.widthPixels / 5.0);
		} else {
			item_with = (int) (metric.heightPixels / 5.0);
		}
		gegu_shequ_count = 0;
		// findView must run before init, because init writes the title into main_view and empties
		// llremoveView, and findView creates both.
		findView();
		// Builds the menu popup and hooks its refresh, home and search items to onClick.
		processLogic();

		// 设置sharepreference中page_style的初始值为1
		sp.get("page_style", 1);
		// Forcing page_style to 1 means every newly created screen opens on the first page,
		// whatever page was last chosen. As a result, the switch below always marks the first tab
		// button.
		sp.update("page_style", 1);
		if (Tools.isPortrait(this)) {

			bottom_btn1.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn2.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn3.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn5.setBackgroundResource(R.drawable.top_change_button);
			bottom_select_more.setBackgroundResource(R.drawable.top_change_button);
			// 查看用户以前点击的第几个按钮
			switch (sp.get("page_style", 1)) {
			case 1:
				// 当前为第一个切换
				bottom_btn1.setBackgroundResource(R.drawable.top_change_buttonpress);
				break;
			case 2:
				// 当前为第二个切换
				bottom_btn2.setBackgroundResource(R.drawable.top_change_buttonpress);
				break;
			case 3:
				bottom_btn3.setBackgroundResource(R.drawable.top_change_buttonpress);
				break;
			case 5:
				bottom_btn5.setBackgroundResource(R.drawable.top_change_buttonpress);
				break;
			case 8:
				bottom_select_more.setBackgroundResource(R.drawable.top_change_buttonpress);
				break;

			default:
				break;
			}
			
			// The scroll view exists only in the portrait layout, so code that touches it runs
			// behind an orientation check or on portrait-only pages.
			sview_scrollview = (XialaScrollView) findViewById(R.id.change_mainsv);

		}
		 // init reads the stock and creates the controllers; onResume then adds the lower page and
		 // starts the chart.
		 init(getIntent());

		if (Tools.isPortrait(this)) {
			// 把改变后的视图传入到这个linearlayout下面
			sview_scrollview.innerLayout.addView(main_view);

			// 为下拉刷新准备。
			final Handler handler = new Handler() {
				// This handler is created on the main thread, so OnReceiveData runs there after
				// each pull refresh.
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						// OnReceiveData has an empty body, so this message has no visible effect.
						// Loaded data reaches the screen through the controllers' callbacks.
						OnReceiveData();
						break;
					default:
						break;
					}
				}
			};

			// 设置刷新回调
			sview_scrollview.setonRefreshListener(new XialaScrollView.OnRefreshListener() {

				@Override
				public void onRefresh() {
					// The flag is set before the reload starts, so the callback that finishes it
					// knows to show a toast and close the refresh header.
					isXiala = true;
					Message message = new Message();

					try {
						// Message 0 means only that refreshStockChange returned without throwing.
						// It does not mean the data loaded.
						refreshStockChange();
						message.what = 0;
					} catch (Exception e) {

						message.what = -1;
					} finally {
						handler.sendMessage(message);
					}
				}
			});

		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (Tools.isPortrait(this)) {
			// Shows the spinner for the current orientation; init then rebuilds every controller
			// for the stock in the new intent, and onResume, which follows, rebuilds the page.
			pb_wait_portrait.setVisibility(View.VISIBLE);
		} else {
			pb_wait.setVisibility(View.VISIBLE);
		}
		init(intent);
	}

	@Override
	protected void onResume() {
		// The setting is read again on every resume, so a changed "fresh_status" applies as soon
		// as the screen returns.
		quotation_status = sp.get("fresh_status", "1");
		dismissPopupWindow();
		if (isPortrait) {
			// Tab labels are reread on each resume. The first three entries of the comma list
			// label btn2, btn3 and btn5, so the stored list must hold at least three entries or
			// get(2) throws.
			String[] split = sp.get("gegu_shezhi", "简报,新闻,公告,研究,龙虎,F10").split(",");
			gegu_sequence = Arrays.asList(split);
			bottom_btn2.setText(gegu_sequence.get(0));
			bottom_btn3.setText(gegu_sequence.get(1));
			bottom_btn5.setText(gegu_sequence.get(2));
		}
		// Live chart updating runs only when Tools.isTime() holds and "fresh_status" is "1". Every
		// other case asks for a single refresh.
		if (Tools.isTime()) {
			if ("1".equals(quotation_status)) {
				lc.startUpdate();
			} else {
				lc.refresh();
			}
		} else {
			lc.refresh();
		}

		if (isPortrait) {
			// Fetches reminder settings on a worker thread; mHandler shows the result once it
			// arrives.
			setRemind();
			// Each case empties the lower area and adds a freshly built page, whose builder starts
			// its own load. Pages 4 and 8 have no case, so the lower area keeps whatever it held.
			switch (sp.get("page_style", 1)) {
			case 1:
				llremoveView.removeAllViews();
				llremoveView.addView(getChangeFirstView());
				break;
			case 2:
				llremoveView.removeAllViews();
				llremoveView.addView(getReport());
				break;
			case 3:
				llremoveView.removeAllViews();
				llremoveView.addView(getCommonNews());
				break;
			case 5:
				llremoveView.removeAllViews();
				llremoveView.addView(getCommonReport());
				break;
			case 6:
				llremoveView.removeAllViews();
				llremoveView.addView(getChangeLongHuView());
				break;
			case 7:
				llremoveView.removeAllViews();
				llremoveView.addView(getChangeF10View());
				break;
			case 9:
				llremoveView.removeAllViews();
				llremoveView.addView(getChangeYiZhiYuQiView());
				break;
			}
		}
		super.onResume();
	}

	// 判断行情刷新的
	@Override
	protected void onPause() {

		// Only a live update needs stopping; with any other setting the controllers made single
		// requests. Both the quote and the chart controller are stopped.
		quotation_status = sp.get("fresh_status", "1");
		// 行情详细中，判断是否需要行情刷新
		if ("1".equals(quotation_status)) {
			sc.stopUpdate();
			lc.stopUpdate();
		}
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// For request 1 in portrait, findView inflates a new main_view and rebinds the portrait
		// fields to it. The quote header is then refilled from stock, and the current page is
		// rebuilt into the new llremoveView.
		if (requestCode == 1 && isPortrait) {
			findView();
			TopQuotationAdapter.getView(this, stock);

			switch (sp.get("page_style", 1)) {
			case 1:
				llremoveView.removeAllViews();
				llremoveView.addView(getChangeFirstView());
				break;
			case 2:
				llremoveView.removeAllViews();
				llremoveView.addView(getReport());
				break;
			case 3:
				llremoveView.removeAllViews();
				llremoveView.addView(getCommonNews());
				break;
			case 5:
				llremoveView.removeAllViews();
				llremoveView.addView(getCommonReport());
				break;
			case 6:
				llremoveView.removeAllViews();
				llremoveView.addView(getChangeLongHuView());
				break;
			case 7:
				llremoveView.removeAllViews();
				llremoveView.addView(getChangeF10View());
				break;
			case 9:
				llremoveView.removeAllViews();
				llremoveView.addView(getChangeYiZhiYuQiView());
				break;
			default:
				break;
			}
		} else if (requestCode == 2) {
			if (intent != null) {
				if (intent.hasExtra("RemindSettings")) {
					remindSettings = (RemindSettingsStock) intent.getSerializableExtra("RemindSettings");
					if (remindSettings != null) {
						setRemindState(remindSettings.state);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	
	private void init(Intent intent){
	
		// Without a network a toast warns the user, but set-up continues, so the screen still
		// builds and the controllers still try to load.
		if(!Tools.hasNetwork(this)){
			Tools.showToast(this, "请检查网络");
		}
		// Clearing the cached series keeps a previous stock's chart data from being drawn for the
		// newly opened one.
		minuteLine = null;
		mLines = null;
		kLines = null;
		weekLines = null;
		monthLines = null;

		// Opening from the reminder notification cancels that notification, whose id is
		// R.string.app_name, and zeroes the stored count for the current user.
		if(intent.hasExtra("from")){
			//from our app
			if(intent.getStringExtra("from").equals("RemindService")){
				//opened from the remind notification
				NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
				nm.cancel(R.string.app_name);

				//need clear notification count for the specific user
				NSharedPreferences sp = NSharedPreferences.getInstance(getApplicationContext());
				String current_user = sp.get("current_user_name", "_wxxrwxxr_dc");
				// The count key is "remind_count" followed by the user name; a fixed default name
				// is used when no user is stored.
				sp.update("remind_count"+current_user, 0);
			}
			isFromRemind = true;
			
		}else{
			isFromRemind = false;
		}
		

		// A null stock extra would make the lines below throw, so callers must always pass
		// "stock".
		stock = (Stock)intent.getSerializableExtra("stock");
		
		// New controllers are built for every opened stock, so none of them keeps the previous
		// one. The page builders attach their listeners later.
		cspk = new ChangeStockPanKouController(stock);
		cs_geguxinwen = new ChangeStockGeGuXinWenController(stock);
		cs_gonggao = new ChangeStockGongGaoController(stock);
		cs_gegushequ = new ChangeStockGeGuShequController(stock);
		cs_gegu_yizhiyuqi = new ChangeStockGeGuYiZhiYuQiController(stock);
		cs_longhu1 = new ChangeStockLongHu1Controller(stock);
		cs_longhu2 = new ChangeStockLongHu2Controller(stock);
		cs_report= new ChangeStockReportController(stock);
		
	
		// In portrait the name and the code.market text go into main_view's title. In landscape
		// they are written by the chart callback and by onConfigurationChanged.
		if(Tools.isPortrait(this)){
			tv = (TextView)main_view.findViewById(R.id.tv_titlename);
			tv.setText(stock.name);
			tv = (TextView)main_view.findViewById(R.id.tv_titlecode);
			tv.setText("("+stock.code+"."+stock.market+")");
		}
		
		if(Tools.isPortrait(this)){
			setPortrait();
		}else{
			setLandscape();
		}
		// Fresh holder for the minute chart. Only identity fields are set here; tag-1 results fill
		// in the data.
		minuteLine = new MinuteLine();	
		
		minuteLine.code = stock.code;
		minuteLine.market = stock.market;
		minuteLine.type = stock.type;
		sc = new StockController(this, stock);
		// The quote callback runs after each quote result. It does not check the result object and
		// redraws from the fields of stock.
		sc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onCompleted(int tag,Object object) {
				// For a stock whose status is 2, the trade-detail title and box are hidden. Either
				// view is still null if the first page was never built, hence the null checks.
				if(stock.status == 2){
					if(cl_title != null){
						cl_title.setVisibility(View.GONE);
					}
					if(ll_fenshichengjiaomingxi != null){
						ll_fenshichengjiaomingxi.setVisibility(View.GONE);
					}
				}
				// In portrait the header in main_view is refilled. TopQuotationAdapter.context is
				// a static field, so it is pointed at this activity before getView2 runs.
				if(isPortrait){
					TopQuotationAdapter.context = StockChangeQuotaionActivity.this;
					TopQuotationAdapter.getView2(main_view, stock);
					// A pending pull refresh ends here with a toast chosen by network state.
					// Clearing the flag stops a later quote update from repeating the toast.
					if( isXiala){
						if(Tools.hasNetwork(StockChangeQuotaionActivity.this)){
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新成功");
						}else{
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
						}
						sview_scrollview.onRefreshComplete();
						sview_scrollview.smoothScrollTo(0, 0);;
						isXiala = false;
					}
				}else{
					// Landscape: updateLand redraws the quote fields and the ten order levels from
					// stock.
					updateLand();
				}
			}
		});
		lc = new IndexlineController(stock.code, stock.market);
		lc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			
			@Override
			public void onStart() {
				// Shows the spinner for the orientation in use while the chart loads.
				if(Tools.isPortrait(StockChangeQuotaionActivity.this)){
					pb_wait_portrait.setVisibility(View.VISIBLE);
				}else{
					pb_wait.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onCompleted(int tag, Object object) {
				
				if(Tools.isPortrait(StockChangeQuotaionActivity.this)){//竖屏
					pb_wait_portrait.setVisibility(View.GONE);
				}else{//横屏
					pb_wait.setVisibility(View.GONE);
				}

				
				// A non-null result is first stored by its tag, then drawn according to
				// whichLines, and the two can differ. Example: with the day chart chosen
				// (whichLines 3), a tag-1 minute result updates minuteLine, and the day chart is
				// redrawn from the cached kLines.
				if(object != null){
					switch(tag){
					case 1:
						// Fields are copied one by one so minuteLine keeps the code, market and
						// type that init set.
						minuteLine.perminutes = ((MinuteLine)object).perminutes;
						minuteLine.close = ((MinuteLine)object).close;
						minuteLine.datetime = ((MinuteLine)object).datetime;
						break;
					case 2:
						mLines = (ArrayList<MinuteLine>)object;
						break;
					case 3:
						kLines = (ArrayList<KLine>)object;
						break;
					case 4:
						weekLines = (ArrayList<KLine>)object;
						break;
					case 5:
						monthLines = (ArrayList<KLine>)object;
						break;
					}
					switch(whichLines){
					case 1:
						
						if(isPortrait){//竖屏
							// Portrait: a new ChangeStockDrawViews replaces the chart on every
							// result, and the pull-refresh header gets the current date and time.
							csdv = new ChangeStockDrawViews(StockChangeQuotaionActivity.this, ll,minuteLine , stock);
							ll.removeAllViews();
							ll.addView(csdv);
							
							String yue_ri = format_yue.format(new Date());
							String shi_fen_miao = format_yue2.format(new Date());
							sview_scrollview.setRefreshTime(yue_ri, shi_fen_miao);
							
						}else{
							// Landscape: the title is rewritten and a new IndexlineView replaces
							// the chart. setLandscape rebinds and resets the buttons, and a quote
							// refresh is requested so the side panel follows.
							isPortrait = false;
							tv = (TextView)findViewById(R.id.tv_titlename);
							tv.setText(stock.name);
							tv = (TextView)findViewById(R.id.tv_titlecode);
							tv.setText("("+stock.code+"."+stock.market+")");
							lineView = new IndexlineView(StockChangeQuotaionActivity.this, minuteLine, stock);
							ll_land.removeAllViews();
							ll_land.addView(lineView);
							setLandscape();
							sc.refresh();
						}			
						break;
					case 2:
						// Periods 2 to 5 only swap lineView's drawing state and redraw it. Each
						// state gets the cached list for its period, which is still null if that
						// period has not loaded.
						lineView.state = new FiveDayLineState(mLines, stock, false);
						lineView.notifyDataSetChanged();
						break;
					case 3:
						lineView.state = new KLineState(StockChangeQuotaionActivity.this, kLines, stock);
						lineView.notifyDataSetChanged();
						break;
					case 4:
						lineView.state = new KLineState(StockChangeQuotaionActivity.this, weekLines, stock);
						lineView.notifyDataSetChanged();
						break;
					case 5:
						lineView.state = new KLineState(StockChangeQuotaionActivity.this, monthLines, stock);
						lineView.notifyDataSetChanged();
						break;
					}
					
				}else{
					// A null result outside trading hours still redraws from whatever is cached.
					// During trading hours the portrait chart is replaced by an error view, while
					// landscape keeps its current chart.
					if(!Tools.isKaiPanTime()){
						//非交易时间
						switch(whichLines){
						case 1:
							
							if(isPortrait){//竖屏
								csdv = new ChangeStockDrawViews(StockChangeQuotaionActivity.this, ll, minuteLine, stock);
								ll.removeAllViews();
								ll.addView(csdv);
								
								String yue_ri = format_yue.format(new Date());
								String shi_fen_miao = format_yue2.format(new Date());
								sview_scrollview.setRefreshTime(yue_ri, shi_fen_miao);
								
							}else{
								isPortrait = false;
								tv = (TextView)findViewById(R.id.tv_titlename);
								tv.setText(stock.name);
								tv = (TextView)findViewById(R.id.tv_titlecode);
								tv.setText("("+stock.code+"."+stock.market+")");
								lineView = new IndexlineView(StockChangeQuotaionActivity.this, minuteLine, stock);
								ll_land.removeAllViews();
								ll_land.addView(lineView);
								setLandscape();
								sc.refresh();
							}		
							break;
						case 2:
							lineView.state = new FiveDayLineState(mLines, stock, false);
							lineView.notifyDataSetChanged();
							break;
						case 3:
							lineView.state = new KLineState(StockChangeQuotaionActivity.this, kLines, stock);
							lineView.notifyDataSetChanged();
							break;
						case 4:
							lineView.state = new KLineState(StockChangeQuotaionActivity.this, weekLines, stock);
							lineView.notifyDataSetChanged();
							break;
						case 5:
							lineView.state = new KLineState(StockChangeQuotaionActivity.this, monthLines, stock);
							lineView.notifyDataSetChanged();
							break;
						}
					}else{
						// Tapping the error text empties the chart area and asks the chart
						// controller for data again.
						View v = inflater.inflate(R.layout.changestock_load_error, null);
						TextView tv = (TextView)v.findViewById(R.id.tv_load_stock_error);
						tv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								ll.removeAllViews();
								lc.refresh();
							}
						});
						if(isPortrait){//竖屏
							ll.removeAllViews();
							ll.addView(v);
						}
					}		
				}
			}
		});

		// Initial landscape chart object, built around the fresh minuteLine.
		lineView = new IndexlineView(this, minuteLine, stock);
		// Removes the previous stock's lower page; onResume, which follows both onCreate and
		// onNewIntent, adds the page for this stock.
		if(isPortrait){
			llremoveView.removeAllViews();
		}
		
	
	
	}

	
	
	/**
	 * The pull-refresh handlers call this on the main thread after refreshStockChange returns; its
	 * body is empty.
	 */
	protected void OnReceiveData() {
		

	
	}

	/**
	 * Binds the seven landscape buttons to onClick and marks the minute chart and the order panel
	 * as chosen. A disabled button cannot be pressed again until another button in its group is
	 * picked.
	 */
	private void setLandscape(){
		bt01 = (Button)findViewById(R.id.bt_01);
		bt01.setOnClickListener(StockChangeQuotaionActivity.this);
		bt02 = (Button)findViewById(R.id.bt_02);
		bt02.setOnClickListener(StockChangeQuotaionActivity.this);
		bt03 = (Button)findViewById(R.id.bt_03);
		bt03.setOnClickListener(StockChangeQuotaionActivity.this);
		bt04 = (Button)findViewById(R.id.bt_04);
		bt04.setOnClickListener(StockChangeQuotaionActivity.this);
		bt05 = (Button)findViewById(R.id.bt_05);
		bt05.setOnClickListener(StockChangeQuotaionActivity.this);
		bt06 = (Button)findViewById(R.id.bt_06);
		bt06.setOnClickListener(StockChangeQuotaionActivity.this);
		bt07 = (Button)findViewById(R.id.bt_07);
		bt07.setOnClickListener(StockChangeQuotaionActivity.this);
		bt01.setBackgroundResource(R.drawable.hengban_button1);
		bt01.setEnabled(false);
		bt06.setBackgroundResource(R.drawable.hengban_button1);
		bt06.setEnabled(false);	
	}

	

	/**
	 * Fills the landscape quote fields. Prices are coloured against the previous close by setColor
	 * and formatted by formatDouble; amounts go through Tools.formatNum with a unit suffix.
	 */
	private void update(){

		TopQuotationAdapter.getView(this, stock);
		
		setColor(stock.high, high);
		setColor(stock.averageprice, averageprice);
		setColor(stock.open, open);
		setColor(stock.low, low);
		setColor(stock.high, high_name);
		setColor(stock.averageprice, averageprice_name);
		setColor(stock.open, open_name);
		setColor(stock.low, low_name);

		// An opening price of 0 is taken as 'no trades yet', so the trade figures show "--". The
		// close is always written.
		if(stock.open == 0){
			high.setText("--");
			averageprice.setText("--");
			lb.setText("--");
			secuvolume.setText("--");
			open.setText("--");
			low.setText("--");
			handrate.setText("--");
			secuamount.setText("--");
		}else{
			high.setText(formatDouble(stock.high));
			averageprice.setText(formatDouble(stock.averageprice));
			lb.setText(Tools.formatDouble(stock.lb));
			secuvolume.setText(Tools.formatNum(stock.secuvolume)+"手");
			open.setText(formatDouble(stock.open));
			low.setText(formatDouble(stock.low));
			handrate.setText(Tools.formatDouble(stock.handrate)+"%");
			secuamount.setText(Tools.formatNum(stock.secuamount)+"元");
		}
		close.setText(formatDouble(stock.close));		
		
		if(stock.capital == 0){
			capital.setText("--");
		}else{
			capital.setText(Tools.formatNum(stock.capital)+"元");
		}
		
		// Only a positive ratio is shown. Example: 15.3 is printed, while 0 or -2.1 gives "--".
		if(stock.profitrate != 0 && stock.profitrate >0){
			profitrate.setText(Tools.formatDouble(stock.profitrate));
		}else{
			profitrate.setText("--");
		}
		
		// A market value of 0 shows "--"; any other value is formatted with the 元 suffix.
		if(stock.marketvalue == 0){
			marketvalue.setText("--");
		}else{
			marketvalue.setText(Tools.formatNum(stock.marketvalue)+"元");
		}
	}

	/**
	 * Refreshes the landscape quote, then the five ask and five bid levels. Every price follows
	 * one rule: 0 shows "--" without changing the colour, above close is red, below is green, and
	 * equal is white. Example: with close 10.00, ask 1 at 10.05 is red and bid 1 at 9.98 is green.
	 * A NaN price matches no branch and leaves the text as it was.
	 */
	private void updateLand() {
		update();
		double close = stock.close;

		tv = (TextView) findViewById(R.id.tv_s1);
		if (stock.sellprice1 == 0) {
			tv.setText("--");
		} else if (stock.sellprice1 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice1));
		} else if (stock.sellprice1 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice1));
		} else if (stock.sellprice1 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice1));

		}

		tv = (TextView) findViewById(R.id.tv_s2);
		if (stock.sellprice2 == 0) {
			tv.setText("--");
		} else if (stock.sellprice2 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice2));
		} else if (stock.sellprice2 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice2));
		} else if (stock.sellprice2 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice2));

		}
		tv = (TextView) findViewById(R.id.tv_s3);
		if (stock.sellprice3 == 0) {
			tv.setText("--");
		} else if (stock.sellprice3 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice3));
		} else if (stock.sellprice3 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice3));
		} else if (stock.sellprice3 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice3));

		}
		tv = (TextView) findViewById(R.id.tv_s4);
		if (stock.sellprice4 == 0) {
			tv.setText("--");
		} else if (stock.sellprice4 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice4));
		} else if (stock.sellprice4 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice4));
		} else if (stock.sellprice4 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice4));

		}
		tv = (TextView) findViewById(R.id.tv_s5);
		if (stock.sellprice5 == 0) {
			tv.setText("--");
		} else if (stock.sellprice5 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice5));
		} else if (stock.sellprice5 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice5));
		} else if (stock.sellprice5 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice5));

		}

		// Level volumes are printed raw with String.valueOf and no formatNum, so an empty level
		// shows its number rather than "--".
		tv = (TextView) findViewById(R.id.tv_s1l);
		tv.setText(String.valueOf(stock.sellvolume1));

		tv = (TextView) findViewById(R.id.tv_s2l);
		tv.setText(String.valueOf(stock.sellvolume2));

		tv = (TextView) findViewById(R.id.tv_s3l);
		tv.setText(String.valueOf(stock.sellvolume3));

		tv = (TextView) findViewById(R.id.tv_s4l);
		tv.setText(String.valueOf(stock.sellvolume4));

		tv = (TextView) findViewById(R.id.tv_s5l);
		tv.setText(String.valueOf(stock.sellvolume5));

		tv = (TextView) findViewById(R.id.tv_b1);
		if (stock.buyprice1 == 0) {
			tv.setText("--");
		} else if (stock.buyprice1 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice1));
		} else if (stock.buyprice1 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice1));
		} else if (stock.buyprice1 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice1));

		}

		tv = (TextView) findViewById(R.id.tv_b2);
		if (stock.buyprice2 == 0) {
			tv.setText("--");
		} else if (stock.buyprice2 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice2));
		} else if (stock.buyprice2 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice2));
		} else if (stock.buyprice2 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice2));

		}
		tv = (TextView) findViewById(R.id.tv_b3);
		if (stock.buyprice3 == 0) {
			tv.setText("--");
		} else if (stock.buyprice3 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice3));
		} else if (stock.buyprice3 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice3));
		} else if (stock.buyprice3 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice3));

		}
		tv = (TextView) findViewById(R.id.tv_b4);
		if (stock.buyprice4 == 0) {
			tv.setText("--");
		} else if (stock.buyprice4 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice4));
		} else if (stock.buyprice4 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice4));
		} else if (stock.buyprice4 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice4));

		}
		tv = (TextView) findViewById(R.id.tv_b5);
		if (stock.buyprice5 == 0) {
			tv.setText("--");
		} else if (stock.buyprice5 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice5));
		} else if (stock.buyprice5 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice5));
		} else if (stock.buyprice5 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice5));

		}

		tv = (TextView) findViewById(R.id.tv_b1l);
		tv.setText(String.valueOf(stock.buyvolume1));

		tv = (TextView) findViewById(R.id.tv_b2l);
		tv.setText(String.valueOf(stock.buyvolume2));

		tv = (TextView) findViewById(R.id.tv_b3l);
		tv.setText(String.valueOf(stock.buyvolume3));

		tv = (TextView) findViewById(R.id.tv_b4l);
		tv.setText(String.valueOf(stock.buyvolume4));

		tv = (TextView) findViewById(R.id.tv_b5l);
		tv.setText(String.valueOf(stock.buyvolume5));

		// Inner and outer volumes use Tools.formatNum, unlike the per-level volumes above.
		tv = (TextView) findViewById(R.id.involume);
		tv.setText(Tools.formatNum(stock.involume));

		tv = (TextView) findViewById(R.id.outvolume);
		tv.setText(Tools.formatNum(stock.outvolume));

	}

	/**
	 * Colours a value against the previous close: above is red and below is green. A value of 0 or
	 * equal to the close gets the neutral colour, black in portrait and white in landscape.
	 * Example: close 10 and value 10.5 give red. A NaN value passes the first test but neither
	 * comparison, so its colour stays as it was.
	 */
	private void setColor(double value, TextView t) {
		if (value != 0 && value != stock.close) {
			if (value > stock.close) {
				t.setTextColor(Config.RED_FONT);
			} else if (value < stock.close) {
				t.setTextColor(Config.GREEN_FONT);
			}
		} else {
			if (isPortrait) {
				t.setTextColor(Config.BLACK_FONT);
			} else {
				t.setTextColor(Config.WHITE_FONT);

			}
		}

	}

	/**
	 * In portrait every call inflates a new main_view and binds the portrait fields to it, while
	 * the tab buttons and popup anchor come from the activity layout. In landscape it binds the
	 * quote fields straight from the activity layout.
	 */
	private void findView() {
		if (Tools.isPortrait(this)) {

			main_view = inflater.inflate(R.layout.change_stock_out_view, null);
			main_view.findViewById(R.id.bt_add).setOnClickListener(this);
			pb_wait_portrait = (ProgressBar) main_view
					.findViewById(R.id.pb_wait);
			ll_change_gegu2_pankou = (LinearLayout) main_view
					.findViewById(R.id.tv_change_gegu2_pankou);
			ll_change_gegu_wudang_first = (LinearLayout) main_view
					.findViewById(R.id.gegu_wudang_first);

			ll = (LinearLayout) main_view.findViewById(R.id.ll_body);
			tv_remind_state = (TextView) main_view
					.findViewById(R.id.tv_change_remind_state);
			llremoveView = (LinearLayout) main_view
					.findViewById(R.id.ll_removeid);
			bottom_btn1 = (Button) findViewById(R.id.btn1_changestock);
			bottom_btn2 = (Button) findViewById(R.id.btn2_changestock);
			bottom_btn3 = (Button) findViewById(R.id.btn3_changestock);
			bottom_btn5 = (Button) findViewById(R.id.btn5_changestock);

			// The stored order is a comma list of tab labels, with a six-entry default. The first
			// three entries label btn2, btn3 and btn5, and the rest appear in the 更多 popup.
			String[] split = sp.get("gegu_shezhi", "简报,新闻,公告,研究,龙虎,F10")
					.split(",");
			gegu_sequence = Arrays.asList(split);
			bottom_btn2.setText(gegu_sequence.get(0));
			bottom_btn3.setText(gegu_sequence.get(1));
			bottom_btn5.setText(gegu_sequence.get(2));

			bottom_select_more = (Button) findViewById(R.id.more_changestock);

			ppp_lay = (LinearLayout) findViewById(R.id.ppp_lay);

			// Listeners are set on fresh lookups of the same ids bound just above, so they land on
			// the same buttons.
			findViewById(R.id.btn1_changestock).setOnClickListener(this);
			findViewById(R.id.btn2_changestock).setOnClickListener(this);
			findViewById(R.id.btn3_changestock).setOnClickListener(this);
			findViewById(R.id.btn5_changestock).setOnClickListener(this);
			findViewById(R.id.more_changestock).setOnClickListener(this);

		} else {
			findViewById(R.id.bt_add).setOnClickListener(this);
			pb_wait = (ProgressBar) findViewById(R.id.pb_wait);
			ll_land = (LinearLayout) findViewById(R.id.ll_body2);
			close = (TextView) findViewById(R.id.close);
			high = (TextView) findViewById(R.id.high);
			averageprice = (TextView) findViewById(R.id.averageprice);
			lb = (TextView) findViewById(R.id.lb);
			secuvolume = (TextView) findViewById(R.id.secuvolume);
			capital = (TextView) findViewById(R.id.capital);
			open = (TextView) findViewById(R.id.open);
			low = (TextView) findViewById(R.id.low);
			profitrate = (TextView) findViewById(R.id.profitrate);
			handrate = (TextView) findViewById(R.id.handrate);
			secuamount = (TextView) findViewById(R.id.secuamount);
			marketvalue = (TextView) findViewById(R.id.marketvalue);
			high_name = (TextView) findViewById(R.id.high_name);
			averageprice_name = (TextView) findViewById(R.id.averageprice_name);
			open_name = (TextView) findViewById(R.id.open_name);
			low_name = (TextView) findViewById(R.id.low_name);

		}
	}

	private void processLogic() {

		// The menu layout is inflated once here and handed to MenuActivity.getMenu. Its three
		// items route to onClick by id.
		View view = getLayoutInflater().inflate(R.layout.menu_other, null);
		pop = getMenu(this, view);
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
		// A popup still showing when the activity is destroyed would outlive its window, so it is
		// dismissed here.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	private void setPortrait() {
		// Sets the portrait title and binds the back, search and reminder buttons. The reminder
		// button lives in main_view, so findView must have run first.
		tv = (TextView) findViewById(R.id.tv_title);
		tv.setText("个股界面");
		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.bt_query).setOnClickListener(this);
		bt_remind = (Button) main_view.findViewById(R.id.bt_remind);
		bt_remind.setOnClickListener(this);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The new content view replaces all old views, so each branch below rebinds what it needs
		// before touching fields.
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.change_stock);

		// Portrait: the scroll view, the pull-refresh listener, the title, the header and the
		// chart are set up again in the same way as onCreate, on top of the new layout.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isPortrait = true;
			findView();
			sview_scrollview = (XialaScrollView) findViewById(R.id.change_mainsv);
			sview_scrollview.innerLayout.addView(main_view);
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						OnReceiveData();
						break;
					}
				}

			};
			sview_scrollview
					.setonRefreshListener(new XialaScrollView.OnRefreshListener() {
						@Override
						public void onRefresh() {
							isXiala = true;
							Message message = new Message();

							try {

								refreshStockChange();
								message.what = 0;
							} catch (Exception e) {
								message.what = -1;
							} finally {
								handler.sendMessage(message);
							}
						}
					});

			tv = (TextView) main_view.findViewById(R.id.tv_titlename);
			tv.setText(stock.name);
			tv = (TextView) main_view.findViewById(R.id.tv_titlecode);
			tv.setText("(" + stock.code + "." + stock.market + ")");
			setPortrait();

			TopQuotationAdapter.context = this;
			TopQuotationAdapter.getView2(main_view, stock);

			// The chart goes back to the minute period, because the portrait layout has no period
			// buttons.
			whichLines = 1;
			quotation_status = sp.get("fresh_status", "1");
			if (Tools.isTime()) {
				if ("1".equals(quotation_status)) {
					lc.startUpdate();
				} else {
					lc.refresh();
				}
			} else {
				lc.refresh();
			}

			// page_style is set to 1 just before the switch, so the switch takes case 1 and the
			// first page is rebuilt every time the screen turns to portrait.
			sp.update("page_style", 1);
			bottom_btn1.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn2.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn3.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn5.setBackgroundResource(R.drawable.top_change_button);
			bottom_select_more
					.setBackgroundResource(R.drawable.top_change_button);

			switch (sp.get("page_style", 1)) {
			case 1:

				llremoveView.removeAllViews();
				ll_change_gegu2_pankou.setVisibility(View.VISIBLE);
				ll_change_gegu_wudang_first.setVisibility(View.VISIBLE);
				llremoveView.addView(getChangeFirstView());
				bottom_btn1
						.setBackgroundResource(R.drawable.top_change_buttonpress);

				break;
			case 8:
				bottom_btn1.setBackgroundResource(R.drawable.top_change_button);
				bottom_btn2.setBackgroundResource(R.drawable.top_change_button);
				bottom_btn3.setBackgroundResource(R.drawable.top_change_button);
				bottom_btn5.setBackgroundResource(R.drawable.top_change_button);
				bottom_select_more
						.setBackgroundResource(R.drawable.top_change_buttonpress);
				sp.update("page_style", 8);
				break;

			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏

			// Landscape: the 更多 popup is closed, a new chart is built from the cached minuteLine,
			// and the panel is filled from the current stock without a new request.
			dismissPopupWindow();
			isPortrait = false;
			findView();
			tv = (TextView) findViewById(R.id.tv_titlename);
			tv.setText(stock.name);
			tv = (TextView) findViewById(R.id.tv_titlecode);
			tv.setText("(" + stock.code + "." + stock.market + ")");
			lineView = new IndexlineView(this, minuteLine, stock);
			ll_land.removeAllViews();
			ll_land.addView(lineView);
			setLandscape();
			updateLand();
		}
		// Hides the spinner for the new orientation after rotation.
		if (Tools.isPortrait(this)) {
			pb_wait_portrait.setVisibility(View.GONE);
		} else {
			pb_wait.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes the 更多 popup if this code opened it and clears the reference, so the next 更多 tap
	 * builds a new popup.
	 */
	private void dismissPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public void onClick(View v) {

		// One handler serves both layouts and the menu popup. Ids missing from the current layout
		// simply never arrive here.
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;

		case R.id.bt_add:
			// Adds the shown stock to the user's list through the quote controller.
			sc.insertMyStock(stock);
			break;

		case R.id.bt_query:
			startActivity(new Intent(this, SearchActivity.class));
			break;

		case R.id.btn1_changestock:
		{
			// The first tab shows the order-panel and five-level areas again, stores page 1 and
			// rebuilds the first page.
			dismissPopupWindow();
			bottom_btn1.setBackgroundResource(R.drawable.top_change_buttonpress);
			bottom_btn2.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn3.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn5.setBackgroundResource(R.drawable.top_change_button);
			bottom_select_more.setBackgroundResource(R.drawable.top_change_button);
			ll_change_gegu2_pankou.setVisibility(View.VISIBLE);
			ll_change_gegu_wudang_first.setVisibility(View.VISIBLE);

			sp.update("page_style", 1);

			llremoveView.removeAllViews();
			llremoveView.addView(getChangeFirstView());
		}
			break;

		// The page is picked by the tab's label, not its position: 简报 opens page 2, 新闻 page 3, 公告
		// page 5, 研究 page 9, 龙虎 page 6 and F10 page 7. Example: in the default order btn2 reads 简报
		// and opens page 2. A label outside these six leaves the area empty and page_style
		// unchanged.
		case R.id.btn2_changestock:
		{
			dismissPopupWindow();
			bottom_btn2.setBackgroundResource(R.drawable.top_change_buttonpress);
			bottom_btn1.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn3.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn5.setBackgroundResource(R.drawable.top_change_button);
			bottom_select_more.setBackgroundResource(R.drawable.top_change_button);
			// Content tabs hide the order-panel and five-level areas, which belong only to the
			// first page.
			ll_change_gegu2_pankou.setVisibility(View.GONE);
			ll_change_gegu_wudang_first.setVisibility(View.GONE);

			llremoveView.removeAllViews();

			String tab_content = bottom_btn2.getText().toString();

			if ("简报".equals(tab_content)) {
				llremoveView.addView(getReport());
				sp.update("page_style", 2);
			} else if ("新闻".equals(tab_content)) {
				llremoveView.addView(getCommonNews());
				sp.update("page_style", 3);
			} else if ("公告".equals(tab_content)) {
				llremoveView.addView(getCommonReport());
				sp.update("page_style", 5);
			} else if ("研究".equals(tab_content)) {
				llremoveView.addView(getChangeYiZhiYuQiView());
				sp.update("page_style", 9);
			} else if ("龙虎".equals(tab_content)) {
				llremoveView.addView(getChangeLongHuView());
				sp.update("page_style", 6);
			} else if ("F10".equals(tab_content)) {
				llremoveView.addView(getChangeF10View());
				sp.update("page_style", 7);
			}
		}
			break;

		// Same label-to-page mapping as btn2, applied to btn3's current label.
		case R.id.btn3_changestock:
		{
			dismissPopupWindow();
			bottom_btn3.setBackgroundResource(R.drawable.top_change_buttonpress);
			bottom_btn2.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn1.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn5.setBackgroundResource(R.drawable.top_change_button);
			bottom_select_more.setBackgroundResource(R.drawable.top_change_button);
			ll_change_gegu2_pankou.setVisibility(View.GONE);
			ll_change_gegu_wudang_first.setVisibility(View.GONE);

			llremoveView.removeAllViews();

			String tab_content2 = bottom_btn3.getText().toString();

			if ("简报".equals(tab_content2)) {
				llremoveView.addView(getReport());
				sp.update("page_style", 2);
			} else if ("新闻".equals(tab_content2)) {
				llremoveView.addView(getCommonNews());
				sp.update("page_style", 3);
			} else if ("公告".equals(tab_content2)) {
				llremoveView.addView(getCommonReport());
				sp.update("page_style", 5);
			} else if ("研究".equals(tab_content2)) {
				llremoveView.addView(getChangeYiZhiYuQiView());
				sp.update("page_style", 9);
			} else if ("龙虎".equals(tab_content2)) {
				llremoveView.addView(getChangeLongHuView());
				sp.update("page_style", 6);
			} else if ("F10".equals(tab_content2)) {
				llremoveView.addView(getChangeF10View());
				sp.update("page_style", 7);
			}
		}
			break;

		// Same label-to-page mapping as btn2, applied to btn5's current label.
		case R.id.btn5_changestock:
		{
			dismissPopupWindow();
			bottom_btn5.setBackgroundResource(R.drawable.top_change_buttonpress);
			bottom_btn2.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn3.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn1.setBackgroundResource(R.drawable.top_change_button);
			bottom_select_more.setBackgroundResource(R.drawable.top_change_button);
			ll_change_gegu2_pankou.setVisibility(View.GONE);
			ll_change_gegu_wudang_first.setVisibility(View.GONE);

			llremoveView.removeAllViews();

			String tab_content3 = bottom_btn5.getText().toString();

			if ("简报".equals(tab_content3)) {
				llremoveView.addView(getReport());
				sp.update("page_style", 2);
			} else if ("新闻".equals(tab_content3)) {
				llremoveView.addView(getCommonNews());
				sp.update("page_style", 3);
			} else if ("公告".equals(tab_content3)) {
				llremoveView.addView(getCommonReport());
				sp.update("page_style", 5);
			} else if ("研究".equals(tab_content3)) {
				llremoveView.addView(getChangeYiZhiYuQiView());
				sp.update("page_style", 9);
			} else if ("龙虎".equals(tab_content3)) {
				llremoveView.addView(getChangeLongHuView());
				sp.update("page_style", 6);
			} else if ("F10".equals(tab_content3)) {
				llremoveView.addView(getChangeF10View());
				sp.update("page_style", 7);
			}
		}
			break;

		case R.id.more_changestock:
		{
			// page_style becomes 8 even when this tap only closes an open popup; refreshing on
			// page 8 just closes the refresh header.
			bottom_btn1.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn2.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn3.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn5.setBackgroundResource(R.drawable.top_change_button);
			bottom_select_more.setBackgroundResource(R.drawable.top_change_buttonpress);

			sp.update("page_style", 8);

			// The button toggles: if a popup is open, it is closed and nothing more is built.
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
				return;
			}

			popLinearLayout = new LinearLayout(this);
			// 同时设置popLinearLayout的方向
			popLinearLayout.setOrientation(LinearLayout.VERTICAL);

			// 作用很重要,指定布局
			LayoutParams la = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			popLinearLayout.setLayoutParams(la);

			// ---------------配置按钮数据------------------//
			int p_width = (int) (40 * metric.density);

			// 设置键
			Button b1 = new Button(this);
			// Popup buttons are item_with wide and 40 dp high. Example: density 3.0 makes them 120
			// pixels high.
			LayoutParams bt_params = new LayoutParams(item_with, p_width);
			b1.setLayoutParams(bt_params);
			b1.setBackgroundResource(R.drawable.top_change_button);
			// 设置居中显示
			b1.setGravity(Gravity.CENTER);
			b1.setTextSize(15);
			// 设置字体的颜色
			b1.setTextColor(Color.parseColor("#ffffff"));

			b1.setText("设置");
			// Opens the tab-order settings; onResume rereads the order when this screen returns.
			b1.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Intent intent1 = new Intent(StockChangeQuotaionActivity.this, GeGuSheZhiActivity.class);
					startActivity(intent1);
				}
			});
			popLinearLayout.addView(b1);

			// Entries after the first three are added from the last back to index 3. Example: the
			// six-entry default adds F10, 龙虎 and 研究, in that order; a list of three or fewer
			// entries adds only 设置.
			int x = gegu_sequence.size() - 1;

			for (; x >= 3; x--)			// 个股二级页添加菜单
			{
				Button b;
				b = new Button(this);
				b.setLayoutParams(new LayoutParams(item_with, p_width));
				b.setBackgroundResource(R.drawable.top_change_button);
				b.setGravity(Gravity.CENTER);
				b.setTextSize(15);
				// 设置字体的颜色
				b.setTextColor(Color.parseColor("#ffffff"));
				b.setText(gegu_sequence.get(x));
				popLinearLayout.addView(b);

				// Each item opens GeGuSecondUIActivity with its label and a clone of the stock.
				// The popup stays open behind it.
				b.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						Intent intent1 = new Intent(StockChangeQuotaionActivity.this, GeGuSecondUIActivity.class);
						intent1.putExtra("tab_title", b.getText().toString());
						intent1.putExtra("stock", stock.clone());
						startActivity(intent1);
					}
				});
			}

			// 设置PopupWindow,两个参数用于显示大小
			popupWindow = new PopupWindow(popLinearLayout,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			// 算pop显示的坐标
			int[] location = new int[2];
			// The popup is placed from the anchor's position in the window, read at the moment of
			// the tap.
			ppp_lay.getLocationInWindow(location);

			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.gg_bottomline));
			int p_x = location[0];
			// The popup is raised three button heights above the anchor, and with Gravity.RIGHT
			// the x offset counts from the window's right edge. Example: an anchor top of 1800
			// with 120-pixel buttons gives y 1440.
			int p_y = location[1] - p_width * 3;
			popupWindow.showAtLocation(ppp_lay, Gravity.TOP | Gravity.RIGHT,
					p_x, p_y);
		}
			break;

		// Minute chart: only a single refresh is requested here, so live updates stopped by
		// another period are not restarted.
		case R.id.bt_01:
			bt01.setBackgroundResource(R.drawable.hengban_button1);
			bt02.setBackgroundResource(R.drawable.hengban_button2);
			bt03.setBackgroundResource(R.drawable.hengban_button2);
			bt04.setBackgroundResource(R.drawable.hengban_button2);
			bt05.setBackgroundResource(R.drawable.hengban_button2);

			bt01.setEnabled(false);
			bt02.setEnabled(true);
			bt03.setEnabled(true);
			bt04.setEnabled(true);
			bt05.setEnabled(true);

			whichLines = 1;

			lc.refresh();
			break;

		// Switches the controller to period 2, stops live minute updates if they are on, and
		// starts the five-day refresh; its result arrives with tag 2.
		case R.id.bt_02:// 5日线
			bt01.setBackgroundResource(R.drawable.hengban_button2);
			bt02.setBackgroundResource(R.drawable.hengban_button1);
			bt03.setBackgroundResource(R.drawable.hengban_button2);
			bt04.setBackgroundResource(R.drawable.hengban_button2);
			bt05.setBackgroundResource(R.drawable.hengban_button2);

			bt01.setEnabled(true);
			bt02.setEnabled(false);
			bt03.setEnabled(true);
			bt04.setEnabled(true);
			bt05.setEnabled(true);

			whichLines = 2;

			lc.setKLines(stock, 2);

			quotation_status = sp.get("fresh_status", "1");
			if ("1".equals(quotation_status)) {		// 行情刷新状态
				lc.stopUpdate();
			}

			lc.startUpdate5DayLines();				// 5日线专用刷新
			break;

		// Day candles: period 3, live minute updates stopped if on, and startUpdateKLines loads
		// them; the result arrives with tag 3.
		case R.id.bt_03:// 日k线
			bt01.setBackgroundResource(R.drawable.hengban_button2);
			bt02.setBackgroundResource(R.drawable.hengban_button2);
			bt03.setBackgroundResource(R.drawable.hengban_button1);
			bt04.setBackgroundResource(R.drawable.hengban_button2);
			bt05.setBackgroundResource(R.drawable.hengban_button2);

			bt01.setEnabled(true);
			bt02.setEnabled(true);
			bt03.setEnabled(false);
			bt04.setEnabled(true);
			bt05.setEnabled(true);

			whichLines = 3;
			lc.setKLines(stock, 3);

			quotation_status = sp.get("fresh_status", "1");
			if ("1".equals(quotation_status)) { 	// 行情刷新状态
				lc.stopUpdate();
			}

			lc.startUpdateKLines();
			break;

		// Week candles, period 4, loaded the same way as the day chart; the result arrives with
		// tag 4.
		case R.id.bt_04:// 周k线
			bt01.setBackgroundResource(R.drawable.hengban_button2);
			bt02.setBackgroundResource(R.drawable.hengban_button2);
			bt03.setBackgroundResource(R.drawable.hengban_button2);
			bt04.setBackgroundResource(R.drawable.hengban_button1);
			bt05.setBackgroundResource(R.drawable.hengban_button2);

			bt01.setEnabled(true);
			bt02.setEnabled(true);
			bt03.setEnabled(true);
			bt04.setEnabled(false);
			bt05.setEnabled(true);

			whichLines = 4;

			lc.setKLines(stock, 4);

			quotation_status = sp.get("fresh_status", "1");
			if ("1".equals(quotation_status)) { 	// 行情刷新状态
				lc.stopUpdate();
			}

			lc.startUpdateKLines();
			break;

		// Month candles, period 5, loaded the same way; the result arrives with tag 5.
		case R.id.bt_05:// 月k线
			bt01.setBackgroundResource(R.drawable.hengban_button2);
			bt02.setBackgroundResource(R.drawable.hengban_button2);
			bt03.setBackgroundResource(R.drawable.hengban_button2);
			bt04.setBackgroundResource(R.drawable.hengban_button2);
			bt05.setBackgroundResource(R.drawable.hengban_button1);

			bt01.setEnabled(true);
			bt02.setEnabled(true);
			bt03.setEnabled(true);
			bt04.setEnabled(true);
			bt05.setEnabled(false);

			whichLines = 5;

			lc.setKLines(stock, 5);

			quotation_status = sp.get("fresh_status", "1");
			if ("1".equals(quotation_status)) { 	// 行情刷新状态
				lc.stopUpdate();
			}

			lc.startUpdateKLines();
			break;

		// 盘口 and 逐笔 swap which of the two scroll views is visible; no data is requested here.
		case R.id.bt_06:// 盘口
			bt06.setBackgroundResource(R.drawable.hengban_button1);
			bt07.setBackgroundResource(R.drawable.hengban_button2);

			bt06.setEnabled(false);
			bt07.setEnabled(true);
			((ScrollView) findViewById(R.id.sv_01)).setVisibility(View.VISIBLE);
			((ScrollView) findViewById(R.id.sv_02)).setVisibility(View.GONE);
			break;

		case R.id.bt_07:// 逐笔
			bt06.setBackgroundResource(R.drawable.hengban_button2);
			bt07.setBackgroundResource(R.drawable.hengban_button1);
			bt06.setEnabled(true);
			bt07.setEnabled(false);
			((ScrollView) findViewById(R.id.sv_01)).setVisibility(View.GONE);
			((ScrollView) findViewById(R.id.sv_02)).setVisibility(View.VISIBLE);
			break;

		case R.id.bt_remind:
			// Request code 2 sends the result back to onActivityResult, which applies the returned
			// settings.
			Intent i = new Intent(this, StockRemind.class);
			i.putExtra("RemindSettings", remindSettings);
			i.putExtra("stock", stock);
			this.startActivityForResult(i, 2);
			break;

		case R.id.ll_refresh:	// 刷新

			// arefresh lets the first page's trade-detail callback scroll back to the top once new
			// data arrives.
			arefresh = true;
			refreshStockChange();
			pop.dismiss();
			break;

		case R.id.ll_search:	// 搜索

			startActivity(new Intent(getApplicationContext(), SearchActivity.class));
			pop.dismiss();
			break;

		case R.id.ll_home:	// 主页

			// MainActivityGroup.instence is a static reference and must already be set, because
			// its home view is selected right after the activity is started.
			startActivity(new Intent(getApplicationContext(), MainActivityGroup.class));
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();

			break;
		}
	}

	/**
	 * 设置提醒
	 */
	private void setRemind() {
		// The service call runs on a worker thread, and the finally block posts exactly one
		// message per call: 0 with settings, 1 without, -1 on any exception.
		new Thread() {

			@Override
			public void run() {
				super.run();
				Message message = new Message();
				try {
					IStockService service = ServiceLocater.getService(IStockService.class);
					// This field is written from the worker thread and read by mHandler on the
					// main thread once the message arrives.
					remindSettings = service.getRemindSettings(stock.code, stock.market, stock.type);

					if (remindSettings != null) {
						message.what = 0;
					} else {
						message.what = 1;
					}

				} catch (Exception e) {
					// 服务不可用
					message.what = -1;
				} finally {
					mHandler.sendMessage(message);
				}
			}
		}.start();
	}

	private void setRemindState(int remindState) {
		//状态机制 0:关闭
		switch (remindState) {
		// Codes 0 to 4 each map to a label. Any other code leaves state unchanged, and that
		// unchanged text is still written to the view.
		case 0:
			state = "提醒(关闭)";
			break;
		case 1:
			state = "提醒(全开)";
			break;
		case 2:
			state = "提醒(行情)";
			break;
		case 3:
			state = "提醒(大事)";
			break;
		case 4:
			state = "提醒(自定)";
			break;
		}
		tv_remind_state.setText(state);
	}

	private String formatDouble(double price) {
		// Codes whose first character is "9" go through Tools.formatDouble3, and all other codes
		// through Tools.formatDouble. The code must be non-empty or substring throws.
		if(stock.code.substring(0,1).equals("9")) {
			return Tools.formatDouble3(price);
		} else {
			return Tools.formatDouble(price);
		}
	}

	// Builds the quotation tabs: the trading-detail view, the report list, the news list and
	// the announcement list, with their refresh and load-state handling.
	public View getChangeFirstView(){
		// Each call inflates a new page and rebinds pro3, the trade-detail box, its title and its
		// list. The listeners attached below refer to this page's views.
		View first_view = inflater.inflate(R.layout.change_stock_primarypage, null);
		pro3 = (RelativeLayout) first_view.findViewById(R.id.layout_progress3);	
		final LinearLayout ll_fenshi_title=(LinearLayout) first_view.findViewById(R.id.ll_fenshichengjiao_title);
	    ll_fenshichengjiaomingxi = (LinearLayout) first_view.findViewById(R.id.ll_fenshichengjiaomingxi);
	    TextView tv_click = (TextView) first_view.findViewById(R.id.tv_click_chengjiaodetail);
	    cl_title = (RelativeLayout) first_view.findViewById(R.id.chengjiao_title);
		sq_detailList = (MyChangeStockListView) first_view.findViewById(R.id.change_sqdetail_listview);
		// When Tools.isNT() holds, the trade-detail views are hidden, though trade data is still
		// requested below.
		if (Tools.isNT()) {
			ll_fenshichengjiaomingxi.setVisibility(View.GONE);
			tv_click.setVisibility(View.GONE);
			cl_title.setVisibility(View.GONE);
			sq_detailList.setVisibility(View.GONE);
		}

		// The quote is started from this page with the same isTime and "fresh_status" rule as the
		// chart, so live quote updates begin only when the first page is built.
		quotation_status = sp.get("fresh_status", "1");
		if (Tools.isTime()) {
			if ("1".equals(quotation_status)) {
				sc.startUpdate();
			} else {
				sc.refresh();
			}
		}else {
			
			sc.refresh();
		}
		   
		   // The list starts empty. Each trade-detail result replaces the adapter's data together
		   // with the current stock.close.
		   ArrayList<TradeDetail> t=new  ArrayList<TradeDetail>();
		  final   SQDetailAdapter adapter  =new  SQDetailAdapter(this, t, stock.close);
		   sq_detailList.setAdapter(adapter);
		   
		   
		   // Tapping the reload text asks for trade details again and clears any error view in the
		   // box.
		   tv_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cspk.refresh();
				ll_fenshichengjiaomingxi.removeAllViews();
			}
		});
	
	// The listener is bound to this call's adapter and views, so building the page again binds it
	// to the new ones.
	cspk.setOnUpdateListener(new AbstractController.OnUpdateListener(){

		@Override
		public void onCompleted(int tag, Object obj) {
			// Data arrived: the box, which holds an error view after a failure, is hidden and the
			// list title shown. A pending pull or menu refresh scrolls to the top, and both flags
			// are cleared.
			if(obj!=null){
			ll_fenshichengjiaomingxi.setVisibility(View.GONE);
			pro3.setVisibility(View.GONE);
			adapter.setData((ArrayList<TradeDetail>) obj, stock.close);
			adapter.notifyDataSetChanged();
			ll_fenshi_title.setVisibility(View.VISIBLE);
			if(isXiala||arefresh){
				sview_scrollview.smoothScrollTo(0, 0);
				isXiala=false;
				arefresh=false;
			}
			}else{
				// No data: an error view with a retry tap goes into the box. isXiala is cleared,
				// but arefresh stays set until a later load succeeds.
				pro3.setVisibility(View.GONE);
				ll_fenshichengjiaomingxi.setVisibility(View.VISIBLE);
			View view=inflater.inflate(R.layout.changestock_load_error2, null);
			TextView tv=(TextView) view.findViewById(R.id.tv_load_stock_error);
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cspk.refresh();
					ll_fenshichengjiaomingxi.removeAllViews();
				}
			});
			ll_fenshichengjiaomingxi.addView(view);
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
		cspk.refresh();
		return first_view;
	}

	public View getReport() {
		// Building the page starts again from the first 20 rows with no adapter, so the first
		// result builds one.
		cs_report.start = 0;
		cs_report.limit = 20;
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
				if (reportAdapter != null) {
					// 'More' asks for 20 further rows starting at the current row count. Example:
					// with 20 rows shown it calls setLimit(20, 20). Before the first rows arrive
					// the adapter is null and the tap is ignored.
					cs_report.setLimit(reportAdapter.getCount(), 20);
					cs_report.refresh();
				}
			}
		});
		
		cs_report.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			
			@Override
			public void onStart() {
				ll_click_report.setVisibility(View.GONE);
				rl_progress_report.setVisibility(View.VISIBLE);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onCompleted(int tag, Object object) {
				// The cast runs before the null test. Casting null is allowed, and the test then
				// keeps size() from being called on null.
				ArrayList<ReportBean> result = (ArrayList<ReportBean>) object;
				rl_progress_report.setVisibility(View.GONE);
				if (object != null && result.size() > 0) {
					ll_click_report.setVisibility(View.VISIBLE);
					ll_report_empty.setVisibility(View.GONE);
					// First rows: a new adapter wraps reportList and receives them through
					// setData, and initFirst becomes 1. Later pages go to setNewList.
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
					// No rows: before any rows have arrived the empty view is shown; after that
					// only the 'more' row is hidden.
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
				// Only the load that built the adapter scrolls to the top; setting 2 stops later
				// pages from scrolling.
				if(initFirst==1){
					sview_scrollview.smoothScrollTo(0, 0);
					initFirst=2;
				}
				
			}
		});
			cs_report.refresh();
		return view;
	}

	public View getCommonNews() {
		// Same reset as the report page, with the news controller: first 20 rows, no adapter,
		// first-load phase 0.
		initFirst = 0;
		cs_geguxinwen.start = 0;
		cs_geguxinwen.limit = 20;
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
					// 'More' asks for 20 further rows from the current count. It is ignored until
					// the first rows have built the adapter.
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
					// A click opens ArticleActivity with the News at that position, read from the
					// adapter at click time. The listener is set again after every load.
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
					// No rows: before any rows an empty view fills the news empty area; after that
					// only the 'more' row is hidden.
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

	
 protected View getCommonReport() {
	 // Announcements share newsAdapter and news with the news page. Nulling the adapter here keeps
	 // the news page's rows out of this list.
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
					// 'More' asks for 20 further announcements from the current row count, once an
					// adapter exists.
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
				// First announcements build a new adapter over the shared news list; later pages
				// go to setNewList.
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
				// No rows: an empty view before the first rows, otherwise only the 'more' row is
				// hidden.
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

	
	public View getChangeSheQuView()
	{
		// The list, adapter and count are reset, so the first result builds a new adapter and
		// counting starts at 1.
		lv_Commu=null;
		adapter_commu=null;
		gegu_shequ_count = 1;
		viewCommu = inflater.inflate(R.layout.change_community, null);
		pro_gegu_shequ = (RelativeLayout) viewCommu
				.findViewById(R.id.layout_progress_shequ);
		ll_tab_shequ = (LinearLayout) viewCommu
				.findViewById(R.id.ll_tab_shequ);
		TextView tv_shequ = (TextView) viewCommu
				.findViewById(R.id.tv_click_getushequ);
		ll_shequ_20 = (LinearLayout) viewCommu
				.findViewById(R.id.ll_getu_community);
		lv_Commu = (MyChangeStockListView) viewCommu
				.findViewById(R.id.change_shequ_listview);

		tv_shequ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count grows before it is handed to the controller. Example: the second tap
				// asks for count 3.
				gegu_shequ_count++;
				cs_gegushequ.setCount(gegu_shequ_count);
				cs_gegushequ.refresh();
			}
		});
		community = new ArrayList<Community>();

		cs_gegushequ
				.setOnUpdateListener(new AbstractController.OnUpdateListener() {
					ArrayList<Community> alsize;

					// onStart hides the list footer and removes any earlier error view before the
					// load.
					public void onStart() {
						pro_gegu_shequ.setVisibility(View.VISIBLE);
						ll_shequ_20.setVisibility(View.GONE);
						ll_tab_shequ.removeAllViews();
					};

					public void onCompleted(int tag, Object obj) {
						alsize = (ArrayList<Community>) obj;
						if (obj != null && alsize.size() > 0) {
							ll_shequ_20.setVisibility(View.VISIBLE);
							pro_gegu_shequ.setVisibility(View.GONE);

							// First result: the list is looked up again from viewCommu, shown and
							// bound to a new adapter, and community then points at the result so
							// item clicks index the rows shown. Later results are appended through
							// addMoreCommunity, and community is read back from the adapter.
							if (adapter_commu == null) {
								lv_Commu = (MyChangeStockListView) viewCommu
										.findViewById(R.id.change_shequ_listview);
								lv_Commu.setVisibility(View.VISIBLE);
								adapter_commu = new CommunityAdapter(StockChangeQuotaionActivity.this, community,
										stock.name,lv_Commu);

								lv_Commu.setAdapter(adapter_commu);
								community = (ArrayList<Community>) obj;
								adapter_commu.setData((ArrayList<Community>) obj,
										stock.name);
								
							} else {
								adapter_commu.addMoreCommunity((ArrayList) obj);
								community = adapter_commu.getData();
							}
							adapter_commu.notifyDataSetChanged();
							if (isXiala) {
								Tools.showToast(StockChangeQuotaionActivity.this, "刷新成功");
								sview_scrollview.onRefreshComplete();
								sview_scrollview.smoothScrollTo(0, 0);
								isXiala = false;
							}
						} else {
							// No rows: without an adapter, an error view replaces the list; with
							// one, the existing rows stay and the footer is shown again.
							pro_gegu_shequ.setVisibility(View.GONE);
							if (adapter_commu == null) {
								ll_shequ_20.setVisibility(View.GONE);
								lv_Commu = (MyChangeStockListView) viewCommu
										.findViewById(R.id.change_shequ_listview);
								lv_Commu.setVisibility(View.GONE);
								View view1 = inflater.inflate(
										R.layout.changestock_load_error3, null);
								ll_tab_shequ.setVisibility(View.VISIBLE);
								ll_tab_shequ.addView(view1);
							} else {
								ll_shequ_20.setVisibility(View.VISIBLE);
							}
							if (isXiala) {
								sview_scrollview.onRefreshComplete();
								sview_scrollview.smoothScrollTo(0, 0);
								Tools.showToast(StockChangeQuotaionActivity.this, "刷新结束");
								isXiala = false;
							}
						}
						// shequ_first_time moves only from 1 to 2 in this class, so only the first
						// community load of the activity scrolls to the top here.
						if(shequ_first_time==1){
							sview_scrollview.smoothScrollTo(0, 0);
							shequ_first_time=2;
						}
					};
				});

		lv_Commu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The detail screen depends on gameid: 0 opens betting detail, -1 opens strategy
				// detail, and any other value opens big-game detail. Each passes vpno without its
				// first four characters, so vpno must hold at least four. Example: "ABCD1234"
				// passes "1234".
				Community cc = community.get(position);
				int ccid = cc.gameid;
				if (ccid == 0) {
					Intent intent = new Intent(StockChangeQuotaionActivity.this,
							CommunityBettingDetailActivity.class);
					String number = cc.vpno.substring(4);
					intent.putExtra("number", number);
					intent.putExtra("time", cc.createddate);
					startActivity(intent);
				} else if (ccid == -1) {
					Intent intent = new Intent(StockChangeQuotaionActivity.this,
							CommunityStrategyDetailActivity.class);
					String number = cc.vpno.substring(4);
					intent.putExtra("number", number);
					intent.putExtra("time", cc.createddate);
					startActivity(intent);
				} else {
					Intent intent = new Intent(StockChangeQuotaionActivity.this,
							CommunityBigGameDetailActivity.class);
					String number = cc.vpno.substring(4);
					intent.putExtra("number", number);
					intent.putExtra("time", cc.createddate);
					startActivity(intent);
				}

			}
		});
		cs_gegushequ.setCount(gegu_shequ_count);
		cs_gegushequ.refresh();
		return viewCommu;
	}

	
	public View getChangeYiZhiYuQiView()
	{
		// The page opens on the forecast tab.
		yizhiyuqi_status = 1;
		final View v = inflater.inflate(R.layout.change_stock_yizhiyuqi, null);
		pro_gegu_yizhiyuqi = (RelativeLayout) v
				.findViewById(R.id.layout_progress_yizhiyuqi);
		ll_tab_juanshangyanbao = (LinearLayout) v
				.findViewById(R.id.ll_tab_yizhiyuqicc);
		final TextView tv3 = (TextView) v.findViewById(R.id.tv_03);
		
		final LinearLayout yizhiyuqi=(LinearLayout)v.findViewById(R.id.yizhiyuqi);
		final LinearLayout ll_yizhi=(LinearLayout)v.findViewById(R.id.ll_yizhi);
		final LinearLayout ll_content=(LinearLayout)v.findViewById(R.id.ll_content);
		yizhilistview=(MyChangeStockListView)v.findViewById(R.id.lv_body);
		
		final TextView year1=(TextView)v.findViewById(R.id.year1);
		final TextView year2=(TextView)v.findViewById(R.id.year2);
		final TextView year3=(TextView)v.findViewById(R.id.year3);
		final TextView value1=(TextView)v.findViewById(R.id.value1);
		final TextView value2=(TextView)v.findViewById(R.id.value2);
		final TextView value3=(TextView)v.findViewById(R.id.value3);
		final TextView tb1=(TextView)v.findViewById(R.id.tb1);
		final TextView tb2=(TextView)v.findViewById(R.id.tb2);
		final TextView tb3=(TextView)v.findViewById(R.id.tb3);
		final TextView pe1=(TextView)v.findViewById(R.id.pe1);
		final TextView pe2=(TextView)v.findViewById(R.id.pe2);
		final TextView pe3=(TextView)v.findViewById(R.id.pe3);
		

		final TextView tv11=(TextView)v.findViewById(R.id.tv_01);
		final TextView tv22=(TextView)v.findViewById(R.id.tv_02);
		// Listener for the article list. onStart gives the list a new adapter with a null list
		// before each load and binds clicks to that adapter; onCompleted fills the adapter or
		// shows an error view.
		final AbstractController.OnUpdateListener onSuccess = new AbstractController.OnUpdateListener() {
			YiZhiYuQiAdapter adapter;
			ArrayList<News> newsList;

			@Override
			public void onStart() {
				pro_gegu_yizhiyuqi.setVisibility(View.VISIBLE);

				newsList=null;
				adapter = new YiZhiYuQiAdapter(StockChangeQuotaionActivity.this, newsList);
				yizhilistview.setAdapter(adapter);
				
				// The clicked row is read from adapter.getData() at click time, so it matches the
				// list as it is shown.
				yizhilistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.setClass(StockChangeQuotaionActivity.this, ArticleActivity.class);
						intent.putExtra("news", (Serializable) adapter.getData().get(position));
						startActivity(intent);
						
					}
				});
			};

			@Override
			public void onCompleted(int result, Object param) {
				newsList = (ArrayList<News>) param;
				// Rows arrived: the error area and overlay are hidden and the adapter receives the
				// list.
				if (param != null && newsList.size() > 0) {
					ll_tab_juanshangyanbao.setVisibility(View.GONE);
					pro_gegu_yizhiyuqi.setVisibility(View.GONE);
					adapter.setData((ArrayList<News>) param);
					
					adapter.notifyDataSetChanged();
					if (isXiala) {
						if (Tools.hasNetwork(StockChangeQuotaionActivity.this)) {
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新成功");
						} else {
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
						}
						isXiala = false;
						sview_scrollview.onRefreshComplete();
					}
				} else {
					pro_gegu_yizhiyuqi.setVisibility(View.GONE);
					final View view1 = inflater.inflate(
							R.layout.changestock_load_error3, null);
					ll_tab_juanshangyanbao.setVisibility(View.VISIBLE);
					ll_tab_juanshangyanbao.removeAllViews();
					ll_tab_juanshangyanbao.addView(view1);

					if (isXiala) {
						if (Tools.hasNetwork(StockChangeQuotaionActivity.this)) {
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新结束");
						} else {
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
						}
						isXiala = false;
						sview_scrollview.onRefreshComplete();
					}
				}
				// Every article load ends by scrolling the page to the top, whether or not rows
				// arrived.
				sview_scrollview.smoothScrollTo(0, 0);
			}
		};
		
		
		// Forecast tab: this changes visibility only. Its table and chart were filled by the two
		// threads below when the page was built.
		v.findViewById(R.id.tv_01).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_tab_juanshangyanbao.removeAllViews();
				ll_tab_juanshangyanbao.setVisibility(View.GONE);
				yizhiyuqi_status = 1;
				tv11.setBackgroundResource(R.drawable.scbutton2);
				tv22.setBackgroundResource(R.drawable.scbutton1);
				ll_yizhi.setVisibility(View.VISIBLE);
				yizhilistview.setVisibility(View.GONE);
				ll_content.setVisibility(View.VISIBLE);
				tv3.setVisibility(View.VISIBLE);
			}
		});
		// Article tab: shows the list and loads it every time the tab is chosen.
		v.findViewById(R.id.tv_02).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_tab_juanshangyanbao.removeAllViews();
				yizhiyuqi_status = 2;
				yizhilistview.setVisibility(View.VISIBLE);
				tv11.setBackgroundResource(R.drawable.scbutton1);
				tv22.setBackgroundResource(R.drawable.scbutton2);
				ll_yizhi.setVisibility(View.GONE);
				ll_content.setVisibility(View.GONE);
				tv3.setVisibility(View.GONE);
				cs_gegu_yizhiyuqi.refresh();
			}
		});
		
		cs_gegu_yizhiyuqi.setOnUpdateListener(onSuccess);
		// Chart view for the yearly forecast data; message 1 hands it that data.
		final SQYiZhiYuQiView aview=new SQYiZhiYuQiView(StockChangeQuotaionActivity.this, null, yizhiyuqi);
		yizhiyuqi.removeAllViews();
		yizhiyuqi.addView(aview);
		// This page's own handler, created on the main thread, hides the activity's mHandler
		// inside this method.
		final Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// The chart receives the list from the first thread and redraws.
					aview.setData((ArrayList)msg.obj);
					aview.invalidate();
					break;
				case 2:
				{
					// entry 0 holds the current close price, entries 1..3 the forecast years
					ArrayList<YiZhiYuQiByZuotian> zuotian = (ArrayList<YiZhiYuQiByZuotian>)msg.obj;
					if(zuotian!=null){
						// Growth compares each entry's value with the entry before it, and the
						// ratio divides entry 0's close by the entry's value. Example: value 1.00
						// at entry 0 and 1.20 at entry 1, with close 24, give growth
						// (1.20-1.00)/1.00 = 0.20 and ratio 24/1.20 = 20.
						if(zuotian.size()>=2){
							year1.setText(zuotian.get(1).year+"E");
							if(zuotian.get(1).value==0.0){
								value1.setText("--");
								tb1.setText("--");
								pe1.setText("--");
							}else{
								value1.setText(Tools.formatDouble4(zuotian.get(1).value));
								if(zuotian.get(0).value==0.0){
									tb1.setText("--");
								}else{
									tb1.setText(Tools.formatToPercent((zuotian.get(1).value-zuotian.get(0).value)/zuotian.get(0).value));
								}
								if(zuotian.get(0).close==0.0){
									pe1.setText("--");
								}else{
									pe1.setText(Tools.formatDouble(zuotian.get(0).close/zuotian.get(1).value));
								}
							}
						}
						if(zuotian.size()>=3){
							year2.setText(zuotian.get(2).year+"E");
							if(zuotian.get(2).value==0.0){
								value2.setText("--");
								tb2.setText("--");
								pe2.setText("--");
							}else{
								value2.setText(Tools.formatDouble4(zuotian.get(2).value));
								if(zuotian.get(1).value==0.0){
									tb2.setText("--");
								}else{
									tb2.setText(Tools.formatToPercent((zuotian.get(2).value-zuotian.get(1).value)/zuotian.get(1).value));
								}
								if(zuotian.get(0).close==0.0){
									pe2.setText("--");
								}else{
									pe2.setText(Tools.formatDouble(zuotian.get(0).close/zuotian.get(2).value));
								}
							}
						}
						if(zuotian.size()>=4){
							year3.setText(zuotian.get(3).year+"E");
							if(zuotian.get(3).value==0.0){
								value3.setText("--");
								tb3.setText("--");
								pe3.setText("--");
								// These breaks leave the switch early. With a zero value the
								// growth and ratio already show "--", and nothing else follows in
								// this case.
								break;
							}
							value3.setText(Tools.formatDouble4(zuotian.get(3).value));
							if(zuotian.get(2).value==0.0){
								tb3.setText("--");
							}else{
								tb3.setText(Tools.formatToPercent((zuotian.get(3).value-zuotian.get(2).value)/zuotian.get(2).value));
							}
							if(zuotian.get(0).close==0.0){
								pe3.setText("--");
								break;
							}
							pe3.setText(Tools.formatDouble(zuotian.get(0).close/zuotian.get(3).value));
						}
					}
					break;
				}
				default:
					break;
				}
			}
		};
		
		// Two independent threads fetch the chart data (message 1) and the table data (message 2).
		// They may arrive in either order, and a failure posts -1, which the handler ignores.
		new Thread(){
			@Override
			public void run() {
				Message message = new Message();
				try {
				IStockService service = ServiceLocater.getService(IStockService.class);
				message.obj = service.getYiZhiYuQiByNiannei(stock.code, stock.market);
				message.what = 1;
				} catch (Exception e) {
					message.what = -1;
				} finally {
				mHandler.sendMessage(message);
				}
				super.run();
			}
		}.start();
		
		
		new Thread(){
			@Override
			public void run() {
				Message message = new Message();
				try {
				IStockService service = ServiceLocater.getService(IStockService.class);
				message.obj = service.getYiZhiYuQiByZuotian(stock.code, stock.market);
				message.what = 2;
				} catch (Exception e) {
					message.what = -1;
				} finally {
				mHandler.sendMessage(message);
				}
				super.run();
			}
		}.start();
	
		
		return v;
	
	}

	/**
	 * 龙虎榜
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public View getChangeLongHuView() {
		// The page opens on the first tab, so refreshStockChange reloads the department list until
		// tab 2 is chosen.
		longhu_status = 1;

		// The inflater is created again here before this page is inflated.
		inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.change_stock_sqlonghu, null);

		ll_longhu1 = (LinearLayout) v.findViewById(R.id.ll_linear_longhu1);
		ll_longhu2 = (LinearLayout) v.findViewById(R.id.ll_linear_longhu2);

		pro_longhu1 = (RelativeLayout) v.findViewById(R.id.layout_progress_longhu1);
		pro_longhu2 = (RelativeLayout) v.findViewById(R.id.layout_progress_longhu2);

		final LinearLayout ll_shangBangTitle = (LinearLayout) v.findViewById(R.id.ll_shangbang_title);
		final LinearLayout ll_2 = (LinearLayout) v.findViewById(R.id.ll_2);

		final MyChangeStockListView lv1 = (MyChangeStockListView) v.findViewById(R.id.lv_body);
		final MyChangeStockListView lv2 = (MyChangeStockListView) v.findViewById(R.id.lv_body2);

		final TextView tv11 = (TextView) v.findViewById(R.id.tv_01);
		final TextView tv22 = (TextView) v.findViewById(R.id.tv_02);

		// Tab 1 empties both error containers, shows the department list and its title, and
		// reloads that list.
		v.findViewById(R.id.tv_01).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				longhu_status = 1;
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
		// Tab 2 empties both error containers, shows the record list and reloads it.
		v.findViewById(R.id.tv_02).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				longhu_status = 2;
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

		cs_longhu1.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			ArrayList<LongHuDepartment> longhuList = null;
			LongHuDepartmentAdapter adapter;

			// Each load starts with a new adapter over a null list, and the click listener is
			// bound to that adapter.
			@Override
			public void onStart() {
				ll_longhu1.setVisibility(View.GONE);
				pro_longhu1.setVisibility(View.VISIBLE);
				longhuList = null;
				adapter = new LongHuDepartmentAdapter(StockChangeQuotaionActivity.this, longhuList);
				lv1.setAdapter(adapter);
				lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// A click passes the row's department and rating to YouZiShiLiActivity.
						Intent i = new Intent(StockChangeQuotaionActivity.this, YouZiShiLiActivity.class);
						i.putExtra("department", ((LongHuDepartment) adapter.getData().get(position)).department);
						i.putExtra("rating", ((LongHuDepartment) adapter.getData().get(position)).rating);
						startActivity(i);
					}
				});
			}

			@Override
			public void onCompleted(int tag, Object obj) {
				longhuList = (ArrayList<LongHuDepartment>) obj;
				// ll_longhu1 holds only the error view, so it is hidden again once rows arrive.
				if (obj != null && longhuList.size() > 0) {
					ll_longhu1.setVisibility(View.GONE);
					pro_longhu1.setVisibility(View.GONE);
					adapter.setData((ArrayList<LongHuDepartment>) obj);
					adapter.notifyDataSetChanged();

					if (isXiala) {
						if (Tools.hasNetwork(StockChangeQuotaionActivity.this))
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新成功");
						else
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
						isXiala = false;
						sview_scrollview.onRefreshComplete();
					}
				} else {
					pro_longhu1.setVisibility(View.GONE);
					View v1 = inflater.inflate(R.layout.changestock_load_error3, null);
					ll_longhu1.setVisibility(View.VISIBLE);
					ll_longhu1.removeAllViews();
					ll_longhu1.addView(v1);

					if (isXiala) {
						if (Tools.hasNetwork(StockChangeQuotaionActivity.this))
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新结束");
						else
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
						isXiala = false;
						sview_scrollview.onRefreshComplete();
					}
				}
				// Every department load ends by scrolling to the top, with or without rows.
				sview_scrollview.smoothScrollTo(0, 0);
			}
		});
		cs_longhu2.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			ArrayList<LongHuJiLu> longhuList2 = null;
			LongHuJiLuAdapter adapter;

			@Override
			public void onStart() {
				ll_longhu2.setVisibility(View.GONE);

				pro_longhu2.setVisibility(View.VISIBLE);
				longhuList2 = null;
				adapter = new LongHuJiLuAdapter(StockChangeQuotaionActivity.this, longhuList2);
				lv2.setAdapter(adapter);

				lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent i = new Intent(StockChangeQuotaionActivity.this, ShangBangXingQingActivity.class);
						// The row is cloned, so the code and name set here change only the copy
						// passed on and not the adapter's row.
						LongHuJiLu l = (LongHuJiLu) ((LongHuJiLu) adapter.getData().get(position)).clone();
						l.code = stock.code;
						StockDAO stockDao = (StockDAO)StockDAO.getInstance(StockChangeQuotaionActivity.this);
						stockDao.setName(l);
						i.putExtra("youzishili", l);
						startActivity(i);
					}
				});
			}

			@Override
			public void onCompleted(int tag, Object obj) {
				longhuList2 = (ArrayList<LongHuJiLu>) obj;
				if (obj != null && longhuList2.size() > 0) {
					ll_longhu2.setVisibility(View.GONE);
					pro_longhu2.setVisibility(View.GONE);
					adapter.setData((ArrayList<LongHuJiLu>) obj);
					adapter.notifyDataSetChanged();

					if (isXiala) {
						if (Tools.hasNetwork(StockChangeQuotaionActivity.this))
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新成功");
						else
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
						isXiala = false;
						sview_scrollview.onRefreshComplete();
					}

				} else {
					pro_longhu2.setVisibility(View.GONE);
					View v1 = inflater.inflate(R.layout.changestock_load_error3, null);
					ll_longhu2.setVisibility(View.VISIBLE);

					ll_longhu2.removeAllViews();
					ll_longhu2.addView(v1);

					if (isXiala) {
						if (Tools.hasNetwork(StockChangeQuotaionActivity.this))
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新结束");
						else
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
						isXiala = false;
						sview_scrollview.onRefreshComplete();
					}
				}
				sview_scrollview.smoothScrollTo(0, 0);
			}
		});
		// Starts loading the first tab as soon as the page is built.
		cs_longhu1.refresh();
		return v;
	}

	/**
	 * F10详情
	 * 
	 * @return
	 */
	public View getChangeF10View() {
		// F10相关
		final View v = LayoutInflater.from(this).inflate(R.layout.change_sqf10, null);

		// Handler created on the main thread; the worker thread below posts the parsed F10 data to
		// it.
		final Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 0:
					// Success fills the page from F10Info, then ends any pending pull refresh.
					setF10Data(v, (F10Info) msg.obj);

					if (isXiala) {
						if (Tools.hasNetwork(StockChangeQuotaionActivity.this))
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新结束");
						else
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
						sview_scrollview.onRefreshComplete();
						isXiala = false;
					}
					break;
				case -1:

					if (isXiala) {
						if (Tools.hasNetwork(StockChangeQuotaionActivity.this))
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新结束");
						else
							Tools.showToast(StockChangeQuotaionActivity.this, "刷新失败");
						sview_scrollview.onRefreshComplete();
						isXiala = false;
					}
				default:
					break;
				}
			}

		};
		new Thread() {
			public void run() {
				Message message = new Message();
				try {
					IStockService service = ServiceLocater.getService(IStockService.class);
					// The F10 document arrives as bytes, is decoded as GBK and parsed into
					// F10Info. Any exception, including a null byte array, posts -1 and the page
					// keeps its layout text.
					ByteArrayInputStream bf = new ByteArrayInputStream(service.getf10(stock.code));
					BufferedReader br = new BufferedReader(new InputStreamReader(bf, "GBK"));
					F10Info f = F10InfoPullParser.getNewsData(br);
					message.obj = f;
					message.what = 0;
				} catch (Exception e) {
					message.what = -1;
				} finally {
					mHandler.sendMessage(message);
				}

			}
		}.start();

		// The view is returned before its data arrives; the handler fills it in later.
		return v;
	}

	private void setF10View(View v) {
		final LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_01);
		final LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.ll_02);
		final LinearLayout layout2 = (LinearLayout) v.findViewById(R.id.ll_03);
		final LinearLayout layout3 = (LinearLayout) v.findViewById(R.id.ll_04);
		final LinearLayout layout4 = (LinearLayout) v.findViewById(R.id.ll_05);
		final LinearLayout layout5 = (LinearLayout) v.findViewById(R.id.ll_06);
		final LinearLayout layout6 = (LinearLayout) v.findViewById(R.id.ll_07);
	}

	private void setF10Data(View v, F10Info f10Info) {
		// For codes starting with "2" or "9", the holder-count label reads "B股东总户数" instead of the
		// layout's text.
		String substringCode = stock.code.substring(0, 1);
		if (substringCode.equals("2") || substringCode.equals("9")) {
			TextView tv_ab = (TextView) v.findViewById(R.id.tv_ab);
			tv_ab.setText("B股东总户数");
		}
		TextView tv;
		tv = (TextView) v.findViewById(R.id.tv_01_01);
		tv.setText(f10Info.getPlate());
		// 03股本结构
		if (f10Info.getCapitals().size() >= 1) {
			// The first capital row comes from entry 0. Every section here calls size() on its
			// list, so F10Info must return non-null lists.
			tv = (TextView) v.findViewById(R.id.tv_02_01);
			tv.setText((f10Info.getCapitals().get(0)).getDate());
			tv = (TextView) v.findViewById(R.id.tv_02_02);
			tv.setText((f10Info.getCapitals().get(0)).getLimite());
			tv = (TextView) v.findViewById(R.id.tv_02_03);
			tv.setText((f10Info.getCapitals().get(0)).getOutastanding());
			tv = (TextView) v.findViewById(R.id.tv_02_04);
			tv.setText((f10Info.getCapitals().get(0)).getTotal());
		}
		// The second row is written when the list holds at least two entries, while the first
		// row needs just one. Example: with three entries both rows are filled. The
		// stockholder, forenotice, finance and bonus sections below follow the same rule.
		if (f10Info.getCapitals().size() >= 2) {
			tv = (TextView) v.findViewById(R.id.tv_02_05);
			tv.setText((f10Info.getCapitals().get(1)).getDate());
			tv = (TextView) v.findViewById(R.id.tv_02_06);
			tv.setText((f10Info.getCapitals().get(1)).getLimite());
			tv = (TextView) v.findViewById(R.id.tv_02_07);
			tv.setText((f10Info.getCapitals().get(1)).getOutastanding());
			tv = (TextView) v.findViewById(R.id.tv_02_08);
			tv.setText((f10Info.getCapitals().get(1)).getTotal());

		}
		// 04股东户数
		if (f10Info.getStockholders().size() >= 1) {
			tv = (TextView) v.findViewById(R.id.tv_03_01);
			tv.setText((f10Info.getStockholders().get(0)).getDate());
			tv = (TextView) v.findViewById(R.id.tv_03_02);
			tv.setText((f10Info.getStockholders().get(0)).getAtotal());
			tv = (TextView) v.findViewById(R.id.tv_03_03);
			tv.setText((f10Info.getStockholders().get(0)).getChangepercent());
			tv = (TextView) v.findViewById(R.id.tv_03_04);
			tv.setText((f10Info.getStockholders().get(0)).getAverage());
		}
		if (f10Info.getStockholders().size() >= 2) {
			tv = (TextView) v.findViewById(R.id.tv_03_05);
			tv.setText((f10Info.getStockholders().get(1)).getDate());
			tv = (TextView) v.findViewById(R.id.tv_03_06);
			tv.setText((f10Info.getStockholders().get(1)).getAtotal());
			tv = (TextView) v.findViewById(R.id.tv_03_07);
			tv.setText((f10Info.getStockholders().get(1))
					.getChangepercent());
			tv = (TextView) v.findViewById(R.id.tv_03_08);
			tv.setText((f10Info.getStockholders().get(1)).getAverage());
		}
		// 05上市预告
		if (f10Info.getForenotices().size() >= 1) {
			tv = (TextView) v.findViewById(R.id.tv_04_01);
			tv.setText((f10Info.getForenotices().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_04_02);
			tv.setText((f10Info.getForenotices().get(0))
					.getNoticedate());
			tv = (TextView) v.findViewById(R.id.tv_04_03);
			tv.setText((f10Info.getForenotices().get(0))
					.getNoticetype());
			tv = (TextView) v.findViewById(R.id.tv_04_04);
			tv.setText((f10Info.getForenotices().get(0)).getSummary());
		}
		if (f10Info.getForenotices().size() >= 2) {
			tv = (TextView) v.findViewById(R.id.tv_04_05);
			tv.setText((f10Info.getForenotices().get(1)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_04_06);
			tv.setText((f10Info.getForenotices().get(1))
					.getNoticedate());
			tv = (TextView) v.findViewById(R.id.tv_04_07);
			tv.setText((f10Info.getForenotices().get(1))
					.getNoticetype());
			tv = (TextView) v.findViewById(R.id.tv_04_08);
			tv.setText((f10Info.getForenotices().get(1)).getSummary());
		}
		// 06业绩快报
		if (f10Info.getFinances().size() >= 1) {
			// Each finance row fills six columns from one entry.
			tv = (TextView) v.findViewById(R.id.tv_05_01);
			tv.setText((f10Info.getFinances().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_05_02);
			tv.setText((f10Info.getFinances().get(0)).getEps());
			tv = (TextView) v.findViewById(R.id.tv_05_03);
			tv.setText((f10Info.getFinances().get(0)).getPb());
			tv = (TextView) v.findViewById(R.id.tv_05_04);
			tv.setText((f10Info.getFinances().get(0)).getPercash());
			tv = (TextView) v.findViewById(R.id.tv_05_05);
			tv.setText((f10Info.getFinances().get(0))
					.getNetassetsincomerate());
			tv = (TextView) v.findViewById(R.id.tv_05_06);
			tv.setText((f10Info.getFinances().get(0)).getDebttoassets());
		}
		if (f10Info.getFinances().size() >= 2) {
			tv = (TextView) v.findViewById(R.id.tv_05_07);
			tv.setText((f10Info.getFinances().get(1)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_05_08);
			tv.setText((f10Info.getFinances().get(1)).getEps());
			tv = (TextView) v.findViewById(R.id.tv_05_09);
			tv.setText((f10Info.getFinances().get(1)).getPb());
			tv = (TextView) v.findViewById(R.id.tv_05_10);
			tv.setText((f10Info.getFinances().get(1)).getPercash());
			tv = (TextView) v.findViewById(R.id.tv_05_11);
			tv.setText((f10Info.getFinances().get(1))
					.getNetassetsincomerate());
			tv = (TextView) v.findViewById(R.id.tv_05_12);
			tv.setText((f10Info.getFinances().get(1)).getDebttoassets());
		}
		// 07 分红派息
		if (f10Info.getBonuss().size() >= 1) {
			tv = (TextView) v.findViewById(R.id.tv_06_01);
			tv.setText((f10Info.getBonuss().get(0)).getNoticedate());
			tv = (TextView) v.findViewById(R.id.tv_06_02);
			tv.setText((f10Info.getBonuss().get(0)).getBonusdate());
			tv = (TextView) v.findViewById(R.id.tv_06_03);
			tv.setText((f10Info.getBonuss().get(0)).getScheme());
			tv = (TextView) v.findViewById(R.id.tv_06_04);
			tv.setText((f10Info.getBonuss().get(0)).getCheckindate());
			tv = (TextView) v.findViewById(R.id.tv_06_05);
			tv.setText((f10Info.getBonuss().get(0)).getExrightsdate());
		}
		if (f10Info.getBonuss().size() >= 2) {
			tv = (TextView) v.findViewById(R.id.tv_06_06);
			tv.setText((f10Info.getBonuss().get(1)).getNoticedate());
			tv = (TextView) v.findViewById(R.id.tv_06_07);
			tv.setText((f10Info.getBonuss().get(1)).getBonusdate());
			tv = (TextView) v.findViewById(R.id.tv_06_08);
			tv.setText((f10Info.getBonuss().get(1)).getScheme());
			tv = (TextView) v.findViewById(R.id.tv_06_09);
			tv.setText((f10Info.getBonuss().get(1)).getCheckindate());
			tv = (TextView) v.findViewById(R.id.tv_06_10);
			tv.setText((f10Info.getBonuss().get(1)).getExrightsdate());
		}
		// 08十大股东
		if (f10Info.getShareholders().size() >= 10) {
			// Top holders: the chain picks the largest count from 10 down to 1 that the list
			// reaches and fills that many rows, all dated by entry 0. Entry 0 goes to tv_07_0x,
			// entries 1 to 8 go to tv_07_2x through tv_07_9x, and entry 9 goes to tv_07_1x.
			// Example: seven holders fill entries 0 to 6, and more than ten show only the first
			// ten.
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_51);
			tv.setText((f10Info.getShareholders().get(4))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_52);
			tv.setText((f10Info.getShareholders().get(4)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_53);
			tv.setText((f10Info.getShareholders().get(4)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_54);
			tv.setText((f10Info.getShareholders().get(4)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_55);
			tv.setText((f10Info.getShareholders().get(4))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_61);
			tv.setText((f10Info.getShareholders().get(5))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_62);
			tv.setText((f10Info.getShareholders().get(5)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_63);
			tv.setText((f10Info.getShareholders().get(5)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_64);
			tv.setText((f10Info.getShareholders().get(5)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_65);
			tv.setText((f10Info.getShareholders().get(5))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_71);
			tv.setText((f10Info.getShareholders().get(6))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_72);
			tv.setText((f10Info.getShareholders().get(6)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_73);
			tv.setText((f10Info.getShareholders().get(6)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_74);
			tv.setText((f10Info.getShareholders().get(6)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_75);
			tv.setText((f10Info.getShareholders().get(6))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_81);
			tv.setText((f10Info.getShareholders().get(7))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_82);
			tv.setText((f10Info.getShareholders().get(7)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_83);
			tv.setText((f10Info.getShareholders().get(7)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_84);
			tv.setText((f10Info.getShareholders().get(7)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_85);
			tv.setText((f10Info.getShareholders().get(7))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_91);
			tv.setText((f10Info.getShareholders().get(8))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_92);
			tv.setText((f10Info.getShareholders().get(8)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_93);
			tv.setText((f10Info.getShareholders().get(8)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_94);
			tv.setText((f10Info.getShareholders().get(8)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_95);
			tv.setText((f10Info.getShareholders().get(8))
					.getChangeinfo());

			// The tenth holder goes into the tv_07_1x row.
			tv = (TextView) v.findViewById(R.id.tv_07_11);
			tv.setText((f10Info.getShareholders().get(9))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_12);
			tv.setText((f10Info.getShareholders().get(9)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_13);
			tv.setText((f10Info.getShareholders().get(9)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_14);
			tv.setText((f10Info.getShareholders().get(9)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_15);
			tv.setText((f10Info.getShareholders().get(9))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 9) {
			// Nine holders: rows for entries 0 to 8 are filled, and the tv_07_1x row keeps its
			// layout text.
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_51);
			tv.setText((f10Info.getShareholders().get(4))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_52);
			tv.setText((f10Info.getShareholders().get(4)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_53);
			tv.setText((f10Info.getShareholders().get(4)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_54);
			tv.setText((f10Info.getShareholders().get(4)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_55);
			tv.setText((f10Info.getShareholders().get(4))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_61);
			tv.setText((f10Info.getShareholders().get(5))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_62);
			tv.setText((f10Info.getShareholders().get(5)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_63);
			tv.setText((f10Info.getShareholders().get(5)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_64);
			tv.setText((f10Info.getShareholders().get(5)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_65);
			tv.setText((f10Info.getShareholders().get(5))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_71);
			tv.setText((f10Info.getShareholders().get(6))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_72);
			tv.setText((f10Info.getShareholders().get(6)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_73);
			tv.setText((f10Info.getShareholders().get(6)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_74);
			tv.setText((f10Info.getShareholders().get(6)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_75);
			tv.setText((f10Info.getShareholders().get(6))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_81);
			tv.setText((f10Info.getShareholders().get(7))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_82);
			tv.setText((f10Info.getShareholders().get(7)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_83);
			tv.setText((f10Info.getShareholders().get(7)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_84);
			tv.setText((f10Info.getShareholders().get(7)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_85);
			tv.setText((f10Info.getShareholders().get(7))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_91);
			tv.setText((f10Info.getShareholders().get(8))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_92);
			tv.setText((f10Info.getShareholders().get(8)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_93);
			tv.setText((f10Info.getShareholders().get(8)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_94);
			tv.setText((f10Info.getShareholders().get(8)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_95);
			tv.setText((f10Info.getShareholders().get(8))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 8) {
			// Eight holders: entries 0 to 7 are filled.
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_51);
			tv.setText((f10Info.getShareholders().get(4))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_52);
			tv.setText((f10Info.getShareholders().get(4)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_53);
			tv.setText((f10Info.getShareholders().get(4)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_54);
			tv.setText((f10Info.getShareholders().get(4)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_55);
			tv.setText((f10Info.getShareholders().get(4))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_61);
			tv.setText((f10Info.getShareholders().get(5))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_62);
			tv.setText((f10Info.getShareholders().get(5)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_63);
			tv.setText((f10Info.getShareholders().get(5)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_64);
			tv.setText((f10Info.getShareholders().get(5)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_65);
			tv.setText((f10Info.getShareholders().get(5))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_71);
			tv.setText((f10Info.getShareholders().get(6))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_72);
			tv.setText((f10Info.getShareholders().get(6)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_73);
			tv.setText((f10Info.getShareholders().get(6)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_74);
			tv.setText((f10Info.getShareholders().get(6)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_75);
			tv.setText((f10Info.getShareholders().get(6))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_81);
			tv.setText((f10Info.getShareholders().get(7))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_82);
			tv.setText((f10Info.getShareholders().get(7)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_83);
			tv.setText((f10Info.getShareholders().get(7)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_84);
			tv.setText((f10Info.getShareholders().get(7)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_85);
			tv.setText((f10Info.getShareholders().get(7))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 7) {
			// Seven holders: entries 0 to 6 are filled.
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_51);
			tv.setText((f10Info.getShareholders().get(4))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_52);
			tv.setText((f10Info.getShareholders().get(4)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_53);
			tv.setText((f10Info.getShareholders().get(4)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_54);
			tv.setText((f10Info.getShareholders().get(4)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_55);
			tv.setText((f10Info.getShareholders().get(4))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_61);
			tv.setText((f10Info.getShareholders().get(5))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_62);
			tv.setText((f10Info.getShareholders().get(5)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_63);
			tv.setText((f10Info.getShareholders().get(5)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_64);
			tv.setText((f10Info.getShareholders().get(5)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_65);
			tv.setText((f10Info.getShareholders().get(5))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_71);
			tv.setText((f10Info.getShareholders().get(6))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_72);
			tv.setText((f10Info.getShareholders().get(6)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_73);
			tv.setText((f10Info.getShareholders().get(6)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_74);
			tv.setText((f10Info.getShareholders().get(6)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_75);
			tv.setText((f10Info.getShareholders().get(6))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 6) {
			// Six holders: entries 0 to 5 are filled.
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_51);
			tv.setText((f10Info.getShareholders().get(4))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_52);
			tv.setText((f10Info.getShareholders().get(4)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_53);
			tv.setText((f10Info.getShareholders().get(4)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_54);
			tv.setText((f10Info.getShareholders().get(4)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_55);
			tv.setText((f10Info.getShareholders().get(4))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_61);
			tv.setText((f10Info.getShareholders().get(5))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_62);
			tv.setText((f10Info.getShareholders().get(5)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_63);
			tv.setText((f10Info.getShareholders().get(5)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_64);
			tv.setText((f10Info.getShareholders().get(5)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_65);
			tv.setText((f10Info.getShareholders().get(5))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 5) {
			// Five holders: entries 0 to 4 are filled.
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_51);
			tv.setText((f10Info.getShareholders().get(4))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_52);
			tv.setText((f10Info.getShareholders().get(4)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_53);
			tv.setText((f10Info.getShareholders().get(4)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_54);
			tv.setText((f10Info.getShareholders().get(4)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_55);
			tv.setText((f10Info.getShareholders().get(4))
					.getChangeinfo());

		} else if (f10Info.getShareholders().size() >= 4) {
			// Four holders: entries 0 to 3 are filled.
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 3) {
			// Three holders: entries 0 to 2 are filled.
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 2) {
			// Two holders: entries 0 and 1 are filled.
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 1) {
			// One holder: only the date and the first row are filled. An empty list leaves the
			// whole section as laid out.
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());
		}
	}

	private void refreshStockChange() {
		// Each case reloads the page that page_style names. The fields each case touches come from
		// that page's builder, so the page must have been built first.
		switch (sp.get("page_style", 1)) {
		case 1:
			// The first page reloads the quote and the chart; trade details are not requested
			// here.
			sc.refresh();
			lc.refresh();
			break;
		case 2:
			// Report: paging goes back to the first 20 rows, the empty view is cleared, and the
			// adapter is dropped so the result rebuilds the list.
			reportAdapter = null;
			cs_report.start = 0;
			cs_report.limit = 20;
			ll_report_empty.removeAllViews();
			cs_report.refresh();
			break;
		case 3:
			// News: paging goes back to the first 20 rows, and the adapter is dropped so the
			// result rebuilds the list.
			cs_geguxinwen.start = 0;
			cs_geguxinwen.limit = 20;
			newsAdapter = null;
			cs_geguxinwen.refresh();
			break;
		case 4:
			// Community: the controller's count goes back to 1, but gegu_shequ_count keeps its
			// value, so the next 'more' tap counts on from it.
			adapter_commu = null;
			ll_tab_shequ.setVisibility(View.GONE);
			cs_gegushequ.setCount(1);
			cs_gegushequ.refresh();
			break;
		case 5:
			// Announcements: paging goes back to the first 20 rows and the shared adapter is
			// dropped.
			cs_gonggao.start = 0;
			cs_gonggao.limit = 20;
			newsAdapter = null;
			cs_gonggao.refresh();
			break;
		case 6:
			// Only the tab last chosen on the page is reloaded, after its error container is
			// emptied.
			if (longhu_status == 1) {
				ll_longhu1.removeAllViews();
				cs_longhu1.refresh();
			} else if (longhu_status == 2) {
				ll_longhu2.removeAllViews();
				cs_longhu2.refresh();
			}
			break;
		case 7:
			// F10 is rebuilt as a new view with a new request, rather than refilled in place.
			llremoveView.removeAllViews();
			llremoveView.addView(getChangeF10View());
			break;
		case 8:
			// Page 8 has nothing to reload, so only the refresh header is closed.
			sview_scrollview.onRefreshComplete();
			break;
		case 9:
			// On the forecast tab nothing is reloaded; a pull refresh ends at once with a toast.
			if (yizhiyuqi_status == 1 && isXiala) {
				if (Tools.hasNetwork(this)) {
					Tools.showToast(this, "刷新成功");
				} else {
					Tools.showToast(this, "刷新失败");
				}
				sview_scrollview.onRefreshComplete();
				isXiala = false;
			}
			// On the article tab, any error view is removed and the list is requested again.
			if (yizhiyuqi_status == 2) {
				ll_tab_juanshangyanbao.removeAllViews();
				cs_gegu_yizhiyuqi.refresh();
			}
			break;
		}
	}

}
