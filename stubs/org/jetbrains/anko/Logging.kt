// Stand-in for Anko's logging (the library isn't served): info {} writes to android.util.Log under the class's tag.
package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.ifEmpty { javaClass.name }.take(23)
}

inline fun AnkoLogger.info(message: () -> Any?) {
    Log.i(loggerTag, message()?.toString() ?: "null")
}
