/*
 * Exercises the registration and client programs end to end by setting their inputs as JVM system
 * properties, running their main methods, then reading the endpoint properties file that
 * registration writes into a per-test temporary folder. setUp points "dme2.registry" at that file
 * and sets the shared settings, and each test adds "port" and "rest". tearDown clears every
 * setting and restores standard output, so no test leaks into the next.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.att.aft.dme2.api.DME2Exception;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

public class NodeWebServiceJobsTest {

	/**
	 * Must name every property any test sets, or tearDown leaves it set for later tests.
	 */
	private static final String[] SETTINGS = { "dme2.registry", "port", "hostname", "node-service-name",
			"nameSpace", "nodeenv", "version", "action", "routeOffer", "rest" };
	private static final String QUERY = "?version=1.0.0&envContext=DEV&routeOffer=RO";

	@TempDir
	Path dir;
	private Path registry;
	private final PrintStream stdout = System.out;

	@BeforeEach
	void setUp() {
		// The file does not exist yet, so a test that publishes nothing can check it was never
		// created.
		registry = dir.resolve("registry.properties");
		System.setProperty("dme2.registry", registry.toString());
		System.setProperty("hostname", "localhost");
		System.setProperty("node-service-name", "Hello");
		System.setProperty("nameSpace", "com.example");
		System.setProperty("nodeenv", "DEV");
		System.setProperty("version", "2.0");
		System.setProperty("action", "HelloWorld");
		System.setProperty("routeOffer", "RO");
	}

	@AfterEach
	void tearDown() {
		System.setOut(stdout);
		for (String name : SETTINGS) {
			System.clearProperty(name);
		}
	}

	/**
	 * Throws if nothing was ever published, because the file is then absent.
	 */
	private Properties published() throws Exception {
		Properties endpoints = new Properties();
		try (Reader in = new FileReader(registry.toFile())) {
			endpoints.load(in);
		}
		return endpoints;
	}

	@org.junit.jupiter.api.Test
	void registerPublishesRestAndPlainForms() throws Exception {
		System.setProperty("port", "8081");
		System.setProperty("rest", "t");
		RegisterNodeWebService.main(new String[0]);
		// The second publish goes to the same file under a different key, so both entries stay and
		// the size is 2.
		System.setProperty("port", "8082");
		System.setProperty("rest", "F");
		RegisterNodeWebService.main(new String[0]);
		Properties endpoints = published();
		assertEquals("http://localhost:8081",
				endpoints.getProperty("http://Hello.com.example/rest/Hello/2.0/HelloWorld" + QUERY));
		assertEquals("http://localhost:8082", endpoints.getProperty("http://Hello.com.example/HelloWorld" + QUERY));
		assertEquals(2, endpoints.size());
	}

	@org.junit.jupiter.api.Test
	void registerWithoutPortPublishesNothing() {
		System.setProperty("rest", "T");
		// With no "port" set, registration fails while reading the port, before anything is
		// written.
		assertThrows(NumberFormatException.class, () -> RegisterNodeWebService.main(new String[0]));
		assertFalse(Files.exists(registry));
	}

	@org.junit.jupiter.api.Test
	void failedPublishEndsMainWithTheError() {
		// The parent folder does not exist, so writing the file fails and both mains must pass the
		// DME2Exception on.
		System.setProperty("dme2.registry", dir.resolve("missing").resolve("registry.properties").toString());
		System.setProperty("port", "8081");
		System.setProperty("rest", "F");
		assertThrows(DME2Exception.class, () -> RegisterNodeWebService.main(new String[0]));
		assertThrows(DME2Exception.class, () -> Test.main(new String[0]));
	}

	@org.junit.jupiter.api.Test
	void testPublishesItsFixedEndpoint() throws Exception {
		Test.main(new String[0]);
		assertEquals("http://10.20.22.231:8081", published().getProperty(
				"http://DME2EXAMPLE.com.att.ajsc/HelloWorld?version=1.0.0&envContext=DEV&routeOffer=DEFALUT"));
	}

	@org.junit.jupiter.api.Test
	void runCallsThePublishedService() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back and published.
		HttpServer node = NodeWebService.start(0);
		try {
			System.setProperty("port", String.valueOf(node.getAddress().getPort()));
			System.setProperty("rest", "T");
			RegisterNodeWebService.main(new String[0]);
			String out = run();
			// The server echoes method, path and body, so this checks for a GET to the published
			// path whose body is the full service URI.
			assertTrue(out.contains("Node Web Service response is:GET /rest/Hello/2.0/HelloWorld "
					+ "http://Hello.com.example/rest/Hello/2.0/HelloWorld" + QUERY), out);
		} finally {
			node.stop(0);
		}
	}

	@org.junit.jupiter.api.Test
	void runOfAnUnpublishedServicePrintsNoResponse() throws Exception {
		System.setProperty("rest", "F");
		// Nothing was published to this test's fresh file, so the client prints no response line.
		assertFalse(run().contains("Node Web Service response is:"));
	}

	private String run() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush pushes each println into the buffer; if main throws, tearDown restores
		// standard output.
		System.setOut(new PrintStream(out, true));
		RunDME2NodeWebService.main(new String[0]);
		System.setOut(stdout);
		return out.toString();
	}
}
