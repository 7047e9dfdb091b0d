/*
 * Describes one PDF to sign by its File on disk instead of Base64 text, with a name and a signing
 * priority. Instances sort ascending by signSequence through compareTo. toString prints the File's
 * path rather than its content.
 */
package org.obdelix.cn.seal.service;

import java.io.File;

/**
 * PDF信息:用于文件流式签署
 * 
 * @ClassName:  PdfFileInfo
 */
public class PdfFileInfo implements Comparable<PdfFileInfo> {
		
	/**
	 * 签署优先级（1,2,3...）
	 */
	private int signSequence;
	
	/**
	 * 文档名称
	 */
	private String uniqueId;

	/**
	 * 文件对象
	 */
	private File file;
	
	public int getSignSequence() {
		return signSequence;
	}

	public void setSignSequence(int signSequence) {
		this.signSequence = signSequence;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
	
	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	@Override
	public int compareTo(PdfFileInfo o) {
		return this.signSequence - o.getSignSequence();
	}
	
	@Override
	public String toString() {
		return 	new StringBuilder().append("signSequence:").append(this.signSequence).append(",") 
				.append("uniqueId:").append(this.uniqueId).append(",")
				.append("file:").append(this.file).toString();
	}
}
