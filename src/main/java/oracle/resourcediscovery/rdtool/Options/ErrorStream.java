/*
 * Error-output option on -error-output that writes to System.err until a file name or "-" is
 * given.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.resource.RdjMsgID;

class ErrorStream extends OutputStream
{
	protected ErrorStream()
		{ super(OutputStreamTypes.ERROR, "-error-output", RdjMsgID.OPTION_ERRORSTREAM_DESCRIPTION,
							RdjMsgID.OPTION_ERRORSTREAM_USAGE, System.err); }
}
