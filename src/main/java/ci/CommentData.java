package ci;

import di.NoOpCallback;

/** Readers' comments on a chapter. */
public class CommentData {

    public NoOpCallback commentInfo;
}
