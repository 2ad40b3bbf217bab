/*
 * Shows the user's own stock list with the current VIP reminder stocks marked, and submits the
 * marked set to the server. onCreate hands myStocks to MyStockController, calls getMyStock, and
 * then reads myStocks to find which entries also appear in the "vipStocks" extra. Those matches go
 * into vipStocksMap, keyed by list position. The adapter receives both myStocks and vipStocksMap,
 * and the OK handler later reads vipStocksMap to build the request. Each onResume fetches reminder
 * settings in the background, copies their state onto the matching myStocks entries, and refreshes
 * the adapter.
 */
package com.talrito.stock.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.app.web.service.IPermissionService;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.MyStockController;
import com.talrito.stock.framwork.NBaseActivity;
import com.talrito.stock.ui.widget.VipRemindSettingsAdapter;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VipRemindSettingsActivity extends NBaseActivity {
        private ArrayList<Stock> myStocks = new ArrayList<Stock>();
        private Map<String,Stock> vipStocksMap = new HashMap<String,Stock>();
        private ArrayList<Stock> vipStocks;
        private ListView lv;
        private VipRemindSettingsAdapter adapter;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.vipremindsettings);
                findView();
                // The extra is absent or null when the caller puts none; the null check below then
                // leaves vipStocksMap empty, so no row starts marked.
                vipStocks = (ArrayList<Stock>)getIntent().getSerializableExtra("vipStocks");
                MyStockController sc = new MyStockController(this,myStocks);
                sc.getMyStock();
                if (vipStocks!=null){
                        for (int i=0;i<myStocks.size();i++){
                                Stock mystock = myStocks.get(i);
                                for (int j=0;j<vipStocks.size();j++){
                                        // A match needs both name and code to be equal. The key is
                                        // the row position as text, so a match on the third row is
                                        // stored under "2", and repeated matches for one row
                                        // overwrite the same key.
                                        if (vipStocks.get(j).name.equals(mystock.name)&&vipStocks.get(j).code.equals(mystock.code)){
                                                vipStocksMap.put(String.valueOf(i),mystock);
                                        }
                                }
                        }
                }
                adapter = new VipRemindSettingsAdapter(this,myStocks,vipStocksMap);
                lv.setAdapter(adapter);
        }
        @Override
        protected void onResume() {
                // The reminder state is reloaded on every resume, not only the first, so changes
                // made elsewhere appear when the user returns.
                setRemind();
                super.onResume();
        }
        private void setRemind(){
                new AsyncTask<Void, Void, ArrayList<RemindSettingsStock>>() {
                        @Override
                        protected ArrayList<RemindSettingsStock> doInBackground(Void... params) {
                                IStockService service = ServiceLocater.getService(IStockService.class);
                                return service.getMyStockAndRemindSettings();
                        };
                        protected void onPostExecute(ArrayList<RemindSettingsStock> result) {
                                super.onPostExecute(result);
                                if (result!=null){
                                        int n = result.size();
                                        for (int i=0;i<n;i++){
                                                RemindSettingsStock stock = result.get(i);
                                                int m = myStocks.size();
                                                for (int j=0;j<m;j++){
                                                        // Rows are matched by code and market, not by name
                                                        // as in onCreate. On each match the row's type is
                                                        // copied onto the server item, and the server state
                                                        // is copied onto the row's remindstate. The list is
                                                        // redrawn only when the call returned a non-null
                                                        // result.
                                                        if (myStocks.get(j).code.equals(stock.code)&&myStocks.get(j).market.equals(stock.market)){
                                                                stock.type = myStocks.get(j).type;
                                                                myStocks.get(j).remindstate = stock.getState();
                                                        }
                                                }
                                        }
                                        adapter.notifyDataSetChanged();
                                }
                        };
                }.execute();
        }
    private void findView(){
        // The left button closes the screen and the right button is hidden; both clicks land in
        // onClick below.
        findViewById(R.id.left).setOnClickListener(this);
        ((Button)findViewById(R.id.right)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.title)).setText("VIP提醒设置");
        findViewById(R.id.ok).setOnClickListener(this);
        lv = (ListView)findViewById(R.id.listview);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left:
            finish();
            break;
        case R.id.ok:
        	showProgress();
        	new AsyncTask<Void, Void, ResultRO>() {
                @Override
                protected ResultRO doInBackground(Void... params) {
                		IPermissionService service = ServiceLocater.getService(IPermissionService.class);
                		String stocks = "";
                		// Builds a comma-separated list of market followed by code; for example,
                		// markets "sh" and "sz" with codes "600000" and "000001" give
                		// "sh600000,sz000001". The order follows HashMap iteration, not the list
                		// order.
                		for (Stock s:vipStocksMap.values()){
                			if (!stocks.equals(""))stocks += ",";
                			stocks += s.market+s.code;
                		}
                		// Wraps the list as {"remind":{"codes":"..."}}; an empty map sends an
                		// empty codes string.
                		stocks = "{\"remind\":{\"codes\":\""+stocks+"\"}}";
                        return service.setVipRemindStock(stocks);
                }
                @Override
                protected void onPostExecute(ResultRO result) {
                        dismissProgress();
                        // Null is reported as a network failure. Result types 1 and -1 both show
                        // the server's message, any other type shows nothing, and the screen stays
                        // open in every case.
                        if(result == null){
                                Tools.showToast(VipRemindSettingsActivity.this,"提交失败，请检查网络");
                        } else if (result.resultType == 1) {
                                Tools.showToast(VipRemindSettingsActivity.this,result.resultInfo);//返回提示
                        } else if(result.resultType == -1){
                                Tools.showToast(VipRemindSettingsActivity.this,result.resultInfo);//返回提示
                        }
                        super.onPostExecute(result);
                }
        }.execute();
                break;
        default:
            break;
        }
    }
}
