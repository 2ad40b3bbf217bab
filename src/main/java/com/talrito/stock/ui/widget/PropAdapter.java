/*
 * Fills a GridView with Prop cells that show a name, a price and an image. Tapping the image opens
 * PropRulesActivity and tapping the buy text opens BuyPropActivity, each with the Prop under the
 * extra "prop". setList must run before the grid asks for a count or a view, because it supplies
 * both the list and the inflater. Images come from ManagerAsyncImageLoader and are matched back to
 * their cells through the ImageView tag, looked up in the grid passed to the constructor.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Prop;
import com.talrito.stock.ui.BuyPropActivity;
import com.talrito.stock.ui.PropRulesActivity;
import com.talrito.stock.util.ManagerAsyncImageLoader;
import com.talrito.stock.util.Tools;

import java.util.List;

public class PropAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<Prop> list;
	/**
	 * Read once in the constructor, so a later change of network is not seen by this adapter.
	 */
	private boolean isWifi;

	private ManagerAsyncImageLoader mAsyncImageLoader;
	private TextView tv;
	private GridView gridview;
	private SharedPreferences sp;

	public PropAdapter(Context c, GridView gridview) {
		context = c;
		isWifi=Tools.isWifi(context);
		sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		mAsyncImageLoader = new ManagerAsyncImageLoader();

		this.gridview = gridview;
	}

	/**
	 * Also creates the inflater, so getCount and getView depend on this call having happened
	 * first.
	 */
	public void setList(List<Prop> list) {
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.prop_item, null);
            holder = new GridHolder();
            holder.appImage = (ImageView)convertView.findViewById(R.id.itemImage);
            holder.appName = (TextView)convertView.findViewById(R.id.btn_buy);
            holder.propname = (TextView)convertView.findViewById(R.id.tv_propname);
            holder.propprise = (TextView)convertView.findViewById(R.id.tv_propprise);
       
            convertView.setTag(holder);
        } else {
            holder = (GridHolder)convertView.getTag();
        }
         // Both click listeners are set anew on every bind, so a recycled cell always opens the
         // Prop it currently shows.
         final  Prop prop = list.get(position);
         if(prop!=null){
        	 holder.propname.setText(prop.toolname);
        	 holder.propprise.setText("￥ "+prop.currency+" 雪球币");
        	 holder.appImage.setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					Intent i=new Intent();
 					i.putExtra("prop", prop);
 					i.setClass(PropAdapter.this.context, PropRulesActivity.class);
 					PropAdapter.this.context.startActivity(i);
 				}
 			});
        	 
        	 holder.appName.setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					Intent i=new Intent();
 					i.putExtra("prop", prop);
 					i.setClass(PropAdapter.this.context, BuyPropActivity.class);
 					PropAdapter.this.context.startActivity(i);
 				}
 			});
         }
         
		// Clearing the tag and showing daoju first keeps a recycled cell from showing the previous
		// Prop's image. It also stops an earlier load for its old URL from finding this cell.
		holder.appImage.setTag(null);
		holder.appImage.setImageResource(R.drawable.daoju);
		if (list.get(position).toolurl == null) {
			if (list.get(position).toolurl != null) {
				holder.appImage.setBackgroundResource(R.drawable.news_picture_empty);
				tv = (TextView) convertView.findViewById(R.id.tv_01);
				tv.setText(list.get(position).toolurl);
			}
		} else {
			// When the CheckBox_wifi preference is true, images load only if Wi-Fi was on when the
			// adapter was built; when it is false, they always load.
			if (sp.getBoolean("CheckBox_wifi", false)) {
				if (isWifi) {
					String imageUrl = list.get(position).toolurl;
					holder.appImage.setTag(imageUrl);
					// loadDrawable returns a cached Drawable at once when it has one. Otherwise
					// the callback later searches the grid for the ImageView whose tag equals the
					// URL, and does nothing if that cell has since been rebound to another URL or
					// is no longer in the grid.
					Drawable cachedImage = mAsyncImageLoader.loadDrawable(
							imageUrl, new ManagerAsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Drawable imageDrawable,
										String imageUrl) {
									ImageView imageViewByTag = (ImageView) gridview
											.findViewWithTag(imageUrl);
									if (imageViewByTag != null) {
										imageViewByTag
												.setImageDrawable(imageDrawable);
									}
								}
							});
					if (cachedImage != null) {
						holder.appImage.setImageDrawable(cachedImage);
					}
				}
			} else {
				String imageUrl = list.get(position).toolurl;
				holder.appImage.setTag(imageUrl);
				Drawable cachedImage = mAsyncImageLoader.loadDrawable(imageUrl,
						new ManagerAsyncImageLoader.ImageCallback() {
							@Override
							public void imageLoaded(Drawable imageDrawable,
									String imageUrl) {
								ImageView imageViewByTag = (ImageView) gridview
										.findViewWithTag(imageUrl);
								if (imageViewByTag != null) {
									imageViewByTag
											.setImageDrawable(imageDrawable);
								}
							}
						});
				if (cachedImage != null) {
					holder.appImage.setImageDrawable(cachedImage);
				}
			}
		}


		return convertView;
	}
	
	private class GridHolder {
		  ImageView appImage;
		  TextView appName;
		  TextView propname;
		  TextView propprise;
		  
		 }
	
}
