package readtime;

/** A read-time task the reader ends when its screen goes. */
public interface ReadTimeCallback {

    void destroy();
}
