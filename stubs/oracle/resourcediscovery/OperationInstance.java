// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * An operation on the store of a ResourceDiscovery: work() does it and hands each result to the results
 * processor. Finds of service types and of servers watch the store for the work time, when one is set; a
 * registration lasts for the work time, or until the program is stopped when none is set.
 */
public class OperationInstance
{
   private static final long POLL_INTERVAL = 100;
   private static final int FOREVER = -1;

       /** The work time in milliseconds: null when not set, FOREVER until the program is stopped. */
   private static Integer workTime = null;

       /** The record files that this process keeps registered, removed when the program is stopped. */
   private static final Set<File> registered = new HashSet<File>();

   static
   {
      Runtime.getRuntime().addShutdownHook(new Thread(() -> {
         synchronized (registered)
         {
            for (File file : registered)
               file.delete();
            registered.clear();
         }
      }));
   }

   private final ResourceDiscovery resourceDiscovery;
   private final ServiceInstance serviceInstance;
   private final OperationTypes type;
   private ResultsProcessorInterface resultsProcessor;
   private volatile long deadline = 0;
   private int reported = 0;

   public OperationInstance(ResourceDiscovery resourceDiscovery, String address, ServiceAddressFormats format,
                            OperationTypes type, ResultsProcessorInterface resultsProcessor)
      throws ResourceDiscoveryException
   {
      this(new ServiceInstance(resourceDiscovery, address, format), type, resultsProcessor);
   }

   public OperationInstance(ServiceInstance serviceInstance, OperationTypes type, ResultsProcessorInterface resultsProcessor)
      throws ResourceDiscoveryException
   {
      this.resourceDiscovery = serviceInstance.resourceDiscovery;
      this.serviceInstance = serviceInstance;
      this.type = type;
      this.resultsProcessor = resultsProcessor;
   }

       /** Operations work until the program is stopped. */
   public static void setWorkTime()
   {
      workTime = FOREVER;
   }

   public static void setWorkTime(int milliseconds)
   {
      workTime = milliseconds;
   }

   public static OperationInstance terminate(OperationInstance operationInstance)
   {
      return null;
   }

   public void setResultsProcessor(ResultsProcessorInterface resultsProcessor)
   {
      this.resultsProcessor = resultsProcessor;
   }

   public String getTypeString()
   {
      return type.name();
   }

       /** @return the milliseconds left of this operation's work, 0 when it is not at work. */
   public int getTimeRemaining()
   {
      long deadline = this.deadline;
      return deadline == 0 ? 0 : (int) Math.max(0, Math.min(Integer.MAX_VALUE, deadline - System.currentTimeMillis()));
   }

   public void work()
      throws ResourceDiscoveryException, InterruptedException
   {
      work(false, false);
   }

       /**
        * Does the operation.
        *
        * @param nonNullOnly true to skip the servers with no host.
        * @param uniqueOnly true to report each address once.
        */
   public void work(boolean nonNullOnly, boolean uniqueOnly)
      throws ResourceDiscoveryException, InterruptedException
   {
      long now = System.currentTimeMillis();
      if (type == OperationTypes.UNREGISTER || type == OperationTypes.FIND_DETAILS
          || workTime == null && type != OperationTypes.REGISTER)
         deadline = now;
      else
         deadline = workTime == null || workTime == FOREVER ? Long.MAX_VALUE : now + workTime;
      resourceDiscovery.operations.add(this);
      try
      {
         if (type == OperationTypes.REGISTER)
            register();
         else if (type == OperationTypes.UNREGISTER)
            unregister();
         else
            find(nonNullOnly, uniqueOnly);
      }
      finally
      {
         resourceDiscovery.operations.remove(this);
         deadline = 0;
      }
   }

       /** @throws ResourceDiscoveryException when the last work() reported nothing. */
   public void checkForServer()
      throws ResourceDiscoveryException
   {
      if (reported == 0)
         throw new ResourceDiscoveryException(RdjMsgID.NO_SERVER_FOUND, serviceInstance);
   }

       /** Sleeps a while, unless the deadline has passed. @return false when it has. */
   private boolean pause()
      throws InterruptedException
   {
      long timeLeft = deadline - System.currentTimeMillis();
      if (timeLeft <= 0)
         return false;
      Thread.sleep(Math.min(POLL_INTERVAL, timeLeft));
      return true;
   }

       /**
        * Reports each matching live record once (for service types, each service type once), watching
        * the store until the deadline. FIND_DETAILS reports NOT_FOUND when there is none.
        */
   private void find(boolean nonNullOnly, boolean uniqueOnly)
      throws ResourceDiscoveryException, InterruptedException
   {
      Set<String> reportedKeys = new HashSet<String>();
      reported = 0;
      do
      {
         for (ServiceInstance record : resourceDiscovery.read(serviceInstance.tags.get(ServiceInstanceTags.UNIVERSE)))
         {
            if (!serviceInstance.matches(record) || nonNullOnly && !record.tags.containsKey(ServiceInstanceTags.HOST))
               continue;
            ServiceInstance result = record;
            if (type == OperationTypes.FIND_SERVICE_TYPES)
            {
               result = new ServiceInstance(resourceDiscovery);
               result.tags.put(ServiceInstanceTags.SERVICE_TYPE, record.tags.get(ServiceInstanceTags.SERVICE_TYPE));
            }
            String key = type == OperationTypes.FIND_SERVICE_TYPES || uniqueOnly ? result.toString() : record.file.getPath();
            if (reportedKeys.add(key))
            {
               reported++;
               resultsProcessor.processResults(this, result, result.toString(), Status.OK.ordinal());
            }
         }
      }
      while (pause());

      if (type == OperationTypes.FIND_DETAILS && reported == 0)
         resultsProcessor.processResults(this, null, serviceInstance.toString(), Status.NOT_FOUND.ordinal());
   }

       /** Removes every live record matching the instance. */
   private void unregister()
      throws ResourceDiscoveryException
   {
      int status = Status.NOT_FOUND.ordinal();
      for (ServiceInstance record : resourceDiscovery.read(serviceInstance.tags.get(ServiceInstanceTags.UNIVERSE)))
      {
         if (serviceInstance.matches(record) && record.file.delete())
         {
            Tracing.trace(TraceLevels.DETAILS, "removed record " + record.file + ": " + record);
            status = Status.OK.ordinal();
         }
      }
      resultsProcessor.processResults(this, serviceInstance, serviceInstance.toString(), status);
   }

       /**
        * Writes the record, with the tags not set filled, and keeps it until the deadline, renewing it every
        * half TTL; ends when another process has removed it.
        */
   private void register()
      throws ResourceDiscoveryException, InterruptedException
   {
      ServiceInstance record = new ServiceInstance(resourceDiscovery);
      record.tags.putAll(serviceInstance.tags);
      record.attributes = serviceInstance.attributes;
      record.tags.putIfAbsent(ServiceInstanceTags.UNIVERSE, "default");
      record.tags.putIfAbsent(ServiceInstanceTags.PROTOCOL, "tcp");
      record.tags.putIfAbsent(ServiceInstanceTags.SEARCH_DOMAIN, "local");
      record.tags.putIfAbsent(ServiceInstanceTags.TTL, "120");
      if (!record.tags.containsKey(ServiceInstanceTags.SERVICE_TYPE))
         throw new ResourceDiscoveryException(RdjMsgID.NO_SERVICE_TYPE, record);

      String universe = record.tags.get(ServiceInstanceTags.UNIVERSE);
      int status = Status.OK.ordinal();
      for (ServiceInstance other : resourceDiscovery.read(universe))
      {
         if (record.matches(other) && other.matches(record))
            status = Status.IN_USE.ordinal();
      }

      long halfTTL = record.getTTL() * 500L;
      record.file = new File(new File(resourceDiscovery.home, universe), UUID.randomUUID() + ResourceDiscovery.RECORD);
      synchronized (registered)
      {
         record.expires = System.currentTimeMillis() + 2 * halfTTL;
         resourceDiscovery.write(record);
         registered.add(record.file);
      }
      try
      {
         resultsProcessor.processResults(this, record, record.toString(), status);
         for (long renewal = System.currentTimeMillis() + halfTTL; record.file.exists() && pause(); )
         {
            if (System.currentTimeMillis() < renewal)
               continue;
            synchronized (registered)
            {
               record.expires = System.currentTimeMillis() + 2 * halfTTL;
               if (registered.contains(record.file) && record.file.exists())
                  resourceDiscovery.write(record);
            }
            renewal = System.currentTimeMillis() + halfTTL;
         }
         if (!record.file.exists())
            Tracing.trace(TraceLevels.DETAILS, "record " + record.file + " was removed: " + record);
      }
      finally
      {
         synchronized (registered)
         {
            if (registered.remove(record.file) && record.file.delete())
               Tracing.trace(TraceLevels.DETAILS, "removed record " + record.file + ": " + record);
         }
      }
   }
}
