/*
 * Shows three stock-picking categories, each with a count badge and a summary, and opens a
 * separate screen for whichever icon, row or right-hand area is tapped. onCreate finds the views,
 * registers this activity as listener on all of them, then calls fillData. fillData's AsyncTask
 * makes one service call, parses the list under "MyChoice", and applies it on the main thread by
 * list position to the xuangu, xingxing and qiangshi views in that order.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrito.app.web.service.XuanGuServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.bean.XuanGuChoice;
import com.talrito.stock.util.CommunityParser;

import java.util.List;

/**
 * 我的选股
 */

public class MySelectStockActivity extends Activity implements
		View.OnClickListener {
	ImageView iv_longhubang;// 龙虎榜图标
	ImageView iv_star;// 全天明星图标
	ImageView iv_qiangshi;// 强势新高图标
	LinearLayout content_right1;// 龙虎榜种的选股统计的跳转链接点击区域
	LinearLayout content_right2;// 全天明星种的选股统计的跳转链接点击区域
	private LinearLayout content_right3;// 强势新高中的选股统计的跳转链接点击区域
	Button back;// 返回
	/*
	 * 统计个数
	 */
	TextView xuangu_count;
	TextView xingxing_count;
	TextView qiangshi_count;
	/*
	 * 二级简介
	 */
	TextView xuangu_content;
	TextView xingxing_content;
	TextView qiangshi_content;
	/*
	 * 跳转链接
	 */
	private LinearLayout ll_longhu;
	private LinearLayout ll_xingxing;
	private LinearLayout ll_strong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wodexuangu);
		// findView must assign every view before setListener registers on them and before
		// fillData's result writes to them.
		findView();
		setListener();
		fillData();

	}

	private void findView() {
		iv_longhubang = (ImageView) this.findViewById(R.id.iv_longhubang);
		iv_star = (ImageView) this.findViewById(R.id.iv_xingxing);
		iv_qiangshi = (ImageView) this.findViewById(R.id.iv_qiangshi);
		content_right1 = (LinearLayout) this.findViewById(R.id.content_right);
		content_right2 = (LinearLayout) this.findViewById(R.id.content_right2);
		content_right3 = (LinearLayout) this.findViewById(R.id.content_right3);
		back = (Button) this.findViewById(R.id.bt_back);

		xuangu_count = (TextView) this.findViewById(R.id.tv_xuangu_count);
		xingxing_count = (TextView) this.findViewById(R.id.tv_xingxing_count);
		qiangshi_count = (TextView) this.findViewById(R.id.tv_qiangshi_count);

		xuangu_content = (TextView) this.findViewById(R.id.tv_xuangu_content);
		xingxing_content = (TextView) this
				.findViewById(R.id.tv_xingxing_content);
		qiangshi_content = (TextView) this
				.findViewById(R.id.tv_qiangshi_content);

		ll_longhu = (LinearLayout) findViewById(R.id.ll_longhu);
		ll_xingxing = (LinearLayout) findViewById(R.id.ll_xingxing);
		ll_strong = (LinearLayout) findViewById(R.id.ll_strong);

	}

	private void setListener() {
		ll_longhu.setOnClickListener(this);
		ll_xingxing.setOnClickListener(this);
		ll_strong.setOnClickListener(this);

		iv_longhubang.setOnClickListener(this);
		iv_star.setOnClickListener(this);
		iv_qiangshi.setOnClickListener(this);
		content_right1.setOnClickListener(this);
		content_right2.setOnClickListener(this);
		content_right3.setOnClickListener(this);
		back.setOnClickListener(this);

	}

	private void fillData() {
		new AsyncTask<Void, Void, List<XuanGuChoice>>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected void onPostExecute(List<XuanGuChoice> result) {
				super.onPostExecute(result);
				// Entries map to rows by position only: index 0 fills the xuangu views, 1 the
				// xingxing views, 2 the qiangshi views. A two-entry list fills the first two rows
				// and leaves the third as laid out; a null or empty list changes nothing. A count
				// of 0 hides that row's badge instead of showing it.
				if (result != null && result.size() > 0) {
					if (result.size() >= 1) {
						// total, summary and num_count are shared fields overwritten for each row,
						// so afterwards they hold only the last filled row's values.
						total = result.get(0).getTotal() + "";
						summary = result.get(0).getSummary();
						num_count = result.get(0).getTotal();
						if (num_count == 0) {
							xuangu_count.setVisibility(View.GONE);

						} else {
							xuangu_count.setVisibility(View.VISIBLE);
							xuangu_count.setText(total);
						}
						xuangu_content.setText(summary);
					}
					if (result.size() >= 2) {
						num_count = result.get(1).getTotal();
						total = result.get(1).getTotal() + "";
						summary = result.get(1).getSummary();
						if (num_count == 0) {
							xingxing_count.setVisibility(View.GONE);

						} else {
							xingxing_count.setVisibility(View.VISIBLE);
							xingxing_count.setText(total);
						}
						xingxing_content.setText(summary);

					}
					if (result.size() >= 3) {
						num_count = result.get(2).getTotal();
						total = result.get(2).getTotal() + "";
						summary = result.get(2).getSummary();
						if (num_count == 0) {
							qiangshi_count.setVisibility(View.GONE);

						} else {
							qiangshi_count.setVisibility(View.VISIBLE);
							qiangshi_count.setText(total);
						}
						qiangshi_content.setText(summary);

					}

				}

			}

			@Override
			protected List<XuanGuChoice> doInBackground(Void... params) {
				// "1,2,3" is sent in one request; a null or empty response skips parsing and
				// returns null, which onPostExecute ignores.
				String content = XuanGuServiceImpl.getInstance()
						.getXuanGuChoice("1,2,3");
				List<XuanGuChoice> user = null;
				if (!"".equals(content) && content != null) {
					user = CommunityParser.parserJSON(content, "MyChoice",
							XuanGuChoice.class);
				}
				return user;
			}
		}.execute();

	}

	String total;
	String summary;
	int num_count;

	@Override
	public void onClick(View v) {
		// Each icon shares a case with its row, so both open the same screen; each right-hand area
		// opens its own screen, and back closes this one.
		switch (v.getId()) {
		case R.id.ll_longhu:
		case R.id.iv_longhubang:
			Intent intent1 = new Intent(MySelectStockActivity.this,
					LonghuChangeActivity.class);
			startActivity(intent1);
			break;
		case R.id.ll_xingxing:
		case R.id.iv_xingxing:
			Intent intent2 = new Intent(MySelectStockActivity.this,
					StarLightActivity.class);
			startActivity(intent2);
			break;
		case R.id.ll_strong:
		case R.id.iv_qiangshi:
			Intent intent3 = new Intent(MySelectStockActivity.this,
					QiangshixingaoActivity.class);
			startActivity(intent3);
			break;
		case R.id.content_right:
			Intent intent4 = new Intent(MySelectStockActivity.this,
					XuanGuTongjiActivity.class);
			startActivity(intent4);
			break;
		case R.id.content_right2:
			Intent intent5 = new Intent(MySelectStockActivity.this,
					StarStarTongjiActivity.class);
			startActivity(intent5);
			break;
		case R.id.content_right3:
			startActivity(new Intent(MySelectStockActivity.this,
					StrongNewHighActivity.class));
			break;
		case R.id.bt_back:
			finish();
			break;
		}

	}

}
