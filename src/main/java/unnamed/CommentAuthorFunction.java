/*
 * Maps an Integer index to a comment author of a CTCommentAuthorListImpl. opType 0 reads the
 * existing author at that index; any other opType inserts a new author there and returns it.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCommentAuthorListImpl;

public final class CommentAuthorFunction implements Function{
   public final CTCommentAuthorListImpl impl;
   public final int opType;

   public CommentAuthorFunction(CTCommentAuthorListImpl  impl, int opType) {
      this.opType = opType;
      this.impl = impl;
   }

   @Override
   public final Object apply(Object obj) {
      int intValue = ((Integer)obj).intValue();
      switch (this.opType) {
         case 0:
            return this.impl.getCmAuthorArray(intValue);
         default:
         return this.impl.insertNewCmAuthor(intValue);
      }


   }
}
