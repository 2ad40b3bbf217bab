/*
 * Lets the user set a nickname. The back button closes the screen. The confirm button trims and
 * checks the length of the input, then sends it to the community service in the background. The
 * reply is read as JSON, and a non-empty account.modifyTime counts as success, which opens the
 * account screen.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.stock.R;

import org.json.JSONObject;

public class CreateNickNameActivity extends Activity {


	EditText et_name;
	Button sure_create;
	Button back;
	/**
	 * Holds the trimmed input, so the background task sends exactly the text that passed
	 * validation.
	 */
	String con;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_account_create_name);
		et_name = (EditText)findViewById(R.id.et_createname);
		back = (Button)findViewById(R.id.bt_back);
		sure_create = (Button)findViewById(R.id.bt_create_nick_n22);
		setListener();
	}

	private void setListener() {
		//返回
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//确定
		sure_create.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast("确认中……");
				con = et_name.getText().toString().trim();
				// An empty input (including whitespace only, since it is trimmed first) is
				// rejected before any length check.
				if("".equals(con) || con == null){
					showToast("昵称不能为空");
				}else if(con.length() < 4 || con.length() >= 7){
					showToast("昵称为4到6个汉字");
				}else{
					new AsyncTask<Void, Void, String>() {

						protected void onPreExecute() {
							super.onPreExecute();
						}

						@Override
						protected void onPostExecute(String result) {
							try {
								// A null reply makes JSONObject throw; the catch below leaves the
								// screen as it is and shows the failure toast.
								String createTime = new JSONObject(result).getJSONObject("account").getString("modifyTime");
								// A missing modifyTime key makes getString throw, which goes to
								// the catch below. An empty value, or the literal text "null",
								// also counts as failure.
								if("".equals(createTime) || createTime == null || "null".equals(createTime)){
									showToast("创建昵称失败");
								}else{
									showToast("创建昵称成功");
									Intent intent = new Intent(CreateNickNameActivity.this,MoreMyAccountActivity.class);
									//清空activity堆栈，使其不可返回
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
							} catch (Exception e) {
								e.printStackTrace();
								showToast("创建昵称失败");
							}
						}

						@Override
						protected String doInBackground(Void... arg0) {
							String content = CommunityServiceImpl.getInstance().updateNickName(con);
							// An empty reply is turned into null, so it takes the same failure
							// path as having no reply at all.
							if("".equals(content) || content == null){
								content = null;
							}
							return content;
						}
					}.execute();
				}
			}
		});
	}

	public void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT)
				.show();
	}
}
