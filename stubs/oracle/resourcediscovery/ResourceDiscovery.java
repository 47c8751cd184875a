// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
// Instead of asking a discovery daemon on the network, it keeps the registrations of each universe as record
// files in a directory of this machine (system property rd.home), so that separate processes see each other.
package oracle.resourcediscovery;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import oracle.resourcediscovery.resource.RdjMsgID;

public class ResourceDiscovery
{
   static final String RECORD = ".properties";
   private static final String ALL_UNIVERSES = "all";

       /** The store: a subdirectory a universe, a record file a registration. */
   final File home = new File(System.getProperty("rd.home",
                                                 new File(System.getProperty("java.io.tmpdir"), "rd-universes").getPath()));

   private final int flags;
   private final PrintStream errorStream;

       /** The operations at work. */
   final Set<OperationInstance> operations = ConcurrentHashMap.newKeySet();

   public ResourceDiscovery(int flags, TraceLevels traceLevel, PrintStream traceStream, PrintStream errorStream)
   {
      this.flags = flags;
      this.errorStream = errorStream == null ? System.err : errorStream;
   }

       /** A ResourceDiscovery with the settings of the parent. */
   public ResourceDiscovery(ResourceDiscovery parent)
   {
      this(parent.flags, null, null, parent.errorStream);
   }

   public String getBanner()
   {
      return Messages.getMessage(RdjMsgID.BANNER, home, Integer.toString(flags));
   }

       /** @return the milliseconds left of the operation at work, 0 when none is. */
   public int getTimeRemaining()
   {
      int timeRemaining = 0;
      for (OperationInstance operationInstance : operations)
         timeRemaining = Math.max(timeRemaining, operationInstance.getTimeRemaining());
      return timeRemaining;
   }

   public void terminate()
   {
      operations.clear();
   }

       /**
        * @return pairs of {universe, search domain}: for REGISTRATION each universe with local, for BROWSE each
        * universe with each search domain of its live records; null when there are none.
        */
   public String[][] findDomains(int domainType)
   {
      List<String[]> domains = new ArrayList<String[]>();
      String[] universes = getUniverseList();
      for (int i = 0; universes != null && i < universes.length; i++)
      {
         Set<String> searchDomains = new TreeSet<String>();
         if (domainType == DomainTypes.REGISTRATION.valueOf())
            searchDomains.add("local");
         else
         {
            for (ServiceInstance record : read(universes[i]))
               searchDomains.add(record.tags.get(ServiceInstanceTags.SEARCH_DOMAIN));
         }
         for (String searchDomain : searchDomains)
            domains.add(new String[] { universes[i], searchDomain });
      }
      return domains.isEmpty() ? null : domains.toArray(new String[0][]);
   }

       /** @return the universes, sorted; null when there are none. */
   public String[] getUniverseList()
   {
      File[] directories = home.listFiles(File::isDirectory);
      if (directories == null || directories.length == 0)
         return null;
      String[] universes = new String[directories.length];
      for (int i = 0; i < directories.length; i++)
         universes[i] = directories[i].getName();
      Arrays.sort(universes);
      return universes;
   }

       /**
        * Reads the live records of a universe, or of every universe when it is null or "all". Expired records
        * are removed; a record file that cannot be read is skipped with a note to the error stream.
        */
   List<ServiceInstance> read(String universe)
   {
      List<ServiceInstance> records = new ArrayList<ServiceInstance>();
      String[] universes = universe == null || universe.equals(ALL_UNIVERSES) ? getUniverseList() : new String[] { universe };
      long now = System.currentTimeMillis();
      for (int i = 0; universes != null && i < universes.length; i++)
      {
         File[] files = new File(home, universes[i]).listFiles((directory, name) -> name.endsWith(RECORD));
         for (int j = 0; files != null && j < files.length; j++)
         {
            ServiceInstance record = new ServiceInstance(this);
            record.file = files[j];
            try (InputStream input = new FileInputStream(record.file))
            {
               Properties properties = new Properties();
               properties.load(input);
               record.expires = Long.parseLong(properties.getProperty("expires"));
               for (ServiceInstanceTags tag : ServiceInstanceTags.values())
               {
                  if (properties.getProperty("tag." + tag) != null)
                     record.tags.put(tag, properties.getProperty("tag." + tag));
               }
               for (int k = 0; properties.getProperty("attribute." + k) != null; k++)
                  record.attributes.add(ServiceInstanceAttribute.parse(properties.getProperty("attribute." + k)));
            }
            catch (IOException | RuntimeException exception)
            {
               if (record.file.exists())   // else it was removed meanwhile
                  errorStream.println(Messages.getMessage(RdjMsgID.RECORD_SKIPPED, record.file, exception));
               continue;
            }
            if (record.expires > now)
            {
               Tracing.trace(TraceLevels.DUMPS, "read record " + record.file + ": " + record);
               records.add(record);
            }
            else if (record.file.delete())
               Tracing.trace(TraceLevels.DETAILS, "removed expired record " + record.file + ": " + record);
         }
      }
      return records;
   }

       /** Writes a record to its file: a temporary file renamed, so that no reader sees half a record. */
   void write(ServiceInstance record)
      throws ResourceDiscoveryException
   {
      Properties properties = new Properties();
      for (Map.Entry<ServiceInstanceTags, String> tag : record.tags.entrySet())
         properties.setProperty("tag." + tag.getKey(), tag.getValue());
      for (int i = 0; i < record.attributes.size(); i++)
         properties.setProperty("attribute." + i, record.attributes.get(i).format());
      properties.setProperty("expires", Long.toString(record.expires));
      try
      {
         record.file.getParentFile().mkdirs();
         File temporary = File.createTempFile("record", ".tmp", record.file.getParentFile());
         try (OutputStream output = new FileOutputStream(temporary))
         {
            properties.store(output, record.toString());
         }
         Files.move(temporary.toPath(), record.file.toPath(), StandardCopyOption.ATOMIC_MOVE);
      }
      catch (IOException ioException)
      {
         throw new ResourceDiscoveryException(RdjMsgID.RECORD_NOT_WRITTEN, record.file, ioException.getMessage());
      }
      Tracing.trace(TraceLevels.DETAILS, "wrote record " + record.file + ": " + record);
   }
}
