package oracle.resourcediscovery.rdtool.Commands;

import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.OperationInstance;
import oracle.resourcediscovery.OperationTypes;
import oracle.resourcediscovery.ResourceDiscovery;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.ResultsProcessorInterface;
import oracle.resourcediscovery.ServiceAddressFormats;
import oracle.resourcediscovery.ServiceInstance;
import oracle.resourcediscovery.ServiceInstanceTagNotSetException;
import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.rdtool.Options.NonNullOnly;
import oracle.resourcediscovery.rdtool.Options.UniqueOnly;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * The findsrvs command to find services of a given address.
 */
class FindServices extends AddressCommand implements ResultsProcessorInterface {

    /* The address format supported for addresses on the command line. */
    private ServiceAddressFormats addressFormat = null;

    /* The RDTool Option that allows only unique values to be processed */
    private static final UniqueOnly uniqueOnly = new UniqueOnly();

    /* The RDTool Option that allows only non-null values to be processed */
    private static final NonNullOnly nonNullOnly = new NonNullOnly();

    /** The command line options for the findsrvs command */
    private static final Option[] options = { uniqueOnly,
            nonNullOnly };

    /** The Resource Discovery operation instance associated with the Command Instance */
    private OperationInstance operationInstance = null;

    /** Creates the findsrvs command  */
    protected FindServices() {
        super("findsrvs", 1, Integer.MAX_VALUE,
            RdjMsgID.COMMAND_FINDSERVICES_DESCRIPTION, RdjMsgID.COMMAND_FINDSERVICES_USAGE, options);
    }

    /** Executes the findsrvs command */
    protected void execute(final ResourceDiscovery resourceDiscovery) throws RDToolException, InterruptedException,
        ResourceDiscoveryException {
        ServiceInstance serviceInstance = null;

        try {
            // Only one service instance is built, and only the first address is printed.
            serviceInstance = super.getServiceInstance(resourceDiscovery, addressFormat);

            // get(0) relies on at least one address having been given.
            final String addressToPrint = super.getAddresses().get(0);

            final StringBuffer messageBuffer = new StringBuffer(Messages.getMessage(RdjMsgID.FINDING_SERVERS));
            // The address is printed in double quotes, for example: "host:1234".
            messageBuffer.append("\"").append(addressToPrint).append("\"");

            Messages.println(messageBuffer);

            operationInstance = new OperationInstance(serviceInstance, OperationTypes.FIND_SERVERS, this);

            // The two option values decide whether null and duplicate responses are passed to
            // processResults.
            operationInstance.work(nonNullOnly.getValue(), uniqueOnly.getValue());

            // Reached only when work returned without throwing.
            operationInstance.checkForServer();
        } finally {
            // Runs even when work throws. The operation instance is kept until terminate().
            if (serviceInstance != null) {
                serviceInstance = ServiceInstance.terminate(serviceInstance);
            }
        }
    }

    /**
     * This method is the callback that any command that submits resource discovery requests must implement. It is
     * called when a response is received or the timeout associated with the request has expired. If multiple
     * threads sent requests that are being processed concurrently, this request is serialized by the operation
     * manager and eventually only this method will be called.
     *
     * @param operationInstance     The operation instance to which this callback pertains.
     * @param serviceInstance       The service instance associated with this operation instance, if any.
     * @param serviceInstanceName    The name (key) of the service instance
     * @param status                The status code associated with the operation.
     *
     * @exception ResourceDiscoveryException If, in processing the results, an error occurs.
     */
    public void processResults(final OperationInstance operationInstance, final ServiceInstance serviceInstance, final String serviceInstanceName,
        final int status) throws ResourceDiscoveryException {
        // The status and name arguments are not used; each response prints its address on one
        // line.
        final String address = serviceInstance.toString(addressFormat);

        Messages.print(RdjMsgID.SERVER_FOUND, address, true);

        try {
            // TTL is optional. When the tag is unset the line holds only the address, and the
            // exception is not passed on.
            Messages.print(RdjMsgID.SERVER_TTL, Integer.toString(serviceInstance.getTTL()), true);
        } catch (final ServiceInstanceTagNotSetException serviceInstanceTagNotSetException) {
            // Nothing to do if the tag is not set
        }

        Messages.println();
    }

    /**
     * @return  returns the time remaining to find a server for this command.
     */
    protected int getTimeRemaining() {
        // Returns 0 until execute has created the operation.
        return (operationInstance == null ? 0 : operationInstance.getTimeRemaining());
    }

    /**
     * Called when this command is no longer needed. (Will release internal resources so that they may
     * be garbage collected.
     */
    public void terminate() {
        // The superclass is cleaned up before this command's own operation instance.
        super.terminate();

        // Clear out the old operation instance
        operationInstance = OperationInstance.terminate(operationInstance);
    }

} // End class FindServices
