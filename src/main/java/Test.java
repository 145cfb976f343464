/*
 * Runs the same publish flow as the system-property driven publisher, but every input is a
 * literal: fixed names, a fixed host, port 8081 and rest "F". A first DME2Manager is built and
 * discarded. The URL is assembled, AFT settings are written to system properties and the shared
 * Properties, and a second manager's endpoint registry publishes the name.
 */
import com.att.aft.dme2.api.DME2EndpointRegistry;
import com.att.aft.dme2.api.DME2Exception;
import com.att.aft.dme2.api.DME2Manager;

import java.util.Properties;

public class Test {
	
	
	public static void main(String[] args) throws Exception {

		Properties props = new Properties();
		props.setProperty("AFT_LATITUDE",
					"23.4");
			props.setProperty("AFT_LONGITUDE", 
					"33.6");
			props.setProperty("AFT_ENVIRONMENT", 
					"AFTUAT");

			props.setProperty(
					"AFT_DME2_CONN_IDLE_TIMEOUTMS",
					"5000");
			
			props.setProperty(
					"AFT_DME2_REG_SHUTDOWN_HOOK",
					"false");
			// The port is a literal here, so there is no parse failure path.
			int port = 8081;

			// created only for its initialization side effects
			new DME2Manager(
					"testEndpointPublish", props);
		// service name
		String nodeServiceName = "DME2EXAMPLE";
		System.out.println(nodeServiceName);
		// environment
		String envContext = "DEV";

		System.out.println(envContext);

		// name space
		String nameSpace = "com.att.ajsc";
		System.out.println(nameSpace);

		String hostname = "10.20.22.231";
		System.out.println(hostname);

		String version = "1.0.0";
		System.out.println(version);

		String action = "HelloWorld";
		System.out.println(action);
		
		String routeOffer = "DEFALUT";
		System.out.println(routeOffer);
		
		String rest = "F";
		System.out.println("rest: "+rest);
		String service = null;
		if (rest.indexOf("t") >= 0 || rest.indexOf("T") >= 0) {
			// http:/rest/servicename/version/action
			service = "http://" + nodeServiceName + "." + nameSpace
					+ "/rest/" + nodeServiceName + "/" + version + "/"
					+ action;

		} else {
			// http:/servicename/action
			service = "http://" + nodeServiceName + "."
					+ nameSpace + "/" + action;
		}
		
		System.out.println("service URL: " + service);

		try {
			String serviceName = service + "?version=" + "1.0.0" + "&envContext="
					+ envContext + "&routeOffer=" + routeOffer;
		// These are JVM-wide writes made before the second manager is constructed.
		System.setProperty("AFT_ENVIRONMENT", "AFTUAT");
		System.setProperty("AFT_LATITUDE", "23.4");
		System.setProperty("AFT_LONGITUDE", "33.6");
		System.setProperty("AFT_DME2_CONN_IDLE_TIMEOUTMS", "5000");
		props.setProperty("AFT_LATITUDE", "23.4");
		props.setProperty("AFT_LONGITUDE", "33.6");
		props.setProperty("AFT_ENVIRONMENT", "AFTUAT");
		props.setProperty("AFT_DME2_CONN_IDLE_TIMEOUTMS", "5000");
		props.setProperty("AFT_DME2_REG_SHUTDOWN_HOOK", "false");
		
		// This manager shares its name and Properties with the discarded one, and only its
		// registry is used.
		DME2Manager manager = new DME2Manager("testEndpointPublish", props);
		DME2EndpointRegistry svcRegistry = manager.getEndpointRegistry();
			
				System.out.println(serviceName);
				System.out.println(hostname);
				// Publishes that name for the fixed hostname on port 8081 over "http"; errors are
				// rethrown.
				svcRegistry.publish(serviceName, null, hostname, port, "http");

				} catch (DME2Exception e) {
					throw e;
				} catch (Exception ex) {
					throw ex;
				}
}
}
