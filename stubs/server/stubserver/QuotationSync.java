// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The /rest/quotaionSync endpoints: the Merkle tree of SHA-1 hashes over the market's indexes and
 * stocks, built exactly as the app's QuotationSyncService builds its own over its stock table, so
 * the two agree node for node while the lists agree.
 *
 * Leaf c of the bottom layer covers sync ids [startId + c*increment, startId + (c+1)*increment);
 * its hash is the SHA-1 (lower-case hex) of syncId+name+code+abbr+market+type of each entry in id
 * order. A branch hashes its children's hex hashes joined in column order.
 */
final class QuotationSync {

	/** The app's parser fixes the leaf count at 125 whatever the server says. */
	static final int LEAVES = 125;

	private final Market market;

	QuotationSync(Market market) {
		this.market = market;
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/quotaionSync/verifySha1", this::verify);
		r.put("/rest/quotaionSync/getQuotations", this::quotations);
	}

	/** Layers as the app counts them: how often LEAVES divides by childrenNum before 0. */
	private int layers() {
		int n = 0;
		for (int w = LEAVES; w >= 1; w /= market.childrenNum) {
			n++;
		}
		return n;
	}

	private int width(int layer) {
		int w = 1;
		for (int i = 0; i < layer; i++) {
			w *= market.childrenNum;
		}
		return w;
	}

	/** The node named by the body {"Sha1Verify":{"layer","col",...}}: {layer, col}. */
	private int[] node(JSONObject v) {
		int layer = Call.number(v, "layer"), col = Call.number(v, "col");
		if (layer < 0 || layer >= layers() || col < 0 || col >= width(layer)) {
			throw new Call.Fail(400, "no node " + layer + "/" + col);
		}
		return new int[] {layer, col};
	}

	/** Entries under a node, in sync id order. */
	private List<Market.Security> entries(int layer, int col) {
		int leaves = width(layers() - 1 - layer);
		long from = market.startId + (long) col * leaves * market.increment;
		long to = from + (long) leaves * market.increment;
		List<Market.Security> list = new ArrayList<Market.Security>();
		for (Market.Security s : market.securities) {
			if (s.syncId >= from && s.syncId < to) {
				list.add(s);
			}
		}
		list.sort(Comparator.comparingInt(s -> s.syncId));
		return list;
	}

	private String hash(int layer, int col) {
		StringBuilder text = new StringBuilder();
		if (layer == layers() - 1) {
			for (Market.Security s : entries(layer, col)) {
				text.append(s.syncId).append(s.name).append(s.code).append(s.abbr).append(s.market).append(s.type);
			}
		} else {
			for (int i = 0; i < market.childrenNum; i++) {
				text.append(hash(layer + 1, col * market.childrenNum + i));
			}
		}
		return sha1(text.toString());
	}

	/**
	 * Answers {"Sha1Verify":{layer, col, clientSha1, serverSha1, result (1 = same hash, else 0),
	 * childrenNum, startId, increment, leafNum}}.
	 */
	private Object verify(Call c) {
		JSONObject v = c.object("Sha1Verify");
		int[] n = node(v);
		String server = hash(n[0], n[1]);
		JSONObject r = new JSONObject(true);
		r.put("layer", n[0]);
		r.put("col", n[1]);
		r.put("clientSha1", v.getString("clientSha1"));
		r.put("serverSha1", server);
		r.put("result", server.equals(v.getString("clientSha1")) ? 1 : 0);
		r.put("childrenNum", market.childrenNum);
		r.put("startId", market.startId);
		r.put("increment", market.increment);
		r.put("leafNum", LEAVES);
		return Call.wrap("Sha1Verify", r);
	}

	/** Same body as verifySha1; answers the node's entries [{"QuotationSyncVo":{...}}, ...]. */
	private Object quotations(Call c) {
		int[] n = node(c.object("Sha1Verify"));
		JSONArray list = new JSONArray();
		for (Market.Security s : entries(n[0], n[1])) {
			list.add(Market.syncVo(s));
		}
		return list;
	}

	static String sha1(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
