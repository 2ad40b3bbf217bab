/*
 * Shows a three-tab community screen of betting plans: tab 1 lists the latest plans under an
 * article gallery, tab 2 an expert leaderboard and tab 3 a popular leaderboard, while the fourth
 * button opens a personal page. Each tab click, and refresh() for the current tab, empties lmain,
 * inflates that tab's layout, repoints the view fields at it, clears the adapters and starts a
 * fetch. Every fetch is an AsyncTask that calls CommunityServiceImpl off the UI thread, parses the
 * JSON with CommunityParser and then creates or appends to the tab's adapter. When a list comes to
 * rest on its last row, that tab's page number rises and the next page is fetched; a per-tab
 * loading flag blocks further scroll fetches until the reply, and an empty page rolls the number
 * back.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.bean.BettingDaRen;
import com.talrito.stock.bean.BettingHongRen;
import com.talrito.stock.bean.BettingPlan;
import com.talrito.stock.bean.CommunityNews;
import com.talrito.stock.bean.News;
import com.talrito.stock.framwork.NBaseCommunityActivity;
import com.talrito.stock.ui.widget.CommunityBettingDarenAdapter;
import com.talrito.stock.ui.widget.CommunityBettingHongRenAdapter;
import com.talrito.stock.ui.widget.CommunityFirstGalleryAdapter;
import com.talrito.stock.ui.widget.CommunityNewDirectionAdapter;
import com.talrito.stock.ui.widget.MYGallery;
import com.talrito.stock.ui.widget.MyGalleryAdapter;
import com.talrito.stock.util.CommunityParser;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity whose view, adapter and paging fields are shared by the tab builders, the fetch tasks
 * and the scroll listeners; all of them run on the UI thread except doInBackground, which reads
 * the page and filter fields when it runs.
 */
public class CommunityBettingActivity extends NBaseCommunityActivity {
	private PopupWindow pop;
	private LinearLayout ll_home;
	private LinearLayout ll_refresh;
	private LinearLayout ll_search;
	/**
	 * head and darenHead are the header rows of tabs 1 and 2; fetch tasks compare them with the
	 * value captured at start to spot a rebuilt tab, and switching tabs sets the other tab's
	 * header to null.
	 */
	LinearLayout head, lmain ;
	LinearLayout darenHead;
	/**
	 * rl1 to rl3 select the three tabs; the button of the selected tab gets the pressed background
	 * and is disabled, so it cannot be clicked again, while rl4 only opens a page.
	 */
	Button rl1,rl2,rl3,rl4;
	Button tv_manage_myweijihua, tv_create_tz;
	/**
	 * count is the page of the tab-1 plan list sent to getVBettingPlan; it starts at 1, rises
	 * before each scroll-triggered fetch and drops back by one when that page comes back empty.
	 */
	int cc , count, max,nPersonStartIndex ;
	int startindex ;
	/**
	 * Each flag is set in its fetch's onPreExecute and cleared in its onPostExecute; the scroll
	 * listener of that tab starts a fetch only while the flag is false.
	 */
	boolean isloading = false ;
	boolean nPersonLoading = false ;
	boolean nDarenLoading = false;
	boolean nHongrenLoading = false;
	int ccnPersonCount ;
	int  ccnBettingDarenCount,ccnBettingHongrenCount;
	int nPersonCount,nDarenCount,nHongrenCount;
	/**
	 * nDarenCount_count and nHongrenCount_count are the leaderboard page numbers; each tab build
	 * resets its own to 1, and they follow the same rise-then-roll-back rule as count.
	 */
	int nDarenCount_count;
	int nHongrenCount_count;
	/**
	 * Set to 2 and 5 when tabs 2 and 3 are built; each value goes both into the request and into
	 * the tab title as its number of days.
	 */
	int daren_date_type,hongren_date_type ;
	LayoutInflater inflater ;
	TextView tv_bettingDarenTitle,tv_bettingHongrenTitle;
	MYGallery gallery;
	ListView lv_list1,lv_bettingDarenList,lv_bettingHongrenList;   //最新动向listview
	ListView lv_nList ;
	Button back ;  //浏览 返回按钮
	TextView tv_bottom ;
	/**
	 * 最新动向表格adapter
	 */
	CommunityNewDirectionAdapter adapter ;
	
	CommunityBettingDarenAdapter darenAdapter ;
	CommunityBettingHongRenAdapter hongrenAdapter ;
	
	CommunityFirstGalleryAdapter firstGalleryAdapter ;
	
	ArrayList<CommunityNews> galleryList ;
	ArrayList<News> newsList;
	/**
	 * Each list is re-read from its adapter after every create or append, so item-click positions
	 * index the same rows the lists show.
	 */
	ArrayList<BettingPlan> mBettingPlan;
	ArrayList<BettingDaRen> mBettingDaRen;
	ArrayList<BettingHongRen> mBettingHongRen;
	
	/*缓存图片*/
	Map<String, SoftReference<Bitmap>> iconCache ;
	/**
	 * Both caches are created once in onCreate and never replaced, so bitmaps kept by the gallery
	 * adapter (iconCache2) and the popular-list adapter (iconCache) outlive tab rebuilds; the soft
	 * references let the garbage collector reclaim them under memory pressure.
	 */
	Map<String, SoftReference<Bitmap>> iconCache2 ;
	/**
	 * Loading overlay of whichever layout is current; each tab build reassigns it, and showLoading
	 * dereferences it without a null check.
	 */
	RelativeLayout mRelativeLoading;
	
	/**
	 * Records the visible tab (1, 2 or 3) so refresh() can rebuild the same one.
	 */
	int category = 0;
	/**
	 * Builds the initial tab-1 screen. mRelativeLoading must be found before fillData, whose
	 * onPreExecute shows it at once, and findView must run before setListener and fillData, which
	 * use the views it binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_new_direction);
		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);
		max = 150 ;
		count = 1 ;
		nDarenCount_count = 1;
		category = 1 ;
		// The 20 here is sent unchanged as the last argument of every leaderboard request, next to
		// the page number and date type.
		nDarenCount = 20;
		nHongrenCount = 20;
		tv_manage_myweijihua = (Button) findViewById(R.id.tv_bottom_left);
		tv_create_tz = (Button) findViewById(R.id.tv_bottom_right_touzhu);
		iconCache = new HashMap<String, SoftReference<Bitmap>>();
		iconCache2 = new HashMap<String, SoftReference<Bitmap>>();
		findView();
		processLogic();
		setListener();
		fillData();
		// Tab 1 starts selected, so its button is disabled to match the pressed background set in
		// findView.
		rl1.setEnabled(false);
		rl2.setEnabled(true);
		rl3.setEnabled(true);
		
	}

	/**
	 * Inflates the popup menu through the base class's getMenu and routes its refresh, home and
	 * search items to this activity's onClick(View).
	 */
	private void processLogic() {
		View view = getLayoutInflater().inflate(R.layout.menu_other,null);
		pop = getMenu(this, view);
		this.ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		this.ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
		this.ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		ll_refresh.setOnClickListener(this);
		ll_home.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}

	/**
	 * pop is set by processLogic during onCreate; it is dismissed here if it is still showing as
	 * the activity goes away.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pop.isShowing())
			pop.dismiss();
	}

	/**
	 * 绑定控件
	 */
	private void findView(){
		// Binds the tab buttons and the tab-1 views of the activity layout; these are the views
		// the first fillData fills.
		rl1 = (Button) findViewById(R.id.rl1);
		rl2 = (Button) findViewById(R.id.rl2);
		rl3 = (Button) findViewById(R.id.rl3);
		rl4 = (Button) findViewById(R.id.rl4);
		rl1.setBackgroundResource(R.drawable.top_change_buttonpress);
		inflater = LayoutInflater.from(this);
		head = (LinearLayout) findViewById(R.id.ll_newd_head);
		lmain = (LinearLayout) findViewById(R.id.ll_betting1);
		back = (Button) findViewById(R.id.bt_manage);
		lv_list1 = (ListView) findViewById(R.id.lv_c_newdirection);

		gallery = (MYGallery) findViewById(R.id.iv_c_gallery);
	}
	
	/**
	 * 绑定单击事件
	 */
	private void setListener(){
		
		// setListener runs again on every tab-1 rebuild so the newly inflated lv_list1 gets its
		// item-click and scroll listeners; View setters replace the earlier listeners on the other
		// buttons rather than adding to them.
		tv_manage_myweijihua.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CommunityBettingActivity.this, MyWeijihua.class);
				intent.putExtra("category", 2);
				startActivity(intent);
			}
		});
		
		tv_create_tz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CommunityBettingActivity.this, CreateTzwjhActivity.class);
				startActivity(intent);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommunityBettingActivity.this.finish();
			}
		});
		
		lv_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(CommunityBettingActivity.this, CommunityBettingDetailActivity.class);
				// mBettingPlan is the adapter's own list, so position maps straight to the tapped
				// row; the plan number and creation time go to the detail screen.
				BettingPlan bettingPlan = mBettingPlan.get(position);
				intent.putExtra("number", bettingPlan.planno);
				intent.putExtra("time", bettingPlan.createddate);
				startActivity(intent);
				
			}
		});
		
		lv_list1.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					int positon = view.getLastVisiblePosition();
					// Loads more only when the list has come to rest with its last row visible:
					// with 20 rows, getLastVisiblePosition() must return 19. With no adapter the
					// first page has not arrived, so nothing is fetched.
					if (adapter != null) {
						int totalcount = adapter.getCount();
						cc = 0 ;
						cc = totalcount ;
						if (positon == totalcount - 1) {
							if(!isloading) {
								// The page number is raised before fillData so its doInBackground
								// sends the new value; count 1 becomes 2 and page 2 is requested,
								// and the article fetch runs again too.
								count ++ ;
								fillData() ;
							}
						}
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		rl1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				category = 1 ;
				mRelativeLoading = null;
				startindex = 0 ;
				count = 1 ;
				cc = 0 ;
				isloading = false ;
				darenHead = null;
				adapter = null;
				darenAdapter = null ;
				hongrenAdapter = null ;
				// firstGalleryAdapter is cleared as well, so the new gallery gets a fresh adapter
				// instead of the article result being ignored.
				firstGalleryAdapter = null ;
				rl1.setBackgroundResource(R.drawable.top_change_buttonpress);
				rl2.setBackgroundResource(R.drawable.top_change_button);
				rl3.setBackgroundResource(R.drawable.top_change_button);
				rl1.setEnabled(false);
				rl2.setEnabled(true);
				rl3.setEnabled(true);
				lmain.removeAllViews() ;
				View view = inflater.inflate(R.layout.community_new_direction_bbb, null);
				// The overlay must point at the new layout before fillData, because the task's
				// onPreExecute runs inside execute() and calls showLoading straight away.
				mRelativeLoading = (RelativeLayout) view.findViewById(R.id.loading);
				head = (LinearLayout) view.findViewById(R.id.ll_newd_head);
				gallery = (MYGallery) view.findViewById(R.id.iv_c_gallery);   //轮播图
				lv_list1 = (ListView) view.findViewById(R.id.lv_c_newdirection);
				// The view joins lmain after the fetches start; that works because their results
				// are delivered later on the UI thread.
				setListener();
				fillData();
				lmain.addView(view);
			}
		});
		rl2.setOnClickListener(new View.OnClickListener() {
			
			
			
			
			@Override
			public void onClick(View v) {
				// Rebuilds tab 2 from page 1; head is set to null so a tab-1 fetch that finishes
				// later stops at its head == null check instead of filling the old list.
				category = 2 ;
				mRelativeLoading = null;
				daren_date_type = 2;
				nDarenCount_count = 1 ;
				head = null;
				adapter = null;
				hongrenAdapter = null ;
				darenAdapter = null ;
				nDarenLoading = false;
				rl1.setBackgroundResource(R.drawable.top_change_button);
				rl2.setBackgroundResource(R.drawable.top_change_buttonpress);
				rl3.setBackgroundResource(R.drawable.top_change_button);
				rl1.setEnabled(true);
				rl2.setEnabled(false);
				rl3.setEnabled(true);
				lmain.removeAllViews() ;
				View view = inflater.inflate(R.layout.community_betting_daren_bbb, null);
				tv_bettingDarenTitle = (TextView) view.findViewById(R.id.tv_rl_11daren);
				// The title takes daren_date_type, so it names a 2-day ranking.
				tv_bettingDarenTitle.setText("投注微计划近"+daren_date_type+"日达人正收益排行榜");
				
				mRelativeLoading = (RelativeLayout) view.findViewById(R.id.loading);
				darenHead = (LinearLayout) view.findViewById(R.id.ll_betting_daren_head);
				lv_bettingDarenList = (ListView) view.findViewById(R.id.lv_c_betting_daren);
				// The scroll listener is attached after the first fetch starts; it can only
				// trigger once darenAdapter exists, which happens when that fetch returns rows.
				fillBettingDarenData();
				lmain.addView(view);
				lv_bettingDarenList.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {

						switch (scrollState) {
						// 当不滚动时
						case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
							// 判断滚动到底部
							int positon = view.getLastVisiblePosition();
							if (darenAdapter != null) {
								int totalcount = darenAdapter.getCount();
								ccnBettingDarenCount = 0 ;
								ccnBettingDarenCount = totalcount ;
								if (positon == totalcount - 1) {
									if(!nDarenLoading) {
										// Same rule as tab 1: the page number rises first so
										// doInBackground requests the next page, and an empty page
										// undoes the rise.
										nDarenCount_count ++ ;
										fillBettingDarenData() ;
									}
								}
							}
							break;
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}
				});
				
				
			}
		});
		rl3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rebuilds tab 3 from page 1 with a 5-day range; this layout has no header view,
				// so its fetches detect a rebuild by comparing the ListView instead.
				category = 3 ;
				mRelativeLoading = null;
				head = null;
				darenHead = null ;
				adapter = null ;
				darenAdapter = null ;
				hongrenAdapter = null ;
				hongren_date_type = 5;
				nHongrenCount_count = 1 ;
				nHongrenLoading = false;
				rl1.setBackgroundResource(R.drawable.top_change_button);
				rl3.setBackgroundResource(R.drawable.top_change_buttonpress);
				rl2.setBackgroundResource(R.drawable.top_change_button);
				rl1.setEnabled(true);
				rl2.setEnabled(true);
				rl3.setEnabled(false);
				lmain.removeAllViews() ;
				View view = inflater.inflate(R.layout.community_betting_hongren_bbb, null);
				mRelativeLoading = (RelativeLayout) view.findViewById(R.id.loading);
				tv_bettingHongrenTitle = (TextView) view.findViewById(R.id.tv_rl_11hongren);
				tv_bettingHongrenTitle.setText("投注微计划近"+hongren_date_type+"日达人累计赢得红本金排行");
				
				lv_bettingHongrenList = (ListView) view.findViewById(R.id.lv_c_betting_hongren);
				fillBettingHongrenData();
				lmain.addView(view);
				lv_bettingHongrenList.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {

						switch (scrollState) {
						// 当不滚动时
						case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
							// 判断滚动到底部
							int positon = view.getLastVisiblePosition();
							if (hongrenAdapter != null) {
								int totalcount = hongrenAdapter.getCount();
								ccnBettingHongrenCount = 0 ;
								ccnBettingHongrenCount = totalcount ;
								if (positon == totalcount - 1) {
									if(!nHongrenLoading) {
										// Next page of the popular list, started only while
										// nHongrenLoading is false.
										nHongrenCount_count ++ ;
										fillBettingHongrenData() ;
									}
								}
							}
							break;
						}
					}
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}
				});
			}
		});
		
		rl4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommunityBettingActivity.this, PersonalPrimaryPage.class);
				// The cast makes user_id a long extra rather than an int.
				intent.putExtra("user_id", (long)0);
				startActivity(intent);
			}
		});
	}
	
	
	public void fillData() {
		// Starts two fetches for tab 1: the plan page numbered count and the article list for the
		// gallery. Both run each time, so every scroll-triggered page also refetches the articles,
		// which are ignored once firstGalleryAdapter exists.
		new AsyncTask<Void, Void, List<BettingPlan>>(){
			// The plan-tab head that was current when this request started.
			final LinearLayout taskHead = head;

			@Override
			protected void onPreExecute() {
				showLoading();
				isloading = true ;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<BettingPlan> result) {
				// The plan tab was rebuilt after this request started; the newer request owns
				// the list, the page number and isloading.
				if(head != null && head != taskHead)
					return ;
				// A stale request for a rebuilt tab 1 has returned above, so it leaves the newer
				// request's overlay visible.
				hideLoading();
				super.onPostExecute(result);
				if(result != null && result.size() > 0){
					// head is null while tab 2 or 3 is shown; a plan page that arrives then is
					// added to no list.
					if(head == null)
						return ;
					head.setVisibility(View.VISIBLE);
					// The first non-empty page creates the adapter and binds it to lv_list1; later
					// pages are appended and the list is notified.
					if(adapter == null) {
						adapter = new CommunityNewDirectionAdapter(CommunityBettingActivity.this, result);
						lv_list1.setAdapter(adapter);
						mBettingPlan = (ArrayList<BettingPlan>) adapter.getList();
					}
					else {
						adapter.addMoreBettingPlan(result);
						adapter.notifyDataSetChanged();
						mBettingPlan = (ArrayList<BettingPlan>) adapter.getList();
					}
				}else
				{
					// An empty or failed page undoes the scroll listener's increment, so the next
					// bottom scroll retries it: count 3 returns to 2 and page 3 is asked for
					// again. A failed first page drops count to 0, but with no adapter no scroll
					// fetch follows until a rebuild resets it to 1.
					showToast("无记录数据");
					count = count - 1 ;
				}
				isloading = false ;
			}

			@Override
			protected List<BettingPlan> doInBackground(Void... params) {
				// Runs on a worker thread and reads count at that moment; null or empty content
				// yields null, which onPostExecute treats as an empty page.
				String content = CommunityServiceImpl.getInstance().getVBettingPlan( count);
				if(!("".equals(content))&&null!=content) {
					return CommunityParser.parserJSON(content, "VBettingPlan", BettingPlan.class);
				}
				else
					return null;
			}

		}.execute();
		
		// Fetches the gallery articles; this task has no staleness check and binds to whatever
		// gallery field is current when it returns.
		new AsyncTask<Void, Void, List<CommunityNews>>(){

			@Override
			protected void onPreExecute() {
				
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<CommunityNews> result) {
				
				super.onPostExecute(result);
				if(result != null && result.size() > 0){
					// Articles are bound once per gallery; while firstGalleryAdapter is set, later
					// results are dropped.
					if(firstGalleryAdapter == null) {
						firstGalleryAdapter = new CommunityFirstGalleryAdapter(CommunityBettingActivity.this, result, iconCache2);
						gallery.setAdapter(firstGalleryAdapter);
						
						gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								Intent intent = new Intent();
								intent.setClass(CommunityBettingActivity.this,
										ArticleActivity.class);
								// newsList is built in the same order as galleryList, so position
								// selects the News for the tapped image.
								intent.putExtra("news", newsList.get(position));
								startActivity(intent);
								
							}
						});
						galleryList = (ArrayList<CommunityNews>) firstGalleryAdapter.getList();
						//把社区新闻类转换为Newsbean
						newsList = new ArrayList<News>();
						for(CommunityNews communityNews:galleryList ){
							News mnews = new News();
							mnews.setStock(communityNews.stock);
							mnews.setTitle(communityNews.title);
							mnews.setDatetime(communityNews.articleCreateDate);
							mnews.setSource(communityNews.source);
							mnews.setArticleUrl(communityNews.articleUrl);
							mnews.setAbstracts(communityNews.abstracts);
							newsList.add(mnews);
						}
					}
				}else if(firstGalleryAdapter == null)
				{
					// With no articles and no gallery built yet, the gallery shows a single loading placeholder image. No
					// item-click listener is set in this branch, so newsList is never read for it.
					List<Integer> list = new ArrayList<Integer>();
					list.add(R.drawable.pic_loading);
					MyGalleryAdapter adapter = new MyGalleryAdapter(CommunityBettingActivity.this, list);
					gallery.setAdapter(adapter);
				}
				
			}

			@Override
			protected List<CommunityNews> doInBackground(Void... params) {
				// The arguments are fixed, so every call asks for the same articles whatever plan
				// page is loading.
				String content = CommunityServiceImpl.getInstance().getCommunityArticle(0, 1, 9 );
				if(!("".equals(content))&&null!=content) {
					return CommunityParser.parserJSON(content, "ArticlesVo", CommunityNews.class);
				}
				else
					return null;
			}

		}.execute();
	}
	
	public void fillBettingDarenData() {
		// Fetches one expert page for nDarenCount_count, daren_date_type and nDarenCount, then
		// creates or appends to darenAdapter as fillData does for plans.
		new AsyncTask<Void, Void, List<BettingDaRen>>(){
			// The expert-tab head that was current when this request started.
			final LinearLayout taskHead = darenHead;

			@Override
			protected void onPreExecute() {
				showLoading();
				nDarenLoading = true ;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<BettingDaRen> result) {
				// The expert tab was rebuilt after this request started; the newer request owns
				// the list, the page number and nDarenLoading.
				if(darenHead != null && darenHead != taskHead)
					return ;
				hideLoading();
				super.onPostExecute(result);
				if(result != null && result.size() > 0){
					// darenHead is null while tab 1 or 3 is shown; a late expert page is then
					// added to no list.
					if(darenHead == null)
						return ;
					darenHead.setVisibility(View.VISIBLE);
					if(darenAdapter == null) {
						darenAdapter = new CommunityBettingDarenAdapter(CommunityBettingActivity.this, result);
						lv_bettingDarenList.setAdapter(darenAdapter);
						mBettingDaRen = (ArrayList<BettingDaRen>) darenAdapter.getList();
					
					}
					else {
						darenAdapter.addMoreBettingDaren(result);
						darenAdapter.notifyDataSetChanged();
						mBettingDaRen = (ArrayList<BettingDaRen>) darenAdapter.getList();
					}
				}else
				{
					showToast("无记录数据");
					// An empty page rolls the page number back, e.g. 2 to 1, so the next bottom
					// scroll asks for page 2 again.
					nDarenCount_count = nDarenCount_count -1 ;
				}
				nDarenLoading = false ;
			}

			@Override
			protected List<BettingDaRen> doInBackground(Void... params) {
				// Reads the page, date type and count fields when the worker runs, after the
				// scroll listener has already raised the page.
				String content = CommunityServiceImpl.getInstance().getVStrategyList(nDarenCount_count ,daren_date_type, nDarenCount );
				if(!("".equals(content))&&null!=content) {
					
					return CommunityParser.parserJSON(content, "Talent", BettingDaRen.class);
				}
				else
					return null;
			}

		}.execute();
	}
	
	public void fillBettingHongrenData() {
		// Same paging flow for the popular leaderboard; the ListView captured in taskList marks
		// which tab build the request belongs to.
		new AsyncTask<Void, Void, List<BettingHongRen>>(){
			// The list of the popular tab that was current when this request started.
			final ListView taskList = lv_bettingHongrenList;

			@Override
			protected void onPreExecute() {
				showLoading();
				nHongrenLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<BettingHongRen> result) {
				// The popular tab was rebuilt after this request started; the newer request owns
				// the list, the page number and nHongrenLoading.
				if(lv_bettingHongrenList != taskList)
					return ;
				hideLoading();
				super.onPostExecute(result);
				if(result != null && result.size() > 0){
					if(hongrenAdapter == null) {
						hongrenAdapter = new CommunityBettingHongRenAdapter(CommunityBettingActivity.this, result, iconCache);
						lv_bettingHongrenList.setAdapter(hongrenAdapter);
						mBettingHongRen = (ArrayList<BettingHongRen>) hongrenAdapter.getList();
						// The item-click listener is set once, with the adapter; it reads
						// mBettingHongRen at click time, so appended rows open the right user too.
						lv_bettingHongrenList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent(CommunityBettingActivity.this,PersonalPrimaryPage.class);
								intent.putExtra("user_id", mBettingHongRen.get(position).userid);
								startActivity(intent);
							}});
					}
					else {
						hongrenAdapter.addMoreBettingHongRen(result);
						hongrenAdapter.notifyDataSetChanged();
						mBettingHongRen = (ArrayList<BettingHongRen>) hongrenAdapter.getList();
					}
				}else
				{
					showToast("无记录数据");
					// An empty page undoes the increment so the same page is retried on the next
					// bottom scroll.
					nHongrenCount_count = nHongrenCount_count -1 ;
				}
				nHongrenLoading = false;
			}

			@Override
			protected List<BettingHongRen> doInBackground(Void... params) {
				String content = CommunityServiceImpl.getInstance().getVBettingPlanList(nHongrenCount_count ,hongren_date_type, nHongrenCount  );
				if(!("".equals(content))&&null!=content) {
					return CommunityParser.parserJSON(content, "VBettingPlanList", BettingHongRen.class);
				}
				else
					return null;
			}

		}.execute();
	}
	
	/**
	 * Shows the current overlay and grows it from zero size while fading it in over one second;
	 * AnimationSet(false) lets each animation keep its own interpolator.
	 */
	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
        scaleAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        mRelativeLoading.setAnimation(animationSet);
        mRelativeLoading.startAnimation(animationSet);
	}
	/**
	 * Unlike showLoading, this tolerates a null overlay.
	 */
	public void hideLoading() {
		if(mRelativeLoading!=null)
		mRelativeLoading.setVisibility(View.GONE);
	}
	
	public void showToast(String text) {
		Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
	}

	/**
	 * Handles the popup menu items registered in processLogic; each one dismisses the popup after
	 * acting.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_refresh:
			refresh();
			pop.dismiss();
			break;
		case R.id.ll_search:
			startActivity(new Intent(getApplicationContext(), SearchActivity.class));
			pop.dismiss();
			break;
		case R.id.ll_home:
			// 主页按钮点击事件
			startActivity(new Intent(getApplicationContext(), MainActivityGroup.class));
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		}
	}

	/**
	 * Rebuilds the tab named by category as its button does, restarting at page 1; it also resets
	 * rl4's background and leaves the buttons' enabled states unchanged.
	 */
	@Override
	public void refresh() {
		if (category == 1){
			category = 1 ;
			mRelativeLoading = null;
			startindex = 0 ;
			count = 1 ;
			cc = 0 ;
			isloading = false ;
			darenHead = null;
			adapter = null;
			darenAdapter = null ;
			hongrenAdapter = null ;
			firstGalleryAdapter = null ;
			rl1.setBackgroundResource(R.drawable.top_change_buttonpress);
			rl2.setBackgroundResource(R.drawable.top_change_button);
			rl3.setBackgroundResource(R.drawable.top_change_button);
			rl4.setBackgroundResource(R.drawable.top_change_button);
			lmain.removeAllViews() ;
			View view = inflater.inflate(R.layout.community_new_direction_bbb, null);
			mRelativeLoading = (RelativeLayout) view.findViewById(R.id.loading);
			head = (LinearLayout) view.findViewById(R.id.ll_newd_head);
			gallery = (MYGallery) view.findViewById(R.id.iv_c_gallery);   //轮播图
			lv_list1 = (ListView) view.findViewById(R.id.lv_c_newdirection);
			// As with the tab-1 button, setListener attaches listeners to the new lv_list1 before
			// the view is added.
			setListener();
			fillData();
			lmain.addView(view);
		}
		else if (category == 2) {
			category = 2 ;
			mRelativeLoading = null;
			daren_date_type = 2;
			nDarenCount_count = 1 ;
			head = null;
			adapter = null;
			hongrenAdapter = null ;
			darenAdapter = null ;
			nDarenLoading = false;
			rl1.setBackgroundResource(R.drawable.top_change_button);
			rl2.setBackgroundResource(R.drawable.top_change_buttonpress);
			rl3.setBackgroundResource(R.drawable.top_change_button);
			rl4.setBackgroundResource(R.drawable.top_change_button);
			lmain.removeAllViews() ;
			View view = inflater.inflate(R.layout.community_betting_daren_bbb, null);
			tv_bettingDarenTitle = (TextView) view.findViewById(R.id.tv_rl_11daren);
			tv_bettingDarenTitle.setText("投注微计划近"+daren_date_type+"日达人正收益排行榜");
			
			mRelativeLoading = (RelativeLayout) view.findViewById(R.id.loading);
			darenHead = (LinearLayout) view.findViewById(R.id.ll_betting_daren_head);
			lv_bettingDarenList = (ListView) view.findViewById(R.id.lv_c_betting_daren);
			
			fillBettingDarenData();
			lmain.addView(view);
			// The expert list is a new ListView instance, so it needs a fresh scroll listener.
			lv_bettingDarenList.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

					switch (scrollState) {
					// 当不滚动时
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						// 判断滚动到底部
						int positon = view.getLastVisiblePosition();
						if (darenAdapter != null) {
							int totalcount = darenAdapter.getCount();
							ccnBettingDarenCount = 0 ;
							ccnBettingDarenCount = totalcount ;
							if (positon == totalcount - 1) {
								if(!nDarenLoading) {
									nDarenCount_count ++ ;
									fillBettingDarenData() ;
								}
							}
						}
						break;
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
			});
			
		}
		else if (category == 3) {
			category = 3 ;
			mRelativeLoading = null;
			head = null;
			darenHead = null ;
			adapter = null ;
			darenAdapter = null ;
			hongrenAdapter = null ;
			hongren_date_type = 5;
			nHongrenCount_count = 1 ;
			nHongrenLoading = false;
			rl1.setBackgroundResource(R.drawable.top_change_button);
			rl2.setBackgroundResource(R.drawable.top_change_button);
			rl3.setBackgroundResource(R.drawable.top_change_buttonpress);
			rl4.setBackgroundResource(R.drawable.top_change_button);
			lmain.removeAllViews() ;
			View view = inflater.inflate(R.layout.community_betting_hongren_bbb, null);
			mRelativeLoading = (RelativeLayout) view.findViewById(R.id.loading);
			tv_bettingHongrenTitle = (TextView) view.findViewById(R.id.tv_rl_11hongren);
			tv_bettingHongrenTitle.setText("投注微计划近"+hongren_date_type+"日达人累计赢得红本金排行");
			lv_bettingHongrenList = (ListView) view.findViewById(R.id.lv_c_betting_hongren);
			fillBettingHongrenData();
			lmain.addView(view);
			// The popular list is likewise new and gets its own scroll listener after the first
			// fetch starts.
			lv_bettingHongrenList.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

					switch (scrollState) {
					// 当不滚动时
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						// 判断滚动到底部
						int positon = view.getLastVisiblePosition();
						if (hongrenAdapter != null) {
							int totalcount = hongrenAdapter.getCount();
							ccnBettingHongrenCount = 0 ;
							ccnBettingHongrenCount = totalcount ;
							if (positon == totalcount - 1) {
								if(!nHongrenLoading) {
									nHongrenCount_count ++ ;
									fillBettingHongrenData() ;
								}
							}
						}
						break;
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
			});
		}
	}
	
}
