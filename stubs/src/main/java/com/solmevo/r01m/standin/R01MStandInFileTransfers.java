/*
 * Stand-in for the R01M server (not rebuilt): its consumer of the asynchronous file transfers that
 * R01MRawDataAPI puts on the general queue (uploadFileAsync, downloadFileAsync). It copies the file
 * between the local disk and a work area of R01MStandInFileSystem and answers through the client's
 * R01MJMSUtils.sendJMSCallBackMapMessage with the callback bean of the request. Other messages of
 * the queue are left there. Started with the JMS server (R01MStandInJMSContextFactory).
 */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.jms.R01MJMSUtils;
import com.solmevo.r01m.utils.jms.R01MMessageCallBackBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.NamingException;

public class R01MStandInFileTransfers
  implements MessageListener {

	/**
	 * Starts the consumer on the general queue of the r01m settings; its connection stays open
	 */
	static void listen(final Context ctx) throws NamingException,JMSException {
		QueueConnectionFactory factory = (QueueConnectionFactory)ctx.lookup(XMLProperties.get(R01MConstants.API_APPCODE,"canalesyserviciosJMSConfig/canalesyserviciosConnectionFactory","r01.r01JMSConnectionFactory"));
		Queue queue = (Queue)ctx.lookup(XMLProperties.get(R01MConstants.API_APPCODE,"canalesyserviciosJMSConfig/canalesyserviciosJMS","r01n.r01nJMSQueue"));
		QueueConnection connection = factory.createQueueConnection();
		QueueSession session = connection.createQueueSession(false,Session.AUTO_ACKNOWLEDGE);
		session.createReceiver(queue,"JMSType IN ('" + R01MJMSUtils.MSG_TYPE_UPLOAD_FILE_ASYNC + "','" + R01MJMSUtils.MSG_TYPE_DOWNLOAD_FILE_ASYNC + "')")
			   .setMessageListener(new R01MStandInFileTransfers());
		connection.start();
	}
	public void onMessage(final Message msg) {
		try {
			R01MMessageCallBackBean callBack = (R01MMessageCallBackBean)XOManager.getObject(R01MConstants.CONTENTMODEL_MAPFILE,msg.getStringProperty("msgCallBack"));
			try {
				if (R01MJMSUtils.MSG_TYPE_UPLOAD_FILE_ASYNC.equals(msg.getJMSType())) {
					R01MStandInFileSystem.write(R01MStandInFileSystem.path(msg.getStringProperty("targetWaPath"),msg.getStringProperty("targetFileWARelativePath")),
												Files.readAllBytes(new File(msg.getStringProperty("sourceFileAbsolutePath")).toPath()),false);
				} else {
					byte[] data = R01MStandInFileSystem.read(R01MStandInFileSystem.path(msg.getStringProperty("waPath"),msg.getStringProperty("fileWARelativePath")));
					File target = new File(msg.getStringProperty("targetFileAbsolutePath"));
					if (target.getParentFile() != null) target.getParentFile().mkdirs();
					Files.write(target.toPath(),data);
				}
				callBack.setResponseState(R01MMessageCallBackBean.RESPONSE_OK);
			} catch (IOException ioEx) {
				callBack.setResponseState(R01MMessageCallBackBean.RESPONSE_ERROR);
				callBack.setResponseMessage(ioEx.getMessage());
			}
			R01MJMSUtils.sendJMSCallBackMapMessage(callBack);
		} catch (Exception ex) {
			R01FLog.to("r01m.standin").severe("No se ha podido atender la transferencia de fichero del mensaje JMS: " + ex);
		}
	}
}
