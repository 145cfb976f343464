/*
 * Builds a DME2 service URL from JVM system properties in the same way as the publisher, then
 * sends it as a GET through a DME2Client and prints the response text. AFT settings are written to
 * system properties before the manager is created. Failures inside the try block are printed and
 * swallowed, so main returns normally.
 */
import com.att.aft.dme2.api.DME2Client;
import com.att.aft.dme2.api.DME2Exception;
import com.att.aft.dme2.api.DME2Manager;

import java.net.URI;
import java.util.Properties;

/**
 * Simple class to call a DME2 Node web service.
 */
public class RunDME2NodeWebService {




	
	public static void main(String[] args) throws Exception {

		// service name
		String nodeServiceName = System.getProperty("node-service-name");
		System.out.println(nodeServiceName);
		// environment
		String envContext = System.getProperty("nodeenv");

		System.out.println(envContext);

		// name space, e.g. "com.att.ajsc"
		String nameSpace = System.getProperty("nameSpace");
		System.out.println(nameSpace);

		String version = System.getProperty("version");
		System.out.println(version);

		String action = System.getProperty("action");
		System.out.println(action);
		
		String routeOffer = System.getProperty("routeOffer");
		System.out.println(routeOffer);
		
		String rest = System.getProperty("rest");
		System.out.println("rest: "+rest);
		String service = null;
		// This check runs before the try block, so a null "rest" raises a NullPointerException
		// that escapes main instead of being printed.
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
			// The query string carries the routing values; version is always "1.0.0" regardless of
			// the "version" property.
			String serviceName = service + "?version=" + "1.0.0" + "&envContext="
					+ envContext + "&routeOffer=" + routeOffer;
			
			Properties props = new Properties();
			// These are set before the DME2Manager below is created, and they stay in effect for
			// the whole JVM.
			System.setProperty("AFT_ENVIRONMENT", "AFTUAT");
			System.setProperty("AFT_LATITUDE", "23.4");
			System.setProperty("AFT_LONGITUDE", "33.6");
			System.setProperty("AFT_DME2_CONN_IDLE_TIMEOUTMS", "5000");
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
			System.setProperty("platform", "NON-PROD");

			DME2Manager manager = new DME2Manager("TEST", new Properties());
			DME2Client client = new DME2Client(manager, new URI(serviceName),
					30000L);
			System.out.println("service name is:" + serviceName);
			// The payload is the full service name string itself.
			client.setPayload(serviceName);
			client.setMethod("GET");
			// The timeout argument evaluates to 2 * 60 * 1000 = 120000.
			String sResponse = client.sendAndWait(2L * 60L * 1000L);
			System.out.println("Node Web Service response is:" + sResponse);

		} catch (DME2Exception e) {
			// Errors from URI parsing, client creation or the send are only printed, so the
			// process exit gives no sign of failure.
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
