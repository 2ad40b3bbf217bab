package com.talrito.app.web.service;

import com.talrito.stock.bean.Ace;
import com.talrito.stock.bean.MyMsg;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.Prop;
import com.talrito.stock.bean.QuestionsAndAnswers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Most methods return void and take caller-supplied lists as the place for results.
 * userAnswerQuestion is overloaded: one form takes a question id and answer text and returns an
 * int, the other takes page, limit and groupId.
 */
public interface ICommunityService {
	
	/**
	 * 获取所有工具
	 * 
	 * @param tools
	 */
	public void getAllTools(ArrayList<Prop> tools);
	
	/**
	 * 查询这道题目还有多少人回答了 
	 * 
	 * @param groupId
	 * @param type
	 * @param questionId
	 * @param aces
	 * @param news
	 */
	public HashMap getAllProficient(int groupId, int type,int questionId, ArrayList<Ace> aces, ArrayList<News> news);
	
	/**
	 * 用户回答问题
	 * 
	 * @param questionId
	 * @param answer
	 */
	public int userAnswerQuestion(int questionId, String answer);
	
	/**
	 * 回答问题
	 * 
	 * @param page
	 * @param limit
	 * @param groupId
	 */
	public void userAnswerQuestion(int page, int limit, long groupId);
	
	/**
	 * 参与答题
	 * 
	 * @param page
	 * @param limit
	 * @param groupId
	 * @param questionAndAnswers
	 */
	public void getQuestionInAnswer(int page, int limit, long groupId, ArrayList<QuestionsAndAnswers> questionAndAnswers);
	
	/**
	 * 我的消息
	 * 
	 * @param page
	 * @param limit
	 * @param groupId
	 * @param mymsg
	 */
	public void getMyInfo(int page, int limit, long groupId, ArrayList<MyMsg> mymsg);
	
	/**
	 * 我的题库 
	 *
	 *@param page 
	 *@param limit 
	 *@param groupId 
	 *@param questionAndAnswers 
	 */
	public void getMyQuestionAndAnswer(int page, int limit, long groupId, ArrayList<QuestionsAndAnswers> questionAndAnswers);
	
	/**
	 * 题库
	 * 
	 * @param page
	 * @param limit
	 * @param groupId
	 * @param questionAndAnswers
	 */
	public void getAllQuestion(int page, int limit, long groupId, ArrayList<QuestionsAndAnswers> questionAndAnswers);
	
	/**
	 * 获取购买工具的详情
	 * 
	 * @param personalProp
	 * @param goodsId
	 * @return
	 */
	public int getBuyToolParticulars(int personalProp, int goodsId);
	
	
}
