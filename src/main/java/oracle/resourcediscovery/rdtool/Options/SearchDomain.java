/*
 * Declares -search-domain with an argument; the empty validate accepts any value and stores
 * nothing in this class.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.resource.RdjMsgID;

public class SearchDomain extends Option
{
	@Override
	protected void validate()
	{ }

	public SearchDomain()
	{
			super("-search-domain", true, RdjMsgID.OPTION_SEARCH_DOMAIN_DESCRIPTION, RdjMsgID.OPTION_SEARCH_DOMAIN_USAGE);
	}
}
