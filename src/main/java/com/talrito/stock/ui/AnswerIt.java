/*
 * Collects a text answer for the question whose id came in the launching intent and submits it in
 * the background. On success it closes the screen; otherwise it stays open with a failure toast.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talrito.app.web.service.ICommunityService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;

import java.net.HttpURLConnection;

public class AnswerIt extends Activity implements View.OnClickListener{
	public ICommunityService mservice;// 调用服务的接口
	public String id;
	public String content;
	private EditText et_content;

	{
		// Runs when the instance is constructed, before onCreate, so the service is ready before
		// any click.
		mservice = ServiceLocater.getService(ICommunityService.class);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_it);
		id = getIntent().getStringExtra("id");
		findMyView();
	}

	private void findMyView() {
		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.btn_over).setOnClickListener(this);
		et_content = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
		finish();
			break;
		case R.id.btn_over:
			//完成回答――传递参数 id（回答问题的id）；content（回答内容）
			content = et_content.getText().toString();
			// The id and text travel to the task as one array, which is read there as args[0][0]
			// and args[0][1].
			String[] args = {id,content};
			new My_Async().execute(args);
			// The activity closes and the toast shows once the task has finished sending the
			// answer.
			
			break;

		default:
			break;
		}

	}
	// 异步任务，完成回答
	public class My_Async extends AsyncTask<String[], Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * write visible on the UI thread.
		 */
		private boolean failed;

		@Override
		protected Void doInBackground(String[]... args) {

			try {
				// Only an HTTP 200 counts as success. A missing or non-numeric id makes parseInt
				// throw, which is also treated as a failure.
				failed = mservice.userAnswerQuestion(Integer.parseInt(args[0][0]), args[0][1]) != HttpURLConnection.HTTP_OK;
			} catch (Exception e) {
				failed = true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (failed) {
				Toast.makeText(AnswerIt.this, "回答提交失败", Toast.LENGTH_LONG).show();
				return;
			}
			finish();
			Toast.makeText(AnswerIt.this, "回答已成功提交", Toast.LENGTH_LONG).show();
		}

	}
}
