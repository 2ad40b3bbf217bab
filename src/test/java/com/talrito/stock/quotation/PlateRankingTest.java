/*
 * Drives the quotation tab's plate list in a Robolectric run against the server that
 * StubServerRule starts. It checks the plate order, the reversal that a header tap causes, and the
 * screens a row opens. The first test walks one path: plate list, then the bank plate's member
 * list, then one member's quote. Each screen's texts are read through Screen.texts, with
 * Screen.settle after every tap that loads data. The second test calls PlateController directly
 * with two stocks and collects the plates its listener receives.
 */
package com.talrito.stock.quotation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Plate;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.PlateController;
import com.talrito.stock.ui.ChengFenGuActivity;
import com.talrito.stock.ui.QuotationActivity;
import com.talrito.stock.ui.StockChangeQuotaionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlateRankingTest {

	private static final List<String> PLATES = Arrays.asList("银行", "白酒", "保险", "新能源", "高股息", "消费龙头");
	private static final List<String> BANKS = Arrays.asList("浦发银行", "招商银行", "工商银行", "平安银行");

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void platesByChangeOpenTheirMembersSortedByColumn() throws Exception {
		// QuotationTab.open starts the main activity and taps the third tab, so q is the activity
		// embedded in that tab rather than one built on its own.
		QuotationActivity q = QuotationTab.open();
		q.findViewById(R.id.bt_plate).performClick();
		// Settling runs the pending plate request so the assertions below see the filled list
		// instead of racing the load.
		Screen.settle(1000);
		List<String> texts = Screen.texts(q);
		// A plate's change is its members' mean; its leading stock is the one that rose most.
		// Six plates, four rows in sight.
		ListView plates = (ListView) q.findViewById(R.id.list3);
		assertEquals(6, plates.getAdapter().getCount());
		// Only four of the six plate names are on screen, so only those four appear among the
		// texts.
		assertEquals(Arrays.asList("新能源", "保险", "银行", "白酒"), QuotationTab.only(texts, PLATES));
		// A plate row's texts run name, change, leading stock, so the texts +1 and +2 after the
		// plate name are its change and its leader's name with code.
		assertEquals("+0.74%", texts.get(texts.indexOf("银行") + 1));
		assertEquals("浦发银行\n(600000)", texts.get(texts.indexOf("银行") + 2));

		// Tapping the tv_plate_02 header reverses the order to ascending, so -0.35%, the lowest
		// change, now heads the list.
		q.findViewById(R.id.tv_plate_02).performClick();
		Screen.settle(1000);
		texts = Screen.texts(q);
		assertEquals(Arrays.asList("消费龙头", "高股息", "白酒", "银行"), QuotationTab.only(texts, PLATES));
		assertEquals("-0.35%", texts.get(texts.indexOf("消费龙头") + 1));

		// Position 3 matches child 3 only while the first row is at the top; in ascending order
		// that row is the bank plate, and a tap on the row body opens its leading stock, not the
		// plate.
		plates.performItemClick(plates.getChildAt(3), 3, 3);
		Stock lead = (Stock) Screen.nextStarted().getSerializableExtra("stock");
		assertEquals("600000", lead.code);

		// The name cell inside the same row has its own click, which opens the member list with
		// the Plate in the "plate" extra.
		plates.getChildAt(3).findViewById(R.id.tv_plate_01).performClick();
		Intent open = Screen.nextStarted();
		assertEquals("银行", ((Plate) open.getSerializableExtra("plate")).plateName);
		// The captured intent is started so that the member screen runs with that extra and can be
		// read.
		Activity members = Screen.open(open);
		Screen.settle(1000);
		texts = Screen.texts(members);
		assertEquals("+0.74%", texts.get(texts.indexOf("银行") + 1));
		assertEquals(Arrays.asList("浦发银行", "平安银行", "招商银行", "工商银行"), QuotationTab.only(texts, BANKS));

		// item2 sorts members by price, descending on the first tap, so the 33.80 price, two texts
		// after its name, comes first.
		members.findViewById(R.id.item2).performClick();
		Screen.settle(1000);
		texts = Screen.texts(members);
		assertEquals(Arrays.asList("招商银行", "平安银行", "浦发银行", "工商银行"), QuotationTab.only(texts, BANKS));
		assertEquals("33.80", texts.get(texts.indexOf("招商银行") + 2));

		ListView list = (ListView) members.findViewById(android.R.id.list);
		// In that price order row 3 is the lowest-priced member, 601398, and its tap opens the
		// stock quote screen with that Stock.
		list.performItemClick(list.getChildAt(3), 3, 3);
		Intent quote = Screen.nextStarted();
		assertEquals(StockChangeQuotaionActivity.class.getName(), quote.getComponent().getClassName());
		assertEquals("601398", ((Stock) quote.getSerializableExtra("stock")).code);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void platesOfGivenStocks() throws Exception {
		Stock maotai = new Stock();
		maotai.code = "600519";
		maotai.market = "sh";
		Stock ningde = new Stock();
		ningde.code = "300750";
		ningde.market = "sz";
		// Final so that the anonymous listener can add to it.
		final List<Plate> got = new ArrayList<Plate>();
		PlateController pc = new PlateController(new ArrayList<Stock>(Arrays.asList(maotai, ningde)));
		pc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onCompleted(int type, Object object) {
				// The cast is unchecked, which the method's SuppressWarnings covers; the type
				// argument is not verified at run time.
				got.addAll((List<Plate>) object);
			}
		});
		// refresh asks once for the plates of the two stocks; the settle lets the reply reach
		// onCompleted before the size is read.
		pc.refresh();
		Screen.settle(1000);
		// Three plates come back for the two stocks, in this order; each carries its plate id and
		// name plus the name and change rate of its leading stock.
		assertEquals(3, got.size());
		assertEquals("白酒", got.get(0).plateName);
		assertEquals("五粮液", got.get(0).name);
		assertEquals(0.162, got.get(0).risefallrate, 1e-9);
		assertEquals("新能源", got.get(1).plateName);
		assertEquals(4L, got.get(1).plateId);
		assertEquals("消费龙头", got.get(2).plateName);
	}
}
