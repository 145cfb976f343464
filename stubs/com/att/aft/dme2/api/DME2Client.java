// Stand-in for the DME2 library's DME2Client: the library is not served by any registry.
// It resolves the service URI in the stand-in registry and sends one HTTP request there.
package com.att.aft.dme2.api;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

public class DME2Client {

	private final DME2Manager manager;
	private final URI uri;
	private final HttpClient http;
	private String payload = "";
	private String method = "POST";

	public DME2Client(DME2Manager manager, URI uri, long timeoutMs) {
		this.manager = manager;
		this.uri = uri;
		this.http = HttpClient.newBuilder().connectTimeout(Duration.ofMillis(timeoutMs)).build();
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/** Sends the payload to the published endpoint plus the URI's path and returns the reply body. */
	public String sendAndWait(long waitMs) throws DME2Exception {
		String endpoint = manager.getEndpointRegistry().resolve(uri.toString());
		if (endpoint == null) {
			throw new DME2Exception("No endpoint published for " + uri, null);
		}
		HttpRequest request = HttpRequest.newBuilder(URI.create(endpoint + uri.getRawPath()))
				.timeout(Duration.ofMillis(waitMs))
				.method(method, HttpRequest.BodyPublishers.ofString(payload))
				.build();
		try {
			return http.send(request, HttpResponse.BodyHandlers.ofString()).body();
		} catch (IOException | InterruptedException e) {
			throw new DME2Exception("Cannot reach " + endpoint + " for " + uri, e);
		}
	}
}
