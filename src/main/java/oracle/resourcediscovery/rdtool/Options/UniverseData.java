/*
 * Declares -universe-data with an argument; the empty validate accepts any value without parsing
 * or storing it in this class.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.resource.RdjMsgID;

public class UniverseData extends Option
    {
    public UniverseData()
        {
        super("-universe-data", true, RdjMsgID.OPTION_UNIVERSE_DATA_DESCRIPTION, RdjMsgID.OPTION_UNIVERSE_DATA_USAGE);
        }

    @Override
    protected void validate() {   }
    }
