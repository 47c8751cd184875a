/*
 * Trace-output option on -trace-output whose default stream is null, so there is no trace stream
 * unless it is given.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.resource.RdjMsgID;

class TraceStream extends OutputStream
{
	protected TraceStream()
		{ super(OutputStreamTypes.TRACE, "-trace-output", RdjMsgID.OPTION_TRACESTREAM_DESCRIPTION,
				RdjMsgID.OPTION_TRACESTREAM_USAGE, null); }
}
