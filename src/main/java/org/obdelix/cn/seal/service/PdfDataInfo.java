/*
 * Describes one PDF to sign as Base64 text, with a name and a signing priority, and carries no
 * result fields. compareTo sorts ascending by signSequence, so priorities 3, 1, 2 sort to 1, 2, 3.
 * toString prints the full Base64 data.
 */
package org.obdelix.cn.seal.service;

/**
 * PDF信息：非文件流式
 * 
 * @ClassName:  PdfDataInfo
 */
public class PdfDataInfo implements Comparable<PdfDataInfo> {
		
	/**
	 * 签署优先级（1,2,3...）
	 */
	private int signSequence;
	
	/**
	 * PDF数据（Base64）
	 */
	private String reqPdfData;
	
	/**
	 * 文档名称
	 */
	private String uniqueId;

	public int getSignSequence() {
		return signSequence;
	}

	public void setSignSequence(int signSequence) {
		this.signSequence = signSequence;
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

	@Override
	public int compareTo(PdfDataInfo o) {
		return this.signSequence - o.getSignSequence();
	}
	
	@Override
	public String toString() {
		return 	new StringBuilder().append("signSequence:").append(this.signSequence).append(",") 
				.append("reqPdfData:").append(this.reqPdfData).append(",") 
				.append("uniqueId:").append(this.uniqueId).toString();
	}
}
