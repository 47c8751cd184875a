/*
 * Option answering -h, -help or -?, taking no argument.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.rdtool.UsageMessage;
import oracle.resourcediscovery.resource.RdjMsgID;

class Help extends Option
{
	private static final String[] synonyms = {"-h", "-help", "-?"};

	protected Help() { super(synonyms, false, RdjMsgID.OPTION_HELP_DESCRIPTION, RdjMsgID.OPTION_HELP_USAGE); }

	@Override
	protected void validate()
	{
		// Prints the help text and ends the process with status 0 during validation, so no later
		// option or command is processed.
		Messages.println(UsageMessage.getHelpMessage());
		System.exit(0);
	}
}
