// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

/** An attribute of a service instance: a name and a value, as text (STRING) or as bytes (BINARY). */
public class ServiceInstanceAttribute
{
   private static final HexFormat HEX = HexFormat.of();

   private final ServiceInstanceAttributeTypes type;
   private final byte[] name;
   private final byte[] value;

   public ServiceInstanceAttribute(String name, String value)
   {
      this(ServiceInstanceAttributeTypes.STRING, name.getBytes(StandardCharsets.UTF_8),
           value.getBytes(StandardCharsets.UTF_8));
   }

   public ServiceInstanceAttribute(byte[] name, byte[] value)
   {
      this(ServiceInstanceAttributeTypes.BINARY, name, value);
   }

   private ServiceInstanceAttribute(ServiceInstanceAttributeTypes type, byte[] name, byte[] value)
   {
      this.type = type;
      this.name = name;
      this.value = value;
   }

   public String getStringName()
   {
      return new String(name, StandardCharsets.UTF_8);
   }

   public ServiceInstanceAttributeTypes getType()
   {
      return type;
   }

       /** @return the value, a binary one in hexadecimal. */
   public String getStringValue()
   {
      return type == ServiceInstanceAttributeTypes.STRING ? new String(value, StandardCharsets.UTF_8) : HEX.formatHex(value);
   }

       /** @return the attribute as a record file keeps it: its type, then its name and value in hexadecimal. */
   String format()
   {
      return type + " " + HEX.formatHex(name) + " " + HEX.formatHex(value);
   }

   static ServiceInstanceAttribute parse(String attribute)
   {
      String[] parts = attribute.split(" ", -1);
      return new ServiceInstanceAttribute(ServiceInstanceAttributeTypes.valueOf(parts[0]),
                                          HEX.parseHex(parts[1]), HEX.parseHex(parts[2]));
   }
}
