// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import oracle.resourcediscovery.resource.RdjMsgID;

public enum DomainTypes
{
   BROWSE,
   REGISTRATION;

   public static DomainTypes validate(String type)
      throws ResourceDiscoveryException
   {
      return ResourceDiscoveryException.validate(values(), type, RdjMsgID.INVALID_DOMAIN_TYPE);
   }

       /** @return the number that ResourceDiscovery.findDomains takes for this type. */
   public int valueOf()
   {
      return ordinal();
   }
}
