/*
 * Runs docSign and verifyDocSignData over HTTPS, each in its Base64 form and its File form. It
 * uses the overloads that take the URL, appKey and appSecret directly, on a plain new
 * Sealservers(). The JDK's keytool makes a throwaway RSA key pair in a temporary PKCS12 file,
 * which serves as both the server's key store and the client's trust store. That trust store is
 * installed as the JVM-wide default socket factory for HttpsURLConnection and put back in finally.
 */
package org.obdelix.cn.seal.service;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import sealstub.SealServer;

/** Job 11: the calls that take an address, at https://, trusting a keystore made here. */
public class SealserversHttpsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void signsAndVerifiesOverHttps() throws Exception {
		String keystore = new File(folder.getRoot(), "seal.p12").getPath();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "seal", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
				"-validity", "2", "-storetype", "PKCS12", "-keystore", keystore, "-storepass", "changeit", "-keypass",
				"changeit").inheritIO().start();
		// Exit code 0 is required before loading, since a failed keytool leaves no keystore to
		// read.
		assertEquals(0, keytool.waitFor());
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			trusted.load(in, "changeit".toCharArray());
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trusted);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, tmf.getTrustManagers(), null);
		SSLSocketFactory jvmDefault = HttpsURLConnection.getDefaultSSLSocketFactory();
		// Connections that set no socket factory of their own, as in HttpsUtil.sendPost, pick this
		// one up. The old default is kept for restoring because the change affects the whole
		// process.
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		// The server is given the same keystore as its key, so the certificate it presents is
		// exactly the one trusted above.
		HttpServer server = SealServer.start(0, "key1", "secret1", keystore, "changeit");
		try {
			String api = "https://127.0.0.1:" + server.getAddress().getPort() + "/seal/project/api/";
			Sealservers sealservers = new Sealservers();
			List<SignInfo> signList = Arrays.asList(SealserversJobsTest.signer("甲方", "张三"));
			byte[] doc = SealserversJobsTest.pdf("甲方");

			Map<String, String> signed = sealservers.docSign(SealserversJobsTest.base64(doc), signList,
					api + "docSign", "key1", "secret1");
			assertEquals("200", signed.get("resultCode"));
			assertEquals("true", sealservers.verifyDocSignData(signed.get("docBase64"), api + "verifyDocSignData",
					"key1", "secret1").get("pdfVerify"));

			File pdfFile = folder.newFile("doc.pdf");
			Files.write(pdfFile.toPath(), doc);
			// The second round uses the same bytes as a file. The signed Base64 is then written to
			// disk so that verification also goes through the File overload.
			signed = sealservers.docSign(pdfFile, signList, api + "docSign", "key1", "secret1");
			assertEquals("200", signed.get("resultCode"));
			File signedFile = folder.newFile("signed.pdf");
			Files.write(signedFile.toPath(), Base64.getDecoder().decode(signed.get("docBase64")));
			assertEquals("true", sealservers.verifyDocSignData(signedFile, api + "verifyDocSignData", "key1",
					"secret1").get("pdfVerify"));
		} finally {
			server.stop(0);
			HttpsURLConnection.setDefaultSSLSocketFactory(jvmDefault);
		}
	}
}
