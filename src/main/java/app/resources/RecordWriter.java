/*
 * Writes a node as a block, recording the length before its children so the spans cover exactly
 * the text they produce.
 */
package app.resources;

public class RecordWriter implements ContentWriter.Handler {
    @Override
    public void write(ContentWriter writer, ContentNode animation) {
        writer.startBlock(animation);
        int start = writer.length();
        writer.writeChildren(animation);
        writer.setSpans(animation, start);
        writer.endBlock(animation);
    }
}
