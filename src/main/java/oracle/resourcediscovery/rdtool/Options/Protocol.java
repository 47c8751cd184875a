/*
 * Declares -protocol with an argument; validate does nothing, so any value is accepted as given.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.resource.RdjMsgID;

public class Protocol extends Option
{
	public Protocol()
	{
    	super("-protocol", true, RdjMsgID.OPTION_PROTOCOL_DESCRIPTION, RdjMsgID.OPTION_PROTOCOL_USAGE);
	}

	@Override
	protected void validate()
	{
	}

}
