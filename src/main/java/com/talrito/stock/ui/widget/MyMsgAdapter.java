/*
 * Binds MyMsg entries to ListView rows: user name, date and content text, plus an avatar when the
 * entry has an icon URL. Avatars come from ManagerAsyncImageLoader. A cached drawable is shown at
 * once; otherwise the loader's callback later finds the row's ImageView by its URL tag among the
 * visible children of lv. When the "CheckBox_wifi" preference is on, images load only if Wi-Fi was
 * connected when the adapter was built.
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
import com.talrito.stock.bean.MyMsg;
import com.talrito.stock.util.ManagerAsyncImageLoader;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class MyMsgAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private TextView tv;
	public ArrayList<MyMsg> mymsg ;
	private ManagerAsyncImageLoader mAsyncImageLoader;
	public ListView lv;
	/**
	 * Read once in the constructor, so a later network change does not affect which rows load
	 * images.
	 */
	private boolean isWifi;
	private SharedPreferences sp;
	
	public MyMsgAdapter(Context context,ArrayList<MyMsg> mymsg,ListView lv) {
		inflater = LayoutInflater.from(context);
		mAsyncImageLoader = new ManagerAsyncImageLoader();
		isWifi = Tools.isWifi(context);
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		this.mymsg = mymsg;
		this.lv = lv;
	}
	
	@Override
	public int getCount() {
		return mymsg.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the MyMsg stored there.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no text or image from
		// another entry can carry over.
		View view = inflater.inflate(R.layout.mymsg_item, null);
		tv = (TextView) view.findViewById(R.id.tv_username);
		tv.setText(mymsg.get(position).username);
		tv = (TextView) view.findViewById(R.id.tv_createddate);
		String date = mymsg.get(position).createddate;
		tv.setText(date);
		tv = (TextView) view.findViewById(R.id.tv_content);
		tv.setText(mymsg.get(position).content);
		final ImageView iv =  (ImageView) view.findViewById(R.id.iv_01);
		if(mymsg.get(position).icourl==null){
			if(mymsg.get(position).icourl!=null){
				iv.setBackgroundResource(R.drawable.news_picture_empty);
				tv = (TextView) view.findViewById(R.id.tv_01);
				tv.setText(mymsg.get(position).icourl);
			}
		}else if(sp.getBoolean("CheckBox_wifi", false)){
			// With the preference on and no Wi-Fi, the ImageView keeps whatever the inflated
			// layout gives it.
			if (isWifi) {
				String imageUrl = mymsg.get(position).icourl;
				// The callback searches the visible rows of lv for a view tagged with the loaded
				// URL. Every visible row showing that URL gets the drawable.
				iv.setTag(imageUrl);
				Drawable cacheImage = mAsyncImageLoader.loadDrawable(imageUrl, new ManagerAsyncImageLoader.ImageCallback() {
					// 请参见实现：如果第一次加载url时下面方法会执行
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						for (int i = 0; i < lv.getChildCount(); i++) {
							ImageView imageViewByTag = (ImageView) lv.getChildAt(i).findViewWithTag(imageUrl);
							if (imageViewByTag != null)
								imageViewByTag.setImageDrawable(imageDrawable);
						}
					}
				});
				// A non-null result is shown right away; otherwise the image can reach this row
				// only through the callback.
				if (cacheImage != null) 
					iv.setImageDrawable(cacheImage);
			}
		}else {
			String imageUrl = mymsg.get(position).icourl;
			iv.setTag(imageUrl);
			Drawable cacheImage = mAsyncImageLoader.loadDrawable(imageUrl, new ManagerAsyncImageLoader.ImageCallback() {
				// 请参见实现：如果第一次加载url时下面方法会执行
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					for (int i = 0; i < lv.getChildCount(); i++) {
						ImageView imageViewByTag = (ImageView) lv.getChildAt(i).findViewWithTag(imageUrl);
						if (imageViewByTag != null)
							imageViewByTag.setImageDrawable(imageDrawable);
					}
				}
			});
			if (cacheImage != null) 
				iv.setImageDrawable(cacheImage);
		}
		return view;
	}
}
