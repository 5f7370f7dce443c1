/*
 * Checks JMSPublishTest against a non-persistent broker on port 4001: one test subscribes to
 * "orders" in-process and expects main to publish a message with a fixed Type, and the other reads
 * main's exit codes from a child JVM.
 */
import static org.junit.Assert.assertEquals;

import java.util.stream.Stream;

import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerFactory;
import org.junit.Test;

public class JMSPublishTestTest {

	@Test
	public void publishesTypedMessageToTopic() throws Exception {
		var broker = BrokerFactory.createBroker("broker:(tcp://localhost:4001)?persistent=false&useJmx=false", true);
		try {
			var connection = new ActiveMQConnectionFactory("vm://localhost").createConnection();
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// Subscribe before main publishes, since a topic keeps nothing for later subscribers.
			var consumer = session.createConsumer(session.createTopic("orders"));
			JMSPublishTest.main(new String[] {"localhost", "orders"});
			// If nothing arrives within five seconds, receive returns null and the test fails with
			// a NullPointerException.
			assertEquals("SDCTToolTestingJMSIgnoreMe", consumer.receive(5000).getStringProperty("Type"));
			connection.close();
		} finally {
			broker.stop();
		}
	}

	// A child process, as these paths call System.exit
	@Test
	public void exitsWithUsageAndJndiCodes() throws Exception {
		assertEquals(1, run("localhost"));
		assertEquals(6, run("localhost", "orders"));
	}

	private static int run(String... args) throws Exception {
		// The child reuses this JVM's java binary and classpath, and waitFor yields its exit code.
		return new ProcessBuilder(Stream.concat(Stream.of(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "JMSPublishTest"), Stream.of(args)).toList()).start().waitFor();
	}
}
