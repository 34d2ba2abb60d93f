// Stand-in for a minified library class whose library can't be told from the code (MTApp calls g.a(context).g()): keeps whether g() ran.
package com.a.a;

import android.content.Context;

public final class g {
    private static g instance;

    private boolean started;

    private g() {}

    public static synchronized g a(Context context) {
        if (instance == null) instance = new g();
        return instance;
    }

    public void g() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
