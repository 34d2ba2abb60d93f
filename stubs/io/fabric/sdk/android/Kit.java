// Stand-in for the Fabric SDK (its servers can't be reached here): a kit Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {}
