/*
 * Lists BettingHongRen users with a name, a value and an avatar. Avatars come from an icon cache
 * map shared with the caller, keyed by the user URL and holding soft references, so the system can
 * free the bitmaps under memory pressure. On a cache hit with a live bitmap, the image is set
 * directly. On a miss or a cleared reference, loadimage starts a LoadImageAsynTask, which shows
 * the default icon and then puts the loaded bitmap into the row and the cache.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.BettingHongRen;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class CommunityBettingHongRenAdapter extends BaseAdapter {

	private LayoutInflater inflater; // 得到一个LayoutInfalter对象用来导入布局

	List<BettingHongRen> mSegmentLists; // 列表形式
	BettingHongRen sList;
	ImageView iv_img;

	TextView tv_name;
	TextView tv_itemvalue;

    Map<String, SoftReference<Bitmap>> iconCache;
	public CommunityBettingHongRenAdapter(Context context, List<BettingHongRen> mSegmentLists,final Map<String, SoftReference<Bitmap>> iconCache) {
		inflater = LayoutInflater.from(context);
		this.mSegmentLists = mSegmentLists;
		this.iconCache=iconCache;
	}
	public void addMoreBettingHongRen(List<BettingHongRen> mSegmentLists){
		for(BettingHongRen list:mSegmentLists){
			this.mSegmentLists.add(list);
		}
	}
	public List<BettingHongRen> getList(){
		return mSegmentLists;
	}
	@Override
	public int getCount() {
		return mSegmentLists == null ? 0 : mSegmentLists.size();
	}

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
		 // Each call inflates a new row and ignores convertView, so a late image result reaches
		 // only the row it was started for.
		 View view = inflater.inflate(R.layout.community_betting_hongren_item, null);
		 sList = mSegmentLists.get(position);
		 final String iconpath = sList.getUserurl();
		 iv_img = (ImageView) view.findViewById(R.id.iv_betting_hongren_img1);
		 tv_name = (TextView) view.findViewById(R.id.tv_perioditem1_betting_hongren);
		 tv_itemvalue = (TextView) view.findViewById(R.id.tv_perioditem3_bettinghongren);
		 
		 tv_name.setText(sList.user);
		 tv_itemvalue.setText(sList.itemvalue);
		 
		 String iconname = iconpath;
			if (iconCache.containsKey(iconname)) {
				// 从缓存中获取头像图片
				SoftReference<Bitmap> softref = iconCache.get(iconname);
				// A key mapped to null leaves the ImageView as it was inflated, and no load is
				// started.
				if(softref!=null){
					Bitmap bitmap = softref.get();
					if (bitmap != null) {
						iv_img.setImageBitmap(bitmap);
					} else {
						loadimage(iv_img,sList,iconname);
					}
				}
			} else {
				loadimage(iv_img,sList,iconname);
			}
			
	 return view;
	 }
	 
	private void loadimage(final ImageView iv,final BettingHongRen slist,final String iconname) {
		LoadImageAsynTask task = new LoadImageAsynTask(
				new LoadImageAsynTask.LoadImageAsynTaskCallback() {
					@Override
					public void beforeLoadImage() {
						iv.setImageResource(R.drawable.user_icons);
					}

					@Override
					public void afterLoadImage(Bitmap bitmap) {

						if (bitmap != null) {
							iv.setImageBitmap(bitmap);
							// Caching here lets later getView calls for the same URL skip the load
							// until the bitmap is reclaimed.
							iconCache.put(iconname, new SoftReference<Bitmap>(bitmap));
						} else {
							// A failed load shows the default icon and caches nothing, so the next
							// bind for this URL tries again.
							iv.setImageResource(R.drawable.user_icons);
						}
					}
				});
		task.execute(slist.getUserurl());
	
	}
}
