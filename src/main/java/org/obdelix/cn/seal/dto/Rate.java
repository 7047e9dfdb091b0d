/*
 * Holds one row of figures for a log type: a total as BigInteger, success and fail amounts as
 * BigDecimal, and each rate as a preformatted String. It has no logic, so whatever fills it
 * decides how the rate strings relate to the numbers.
 */
package org.obdelix.cn.seal.dto;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Rate {
	
	private String logType;
	
	private BigInteger sum;
	
	private String successRate;
	
	private BigDecimal success;
	
	private String failRate;
	
	private BigDecimal fail;

	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public BigInteger getSum() {
		return sum;
	}

	public void setSum(BigInteger sum) {
		this.sum = sum;
	}

	public String getSuccessRate() {
		return successRate;
	}

	public void setSuccessRate(String successRate) {
		this.successRate = successRate;
	}

	public BigDecimal getSuccess() {
		return success;
	}

	public void setSuccess(BigDecimal success) {
		this.success = success;
	}

	public String getFailRate() {
		return failRate;
	}

	public void setFailRate(String failRate) {
		this.failRate = failRate;
	}

	public BigDecimal getFail() {
		return fail;
	}

	public void setFail(BigDecimal fail) {
		this.fail = fail;
	}
}
