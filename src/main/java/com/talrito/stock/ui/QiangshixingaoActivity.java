/*
 * Shows a paged, sortable table of strong-stock rows that XuanGuServiceImpl returns as JSON, 20
 * rows at a time. onCreate sets up the custom ScrollListView_qiangshi, its adapter and the
 * listeners, then loads the first page sorted by key 10 descending. fillData owns the shared
 * sl_list: a change of sort key or direction replaces the list, and an AsyncTask appends parsed
 * rows only if the list it captured is still the current one. Scrolling to the last row loads the
 * next page under the locked flag, and header clicks choose a new key and direction and reload
 * from row 0.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.app.web.service.XuanGuServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.bean.QiangShiBean;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.StockInfo;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.ui.widget.ScrollListView_qiangshi;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter, ViewHolder, row list and sort fields all belong to the activity, so the inner
 * adapter reads sl_list and dao straight from it.
 */
public class QiangshixingaoActivity extends Activity {

	/**
	 * Filled in onCreate from the default display's width in pixels and passed to the list widget;
	 * because it is static, it keeps the value set by the most recent instance.
	 */
	public static int screenWidth = 0;//手机分辨率宽度

	/**
	 * Used to look up a display name for each row's code and to fill in a Stock's name before the
	 * detail screen opens.
	 */
	public DAO<StockInfo> dao;
	/**
	 * Backing list for the adapter. fillData swaps in a new instance when the sort changes, and a
	 * finished task compares against that instance to tell whether its result is still wanted.
	 */
	public ArrayList<QiangShiBean> sl_list;
	ScrollListView_qiangshi sl_qiangshixingao;
	ScrollListViewAdapter stockAdapter;
	Button back;
	Button data_shuoming;

	ProgressBar pb_wait;
	/**
	 * Starts at 0. On each fillData call the pair of orderby and orderType is compared with the
	 * new request to decide whether the list must be cleared.
	 */
	int orderby;// 对应的星形为关键字
	String orderType;//asc desc

	/**
	 * Per-header sort toggles. For headers 3 to 7, 0 means the next click sorts descending and 1
	 * means it sorts ascending; header 2 acts only while its value is 1 and is set to 3 after use.
	 */
	int image_status2;
	int image_status3;
	int image_status4;
	int image_status5;
	int image_status6;
	int image_status7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiangshixingao);

		// Width and density are handed to the widget before createBody is called; the header image
		// and the adapter are set up only after that call.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;

		dao = StockDAO.getInstance(this);

		back = (Button) findViewById(R.id.bt_back);
		data_shuoming = (Button) findViewById(R.id.star_right);
		pb_wait = (ProgressBar) findViewById(R.id.pb_wait);

		sl_qiangshixingao = (ScrollListView_qiangshi) findViewById(R.id.sc_star_sclist);
		sl_qiangshixingao.setScreenWidth(screenWidth);
		sl_qiangshixingao.setDensityValue(metric.density);
		sl_qiangshixingao.createBody();
		// Marks the default column as sorted descending, which matches the first fillData call
		// below.
		sl_qiangshixingao.star_image2.setBackgroundResource(R.drawable.paixu_down);

		sl_list = new ArrayList<QiangShiBean>();
		stockAdapter = new ScrollListViewAdapter();
		sl_qiangshixingao.setScrollListViewAdapter(stockAdapter);
		// mArrayListMovable already exists here because its field initializer runs at
		// construction; the adapter appends the movable half of each row to it as rows are built.
		sl_qiangshixingao.setMovabaleView(mArrayListMovable);

		findView();

		// First page: offset 0, 20 rows, key 10 descending. The field orderby is still 0 here, so
		// the comparison in fillData is decided by its first operand and never reads the
		// still-null orderType.
		fillData(0, 20, 10, "desc");
		
		// The scroll listener attached here pages with the orderby and orderType fields that
		// fillData has just set.
		setListener();
	}

	public void findView(){
		
	}

	/**
	 * Requests limit rows starting at offset start for the given key and direction, then appends
	 * them to sl_list on the UI thread. The sort headers and the first load pass start 0. The
	 * scroll listener passes sl_list.size(), so with 40 rows shown the next request uses start 40.
	 */
	public void fillData(final int start, final int limit,final int orderby,
			final String orderType) {

		// A new key or direction drops the old rows. Notifying at once empties the table, because
		// the adapter reads sl_list directly.
		if (this.orderby != orderby || !this.orderType.equals(orderType)) {
			sl_list = null;
			sl_list = new ArrayList<QiangShiBean>();
			stockAdapter.notifyDataSetChanged();
		}
		this.orderby = orderby;
		this.orderType = orderType;

		new AsyncTask<Void, Void, String>() {
			ArrayList<QiangShiBean> alist ;
			// Captured when the task is created, after any replacement above, so it identifies the
			// list this request belongs to.
			ArrayList<QiangShiBean> target = sl_list;
			@Override
			protected void onPreExecute() {
				pb_wait.setVisibility(View.VISIBLE);
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Reset on every completion, including null or discarded results, so the scroll
				// listener can request again.
				locked = false;
				pb_wait.setVisibility(View.GONE);

				// A null result means the service returned nothing. A target that differs from
				// sl_list means the sort changed while this request ran; its rows belong to an
				// older ordering and are dropped.
				if (result != null && target == sl_list) {
					JSONArray jsonArray = null;
					try {
						// On a parse error jsonArray stays null, the loop below runs zero times
						// and nothing is appended.
						jsonArray = new JSONArray(result);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					alist = new ArrayList<QiangShiBean>();
					for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
						QiangShiBean ss = new QiangShiBean();
						try {
							// Each array element must wrap its fields in a StrongStock object. If
							// that lookup or any getter throws, the catch below skips only this
							// element, because the add comes last.
							JSONObject job = ((JSONObject) jsonArray.get(i))
									.getJSONObject("StrongStock");
									
										if (job.has("dayChange")) {
											ss.dayChange = job.getDouble("dayChange");
										} else {
											// 1002 marks a missing value here and for dayHighs and
											// twentyDaysChange; getView shows it as "--" on a gray
											// background.
											ss.dayChange = 1002;
										}

										if (job.has("dayHighs")) {
											ss.dayHighs = job.getDouble("dayHighs");
										} else {
											ss.dayHighs = 1002;
										}

										if (job.has("twentyDaysChange")) {
											ss.twentyDaysChange = job.getDouble("twentyDaysChange");
										} else {
											ss.twentyDaysChange = 1002;
										}

										// The fields from here on have no fallback, so when a key
										// is absent they keep the bean's own initial value.
										if (job.has("achieveDays")) {
											ss.achieveDays = job.getString("achieveDays");
										}
										
										if (job.has("live")) {
											ss.live = job.getInt("live");
										} 
										
										if (job.has("recentHigh")) {
											ss.recentHigh = job.getDouble("recentHigh");
										} 
										
										if (job.has("stockCode")) {
											ss.stockCode = job.getString("stockCode");
										} 
										
										if (job.has("tradedate")) {
											ss.tradedate = job.getString("tradedate");
										} 
										
											alist.add(ss);
										
									} catch (Exception e) {
										e.printStackTrace();
									}
							
							
						}

						// Appending to the current list keeps the pages already loaded; after a
						// sort change the list was emptied first, so these rows become page one.
						sl_list.addAll(alist);
						stockAdapter.notifyDataSetChanged();
						// The listener is set again after every successful load. It reads sl_list
						// at click time, so the position indexes the current rows. Only the code
						// is set on the Stock, and dao.setName fills in the name before the Stock
						// goes out as the "stock" extra.
						sl_qiangshixingao.listViewMovable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent();
								intent.setClass(QiangshixingaoActivity.this,
										StockChangeQuotaionActivity.class);
								Stock ss = new Stock();
								ss.code = sl_list.get(position).stockCode;
								dao.setName(ss);
								intent.putExtra("stock", ss);
								startActivity(intent);
							}
						});// 为第二个ListView设置Item的点击事件
					}
				
		}
			@Override
			protected String doInBackground(Void... params) {
				String content = XuanGuServiceImpl.getInstance()
						.getQiangShiXinGaoContent(start, limit, orderby, orderType);
				// Both null and an empty string become null, which onPostExecute treats as no
				// data.
				if("".equals(content)||content==null){
					return null;
				}
				return content;
			}

		}.execute();
	}
	
	

/**
 * Holds the movable half of every row built so far; each view is added only once, as the check in
 * getView ensures.
 */
public ArrayList<View> mArrayListMovable = new ArrayList<View>();

/**
 * Binds each QiangShiBean to a two-part row: a fixed part inflated from starfix_item1 and a
 * movable part from starfix_item2.
 */
class ScrollListViewAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		// Reads the activity's current sl_list, so replacing the list in fillData changes the
		// count at the next notify.
		return sl_list == null ? 0 : sl_list.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the bean; code that needs row data indexes
		// sl_list instead, as the click listener does.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new LinearLayout is made on every call. When convertView is present, the recycled row
		// replaces it; that row already holds both halves and a tagged ViewHolder.
		LinearLayout view = new LinearLayout(getApplicationContext());
		view.setOrientation(LinearLayout.HORIZONTAL);
		if (convertView == null) {
			View viewFix = getLayoutInflater().inflate(
					R.layout.starfix_item1, parent, false);
			View viewMovable = getLayoutInflater().inflate(
					R.layout.starfix_item2, parent, false);
			view.addView(viewFix);
			view.addView(viewMovable);
		} else {
			view = (LinearLayout) convertView;
		}
		// The holder is cached as the row's tag, so the findViewById calls run only the first time
		// a row view is built.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.star_zdf_background1 = (RelativeLayout) view
					.findViewById(R.id.star_background1);
			holder.star_zdf_background2 = (RelativeLayout) view
					.findViewById(R.id.star_background2);
			holder.star_zdf_background3 = (RelativeLayout) view
					.findViewById(R.id.star_background3);
			holder.rl_shishi_one = (RelativeLayout) view
					.findViewById(R.id.rl_shishi_one);
			holder.rl_shishi_two = (RelativeLayout) view
					.findViewById(R.id.rl_shishi_two);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.code = (TextView) view.findViewById(R.id.code);
			holder.test1 = (TextView) view.findViewById(R.id.item2);// 控件
			holder.test2 = (TextView) view.findViewById(R.id.item3);
			holder.test3 = (TextView) view.findViewById(R.id.item4);
			holder.test4 = (TextView) view.findViewById(R.id.item5);
			holder.test5 = (TextView) view.findViewById(R.id.item6);
			holder.test6 = (TextView) view.findViewById(R.id.item7);
			view.setTag(holder);
		}


		holder.code.setText("("
				+ sl_list.get(position).stockCode + ")");// 赋值操作
		// A code with no name in the local database sets the name to empty, so a recycled row does
		// not keep its old text.
		String s_name = dao.queryStockName(sl_list.get(position).stockCode);
		if (s_name != null) {
			holder.name.setText(s_name);
		} else {
			holder.name.setText("");
		}

		// A live value of 1 shows both rl_shishi views and any other value hides them; both
		// branches set visibility, so a recycled row never keeps its previous state.
		if (sl_list.get(position).live==1) {//正在交易
			holder.rl_shishi_one.setVisibility(View.VISIBLE);
			holder.rl_shishi_two.setVisibility(View.VISIBLE);
		} else {
			holder.rl_shishi_one.setVisibility(View.GONE);
			holder.rl_shishi_two.setVisibility(View.GONE);
		}


		holder.test1.setText(sl_list.get(position).tradedate);
		holder.test2.setText(Tools.formatDouble(sl_list.get(position).recentHigh));

		// All three percentage columns follow the same four-way rule. 1002 shows "--" in gray and
		// exactly 0 shows the value in gray. A positive value gets a red background and a leading
		// "+", for example 2.5 gives "+", then Tools.formatDouble(2.5), then "%". A negative value
		// gets green. The 1002 check must come before the > 0 test, otherwise a missing value
		// would show as a red +1002.
		double dayh13 = sl_list.get(position).dayHighs;
		if (dayh13 == 1002) {
			holder.star_zdf_background1.setBackgroundResource((R.drawable.change_gray8));
			holder.test3.setText("--");
		} else if (dayh13 == 0.0) {
			holder.star_zdf_background1.setBackgroundResource((R.drawable.change_gray8));
			holder.test3.setText(Tools.formatDouble(dayh13) + "%");
		} else if (dayh13 > 0) {
			holder.star_zdf_background1.setBackgroundResource((R.drawable.change_red8));
			holder.test3.setText("+" + Tools.formatDouble(dayh13) + "%");
		} else {
			holder.star_zdf_background1.setBackgroundResource((R.drawable.change_green8));
			holder.test3.setText((Tools.formatDouble(dayh13) + "%"));
		}

		double dayh12 = sl_list.get(position).dayChange;
		if (dayh12 == 1002) {
			holder.star_zdf_background2.setBackgroundResource((R.drawable.change_gray8));
			holder.test4.setText("--");
		} else if (dayh12 == 0.0) {
			holder.star_zdf_background2.setBackgroundResource((R.drawable.change_gray8));
			holder.test4.setText(Tools.formatDouble(dayh12) + "%");
		} else if (dayh12 > 0) {
			holder.star_zdf_background2.setBackgroundResource((R.drawable.change_red8));
			holder.test4.setText("+" + Tools.formatDouble(dayh12) + "%");
		} else {
			holder.star_zdf_background2.setBackgroundResource((R.drawable.change_green8));
			holder.test4.setText(Tools.formatDouble(dayh12) + "%");
		}

		double dayh11 = sl_list.get(position).twentyDaysChange;
		if (dayh11 == 1002) {
			holder.star_zdf_background3.setBackgroundResource((R.drawable.change_gray8));
			holder.test5.setText("--");
		} else if (dayh11 == 0.0) {
			holder.star_zdf_background3.setBackgroundResource((R.drawable.change_gray8));
			holder.test5.setText(Tools.formatDouble(dayh11) + "%");
		} else if (dayh11 > 0) {
			holder.star_zdf_background3.setBackgroundResource((R.drawable.change_red8));
			holder.test5.setText("+" + Tools.formatDouble(dayh11) + "%");
		} else {
			holder.star_zdf_background3.setBackgroundResource((R.drawable.change_green8));
			holder.test5.setText((Tools.formatDouble(dayh11) + "%"));
		}

		// Shows the count followed by 个; achieveDays is the string as it was read from the JSON.
		holder.test6.setText(sl_list.get(position).achieveDays+"个");

		// This relies on the row's second child being the starfix_item2 view, added after the
		// fixed view above. Each row's view is added once, so rebinding a recycled row does not
		// add it again.
		if (!mArrayListMovable.contains(view.getChildAt(1))) {
			mArrayListMovable.add(view.getChildAt(1));// 为动态orizontallistview加载数据
		}
		return view;
	}

}

/**
 * Caches the views of one row so that rebinding skips findViewById. test1 to test6 hold the trade
 * date, the recent high, the three percentage columns and the day count, in that order.
 */
class ViewHolder {
	RelativeLayout star_zdf_background1;
	RelativeLayout star_zdf_background2;
	RelativeLayout star_zdf_background3;
	RelativeLayout rl_shishi_one;
	RelativeLayout rl_shishi_two;
	TextView name;
	TextView code;
	TextView test1;
	TextView test2;
	TextView test3;
	TextView test4;
	TextView test5;
	TextView test6;
}


  /**
   * Set true only by the scroll listener, just before it requests the next page, and reset in
   * onPostExecute, so later scroll-to-end events are ignored until a request finishes.
   */
  public boolean locked=false;
  private void setListener(){
	  	back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
	    });
	  	data_shuoming.setOnClickListener(new View.OnClickListener(){
	  		@Override
	  		public void onClick(View v) {
	  			Intent intent1 = new Intent(QiangshixingaoActivity.this, DataShuomingActivity.class);
	  			startActivity(intent1);
	  		}
	  	});

		// Paging starts only when scrolling stops with the last row visible. With 20 rows loaded,
		// stopping with position 19 at the bottom requests 20 more from offset 20, using the
		// current sort.
		sl_qiangshixingao.listViewMovable.setOnScrollListener(new AbsListView.OnScrollListener() {
           @Override
           public void onScrollStateChanged(AbsListView view, int scrollState) {
               switch (scrollState) {
                   case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                       int positon = view.getLastVisiblePosition();
                       if (stockAdapter != null ) {
                           int totalcount = stockAdapter.getCount();
                           if (positon == totalcount - 1) {
                   			// Without a network nothing is requested and locked stays false, so
                   			// the next stop at the end tries again.
                   			if (Tools.hasNetwork(QiangshixingaoActivity.this) && !locked) {
                       				locked = true;
                       				fillData(sl_list.size(), 20,orderby,orderType);//拉动到最下时加在新数据
                   				}
                           }
                       }
                       break;
               }
           }

           @Override
           public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
           }
       });
		
		// The default column does nothing until another header has set image_status2 to 1. It then
		// reloads key 10 descending and sets the value to 3, so repeat clicks are ignored until
		// another header is used.
		sl_qiangshixingao.head_item2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (image_status2 == 1) {

					sl_qiangshixingao.star_image2.setVisibility(View.VISIBLE);
					sl_qiangshixingao.star_image2.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20, 10, "desc");
					sl_qiangshixingao. star_image3.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image4.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image5.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image6.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image7.setBackgroundDrawable(null);// 清空背景
					image_status3 = 0;
					image_status4 = 0;
					image_status5 = 0;
					image_status6 = 0;
					image_status7 = 0;
					image_status2 = 3;
				} else if (image_status2 == 3) {
				}
			}
		});
		// Headers 3 to 7 map to sort keys 0 to 4 in order, and each alternates between descending
		// and ascending. A click clears the other headers' arrows and statuses, so going back to a
		// column always starts descending. For example, two clicks on head_item4 send key 1 desc,
		// then key 1 asc, but a click on head_item3 in between resets image_status4 to 0.
		sl_qiangshixingao.head_item3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (image_status3 == 0) {

					sl_qiangshixingao.star_image3.setVisibility(View.VISIBLE);
					sl_qiangshixingao.star_image3.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20, 0, "desc");// 对任务进行排序
					sl_qiangshixingao. star_image2.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image4.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image5.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image6.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image7.setBackgroundDrawable(null);// 清空背景
					// Setting image_status2 to 1 re-enables the default header, so it can restore
					// key 10 descending.
					image_status2 = 1;
					image_status3 = 1;
					image_status4 = 0;
					image_status5 = 0;
					image_status6 = 0;
					image_status7 = 0;
				} else if (image_status3 == 1) {

					sl_qiangshixingao. star_image3.setVisibility(View.VISIBLE);
					sl_qiangshixingao. star_image3.setBackgroundResource(R.drawable.paixu_up);
					fillData(0, 20, 0, "asc");// 对任务进行排序
					sl_qiangshixingao. star_image2.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image4.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image5.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image6.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image7.setBackgroundDrawable(null);// 清空背景
					image_status2 = 1;
					// Setting its own status back to 0 makes the next click on this header sort
					// descending again.
					image_status3 = 0;
					image_status4 = 0;
					image_status5 = 0;
					image_status6 = 0;
					image_status7 = 0;
				}
			}
		});
		sl_qiangshixingao.head_item4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (image_status4 == 0) {

					sl_qiangshixingao.star_image4.setVisibility(View.VISIBLE);
					sl_qiangshixingao.star_image4.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20, 1, "desc");// 对任务进行排序
					sl_qiangshixingao. star_image2.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image3.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image5.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image6.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image7.setBackgroundDrawable(null);// 清空背景
					image_status2 = 1;
					image_status3 = 0;
					image_status4 = 1;
					image_status5 = 0;
					image_status6 = 0;
					image_status7 = 0;
				} else if (image_status4 == 1) {
					sl_qiangshixingao. star_image4.setVisibility(View.VISIBLE);
					sl_qiangshixingao. star_image4.setBackgroundResource(R.drawable.paixu_up);
					fillData(0, 20, 1, "asc");// 对任务进行排序
					sl_qiangshixingao. star_image2.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image3.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image5.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image6.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image7.setBackgroundDrawable(null);// 清空背景
					image_status2 = 1;
					image_status3 = 0;
					image_status4 = 0;
					image_status5 = 0;
					image_status6 = 0;
					image_status7 = 0;
				}
			}
		});
		sl_qiangshixingao.head_item5.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (image_status5 == 0) {

					sl_qiangshixingao.star_image5.setVisibility(View.VISIBLE);
					sl_qiangshixingao.star_image5.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20, 2, "desc");// 对任务进行排序
					sl_qiangshixingao. star_image2.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image3.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image4.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image6.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image7.setBackgroundDrawable(null);// 清空背景
					image_status2 = 1;
					image_status3 = 0;
					image_status4 = 0;
					image_status5 = 1;
					image_status6 = 0;
					image_status7 = 0;
				} else if (image_status5 == 1) {
					sl_qiangshixingao. star_image5.setVisibility(View.VISIBLE);
					sl_qiangshixingao. star_image5.setBackgroundResource(R.drawable.paixu_up);
					fillData(0, 20, 2, "asc");// 对任务进行排序
					sl_qiangshixingao. star_image2.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image3.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image4.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image6.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image7.setBackgroundDrawable(null);// 清空背景
					image_status2 = 1;
					image_status3 = 0;
					image_status4 = 0;
					image_status5 = 0;
					image_status6 = 0;
					image_status7 = 0;
				}
			}
		});
		sl_qiangshixingao.head_item6.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (image_status6 == 0) {
					sl_qiangshixingao.star_image6.setVisibility(View.VISIBLE);
					sl_qiangshixingao.star_image6.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20, 3, "desc");// 对任务进行排序
					sl_qiangshixingao. star_image2.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image3.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image4.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image5.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image7.setBackgroundDrawable(null);// 清空背景
					image_status2 = 1;
					image_status3 = 0;
					image_status4 = 0;
					image_status5 = 0;
					image_status6 = 1;
					image_status7 = 0;
				} else if (image_status6 == 1) {

					sl_qiangshixingao. star_image6.setVisibility(View.VISIBLE);
					sl_qiangshixingao. star_image6.setBackgroundResource(R.drawable.paixu_up);
					fillData(0, 20, 3, "asc");// 对任务进行排序
					sl_qiangshixingao. star_image2.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image3.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image4.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image5.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image7.setBackgroundDrawable(null);// 清空背景
					image_status2 = 1;
					image_status3 = 0;
					image_status4 = 0;
					image_status5 = 0;
					image_status6 = 0;
					image_status7 = 0;
				}
			}
		});
		// The last header uses key 4 and follows the same toggle as headers 3 to 6.
		sl_qiangshixingao.head_item7.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (image_status7 == 0) {

					sl_qiangshixingao.star_image7.setVisibility(View.VISIBLE);
					sl_qiangshixingao.star_image7.setBackgroundResource(R.drawable.paixu_down);
					fillData(0, 20, 4, "desc");// 对任务进行排序
					sl_qiangshixingao. star_image2.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image3.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image4.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image5.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image6.setBackgroundDrawable(null);// 清空背景
					image_status2 = 1;
					image_status3 = 0;
					image_status4 = 0;
					image_status5 = 0;
					image_status6 = 0;
					image_status7 = 1;
				} else if (image_status7 == 1) {
					sl_qiangshixingao.star_image7.setVisibility(View.VISIBLE);
					sl_qiangshixingao.star_image7.setBackgroundResource(R.drawable.paixu_up);
					fillData(0, 20, 4, "asc");// 对任务进行排序
					sl_qiangshixingao. star_image2.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image3.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image4.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image5.setBackgroundDrawable(null);// 清空背景
					sl_qiangshixingao. star_image6.setBackgroundDrawable(null);// 清空背景
					image_status2 = 1;
					image_status3 = 0;
					image_status4 = 0;
					image_status5 = 0;
					image_status6 = 0;
					image_status7 = 0;
				}
			}
		});	  
  }
}
