/*
 * Base for options that pick where trace or error output goes: the argument "-" selects the
 * terminal stream for the stream type, and any other argument is treated as a file path that is
 * checked and opened as an auto-flushing PrintStream. The existing-file check reads the -overwrite
 * switch through Options, so that switch must already be validated for an existing file to be
 * replaced. Each failure raises a message chosen by the stream type.
 */
package oracle.resourcediscovery.rdtool.Options;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import oracle.resourcediscovery.InternalErrorException;
import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

abstract class OutputStream extends Option
{
    /**
     * Selects both the terminal stream used for "-" and which message ID each failure reports.
     */
    protected enum OutputStreamTypes
    {
        TRACE,
        ERROR
    }

    private static final String USE_TERM_OUTPUT = "-";
    private OutputStreamTypes streamType;
    /**
     * Starts as the subclass default, System.err for errors and null for tracing, and is replaced
     * only when validate succeeds.
     */
    private PrintStream printStream = null;

    protected OutputStream(OutputStreamTypes streamType, String option,
                           RdjMsgID description, RdjMsgID usage, PrintStream defaultStream)
    {
        super(option, true, description, usage);
        this.streamType = streamType;
        this.printStream = defaultStream;
    }

    @Override
    protected void validate() throws RDToolException
    {
        String fileName = super.getArgument();

        // TRACE maps to System.out and ERROR to System.err; the default branch covers any other
        // enum constant.
        if (fileName.equals(USE_TERM_OUTPUT))
        {
            switch (streamType)
            {
                case TRACE:
                    printStream = System.out;
                    break;

                case ERROR:
                    printStream = System.err;
                    break;

                default:
                    throw new InternalErrorException(RdjMsgID.INVALID_STREAM, streamType.toString());
            }
        }
        else
        {
            File file;
            FileOutputStream fileOutputStream;

            /* Check whether the file already exists or is a directory */
            file = new File(fileName);

            /* If the file already exists, we can't recreate it unless overwrite option is enabled. */
            if (file.exists())
            {
                // Without -overwrite an existing path of any kind is refused, so an existing
                // directory gets the already-exists message rather than the is-directory one.
                if (!Options.getOverwrite())
                {
                    switch (streamType)
                    {
                        case TRACE:
                            throw new RDToolException(RdjMsgID.TRACE_FILE_ALREADY_EXISTS, fileName);

                        case ERROR:
                            throw new RDToolException(RdjMsgID.ERROR_LOG_ALREADY_EXISTS, fileName);

                        default:
                            throw new InternalErrorException(RdjMsgID.INVALID_STREAM, streamType.name());
                    }
                }
                else
                {
                    /* See if we can delete the file */
                    if (!file.isDirectory() && !file.delete())
                    {
                        // Reached only when an existing regular file could not be deleted; an
                        // existing directory skips the delete and is handled by the directory
                        // check below.
                        switch (streamType)
                        {
                            case TRACE:
                                throw new RDToolException(RdjMsgID.TRACE_FILE_DELETION_FAILED, fileName);

                            case ERROR:
                                throw new RDToolException(RdjMsgID.ERROR_LOG_DELETION_FAILED, fileName);

                            default:
                                throw new InternalErrorException(RdjMsgID.INVALID_STREAM, streamType.name());
                        }
                    }
                }
            }

            /* Can't use a directory */
            if (file.isDirectory())
            {
                // Only an existing directory can get here, since with -overwrite the delete above
                // skips directories.
                switch (streamType)
                {
                    case TRACE:
                        throw new RDToolException(RdjMsgID.TRACE_FILE_IS_DIRECTORY, fileName);

                    case ERROR:
                        throw new RDToolException(RdjMsgID.ERROR_LOG_IS_DIRECTORY, fileName);

                    default:
                        throw new InternalErrorException(RdjMsgID.INVALID_STREAM, streamType.name());
                }
            }

            /* If a directory was specified, see if we can write to it. */
            File parentDirectory = file.getParentFile();
            // getParentFile returns null for a bare name such as "trace.log", so the writability
            // check is skipped and any problem surfaces when the file is opened below.
            if (parentDirectory != null && !parentDirectory.canWrite())
            {
                switch (streamType)
                {
                    case TRACE:
                        throw new RDToolException(RdjMsgID.CANNOT_CREATE_TRACE_FILE, fileName);

                    case ERROR:
                        throw new RDToolException(RdjMsgID.CANNOT_CREATE_ERROR_LOG, fileName);

                    default:
                        throw new InternalErrorException(RdjMsgID.INVALID_STREAM, streamType.name());
                }
            }

            /* All environmentals appear to be in order. We need to open the file. */
            try
                { fileOutputStream = new FileOutputStream(file); }
            catch (Exception e)
                { throw new RDToolException(e, RdjMsgID.CANNOT_CREATE_FILE_OUTPUT_STREAM, file.getName()); }

            // The true argument turns on auto-flush, so each println reaches the file without an
            // explicit flush; both open failures report file.getName(), the last path component,
            // rather than the full path.
            try
                { printStream = new PrintStream(fileOutputStream, true); }
            catch (Exception e)
                { throw new RDToolException(e, RdjMsgID.CANNOT_CREATE_PRINT_STREAM, file.getName()); }
        }
    }

    protected PrintStream getStream() { return printStream; }
}
