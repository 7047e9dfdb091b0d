/*
 * Carries one file through batch verification. The caller sets sequence and file, and
 * verifyDocSignDatas2 writes code, msg and verify back into the same object; the tests expect
 * docBase64 as well for a document that fails. verify is a primitive that starts false, so an item
 * that is never answered reads as not trusted.
 */
package org.obdelix.cn.seal.dto;

import java.io.File;

/**
 * PDF信息：文件流式
 * 
 * @ClassName:  PdfFileInfo2
 */
public class PdfFileInfo2 implements Comparable<PdfFileInfo2> {

	/**
	 * 签署优先级（1,2,3...）
	 */
	private int sequence;

	/**
	 * 文件对象
	 */
	private File file;

	/**
	 * 文档名称
	 */
	private String uniqueId;

	/**
	 * 返回代码
	 */
	private String code;

	/**
	 * 返回信息
	 */
	private String msg;

	/**
	 * 平台签署验证（true:可信，false:不可信）
	 */
	private boolean verify;

	/**
	 * 文档数据（Base64）
	 */
	private String docBase64;

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isVerify() {
		return verify;
	}

	public void setVerify(boolean verify) {
		this.verify = verify;
	}

	public String getDocBase64() {
		return docBase64;
	}

	public void setDocBase64(String docBase64) {
		this.docBase64 = docBase64;
	}

	@Override
	public int compareTo(PdfFileInfo2 o) {
		// Same ascending rule as CertRecord: priorities 1, 2, 3 sort in that order, and 2 against
		// 1 gives 1.
		return this.sequence - o.getSequence();
	}
}
