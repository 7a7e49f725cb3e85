/*
 * Stand-in for the application server's JMS connection factory (not rebuilt), handed out by
 * R01MStandInJMSContextFactory under the connection factory names of jndi.properties: ActiveMQ's,
 * whose queue senders also implement WebLogic's WLMessageProducer (stubs/weblogic), as the
 * server's do. A sender's time to deliver holds back each message it sends for that many
 * milliseconds: the broker's scheduler (schedulerSupport in r01m.broker) delivers it then.
 */
package com.solmevo.r01m.standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.ScheduledMessage;

import weblogic.jms.extensions.WLMessageProducer;

public class R01MStandInConnectionFactory
	 extends ActiveMQConnectionFactory {

	public QueueConnection createQueueConnection() throws JMSException {
		return (QueueConnection)_proxy(super.createQueueConnection(),new Class[] {QueueConnection.class});
	}
	/**
	 * The object seen through the given interfaces; the queue sessions it opens and their queue
	 * senders are seen the same way, the senders also as WLMessageProducer
	 */
	private static Object _proxy(final Object target,final Class[] types) {
		return Proxy.newProxyInstance(R01MStandInConnectionFactory.class.getClassLoader(),types,new InvocationHandler() {
			private long _timeToDeliver = 0;

			public Object invoke(final Object proxy,final Method method,final Object[] args) throws Throwable {
				if (method.getDeclaringClass() == WLMessageProducer.class) {
					_timeToDeliver = ((Long)args[0]).longValue();
					return null;
				}
				if (_timeToDeliver > 0 && method.getName().equals("send")) {
					for (int i = 0; i < args.length; i++) {
						if (args[i] instanceof Message) ((Message)args[i]).setLongProperty(ScheduledMessage.AMQ_SCHEDULED_DELAY,_timeToDeliver);
					}
				}
				Object result = null;
				try {
					result = method.invoke(target,args);
				} catch (InvocationTargetException invEx) {
					throw invEx.getCause();
				}
				if (result instanceof QueueSender) return _proxy(result,new Class[] {QueueSender.class,WLMessageProducer.class});
				if (result instanceof QueueSession) return _proxy(result,new Class[] {QueueSession.class});
				return result;
			}
		});
	}
}
