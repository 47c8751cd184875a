/*
 * Collects the common command-line options into static singletons, lets process run them against
 * the arguments through CommandLine, and exposes each parsed value through static getters. The
 * state is shared by the whole process, so getters return defaults until process has run, and
 * later calls see values left by earlier ones.
 */
package oracle.resourcediscovery.rdtool.Options;

import java.io.PrintStream;

import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.TraceLevels;
import oracle.resourcediscovery.rdtool.ArgumentList;
import oracle.resourcediscovery.rdtool.CommandLine;
import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.rdtool.RDToolException;

public class Options
{
    private static final Overwrite overwrite = new Overwrite();
    private static final Verbose verbose = new Verbose();
    private static final Flags flags = new Flags();
    private static final Timeout timeout = new Timeout();
    private static final TraceLevel traceLevel = new TraceLevel();
    private static final TraceStream traceStream = new TraceStream();
    private static final ErrorStream errorStream = new ErrorStream();
    private static final TTLOption ttloption = new TTLOption();

    /**
     * The Help instance needs no field because its only effect is printing and exiting during
     * validation.
     */
    private static final Option options[] =
        {
            overwrite, verbose, flags,
            timeout, traceLevel, traceStream, errorStream,
            ttloption, new Help()
        };

    public static ArgumentList process(String[] args)
        throws RDToolException, ResourceDiscoveryException
    {
        CommandLine commandLine = new CommandLine(options, new ArgumentList(args));
        return commandLine.getArguments(true);
    }

    public static boolean getOverwrite() { return overwrite.getValue(); }

    public static boolean getVerboseMode() { return verbose.getVerboseMode(); }

    public static int getFlags() { return flags.getFlags(); }

    public static int getTimeout() { return timeout.getTimeout(); }

    public static TraceLevels getTraceLevel() { return traceLevel.getTraceLevel(); }

    /**
     * At the NORMAL trace level no trace stream is returned even if -trace-output named a file;
     * otherwise the result is TraceStream's stream, which is null unless that option was given.
     */
    public static PrintStream getTraceStream()
    {
        if (getTraceLevel().equals(TraceLevels.NORMAL))
            return null;

        return traceStream.getStream();
    }

    public static PrintStream getErrorStream() { return errorStream.getStream(); }

    public static int getTTLValue() { return ttloption.getTTL(); }
}
