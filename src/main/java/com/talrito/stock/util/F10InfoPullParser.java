/*
 * Parses an F10 XML document from a Reader into one F10Info in a single pass with a pull parser.
 * Container tags such as capitals or finances set a group code. Item tags such as capital create a
 * fresh item object, and the leaf tags that follow fill that item according to the current group.
 * Each item's end tag appends it to its group's list, and the closing f10 tag attaches all six
 * lists to the result. The reader is closed after the document ends.
 */
package com.talrito.stock.util;

import android.util.Xml;

import com.talrito.stock.bean.F10Info;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class F10InfoPullParser {

	/**
	 * XML and read errors propagate to the caller as exceptions.
	 */
	public static F10Info getNewsData(Reader inputStream) throws Exception {

		// zu records the current group: 1 for f10 itself, and 2 to 7 for capitals, stockholders,
		// forenotices, finances, bonuss and shareholders. Only the next container tag changes it;
		// it is not reset when a container ends.
		int zu = 1;
		F10Info f10Info = null;
		F10Info.Capital capital = null;
		ArrayList<F10Info.Capital> capitals = null;
		F10Info.Stockholder stockholder = null;
		ArrayList<F10Info.Stockholder> stockholders = null;
		F10Info.Forenotice forenotice = null;
		ArrayList<F10Info.Forenotice> forenotices = null;
		F10Info.Finance finance = null;
		ArrayList<F10Info.Finance> finances = null;
		F10Info.Bonus bonus = null;
		ArrayList<F10Info.Bonus> bonuss = null;
		F10Info.Shareholder shareholder = null;
		ArrayList<F10Info.Shareholder> shareholders = null;
		// 获取XmlPullParser的实例
		XmlPullParser parser = Xml.newPullParser();
		// 为pull解析器设置要解析的XML数据
		parser.setInput(inputStream);
		// 依据事件类型区分开始标签，文本标签，结束标签
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			// getEventType reports START_DOCUMENT first, so the result and all six lists exist
			// before any tag is handled.
			case XmlPullParser.START_DOCUMENT:
				f10Info = new F10Info();
				capitals = new ArrayList<F10Info.Capital>();
				stockholders = new ArrayList<F10Info.Stockholder>();
				forenotices = new ArrayList<F10Info.Forenotice>();
				finances = new ArrayList<F10Info.Finance>();
				bonuss = new ArrayList<F10Info.Bonus>();
				shareholders = new ArrayList<F10Info.Shareholder>();
				break;
			case XmlPullParser.START_TAG:
				if ("f10".equals(parser.getName())) {
					zu = 1;
				} else if ("capitals".equals(parser.getName())) {
					zu = 2;
				} else if ("stockholders".equals(parser.getName())) {
					zu = 3;
				} else if ("forenotices".equals(parser.getName())) {
					zu = 4;
				} else if ("finances".equals(parser.getName())) {
					zu = 5;
				} else if ("bonuss".equals(parser.getName())) {
					zu = 6;
				} else if ("shareholders".equals(parser.getName())) {
					zu = 7;
				} else {
					// Creating a new object for each item tag keeps the instance already added to
					// a list from being overwritten by the next item's fields.
					if ("capital".equals(parser.getName())) {
						capital = new F10Info.Capital();
					} else if ("stockholder".equals(parser.getName())) {
						stockholder = new F10Info.Stockholder();
					} else if ("forenotice".equals(parser.getName())) {
						forenotice = new F10Info.Forenotice();
					} else if ("finance".equals(parser.getName())) {
						finance = new F10Info.Finance();
					} else if ("bonus".equals(parser.getName())) {
						bonus = new F10Info.Bonus();
					} else if ("shareholder".equals(parser.getName())) {
						shareholder = new F10Info.Shareholder();
					}

					// Item tags also reach this check, but their names match no field, so nothing
					// is read. Field tags depend on their item's start tag coming first within the
					// same group, since the current item is the object that gets filled.
					if (zu == 1) {
						String id = parser.getName();
						// nextText returns the element's text and leaves the parser on its end
						// tag, so the next() at the end of the loop moves past it and the END_TAG
						// case never sees field tags.
						if ("concept".equals(id)) {
							f10Info.setPlate(parser.nextText());
						}
					} else if (zu == 2) {
						String id = parser.getName();
						// The same field name, such as reportdate, goes to a different item type
						// depending on zu.
						if ("reportdate".equals(id)) {
							capital.setDate(parser.nextText());
						} else if ("total".equals(id)) {
							capital.setTotal(parser.nextText());
						} else if ("limite".equals(id)) {
							capital.setLimite(parser.nextText());
						} else if ("outastanding".equals(id)) {
							capital.setOutastanding(parser.nextText());
						}
					} else if (zu == 3) {
						String id = parser.getName();
						if ("reportdate".equals(id)) {
							stockholder.setDate(parser.nextText());
						} else if ("total".equals(id)) {
							stockholder.setTotal(parser.nextText());
						} else if ("atotal".equals(id)) {
							stockholder.setAtotal(parser.nextText());
						} else if ("btotal".equals(id)) {
							stockholder.setBtotal(parser.nextText());
						} else if ("htotal".equals(id)) {
							stockholder.setHtotal(parser.nextText());
						} else if ("average".equals(id)) {
							stockholder.setAverage(parser.nextText());
						} else if ("aaverage".equals(id)) {
							stockholder.setAaverage(parser.nextText());
						} else if ("baverage".equals(id)) {
							stockholder.setBaverage(parser.nextText());
						} else if ("haverage".equals(id)) {
							stockholder.setHaverage(parser.nextText());
						} else if ("changepercent".equals(id)) {
							// A percent sign is appended to the raw text, so 3.2 is stored as
							// 3.2%; the two finance ratios and the shareholder percent get the
							// same treatment.
							stockholder.setChangepercent(parser.nextText()
									+ "%");
						}
					} else if (zu == 4) {
						String id = parser.getName();
						if ("reportdate".equals(id)) {
							forenotice.setReportdate(parser.nextText());
						} else if ("noticedate".equals(id)) {
							forenotice.setNoticedate(parser.nextText());
						} else if ("noticetype".equals(id)) {
							forenotice.setNoticetype(parser.nextText());
						} else if ("summary".equals(id)) {
							forenotice.setSummary(parser.nextText());
						}
					} else if (zu == 5) {
						String id = parser.getName();
						if ("reportdate".equals(id)) {
							finance.setReportdate(parser.nextText());
						} else if ("eps".equals(id)) {
							finance.setEps(parser.nextText());
						} else if ("pb".equals(id)) {
							finance.setPb(parser.nextText());
						} else if ("percash".equals(id)) {
							finance.setPercash(parser.nextText());
						} else if ("netassetsincomerate".equals(id)) {
							finance.setNetassetsincomerate(parser.nextText()
									+ "%");
						} else if ("debttoassets".equals(id)) {
							finance.setDebttoassets(parser.nextText() + "%");
						}
					} else if (zu == 6) {
						String id = parser.getName();
						if ("noticedate".equals(id)) {
							bonus.setNoticedate(parser.nextText());
						} else if ("bonusdate".equals(id)) {
							bonus.setBonusdate(parser.nextText());
						} else if ("scheme".equals(id)) {
							bonus.setScheme(parser.nextText());
						} else if ("checkindate".equals(id)) {
							bonus.setCheckindate(parser.nextText());
						} else if ("exrightsdate".equals(id)) {
							bonus.setExrightsdate(parser.nextText());
						}
					} else if (zu == 7) {
						String id = parser.getName();
						if ("reportdate".equals(id)) {
							shareholder.setReportdate(parser.nextText());
						} else if ("holdername".equals(id)) {
							shareholder.setHoldername(parser.nextText());
						} else if ("holdertype".equals(id)) {
							shareholder.setHoldertype(parser.nextText());
						} else if ("number".equals(id)) {
							shareholder.setNumber(parser.nextText());
						} else if ("changeinfo".equals(id)) {
							shareholder.setChangeinfo(parser.nextText());
						} else if ("percent".equals(id)) {
							shareholder.setPercent(parser.nextText() + "%");
						}
					}
				}

				break;
			case XmlPullParser.END_TAG:
				// The lists are attached only here, so a document without a closing f10 tag
				// returns an F10Info without these lists set.
				if ("f10".equals(parser.getName())) {
					f10Info.setCapitals(capitals);
					f10Info.setStockholders(stockholders);
					f10Info.setForenotices(forenotices);
					f10Info.setFinances(finances);
					f10Info.setBonuss(bonuss);
					f10Info.setShareholders(shareholders);
				} else if ("capital".equals(parser.getName())) {
					// Items are appended at their end tag, in document order.
					capitals.add(capital);
				} else if ("stockholder".equals(parser.getName())) {
					stockholders.add(stockholder);
				} else if ("forenotice".equals(parser.getName())) {
					forenotices.add(forenotice);
				} else if ("finance".equals(parser.getName())) {
					finances.add(finance);
				} else if ("bonus".equals(parser.getName())) {
					bonuss.add(bonus);
				} else if ("shareholder".equals(parser.getName())) {
					shareholders.add(shareholder);
				}
				break;
			}
			event = parser.next();
		}
		// Closing the reader here also ends the caller's stream.
		inputStream.close();
		return f10Info;
	}
}
