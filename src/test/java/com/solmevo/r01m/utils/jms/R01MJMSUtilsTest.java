/*
 * Sends messages with R01MJMSUtils through the JNDI names of the embedded broker and reads them
 * back with R01MJMSTestQueue consumers. The tests check the JMS type, properties, priority,
 * expiration and delivery delay of what arrives. A consumer on the general queue is opened before
 * each test and closed after it, and its constructor drains the queue, so messages left by an
 * earlier test are not read here. Tests that send to another queue open their own consumer before
 * sending and close it in a finally block.
 */
package com.solmevo.r01m.utils.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.config.objects.cataloguing.R01MChangesLabelsResponse;
import com.solmevo.r01m.exceptions.R01MJMSException;
import com.solmevo.r01m.utils.R01MDateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * R01MJMSUtils on the embedded ActiveMQ broker (jndi.properties), with the JNDI names of the
 * r01m settings: what is sent is read back by a consumer on the same broker.
 */
public class R01MJMSUtilsTest {
	/**
	 * A new consumer is set here before each test, so no consumer or connection carries over
	 * between tests.
	 */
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
	public void sendsAMessageWithItsParamsToTheGeneralQueue() throws Exception {
		List params = new ArrayList();
		// The first argument of each param picks how its value is set as a property. As the
		// asserts below show, 0 keeps the Long, 1 a string, 3 an Integer parsed from 42, and 2 a
		// Boolean where TRUE gives true and yes gives false.
		params.add(new R01MJmsQueueParam(0,"objectParam",Long.valueOf(7L)));
		params.add(new R01MJmsQueueParam(1,"contentOid","r01mContentX"));
		params.add(new R01MJmsQueueParam(2,"recursive","TRUE"));
		params.add(new R01MJmsQueueParam(2,"simulate","yes"));
		params.add(new R01MJmsQueueParam(3,"level","42"));
		R01MJMSUtils.sendJMSMessage(R01MJMSUtils.MSG_TYPE_INDEXOBJECT,params);

		Message msg = _generalQueue.receive();
		assertNotNull(msg);
		// The message type is written both as the JMS type and as the ControlDestination property.
		assertEquals("r01IndexObject",msg.getJMSType());
		assertEquals("r01IndexObject",msg.getStringProperty("ControlDestination"));
		assertEquals(Long.valueOf(7L),msg.getObjectProperty("objectParam"));
		assertEquals("r01mContentX",msg.getObjectProperty("contentOid"));
		assertEquals(Boolean.TRUE,msg.getObjectProperty("recursive"));
		assertEquals(Boolean.FALSE,msg.getObjectProperty("simulate"));
		assertEquals(Integer.valueOf(42),msg.getObjectProperty("level"));
		// A retry count of 0 is added when the params are not empty, unlike the empty lists of the
		// next test.
		assertEquals(Integer.valueOf(0),msg.getObjectProperty(R01MJMSUtils.MSG_RETRYNUMS));		// canalesyserviciosJMSConfig/retryNums
	}

	@Test
	public void sendsWithTheGivenPriorityAndTheConfiguredExpiration() throws Exception {
		// The two send times bracket the window in which each expiration must fall.
		long before = System.currentTimeMillis();
		// An int third argument is a priority, while the long 1500L of the next test picks the
		// overload that delays delivery instead.
		R01MJMSUtils.sendJMSMessage(R01MJMSUtils.MSG_TYPE_PUBLISHOBJECT,new ArrayList(),7);
		R01MJMSUtils.sendJMSMessage(R01MJMSUtils.MSG_TYPE_PUBLISHOBJECT,new ArrayList());
		R01MJMSUtils.sendJMSMessage(R01MJMSUtils.MSG_TYPE_PUBLISHOBJECT,new ArrayList(),12);
		long after = System.currentTimeMillis();

		// the broker hands higher priorities first: read all three, then look at each
		int[] priorities = new int[3];
		// Priorities are collected rather than matched to the send order, and sorting them below
		// makes the check independent of delivery order.
		for (int i = 0; i < 3; i++) {
			Message msg = _generalQueue.receive();
			assertNotNull(msg);
			priorities[i] = msg.getJMSPriority();
			// expires canalesyserviciosJMSConfig/msgExpirationTimeInMilliseconds (1200000) after it is sent
			assertTrue("expiration " + msg.getJMSExpiration(),msg.getJMSExpiration() >= before + 1200000 && msg.getJMSExpiration() <= after + 1200000);
			// an empty params list adds no retry count
			assertNull(msg.getObjectProperty(R01MJMSUtils.MSG_RETRYNUMS));
		}
		java.util.Arrays.sort(priorities);
		// 7 as given, 0 when none is given, the provider's default (4) for 12 (out of 0..9)
		assertEquals("[0, 4, 7]",java.util.Arrays.toString(priorities));
	}

	@Test
	public void holdsBackAMessageSentWithATimeToDeliver() throws Exception {
		long sent = System.currentTimeMillis();
		R01MJMSUtils.sendJMSMessage(R01MJMSUtils.MSG_TYPE_INDEXOBJECT,new ArrayList(),1500L);

		// receiveNoWait waits 200 ms, well short of the 1500 ms hold, so nothing has arrived yet.
		// receive then waits up to 5 s.
		assertNull(_generalQueue.receiveNoWait());
		Message msg = _generalQueue.receive();
		assertNotNull(msg);
		assertEquals("r01IndexObject",msg.getJMSType());
		// The message came no sooner than 1500 ms after the send.
		assertTrue(System.currentTimeMillis() - sent >= 1500);
	}

	@Test
	public void reportsAConsumerErrorOnTheGeneralQueue() throws Exception {
		R01MJMSUtils.sendJMSConsumerError(R01MJMSUtils.MSG_TYPE_ZIPCONTENT,null,
										  new R01MJMSException("No se ha podido comprimir el contenido"));

		Message msg = _generalQueue.receive();
		assertNotNull(msg);
		assertEquals("r01ResponseMsg",msg.getJMSType());
		assertEquals("r01ZipContent",msg.getStringProperty("jmsSourceType"));
		// The response state arrives as the string 1, and msgResponse as the exception's toString:
		// its class name, a colon, then its message.
		assertEquals("1",msg.getStringProperty("jmsResponseState"));
		assertEquals("com.solmevo.r01m.exceptions.R01MJMSException: No se ha podido comprimir el contenido",
					 msg.getStringProperty("msgResponse"));

		// a null exception is only logged: nothing is sent and nothing is thrown
		R01MJMSUtils.sendJMSConsumerError(R01MJMSUtils.MSG_TYPE_ZIPCONTENT,null,null);
		assertNull(_generalQueue.receiveNoWait());
	}

	@Test
	public void sendsRecatalogationResponsesToTheCatalogueQueue() throws Exception {
		// This consumer is opened before the sends, since its constructor drains the queue and
		// would otherwise drop their messages.
		R01MJMSTestQueue catalogQueue = new R01MJMSTestQueue("r01.r01JMSConnectionFactory","r01e.r01eJMSQueue");
		try {
			R01MJMSUtils.sendContentOperationError("r01ePacket1","r01mContent1","Etiqueta no encontrada");
			R01MJMSUtils.sendPortalOperationOK("r01ePacket1","r01gPage1");
			R01MJMSUtils.sendContentPacketError("r01ePacket2","Paquete no valido");

			// The three responses come back in the order they were sent.
			ObjectMessage msg = (ObjectMessage)catalogQueue.receive();
			assertEquals("operation",msg.getJMSType());
			R01MChangesLabelsResponse response = (R01MChangesLabelsResponse)msg.getObject();
			// A content operation error carries listener code r01n, state 2 and the error text.
			// The portal OK below carries r01g, state 3 and no error. The packet error is typed
			// packet rather than operation and has no object oid.
			assertEquals("r01n",R01MJMSTestQueue.field(response,"listenerAppCode"));
			assertEquals("r01ePacket1",R01MJMSTestQueue.field(response,"packetOid"));
			assertEquals("r01mContent1",R01MJMSTestQueue.field(response,"objectOid"));
			assertEquals(Integer.valueOf(2),R01MJMSTestQueue.field(response,"state"));
			assertEquals("Etiqueta no encontrada",R01MJMSTestQueue.field(response,"errorMsg"));
			assertEquals(R01MDateUtils.today(),R01MJMSTestQueue.field(response,"endProcessDateTS"));

			msg = (ObjectMessage)catalogQueue.receive();
			assertEquals("operation",msg.getJMSType());
			response = (R01MChangesLabelsResponse)msg.getObject();
			assertEquals("r01g",R01MJMSTestQueue.field(response,"listenerAppCode"));
			assertEquals("r01gPage1",R01MJMSTestQueue.field(response,"objectOid"));
			assertEquals(Integer.valueOf(3),R01MJMSTestQueue.field(response,"state"));
			assertNull(R01MJMSTestQueue.field(response,"errorMsg"));

			msg = (ObjectMessage)catalogQueue.receive();
			assertEquals("packet",msg.getJMSType());
			response = (R01MChangesLabelsResponse)msg.getObject();
			assertEquals("r01ePacket2",R01MJMSTestQueue.field(response,"packetOid"));
			assertNull(R01MJMSTestQueue.field(response,"objectOid"));
			assertEquals(Integer.valueOf(2),R01MJMSTestQueue.field(response,"state"));
		} finally {
			catalogQueue.close();
		}
	}

	@Test
	public void repliesWithACallBackMapMessageToTheRequestersQueue() throws Exception {
		// The dynamicQueues/ prefix lets ActiveMQ's JNDI context create the queue by name, the
		// same name the bean gives as its reply queue.
		R01MJMSTestQueue callBackQueue = new R01MJMSTestQueue("r01.r01JMSConnectionFactory","dynamicQueues/r01mTestCallBack");
		try {
			R01MMessageCallBackBean callBack = new R01MMessageCallBackBean();
			callBack.setJmsConnectionFactory("r01.r01JMSConnectionFactory");
			callBack.setJmsJNDIName("dynamicQueues/r01mTestCallBack");
			callBack.setFileName("/r01m/workareas/r01mWorkArea/fichero.pdf");
			callBack.setResponseState(R01MMessageCallBackBean.RESPONSE_ERROR);
			callBack.setResponseMessage("No existe el fichero");
			callBack.setResponseControlDestination("requester");
			callBack.setResponseControlDestinationValue("r01mTest");
			R01MJMSUtils.sendJMSCallBackMapMessage(callBack);

			MapMessage msg = (MapMessage)callBackQueue.receive();
			assertNotNull(msg);
			// The send sets the bean's process oid, which is read after sending and starts with
			// r01n.
			assertEquals(callBack.getProcessOid(),msg.getString("processOid"));
			assertTrue(callBack.getProcessOid().startsWith("r01n"));
			assertEquals("r01.r01JMSConnectionFactory",msg.getString("jmsFactoryName"));
			assertEquals("dynamicQueues/r01mTestCallBack",msg.getString("jmsJNDIName"));
			assertEquals("/r01m/workareas/r01mWorkArea/fichero.pdf",msg.getString("fileName"));
			assertEquals(1,msg.getInt("responseState"));
			assertEquals("No existe el fichero",msg.getString("responseMessage"));
			// The control destination name becomes a string property holding the given value.
			assertEquals("r01mTest",msg.getStringProperty("requester"));

			// without the queue's JNDI name nothing is sent
			callBack.setJmsJNDIName(null);
			// The exception message names both the factory and the null JNDI name.
			try {
				R01MJMSUtils.sendJMSCallBackMapMessage(callBack);
				fail();
			} catch (R01MJMSException jmsEx) {
				assertEquals("Los parámetros de conexion JMS son incorrectos.factory:r01.r01JMSConnectionFactory,jndi:null",jmsEx.getMessage());
			}
			// a queue that JNDI does not know
			callBack.setJmsJNDIName("r01x.unknownQueue");
			// A name that JNDI does not know fails at the queue lookup, with a fixed message.
			try {
				R01MJMSUtils.sendJMSCallBackMapMessage(callBack);
				fail();
			} catch (R01MJMSException jmsEx) {
				assertEquals("Error obteniendo la cola JMS.",jmsEx.getMessage());
			}
			// Neither failed send put anything on the callback queue.
			assertNull(callBackQueue.receiveNoWait());
		} finally {
			callBackQueue.close();
		}
	}
}
