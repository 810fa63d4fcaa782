// Stand-in for the WeChat SDK (pay), which no registry serves: own code written from this app's calls.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request. */
public abstract class BaseResp {
	/** 0 done, -1 failed, -2 cancelled by the user. */
	public int errCode;

	public abstract int getType();
}
