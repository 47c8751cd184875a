// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import oracle.resourcediscovery.resource.RdjMsgID;

public class ResourceDiscoveryException
   extends Exception
{
   public final static long serialVersionUID = 1L;

   public ResourceDiscoveryException(RdjMsgID messageID, Object... arguments)
   {
      super(Messages.getMessage(messageID, arguments));
   }

       /** @return the constant of that name, in any case; else throws, with the message given. */
   static <E extends Enum<E>> E validate(E[] constants, String name, RdjMsgID messageID)
      throws ResourceDiscoveryException
   {
      for (E constant : constants)
      {
         if (constant.name().equalsIgnoreCase(name))
            return constant;
      }
      throw new ResourceDiscoveryException(messageID, name);
   }
}
