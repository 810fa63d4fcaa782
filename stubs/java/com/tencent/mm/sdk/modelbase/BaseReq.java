// Stand-in for the WeChat SDK (pay), which no registry serves: own code written from this app's calls.
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
	public abstract int getType();
}
