/*
 * Carries one PDF document as Base64 text, together with its signing order and the result fields
 * filled in after processing: a return code and message, a verification flag and the resulting
 * document data. Instances sort by sequence, so Collections.sort puts a list into signing order.
 */
package org.obdelix.cn.seal.dto;

/**
 * PDF信息：非文件流式
 * 
 * @ClassName:  PdfDataInfo2
 */
public class PdfDataInfo2 implements Comparable<PdfDataInfo2> {
		
	/**
	 * 签署优先级（1,2,3...）
	 */
	private int sequence;
	
	/**
	 * PDF数据（Base64）
	 */
	private String reqPdfData;
	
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

	public String getReqPdfData() {
		return reqPdfData;
	}

	public void setReqPdfData(String reqPdfData) {
		this.reqPdfData = reqPdfData;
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
	public int compareTo(PdfDataInfo2 o) {
		// Orders ascending by the difference of the two sequences. For example, 1 against 3 gives
		// -2, so sequence 1 comes first. Equal sequences compare as 0 and keep their relative
		// order in a stable sort.
		return this.sequence - o.getSequence();
	}
	
	@Override
	public String toString() {
		// Prints both Base64 payloads in full, so the string grows with the document size.
		return 	new StringBuilder("sequence:").append(this.sequence)
				.append(",reqPdfData:").append(this.reqPdfData)
				.append(",uniqueId:").append(this.uniqueId)
				.append(",code:").append(this.code)
				.append(",msg:").append(this.msg)
				.append(",verify:").append(this.verify)
				.append(",docBase64:").append(this.docBase64).toString();
	}
}
