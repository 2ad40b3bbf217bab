/*
 * Shows the signed-in user's name, nickname and avatar, and creates a plan of this type when the
 * create button is pressed. onCreate starts two independent background loads: one fills the user
 * name, and the other fills the nickname and then starts a third load that downloads the avatar.
 * The create button runs the service call with the progress indicator showing. On success it opens
 * WeijihuaTradeActivity for the new plan; on failure it only shows a toast.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrito.app.web.service.IPermissionService;
import com.talrito.app.web.service.IWeijihuaService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.UserInfo;
import com.talrito.stock.bean.Weijihua;
import com.talrito.stock.framwork.NBaseActivity;
import com.talrito.stock.util.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CreateCxwjhActivity extends NBaseActivity{
  private TextView username;
  private TextView nickname;
  private ImageView usericon;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.create_cxwjh);
	findView();

	// Fetches the user name off the main thread and writes it only when non-null, so a failed
	// lookup leaves the layout's default text.
	new AsyncTask<Void, Void, String>() {
	  @Override
	  protected String doInBackground(Void... params) {
		IPermissionService service = ServiceLocater
			.getService(IPermissionService.class);
		return service.getUserName();
	  }

	  @Override
	  protected void onPostExecute(String result) {
		if (result != null) {
		  username.setText(result);
		}
		super.onPostExecute(result);
	  }

	}.execute();

	// The user info load finishes in any order relative to the user name load, because the two
	// touch different views.
	new AsyncTask<Void, Void, UserInfo>() {
	  @Override
	  protected UserInfo doInBackground(Void... params) {
		IPermissionService service = ServiceLocater
			.getService(IPermissionService.class);
		return service.getUserInfo();
	  }

	  @Override
	  protected void onPostExecute(final UserInfo result) {
		if (result != null) {
		  nickname.setText(result.nickname);
		  // The avatar download is nested here so it starts only once the user info, and with it
		  // usericonurl, is known; `result` is final so this inner task can read it.
		  new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
			  URL url = null;
			  InputStream is = null;
			  HttpURLConnection conn1 = null;
			  Bitmap bitmap = null;
			  try {
				url = new URL(result.usericonurl);
				conn1 = (HttpURLConnection) url
					.openConnection();
				is = conn1.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
			  } catch (Exception e) {
				e.printStackTrace();
			  } finally {
				// The stream is closed and the connection released whether the download succeeded
				// or not.
				if (is != null) {
				  try {
					is.close();
				  } catch (IOException ignored) {
				  }
				}
				if (conn1 != null) {
				  conn1.disconnect();
				}
			  }

			  return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
			  if (result != null) {
				usericon.setImageBitmap(result);
			  }
			  super.onPostExecute(result);
			}
		  }.execute();

		}
		super.onPostExecute(result);
	  }

	}.execute();

  }

  private void findView() {
	// The activity itself is the click listener for both buttons; onClick tells them apart by view
	// id.
	findViewById(R.id.left).setOnClickListener(this);
	findViewById(R.id.create).setOnClickListener(this);
	username = (TextView) findViewById(R.id.username);
	nickname = (TextView) findViewById(R.id.nickname);
	usericon = (ImageView) findViewById(R.id.usericons);
  }

  @Override
  public void onClick(View v) {
	switch (v.getId()) {
	case R.id.left:
	  finish();
	  break;
	case R.id.create:
	  // The progress indicator is shown in onPreExecute and hidden first thing in onPostExecute,
	  // so it is dismissed on every outcome.
	  new AsyncTask<Void, Void, Weijihua>() {
		@Override
		protected Weijihua doInBackground(Void... params) {
		  IWeijihuaService service = ServiceLocater
			  .getService(IWeijihuaService.class);
		  return service.CreateCxwjh();
		}

		@Override
		protected void onPostExecute(Weijihua result) {
			CreateCxwjhActivity.this.dismissProgress();
		  if (result == null) {
			Tools.showToast(CreateCxwjhActivity.this,"创建失败，可能是网络原因造成的");
		  } else {
			// resultType 1 counts as success: the server message is shown, and the returned
			// vplan_id and vplan_type are passed as extras to the trade screen. Any other value
			// shows only the message.
			if (result.resultType == 1) {
			  Tools.showToast(CreateCxwjhActivity.this,result.resulrInfo);
			  Intent i = new Intent(CreateCxwjhActivity.this,
				  WeijihuaTradeActivity.class);
			  i.putExtra("vplan_id", result.vplan_id);
			  i.putExtra("vplan_type", result.vplan_type);
			  CreateCxwjhActivity.this.startActivity(i);
			}else{
				Tools.showToast(CreateCxwjhActivity.this,result.resulrInfo);
			}
			super.onPostExecute(result);
		  }
		}

        @Override
        protected void onPreExecute() {
          CreateCxwjhActivity.this.showProgress();
          super.onPreExecute();
        }
      }.execute();

	  break;
	}
  }
}
