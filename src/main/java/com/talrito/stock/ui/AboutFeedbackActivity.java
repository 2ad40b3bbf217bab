/*
 * A feedback form where the user picks one of three types with radio buttons and types text capped
 * at 255 characters. Submitting sends the type and the trimmed text to the stock service in the
 * background behind a progress dialog. On success the text is cleared, otherwise it stays for
 * another try.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.util.Tools;

/**
 * Implements TextWatcher only to enforce the length cap; the other two callbacks do nothing.
 */
public class AboutFeedbackActivity extends Activity implements TextWatcher{
	private ProgressDialog pd;
	private EditText et_content;
	private RadioGroup radiogroup;
	/**
	 * Stays 1 until the radio group reports another choice.
	 */
	public int type = 1; //反馈类型：1、2、3 对应三个单选按钮
	public RadioButton radio1;public RadioButton radio2;public RadioButton radio3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_feedback);
		findView();
		findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = et_content.getText().toString().trim();
				// Text that is empty after trimming shows a prompt and sends no request.
				if(content.length()>0){
					new AsyncTask<Void, Void, Integer>(){
						@Override
						protected void onPreExecute() {
							pd = new ProgressDialog(AboutFeedbackActivity.this);
							pd.setIndeterminate(true);
							pd.setMessage("检查中,请稍侯...");
							pd.show();
							super.onPreExecute();
						}
						@Override
						protected Integer doInBackground(Void... params) {
							IStockService service = ServiceLocater.getService(IStockService.class);
							// Reads the field again here rather than using content, so the text
							// present when the task runs is what gets sent. The boolean reply maps
							// to 1 or -1.
							return (service.submitFeedback(type, et_content.getText().toString().trim()) ? 1 : -1);
						}
						@Override
						protected void onPostExecute(Integer result) {
							// The dialog is closed before either message is shown.
							pd.cancel();
							if(result == 1){
								Tools.showToast(AboutFeedbackActivity.this, "提交成功");
								et_content.setText(null);
							}else{
								Tools.showToast(AboutFeedbackActivity.this, "提交失败");
							}
							super.onPostExecute(result);
						}
					}.execute();
				}else{
					Tools.showToast(AboutFeedbackActivity.this, "请输入内容");
				}	
			}
		});
		
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An id matching none of the three buttons leaves type unchanged.
				if(checkedId==radio1.getId()){
					type = 1;
				}else if(checkedId==radio2.getId()){
					type = 2;
				}else if(checkedId==radio3.getId()){
					type = 3;
				}
			}
		});
	}
	private void findView(){
		et_content = (EditText)findViewById(R.id.et_content);
		radiogroup = (RadioGroup)findViewById(R.id.radiogroup1);
		radio1 = (RadioButton)findViewById(R.id.radiobutton1);
		radio2 = (RadioButton)findViewById(R.id.radiobutton2);
		radio3 = (RadioButton)findViewById(R.id.radiobutton3);
		// Registering here makes afterTextChanged run on every edit of the feedback text.
		et_content.addTextChangedListener(this);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	@Override
	public void afterTextChanged(Editable s) {
		// From 255 characters on, the text from index 255 to the end of the text is deleted. For
		// example, typing a 256th character at the end removes it again. Reaching exactly 255 also
		// shows the limit toast.
		if(s.toString().length()>=255){
			int end = s.length();
			et_content.getText().delete(255, end);
			Tools.showToast(AboutFeedbackActivity.this, "超出字数限制");
		}
	}
}
