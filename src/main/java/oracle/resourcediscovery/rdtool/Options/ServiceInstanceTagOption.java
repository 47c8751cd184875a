/*
 * Turns each -tag occurrence, a tag name and a value, into a ServiceInstanceTag appended to a
 * static list shared by all instances, so repeated tags accumulate in order. The name is checked
 * by ServiceInstanceTags.validate, and getTagList returns null until the first tag is added.
 */
package oracle.resourcediscovery.rdtool.Options;

import java.util.ArrayList;

import oracle.resourcediscovery.InternalErrorException;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.ServiceInstanceTag;
import oracle.resourcediscovery.ServiceInstanceTags;
import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.resource.RdjMsgID;

public class ServiceInstanceTagOption extends Option
{
	private static final int NUMBER_OF_ARGUMENTS = 2;
	private static ArrayList<ServiceInstanceTag> tagList=null;
	public ServiceInstanceTagOption()
	{
		super("-tag", NUMBER_OF_ARGUMENTS, RdjMsgID.OPTION_SERVICE_TAG_DESCRIPTION, RdjMsgID.OPTION_SERVICE_TAG_USAGE);
	}

	@Override
	protected void validate() throws ResourceDiscoveryException
	{
		ArrayList<String> argumentList = super.getArgumentList();
		ServiceInstanceTags whichTag;
		String tagValue;
		// Any count other than two raises ARGUMENT_COUNT_INVALID with the actual size.
		switch(argumentList.size())
		{
			case NUMBER_OF_ARGUMENTS:
				whichTag=ServiceInstanceTags.validate(argumentList.get(0));
				tagValue=argumentList.get(1);
				// Created lazily, so the list stays null when no tag is given.
				if(tagList==null)
					tagList=new ArrayList<ServiceInstanceTag>();
				ServiceInstanceTag tag=new ServiceInstanceTag(whichTag,tagValue);
				tagList.add(tag);
				break;
			default:
				throw new InternalErrorException(RdjMsgID.ARGUMENT_COUNT_INVALID, argumentList.size());
		}
	}
	public static ArrayList<ServiceInstanceTag> getTagList()
			{ return tagList; }
}
