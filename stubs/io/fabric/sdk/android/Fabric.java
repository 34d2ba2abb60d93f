// Stand-in for the Fabric SDK (its servers can't be reached here): with() keeps the kits it was given.
package io.fabric.sdk.android;

import android.content.Context;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {
    private static List<Kit> kits = Collections.emptyList();

    private Fabric() {}

    public static void with(Context context, Kit... given) {
        kits = Collections.unmodifiableList(Arrays.asList(given.clone()));
    }

    public static List<Kit> getKits() {
        return kits;
    }
}
