// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * A service instance: the tags that are set, and attributes. An instance read from the store, or written to
 * it, also knows its record file and when that expires.
 */
public class ServiceInstance
{
       /** A tag that is set, and its value. */
   public static class ServiceInstanceTagValue
   {
      private final ServiceInstanceTags tag;
      private final String value;

      ServiceInstanceTagValue(ServiceInstanceTags tag, String value)
      {
         this.tag = tag;
         this.value = value;
      }

      @Override
      public String toString()
      {
         return tag + " = " + value;
      }
   }

   final ResourceDiscovery resourceDiscovery;
   final EnumMap<ServiceInstanceTags, String> tags = new EnumMap<ServiceInstanceTags, String>(ServiceInstanceTags.class);
   List<ServiceInstanceAttribute> attributes = new ArrayList<ServiceInstanceAttribute>();
   File file;
   long expires;

       /** An instance with no tag set. */
   public ServiceInstance(ResourceDiscovery resourceDiscovery)
   {
      this.resourceDiscovery = resourceDiscovery;
   }

       /** An instance of an address: <service-type>[://[<host>][:<port>]] (null format: the default, URL). */
   public ServiceInstance(ResourceDiscovery resourceDiscovery, String address, ServiceAddressFormats format)
      throws ResourceDiscoveryException
   {
      this(resourceDiscovery);
      int separator = address.indexOf("://");
      String serviceType = separator < 0 ? address : address.substring(0, separator);
      if (serviceType.isEmpty())
         throw new ResourceDiscoveryException(RdjMsgID.INVALID_ADDRESS, address);
      tags.put(ServiceInstanceTags.SERVICE_TYPE, serviceType);
      if (separator < 0)
         return;
      String location = address.substring(separator + 3);
      int colon = location.lastIndexOf(':');
      String host = colon < 0 ? location : location.substring(0, colon);
      if (!host.isEmpty())
         tags.put(ServiceInstanceTags.HOST, host);
      if (colon >= 0)
         set(ServiceInstanceTags.PORT, location.substring(colon + 1));
   }

       /** An instance of the given tags: null, or a port of 0, is a tag not set. */
   public ServiceInstance(ResourceDiscovery resourceDiscovery, String universe, String serviceType, String protocol,
                          String searchDomain, String host, int port, Integer ttl, String universeData)
      throws ResourceDiscoveryException
   {
      this(resourceDiscovery);
      set(ServiceInstanceTags.UNIVERSE, universe);
      set(ServiceInstanceTags.SERVICE_TYPE, serviceType);
      set(ServiceInstanceTags.PROTOCOL, protocol);
      set(ServiceInstanceTags.SEARCH_DOMAIN, searchDomain);
      set(ServiceInstanceTags.HOST, host);
      if (port != 0)
         set(ServiceInstanceTags.PORT, Integer.toString(port));
      if (ttl != null)
         setTTL(ttl);
      set(ServiceInstanceTags.UNIVERSE_DATA, universeData);
   }

   public ServiceInstance(ResourceDiscovery resourceDiscovery, List<ServiceInstanceTag> tagList)
      throws ResourceDiscoveryException
   {
      this(resourceDiscovery);
      for (ServiceInstanceTag tag : tagList)
         set(tag.tag, tag.value);
   }

   private void set(ServiceInstanceTags tag, String value)
      throws ResourceDiscoveryException
   {
      if (value == null)
         return;
      try
      {
         if (tag == ServiceInstanceTags.TTL)
            setTTL(Integer.parseInt(value));
         else
            tags.put(tag, tag == ServiceInstanceTags.PORT ? Integer.toString(Integer.parseInt(value)) : value);
      }
      catch (NumberFormatException numberFormatException)
      {
         throw new ResourceDiscoveryException(tag == ServiceInstanceTags.TTL ? RdjMsgID.INVALID_TTL : RdjMsgID.INVALID_PORT, value);
      }
   }

   public void setUniverse(String universe)
   {
      tags.put(ServiceInstanceTags.UNIVERSE, universe);
   }

       /** Sets the time to live, in seconds. */
   public void setTTL(int ttl)
      throws ResourceDiscoveryException
   {
      if (ttl < 1)
         throw new ResourceDiscoveryException(RdjMsgID.INVALID_TTL, Integer.toString(ttl));
      tags.put(ServiceInstanceTags.TTL, Integer.toString(ttl));
   }

   public int getTTL()
      throws ServiceInstanceTagNotSetException
   {
      String ttl = tags.get(ServiceInstanceTags.TTL);
      if (ttl == null)
         throw new ServiceInstanceTagNotSetException(RdjMsgID.TAG_NOT_SET, ServiceInstanceTags.TTL);
      return Integer.parseInt(ttl);
   }

       /** @return the tags that are set. */
   public List<ServiceInstanceTagValue> get()
   {
      List<ServiceInstanceTagValue> tagValues = new ArrayList<ServiceInstanceTagValue>();
      for (Map.Entry<ServiceInstanceTags, String> tag : tags.entrySet())
         tagValues.add(new ServiceInstanceTagValue(tag.getKey(), tag.getValue()));
      return tagValues;
   }

   public void setAttributes(List<ServiceInstanceAttribute> attributes)
   {
      this.attributes = new ArrayList<ServiceInstanceAttribute>(attributes);
   }

   public List<ServiceInstanceAttribute> getAttributes()
      throws NoAttributesException
   {
      if (attributes.isEmpty())
         throw new NoAttributesException(RdjMsgID.NO_ATTRIBUTES);
      return attributes;
   }

       /** Prints the tags and the attributes, indented. */
   public void show()
   {
      for (ServiceInstanceTagValue tagValue : get())
         Messages.println("    " + tagValue);
      for (ServiceInstanceAttribute attribute : attributes)
         Messages.println("    " + attribute.getStringName() + " (" + attribute.getType() + ") = " + attribute.getStringValue());
   }

   @Override
   public String toString()
   {
      return toString(null);
   }

       /** @return the address: the service type alone when neither host nor port is set. */
   public String toString(ServiceAddressFormats format)
   {
      String serviceType = tags.getOrDefault(ServiceInstanceTags.SERVICE_TYPE, "");
      String host = tags.get(ServiceInstanceTags.HOST);
      String port = tags.get(ServiceInstanceTags.PORT);
      if (host == null && port == null)
         return serviceType;
      return serviceType + "://" + (host == null ? "" : host) + (port == null ? "" : ":" + port);
   }

   public static ServiceInstance terminate(ServiceInstance serviceInstance)
   {
      return null;
   }

       /**
        * @return true when every tag set on this instance, TTL and universe aside, equals the record's. The
        * universe is matched by the directory that the record is read from.
        */
   boolean matches(ServiceInstance record)
   {
      for (Map.Entry<ServiceInstanceTags, String> tag : tags.entrySet())
      {
         ServiceInstanceTags key = tag.getKey();
         if (key != ServiceInstanceTags.TTL && key != ServiceInstanceTags.UNIVERSE && !tag.getValue().equals(record.tags.get(key)))
            return false;
      }
      return true;
   }
}
