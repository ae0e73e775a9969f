// Stand-in for the reader engine's voice-book repository interface (the host's repository implements it).
package repository;

public interface VoiceBookRepository {
}
