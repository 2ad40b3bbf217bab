package kankan.wheel.widget;

import android.view.View;

/**
 * 数额选择框：把页面中的 MyWheelView_CZ 配成若干列字符串滚轮，每列带一个单位标签。
 * 选择框初始隐藏，由调用方通过 mNum 显示并监听选中结果（各列值以逗号连接）。
 */
public class MyWheelCon {

	/** 数额滚轮 */
	public MyWheelView_CZ mNum;

	/**
	 * @param view 页面中的 MyWheelView_CZ
	 * @param data 每列的数据
	 * @param dataUnit 每列的单位
	 */
	public MyWheelCon(View view, String[][] data, String[] dataUnit) {
		mNum = (MyWheelView_CZ) view;
		mNum.setWheelView(MyWheelView_CZ.OTHER, data.length, null, MyWheelView_CZ.DATATYPE_STRING, (Object[][]) data);
		for (int i = 0; i < data.length; i++) {
			mNum.getWheelViewByIndex(i).setLabel(dataUnit[i]);
		}
		mNum.setVisibility(View.GONE);
	}
}
