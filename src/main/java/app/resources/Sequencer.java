/*
 * Interface for an ordered sequence: its count, its first and last characters, moving elements,
 * and comparing points.
 */
package app.resources;

public interface Sequencer {
    int getCount();
    char getFirstChar();
    char getLastChar();
    void moveElement(SequenceElement inserted, SequenceElement position, int spaceClusterCount);
    int compare(SequencePoint firstComparedPoint, SequencePoint secondComparedPoint);
}
