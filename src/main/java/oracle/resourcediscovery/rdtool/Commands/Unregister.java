package oracle.resourcediscovery.rdtool.Commands;

import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.OperationInstance;
import oracle.resourcediscovery.OperationTypes;
import oracle.resourcediscovery.ResourceDiscovery;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.ResultsProcessorInterface;
import oracle.resourcediscovery.ServiceAddressFormats;
import oracle.resourcediscovery.ServiceInstance;
import oracle.resourcediscovery.Status;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * The unregister command allows you to unregister an address from one or more universes.
 */
class Unregister extends AddressCommand implements ResultsProcessorInterface {

    /* The address format supported for addresses on the command line. */
    private ServiceAddressFormats addressFormat = null;
    
    /** Creates the unregister command */
    protected Unregister() {
        super("unregister", 1, 2, RdjMsgID.COMMAND_UNREGISTER_DESCRIPTION,
            RdjMsgID.COMMAND_UNREGISTER_USAGE, null);
    }

    /**
     * Executes the unregister command for the first address given.
     */
    protected void execute(final ResourceDiscovery resourceDiscovery) throws RDToolException, ResourceDiscoveryException,
        InterruptedException, Exception {
        ServiceInstance serviceInstance = null;
        OperationInstance operationInstance = null;

        try {
            serviceInstance = super.getServiceInstance(resourceDiscovery, addressFormat);

            // Only the first address is printed, and it is also the only one turned into a service
            // instance.
            Messages.println(RdjMsgID.UNREGISTERING, super.getAddresses().get(0), true);

            operationInstance = new OperationInstance(serviceInstance, OperationTypes.UNREGISTER, this);

            operationInstance.work();
        } finally {
            // Both instances are released even when work throws, and the instance created first is
            // released first.
            if (serviceInstance != null) {
                serviceInstance = ServiceInstance.terminate(serviceInstance);
            }
            if (operationInstance != null) {
                operationInstance = OperationInstance.terminate(operationInstance);
            }
        }
    }

    /**
     * This method is the callback that any command that submits resource discovery
     * requests must implement. It is called when a response is received or
     * the timeout associated with the request has expired. If multiple threads
     * sent requests that are being processed concurrently, this request is
     * serialized by the operation manager and eventually only this method will
     * be called.
     *
     * @param operationInstance     The operation instance to which this callback pertains.
     * @param serviceInstance       The service instance associated with this operation instance, if any.
     * @param serviceInstanceName   The name (key) of the service instance
     * @param status                The status code associated with the operation.
     *
     * @exception ResourceDiscoveryException If, in processing the results, an error occurs.
     */
    public void processResults(final OperationInstance operationInstance, final ServiceInstance serviceInstance, final String serviceInstanceName,
        final int status) throws ResourceDiscoveryException {
        final String operationType = operationInstance.getTypeString();

        // IN_USE is treated as success, as OK is. Any other status throws with the operation type
        // and status code.
        if (Status.OK.equals(status) || Status.IN_USE.equals(status)) {
            Messages.print(operationType);
            // The success text and the address are printed separately, so the address follows the
            // message rather than being filled into it.
            Messages.print(RdjMsgID.OPERATION_SUCCEEDED);
            Messages.println(serviceInstance.toString());
            serviceInstance.show();
        } else {
            throw new ResourceDiscoveryException(RdjMsgID.OPERATION_FAILED, operationType, status);
        }
    }

} // End class Unregister
