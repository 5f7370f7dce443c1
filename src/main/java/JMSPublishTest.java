/*
 * Publishes one empty text message, tagged with a fixed "Type" string property, to a named topic
 * on a SwiftMQ router given on the command line. A JNDI lookup first resolves the connection
 * factory and the topic and closes the context. Then a connection, a non-transacted session and a
 * publisher send the message. The exit status is 1 for wrong arguments, 6 for naming errors and 5
 * for JMS errors.
 */
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class JMSPublishTest {

	public static void main(String[] args) {
		
		TopicConnectionFactory c_factory = null;
		TopicConnection c_connection = null;
		Topic c_topic = null;
		
    	String msgtype = "SDCTToolTestingJMSIgnoreMe";
    
		// Exactly two arguments are required; anything else prints the usage and exits before any
		// network access.
		if (args.length != 2) {
			System.out.println("Usage: java JMSPublishTest <jmsrouter-dns-name> <topic>");
			System.exit(1);
		}
			    
		// Fetch the JMS router's DNS name
		String server = args[0];
		// Where to post our message
		String destination = args[1];
		
		System.out.println("Connecting to server " + server + " on topic " + destination + "...");

		// Create and set naming context
		Hashtable env = new Hashtable();
		env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY,"com.swiftmq.jndi.InitialContextFactoryImpl");
		// The router port is fixed at 4001, and the URL carries socket timeout and retry settings.
		env.put(javax.naming.Context.PROVIDER_URL,"smqp://" + server +  ":4001/type=com.swiftmq.net.PlainSocketFactory;timeout=3000;maxretries=1;retrydelay=10");

		InitialContext c_ctx = null;
		try {			
			c_ctx = new InitialContext(env);
						
			// Create connection factory
			c_factory = (TopicConnectionFactory)c_ctx.lookup("ConnectionFactory");
			// Create topic
			c_topic = (Topic)c_ctx.lookup(destination);
			c_ctx.close();
		} catch (NamingException e) {
			System.out.print("Could not create context and topic!");
			e.printStackTrace();
			// Exiting here is required: otherwise c_factory stays null and the next block would
			// fail.
			System.exit(6);
		}

		try {
			// Create connection
			c_connection = c_factory.createTopicConnection();
			// Create non-transacted session
			TopicSession session = c_connection.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE );	
			// Create a publisher
			TopicPublisher publisher = session.createPublisher(c_topic);
			
			// Create text message
			TextMessage msg = session.createTextMessage();
			// The message has no body, so only this property identifies it.
			msg.setStringProperty("Type", msgtype);
	
			System.out.print("Publishing message of type " + msgtype + "...");
			publisher.publish(msg);
			
			System.out.println("OK");
		} catch (JMSException e) {
			e.printStackTrace();
			System.exit(5);
		} finally {
			try {
				// The connection is null when createTopicConnection failed; closing it also closes
				// its session and publisher.
				if (c_connection != null) {
					c_connection.close();
				}
			} catch (JMSException e) {
			}
		}
	}
}
