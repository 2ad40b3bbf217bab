/*
 * Shows an account history list grouped by month, built from hard-coded data, along with a dialog
 * that explains the page. onCreate fills listString with five month labels and
 * listAccountDetailBean with three entries, then attaches AccountExpandAdapter, which reads both
 * lists. Each month is a group, and every group shows the same three entries under a header row.
 * The button opens a dialog whose own button closes it through the shared dialog field.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.AccountDetailBean;

import java.util.ArrayList;
import java.util.List;

public class MoreMyAccountRedbenDetailActivity extends Activity {

	/**
	 * Reassigned each time getChildView builds a row, so at any moment they point to the views of
	 * the row built most recently.
	 */
	TextView tv_leavemoney,tv_time,tv_change,tv_desc;
	List<AccountDetailBean> listAccountDetailBean;
	List<String> listString;
	Button bt_redben;
	ExpandableListView elv;
	/**
	 * Assigned when the explanation dialog is created; the dismiss handler reads it at click time,
	 * by which point it refers to that dialog.
	 */
	Dialog dialog;
	LayoutInflater inflater;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_my_account_redben_detail);
		inflater=LayoutInflater.from(this);
		bt_redben=(Button) findViewById(R.id.bt_redben_detail);
		
		listString=new ArrayList<String>();
		listString.add("2011年01月");
		listString.add("2011年02月");
		listString.add("2011年03月");
		listString.add("2011年04月");
		listString.add("2011年05月");
		
		listAccountDetailBean=new ArrayList<AccountDetailBean>();
		AccountDetailBean a1=new AccountDetailBean("11日11:09","+10000", "10027", "客户端充值");
		AccountDetailBean a2=new AccountDetailBean("11日10:09","-15", "27", "包月扣除");
		AccountDetailBean a3=new AccountDetailBean("11日11:09","-66", "42", "字段字段字段字段字段字段字段字段字段字段字段");
		listAccountDetailBean.add(a1);
		listAccountDetailBean.add(a2);
		listAccountDetailBean.add(a3);

		elv=(ExpandableListView) findViewById(R.id.expandableListView33);
		AccountExpandAdapter exAdapter=new AccountExpandAdapter();
		elv.setAdapter(exAdapter);
		setListener();
	}
	
	private void setListener() {
		this.bt_redben.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder=new AlertDialog.Builder(MoreMyAccountRedbenDetailActivity.this);
				View dialogview=inflater.inflate(R.layout.more_account_lanben_detail_description, null);
				builder.setView(dialogview);
				Button bt_cancle=(Button) dialogview.findViewById(R.id.bt_description);
				bt_cancle.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						// The field is set by builder.create() below before show(), so it is
						// already assigned by the time this button can be clicked.
						dialog.dismiss();
					}
					
				});
				dialog=builder.create();
				dialog.show();
				
			}
			
		});
	}

	private class AccountExpandAdapter extends BaseExpandableListAdapter{

		@Override
		public int getGroupCount() {
			return listString.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Adds one row for the column header, so three entries give four children at positions
			// 0 to 3. groupPosition is ignored, so every month lists the same entries.
			return listAccountDetailBean.size()+1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns the position itself, boxed, not a data item; getChild does the same.
			return groupPosition;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, so they are reported as not stable.
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			View view=inflater.inflate(R.layout.account_detail_list_item, null);
			TextView tv_con=(TextView) view.findViewById(R.id.tv_ty);
			tv_con.setText(listString.get(groupPosition));
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View view=inflater.inflate(R.layout.account_detail_weibi_addlist_item, null);
			tv_time=(TextView) view.findViewById(R.id.tv_c_item11addlist);
			tv_change=(TextView) view.findViewById(R.id.tv_c_item22addlist);
			tv_leavemoney=(TextView) view.findViewById(R.id.tv_c_item33addlist);
			tv_desc=(TextView) view.findViewById(R.id.tv_c_item44addlist);
			// The first child row is the column header
			if(childPosition==0){
				tv_time.setText("时间");
				tv_change.setText("变动");
				tv_leavemoney.setText("余额");
				tv_desc.setText("备注");
			}else{
				// Shifts by one to skip the header row, so child 3 reads index 2, which is the
				// third entry.
				AccountDetailBean accountDetailBean=listAccountDetailBean.get(childPosition-1);
				
				tv_time.setText(accountDetailBean.time);
				tv_change.setText(accountDetailBean.change);
				tv_leavemoney.setText(accountDetailBean.leavemoney);
				tv_desc.setText(accountDetailBean.desc);
			}
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// No child row can be selected.
			return false;
		}
		
	}
	
	
}
