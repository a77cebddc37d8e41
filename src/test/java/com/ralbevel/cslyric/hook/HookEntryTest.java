package com.ralbevel.cslyric.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextSwitcher;

import com.ralbevel.cslyric.SystemUiHost;
import com.ralbevel.cslyric.XposedHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Member;
import java.util.Set;

import de.robv.android.xposed.XposedBridge;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = XposedHost.HOOK_ENTRY, application = Application.class)
public class HookEntryTest {
    private final XposedHost host = new XposedHost();

    @Test
    public void systemUiGetsLyricInjector() throws Throwable {
        assertNotNull(new SystemUiHost(host).lyricView());
    }

    @Test
    public void musicPackageGetsItsGetter() throws NoSuchMethodException {
        host.load("cn.toside.music.mobile");
        Set<Member> hooked = XposedBridge.hookedMembers();
        assertTrue(hooked.contains(TextSwitcher.class.getDeclaredMethod("setText", CharSequence.class)));
        assertTrue(hooked.contains(Application.class.getDeclaredMethod("onCreate")));
    }

    @Test
    public void packageOutsideScopeIsLeftAlone() {
        Set<Member> before = XposedBridge.hookedMembers();
        host.load("com.example.notes");
        assertEquals(before, XposedBridge.hookedMembers());
    }
}
