// Stand-in for the ads mediation SDK's error logger (not served by any registry): writes to the Android log.
package logging

import android.util.Log

object ErrorLogger {
    @JvmStatic
    fun logError(error: Throwable, message: String, cause: Throwable) {
        Log.e("ErrorLogger", message + error, cause)
    }
}
