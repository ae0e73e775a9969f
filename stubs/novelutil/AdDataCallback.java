// Stand-in for the listener of ad data arriving.
package novelutil;

public interface AdDataCallback {

    void onData(Object data);
}
