/*
 * Restricts Java deserialization to allowlisted classes: resolveClass reduces an array descriptor
 * to its component name, checks that name against ClassAllowlist.prefixes and then
 * ClassAllowlist.exactNames, and lets ObjectInputStream resolve the descriptor only on a match.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Iterator;

public final class AllowlistObjectInputStream extends ObjectInputStream {
   public AllowlistObjectInputStream(InputStream in) throws IOException {
      super(in);
   }

   @Override
   public final Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
      String name = desc.getName();
      // Finds the last '[' character; a plain class name has none, so componentStart is 0 and the
      // array step is skipped.
      int lastIndex = name.lastIndexOf(91);
      int componentStart = lastIndex + 1;
      // Array classes are checked by their component type
      if (componentStart != 0) {
         // Object arrays keep the class name starting just past the 'L'; primitive arrays map
         // their one-letter code, so "[[I" gives lastIndex 1, componentStart 2 and the name "int".
         if (name.charAt(componentStart) == 'L') {
            name = StringUtils.substringTrimEnd(1, lastIndex + 2, name);
         } else {
            switch (name.substring(componentStart)) {
            case "B":
               name = "byte";
               break;
            case "C":
               name = "char";
               break;
            case "D":
               name = "double";
               break;
            case "F":
               name = "float";
               break;
            case "I":
               name = "int";
               break;
            case "J":
               name = "long";
               break;
            case "S":
               name = "short";
               break;
            case "Z":
               name = "boolean";
               break;
            default:
               ClassAllowlistKt.throwIllegalArgument(StringConcat.concat("Unsupported array class signature '", name, "'"));
               return null;
            }
         }
      }

      // Prefixes are tried before exact names; either path resolves the original descriptor, so an
      // array still loads as an array class.
      for (Iterator iterator = ClassAllowlist.prefixes.iterator(); iterator.hasNext(); ) {
         String prefix = (String) iterator.next();
         if (name.startsWith(prefix)) {
            return super.resolveClass(desc);
         }
      }

      if (!ClassAllowlist.exactNames.contains(name)) {
         throw null;
      }

      return super.resolveClass(desc);
   }
}
