/*
 * Keeps the locally stored quotation records in step with a server by comparing a Merkle tree of
 * SHA-1 hashes. syncQuotation builds the tree with generateMarkelTree. That method first asks the
 * server for the tree shape through verifySha1, then hashes each leaf's block of records and
 * combines child hashes up to the root. checkUpdate then walks down from the root: it skips nodes
 * the server accepts, refetches and saves mismatched leaves, and descends into mismatched branches
 * before rehashing them. The shape fields and the static tree are written by the build and read by
 * the walk, so the build has to run first.
 */
package com.talrito.app.web.service;

import android.util.Log;

import com.talrito.app.web.ICallBack;
import com.talrito.app.web.IConnector;
import com.talrito.app.web.IHttpResponse;
import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpRequest;
import com.talrito.stock.bean.MtqsSha1VerifyInfo;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.util.ParseJSON;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QuotationSyncService implements IQuotationSyncService,
		ICallBack<IHttpResponse> {
	/**
	 * Branching factor of the tree, taken from the server's first verify reply.
	 */
	private int childrenNum = 0;
	private int layers = 0;
	/**
	 * Holds the server's leaf count only long enough to derive layers, then the number of leaves
	 * in the built tree.
	 */
	private int leafNum = 1;
	private int startId = 0;
	/**
	 * Number of record ids covered by each leaf, also from the server reply.
	 */
	private int increment = 0;
	private static HashMap<String, ArrayList<QuotationSyncBo>> quotationMap = null;
	/**
	 * Nodes indexed by layer and then column; layer 0 holds only the root and the last layer holds
	 * the leaves. Static, so every instance shares it.
	 */
	private static ArrayList<ArrayList<MtreeNode>> mtree = null;

	/**
	 * One node of the hash tree, located by layer and column.
	 */
	private class MtreeNode {
		public static final byte BRANCH = 0;
		public static final byte LEAF = 1;
		private int layer = 0;
		private int col = 0;
		/**
		 * New nodes count as branches unless marked as leaves.
		 */
		private byte type = BRANCH;
		private byte status = 0;
		private StringBuilder sha1 = null;
		private StringBuilder serverSha1 = null;
		private Calendar updateTime = null;

		public int getLayer() {
			return layer;
		}

		public void setLayer(int layer) {
			this.layer = layer;
		}

		public int getCol() {
			return col;
		}

		public void setCol(int col) {
			this.col = col;
		}

		public byte getType() {
			return type;
		}

		public void setType(byte type) {
			this.type = type;
		}

		public byte getStatus() {
			return status;
		}

		public void setStatus(byte status) {
			this.status = status;
		}

		public StringBuilder getSha1() {
			return sha1;
		}

		public void setSha1(StringBuilder sha1) {
			this.sha1 = sha1;
		}

		public StringBuilder getServerSha1() {
			return serverSha1;
		}

		public void setServerSha1(StringBuilder serverSha1) {
			this.serverSha1 = serverSha1;
		}

		public Calendar getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(Calendar updateTime) {
			this.updateTime = updateTime;
		}
	}

	public enum StockType {
		UNKNOWN, A_SHARE, B_SHARE, INDEX, INDUSTRIAL, CONCEPTS
	};

	/**
	 * One quotation record, parsed from the server or read from the database; marketCode and type
	 * are not set by the constructor and stay null until their setters run.
	 */
	public class QuotationSyncBo {
		private long syncId = 0;
		private String quotationName = null;
		private String quotationCode = null;
		private String quotationAbbrC = null;
		private QuotationSyncService.StockType stockType = null;
		private String marketCode = null;
		private String type = null;

		public QuotationSyncBo(long syncId, String quotationName,
				String quotationCode, String quotationAbbrC, StockType stockType) {
			this.syncId = syncId;
			this.quotationName = quotationName;
			this.quotationCode = quotationCode;
			this.quotationAbbrC = quotationAbbrC;
			this.stockType = stockType;
		}

		public String toString() {
			// Fields are joined with "-", so null fields print as "null".
			String str = syncId + "";
			str = str + "-" + quotationName;
			str = str + "-" + quotationCode;
			str = str + "-" + quotationAbbrC;
			str = str + "-" + marketCode;
			str = str + "-" + type;

			return str;
		}

		public Object clone() throws CloneNotSupportedException {

			return super.clone();
		}

		public long getSyncId() {
			return this.syncId;
		}

		public void setSyncId(long syncId) {
			this.syncId = syncId;
		}

		public String getQuotationName() {
			return this.quotationName;
		}

		public void setQuotationName(String quotationName) {
			this.quotationName = quotationName;
		}

		public String getQuotationCode() {
			return this.quotationCode;
		}

		public void setQuotationCode(String quotationCode) {
			this.quotationCode = quotationCode;
		}

		public String getQuotationAbbrC() {
			return this.quotationAbbrC;
		}

		public void setQuotationAbbrC(String quotationAbbrC) {
			this.quotationAbbrC = quotationAbbrC;
		}

		public QuotationSyncService.StockType getStockType() {
			return this.stockType;
		}

		public void setStockType(QuotationSyncService.StockType stockType) {
			this.stockType = stockType;
		}

		public String getMarketCode() {
			return this.marketCode;
		}

		public void setMarketCode(String marketCode) {
			this.marketCode = marketCode;
		}

		public String getType() {
			return this.type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	public QuotationSyncService() {

	}

	/**
	 * Runs a whole sync: alter the table, build the tree, then walk it from the root.
	 */
	public void syncQuotation() {

		StockDAO stockDAO = (StockDAO) StockDAO
				.getInstance(MainActivityGroup.instence);
		stockDAO.alterTable();

		// start
		generateMarkelTree();

		// When the tree was never built, no walk is done.
		if (mtree != null) {
			// 握手协议
			MtreeNode node = mtree.get(0).get(0);
			// Layer 0 holds just the root, so the walk starts there.
			checkUpdate(node);
		}

		return;
	}

	/*
	 * 获取行情列表
	 */
	private List<QuotationSyncBo> getQuotations(MtreeNode node) {
		// Same request body as verifySha1; the server picks the leaf by layer and col.
		String reqBody = "{\"Sha1Verify\": {\"layer\":" + node.getLayer()
				+ ",\"col\":" + node.getCol() + ",\"clientSha1\":\""
				+ node.getSha1() + "\"}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/quotaionSync/getQuotations", "POST",
						reqBody));

		List<QuotationSyncBo> list = null;
		// Null on a missing or failed response, which makes checkUpdate stop before touching the
		// database or the node's hash.
		if (isSuccess(response))
			list = ParseJSON.parseQuotationList(this, response.getBody());

		return list;
	}

	/* 实现握手机制 */
	private void checkUpdate(MtreeNode node) {
		List<QuotationSyncBo> list = null;
		StockDAO stockDAO = (StockDAO) StockDAO
				.getInstance(MainActivityGroup.instence);
		// Null when the request fails; then this node and its whole subtree are left alone.
		MtqsSha1VerifyInfo nodeInfo = verifySha1(node);

		if (nodeInfo != null) {
			// Any result other than 1 counts as a mismatch.
			if (nodeInfo == null || 1 != nodeInfo.getResult()) { // sha1 differs from the server
				if (MtreeNode.LEAF == node.getType()) {
					// check info of leaf node
					// get quotations from BE
					Log.e("yt", "get quotation:" + node.getCol()
							+ "! layer=" + node.getLayer() + "!");
					list = getQuotations(node);
					if (list == null)
						return;

					// The leaf's id range. With startId 1, increment 25 and col 2, this passes 51
					// and 76, the same block the build hashed for that column.
					stockDAO.saveQuotations(list, startId + node.getCol()
							* increment, startId + node.getCol() * increment
							+ increment);
					StringBuilder quotationsStr = new StringBuilder();

					quotationsStr.append("");
					Iterator<QuotationSyncBo> qbIter = list.iterator();
					while (qbIter.hasNext()) {
						QuotationSyncBo qb = qbIter.next();

						// Same concatenation as in generateMarkelTree, so the refreshed leaf hash
						// is comparable with hashes computed by the build.
						quotationsStr.append(qb.getSyncId()
								+ qb.getQuotationName() + qb.getQuotationCode()
								+ qb.getQuotationAbbrC() + qb.getMarketCode()
								+ qb.getType());
					}

					StringBuilder sha1 = new StringBuilder();
					sha1.append(genSha1(quotationsStr.toString()));

					// save info of the node !
					node.setSha1(sha1);

				} else {
					// Branch node
					int layer = node.getLayer() + 1;
					int col = node.getCol();
					StringBuilder preSha1Str = new StringBuilder();

					// for node in current branch node
					for (int i = 0; i < childrenNum; i++) {
						// Children of column col sit at childrenNum*col+i in the next layer; with
						// childrenNum 4 and col 2 these are 8 to 11.
						MtreeNode node1 = mtree.get(layer).get(
								childrenNum * col + i);

						// Recursing first makes each child hash current before the parent is
						// rehashed from them.
						checkUpdate(node1); // entry into next stage

						preSha1Str.append(node1.getSha1().toString());
					}
					// The parent hash is the SHA-1 of the children's hex hashes joined in column
					// order.
					node.setSha1(new StringBuilder(genSha1(preSha1Str
							.toString())));
				}
			} else {
				// both leaf and node are aligned, no need to update
			}
		}
	}

	/**
	 * Posts the node's position and client hash, and returns the parsed reply, or null when the
	 * response is missing or failed.
	 */
	public MtqsSha1VerifyInfo verifySha1(MtreeNode node) {
		MtqsSha1VerifyInfo verifyInfo = null;

		String reqBody = "{\"Sha1Verify\": {\"layer\":" + node.getLayer()
				+ ",\"col\":" + node.getCol() + ",\"clientSha1\":\""
				+ node.getSha1() + "\"}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/quotaionSync/verifySha1", "POST",
						reqBody));
		if (isSuccess(response)) {
			verifyInfo = ParseJSON.parseMtqsSha1VerifyInfo(response.getBody());
		}

		return verifyInfo;
	}

	/**
	 * Counts divisions by childrenNum until the value drops below 1. With childrenNum 4 and
	 * leafNum 16, the value goes 16, 4, 1, then 0, giving 3 layers.
	 */
	private int getLayers(int childrenNum, int leafNum) {
		int layers = 0;
		int auxVal = leafNum;

		while (auxVal >= 1) {
			layers++;
			auxVal /= childrenNum;
		}

		return layers;
	}

	/* 将数据库中已存的行情数据构建merkley树 */
	private void generateMarkelTree() {
		StringBuilder sha1 = null;

		MtreeNode node = new MtreeNode();
		node.setLayer(0);
		node.setCol(0);
		// The reply to this first request supplies the tree shape read below; the hash sent is the
		// fixed string shown.
		node.setSha1(new StringBuilder("abcd"));

		MtqsSha1VerifyInfo nodeInfo = verifySha1(node);

		Log.e("yt", "step 1");

		// Without a reply, the shape fields keep their earlier values and mtree is not rebuilt.
		if (nodeInfo == null) {
			Log.e("yt", "step 2");
			return;
		} else {
			Log.e("yt", "step 3");
			childrenNum = nodeInfo.getChildrenNum();
			startId = nodeInfo.getStartId();
			increment = nodeInfo.getIncrement();
			leafNum = nodeInfo.getLeafNum();
			layers = getLayers(childrenNum, leafNum);

			leafNum = 1; // leaf node number in each layer
			int[] colNum = new int[layers];

			// Layer i gets childrenNum to the power i columns. With childrenNum 4 and 3 layers,
			// colNum is 1, 4, 16 and leafNum ends at 64.
			for (int i = 0; i < layers; i++) {
				colNum[i] = leafNum;
				leafNum *= childrenNum;
			}

			// Undoes the last multiplication, leaving the leaf count: 64 becomes 16.
			leafNum /= childrenNum;

			Log.e("yt", "layers=" + layers + "; ln=" + leafNum + "!");

			// init merkle tree
			mtree = new ArrayList<ArrayList<MtreeNode>>();
			for (int i = 0; i < layers; i++) {
				mtree.add(new ArrayList<MtreeNode>());
			}
			int currLayer = layers - 1;

			StockDAO stockDAO = (StockDAO) StockDAO
					.getInstance(MainActivityGroup.instence);
			List<QuotationSyncBo> list;

			// Leaf i reads increment records starting at startId + i*increment, matching the range
			// checkUpdate saves for that column.
			int startPos = startId;
			for (int i = 0; i < colNum[currLayer]; i++) {
				MtreeNode leafNode = new MtreeNode();
				leafNode.setLayer(currLayer);
				leafNode.setCol(i);
				leafNode.setType(MtreeNode.LEAF);

				list = stockDAO.getStockInfo(this, startPos, increment);

				Log.e("yt", "s=" + startPos + "; i=" + increment + "; size="
						+ list.size() + "!");

				StringBuilder quotationsStr = new StringBuilder();

				// 每个节点包含的行情
				quotationsStr.append("");
				Iterator<QuotationSyncBo> qbIter = list.iterator();
				while (qbIter.hasNext()) {
					QuotationSyncBo qb = qbIter.next();

					// Each record's fields are concatenated with no separator, and the leaf hash
					// covers all of them in list order; an empty block still gets the hash of the
					// empty string.
					quotationsStr.append(qb.getSyncId()
							+ qb.getQuotationName() + qb.getQuotationCode()
							+ qb.getQuotationAbbrC() + qb.getMarketCode()
							+ qb.getType());
				}
				startPos += increment;
				sha1 = new StringBuilder();
				sha1.append(genSha1(quotationsStr.toString()));

				leafNode.setSha1(sha1);
				mtree.get(currLayer).add(leafNode);
			}

			// build the merkley tree
			while (currLayer > 0) {
				--currLayer;

				for (int i = 0; i < colNum[currLayer]; i++) {
					StringBuilder preSha1Str = new StringBuilder();

					for (int j = 0; j < childrenNum; j++) {
						preSha1Str.append(mtree.get(currLayer + 1)
								.get(childrenNum * i + j).getSha1());
					}
					sha1 = new StringBuilder();
					sha1.append(genSha1(preSha1Str.toString()));

					MtreeNode branchNode = new MtreeNode();

					branchNode.setLayer(currLayer);
					branchNode.setCol(i);
					branchNode.setType(MtreeNode.BRANCH);
					branchNode.setSha1(sha1);

					mtree.get(currLayer).add(branchNode);
				}
			}
		}
	}

	/**
	 * Returns the SHA-1 of the string's UTF-8 bytes as 40 lowercase hex characters.
	 */
	private String genSha1(String preSha1Str) {
		StringBuilder sha1 = new StringBuilder();
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		try {
			md.update(preSha1Str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] midRst = md.digest();
		for (int index = 0; index < midRst.length; index++) {
			// Adding 0x100 forces three hex digits, so substring(1) keeps two with a leading zero:
			// byte 0x0a gives 266, which is "10a", then "0a".
			sha1.append(Integer.toString(
					(midRst[index] & 0xff) + 0x100, 16)
					.substring(1));
		}
		return sha1.toString();
	}

	/**
	 * Uses the shared connector instance on each call.
	 */
	private IConnector getConnector() {
		return Connector.getInstance();
	}

	private boolean isSuccess(IHttpResponse response) {
		return ((response != null) && (response.isSuccess()));
	}

	@Override
	public void onSuccess(IHttpResponse t) {

	}

	@Override
	public void onFailed(IHttpResponse t) {

	}

	/**
	 * Zero until generateMarkelTree gets a server reply.
	 */
	@Override
	public int getStartId() {

		return startId;
	}

	@Override
	public int getIncrement() {

		return increment;
	}

	/**
	 * Logs the id and name of each stored record from the given start and count.
	 */
	@Override
	public void listQuotation(int startId, int increment) {
		StockDAO stockDAO = (StockDAO) StockDAO
				.getInstance(MainActivityGroup.instence);
		List<QuotationSyncBo> list = stockDAO.getStockInfo(this, startId,increment);
		Iterator<QuotationSyncBo> iter = list.iterator();

		while (iter.hasNext()) {
			QuotationSyncBo bo = iter.next();
			Log.e("yt", "db:" + bo.getSyncId() + "-"
					+ bo.getQuotationName() + "!");
		}
	}
	@Override
	public void debugFunc() {
		StockDAO stockDAO = (StockDAO) StockDAO.getInstance(MainActivityGroup.instence);
		List<QuotationSyncBo> list = stockDAO.getStockInfo(this, 1, 25);
		StringBuilder quotationsStr = new StringBuilder();
		
		quotationsStr.append("");
		Iterator<QuotationSyncBo> qbIter = list.iterator();
		while (qbIter.hasNext()) {
			QuotationSyncBo qb = qbIter.next();
			quotationsStr.append(qb.getSyncId()+ qb.getQuotationName() + qb.getQuotationCode()+ qb.getQuotationAbbrC() + qb.getMarketCode()+ qb.getType());
		}
		Log.e("yt", "stockStr:" + quotationsStr.toString() + "!");
		Log.e("yt", "sha1:" + genSha1( quotationsStr.toString()));
	}
	@Override
	public void clearQuotation() {
		  // Clears the range 1 to 1000000 as passed to the DAO.
		  StockDAO stockDAO = (StockDAO) StockDAO.getInstance(MainActivityGroup.instence);
		  
		  stockDAO.clearQuotation(1, 1000000);
	}
}
