/*
 * Reuses FadeInAndFadeOutUp's animations, but getId reports "Default".
 */
package com.ralbevel.cslyric.preset.anim;

public class Default extends FadeInAndFadeOutUp
{
}
