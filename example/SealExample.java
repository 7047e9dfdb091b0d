/*
 * Runs one signing round against a seal server. It builds a single signer for the keyword given on
 * the command line and signs the PDF file. Only when signing answers 200 does it verify the
 * returned document, and it then prints statistics. Each call answers a map that is read through
 * its resultCode and message keys, and queryStatistics writes its counts into the Rate passed in.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.obdelix.cn.seal.dto.QueryCondition_certRecord;
import org.obdelix.cn.seal.dto.Rate;
import org.obdelix.cn.seal.service.Sealservers;
import org.obdelix.cn.seal.service.SignInfo;

/**
 * 示例：签署一个PDF文件，验证签署后的文档，查询统计
 * 
 * SealExample <ip> <port> <appKey> <appSecret> <PDF文件> <关键字>
 */
public class SealExample {

	public static void main(String[] args) {
		// The arguments are read by position: ip, port, appKey, appSecret, PDF path, keyword.
		// Fewer than six ends in an ArrayIndexOutOfBoundsException.
		Sealservers sealservers = Sealservers.getInstance(args[0], args[1], args[2], args[3]);

		SignInfo signInfo = new SignInfo();
		signInfo.setSignSequence(1);
		// The image data is any bytes in Base64; here a short text is encoded.
		signInfo.setReqImageData(Base64.getEncoder().encodeToString("seal image".getBytes()));
		signInfo.setKeyWord(args[5]);
		signInfo.setKwIndex(1);
		signInfo.setSignType("11");
		signInfo.setSignWay("2");
		signInfo.setUserName("张三");
		signInfo.setIdCard("110101199001011234");
		List<SignInfo> signList = new ArrayList<SignInfo>();
		signList.add(signInfo);

		Map<String, String> signed = sealservers.docSign(new File(args[4]), signList);
		System.out.println("docSign: " + signed.get("resultCode") + " " + signed.get("message"));
		if ("200".equals(signed.get("resultCode"))) {
			// The signed document comes back in Base64 under docBase64, so it can be verified
			// without writing a file first.
			Map<String, String> verified = sealservers.verifyDocSignData(signed.get("docBase64"));
			System.out.println("verifyDocSignData: " + verified.get("resultCode") + " pdfVerify=" + verified.get("pdfVerify"));
		}

		// The condition has no field set, and the counts are read from this Rate after the call.
		Rate rate = new Rate();
		Map<String, String> statistics = sealservers.queryStatistics(rate, new QueryCondition_certRecord());
		System.out.println("queryStatistics: " + statistics.get("resultCode") + " sum=" + rate.getSum() + " success="
				+ rate.getSuccess() + " fail=" + rate.getFail());
	}
}
