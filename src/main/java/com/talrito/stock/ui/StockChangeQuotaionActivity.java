package com.talrito.stock.ui;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.talrito.stock.R;
import com.talrito.stock.bean.Community;
import com.talrito.stock.bean.KLine;
import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.ReportBean;
import com.talrito.stock.bean.Stock;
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
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.CommunityAdapter;
import com.talrito.stock.ui.widget.IndexlineView;
import com.talrito.stock.ui.widget.MyChangeStockListView;
import com.talrito.stock.ui.widget.NewsAndBulletinAdapter;
import com.talrito.stock.ui.widget.ReportAdapter;
import com.talrito.stock.ui.widget.TopQuotationAdapter;
import com.talrito.stock.ui.widget.XialaScrollView;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StockChangeQuotaionActivity extends MenuActivity {
	// 行情
	private TextView open_name, high_name, low_name, averageprice_name;
	private TextView open, high, low, averageprice, profitrate, secuamount, secuvolume, marketvalue, capital,
			handrate, close;
	private IndexlineView lineView;
	private IndexlineController lc;
	private LinearLayout ll_land;

	private Stock stock;
	private boolean isPortrait = true;
	private StockController sc;
	private ArrayList<MinuteLine> mLines;
	private ArrayList<KLine> kLines;
	private ArrayList<KLine> weekLines;
	private ArrayList<KLine> monthLines;
	private MinuteLine minuteLine;
	public String state = "提醒(关闭)";
	private boolean isFromRemind = false;

	/**
	 * Starts at 1, meaning the first chart period is selected.
	 */
	public int whichLines = 1;// 表示选中了哪周期
	private int initFirst;

	private NSharedPreferences sp;
	public RemindSettingsStock remindSettings;

	RelativeLayout top;
	LinearLayout ll_prim_zuoshou;
	// 切换按钮
	Button bottom_btn1, bottom_btn2, bottom_btn3, bottom_btn5, bottom_select_more;// 竖屏时显示
	// 下拉刷新
	XialaScrollView sview_scrollview;
	LinearLayout ll_tab_shequ;
	View viewCommu;
	MyChangeStockListView lv_Commu, sq_detailList;
	LinearLayout ll_shequ_20;
	private LinearLayout gundong;
	// 用于存放股吧的数据
	ArrayList<Community> community = null;
	CommunityAdapter adapter_commu;
	// 这个用来区分页面风格用的
	int contentStyle = 1;
	// 用于更新行情描述的线程
	Thread t_last;
	// 用于更新图表描述行情的flag
	boolean thread_flag = true;
	boolean isXiala = false;
	// 当前是否为重新刷新
	boolean arefresh = false;
	// 股吧吧友刷新
	int shequ_first_time = 1;

	// 页面风格第一种
	LinearLayout ll_xinwen_gonggao, ll_tab_juanshangyanbao, ll_change_gegu_wudang_first;

	String quotation_status;

	MyChangeStockListView yizhilistview;
	ChangeStockGeGuYiZhiYuQiController cs_gegu_yizhiyuqi;
	ChangeStockDrawViews csdv;
	int yizhiyuqi_status;
	int longhu_status;
	LinearLayout ll_change_gegu2_pankou, ll_fenshichengjiaomingxi;

	// 新闻公告
	ChangeStockGeGuXinWenController cs_geguxinwen;

	ChangeStockGeGuShequController cs_gegushequ;

	ChangeStockLongHu1Controller cs_longhu1;
	ChangeStockLongHu2Controller cs_longhu2;
	ChangeStockReportController cs_report;
	ChangeStockGongGaoController cs_gonggao;
	ChangeStockPanKouController cspk;
	TextView tv_remind_state;
	private Button bt_remind;
	RelativeLayout pro_xinwen_gonggao;
	RelativeLayout pro_gegu_shequ;
	RelativeLayout pro_gegu_yizhiyuqi;
	RelativeLayout pro_longhu1;
	RelativeLayout pro_longhu2;
	// 龙虎榜
	LinearLayout ll_longhu1, ll_longhu2;
	private int gegu_shequ_count;
	RelativeLayout pro1, pro2, pro3;
	LinearLayout llremoveView;
	private LinearLayout ll;
	// 存放切换的第二第三页的视图，来源于首选项，及先后顺序
	List<String> gegu_sequence;

	private TextView lb;
	private TextView tv;
	private PopupWindow pop;
	private Button bt01, bt02, bt03, bt04, bt05, bt06, bt07;
	DisplayMetrics metric;
	LayoutInflater inflater;

	private TextView tv_click_news;
	// 新闻悬窗
	private LinearLayout ll_click_news;

	LinearLayout popLinearLayout;

	PopupWindow popupWindow;
	// 行情
	private LinearLayout ll_home;
	// 搜索
	private LinearLayout ll_search;
	// 刷新
	private LinearLayout ll_refresh;

	private RelativeLayout rl_progress_report;
	private LinearLayout ll_report_empty;
	// 横屏时的第一个布局栏
	RelativeLayout rl;
	View main_view;
	LinearLayout ppp_lay;

	// 新闻公告的点击事件
	RelativeLayout cl_title;
	// 加载动画
	public ProgressBar pb_wait_portrait;
	public ProgressBar pb_wait;
	// 添加股吧等条目的宽度
	int item_with = 0;
	// 屏幕的宽度
	int screenWidth = 0;

	// 新闻与公告的监听器标志
	private int information = 1;

	SimpleDateFormat format_yue = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat format_yue2 = new SimpleDateFormat("HH:mm:ss");

	/**
	 * Message 0 applies the state of remindSettings, so remindSettings must be set before that
	 * message is sent.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setRemindState(remindSettings.state);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private ReportAdapter reportAdapter = null;
	private ArrayList<ReportBean> reportList = null;
	private NewsAndBulletinAdapter newsAdapter = null;
	private ArrayList<News> news = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_stock);

		sp = NSharedPreferences.getInstance(getApplicationContext());
		Log.e("--oncreate--", "onCreate");
		inflater = LayoutInflater.from(this);
		isPortrait = Tools.isPortrait(this);
		metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// 为了解决动态加载股吧View的宽度问题
		if (Tools.isPortrait(this)) {
			// Gives one fifth of the narrow screen side in both orientations, because landscape
			// swaps width and height. For example, a 1080-pixel-wide portrait screen gives 216.
			item_with = (int) (metric.widthPixels / 5.0);
		} else {
			item_with = (int) (metric.heightPixels / 5.0);
		}
		gegu_shequ_count = 0;
		findView();
		processLogic();

		// 设置sharepreference中page_style的初始值为1
		sp.get("page_style", 1);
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
			
			// The pull-down scroll view exists only in portrait, and it is used only inside the
			// portrait block below.
			sview_scrollview = (XialaScrollView) findViewById(R.id.change_mainsv);

		}
		 // This is called after findView and processLogic so the views and controllers it uses
		 // already exist.
		 init(getIntent());

		if (Tools.isPortrait(this)) {
			// 把改变后的视图传入到这个linearlayout下面
			sview_scrollview.innerLayout.addView(main_view);

			// 为下拉刷新准备。
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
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
					// This marks the refresh as a pull-down one before any data is requested.
					isXiala = true;
					Message message = new Message();

					try {
						refreshStockChange();
						message.what = 0;
					} catch (Exception e) {

						message.what = -1;
					} finally {
						// Sending from finally posts a message even when refreshStockChange
						// throws, so the refresh callback always completes.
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
			// Shows the loading indicator that belongs to the current orientation before the new
			// intent is loaded.
			pb_wait_portrait.setVisibility(View.VISIBLE);
		} else {
			pb_wait.setVisibility(View.VISIBLE);
		}
		init(intent);
	}

	@Override
	protected void onResume() {
		quotation_status = sp.get("fresh_status", "1");
		dismissPopupWindow();
		if (isPortrait) {
			// The stored sequence must hold at least three comma-separated entries, or get(2)
			// below throws IndexOutOfBoundsException. The first three entries label buttons 2, 3
			// and 5.
			String[] split = sp.get("gegu_shezhi", "简报,新闻,公告,研究,龙虎,F10").split(",");
			gegu_sequence = Arrays.asList(split);
			bottom_btn2.setText(gegu_sequence.get(0));
			bottom_btn3.setText(gegu_sequence.get(1));
			bottom_btn5.setText(gegu_sequence.get(2));
		}
		// With fresh_status "1", periodic updates start only while Tools.isTime() is true. In
		// every other case the chart is refreshed once.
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
			setRemind();
			// Only page styles 1, 2, 3, 5, 6, 7 and 9 rebuild the content. Any other value,
			// including 8, keeps the views already shown.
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
		// Request 1 is handled only in portrait. It re-finds the views, redraws the top quotation
		// and rebuilds the page for the saved page_style.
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

}
