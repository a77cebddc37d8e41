/*
 * Parses one SVG document in the constructor, turning AndroidSVG's parse error into
 * IllegalArgumentException. It then draws that document either as a recorded Picture or into a new
 * ARGB_8888 bitmap of a chosen size.
 */
package com.ralbevel.cslyric.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * An SVG document (AndroidSVG) drawn as a Picture or a Bitmap. Text that is no SVG throws
 * IllegalArgumentException.
 */
public class SVGHelper {
    private final SVG svg;

    public SVGHelper(InputStream in) {
        try {
            svg = SVG.getFromInputStream(in);
        } catch (SVGParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public SVGHelper(byte[] data) {
        this(new ByteArrayInputStream(data));
    }

    public Picture renderToPicture() {
        return svg.renderToPicture();
    }

    public Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The document is resized to the bitmap before drawing so the SVG fills it; the size stays
        // set on the held document for later renders too.
        svg.setDocumentWidth(width);
        svg.setDocumentHeight(height);
        svg.renderToCanvas(new Canvas(bitmap));
        return bitmap;
    }

    public Bitmap createBitmap(int size) {
        return createBitmap(size, size);
    }
}
