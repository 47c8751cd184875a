// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import oracle.resourcediscovery.resource.RdjMsgID;

/** Thrown by ServiceInstance.getAttributes() when the instance has no attributes. */
public class NoAttributesException
   extends ResourceDiscoveryException
{
   public final static long serialVersionUID = 1L;

   public NoAttributesException(RdjMsgID messageID, Object... arguments)
   {
      super(messageID, arguments);
   }
}
