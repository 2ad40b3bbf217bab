/*
 * Builds a ranking table with a fixed left header cell and a scrollable header strip above a
 * ListView, and moves that strip and a caller-given set of row views by one shared horizontal
 * offset during a sideways drag. setDensityValue and setScreenWidth supply pixel sizes, createBody
 * builds the header and list, and setMovabaleView registers the row views. Building the movable
 * header also looks up several of its cells and icons and exposes them as public fields for
 * callers to style or attach listeners to. onInterceptTouchEvent notes the press position and
 * current offset and claims the gesture past 30 pixels; onTouchEvent clamps the offset and applies
 * it everywhere.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talrito.stock.R;

import java.util.ArrayList;

public class ScrollListView_LongHu extends RelativeLayout {
	/**
	 * Null until createBody runs, and replaced on each build; setScrollListViewAdapter and
	 * setOnItemClickedListener use it directly.
	 */
	public ListView listViewMovable;
	private  LinearLayout mLayoutHeader;
	private  LinearLayout mLayoutTitleMovable;
	private  LinearLayout mLayoutListMovable;
	/**
	 * Each view here is scrolled to the same offset as the header on every qualifying move, so it
	 * must be set through setMovabaleView before a sideways drag.
	 */
	private ArrayList<View> mArrayList;
	/**
	 * Because the distance is cast to int first, 30.5 pixels counts as 30 and the drag has not
	 * started yet.
	 */
	private static final int MOVE_DISTANCE = 30;// 最小触发移动的距離30
	/**
	 * X of the last press, set in onInterceptTouchEvent and used as the origin for every move.
	 */
	private float mStartX = 0 ;
	private int mOffsetX = 0;
	private int screenWidth;
	LayoutInflater inflater;
	private Context mContext;
	/**
	 * Cells and icons of the movable header, found in longhuhead2 by id; all stay null until
	 * createBody runs and each build replaces them.
	 */
	public RelativeLayout rl_shishi;
	public RelativeLayout rl_wenhao;
	public ImageView star_image2;
	public ImageView star_image4;
	public ImageView star_image5;
	public RelativeLayout head_item2;
	public RelativeLayout head_item4;
	public RelativeLayout head_item5;
    
	public ScrollListView_LongHu(Context context,int density_value) {
		super(context);
		mContext = context;
		inflater=LayoutInflater.from(mContext);
	}

	public ScrollListView_LongHu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		inflater=LayoutInflater.from(mContext);
		mLayoutListMovable=new LinearLayout(context);
		mLayoutListMovable.setOrientation(LinearLayout.VERTICAL);
	}
	/**
	 * Run after setDensityValue, since the header widths and height are read while the views are
	 * built; each call adds another full copy.
	 */
	public void createBody(){
	    LayoutParams scrollListLp = new LayoutParams(
	            RelativeLayout.LayoutParams.MATCH_PARENT,
	            RelativeLayout.LayoutParams.MATCH_PARENT);
	    this.addView(buidScrollListView(),scrollListLp);
	}
	
	/**
	 * Only the scroll limit reads this; at 0 the limit is movehead_width plus fixhead_width, 1048
	 * at density 2.0.
	 */
	public void setScreenWidth(int width)
	{
	    this.screenWidth=width;
	}
	int fixhead_width;
	int movehead_width;
	int head_total;
	int component_height;
	public void setDensityValue(float density_value)
	{
	    // Sizes are dp values times density, truncated: at density 1.5 the fixed cell is 151, the
	    // movable header 634, the row height 60 and head_total 785.
	    fixhead_width=(int) (101*density_value);
	    movehead_width=(int) (423*density_value);
	    component_height=(int) (40*density_value);
	    head_total=fixhead_width+movehead_width;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private LinearLayout buildMovableHead()
	{
	    // The container is what scrollTo moves, so its inflated content slides left inside a
	    // window movehead_width wide.
	    LinearLayout layout_header_movable=new LinearLayout(mContext);

	    View layoutHead=inflater.inflate(R.layout.longhuhead2, null);
	    // The casts expect these ids to be RelativeLayout or ImageView views in that layout;
	    // another view type throws ClassCastException here.
	    rl_shishi = (RelativeLayout) layoutHead.findViewById(R.id.rl_title_shishi);
	    rl_wenhao = (RelativeLayout) layoutHead.findViewById(R.id.rl_wenhao);
	    star_image2=(ImageView) layoutHead.findViewById(R.id.star_image2);
	    star_image4=(ImageView) layoutHead.findViewById(R.id.star_image4);
	    star_image5=(ImageView) layoutHead.findViewById(R.id.star_image5);
	    head_item2=(RelativeLayout) layoutHead.findViewById(R.id.item2);
	    head_item4=(RelativeLayout) layoutHead.findViewById(R.id.item4);
	    head_item5=(RelativeLayout) layoutHead.findViewById(R.id.item5);
	    
        LayoutParams headlp = new LayoutParams(movehead_width,component_height);  
        layout_header_movable.setLayoutParams(headlp); 
        layout_header_movable.addView(layoutHead);
        mLayoutTitleMovable=layout_header_movable;
	    return layout_header_movable;
	}
	
	private LinearLayout buildFixHead()
	{
        LinearLayout layout_header_fix=new LinearLayout(mContext);
        LayoutParams headlp=new LayoutParams(fixhead_width,component_height);
        layout_header_fix.setLayoutParams(headlp);
        layout_header_fix.setBackgroundResource(R.drawable.top_change_button);
        
        // Inflated without a parent, so the root's layout_ attributes are not applied.
        View layoutHead=inflater.inflate(R.layout.longhuhead1, null);
        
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
		// Fixed cell first so it is the leftmost child of the horizontal header row.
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
		// Transparent cache hint, no dividers and no fading edge, so rows draw as plain stacked
		// views.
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
	    // Stacks the header row over the list.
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
			// Offset at press time, so the next drag adds to the current position instead of
			// restarting at 0.
			dis = mLayoutTitleMovable.getScrollX();
			mStartX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:// 手指离开时
			actionUP();
			break;

		case MotionEvent.ACTION_MOVE:
			// Once this returns true, the children get a cancel and the rest of the gesture is
			// delivered to onTouchEvent; vertical drags and short moves are left to the list.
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
				// Returning true keeps this view receiving the moves of a press that no child
				// consumed.
				return true;
			case MotionEvent.ACTION_MOVE:// 移动
				// 移动距离，确保手指是滑动动作，而不是点击
				if (((int) Math.abs(ev.getX() - mStartX)) > MOVE_DISTANCE) {
					// Positive when the finger moves left: a press at x 600 ending at x 450 with
					// dis 0 gives mOffsetX 150 and des 150.
					mOffsetX = (int) (mStartX - ev.getX());
					des = dis + mOffsetX;
					
					// 判断是否移过了最大大距离
					int endge=screenWidth-fixhead_width;
					// Screen 720 at density 2.0 gives endge 518 and max_left 328. des is held to
					// 0..max_left, and max_left is 0 when the movable header fits the screen.
					int max_left = Math.max(0, movehead_width-endge) ;
					// All three branches move the header and each registered view together; a des
					// at or past max_left lands on the limit.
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
		// Works only after createBody, which creates listViewMovable.
		listViewMovable.setAdapter(movableAdapter);
	}

	public void setMovabaleView(ArrayList<View> view) {
		// Stores the caller's list by reference, so later additions are moved as well.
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
