/*
 * Tests rdtool end to end by starting a new JVM for each command line, using the java of java.home
 * and the class path that Main was loaded from, with rd.home set to a store inside the test's
 * temporary folder. start() launches a process and records it; run() waits for the merged output
 * and exit code; register() returns once a registering process reports success and leaves it
 * running to hold its record. Runs within one test see each other only through that shared store,
 * and every process started is destroyed after the test.
 */
package oracle.resourcediscovery.rdtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs rdtool as a user does: each command line in a process of its own, all of a test sharing one store
 * (-Drd.home), since rdtool keeps its options and commands in static singletons.
 */
public class RDToolTest
{
   /**
    * A new folder is made for each test, so each test begins with an empty store and leaves
    * nothing behind for the others.
    */
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   /**
    * Every process start() launches, finished or not, so stopProcesses() can end registers still
    * holding their records.
    */
   private final List<Process> processes = new ArrayList<Process>();

   /** The exit code and the output (standard output and error) of one run. */
   private static class Run
   {
      int exitCode;
      String output;
   }

   private Process start(String... args)
      throws Exception
   {
      // The -D option must come before the class name to be a JVM setting; the words added after
      // the class name become rdtool's own arguments.
      List<String> command = new ArrayList<String>(Arrays.asList(
         new File(System.getProperty("java.home"), "bin/java").getPath(),
         "-Drd.home=" + new File(folder.getRoot(), "store"),
         "-cp", new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
         "oracle.resourcediscovery.rdtool.Main"));
      command.addAll(Arrays.asList(args));
      // Merging standard error into standard output puts error messages into the text the tests
      // check, and leaves one stream to drain.
      Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
      processes.add(process);
      return process;
   }

   private Run run(String... args)
      throws Exception
   {
      Process process = start(args);
      Run run = new Run();
      // The output is read to its end before waitFor(), so a child that fills its pipe cannot
      // block while the test is waiting on it.
      run.output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      run.exitCode = process.waitFor();
      return run;
   }

   /** Starts a register and returns once it has registered. */
   private Process register(String... args)
      throws Exception
   {
      Process process = start(args);
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
      // Reads until a line contains "operation succeeded" or the stream ends because the process
      // exited; a failed register returns here too, and the later asserts catch it.
      for (String line = reader.readLine(); line != null && !line.contains("operation succeeded"); line = reader.readLine())
         ;
      return process;
   }

   @After
   public void stopProcesses()
   {
      for (Process process : processes)
         process.destroy();
   }

   private static void assertRun(Run run, int exitCode, String... expected)
   {
      // The whole output serves as the failure message, so a wrong exit code shows what rdtool
      // printed.
      assertEquals(run.output, exitCode, run.exitCode);
      for (String text : expected)
         assertTrue("no \"" + text + "\" in:\n" + run.output, run.output.contains(text));
   }

   @Test
   public void help()
      throws Exception
   {
      Run run = run("help");
      assertRun(run, 0, "Usage: rdtool", "Commands:", "ShowUniv", "finddomains", "register", "unregister",
                "findsrvtypes", "findsrvs", "finddetails", "findall",
                "{ -overwrite      | --overwrite     }                                - Replaces the files",
                "{ -v              | --v             }                                - Verbose mode",
                "{ -non-null-only  | --non-null-only }                                - Skips null servers", "-f",
                "-timeout", "-ttl", "-trace-level", "-trace-output", "-error-output", "-help");
      // Giving a command name to help prints only that command's usage line.
      assertRun(run("help", "findsrvs"), 0, "findsrvs [-unique-only] [-non-null-only] <address>");
      assertRun(run("-h"), 0, "Usage: rdtool", "Commands:");
   }

   @Test
   public void commandLineErrors()
      throws Exception
   {
      Run run = run();
      // With no command at all, the usage is printed and the exit code is 1.
      assertRun(run, 1, "Usage: rdtool", "Quitting");
      assertRun(run("bogus"), 1, "Unknown command: bogus", "Quitting");
      run = run("-bogus", "ShowUniv");
      assertRun(run, 1, "Invalid option: -bogus", "Usage: rdtool", "Quitting");
      assertRun(run("ShowUniv", "extra"), 1, "Too many arguments for the command: at most 0");
      assertRun(run("-timeout", "abc", "ShowUniv"), 1, "Invalid number: abc");
      assertRun(run("-t", "9", "ShowUniv"), 1, "Invalid trace level: 9");
   }

   @Test
   public void registerFindUnregister()
      throws Exception
   {
      // The record exists only while this process runs; the finds below read it from the store.
      Process register = register("register", "http://web1:8080");
      assertRun(run("findsrvs", "http"), 0, "Server found: \"http://web1:8080\" TTL: \"120\"");
      assertRun(run("finddetails", "http://web1:8080"), 0, "service-type = http", "host = web1", "port = 8080",
                "universe = default", "Attributes: none");
      assertRun(run("unregister", "http://web1:8080"), 0, "UNREGISTER operation succeeded: http://web1:8080");
      // Unregister deletes the record file, and the register process ends with 0 once it sees the
      // file is gone; it has 10 s to do so.
      assertTrue(register.waitFor(10, TimeUnit.SECONDS));
      assertEquals(0, register.exitValue());
      assertRun(run("findsrvs", "http"), 1, "No server found for http");
      assertRun(run("unregister", "http://web1:8080"), 1, "UNREGISTER operation failed");
      // A missing instance is not an error for finddetails: it prints the notice and still exits
      // 0.
      assertRun(run("finddetails", "http://web1:8080"), 0, "No service instance found");

      // Destroying the register runs its shutdown hook, which deletes its record, so the instance
      // vanishes without an unregister.
      Process killed = register("register", "http://web2:80");
      killed.destroy();
      killed.waitFor();
      assertRun(run("findsrvs", "http"), 1, "No server found for http");
   }

   @Test
   public void findServiceTypes()
      throws Exception
   {
      Run run = run("findsrvtypes");
      assertRun(run, 0, "in all universes", "No service types found");
      // -timeout 20000 keeps each register alive for 20 s, long enough for the finds in this test.
      register("-timeout", "20000", "register", "http://a:1");
      // A register may be given tags alone, with no address; here it puts ftp in universe "other".
      register("-timeout", "20000", "register", "-tag", "service-type", "ftp", "-tag", "universe", "other");
      run = run("findsrvtypes");
      assertRun(run, 0, "    http", "    ftp");
      assertFalse(run.output, run.output.contains("No service types found"));
      // The mask is a regular expression: "f.*" matches ftp but not http.
      run = run("findsrvtypes", "-mask", "f.*");
      assertRun(run, 0, "with mask \"f.*\"", "    ftp");
      assertFalse(run.output, run.output.contains("http"));
      // A universe argument limits the search to that universe's records.
      run = run("findsrvtypes", "other");
      assertRun(run, 0, "in universe \"other\"", "    ftp");
      assertFalse(run.output, run.output.contains("http"));
   }

   @Test
   public void findAll()
      throws Exception
   {
      register("-timeout", "20000", "register", "-attribute", "string", "path", "/x", "http://a:1", "http://b:2");
      register("-timeout", "20000", "register", "-tag", "service-type", "ftp", "-tag", "universe", "other");
      Run run = run("findall");
      assertRun(run, 0, "Looking in all universes", "Finding instances of \"http\"", "Finding instances of \"ftp\"",
                "http://a:1:", "http://b:2:", "path (STRING) = /x", "ftp:", "universe = other");
      run = run("findall", "other");
      assertRun(run, 0, "Looking in universe other", "ftp:");
      assertFalse(run.output, run.output.contains("http"));
      // The mask ".*:2" matches only the address ending in ":2".
      run = run("findall", "-mask", ".*:2");
      assertRun(run, 0, "http://b:2:");
      assertFalse(run.output, run.output.contains("http://a:1:"));
   }

   @Test
   public void universesAndDomains()
      throws Exception
   {
      assertRun(run("finddomains", "browse"), 0, "No domains found");
      register("-timeout", "20000", "register", "http://a:1");
      register("-timeout", "20000", "register", "-tag", "service-type", "ftp", "-tag", "universe", "other",
               "-tag", "search-domain", "corp");
      // Universes are listed in sorted order: default, filled in for the http register, and other.
      assertRun(run("ShowUniv"), 0, "Available universes:\ndefault\nother\n");
      assertRun(run("finddomains", "browse"), 0, "default local\nother corp\n");
      // Registration domains are always local for each universe, so for "other" the whole output
      // is one line.
      assertEquals("local\n", run("finddomains", "registration", "other").output);
      assertEquals("corp\n", run("finddomains", "browse", "other").output);
      assertRun(run("finddomains", "bogus"), 1, "Invalid domain type: bogus");
   }

   @Test
   public void registerOptions()
      throws Exception
   {
      register("-timeout", "20000", "register", "-tag", "service-type", "db", "-tag", "port", "5432");
      // A record with a port but no host gets an address with an empty host part.
      assertRun(run("findsrvs", "db"), 0, "Server found: \"db://:5432\"");
      // -non-null-only skips servers with no host, so nothing is left and the exit code is 1.
      assertRun(run("findsrvs", "-non-null-only", "db"), 1, "No server found for db");

      // A -ttl after the command applies to that register alone and wins over one before it: a:1
      // gets 30, b:2 takes the global 45, and the second a:1 gets 50.
      register("-timeout", "20000", "register", "-attribute", "string", "path", "/x", "-ttl", "30", "http://a:1");
      register("-ttl", "45", "-timeout", "20000", "register", "http://b:2");
      register("-ttl", "45", "-timeout", "20000", "register", "-ttl", "50", "http://a:1");
      assertRun(run("finddetails", "http://a:1"), 0, "path\tSTRING\t/x", "ttl = 30", "ttl = 50");
      Run run = run("findsrvs", "http");
      assertRun(run, 0, "\"http://a:1\" TTL: \"30\"", "\"http://a:1\" TTL: \"50\"", "\"http://b:2\" TTL: \"45\"");
      run = run("findsrvs", "-unique-only", "http");
      // Three records but two addresses: -unique-only reports a:1 once, and splitting on "Server
      // found" gives 3 pieces, counted as 2 reports.
      assertEquals(run.output, 2, run.output.split("Server found").length - 1);

      // Invalid values are rejected with exit code 1 before anything is registered.
      assertRun(run("register", "-tag", "bogus", "v"), 1, "Invalid tag: bogus");
      assertRun(run("register", "-attribute", "bogus", "k", "v"), 1, "Invalid attribute type: bogus");
      assertRun(run("register", "-format", "bogus", "http://a:1"), 1, "Invalid address format: bogus");
   }

   @Test
   public void timeoutWatchesForServers()
      throws Exception
   {
      // The find starts before any server exists; with a 6 s timeout it keeps polling the store,
      // so it sees the register that comes 1 s later.
      Process find = start("-timeout", "6000", "findsrvs", "http");
      Thread.sleep(1000);
      Process late = register("-timeout", "20000", "register", "http://late:9");
      String output = new String(find.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      assertEquals(output, 0, find.waitFor());
      assertTrue(output, output.contains("Server found: \"http://late:9\""));

      // a command that ends before its -timeout ends the tool at once: the unregister, and the register it ends
      long start = System.currentTimeMillis();
      assertRun(run("-timeout", "20000", "unregister", "http://late:9"), 0, "UNREGISTER operation succeeded");
      assertTrue(late.waitFor(10, TimeUnit.SECONDS));
      // Both processes finishing in under 10 s, well below their 20 s timeouts, shows that neither
      // waited for its timeout.
      assertTrue(System.currentTimeMillis() - start < 10000);
   }

   @Test
   public void traceAndErrorOutput()
      throws Exception
   {
      File trace = new File(folder.getRoot(), "trace.txt");
      // Trace level 2 written to the file records the register's "wrote record" line.
      register("-t", "2", "-trace-output", trace.getPath(), "-timeout", "20000", "register", "http://a:1");
      assertRun(run("findsrvs", "http"), 0, "http://a:1");
      String traced = new String(Files.readAllBytes(trace.toPath()), StandardCharsets.UTF_8);
      assertTrue(traced, traced.contains("wrote record") && traced.contains("http://a:1"));

      // Without -overwrite, an existing trace file is refused with exit code 1.
      assertRun(run("-t", "2", "-trace-output", trace.getPath(), "ShowUniv"), 1, "already exists");
      assertRun(run("-overwrite", "-t", "2", "-trace-output", trace.getPath(), "findsrvs", "http"), 0);
      traced = new String(Files.readAllBytes(trace.toPath()), StandardCharsets.UTF_8);
      // The absence of "wrote record" shows that -overwrite replaced the file instead of appending
      // to it.
      assertTrue(traced, traced.contains("read record") && !traced.contains("wrote record"));

      File errors = new File(folder.getRoot(), "errors.txt");
      Files.write(new File(folder.getRoot(), "store/default/bad.properties").toPath(), "expires=x\n".getBytes());
      assertRun(run("-error-output", errors.getPath(), "findsrvs", "http"), 0, "http://a:1");
      String errorText = new String(Files.readAllBytes(errors.toPath()), StandardCharsets.UTF_8);
      assertTrue(errorText, errorText.contains("bad.properties"));
   }

   @Test
   public void verboseShowsBanner()
      throws Exception
   {
      // With -v the banner is printed first, and it includes the -f flags value, 3.
      assertRun(run("-v", "-f", "3", "ShowUniv"), 0, "Resource Discovery replacement", "flags 3", "Available universes:");
   }
}
