/*
 * Shows Community entries in a ListView and reuses recycled row views. Each row gets the user, a
 * detail line chosen by gameid, a formatted time followed by the stock name given to the adapter,
 * and an avatar from the async image loader. Because rows are recycled, getView resets visibility,
 * tag and drawable before binding. The image callback scans every visible child of the ListView
 * for the view tagged with the URL.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Community;
import com.talrito.stock.util.ManagerAsyncImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommunityAdapter extends BaseAdapter{
    private LayoutInflater inflater; //得到一个LayoutInfalter对象用来导入布局 	
	 private TextView name;
	 private TextView date;
	 private TextView reason;
	 private ManagerAsyncImageLoader mAsyncImageLoader;
	private ArrayList<Community> community;
	private String stockname;
	private ListView lv;
	public CommunityAdapter(Context c,ArrayList<Community> community,String stockname,ListView lv) {
		inflater=LayoutInflater.from(c);
		mAsyncImageLoader = new ManagerAsyncImageLoader();
		this.community=community;
		this.stockname=stockname;
		this.lv=lv;
	}
	
	/**
	 * Replaces both the list and the stock name shown in every date line; the caller still has to
	 * call notifyDataSetChanged.
	 */
	public void setData(ArrayList<Community> community,String stockname){
        this.community=community;
        this.stockname=stockname;
	}
	
	public ArrayList<Community> getData(){
		return community;
	}
	
	/**
	 * Appends into the same list object held by the adapter, so the caller's list grows too, and a
	 * null held list throws here.
	 */
	public void addMoreCommunity(ArrayList<Community> community){
		for(Community cc:community){
			this.community.add(cc);
		}
	}

	@Override
	public int getCount() {
		return community==null?0:community.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
	if(convertView==null){
		convertView=inflater.inflate(R.layout.sqcommunity_item, null);
		
	}
		
	 name=((TextView) convertView.findViewById(R.id.name));
	 date=((TextView) convertView.findViewById(R.id.date));
	 reason=((TextView) convertView.findViewById(R.id.reason));
	 // a recycled row may have been hidden for an earlier item
	 reason.setVisibility(View.VISIBLE);
	
	 
	 name.setText(community.get(position).user);
	 int num=community.get(position).gameid;
		
	 // gameid picks the detail line: 0 shows the currency amount, -1 shows the strategy reason,
	 // and any other value shows the season. A missing, empty or "null" value hides the line but
	 // keeps its space (INVISIBLE, not GONE).
	 if(num==0){
		 String currency=community.get(position).currency;
		 if(!"".equals(currency)&&currency!=null && !"null".equals(currency)){
			 reason.setText("投注微币:"+community.get(position).currency+"枚");
		 }
		 else{
			 reason.setVisibility(View.INVISIBLE);
		 }
		 
	 }else if(num==-1){
		 String mreason=community.get(position).reason;
		 if(!"".equals(mreason)&&mreason!=null &&!"null".equals(mreason)){
			reason.setText("策略理由 :"+community.get(position).reason);
		 }
		 else{
			 reason.setVisibility(View.INVISIBLE);
		 }
		
	 }else{
		 String mseason=community.get(position).season;
		 
		 if(!"".equals(mseason)&&mseason!=null &&!"null".equals(mseason)){
			reason.setText("所属赛期:"+community.get(position).season+"期");
		 }else
		 {
			 reason.setVisibility(View.INVISIBLE);
		 }
		 
	 }
     String mtime;
     try{
	     // createddate is read as milliseconds since the epoch; a non-numeric or null value makes
	     // parseLong throw NumberFormatException, and the row then shows only "出击" followed by the
	     // stock name.
	     mtime=community.get(position).createddate;
	     SimpleDateFormat format_yue = new SimpleDateFormat("MM月dd日 HH:mm");
	     mtime=format_yue.format(new Date(Long.parseLong(mtime)));
	     
     }catch (NumberFormatException e) {
		mtime="";
	}
	 date.setText(mtime+"出击"+stockname);
	 
		ImageView iv=(ImageView)convertView.findViewById(R.id.iv_01);
		String imageUrl = community.get(position).userurl;
		// Clearing the tag and drawable first stops a recycled row from keeping the previous
		// item's avatar or being matched by that item's pending callback.
		iv.setTag(null);
		iv.setImageDrawable(null);
		// userurl must not be null, because equals is called on it; an empty URL leaves the avatar
		// blank.
		if(!imageUrl.equals("")){
		    iv.setTag(imageUrl);
		    Drawable cachedImage =mAsyncImageLoader.loadDrawable(imageUrl, new ManagerAsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable,String imageUrl) {
				for (int i = 0; i < lv.getChildCount(); i++) {
					ImageView imageViewByTag = (ImageView) lv.getChildAt(i).findViewWithTag(imageUrl);
					if (imageViewByTag != null)
						imageViewByTag.setImageDrawable(imageDrawable);
				}
				}
			}); 
		   if (cachedImage != null) 
			iv.setImageDrawable(cachedImage);	
		  }	
	 
		return convertView;
	}
	
}
