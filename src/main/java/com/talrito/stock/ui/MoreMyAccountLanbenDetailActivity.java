/*
 * Shows a fixed sample ledger in an expandable list. Each month label in listString is a group,
 * and every group shows a header row followed by the same three AccountDetailBean entries built in
 * onCreate. All data comes from those two in-memory lists, and nothing is loaded from outside. A
 * button opens a description dialog, and its close button dismisses the dialog through the shared
 * dialog field.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.AccountDetailBean;

import java.util.ArrayList;
import java.util.List;

public class MoreMyAccountLanbenDetailActivity extends Activity
	{
		Button bt_lanben;
		List<String> listString;
		List<AccountDetailBean> listAccountDetailBean;
		Dialog dialog;
		ExpandableListView elv;
		LayoutInflater inflater;
		/**
		 * The four row text fields are overwritten on every getChildView call, so they only point
		 * at the most recently built row.
		 */
		TextView tv_change;
		TextView tv_leavemoney;
		TextView tv_desc;
		TextView tv_time;

		@Override
		public void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				setContentView(R.layout.more_my_account_lanben_detail);
				inflater = LayoutInflater.from(this);
				bt_lanben = (Button) findViewById(R.id.bt_lanben_detail);
				listString = new ArrayList<String>();
				listString.add("2011年01月");
				listString.add("2011年02月");
				listString.add("2011年03月");
				listString.add("2011年04月");
				listString.add("2011年05月");

				listAccountDetailBean = new ArrayList<AccountDetailBean>();
				AccountDetailBean a1 = new AccountDetailBean("11日11:09", "+10000", "10027", "客户端充值");
				AccountDetailBean a2 = new AccountDetailBean("11日10:09", "-15", "27", "包月扣除");
				AccountDetailBean a3 = new AccountDetailBean("11日11:09", "-66", "42", "\u5b57\u6bb5\u5b57\u6bb5\u5b57\u6bb5\u5b57\u6bb5\u5b57\u6bb5\u5b57\u6bb5\u5b57\u6bb5\u5b57\u6bb5\u5b57\u6bb5\u5b57\u6bb5\u5b57\u6bb5");

				// getChildView ignores groupPosition, so these three entries appear under every
				// month.
				listAccountDetailBean.add(a1);
				listAccountDetailBean.add(a2);
				listAccountDetailBean.add(a3);

				elv = (ExpandableListView) findViewById(R.id.expandableListView22);

				AccountExpandAdapter exAdapter = new AccountExpandAdapter();

				elv.setAdapter(exAdapter);

				setListener();

			}

		private void setListener()
			{
				bt_lanben.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(MoreMyAccountLanbenDetailActivity.this);
								View dialogview = inflater.inflate(R.layout.more_account_lanben_detail_description, null);
								builder.setView(dialogview);
								Button bt_cancle = (Button) dialogview.findViewById(R.id.bt_description);
								bt_cancle.setOnClickListener(new View.OnClickListener()
									{
										public void onClick(View v)
											{
												// dialog is assigned just below, before the user can
												// tap, so it is set by the time this runs; each new
												// tap on bt_lanben replaces it.
												dialog.dismiss();
											}
									});
								dialog = builder.create();
								dialog.show();
							}
					});
			}

		private class AccountExpandAdapter extends BaseExpandableListAdapter
			{
				@Override
				public int getGroupCount()
					{
						// With the five labels added in onCreate, this gives five groups.
						return listString.size();
					}

				@Override
				public int getChildrenCount(int groupPosition)
					{
						// one extra row for the column header
						return listAccountDetailBean.size() + 1;
					}

				@Override
				public Object getGroup(int groupPosition)
					{
						// Returns the boxed position, not the month label.
						return groupPosition;
					}

				@Override
				public Object getChild(int groupPosition, int childPosition)
					{
						return childPosition;
					}

				@Override
				public long getGroupId(int groupPosition)
					{
						return groupPosition;
					}

				@Override
				public long getChildId(int groupPosition, int childPosition)
					{
						return childPosition;
					}

				@Override
				public boolean hasStableIds()
					{
						// Ids are plain positions, so they are not declared stable.
						return false;
					}

				@Override
				public boolean isChildSelectable(int groupPosition, int childPosition)
					{
						return false;
					}

				@Override
				public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
					{
						// A new row is inflated on every call, and convertView is never reused.
						View view = inflater.inflate(R.layout.account_detail_list_item, null);
						TextView tv_con = (TextView) view.findViewById(R.id.tv_ty);
						tv_con.setText(listString.get(groupPosition));
						return view;
					}

				@Override
				public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
				{
					View view = inflater.inflate(R.layout.account_detail_weibi_addlist_item, null);

					tv_time = (TextView) view.findViewById(R.id.tv_c_item11addlist);
					tv_change = (TextView) view.findViewById(R.id.tv_c_item22addlist);
					tv_leavemoney = (TextView) view.findViewById(R.id.tv_c_item33addlist);
					tv_desc = (TextView) view.findViewById(R.id.tv_c_item44addlist);

					// Child 0 is the header row. Later rows shift back by one, so with three
					// entries, children 1 to 3 map to indexes 0 to 2; child 3 shows a3.
					if (childPosition == 0)
						{
							tv_time.setText("时间");
							tv_change.setText("变动");
							tv_leavemoney.setText("余额");
							tv_desc.setText("备注");
						}
					else
						{
							AccountDetailBean accountDetailBean = listAccountDetailBean.get(childPosition - 1);
							tv_time.setText(accountDetailBean.time);
							tv_change.setText(accountDetailBean.change);
							tv_leavemoney.setText(accountDetailBean.leavemoney);
							tv_desc.setText(accountDetailBean.desc);
						}

					return view;
				}
			}
	}
