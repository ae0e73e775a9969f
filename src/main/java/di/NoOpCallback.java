package di;

/** The comments a chapter's comment view shows. */
public interface NoOpCallback {
}
