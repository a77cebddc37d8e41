/*
 * Checks QrcParser.parse on QRC text, where [begin,duration] opens a paragraph and
 * (begin,duration) after each piece of text times that word. With the second argument false, text
 * outside a timed word must throw IllegalArgumentException.
 */
package com.ralbevel.cslyric.lyric.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;
import org.junit.Test;

public class QrcParserTest {

    @Test
    public void parsesHeadersParagraphsAndWordTimes() {
        // Ends are begin plus duration: 1000+2500 = 3500 and 5000+300 = 5300. Neither the [4000,0]
        // header nor the untimed line makes a paragraph, so two are expected.
        String qrc = "[ti:Song]\n[ar:Singer]\n[1000,2500]Hel(1000,500)lo(1500,2000)\n\n[4000,0]\nno timing here\n[5000,300]x(5000,300)";
        List<QrcParser.Paragraph> p = QrcParser.parse(qrc, true);
        assertEquals(2, p.size());
        assertEquals("Hello", p.get(0).getText());
        assertEquals(3500, p.get(0).getEnd());
        QrcParser.Word lo = p.get(0).getWords().get(1);
        assertEquals("lo", lo.getText());
        assertEquals(1500, lo.getBegin());
        assertEquals(3500, lo.getEnd());
        assertEquals(5300, p.get(1).getEnd());
    }

    @Test
    public void textWithoutTimingIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> QrcParser.parse("[0,100]a(0,50) stray", false));
        assertThrows(IllegalArgumentException.class, () -> QrcParser.parse("[0,100]gap b(0,50)x", false).size());
    }
}
