/*
 * Builds the detail panels shown for one stock: reminders, a news feed, the stock's news,
 * community activity, trade details, F10 data, 龙虎 data, 一致预期 forecasts, the 社区达人 strategy list and
 * a grid of "more" buttons. Each builder inflates include_views, sets its title, fills the body
 * with a list or a section layout, and then loads data off the UI thread. Most loaders run a plain
 * Thread that posts a Message to a Handler made in the same method, and the message's what code
 * picks which widget gets the data. A failed load posts what = -1, which no handler case takes, so
 * the list keeps its empty view. The strategy list pages through fillData, using the count,
 * adapter, isloading, lv_list1 and mRelativeLoading fields that getCommunityDarenView sets up
 * first.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.Community;
import com.talrito.stock.bean.F10Info;
import com.talrito.stock.bean.LongHuDepartment;
import com.talrito.stock.bean.LongHuJiLu;
import com.talrito.stock.bean.NeedPermissionInfo;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.Remind;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.Strategy;
import com.talrito.stock.bean.TradeDetail;
import com.talrito.stock.bean.YiZhiYuQiByZuotian;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.DAOFactory;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.permission.NPermissionManager;
import com.talrito.stock.ui.widget.CommunityAdapter;
import com.talrito.stock.ui.widget.CommunityPrimaryAdapter;
import com.talrito.stock.ui.widget.LongHuDepartmentAdapter;
import com.talrito.stock.ui.widget.LongHuJiLuAdapter;
import com.talrito.stock.ui.widget.NewsAndBulletinAdapter;
import com.talrito.stock.ui.widget.RemindAdapter;
import com.talrito.stock.ui.widget.SQDetailAdapter;
import com.talrito.stock.ui.widget.YiZhiYuQiAdapter;
import com.talrito.stock.util.CommunityParser;
import com.talrito.stock.util.F10InfoPullParser;
import com.talrito.stock.util.Tools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one stock. The builders read stock.code, stock.market, stock.name,
 * stock.type and stock.close, and they share the paging and cache fields below. Every Handler here
 * is made with the no-argument constructor, so it binds to the Looper of the thread that calls the
 * builder; call the builders on the UI thread so the list updates land there.
 */
public class SQViews {

    /**
     * Used to inflate layouts, build intents and start activities. Some permission paths cast it
     * to Activity, so a non-Activity context fails there with a ClassCastException.
     */
    public Context context;
    public Stock stock;
    /**
     * Set while a fillData page request is in flight. The scroll listener checks it so that
     * resting at the bottom again does not start a second request for the same page.
     */
    boolean isloading = false;
    /**
     * Bitmap cache handed to CommunityPrimaryAdapter. getCommunityDarenView replaces it with a new
     * empty map each time it runs, so cached icons do not carry over to a rebuilt list.
     */
    Map<String,SoftReference<Bitmap>> iconCache;

    /**
     * Last community list delivered to getCommunityView's handler. Item clicks index into it, so
     * it must hold the loaded list before a row is clicked. It stays null until the first
     * successful load.
     */
    ArrayList<Community> community = null;

    /**
     * Loading overlay found in the view built by getCommunityDarenView. showLoading uses it
     * without a null check, so fillData must not run before that view exists.
     */
    RelativeLayout mRelativeLoading;
    /**
     * Only stores the two references. No view is built and nothing is loaded until one of the
     * get...View builders is called.
     */
    public SQViews(Context context,Stock stock) {
        this.context = context;
        this.stock = stock;
    }

    //提醒记录
    public View getRemindView(){
        // Reminder panel: users without permission see explanatory text in place of the list,
        // while permitted users get a list filled from the local DAO.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.include_views, null);
        ((TextView)view.findViewById(R.id.tv_title)).setText("提醒记录");
        // Permission is checked with NPermissionManager(1). When hasPermission() returns false,
        // the whole body, including the list, is replaced by the emptyview1 layout, so no data
        // load starts for that case.
        NPermissionManager pm = new NPermissionManager(1);
        if (!pm.hasPermission()) {
            LinearLayout l = (LinearLayout)view.findViewById(R.id.body);
            l.removeAllViews();
            View v = inflater.inflate(R.layout.emptyview1, null);
            l.addView(v);
            TextView emptyview = (TextView)v.findViewById(android.R.id.empty);
            // stock.type "0" marks an index (per the inline note), and it gets its own wording.
            // Any other type, for example an individual stock, gets the longer text.
            if (stock.type.equals("0")) {//指数
                emptyview.setText("对指数进行提醒设置将可以帮助您及时把握行情变化的信息，注册用可使用该功能。 ");
            } else {
                emptyview.setText("对个股进行提醒设置将可以帮助您及时把握行情变化的信息，以及关于该股的各种大事，注册用可使用该功能。 ");
            }
        } else {
            // In the permitted path the layout's own list and android.R.id.empty view are kept.
            // The empty view shows until the adapter receives rows, and it keeps showing if the
            // query fails.
            ListView lv = (ListView)view.findViewById(R.id.lv_body);
            TextView v = (TextView)view.findViewById(android.R.id.empty);
            lv.setEmptyView(v);
            if (pm.hasPermission(3)) {
                v.setText("暂无提醒记录");
            } else {
                v.setText("暂无提醒记录");
            }
            // The adapter starts with an empty list rather than null. The handler later swaps in
            // the query result with setData and then calls notifyDataSetChanged.
            ArrayList<Remind> remindList = new ArrayList<Remind>();
            final RemindAdapter radapter = new RemindAdapter(context, remindList);
            lv.setAdapter(radapter);
            // The handler runs on the thread that built the view, so touching the adapter here is
            // on the UI thread. A message with any what other than 0, including the -1 failure
            // code, leaves the list unchanged.
            final Handler mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {						
                    case 0:
                        radapter.setData((ArrayList<Remind>)msg.obj);	          
                        radapter.notifyDataSetChanged();	              
                        break;								
                    }

                }
            };
            // The DAO query runs on a worker thread. DAOFactory.getDAO is asked for kind 4, and
            // the DAO is queried by the current stock. Any exception turns into a what = -1
            // message.
            new Thread() {					
                public void run() {
                    Message message = new Message();
                    try {									
                        DAO<Remind> dao = DAOFactory.getDAO(context, 4);
                        message.obj = dao.queryBy(stock);
                        message.what = 0;
                    }catch(Exception e) {

                        message.what = -1;	      
                    } finally {
                        // Sending in finally means the handler always gets exactly one message,
                        // success or failure. Only what 0 updates the list.
                        mHandler.sendMessage(message);
                    }
                }
            }.start();			
        }

        return view;
    }

    //实时报盘
    public View getBaopanView() {
        // Builds the 实时报盘 feed panel. Its request, getNews(5, 0, 150), takes no stock field, so
        // the content does not depend on the stock this instance holds.
        View view = LayoutInflater.from(context).inflate(R.layout.include_views, null);
        ((TextView)view.findViewById(R.id.tv_title)).setText("实时报盘");
        ListView lv = (ListView)view.findViewById(R.id.lv_body);		
        View v = view.findViewById(android.R.id.empty);		
        lv.setEmptyView(v);		
        // The adapter starts with a null list. It is filled only in onPostExecute, and until then
        // the empty view stands in for rows.
        final NewsAndBulletinAdapter adapter = new NewsAndBulletinAdapter(context,null);
        lv.setAdapter(adapter);
        // A tap opens ArticleActivity with the tapped News item as a Serializable extra. The
        // position indexes the adapter's current list, so a tap is only possible after data has
        // arrived.
        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, ArticleActivity.class);
                intent.putExtra("news", (Serializable)adapter.getNews().get(position));
                context.startActivity(intent);
            }
        });
        // AsyncTask runs doInBackground on a worker thread and onPostExecute on the UI thread, so
        // the adapter is only touched on the UI thread. There is no try/catch around the service
        // call here, unlike the Thread-based loaders.
        new AsyncTask<Void, Void, ArrayList<News>>() {

            @Override
            protected ArrayList<News> doInBackground(Void... params) {				
                return ServiceLocater.getService(IStockService.class).getNews(5,  0, 150);
            }

            @Override
            protected void onPostExecute(ArrayList<News> result) {
                super.onPostExecute(result);
                adapter.setData(result);
                adapter.notifyDataSetChanged();
            }			
        }.execute();
        return view;
    }

    /**
     * Page number sent to getVStrategy. getCommunityDarenView resets it to 1, the scroll listener
     * raises it by one per page request, and fillData lowers it again when a page comes back
     * empty.
     */
    int count;
    /**
     * Set to the adapter's row count on each idle scroll; nothing in this class reads it
     * afterwards.
     */
    int cc;
    //新闻公告	对个股相关的新闻公告信息进行查询。
    public View getNewsView(){		
        // News and announcements for this stock: an adapter over an initially empty list, a
        // click-through to ArticleActivity, and a background fetch keyed on the stock's code and
        // market.
        View view = LayoutInflater.from(context).inflate(R.layout.include_views, null);
        ((TextView)view.findViewById(R.id.tv_title)).setText("新闻&公告");
        ArrayList<News> news = new ArrayList<News>();
        ListView lv = (ListView)view.findViewById(R.id.lv_body);
        View v = view.findViewById(android.R.id.empty);		
        lv.setEmptyView(v);
        final NewsAndBulletinAdapter adapter = new NewsAndBulletinAdapter(context,news);
        lv.setAdapter(adapter);
        // Same click behavior as the feed panel: the tapped row's News object is passed to
        // ArticleActivity under the key "news".
        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, ArticleActivity.class);
                intent.putExtra("news", (Serializable)adapter.getNews().get(position));
                context.startActivity(intent);
            }
        });
        // Only what 0 replaces the adapter data. The -1 sent on failure falls through the switch,
        // so the list stays empty and the empty view remains.
        final Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {						
                case 0:
                    adapter.setData((ArrayList<News>)msg.obj);	          
                    adapter.notifyDataSetChanged();	              
                    break;								
                }

            }
        };
        new Thread() {					
            public void run() {
                Message message = new Message();
                try {
                    IStockService service = ServiceLocater.getService(IStockService.class);
                    // The request uses stock.code and stock.market with the category string "1,2",
                    // offset 0 and limit 50. The result goes into the message object for the
                    // handler to cast back to ArrayList<News>.
                    message.obj = service.getNews(stock.code, stock.market, "1,2", 0, 50);					
                    message.what = 0;
                }catch(Exception e) {
                    message.what = -1;	      
                } finally {
                    mHandler.sendMessage(message);
                }
            }
        }.start();			

        return view;
    }

    //社区动向
    
    public View getCommunityView(){
        // Community activity panel: the body is replaced by the sqcommunity layout, a login or
        // phone-binding hint is shown when permission is missing, and rows are loaded in the
        // background by stock code.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.include_views, null);
        ((TextView)view.findViewById(R.id.tv_title)).setText("社区动向");
        LinearLayout l = (LinearLayout)view.findViewById(R.id.body);	
        l.removeAllViews();
        View v = inflater.inflate(R.layout.sqcommunity, null);
        l.addView(v);	
        ListView lv = (ListView)v.findViewById(R.id.listview);
        // The empty view is looked up from the outer view after sqcommunity was added, so the
        // search covers the newly added layout as well as whatever include_views still holds.
        TextView	empty = (TextView) view.findViewById(android.R.id.empty);
        // Two checks give two messages. Without permission 1 the user is told to log in; with
        // permission 1 but not permission 2 the user is told to bind a phone. With both, the empty
        // view keeps its layout text. The data load starts in all three cases.
        NPermissionManager pm = new NPermissionManager(1);	
        if(!pm.hasPermission(1)){
            empty.setText("该数据需用户登录");
        }else if(!pm.hasPermission(2)){
            empty.setText("该数据需登录用户绑定手机");
        }
        lv.setEmptyView(empty);
        // The adapter is built over the community field, which is null on first use, together with
        // the stock name and the list itself. The handler later hands it the real list with
        // setData.
        final CommunityAdapter adapter = new CommunityAdapter(context, community,stock.name,lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                // The row object comes from the community field, not from the adapter, so this
                // relies on the handler having stored the same list it gave the adapter.
                Community cc =  community.get(position);
                int ccid = cc.gameid;
                // gameid picks the detail screen: 0 opens the betting detail, -1 opens the
                // strategy detail, and any other value opens the big-game detail. All three get
                // the same two extras.
                if(ccid == 0){
                    Intent intent = new Intent(context, CommunityBettingDetailActivity.class);
                    // substring(4) drops the first four characters of vpno; for example "ABCD1234"
                    // becomes "1234". A vpno shorter than four characters throws
                    // StringIndexOutOfBoundsException.
                    String number = cc.vpno.substring(4);
                    intent.putExtra("number", number);
                    intent.putExtra("time", cc.createddate);
                    context.startActivity(intent);
                }else if(ccid == -1){
                    Intent intent = new Intent(context, CommunityStrategyDetailActivity.class);
                    String number = cc.vpno.substring(4);
                    intent.putExtra("number", number);
                    intent.putExtra("time", cc.createddate);
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, CommunityBigGameDetailActivity.class);
                    String number = cc.vpno.substring(4);
                    intent.putExtra("number", number);
                    intent.putExtra("time", cc.createddate);
                    context.startActivity(intent);

                }
            }
        });
        final Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {						
                case 0:
                    // The field is assigned before the adapter so that later clicks index into the
                    // same list the adapter is showing.
                    community = (ArrayList<Community>) msg.obj;
                    adapter.setData((ArrayList<Community>)msg.obj,stock.name);	          
                    adapter.notifyDataSetChanged();	              
                    break;								
                }

            }
        };
        new Thread() {					
            public void run() {
                Message message = new Message();
                try {
                    IStockService service = ServiceLocater.getService(IStockService.class);	

                    // Requests community rows for stock.code with the second argument fixed at 1.
                    // Any failure sends what = -1, which the handler ignores.
                    message.obj = service.getCommunity(stock.code, 1);					
                    message.what = 0;
                }catch(Exception e) {
                    message.what = -1;	      
                } finally {
                    mHandler.sendMessage(message);
                }
            }
        }.start();			

        return view;
    }


    //交易详情
    public View getDetailView(){	
        // Trade details panel: the body is replaced by the sqdetail layout, and its list is filled
        // by a background fetch keyed on stock code and market.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.include_views, null);
        ((TextView)view.findViewById(R.id.tv_title)).setText("交易详情");
        LinearLayout l = (LinearLayout)view.findViewById(R.id.body);	
        l.removeAllViews();
        View v = inflater.inflate(R.layout.sqdetail, null);
        l.addView(v);	
        ArrayList<TradeDetail> t = new ArrayList<TradeDetail>();
        ListView lv = (ListView)view.findViewById(R.id.listview);
        // stock.close goes to the adapter here and again with each setData call, so rows are
        // rendered against the close value of the stock this instance holds.
        final SQDetailAdapter adapter = new SQDetailAdapter(context,t,stock.close);
        lv.setAdapter(adapter);

        final Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {						
                case 0:
                    adapter.setData((ArrayList<TradeDetail>)msg.obj,stock.close);	          
                    adapter.notifyDataSetChanged();	              
                    break;								
                }

            }
        };
        new Thread() {					
            public void run() {
                Message message = new Message();
                try {
                    IStockService service = ServiceLocater.getService(IStockService.class);	

                    // getTradeDetail takes the code and market. The result must be an
                    // ArrayList<TradeDetail>, because the handler casts it to that type.
                    message.obj = service.getTradeDetail(stock.code, stock.market);
                    message.what = 0;
                }catch(Exception e) {
                    message.what = -1;	      
                } finally {
                    mHandler.sendMessage(message);
                }
            }
        }.start();			
        return view;
    }


    //F10	有关该只股票的股本结构等信息。	免费
    public View getF10View(){
        // F10 panel: setF10View wires the section toggles right away, and setF10Data fills the
        // text fields once the parsed F10Info arrives.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.include_views, null);
        ((TextView)view.findViewById(R.id.tv_title)).setText("F10信息");		
        LinearLayout l = (LinearLayout)view.findViewById(R.id.body);
        l.removeAllViews();
        final View	v = inflater.inflate(R.layout.sqf10, null);
        l.addView(v);
        // The toggles are wired before any data arrives, so the sections can be opened and closed
        // while the fields still hold their layout defaults.
        setF10View(v);	
        final Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {						
                case 0:			              
                    // setF10Data runs only for what 0. After a failed download or parse the fields
                    // keep whatever the sqf10 layout defines.
                    setF10Data(v, (F10Info)msg.obj);
                    break;								
                }

            }
        };
        new Thread() {					
            public void run() {
                Message message = new Message();
                try {
                    IStockService service = ServiceLocater.getService(IStockService.class);	
                    // getf10 returns raw bytes. They are decoded as GBK through an
                    // InputStreamReader and fed to F10InfoPullParser, so the parser reads
                    // characters, not bytes. A decoding or parsing exception becomes what = -1.
                    ByteArrayInputStream bf = new ByteArrayInputStream(service.getf10(stock.code));
                    message.obj = F10InfoPullParser.getNewsData(new BufferedReader(new InputStreamReader(bf,"GBK")));					
                    message.what = 0;
                }catch(Exception e) {
                    message.what = -1;	      
                } finally {
                    mHandler.sendMessage(message);
                }
            }
        }.start();

        return view;
    }	
    /**
     * Turns seven header views (tv_01 to tv_07) into an accordion over seven sections (ll_01 to
     * ll_07). At most one section is open at a time, and tapping the open section's header closes
     * it.
     */
    private void setF10View(final View v){
        final LinearLayout ll_01 = (LinearLayout)v.findViewById(R.id.ll_01);
        final LinearLayout ll_02 = (LinearLayout)v.findViewById(R.id.ll_02);
        final LinearLayout ll_03 = (LinearLayout)v.findViewById(R.id.ll_03);
        final LinearLayout ll_04 = (LinearLayout)v.findViewById(R.id.ll_04);
        final LinearLayout ll_05 = (LinearLayout)v.findViewById(R.id.ll_05);
        final LinearLayout ll_06 = (LinearLayout)v.findViewById(R.id.ll_06);
        final LinearLayout ll_07 = (LinearLayout)v.findViewById(R.id.ll_07);
        v.findViewById(R.id.tv_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View.VISIBLE has the value 0, so this test means the section is showing. An
                // INVISIBLE or GONE section counts as closed and is opened by the tap.
                if(ll_01.getVisibility()==0){
                    ll_01.setVisibility(View.GONE);
                }else{
                    // Opening a section hides the other six, which keeps the one-open-at-a-time
                    // rule. The same pattern repeats for each header below with its own section
                    // left out of the hide list.
                    ll_01.setVisibility(View.VISIBLE);
                    ll_02.setVisibility(View.GONE);
                    ll_03.setVisibility(View.GONE);	
                    ll_04.setVisibility(View.GONE);
                    ll_05.setVisibility(View.GONE);	
                    ll_06.setVisibility(View.GONE);	
                    ll_07.setVisibility(View.GONE);	
                }
            }
        });
        v.findViewById(R.id.tv_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ll_02.getVisibility()==0){
                    ll_02.setVisibility(View.GONE);
                }else{
                    ll_02.setVisibility(View.VISIBLE);
                    ll_01.setVisibility(View.GONE);
                    ll_03.setVisibility(View.GONE);	
                    ll_04.setVisibility(View.GONE);
                    ll_05.setVisibility(View.GONE);	
                    ll_06.setVisibility(View.GONE);	
                    ll_07.setVisibility(View.GONE);	
                }
            }
        });
        v.findViewById(R.id.tv_03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ll_03.getVisibility()==0){
                    ll_03.setVisibility(View.GONE);
                }else{
                    ll_03.setVisibility(View.VISIBLE);
                    ll_01.setVisibility(View.GONE);
                    ll_02.setVisibility(View.GONE);	
                    ll_04.setVisibility(View.GONE);
                    ll_05.setVisibility(View.GONE);	
                    ll_06.setVisibility(View.GONE);	
                    ll_07.setVisibility(View.GONE);	
                }
            }
        });
        v.findViewById(R.id.tv_04).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ll_04.getVisibility()==0){
                    ll_04.setVisibility(View.GONE);
                }else{
                    ll_04.setVisibility(View.VISIBLE);
                    ll_01.setVisibility(View.GONE);
                    ll_02.setVisibility(View.GONE);	
                    ll_03.setVisibility(View.GONE);
                    ll_05.setVisibility(View.GONE);	
                    ll_06.setVisibility(View.GONE);	
                    ll_07.setVisibility(View.GONE);	
                }
            }
        });
        v.findViewById(R.id.tv_05).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ll_05.getVisibility()==0){
                    ll_05.setVisibility(View.GONE);
                }else{
                    ll_05.setVisibility(View.VISIBLE);
                    ll_01.setVisibility(View.GONE);
                    ll_02.setVisibility(View.GONE);	
                    ll_03.setVisibility(View.GONE);
                    ll_04.setVisibility(View.GONE);	
                    ll_06.setVisibility(View.GONE);	
                    ll_07.setVisibility(View.GONE);	
                }
            }
        });
        v.findViewById(R.id.tv_06).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ll_06.getVisibility()==0){
                    ll_06.setVisibility(View.GONE);
                }else{
                    ll_06.setVisibility(View.VISIBLE);
                    ll_01.setVisibility(View.GONE);
                    ll_02.setVisibility(View.GONE);	
                    ll_03.setVisibility(View.GONE);
                    ll_04.setVisibility(View.GONE);	
                    ll_05.setVisibility(View.GONE);	
                    ll_07.setVisibility(View.GONE);	
                }
            }
        });
        v.findViewById(R.id.tv_07).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ll_07.getVisibility()==0){
                    ll_07.setVisibility(View.GONE);
                }else{
                    ll_07.setVisibility(View.VISIBLE);
                    ll_01.setVisibility(View.GONE);
                    ll_02.setVisibility(View.GONE);	
                    ll_03.setVisibility(View.GONE);
                    ll_04.setVisibility(View.GONE);	
                    ll_05.setVisibility(View.GONE);	
                    ll_06.setVisibility(View.GONE);	
                }
            }
        });           	
    }
    /**
     * Copies parsed F10 data into fixed text views. Capitals, stockholders, forenotices, finances
     * and bonuses each fill at most two slots, and shareholders fill up to ten rows. Slots with no
     * matching entry keep their layout text.
     */
    private void setF10Data(View v,F10Info f10Info){
        // The holder type comes from the first shareholder only and is written into the type
        // column of every shareholder row. An empty shareholder list leaves it as the empty
        // string.
        String type = "";
        if(f10Info.getShareholders().size()>0){
            type = f10Info.getShareholders().get(0).getHoldertype();
        }
        // Codes starting with "2" or "9" get the label B股东总户数 (B shareholder count). This reads
        // the first character of stock.code, so an empty code throws
        // StringIndexOutOfBoundsException here.
        if(stock.code.substring(0, 1).equals("2")||stock.code.substring(0, 1).equals("9")){
            ((TextView)v.findViewById(R.id.tv_ab)).setText("B股东总户数");
        }
        TextView tv = (TextView)v.findViewById(R.id.tv_01_01);
        tv.setText(f10Info.getPlate());
        TextView tv1,tv2,tv3,tv4,tv5,tv6 = null;
        // Each ">= n" guard fills the n-th slot only when that many entries exist. A list of one
        // fills the first group and leaves the second group untouched, for example tv_02_05 to
        // tv_02_08 for capitals.
        if(f10Info.getCapitals().size()>=1){
            tv1 = (TextView)v.findViewById(R.id.tv_02_01);
            tv1.setText(f10Info.getCapitals().get(0).getDate());
            tv2 = (TextView)v.findViewById(R.id.tv_02_02);
            tv2.setText(f10Info.getCapitals().get(0).getLimite());
            tv3 = (TextView)v.findViewById(R.id.tv_02_03);
            tv3.setText(f10Info.getCapitals().get(0).getOutastanding());
            tv4 = (TextView)v.findViewById(R.id.tv_02_04);
            tv4.setText(f10Info.getCapitals().get(0).getTotal());

        }
        if(f10Info.getCapitals().size()>=2){
            tv1 = (TextView)v.findViewById(R.id.tv_02_05);
            tv1.setText(f10Info.getCapitals().get(1).getDate());
            tv2 = (TextView)v.findViewById(R.id.tv_02_06);
            tv2.setText(f10Info.getCapitals().get(1).getLimite());
            tv3 = (TextView)v.findViewById(R.id.tv_02_07);
            tv3.setText(f10Info.getCapitals().get(1).getOutastanding());
            tv4 = (TextView)v.findViewById(R.id.tv_02_08);
            tv4.setText(f10Info.getCapitals().get(1).getTotal());
        }
        if(f10Info.getStockholders().size()>=1){
            tv1 = (TextView)v.findViewById(R.id.tv_03_01);
            tv1.setText(f10Info.getStockholders().get(0).getDate());
            tv2 = (TextView)v.findViewById(R.id.tv_03_02);
            tv2.setText(f10Info.getStockholders().get(0).getAtotal());
            tv3 = (TextView)v.findViewById(R.id.tv_03_03);
            tv3.setText(f10Info.getStockholders().get(0).getChangepercent());
            tv4 = (TextView)v.findViewById(R.id.tv_03_04);
            tv4.setText(f10Info.getStockholders().get(0).getAverage());
        }
        if(f10Info.getStockholders().size()>=2){
            tv1 = (TextView)v.findViewById(R.id.tv_03_05);
            tv1.setText(f10Info.getStockholders().get(1).getDate());
            tv2 = (TextView)v.findViewById(R.id.tv_03_06);
            tv2.setText(f10Info.getStockholders().get(1).getAtotal());
            tv3 = (TextView)v.findViewById(R.id.tv_03_07);
            tv3.setText(f10Info.getStockholders().get(1).getChangepercent());
            tv4 = (TextView)v.findViewById(R.id.tv_03_08);
            tv4.setText(f10Info.getStockholders().get(1).getAverage());
        }
        if(f10Info.getForenotices().size()>=1){
            tv1 = (TextView)v.findViewById(R.id.tv_04_01);
            tv1.setText(f10Info.getForenotices().get(0).getReportdate());
            tv2 = (TextView)v.findViewById(R.id.tv_04_02);
            tv2.setText(f10Info.getForenotices().get(0).getNoticedate());
            tv3 = (TextView)v.findViewById(R.id.tv_04_03);
            tv3.setText(f10Info.getForenotices().get(0).getNoticetype());
            tv4 = (TextView)v.findViewById(R.id.tv_04_04);
            tv4.setText(f10Info.getForenotices().get(0).getSummary());
        }
        if(f10Info.getForenotices().size()>=2){
            tv1 = (TextView)v.findViewById(R.id.tv_04_05);
            tv1.setText(f10Info.getForenotices().get(1).getReportdate());
            tv2 = (TextView)v.findViewById(R.id.tv_04_06);
            tv2.setText(f10Info.getForenotices().get(1).getNoticedate());
            tv3 = (TextView)v.findViewById(R.id.tv_04_07);
            tv3.setText(f10Info.getForenotices().get(1).getNoticetype());
            tv4 = (TextView)v.findViewById(R.id.tv_04_08);
            tv4.setText(f10Info.getForenotices().get(1).getSummary());
        }
        if(f10Info.getFinances().size()>=1){
            tv1 = (TextView)v.findViewById(R.id.tv_05_01);
            tv1.setText(f10Info.getFinances().get(0).getReportdate());
            tv2 = (TextView)v.findViewById(R.id.tv_05_02);
            tv2.setText(f10Info.getFinances().get(0).getEps());
            tv3 = (TextView)v.findViewById(R.id.tv_05_03);
            tv3.setText(f10Info.getFinances().get(0).getPb());
            tv4 = (TextView)v.findViewById(R.id.tv_05_04);
            tv4.setText(f10Info.getFinances().get(0).getPercash());
            tv5 = (TextView)v.findViewById(R.id.tv_05_05);
            tv5.setText(f10Info.getFinances().get(0).getNetassetsincomerate());
            tv6 = (TextView)v.findViewById(R.id.tv_05_06);
            tv6.setText(f10Info.getFinances().get(0).getDebttoassets());
        }
        if(f10Info.getFinances().size()>=2){
            tv1 = (TextView)v.findViewById(R.id.tv_05_07);
            tv1.setText(f10Info.getFinances().get(1).getReportdate());
            tv2 = (TextView)v.findViewById(R.id.tv_05_08);
            tv2.setText(f10Info.getFinances().get(1).getEps());
            tv3 = (TextView)v.findViewById(R.id.tv_05_09);
            tv3.setText(f10Info.getFinances().get(1).getPb());
            tv4 = (TextView)v.findViewById(R.id.tv_05_10);
            tv4.setText(f10Info.getFinances().get(1).getPercash());
            tv5 = (TextView)v.findViewById(R.id.tv_05_11);
            tv5.setText(f10Info.getFinances().get(1).getNetassetsincomerate());
            tv6 = (TextView)v.findViewById(R.id.tv_05_12);
            tv6.setText(f10Info.getFinances().get(1).getDebttoassets());
        }
        if(f10Info.getBonuss().size()>=1){
            tv1 = (TextView)v.findViewById(R.id.tv_06_01);
            tv1.setText(f10Info.getBonuss().get(0).getNoticedate());
            tv2 = (TextView)v.findViewById(R.id.tv_06_02);
            tv2.setText(f10Info.getBonuss().get(0).getBonusdate());
            tv3 = (TextView)v.findViewById(R.id.tv_06_03);
            tv3.setText(f10Info.getBonuss().get(0).getScheme());
            tv4 = (TextView)v.findViewById(R.id.tv_06_04);
            tv4.setText(f10Info.getBonuss().get(0).getCheckindate());
            tv5 = (TextView)v.findViewById(R.id.tv_06_05);
            tv5.setText(f10Info.getBonuss().get(0).getExrightsdate());
        }
        if(f10Info.getBonuss().size()>=2){
            tv1 = (TextView)v.findViewById(R.id.tv_06_06);
            tv1.setText(f10Info.getBonuss().get(1).getNoticedate());
            tv2 = (TextView)v.findViewById(R.id.tv_06_07);
            tv2.setText(f10Info.getBonuss().get(1).getBonusdate());
            tv3 = (TextView)v.findViewById(R.id.tv_06_08);
            tv3.setText(f10Info.getBonuss().get(1).getScheme());
            tv4 = (TextView)v.findViewById(R.id.tv_06_09);
            tv4.setText(f10Info.getBonuss().get(1).getCheckindate());
            tv5 = (TextView)v.findViewById(R.id.tv_06_10);
            tv5.setText(f10Info.getBonuss().get(1).getExrightsdate());
        }
        // Only the first shareholder row also shows the report date in tv_07_date; later rows
        // carry name, percent, type, number and change info.
        if(f10Info.getShareholders().size()>=1){
            tv1 = (TextView)v.findViewById(R.id.tv_07_date);
            tv1.setText(f10Info.getShareholders().get(0).getReportdate());
            tv2 = (TextView)v.findViewById(R.id.tv_07_01);
            tv2.setText(f10Info.getShareholders().get(0).getHoldername());
            tv3 = (TextView)v.findViewById(R.id.tv_07_02);
            tv3.setText(f10Info.getShareholders().get(0).getPercent());
            tv4 = (TextView)v.findViewById(R.id.tv_07_03);
            tv4.setText(type);
            tv5 = (TextView)v.findViewById(R.id.tv_07_04);
            tv5.setText(f10Info.getShareholders().get(0).getNumber());
            tv6 = (TextView)v.findViewById(R.id.tv_07_05);
            tv6.setText(f10Info.getShareholders().get(0).getChangeinfo());
        }
        // Rows two to nine use ids tv_07_N1 to tv_07_N5, where N is the row number. For example,
        // the third shareholder (index 2) goes to tv_07_31 to tv_07_35.
        if(f10Info.getShareholders().size()>=2){
            tv2 = (TextView)v.findViewById(R.id.tv_07_21);
            tv2.setText(f10Info.getShareholders().get(1).getHoldername());
            tv3 = (TextView)v.findViewById(R.id.tv_07_22);
            tv3.setText(f10Info.getShareholders().get(1).getPercent());
            tv4 = (TextView)v.findViewById(R.id.tv_07_23);
            tv4.setText(type);
            tv5 = (TextView)v.findViewById(R.id.tv_07_24);
            tv5.setText(f10Info.getShareholders().get(1).getNumber());
            tv6 = (TextView)v.findViewById(R.id.tv_07_25);
            tv6.setText(f10Info.getShareholders().get(1).getChangeinfo());
        }
        if(f10Info.getShareholders().size()>=3){
            tv2 = (TextView)v.findViewById(R.id.tv_07_31);
            tv2.setText(f10Info.getShareholders().get(2).getHoldername());
            tv3 = (TextView)v.findViewById(R.id.tv_07_32);
            tv3.setText(f10Info.getShareholders().get(2).getPercent());
            tv4 = (TextView)v.findViewById(R.id.tv_07_33);
            tv4.setText(type);
            tv5 = (TextView)v.findViewById(R.id.tv_07_34);
            tv5.setText(f10Info.getShareholders().get(2).getNumber());
            tv6 = (TextView)v.findViewById(R.id.tv_07_35);
            tv6.setText(f10Info.getShareholders().get(2).getChangeinfo());
        }
        if(f10Info.getShareholders().size()>=4){
            tv2 = (TextView)v.findViewById(R.id.tv_07_41);
            tv2.setText(f10Info.getShareholders().get(3).getHoldername());
            tv3 = (TextView)v.findViewById(R.id.tv_07_42);
            tv3.setText(f10Info.getShareholders().get(3).getPercent());
            tv4 = (TextView)v.findViewById(R.id.tv_07_43);
            tv4.setText(type);
            tv5 = (TextView)v.findViewById(R.id.tv_07_44);
            tv5.setText(f10Info.getShareholders().get(3).getNumber());
            tv6 = (TextView)v.findViewById(R.id.tv_07_45);
            tv6.setText(f10Info.getShareholders().get(3).getChangeinfo());
        }
        if(f10Info.getShareholders().size()>=5){
            tv2 = (TextView)v.findViewById(R.id.tv_07_51);
            tv2.setText(f10Info.getShareholders().get(4).getHoldername());
            tv3 = (TextView)v.findViewById(R.id.tv_07_52);
            tv3.setText(f10Info.getShareholders().get(4).getPercent());
            tv4 = (TextView)v.findViewById(R.id.tv_07_53);
            tv4.setText(type);
            tv5 = (TextView)v.findViewById(R.id.tv_07_54);
            tv5.setText(f10Info.getShareholders().get(4).getNumber());
            tv6 = (TextView)v.findViewById(R.id.tv_07_55);
            tv6.setText(f10Info.getShareholders().get(4).getChangeinfo());
        }
        if(f10Info.getShareholders().size()>=6){
            tv2 = (TextView)v.findViewById(R.id.tv_07_61);
            tv2.setText(f10Info.getShareholders().get(5).getHoldername());
            tv3 = (TextView)v.findViewById(R.id.tv_07_62);
            tv3.setText(f10Info.getShareholders().get(5).getPercent());
            tv4 = (TextView)v.findViewById(R.id.tv_07_63);
            tv4.setText(type);
            tv5 = (TextView)v.findViewById(R.id.tv_07_64);
            tv5.setText(f10Info.getShareholders().get(5).getNumber());
            tv6 = (TextView)v.findViewById(R.id.tv_07_65);
            tv6.setText(f10Info.getShareholders().get(5).getChangeinfo());
        }
        if(f10Info.getShareholders().size()>=7){
            tv2 = (TextView)v.findViewById(R.id.tv_07_71);
            tv2.setText(f10Info.getShareholders().get(6).getHoldername());
            tv3 = (TextView)v.findViewById(R.id.tv_07_72);
            tv3.setText(f10Info.getShareholders().get(6).getPercent());
            tv4 = (TextView)v.findViewById(R.id.tv_07_73);
            tv4.setText(type);
            tv5 = (TextView)v.findViewById(R.id.tv_07_74);
            tv5.setText(f10Info.getShareholders().get(6).getNumber());
            tv6 = (TextView)v.findViewById(R.id.tv_07_75);
            tv6.setText(f10Info.getShareholders().get(6).getChangeinfo());
        }
        if(f10Info.getShareholders().size()>=8){
            tv2 = (TextView)v.findViewById(R.id.tv_07_81);
            tv2.setText(f10Info.getShareholders().get(7).getHoldername());
            tv3 = (TextView)v.findViewById(R.id.tv_07_82);
            tv3.setText(f10Info.getShareholders().get(7).getPercent());
            tv4 = (TextView)v.findViewById(R.id.tv_07_83);
            tv4.setText(type);
            tv5 = (TextView)v.findViewById(R.id.tv_07_84);
            tv5.setText(f10Info.getShareholders().get(7).getNumber());
            tv6 = (TextView)v.findViewById(R.id.tv_07_85);
            tv6.setText(f10Info.getShareholders().get(7).getChangeinfo());
        }
        if(f10Info.getShareholders().size()>=9){
            tv2 = (TextView)v.findViewById(R.id.tv_07_91);
            tv2.setText(f10Info.getShareholders().get(8).getHoldername());
            tv3 = (TextView)v.findViewById(R.id.tv_07_92);
            tv3.setText(f10Info.getShareholders().get(8).getPercent());
            tv4 = (TextView)v.findViewById(R.id.tv_07_93);
            tv4.setText(type);
            tv5 = (TextView)v.findViewById(R.id.tv_07_94);
            tv5.setText(f10Info.getShareholders().get(8).getNumber());
            tv6 = (TextView)v.findViewById(R.id.tv_07_95);
            tv6.setText(f10Info.getShareholders().get(8).getChangeinfo());
        }
        // The tenth shareholder is written to tv_07_11 to tv_07_15 and only when the list has
        // exactly ten entries. Its fields shift one place compared with the other rows: name in
        // _11, percent in _12, type in _13, number in _14, change info in _15.
        if(f10Info.getShareholders().size()==10){
            tv1 = (TextView)v.findViewById(R.id.tv_07_11);
            tv1.setText(f10Info.getShareholders().get(9).getHoldername());
            tv2 = (TextView)v.findViewById(R.id.tv_07_12);
            tv2.setText(f10Info.getShareholders().get(9).getPercent());
            tv3 = (TextView)v.findViewById(R.id.tv_07_13);
            tv3.setText(type);
            tv4 = (TextView)v.findViewById(R.id.tv_07_14);
            tv4.setText(f10Info.getShareholders().get(9).getNumber());
            tv5 = (TextView)v.findViewById(R.id.tv_07_15);
            tv5.setText(f10Info.getShareholders().get(9).getChangeinfo());
        }
    }

    //	龙虎数据	查询该只股票上龙虎榜所有的数据。
    public View getLongHuView(){
        // 龙虎 panel: two toggled sections, a department list and a record list, each with its own
        // adapter and its own background fetch. The two loads run in parallel and report with
        // different what codes.
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.include_views, null);
        ((TextView)view.findViewById(R.id.tv_title)).setText("龙虎数据");
        LinearLayout l = (LinearLayout)view.findViewById(R.id.body);	
        l.removeAllViews();
        View v = inflater.inflate(R.layout.sqlonghu, null);
        l.addView(v);	
        final LinearLayout ll_2 = (LinearLayout)v.findViewById(R.id.ll_2);
        final ListView lv1 = (ListView)v.findViewById(R.id.lv_body);
        final ListView lv2 = (ListView)v.findViewById(R.id.lv_body2);

        // tv_01 toggles the department list and hides the records section; tv_02 does the reverse.
        // Both sections can end up closed, but the headers never open both at once.
        v.findViewById(R.id.tv_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lv1.getVisibility()==0){
                    lv1.setVisibility(View.GONE);
                }else{
                    lv1.setVisibility(View.VISIBLE);			
                    ll_2.setVisibility(View.GONE);			
                }
            }
        });
        v.findViewById(R.id.tv_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ll_2.getVisibility()==0){
                    ll_2.setVisibility(View.GONE);
                }else{
                    ll_2.setVisibility(View.VISIBLE);
                    lv1.setVisibility(View.GONE);		
                }
            }
        });
        // Both adapters start with null data. The handler fills whichever one matches each
        // message, so the two fetches can finish in either order.
        final LongHuDepartmentAdapter adapter1 = new LongHuDepartmentAdapter(context, null);
        lv1.setAdapter(adapter1);
        lv1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Opening a department's detail needs the permission set given by
                // NeedPermissionInfo(true, true, false, true). Without it, getPermission is asked
                // to prompt, which casts context to Activity.
                NPermissionManager pm = new NPermissionManager(new NeedPermissionInfo(true, true, false, true));
                if (pm.hasPermission()) {
                    Intent i = new Intent(context, YouZiShiLiActivity.class);
                    i.putExtra("department", adapter1.getData().get(position).department);
                    i.putExtra("rating", adapter1.getData().get(position).rating);
                    context.startActivity(i);
                } else {
                    pm.getPermission((Activity)context);
                }
            }
        });
        final LongHuJiLuAdapter adapter2 = new LongHuJiLuAdapter(context, null);
        lv2.setAdapter(adapter2);
        lv2.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent i = new Intent(context, ShangBangXingQingActivity.class);
                // The tapped record is cloned, and the clone gets stock.code and a name filled in
                // by StockDAO.setName before it is passed as the "youzishili" extra.
                LongHuJiLu l = (LongHuJiLu)adapter2.getData().get(position).clone();
                l.code = stock.code;
                StockDAO  stockDao = (StockDAO) StockDAO.getInstance(context);
                stockDao.setName(l);
                i.putExtra("youzishili", l);
                context.startActivity(i);
            }
        });	
        final Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {						
                case 0:			              
                    // what 0 carries departments and what 1 carries records. A -1 from either
                    // thread's failure matches neither case, so that list stays empty while the
                    // other can still load.
                    adapter1.setData((ArrayList<LongHuDepartment>)msg.obj);
                    adapter1.notifyDataSetChanged();
                    break;	
                case 1:	
                    adapter2.setData((ArrayList<LongHuJiLu>)msg.obj);
                    adapter2.notifyDataSetChanged();
                    break;						
                }	
            }
        };
        new Thread() {					
            public void run() {
                Message message = new Message();
                try {
                    IStockService service = ServiceLocater.getService(IStockService.class);					
                    // Both fetches ask for offset 0 and limit 20 by stock code, so each list shows
                    // at most the first twenty entries the service returns.
                    message.obj = service.getLongHuDepartmentByStock(stock.code, 0, 20);
                    message.what = 0;
                }catch(Exception e) {
                    message.what = -1;	      
                } finally {
                    mHandler.sendMessage(message);
                }
            }
        }.start();
        new Thread() {					
            public void run() {
                Message message = new Message();
                try {
                    IStockService service = ServiceLocater.getService(IStockService.class);					
                    message.obj = service.getLongHuJiLuByStock(stock.code, 0, 20);
                    message.what = 1;
                }catch(Exception e) {
                    message.what = -1;	      
                } finally {
                    mHandler.sendMessage(message);
                }
            }
        }.start();


        return view;
    }
    /**
     * Holds the forecast-news list of the most recently built 一致预期 view. The click listeners read
     * this field rather than a local, so after a second getYiZhiView call, listeners from the
     * first view act on the newer list.
     */
    private ListView yizhilistview;
    //	一致预期	查询该只股票的一致预期信息。
    public View getYiZhiView() {
        // 一致预期 panel: gated by the same permission set as the 龙虎 department detail, then three
        // sections (chart, yearly figures, related news) fed by three parallel fetches with what
        // codes 1, 2 and 3.
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.include_views, null);
        TextView tv = (TextView)view.findViewById(R.id.tv_title);
        tv.setText("一致预期");
        LinearLayout l = (LinearLayout)view.findViewById(R.id.body);	
        l.removeAllViews();		
        NPermissionManager pm = new NPermissionManager(new NeedPermissionInfo(true, true, false, true));
        // Without permission, only the explanatory text is shown and no fetch starts. The text
        // says this feature is opened together with 龙虎选股.
        if (!pm.hasPermission()) {
            View v = inflater.inflate(R.layout.emptyview1, null);
            l.addView(v);
            TextView emptyview = (TextView)v.findViewById(android.R.id.empty);
            emptyview.setText("一致预期数据第一时间为您汇总券商研报，若EPS预测值剧烈变动，表明该股正受多家机构追捧，一致预期图形能够帮你直观揭示业绩变动的节点，以及券商背后诡异的一致动作。（注：开通一致预期功能将一并开放龙虎选股功能，开通费用为25雪球币/月。）");
        } else {
            View v = inflater.inflate(R.layout.sqyizhiyuqi, null);
            l.addView(v);
            final LinearLayout yizhiyuqi = (LinearLayout)v.findViewById(R.id.yizhiyuqi);
            final LinearLayout ll_yizhi = (LinearLayout)v.findViewById(R.id.ll_yizhi);
            final LinearLayout ll_content = (LinearLayout)v.findViewById(R.id.ll_content);
            yizhilistview = (ListView)v.findViewById(R.id.lv_body);

            final TextView year1 = (TextView)v.findViewById(R.id.year1);
            final TextView year2 = (TextView)v.findViewById(R.id.year2);
            final TextView year3 = (TextView)v.findViewById(R.id.year3);
            final TextView value1 = (TextView)v.findViewById(R.id.value1);
            final TextView value2 = (TextView)v.findViewById(R.id.value2);
            final TextView value3 = (TextView)v.findViewById(R.id.value3);
            final TextView tb1 = (TextView)v.findViewById(R.id.tb1);
            final TextView tb2 = (TextView)v.findViewById(R.id.tb2);
            final TextView tb3 = (TextView)v.findViewById(R.id.tb3);
            final TextView pe1 = (TextView)v.findViewById(R.id.pe1);
            final TextView pe2 = (TextView)v.findViewById(R.id.pe2);
            final TextView pe3 = (TextView)v.findViewById(R.id.pe3);



            // Three headers toggle the chart area (ll_yizhi), the news list and the figures block
            // (ll_content). Opening one hides the other two, and tapping an open one closes it,
            // the same pattern as the F10 accordion.
            v.findViewById(R.id.tv_01).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ll_yizhi.getVisibility()==0){
                        ll_yizhi.setVisibility(View.GONE);
                    }else{
                        ll_yizhi.setVisibility(View.VISIBLE);
                        yizhilistview.setVisibility(View.GONE);
                        ll_content.setVisibility(View.GONE);
                    }	
                }
            });		
            v.findViewById(R.id.tv_02).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(yizhilistview.getVisibility()==0){
                        yizhilistview.setVisibility(View.GONE);
                    }else{
                        yizhilistview.setVisibility(View.VISIBLE);
                        ll_yizhi.setVisibility(View.GONE);
                        ll_content.setVisibility(View.GONE);
                    }	
                }
            });		
            v.findViewById(R.id.tv_03).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ll_content.getVisibility()==0){
                        ll_content.setVisibility(View.GONE);
                    }else{
                        yizhilistview.setVisibility(View.GONE);
                        ll_yizhi.setVisibility(View.GONE);
                        ll_content.setVisibility(View.VISIBLE);				    	
                    }	
                }
            });		
            // The chart view is built with the yizhiyuqi container and put into it after clearing
            // it. It receives its data later through setData on what 1, followed by invalidate so
            // it redraws.
            final SQYiZhiYuQiView aview = new SQYiZhiYuQiView(context, null,yizhiyuqi);
            yizhiyuqi.removeAllViews();
            yizhiyuqi.addView(aview);
            ArrayList<News> newsList = null;
            // newsList is null, so the adapter starts with no rows until what 3 arrives. Row taps
            // pass adapter.getData().get(position) to ArticleActivity as the "news" extra.
            final YiZhiYuQiAdapter adapter = new YiZhiYuQiAdapter(context, newsList);
            yizhilistview.setAdapter(adapter);	
            yizhilistview.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(context, ArticleActivity.class);
                    intent.putExtra("news", (Serializable)adapter.getData().get(position));
                    context.startActivity(intent);					
                }

            });


            final Handler mHandler = new Handler() {
                @SuppressWarnings("unchecked")
                public void handleMessage(Message msg) {
                    switch (msg.what) {	
                    case 1:			              
                        aview.setData((ArrayList)msg.obj);
                        aview.invalidate();
                        break;	
                    case 2:
                        // Entry 0 is the base: its close and value feed the derived figures.
                        // Entries 1 to 3 are the three forecast years, labeled with year + "E".
                        // The list must have at least four entries, or get(3) throws
                        // IndexOutOfBoundsException. A null list leaves all fields untouched.
                        ArrayList<YiZhiYuQiByZuotian> zuotian = (ArrayList<YiZhiYuQiByZuotian>)msg.obj;
                        if (zuotian != null){
                            year1.setText(zuotian.get(1).year+"E");
                            year2.setText(zuotian.get(2).year+"E");
                            year3.setText(zuotian.get(3).year+"E");
                            // For each forecast year n, the value is shown with formatDouble4.
                            // Growth is (value[n] - value[n-1]) / value[n-1], and PE is close[0] /
                            // value[n]. Example: values 0.50, 0.60, 0.75, 0.90 with close 12 give
                            // growth 0.2, 0.25, 0.2 before percent formatting, and PE 20, 16 and
                            // about 13.33.
                            if (zuotian.get(1).value == 0) {
                                value1.setText("--");
                                tb1.setText("--");
                                pe1.setText("--");
                            } else {
                                value1.setText(Tools.formatDouble4(zuotian.get(1).value));

                                // A zero previous value would divide by zero, so growth shows "--"
                                // instead. A zero forecast value already set value, growth and PE
                                // to "--" in the branch above.
                                if (zuotian.get(0).value == 0) {
                                    tb1.setText("--");
                                } else {
                                    tb1.setText(Tools.formatToPercent((zuotian.get(1).value - zuotian.get(0).value) / zuotian.get(0).value));
                                }
                                // A zero base close would give a PE of 0, so "--" is shown
                                // instead. The division by value[n] is safe here because this
                                // branch only runs when value[n] is not zero.
                                if (zuotian.get(0).close == 0) {
                                    pe1.setText("--");
                                } else {
                                    pe1.setText(Tools.formatDouble(zuotian.get(0).close / zuotian.get(1).value));
                                }
                            }
                            if (zuotian.get(2).value == 0){
                                value2.setText("--");
                                tb2.setText("--");
                                pe2.setText("--");
                            } else {
                                value2.setText(Tools.formatDouble4(zuotian.get(2).value));
                                if (zuotian.get(1).value == 0) {
                                    tb2.setText("--");
                                } else {
                                    tb2.setText(Tools.formatToPercent((zuotian.get(2).value - zuotian.get(1).value) / zuotian.get(1).value));
                                }
                                if (zuotian.get(0).close == 0) {
                                    pe2.setText("--");
                                } else {
                                    pe2.setText(Tools.formatDouble(zuotian.get(0).close / zuotian.get(2).value));
                                }
                            }
                            if (zuotian.get(3).value == 0){
                                value3.setText("--");
                                tb3.setText("--");
                                pe3.setText("--");
                            } else {
                                value3.setText(Tools.formatDouble4(zuotian.get(3).value));
                                if (zuotian.get(2).value == 0) {
                                    tb3.setText("--");
                                } else {
                                    tb3.setText(Tools.formatToPercent((zuotian.get(3).value - zuotian.get(2).value) / zuotian.get(2).value));
                                }
                                if (zuotian.get(0).close == 0) {
                                    pe3.setText("--");
                                } else {
                                    pe3.setText(Tools.formatDouble(zuotian.get(0).close / zuotian.get(3).value));
                                }
                            }
                        }
                        break;
                    case 3:	
                        // New rows are set before Tools.setListViewHeightBasedOnChildren runs, and
                        // notifyDataSetChanged follows.
                        adapter.setData((ArrayList<News>)msg.obj);
                        Tools.setListViewHeightBasedOnChildren(yizhilistview);
                        adapter.notifyDataSetChanged();
                        break;						
                    }	
                }
            };
            new Thread() {					
                public void run() {
                    Message message = new Message();
                    try {
                        IStockService service = ServiceLocater.getService(IStockService.class);					
                        // Each of the three fetches sends its own message, success or -1, so the
                        // handler sees up to three updates in whatever order the threads finish.
                        // super.run() on a Thread created without a Runnable does nothing.
                        message.obj = service.getYiZhiYuQiByNiannei(stock.code, stock.market);
                        message.what = 1;
                    }catch(Exception e) {
                        message.what = -1;	      
                    } finally {
                        mHandler.sendMessage(message);
                    }
                    super.run();
                }
            }.start();	
            new Thread() {					
                public void run() {
                    Message message = new Message();
                    try {
                        IStockService service = ServiceLocater.getService(IStockService.class);					
                        // Fetches the per-year figures used by case 2, keyed on code and market.
                        message.obj = service.getYiZhiYuQiByZuotian(stock.code, stock.market);
                        message.what = 2;
                    }catch(Exception e) {
                        message.what = -1;	      
                    } finally {
                        mHandler.sendMessage(message);
                    }
                    super.run();
                }
            }.start();			
            new Thread() {					
                public void run() {
                    Message message = new Message();
                    try {
                        IStockService service = ServiceLocater.getService(IStockService.class);					
                        // Related news with category string "3", offset 0 and limit 20, shown in
                        // the forecast news list via case 3.
                        message.obj = service.getNews(stock.code, stock.market, "3", 0, 20);
                        message.what = 3;
                    }catch(Exception e) {
                        message.what = -1;	      
                    } finally {
                        mHandler.sendMessage(message);
                    }
                    super.run();
                }
            }.start();			
        } 

        return view;
    }

    /**
     * Strategy list that pages on demand. This method sets the shared fields (mRelativeLoading,
     * lv_list1, count, adapter, iconCache) and then loads page 1 through fillData. Later pages
     * load from the scroll listener.
     */
    public View getCommunityDarenView(){
        View view = LayoutInflater.from(context).inflate(R.layout.include_views, null);
        mRelativeLoading = (RelativeLayout)view.findViewById(R.id.loading);
        ((TextView)view.findViewById(R.id.tv_title)).setText("社区达人最新策略");
        lv_list1 = (ListView)view.findViewById(R.id.lv_body);	
        TextView	v = (TextView)view.findViewById(android.R.id.empty);	
        NPermissionManager pm = new NPermissionManager(1);	
        // Same login and phone-binding hints as the community panel. The first page is requested
        // whatever the permission result.
        if(!pm.hasPermission(1)){
            v.setText("该数据需用户登录");
        }else if(!pm.hasPermission(2)){
            v.setText("该数据需登录用户绑定手机");
        }
        lv_list1.setEmptyView(v);
        // Resetting count to 1 and adapter to null makes fillData build a fresh adapter for the
        // first page instead of appending to one left over from an earlier view.
        count = 1;
        adapter = null;
        iconCache  = new HashMap<String, SoftReference<Bitmap>>();//全局图片缓存
        fillData();
        lv_list1.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                Intent intent = new Intent(context, CommunityStrategyDetailActivity.class);
                // Reads sListstrategy, which fillData keeps equal to adapter.getList() after each
                // non-empty page, so positions match the rows on screen.
                Strategy s = sListstrategy.get(position);
                intent.putExtra("number", s.planno);
                intent.putExtra("time", s.createddate);
                intent.putExtra("reason", s.reason);
                context.startActivity(intent);
            }
        });
        lv_list1.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the IDLE state is handled, so a new page is asked for once scrolling stops,
                // not on every scroll frame.
                switch (scrollState) { 
                case OnScrollListener.SCROLL_STATE_IDLE:
                    int positon = view.getLastVisiblePosition();
                    if (adapter != null) {
                        int totalcount = adapter.getCount();
                        cc = 0;
                        cc = totalcount;
                        // A new page starts when the last visible row is the adapter's last row
                        // and no request is running. Example: with 20 rows, last visible position
                        // 19 raises count to 2 and calls fillData. The adapter != null check means
                        // nothing happens before the first page arrives.
                        if (positon == totalcount - 1 && isloading == false) {// 如果直到最后一项，则再向上拉开始刷新
                            count++;
                            fillData();
                        }
                    }
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
        }); 
        return view;
    }
    /**
     * Builds up to seven buttons; the i-th entry of moreId decides what the i-th button does. Each
     * entry must parse as an int, and more than seven entries overrun the id array with
     * ArrayIndexOutOfBoundsException.
     */
    public View getMoreView(String[] moreId){
        View view = LayoutInflater.from(context).inflate(R.layout.include_more, null);
        int[] id={R.id.bt1,R.id.bt2,R.id.bt3,R.id.bt4,R.id.bt5,R.id.bt6,R.id.bt7};
        for(int i=0;i<moreId.length;i++){
            Button bt = (Button)view.findViewById(id[i]);		
            // Codes 0, 1, 2, 4, 5, 6 and 7 each make the button visible, set its background and
            // open SQMoreViews with the stock and a "view" key. Any other code, such as 3, leaves
            // that button as the layout defines it.
            switch(Integer.parseInt(moreId[i])){	
            case 0://提醒记录
                bt.setVisibility(View.VISIBLE);
                bt.setBackgroundResource(R.drawable.btn_hq_txjl_selector);
                bt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, SQMoreViews.class);
                        intent.putExtra("stock", stock);
                        intent.putExtra("view", "remindrecord");
                        context.startActivity(intent);			
                    }
                });
                break;
            case 1://新闻
                bt.setVisibility(View.VISIBLE);
                bt.setBackgroundResource(R.drawable.btn_hq_xwgg_selector);
                bt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, SQMoreViews.class);
                        intent.putExtra("stock", stock);
                        intent.putExtra("view", "news");
                        context.startActivity(intent);	
                    }
                });
                break;
            case 2://社区动向
                bt.setVisibility(View.VISIBLE);
                bt.setBackgroundResource(R.drawable.btn_hq_sqdx_selector);
                bt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, SQMoreViews.class);
                        intent.putExtra("stock", stock);
                        intent.putExtra("view", "community");
                        context.startActivity(intent);	
                    }
                });
                break;
            case 4://交易详情
                bt.setVisibility(View.VISIBLE);
                bt.setBackgroundResource(R.drawable.btn_hq_jyxq_selector);
                bt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, SQMoreViews.class);
                        intent.putExtra("stock", stock);
                        intent.putExtra("view", "detail");
                        context.startActivity(intent);	
                    }
                });
                break;
            case 5://f10
                bt.setVisibility(View.VISIBLE);
                bt.setBackgroundResource(R.drawable.btn_hq_f10_selector);
                bt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, SQMoreViews.class);
                        intent.putExtra("stock", stock);
                        intent.putExtra("view", "f10");
                        context.startActivity(intent);	
                    }
                });
                break;
            case 6://一致预期
                bt.setVisibility(View.VISIBLE);
                bt.setBackgroundResource(R.drawable.btn_hq_yzyq_selector);
                bt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only the 一致预期 button checks permission before opening. Without
                        // permission it prompts through getPermission, which casts context to
                        // Activity.
                        NPermissionManager pm = new NPermissionManager(new NeedPermissionInfo(true, true, false,
                                true));
                        if (pm.hasPermission()) {
                            Intent intent = new Intent(context, SQMoreViews.class);
                            intent.putExtra("stock", stock);
                            intent.putExtra("view", "yizhiyuqi");
                            context.startActivity(intent);	

                        } else {
                            pm.getPermission((Activity)context);
                        }						
                    }
                });
                break;
            case 7://龙虎数据
                bt.setVisibility(View.VISIBLE);
                bt.setBackgroundResource(R.drawable.btn_hq_lhsj_selector);
                bt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SQMoreViews.class);
                        intent.putExtra("stock", stock);
                        intent.putExtra("view", "longhu");
                        context.startActivity(intent);	
                    }
                });
                break;
            }
        }
        return view;
    }
    /**
     * Current strategy rows, taken from the adapter after each non-empty page. It stays null until
     * the first page with rows arrives, so the item click reads it only once rows exist.
     */
    ArrayList<Strategy> sListstrategy;
    ListView lv_list1;

    /**
     * Loads page count of the strategy list in an AsyncTask. The first non-empty page creates the
     * adapter and attaches it to lv_list1; later pages append through addMoreStrategy. An empty or
     * missing page undoes the count increment so the same page is asked for next time.
     */
    public void fillData(){
        new AsyncTask<Void, Void, List<Strategy>>() {
            // onPreExecute runs on the UI thread before the background work, so the loading
            // overlay shows and isloading is set before the request starts.
            protected void onPreExecute() {
                showLoading();
                isloading = true;
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(List<Strategy> result) {
                hideLoading();
                super.onPostExecute(result);
                if(result!=null&&result.size()>0){
                    if(adapter==null){
                        adapter =new CommunityPrimaryAdapter(context,result,iconCache,lv_list1);
                        lv_list1.setAdapter(adapter);	
                        sListstrategy =(ArrayList<Strategy>) adapter.getList();

                    }else{
                        adapter.addMoreStrategy(result,lv_list1);
                        adapter.notifyDataSetChanged();
                        sListstrategy =(ArrayList<Strategy>) adapter.getList();
                    }
                }else{
                    // Rolling back the page number means a failed or empty page does not skip
                    // ahead. Example: count went from 2 to 3, page 3 came back empty, and count
                    // returns to 2.
                    count--;
                }
                // isloading is cleared in every outcome, so the scroll listener can ask again
                // after a failure.
                isloading = false;               
            }

            @Override
            protected List<Strategy> doInBackground(Void... params) {
                List<Strategy> listStrategy =null;
                // The page is fetched as a string. Null or empty content returns null, which
                // onPostExecute treats like an empty page. Otherwise CommunityParser reads the
                // "VStrategy" entries into Strategy objects.
                String content =  CommunityServiceImpl.getInstance().getVStrategy(count);
                if(!"".equals(content)&&(content!=null)){
                    listStrategy = CommunityParser.parserJSON(content,"VStrategy",Strategy.class);
                }
                return listStrategy;
            }			
        }.execute();
    }
    /**
     * Shared between fillData, which creates it or appends to it, and the scroll listener, which
     * reads its count. getCommunityDarenView resets it to null.
     */
    CommunityPrimaryAdapter adapter;

    /**
     * Makes the overlay visible and plays a one-second grow and fade-in. AnimationSet(false) lets
     * each child animation keep its own interpolator.
     */
    public void showLoading() {
        mRelativeLoading.setVisibility(View.VISIBLE);
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(1000);
        // Scales from 0 to 1 on both axes around the view's top-left corner, because no pivot is
        // given.
        ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        sa.setDuration(1000);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(sa);
        set.addAnimation(aa);
        mRelativeLoading.setAnimation(set);
        mRelativeLoading.startAnimation(set);
    }

    /**
     * Unlike showLoading, this checks for null, so calling it before any overlay has been found
     * does nothing.
     */
    public void hideLoading() {
        if(mRelativeLoading!=null){
            mRelativeLoading.setVisibility(View.GONE);
        }
    }
    /**
     * Shows a short toast using the stored context.
     */
    public  void  showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
