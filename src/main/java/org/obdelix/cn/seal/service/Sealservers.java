/*
 * Client for a remote seal service reached over HTTP: it signs one or several PDF documents,
 * verifies signed PDFs, and queries signing statistics and signing records. Each operation
 * validates its input and builds a parameter map, with signer and document lists serialized into
 * JSON arrays. It adds appKey, a 16-character nonce and a millisecond timestamp, signs the map
 * with MD5.sign over appSecret followed by Sort.sortMap of the parameters, and posts it through
 * PostUtil.sendPost, attaching uploads when File inputs are used. Responses are unwrapped in two
 * layers: the post result's resultCode first, then the rtnCode inside the JSON carried in its
 * message. Outcomes come back as a String map holding resultCode ("200" or an error code) and
 * message, and some operations also write into caller-supplied Rate, page bean or list items. The
 * short overloads use the URLs and credentials fixed at construction, so those need an instance
 * built with a non-blank ip and port.
 */
package org.obdelix.cn.seal.service;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.obdelix.cn.seal.dto.CertRecord;
import org.obdelix.cn.seal.dto.PageBean_certRecord;
import org.obdelix.cn.seal.dto.PdfDataInfo2;
import org.obdelix.cn.seal.dto.PdfFileInfo2;
import org.obdelix.cn.seal.dto.QueryCondition_certRecord;
import org.obdelix.cn.seal.dto.Rate;

/**
 * Instances keep the five endpoint URLs and the credentials given to the constructor; nothing in
 * this class reassigns them afterwards, so one instance can serve many calls. appSecret is used
 * only as the prefix of the signature input and is never placed in any request parameter map.
 */
public class Sealservers {

	private static String docSignUrl_ = "/project/api/docSign";
	private static String docManySignUrl_ = "/project/api/docManySign";
	private static String verifyDocSignDataUrl_ = "/project/api/verifyDocSignData";
	private static String queryStatisticsUrl_ = "/project/api/queryStatistics";
	private static String queryRecordUrl_ = "/project/api/queryRecord";

	/**
	 * These stay null when the no-argument constructor is used or when ip or port is null or
	 * blank; the overloads that read them then return 080302 from their own parameter check.
	 */
	private String docSignUrl;
	private String docManySignUrl;
	private String verifyDocSignDataUrl;
	private String queryStatisticsUrl;
	private String queryRecordUrl;
	private String appKey;
	private String appSecret;

	/**
	 * Leaves every URL and credential null, so on such an instance only the overloads that take
	 * the URL, appKey and appSecret explicitly can get past their parameter checks.
	 */
	public Sealservers(){}
	public Sealservers(String ip, String port, String appKey, String appSecret) {
		if (ip != null && !ip.trim().equals("") && port != null && !port.trim().equals("")) {
			String url = "http://" + ip + ":" + port + "/seal";
			docSignUrl = url + docSignUrl_;
			docManySignUrl = url + docManySignUrl_;
			verifyDocSignDataUrl = url + verifyDocSignDataUrl_;
			queryStatisticsUrl = url + queryStatisticsUrl_;
			queryRecordUrl = url + queryRecordUrl_;
		}
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	/**
	 * Builds a new instance on every call; nothing is cached or shared between calls.
	 */
	public static Sealservers getInstance(String ip, String port, String appKey, String appSecret) {
		return new Sealservers(ip, port, appKey, appSecret);
	}

	/**
	 * 单文档签名
	 * 
	 * @param reqPdfData
	 *            文档base64编码串
	 * @param signList
	 *            签名信息列表
	 * @return <br>
	 *         成功 resultCode ：200 docBase64：签名后文档
	 *         <p>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	public Map<String, String> docSign(String reqPdfData, List<SignInfo> signList) {
		// Uses the URL and credentials from the constructor; when that URL is null the delegate's
		// check returns 080302.
		return docSign(reqPdfData, signList, this.docSignUrl, this.appKey, this.appSecret);
	}

	/**
	 * 单文档签名
	 * 
	 * @param reqPdfData
	 *            文档base64编码串
	 * @param signList
	 *            签名信息列表
	 * @param docSignUrl
	 *            单文档签名请求地址 http://ip:[port]/seal/project/api/docSign
	 * @param appKey
	 *            应用的appKey
	 * @param appSecret
	 *            应用的appSecret
	 * @return <br>
	 *         成功 resultCode ：200 docBase64：签名后文档
	 *         <p>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	public Map<String, String> docSign(String reqPdfData, List<SignInfo> signList, String docSignUrl, String appKey,
			String appSecret) {
		// A null argument or a null or empty signer list stops the call with 080302 before
		// anything is sorted or serialized.
		Map<String, String> map = new HashMap<String, String>();
		if (reqPdfData == null || signList == null || signList.isEmpty() || docSignUrl == null || appKey == null
				|| appSecret == null) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}
		// Sorts the caller's list in place by SignInfo's natural ordering, so the JSON array is
		// emitted in that order and the caller's list stays reordered after the call.
		Collections.sort(signList);
		// Each signer becomes a nested map: signSequence and reqImageData at the top, positioning
		// data under signInfoJson, and signer identity under userInfoJson.
		List<Object> list = new ArrayList<Object>();
		for (SignInfo si : signList) {
			Map<String, Object> signMap = new HashMap<String, Object>();
			// Validation stops at the first bad entry and returns that entry's code, discarding
			// the entries already built, so nothing is sent unless all entries pass. Zero and
			// negative sequences are rejected with 080303.
			if (si.getSignSequence() <= 0) {
				map.put("resultCode", "080303");
				map.put("message", "传入的参数signSequence(" + si.getSignSequence() + ")有误");
				return map;
			}
			// Numbers are sent as strings, so the JSON carries "3" rather than 3 for a sequence of
			// 3.
			signMap.put("signSequence", String.valueOf(si.getSignSequence()));
			if (si.getReqImageData() == null || si.getReqImageData().trim().equals("")) {
				map.put("resultCode", "080310");
				map.put("message", "传入的参数reqImageData(" + si.getReqImageData() + ")有误");
				return map;
			}
			signMap.put("reqImageData", si.getReqImageData());
			Map<String, Object> signInfoMap = new HashMap<String, Object>();
			if (si.getKeyWord() == null || si.getKeyWord().trim().equals("")) {
				map.put("resultCode", "080311");
				map.put("message", "传入的参数keyWord(" + si.getKeyWord() + ")有误");
				return map;
			}
			signInfoMap.put("keyWord", si.getKeyWord());
			// Only null and zero are rejected here; any other value, including a negative one, is
			// passed on as its decimal string.
			if (si.getKwIndex() == null || si.getKwIndex() == 0) {
				map.put("resultCode", "080304");
				map.put("message", "传入的参数kwIndex(" + si.getKwIndex() + ")有误");
				return map;
			}
			signInfoMap.put("kwIndex", String.valueOf(si.getKwIndex()));
			// The offset object is added only when top or right is set, and it holds just the keys
			// that are set; with only offsetTop 5 it becomes {"top":"5"}.
			if (si.getOffsetTop() != null || si.getOffsetRight() != null) {
				Map<String, String> offsetMap = new HashMap<String, String>();
				if (si.getOffsetTop() != null)
					offsetMap.put("top", String.valueOf(si.getOffsetTop()));
				if (si.getOffsetRight() != null)
					offsetMap.put("right", String.valueOf(si.getOffsetRight()));
				signInfoMap.put("offset", offsetMap);
			}
			// Width and height are optional and left out of signInfoJson when null.
			if (si.getImageWidth() != null) {
				signInfoMap.put("imageWidth", String.valueOf(si.getImageWidth()));
			}
			if (si.getImageHeight() != null) {
				signInfoMap.put("imageHeight", String.valueOf(si.getImageHeight()));
			}

			signMap.put("signInfoJson", signInfoMap);
			Map<String, String> userInfoMap = new HashMap<String, String>();
			// signType must be exactly "11" or "12"; a null value fails as well, because equals is
			// called on the literals.
			if (!("11".equals(si.getSignType()) || "12".equals(si.getSignType()))) {
				map.put("resultCode", "080305");
				map.put("message", "传入的参数signType(" + si.getSignType() + ")有误");
				return map;
			}
			userInfoMap.put("signType", si.getSignType());
			// signWay must be "1" or "2", and it decides which identity fields are required next.
			if (!("1".equals(si.getSignWay()) || "2".equals(si.getSignWay()))) {
				map.put("resultCode", "080306");
				map.put("message", "传入的参数signWay(" + si.getSignWay() + ")有误");
				return map;
			}
			userInfoMap.put("signWay", si.getSignWay());
			// Way "1" requires a non-blank token and phoneInfo; userName and idCard are not read
			// on this path.
			if ("1".equals(si.getSignWay())) {
				if (si.getToken() == null || si.getToken().trim().equals("")) {
					map.put("resultCode", "080312");
					map.put("message", "传入的参数token(" + si.getToken() + ")有误");
					return map;
				}
				userInfoMap.put("token", si.getToken());
				if (si.getPhoneInfo() == null || si.getPhoneInfo().trim().equals("")) {
					map.put("resultCode", "080313");
					map.put("message", "传入的参数phoneInfo(" + si.getPhoneInfo() + ")有误");
					return map;
				}
				userInfoMap.put("phoneInfo", si.getPhoneInfo());
			}
			// Way "2" requires a non-blank userName and idCard; token and phoneInfo are not read
			// on this path. The two branches cannot both run, because signWay was already limited
			// to these two values.
			if ("2".equals(si.getSignWay())) {
				if (si.getUserName() == null || si.getUserName().trim().equals("")) {
					map.put("resultCode", "080314");
					map.put("message", "传入的参数userName(" + si.getUserName() + ")有误");
					return map;
				}
				userInfoMap.put("userName", si.getUserName());
				if (si.getIdCard() == null || si.getIdCard().trim().equals("")) {
					map.put("resultCode", "080315");
					map.put("message", "传入的参数idCard(" + si.getIdCard() + ")有误");
					return map;
				}
				userInfoMap.put("idCard", si.getIdCard());
			}

			signMap.put("userInfoJson", userInfoMap);

			list.add(signMap);
		}
		// The validated list is serialized into one JSON array string, which both the signature
		// and the request carry as signJson.
		String signJson = JSONArray.fromObject(list).toString();
		return docSign(reqPdfData, signJson, docSignUrl, appKey, appSecret);
	}

	/**
	 * 单文档签名
	 * 
	 * @param reqPdfData
	 *            文档base64编码串
	 * @param signJson
	 *            签名信息json串
	 * @param docSignUrl
	 *            单文档签名请求地址 http://ip:[port]/seal/project/api/docSign
	 * @param appKey
	 *            应用的appKey
	 * @param appSecret
	 *            应用的appSecret
	 * @return <br>
	 *         成功 resultCode ：200 docBase64：签名后文档
	 *         <p>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	private Map<String, String> docSign(String reqPdfData, String signJson, String docSignUrl, String appKey,
			String appSecret) {
		// Sends an already serialized signJson; its content is not checked again, only that no
		// argument is null.
		Map<String, String> map = new HashMap<String, String>();
		if (reqPdfData == null || signJson == null || docSignUrl == null || appKey == null || appSecret == null) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}
		// A fresh 16-character nonce and the current time in milliseconds are among the signed
		// parameters, so two calls with the same document produce different signatures.
		String nonce = RandomUtil.generateString(16);
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("reqPdfData", reqPdfData);
		paramMap.put("signJson", signJson);
		paramMap.put("appKey", appKey);
		paramMap.put("nonce", nonce);
		paramMap.put("time", time);
		// The signature is computed before it is added to paramMap, so it covers reqPdfData,
		// signJson, appKey, nonce and time but not itself. A parameter added after this line would
		// be sent without being covered by the signature.
		String signature = MD5.sign(appSecret + Sort.sortMap(paramMap));
		paramMap.put("signature", signature);
		// In this variant the base64 document travels as an ordinary form parameter, and no file
		// part is attached.
		Map<String, String> docSignMap = PostUtil.sendPost(docSignUrl, paramMap, "utf-8");
		// A null or empty post result is reported as 080307, a local code separate from the codes
		// the server returns.
		if (docSignMap == null || docSignMap.isEmpty()) {
			map.put("resultCode", "080307");
			map.put("message", "POST请求PDF签名异常");
			return map;
		}
		// First layer: a post result whose resultCode is not "200" is passed through with its
		// message unchanged.
		if (!docSignMap.get("resultCode").equals("200")) {
			map.put("resultCode", docSignMap.get("resultCode"));
			map.put("message", docSignMap.get("message"));
			return map;
		}
		String docBase64 = null;
		try {
			// Second layer: after a "200" post result, message holds a JSON body whose rtnCode and
			// rtnMsg carry the service's own status, and whose data.docBase64 holds the signed
			// document.
			JSONObject json = JSONObject.fromObject(docSignMap.get("message"));
			String resultCode = json.getString("rtnCode");
			if (!resultCode.equals("200")) {
				map.put("resultCode", resultCode);
				map.put("message", json.getString("rtnMsg"));
				return map;
			}
			JSONObject data = json.getJSONObject("data");
			docBase64 = data.getString("docBase64");
		} catch (Exception e) {
			// Any parsing problem, such as a message that is not JSON or a missing rtnCode, data
			// or docBase64 key, is reported as 080307 after the stack trace is printed.
			e.printStackTrace();
			map.put("resultCode", "080307");
			map.put("message", "POST请求PDF签名异常");
			return map;
		}
		// The success map holds resultCode "200", a message and docBase64.
		map.put("resultCode", "200");
		map.put("message", "POST请求PDF签名成功");
		map.put("docBase64", docBase64);
		return map;

	}

	/**
	 * 单文档签名
	 * 
	 * @param reqPdfFile
	 *            PDF文件
	 * @param signList
	 *            签名信息列表
	 * @return <br>
	 *         成功 resultCode ：200 docBase64：签名后文档
	 *         <p>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	public Map<String, String> docSign(File reqPdfFile, List<SignInfo> signList) {
		// File-based signing that uses the URL and credentials from the constructor.
		return docSign(reqPdfFile, signList, this.docSignUrl, this.appKey, this.appSecret);
	}

	/**
	 * 单文档签名
	 * 
	 * @param reqPdfFile
	 *            PDF文件
	 * @param signList
	 *            签名信息列表
	 * @param docSignUrl
	 *            单文档签名请求地址 http://ip:[port]/seal/project/api/docSign
	 * @param appKey
	 *            应用的appKey
	 * @param appSecret
	 *            应用的appSecret
	 * @return <br>
	 *         成功 resultCode ：200 docBase64：签名后文档
	 *         <p>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	public Map<String, String> docSign(File reqPdfFile, List<SignInfo> signList, String docSignUrl, String appKey,
			String appSecret) {
		// The file must exist on disk at call time; a missing file fails with 080302, the same as
		// a null argument.
		Map<String, String> map = new HashMap<String, String>();
		if (reqPdfFile == null || !reqPdfFile.exists() || signList == null || signList.isEmpty() || docSignUrl == null
				|| appKey == null || appSecret == null) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}
		Collections.sort(signList);
		List<Object> list = new ArrayList<Object>();
		// From here to the serialization the checks, codes and JSON shape match the base64 variant
		// step for step, so a rule changed in one variant has to be changed in the others to keep
		// them consistent.
		for (SignInfo si : signList) {
			Map<String, Object> signMap = new HashMap<String, Object>();
			if (si.getSignSequence() <= 0) {
				map.put("resultCode", "080303");
				map.put("message", "传入的参数signSequence(" + si.getSignSequence() + ")有误");
				return map;
			}
			signMap.put("signSequence", String.valueOf(si.getSignSequence()));
			if (si.getReqImageData() == null || si.getReqImageData().trim().equals("")) {
				map.put("resultCode", "080310");
				map.put("message", "传入的参数reqImageData(" + si.getReqImageData() + ")有误");
				return map;
			}
			signMap.put("reqImageData", si.getReqImageData());
			Map<String, Object> signInfoMap = new HashMap<String, Object>();
			if (si.getKeyWord() == null || si.getKeyWord().trim().equals("")) {
				map.put("resultCode", "080311");
				map.put("message", "传入的参数keyWord(" + si.getKeyWord() + ")有误");
				return map;
			}
			signInfoMap.put("keyWord", si.getKeyWord());
			if (si.getKwIndex() == null || si.getKwIndex() == 0) {
				map.put("resultCode", "080304");
				map.put("message", "传入的参数kwIndex(" + si.getKwIndex() + ")有误");
				return map;
			}
			signInfoMap.put("kwIndex", String.valueOf(si.getKwIndex()));

			if (si.getOffsetTop() != null || si.getOffsetRight() != null) {
				Map<String, String> offsetMap = new HashMap<String, String>();
				if (si.getOffsetTop() != null)
					offsetMap.put("top", String.valueOf(si.getOffsetTop()));
				if (si.getOffsetRight() != null)
					offsetMap.put("right", String.valueOf(si.getOffsetRight()));
				signInfoMap.put("offset", offsetMap);
			}
			if (si.getImageWidth() != null) {
				signInfoMap.put("imageWidth", String.valueOf(si.getImageWidth()));
			}
			if (si.getImageHeight() != null) {
				signInfoMap.put("imageHeight", String.valueOf(si.getImageHeight()));
			}
			signMap.put("signInfoJson", signInfoMap);

			Map<String, String> userInfoMap = new HashMap<String, String>();
			if (!("11".equals(si.getSignType()) || "12".equals(si.getSignType()))) {
				map.put("resultCode", "080305");
				map.put("message", "传入的参数signType(" + si.getSignType() + ")有误");
				return map;
			}
			userInfoMap.put("signType", si.getSignType());
			if (!("1".equals(si.getSignWay()) || "2".equals(si.getSignWay()))) {
				map.put("resultCode", "080306");
				map.put("message", "传入的参数signWay(" + si.getSignWay() + ")有误");
				return map;
			}
			userInfoMap.put("signWay", si.getSignWay());
			if ("1".equals(si.getSignWay())) {
				if (si.getToken() == null || si.getToken().trim().equals("")) {
					map.put("resultCode", "080312");
					map.put("message", "传入的参数token(" + si.getToken() + ")有误");
					return map;
				}
				userInfoMap.put("token", si.getToken());
				if (si.getPhoneInfo() == null || si.getPhoneInfo().trim().equals("")) {
					map.put("resultCode", "080313");
					map.put("message", "传入的参数phoneInfo(" + si.getPhoneInfo() + ")有误");
					return map;
				}
				userInfoMap.put("phoneInfo", si.getPhoneInfo());
			}
			if ("2".equals(si.getSignWay())) {
				if (si.getUserName() == null || si.getUserName().trim().equals("")) {
					map.put("resultCode", "080314");
					map.put("message", "传入的参数userName(" + si.getUserName() + ")有误");
					return map;
				}
				userInfoMap.put("userName", si.getUserName());
				if (si.getIdCard() == null || si.getIdCard().trim().equals("")) {
					map.put("resultCode", "080315");
					map.put("message", "传入的参数idCard(" + si.getIdCard() + ")有误");
					return map;
				}
				userInfoMap.put("idCard", si.getIdCard());
			}

			signMap.put("userInfoJson", userInfoMap);

			list.add(signMap);
		}
		String signJson = JSONArray.fromObject(list).toString();
		return docSign(reqPdfFile, signJson, docSignUrl, appKey, appSecret);
	}

	/**
	 * 单文档签名
	 * 
	 * @param reqPdfFile
	 *            PDF文件
	 * @param signJson
	 *            签名信息json串
	 * @param docSignUrl
	 *            单文档签名请求地址 http://ip:[port]/seal/project/api/docSign
	 * @param appKey
	 *            应用的appKey
	 * @param appSecret
	 *            应用的appSecret
	 * @return <br>
	 *         成功 resultCode ：200 docBase64：签名后文档
	 *         <p>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	private Map<String, String> docSign(File reqPdfFile, String signJson, String docSignUrl, String appKey,
			String appSecret) {
		// Private sender for a file plus an already serialized signJson; the file's existence was
		// checked by the public caller, not here.
		Map<String, String> map = new HashMap<String, String>();
		if (reqPdfFile == null || signJson == null || docSignUrl == null || appKey == null || appSecret == null) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}
		// A generated name made of "file", the current milliseconds and four random characters
		// identifies this upload.
		String fileName = "file" + System.currentTimeMillis() + RandomUtil.generateString(4);
		String nonce = RandomUtil.generateString(16);
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, String> paramMap = new HashMap<String, String>();
		// reqPdfData holds the generated upload name rather than document content, so the
		// signature covers the name while the file bytes travel as a separate part keyed by that
		// same name.
		paramMap.put("reqPdfData", fileName);
		paramMap.put("signJson", signJson);
		paramMap.put("appKey", appKey);
		paramMap.put("nonce", nonce);
		paramMap.put("time", time);
		String signature = MD5.sign(appSecret + Sort.sortMap(paramMap));
		paramMap.put("signature", signature);
		Map<String, File> files = new HashMap<String, File>();
		files.put(fileName, reqPdfFile);
		// Posts with the file map attached; the response handling below is the same as in the
		// base64 variant.
		Map<String, String> docSignMap = PostUtil.sendPost(docSignUrl, paramMap, files, "utf-8");
		if (docSignMap == null || docSignMap.isEmpty()) {
			map.put("resultCode", "080307");
			map.put("message", "POST请求PDF签名异常");
			return map;
		}
		if (!docSignMap.get("resultCode").equals("200")) {
			map.put("resultCode", docSignMap.get("resultCode"));
			map.put("message", docSignMap.get("message"));
			return map;
		}
		String docBase64 = null;
		try {
			JSONObject json = JSONObject.fromObject(docSignMap.get("message"));
			String resultCode = json.getString("rtnCode");
			if (!resultCode.equals("200")) {
				map.put("resultCode", resultCode);
				map.put("message", json.getString("rtnMsg"));
				return map;
			}
			JSONObject data = json.getJSONObject("data");
			docBase64 = data.getString("docBase64");
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", "080307");
			map.put("message", "POST请求PDF签名异常");
			return map;
		}
		map.put("resultCode", "200");
		map.put("message", "POST请求PDF签名成功");
		map.put("docBase64", docBase64);
		return map;

	}

	/**
	 * PDF文件验证
	 * 
	 * @param reqPdfData
	 *            pdf的base64编码串
	 * @return 成功 resultCode ：200 pdfVerify：true 文档有效 docBase64：null<br>
	 *         成功 resultCode ：200 pdfVerify：false 验证未通过 docBase64：服务端返回的文档<br>
	 *         失败 resultCode ：失败代码 message：失败原因
	 *         <p>
	 */
	public Map<String, String> verifyDocSignData(String reqPdfData) {
		// Verification that uses the URL and credentials from the constructor.
		return verifyDocSignData(reqPdfData, this.verifyDocSignDataUrl, this.appKey, this.appSecret);
	}

	/**
	 * PDF文件验证
	 * 
	 * @param reqPdfData
	 *            pdf的base64编码串
	 * @param verifyDocSignDataUrl
	 *            PDF文件验证请求地址 http://ip:[port]/seal/project/api/verifyDocSignData
	 * @param appKey
	 *            应用的appKey
	 * @param appSecret
	 *            应用的appSecret
	 * @return 成功 resultCode ：200 pdfVerify：true 文档有效 docBase64：null<br>
	 *         成功 resultCode ：200 pdfVerify：false 验证未通过 docBase64：服务端返回的文档<br>
	 *         失败 resultCode ：失败代码 message：失败原因
	 *         <p>
	 */
	public Map<String, String> verifyDocSignData(String reqPdfData, String verifyDocSignDataUrl, String appKey,
			String appSecret) {
		// Only nulls are rejected here; an empty reqPdfData is still sent.
		Map<String, String> map = new HashMap<String, String>();
		if (reqPdfData == null || verifyDocSignDataUrl == null || appKey == null || appSecret == null) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}
		String nonce = RandomUtil.generateString(16);
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("reqPdfData", reqPdfData);
		paramMap.put("appKey", appKey);
		paramMap.put("nonce", nonce);
		paramMap.put("time", time);
		// The signed parameters are reqPdfData, appKey, nonce and time; verification has no
		// signJson.
		String signature = MD5.sign(appSecret + Sort.sortMap(paramMap));
		paramMap.put("signature", signature);
		// An empty or null post result gives 080308, the verification counterpart of 080307.
		Map<String, String> verifyDocSignDataMap = PostUtil.sendPost(verifyDocSignDataUrl, paramMap, "utf-8");
		if (verifyDocSignDataMap == null || verifyDocSignDataMap.isEmpty()) {
			map.put("resultCode", "080308");
			map.put("message", "POST请求PDF验签异常");
			return map;
		}
		if (!verifyDocSignDataMap.get("resultCode").equals("200")) {
			map.put("resultCode", verifyDocSignDataMap.get("resultCode"));
			map.put("message", verifyDocSignDataMap.get("message"));
			return map;
		}
		String pdfVerify = null;
		String docBase64 = null;
		try {
			JSONObject json = JSONObject.fromObject(verifyDocSignDataMap.get("message"));
			String resultCode = json.getString("rtnCode");
			if (!resultCode.equals("200")) {
				map.put("resultCode", resultCode);
				map.put("message", json.getString("rtnMsg"));
				return map;
			}
			JSONObject data = json.getJSONObject("data");
			// pdfVerify is kept as the server's string; docBase64 is read only when that string is
			// "false" and stays null otherwise.
			pdfVerify = data.getString("pdfVerify");
			if ("false".equals(pdfVerify)) {
				docBase64 = data.getString("docBase64");
			}
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", "080308");
			map.put("message", "POST请求PDF验签异常");
			return map;
		}
		// pdfVerify and docBase64 are put into the map even when null, so a present docBase64 key
		// can hold null. A "200" here means the check ran, not that the document passed; pdfVerify
		// carries that outcome.
		map.put("resultCode", "200");
		map.put("message", "POST请求PDF文件有效性验证成功");
		map.put("pdfVerify", pdfVerify);
		map.put("docBase64", docBase64);
		return map;

	}

	/**
	 * PDF文件验证
	 * 
	 * @param reqPdfFile
	 *            PDF文件
	 * @return 成功 resultCode ：200 pdfVerify：true 文档有效 docBase64：null<br>
	 *         成功 resultCode ：200 pdfVerify：false 验证未通过 docBase64：服务端返回的文档<br>
	 *         失败 resultCode ：失败代码 message：失败原因
	 *         <p>
	 */
	public Map<String, String> verifyDocSignData(File reqPdfFile) {
		// File-based verification that uses the URL and credentials from the constructor.
		return verifyDocSignData(reqPdfFile, this.verifyDocSignDataUrl, this.appKey, this.appSecret);
	}

	/**
	 * PDF文件验证
	 * 
	 * @param reqPdfFile
	 *            PDF文件
	 * @param verifyDocSignDataUrl
	 *            PDF文件验证请求地址 http://ip:[port]/seal/project/api/verifyDocSignData
	 * @param appKey
	 *            应用的appKey
	 * @param appSecret
	 *            应用的appSecret
	 * @return 成功 resultCode ：200 pdfVerify：true 文档有效 docBase64：null<br>
	 *         成功 resultCode ：200 pdfVerify：false 验证未通过 docBase64：服务端返回的文档<br>
	 *         失败 resultCode ：失败代码 message：失败原因
	 *         <p>
	 */
	public Map<String, String> verifyDocSignData(File reqPdfFile, String verifyDocSignDataUrl, String appKey,
			String appSecret) {
		// A null or missing file is rejected with 080302 before any upload name is generated.
		Map<String, String> map = new HashMap<String, String>();
		if (reqPdfFile == null || !reqPdfFile.exists() || verifyDocSignDataUrl == null || appKey == null
				|| appSecret == null) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}
		// As in file signing, the generated name is sent as reqPdfData and also keys the upload
		// map.
		String fileName = "file" + System.currentTimeMillis() + RandomUtil.generateString(4);
		String nonce = RandomUtil.generateString(16);
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("reqPdfData", fileName);
		paramMap.put("appKey", appKey);
		paramMap.put("nonce", nonce);
		paramMap.put("time", time);
		String signature = MD5.sign(appSecret + Sort.sortMap(paramMap));
		paramMap.put("signature", signature);
		Map<String, File> files = new HashMap<String, File>();
		files.put(fileName, reqPdfFile);
		Map<String, String> verifyDocSignDataMap = PostUtil.sendPost(verifyDocSignDataUrl, paramMap, files, "utf-8");
		if (verifyDocSignDataMap == null || verifyDocSignDataMap.isEmpty()) {
			map.put("resultCode", "080308");
			map.put("message", "POST请求PDF验签异常");
			return map;
		}
		if (!verifyDocSignDataMap.get("resultCode").equals("200")) {
			map.put("resultCode", verifyDocSignDataMap.get("resultCode"));
			map.put("message", verifyDocSignDataMap.get("message"));
			return map;
		}
		String pdfVerify = null;
		String docBase64 = null;
		try {
			JSONObject json = JSONObject.fromObject(verifyDocSignDataMap.get("message"));
			String resultCode = json.getString("rtnCode");
			if (!resultCode.equals("200")) {
				map.put("resultCode", resultCode);
				map.put("message", json.getString("rtnMsg"));
				return map;
			}
			JSONObject data = json.getJSONObject("data");
			pdfVerify = data.getString("pdfVerify");
			if ("false".equals(pdfVerify)) {
				docBase64 = data.getString("docBase64");
			}
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", "080308");
			map.put("message", "POST请求PDF验签异常");
			return map;
		}
		map.put("resultCode", "200");
		map.put("message", "POST请求PDF文件有效性验证成功");
		map.put("pdfVerify", pdfVerify);
		map.put("docBase64", docBase64);
		return map;

	}

	/**
	 * 多文档签名
	 * 
	 * @param pdfDataList
	 *            被签文档列表
	 * @param signList
	 *            签名信息列表
	 * @return <br>
	 *         成功 resultCode ：200 docBase64_文档uniqueId ：签名后文档
	 *         <p>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	public Map<String, String> docManySign(List<PdfDataInfo> pdfDataList, List<SignInfo> signList) {
		// Multi-document signing that uses the URL and credentials from the constructor.
		return docManySign(pdfDataList, signList, this.docManySignUrl, this.appKey, this.appSecret);
	}

	/**
	 * 多文档签名
	 * 
	 * @param pdfDataList
	 *            被签文档列表
	 * @param signList
	 *            签名信息列表
	 * @param docManySignUrl
	 *            多文档签名请求地址 http://ip:[port]/seal/project/api/docManySign
	 * @param appKey
	 *            应用的appKey
	 * @param appSecret
	 *            应用的appSecret
	 * @return <br>
	 *         成功 resultCode ：200 docBase64_文档uniqueId ：签名后文档
	 *         <p>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	public Map<String, String> docManySign(List<PdfDataInfo> pdfDataList, List<SignInfo> signList, String docManySignUrl,
			String appKey, String appSecret) {
		// Both lists must be non-null and non-empty, so the smallest valid request is one document
		// with one signer.
		Map<String, String> map = new HashMap<String, String>();
		if (pdfDataList == null || pdfDataList.isEmpty() || signList == null || signList.isEmpty()
				|| docManySignUrl == null || appKey == null || appSecret == null) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}
		// Documents are sorted in place by PdfDataInfo's natural ordering before serialization, so
		// pdfDataJson follows that order.
		Collections.sort(pdfDataList);
		List<Object> list = new ArrayList<Object>();
		for (PdfDataInfo pdi : pdfDataList) {
			Map<String, Object> pdfDataMap = new HashMap<String, Object>();
			// Each document needs a positive signSequence, a non-blank base64 body and a non-blank
			// uniqueId; the first failure returns 080303, 080316 or 080309 respectively.
			if (pdi.getSignSequence() <= 0) {
				map.put("resultCode", "080303");
				map.put("message", "传入的参数signSequence(" + pdi.getSignSequence() + ")有误");
				return map;
			}
			pdfDataMap.put("signSequence", String.valueOf(pdi.getSignSequence()));
			if (pdi.getReqPdfData() == null || pdi.getReqPdfData().trim().equals("")) {
				map.put("resultCode", "080316");
				map.put("message", "传入的参数reqPdfData(" + pdi.getReqPdfData() + ")有误");
				return map;
			}
			pdfDataMap.put("reqPdfData", pdi.getReqPdfData());
			// uniqueId is what the response uses to label each signed document, and it becomes
			// part of the result map's keys.
			if (pdi.getUniqueId() == null || pdi.getUniqueId().trim().equals("")) {
				map.put("resultCode", "080309");
				map.put("message", "传入的参数uniqueId(" + pdi.getUniqueId() + ")有误");
				return map;
			}
			pdfDataMap.put("uniqueId", pdi.getUniqueId());
			list.add(pdfDataMap);
		}
		// Signer entries are checked and shaped as in single-document signing; a bad document
		// stops the call before any signer is examined.
		Collections.sort(signList);
		List<Object> list2 = new ArrayList<Object>();
		for (SignInfo si : signList) {
			Map<String, Object> signMap = new HashMap<String, Object>();
			if (si.getSignSequence() <= 0) {
				map.put("resultCode", "080303");
				map.put("message", "传入的参数signSequence(" + si.getSignSequence() + ")有误");
				return map;
			}
			signMap.put("signSequence", String.valueOf(si.getSignSequence()));
			if (si.getReqImageData() == null || si.getReqImageData().trim().equals("")) {
				map.put("resultCode", "080310");
				map.put("message", "传入的参数reqImageData(" + si.getReqImageData() + ")有误");
				return map;
			}
			signMap.put("reqImageData", si.getReqImageData());
			Map<String, Object> signInfoMap = new HashMap<String, Object>();

			if (si.getKeyWord() == null || si.getKeyWord().trim().equals("")) {
				map.put("resultCode", "080311");
				map.put("message", "传入的参数keyWord(" + si.getKeyWord() + ")有误");
				return map;
			}
			signInfoMap.put("keyWord", si.getKeyWord());
			if (si.getKwIndex() == null || si.getKwIndex() == 0) {
				map.put("resultCode", "080304");
				map.put("message", "传入的参数kwIndex(" + si.getKwIndex() + ")有误");
				return map;
			}
			signInfoMap.put("kwIndex", String.valueOf(si.getKwIndex()));

			if (si.getOffsetTop() != null || si.getOffsetRight() != null) {
				Map<String, String> offsetMap = new HashMap<String, String>();
				if (si.getOffsetTop() != null)
					offsetMap.put("top", String.valueOf(si.getOffsetTop()));
				if (si.getOffsetRight() != null)
					offsetMap.put("right", String.valueOf(si.getOffsetRight()));
				signInfoMap.put("offset", offsetMap);
			}
			if (si.getImageWidth() != null) {
				signInfoMap.put("imageWidth", String.valueOf(si.getImageWidth()));
			}
			if (si.getImageHeight() != null) {
				signInfoMap.put("imageHeight", String.valueOf(si.getImageHeight()));
			}
			signMap.put("signInfoJson", signInfoMap);

			Map<String, String> userInfoMap = new HashMap<String, String>();
			if (!("11".equals(si.getSignType()) || "12".equals(si.getSignType()))) {
				map.put("resultCode", "080305");
				map.put("message", "传入的参数signType(" + si.getSignType() + ")有误");
				return map;
			}
			userInfoMap.put("signType", si.getSignType());
			if (!("1".equals(si.getSignWay()) || "2".equals(si.getSignWay()))) {
				map.put("resultCode", "080306");
				map.put("message", "传入的参数signWay(" + si.getSignWay() + ")有误");
				return map;
			}
			userInfoMap.put("signWay", si.getSignWay());
			if ("1".equals(si.getSignWay())) {
				if (si.getToken() == null || si.getToken().trim().equals("")) {
					map.put("resultCode", "080312");
					map.put("message", "传入的参数token(" + si.getToken() + ")有误");
					return map;
				}
				userInfoMap.put("token", si.getToken());
				if (si.getPhoneInfo() == null || si.getPhoneInfo().trim().equals("")) {
					map.put("resultCode", "080313");
					map.put("message", "传入的参数phoneInfo(" + si.getPhoneInfo() + ")有误");
					return map;
				}
				userInfoMap.put("phoneInfo", si.getPhoneInfo());
			}
			if ("2".equals(si.getSignWay())) {
				if (si.getUserName() == null || si.getUserName().trim().equals("")) {
					map.put("resultCode", "080314");
					map.put("message", "传入的参数userName(" + si.getUserName() + ")有误");
					return map;
				}
				userInfoMap.put("userName", si.getUserName());
				if (si.getIdCard() == null || si.getIdCard().trim().equals("")) {
					map.put("resultCode", "080315");
					map.put("message", "传入的参数idCard(" + si.getIdCard() + ")有误");
					return map;
				}
				userInfoMap.put("idCard", si.getIdCard());
			}

			signMap.put("userInfoJson", userInfoMap);

			list2.add(signMap);
		}
		// Two separate JSON arrays are produced, one for documents and one for signers, and both
		// are among the signed parameters.
		String pdfDataJson = JSONArray.fromObject(list).toString();
		String signJson = JSONArray.fromObject(list2).toString();
		return docManySign(pdfDataJson, signJson, docManySignUrl, appKey, appSecret);
	}

	/**
	 * 多文档签名
	 * 
	 * @param pdfDataJson
	 *            被签文档json串
	 * @param signJson
	 *            签名信息json串
	 * @param docManySignUrl
	 *            多文档签名请求地址 http://ip:[port]/seal/project/api/docManySign
	 * @param appKey
	 *            应用的appKey
	 * @param appSecret
	 *            应用的appSecret
	 * @return <br>
	 *         成功 resultCode ：200 docBase64_文档uniqueId ：签名后文档
	 *         <p>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	private Map<String, String> docManySign(String pdfDataJson, String signJson, String docManySignUrl, String appKey,
			String appSecret) {
		// Private sender for already serialized document and signer arrays.
		Map<String, String> map = new HashMap<String, String>();
		if (pdfDataJson == null || signJson == null || docManySignUrl == null || appKey == null || appSecret == null) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}
		String nonce = RandomUtil.generateString(16);
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, String> paramMap = new HashMap<String, String>();
		// Here pdfDataJson takes the place that reqPdfData has in single-document signing.
		paramMap.put("pdfDataJson", pdfDataJson);
		paramMap.put("signJson", signJson);
		paramMap.put("appKey", appKey);
		paramMap.put("nonce", nonce);
		paramMap.put("time", time);
		String signature = MD5.sign(appSecret + Sort.sortMap(paramMap));
		paramMap.put("signature", signature);

		Map<String, String> docManySignMap = PostUtil.sendPost(docManySignUrl, paramMap, "utf-8");
		if (docManySignMap == null || docManySignMap.isEmpty()) {
			map.put("resultCode", "080307");
			map.put("message", "POST请求PDF签名异常");
			return map;
		}
		if (!docManySignMap.get("resultCode").equals("200")) {
			map.put("resultCode", docManySignMap.get("resultCode"));
			map.put("message", docManySignMap.get("message"));
			return map;
		}
		try {
			JSONObject json = JSONObject.fromObject(docManySignMap.get("message"));
			String resultCode = json.getString("rtnCode");
			if (!resultCode.equals("200")) {
				map.put("resultCode", resultCode);
				map.put("message", json.getString("rtnMsg"));
				return map;
			}
			// data is an array of objects that each carry docBase64 and uniqueId; an empty array
			// still gives a "200" result with no document entries.
			JSONArray data = json.getJSONArray("data");
			if (data.size() > 0) {
				for (int i = 0; i < data.size(); i++) {
					JSONObject job = data.getJSONObject(i);
					String docBase64 = job.getString("docBase64");
					String uniqueId = job.getString("uniqueId");
					// Each signed document is stored under "docBase64_" plus its uniqueId, so
					// uniqueId "A1" gives key "docBase64_A1"; if two entries share a uniqueId, the
					// later one replaces the earlier.
					map.put("docBase64_" + uniqueId, docBase64);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", "080307");
			map.put("message", "POST请求PDF签名异常");
			return map;
		}
		// resultCode and message are written after the document entries, and they cannot collide
		// with them because every document key starts with "docBase64_".
		map.put("resultCode", "200");
		map.put("message", "POST请求PDF签名成功");

		return map;

	}

	/**
	 * 多文档签名
	 * 
	 * @param pdfFileList
	 *            被签文档列表
	 * @param signList
	 *            签名信息列表
	 * @return <br>
	 *         成功 resultCode ：200 docBase64_文档uniqueId ：签名后文档
	 *         <p>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	public Map<String, String> docManySign2(List<PdfFileInfo> pdfFileList, List<SignInfo> signList) {
		// Multi-file signing that uses the URL and credentials from the constructor.
		return docManySign2(pdfFileList, signList, this.docManySignUrl, this.appKey, this.appSecret);
	}

	/**
	 * 多文档签名
	 * 
	 * @param pdfFileList
	 *            被签文档列表
	 * @param signList
	 *            签名信息列表
	 * @param docManySignUrl
	 *            多文档签名请求地址 http://ip:[port]/seal/project/api/docManySign
	 * @param appKey
	 *            应用的appKey
	 * @param appSecret
	 *            应用的appSecret
	 * @return <br>
	 *         成功 resultCode ：200 docBase64_文档uniqueId ：签名后文档
	 *         <p>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	public Map<String, String> docManySign2(List<PdfFileInfo> pdfFileList, List<SignInfo> signList,
			String docManySignUrl, String appKey, String appSecret) {
		// Same empty and null rules as the base64 multi-document variant, with code 080302.
		Map<String, String> map = new HashMap<String, String>();
		if (pdfFileList == null || pdfFileList.isEmpty() || signList == null || signList.isEmpty()
				|| docManySignUrl == null || appKey == null || appSecret == null) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}
		// Files are sorted in place by PdfFileInfo's natural ordering, and the upload map and
		// document array are filled together in that order.
		Collections.sort(pdfFileList);
		Map<String, File> files = new HashMap<String, File>();
		List<Object> list = new ArrayList<Object>();
		for (PdfFileInfo pfi : pdfFileList) {
			Map<String, Object> pdfDataMap = new HashMap<String, Object>();
			if (pfi.getSignSequence() <= 0) {
				map.put("resultCode", "080303");
				map.put("message", "传入的参数signSequence(" + pfi.getSignSequence() + ")有误");
				return map;
			}
			pdfDataMap.put("signSequence", String.valueOf(pfi.getSignSequence()));
			if (pfi.getUniqueId() == null || pfi.getUniqueId().trim().equals("")) {
				map.put("resultCode", "080309");
				map.put("message", "传入的参数uniqueId(" + pfi.getUniqueId() + ")有误");
				return map;
			}
			pdfDataMap.put("uniqueId", pfi.getUniqueId());
			// Each file must be non-null and exist, or the call fails with 080317; uniqueId is
			// checked first, so a blank uniqueId is reported before a missing file.
			if (pfi.getFile() == null || !pfi.getFile().exists()) {
				map.put("resultCode", "080317");
				map.put("message", "传入的参数file有误");
				return map;
			}
			// Each document gets its own generated name, placed as reqPdfData in its JSON entry
			// and as the key of its file in the upload map, which ties every JSON entry to its
			// upload part.
			String fileName = "file" + System.currentTimeMillis() + RandomUtil.generateString(4);
			pdfDataMap.put("reqPdfData", fileName);
			files.put(fileName, pfi.getFile());

			list.add(pdfDataMap);
		}
		Collections.sort(signList);
		List<Object> list2 = new ArrayList<Object>();
		for (SignInfo si : signList) {
			Map<String, Object> signMap = new HashMap<String, Object>();
			if (si.getSignSequence() <= 0) {
				map.put("resultCode", "080303");
				map.put("message", "传入的参数signSequence(" + si.getSignSequence() + ")有误");
				return map;
			}
			signMap.put("signSequence", String.valueOf(si.getSignSequence()));
			if (si.getReqImageData() == null || si.getReqImageData().trim().equals("")) {
				map.put("resultCode", "080310");
				map.put("message", "传入的参数reqImageData(" + si.getReqImageData() + ")有误");
				return map;
			}
			signMap.put("reqImageData", si.getReqImageData());
			Map<String, Object> signInfoMap = new HashMap<String, Object>();
			if (si.getKeyWord() == null || si.getKeyWord().trim().equals("")) {
				map.put("resultCode", "080311");
				map.put("message", "传入的参数keyWord(" + si.getKeyWord() + ")有误");
				return map;
			}
			signInfoMap.put("keyWord", si.getKeyWord());
			if (si.getKwIndex() == null || si.getKwIndex() == 0) {
				map.put("resultCode", "080304");
				map.put("message", "传入的参数kwIndex(" + si.getKwIndex() + ")有误");
				return map;
			}
			signInfoMap.put("kwIndex", String.valueOf(si.getKwIndex()));

			if (si.getOffsetTop() != null || si.getOffsetRight() != null) {
				Map<String, String> offsetMap = new HashMap<String, String>();
				if (si.getOffsetTop() != null)
					offsetMap.put("top", String.valueOf(si.getOffsetTop()));
				if (si.getOffsetRight() != null)
					offsetMap.put("right", String.valueOf(si.getOffsetRight()));
				signInfoMap.put("offset", offsetMap);
			}
			if (si.getImageWidth() != null) {
				signInfoMap.put("imageWidth", String.valueOf(si.getImageWidth()));
			}
			if (si.getImageHeight() != null) {
				signInfoMap.put("imageHeight", String.valueOf(si.getImageHeight()));
			}
			signMap.put("signInfoJson", signInfoMap);

			Map<String, String> userInfoMap = new HashMap<String, String>();
			if (!("11".equals(si.getSignType()) || "12".equals(si.getSignType()))) {
				map.put("resultCode", "080305");
				map.put("message", "传入的参数signType(" + si.getSignType() + ")有误");
				return map;
			}
			userInfoMap.put("signType", si.getSignType());
			if (!("1".equals(si.getSignWay()) || "2".equals(si.getSignWay()))) {
				map.put("resultCode", "080306");
				map.put("message", "传入的参数signWay(" + si.getSignWay() + ")有误");
				return map;
			}
			userInfoMap.put("signWay", si.getSignWay());
			if ("1".equals(si.getSignWay())) {
				if (si.getToken() == null || si.getToken().trim().equals("")) {
					map.put("resultCode", "080312");
					map.put("message", "传入的参数token(" + si.getToken() + ")有误");
					return map;
				}
				userInfoMap.put("token", si.getToken());
				if (si.getPhoneInfo() == null || si.getPhoneInfo().trim().equals("")) {
					map.put("resultCode", "080313");
					map.put("message", "传入的参数phoneInfo(" + si.getPhoneInfo() + ")有误");
					return map;
				}
				userInfoMap.put("phoneInfo", si.getPhoneInfo());
			}
			if ("2".equals(si.getSignWay())) {
				if (si.getUserName() == null || si.getUserName().trim().equals("")) {
					map.put("resultCode", "080314");
					map.put("message", "传入的参数userName(" + si.getUserName() + ")有误");
					return map;
				}
				userInfoMap.put("userName", si.getUserName());
				if (si.getIdCard() == null || si.getIdCard().trim().equals("")) {
					map.put("resultCode", "080315");
					map.put("message", "传入的参数idCard(" + si.getIdCard() + ")有误");
					return map;
				}
				userInfoMap.put("idCard", si.getIdCard());
			}

			signMap.put("userInfoJson", userInfoMap);

			list2.add(signMap);
		}
		// Hands both arrays and the upload map to the multipart sender.
		String pdfDataJson = JSONArray.fromObject(list).toString();
		String signJson = JSONArray.fromObject(list2).toString();
		return docManySign(pdfDataJson, files, signJson, docManySignUrl, appKey, appSecret);
	}

	/**
	 * 多文档签名(上传文件)
	 * 
	 * @param pdfDataJson
	 *            被签文档json串
	 * @param files
	 *            上传的PDF文件，键为文件名
	 * @param signJson
	 *            签名信息json串
	 * @param docManySignUrl
	 *            多文档签名请求地址 http://ip:[port]/seal/project/api/docManySign
	 * @param appKey
	 *            应用的appKey
	 * @param appSecret
	 *            应用的appSecret
	 * @return <br>
	 *         成功 resultCode ：200 docBase64_文档uniqueId ：签名后文档
	 *         <p>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	private Map<String, String> docManySign(String pdfDataJson, Map<String, File> files, String signJson,
			String docManySignUrl, String appKey, String appSecret) {
		// The files map is not checked here; the public caller builds it with one entry per
		// validated document.
		Map<String, String> map = new HashMap<String, String>();
		if (pdfDataJson == null || signJson == null || docManySignUrl == null || appKey == null || appSecret == null) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}
		// The signed parameters are pdfDataJson, signJson, appKey, nonce and time, so the
		// generated file names inside pdfDataJson are covered by the signature while the file
		// bytes are not.
		String nonce = RandomUtil.generateString(16);
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("pdfDataJson", pdfDataJson);
		paramMap.put("signJson", signJson);
		paramMap.put("appKey", appKey);
		paramMap.put("nonce", nonce);
		paramMap.put("time", time);
		String signature = MD5.sign(appSecret + Sort.sortMap(paramMap));
		paramMap.put("signature", signature);

		// Unlike the base64 multi-document sender, this call attaches the files map; the response
		// parsing is the same.
		Map<String, String> docManySignMap = PostUtil.sendPost(docManySignUrl, paramMap, files, "utf-8");
		if (docManySignMap == null || docManySignMap.isEmpty()) {
			map.put("resultCode", "080307");
			map.put("message", "POST请求PDF签名异常");
			return map;
		}
		if (!docManySignMap.get("resultCode").equals("200")) {
			map.put("resultCode", docManySignMap.get("resultCode"));
			map.put("message", docManySignMap.get("message"));
			return map;
		}
		try {
			JSONObject json = JSONObject.fromObject(docManySignMap.get("message"));
			String resultCode = json.getString("rtnCode");
			if (!resultCode.equals("200")) {
				map.put("resultCode", resultCode);
				map.put("message", json.getString("rtnMsg"));
				return map;
			}
			JSONArray data = json.getJSONArray("data");
			if (data.size() > 0) {
				for (int i = 0; i < data.size(); i++) {
					JSONObject job = data.getJSONObject(i);
					String docBase64 = job.getString("docBase64");
					String uniqueId = job.getString("uniqueId");
					map.put("docBase64_" + uniqueId, docBase64);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", "080307");
			map.put("message", "POST请求PDF签名异常");
			return map;
		}
		map.put("resultCode", "200");
		map.put("message", "POST请求PDF签名成功");

		return map;

	}

	/**
	 * 统计查询
	 * 
	 * @param rate
	 *            统计对象 rate.logType：日志类型 rate.sum：总数 rate.successRate：成功百分比
	 *            rate.success：成功数 rate.failRate：失败百分比 rate.fail：失败数
	 * @param condition
	 *            查询条件
	 * @return 成功 resultCode ：200 <br>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	public Map<String, String> queryStatistics(Rate rate, QueryCondition_certRecord condition) {
		// Unpacks the condition's filter fields; its page number and size are not used for
		// statistics.
		return queryStatistics(rate, condition.getStartTime(), condition.getEndTime(), condition.getUserName(),
				condition.getIdCard(), condition.getSignType(), condition.getResult(), condition.getModel(),
				condition.getDeviceID());
	}

	/**
	 * 统计查询
	 * 
	 * @param rate
	 *            统计对象 rate.logType：日志类型 rate.sum：总数 rate.successRate：成功百分比
	 *            rate.success：成功数 rate.failRate：失败百分比 rate.fail：失败数
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param userName
	 *            姓名
	 * @param idCard
	 *            身份证
	 * @param signType
	 *            签名类型
	 * @param result
	 *            签名结果 0或1
	 * @param model
	 *            手机型号
	 * @param deviceID
	 *            手机设备号
	 * @return 成功 resultCode ：200 <br>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	private Map<String, String> queryStatistics(Rate rate, String startTime, String endTime, String userName,
			String idCard, String signType, String result, String model, String deviceID) {
		// Supplies the URL and credentials from the constructor.
		return queryStatistics(rate, startTime, endTime, userName, idCard, signType, result, model, deviceID,
				this.queryStatisticsUrl, this.appKey, this.appSecret);
	}

	/**
	 * 统计查询
	 * 
	 * @param rate
	 *            统计对象 rate.logType：日志类型 rate.sum：总数 rate.successRate：成功百分比
	 *            rate.success：成功数 rate.failRate：失败百分比 rate.fail：失败数
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param userName
	 *            姓名
	 * @param idCard
	 *            身份证
	 * @param signType
	 *            签名类型
	 * @param result
	 *            签名结果 0或1
	 * @param model
	 *            手机型号
	 * @param deviceID
	 *            手机设备号
	 * @param queryStatisticsUrl
	 *            统计查询请求地址 http://ip:[port]/seal/project/api/queryStatistics
	 * @param appKey
	 *            应用的appKey
	 * @param appSecret
	 *            应用的appSecret
	 * @return 成功 resultCode ：200 <br>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	private Map<String, String> queryStatistics(Rate rate, String startTime, String endTime, String userName,
			String idCard, String signType, String result, String model, String deviceID, String queryStatisticsUrl,
			String appKey, String appSecret) {
		Map<String, String> map = new HashMap<String, String>();
		// Unlike the signing calls, blank values are also rejected here, and the URL, appKey and
		// appSecret are trimmed before use, so spaces around the secret do not change the
		// signature.
		if (queryStatisticsUrl == null || queryStatisticsUrl.trim().equals("") || appKey == null
				|| appKey.trim().equals("") || appSecret == null || appSecret.trim().equals("")) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}
		queryStatisticsUrl = queryStatisticsUrl.trim();
		appKey = appKey.trim();
		appSecret = appSecret.trim();

		// rate is the output object; it must be supplied because the parsed figures are written
		// into it rather than into the returned map.
		if (rate == null) {
			map.put("resultCode", "080318");
			map.put("message", "传入的参数rate有误");
			return map;
		}

		// Optional filters follow one pattern: a null or blank value becomes null and is left out
		// of the request; otherwise it is trimmed and, for some fields, checked.
		if (startTime == null || startTime.trim().equals("")) {
			startTime = null;
		} else {
			startTime = startTime.trim();
			// A time must be exactly 19 characters after trimming and must parse as yyyy-MM-dd
			// HH:mm:ss; a wrong length and a failed parse both give 080319.
			if (startTime.length() != 19) {
				map.put("resultCode", "080319");
				map.put("message", "传入的参数startTime有误");
				return map;
			}
			try {
				// The parsed value is formatted back with the same pattern. SimpleDateFormat is
				// lenient by default, so a day number past the end of its month is accepted and
				// rewritten as the matching day of the next month.
				Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime);
				startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			} catch (Exception e) {
				e.printStackTrace();
				map.put("resultCode", "080319");
				map.put("message", "传入的参数startTime有误");
				return map;
			}
		}
		// endTime follows the same rules with code 080320; the two times are not compared with
		// each other.
		if (endTime == null || endTime.trim().equals("")) {
			endTime = null;
		} else {
			endTime = endTime.trim();
			if (endTime.length() != 19) {
				map.put("resultCode", "080320");
				map.put("message", "传入的参数endTime有误");
				return map;
			}
			try {
				Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime);
				endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			} catch (Exception e) {
				e.printStackTrace();
				map.put("resultCode", "080320");
				map.put("message", "传入的参数endTime有误");
				return map;
			}
		}
		// userName, idCard, model and deviceID are only trimmed; any non-blank value is accepted.
		if (userName == null || userName.trim().equals("")) {
			userName = null;
		} else {
			userName = userName.trim();
		}

		if (idCard == null || idCard.trim().equals("")) {
			idCard = null;
		} else {
			idCard = idCard.trim();
		}
		// A supplied signType must be "11" or "12" (080327), the same values the signing calls
		// accept.
		if (signType == null || signType.trim().equals("")) {
			signType = null;
		} else {
			signType = signType.trim();
			if (!("11".equals(signType) || "12".equals(signType))) {
				map.put("resultCode", "080327");
				map.put("message", "传入的参数signType有误");
				return map;
			}
		}
		// A supplied result filter must be "0" or "1" (080328).
		if (result == null || result.trim().equals("")) {
			result = null;
		} else {
			result = result.trim();
			if (!("0".equals(result) || "1".equals(result))) {
				map.put("resultCode", "080328");
				map.put("message", "传入的参数result有误");
				return map;
			}
		}
		if (model == null || model.trim().equals("")) {
			model = null;
		} else {
			model = model.trim();
		}
		if (deviceID == null || deviceID.trim().equals("")) {
			deviceID = null;
		} else {
			deviceID = deviceID.trim();
		}

		String nonce = RandomUtil.generateString(16);
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, String> paramMap = new HashMap<String, String>();

		// Only filters that are still non-null enter paramMap, so an absent filter is neither sent
		// nor part of the signed text.
		if (startTime != null) {
			paramMap.put("startTime", startTime);
		}
		if (endTime != null) {
			paramMap.put("endTime", endTime);
		}
		if (userName != null) {
			paramMap.put("userName", userName);
		}
		if (idCard != null) {
			paramMap.put("idCard", idCard);
		}
		if (signType != null) {
			paramMap.put("signType", signType);
		}
		if (result != null) {
			paramMap.put("result", result);
		}
		if (model != null) {
			paramMap.put("model", model);
		}
		if (deviceID != null) {
			paramMap.put("deviceID", deviceID);
		}
		paramMap.put("appKey", appKey);
		paramMap.put("nonce", nonce);
		paramMap.put("time", time);
		// The signature covers the filters present plus appKey, nonce and time, and is computed
		// before signature itself is added.
		String signature = MD5.sign(appSecret + Sort.sortMap(paramMap));
		paramMap.put("signature", signature);
		Map<String, String> queryStatisticsMap = PostUtil.sendPost(queryStatisticsUrl, paramMap, "utf-8");
		// 080321 covers both an empty post result and any failure while parsing the body below.
		if (queryStatisticsMap == null || queryStatisticsMap.isEmpty()) {
			map.put("resultCode", "080321");
			map.put("message", "POST请求查询统计异常");
			return map;
		}
		if (!queryStatisticsMap.get("resultCode").equals("200")) {
			map.put("resultCode", queryStatisticsMap.get("resultCode"));
			map.put("message", queryStatisticsMap.get("message"));
			return map;
		}
		try {
			JSONObject json = JSONObject.fromObject(queryStatisticsMap.get("message"));
			String resultCode = json.getString("rtnCode");
			if (!resultCode.equals("200")) {
				map.put("resultCode", resultCode);
				map.put("message", json.getString("rtnMsg"));
				return map;
			}
			// The figures are read from top-level keys of the JSON body, not from a data object;
			// the body uses success_rate and fail_rate while the Rate setters use camel case.
			String logType = json.getString("logType");
			String sum = json.getString("sum");
			String successRate = json.getString("success_rate");
			String success = json.getString("success");
			String failRate = json.getString("fail_rate");
			String fail = json.getString("fail");
			rate.setLogType(logType);
			// sum becomes a BigInteger and success and fail become BigDecimals; a non-numeric
			// string throws and is reported as 080321. Because the conversions run between the
			// setters, a failure on success or fail leaves logType and sum already written into
			// rate.
			rate.setSum(new BigInteger(sum));
			rate.setSuccessRate(successRate);
			rate.setSuccess(new BigDecimal(success));
			rate.setFailRate(failRate);
			rate.setFail(new BigDecimal(fail));
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", "080321");
			map.put("message", "POST请求查询统计异常");
			return map;
		}
		// The returned map carries only the status; the figures are in rate.
		map.put("resultCode", "200");
		map.put("message", "POST请求查询统计签名情况成功");

		return map;
	}

	/**
	 * 查询签名记录
	 * 
	 * 
	 * @param pageBean
	 *            分页Bean
	 * @param condition
	 *            查询条件
	 * @return 成功 resultCode ：200 <br>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	public Map<String, String> queryRecord(PageBean_certRecord pageBean, QueryCondition_certRecord condition) {
		// Passes the condition's page number and page size along with the filters.
		return queryRecord(pageBean, condition.getPageNum(), condition.getPageSize(), condition.getStartTime(),
				condition.getEndTime(), condition.getUserName(), condition.getIdCard(), condition.getSignType(),
				condition.getResult(), condition.getModel(), condition.getDeviceID());

	}

	/**
	 * Supplies the URL and credentials from the constructor.
	 */
	private Map<String, String> queryRecord(PageBean_certRecord pageBean, Integer pageNum, Integer pageSize,
			String startTime, String endTime, String userName, String idCard, String signType, String result,
			String model, String deviceID) {

		return queryRecord(pageBean, pageNum, pageSize, startTime, endTime, userName, idCard, signType, result, model,
				deviceID, this.queryRecordUrl, this.appKey, this.appSecret);

	}

	/**
	 * 
	 * 查询签名记录
	 * 
	 * @param pageBean
	 *            分页Bean
	 * @param pageNum
	 *            分页参数:查询页码
	 * @param pageSize
	 *            分页参数:每页条数
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param userName
	 *            姓名
	 * @param idCard
	 *            身份证
	 * @param signType
	 *            签名类型
	 * @param result
	 *            签名结果 0或1
	 * @param model
	 *            手机型号
	 * @param deviceID
	 *            手机设备号
	 * @param queryRecordUrl
	 *            查询签名记录接口地址 http://ip:[port]/seal/project/api/queryRecord
	 * @param appKey
	 *            应用的appKey
	 * @param appSecret
	 *            应用的appSecret
	 * @return 成功 resultCode ：200 <br>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	private Map<String, String> queryRecord(PageBean_certRecord pageBean, Integer pageNum, Integer pageSize,
			String startTime, String endTime, String userName, String idCard, String signType, String result,
			String model, String deviceID, String queryRecordUrl, String appKey, String appSecret) {
		// Same trimmed URL and credential checks as statistics, with code 080302.
		Map<String, String> map = new HashMap<String, String>();
		if (queryRecordUrl == null || queryRecordUrl.trim().equals("") || appKey == null || appKey.trim().equals("")
				|| appSecret == null || appSecret.trim().equals("")) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}
		queryRecordUrl = queryRecordUrl.trim();
		appKey = appKey.trim();
		appSecret = appSecret.trim();

		// pageBean receives the page fields and the records; a null one fails with 080322.
		if (pageBean == null) {
			map.put("resultCode", "080322");
			map.put("message", "传入的参数pageBean有误");
			return map;
		}

		// 清除分页Bean中已有的记录
		List<CertRecord> certRecordList = pageBean.getRecordList();
		// After this step the record list is null or empty: a null list is set to null again, a
		// non-empty one is dropped, and an empty one is kept, so a failed or record-less query
		// leaves no earlier records behind.
		if (certRecordList == null || !certRecordList.isEmpty()) {
			pageBean.setRecordList(null);
		}
		// pageNum is required and must be positive (080324); it is checked after the record list
		// was cleared, so even a rejected call empties pageBean's records.
		if (pageNum == null || pageNum <= 0) {
			map.put("resultCode", "080324");
			map.put("message", "传入的参数pageNum有误");
			return map;
		}
		// pageSize is optional: null or 0 leaves it out of the request, and any other value must
		// lie from 10 to 40 inclusive, so 9 and 41 give 080325 while 10 and 40 pass.
		if (pageSize == null || pageSize == 0) {
			pageSize = null;
		} else {
			if (pageSize < 10 || pageSize > 40) {
				map.put("resultCode", "080325");
				map.put("message", "传入的参数pageSize有误");
				return map;
			}
		}

		// The time and filter rules from here on match the statistics call, with the same codes.
		if (startTime == null || startTime.trim().equals("")) {
			startTime = null;
		} else {
			startTime = startTime.trim();
			if (startTime.length() != 19) {
				map.put("resultCode", "080319");
				map.put("message", "传入的参数startTime有误");
				return map;
			}
			try {
				Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime);
				startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			} catch (Exception e) {
				e.printStackTrace();
				map.put("resultCode", "080319");
				map.put("message", "传入的参数startTime有误");
				return map;
			}
		}
		if (endTime == null || endTime.trim().equals("")) {
			endTime = null;
		} else {
			endTime = endTime.trim();
			if (endTime.length() != 19) {
				map.put("resultCode", "080320");
				map.put("message", "传入的参数endTime有误");
				return map;
			}
			try {
				Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime);
				endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			} catch (Exception e) {
				e.printStackTrace();
				map.put("resultCode", "080320");
				map.put("message", "传入的参数endTime有误");
				return map;
			}
		}
		if (userName == null || userName.trim().equals("")) {
			userName = null;
		} else {
			userName = userName.trim();
		}

		if (idCard == null || idCard.trim().equals("")) {
			idCard = null;
		} else {
			idCard = idCard.trim();
		}
		if (signType == null || signType.trim().equals("")) {
			signType = null;
		} else {
			signType = signType.trim();
			if (!("11".equals(signType) || "12".equals(signType))) {
				map.put("resultCode", "080327");
				map.put("message", "传入的参数signType有误");
				return map;
			}
		}
		if (result == null || result.trim().equals("")) {
			result = null;
		} else {
			result = result.trim();
			if (!("0".equals(result) || "1".equals(result))) {
				map.put("resultCode", "080328");
				map.put("message", "传入的参数result有误");
				return map;
			}
		}
		if (model == null || model.trim().equals("")) {
			model = null;
		} else {
			model = model.trim();
		}
		if (deviceID == null || deviceID.trim().equals("")) {
			deviceID = null;
		} else {
			deviceID = deviceID.trim();
		}

		String nonce = RandomUtil.generateString(16);
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, String> paramMap = new HashMap<String, String>();
		// pageNum is always non-null by this point, so it is always sent; pageSize is sent only
		// when given.
		if (pageNum != null) {
			paramMap.put("pageNum", String.valueOf(pageNum));
		}
		if (pageSize != null) {
			paramMap.put("pageSize", String.valueOf(pageSize));
		}
		if (startTime != null) {
			paramMap.put("startTime", startTime);
		}
		if (endTime != null) {
			paramMap.put("endTime", endTime);
		}
		if (userName != null) {
			paramMap.put("userName", userName);
		}
		if (idCard != null) {
			paramMap.put("idCard", idCard);
		}
		if (signType != null) {
			paramMap.put("signType", signType);
		}
		if (result != null) {
			paramMap.put("result", result);
		}
		if (model != null) {
			paramMap.put("model", model);
		}
		if (deviceID != null) {
			paramMap.put("deviceID", deviceID);
		}
		paramMap.put("appKey", appKey);
		paramMap.put("nonce", nonce);
		paramMap.put("time", time);
		String signature = MD5.sign(appSecret + Sort.sortMap(paramMap));
		paramMap.put("signature", signature);
		// 080326 marks both an empty post result and any failure while reading the body.
		Map<String, String> queryRecordMap = PostUtil.sendPost(queryRecordUrl, paramMap, "utf-8");
		if (queryRecordMap == null || queryRecordMap.isEmpty()) {
			map.put("resultCode", "080326");
			map.put("message", "POST请求查询记录异常");
			return map;
		}
		if (!queryRecordMap.get("resultCode").equals("200")) {
			map.put("resultCode", queryRecordMap.get("resultCode"));
			map.put("message", queryRecordMap.get("message"));
			return map;
		}

		try {
			JSONObject json = JSONObject.fromObject(queryRecordMap.get("message"));
			String resultCode = json.getString("rtnCode");
			if (!resultCode.equals("200")) {
				map.put("resultCode", resultCode);
				map.put("message", json.getString("rtnMsg"));
				return map;
			}
			// Page fields are copied when present and set to null when absent. They are written
			// before the records are parsed, so a failure while reading records leaves updated
			// page fields and no record list.
			pageBean.setPageSize(json.get("pageSize") == null ? null : json.getInt("pageSize"));
			pageBean.setCurrentPage(json.get("pageNum") == null ? null : json.getInt("pageNum"));
			pageBean.setRecordCount(json.get("recordCount") == null ? null : json.getInt("recordCount"));
			pageBean.setPageCount(json.get("pageCount") == null ? null : json.getInt("pageCount"));
			// logList is an array of wrapper objects that each hold the record under a log key; a
			// missing, blank or empty array leaves the record list as it was cleared above.
			String logList_json = json.get("logList") == null ? null : json.getString("logList");
			if (logList_json != null && !logList_json.trim().equals("")) {
				JSONArray arr = JSONArray.fromObject(logList_json);
				if (arr.size() > 0) {
					certRecordList = new ArrayList<CertRecord>();
					for (int i = 0; i < arr.size(); i++) {
						JSONObject obj = arr.getJSONObject(i);
						JSONObject log_json = obj.getJSONObject("log");
						// userName, idCard, result, signTime, signCertSn, phoneInfo and sequence
						// are required in each log; a missing one throws, and the whole call
						// returns 080326.
						String userName2 = log_json.getString("userName");
						String idCard2 = log_json.getString("idCard");
						// signType, buildId, model and deviceID are optional and default to the
						// empty string.
						String signType2 = log_json.get("signType") == null ? "" : log_json.getString("signType");
						String result2 = log_json.getString("result");
						String signTime = log_json.getString("signTime");
						String signCertSn = log_json.getString("signCertSn");
						String phoneInfo = log_json.getString("phoneInfo");
						String buildId = log_json.get("buildId") == null ? "" : log_json.getString("buildId");
						String model2 = log_json.get("model") == null ? "" : log_json.getString("model");
						String deviceID2 = log_json.get("deviceID") == null ? "" : log_json.getString("deviceID");
						// sequence arrives as a string and is parsed to an int; a non-numeric
						// value fails the whole call.
						int sequence = Integer.parseInt(log_json.getString("sequence"));

						CertRecord certRecord = new CertRecord();
						certRecord.setUserName(userName2);
						certRecord.setIdCard(idCard2);
						certRecord.setSignType(signType2);
						certRecord.setResult(result2);
						// The server's signTime is stored as the record's operateTime.
						certRecord.setOperateTime(signTime);
						certRecord.setSignCertSn(signCertSn);
						certRecord.setPhoneInfo(phoneInfo);
						certRecord.setBuildId(buildId);
						certRecord.setModel(model2);
						certRecord.setDeviceID(deviceID2);
						certRecord.setSequence(sequence);
						certRecordList.add(certRecord);
					}
					// Records are sorted by CertRecord's natural ordering before being attached,
					// so their order can differ from the server's.
					Collections.sort(certRecordList);
					pageBean.setRecordList(certRecordList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", "080326");
			map.put("message", "POST请求查询记录异常");
			return map;
		}

		map.put("resultCode", "200");
		map.put("message", "POST请求查询签名记录成功");

		return map;
	}

	/**
	 * PDF文件批量验证
	 * 
	 * @param pdfDataList
	 *            待验证文档集合
	 * @return 成功 resultCode ：200 <br>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	public Map<String, String> verifyDocSignDatas(List<PdfDataInfo2> pdfDataList) {
		// Runs one verification per item through the single-document call configured at
		// construction, and stores each outcome on the item itself.
		Map<String, String> map = new HashMap<String, String>();
		if (pdfDataList == null || pdfDataList.isEmpty()) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}

		for (PdfDataInfo2 pdi : pdfDataList) {
			// Each item is verified separately; one item's failure does not stop the loop and is
			// recorded only in that item's code and msg.
			Map<String, String> returnMap = verifyDocSignData(pdi.getReqPdfData());
			pdi.setCode(returnMap.get("resultCode"));
			pdi.setMsg(returnMap.get("message"));
			// verify is true only when the server reported pdfVerify "true"; errors in the post or
			// in parsing also give false, so code must be read to tell a failed check from a
			// failed call.
			if ("true".equals(returnMap.get("pdfVerify"))) {
				pdi.setVerify(true);
			} else {
				pdi.setVerify(false);
			}
			// docBase64 is null unless the server returned pdfVerify "false" along with a
			// document.
			pdi.setDocBase64(returnMap.get("docBase64"));
		}
		// The list is sorted in place by PdfDataInfo2's natural ordering after every result is
		// set.
		Collections.sort(pdfDataList);
		// The batch reports "200" whenever the list is non-empty, even if every item failed; the
		// per-item results carry the real outcome.
		map.put("resultCode", "200");
		map.put("message", "批量验签成功");
		return map;
	}

	/**
	 * PDF文件批量验证2
	 * 
	 * @param pdfFileList
	 *            待验证文档集合
	 * @return 成功 resultCode ：200 <br>
	 *         失败 resultCode ：失败代码 message：失败原因
	 */
	public Map<String, String> verifyDocSignDatas2(List<PdfFileInfo2> pdfFileList) {
		// File-based counterpart that verifies each file through the file call configured at
		// construction.
		Map<String, String> map = new HashMap<String, String>();
		if (pdfFileList == null || pdfFileList.isEmpty()) {
			map.put("resultCode", "080302");
			map.put("message", "传入的参数有误");
			return map;
		}

		for (PdfFileInfo2 pfi : pdfFileList) {
			// A null or missing file does not stop the batch; that item gets code 080302 and
			// verify false.
			Map<String, String> returnMap = verifyDocSignData(pfi.getFile());
			pfi.setCode(returnMap.get("resultCode"));
			pfi.setMsg(returnMap.get("message"));
			if ("true".equals(returnMap.get("pdfVerify"))) {
				pfi.setVerify(true);
			} else {
				pfi.setVerify(false);
			}
			pfi.setDocBase64(returnMap.get("docBase64"));
		}
		// Sorted in place by PdfFileInfo2's natural ordering after every item is filled.
		Collections.sort(pdfFileList);
		map.put("resultCode", "200");
		map.put("message", "批量验签成功");
		return map;
	}

}
