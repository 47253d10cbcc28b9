package ballerina.cache;

/**
 * Class to capture the variables and the continuation state (to avoid reexecution of code) while yielding.
 *
 */
public class _anonService_0__service_1_onTriggerFrame {
    public Object _1;
    public Object _2;
    public int state;
}
