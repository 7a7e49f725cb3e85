/*
 * Stand-in for the application server's JNDI and JMS server (not rebuilt), named in
 * jndi.properties: hands on to ActiveMQ's JNDI context factory, after starting, once for the whole
 * program run, the broker that the setting r01m.broker names and the R01M server stand-in's
 * consumer on the general queue (R01MStandInFileTransfers). A broker made by a vm:// connection
 * would stop with its last connection, and R01MJMSUtils opens and closes one for each send.
 * The connection factories it hands out are R01MStandInConnectionFactory.
 */
package com.solmevo.r01m.standin;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.jndi.ActiveMQInitialContextFactory;

public class R01MStandInJMSContextFactory
	 extends ActiveMQInitialContextFactory {

	private static BrokerService _broker;

	public Context getInitialContext(final Hashtable environment) throws NamingException {
		Context ctx = super.getInitialContext(environment);
		synchronized(R01MStandInJMSContextFactory.class) {
			if (_broker == null) {
				try {
					_broker = BrokerFactory.createBroker((String)environment.get("r01m.broker"),true);
					R01MStandInFileTransfers.listen(ctx);
				} catch (Exception ex) {
					NamingException namEx = new NamingException("No se ha podido arrancar el servidor JMS: " + ex.getMessage());
					namEx.setRootCause(ex);
					throw namEx;
				}
			}
		}
		return ctx;
	}
	protected ActiveMQConnectionFactory createConnectionFactory(final Hashtable environment) {
		ActiveMQConnectionFactory factory = new R01MStandInConnectionFactory();
		Properties props = new Properties();
		props.putAll(environment);
		factory.setProperties(props);
		return factory;
	}
}
