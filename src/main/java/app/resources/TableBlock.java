/*
 * Parses pipe-delimited tables. TableStarter accepts a one-line paragraph containing "|" as the
 * header when the current line is a valid alignment row with at least as many columns. The block
 * then continues on each line containing a pipe, keeping rows as raw text, until a line without
 * one ends it. renderTable splits header and rows into cells only at render time. It builds a
 * header section, a body section only when there are rows, and aligned cells written through the
 * HtmlWriter.
 */
package app.resources;

import java.util.ArrayList;
import java.util.List;

public class TableBlock extends BlockParser {

    /**
     * One entry per column of the alignment row, null where that column had no colon; may be
     * longer than headers.
     */
    public final List alignments;
    /**
     * Header cells from splitRow, untrimmed; their count sets the table's column count at render
     * time.
     */
    public final List headers;
    public final TableNode content = new TableNode();
    /**
     * Data rows kept as raw lines and split into cells only when renderTable runs.
     */
    public final List rawRows = new ArrayList<>();

    /**
     * Cleared by the first addLine call, whose line is the alignment line the block started on and
     * is not kept as a row.
     */
    public boolean firstLine = true;


    public static class TableStarter extends BlockStartFactory {

        @Override
        public BlockStartResult startBlock(ParserContext context, ParagraphInfo paragraph) {
            CharSequence line = context.getLine();
            CharSequence headerLine = paragraph.getParagraphContent();

            // Only a single-line paragraph containing a pipe can become the header; a multi-line
            // paragraph is left alone.
            if (headerLine == null
                    || !headerLine.toString().contains("|")
                    || headerLine.toString().contains("\n")) {
                return BlockStartResult.none();
            }

            // 1. 尝试解析 alignment row (line)
            List alignments = parseAlignmentRow(line.subSequence(context.getNextNonSpaceIndex(), line.length()));
            // The alignment row is read from the current line's first non-space character; null
            // means malformed, and a lone "|" yields an empty list, which is rejected as well.
            if (alignments == null || alignments.isEmpty()) return BlockStartResult.none();

            // 2. 校验 section row 是否合法
            List headers = splitRow(headerLine);
            // More header cells than alignment columns rejects the table, while fewer is allowed.
            // E.g. header "| a | b |" gives 2 cells, so "|:--|" with 1 alignment fails and
            // "|:--|--:|" with 2 passes.
            if (alignments.size() < headers.size()) {
                return BlockStartResult.none();
            }

            return BlockStartResult.of(new TableBlock(alignments, headers))
                    .atIndex(context.getNextNonSpaceIndex())
                    .replaceActive();
        }
    }

    @Override
    public Block getContent() {
        return content;
    }

    /**
     * Any line with a pipe anywhere, even an escaped one, continues the table; a blank line or one
     * without a pipe ends it.
     */
    @Override
    public ContinueResult findStart(ParserContext context) {
        if (!context.getLine().toString().contains("|")) {
            return ContinueResult.finished();
        }
        return ContinueResult.continueAt(context.getNextNonSpaceIndex());
    }

    @Override
    public void addLine(CharSequence s) {
        if (firstLine) {
            firstLine = false;
            return;
        }
        rawRows.add(s);
    }

    @Override
    public boolean canInterrupt() {
        return true;
    }

    private TableBlock(List alignments, List headers) {
        this.alignments = alignments;
        this.headers = headers;
    }

    /**
     * Fills content with a header section of header-flagged cells and, when there are rows, one
     * body section; the column count follows the headers.
     */
    @Override
    public void renderTable(HtmlWriter htmlWriter) {

        TableNode tableCreator = content;
        int columnCount = headers.size();

        // 1. 创建 thead
        HeadSection thead = new HeadSection();
        tableCreator.appendChild(thead);

        // 2. 创建 header row
        RowNode headerRow = new RowNode();
        thead.appendChild(headerRow);

        for (int i = 0; i < columnCount; i++) {
            CellNode cell = createCell((String) headers.get(i), i, htmlWriter);
            cell.setHeader(true);
            headerRow.appendChild(cell);
        }

        // 3. 创建 tbody
        BodySection tbody = null;

        // 4. 逐行渲染内容
        for (CharSequence raw : (List<CharSequence>) rawRows) {
            List row = splitRow(raw);
            RowNode tr = new RowNode();

            // Each row is cut or padded to the header's column count. E.g. with 2 headers, row "|
            // x |" yields "x" and "", and row "|a|b|c|" yields "a" and "b".
            for (int i = 0; i < columnCount; i++) {
                String cellText = i < row.size() ? (String) row.get(i) : "";
                tr.appendChild(createCell(cellText, i, htmlWriter));
            }

            // The body section is created lazily, so a table with no data rows has only a header
            // section.
            if (tbody == null) {
                tbody = new BodySection();
                tableCreator.appendChild(tbody);
            }
            tbody.appendChild(tr);
        }
    }

    /**
     * Sets the column's alignment when index i has an entry, passing a null entry through as is,
     * then writes the trimmed text into the cell.
     */
    public final CellNode createCell(String rowText, int i, HtmlWriter htmlWriter) {
        CellNode cell = new CellNode();
        if (i < alignments.size()) {
            cell.setAlign((CellNode.Align) alignments.get(i));
        }
        htmlWriter.write(rowText.trim(), cell);
        return cell;
    }

    /**
     * E.g. ":-:" gives CENTER, ":--" LEFT, "--:" RIGHT and "---" null.
     */
    public static CellNode.Align alignmentFor(boolean leftColon, boolean rightColon) {
        if (leftColon && rightColon) {
            return CellNode.Align.CENTER;
        } else if (leftColon) {
            return CellNode.Align.LEFT;
        } else if (rightColon) {
            return CellNode.Align.RIGHT;
        } else {
            return null;
        }
    }


    /**
     * Returns one alignment per column, or null when the row is malformed: a character other than
     * space, tab, '-', ':' or '|'; a colon with no dashes after it; two pipes with only blanks
     * between; two columns with no pipe between; or no pipe at all. E.g. "|:--|--:|" yields LEFT
     * and RIGHT, while "--- ---" gives null.
     */
    private static List parseAlignmentRow(CharSequence line) {
        List alignments = new ArrayList<>();
        CharSequence s = (CharSequence) line;

        boolean pipe = false;
        // true while a pipe has been seen since the last column
        boolean pipeAllowed = false;
        int i = 0;

        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == ' ' || c == '\t') {
                i++;
                continue;
            }
            if (c == '-' || c == ':') {
                if (!pipeAllowed && !alignments.isEmpty()) {
                    return null;
                }

                pipeAllowed = false;
                boolean leftColon = false;
                boolean rightColon = false;

                if (c == ':') {
                    leftColon = true;
                    i++;
                }

                boolean columnContent = false;
                while (i < s.length() && s.charAt(i) == '-') {
                    columnContent = true;
                    i++;
                }
                if (!columnContent) {
                    return null;
                }

                if (i < s.length() && s.charAt(i) == ':') {
                    rightColon = true;
                    i++;
                }

                alignments.add(alignmentFor(leftColon, rightColon));

            } else if (c == '|') {
                if (pipeAllowed) {
                    return null;
                }
                pipe = true;
                pipeAllowed = true;
                i++;
            } else {
                return null;
            }
        }

        // A row of dashes alone is not an alignment row; at least one pipe is needed.
        if (!pipe) {
            return null;
        }

        return alignments;
    }



    /**
     * Splits a row on unescaped pipes after trimming and dropping one leading pipe. "\|" becomes a
     * literal pipe, other backslashes stay, and cells are not trimmed. E.g. "| x \| y | z" gives "
     * x | y " and " z".
     */
    private static List splitRow(CharSequence row) {
        String text = row.toString().trim();

        if (text.startsWith("|")) {
            text = text.substring(1);
        }

        List cells = new ArrayList<>();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (c == '\\') {
                if (i + 1 < text.length() && text.charAt(i + 1) == '|') {
                    sb.append('|');
                    i++;
                } else {
                    sb.append('\\');
                }
            } else if (c == '|') {
                cells.add(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(c);
            }
        }

        // Only non-empty trailing text forms a last cell, so a closing pipe adds no empty column,
        // while an empty cell between two pipes is kept.
        if (sb.length() > 0) {
            cells.add(sb.toString());
        }

        return cells;
    }


}
