/*
 * Maps -t or -trace-level to a TraceLevels value, NORMAL when absent. validate hands the raw
 * argument to TraceLevels.validate and skips Numeric's own parsing, so the inherited value stays 0
 * and the sign check never runs.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.TraceLevels;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

class TraceLevel extends Numeric
{
	private static final String[] names={"-t", "-trace-level"};
	private TraceLevels traceLevel = TraceLevels.NORMAL;

	protected TraceLevel()
	{ super(names, true, RdjMsgID.OPTION_TRACELEVEL_DESCRIPTION, RdjMsgID.OPTION_TRACELEVEL_USAGE); }

	@Override
	protected void validate() throws ResourceDiscoveryException, RDToolException
		{ traceLevel = TraceLevels.validate(super.getArgument()); }

	protected TraceLevels getTraceLevel() { return traceLevel; }
}
