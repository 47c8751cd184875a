package oracle.resourcediscovery.rdtool.Commands;

import java.util.ArrayList;

import oracle.resourcediscovery.InternalErrorException;
import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.ResourceDiscovery;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.ServiceAddressFormats;
import oracle.resourcediscovery.ServiceInstance;
import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.rdtool.Options.AddressFormatOption;
import oracle.resourcediscovery.rdtool.Options.Options;
import oracle.resourcediscovery.rdtool.Options.ServiceInstanceAttributeOption;
import oracle.resourcediscovery.rdtool.Options.ServiceInstanceTagOption;
import oracle.resourcediscovery.rdtool.Options.TTLOption;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * The register command that registers a service or URL in a universe.
 */
class Register extends AddressCommand {

    /** The name of the threadgroup */
    private static final String threadGroupName = "REGISTER";

    /** The supported options... can be combined in any order. */
    private static final AddressFormatOption addressFormatOption = new AddressFormatOption();
    /**
     * These options are static, so their parsed values are shared by every Register instance.
     */
    private static final TTLOption ttlOption = new TTLOption();
    private static final ServiceInstanceAttributeOption attributeOption = new ServiceInstanceAttributeOption();
    private static final ServiceInstanceTagOption tagOption = new ServiceInstanceTagOption();

    /** The options unique to this class */
    private static final Option[] supportedOptions = { addressFormatOption, ttlOption, attributeOption, tagOption };

    /** The list of service instances to register (derived from the addresses given on the command line). */
    private ArrayList<ServiceInstance> serviceInstances;

    /** The resource discovery instance for this process */
    private ResourceDiscovery resourceDiscovery = null;

    /** The list of registration threads. */
    private ArrayList<RegistrationThread> registrationThreads;

    /** The thread group for the registration threads in this command */
    private ThreadGroup threadGroup;

    /** Time to wait between starting subsequent threads (in milliseconds). */
    private static final int thread_wait_time = 5;

    /** Creates the register command */
    protected Register() {
        super("register", 1, Integer.MAX_VALUE, RdjMsgID.COMMAND_REGISTER_DESCRIPTION,
            RdjMsgID.COMMAND_REGISTER_USAGE, supportedOptions);
    }

    /**
     * Executes the register command by running one registration thread per service instance.
     *
     * @param   resourceDiscoveryInstance   The RD instance to use for this command
     *
     * @exception ResourceDiscoveryException
     */
    protected void execute(final ResourceDiscovery resourceDiscoveryInstance) throws RDToolException,
        ResourceDiscoveryException, InterruptedException, Exception {
        resourceDiscovery = resourceDiscoveryInstance;
        // A new group for each run lets interrupt() reach only this run's threads. interrupt()
        // needs execute to have set it.
        threadGroup = new ThreadGroup(threadGroupName);
        createServiceInstances();
        createThreads();
        runThreads();
        // The order matters. Exceptions must be read after every thread has been joined and before
        // terminateThreads drops the list, and cleanup runs before the combined exception is
        // thrown.
        waitForThreads();
        Exception exception = getThreadExceptions();
        terminateThreads();
        super.freeServiceInstances();
        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Creates a list of service instances from the list of addresses given to the command.
     *
     * @throws ResourceDiscoveryException If an exception occurs creating the service instances for the
     *                                    command line addresses.
     */
    private void createServiceInstances() throws ResourceDiscoveryException {
        // Create the list of service instances, one for each address
        final ServiceAddressFormats addressFormat = addressFormatOption.getFormat();
        serviceInstances = super.getServiceInstances(resourceDiscovery, addressFormat);

        // If the user specified a time-to-live value, set this in each service instance.
        if (ttlOption.isSpecified() || Options.getTTLValue() != 0) {
            // An explicit TTL option wins over the global value, and a global value of 0 counts as
            // unset. Example: no option and a global TTL of 30 gives every instance a TTL of 30.
            final int ttl = ttlOption.isSpecified() ? ttlOption.getTTL() : Options.getTTLValue();
            for (ServiceInstance serviceInstance : serviceInstances) {
                serviceInstance.setTTL(ttl);
            }
        }

        // If the user specified attributes, hand them to each service instance.
        if (attributeOption.isSpecified()) {
            for (ServiceInstance serviceInstance : serviceInstances) {
                // Every instance is handed the result of the same static getAttributeList call.
                serviceInstance.setAttributes(ServiceInstanceAttributeOption.getAttributeList());
            }
        }
    }

    /**
     * Creates the threads that will register these service instances in the universe(s). Each RegistrationThread
     * creates a new ResourceDiscovery instance from the one passed to it at creation.
     *
     * @exception ResourceDiscoveryException
     */
    private void createThreads() throws ResourceDiscoveryException {
        // There is one thread per service instance, numbered from 0, so three addresses give
        // threads "REGISTER#0" to "REGISTER#2".
        registrationThreads = new ArrayList<RegistrationThread>(serviceInstances.size());
        int threadNumber = 0;
        for (ServiceInstance serviceInstance : serviceInstances) {
            final RegistrationThread thread = new RegistrationThread(threadGroup, threadNumber, resourceDiscovery,
                serviceInstance);
            registrationThreads.add(thread);
            threadNumber++;
        }
    }

    /** Starts the registration threads, pausing briefly between successive threads */
    private void runThreads() {
        // With three threads there are pauses after #0 and #1 only, 10 ms in all. An empty list
        // gives -1 and the loop never runs.
        final int lastThread = registrationThreads.size() - 1; // So we know when not to wait
        int i = 0;
        for (RegistrationThread thread : registrationThreads) {
            thread.start();
            if (i != lastThread) {
                try {
                    // An interrupted pause is reported and the remaining threads are still
                    // started.
                    Thread.sleep(thread_wait_time);
                } catch (InterruptedException interruptedException) {
                    Messages.println(RdjMsgID.THREAD_EXECUTION_INTERRUPTED, thread.toString());
                }
            }
            i++;
        }
    }

    /** Waits for the threads in the group to complete their work. */
    private void waitForThreads() {
        for (RegistrationThread registrationThread : registrationThreads) {
            try {
                // An interrupted join is reported, that thread is not waited for, and the loop
                // goes on to the next.
                registrationThread.join();
            } catch (InterruptedException interruptedException) {
                Messages.println(RdjMsgID.THREAD_WAIT_INTERRUPTED, registrationThread.toString());
            }
        }
    }

    /** Combines the messages of any exceptions from the threads into one exception, or returns null if none. */
    private Exception getThreadExceptions() {
        final StringBuilder messageBuilder = new StringBuilder();
        for (RegistrationThread registrationThread : registrationThreads) {
            final Exception exception = registrationThread.getException();
            if (exception != null) {
                // Messages are separated by newlines. A null message is appended as the text
                // "null".
                if (messageBuilder.length() > 0) {
                    messageBuilder.append("\n");
                }
                messageBuilder.append(exception.getMessage());
            }
        }
        // The combined exception is a plain Exception, so the original exception types are lost.
        return messageBuilder.length() == 0 ? null : new Exception(messageBuilder.toString());
    }

    /** Interrupts a command while processing. */
    protected void interrupt() {
        threadGroup.interrupt();
    }

    /** Frees up resources used by the class. */
    public void terminate() {
        super.terminate();
        serviceInstances = null;
        terminateThreads();
    }

    /**
     * Frees up threads used by the Register class.
     */
    private void terminateThreads() {
        // A null list makes repeated calls do nothing, for example from both execute and
        // terminate.
        if (registrationThreads == null) {
            return;
        }
        for (RegistrationThread registrationThread : registrationThreads) {
            try {
                registrationThread.terminate();
                registrationThread = null;
            } catch (final ResourceDiscoveryException resourceDiscoveryException) {
                // A failure stops the loop at that thread, so later threads are not terminated and
                // the list is kept.
                throw new InternalErrorException(resourceDiscoveryException);
            }
        }
        registrationThreads.clear();
        registrationThreads = null;
    }

} // End class Register
