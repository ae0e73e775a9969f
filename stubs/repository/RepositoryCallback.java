// Stand-in for the reader engine's voice-book repository callback: a load succeeded or failed.
package repository;

public interface RepositoryCallback {

    void onSuccess();

    void onFailure(int code);
}
