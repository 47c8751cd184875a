/*
 * Integer option -timeout that, after Numeric parsing and the sign check, passes the value to
 * OperationInstance.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.OperationInstance;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

class Timeout extends Numeric
{
	protected Timeout() { super("-timeout", true, RdjMsgID.OPTION_TIMEOUT_DESCRIPTION, RdjMsgID.OPTION_TIMEOUT_USAGE); }

	@Override
	protected void validate() throws ResourceDiscoveryException, RDToolException
	{
	// Parsing first makes bad or negative input throw before OperationInstance changes.
	super.validate();

		int timeout = super.getValue();

		// Zero selects the no-argument setWorkTime() instead of passing a zero.
		if (timeout == 0)
			OperationInstance.setWorkTime();
		else
			OperationInstance.setWorkTime(timeout);
	}

	protected int getTimeout() { return super.getValue(); }
}
