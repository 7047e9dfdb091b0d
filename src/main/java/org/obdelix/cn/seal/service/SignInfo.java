/*
 * Describes one seal to stamp: a Base64 seal image and where to place it, either by a keyword with
 * an index for repeated matches or by Y and X offsets on a page. It also holds the seal's size and
 * signer details such as token, phone, name and ID number as plain strings. Placement and size are
 * boxed Integer and Float, so null can mean unset; the primitive signSequence defaults to 0.
 * Instances sort ascending by signSequence.
 */
package org.obdelix.cn.seal.service;

/**
 * 签章信息
 * 
 * @ClassName:  SignInfo
 */
public class SignInfo implements Comparable<SignInfo> {
		
	/**
	 * 签章优先级（1,2,3...）
	 */
	private int signSequence;
	
	/**
	 * 签章图片(Base64)
	 */
	private String reqImageData;
	
	/**
	 * 关键字
	 */
	private String keyWord;
	
	/**
	 * 指定关键字 (多个相同关键字)
	 */
	private Integer kwIndex;
	
	/**
	 * 印章按页码放置Y方向坐标
	 */
	private Float offsetTop;
	
	/**
	 * 印章按页码放置X方向坐标
	 */
	private Float offsetRight;
	
	/**
	 * 签章宽
	 */
	private Float imageWidth;
	
	/**
	 * 签章高
	 */
	private Float imageHeight;
	
	/**
	 * These six strings are only stored and printed by this class; nothing here checks their
	 * content or format.
	 */
	private String signType;
	
	private String signWay;
	
	private String token;
	
	private String phoneInfo;
	
	private String userName;
	
	private String idCard;
		
	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public Integer getKwIndex() {
		return kwIndex;
	}

	public void setKwIndex(Integer kwIndex) {
		this.kwIndex = kwIndex;
	}

	public int getSignSequence() {
		return signSequence;
	}

	public void setSignSequence(int signSequence) {
		this.signSequence = signSequence;
	}

	public String getReqImageData() {
		return reqImageData;
	}

	public void setReqImageData(String reqImageData) {
		this.reqImageData = reqImageData;
	}

	public Float getOffsetTop() {
		return offsetTop;
	}

	public void setOffsetTop(Float offsetTop) {
		this.offsetTop = offsetTop;
	}

	public Float getOffsetRight() {
		return offsetRight;
	}

	public void setOffsetRight(Float offsetRight) {
		this.offsetRight = offsetRight;
	}

	public Float getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(Float imageWidth) {
		this.imageWidth = imageWidth;
	}

	public Float getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(Float imageHeight) {
		this.imageHeight = imageHeight;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getSignWay() {
		return signWay;
	}

	public void setSignWay(String signWay) {
		this.signWay = signWay;
	}
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	public String getPhoneInfo() {
		return phoneInfo;
	}

	public void setPhoneInfo(String phoneInfo) {
		this.phoneInfo = phoneInfo;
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

	@Override
	public int compareTo(SignInfo o) {
		// The difference of the two sequences gives the order. A seal with sequence 2 against one
		// with 5 yields -3, so sequence 2 sorts first, and equal sequences compare as 0.
		return this.signSequence - o.getSignSequence();
	}

	@Override
	public String toString() {
		// Prints every field in plain text, including the full image Base64, the token and idCard.
		// Unset boxed fields print as "null".
		return 	new StringBuilder().append("signSequence:").append(this.signSequence).append(",") 
				.append("reqImageData:").append(this.reqImageData).append(",") 
				.append("keyWord:").append(this.keyWord).append(",") 
				.append("kwIndex:").append(this.kwIndex).append(",") 
				.append("offsetTop:").append(this.offsetTop).append(",") 
				.append("offsetRight:").append(this.offsetRight).append(",") 
				.append("imageWidth:").append(this.imageWidth).append(",") 
				.append("imageHeight:").append(this.imageHeight).append(",") 
				.append("signType:").append(this.signType).append(",") 
				.append("signWay:").append(this.signWay).append(",") 
				.append("token:").append(this.token).append(",") 
				.append("phoneInfo:").append(this.phoneInfo).append(",") 
				.append("userName:").append(this.userName).append(",") 
				.append("idCard:").append(this.idCard).toString();
	}
}
