/*
 * Lays out segment ranking entries two per row: row p shows entries 2p and 2p+1. Each slot has a
 * name, an amount in 元 and an icon that opens PersonalPrimaryPage with that entry's userid.
 * getCount rounds the entry count up to whole rows. When the last row holds only one entry,
 * getView fills the second slot with fixed text, the user_icons image and 0元. Icons come from a
 * caller-shared map from URL to SoftReference bitmaps, and loadimage downloads and caches them on
 * a miss.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.SegmentList;
import com.talrito.stock.ui.PersonalPrimaryPage;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class CommunityBigGameSegmentPeriodAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<SegmentList> mSegmentLists;
	Map<String, SoftReference<Bitmap>> iconCache;
	TextView tv_name1;
	TextView tv_itemvalue1;
	TextView tv_name2;
	TextView tv_itemvalue2;
	Context context;
	

	public CommunityBigGameSegmentPeriodAdapter(Context context, List<SegmentList> mSegmentLists,
			Map<String, SoftReference<Bitmap>> iconCache) {
		this.inflater = LayoutInflater.from(context);
		this.mSegmentLists = mSegmentLists;
		this.iconCache = iconCache;
		this.context = context;
	}

	public void addMoreSegmentList(List<SegmentList> mSegmentLists)
	{
		for(SegmentList list: mSegmentLists)
		{
			this.mSegmentLists.add(list);
		}
	}

	public List<SegmentList> getList() {
		return mSegmentLists;
	}

	// two entries per row
	public int getCount() {
		// Computes the ceiling of count/2: 5 entries give 5/2+1 = 3 rows, and 4 entries give 2.
		int count = mSegmentLists == null ? 0 : mSegmentLists.size();
		
		return mSegmentLists == null ? 0:
			((count%2)==0?(count/2):(count/2+1));
			}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call and convertView is never reused, so no text,
			// image or listener from an earlier row carries over.
			convertView =  inflater.inflate(R.layout.community_saiduan_item, null);
		
		tv_name1 =  (TextView) convertView.findViewById(R.id.tv_perioditem1_seg);
		tv_itemvalue1 =  (TextView) convertView.findViewById(R.id.tv_perioditem2_seg);
		tv_name2 =  (TextView) convertView.findViewById(R.id.tv_perioditem1_seg_222);
		tv_itemvalue2 =  (TextView) convertView.findViewById(R.id.tv_perioditem2_seg_222);
		ImageView img1 =  (ImageView) convertView.findViewById(R.id.iv_perioditem_img111);
		ImageView img2 =  (ImageView) convertView.findViewById(R.id.iv_perioditem_img222);



				final SegmentList sList1 = mSegmentLists.get(position*2);
				// This is true only on the last row of an odd-sized list. With 5 entries, row 2
				// reads index 4 and index 5 is past the end, so only slot one is bound to data.
				if(position*2+1>= mSegmentLists.size())
				{
					img2.setImageResource(R.drawable.user_icons);
					tv_name2.setText("新锐财经");
					tv_itemvalue2.setText("0元");
					
					tv_name1.setText(sList1.user);
					tv_itemvalue1.setText(sList1.itemvalue + "元");

					
					String iconpath = sList1.getUserurl();

					final String iconname = iconpath;

					// A cached bitmap that is still held shows at once. A missing key, or a
					// reference the garbage collector has cleared, starts a new download that
					// refills the map.
					if (iconCache.containsKey(iconname)) {
						SoftReference<Bitmap> softref = iconCache.get(iconname);
						if (softref != null) {
							Bitmap bitmap = softref.get();
							if (bitmap != null) {
								img1.setImageBitmap(bitmap);
							} else {
								loadimage(img1, sList1, iconname);
							}
						}
					} else {
						loadimage(img1, sList1, iconname);
					}
					
					img1.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							//个人主页
							Intent intent = new Intent(context, PersonalPrimaryPage.class);
							intent.putExtra("user_id", sList1.userid);
							context.startActivity(intent);
						}
					});
				}else
				{
					final SegmentList sList2 = mSegmentLists.get(position*2+1);
					
					// The two entries go through the cache lookup independently, so one icon may
					// show from the cache while the other is still downloading.
					String iconpath = sList1.getUserurl();
					String iconpath2 = sList2.getUserurl();

					
					
					tv_name1.setText(sList1.user);
					tv_itemvalue1.setText(sList1.itemvalue + "元");
					tv_name2.setText(sList2.user);
					tv_itemvalue2.setText(sList2.itemvalue + "元");

					final String iconname = iconpath;
					final String iconname2 = iconpath2;

					if (iconCache.containsKey(iconname)) {
						SoftReference<Bitmap> softref = iconCache.get(iconname);
						if (softref != null) {
							Bitmap bitmap = softref.get();
							if (bitmap != null) {
								img1.setImageBitmap(bitmap);
							} else {
								loadimage(img1, sList1, iconname);
							}
						}
					} else {
						loadimage(img1, sList1, iconname);
					}
					
					if (iconCache.containsKey(iconname2)) {
						SoftReference<Bitmap> softref = iconCache.get(iconname2);
						if (softref != null) {
							Bitmap bitmap = softref.get();
							if (bitmap != null) {
								img2.setImageBitmap(bitmap);
							} else {
								loadimage(img2, sList2, iconname2);
							}
						}
					} else {
						loadimage(img2, sList2, iconname2);
					}
					
					img1.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							//个人主页
							Intent intent = new Intent(context, PersonalPrimaryPage.class);
							intent.putExtra("user_id", sList1.userid);
							context.startActivity(intent);
						}
					});
					img2.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							//个人主页
							Intent intent = new Intent(context, PersonalPrimaryPage.class);
							intent.putExtra("user_id", sList2.userid);
							context.startActivity(intent);
						}
					});

				}

		return convertView;
	}

	// 访问网络 加载图片
	private void loadimage(final ImageView iv, final SegmentList slist,
			final String iconname) {
		// The callback paints iv without checking which entry it shows by then. Because getView
		// never reuses views, iv is the view of the row that started the download.
		LoadImageAsynTask task = new LoadImageAsynTask(
				new LoadImageAsynTask.LoadImageAsynTaskCallback() {
					public void beforeLoadImage() {
						iv.setImageResource(R.drawable.user_icons);
					}

					@Override
					public void afterLoadImage(Bitmap bitmap) {
						if (bitmap != null) {
							// 更新imageview
							iv.setImageBitmap(bitmap);
							// 更新缓存
							iconCache.put(iconname,
									new SoftReference<Bitmap>(bitmap));
						} else {
							iv.setImageResource(R.drawable.user_icons);
						}
					}
				});
		// The URL is read again from slist rather than taken from iconname. Both hold the same
		// value, because every caller passes getUserurl() as iconname.
		task.execute(slist.getUserurl());
	}

}
