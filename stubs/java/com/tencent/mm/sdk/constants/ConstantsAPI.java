// Stand-in for the WeChat SDK (pay), which no registry serves: own code written from this app's calls.
package com.tencent.mm.sdk.constants;

public class ConstantsAPI {
	/** The type of a pay request and of its answer. */
	public static final int COMMAND_PAY_BY_WX = 5;
}
