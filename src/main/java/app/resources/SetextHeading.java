/*
 * Parses Markdown headings in both forms: ATX lines beginning with one to six '#' marks, and '='
 * or '-' underlines below a paragraph. HeadingStartFactory tries the ATX form first and then an
 * underline; an underline replaces the pending paragraph, whose text becomes the heading. Each
 * heading keeps its level in a FencedCodeBlock along with its text, and render passes both to the
 * HtmlWriter. A heading never continues past its own line, because getParserState always returns
 * none.
 */
package app.resources;

public class SetextHeading extends BlockParser {
    public final FencedCodeBlock state;
    public final String text;

    public static class HeadingStartFactory extends BlockStartFactory {
        public HeadingStartFactory() {
        }

        @Override
        public StartResult tryStart(ParserContext parserContext, ParagraphInfo paragraphInfo) {
            // A line indented to code-block depth cannot start a heading.
            if (parserContext.getIndent() >= TextScanner.CODE_BLOCK_INDENT) {
                return StartResult.none();
            }
            CharSequence line = parserContext.getLine();
            int index = parserContext.getNextNonSpaceIndex();
            SetextHeading parseHeading = SetextHeading.tryStart(line, index);
            if (parseHeading != null) {
                return StartResult.of(parseHeading).atIndex(line.length());
            }
            // Example: a paragraph "Title" followed by the line "===" gives a level-1 heading with
            // the text "Title"; "---" gives level 2.
            int setextUnderlineLevel = SetextHeading.markerLength(line, index);
            if (setextUnderlineLevel > 0) {
                CharSequence paragraph = paragraphInfo.getParagraphContent();
                // Without a pending paragraph, an underline starts nothing here.
                if (paragraph != null) {
                    String charSequence = paragraph.toString();
                    return StartResult.of(new SetextHeading(setextUnderlineLevel, charSequence)).atIndex(line.length()).replaceParagraph();
                }
                return StartResult.none();
            }
            return StartResult.none();
        }
    }

    /**
     * The level is stored on a new FencedCodeBlock, which getBlock then hands to the parser.
     */
    public SetextHeading(int i, String str) {
        FencedCodeBlock block = new FencedCodeBlock();
        this.state = block;
        block.setLevel(i);
        this.text = str;
    }

    public static SetextHeading tryStart(CharSequence txt, int start) {
        return parseAtxHeading(txt, start);
    }

    /**
     * The '#' marks must be followed by a space, a tab or the end of the line, so "#tag" and
     * "#######" give null while a bare "##" gives an empty heading. The text starts at the
     * character right after the marks, so that space is kept.
     */
    public static SetextHeading parseAtxHeading(CharSequence txt, int start) {
        int end = txt.length() - 1;
        int level = TextScanner.skip('#', txt, start, txt.length()) - start;
        if (level != 0 && level <= 6) {
            int afterMarker = start + level;
            if (afterMarker >= txt.length()) {
                return new SetextHeading(level, "");
            }
            char afer = txt.charAt(afterMarker);
            if (afer != ' ' && afer != '\t') {
                return null;
            }
            int contentEnd = TextScanner.skipSpaceTabBackwards(txt, end, afterMarker);
            int f = TextScanner.skipBackwards('#', txt, contentEnd, afterMarker);
            int whitespaceEnd = TextScanner.skipSpaceTabBackwards(txt, f, afterMarker);
            if (whitespaceEnd != f) {
                return new SetextHeading(level, txt.subSequence(afterMarker, whitespaceEnd + 1).toString());
            }
            return new SetextHeading(level, txt.subSequence(afterMarker, contentEnd + 1).toString());
        }
        return null;
    }

    public static int markerLength(CharSequence seq, int i) {
        return setextUnderlineLevel(seq, i);
    }

    /**
     * Returns 1 for a line of only '=' and 2 for a line of only '-', either optionally followed by
     * spaces or tabs. For example, "== " gives 1 and "-- x" gives 0. i must be a valid index,
     * because charAt is read without a check.
     */
    public static int setextUnderlineLevel(CharSequence seq, int i) {
        char c = seq.charAt(i);
        if (c != '-') {
            if (c != '=') {
                return 0;
            }
            if (isRunOf(seq, i + 1, '=')) {
                return 1;
            }
        }
        // an '=' line that is not all '=' is still checked as a '-' underline
        if (isRunOf(seq, i + 1, '-')) {
            return 2;
        }
        return 0;
    }

    /**
     * True when the text from i to the end holds only c and then only spaces or tabs; an empty
     * remainder also counts.
     */
    public static boolean isRunOf(CharSequence seq, int i, char c) {
        return TextScanner.skipSpaceTab(seq, TextScanner.skip(c, seq, i, seq.length()), seq.length()) >= seq.length();
    }

    @Override
    public ContinueResult getParserState(ParserContext parserContext) {
        return ContinueResult.none();
    }

    @Override
    public Block getBlock() {
        return this.state;
    }

    @Override
    public void render(HtmlWriter htmlWriter) {
        htmlWriter.write(this.text, this.state);
    }
}
