/*
 * Routes messages to java.util.logging loggers named after the tag; priority 4 logs at INFO, and
 * every other priority logs at WARNING.
 */
package i.i.log;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LogHelper {

   @NotNull
   public static final String[] SEPARATORS = new String[]{".\u0020", "\u0020."};

   public static int toggle;

   public final static void log(int priority, @NotNull String tag, @Nullable String message, boolean useToggle) {
      String loggerName;
      // With useToggle set, toggle flips between 0 and 1, so consecutive calls alternate between
      // two prefixed logger names, each a distinct Logger.
      if (useToggle) {
         // Alternates the prefix on every call.
         toggle ^= 1;
         loggerName = SEPARATORS[toggle] + tag;
      } else {
         loggerName = tag;
      }

      Logger logger = Logger.getLogger(loggerName);
      switch (priority) {
         default:
            logger.log(Level.WARNING, message);
            return;
         case 4:
            logger.log(Level.INFO, message);
      }
   }
}
