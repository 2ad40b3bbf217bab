/*
 * Supplies one ImageView per CommunityNews item, stretched with FIT_XY, with the picture taken
 * from the item's thumbnail path. The caller-shared map of SoftReference bitmaps is keyed by the
 * bare thumbnail path. loadimage downloads from Config.MAGNOLIA_URL plus that path and shows
 * pic_loading both before the load and when it fails.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talrito.stock.R;
import com.talrito.stock.bean.CommunityNews;
import com.talrito.stock.util.Config;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class CommunityFirstGalleryAdapter extends BaseAdapter {

	List<CommunityNews> lists;
	Map<String, SoftReference<Bitmap>> iconCache;
	CommunityNews mCommunityNews;
	Context context;
	
	public CommunityFirstGalleryAdapter(Context context ,List<CommunityNews> lists,
			Map<String, SoftReference<Bitmap>> iconCache){
		this.context = context;
		this.lists = lists;
		this.iconCache = iconCache;
		}

	public List<CommunityNews> getList() {
		return lists;
	}

	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	/**
	 * Unlike the other adapters here, this returns the item itself. It throws for a position
	 * outside the list.
	 */
	public Object getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call and convertView is ignored, so each download
		// targets a view created for this position.
		ImageView view=new ImageView(context); 
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		
	

			// mCommunityNews is a field overwritten on every call. loadimage receives the current
			// value as a parameter, so a later call does not change which item a pending download
			// belongs to.
			mCommunityNews = lists.get(position);
		
			String iconpath = mCommunityNews.getThumbnails();
			final String iconname = iconpath;

				if (iconCache.containsKey(iconname)) {
					SoftReference<Bitmap> softref = iconCache.get(iconname);
					if (softref != null) {
						Bitmap bitmap = softref.get();
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						} else {
							loadimage(view, mCommunityNews, iconname);
						}
					}
				} else {
					loadimage(view, mCommunityNews, iconname);
				}

		return view;
	}

	private void loadimage(final ImageView iv, final CommunityNews slist,
			final String iconname) {
		LoadImageAsynTask task = new LoadImageAsynTask(
				new LoadImageAsynTask.LoadImageAsynTaskCallback() {
					@Override
					public void beforeLoadImage() {
						iv.setImageResource(R.drawable.pic_loading);
					}

					@Override
					public void afterLoadImage(Bitmap bitmap) {
						if (bitmap != null) {
							// 说明下载完毕，先更新imageview
							iv.setImageBitmap(bitmap);
							// 更新缓存
							iconCache.put(iconname, new SoftReference<Bitmap>(
									bitmap));
						} else {
							iv.setImageResource(R.drawable.pic_loading);
						}
					}
				},context);
		task.execute(Config.MAGNOLIA_URL+slist.getThumbnails());
	}

}
