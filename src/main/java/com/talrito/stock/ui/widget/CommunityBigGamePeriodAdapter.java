/*
 * Binds season ranking entries, with each row showing a user name, a 获得…元 amount and a user icon
 * fetched from a URL. Icons are looked up in a caller-shared map from URL to SoftReference
 * bitmaps. On a missing key or a cleared reference, loadimage starts a LoadImageAsynTask whose
 * callback first shows user_icons and on success stores the bitmap in the map. Each ImageView is
 * tagged with the md5 of its URL, so a late download only paints a view that still shows that URL.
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
import com.talrito.stock.bean.SeasonList;
import com.talrito.stock.util.ImageUtil;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class CommunityBigGamePeriodAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<SeasonList> mSeasonLists;
	Map<String, SoftReference<Bitmap>> iconCache;
	TextView tv_name;
	TextView tv_itemvalue;
	TextView tv_itemname;
	SeasonList sList;

	public CommunityBigGamePeriodAdapter(Context context,
			List<SeasonList> mSeasonLists,
			Map<String, SoftReference<Bitmap>> iconCache) {
		this.inflater = LayoutInflater.from(context);
		this.mSeasonLists = mSeasonLists;
		this.iconCache = iconCache;
	}

	public void addMoreSeasonList(List<SeasonList> mSeasonLists) {
		for (SeasonList list : mSeasonLists) {
			this.mSeasonLists.add(list);
		}
	}

	public List<SeasonList> getList() {
		return mSeasonLists;
	}

	public int getCount() {
		return mSeasonLists == null ? 0 : mSeasonLists.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.community_big_game_period_item, null);
		}

		// sList and the TextView fields are overwritten on every call, so they only ever hold the
		// row currently being bound.
		sList = mSeasonLists.get(position);
		
		String iconpath = sList.getUserurl();
		// The view tag is the md5 of the URL, while the cache key is the raw URL. afterLoadImage
		// recomputes the md5 to compare against the tag.
		String iconTag = ImageUtil.md5(iconpath);
		ImageView iv_img =  (ImageView) convertView.findViewById(R.id.iv_perioditem_img1);
		iv_img.setTag(iconTag);
		tv_name = (TextView) convertView.findViewById(R.id.tv_perioditem1);
		tv_itemname = (TextView) convertView.findViewById(R.id.tv_perioditem3);
		tv_itemvalue = (TextView) convertView.findViewById(R.id.tv_perioditem2);
		tv_name.setText(sList.user);
		tv_itemvalue.setText("获得" + sList.itemvalue+"元");
		
		final String iconname = iconpath;

		if (iconCache.containsKey(iconname)) {
			SoftReference<Bitmap> softref = iconCache.get(iconname);
			if (softref != null) {
				Bitmap bitmap = softref.get();
				if (bitmap != null) {
					ImageView ivi = (ImageView)convertView.findViewWithTag(iconTag);
					ivi.setImageBitmap(bitmap);
				} else {
					ImageView ivi = (ImageView)convertView.findViewWithTag(iconTag);
					loadimage(ivi, sList, iconname);
				}
			}
		} else {
			loadimage(iv_img, sList, iconname);
		}

		return convertView;
	}

	// 访问网络 加载图片
	private void loadimage(final ImageView iv, final SeasonList slist,
			final String iconname) {
		LoadImageAsynTask task = new LoadImageAsynTask(
				new LoadImageAsynTask.LoadImageAsynTaskCallback() {
					public void beforeLoadImage() {
						iv.setImageResource(R.drawable.user_icons);
					}

					@Override
					public void afterLoadImage(Bitmap bitmap) {
						// A recycled row gets a new tag in getView. If the view has since moved to
						// another URL, current is false and the bitmap only goes into the cache.
						boolean current = ImageUtil.md5(iconname).equals(iv.getTag());
						if (bitmap != null) {
							// 更新imageview
							if (current) {
								iv.setImageBitmap(bitmap);
							}
							// 更新缓存
							iconCache.put(iconname,
									new SoftReference<Bitmap>(bitmap));
						} else if (current) {
							iv.setImageResource(R.drawable.user_icons);
						}
					}
				});
		task.execute(slist.getUserurl());
	}

}
