/*
 * Integer option answering -port or -p; Numeric rejects negative values, but zero passes.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.resource.RdjMsgID;

public class Port extends Numeric
{
	private static final String[] names={"-port", "-p"};
	public Port()
	{ super(names, true, RdjMsgID.OPTION_PORT_DESCRIPTION, RdjMsgID.OPTION_PORT_USAGE); }
}
