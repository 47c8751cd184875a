// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import oracle.resourcediscovery.resource.RdjMsgID;

public enum ServiceInstanceAttributeTypes
{
   STRING,
   BINARY;

   public static ServiceInstanceAttributeTypes validate(String type)
      throws ResourceDiscoveryException
   {
      return ResourceDiscoveryException.validate(values(), type, RdjMsgID.INVALID_ATTRIBUTE_TYPE);
   }
}
