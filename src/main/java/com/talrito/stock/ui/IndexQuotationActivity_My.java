/*
 * Shows one stock index, taken from the launching Intent, in two layouts. Portrait has a
 * pull-to-refresh scroll view holding a header, a minute chart and three switchable bottom panels;
 * landscape has a chart whose mode five buttons select, plus price fields. init(Intent) creates a
 * StockController for the quote and an IndexlineController for chart data, and their listeners
 * write results into shared fields (stock, minuteLine, mLines, kLines, weekLines, monthLines) and
 * redraw according to whichLines and the current orientation. The chosen bottom panel is stored in
 * preferences under "page_style_index" and read back by onResume, refreshStockChangeIndex and
 * onConfigurationChanged. findView must run before init, because init, initPortrait and the
 * listeners use the views it looks up.
 */
package com.talrito.stock.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.Ace;
import com.talrito.stock.bean.KLine;
import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.AceController;
import com.talrito.stock.controller.IndexlineController;
import com.talrito.stock.controller.StockController;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.permission.NPermissionManager;
import com.talrito.stock.ui.widget.AceShowAdapter;
import com.talrito.stock.ui.widget.FiveDayLineState;
import com.talrito.stock.ui.widget.IndexlineView;
import com.talrito.stock.ui.widget.KLineState;
import com.talrito.stock.ui.widget.MyChangeStockListView;
import com.talrito.stock.ui.widget.NewsAndBulletinAdapter;
import com.talrito.stock.ui.widget.TopQuotationAdapter2;
import com.talrito.stock.ui.widget.XialaScrollView;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Every setOnClickListener(this) in this class routes clicks to onClick, so any new clickable id
 * must be both registered with this and handled in the switch there.
 */
public class IndexQuotationActivity_My extends MenuActivity {
    private Stock stock;
    /**
     * init creates this object once per Intent, and a tag-1 chart result copies perminutes, close
     * and datetime into it field by field, so the same instance stays in use for the whole Intent.
     */
    private MinuteLine minuteLine;
    /**
     * This field and the next three hold the results for chart tags 2 to 5. init resets all of
     * them to null, so a new Intent never draws the previous index's lists; each one stays null
     * until a result with its tag arrives.
     */
    private ArrayList<MinuteLine> mLines;
    private ArrayList<KLine> kLines;
    private ArrayList<KLine> weekLines;
    private ArrayList<KLine> monthLines;
    /**
     * Set true by landscape setup and false by portrait setup in init and onConfigurationChanged.
     */
    private boolean land = false;
    /**
     * Scratch reference reused for several title TextViews, so after any method it only points at
     * whichever view was looked up last.
     */
    private TextView tv;
    private TextView close;
    private TextView open;
    private TextView high;
    private TextView low;
    private TextView secuvolume;
    private TextView secuamount;
    private TextView lb;
    /**
     * setRemindState replaces this label for states 0, 1 and 4 only; any other state leaves the
     * previous text in place.
     */
    public String state = "提醒(关闭)";
    /**
     * Becomes true whenever the Intent carries a "from" extra of any value, not only
     * "RemindService".
     */
    private boolean isFromRemind = false;
    private StockController sc;
    private TextView rise;
    private TextView down;
    private TextView plate;
    private IndexlineController lc;
    RelativeLayout pro1;
    private PopupWindow pop;
    private LinearLayout ll_refresh;
    private LinearLayout ll_home;
    private LinearLayout ll_search;
    private LinearLayout ll_land;
    private IndexlineView lineView ;
    private NPermissionManager pm;
    private int currentPage = 0;
    /**
     * onClick's bt_01 to bt_05 set this, and the chart listener uses this value, not the tag of
     * the result that just arrived, to decide what to draw.
     */
    public int whichLines = 1; // 1是分时线 2是5日线 3是日线 4周线 5月线
    private Button bt01, bt02, bt03, bt04, bt05;

    private TextView tv_remind_state;

    private TextView tv_rise;
    private TextView tv_down;
    private TextView tv_plate;

    private NSharedPreferences sp;

    /**
     * getCommonHander, getCommonBaopan and getCommonHandicap store the R.id of the highlighted tab
     * here; the initial 1 is not one of those ids.
     */
    private int current = 1;
    private boolean locked = false;
    /**
     * Written by the setRemind background thread and by onActivityResult, read by mHandler, and
     * passed to IndexRemind; it stays null until one of them sets it.
     */
    public RemindSettingsStock remindSettings;

    /*
     * 手机下的控件
     */
    private LinearLayout ll;
    /**
     * Portrait-only root inflated by findView and added to the scroll view's innerLayout; most
     * portrait views are looked up inside it rather than in the activity layout.
     */
    View main_view;
    private Button bt_remind;
    private RelativeLayout rl_bottom_1;
    private RelativeLayout rl_bottom_2;
    private RelativeLayout rl_bottom_3;
    /**
     * Set from Tools.isPortrait in onCreate and updated in onConfigurationChanged; some code
     * checks this field while other code calls Tools.isPortrait again.
     */
    private boolean isPortrait = true;
    LinearLayout llremoveView;
    View viewGaoshou;
    LinearLayout ll_gaoshou_20;
    LinearLayout ll_shequ_20;
    MyChangeStockListView lv_gaoshou;
    ChangeStockDrawViews csdv;
    LinearLayout ll_change_gegu2_pankou;
    LayoutInflater inflater;
    private TextView high_name;
    private TextView open_name;
    private TextView low_name;
    private AceController ac;
    private ArrayList<Ace> acelist;
    private AceShowAdapter aceshowAdapte;
    private ArrayList<News> newslist;
    public ProgressBar pb_wait;
    public ProgressBar pb_wait_portrait;
    LinearLayout ll_tab_gaoshou;
    RelativeLayout pro_gaoshou;    
    RelativeLayout pro_baopan;
    RelativeLayout rl;
    RelativeLayout top;
    LinearLayout ll_zhishu_baopan;
    LinearLayout ll_prim_zuoshou;
    /**
     * Raw map from the AceController result, read with the keys "acelist" and "newslist".
     */
    HashMap gaoshou_map;
    /**
     * Kept in a field because the anonymous AsyncTask reads it later in doInBackground as the
     * offset for getNews.
     */
    int baopan_count;

    XialaScrollView sview_scrollview;

    View viewCommu;
    LinearLayout ll_tab_shequ;
    MyChangeStockListView lv_Commu;

    /**
     * Collects every page of panel-2 items so far; its size is the offset for the next "load more"
     * request.
     */
    ArrayList<News> index_baoPanList;
    NewsAndBulletinAdapter adapter_commu;
    /**
     * While this is 1, the next panel-3 result scrolls the view back to the top and then sets it
     * to 2; onConfigurationChanged resets it to 1.
     */
    int gaoshou_first_time = 1;
    /**
     * Last value read from the "fresh_status" preference, default "1"; only the exact string "1"
     * turns periodic updates on.
     */
    String quotation_status;
    SimpleDateFormat format_yue = new SimpleDateFormat("yyyy-MM-dd");// 年月日的一个SimpleDateFormat对象（(SimpleDateFormat，用于管理格式化所需要的日期对象）
    SimpleDateFormat format_yue2 = new SimpleDateFormat("HH:mm:ss");// 时分秒的SimpleDateFormat对象

    /**
     * Sets the layout, looks up views, builds the popup menu, stores panel 1, highlights its tab
     * in portrait, and then runs init with the launching Intent. In portrait, main_view is added
     * to the scroll view only after init, and the pull-to-refresh listener is attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indexquotation_my);// 加载布局
        inflater = LayoutInflater.from(this);
        isPortrait = Tools.isPortrait(this);// 判断是否是竖屏
        // 获得SharePreferences对象
        sp = NSharedPreferences.getInstance(getApplicationContext());
        findView();// 获得控件
        processLogic();// 获取构件数据
        /*
         * page_style_index设置默认值,默认值为1
         */
        sp.get("page_style_index", 1);
        // The value read just above is discarded and this update always stores 1, so every new
        // activity starts on the first panel whatever was stored before.
        sp.update("page_style_index", 1);
        // Because 1 was just stored, the switch below always takes case 1 and highlights
        // rl_bottom_1.
        if (Tools.isPortrait(this))// 判断是否是竖屏
        {
            /*
             * 第一次进入首先调用第一部分
             */
            rl_bottom_1.setBackgroundDrawable(null);
            rl_bottom_2.setBackgroundDrawable(null);
            rl_bottom_3.setBackgroundDrawable(null);// 给三个控件的背景设置null
            /*
             * 根据page_style_index的值设置第一部分的状态，并把该部分的背景改变
             */
            switch (sp.get("page_style_index", 1)) {
                case 1:
                    rl_bottom_1.setBackgroundResource(R.drawable.stock_changebottom);
                    break;
                case 2:
                    rl_bottom_2.setBackgroundResource(R.drawable.stock_changebottom);
                    break;
                case 3:
                    rl_bottom_3.setBackgroundResource(R.drawable.stock_changebottom);
                    break;
                default:
                    break;
            }
            // Looked up only in portrait; in landscape sview_scrollview stays null until
            // onConfigurationChanged switches to portrait.
            sview_scrollview = (XialaScrollView) findViewById(R.id.change_mainsv_index);

        }
        /*
         * 调用init(Intent)
         */
        init(getIntent());

        if (Tools.isPortrait(this)) {
            /*
             * 把main_view添加到sview_scrollview里面
             */
            sview_scrollview.innerLayout.addView(main_view);
            // Created on the UI thread, so handleMessage runs there; what 0 calls OnReceiveData,
            // and what -1 matches no case and does nothing.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case 0:
                            OnReceiveData();
                            break;

                        default:
                            break;
                    }
                }
            };
            /*
             * 下拉刷新 isXiala设置为true表示进行刷新
             */
            sview_scrollview.setonRefreshListener(new XialaScrollView.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // This shared flag tells whichever load listener finishes next that the load
                    // came from a pull; that listener shows a toast, calls onRefreshComplete and
                    // clears the flag.
                    isXiala = true;// 表明下拉刷新
                    Message message = new Message();// 获得Message对象
                    try {
                        // Only exceptions thrown while starting the refresh turn the message into
                        // -1; the loaded data arrives later through the controllers' listeners,
                        // not through this message.
                        refreshStockChangeIndex();// 根据page_style_index的值来刷新对应部分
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

    /**
     * Shared pull-to-refresh flag, also read by fillDataBaoPan and by the StockController and
     * AceController listeners.
     */
    boolean isXiala = false;

    /**
     * Called for message 0 from both pull-to-refresh handlers; its body is empty, so a successful
     * start has no effect beyond what the listeners do.
     */
    protected void OnReceiveData() {

    }

    /*
     * 下拉的时候刷新当前页面的数据
     */
    public void refreshStockChangeIndex() {
        /*
         * 根据page_style_index的值来刷新对应部分
         */
        switch (sp.get("page_style_index", 1)) {
            // Panel 1 refreshes the quote, empties the chart container ll, and reloads chart data;
            // the chart listener then puts a new ChangeStockDrawViews into ll.
            case 1:
                sc.refresh();
                ll.removeAllViews();// 这样就清除了ll视图上面的所有控件
                lc.refresh();
                break;
            case 2:
                // Panel 2: clearing the adapter and the list makes the next fillDataBaoPan result
                // build a fresh adapter holding only the page loaded from offset 0, instead of
                // appending to the old rows.
                adapter_commu = null;
                index_baoPanList = new ArrayList<News>();
                ll_tab_shequ.setVisibility(View.GONE);// ll_tab_shequ部分不可见
                fillDataBaoPan(0);
                break;
            case 3:
                // Panel 3 does the same reset for the ace and news lists, then refreshes with
                // setIndex(0, 20), matching the append calls elsewhere that pass the current list
                // size and 20.
                aceshowAdapte = null;
                acelist.clear();
                newslist.clear();
                ll_tab_gaoshou.setVisibility(View.GONE);
                ac.setIndex(0, 20);
                ac.refresh();

                break;
            default:
                break;
        }
    }

    /**
     * Same role as gaoshou_first_time, but for panel 2: the first result scrolls to the top and
     * then sets this to 2.
     */
    int baopan_first_time = 1;

    @Override
    protected void onResume() {

        // Only the case where Tools.isTime() is true and fresh_status is "1" calls startUpdate;
        // every other combination does a single refresh. For example, fresh_status "0" with
        // isTime() true still only refreshes.
        quotation_status = sp.get("fresh_status", "1");
        if (Tools.isTime())// 决定开市时间还是非开市时间
        {
            if ("1".equals(quotation_status)) {
                lc.startUpdate();
            } else {
                lc.refresh();
            }
        } else {
            lc.refresh();
        }

        // In portrait, each resume fetches the remind settings again on a background thread and
        // rebuilds the selected panel.
        if (isPortrait) {
            setRemind();
            /*
             * 根据page_style_index的值来刷新对应部分，然后把刷新的页面动态加载到竖屏的ll_removeid中
             */
            switch (sp.get("page_style_index", 1)) {
                case 1:
                    // Rebuilding the panel also reloads its data: getChangeFirstView starts quote
                    // loading, getBaopanView requests offset 0, and getHander refreshes the
                    // AceController it creates.
                    llremoveView.removeAllViews();// 首先将整个布局去除
                    llremoveView.addView(getChangeFirstView());// 然后重新添加
                    break;

                case 2:
                    llremoveView.removeAllViews();
                    llremoveView.addView(getBaopanView());
                    break;

                case 3:

                    llremoveView.removeAllViews();
                    llremoveView.addView(getHander());
                    break;
                default:
                    break;
            }

        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops periodic updates only when fresh_status is "1", which is the only case in which
        // onResume and getChangeFirstView start them.
        quotation_status = sp.get("fresh_status", "1");
        if ("1".equals(quotation_status)) {
            sc.stopUpdate();
            lc.stopUpdate();
        }

        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the one bt_remind uses to start IndexRemind; results with no data or
        // no "RemindSettings" extra leave the current settings and label unchanged.
        if ((requestCode == 2) && (data != null) && (data.hasExtra("RemindSettings"))) {
            remindSettings = (RemindSettingsStock) data.getSerializableExtra("RemindSettings");

            if (remindSettings != null)
                setRemindState(remindSettings.state);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks up views for the current orientation only. Portrait views come from main_view, except
     * the three bottom tabs, which are in the activity layout; landscape views all come from the
     * activity layout. Fields that belong to the other orientation keep whatever they held before.
     */
    private void findView() {
        if (Tools.isPortrait(this)) {
            main_view = inflater.inflate(R.layout.change_stock_index_out_view, null);
            main_view.findViewById(R.id.bt_add).setOnClickListener(this);
            ll_change_gegu2_pankou = (LinearLayout) main_view.findViewById(R.id.tv_change_gegu2_pankou);
            pb_wait_portrait = (ProgressBar) main_view.findViewById(R.id.pb_wait);
            ll = (LinearLayout) main_view.findViewById(R.id.ll_body);// 注意本布局在change_stock_index_out_view中
            tv_remind_state = (TextView) main_view.findViewById(R.id.tv_remind_state);
            llremoveView = (LinearLayout) main_view.findViewById(R.id.ll_removeid);
            rl_bottom_1 = (RelativeLayout) findViewById(R.id.rl_bottom_1);
            rl_bottom_2 = (RelativeLayout) findViewById(R.id.rl_bottom_2);
            rl_bottom_3 = (RelativeLayout) findViewById(R.id.rl_bottom_3);
            rl_bottom_1.setOnClickListener(this);
            rl_bottom_2.setOnClickListener(this);
            rl_bottom_3.setOnClickListener(this);

        } else {
            findViewById(R.id.bt_add).setOnClickListener(this);
            pb_wait = (ProgressBar) findViewById(R.id.pb_wait);
            ll_land = (LinearLayout) findViewById(R.id.ll_body2);

            close = (TextView) findViewById(R.id.close);
            open = (TextView) findViewById(R.id.open);
            high = (TextView) findViewById(R.id.high);
            low = (TextView) findViewById(R.id.low);
            secuvolume = (TextView) findViewById(R.id.secuvolume);
            secuamount = (TextView) findViewById(R.id.secuamount);
            lb = (TextView) findViewById(R.id.lb);
            rise = (TextView) findViewById(R.id.rise);
            down = (TextView) findViewById(R.id.down);
            plate = (TextView) findViewById(R.id.plate);

        }
    }

    /**
     * Builds the popup menu from menu_other through MenuActivity.getMenu and routes its three
     * entries to onClick; pop must exist by the time onDestroy checks isShowing.
     */
    private void processLogic() {
        // 菜单的事件处理
        View view = getLayoutInflater().inflate(R.layout.menu_other, null);
        pop = getMenu(this, view);
        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        ll_refresh.setOnClickListener(this);
        ll_home.setOnClickListener(this);
        ll_search.setOnClickListener(this);
    }

    /**
     * Closes the popup menu if it is still showing when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Replaces the whole content view, so every view reference has to be looked up again. The
     * controllers created in init are kept, and their listeners read the view fields when they
     * run, so reassigning the fields here sends later results to the new views. The portrait
     * branch repeats onCreate's scroll-view setup and restores the stored panel; the landscape
     * branch builds a new chart from minuteLine and refills the price fields.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        setContentView(R.layout.indexquotation_my);
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
            findView();

            // The newly inflated scroll view is a different instance, so it needs main_view, its
            // own handler and a refresh listener again.
            sview_scrollview = (XialaScrollView) findViewById(R.id.change_mainsv_index);
            sview_scrollview.innerLayout.addView(main_view);
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case 0:
                            OnReceiveData();
                            break;

                        default:
                            break;
                    }
                }
            };
            sview_scrollview.setonRefreshListener(new XialaScrollView.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    isXiala = true;
                    Message message = new Message();
                    try {
                        refreshStockChangeIndex();
                        message.what = 0;
                    } catch (Exception e) {
                        message.what = -1;

                    } finally {
                        handler.sendMessage(message);
                    }

                }
            });

            // The title comes from the stock kept since init; no new Intent is read on rotation.
            tv = (TextView) main_view.findViewById(R.id.tv_titlename);
            tv.setText(stock.name);
            tv = (TextView) main_view.findViewById(R.id.tv_titlecode);
            tv.setText("(" + stock.code + "." + stock.market + ")");
            initPortrait();
            TopQuotationAdapter2.context = this;
            TopQuotationAdapter2.getView2(main_view, stock);
            // Portrait only draws the minute chart, so the mode is reset to 1 to match what the
            // listener will draw.
            whichLines = 1;

            // Same start-or-refresh rule as onResume.
            quotation_status = sp.get("fresh_status", "1");
            if (Tools.isTime())// 决定开市时间还是非开市时间
            {
                if ("1".equals(quotation_status)) {
                    lc.startUpdate();
                } else {
                    lc.refresh();
                }
            } else {
                lc.refresh();
            }
            rl_bottom_1.setBackgroundDrawable(null);
            rl_bottom_2.setBackgroundDrawable(null);
            rl_bottom_3.setBackgroundDrawable(null);

            // Unlike onCreate, this keeps the stored page_style_index, so rotating keeps the
            // selected panel. The pankou view is visible only for panel 1, and resetting a panel's
            // first_time flag makes it scroll to the top on its first new result.
            switch (sp.get("page_style_index", 1)) {
                case 1:

                    llremoveView.removeAllViews();
                    ll_change_gegu2_pankou.setVisibility(View.VISIBLE);
                    llremoveView.addView(getChangeFirstView());
                    rl_bottom_1.setBackgroundResource(R.drawable.stock_changebottom);
                    break;

                case 2:
                    baopan_first_time = 1;

                    llremoveView.removeAllViews();
                    ll_change_gegu2_pankou.setVisibility(View.GONE);
                    llremoveView.addView(getBaopanView());
                    rl_bottom_2.setBackgroundResource(R.drawable.stock_changebottom);
                    break;

                case 3:
                    gaoshou_first_time = 1;
                    llremoveView.removeAllViews();
                    ll_change_gegu2_pankou.setVisibility(View.GONE);
                    llremoveView.addView(getHander());
                    rl_bottom_3.setBackgroundResource(R.drawable.stock_changebottom);
                    break;

                default:
                    break;
            }

        }
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false; // 横屏

            findView();

            tv = (TextView) findViewById(R.id.tv_titlename);
            tv.setText(stock.name);
            tv = (TextView) findViewById(R.id.tv_titlecode);
            tv.setText("(" + stock.code + "." + stock.market + ")");

            // whichLines keeps its previous value here, but initLandscape always marks bt01 as the
            // selected button.
            lineView = new IndexlineView(this, minuteLine, stock);
            ll_land.removeAllViews();
            ll_land.addView(lineView);

            land = true;

            initLandscape();
            // Fills the landscape price fields right away from the stock held in memory, without
            // waiting for a new quote.
            updateLand();
        }
        // The freshly inflated layout has a progress bar of its own, which is hidden here.
        if (Tools.isPortrait(this)) {
            pb_wait_portrait.setVisibility(View.GONE);
        } else {
            pb_wait.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Shows the progress bar for the current orientation before init replaces the stock and
        // the controllers with those of the new Intent.
        if (Tools.isPortrait(this)) {
            pb_wait_portrait.setVisibility(View.VISIBLE);
        } else {
            pb_wait.setVisibility(View.VISIBLE);
        }
        init(intent);

    }

    private void init(Intent intent) {
        // A missing network only shows a toast; loading still goes ahead.
        if (!Tools.hasNetwork(this)) {
            Tools.showToast(this, "请检查网络");
        }

        // Clears the previous chart data so nothing from the earlier index is drawn before new
        // results arrive.
        minuteLine = null;
        mLines = null;
        kLines = null;
        weekLines = null;
        monthLines = null;
        if (intent.hasExtra("from")) {
            // Opening from "RemindService" cancels the notification with id R.string.app_name and
            // resets the stored remind count for the current user, using a fixed fallback name
            // when none is stored.
            if (intent.getStringExtra("from").equals("RemindService")) {
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(R.string.app_name);
                NSharedPreferences sp = NSharedPreferences.getInstance(getApplicationContext());
                String current_user = sp.get("current_user_name", "_wxxrwxxr_dc");
                sp.update("remind_count" + current_user, 0);
            }
            isFromRemind = true;
        } else {
            isFromRemind = false;
        }
        // The Intent must carry a Stock under "stock"; stock is dereferenced right below with no
        // null check.
        stock = (Stock) intent.getSerializableExtra("stock");

        // initPortrait needs main_view from findView, and both branches run before the controllers
        // exist, so no listener can fire into views that are not looked up yet.
        if (Tools.isPortrait(this)) {
            land = false;
            initPortrait();
        } else {
            land = true;
            initLandscape();
        }

        // A fresh MinuteLine carries this index's code, market and type; tag-1 results later fill
        // in its remaining fields.
        minuteLine = new MinuteLine();
        minuteLine.code = stock.code;
        minuteLine.market = stock.market;
        minuteLine.type = stock.type;
        if (Tools.isPortrait(this)) {
            tv = (TextView) main_view.findViewById(R.id.tv_titlename);
            tv.setText(stock.name);
            tv = (TextView) main_view.findViewById(R.id.tv_titlecode);
            tv.setText("(" + stock.code + "." + stock.market + ")");
        }
        // A new StockController for this stock replaces any earlier one.
        sc = new StockController(this, stock);

        sc.setOnUpdateListener(new AbstractController.OnUpdateListener() {

            @Override
            public void onStart() {
            }

            // Ignores tag and object. Portrait redraws the header through TopQuotationAdapter2
            // and, after a pull, toasts success or failure depending only on whether a network is
            // present; landscape refills the price fields through updateLand.
            @Override
            public void onCompleted(int tag, Object object) {
                if (isPortrait) {
                    TopQuotationAdapter2.context = IndexQuotationActivity_My.this;
                    TopQuotationAdapter2.getView2(main_view, stock);
                    if (isXiala) {
                        if (Tools.hasNetwork(IndexQuotationActivity_My.this)) {
                            Tools.showToast(IndexQuotationActivity_My.this, "刷新成功");
                        } else {
                            Tools.showToast(IndexQuotationActivity_My.this, "刷新失败");
                        }
                        isXiala = false;
                        sview_scrollview.onRefreshComplete();
                    }
                } else {
                    updateLand();
                }
            }
        });

        // The chart controller is keyed only by code and market.
        lc = new IndexlineController(stock.code, stock.market);
        lc.setOnUpdateListener(new AbstractController.OnUpdateListener() {

            @Override
            public void onStart() {
                // The progress bar is chosen by asking Tools.isPortrait each time, not by reading
                // the isPortrait field.
                if (Tools.isPortrait(IndexQuotationActivity_My.this)) {
                    pb_wait_portrait.setVisibility(View.VISIBLE);
                } else {
                    pb_wait.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCompleted(int tag, Object object) {
                if (Tools.isPortrait(IndexQuotationActivity_My.this)) {
                    pb_wait_portrait.setVisibility(View.GONE);
                } else {
                    pb_wait.setVisibility(View.GONE);
                }
                // A non-null result is stored by tag (1 merges into minuteLine, 2 is five-day, 3
                // daily, 4 weekly, 5 monthly), and then whichLines chooses what to draw.
                if (object != null) {
                    switch (tag) {
                        case 1:
                            minuteLine.perminutes = ((MinuteLine) object).perminutes;
                            minuteLine.close = ((MinuteLine) object).close;
                            minuteLine.datetime = ((MinuteLine) object).datetime;
                            break;
                        case 2:
                            mLines = (ArrayList<MinuteLine>) object;
                            break;
                        case 3:
                            kLines = (ArrayList<KLine>) object;
                            break;
                        case 4:
                            weekLines = (ArrayList<KLine>) object;
                            break;
                        case 5:
                            monthLines = (ArrayList<KLine>) object;
                            break;
                        default:
                            break;
                    }
                    // For example, a tag-1 result arriving while whichLines is 3 updates
                    // minuteLine but redraws the K-line view from kLines.
                    switch (whichLines) {
                        case 1:
                            if (Tools.isPortrait(IndexQuotationActivity_My.this)) {

                                // The portrait minute chart is rebuilt from scratch for every
                                // result, and the current date and time are set as the scroll
                                // view's refresh time.
                                csdv = new ChangeStockDrawViews(IndexQuotationActivity_My.this, ll, minuteLine, stock);
                                ll.removeAllViews();
                                ll.addView(csdv);
                                String yue_ri = format_yue.format(new Date());
                                String shi_fen_miao = format_yue2.format(new Date());
                                sview_scrollview.setRefreshTime(yue_ri, shi_fen_miao);

                            } else {
                                // The landscape minute chart replaces the old IndexlineView,
                                // initLandscape resets the buttons, and sc.refresh reloads the
                                // quote so its listener runs updateLand.
                                isPortrait = false;
                                tv = (TextView) findViewById(R.id.tv_titlename);
                                tv.setText(stock.name);
                                tv = (TextView) findViewById(R.id.tv_titlecode);
                                tv.setText("(" + stock.code + "." + stock.market + ")");

                                lineView = new IndexlineView(IndexQuotationActivity_My.this, minuteLine, stock);
                                ll_land.removeAllViews();
                                ll_land.addView(lineView);

                                land = true;
                                initLandscape();
                                sc.refresh();
                            }
                            break;
                        case 2:
                            // Modes 2 to 5 swap the state object on the existing lineView and ask
                            // it to redraw, so lineView must already exist; init creates one at
                            // its end.
                            lineView.state = new FiveDayLineState(mLines, stock, true);
                            lineView.notifyDataSetChanged();
                            break;
                        case 3: {
                            lineView.state = new KLineState(IndexQuotationActivity_My.this, kLines, stock);
                            lineView.notifyDataSetChanged();
                        }
                            break;
                        case 4: {
                            lineView.state = new KLineState(IndexQuotationActivity_My.this, weekLines, stock);
                            lineView.notifyDataSetChanged();
                        }
                            break;
                        case 5: {
                            lineView.state = new KLineState(IndexQuotationActivity_My.this, monthLines, stock);
                            lineView.notifyDataSetChanged();
                        }
                            break;
                        default:
                            break;
                    }
                } else {
                    // For a null result, when Tools.isKaiPanTime() is false the chart is redrawn
                    // from the data already held; when it is true, portrait shows an error view
                    // instead.
                    if (!Tools.isKaiPanTime()) {
                        switch (whichLines) {
                            case 1:
                                if (Tools.isPortrait(IndexQuotationActivity_My.this)) {

                                    csdv = new ChangeStockDrawViews(IndexQuotationActivity_My.this, ll, minuteLine, stock);
                                    ll.removeAllViews();
                                    ll.addView(csdv);
                                    String yue_ri = format_yue.format(new Date());
                                    String shi_fen_miao = format_yue2.format(new Date());
                                    sview_scrollview.setRefreshTime(yue_ri, shi_fen_miao);

                                } else {
                                    isPortrait = false;
                                    tv = (TextView) findViewById(R.id.tv_titlename);
                                    tv.setText(stock.name);
                                    tv = (TextView) findViewById(R.id.tv_titlecode);
                                    tv.setText("(" + stock.code + "." + stock.market + ")");

                                    lineView = new IndexlineView(IndexQuotationActivity_My.this, minuteLine, stock);
                                    ll_land.removeAllViews();
                                    ll_land.addView(lineView);

                                    land = true;
                                    initLandscape();
                                    sc.refresh();
                                }
                                break;
                            case 2:
                                lineView.state = new FiveDayLineState(mLines, stock, true);
                                lineView.notifyDataSetChanged();
                                break;
                            case 3: {
                                lineView.state = new KLineState(IndexQuotationActivity_My.this, kLines, stock);
                                lineView.notifyDataSetChanged();
                            }
                                break;
                            case 4: {
                                lineView.state = new KLineState(IndexQuotationActivity_My.this, weekLines, stock);
                                lineView.notifyDataSetChanged();
                            }
                                break;
                            case 5: {
                                lineView.state = new KLineState(IndexQuotationActivity_My.this, monthLines, stock);
                                lineView.notifyDataSetChanged();
                            }
                                break;
                            default:
                                break;
                        }
                    } else {
                        View view = inflater.inflate(R.layout.changestock_load_error, null);
                        TextView tv = (TextView) view.findViewById(R.id.tv_load_stock_error);
                        // Tapping the error text empties ll and asks the controller for chart data
                        // again.
                        tv.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                ll.removeAllViews();
                                lc.refresh();
                            }
                        });

                        // Only portrait attaches the error view; in landscape the current chart
                        // stays as it is.
                        if (isPortrait) {

                            ll.removeAllViews();
                            ll.addView(view);
                        }

                    }
                }

            }

        });

        // Created here so the modes 2 to 5 branches have a target even before any landscape minute
        // result; emptying llremoveView leaves the panel slot for onResume to fill.
        lineView = new IndexlineView(this, minuteLine, stock);
        if (isPortrait) {
            llremoveView.removeAllViews();
        }
    }

    /**
     * The title is found in the activity layout but the remind button in main_view, so findView
     * must have inflated main_view first.
     */
    private void initPortrait() {
        tv = (TextView) findViewById(R.id.tv_title);
        tv.setText("指数界面");
        findViewById(R.id.bt_back).setOnClickListener(this);
        findViewById(R.id.bt_query).setOnClickListener(this);
        bt_remind = (Button) main_view.findViewById(R.id.bt_remind);
        bt_remind.setOnClickListener(this);

    }

    /**
     * Registers the five mode buttons and marks bt01 as the selected one; the selected button is
     * always the disabled one, so tapping it again does nothing.
     */
    private void initLandscape() {
        bt01 = (Button) findViewById(R.id.bt_01);
        bt01.setOnClickListener(this);
        bt02 = (Button) findViewById(R.id.bt_02);
        bt02.setOnClickListener(this);
        bt03 = (Button) findViewById(R.id.bt_03);
        bt03.setOnClickListener(this);
        bt04 = (Button) findViewById(R.id.bt_04);
        bt04.setOnClickListener(this);
        bt05 = (Button) findViewById(R.id.bt_05);
        bt05.setOnClickListener(this);

        bt05.setBackgroundResource(R.drawable.hengban_button2);
        bt04.setBackgroundResource(R.drawable.hengban_button2);
        bt03.setBackgroundResource(R.drawable.hengban_button2);
        bt02.setBackgroundResource(R.drawable.hengban_button2);
        bt01.setBackgroundResource(R.drawable.hengban_button1);
        bt01.setEnabled(false);
        tv_rise = (TextView) findViewById(R.id.tv_rise);
        tv_down = (TextView) findViewById(R.id.tv_down);
        tv_plate = (TextView) findViewById(R.id.tv_plate);
    }

    /**
     * Fills the getHandicap panel fields with label prefixes. Each of high, open and low is red
     * above the previous close, green below it and black when equal; for example, with close
     * 3000.00, high 3012.50 is red and low 2990.00 is green.
     */
    private void update() {
        TopQuotationAdapter2.getView(this, stock);
        close.setText("昨收：" + Tools.formatDouble(stock.close));
        if (stock.high > stock.close) {
            high.setTextColor(Config.RED_FONT);
        } else if (stock.high < stock.close) {
            high.setTextColor(Config.GREEN_FONT);
        } else {
            high.setTextColor(Config.BLACK_FONT);
        }
        high.setText("最高：" + Tools.formatDouble(stock.high));
        if (stock.open > stock.close) {
            open.setTextColor(Config.RED_FONT);
        } else if (stock.open < stock.close) {
            open.setTextColor(Config.GREEN_FONT);
        } else {
            open.setTextColor(Config.BLACK_FONT);
        }
        open.setText("今开：" + Tools.formatDouble(stock.open));
        if (stock.low > stock.close) {
            low.setTextColor(Config.RED_FONT);
        } else if (stock.low < stock.close) {
            low.setTextColor(Config.GREEN_FONT);
        } else {
            low.setTextColor(Config.BLACK_FONT);
        }
        low.setText("最低：" + Tools.formatDouble(stock.low));
        lb.setText("整体量比：" + Tools.formatDouble(stock.lb));
        secuvolume.setText("成交量：" + Tools.formatNum(stock.secuvolume) + "手");
        secuamount.setText("成交额：" + Tools.formatNum(stock.secuamount) + "元");

        // Only the seven codes listed switch the label to 深市; every other code keeps 沪市. For
        // example, code "399006" gives "深市上涨：" followed by riseUint.
        String plateName = "沪市";
        if (stock.code.equals("399001") || stock.code.equals("399005") || stock.code.equals("399006")
                || stock.code.equals("399108") || stock.code.equals("399305") || stock.code.equals("399106")
                || stock.code.equals("399004")) {
            plateName = "深市";
        }
        plate.setText(plateName + "平盘：" + stock.plateUint);
        rise.setTextColor(Config.RED_FONT);
        rise.setText(plateName + "上涨：" + stock.riseUint);
        down.setTextColor(Config.GREEN_FONT);
        down.setText(plateName + "下跌：" + stock.downUint);
    }

    /**
     * Same colour rule as update, also applied to the separate name labels, while the value fields
     * get numbers without prefixes.
     */
    private void updateLand() {
        TopQuotationAdapter2.getView(this, stock);

        // Looked up on each call because onConfigurationChanged can replace the layout between
        // calls.
        high_name = (TextView) findViewById(R.id.high_name);
        open_name = (TextView) findViewById(R.id.open_name);
        low_name = (TextView) findViewById(R.id.low_name);

        close.setText(Tools.formatDouble(stock.close));
        if (stock.open > stock.close) {
            open.setTextColor(Config.RED_FONT);
            open_name.setTextColor(Config.RED_FONT);
        } else if (stock.open < stock.close) {
            open.setTextColor(Config.GREEN_FONT);
            open_name.setTextColor(Config.GREEN_FONT);
        } else {
            open.setTextColor(Config.BLACK_FONT);
            open_name.setTextColor(Config.BLACK_FONT);
        }
        open.setText(Tools.formatDouble(stock.open));
        if (stock.high > stock.close) {
            high.setTextColor(Config.RED_FONT);
            high_name.setTextColor(Config.RED_FONT);
        } else if (stock.high < stock.close) {
            high.setTextColor(Config.GREEN_FONT);
            high_name.setTextColor(Config.GREEN_FONT);
        } else {
            high.setTextColor(Config.BLACK_FONT);
            high_name.setTextColor(Config.BLACK_FONT);
        }
        high.setText(Tools.formatDouble(stock.high));
        if (stock.low > stock.close) {
            low.setTextColor(Config.RED_FONT);
            low_name.setTextColor(Config.RED_FONT);
        } else if (stock.low < stock.close) {
            low.setTextColor(Config.GREEN_FONT);
            low_name.setTextColor(Config.GREEN_FONT);
        } else {
            low.setTextColor(Config.BLACK_FONT);
            low_name.setTextColor(Config.BLACK_FONT);
        }
        low.setText(Tools.formatDouble(stock.low));
        secuvolume.setText(Tools.formatNum(stock.secuvolume) + "手");
        secuamount.setText(Tools.formatNum(stock.secuamount) + "元");
        lb.setText(Tools.formatDouble(stock.lb));
        rise.setTextColor(Config.RED_FONT);
        rise.setText(stock.riseUint + "");
        down.setTextColor(Config.GREEN_FONT);
        down.setText(stock.downUint + "");
        plate.setText(stock.plateUint + "");
        // The same seven codes as in update choose the market prefix, which here goes into the
        // separate tv_ labels.
        String plateName = "沪市";
        if (stock.code.equals("399001") || stock.code.equals("399005") || stock.code.equals("399006")
                || stock.code.equals("399108") || stock.code.equals("399305") || stock.code.equals("399106")
                || stock.code.equals("399004")) {
            plateName = "深市";
        }
        tv_plate.setText(plateName + "平盘：");
        tv_rise.setText(plateName + "上涨：");
        tv_down.setText(plateName + "下跌：");
    }

    /**
     * Central click handler for the buttons, tabs and menu entries registered with this; ids that
     * match no case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_add:
                // Adds the index currently shown to the user's list through the StockController.
                sc.insertMyStock(stock);
                break;
            case R.id.bt_query:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            // Each mode button highlights itself, disables itself and enables the other four, so
            // exactly one mode button is disabled at a time.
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
                // Returning to minute mode only refreshes once; it does not restart periodic
                // minute updates.
                lc.refresh();
                break;
            case R.id.bt_02:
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
                // The mode number passed here uses the same 1 to 5 numbering as whichLines.
                // Periodic minute updates stop only when fresh_status is "1", and then the
                // five-day updates start.
                lc.setKLines(stock, 2);

                quotation_status = sp.get("fresh_status", "1");
                if ("1".equals(quotation_status)) {

                    lc.stopUpdate();
                }

                lc.startUpdate5DayLines();
                break;
            case R.id.bt_03:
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
                if ("1".equals(quotation_status)) {

                    lc.stopUpdate();
                }

                lc.startUpdateKLines();
                break;
            case R.id.bt_04:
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
                if ("1".equals(quotation_status)) {

                    lc.stopUpdate();
                }

                lc.startUpdateKLines();
                break;
            case R.id.bt_05:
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
                if ("1".equals(quotation_status)) {

                    lc.stopUpdate();
                }

                lc.startUpdateKLines();
                break;
            // Sends the current settings, which may be null, and the stock; request code 2 is what
            // onActivityResult checks.
            case R.id.bt_remind:
                Intent i = new Intent(this, IndexRemind.class);
                i.putExtra("RemindSettings", remindSettings);
                i.putExtra("stock", stock);
                startActivityForResult(i, 2);
                break;
            // Each bottom tab stores its number in page_style_index so resume and rotation restore
            // it; the selected tab is disabled, and only panel 1 shows the pankou view.
            case R.id.rl_bottom_1:
                rl_bottom_1.setBackgroundResource(R.drawable.stock_changebottom);
                rl_bottom_2.setBackgroundDrawable(null);
                rl_bottom_3.setBackgroundDrawable(null);
                rl_bottom_1.setEnabled(false);
                rl_bottom_2.setEnabled(true);
                rl_bottom_3.setEnabled(true);

                sp.update("page_style_index", 1);// 切换到第一部分
                ll_change_gegu2_pankou.setVisibility(View.VISIBLE);
                llremoveView.removeAllViews();
                llremoveView.addView(getChangeFirstView());
                break;

            case R.id.rl_bottom_2:
                rl_bottom_2.setBackgroundResource(R.drawable.stock_changebottom);
                rl_bottom_1.setBackgroundDrawable(null);
                rl_bottom_3.setBackgroundDrawable(null);
                rl_bottom_2.setEnabled(false);
                rl_bottom_1.setEnabled(true);
                rl_bottom_3.setEnabled(true);

                sp.update("page_style_index", 2);

                ll_change_gegu2_pankou.setVisibility(View.GONE);

                llremoveView.removeAllViews();
                llremoveView.addView(getBaopanView());
                break;
            case R.id.rl_bottom_3:
                rl_bottom_3.setBackgroundResource(R.drawable.stock_changebottom);
                rl_bottom_2.setBackgroundDrawable(null);
                rl_bottom_1.setBackgroundDrawable(null);
                rl_bottom_3.setEnabled(false);
                rl_bottom_2.setEnabled(true);
                rl_bottom_1.setEnabled(true);

                sp.update("page_style_index", 3);
                ll_change_gegu2_pankou.setVisibility(View.GONE);
                llremoveView.removeAllViews();
                llremoveView.addView(getHander());

                break;

            // Calls onResume directly to rerun its chart, remind and panel reload, then refreshes
            // the quote and closes the popup.
            case R.id.ll_refresh:// 刷新
                onResume();
                sc.refresh();
                pop.dismiss();
                break;
            case R.id.ll_search:// 选股
                startActivity(new Intent(getApplicationContext(), SearchActivity.class));
                pop.dismiss();
                break;
            case R.id.ll_home:// 主页
                startActivity(new Intent(getApplicationContext(), MainActivityGroup.class));
                // Goes through the static MainActivityGroup.instence, which must be non-null at
                // this point.
                MainActivityGroup.instence.gotoHomeView();
                pop.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Highlights a tab with indexquotation_tab_slide and records its id in current, but unlike
     * onClick it does not update page_style_index.
     */
    private void getCommonHander() {
        rl_bottom_3.setBackgroundResource(R.drawable.indexquotation_tab_slide);
        rl_bottom_1.setBackgroundDrawable(null);
        rl_bottom_2.setBackgroundDrawable(null);
        current = R.id.rl_bottom_3;
        llremoveView.removeAllViews();
        llremoveView.addView(getHander());
    }

    private void getCommonBaopan() {
        rl_bottom_2.setBackgroundResource(R.drawable.indexquotation_tab_slide);
        rl_bottom_1.setBackgroundDrawable(null);
        rl_bottom_3.setBackgroundDrawable(null);
        current = R.id.rl_bottom_2;
        llremoveView.removeAllViews();
        llremoveView.addView(getBaopanView());
    }

    /**
     * Shows the handicap panel, whose fields update fills right away from the stock held in
     * memory.
     */
    private void getCommonHandicap() {
        rl_bottom_1.setBackgroundResource(R.drawable.indexquotation_tab_slide);
        rl_bottom_2.setBackgroundDrawable(null);
        rl_bottom_3.setBackgroundDrawable(null);
        current = R.id.rl_bottom_1;
        llremoveView.removeAllViews();
        llremoveView.addView(getHandicap());
    }

    /*
     * 获得报盘的视图
     */
    public View getBaopanView() {
        // Resets the list, the adapter and the ListView so the new panel starts empty, then
        // inflates it and loads the first page.
        index_baoPanList = null;// ArrayList 集合
        lv_Commu = null; // 报盘的ListView
        adapter_commu = null;
        index_baoPanList = new ArrayList<News>();

        viewCommu = View.inflate(this, R.layout.include_views_my, null);// 加载布局
        ll_tab_shequ = (LinearLayout) viewCommu.findViewById(R.id.ll_tab_shequ);// 获得控件
        TextView tv_shequ = (TextView) viewCommu.findViewById(R.id.tv_click_getushequ);// 获得控件
        ll_shequ_20 = (LinearLayout) viewCommu.findViewById(R.id.ll_getu_community);// 获得控件
        // "Load more" passes the number of items already held as the offset; for example, after
        // two pages of 20 the next request uses offset 40.
        tv_shequ.setOnClickListener(new View.OnClickListener() {// 设置监听

            @Override
            public void onClick(View arg0) {

                fillDataBaoPan(index_baoPanList.size());
            }
        });
        pro_baopan = (RelativeLayout) viewCommu.findViewById(R.id.layout_progress_zhishu_baopan);
        lv_Commu = (MyChangeStockListView) viewCommu.findViewById(R.id.lv_body);// 获得ListView控件
        // A tapped row opens ArticleActivity with the adapter's item at that position.
        lv_Commu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                Intent intent = new Intent();
                intent.setClass(IndexQuotationActivity_My.this, ArticleActivity.class);
                intent.putExtra("news", (Serializable) adapter_commu.getNews().get(index));
                startActivity(intent);
            }

        });

        // The first page, offset 0, starts loading as soon as the view is built.
        fillDataBaoPan(0);
        return viewCommu;
    }

    /**
     * Loads one page of panel-2 items: onPreExecute shows the progress view and clears the error
     * area, doInBackground calls the service off the main thread, and onPostExecute updates the
     * list on the UI thread.
     */
    public void fillDataBaoPan(int count) {
        baopan_count = count;
        new AsyncTask<Void, Void, ArrayList<News>>() {

            @Override
            protected void onPreExecute() {
                pro_baopan.setVisibility(View.VISIBLE);// ProgressBar布局可见
                ll_shequ_20.setVisibility(View.GONE);
                ll_tab_shequ.removeAllViews();
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(ArrayList<News> result) {

                super.onPostExecute(result);
                // The first non-empty page creates the adapter over index_baoPanList; later pages
                // are appended to that same list and handed back through setData.
                if (null != result && result.size() > 0) {
                    ll_shequ_20.setVisibility(View.VISIBLE);// TextView控件和ListView同时可见
                    pro_baopan.setVisibility(View.GONE);
                    if (adapter_commu == null) {
                        lv_Commu = (MyChangeStockListView) viewCommu.findViewById(R.id.lv_body);
                        lv_Commu.setVisibility(View.VISIBLE);
                        index_baoPanList.addAll(result);
                        adapter_commu = new NewsAndBulletinAdapter(IndexQuotationActivity_My.this, index_baoPanList);
                        lv_Commu.setAdapter(adapter_commu);
                    } else {
                        index_baoPanList.addAll(result);
                        // 整理最新的数据
                        adapter_commu.setData(index_baoPanList);
                    }

                    adapter_commu.notifyDataSetChanged();// 通知适配器数据发生变化
                    // After a pull the scroll view returns to the top and the pull indicator is
                    // finished.
                    if (isXiala) {

                        if (Tools.hasNetwork(IndexQuotationActivity_My.this)) {
                            Tools.showToast(IndexQuotationActivity_My.this, "刷新成功");
                        } else {
                            Tools.showToast(IndexQuotationActivity_My.this, "刷新失败");
                        }
                        sview_scrollview.smoothScrollTo(0, 0);
                        sview_scrollview.onRefreshComplete();// 刷新结束
                        isXiala = false;// 设置为false表示不刷新
                    }
                } else {
                    // An empty or null page with no adapter yet hides the list and shows
                    // changestock_load_error3; when rows already exist, the list stays visible
                    // with its earlier items.
                    pro_baopan.setVisibility(View.GONE);// ProgressBar控件不可见
                    if (adapter_commu == null) {
                        ll_shequ_20.setVisibility(View.GONE);// TextView和ListView都不可见
                        lv_Commu = (MyChangeStockListView) viewCommu.findViewById(R.id.lv_body);
                        lv_Commu.setVisibility(View.GONE);
                        View view1 = inflater.inflate(R.layout.changestock_load_error3, null);
                        ll_tab_shequ.setVisibility(View.VISIBLE);
                        ll_tab_shequ.addView(view1);

                    } else {
                        ll_shequ_20.setVisibility(View.VISIBLE);
                    }
                    if (isXiala) {
                        if (Tools.hasNetwork(IndexQuotationActivity_My.this)) {
                            Tools.showToast(IndexQuotationActivity_My.this, "刷新结束");
                        } else {
                            Tools.showToast(IndexQuotationActivity_My.this, "刷新失败");
                        }
                        sview_scrollview.smoothScrollTo(0, 0);
                        sview_scrollview.onRefreshComplete();// 刷新结束
                        isXiala = false;
                    }

                }
                // The first result scrolls to the top once, whether it was full or empty.
                if (baopan_first_time == 1) {
                    sview_scrollview.smoothScrollTo(0, 0);
                    baopan_first_time = 2;
                }

            }

            @Override
            protected ArrayList<News> doInBackground(Void... params) {
                IStockService service = ServiceLocater.getService(IStockService.class);
                // The first argument is fixed at 5, the offset comes from baopan_count, and each
                // page asks for 20 items.
                return service.getNews(5, baopan_count, 20);
            }
        }.execute();
    }

    /**
     * Created as a field initializer on the UI thread, so it exists before setRemind posts to it;
     * only what 0, sent when settings were found, updates the label, while 1 and -1 leave it as it
     * is.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setRemindState(remindSettings.state);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds panel 3 and creates a new AceController on every call, replacing the previous one;
     * the lists and the adapter start empty.
     */
    private View getHander() {
        acelist = null;
        newslist = null;
        lv_gaoshou = null;
        aceshowAdapte = null;
        acelist = new ArrayList<Ace>();
        newslist = new ArrayList<News>();

        viewGaoshou = View.inflate(this, R.layout.include_indexquotation_my_hander, null);
        pro_gaoshou = (RelativeLayout) viewGaoshou.findViewById(R.id.layout_progress_gaoshou);
        ll_tab_gaoshou = (LinearLayout) viewGaoshou.findViewById(R.id.ll_tab_gaoshou);
        TextView tv_shequ = (TextView) viewGaoshou.findViewById(R.id.tv_click_getushequ);
        ll_gaoshou_20 = (LinearLayout) viewGaoshou.findViewById(R.id.ll_index_gaoshou);
        lv_gaoshou = (MyChangeStockListView) viewGaoshou.findViewById(R.id.lv_c_main);
        tv_shequ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // "Load more" asks for 20 more items starting at the number of aces already held.
                ac.append(acelist.size(), 20);
            }
        });
        ac = new AceController();
        lv_gaoshou.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                Intent i = new Intent();
                // The row position indexes newslist, while the rows come from acelist, so the two
                // lists must grow in step; each result appends its page to both.
                i.putExtra("news", (Serializable) newslist.get(index));
                i.setClass(IndexQuotationActivity_My.this, ArticleActivity.class);
                startActivity(i);

            }
        });
        ac.setOnUpdateListener(new AbstractController.OnUpdateListener() {

            @Override
            public void onStart() {
                pro_gaoshou.setVisibility(View.VISIBLE);
                ll_gaoshou_20.setVisibility(View.GONE);
                ll_tab_gaoshou.removeAllViews();
            }

            // This field and the next hold the latest page taken from the result map.
            ArrayList<Ace> aa;
            ArrayList<News> nn;

            @SuppressWarnings({"unchecked"})
            @Override
            public void onCompleted(int tag, Object obj) {
                if (null != obj) {
                    ll_gaoshou_20.setVisibility(View.VISIBLE);
                    pro_gaoshou.setVisibility(View.GONE);
                    // The result map must hold both "acelist" and "newslist"; both are appended
                    // below.
                    gaoshou_map = (HashMap) obj;
                    aa = (ArrayList<Ace>) gaoshou_map.get("acelist");
                    nn = (ArrayList<News>) gaoshou_map.get("newslist");
                    newslist.addAll(nn);

                    // The first page creates the adapter over acelist; later pages are appended to
                    // that same list and passed back through setData.
                    if (aceshowAdapte == null) {
                        lv_gaoshou = (MyChangeStockListView) viewGaoshou.findViewById(R.id.lv_c_main);
                        lv_gaoshou.setVisibility(View.VISIBLE);
                        acelist.addAll(aa);
                        aceshowAdapte = new AceShowAdapter(IndexQuotationActivity_My.this, acelist, lv_gaoshou);
                        lv_gaoshou.setAdapter(aceshowAdapte);
                    } else {
                        acelist.addAll(aa);
                        aceshowAdapte.setData(acelist);

                    }
                    aceshowAdapte.notifyDataSetChanged();
                    if (isXiala) {

                        if (Tools.hasNetwork(IndexQuotationActivity_My.this)) {
                            Tools.showToast(IndexQuotationActivity_My.this, "刷新成功");
                        } else {
                            Tools.showToast(IndexQuotationActivity_My.this, "刷新失败");
                        }
                        sview_scrollview.onRefreshComplete();
                        sview_scrollview.smoothScrollTo(0, 0);
                        isXiala = false;
                    }


                } else {
                    pro_gaoshou.setVisibility(View.GONE);
                    // A null result with no adapter yet shows changestock_load_error3; when rows
                    // already exist, they stay visible.
                    if (aceshowAdapte == null) {
                        ll_gaoshou_20.setVisibility(View.GONE);
                        lv_gaoshou = (MyChangeStockListView) viewGaoshou.findViewById(R.id.lv_c_main);
                        lv_gaoshou.setVisibility(View.GONE);
                        View view1 = inflater.inflate(R.layout.changestock_load_error3, null);
                        ll_tab_gaoshou.setVisibility(View.VISIBLE);
                        ll_tab_gaoshou.addView(view1);

                    } else {
                        ll_gaoshou_20.setVisibility(View.VISIBLE);
                    }
                    if (isXiala) {

                        if (Tools.hasNetwork(IndexQuotationActivity_My.this)) {
                            Tools.showToast(IndexQuotationActivity_My.this, "刷新结束");
                        } else {
                            Tools.showToast(IndexQuotationActivity_My.this, "刷新失败");
                        }
                        sview_scrollview.smoothScrollTo(0, 0);
                        sview_scrollview.onRefreshComplete();
                        isXiala = false;
                    }
                }

                // Only the first result after the panel is built, or after rotation resets the
                // flag, scrolls to the top.
                if (gaoshou_first_time == 1) {
                    sview_scrollview.smoothScrollTo(0, 0);
                    gaoshou_first_time = 2;
                }
            }
        });
        // Starts the first load; the onStart listener above shows the progress view.
        ac.refresh();
        return viewGaoshou;
    }

    /**
     * Points the shared price fields at this freshly inflated panel before update() fills them, so
     * later calls to update and updateLand write into these views.
     */
    private View getHandicap() {
        View view = View.inflate(this, R.layout.include_indexquotation_my, null);
        close = (TextView) view.findViewById(R.id.close);
        open = (TextView) view.findViewById(R.id.open);
        high = (TextView) view.findViewById(R.id.high);
        low = (TextView) view.findViewById(R.id.low);
        secuvolume = (TextView) view.findViewById(R.id.secuvolume);
        secuamount = (TextView) view.findViewById(R.id.secuamount);
        lb = (TextView) view.findViewById(R.id.lb);
        rise = (TextView) view.findViewById(R.id.rise);
        down = (TextView) view.findViewById(R.id.down);
        plate = (TextView) view.findViewById(R.id.plate);
        update();

        return view;

    }

    /**
     * Returns an empty inflated view; its real effect is starting quote loading, periodic only
     * when Tools.isTime() is true and fresh_status is "1", otherwise a single refresh.
     */
    public View getChangeFirstView() {
        View first_view = inflater.inflate(R.layout.changestock_index_first, null);

        quotation_status = sp.get("fresh_status", "1");
        if (Tools.isTime())// 决定开市时间还是非开市时间
        {
            if ("1".equals(quotation_status)) {
                sc.startUpdate();
            } else {
                sc.refresh();
            }
        } else {
            sc.refresh();
        }

        return first_view;

    }

    /**
     * Fetches the remind settings on a plain thread and reports through mHandler: what 0 means
     * settings were found, 1 means none, and -1 means the call threw.
     */
    public void setRemind() {
        new Thread() {

            @Override
            public void run() {
                super.run();
                Message message = new Message();
                try {
                    IStockService service = ServiceLocater.getService(IStockService.class);

                    // The field is written on the background thread before the message is sent, so
                    // mHandler reads the new value when it handles what 0.
                    remindSettings = service.getRemindSettings(stock.code, stock.market, stock.type);

                    if (remindSettings != null)
                        message.what = 0;
                    else {
                        message.what = 1;
                    }
                } catch (Exception e) {
                    message.what = -1;

                } finally {
                    // The message is sent from finally, so the handler receives exactly one
                    // message per call whatever the outcome.
                    mHandler.sendMessage(message);
                }

            }
        }.start();
    }

    /**
     * Maps state 0 to off, 1 to all on and 4 to custom; any other value keeps the previous label.
     * tv_remind_state is only looked up by the portrait findView.
     */
    public void setRemindState(int remindState) {
        switch (remindState) {
            case 0:
                state = "提醒(关闭)";
                break;
            case 1:
                state = "提醒(全开)";
                break;
            case 4:
                state = "提醒(自定)";
                break;
            default:
                break;
        }
        tv_remind_state.setText(state);

    }

}
