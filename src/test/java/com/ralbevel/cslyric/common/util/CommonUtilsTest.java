/*
 * Checks utility code shared by the app and SystemUI. It covers gzip compression, file round trips
 * and path helpers, logo decoding into bitmaps by logo type, and ScreenLockedHelper turning screen
 * broadcasts into listener calls and a tracked state.
 */
package com.ralbevel.cslyric.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.ralbevel.cslyric.common.data.Logo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
    private static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 10 10\"><rect width=\"10\" height=\"10\"/></svg>";

    /** Settings and trees travel gzipped; disk copies go to folders that may not exist yet. */
    @Test
    public void gzipAndFileRoundTrip() throws Exception {
        // The non-ASCII key makes the gzip round trip cover multibyte characters, not only ASCII.
        String text = "{\"歌词\":\"line\"}";
        assertEquals(text, CommonUtils.decompress(CommonUtils.compress(text)));

        Context context = RuntimeEnvironment.getApplication();
        // The a/b folders do not exist yet, so writeFile must create the parent folders.
        File file = new File(context.getFilesDir(), "a/b/c.json");
        CommonUtils.writeFile(file, text);
        assertEquals(text, CommonUtils.readAsString(file));
        assertEquals(new File(context.getFilesDir(), "cslyric/pkg/cover.png"), Dirs.getPackageFile("pkg", "cover.png"));

        // Whole floats drop the ".0" that Float.toString would give, while 2.5 keeps its fraction.
        assertEquals("4", CommonUtils.toString(4f));
        assertEquals("2.5", CommonUtils.toString(2.5f));
    }

    /**
     * Logos decode by type: Base64 inline (2, the players' icons) or in a file (1); SVG inline
     * (33) or in a file (3) at the asked size; text that is no SVG gives none.
     */
    @Test
    public void logosDecodeByType() {
        Logo base64 = new Logo();
        base64.type = 2;
        // With type 2 the file field holds the Base64 text itself. With type 1 below, it holds a
        // path to a file containing that text.
        base64.file = PNG;
        assertEquals(1, base64.decodeBase64().getWidth());
        File b64File = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logo.b64");
        CommonUtils.writeFile(b64File, PNG);
        base64.type = 1;
        base64.file = b64File.getAbsolutePath();
        assertNotNull(base64.decodeBase64());

        Logo inline = new Logo();
        inline.type = 33;
        inline.file = SVG;
        // The SVG's viewBox is 10 wide but the bitmap is 64 wide, so the size argument sets the
        // output width.
        Bitmap bitmap = inline.decodeSvg(64);
        assertEquals(64, bitmap.getWidth());

        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "logo.svg");
        CommonUtils.writeFile(file, SVG);
        Logo onDisk = new Logo();
        onDisk.type = 3;
        onDisk.file = file.getAbsolutePath();
        assertNotNull(onDisk.decodeSvg(32));

        // Reusing the inline logo, text that does not parse as SVG gives null instead of throwing.
        inline.file = "not an svg";
        assertNull(inline.decodeSvg(64));
    }

    /** Screen off, on and unlock reach the listeners and the state. */
    @Test
    public void screenEventsReachListeners() {
        Context context = RuntimeEnvironment.getApplication();
        // init registers for the screen broadcasts on this context, and the broadcasts below are
        // delivered only after idling the main looper.
        ScreenLockedHelper.init(context);
        List<String> events = new ArrayList<>();
        ScreenLockedHelper.getInstance().addListener(new ScreenLockedHelper.ScreenLockedListener() {
            @Override
            public void onScreenOff() {
                events.add("off");
            }

            @Override
            public void onScreenOn() {
                events.add("on");
            }

            @Override
            public void onUnlock() {
                events.add("unlock");
            }
        });

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // After screen off the state is SCREEN_OFF. After the following on and unlock broadcasts
        // it ends as UNLOCK.
        assertEquals(ScreenLockedHelper.SCREEN_OFF, ScreenLockedHelper.getInstance().getState());
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(List.of("off", "on", "unlock"), events);
        assertEquals(ScreenLockedHelper.UNLOCK, ScreenLockedHelper.getInstance().getState());
    }
}
