/*
 * Lays out a table whose header has a fixed left cell and a wider horizontally scrollable cell
 * above a ListView. A horizontal drag scrolls that cell and every view in a caller-supplied list
 * by one shared, clamped offset. The order of calls matters: setDensityValue must come before
 * createBody, which sizes the views from it. setScreenWidth and setMovabaleView must come before
 * dragging, since the move handler reads them. Gesture start is captured in onInterceptTouchEvent,
 * and movement is applied in onTouchEvent once the horizontal travel passes the threshold.
 */
package com.talrito.stock.ui.widget;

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

/**
 * 相邻页面滑动用到的控件
 * 
 * 
 */
 public class ScrollListView_starstar extends RelativeLayout{

	/**
	 * The views kept aligned with the header's horizontal scroll; must be non-null before a drag
	 * passes the threshold.
	 */
	private ArrayList<View> mArrayList;
	public  ListView listViewMovable; 
	/**
	 * dis holds the header scroll at finger-down and des the clamped target during a move; the
	 * widths and height are pixels computed from density.
	 */
	int des,dis,head_total,fixhead_width, movehead_width,component_height ;
	public ImageView star_image2, star_image3,star_image4,star_image5,star_image6,star_image7;
	public RelativeLayout head_item2,head_item3,head_item4,head_item5,head_item6,head_item7;

	private LinearLayout mLayoutHeader;// 头部标题
	private LinearLayout mLayoutTitleMovable;// 横向layout
	private LinearLayout mLayoutListMovable;// 竖向layout

	private float mStartX = 0; // 拖动时手指X位置
	private int mOffsetX = 0; // 拖动时手指X位置偏移量

	private Context mContext;
	 private int screenWidth ;//屏幕宽度
	LayoutInflater inflater ; //布局管理器的对象
	 
	/**
	 * Assigns inflater, which createBody needs.
	 */
	public ScrollListView_starstar(Context context,int density_value) {
		super(context );
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public ScrollListView_starstar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflater = LayoutInflater.from(mContext);
 
		mLayoutListMovable = new LinearLayout(mContext);// 竖向layout
		mLayoutListMovable.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Creates listViewMovable and the header layouts; the adapter, item-click and header getters
	 * depend on this having run.
	 */
	public void createBody() {
		LayoutParams scrollListLp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(buidScrollListView(), scrollListLp);
		 
	}
 
	//传递屏幕宽度数值
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
		
	}

	//根据屏幕密度不同进行图片的放大与缩小
	public void setDensityValue(float density_value) {
		// With density 1.5: fixed 151, movable 967, height 60, total 1118, the int cast truncating
		// 151.5 and 967.5.
		fixhead_width = (int) (101 *density_value) ;
		movehead_width = (int) (645 *density_value) ;
		component_height = (int) (40 *density_value);
		
		head_total = fixhead_width +movehead_width ;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}
  
	// 生成表头滑动区
	private View buildMovableHead() {
		LinearLayout relativeLayout = new LinearLayout(mContext);
		 
		View view = inflater.inflate(R.layout.starhead2, null);
		star_image2 = (ImageView) view.findViewById(R.id.star_image2);
		star_image3 = (ImageView) view.findViewById(R.id.star_image3);
		star_image4 = (ImageView) view.findViewById(R.id.star_image4);
		star_image5 = (ImageView) view.findViewById(R.id.star_image5);
		star_image6 = (ImageView) view.findViewById(R.id.star_image6);
		star_image7 = (ImageView) view.findViewById(R.id.star_image7);

		head_item2 = (RelativeLayout) view.findViewById(R.id.item2);
		head_item3 = (RelativeLayout) view.findViewById(R.id.item3);
		head_item4 = (RelativeLayout) view.findViewById(R.id.item4);
		head_item5 = (RelativeLayout) view.findViewById(R.id.item5);
		head_item6 = (RelativeLayout) view.findViewById(R.id.item6);
		head_item7 = (RelativeLayout) view.findViewById(R.id.item7);

		// The movable cell is wider than the screen can show; the hidden remainder is reached by
		// scrolling.
		LayoutParams lp = new LayoutParams(movehead_width, component_height);
		relativeLayout.setLayoutParams(lp);
		relativeLayout.addView(view);
		// Stored so touch handling can read and set its scroll position.
		mLayoutTitleMovable = relativeLayout;
		return relativeLayout;
	}

	// 生成表头标题栏
	private View buildFixHead() {
		LinearLayout relativeLayout = new LinearLayout(mContext);
		int width = fixhead_width;
		int height = component_height;
		
		LayoutParams lp = new LayoutParams(width, height);
		
		relativeLayout.setLayoutParams(lp);
		relativeLayout.setBackgroundResource(R.drawable.top_change_button);
		
		View view = inflater.inflate(R.layout.starhead1, null);
		relativeLayout.addView(view);
		return relativeLayout;
	}

	// 生成表头
	private View buildHeadLayout() {
		LinearLayout relativeLayout = new LinearLayout(mContext);
		int width = head_total ;
		int height = component_height;
		
		LayoutParams lp = new LayoutParams(width, height);
		
		relativeLayout.setLayoutParams(lp);
		
		// Added before the movable cell, so the fixed cell stays at the left and is never
		// scrolled.
		relativeLayout.addView(buildFixHead());
		relativeLayout.addView(buildMovableHead());
        
		mLayoutHeader = relativeLayout; // 记录表头，当点击表头时，响应事件
		return relativeLayout;
	}
 

	// 生成滑动区内的列表对象
	private View buildMoveableListView()
	{
		LinearLayout relativeLayout = new LinearLayout(mContext);
		
 		listViewMovable = new ListView(mContext);
		listViewMovable.setCacheColorHint(0);
		listViewMovable.setDivider(null);
		listViewMovable.setFadingEdgeLength(0);
		
		relativeLayout.addView(listViewMovable);
		return relativeLayout;
	}

	private View buidScrollListView() {
		LinearLayout relativeLayout = new LinearLayout(mContext);
		
		relativeLayout.setOrientation(LinearLayout.VERTICAL);
		
		relativeLayout.addView(buildHeadLayout());
		relativeLayout.addView(buildMoveableListView());
		
		return relativeLayout;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Records the scroll already applied so the next drag offsets from it rather than from
			// zero.
			dis = mLayoutTitleMovable.getScrollX();
			mStartX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			actionUP();
			break;
		case MotionEvent.ACTION_MOVE://判断手指的移动事件      
			// A horizontal distance over 30 returns true, handing the rest of the gesture to
			// onTouchEvent; anything less leaves it with the child list.
			int dx = (int) Math.abs(ev.getX() - mStartX);
			return dx > 30;// 响应拖动事件
		default:
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Returning true here keeps move events coming when no child handled finger-down.
			return true;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE://进行滑动事件中发生的操作的判断
			int dx = (int) Math.abs(ev.getX() - mStartX);
			 
			// Rechecks the threshold so moves under 31 pixels leave positions unchanged.
			if (dx > 30) {
				// Start minus current x: dragging left by 50 gives +50, scrolling content left.
				mOffsetX = (int) (mStartX - ev.getX()); 
				des = dis + mOffsetX;
				int endge  = (screenWidth- fixhead_width) ;//滑动区可见的宽度值 
				// Example: screenWidth 720, fixed 151, movable 967 gives visible 569 and max_left
				// 398; if the movable part fits on screen the result is 0.
				int max_left = Math.max(0, movehead_width  - endge);
				
				// All three branches set the header and every listed view to the same value, so
				// the columns never drift apart: below 0 snaps to 0, above max_left stops at
				// max_left.
				if (des < 0) {
					mLayoutTitleMovable.scrollTo(0, 0);
					for (int i = 0; i < mArrayList.size(); i++) {
						mArrayList.get(i).scrollTo(0, 0);
					}
				}else if (des >= 0 && des <max_left){
					 
					mLayoutTitleMovable.scrollTo(des, 0);
					for (int i = 0; i < mArrayList.size(); i++) {
						mArrayList.get(i).scrollTo(des, 0);
					}
				}else{    
					mLayoutTitleMovable.scrollTo( max_left, 0 );
					for (int i = 0; i < mArrayList.size(); i++) {
						mArrayList.get(i). scrollTo(max_left, 0);
					}
				} 
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void actionUP() {

	}

	public View getHeaderLayout() {
		return mLayoutHeader;
	}

	public void setScrollListViewAdapter(BaseAdapter movableAdapter) {
		listViewMovable.setAdapter(movableAdapter);
	}

	/**
	 * Keeps a reference to the caller's list, not a copy.
	 */
	public void setMovabaleView(ArrayList<View> movableView) {
		this.mArrayList = movableView;
	}

	public void setOnItemClickedListener(
			AdapterView.OnItemClickListener onItemClickedListener) {
 		listViewMovable.setOnItemClickListener(onItemClickedListener);		
	}

	public static interface OnHeaderClickedListener {
		void onClick(int dis, int des);
	}

	public void setOnHeaderClickedListener(
			OnHeaderClickedListener onHeaderClickedListener) {

	}

}
