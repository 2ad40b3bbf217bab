/*
 * Builds a title bar, a pager over the layouts that getPages returns, and a two-dot indicator;
 * subclasses change only the page layouts and the title. All pages are inflated once up front and
 * reused by the adapter, and the page listener keeps the dots in step with the pager.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrito.stock.R;

/**
 * 数据说明, opened from QiangshixingaoActivity and StarLightActivity: two explanation pages in a
 * ViewPager, with data_iv1/data_iv2 marking the page shown.
 */
public class DataShuomingActivity extends Activity {

	/**
	 * There are always two dots, however many pages getPages returns.
	 */
	private ImageView[] dots;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_shuoming);
		((TextView) findViewById(R.id.tv_data_title)).setText(getTitleText());
		findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dots = new ImageView[] { (ImageView) findViewById(R.id.data_iv1), (ImageView) findViewById(R.id.data_iv2) };
		int[] layouts = getPages();
		final View[] pages = new View[layouts.length];
		for (int i = 0; i < layouts.length; i++) {
			// Inflated without a parent, so that the pager can attach each page itself.
			pages[i] = getLayoutInflater().inflate(layouts[i], null);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.vPager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same view object is returned as the key, and isViewFromObject compares it by
				// identity.
				container.addView(pages[position], 0);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(pages[position]);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		// The listener fires only on page changes, so the first page's dot is set here.
		showDot(0);
	}

	/** 说明页的布局 */
	protected int[] getPages() {
		return new int[] { R.layout.shuoming_pager1, R.layout.shuoming_pager2 };
	}

	protected String getTitleText() {
		return "数据说明";
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.length; i++) {
			// The selected dot gets datapage1, and every other dot gets datapage2.
			dots[i].setImageResource(i == position ? R.drawable.datapage1 : R.drawable.datapage2);
		}
	}
}
