// Stand-in for the Umeng share service, which no registry serves: own code written from this app's calls.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/** One share controller per descriptor. */
public class UMServiceFactory {
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}
}
