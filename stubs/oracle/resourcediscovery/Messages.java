// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import java.text.MessageFormat;

import oracle.resourcediscovery.resource.RdjMsgID;

/** Prints messages, all to standard output. */
public class Messages
{
       /** @return the text of the message, with {0}, {1} filled by the arguments. */
   public static String getMessage(RdjMsgID messageID, Object... arguments)
   {
      return MessageFormat.format(messageID.getText(), arguments);
   }

   public static void print(Object object)
   {
      System.out.print(object);
   }

   public static void println(Object object)
   {
      System.out.println(object);
   }

   public static void println()
   {
      System.out.println();
   }

   public static void print(RdjMsgID messageID)
   {
      print(getMessage(messageID));
   }

   public static void println(RdjMsgID messageID)
   {
      println(getMessage(messageID));
   }

       /** Prints the text of the message followed by the argument, in double quotes if quoted. */
   public static void print(RdjMsgID messageID, String argument, boolean quoted)
   {
      print(getMessage(messageID) + (quoted ? '"' + argument + '"' : argument));
   }

   public static void println(RdjMsgID messageID, String argument, boolean quoted)
   {
      print(messageID, argument, quoted);
      println();
   }

   public static void println(RdjMsgID messageID, String argument)
   {
      println(messageID, argument, false);
   }
}
