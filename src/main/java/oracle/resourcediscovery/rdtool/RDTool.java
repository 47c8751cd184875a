package oracle.resourcediscovery.rdtool;

import oracle.cluster.util.SRVMContext;
import oracle.cluster.util.SRVMContextException;
import oracle.ops.mgmt.trace.Trace;
import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.ResourceDiscovery;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.rdtool.Commands.Commands;
import oracle.resourcediscovery.rdtool.Options.Options;
import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * This class processes the command line and runs the requested Command of the RDTool utility.
 */
class RDTool
   implements Runnable
{
   private ResourceDiscovery resourceDiscovery;

   private Command command;
   private Thread commandThread;
   /**
    * The command thread holds this monitor for the whole of execute(). waitForThread synchronizes
    * on it, which makes it wait for the command to finish.
    */
   private Object lock = new Object();
   private Exception exception;
   private Thread waitingThread = Thread.currentThread(); // woken when the command ends; null once it no longer sleeps

    private SRVMContext      srvmctx;
    
   private static void setInternalDebugLevel()
   {
      // Boolean.getBoolean reads the system property and is true only for "true", ignoring case.
      // The level defaults to 16, and a non-numeric level throws NumberFormatException.
      boolean  tracingOn  = Boolean.getBoolean("TRACING.ENABLED");
      int      tracingLvl =  Integer.parseInt(System.getProperty("TRACING.LEVEL","16"),10);
      String   traceFileName =  System.getProperty("srvm.srvctl.tracefile"); 
      Trace.traceEnabled(tracingOn);
      Trace.setTraceLevel( tracingLvl );
      // A trace file is opened only when tracing is on and the file property is set.
      if (tracingOn && (traceFileName!=null) ) {
         boolean succ = Trace.enableLogging(traceFileName,true);
         Trace.out("Trace.configure returns "+succ);
      }
      Trace.out("tracing is "+tracingOn+" at level "+tracingLvl+" to file "+traceFileName );
   }
   protected RDTool(String[] args)
      throws ResourceDiscoveryException, RDToolException, InterruptedException, SRVMContextException, Exception
   {

        // initialize the SRVM context and tracing first
        
        try {
            // The SRVM context is set up before anything else. A failure is printed here and
            // rethrown as an RDToolException, so the finally below never sees it.
            srvmctx = SRVMContext.getInstance();
            srvmctx.init(true, false);
        } catch (SRVMContextException sce) {
            Messages.println(RdjMsgID.CLSBINIT_FAILED);
            throw new RDToolException(RdjMsgID.CLSBINIT_FAILED, sce);
        }
        
      // The finally releases ResourceDiscovery and the SRVM context on every exit, including the
      // early return and any exception.
      try
      {
                
               setInternalDebugLevel();
               Trace.out("RDTool begins");
            
         Commands.initialize();

         // Process the command line

         ArgumentList argumentList = Options.process(args);

         // The first token left after the options is the command name, and it is removed from the
         // list before the command sees it.
         String commandName = argumentList.getCommandName();

         command = Commands.process(commandName, argumentList);

         if (!command.requiresRD())
         {
            // Runs synchronously on this thread. Any exception propagates directly, not through
            // the exception field.
            command.execute(null);
            return;
         }

         // Initialize ResourceDiscovery.

         resourceDiscovery = new ResourceDiscovery(Options.getFlags(),
                                                   Options.getTraceLevel(),
                                                   Options.getTraceStream(),
                                                   Options.getErrorStream());

         if (Options.getVerboseMode())
         {
            oracle.resourcediscovery.Messages.println(resourceDiscovery.getBanner());
            oracle.resourcediscovery.Messages.println();
         }

         // Initialize tracing

         oracle.resourcediscovery.Tracing.initialize(resourceDiscovery, Options.getTraceStream(), Options.getTraceLevel());

         // Cleared so that only a failure from this run is rethrown below.
         exception = null;

         // Launch the Command's thread.

         commandThread = new Thread(this);

             // start the thread

         commandThread.start();

         // Wait for the command to finish or for the timeout to expire.

         waitForThread();
      }
      finally
      {
           // release ResourceDiscovery and the SRVM context

         if (resourceDiscovery != null)
         {
            resourceDiscovery.terminate();
            resourceDiscovery = null;
         }
         if (srvmctx != null)
         {
             srvmctx.term();
         }
      }
      // A failure inside the command thread is rethrown here only after cleanup, so Main reports
      // it like any other error.
      if (exception != null)
         throw exception;
   }

       /**
        * Similar to Thread.join() but handles the timeout given on the command line.
        */
      private void waitForThread()
      {
         // Sleeps in slices of the remaining time. A timeout of 0 or less skips the loop and goes
         // straight to the join.
         for (int timeout = Options.getTimeout(); timeout > 0; timeout = resourceDiscovery.getTimeRemaining())
         {
            if (!commandThread.isAlive())
            {
               oracle.resourcediscovery.Tracing.trace(oracle.resourcediscovery.TraceLevels.DUMPS,
                                                      "Command thread is no longer running - quitting");
               break;
            }
            try
            {
               // The command thread interrupts this sleep when execute() ends, which is the normal
               // early wake-up.
               Thread.sleep(timeout);
            }
            catch (java.lang.InterruptedException interruptedException)
            {
               oracle.resourcediscovery.Tracing.trace(oracle.resourcediscovery.TraceLevels.DUMPS,
                                                      "Sleep was interrupted.");
               break;
            }
         }

         // Wait until the command thread has released the lock, i.e. has finished executing.

         synchronized (lock)
         {
            // Clearing this under the lock means run() has either already sent its interrupt or
            // will see null. Either way, no interrupt meant for the sleep can arrive during the
            // join.
            waitingThread = null;
            Thread.interrupted(); // a wake-up that came after the sleep is not meant for the join below
         }

          // wait until the thread completes (it almost surely is already completed).

         try
         {
            // There is no limit here. An expired timeout only ends the sleeping loop; the lock
            // above and this join still wait for execute() to return.
            commandThread.join();
         }
         catch (java.lang.InterruptedException interruptedException)
         {
             oracle.resourcediscovery.Messages.println(RdjMsgID.COMMAND_INTERRUPTED);
         }

         // terminate the command

         if (command != null)
              command.terminate();
         // Cleared so the finished thread is not held.
         commandThread = null;
      }

       /**
        * Executes the command passed from the class's constructor.
        */
      @Override
      public void run()
      {
         // The monitor is held across execute(), so waitForThread cannot pass its synchronized
         // block while the command runs.
         synchronized (lock)
         {
            try
            {
               command.execute(resourceDiscovery);
            }
            catch (Exception exception)
            {
               // Saved for the constructor to rethrow after cleanup.
               this.exception = exception;
            }

            // Wakes the main thread from its timeout sleep so it does not wait out the full slice.
            if (waitingThread != null)
               waitingThread.interrupt();

            lock.notifyAll();
         }
   }
}
