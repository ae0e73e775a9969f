// Stand-in for the reader engine's text-to-speech player: nothing is spoken in this build.
package tts;

public class TtsManager {
}
