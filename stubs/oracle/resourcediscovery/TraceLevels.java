// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import oracle.resourcediscovery.resource.RdjMsgID;

public enum TraceLevels
{
   NORMAL,
   DETAILS,
   DUMPS;

       /** @return the trace level of the given number (0, 1, 2) or name, in any case. */
   public static TraceLevels validate(String level)
      throws ResourceDiscoveryException
   {
      for (TraceLevels traceLevel : values())
      {
         if (traceLevel.name().equalsIgnoreCase(level) || Integer.toString(traceLevel.ordinal()).equals(level))
            return traceLevel;
      }
      throw new ResourceDiscoveryException(RdjMsgID.INVALID_TRACE_LEVEL, level);
   }
}
