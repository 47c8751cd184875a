// Plain stand-in for Oracle's SRVM trace (stubs/, see the README): out() prints only while tracing is
// enabled, to the log file when logging is on, else to standard output. Levels are not told apart.
package oracle.ops.mgmt.trace;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class Trace
{
   private static boolean enabled = false;
   private static PrintStream log = null;

   public static void traceEnabled(boolean enable)
   {
      enabled = enable;
   }

   public static void setTraceLevel(int level)
   {
   }

       /** @return true when the file could be opened (to append to it when append is true). */
   public static boolean enableLogging(String file, boolean append)
   {
      try
      {
         log = new PrintStream(new FileOutputStream(file, append), true);
         return true;
      }
      catch (IOException ioException)
      {
         return false;
      }
   }

   public static void out(String message)
   {
      if (enabled)
         (log == null ? System.out : log).println(message);
   }
}
