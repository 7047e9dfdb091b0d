/*
 * Each test breaks one input of an otherwise valid call and expects that input's own 0803xx
 * resultCode. One further test covers how Sort.sortMap joins parameter values.
 */
package org.obdelix.cn.seal.service;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.obdelix.cn.seal.dto.PageBean_certRecord;
import org.obdelix.cn.seal.dto.QueryCondition_certRecord;

/** The request checks that answer before anything is sent (port 1: nothing listens there). */
public class SealserversCheckTest {

	private final Sealservers sealservers = Sealservers.getInstance("127.0.0.1", "1", "key1", "secret1");

	private String docSignCode(SignInfo si) {
		// Signs a short Base64 document with only the given signer and keeps just the resultCode.
		return sealservers.docSign("JVBERg==", Arrays.asList(si)).get("resultCode");
	}

	@Test
	public void docSignRefusesBadSignInfo() {
		// A fresh signer per case keeps each change alone: signSequence 0, a null kwIndex,
		// signType 13 and signWay 1 each trip a separate check.
		SignInfo si = SealserversJobsTest.signer("甲方", "张三");
		si.setSignSequence(0);
		assertEquals("080303", docSignCode(si));

		si = SealserversJobsTest.signer("甲方", "张三");
		si.setKwIndex(null);
		assertEquals("080304", docSignCode(si));

		si = SealserversJobsTest.signer("甲方", "张三");
		si.setSignType("13");
		assertEquals("080305", docSignCode(si));

		si = SealserversJobsTest.signer("甲方", "张三");
		si.setSignWay("1");
		assertEquals("080312", docSignCode(si));
	}

	@Test
	public void docManySignRefusesBlankUniqueId() {
		PdfDataInfo pdi = new PdfDataInfo();
		pdi.setSignSequence(1);
		pdi.setReqPdfData("JVBERg==");
		// A uniqueId of only a space counts as blank (080309), not just null or empty.
		pdi.setUniqueId(" ");
		Map<String, String> answer = sealservers.docManySign(Arrays.asList(pdi),
				Arrays.asList(SealserversJobsTest.signer("甲方", "张三")));
		assertEquals("080309", answer.get("resultCode"));
	}

	@Test
	public void queryRecordRefusesBadCondition() {
		QueryCondition_certRecord condition = new QueryCondition_certRecord();
		condition.setPageNum(1);
		condition.setPageSize(5);
		assertEquals("080325", sealservers.queryRecord(new PageBean_certRecord(), condition).get("resultCode"));

		// The size goes back to an accepted 10, so the refusal that follows comes from the
		// slash-separated startTime alone.
		condition.setPageSize(10);
		condition.setStartTime("2026/12/12 08:00:00");
		assertEquals("080319", sealservers.queryRecord(new PageBean_certRecord(), condition).get("resultCode"));
	}

	@Test
	public void emptyIpAnswers080302() {
		Sealservers noAddress = Sealservers.getInstance("", "8080", "key1", "secret1");
		// An empty ip is refused with 080302 when the call is made.
		assertEquals("080302", noAddress.verifyDocSignData("JVBERg==").get("resultCode"));
	}

	@Test
	public void sortMapJoinsValuesByAscendingKeyWithoutNulls() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("time", "3");
		params.put("appKey", "1");
		params.put("nonce", "2");
		params.put("empty", null);
		// Keys sort as appKey, empty, nonce, time. The null value under empty is dropped, which
		// leaves the values 1, 2, 3 joined as 123.
		assertEquals("123", Sort.sortMap(params));
	}
}
