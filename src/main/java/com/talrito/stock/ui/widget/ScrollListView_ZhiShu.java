/*
 * Shows an index table as a fixed left header cell and a scrollable header strip above a ListView,
 * and keeps the strip and a set of caller-supplied row views at the same horizontal offset while
 * the user drags sideways. Setup order matters: setDensityValue and setScreenWidth give sizes,
 * createBody builds the views, and setMovabaleView registers the rows to move.
 * onInterceptTouchEvent records the press and current offset and steals the gesture after 30
 * pixels of horizontal travel. onTouchEvent converts each move to an offset clamped between 0 and
 * the distance the strip overhangs the screen.
 */
package com.talrito.stock.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talrito.stock.R;

import java.util.ArrayList;

public class ScrollListView_ZhiShu extends RelativeLayout {
	/**
	 * Created in createBody, so the adapter and click setters need that call first.
	 */
	public ListView listViewMovable;
	private LinearLayout mLayoutHeader;
	private LinearLayout mLayoutTitleMovable;
	private LinearLayout mLayoutListMovable;
	/**
	 * Registered row views moved with the header; must be set before the first drag that passes
	 * the threshold.
	 */
	private ArrayList<View> mArrayList;
	/**
	 * Compared after truncating the distance to int, so any move under 31 pixels leaves the offset
	 * unchanged.
	 */
	private static final int MOVE_DISTANCE = 30;// 最小触发移动的距離30
	/**
	 * Press X recorded on the down event in onInterceptTouchEvent; moves are measured from it.
	 */
	private float mStartX = 0 ;
	private int mOffsetX = 0;
	private int screenWidth;
	LayoutInflater inflater;
	private Context mContext;
	public ScrollListView_ZhiShu(Context context) {
		super(context);
		mContext = context;
		inflater=LayoutInflater.from(mContext);
	}

	public ScrollListView_ZhiShu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		inflater=LayoutInflater.from(mContext);
		mLayoutListMovable=new LinearLayout(context);
		mLayoutListMovable.setOrientation(LinearLayout.VERTICAL);
	}
	/**
	 * Reads the sizes from setDensityValue while building, so that must come first; repeated calls
	 * add further copies and repoint the fields.
	 */
	public void createBody(){
	    LayoutParams scrollListLp = new LayoutParams(
	            RelativeLayout.LayoutParams.MATCH_PARENT,
	            RelativeLayout.LayoutParams.MATCH_PARENT);
	    this.addView(buidScrollListView(),scrollListLp);
	}
	
	/**
	 * Feeds only the scroll limit; at 0 the limit is the whole header width, 818 at density 2.0.
	 */
	public void setScreenWidth(int width)
	{
	    this.screenWidth=width;
	}
	int fixhead_width;
	int movehead_width;
	int head_total;
	int component_height;
	/**
	 * Truncated pixel sizes: density 2.0 gives a fixed cell of 172, a movable header of 646, a row
	 * height of 80 and head_total 818.
	 */
	public void setDensityValue(float density_value)
	{
	    fixhead_width=(int) (86*density_value);
	    movehead_width=(int) (323*density_value);
	    component_height=(int) (40*density_value);
	    head_total=fixhead_width+movehead_width;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private LinearLayout buildMovableHead()
	{
	    // The container kept in mLayoutTitleMovable is what the touch handlers scroll.
	    LinearLayout layout_header_movable=new LinearLayout(mContext);
	    // No parent at inflation, so the root's layout_ attributes are ignored and the container's
	    // size rules.
	    View layoutHead=inflater.inflate(R.layout.zhishuhead2, null);
        LayoutParams headlp = new LayoutParams(movehead_width,component_height);  
        layout_header_movable.setLayoutParams(headlp);  
        layout_header_movable.addView(layoutHead);
        mLayoutTitleMovable=layout_header_movable;
	    return layout_header_movable;
	}
	
	private LinearLayout buildFixHead()
	{
        // Not scrolled by the touch handlers, so it stays put as the left column.
        LinearLayout layout_header_fix=new LinearLayout(mContext);
        LayoutParams headlp=new LayoutParams(fixhead_width,component_height);
        layout_header_fix.setLayoutParams(headlp);
        layout_header_fix.setBackgroundResource(R.drawable.top_change_button);
        
        View layoutHead=inflater.inflate(R.layout.zhishuhead1, null);
        
	    layout_header_fix.addView(layoutHead);
	    return layout_header_fix;
	}
	
	/**
	 * 表头
	 * @return
	 */ 
	private LinearLayout buildHeadLayout() {
		LinearLayout layout_header_body=new LinearLayout(mContext);
		LayoutParams headlp=new LayoutParams(head_total,component_height);
		layout_header_body.setLayoutParams(headlp);  
		// Fixed part first so it is on the left of the horizontal row.
		layout_header_body.addView(buildFixHead());
		layout_header_body.addView(buildMovableHead());
		mLayoutHeader=layout_header_body;
		return layout_header_body;
	}
	
	/**
	 * listview 视图
	 * @return
	 */
	private LinearLayout buildMoveableListView() {
		LinearLayout rl=new LinearLayout(mContext);
		listViewMovable=new ListView(mContext);
		// Transparent cache hint, no dividers and no fading edge.
		listViewMovable.setCacheColorHint(0);
		listViewMovable.setDivider(null);
	    listViewMovable.setFadingEdgeLength(0);
	    rl.addView(listViewMovable);
	    return rl;
	}
	
	/**
	 * 滚动列表视图
	 * @return
	 */
	private LinearLayout buidScrollListView() {
	    LinearLayout listViewLayout=new LinearLayout(mContext);
	    listViewLayout.setOrientation(LinearLayout.VERTICAL);
	    listViewLayout.addView(buildHeadLayout());
	    listViewLayout.addView(buildMoveableListView());
	    return listViewLayout;
	}

	// 移动的距离
	int des;
	// 手指放下的 位移
	int dis;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:// 手指按下时
			// Starting offset for the coming drag, so scrolling resumes from the current position.
			dis = mLayoutTitleMovable.getScrollX();
			mStartX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:// 手指离开时
			actionUP();
			break;

		case MotionEvent.ACTION_MOVE:
			// Past the threshold the gesture is taken from the children and handled in
			// onTouchEvent; short or vertical moves go on to the list.
			return ((int) Math.abs(ev.getX() - mStartX)) > MOVE_DISTANCE;
		}
		return super.onInterceptTouchEvent(ev);
	}



	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) { 
			case MotionEvent.ACTION_DOWN:// 按下
				// Accepting the press keeps later moves coming here.
				return true;
			case MotionEvent.ACTION_MOVE:// 移动
				// 移动距离，确保手指是滑动动作，而不是点击
				if (((int) Math.abs(ev.getX() - mStartX)) > MOVE_DISTANCE) {
					// Moving right gives a negative offset: dis 50, a press at 300 and the finger
					// at 420 give mOffsetX -120 and des -70, which the first branch turns into 0.
					mOffsetX = (int) (mStartX - ev.getX());
					des = dis + mOffsetX;
					
					// 判断是否移过了最大大距离
					int endge=screenWidth-fixhead_width;
					// Screen 1080 at density 3.0 gives endge 822 and max_left 147. des is held to
					// 0..max_left. max_left is never below 0, so a wide screen keeps the offset
					// at 0.
					int max_left = Math.max(0, movehead_width-endge);
					// The header and each registered view always get the same value, which keeps
					// the columns aligned with their titles.
					if (des < 0) {
						mLayoutTitleMovable.scrollTo(0, 0);
						for (int i = 0; i <mArrayList.size(); i++) {
							mArrayList.get(i).scrollTo(0, 0);
						}
						break;
					}else if (des >= 0 && des<max_left) {
						mLayoutTitleMovable.scrollTo(des, 0);
						for (int i = 0; i <mArrayList.size(); i++) {
							mArrayList.get(i).scrollTo(des, 0);
						}
						break;
					} else {
						mLayoutTitleMovable.scrollTo(max_left, 0);
						for (int i = 0; i <mArrayList.size(); i++) {
							mArrayList.get(i).scrollTo(max_left, 0);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void actionUP() {
	}

	/**
	 * 列表头
	 */
	public View getHeaderLayout() {
		return mLayoutHeader;
	}
	 

	/**
	 * 设置适配器
	 * @param movableAdapter
	 */
	public void setScrollListViewAdapter(BaseAdapter movableAdapter) {
		// createBody must have run, since listViewMovable is created there.
		listViewMovable.setAdapter(movableAdapter);
	}

	public void setMovabaleView(ArrayList<View> view) {
		// Holds the caller's list itself, so views added to it later are moved as well.
		mArrayList=view;
	}

	public void setOnItemClickedListener(AdapterView.OnItemClickListener onItemClickListener)
	{
			listViewMovable.setOnItemClickListener(onItemClickListener);
	}
	
	public void setOnHeaderClickedListener(OnHeaderClickedListener onHeaderClickedListener)
	{
		
	}
	public interface OnHeaderClickedListener
	{
		public void onClick(int row, int column);
	}
}
