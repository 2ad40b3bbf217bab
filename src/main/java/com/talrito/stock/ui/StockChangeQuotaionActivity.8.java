package com.talrito.stock.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talrito.stock.R;
import com.talrito.stock.bean.F10Info;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.ChangeStockGeGuShequController;
import com.talrito.stock.controller.ChangeStockGeGuXinWenController;
import com.talrito.stock.controller.ChangeStockGeGuYiZhiYuQiController;
import com.talrito.stock.controller.ChangeStockGongGaoController;
import com.talrito.stock.controller.ChangeStockLongHu1Controller;
import com.talrito.stock.controller.ChangeStockLongHu2Controller;
import com.talrito.stock.controller.ChangeStockReportController;
import com.talrito.stock.controller.IndexlineController;
import com.talrito.stock.controller.StockController;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.CommunityAdapter;
import com.talrito.stock.ui.widget.NewsAndBulletinAdapter;
import com.talrito.stock.ui.widget.ReportAdapter;
import com.talrito.stock.ui.widget.XialaScrollView;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

/**
 * Stock detail screen built on MenuActivity. It keeps one controller per tab page, and
 * refreshStockChange reloads only the page selected by the "page_style" preference.
 */
public class StockChangeQuotaionActivity extends MenuActivity {
	private StockController sc;
	/**
	 * Holds "page_style", which picks the page that refreshStockChange reloads.
	 */
	private NSharedPreferences sp;
	private Stock stock;
	ChangeStockGongGaoController cs_gonggao;
	ChangeStockReportController cs_report;
	ChangeStockGeGuShequController cs_gegushequ;
	ChangeStockGeGuXinWenController cs_geguxinwen;
	ChangeStockLongHu1Controller cs_longhu1;
	ChangeStockLongHu2Controller cs_longhu2;
	ChangeStockGeGuYiZhiYuQiController cs_gegu_yizhiyuqi;
	// listview
	private ReportAdapter reportAdapter = null;
	CommunityAdapter adapter_commu;
	private NewsAndBulletinAdapter newsAdapter = null;
	// view
	LinearLayout ll_tab_shequ;
	LinearLayout ll_longhu1;
	LinearLayout ll_longhu2;
	LinearLayout ll_tab_juanshangyanbao;
	/**
	 * Pull container whose refresh state is ended only by pages 8 and 9.
	 */
	XialaScrollView sview_scrollview;
	LinearLayout llremoveView;
	/**
	 * 1 or 2 selects which of ll_longhu1 and ll_longhu2 page 6 reloads. Any other value makes page
	 * 6's refresh do nothing.
	 */
	int longhu_status;
	/**
	 * 1 means only a pending pull is ended on page 9, and 2 means ll_tab_juanshangyanbao is
	 * cleared and reloaded.
	 */
	int yizhiyuqi_status;
	// report empty view
	private LinearLayout ll_report_empty;
	/**
	 * Refreshed together with sc when page 1 is reloaded.
	 */
	private IndexlineController lc;
	/**
	 * True while a pull is pending on page 9 with yizhiyuqi_status 1. refreshStockChange clears it
	 * after showing the toast.
	 */
	boolean isXiala = false;

	/**
	 * Fills the fixed F10 layout in v from f10Info. Every list getter must return a non-null list,
	 * because size() is called on each one without a check. Each section writes only the rows its
	 * list covers and never clears the others. Calling it again with shorter lists therefore
	 * leaves the earlier values in the rows that are not written.
	 */
	private void setF10Data(View v, F10Info f10Info) {
		// Requires stock to be set and its code to be non-empty, because substring(0, 1) throws
		// StringIndexOutOfBoundsException on an empty code. Codes starting with 2 or 9 switch the
		// holder-count label. For any other code the label keeps its current text, since nothing
		// here sets it back.
		String substringCode = stock.code.substring(0, 1);
		if (substringCode.equals("2") || substringCode.equals("9")) {
			TextView tv_ab = (TextView) v.findViewById(R.id.tv_ab);
			tv_ab.setText("B股东总户数");
		}
		TextView tv;
		tv = (TextView) v.findViewById(R.id.tv_01_01);
		tv.setText(f10Info.getPlate());
		// 03股本结构
		if (f10Info.getCapitals().size() >= 1) {
			tv = (TextView) v.findViewById(R.id.tv_02_01);
			tv.setText((f10Info.getCapitals().get(0)).getDate());
			tv = (TextView) v.findViewById(R.id.tv_02_02);
			tv.setText((f10Info.getCapitals().get(0)).getLimite());
			tv = (TextView) v.findViewById(R.id.tv_02_03);
			tv.setText((f10Info.getCapitals().get(0)).getOutastanding());
			tv = (TextView) v.findViewById(R.id.tv_02_04);
			tv.setText((f10Info.getCapitals().get(0)).getTotal());
		}
		// The second row is written only when the list holds exactly two entries, while the first
		// row needs just one. Example: with three entries only the first row is filled. The
		// stockholder, forenotice, finance and bonus sections below follow the same rule.
		if (f10Info.getCapitals().size() == 2) {
			tv = (TextView) v.findViewById(R.id.tv_02_05);
			tv.setText((f10Info.getCapitals().get(1)).getDate());
			tv = (TextView) v.findViewById(R.id.tv_02_06);
			tv.setText((f10Info.getCapitals().get(1)).getLimite());
			tv = (TextView) v.findViewById(R.id.tv_02_07);
			tv.setText((f10Info.getCapitals().get(1)).getOutastanding());
			tv = (TextView) v.findViewById(R.id.tv_02_08);
			tv.setText((f10Info.getCapitals().get(1)).getTotal());

		}
		// 04股东户数
		if (f10Info.getStockholders().size() >= 1) {
			tv = (TextView) v.findViewById(R.id.tv_03_01);
			tv.setText((f10Info.getStockholders().get(0)).getDate());
			tv = (TextView) v.findViewById(R.id.tv_03_02);
			tv.setText((f10Info.getStockholders().get(0)).getAtotal());
			tv = (TextView) v.findViewById(R.id.tv_03_03);
			tv.setText((f10Info.getStockholders().get(0)).getChangepercent());
			tv = (TextView) v.findViewById(R.id.tv_03_04);
			tv.setText((f10Info.getStockholders().get(0)).getAverage());
		}
		if (f10Info.getStockholders().size() == 2) {
			tv = (TextView) v.findViewById(R.id.tv_03_05);
			tv.setText((f10Info.getStockholders().get(1)).getDate());
			tv = (TextView) v.findViewById(R.id.tv_03_06);
			tv.setText((f10Info.getStockholders().get(1)).getAtotal());
			tv = (TextView) v.findViewById(R.id.tv_03_07);
			tv.setText((f10Info.getStockholders().get(1))
					.getChangepercent());
			tv = (TextView) v.findViewById(R.id.tv_03_08);
			tv.setText((f10Info.getStockholders().get(1)).getAverage());
		}
		// 05上市预告
		if (f10Info.getForenotices().size() >= 1) {
			tv = (TextView) v.findViewById(R.id.tv_04_01);
			tv.setText((f10Info.getForenotices().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_04_02);
			tv.setText((f10Info.getForenotices().get(0))
					.getNoticedate());
			tv = (TextView) v.findViewById(R.id.tv_04_03);
			tv.setText((f10Info.getForenotices().get(0))
					.getNoticetype());
			tv = (TextView) v.findViewById(R.id.tv_04_04);
			tv.setText((f10Info.getForenotices().get(0)).getSummary());
		}
		if (f10Info.getForenotices().size() == 2) {
			tv = (TextView) v.findViewById(R.id.tv_04_05);
			tv.setText((f10Info.getForenotices().get(1)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_04_06);
			tv.setText((f10Info.getForenotices().get(1))
					.getNoticedate());
			tv = (TextView) v.findViewById(R.id.tv_04_07);
			tv.setText((f10Info.getForenotices().get(1))
					.getNoticetype());
			tv = (TextView) v.findViewById(R.id.tv_04_08);
			tv.setText((f10Info.getForenotices().get(1)).getSummary());
		}
		// 06业绩快报
		if (f10Info.getFinances().size() >= 1) {
			tv = (TextView) v.findViewById(R.id.tv_05_01);
			tv.setText((f10Info.getFinances().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_05_02);
			tv.setText((f10Info.getFinances().get(0)).getEps());
			tv = (TextView) v.findViewById(R.id.tv_05_03);
			tv.setText((f10Info.getFinances().get(0)).getPb());
			tv = (TextView) v.findViewById(R.id.tv_05_04);
			tv.setText((f10Info.getFinances().get(0)).getPercash());
			tv = (TextView) v.findViewById(R.id.tv_05_05);
			tv.setText((f10Info.getFinances().get(0))
					.getNetassetsincomerate());
			tv = (TextView) v.findViewById(R.id.tv_05_06);
			tv.setText((f10Info.getFinances().get(0)).getDebttoassets());
		}
		if (f10Info.getFinances().size() == 2) {
			tv = (TextView) v.findViewById(R.id.tv_05_07);
			tv.setText((f10Info.getFinances().get(1)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_05_08);
			tv.setText((f10Info.getFinances().get(1)).getEps());
			tv = (TextView) v.findViewById(R.id.tv_05_09);
			tv.setText((f10Info.getFinances().get(1)).getPb());
			tv = (TextView) v.findViewById(R.id.tv_05_10);
			tv.setText((f10Info.getFinances().get(1)).getPercash());
			tv = (TextView) v.findViewById(R.id.tv_05_11);
			tv.setText((f10Info.getFinances().get(1))
					.getNetassetsincomerate());
			tv = (TextView) v.findViewById(R.id.tv_05_12);
			tv.setText((f10Info.getFinances().get(1)).getDebttoassets());
		}
		// 07 分红派息
		if (f10Info.getBonuss().size() >= 1) {
			tv = (TextView) v.findViewById(R.id.tv_06_01);
			tv.setText((f10Info.getBonuss().get(0)).getNoticedate());
			tv = (TextView) v.findViewById(R.id.tv_06_02);
			tv.setText((f10Info.getBonuss().get(0)).getBonusdate());
			tv = (TextView) v.findViewById(R.id.tv_06_03);
			tv.setText((f10Info.getBonuss().get(0)).getScheme());
			tv = (TextView) v.findViewById(R.id.tv_06_04);
			tv.setText((f10Info.getBonuss().get(0)).getCheckindate());
			tv = (TextView) v.findViewById(R.id.tv_06_05);
			tv.setText((f10Info.getBonuss().get(0)).getExrightsdate());
		}
		if (f10Info.getBonuss().size() == 2) {
			tv = (TextView) v.findViewById(R.id.tv_06_06);
			tv.setText((f10Info.getBonuss().get(1)).getNoticedate());
			tv = (TextView) v.findViewById(R.id.tv_06_07);
			tv.setText((f10Info.getBonuss().get(1)).getBonusdate());
			tv = (TextView) v.findViewById(R.id.tv_06_08);
			tv.setText((f10Info.getBonuss().get(1)).getScheme());
			tv = (TextView) v.findViewById(R.id.tv_06_09);
			tv.setText((f10Info.getBonuss().get(1)).getCheckindate());
			tv = (TextView) v.findViewById(R.id.tv_06_10);
			tv.setText((f10Info.getBonuss().get(1)).getExrightsdate());
		}
		// 08十大股东
		if (f10Info.getShareholders().size() >= 10) {
			// The report date of the whole table is read from the first holder only, so the other
			// holders' dates are never shown.
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_51);
			tv.setText((f10Info.getShareholders().get(4))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_52);
			tv.setText((f10Info.getShareholders().get(4)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_53);
			tv.setText((f10Info.getShareholders().get(4)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_54);
			tv.setText((f10Info.getShareholders().get(4)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_55);
			tv.setText((f10Info.getShareholders().get(4))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_61);
			tv.setText((f10Info.getShareholders().get(5))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_62);
			tv.setText((f10Info.getShareholders().get(5)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_63);
			tv.setText((f10Info.getShareholders().get(5)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_64);
			tv.setText((f10Info.getShareholders().get(5)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_65);
			tv.setText((f10Info.getShareholders().get(5))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_71);
			tv.setText((f10Info.getShareholders().get(6))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_72);
			tv.setText((f10Info.getShareholders().get(6)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_73);
			tv.setText((f10Info.getShareholders().get(6)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_74);
			tv.setText((f10Info.getShareholders().get(6)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_75);
			tv.setText((f10Info.getShareholders().get(6))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_81);
			tv.setText((f10Info.getShareholders().get(7))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_82);
			tv.setText((f10Info.getShareholders().get(7)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_83);
			tv.setText((f10Info.getShareholders().get(7)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_84);
			tv.setText((f10Info.getShareholders().get(7)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_85);
			tv.setText((f10Info.getShareholders().get(7))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_91);
			tv.setText((f10Info.getShareholders().get(8))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_92);
			tv.setText((f10Info.getShareholders().get(8)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_93);
			tv.setText((f10Info.getShareholders().get(8)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_94);
			tv.setText((f10Info.getShareholders().get(8)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_95);
			tv.setText((f10Info.getShareholders().get(8))
					.getChangeinfo());

			// The tenth holder goes into the tv_07_1x row. The first holder uses tv_07_01 to
			// tv_07_05, holders two to nine use tv_07_21 to tv_07_95, and the last one takes the
			// leading digit 1. Keep this index-to-id mapping in step with the layout in every
			// branch below.
			tv = (TextView) v.findViewById(R.id.tv_07_11);
			tv.setText((f10Info.getShareholders().get(9))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_12);
			tv.setText((f10Info.getShareholders().get(9)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_13);
			tv.setText((f10Info.getShareholders().get(9)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_14);
			tv.setText((f10Info.getShareholders().get(9)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_15);
			tv.setText((f10Info.getShareholders().get(9))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 9) {
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_51);
			tv.setText((f10Info.getShareholders().get(4))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_52);
			tv.setText((f10Info.getShareholders().get(4)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_53);
			tv.setText((f10Info.getShareholders().get(4)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_54);
			tv.setText((f10Info.getShareholders().get(4)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_55);
			tv.setText((f10Info.getShareholders().get(4))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_61);
			tv.setText((f10Info.getShareholders().get(5))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_62);
			tv.setText((f10Info.getShareholders().get(5)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_63);
			tv.setText((f10Info.getShareholders().get(5)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_64);
			tv.setText((f10Info.getShareholders().get(5)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_65);
			tv.setText((f10Info.getShareholders().get(5))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_71);
			tv.setText((f10Info.getShareholders().get(6))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_72);
			tv.setText((f10Info.getShareholders().get(6)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_73);
			tv.setText((f10Info.getShareholders().get(6)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_74);
			tv.setText((f10Info.getShareholders().get(6)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_75);
			tv.setText((f10Info.getShareholders().get(6))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_81);
			tv.setText((f10Info.getShareholders().get(7))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_82);
			tv.setText((f10Info.getShareholders().get(7)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_83);
			tv.setText((f10Info.getShareholders().get(7)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_84);
			tv.setText((f10Info.getShareholders().get(7)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_85);
			tv.setText((f10Info.getShareholders().get(7))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_91);
			tv.setText((f10Info.getShareholders().get(8))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_92);
			tv.setText((f10Info.getShareholders().get(8)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_93);
			tv.setText((f10Info.getShareholders().get(8)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_94);
			tv.setText((f10Info.getShareholders().get(8)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_95);
			tv.setText((f10Info.getShareholders().get(8))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 8) {
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_51);
			tv.setText((f10Info.getShareholders().get(4))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_52);
			tv.setText((f10Info.getShareholders().get(4)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_53);
			tv.setText((f10Info.getShareholders().get(4)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_54);
			tv.setText((f10Info.getShareholders().get(4)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_55);
			tv.setText((f10Info.getShareholders().get(4))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_61);
			tv.setText((f10Info.getShareholders().get(5))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_62);
			tv.setText((f10Info.getShareholders().get(5)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_63);
			tv.setText((f10Info.getShareholders().get(5)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_64);
			tv.setText((f10Info.getShareholders().get(5)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_65);
			tv.setText((f10Info.getShareholders().get(5))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_71);
			tv.setText((f10Info.getShareholders().get(6))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_72);
			tv.setText((f10Info.getShareholders().get(6)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_73);
			tv.setText((f10Info.getShareholders().get(6)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_74);
			tv.setText((f10Info.getShareholders().get(6)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_75);
			tv.setText((f10Info.getShareholders().get(6))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_81);
			tv.setText((f10Info.getShareholders().get(7))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_82);
			tv.setText((f10Info.getShareholders().get(7)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_83);
			tv.setText((f10Info.getShareholders().get(7)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_84);
			tv.setText((f10Info.getShareholders().get(7)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_85);
			tv.setText((f10Info.getShareholders().get(7))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 7) {
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_51);
			tv.setText((f10Info.getShareholders().get(4))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_52);
			tv.setText((f10Info.getShareholders().get(4)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_53);
			tv.setText((f10Info.getShareholders().get(4)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_54);
			tv.setText((f10Info.getShareholders().get(4)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_55);
			tv.setText((f10Info.getShareholders().get(4))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_61);
			tv.setText((f10Info.getShareholders().get(5))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_62);
			tv.setText((f10Info.getShareholders().get(5)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_63);
			tv.setText((f10Info.getShareholders().get(5)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_64);
			tv.setText((f10Info.getShareholders().get(5)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_65);
			tv.setText((f10Info.getShareholders().get(5))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_71);
			tv.setText((f10Info.getShareholders().get(6))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_72);
			tv.setText((f10Info.getShareholders().get(6)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_73);
			tv.setText((f10Info.getShareholders().get(6)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_74);
			tv.setText((f10Info.getShareholders().get(6)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_75);
			tv.setText((f10Info.getShareholders().get(6))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 6) {
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_51);
			tv.setText((f10Info.getShareholders().get(4))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_52);
			tv.setText((f10Info.getShareholders().get(4)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_53);
			tv.setText((f10Info.getShareholders().get(4)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_54);
			tv.setText((f10Info.getShareholders().get(4)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_55);
			tv.setText((f10Info.getShareholders().get(4))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_61);
			tv.setText((f10Info.getShareholders().get(5))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_62);
			tv.setText((f10Info.getShareholders().get(5)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_63);
			tv.setText((f10Info.getShareholders().get(5)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_64);
			tv.setText((f10Info.getShareholders().get(5)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_65);
			tv.setText((f10Info.getShareholders().get(5))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 5) {
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_51);
			tv.setText((f10Info.getShareholders().get(4))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_52);
			tv.setText((f10Info.getShareholders().get(4)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_53);
			tv.setText((f10Info.getShareholders().get(4)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_54);
			tv.setText((f10Info.getShareholders().get(4)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_55);
			tv.setText((f10Info.getShareholders().get(4))
					.getChangeinfo());

		} else if (f10Info.getShareholders().size() >= 4) {
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_41);
			tv.setText((f10Info.getShareholders().get(3))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_42);
			tv.setText((f10Info.getShareholders().get(3)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_43);
			tv.setText((f10Info.getShareholders().get(3)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_44);
			tv.setText((f10Info.getShareholders().get(3)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_45);
			tv.setText((f10Info.getShareholders().get(3))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 3) {
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
			tv = (TextView) v.findViewById(R.id.tv_07_31);
			tv.setText((f10Info.getShareholders().get(2))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_32);
			tv.setText((f10Info.getShareholders().get(2)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_33);
			tv.setText((f10Info.getShareholders().get(2)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_34);
			tv.setText((f10Info.getShareholders().get(2)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_35);
			tv.setText((f10Info.getShareholders().get(2))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 2) {
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());

			tv = (TextView) v.findViewById(R.id.tv_07_21);
			tv.setText((f10Info.getShareholders().get(1))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_22);
			tv.setText((f10Info.getShareholders().get(1)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_23);
			tv.setText((f10Info.getShareholders().get(1)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_24);
			tv.setText((f10Info.getShareholders().get(1)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_25);
			tv.setText((f10Info.getShareholders().get(1))
					.getChangeinfo());
		} else if (f10Info.getShareholders().size() >= 1) {
			tv = (TextView) v.findViewById(R.id.tv_07_date);
			tv.setText((f10Info.getShareholders().get(0)).getReportdate());
			tv = (TextView) v.findViewById(R.id.tv_07_01);
			tv.setText((f10Info.getShareholders().get(0))
					.getHoldername());
			tv = (TextView) v.findViewById(R.id.tv_07_02);
			tv.setText((f10Info.getShareholders().get(0)).getPercent());
			tv = (TextView) v.findViewById(R.id.tv_07_03);
			tv.setText((f10Info.getShareholders().get(0)).getHoldertype());
			tv = (TextView) v.findViewById(R.id.tv_07_04);
			tv.setText((f10Info.getShareholders().get(0)).getNumber());
			tv = (TextView) v.findViewById(R.id.tv_07_05);
			tv.setText((f10Info.getShareholders().get(0))
					.getChangeinfo());
		}
	}

	/**
	 * Reloads only the page named by the "page_style" preference, which defaults to 1 when unset.
	 * A value outside 1 to 9 matches no case, so nothing happens. Only pages 8 and 9 call
	 * onRefreshComplete on sview_scrollview here. The other pages do not end the pull state in
	 * this method.
	 */
	private void refreshStockChange() {
		// Page numbers: 1 sc and lc, 2 cs_report, 3 cs_geguxinwen, 4 cs_gegushequ, 5 cs_gonggao, 6
		// the two longhu controllers, 7 the F10 view, 8 nothing to reload, 9 cs_gegu_yizhiyuqi.
		switch (sp.get("page_style", 1)) {
		case 1:
			// Page 1 is the only page that drives two controllers, and both are refreshed on every
			// call.
			sc.refresh();
			lc.refresh();
			break;
		case 2:
			// The adapter is dropped and paging goes back to start 0 with limit 20 before the
			// refresh, so the page is rebuilt from the first window rather than continuing from
			// the last offset. ll_report_empty is emptied so that an empty-state view left by an
			// earlier load does not remain next to the new result.
			reportAdapter = null;
			cs_report.start = 0;
			cs_report.limit = 20;
			ll_report_empty.removeAllViews();
			cs_report.refresh();
			break;
		case 3:
			// Same paging reset as page 2: start 0, limit 20.
			cs_geguxinwen.start = 0;
			cs_geguxinwen.limit = 20;
			// newsAdapter is shared by pages 3 and 5, and both null it before reloading. A refresh
			// on either page therefore discards the adapter the other page built.
			newsAdapter = null;
			cs_geguxinwen.refresh();
			break;
		case 4:
			// The community adapter is dropped and ll_tab_shequ is hidden until new data arrives.
			// The count is set back to 1 before the refresh.
			adapter_commu = null;
			ll_tab_shequ.setVisibility(View.GONE);
			cs_gegushequ.setCount(1);
			cs_gegushequ.refresh();
			break;
		case 5:
			cs_gonggao.start = 0;
			cs_gonggao.limit = 20;
			// Same shared adapter as page 3, with the same start 0, limit 20 reset.
			newsAdapter = null;
			cs_gonggao.refresh();
			break;
		case 6:
			// longhu_status picks which of the two containers is cleared and reloaded. Any value
			// other than 1 or 2 leaves page 6 untouched. The old rows are removed before refresh,
			// so the container stays empty until the controller fills it again.
			if (longhu_status == 1) {
				ll_longhu1.removeAllViews();
				cs_longhu1.refresh();
			} else if (longhu_status == 2) {
				ll_longhu2.removeAllViews();
				cs_longhu2.refresh();
			}
			break;
		case 7:
			// The old view is removed before the new one is added, because addView appends.
			// Without the removal, each refresh would stack another F10 view under the previous
			// one.
			llremoveView.removeAllViews();
			llremoveView.addView(getChangeF10View());
			break;
		case 8:
			// Page 8 has no controller to reload, so a pull here only ends the pull state of
			// sview_scrollview.
			sview_scrollview.onRefreshComplete();
			break;
		case 9:
			// This branch runs only for status 1 and only after a pull, which is when isXiala is
			// true. No data is fetched here, so the toast reflects only whether a network is
			// present, not whether any load succeeded. isXiala is cleared afterwards, so a later
			// call that was not started by a pull skips the toast. Status 1 without a pending pull
			// does nothing.
			if (yizhiyuqi_status == 1 && isXiala) {
				if (Tools.hasNetwork(this)) {
					Tools.showToast(this, "刷新成功");
				} else {
					Tools.showToast(this, "刷新失败");
				}
				sview_scrollview.onRefreshComplete();
				isXiala = false;
			}
			// Status 2 clears ll_tab_juanshangyanbao before reloading, so old rows are never shown
			// together with new ones. Status 1 and status 2 exclude each other, so at most one of
			// the two branches runs per call.
			if (yizhiyuqi_status == 2) {
				ll_tab_juanshangyanbao.removeAllViews();
				cs_gegu_yizhiyuqi.refresh();
			}
			break;
		}
	}

}
