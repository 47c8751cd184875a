package oracle.resourcediscovery.rdtool.Commands;

import java.util.ArrayList;
import java.util.Collections;

import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.OperationInstance;
import oracle.resourcediscovery.OperationTypes;
import oracle.resourcediscovery.ResourceDiscovery;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.ResultsProcessorInterface;
import oracle.resourcediscovery.ServiceInstance;
import oracle.resourcediscovery.rdtool.ArgumentList;
import oracle.resourcediscovery.rdtool.Command;
import oracle.resourcediscovery.rdtool.CommandLine;
import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.rdtool.Options.MaskOption;
import oracle.resourcediscovery.rdtool.Options.Options;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * The findsrvtypes command.
 */
class FindServiceTypes extends Command implements ResultsProcessorInterface {

    /** The universe to look in */
    private String universe = null;

    /** The universe name meaning all universes */
    private static final String ALL_UNIVERSES = "all";

    /** Mask option to list only those types with names matching a certain mask */
    private static final MaskOption maskOption = new MaskOption();

    /** The mask value specified by the user. */
    private String outputFilter = null;

    /** The command line options for the findsrvtypes command */
    private static final Option options[] = { maskOption };

    /** The operationInstance associated with this command */
    private OperationInstance operationInstance = null;

    /** The serviceInstance associated with this command */
    private ServiceInstance serviceInstance = null;

    /** List of service type names found */
    private ArrayList<String> instanceNamesFoundList = null;

    /** Whether a service type name was found (and printed at once, with no timeout) */
    private boolean serviceTypeFound = false;

    /** Used to create and implement findsrvtypes command */
    protected FindServiceTypes() {
        // Only a universe name may come before the options, and only as the first argument; a
        // value such as "-x" is left for option parsing.
        super("findsrvtypes", 0, Integer.MAX_VALUE,
            RdjMsgID.COMMAND_FINDSERVICETYPES_DESCRIPTION, RdjMsgID.COMMAND_FINDSERVICETYPES_USAGE);
    }

    /**
     * Validates the command line parameters passed to the program and stores the options for later use.
     *
     * @param argumentList    The arguments remaining to be parsed.
     *
     * @exception ResourceDiscoveryException
     */
    public void validate(final ArgumentList argumentList) throws RDToolException, ResourceDiscoveryException {
        // The universe is taken out of the list so that CommandLine sees options only.
        if (argumentList != null && !argumentList.isEmpty()) {
            final String argument = argumentList.get(0);
            if (!Option.isOption(argument)) {
                universe = argument;
                argumentList.remove(argument);
            }
        }

        // With no universe argument the search covers every universe. The field is not reset here,
        // so a second validate on the same instance keeps the earlier universe.
        if (universe == null) {
            universe = ALL_UNIVERSES;
        }

        // maskOption is static and shared, so a mask parsed by an earlier command in the same
        // process is still read below when parsing is skipped.
        if (argumentList != null) {
            new CommandLine(options, argumentList);
        }

        // Null means no mask, and every type name is kept.
        outputFilter = maskOption.getMask();
    }

    /** Executes the findsrvtypes command  */
    protected void execute(final ResourceDiscovery resourceDiscovery) throws RDToolException,
        ResourceDiscoveryException, InterruptedException, Exception {
        serviceInstance = new ServiceInstance(resourceDiscovery);

        // The comparison is case-sensitive, so only the exact name "all" selects all universes.
        if (universe.equals(ALL_UNIVERSES)) {
            Messages.print(RdjMsgID.LOOKING_FOR_SERVICES_FOR_ALL);
        } else {
            Messages.print(RdjMsgID.LOOKING_FOR_SERVICES, universe, true);
        }

        if (outputFilter != null) {
            Messages.print(RdjMsgID.FINDING_SERVICE_TYPES_WITH_MASK, outputFilter, true);
        }
        Messages.println();

        serviceInstance.setUniverse(universe);

        operationInstance = new OperationInstance(serviceInstance, OperationTypes.FIND_SERVICE_TYPES, this);

        // On failure the instances are released before rethrowing. On success they stay until
        // terminate() is called.
        try {
            operationInstance.work();
        } catch (InterruptedException interruptedException) {
            terminate();
            throw interruptedException;
        } catch (ResourceDiscoveryException resourceDiscoveryException) {
            terminate();
            throw resourceDiscoveryException;
        }

        // How many service type names were found?
        int number_of_entries = 0; // Default: none found
        // The list stays null when nothing passed the mask, and also when the timeout is 0,
        // because names are then printed in the callback.
        if (instanceNamesFoundList != null) {
            number_of_entries = instanceNamesFoundList.size();
        }

        switch (number_of_entries) {
            case 0:
                // With an indefinite timeout the list is always empty, so this flag stops "no
                // services" from being printed after names were already shown.
                if (!serviceTypeFound)
                    Messages.println(RdjMsgID.NO_SERVICES_FOUND);
                break;
            case 1:
                break;
            // Sorting is needed only with two or more names.
            default:
                // Put instance names in alphabetical order
                Collections.sort(instanceNamesFoundList);
        }

        // Print the service type names to stdout.
        if (number_of_entries > 0) {
            // Uses the same four-space indent as the names printed one at a time in
            // processResults.
            for (String instance : instanceNamesFoundList) {
                Messages.println("    " + instance);
            }
        }
    }

    /**
     * This method is the callback that any command that submits resource discovery requests must implement. It
     * is called when a response is received or the timeout associated with the request has expired. If multiple threads
     * sent requests that are being processed concurrently, this request is serialized by the operation manager and
     * eventually only this method will be called.
     *
     * @param operationInstance     The operation instance to which this callback pertains.
     * @param serviceInstance       The service instance associated with this operation instance, if any.
     * @param serviceInstanceName   The name (key) of the service instance
     * @param status                The status code associated with the operation.
     */
    public void processResults(final OperationInstance operationInstance, final ServiceInstance serviceInstance,
        final String serviceInstanceName, final int status) {

        // If a mask was specified, check it to see if this instance name passes it.
        if (outputFilter != null) {
            // Test the instance name against the requested mask.
            if (!serviceInstanceName.matches(outputFilter)) {
                // escape if no match
                return;
            }
        }

        // Set only after the mask test passes. The status argument is not consulted.
        serviceTypeFound = true;
        // With no timeout there is no end of collection to sort at, so each name is printed as it
        // arrives.
        if (Options.getTimeout() == 0) { // Indefinite Timeout
            Messages.println("    " + serviceInstanceName);
        } else { // Normal Timeout (present responses in a single block/list instead of one at a time)

            // Created lazily, so a null list means nothing was collected.
            if (instanceNamesFoundList == null) {
                // Create a new list if necessary
                instanceNamesFoundList = new ArrayList<String>();
            }

            instanceNamesFoundList.add(serviceInstanceName);
        }
    }

    /**
     * @return  Returns the time remaining for this command.
     */
    protected int getTimeRemaining() {
        // Returns 0 before execute has created the operation and after terminate.
        return (operationInstance == null ? 0 : operationInstance.getTimeRemaining());
    }

    /**
     * Called when this command is no longer needed. (Will release internal resources so that they may
     * be garbage collected.
     */
    public void terminate() {
        instanceNamesFoundList = null;
        serviceInstance = ServiceInstance.terminate(serviceInstance);
        operationInstance = OperationInstance.terminate(operationInstance);
    }

} // End class FindServiceTypes
