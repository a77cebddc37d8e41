/*
 * On construction, sets mode 1 and appends three steps in order: a CountStep of 2, a SpacingStep,
 * then a CountStep of 1.
 */
package app.resources;

public class ChainedLayoutBuilder extends ChainBase {

    public ChainedLayoutBuilder() {
        initChain();
    }

    public final void initChain() {
        setMode(1);

        addStep(new CountStep(2))
                .addStep(new SpacingStep())
                .addStep(new CountStep(1));
    }
}
