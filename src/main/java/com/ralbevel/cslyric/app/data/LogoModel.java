/*
 * Holds one logo entry, parsed with Gson from a bundled JSON resource, and turns its logo text
 * into a Bitmap. The type field picks the decoder: SVG markup is rendered through SVGHelper,
 * base64 text goes through BitmapFactory, and any other type gives null. isSvg is checked before
 * isBase64, so text containing "<svg" is rendered as SVG even when type says base64.
 */
package com.ralbevel.cslyric.app.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.common.util.SVGHelper;
import com.ralbevel.cslyric.resshare.R;

import java.util.Arrays;
import java.util.List;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ResourceUtils;

@Keep
public class LogoModel {
    public String logo;
    public String type;
    public String packageName;
    public String name;

    /**
     * Returns a size-by-size bitmap: SVG is rendered at that size, while base64 is decoded first
     * and then scaled, so size 64 gives 64x64 either way; an SVG failure is logged and yields
     * null.
     */
    public Bitmap getAsBitmap(int size) {
        if (isSvg()) {
            try {
                SVGHelper svgHelper = new SVGHelper(ConvertUtils.string2InputStream(logo, "UTF-8"));
                return svgHelper.createBitmap(size, size);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (isBase64()) {
            byte[] bytes = Base64.decode(logo, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return ImageUtils.scale(bitmap,size,size);
        }
        return null;
    }

    /**
     * SVG renders at a fixed 128x128, while base64 keeps its encoded dimensions.
     */
    public Bitmap getAsBitmap() {
        if (isSvg()) {
            try {
                SVGHelper svgHelper = new SVGHelper(ConvertUtils.string2InputStream(logo, "UTF-8"));
                return svgHelper.createBitmap(128, 128);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (isBase64()) {
            byte[] bytes = Base64.decode(logo, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }

    /**
     * The list from Arrays.asList has a fixed size, so adding or removing elements throws
     * UnsupportedOperationException.
     */
    public static List<LogoModel> getDefLogos() {
        String logoStr = ResourceUtils.readRaw2String(R.raw.logos);
        return Arrays.asList(Gsons.GSON.fromJson(logoStr, LogoModel[].class));
    }

    private static void trim(String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            strings[i] = strings[i].trim();
        }
    }

    public boolean isBase64() {
        return "base64".equalsIgnoreCase(type);
    }

    public boolean isSvg() {
        return "svg".equalsIgnoreCase(type) || (logo != null && logo.contains("<svg"));
    }

}
