package com.solmevo.r01m.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.jms.R01MJMSTestQueue;
import com.solmevo.r01m.utils.jms.R01MMessageCallBackBean;

import javax.jms.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The asynchronous upload and download of R01MRawDataAPI: a request message on the general JMS
 * queue (embedded ActiveMQ broker), read back by a consumer on the same broker.
 */
public class R01MRawDataAPIAsyncTest {
	private R01MJMSTestQueue _generalQueue;

	@Before
	public void openGeneralQueue() throws Exception {
		_generalQueue = new R01MJMSTestQueue("r01.r01JMSConnectionFactory","r01n.r01nJMSQueue");
	}
	@After
	public void closeGeneralQueue() throws Exception {
		_generalQueue.close();
	}

	@Test
	public void queuesAnUploadAndADownloadRequest() throws Exception {
		R01MRawDataAPI rawDataAPI = R01MClientFactory.getRawDataAPI(new R01MUserContext());
		R01MMessageCallBackBean callBack = _callBack();

		rawDataAPI.uploadFileAsync("/tmp/r01m/informe.pdf","/r01m/workareas/r01mWorkArea","/docs/informe.pdf",callBack);
		Message msg = _generalQueue.receive();
		assertNotNull(msg);
		assertEquals("r01UploadFileAsync",msg.getJMSType());
		assertEquals("/tmp/r01m/informe.pdf",msg.getStringProperty("sourceFileAbsolutePath"));
		assertEquals("/r01m/workareas/r01mWorkArea",msg.getStringProperty("targetWaPath"));
		assertEquals("/docs/informe.pdf",msg.getStringProperty("targetFileWARelativePath"));
		_assertCallBack(callBack,msg);

		rawDataAPI.downloadFileAsync("/r01m/workareas/r01mWorkArea","/docs/informe.pdf","/tmp/r01m/copia.pdf",callBack);
		msg = _generalQueue.receive();
		assertNotNull(msg);
		assertEquals("r01DownloadFileAsync",msg.getJMSType());
		assertEquals("/r01m/workareas/r01mWorkArea",msg.getStringProperty("waPath"));
		assertEquals("/docs/informe.pdf",msg.getStringProperty("fileWARelativePath"));
		assertEquals("/tmp/r01m/copia.pdf",msg.getStringProperty("targetFileAbsolutePath"));
		_assertCallBack(callBack,msg);
	}

	@Test
	public void refusesAnUploadWithoutWhereToAnswer() throws Exception {
		R01MRawDataAPI rawDataAPI = R01MClientFactory.getRawDataAPI(new R01MUserContext());
		R01MMessageCallBackBean callBack = _callBack();
		callBack.setJmsJNDIName("");
		try {
			rawDataAPI.uploadFileAsync("/tmp/r01m/informe.pdf","/r01m/workareas/r01mWorkArea","/docs/informe.pdf",callBack);
			fail();
		} catch (R01MDataStoreException dsEx) {
			assertTrue(dsEx.getMessage(),dsEx.getMessage().startsWith("Los parámetros de conexion JMS son incorrectos.factory:r01.r01JMSConnectionFactory"));
		}
		try {
			rawDataAPI.uploadFileAsync("/tmp/r01m/informe.pdf","/r01m/workareas/r01mWorkArea","/docs/informe.pdf",null);
			fail();
		} catch (R01MDataStoreException dsEx) {
			assertEquals("Los parámetros de conexion JMS son incorrectos.null",dsEx.getMessage());
		}
		assertNull(_generalQueue.receiveNoWait());
	}

	private static R01MMessageCallBackBean _callBack() {
		R01MMessageCallBackBean callBack = new R01MMessageCallBackBean();
		callBack.setJmsConnectionFactory("r01.r01JMSConnectionFactory");
		callBack.setJmsJNDIName("dynamicQueues/r01mTestCallBack");
		callBack.setFileName("informe.pdf");
		return callBack;
	}
	private static void _assertCallBack(final R01MMessageCallBackBean callBack,
										final Message msg) throws Exception {
		assertEquals(callBack.getProcessOid(),msg.getStringProperty("messageCallBackOid"));
		R01MMessageCallBackBean sentCallBack = (R01MMessageCallBackBean)XOManager.getObject(R01MConstants.CONTENTMODEL_MAPFILE,
																							   msg.getStringProperty("msgCallBack"));
		assertEquals(callBack.getProcessOid(),sentCallBack.getProcessOid());
		assertEquals("dynamicQueues/r01mTestCallBack",sentCallBack.getJmsJNDIName());
		assertEquals("informe.pdf",sentCallBack.getFileName());
	}
}
