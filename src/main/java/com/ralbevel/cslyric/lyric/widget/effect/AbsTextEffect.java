package com.ralbevel.cslyric.lyric.widget.effect;

/**
 * Base of the text effects: holds the on/off switch, on by default.
 */
public abstract class AbsTextEffect implements TextEffect {
    /**
     * New effects stay enabled until setEnable(false).
     */
    private boolean enable = true;

    @Override
    public boolean isEnable() {
        return enable;
    }

    @Override
    public void setEnable(boolean enabled) {
        this.enable = enabled;
    }
}
