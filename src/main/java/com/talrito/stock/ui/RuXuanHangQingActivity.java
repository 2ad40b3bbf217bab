/*
 * Detail screen for one stock's listing. The intent supplies the stock code, a trade date and a
 * change percentage. The header shows the code, the name looked up through StockDAO, and the
 * percentage on a background whose colour depends on its sign. The list shows the XuanGuDept
 * entries held in ApplicationManager.alist, each with a rank, department, formatted buy amount and
 * a five-star rating row. Tapping a row opens YouZiShiLiActivity with that entry's department and
 * rating, and tapping the title opens StockChangeQuotaionActivity for this stock.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.StockInfo;
import com.talrito.stock.bean.XuanGuDept;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class RuXuanHangQingActivity extends Activity{
	RelativeLayout ruxuan_back;
	LongHuAdapter adapter;
	Button back;
	public ArrayList<XuanGuDept> alist;
	public DAO<StockInfo> dao;
	TextView ruxuan_time,ruxuan_zdf;
	LinearLayout ruxuan_title;
	
	ArrayList<XuanGuDept> longhu_test;
	ListView lv_ruxuan;
	TextView code,name;
	String scode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ruxuan_detail);
		// Must be set before findView, which uses dao to look up the stock name.
		dao = StockDAO.getInstance(this);
		findView();
		setListener();
		fillData();
	
	}
	public void findView(){
		lv_ruxuan=(ListView)findViewById(R.id.ruxuan_listview);
		lv_ruxuan.setDivider(null);
		back=(Button)findViewById(R.id.bt_back);
		name=(TextView)findViewById(R.id.stockname_ruxuan);
		code=(TextView)findViewById(R.id.stockcode_ruxuan);
		ruxuan_time=(TextView)findViewById(R.id.ruxuan_time);
		ruxuan_zdf=(TextView)findViewById(R.id.ruxuan_zdf);
		ruxuan_back=(RelativeLayout)findViewById(R.id.ruxuan_zdf_background);
		ruxuan_title=(LinearLayout)findViewById(R.id.ruxuan_titleeet);
		Intent in=getIntent();
		scode=in.getStringExtra("stockcode");
		String stdate=in.getStringExtra("tradedate");
		// A missing extra gives 0, which is shown as a gray "0%"-style value.
		double n=in.getDoubleExtra("zdf", 0);
		ruxuan_time.setText(stdate);
		code.setText(scode);
		String s_name=dao.queryStockName(scode);
		if(s_name!=null){
			name.setText(s_name);
		}
		// The value 1002 is handled separately: it shows "--" instead of a percentage.
		if(n==1002){
			ruxuan_back.setBackgroundResource(R.drawable.change_gray8);
			ruxuan_zdf.setText("--");
		}else if (n==0) {
			ruxuan_back.setBackgroundResource(R.drawable.change_gray8);
			ruxuan_zdf.setText(Tools.formatDouble(n)+"%");
			
		}else if(n>0){
			ruxuan_back.setBackgroundResource(R.drawable.change_red8);
			ruxuan_zdf.setText("+"+Tools.formatDouble(n)+"%");
		}else{
			ruxuan_back.setBackgroundResource(R.drawable.change_green8);
			ruxuan_zdf.setText(Tools.formatDouble(n)+"%");
		}
	}
	public void setListener(){
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ruxuan_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RuXuanHangQingActivity.this, StockChangeQuotaionActivity.class);
				// Only the code is set here. dao.setName fills in the rest before the Stock is
				// passed as an extra.
				Stock ss = new Stock();
				ss.code = scode;
				dao.setName(ss);
				intent.putExtra("stock", ss);
				startActivity(intent);
			}
		});
	}
	public void fillData(){
		ApplicationManager am = (ApplicationManager)getApplication();
		
		// The adapter and the item click listener both use this same list object from the
		// application, so row positions and click positions always refer to the same entries.
		longhu_test= am.alist;
		adapter=new LongHuAdapter(this,longhu_test);
		lv_ruxuan.setAdapter(adapter);
		lv_ruxuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i=new Intent(RuXuanHangQingActivity.this,YouZiShiLiActivity.class);
				i.putExtra("department", longhu_test.get(position).department);
				i.putExtra("rating", longhu_test.get(position).rating);
				startActivity(i);
			}
		});
	}
	public class LongHuAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private Context context;
		private ArrayList<XuanGuDept> longhu;
		int num=0;
		public LongHuAdapter(Context context, ArrayList<XuanGuDept> longhu) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.longhu = longhu;
		}
		public void setData(ArrayList<XuanGuDept> longhu)
		{
			this.longhu = longhu;
		}
		
		@Override
		public int getCount() {
			// A null list is treated as empty, so the ListView shows no rows instead of failing.
			if (longhu == null || longhu.size() == 0) {
				return 0;
			} else {
				return longhu.size();
			}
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
		public View getView(int position, View convertView, ViewGroup parent) {
		
			View view = inflater.inflate(R.layout.ruxuanhangqing_item, null);
			TextView tv_id= (TextView)view.findViewById(R.id.stockid);
			// Ranks shown are 1-based, so the first row displays "1".
			num=position+1;
			tv_id.setText(""+num);
			TextView tv = (TextView) view.findViewById(R.id.department);
			tv.setText(longhu.get(position).department);
			TextView tv1 = (TextView) view.findViewById(R.id.buy);
			
			tv1.setText(Tools.formatNum(longhu.get(position).buy));
			LinearLayout l = (LinearLayout) view.findViewById(R.id.star);
			l.removeAllViews();
			double rating=longhu.get(position).rating;
			int count;
			 // Ratings are put into buckets of 20. For example, 45 is not ≤ 39 but is ≤ 59, so it
			 // gets 3 stars, and 19.5 falls to the ≤ 39 bucket and gets 2. Any value up to 19
			 // other than exactly 0 gets 1 star, and anything above 79 gets 5.
			 if (rating==0) {
					count = 0;
				} else if(rating<=19){
					count = 1;
				} else if(rating<=39){
					count = 2;
				}else if(rating<=59){
					count = 3;
				} else if(rating<=79){
					count = 4;
				} else {
					count = 5;
				}

			 // Filled stars come first and are then padded with black stars, so every row always
			 // shows five 22×22-pixel stars.
			 for(int i=0;i<count;i++){
					ImageView star = new ImageView(context);
					star.setBackgroundResource(R.drawable.star2);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(22,22);
					star.setLayoutParams(params);
					l.addView(star);
				 
			 }

				for(int i=0;i<(5-count);i++){
					ImageView star = new ImageView(context);
					star.setBackgroundResource(R.drawable.star_black);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(22,22);
					star.setLayoutParams(params);
					l.addView(star);
				}
					
				return view;
	             
		}
		
		
	}
}
