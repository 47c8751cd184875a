/*
 * Runs the finddetails command. It resolves one service instance from the first address argument,
 * or from the tag or component options, through AddressCommand's cache. It then runs a
 * FIND_DETAILS operation with itself as the results processor. processResults prints the
 * instance's tag values, followed by its attributes as tab-separated name, type and value.
 */
package oracle.resourcediscovery.rdtool.Commands;

import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.NoAttributesException;
import oracle.resourcediscovery.OperationInstance;
import oracle.resourcediscovery.OperationTypes;
import oracle.resourcediscovery.ResourceDiscovery;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.ResultsProcessorInterface;
import oracle.resourcediscovery.ServiceAddressFormats;
import oracle.resourcediscovery.ServiceInstance;
import oracle.resourcediscovery.ServiceInstanceAttribute;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

class FindDetails extends AddressCommand implements ResultsProcessorInterface {

    private ServiceAddressFormats addressFormat = null;

    protected FindDetails()
    {
        // Accepts one or two arguments and adds no options beyond the shared component set.
        super("finddetails", 1, 2, RdjMsgID.COMMAND_FINDDETAILS_DESCRIPTION, RdjMsgID.COMMAND_FINDDETAILS_USAGE, null);
    }
    
    /**
     * Execute the command.  
     * @see oracle.resourcediscovery.rdtool.Command#execute(oracle.resourcediscovery.ResourceDiscovery)
     */
    protected void execute(ResourceDiscovery resourceDiscovery) throws RDToolException, ResourceDiscoveryException,
            InterruptedException, Exception {
        
        // Uses the first instance only; any further address argument is not looked up here.
        ServiceInstance serviceInstance = super.getServiceInstance(resourceDiscovery, this.addressFormat);
        
        // getAddresses is called only after getServiceInstance, so the list is filled even when
        // the instance was built from options.
        Messages.println(RdjMsgID.FINDING_DETAILS, super.getAddresses().get(0), true);
        OperationInstance operationInstance = new OperationInstance(serviceInstance,
                                                                    OperationTypes.FIND_DETAILS,
                                                                    this);
        // The finally block terminates the operation whether work returns or throws.
        try {
            operationInstance.work();
        } finally {
            operationInstance = OperationInstance.terminate(operationInstance);
        }
    }
    
    /**
     * Write the tag values and attributes of the given service instance.
     * @see oracle.resourcediscovery.ResultsProcessorInterface#processResults(oracle.resourcediscovery.OperationInstance, oracle.resourcediscovery.ServiceInstance, java.lang.String, int)
     */
    public void processResults(OperationInstance operationInstance, ServiceInstance serviceInstance,
                               String serviceInstanceName, int state) throws ResourceDiscoveryException {

        // A null instance gets a message instead of details.
        if (serviceInstance == null) {
            Messages.println(RdjMsgID.NULL_SERVICE_INSTANCE);
            return;
        }

        Messages.println(RdjMsgID.SERVICE_INSTANCE_TAG_VALUES);
        for (ServiceInstance.ServiceInstanceTagValue tagValue : serviceInstance.get())
            Messages.println("    " + tagValue.toString());

        // The heading is printed without a newline. The first attribute adds one, and a
        // NoAttributesException puts its message after the heading.
        Messages.print(RdjMsgID.SERVICE_INSTANCE_ATTRIBUTE_LIST);
        
        try {
            boolean first_time = true;
            
            for (ServiceInstanceAttribute
                       attribute : serviceInstance.getAttributes())
            {
                // Breaks the line once, before the first attribute only.
                if (first_time) Messages.println();
                
                // Each attribute takes one indented line: name, type and value separated by tabs.
                Messages.println("    "
                                 + attribute.getStringName()
                                 + '\t'
                                 + String.valueOf(attribute.getType())
                                 + '\t'
                                 + attribute.getStringValue());
                
                first_time = false;
            }
            
        } catch (NoAttributesException noAttributesException) {
            Messages.println(RdjMsgID.SERVICE_INSTANCE_HAS_NO_ATTRIBUTES);
        }
    }
    
    public void terminate()
    {
        // The superclass releases the addresses, the cached instances and the options first.
        super.terminate();
        this.addressFormat = null;
    }
    
    // Make sure all fields are terminated
    protected void finalize()
    {
        this.terminate();
    }
}
