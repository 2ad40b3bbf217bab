/*
 * Binds BaiQiangPerson records to cells of a GridView, each showing the person's name and an
 * avatar. The avatar is fetched through ManagerAsyncImageLoader. Each cell's ImageView is tagged
 * with the URL, so the callback can find the cell still showing that person by searching the
 * GridView for the tag. addMoreStrategyBaiQiangDaren appends to the list the adapter reads and
 * swaps the GridView the callbacks search.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.BaiQiangPerson;
import com.talrito.stock.util.ManagerAsyncImageLoader;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

/**
 * 走势 — 百强达人 — 行具体包含的adapter
 */
public class CommunityStrategyBaiQiangDarenAdapter extends BaseAdapter {

	/**
	 * Person bound by the most recent getView call; each call overwrites it.
	 */
	BaiQiangPerson sList; // 当前行的达人
	List<BaiQiangPerson> mSegmentLists; // 达人列表
	Drawable cachedImage;
	private LayoutInflater inflater;
	Map<String, SoftReference<Bitmap>> iconCache;
	TextView tv_name;
	ManagerAsyncImageLoader mAsyncImageLoader;
	/**
	 * Grid searched by image callbacks. It is read when a callback runs, so a later replacement
	 * also applies to loads still pending.
	 */
	GridView gv;

	public CommunityStrategyBaiQiangDarenAdapter(Context context,
			List<BaiQiangPerson> mSegmentLists,
			Map<String, SoftReference<Bitmap>> iconCache, GridView gv) {

		this.inflater = LayoutInflater.from(context);
		this.mSegmentLists = mSegmentLists;
		this.iconCache = iconCache;
		this.gv = gv;
		this.mAsyncImageLoader = new ManagerAsyncImageLoader();
	}

	// 将新的内容添加到原本的list里面去
	public void addMoreStrategyBaiQiangDaren(List<BaiQiangPerson> result,
			GridView gv) {
		for (BaiQiangPerson list : result) {
			this.mSegmentLists.add(list);
		}
		this.gv = gv;
	}

	/** 获取list */
	public List<BaiQiangPerson> getList() {
		return this.mSegmentLists;
	}

	public int getCount() {
		return mSegmentLists == null ? 0 : mSegmentLists.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(
					R.layout.community_strategy_baiqiangdaren_item, null);
		} else {
			view = convertView;
		}
		sList = mSegmentLists.get(position);
		String iconpath = sList.getUserurl();
		ImageView iv_img = (ImageView) view
				.findViewById(R.id.iv_baiqiangdaren_img1);
		tv_name = (TextView) view.findViewById(R.id.tv_strategy_baiqiang_item);
		tv_name.setText(sList.user);
		cachedImage = null;
		String imageUrl = iconpath;
		// Reset so a recycled cell never keeps the previous person's URL tag.
		iv_img.setTag(null);

		// The literal text "null" is treated like a missing URL, just as null and the empty string
		// are.
		if (!"".equals(imageUrl) && imageUrl != null && !"null".equals(imageUrl)) {
			iv_img.setTag(imageUrl);
			cachedImage = mAsyncImageLoader.loadDrawable(imageUrl,
					new ManagerAsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							// findViewWithTag returns the first view carrying the tag. If the cell
							// has since been rebound to another URL it returns null, and the image
							// is not applied.
							ImageView imageViewByTag = (ImageView) gv
									.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {
								imageViewByTag.setImageDrawable(imageDrawable);
							}
						}
					});
		}
		
		// A null return means no drawable is available yet, so the user_icons default shows.
		if (cachedImage == null) {
			iv_img.setImageResource(R.drawable.user_icons);
		} else {
			iv_img.setImageDrawable(cachedImage);
		}
		return view;
	}

}
