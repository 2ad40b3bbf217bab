/*
 * Shows the signed-in user's account screen and reloads its data from the community service each
 * time the screen resumes. onResume sets the phone-binding label from an NPermissionManager check
 * and starts two background tasks. One task fills the nickname and balance views and then starts
 * an avatar download; the other fills the login name. Click handlers open the edit, detail,
 * binding and settings screens, passing along the text currently shown in the views. A popup menu
 * built in processLogic sends refresh, search and home taps to onClick.
 */
package com.talrito.stock.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.permission.NPermissionManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class MoreMyAccountActivity
  extends MenuActivity
{
  Button back;
  Button back_title;
  RelativeLayout iv1;
  RelativeLayout iv2;
  RelativeLayout iv3;
  RelativeLayout iv4_dongjie;
  RelativeLayout iv5_cash;
  ImageView host_title;
  ImageView host_spec;
  ImageView host_vip;
  Button bt_chongzhi;
  TextView tv_nickname;
  TextView tv_freezing;
  TextView tv_cash;
  TextView tv_xueqiubi;
  TextView tv_blue_gold;
  TextView tv_red_gole;
  Button bt_update;
  Dialog dialog;
  LayoutInflater inflater;
  TextView tv_login_name;
  RelativeLayout mRelativeLoading;
  SharedPreferences sp;
  /**
   * Set from headPortraitPath when the account record is parsed, before the avatar download
   * starts.
   */
  String user_Head_url;
  /**
   * Stays null until the account task finishes, so a tap on bt_update before then takes the
   * UpdateMessage1 branch.
   */
  String nick_name_target;
  /**
   * Filled only when the account-name task returns a non-empty userName.
   */
  String login_user_name;
  private LinearLayout ll_refresh;
  private LinearLayout ll_home;
  private LinearLayout ll_search;
  private PopupWindow pop;
  private RelativeLayout bindPhone;
  private NPermissionManager pm;
  private TextView bindphonestate;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.more_my_account);
    this.inflater = LayoutInflater.from(this);

    // findView must run before setListener, which attaches handlers to the fields it fills;
    // processLogic sets pop, which onClick dismisses.
    findView();
    processLogic();
    setListener();
  }

  private void processLogic()
  {
    // The menu layout is inflated with no parent, and getMenu from MenuActivity wraps it in the
    // popup kept in pop.
    View view = getLayoutInflater().inflate(R.layout.menu_other, null);
    this.pop = getMenu(getApplicationContext(), view);

    this.ll_refresh = ((LinearLayout)view.findViewById(R.id.ll_refresh));
    this.ll_home = ((LinearLayout)view.findViewById(R.id.ll_home));
    this.ll_search = ((LinearLayout)view.findViewById(R.id.ll_search));

    // Passing the activity itself sends these taps to onClick below, which switches on these three
    // ids.
    this.ll_refresh.setOnClickListener(this);
    this.ll_home.setOnClickListener(this);
    this.ll_search.setOnClickListener(this);
  }

  private void findView()
  {
    this.mRelativeLoading = ((RelativeLayout)findViewById(R.id.loading));

    this.tv_nickname = ((TextView)findViewById(R.id.tv_account_create_community_name));

    this.bt_update = ((Button)findViewById(R.id.bt_child3_account1));
    this.back = ((Button)findViewById(R.id.bt_child3_account_update));
    this.back_title = ((Button)findViewById(R.id.bt_back));
    this.bt_chongzhi = ((Button)findViewById(R.id.bt_account_chongzhi));
    // 8 is View.GONE, so the recharge button and its listener stay hidden unless it is made
    // visible again.
    this.bt_chongzhi.setVisibility(8);

    this.tv_login_name = ((TextView)findViewById(R.id.tv_my_account_login_name));

    this.iv1 = ((RelativeLayout)findViewById(R.id.rl_account_middle1));
    this.iv2 = ((RelativeLayout)findViewById(R.id.rl_account_middle2));
    this.iv3 = ((RelativeLayout)findViewById(R.id.rl_account_middle3));

    this.iv4_dongjie = ((RelativeLayout)findViewById(R.id.rl_account_middle4));

    this.iv5_cash = ((RelativeLayout)findViewById(R.id.rl_account_middle5));

    this.bindPhone = ((RelativeLayout)findViewById(R.id.rl_account_bottom1));
    this.bindphonestate = ((TextView)findViewById(R.id.bindphonestate));

    this.host_title = ((ImageView)findViewById(R.id.iv_my_account_x));
    this.host_vip = ((ImageView)findViewById(R.id.iv_count1));
    this.host_spec = ((ImageView)findViewById(R.id.iv_count2));

    this.tv_xueqiubi = ((TextView)findViewById(R.id.tv_account_xueqiubi));
    this.tv_blue_gold = ((TextView)findViewById(R.id.tv_account_lanbenjin));
    this.tv_red_gole = ((TextView)findViewById(R.id.tv_account_hongbenjin));
    this.tv_freezing = ((TextView)findViewById(R.id.tv_account_now_dongjie));
    this.tv_cash = ((TextView)findViewById(R.id.tv_account_cash));
  }

  private void setListener()
  {
    this.bt_update.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // "".equals(null) is false, so a null nickname reaches the null check without throwing.
        // Empty, null or the placeholder literal opens UpdateMessage1 with no extras; any other
        // nickname opens UpdateMessage2 with it attached.
        if(("".equals(MoreMyAccountActivity.this.nick_name_target)) || (MoreMyAccountActivity.this.nick_name_target == null) || ("看客".equals(MoreMyAccountActivity.this.nick_name_target)))
        {
          Intent intent = new Intent(MoreMyAccountActivity.this, UpdateMessage1.class);

          MoreMyAccountActivity.this.startActivity(intent);
        }
        else
        {
          Intent intent = new Intent(MoreMyAccountActivity.this, UpdateMessage2.class);
          intent.putExtra("nickname", MoreMyAccountActivity.this.nick_name_target);
          MoreMyAccountActivity.this.startActivity(intent);
        }
      }
    });
    this.iv1.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        Intent intent = new Intent(MoreMyAccountActivity.this, XueQiuBiDetailActivity.class);

        // Passes the shown text with its unit suffix, not the raw number: a remainVAmount of
        // "12.6" is displayed, and so passed, as "13" followed by the suffix.
        String weibi = MoreMyAccountActivity.this.tv_xueqiubi.getText().toString();

        intent.putExtra("weibi", weibi);

        MoreMyAccountActivity.this.startActivity(intent);
      }
    });
    this.iv2.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        Intent intent = new Intent(MoreMyAccountActivity.this, LanbenDetailActivity.class);
        String weibi = MoreMyAccountActivity.this.tv_blue_gold.getText().toString();

        intent.putExtra("weibi", weibi);

        MoreMyAccountActivity.this.startActivity(intent);
      }
    });
    this.iv3.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        Intent intent = new Intent(MoreMyAccountActivity.this, HongbenDetailActivity.class);
        String weibi = MoreMyAccountActivity.this.tv_red_gole.getText().toString();

        intent.putExtra("weibi", weibi);

        MoreMyAccountActivity.this.startActivity(intent);
      }
    });
    this.iv4_dongjie.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Unlike the other balance rows, the frozen-amount screen gets no extra.
        Intent intent = new Intent(MoreMyAccountActivity.this, DongjieDetailActivity.class);
        MoreMyAccountActivity.this.startActivity(intent);
      }
    });
    this.iv5_cash.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        Intent intent = new Intent(MoreMyAccountActivity.this, CashDetailActivity.class);
        String weibi = MoreMyAccountActivity.this.tv_cash.getText().toString();

        intent.putExtra("weibi", weibi);

        MoreMyAccountActivity.this.startActivity(intent);
      }
    });
    this.back.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // The activity closes only when logout reports success; otherwise it stays open and shows
        // a short failure toast.
        if(Connector.getInstance().logout())
        {
          MoreMyAccountActivity.this.finish();
        }
        else
          MoreMyAccountActivity.this.showToast("退出账户失败");
      }
    });
    this.bt_chongzhi.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        Intent intent = new Intent(MoreMyAccountActivity.this, AddMoneyActivity2.class);
        MoreMyAccountActivity.this.startActivity(intent);
      }
    });
    this.back_title.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        MoreMyAccountActivity.this.finish();
      }
    });
    this.bindPhone.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        MoreMyAccountActivity.this.startActivity(new Intent(MoreMyAccountActivity.this, PermissionBindPhoneNumber.class));
      }
    });
    // These two rows have no fields, so they are looked up here, when the listeners are attached.
    findViewById(R.id.vipdingzhi).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        MoreMyAccountActivity.this.startActivity(new Intent(MoreMyAccountActivity.this, VipSettingsActivity.class));
      }
    });
    findViewById(R.id.viptese).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        MoreMyAccountActivity.this.startActivity(new Intent(MoreMyAccountActivity.this, FeatureSettingsActivity.class));
      }
    });
  }

  /**
   * The overlay is made visible first, then grows from zero size and fades in over one second.
   * AnimationSet(false) lets each animation keep its own interpolator, and the four-argument
   * ScaleAnimation pivots on the top-left corner.
   */
  public void showLoading()
  {
    this.mRelativeLoading.setVisibility(0);

    AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);

    aa.setDuration(1000L);

    ScaleAnimation sa = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F);

    sa.setDuration(1000L);
    AnimationSet set = new AnimationSet(false);
    set.addAnimation(sa);
    set.addAnimation(aa);
    this.mRelativeLoading.setAnimation(set);
    this.mRelativeLoading.startAnimation(set);
  }

  protected void onResume()
  {
    // The check is rebuilt on every resume, so the label also updates after returning from
    // PermissionBindPhoneNumber.
    this.pm = new NPermissionManager(2);
    if (this.pm.hasPermission()) {
      this.bindphonestate.setText("已绑定");
    }
    else
    {
      this.bindphonestate.setText("未绑定");
    }

    // Starts the account and avatar loading; the login-name task below is started independently
    // and does not wait for it.
    fillDataGetCount();

    new AsyncTask<Void, Void, String>()
    {
      protected void onPreExecute()
      {
        super.onPreExecute();
      }

      protected void onPostExecute(String result)
      {
        try {
          JSONObject object = new JSONObject(result);
          JSONObject obj = object.getJSONObject("UserBaseInfoVO");

          String phoneNumber = obj.getString("userName");

          // An empty userName returns early, so the label keeps whatever it showed before.
          if(("".equals(phoneNumber)) || (phoneNumber == null))
          {
            return;
          }
          else
          {
            MoreMyAccountActivity.this.login_user_name = phoneNumber;

            MoreMyAccountActivity.this.tv_login_name.setText(phoneNumber);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

      protected String doInBackground(Void[] params)
      {
        String content = CommunityServiceImpl.getInstance().getUserAccountName();

        // Empty content is turned into null. Parsing null then fails inside the try in
        // onPostExecute, so the label is left unchanged.
        if(("".equals(content)) || (content == null))
        {
          return null;
        }

        return content;
      }
    }
    .execute(new Void[0]);

    // The parent's onResume runs only after both tasks have been started.
    super.onResume();
  }

  public void hideLoading()
  {
    // The null check means a call made before findView has run does nothing.
    if (this.mRelativeLoading != null)
      this.mRelativeLoading.setVisibility(8);
  }

  public void showToast(String text)
  {
    // 0 is Toast.LENGTH_SHORT.
    Toast.makeText(this, text, 0).show();
  }

  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.ll_refresh:
      // Refresh repeats the whole resume step, so the binding check and both fetch tasks run
      // again.
      onResume();
      this.pop.dismiss();
      break;
    case R.id.ll_search:
      startActivity(new Intent(this, SearchActivity.class));
      this.pop.dismiss();
      break;
    case R.id.ll_home:
      startActivity(new Intent(this, MainActivityGroup.class));
      // After starting MainActivityGroup, this calls gotoHomeView through the static instence
      // field.
      MainActivityGroup.instence.gotoHomeView();
      this.pop.dismiss();
      break;
    default:
    }
  }

  private void fillDataGetCount()
  {
    new AsyncTask<Void, Void, String>()
    {
      protected void onPreExecute()
      {
        // Runs on the UI thread, so the overlay appears before the fetch begins.
        MoreMyAccountActivity.this.showLoading();
        super.onPreExecute();
      }

      protected void onPostExecute(String result)
      {
        // The overlay is hidden before parsing, so it goes away even when the result is null or
        // malformed.
        MoreMyAccountActivity.this.hideLoading();
        try
        {
          JSONObject js = new JSONObject(result);

          JSONObject object = js.getJSONObject("account");

          String userurl = object.getString("headPortraitPath");
          MoreMyAccountActivity.this.user_Head_url = userurl;

          String nickName = object.getString("nickName");
          MoreMyAccountActivity.this.nick_name_target = nickName;

          // An empty, null or placeholder nickname leaves the label's layout text in place.
          // nick_name_target still stores it, so bt_update sends the user to UpdateMessage1.
          if(("".equals(nickName)) || (nickName == null) || ("看客".equals(nickName)))
          {
          }
          else
          {
            MoreMyAccountActivity.this.tv_nickname.setText(nickName);
          }

          String xueqiubi = object.getString("remainVAmount");
          // Math.round rounds halves upward: "12.5" becomes 13 and "-12.5" becomes -12. Text that
          // is not a number throws NumberFormatException, which skips the remaining fields and the
          // avatar download.
          double d = Double.parseDouble(xueqiubi);
          long v = Math.round(d);
          MoreMyAccountActivity.this.tv_xueqiubi.setText(v + "枚");

          // Blue and red principal, like cash below, are shown as raw server text plus a suffix,
          // with no rounding.
          String lanben = object.getString("bluePrincipalVolume");
          MoreMyAccountActivity.this.tv_blue_gold.setText(lanben + "元");

          String hongben = object.getString("redPrincipalVolume");
          MoreMyAccountActivity.this.tv_red_gole.setText(hongben + "元");

          String freezen = object.getString("frozenAmount");
          double dd = Double.parseDouble(freezen);
          // Frozen amount is rounded the same way as remainVAmount, but the number is followed by
          // a longer unit string.
          long vv = Math.round(dd);
          MoreMyAccountActivity.this.tv_freezing.setText(vv + "雪球币");

          String acash = object.getString("cash");
          MoreMyAccountActivity.this.tv_cash.setText(acash + "元");

          // The avatar download is started only after headPortraitPath is read, and the inner task
          // captures that local userurl.
          new AsyncTask<Void, Void, Bitmap>(){
            protected void onPreExecute()
            {
              super.onPreExecute();
            }

            protected void onPostExecute(Bitmap result)
            {
              try {
                if (result != null)
                  MoreMyAccountActivity.this.host_title.setImageBitmap(result);
                else
                  MoreMyAccountActivity.this.host_title.setImageResource(R.drawable.user_icons);
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
            }

            protected Bitmap doInBackground(Void[] params)
            {
              Bitmap bitmap = null;
              HttpURLConnection conn = null;
              InputStream is = null;
              try {
                // An empty or malformed path makes URL throw. The exception is logged and null is
                // returned, so onPostExecute shows the user_icons drawable.
                URL url = new URL(userurl);

                conn = (HttpURLConnection)url.openConnection();

                is = conn.getInputStream();

                // decodeStream returns null for data it cannot decode, which also leads to the
                // fallback icon.
                bitmap = BitmapFactory.decodeStream(is);
              } catch (Exception e) {
                e.printStackTrace();
              } finally {
                // The finally block closes the stream and then disconnects, whether or not
                // decoding succeeded.
                if (is != null) {
                  try { is.close(); } catch (Exception e) { e.printStackTrace(); }
                }
                if (conn != null) {
                  conn.disconnect();
                }
              }
              return bitmap;
            }
          }
          .execute(new Void[0]);
        }
        catch (Exception e1)
        {
          e1.printStackTrace();
        }
      }

      protected String doInBackground(Void[] arg0)
      {
        // Empty content becomes null, and the JSON parse in onPostExecute then fails into its
        // catch after the overlay is hidden.
        String content = CommunityServiceImpl.getInstance().getUserAccount();

        if(("".equals(content)) || (content == null))
        {
          return null;
        }

        return content;
      }
    }
    .execute(new Void[0]);
  }
}
