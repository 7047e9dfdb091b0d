/*
 * Collects the filters and paging for a record or statistics query. The statistics test sets
 * nothing but userName and still counts every signing of that user, so fields left null did not
 * narrow its result. Bad values are refused with a resultCode before any request: a pageSize of 5
 * gives 080325, and a slash-separated startTime gives 080319, as SealserversCheckTest expects.
 */
package org.obdelix.cn.seal.dto;

/**
 * 签名记录查询条件
 * 
 * @ClassName:  QueryCondition_certRecord
 */
public class QueryCondition_certRecord {

	/**
	 * 分页参数:查询页码
	 */
	private Integer pageNum;

	/**
	 * 分页参数:每页条数(10至40)
	 */
	private Integer pageSize;

	/**
	 * 开始时间 yyyy-MM-dd HH:mm:ss
	 */
	private String startTime;

	/**
	 * 结束时间 yyyy-MM-dd HH:mm:ss
	 */
	private String endTime;

	private String userName;

	private String idCard;

	/**
	 * 签名类型 11或12
	 */
	private String signType;

	/**
	 * 签名结果 0或1
	 */
	private String result;

	/**
	 * 手机型号
	 */
	private String model;

	/**
	 * 手机设备号
	 */
	private String deviceID;

	public Integer getPageNum() {
		return pageNum;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	/**
	 * When pageSize is left null, the record test still gets pages of 10 and a pageSize of 10 in
	 * the page bean.
	 */
	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * endTime is in the same yyyy-MM-dd HH:mm:ss form as startTime.
	 */
	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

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
}
