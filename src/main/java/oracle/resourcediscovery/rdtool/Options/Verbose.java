/*
 * Switch -v read by Options.getVerboseMode: validate reads no argument and sets verboseMode, so it
 * is true once -v appears and stays false otherwise.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.resource.RdjMsgID;

class Verbose extends Option
{
	boolean verboseMode = false;

	protected Verbose() { super("-v", false, RdjMsgID.OPTION_VERBOSEMODE_DESCRIPTION,RdjMsgID.OPTION_VERBOSEMODE_USAGE); }

	@Override
	protected void validate() { verboseMode = true; }

	protected boolean getVerboseMode() { return verboseMode; }
}
