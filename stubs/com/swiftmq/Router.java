// Stand-in for the SwiftMQ router: an ActiveMQ broker on port 4001 that prints each message.
package com.swiftmq;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerFactory;
import org.apache.activemq.broker.BrokerService;

public class Router {

	public static void main(String[] args) throws Exception {
		BrokerService broker = BrokerFactory.createBroker("broker:(tcp://0.0.0.0:4001)?persistent=false&useJmx=false&advisorySupport=false", true);

		// ">" matches every topic
		Connection connection = new ActiveMQConnectionFactory(broker.getVmConnectorURI()).createConnection();
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		session.createConsumer(session.createTopic(">")).setMessageListener(msg -> {
			try {
				System.out.println("Received on " + msg.getJMSDestination() + ": Type=" + msg.getStringProperty("Type"));
			} catch (JMSException e) {
				e.printStackTrace();
			}
		});
		connection.start();
		System.out.println("Router listening on port 4001");
		// The broker's threads alone don't keep the JVM up
		broker.waitUntilStopped();
	}
}
