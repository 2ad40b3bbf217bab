/*
 * Shows an account detail screen as an expandable list of five fixed month labels, each of which
 * opens to a header row followed by three fixed detail rows. onCreate fills both lists with
 * constant data and hands them to the inner adapter, which reads them directly from the activity.
 * Every group shows the same detail rows, because getChildView never uses groupPosition.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.AccountDetailBean;

import java.util.ArrayList;
import java.util.List;

public class MoreMyAccountWeiBiDetailActivity extends Activity {
	ExpandableListView elv;
	LayoutInflater inflater;
	/**
	 * Month labels, one per group; its size is the group count.
	 */
	List<String> listString;
	/**
	 * Rows listed under every group, in order; the adapter shifts them down one place to make room
	 * for the header row.
	 */
	List<AccountDetailBean> listAccountDetailBean;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_my_account_weibi_detail);
		inflater = LayoutInflater.from(this);
		listString = new ArrayList<String>();
		listString.add("2011年01月");
		listString.add("2011年02月");
		listString.add("2011年03月");
		listString.add("2011年04月");
		listString.add("2011年05月");
		
		listAccountDetailBean = new ArrayList<AccountDetailBean>();
		AccountDetailBean detail1 = new AccountDetailBean("11日11:09", "+10000", "10027", "客户端充值");
		AccountDetailBean detail2 = new AccountDetailBean("11日10:09", "-15", "27", "包月扣除");
		AccountDetailBean detail3 = new AccountDetailBean("11日11:09", "-66", "42", "字段字段字段字段字段字段字段字段字段字段字段");
		
		listAccountDetailBean.add(detail1);
		listAccountDetailBean.add(detail2);
		listAccountDetailBean.add(detail3);
		
		elv = (ExpandableListView) findViewById(R.id.expandableListView11);
		AccountExpandAdapter exAdapter = new AccountExpandAdapter();
		elv.setAdapter(exAdapter);
		setListener();
	}
	private void setListener() {
	}
	
	/**
	 * Positions serve as both items and ids, which is why hasStableIds reports false.
	 */
	private class AccountExpandAdapter extends BaseExpandableListAdapter{

		@Override
		public int getGroupCount() {
			return listString.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// One extra child for the header row at position 0, so three beans give four children
			// per group.
			return listAccountDetailBean.size()+1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns the boxed position rather than the month label.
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
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Inflates a new row on each call and fills it with the month label for this position.
			View view = inflater.inflate(R.layout.account_detail_list_item, null);
			TextView tv_con = (TextView) view.findViewById(R.id.tv_ty);
			tv_con.setText(listString.get(groupPosition));
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.account_detail_weibi_addlist_item,null);
			tv_time = (TextView) view.findViewById(R.id.tv_c_item11addlist);
			tv_change = (TextView) view.findViewById(R.id.tv_c_item22addlist);
			tv_leavemoney = (TextView) view.findViewById(R.id.tv_c_item33addlist);
			tv_desc = (TextView) view.findViewById(R.id.tv_c_item44addlist);
			// the first child row is the column header
			if(childPosition==0){
				tv_time.setText("时间");
				tv_change.setText("变动");
				tv_leavemoney.setText("余额");
				tv_desc.setText("备注");
			}else {
				// Subtract one because the header takes position 0; for example child 3 shows
				// detail3, the third bean.
				AccountDetailBean accountDetailBean = listAccountDetailBean.get(childPosition-1);
				tv_time.setText(accountDetailBean.time);
				tv_change.setText(accountDetailBean.change);
				tv_leavemoney.setText(accountDetailBean.leavemoney);
				tv_desc.setText(accountDetailBean.desc);
			}
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Rows only display data and do not respond to selection.
			return false;
		}
		
	}
	
	/**
	 * Views of the child row built most recently; every getChildView call reassigns them.
	 */
	TextView tv_time;
	TextView tv_change;
	TextView tv_leavemoney;
	TextView tv_desc;
}
