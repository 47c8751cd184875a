// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import oracle.resourcediscovery.resource.RdjMsgID;

/** The one address format: URL, <service-type>[://[<host>][:<port>]], parsed and rendered by ServiceInstance. */
public enum ServiceAddressFormats
{
   URL;

   public static ServiceAddressFormats getDefault()
   {
      return URL;
   }

   public static ServiceAddressFormats validate(String format)
      throws ResourceDiscoveryException
   {
      return ResourceDiscoveryException.validate(values(), format, RdjMsgID.INVALID_ADDRESS_FORMAT);
   }
}
