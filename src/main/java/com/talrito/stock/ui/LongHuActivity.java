/*
 * Screen listing the entries for a date picked on the date wheel, each entry carrying a department
 * and a rating. A refresh goes through startUpdate, which runs on creation, on a date change and
 * from the menu's refresh entry. updateInBackground fetches the entries for getDate(), fills in
 * names from StockDAO, drops the entries left without a name and passes the list through loaded.
 * updateFinished then copies that list into longhu and the adapter. Tapping an entry opens
 * YouZiShiLiActivity, and a popup offers refresh, home and search.
 */
package com.talrito.stock.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.talrito.stock.bean.LongHu;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.framwork.DateWheelActivity;
import com.talrito.stock.ui.widget.LongHuAdapter;

import java.util.ArrayList;

public class LongHuActivity extends DateWheelActivity 
{
	private LinearLayout ll_refresh,ll_home,ll_search;
	/**
	 * Built from menu_other in processLogic. Each menu entry dismisses it after acting, and so
	 * does onDestroy.
	 */
	private PopupWindow pop;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       // This must run first, because onDestroy dereferences pop.
       processLogic();
		setAndGetPreviousGongzuoDate();
		adapter=new LongHuAdapter(this, longhu);
		getListView().setAdapter(adapter);
		getListView().setBackgroundDrawable(null);
		getListView().setDivider(null);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                   Intent i=new Intent(LongHuActivity.this, YouZiShiLiActivity.class);
                   // Reads from longhu, the list currently shown, at the tapped position.
                   i.putExtra("department", longhu.get(position).department);
                   i.putExtra("rating", longhu.get(position).rating);
                   startActivity(i);
			}
			
		});
		startUpdate();
	  }
	private void processLogic()
	{
		View view=getLayoutInflater().inflate(R.layout.menu_other, null);
		pop=getMenu(this,view);
		
    	ll_refresh=(LinearLayout) view.findViewById(R.id.ll_refresh);
    	ll_home=(LinearLayout) view.findViewById(R.id.ll_home);
    	ll_search=(LinearLayout) view.findViewById(R.id.ll_search);
    	
    	ll_refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startUpdate();
				pop.dismiss();
			}
		});
    	ll_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), MainActivityGroup.class));
				// Relies on the static MainActivityGroup.instence already being set.
				MainActivityGroup.instence.gotoHomeView();
				pop.dismiss();
			}
		});
    	ll_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), SearchActivity.class));
				pop.dismiss();
			}
		});
	}
 
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing keeps the popup from staying attached to the destroyed activity's window.
		if(pop.isShowing()) pop.dismiss();
	}
	
	@Override
	public void updateInBackground() {
		IStockService s=ServiceLocater.getService(IStockService.class);
		// A null result skips the name pass and is handed on as null.
		ArrayList<LongHu> longhu=s.getLongHuByDate(getDate(), 0, 1000);
		if(longhu!=null){
			StockDAO stockDao = (StockDAO)StockDAO.getInstance(getApplicationContext());
			int n= longhu.size();
			// setName looks up each entry's name. Entries whose name is still null are removed
			// below.
			for (int i=0;i<n;i++){
				LongHu data = longhu.get(i);
				stockDao.setName(data);
			}
			// walk backwards so removals don't shift unvisited entries
			for(int i=n-1;i>=0;i--){
				LongHu data = longhu.get(i);
				if(data.name==null){
					longhu.remove(i);
				}
			}
		}
		// loaded is volatile, so this write is visible to whichever thread reads it in
		// updateFinished.
		loaded=longhu;
	}
	@Override
	public void updateFinished() {
		longhu=loaded;
		adapter.setData(longhu);
		adapter.notifyDataSetChanged();
		// A null list leaves the empty view's visibility unchanged. An empty list shows it.
		if(longhu!=null){
			if(longhu.size()==0){
				getEmptyView().setVisibility(View.VISIBLE);
			}else{
				getEmptyView().setVisibility(View.GONE);
			}
		}
	}
	
	private ArrayList<LongHu> longhu;
	private volatile ArrayList<LongHu> loaded;
	private LongHuAdapter adapter;
	
	@Override
	public void onDateChanged(String date) {
		// Each date change reloads the list for the new date.
		startUpdate();
	}

	@Override
	public void setTitile(TextView t) {
     t.setText("龙虎选股");
	}

	@Override
	public void setRightButton(Button b) {
	 b.setText("数据说明");
	}

	@Override
	public void setOnRightButtonClick(View b) {
		new AlertDialog.Builder(this).setTitle("说明：")
		 .setMessage("　　根据营业部介入后股票后势走势以及资金动用量多寡等诸多因素，龙虎选股算法对营业部进行统一的实力评级，星级越高代表其介入的股票后市表现越好，只有同时被高星级的知名营业部追捧并发生异常波动的个股才会被选入龙虎选股池。\n　　开通龙虎选股功能，您将能够查看每个交易日的上榜股票池，助你及时紧盯市场上最具实力游资的一举一动。")
		 .setPositiveButton(R.string.btn_ok,new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int whichButton) {
	             }
			})
			.show();
	}
}
