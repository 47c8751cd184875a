/*
 * Declares -service-type with an argument; validate is empty, so any value passes here and nothing
 * is parsed or stored in this class.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.resource.RdjMsgID;

public class ServiceType extends Option
    {
    public ServiceType()
        {
            super("-service-type", true, RdjMsgID.OPTION_SERVICE_TYPE_DESCRIPTION, RdjMsgID.OPTION_SERVICE_TYPE_USAGE);
        }

    @Override
    protected void validate()
        {
        }
    }
