// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The "more" tab's endpoints: feedback (/rest/feedbackMessage/addFeedBackMessage, kept in memory),
 * the user's messages (/rest/community/getMyInfo, from stubs/more.txt, whose comments give the line
 * format) and the client download ({@link #APK}), a small package made for the newest version.
 */
final class More {

	static final File DEFAULT_FILE = new File("stubs/more.txt");
	/** The path of the client package; getClientInfo's url points here. */
	static final String APK = "/download/talrito_stock.apk";

	static final class Message {
		long id;
		String to, from, date, source, text;
		long group;
	}

	/** One stored feedback: type, text and the sending device. */
	static final class Feedback {
		final int type;
		final String content, deviceId;

		Feedback(int type, String content, String deviceId) {
			this.type = type;
			this.content = content;
			this.deviceId = deviceId;
		}
	}

	private final List<Message> messages = new ArrayList<Message>();
	final List<Feedback> feedback = new ArrayList<Feedback>();
	private final Supplier<BigDecimal> version;

	More(File file, Supplier<BigDecimal> version) throws IOException {
		this.version = version;
		Market.read(file, "more", line -> {
			String[] f = line.split("\\s+", 9);
			if (f.length != 9 || !f[0].equals("msg")) {
				throw new IllegalArgumentException("msg needs 8 fields");
			}
			Message m = new Message();
			m.id = Long.parseLong(f[1]);
			m.to = f[2];
			m.group = Long.parseLong(f[3]);
			m.from = f[4];
			m.date = f[5] + " " + f[6];
			m.source = f[7];
			m.text = f[8];
			messages.add(m);
		});
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/feedbackMessage/addFeedBackMessage", this::addFeedback);
		r.put("/rest/community/getMyInfo", this::myInfo);
		r.put(APK, c -> apk(version.get()));
	}

	/** {"FeedBackMessage":{"type","content","deviceId"}}; an empty text answers 400. */
	private Object addFeedback(Call c) {
		JSONObject vo = c.object("FeedBackMessage");
		int type = Call.number(vo, "type");
		String content = Call.text(vo, "content").trim();
		if (content.isEmpty()) {
			throw new Call.Fail(400, "反馈内容不能为空");
		}
		feedback.add(new Feedback(type, content, vo.getString("deviceId")));
		JSONObject r = new JSONObject(true);
		r.put("id", feedback.size());
		r.put("type", type);
		return Call.wrap("FeedBackMessage", r);
	}

	/**
	 * {"param":{"page" (the offset),"limit","groupId"}}: the logged-in user's messages of that
	 * group, newest first, as [{"Infomation":{...}}, ...].
	 */
	private Object myInfo(Call c) {
		String user = c.user().name;
		JSONObject p = c.object("param");
		int from = Math.max(0, Call.number(p, "page")), limit = Call.number(p, "limit");
		long group = Long.parseLong(Call.text(p, "groupId"));
		List<Message> mine = new ArrayList<Message>();
		for (Message m : messages) {
			if (m.to.equals(user) && m.group == group) {
				mine.add(m);
			}
		}
		mine.sort(Comparator.comparing((Message m) -> m.date).reversed().thenComparingLong(m -> m.id));
		JSONArray list = new JSONArray();
		for (int i = from; i < mine.size() && i < from + limit; i++) {
			Message m = mine.get(i);
			JSONObject o = new JSONObject(true);
			o.put("id", m.id);
			o.put("userName", m.from);
			o.put("source", m.source);
			o.put("createdDate", m.date);
			o.put("content", m.text);
			list.add(Call.wrap("Infomation", o));
		}
		return list;
	}

	/** The package of a version: a zip holding a text that names it. */
	static byte[] apk(BigDecimal version) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(("versionName=" + version.toPlainString() + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
