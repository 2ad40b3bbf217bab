/*
 * Shows a user's profile page: a header with grade, nickname, two balances and an avatar, above a
 * paged list of BettingPlanList records. onCreate reads the target user id, binds views, builds
 * the popup menu, then starts the first page load and the header load, each an AsyncTask that
 * updates views in onPostExecute. Paging state lives in count and isloading: a scroll listener
 * asks for the next page only when the last row is visible and no load is running, and an empty
 * page rolls count back. Header values are cached in fields so onConfigurationChanged can rebuild
 * the screen and refresh can reset it.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.bean.BettingPlanList;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.PersonalPrimaryPageFirstAdapter;
import com.talrito.stock.util.CommunityParser;
import com.talrito.stock.util.Tools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人主页界面
 */

public class PersonalPrimaryPage extends MenuActivity {


	ListView lv_list1;
	PersonalPrimaryPageFirstAdapter adapter;
	RelativeLayout mRelativeLoading;
	/**
	 * Holds the adapter's item count from the last idle-scroll check; setListener2 compares it
	 * with max.
	 */
	int cc;
	/**
	 * Last downloaded avatar, kept so a configuration change can show it again without another
	 * download; refresh clears it.
	 */
	Bitmap headt;
	private PopupWindow pop;
	/**
	 * Raw balance strings as read from the JSON; they may hold the text "null", which the display
	 * code treats like an empty value.
	 */
	String red;
	String blue;
	String nick_name;
	String user_grade;
	boolean isloading=false;//是否正在加载数据
	TextView tv_name,tv_user_grade,tv_blue_gold,tv_red_gold,title_page;
	private LinearLayout ll_refresh,ll_home,ll_search;
	LinearLayout ll_include_listView;
	ImageView iv_title_person;
	/**
	 * 0 when the intent has no "user_id" extra; onCreate maps 0 to a null user_id.
	 */
	Long num;//查看用户的id
	/**
	 * Starts at 1, is raised before each next-page request and lowered again when that page comes
	 * back empty.
	 */
	int count;//请求成功且有数据的页数
	int max;//服务器返回数据的最大数
	String user_id;//请求查询的user_id，传入就是查别人，不传就是自己
	LayoutInflater  inflater;
	Button back;
	/**
	 * The adapter's own list, reread after every page load; item clicks index into it by position,
	 * so it must stay in step with the adapter.
	 */
	ArrayList<BettingPlanList> mBettingPlanLists;
	
	Button myWeijihua;//我的未结的游戏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_primary_page);
        
        max=100;//默认最大条数是100
        count=1;
        // A missing extra gives 0, which means the own page and leaves user_id null; any other id
        // is sent as its decimal string, e.g. 42 becomes "42".
        num = this.getIntent().getLongExtra("user_id", (long) 0);
        if(num==0){
        	user_id=null;
        }else{
        	user_id=String.valueOf(num);
        }
        // findView must run first: fillData's onPreExecute shows mRelativeLoading and setListener
        // attaches to lv_list1 and back, which would otherwise be null.
        findView();//查找控件
        processLogic();
        fillData();//填充数据
        setListener();//设置监听
        
        // The header load is independent of the list load and updates different views.
        fillAccount();
    }

    
    @Override
    protected void onResume() {
    	// Only the own page (user_id null) gets this title; when viewing another user the title
    	// keeps what the layout supplies.
    	if(user_id==null){
      		title_page.setText("个人主页");        		
    		}
    	super.onResume();
    }
    
    /**
     * 填充一些个人信息
     */
    private void fillAccount() {
    	// Two-stage load: the background step fetches the user info text, onPostExecute fills the
    	// header on the main thread and then starts a second task that downloads the avatar from
    	// the "pic" URL it just read.
    	new AsyncTask<Void, Void, String>() {
    	
    		
    		protected void onPreExecute() {
    			super.onPreExecute();
    		};
    		
    		protected void onPostExecute(String result) {
    			try {
    				// Any parse failure, such as a null result or no UserFetchInfo object, goes to
    				// the catch below and shows the no-record toast; the avatar task is then never
    				// started.
    				JSONObject object=new JSONObject(result);
    				
    				JSONObject obj=object.getJSONObject("UserFetchInfo");
    				
    				final String userurl =obj.getString("pic");
    				
    					// A missing, JSON-null or empty payment falls back to the ordinary-user
    					// label; any other value is shown after the prefix.
    					String grade = obj.isNull("payment")?null:obj.getString("payment");
    					if("".equals(grade)||grade==null){
    						user_grade="用户等级:普通用户";
    						tv_user_grade.setText(user_grade);
    					}else{
    						user_grade="用户等级:"+grade;
    						tv_user_grade.setText(user_grade);
    					}
    					
    					
    					nick_name=obj.isNull("nickname")?null:obj.getString("nickname");
    					tv_name.setText(nick_name!=null?nick_name:"--");
    					// getString turns a JSON null into the text "null", which is why the check
    					// also rejects "null"; a missing key or a non-numeric value throws and
    					// ends in the outer catch.
    					blue=obj.getString("bluePrincipalVolume");
    					if(!"".equals(blue)&&blue!=null&&!"null".equals(blue)){
    						double aa=Double.parseDouble(blue);
    						tv_blue_gold.setText(Tools.formatDouble(aa) +"元");
    					}else{
    						tv_blue_gold.setText("--");
    					}
    					red=obj.getString("redPrincipalVolume");
    					if(!"".equals(red)&&red!=null&&!"null".equals(red)){
    						double bb=Double.parseDouble(red);
    						tv_red_gold.setText(Tools.formatDouble(bb) +"元");
    					}else{
    						tv_red_gold.setText("--");
    					}
    					
    					
    					
    					// Started only after the header parsed, because it needs userurl from the
    					// same JSON.
    					new AsyncTask<Void, Void, Bitmap>() {
    						protected void onPreExecute() {
    							super.onPreExecute();
    						};
    						
    						protected void onPostExecute(Bitmap result) {
    							try {						
    								if(result!=null){
    									iv_title_person.setImageBitmap(result);
    									// Cached for onConfigurationChanged.
    									headt=result;
    								}else{
    									// A null bitmap, from a failed connection or undecodable
    									// data, shows the default icon.
    									iv_title_person.setImageResource(R.drawable.user_icons);
    								}
    							} catch (Exception e) {
    								e.printStackTrace();
    							} 
    						};
    				
    						protected Bitmap doInBackground(Void... params) {
    							Bitmap bit = null;
    							HttpURLConnection conn=null;
    							InputStream is=null;
    							// Any failure, including a malformed URL, is printed and leaves
    							// bit null.
    							try {
    								URL url= new URL(userurl);
    								conn= (HttpURLConnection) url.openConnection();
    								is=conn.getInputStream();
    								bit=BitmapFactory.decodeStream(is);
    							} catch (Exception e) {
    								e.printStackTrace();
    							} finally {
    								if(is!=null){
    									try {
    										is.close();
    									} catch (Exception ignored) {
    									}
    								}
    								if(conn!=null){
    									conn.disconnect();
    								}
    							}
    							return bit;
    						}
    					}.execute();
    				
    				
    				
    				
    			} 	catch (Exception e) {
    				showToast("无记录数据");
    				e.printStackTrace();
    			} 
    		};
    		
    		protected String doInBackground(Void... params) {
    			String content = CommunityServiceImpl.getInstance().getUserFetchInfo(user_id);
    			// Empty text becomes null so onPostExecute sees a single "no data" value.
    			if (content==null || "".equals(content)) {
    				content=null;
    			}
    			return content;
    		}
    	}.execute();
    }
    
    
    /**
     * Binds the view fields from the current content view; it has to run again after every
     * setContentView, as onConfigurationChanged does.
     */
    private void findView() {
    	back=(Button) findViewById(R.id.bt_back);
    	
    	ll_include_listView=(LinearLayout) findViewById(R.id.ll_pspid);
    	
    	iv_title_person = (ImageView) findViewById(R.id.iv_person_title);
    	title_page=(TextView) findViewById(R.id.tv_title_detail);
    	tv_name = (TextView) findViewById(R.id.tv_personal_primary1_username);
   
    	tv_user_grade = (TextView) findViewById(R.id.tv_personal_primary_user_grade);
    	tv_blue_gold =(TextView) findViewById(R.id.tv_personal_primary_user_blue_yuan);
    	tv_red_gold=(TextView) findViewById(R.id.tv_personal_primary_user_red_yuan);
    	mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);
    	lv_list1 = (ListView)findViewById(R.id.lv_personal_primary_pagelv);
    
	}
    
    /**
     * Builds the popup menu from menu_other through getMenu and routes its three entries to this
     * activity's onClick; it runs once in onCreate, so the same popup survives layout changes.
     */
    private void processLogic() {
		View view = getLayoutInflater().inflate(R.layout.menu_other, null);
		pop = getMenu(this, view);
		ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		ll_refresh.setOnClickListener(PersonalPrimaryPage.this);
		ll_home.setOnClickListener(PersonalPrimaryPage.this);
		ll_search.setOnClickListener(PersonalPrimaryPage.this);
	}
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup is dismissed on destroy so it is not left showing for a finished activity.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}
    
    
    
   
    private void setListener() {
    	
    	lv_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				BettingPlanList bpl = mBettingPlanLists.get(position);
				
				// game_id picks the detail screen: 0 opens the betting detail, -1 the strategy
				// detail, anything else the big-game detail; all three get the same two extras.
				int ccid = bpl.game_id;
				if (ccid==0) {
					Intent intent=new Intent(PersonalPrimaryPage.this,CommunityBettingDetailActivity.class);
					// substring(4) drops the first four characters, e.g. "ABCD1234" becomes
					// "1234"; vplan_no must be at least four characters long or this throws.
					String  number=bpl.vplan_no.substring(4);
					intent.putExtra("number", number);
					intent.putExtra("time", bpl.start_time);
					
					startActivity(intent);
				} else if (ccid==-1) {
					//操盘手
					Intent intent=new Intent(PersonalPrimaryPage.this,CommunityStrategyDetailActivity.class);
					
					String  number=bpl.vplan_no.substring(4);
					
					intent.putExtra("number", number);
					intent.putExtra("time", bpl.start_time);
					
					startActivity(intent);
				} else {
					//跟单
					Intent intent=new Intent(PersonalPrimaryPage.this, CommunityBigGameDetailActivity.class);
					
					String  number=bpl.vplan_no.substring(4);
					
					intent.putExtra("number", number);
					intent.putExtra("time", bpl.start_time);
					startActivity(intent);
				}
				
			}
		});
    	
    	back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    	 
    	// Paging trigger: when scrolling stops with the last row visible, e.g. 10 rows and last
    	// visible position 9, count goes from 1 to 2 and the next page is requested; isloading
    	// blocks a second request while one is pending. This listener sets no upper bound on the
    	// row count.
    	lv_list1.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				switch (scrollState) {

				case SCROLL_STATE_IDLE:
					int positon = view.getLastVisiblePosition();
					
					// adapter stays null until the first non-empty page arrives, so no paging
					// happens before then.
					if (adapter != null) {
						int totalcount = adapter.getCount();
						cc=0;
						cc=totalcount;
						if (positon == totalcount-1) {
							if(!isloading){
								count=count+1;
								fillData();
							}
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
    }
    
    /**
     * Same trigger as setListener but capped at max rows: with max 100, a list of 100 rows still
     * loads more, while 101 or more only shows the limit toast.
     */
    private void setListener2() {
	 
	lv_list1.setOnScrollListener(new AbsListView.OnScrollListener() {

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		switch (scrollState) {
		
		case SCROLL_STATE_IDLE:
			int positon = view.getLastVisiblePosition();
			
			if (adapter != null) {
				
				int totalcount = adapter.getCount();
				cc=0;
				cc=totalcount;
				if (positon == totalcount-1) {
					// 条目数超过max时不再加载
					if(cc>max){
						showToast("数据已经加载到最大条目");
					}else{//否则是有没有加载过的数据,
						if(!isloading){
							count=count+1;
							fillData();
						}
						
					}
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
    }
    
    
    /**
     * setContentView discards the old views, so both branches rebind them with findView, restore
     * the header from the cached fields and put the existing adapter on the new list, or start a
     * load if no page has arrived yet. Missing balances show "**元" here rather than the "--" that
     * fillAccount uses.
     */
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.personal_primary_page);
		// Portrait and landscape restore the same state; landscape only attaches the listeners
		// before filling the views instead of after.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {	
			findView();//查找控件
			
			if(headt!=null){
				iv_title_person.setImageBitmap(headt);
			}else{
				iv_title_person.setImageResource(R.drawable.user_icons);
			}
			
			if(!"".equals(user_grade)&&user_grade!=null){
				tv_user_grade.setText(user_grade);
			}else{
				tv_user_grade.setText("用户等级:"+"--");
			}
			
			if(!"".equals(nick_name)&&nick_name!=null){
				tv_name.setText(nick_name);
			}else{
				tv_name.setText("--");
			}
			
			if(!"".equals(blue)&&blue!=null&&!"null".equals(blue)){
				tv_blue_gold.setText(Tools.formatDouble(Double.parseDouble(blue)) +"元");
			}else{
				tv_blue_gold.setText("**元");
			}
			
			if(!"".equals(red)&&red!=null&&!"null".equals(red)){
				tv_red_gold.setText(Tools.formatDouble(Double.parseDouble(red)) +"元");
			}else{
				tv_red_gold.setText("**元");
			}	
			
			// Reusing the adapter keeps the loaded rows and count unchanged, so no page is fetched
			// again.
			if(adapter==null){
				fillData();
			}else{
				lv_list1.setAdapter(adapter);
			}
			
			setListener();//设置监听
			
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			findView();//查找控件
			setListener();//设置监听
			
			if(headt!=null){
				iv_title_person.setImageBitmap(headt);
			}else{
				iv_title_person.setImageResource(R.drawable.user_icons);
			}
			
			if(!"".equals(user_grade)&&user_grade!=null){
				tv_user_grade.setText(user_grade);
			}else{
				tv_user_grade.setText("用户等级:"+"--");
			}
			
			if(!"".equals(nick_name)&&nick_name!=null){
				tv_name.setText(nick_name);
			}else{
				tv_name.setText("--");
			}
			
			if(!"".equals(blue)&&blue!=null&&!"null".equals(blue)){
				tv_blue_gold.setText(Tools.formatDouble(Double.parseDouble(blue)) +"元");
			}else{
				tv_blue_gold.setText("**元");
			}
			
			if(!"".equals(red)&&red!=null&&!"null".equals(red)){
				tv_red_gold.setText(Tools.formatDouble(Double.parseDouble(red)) +"元");
			}else{
				tv_red_gold.setText("**元");
			}	
			
			if(adapter==null){
				fillData();
			}else{
				lv_list1.setAdapter(adapter);
			}
			
			
		}
	}
    
    public void fillData() {
    	
 
    	// Loads page count for user_id. onPreExecute sets isloading before the background work
    	// starts and onPostExecute clears it on every outcome, which lets the scroll listeners and
    	// the menu refresh skip overlapping loads.
    	new AsyncTask<Void, Void, List<BettingPlanList>>() {
    		
    		protected void onPreExecute() {
    			
    			showLoading();
    			isloading=true;
    			super.onPreExecute();
    		};

    		protected void onPostExecute(List<BettingPlanList> result) {
    		
    			hideLoading();  			
    			super.onPostExecute(result);
    			if (result == null || result.size()<=0) {
    				showToast("无记录数据");
    				// An empty page undoes the scroll listener's increment, so the next scroll to
    				// the bottom asks for the same page again; on the first load count drops from
    				// 1 to 0.
    				count=count-1;
    				
    			}else{
    				
    				ll_include_listView.setVisibility(View.VISIBLE);
    				
    				// The first non-empty page creates the adapter and sets it on the list; later
    				// pages are appended and the list notified. mBettingPlanLists is reread either
    				// way so clicks reach the appended rows.
    				if(adapter==null){
    					adapter = new PersonalPrimaryPageFirstAdapter(PersonalPrimaryPage.this,result);
    					lv_list1.setAdapter(adapter);
    					mBettingPlanLists=(ArrayList<BettingPlanList>) adapter.getList();
    				}else{
    					adapter.addMoreBettingPlanList(result);
    					adapter.notifyDataSetChanged();
    					mBettingPlanLists=(ArrayList<BettingPlanList>) adapter.getList();
    				}
    				
    				
    			}
    			isloading=false;
    		};

    		protected List<BettingPlanList> doInBackground(Void... params) {
    				List<BettingPlanList> result=null;
    				String content = CommunityServiceImpl.getInstance().getHistoricalRecordList(user_id,count);
    				if (content==null || "".equals(content)) {
    					return result;
    				}
    				
    				// Turns the BettingPlanList entries of the response into objects; a null or
    				// empty result is handled in onPostExecute.
    				result = CommunityParser.parserJSON(content, "BettingPlanList",BettingPlanList.class);
    				
    				return result;
    		}

		}.execute();

	}
    
    
   
    /**
     * Makes the loading overlay visible, scaling it up from 0 and fading it in together over one
     * second; AnimationSet(false) lets each animation keep its own interpolator.
     */
    public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
	}
    
    public void hideLoading() { 
		// The null check lets this run even if the views were never bound.
		if (mRelativeLoading!=null) {
			mRelativeLoading.setVisibility(View.GONE);
		}
	}
    
    public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
    
    /**
     * Clears the cached header values and reloads them, then resets paging to page 1 and drops the
     * adapter so the next fillData builds a new adapter and sets it on the list instead of
     * appending to the old rows.
     */
    public void refresh(){
    	user_grade=null;
    	nick_name=null;
    	blue=null;
    	red=null;
    	headt=null;    	
    	fillAccount();//填充顶部数据
    	
    	count=1;
		adapter = null;
		mBettingPlanLists=null;
		
    	fillData();
	}


	@Override
	public void onClick(View v) {
	switch (v.getId()) {
	case R.id.ll_refresh:
		// The menu refresh calls refresh(), which reloads the header and the list from page 1. It
		// does nothing while a page load is still in flight.
		if(!isloading){
			refresh();
		}
		pop.dismiss();
		break;
	case R.id.ll_search:
		startActivity(new Intent(getApplicationContext(),SearchActivity.class));
		pop.dismiss();
		break;
	case R.id.ll_home:
		startActivity(new Intent(getApplicationContext(),MainActivityGroup.class));
		// The static MainActivityGroup.instence is used directly to switch to the home view right
		// after that activity is started.
		MainActivityGroup.instence.gotoHomeView();
		pop.dismiss();
		break;
	}
	}


	
}
