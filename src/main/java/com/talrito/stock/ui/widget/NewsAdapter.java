/*
 * Binds each News item to a home list row showing its title and abstract plus an image. If the
 * item has a thumbnail path, the image is loaded from the config base URL through
 * ManagerAsyncImageLoader. Otherwise the row shows a placeholder and, if a stock code is present,
 * the stock name looked up through StockDAO. The ListView is kept so that image callbacks can find
 * the matching row by its tag.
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
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.StockInfo;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.ManagerAsyncImageLoader;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ManagerAsyncImageLoader mAsyncImageLoader; // 异步下载图片
	private TextView tv, tv_stockname;
	private ArrayList<News> news;
	private ListView lv;
	private DAO<StockInfo> dao;

	public NewsAdapter(Context context, ArrayList<News> news, ListView lv) {
		inflater = LayoutInflater.from(context);
		mAsyncImageLoader = new ManagerAsyncImageLoader();
		this.news = news;
		this.lv = lv;
		dao = StockDAO.getInstance(context);
	}

	public void setData(ArrayList<News> news) {
		this.news = news;
	}

	@Override
	public int getCount() {
		// The list must be non-null. setData only swaps the reference and does not notify the list
		// view.
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the News object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, since convertView is not reused.
		View view = inflater.inflate(R.layout.home_news_item, null);
		tv = (TextView) view.findViewById(R.id.tv_title);
		tv.setText(news.get(position).title);
		tv = (TextView) view.findViewById(R.id.tv_content);
		tv.setText(news.get(position).abstracts);
		tv_stockname = (TextView) view.findViewById(R.id.tv_stockname_change);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_01);
		// There are three cases: with no thumbnail and no stock code, the loading placeholder is
		// shown; with only a stock code, the default image is shown with the name and the code in
		// parentheses when the DAO finds a name; with a thumbnail, the image is fetched remotely.
		if (news.get(position).thumbnails == null) {
			if (news.get(position).thumbnailsInfo == null) { // 没有资讯，没有查出个股信息
				iv.setBackgroundResource(R.drawable.newxuangu_loading);// 缺省页
			} else {
				iv.setBackgroundResource(R.drawable.shouye_default);
				tv = (TextView) view.findViewById(R.id.tv_01);
				String s_name = dao.queryStockName(news.get(position).thumbnailsInfo);
				if (s_name != null) {
					tv_stockname.setText(s_name);
					tv.setText("(" + news.get(position).thumbnailsInfo + ")");
				}
			}
		} else {
			String imageUrl = Config.MAGNOLIA_URL+news.get(position).thumbnails;
			// The URL is stored as the ImageView tag. The callback scans the visible rows of lv
			// for that tag, so a late image lands only on rows still showing that URL.
			iv.setTag(imageUrl);
			Drawable cachedImage = mAsyncImageLoader.loadDrawable(imageUrl, new ManagerAsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					for (int i = 0; i < lv.getChildCount(); i++) {
						ImageView imageViewByTag = (ImageView) lv.getChildAt(i).findViewWithTag(imageUrl);
						if (imageViewByTag != null)
							imageViewByTag.setImageDrawable(imageDrawable);
					}
				}
			});
			// A non-null return is set at once; otherwise the row waits for the callback.
			if (cachedImage != null) {
				iv.setImageDrawable(cachedImage);
			}
		}
		return view;
	}

}
