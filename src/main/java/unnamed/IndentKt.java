/*
 * Static string helpers built on Kotlin's text functions. prependIndent adds four spaces through
 * Kotlin's own prependIndent. trimIndent and trimMargin both split the string into lines, drop a
 * blank first or last line, change each remaining line, and join the result with "\n". trimIndent
 * removes the smallest leading-whitespace width found among non-blank lines; trimMargin removes
 * everything up to and including a leading "|".
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IndentKt {
   public static String prependIndent(String s) {
      zf2.k(s, "<this>");
      // Kotlin's prependIndent applies the four-space indent to each line of the string.
      return kotlin.text.StringsKt.prependIndent(s, "    ");
   }

   public static String trimIndent(String s) {
      zf2.k(s, "<this>");
      Iterator lineIterator = kotlin.text.StringsKt.lineSequence(s).iterator();
      List lines;
      // The lines are collected into a list so the last index is known before the pass that drops
      // a blank first or last line; no lines gives an empty list, and one line gives a
      // single-element list.
      if (!lineIterator.hasNext()) {
         lines = kotlin.collections.CollectionsKt.emptyList();
      } else {
         Object first = lineIterator.next();
         if (!lineIterator.hasNext()) {
            lines = kotlin.collections.CollectionsKt.listOf(first);
         } else {
            ArrayList all = new ArrayList<>();
            all.add(first);
            while (lineIterator.hasNext()) {
               all.add(lineIterator.next());
            }
            lines = all;
         }
      }

      Iterable iterable = (Iterable) lines;
      // Blank lines are left out of the width calculation, so a whitespace-only line cannot lower
      // the common indent.
      ArrayList nonBlankLines = new ArrayList<>();
      for (Object line : iterable) {
         if (!kotlin.text.StringsKt.isBlank((String) line)) {
            nonBlankLines.add(line);
         }
      }

      // width of the leading whitespace of every non-blank line
      ArrayList indentWidths = new ArrayList<>(CapacityHints.collectionSizeOrDefault(nonBlankLines));
      Iterator lineWalker = nonBlankLines.iterator();
      while (lineWalker.hasNext()) {
         String line = (String) lineWalker.next();
         int length = line.length();
         int width = 0;
         while (true) {
            if (width >= length) {
               width = -1;
               break;
            }
            if (!kotlin.text.CharsKt.isWhitespace(line.charAt(width))) {
               break;
            }
            width++;
         }
         if (width == -1) {
            width = line.length();
         }
         indentWidths.add(Integer.valueOf(width));
      }

      Iterator widthIterator = indentWidths.iterator();
      Comparable minWidth;
      // With no non-blank lines there is no minimum, and the indent falls back to 0, so each line
      // is kept whole.
      if (!widthIterator.hasNext()) {
         minWidth = null;
      } else {
         minWidth = (Comparable) widthIterator.next();
         while (widthIterator.hasNext()) {
            Comparable next = (Comparable) widthIterator.next();
            if (minWidth.compareTo(next) > 0) {
               minWidth = next;
            }
         }
      }

      Integer minIndent = (Integer) minWidth;
      int minCommonIndent;
      if (minIndent != null) {
         minCommonIndent = minIndent;
      } else {
         minCommonIndent = 0;
      }

      int resultSizeEstimate = s.length();
      lines.size();
      // Example: "\n    a\n      b\n" splits into ["", "    a", "      b", ""]. The widths are 4
      // and 6, so the minimum is 4, and the blank first and last lines are dropped, giving "a\n
      // b".
      int lastIndex = kotlin.collections.CollectionsKt.getLastIndex(lines);
      ArrayList result = new ArrayList<>();
      int index = 0;
      for (Object item : iterable) {
         int nextIndex = index + 1;
         // The index counter is checked for int overflow before use.
         if (index < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
            throw null;
         }

         String line = (String) item;
         String trimmed;
         // blank first and last lines are dropped
         if (index != 0 && index != lastIndex || !kotlin.text.StringsKt.isBlank(line)) {
            zf2.k(line, "<this>");
            if (minCommonIndent < 0) {
               String message = "Requested character count " + minCommonIndent + " is less than zero.";
               throw new IllegalArgumentException(message.toString());
            }
            int cut = line.length();
            // The cut is capped at the line's length, so an interior blank line shorter than the
            // common indent becomes empty instead of throwing. Example: "  " with an indent of 4
            // gives substring(2), which is "".
            if (minCommonIndent <= cut) {
               cut = minCommonIndent;
            }
            trimmed = line.substring(cut);
            zf2.j(trimmed, "substring(...)");
         } else {
            trimmed = null;
         }

         if (trimmed != null) {
            result.add(trimmed);
         }
         index = nextIndex;
      }

      // The original length serves as the capacity estimate for the builder.
      StringBuilder builder = new StringBuilder(resultSizeEstimate);
      // This joins with "\n" and no prefix or postfix, and a limit of -1 means nothing is
      // truncated.
      kotlin.collections.CollectionsKt.joinTo(result, builder, "\n", "", "", -1, "...", null);
      return builder.toString();
   }

   public static String trimMargin(String s) {
      zf2.k(s, "<this>");
      if (kotlin.text.StringsKt.isBlank("|")) {
         throw new IllegalArgumentException("marginPrefix must be non-blank string.");
      }

      Iterator lineIterator = kotlin.text.StringsKt.lineSequence(s).iterator();
      List lines;
      if (!lineIterator.hasNext()) {
         lines = kotlin.collections.CollectionsKt.emptyList();
      } else {
         Object first = lineIterator.next();
         if (!lineIterator.hasNext()) {
            lines = kotlin.collections.CollectionsKt.listOf(first);
         } else {
            ArrayList all = new ArrayList<>();
            all.add(first);
            while (lineIterator.hasNext()) {
               all.add(lineIterator.next());
            }
            lines = all;
         }
      }

      int resultSizeEstimate = s.length();
      lines.size();
      int lastIndex = kotlin.collections.CollectionsKt.getLastIndex(lines);
      Iterable iterable = (Iterable) lines;
      ArrayList result = new ArrayList<>();
      int index = 0;
      for (Object item : iterable) {
         int nextIndex = index + 1;
         String trimmed = null;
         if (index < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
            throw null;
         }

         String line = (String) item;
         // blank first and last lines are dropped
         if (index != 0 && index != lastIndex || !kotlin.text.StringsKt.isBlank(line)) {
            int length = line.length();
            int firstNonWhitespace = 0;
            while (true) {
               if (firstNonWhitespace >= length) {
                  firstNonWhitespace = -1;
                  break;
               }
               if (!kotlin.text.CharsKt.isWhitespace(line.charAt(firstNonWhitespace))) {
                  break;
               }
               firstNonWhitespace++;
            }

            // Only a line whose first non-whitespace character is "|" is cut after that character.
            // Example: "   |foo" becomes "foo", while "bar" and whitespace-only interior lines
            // stay as they are.
            if (firstNonWhitespace != -1 && kotlin.text.StringsKt.startsWith(line, "|", firstNonWhitespace, false)) {
               trimmed = line.substring("|".length() + firstNonWhitespace);
               zf2.j(trimmed, "substring(...)");
            }
            if (trimmed == null) {
               trimmed = line;
            }
         }

         if (trimmed != null) {
            result.add(trimmed);
         }
         index = nextIndex;
      }

      StringBuilder builder = new StringBuilder(resultSizeEstimate);
      kotlin.collections.CollectionsKt.joinTo(result, builder, "\n", "", "", -1, "...", null);
      return builder.toString();
   }
}
