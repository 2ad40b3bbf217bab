/*
 * Plain holder for one node's SHA1 check, filled through setters. Only result, the two node
 * counts, startId and increment have getters; layer, col and the two hash strings are write-only
 * from outside.
 */
package com.talrito.stock.bean;

/**
 * mtqs行情树某节点的SHA1校验结果（Sha1Verify）。result为1表示与服务器一致。
 */
public class MtqsSha1VerifyInfo {
	private int result;
	private int childrenNum;// 每个节点的子节点数
	private int leafNum;// 每个叶子的行情数
	private int startId;
	private int increment;
	private int layer;
	private int col;
	private String clientSha1;
	private String serverSha1;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getChildrenNum() {
		return childrenNum;
	}

	public void setChildrenNum(int childrenNum) {
		this.childrenNum = childrenNum;
	}

	public int getLeafNum() {
		return leafNum;
	}

	public void setLeafNum(int leafNum) {
		this.leafNum = leafNum;
	}

	public int getStartId() {
		return startId;
	}

	public void setStartId(int startId) {
		this.startId = startId;
	}

	public int getIncrement() {
		return increment;
	}

	public void setIncrement(int increment) {
		this.increment = increment;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public void setClientSha1(String clientSha1) {
		this.clientSha1 = clientSha1;
	}

	public void setServerSha1(String serverSha1) {
		this.serverSha1 = serverSha1;
	}
}
