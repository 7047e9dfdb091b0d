/*
 * Holds one signing record as read back by a record query: who signed, with which sign type,
 * whether it succeeded (result "1" for a success in the tests), and on which device. Records order
 * by their sequence number through compareTo, so a list of them sorts in the order they were
 * numbered. The record test expects the records of a page to rise strictly by sequence.
 */
package org.obdelix.cn.seal.dto;

/**
 * 签名记录
 * 
 * @ClassName:  CertRecord
 */
public class CertRecord implements Comparable<CertRecord> {

	/**
	 * A record query whose condition carries the same userName selects the records of that signer,
	 * as the record test does.
	 */
	private String userName;

	private String idCard;

	/**
	 * 签名类型
	 */
	private String signType;

	/**
	 * 签名结果 0或1
	 */
	private String result;

	/**
	 * 签名时间
	 */
	private String operateTime;

	private String signCertSn;

	private String phoneInfo;

	private String buildId;

	/**
	 * 手机型号
	 */
	private String model;

	/**
	 * 手机设备号
	 */
	private String deviceID;

	/**
	 * 记录序号
	 */
	private int sequence;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getSignCertSn() {
		return signCertSn;
	}

	public void setSignCertSn(String signCertSn) {
		this.signCertSn = signCertSn;
	}

	public String getPhoneInfo() {
		return phoneInfo;
	}

	public void setPhoneInfo(String phoneInfo) {
		this.phoneInfo = phoneInfo;
	}

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	@Override
	public int compareTo(CertRecord o) {
		// Ascending by sequence: sequence 3 against 5 gives -2, so 3 sorts first, and equal
		// sequences give 0.
		return this.sequence - o.getSequence();
	}
}
