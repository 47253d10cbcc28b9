package ballerina.cache;

/**
 * Class to capture the variables and the continuation state (to avoid reexecution of code) while yielding.
 *
 */
public class _anonService_0__service_1_$__init$Frame {
    public Object _1;
    public int state;
}
