// Stand-in for the reader engine's voice-book controller interface (the host's controller implements it).
package controller;

public interface NoOpCallback {
}
