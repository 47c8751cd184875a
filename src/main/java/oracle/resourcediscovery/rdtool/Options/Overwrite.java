/*
 * Switch -overwrite; OutputStream reads it to allow replacing an existing trace or error file.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.resource.RdjMsgID;

class Overwrite extends BooleanOption
{
    protected Overwrite()
    {
        super("-overwrite", RdjMsgID.OPTION_OVERWRITE_DESCRIPTION, RdjMsgID.OPTION_OVERWRITE_USAGE);
    }
}
