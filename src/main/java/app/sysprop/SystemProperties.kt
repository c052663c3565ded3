package app.sysprop

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object SystemProperties {
    // Reads a system property through the getprop command.
    // Returns an empty string when the command cannot be run, prints nothing or its output cannot
    // be read.

    fun getSystemProperty(propName: String): String {
        val line: String
        var input: BufferedReader? = null
        try {
            // The name goes into the command string, which exec splits on whitespace into separate
            // arguments.
            val p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            // Only the first line of getprop output is returned.
            line = input.readLine() ?: ""
            input.close()
        } catch (ex: IOException) {
            return ""
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                }
            }
        }
        return line
    }
}
