/*
 * Runs a five-page first-use guide. A custom gallery pages through five full-screen images, and a
 * row of five indicator images marks the current page. ImaAdapter supplies one ImageView per
 * drawable in navigation_res. The selection listener moves the highlighted indicator to the
 * selected position, and a tap on the last page closes the activity.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.talrito.stock.R;
import com.talrito.stock.ui.widget.MYGallery;

public class XinShouGuideActivity extends Activity {
	/**
	 * Pages appear in this order. The click handler's position 4 and the five indicators both
	 * assume exactly five entries.
	 */
	final int[] navigation_res = new int[] { R.drawable.xin1, R.drawable.xin2,
			R.drawable.xin3, R.drawable.xin4, R.drawable.xin5 };
	/**
	 * These are the page indicators, one per page and in page order; igv1 marks position 0.
	 */
	ImageView igv1,igv2,igv3,igv4,igv5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_new);
		igv1 = (ImageView)findViewById(R.id.gallery_iv1);
		igv2 = (ImageView)findViewById(R.id.gallery_iv2);
		igv3 = (ImageView)findViewById(R.id.gallery_iv3);
		igv4 = (ImageView)findViewById(R.id.gallery_iv4);
		igv5 = (ImageView)findViewById(R.id.gallery_iv5);
		MYGallery gallery = (MYGallery) findViewById(R.id.shownew);
		ImaAdapter adapter = new ImaAdapter(this.navigation_res, 0, false,
				true);
		gallery.setAdapter(adapter);
		// Opens the guide on the first page.
		gallery.setSelection(0);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the last page closes the guide
				if (position == 4) {
					finish();		
				}
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each branch marks the indicator at the selected position with gundong_selected
				// and resets the other four to gundong. For example, position 2 highlights igv3.
				// Positions outside 0 to 4 leave the indicators unchanged.
				if (position == 0) {
					igv1.setBackgroundResource(R.drawable.gundong_selected);
					igv2.setBackgroundResource(R.drawable.gundong);
					igv3.setBackgroundResource(R.drawable.gundong);
					igv4.setBackgroundResource(R.drawable.gundong);
					igv5.setBackgroundResource(R.drawable.gundong);
				} else if(position == 1){
					igv1.setBackgroundResource(R.drawable.gundong);
					igv2.setBackgroundResource(R.drawable.gundong_selected);
					igv3.setBackgroundResource(R.drawable.gundong);
					igv4.setBackgroundResource(R.drawable.gundong);
					igv5.setBackgroundResource(R.drawable.gundong);
				} else if(position == 2){
					igv1.setBackgroundResource(R.drawable.gundong);
					igv2.setBackgroundResource(R.drawable.gundong);
					igv3.setBackgroundResource(R.drawable.gundong_selected);
					igv4.setBackgroundResource(R.drawable.gundong);
					igv5.setBackgroundResource(R.drawable.gundong);
				} else if(position == 3){
					igv1.setBackgroundResource(R.drawable.gundong);
					igv2.setBackgroundResource(R.drawable.gundong);
					igv3.setBackgroundResource(R.drawable.gundong);
					igv4.setBackgroundResource(R.drawable.gundong_selected);
					igv5.setBackgroundResource(R.drawable.gundong);
				} else if(position == 4){
					igv1.setBackgroundResource(R.drawable.gundong);
					igv2.setBackgroundResource(R.drawable.gundong);
					igv3.setBackgroundResource(R.drawable.gundong);
					igv4.setBackgroundResource(R.drawable.gundong);
					igv5.setBackgroundResource(R.drawable.gundong_selected);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}

	public class ImaAdapter extends BaseAdapter {
		private int[] res;

		ImaAdapter(int[] res, int height, boolean autoSwitch, boolean forever) {
			this.res = res;
		}

		@Override
		public int getCount() {
			// There is one page per drawable, so five with navigation_res.
			return res.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id. getItem has no backing object and returns null.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new ImageView on every call, sized to fill the gallery, with the page's
			// drawable as its background; convertView is ignored.
			ImageView imageView = new ImageView(XinShouGuideActivity.this);
			Gallery.LayoutParams params = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.FILL_PARENT);
			imageView.setLayoutParams(params);
			imageView.setBackgroundDrawable(getResources().getDrawable(
					res[position]));		
			return imageView;
		}
	}
}
