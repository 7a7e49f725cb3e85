package com.solmevo.r01m.utils.jms;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Test helper: a consumer on a queue of the embedded broker (found through the same JNDI names
 * the code uses), open before the code sends so the broker and the messages outlive the sender.
 * Whatever the queue held before is dropped.
 */
public class R01MJMSTestQueue {
	private final QueueConnection _connection;
	private final MessageConsumer _consumer;

	public R01MJMSTestQueue(final String factoryJNDIName,
							final String queueJNDIName) throws NamingException, JMSException {
		InitialContext ctx = new InitialContext();
		ActiveMQConnectionFactory factory = (ActiveMQConnectionFactory)ctx.lookup(factoryJNDIName);
		factory.setTrustedPackages(Arrays.asList(new String[] {"com.solmevo","java.util","java.sql"}));
		Queue queue = (Queue)ctx.lookup(queueJNDIName);
		_connection = factory.createQueueConnection();
		QueueSession session = _connection.createQueueSession(false,Session.AUTO_ACKNOWLEDGE);
		_consumer = session.createReceiver(queue);
		_connection.start();
		while (_consumer.receive(50) != null) { /* drop what an earlier run left */ }
	}
	/**
	 * @return the next message, or null when none comes within 5 seconds
	 */
	public Message receive() throws JMSException {
		return _consumer.receive(5000);
	}
	/**
	 * @return the next message, or null when none is waiting
	 */
	public Message receiveNoWait() throws JMSException {
		return _consumer.receive(200);
	}
	public void close() throws JMSException {
		_connection.close();
	}
	/**
	 * The value of a field of an object that has no getter for it (e.g. a response sent to the
	 * catalogue)
	 */
	public static Object field(final Object obj,
							   final String name) throws Exception {
		Field f = obj.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(obj);
	}
}
