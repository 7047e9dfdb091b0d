/*
 * Exercises each Sealservers call against a local SealServer, started once for the class on a free
 * port over plain HTTP with the same appKey and appSecret the client uses. Helpers build a minimal
 * PDF, a signer that passes every input check, and temporary files. The server keeps every signing
 * in memory for the life of the class. The statistics and record tests therefore give their signer
 * a name made unique with System.nanoTime and filter on it, which keeps the signings of other
 * tests out.
 */
package org.obdelix.cn.seal.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.obdelix.cn.seal.dto.CertRecord;
import org.obdelix.cn.seal.dto.PageBean_certRecord;
import org.obdelix.cn.seal.dto.PdfDataInfo2;
import org.obdelix.cn.seal.dto.PdfFileInfo2;
import org.obdelix.cn.seal.dto.QueryCondition_certRecord;
import org.obdelix.cn.seal.dto.Rate;

import com.sun.net.httpserver.HttpServer;

import sealstub.SealServer;

/** Every job of Sealservers against the stand-in seal server in stubs/. */
public class SealserversJobsTest {

	private static HttpServer server;
	private static String port;
	private static Sealservers sealservers;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, read back from the bound address. The null
		// keystore and password make the server plain HTTP.
		server = SealServer.start(0, "key1", "secret1", null, null);
		port = String.valueOf(server.getAddress().getPort());
		sealservers = Sealservers.getInstance("127.0.0.1", port, "key1", "secret1");
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	/**
	 * The bytes start with the %PDF header and carry the text inside, so a keyword contained in
	 * text can be found. UTF-8 keeps the Chinese keywords intact.
	 */
	static byte[] pdf(String text) {
		return ("%PDF-1.4\n(" + text + ")\n%%EOF\n").getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Every field here passes the client's checks (see SealserversCheckTest). Each call gives a
	 * new object, so a test can change one field without touching other cases.
	 */
	static SignInfo signer(String keyWord, String userName) {
		SignInfo si = new SignInfo();
		si.setSignSequence(1);
		si.setReqImageData("aW1hZ2U=");
		si.setKeyWord(keyWord);
		si.setKwIndex(1);
		si.setSignType("11");
		si.setSignWay("2");
		si.setUserName(userName);
		si.setIdCard("110101199001011234");
		return si;
	}

	static String base64(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	/**
	 * This uses the folder rule, so it is an instance method that works only inside a running
	 * test.
	 */
	File file(byte[] bytes) throws IOException {
		File file = folder.newFile();
		Files.write(file.toPath(), bytes);
		return file;
	}

	/**
	 * Signing may only append: for a 30-byte document the result must be longer than 30 bytes and
	 * its first 30 bytes must equal the input.
	 */
	private static void assertSignedFrom(byte[] doc, String docBase64) {
		byte[] signed = Base64.getDecoder().decode(docBase64);
		assertTrue(signed.length > doc.length);
		assertArrayEquals(doc, Arrays.copyOf(signed, doc.length));
	}

	@Test
	public void signsAndVerifiesBase64() {
		byte[] doc = pdf("合同 甲方签章");
		Map<String, String> signed = sealservers.docSign(base64(doc), Arrays.asList(signer("甲方签章", "张三")));
		assertEquals("200", signed.get("resultCode"));
		assertSignedFrom(doc, signed.get("docBase64"));

		Map<String, String> verified = sealservers.verifyDocSignData(signed.get("docBase64"));
		assertEquals("200", verified.get("resultCode"));
		assertEquals("true", verified.get("pdfVerify"));
		// A document that verifies comes back without docBase64.
		assertNull(verified.get("docBase64"));

		byte[] changed = Base64.getDecoder().decode(signed.get("docBase64"));
		// The prefix %PDF-1.4, newline and ( make 10 bytes, so index 10 is the first byte of the
		// text. The header stays intact and only the signature check can fail, and the failing
		// answer echoes the changed document in docBase64.
		changed[10] ^= 1;
		verified = sealservers.verifyDocSignData(base64(changed));
		assertEquals("false", verified.get("pdfVerify"));
		assertEquals(base64(changed), verified.get("docBase64"));
	}

	@Test
	public void signsAndVerifiesFile() throws IOException {
		byte[] doc = pdf("合同 甲方签章");
		Map<String, String> signed = sealservers.docSign(file(doc), Arrays.asList(signer("甲方签章", "张三")));
		assertEquals("200", signed.get("resultCode"));
		assertSignedFrom(doc, signed.get("docBase64"));

		File signedFile = file(Base64.getDecoder().decode(signed.get("docBase64")));
		assertEquals("true", sealservers.verifyDocSignData(signedFile).get("pdfVerify"));
		// The original unsigned file fails as well and is echoed back byte for byte.
		Map<String, String> unsigned = sealservers.verifyDocSignData(file(doc));
		assertEquals("false", unsigned.get("pdfVerify"));
		assertEquals(base64(doc), unsigned.get("docBase64"));
	}

	@Test
	public void signsManyBase64() {
		List<PdfDataInfo> pdfs = new ArrayList<PdfDataInfo>();
		for (String id : new String[] { "a", "b" }) {
			PdfDataInfo pdi = new PdfDataInfo();
			// signSequence runs 1, 2 from the list size, and the answers are keyed docBase64_ plus
			// each uniqueId.
			pdi.setSignSequence(pdfs.size() + 1);
			pdi.setReqPdfData(base64(pdf("甲方 " + id)));
			pdi.setUniqueId(id);
			pdfs.add(pdi);
		}
		Map<String, String> signed = sealservers.docManySign(pdfs, Arrays.asList(signer("甲方", "张三")));
		assertEquals("200", signed.get("resultCode"));
		assertSignedFrom(pdf("甲方 a"), signed.get("docBase64_a"));
		assertSignedFrom(pdf("甲方 b"), signed.get("docBase64_b"));
	}

	@Test
	public void signsManyFiles() throws IOException {
		List<PdfFileInfo> pdfs = new ArrayList<PdfFileInfo>();
		for (String id : new String[] { "a", "b" }) {
			PdfFileInfo pfi = new PdfFileInfo();
			pfi.setSignSequence(pdfs.size() + 1);
			pfi.setFile(file(pdf("甲方 " + id)));
			pfi.setUniqueId(id);
			pdfs.add(pfi);
		}
		// docManySign2 is the File counterpart and is expected to answer under the same
		// docBase64_a and docBase64_b keys.
		Map<String, String> signed = sealservers.docManySign2(pdfs, Arrays.asList(signer("甲方", "张三")));
		assertEquals("200", signed.get("resultCode"));
		assertSignedFrom(pdf("甲方 a"), signed.get("docBase64_a"));
		assertSignedFrom(pdf("甲方 b"), signed.get("docBase64_b"));
	}

	@Test
	public void verifiesBatchBase64() {
		String signed = sealservers.docSign(base64(pdf("甲方")), Arrays.asList(signer("甲方", "张三"))).get("docBase64");
		List<PdfDataInfo2> batch = new ArrayList<PdfDataInfo2>();
		// One signed and one unsigned document go in a single batch. The overall code is 200, and
		// each item gets its own code, msg and verify flag set on the objects in the list.
		for (String data : new String[] { signed, base64(pdf("甲方")) }) {
			PdfDataInfo2 item = new PdfDataInfo2();
			item.setSequence(batch.size() + 1);
			item.setReqPdfData(data);
			batch.add(item);
		}
		assertEquals("200", sealservers.verifyDocSignDatas(batch).get("resultCode"));
		assertEquals("200", batch.get(0).getCode());
		assertTrue(batch.get(0).getMsg() != null && batch.get(0).isVerify());
		assertEquals("200", batch.get(1).getCode());
		assertFalse(batch.get(1).isVerify());
		// Only the failing item is expected to get its document back in docBase64.
		assertEquals(base64(pdf("甲方")), batch.get(1).getDocBase64());
	}

	@Test
	public void verifiesBatchFiles() throws IOException {
		String signed = sealservers.docSign(base64(pdf("甲方")), Arrays.asList(signer("甲方", "张三"))).get("docBase64");
		List<PdfFileInfo2> batch = new ArrayList<PdfFileInfo2>();
		// The same pair is sent as files, with the signed one decoded from Base64 first.
		for (byte[] data : new byte[][] { Base64.getDecoder().decode(signed), pdf("甲方") }) {
			PdfFileInfo2 item = new PdfFileInfo2();
			item.setSequence(batch.size() + 1);
			item.setFile(file(data));
			batch.add(item);
		}
		assertEquals("200", sealservers.verifyDocSignDatas2(batch).get("resultCode"));
		assertEquals("200", batch.get(0).getCode());
		assertTrue(batch.get(0).getMsg() != null && batch.get(0).isVerify());
		assertFalse(batch.get(1).isVerify());
		assertEquals(base64(pdf("甲方")), batch.get(1).getDocBase64());
	}

	@Test
	public void countsStatisticsOfWhatWasSigned() {
		String userName = "统计" + System.nanoTime();
		for (String text : new String[] { "甲方", "甲方 乙方" }) {
			assertEquals("200", sealservers.docSign(base64(pdf(text)), Arrays.asList(signer("甲方", userName))).get("resultCode"));
		}
		// a keyword the document lacks: the server refuses it, and counts it as a failure
		Map<String, String> refused = sealservers.docSign(base64(pdf("乙方")), Arrays.asList(signer("甲方", userName)));
		assertEquals("404", refused.get("resultCode"));

		QueryCondition_certRecord condition = new QueryCondition_certRecord();
		condition.setUserName(userName);
		Rate rate = new Rate();
		assertEquals("200", sealservers.queryStatistics(rate, condition).get("resultCode"));
		// 3 signings with 2 successes and 1 failure: 2/3 gives 66.67% and 1/3 gives 33.33%, both
		// rounded to two decimals.
		assertEquals(BigInteger.valueOf(3), rate.getSum());
		assertEquals(new BigDecimal(2), rate.getSuccess());
		assertEquals(new BigDecimal(1), rate.getFail());
		assertEquals("66.67%", rate.getSuccessRate());
		assertEquals("33.33%", rate.getFailRate());
	}

	@Test
	public void pagesRecordsSortedBySequence() {
		String userName = "记录" + System.nanoTime();
		List<PdfDataInfo> pdfs = new ArrayList<PdfDataInfo>();
		// Eleven documents with one signer make eleven records, one more than fits on a page of
		// the default size 10.
		for (int i = 1; i <= 11; i++) {
			PdfDataInfo pdi = new PdfDataInfo();
			pdi.setSignSequence(i);
			pdi.setReqPdfData(base64(pdf("甲方")));
			pdi.setUniqueId("doc" + i);
			pdfs.add(pdi);
		}
		assertEquals("200", sealservers.docManySign(pdfs, Arrays.asList(signer("甲方", userName))).get("resultCode"));

		QueryCondition_certRecord condition = new QueryCondition_certRecord();
		condition.setUserName(userName);
		// Page 1 is asked for with pageSize left null.
		condition.setPageNum(1);
		PageBean_certRecord page = new PageBean_certRecord();
		assertEquals("200", sealservers.queryRecord(page, condition).get("resultCode"));
		assertEquals(Integer.valueOf(11), page.getRecordCount());
		// 11 records at 10 a page round up to 2 pages.
		assertEquals(Integer.valueOf(2), page.getPageCount());
		assertEquals(Integer.valueOf(10), page.getPageSize());
		List<CertRecord> records = page.getRecordList();
		assertEquals(10, records.size());
		for (int i = 0; i < records.size(); i++) {
			assertEquals(userName, records.get(i).getUserName());
			assertEquals("1", records.get(i).getResult());
			// Sequences must rise strictly through the page, and every record must be a success
			// (result 1) of this user.
			assertTrue(i == 0 || records.get(i - 1).getSequence() < records.get(i).getSequence());
		}

		// The same page bean is refilled for page 2, which holds the one remaining record.
		condition.setPageNum(2);
		assertEquals("200", sealservers.queryRecord(page, condition).get("resultCode"));
		assertEquals(Integer.valueOf(2), page.getCurrentPage());
		assertEquals(1, page.getRecordList().size());
	}

	@Test
	public void passesOnServerRefusals() {
		List<SignInfo> signList = Arrays.asList(signer("甲方", "张三"));
		// The same server with a wrong secret: the server's code 402 and its message come through
		// unchanged.
		Sealservers wrongSecret = Sealservers.getInstance("127.0.0.1", port, "key1", "wrong");
		Map<String, String> refused = wrongSecret.docSign(base64(pdf("甲方")), signList);
		assertEquals("402", refused.get("resultCode"));
		assertEquals("签名验证失败", refused.get("message"));

		// A path the server does not serve answers HTTP 404. The client reports that as 080403,
		// the code HttpsUtil also gives for any status other than 200.
		String unserved = "http://127.0.0.1:" + port + "/seal/project/api/unknown";
		assertEquals("080403", sealservers.docSign(base64(pdf("甲方")), signList, unserved, "key1", "secret1").get("resultCode"));
	}
}
