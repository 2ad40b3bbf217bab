/*
 * Lists ReportBean items as rows showing a bracketed title, a month-and-day date and the content,
 * reusing recycled rows and caching their TextViews in a ViewHandler tag. setData swaps in a new
 * list while setNewList appends to the current one, and neither refreshes the view on its own.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.ReportBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReportAdapter extends BaseAdapter{
	
	private Context context;
	
	private ArrayList<ReportBean> reportList;
	
	public ReportAdapter(Context context,ArrayList<ReportBean> reportList){
		this.context=context;
		this.reportList=reportList;
	}
	
	public void setData(ArrayList<ReportBean> reportList){
		this.reportList=reportList;
	}

	public ArrayList<ReportBean> getData(){
		return reportList;
	}
	
	/**
	 * Adds to whichever list was last passed to the constructor or setData, so that list must be
	 * non-null.
	 */
	public void setNewList(ArrayList<ReportBean> newReportList){
		for (ReportBean reportBean : newReportList) {
			reportList.add(reportBean);
		}
	}
	
	@Override
	public int getCount() {
		return reportList==null?0:reportList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * Every row reports an id of 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v=null;
		if(convertView==null){
			v=View.inflate(context, R.layout.change_report_item, null);
		}else{
			v=convertView;
		}
		// Checking the tag rather than convertView also covers a row whose tag was never set.
		ViewHandler h=(ViewHandler) v.getTag();
		if(h==null){
			h=new ViewHandler();
			h.title=(TextView) v.findViewById(R.id.tv_report_title);
			h.datetime=(TextView) v.findViewById(R.id.tv_report_datetime);
			h.content=(TextView) v.findViewById(R.id.tv_report_content);
			v.setTag(h);
		}
		h.title.setText("【"+reportList.get(position).getTitle()+"】");
		String datetime=reportList.get(position).getDatetime();
		// The datetime is read as yyyyMMddHHmmss and only its month and day are shown, as MM月dd日;
		// if parsing throws a ParseException, the raw string is shown instead.
		SimpleDateFormat sd=new SimpleDateFormat("yyyyMMddHHmmss");
		Date date=null;
		try {
			date = sd.parse(datetime);
			SimpleDateFormat sdf=new SimpleDateFormat("MM月dd日");
			String dateToStr = sdf.format(date);
			h.datetime.setText(dateToStr);
		} catch (ParseException e) {
			e.printStackTrace();
			h.datetime.setText(datetime);
		}
		h.content.setText(reportList.get(position).getContent());
		return v;
	}
	
	class ViewHandler{
		TextView title,datetime,content;
	}

}
