// Stand-in for the Baidu location SDK, which no registry serves: the app only declares a field of
// this type and never starts it, so it has no members.
package com.baidu.location;

/** The location service client; no location is ever found. */
public class LocationClient {
}
