// Stand-in for the reader engine's data service interface, through which it gets catalogues and chapters.
package ym;

public interface DataServiceCallback {
}
