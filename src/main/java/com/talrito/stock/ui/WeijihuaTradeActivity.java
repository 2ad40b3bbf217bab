/*
 * Runs a micro-plan's trading screen. Every tab click goes through showPage, which inflates a
 * fresh page into body and starts that page's server loads through Task, so each visit reloads its
 * data. The buy and sell pages share one set of view fields, reassigned on every inflate, and two
 * pieces of shared state: stock, which query sets and order needs, and chigu, the holdings that
 * order searches for the stockhold_id when selling. An accepted order or a cancel jumps to the
 * order list.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrito.app.web.service.IWeijihuaService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.TradeGupiaozijin;
import com.talrito.stock.bean.TradeInfo;
import com.talrito.stock.bean.VPlanTradeResult;
import com.talrito.stock.bean.WeijihuaStock;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.WeijihuaChiguAdapter;
import com.talrito.stock.ui.widget.WeijihuaWeituojiluAdapter;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微计划交易界面. Opened with the plan's "vplan_id" and "vplan_type". The tabs btn1 to btn5 put
 * 买入, 卖出, 委托记录, 成交记录 and 股票资金 into body; an order is cancelled in
 * WeijihuaWeituojiluActivity, which returns result code 3 on success.
 */
public class WeijihuaTradeActivity extends MenuActivity {

	/** 每次载入的记录条数 */
	private static final int PAGE_NUM = 100;
	/**
	 * Request code for the order-detail screen; onActivityResult reloads only for this code with
	 * result 3.
	 */
	private static final int REQUEST_WEITUO = 1;

	/**
	 * Looked up once per activity instance and used from Task.run on background threads.
	 */
	private IWeijihuaService service = ServiceLocater.getService(IWeijihuaService.class);
	private String vplan_id, vplan_type;
	private LinearLayout body;
	private Button[] tabs;
	private TextView xueqiu;
	/**
	 * Set in onCreate, and dismissed by the menu actions and by onDestroy.
	 */
	private PopupWindow pop;
	/** 当前页: 1 买入, 2 卖出, 3 委托记录, 4 成交记录, 5 股票资金 */
	private int page;

	// 买入/卖出页
	private EditText code, wtjg, wtsl;
	private TextView name, tv_keyongzijin, tv_kemai;
	private RadioGroup group1, group2;
	/** 最近一次查询到的股票, 下单用它的代码 */
	private WeijihuaStock stock;
	/** 持股, 卖出时按代码取 stockhold_id */
	private ArrayList<TradeInfo> chigu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weijihua_trade);
		// Both extras are passed as they are to every service call and copied onto records by
		// mark.
		vplan_id = getIntent().getStringExtra("vplan_id");
		vplan_type = getIntent().getStringExtra("vplan_type");

		findViewById(R.id.left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_vplan_id)).setText(vplan_id);
		xueqiu = (TextView) findViewById(R.id.xueqiu);
		body = (LinearLayout) findViewById(R.id.body);
		tabs = new Button[] { (Button) findViewById(R.id.btn1), (Button) findViewById(R.id.btn2),
				(Button) findViewById(R.id.btn3), (Button) findViewById(R.id.btn4),
				(Button) findViewById(R.id.btn5) };
		for (Button b : tabs) {
			b.setOnClickListener(this);
		}
		// 右上角菜单栏
		View menu = getLayoutInflater().inflate(R.layout.menu_other, null);
		// The popup built here is kept in pop so that its actions and onDestroy can close it.
		pop = getMenu(this, menu);
		menu.findViewById(R.id.ll_refresh).setOnClickListener(this);
		menu.findViewById(R.id.ll_home).setOnClickListener(this);
		menu.findViewById(R.id.ll_search).setOnClickListener(this);

		// With no page view yet, this first load fills only the xueqiu balance.
		loadZijin(null);
		showPage(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.btn1:
			showPage(1);
			break;
		case R.id.btn2:
			showPage(2);
			break;
		case R.id.btn3:
			showPage(3);
			break;
		case R.id.btn4:
			showPage(4);
			break;
		case R.id.btn5:
			showPage(5);
			break;
		case R.id.bt_hq:
			query();
			break;
		case R.id.bt_zxj:
			// 最新价
			if (stock != null) {
				// Copies the last queried price into the price box; it does nothing before a
				// query.
				wtjg.setText(Tools.formatDouble(stock.price));
			}
			break;
		case R.id.buy:
		// Both buttons share order, which picks buy or sell from page, not from the button.
		case R.id.sell:
			order();
			break;
		case R.id.ll_refresh:
			// Rebuilding the current page reloads its data from the server.
			showPage(page);
			pop.dismiss();
			break;
		case R.id.ll_search:
			startActivity(new Intent(getApplicationContext(), SearchActivity.class));
			pop.dismiss();
			break;
		case R.id.ll_home:
			startActivity(new Intent(getApplicationContext(), MainActivityGroup.class));
			// Reaches the tab group through its static instence to switch it to the home tab.
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 3: 委托已撤销, 重新载入委托记录
		if (requestCode == REQUEST_WEITUO && resultCode == 3) {
			showPage(3);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showPage(int p) {
		// query and order read page later to choose between buy and sell.
		page = p;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == p - 1);
		}
		body.removeAllViews();
		switch (p) {
		case 1:
		case 2:
			body.addView(getTradeView(p == 1));
			break;
		case 3:
			body.addView(getWeituoView());
			break;
		case 4:
			body.addView(getChengjiaoView());
			break;
		case 5:
			body.addView(getZijinView());
			break;
		}
	}

	/**
	 * 买入/卖出页: bt_hq 查询可买(可卖)数量, group1 的第 i 项填入其 1/(i+1), group2 的选中序号作为
	 * 委托方式 (mustdeal) 发送.
	 */
	private View getTradeView(boolean buy) {
		View v = getLayoutInflater().inflate(
				buy ? R.layout.weijihua_trade_buy : R.layout.weijihua_trade_sell, null);
		// A fresh trade page forgets the last query, so order refuses until query runs again on
		// this page.
		stock = null;
		code = (EditText) v.findViewById(R.id.code);
		name = (TextView) v.findViewById(R.id.name);
		wtjg = (EditText) v.findViewById(R.id.wtjg);
		wtsl = (EditText) v.findViewById(R.id.wtsl);
		tv_keyongzijin = (TextView) v.findViewById(R.id.tv_keyongzijin);
		tv_kemai = (TextView) v.findViewById(R.id.tv_kemai);
		group1 = (RadioGroup) v.findViewById(R.id.group1);
		group2 = (RadioGroup) v.findViewById(R.id.group2);
		v.findViewById(R.id.bt_hq).setOnClickListener(this);
		v.findViewById(R.id.bt_zxj).setOnClickListener(this);
		v.findViewById(buy ? R.id.buy : R.id.sell).setOnClickListener(this);
		group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int i = checkedIndex(group);
				if (stock != null && i >= 0) {
					// Uses order_amount from the last query; with 1000 shares and the third button
					// (i = 2) the count becomes 333, because the long cast drops the fraction.
					wtsl.setText((long) (stock.order_amount / (i + 1)) + "");
				}
			}
		});
		if (!buy) {
			// The sell page needs the holdings so that order can find the stockhold_id.
			loadChigu(null);
		}
		return v;
	}

	private void query() {
		final String c = code.getText().toString().trim();
		if (c.length() == 0) {
			Tools.showToast(this, "请输入股票代码");
			return;
		}
		// Buy or sell is fixed when the query starts, from the page shown at that moment.
		final boolean buy = page == 1;
		new Task<WeijihuaStock>() {
			@Override
			WeijihuaStock run() {
				return buy ? service.getvplanstockbuyvol(vplan_type, vplan_id, c)
						: service.getvplanstocksellvol(vplan_type, vplan_id, c);
			}

			@Override
			void done(WeijihuaStock s) {
				// A null result means the request failed; a result without a code is a refusal,
				// and its resultInfo is shown.
				if (s == null || s.code == null) {
					Tools.showToast(WeijihuaTradeActivity.this, s == null ? "查询失败，请检查网络" : s.resultInfo);
					return;
				}
				stock = s;
				name.setText(s.name);
				wtjg.setText(Tools.formatDouble(s.price));
				tv_keyongzijin.setText(Tools.formatDouble(s.available_fund));
				tv_kemai.setText((long) s.order_amount + "");
			}
		}.execute();
	}

	private void order() {
		if (stock == null) {
			Tools.showToast(this, "请先查询股票");
			return;
		}
		final double price;
		final long amount;
		try {
			// An empty or non-numeric box throws and gets the same toast as a bad amount.
			price = Double.parseDouble(wtjg.getText().toString().trim());
			amount = Long.parseLong(wtsl.getText().toString().trim());
		} catch (NumberFormatException e) {
			Tools.showToast(this, "请输入正确的委托价格和数量");
			return;
		}
		// Only the amount is range-checked; a zero or negative count is refused here.
		if (amount <= 0) {
			Tools.showToast(this, "请输入正确的委托价格和数量");
			return;
		}
		// The index of group2's checked button, or 0 when none is checked.
		final int type = Math.max(0, checkedIndex(group2));
		// The code comes from the queried stock, not from the code box, so edits made after the
		// query are ignored.
		final String c = stock.code;
		TradeInfo hold = null;
		if (page == 2) {
			if (chigu != null) {
				for (TradeInfo t : chigu) {
					// With no break, the last matching holding wins when a code appears twice.
					if (c.equals(t.code)) {
						hold = t;
					}
				}
			}
			// Also refused while chigu is null, that is, before the holdings load or after a
			// failed load.
			if (hold == null) {
				Tools.showToast(this, "没有该股票的持仓");
				return;
			}
		}
		// h is null only on the buy page, and that is how run picks buy over sell.
		final TradeInfo h = hold;
		new Task<VPlanTradeResult>() {
			@Override
			VPlanTradeResult run() {
				return h == null ? service.buy(vplan_type, vplan_id, c, price, amount, type)
						: service.sell(vplan_type, vplan_id, c, price, amount, type, h.stockhold_id);
			}

			@Override
			void done(VPlanTradeResult r) {
				if (r == null) {
					Tools.showToast(WeijihuaTradeActivity.this, "委托失败，请检查网络");
					return;
				}
				// The server's message is shown in every case; resultType 1 marks an accepted
				// order and opens the order list.
				Tools.showToast(WeijihuaTradeActivity.this, r.resulrInfo);
				if (r.resultType == 1) {
					showPage(3);
				}
			}
		}.execute();
	}

	private View getWeituoView() {
		View v = getLayoutInflater().inflate(R.layout.weijihua_trade_weituojilu, null);
		final ListView lv = (ListView) v.findViewById(R.id.listview);
		new Task<ArrayList<TradeInfo>>() {
			@Override
			ArrayList<TradeInfo> run() {
				// Loads at most PAGE_NUM orders, starting from offset 0.
				return service.getWeituojilu(vplan_type, vplan_id, 0, PAGE_NUM);
			}

			@Override
			void done(final ArrayList<TradeInfo> list) {
				if (list == null) {
					Tools.showToast(WeijihuaTradeActivity.this, "载入失败");
					return;
				}
				// Numbering and plan ids are set before the list reaches the adapter and the
				// detail intent.
				mark(list);
				lv.setAdapter(new WeijihuaWeituojiluAdapter(WeijihuaTradeActivity.this, list));
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(WeijihuaTradeActivity.this, WeijihuaWeituojiluActivity.class);
						intent.putExtra("weituo", list.get(position));
						// Started for a result, so a cancel reported as code 3 reloads this list.
						startActivityForResult(intent, REQUEST_WEITUO);
					}
				});
			}
		}.execute();
		return v;
	}

	private View getChengjiaoView() {
		View v = getLayoutInflater().inflate(R.layout.weijihua_trade_chengjiaojilu, null);
		final ListView lv = (ListView) v.findViewById(R.id.listview);
		new Task<ArrayList<TradeInfo>>() {
			@Override
			ArrayList<TradeInfo> run() {
				return service.getChengjiaojilu(vplan_type, vplan_id);
			}

			@Override
			void done(final ArrayList<TradeInfo> list) {
				if (list == null) {
					Tools.showToast(WeijihuaTradeActivity.this, "载入失败");
					return;
				}
				mark(list);
				// Each row maps the keys of the from array to the item layout's views, in the same
				// order.
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (TradeInfo t : list) {
					Map<String, Object> row = new HashMap<String, Object>();
					row.put("name", t.name);
					row.put("code", t.code);
					row.put("price", Tools.formatDouble(t.price));
					row.put("num", t.secuvolume);
					rows.add(row);
				}
				lv.setAdapter(new SimpleAdapter(WeijihuaTradeActivity.this, rows,
						R.layout.weijihua_trade_chengjiaojilu_item, new String[] { "name", "code", "price", "num" },
						new int[] { R.id.name, R.id.code, R.id.price, R.id.num }));
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(WeijihuaTradeActivity.this, WeijihuaChengjiaojiluActivity.class);
						intent.putExtra("chengjiao", list.get(position));
						startActivity(intent);
					}
				});
			}
		}.execute();
		return v;
	}

	/** 股票资金页: 资金概况和持股, 点持股转到卖出页 */
	private View getZijinView() {
		View v = getLayoutInflater().inflate(R.layout.weijihua_trade_gupiaozijin, null);
		// Because v is given, the same load also fills this page's fund fields.
		loadZijin(v);
		ListView lv = (ListView) v.findViewById(R.id.listview);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// chigu holds the list the adapter was built from; the tap switches to the sell
				// page and queries that row's code.
				String c = chigu.get(position).code;
				showPage(2);
				// code now points at the sell page's box, which showPage has just inflated.
				code.setText(c);
				query();
			}
		});
		loadChigu(lv);
		return v;
	}

	/** Fills xueqiu, and the fund fields of v when v is the 股票资金 page. */
	private void loadZijin(final View v) {
		new Task<TradeGupiaozijin>() {
			@Override
			TradeGupiaozijin run() {
				return service.getGupiaozijin(vplan_type, vplan_id);
			}

			@Override
			void done(TradeGupiaozijin z) {
				// On failure the values already shown stay as they were.
				if (z == null) {
					return;
				}
				xueqiu.setText(z.xueqiubi);
				if (v != null) {
					((TextView) v.findViewById(R.id.zzc)).setText(Tools.formatDouble(z.zongzichan));
					((TextView) v.findViewById(R.id.kyzj)).setText(Tools.formatDouble(z.keyongzijin));
					((TextView) v.findViewById(R.id.ccl)).setText(z.chicanglv);
					((TextView) v.findViewById(R.id.fyl)).setText(z.fuyinglv);
				}
			}
		}.execute();
	}

	/** Loads the holdings into chigu, and shows them in lv when it is given. */
	private void loadChigu(final ListView lv) {
		new Task<ArrayList<TradeInfo>>() {
			@Override
			ArrayList<TradeInfo> run() {
				return service.getChiguxinxi(vplan_type, vplan_id, 0, PAGE_NUM);
			}

			@Override
			void done(ArrayList<TradeInfo> list) {
				// Replaced even by null on failure, which makes order refuse every sale until a
				// reload.
				chigu = list;
				if (lv != null && list != null) {
					lv.setAdapter(new WeijihuaChiguAdapter(WeijihuaTradeActivity.this, list));
				}
			}
		}.execute();
	}

	/** Numbers the records from 1 and gives them this plan, as the detail screens expect. */
	private void mark(ArrayList<TradeInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			TradeInfo t = list.get(i);
			// Numbers start at 1, in list order.
			t.number = i + 1;
			t.vplan_id = vplan_id;
			t.vplan_type = vplan_type;
		}
	}

	/** Index of the checked button in g, or -1 when none is checked. */
	private static int checkedIndex(RadioGroup g) {
		// Counts every child of g, so the index equals the button's position only when g holds
		// nothing but buttons.
		return g.indexOfChild(g.findViewById(g.getCheckedRadioButtonId()));
	}

	/** Runs run() off the main thread behind the progress dialog, then done() on it. */
	private abstract class Task<T> extends AsyncTask<Void, Void, T> {
		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected T doInBackground(Void... params) {
			return run();
		}

		@Override
		protected void onPostExecute(T result) {
			// The dialog closes before done runs, whether run returned data or null.
			dismissProgress();
			done(result);
		}

		abstract T run();

		abstract void done(T result);
	}
}
