// Stand-in for the DME2 library's endpoint registry: the library is not served by any registry.
// Endpoints live in a Java properties file shared by every JVM that names the same file in the
// system property "dme2.registry" (default: dme2-registry.properties in the system temp folder).
package com.att.aft.dme2.api;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

public class DME2EndpointRegistry {

	/** Records protocol://host:port, plus path when given, under serviceName; a second publish replaces it. */
	public void publish(String serviceName, String path, String host, int port, String protocol)
			throws DME2Exception {
		try {
			Properties endpoints = load();
			endpoints.setProperty(serviceName, protocol + "://" + host + ":" + port + (path == null ? "" : path));
			try (Writer out = new FileWriter(file())) {
				endpoints.store(out, "DME2 stand-in endpoint registry");
			}
		} catch (IOException e) {
			throw new DME2Exception("Cannot publish " + serviceName + " to " + file(), e);
		}
	}

	/** The endpoint published under serviceName, or null. */
	String resolve(String serviceName) throws DME2Exception {
		try {
			return load().getProperty(serviceName);
		} catch (IOException e) {
			throw new DME2Exception("Cannot read " + file(), e);
		}
	}

	private static Properties load() throws IOException {
		Properties endpoints = new Properties();
		if (file().exists()) {
			try (Reader in = new FileReader(file())) {
				endpoints.load(in);
			}
		}
		return endpoints;
	}

	private static File file() {
		return new File(System.getProperty("dme2.registry",
				new File(System.getProperty("java.io.tmpdir"), "dme2-registry.properties").getPath()));
	}
}
