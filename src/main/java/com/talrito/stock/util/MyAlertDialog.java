/*
 * Shows an update prompt and starts downloading a new package when the user accepts. isFirstEntry
 * compares the date the caller passes in with today. When they differ, it saves today into sp and
 * then shows the dialog, which takes its text and download address from values already stored in
 * sp. If the caller passes the last saved date, the prompt appears at most once per calendar day.
 */
package com.talrito.stock.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

public class MyAlertDialog {
    private NSharedPreferences sp;
    private Context context;

    public MyAlertDialog(NSharedPreferences sp, Context context) {
        this.sp = sp;
        this.context = context;
    }

    public void isFirstEntry(int year, int month, int day) {
        String today = Tools.getToday(); // 返回year-month-day
        System.out.println("today-------------" + today);
        String[] today_ymd = today.split("-");
        // Parsing to int drops leading zeros, so a part such as 05 compares equal to 5.
        int currYear = Integer.parseInt(today_ymd[0]);
        int currMonth = Integer.parseInt(today_ymd[1]);
        int currDay = Integer.parseInt(today_ymd[2]);
        System.out.println("currYear------------" + currYear);
        System.out.println("currMonth------------" + currMonth);
        System.out.println("currDay------------" + currDay);
        // sharedperference中存在有记录，但不是今天
        if (currYear != year || currMonth != month || currDay != day) {
            // Today is saved before the dialog is shown, so a later call on the same day, given
            // these stored values, finds a match and shows nothing.
            sp.update("current_year", currYear);
            sp.update("current_month", currMonth);
            sp.update("current_day", currDay);
            runAlertDialog();
        }
    }

    public void runAlertDialog() {
        // Missing keys fall back to empty strings. downloadUrl is final so the click listener
        // below can capture it.
        final String downloadUrl = sp.get("version_url", "");
        String strNetworkVersion = sp.get("networkVersion", "");
        String description = sp.get("description", "");
        Log.i("myalertdialog", "description----------------" + description);
        new AlertDialog.Builder(context)
                .setTitle("发现新版本！")
                .setMessage("版本：" + strNetworkVersion + "\n更新内容：\n" + description)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download needs mounted external storage, a non-empty address and a
                        // network connection, checked in that order. Each failure shows its own
                        // toast.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                ApkInstall install = new ApkInstall(context);
                                if (Tools.hasNetwork(context)) {
                                    install.start(downloadUrl);
                                    Tools.showToastLong(context, "正在下载，请稍候...");
                                } else {
                                    Tools.showToastLong(context, "请检查网络...");
                                }
                            } else {
                                Tools.showToastLong(context, "未获取到下载地址！");
                                Log.v("downloadUrl", "下载地址为空");
                            }
                        } else {
                            Tools.showToastLong(context, "请检查SD卡是否可用后重试!");
                        }
                    }
                }).setNegativeButton("稍候升级", new DialogInterface.OnClickListener() {
                    // The empty handler just lets the dialog close, so the prompt can return on
                    // the next day's first check.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }
}
