/*
 * Reads service coordinates and a port from JVM system properties, builds a service URL from them,
 * and publishes it with routing query parameters through the DME2 endpoint registry. A DME2Manager
 * is built first and dropped, then the inputs are read and the URL shape is chosen by the "rest"
 * flag. The AFT settings are then written into JVM system properties and the shared Properties. A
 * second manager with the same name and Properties supplies the registry that performs the
 * publish.
 */
import com.att.aft.dme2.api.DME2EndpointRegistry;
import com.att.aft.dme2.api.DME2Exception;
import com.att.aft.dme2.api.DME2Manager;

import java.util.Properties;

/**
 * Simple class to register a DME2 Node web service endpoint.
 */
public class RegisterNodeWebService {


	
	public static void main(String[] args) throws Exception {

		// The same Properties instance is passed to both DME2Manager constructors, so the values
		// set here and the identical rewrites later both reach the second manager.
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
			// Integer.parseInt throws NumberFormatException when "port" is unset or not numeric,
			// so a bad port stops the run before any manager is created.
			int port = Integer.parseInt(System.getProperty("port"));
			System.out.println("************port" + port);

			// created only for its initialization side effects
			new DME2Manager(
					"testEndpointPublish", props);
		// service name
		String nodeServiceName = System.getProperty("node-service-name");
		// An unset property is null and is concatenated into the URL as the text "null".
		System.out.println(nodeServiceName);
		// environment
		String envContext = System.getProperty("nodeenv");

		System.out.println(envContext);

		// name space, e.g. "com.att.ajsc"
		String nameSpace = System.getProperty("nameSpace");
		System.out.println(nameSpace);

		String hostname = System.getProperty("hostname");
		System.out.println(hostname);

		String version = System.getProperty("version");
		System.out.println(version);

		String action = System.getProperty("action");
		System.out.println(action);
		
		String routeOffer = System.getProperty("routeOffer");
		System.out.println(routeOffer);
		
		String rest = System.getProperty("rest");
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
			// The version query value is fixed at "1.0.0"; the "version" property appears only in
			// the REST path.
			String serviceName = service + "?version=" + "1.0.0" + "&envContext="
					+ envContext + "&routeOffer=" + routeOffer;
		// These writes change the JVM-wide system properties before the second manager is built.
		System.setProperty("AFT_ENVIRONMENT", "AFTUAT");
		System.setProperty("AFT_LATITUDE", "23.4");
		System.setProperty("AFT_LONGITUDE", "33.6");
		System.setProperty("AFT_DME2_CONN_IDLE_TIMEOUTMS", "5000");
		props.setProperty("AFT_LATITUDE", "23.4");
		props.setProperty("AFT_LONGITUDE", "33.6");
		props.setProperty("AFT_ENVIRONMENT", "AFTUAT");
		props.setProperty("AFT_DME2_CONN_IDLE_TIMEOUTMS", "5000");
		props.setProperty("AFT_DME2_REG_SHUTDOWN_HOOK", "false");
		
		DME2Manager manager = new DME2Manager("testEndpointPublish", props);
		DME2EndpointRegistry svcRegistry = manager.getEndpointRegistry();
			
				System.out.println(serviceName);
				System.out.println(hostname);
				// Failures here are rethrown, so main ends with an error.
				svcRegistry.publish(serviceName, null, hostname, port, "http");

				} catch (DME2Exception e) {
					// Both handlers rethrow unchanged, so failures leave main through its throws
					// clause.
					throw e;
				} catch (Exception ex) {
					throw ex;
				}
}
}
