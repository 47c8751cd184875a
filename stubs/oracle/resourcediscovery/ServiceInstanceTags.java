// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import oracle.resourcediscovery.resource.RdjMsgID;

/** The tags of a service instance, named as the -tag option takes them: service-type or SERVICE_TYPE. */
public enum ServiceInstanceTags
{
   UNIVERSE,
   SERVICE_TYPE,
   PROTOCOL,
   SEARCH_DOMAIN,
   HOST,
   PORT,
   TTL,
   UNIVERSE_DATA;

   @Override
   public String toString()
   {
      return name().toLowerCase().replace('_', '-');
   }

   public static ServiceInstanceTags validate(String tag)
      throws ResourceDiscoveryException
   {
      for (ServiceInstanceTags instanceTag : values())
      {
         if (instanceTag.name().equalsIgnoreCase(tag) || instanceTag.toString().equalsIgnoreCase(tag))
            return instanceTag;
      }
      throw new ResourceDiscoveryException(RdjMsgID.INVALID_TAG, tag);
   }
}
