// Stand-in for Crashlytics (its servers can't be reached here): a Fabric kit that does nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {}
