package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IndentKt extends by0 {
   public static String prependIndent(String s) {
      zf2.k(s, "<this>");
      // Lines are joined with "\n".
      return k25.f0(k25.g0(new ym(s, 5), new q31("    ", 4)), "\n");
   }

   /**
    * Drops blank first and last lines and removes the smallest indent shared by the non-blank
    * lines. Example: "\n    a\n      b\n" becomes "a\n  b".
    */
   public static String trimIndent(String s) {
      zf2.k(s, "<this>");
      p33 lineIterator = new p33(s);
      List lines;
      // Empty input gives no lines at all.
      if (!lineIterator.hasNext()) {
         lines = fd1.e;
      } else {
         Object first = lineIterator.next();
         if (!lineIterator.hasNext()) {
            lines = a80.V(first);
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
      ArrayList nonBlankLines = new ArrayList<>();
      for (Object line : iterable) {
         if (!uk5.e1((String) line)) {
            nonBlankLines.add(line);
         }
      }

      // width of the leading whitespace of every non-blank line
      ArrayList indentWidths = new ArrayList<>(yk0.H0(nonBlankLines));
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
            if (!j65.C(line.charAt(width))) {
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

      // With no non-blank lines the minimum is null, treated as 0, so nothing is cut.
      Integer minIndent = (Integer) minWidth;
      int minCommonIndent;
      if (minIndent != null) {
         minCommonIndent = minIndent;
      } else {
         minCommonIndent = 0;
      }

      // Input length only sizes the builder; the result is never longer than the input.
      int resultSizeEstimate = s.length();
      lines.size();
      // For a single line, lastIndex is 0, so that line counts as both first and last.
      int lastIndex = xk0.B0(lines);
      ArrayList result = new ArrayList<>();
      int index = 0;
      for (Object item : iterable) {
         int nextIndex = index + 1;
         if (index < 0) {
            xk0.G0();
            throw null;
         }

         String line = (String) item;
         String trimmed;
         // blank first and last lines are dropped
         if (index != 0 && index != lastIndex || !uk5.e1(line)) {
            zf2.k(line, "<this>");
            if (minCommonIndent < 0) {
               String message = li1.k(minCommonIndent, "Requested character count ", " is less than zero.");
               throw new IllegalArgumentException(message.toString());
            }
            int cut = line.length();
            // The cut is capped at the line length, so a short blank interior line becomes empty
            // instead of throwing.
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

      StringBuilder builder = new StringBuilder(resultSizeEstimate);
      wk0.b1(result, builder, "\n", null, null, null, 124);
      return builder.toString();
   }

   /**
    * Removes leading whitespace followed by "|" from each line. Lines without that margin are kept
    * unchanged, and blank first and last lines are dropped.
    */
   public static String trimMargin(String s) {
      zf2.k(s, "<this>");
      if (uk5.e1("|")) {
         throw new IllegalArgumentException("marginPrefix must be non-blank string.");
      }

      p33 lineIterator = new p33(s);
      List lines;
      if (!lineIterator.hasNext()) {
         lines = fd1.e;
      } else {
         Object first = lineIterator.next();
         if (!lineIterator.hasNext()) {
            lines = a80.V(first);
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
      int lastIndex = xk0.B0(lines);
      Iterable iterable = (Iterable) lines;
      ArrayList result = new ArrayList<>();
      int index = 0;
      for (Object item : iterable) {
         int nextIndex = index + 1;
         String trimmed = null;
         if (index < 0) {
            xk0.G0();
            throw null;
         }

         String line = (String) item;
         // blank first and last lines are dropped
         if (index != 0 && index != lastIndex || !uk5.e1(line)) {
            int length = line.length();
            int firstNonWhitespace = 0;
            while (true) {
               if (firstNonWhitespace >= length) {
                  // Whitespace-only interior lines end here and are kept as they are.
                  firstNonWhitespace = -1;
                  break;
               }
               if (!j65.C(line.charAt(firstNonWhitespace))) {
                  break;
               }
               firstNonWhitespace++;
            }

            // Example: "   |abc" gives 3 here and becomes "abc". Text after the bar keeps its
            // spaces, so "  | x" becomes " x".
            if (firstNonWhitespace != -1 && cl5.T0(firstNonWhitespace, line, "|", false)) {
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
      wk0.b1(result, builder, "\n", null, null, null, 124);
      return builder.toString();
   }
}
