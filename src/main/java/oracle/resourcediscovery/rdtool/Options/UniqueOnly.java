/*
 * Switch -unique-only; BooleanOption sets it true when given and leaves it false otherwise.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.resource.RdjMsgID;

public class UniqueOnly extends BooleanOption
{

	public UniqueOnly(){
		super("-unique-only", RdjMsgID.OPTION_UNIQUE_ONLY_DESCRIPTION, RdjMsgID.OPTION_UNIQUE_ONLY_USAGE);
	}
}
