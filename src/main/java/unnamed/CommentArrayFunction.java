/*
 * Adapts one CTCommentImpl accessor to java.util.function.Function. The int kind chosen at
 * construction picks which XMLBeans-style array method apply calls, and the Integer argument
 * becomes that method's index. Getter kinds return the existing child element at that index.
 * Insert kinds add a new child element at that index and return it. The comment object is fixed
 * per instance, so one instance always works on the same comment.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class CommentArrayFunction implements Function {

   /**
    * Selects the accessor in apply; values 0 to 28 have their own case and any other value falls
    * to the default insertNewAltChunk.
    */
   public final int kind;

   /**
    * Comment element that every apply call reads from or inserts into.
    */
   public final CTCommentImpl comment;

   public CommentArrayFunction(CTCommentImpl cTCommentImpl, int i) {
      this.kind = i;
      this.comment = cTCommentImpl;
   }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
      // The argument must be an Integer: another type fails the cast with ClassCastException and
      // null fails on unboxing with NullPointerException. For example, kind 1 with apply(2)
      // returns getBookmarkStartArray(2).
      switch (this.kind) {
         case 0:
            return this.comment.getAltChunkArray(((Integer) obj).intValue());
         case 1:
            return this.comment.getBookmarkStartArray(((Integer) obj).intValue());
         case 2:
            // Insert kinds change the comment's content, so calling apply twice with the same
            // index adds two elements.
            return this.comment.insertNewBookmarkStart(((Integer) obj).intValue());
         case 3:
            return this.comment.getMoveFromArray(((Integer) obj).intValue());
         case 4:
            return this.comment.insertNewMoveFrom(((Integer) obj).intValue());
         case 5:
            return this.comment.getBookmarkEndArray(((Integer) obj).intValue());
         case 6:
            return this.comment.getProofErrArray(((Integer) obj).intValue());
         case 7:
            return this.comment.insertNewProofErr(((Integer) obj).intValue());
         case 8:
            return this.comment.getMoveFromRangeEndArray(((Integer) obj).intValue());
         case 9:
            return this.comment.insertNewMoveFromRangeEnd(((Integer) obj).intValue());
         case 10:
            return this.comment.getOMathArray(((Integer) obj).intValue());
         case 11:
            return this.comment.insertNewOMath(((Integer) obj).intValue());
         case 12:
            return this.comment.getCustomXmlMoveToRangeEndArray(((Integer) obj).intValue());
         case 13:
            // Kinds 13, 16, 20, 22 and 23 copy the owner and index into locals first, then call
            // their accessor just as the other cases do.
            CTCommentImpl rangeEndOwner = this.comment;
            Integer rangeEndIndex = (Integer) obj;
            return rangeEndOwner.insertNewCustomXmlMoveToRangeEnd(rangeEndIndex.intValue());
         case 14:
            return this.comment.insertNewBookmarkEnd(((Integer) obj).intValue());
         case 15:
            return this.comment.getInsArray(((Integer) obj).intValue());
         case 16:
            CTCommentImpl insOwner = this.comment;
            Integer insIndex = (Integer) obj;
            return insOwner.insertNewIns(insIndex.intValue());
         case 17:
            return this.comment.getMoveToRangeStartArray(((Integer) obj).intValue());
         case 18:
            return this.comment.insertNewMoveToRangeStart(((Integer) obj).intValue());
         case 19:
            return this.comment.getCustomXmlDelRangeStartArray(((Integer) obj).intValue());
         case 20:
            CTCommentImpl delRangeOwner = this.comment;
            Integer delRangeIndex = (Integer) obj;
            return delRangeOwner.insertNewCustomXmlDelRangeStart(delRangeIndex.intValue());
         case 21:
            return this.comment.getOMathParaArray(((Integer) obj).intValue());
         case 22:
            CTCommentImpl mathParaOwner = this.comment;
            Integer mathParaIndex = (Integer) obj;
            return mathParaOwner.insertNewOMathPara(mathParaIndex.intValue());
         case 23:
            CTCommentImpl sdtOwner = this.comment;
            Integer sdtIndex = (Integer) obj;
            return sdtOwner.getSdtArray(sdtIndex.intValue());
         case 24:
            return this.comment.insertNewSdt(((Integer) obj).intValue());
         case 25:
            return this.comment.getCustomXmlInsRangeEndArray(((Integer) obj).intValue());
         case 26:
            return this.comment.insertNewCustomXmlInsRangeEnd(((Integer) obj).intValue());
         case 27:
            return this.comment.getCommentRangeStartArray(((Integer) obj).intValue());
         case 28:
            return this.comment.insertNewCommentRangeStart(((Integer) obj).intValue());
         // Reached for kind 29 and for any value outside 0 to 28, including negatives, so an
         // unexpected kind inserts an AltChunk rather than failing.
         default:
            return this.comment.insertNewAltChunk(((Integer) obj).intValue());
      }
   }
}
