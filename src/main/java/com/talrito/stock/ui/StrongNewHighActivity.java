/*
 * Shows two sets of next-day statistics and a separate T-day list, each loaded by its own
 * controller and delivered to an update listener. processLogic wires both controllers. onStart
 * installs empty adapters, and onCompleted fills them from the returned StrongNextDayBean, sets
 * the summary text, draws two up/down bar pairs through fillData and lets a list row open a quote
 * screen for that stock. Both listeners write tv_update, so whichever finishes last sets its text.
 * Tapping the two tab headers swaps between sv_strong and tab2, and the back button finishes the
 * activity.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.StrongNextDayBean;
import com.talrito.stock.bean.StrongNextDayBean_Arr;
import com.talrito.stock.bean.StrongNextDayChangeBean_Arr;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.StrongNextDayController;
import com.talrito.stock.controller.StrongNextDayTDayController;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.ui.widget.MyChangeStockListView;
import com.talrito.stock.ui.widget.StrongNewHighAdapter;
import com.talrito.stock.ui.widget.StrongNewHighChangeAdapter;
import com.talrito.stock.ui.widget.StrongNewHighChangeAdapter2;

import java.util.ArrayList;

public class StrongNewHighActivity extends Activity implements View.OnClickListener{
    
    /**
     * lv_strong1 and lv_strong2 are filled by the next-day controller, and lv_strong3 by the T-day
     * controller.
     */
    MyChangeStockListView lv_strong1;
    MyChangeStockListView lv_strong2;
    ListView lv_strong3;
    
    private StrongNextDayTDayController tDayController;
    private StrongNextDayController nextDayController;
    
    private TextView tv_t_day_avg_max;
    private TextView  tv_update;
    private TextView tv_next_day_avg;
    private TextView tv_next_day_avg_change;

    /**
     * Bar widths in pixels from the latest fillData run; its second bar pair overwrites the first
     * pair's values, so afterwards these hold the tv3/tv4 widths.
     */
    int pro_with1;
    int pro_with2;
    
    RelativeLayout rl1;
    RelativeLayout rl2;
    LinearLayout tab2;
    // 返回键的id
    Button back;
    LinearLayout ll_jingdu;
    LinearLayout ll_jingdu2;
    /**
     * Pixel width of the display, written in onCreate before fillData reads it; being static, it
     * holds the value from the most recent onCreate of any instance.
     */
    public static int screenWidth;
    /**
     * Display density, used by fillData to turn 34 into a pixel height for the bars.
     */
    float midu;
    private StockDAO dao;
    
    private ScrollView sv_strong;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strong_new_high);
        // Metrics are read before processLogic starts the controllers, because fillData, reached
        // from a controller callback, scales bar width by screenWidth and bar height by midu.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        midu = metric.density;
        screenWidth = metric.widthPixels;
        // findView must run before setListener and processLogic, which use the views it looks up.
        findView();
        setListener();
        processLogic();
    }
    
    private void processLogic() {
        // One DAO is shared by all three adapters and by the row click handlers, which pass it
        // each new Stock.
        dao = (StockDAO) StockDAO.getInstance(this);
        
        nextDayController = new StrongNextDayController();
        nextDayController.setOnUpdateListener(new AbstractController.OnUpdateListener() {
            private StrongNewHighAdapter strongAdapter;
            private StrongNewHighChangeAdapter strongChangeAdapter;
            private StrongNewHighChangeAdapter2 strongChangeAdapter2;

            @Override
            public void onStart() {                    
                // Fresh empty adapters are installed at the start of each load, and onCompleted
                // uses these same fields, so it depends on onStart having run first for this
                // controller.
                ArrayList<StrongNextDayBean_Arr> strongNextDayArr = new ArrayList<StrongNextDayBean_Arr>();
                strongAdapter = new StrongNewHighAdapter(StrongNewHighActivity.this, strongNextDayArr, dao);             
                lv_strong1.setAdapter(strongAdapter);         
                
                ArrayList<StrongNextDayChangeBean_Arr> strongNextDayChangeArr = new ArrayList<StrongNextDayChangeBean_Arr>();
                strongChangeAdapter2 = new StrongNewHighChangeAdapter2(StrongNewHighActivity.this, strongNextDayChangeArr, dao);             
                lv_strong2.setAdapter(strongChangeAdapter2);
            }    
            
            @Override
            public void onCompleted(int tag, Object object) {
                // A null result skips every update except the scroll-to-top below, so the lists
                // stay as the empty adapters left them.
                StrongNextDayBean strongNextDayBean=(StrongNextDayBean) object;
                if (strongNextDayBean!=null) {
                    
                    tv_update.setText(strongNextDayBean.getLastUpdate() + "更新");
                    tv_next_day_avg.setText(strongNextDayBean.getNextDayAvgUp() + "%");
                    tv_next_day_avg_change.setText(strongNextDayBean.getNextDayAvgChange() + "%");
                    // Each call adds new bar views to ll_jingdu and ll_jingdu2 through fillData.
                    fillData(strongNextDayBean.getNextDayUp(), strongNextDayBean.getNextDayChange());
                    
                    strongAdapter.setData(strongNextDayBean.getNextDayStockArr());
                    strongAdapter.notifyDataSetChanged();
                    
                    // The clicked position indexes the adapter's current data, so the stock code
                    // comes from the row as shown. Only the code is set on the new Stock; it is
                    // passed to dao.setName and then placed in the intent under the key "stock"
                    // for StockChangeQuotaionActivity.
                    lv_strong1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
                            Intent intent = new Intent();  
                            intent.setClass(StrongNewHighActivity.this,StockChangeQuotaionActivity.class);
                            Stock stock = new Stock();
                            stock.code = ((StrongNextDayBean_Arr) strongAdapter.getData().get(position)).getStockCode();
                            dao.setName(stock);
                            intent.putExtra("stock",stock);
                            startActivity(intent);
                        }
                    });
                    
                    // The change list reads its codes with getStockCodeChange, unlike the first
                    // list, which uses getStockCode.
                    strongChangeAdapter2.setData(strongNextDayBean.getNextDayStockChangeArr());
                    strongChangeAdapter2.notifyDataSetChanged();
                    
                    lv_strong2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
                            Intent intent = new Intent();  
                            intent.setClass(StrongNewHighActivity.this,StockChangeQuotaionActivity.class);
                            Stock stock = new Stock();
                            stock.code = ((StrongNextDayChangeBean_Arr) strongChangeAdapter2.getData().get(position)).getStockCodeChange();
                            dao.setName(stock);
                            intent.putExtra("stock",stock);
                            startActivity(intent);
                        }
                    }); 
                }
                // Runs whether or not the result was null, returning the scroll view to the top
                // after the list contents may have changed its height.
                sv_strong.smoothScrollTo(0, 0);
            }
        });
        // Both controllers are started here one after the other, and nothing here orders their
        // completions.
        nextDayController.refresh();
        
        tDayController = new StrongNextDayTDayController();
        tDayController.setOnUpdateListener(new AbstractController.OnUpdateListener() {
            private StrongNewHighChangeAdapter strongTDayChangeAdapter;

            @Override
            public void onStart() {                    
                ArrayList<StrongNextDayChangeBean_Arr> strongNextDayChangeArr = new ArrayList<StrongNextDayChangeBean_Arr>();
                // Same pattern as the first listener: the empty adapter created here is the one
                // onCompleted later fills.
                strongTDayChangeAdapter = new StrongNewHighChangeAdapter(StrongNewHighActivity.this, strongNextDayChangeArr, dao);                
                lv_strong3.setAdapter(strongTDayChangeAdapter);
            }    
            
            @Override
            public void onCompleted(int tag, Object object) {
                StrongNextDayBean strongNextDayBean=(StrongNextDayBean) object;
                if (strongNextDayBean!=null) {
                    // Only the T-day result sets the 20-day average maximum label; it also
                    // overwrites tv_update, as the next-day listener does.
                    tv_t_day_avg_max.setText("入选后20日平均最大获利 : " + strongNextDayBean.getMaxTDayChange() + "%");
                    tv_update.setText(strongNextDayBean.getLastUpdate() +"更新"); 
                    // This list is filled from getNextDayStockChangeArr of the T-day result, the
                    // same getter the next-day listener uses for lv_strong2.
                    strongTDayChangeAdapter.setData(strongNextDayBean.getNextDayStockChangeArr());
                    strongTDayChangeAdapter.notifyDataSetChanged();
                    
                    lv_strong3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
                            Intent intent = new Intent();  
                            intent.setClass(StrongNewHighActivity.this,StockChangeQuotaionActivity.class);
                            Stock stock = new Stock();
                            stock.code = ((StrongNextDayChangeBean_Arr) strongTDayChangeAdapter.getData().get(position)).getStockCodeChange();
                            dao.setName(stock);
                            intent.putExtra("stock",stock);
                            startActivity(intent);
                        }
                    });                    
                }
                }
            });
        tDayController.refresh();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up every view used later and gives the three lists the same look: a transparent cache
     * color hint, no dividers and no fading edge.
     */
    public void findView() {
        rl1 = (RelativeLayout) findViewById(R.id.rl1_change_remind_xuangu);
        rl2 = (RelativeLayout) findViewById(R.id.rl2_change_remind_xuangu);
        back = (Button)findViewById(R.id.bt_back);
        
        lv_strong3 = (ListView) findViewById(R.id.lv_strong3);
        lv_strong3.setCacheColorHint(0);
        lv_strong3.setDivider(null);
        lv_strong3.setFadingEdgeLength(0);
        
        sv_strong = (ScrollView) findViewById(R.id.sv_strong);
        tab2 = (LinearLayout) findViewById(R.id.ll_strong_tab2);
        ll_jingdu = (LinearLayout) findViewById(R.id.ll_jindu);
        
        lv_strong1 = (MyChangeStockListView) findViewById(R.id.lv_strong_tongji);
        lv_strong1.setCacheColorHint(0);
        lv_strong1.setDivider(null);
        lv_strong1.setFadingEdgeLength(0);
        
        ll_jingdu2 = (LinearLayout) findViewById(R.id.ll_jindu2);
        
        lv_strong2 = (MyChangeStockListView) findViewById(R.id.lv_strong_tongji2);
        lv_strong2.setCacheColorHint(0);
        lv_strong2.setDivider(null);
        lv_strong2.setFadingEdgeLength(0);
        
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_next_day_avg =  (TextView) findViewById(R.id.tv_next_day_avg);
        tv_next_day_avg_change = (TextView) findViewById(R.id.tv_next_day_avg_change);
        
        tv_t_day_avg_max = (TextView) findViewById(R.id.tv_t_day_avg_max);
    }
    

    
    /**
     * All three views route to this activity's onClick, which tells them apart by view id.
     */
    public void setListener() {
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        back.setOnClickListener(this);

    }

    // 进度条宽度限制在30%~70%之间，文字显示实际百分比
    public void fillData(int nextDayHigh,int nextDayChangeHigh) {
        // Both bar pairs are sized the same way. Each percentage is clamped into 30 to 70, and
        // because clamp(h) plus clamp(100 - h) is 100 whenever 100 - h does not overflow, each
        // pair together spans 0.7 of screenWidth before truncation. Example with screenWidth 1080
        // and nextDayHigh 80: nextDayDown is 20, the clamped values are 70 and 30, and the widths
        // are (int)(1080*70*7/1000.0) = 529 and (int)(1080*30*7/1000.0) = 226.
        TextView tv1 = new TextView(this);
        TextView tv2 = new TextView(this);
        int nextDayDown = 100 - nextDayHigh;
        
        int iNextDayHigh;
        if(nextDayHigh < 30){
            iNextDayHigh = 30;
        }else if(nextDayHigh > 70){
            iNextDayHigh = 70;
        }else{
            iNextDayHigh = nextDayHigh;
        }
        
        int iNextDayDown;
        if(nextDayDown < 30){
            iNextDayDown = 30;
        }else if(nextDayDown > 70){
            iNextDayDown = 70;
        }else{
            iNextDayDown = nextDayDown;
        }
        
        // 34 scaled by density, for example 102 pixels at density 3.0; both pairs use this height.
        int hhh = (int)(34 * midu);
        // screenWidth * iNextDayHigh * 7 is an int product, taken before the double division:
        // width 1080 and 70 give 529200, then 529.2, then 529.
        pro_with1 = (int) (screenWidth * iNextDayHigh * 7 / 1000.0);
        pro_with2 = (int) (screenWidth * iNextDayDown * 7 /1000.0);
        tv1.setLayoutParams(new ViewGroup.LayoutParams(pro_with1, hhh));// 设置TextView的布局
        tv1.setBackgroundResource(R.drawable.xuangu_pro1);// 设置TextView的背景
        tv1.setGravity(Gravity.CENTER);// 设置TextView里面的文字显示的位置
        tv1.setTextSize(15);// 设置TextView中的文字大小
        tv1.setTextColor(Color.parseColor("#ffffff"));
        tv1.setText("上涨" + nextDayHigh + "%");// 给TextView设置对应的文字

        tv2.setLayoutParams(new ViewGroup.LayoutParams(pro_with2, hhh));// 设置TextView的布局
        tv2.setBackgroundResource(R.drawable.xuangu_pro2);// 设置TextView的背景
        tv2.setGravity(Gravity.CENTER);// 设置TextView里面的文字显示的位置
        tv2.setTextSize(15);// 设置TextView中的文字大小
        tv2.setTextColor(Color.parseColor("#ffffff"));
        tv2.setText("下跌" + nextDayDown + "%");// 给TextView设置对应的文字

        // 把两个文本框添加到布局控件中
        ll_jingdu.addView(tv1);
        ll_jingdu.addView(tv2);
        
        TextView tv3 = new TextView(this);
        TextView tv4 = new TextView(this);
        // The second pair repeats the same clamping for nextDayChangeHigh. It reuses iNextDayHigh
        // and iNextDayDown and overwrites pro_with1 and pro_with2.
        int nextDayChangeDown = 100 - nextDayChangeHigh;
        
        if(nextDayChangeHigh < 30){
            iNextDayHigh = 30;
        }else if(nextDayChangeHigh > 70){
            iNextDayHigh = 70;
        }else{
            iNextDayHigh = nextDayChangeHigh;
        }
        
        if(nextDayChangeDown < 30){
            iNextDayDown = 30;
        }else if(nextDayChangeDown > 70){
            iNextDayDown = 70;
        }else{
            iNextDayDown = nextDayChangeDown;
        }
        
        int aaa = (int)(34 * midu);
        pro_with1 = (int) (screenWidth * iNextDayHigh * 7 / 1000.0);
        pro_with2 = (int) (screenWidth * iNextDayDown *7 / 1000.0);
        tv3.setLayoutParams(new ViewGroup.LayoutParams(pro_with1, aaa));// 设置TextView的布局
        tv3.setBackgroundResource(R.drawable.xuangu_pro1);// 设置TextView的背景
        tv3.setGravity(Gravity.CENTER);// 设置TextView里面的文字显示的位置
        tv3.setTextSize(15);// 设置TextView中的文字大小
        tv3.setTextColor(Color.parseColor("#ffffff"));
        tv3.setText("上涨" + nextDayChangeHigh + "%");// 给TextView设置对应的文字

        tv4.setLayoutParams(new ViewGroup.LayoutParams(pro_with2, aaa));// 设置TextView的布局
        tv4.setBackgroundResource(R.drawable.xuangu_pro2);// 设置TextView的背景
        tv4.setGravity(Gravity.CENTER);// 设置TextView里面的文字显示的位置
        tv4.setTextSize(15);// 设置TextView中的文字大小
        tv4.setTextColor(Color.parseColor("#ffffff"));
        tv4.setText("下跌" + nextDayChangeDown + "%");// 给TextView设置对应的文字

        // 把两个文本框添加到布局控件中
        ll_jingdu2.addView(tv3);
        ll_jingdu2.addView(tv4);
    }
    

    @Override
    public void onClick(View v) {
        // Switching tabs gives the chosen header the stock_changebottom background and clears the
        // other header's background. It also makes sv_strong and tab2 visible one at a time.
        switch (v.getId()) {
        case R.id.bt_back:
            finish();
            break;
        case R.id.rl1_change_remind_xuangu:
            rl1.setBackgroundResource(R.drawable.stock_changebottom);
            rl2.setBackgroundDrawable(null);
            sv_strong.setVisibility(View.VISIBLE);
            tab2.setVisibility(View.GONE);
            break;
        case R.id.rl2_change_remind_xuangu:
            rl2.setBackgroundResource(R.drawable.stock_changebottom);
            rl1.setBackgroundDrawable(null);
            tab2.setVisibility(View.VISIBLE);
            sv_strong.setVisibility(View.GONE);
            break;
        default:
            break;
        }
       

    }
    
}
