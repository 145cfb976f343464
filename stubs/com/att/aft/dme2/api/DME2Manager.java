// Stand-in for the DME2 library's DME2Manager: the library is not served by any registry.
package com.att.aft.dme2.api;

import java.util.Properties;

public class DME2Manager {

	/** The name and settings are taken and not used: the stand-in's registry needs none of them. */
	public DME2Manager(String name, Properties props) {
	}

	public DME2EndpointRegistry getEndpointRegistry() {
		return new DME2EndpointRegistry();
	}
}
