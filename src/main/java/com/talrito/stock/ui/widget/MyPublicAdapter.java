/*
 * Binds question-and-answer entries to list rows. Each entry gets either a question-only layout or
 * a question-plus-answer layout, and a reply button that opens AnswerIt with the entry's id.
 * Avatars load through ManagerAsyncImageLoader: each ImageView is tagged with its URL, and a
 * cached drawable is shown at once. Otherwise the loader's callback finds tagged views among the
 * visible children of lv. When the "CheckBox_wifi" preference is on, loading is limited to when
 * Wi-Fi was connected at construction.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.QuestionsAndAnswers;
import com.talrito.stock.ui.AnswerIt;
import com.talrito.stock.util.ManagerAsyncImageLoader;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class MyPublicAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private TextView tv;
	private Button btn;
	public ArrayList<QuestionsAndAnswers> list ;
	private ManagerAsyncImageLoader mAsyncImageLoader;
	/**
	 * Shared across getView calls. Each image branch writes it before use, because those branches
	 * run only when quserurl is non-null.
	 */
	String imageUrl;
	public ListView lv;
	/**
	 * When true, the reply button is made visible on every row.
	 */
	private boolean b;
	private boolean isWifi;
	private SharedPreferences sp;
	private Context context;
	
	public MyPublicAdapter(Context context,ArrayList<QuestionsAndAnswers> list,ListView lv,boolean b) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mAsyncImageLoader = new ManagerAsyncImageLoader();
		isWifi = Tools.isWifi(context);
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		this.list = list;
		this.lv = lv;
		this.b = b;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View view;
		// The layout follows which users are present. A question user with no answer user gets
		// public_xml_item. Any entry with an answer user gets public_xml_item_another, whose extra
		// views hold the answerer, answer date and answer text.
		if(list.get(position).quser!=null&&list.get(position).auser==null) {
			view = inflater.inflate(R.layout.public_xml_item, null);
			tv = (TextView) view.findViewById(R.id.tv_quser);
			tv.setText(list.get(position).quser);
			tv = (TextView) view.findViewById(R.id.tv_qdate);
			String date = list.get(position).qdate;
			tv.setText(date);
			tv = (TextView) view.findViewById(R.id.tv_question);
			tv.setText("问："+list.get(position).question);
		}else if(list.get(position).auser!=null){
			view = inflater.inflate(R.layout.public_xml_item_another, null);
			tv = (TextView) view.findViewById(R.id.tv_quser);
			tv.setText(list.get(position).quser);
			tv = (TextView) view.findViewById(R.id.tv_qdate);
			String date = list.get(position).qdate;
			tv.setText(date);
			tv = (TextView) view.findViewById(R.id.tv_question);
			tv.setText("问："+list.get(position).question);
			tv = (TextView) view.findViewById(R.id.tv_auser);
			tv.setText(list.get(position).auser);
			tv = (TextView) view.findViewById(R.id.tv_adate);
			date = list.get(position).adate;
			tv.setText(date);
			tv = (TextView) view.findViewById(R.id.tv_answer);
			tv.setText("答："+list.get(position).answer);
		}else {
			// A row with neither quser nor auser reuses convertView, or inflates the
			// question-only layout when there is none.
			view = v != null ? v : inflater.inflate(R.layout.public_xml_item, null);
		}
		btn = (Button) view.findViewById(R.id.btn_reply);
		final ImageView iv =  (ImageView) view.findViewById(R.id.iv_01);
		// This only ever sets VISIBLE. When b is false, the button keeps the visibility from the
		// inflated layout, or from the reused view in the fallback branch.
		if(b){
			btn.setVisibility(View.VISIBLE);
		}
		// The listener is attached on every bind, whatever the button's visibility.
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The entry's numeric id is sent as a String extra under "id".
				context.startActivity(new Intent(context,AnswerIt.class).putExtra("id", String.valueOf(list.get(position).id)));
			}
		});
		if(list.get(position).quserurl==null){
			if(list.get(position).quserurl!=null){
				iv.setBackgroundResource(R.drawable.news_picture_empty);
				tv = (TextView) view.findViewById(R.id.tv_01);
				tv.setText(list.get(position).quserurl);
			}
		}else if(sp.getBoolean("CheckBox_wifi", false)){
			if (isWifi) {
				// The answerer's avatar wins over the asker's. With quserurl "q.png" and auserurl
				// "a.png", imageUrl ends as "a.png"; with auserurl null it stays "q.png".
				if(list.get(position).quserurl!=null){
					imageUrl = list.get(position).quserurl;
				}
				if(list.get(position).auserurl!=null){
					imageUrl = list.get(position).auserurl;
				}
				// The URL tag links this view to the callback, which hands the drawable to every
				// visible row tagged with the same URL.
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
				// A non-null result is shown right away; otherwise the image reaches this row only
				// through the callback.
				if (cacheImage != null) 
					iv.setImageDrawable(cacheImage);
			}
		}else {
			// With the Wi-Fi preference off, images load on any network.
			if(list.get(position).quserurl!=null){
				imageUrl = list.get(position).quserurl;
			}
			if(list.get(position).auserurl!=null){
				imageUrl = list.get(position).auserurl;
			}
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
