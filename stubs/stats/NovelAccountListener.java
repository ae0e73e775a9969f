// Stand-in for the account listener the host registers: no account ever changes here.
package stats;

public interface NovelAccountListener {
}
