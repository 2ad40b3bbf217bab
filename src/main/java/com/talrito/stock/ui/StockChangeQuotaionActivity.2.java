package com.talrito.stock.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.talrito.stock.R;
import com.talrito.stock.bean.KLine;
import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.Stock;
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
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.FiveDayLineState;
import com.talrito.stock.ui.widget.IndexlineView;
import com.talrito.stock.ui.widget.KLineState;
import com.talrito.stock.ui.widget.TopQuotationAdapter;
import com.talrito.stock.ui.widget.XialaScrollView;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StockChangeQuotaionActivity extends MenuActivity {

	private Stock stock;
	private StockController sc;
	LayoutInflater inflater;
	
	private IndexlineController lc;
	
	private boolean isPortrait = true;
	
	private TextView tv;
	private Button bt01, bt02, bt03, bt04, bt05, bt06, bt07;
	private TextView high, high_name, open, open_name, averageprice, averageprice_name, low, low_name, lb, profitrate, capital, handrate, secuvolume, secuamount, close, marketvalue;
	private LinearLayout ll, ll_land;
	LinearLayout llremoveView;
	LinearLayout ll_fenshichengjiaomingxi;
	RelativeLayout cl_title;
	View main_view;
	public ProgressBar pb_wait;
	public ProgressBar pb_wait_portrait;
	private NSharedPreferences sp;
	private IndexlineView lineView;
	private ArrayList<MinuteLine> mLines;
	private ArrayList<KLine> kLines, weekLines, monthLines;
	private MinuteLine minuteLine;
	ChangeStockDrawViews csdv;
	
	public String state = "\u63d0\u9192(\u5173\u95ed)";
	private boolean isFromRemind = false;
	/**
	 * Chart choice 1 to 5 matches the lc tags: minute, five-day, day, week, month. It starts at 1.
	 */
	public int whichLines = 1;
	
	ChangeStockGeGuShequController cs_gegushequ;
	ChangeStockGeGuXinWenController cs_geguxinwen;
	ChangeStockGongGaoController cs_gonggao;
	ChangeStockPanKouController cspk;
	ChangeStockGeGuYiZhiYuQiController cs_gegu_yizhiyuqi;
	ChangeStockLongHu1Controller cs_longhu1;
	ChangeStockLongHu2Controller cs_longhu2;
	ChangeStockReportController cs_report;
	
	SimpleDateFormat format_yue= new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat format_yue2 = new SimpleDateFormat("HH:mm:ss");
	
	XialaScrollView sview_scrollview;
	boolean isXiala = false;
	
	private void init(Intent intent){
	
		if(!Tools.hasNetwork(this)){
			Tools.showToast(this, "请检查网络");
		}
		// Clears data cached for a previously shown stock so charts built during this init never
		// draw it. The missing-network toast does not stop loading.
		minuteLine = null;
		mLines = null;
		kLines = null;
		weekLines = null;
		monthLines = null;

		// Any "from" extra sets isFromRemind. Only "RemindService" also clears the notification
		// and the unread count.
		if(intent.hasExtra("from")){
			//from our app
			if(intent.getStringExtra("from").equals("RemindService")){
				//opened from the remind notification
				NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
				// Cancels by id, so the remind notification must be posted with R.string.app_name
				// as its id.
				nm.cancel(R.string.app_name);

				//need clear notification count for the specific user
				NSharedPreferences sp = NSharedPreferences.getInstance(getApplicationContext());
				// The remind count key is per user, so "remind_count" plus the name.
				// "_wxxrwxxr_dc" is the key part used when no user is stored.
				String current_user = sp.get("current_user_name", "_wxxrwxxr_dc");
				sp.update("remind_count"+current_user, 0);
			}
			isFromRemind = true;
			
		}else{
			isFromRemind = false;
		}
		

		// The intent must carry a Stock. Every controller and the minute line read it, and a null
		// here throws at stock.code below.
		stock = (Stock)intent.getSerializableExtra("stock");
		
		cspk = new ChangeStockPanKouController(stock);
		cs_geguxinwen = new ChangeStockGeGuXinWenController(stock);
		cs_gonggao = new ChangeStockGongGaoController(stock);
		cs_gegushequ = new ChangeStockGeGuShequController(stock);
		cs_gegu_yizhiyuqi = new ChangeStockGeGuYiZhiYuQiController(stock);
		cs_longhu1 = new ChangeStockLongHu1Controller(stock);
		cs_longhu2 = new ChangeStockLongHu2Controller(stock);
		cs_report= new ChangeStockReportController(stock);
		
	
		// The portrait title is set here. Landscape sets its title once the minute line loads.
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
		minuteLine = new MinuteLine();	
		
		minuteLine.code = stock.code;
		minuteLine.market = stock.market;
		minuteLine.type = stock.type;
		sc = new StockController(this, stock);
		sc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onCompleted(int tag,Object object) {
				// Status 2 hides the title bar and the trade detail section.
				if(stock.status == 2){
					cl_title.setVisibility(View.GONE);
					ll_fenshichengjiaomingxi.setVisibility(View.GONE);
				}
				if(isPortrait){
					TopQuotationAdapter.context = StockChangeQuotaionActivity.this;
					TopQuotationAdapter.getView2(main_view, stock);
					// isXiala marks a pull-to-refresh. Clearing it after the toast and scroll
					// reset keeps later updates from repeating them.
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
					updateLand();
				}
			}
		});
		lc = new IndexlineController(stock.code, stock.market);
		lc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			
			@Override
			public void onStart() {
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

				
				// tag says which dataset arrived and whichLines says which chart is on screen.
				// They are independent, so any response redraws the selected chart from whatever
				// data is cached, which may still be null.
				if(object != null){
					switch(tag){
					case 1:
						// Copies fields into the existing minuteLine rather than replacing it, so
						// the object the chart views were built with gets the new data.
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
							csdv = new ChangeStockDrawViews(StockChangeQuotaionActivity.this, ll,minuteLine , stock);
							ll.removeAllViews();
							ll.addView(csdv);
							
							String yue_ri = format_yue.format(new Date());
							String shi_fen_miao = format_yue2.format(new Date());
							sview_scrollview.setRefreshTime(yue_ri, shi_fen_miao);
							
						}else{
							// Only this landscape branch sets isPortrait to false, and nothing
							// shown sets it back. It rebuilds the title, chart and buttons, then
							// refreshes sc so its callback runs updateLand.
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
					// A null result outside trading hours still redraws from cached data. During
					// trading hours portrait shows a tap-to-retry error view, and landscape shows
					// nothing.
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
						View v = inflater.inflate(R.layout.changestock_load_error, null);
						TextView tv = (TextView)v.findViewById(R.id.tv_load_stock_error);
						// Retry clears the error view before reloading, so the result is not added
						// beside it.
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

		// Created up front so chart cases 2 to 5 have a view to update before the landscape case 1
		// branch replaces it.
		lineView = new IndexlineView(this, minuteLine, stock);
		if(isPortrait){
			llremoveView.removeAllViews();
		}
		
	
	
	}

	
	
	protected void OnReceiveData() {
		

	
	}

	/**
	 * The activity handles clicks for all seven buttons. bt01 and bt06 start disabled with the
	 * hengban_button1 background.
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

		// An open of 0 shows "--" for the session fields instead of zeros. Close is always shown.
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
		
		// Zero or negative profit rates both show "--".
		if(stock.profitrate != 0 && stock.profitrate >0){
			profitrate.setText(Tools.formatDouble(stock.profitrate));
		}else{
			profitrate.setText("--");
		}
		
		if(stock.marketvalue == 0){
			marketvalue.setText("--");
		}else{
			marketvalue.setText(Tools.formatNum(stock.marketvalue)+"元");
		}
	}



}
