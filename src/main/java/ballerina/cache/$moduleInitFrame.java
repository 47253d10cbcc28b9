package ballerina.cache;

/**
 * Class to capture the variables and the continuation state (to avoid reexecution of code) while yielding.
 *
 */
public class $moduleInitFrame {
    public Object _ret;
    public boolean _0;
    /**
     * Continuation point restored on resume, so finished steps are not rerun.
     */
    public int state;
}
