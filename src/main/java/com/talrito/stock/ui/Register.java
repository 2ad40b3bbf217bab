/*
 * Registration screen. The username is typed on an in-app KeyboardView with letter and number
 * layouts, while the two password fields use the system input. A button toggles whether the
 * passwords are visible. Pressing register checks the login state and the inputs, shows a progress
 * dialog and calls IPermissionService.register with callback. The callback posts a Message to
 * handler, which dismisses the progress and reports the result. On success it logs out any current
 * Connector session and logs in with the new name and password.
 */
package com.talrito.stock.ui;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talrito.app.web.ICallBack;
import com.talrito.app.web.IConnectorContext;
import com.talrito.app.web.IHttpResponse;
import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.ConnetorContext;
import com.talrito.app.web.service.IPermissionService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.framwork.NBaseLoginActivity;
import com.talrito.stock.util.Tools;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Register extends NBaseLoginActivity implements TextWatcher,
		View.OnTouchListener {

	/**
	 * Added to the window while the username field is touched and cleared for the other fields.
	 * This keeps the system input method away from the window while the custom keyboard is in use.
	 */
	private static final int FLAGS = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
	private Keyboard eng;
	private Keyboard numb;
	private KeyboardView keyboard_view;
	private EditText username;
	private EditText password;
	private EditText password2;
	private TextView tv_state;
	private String name;
	private String psd;
	private String psd2;
	CheckBox cb;
	/**
	 * isNum records whether the number layout is showing, and isupper whether the letter keys are
	 * currently upper case.
	 */
	private boolean isNum;
	private boolean isupper;
	private IConnectorContext icontext;
	Button tv_xianshi;
	/**
	 * 1 means the passwords are hidden (button shows "显示") and 2 means they are visible.
	 */
	int num = 1;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		num = 1;
		findView();
		processLogic();
	}

	private void processLogic() {
		// Input type 0 (TYPE_NULL) stops the username field from opening the system soft keyboard,
		// so text arrives only through MyOnKeyboardActionListener.
		username.setInputType(0);
		keyboard_view = (KeyboardView)findViewById(R.id.keyboard_view);
		eng = new Keyboard(this, R.xml.eng);
		numb = new Keyboard(this,R.xml.num);
	
		username.setOnTouchListener(this);
		password.setOnTouchListener(this);
		password2.setOnTouchListener(this);
		
		isNum = false;
		isupper = false;
		// Starts on the lower-case letter layout, matching isNum and isupper set to false above.
		keyboard_view.setKeyboard(eng);
		keyboard_view
				.setOnKeyboardActionListener(new MyOnKeyboardActionListener());
		icontext = new ConnetorContext();
	}

	private void findView() {

		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.bt_register).setOnClickListener(this);
		tv_xianshi = (Button) findViewById(R.id.tv_xianshimima);
		username = (EditText) findViewById(R.id.et_username);
		password = (EditText) findViewById(R.id.et_password);
		password2 = (EditText) findViewById(R.id.et_password2);
		username.addTextChangedListener(this);
		password.addTextChangedListener(this);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_xianshi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (num == 1) {
					// 设置EditText文本为可见的
					password.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					password2.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

					// Changing the input type can move the cursor, so the selection is put back at
					// the end of each password.
					Editable mBuyCountValue = password.getText();
					Editable mBuyCountValue2 = password2.getText();
					if (mBuyCountValue instanceof Spannable) {
						Spannable spanText = mBuyCountValue;
						Selection.setSelection(spanText,
								mBuyCountValue.length());
					}

					if (mBuyCountValue2 instanceof Spannable) {
						Spannable spanText = mBuyCountValue2;
						Selection.setSelection(spanText,
								mBuyCountValue2.length());
					}
					tv_xianshi.setText("隐藏");
					num = 2;
				} else {
					password.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					password2.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					Editable mBuyCountValue = password.getText();
					Editable mBuyCountValue2 = password2.getText();
					if (mBuyCountValue instanceof Spannable) {
						Spannable spanText = mBuyCountValue;
						Selection.setSelection(spanText,
								mBuyCountValue.length());
					}

					if (mBuyCountValue2 instanceof Spannable) {
						Spannable spanText = mBuyCountValue2;
						Selection.setSelection(spanText,
								mBuyCountValue2.length());
					}
					tv_xianshi.setText("显示");
					num = 1;
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;

		case R.id.bt_register:

			// Blocks registration while the stored login status is "SUCESSED".
			if (icontext.get("LOGIN_STATUS_KEY").equals("SUCESSED")) {
				Tools.showToastLong(this, "您已登录，请勿重新注册");
				return;
			}
			name = username.getText().toString().trim();
			if (name.length() < 1) {
				Tools.showToast(this, "请输入用户名");
				return;
			}
			psd = password.getText().toString().trim();
			// The length is measured after trimming, so "  abc  " counts as 3 characters and is
			// rejected. Only the first password field is cleared.
			if (psd.length() < 6) {
				Tools.showToast(this, "密码位数过短，请重新输入");
				password.setText(null);
				return;
			}
			psd2 = password2.getText().toString().trim();
			// Both values are compared after trimming.
			if (!psd.equals(psd2)) {
				Tools.showToast(this, "确认密码输入错误");
				return;
			}
			// Dismissed in handler for both the success and the failure message.
			showProgress("注册中,请稍侯...");
			IPermissionService service = ServiceLocater.getService(IPermissionService.class);
			service.register(name,psd, callback);
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Shared by username and password. When either field passes 12 characters, the character
		// before that field's cursor is removed. Username is checked first, so typing a 13th
		// character there brings it back to 12.
		if (s.toString().length() > 12) {
			if (username.getText().toString().length() > 12) {

				int end = username.getSelectionEnd();
				username.getText().delete(end - 1, end);
				Tools.showToast(this, "超出限制,请输入12位以内的用户名");
			} else if (password.getText().toString().length() > 12) {

				int end = password.getSelectionEnd();
				password.getText().delete(end - 1, end);
				Tools.showToast(this, "超出限制,请输入6-12位以内的密码");
			}
		}
	}

	private String regular = "^[0-9]+$";

	/**
	 * matches() needs the whole string to fit the pattern. With "^[0-9]+$", "123" gives true and
	 * "12a" gives false.
	 */
	public static boolean matcher4Regular(String regular, String data) {

		Pattern pattern = Pattern.compile(regular);
		Matcher matcher = pattern.matcher(data);
		return matcher.matches();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.et_username:
			// Only the username field shows the custom keyboard. Any other field hides it and
			// gives the system input back.
			this.getWindow().addFlags(FLAGS);
			keyboard_view.setVisibility(View.VISIBLE);
			break;
		default:
			this.getWindow().clearFlags(FLAGS);
			keyboard_view.setVisibility(View.GONE);
			break;
		}
		// Returning false lets the EditText still handle the touch, so focus and cursor placement
		// work as usual.
		return false;
	}

	private class MyOnKeyboardActionListener implements
			KeyboardView.OnKeyboardActionListener {

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// Every key edits username at its current cursor, whichever field has focus.
			Editable editable = username.getText();
			int start = username.getSelectionStart();
			switch (primaryCode) {
			case Keyboard.KEYCODE_DELETE:// 回退
				if (editable != null && editable.length() > 0) {
					// A delete with the cursor at position 0 does nothing.
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
				break;
			case 55555:// 清空
				editable.clear();
				break;
			case Keyboard.KEYCODE_CANCEL: // 完成
				if (keyboard_view.getVisibility() == View.VISIBLE) {
					keyboard_view.setVisibility(View.GONE);
				}
				break;

			case Keyboard.KEYCODE_MODE_CHANGE: // 切换键盘
				if (isNum) {
					keyboard_view.setKeyboard(eng);
					isNum = false;
				} else {
					keyboard_view.setKeyboard(numb);
					isNum = true;
				}
				break;
			case Keyboard.KEYCODE_SHIFT:// 大小写切换
				changeKey();
				keyboard_view.setKeyboard(eng);
				break;

			default:// 输入键盘值
				// The key code is cast to a char and inserted, so each layout key's code is the
				// character it types.
				editable.insert(start, Character.toString((char) primaryCode));
				break;
			}
		}

		private void changeKey() {// 大小写切换
			// Changes the shared eng Keyboard's keys in place. The caller then sets eng on the
			// view again so the new labels are drawn.
			List<Keyboard.Key> keylist = eng.getKeys();
			if (isupper) {// 大写切换小写
				isupper = false;
				for (Keyboard.Key key : keylist) {
					if (key.label != null && isword(key.label.toString())) {
						key.label = key.label.toString().toLowerCase();
						// 32 is the gap between ASCII lower and upper case letters, e.g. 'A' (65)
						// + 32 = 'a' (97), and the reverse branch subtracts it.
						key.codes[0] = key.codes[0] + 32;
					}
				}
			} else {// 小写切换大写
				isupper = true;
				for (Keyboard.Key key : keylist) {
					if (key.label != null && isword(key.label.toString())) {
						key.label = key.label.toString().toUpperCase();
						key.codes[0] = key.codes[0] - 32;
					}
				}
			}
		}

		private boolean isword(String str) {
			String wordstr = "abcdefghijklmnopqrstuvwxyz";
			// A label counts as a letter when its lower-case form appears in the alphabet string.
			// "Q" becomes "q" and is found, while "1" gives -1 and is skipped.
			if (wordstr.indexOf(str.toLowerCase()) > -1) {
				return true;
			}
			return false;
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeUp() {
		}

	}
	/**
	 * The register callback hands its results to handler as Messages, so the UI changes run on the
	 * thread that owns handler. what = 1 means success, and what = -1 means failure with the
	 * response body in obj.
	 */
	private ICallBack callback = new ICallBack() {
		@Override
		public void onSuccess(IHttpResponse t) {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	
		@Override
		public void onFailed(IHttpResponse t) {
			Message message = new Message();
			message.obj = t.getBody();
			message.what = -1;
			handler.sendMessage(message);
		}
	};
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			case -1:
				// The failure body is shown as a String in tv_state, and a toast is shown as well.
				tv_state.setText((String) msg.obj);
				Tools.showToast(Register.this, "注册失败");
				break;
			case 1:
				Tools.showToast(Register.this, "注册成功");
				// Ends any existing session before logging in as the account just created, using
				// the name and psd saved during validation in onClick.
				if(Connector.getInstance().islogin()) {
					Connector.getInstance().logout();
				}
				logoin(name, psd);
				break;

			default:
				break;
			}
		}
	};
}
