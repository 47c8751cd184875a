// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import java.io.PrintStream;

/** The trace of rdtool and of the library: a message is printed when its level is at or below the one set. */
public class Tracing
{
   private static TraceLevels traceLevel = TraceLevels.NORMAL;
   private static PrintStream traceStream = System.out;

       /** A null stream means standard output. */
   public static void initialize(ResourceDiscovery resourceDiscovery, PrintStream stream, TraceLevels level)
   {
      traceStream = stream == null ? System.out : stream;
      traceLevel = level;
   }

   public static void trace(TraceLevels level, String message)
   {
      if (level.compareTo(traceLevel) <= 0)
         traceStream.println(message);
   }

   public static TraceLevels getTraceLevel()
   {
      return traceLevel;
   }
}
