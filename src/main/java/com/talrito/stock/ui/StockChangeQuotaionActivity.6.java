package com.talrito.stock.ui;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.Community;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.YiZhiYuQiByZuotian;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.ChangeStockGeGuShequController;
import com.talrito.stock.controller.ChangeStockGeGuYiZhiYuQiController;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.CommunityAdapter;
import com.talrito.stock.ui.widget.MyChangeStockListView;
import com.talrito.stock.ui.widget.XialaScrollView;
import com.talrito.stock.ui.widget.YiZhiYuQiAdapter;
import com.talrito.stock.util.Tools;
import java.io.Serializable;
import java.util.ArrayList;

public class StockChangeQuotaionActivity extends MenuActivity  {
	private Stock stock;

	private TextView close;

	
	ChangeStockGeGuShequController cs_gegushequ;
	ChangeStockGeGuYiZhiYuQiController cs_gegu_yizhiyuqi;
	LinearLayout ll_tab_shequ, ll_tab_juanshangyanbao, ll_shequ_20;
	RelativeLayout pro_gegu_shequ, pro_gegu_yizhiyuqi;
	MyChangeStockListView lv_Commu;
	MyChangeStockListView yizhilistview;
	CommunityAdapter adapter_commu;
	LayoutInflater inflater;
	XialaScrollView sview_scrollview;
	private int gegu_shequ_count;
	int yizhiyuqi_status;
	boolean isXiala = false;
	int shequ_first_time=1;

	ArrayList<Community> community =null;
	
	public View getChangeSheQuView()
	{
		// Clearing the adapter makes the next completion fill a fresh list, not append to one from
		// an earlier view.
		lv_Commu=null;
		adapter_commu=null;
		// The count starts at 1 for a new view and grows by one on each tap below.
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
				gegu_shequ_count++;
				cs_gegushequ.setCount(gegu_shequ_count);
				cs_gegushequ.refresh();
			}
		});
		community = new ArrayList<Community>();

		cs_gegushequ
				.setOnUpdateListener(new AbstractController.OnUpdateListener() {
					ArrayList<Community> alsize;

					public void onStart() {
						pro_gegu_shequ.setVisibility(View.VISIBLE);
						ll_shequ_20.setVisibility(View.GONE);
						// Removes any error layout added by an earlier empty result.
						ll_tab_shequ.removeAllViews();
					};

					public void onCompleted(int tag, Object obj) {
						alsize = (ArrayList<Community>) obj;
						if (obj != null && alsize.size() > 0) {
							ll_shequ_20.setVisibility(View.VISIBLE);
							pro_gegu_shequ.setVisibility(View.GONE);

							// No adapter means this is the first result. The adapter starts on the
							// empty list and setData then loads this result. Later results are
							// appended.
							if (adapter_commu == null) {
								lv_Commu = (MyChangeStockListView) viewCommu
										.findViewById(R.id.change_shequ_listview);
								lv_Commu.setVisibility(View.VISIBLE);
								adapter_commu = new CommunityAdapter(StockChangeQuotaionActivity.this, community,
										stock.name,lv_Commu);

								lv_Commu.setAdapter(adapter_commu);
								// Kept in step with the adapter so item clicks resolve to the rows
								// shown.
								community = (ArrayList<Community>) obj;
								adapter_commu.setData((ArrayList<Community>) obj,
										stock.name);
								
							} else {
								adapter_commu.addMoreCommunity((ArrayList) obj);
								// After appending, the adapter's list becomes the reference list
								// for clicks.
								community = adapter_commu.getData();
							}
							adapter_commu.notifyDataSetChanged();
							// isXiala is set for a pull-down refresh. Clearing it here ends that
							// refresh once, so the toast shows only once.
							if (isXiala) {
								Tools.showToast(StockChangeQuotaionActivity.this, "刷新成功");
								sview_scrollview.onRefreshComplete();
								sview_scrollview.smoothScrollTo(0, 0);
								isXiala = false;
							}
						} else {
							pro_gegu_shequ.setVisibility(View.GONE);
							// The error layout appears only when nothing has been shown yet.
							// Otherwise, earlier rows stay visible after an empty result.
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
						// Scrolls to the top after the first completion only; later loads keep the
						// scroll position.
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
				// Position indexes the community list, so that list must always hold exactly what
				// the adapter shows.
				Community cc = community.get(position);
				int ccid = cc.gameid;
				// A gameid of 0 opens the betting detail, -1 the strategy detail, and anything
				// else the big-game detail.
				if (ccid == 0) {
					Intent intent = new Intent(StockChangeQuotaionActivity.this,
							CommunityBettingDetailActivity.class);
					// Drops the first four characters of vpno. A vpno shorter than four characters
					// throws StringIndexOutOfBoundsException.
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
		// Loads the first batch as soon as the view is built.
		cs_gegushequ.setCount(gegu_shequ_count);
		cs_gegushequ.refresh();
		return viewCommu;
	}

	
	View viewCommu;

	
	public View getChangeYiZhiYuQiView()
	{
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
		final AbstractController.OnUpdateListener onSuccess = new AbstractController.OnUpdateListener() {
			YiZhiYuQiAdapter adapter;
			ArrayList<News> newsList;

			@Override
			public void onStart() {
				pro_gegu_yizhiyuqi.setVisibility(View.VISIBLE);

				// Each refresh starts a new adapter with no data. The click listener reads this
				// field when clicked, so it always uses the current adapter.
				newsList=null;
				adapter = new YiZhiYuQiAdapter(StockChangeQuotaionActivity.this, newsList);
				yizhilistview.setAdapter(adapter);
				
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
				if (param != null && newsList.size() > 0) {
					ll_tab_juanshangyanbao.setVisibility(View.GONE);
					pro_gegu_yizhiyuqi.setVisibility(View.GONE);
					adapter.setData((ArrayList<News>) param);
					
					adapter.notifyDataSetChanged();
					if (isXiala) {
						// The toast reflects network state when the result arrives, not when the
						// refresh began.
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
				sview_scrollview.smoothScrollTo(0, 0);
			}
		};
		
		
		v.findViewById(R.id.tv_01).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_tab_juanshangyanbao.removeAllViews();
				ll_tab_juanshangyanbao.setVisibility(View.GONE);
				// Status 1 shows the forecast table. It does not refresh, because the table is
				// filled by the two background fetches.
				yizhiyuqi_status = 1;
				tv11.setBackgroundResource(R.drawable.scbutton2);
				tv22.setBackgroundResource(R.drawable.scbutton1);
				ll_yizhi.setVisibility(View.VISIBLE);
				yizhilistview.setVisibility(View.GONE);
				ll_content.setVisibility(View.VISIBLE);
				tv3.setVisibility(View.VISIBLE);
			}
		});
		v.findViewById(R.id.tv_02).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_tab_juanshangyanbao.removeAllViews();
				// Status 2 shows the news list and requests it again on every tap.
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
		final SQYiZhiYuQiView aview=new SQYiZhiYuQiView(StockChangeQuotaionActivity.this, null, yizhiyuqi);
		yizhiyuqi.removeAllViews();
		yizhiyuqi.addView(aview);
		final Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					aview.setData((ArrayList)msg.obj);
					aview.invalidate();
					break;
				// The worker threads never touch views; they post here. This Handler is built
				// without a Looper argument, so it runs on the thread that called this method. A
				// message with what -1 (failed fetch) falls to default and leaves the views
				// unchanged.
				case 2:
				{
					// entry 0 holds the current close price, entries 1..3 the forecast years
					ArrayList<YiZhiYuQiByZuotian> zuotian = (ArrayList<YiZhiYuQiByZuotian>)msg.obj;
					if(zuotian!=null){
						if(zuotian.size()>=2){
							year1.setText(zuotian.get(1).year+"E");
							// A zero value blanks all three cells, so the ratio below never
							// divides by it.
							if(zuotian.get(1).value==0.0){
								value1.setText("--");
								tb1.setText("--");
								pe1.setText("--");
							}else{
								value1.setText(Tools.formatDouble4(zuotian.get(1).value));
								if(zuotian.get(0).value==0.0){
									tb1.setText("--");
								}else{
									// Growth against the previous entry. For example, values 1.00
									// then 1.10 give (1.10-1.00)/1.00 = 0.10, shown as a percent.
									// The zero check keeps "--" instead of Infinity or NaN.
									tb1.setText(Tools.formatToPercent((zuotian.get(1).value-zuotian.get(0).value)/zuotian.get(0).value));
								}
								if(zuotian.get(0).close==0.0){
									pe1.setText("--");
								}else{
									// Price-to-value ratio from the close in entry 0. For example,
									// close 20.0 over value 0.5 gives 40. Entry 1 is non-zero here
									// because of the check above.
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
								// Leaves the switch early; tb3 and pe3 are already "--", so
								// nothing else for this year is needed.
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
								// Leaves the switch early; the ratio line is skipped because pe3
								// already shows "--".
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
		
		new Thread(){
			@Override
			public void run() {
				// The Message is created before the try so the finally block always sends one,
				// even when the service call throws.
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
				// This Thread has no Runnable target, so super.run() adds nothing after the
				// message is sent.
				super.run();
			}
		}.start();
		
		
		// Runs alongside the other fetch; the two replies can arrive in either order because cases
		// 1 and 2 update separate views.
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

}
