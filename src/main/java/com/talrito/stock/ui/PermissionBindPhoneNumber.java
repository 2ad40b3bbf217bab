/*
 * Activity screen for binding a phone number to the user's account, showing the bound number,
 * replacing it, or binding another account with a password when the server reports the number is
 * already tied to one. Four inflated views are swapped in and out of the body layout; loader picks
 * the starting one from the permission manager, and each successful bind returns to the
 * bound-number view. The fields phoneNumber, yanzheng and password are reassigned every time a
 * view is built, so listeners always read the widgets of whichever view was inflated last. number
 * carries the bound mobile between views. Every server call runs in an AsyncTask, and its
 * onPostExecute branches on ResultRO.resultType, with a progress indicator shown before the call
 * and dismissed when the result arrives.
 */
package com.talrito.stock.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrito.app.web.service.IPermissionService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.permission.NPermissionManager;
import com.talrito.stock.util.Tools;

/**
 * Extends MenuActivity, which supplies showProgress, dismissProgress and getMenu, and is passed as
 * the click listener for the header button and the menu items, all routed to onClick at the end of
 * this class.
 */
public class PermissionBindPhoneNumber extends MenuActivity {

    private TextView title;
    private LinearLayout body;
    /**
     * Holds this so anonymous listeners and tasks can pass the activity as a context; it is set in
     * onCreate before any view or dialog that uses it is shown.
     */
    private PermissionBindPhoneNumber instance;
    /**
     * Built in onCreate with the argument 2; hasPermission decides which view loader shows, and
     * synchronizePermission is called after every successful bind.
     */
    private NPermissionManager pm;
    /**
     * Rebound by getView1 through getView4, so it always refers to the number field of the view
     * currently in body.
     */
    private EditText phoneNumber;
    /**
     * Verification-code field, present only in the views built by getView1 and getView3.
     */
    private EditText yanzheng;
    /**
     * Password field, assigned only by getView4.
     */
    private EditText password;
    /**
     * Cached bound mobile, filled from getMobile, from a successful change in getView3, or from
     * the field in gotoWeicaopan; getView2 skips the server fetch when it holds at least 10
     * characters, and getView4 both shows and submits it.
     */
    private String number;

    // menu
    private PopupWindow pop;
    /**
     * Popup menu entries wired in processLogic; their clicks reach onClick.
     */
    private LinearLayout ll_refresh;
    private LinearLayout ll_home;
    private LinearLayout ll_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findView so that title and body can be found; the popup
        // menu is built next, then body is cleared and filled by loader.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_bindphonenumber);
        findView();
        processLogic();
        instance = this;
        pm = new NPermissionManager(2);
        body.removeAllViews();
        loader();
    }

    /**
     * Puts the bound-number view in body when the permission manager reports permission, otherwise
     * the bind form. It only adds a view, so callers must clear body first, as onCreate and the
     * refresh menu item do.
     */
    private void loader() {
        if (pm.hasPermission()) {
            body.addView(getView2());
        } else {
            body.addView(getView1());
        }
    }

    /**
     * 绑定手机号
     */
    private View getView1() {
        // Bind form: typing a number, requesting a code through yanzhengma, then submitting
        // through bind.
        title.setText("绑定手机号");
        View v = LayoutInflater.from(this).inflate(R.layout.permission_bindphonenumber_view1, null);
        phoneNumber = (EditText) v.findViewById(R.id.phonenumber);// 电话号码
        yanzheng = (EditText) v.findViewById(R.id.yanzheng);// 验证码
        // yanzhengma and bind attach the listeners; both read phoneNumber and yanzheng, which were
        // just set to this view's fields.
        yanzhengma(v.findViewById(R.id.bt_yanzheng));// 获取验证码
        bind(v.findViewById(R.id.bind));// 绑定
        return v;
    }

    /**
     * 已绑定手机号
     */
    private View getView2() {
        title.setText("绑定手机号");
        View v = LayoutInflater.from(this).inflate(R.layout.permission_bindphonenumber_view2, null);
        phoneNumber = (EditText) v.findViewById(R.id.phonenumber);
        // Disabled so the bound number is display only; the change button is the only way forward
        // from this view.
        phoneNumber.setEnabled(false);
        v.findViewById(R.id.change).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Changing the number first requires the account password to be confirmed in a
                // dialog.
                setAlertDialog();

            }
        });

        // A cached value such as "13800000000" (11 characters) is shown directly; null or anything
        // shorter than 10 characters triggers a server fetch instead.
        if (number != null && number.length() >= 10) {
            phoneNumber.setText(number);
        } else {
            // The progress indicator is dismissed in onPostExecute whether or not a number came
            // back.
            showProgress();
            new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... params) {
                    IPermissionService service = ServiceLocater.getService(IPermissionService.class);
                    return service.getMobile();
                }

                @Override
                protected void onPostExecute(String result) {
                    dismissProgress();
                    // On null the field stays empty and number stays unset, so the next getView2
                    // fetches again.
                    if (result != null) {
                        number = result;
                        phoneNumber.setText(number);
                        super.onPostExecute(result);
                    }
                }

            }.execute();
        }

        return v;
    }

    /**
     * 弹框
     */
    private void setAlertDialog() {
        // Shows a password dialog; OK sends the entered text to UserVerify. resultType -1 shows a
        // failure toast, 1 replaces body with the change-number view, and any other value, or a
        // null result, leaves the screen unchanged. Cancel just closes the dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.editbox_layout, null);
        final EditText edit = (EditText) view.findViewById(R.id.password);
        new AlertDialog.Builder(instance).setTitle("请输入密码").setView(view)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // 发送验证服务
                        showProgress();
                        new AsyncTask<Void, Void, ResultRO>() {

                            @Override
                            protected ResultRO doInBackground(Void... params) {
                                IPermissionService service = ServiceLocater.getService(IPermissionService.class);
                                return service.UserVerify(edit.getText().toString());
                            }

                            @Override
                            protected void onPostExecute(ResultRO result) {
                                dismissProgress();
                                if (result != null) {
                                    // Codes other than -1 and 1 fall to default and do nothing
                                    // visible beyond dismissing the progress indicator.
                                    switch (result.resultType) {
                                        case -1:
                                            // 验证失败
                                            Tools.showToast(instance, "验证失败");
                                            break;
                                        case 1:
                                            body.removeAllViews();
                                            body.addView(getView3());
                                            break;

                                        default:
                                            break;
                                    }
                                    super.onPostExecute(result);
                                }
                            }

                        }.execute();

                    }
                }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    /**
     * Change-number form with two buttons: one asks the server to send a code by calling
     * changeBindmobile with an empty code, the other submits the number together with the typed
     * code.
     */
    private View getView3() {
        title.setText("更换手机号");
        View v = LayoutInflater.from(this).inflate(R.layout.permission_bindphonenumber_view3, null);
        phoneNumber = (EditText) v.findViewById(R.id.phonenumber);// 电话号码
        yanzheng = (EditText) v.findViewById(R.id.yanzheng);// 验证码
        v.findViewById(R.id.bt_yanzheng).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 获取验证码
                String tempPhoneNumber = phoneNumber.getText().toString();
                // The number is accepted only when it has exactly 11 characters and starts with
                // "1"; "13800000000" passes, while "0123456789" (10 characters) or "23800000000"
                // show the invalid-number toast. The other characters are not checked to be
                // digits.
                if (tempPhoneNumber.length() == 11 && tempPhoneNumber.substring(0, 1).equals("1")) {
                    showProgress();
                    new AsyncTask<Void, Void, ResultRO>() {

                        @Override
                        protected ResultRO doInBackground(Void... params) {
                            IPermissionService service = ServiceLocater.getService(IPermissionService.class);
                            // An empty code is what separates this send-code request from the
                            // submit call below; the reply codes handled here are -1 with the
                            // server's message, 2 for code sent, and 3, which opens the
                            // gotoWeicaopan prompt.
                            return service.changeBindmobile(phoneNumber.getText().toString(), "");
                        }

                        @Override
                        protected void onPostExecute(ResultRO result) {
                            dismissProgress();
                            if (result != null) {
                                switch (result.resultType) {
                                    case -1:
                                        // 服务器发生错误
                                        Tools.showToast(instance, result.resultInfo);
                                        break;
                                    case 2:
                                        Tools.showToast(instance, "验证码已发送");
                                        break;
                                    case 3:
                                        gotoWeicaopan();
                                        break;
                                    default:
                                        break;
                                }
                                super.onPostExecute(result);
                            }
                        }

                    }.execute();

                } else {
                    Tools.showToast(instance, "请输入正确的手机号");
                }

            }
        });
        v.findViewById(R.id.bind).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 绑定
                if (yanzheng.getText().toString().length() < 1) {
                    Tools.showToast(instance, "请输入正确的验证码");
                } else {
                    String tempPhoneNumber = phoneNumber.getText().toString();
                    if (tempPhoneNumber.length() == 11 && tempPhoneNumber.substring(0, 1).equals("1")) {
                        showProgress();
                        new AsyncTask<Void, Void, ResultRO>() {

                            @Override
                            protected ResultRO doInBackground(Void... params) {
                                IPermissionService service = ServiceLocater.getService(IPermissionService.class);
                                return service.changeBindmobile(phoneNumber.getText().toString(), yanzheng.getText()
                                        .toString());
                            }

                            @Override
                            protected void onPostExecute(ResultRO result) {
                                dismissProgress();
                                if (result != null) {
                                    switch (result.resultType) {
                                        case -1:
                                            Tools.showToast(instance, "验证失败，手机号或验证码错误");
                                            break;
                                        case 1:
                                            Tools.showToast(instance, "绑定成功");
                                            // Caching the number before getView2 runs lets the
                                            // bound-number view show it without a fetch, since an
                                            // accepted number is 11 characters and passes its
                                            // length test.
                                            number = phoneNumber.getText().toString();
                                            // Refreshes the permission state after the binding
                                            // changes on the server.
                                            pm.synchronizePermission();
                                            body.removeAllViews();
                                            body.addView(getView2());
                                            break;
                                        case 2:
                                            Tools.showToast(instance, "验证码已发送");
                                            break;
                                        case 3:
                                            gotoWeicaopan();
                                            break;
                                        default:
                                            break;
                                    }
                                    super.onPostExecute(result);
                                }
                            }

                        }.execute();

                    } else {
                        Tools.showToast(instance, "请输入正确的手机号");
                    }
                }

            }
        });
        return v;
    }

    /**
     * Form for binding through another account: the cached number with the password of that
     * account, sent to bindmobile with mode "2" rather than the "1" used by the code flow.
     */
    private View getView4() {
        title.setText("绑定微操盘帐号");
        View v = LayoutInflater.from(this).inflate(R.layout.permission_bindphonenumber_view4, null);
        phoneNumber = (EditText) v.findViewById(R.id.phonenumber);
        password = (EditText) v.findViewById(R.id.password);

        // number must have been set before this view is built; gotoWeicaopan does that just before
        // calling it.
        phoneNumber.setText(number);
        v.findViewById(R.id.bind).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 绑定微操盘
                new AsyncTask<Void, Void, ResultRO>() {

                    @Override
                    protected ResultRO doInBackground(Void... params) {
                        IPermissionService service = ServiceLocater.getService(IPermissionService.class);
                        // Sends the cached number, not the field text, so edits to the field do
                        // not change what is bound.
                        return service.bindmobile(number, password.getText().toString(), "2");
                    }

                    @Override
                    protected void onPostExecute(ResultRO result) {
                        dismissProgress();
                        if (result != null) {
                            switch (result.resultType) {
                                case -1:
                                    // 绑定失败
                                    Tools.showToast(instance, "绑定失败");
                                    break;
                                case 1:
                                    // 绑定成功
                                    Tools.showToast(instance, "绑定成功");
                                    // On success the permission state is refreshed and the view
                                    // returns to the bound number, which getView2 reads from
                                    // number without a fetch when it is long enough.
                                    pm.synchronizePermission();
                                    body.removeAllViews();
                                    body.addView(getView2());
                                    break;

                                default:
                                    break;
                            }
                            super.onPostExecute(result);
                        }
                    }

                    // Runs on the UI thread before doInBackground, so the progress indicator
                    // appears before the request starts.
                    @Override
                    protected void onPreExecute() {
                        showProgress();
                        super.onPreExecute();
                    }

                }.execute();
            }
        });
        return v;
    }

    /**
     * Attaches the send-code handler to the given button. It applies the same 11-character,
     * leading-"1" check, then calls bindmobile with an empty code and mode "1"; resultType -1 or 0
     * shows the server's resultInfo, 2 confirms the code was sent, 3 opens the gotoWeicaopan
     * prompt.
     */
    private void yanzhengma(View view) {
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 发送验证码
                String tempPhoneNumber = phoneNumber.getText().toString();
                if (tempPhoneNumber.length() == 11 && tempPhoneNumber.substring(0, 1).equals("1")) {
                    new AsyncTask<Void, Void, ResultRO>() {

                        @Override
                        protected ResultRO doInBackground(Void... params) {
                            IPermissionService service = ServiceLocater.getService(IPermissionService.class);
                            return service.bindmobile(phoneNumber.getText().toString(), "", "1");
                        }

                        @Override
                        protected void onPostExecute(ResultRO result) {
                            dismissProgress();
                            if (result != null) {
                                switch (result.resultType) {
                                    case -1:
                                    // Falls through from -1, so both codes display the server's
                                    // own message.
                                    case 0:
                                        Tools.showToast(instance, result.resultInfo);
                                        break;
                                    case 2:
                                        Tools.showToast(instance, "验证码已发送");
                                        break;
                                    case 3:
                                        gotoWeicaopan();
                                        break;
                                    default:
                                        break;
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
                } else {
                    Tools.showToast(instance, "请输入正确的手机号");
                }

            }
        });
    }

    /**
     * Attaches the submit handler for the bind form: a non-empty code and a valid number are sent
     * with mode "1", and the result codes are handled as in the change flow, except that number is
     * not set here; getView2 then fetches it from the server.
     */
    private void bind(View view) {
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 绑定
                if (yanzheng.getText().toString().length() < 1) {
                    Tools.showToast(instance, "请输入正确的验证码");
                } else {
                    String tempPhoneNumber = phoneNumber.getText().toString();
                    if (tempPhoneNumber.length() == 11 && tempPhoneNumber.substring(0, 1).equals("1")) {
                        showProgress();
                        new AsyncTask<Void, Void, ResultRO>() {

                            @Override
                            protected ResultRO doInBackground(Void... params) {
                                IPermissionService service = ServiceLocater.getService(IPermissionService.class);
                                // The code is read here on the background thread along with the
                                // number, so both reflect the fields at send time.
                                return service.bindmobile(phoneNumber.getText().toString(), yanzheng.getText()
                                        .toString(), "1");
                            }

                            @Override
                            protected void onPostExecute(ResultRO result) {
                                dismissProgress();
                                if (result != null) {
                                    switch (result.resultType) {
                                        case -1:
                                            Tools.showToast(instance, "验证失败，手机号或验证码错误");
                                            break;
                                        case 1:
                                            Tools.showToast(instance, "绑定成功");
                                            // After a successful bind the permission state is
                                            // refreshed so a later loader call shows the
                                            // bound-number view.
                                            pm.synchronizePermission();
                                            body.removeAllViews();
                                            body.addView(getView2());
                                            break;
                                        case 2:
                                            Tools.showToast(instance, "验证码已发送");
                                            break;
                                        case 3:
                                            gotoWeicaopan();
                                            break;
                                        default:
                                            break;

                                    }
                                    super.onPostExecute(result);
                                }
                            }

                        }.execute();
                    } else {
                        Tools.showToast(instance, "请输入正确的手机号");
                    }
                }
            }
        });

    }

    /**
     * Prompt shown when a reply has resultType 3. OK moves to the password form from getView4;
     * Cancel leaves the current view.
     */
    private void gotoWeicaopan() {
        new AlertDialog.Builder(instance).setTitle(R.string.title_prompt).setMessage("尊敬的用户，您的手机号已绑定微操盘账户，请使用微操盘账户直接登录")
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The number has to be copied first because getView4 rebinds phoneNumber
                        // to the new view's field and fills it from number; reading it afterwards
                        // would give that new field.
                        number = phoneNumber.getText().toString();
                        body.removeAllViews();
                        body.addView(getView4());
                    }
                }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();

    }

    /**
     * The left header button is routed to onClick, which finishes the activity; the right button
     * is hidden on this screen.
     */
    private void findView() {
        findViewById(R.id.left).setOnClickListener(this);
        ((Button) findViewById(R.id.right)).setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        body = (LinearLayout) findViewById(R.id.body);

    }

    /**
     * 逻辑处理
     */
    private void processLogic() {
        // Builds the popup menu from menu_other through getMenu and keeps it in pop so onClick and
        // onDestroy can dismiss it.
        View view = getLayoutInflater().inflate(R.layout.menu_other, null);
        pop = getMenu(this, view);

        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);

        ll_refresh.setOnClickListener(this);
        ll_home.setOnClickListener(this);
        ll_search.setOnClickListener(this);

    }

    /**
     * Dismissing a popup that is still showing keeps it from outliving the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Single click handler for the header back button and the three popup menu items; each menu
     * action dismisses the popup after it runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.ll_refresh:
                // Refresh rebuilds body from scratch, so loader checks the permission manager
                // again and any half-filled form is discarded.
                body.removeAllViews();
                loader();
                pop.dismiss();
                break;
            case R.id.ll_search:
                startActivity(new Intent(getApplicationContext(), SearchActivity.class));
                pop.dismiss();
                break;
            case R.id.ll_home:
                // Starts the main screen and then calls gotoHomeView through MainActivityGroup's
                // static instence field, which must already be set for this call.
                startActivity(new Intent(getApplicationContext(), MainActivityGroup.class));
                MainActivityGroup.instence.gotoHomeView();
                pop.dismiss();
                break;

            default:
                break;
        }
    }
}
