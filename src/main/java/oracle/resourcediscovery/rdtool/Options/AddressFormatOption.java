/*
 * Holds the address format chosen with -format, starting from ServiceAddressFormats.getDefault()
 * so callers get a format even when the option is absent; validate replaces it with
 * ServiceAddressFormats.validate of the argument, whose exception propagates to the caller.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.ServiceAddressFormats;
import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.resource.RdjMsgID;

public class AddressFormatOption extends Option
{
	private ServiceAddressFormats format = ServiceAddressFormats.getDefault();

	public AddressFormatOption() { super("-format", true, RdjMsgID.OPTION_ADDRESSFORMAT_DESCRIPTION, RdjMsgID.OPTION_ADDRESSFORMAT_USAGE); }

	public ServiceAddressFormats getFormat() { return format; }

	@Override
	protected void validate() throws ResourceDiscoveryException
		{ format = ServiceAddressFormats.validate(super.getArgument()); }
}
