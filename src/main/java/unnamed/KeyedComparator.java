/*
 * Bundles many unrelated orderings behind one Comparator class. The int kind given to the
 * constructor selects a case in compare, and each case casts both arguments to the type it
 * expects, so arguments of the wrong type fail with ClassCastException. Shared static instances
 * exist for some kinds, and kind 4 builds on the instances for kinds 6 to 10.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class KeyedComparator implements Comparator {

   public static final KeyedComparator byFirstCandidate = new KeyedComparator(3);
   public static final KeyedComparator byBestCandidates = new KeyedComparator(4);
   public static final KeyedComparator byValueUnsetFirst = new KeyedComparator(5);
   public static final KeyedComparator secondCandidateOrder = new KeyedComparator(6);
   public static final KeyedComparator firstResolutionOrder = new KeyedComparator(7);
   public static final KeyedComparator secondResolutionOrder = new KeyedComparator(8);
   public static final KeyedComparator resolutionTieBreak = new KeyedComparator(9);
   public static final KeyedComparator firstCandidateOrder = new KeyedComparator(10);
   public static final KeyedComparator byWeight = new KeyedComparator(11);
   public static final KeyedComparator byOrder = new KeyedComparator(12);
   public static final KeyedComparator byEntryPosition = new KeyedComparator(13);
   public static final KeyedComparator byKey = new KeyedComparator(14);
   public static final KeyedComparator byScoreDescending = new KeyedComparator(19);
   public static final KeyedComparator byKeyOrderDescending = new KeyedComparator(21);
   public static final KeyedComparator byBitCountDescending = new KeyedComparator(22);
   public static final KeyedComparator byLevelDescending = new KeyedComparator(23);
   public static final KeyedComparator byBestFormat = new KeyedComparator(24);
   public static final KeyedComparator byFirstEntryScore = new KeyedComparator(25);
   /**
    * Kinds 0, 1, 2, 15, 16, 17, 18 and 20 have no static instance and need the constructor; kind
    * 25 and any unmatched value use the default case.
    */
   public final int kind;

   public KeyedComparator(int i) {
      this.kind = i;
   }

   @Override
   public final int compare(Object obj, Object obj2) {
      switch (this.kind) {
         case 0:
            // Compares the strings from index 4 onwards, then by length.
            String text = (String) obj;
            String otherText = (String) obj2;
            // Only indexes from 4 up to the shorter length are compared, so "abcdX" and "zzzzX"
            // return 0; if either string has four characters or fewer, the loop is skipped and
            // only the lengths decide.
            int min = Math.min(text.length(), otherText.length());
            for (int i = 4; i < min; i++) {
               char ch = text.charAt(i);
               char otherChar = otherText.charAt(i);
               if (ch != otherChar) {
                  return ObjectUtils.compareChars(ch, otherChar) < 0 ? -1 : 1;
               }
            }
            int length = text.length();
            int otherLength = otherText.length();
            if (length == otherLength) {
               return 0;
            }
            return length < otherLength ? -1 : 1;
         case 1:
            // Kind 1 throws NullPointerException for every pair.
            throw null;
         case 2:
            return Comparisons.compare(((RankedItem) obj).rank, ((RankedItem) obj2).rank);
         case 3:
            // Orders lists by their first elements, so an empty list throws
            // IndexOutOfBoundsException.
            return ((ListCandidate) ((List) obj).get(0)).compareWith((ListCandidate) ((List) obj2).get(0));
         case 4:
            List firstList = (List) obj;
            List secondList = (List) obj2;
            // Feeds OrderChain three steps in turn: each list's best candidate by
            // compareCandidates, then the list sizes, then each list's best by
            // compareByResolution, with kind 9 as the comparator. Collections.max throws
            // NoSuchElementException on an empty list.
            return OrderChain.start(SelectableCandidate.compareCandidates((SelectableCandidate) Collections.max(firstList, firstCandidateOrder), (SelectableCandidate) Collections.max(secondList, secondCandidateOrder))).compareInts(firstList.size(), secondList.size()).compareBy((SelectableCandidate) Collections.max(firstList, firstResolutionOrder), (SelectableCandidate) Collections.max(secondList, secondResolutionOrder), resolutionTieBreak).result();
         case 5:
            Integer right = (Integer) obj2;
            Integer left = (Integer) obj;
            // -1 marks an unset value and sorts before every other value, and two -1 values are
            // equal; for example, (-1, 3) gives -1 and (5, 3) gives 2.
            if (left.intValue() == -1) {
                if (right.intValue() == -1) {
                    return 0;
                }
                return -1;
            } else if (right.intValue() == -1) {
                return 1;
            } else {
                return left.intValue() - right.intValue();
            }
         case 6:
            // Kinds 6 and 10 share one comparison and kinds 7, 8 and 9 another; separate instances
            // let kind 4 name each role.
            return SelectableCandidate.compareCandidates((SelectableCandidate) obj, (SelectableCandidate) obj2);
         case 7:
            return SelectableCandidate.compareByResolution((SelectableCandidate) obj, (SelectableCandidate) obj2);
         case 8:
            return SelectableCandidate.compareByResolution((SelectableCandidate) obj, (SelectableCandidate) obj2);
         case 9:
            return SelectableCandidate.compareByResolution((SelectableCandidate) obj, (SelectableCandidate) obj2);
         case 10:
            return SelectableCandidate.compareCandidates((SelectableCandidate) obj, (SelectableCandidate) obj2);
         case 11:
            // Float.compare puts -0.0 before 0.0 and NaN after every other weight.
            return Float.compare(((WeightedEntry) obj).weight, ((WeightedEntry) obj2).weight);
         case 12:
            return ((WeightedEntry) obj).order - ((WeightedEntry) obj2).order;
         case 13:
            return Integer.compare(((IndexedEntry) obj).entry.position, ((IndexedEntry) obj2).entry.position);
         case 14:
            return Long.compare(((KeyedRecord) obj).key, ((KeyedRecord) obj2).key);
         case 15:
            return ((byte[]) obj).length - ((byte[]) obj2).length;
         case 16:
            ValueSequence firstSequence = (ValueSequence) obj;
            ValueSequence secondSequence = (ValueSequence) obj2;
            int firstIndex = 0;
            int secondIndex = 0;
            while (true) {
                int firstLength = firstSequence.values.length;
                // Both indexes advance together, so this runs once the shorter sequence is
                // exhausted, and a sequence that is a prefix of the other sorts first; lengths 2
                // and 3 give -1. Values are ranked through orderOf rather than compared directly.
                if (firstIndex >= firstLength || secondIndex >= secondSequence.values.length) {
                    return Integer.compare(firstLength, secondSequence.values.length);
                }
                int compare = Integer.compare(ValueSequence.orderOf(firstSequence.valueAt(firstIndex)), ValueSequence.orderOf(secondSequence.valueAt(secondIndex)));
                if (compare != 0) {
                    return compare;
                }
                firstIndex++;
                secondIndex++;
            }
         case 17:
            PriorityItem firstItem = (PriorityItem) obj;
            PriorityItem secondItem = (PriorityItem) obj2;
            int priorityDiff = firstItem.priority - secondItem.priority;
            // Lower priority first; equal priorities fall back to the lower sequence.
            return priorityDiff == 0 ? Long.compare(firstItem.sequence, secondItem.sequence) : priorityDiff;
         case 18:
            // Top first, then left, then larger area first.
            RectBounds firstRect = (RectBounds) obj;
            RectBounds secondRect = (RectBounds) obj2;
            float firstTop = firstRect.top;
            float secondTop = secondRect.top;
            if (firstTop < secondTop) {
                return -1;
            }
            if (firstTop > secondTop) {
                return 1;
            }
            float firstLeft = firstRect.left;
            float secondLeft = secondRect.left;
            if (firstLeft < secondLeft) {
                return -1;
            }
            if (firstLeft > secondLeft) {
                return 1;
            }
            // Widths and heights come from right minus left and bottom minus top; rectangles with
            // equal top, left and area return 0 even if their shapes differ.
            float firstHeight = firstRect.bottom - firstTop;
            float firstWidth = firstRect.right - firstLeft;
            float secondHeight = secondRect.bottom - secondTop;
            float secondWidth = secondRect.right - secondLeft;
            float firstArea = firstHeight * firstWidth;
            float secondArea = secondHeight * secondWidth;
            if (firstArea > secondArea) {
                return -1;
            }
            return firstArea < secondArea ? 1 : 0;
         case 19:
            // Arguments are swapped so higher scores come first, for example 0.9 before 0.5; equal
            // scores put the lower sequence first.
            int scoreCompare = Double.compare(((ScoredRecord) obj2).score, ((ScoredRecord) obj).score);
            return scoreCompare == 0 ? Long.compare(((ScoredRecord) obj).sequence, ((ScoredRecord) obj2).sequence) : scoreCompare;
         case 20:
            return ((Comparable) obj).compareTo((Comparable) obj2);
         case 21:
            List keys = KeyOrder.keys;
            // Ascending by position in KeyOrder.keys; a string missing from that list gets index
            // -1 and sorts before every listed one.
            return keys.indexOf((String) obj) - keys.indexOf((String) obj2);
         case 22:
            // More set bits first: 7 (three bits) against 8 (one bit) gives 1 - 3 = -2, so 7 sorts
            // first.
            return Integer.bitCount((Integer) obj2) - Integer.bitCount((Integer) obj);
         case 23:
            LevelItem firstLevelItem = (LevelItem) obj;
            LevelItem secondLevelItem = (LevelItem) obj2;
            // Higher level first.
            return secondLevelItem.level - firstLevelItem.level;
         case 24:
            // Each list's maximum is found by RankedFormat's natural order, then the two maxima
            // are compared with compareWith; an empty list throws NoSuchElementException.
            return ((RankedFormat) Collections.max((List) obj)).compareWith((RankedFormat) Collections.max((List) obj2));
         default:
            // Kind 25 and any unmatched kind compare lists by the score of their first GroupEntry,
            // ascending; an empty list throws IndexOutOfBoundsException.
            return Integer.compare(((GroupEntry) ((List) obj).get(0)).score, ((GroupEntry) ((List) obj2).get(0)).score);
      }
   }
}
