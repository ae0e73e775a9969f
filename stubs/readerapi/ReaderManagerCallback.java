// Stand-in for the reader engine's host callback interface; the engine calls the callback's own methods.
package readerapi;

public interface ReaderManagerCallback {
}
