// Stand-in for SwiftMQ's JNDI client: hands smqp://HOST:PORT on to ActiveMQ.
package com.swiftmq.jndi;

import java.net.URI;
import java.util.Hashtable;
import java.util.Map;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.apache.activemq.jndi.ReadOnlyContext;

public class InitialContextFactoryImpl extends ActiveMQInitialContextFactory {

	@Override
	public Context getInitialContext(Hashtable environment) throws NamingException {
		URI router = URI.create((String) environment.get(Context.PROVIDER_URL));
		Hashtable env = new Hashtable(environment);
		env.put(Context.PROVIDER_URL, "tcp://" + router.getHost() + ":" + router.getPort());
		Context ctx = super.getInitialContext(env);
		// Connect now, as SwiftMQ's client does, so a dead router fails here
		try {
			((ConnectionFactory) ctx.lookup("ConnectionFactory")).createConnection().close();
		} catch (JMSException e) {
			throw (NamingException) new NamingException(e.getMessage()).initCause(e);
		}
		return ctx;
	}

	// Any name that is not a connection factory stands for the topic of that name
	@Override
	protected ReadOnlyContext createContext(Hashtable environment, Map<String, Object> data) {
		return new ReadOnlyContext(environment, data) {
			@Override
			public Object lookup(String name) throws NamingException {
				try {
					return super.lookup(name);
				} catch (NameNotFoundException e) {
					return createTopic(name);
				}
			}
		};
	}
}
