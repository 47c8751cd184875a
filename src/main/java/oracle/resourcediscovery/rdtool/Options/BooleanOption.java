/*
 * Base for on/off switches: the value starts false and validate, which reads no argument, sets it
 * true, so giving the switch twice still yields true.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.resource.RdjMsgID;

public class BooleanOption extends Option
{
	private boolean value = false;

	public BooleanOption(String name, RdjMsgID description, RdjMsgID usage)
		{ super(name, false, description, usage); }

	@Override
	protected void validate() { value = true; }

	public boolean getValue() { return value; }
}
