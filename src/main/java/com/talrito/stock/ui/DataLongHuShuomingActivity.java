package com.talrito.stock.ui;

import com.talrito.stock.R;

/**
 * 龙虎榜数据说明, opened from LonghuChangeActivity: the 数据说明 screen with the 龙虎 pages.
 */
public class DataLongHuShuomingActivity extends DataShuomingActivity {

	@Override
	protected int[] getPages() {
		return new int[] { R.layout.shuoming_longhu_pager1, R.layout.shuoming_longhu_pager2 };
	}

	@Override
	protected String getTitleText() {
		return "龙虎榜数据说明";
	}
}
