/*
 * Checks LogHelper.log through java.util.logging, with one handler on three logger names recording
 * which logger and level each call reaches. With toggle set to 0 and the last flag true,
 * successive calls alternate between " .LogHelperTest" and ". LogHelperTest"; priority 4 gives
 * INFO and 6 gives WARNING. With the flag false, the call reaches the plain tag at WARNING.
 */
package i.i.log

import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Test

class LogHelperTest {

    @Test
    fun toggleAlternatesTheLoggerAndPriorityPicksTheLevel() {
        val records = mutableListOf<Pair<String, Level>>()
        val handler = object : Handler() {
            override fun publish(record: LogRecord) {
                records += record.loggerName to record.level
            }
            override fun flush() {}
            override fun close() {}
        }
        val loggers = listOf("LogHelperTest", ". LogHelperTest", " .LogHelperTest").map { Logger.getLogger(it) }
        loggers.forEach { it.addHandler(handler) }
        // toggle is shared state, and resetting it fixes which name the first call uses.
        LogHelper.toggle = 0
        LogHelper.log(4, "LogHelperTest", "a", true)
        LogHelper.log(4, "LogHelperTest", "b", true)
        LogHelper.log(6, "LogHelperTest", "c", true)
        LogHelper.log(3, "LogHelperTest", "d", false)
        // The handler is removed before asserting, so a failure leaves nothing attached to these
        // process-wide loggers.
        loggers.forEach { it.removeHandler(handler) }
        assertEquals(
            listOf(
                " .LogHelperTest" to Level.INFO, ". LogHelperTest" to Level.INFO,
                " .LogHelperTest" to Level.WARNING, "LogHelperTest" to Level.WARNING
            ),
            records
        )
    }
}
