package com.talrito.stock.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.IndexRemind;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.MyStockManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "h720dp")
@RunWith(RobolectricTestRunner.class)
public class IndexRemindTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private static String text(IndexRemind s, int id) {
		return ((EditText) s.findViewById(id)).getText().toString();
	}

	@Test
	public void indexAlertsAreSubmittedAndReadBack() throws Exception {
		MainActivityGroup main = Reminds.openMain();
		Reminds.registerAndLogin("rm_index");
		MyStockManager manager = Reminds.openManager(main);
		IndexRemind remind = Reminds.openRemind(manager, "上证指数");
		assertTrue(Screen.texts(remind).contains("3035.87"));

		remind.findViewById(R.id.bt_01).performClick();
		assertEquals("2", text(remind, R.id.et_01));
		assertEquals("3187.664", text(remind, R.id.et_02));
		Reminds.type(remind, R.id.et_02, "clean", "3", "1", "0", "0", "ok");
		remind.findViewById(R.id.bt_submit).performClick();
		Screen.settle(1000);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

		remind.findViewById(R.id.bt_about).performClick();
		assertTrue(Screen.texts(Screen.open(Screen.nextStarted())).contains("指数提醒说明"));

		IndexRemind again = Reminds.openRemind(manager, "上证指数");
		assertTrue(((CheckBox) again.findViewById(R.id.checkBox1)).isChecked());
		assertEquals("2.00", text(again, R.id.et_01));
		assertEquals("3100.0", text(again, R.id.et_02));
		assertFalse(again.findViewById(R.id.bt_01).isEnabled());
	}
}
