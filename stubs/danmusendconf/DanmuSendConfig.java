// Stand-in for the bullet-comment input settings.
package danmusendconf;

public class DanmuSendConfig {
}
