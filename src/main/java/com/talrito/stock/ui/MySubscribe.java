/*
 * Shows the user's subscribed news for the date chosen in the inherited date wheel and opens a
 * tapped item in ArticleActivity. A reload starts in onCreate, in onResume, after a date change
 * and from the popup's refresh item. Each reload goes through the two overrides:
 * updateInBackground fetches and stores the list in loaded, and updateFinished moves it into news
 * and the adapter. A popup menu holds refresh, home and search items, and each one dismisses the
 * popup after acting.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.News;
import com.talrito.stock.framwork.DateWheelActivity;
import com.talrito.stock.ui.widget.MySubscribeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class MySubscribe extends DateWheelActivity {

	private MySubscribeAdapter adapter;
	private ArrayList<News> news;
	/**
	 * Volatile, so the list written by updateInBackground is visible to whichever thread then runs
	 * updateFinished.
	 */
	private volatile ArrayList<News> loaded;
	private PopupWindow pop;
	private LinearLayout ll_home, ll_refresh, ll_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		processLogic();
		// news is still null here. The adapter gets its data through setData in updateFinished.
		adapter = new MySubscribeAdapter(this, news);
		getListView().setAdapter(adapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(MySubscribe.this, ArticleActivity.class);
				// Reads the current news list, which updateFinished replaces on each reload.
				intent.putExtra("news", (Serializable) news.get(position));
				startActivity(intent);
			}
		});
		startUpdate();
	}

	private void processLogic() {
		View view = getLayoutInflater().inflate(R.layout.menu_other, null);
		pop = getMenu(this, view);
		ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		ll_refresh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startUpdate();
				pop.dismiss();
			}
		});
		ll_home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), MainActivityGroup.class));
				// Depends on the static instence field of MainActivityGroup already being set.
				MainActivityGroup.instence.gotoHomeView();
				pop.dismiss();
			}
		});
		ll_search.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), SearchActivity.class));
				pop.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		// On first start this runs right after onCreate's own startUpdate, so two reloads are
		// requested.
		startUpdate();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	@Override
	public void updateInBackground() {
		IStockService service = ServiceLocater.getService(IStockService.class);
		// The fetched list is reversed in place and handed to updateFinished, which replaces `news`.
		ArrayList<News> result = service.getSubscribeByDate(getDate());
		if (result != null)
			Collections.reverse(result);
		loaded = result;
	}

	@Override
	public void updateFinished() {
		news = loaded;
		adapter.setData(news);
		adapter.notifyDataSetChanged();
		// When the fetch returned null, the adapter is given null and the empty view keeps its
		// previous visibility.
		if (news != null) {
			if (news.size() == 0) {
				getEmptyView().setVisibility(View.VISIBLE);
			} else {
				getEmptyView().setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDateChanged(String date) {
		// Reloads using the new date, which updateInBackground reads through getDate().
		startUpdate();
	}

	@Override
	public void setTitile(TextView t) {
		t.setText("我的订阅");
	}

	@Override
	public void setRightButton(Button b) {
		b.setText("订阅设置");
	}

	@Override
	public void setOnRightButtonClick(View b) {
		// The header's right button opens the subscription settings screen.
		startActivity(new Intent(this, MySubscribeSettings.class));
	}

}
