/*
 * Turns each -attribute occurrence into a ServiceInstanceAttribute appended to a static list
 * shared by all instances, so repeated options accumulate in the order they are validated.
 * getAttributeList returns that same list object, or null if no attribute was given.
 */
package oracle.resourcediscovery.rdtool.Options;

import java.util.ArrayList;

import oracle.resourcediscovery.InternalErrorException;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.ServiceInstanceAttribute;
import oracle.resourcediscovery.ServiceInstanceAttributeTypes;
import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.resource.RdjMsgID;

public class ServiceInstanceAttributeOption extends Option
{
	private static ArrayList<ServiceInstanceAttribute> attributeList=null;
	public ServiceInstanceAttributeOption()
	{
		super("-attribute",2,3, RdjMsgID.OPTION_ATTRIBUTE_DESCRIPTION, RdjMsgID.OPTION_ATTRIBUTE_USAGE);
	}

	@Override
	protected void validate() throws ResourceDiscoveryException
	{
		ArrayList<String> argumentList = super.getArgumentList();
		ServiceInstanceAttributeTypes attributeType=null;
		String keyString=null;
		String valueString=null;
		// Two arguments are key and value of a STRING attribute, e.g. "-attribute color red"; with
		// three, the first is a type name checked by ServiceInstanceAttributeTypes.validate.
		switch(argumentList.size())
		{
			case 2: attributeType = ServiceInstanceAttributeTypes.STRING;
				keyString=argumentList.get(0);
				valueString=argumentList.get(1);
				break;
			case 3:
				String typeString = argumentList.get(0);
				attributeType = ServiceInstanceAttributeTypes.validate(typeString);
				keyString=argumentList.get(1);
				valueString=argumentList.get(2);
				break;
			default: throw new InternalErrorException("INVALID NUMBER OF ARGUMENTS: " + argumentList.size());
		}
		ServiceInstanceAttribute attribute;
		switch(attributeType)
		{
			case STRING:
				attribute=new ServiceInstanceAttribute(keyString,valueString);
				break;
			case BINARY:
				// BINARY stores the bytes of the key and value text, encoded with the platform
				// default charset.
				attribute=new ServiceInstanceAttribute(keyString.getBytes(),valueString.getBytes());
				break;
			default:
				throw new InternalErrorException("INVALID ATTRIBUTE TYPE: " + attributeType);
		}
		// The list is created lazily on the first attribute, which is why getAttributeList can
		// return null.
		if(attributeList==null)
			attributeList=new ArrayList<ServiceInstanceAttribute>();
		attributeList.add(attribute);
	}
	public static ArrayList<ServiceInstanceAttribute> getAttributeList()
			{ return attributeList; }
}
