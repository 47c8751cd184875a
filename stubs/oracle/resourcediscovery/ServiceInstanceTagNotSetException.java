// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import oracle.resourcediscovery.resource.RdjMsgID;

/** Thrown when a tag that is asked for is not set in a service instance. */
public class ServiceInstanceTagNotSetException
   extends ResourceDiscoveryException
{
   public final static long serialVersionUID = 1L;

   public ServiceInstanceTagNotSetException(RdjMsgID messageID, Object... arguments)
   {
      super(messageID, arguments);
   }
}
