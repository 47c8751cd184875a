/*
 * Registers one service instance on its own thread in a given thread group. The constructor only
 * builds the thread. start runs run, which prints the address, creates a REGISTER operation with
 * this object as its results processor, and calls work. A failure is kept in a field rather than
 * thrown, so callers start, join, read getException, then terminate.
 */
package oracle.resourcediscovery.rdtool.Commands;

import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.OperationInstance;
import oracle.resourcediscovery.OperationTypes;
import oracle.resourcediscovery.ResourceDiscovery;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.ResultsProcessorInterface;
import oracle.resourcediscovery.ServiceInstance;
import oracle.resourcediscovery.Status;
import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * Runnable class that implements a registration thread.
 */
class RegistrationThread implements Runnable, ResultsProcessorInterface {
    
    /**
     * Created in the constructor and started by start; run executes on it.
     */
    private Thread thread;

    /** The resource discovery instance for this process */
    private ResourceDiscovery resourceDiscovery;
    
    /** The ServiceInstance to register */
    private ServiceInstance serviceInstance;

    /** The recurring operation that will register the service. */
    private OperationInstance operationInstance;
    
    /** Any exception occurring during the registration */
    private Exception exception;

    /** Create new RegistrationThread */
    RegistrationThread(final ThreadGroup threadGroup, final int threadNumber, final ResourceDiscovery parentResourceDiscovery, final ServiceInstance serviceInstance) throws ResourceDiscoveryException {
        // The thread name joins the group name and the number: a group named REGISTER with
        // threadNumber 2 gives REGISTER#2.
        thread = new Thread(threadGroup, this, threadGroup.getName() + '#'+ threadNumber);
        resourceDiscovery = new ResourceDiscovery(parentResourceDiscovery);
        this.serviceInstance = serviceInstance;
    }

    /** Start the thread executing */
    protected void start() {
        thread.start();
    }

    /** Run will be called after Thread.start() is called. */
    public void run() {
        // If building the operation failed, exception already holds the cause, and run ends before
        // work, since operationInstance is still null.
        if (!initialize()) {
            return;
        }

        try {
            // run cannot throw checked exceptions, so a failure is stored for the waiting thread
            // to read through getException after join.
            operationInstance.work();
        } catch (ResourceDiscoveryException resourceDiscoveryException) {
            exception = resourceDiscoveryException;
        } catch (InterruptedException interruptedException) {
            // An interruption only prints a message; exception stays null, so it is not combined
            // into the command's error.
            Messages.println(RdjMsgID.INTERRUPTED);
        }
    }
    
    private boolean initialize() {
        try {
            final String address = serviceInstance.toString();
            Messages.print(RdjMsgID.REGISTERING_ADDRESS, address, true);
            Messages.println(Messages.getMessage(RdjMsgID.KILL_TO_STOP));
            operationInstance = new OperationInstance(serviceInstance, OperationTypes.REGISTER, this);
        } catch (ResourceDiscoveryException resourceDiscoveryException) {
            exception = resourceDiscoveryException;
        }
        // exception starts null and is set here only by a failure in this call, so true means
        // operationInstance was created.
        return exception == null;
    }
    
    protected void join() throws InterruptedException {
        thread.join();
    }
    
    public void processResults(final OperationInstance operationInstance, final ServiceInstance serviceInstance, final String serviceInstanceName, final int status) throws ResourceDiscoveryException {

        final String operationType = operationInstance.getTypeString();

        // OK and IN_USE both count as success and print the details; any other status throws with
        // the operation type and status code.
        if (Status.OK.equals(status) || Status.IN_USE.equals(status)) {
            Messages.print(operationType);
            Messages.println(RdjMsgID.OPERATION_SUCCEEDED, serviceInstance.toString());
            serviceInstance.show();
        } else {
            throw new ResourceDiscoveryException(RdjMsgID.OPERATION_FAILED, operationType, status);
        }
    }
    
    protected String getAddress() {
        return serviceInstance.toString();
    }
    
    protected Exception getException() {
        return exception;
    }
    
    protected void finalize() {
        try {
            // Any ResourceDiscoveryException is dropped because finalize has no caller to report
            // it to.
            terminate();
        } catch (final ResourceDiscoveryException resourceDiscoveryException) {
            // nothing to do
        }
    }

    protected void terminate() throws ResourceDiscoveryException {
        operationInstance = OperationInstance.terminate(operationInstance);
    }
    
} // End class RegistrationThread
