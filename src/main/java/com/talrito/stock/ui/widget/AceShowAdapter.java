/*
 * Binds a list of Ace items to ListView rows, each showing a title, an abstract, a user name and a
 * thumbnail. getView inflates a fresh row for every call, fills the text cells, then either shows
 * a default icon or asks the async loader for the thumbnail. A cached drawable is shown at once.
 * Otherwise the loader's callback later finds the row's ImageView through the ListView by its URL
 * tag, so the adapter must be given the same ListView that displays it.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Ace;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.ManagerAsyncImageLoader;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class AceShowAdapter extends BaseAdapter  {
	
	
	private TextView tv,tv_username;
	private LayoutInflater inflater; //得到一个LayoutInfalter对象用来导入布局
	private boolean isWifi;
	private ManagerAsyncImageLoader mAsyncImageLoader;
	private SharedPreferences sp;
	public ArrayList<Ace> ace;
	public ListView lv;
	private Context context;
	
	public AceShowAdapter(Context context,ArrayList<Ace> ace ,ListView lv) {
		inflater=LayoutInflater.from(context);
		mAsyncImageLoader = new ManagerAsyncImageLoader();
		isWifi=Tools.isWifi(context);
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		this.ace=ace;
		this.lv = lv;
		this.context=context;

		
	}
	
	@Override
	public int getCount() {
		return ace.size();
	}
	
	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged before the ListView
	 * shows the new items.
	 */
	public void setData(ArrayList<Ace> ace){
		this.ace=ace;
	}
	
	
	/**
	 * Returns the position as an Integer, not the Ace stored at that position.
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
	 * 重载View适配器的getView方法,动态添加View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		

		View view=inflater.inflate(R.layout.ace_show_item, null);
		
		
		tv=(TextView) view.findViewById(R.id.tv_title);
		tv_username=(TextView) view.findViewById(R.id.tv_username);
		
		
		
		String title=ace.get(position).title;
		
		tv.setText(title);
		
		tv=(TextView) view.findViewById(R.id.tv_abstracts);
		tv.setText(ace.get(position).abstracts);
		
		String name=ace.get(position).userName;
		// The literal text "null" counts as missing, like an empty or null name, and all three
		// show the placeholder name instead.
		if(!"".equals(name) && name!=null &&!"null".equals(name)){
			tv_username.setText(name);
		}else{
			
			tv_username.setText("用户名称");
		}
		
		ImageView iv=(ImageView)view.findViewById(R.id.iv_01);
		
		
		
		if(ace.get(position).thumbnails==null){
			iv.setBackgroundResource(R.drawable.user_icons);
		}	
		else{
			String imageUrl = Config.MAGNOLIA_URL + ace.get(position).thumbnails;
			// The URL tag is the key the callback searches for; if this row has left the screen,
			// findViewWithTag returns null and the loaded image is dropped.
			iv.setTag(imageUrl);
			Drawable cachedImage =mAsyncImageLoader.loadDrawable(imageUrl,new ManagerAsyncImageLoader.ImageCallback() {
				public void imageLoaded(Drawable imageDrawable,String imageUrl) {
					ImageView imageViewByTag = (ImageView) lv.findViewWithTag(imageUrl);
					if (imageViewByTag != null) {
						
						imageViewByTag.setImageDrawable(imageDrawable);
						}
					}
				});
			if(cachedImage!=null)
				iv.setImageDrawable(cachedImage);
		
		}
		
		
	return view;
	}
}
