/*
 * Shows the stocks named in a news item passed as the "news" extra, plus the plates returned for
 * them, in two lists inside one scroll view. StockController keeps the shared stocks list current,
 * and PlateController hands back a new plates list. Each controller's listener redraws its
 * adapter, toggles the empty-state text and hides the progress bar. Each row has an add button
 * that writes the entry to the local DAO, going through the server first when logged in. Both
 * adapters share one lock flag, so only one server add runs at a time. Quotation refresh is
 * periodic or one-shot depending on the stored "fresh_status" and trading time.
 */
package com.talrito.stock.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.Plate;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.PlateController;
import com.talrito.stock.controller.StockController;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.DAOFactory;
import com.talrito.stock.db.MyStockDAO;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.framwork.NBaseActivity;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class ArticleAboutStockActivity extends NBaseActivity{
	private ScrollView sv;
	private StockController sc;
	private PlateController pc;
	private TextView tv_title;
	private ListView lv_stock;
	private ListView lv_plate;
	private TextView empty_01;
	private TextView empty_02;
	private NSharedPreferences sp;
	private News news;
	public ArrayList<Stock> stocks;
	public ArrayList<Plate> plates;
	private RelatedStockAdapter mAdapter;
	private PlateAdapter plateAdapter;
	private StockDAO stockDao;
	private ProgressBar fl_pb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_stock);
		sp = NSharedPreferences.getInstance(getApplicationContext());
		findView();
		// The extra must be present: its title, datetime and source are read straight away with no
		// null check.
		news = (News) getIntent().getSerializableExtra("news");
		TextView tv = (TextView) findViewById(R.id.titlename);
		tv.setText(news.title);
		TextView tv1 = (TextView) findViewById(R.id.source);
		tv1.setText(news.datetime + " 来源："+news.source);
		stockDao = (StockDAO) StockDAO.getInstance(getApplicationContext());
		stocks = new ArrayList<Stock>();
		// news.stock holds entries such as "600000,1;000001,0;" that split into code and market.
		// Pieces of length 0 or 1 are skipped, so a trailing ";" is harmless. Any longer piece
		// must contain a comma, or temp[1] is out of range.
		if (news.stock != null) {
			String[] strs = news.stock.split(";");
			for (int i = 0; i < strs.length; i++) {
				if (strs[i].length() > 1) {
					String[] temp = strs[i].split(",");
					Stock stock = new Stock();
					stock.code = temp[0];
					stock.market = temp[1];
					// The name is not part of the news string, so it is filled in from the local
					// stock table.
					stockDao.setName(stock);
					stocks.add(stock);
				}
			}
		}
		
		// The controller is given the same list this activity's adapter reads, so notifying the
		// adapter redraws whatever the controller has left in it.
		sc = new StockController(this, stocks);
		sc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			@Override
			public void onStart() {
				if(fl_pb.getVisibility() == View.GONE){
					fl_pb.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onCompleted(int tag, Object entity) {
				mAdapter.notifyDataSetChanged();
				System.out.println("stocks------------" + stocks.size());
				if (stocks.size() == 0) {
					empty_01.setVisibility(View.VISIBLE);
				} else {
					empty_01.setVisibility(View.GONE);
				}
				// plates is assigned below, before any refresh or update starts, so it is never
				// null when this runs. Only this listener shows empty_02; the plate listener only
				// hides it.
				if (plates.size() == 0) {
					empty_02.setVisibility(View.VISIBLE);
				}
				// flag starts at 0, so the scroll view jumps to the top on the first completed
				// update only, not on each periodic refresh.
				if (flag == 0) {
					sv.smoothScrollTo(0, 0);
					flag = 1;
				}
				
				if(fl_pb.getVisibility() == View.VISIBLE){
					fl_pb.setVisibility(View.GONE);
				}
			}
		});
		plates = new ArrayList<Plate>();
		pc = new PlateController(stocks);
		pc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			@Override
			public void onStart() {
				if(fl_pb.getVisibility() == View.GONE){
					fl_pb.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onCompleted(int tag, Object obj) {
				if (obj != null) {
					// The field is replaced rather than filled, and both the adapter and the click
					// listener read the field on each call, so they see the new list. A null
					// result keeps the previous list.
					plates = (ArrayList<Plate>) (obj);
					int n = plates.size();
					for (int i = 0; i < n; i++) {
						stockDao.setName(plates.get(i));
					}
					plateAdapter.notifyDataSetChanged();
					System.out.println("plates_1-----------" + plates.size());
					if(plates.size() != 0){
						empty_02.setVisibility(View.GONE);
					}
				}
				if(fl_pb.getVisibility() == View.VISIBLE){
						fl_pb.setVisibility(View.GONE);
				}
			}
		});
		mAdapter = new RelatedStockAdapter(this);
		lv_stock.setAdapter(mAdapter);
		lv_stock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				Intent intent = new Intent();
				// Type "0" opens the index quotation screen; any other type opens the stock
				// quotation screen. A null type throws here.
				if(stocks.get(position).type.equals("0")){
					intent.setClass(ArticleAboutStockActivity.this, IndexQuotationActivity_My.class);
				}else{
					intent.setClass(ArticleAboutStockActivity.this, StockChangeQuotaionActivity.class);
				}
				// The list element is passed through clone() rather than handed over directly.
				intent.putExtra("stock", stocks.get(position).clone());
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});
		plateAdapter = new PlateAdapter(this);
		lv_plate.setAdapter(plateAdapter);
		lv_plate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent();
				if(plates.get(position).type.equals("0")){
					intent.setClass(ArticleAboutStockActivity.this, IndexQuotationActivity_My.class);
				}else{
					intent.setClass(ArticleAboutStockActivity.this, StockChangeQuotaionActivity.class);
				}
				
				// The target screens expect a "stock" extra, so a Stock is built from the plate's
				// name, code, market and type.
				Stock stock=new Stock();
				stock.name=plates.get(position).name;
				stock.code = plates.get(position).code;
				stock.market = plates.get(position).market;
				stock.type = plates.get(position).type;
				intent.putExtra("stock", stock);

				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			} 

		});
		// With status "1" (the default) during trading time, updates run periodically; otherwise
		// one refresh is done. onDestroy stops updates only when this status is "1".
		quotation_status = sp.get("fresh_status", "1");
		if (Tools.isTime()) {
			if ("1".equals(quotation_status)) {
				sc.startUpdate();
				pc.startUpdate();
			} else {
				sc.refresh();
				pc.refresh();
			}
		} else {
			sc.refresh();
			pc.refresh();
		}
	}
	/**
	 * Shared by both adapters' add buttons. While a server insert is running, further add taps are
	 * ignored until onPostExecute clears it.
	 */
	public boolean lock = false;
	String quotation_status;

	@Override
	protected void onDestroy() {
		if ("1".equals(quotation_status)) {
			sc.stopUpdate();
			pc.stopUpdate();
		}
		super.onDestroy();
	}

	/**
	 * Must run before the adapters and listeners are set up in onCreate, since they use these
	 * views. The left button closes the screen through onClick.
	 */
	private void findView() {
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.right).setVisibility(View.GONE);
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("相关股票");
		lv_stock = (ListView) findViewById(R.id.lv_01);
		lv_plate = (ListView) findViewById(R.id.lv_02);
		empty_01 = (TextView) findViewById(R.id.empty_01);
		empty_02 = (TextView) findViewById(R.id.empty_02);
		sv = (ScrollView) findViewById(R.id.sv);
		fl_pb = (ProgressBar)findViewById(R.id.fl_pb);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		
		default:
			break;
		}

	}

	private int flag = 0;

	private class PlateAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private TextView mTextView_01;
		private TextView mTextView_02;
		private Button add;
		private TextView mTextView_03;
		private RelativeLayout rl_bankuai_back;
		private DAO<Stock> mdao;

		public PlateAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
			// DAO kind 1 is cast to MyStockDAO when inserting, so it must be that class.
			mdao = DAOFactory.getDAO(ArticleAboutStockActivity.this.getApplicationContext(),1);
		}

		@Override
		public int getCount() {
			return plates.size();
		}

		/**
		 * Returns the position itself, not the plate; callers index plates directly.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * These view fields are overwritten on every call, so they only hold the views of the row
		 * drawn last.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.article_stock_item2, null);
			}
			mTextView_01 = (TextView) convertView.findViewById(R.id.tv_01);
			mTextView_01.setText(plates.get(position).plateName);
			// Tapping the plate name opens ChengFenGuActivity with the clone of that plate.
			mTextView_01.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(ArticleAboutStockActivity.this,
							ChengFenGuActivity.class);
					i.putExtra("plate", plates.get(position).clone());
					startActivity(i);
				}
			});
			add = (Button) convertView.findViewById(R.id.bt_add);
			final Plate plate = plates.get(position);
			final Stock stock=new Stock();
			stock.name = plate.name;
			stock.code = plate.code;
			stock.market = plate.market;
			stock.type = plate.type;
			
			// An entry already in the local DAO gets a disabled button with the pressed
			// background. Otherwise the button is enabled and gets an add handler.
			if (mdao.isExist(stock)) {
				add.setBackgroundResource(R.drawable.btn_add_press);
				add.setEnabled(false);
			} else {
				add.setBackgroundResource(R.drawable.btn_add_selector);
				add.setEnabled(true);
				add.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Checked again at tap time, since the entry may have been added after
						// this row was drawn.
						if(!mdao.isExist(stock)){
							if(lock == false){
								if(Connector.getInstance().islogin()){
									lock = true;
									showProgress();
									// When logged in, the server insert runs off the UI thread.
									// The local copy is written only when resultType is 1;
									// otherwise the server's resultInfo is shown.
									new AsyncTask<Object, Integer, ResultRO>(){
										@Override
										protected com.talrito.stock.bean.ResultRO doInBackground(Object... params) {
											IStockService service = ServiceLocater.getService(IStockService.class);
											return service.insertMyStock(stock);
										}

										@Override
										protected void onPostExecute(ResultRO result) {
											// The lock is released and the dialog dismissed on
											// every outcome. A null result, meaning no response,
											// shows a network failure toast and skips the redraw.
											lock = false;
											dismissProgress();
											if(result == null){
												Tools.showToast(ArticleAboutStockActivity.this, "添加失败，请查看网络！");
											}else{
												if(result.resultType == 1){
													((MyStockDAO)mdao).insert2(stock);
													Tools.showToast(ArticleAboutStockActivity.this, "添加成功");
												}else{
													Tools.showToast(ArticleAboutStockActivity.this, result.resultInfo);
												}
												// Redrawing makes getView re-run isExist, so after a
												// successful add the button turns disabled.
												PlateAdapter.this.notifyDataSetChanged();
												super.onPostExecute(result);
											}
										}
									}.execute("");
								}else{
									((MyStockDAO)mdao).insert2(stock);
									// When logged out, the entry is written only to the local DAO
									// and reported as added at once.
									Tools.showToast(ArticleAboutStockActivity.this, "添加成功");
									PlateAdapter.this.notifyDataSetChanged();
								}
							}
						}
					}
				});
			}
			mTextView_02 = (TextView) convertView.findViewById(R.id.tv_02);
			rl_bankuai_back = (RelativeLayout) convertView.findViewById(R.id.rl_bankuai_back);
			mTextView_03 = (TextView) convertView.findViewById(R.id.tv_03);
			// A zero rate gets black text on a gray background, a positive rate gets colour -65536
			// on red, and a negative rate gets GREEN_FONT on green. The rate text is always white.
			if (plates.get(position).risefallrate == 0) {
				mTextView_01.setTextColor(getResources().getColor(R.color.black));
				mTextView_02.setTextColor(Config.WHITE_FONT);
				rl_bankuai_back.setBackgroundResource(R.drawable.change_gray8);

				mTextView_03.setTextColor(getResources().getColor(R.color.black));
				mTextView_03.setText(plates.get(position).name);

			} else if (plates.get(position).risefallrate > 0) {
				mTextView_01.setTextColor(-65536);
				mTextView_02.setTextColor(Config.WHITE_FONT);
				rl_bankuai_back.setBackgroundResource(R.drawable.change_red8);
				mTextView_03.setTextColor(-65536);
				mTextView_03.setText(plates.get(position).name);

			} else {
				mTextView_01.setTextColor(Config.GREEN_FONT);
				mTextView_02.setTextColor(Config.WHITE_FONT);
				rl_bankuai_back.setBackgroundResource(R.drawable.change_green8);
				mTextView_03.setTextColor(Config.GREEN_FONT);
				mTextView_03.setText(plates.get(position).name);
			}
			// The rate is formatted and then has "%" appended, with no sign added for positive
			// values.
			mTextView_02.setText(Tools.formatDouble(plates.get(position).risefallrate) + "%");
			return convertView;
		}
	}

	private class RelatedStockAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private TextView mTextView_01;
		private TextView mTextView_02;
		private TextView mTextView_03;
		private Button add;
		private RelativeLayout rl_xiangguanstock_back;
		private DAO<Stock> mdao;
		private double zde;

		public RelatedStockAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
			mdao = DAOFactory.getDAO(ArticleAboutStockActivity.this.getApplicationContext(),1);
		}

		@Override
		public int getCount() {
			// stocks is assigned in onCreate before this adapter exists, so the null check only
			// matters if the field is cleared later.
			return stocks == null ? 0 : stocks.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.article_stock_item, null);
			}
			mTextView_01 = (TextView) convertView.findViewById(R.id.tv_01);
			mTextView_02 = (TextView) convertView.findViewById(R.id.tv_02);
			mTextView_03 = (TextView) convertView.findViewById(R.id.tv_03);
			rl_xiangguanstock_back = (RelativeLayout) convertView.findViewById(R.id.rl_xiangguan_back);
			mTextView_01.setText(stocks.get(position).name);
			// The add button follows the same rules as in PlateAdapter, but inserts the list
			// element itself instead of a newly built Stock.
			add = (Button) convertView.findViewById(R.id.bt_add);
			final Stock stock = stocks.get(position);
			if (mdao.isExist(stock)) {
				add.setBackgroundResource(R.drawable.btn_add_press);
				add.setEnabled(false);
			} else {
				add.setBackgroundResource(R.drawable.btn_add_selector);
				add.setEnabled(true);
				add.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!mdao.isExist(stock)){
							if(lock == false){
								if(Connector.getInstance().islogin()){
									lock = true;
									showProgress();
									new AsyncTask<Object, Integer, ResultRO>(){
										@Override
										protected com.talrito.stock.bean.ResultRO doInBackground(Object... params) {
											IStockService service = ServiceLocater.getService(IStockService.class);
											return service.insertMyStock(stock);
										}

										@Override
										protected void onPostExecute(ResultRO result) {
											lock = false;
											dismissProgress();
											if(result == null){ 
												Tools.showToast(ArticleAboutStockActivity.this, "添加失败，请查看网络！");
											}else{
												if(result.resultType == 1){
													((MyStockDAO)mdao).insert2(stock);
													Tools.showToast(ArticleAboutStockActivity.this, "添加成功");
												}else{
													Tools.showToast(ArticleAboutStockActivity.this, result.resultInfo);
												}
												RelatedStockAdapter.this.notifyDataSetChanged();
												super.onPostExecute(result);
											}
										}
									}.execute("");
								}else{
									((MyStockDAO)mdao).insert2(stock);
									Tools.showToast(ArticleAboutStockActivity.this, "添加成功");
									RelatedStockAdapter.this.notifyDataSetChanged();
								}
							}
						}
					}
				});
			}
			// A newprice of 0 shows "--" for price and change, with the neutral colours and
			// background.
			if (stocks.get(position).newprice == 0) {
				mTextView_01.setTextColor(getResources().getColor(R.color.black));
				mTextView_02.setTextColor(getResources().getColor(R.color.black));
				mTextView_03.setTextColor(Config.WHITE_FONT);
				rl_xiangguanstock_back.setBackgroundResource(R.drawable.change_gray8);
				mTextView_02.setText("--");
				mTextView_03.setText("--");
			} else {
				// The change is the latest price minus the previous close. For example, newprice
				// 10.5 and close 10 give 0.5, which is red, with 0.5 / 10 = 0.05 passed to
				// formatToPercent and shown with a "+". A close of 0 with a non-zero price gives
				// an infinite ratio in double arithmetic.
				zde = stocks.get(position).newprice - stocks.get(position).close;				
				if (zde == 0) {
					mTextView_01.setTextColor(getResources().getColor(R.color.black));
					mTextView_02.setTextColor(getResources().getColor(R.color.black));
					mTextView_03.setTextColor(Config.WHITE_FONT);
					rl_xiangguanstock_back.setBackgroundResource(R.drawable.change_gray8);
					mTextView_03.setText(Tools.formatToPercent(zde / stocks.get(position).close));
				} else if (zde > 0) {
					mTextView_01.setTextColor(-65536);
					mTextView_02.setTextColor(-65536);							
					mTextView_03.setTextColor(Config.WHITE_FONT);
					rl_xiangguanstock_back.setBackgroundResource(R.drawable.change_red8);
					mTextView_03.setText("+" + Tools.formatToPercent(zde / stocks.get(position).close));
				} else {
					mTextView_01.setTextColor(Config.GREEN_FONT);
					mTextView_02.setTextColor(Config.GREEN_FONT);
					mTextView_03.setTextColor(Config.WHITE_FONT);
					rl_xiangguanstock_back.setBackgroundResource(R.drawable.change_green8);
					// Negative ratios get no explicit prefix, unlike the "+" added for rises.
					mTextView_03.setText(Tools.formatToPercent(zde / stocks.get(position).close));
				}
				mTextView_02.setText(Tools.formatDouble(stocks.get(position).newprice));
			}
			return convertView;
		}
	}
}
