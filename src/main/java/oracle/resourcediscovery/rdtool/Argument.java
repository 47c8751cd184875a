package oracle.resourcediscovery.rdtool;

import java.util.ArrayList;

import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * This is the superclass for all commands and options. The reason for this class is to group
 * common elements together and simplify some of the CommandLine and UsageException processing.
 */
public abstract class Argument
{
       // instance variables
   private String[] synonyms;
   private boolean isOption;
   private int minNumberOfArguments;
   private int maxNumberOfArguments;
   private RdjMsgID usageID;
   private RdjMsgID descriptionID;
   private String currentName;

   /**
    * Registry of every Argument ever constructed, commands and options together, in construction
    * order. find() and all the width helpers below scan it, so construction order decides which
    * match wins.
    */
   private static ArrayList<Argument> argumentList = new ArrayList<Argument>();
   /**
    * Single shared cursor for startListIteration/getNextArgument. Because it is static, only one
    * such iteration can be in progress at a time.
    */
   private static java.util.ListIterator<Argument> listIterator = null;

       /**
        * Constructor.
        *
        * @param name The name for this argument (in case there are no synonyms).
        * @param isOption <code>true</code> to indicate that this is an option and <code>false</code> to
        * indicate a command.
        * @param minNumberOfArguments the minimum number of arguments allowed for this option.
        * @param maxNumberOfArguments the maximum number of arguments allowed for this option.
        * @param descriptionID the message key ID for the description for this argument.
        * @param usageID the message key ID for the usage for this argument. Null may be specified if there
        * is no usage, e.g. options with no arguments or most commands.
        */
   protected Argument(String name,
                      boolean isOption,
                      int minNumberOfArguments,
                      int maxNumberOfArguments,
                      RdjMsgID descriptionID,
                      RdjMsgID usageID)
   {
      // A lone name becomes a one-element synonym array, so getSynonyms()[0] is always that name.
      this(new String[]{ name }, isOption, minNumberOfArguments, maxNumberOfArguments, descriptionID, usageID);
   }

       /**
        * Constructor.
        *
        * @param synonyms List of synonyms to start with.
        * @param isOption <code>true</code> to indicate that this is an option and <code>false</code> to
        * indicate a command.
        * @param numberOfArguments the number of arguments allowed for this option.
        * @param descriptionID the message key ID for the description for this argument.
        * @param usageID the message key ID for the usage for this argument. Null may be specified if there
        * is no usage, e.g. options with no arguments or most commands.
        */
   protected Argument(String[] synonyms,
                      boolean isOption,
                      int numberOfArguments,
                      RdjMsgID descriptionID,
                      RdjMsgID usageID)
   {
      // Minimum and maximum are the same value, so exactly numberOfArguments values are required.
      this(synonyms, isOption, numberOfArguments, numberOfArguments, descriptionID, usageID);
   }

       /**
        * Constructor.
        *
        * @param synonyms List of synonyms to start with.
        * @param isOption <code>true</code> to indicate that this is an option and <code>false</code> to
        * indicate a command.
        * @param minNumberOfArguments the minimum number of arguments allowed for this option.
        * @param maxNumberOfArguments the maximum number of arguments allowed for this option.
        * @param descriptionID the message key ID for the description for this argument.
        * @param usageID the message key ID for the usage for this argument. Null may be specified if there
        * is no usage, e.g. options with no arguments or most commands.
        */
   protected Argument(String[] synonyms,
                      boolean isOption,
                      int minNumberOfArguments,
                      int maxNumberOfArguments,
                      RdjMsgID descriptionID,
                      RdjMsgID usageID)
   {
      // The synonym array is kept as passed, and getSynonyms returns this same array. The object
      // is registered at the end of this constructor, before any subclass constructor body has
      // run.
      this.synonyms = synonyms;
      this.isOption = isOption;
      this.minNumberOfArguments = minNumberOfArguments;
      this.maxNumberOfArguments = maxNumberOfArguments;
      this.descriptionID = descriptionID;
      this.usageID = usageID;

       // add this object to the static argument list

      argumentList.add(this);
   }

       /**
        * Indicates whether the given argument equals this option or command, allowing for
        * synonyms.
        *
        * @param candidate the argument to compare with this object (may be any synonym of this object).
        * @return <code>true</code> if the given argument matches one of the values that identify this
        * argument, and <code>false</code> otherwise. This method saves the current synonym if there
        * is a match and this may be retrieved via <code>getCurrentName</code>.
        */
   protected boolean match(String candidate)
   {
      // The comparison is exact and case-sensitive, and the first synonym that matches wins. A
      // null candidate throws NullPointerException, because equals is called on it.
      for (String synonym : synonyms)
      {
         if (candidate.equals(synonym))
         {
            // Side effect: the name as typed is remembered for getCurrentName. A failed match
            // leaves the previous value in place.
            currentName = candidate;
            return true;
         }
      }

      return false;
   }

       /**
        * Validates the number of arguments.
        *
        * @param numberOfArgs the number of arguments - this must fall between the minimum and maximum
        * number of arguments for this command or option, otherwise an exception is thrown.
        */
   public void checkNumberOfArguments(int numberOfArgs)
      throws RDToolException
   {
      // Both bounds are inclusive. For example, with min 1 and max 2, a count of 0 is too few, 1
      // and 2 pass, and 3 is too many.
      if (numberOfArgs < minNumberOfArguments)
         throw new IncorrectArgumentsException(true);
      else if (numberOfArgs > maxNumberOfArguments)
         throw new IncorrectArgumentsException(false);
   }

       /** This exception indicates an incorrect number of arguments (too few or too many). */
   private class IncorrectArgumentsException extends RDToolException
   {
      public final static long serialVersionUID = 1L;

      /**
       * This is an inner (non-static) class so it can read the enclosing isOption and bounds. Pass
       * true for too few and false for too many.
       */
      IncorrectArgumentsException(boolean notEnoughArguments)
      {
         // The message ID depends on option versus command and on too few versus too many. The
         // reported count is the minimum when there are too few and the maximum when there are too
         // many.
         super(isOption ?
               (notEnoughArguments ?
                RdjMsgID.OPTION_TOO_FEW_ARGUMENTS : RdjMsgID.OPTION_TOO_MANY_ARGUMENTS) :
               (notEnoughArguments ?
                RdjMsgID.COMMAND_TOO_FEW_ARGUMENTS : RdjMsgID.COMMAND_TOO_MANY_ARGUMENTS),
               notEnoughArguments ? minNumberOfArguments : maxNumberOfArguments);
      }
   }

       /**
        * Indicates whether this command or option requires an argument. If this returns false then
        * no arguments can be specified. If this returns true then there may be any number of
        * arguments specified (within the constraints of the minimum and maximum number of
        * arguments for this option).
        *
        * @return <code>true</code> if one or more arguments must be specified on the command line
        * for this command or option, and <code>false</code> otherwise.
        */
   protected boolean requiresArgument()
   {
      // Option.validate collects values from the command line only when this is true, so a minimum
      // of zero means no values are taken.
      return minNumberOfArguments > 0;
   }

       /**
        * Indicates the minimum number of arguments that can be specified for this command or
        * option. This is an absolute limit, i.e. the user must specify this minimum number of
        * arguments (or more up to the maximum specified by <code>getMaximumNumberOfArguments()<code>).
        *
        * @return the minimum number of arguments that can be specified for this command or option.
        */
   protected int getMinimumNumberOfArguments()
   {
      return minNumberOfArguments;
   }

       /**
        * Indicates the maximum number of arguments that can be specified for this command or
        * option. This is an absolute limit, i.e. the user may specify up to and no more than this
        * number of arguments (or fewer down to the minimum specified by <code>getMinimumNumberOfArguments()<code>).
        *
        * @return the maximum number of arguments that can be specified for this command or option.
        */
   protected int getMaximumNumberOfArguments()
   {
      return maxNumberOfArguments;
   }

       /**
        * Retrieves the argument string that matched the string in the command line.
        *
        * @return the synonym that matched this object in the command line during the call to
        * <code>match()</code>.
        */
   protected String getCurrentName()
   {
      // Null until match() has succeeded at least once.
      return currentName;
   }

       /**
        * Indicates the synonyms for this option.
        *
        * @return the synonyms for this option.
        */
   protected String[] getSynonyms()
   {
      // Returns the internal array itself, not a copy.
      return synonyms;
   }


    /**
     * Returns the usage message for this argument.
     *
     * @return the usage message for this argument.
     */
   protected String getUsageMessage()
   {
      // No usage ID yields an empty string, which getMaximumOptionMessageLength counts as length
      // 0.
      if (usageID == null)
         return "";
      return oracle.resourcediscovery.Messages.getMessage(usageID);
   }

      /**
        * Returns the description of this argument.
        *
        * @return the description of this argument.
        */
   public String getDescription()
   {
      return oracle.resourcediscovery.Messages.getMessage(descriptionID);
   }

   protected static void startListIteration()
   {
      // Starts over at the first registered Argument and replaces any iteration already in
      // progress.
      listIterator = argumentList.listIterator();
   }

      /**
        * Return the next Option or Command in the argument list, or null if the end of
        * the list has been reached. This function should be called with the same value
        * for <code>wantOption</code> until it returns null, at which point the iteration
        * has to be restarted with <code>startListIteration()</code>.
        *
        * @param wantOption true if this method will loop through the options, and
        * false to get the commands.
        *
        * @return the next matching object in the argumentList, or null if this is the
        * end of the list.
        */
   protected static Argument getNextArgument(boolean wantOption)
   {
      // Null before startListIteration has been called, or after a previous pass reached the end.
      if (listIterator == null)
         return null;

      while (listIterator.hasNext())
      {
         Argument argument = listIterator.next();
         // Entries of the other kind are consumed and skipped, so keep wantOption the same
         // throughout one pass.
         if (wantOption == argument.isOption)
            return argument;
      }
      // The cursor is cleared, so every later call returns null until startListIteration is called
      // again.
      listIterator = null;
      return null;
   }

      /**
        * Finds the Option or Command that matches the given argument.
        *
        * @param currentArgument the name of the argument to find.
        * @param isOption true if this is an Option, and false if it is a Command.
        *
        * @return the Argument that matches the given name.
        *
        * @throws UsageException if no Argument matches the given name.
        */
   public static Argument find(String currentArgument,
                  boolean isOption)
      throws RDToolException
   {
      // Every registered Argument is searched whatever isOption says; the flag only chooses the
      // error message. If an option and a command share a name, the one constructed first is
      // returned.
      for (Argument argument : argumentList)
      {
         if (argument.match(currentArgument))
            return argument;
      }

        // by this point we should have returned an argument object

      throw new UsageException(isOption ? RdjMsgID.UNKNOWN_OPTION : RdjMsgID.UNKNOWN_COMMAND, currentArgument);
   }

       /**
        * Computes and returns the maximum number of synonyms among all Options.
        *
        * @return the maximum number of synonyms among all Options.
        */
   protected static int getMaximumNumberOfSynonyms()
   {
      // Only options are counted. The result is 0 when no options are registered.
      int maxSynonyms = 0;
      for (Argument option : argumentList)
      {
         if (!option.isOption)
            continue;
         String[] synonyms = option.getSynonyms();
         if (synonyms.length > maxSynonyms)
            maxSynonyms = synonyms.length;
      }
      return maxSynonyms;
   }

       /**
        * Computes and returns the maximum number of characters in any one synonym for each synonym
        * in each Argument.
        *
        * @param hyphenLength the number of hyphens before each synonym - these are taken into
        * account by the return array.
        *
        * @return an array containing the length of the longest synonym in each column.
        */
   protected static int[] getMaximumSynonymLengths(int hyphenLength)
   {
       //
       // Find the maximum number of characters in each column
       //
      int[] maxSynonymLengthArray = new int[getMaximumNumberOfSynonyms()];

           // first run through all the arguments to determine the maximum width of each column

      for (Argument option : argumentList)
      {
         // Commands are skipped, as in getMaximumNumberOfSynonyms, which sizes the array.
         if (!option.isOption)
            continue;

         // j is the column index. It stays within bounds because the array has as many columns as
         // the longest synonym list. For example, synonyms {"-t","-timeout"} with hyphenLength 1
         // give widths 3 and 9.
         int j=0;
         for (String synonym : option.getSynonyms())
         {
            int maxLength = synonym.length() + hyphenLength;
            if (maxLength > maxSynonymLengthArray[j])
               maxSynonymLengthArray[j] = maxLength;
            ++j;
         }
      }
      return maxSynonymLengthArray;
   }

       /**
        * Returns the maximum number of character any one Argument usage message.
        *
        * @return the maximum number of character any one Argument usage message.
        */
   protected static int getMaximumOptionMessageLength()
   {
      // Only options are measured. An option without usage contributes 0.
      int maxOptionMessageLength = 0;
      for (Argument option : argumentList)
      {
         if (!option.isOption)
            continue;
         String message = option.getUsageMessage();
         if (message != null)
         {
            int length = message.length();
            if (length > maxOptionMessageLength)
               maxOptionMessageLength = length;
         }
      }
      return maxOptionMessageLength;
   }

        /**
        * Returns the maximum number of character any one Command name.
        *
        * @return the maximum number of character any one Command name.
        */
   protected static int getMaximumCommandNameLength()
   {
        // now find the maximum command name length (recall that there is only ONE alias per command -
        // hence, the synonyms for a Command have only One entry).

      int maxCommandNameLength = 0;
      for (Argument command : argumentList)
      {
         if (command.isOption)
            continue;
         // Only the first synonym is measured. Command constructors always pass a single name.
         String name = command.getSynonyms()[0];
         int length = name.length();
         if (length > maxCommandNameLength)
            maxCommandNameLength = length;
      }
      return maxCommandNameLength;
   }
}
