/*
 * Parses the -ttl argument as a decimal int, keeping 0 when absent and raising INVALID_TTL for
 * non-numeric text. Unlike the Numeric options, it has no sign check, so "-ttl -5" yields -5.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

public class TTLOption extends Option
{
	private int ttl = 0;

	public TTLOption() { super("-ttl", true, RdjMsgID.OPTION_TTL_DESCRIPTION, RdjMsgID.OPTION_TTL_USAGE); }

	public int getTTL() { return ttl; }

	@Override
	protected void validate() throws RDToolException, ResourceDiscoveryException
	{
		String argument = super.getArgument();

		try
			{ ttl = Integer.parseInt(argument); }
		catch (NumberFormatException e)
			{ throw new RDToolException(RdjMsgID.INVALID_TTL, argument); }
	}
}
