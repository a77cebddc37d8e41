package com.ralbevel.cslyric.common.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.annotation.Keep;

import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.common.util.SVGHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The logo shown beside the lyric. By type, {@link #file} is: 1 a file of Base64 text, 2 the
 * Base64 text itself, 3 an SVG file, 33 the SVG text itself, 4 an image (or GIF) file; 5 is the
 * album cover. Margins and sizes are in dp (sizes as text, 0 or empty for the text's size).
 */
@Keep
public class Logo {
    public String id;
    public int type;
    public String file;
    public String width;
    public String height;
    public float iconMarginLeft;
    public float iconMarginTop;
    public float iconMarginRight;
    public float iconMarginBottom;
    public boolean disableTint;
    public int customIconColorLight;
    public int customIconColorDark;
    public boolean logoColorFollowTextColor;
    /**
     * 0 as it is, 1 rounded corners, 2 a circle.
     */
    public int coverStyle;
    public boolean coverRotation;
    /**
     * Seconds per turn.
     */
    public float coverRotationDuration;
    /**
     * The rotation's interpolator: a full class name, or a simple name in android.view.animation.
     */
    public String coverInterpolation;
    /**
     * Logos used instead of this one while the song's title or artist matches.
     */
    public List<RuleLogo> ruleLogos = new ArrayList<>();

    /**
     * Null when the data is no Base64 image.
     */
    public Bitmap decodeBase64() {
        try {
            String data = type == 1 ? CommonUtils.readAsString(new File(file)) : file;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The SVG drawn in a size x size bitmap; null when it is no SVG.
     */
    public Bitmap decodeSvg(int size) {
        try {
            byte[] data = type == 3 ? CommonUtils.readAsByte(new File(file)) : file.getBytes(StandardCharsets.UTF_8);
            return new SVGHelper(data).createBitmap(size);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Null when the file is no image.
     */
    public Bitmap decodeImage() {
        return BitmapFactory.decodeFile(file);
    }
}
