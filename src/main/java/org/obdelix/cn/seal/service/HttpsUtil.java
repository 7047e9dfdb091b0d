/*
 * Posts a form over HTTPS and turns every outcome into a two-entry map of resultCode and message
 * rather than throwing. The parameters are URL-encoded into one body and written, and the reply is
 * read whole. Only an HTTP 200 whose body has no closing html tag comes back as resultCode 200
 * with the body as message. Other statuses, HTML pages, timeouts and any other exception each get
 * their own 0804xx code, and any connection opened is disconnected on the way out.
 */
package org.obdelix.cn.seal.service;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * https调用方式，信任JVM的信任库
 * 
 * @ClassName: HttpsUtil
 */
public class HttpsUtil {

	/**
	 * 向指定URL发送请求(表单)，返回 resultCode 与 message，同 PostUtil.sendPost
	 */
	public Map<String, String> sendPost(String actionUrl, String method, Map<String, String> params, String encode) {
		Map<String, String> map = new HashMap<String, String>();
		HttpsURLConnection connection = null;
		try {
			StringBuilder requestParams = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (requestParams.length() > 0) {
						requestParams.append("&");
					}
					// Pairs join as key=value with &, in the map's own iteration order. Only
					// values are encoded, keys go in as given, and a null value throws inside
					// URLEncoder, which lands in the 080406 branch.
					requestParams.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), encode));
				}
			}
			// One charset name serves for encoding the values, producing the body bytes and
			// decoding the reply. An unknown name throws and answers 080406.
			byte[] myData = requestParams.toString().getBytes(encode);
			// The cast admits only https URLs: an http URL opens a plain HttpURLConnection, the
			// cast fails and the call answers 080406.
			connection = (HttpsURLConnection) new URL(actionUrl).openConnection();
			// A connect not made within 5 s, or a read idle for 60 s, raises
			// SocketTimeoutException and is answered as 080405.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(60000);
			connection.setDoOutput(true);
			connection.setRequestMethod(method);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream outputStream = connection.getOutputStream();
			outputStream.write(myData);
			outputStream.close();

			int responseCode = connection.getResponseCode();
			// On an error status the body comes from getErrorStream, which may be null. Either way
			// the body is drained in 1 KB chunks before the status is judged.
			InputStream inputStream = responseCode == 200 ? connection.getInputStream() : connection.getErrorStream();
			String result = null;
			if (inputStream != null) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] data = new byte[1024];
				for (int len; (len = inputStream.read(data)) != -1;) {
					body.write(data, 0, len);
				}
				inputStream.close();
				result = new String(body.toByteArray(), encode);
			}
			if (responseCode != 200) {
				map.put("resultCode", "080403");
				map.put("message", "发送请求失败responseCode(" + responseCode + ")");
				return map;
			}
			// A 200 reply that is an HTML page is treated as a server fault (080404). It is
			// recognized by a closing html tag in all-lower or all-upper case.
			if (result.contains("</html>") || result.contains("</HTML>")) {
				map.put("resultCode", "080404");
				map.put("message", "服务器异常");
				return map;
			}
			map.put("resultCode", "200");
			map.put("message", result);
		} catch (SocketTimeoutException ex) {
			map.put("resultCode", "080405");
			map.put("message", "连接超时");
		} catch (Exception e) {
			map.put("resultCode", "080406");
			map.put("message", "发送请求异常:" + e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return map;
	}

}
