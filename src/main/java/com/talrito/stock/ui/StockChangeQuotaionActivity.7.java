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
import com.talrito.stock.bean.F10Info;
import com.talrito.stock.bean.LongHuDepartment;
import com.talrito.stock.bean.LongHuJiLu;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.ChangeStockLongHu1Controller;
import com.talrito.stock.controller.ChangeStockLongHu2Controller;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.LongHuDepartmentAdapter;
import com.talrito.stock.ui.widget.LongHuJiLuAdapter;
import com.talrito.stock.ui.widget.MyChangeStockListView;
import com.talrito.stock.ui.widget.XialaScrollView;
import com.talrito.stock.util.F10InfoPullParser;
import com.talrito.stock.util.Tools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 个股信息界面
 */
public class StockChangeQuotaionActivity extends MenuActivity {

	XialaScrollView sview_scrollview;

	// 个股页
	int longhu_status;
	LayoutInflater inflater;
	LinearLayout ll_longhu1;
	LinearLayout ll_longhu2;
	RelativeLayout pro_longhu1;
	RelativeLayout pro_longhu2;

	ChangeStockLongHu1Controller cs_longhu1;
	ChangeStockLongHu2Controller cs_longhu2;

	private Stock stock;

	/**
	 * True while a pull-to-refresh is waiting for its result. Every load path that finishes a
	 * refresh resets it to false.
	 */
	boolean isXiala = false;

	/**
	 * 龙虎榜
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public View getChangeLongHuView() {
		// 1 means the department tab and 2 means the record tab. The first tab is shown and loaded
		// when the view is created.
		longhu_status = 1;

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

		v.findViewById(R.id.tv_01).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both containers are emptied so an error view from an earlier load never stays
				// behind. The selected tab gets scbutton2 and the other gets scbutton1.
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

		// Listeners are attached before the first refresh at the end of this method, so the first
		// result is delivered. cs_longhu1 and cs_longhu2 must already exist when this view is
		// built.
		cs_longhu1.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			ArrayList<LongHuDepartment> longhuList = null;
			LongHuDepartmentAdapter adapter;

			@Override
			public void onStart() {
				ll_longhu1.setVisibility(View.GONE);
				pro_longhu1.setVisibility(View.VISIBLE);
				longhuList = null;
				// Each load starts with a new adapter and no data. The click listener reads the
				// adapter field when tapped, so it always indexes the latest adapter.
				adapter = new LongHuDepartmentAdapter(StockChangeQuotaionActivity.this, longhuList);
				lv1.setAdapter(adapter);
				lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
				// A null or empty list shows the load-error layout inside ll_longhu1. On success
				// ll_longhu1 stays hidden because lv1 shows the rows.
				if (obj != null && longhuList.size() > 0) {
					ll_longhu1.setVisibility(View.GONE);
					pro_longhu1.setVisibility(View.GONE);
					adapter.setData((ArrayList<LongHuDepartment>) obj);
					adapter.notifyDataSetChanged();

					// With data and network the toast reads 刷新成功, with an empty result 刷新结束, and
					// without network always 刷新失败.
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
				// The page scrolls back to the top after every load, whether or not it had data.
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
						// The record sent on is a clone of the tapped row, given this page's stock
						// code and a name from StockDAO.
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
				// Same rule as the first tab: null or empty shows the error layout in ll_longhu2.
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

		// The no-argument Handler binds to the looper of the thread that builds it, so this method
		// must run on the UI thread for setF10Data to touch views safely.
		final Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Success and failure both end a pending pull-to-refresh. isXiala is cleared so
				// the toast and onRefreshComplete happen only once per pull.
				switch (msg.what) {
				case 0:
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
		// Network fetch and parsing run off the calling thread. The finally block always posts
		// exactly one message: what 0 with the parsed F10Info, or what -1 after any exception,
		// including a null stock.
		new Thread() {
			public void run() {
				Message message = new Message();
				try {
					IStockService service = ServiceLocater.getService(IStockService.class);
					ByteArrayInputStream bf = new ByteArrayInputStream(service.getf10(stock.code));
					// The F10 payload is decoded as GBK before it goes to the pull parser.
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

}
