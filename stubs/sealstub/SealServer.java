/*
 * Stand-in for the seal server, which can't be had here: not the real server, only enough of its
 * /seal/project/api/ to let the library's calls run end to end. JDK com.sun.net.httpserver plus
 * json-lib. A signed document is the document with one seal line appended ("%SEAL " + the MD5 of
 * every byte before that line); signings are kept in memory as records.
 *
 * Start: SealServer <port> <appKey> <appSecret> [<PKCS12 keystore> <password>]  (127.0.0.1 only;
 * with a keystore it serves HTTPS).
 */
package sealstub;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class SealServer {

	private static final String API = "/seal/project/api/";
	private static final String[] EXACT = { "userName", "idCard", "signType", "result", "model", "deviceID" };

	private final String appKey;
	private final String appSecret;
	private final List<JSONObject> records = new ArrayList<JSONObject>();

	/** An answer other than rtnCode 200. */
	static class Refusal extends Exception {
		final String code;

		Refusal(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	SealServer(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2], args.length > 4 ? args[3] : null,
				args.length > 4 ? args[4] : null);
		System.out.println("seal stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
	}

	/** Starts on 127.0.0.1 (port 0: a free one); HTTPS when a PKCS12 keystore is given. */
	public static HttpServer start(int port, String appKey, String appSecret, String keystore, String password)
			throws Exception {
		InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
		HttpServer server;
		if (keystore == null) {
			server = HttpServer.create(address, 0);
		} else {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(keystore)) {
				ks.load(in, password.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, password.toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(address, 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server = https;
		}
		SealServer seal = new SealServer(appKey, appSecret);
		server.createContext("/", seal::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws java.io.IOException {
		String path = exchange.getRequestURI().getPath();
		String api = path.startsWith(API) ? path.substring(API.length()) : "";
		JSONObject answer = new JSONObject();
		int status = 200;
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				status = 405;
			} else if (api.equals("docSign") || api.equals("docManySign") || api.equals("verifyDocSignData")
					|| api.equals("queryStatistics") || api.equals("queryRecord")) {
				Map<String, String> params = new HashMap<String, String>();
				Map<String, byte[]> files = new HashMap<String, byte[]>();
				readBody(exchange, params, files);
				checkSignature(params);
				answer.put("rtnCode", "200");
				answer.put("rtnMsg", "成功");
				synchronized (this) {
					answer(api, params, files, answer);
				}
			} else {
				status = 404;
			}
		} catch (Refusal r) {
			answer.put("rtnCode", r.code);
			answer.put("rtnMsg", r.getMessage());
		} catch (Exception e) {
			answer.put("rtnCode", "500");
			answer.put("rtnMsg", String.valueOf(e));
		}
		byte[] body = (status == 200 ? answer.toString() : "status " + status).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private void answer(String api, Map<String, String> params, Map<String, byte[]> files, JSONObject answer)
			throws Refusal {
		if (api.equals("docSign")) {
			byte[] doc = document(required(params, "reqPdfData"), files);
			JSONObject data = new JSONObject();
			data.put("docBase64", sign(doc, signers(params)));
			answer.put("data", data);
		} else if (api.equals("docManySign")) {
			JSONArray signers = signers(params);
			JSONArray data = new JSONArray();
			for (Object o : JSONArray.fromObject(required(params, "pdfDataJson"))) {
				JSONObject pdf = (JSONObject) o;
				JSONObject signed = new JSONObject();
				signed.put("uniqueId", pdf.getString("uniqueId"));
				signed.put("docBase64", sign(document(pdf.getString("reqPdfData"), files), signers));
				data.add(signed);
			}
			answer.put("data", data);
		} else if (api.equals("verifyDocSignData")) {
			byte[] doc = document(required(params, "reqPdfData"), files);
			boolean verify = verify(doc);
			JSONObject data = new JSONObject();
			data.put("pdfVerify", String.valueOf(verify));
			if (!verify) {
				data.put("docBase64", Base64.getEncoder().encodeToString(doc));
			}
			answer.put("data", data);
		} else {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject record : records) {
				if (matches(record, params)) {
					found.add(record);
				}
			}
			if (api.equals("queryStatistics")) {
				int success = 0;
				for (JSONObject record : found) {
					success += "1".equals(record.getString("result")) ? 1 : 0;
				}
				int sum = found.size();
				answer.put("logType", "sign");
				answer.put("sum", sum);
				answer.put("success", success);
				answer.put("fail", sum - success);
				answer.put("success_rate", percent(success, sum));
				answer.put("fail_rate", percent(sum - success, sum));
			} else {
				int pageNum = Integer.parseInt(params.containsKey("pageNum") ? params.get("pageNum") : "1");
				int pageSize = Integer.parseInt(params.containsKey("pageSize") ? params.get("pageSize") : "10");
				JSONArray logList = new JSONArray();
				// newest first, as a log is listed
				for (int i = found.size() - 1 - (pageNum - 1) * pageSize; i >= 0
						&& logList.size() < pageSize; i--) {
					JSONObject log = new JSONObject();
					log.put("log", found.get(i));
					logList.add(log);
				}
				answer.put("pageNum", pageNum);
				answer.put("pageSize", pageSize);
				answer.put("recordCount", found.size());
				answer.put("pageCount", (found.size() + pageSize - 1) / pageSize);
				answer.put("logList", logList);
			}
		}
	}

	/** Form or multipart body; multipart file parts go to files under their part name. */
	private static void readBody(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files)
			throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] chunk = new byte[8192];
		for (int len; (len = in.read(chunk)) != -1;) {
			buffer.write(chunk, 0, len);
		}
		// ISO-8859-1 keeps one char a byte, so file bytes pass through the string unchanged
		String body = new String(buffer.toByteArray(), StandardCharsets.ISO_8859_1);
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Matcher boundary = Pattern.compile("boundary=([^;\\s]+)").matcher(type);
		if (!type.startsWith("multipart/form-data")) {
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} else if (boundary.find()) {
			for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0 || !part.endsWith("\r\n")) {
					continue;
				}
				String headers = part.substring(0, split);
				byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
				if (!name.find()) {
					continue;
				}
				if (headers.contains("filename=")) {
					files.put(name.group(1), value);
				} else {
					params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
				}
			}
		}
	}

	/** appKey must be ours; signature = MD5(appSecret + every other value, keys ascending). */
	private void checkSignature(Map<String, String> params) throws Refusal {
		if (!appKey.equals(params.get("appKey"))) {
			throw new Refusal("401", "appKey无效");
		}
		StringBuilder text = new StringBuilder(appSecret);
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (!entry.getKey().equals("signature")) {
				text.append(entry.getValue());
			}
		}
		if (!md5(text.toString().getBytes(StandardCharsets.UTF_8)).equals(params.get("signature"))) {
			throw new Refusal("402", "签名验证失败");
		}
	}

	private static String required(Map<String, String> params, String name) throws Refusal {
		String value = params.get(name);
		if (value == null || value.isEmpty()) {
			throw new Refusal("400", "缺少参数" + name);
		}
		return value;
	}

	private static JSONArray signers(Map<String, String> params) throws Refusal {
		JSONArray signers = JSONArray.fromObject(required(params, "signJson"));
		if (signers.isEmpty()) {
			throw new Refusal("400", "缺少签名信息");
		}
		return signers;
	}

	/** A multipart file part named by reqPdfData, else reqPdfData as Base64; it must be a PDF. */
	private static byte[] document(String reqPdfData, Map<String, byte[]> files) throws Refusal {
		byte[] doc = files.get(reqPdfData);
		if (doc == null) {
			try {
				doc = Base64.getDecoder().decode(reqPdfData);
			} catch (IllegalArgumentException e) {
				throw new Refusal("403", "文档不是PDF");
			}
		}
		if (!new String(doc, StandardCharsets.ISO_8859_1).startsWith("%PDF")) {
			throw new Refusal("403", "文档不是PDF");
		}
		return doc;
	}

	/** Records each signer; every keyWord must occur in the document, then one seal line is added. */
	private String sign(byte[] doc, JSONArray signers) throws Refusal {
		String text = new String(doc, StandardCharsets.UTF_8);
		String missing = null;
		for (Object o : signers) {
			JSONObject signer = (JSONObject) o;
			String keyWord = signer.getJSONObject("signInfoJson").getString("keyWord");
			boolean found = text.contains(keyWord);
			if (!found) {
				missing = keyWord;
			}
			JSONObject user = signer.getJSONObject("userInfoJson");
			JSONObject record = new JSONObject();
			for (String field : new String[] { "userName", "idCard", "signType", "phoneInfo" }) {
				record.put(field, user.optString(field, ""));
			}
			record.put("result", found ? "1" : "0");
			record.put("signTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			record.put("signCertSn", UUID.randomUUID().toString().replace("-", ""));
			record.put("sequence", records.size() + 1);
			records.add(record);
		}
		if (missing != null) {
			throw new Refusal("404", "文档中未找到关键字" + missing);
		}
		ByteArrayOutputStream signed = new ByteArrayOutputStream();
		signed.write(doc, 0, doc.length);
		if (doc.length == 0 || doc[doc.length - 1] != '\n') {
			signed.write('\n');
		}
		byte[] seal = ("%SEAL " + md5(signed.toByteArray()) + "\n").getBytes(StandardCharsets.ISO_8859_1);
		signed.write(seal, 0, seal.length);
		return Base64.getEncoder().encodeToString(signed.toByteArray());
	}

	/** True where the last line is a seal line whose digest matches every byte before it. */
	private static boolean verify(byte[] doc) {
		String text = new String(doc, StandardCharsets.ISO_8859_1);
		if (!text.endsWith("\n")) {
			return false;
		}
		int start = text.lastIndexOf('\n', text.length() - 2) + 1;
		byte[] before = text.substring(0, start).getBytes(StandardCharsets.ISO_8859_1);
		return text.substring(start).equals("%SEAL " + md5(before) + "\n");
	}

	/** startTime and endTime bound signTime; the other conditions must equal the record's field. */
	private static boolean matches(JSONObject record, Map<String, String> params) {
		String signTime = record.getString("signTime");
		if (params.containsKey("startTime") && signTime.compareTo(params.get("startTime")) < 0) {
			return false;
		}
		if (params.containsKey("endTime") && signTime.compareTo(params.get("endTime")) > 0) {
			return false;
		}
		for (String field : EXACT) {
			if (params.containsKey(field) && !params.get(field).equals(record.optString(field, ""))) {
				return false;
			}
		}
		return true;
	}

	private static String percent(int part, int sum) {
		return sum == 0 ? "0.00%" : String.format("%.2f%%", 100.0 * part / sum);
	}

	private static String md5(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
