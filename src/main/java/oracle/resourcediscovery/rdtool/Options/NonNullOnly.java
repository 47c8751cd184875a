/*
 * Switch -non-null-only; BooleanOption makes its value true once given, false otherwise.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.resource.RdjMsgID;

public class NonNullOnly extends BooleanOption
{

	public NonNullOnly()
	{ super("-non-null-only", RdjMsgID.OPTION_NON_NULL_ONLY_DESCRIPTION, RdjMsgID.OPTION_NON_NULL_ONLY_USAGE); }
	
}
