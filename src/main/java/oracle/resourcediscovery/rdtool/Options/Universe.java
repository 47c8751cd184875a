/*
 * Declares -universe, also -u, with an argument; validate is empty, so any value is accepted and
 * nothing is parsed or kept here.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.resource.RdjMsgID;

public class Universe extends Option
{
    private static final String[] names = {"-universe", "-u"};

    public Universe() {
        super(names, true, RdjMsgID.OPTION_UNIVERSE_DESCRIPTION, RdjMsgID.OPTION_UNIVERSE_USAGE);
    }

    @Override
    protected void validate()
        { }
}
