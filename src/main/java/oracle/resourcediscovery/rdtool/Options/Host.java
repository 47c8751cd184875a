/*
 * Declares -host with an argument; validate is empty, so any value is accepted here without
 * parsing.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.resource.RdjMsgID;

public class Host extends Option
{
	private static final String[] synonyms ={"-host"};
	
	public Host()
	{ super(synonyms, true, RdjMsgID.OPTION_HOST_DESCRIPTION, RdjMsgID.OPTION_HOST_USAGE); }

	@Override
	protected void validate()
		{ }
	
}
