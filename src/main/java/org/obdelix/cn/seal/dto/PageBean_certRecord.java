/*
 * Receives one page of signing records together with its paging figures. queryRecord fills an
 * instance supplied by the caller, so one object can be refilled page after page. All counts are
 * boxed Integers and stay null until filled. With 11 matching records at 10 a page, recordCount is
 * 11 and pageCount is 2, and page 2 lists one record.
 */
package org.obdelix.cn.seal.dto;

import java.util.List;

/**
 * 签名记录分页Bean
 * 
 * @ClassName:  PageBean_certRecord
 */
public class PageBean_certRecord {

	private List<CertRecord> recordList;

	/**
	 * 每页条数
	 */
	private Integer pageSize;

	/**
	 * 当前页码
	 */
	private Integer currentPage;

	/**
	 * 记录总数
	 */
	private Integer recordCount;

	/**
	 * 总页数
	 */
	private Integer pageCount;

	public List<CertRecord> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CertRecord> recordList) {
		this.recordList = recordList;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public Integer getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(Integer recordCount) {
		this.recordCount = recordCount;
	}

	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}
}
