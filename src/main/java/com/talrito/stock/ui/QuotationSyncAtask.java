/*
 * Runs quotation synchronisation on a background thread through AsyncTask. doInBackground calls
 * QuotationSyncService.syncQuotation and returns "OK", and onPostExecute only logs that it
 * finished. genStockTxt is separate from the task and runs on whatever thread calls it. It reads
 * stock rows through StockDAO and writes them as a JSON array to stock.txt in external storage.
 */
package com.talrito.stock.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.talrito.app.web.service.IQuotationSyncService;
import com.talrito.app.web.service.QuotationSyncService;
import com.talrito.stock.db.StockDAO;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class QuotationSyncAtask extends AsyncTask<String, Integer, String> {
	// 上下文
	private Context context = null;
	private int progress = -1;
	private String msg = null;

	public QuotationSyncAtask(Context context) {
		this.context = context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setProgress(int p) {
		this.progress = p;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Reset when the task starts. Nothing in this class publishes progress afterwards.
		progress = 0;
	}

	@Override
	protected String doInBackground(String... arg0) {
		IQuotationSyncService service = new QuotationSyncService();
		service.syncQuotation();
		return "OK";
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);
		Log.e("---同步 finish---", "---同步 finish---");

	}

	public void genStockTxt() {
		// The file is opened with append set to false, so each call replaces its earlier contents.
		String txtFile = Environment.getExternalStorageDirectory() + "/stock.txt";
		StockDAO dao = (StockDAO) StockDAO.getInstance(MainActivityGroup.instence);
		QuotationSyncService serv = new QuotationSyncService();

		StringBuilder json = new StringBuilder("[\r\n");
		// Puts the ",\r\n" separator before every entry except the first. With two stocks the
		// output is "[\r\n{...},\r\n{...}\r\n]".
		boolean isFirst = true;
		try {
			// 打开文件输出流
			OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(txtFile, false), "UTF-8");
			List<QuotationSyncService.QuotationSyncBo> stocks = dao.getStockInfo(serv, 1, 10000);
			for (QuotationSyncService.QuotationSyncBo stock : stocks) {
				if (!isFirst) {
					json.append(",\r\n");
				}
				// Each stock is wrapped as {"QuotationSyncVo":{...}}. syncId and type are written
				// without quotes, the other fields inside quotes, and stockType is always "INDEX".
				json.append("{\"QuotationSyncVo\":{");
				json.append("\"syncId\":" + stock.getSyncId() + ",");
				json.append("\"quotationName\":\"" + stock.getQuotationName() + "\",");
				json.append("\"quotationCode\":\"" + stock.getQuotationCode() + "\",");
				json.append("\"quotationAbbrC\":\"" + stock.getQuotationAbbrC() + "\",");
				json.append("\"marketCode\":\"" + stock.getMarketCode() + "\",");
				json.append("\"stockType\":\"INDEX\",");
				json.append("\"type\":" + stock.getType());
				json.append("}}");
				isFirst = false;
			}
			json.append("\r\n]");

			osw.write(json.toString());

			osw.flush();
			// 关闭输出流
			osw.close();
		} catch (UnsupportedEncodingException e) {
			// Every failure is printed and then swallowed, so callers get no sign that the file
			// was not written.
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
