/*
 * Parses each -f argument as a decimal int and adds it to the total, so "-f 2" followed by "-f 4"
 * yields 6; non-numeric text raises INVALID_FLAG_VALUE with the argument.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

class Flags extends Option
{
	private int flags = 0;

	protected Flags() { super("-f", true, RdjMsgID.OPTION_FLAGS_DESCRIPTION, RdjMsgID.OPTION_FLAGS_USAGE); }

	@Override
	public void validate() throws RDToolException
	{
		String argument = super.getArgument();

		// Adds rather than assigns, with ordinary Java int wraparound on overflow.
		try
			{ flags += Integer.parseInt(argument); }
		catch (NumberFormatException e)
			{ throw new RDToolException(RdjMsgID.INVALID_FLAG_VALUE, argument); }
	}

	protected int getFlags() { return flags; }
}
