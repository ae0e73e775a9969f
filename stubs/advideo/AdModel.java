// Stand-in for the ad SDK's ad model: only the video spec is read here.
package advideo;

public class AdModel {

    public static class VideoSpec {
        /** 1: horizontal, 2: vertical. */
        public int orientation;
        public String videoUrl;
    }
}
