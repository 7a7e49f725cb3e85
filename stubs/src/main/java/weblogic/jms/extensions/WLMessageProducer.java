/*
 * Stand-in for an interface of the WebLogic application server (not served anywhere): a JMS
 * message producer that can hold back the delivery of its messages.
 * Note: the producers of other JMS providers (e.g. ActiveMQ) do not implement it; here the queue
 * senders of the JMS stand-in (com.solmevo.r01m.standin.R01MStandInConnectionFactory) do.
 */
package weblogic.jms.extensions;

import javax.jms.JMSException;

public interface WLMessageProducer {
	/**
	 * @param timeToDeliver milliseconds to wait before a sent message is delivered
	 */
	public void setTimeToDeliver(long timeToDeliver) throws JMSException;
}
