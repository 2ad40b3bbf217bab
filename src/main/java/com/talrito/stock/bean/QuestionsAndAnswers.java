/*
 * One question and its answer, each side with a date, user name, boxed Long user id and URL.
 */
package com.talrito.stock.bean;

public class QuestionsAndAnswers {
	//qdate
	public String qdate;
	// question
	public String question;
	// qusername
	public String quser;
	public Long quserid;
	public String quserurl;
	// adate
	public String adate;
	// ausername
	public String auser;
	public Long auserid;
	public String auserurl;
	// answer
	public String answer;
	// id
	public Long id;
		
	

}
