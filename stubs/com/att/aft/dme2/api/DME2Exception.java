// Stand-in for the DME2 library's DME2Exception: the library is not served by any registry.
package com.att.aft.dme2.api;

public class DME2Exception extends Exception {

	public DME2Exception(String message, Throwable cause) {
		super(message, cause);
	}
}
