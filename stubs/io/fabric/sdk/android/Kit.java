// Stand-in for Fabric's Kit base type (io.fabric.sdk.android, not served): a kit handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
