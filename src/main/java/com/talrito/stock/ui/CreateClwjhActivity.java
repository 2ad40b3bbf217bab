/*
 * Form for creating a plan for a chosen stock. The stock comes back from SearchActivity through
 * onActivityResult, a RadioGroup's three buttons set vmubiao to 1, 2 or 3, and et_cl supplies free
 * text. onCreate starts two independent background lookups, one for the user name and one for the
 * user info, and the info lookup chains a third that downloads the avatar from usericonurl. The
 * create button requires a stock and sends its code, vmubiao and the text through
 * IWeijihuaService.CreateClwjh. A resultType of 1 opens WeijihuaTradeActivity with the returned
 * vplan_id and vplan_type.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrito.app.web.service.IPermissionService;
import com.talrito.app.web.service.IWeijihuaService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.UserInfo;
import com.talrito.stock.bean.Weijihua;
import com.talrito.stock.framwork.NBaseActivity;
import com.talrito.stock.util.Tools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CreateClwjhActivity extends NBaseActivity{
	private TextView tv_stock;
	private EditText et_cl;
	/**
	 * Null until a search result arrives, and create refuses to submit while it is null.
	 */
	private Stock stock;
	private RadioGroup group;
	/**
	 * Starts at 1 and changes only when the group reports one of the three known button ids.
	 */
	private int vmubiao=1;
	private TextView username;
	private ImageView usericon;
	private TextView nickname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_clwjh);
		findView();
		new AsyncTask<Void, Void, String>(){
			@Override
			protected String doInBackground(Void... params) {
				IPermissionService service=ServiceLocater.getService(IPermissionService.class);
				return service.getUserName();
			}
			@Override
			protected void onPostExecute(String result) {
				if(result!=null)
				username.setText(result);
				super.onPostExecute(result);
			}
		}.execute();
		new AsyncTask<Void, Void, UserInfo>(){
			@Override
			protected UserInfo doInBackground(Void... params) {
				IPermissionService service=ServiceLocater.getService(IPermissionService.class);
				return service.getUserInfo();
			}

			@Override
			protected void onPostExecute(final UserInfo result) {
				if(result!=null){
					nickname.setText(result.nickname);
					// load the user's avatar in the background
					new AsyncTask<Void, Void, Bitmap>(){
						@Override
						protected Bitmap doInBackground(Void... params) {
							Bitmap bitmap = null;
							HttpURLConnection conn = null;
							InputStream is = null;
							 try 
							    { 
							        // A bad URL, a failed connection or bytes that BitmapFactory
							        // cannot decode all leave bitmap null, so the icon view is
							        // left unchanged.
							        URL url = new URL(result.usericonurl);  
							        
							        conn = (HttpURLConnection)url.openConnection();   
							        is = conn.getInputStream();  
							        bitmap = BitmapFactory.decodeStream(is);  
							    } catch (Exception e) { 
							        e.printStackTrace(); 
							    } finally {
							        // The stream is closed before the connection is disconnected,
							        // on success and on failure alike.
							        if (is != null) {
							            try { is.close(); } catch (Exception e) { e.printStackTrace(); }
							        }
							        if (conn != null) conn.disconnect();
							    }
							return bitmap;
						}

						@Override
						protected void onPostExecute(Bitmap result) {
							if(result!=null)
								usericon.setImageBitmap(result);
							super.onPostExecute(result);
						}
					}.execute();
				}
				super.onPostExecute(result);
			}
		}.execute();
		
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Reads the checked id back from the group, which gives the same value as the
				// callback's i argument.
				int checkedid=radioGroup.getCheckedRadioButtonId();
				switch (checkedid) {
				case R.id.button1:
					vmubiao=1;
					break;
				case R.id.button2:
					vmubiao=2;
					break;
				case R.id.button3:
					vmubiao=3;
					break;
				default:
					break;
				}
				
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Accepts any returned Intent that carries a "stock" extra, whatever the request and
		// result codes. A stock named "ABC" with code "123" is shown as "ABC(123)".
		if(data!=null&&data.hasExtra("stock")){
			stock=(Stock) data.getSerializableExtra("stock");
			tv_stock.setText(stock.name+"("+stock.code+")");
			
		}
		
	
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void findView(){
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.create).setOnClickListener(this);
		tv_stock=(TextView) findViewById(R.id.tv_stock);
		tv_stock.setOnClickListener(this);
		et_cl=(EditText) findViewById(R.id.et_cl);
		group=(RadioGroup) findViewById(R.id.group);
		username=(TextView) findViewById(R.id.username);
		nickname=(TextView) findViewById(R.id.nickname);
		usericon=(ImageView) findViewById(R.id.usericons);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.tv_stock:
			// Opens the search screen with request code 2 and this activity's name under "from".
			// The picked stock comes back in onActivityResult.
			startActivityForResult(new Intent(this,SearchActivity.class).putExtra("from", "CreateClwjhActivity"), 2);
			break;
		case R.id.create:
			if(stock==null){
				Tools.showToast(this, "请填入出击个股");
				return;
			}
			new AsyncTask<Void, Void, Weijihua>() {
				@Override
				protected Weijihua doInBackground(Void... params) {
					IWeijihuaService service=ServiceLocater.getService(IWeijihuaService.class);
					// The current text of et_cl is sent as it is, including when it is empty.
					return service.CreateClwjh(stock.code, vmubiao, et_cl.getText().toString());
				}

				@Override
				protected void onPostExecute(Weijihua result) {
					// Closes the progress opened in onPreExecute, whether the result is null or
					// not.
					dismissProgress();
					if(result==null){
						Tools.showToast(CreateClwjhActivity.this,"创建失败，可能是网络原因造成的");
					}else{
						// Every non-null result shows the server's resulrInfo message, but only
						// resultType 1 continues to the trade screen.
						if(result.resultType==1){
							Tools.showToast(CreateClwjhActivity.this, result.resulrInfo);
							Intent intent=new Intent(CreateClwjhActivity.this, WeijihuaTradeActivity.class);
							intent.putExtra("vplan_id", result.vplan_id);
							intent.putExtra("vplan_type", result.vplan_type);
							startActivity(intent);
						}else{
							Tools.showToast(CreateClwjhActivity.this, result.resulrInfo);
						}
						super.onPostExecute(result);
					}
				}

				@Override
				protected void onPreExecute() {
					showProgress();
					super.onPreExecute();
				}
				
			}.execute();
			
			break;

		default:
			break;
		}
	}
}
