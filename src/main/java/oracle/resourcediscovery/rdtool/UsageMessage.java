package oracle.resourcediscovery.rdtool;

import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * Usage message driver
 */
public class UsageMessage {

    private static final String HYPHEN = "-";
    private static final int HYPHEN_LENGTH = HYPHEN.length();
    
    private static final String SEPARATOR = " | ";
    private static final int SEPARATOR_LENGTH = SEPARATOR.length();

    private static final String OPTION_START = "{ ";
    private static final String OPTION_END = " }";
    
    /**
     * Built on first use and reused afterwards, so arguments registered after the first call do
     * not appear.
     */
    private static StringBuffer messageBuffer = null;
    
    private static int maxSynonymLengthArray[] = null;
    private static int maxSynonyms = 0;
    private static int maxOptionMessageLength = 0;
    private static int maxCommandNameLength = 0;
    
    private static String placeHolders[] = null;
    
    /**
     * Get the message
     */
    public static String getMessage()
    {
        return UsageMessage.getMessage(null);
    }

    /**
     * Get the help message
     */
    public static String getHelpMessage()
    {
        return UsageMessage.getMessage(RdjMsgID.HELP_PREFIX);
    }

    /**
     * Get the message for the specified MessageID
     */
    public static String getMessage(RdjMsgID messageID)
    {
        // All state is static and the check is not synchronized.
        if (UsageMessage.messageBuffer == null) {
            UsageMessage.initialize();
            
            UsageMessage.appendOptions();
            UsageMessage.appendCommands();
        }
        String message = UsageMessage.messageBuffer.toString();
        if (messageID == null)
            return message;

        // The prefix message goes on its own line above the usage text.
        return Messages.getMessage(messageID) + '\n' + message;
    }

    /**
     * Initialize the message buffer
     */
    private static void initialize()
    {
        UsageMessage.messageBuffer = new StringBuffer(128);
        
        UsageMessage.maxSynonyms = Argument.getMaximumNumberOfSynonyms();
        // One width per synonym position, each allowing for a leading hyphen.
        UsageMessage.maxSynonymLengthArray = Argument.getMaximumSynonymLengths(HYPHEN_LENGTH);
        UsageMessage.maxOptionMessageLength = Argument.getMaximumOptionMessageLength();
        UsageMessage.maxCommandNameLength = Argument.getMaximumCommandNameLength();
        
        UsageMessage.createPlaceHolders();
    }
    
    /**
     * Create the place holders for option synonyms
     */
    private static void createPlaceHolders()
    {
        // One blank string per synonym column, e.g. a column width of 6 gives 6 + 3 = 9 blanks.
        UsageMessage.placeHolders = new String[UsageMessage.maxSynonymLengthArray.length];
        int i = 0;
        for (int synonymLength : UsageMessage.maxSynonymLengthArray) {
            synonymLength += SEPARATOR_LENGTH;
            UsageMessage.placeHolders[i] = UsageMessage.createBlankString(synonymLength);
            ++i; 
        }
    }

    /**
     * Append the command line options to the message buffer
     */
    private static void appendOptions() {
        UsageMessage.appendString("Options:\n");
        
        // The iteration is restarted before each pass, so options are listed first and commands
        // second.
        Argument.startListIteration();
        Option option;
        while ((option = (Option)Argument.getNextArgument(true)) != null)
            appendOption(option);
    }

    /**
     * Append the specified option to the usage message
     */
    private static void appendOption(Option option)
    {
        UsageMessage.appendString(UsageMessage.OPTION_START);

        String synonyms[] = option.getSynonyms();
        appendSynonyms(synonyms);
        
        UsageMessage.appendString(UsageMessage.OPTION_END);
        UsageMessage.appendBlankString(1); // for lining up stuff

        String message = option.getUsageMessage();
        // Pads the usage text to the widest one so the descriptions line up.
        UsageMessage.appendString(message, message.length(), UsageMessage.maxOptionMessageLength);
        UsageMessage.appendString(" - ");
        UsageMessage.appendString(option.getDescription());
        UsageMessage.appendString("\n");
    }
    
    /**
     * Append the synonyms for the specified option.  
     * @param synonyms
     */
    private static void appendSynonyms(String[] synonyms) {
        
        int synonymIndex = 0;
        for (String synonym : synonyms) {
            // The separator goes between synonyms, never before the first.
            if (synonymIndex > 0)
                appendString(UsageMessage.SEPARATOR);
            appendSynonym(synonym, synonymIndex);
            ++synonymIndex;
        }
    }

    /**
     * Append the given synonym to the message, followed by its hyphen-prefixed version.
     * @param synonym
     * @param synonymIndex
     */
    private static void appendSynonym(String synonym, int synonymIndex)
    {
        // Needs at most as many synonyms as the width array has entries, or this throws
        // ArrayIndexOutOfBoundsException.
        int maxSynonymLength = UsageMessage.maxSynonymLengthArray[synonymIndex];
        
        // Each synonym is written twice, plain and with a hyphen, e.g. "port | -port", each padded
        // to the column width.
        UsageMessage.appendSynonym(synonym, false, maxSynonymLength);
        UsageMessage.appendString(UsageMessage.SEPARATOR);
        UsageMessage.appendSynonym(synonym, true, maxSynonymLength);
    }

    /**
     * Append the plain or the hyphen-prefixed version of the synonym to the message buffer.
     * @param synonym
     * @param isGnu
     * @param maxSynonymLength the width of the synonym's column, padded with blanks
     */
    private static void appendSynonym(String synonym, boolean isGnu, int maxSynonymLength)
    {
        int synonymLength = synonym.length();
        if (isGnu) {
            UsageMessage.appendString(UsageMessage.HYPHEN);
            // The hyphen counts toward the padded width, e.g. with width 6 "port" gets 2 blanks
            // and "-port" gets 1.
            synonymLength += UsageMessage.HYPHEN_LENGTH;
        }
        UsageMessage.appendString(synonym, synonymLength, maxSynonymLength);
    }

    /**
     * Append the command descriptions
     */
    private static void appendCommands() {
        UsageMessage.appendString("Commands:\n");
        
        Argument.startListIteration();
        Command command;
        while ((command = (Command)Argument.getNextArgument(false)) != null) {
            appendString(command.getName(), command.getName().length(), maxCommandNameLength);
            UsageMessage.appendString(" ");
            UsageMessage.appendString(command.getDescription());
            UsageMessage.appendString("\n");
        }
    }

    /**
     * Append the given string to the message, padding with trailing blanks if the length of the
     * given string is less than the given maximum length.
     * @param string
     * @param length
     * @param maximumLength
     */
    private static void appendString(String string, int length, int maximumLength) {
        // A null string is padded to the full width.
        if (string == null)
            length = 0;
        else
            UsageMessage.appendString(string);
        
        // Longer strings are not cut; they just get no padding.
        if (length < maximumLength)
            UsageMessage.appendBlankString(maximumLength - length);
    }

    /**
     * Append a string of blanks of the given length to the message buffer
     * @param length
     */
    private static void appendBlankString(int length)
    {
        UsageMessage.appendString(UsageMessage.createBlankString(length));
    }

    /**
     * Append the given hopefully non-null String to the message buffer
     * @param string
     */
    private static void appendString(String string)
    {
        UsageMessage.messageBuffer.append(string);
    }

    /**
     * Create a blank string of the given length and return it
     * @param length
     */
    private static String createBlankString(int length)
    {
        return new String(UsageMessage.createBlankChars(length));
    }

    /**
     * Create an char array full of blanks of the given length and return it.
     * @param length
     */
    private static char[] createBlankChars(int length)
    {
        // Zero gives an empty string; a negative length throws NegativeArraySizeException.
        char chars[] = new char[length];
        for (int i = 0; i < chars.length; ++i)
            chars[i] = ' ';
        return chars;
    }
}
