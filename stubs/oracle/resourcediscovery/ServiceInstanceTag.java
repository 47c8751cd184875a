// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

/** A tag and its value, handed to the ServiceInstance constructor. */
public class ServiceInstanceTag
{
   final ServiceInstanceTags tag;
   final String value;

   public ServiceInstanceTag(ServiceInstanceTags tag, String value)
   {
      this.tag = tag;
      this.value = value;
   }
}
