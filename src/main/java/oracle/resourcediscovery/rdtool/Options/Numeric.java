/*
 * Base for integer options: validate parses the argument as a decimal int into value, which stays
 * 0 if the option is absent, and rejects non-numeric text with INVALID_NUMBER carrying the
 * argument.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

class Numeric extends Option
{
	/**
	 * When set, negative values raise OPTION_MUST_BE_POSITIVE after parsing; zero still passes, so
	 * "-timeout 0" is accepted.
	 */
	private boolean mustBePositive;
	private int value = 0;

	protected Numeric(String name, boolean mustBePositive, RdjMsgID description, RdjMsgID usage)
		{ this(new String[]{name}, mustBePositive, description, usage); }

	protected Numeric(String[] synonyms, boolean mustBePositive, RdjMsgID description, RdjMsgID usage)
	{
		super(synonyms, true, description, usage);
		this.mustBePositive = mustBePositive;
	}

	@Override
	protected void validate() throws ResourceDiscoveryException, RDToolException
	{
		String argument = super.getArgument();

		try
			{ value = Integer.parseInt(argument); }
		catch (NumberFormatException e)
			{ throw new RDToolException(RdjMsgID.INVALID_NUMBER, argument); }

		if (mustBePositive && value < 0)
			throw new RDToolException(RdjMsgID.OPTION_MUST_BE_POSITIVE);
	}

	public int getValue() { return value; }
}
