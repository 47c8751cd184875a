package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.resource.RdjMsgID;

class Overwrite extends BooleanOption
{
    protected Overwrite()
    {
        super("-overwrite", RdjMsgID.OPTION_VERBOSEMODE_DESCRIPTION, RdjMsgID.OPTION_VERBOSEMODE_USAGE);
    }
}
