package vp;

/** A request the bookshelf sends to the novel server; callback hears its result. */
public abstract class BaseRequestTask extends NetTask {
}
