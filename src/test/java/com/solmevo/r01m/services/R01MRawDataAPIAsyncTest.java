/*
 * Tests the asynchronous file transfer of R01MRawDataAPI over JMS. Each async call posts a
 * request, and the outcome comes back as a MapMessage on the callback queue named in an
 * R01MMessageCallBackBean. That callback queue is opened before every test and closed after it.
 * _callBack() builds a bean naming the connection factory, queue, file name and a requester
 * property. _assertCallBack() takes the reply and checks that it echoes those values with the
 * expected state. The second test shows that an invalid callback is refused before anything is
 * sent.
 */
package com.solmevo.r01m.services;

import static com.solmevo.r01m.services.R01MContentTestContents.freshName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.utils.jms.R01MJMSTestQueue;
import com.solmevo.r01m.utils.jms.R01MMessageCallBackBean;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.jms.MapMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The asynchronous upload and download of R01MRawDataAPI: a request message on the general JMS
 * queue (embedded ActiveMQ broker), carried out by the server stand-in, which answers on the
 * requester's callback queue.
 */
public class R01MRawDataAPIAsyncTest {
	private static final String WA_PATH = "/r01m/workareas/r01mWorkArea";
	@Rule
	public TemporaryFolder _localFolder = new TemporaryFolder();
	/**
	 * Opened per test on the same dynamic queue that _callBack() names, so the replies arrive
	 * here.
	 */
	private R01MJMSTestQueue _callBackQueue;

	@Before
	public void openCallBackQueue() throws Exception {
		_callBackQueue = new R01MJMSTestQueue("r01.r01JMSConnectionFactory","dynamicQueues/r01mTestCallBack");
	}
	@After
	public void closeCallBackQueue() throws Exception {
		_callBackQueue.close();
	}

	@Test
	public void uploadsAndDownloadsAFileAndAnswersTheCallBack() throws Exception {
		R01MRawDataAPI rawDataAPI = R01MClientFactory.getRawDataAPI(new R01MUserContext());
		// freshName makes the text and the work-area file name differ per run, so a file left by
		// an earlier run cannot satisfy the read.
		String text = "informe " + freshName();
		File local = _localFolder.newFile("informe.pdf");
		Files.write(local.toPath(),text.getBytes("UTF-8"));
		String waFile = "/docs/" + freshName() + ".pdf";

		R01MMessageCallBackBean callBack = _callBack();
		rawDataAPI.uploadFileAsync(local.getAbsolutePath(),WA_PATH,waFile,callBack);
		// The reply is awaited before reading, because the file is only there once the request has
		// been carried out.
		_assertCallBack(callBack,R01MMessageCallBackBean.RESPONSE_OK);
		InputStream is = rawDataAPI.readFile(WA_PATH,waFile);
		byte[] read = new byte[100];
		// read returns the number of bytes read, which serves as the decode length. The text is
		// far shorter than 100 bytes, so one read gets it all.
		assertEquals(text,new String(read,0,is.read(read),"UTF-8"));

		// The copia folder does not exist beforehand, and the content check after the download
		// shows it was created.
		File copy = new File(_localFolder.getRoot(),"copia/informe.pdf");
		callBack = _callBack();
		rawDataAPI.downloadFileAsync(WA_PATH,waFile,copy.getAbsolutePath(),callBack);
		_assertCallBack(callBack,R01MMessageCallBackBean.RESPONSE_OK);
		assertEquals(text,new String(Files.readAllBytes(copy.toPath()),"UTF-8"));

		// a work-area file that does not exist
		callBack = _callBack();
		rawDataAPI.downloadFileAsync(WA_PATH,"/docs/ninguno.pdf",copy.getAbsolutePath(),callBack);
		// The error reply must name the missing path somewhere after the start of its message
		// (index above 0).
		assertTrue(_assertCallBack(callBack,R01MMessageCallBackBean.RESPONSE_ERROR).indexOf("/docs/ninguno.pdf") > 0);
	}

	@Test
	public void refusesAnUploadWithoutWhereToAnswer() throws Exception {
		R01MRawDataAPI rawDataAPI = R01MClientFactory.getRawDataAPI(new R01MUserContext());
		R01MMessageCallBackBean callBack = _callBack();
		// An empty queue name makes the JMS parameters invalid, and the exception message starts
		// with the factory name.
		callBack.setJmsJNDIName("");
		try {
			rawDataAPI.uploadFileAsync("/tmp/r01m/informe.pdf",WA_PATH,"/docs/informe.pdf",callBack);
			fail();
		} catch (R01MDataStoreException dsEx) {
			assertTrue(dsEx.getMessage(),dsEx.getMessage().startsWith("Los parámetros de conexion JMS son incorrectos.factory:r01.r01JMSConnectionFactory"));
		}
		try {
			// A null callback gives the same message, ending in null.
			rawDataAPI.uploadFileAsync("/tmp/r01m/informe.pdf",WA_PATH,"/docs/informe.pdf",null);
			fail();
		} catch (R01MDataStoreException dsEx) {
			assertEquals("Los parámetros de conexion JMS son incorrectos.null",dsEx.getMessage());
		}
		R01MJMSTestQueue generalQueue = new R01MJMSTestQueue("r01.r01JMSConnectionFactory","r01n.r01nJMSQueue");
		try {
			// The general queue is empty, which shows that neither refused upload sent a request.
			assertNull(generalQueue.receiveNoWait());
		} finally {
			generalQueue.close();
		}
	}

	private static R01MMessageCallBackBean _callBack() {
		R01MMessageCallBackBean callBack = new R01MMessageCallBackBean();
		callBack.setJmsConnectionFactory("r01.r01JMSConnectionFactory");
		callBack.setJmsJNDIName("dynamicQueues/r01mTestCallBack");
		callBack.setFileName("informe.pdf");
		// The requester property r01mTest comes back as a string property on the reply, where
		// _assertCallBack checks it.
		callBack.setResponseControlDestination("requester");
		callBack.setResponseControlDestinationValue("r01mTest");
		return callBack;
	}
	/**
	 * @return the response message of the callback of a request, which has the state given
	 */
	private String _assertCallBack(final R01MMessageCallBackBean callBack,
								   final int state) throws Exception {
		// Takes the next reply on the callback queue. Replies are tied to requests only through
		// the processOid check, so each request is awaited before the next one is sent.
		MapMessage msg = (MapMessage)_callBackQueue.receive();
		assertNotNull(msg);
		assertEquals(callBack.getProcessOid(),msg.getString("processOid"));
		assertEquals("informe.pdf",msg.getString("fileName"));
		assertEquals("r01mTest",msg.getStringProperty("requester"));
		// The reply text serves as the assertion message, so a wrong state shows the reply's own
		// explanation.
		assertEquals(msg.getString("responseMessage"),state,msg.getInt("responseState"));
		return msg.getString("responseMessage");
	}
}
