/*
 * Builds a community home screen with three parts: a two-slot article gallery loaded by a
 * background task, a paged list of top users ("aces") with their articles supplied by an
 * AceController, and buttons plus an options popup that lead to other screens. onCreate inflates
 * the scrollable content in findView (which also starts the first controller load), wires the
 * popup in processLogic and the buttons in setListener, then fetches gallery articles with an
 * AsyncTask. Controller results reach an update listener that appends to the shared acelist and
 * newslist, which the list adapter and item clicks read by position. refresh empties both lists
 * and reloads from the start, and the ismenu flag marks loads started from the popup menu.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.bean.Ace;
import com.talrito.stock.bean.CommunityNews;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.Strategy;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.AceController;
import com.talrito.stock.framwork.MenuHomeActivity4;
import com.talrito.stock.ui.widget.AceShowAdapter;
import com.talrito.stock.ui.widget.CommunityFirstGalleryAdapter;
import com.talrito.stock.ui.widget.CommunityPrimaryAdapter;
import com.talrito.stock.ui.widget.MYGallery;
import com.talrito.stock.ui.widget.MyChangeStockListView;
import com.talrito.stock.ui.widget.MyGalleryAdapter;
import com.talrito.stock.util.CommunityParser;
import com.talrito.stock.util.Tools;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityActivity extends MenuHomeActivity4 {
	public static CommunityActivity instance = null;
	LinearLayout ll_refresh;
	LinearLayout ll_search;

	Map<String, SoftReference<Bitmap>> iconCache;
	/**
	 * String-keyed bitmap cache handed to the gallery adapter; soft references let the runtime
	 * clear entries under memory pressure.
	 */
	Map<String, SoftReference<Bitmap>> iconCache2;
	View main_view;
	LayoutInflater inflater;
	MYGallery gallery;
	ScrollView sview_scrollview;
	CommunityFirstGalleryAdapter firstGalleryAdapter;
	CommunityPrimaryAdapter adapter;
	ArrayList<CommunityNews> galleryList;
	ArrayList<News> newsList;
	/**
	 * News copies of the gallery items, indexed by gallery position in the click handler; stays
	 * null until a non-empty gallery result arrives.
	 */
	ArrayList<News> newsList_gallery;
	int cc;
	int count;
	int startindex;
	int max = 150;

	RelativeLayout rl3, rl4, rl7, rl8, rl5;
	public boolean locked = false;
	Button rl1, rl2, rl6;
	boolean isloading = false;

	LinearLayout pro_menu;
	View community_line;
	RelativeLayout pro_gaoshou;
	PopupWindow pop;

	protected void OnReceiveData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.community_main);
		iconCache = new HashMap<String, SoftReference<Bitmap>>();
		iconCache2 = new HashMap<String, SoftReference<Bitmap>>();
		sview_scrollview = (ScrollView) findViewById(R.id.change_mainsv_index);

		// findView must run before setListener, which uses the gallery and buttons it looks up;
		// main_view is attached to the scroll view only after it has been inflated and filled.
		findView();
		processLogic();
		setListener();
		sview_scrollview.addView(main_view);
		new AsyncTask<Void, Void, List<CommunityNews>>() {
			
			@Override
			protected void onPreExecute() {
				articleloading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<CommunityNews> result) {
				super.onPostExecute(result);

				// On a null or empty result, a placeholder adapter with two loading images keeps
				// the gallery and its two position dots populated.
				if (result == null || result.size() <= 0) {
					List<Integer> list = new ArrayList<Integer>();
					list.add(R.drawable.pic_loading);
					list.add(R.drawable.pic_loading);
					MyGalleryAdapter adapter = new MyGalleryAdapter(
							CommunityActivity.this, list);
					gallery.setAdapter(adapter);
				} else {
					if (firstGalleryAdapter == null) {
						firstGalleryAdapter = new CommunityFirstGalleryAdapter(
								CommunityActivity.this, result, iconCache2);
						gallery.setAdapter(firstGalleryAdapter);
						gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								Intent intent = new Intent();
								intent.setClass(CommunityActivity.this,
										ArticleActivity.class);
								intent.putExtra("news",
										newsList_gallery.get(position));
								startActivity(intent);
							}

						});
						// Each item is copied into a News because ArticleActivity receives a News
						// extra; the loop keeps newsList_gallery in the same order as the adapter
						// list, so gallery positions line up.
						galleryList = (ArrayList<CommunityNews>) firstGalleryAdapter
								.getList();
						newsList_gallery = new ArrayList<News>();
						for (CommunityNews b : galleryList) {
							News mnews = new News();
							mnews.setStock(b.stock);
							mnews.setTitle(b.title);

							mnews.setDatetime(b.articleCreateDate);
							mnews.setSource(b.source);
							mnews.setArticleUrl(b.articleUrl);
							mnews.setAbstracts(b.abstracts);
							newsList_gallery.add(mnews);
						}
					}
				}
				articleloading = false;

			}

			@Override
			protected List<CommunityNews> doInBackground(Void... params) {
				// Runs off the UI thread; a null or empty response returns null, which
				// onPostExecute handles like an empty list.
				String content = CommunityServiceImpl.getInstance()
						.getCommunityArticle(0, 2, 7);
				if (!("").equals(content) && (null != content))
					return CommunityParser.parserJSON(content, "ArticlesVo",
							CommunityNews.class);
				return null;
			}
		}.execute();
	}

	/**
	 * Inflates the popup menu layout, obtains the popup from getMenu, and registers this activity
	 * as click listener for its refresh and search entries, which onClick dispatches by view id.
	 */
	private void processLogic() {
		View view = this.getLayoutInflater().inflate(R.layout.menu, null);
		pop = getMenu(this, view);
		ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);

		ll_refresh.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pop is always created in onCreate, so it is non-null here; a popup still showing when
		// the activity is destroyed would leak its window.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	ImageView igv1, igv2;
	ListView lv_list1;
	public ArrayList<Ace> acelist;
	public ArrayList<News> newslist;
	MyChangeStockListView lv_gaoshou;
	LinearLayout ll_gaoshou_20, ll_tab_gaoshou;
	ArrayList<Strategy> sListstrategy;
	public AceController ac;
	public AceShowAdapter aceshowAdapte;
	public Ace ace;

	private void findView() {
		inflater = LayoutInflater.from(this);
		main_view = inflater.inflate(R.layout.gallery_view, null);
		igv1 = (ImageView) main_view.findViewById(R.id.gallery_iv1);
		igv2 = (ImageView) main_view.findViewById(R.id.gallery_iv2);
		community_line = main_view.findViewById(R.id.vv_community_line);
		gallery = (MYGallery) main_view.findViewById(R.id.iv_c_gallery);
		rl1 = (Button) main_view.findViewById(R.id.rl1main);
		rl2 = (Button) main_view.findViewById(R.id.rl2main);
		rl6 = (Button) main_view.findViewById(R.id.rl6main);
		pro_menu = (LinearLayout) findViewById(R.id.progress_shequ_menu);
		acelist = null;
		newslist = null;
		lv_gaoshou = null;
		aceshowAdapte = null;
		acelist = new ArrayList<Ace>();
		newslist = new ArrayList<News>();
		// 高手20
		pro_gaoshou = (RelativeLayout) main_view
				.findViewById(R.id.layout_progress_gaoshou);
		ll_tab_gaoshou = (LinearLayout) main_view
				.findViewById(R.id.ll_tab_gaoshou);
		TextView tv_shequ = (TextView) main_view
				.findViewById(R.id.tv_click_getushequ);
		ll_gaoshou_20 = (LinearLayout) main_view
				.findViewById(R.id.ll_index_gaoshou);
		lv_gaoshou = (MyChangeStockListView) main_view
				.findViewById(R.id.lv_c_main);
		tv_shequ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loads the next page of 20 after those already shown, e.g. with 20 aces loaded it
				// asks from offset 20. ac is assigned just below, before any click can arrive.
				ac.append(acelist.size(), 20);
			}
		});

		ac = new AceController();
		lv_gaoshou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				i.putExtra("news", newslist.get(position));
				i.setClass(CommunityActivity.this, ArticleActivity.class);
				startActivity(i);

			}

		});
		ac.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			ArrayList<Ace> aa;
			ArrayList<News> nn;

			@Override
			public void onStart() {
				// The menu progress bar appears only for popup-triggered loads; the list section
				// is hidden and any error view added by an earlier failure is removed.
				if (ismenu) {
					pro_menu.setVisibility(View.VISIBLE);
				}

				pro_gaoshou.setVisibility(View.VISIBLE);
				ll_gaoshou_20.setVisibility(View.GONE);
				ll_tab_gaoshou.removeAllViews();
			}

			@Override
			public void onCompleted(int tag, Object obj) {
				// A non-null result is a map holding "acelist" and "newslist"; both are appended,
				// so repeated load-more calls accumulate, and item clicks read newslist at the
				// clicked list position.
				if (obj != null) {
					community_line.setVisibility(View.VISIBLE);
					ll_gaoshou_20.setVisibility(View.VISIBLE);
					pro_gaoshou.setVisibility(View.GONE);
					gaoshou_map = (HashMap) obj;
					aa = (ArrayList) gaoshou_map.get("acelist");
					nn = (ArrayList) gaoshou_map.get("newslist");
					newslist.addAll(nn);
					// The adapter is null on the first load and after refresh, so a new one is
					// built; later pages only pass the grown list to the existing adapter.
					if (aceshowAdapte == null) {
						lv_gaoshou = (MyChangeStockListView) main_view
								.findViewById(R.id.lv_c_main);
						lv_gaoshou.setVisibility(View.VISIBLE);
						acelist.addAll(aa);
						aceshowAdapte = new AceShowAdapter(
								CommunityActivity.this, acelist, lv_gaoshou);
						lv_gaoshou.setAdapter(aceshowAdapte);
						
					} else {
						acelist.addAll(aa);
						aceshowAdapte.setData(acelist);
					}
					if (ismenu) {
						Tools.showToast(CommunityActivity.this, "菜单刷新成功");
						sview_scrollview.smoothScrollTo(0, 0);
						pro_menu.setVisibility(View.GONE);
						ismenu = false;
					}
					aceshowAdapte.notifyDataSetChanged();
				} else {
					pro_gaoshou.setVisibility(View.GONE);
					community_line.setVisibility(View.GONE);
					if (aceshowAdapte == null) {
						ll_gaoshou_20.setVisibility(View.GONE);
						lv_gaoshou = (MyChangeStockListView) main_view
								.findViewById(R.id.lv_c_main);
						lv_gaoshou.setVisibility(View.GONE);
						View view1 = inflater.inflate(
								R.layout.changestock_load_error4, null);
						ll_tab_gaoshou.setVisibility(View.VISIBLE);
						ll_tab_gaoshou.addView(view1);
					} else {
						ll_gaoshou_20.setVisibility(View.VISIBLE);
					}
					if (ismenu) {
						Tools.showToast(getApplicationContext(), "菜单刷新结束");
						pro_menu.setVisibility(View.GONE);
						ismenu = false;
					}
				}
				// gaoshou_first_time starts at 1 and becomes 2 here, so only the first completion
				// scrolls back to the top after content fills in.
				if (gaoshou_first_time == 1) {
					sview_scrollview.smoothScrollTo(0, 0);
					gaoshou_first_time = 2;
				}

			}
		});
		ac.refresh();

	}

	boolean isXiala = false;
	boolean ismenu = false;
	int gaoshou_first_time = 1;
	HashMap gaoshou_map;

	boolean articleloading = false;

	private void setListener() {
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// Positions 0 and 1 each highlight one of the two indicator dots; any other
				// position leaves them unchanged.
				if (position == 0) {
					igv1.setBackgroundResource(R.drawable.gundong_selected);
					igv2.setBackgroundResource(R.drawable.gundong);
				} else if (position == 1) {
					igv1.setBackgroundResource(R.drawable.gundong);
					igv2.setBackgroundResource(R.drawable.gundong_selected);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		rl1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommunityActivity.this,
						CommunityBigGameActivity.class);
				startActivity(intent);
			}
		});

		rl2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommunityActivity.this,
						CommunityBettingActivity.class);
				startActivity(intent);
			}
		});

		rl6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommunityActivity.this,
						PersonalPrimaryPage.class);
				// Opens the personal page with a user_id extra of 0.
				intent.putExtra("user_id", 0L);
				startActivity(intent);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling super, so the default back handling never runs for
		// this screen.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 返回键不做处理
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Nulling the adapter makes the next completion build a fresh one; the lists are cleared first
	 * so the new load does not append to old rows, and the controller is reset to offset 0 with a
	 * page size of 20 before loading.
	 */
	public void refresh() {
		aceshowAdapte = null;
		acelist.clear();
		newslist.clear();
		ll_tab_gaoshou.setVisibility(View.GONE);
		ac.setIndex(0, 20);// 设置数据起始位置
		ac.refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_refresh:
			ismenu = true;
			refresh();
			pop.dismiss();
			break;
		case R.id.ll_search:
			startActivity(new Intent(this, SearchActivity.class));
			pop.dismiss();
			break;
		}
	}
}
