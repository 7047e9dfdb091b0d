package org.obdelix.cn.seal.service;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * http调用方式
 * 
 * @ClassName: PostUtil
 */
public class PostUtil {
	
	/**
	 * 向指定URL发送POST方法的请求
	 */
	public static Map<String, String> sendPost(String actionUrl, Map<String, String> params, String encode) {
		Map<String, String> map = new HashMap<String, String>();
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			
			if (actionUrl.startsWith("https://")) {
				return new HttpsUtil().sendPost(actionUrl, "POST", params, encode);
			}
			
			// Null or empty params yield code 080402 without opening any connection.
			if (params == null || params.isEmpty()) {
				map.put("resultCode", "080402");
				map.put("message", "未发送有效数据");
				return map;
			}
			
			// Builds key=value& pairs, URL-encoding only the values in the given charset. For
			// example, {a="x y"} becomes "a=x+y&". Keys are written as they are.
			StringBuilder requestParams = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				requestParams.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), encode)).append("&");
			}
			// Drops the last '&'. params is non-empty here, so the builder always holds at least
			// one pair.
			requestParams.deleteCharAt(requestParams.length() - 1);
			// Content-Length must count these encoded bytes, not characters, because non-ASCII
			// text takes several bytes.
			byte[] myData = requestParams.toString().getBytes(encode);

			URL url = new URL(actionUrl);																								//创建URL对象
			connection = (HttpURLConnection) url.openConnection();																		//打开URL连接
			// The connect timeout is 5 s and the read timeout is 60 s. Either one expiring throws
			// SocketTimeoutException, which is reported as 080405.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(60000);
			connection.setDoOutput(true);																								//POST则要设置为true
			connection.setDoInput(true);
			connection.setRequestMethod("POST");																						//设置http请求方法
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("Content-Length", String.valueOf(myData.length));
			connection.connect();
			
			OutputStream outputStream = connection.getOutputStream();
			outputStream.write(myData, 0, myData.length);
			outputStream.close();
	
			// getResponseCode waits for the reply. A non-200 status reads from getErrorStream,
			// which can be null when the server sends no body; result then stays null.
			int responseCode = connection.getResponseCode();                                                                            //根据响应码获得http返回的数据
			if (responseCode == 200) {
				inputStream = connection.getInputStream();
			} else {
				inputStream = connection.getErrorStream();
			}
			byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] data = new byte[1024];
			int len = 0;
			String result = null;
			// A read failure is printed and leaves result null instead of aborting the request.
			if (inputStream != null) {
				try {
					while ((len = inputStream.read(data)) != -1) {
						byteArrayOutputStream.write(data, 0, len);
					}
					result = new String(byteArrayOutputStream.toByteArray(),encode);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			connection.disconnect();
			// Any status other than 200 becomes 080403, with the status in the message. The body
			// is only printed to stdout.
			if (responseCode != 200) {
				map.put("resultCode", "080403");
				map.put("message", "发送请求失败responseCode(" + responseCode + ")");
				System.out.println("发送请求失败responseCode(" + responseCode + "):" + result);
				return map;
			}
			// A 200 reply whose body holds a closing HTML tag, in lower or upper case, is treated
			// as an error page and reported as 080404.
			if (result.contains("</html>") || result.contains("</HTML>")) {
				map.put("resultCode", "080404");
				map.put("message", "服务器异常");
				System.out.println("服务器异常:" + result);
				return map;
			}
			// Success returns the literal code "200", with the decoded body as the message.
			map.put("resultCode", "200");
			map.put("message", result);
			return map;
		} catch (SocketTimeoutException ex) {
			ex.printStackTrace();
			map.put("resultCode", "080405");
			map.put("message", "连接超时");
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", "080406");
			map.put("message", "发送请求异常:" + e.getMessage());
			return map;
		} finally {
			// Each stream closes in its own try, so a failure closing one still lets the other
			// close. The connection is disconnected only on the normal path.
			try {
				if (byteArrayOutputStream != null) {
					byteArrayOutputStream.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * 向指定URL发送POST方法的请求(请求包含文件)
	 */
	public static Map<String, String> sendPost(String actionUrl, Map<String, String> params, Map<String, File> files, String encode) {
		Map<String, String> map = new HashMap<String, String>();
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		InputStream is = null;
		try {
			
			// Same empty-params check as the form method, but this method has no https branch, so
			// every URL is opened with the connection below.
			if (params == null || params.isEmpty()) {
				map.put("resultCode", "080402");
				map.put("message", "未发送有效数据");
				return map;
			}
			
			// The boundary is a random UUID in lowercase with the dashes removed, which leaves 32
			// hex characters that are unlikely to appear in the content.
			String BOUNDARY = UUID.randomUUID().toString().toLowerCase().replaceAll("-", "");
			String PREFIX = "--";
			String LINEND = "\r\n";
			String MULTIPART_FORM_DATA = "multipart/form-data";
			String CHARSET = "UTF-8";
			URL url = new URL(actionUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(60000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("connection", "keep-alive");
			connection.setRequestProperty("Charsert", CHARSET);
			connection.setRequestProperty("Content-Type", MULTIPART_FORM_DATA + ";boundary=" + BOUNDARY);
			connection.connect();	
			
			StringBuilder requestParams = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Each text part is "--" plus the boundary, CRLF, a disposition naming the key,
				// text/plain UTF-8 headers, a blank line, then the raw value and CRLF. Values are
				// not escaped.
				requestParams.append(PREFIX);
				requestParams.append(BOUNDARY);
				requestParams.append(LINEND);
				requestParams.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINEND);
				requestParams.append("Content-Type: text/plain; charset=" + CHARSET + LINEND);
				requestParams.append("Content-Transfer-Encoding: 8bit" + LINEND);
				requestParams.append(LINEND);
				requestParams.append(entry.getValue());
				requestParams.append(LINEND);
			}
			// Text parts are encoded in UTF-8, as their headers declare.
			byte[] myData = requestParams.toString().getBytes(CHARSET);
			// All text parts are written and flushed before any file part.
			DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
			outputStream.write(myData, 0, myData.length);
			outputStream.flush();
						
			if (files != null && !files.isEmpty()) {
				// A file that does not exist is skipped without notice. Each existing file gets a
				// part whose filename is the File's name and whose type comes from getContentType.
				for (Map.Entry<String, File> entry : files.entrySet()) {			
					if (entry.getValue().exists()) {
						StringBuilder sb1 = new StringBuilder();
						sb1.append(PREFIX);
						sb1.append(BOUNDARY);
						sb1.append(LINEND);
						sb1.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + entry.getValue().getName() + "\"" + LINEND);
						sb1.append("Content-Type: " + getContentType(entry.getValue()) + "; charset=" + CHARSET + LINEND);
						sb1.append("Content-Transfer-Encoding: binary" + LINEND);
						sb1.append(LINEND);
						outputStream.write(sb1.toString().getBytes(CHARSET));
						is = new FileInputStream(entry.getValue());
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = is.read(buffer)) != -1) {
							outputStream.write(buffer, 0, len);
						}
						is.close();
						outputStream.write(LINEND.getBytes(encode));
						outputStream.flush();
					}
				}
			}
			// The closing delimiter "--" + boundary + "--" + CRLF ends the body. Without it the
			// server cannot find where the last part ends.
			byte[] end_data = new StringBuilder(PREFIX).append(BOUNDARY).append(PREFIX).append(LINEND).toString().getBytes(encode);
			outputStream.write(end_data);
			outputStream.flush();
	
			// From here the response handling matches the form method: the same codes 080403 to
			// 080406, and "200" on success.
			int responseCode = connection.getResponseCode();
			if (responseCode == 200) {
				inputStream = connection.getInputStream();
			} else {
				inputStream = connection.getErrorStream();
			}
			byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] data = new byte[1024];
			int len = 0;
			String result = null;
			if (inputStream != null) {
				try {
					while ((len = inputStream.read(data)) != -1) {
						byteArrayOutputStream.write(data, 0, len);
					}
					result = new String(byteArrayOutputStream.toByteArray(),encode);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			outputStream.close();
			connection.disconnect();
			if (responseCode != 200) {
				map.put("resultCode", "080403");
				map.put("message", "发送请求失败responseCode(" + responseCode + ")");
				System.out.println("发送请求失败responseCode(" + responseCode + "):" + result);
				return map;
			}
			if (result.contains("</html>") || result.contains("</HTML>")) {
				map.put("resultCode", "080404");
				map.put("message", "服务器异常");
				System.out.println("服务器异常:" + result);
				return map;
			}
			map.put("resultCode", "200");
			map.put("message", result);
			return map;
		} catch (SocketTimeoutException ex) {
			ex.printStackTrace();
			map.put("resultCode", "080405");
			map.put("message", "连接超时");
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", "080406");
			map.put("message", "发送请求异常:" + e.getMessage());
			return map;
		} finally {
			try {
				if (byteArrayOutputStream != null) {
					byteArrayOutputStream.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			// Closes the last opened file stream again, covering an exception thrown while it was
			// being copied.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * 获得ContentType
	 * 
	 * @throws Exception
	 */
	public static String getContentType(File file) throws Exception {
		String streamContentType = "application/octet-stream";
		String imageContentType = "";
		ImageInputStream image = null;
		
		try {
			String fileName = file.getName();
			// Takes the text after the last dot, compared without regard to case. "Scan.JPEG"
			// gives "JPEG", which maps to image/jpeg. A name without a dot makes lastIndexOf
			// return -1, so the whole name is compared.
			String extension = fileName.substring(fileName.lastIndexOf(".")+1);
			if ("pdf".equalsIgnoreCase(extension)) 
				return "application/pdf";
			if ("png".equalsIgnoreCase(extension)) 
				return "image/png";				
			if ("jpg".equalsIgnoreCase(extension) || "jpeg".equalsIgnoreCase(extension) || "jpe".equalsIgnoreCase(extension)) 
				return "image/jpeg";
			if ("gif".equalsIgnoreCase(extension)) 
				return "image/gif";
			
			// For any other extension the content is probed instead. ImageIO returns null when it
			// cannot make a stream, which gives octet-stream. Otherwise the first matching
			// reader's format name becomes "image/" plus that name.
			image = ImageIO.createImageInputStream(file);
			if (image == null) {
				return streamContentType;
			}
			Iterator<ImageReader> it = ImageIO.getImageReaders(image);
			if (it.hasNext()) {
				imageContentType = "image/" + it.next().getFormatName();
				return imageContentType;
			}
		} catch (IOException e) {
			System.out.println("method getContentType failed:"+e.getMessage());
			throw new Exception(e);
		} finally {
			try {
				if (image != null) {
					image.close();
				}
			} catch (IOException e) {
				System.out.println("ImageInputStream close failed:"+e.getMessage());
				throw new Exception(e);
			}
		}
		// Reached when no image reader recognises the content.
		return streamContentType;
	}

}
