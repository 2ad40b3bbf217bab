/*
 * Binds Strategy records to rows of the community_main_item layout: investor name, creation time,
 * the stock attacked, the reason text and an avatar loaded asynchronously. Tapping the avatar
 * opens PersonalPrimaryPage with the strategy's userid. The avatar may arrive after its row has
 * been recycled. For that reason each ImageView is tagged with its URL, and the load callback
 * searches the ListView's visible children for a view still carrying that tag. addMoreStrategy
 * appends to the shared list and also replaces the ListView that later callbacks search.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Strategy;
import com.talrito.stock.ui.PersonalPrimaryPage;
import com.talrito.stock.util.ManagerAsyncImageLoader;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CommunityPrimaryAdapter extends BaseAdapter {
	/**
	 * 社区首要继承adapter
	 */
	TextView tv_user;// 投资人
	TextView tv_yue; // 创建日期和时间
	TextView tv_reason; // 策略方案所陈述的理由
	TextView tv_attackstocks; // 出击个股
	List<Strategy> mStrategys;
	/**
	 * Result of the latest loadDrawable call. It is reset to null for each row so that one row's
	 * image is not carried into the next.
	 */
	Drawable cachedImage;
	private LayoutInflater inflater;
	Map<String, SoftReference<Bitmap>> iconCache;
	private ManagerAsyncImageLoader mAsyncImageLoader;

	String mstock, mContent, mNumber;
	SimpleDateFormat format_yue, format_yue2;
	Context context;

	private ListView lv;

	public CommunityPrimaryAdapter(Context context, List<Strategy> result,
			Map<String, SoftReference<Bitmap>> iconCache, ListView lv) {
		this.inflater = LayoutInflater.from(context);
		this.mStrategys = result;
		this.context = context;
		this.iconCache = iconCache;
		this.mAsyncImageLoader = new ManagerAsyncImageLoader();
		this.lv = lv;
	}

	// 将新的内容添加到原本的list里面去
	public void addMoreStrategy(List<Strategy> result, ListView lv) {
		for (Strategy stra : result) {
			this.mStrategys.add(stra);
		}
		// Image callbacks read lv only when they run, so even loads already pending will search
		// the list passed here.
		this.lv = lv;
	}

	/** 获取list */
	public List<Strategy> getList() {
		return this.mStrategys;
	}

	public int getCount() {
		return mStrategys == null ? 0 : mStrategys.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.community_main_item, null);
		} else {
			view = convertView;
		}
		tv_user = (TextView) view.findViewById(R.id.tv_main1);
		tv_yue = (TextView) view.findViewById(R.id.tv_main2);
		tv_attackstocks = (TextView) view.findViewById(R.id.tv_main9);
		tv_reason = (TextView) view.findViewById(R.id.tv_main4);

		ImageView iv_img = (ImageView) view.findViewById(R.id.iv_main_img1s1);
		// Declared final so the click listener captures this row's strategy.
		final Strategy strategy = mStrategys.get(position);
		cachedImage = null;
		iv_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalPrimaryPage.class);
				intent.putExtra("user_id", strategy.userid); // 把投资人的userid传到起始页
				context.startActivity(intent);

			}
		});
		tv_user.setText(strategy.user);
		String iconpath = strategy.getUserurl();
		String mtime = strategy.createddate;
		// The formatters are rebuilt on every bind. They split the millisecond timestamp in
		// createddate into a month-day part and an hour:minute part, which are then joined by a
		// space.
		format_yue = new SimpleDateFormat("MM月dd日");
		format_yue2 = new SimpleDateFormat("HH:mm");
		// createddate must be a decimal count of milliseconds. Null or non-numeric text makes
		// Long.parseLong throw NumberFormatException, and the whole bind fails.
		String yue_ri = format_yue.format(new Date(Long.parseLong(mtime)));
		String fen_miao = format_yue2.format(new Date(Long.parseLong(mtime)));
		tv_yue.setText(yue_ri + " " + fen_miao);
		String stock_name = strategy.stockname;
		// An empty name, null or the literal text "null" all show just "出击". Calling equals on the
		// literal first keeps a null name from being dereferenced.
		if ("".equals(stock_name) || stock_name == null
				|| "null".equals(stock_name)) {
			tv_attackstocks.setText("出击");
		} else {
			tv_attackstocks.setText("出击" + strategy.stockname);
		}
		tv_reason.setText(strategy.reason);
		String imageUrl = iconpath;

		// Clearing the tag first means a recycled row that now has no URL cannot be matched by a
		// pending callback for its old URL.
		iv_img.setTag(null);
		if (!"".equals(imageUrl) && imageUrl != null) {
			iv_img.setTag(imageUrl);
			cachedImage = mAsyncImageLoader.loadDrawable(imageUrl,
					new ManagerAsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							// Each visible child is searched for the tagged view. Rows scrolled
							// out of sight are not children, so they are skipped.
							for (int i = 0; i < lv.getChildCount(); i++) {
								ImageView imageViewByTag = (ImageView) lv
										.getChildAt(i).findViewWithTag(imageUrl);
								if (imageViewByTag != null) {
									imageViewByTag.setImageDrawable(imageDrawable);
								}
							}
						}
					});
		}
		// If loadDrawable returned null, the default user_icons picture shows until the callback
		// replaces it.
		if (cachedImage == null) {
			iv_img.setImageResource(R.drawable.user_icons);
		} else {
			iv_img.setImageDrawable(cachedImage);
		}
		return view;
	}
}
