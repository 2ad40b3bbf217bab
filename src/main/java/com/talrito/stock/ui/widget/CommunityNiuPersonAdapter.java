/*
 * Fills rows of the community_niu_person_item layout from a list of NiuPerson records, setting the
 * name from itemname and the second text from itemvalue. Recycled rows are reused, but their views
 * are looked up again on each bind. Those views and the current person are held in fields that
 * reflect only the latest getView call.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.NiuPerson;

import java.util.List;

public class CommunityNiuPersonAdapter extends BaseAdapter {
	/**
	 * 10次奖励——牛人列表的adapter
	 */

	ImageView iv_img;
	TextView tv_name;
	TextView tv_redgold; // 中红枚
	TextView tv_bluegold; // 中蓝枚
	NiuPerson niuPerson;
	List<NiuPerson> niuPersons;
	private LayoutInflater inflater;

	public CommunityNiuPersonAdapter(Context context,
			List<NiuPerson> niuPersons) {
		this.inflater = LayoutInflater.from(context);
		this.niuPersons = niuPersons;
	}

	// 将新的内容添加到原本的list里面去
	public void addMoreNiuPerson(List<NiuPerson> niuPersons) {
		for (NiuPerson niu : niuPersons) {
			this.niuPersons.add(niu);
		}
	}

	public int getCount() {
		return niuPersons == null ? 0 : niuPersons.size();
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
			view = inflater.inflate(R.layout.community_niu_person_item, null);
		} else {
			view = convertView;
		}

		niuPerson = niuPersons.get(position);
		// These lookups run on every bind because no holder is tagged onto the row.
		iv_img = (ImageView) view.findViewById(R.id.iv_niu_img1);
		tv_name = (TextView) view.findViewById(R.id.tv_niu1);
		tv_redgold = (TextView) view.findViewById(R.id.tv_niu2);
		tv_bluegold = (TextView) view.findViewById(R.id.tv_niu3);
		tv_name.setText(niuPerson.itemname);
		// Appending an empty string converts itemvalue to text.
		tv_redgold.setText(niuPerson.itemvalue + "");
		return view;
	}

}
