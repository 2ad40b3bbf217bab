/*
 * Shows the member stocks of a plate passed in the intent under "plate", with a header coloured by
 * the plate's rise or fall. A ChengFenGuController fetches up to 50 stocks from offset 0 for a
 * chosen sort column and direction. It updates while the activity is resumed and stops on pause.
 * Each result has its names filled from StockDAO before the adapter shows it. Tapping a column
 * header changes the sort settings and refreshes, and tapping a row opens the quote screen with a
 * clone of that stock.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Plate;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.ChengFenGuController;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.ui.widget.HVListView;
import com.talrito.stock.ui.widget.MyStockAdapter;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class ChengFenGuActivity extends Activity implements View.OnClickListener{

	private HVListView mListView;
	private MyStockAdapter adapter;
	/**
	 * Sort state per header column: 0 none, 1 descending, 2 ascending. Column 1 starts descending,
	 * matching the first request and its icon.
	 */
	private int [] stockstate = {0,1,0,0,0,0,0};
	public boolean order = false;
	private RelativeLayout f_back;
	private ImageView [] stockImageView = new ImageView[7];
	private TextView platename,platezdf;
	public Plate plate;
	public ArrayList<Stock> stocks;
	public ChengFenGuController cc;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chengfengu);
        findView();
        plate = (Plate)getIntent().getSerializableExtra("plate");
        platename.setText(plate.plateName);
        // Zero, positive and negative rates get gray, red and green backgrounds. Only positive
        // rates get a "+" prefix, since negative values already carry a sign.
        if(plate.risefallrate==0.0){
        	f_back.setBackgroundResource(R.drawable.change_gray8);
        	platezdf.setText(Tools.formatDouble(plate.risefallrate)+"%");
        }else if(plate.risefallrate>0.0){
        	f_back.setBackgroundResource(R.drawable.change_red8);
        	platezdf.setText("+"+Tools.formatDouble(plate.risefallrate)+"%");
        }else{
        	f_back.setBackgroundResource(R.drawable.change_green8);
        	platezdf.setText(Tools.formatDouble(plate.risefallrate)+"%");
        }
        // stocks is still null here; the list fills when the first onCompleted calls setData.
        adapter=new MyStockAdapter(this, stocks, mListView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ChengFenGuActivity.this, StockChangeQuotaionActivity.class);
				// Reads from the stocks list of the last completed update, so the position must
				// match that list.
				intent.putExtra("stock", stocks.get(position).clone());
				startActivity(intent);
			}
		});
        
        cc = new ChengFenGuController();
        // Initial request: column 1, descending, offset 0, 50 rows.
        cc.set(1, plate.plateId, "desc", 0, 50);
        cc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			@Override
			public void onStart() {
			}
			@SuppressWarnings("unchecked")
			@Override
			public void onCompleted(int tag, Object object) {
				// A null result keeps the list as it was.
				ArrayList<Stock> s = (ArrayList<Stock>) object;
				if(s!=null){
					StockDAO stockDao = (StockDAO) StockDAO.getInstance(getApplicationContext());
					int n = s.size();
					for(int i=0;i<n;i++){
						stockDao.setName(s.get(i));
					}
					stocks = s;
					adapter.setData(s);
					adapter.notifyDataSetChanged();
				}
			}
		});
        
        stockImageView[1].setBackgroundResource(R.drawable.paixu_down);
    }
    @Override
    protected void onResume() {
    	cc.startUpdate();
    	super.onResume();
    }
    @Override
    protected void onPause() {
    	cc.stopUpdate();
    	super.onPause();
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_query:
			startActivity(new Intent(this, SearchActivity.class));
            break;
		// Header ids do not map to indexes in order: item3 is column 1 and item2 is column 0.
		case R.id.item3:
			setStockState(1);
			cc.refresh();
			break;
		case R.id.item2:
			setStockState(0);
			cc.refresh();
			break;
		case R.id.item4:
			setStockState(2);
			cc.refresh();
			break;
		case R.id.item5:
			setStockState(3);
			cc.refresh();
			break;
		case R.id.item6:
			setStockState(4);
			cc.refresh();
			break;
		case R.id.item7:
			setStockState(5);
			cc.refresh();
			break;
		case R.id.item8:
			setStockState(6);
			cc.refresh();
			break;
		
		}
	}
	private void findView(){
		((TextView)findViewById(R.id.tv_title)).setText("板块成份股");
		platename = (TextView)findViewById(R.id.platename);
		platezdf = (TextView)findViewById(R.id.risefallrate);
		f_back = (RelativeLayout)findViewById(R.id.rl_chengfen_back);
		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.bt_query).setOnClickListener(this);
		findViewById(R.id.item2).setOnClickListener(this);
		findViewById(R.id.item3).setOnClickListener(this);
		findViewById(R.id.item4).setOnClickListener(this);
		findViewById(R.id.item5).setOnClickListener(this);
		findViewById(R.id.item6).setOnClickListener(this);
		findViewById(R.id.item7).setOnClickListener(this);
		findViewById(R.id.item8).setOnClickListener(this);
		mListView = (HVListView)findViewById(android.R.id.list);
		mListView.mListHead = (LinearLayout)findViewById(R.id.head);
		stockImageView[0] = (ImageView)findViewById(R.id.iv_01);
		stockImageView[1] = (ImageView)findViewById(R.id.iv_02);
		stockImageView[2] = (ImageView)findViewById(R.id.iv_03);
		stockImageView[3] = (ImageView)findViewById(R.id.iv_04);
		stockImageView[4] = (ImageView)findViewById(R.id.iv_05);
		stockImageView[5] = (ImageView)findViewById(R.id.iv_06);
		stockImageView[6] = (ImageView)findViewById(R.id.iv_07);
	}
	/**
	 * A column at 0 or 2 moves to descending, and a column at 1 moves to ascending. Example: the
	 * first tap on column 1 (state 1) requests ascending. Every other column is reset to 0 and its
	 * icon cleared, so only one column shows a sort arrow. The new settings take effect on the
	 * refresh that follows.
	 */
	private void setStockState(int id){
		//1:降序    2:升序
		if(stockstate[id]==0){
			cc.set(id, plate.plateId, "desc", 0, 50);
			stockImageView[id].setBackgroundResource(R.drawable.paixu_down);
			stockstate[id] = 1;
		}else if(stockstate[id]==1){
			cc.set(id, plate.plateId, "asc", 0, 50);
			stockImageView[id].setBackgroundResource(R.drawable.paixu_up);
			stockstate[id] = 2;
		}else if(stockstate[id]==2){
			cc.set(id, plate.plateId, "desc", 0, 50);
			stockImageView[id].setBackgroundResource(R.drawable.paixu_down);
			stockstate[id] = 1;
		}
		for(int i=0;i<7;i++){
			if(i!=id){
				stockImageView[i].setBackgroundDrawable(null);
				stockstate[i]=0;
			}
		}
		
	}
	
}
