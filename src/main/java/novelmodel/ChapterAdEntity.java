package novelmodel;

/** An ad that a chapter's end shows. */
public class ChapterAdEntity {
}
